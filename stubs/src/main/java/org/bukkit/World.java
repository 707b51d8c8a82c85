/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** A world of blocks (air until set) and entities; particles, sounds and explosions are printed. */
public class World {
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public Material typeAt(int x, int y, int z) { return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR); }

    public void setTypeAt(int x, int y, int z, Material type) {
        if (type == Material.AIR) blocks.remove(x + "," + y + "," + z);
        else blocks.put(x + "," + y + "," + z, type);
    }

    public List<Entity> getEntities() { return entities; }

    public List<Player> getPlayers() {
        return Bukkit.getServer().getOnlinePlayers().stream().filter(p -> p.getWorld() == this).collect(Collectors.toList());
    }

    /** Adds the entity unless a listener cancels its spawn. */
    public <T extends Entity> T add(T entity) {
        EntitySpawnEvent event = new EntitySpawnEvent(entity);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            entity.remove();
        } else {
            entities.add(entity);
            Bukkit.getServer().print("[world] spawned " + entity.getType() + " at " + entity.getLocation());
        }
        return entity;
    }

    public <T extends Entity> T spawn(Location loc, Class<T> type) {
        try {
            return add(type.getConstructor(Location.class).newInstance(loc.clone()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type, e);
        }
    }

    /**
     * The spread argument is ignored, so the arrow flies exactly along direction times speed,
     * while Bukkit scatters it randomly by the spread.
     */
    public Arrow spawnArrow(Location loc, Vector direction, float speed, float spread) {
        Arrow arrow = new Arrow(loc.clone());
        arrow.setVelocity(direction.multiply(speed));
        return add(arrow);
    }

    public Item dropItem(Location loc, ItemStack item) { return add(new Item(loc.clone(), item)); }

    /**
     * Only prints and returns true, so no blocks break, no fire is set and no entity is hurt,
     * unlike Bukkit's explosion.
     */
    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        Bukkit.getServer().print(String.format("[world] explosion at %.1f %.1f %.1f power %.1f", x, y, z, power));
        return true;
    }

    public <T> void playEffect(Location loc, Effect effect, T data) {
        Bukkit.getServer().print("[world] effect " + effect + " " + data + " at " + loc);
    }

    public void playSound(Location loc, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("[world] sound " + sound + " at " + loc);
    }

    public void spawnParticle(Particle particle, Location loc, int count, double ox, double oy, double oz, double extra) {
        Bukkit.getServer().print("[world] particle " + particle + " x" + count + " at " + loc);
    }

    public <T> void spawnParticle(Particle particle, Location loc, int count, double ox, double oy, double oz, T data) {
        Bukkit.getServer().print("[world] particle " + particle + " x" + count + " (" + data + ") at " + loc);
    }
}
