// Stand-in for the server API: static calls answered by the running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit
{
	static Server server;

	public static Server getServer()
	{
		return server;
	}

	public static BukkitScheduler getScheduler()
	{
		return server.getScheduler();
	}

	public static Collection<Player> getOnlinePlayers()
	{
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(String name)
	{
		// Exact names only; Bukkit's getPlayer also matches case-insensitive name prefixes.
		return server.players.get(name);
	}

	public static OfflinePlayer getOfflinePlayer(String name)
	{
		Player player = getPlayer(name);
		return player != null ? player : () -> false;
	}
}
