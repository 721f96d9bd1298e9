/*
 * JUnit tests that drive AutoSowMod only through the event bus: each test sets crops in a Level,
 * breaks them as a player, ticks the level and then reads back the blocks and the seed counts. An
 * age-7 crop broken on a server level should come back at age 0 after one tick, paid with one
 * matching item unless the player is creative. The fields are new for each test, but the bus and
 * the registries are static and outlive it.
 */
package com.example.autosow;

import static org.junit.Assert.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.*;

public class AutoSowModTest {
    private final AutoSowMod mod = new AutoSowMod();
    private final Player player = new Player();
    /**
     * Needs player from the line above, as field initializers run in order. Slot 9 starts each
     * test with three wheat seeds.
     */
    private final ItemStack seeds = give(9, Items.WHEAT_SEEDS, 3);
    private Level level = new Level(false);

    @Before
    public void start() {
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    @After
    public void unload() {
        // The bus is static, so without this each test's mod would also handle later tests'
        // events.
        MinecraftForge.EVENT_BUS.unregister(mod);
    }

    @Test
    public void loadFindsSeedsByNameThenFixedEntries() {
        // Another mod's crop, registered after the mods are constructed.
        CropBlock rice = new CropBlock();
        Item riceSeeds = new Item();
        ForgeRegistries.BLOCKS.register(new ResourceLocation("othermod", "rice"), rice);
        ForgeRegistries.ITEMS.register(new ResourceLocation("othermod", "rice_seeds"), riceSeeds);
        // Posted again because the @Before post came before rice was registered.
        start();
        ItemStack riceStack = give(10, riceSeeds, 1);
        ItemStack carrots = give(11, Items.CARROT, 1);
        assertEquals(0, replant(0, rice, 7));
        assertEquals(0, replant(1, Blocks.CARROTS, 7));
        // Each crop took its one item: rice took its rice_seeds and carrots took a carrot.
        assertEquals(0, riceStack.getCount() + carrots.getCount());
    }

    @Test
    public void replantUsesOneSeedUnlessCreative() {
        assertEquals(0, replant(0, Blocks.WHEAT, 7));
        player.getAbilities().instabuild = true;
        assertEquals(0, replant(1, Blocks.WHEAT, 7));
        // Three seeds, one taken in survival and none in creative: 3 - 1 = 2.
        assertEquals(2, seeds.getCount());
    }

    @Test
    public void protectCancelsBreaksForTwentyTicks() {
        replant(0, Blocks.WHEAT, 7);
        // breakBlock returns true when the break was cancelled, which leaves the new crop in
        // place.
        assertTrue(level.breakBlock(at(0), player));
        // Ticks of another level don't count.
        tick(new Level(false), 19);
        tick(level, 19);
        assertTrue(level.breakBlock(at(0), player));
        // The replant happened on the tick inside replant, so this is the twentieth own-level tick
        // since then, and the protection ends.
        tick(level, 1);
        assertFalse(level.breakBlock(at(0), player));
    }

    @Test
    public void noReplantForYoungCropMissingSeedOrClientLevel() {
        // -1 means the spot stayed air: age 6 is not grown, and the player holds no carrot.
        assertEquals(-1, replant(0, Blocks.WHEAT, 6));
        assertEquals(-1, replant(1, Blocks.CARROTS, 7));
        level = new Level(true);
        assertEquals(-1, replant(0, Blocks.WHEAT, 7));
        assertEquals(3, seeds.getCount());
    }

    @Test
    public void waitGivesUpAfterFiveTicksOfItsOwnLevel() {
        BlockState grown = Blocks.WHEAT.getStateForAge(7);
        // Each spot stays filled for five ticks: of another level, then of its own.
        for (int x = 0; x < 2; x++) {
            level.setBlock(at(x), grown, Block.UPDATE_ALL);
            level.breakBlock(at(x), player);
            level.setBlock(at(x), grown, Block.UPDATE_ALL);
            tick(x == 0 ? new Level(false) : level, 5);
            level.setBlock(at(x), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            // At x = 0 this is the first own-level tick, so wheat is planted; at x = 1 five
            // own-level ticks have already ended the wait.
            level.tick();
        }
        assertEquals(Blocks.WHEAT.defaultBlockState(), level.getBlockState(at(0)));
        assertTrue(level.getBlockState(at(1)).isAir());
        assertEquals(2, seeds.getCount());
    }

    @Test
    public void mainHandPaysFirstThenOffhandThenInventory() {
        ItemStack main = give(0, Items.WHEAT_SEEDS, 1);
        ItemStack offhand = give(Inventory.SLOT_OFFHAND, Items.WHEAT_SEEDS, 1);
        replant(0, Blocks.WHEAT, 7);
        assertEquals(0, main.getCount());
        // A used-up stack no longer counts as seeds.
        replant(1, Blocks.WHEAT, 7);
        assertEquals(0, offhand.getCount());
        assertEquals(3, seeds.getCount());
    }

    private ItemStack give(int slot, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        // The stack itself is stored, so the returned reference shows what the mod leaves in it.
        player.getInventory().setItem(slot, stack);
        return stack;
    }

    private static BlockPos at(int x) {
        return new BlockPos(x, 64, 0);
    }

    private static void tick(Level target, int times) {
        for (int i = 0; i < times; i++) {
            target.tick();
        }
    }

    // Breaks a crop of that age, ticks once, and returns the age of the same crop there then, or -1.
    private int replant(int x, CropBlock crop, int age) {
        level.setBlock(at(x), crop.getStateForAge(age), Block.UPDATE_ALL);
        level.breakBlock(at(x), player);
        level.tick();
        BlockState state = level.getBlockState(at(x));
        return state.getBlock() == crop ? state.age() : -1;
    }
}
