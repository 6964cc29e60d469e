// Stand-in for the Bukkit server API: runs the tasks handed to the server thread, one at a time, in order.
package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final ExecutorService serverThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the task on the server thread; the future gives its result. */
    public <T> Future<T> callSyncMethod(JavaPlugin plugin, Callable<T> task) {
        return serverThread.submit(task);
    }
}
