/*
 * Static chat-filter helpers that detect mostly-uppercase text, blacklisted words and dotted IPv4
 * strings, and that escalate per-player warning levels. setCursesList must run before
 * isBadLanguage, which reads the loaded array. giveWarning keeps levels in the caller's shared
 * list, cancels the chat event and removes players whose level passes five.
 */
package me.LanteVo.IC;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;

public class Check {

	/**
	 * Characters with no case, plus separators; the caps checks delete them and the word check
	 * turns them into spaces.
	 */
	private static String[] nonLetters = { "(", ")", ">", "<", " ", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", ",", "-", "_", ":", "!", "'", ";"};
	private static String[] curses;
	/**
	 * Read once, when the class first loads, from the OnExceedWarningLevel config key; %p in it is
	 * later replaced with the player's name.
	 */
	private static String command = IronChat.plugin.getConfig().getString("OnExceedWarningLevel");
	
	private static final String PATTERN = 
	        "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
	        "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
	        "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
	        "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";

	public static void setCursesList(Plugin plugin) {

		List<String> list = plugin.getConfig().getStringList("blacklist.words");
		// Replaces the whole array on each call, so calling again after a config reload refreshes
		// the blacklist.
		curses = list.toArray(new String[list.size()]);

	}

	public static void giveWarning(final Boolean isClean, final Player player, final List<Warning> warnings, final AsyncPlayerChatEvent event, final int level, String warningMessage) {

		if(!isClean){

			Warning warning = new Warning(player.getName());

			for(Warning w : warnings){

				// Names match case-insensitively; a matching entry is updated in place and the
				// method returns without adding a duplicate.
				if(w.getPlayerName().equalsIgnoreCase(player.getName())){

					w.addWarningLevel(level);
					player.sendMessage(warningMessage);
					event.setCancelled(true);

					if(Check.kickPlayer(w.getWarningLevel())){
						String kickCommand = command.replace("%p", event.getPlayer().getName());

						// Chat events arrive off the main thread and Bukkit commands must run on
						// it, so the console command is scheduled with runTask.
						IronChat.plugin.getServer().getScheduler().runTask(IronChat.plugin, () -> IronChat.plugin.getServer().dispatchCommand(IronChat.plugin.getServer().getConsoleSender(), kickCommand));

						for(Player p : IronChat.plugin.getServer().getOnlinePlayers()){

							if(p.hasPermission("ic.moderator")){

								p.sendMessage(Messages.getPrefix() + event.getPlayer().getName() + " has been kicked!");

							}

						}

					}

					return;

				}

			}

			// First offense: the new entry starts at zero, so a level of 7 kicks at once, and this
			// path kicks directly rather than through the configured command.
			warning.addWarningLevel(level);
			warnings.add(warning);
			player.sendMessage(warningMessage);
			event.setCancelled(true);

			if(Check.kickPlayer(warning.getWarningLevel())){

				event.getPlayer().kickPlayer(Messages.getKickMessage());

			}

		}

	}

	public static Boolean isCaps(String message){

		// Length is taken before stripping, so case-less characters still count toward the half:
		// "HI there!!" has 2 capitals against 10/2 = 5, giving false.
		int defaultLength = message.length();

		for (String s : nonLetters) {

			message = message.replace(s, "");

		}

		// Two letters or fewer after stripping never count as caps.
		if(message.length() <= 2){

			return false;

		}

		char[] msg = message.toCharArray();
		int numberOfCaps = 0;

		for(char c : msg){

			if(Character.isUpperCase(c)){

				numberOfCaps++;

			}

		}

		// If more than half of the original message is uppercase
		if(numberOfCaps > defaultLength / 2){

			return true;

		}

		return false;

	}

	/**
	 * True only when every remaining character is already uppercase, since toUpperCase then leaves
	 * the string unchanged.
	 */
	public static Boolean isCapsOld(String message){

		//strip characters that have no upper/lower case so they are not picked up
		for (String s : nonLetters) {

			message = message.replace(s, "");

		}

		if(message.length() == 0){

			return false;

		}

		String caps = message.toUpperCase();

		if(message.equals(caps)){

			return true;

		}

		return false;

	}

	public static Boolean isBadLanguage(String message){

		for (String s : nonLetters) {

			message = message.replace(s, " ");

		}

		String[] msgArray = message.split(" ");

		// Whole-token comparison ignoring case: "Bad" matches the entry "bad", but "bads" does
		// not.
		for(String s : msgArray){

			for(String curse : curses){

				if(s.equalsIgnoreCase(curse)){

					return true;

				}

			}

		}

		return false;

	}

	public static boolean isIPAddress(String ip) {

		Pattern pattern = Pattern.compile(PATTERN);
		Matcher matcher = pattern.matcher(ip);
		return matcher.matches();

	}

	/**
	 * Levels of 6 and above return true; 5 does not.
	 */
	public static Boolean kickPlayer(int w){

		if(w > 5){

			return true;

		}

		return false;

	}

}
