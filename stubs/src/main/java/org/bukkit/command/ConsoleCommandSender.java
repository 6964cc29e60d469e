// Stand-in for the Bukkit server API: the server console; it prints what it is sent and has every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

public class ConsoleCommandSender implements CommandSender {
    public final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        String text = ChatColor.stripColor(message);
        messages.add(text);
        System.out.println(text);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
