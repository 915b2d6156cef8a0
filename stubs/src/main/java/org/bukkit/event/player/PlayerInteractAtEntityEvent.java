// Stand-in for Bukkit's PlayerInteractAtEntityEvent, a right click on an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Bukkit's version also holds the clicked position and hand.
 */
public class PlayerInteractAtEntityEvent extends Event {

    private final Player player;
    private final Entity clickedEntity;

    public PlayerInteractAtEntityEvent(Player who, Entity clickedEntity) {
        this.player = who;
        this.clickedEntity = clickedEntity;
    }

    public Player getPlayer() {
        return player;
    }

    public Entity getRightClicked() {
        return clickedEntity;
    }
}
