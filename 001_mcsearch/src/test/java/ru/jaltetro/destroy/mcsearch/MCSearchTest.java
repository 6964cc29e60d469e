/*
 * Drives the search plugin through the stub server and checks what players and the console are
 * told. Before each test the config file is deleted, the static search and cooldown maps and
 * SearchCommand.inv are reset, and the plugin is loaded again with Alice, an op, and Bob online.
 * Tests type commands, fire events through the plugin manager and read the newest line a player or
 * the console received; static fields outlive a test in the same JVM, hence the resets.
 */
package ru.jaltetro.destroy.mcsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.jaltetro.destroy.mcsearch.commands.ReloadCommand;
import ru.jaltetro.destroy.mcsearch.commands.SearchCommand;
import ru.jaltetro.destroy.mcsearch.commands.StopSearch;
import ru.jaltetro.destroy.mcsearch.utils.MapUtils;
import ru.jaltetro.destroy.mcsearch.utils.Random;

class MCSearchTest {
    /**
     * A path relative to the working directory; the plugin writes this file when enabled, and
     * several tests edit it on disk to change a message or the cooldown.
     */
    static final Path CONFIG = Path.of("plugins/MCSearch/config.yml");
    static final String STARTED = "[Обыск] Вы начали обыск игрока Bob.";
    final Server server = new Server();
    /**
     * The console sender's own list, so it grows as the console receives lines, including command
     * lines the stub server cannot match to a plugin.
     */
    final List<String> console = server.getConsoleSender().messages;
    JavaPlugin plugin;
    Player alice;
    Player bob;

    @BeforeEach
    void enable() throws Exception {
        // Removing the file first makes each enable write a fresh config, so an edit made by one
        // test, such as a 7200-second cooldown, does not reach the next.
        Files.deleteIfExists(CONFIG);
        // These are static, so without clearing, one test's searches and cooldowns would still be
        // active in the next.
        MapUtils.players.clear();
        MapUtils.cooldown.clear();
        SearchCommand.inv = null;
        // Set before loading, so static Bukkit calls made while the plugin enables reach this
        // test's server.
        Bukkit.setServer(server);
        plugin = server.getPluginManager().loadPlugin(getClass().getClassLoader());
        alice = server.join("Alice");
        bob = server.join("Bob");
        // In the stub a player has a permission exactly when op, so Bob stays without rights.
        alice.setOp(true);
    }

    void type(CommandSender sender, String line) {
        server.dispatchCommand(sender, line);
    }

    <T extends Event> T call(T event) {
        // Returns the same event after the listeners ran, so a test can read isCancelled straight
        // from the call.
        return server.getPluginManager().callEvent(event);
    }

    static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    /** Carol searches Dave, so a newer search view exists beside Alice's. */
    void carolSearchesDave() {
        Player carol = server.join("Carol");
        carol.setOp(true);
        server.join("Dave");
        type(carol, "search Dave");
    }

    /**
     * A lead whose display name decides the right-click tests: "Поводок" opens a search, "Верёвка"
     * does not.
     */
    static ItemStack lead(String name) {
        ItemStack lead = new ItemStack(Material.LEAD);
        ItemMeta meta = lead.getItemMeta();
        meta.setDisplayName(name);
        lead.setItemMeta(meta);
        return lead;
    }

    @Test
    void enableBindsTheCommandsWritesTheConfigAndPrintsTheBanners() {
        assertInstanceOf(SearchCommand.class, plugin.getCommand("search").getExecutor());
        assertInstanceOf(StopSearch.class, plugin.getCommand("stopsearch").getExecutor());
        assertInstanceOf(ReloadCommand.class, plugin.getCommand("mcsearch").getExecutor());
        assertTrue(Files.exists(CONFIG));
        assertTrue(console.contains("• MCSEARCH •     Плагин запущен. Версия 1.0"));
        server.getPluginManager().disablePlugins();
        assertTrue(console.contains("• MCSEARCH •     Выключен. Версия 1.0"));
    }

    @Test
    void searchShowsTheTargetsItemsBehindBarriers() {
        // All 36 slots hold a diamond, so each slot not hidden by a barrier must show Bob's own
        // item.
        for (int slot = 0; slot < 36; slot++) bob.getInventory().setItem(slot, new ItemStack(Material.DIAMOND));
        type(alice, "search Bob");
        Inventory view = alice.getOpenInventory();
        assertEquals("Обыск игрока Bob", view.getTitle());
        int barriers = 0;
        for (int slot = 0; slot < 36; slot++) {
            // Slots without a barrier are checked with assertSame, so the view must hold Bob's
            // very ItemStack objects, not copies.
            ItemStack item = view.getItem(slot);
            if (item != null && item.getType() == Material.BARRIER) {
                barriers++;
                assertEquals("§cСкрыто", item.getItemMeta().getDisplayName());
            } else assertSame(bob.getInventory().getItem(slot), item);
        }
        // How many slots are hidden varies from run to run, so only the range of one to three is
        // checked.
        assertTrue(barriers >= 1 && barriers <= 3);
        assertEquals(STARTED, last(alice.messages));
    }

