// Stand-in for CraftBukkit's event factory: the close event of the player's open container.
package org.bukkit.craftbukkit.v1_16_R3.event;

import net.minecraft.server.v1_16_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class CraftEventFactory {

    public static void handleInventoryCloseEvent(EntityPlayer human) {
        if (human.activeContainer != human.defaultContainer)
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(human.activeContainer.getBukkitView()));
    }
}
