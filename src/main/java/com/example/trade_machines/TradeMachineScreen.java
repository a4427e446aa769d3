/*
 * Client-side editor for one station's trade list. On construction it copies the trades that
 * ClientTradeMachineData holds for the menu's position. The player edits that local list through
 * two creation slots, an order list with delete buttons and a popup item picker. When the screen
 * is removed, the whole list is sent to the server in a SaveTradeMachinePayload. Drawing and click
 * handling repeat the same hard-coded pixel offsets from leftPos/topPos, so renderBg and the
 * hit-test helpers must change together. While selectingSlot is non-zero the picker is open, and
 * keys, characters, clicks and scrolls go to it first.
 */
package com.example.trade_machines;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public class TradeMachineScreen extends AbstractContainerScreen<TradeMachineMenu> {
    /**
     * Local working copy of the station's offers. It is capped at 10 by both the Create button's
     * enabled check and the click handler, and it is sent whole on close.
     */
    private final List<TradeOffer> trades = new ArrayList<>();

    // Estado local de las dos secciones de creación
    private ItemStack itemToSell = ItemStack.EMPTY;
    /**
     * Amount of itemToSell per trade. The minus, plus, scroll and typed-input paths keep it within
     * 1..9999, and it is reset to 1 when an item is picked from the selector, while taking a
     * carried stack copies that stack's count as is.
     */
    private int sellCount = 1;
    /**
     * While true, the amount box shows sellCountInput instead of sellCount, and the typed digits
     * are only parsed back into sellCount by finalizeEditing.
     */
    private boolean editingSellCount = false;
    /**
     * Digits typed so far, at most four characters. It starts empty each time editing begins, so
     * committing an untouched box keeps the previous count.
     */
    private String sellCountInput = "";

    /**
     * Mirror of the sell-side fields for the price item. Clicking one amount box always clears the
     * other box's editing flag, so only one is edited at a time.
     */
    private ItemStack priceItem = ItemStack.EMPTY;
    private int priceCount = 1;
    private boolean editingPriceCount = false;
    private String priceCountInput = "";

    // Selector de Items
    private int selectingSlot = 0; // 0 = cerrado, 1 = item a vender, 2 = item de precio
    /**
     * Index of the first visible picker row, not of an item. The grid shows 5 rows of 9, so row r
     * starts at filteredItems index (scrollOffset + r) * 9.
     */
    private int scrollOffset = 0;
    /**
     * Every registry item except air, gathered once per screen instance.
     */
    private final List<Item> allItems = new ArrayList<>();
    /**
     * Subset of allItems matching the search text, in registry order. The picker grid, its click
     * test and its scroll limit all index into this list.
     */
    private final List<Item> filteredItems = new ArrayList<>();
    /**
     * Created in init, so it is null before init runs, and it is hidden unless the picker is open.
     */
    private EditBox searchBox;

    /**
     * Sets the panel to 450x240 and seeds trades from the first client-side station whose position
     * equals menu.pos. If none matches, the list starts empty.
     */
    public TradeMachineScreen(TradeMachineMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 450;
        this.imageHeight = 240;

        ClientTradeMachineData.getStations().stream()
                .filter(e -> e.getPos().equals(menu.pos))
                .findFirst()
                .ifPresent(e -> trades.addAll(e.getTrades()));

        // Cargar todos los items del juego, incluyendo Spawn Eggs
        BuiltInRegistries.ITEM.forEach(item -> {
            if (item != Items.AIR) allItems.add(item);
        });
        // With no query yet, the filter starts as the full list.
        filteredItems.addAll(allItems);
    }

    @Override
    protected void init() {
        super.init();
        // Moving both label Y values far below the panel keeps the inherited title and inventory
        // labels out of this custom layout.
        this.inventoryLabelY = 10000;
        this.titleLabelY = 10000;

        // The position given here does not matter, because renderItemSelector moves the box onto
        // the popup every frame.
        this.searchBox = new EditBox(this.font, 0, 0, 178, 14, Component.translatable("trade_machines.gui.search"));
        this.searchBox.setMaxLength(50);
        this.searchBox.setBordered(true);
        this.searchBox.setVisible(false);
        this.searchBox.setTextColor(0xFFFFFF);
        // Each change rebuilds filteredItems by a case-insensitive substring match on the display
        // name and resets scrolling to the top. For example, typing "OAK" keeps items whose hover
        // name contains "oak" in any case.
        this.searchBox.setResponder(query -> {
            filteredItems.clear();
            this.scrollOffset = 0;
            String lowerQuery = query.toLowerCase();
            for (Item item : allItems) {
                // A temporary stack is built for each item only to read its hover name, so each
                // change scans the whole registry list.
                if (new ItemStack(item).getHoverName().getString().toLowerCase().contains(lowerQuery)) {
                    filteredItems.add(item);
                }
            }
        });
    }

    @Override
    public void removed() {
        super.removed();
        // This send is the only place the edited list leaves the screen, so additions and
        // deletions reach the server only when the screen is removed, with the station position
        // and the full list.
        PacketDistributor.sendToServer(new SaveTradeMachinePayload(this.menu.pos, this.trades));
    }

    // --- UTILIDADES DE DIBUJADO ---
    private void drawScaledString(GuiGraphics g, Component text, int x, int y, int color, float scale, boolean centered) {
        // Translating to x,y first and drawing at 0,0 makes the scale shrink the glyphs around the
        // anchor instead of also moving it, so centered text stays centered on x. The push/pop
        // pair keeps the transform from leaking into later draws.
        PoseStack pose = g.pose();
        pose.pushPose();
        pose.translate(x, y, 0);
        pose.scale(scale, scale, 1.0f);
        if (centered) g.drawCenteredString(this.font, text, 0, 0, color);
        else g.drawString(this.font, text, 0, 0, color);
        pose.popPose();
    }

    // --- DETECCIÓN DE ÁREAS ---
    private boolean isClickingSlot(int x, int y, double mx, double my) {
        // Edges are inclusive, so the 24-pixel slot accepts 25 pixels on each axis. The same
        // top-left x,y also places the minus, amount and plus buttons.
        return mx >= x && mx <= x + 24 && my >= y && my <= y + 24;
    }

    private boolean isClickingMinus(int x, int y, double mx, double my) {
        // The buttons sit on a 12-pixel-tall row 10 pixels below the slot top: minus spans
        // x+28..x+40, amount x+42..x+72 and plus x+74..x+86, matching drawRustSlot.
        int btnY = y + 10;
        return mx >= x + 28 && mx <= x + 40 && my >= btnY && my <= btnY + 12;
    }

    private boolean isClickingAmount(int x, int y, double mx, double my) {
        int btnY = y + 10;
        return mx >= x + 42 && mx <= x + 72 && my >= btnY && my <= btnY + 12;
    }

    private boolean isClickingPlus(int x, int y, double mx, double my) {
        int btnY = y + 10;
        return mx >= x + 74 && mx <= x + 86 && my >= btnY && my <= btnY + 12;
    }

    private boolean isClickingDelete(int centerX, int rowY, int rowHeight, double mx, double my) {
        // Centers the button vertically in its row. With rowHeight 20 and size 12 it starts 4
        // pixels down, at centerX+110.
        int btnSize = 12;
        int btnY = rowY + (rowHeight - btnSize) / 2;
        return mx >= centerX + 110 && mx <= centerX + 110 + btnSize && my >= btnY && my <= btnY + btnSize;
    }

    private boolean isClickingClose(int startX, int startY, double mx, double my) {
        // A 12x12 square 16 pixels in from the panel's right edge and 4 down, the same numbers
        // renderBg draws with.
        int closeX = startX + this.imageWidth - 16;
        int closeY = startY + 4;
        return mx >= closeX && mx <= closeX + 12 && my >= closeY && my <= closeY + 12;
    }

    /**
     * Commits whichever amount box is being edited. A non-empty input is parsed and clamped to
     * 1..9999, an empty one leaves the count unchanged, and editing ends either way. Input holds
     * only up to four digits, so parseInt sees at most 9999, and the lower clamp turns "0" into 1.
     */
    private void finalizeEditing() {
        if (editingSellCount) {
            if (!sellCountInput.isEmpty()) sellCount = Math.max(1, Math.min(9999, Integer.parseInt(sellCountInput)));
            editingSellCount = false;
        }
        if (editingPriceCount) {
            if (!priceCountInput.isEmpty())
                priceCount = Math.max(1, Math.min(9999, Integer.parseInt(priceCountInput)));
            editingPriceCount = false;
        }
    }

    // --- RENDERIZADO PRINCIPAL ---
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTicks);
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        // Vanilla slot tooltips are skipped while the picker is open, so they can't show through
        // it.
        if (this.selectingSlot == 0) this.renderTooltip(guiGraphics, mouseX, mouseY);

        // Dibujamos el selector por encima de todo
        if (this.selectingSlot > 0) {
            this.renderItemSelector(guiGraphics, mouseX, mouseY);
        }
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Paints the custom layout relative to leftPos/topPos: close button, creation panel, order
        // list and slot backdrops.
        int startX = this.leftPos;
        int startY = this.topPos;

        guiGraphics.fill(startX, startY, startX + this.imageWidth, startY + this.imageHeight, 0xE62A2A2A);
        guiGraphics.renderOutline(startX, startY, this.imageWidth, this.imageHeight, 0xAA111111);

        int closeX = startX + this.imageWidth - 16;
        int closeY = startY + 4;
        boolean hoverClose = isClickingClose(startX, startY, mouseX, mouseY);
        guiGraphics.fill(closeX, closeY, closeX + 12, closeY + 12, hoverClose ? 0xEEFF3333 : 0xBBCC0000);
        drawScaledString(guiGraphics, Component.literal("x"), closeX + 6, closeY + 3, 0xFFFFFFFF, 0.8f, true);

        // PANEL IZQUIERDO: Añadir Orden
        int leftW = 130;
        guiGraphics.fill(startX + 10, startY + 17, startX + 10 + leftW, startY + imageHeight - 10, 0xE6333333);
        drawScaledString(guiGraphics, Component.translatable("trade_machines.gui.add_order"), startX + 15, startY + 8, 0xFFFFFFFF, 0.8f, false);

        // Sección 1: Lo que VENDES
        drawScaledString(guiGraphics, Component.translatable("trade_machines.gui.your_item"), startX + 15, startY + 30, 0xFFDDDDDD, 0.7f, false);
        drawRustSlot(guiGraphics, startX + 15, startY + 40, itemToSell, sellCount, mouseX, mouseY, editingSellCount, sellCountInput);

        // Sección 2: Lo que QUIERES
        drawScaledString(guiGraphics, Component.translatable("trade_machines.gui.cost"), startX + 15, startY + 75, 0xFFDDDDDD, 0.7f, false);
        drawRustSlot(guiGraphics, startX + 15, startY + 85, priceItem, priceCount, mouseX, mouseY, editingPriceCount, priceCountInput);

        // Create is enabled only when both items are set and fewer than 10 trades exist.
        // mouseClicked repeats the same test, so the cap lives in two places.
        boolean canAdd = !itemToSell.isEmpty() && !priceItem.isEmpty() && trades.size() < 10;
        boolean hoverAdd = canAdd && mouseX >= startX + 15 && mouseX <= startX + 135 && mouseY >= startY + 140 && mouseY <= startY + 160;
        guiGraphics.fill(startX + 15, startY + 140, startX + 135, startY + 160, canAdd ? (hoverAdd ? 0xDD658A3C : 0xDD527031) : 0xAA444444);
        drawScaledString(guiGraphics, Component.translatable("trade_machines.gui.create_order"), startX + 75, startY + 146, canAdd ? 0xFF9ACC66 : 0xFF777777, 0.9f, true);

        // PANEL CENTRAL: Pedidos Existentes
        int centerW = 125;
        int centerX = startX + 145;
        guiGraphics.fill(centerX, startY + 17, centerX + centerW, startY + imageHeight - 10, 0xE6333333);
        // The translation key receives the current trade count as its argument.
        drawScaledString(guiGraphics, Component.translatable("trade_machines.gui.orders", trades.size()), centerX + 5, startY + 8, 0xFFFFFFFF, 0.8f, false);

        int rowHeight = 20;
        // Rows are 20 pixels apart starting at topPos+30, the same formula mouseClicked uses for
        // delete buttons. With the cap of 10, the last row spans 210..228, inside the panel that
        // ends at 230.
        for (int i = 0; i < trades.size(); i++) {
            TradeOffer offer = trades.get(i);
            int rowY = startY + 30 + (i * rowHeight);

            // Even rows get a faint highlight, while odd rows use a fully transparent fill.
            guiGraphics.fill(centerX, rowY, centerX + centerW, rowY + rowHeight - 2, i % 2 == 0 ? 0x33FFFFFF : 0x00000000);

            // Venta: Item -> Cantidad
            guiGraphics.renderItem(offer.sellItem(), centerX + 3, rowY + 1);
            drawScaledString(guiGraphics, Component.literal(String.valueOf(offer.sellAmount())), centerX + 21, rowY + 6, 0xFFFFFF, 0.8f, false);

            drawScaledString(guiGraphics, Component.literal("->"), centerX + 36, rowY + 6, 0xAAAAAA, 0.8f, false);

            // Precio: Item -> Cantidad
            guiGraphics.renderItem(offer.priceItem(), centerX + 49, rowY + 1);
            drawScaledString(guiGraphics, Component.literal(String.valueOf(offer.priceAmount())), centerX + 67, rowY + 6, 0xFFFFFF, 0.8f, false);

            int btnSize = 12;
            int btnY = rowY + (rowHeight - btnSize) / 2;
            boolean hoverDel = isClickingDelete(centerX, rowY, rowHeight, mouseX, mouseY);
            guiGraphics.fill(centerX + 110, btnY, centerX + 110 + btnSize, btnY + btnSize, hoverDel ? 0xCCFF0000 : 0x99990000);
            drawScaledString(guiGraphics, Component.literal("x"), centerX + 116, btnY + 2, 0xFFFFFFFF, 0.8f, true);
        }

        // PANEL DERECHO: Inventario de Vanilla
        int invX = startX + 276;
        drawScaledString(guiGraphics, Component.translatable("trade_machines.gui.station_storage"), invX, startY + 8, 0xFFFFFFFF, 0.8f, false);
        int slotColor = 0x99000000;
        // Six rows of nine 18-pixel backdrops for station storage, each offset one pixel up-left
        // around its 16-pixel item position.
        for (int i = 0; i < 6; ++i)
            for (int j = 0; j < 9; ++j)
                guiGraphics.fill(invX - 1 + j * 18, startY + 17 + i * 18, invX + 17 + j * 18, startY + 35 + i * 18, slotColor);

        drawScaledString(guiGraphics, Component.translatable("trade_machines.gui.your_inventory"), invX, startY + 130, 0xFFFFFFFF, 0.8f, false);
        // Player inventory backdrops start at +139, and the hotbar follows at +197, 4 pixels below
        // the third row's end at 193.
        for (int i = 0; i < 3; ++i)
            for (int j = 0; j < 9; ++j)
                guiGraphics.fill(invX - 1 + j * 18, startY + 139 + i * 18, invX + 17 + j * 18, startY + 157 + i * 18, slotColor);
        for (int i = 0; i < 9; ++i)
            guiGraphics.fill(invX - 1 + i * 18, startY + 197, invX + 17 + i * 18, startY + 215, slotColor);
    }

    /**
     * Draws one creation slot: a 24-pixel box with a hover tint, then, once an item is chosen, its
     * shortened name and a minus/amount/plus row, otherwise a "select item" hint. While editing,
     * the amount shows the raw input with a cursor instead of the committed count.
     */
    private void drawRustSlot(GuiGraphics g, int x, int y, ItemStack stack, int count, int mx, int my, boolean isEditing, String editInput) {
        g.fill(x, y, x + 24, y + 24, 0xCC444444);
        if (isClickingSlot(x, y, mx, my)) g.fill(x, y, x + 24, y + 24, 0x55FFFFFF);

        if (!stack.isEmpty()) {
            g.renderItem(stack, x + 4, y + 4);

            String name = stack.getHoverName().getString().toUpperCase();
            // Names over 14 characters are cut to 12 plus "..". For example, a 20-letter name
            // becomes its first 12 letters followed by "..".
            if (name.length() > 14) name = name.substring(0, 12) + "..";
            drawScaledString(g, Component.literal(name), x + 28, y + 1, 0xFFFFFFFF, 0.6f, false);

            int btnY = y + 10;
            boolean hoverMinus = isClickingMinus(x, y, mx, my);
            g.fill(x + 28, btnY, x + 40, btnY + 12, hoverMinus ? 0xCC666666 : 0xAA444444);
            drawScaledString(g, Component.literal("-"), x + 34, btnY + 3, 0xFFAAAAAA, 0.8f, true);

            boolean hoverAmount = isClickingAmount(x, y, mx, my);
            g.fill(x + 42, btnY, x + 72, btnY + 12, (hoverAmount || isEditing) ? 0xBB000000 : 0x99000000);

            String displayStr;
            if (isEditing) {
                // The cursor blinks on wall-clock time: shown for 500 ms, then hidden for 500 ms.
                boolean showCursor = (System.currentTimeMillis() / 500) % 2 == 0;
                displayStr = editInput + (showCursor ? "_" : "");
            } else {
                displayStr = String.valueOf(count);
            }
            drawScaledString(g, Component.literal(displayStr), x + 57, btnY + 3, isEditing ? 0xFFFFAA00 : 0xFFFFFFFF, 0.8f, true);

            boolean hoverPlus = isClickingPlus(x, y, mx, my);
            g.fill(x + 74, btnY, x + 86, btnY + 12, hoverPlus ? 0xCC666666 : 0xAA444444);
            drawScaledString(g, Component.literal("+"), x + 80, btnY + 3, 0xFFAAAAAA, 0.8f, true);
        } else {
            drawScaledString(g, Component.translatable("trade_machines.gui.select_item"), x + 28, y + 10, 0xFFAAAAAA, 0.7f, false);
        }
    }

    /**
     * Centers the popup on the whole screen rather than the panel, which is why mouseClicked
     * recomputes the same corner from width and height.
     */
    private void renderItemSelector(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int panelWidth = 200;
        int panelHeight = 160;
        int startX = (this.width - panelWidth) / 2;
        int startY = (this.height - panelHeight) / 2;

        PoseStack pose = guiGraphics.pose();
        pose.pushPose();
        // Empujamos el z-index masivamente para que el selector esté por encima de los items del inventario
        pose.translate(0, 0, 400);

        guiGraphics.fill(startX, startY, startX + panelWidth, startY + panelHeight, 0xF2161616);
        guiGraphics.renderOutline(startX, startY, panelWidth, panelHeight, 0xAAFFAA00);
        guiGraphics.drawCenteredString(this.font, Component.translatable("trade_machines.gui.select_item_title"), startX + panelWidth / 2, startY + 6, 0xFFFFFF);

        // The search box is repositioned each frame because its place depends on the current
        // screen size.
        this.searchBox.setX(startX + 11);
        this.searchBox.setY(startY + 20);
        this.searchBox.render(guiGraphics, mouseX, mouseY, 0.0f);

        int cols = 9;
        int rows = 5;
        int itemSize = 20;
        int gridX = startX + 10;
        int gridY = startY + 42;

        ItemStack hoveredStack = ItemStack.EMPTY;

        // Walks the 45 visible cells and stops early when the filtered list runs out. For example,
        // scrollOffset 2 starts at index 18.
        for (int i = 0; i < cols * rows; i++) {
            int itemIndex = (scrollOffset * cols) + i;
            if (itemIndex >= filteredItems.size()) break;

            int drawX = gridX + (i % cols) * itemSize;
            int drawY = gridY + (i / cols) * itemSize;

            ItemStack stack = new ItemStack(filteredItems.get(itemIndex));
            guiGraphics.renderItem(stack, drawX + 2, drawY + 2);

            if (mouseX >= drawX && mouseX < drawX + itemSize && mouseY >= drawY && mouseY < drawY + itemSize) {
                guiGraphics.fill(drawX, drawY, drawX + itemSize, drawY + itemSize, 0x80FFFFFF);
                hoveredStack = stack;
            }
        }

        // Tooltip
        if (!hoveredStack.isEmpty()) {
            // An extra 100 on top of the popup's 400 lifts the tooltip above the grid's item
            // icons.
            pose.translate(0, 0, 100);
            guiGraphics.renderTooltip(this.font, hoveredStack, mouseX, mouseY);
        }

        // This single pop undoes both translations made since the push.
        pose.popPose();
    }

    // --- INTERACCIÓN ---

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // While the picker is open every key is consumed: Escape closes it, and anything else goes
        // to the search box, so no key reaches the screen behind the popup.
        if (this.selectingSlot > 0) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                this.selectingSlot = 0;
                this.searchBox.setVisible(false);
                return true;
            }
            if (this.searchBox.keyPressed(keyCode, scanCode, modifiers)) return true;
            return true;
        }

        if (editingSellCount || editingPriceCount) {
            // Enter, keypad Enter and Escape all commit the edit. Escape therefore finishes typing
            // instead of closing the screen, and any other non-Backspace key is swallowed.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER || keyCode == GLFW.GLFW_KEY_ESCAPE) {
                finalizeEditing();
                return true;
            } else if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                if (editingSellCount && !sellCountInput.isEmpty()) sellCountInput = sellCountInput.substring(0, sellCountInput.length() - 1);
                if (editingPriceCount && !priceCountInput.isEmpty()) priceCountInput = priceCountInput.substring(0, priceCountInput.length() - 1);
                return true;
            }
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Characters the search box rejects fall through to the checks below.
        if (this.selectingSlot > 0 && this.searchBox.charTyped(codePoint, modifiers)) return true;

        if (editingSellCount || editingPriceCount) {
            // Only digits are appended, up to four, which bounds the parsed value at 9999.
            if (Character.isDigit(codePoint)) {
                if (editingSellCount && sellCountInput.length() < 4) sellCountInput += codePoint; // Max 9999
                if (editingPriceCount && priceCountInput.length() < 4) priceCountInput += codePoint;
            }
            return true;
        }
        return super.charTyped(codePoint, modifiers);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left clicks are handled here, and other buttons go straight to the default
        // handling.
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);

        int startX = this.leftPos;
        int startY = this.topPos;

        // Lógica del Popup Selector
        if (this.selectingSlot > 0) {
            // The search box handles the click first, so clicking it focuses typing.
            if (this.searchBox.mouseClicked(mouseX, mouseY, button)) return true;

            int panelWidth = 200;
            int panelHeight = 160;
            int pStartX = (this.width - panelWidth) / 2;
            int pStartY = (this.height - panelHeight) / 2;

            // Inside the popup, the cell comes from subtracting the grid origin (10, 42) and
            // dividing by 20. A click 55 right and 70 down from the popup corner gives col 2, row
            // 1, index scrollOffset*9 + 11. Other clicks inside are consumed, and clicks outside
            // close the picker.
            if (mouseX >= pStartX && mouseX <= pStartX + panelWidth && mouseY >= pStartY && mouseY <= pStartY + panelHeight) {
                int col = (int) Math.floor((mouseX - pStartX - 10) / 20);
                int row = (int) Math.floor((mouseY - pStartY - 42) / 20);
                if (col >= 0 && col < 9 && row >= 0 && row < 5) {
                    int clickedIndex = (scrollOffset * 9) + (row * 9 + col);
                    if (clickedIndex < filteredItems.size()) {
                        if (selectingSlot == 1) {
                            this.itemToSell = new ItemStack(filteredItems.get(clickedIndex));
                            this.sellCount = 1; // Reset de cantidad
                        }
                        if (selectingSlot == 2) {
                            this.priceItem = new ItemStack(filteredItems.get(clickedIndex));
                            this.priceCount = 1; // Reset de cantidad
                        }
                        this.selectingSlot = 0;
                        this.searchBox.setVisible(false);
                    }
                }
                return true;
            } else {
                this.selectingSlot = 0;
                this.searchBox.setVisible(false);
                return true;
            }
        }

        if (isClickingClose(startX, startY, mouseX, mouseY)) {
            this.onClose();
            return true;
        }

        // Borrar de la lista
        int centerX = startX + 145;
        int rowHeight = 20;
        // Only the first matching row is removed, and the click ends there.
        for (int i = 0; i < trades.size(); i++) {
            int rowY = startY + 30 + (i * rowHeight);
            if (isClickingDelete(centerX, rowY, rowHeight, mouseX, mouseY)) {
                trades.remove(i);
                return true;
            }
        }

        // Áreas de creación
        int s1X = startX + 15, s1Y = startY + 40;
        int s2X = startX + 15, s2Y = startY + 85;
        // Shift makes minus, plus and the scroll wheel move amounts by 10 instead of 1.
        int step = hasShiftDown() ? 10 : 1;

        // Clicking an amount box starts editing it with empty input and stops editing the other.
        // Any other left click commits a pending edit before the rest of the click is handled.
        boolean clickedAmount = false;
        if (!itemToSell.isEmpty() && isClickingAmount(s1X, s1Y, mouseX, mouseY)) {
            this.editingSellCount = true;
            this.sellCountInput = "";
            this.editingPriceCount = false;
            clickedAmount = true;
        } else if (!priceItem.isEmpty() && isClickingAmount(s2X, s2Y, mouseX, mouseY)) {
            this.editingPriceCount = true;
            this.priceCountInput = "";
            this.editingSellCount = false;
            clickedAmount = true;
        }
        if (!clickedAmount) finalizeEditing();
        if (clickedAmount) return true;

        // Slot 1: Lo que vendes
        if (isClickingSlot(s1X, s1Y, mouseX, mouseY)) {
            // A stack held on the cursor is copied, with its count, as the item to sell, and an
            // empty cursor opens the picker for slot 1 instead.
            ItemStack carried = this.menu.getCarried();
            if (!carried.isEmpty()) {
                this.itemToSell = carried.copy();
                this.sellCount = carried.getCount();
            } else {
                openItemSelector(1);
            }
            return true;
        }

        if (!itemToSell.isEmpty()) {
            // Clamping keeps the amount within 1..9999; for example, shift-minus at 4 gives 1, not
            // -6.
            if (isClickingMinus(s1X, s1Y, mouseX, mouseY)) { sellCount = Math.max(1, sellCount - step); return true; }
            if (isClickingPlus(s1X, s1Y, mouseX, mouseY)) { sellCount = Math.min(9999, sellCount + step); return true; }
        }

        // Slot 2: Lo que quieres
        if (isClickingSlot(s2X, s2Y, mouseX, mouseY)) {
            ItemStack carried = this.menu.getCarried();
            if (!carried.isEmpty()) {
                this.priceItem = carried.copy();
                this.priceCount = carried.getCount();
            } else {
                openItemSelector(2);
            }
            return true;
        }

        if (!priceItem.isEmpty()) {
            if (isClickingMinus(s2X, s2Y, mouseX, mouseY)) { priceCount = Math.max(1, priceCount - step); return true; }
            if (isClickingPlus(s2X, s2Y, mouseX, mouseY)) { priceCount = Math.min(9999, priceCount + step); return true; }
        }

        // Crear Trade
        if (mouseX >= startX + 15 && mouseX <= startX + 135 && mouseY >= startY + 140 && mouseY <= startY + 160) {
            // Stored stacks are set to count 1 because the amounts travel separately. Both slots
            // are then cleared and counts reset, and the click is consumed even when creation is
            // disabled.
            if (!itemToSell.isEmpty() && !priceItem.isEmpty() && trades.size() < 10) {
                ItemStack finalSell = itemToSell.copy();
                finalSell.setCount(1);
                ItemStack finalPrice = priceItem.copy();
                finalPrice.setCount(1);

                trades.add(new TradeOffer(finalSell, sellCount, finalPrice, priceCount));
                itemToSell = ItemStack.EMPTY;
                priceItem = ItemStack.EMPTY;
                sellCount = 1;
                priceCount = 1;
            }
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    private void openItemSelector(int slot) {
        // Clearing the value fires the responder, which refills filteredItems with every item and
        // resets scrolling.
        this.selectingSlot = slot;
        this.searchBox.setVisible(true);
        this.searchBox.setValue("");
        this.searchBox.setFocused(true);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (this.selectingSlot > 0) {
            // Scrolling down advances only while the row after the last visible one has items.
            // With 50 items, (0+5)*9=45 < 50 allows offset 1, which shows indices 9..49, and then
            // 54 stops it.
            if (scrollY > 0 && scrollOffset > 0) scrollOffset--;
            if (scrollY < 0 && (scrollOffset + 5) * 9 < filteredItems.size()) scrollOffset++;
            return true;
        }

        int startX = this.leftPos;
        int startY = this.topPos;
        int step = hasShiftDown() ? 10 : 1;

        int s1X = startX + 15, s1Y = startY + 40;
        // Scrolling over an amount box changes it by step, clamped to 1..9999. If that box is
        // being edited, the input is replaced by the new number so a later commit keeps it.
        if (!itemToSell.isEmpty() && isClickingAmount(s1X, s1Y, mouseX, mouseY)) {
            sellCount = Math.max(1, Math.min(9999, sellCount + (scrollY > 0 ? step : -step)));
            if (editingSellCount) sellCountInput = String.valueOf(sellCount);
            return true;
        }

        int s2X = startX + 15, s2Y = startY + 85;
        if (!priceItem.isEmpty() && isClickingAmount(s2X, s2Y, mouseX, mouseY)) {
            priceCount = Math.max(1, Math.min(9999, priceCount + (scrollY > 0 ? step : -step)));
            if (editingPriceCount) priceCountInput = String.valueOf(priceCount);
            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
