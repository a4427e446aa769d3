// Stand-in.
package net.neoforged.neoforge.items;

import java.util.stream.IntStream;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    // Returns what did not fit; the stand-in always inserts.
    public static ItemStack insertItemStacked(ItemStackHandler inventory, ItemStack stack, boolean simulate) {
        ItemStack rest = stack.copy();
        // simulate is ignored; NeoForge's leaves slots untouched then.
        Slot.merge(rest, IntStream.range(0, inventory.getSlots()).mapToObj(i -> (Slot) new SlotItemHandler(inventory, i, 0, 0)).toList(), false);
        return rest;
    }
}
