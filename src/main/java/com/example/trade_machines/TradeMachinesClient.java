/*
 * A client-only entry point that, when menu screens are registered, links the machine's menu type
 * to TradeMachineScreen so opening the menu on a client shows that screen.
 */
package com.example.trade_machines;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@Mod(value = TradeMachines.MODID, dist = Dist.CLIENT)
public class TradeMachinesClient {
    public TradeMachinesClient(IEventBus modEventBus) {
        modEventBus.addListener(TradeMachinesClient::registerScreens);
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(TradeMachines.TRADE_MACHINE_MENU.get(), TradeMachineScreen::new);
    }
}
