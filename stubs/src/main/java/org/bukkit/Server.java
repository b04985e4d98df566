// Stand-in for the Minecraft server: not the real one. It loads plug-in jars from plugins/, fires the join and
// chat events, runs commands, and takes console lines; it prints what players and the console receive.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Thread mainThread = Thread.currentThread();
	private final File folder;
	private final PrintStream out;
	private final CommandSender console;

	/**
	 * The server runs in folder, prints to out, and answers Bukkit's static calls. The "Minecraft" log prints
	 * to out too. The thread that creates it is its main thread.
	 */
	public Server(File folder, PrintStream out)
	{
		this.folder = folder;
		this.out = out;
		console = new CommandSender("console", null, out);
		Bukkit.server = this;
		Logger log = Logger.getLogger("Minecraft");
		log.setUseParentHandlers(false);
		for(Handler handler : log.getHandlers())
		{
			log.removeHandler(handler);
		}
		log.addHandler(new Handler()
		{
			public void publish(LogRecord record)
			{
				out.println(record.getLevel() + ": " + record.getMessage());
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		});
	}

	/**
	 * Loads each plugins/*.jar of the current folder, then runs console lines from standard input until
	 * "stop" or their end.
	 */
	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars)
		{
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && server.console(line))
		{
		}
		server.stop();
	}

	/**
	 * Loads a plug-in jar, or a folder of classes, through its plugin.yml, and enables it.
	 */
	public JavaPlugin load(File file) throws Exception
	{
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
		PluginDescriptionFile description;
		try(InputStream in = loader.findResource("plugin.yml").openStream())
		{
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin)loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		for(String command : description.getCommands().keySet())
		{
			commands.put(command, plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/**
	 * One console line: "join NAME [PERMISSION ...]", "chat NAME TEXT", "stop" (answers false), or a command
	 * run as the console.
	 */
	public boolean console(String line)
	{
		line = line.trim();
		String[] words = line.split(" +");
		if(words[0].equals("stop"))
		{
			return false;
		}
		else if(words[0].equals("join"))
		{
			join(words[1], Arrays.copyOfRange(words, 2, words.length));
		}
		else if(words[0].equals("chat"))
		{
			chat(words[1], line.split(" +", 3)[2]);
		}
		else if(!words[0].isEmpty())
		{
			dispatchCommand(console, line);
		}
		return true;
	}

	public Player join(String name, String... permissions)
	{
		Player player = new Player(name, List.of(permissions), out);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/**
	 * Text starting with '/' is run as the player's command; other text is a chat message that every online
	 * player receives unless a listener cancels it. As on a real server, the chat event runs on a thread of
	 * its own; the tasks it schedules run on the main thread afterwards.
	 */
	public void chat(String name, String text)
	{
		Player player = players.get(name);
		if(text.startsWith("/"))
		{
			dispatchCommand(player, text.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		Thread chatThread = new Thread(() -> pluginManager.callEvent(event));
		chatThread.start();
		try
		{
			chatThread.join();
		}
		catch(InterruptedException e)
		{
			throw new IllegalStateException(e);
		}
		if(!event.isCancelled())
		{
			for(Player p : players.values())
			{
				p.sendMessage("<" + name + "> " + text);
			}
		}
		scheduler.runPending();
	}

	/**
	 * A plug-in's command goes to its onCommand, and the sender gets its usage when that answers false. A
	 * command that no plug-in registered is printed as it was dispatched. Like a real server, it refuses a
	 * command from any thread but the main one.
	 */
	public void dispatchCommand(CommandSender sender, String line)
	{
		if(Thread.currentThread() != mainThread)
		{
			throw new IllegalStateException("Command dispatched off the main thread: " + line);
		}
		String[] words = line.split(" +");
		JavaPlugin plugin = commands.get(words[0]);
		if(plugin == null)
		{
			out.println(sender.getName() + " dispatched: " + line);
		}
		else if(!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length)))
		{
			Object usage = plugin.getDescription().getCommands().get(words[0]).get("usage");
			sender.sendMessage(String.valueOf(usage).replace("<command>", words[0]));
		}
	}

	public void stop()
	{
		for(JavaPlugin plugin : plugins)
		{
			plugin.onDisable();
		}
	}

	public Collection<Player> getOnlinePlayers()
	{
		return players.values();
	}

	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public CommandSender getConsoleSender()
	{
		return console;
	}
}
