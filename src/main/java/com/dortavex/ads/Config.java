/*
 * Holds app-wide constants as static strings: the ad and leaderboard IDs read by the ad classes
 * and SplashScreen, plus share and caption texts.
 */
package com.dortavex.ads;

public class Config {

	public static String MoreappsID = "YOUR_MOREAPPS_ID";

	/**
	 * Category names joined by commas, with spaces already URL-encoded as %20.
	 */
	public static String MoreCategory = "Action,Adventure,Arcade%20&%20Action";

	public static String SMID = "YOUR_SM_ID";
	public static String LeaderBoardid = "YOUR_LEADERBOARD_ID";
	public static String SM_support_ID = "YOUR_SM_SUPPORT_ID";


	

    public static String picktureLink1 = "http://studio.example/Android/mood_scanner_icon.png";
    
	 public static String applicationName = "Crush The Egg";

	    //share Text
	    public static String shareText = "Enjoy Crush The Egg, Better than all Gems, slice, bug, candy games";


	    public static String caption = "Crush The Egg 3D";
	   
 

}
