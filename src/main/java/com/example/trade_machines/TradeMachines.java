/*
 * Registers the machine's block, item, block entity and menu through deferred registers and wires
 * the four payloads to their handlers. The holders are filled only after the constructor has added
 * each register to the mod bus. Later entries read earlier ones lazily, so the item and the block
 * entity type both reach the block through TRADE_MACHINE.get(). Two payloads go from client to
 * server (saving offers, buying) and two go back (buy result, station sync).
 */
package com.example.trade_machines;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BlockBehaviour;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(TradeMachines.MODID)
public class TradeMachines {
    public static final String MODID = "trade_machines";

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(BuiltInRegistries.MENU, MODID);

    /**
     * The block, item, block entity type and menu all share the id trade_machine under this mod's
     * namespace.
     */
    public static final DeferredHolder<Block, TradeMachineBlock> TRADE_MACHINE = BLOCKS.register("trade_machine",
            () -> new TradeMachineBlock(BlockBehaviour.Properties.of()));
    public static final DeferredHolder<Item, BlockItem> TRADE_MACHINE_ITEM = ITEMS.register("trade_machine",
            () -> new BlockItem(TRADE_MACHINE.get(), new Item.Properties()));
    /**
     * The type is bound to this one block, so only the trade machine gets a
     * TradeMachineBlockEntity.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TradeMachineBlockEntity>> TRADE_MACHINE_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("trade_machine",
                    () -> new BlockEntityType<>(TradeMachineBlockEntity::new, Set.of(TRADE_MACHINE.get()), null));
    /**
     * IMenuTypeExtension hands the opening buffer to the client, which is why TradeMachineMenu has
     * a constructor that reads the position from it.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<TradeMachineMenu>> TRADE_MACHINE_MENU =
            MENUS.register("trade_machine", () -> IMenuTypeExtension.create(TradeMachineMenu::new));

    public TradeMachines(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENUS.register(modEventBus);
        // Payload handlers are set up later, when the bus fires RegisterPayloadHandlersEvent.
        modEventBus.addListener(TradeMachines::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both sides register under this same version string.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(SaveTradeMachinePayload.TYPE, SaveTradeMachinePayload.STREAM_CODEC,
                (data, context) -> context.enqueueWork(() -> {
                    if (context.player() instanceof ServerPlayer player)
                        TradeMachineData.get(player.serverLevel()).updateStationTrades(data.pos(), data.trades());
                }));
        // Buying goes to the one shared BuyTradeMachineHandler instance.
        registrar.playToServer(BuyTradeMachinePayload.TYPE, BuyTradeMachinePayload.STREAM_CODEC,
                BuyTradeMachineHandler.getInstance()::handleData);
        // The message is turned into a translatable component; false puts it in chat rather than
        // above the hotbar.
        registrar.playToClient(TradeMachineBuyResultPayload.TYPE, TradeMachineBuyResultPayload.STREAM_CODEC,
                (data, context) -> context.enqueueWork(
                        () -> context.player().displayClientMessage(Component.translatable(data.message()), false)));
        // Each sync replaces the client's whole station list.
        registrar.playToClient(TradeMachineSyncPayload.TYPE, TradeMachineSyncPayload.STREAM_CODEC,
                (data, context) -> context.enqueueWork(() -> ClientTradeMachineData.setStations(data.stations())));
    }
}
