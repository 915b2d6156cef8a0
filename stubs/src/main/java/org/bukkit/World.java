// Stand-in for a Bukkit world: its name and the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Villager;

public class World {

    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0, 0, 0);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Always builds a Villager, so any other class throws ClassCastException, whereas Bukkit
        // spawns the requested type.
        T entity = clazz.cast(new Villager(location));
        entities.add(entity);
        return entity;
    }

    public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities)
            if (cls.isInstance(entity))
                found.add(cls.cast(entity));
        return found;
    }
}
