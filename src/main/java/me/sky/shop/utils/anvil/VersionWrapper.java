/*
 * Declares the server-specific steps of an anvil window: create the container, assign and send its
 * id, make it active, listen to its slots and expose it as a Bukkit inventory. Containers pass as
 * Object, which keeps callers on Bukkit types only.
 */
package me.sky.shop.utils.anvil;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public interface VersionWrapper {

    int getNextContainerId(Player player, Object container);
    void handleInventoryCloseEvent(Player player);
    void sendPacketOpenWindow(Player player, int containerId);
    void sendPacketCloseWindow(Player player, int containerId);
    void setActiveContainerDefault(Player player);
    void setActiveContainer(Player player, Object container);
    void setActiveContainerId(Object container, int containerId);
    void addActiveContainerSlotListener(Object container, Player player);
    Inventory toBukkitInventory(Object container);
    Object newContainerAnvil(Player player);

}
