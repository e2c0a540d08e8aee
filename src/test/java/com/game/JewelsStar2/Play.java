package com.game.JewelsStar2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Game.CCCondition_Time;
import com.game.JewelsStar2.Game.CCMaze;
import com.rabbit.gbd.Gbd;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start command: starts the game under Robolectric and plays the script named by -Dplay,
 * printing a status line after each script line. See README.md for the commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.game.", "com.games."})
public class Play
{
	ActivityController<CCActivity> m_Ctrl;

	@Test
	public void play() throws Exception
	{
		m_Ctrl = Robolectric.buildActivity(CCActivity.class).setup();
		for (String Line : Files.readAllLines(Paths.get(System.getProperty("play", "examples/tour.txt"))))
		{
			String[] W = Line.trim().split("\\s+");
			if (W[0].isEmpty() || W[0].startsWith("#"))
				continue;
			run(W);
			System.out.println(Line.trim() + "  ->  " + status());
		}
	}

	/** One script line: wait MS, tap X Y, drag X1 Y1 X2 Y2, back, pause, resume, restart, shot NAME, log. */
	void run(String[] W) throws Exception
	{
		switch (W[0])
		{
			case "wait":	idle(Integer.parseInt(W[1]));	break;
			case "tap":		drag(num(W[1]), num(W[2]), num(W[1]), num(W[2]));	break;
			case "drag":	drag(num(W[1]), num(W[2]), num(W[3]), num(W[4]));	break;
			case "back":
				m_Ctrl.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				m_Ctrl.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				idle(40);
				break;
			case "pause":	m_Ctrl.pause();		idle(40);	break;
			case "resume":	m_Ctrl.resume();	idle(40);	break;
			case "restart":
				m_Ctrl.pause().stop().destroy();
				m_Ctrl = Robolectric.buildActivity(CCActivity.class).setup();
				break;
			case "shot":
				File F = new File("target/play/" + W[1] + ".png");
				F.getParentFile().mkdirs();
				Gbd.canvas.writePNG(F);
				break;
			case "log":
				for (String S : Gbd.canvas.getDrawList())
					System.out.println("    " + S);
				break;
			default:
				throw new IllegalArgumentException("unknown script line: " + String.join(" ", W));
		}
	}

	static int num(String S)
	{
		return Integer.parseInt(S);
	}

	void idle(int Ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Ms));
	}

	/** Down, moves in 20 px steps a frame apart, up. */
	void drag(int X1, int Y1, int X2, int Y2)
	{
		touch(MotionEvent.ACTION_DOWN, X1, Y1);
		int Steps = Math.max(Math.abs(X2 - X1), Math.abs(Y2 - Y1)) / 20;
		for (int i = 1; i <= Steps; i++)
			touch(MotionEvent.ACTION_MOVE, X1 + (X2 - X1) * i / Steps, Y1 + (Y2 - Y1) * i / Steps);
		touch(MotionEvent.ACTION_UP, X2, Y2);
	}

	void touch(int Action, int X, int Y)
	{
		long T = SystemClock.uptimeMillis();
		m_Ctrl.get().dispatchTouchEvent(MotionEvent.obtain(T, T, Action, X, Y, 0));
		idle(20);
	}

	String status()
	{
		return String.format("mode=%d state=%d world=%d stage=%d score=%d time=%ds%s", CCGame.g_GameMode, CCGame.g_CurState,
				CCGame.g_SelWord + 1, CCGame.g_GameStage + 1, CCMaze.m_GameScore + CCMaze.m_CurScore,
				CCCondition_Time.getTime() / 1000, m_Ctrl.get().isFinishing() ? " finished" : "");
	}
}
