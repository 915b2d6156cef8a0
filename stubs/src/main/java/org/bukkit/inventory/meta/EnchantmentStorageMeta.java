// Stand-in for Bukkit's EnchantmentStorageMeta, the meta of an enchanted book.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {

    public Map<Enchantment, Integer> getStoredEnchants() {
        return new HashMap<>(stored);
    }

    public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        return stored.put(ench, level) == null;
    }
}
