// Stand-in.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    // the host's Shift key
    public static boolean shiftDown;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;

    protected Screen(Component title) {}

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}
    public void removed() {}
    public void onClose() { minecraft.setScreen(null); }
    public static boolean hasShiftDown() { return shiftDown; }
    /**
     * Draws no widgets here, while the game's screen renders its added renderables.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    public boolean charTyped(char codePoint, int modifiers) { return false; }
    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    /**
     * Handles only Escape, while the game also moves focus with Tab and the arrow keys.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != GLFW.GLFW_KEY_ESCAPE)
            return false;
        onClose();
        return true;
    }
}
