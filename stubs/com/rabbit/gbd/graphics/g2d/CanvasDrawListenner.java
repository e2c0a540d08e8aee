// Stand-in for the engine's draw phase callback (com.rabbit.gbd.graphics.g2d.CanvasDrawListenner); type 8 is the frame's end.
package com.rabbit.gbd.graphics.g2d;

public interface CanvasDrawListenner
{
	void onDraw(int type);
}
