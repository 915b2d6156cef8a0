/*
 * Wraps one YAML file on disk together with its loaded FileConfiguration. create() makes sure the
 * folder and the file exist and then loads it. saveConfig writes the in-memory values back, and
 * reloadConfig reads the file again. getConfig returns null until create or reloadConfig has run.
 */
package me.sky.shop.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * One YAML file. create() makes it from the plugin's resource of the same name when the jar holds
 * one, else empty.
 */
public class Config {

    private File file;
    private FileConfiguration config;
    private Plugin plugin;

    public Config(String folder, String fileName, Plugin plugin) {
        this.file = new File(folder, fileName);
        this.plugin = plugin;
    }

    public File toFile() {
        return file;
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void create() {
        try {
            // The folders are made first so that the copy or createNewFile has a place to write
            // into.
            file.getParentFile().mkdirs();
            if (!file.exists()) {
                InputStream resource = plugin.getResource(file.getName());
                if (resource != null)
                    Files.copy(resource, file.toPath());
                else
                    file.createNewFile();
            }
        } catch (IOException e) {
            // IO errors are printed and not thrown, so the load below still runs on whatever is on
            // disk.
            e.printStackTrace();
        }
        reloadConfig();
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(file);
    }
}
