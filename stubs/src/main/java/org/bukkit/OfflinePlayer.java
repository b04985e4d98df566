// Stand-in for the server API: a player who may or may not be online.
package org.bukkit;

public interface OfflinePlayer
{
	boolean isOnline();
}
