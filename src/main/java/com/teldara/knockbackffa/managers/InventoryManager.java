/*
 * Lazily created singleton that keeps players' items by UUID while they play. backupInv stores
 * copies of the main and armour arrays, and restoreInv puts them back and deletes the entry, so
 * each backup is restored at most once.
 */
package com.teldara.knockbackffa.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps a player's inventory and armour aside while they play, and gives them back on leave.
 */
public class InventoryManager {

    private static InventoryManager instance;

    public static InventoryManager getInstance() {
        if (instance == null) instance = new InventoryManager();
        return instance;
    }

    /**
     * Index 0 holds the main contents and index 1 holds the armour.
     */
    private final Map<UUID, ItemStack[][]> backups = new HashMap<>();

    public void backupInv(Player player) {
        // A second backup before a restore overwrites the first. clone copies only the arrays, and
        // the ItemStack objects in them are shared.
        backups.put(player.getUniqueId(), new ItemStack[][]{
                player.getInventory().getContents().clone(), player.getInventory().getArmorContents().clone()});
    }

    public void restoreInv(Player player) {
        ItemStack[][] backup = backups.remove(player.getUniqueId());
        // A player with no backup keeps whatever inventory they have.
        if (backup == null) return;
        player.getInventory().clear();
        player.getInventory().setContents(backup[0]);
        player.getInventory().setArmorContents(backup[1]);
        // Sends the restored items to the client at once.
        player.updateInventory();
    }
}
