// Stand-in for the server's anvil container: left, right and result slots.
package net.minecraft.server.v1_16_R3;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class ContainerAnvil extends Container {

    public ContainerAnvil(int windowId, PlayerInventory inventory) {
        super(windowId, new InventoryView(new Inventory(null, 3, "Repair & Name"), inventory, (HumanEntity) inventory.getHolder()));
    }

    // The name typed into the anvil: the result is the left item under that name.
    public void a(String name) {
        Inventory slots = getBukkitView().getTopInventory();
        ItemStack result = slots.getItem(0) == null ? null : slots.getItem(0).clone();
        if (result != null) {
            ItemMeta meta = result.getItemMeta();
            meta.setDisplayName(name);
            result.setItemMeta(meta);
        }
        slots.setItem(2, result);
    }
}
