// Stand-in.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Inventory container;
    private final int slot;

    /**
     * Ignores x and y, which the game's slot keeps for drawing.
     */
    public Slot(Inventory container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public int getContainerSlot() { return slot; }
    public ItemStack getItem() { return container.getItem(slot); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public void set(ItemStack stack) { container.setItem(slot, stack); }

    // Moves what fits onto equal stacks first, then into empty slots; true if any moved.
    public static boolean merge(ItemStack stack, List<Slot> slots, boolean reverse) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < slots.size() && !stack.isEmpty(); i++) {
                Slot slot = slots.get(reverse ? slots.size() - 1 - i : i);
                ItemStack in = slot.getItem();
                // No mayPlace check here, unlike the game's merge.
                if (pass == 0 ? in.isEmpty() || !ItemStack.isSameItemSameComponents(in, stack) : !in.isEmpty())
                    continue;
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - in.getCount());
                if (moved > 0) {
                    slot.set(stack.copyWithCount(in.getCount() + moved));
                    stack.shrink(moved);
                }
            }
        }
        return stack.getCount() < before;
    }
}
