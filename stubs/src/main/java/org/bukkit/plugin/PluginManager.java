// Stand-in for Bukkit's PluginManager: enables plug-ins and hands each event to every handler of its type.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<JavaPlugin> plugins = new ArrayList<>();

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public void enablePlugin(Plugin plugin) {
        plugins.add((JavaPlugin) plugin);
        try {
            ((JavaPlugin) plugin).onEnable();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void disablePlugins() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
        HandlerList.unregisterAll();
        Bukkit.getScheduler().cancelTasks(null);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        HandlerList.register(listener);
    }

    /**
     * Handlers run in registration and reflection order; the annotation's priority and
     * ignoreCancelled, which Bukkit honours, are ignored here.
     */
    public void callEvent(Event event) {
        for (Listener listener : HandlerList.getRegisteredListeners()) {
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event))
                    continue;
                try {
                    method.setAccessible(true);
                    method.invoke(listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
