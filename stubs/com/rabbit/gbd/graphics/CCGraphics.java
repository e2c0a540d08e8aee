// Stand-in for the engine's screen info (com.rabbit.gbd.graphics.CCGraphics): a fixed 480 x 800 screen.
package com.rabbit.gbd.graphics;

public class CCGraphics
{
	public int getAppWidth()
	{
		return 480;
	}

	public int getAppHeight()
	{
		return 800;
	}
}
