/*
 * Paces interstitial ads with a counter that runs from 0 up to a limit read from user info. Show_A
 * shows ads at once, except in the last slot of each cycle, which Show_B shows only after a delay
 * builds up. m_AdShow stops a second ad until Init clears it.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCPUB;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.games.MoreGames.API.CCUserInfo;

public class CCExec_AdsInterface {
    
	private static int g_AdsInterfaceCount = 0;
	private static int g_AdsInterfaceMax = 0;
	private static float m_AdDly		= 0;
	private static boolean m_AdShow		= false;
	
	public static void Init() {
		m_AdDly		= 0;
		m_AdShow	= false;
	}	
	public static void Show_A() {
        	g_AdsInterfaceMax = CCUserInfo.getInterstitialCustomParam();
		if( g_AdsInterfaceCount >= g_AdsInterfaceMax )
			g_AdsInterfaceCount = 0;
			
		// With a limit of 3, Show_A shows ads at counts 0 and 1 and skips count 2, which is left
		// to Show_B. The counter moves only when an interstitial reports that it was shown.
		if( g_AdsInterfaceCount + 1 != g_AdsInterfaceMax )
		{	
			CCHomeAdsInterface.showHomeAdsInGame();
			if( CCHomeAdsInterface.showInterstitialAdsInGame() )
			{
				g_AdsInterfaceCount++;
			}
			m_AdShow	= true;
			
		}
	}
	public static void Show_B(int Dly) 
	{
		if( m_AdShow == false )
		{
			if( g_AdsInterfaceCount + 1 == g_AdsInterfaceMax )
			{
				m_AdDly += CCPUB.getDeltaTime_H(1);
				if ( m_AdDly >= Dly )
				{		
					CCHomeAdsInterface.showHomeAdsInGame();
					if( CCHomeAdsInterface.showInterstitialAdsInGame() )
					{
						g_AdsInterfaceCount++;
					}
					m_AdShow	= true;	
					
				}
			}			
		}
	}
		
}
