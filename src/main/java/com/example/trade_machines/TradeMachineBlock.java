/*
 * Ties a placed machine to its block entity and to the world's station list. Placing registers the
 * position, and breaking spills the storage and unregisters it. A right-click on the server first
 * sends the player every station, then opens the storage menu.
 */
package com.example.trade_machines;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Each placed machine is a station in TradeMachineData for as long as the block stands.
 */
public class TradeMachineBlock extends Block implements EntityBlock {
    public TradeMachineBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TradeMachineBlockEntity(pos, state);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Only the server's level keeps TradeMachineData, so a client-side placement changes
        // nothing.
        if (level instanceof ServerLevel serverLevel)
            TradeMachineData.get(serverLevel).addStation(pos);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A state change that keeps this block passes by; only a real replacement, such as
        // becoming air, spills the stock and drops the station.
        if (!state.is(newState.getBlock()) && level instanceof ServerLevel serverLevel) {
            if (level.getBlockEntity(pos) instanceof TradeMachineBlockEntity be) {
                for (int i = 0; i < be.inventory.getSlots(); i++) {
                    ItemStack stack = be.inventory.getStackInSlot(i);
                    // Each non-empty slot becomes one item entity centred on the block, one block
                    // above its base, so 12 diamonds in slot 7 at y 70 drop as one entity at y 71.
                    if (!stack.isEmpty())
                        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, stack));
                }
            }
            TradeMachineData.get(serverLevel).removeStation(pos);
        }
        // The spill has to run before this call, since the parent's removal is where the block
        // entity goes away.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The screen reads its trades from the client's copy of the stations, so they go first.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof TradeMachineBlockEntity be) {
            // The whole list goes out, not only this machine, and the client replaces its copy
            // with it.
            PacketDistributor.sendToPlayer(serverPlayer,
                    new TradeMachineSyncPayload(TradeMachineData.get(serverPlayer.serverLevel()).getStations()));
            serverPlayer.openMenu(be, pos);
        }
        // SUCCESS is returned on both sides; on the client no packet is sent and no menu opens.
        return InteractionResult.SUCCESS;
    }
}
