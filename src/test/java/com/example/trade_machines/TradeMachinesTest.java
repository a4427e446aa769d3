package com.example.trade_machines;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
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
        assertEquals(Set.of(SaveTradeMachinePayload.TYPE, BuyTradeMachinePayload.TYPE), PayloadRegistrar.TO_SERVER.keySet());
        assertEquals(Set.of(TradeMachineBuyResultPayload.TYPE, TradeMachineSyncPayload.TYPE), PayloadRegistrar.TO_CLIENT.keySet());
    }
}
