// Stand-in for Bukkit's ItemMeta: display name, lore and, for books, stored enchantments.
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Serializable, Cloneable {

    private String displayName;
    private List<String> lore;
    protected HashMap<Enchantment, Integer> stored = new HashMap<>();

    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    /**
     * Ignores the flags; Bukkit's meta stores them and hides the matching tooltip lines.
     */
    public void addItemFlags(ItemFlag... itemFlags) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta && Arrays.asList(getDisplayName(), lore, stored)
                .equals(Arrays.asList(((ItemMeta) o).getDisplayName(), ((ItemMeta) o).lore, ((ItemMeta) o).stored));
    }

    @Override
    public int hashCode() {
        return getDisplayName().hashCode();
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta meta = (ItemMeta) super.clone();
            meta.stored = new HashMap<>(stored);
            return meta;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
