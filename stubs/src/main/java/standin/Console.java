// Stand-in for the server's start and console: loads the plug-ins, then runs one console line and one tick at a time.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.minecraft.server.v1_16_R3.ContainerAnvil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {

    private static final Map<String, World> worlds = new HashMap<>();
    private static Server server;
    private static Bank bank;

    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        ClassLoader[] loaders = new ClassLoader[jars == null ? 0 : jars.length];
        for (int i = 0; i < loaders.length; i++)
            loaders[i] = new URLClassLoader(new URL[] {jars[i].toURI().toURL()}, Console.class.getClassLoader());
        start(loaders);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = in.readLine();
        while (line != null && run(line))
            line = in.readLine();
        stop();
    }

    public static void start(ClassLoader... loaders) throws ReflectiveOperationException {
        server = new Server();
        Bukkit.setServer(server);
        worlds.clear();
        server.addWorld(worlds.computeIfAbsent("world", World::new));
        bank = new Bank();
        server.getServicesManager().register(Economy.class, bank);
        // Each jar is loaded and enabled before the next is read, in the order the folder listing
        // gives; Bukkit loads all first and orders enabling by depend and softdepend.
        for (ClassLoader loader : loaders) {
            JavaPlugin plugin = JavaPlugin.load(loader);
            server.getPluginManager().enablePlugin(plugin);
            System.out.println("Enabled " + plugin.getName());
        }
    }

    public static void stop() {
        server.getPluginManager().disablePlugins();
        System.out.println("Stopped");
    }

    public static boolean run(String line) {
        String[] args = line.trim().split(" +");
        try {
            switch (args[0]) {
            case "":
                break;
            case "stop":
                return false;
            case "join":
                // Joining fires no PlayerJoinEvent, unlike a real server; the player is only added
                // to the online list.
                server.getOnlinePlayers().add(new CraftPlayer(args[1], args.length > 2 && args[2].equals("op"),
                        server.getWorld("world").getSpawnLocation()));
                System.out.println(args[1] + " joined");
                break;
            case "eco":
                Player player = player(args[1]);
                if (args.length > 2)
                    bank.depositPlayer(player, Double.parseDouble(args[2]) - bank.getBalance(player));
                System.out.println(args[1] + ": balance " + bank.getBalance(player));
                break;
            case "villagers":
                for (World world : server.getWorlds())
                    for (Villager villager : world.getEntitiesByClass(Villager.class))
                        System.out.println(villager.getCustomName() + " at " + villager.getLocation() + " AI " + villager.hasAI()
                                + " tag " + tag(villager.getInventory().getItem(0)));
                break;
            case "world":
                server.addWorld(worlds.computeIfAbsent(args[1], World::new));
                server.getPluginManager().callEvent(new WorldLoadEvent(server.getWorld(args[1])));
                System.out.println("Loaded " + args[1]);
                break;
            case "unload":
                System.out.println(server.unloadWorld(args[1], true) ? "Unloaded " + args[1] : "No world " + args[1]);
                break;
            case "tick":
                for (int i = args.length > 1 ? Integer.parseInt(args[1]) : 1; i > 0; i--)
                    server.getScheduler().tick();
                break;
            default:
                playerLine(player(args[0]), args, line.trim());
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + e);
        }
        // Time advances one tick per console line, blank and failing lines included, not twenty a
        // second as on a server; so tick 3 advances four ticks.
        server.getScheduler().tick();
        return true;
    }

    private static void playerLine(CraftPlayer player, String[] args, String line) {
        String name = player.getName() + ": ";
        if (args[1].startsWith("/")) {
            PluginCommand command = server.getPluginCommand(args[1].substring(1));
            if (command == null)
                System.out.println(name + "Unknown command");
            else
                command.execute(player, args[1].substring(1), Arrays.copyOfRange(args, 2, args.length));
            return;
        }
        switch (args[1]) {
        case "tp":
            player.teleport(new Location(args.length > 5 ? server.getWorld(args[5]) : player.getWorld(), Double.parseDouble(args[2]),
                    Double.parseDouble(args[3]), Double.parseDouble(args[4]), 0, 0));
            System.out.println(name + "at " + player.getLocation());
            break;
        case "sneak":
            player.setSneaking(!player.isSneaking());
            System.out.println(name + "sneaking " + player.isSneaking());
            break;
        case "interact":
            server.getPluginManager().callEvent(new PlayerInteractAtEntityEvent(player, nearestVillager(player)));
            break;
        case "attack":
            // A real hit fires EntityDamageByEntityEvent with the player as damager; this event
            // names only the villager, and nothing is damaged either way.
            EntityDamageEvent damage = new EntityDamageEvent(nearestVillager(player));
            server.getPluginManager().callEvent(damage);
            System.out.println(name + "attack " + (damage.isCancelled() ? "cancelled" : "not cancelled"));
            break;
        case "click":
            click(player, Integer.parseInt(args[2]), args.length > 3 ? ClickType.valueOf(args[3]) : ClickType.LEFT, null);
            break;
        case "place":
            String[] place = line.split(" +", 6);
            click(player, Integer.parseInt(place[2]), ClickType.LEFT, item(place, 3));
            break;
        case "rename":
            if (!(player.getHandle().activeContainer instanceof ContainerAnvil))
                throw new IllegalStateException("no anvil open");
            String[] rename = line.split(" +", 3);
            ((ContainerAnvil) player.getHandle().activeContainer).a(rename.length > 2 ? rename[2] : "");
            break;
        case "close":
            player.closeInventory();
            break;
        case "view":
            System.out.println(name + "view " + player.getOpenInventory().getTitle());
            print(name, player.getOpenInventory().getTopInventory());
            break;
        case "give":
            player.getInventory().addItem(item(line.split(" +", 5), 2));
            break;
        case "inv":
            print(name, player.getInventory());
            break;
        default:
            throw new IllegalArgumentException("unknown line " + line);
        }
    }

    private static CraftPlayer player(String name) {
        for (Player player : server.getOnlinePlayers())
            if (player.getName().equals(name))
                return (CraftPlayer) player;
        throw new IllegalArgumentException("no player " + name);
    }

    private static Villager nearestVillager(Player player) {
        Villager nearest = null;
        for (Villager villager : player.getWorld().getEntitiesByClass(Villager.class))
            if (nearest == null || villager.getLocation().distanceSquared(player.getLocation())
                    < nearest.getLocation().distanceSquared(player.getLocation()))
                nearest = villager;
        if (nearest == null)
            throw new IllegalStateException("no villager in " + player.getWorld().getName());
        return nearest;
    }

    private static void click(CraftPlayer player, int slot, ClickType type, ItemStack cursor) {
        InventoryView view = player.getOpenInventory();
        InventoryClickEvent event = new InventoryClickEvent(view, slot, type, cursor);
        server.getPluginManager().callEvent(event);
        // Unless a cursor stack was given, an uncancelled click changes nothing; a server would
        // pick up, swap or merge stacks by click type.
        if (event.isCancelled() || cursor == null)
            return;
        Inventory top = view.getTopInventory();
        // Raw slots past the top map straight onto bottom indexes; Bukkit's convertSlot puts the
        // main rows before the hotbar, so raw 27 beside a 27-slot chest is index 9 there, 0 here.
        if (slot < top.getSize())
            top.setItem(slot, cursor);
        else
            view.getBottomInventory().setItem(slot - top.getSize(), cursor);
    }

    private static ItemStack item(String[] words, int from) {
        ItemStack item = new ItemStack(Material.valueOf(words[from].toUpperCase()));
        item.setAmount(words.length > from + 1 ? Integer.parseInt(words[from + 1]) : 1);
        if (words.length > from + 2) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', words[from + 2]));
            item.setItemMeta(meta);
        }
        return item;
    }

    private static void print(String name, Inventory inventory) {
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (item == null)
                continue;
            ItemMeta meta = item.getItemMeta();
            System.out.println(name + "  " + i + ": " + item.getType() + " x" + item.getAmount() + " " + meta.getDisplayName()
                    + (meta.hasLore() ? " " + meta.getLore() : ""));
        }
    }

    private static String tag(ItemStack item) {
        return item == null || item.tag == null ? "none" : item.tag.toString();
    }
}
