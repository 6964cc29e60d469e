package ru.jaltetro.destroy.primealchemist.menus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class AnimationTest {

    @Test
    void runFillsTheMenuAndPlacesTheItemUnlessClosedEarly() throws InterruptedException {
        Server server = new Server();
        Bukkit.setServer(server);
        Player stays = server.join("Stays");
        Player leaves = server.join("Leaves");
        new Animation(stays, new ItemStack(Material.POTION)).run();
        new Animation(leaves, new ItemStack(Material.POTION)).run();
        Inventory menu = stays.getOpenInventory();
        Inventory left = leaves.getOpenInventory();
        leaves.closeInventory();
        for (int i = 0; i < 100 && !stays.messages.contains("sound ENTITY_PLAYER_LEVELUP"); i++) Thread.sleep(100);
        for (int slot = 0; slot < 27; slot++) {
            assertEquals(slot == 13 ? Material.POTION : Material.PURPLE_STAINED_GLASS_PANE, menu.getItem(slot).getType());
        }
        assertTrue(stays.messages.containsAll(List.of("sound BLOCK_BONE_BLOCK_PLACE", "sound ENTITY_PLAYER_LEVELUP")));
        assertNull(left.getItem(12));
        assertNull(left.getItem(13));
        assertTrue(Animation.itemStackMap.isEmpty());
    }
}
