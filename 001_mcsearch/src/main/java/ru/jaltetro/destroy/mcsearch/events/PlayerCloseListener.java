/*
 * Ends a search when the searcher closes a search view. It tells the searcher whose search has
 * stopped and drops their entry from the shared searcher-to-target map, which also lifts the
 * target's movement lock.
 */
package ru.jaltetro.destroy.mcsearch.events;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

import ru.jaltetro.destroy.mcsearch.MCSearch;
import ru.jaltetro.destroy.mcsearch.commands.SearchCommand;
import ru.jaltetro.destroy.mcsearch.utils.MapUtils;
import ru.jaltetro.destroy.mcsearch.utils.Utils;

public class PlayerCloseListener implements Listener {

    MCSearch plugin;
    String search;
    public PlayerCloseListener(MCSearch main) {
        Bukkit.getPluginManager().registerEvents(this, main);
        this.plugin = main;
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        final Player player = (Player) event.getPlayer();
        if (event.getView().getTitle().startsWith(SearchCommand.TITLE) && MapUtils.players.containsKey(player.getName())) {
            // The target's name is read here, before the entry is removed below. After removal,
            // the lookup would give null.
            search = Objects.requireNonNull(plugin.getConfig().getString("messages.stop-search")).replace("%player%", MapUtils.players.get(player.getName()));
            Utils.sendMsg(player, search, plugin);
            MapUtils.players.remove(player.getName());
        }

    }

}
