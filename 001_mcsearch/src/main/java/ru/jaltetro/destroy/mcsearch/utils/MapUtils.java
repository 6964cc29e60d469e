package ru.jaltetro.destroy.mcsearch.utils;

import java.util.HashMap;
import java.util.UUID;

/**
 * Static state shared by all listeners. It lives only in memory, so it starts empty after each
 * server start.
 */
public class MapUtils {

    public static HashMap<UUID, Long> cooldown = new HashMap<>(); // UUID игрока -> время последнего обыска
    public static HashMap<String, String> players = new HashMap<>(); // Имя обыскивающего -> имя обыскиваемого

}
