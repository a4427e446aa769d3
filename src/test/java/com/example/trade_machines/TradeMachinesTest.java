/*
 * Checks the mod's wiring on a fresh TestWorld: what loading registers and what placing and
 * breaking a machine does to the station list and its stock. It also checks how right-click,
 * shift-click and saving treat the storage.
 */
package com.example.trade_machines;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class TradeMachinesTest {
    final TestWorld world = new TestWorld();

    @Test
    void loadingRegistersTheMachineItsMenuScreenAndPayloads() {
        assertEquals("trade_machines:trade_machine", BuiltInRegistries.BLOCK.getKey(TradeMachines.TRADE_MACHINE.get()).toString());
        assertEquals("trade_machines:trade_machine", BuiltInRegistries.ITEM.getKey(TradeMachines.TRADE_MACHINE_ITEM.get()).toString());
        assertNotNull(TradeMachines.TRADE_MACHINE_BLOCK_ENTITY.get());
        assertTrue(RegisterMenuScreensEvent.SCREENS.containsKey(TradeMachines.TRADE_MACHINE_MENU.get()));
        // Exactly two payloads go each way, matching registerPayloads.
        assertEquals(Set.of(SaveTradeMachinePayload.TYPE, BuyTradeMachinePayload.TYPE), PayloadRegistrar.TO_SERVER.keySet());
        assertEquals(Set.of(TradeMachineBuyResultPayload.TYPE, TradeMachineSyncPayload.TYPE), PayloadRegistrar.TO_CLIENT.keySet());
    }

    @Test
    void placingAddsAStationAndBreakingDropsTheStockAndRemovesIt() {
        // Placing the block in TestWorld already added a station, named Shop.
        assertEquals("Shop", TradeMachineData.get(world.level).getStations().get(0).getName());
        world.machine().inventory.setStackInSlot(7, new ItemStack(Items.DIAMOND, 12));

        // Replacing the machine with air is a real removal, so onRemove drops the stock and the
        // station.
        world.level.setBlock(TestWorld.POS, Blocks.AIR.defaultBlockState(), 3);

        assertTrue(TradeMachineData.get(world.level).getStations().isEmpty());
        assertEquals(12, ((ItemEntity) world.level.entities.get(0)).getItem().getCount());
    }

    @Test
    void rightClickOpensTheScreenOnThatMachineWhereShiftClickMovesStacksBothWaysAndTheStorageIsSaved() {
        world.owner.getInventory().setItem(0, new ItemStack(Items.EMERALD, 30));
        assertEquals(TestWorld.POS, world.open().getMenu().pos);
        // Opening sent the stations first, so the client copy already has this machine.
        assertEquals(TestWorld.POS, ClientTradeMachineData.getStations().get(0).getPos());
        TradeMachineMenu menu = (TradeMachineMenu) world.owner.containerMenu;

        // Index 81 is inventory slot 0, so all 30 emeralds move to storage slot 0, the first free
        // one.
        menu.quickMoveStack(world.owner, 81); // the first hotbar slot
        assertEquals(30, world.machine().inventory.getStackInSlot(0).getCount());
        assertTrue(world.owner.getInventory().getItem(0).isEmpty());
        TradeMachineBlockEntity loaded = new TradeMachineBlockEntity(TestWorld.POS, null);
        // A new block entity loaded from the saved tag sees the same 30 emeralds.
        loaded.loadWithComponents(world.machine().saveWithoutMetadata(null), null);
        assertEquals(30, loaded.inventory.getStackInSlot(0).getCount());

        // Moving back fills player slots from the end, and with inventory slot 8 (menu 89) empty
        // the stack lands there.
        menu.quickMoveStack(world.owner, 0);
        assertTrue(world.machine().inventory.getStackInSlot(0).isEmpty());
        assertEquals(30, world.owner.getInventory().getItem(8).getCount());
    }
}
