// Stand-in for the Bukkit server API: the item types that the plugins and the README use.
package org.bukkit;

public enum Material {
    AIR, LEAD, BARRIER, PURPLE_STAINED_GLASS_PANE, DIAMOND, POTION
}
