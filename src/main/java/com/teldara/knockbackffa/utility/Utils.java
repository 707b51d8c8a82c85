/*
 * Gathers helpers for & colour translation of strings and lists, a prefixed console log, item
 * building with names, lore and enchantments, a comma-separated location format and its reader,
 * item lookup from config ids, a BungeeCord Connect plugin message, and mm:ss time text. Items are
 * built through UMaterial, so legacy data values only take effect on pre-1.13 servers.
 */
package com.teldara.knockbackffa.utility;

import com.teldara.knockbackffa.Main;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Shared helpers: colours, console log, items, stored locations, BungeeCord transfers and times.
 */
public class Utils {

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> color(List<String> lines) {
        // Builds a new list, so the caller's list is only read.
        List<String> colored = new ArrayList<>();
        for (String line : lines) {
            colored.add(color(line));
        }
        return colored;
    }

    public static void log(String message) {
        Bukkit.getConsoleSender().sendMessage(color("&8[&dKnockbackFFA&8] &r" + message));
    }

    /**
     * Each enchant is "NAME[:level]", e.g. "ARROW_KNOCKBACK:2"; an unknown name is skipped.
     */
    public static ItemStack buildItem(String name, UMaterial material, int amount, int data, String... enchants) {
        // The data value is applied only when UMaterial.LEGACY is true, and amount goes straight
        // into the stack.
        ItemStack item = new ItemStack(material.getMaterial(), amount, (short) (UMaterial.LEGACY ? data : 0));
        for (String enchant : enchants) {
            String[] split = enchant.split(":");
            Enchantment enchantment = Enchantment.getByName(split[0].toUpperCase());
            if (enchantment != null) {
                // The level after the colon defaults to 1, addUnsafeEnchantment accepts levels
                // above the vanilla maximum, and a non-numeric level throws NumberFormatException.
                item.addUnsafeEnchantment(enchantment, split.length > 1 ? Integer.parseInt(split[1]) : 1);
            }
        }
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(color(name));
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack buildItem(String name, UMaterial material, List<String> lore) {
        ItemStack item = buildItem(name, material, 1, 0);
        ItemMeta meta = item.getItemMeta();
        meta.setLore(color(lore));
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack buildItem(String name, UMaterial material) {
        return buildItem(name, material, 1, 0);
    }

    /**
     * "world,x,y,z,yaw,pitch". With block true the coordinates are whole block numbers, which the
     * readers offset to the block's centre.
     */
    public static String locToString(Location loc, boolean block) {
        // With block true, a location at 5.7, 65.0, 5.2 is written as world,5,65,5,yaw,pitch; with
        // false the doubles keep their decimals, such as 3.0.
        String xyz = block ? loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ() : loc.getX() + "," + loc.getY() + "," + loc.getZ();
        return loc.getWorld().getName() + "," + xyz + "," + loc.getYaw() + "," + loc.getPitch();
    }

    public static Location locFromString(String text) {
        String[] split = text.split(",");
        Location loc = new Location(Bukkit.getWorld(split[0]), Double.parseDouble(split[1]), Double.parseDouble(split[2]), Double.parseDouble(split[3]));
        // Text holding only world,x,y,z keeps the Location's default yaw and pitch of 0.
        if (split.length >= 6) {
            loc.setYaw(Float.parseFloat(split[4]));
            loc.setPitch(Float.parseFloat(split[5]));
        }
        return loc;
    }

    /**
     * "NAME" or "NAME:data", in modern or pre-1.13 naming. Null when nothing matches.
     */
    public static ItemStack matchItem(String id) {
        UMaterial uMaterial = UMaterial.match(id);
        if (uMaterial != null) {
            return uMaterial.getItemStack();
        }
        // For ids outside UMaterial, the part before any colon is uppercased and looked up
        // directly, the data value is dropped, and the stack has an amount of 1.
        Material material = Material.getMaterial(id.split(":")[0].toUpperCase());
        return material == null ? null : new ItemStack(material);
    }

    /**
     * Asks BungeeCord to move the player to the given server.
     */
    public static void connect(Player player, String server) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF("Connect");
            out.writeUTF(server);
        } catch (IOException e) {
            log("&cCould not send &f" + player.getName() + " &cto " + server);
            return;
        }
        // The payload is two UTF strings, "Connect" then the server name, sent on the BungeeCord
        // channel through the player's own connection.
        player.sendPluginMessage(Main.getInstance(), "BungeeCord", bytes.toByteArray());
    }

    /**
     * Seconds as "mm:ss", e.g. 125 gives "02:05".
     */
    public static String format(int seconds) {
        // Minutes are not wrapped into hours, so 6000 seconds gives "100:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
