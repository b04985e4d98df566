/*
 * Builds the fixed player-facing texts for warnings, kicks and bans. Each one starts with a
 * dark-blue "[Iron Chat] " tag that switches back to white. Every call builds a fresh string;
 * nothing is cached or read from config.
 */
package me.LanteVo.IC;

import org.bukkit.ChatColor;

public class Messages {
	
	public static String getPrefix(){
		
		return ChatColor.DARK_BLUE + "[Iron Chat] " + ChatColor.WHITE;
		
	}
	
	public static String getCapsWarning(){
		
		return getPrefix() + "Do not use full caps! This has been reported!";
		
	}
	
	public static String getAdvertiseWarning(){
		
		return getPrefix() + "Do not advertise! This has been reported!";
		
	}
	
	/**
	 * Returns the same text as getAdvertiseWarning.
	 */
	public static String getWebsiteWarning(){
		
		return getPrefix() + "Do not advertise! This has been reported!";
		
	}
	
	public static String getLanguageWarning(){
		
		return getPrefix() + "Do not use curse words! This has been reported!";
		
	}
	
	public static String getKickMessage(){
		
		return getPrefix() + "Warning level exceeds the exceptable level!";
		
	}
	
	public static String getBanMessage(){
		
		return getPrefix() + "Warning level exceeds the exceptable level!";
		
	}

}
