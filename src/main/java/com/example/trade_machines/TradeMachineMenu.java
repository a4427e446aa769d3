/*
 * Lays out the machine's storage beside the player's inventory, moves stacks between them on
 * shift-click, and stays open while the player is in reach of the block. Both sides build it
 * through the four-argument constructor. The server passes the block entity's handler; the client
 * passes a position read off the opening buffer.
 */
package com.example.trade_machines;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Slots 0-53 are the storage, 54-80 the player's inventory, 81-89 the hotbar, where renderBg draws them.
 */
public class TradeMachineMenu extends AbstractContainerMenu {
    private static final int STORAGE_SLOTS = 54;
    public final BlockPos pos;

    // Client side: the position comes from the buffer that opened the menu.
    public TradeMachineMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf data) {
        // The client gets a fresh empty handler of the same size, never the machine's own one.
        this(containerId, playerInventory, data.readBlockPos(), new ItemStackHandler(STORAGE_SLOTS));
    }

    public TradeMachineMenu(int containerId, Inventory playerInventory, BlockPos pos, ItemStackHandler storage) {
        super(TradeMachines.TRADE_MACHINE_MENU.get(), containerId);
        this.pos = pos;
        for (int row = 0; row < 6; ++row)
            for (int col = 0; col < 9; ++col)
                this.addSlot(new SlotItemHandler(storage, col + row * 9, 276 + col * 18, 18 + row * 18));
        // Inventory indices 9-35 are the main grid, so menu slot 54 maps to inventory slot 9.
        for (int row = 0; row < 3; ++row)
            for (int col = 0; col < 9; ++col)
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 276 + col * 18, 140 + row * 18));
        // Hotbar slots 0-8 come last, so menu slot 81 is inventory slot 0 and 89 is slot 8.
        for (int col = 0; col < 9; ++col)
            this.addSlot(new Slot(playerInventory, col, 276 + col * 18, 198));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem())
            return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // From storage the stack fills the player's slots from the end, so 30 emeralds leaving
        // storage slot 0 land in inventory slot 8 when it is free. From the player side, storage
        // is filled from slot 0.
        boolean moved = index < STORAGE_SLOTS
                ? this.moveItemStackTo(stack, STORAGE_SLOTS, this.slots.size(), true)
                : this.moveItemStackTo(stack, 0, STORAGE_SLOTS, false);
        // Nothing moved, and EMPTY tells the caller there is nothing more to shift.
        if (!moved)
            return ItemStack.EMPTY;
        // moveItemStackTo shrinks stack in place; an emptied stack is set as EMPTY so the slot
        // reads as free.
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return inReach(player, pos);
    }

    static boolean inReach(Player player, BlockPos pos) {
        // The limit is 64 squared, i.e. 8 blocks from the block centre; from (-3, 70, 12) to a
        // machine at (-5, 70, 12) the value is 2.25 + 0.25 + 0.25 = 2.75.
        return player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0;
    }
}
