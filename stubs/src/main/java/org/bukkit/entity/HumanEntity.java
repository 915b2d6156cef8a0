// Stand-in for Bukkit's HumanEntity, the one who clicks or closes an inventory.
package org.bukkit.entity;

import org.bukkit.inventory.InventoryHolder;

public interface HumanEntity extends InventoryHolder {
}
