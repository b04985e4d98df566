package me.LanteVo.IC;

import java.util.HashMap;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class WorldListener implements Listener
{
	/**
	 * Warning levels keyed by player name.
	 */
	private static HashMap<String, Integer> players = new HashMap<String, Integer>();
	
	public static HashMap<String, Integer> getPlayersMap()
	{
		return players;
	}
	
	/**
	 * p must have an entry. Unboxing a missing entry throws NullPointerException.
	 */
	public static int getWarningLevel(String p)
	{
		return getPlayersMap().get(p);
	}
	
	@EventHandler
	public void playerJoinEvent(PlayerJoinEvent event)
	{
		if(!IronChat.ICIsEnabled())
		{
			return;
		}
		
		//Checks to see if the player already has an entry. If the player doesn't, create one for them.
		if(!getPlayersMap().containsKey(event.getPlayer().getName()))
		{
			getPlayersMap().put(event.getPlayer().getName(), 0);
		}
	}
}
