// Stand-in for the engine's renderer interface (com.rabbit.gbd.CCApplicationListener): what the frame loop drives.
package com.rabbit.gbd;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface CCApplicationListener
{
	void onSurfaceCreated();
	void onDrawFrame();
	boolean onTouchEvent(MotionEvent e);
	boolean onKeyDown(int keyCode, KeyEvent e);
	boolean onKeyUp(int keyCode, KeyEvent e);
}
