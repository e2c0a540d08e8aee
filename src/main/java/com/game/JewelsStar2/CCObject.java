package com.game.JewelsStar2;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A scene that CCMain runs: one update a frame, and the input the renderer hands on.
 */
public interface CCObject
{
	void onUpdate(float deltatime);

	boolean onTouchEvent(MotionEvent event);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);
}
