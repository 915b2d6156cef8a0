// Stand-in for the server's player: its container counter, open containers and connection.
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class EntityPlayer implements ICrafting {

    private final CraftPlayer bukkitEntity;
    private int containerCounter;
    public final PlayerInventory inventory;
    public final Container defaultContainer;
    public Container activeContainer;
    public final PlayerConnection playerConnection = new PlayerConnection(this);

    public EntityPlayer(CraftPlayer bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
        this.inventory = bukkitEntity.getInventory();
        this.defaultContainer = new Container(0, new InventoryView(new Inventory(bukkitEntity, 5, "Crafting"), inventory, bukkitEntity));
        this.activeContainer = defaultContainer;
    }

    public CraftPlayer getBukkitEntity() {
        return bukkitEntity;
    }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }
}
