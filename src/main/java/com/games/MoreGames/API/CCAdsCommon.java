package com.games.MoreGames.API;

import com.google.android.gms.ads.AdListener;

/**
 * Life cycle and loading shared by the ad wrappers.
 */
public interface CCAdsCommon
{
	public void onPause();
	public void onResume();
	public void onDestory();
	public void loadAd();
	public void stopLoading();
	public void setAdListener(AdListener listener);
}
