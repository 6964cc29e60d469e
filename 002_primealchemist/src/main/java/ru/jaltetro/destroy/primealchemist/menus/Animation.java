/*
 * Shows a player a 27-slot menu that fills with purple panes step by step, then puts a given item
 * in the center slot. The item sits in a static map under the player's UUID while the animation
 * runs. Each step runs on the server thread while the worker waits for it, so leaving the menu
 * ends the fill early.
 */
package ru.jaltetro.destroy.primealchemist.menus;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Animation {
    private final Player player;
    private final ItemStack itemStack;
    /**
     * Holds each running animation's item by player UUID; it is put in run and removed when the
     * worker finishes.
     */
    public static HashMap<UUID, ItemStack> itemStackMap = new HashMap<>();
    public Animation(Player player, ItemStack itemStack){
        this.player = player;
        this.itemStack = itemStack;
    }
    /**
     * Animates a 27-slot menu: 13 steps of 350 ms, about 4.5 s. A separate thread waits between
     * the steps; the menu, the sounds and the map are touched on the server thread.
     */
    public void run(){
        Inventory inv = Bukkit.createInventory(player, 9*3, "§8Идёт создание зелья...");
        player.openInventory(inv);
        JavaPlugin plugin = JavaPlugin.getProvidingPlugin(Animation.class);
        itemStackMap.put(player.getUniqueId(), itemStack);
        new Thread(() -> {
            try {
                int a = 0;
                int b = 26;
                ItemStack p = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE);
                ItemMeta meta = p.getItemMeta();
                meta.setDisplayName("§7");
                p.setItemMeta(meta);
                // Fill the panes from both ends toward the center slot while the menu stays open
                for(int i = 0; i < 13; i++){
                    final int x = a, y = b;
                    // Step i fills slots i and 26 - i, so the last step (i = 12) fills 12 and 14
                    // and leaves slot 13 for the item; get() blocks until the server thread has
                    // run the update.
                    if(!Bukkit.getScheduler().callSyncMethod(plugin, () -> {
                        if(!player.getOpenInventory().getTitle().equals("§8Идёт создание зелья...")) return false;
                        inv.setItem(x, p);
                        inv.setItem(y, p);
                        player.playSound(player.getLocation(), Sound.BLOCK_BONE_BLOCK_PLACE, 1, 1);
                        return true;
                    }).get()) break;
                    a++;
                    b--;
                    Thread.sleep(350);
                }
                // Runs even after an early break, so the map entry is cleared; the item is shown
                // only if the menu is still open.
                Bukkit.getScheduler().callSyncMethod(plugin, () -> {
                    itemStackMap.remove(player.getUniqueId());
                    if(player.getOpenInventory().getTitle().equals("§8Идёт создание зелья...")){
                        inv.setItem(13, itemStack);
                        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
                    }
                    return null;
                }).get();
            } catch (Exception ex){ }

        }).start();
    }
}
