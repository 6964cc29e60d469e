package ru.jaltetro.destroy.mcsearch.events;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

import ru.jaltetro.destroy.mcsearch.MCSearch;
import ru.jaltetro.destroy.mcsearch.commands.SearchCommand;

public class InteractListener implements Listener {

    public InteractListener(MCSearch main) {
        Bukkit.getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Cancelling every click in any search view, known by its title, stops the copied items
        // from being taken or moved.
        if (event.getView().getTitle().startsWith(SearchCommand.TITLE)) {
            event.setCancelled(true);
        }
    }

}
