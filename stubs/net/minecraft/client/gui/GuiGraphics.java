// Stand-in. It draws nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }
    public void fill(int minX, int minY, int maxX, int maxY, int color) {}
    public void renderOutline(int x, int y, int width, int height, int color) {}
    /**
     * Returns x unchanged, where the game returns the x just past the drawn text.
     */
    public int drawString(Font font, Component text, int x, int y, int color) { return x; }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) {}
    public void renderItem(ItemStack stack, int x, int y) {}
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {}
}
