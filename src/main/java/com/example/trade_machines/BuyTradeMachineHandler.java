/*
 * Processes a client's request to buy from a trade machine. The work is queued onto the server
 * thread, then checked in this order: the player's reach, the block entity at the position, and
 * the trade list that TradeMachineData holds for that position. The trade's price and output are
 * scaled by the multiplier. The player's inventory and the machine's ItemStackHandler are counted
 * before anything moves, and only then are both sides extracted and swapped. Every exit after the
 * player check sends exactly one result payload through sendResult.
 */
package com.example.trade_machines;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class BuyTradeMachineHandler {
    /**
     * The handler keeps no per-request state, so one shared instance serves every payload.
     */
    private static final BuyTradeMachineHandler INSTANCE = new BuyTradeMachineHandler();

    public static BuyTradeMachineHandler getInstance() {
        return INSTANCE;
    }

    public void handleData(final BuyTradeMachinePayload data, final IPayloadContext context) {
        // enqueueWork runs the body on the main server thread, so the level, block entity and
        // inventories are touched from the thread that owns them.
        context.enqueueWork(() -> {
            // Payloads that don't come from a server-side player are dropped without any reply.
            if (!(context.player() instanceof ServerPlayer player))
                return;

            ServerLevel serverLevel = player.serverLevel();
            BlockPos pos = data.pos();
            int tradeIndex = data.tradeIndex();
            int multiplier = data.multiplier();
            // A zero or negative multiplier becomes a single purchase rather than being rejected,
            // so a multiplier of -3 buys the trade once.
            if (multiplier <= 0)
                multiplier = 1;

            if (!TradeMachineMenu.inReach(player, pos)) {
                sendResult(player, false, "trade_machines.error.station_not_found");
                return;
            }

            // Ensure chunk is loaded
            serverLevel.getChunkSource().getChunk(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.FULL, true);

            // Verify it's a station
            BlockEntity be = serverLevel.getBlockEntity(pos);
            // Being in reach isn't enough: the position must hold a trade machine block entity,
            // because its inventory is the stock used below.
            if (!(be instanceof TradeMachineBlockEntity tsbe)) {
                sendResult(player, false, "trade_machines.error.station_not_found");
                return;
            }

            // Find data for this station
            TradeMachineData stationData = TradeMachineData.get(player.serverLevel());
            List<TradeOffer> trades = null;
            // The first element whose position matches supplies the trades, found by a linear scan
            // of the copied station list.
            for (TradeMachineElement elem : stationData.getStations()) {
                if (elem.getPos().equals(pos)) {
                    trades = elem.getTrades();
                    break;
                }
            }

            // A position with no station record and an out-of-range index both report
            // invalid_trade.
            if (trades == null || tradeIndex < 0 || tradeIndex >= trades.size()) {
                sendResult(player, false, "trade_machines.error.invalid_trade");
                return;
            }

            TradeOffer offer = trades.get(tradeIndex);
            ItemStack priceItem = offer.priceItem();
            ItemStack sellItem = offer.sellItem();
            int priceAmount;
            int sellAmount;
            try {
                // multiplyExact throws instead of wrapping. For example, a price of 64 times a
                // multiplier of 40,000,000 exceeds int range and is reported as invalid_trade
                // instead of turning into a negative price.
                priceAmount = Math.multiplyExact(offer.priceAmount(), multiplier);
                sellAmount = Math.multiplyExact(offer.sellAmount(), multiplier);
            } catch (ArithmeticException e) {
                sendResult(player, false, "trade_machines.error.invalid_trade");
                return;
            }

            // Check if player has enough funds
            int playerHasPrice = countItemsInInventory(player.getInventory(), priceItem);
            // The count adds up every matching stack in the inventory, not just one slot.
            if (playerHasPrice < priceAmount) {
                sendResult(player, false, "trade_machines.error.not_enough_funds");
                return;
            }

            // Check if station has enough stock
            int stationHasSell = countItemsInHandler(tsbe.inventory, sellItem);
            // Both checks finish before any extraction, so a failure here leaves both inventories
            // untouched.
            if (stationHasSell < sellAmount) {
                sendResult(player, false, "trade_machines.error.out_of_stock");
                return;
            }

            // Transaction time!
            extractItemsFromInventory(player.getInventory(), priceItem, priceAmount);
            // These extractions run only after the counts above passed, so each one is expected to
            // remove the full amount.
            extractItemsFromHandler(tsbe.inventory, sellItem, sellAmount);

            // With simulate set to false, insertItemStacked stores the payment in the machine,
            // merging into matching stacks first, and returns whatever didn't fit.
            ItemStack remainingPrice = ItemHandlerHelper.insertItemStacked(tsbe.inventory,
                    priceItem.copyWithCount(priceAmount), false);
            // Each pass splits off at most one full stack and spawns it above the block, shrinking
            // remainingPrice until it is empty. For example, 150 leftover items with a stack size
            // of 64 drop as 64, 64 and 22.
            while (!remainingPrice.isEmpty()) {
                // Drop leftover price items if station is full
                ItemEntity itemEntity = new ItemEntity(serverLevel, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, remainingPrice.split(remainingPrice.getMaxStackSize()));
                serverLevel.addFreshEntity(itemEntity);
            }

            ItemStack remainingSell = sellItem.copyWithCount(sellAmount);
            // When add reports failure, the stack as it stands after the attempt is dropped at the
            // player's position.
            if (!player.getInventory().add(remainingSell)) {
                // Drop sell items if player inventory is full (unlikely but possible)
                ItemEntity itemEntity = new ItemEntity(serverLevel, player.getX(), player.getY(), player.getZ(), remainingSell);
                serverLevel.addFreshEntity(itemEntity);
            }
            sendResult(player, true, "trade_machines.success.purchased");
        });
    }

    /**
     * The key is resolved to text on the server with getString, and that text, not the key, goes
     * into the result payload.
     */
    private void sendResult(ServerPlayer player, boolean success, String translationKey) {
        PacketDistributor.sendToPlayer(player, new TradeMachineBuyResultPayload(success,
                Component.translatable(translationKey).getString()));
    }

    /**
     * A slot matches only when both its item and its data components equal the target's, and the
     * target's own count is ignored.
     */
    private int countItemsInInventory(Inventory inv, ItemStack target) {
        int count = 0;
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (ItemStack.isSameItemSameComponents(stack, target)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /**
     * Takes from slots in index order until amount is removed, stopping after the last slot if
     * there is too little. For example, 10 needed from slots holding 4 and 8 takes 4, then 6.
     */
    private void extractItemsFromInventory(Inventory inv, ItemStack target, int amount) {
        int remaining = amount;
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (ItemStack.isSameItemSameComponents(stack, target)) {
                int toTake = Math.min(stack.getCount(), remaining);
                inv.removeItem(i, toTake);
                remaining -= toTake;
                if (remaining <= 0)
                    break;
            }
        }
    }

    /**
     * This is the handler counterpart of countItemsInInventory, using the same item-and-components
     * match over every slot.
     */
    private int countItemsInHandler(ItemStackHandler handler, ItemStack target) {
        int count = 0;
        for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack stack = handler.getStackInSlot(i);
            if (ItemStack.isSameItemSameComponents(stack, target)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /**
     * extractItem with simulate set to false removes the items for real, and the loop stops as
     * soon as amount is reached.
     */
    private void extractItemsFromHandler(ItemStackHandler handler, ItemStack target, int amount) {
        int remaining = amount;
        for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack stack = handler.getStackInSlot(i);
            if (ItemStack.isSameItemSameComponents(stack, target)) {
                int toTake = Math.min(stack.getCount(), remaining);
                handler.extractItem(i, toTake, false);
                remaining -= toTake;
                if (remaining <= 0)
                    break;
            }
        }
    }
}
