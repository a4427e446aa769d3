// Stand-in.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    /**
     * Ignores flags and always returns true, while the game returns false when nothing changed.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        old.onRemove(this, pos, state, false);
        blockEntities.remove(pos);
        states.put(pos, state);
        state.onPlace(this, pos, old, false);
        if (state.getBlock() instanceof EntityBlock block)
            blockEntities.put(pos, block.newBlockEntity(pos, state));
        return true;
    }
}
