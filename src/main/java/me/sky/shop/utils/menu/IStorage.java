/*
 * A menu that also hears when the player closes it; the click callback is unchanged.
 */
package me.sky.shop.utils.menu;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public interface IStorage extends IMenu {

    void OnGUI(Player player, int slot, ItemStack cursor, ClickType clickType);
    void OnGUIClose(Player player);
}
