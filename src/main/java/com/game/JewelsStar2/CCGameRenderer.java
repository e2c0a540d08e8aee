package com.game.JewelsStar2;

import java.util.ArrayList;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Scene.CCMain;
import com.rabbit.gbd.CCApplicationListener;

/**
 * Hands the engine's frames, touches and keys to CCMain, and holds the message queue that
 * CCActMsg drains once a frame.
 */
public class CCGameRenderer implements CCApplicationListener
{
	public static CCMain cMain;
	public static final CCMsgQueue cMSG = new CCMsgQueue();

	/**
	 * A relaunch in a living process starts as a first launch in a new one: no mode is asked for
	 * yet, so the logo's and the menu's copy of g_NexMode lets the next request switch.
	 */
	public CCGameRenderer()
	{
		cMain = new CCMain();
		cMSG.RemoveAllMsgQueue();
		CCGame.g_NexMode = 0;
	}

	@Override
	public void onSurfaceCreated()
	{
		cMain.init();
	}

	@Override
	public void onDrawFrame()
	{
		cMain.onDrawFrame();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		return cMain.onTouchEvent(e);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e)
	{
		return cMain.onKeyDown(keyCode, e);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent e)
	{
		return cMain.onKeyUp(keyCode, e);
	}

	/**
	 * Messages stay queued in order until RemoveAllMsgQueue; CCActMsg reads them by index and
	 * clears the whole queue after its loop.
	 */
	public static class CCMsgQueue
	{
		private final ArrayList<C_MSG> m_Queue = new ArrayList<C_MSG>();

		public void SendMessage(int Msg, int wParam1, int wParam2)
		{
			SendMessage(Msg, wParam1, wParam2, 0, 0, 0);
		}

		public void SendMessage(int Msg, int wParam1, int wParam2, int wParam3, int x, int y)
		{
			m_Queue.add(new C_MSG(Msg, wParam1, wParam2, wParam3, x, y));
		}

		public int GetMessageQueueLength()
		{
			return m_Queue.size();
		}

		public C_MSG GetMessageQueue(int i)
		{
			return m_Queue.get(i);
		}

		public void RemoveAllMsgQueue()
		{
			m_Queue.clear();
		}
	}
}
