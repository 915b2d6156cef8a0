/*
 * Holds one shop entry: an item stack, buy and sell prices, a trade quantity and three flags, with
 * defaults used when they are not set. toString packs the fields into one string joined by "#,#",
 * and the String constructor reads that form back, so the values survive a save and load round
 * trip.
 */
package me.sky.shop.base.items;

import java.io.IOException;

import me.sky.shop.utils.ItemConverter;
import me.sky.shop.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class VillagerItem {

    /**
     * Defaults to one paper. The String constructor keeps all these defaults if neither decoder
     * can read the item part.
     */
    private ItemStack item = new ItemStack(Material.PAPER);
    private double buyPrice = 20;
    private double sellPrice = 10;
    private int amount = 1;
    private boolean ignored = false;
    private boolean disableBuy = false;
    private boolean disableSell = false;

    public VillagerItem(ItemStack item) {
        this.item = item;
    }

    // Parses the "#,#"-separated form written by toString(); the last three flags are optional
    public VillagerItem(String data) {
        try {
            // Tries the base64 form written by toString first, then falls back to
            // ItemUtils.deserialize.
            this.item = ItemConverter.itemFrom64(data.split("#,#")[0]);
        } catch (Exception e) {
            try {
                this.item = ItemUtils.deserialize(data.split("#,#")[0]);
            } catch (Exception ex) {
                return;
            }
        }
        // The stack is kept as a single unit; the quantity traded lives in amount instead.
        this.item.setAmount(1);
        // Fields 1 to 3 are required. For example "X#,#20.0#,#10.0#,#1" yields buy 20.0, sell
        // 10.0, amount 1 and all three flags false.
        this.buyPrice = Double.valueOf(data.split("#,#")[1]);
        this.sellPrice = Double.valueOf(data.split("#,#")[2]);
        this.amount = Integer.parseInt(data.split("#,#")[3]);
        this.ignored = data.split("#,#").length < 5 ? false : Boolean.valueOf(data.split("#,#")[4]);
        this.disableBuy = data.split("#,#").length < 6 ? false : Boolean.valueOf(data.split("#,#")[5]);
        this.disableSell = data.split("#,#").length < 7 ? false : Boolean.valueOf(data.split("#,#")[6]);
    }

    public ItemStack getItem() {
        return item;
    }

    public double getBuyPrice(){
        return buyPrice;
    }

    public double getSellPrice(){
        return sellPrice;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isDisableBuy() {
        return disableBuy;
    }

    public boolean isDisableSell() { return disableSell; }

    public boolean isIgnored() {
        return ignored;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public void setBuyPrice(double buyPrice){
        this.buyPrice = buyPrice;
    }

    public void setSellPrice(double sellPrice){
        this.sellPrice = sellPrice;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public void setDisableBuy(boolean disableBuy) {
        this.disableBuy = disableBuy;
    }

    public void setDisableSell(boolean disableSell) {
        this.disableSell = disableSell;
    }

    @Override
    public String toString() {
        try {
            // Writes all seven fields in the order the String constructor reads them; null is
            // returned when encoding fails.
            return String.format("%s#,#%s#,#%s#,#%s#,#%s#,#%s#,#%s", ItemConverter.itemTo64(item), buyPrice, sellPrice, amount, ignored, disableBuy, disableSell);
        } catch (IOException e) {
            return null;
        }
    }

}
