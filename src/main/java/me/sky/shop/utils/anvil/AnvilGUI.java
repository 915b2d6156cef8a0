/*
 * Opens an anvil window for a player by building the server's anvil container through a
 * VersionWrapper, puts a paper named with the starting text in the left slot and listens for
 * clicks until the anvil closes. The constructor first closes whatever the player has open, then
 * registers the inner listener, and only then opens the new window. closeInventory and the close
 * handler share the open flag, so whichever path closes the anvil first is the one that
 * unregisters the listener.
 */
package me.sky.shop.utils.anvil;

import java.util.function.BiFunction;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * An anvil opened through the server internals for text input. The typed name goes to the
 * function when the result is clicked: null accepts it and closes the anvil, any other text is
 * shown as the result's name for a retry.
 */
public class AnvilGUI {

    /**
     * These are raw slot numbers of the anvil: 0 is the left input and 2 is the result.
     */
    private static final int SLOT_LEFT = 0;
    private static final int SLOT_RESULT = 2;

    private final VersionWrapper wrapper = new Wrapper1_16_R3();
    private final Listener listener = new AnvilListener();
    private Player player;
    private BiFunction<Player, String, String> function;
    private Inventory inventory;
    private int containerId;
    private boolean open;

    public AnvilGUI(Plugin plugin, Player player, String insert, BiFunction<Player, String, String> function) {
        this.player = player;
        this.function = function;

        ItemStack paper = new ItemStack(Material.PAPER);
        ItemMeta meta = paper.getItemMeta();
        meta.setDisplayName(insert);
        paper.setItemMeta(meta);

        // This fires the close event for the player's current inventory and falls back to the
        // player's own inventory before the anvil takes its place.
        wrapper.handleInventoryCloseEvent(player);
        wrapper.setActiveContainerDefault(player);
        Bukkit.getPluginManager().registerEvents(listener, plugin);

        Object container = wrapper.newContainerAnvil(player);
        inventory = wrapper.toBukkitInventory(container);
        inventory.setItem(SLOT_LEFT, paper);
        // The id was given to the container when newContainerAnvil built it, so the open-window
        // packet and the container carry the same id.
        containerId = wrapper.getNextContainerId(player, container);
        wrapper.sendPacketOpenWindow(player, containerId);
        wrapper.setActiveContainer(player, container);
        wrapper.setActiveContainerId(container, containerId);
        // The slot listener makes the server send the anvil's slot contents, the paper included,
        // to the player.
        wrapper.addActiveContainerSlotListener(container, player);
        open = true;
    }

    public void closeInventory() {
        // Not open any more when the function has opened another inventory
        if (!open)
            return;
        open = false;
        // The flag is cleared and the listener removed before the close event fires below, so
        // OnClose plays no part in this path.
        HandlerList.unregisterAll(listener);
        wrapper.handleInventoryCloseEvent(player);
        wrapper.setActiveContainerDefault(player);
        wrapper.sendPacketCloseWindow(player, containerId);
    }

    private class AnvilListener implements Listener {

        @EventHandler
        public void OnClick(InventoryClickEvent event) {
            if (!event.getInventory().equals(inventory))
                return;
            // Every click in the anvil is cancelled, so no item can be taken out of it; clicks in
            // other inventories return above untouched.
            event.setCancelled(true);
            ItemStack result = inventory.getItem(SLOT_RESULT);
            // Only a click on a result item that is present goes on to the function.
            if (event.getRawSlot() != SLOT_RESULT || result == null)
                return;
            // The result's display name holds the text the player typed.
            String retry = function.apply(player, result.getItemMeta().getDisplayName());
            if (retry == null) {
                closeInventory();
                return;
            }
            // The returned text, for example the hint Must be a number!, becomes the result's
            // name, and the anvil stays open for another try.
            ItemMeta meta = result.getItemMeta();
            meta.setDisplayName(retry);
            result.setItemMeta(meta);
        }

        @EventHandler
        public void OnClose(InventoryCloseEvent event) {
            // A close that the player makes unregisters the listener here; the open check skips
            // the case where closeInventory has already done so.
            if (open && event.getInventory().equals(inventory)) {
                open = false;
                HandlerList.unregisterAll(this);
            }
        }
    }
}
