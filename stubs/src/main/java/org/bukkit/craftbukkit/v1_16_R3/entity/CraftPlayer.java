// Stand-in for CraftBukkit's player: the open inventory is the server player's active container.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import net.minecraft.server.v1_16_R3.Container;
import net.minecraft.server.v1_16_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R3.event.CraftEventFactory;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftPlayer extends Player {

    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(String name, boolean op, Location location) {
        super(name, op, location);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public InventoryView getOpenInventory() {
        return handle.activeContainer.getBukkitView();
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        handle.activeContainer = new Container(handle.nextContainerCounter(), new InventoryView(inventory, getInventory(), this));
        // Prints the title where CraftBukkit sends an open-window packet.
        System.out.println(getName() + ": opened " + getOpenInventory().getTitle());
        return getOpenInventory();
    }

    @Override
    public void closeInventory() {
        if (handle.activeContainer == handle.defaultContainer)
            return;
        String title = getOpenInventory().getTitle();
        CraftEventFactory.handleInventoryCloseEvent(handle);
        handle.activeContainer = handle.defaultContainer;
        // Prints where CraftBukkit sends a close-window packet.
        System.out.println(getName() + ": closed " + title);
    }
}
