/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();
    public static final Enchantment ARROW_KNOCKBACK = new Enchantment("ARROW_KNOCKBACK"), DURABILITY = new Enchantment("DURABILITY"),
            KNOCKBACK = new Enchantment("KNOCKBACK");
    private final String name;

    private Enchantment(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String getName() { return name; }
    public static Enchantment getByName(String name) { return BY_NAME.get(name); }

    @Override
    public String toString() { return name; }
}
