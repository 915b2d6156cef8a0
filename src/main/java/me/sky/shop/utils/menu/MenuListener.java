package me.sky.shop.utils.menu;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Hands clicks in an IMenu's inventory to its OnGUI, and the closing of an IStorage to its
 * OnGUIClose. Only an IStorage lets items be moved.
 */
public class MenuListener implements Listener {

    @EventHandler
    public void OnClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof IMenu))
            return;
        IMenu menu = (IMenu) event.getInventory().getHolder();
        if (!(menu instanceof IStorage))
            event.setCancelled(true);
        if (event.getRawSlot() < event.getInventory().getSize())
            menu.OnGUI((Player) event.getWhoClicked(), event.getRawSlot(), event.getCursor(), event.getClick());
    }

    @EventHandler
    public void OnClose(InventoryCloseEvent event) {
        if (event.getInventory().getHolder() instanceof IStorage)
            ((IStorage) event.getInventory().getHolder()).OnGUIClose((Player) event.getPlayer());
    }
}
