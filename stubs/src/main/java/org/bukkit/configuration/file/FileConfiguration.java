/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A root section read from and written to YAML through snakeyaml. */
public class FileConfiguration extends ConfigurationSection {
    private ConfigurationSection defaults;
    private boolean copyDefaults;

    @Override
    protected ConfigurationSection defaults() { return defaults; }

    public void addDefault(String key, Object value) {
        if (defaults == null) defaults = new FileConfiguration();
        defaults.set(key, value);
    }

    public FileConfiguration options() { return this; }
    public FileConfiguration copyDefaults(boolean copy) { copyDefaults = copy; return this; }

    public void loadFromString(String text) throws InvalidConfigurationException {
        map.clear();
        try {
            Object data = new Yaml().load(text);
            // Top-level YAML that is not a map leaves this configuration empty, where Bukkit's
            // YamlConfiguration throws InvalidConfigurationException.
            if (data instanceof Map) ((Map<?, ?>) data).forEach((k, v) -> set(String.valueOf(k), v));
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }

    public String saveToString() {
        if (copyDefaults && defaults != null) {
            for (String key : defaults.getKeys(true)) {
                if (!defaults.isConfigurationSection(key) && raw(key) == null) set(key, defaults.get(key));
            }
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(toMap());
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }
}
