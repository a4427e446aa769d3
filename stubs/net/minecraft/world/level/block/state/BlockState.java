// Stand-in.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.*;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block block) { super(block); }
}
