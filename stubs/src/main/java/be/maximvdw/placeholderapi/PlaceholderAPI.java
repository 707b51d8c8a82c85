/* Stand-in for MVdWPlaceholderAPI: placeholders register, and replace fills {name} through them. */
package be.maximvdw.placeholderapi;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class PlaceholderAPI {
    private static final Map<String, PlaceholderReplacer> PLACEHOLDERS = new LinkedHashMap<>();

    public static boolean registerPlaceholder(Plugin plugin, String placeholder, PlaceholderReplacer replacer) {
        PLACEHOLDERS.put(placeholder.toLowerCase(), replacer);
        return true;
    }

    public static String replacePlaceholders(Player player, String text) {
        for (Map.Entry<String, PlaceholderReplacer> e : PLACEHOLDERS.entrySet()) {
            if (text.contains("{" + e.getKey() + "}")) {
                text = text.replace("{" + e.getKey() + "}", e.getValue().onPlaceholderReplace(new PlaceholderReplaceEvent(player, e.getKey())));
            }
        }
        return text;
    }
}
