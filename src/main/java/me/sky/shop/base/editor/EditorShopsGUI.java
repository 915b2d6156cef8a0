/*
 * Shows the shop manager's shops as emerald items whose lore gives the id, menu size, item count
 * and location, and opens EditShopGUI for the shop whose slot is clicked. Shops are read from the
 * plugin cast to Main, so that plugin must be the Main instance. The slot-to-shop map is filled
 * while the menu is built, so a click acts on the shop that was shown at that moment.
 */
package me.sky.shop.base.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sky.shop.Main;
import me.sky.shop.base.VillagerShop;
import me.sky.shop.utils.Language;
import me.sky.shop.utils.menu.IMenu;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Lists the first 45 shops on a single 54-slot page. Slot 45 opens the message editor and slot 49
 * closes.
 */
public class EditorShopsGUI implements IMenu {

    private Inventory inv;
    private Plugin plugin;
    /**
     * Only slots that received a shop are keys, so clicks on the bottom row or on empty slots do
     * nothing.
     */
    private Map<Integer, VillagerShop> shops = new HashMap<>();

    public EditorShopsGUI(Player player, Plugin plugin) {
        this.plugin = plugin;

        this.inv = Bukkit.createInventory(this, 54, Language.get().getMessage("ShopsEditor"));

        // Shop i goes in slot i above the bottom row and there is no paging. The bottom row is
        // written after this loop.
        for (int i = 0; i < 45 && i < ((Main) plugin).getShopManager().getShops().size(); i++) {
            inv.setItem(i, constructShop(((Main) plugin).getShopManager().getShops().get(i)));
            shops.put(i, ((Main) plugin).getShopManager().getShops().get(i));
        }

        // The close and message-editor buttons are placed before the pane fill, so the fill loop
        // skips their slots.
        inv.setItem(49, constructItem(Material.ENDER_EYE, Language.get().getMessage("CloseItem"), new ArrayList<>()));

        inv.setItem(45, constructItem(Material.WRITABLE_BOOK, Language.get().getMessage("EditMessages"), new ArrayList<>()));

        for (int i = 45; i < 54; i++) {
            if (inv.getItem(i) == null) {
                inv.setItem(i, constructItem(Material.GREEN_STAINED_GLASS_PANE, " ", new ArrayList<>()));
            }
        }


        player.openInventory(inv);
    }

    private ItemStack constructItem(Material mat, String name, List<String> lore) {
        ItemStack i = new ItemStack(mat);
        ItemMeta meta = i.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        i.setItemMeta(meta);
        return i;
    }

    @Override
    public void OnGUI(Player player, int slot, ItemStack i, ClickType clickType) {
        if(slot == 49) {
            player.closeInventory();
            return;
        }

        if(slot == 45) {
            new EditorMessagesGUI(player, plugin, 1);
            return;
        }

        // Button slots are handled first; slots 45 and 49 are never keys in shops because the loop
        // stops at slot 44.
        if(!shops.containsKey(slot)) return;

        new EditShopGUI(player, shops.get(slot), plugin);
    }

    private ItemStack constructShop(VillagerShop shop) {
        ItemStack i = new ItemStack(Material.EMERALD);
        ItemMeta meta = i.getItemMeta();
        // getName already translates & codes, so the display name shows in colour.
        meta.setDisplayName(shop.getName());
        List<String> lore = new ArrayList<>();
        lore.add("§7ID: §a" + shop.getId());
        lore.add("§7Menu Size: §a" + shop.getMenuSize());
        lore.add("§7Items: §a" + shop.getItems().size());
        // The location shows the world name, then x, y, z, yaw and pitch each to one decimal
        // place, for example world, 10.5, 64.0, -3.2, 90.0, 0.0.
        lore.add("§7Location: §a" + String.format("%s, %.1f, %.1f, %.1f, %.1f, %.1f",
                shop.getLoc().getWorld().getName(),
                shop.getLoc().getX(),
                shop.getLoc().getY(),
                shop.getLoc().getZ(),
                shop.getLoc().getYaw(),
                shop.getLoc().getPitch()));
        lore.add("");
        lore.add("§7Click to edit");
        meta.setLore(lore);
        i.setItemMeta(meta);
        return i;
    }

    @Override
    public Inventory getInventory() {
        return inv;
    }
}
