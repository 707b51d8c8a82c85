package com.teldara.knockbackffa.game;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.managers.blockanimations.BlockAnimation;
import com.teldara.knockbackffa.managers.blockanimations.BlockManager;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A block placed by a player. It gets its own cloned animation instance, and lastUpdate starts at
 * creation time.
 */
public class GameBlock {
	private final Player player;
	private final Location loc;
	private final BlockAnimation blockAnimation;
	private long lastUpdate = System.currentTimeMillis();
	public GameBlock(Player player, Location loc) {
		this(Main.getInstance().getDB().getCache(player), loc);
	}

	/**
	 * Creates a block using the animation selected in the player's cache,
	 * falling back to the first registered animation
	 *
	 * @param cache existing player from database
	 * @param loc   location of the block
	 */
	public GameBlock(Cache cache, Location loc) {
		this.player = cache.getPlayer();
		this.loc = loc;
		BlockAnimation ba = BlockManager.getInstance().getByName(cache.getBlock());
		// The fallback to index 0 needs at least one registered animation.
		this.blockAnimation = (ba == null) ? BlockManager.getInstance().getByIndex(0).clone() : ba.clone();

	}

	/**
	 * Creates a block with the given animation, falling back to the first
	 * registered animation
	 *
	 * @param player player to animate
	 * @param ba     animation to apply
	 * @param loc    location of the block
	 */
	public GameBlock(Player player, BlockAnimation ba, Location loc) {
		this.player = player;
		// Same fallback as the cache constructor: a null animation uses the first registered one.
		this.blockAnimation = (ba == null) ? BlockManager.getInstance().getByIndex(0).clone() : ba.clone();
		this.loc = loc;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getLoc() {
		return loc;
	}

	public BlockAnimation getBlockAnimation() {
		return blockAnimation;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	/**
	 * Stamps the current time, which callers can compare against getLastUpdate.
	 */
	public void setLastUpdate() {
		this.lastUpdate = System.currentTimeMillis();
	}
}
