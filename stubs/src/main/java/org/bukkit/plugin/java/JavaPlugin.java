// Stand-in for the Bukkit server API: a plugin's main class, with its commands, description and config.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private ClassLoader loader;
    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;

    /** Creates the main class named in plugin.yml, with the data folder plugins/NAME/ under the working directory. */
    public static JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.loader = loader;
        plugin.description = new PluginDescriptionFile(String.valueOf(yml.get("version")));
        plugin.configFile = new File("plugins/" + yml.get("name"), "config.yml");
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
            plugin.commands.put((String) name, new PluginCommand((String) name));
        }
        return plugin;
    }

    /** The loaded plugin whose class loader holds the class. */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        for (JavaPlugin plugin : Bukkit.getPluginManager().getPlugins()) {
            if (plugin.loader == clazz.getClassLoader()) return plugin;
        }
        throw new IllegalArgumentException(clazz + " is not provided by a plugin");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads the data folder's config.yml, with the jar's own config.yml as the defaults for missing keys. */
    public void reloadConfig() {
        try (InputStream defaults = loader.getResourceAsStream("config.yml")) {
            Map<?, ?> values = null;
            if (configFile.exists()) {
                try (InputStream in = new FileInputStream(configFile)) {
                    values = new Yaml().load(in);
                }
            }
            config = new FileConfiguration(values, new Yaml().load(defaults));
        } catch (IOException e) {
            // A read error throws here, while Bukkit's reloadConfig logs it and goes on with an
            // empty config.
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        try (InputStream defaults = loader.getResourceAsStream("config.yml")) {
            configFile.getParentFile().mkdirs();
            Files.copy(defaults, configFile.toPath());
        } catch (IOException e) {
            // A copy error throws here, while Bukkit's saveDefaultConfig, through saveResource,
            // logs it and returns.
            throw new UncheckedIOException(e);
        }
    }
}
