// Stand-in for a Bukkit player; what the player sees is printed behind the name.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public abstract class Player extends Entity implements HumanEntity, CommandSender, OfflinePlayer {

    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private boolean sneaking;

    protected Player(String name, boolean op, Location location) {
        super(location);
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        // Answers with op status whatever the name, whereas Bukkit checks the named permission.
        return op;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    /**
     * Only prints the sound; location, volume and pitch go unused.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println(name + ": sound " + sound);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public abstract InventoryView getOpenInventory();

    public abstract InventoryView openInventory(Inventory inventory);

    public abstract void closeInventory();
}
