// Stand-in for the Minecraft server: its loaded worlds, online players, plug-ins and services.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final Map<String, World> worlds = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public List<Player> getOnlinePlayers() {
        return players;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public void addWorld(World world) {
        worlds.put(world.getName(), world);
    }

    /**
     * Ignores save and only drops the world from the map, whereas Bukkit saves it first when save
     * is true.
     */
    public boolean unloadWorld(String name, boolean save) {
        return worlds.remove(name) != null;
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public PluginCommand getPluginCommand(String name) {
        for (Plugin plugin : pluginManager.getPlugins())
            if (((JavaPlugin) plugin).getCommand(name) != null)
                return ((JavaPlugin) plugin).getCommand(name);
        return null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
