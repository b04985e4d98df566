// Stand-in for the server API: the scheduler. A task waits until the stand-in Server's main thread runs it.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public void runTask(Plugin plugin, Runnable task)
	{
		tasks.add(task);
	}

	/**
	 * Runs the waiting tasks; only the server's main thread calls it.
	 */
	public void runPending()
	{
		Runnable task;
		while((task = tasks.poll()) != null)
		{
			task.run();
		}
	}
}
