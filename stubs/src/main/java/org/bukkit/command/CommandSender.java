// Stand-in for the server API: the console or a player; each message received is printed as "[name] message".
package org.bukkit.command;

import java.io.PrintStream;
import java.util.Collection;

public class CommandSender
{
	private final String name;
	private final Collection<String> permissions;
	protected final PrintStream out;

	/**
	 * With permissions null the sender has every permission, as the console has.
	 */
	public CommandSender(String name, Collection<String> permissions, PrintStream out)
	{
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName()
	{
		return name;
	}

	public boolean hasPermission(String permission)
	{
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message)
	{
		out.println("[" + name + "] " + message);
	}
}
