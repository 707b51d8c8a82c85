/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A section of YAML keys; paths use '.', and unset values fall back to the root's defaults. */
public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String path;

    protected ConfigurationSection() { this.root = this; this.path = ""; }

    private ConfigurationSection(ConfigurationSection root, String path) { this.root = root; this.path = path; }

    /** Defaults for the whole tree; only a FileConfiguration has them. */
    protected ConfigurationSection defaults() { return null; }

    private String full(String key) { return path.isEmpty() ? key : path + "." + key; }

    public Object get(String key) { return get(key, null); }

    /** The value set here, without the defaults. */
    protected Object raw(String key) {
        int dot = key.indexOf('.');
        if (dot < 0) return map.get(key);
        Object sub = map.get(key.substring(0, dot));
        return sub instanceof ConfigurationSection ? ((ConfigurationSection) sub).raw(key.substring(dot + 1)) : null;
    }

    public Object get(String key, Object def) {
        Object value = raw(key);
        ConfigurationSection defaults = root.defaults();
        // Root defaults are consulted even when def is passed, while Bukkit's get(path, def) gives
        // def for an unset value and uses defaults only through get(path).
        if (value == null && defaults != null) value = defaults.get(full(key), null);
        return value == null ? def : value;
    }

    public void set(String key, Object value) {
        int dot = key.indexOf('.');
        if (dot >= 0) {
            String head = key.substring(0, dot);
            if (!(map.get(head) instanceof ConfigurationSection)) {
                if (value == null) return;
                createSection(head);
            }
            ((ConfigurationSection) map.get(head)).set(key.substring(dot + 1), value);
        } else if (value == null) {
            map.remove(key);
        } else if (value instanceof Map) {
            ConfigurationSection section = createSection(key);
            ((Map<?, ?>) value).forEach((k, v) -> section.set(String.valueOf(k), v));
        } else if (value instanceof ConfigurationSection) {
            set(key, ((ConfigurationSection) value).toMap());
        } else {
            map.put(key, value);
        }
    }

    public ConfigurationSection createSection(String key) {
        int dot = key.indexOf('.');
        if (dot >= 0) {
            String head = key.substring(0, dot);
            ConfigurationSection sub = map.get(head) instanceof ConfigurationSection ? (ConfigurationSection) map.get(head) : createSection(head);
            return sub.createSection(key.substring(dot + 1));
        }
        ConfigurationSection section = new ConfigurationSection(root, full(key));
        map.put(key, section);
        return section;
    }

    public boolean contains(String key) { return get(key) != null; }
    public boolean isConfigurationSection(String key) { return get(key) instanceof ConfigurationSection; }

    public ConfigurationSection getConfigurationSection(String key) {
        Object value = get(key);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection) {
                ((ConfigurationSection) e.getValue()).getKeys(true).forEach(k -> keys.add(e.getKey() + "." + k));
            }
        }
        return keys;
    }

    public String getString(String key) { return getString(key, null); }

    public String getString(String key, String def) {
        Object value = get(key);
        return value == null || value instanceof ConfigurationSection ? def : String.valueOf(value);
    }

    public int getInt(String key) { return getInt(key, 0); }
    public int getInt(String key, int def) { return get(key) instanceof Number ? ((Number) get(key)).intValue() : def; }
    public long getLong(String key) { return get(key) instanceof Number ? ((Number) get(key)).longValue() : 0; }
    public double getDouble(String key) { return get(key) instanceof Number ? ((Number) get(key)).doubleValue() : 0; }
    public boolean getBoolean(String key) { return getBoolean(key, false); }
    public boolean getBoolean(String key, boolean def) { return get(key) instanceof Boolean ? (Boolean) get(key) : def; }

    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        // Every element is turned into text here, nulls and maps included, while Bukkit keeps only
        // strings and primitive wrappers.
        if (get(key) instanceof List) ((List<?>) get(key)).forEach(o -> list.add(String.valueOf(o)));
        return list;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((k, v) -> out.put(k, v instanceof ConfigurationSection ? ((ConfigurationSection) v).toMap() : v));
        return out;
    }
}
