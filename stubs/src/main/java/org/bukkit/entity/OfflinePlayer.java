// Stand-in for Bukkit's OfflinePlayer, the account an economy pays.
package org.bukkit.entity;

public interface OfflinePlayer {

    String getName();
}
