// Stand-in.
package net.neoforged.neoforge.items;

import java.util.Arrays;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler {
    protected final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    public int getSlots() { return stacks.length; }
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
    protected void onContentsChanged(int slot) {}

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack rest = stacks[slot].copy();
        // No slot or amount checks, unlike NeoForge.
        ItemStack taken = rest.split(amount);
        if (!simulate)
            setStackInSlot(slot, rest);
        return taken;
    }

    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        ListTag items = new ListTag();
        for (ItemStack stack : stacks)
            items.add(stack.save(provider, new CompoundTag()));
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        ListTag items = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++)
            stacks[i] = ItemStack.parseOptional(provider, items.getCompound(i));
    }
}
