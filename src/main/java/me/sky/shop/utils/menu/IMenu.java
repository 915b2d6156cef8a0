/*
 * An inventory holder that receives each click with the player, slot, cursor item and click type.
 */
package me.sky.shop.utils.menu;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public interface IMenu extends InventoryHolder {

    void OnGUI(Player player, int slot, ItemStack cursor, ClickType clickType);

}
