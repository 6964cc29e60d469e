/*
 * When a player quits while being searched, runs each configured leave command from the console
 * with %player% replaced by their name.
 */
package ru.jaltetro.destroy.mcsearch.events;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.jaltetro.destroy.mcsearch.MCSearch;
import ru.jaltetro.destroy.mcsearch.utils.MapUtils;

public class PlayerQuitListener implements Listener {

    List<String> leaveCommands;


    public PlayerQuitListener(MCSearch main) {
        Bukkit.getPluginManager().registerEvents(this, main);
        // The list is read once at registration. If the key is absent, it gives an empty list, so
        // no commands run.
        this.leaveCommands = main.getConfig().getStringList("leave-commands");
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        final Player player = event.getPlayer();
        if (MapUtils.players.isEmpty()) return;
        // The loop has no break, so if two searchers target the same player, the commands run once
        // for each of them, which is twice.
        for (final String searcher: MapUtils.players.keySet()) {
            if (MapUtils.players.get(searcher).equals(player.getName())) {
                for (final String command : leaveCommands) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
                }
            } // Если игрока не обыскивают, цикл просто завершится.
        }
    }

}
