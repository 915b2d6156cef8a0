/*
 * Tests trading with a shop through its villager. It covers opening the shop, or the editor for a
 * sneaking op, and buying and selling with the balance checked after each step. It also checks
 * item matching by name and by stored enchantments, paging of the menu, and the refresh of the
 * sell total every 100 ticks. Each test starts from a shop made by createShop, with the player
 * holding 100.
 */
package me.sky.shop;

import static org.junit.jupiter.api.Assertions.assertFalse;

import me.sky.shop.base.VillagerShop;
import me.sky.shop.base.items.VillagerItem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.Test;

class ShopTradeTest extends ServerTest {

    @Test
    void rightClickOpensTheShopAndASneakingAdminTheEditor() {
        createShop("DIAMOND 5");
        // The default buy price shows as 100 for an amount of 5, which is 20 per item.
        assertContains(run("Steve interact", "Steve view"), "opened ExampleMenu", "0: DIAMOND x1", "Buy 5 for §a$100.0");
        // An item placed into the shop menu does not stay there.
        assertFalse(run("Steve place 10 STONE", "Steve view").contains("10: STONE"));
        // Sneaking opens the editor only for an op, and a player without op gets the shop.
        assertContains(run("join Alex", "Alex sneak", "Alex interact"), "Alex: opened ExampleMenu");
        assertContains(run("Steve sneak", "Steve interact"), "Steve: opened §8Editing food");
    }

    @Test
    void buyingPaysForEachItemAdded() {
        createShop("DIAMOND 2");
        // A left click buys the item's amount: 2 diamonds at 20 each take 40 from 100, leaving 60.
        assertContains(run("Steve interact", "Steve click 0 LEFT", "eco Steve", "Steve inv"), "You bought 2 items.", "balance 60.0",
                "0: DIAMOND x2");
        // Shift-left buys a full stack: 64 at 20 each cost all 1280, and they fill the stack of 2
        // in slot 0 and leave 2 in slot 1.
        assertContains(run("eco Steve 1280", "Steve click 0 SHIFT_LEFT", "eco Steve", "Steve inv"), "You bought 64 items.",
                "balance 0.0", "0: DIAMOND x64", "1: DIAMOND x2");
    }

    @Test
    void buyingIsRefusedWithoutMoneyOrSpaceOrWhenDisabled() {
        VillagerShop shop = createShop("DIAMOND 2");
        shop.getItems().get(0).setDisableBuy(true);
        // With buying disabled, a click buys nothing.
        assertFalse(run("Steve interact", "Steve click 0 LEFT").contains("bought"));
        shop.getItems().get(0).setDisableBuy(false);
        // A stack of 64 would cost 1280 with only 100 in hand.
        assertContains(run("Steve click 0 SHIFT_LEFT"), "You do not have enough money.");
        // 2304 stone is 36 stacks of 64, which fills the main inventory, so the buy fails and the
        // balance stays at 100.
        assertContains(run("Steve give STONE 2304", "Steve click 0 LEFT", "eco Steve"), "Your inventory is full.", "balance 100.0");
    }

    @Test
    void sellingTakesTheAmountOrEveryMatchAndPaysForWhatItTook() {
        VillagerShop shop = createShop("DIAMOND 2");
        run("Steve give DIAMOND 3", "Steve interact");
        // Selling pays 10 each: a right click sells the amount of 2, so 100 + 20 = 120.
        assertContains(run("Steve click 0 RIGHT", "eco Steve"), "You sold 2 items.", "balance 120.0");
        // Only one diamond is left, fewer than the amount of 2.
        assertContains(run("Steve click 0 RIGHT"), "You do not have enough items.");
        // Shift-right sells every match, here the last diamond: 120 + 10 = 130.
        assertContains(run("Steve click 0 SHIFT_RIGHT", "eco Steve"), "You sold 1 items.", "balance 130.0");
        assertFalse(run("Steve inv").contains("DIAMOND"));
        shop.getItems().get(0).setDisableSell(true);
        // With selling disabled, nothing is sold.
        assertFalse(run("Steve give DIAMOND 3", "Steve click 0 SHIFT_RIGHT").contains("sold"));
    }

    @Test
    void sellingMatchesTheNameUnlessDataIsIgnored() {
        VillagerShop shop = createShop("DIAMOND 1 Gem");
        run("Steve give DIAMOND 1", "Steve give DIAMOND 1 gEM", "Steve interact");
        // The diamond named gEM is sold and the unnamed one stays in slot 0, so the name matches
        // the shop item's Gem without regard to case.
        assertContains(run("Steve click 0 SHIFT_RIGHT", "Steve inv"), "You sold 1 items.", "0: DIAMOND x1 \n");
        shop.getItems().get(0).setIgnored(true);
        // With data ignored, the unnamed diamond sells as well.
        assertContains(run("Steve click 0 SHIFT_RIGHT"), "You sold 1 items.");
    }

    @Test
    void booksMatchByStoredEnchantments() {
        VillagerShop shop = createShop();
        shop.addItem(new VillagerItem(book(Enchantment.DAMAGE_ALL)));
        Bukkit.getOnlinePlayers().iterator().next().getInventory().addItem(book(Enchantment.DURABILITY), book(Enchantment.DAMAGE_ALL));
        // The shop item is a Sharpness book; of the two books held, only the one with the same
        // stored enchantment sells, for 10, and the Unbreaking book stays.
        assertContains(run("Steve interact", "Steve click 0 SHIFT_RIGHT", "eco Steve", "Steve inv"), "You sold 1 items.",
                "balance 110.0", "0: ENCHANTED_BOOK x1");
    }

    @Test
    void pagesHoldTheMenuSizeLessOneRowOfItems() {
        String[] items = new String[30];
        for (int i = 0; i < items.length; i++)
            items[i] = "STONE 1 item" + i;
        // With size 27 the bottom row of 9 holds the controls, so a page shows 18 items in slots 0
        // to 17.
        createShop(items).setMenuSize(27);
        String page1 = run("Steve interact", "Steve view");
        assertContains(page1, "17: STONE x1 item17 ", "18: PAPER", "22: ENDER_EYE", "26: PAPER");
        assertFalse(page1.contains("item18"));
        // The next-page button at 26 shows items 18 to 29 in slots 0 to 11.
        assertContains(run("Steve click 26", "Steve view"), "0: STONE x1 item18 ", "11: STONE x1 item29 ");
        // On the last page the button keeps the same page.
        assertContains(run("Steve click 26", "Steve view"), "0: STONE x1 item18 ");
        // Slot 18 goes back to the first page, and slot 22 closes the menu.
        assertContains(run("Steve click 18", "Steve view"), "0: STONE x1 item0 ");
        assertContains(run("Steve click 22"), "closed ExampleMenu");
    }

    @Test
    void theOpenShopFollowsTheInventoryEvery100Ticks() {
        createShop("DIAMOND 1");
        assertContains(run("Steve interact", "Steve view"), "Sell all for §a$0.0");
        // After 4 diamonds are given and 100 ticks pass, the sell-all total reads 4 x 10 = 40.
        assertContains(run("Steve give DIAMOND 4", "tick 100", "Steve view"), "Sell all for §a$40.0");
    }

    private static ItemStack book(Enchantment enchantment) {
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
        meta.addStoredEnchant(enchantment, 1, false);
        book.setItemMeta(meta);
        return book;
    }
}
