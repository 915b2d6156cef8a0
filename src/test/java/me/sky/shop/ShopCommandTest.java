/*
 * Checks the /shop subcommands end to end: create, remove, edit, save, reload and the help text.
 * It also covers permissions, what a server stop and restart do to the villagers, hits on a shop
 * villager being cancelled, and the removal of leftover shop villagers when a world loads.
 */
package me.sky.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Villager;
import org.junit.jupiter.api.Test;

import standin.Console;

class ShopCommandTest extends ServerTest {

    @Test
    void startLoadsEachShopWithItsVillagerAndStopRemovesThem() throws ReflectiveOperationException {
        // messages.yml exists from the start, because Language creates it in onEnable.
        assertTrue(new File("plugins/VillagerShop/messages.yml").exists());
        run("Steve /shop create food");
        Console.stop();
        // onDisable has removed the villager, so the world holds no entities.
        assertTrue(Bukkit.getWorld("world").getEntities().isEmpty());
        Console.start(getClass().getClassLoader());
        // Splitting the output on the villager's line and subtracting one counts its matches, so
        // there is exactly one tagged villager without AI after the restart.
        assertEquals(1, run("villagers").split("ExampleMenu at world 0.0 64.0 0.0 AI false tag \\{VillagerShop=true}").length - 1);
        assertEquals(1, plugin().getShopManager().getShops().size());
    }

    @Test
    void helpListsTheCommands() {
        assertContains(run("Steve /shop"), "/shop create <id>", "/shop remove <id>", "/shop edit", "/shop save", "/shop reload");
    }

    @Test
    void createPutsTheVillagerAtThePlayerWritesTheFileAndOpensTheEditor() throws IOException {
        assertContains(run("Steve tp 5 64 5", "Steve /shop create food", "villagers"), "Shop created.", "opened §8Editing food",
                "ExampleMenu at world 5.0 64.0 5.0");
        // A new shop file starts with a menu size of 54.
        assertContains(file("Menus/food.yml"), "MenuSize: 54");
        assertContains(run("Steve /shop create"), "Usage: /shop create <id>");
        assertContains(run("Steve /shop create food"), "A shop with this id already exists.");
        // A player who is not op is refused, and the message carries the translated prefix.
        assertContains(run("join Alex", "Alex /shop create drink"), "Alex: §8[§6Shop§8] §7§cYou have no permission.");
        // Neither the duplicate create nor the refused one added a shop.
        assertEquals(1, plugin().getShopManager().getShops().size());
    }

    @Test
    void removeTakesTheVillagerTheEntryAndTheFile() {
        run("Steve /shop create food");
        assertContains(run("Steve /shop remove drink"), "No shop has this id.");
        assertContains(run("Steve /shop remove food"), "Shop removed.");
        assertFalse(new File("plugins/VillagerShop/Menus/food.yml").exists());
        // Once the shop is gone, no villager is printed.
        assertEquals("", run("villagers"));
        assertTrue(plugin().getShopManager().getShops().isEmpty());
    }

    @Test
    void editListsTheShopsAndOpensTheirEditor() {
        createShop("DIAMOND 5");
        // The shop list shows each shop as an emerald with its id, size, item count and location,
        // and slot 45 holds a writable book.
        assertContains(run("Steve /shop edit", "Steve view"), "0: EMERALD", "§7ID: §afood", "§7Menu Size: §a54", "§7Items: §a1",
                "§7Location: §aworld, 0.0, 64.0, 0.0, 0.0, 0.0", "45: WRITABLE_BOOK");
        assertContains(run("Steve click 0"), "opened §8Editing food");
        assertContains(run("Steve /shop edit", "Steve click 49"), "closed §8Shops");
        for (int i = 1; i < 55; i++)
            run("Steve /shop create s" + i);
        assertContains(run("Steve /shop edit", "Steve view"), "opened §8Shops", "44: EMERALD", "46: GREEN_STAINED_GLASS_PANE");
    }

    @Test
    void saveWritesEveryShop() throws IOException {
        run("Steve /shop create food");
        // The size changes in memory only, and the file shows it only after save.
        plugin().getShopManager().getShop("food").setMenuSize(27);
        assertContains(run("Steve /shop save"), "Shops saved.");
        assertContains(file("Menus/food.yml"), "MenuSize: 27");
    }

    @Test
    void reloadReadsTheFilesAgainWithOneVillagerEach() throws IOException {
        run("Steve /shop create food", "Steve tp 5 64 5", "Steve /shop create drink");
        File food = new File("plugins/VillagerShop/Menus/food.yml");
        // The file is edited by hand to size 27, which reload must pick up.
        Files.write(food.toPath(), file("Menus/food.yml").replace("MenuSize: 54", "MenuSize: 27").getBytes("UTF-8"));
        assertContains(run("Steve /shop reload"), "Shops reloaded.");
        // Two shops give two villager lines, so reload did not leave the old villagers next to the
        // new ones.
        assertEquals(2, run("villagers").split("\n").length);
        assertEquals(27, plugin().getShopManager().getShop("food").getMenuSize());
    }

    @Test
    void hitsOnAShopVillagerAreCancelled() {
        run("Steve /shop create food");
        assertContains(run("Steve attack"), "attack cancelled");
    }

    @Test
    void loadingAWorldRemovesLeftoverShopVillagersOnly() {
        run("world arena", "Steve tp 1 64 1 arena", "Steve /shop create arena");
        World arena = Bukkit.getWorld("arena");
        // This plain villager has no AI, like a shop villager, but lacks the shop tag.
        Villager plain = arena.spawn(arena.getSpawnLocation(), Villager.class);
        plain.setAI(false);
        // Unloading and loading the world again removes only the tagged shop villager, and the
        // plain one stays.
        run("unload arena", "world arena");
        assertEquals(1, arena.getEntities().size());
        assertTrue(arena.getEntities().contains(plain));
    }
}
