// Stand-in for a Bukkit entity: where it stands, its custom name and whether it was removed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private Location location;
    private String customName;
    private boolean dead;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        if (getWorld().getEntities().remove(this))
            location.getWorld().getEntities().add(this);
        this.location = location;
        return true;
    }

    public void remove() {
        dead = true;
        getWorld().getEntities().remove(this);
    }

    public boolean isDead() {
        return dead;
    }

    public boolean isValid() {
        return !dead;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    /**
     * Ignores its flag, as do setInvulnerable and setSilent, whereas Bukkit stores each on the
     * entity.
     */
    public void setCustomNameVisible(boolean flag) {
    }

    public void setInvulnerable(boolean flag) {
    }

    public void setSilent(boolean flag) {
    }
}
