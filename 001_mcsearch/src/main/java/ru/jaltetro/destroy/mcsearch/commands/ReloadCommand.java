/*
 * Handles the mcsearch command: after a permission check it reloads the plugin config on the
 * reload argument, or replies with a configured no-args or usage message. It always returns true,
 * so Bukkit never prints the command's own usage text. A reload does not refresh values other
 * handlers cached in their constructors, such as SearchCommand's message fields and barrier count.
 */
package ru.jaltetro.destroy.mcsearch.commands;

import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

import ru.jaltetro.destroy.mcsearch.MCSearch;
import ru.jaltetro.destroy.mcsearch.utils.Utils;

public class ReloadCommand implements CommandExecutor {
    MCSearch main;
    public ReloadCommand(MCSearch main)
    {
        Objects.requireNonNull(main.getCommand("mcsearch")).setExecutor(this);
        this.main = main;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if(!sender.hasPermission("mcsearch.reload"))
        {
            Utils.sendMsg(sender,main.getConfig().getString("messages.reload-messages.no-perm"),main);
            return true;
        }
        if(args.length < 1)
        {
            Utils.sendMsg(sender,main.getConfig().getString("messages.reload-messages.no-args"),main);
            return true;
        }
        if(args[0].equalsIgnoreCase("reload")){
            // The reloaded message is sent before reloadConfig, so its text comes from the config
            // as it stood before the reload.
            Utils.sendMsg(sender,main.getConfig().getString("messages.reload-messages.reloaded"),main);
            main.reloadConfig();
            return true;
        }
        Utils.sendMsg(sender,main.getConfig().getString("messages.reload-messages.usage"),main);
        return true;
    }
}
