/*
 * Drives the shop editors through console lines as the op player would. The tests cover renaming
 * through the anvil, moving and deleting a shop, checking the menu size input, paging and removing
 * items, editing prices and flags, changing a message, and making sure the anvil's listener is
 * gone afterwards. Each test checks the printed console text, the shop objects or the files under
 * plugins/VillagerShop.
 */
package me.sky.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import me.sky.shop.base.VillagerShop;

import org.bukkit.event.HandlerList;
import org.junit.jupiter.api.Test;

class EditorTest extends ServerTest {

    @Test
    void shopEditorRenamesMovesTheVillagerAndDeletes() throws IOException {
        run("Steve /shop create food");
        // Slot 12 of the shop editor opens the rename anvil; renaming the paper and clicking
        // result slot 2 accepts the name and reopens the editor.
        assertContains(run("Steve click 12", "Steve rename &bFruit", "Steve click 2"), "opened Repair & Name", "opened §8Editing food");
        // The colour code typed with & is stored already translated, as §b.
        assertContains(file("Menus/food.yml"), "Name: §bFruit");
        assertContains(run("Steve tp 5 64 5", "Steve click 14", "villagers"), "The villager now stands here.", "§bFruit at world 5.0 64.0 5.0");
        // Slot 26 of the editor deletes the shop and closes the editor.
        assertContains(run("Steve click 26", "villagers"), "Shop removed.", "closed §8Editing food");
        assertFalse(new File("plugins/VillagerShop/Menus/food.yml").exists());
        // The id is free again, so create succeeds, and slot 13 closes the new editor.
        assertContains(run("Steve /shop create food", "Steve click 13"), "closed §8Editing food");
    }

    @Test
    void menuSizeMustBeANumberAndAMultipleOf9UpTo54() {
        VillagerShop shop = createShop();
        // From the shop list, slot 0 opens the food editor and slot 15 opens the menu size anvil.
        run("Steve /shop edit", "Steve click 0", "Steve click 15");
        // 30 is not a multiple of 9, so the anvil stays open and the result item shows Retry.
        assertContains(run("Steve rename 30", "Steve click 2", "Steve view"), "The size must be a multiple of 9.", "2: PAPER x1 §cRetry");
        assertContains(run("Steve rename 63", "Steve click 2"), "The size must be 54 or less.");
        // 0 is refused with the same multiple-of-9 message.
        assertContains(run("Steve rename 0", "Steve click 2"), "The size must be a multiple of 9.");
        assertContains(run("Steve rename abc", "Steve click 2", "Steve view"), "2: PAPER x1 §cMust be a number!");
        // None of the refused inputs changed the default size of 54.
        assertEquals(54, shop.getMenuSize());
        assertContains(run("Steve rename 27", "Steve click 2"), "opened §8Editing food");
        assertEquals(27, shop.getMenuSize());
    }

    @Test
    void itemsEditorAddsRemovesAndPagesItems() {
        VillagerShop shop = createShop();
        run("Steve click 47");
        for (int i = 0; i < 20; i++)
            run("Steve place " + i + " STONE " + (i + 1) + " item" + i);
        String closed = run("Steve close");
        assertContains(closed, "Items added.");
        // Closing does not reopen a menu at once; the shop menu opens after 20 more ticks.
        assertFalse(closed.contains("opened"));
        assertContains(run("tick 20"), "opened ExampleMenu");
        assertEquals(20, shop.getItems().get(19).getAmount());
        // The shop amount is kept apart from the stack, which holds a single item.
        assertEquals(1, shop.getItems().get(19).getItem().getAmount());
        shop.setMenuSize(27);
        // With 27 slots a page holds 18 items, so the first click on slot 26 shows items 18 and 19
        // in slots 0 and 1, and the second click stays on that last page.
        assertContains(run("Steve /shop edit", "Steve click 0", "Steve click 11", "Steve click 26", "Steve click 26", "Steve view"),
                "0: STONE x1 item18 ", "1: STONE x1 item19 ");
        // A shift-right click in the items editor removes that item from the shop.
        run("Steve click 1 SHIFT_RIGHT");
        assertEquals(19, shop.getItems().size());
        assertContains(run("Steve click 0"), "opened §8Editing item of food");
    }

    @Test
    void itemEditorPricesNeverGoBelowZeroAndTypedValuesMustBeNumbers() throws IOException {
        VillagerShop shop = createShop("DIAMOND 5");
        run("Steve click 0");
        // Lowering the buy and sell prices stops at $0.0.
        assertContains(run("Steve click 29", "Steve click 33", "Steve view"), "Buy Price [§7Price: §a$0.0", "Sell Price [§7Price: §a$0.0");
        run("Steve click 11", "Steve click 25");
        // A price that is not a number keeps the anvil open with the hint as the result's name.
        assertContains(run("Steve click 20", "Steve rename abc", "Steve click 2", "Steve view"), "2: PAPER x1 Number required");
        assertContains(run("Steve rename 2.5", "Steve click 2", "Steve click 22", "Steve rename 16", "Steve click 2", "Steve view"),
                "Price: §a$2.5", "Amount: §a16", "Price: §a$5.0");
        run("Steve click 31", "Steve click 39", "Steve click 41");
        // The item is saved as one line with its fields joined by #,#: here the prices 2.5 and
        // 5.0, the amount 16, and the three flags set by slots 31, 39 and 41.
        assertContains(file("Menus/food.yml"), "#,#2.5#,#5.0#,#16#,#true#,#true#,#true");
        assertContains(run("Steve click 40"), "opened ExampleMenu");
        assertTrue(shop.getItems().get(0).isDisableSell());
    }

    @Test
    void messageEditorChangesAMessageAtOnce() throws IOException {
        run("Steve /shop edit", "Steve click 45", "Steve click 0");
        // The message editor shows each message raw, with its colour codes untranslated.
        assertContains(run("Steve view"), "0: PAPER x1 &8[&6Shop&8] &7");
        assertContains(run("Steve rename &2[Market] ", "Steve click 2"), "opened §eEdit messages");
        // The new prefix takes effect at once, without a reload.
        assertContains(run("Steve /shop save"), "Steve: §2[Market]§aShops saved.");
        // The saved prefix has lost the trailing space that was typed.
        assertContains(file("messages.yml"), "Prefix: '&2[Market]'");
        assertContains(run("Steve click 53", "Steve click 49"), "closed §eEdit messages");
    }

    @Test
    void anvilListenerIsGoneOnceTheAnvilCloses() {
        run("Steve /shop create food");
        // The listener count is taken before the anvil opens, and closing the anvil by hand must
        // bring the count back to it.
        int listeners = HandlerList.getRegisteredListeners().size();
        assertContains(run("Steve click 12", "Steve close"), "closed Repair & Name");
        assertEquals(listeners, HandlerList.getRegisteredListeners().size());
        // Leaving a second anvil by opening the shop list must also unregister that anvil's
        // listener.
        run("Steve click 15", "Steve /shop edit");
        assertEquals(listeners, HandlerList.getRegisteredListeners().size());
    }
}
