/*
 * Holds one villager shop's settings (id, display name, NPC location, menu size and item list) and
 * the villager entity that stands for it. A shop is either loaded from its YAML config or created
 * fresh from an id and location with the default name and 54-slot size and then written to disk at
 * once; both paths spawn the villager. The setters and list mutators only change memory, so
 * editors call save afterwards to write the same Name, NPCLocation, MenuSize and Items keys that
 * the loading constructor reads.
 */
package me.sky.shop.base;

import java.util.ArrayList;
import java.util.List;

import me.sky.shop.base.items.VillagerItem;
import me.sky.shop.utils.Config;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class VillagerShop {

    private final String id;
    private String name = "ExampleMenu";

    private Location loc;
    private int menuSize = 54;

    private List<VillagerItem> items = new ArrayList<>();

    private Villager npc;

    public VillagerShop(Config config) {
        // The id is the file name without its .yml extension, so a file named farm.yml gives the
        // id farm, and save writes back to that same name.
        this.id = config.toFile().getName().replace(".yml", "");
        this.name = config.getConfig().getString("Name");
        this.loc = (Location) config.getConfig().get("NPCLocation");
        this.menuSize = config.getConfig().getInt("MenuSize");
        // Each stored string becomes one VillagerItem, in file order.
        config.getConfig().getStringList("Items").forEach(s -> items.add(new VillagerItem(s)));
        spawnNPC();
    }

    public VillagerShop(String id, Location loc, Plugin plugin) {
        this.id = id;
        this.loc = loc;
        spawnNPC();
        save(plugin);
    }

    public void spawnNPC() {
        // Each call spawns a new villager and stores it in npc; the location's world is
        // dereferenced, so it must be set.
        npc = loc.getWorld().spawn(loc, Villager.class);
        npc.setCustomName(getName());
        npc.setCustomNameVisible(true);
        npc.setProfession(Villager.Profession.NONE);
        // With AI off, invulnerable and silent, the villager stays at loc and takes no damage.
        npc.setAI(false);
        npc.setInvulnerable(true);
        npc.setAdult();
        npc.setSilent(true);

        // Tagged item in the villager's inventory marks it as a shop NPC
        ItemStack i = new ItemStack(Material.BONE);
        i = VillagerShopManager.set("VillagerShop", "true", i);
        npc.getInventory().setItem(0, i);
    }

    public void setMenuSize(int menuSize) {
        this.menuSize = menuSize;
    }

    public int getMenuSize() {
        return menuSize;
    }

    /**
     * Returns the live list, so changes made through it are seen by save.
     */
    public List<VillagerItem> getItems() {
        return items;
    }

    public void addItem(VillagerItem item) {
        items.add(item);
    }

    public void removeItem(VillagerItem item) {
        // Removes the first element that equals item.
        items.remove(item);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        // The & colour codes are turned into section-sign codes on every read, whether or not
        // setName already did so.
        return ChatColor.translateAlternateColorCodes('&', name);
    }

    public Location getLoc() {
        return loc;
    }

    public Villager getNpc() {
        return npc;
    }

    public void setName(String name) {
        this.name = ChatColor.translateAlternateColorCodes('&', name);
    }

    public void setLocation(Location loc) {
        this.loc = loc;
    }

    public void save(Plugin plugin) {
        // The file is plugins/<plugin name>/Menus/<id>.yml, matching the id that the loading
        // constructor derives from the file name.
        Config config = new Config("plugins/" + plugin.getName() + "/Menus", id + ".yml", plugin);
        config.create();

        config.getConfig().set("Name", getName());
        config.getConfig().set("NPCLocation", getLoc());
        config.getConfig().set("MenuSize", menuSize);

        List<String> i = new ArrayList<>();
        // Each item is stored as its toString form, the same string the loading constructor hands
        // back to new VillagerItem(String).
        items.forEach(villagerItem -> i.add(villagerItem.toString()));
        config.getConfig().set("Items", i);

        config.saveConfig();
        config.reloadConfig();
    }




}
