package com.example.trade_machines;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;

// A new world with a machine at POS; the mod is loaded once, as the host does.
class TestWorld {
    static final BlockPos POS = new BlockPos(-5, 70, 12);

    static {
        try {
            ModLoader.load(TradeMachines.class, TradeMachinesClient.class);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final ServerLevel level = new MinecraftServer().overworld();
    final ServerPlayer owner = new ServerPlayer(level);

    TestWorld() {
        Minecraft.getInstance().setScreen(null);
        level.setBlock(POS, TradeMachines.TRADE_MACHINE.get().defaultBlockState(), 3);
    }

    TradeMachineBlockEntity machine() {
        return (TradeMachineBlockEntity) level.getBlockEntity(POS);
    }

    List<TradeOffer> trades() {
        return TradeMachineData.get(level).getStations().get(0).getTrades();
    }

    // Right-clicks the machine and draws the screen once, which places the picker's search box.
    TradeMachineScreen open() {
        level.getBlockState(POS).useWithoutItem(level, owner, new BlockHitResult(POS));
        TradeMachineScreen screen = (TradeMachineScreen) Minecraft.getInstance().screen;
        screen.render(new GuiGraphics(), 0, 0, 0);
        return screen;
    }
}
