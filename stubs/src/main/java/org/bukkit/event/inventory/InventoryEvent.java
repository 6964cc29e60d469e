// Stand-in for the Bukkit server API: an event of the view a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public abstract class InventoryEvent extends Event {
    private final Player player;
    private final Inventory inventory;

    protected InventoryEvent(Player player, Inventory inventory) {
        this.player = player;
        this.inventory = inventory;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The view, with its title; here the view and its inventory are one. */
    public Inventory getView() {
        return inventory;
    }
}
