/*
 * Runs the IronChat plug-in end to end through the test Server: each test loads it with start,
 * feeds console lines such as "join NAME PERM", "chat NAME TEXT" or "ic ARGS", and checks the
 * printed log and WorldListener's warning levels. start and run both return the whole output
 * buffer since the server was made, not just the newest lines. writeConfig must run before start,
 * because saveDefaultConfig keeps any config.yml it finds. The plug-in's state is static, so each
 * test uses its own player names.
 */
package me.LanteVo.IC;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;

/**
 * One test for each feature of the plug-in, through the stand-in server.
 */
class PluginTest extends ServerTest
{
	/** Writes the bundled config.yml with each pair of texts replaced, before the plug-in is loaded. */
	void writeConfig(String... replacements) throws Exception
	{
		// The path is relative, so this reads the bundled config from the project root as the
		// working directory.
		String text = Files.readString(Path.of("src/main/resources/config.yml"));
		// Arguments come in (old, new) pairs; an odd count makes the last index overflow and
		// throw.
		for(int i = 0; i < replacements.length; i += 2)
		{
			// String.replace changes every occurrence, so a pair such as "[]" edits each empty
			// list in the file.
			text = text.replace(replacements[i], replacements[i + 1]);
		}
		Path config = folder.toPath().resolve("plugins/IronChat/config.yml");
		// A fresh temporary folder has no plugins directory yet.
		Files.createDirectories(config.getParent());
		Files.writeString(config, text);
	}

