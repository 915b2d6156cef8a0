/*
 * Base class of the plugin tests. Before each test it wipes the plugins folder, starts the server
 * through Console and has an op player join with a balance set, and after each test it stops the
 * server. run captures everything the console lines print and fails on printed exception text; the
 * other helpers check that text, reach the plugin and read its files.
 */
package me.sky.shop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import me.sky.shop.base.VillagerShop;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Console;

/**
 * Starts the plugin on the stand-in server as its console does, with the op Steve holding 100.
 */
public abstract class ServerTest {

    @BeforeEach
    void start() throws IOException, ReflectiveOperationException {
        if (new File("plugins").exists())
            Files.walk(new File("plugins").toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        Console.start(getClass().getClassLoader());
        run("join Steve op", "eco Steve 100");
    }

    @AfterEach
    void stop() {
        Console.stop();
    }

    // Runs console lines and returns what they printed
    protected static String run(String... lines) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            PrintStream capture = new PrintStream(buffer, true, "UTF-8");
            System.setOut(capture);
            // Errors go into the same buffer, so stack traces also fail the check below.
            System.setErr(capture);
            for (String line : lines)
                Console.run(line);
            String text = buffer.toString("UTF-8");
            // Any output containing Exception fails the test, with the whole output as the failure
            // message.
            assertFalse(text.contains("Exception"), text);
            return text;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } finally {
            // Both streams are restored even when an assertion above fails.
            System.setOut(out);
            System.setErr(err);
        }
    }

    protected static void assertContains(String text, String... parts) {
        for (String part : parts)
            assertTrue(text.contains(part), () -> "no \"" + part + "\" in:\n" + text);
    }

    protected static Main plugin() {
        // This relies on the shop plugin being the first one the plugin manager lists.
        return (Main) Bukkit.getPluginManager().getPlugins()[0];
    }

    // Creates the shop "food" at the spawn with one item for each "MATERIAL amount [name]"; its
    // items editor stays open
    protected static VillagerShop createShop(String... items) {
        run("Steve /shop create food", "Steve click 11", "Steve click 47");
        for (int i = 0; i < items.length; i++)
            run("Steve place " + i + " " + items[i]);
        // The 20 ticks let the delayed menu opening run before the shop is returned.
        run("Steve close", "tick 20");
        return plugin().getShopManager().getShop("food");
    }

    protected static String file(String path) throws IOException {
        // The path is taken under plugins/VillagerShop, as in file("Menus/food.yml").
        return new String(Files.readAllBytes(new File("plugins/VillagerShop/" + path).toPath()), "UTF-8");
    }
}
