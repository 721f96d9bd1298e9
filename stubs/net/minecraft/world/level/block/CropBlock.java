// Stand-in for Minecraft's CropBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    public BlockState getStateForAge(int age) {
        return new BlockState(this, age);
    }

    public boolean isMaxAge(BlockState state) {
        // Always 7 here, though Minecraft's beetroots are fully grown at age 3.
        return state.age() == 7;
    }
}
