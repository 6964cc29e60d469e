package ru.jaltetro.destroy.mcsearch.events;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

import ru.jaltetro.destroy.mcsearch.MCSearch;
import ru.jaltetro.destroy.mcsearch.commands.SearchCommand;
import ru.jaltetro.destroy.mcsearch.utils.MapUtils;
import ru.jaltetro.destroy.mcsearch.utils.Utils;

public class PlayerInteractEntityListener implements Listener {

    MCSearch plugin;
    int barriers;
    String search;
    public PlayerInteractEntityListener(MCSearch main) {
        Bukkit.getPluginManager().registerEvents(this, main);
        barriers = main.getConfig().getInt("barriers-count");
        this.plugin = main;
    }

    HashMap<UUID, Long> spam = new HashMap<>();

    @EventHandler
    public void onInteract(PlayerInteractEntityEvent event) {
        if (!(event.getRightClicked() instanceof Player)) return; // Не игрок - return.
        final Player player = event.getPlayer();
        final Player clickedPlayer = (Player) event.getRightClicked();
        if (!player.hasPermission("search.players")) return;
        // A searcher who already has a search open cannot start another one.
        if (MapUtils.players.containsKey(player.getName())) return;
        Material material = player.getInventory().getItemInMainHand().getType(); // Получаем предмет в руке.
        if (!material.equals(Material.LEAD)) return; // Предмет не поводок - return.
        boolean isSearchLead = player.getInventory().getItemInMainHand().getItemMeta().getDisplayName().equals(plugin.getConfig().getString("items.keep-item-name")); // Проверка на имя поводка.
        if (isSearchLead) { // Если это поводок для обыска.
            if (MapUtils.cooldown.containsKey(player.getUniqueId())) {
                // Elapsed time is in whole seconds. With cooldown 300 and a search 120.9 s ago,
                // time is 120 and 180 s remain.
                long time = (System.currentTimeMillis() - MapUtils.cooldown.get(player.getUniqueId())) / 1000; // Получаем количество секунд прошедшее с момента добавления в мап.
                long cooldown = plugin.getConfig().getInt("cooldown"); // Получаем кол-во секунд из конфига.
                if (time <= cooldown) { // Если кулдаун ещё не прошёл.
                    // Remaining time in minutes: 180 s gives 180/60+1 = 4 min. 7200 s gives 121 ≥
                    // 60, so it shows 7200/60/60 = 2 h. 45 s gives 0+1 = 1 ≤ 1, so it shows 45
                    // sec.
                    String cd = (cooldown - time) / 60  + 1 + "мин.";
                    if ((cooldown - time) / 60 + 1 >= 60) cd = (cooldown - time) / 60 / 60 + "ч.";
                    if ((cooldown - time) / 60 + 1 <= 1) cd = (cooldown - time)  + "сек.";
                    // The cooldown message goes out at most once every 2 seconds per player, so
                    // repeated clicks do not flood chat.
                    if (!spam.containsKey(player.getUniqueId())) {
                        spam.put(player.getUniqueId(), System.currentTimeMillis());
                        Utils.sendMsg(player, Objects.requireNonNull(plugin.getConfig().getString("messages.cooldown")).replace("%time%", cd), plugin);
                    } else {
                        final long sinceLastMessage = (System.currentTimeMillis() - spam.get(player.getUniqueId())) / 1000;
                        if (sinceLastMessage >= 2) {
                            spam.put(player.getUniqueId(), System.currentTimeMillis());
                            Utils.sendMsg(player, Objects.requireNonNull(plugin.getConfig().getString("messages.cooldown")).replace("%time%", cd), plugin);
                        }
                    }
                } else MapUtils.cooldown.remove(player.getUniqueId());
                // Both branches return. When the cooldown has expired, this click only clears the
                // entry, and the next click starts the search.
                return;
            }
            // One static field holds the view, and each new search replaces it. The click and close
            // listeners know any search view by its title.
            SearchCommand.inv = Bukkit.createInventory(null, 36, SearchCommand.TITLE + clickedPlayer.getName());
            // Copies the target's slots 0–35 by index into the 36-slot view.
            for (int i = 0; i < 36; i++) {
                Utils.setItem(clickedPlayer, i, SearchCommand.inv);
            }
            // Runs barriers times, for example 2 times for barriers-count 2. Each call
            // overwrites one slot with a barrier.
            for (int i = 0; i < barriers; i++) {
                Utils.rndBarrier(SearchCommand.inv, plugin);
            }
            // The cooldown starts when the view opens. The players entry is what the move, close
            // and quit listeners read.
            MapUtils.cooldown.put(player.getUniqueId(), System.currentTimeMillis());
            MapUtils.players.put(player.getName(), clickedPlayer.getName());
            search = Objects.requireNonNull(plugin.getConfig().getString("messages.start-search")).replace("%player%", clickedPlayer.getName());
            player.openInventory(SearchCommand.inv);
            Utils.sendMsg(player, search, plugin);
        }

    }

}
