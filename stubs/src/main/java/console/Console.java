// Stand-in for the server that runs Bukkit plugins: loads the plugin jars named as arguments,
// then reads one action a line from standard input (see the README), until "stop" or the end.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;

public class Console {
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server();
        Bukkit.setServer(server);
        PluginManager plugins = server.getPluginManager();
        for (String jar : args) {
            plugins.loadPlugin(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Console.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] w = line.trim().split(" +", 5);
            if (w[0].isEmpty()) continue;
            Player player = w.length > 1 ? server.getPlayer(w[1]) : null;
            try {
                switch (w[0]) {
                    case "join" -> server.join(w[1]);
                    case "op" -> player.setOp(true);
                    case "give" -> {
                        ItemStack item = new ItemStack(Material.valueOf(w[3]));
                        ItemMeta meta = item.getItemMeta();
                        if (w.length > 4) meta.setDisplayName(w[4]);
                        item.setItemMeta(meta);
                        player.getInventory().setItem(Integer.parseInt(w[2]), item);
                    }
                    case "move" -> {
                        Location to = new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                        // This event carries no from or to location, unlike Bukkit's
                        // PlayerMoveEvent, so listeners cannot see where the player goes; the
                        // teleport happens only when no listener cancelled.
                        boolean cancelled = plugins.callEvent(new PlayerMoveEvent(player)).isCancelled();
                        System.out.println("move " + (cancelled ? "cancelled" : "allowed"));
                        if (!cancelled) player.teleport(to);
                    }
                    case "rightclick" -> {
                        Entity target = server.getPlayer(w[2]);
                        plugins.callEvent(new PlayerInteractEntityEvent(player, target != null ? target : new Entity()));
                    }
                    // The click event here has no slot or clicked item, unlike Bukkit's
                    // InventoryClickEvent.
                    case "click" -> System.out.println("click " + (plugins.callEvent(new InventoryClickEvent(player, player.getOpenInventory())).isCancelled() ? "cancelled" : "allowed"));
                    case "close" -> player.closeInventory();
                    case "quit" -> server.quit(player);
                    default -> {
                        if (w.length > 1 && w[1].startsWith("/")) {
                            server.dispatchCommand(server.getPlayer(w[0]), line.trim().split(" +", 2)[1].substring(1));
                        } else server.dispatchCommand(server.getConsoleSender(), line);
                    }
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        plugins.disablePlugins();
    }
}
