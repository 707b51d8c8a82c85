/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Scoreboard;

/** An online player; what it would see and hear is printed as "[name] ...". */
public class Player extends Entity implements CommandSender, ProjectileSource, InventoryHolder {
    private final String name;
    private final boolean op;
    /** Permissions given to the player. */
    public final Set<String> permissions = new HashSet<>();
    /** The plugin.yml whose permission defaults apply. */
    public static PluginDescriptionFile permissionDefaults;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Spigot spigot = new Spigot();
    private GameMode gameMode = GameMode.SURVIVAL;
    private Inventory openInventory;
    private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
    private double health = 20;
    private float walkSpeed = 0.2f;
    private boolean allowFlight, flying, online = true;
    private int foodLevel = 20, noDamageTicks;
    private Player lastDamager;

    public Player(String name, boolean op, Location location) {
        // Built from the bare name bytes, so it matches neither an online-mode UUID nor Bukkit's
        // offline one, which hashes "OfflinePlayer:" plus the name.
        super(EntityType.PLAYER, UUID.nameUUIDFromBytes(name.getBytes()), location);
        this.name = name;
        this.op = op;
    }

    private void show(String text) { Bukkit.getServer().print("[" + name + "] " + text); }

    @Override
    public String getName() { return name; }

    @Override
    public void sendMessage(String message) { show(message); }

    @Override
    public boolean hasPermission(String permission) {
        // An op passes every check here, even for a permission whose default is false, whereas in
        // Bukkit a false default denies ops unless the permission is set.
        if (op || permissions.stream().anyMatch(permission::equalsIgnoreCase)) return true;
        String def = permissionDefaults == null ? "op" : permissionDefaults.getPermissionDefault(permission);
        return def.equals("true") || def.equals("not op");
    }

    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    @Override
    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
    public void updateInventory() { }
    public Inventory getOpenInventory() { return openInventory; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public double getHealth() { return health; }
    /**
     * Always 20 here, while Bukkit reads the player's max health attribute.
     */
    public double getMaxHealth() { return 20; }
    public float getWalkSpeed() { return walkSpeed; }
    public void setWalkSpeed(float speed) { walkSpeed = speed; }
    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean allow) { allowFlight = allow; if (!allow) flying = false; }
    public boolean isFlying() { return flying; }
    public void setFlying(boolean flying) { this.flying = flying; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int level) { foodLevel = level; }
    public void setNoDamageTicks(int ticks) { noDamageTicks = ticks; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    public Player getKiller() { return lastDamager; }
    public Map<PotionEffectType, PotionEffect> effects() { return effects; }
    public Spigot spigot() { return spigot; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
    public boolean addPotionEffect(PotionEffect effect) { return addPotionEffect(effect, false); }

    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (!force && effects.containsKey(effect.getType()) && effects.get(effect.getType()).getAmplifier() > effect.getAmplifier()) return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    @Override
    public boolean teleport(Location to) { return teleport(to, PlayerTeleportEvent.TeleportCause.PLUGIN); }

    public boolean teleport(Location to, PlayerTeleportEvent.TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, to.clone(), cause);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        // A destination changed by a listener is not used, whereas Bukkit teleports to the event's
        // getTo().
        location = to.clone();
        return true;
    }

    /** Health at or below 0 kills the player. */
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) throw new IllegalArgumentException("Health must be between 0 and 20, was " + health);
        this.health = health;
        if (health <= 0 && !dead) die();
    }

    private void die() {
        dead = true;
        List<ItemStack> drops = new ArrayList<>();
        Arrays.stream(inventory.getContents()).filter(Objects::nonNull).forEach(drops::add);
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops, name + " died");
        Bukkit.getPluginManager().callEvent(event);
        if (event.getDeathMessage() != null) Bukkit.getServer().getOnlinePlayers().forEach(p -> p.sendMessage(event.getDeathMessage()));
        // The drops are only printed and never spawned as items, unlike a real death, which drops
        // them at the player's location.
        show("died" + (event.getDrops().isEmpty() ? "" : ", dropping " + event.getDrops()));
        inventory.clear();
        inventory.setArmorContents(null);
        effects.clear();
    }

    public void kickPlayer(String message) {
        show("kicked: " + message);
        Bukkit.getServer().quit(this);
    }

    /**
     * Fires no InventoryCloseEvent, which Bukkit sends when a plugin closes a player's inventory.
     */
    public void closeInventory() { openInventory = null; }

    public void openInventory(Inventory inventory) {
        InventoryOpenEvent event = new InventoryOpenEvent(this, inventory);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) openInventory = inventory;
    }

    public void playSound(Location loc, Sound sound, float volume, float pitch) { show("sound: " + sound); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { show("title: " + title + " | " + subtitle); }

    public void spawnParticle(Particle particle, Location loc, int count, double ox, double oy, double oz, double extra) {
        show("particle: " + particle + " at " + loc);
    }

    /** A BungeeCord "Connect" is printed, and the proxy moves the player off this server. */
    public void sendPluginMessage(Plugin plugin, String channel, byte[] message) {
        // Bukkit throws ChannelNotRegisteredException for this case, and this stub throws
        // IllegalArgumentException.
        if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(plugin, channel)) {
            throw new IllegalArgumentException("Channel " + channel + " is not registered by " + plugin.getName());
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
            String sub = in.readUTF();
            show("plugin message " + channel + ": " + sub + " " + in.readUTF());
            if (channel.equals("BungeeCord") && sub.equals("Connect")) {
                Bukkit.getScheduler().runTask(null, () -> { if (online) Bukkit.getServer().quit(this); });
            }
        } catch (IOException e) {
            show("plugin message " + channel + ": " + message.length + " bytes");
        }
    }

    /** Spigot's extras. */
    public class Spigot {
        public void respawn() {
            if (!dead) return;
            PlayerRespawnEvent event = new PlayerRespawnEvent(Player.this, new Location(getWorld(), 0.5, 64, 0.5));
            Bukkit.getPluginManager().callEvent(event);
            dead = false;
            health = 20;
            lastDamager = null;
            fallDistance = 0;
            location = event.getRespawnLocation().clone();
            show("respawned at " + location);
        }

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            show((type == ChatMessageType.ACTION_BAR ? "actionbar: " : "") + BaseComponent.toLegacyText(components));
        }
    }

    /** A walk to the location, after its move event. */
    public void moveTo(Location to) { location = to.clone(); }

    /** Applies a damage event the listeners let through; false when they cancel it. */
    public boolean damage(EntityDamageEvent event, Player damager) {
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            show("hit cancelled (" + event.getCause() + ")");
            return false;
        }
        setLastDamageCause(event);
        if (damager != null) lastDamager = damager;
        show("took " + event.getDamage() + " damage (" + event.getCause() + ")");
        setHealth(Math.max(0, health - event.getDamage()));
        return true;
    }
}
