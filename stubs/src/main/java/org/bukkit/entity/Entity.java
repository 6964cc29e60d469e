// Stand-in for the Bukkit server API: something in the world that a player may right-click.
package org.bukkit.entity;

public class Entity {
}
