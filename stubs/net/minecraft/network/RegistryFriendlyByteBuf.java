// Stand-in. The game's buffers wrap a netty buffer too.
package net.minecraft.network;

import io.netty.buffer.*;
import net.minecraft.core.BlockPos;

@SuppressWarnings("deprecation")
public class RegistryFriendlyByteBuf extends DuplicatedByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) { super(source); }

    public void writeBlockPos(BlockPos pos) { BlockPos.STREAM_CODEC.encode(this, pos); }
    public BlockPos readBlockPos() { return BlockPos.STREAM_CODEC.decode(this); }
}
