// Stand-in.
package net.minecraft.world.level.block;

public class Blocks {
    /**
     * Not put in the block registry, unlike the game's air.
     */
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());
}
