package me.LanteVo.IC;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder; start loads the plug-in from its plugin.yml, as the server
 * does. The plug-in keeps static state, so each test uses its own player names.
 */
abstract class ServerTest
{
	@TempDir
	File folder;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void createServer()
	{
		server = new Server(folder, new PrintStream(out, true));
	}

	/** Loads the plug-in, then runs the console lines and answers all that was printed. */
	String start(String... lines) throws Exception
	{
		server.load(new File("target/classes"));
		return run(lines);
	}

	String run(String... lines)
	{
		for(String line : lines)
		{
			server.console(line);
		}
		return out.toString();
	}

	String prefix(String text)
	{
		return Language.getPrefix() + text;
	}
}
