/*
 * Pages through the top-level keys of the language config, 45 per page in a 54-slot menu, and lets
 * a left click rewrite one message through an anvil prompt. Each key appears as a paper item
 * showing its current text, and keys maps the filled slots to their keys. After a message is set
 * through Language, the same page is rebuilt so the new text shows. The bottom row holds previous
 * at 45, close at 49 and next at 53, padded with glass panes.
 */
package me.sky.shop.base.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sky.shop.utils.Language;
import me.sky.shop.utils.anvil.AnvilGUI;
import me.sky.shop.utils.menu.IMenu;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class EditorMessagesGUI implements IMenu {

    private Inventory inv;
    private Plugin plugin;
    private Map<Integer, String> keys = new HashMap<>();
    /**
     * Kept so that the next-page check counts keys in the same config the page was built from.
     */
    private FileConfiguration config;
    private int page;

    public EditorMessagesGUI(Player player, Plugin plugin, int page) {
        this.page = page;
        this.plugin = plugin;

        this.inv = Bukkit.createInventory(this, 54, Language.get().getMessage("EditMessages"));

        this.config = Language.get().getConfig().getConfig();
        // The keys are copied into a list so the current page can read them by index.
        List<String> strings = new ArrayList<>(config.getKeys(false));
        // With 100 keys, page 3 shows keys 90-99 in slots 0-9; slots 10-44 stay empty because the
        // inner check stops past the last key.
        for (int i = 0; i < (config.getKeys(false).size() > 45 ? 45 : config.getKeys(false).size()); i++) {
            if (i + (page - 1) * 45 < config.getKeys(false).size()) {
                String key = strings.get(i + (page - 1) * 45);
                inv.setItem(i, constructMessageItem(key));
                keys.put(i, key);
            }
        }

        inv.setItem(49, constructItem(Material.ENDER_EYE, Language.get().getMessage("CloseItem"), new ArrayList<>()));

        inv.setItem(45, constructItem(Material.PAPER, Language.get().getMessage("PreviousPage"), new ArrayList<>()));

        inv.setItem(53, constructItem(Material.PAPER, Language.get().getMessage("NextPage"), new ArrayList<>()));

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
            // Previous never goes below page 1.
            new EditorMessagesGUI(player, plugin, page == 1 ? page : page-1);
            return;
        }
        if(slot == 53) {
            // Next advances only while keys remain beyond this page: with 100 keys, page 2 moves
            // to 3 because 100 > 90, but page 3 stays because 100 is not above 135.
            new EditorMessagesGUI(player, plugin, config.getKeys(false).size() > 45*page ? page+1 : page);
            return;
        }

        if(!keys.containsKey(slot)) return;

        String key = keys.get(slot);

        if(clickType == ClickType.LEFT) {
            // The prompt starts with the current message, its section signs turned back into & so
            // the user edits the same codes they would type.
            new AnvilGUI(plugin, player, Language.get().getMessage(key).replace("§", "&"), (anvilPlayer, input) -> {
                // The typed text is passed to Language.set unchanged.
                Language.get().set(key, input);
                try {
                    // Errors while reopening are swallowed, so the callback still returns null
                    // once the message is set.
                    new EditorMessagesGUI(player, plugin, page);
                } catch (Exception e) {
                }
                return null;
            });
        }

    }

    private ItemStack constructMessageItem(String key) {
        // The current message becomes the first lore line, followed by a blank line and the edit
        // hint.
        ItemStack item = constructItem(Material.PAPER, "§a" + key, Arrays.asList(Language.get().getMessage(key)));
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.add("");
        lore.add(Language.get().getMessage("EditItem"));
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_PLACED_ON);
        item.setItemMeta(meta);
        return item;
    }

    @Override
    public Inventory getInventory() {
        return inv;
    }
}
