// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block();
    public static final CropBlock WHEAT = new CropBlock();
    public static final CropBlock CARROTS = new CropBlock();
    public static final CropBlock POTATOES = new CropBlock();
    public static final CropBlock BEETROOTS = new CropBlock();
}
