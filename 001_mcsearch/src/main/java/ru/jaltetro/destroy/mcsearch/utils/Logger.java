/*
 * Writes a message to the server console under a fixed colored prefix.
 */
package ru.jaltetro.destroy.mcsearch.utils;

import org.bukkit.Bukkit;

public class Logger {

    public static void info(String msg) {
        Bukkit.getConsoleSender().sendMessage("§e• MCSEARCH • " + msg);
    }

}
