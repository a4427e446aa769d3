// Stand-in.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Player player;
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    // The window is 960x540 GUI pixels.
    public void setScreen(Screen screen) {
        if (this.screen != null)
            this.screen.removed();
        this.screen = screen;
        // A null screen stays null here; the game may open its title or death screen instead.
        if (screen != null)
            screen.init(this, 960, 540);
    }
}
