package com.teldara.knockbackffa.config;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.utility.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the data folder. A missing file is copied from the jar resource of the same name,
 * and keys added to that resource are merged into an existing file. Defaults given with addDefault
 * are written on save.
 */
public class Config extends YamlConfiguration {

    private final File file;

    public Config(String name) {
        this.file = new File(Main.getInstance().getDataFolder(), name + ".yml");
        options().copyDefaults(true);
        InputStream resource = Main.getInstance().getResource(name + ".yml");
        if (resource != null && !file.exists()) {
            Main.getInstance().saveResource(name + ".yml", false);
        }
        reload();
        if (resource != null) {
            ConfigUpdater updater = new ConfigUpdater(this, resource);
            updater.update();
            updater.close();
        }
    }

    public void reload() {
        if (!file.exists()) {
            return;
        }
        try {
            load(file);
        } catch (IOException | InvalidConfigurationException e) {
            Utils.log("&cCould not load &f" + file.getName() + "&c: " + e.getMessage());
        }
    }

    public void save() {
        try {
            save(file);
        } catch (IOException e) {
            Utils.log("&cCould not save &f" + file.getName() + "&c: " + e.getMessage());
        }
    }
}
