package me.sky.shop.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemUtils {

    // Reads an item named by its material, as written by hand in a Menus file, e.g. "DIAMOND"
    public static ItemStack deserialize(String item) {
        return new ItemStack(Material.valueOf(item.trim().toUpperCase()));
    }
}
