package com.games.MoreGames.API;

/**
 * An interstitial: requested, then shown once ready.
 */
public interface CCInterstitialAdapter extends CCAdsCommon
{
	public void request();
	public boolean isReady();
	public void show();
	public CCAdsCommon getInterstitialAd();
}
