// Stand-in for the server API: the base of a plug-in's main class, set up by the stand-in Server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin
{
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;

	/**
	 * Called by the server before onEnable.
	 */
	public void init(Server server, PluginDescriptionFile description, File dataFolder)
	{
		this.server = server;
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public Server getServer()
	{
		return server;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		return false;
	}

	/**
	 * Copies the config.yml bundled in the plug-in to its data folder, unless a file is there.
	 */
	public void saveDefaultConfig()
	{
		if(configFile.exists())
		{
			return;
		}
		configFile.getParentFile().mkdirs();
		try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml"))
		{
			Files.copy(in, configFile.toPath());
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Reads the data folder's config.yml on the first call; empty when there is none.
	 */
	public FileConfiguration getConfig()
	{
		if(config == null)
		{
			try
			{
				config = new FileConfiguration(configFile.exists() ? new Yaml().load(Files.readString(configFile.toPath())) : null);
			}
			catch(IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