    @Test
    void rightClickWithTheNamedLeadOpensTheSameView() {
        alice.getInventory().setItem(0, lead("Поводок"));
        call(new PlayerInteractEntityEvent(alice, bob));
        assertEquals("Обыск игрока Bob", alice.getOpenInventory().getTitle());
        assertEquals(STARTED, last(alice.messages));
    }

    @Test
    void clicksAreCancelledOnlyInTheSearchView() {
        type(alice, "search Bob");
        carolSearchesDave();
        // Alice's click is cancelled although Carol's view was opened later, while Bob clicking
        // his own inventory is let through.
        assertTrue(call(new InventoryClickEvent(alice, alice.getOpenInventory())).isCancelled());
        assertFalse(call(new InventoryClickEvent(bob, bob.getOpenInventory())).isCancelled());
    }

    @Test
    void closingTheViewStopsTheSearchAndFreesTheTarget() {
        type(alice, "search Bob");
        carolSearchesDave();
        alice.closeInventory();
        assertEquals("[Обыск] Вы закончили обыск игрока Bob.", last(alice.messages));
        assertFalse(call(new PlayerMoveEvent(bob)).isCancelled());
    }

    @Test
    void theTargetCannotMoveWhileSearched() {
        type(alice, "search Bob");
        assertTrue(call(new PlayerMoveEvent(bob)).isCancelled());
        assertEquals("[Обыск] Вас обыскивают, двигаться нельзя.", last(bob.messages));
        assertFalse(call(new PlayerMoveEvent(alice)).isCancelled());
        // An event cancelled before the listener runs stays cancelled, so the plugin does not undo
        // another cancellation.
        PlayerMoveEvent blocked = new PlayerMoveEvent(alice);
        blocked.setCancelled(true);
        assertTrue(call(blocked).isCancelled());
    }

    @Test
    void theTargetQuittingRunsTheLeaveCommands() {
        type(alice, "search Bob");
        // Quitting fires PlayerQuitEvent; the ban line shows up in the console list because the
        // stub server prints any command line that no plugin declares.
        server.quit(bob);
        assertEquals("ban Bob Выход во время обыска", last(console));
    }

    @Test
    void stopSearchFreesTheTarget() {
        type(alice, "search Bob");
        // The console sender has every permission in the stub, so this checks the stopping and not
        // the rights.
        type(server.getConsoleSender(), "stopsearch Bob");
        assertFalse(call(new PlayerMoveEvent(bob)).isCancelled());
    }

    @Test
    void reloadReadsTheChangedConfig() throws IOException {
        // The message is changed on disk before reload, so the later search message proves the
        // file was read again.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("Вы начали обыск", "Начат обыск"));
        type(server.getConsoleSender(), "mcsearch reload");
        assertEquals("[Обыск] Конфиг перезагружен.", last(console));
        type(alice, "search Bob");
        assertEquals("[Обыск] Начат обыск игрока Bob.", last(alice.messages));
    }

