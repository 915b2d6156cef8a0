/*
 * Gives the editor an empty 45-slot inventory to drop items into, and turns its contents into shop
 * items when it closes. Clicks are not handled. Closing always schedules the item editor to reopen
 * at page 1 after 20 ticks, whether or not anything was placed.
 */
package me.sky.shop.base.editor;

import me.sky.shop.base.VillagerShop;
import me.sky.shop.base.items.VillagerItem;
import me.sky.shop.utils.Language;
import me.sky.shop.utils.menu.IStorage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class PlaceItemsGUI implements IStorage {

    private Inventory inv;
    private VillagerShop shop;
    private Plugin plugin;

    public PlaceItemsGUI(Player player, VillagerShop shop, Plugin plugin) {
        this.shop = shop;
        this.plugin = plugin;

        this.inv = Bukkit.createInventory(this, 45, "§4§lPlace items and close inventory");

        player.openInventory(inv);
    }

    @Override
    public void OnGUI(Player player, int slot, ItemStack item, ClickType clickType) {}

    @Override
    public void OnGUIClose(Player player) {
        // An empty inventory skips both the save and the NewItems message.
        if(!getInventory().isEmpty()) {
            for(ItemStack itemStack : getInventory().getContents()) {
                if(itemStack != null) {
                    // The stack size becomes the trade amount; the stored item itself is a single unit
                    VillagerItem item = new VillagerItem(itemStack);
                    // For example, a placed stack of 16 gives a trade amount of 16 with a stored
                    // item of size 1.
                    item.setAmount(itemStack.getAmount());
                    item.getItem().setAmount(1);
                    shop.addItem(item);
                }
            }
            shop.save(plugin);
            player.sendMessage(Language.get().getMessageWP("NewItems"));
        }

        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> new EditorItemsGUI(player, shop, plugin, 1), 20);

    }

    @Override
    public Inventory getInventory() {
        return inv;
    }
}
