/*
 * Runs a repeating task that steps every placed game block through the frames of its animation. On
 * each pass it finds the blocks whose delay has elapsed since their last change and swaps each one
 * to its animation's next frame. When a block has no frames left, it is turned to air and dropped
 * from the game's block list. resetAll clears every block at once and sets a flag so that run
 * skips its work meanwhile.
 */
package com.teldara.knockbackffa.managers.blockanimations;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.game.GameBlock;
import com.teldara.knockbackffa.utility.ReflectionUtils;
import com.teldara.knockbackffa.utility.UMaterial;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class BlockAnimTask extends BukkitRunnable {
    private Method setDataMethod;
    private boolean resetting = false;
    public BlockAnimTask() {
        if (UMaterial.LEGACY) {
            try {
                // The data byte can only be set through reflection on legacy servers, so the
                // method is looked up once here and reused for every frame.
                setDataMethod = ReflectionUtils.getMethod(Block.class, "setData", Byte.class, Boolean.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // Creating an instance schedules it: the first run is immediate and later runs come every
        // 2 ticks, which is about 100 ms at 20 ticks per second.
        this.runTaskTimer(Main.getInstance(), 0L, 2L);
    }

    public void run() {
        if (Main.getInstance().getGame() == null || Main.getInstance().getGame().getBlocks().isEmpty() || resetting) {
            return;
        }
        for (int i = 0; i < Main.getInstance().getGame().getBlocks().size(); i++) {
            GameBlock gb = Main.getInstance().getGame().getBlocks().get(i);
            BlockAnimation ba = gb.getBlockAnimation();
            // A block becomes due once its delay has passed since it last changed; for example, a
            // last update at 10000 ms with a 1000 ms delay is due on the first run at or after
            // 11000 ms.
            long time = gb.getLastUpdate() + ba.getDelay();
            if (time <= System.currentTimeMillis()) {
                Block block = gb.getLoc().getBlock();
                if (ba.hasNext()) {
                    Block plate = block.getRelative(BlockFace.UP);
                    // A light weighted pressure plate resting on the block is removed before the
                    // block changes.
                    if (plate.getType() == UMaterial.LIGHT_WEIGHTED_PRESSURE_PLATE.getMaterial())
                        plate.setType(Material.AIR);
                    ItemStack is = ba.next();
                    // The false argument changes the block without applying physics updates.
                    block.setType(is.getType(), false);
                    if (UMaterial.LEGACY) {
                        try {
                            setDataMethod.invoke(block, is.getData().getData(), false);
                        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        block.setBlockData(block.getBlockData(), false);
                    }
                    // Restarts the delay window from now, ready for the following frame.
                    gb.setLastUpdate();
                } else {
                    block.setType(Material.AIR);
                    // The index steps back so that the element shifting into slot i after the
                    // removal is not skipped.
                    Main.getInstance().getGame().getBlocks().remove(i--);
                }
            }
        }
    }

    public void resetAll() {
        if (Main.getInstance().getGame() == null || Main.getInstance().getGame().getBlocks().isEmpty()) {
            return;
        }
        this.resetting = true;
        for (int i = 0; i < Main.getInstance().getGame().getBlocks().size(); i++) {
            GameBlock gb = Main.getInstance().getGame().getBlocks().get(i);
            Block b = gb.getLoc().getBlock();
            b.setType(Material.AIR);
        }
        Main.getInstance().getGame().getBlocks().clear();
        this.resetting = false;
    }
}
