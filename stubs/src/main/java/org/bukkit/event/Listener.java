// Stand-in for the server API: a class whose @EventHandler methods are registered with the PluginManager.
package org.bukkit.event;

public interface Listener
{
}
