// Stand-in for the server API: the command handed to onCommand; the plug-in reads nothing from it.
package org.bukkit.command;

public class Command
{
}
