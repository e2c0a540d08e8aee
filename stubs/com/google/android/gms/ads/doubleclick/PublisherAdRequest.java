// Stand-in for the Google Mobile Ads SDK's PublisherAdRequest (com.google.android.gms.ads.doubleclick): carries nothing anywhere.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

public final class PublisherAdRequest
{
	public static final class Builder
	{
		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras)
		{
			return this;
		}

		public PublisherAdRequest build()
		{
			return new PublisherAdRequest();
		}
	}
}
