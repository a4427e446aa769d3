// Stand-in.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.stream.IntStream;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * Main slots only, while the game's inventory also holds armor and the offhand.
     */
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public ItemStack removeItem(int slot, int count) { return items[slot].split(count); }

    // Takes what fits out of the stack; true when all of it did.
    public boolean add(ItemStack stack) {
        Slot.merge(stack, IntStream.range(0, items.length).mapToObj(i -> new Slot(this, i, 0, 0)).toList(), false);
        return stack.isEmpty();
    }
}
