package me.sky.shop.utils;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

/**
 * The messages of plugins/<plugin>/messages.yml, made from the default in the jar at the first
 * start.
 */
public class Language {

    private static Language language;

    private Config config;

    public Language(Plugin plugin) {
        language = this;
        config = new Config("plugins/" + plugin.getName(), "messages.yml", plugin);
        config.create();
    }

    public static Language get() {
        return language;
    }

    public String getMessage(String key) {
        return ChatColor.translateAlternateColorCodes('&', config.getConfig().getString(key));
    }

    // The message behind the prefix
    public String getMessageWP(String key) {
        return getMessage("Prefix") + getMessage(key);
    }

    public Config getConfig() {
        return config;
    }

    public void set(String key, String value) {
        config.getConfig().set(key, value);
        config.saveConfig();
    }
}
