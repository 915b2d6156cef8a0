/*
 * Renders a paged shop inventory for one player and turns clicks on shop icons into Vault economy
 * purchases and sales. The top menuSize-9 slots show one page of shop items, recorded by slot in
 * the items map, while the bottom row holds previous, close and next buttons padded with glass
 * panes. Left click buys the item's amount, shift-left buys 64, right click sells the item's
 * amount and shift-right sells all, with Integer.MAX_VALUE marking sell-all. Buying, selling and
 * icon lore all use the same three-way stack match: spawners by name and a stored spawned-type
 * value, enchanted books by stored enchantments, other items by type and durability, with the name
 * compared unless the item is marked ignored.
 */
package me.sky.shop.base.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sky.shop.Main;
import me.sky.shop.base.VillagerShop;
import me.sky.shop.base.VillagerShopManager;
import me.sky.shop.base.items.VillagerItem;
import me.sky.shop.utils.Language;
import me.sky.shop.utils.menu.IMenu;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class VillagerShopGUI implements IMenu {

	private Inventory inv;
	private VillagerShop shop;
	private Plugin plugin;
	/**
	 * Maps a clicked slot to the shop item shown there on this page; slots missing from it, such
	 * as the bottom row, trigger no trade.
	 */
	private Map<Integer, VillagerItem> items = new HashMap<>();
	private Player player;
	private int page;

	public VillagerShopGUI(Player player, VillagerShop shop, Plugin plugin, int page) {
		this.player = player;
		player.playSound(player.getLocation(), Sound.ITEM_BOOK_PUT, 1F, 1F);
		this.page = page;
		this.shop = shop;
		this.plugin = plugin;
		inv = Bukkit.createInventory(this, shop.getMenuSize(), shop.getName());
		// Items are placed before the bottom row, and the padding loop below fills only slots that
		// are still empty, so the three buttons keep their places.
		updateItems();
		inv.setItem(shop.getMenuSize() - 5,
				constructItem(Material.ENDER_EYE, Language.get().getMessage("CloseItem"), new ArrayList<>()));
		inv.setItem(shop.getMenuSize() - 9,
				constructItem(Material.PAPER, Language.get().getMessage("PreviousPage"), new ArrayList<>()));
		inv.setItem(shop.getMenuSize() - 1,
				constructItem(Material.PAPER, Language.get().getMessage("NextPage"), new ArrayList<>()));
		for (int i = shop.getMenuSize() - 9; i < shop.getMenuSize(); i++)
			if (inv.getItem(i) == null)
				inv.setItem(i, constructItem(Material.GREEN_STAINED_GLASS_PANE, " ", new ArrayList<>()));
		player.openInventory(inv);
	}

	public VillagerShop getShop() {
		return shop;
	}

	public int getPage() {
		return page;
	}

	private ItemStack constructItem(Material mat, String name, List<String> lore) {
		ItemStack i = new ItemStack(mat);
		ItemMeta meta = i.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		i.setItemMeta(meta);
		return i;
	}

	public void updateItems() {
		// This fills at most menuSize-9 slots, keeping the bottom row free. A page holds
		// menuSize-9 shop items, so with 54 slots page 2 starts at item 45. The break stops early
		// on a partly filled last page.
		for (int i = 0; i < (shop.getItems().size() > shop.getMenuSize() - 9 ? shop.getMenuSize() - 9
				: shop.getItems().size()); i++) {
			if (i + (page - 1) * (shop.getMenuSize() - 9) >= shop.getItems().size())
				break;
			inv.setItem(i, constructShopItem(shop.getItems().get(i + (page - 1) * (shop.getMenuSize() - 9)), player));
			items.put(i, shop.getItems().get(i + (page - 1) * (shop.getMenuSize() - 9)));
		}
	}

	@Override
	public void OnGUI(Player player, int slot, ItemStack i, ClickType clickType) {
		if (slot == shop.getMenuSize() - 5) {
			player.closeInventory();
			return;
		}
		if (slot == shop.getMenuSize() - 9) {
			// Page 1 has no previous page, so clicking the previous button there reopens page 1.
			new VillagerShopGUI(player, shop, plugin, page == 1 ? page : page - 1);
			return;
		} else if (slot == shop.getMenuSize() - 1) {
			// Advances only while items remain beyond this page: with 54 slots (45 items per
			// page), 45 items keeps page 1, and 46 moves to page 2.
			new VillagerShopGUI(player, shop, plugin,
					shop.getItems().size() > (shop.getMenuSize() - 9) * page ? page + 1 : page);
			return;
		}
		if (!items.containsKey(slot))
			return;
		VillagerItem item = items.get(slot);
		// Each trade first checks that its direction is enabled; any other click type does
		// nothing.
		switch (clickType) {
		case LEFT:
			if (item.isDisableBuy())
				return;
			buy(player, item, item.getAmount());
			break;
		case RIGHT:
			if (item.isDisableSell())
				return;
			sell(player, item, item.getAmount());
			break;
		case SHIFT_LEFT:
			if (item.isDisableBuy())
				return;
			buy(player, item, 64);
			break;
		case SHIFT_RIGHT:
			if (item.isDisableSell())
				return;
			// Integer.MAX_VALUE tells sell to skip the stock check and empty every matching stack.
			sell(player, item, Integer.MAX_VALUE);
			break;
		default:
			break;
		}
	}

	private void buy(Player player, VillagerItem item, int amount) {
		Economy economy = ((Main)plugin).getEconomy();
		// The balance check covers the full amount even if inventory space later cuts the purchase
		// short; for example, amount 64 at price 2 needs a balance of 128.
		if (economy.getBalance(player) < item.getBuyPrice() * amount) {
			player.sendMessage(Language.get().getMessageWP("BuyNotEnough"));
			return;
		}
		// At least one fully empty slot is required up front, even if the item could stack onto
		// existing ones.
		if (player.getInventory().firstEmpty() == -1) {
			player.sendMessage(Language.get().getMessageWP("InventoryNoSpace"));
			return;
		}
		// Each pass adds one copy of the shop item and withdraws one unit price, stopping once no
		// empty slot is left, so count is the number of copies actually paid for.
		int count = 0;
		for (int i = 0; i < amount; i++) {
			if (player.getInventory().firstEmpty() == -1)
				break;
			count++;
			player.getInventory().addItem(item.getItem());
			economy.withdrawPlayer(player, item.getBuyPrice());
		}
		player.sendMessage(Language.get().getMessageWP("BuySuccess").replace("{amount}", String.valueOf(count)));
		player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1F, 1F);
	}

	private void sell(Player player, VillagerItem i, int amount) {
		// Outside sell-all, the player must hold at least amount matching units, counted with the
		// same match as the removal pass below.
		if (amount != Integer.MAX_VALUE) {
			int sell = 0;
			for (ItemStack itemStack : player.getInventory().getContents()) {
				if (itemStack != null) {
					// A stack whose match check throws, such as an enchanted book held while the
					// shop item is not a book so the cast fails, is skipped.
					try {
					// The spawner branch is chosen by the shop item's type, while the enchanted
					// book branch is chosen by the inventory stack's type.
					if (i.getItem().getType().equals(Material.SPAWNER)) {
						if (itemStack.getType().equals(Material.SPAWNER)
								&& itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(i.getItem().getItemMeta().getDisplayName())
								&& VillagerShopManager.get("PublicBukkitValues", "spawnersgui:spawnedtype", itemStack)
										.equalsIgnoreCase(VillagerShopManager.get("PublicBukkitValues", "spawnersgui:spawnedtype", i.getItem()))) {
							sell += itemStack.getAmount();
						}
					} else if (itemStack.getType().equals(Material.ENCHANTED_BOOK)) {
						EnchantmentStorageMeta stackMeta = (EnchantmentStorageMeta) itemStack.getItemMeta();
						EnchantmentStorageMeta shopMeta = (EnchantmentStorageMeta) i.getItem().getItemMeta();
						if (i.getItem().getType().equals(itemStack.getType()) && stackMeta.getStoredEnchants().equals(shopMeta.getStoredEnchants())
								&& (i.isIgnored()
										|| itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(i.getItem().getItemMeta().getDisplayName())))
							sell += itemStack.getAmount();
					} else {
						if (itemStack.getType().equals(i.getItem().getType())
								&& itemStack.getDurability() == i.getItem().getDurability()
								&& (i.isIgnored()
										|| itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(i.getItem().getItemMeta().getDisplayName())))
							sell += itemStack.getAmount();
					}
					} catch (Exception e) {}
				}
			}
			if (sell < amount) {
				player.sendMessage(Language.get().getMessageWP("SellNotEnough"));
				return;
			}
		}
		Economy economy = ((Main) plugin).getEconomy();
		// Removal pass: remaining counts units still to take, and each matching stack gives up
		// min(its size, remaining). Selling 10 from stacks of 4 and then 64 takes 4, then 6
		// (leaving 58), and the next iteration breaks.
		int remaining = amount;
		int sell = 0;
		for (ItemStack itemStack : player.getInventory().getContents()) {
			// With sell-all, remaining goes negative and never ends the loop, so every matching
			// stack is emptied.
			if (remaining <= 0 && amount != Integer.MAX_VALUE)
				break;
			if (itemStack != null) {
				try {
					if (i.getItem().getType().equals(Material.SPAWNER)) {
						if (itemStack.getType().equals(Material.SPAWNER)
								&& itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(i.getItem().getItemMeta().getDisplayName())
								&& VillagerShopManager.get("PublicBukkitValues", "spawnersgui:spawnedtype", itemStack)
										.equalsIgnoreCase(VillagerShopManager.get("PublicBukkitValues", "spawnersgui:spawnedtype", i.getItem()))) {
							int taken = itemStack.getAmount() < remaining ? itemStack.getAmount(): remaining;
							remaining -= taken;
							// For sell-all the whole stack is counted and cleared, so the payout
							// rests on sell rather than on remaining.
							sell += amount == Integer.MAX_VALUE ? itemStack.getAmount(): taken;
							itemStack.setAmount(amount == Integer.MAX_VALUE ? 0 : itemStack.getAmount() - taken);
						}
					} else if (itemStack.getType().equals(Material.ENCHANTED_BOOK)) {
						EnchantmentStorageMeta stackMeta = (EnchantmentStorageMeta) itemStack.getItemMeta();
						EnchantmentStorageMeta shopMeta = (EnchantmentStorageMeta) i.getItem().getItemMeta();
						if (i.getItem().getType().equals(itemStack.getType()) && stackMeta.getStoredEnchants().equals(shopMeta.getStoredEnchants())
								&& (i.isIgnored()
										|| itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(i.getItem().getItemMeta().getDisplayName()))) {
							int taken = itemStack.getAmount() < remaining ? itemStack.getAmount(): remaining;
							remaining -= taken;
							sell += amount == Integer.MAX_VALUE ? itemStack.getAmount(): taken;
							itemStack.setAmount(amount == Integer.MAX_VALUE ? 0 : itemStack.getAmount() - taken);
						}
					} else {
						if (itemStack.getType().equals(i.getItem().getType()) && itemStack.getDurability() == i.getItem().getDurability()
								&& (i.isIgnored()
										|| itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(i.getItem().getItemMeta().getDisplayName()))) {
							int taken = itemStack.getAmount() < remaining ? itemStack.getAmount(): remaining;
							remaining -= taken;
							sell += amount == Integer.MAX_VALUE ? itemStack.getAmount(): taken;
							itemStack.setAmount(amount == Integer.MAX_VALUE ? 0 : itemStack.getAmount() - taken);
						}
					}
				} catch (Exception e) {}
			}
		}
		// Pays only for the units removed; a sell-all with no matching stacks deposits zero and
		// reports 0.
		economy.depositPlayer(player, sell * i.getSellPrice());
		player.sendMessage(Language.get().getMessageWP("SellSuccess").replace("{amount}", String.valueOf(sell)));
		player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1F, 1F);
	}

	private ItemStack constructShopItem(VillagerItem i, Player player) {
		// Cloned so the lore and flags added here stay off the stored shop item.
		ItemStack item = i.getItem().clone();
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
		// Counts the matching units the player holds, used only to price the sell-all line.
		int sell = 0;
		for (ItemStack itemStack : player.getInventory().getContents()) {
			if (itemStack != null) {
				try {
					if (i.getItem().getType().equals(Material.SPAWNER)) {
						if (itemStack.getType().equals(Material.SPAWNER)
								&& itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(i.getItem().getItemMeta().getDisplayName())
								&& VillagerShopManager.get("PublicBukkitValues", "spawnersgui:spawnedtype", itemStack)
										.equalsIgnoreCase(VillagerShopManager.get("PublicBukkitValues", "spawnersgui:spawnedtype", i.getItem()))) {
							sell += itemStack.getAmount();
						}
					} else if (itemStack.getType().equals(Material.ENCHANTED_BOOK)) {
						EnchantmentStorageMeta stackMeta = (EnchantmentStorageMeta) itemStack.getItemMeta();
						EnchantmentStorageMeta shopMeta = (EnchantmentStorageMeta) i.getItem().getItemMeta();
						if (i.getItem().getType().equals(itemStack.getType()) && stackMeta.getStoredEnchants().equals(shopMeta.getStoredEnchants())
								&& (i.isIgnored()
										|| itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(i.getItem().getItemMeta().getDisplayName())))
							sell += itemStack.getAmount();
					} else {
						if (itemStack.getType().equals(i.getItem().getType())
								&& itemStack.getDurability() == i.getItem().getDurability()
								&& (i.isIgnored()
										|| itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(i.getItem().getItemMeta().getDisplayName())))
							sell += itemStack.getAmount();
					}
				} catch (Exception e) {}
			}
		}
		// The blank spacer and trade lines are added only when at least one direction is enabled.
		if (!i.isDisableSell() || !i.isDisableBuy()) {
			lore.add("");
			if (!i.isDisableBuy())
				lore.add(Language.get().getMessage("ItemBuy").replace("{amount}", String.valueOf(i.getAmount()))
						.replace("{price}", String.valueOf(i.getBuyPrice() * i.getAmount())) + " "
						+ Language.get().getMessage("LeftClick"));
			if (!i.isDisableSell())
				lore.add(Language.get().getMessage("ItemSell").replace("{amount}", String.valueOf(i.getAmount()))
						.replace("{price}", String.valueOf(i.getSellPrice() * (i.getAmount()))) + " "
						+ Language.get().getMessage("RightClick"));
			if (!i.isDisableBuy())
				lore.add(Language.get().getMessage("ItemBuy-64").replace("{amount}", String.valueOf(i.getAmount()))
						.replace("{price}", String.valueOf(i.getBuyPrice() * 64)) + " "
						+ Language.get().getMessage("ShiftLeftClick"));
			if (!i.isDisableSell())
				lore.add(Language.get().getMessage("ItemSellAll").replace("{amount}", String.valueOf(i.getAmount()))
						.replace("{price}", String.valueOf(i.getSellPrice() * (sell))) + " "
						+ Language.get().getMessage("ShiftRightClick"));
		}
		meta.setLore(lore);
		// Hides the attribute and placed-on lines so they do not mix with the shop lore.
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_PLACED_ON);
		item.setItemMeta(meta);
		return item;
	}

	@Override
	public Inventory getInventory() {
		return inv;
	}

}
