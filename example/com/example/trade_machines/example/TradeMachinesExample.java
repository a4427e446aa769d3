/*
 * Runs one trade from start to finish. It loads the mod, places a machine and has a seller stock
 * it. The seller then builds an offer by clicking through the machine's screen, and a buyer sends
 * a buy request. At the end it prints the server's stations, the machine's first two storage
 * slots, the buyer's first two slots and the reply the buyer got.
 */
package com.example.trade_machines.example;

import com.example.trade_machines.BuyTradeMachinePayload;
import com.example.trade_machines.TradeMachineBlockEntity;
import com.example.trade_machines.TradeMachineData;
import com.example.trade_machines.TradeMachines;
import com.example.trade_machines.TradeMachinesClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

// The host's part, played through the stand-in in stubs/: a seller sets up a machine, a buyer buys.
public class TradeMachinesExample {
    public static void main(String[] args) throws Exception {
        // Loading both mod classes runs their constructors, which register the block, menu,
        // payloads and screen.
        ModLoader.load(TradeMachines.class, TradeMachinesClient.class);
        ServerLevel level = new MinecraftServer().overworld();
        BlockPos pos = new BlockPos(10, 64, -3);
        ServerPlayer seller = new ServerPlayer(level), buyer = new ServerPlayer(level);
        seller.getInventory().add(new ItemStack(Items.DIAMOND, 20));
        buyer.getInventory().add(new ItemStack(Items.EMERALD, 10));

        level.setBlock(pos, TradeMachines.TRADE_MACHINE.get().defaultBlockState(), 3);
        // The right-click syncs the stations to the seller and opens the menu, which also sets the
        // client's screen.
        level.getBlockState(pos).useWithoutItem(level, seller, new BlockHitResult(pos));
        // Menu index 81 is inventory slot 0, the first hotbar slot, where the diamonds were added.
        seller.containerMenu.quickMoveStack(seller, 81); // shift-click the diamonds into the storage

        // Clicks in the 960x540 window: search and pick both items, type 3, click + three times, create, close.
        Screen screen = Minecraft.getInstance().screen;
        screen.render(new GuiGraphics(), 0, 0, 0);
        for (String item : new String[] {"diamond", "emerald"}) {
            // The panel is centred at (255, 150), so (275, 195) is panel (20, 45), the sell slot,
            // and (275, 240) is (20, 90), the price slot.
            screen.mouseClicked(275, item.equals("diamond") ? 195 : 240, 0);
            item.chars().forEach(c -> screen.charTyped((char) c, 0));
            // Panel (140, 87), in the picker grid.
            screen.mouseClicked(395, 237, 0);
        }
        // Panel (60, 55), the sell count.
        screen.mouseClicked(315, 205, 0);
        screen.charTyped('3', 0);
        screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        // Panel (95, 100).
        for (int i = 0; i < 3; i++)
            screen.mouseClicked(350, 250, 0);
        // Panel (330 - 255, 300 - 150) = (75, 150), the create button; Escape then closes the
        // screen, which sends the offers to the server.
        screen.mouseClicked(330, 300, 0);
        screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);

        // Packets go out as the client's current player, so the buy is sent by the buyer.
        Minecraft.getInstance().player = buyer;
        // From here the machine's centre (10.5, 64.5, -2.5) is 6.75 away squared, well inside the
        // 64 that reach allows.
        buyer.setPos(10, 64, 0);
        PacketDistributor.sendToServer(new BuyTradeMachinePayload(pos, 0, 2));

        TradeMachineBlockEntity machine = (TradeMachineBlockEntity) level.getBlockEntity(pos);
        System.out.println("The server holds " + TradeMachineData.get(level).getStations() + "\nStorage: " + machine.inventory.getStackInSlot(0)
                + ", " + machine.inventory.getStackInSlot(1) + "\nBuyer: " + buyer.getInventory().getItem(0) + ", "
                + buyer.getInventory().getItem(1) + ", told " + buyer.messages.get(0).getString());
    }
}
