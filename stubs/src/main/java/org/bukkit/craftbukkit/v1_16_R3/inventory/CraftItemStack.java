// Stand-in for CraftBukkit's copies between Bukkit and server item stacks.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {

    public static net.minecraft.server.v1_16_R3.ItemStack asNMSCopy(ItemStack original) {
        return new net.minecraft.server.v1_16_R3.ItemStack(original);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_16_R3.ItemStack original) {
        return original.getBukkit();
    }
}
