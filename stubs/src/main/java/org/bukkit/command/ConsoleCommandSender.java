// Stand-in for the Bukkit server API: the server console; it prints what it is sent and has every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

public class ConsoleCommandSender implements CommandSender {
    public final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(ChatColor.stripColor(message));
        System.out.println(ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
