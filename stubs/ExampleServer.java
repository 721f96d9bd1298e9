// Example host for the stand-in: plays the game's part and runs AutoSowMod on a row of crops.
import com.example.autosow.AutoSowMod;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class ExampleServer {
    public static void main(String[] args) {
        int count = args.length > 0 ? Integer.parseInt(args[0]) : 2;
        // As the loader does; the stand-in's registries hold the vanilla blocks and items by then.
        new AutoSowMod();
        Level level = new Level(false);
        Player player = new Player();
        Item[] items = {Items.WHEAT_SEEDS, Items.CARROT, Items.POTATO, Items.BEETROOT_SEEDS};
        // Four grown crops, then a young wheat.
        CropBlock[] row = {Blocks.WHEAT, Blocks.CARROTS, Blocks.POTATOES, Blocks.BEETROOTS, Blocks.WHEAT};
        for (int i = 0; i < items.length; i++) {
            player.getInventory().setItem(i, new ItemStack(items[i], count));
        }
        for (int x = 0; x < row.length; x++) {
            level.setBlock(new BlockPos(x, 64, 0), row[x].getStateForAge(x < 4 ? 7 : 0), 3);
            level.breakBlock(new BlockPos(x, 64, 0), player);
        }
        for (int tick = 0; tick < 3; tick++) {
            level.tick();
        }
        for (int x = 0; x < row.length; x++) {
            BlockState state = level.getBlockState(new BlockPos(x, 64, 0));
            System.out.println(ForgeRegistries.BLOCKS.getKey(state.getBlock()).getPath() + " age " + state.age());
        }
        for (int i = 0; i < items.length; i++) {
            System.out.println(ForgeRegistries.ITEMS.getKey(items[i]).getPath() + " left " + player.getInventory().getItem(i).getCount());
        }
        System.out.println("second break cancelled: " + level.breakBlock(new BlockPos(0, 64, 0), player));
    }
}
