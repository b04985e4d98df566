/*
 * Serves as the plugin's entry point and holds settings shared with Chat, Language and
 * WorldListener as static fields. On enable it stores itself in the static plugin field and loads
 * config over the defaults. It also gives players already online a zero count and registers the
 * two listeners. The /ic command toggles moderator warnings or logging, or reports a player's
 * warning level.
 */
package me.LanteVo.IC;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class IronChat extends JavaPlugin
{
	/**
	 * Set in onEnable; Chat and Language reach config and the scheduler through it, so it is null
	 * until then.
	 */
	public static IronChat plugin;
	public static Logger log = Logger.getLogger("Minecraft");
	public Server server;
	
	public WorldListener worldListener = new WorldListener();
	public Chat chat = new Chat();
	
	/**
	 * Replaced from config in initializeIronChat; Chat compares a player's count against these
	 * with >=.
	 */
	public static int wLevel1 = 10, wLevel2 = 30, wLevel3 = 50;
	public static String wLevel1Command = "mute %p 3m", wLevel2Command = "mute %p 5m", wLevel3Command = "kick %p You've been kicked by IronChat!";
	
	/**
	 * The enabled flag gates both listeners, while useLog and warn choose where Chat reports
	 * advertising.
	 */
	private static Boolean enabled = true, useLog = true, warn = true;
	
	@Override
	public void onDisable()
	{
		PluginDescriptionFile desc = this.getDescription();
		log.info(desc.getName() + " v" + desc.getVersion() + " is now disabled.");	
	}

	@Override
	public void onEnable()
	{
		this.server = this.getServer();
		
		PluginDescriptionFile desc = this.getDescription();
		log.info(desc.getName() + " v" + desc.getVersion() + " is now enabled.");	
				
		// Must be set before initializeIronChat, because Language.initialize reads config through
		// IronChat.plugin.
		plugin = this;
		// Writes the bundled config only when none exists, so the keys read below are present on a
		// first run.
		this.saveDefaultConfig();
		this.initializeIronChat();
		
		this.getServer().getPluginManager().registerEvents(this.chat, this);
		this.getServer().getPluginManager().registerEvents(this.worldListener, this);
	}
	
	private void initializeIronChat()
	{
		Language.initialize();
		Language.setPrefix(this.getConfig().getString("prefix"));
		
		wLevel1 = this.getConfig().getInt("warning-levels.level1.amount");
		wLevel2 = this.getConfig().getInt("warning-levels.level2.amount");
		wLevel3 = this.getConfig().getInt("warning-levels.level3.amount");
		
		enabled = this.getConfig().getBoolean("enabled");
		warn = this.getConfig().getBoolean("warn");
		useLog = this.getConfig().getBoolean("log");
		
		// Players already online never fire a join event, so they get a zero entry here; Chat
		// reads the map by name.
		for(Player p : Bukkit.getServer().getOnlinePlayers())
		{
			if(!WorldListener.getPlayersMap().containsKey(p.getName()))
			{
				WorldListener.getPlayersMap().put(p.getName(), 0);
			}
		}
		
		// A Metrics failure is only logged and does not stop the plugin from enabling.
		try 
	    {
	        Metrics metrics = new Metrics(this);
	        metrics.start();
	    } 
	    catch(IOException e) 
	    {
	    	// Failed to submit the stats :-(
	    	log.severe("Failed to send plugin stats. Metrics.");
	    }
		
		return;
	}
	
	public static Boolean getLogState()
	{
		return useLog;
	}
	
	public static Boolean getWarnState()
	{
		return warn;
	}
	
	public static Boolean ICIsEnabled()
	{
		return enabled;
	}
	
	/**
	 * Only the "ic" label is handled; the sender needs ic.admin and exactly one argument.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if(commandLabel.equalsIgnoreCase("ic"))
		{
			if(!sender.hasPermission("ic.admin"))
			{
				sender.sendMessage(Language.getPrefix() + "You do not have permission to use this!");
				return true;
			}
			
			if(args.length == 1)
			{
				if(args[0].equalsIgnoreCase("warn"))
				{
					// The flag and the in-memory config value are flipped together, so both read
					// the same.
					warn = !warn;
					this.getConfig().set("warn", warn);
					return true;
				}
				else if(args[0].equalsIgnoreCase("log"))
				{
					useLog = !useLog;
					this.getConfig().set("log", useLog);
					return true;
				}
				//If the arg is not warn or log, look up a player's warning level.
				else
				{
					for(Player p : Bukkit.getServer().getOnlinePlayers())
					{
						// Matches a name exactly ignoring case, or as a case-sensitive substring,
						// and the first online player found wins; for example, "eve" finds
						// "Steve". Returning false when no one matches makes Bukkit show the
						// command's usage.
						if(p.getName().equalsIgnoreCase(args[0]) || p.getName().contains(args[0]))
						{
							sender.sendMessage(Language.getPrefix() + p.getName() + "'s Warning Level: " + WorldListener.getWarningLevel(p.getName()));
							return true;
						}
					}
					return false;
				}
			}
			else
			{
				// Reached for zero arguments or for more than one.
				sender.sendMessage(Language.getPrefix() + "Invalid arg number or invalid command!");
				return true;
			}
		}
		return false;
	}
}
