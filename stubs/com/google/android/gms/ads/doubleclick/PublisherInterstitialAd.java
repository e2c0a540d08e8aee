// Stand-in for the Google Mobile Ads SDK's interstitial (com.google.android.gms.ads.doubleclick.PublisherInterstitialAd):
// serves nothing; each load tells the listener, on the main looper, that there is no fill, and show() shows nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd
{
	private AdListener m_Listener;

	public PublisherInterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		m_Listener = listener;
	}

	public void loadAd(PublisherAdRequest request)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (m_Listener != null)
					m_Listener.onAdFailedToLoad(3);	// no fill
			}
		});
	}

	public void show()
	{
	}
}
