package com.game.JewelsStar2.Function;

import com.games.MoreGames.API.CCAdView;
import com.games.MoreGames.API.CCHomeAdsInterface;

/**
 * Runs each frame. The banner is hidden while CCSave's last load found no network.
 */
public class CCAd
{
	public static boolean m_IsNetWorkAvailable = true;
	private static boolean m_IsShow = true;
	
	public static void Ad()
	{
		CCAdView cAdView = CCHomeAdsInterface.getAdView();
		
		// Changes only, so the view is not touched every frame.
		if (cAdView != null && m_IsShow != m_IsNetWorkAvailable)
		{
			m_IsShow = m_IsNetWorkAvailable;
			cAdView.setAdVisible(m_IsShow);
		}
	}
}
