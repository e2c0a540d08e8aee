/*
 * Builds one banner ad view, attaches it to the app's RelativeLayout, and provides calls to pause,
 * resume, detach, hide, move and destroy it. The view is kept in a static field, so every instance
 * and caller acts on the most recently created banner, and each method does nothing once onDestory
 * has set it to null. Layout and visibility changes are posted through the app's handler. Those
 * runnables read the layout-mode and visibility fields when they run, not when they are posted.
 * The m_SCR480 flag gates setAdOpen, setAdClose and isAdSetoff.
 */
package com.games.MoreGames.API;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.mediation.nexage.NexageAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.millennialmedia.MMSDK;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.application.CCAndroidApplication;

public class CCAdView
{
	/**
	 * Shared by all instances; constructing another CCAdView replaces the view an earlier one was
	 * managing.
	 */
	public static PublisherAdView adView						= null;						// this is the layout and params for the ad view[self defined]
	public CCAdView(Activity activity, AdListener listener, String m_ADview_Id, boolean isAmazon)
	{
		CCAndroidApplication cApp = (CCAndroidApplication)Gbd.app;
		mActivityLayout 	= cApp.getLayout();
	    
		adView	= new PublisherAdView(activity);
		adView.setAdUnitId( m_ADview_Id );		
		// Size is chosen in dp (BANNER is 320x50, FULL_BANNER 468x60) and converted to pixels
		// further down.
		if(!isAmazon)
	    {
			adView.setAdSizes( AdSize.BANNER );
			mAdViewWidth 	= AdSize.BANNER.getWidth();
			mAdViewHeight	= AdSize.BANNER.getHeight();
	    }
	    else
	    {
			adView.setAdSizes( AdSize.FULL_BANNER );
			mAdViewWidth 	= AdSize.FULL_BANNER.getWidth();
			mAdViewHeight	= AdSize.FULL_BANNER.getHeight();
	    }
	    
		// The flag lives on CCMMInterstitial and is shared, so MMSDK is initialised at most once,
		// and only on API level 16 or later.
		if( !CCMMInterstitial.isInitialzed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) 
		{
			MMSDK.initialize(activity);
			CCMMInterstitial.isInitialzed = true;
		}
		
	    Bundle bundle = new Bundle();
	    bundle.putString("dcn", "YOUR_NEXAGE_DCN");
	
	    // 进行广告的请求
	    PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
	            .addNetworkExtrasBundle(NexageAdapter.class, bundle)
	            .build();
	    		
		adView.loadAd( adRequest );//AD loading
		adView.setAdListener( listener );//Ad Listener
		// Reset for each new banner; only successRecvAd sets it back to true, which isAdSetoff
		// requires.
		mIsRecvAd		= false;
		
		mTopMargin 		= 0;
		mLeftMargin 	= 0;
		
		// Converts dp to pixels with the display density, e.g. a 320x50 banner at density 2.0
		// becomes 640x100 px.
		mAdViewWidth 	= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mAdViewWidth, activity.getResources().getDisplayMetrics());
		mAdViewHeight	= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mAdViewHeight, activity.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams layoutParams 	= new RelativeLayout.LayoutParams(mAdViewWidth, mAdViewHeight);
		// mLayoutMode is already ALIGN_PARENT_BOTTOM here because field initialisers run before
		// the constructor body, so the banner starts bottom-centred.
		layoutParams.addRule(mLayoutMode);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.leftMargin	= mLeftMargin;
		
