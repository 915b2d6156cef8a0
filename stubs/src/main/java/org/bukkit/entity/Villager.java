// Stand-in for a Bukkit villager: it keeps its inventory and its AI flag.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;

public class Villager extends Entity {

    public enum Profession {
        NONE
    }

    private final Inventory inventory = new Inventory(null, 8, "Villager");
    private boolean ai = true;

    public Villager(Location location) {
        super(location);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean hasAI() {
        return ai;
    }

    public void setAI(boolean ai) {
        this.ai = ai;
    }

    /**
     * Ignored, as is setAdult, whereas Bukkit changes the villager's profession.
     */
    public void setProfession(Profession profession) {
    }

    public void setAdult() {
    }
}
