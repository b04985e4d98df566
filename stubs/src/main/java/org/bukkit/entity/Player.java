// Stand-in for the server API: an online player of the stand-in Server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements OfflinePlayer
{
	public Player(String name, Collection<String> permissions, PrintStream out)
	{
		super(name, permissions, out);
	}

	public boolean isOnline()
	{
		return Bukkit.getPlayer(getName()) == this;
	}

	public void kickPlayer(String message)
	{
		// Fires no PlayerKickEvent, unlike Bukkit's kickPlayer.
		Bukkit.getOnlinePlayers().remove(this);
		out.println(getName() + " was kicked: " + message);
	}
}
