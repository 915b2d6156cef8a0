// Stand-in for Bukkit's JavaPlugin, with the loader that starts a plug-in from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private String name;

    public static JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        if (description.get("commands") instanceof Map)
            for (Object command : ((Map<?, ?>) description.get("commands")).keySet())
                plugin.commands.put((String) command, new PluginCommand((String) command));
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    /**
     * Only exact names listed under commands in plugin.yml are found; Bukkit also lowercases the
     * name and resolves aliases and the plugin-prefixed form.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}
