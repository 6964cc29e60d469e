/*
 * Helpers for chat and for building search views. Messages get the configured prefix and their
 * &-color codes translated, and a view is filled by copying slots and dropping in named barrier
 * items.
 */
package ru.jaltetro.destroy.mcsearch.utils;

import java.util.Objects;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.jaltetro.destroy.mcsearch.MCSearch;

public class Utils {

    /**
     * Both overloads do the same work, and a Player argument picks the Player one at compile time.
     * A missing messages.prefix throws from requireNonNull.
     */
    public static void sendMsg(CommandSender player, String msg, MCSearch main) {
        String prefix;
        prefix = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(main.getConfig().getString("messages.prefix")));
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + msg));
    }

    public static void sendMsg(Player player, String msg, MCSearch main) {
        String prefix;
        prefix = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(main.getConfig().getString("messages.prefix")));
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + msg));
    }

    public static void rndBarrier(Inventory inv, MCSearch main) {
        ItemStack item = new ItemStack(Material.BARRIER, 1);
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(main.getConfig().getString("items.barriers-name"))));
        item.setItemMeta(itemMeta);
        int rnd = Random.intRange(0, 35);
        inv.setItem(rnd, item);
    }

    public static void setItem(Player player, Integer index, Inventory inv) {
        // The same index is used on both sides, so slot i of the target lands in slot i of the
        // view, and an empty slot copies as empty.
        inv.setItem(index, player.getInventory().getItem(index));
    }

}
