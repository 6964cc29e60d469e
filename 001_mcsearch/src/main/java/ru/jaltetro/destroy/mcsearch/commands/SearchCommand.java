/*
 * Handles /search, which opens a 36-slot copy of a nearby player's inventory for the sender, with
 * Utils.rndBarrier applied barriers-count times. Checks run in a fixed order: player sender,
 * argument given, permission, cooldown, target online, not self, then distance. Most messages and
 * the barrier count are read once in the constructor, while the cooldown length and start-search
 * text are read on every call. A successful search stores searcher name to target name in
 * MapUtils.players, which StopSearch clears by target name, and the start time in
 * MapUtils.cooldown.
 */
package ru.jaltetro.destroy.mcsearch.commands;

import java.util.Objects;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.jetbrains.annotations.NotNull;

import ru.jaltetro.destroy.mcsearch.MCSearch;
import ru.jaltetro.destroy.mcsearch.utils.MapUtils;
import ru.jaltetro.destroy.mcsearch.utils.Utils;

public class SearchCommand implements CommandExecutor {

    MCSearch plugin;
    String noPerm;
    String usage;
    String offline;
    String radius;
    String search;
    String nosearch;
    double radiusloc;
    int barriers;
    /**
     * Holds the latest opened search view; each successful search replaces it, so one reference is
     * shared by all searchers.
     */
    public static Inventory inv;
    /** Every search view's title starts with this; the click and close listeners know a view by it. */
    public static final String TITLE = "Обыск игрока ";

    /**
     * Throws NullPointerException if the search command is not declared for the plugin.
     */
    public SearchCommand(MCSearch main) {
        Objects.requireNonNull(main.getCommand("search")).setExecutor(this);
        noPerm = main.getConfig().getString("messages.no-perm");
        usage = main.getConfig().getString("messages.usage");
        offline = main.getConfig().getString("messages.offline");
        radius = main.getConfig().getString("messages.no-radius");
        nosearch = main.getConfig().getString("messages.no-search");
        barriers = main.getConfig().getInt("barriers-count");
        radiusloc = main.getConfig().getDouble("search-radius");
        plugin = main;
    }


    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Команда доступна только игроку.");
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', usage));
            return true;
        }
        Player pSender = (Player) sender;
        // The target is looked up before the permission check, but it is only used after the
        // permission and cooldown checks pass.
        Player target = Bukkit.getServer().getPlayer(args[0]);
        if (!pSender.hasPermission("search.players")) {
            Utils.sendMsg(pSender, noPerm, plugin);
            return true;
        }
        // A cooldown entry ends the command while time remains; once it has passed, the search goes on.
        if (MapUtils.cooldown.containsKey(pSender.getUniqueId())) {
            // Seconds since this sender's last successful search, rounded down.
            long time = (System.currentTimeMillis() - MapUtils.cooldown.get(pSender.getUniqueId())) / 1000;
            // The cooldown config value is in seconds.
            long cooldown = plugin.getConfig().getInt("cooldown");
            if (time <= cooldown) {
                // Remaining time shown in minutes, hours or seconds
                String cd = (cooldown - time) / 60 + 1 + "мин.";
                if (((cooldown - time) / 60 + 1) >= 60) {
                    cd = (cooldown - time) / 60 / 60 + "ч.";
                }
                // With cooldown 300: time 100 leaves 200 s, 200/60+1 = 4, giving 4мин.; time 270
                // leaves 30 s, 0+1 = 1, giving 30сек.; cooldown 4300 with time 300 leaves 4000 s,
                // 66+1 = 67 ≥ 60, giving 4000/60/60 = 1ч.
                if (((cooldown - time) / 60 + 1) <= 1) {
                    cd = (cooldown - time) + "сек.";
                }
                Utils.sendMsg(pSender, Objects.requireNonNull(plugin.getConfig().getString("messages.cooldown")).replace("%time%", cd), plugin);
                return true;
            }
        }
        if (target == null) {
            Utils.sendMsg(pSender, offline, plugin);
            return true;
        }
        if (pSender.equals(target)) {
            Utils.sendMsg(pSender, nosearch, plugin);
            return true;
        }
        // Squared distance under 5.0 means the players are less than about 2.24 blocks apart;
        // Location.distanceSquared throws IllegalArgumentException when they are in different
        // worlds.
        if (pSender.getLocation().distanceSquared(target.getLocation()) < 5.0) {
            // A sender already recorded as searching gets no view and no message.
            if (MapUtils.players.containsKey(pSender.getName())) return true;
            inv = Bukkit.createInventory(null, 36, TITLE + target.getName());
            // Copies target slots 0 to 35 into the 36-slot view.
            for (int i = 0; i < 36; i++) Utils.setItem(target, i, inv);
            // rndBarrier runs barriers-count times, e.g. 3 calls for a value of 3.
            for (int i = 0; i < barriers; i++) Utils.rndBarrier(inv, plugin);
            MapUtils.players.put(pSender.getName(), target.getName());
            // The cooldown starts only here, so refused or failed attempts never reset it.
            MapUtils.cooldown.put(pSender.getUniqueId(), System.currentTimeMillis());
            search = Objects.requireNonNull(plugin.getConfig().getString("messages.start-search")).replace("%player%", target.getName());
            // The view is opened before the start message is sent.
            pSender.openInventory(inv);
            Utils.sendMsg(pSender, search, plugin);
        } else
            Utils.sendMsg(pSender, radius, plugin);
        return true;
    }
}
