/*
 * Lists a shop's items for editing, one page at a time, in a menu the shop's own size, with the
 * bottom row used as a navigation bar. Each page maps its slots to the VillagerItem shown there,
 * so a click finds its item without recomputing the page offset. Left-clicking an item opens
 * VillagerItemEditorGUI, shift-right-clicking removes it and redraws the page, and the add button
 * opens PlaceItemsGUI. Every page change builds a new instance, which opens itself.
 */
package me.sky.shop.base.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sky.shop.base.VillagerShop;
import me.sky.shop.base.items.VillagerItem;
import me.sky.shop.utils.Language;
import me.sky.shop.utils.menu.IMenu;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class EditorItemsGUI implements IMenu {

    private Inventory inv;
    private VillagerShop shop;
    private Plugin plugin;
    /**
     * Maps a slot number to the item shown in it; only filled slots have entries, so clicks on
     * panes and empty slots are ignored.
     */
    private Map<Integer, VillagerItem> items = new HashMap<>();
    private int page;

    public EditorItemsGUI(Player player, VillagerShop shop, Plugin plugin, int page) {
        this.page = page;
        this.shop = shop;
        this.plugin = plugin;

        this.inv = Bukkit.createInventory(this, shop.getMenuSize(), shop.getName());

        // The last row holds the navigation bar, so a page shows menuSize - 9 items
        int perPage = shop.getMenuSize() - 9;
        // The loop covers at most perPage slots, and the check inside skips slots past the end of
        // the list. With a 54-slot menu (45 per page) and 50 items, page 1 fills slots 0-44 with
        // items 0-44 and page 2 fills slots 0-4 with items 45-49.
        for (int i = 0; i < (shop.getItems().size() > perPage ? perPage : shop.getItems().size()); i++) {
            if (i + (page - 1) * perPage < shop.getItems().size()) {
                inv.setItem(i, constructShopItem(shop.getItems().get(i + (page - 1) * perPage)));
                items.put(i, shop.getItems().get(i + (page - 1) * perPage));
            }
        }

        // For a 54-slot menu the bar puts previous at 45, add at 47, close at 49 and next at 53;
        // smaller sizes use the same offsets from the end.
        inv.setItem(shop.getMenuSize()-5, constructItem(Material.ENDER_EYE, Language.get().getMessage("CloseItem"), new ArrayList<>()));

        inv.setItem(shop.getMenuSize()-9, constructItem(Material.PAPER, Language.get().getMessage("PreviousPage"), new ArrayList<>()));

        inv.setItem(shop.getMenuSize()-7, constructItem(Material.GOLD_INGOT, Language.get().getMessage("AddItem"), new ArrayList<>()));

        inv.setItem(shop.getMenuSize()-1, constructItem(Material.PAPER, Language.get().getMessage("NextPage"), new ArrayList<>()));

        // Bar slots not taken by a button get a glass pane with a blank name.
        for (int i = shop.getMenuSize() - 9; i < shop.getMenuSize(); i++) {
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
        if(slot == shop.getMenuSize()-5) {
            player.closeInventory();
            return;
        }

        if(slot == shop.getMenuSize()-9) {
            // Previous stays on page 1 rather than going to page 0.
            new EditorItemsGUI(player, shop, plugin, page == 1 ? page : page-1);
            return;
        }
        if(slot == shop.getMenuSize()-1) {
            // Next only advances while items remain past this page: with 45 per page and 50 items,
            // page 1 goes to 2 because 50 > 45, while page 2 stays because 50 is not above 90.
            new EditorItemsGUI(player, shop, plugin, shop.getItems().size() > (shop.getMenuSize()-9)*page ? page+1 : page);
            return;
        }
        if(slot == shop.getMenuSize()-7) {
            new PlaceItemsGUI(player, shop, plugin);
            return;
        }


        // The button slots are checked first, so they work even though they are not keys in items.
        if(!items.containsKey(slot)) return;

        VillagerItem item = items.get(slot);

        // Other click types on an item, such as a plain right click, do nothing.
        if(clickType == ClickType.SHIFT_RIGHT) {
            shop.removeItem(item);
            new EditorItemsGUI(player, shop, plugin, page);
            return;
        }

        if(clickType == ClickType.LEFT) {
            new VillagerItemEditorGUI(player, shop, item, plugin);
            return;
        }

    }

    private ItemStack constructShopItem(VillagerItem i) {
        // The item is cloned so the added lore only shows in this menu and never reaches the
        // stored item.
        ItemStack item = i.getItem().clone();
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.add("");
        // Shown prices are the item's buy and sell prices multiplied by its amount, so a buy price
        // of 2 with an amount of 16 shows 32.
        lore.add(Language.get().getMessage("ItemBuy").replace("{amount}", String.valueOf(i.getAmount())).replace("{price}", String.valueOf(i.getBuyPrice()*i.getAmount())));
        lore.add(Language.get().getMessage("ItemSell").replace("{amount}", String.valueOf(i.getAmount())).replace("{price}", String.valueOf(i.getSellPrice()*i.getAmount())));
        lore.add("");
        lore.add("§7Item Data Ignored: §a" + i.isIgnored());
        lore.add("§7Buying Disabled: §a" + i.isDisableBuy());
        lore.add("§7Selling Disabled: §a" + i.isDisableSell());
        lore.add("");
        lore.add(Language.get().getMessage("RemoveItem"));
        lore.add("");
        lore.add(Language.get().getMessage("EditItem"));
        meta.setLore(lore);
        // Hiding these flags keeps the tooltip to the shop lore, without attribute or
        // can-be-placed-on lines.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_PLACED_ON);
        item.setItemMeta(meta);
        return item;
    }

    @Override
    public Inventory getInventory() {
        return inv;
    }
}
