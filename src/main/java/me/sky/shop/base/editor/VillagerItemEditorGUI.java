/*
 * Shows a five-row editor for one shop item and applies each click to that item, saving the shop
 * after every change. The constructor saves the shop, lays out info buttons and two mirrored
 * columns of paper step buttons, and opens the inventory. OnGUI maps the clicked slot to an action
 * and then builds a fresh editor so the labels show the new values. The slots and steps arrays are
 * read in the same order by both methods, so the sign each button shows matches the change it
 * makes.
 */
package me.sky.shop.base.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.sky.shop.base.VillagerShop;
import me.sky.shop.base.items.VillagerItem;
import me.sky.shop.utils.Language;
import me.sky.shop.utils.anvil.AnvilGUI;
import me.sky.shop.utils.menu.IMenu;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class VillagerItemEditorGUI implements IMenu {

	private Inventory inv;
	private Plugin plugin;
	private VillagerItem item;
	private VillagerShop shop;
	/**
	 * Buy-price step buttons, and each slot plus 4 is the matching sell-price button. Signs
	 * alternate starting with plus, so 11 is +100, 29 is -100, 21 is +5 and 19 is -5; on the sell
	 * side 15 is +100 and 33 is -100.
	 */
	private int[] slots = new int[] { 11, 29, 21, 19, 12, 10, 30, 28 };
	/**
	 * Step size for the slot at the same index in slots, so both arrays must stay the same length.
	 */
	private int[] steps = new int[] { 100, 100, 5, 5, 250, 250, 25, 25 };

	public VillagerItemEditorGUI(Player player, VillagerShop shop, VillagerItem item, Plugin plugin) {
		this.item = item;
		this.shop = shop;
		this.plugin = plugin;
		// Saving here means every reopening of the editor writes the shop, including the reopen
		// after each click.
		shop.save(plugin);
		this.inv = Bukkit.createInventory(this, 9 * 5,
				Language.get().getMessage("EditingItemMenu").replace("{menu}", shop.getId()));
		this.inv.setItem(20, constructItem(Material.EMERALD, "§a§lBuy Price", Arrays.asList("§7Price: §a$" + item.getBuyPrice(), "",
				"§7Left click to change manually")));
		this.inv.setItem(22, constructItem(Material.PRISMARINE_CRYSTALS, "§6§lAmount", Arrays.asList("§7Amount: §a" + item.getAmount(), "",
				"§7Left click to change amount")));
		this.inv.setItem(31, constructItem(Material.BOOK, "§b§lItem Data Ignored", Arrays.asList("§7Ignored: §a" + item.isIgnored(), "",
				"§7Left click to change")));
		this.inv.setItem(39, constructItem(Material.GOLD_INGOT, "§a§lBuying", Arrays.asList("§7Disabled: §a" + item.isDisableBuy(), "",
				"§7Left click to change")));
		this.inv.setItem(41, constructItem(Material.GOLD_INGOT, "§a§lSelling", Arrays.asList("§7Disabled: §a" + item.isDisableSell(), "",
				"§7Left click to change")));
		this.inv.setItem(24, constructItem(Material.DIAMOND, "§c§lSell Price", Arrays.asList("§7Price: §a$" + item.getSellPrice(), "",
				"§7Left click to change manually")));
		this.inv.setItem(40,
				constructItem(Material.NETHER_STAR, Language.get().getMessage("BackItem"), new ArrayList<>()));
		char s = '+';
		for (int i = 0; i < slots.length; i++) {
			this.inv.setItem(slots[i], constructItem(Material.PAPER, "§f" + s + steps[i], new ArrayList<>()));
			this.inv.setItem(slots[i] + 4, constructItem(Material.PAPER, "§f" + s + steps[i], new ArrayList<>()));
			// Flipped after each pair, so even indices show plus and odd indices show minus.
			s = s == '+' ? '-' : '+';
		}
		player.openInventory(this.inv);
	}

	@Override
	public void OnGUI(Player player, int slot, ItemStack i, ClickType clickType) {
		if (slot == 40) {
			new EditorItemsGUI(player, shop, plugin, 1);
			return;
		}
		if (slot == 20) {
			// Parses the anvil text as a double; on failure the price stays unchanged and "Number
			// required" is returned instead of null.
			new AnvilGUI(plugin, player, String.valueOf(item.getBuyPrice()), (anvilPlayer, input) -> {
				try {
					item.setBuyPrice(Double.valueOf(input));
				} catch (Exception ignored) {
					return "Number required";
				}
				shop.save(plugin);
				openEditor(player);
				return null;
			});
			return;
		}
		if (slot == 22) {
			new AnvilGUI(plugin, player, String.valueOf(item.getAmount()), (anvilPlayer, input) -> {
				try {
					// Integer.parseInt rejects decimals, so input like 1.5 leaves the amount
					// unchanged.
					item.setAmount(Integer.parseInt(input));
				} catch (Exception ignored) {
					return "Number required";
				}
				shop.save(plugin);
				openEditor(player);
				return null;
			});
			return;
		}
		if (slot == 31) {
			// Toggles flip the flag, save and reopen at once, with no input step.
			item.setIgnored(!item.isIgnored());
			shop.save(plugin);
			openEditor(player);
			return;
		}
		if (slot == 39) {
			item.setDisableBuy(!item.isDisableBuy());
			shop.save(plugin);
			openEditor(player);
			return;
		}
		if (slot == 41) {
			item.setDisableSell(!item.isDisableSell());
			shop.save(plugin);
			openEditor(player);
			return;
		}
		if (slot == 24) {
			new AnvilGUI(plugin, player, String.valueOf(item.getSellPrice()), (anvilPlayer, input) -> {
				try {
					item.setSellPrice(Double.valueOf(input));
				} catch (Exception ignored) {
					return "Number required";
				}
				shop.save(plugin);
				openEditor(player);
				return null;
			});
			return;
		}
		// Walks slots with the same sign rotation as the constructor to find which step button was
		// clicked.
		char s = '+';
		int index = 0;
		for (int sl : slots) {
			if (sl == slot) {
				item.setBuyPrice(item.getBuyPrice() + (s == '+' ? steps[index] : -steps[index]));
				// Clamps at zero: a buy price of 3 with the -5 button at slot 19 gives -2, which
				// is stored as 0.
				if (item.getBuyPrice() < 0)
					item.setBuyPrice(0D);
				// The new editor's constructor saves the shop, so step changes are persisted
				// without a save call here.
				new VillagerItemEditorGUI(player, shop, item, plugin);
				return;
			} else if (sl + 4 == slot) {
				item.setSellPrice(item.getSellPrice() + (s == '+' ? steps[index] : -steps[index]));
				if (item.getSellPrice() < 0)
					item.setSellPrice(0D);
				new VillagerItemEditorGUI(player, shop, item, plugin);
				return;
			}
			s = s == '+' ? '-' : '+';
			index++;
		}
	}

	/**
	 * Builds a new editor, which saves the shop and reopens the menu; any exception thrown while
	 * doing so is caught and dropped.
	 */
	private void openEditor(Player player) {
		try {
			new VillagerItemEditorGUI(player, shop, item, plugin);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a button icon with the given name and lore; an empty list is passed where no lore
	 * lines are wanted.
	 */
	private ItemStack constructItem(Material mat, String name, List<String> lore) {
		ItemStack i = new ItemStack(mat);
		ItemMeta meta = i.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		i.setItemMeta(meta);
		return i;
	}

	@Override
	public Inventory getInventory() {
		return inv;
	}

}
