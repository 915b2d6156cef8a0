// Stand-in for Bukkit's HandlerList: the registered listeners, in one list for every event.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;

public class HandlerList {

    private static final List<Listener> listeners = new ArrayList<>();

    public static void register(Listener listener) {
        listeners.add(listener);
    }

    public static List<Listener> getRegisteredListeners() {
        return new ArrayList<>(listeners);
    }

    public static void unregisterAll(Listener listener) {
        listeners.remove(listener);
    }

    public static void unregisterAll() {
        listeners.clear();
    }
}
