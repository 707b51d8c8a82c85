/*
 * Loads block animations from the BlockAnimations config and starts the animation task the first
 * time it loads. Missing default entries are written to the config, which is saved and reloaded,
 * and then each key under Animations is parsed into a name, a delay and a list of block frames.
 * Frame entries that do not match a block material are logged and skipped. An animation left with
 * no frames is not registered. Lookups go by list index or by config key.
 */
package com.teldara.knockbackffa.managers.blockanimations;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.config.Config;
import com.teldara.knockbackffa.utility.UMaterial;
import com.teldara.knockbackffa.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.ItemStack;

public class BlockManager {

    private static BlockManager instance;

    public static BlockManager getInstance() {
        if (instance == null)
            instance = new BlockManager();
        return instance;
    }

    private final List<BlockAnimation> blockAnimations = new ArrayList<>();
    private BlockAnimTask blockAnimTask;
    private final Config config;
    private final Main plugin = Main.getInstance();

    public BlockManager() {
        this.config = new Config("BlockAnimations");
    }

    public void loadBlocks() {
        // The task is created only once, so calling loadBlocks again does not schedule extra
        // timers.
        if (blockAnimTask == null) blockAnimTask = new BlockAnimTask();
        // The list is cleared first so that a reload replaces the animations rather than adding to
        // them.
        blockAnimations.clear();
        config.addDefault("Animations.default.name", "&cDefault");
        // The default delay of 1000 means one frame per second, since BlockAnimTask adds this
        // value to a millisecond timestamp.
        config.addDefault("Animations.default.delay", 1000);
        config.addDefault("Animations.default.data", Arrays.asList("STAINED_CLAY:0", "STAINED_CLAY:2", "STAINED_CLAY:5",
                "STAINED_CLAY:4", "STAINED_CLAY:1", "STAINED_CLAY:14"));
        config.save();
        config.reload();
        for (String key : config.getConfigurationSection("Animations").getKeys(false)) {
            String name = config.getString("Animations." + key + ".name");
            long delay = config.getLong("Animations." + key + ".delay");
            List<ItemStack> blockdata = new ArrayList<>();
            for (String data : config.getStringList("Animations." + key + ".data")) {
                try {
                    // requireNonNull turns an unmatched name into a NullPointerException, so it
                    // lands in the same catch as a non-block material; the bad entry is logged and
                    // the rest of the list still loads.
                    ItemStack is = Objects.requireNonNull(UMaterial.match(data)).getItemStack();
                    if (is != null && is.getType().isBlock())
                        blockdata.add(is);
                    else
                        throw new IllegalArgumentException("Invalid block -> " + data);
                } catch (IllegalArgumentException | NullPointerException ex) {
                    Utils.log("&cBlockAnimation: &f" + key + " &c-> invalid block material detected: &f" + data.toUpperCase());
                }
            }
            // Skipping an empty list matters because BlockAnimation builds its icons from the
            // first frame.
            if (!blockdata.isEmpty())
                blockAnimations.add(new BlockAnimation(name, key, blockdata, delay));
            else
                Utils.log("&cBlockAnimation: &f" + key + " &c-> No loaded due to the block list is empty!");
        }
    }

    public BlockAnimation getByIndex(int index) {
        // Returns null when the index is at or past the end of the list.
        if (blockAnimations.isEmpty() || blockAnimations.size() <= index)
            return null;
        return blockAnimations.get(index);
    }

    /**
     * Matches the config key, ignoring case, not the display name.
     */
    public BlockAnimation getByName(String name) {
        if (blockAnimations.isEmpty())
            return null;
        for (BlockAnimation ba : blockAnimations)
            if (name.equalsIgnoreCase(ba.getIdentifier()))
                return ba;
        return null;
    }

    public List<BlockAnimation> getBlockAnimations() {
        return blockAnimations;
    }

    public BlockAnimTask getBlockAnimTask() {
        return blockAnimTask;
    }

    public Config getConfig() {
        return config;
    }
}
