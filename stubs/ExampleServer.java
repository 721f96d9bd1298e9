// Example host for the stand-in: plays the game's part and runs AutoSowMod on a row of crops.
import com.example.autosow.AutoSowMod;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ExampleServer {
    public static void main(String[] args) {
        int count = args.length > 0 ? Integer.parseInt(args[0]) : 2;
        // As the loader does, then the server.
        new AutoSowMod();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        Level level = new Level(false);
        Player player = new Player();
        Item[] items = {Items.WHEAT_SEEDS, Items.CARROT, Items.POTATO, Items.BEETROOT_SEEDS};
        CropBlock[] row = {Blocks.WHEAT, Blocks.CARROTS, Blocks.POTATOES, Blocks.BEETROOTS};
        for (int x = 0; x < row.length; x++) {
            player.getInventory().setItem(x, new ItemStack(items[x], count));
            level.setBlock(new BlockPos(x, 64, 0), row[x].getStateForAge(7), Block.UPDATE_ALL);
            level.breakBlock(new BlockPos(x, 64, 0), player);
        }
        level.tick();
        for (int x = 0; x < row.length; x++) {
            Block block = level.getBlockState(new BlockPos(x, 64, 0)).getBlock();
            System.out.println(ForgeRegistries.BLOCKS.getKey(block).getPath() + ", " + player.getInventory().getItem(x).getCount() + " left");
        }
        System.out.println("second break cancelled: " + level.breakBlock(new BlockPos(0, 64, 0), player));
    }
}
