// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public class Items {
    public static final Item WHEAT_SEEDS = new Item();
    public static final Item CARROT = new Item();
    public static final Item POTATO = new Item();
    public static final Item BEETROOT_SEEDS = new Item();
}
