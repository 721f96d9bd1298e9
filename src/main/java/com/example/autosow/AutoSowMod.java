package com.example.autosow;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("autosow")
public class AutoSowMod {
    public static final String MOD_ID = "autosow";

    // Các loại cây trồng và hạt giống tương ứng
    private static final Map<Block, Item> CROP_TO_SEED_MAP = new HashMap<>();

    // Lưu trữ các vị trí trồng cây gần đây để tránh phá vỡ liên tiếp
    private final Map<List<Object>, Integer> recentlyPlanted = new ConcurrentHashMap<>();
    private static final int PROTECTION_TICKS = 20;

    public AutoSowMod() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    // Other mods' crops are registered after this mod is constructed.
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        initializeCropMapping();
    }

    private void initializeCropMapping() {
        // Ánh xạ cây trồng sang hạt giống
        ForgeRegistries.BLOCKS.getEntries().stream()
            .filter(entry -> entry.getValue() instanceof CropBlock)
            .forEach(entry -> {
                Block cropBlock = entry.getValue();
                ResourceLocation cropId = ForgeRegistries.BLOCKS.getKey(cropBlock);
                String blockName = cropId.getPath();

                ForgeRegistries.ITEMS.getEntries().stream()
                    .filter(itemEntry -> {
                        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(itemEntry.getValue());
                        String itemName = itemId.getPath();
                        // The match is a substring search on registry paths. Crop "wheat" matches
                        // "wheat_seeds", and the first match in registry order wins. Crops with no
                        // such item get no entry and are never replanted.
                        return itemName.contains(blockName) &&
                               (itemName.contains("seeds") || itemName.contains("seed"));
                    })
                    .findFirst()
                    .ifPresent(seedEntry -> {
                        CROP_TO_SEED_MAP.put(cropBlock, seedEntry.getValue());
                    });
            });

        // Ánh xạ cố định cho các cây trồng vanilla (ghi đè kết quả tìm kiếm ở trên)
        CROP_TO_SEED_MAP.put(Blocks.WHEAT, Items.WHEAT_SEEDS);
        // Carrots and potatoes are replanted with the crop item itself. These fixed entries are
        // written after the search, so they replace whatever it found.
        CROP_TO_SEED_MAP.put(Blocks.CARROTS, Items.CARROT);
        CROP_TO_SEED_MAP.put(Blocks.POTATOES, Items.POTATO);
        CROP_TO_SEED_MAP.put(Blocks.BEETROOTS, Items.BEETROOT_SEEDS);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Breaks reported on a non-Level accessor are ignored.
        if (!(event.getLevel() instanceof Level level)) return;

        Player player = event.getPlayer();
        BlockPos pos = event.getPos();
        BlockState state = event.getState();

        // Chỉ xử lý phía máy chủ
        if (level.isClientSide()) return;

        // Kiểm tra xem vị trí này có vừa mới được trồng cây không
        if (recentlyPlanted.containsKey(List.of(level, pos))) {
            // While a position of this level is in recentlyPlanted, breaking it is cancelled, so a
            // freshly replanted crop cannot be knocked out during the protection window.
            event.setCanceled(true);
            return;
        }

        // Kiểm tra xem khối phá vỡ có phải là cây trồng đã trưởng thành không
        if (state.getBlock() instanceof CropBlock crop) {
            // Only fully grown crops are replanted. Breaking a young crop falls through untouched.
            if (crop.isMaxAge(state)) {
                Item seedItem = CROP_TO_SEED_MAP.get(crop);

                if (seedItem != null) {
                    ItemStack seeds = findSeedsForCrop(player, seedItem);

                    if (!seeds.isEmpty()) {
                        // Chờ đến khi khối đã bị phá (thành không khí) rồi trồng lại, tối đa MAX_WAIT_TICKS tick
                        Level worldLevel = level; // Lưu reference để dùng trong anonymous class
                        MinecraftForge.EVENT_BUS.register(new Object() {
                            // The copy is immutable, so later changes to a mutable event position
                            // cannot move the target.
                            private final BlockPos plantPos = pos.immutable();
                            private final CropBlock cropBlock = crop;
                            private final ItemStack seedStack = seeds;
                            private final Player playerEntity = player;
                            private final Level targetLevel = worldLevel; // Để biết cần xử lý level nào
                            private int ticksWaited = 0;
                            private static final int MAX_WAIT_TICKS = 5;

                            @SubscribeEvent
                            public void onLevelTick(TickEvent.LevelTickEvent event) {
                                // Only the level where the break happened counts, and only once
                                // per tick at END. Without this, other dimensions would advance
                                // ticksWaited.
                                if (event.phase == TickEvent.Phase.END && event.level == targetLevel) {
                                    ticksWaited++;

                                    // Replanting waits for the block to become air after the
                                    // break. If it is still not air after MAX_WAIT_TICKS, the
                                    // listener gives up without planting or using a seed.
                                    if (targetLevel.getBlockState(plantPos).isAir() || ticksWaited >= MAX_WAIT_TICKS) {
                                        if (targetLevel.getBlockState(plantPos).isAir()) {
                                            if (!playerEntity.getAbilities().instabuild) {
                                                // Creative players (instabuild) replant without
                                                // using a seed. Otherwise one item comes off the
                                                // stack located at break time.
                                                seedStack.shrink(1);
                                            }

                                            // UPDATE_ALL notifies neighbours and sends the change
                                            // to clients. The crop is placed at its default state,
                                            // its youngest age.
                                            targetLevel.setBlock(plantPos, cropBlock.defaultBlockState(), Block.UPDATE_ALL);
                                            // Protection starts only once the crop is actually
                                            // placed, and counts down on this level's ticks.
                                            recentlyPlanted.put(List.of(targetLevel, plantPos), PROTECTION_TICKS);
                                        }

                                        // This one-shot listener always removes itself, whether or
                                        // not it planted, so it never stays registered past the
                                        // wait.
                                        MinecraftForge.EVENT_BUS.unregister(this);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END && !event.level.isClientSide()) {
            Iterator<Map.Entry<List<Object>, Integer>> it = recentlyPlanted.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<List<Object>, Integer> entry = it.next();
                if (entry.getKey().get(0) != event.level) continue;
                // An entry starting at PROTECTION_TICKS = 20 is removed on its 20th decrement.
                int timeLeft = entry.getValue() - 1;

                if (timeLeft <= 0) {
                    it.remove();
                } else {
                    entry.setValue(timeLeft);
                }
            }
        }
    }

    /**
     * The search checks the main hand, then the offhand, then every inventory slot. It returns the
     * stack held there, or ItemStack.EMPTY when none matches.
     */
    private ItemStack findSeedsForCrop(Player player, Item seedItem) {
        // Kiểm tra tay chính và tay phụ trước
        if (player.getMainHandItem().is(seedItem)) {
            return player.getMainHandItem();
        }

        if (player.getOffhandItem().is(seedItem)) {
            return player.getOffhandItem();
        }

        // Kiểm tra kho đồ của người chơi
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(seedItem)) {
                return stack;
            }
        }

        return ItemStack.EMPTY;
    }

}
