/*
 * Drives the buy handler through real payloads. The constructor stocks a machine and saves one
 * offer as its owner. Each test then sends buy requests as a separate buyer and reads the reply
 * and the stacks on both sides.
 */
package com.example.trade_machines;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class BuyTradeMachineHandlerTest {
    final TestWorld world = new TestWorld();
    final ServerPlayer buyer = new ServerPlayer(world.level);

    // The machine holds 20 diamonds and sells 3 for 4 emeralds.
    BuyTradeMachineHandlerTest() {
        world.machine().inventory.setStackInSlot(0, new ItemStack(Items.DIAMOND, 20));
        Minecraft.getInstance().player = world.owner;
        // Packets go out as the client's current player, so the owner saves the offer and the
        // buyer sends every later request.
        PacketDistributor.sendToServer(new SaveTradeMachinePayload(TestWorld.POS,
                List.of(new TradeOffer(new ItemStack(Items.DIAMOND), 3, new ItemStack(Items.EMERALD), 4))));
        Minecraft.getInstance().player = buyer;
        // The machine's centre at (-4.5, 70.5, 12.5) is 2.75 away squared, well within reach.
        buyer.setPos(-3, 70, 12);
    }

    String buy(int emeralds, BlockPos pos, int tradeIndex, int multiplier) {
        buyer.getInventory().setItem(0, new ItemStack(Items.EMERALD, emeralds));
        PacketDistributor.sendToServer(new BuyTradeMachinePayload(pos, tradeIndex, multiplier));
        // Only the newest message is read, so the reply must already be in when sendToServer
        // returns.
        return buyer.messages.get(buyer.messages.size() - 1).getString();
    }

    String stacks() {
        return List.of(buyer.getInventory().getItem(0), buyer.getInventory().getItem(1),
                world.machine().inventory.getStackInSlot(0), world.machine().inventory.getStackInSlot(1)).toString();
    }

    @Test
    void buyingTwiceTheOfferSwapsTwiceTheItemsAndAPriceThatDoesNotFitDropsAtTheMachine() {
        assertEquals("trade_machines.success.purchased", buy(10, TestWorld.POS, 0, 2));
        // At twice the offer the buyer pays 8 of 10 emeralds and gets 6 diamonds; the machine
        // keeps 14 diamonds and takes the 8 emeralds into slot 1.
        assertEquals("[2 minecraft:emerald, 6 minecraft:diamond, 14 minecraft:diamond, 8 minecraft:emerald]", stacks());

        // Full diamond stacks in slots 1-53, with slot 0 also diamonds, leave no room for
        // emeralds.
        for (int i = 1; i < 54; i++)
            world.machine().inventory.setStackInSlot(i, new ItemStack(Items.DIAMOND, 64));
        buy(4, TestWorld.POS, 0, 1);
        ItemEntity drop = (ItemEntity) world.level.entities.get(0);
        // The 4 emeralds that found no slot drop one block above the machine's base, y 70 + 1.
        assertEquals("4 minecraft:emerald at 71.0", drop.getItem() + " at " + drop.getY());
    }

    @Test
    void aRefusedBuyChangesNothingAndSaysWhy() throws Exception {
        // In order: 7 emeralds for a price of 8, 21 diamonds from a stock of 20, an index past the
        // only offer, and a position with no station.
        List<String> messages = List.of(buy(7, TestWorld.POS, 0, 2), buy(64, TestWorld.POS, 0, 7),
                buy(64, TestWorld.POS, 1, 1), buy(64, new BlockPos(0, 70, 12), 0, 1));

        assertEquals(List.of("trade_machines.error.not_enough_funds", "trade_machines.error.out_of_stock",
                "trade_machines.error.invalid_trade", "trade_machines.error.station_not_found"), messages);
        // The centre is now 9.5 away along z, 90.25 squared, past the 64 limit.
        buyer.setPos(-5, 70, 3);
        assertEquals("trade_machines.error.station_not_found", buy(64, TestWorld.POS, 0, 1));
        // None of the five refusals moved anything: the buyer holds the last 64 emeralds given and
        // the stock is still 20 diamonds.
        assertEquals("[64 minecraft:emerald, 0 minecraft:air, 20 minecraft:diamond, 0 minecraft:air]", stacks());
        String lang = new String(getClass().getResourceAsStream("/assets/trade_machines/lang/en_us.json").readAllBytes());
        // Every key returned must have an entry in the English language file.
        messages.forEach(key -> assertTrue(lang.contains("\"" + key + "\"")));
    }
}
