// Stand-in.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {}

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {}

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    /**
     * Holds no settings, unlike the game's builder.
     */
    public static class Properties {
        public static Properties of() { return new Properties(); }
    }

    // The host reaches a block through its state.
    public abstract static class BlockStateBase {
        private final Block block;

        protected BlockStateBase(Block block) { this.block = block; }

        public Block getBlock() { return block; }
        public boolean is(Block block) { return this.block == block; }

        public void onPlace(Level level, BlockPos pos, BlockState old, boolean moved) { block.onPlace((BlockState) this, level, pos, old, moved); }
        public void onRemove(Level level, BlockPos pos, BlockState next, boolean moved) { block.onRemove((BlockState) this, level, pos, next, moved); }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
            return block.useWithoutItem((BlockState) this, level, hit.getBlockPos(), player, hit);
        }
    }
}
