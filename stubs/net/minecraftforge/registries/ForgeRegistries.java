// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public class ForgeRegistries {
    public static final Registry<Block> BLOCKS = new Registry<>();
    public static final Registry<Item> ITEMS = new Registry<>();

    // The game registers its own blocks and items before it loads any mod.
    static {
        vanilla(BLOCKS, "air", Blocks.AIR);
        vanilla(BLOCKS, "wheat", Blocks.WHEAT);
        vanilla(BLOCKS, "carrots", Blocks.CARROTS);
        vanilla(BLOCKS, "potatoes", Blocks.POTATOES);
        vanilla(BLOCKS, "beetroots", Blocks.BEETROOTS);
        vanilla(ITEMS, "wheat_seeds", Items.WHEAT_SEEDS);
        vanilla(ITEMS, "carrot", Items.CARROT);
        vanilla(ITEMS, "potato", Items.POTATO);
        vanilla(ITEMS, "beetroot_seeds", Items.BEETROOT_SEEDS);
    }

    private static <T> void vanilla(Registry<T> registry, String path, T value) {
        registry.register(new ResourceLocation("minecraft", path), value);
    }

    public static class Registry<T> {
        private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

        public void register(ResourceLocation key, T value) {
            // Registering works at any time here and a repeated key replaces the entry, whereas
            // Forge throws when registration comes too late or a name is registered twice.
            entries.put(key, value);
        }

        public Set<Map.Entry<ResourceLocation, T>> getEntries() {
            return entries.entrySet();
        }

        public ResourceLocation getKey(T value) {
            return entries.entrySet().stream().filter(entry -> entry.getValue() == value)
                .findFirst().orElseThrow().getKey();
        }
    }
}
