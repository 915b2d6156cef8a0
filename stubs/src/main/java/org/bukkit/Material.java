// Stand-in for Bukkit's Material: the materials the plug-in and its shops use.
package org.bukkit;

public enum Material {
    BARRIER, BONE, BOOK, BREAD, CHEST, DIAMOND, EMERALD, ENCHANTED_BOOK, ENDER_EYE, FILLED_MAP, GOLD_INGOT,
    GREEN_STAINED_GLASS_PANE, NAME_TAG, NETHER_STAR, PAPER, PRISMARINE_CRYSTALS, SPAWNER, STONE, WRITABLE_BOOK
}
