package com.games.MoreGames.API;

/**
 * Holds only the once-per-process SDK initialisation flag that CCAdView shares.
 */
public class CCMMInterstitial
{
	public static boolean isInitialzed = false;
}
