/*
 * Checks for a network and fires requests whose result the caller never sees.
 */
package com.games.MoreGames.API;

import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CCWebConn
{
	public static boolean isNetWorkAvailable(Activity activity)
	{
		ConnectivityManager cManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both give false.
		NetworkInfo info = (cManager != null) ? cManager.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}
	
	/**
	 * Sends one GET on its own thread. The answer and any error are ignored.
	 */
	public static void connectServer(Activity activity, final String Url)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(Url).openConnection();
					// The request goes out only here, since the connection opens lazily. Reading
					// the code blocks until the reply, so this stays off the caller's thread.
					conn.getResponseCode();
					conn.disconnect();
				} catch (Exception e) {
				}
			}
		}).start();
	}
}
