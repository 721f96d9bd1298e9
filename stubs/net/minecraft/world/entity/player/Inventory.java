// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 40;
    private final ItemStack[] items = new ItemStack[41];

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        // Slots past 40 throw here, whereas Minecraft's getItem returns ItemStack.EMPTY for them.
        return items[slot] == null ? ItemStack.EMPTY : items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
