/*
 * Keeps the trade machines and their trades as saved data keyed by block position, writing them to
 * NBT on save and rebuilding them on load. get always reads from the overworld's data storage
 * under the name trade_machines, so every dimension shares one map. Mutators replace whole
 * TradeMachineElement entries instead of editing them, and the ones that change the map call
 * setDirty so the change is written out.
 */
package com.example.trade_machines;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class TradeMachineData extends SavedData {
    /**
     * Positions are the keys, so each position has at most one element.
     */
    private final Map<BlockPos, TradeMachineElement> stations = new HashMap<>();

    public static TradeMachineData get(ServerLevel level) {
        DimensionDataStorage storage = level.getServer().overworld().getDataStorage();
        // computeIfAbsent returns the cached instance, or builds one through load when saved data
        // exists, or through the no-argument constructor otherwise. The null data fix type means
        // no data-fixer pass is applied.
        return storage.computeIfAbsent(new Factory<>(TradeMachineData::new, TradeMachineData::load, null),
                "trade_machines");
    }

    public List<TradeMachineElement> getStations() {
        // Returns a fresh list, so changing it doesn't touch the map. Its order follows HashMap
        // iteration.
        return new ArrayList<>(stations.values());
    }

    public void addStation(BlockPos pos) {
        // Adding a position that already exists keeps its name and trades and doesn't mark the
        // data dirty. New stations start named Shop with no trades.
        if (!stations.containsKey(pos)) {
            stations.put(pos, new TradeMachineElement(pos, "Shop", new ArrayList<>()));
            setDirty();
        }
    }

    public void removeStation(BlockPos pos) {
        stations.remove(pos);
        // setDirty runs even when pos had no entry.
        setDirty();
    }

    public void updateStationTrades(BlockPos pos, List<TradeOffer> trades) {
        // Unknown positions are ignored. A known one gets a new element that keeps the old name
        // and takes the given trades.
        if (stations.containsKey(pos)) {
            TradeMachineElement old = stations.get(pos);
            stations.put(pos, new TradeMachineElement(pos, old.getName(), trades));
            setDirty();
        }
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (TradeMachineElement station : stations.values()) {
            CompoundTag stationTag = new CompoundTag();
            // The position is packed into one long here and unpacked with BlockPos.of in load.
            stationTag.putLong("Pos", station.getPos().asLong());
            stationTag.putString("Name", station.getName());

            ListTag tradesList = new ListTag();
            for (TradeOffer trade : station.getTrades()) {
                CompoundTag tradeTag = new CompoundTag();
                // Stacks are saved with their counts while the amounts are written separately.
                // Load reads the amount fields and resets each stack's count to 1.
                tradeTag.put("SellItem", trade.sellItem().save(registries, new CompoundTag()));
                tradeTag.putInt("SellAmount", trade.sellAmount());
                tradeTag.put("PriceItem", trade.priceItem().save(registries, new CompoundTag()));
                tradeTag.putInt("PriceAmount", trade.priceAmount());
                tradesList.add(tradeTag);
            }
            stationTag.put("Trades", tradesList);

            list.add(stationTag);
        }
        tag.put("Stations", list);
        return tag;
    }

    public static TradeMachineData load(CompoundTag tag, HolderLookup.Provider registries) {
        TradeMachineData data = new TradeMachineData();
        if (tag.contains("Stations")) {
            // getList with TAG_COMPOUND returns an empty list when the stored element type
            // differs, so such data yields no stations.
            ListTag list = tag.getList("Stations", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag stationTag = list.getCompound(i);
                BlockPos pos = BlockPos.of(stationTag.getLong("Pos"));
                String name = stationTag.getString("Name");

                List<TradeOffer> trades = new ArrayList<>();
                if (stationTag.contains("Trades")) {
                    ListTag tradesList = stationTag.getList("Trades", Tag.TAG_COMPOUND);
                    for (int j = 0; j < tradesList.size(); j++) {
                        CompoundTag tradeTag = tradesList.getCompound(j);

                        // parseOptional gives an empty stack instead of throwing when the compound
                        // is missing or can't be read.
                        ItemStack sellItem = ItemStack.parseOptional(registries, tradeTag.getCompound("SellItem"));
                        // Without a SellAmount field, the saved stack's count is used. For
                        // example, a stack of 16 becomes sellAmount 16 with a count-1 item.
                        int sellAmount = tradeTag.contains("SellAmount") ? tradeTag.getInt("SellAmount")
                                : sellItem.getCount();
                        // Counts are set to 1 because the buy handler uses these items as
                        // templates through copyWithCount, so the quantity lives only in the
                        // amount fields.
                        sellItem.setCount(1);

                        ItemStack priceItem = ItemStack.parseOptional(registries, tradeTag.getCompound("PriceItem"));
                        int priceAmount = tradeTag.contains("PriceAmount") ? tradeTag.getInt("PriceAmount")
                                : priceItem.getCount();
                        priceItem.setCount(1);

                        trades.add(new TradeOffer(sellItem, sellAmount, priceItem, priceAmount));
                    }
                }
                // put overwrites, so if the tag repeats a position, the last entry read wins.
                data.stations.put(pos, new TradeMachineElement(pos, name, trades));
            }
        }
        return data;
    }
}
