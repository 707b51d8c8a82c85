/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.entity;

public enum EntityType { PLAYER, ARROW, DROPPED_ITEM, PRIMED_TNT, ZOMBIE, ARMOR_STAND }
