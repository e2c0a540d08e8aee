package com.games.MoreGames.API;

import java.io.File;

import android.content.Context;
import android.os.Environment;

import com.rabbit.gbd.Gbd;

/**
 * capture() asks for one shot; CCMain's end-of-frame draw call then writes that frame as a PNG in
 * the app's pictures folder.
 */
public class CCScreenShot
{
	private static boolean m_IsCapture = false;
	
	public static void capture()
	{
		m_IsCapture = true;
	}
	
	public static void captureScreen()
	{
		if (!m_IsCapture)
			return;
		m_IsCapture = false;
		
		try {
			File dir = ((Context) Gbd.app).getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			Gbd.canvas.writePNG(new File(dir, "Shot" + System.currentTimeMillis() + ".png"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
