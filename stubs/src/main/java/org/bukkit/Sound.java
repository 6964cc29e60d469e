// Stand-in for the Bukkit server API: the sounds that the plugins play.
package org.bukkit;

public enum Sound {
    BLOCK_BONE_BLOCK_PLACE, ENTITY_PLAYER_LEVELUP
}
