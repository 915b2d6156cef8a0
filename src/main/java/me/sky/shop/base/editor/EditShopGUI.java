/*
 * Shows the 27-slot editor for a single shop and routes each click by slot: 11 opens the item
 * editor at page 1, 12 and 15 open anvil prompts for the name and menu size, 13 closes, 14 moves
 * the NPC to the player, and 26 deletes the shop through the plugin's shop manager. Each change is
 * written with shop.save, and after an anvil prompt the editor is rebuilt so it shows the new
 * values. The plugin passed in must be the Main instance, because deletion casts it.
 */
package me.sky.shop.base.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.sky.shop.Main;
import me.sky.shop.base.VillagerShop;
import me.sky.shop.utils.Language;
import me.sky.shop.utils.anvil.AnvilGUI;
import me.sky.shop.utils.menu.IMenu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class EditShopGUI implements IMenu {

    private Inventory inv;
    private Plugin plugin;
    private VillagerShop shop;

    public EditShopGUI(Player player, VillagerShop shop, Plugin plugin) {
        this.shop = shop;
        this.plugin = plugin;

        // The {menu} placeholder in the EditingMenu message is replaced by the shop id, not its
        // display name.
        this.inv = Bukkit.createInventory(this, 27, Language.get().getMessage("EditingMenu").replace("{menu}", shop.getId()));

        inv.setItem(11, constructItem(Material.CHEST, "§b§lItems", Arrays.asList("§7Click to add/remove items")));
        inv.setItem(12, constructItem(Material.NAME_TAG, "§d§lName", Arrays.asList("§7Click to change the name")));
        inv.setItem(14, constructItem(Material.FILLED_MAP, "§a§lNPC Location", Arrays.asList("§7Click to change the NPC's location to yours")));
        inv.setItem(15, constructItem(Material.BOOK, "§e§lMenu Size", Arrays.asList("§7Click to change the menu's size")));
        inv.setItem(26, constructItem(Material.BARRIER, "§4§lDelete Menu", Arrays.asList("§7Click to delete this menu")));

        inv.setItem(13, constructItem(Material.ENDER_EYE, Language.get().getMessage("CloseItem"), new ArrayList<>()));

        // The menu opens from the constructor, so callers only construct it and discard the
        // instance.
        player.openInventory(inv);
    }

    @Override
    public void OnGUI(Player player, int slot, ItemStack i, ClickType clickType) {
        // Slots not listed here, including the empty ones, fall through with no action.
        switch (slot) {
            case 11:
                new EditorItemsGUI(player, shop, plugin, 1);
                break;
            case 12:
                new AnvilGUI(plugin, player, "<Insert name>", (anvilPlayer, input) -> {
                    // The & codes in the typed name become colour codes before setName, which
                    // translates the result again.
                    shop.setName(ChatColor.translateAlternateColorCodes('&',input));
                    shop.save(plugin);
                    // A failure while reopening the editor or renaming the NPC is caught and
                    // ignored, so the new name stays saved and the callback still returns null.
                    try {
                        new EditShopGUI(player, shop, plugin);
                    } catch (Exception e) {
                    }
                    try {
                        // The NPC is renamed after the save so its floating name matches the
                        // stored one.
                        shop.getNpc().setCustomName(shop.getName());
                    } catch (Exception e) {

                    }
                    return null;
                });
                break;
            case 13:
                player.closeInventory();
                break;
            case 14:
                // The new location is the player's full location, including facing direction.
                shop.setLocation(player.getLocation());
                // The villager is only teleported while it still exists in the world; the new
                // location is saved either way and is used by spawnNPC.
                if(shop.getNpc().isValid() && !shop.getNpc().isDead()) {
                    shop.getNpc().teleport(shop.getLoc());
                }
                shop.save(plugin);
                player.sendMessage(Language.get().getMessageWP("NPCLocationChanged"));
                break;
            case 15:
                new AnvilGUI(plugin, player, "<Insert size>", (anvilPlayer, input) -> {
                    // A non-numeric input makes parseInt throw NumberFormatException, which the
                    // outer catch turns into the must-be-a-number reply; rejected input returns
                    // text, and only an accepted size reaches the final return null.
                    try {
                        // The size must be one or more whole rows of 9 and no more than 54. For
                        // example, 27 is accepted, while 0, 30 and 63 are sent back for a retry.
                        if (Integer.parseInt(input) % 9 != 0 || Integer.parseInt(input) <= 0) {
                            player.sendMessage(Language.get().getMessageWP("MustBeDividibleBy9"));
                            return "§cRetry";
                        }
                        if (Integer.parseInt(input) > 54) {
                            player.sendMessage(Language.get().getMessageWP("MustBeLess"));
                            return "§cRetry";
                        }
                        // The new size affects menus built afterwards, such as EditorItemsGUI,
                        // whose whole layout is computed from it.
                        shop.setMenuSize(Integer.parseInt(input));
                        shop.save(plugin);
                        try {
                            new EditShopGUI(player, shop, plugin);
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                        return "§cMust be a number!";
                    }
                    return null;
                });
                break;
            case 26:
                ((Main) plugin).getShopManager().removeShop(shop);
                player.closeInventory();
                player.sendMessage(Language.get().getMessageWP("ShopRemoved"));
                break;
        }
    }

    /**
     * Builds a single-item stack with the given display name and lore.
     */
    private ItemStack constructItem(Material mat, String name, List<String> lore) {
        ItemStack i = new ItemStack(mat);
        ItemMeta meta = i.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        i.setItemMeta(meta);
        return i;
    }

    @Override
    public Inventory getInventory() {
        return inv;
    }
}
