/*
 * Calls the plug-in's checks directly rather than through chat: Filter's text tests, Check's
 * helpers and Warning's messages. It also covers Chat's rules for overlapping offences and
 * thresholds. Tests that read plug-in state, such as the curse list or the players map, call start
 * first.
 */
package me.LanteVo.IC;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.Test;

/**
 * The rules that the features rest on: Filter, Chat's order and thresholds, and the classes of another version.
 */
class RulesTest extends ServerTest
{
	@Test
	void fullCapsCountsLettersOfLongerMessages()
	{
		// "ABC" is not flagged but "ABCD" is, so only messages of four or more characters count.
		assertFalse(Filter.hasFullCaps("ABC"));
		assertTrue(Filter.hasFullCaps("ABCD"));
		// Digits and spaces don't count against caps.
		assertTrue(Filter.hasFullCaps("OK 1234567890"));
		// Three capitals in eight letters is flagged but two in eight is not, so the cut-off lies
		// between 25% and 37.5%.
		assertTrue(Filter.hasFullCaps("ABCdefgh"));
		assertFalse(Filter.hasFullCaps("ABcdefgh"));
	}

	@Test
	void advertisementNeedsBareWordOrPhrase()
	{
		assertTrue(Filter.hasAdvertisement("shop at NET"));
		// A domain inside a word is not matched, only the bare "NET".
		assertFalse(Filter.hasAdvertisement("see example.com"));
		assertTrue(Filter.hasAdvertisement("come join my server"));
	}

	@Test
	void ipAddressMatchesWholeAddressOnly()
	{
		// Surrounding spaces are allowed, 256 is out of range, leading text fails the match, and
		// null gives false.
		assertTrue(Filter.hasIPAddress(" 192.168.1.255 "));
		assertFalse(Filter.hasIPAddress("192.168.1.256"));
		assertFalse(Filter.hasIPAddress("at 192.168.1.1"));
		assertFalse(Filter.hasIPAddress(null));
	}

	@Test
	void curseWordsAfterConversionAndInSameCase() throws Exception
	{
		start();
		// Symbols such as $ and @ are expected to count as letters, and underscores to split
		// words. Matching is case-sensitive and whole-word, so "SHIT" and "shitty" pass.
		assertTrue(Filter.hasCurseWord("$hit"));
		assertTrue(Filter.hasCurseWord("big_@ss_hat"));
		assertFalse(Filter.hasCurseWord("SHIT"));
		assertFalse(Filter.hasCurseWord("shitty"));
	}

	@Test
	void capsAndCurseGiveOneWarningAsCaps() throws Exception
	{
		// A message with both caps and a curse gets a single warning of 5, reported as caps.
		String log = start("join Both", "chat Both WHAT THE fuck IS THIS");
		assertTrue(log.contains(prefix("Please do not use full caps. ")));
		assertFalse(log.contains("curse"));
		assertEquals(5, WorldListener.getWarningLevel("Both"));
	}

	@Test
	void onlyHighestLevelReachedActs() throws Exception
	{
		start("join Pat");
		// Set straight to 25, one more warning makes 30. Only the 5m mute is expected, not the 3m
		// one already passed.
		WorldListener.getPlayersMap().put("Pat", 25);
		String log = run("chat Pat LOUD");
		assertTrue(log.contains("console dispatched: mute Pat 5m"));
		assertFalse(log.contains("mute Pat 3m"));
	}

	@Test
	void checkCapsAgainstOldCaps() throws Exception
	{
		start();
		assertTrue(Check.isCaps("HELLO 123"));
		assertTrue(Check.isCaps("ABCDEF gh"));
		assertFalse(Check.isCapsOld("ABCDEF gh"));
		assertFalse(Check.isCaps("AB"));
		assertTrue(Check.isCapsOld("AB"));
		assertFalse(Check.isCapsOld("123"));
	}

	@Test
	void checkBadLanguageIpAndKick() throws Exception
	{
		start();
		Check.setCursesList(IronChat.plugin);
		// Commas and punctuation separate words and case is ignored, yet "class" is not a match.
		assertTrue(Check.isBadLanguage("you,ASS!"));
		assertFalse(Check.isBadLanguage("first class"));
		assertTrue(Check.isIPAddress("10.0.0.1"));
		assertFalse(Check.isIPAddress("10.0.0.1 now"));
		// The kick cut-off lies between 5 and 6.
		assertFalse(Check.kickPlayer(5));
		assertTrue(Check.kickPlayer(6));
	}

	@Test
	void giveWarningKicksFirstTimeOffender() throws Exception
	{
		start();
		Player fay = server.join("Fay");
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(fay, "x");
		List<Warning> warnings = new ArrayList<>();
		// With true as the first argument, nothing is recorded.
		Check.giveWarning(true, fay, warnings, event, 6, "clean");
		assertTrue(warnings.isEmpty());
		// Fay has no entry yet, so this call is expected to kick her directly on this main thread,
		// and kickPlayer takes her offline.
		Check.giveWarning(false, fay, warnings, event, 6, "warned");
		assertTrue(event.isCancelled());
		assertEquals(6, warnings.get(0).getWarningLevel());
		assertTrue(out.toString().endsWith("[Fay] warned\nFay was kicked: " + Messages.getKickMessage() + "\n"));
		assertFalse(fay.isOnline());
	}

	@Test
	void giveWarningDispatchesCommandForKnownOffender() throws Exception
	{
		start();
		Player gus = server.join("Gus");
		server.join("GusMod", "ic.moderator");
		// The entry is stored as "gus" at level 3, and the size check at 300 expects Gus to find
		// it despite the case. Adding 3 makes 6.
		List<Warning> warnings = new ArrayList<>(List.of(new Warning("gus")));
		warnings.get(0).addWarningLevel(3);
		// giveWarning runs off the main thread, so its kick is scheduled and then run on the main
		// thread by runPending. Gus stays online because the kick is only a dispatched command
		// here.
		Thread chatThread = new Thread(() -> Check.giveWarning(false, gus, warnings, new AsyncPlayerChatEvent(gus, "x"), 3, "warned"));
		chatThread.start();
		chatThread.join();
		server.getScheduler().runPending();
		assertEquals(1, warnings.size());
		assertEquals(6, warnings.get(0).getWarningLevel());
		assertTrue(out.toString().endsWith("[Gus] warned\n[GusMod] " + Messages.getPrefix() + "Gus has been kicked!\nconsole dispatched: kick Gus\n"));
		assertTrue(gus.isOnline());
	}

	@Test
	void warningMessagesAndStaffWarnings() throws Exception
	{
		assertEquals("attempted to advertise.", Warning.getWarningMessage("advertising"));
		assertEquals("attempted to curse.", Warning.getWarningMessage("cursing"));
		assertEquals("attempted to use full caps.", Warning.getWarningMessage("caps"));
		// Keys are case-sensitive.
		assertEquals("unknown warning", Warning.getWarningMessage("Caps"));

		Player sam = server.join("Sam");
		server.join("SamMod", "ic.moderator");
		Warning.warnStaff("caps", sam);
		String line = Messages.getPrefix() + "Sam attempted to use full caps.";
		assertTrue(out.toString().contains("[SamMod] " + line + "\nINFO: " + line));
		// Clears the buffer so that only output from the disabled mode is checked.
		out.reset();
		Settings.setWarningMode(false);
		Warning.warnStaff("caps", sam);
		// Restored at once, because Settings is static and other tests share it.
		Settings.setWarningMode(true);
		assertEquals("", out.toString());
	}
}
