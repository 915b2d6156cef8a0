// Stand-in for a Bukkit inventory: slots that store copies and hand out the stored stacks themselves.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index] == null || items[index].getAmount() <= 0 ? null : items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null ? null : item.clone();
    }

    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++)
            contents[i] = getItem(i);
        return contents;
    }

    public boolean isEmpty() {
        for (ItemStack item : getContents())
            if (item != null)
                return false;
        return true;
    }

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++)
            if (getItem(i) == null)
                return i;
        return -1;
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            int amount = stacks[n].getAmount();
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (stacks[n].isSimilar(getItem(i)) && items[i].getAmount() < 64) {
                    // Every stack caps at 64 here, whereas Bukkit caps at the item's own limit,
                    // such as 16 for ender pearls or 1 for swords.
                    int added = Math.min(amount, 64 - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + added);
                    amount -= added;
                }
            }
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (getItem(i) == null) {
                    setItem(i, stacks[n]);
                    items[i].setAmount(Math.min(amount, 64));
                    amount -= items[i].getAmount();
                }
            }
            if (amount > 0) {
                leftover.put(n, stacks[n].clone());
                leftover.get(n).setAmount(amount);
            }
        }
        return leftover;
    }
}
