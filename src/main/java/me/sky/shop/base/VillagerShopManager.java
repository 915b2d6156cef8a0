/*
 * Keeps the in-memory list of shops in step with the YAML files of the Menus folder. loadShops
 * builds one shop per .yml file, and removeShop drops the villager, the list entry and the file
 * together. The static helpers read and write string tags in an item's NBT by converting the
 * Bukkit item to a server-internal copy and back.
 */
package me.sky.shop.base;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.sky.shop.utils.Config;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Holds the loaded shops, one for each YAML file in the plugin's Menus folder.
 */
public class VillagerShopManager {

    private Plugin plugin;
    /**
     * getShops hands out this list itself, and Main's onDisable walks it to remove the villagers.
     */
    private List<VillagerShop> shops = new ArrayList<>();

    public VillagerShopManager(Plugin plugin) {
        this.plugin = plugin;
    }

    public List<VillagerShop> getShops() {
        return shops;
    }

    /**
     * Linear search by id that returns the first match, or null when no shop has that id.
     */
    public VillagerShop getShop(String id) {
        for (VillagerShop shop : shops)
            if (shop.getId().equals(id))
                return shop;
        return null;
    }

    public void addShop(VillagerShop shop) {
        shops.add(shop);
    }

    public void removeShop(VillagerShop shop) {
        shop.getNpc().remove();
        shops.remove(shop);
        // The file is named after the shop id, so the id food deletes Menus/food.yml.
        new File(getFolder(), shop.getId() + ".yml").delete();
    }

    public void loadShops() {
        // listFiles returns null when the folder is missing or unreadable, so a first start with
        // no Menus folder loads no shops.
        File[] files = new File(getFolder()).listFiles((dir, name) -> name.endsWith(".yml"));
        if (files == null)
            return;
        for (File file : files) {
            Config config = new Config(getFolder(), file.getName(), plugin);
            // create() only writes a file when none exists, so here it just loads the YAML already
            // on disk.
            config.create();
            addShop(new VillagerShop(config));
        }
    }

    private String getFolder() {
        // The path is relative to the server's working directory, so a plugin named VillagerShop
        // reads plugins/VillagerShop/Menus.
        return "plugins/" + plugin.getName() + "/Menus";
    }

    // Returns a copy of the item with the string tag key=value at the root of its NBT
    public static ItemStack set(String key, String value, ItemStack item) {
        // The tag is set on a copy and converted back, so the item passed in is left unchanged.
        net.minecraft.server.v1_16_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        nmsItem.getOrCreateTag().setString(key, value);
        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    public static String get(String key, ItemStack item) {
        // Returns null when the item has no tag compound at all, as well as when the key is
        // absent.
        NBTTagCompound tag = CraftItemStack.asNMSCopy(item).getTag();
        return tag == null ? null : get(tag, key);
    }

    // Reads a string tag inside a compound, such as the PublicBukkitValues other plugins write to
    public static String get(String compound, String key, ItemStack item) {
        NBTTagCompound tag = CraftItemStack.asNMSCopy(item).getTag();
        return tag == null ? null : get(tag.getCompound(compound), key);
    }

    private static String get(NBTTagCompound tag, String key) {
        // hasKey is checked first so that an absent key yields null rather than a default value.
        return tag.hasKey(key) ? tag.getString(key) : null;
    }
}
