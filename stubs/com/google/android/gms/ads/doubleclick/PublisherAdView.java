// Stand-in for the Google Mobile Ads SDK's banner view (com.google.android.gms.ads.doubleclick.PublisherAdView):
// a plain View that serves nothing; each load tells the listener, on the main looper, that there is no fill.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View
{
	private AdListener m_Listener;

	public PublisherAdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdSizes(AdSize... sizes)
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

	public void pause()
	{
	}

	public void resume()
	{
	}

	public void destroy()
	{
	}
}
