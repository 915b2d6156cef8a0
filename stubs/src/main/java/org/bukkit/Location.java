// Stand-in for Bukkit's Location, written to YAML as a map and read back with its world.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

public class Location {

    private final World world;
    private final double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    /**
     * Ignores the worlds, whereas Bukkit throws IllegalArgumentException when they differ or
     * either is null.
     */
    public double distanceSquared(Location o) {
        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }

    public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("world", world.getName());
        data.put("x", x);
        data.put("y", y);
        data.put("z", z);
        data.put("yaw", (double) yaw);
        data.put("pitch", (double) pitch);
        return data;
    }

    public static Location deserialize(Map<String, Object> args) {
        return new Location(Bukkit.getWorld((String) args.get("world")), number(args, "x"), number(args, "y"),
                number(args, "z"), (float) number(args, "yaw"), (float) number(args, "pitch"));
    }

    private static double number(Map<String, Object> args, String key) {
        return ((Number) args.get(key)).doubleValue();
    }

    @Override
    public String toString() {
        // Gives 'world x y z' with one decimal, unlike Bukkit's Location{...} text.
        return String.format("%s %.1f %.1f %.1f", world.getName(), x, y, z);
    }
}
