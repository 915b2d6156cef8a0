/*
 * Checks VillagerItem's text form: what toString writes, the String constructor reads back with
 * item, prices, amount and flags intact. A bare line of material name and prices parses with every
 * flag false, and a line missing a price throws.
 */
package me.sky.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.sky.shop.base.items.VillagerItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class VillagerItemTest {

    @Test
    void textFormKeepsItemPricesAmountAndFlags() {
        ItemStack stack = new ItemStack(Material.DIAMOND);
        ItemMeta meta = stack.getItemMeta();
        meta.setDisplayName("Gem");
        stack.setItemMeta(meta);
        VillagerItem item = new VillagerItem(stack);
        item.setBuyPrice(2.5);
        item.setSellPrice(1);
        item.setAmount(16);
        item.setIgnored(true);
        item.setDisableSell(true);
        // The text form is the only link between the two objects, so each assertion below tests
        // both what toString wrote and what the String constructor parsed.
        VillagerItem read = new VillagerItem(item.toString());
        assertEquals("Gem", read.getItem().getItemMeta().getDisplayName());
        assertEquals(Material.DIAMOND, read.getItem().getType());
        assertEquals(2.5, read.getBuyPrice());
        assertEquals(1, read.getSellPrice());
        assertEquals(16, read.getAmount());
        assertTrue(read.isIgnored() && read.isDisableSell());
        assertFalse(read.isDisableBuy());
    }

    @Test
    void aMaterialNameIsReadAndTheFlagsAreOptional() {
        // Four '#,#'-separated fields with no flag fields: material name, buy price 20, sell price
        // 10, then 1, which the test leaves unchecked.
        VillagerItem item = new VillagerItem("DIAMOND#,#20#,#10#,#1");
        assertEquals(Material.DIAMOND, item.getItem().getType());
        assertEquals(20, item.getBuyPrice());
        assertEquals(10, item.getSellPrice());
        assertFalse(item.isIgnored() || item.isDisableBuy() || item.isDisableSell());
    }

    @Test
    void aMissingPriceThrows() {
        // With the sell price missing, the constructor fails on an array index, so callers get
        // this exception rather than a parse error.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new VillagerItem("DIAMOND#,#20"));
    }
}
