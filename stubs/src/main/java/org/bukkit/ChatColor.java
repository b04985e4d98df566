// Stand-in for the server API: chat colours, each the section sign and its colour code.
package org.bukkit;

public enum ChatColor
{
	DARK_BLUE('1'), BLUE('9'), WHITE('f');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00A7" + code;
	}
}
