/*
 * Plugin entry point: enabling creates the listener, which registers itself, then reloads the
 * configuration.
 */
package dalnobex;

import org.bukkit.plugin.java.JavaPlugin;

public class DalnoBex 
        extends JavaPlugin {

    
    
    EventsHandler handler;

    @Override
    public void onEnable() {
        handler = new EventsHandler(this);
        this.reloadConfig();
    }

    @Override
    public void onDisable() {
    }
}
