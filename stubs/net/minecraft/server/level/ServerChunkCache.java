// Stand-in. Every chunk is loaded.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.status.ChunkStatus;

public class ServerChunkCache {
    public void getChunk(int x, int z, ChunkStatus status, boolean load) {}
}
