// Stand-in. It has no components, so equal items are equal stacks; its name is the item's id.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> buf.writeInt(BuiltInRegistries.ITEM.getId(stack.item)).writeInt(stack.count),
            buf -> new ItemStack(BuiltInRegistries.ITEM.byId(buf.readInt()), buf.readInt()));

    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    /**
     * Always 64 here, while in the game it comes from the item.
     */
    public int getMaxStackSize() { return 64; }
    public void setCount(int count) { this.count = count; }
    public void shrink(int amount) { count -= amount; }
    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int count) { return isEmpty() ? EMPTY : new ItemStack(item, count); }
    public Component getHoverName() { return Component.literal(BuiltInRegistries.ITEM.getKey(getItem()).toString()); }
    @Override public String toString() { return getCount() + " " + getHoverName().getString(); }

    public ItemStack split(int amount) {
        ItemStack taken = copyWithCount(Math.min(amount, getCount()));
        shrink(taken.getCount());
        return taken;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    /**
     * Writes empty stacks too, while the game refuses to save an empty stack.
     */
    public CompoundTag save(HolderLookup.Provider registries, CompoundTag tag) {
        tag.putInt("id", BuiltInRegistries.ITEM.getId(item));
        tag.putInt("count", count);
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : new ItemStack(BuiltInRegistries.ITEM.byId(tag.getInt("id")), tag.getInt("count"));
    }
}
