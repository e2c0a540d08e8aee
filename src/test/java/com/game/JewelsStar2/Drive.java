package com.game.JewelsStar2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Game.CCMaze;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the game's Activity under Robolectric and feeds it time, touches and keys through its
 * own frame loop. The game's clock follows Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.game.", "com.games."})
public abstract class Drive
{
	protected ActivityController<CCActivity> m_Ctrl;

	/** Starts the Activity with the game's chance seeded by -Dseed (1 by default), so runs repeat. */
	protected void start()
	{
		try
		{
			Field Seed = CCPUB.class.getDeclaredField("m_Random");
			Seed.setAccessible(true);
			((Random) Seed.get(null)).setSeed(Long.getLong("seed", 1));
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
		m_Ctrl = Robolectric.buildActivity(CCActivity.class).setup();
	}

	protected void restart()
	{
		m_Ctrl.pause().stop().destroy();
		start();
	}

	/** Idles from a (re)start until the main menu shows. */
	protected void toMenu()
	{
		idle(40);	// the first frame starts the logo
		for (int i = 0; i < 100 && CCGame.g_GameMode != 3; i++)
			idle(100);
		assertEquals(3, CCGame.g_GameMode);
	}

	protected void idle(int Ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Ms));
	}

	protected void tap(int X, int Y)
	{
		drag(X, Y, X, Y);
	}

	/** Down, moves in 20 px steps a frame apart, up. */
	protected void drag(int X1, int Y1, int X2, int Y2)
	{
		touch(MotionEvent.ACTION_DOWN, X1, Y1);
		int Steps = Math.max(Math.abs(X2 - X1), Math.abs(Y2 - Y1)) / 20;
		for (int i = 1; i <= Steps; i++)
			touch(MotionEvent.ACTION_MOVE, X1 + (X2 - X1) * i / Steps, Y1 + (Y2 - Y1) * i / Steps);
		touch(MotionEvent.ACTION_UP, X2, Y2);
	}

	protected void touch(int Action, int X, int Y)
	{
		long T = SystemClock.uptimeMillis();
		m_Ctrl.get().dispatchTouchEvent(MotionEvent.obtain(T, T, Action, X, Y, 0));
		idle(20);
	}

	protected void back()
	{
		m_Ctrl.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m_Ctrl.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(40);
	}

	/** Idles until the run scene is in one of States (at most 15 s); returns the state. */
	int until(int... States)
	{
		for (int i = 0; i < 150; i++)
		{
			for (int S : States)
				if (CCGame.g_CurState == S)
					return S;
			idle(100);
		}
		return CCGame.g_CurState;
	}

	/** Plays the current stage again and passes it as the last star does; returns 7 or 10. */
	int pass()
	{
		if (CCGame.g_CurState != 5)
		{
			CCPUB.setGameState(1);
			assertEquals(5, until(5));
		}
		CCMaze.m_IsPass = true;
		CCGameRenderer.cMSG.SendMessage(23, 3, 3);
		return until(7, 10);
	}
}
