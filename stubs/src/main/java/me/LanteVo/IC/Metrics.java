// Stand-in for the Metrics statistics client: its statistics server can't be reached, so nothing is sent.
package me.LanteVo.IC;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class Metrics
{
	public Metrics(Plugin plugin) throws IOException
	{
	}

	public void start()
	{
		Logger.getLogger("Minecraft").info("Metrics started (stand-in: no statistics are sent).");
	}
}
