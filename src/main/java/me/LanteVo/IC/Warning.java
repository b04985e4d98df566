/*
 * Tracks one player's accumulated warning level, keyed by name, and offers static helpers to
 * announce offenses. warnStaff messages every online holder of ic.moderator, then writes the same
 * line to the plugin log. Each step is gated by a Settings toggle, and turning off moderator
 * warnings also skips logging.
 */
package me.LanteVo.IC;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Warning {
	
	private String PlayerName;
	private int WarningLevel;
	
	public static void warnStaff(String warning, Player player) {
		
		if(!Settings.getWarningMode()){
			
			return;
			
		}
		
		for(Player p : Bukkit.getOnlinePlayers()){
			
			if(p.hasPermission("ic.moderator")){
				
				p.sendMessage(Messages.getPrefix() + player.getName() + " " + getWarningMessage(warning));
				
			}
			
		}
		
		if(!Settings.getLogMode()){
			
			return;
			
		}
		
		IronChat.log.info(Messages.getPrefix() + player.getName() + " " + getWarningMessage(warning));
		
	}
	
	public static String getWarningMessage(String offense){
		
		// Unrecognized offense keys fall through to "unknown warning".
		switch(offense){
		
		case "advertising":
			return "attempted to advertise.";
		case "cursing":
			return "attempted to curse.";
		case "caps":
			return "attempted to use full caps.";
		default:
			return "unknown warning";
		
		}
		
	}
	
	public Warning(String pName){
		
		PlayerName = pName;
		WarningLevel = 0;
		
	}
    
    public String getPlayerName(){
    	
    	return PlayerName;
    	
    }
    
    public int getWarningLevel(){
    	
    	return WarningLevel;
    	
    }
	
	/**
	 * Adds without bounds, so a negative argument lowers the level.
	 */
	public void addWarningLevel(int i){
		
		WarningLevel += i;
		
	}

}
