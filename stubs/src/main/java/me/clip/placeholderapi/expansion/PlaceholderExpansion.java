/* Stand-in for PlaceholderAPI: expansions register, and setPlaceholders replaces %identifier_name% through them. */
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public boolean persist() { return false; }
    public boolean canRegister() { return true; }
    /**
     * Abstract here, while in PlaceholderAPI it returns null unless overridden.
     */
    public abstract String onPlaceholderRequest(Player player, String identifier);

    public boolean register() {
        if (!canRegister()) return false;
        PlaceholderAPI.expansions().put(getIdentifier().toLowerCase(), this);
        return true;
    }
}
