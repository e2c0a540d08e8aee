// Stand-in for the engine's Activity base (com.rabbit.gbd.application.CCAndroidApplication): fills Gbd, holds a
// RelativeLayout and a main-looper Handler, runs a frame loop on it (20 ms a frame unless a test sets a faster
// screen) and forwards touches and keys.
package com.rabbit.gbd.application;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.rabbit.gbd.CCApplicationListener;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.files.CCFiles;
import com.rabbit.gbd.graphics.CCCanvas;
import com.rabbit.gbd.graphics.CCFontCache;
import com.rabbit.gbd.graphics.CCGraphics;
import com.rabbit.gbd.utils.CCTimer;

public class CCAndroidApplication extends Activity
{
	public static int m_FrameMs = 20;
	private RelativeLayout m_Layout;
	private Handler m_Handler;
	private CCApplicationListener m_Listener;
	private boolean m_IsCreated;
	private final Runnable m_Frame = new Runnable()
	{
		@Override
		public void run()
		{
			m_Handler.postDelayed(this, m_FrameMs);
			CCTimer.setDeltaTime(m_FrameMs / 1000f);
			if (!m_IsCreated)
			{
				m_IsCreated = true;
				m_Listener.onSurfaceCreated();
			}
			m_Listener.onDrawFrame();
			Gbd.canvas.endFrame(m_FrameMs / 1000f);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Gbd.app = this;
		Gbd.graphics = new CCGraphics();
		// The canvas and its texture layers live as long as the process: CCMark creates its layer
		// only once.
		if (Gbd.canvas == null)
			Gbd.canvas = new CCCanvas();
		Gbd.audio = new CCAudio();
		Gbd.files = new CCFiles();
		Gbd.fontCache = new CCFontCache();
		m_Handler = new Handler(Looper.getMainLooper());
		m_Layout = new RelativeLayout(this);
		setContentView(m_Layout);
	}

	protected void initialize(CCApplicationListener listener)
	{
		m_Listener = listener;
		m_Handler.postDelayed(m_Frame, m_FrameMs);
	}

	public RelativeLayout getLayout()
	{
		return m_Layout;
	}

	public Handler getHandler()
	{
		return m_Handler;
	}

	public void onExit()
	{
		m_Handler.removeCallbacks(m_Frame);
		finish();
	}

	@Override
	protected void onDestroy()
	{
		m_Handler.removeCallbacks(m_Frame);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return m_Listener != null && m_Listener.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return m_Listener != null && m_Listener.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return m_Listener != null && m_Listener.onKeyUp(keyCode, event);
	}
}
