// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import java.io.InputStream;

import org.bukkit.Server;

public interface Plugin {

    String getName();

    Server getServer();

    InputStream getResource(String filename);
}
