// Stand-in.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox {
    private int x, y, maxLength = 32;
    private final int width, height;
    private String value = "";
    private boolean visible = true, focused;
    private Consumer<String> responder = text -> {};

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    /**
     * Ignored here, while the game's box draws or drops its border.
     */
    public void setBordered(boolean bordered) {}
    public void setTextColor(int color) {}
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setFocused(boolean focused) { this.focused = focused; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public void setValue(String text) {
        value = text.substring(0, Math.min(text.length(), maxLength));
        responder.accept(value);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return visible && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        if (!visible || !focused)
            return false;
        // Appends at the end, where the game inserts at the cursor.
        setValue(value + codePoint);
        return true;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !focused || keyCode != GLFW.GLFW_KEY_BACKSPACE)
            return false;
        if (!value.isEmpty())
            setValue(value.substring(0, value.length() - 1));
        return true;
    }
}
