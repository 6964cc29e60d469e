/*
 * Starts the plugin: onEnable builds the command handlers and listeners, writes the default
 * config, and logs a colored banner with the plugin's version, while onDisable logs a matching
 * shutdown banner.
 */
package ru.jaltetro.destroy.mcsearch;

import org.bukkit.plugin.java.JavaPlugin;

import ru.jaltetro.destroy.mcsearch.commands.ReloadCommand;
import ru.jaltetro.destroy.mcsearch.commands.SearchCommand;
import ru.jaltetro.destroy.mcsearch.commands.StopSearch;
import ru.jaltetro.destroy.mcsearch.events.InteractListener;
import ru.jaltetro.destroy.mcsearch.events.PlayerCloseListener;
import ru.jaltetro.destroy.mcsearch.events.PlayerInteractEntityListener;
import ru.jaltetro.destroy.mcsearch.events.PlayerMoveListener;
import ru.jaltetro.destroy.mcsearch.events.PlayerQuitListener;
import ru.jaltetro.destroy.mcsearch.utils.Logger;

public final class MCSearch extends JavaPlugin {

    @Override
    public void onEnable() {
        // Handlers are built only for their constructors' side effects and are not kept here; each
        // command constructor throws NullPointerException if its command is missing from the
        // plugin's command list.
        new SearchCommand(this);
        new StopSearch(this);
        new ReloadCommand(this);
        new PlayerQuitListener(this);
        new PlayerMoveListener(this);
        new PlayerCloseListener(this);
        new InteractListener(this);
        new PlayerInteractEntityListener(this);
        // Writes the bundled config.yml only when none exists, and runs after the constructors
        // above have already read their config values.
        saveDefaultConfig();

        // The § codes set the banner's colors.
        Logger.info("§6------------------------------------");
        Logger.info("    §eПлагин запущен. §fВерсия §a" + getDescription().getVersion());
        Logger.info("           §eDev. §fPluginDev");
        Logger.info("§6------------------------------------");
    }


    @Override
    public void onDisable() {
        Logger.info("§6------------------------------------");
        Logger.info("    §cВыключен. §fВерсия §a" + getDescription().getVersion());
        Logger.info("           §eDev. §fPluginDev");
        Logger.info("§6------------------------------------");
    }
}
