/*
 * Implements VersionWrapper against the server internals of the v1_16_R3 package. Each method
 * casts the Bukkit player to the server's player entity, or casts the Object argument to a server
 * Container, and acts on it directly. AnvilGUI calls these methods to build an anvil container,
 * send the open and close window packets and swap the player's active container.
 */
package me.sky.shop.utils.anvil;

import net.minecraft.server.v1_16_R3.ChatMessage;
import net.minecraft.server.v1_16_R3.Container;
import net.minecraft.server.v1_16_R3.ContainerAnvil;
import net.minecraft.server.v1_16_R3.Containers;
import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.PacketPlayOutCloseWindow;
import net.minecraft.server.v1_16_R3.PacketPlayOutOpenWindow;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.event.CraftEventFactory;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Wrapper1_16_R3 implements VersionWrapper {

    private EntityPlayer toNMS(Player player) {
        // Every method goes through this cast, so the player must be the server's own CraftPlayer.
        return ((CraftPlayer) player).getHandle();
    }

    // The container takes its id when it is made
    @Override
    public int getNextContainerId(Player player, Object container) {
        return ((Container) container).windowId;
    }

    @Override
    public void handleInventoryCloseEvent(Player player) {
        // Fires Bukkit's InventoryCloseEvent for the container the player has active at that
        // moment.
        CraftEventFactory.handleInventoryCloseEvent(toNMS(player));
    }

    @Override
    public void sendPacketOpenWindow(Player player, int containerId) {
        // The window is sent with a fixed title, and containerId must match the id the anvil
        // container holds.
        toNMS(player).playerConnection.sendPacket(new PacketPlayOutOpenWindow(containerId, Containers.ANVIL, new ChatMessage("Repair & Name")));
    }

    @Override
    public void sendPacketCloseWindow(Player player, int containerId) {
        toNMS(player).playerConnection.sendPacket(new PacketPlayOutCloseWindow(containerId));
    }

    @Override
    public void setActiveContainerDefault(Player player) {
        // defaultContainer is the player's own inventory view, so after this no custom container
        // is active.
        toNMS(player).activeContainer = toNMS(player).defaultContainer;
    }

    @Override
    public void setActiveContainer(Player player, Object container) {
        toNMS(player).activeContainer = (Container) container;
    }

    // Since 1.14 the window id is final and given to the container when it is made
    @Override
    public void setActiveContainerId(Object container, int containerId) {
    }

    @Override
    public void addActiveContainerSlotListener(Object container, Player player) {
        ((Container) container).addSlotListener(toNMS(player));
    }

    @Override
    public Inventory toBukkitInventory(Object container) {
        // The top inventory of the container's view is the anvil itself, not the player's
        // inventory below it.
        return ((Container) container).getBukkitView().getTopInventory();
    }

    @Override
    public Object newContainerAnvil(Player player) {
        // nextContainerCounter advances the player's window counter and gives the new id to the
        // container, and getNextContainerId reads that id back later.
        return new ContainerAnvil(toNMS(player).nextContainerCounter(), toNMS(player).inventory);
    }
}
