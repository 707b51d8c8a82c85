/*
 * Merges default YAML read from a stream into an existing Config. Keys missing from the config are
 * copied in with their default values, and sections found in both are walked recursively. Values
 * already present are kept. The result is saved and reloaded, and close must be called afterwards
 * to release the stream reader.
 */
package com.teldara.knockbackffa.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigUpdater {

    private final Config config;
    private final YamlConfiguration yamlConfiguration;
    protected final InputStreamReader in;

    public ConfigUpdater(Config config, InputStream defStream) {
        this.config = config;
        this.in = new InputStreamReader(defStream);
        // The whole default stream is parsed here, once, when the updater is built.
        this.yamlConfiguration = YamlConfiguration.loadConfiguration(in);
    }

    public void update() {

        for (final String key : yamlConfiguration.getKeys(false)) {
            // A missing top-level key takes the whole default value, including any nested section.
            if (!config.contains(key)) {
                config.set(key, yamlConfiguration.get(key));
            } else {
                // Only sections are recursed into; an existing scalar value is left as the user
                // set it.
                if (yamlConfiguration.isConfigurationSection(key)) {
                    // If the user has a scalar where the default has a section, createSection
                    // replaces it with an empty section, which updateKeys then fills with every
                    // default key.
                    if (!config.isConfigurationSection(key)) {
                        config.createSection(key);
                    }
                    updateKeys(config.getConfigurationSection(key),
                            yamlConfiguration.getConfigurationSection(key));
                }
            }
        }
        // Saving before reloading means the reloaded config includes the keys that were added.
        config.save();
        config.reload();

    }
    protected void updateKeys(ConfigurationSection section, ConfigurationSection def) {
        for (final String key : def.getKeys(false)) {
            if (!section.contains(key)) {
                // Adds only the missing key at this depth; existing sibling values stay unchanged.
                section.set(key, def.get(key));
            } else {
                if (def.isConfigurationSection(key)) {
                    if (!section.isConfigurationSection(key)) {
                        section.createSection(key);
                    }
                    updateKeys(section.getConfigurationSection(key),
                            def.getConfigurationSection(key));
                }
            }
        }
    }

    /**
     * Closes the reader over the default stream; an IOException is printed, not thrown.
     */
    public void close() {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