    @Test
    void searchRules() throws IOException {
        // Each check below sends one bad case and reads the reply: console sender, no name, no
        // rights, offline target, self, and a target too far away.
        type(server.getConsoleSender(), "search Bob");
        assertEquals("Команда доступна только игроку.", last(console));
        type(alice, "search");
        assertEquals("Используйте /search [НИК]", last(alice.messages));
        type(bob, "search Alice");
        assertEquals("[Обыск] У вас нет прав.", last(bob.messages));
        type(alice, "search Carol");
        assertEquals("[Обыск] Игрок оффлайн.", last(alice.messages));
        type(alice, "search Alice");
        assertEquals("[Обыск] Нельзя обыскать самого себя.", last(alice.messages));
        // Bob at three blocks is refused and at one block accepted, so the distance limit lies
        // between those two.
        bob.teleport(new Location(3, 0, 0));
        type(alice, "search Bob");
        assertEquals("[Обыск] Игрок слишком далеко.", last(alice.messages));
        bob.teleport(new Location(1, 0, 0));
        type(alice, "search Bob");
        assertEquals(STARTED, last(alice.messages));
        MapUtils.cooldown.clear();
        server.join("Carol");
        type(alice, "search Carol");
        assertEquals(STARTED, last(alice.messages));

        MapUtils.players.clear();
        long now = System.currentTimeMillis();
        MapUtils.cooldown.put(alice.getUniqueId(), now);
        type(alice, "search Bob");
        assertEquals("[Обыск] Следующий обыск через 6мин.", last(alice.messages));
        // Started 280 s ago with the 300-second cooldown, 300 − 280 = 20 seconds remain, shown in
        // seconds.
        MapUtils.cooldown.put(alice.getUniqueId(), now - 280_000);
        type(alice, "search Bob");
        assertEquals("[Обыск] Следующий обыск через 20сек.", last(alice.messages));
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("cooldown: 300", "cooldown: 7200"));
        // Once the file says 7200, reloadConfig makes the new cooldown apply, and a fresh one
        // shows 7200 s as 2 hours.
        plugin.reloadConfig();
        MapUtils.cooldown.put(alice.getUniqueId(), now);
        type(alice, "search Bob");
        assertEquals("[Обыск] Следующий обыск через 2ч.", last(alice.messages));
        // 7,201,000 ms is 7201 s, one second past the 7200-second cooldown, so the search starts
        // again.
        MapUtils.cooldown.put(alice.getUniqueId(), now - 7_201_000);
        type(alice, "search Bob");
        assertEquals(STARTED, last(alice.messages));
    }

    @Test
    void leadRules() {
        // A diamond, a lead with the wrong name, and a right-click on a bare entity must each do
        // nothing: no view and no message.
        alice.getInventory().setItem(0, new ItemStack(Material.DIAMOND));
        call(new PlayerInteractEntityEvent(alice, bob));
        alice.getInventory().setItem(0, lead("Верёвка"));
        call(new PlayerInteractEntityEvent(alice, bob));
        alice.getInventory().setItem(0, lead("Поводок"));
        call(new PlayerInteractEntityEvent(alice, new Entity()));
        assertNull(SearchCommand.inv);
        assertTrue(alice.messages.isEmpty());

        MapUtils.cooldown.put(alice.getUniqueId(), System.currentTimeMillis());
        call(new PlayerInteractEntityEvent(alice, bob));
        // The second right-click during the cooldown adds no message, as the list is checked to
        // hold exactly one.
        call(new PlayerInteractEntityEvent(alice, bob));
        assertEquals(List.of("[Обыск] Следующий обыск через 6мин."), alice.messages);

        // 301 s is past the 300-second cooldown; the first right-click only drops the cooldown
        // entry and opens no view, and the search starts on the next one.
        MapUtils.cooldown.put(alice.getUniqueId(), System.currentTimeMillis() - 301_000);
        call(new PlayerInteractEntityEvent(alice, bob));
        assertFalse(MapUtils.cooldown.containsKey(alice.getUniqueId()));
        assertNull(SearchCommand.inv);
        call(new PlayerInteractEntityEvent(alice, bob));
        assertEquals(STARTED, last(alice.messages));
    }

    @Test
    void stopSearchRules() {
        type(bob, "stopsearch Alice");
        assertEquals("[Обыск] У вас нет прав.", last(bob.messages));
        type(alice, "stopsearch");
        assertEquals("Используйте /stopsearch [НИК]", last(alice.messages));
        type(alice, "stopsearch Carol");
        // Unlike the other replies, these two come without the [Обыск] prefix.
        assertEquals("Игрок оффлайн.", last(alice.messages));
        type(alice, "stopsearch Bob");
        assertEquals("Игрок не на обыске.", last(alice.messages));

        type(alice, "search Bob");
        carolSearchesDave();
        // Counting from here checks that stopping Bob while two searches run sends the console
        // exactly one line.
        int before = console.size();
        type(server.getConsoleSender(), "stopsearch Bob");
        assertEquals(List.of("Игрок успешно удалён из обыска."), console.subList(before, console.size()));
        type(server.getConsoleSender(), "stopsearch Dave");
        assertEquals("Игрок успешно удалён из обыска.", last(console));
        assertTrue(MapUtils.players.isEmpty());
    }

    @Test
    void reloadCommandRules() {
        type(bob, "mcsearch reload");
        assertEquals("[Обыск] У вас нет прав.", last(bob.messages));
        type(alice, "mcsearch");
        assertEquals("[Обыск] Не указан аргумент. Используйте /mcsearch reload", last(alice.messages));
        type(alice, "mcsearch load");
        assertEquals("[Обыск] Используйте /mcsearch reload", last(alice.messages));
    }

    @Test
    void intRangeStaysWithinAndReachesBothEnds() {
        Set<Integer> seen = new HashSet<>();
        // With 1000 draws from 2 to 5, the chance that any one value never appears is about 4 ×
        // 0.75^1000, so seeing all four shows both ends are included.
        for (int i = 0; i < 1000; i++) seen.add(Random.intRange(2, 5));
        assertEquals(Set.of(2, 3, 4, 5), seen);
    }
}
