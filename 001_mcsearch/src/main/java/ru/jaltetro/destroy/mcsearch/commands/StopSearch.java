package ru.jaltetro.destroy.mcsearch.commands;

import java.util.Objects;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import ru.jaltetro.destroy.mcsearch.MCSearch;
import ru.jaltetro.destroy.mcsearch.utils.MapUtils;
import ru.jaltetro.destroy.mcsearch.utils.Utils;

public class StopSearch implements CommandExecutor {
    MCSearch plugin;
    String noPerm;
    public StopSearch(MCSearch main)
    {
        Objects.requireNonNull(main.getCommand("stopsearch")).setExecutor(this);
        this.plugin = main;
        this.noPerm = main.getConfig().getString("messages.no-perm");
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if(!sender.hasPermission("mcsearch.stopsearch"))
        {
            Utils.sendMsg(sender, noPerm,plugin);
            return true;
        }
        // Exactly one argument is required, the name of the searched player.
        if(args.length != 1)
        {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&fИспользуйте &7/stopsearch [НИК]"));
            return true;
        }
        Player player = Bukkit.getServer().getPlayer(args[0]);
        if(player == null)
        {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cИгрок оффлайн."));
            return true;
        }
        // The map is keyed by searcher name and holds target names, so the target is matched
        // against values, not keys.
        // Every search of the player is removed, and one message is sent: success, or "not on
        // search" when there was none.
        if(MapUtils.players.values().removeIf(value -> value.equals(player.getName())))
        {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    "&aИгрок успешно удалён из обыска."));

        }else
        {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cИгрок не на обыске."));
        }

        return true;
    }
}