		mActivityLayout.addView(adView, layoutParams);
	}
	
	public boolean isTablet(Context context) 
	{
	    // Compute screen size
	    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);			
	    Display display 			= windowManager.getDefaultDisplay(); 
	    
	    DisplayMetrics displayMetrics 	= new DisplayMetrics();
	    display.getMetrics(displayMetrics);
	    
	    // Physical size in inches is pixels over dpi. For example, 1200x1920 px at 240 dpi gives
	    // 5x8 in and a 9.4 in diagonal. The device counts as a tablet only if the diagonal reaches
	    // 6 and the configuration also reports a large or bigger screen.
	    float screenWidth  		= displayMetrics.widthPixels / displayMetrics.xdpi;
	    float screenHeight 		= displayMetrics.heightPixels / displayMetrics.ydpi;
	    double size 			= Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
	    
	    // Tablet devices should have a screen size of at least 6 inches
	    if(size >= 6) 
	    {
	        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	    }
	    
	    return false;
	}
	
	protected int mTopMargin			= 0;
	protected int	mLeftMargin			= 0;
	protected int mAdViewWidth		= 0;
	protected int mAdViewHeight		= 0;
	protected int	mLayoutMode			= RelativeLayout.ALIGN_PARENT_BOTTOM;
	protected RelativeLayout 	mActivityLayout	= null;
	protected static boolean mIsRecvAd = false;

	public void successRecvAd()
	{
		mIsRecvAd = true;
	}
	
	/**
	 * Functionality - make the ads go idle
	 */
	public void onPause() 
	{
		if(adView != null)
		{
			adView.pause();
		}
	}

	/**
	 * Functionality - resume the ads
	 */
	public void onResume() 
	{
		if(adView != null)
		{
			adView.resume();
			
			Handler handler = Gbd.app.getHandler();
			if(handler != null)
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						RelativeLayout.LayoutParams layoutParams 	= new RelativeLayout.LayoutParams(mAdViewWidth, mAdViewHeight);
						layoutParams.addRule(mLayoutMode);
						layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						layoutParams.leftMargin						= mLeftMargin;
						layoutParams.topMargin						= mTopMargin;
						
						try
						{
							// After remove() the view is detached, so it is added back; otherwise
							// only its parameters are refreshed. addView throws
							// IllegalStateException if the view already has another parent, and
							// that is printed instead of propagating.
							if(mActivityLayout.indexOfChild(adView) == -1)
							{
								mActivityLayout.addView(adView, layoutParams);
							}
							else
							{
								adView.setLayoutParams(layoutParams);
							}
						}
						catch (IllegalStateException e)
						{
							e.printStackTrace();
						}
					}
				});
			}
		}
	}
	
	/**
	 * Functionality - remove the ad
	 */
	public void remove() 
	{
		if(adView != null)
		{
			mActivityLayout.removeView(adView);
		}
	}
	
	/**
	 * Functionality - destory the ad
	 */
	public void onDestory() 
	{
		if(adView != null)
		{
			adView.destroy();
			adView	= null;
		}
	}
	
	protected static boolean adViewStatus 	= true;	// 是否显示广告
	
	/**
	 * Functionality - display of ads at screen for a given Id
	 * @param status - display if true .
	 */
	
	public void setAdVisible(boolean status)
	{
		if(adView != null)
		{
			// The runnable reads this static field when it runs, not the argument, so if several
			// calls are posted before any runs, each applies the latest value. GONE also frees the
			// banner's space in the layout.
			adViewStatus	= status;
			
			Handler handler = Gbd.app.getHandler();
			if(handler != null)
				handler.post(new Runnable() 
				{
					public void run() {
						if(adViewStatus)
						{
							adView.setVisibility(View.VISIBLE);
						}
						else
						{
							adView.setVisibility(View.GONE);
						}
					}
				});
		}
	}
	
	/**
	 * Functionality - set an alignment of ad on an given Id
	 * @param align
	 */
	
	
	public void setAdViewLayout(int align)
	{
		if(adView != null)
		{
			// Stored before posting so this runnable, and any later onResume, lays the banner out
			// with this rule; CENTER_HORIZONTAL and both margins are re-applied each time.
			mLayoutMode	= align;
			
			Handler handler = Gbd.app.getHandler();
			if(handler != null)
			{
				handler.post(new Runnable() 
				{
					public void run() 
					{
						RelativeLayout.LayoutParams layoutParams 	= new RelativeLayout.LayoutParams(mAdViewWidth, mAdViewHeight);
						layoutParams.addRule(mLayoutMode);
						layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						layoutParams.leftMargin						= mLeftMargin;
						layoutParams.topMargin						= mTopMargin;
						adView.setLayoutParams(layoutParams);
					}
				});
			}
		}
	}

	public static boolean m_SCR480	= false;
	public void setAdOpen()
	{
		if( m_SCR480 )
		{
			setAdVisible( true );
		}
	}
	
	public void setAdClose()
	{
		if( m_SCR480 )
		{
			setAdVisible( false );
		}
	}
	
	/***
	 * 
	 * is ad set off
	 * **/
	public boolean isAdSetoff()
	{
		// True only when m_SCR480 is set and a banner has been received since the last
		// construction.
		if( m_SCR480 && mIsRecvAd )
		{
			return true;
		}
		return false;
	}
}
