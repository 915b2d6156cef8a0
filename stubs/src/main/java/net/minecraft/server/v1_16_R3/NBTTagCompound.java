// Stand-in for the server's NBT compound: string tags and nested compounds.
package net.minecraft.server.v1_16_R3;

import java.io.Serializable;
import java.util.HashMap;

public class NBTTagCompound implements Serializable, Cloneable {

    private HashMap<String, Object> map = new HashMap<>();

    public void setString(String key, String value) {
        map.put(key, value);
    }

    public String getString(String key) {
        return map.get(key) instanceof String ? (String) map.get(key) : "";
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public NBTTagCompound getCompound(String key) {
        return map.get(key) instanceof NBTTagCompound ? (NBTTagCompound) map.get(key) : new NBTTagCompound();
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        map.forEach((key, value) -> copy.map.put(key, value instanceof NBTTagCompound ? ((NBTTagCompound) value).clone() : value));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && map.equals(((NBTTagCompound) o).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        // Gives the map's {key=value} form, not the server's SNBT text.
        return map.toString();
    }
}
