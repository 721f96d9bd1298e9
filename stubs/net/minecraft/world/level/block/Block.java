// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_ALL = 3;

    public BlockState defaultBlockState() {
        // A new state is built on each call, whereas Minecraft returns one shared instance.
        return new BlockState(this, 0);
    }
}
