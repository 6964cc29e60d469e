// Stand-in for the Bukkit server API: an online player; what reaches them prints as [NAME] text.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    /** Every line printed for this player, colour codes stripped. */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location = new Location(0, 0, 0);
    private Inventory view;
    private boolean op;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Every permission follows the op flag alone, unlike Bukkit, which also weighs granted
        // permissions and their defaults.
        return op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * No InventoryCloseEvent fires for a view already open, unlike Bukkit.
     */
    public void openInventory(Inventory inv) {
        view = inv;
        print("view " + inv.getTitle());
        ItemStack[] items = inv.getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) print(slot + " " + items[slot].getType() + " " + items[slot].getItemMeta().getDisplayName());
        }
    }

    /** The open view, or the player's own inventory when none is open. */
    public Inventory getOpenInventory() {
        return view != null ? view : inventory;
    }

    public void closeInventory() {
        if (view == null) return;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, view));
        view = null;
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    /**
     * Prints a line instead of playing the sound; the location, volume and pitch are ignored.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("sound " + sound);
    }

    private void print(String line) {
        String text = ChatColor.stripColor(line).trim();
        messages.add(text);
        System.out.println("[" + name + "] " + text);
    }
}
