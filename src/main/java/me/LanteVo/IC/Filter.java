package me.LanteVo.IC;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Filter
{
	/**
	 * Non-letters are removed from the count, so "HELLO!" leaves 5 letters, all upper case. Since
	 * 5 > 5/3 = 1, it is caps. "Hi there" leaves 7 letters with 1 capital. Since 1 > 2 is false,
	 * it is not caps.
	 */
	public static Boolean hasFullCaps(String message)
	{
		int count = 0, max = message.length();
		
		//If the message is not long enough, return.
		if(max <= 3)
		{
			return false;
		}
		
		for(char c : message.toCharArray())
		{
			if(!Character.isLetter(c))
			{
				max--;
			}
			else if(Character.isUpperCase(c))
			{
				count++;
			}
		}
		
		//If the amount of caps are greater than 1/3 of the message size.
		if(count > (max/3))
		{
			return true;
		}
		
		return false;
	}

	public static Boolean hasAdvertisement(String message)
	{
		// Only a bare word such as "com" matches, so a domain ending in ".com" is not flagged
		// here.
		for(String s : message.split(" "))
		{
			if(s.equalsIgnoreCase("com") || s.equalsIgnoreCase("net") || s.equalsIgnoreCase("info") || s.equalsIgnoreCase("org"))
			{
				return true;
			}
		}

		if(message.contains("join my server"))
		{
			return true;
		}
		
		return false;
	}

	public static boolean hasIPAddress(String ip)
	{
		if(ip == null || ip.isEmpty())
		{
			return false;
		}

		ip = ip.trim();

		if((ip.length() < 6) & (ip.length() > 15))
		{
			return false;
		}

		try
		{
			Pattern pattern = Pattern
					.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
			Matcher matcher = pattern.matcher(ip);
			return matcher.matches();
		}
		catch(PatternSyntaxException ex)
		{
			// Syntax error in the regular expression.
		}

		return false;
	}

	/**
	 * A word counts only when it equals a list entry exactly and in the same case.
	 */
	public static Boolean hasCurseWord(String message)
	{
		message = convertMessage(message);
		
		for(String w : message.split(" "))
		{
			if(Language.getCurses().contains(w))
			{
				return true;
			}
		}
		return false;
	}
	
	private static String convertMessage(String m)
	{
		//Convert underscores to white space and common symbols to letters.
		//This fixes cursed words that were broken up by underscores.
		
		m = m.replace("_", " ");
		m = m.replace("$", "s");
		m = m.replace("@", "a");
		
		return m;
	}
}
