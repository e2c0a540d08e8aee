package com.games.MoreGames.API;

/**
 * Ad settings. The interstitial parameter is the length of CCExec_AdsInterface's cycle of stage
 * ends.
 */
public class CCUserInfo
{
	public static int m_InterstitialCustomParam = 3;
	
	public static int getInterstitialCustomParam()
	{
		return m_InterstitialCustomParam;
	}
}
