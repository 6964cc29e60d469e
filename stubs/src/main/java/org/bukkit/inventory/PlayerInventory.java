// Stand-in for the Bukkit server API: a player's own 36 slots; slot 0 is the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(36, "Inventory");
    }

    public ItemStack getItemInMainHand() {
        return getItem(0) != null ? getItem(0) : new ItemStack(Material.AIR);
    }
}
