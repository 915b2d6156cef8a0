// Stand-in for Bukkit's Enchantment: a few enchantments that books can store.
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL, DURABILITY
}
