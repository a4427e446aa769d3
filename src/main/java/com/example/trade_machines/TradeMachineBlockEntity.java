/*
 * Holds a machine's 54-slot storage and saves and loads it under one tag key. It hands that same
 * handler to each server-side menu, so moving items in the menu edits the stored stock directly.
 */
package com.example.trade_machines;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public class TradeMachineBlockEntity extends BlockEntity implements MenuProvider {
    public final ItemStackHandler inventory = new ItemStackHandler(54) {
        @Override
        protected void onContentsChanged(int slot) {
            // Marking the entity changed on every slot change is what gets the new contents
            // written with the world.
            setChanged();
        }
    };

    public TradeMachineBlockEntity(BlockPos pos, BlockState state) {
        super(TradeMachines.TRADE_MACHINE_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Save and load must use the same "Inventory" key; the block test round-trips 30 emeralds
        // through it.
        tag.put("Inventory", inventory.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.trade_machines.trade_machine");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // worldPosition lets the menu check the player's reach; the client builds its own empty
        // storage instead.
        return new TradeMachineMenu(containerId, playerInventory, this.worldPosition, this.inventory);
    }
}