	@Test
	void enableWritesConfigAndRegistersListeners() throws Exception
	{
		server.join("Early");
		String log = start("chat Early HELLO THERE");
		// Log records print as "LEVEL: message", so this expects the enable line to come before
		// Metrics starts.
		assertTrue(log.startsWith("INFO: IronChat v1.0 is now enabled.\nINFO: Metrics started"));
		// With no file present, saveDefaultConfig copies the bundled resource unchanged.
		assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(folder.toPath().resolve("plugins/IronChat/config.yml")));
		assertTrue(log.contains("[Early] " + prefix("Please do not use full caps. ")));
		assertEquals(5, WorldListener.getWarningLevel("Early"));
	}

	@Test
	void enableReadsChangedConfig() throws Exception
	{
		// Three pairs: the prefix text, amount 10 to 5, and "darn" added to an empty list. With
		// amount 5, one warning (level 5) is expected to reach the 3m mute.
		writeConfig("'[IronChat]'", "'[Chat]'", "amount: 10", "amount: 5", "[]", "[darn]");
		String log = start("join Cal", "chat Cal oh darn");
		assertTrue(log.contains("[Cal] " + ChatColor.BLUE + "[Chat]" + ChatColor.WHITE + " Please do not curse. "));
		assertTrue(log.contains("console dispatched: mute Cal 3m"));
	}

	@Test
	void joinGivesLevelZero() throws Exception
	{
		start("join Jo");
		assertEquals(0, WorldListener.getWarningLevel("Jo"));
	}

	@Test
	void capsAreCancelledAndWarned() throws Exception
	{
		String log = start("join Cap", "chat Cap STOP THAT");
		assertTrue(log.contains("[Cap] " + prefix("Please do not use full caps. ")));
		// Server.chat broadcasts "<name> text" only for an uncancelled event, so its absence shows
		// the message was cancelled.
		assertFalse(log.contains("<Cap>"));
		assertEquals(5, WorldListener.getWarningLevel("Cap"));
	}

	@Test
	void cursesAreCancelledAndWarned() throws Exception
	{
		String log = start("join Cur", "chat Cur you a$$hole");
		assertTrue(log.contains("[Cur] " + prefix("Please do not curse. ")));
		assertFalse(log.contains("<Cur>"));
		assertEquals(5, WorldListener.getWarningLevel("Cur"));
	}

	@Test
	void advertisingAlertsModeratorsAndLog() throws Exception
	{
		String log = start("join Ad", "join AdMod ic.moderator", "chat Ad visit my site dot com");
		assertTrue(log.contains("[Ad] " + prefix("Please do not advertise. ")));
		assertTrue(log.contains("[AdMod] " + prefix("Ad tried to advertise.")));
		assertTrue(log.contains("[AdMod] " + ChatColor.BLUE + "Message: visit my site dot com"));
		assertTrue(log.contains("WARNING: [IronChat] Ad tried to advertise.\nWARNING: Message: visit my site dot com"));
		// The offender must not receive the moderator alert.
		assertFalse(log.contains("[Ad] " + prefix("Ad tried")));
		assertEquals(5, WorldListener.getWarningLevel("Ad"));
	}

	@Test
	void ipAddressIsHandledAsAdvertising() throws Exception
	{
		// The address sits among other words and is still expected to count as advertising.
		String log = start("join Ip", "join IpMod ic.moderator", "chat Ip play at 10.0.0.25 now");
		assertTrue(log.contains("[Ip] " + prefix("Please do not advertise. ")));
		assertTrue(log.contains("[IpMod] " + prefix("Ip tried to advertise.")));
		assertTrue(log.contains("WARNING: Message: play at 10.0.0.25 now"));
		assertEquals(5, WorldListener.getWarningLevel("Ip"));
	}

	@Test
	void warningLevelsDispatchCommands() throws Exception
	{
		start("join Kim");
		// Ten caps warnings of 5 each give 50, passing the thresholds for both mutes and the kick.
		for(int i = 0; i < 10; i++)
		{
			run("chat Kim STOP");
		}
		String log = out.toString();
		assertEquals(50, WorldListener.getWarningLevel("Kim"));
		assertTrue(log.contains("console dispatched: mute Kim 3m"));
		assertTrue(log.contains("console dispatched: mute Kim 5m"));
		// Server.dispatchCommand throws off the main thread and chat events run on their own
		// thread. So the kick must run from a scheduled task, which Server.chat runs after the
		// event, leaving it as the last line.
		assertTrue(log.endsWith("[Kim] " + prefix("Please do not use full caps. ") + "\nconsole dispatched: kick Kim You've been kicked by IronChat!\n"));
	}

	@Test
	void bypassAndDisabledAreNotFiltered() throws Exception
	{
		String log = start("join Byp ic.bypass", "chat Byp SHOUTING com");
		assertTrue(log.contains("[Byp] <Byp> SHOUTING com"));
		assertEquals(0, WorldListener.getWarningLevel("Byp"));

		// Same temporary folder and same out buffer, so the earlier output is still in the log;
		// writeConfig then overwrites the config the first load saved.
		createServer();
		writeConfig("enabled: true", "enabled: false");
		server.join("Dis");
		log = start("chat Dis SHOUTING com");
		assertTrue(log.contains("[Dis] <Dis> SHOUTING com"));
	}

	@Test
	void icWarnTogglesModeratorAlerts() throws Exception
	{
		// Console "ic warn" turns moderator alerts off before the advertising chat "com".
		String log = start("join Wa", "join WaMod ic.moderator", "ic warn", "chat Wa com");
		assertFalse(log.contains("[WaMod] " + prefix("Wa tried")));
		assertFalse(IronChat.plugin.getConfig().getBoolean("warn"));
		// The second toggle turns alerts back on, so "org" is expected to alert WaMod.
		log = run("ic warn", "chat Wa org");
		assertTrue(log.contains("[WaMod] " + prefix("Wa tried")));
		assertTrue(IronChat.plugin.getConfig().getBoolean("warn"));
	}

	@Test
	void icLogTogglesLogLines() throws Exception
	{
		String log = start("join Lo", "ic log", "chat Lo net");
		assertFalse(log.contains("Lo tried"));
		assertFalse(IronChat.plugin.getConfig().getBoolean("log"));
		log = run("ic log", "chat Lo info");
		assertTrue(log.contains("WARNING: [IronChat] Lo tried to advertise."));
		assertTrue(IronChat.plugin.getConfig().getBoolean("log"));
	}

	@Test
	void icNameShowsWarningLevel() throws Exception
	{
		// A lowercase name and a partial name are both expected to find Theodora, while "Nobody"
		// gets the usage from plugin.yml. Counting with split minus one works because text always
		// follows the last match.
		String log = start("join Theodora", "chat Theodora org", "ic theodora", "ic odor", "ic Nobody");
		assertTrue(log.contains("[console] " + prefix("Theodora's Warning Level: 5\n")));
		assertEquals(2, log.split("Theodora's Warning Level: 5").length - 1);
		assertTrue(log.contains("[console] /ic <warn|log|player>"));
	}

	@Test
	void icIsRefused() throws Exception
	{
		// Rex has no permissions, so his player command "/ic warn" is refused. "ic" and "ic warn
		// log" each give one invalid-argument message.
		String log = start("join Rex", "chat Rex /ic warn", "ic", "ic warn log");
		assertTrue(log.contains("[Rex] " + prefix("You do not have permission to use this!")));
		assertEquals(2, log.split("Invalid arg number or invalid command!").length - 1);
		// The refused toggle must leave the warn state on.
		assertTrue(IronChat.getWarnState());
	}

	@Test
	void stopDisables() throws Exception
	{
		start();
		server.stop();
		assertTrue(out.toString().endsWith("INFO: IronChat v1.0 is now disabled.\n"));
	}
}
