/*
 * Handles the admin /shop command. Non-players and players without villagershop.admin are refused,
 * no arguments prints help, and the first argument picks create, remove, edit, save or reload. All
 * shop state lives in the plugin's shop manager, reached by casting the plugin to Main, so the
 * plugin passed in must be that class. Messages come from Language keys. Returning false lets
 * Bukkit show the command's usage text.
 */
package me.sky.shop.command;

import me.sky.shop.Main;
import me.sky.shop.base.VillagerShop;
import me.sky.shop.base.editor.EditShopGUI;
import me.sky.shop.base.editor.EditorShopsGUI;
import me.sky.shop.utils.Language;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class VillagerShopCommand implements CommandExecutor {

    private Plugin plugin;

    public VillagerShopCommand(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // Console and other non-player senders get false with no message.
        if (!(commandSender instanceof Player))
            return false;
        Player player = (Player) commandSender;

        if (!player.hasPermission("villagershop.admin")) {
            player.sendMessage(Language.get().getMessageWP("NoPermission"));
            return false;
        }

        // An empty argument list prints help but still returns false.
        if (args.length == 0) {
            sendHelpMessage(player);
            return false;
        }

        switch (args[0].toLowerCase()) {
            case "create":
                if(args.length != 2){
                    // The usage hint is built from the command's name, not the alias typed,
                    // followed by the lowercased subcommand.
                    player.sendMessage(Language.get().getMessageWP("CommandUsage").replace("{cmd}", String.format("/%s %s <id>", command.getName(),  args[0].toLowerCase())));
                    return false;
                }
                // Ids must be unique; an existing id is rejected before any shop is created.
                if(((Main)plugin).getShopManager().getShop(args[1]) != null){
                    player.sendMessage(Language.get().getMessageWP("ShopAlreadyExists"));
                    return false;
                }
                // The new shop sits at the player's current location and is registered with the
                // manager before the editor opens on it.
                VillagerShop shop = new VillagerShop(args[1], player.getLocation(), plugin);
                ((Main)plugin).getShopManager().addShop(shop);
                new EditShopGUI(player, shop, plugin);
                player.sendMessage(Language.get().getMessageWP("ShopCreated"));
                break;
            case "remove":
                if(args.length != 2){
                    player.sendMessage(Language.get().getMessageWP("CommandUsage").replace("{cmd}", String.format("/%s %s <id>", command.getName(),  args[0].toLowerCase())));
                    return false;
                }
                if(((Main)plugin).getShopManager().getShop(args[1]) == null){
                    player.sendMessage(Language.get().getMessageWP("ShopNotExists"));
                    return false;
                }
                // Reuses the shop variable declared in the create case, since all cases share one
                // switch scope.
                shop = ((Main)plugin).getShopManager().getShop(args[1]);
                ((Main)plugin).getShopManager().removeShop(shop);
                player.sendMessage(Language.get().getMessageWP("ShopRemoved"));
                break;
            case "edit":
                new EditorShopsGUI(player, plugin);
                break;
            case "save":
                ((Main)plugin).getShopManager().getShops().forEach(shop1 -> shop1.save(plugin));
                player.sendMessage(Language.get().getMessageWP("ConfigSaved"));
                break;
            // Order matters here: clearing after loadShops would leave the list empty. Loading
            // spawns a new villager for each shop, so the old ones are removed first.
            case "reload":
                ((Main)plugin).getShopManager().getShops().forEach(shop1 -> shop1.getNpc().remove());
                ((Main)plugin).getShopManager().getShops().clear();
                ((Main)plugin).getShopManager().loadShops();
                player.sendMessage(Language.get().getMessageWP("ShopsReloaded"));
                break;
            // Unknown subcommands return false without the help text.
            default:
                return false;
        }

        return true;
    }

    /**
     * The listed commands are fixed text and don't follow the label or command name used.
     */
    private void sendHelpMessage(Player player) {
        player.sendMessage("");
        player.sendMessage("");
        player.sendMessage(" §6§lCOMMANDS:");
        player.sendMessage(" §7» §a/shop create <id>");
        player.sendMessage(" §7» §a/shop remove <id>");
        player.sendMessage(" §7» §a/shop edit");
        player.sendMessage(" §7» §a/shop save");
        player.sendMessage(" §7» §a/shop reload");
        player.sendMessage("");
        player.sendMessage("");
    }

}
