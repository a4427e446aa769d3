/*
 * Tests the trade screen by clicking and typing in panel coordinates, then checks what reaches the
 * server's station. It covers an offer built from picked items and edited counts, the ten-offer
 * limit with carried stacks, and clicks that miss the picker grid. It also covers saving and
 * loading stations, including an older tag layout.
 */
package com.example.trade_machines;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class TradeMachineScreenTest {
    final TestWorld world = new TestWorld();
    final TradeMachineScreen screen = world.open();

    // In the panel (centred, 450x240 in 960x540): sell slot (15, 40), price slot (15, 85), create (15, 140), picker grid (135, 82).
    static void click(int x, int y) {
        // The panel's top-left is (255, 150), since (960 - 450) / 2 = 255 and (540 - 240) / 2 =
        // 150.
        Minecraft.getInstance().screen.mouseClicked(255 + x, 150 + y, 0);
    }

    void type(String text) {
        text.chars().forEach(c -> screen.charTyped((char) c, 0));
    }

    @Test
    void anOrderEditedInTheScreenIsSavedOnCloseAndCanBeDeleted() {
        // With nothing carried, clicking the sell slot opens the item picker, whose search box
        // takes the typed text.
        click(20, 45);
        type("diam");
        click(140, 87);
        click(20, 90);
        type("emer");
        click(140, 87);
        // Shift makes + add 10, so the sell count goes from 1 to 11.
        Screen.shiftDown = true;
        click(95, 55); // + on the sell count: 11
        Screen.shiftDown = false;
        click(50, 55); // -: 10
        click(60, 100); // the price, typed
        type("259");
        // Typing 259 and removing the last digit leaves 25, which Enter commits.
        screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        click(75, 150);
        click(445, 10); // the x button

        // The offer reached the server with the edited counts, while each item stays at count 1.
        assertEquals("[TradeOffer[sellItem=1 minecraft:diamond, sellAmount=10, priceItem=1 minecraft:emerald, priceAmount=25]]",
                world.trades().toString());

        // Reopening syncs the stations again, so the client copy shows the saved price.
        world.open();
        assertEquals(25, ClientTradeMachineData.getStations().get(0).getTrades().get(0).priceAmount());
        click(256, 40); // the delete button of the first row
        Minecraft.getInstance().screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        // Escape closes the screen, which saves the now empty list.
        assertTrue(world.trades().isEmpty());
    }

    @Test
    void aCarriedStackIsCopiedWithItsCountAndAnEleventhOrderIsRefused() {
        // With a stack on the cursor, a slot click copies it, count included, instead of opening
        // the picker.
        screen.getMenu().setCarried(new ItemStack(Items.DIAMOND, 7));
        for (int i = 0; i < 11; i++) {
            click(20, 45);
            click(20, 90);
            click(75, 150);
        }
        screen.onClose();

        // Eleven creates leave ten offers, and the last one accepted still has the carried count
        // of 7.
        assertEquals(10, world.trades().size());
        assertEquals(7, world.trades().get(9).sellAmount());
    }

    @Test
    void aPickerClickBesideTheGridPicksNothing() {
        click(20, 45);
        click(130, 87); // left of the grid
        click(140, 77); // between the search box and the grid
        click(5, 5); // outside the picker, which closes it if it is still open
        screen.getMenu().setCarried(new ItemStack(Items.EMERALD, 1));
        click(20, 90);
        click(75, 150);
        screen.onClose();

        // Only the price slot got an item, so create had no whole offer and nothing was saved.
        assertTrue(world.trades().isEmpty());
    }

    @Test
    void stationsAndTradesSurviveSaveAndLoadAndOldTagsTakeTheItemCounts() {
        TradeMachineData data = TradeMachineData.get(world.level);
        data.updateStationTrades(TestWorld.POS, List.of(new TradeOffer(new ItemStack(Items.DIAMOND), 100, new ItemStack(Items.EMERALD), 3)));
        CompoundTag tag = data.save(new CompoundTag(), null);
        // Saving and then loading gives the same stations, compared through their text form.
        assertEquals(data.getStations().toString(), TradeMachineData.load(tag, null).getStations().toString());

        CompoundTag old = new CompoundTag();
        old.put("SellItem", new ItemStack(Items.DIAMOND, 5).save(null, new CompoundTag()));
        old.put("PriceItem", new ItemStack(Items.EMERALD, 2).save(null, new CompoundTag()));
        // Replaces the first trade with a tag holding only SellItem and PriceItem; 10 is the NBT
        // compound tag type.
        tag.getList("Stations", 10).getCompound(0).getList("Trades", 10).set(0, old);
        // Loading takes the amounts from the old item counts, 5 and 2, and keeps the items at
        // count 1.
        assertEquals("[TradeOffer[sellItem=1 minecraft:diamond, sellAmount=5, priceItem=1 minecraft:emerald, priceAmount=2]]",
                TradeMachineData.load(tag, null).getStations().get(0).getTrades().toString());
    }
}
