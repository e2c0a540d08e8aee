package com.games.MoreGames.API;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.nexage.NexageAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Registers itself as the interstitial's listener. It keeps mIsReady in step with loading and
 * showing, and forwards every event to adListener when one is set.
 */
public class CCAdmobInterstitial extends AdListener implements CCInterstitialAdapter
{
	private PublisherInterstitialAd interstitial = null;			// this is the interstitial Object
	private AdListener adListener				= null;
	private Activity cActivity;
	private boolean mIsReady;
	
	public CCAdmobInterstitial(Activity activity, String adUnitId)
	{
		cActivity = activity;
		interstitial = new PublisherInterstitialAd(activity);
		interstitial.setAdUnitId( adUnitId );
		interstitial.setAdListener( this );
		mIsReady	= false;		
	}

	//has any status change with onpause function
	@Override
	public void onPause() 
	{
		
	}

	//has any status change with onresume function
	@Override
	public void onResume() 
	{
		
	}
	
	//has any status change with onDestory function
	@Override
	public void onDestory() 
	{
		if(interstitial != null)
		{
			// After this, show and request do nothing.
			interstitial	= null;
		}
	}

	//display the interstitial ads and set the status to false
	@Override
	public void show() 
	{
		if(interstitial != null)
		{
			cActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					interstitial.show();
					// A shown ad reports not ready until the next onAdLoaded.
					mIsReady = false;
				}
			});
		}
	}

	//loading the interstitial ads
	@Override
	public void request() 
	{
		if(interstitial != null)
		{
			Bundle bundle = new Bundle();
		    bundle.putString("dcn", "YOUR_NEXAGE_DCN");
		
		    PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
		            .addNetworkExtrasBundle(NexageAdapter.class, bundle)
		            .build();
					
		    // Cleared before loading so isReady stays false until onAdLoaded.
		    mIsReady = false;
			interstitial.loadAd( adRequest );
		}
	}

	//check interstitial is ready for displaying ads
	@Override
	public boolean isReady() {	return mIsReady;	}

	//keep here for added functionlity
	@Override
	public void loadAd() 
	{
		request();
	}

	//keep here for added functionlity
	@Override
	public void stopLoading() 
	{
		
	}
	
	@Override
	public void setAdListener(AdListener listener) 
	{
		adListener = listener;
	}
	
	@Override
	public CCAdsCommon getInterstitialAd()
	{
		return this;
	}
	
	@Override
	public void onAdClosed() 
	{
		super.onAdClosed();
		if(adListener != null)
			adListener.onAdClosed();
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		super.onAdFailedToLoad(errorCode);
		if(adListener != null)
			adListener.onAdFailedToLoad(errorCode);
	}
	
	@Override
	public void onAdLeftApplication() 
	{
		super.onAdLeftApplication();
		if(adListener != null)
			adListener.onAdLeftApplication();
		
		// Leaving the application also clears the ready flag.
		mIsReady = false;
	}
	
	@Override
	public void onAdLoaded() 
	{
		super.onAdLoaded();
		// Set before forwarding so the listener already sees isReady true.
		mIsReady = true;
		if(adListener != null)
			adListener.onAdLoaded();
	}
	
	@Override
	public void onAdOpened() 
	{
		super.onAdOpened();
		if(adListener != null)
			adListener.onAdOpened();
	}
}
