// Stand-in for Bukkit's ItemStack; it also carries the server's NBT data of the item.
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.Objects;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Serializable, Cloneable {

    private final Material type;
    private int amount = 1;
    private short durability;
    private ItemMeta meta;
    public NBTTagCompound tag;

    public ItemStack(Material type) {
        this.type = type;
        this.meta = type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    /**
     * Always true here; Bukkit returns false when the meta does not suit the item's type, and
     * takes null to clear the meta, which throws here.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta.clone();
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && durability == stack.durability && meta.equals(stack.meta)
                && Objects.equals(tag, stack.tag);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack stack = (ItemStack) super.clone();
            stack.meta = meta.clone();
            stack.tag = tag == null ? null : tag.clone();
            return stack;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
