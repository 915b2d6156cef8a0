/*
 * Guards and opens villager shops. Damage to any shop's NPC is cancelled, and right-clicking one
 * opens the shop, or its editor for sneaking admins. Shop villagers left in a newly loaded world
 * are removed. The constructor registers these handlers and starts a repeating task that refreshes
 * every open VillagerShopGUI. Each handler finds its shop by a linear scan of the manager's list,
 * comparing the NPC entity with equals.
 */
package me.sky.shop.base.listeners;

import me.sky.shop.Main;
import me.sky.shop.base.VillagerShop;
import me.sky.shop.base.VillagerShopManager;
import me.sky.shop.base.editor.EditShopGUI;
import me.sky.shop.base.gui.VillagerShopGUI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class VillagerShopListener implements Listener {

    private Plugin plugin;

    public VillagerShopListener(Plugin plugin) {
        this.plugin = plugin;
        this.plugin.getServer().getPluginManager().registerEvents(this, plugin);

        // Runs immediately and then every 100 ticks, about five seconds at the normal 20 ticks per
        // second.
        new BukkitRunnable() {
            public void run() {
                Bukkit.getOnlinePlayers().forEach(player -> OnInventoryUpdate(player));
            }
        }.runTaskTimer(plugin, 0, 100);
    }

    @EventHandler
    public void OnNPCDamage(EntityDamageEvent event) {


        for(VillagerShop shop : ((Main)plugin).getShopManager().getShops()){
            if(shop.getNpc().equals(event.getEntity())) {
                event.setCancelled(true);
                return;
            }
        }

    }

    /**
     * Called by the timer for each online player. Only a top inventory held by a VillagerShopGUI
     * is updated, and any exception is discarded so one player's failure doesn't stop the loop
     * over the others.
     */
    public void OnInventoryUpdate(Player player){
        try {
            if(player.getOpenInventory().getTopInventory().getHolder() instanceof VillagerShopGUI){
                VillagerShopGUI openGui = (VillagerShopGUI)player.getOpenInventory().getTopInventory().getHolder();
                openGui.updateItems();
            }
        } catch (Exception ignored) { }
    }

    @EventHandler
    public void OnNPCClick(PlayerInteractAtEntityEvent event) {


        for(VillagerShop shop : ((Main)plugin).getShopManager().getShops()){
            if(shop.getNpc().equals(event.getRightClicked())) {
                event.setCancelled(true);
                // Sneaking plus the villagershop.admin permission opens the editor; any other
                // player gets the shop view. Only the first matching shop is handled.
                if(event.getPlayer().isSneaking() && event.getPlayer().hasPermission("villagershop.admin")) {
                    new EditShopGUI(event.getPlayer(), shop, plugin);
                    return;
                }
                new VillagerShopGUI(event.getPlayer(), shop, plugin, 1);
                return;
            }
        }

    }

    // Removes leftover shop villagers, recognised by the "VillagerShop" tag on their first inventory item
    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        for(Villager villager : event.getWorld().getEntitiesByClass(Villager.class)){
            // Villagers with AI are never touched. The null check on the tag comes before
            // equalsIgnoreCase, so untagged items are skipped.
            if(!villager.hasAI() && villager.getInventory().getContents().length > 0
                        && villager.getInventory().getContents()[0] != null
                        && VillagerShopManager.get("VillagerShop", villager.getInventory().getItem(0)) != null && VillagerShopManager.get("VillagerShop", villager.getInventory().getItem(0)).equalsIgnoreCase("true")) {
                villager.remove();
            }
        }
    }

}
