/*
 * Screens each asynchronous chat message and punishes repeat offenders. Nothing is checked when
 * the event is already cancelled, the plugin is switched off, or the sender holds ic.bypass.
 * Otherwise the Filter checks run in a fixed order: full caps, curse words, advertising phrases,
 * then each word as an IPv4 address. The first match cancels the message, adds 5 to the sender's
 * count in WorldListener's shared name-keyed map, may run a level command, and warns the sender.
 * Advertising and IP matches also alert moderators, the server log, or both.
 */
package me.LanteVo.IC;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener
{
	@EventHandler
	public void chatEvent(AsyncPlayerChatEvent event)
	{
		// Other listeners' cancellations are respected, so a message that won't be shown never
		// raises the count.
		if(event.isCancelled())
			return;
		
		if(!IronChat.ICIsEnabled())
		{
			return;
		}
		
		//If player has IC bypass permission.
		if(event.getPlayer().hasPermission("ic.bypass"))
		{
			return;
		}
		
		// The first match returns, so a message with both caps and a curse word adds 5 once and is
		// reported as caps.
		if(Filter.hasFullCaps(event.getMessage()))
		{
			event.setCancelled(true);
			this.addWarningLevel(event.getPlayer().getName());
			this.sendWarning(event.getPlayer().getName(), "use full caps");
			return;
		}
				
		if(Filter.hasCurseWord(event.getMessage()))
		{
			event.setCancelled(true);
			this.addWarningLevel(event.getPlayer().getName());
			this.sendWarning(event.getPlayer().getName(), "curse");
			return;
		}
		
		if(Filter.hasAdvertisement(event.getMessage()))
		{
			event.setCancelled(true);
			this.warnModerators(event.getPlayer().getName(), "advertise", event.getMessage());
			this.addWarningLevel(event.getPlayer().getName());
			this.sendWarning(event.getPlayer().getName(), "advertise");
			return;
		}
		
		for(String s : event.getMessage().split(" "))
		{
			if(Filter.hasIPAddress(s))
			{
				event.setCancelled(true);
				this.warnModerators(event.getPlayer().getName(), "advertise", event.getMessage());
				this.addWarningLevel(event.getPlayer().getName());
				this.sendWarning(event.getPlayer().getName(), "advertise");
				return;
			}
		}   
	}

	/**
	 * Each offence adds 5. With the defaults 10/30/50, the second offence reaches level 1.
	 */
	private void addWarningLevel(String p)
	{
		int i = WorldListener.getPlayersMap().get(p);
		i+=5;
		WorldListener.getPlayersMap().put(p, i);
		this.checkWarningLevel(p);
	}

	private void sendWarning(String p, String s)
	{
		OfflinePlayer offline = Bukkit.getOfflinePlayer(p);
		if(offline.isOnline())
		{
			Player player = Bukkit.getPlayer(p);
			player.sendMessage(Language.getPrefix() + "Please do not " + s + ". ");
		}
	}

	/**
	 * The warn and log switches are independent, so the report goes to online ic.moderator
	 * holders, the server log, both, or neither.
	 */
	private void warnModerators(String p, String s, String m)
	{
		if(IronChat.getWarnState())
		{
			for(Player player : Bukkit.getServer().getOnlinePlayers())
			{
				if(player.hasPermission("ic.moderator"))
				{
					player.sendMessage(Language.getPrefix() + p + " tried to " + s + ".");
					player.sendMessage(ChatColor.BLUE + "Message: " + m);
				}
			}
		}
		
		if(IronChat.getLogState())
		{
			IronChat.log.warning("[IronChat] " + p + " tried to " + s + ".");
			IronChat.log.warning("Message: " + m);
		}
	}

	/**
	 * Thresholds are tested from highest down, so only one command runs; for example, a count of
	 * 35 runs the level 2 command. The reached level's command runs again on every later offence,
	 * not just when it is first crossed.
	 */
	private void checkWarningLevel(String p)
	{
		int i = WorldListener.getWarningLevel(p);
		if(i >= IronChat.wLevel3)
		{
			this.runCommandOnPlayer(IronChat.wLevel3Command, p);
			return;
		}
		else if(i >= IronChat.wLevel2)
		{
			this.runCommandOnPlayer(IronChat.wLevel2Command, p);
			return;
		}
		else if(i >= IronChat.wLevel1)
		{
			this.runCommandOnPlayer(IronChat.wLevel1Command, p);
			return;
		}
	}

	/**
	 * Every "%p" is replaced with the player name, and the command runs as the console on the main
	 * thread, since the chat event runs on another.
	 */
	private void runCommandOnPlayer(String cmd, String p)
	{
		final String command = cmd.replace("%p", p);
		Bukkit.getScheduler().runTask(IronChat.plugin, () -> IronChat.plugin.server.dispatchCommand(Bukkit.getServer().getConsoleSender(), command));
	}
}
