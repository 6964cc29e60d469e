/*
 * Freezes any player who is being searched. Each move is checked against the targets in the shared
 * searcher-to-target map and cancelled on a match, and the target gets a throttled chat notice
 * explaining why.
 */
package ru.jaltetro.destroy.mcsearch.events;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import ru.jaltetro.destroy.mcsearch.MCSearch;
import ru.jaltetro.destroy.mcsearch.utils.MapUtils;
import ru.jaltetro.destroy.mcsearch.utils.Utils;

public class PlayerMoveListener implements Listener {
    String search;
    MCSearch plugin;
    public PlayerMoveListener(MCSearch main) {
        Bukkit.getPluginManager().registerEvents(this, main);
        this.search = main.getConfig().getString("messages.searching");
        this.plugin = main;
    }

    HashMap<UUID, Long> spam = new HashMap<>();

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        final Player player = event.getPlayer();
        if (MapUtils.players.isEmpty()) return;
        for (final String searcher: MapUtils.players.keySet()) {
            if (!MapUtils.players.get(searcher).equals(player.getName())) {
                continue;
            } else {
                if (!spam.containsKey(player.getUniqueId())) {
                    spam.put(player.getUniqueId(), System.currentTimeMillis());
                    Utils.sendMsg(player, search, plugin);
                } else {
                    // The gap is counted in whole seconds by integer division, so the notice
                    // repeats only after at least 2000 ms. At 1999 ms, time is 1 and nothing is
                    // sent.
                    final long time = (System.currentTimeMillis() - spam.get(player.getUniqueId())) / 1000;
                    if (time >= 2) {
                        spam.put(player.getUniqueId(), System.currentTimeMillis());
                        Utils.sendMsg(player, search, plugin);
                    }
                }
                // The move is cancelled whether or not a notice went out, and the break stops the
                // loop after the first searcher found for this player.
                event.setCancelled(true);
                break;
            }

        }
    }

}
