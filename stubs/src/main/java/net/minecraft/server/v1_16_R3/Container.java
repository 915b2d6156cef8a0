// Stand-in for the server's container: a window id and its Bukkit view.
package net.minecraft.server.v1_16_R3;

import org.bukkit.inventory.InventoryView;

public class Container {

    public final int windowId;
    private final InventoryView bukkitView;

    public Container(int windowId, InventoryView bukkitView) {
        this.windowId = windowId;
        this.bukkitView = bukkitView;
    }

    public InventoryView getBukkitView() {
        return bukkitView;
    }

    public void addSlotListener(ICrafting listener) {
    }
}
