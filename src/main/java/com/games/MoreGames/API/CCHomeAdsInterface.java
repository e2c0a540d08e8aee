package com.games.MoreGames.API;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.rabbit.gbd.Gbd;

/**
 * The game's single entry to its ads: the banner (the home ad) and one interstitial. loadHomeAds
 * must run before getAdView is used. The menu switches both off; the stage-end windows switch
 * them on again and show a ready interstitial.
 */
public class CCHomeAdsInterface
{
	private static final String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private static final String PUB_NAME = "gamestudio";
	
	private static CCAdView m_cAdView = null;
	private static CCAdmobInterstitial m_cInterstitial = null;
	private static boolean m_IsInterstitialVisible = true;
	
	public static void loadHomeAds()
	{
		Activity activity = (Activity) Gbd.app;
		
		// The banner requests itself.
		m_cAdView = new CCAdView(activity, new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				m_cAdView.successRecvAd();
			}
		}, BANNER_ID, false);
		
		m_cInterstitial = new CCAdmobInterstitial(activity, INTERSTITIAL_ID);
		// A closed interstitial is replaced by a new request.
		m_cInterstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				m_cInterstitial.request();
			}
		});
		m_cInterstitial.request();
	}
	
	public static CCAdView getAdView()
	{
		return m_cAdView;
	}
	
	public static void onDestroy()
	{
		if (m_cAdView != null)
			m_cAdView.onDestory();
		if (m_cInterstitial != null)
			m_cInterstitial.onDestory();
	}
	
	public static void setHomeAdsVisible(boolean IsVisible)
	{
		m_cAdView.setAdVisible(IsVisible);
	}
	
	public static void setInterstitialAdsVisible(boolean IsVisible)
	{
		m_IsInterstitialVisible = IsVisible;
	}
	
	public static void showHomeAdsInGame()
	{
		setHomeAdsVisible(true);
		setInterstitialAdsVisible(true);
	}
	
	/**
	 * Shows the interstitial if it is allowed and loaded. Otherwise a new one is requested for the
	 * next stage end.
	 */
	public static boolean showInterstitialAdsInGame()
	{
		if (m_IsInterstitialVisible && m_cInterstitial.isReady())
		{
			m_cInterstitial.show();
			return true;
		}
		if (!m_cInterstitial.isReady())
			m_cInterstitial.request();
		return false;
	}
	
	// Opens the store's search for the publisher's other games.
	public static void searchApps()
	{
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + PUB_NAME));
			((Activity) Gbd.app).startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
