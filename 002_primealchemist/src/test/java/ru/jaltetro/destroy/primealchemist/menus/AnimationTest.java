/*
 * Runs Animation for two players on the scheduler's server thread, one keeping the menu open and
 * one closing it at once. It then waits for the level-up sound and checks the 27-slot menu, the
 * thread each sound played on, the early-closed menu, and that the static item map ends empty.
 */
package ru.jaltetro.destroy.primealchemist.menus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class AnimationTest {

    /** The plugin that holds Animation, as a plugin's own code would. */
    public static class Alchemist extends JavaPlugin {
    }

    @Test
    void runFillsTheMenuOnTheServerThreadAndPlacesTheItemUnlessClosedEarly() throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        JavaPlugin plugin = server.getPluginManager().loadPlugin(getClass().getClassLoader());
        Set<Thread> soundThreads = ConcurrentHashMap.newKeySet();
        // Built directly rather than joined, with playSound overridden to record the thread of
        // each sound.
        Player stays = new Player("Stays") {
            @Override
            public void playSound(Location location, Sound sound, float volume, float pitch) {
                soundThreads.add(Thread.currentThread());
                super.playSound(location, sound, volume, pitch);
            }
        };
        Player leaves = server.join("Leaves");
        // callSyncMethod runs the block on the server thread and get waits for it; the thread
        // returned is compared with the sound threads at the end.
        Thread serverThread = Bukkit.getScheduler().callSyncMethod(plugin, () -> {
            new Animation(stays, new ItemStack(Material.POTION)).run();
            new Animation(leaves, new ItemStack(Material.POTION)).run();
            return Thread.currentThread();
        }).get();
        Inventory menu = stays.getOpenInventory();
        Inventory left = leaves.getOpenInventory();
        Bukkit.getScheduler().callSyncMethod(plugin, () -> {
            leaves.closeInventory();
            return null;
        }).get();
        // Polls at most 100 times 100 ms, about 10 seconds, for the level-up sound; if it never
        // comes, the asserts below fail.
        for (int i = 0; i < 100 && !stays.messages.contains("sound ENTITY_PLAYER_LEVELUP"); i++) Thread.sleep(100);
        for (int slot = 0; slot < 27; slot++) {
            // Of 27 slots, the centre slot 13 holds the potion and every other slot a purple pane.
            assertEquals(slot == 13 ? Material.POTION : Material.PURPLE_STAINED_GLASS_PANE, menu.getItem(slot).getType());
        }
        assertTrue(stays.messages.containsAll(List.of("sound BLOCK_BONE_BLOCK_PLACE", "sound ENTITY_PLAYER_LEVELUP")));
        assertEquals(Set.of(serverThread), soundThreads);
        // The menu closed early got neither slot 12 nor slot 13 filled.
        assertNull(left.getItem(12));
        assertNull(left.getItem(13));
        assertTrue(Animation.itemStackMap.isEmpty());
    }
}
