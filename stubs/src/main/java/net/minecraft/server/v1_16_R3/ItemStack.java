// Stand-in for the server's item stack, a copy of a Bukkit stack with its NBT tag.
package net.minecraft.server.v1_16_R3;

public class ItemStack {

    private final org.bukkit.inventory.ItemStack bukkit;

    public ItemStack(org.bukkit.inventory.ItemStack bukkit) {
        this.bukkit = bukkit.clone();
    }

    public org.bukkit.inventory.ItemStack getBukkit() {
        return bukkit.clone();
    }

    public NBTTagCompound getTag() {
        return bukkit.tag;
    }

    public NBTTagCompound getOrCreateTag() {
        if (bukkit.tag == null)
            bukkit.tag = new NBTTagCompound();
        return bukkit.tag;
    }
}
