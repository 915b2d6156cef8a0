// Stand-in for Bukkit's PlayerInventory: a player's 36 slots.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {

    public PlayerInventory(HumanEntity player) {
        super(player, 36, "Inventory");
    }
}
