/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** plugin.yml: main class, version, authors, commands and permission defaults. */
public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream in) { this.yaml = new Yaml().load(in); }

    public String getName() { return String.valueOf(yaml.get("name")); }
    public String getMain() { return String.valueOf(yaml.get("main")); }
    public String getVersion() { return String.valueOf(yaml.get("version")); }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (yaml.get("authors") != null) authors.addAll((List<String>) yaml.get("authors"));
        return authors;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yaml.get("commands");
        return commands == null ? new LinkedHashMap<>() : commands;
    }

    /** The permission's default: true, false, op or not op; op when plugin.yml does not say. */
    @SuppressWarnings("unchecked")
    public String getPermissionDefault(String permission) {
        Map<String, Map<String, Object>> perms = (Map<String, Map<String, Object>>) yaml.get("permissions");
        Object def = perms == null || perms.get(permission) == null ? null : perms.get(permission).get("default");
        return def == null ? "op" : String.valueOf(def);
    }
}
