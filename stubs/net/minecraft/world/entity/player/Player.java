// Stand-in.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    public AbstractContainerMenu containerMenu;
    // what the client has shown this player
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level) { super(level); }

    public Inventory getInventory() { return inventory; }

    /**
     * Drops the actionBar flag, while the game shows such messages above the hotbar.
     */
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
}
