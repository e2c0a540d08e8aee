// Stand-in for the engine's global entry point (com.rabbit.gbd.Gbd): the engine's parts, filled by CCAndroidApplication.
package com.rabbit.gbd;

import com.rabbit.gbd.application.CCAndroidApplication;
import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.files.CCFiles;
import com.rabbit.gbd.graphics.CCCanvas;
import com.rabbit.gbd.graphics.CCFontCache;
import com.rabbit.gbd.graphics.CCGraphics;

public class Gbd
{
	public static CCAndroidApplication app;
	public static CCCanvas canvas;
	public static CCAudio audio;
	public static CCGraphics graphics;
	public static CCFiles files;
	public static CCFontCache fontCache;
}
