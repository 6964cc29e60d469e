/*
 * Two static maps, keyed by player UUID, hold an integer chance and price per player.
 */
package ru.jaltetro.destroy.primealchemist.utils;

import java.util.HashMap;
import java.util.UUID;

public class Storage {
    public static final HashMap<UUID, Integer> chance = new HashMap<UUID, Integer>();
    public static final HashMap<UUID, Integer> price = new HashMap<UUID, Integer>();
}
