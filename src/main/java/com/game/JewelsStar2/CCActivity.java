package com.game.JewelsStar2;

import android.os.Bundle;

import com.game.JewelsStar2.Data.CCGame;
import com.games.MoreGames.API.CCAdView;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.application.CCAndroidApplication;

/**
 * The activity Android starts: it runs the game's renderer on the engine's frame loop.
 */
public class CCActivity extends CCAndroidApplication
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initialize(new CCGameRenderer());
	}

	/**
	 * The game sees the pause through g_isonPause (the run scene opens its pause window); the
	 * music stops and the banner idles until onResume.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		CCGame.g_isonPause = true;
		Gbd.audio.stopMusic();
		CCAdView AdView = CCHomeAdsInterface.getAdView();
		if (AdView != null)
			AdView.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CCGame.g_isonResume = true;
		CCAdView AdView = CCHomeAdsInterface.getAdView();
		if (AdView != null)
			AdView.onResume();
	}

	/** The banner and the interstitial are torn down with the activity. */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		CCHomeAdsInterface.onDestroy();
	}
}
