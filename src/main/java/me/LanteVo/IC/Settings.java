/*
 * Holds two global toggles, both true by default: whether moderators receive offense notices and
 * whether those notices are also logged.
 */
package me.LanteVo.IC;

public class Settings {
	
	private static Boolean warnModerators = true;
	private static Boolean logWarnings = true;
	
	public static Boolean getWarningMode(){
		
		return warnModerators;
		
	}
	
	public static void setWarningMode(Boolean b){
		
		warnModerators = b;
		
	}
	
	public static Boolean getLogMode(){
		
		return logWarnings;
		
	}
	
	public static void setLogWarnings(Boolean b){
		
		logWarnings = b;
		
	}

}
