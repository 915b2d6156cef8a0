// Stand-in for Bukkit's PluginCommand: a plugin.yml command handed to its executor, sending its usage when that fails.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success)
            sender.sendMessage("/" + commandLabel);
        return success;
    }
}
