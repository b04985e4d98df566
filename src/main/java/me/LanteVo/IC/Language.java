/*
 * Holds the curse list and chat prefix used by Filter, Chat and IronChat. initialize needs
 * IronChat.plugin set; it takes the config's "custom-words" list and appends nine built-in words.
 */
package me.LanteVo.IC;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class Language
{
	private static List<String> curses = new ArrayList<String>();
	private static String prefix = ChatColor.BLUE + "[IronChat]" + ChatColor.WHITE + " ";
	
	public static void initialize()
	{
		curses = IronChat.plugin.getConfig().getStringList("custom-words");
		
		Language.getCurses().add("shit");
		Language.getCurses().add("fuck");
		Language.getCurses().add("ass");
		Language.getCurses().add("bitch");
		Language.getCurses().add("asshole");
		Language.getCurses().add("fucker");
		Language.getCurses().add("asshat");
		Language.getCurses().add("stfu");
		Language.getCurses().add("gtfo");
	}

	public static List<String> getCurses()
	{
		return curses;
	}

	public static String getPrefix()
	{
		return prefix;
	}

	public static void setPrefix(String s)
	{
		// The custom text is shown in blue, and the chat after it in white.
		prefix = ChatColor.BLUE + s + ChatColor.WHITE + " ";
	}
}
