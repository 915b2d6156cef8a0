/*
 * Starts the shop plugin: it sets up the messages file, takes the economy from the server's
 * service registry, loads every shop from disk and registers the /shop command and the listeners.
 * On shutdown it removes each loaded shop's villager from the world.
 */
package me.sky.shop;

import me.sky.shop.base.VillagerShopManager;
import me.sky.shop.base.listeners.VillagerShopListener;
import me.sky.shop.command.VillagerShopCommand;
import me.sky.shop.utils.Language;
import me.sky.shop.utils.menu.MenuListener;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private VillagerShopManager shopManager;
    private Economy economy;

    @Override
    public void onEnable() {
        new Language(this);
        economy = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
        shopManager = new VillagerShopManager(this);
        // Shops are loaded before the command and the listeners are registered, so both find the
        // list already filled.
        shopManager.loadShops();
        getCommand("shop").setExecutor(new VillagerShopCommand(this));
        new VillagerShopListener(this);
        getServer().getPluginManager().registerEvents(new MenuListener(), this);
    }

    @Override
    public void onDisable() {
        // The villagers are spawned again when the shops load on the next start.
        shopManager.getShops().forEach(shop -> shop.getNpc().remove());
    }

    public VillagerShopManager getShopManager() {
        return shopManager;
    }

    public Economy getEconomy() {
        return economy;
    }
}
