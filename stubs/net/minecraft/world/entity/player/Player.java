// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Player {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    public static class Abilities {
        public boolean instabuild;
    }

    // The selected hotbar slot is slot 0.
    public ItemStack getMainHandItem() {
        // Minecraft reads whichever hotbar slot the player has selected instead.
        return inventory.getItem(0);
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }
}
