/*
 * Builds a lobby hotbar item from the LobbyItems.<key> config section: the name and lore are
 * color-converted, all item flags are added, and the slot is kept alongside the stack. get logs
 * and returns null when itemId is missing or Utils.matchItem finds no item.
 */
package com.teldara.knockbackffa.game;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.utility.Utils;

import java.util.List;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GameItem {

	private final String key;
	private final ItemStack item;
	private final int slot;

	public GameItem(String key, ItemStack item, int slot) {
		this.key = key;
		this.item = item;
		this.slot = slot;
	}

	public String getKey() {
		return key;
	}

	public ItemStack getItem() {
		return item;
	}

	public int getSlot() {
		return slot;
	}

	public static GameItem get(String key) {
		String name = Main.getInstance().getConfig().getString("LobbyItems." + key + ".name", "");
		List<String> lore = Main.getInstance().getConfig().getStringList("LobbyItems." + key + ".lore");
		// Config slots count from 1 and are stored from 0, so slot 1, or a missing slot, gives
		// index 0.
		int slot = Main.getInstance().getConfig().getInt("LobbyItems." + key + ".slot", 1) - 1;
		String itemId = Main.getInstance().getConfig().getString("LobbyItems." + key + ".itemId", null);

		if (itemId == null) {
			Utils.log("&cInvalid ItemID for LobbyItem Key=&f" + key);
			return null;
		}

		ItemStack itemStack = Utils.matchItem(itemId);
		if (itemStack == null) {
			Utils.log("&cItemID cannot be matched for LobbyItem Key=&f" + key);
			return null;
		}

		ItemMeta meta = itemStack.getItemMeta();
		meta.setDisplayName(Utils.color(name));
		meta.setLore(Utils.color(lore));
		meta.addItemFlags(ItemFlag.values());
		itemStack.setItemMeta(meta);

		return new GameItem(key, itemStack, slot);
	}

}
