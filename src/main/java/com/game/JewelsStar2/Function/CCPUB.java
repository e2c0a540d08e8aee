package com.game.JewelsStar2.Function;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCNumActTBL;
import com.game.JewelsStar2.Data.CCSave;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.utils.CCTimer;

/**
 * Shared helpers: timing, state and mode requests, numbers, switches, scrolling and shake.
 */
public class CCPUB
{
	// Sound and music buttons: on, off and pressed
	private static final int SOUND_ON = 539, SOUND_OFF = 540, SOUND_DOWN = 543;
	private static final int MUSIC_ON = 541, MUSIC_OFF = 542, MUSIC_DOWN = 544;
	// Black screen drawn half dark behind windows
	private static final int PAUSESCR = 545;
	// A touch that moves further than this is a scroll, not a click
	private static final int CLICK_AREA = 16;
	private static final int[] DASH_TBL = { 0, 4, 0, -4 };
	private static final int DASH_MAX = 16;

	private static boolean m_IsPauseSCR;
	private static int m_DashCount;
	private static boolean m_IsTouchMove;
	private static boolean m_IsClick = true;
	private static int m_TouchBegY, m_TouchPreY, m_MoveArea;
	private static float m_ScaleCount, m_Scale;

	// =========================================================
	// 時間
	// =========================================================
	/** v scaled by the frame time; 60 frames a second give v itself. */
	public static float getDeltaTime_H(float v)
	{
		return v * CCTimer.getDeltaTime() * 60;
	}

	public static void RunTime()
	{
		CCGame.g_RunTime++;
	}

	/** The step to add to Cur to move toward Tar by Spd, landing exactly on Tar. */
	public static double getOffset(double Cur, double Tar, double Spd)
	{
		double Diff = Tar - Cur;
		if (Math.abs(Diff) <= Spd)
			return Diff;
		return (Diff > 0) ? Spd : -Spd;
	}

	/** The part of the way from Cur to Tar that a counter moves this frame: a tenth, the rest once below 10. */
	public static int getCountSpeed(int Cur, int Tar)
	{
		int Speed = (Tar - Cur) / 10;
		if (Speed == 0)
			Speed = Tar - Cur;
		return Speed;
	}

	private static java.util.Random m_Random = new java.util.Random();

	/** 0 to n-1. */
	public static int Random(int n)
	{
		return (int)(m_Random.nextDouble() * n);
	}

	public static boolean chkBit(int Flag, int Bit)
	{
		return (Flag & Bit) != 0;
	}

	// =========================================================
	// 狀態
	// =========================================================
	public static void setGameState(int State)
	{
		CCGame.g_NexState = State;
	}

	public static void ExecGameState()
	{
		CCGame.g_CurState = CCGame.g_NexState;
	}

	public static void setGameMode(int Mode)
	{
		CCGame.g_NexMode = Mode;
	}

	/** Moves on Num stages; false, with the stage kept, past the world's last stage. */
	public static boolean AddGameStage(int Num)
	{
		if (CCGame.g_GameStage + Num > CCSave.getWorldLevelMax(CCGame.g_SelWord))
			return false;
		CCGame.g_GameStage += Num;
		return true;
	}

	// =========================================================
	// 數字
	// =========================================================
	/**
	 * Draws Num with the digit sprites of TBL, Space apart. Method 1 centres the number on X, 2
	 * and 3 start it at X. MaxNum is not needed: the value gives the digit count.
	 */
	public static void ShowNum(int Num, int X, int Y, int Space, int Method, int MaxNum, int[] TBL, int Depth)
	{
		ShowNumFun(Num, X, Y, Space, Method, MaxNum, TBL, Depth, 1, 1, 1);
	}

	public static void ShowNumFun(int Num, float X, float Y, int Space, int Method, int MaxNum, int[] TBL, int Depth, float Alpha, float ScaleX, float ScaleY)
	{
		String Str = Integer.toString(Num);
		int Len = Str.length();
		float BegX = X;
		if (Method == 1)
			BegX = X - (Len - 1) * Space / 2.0f;

		for (int i = 0; i < Len; i++)
			Gbd.canvas.writeSprite(TBL[Str.charAt(i) - '0'], BegX + i * Space, Y, Depth, 1, 1, 1, Alpha, ScaleX, ScaleY, 0, false, false);
	}

	/** Test output of a number, starting at X. */
	public static void ShowNum_Dec(int Num, int X, int Y)
	{
		ShowNum(Num, X, Y, 13, 3, 1, CCNumActTBL.LevelInfoTBL, 9);
	}

	/** The sprite with its right part cut off, keeping Rate (0 to 1) of its width from the left. */
	public static void ShowActCut_R(int Id, int X, int Y, int Depth, float Rate)
	{
		float W = Gbd.canvas.getSpriteWidth(Id);
		Gbd.canvas.writeSprite(Id, X - W * (1 - Rate) / 2, Y, Depth, 1, 1, 1, 1, Rate, 1, 0, false, false);
	}

	// =========================================================
	// 圖層
	// =========================================================
	public static void loadText(String File, int Layer, int Depth)
	{
		Gbd.canvas.loadText(File, Layer, Depth);
	}

	public static void closeText(int Layer)
	{
		Gbd.canvas.closeText(Layer);
	}

	/** Darkens the screen behind this frame's window; showPauseSCR draws it. */
	public static void setPauseSCR()
	{
		m_IsPauseSCR = true;
	}

	public static void showPauseSCR()
	{
		if (m_IsPauseSCR)
			Gbd.canvas.writeSprite(PAUSESCR, 240, 400, 5, 1, 1, 1, 0.6f, 1, 1, 0, false, false);
		m_IsPauseSCR = false;
	}

	/** A pulse between 1 - Area1/2 and 1, moving by Speed a frame. */
	public static void ScaleRun(float Area1, float Speed)
	{
		float Area2 = Area1 / 2;
		m_ScaleCount += getDeltaTime_H(Speed);
		m_Scale = Math.abs((m_ScaleCount % Area1) - Area2) - Area2 + 1;
	}

	// =========================================================
	// 震動
	// =========================================================
	public static void setSceneDash()
	{
		m_DashCount = DASH_MAX;
	}

	public static void SceneDashCtrl()
	{
		if (m_DashCount > 0)
			m_DashCount--;
		CCGame.g_SceneDash_X = DASH_TBL[m_DashCount % 4];
		CCGame.g_SceneDash_Y = DASH_TBL[(m_DashCount * 3) % 4];
	}

	// =========================================================
	// 音效開關
	// =========================================================
	public static void SoundBTN(int X, int Y, int Depth, boolean IsTouch)
	{
		CCBTN.BTNFun(5, CCSave.g_SoundStatus ? SOUND_ON : SOUND_OFF, SOUND_DOWN, X, Y, Depth, IsTouch);
	}

	public static void MusicBTN(int X, int Y, int Depth, boolean IsTouch)
	{
		CCBTN.BTNFun(6, CCSave.g_MusicStatus ? MUSIC_ON : MUSIC_OFF, MUSIC_DOWN, X, Y, Depth, IsTouch);
	}

	public static void setSoundStatus()
	{
		CCSave.g_SoundStatus = !CCSave.g_SoundStatus;
		CCMedia.setMediaState();
		CCSave.UpdataData();
	}

	public static void setMusicStatus()
	{
		CCSave.g_MusicStatus = !CCSave.g_MusicStatus;
		CCMedia.setMediaState();
		CCSave.UpdataData();
	}

	// =========================================================
	// 觸控捲動
	// =========================================================
	public static void InitTouchMove()
	{
		m_IsTouchMove = false;
		m_IsClick = true;
		m_MoveArea = 0;
	}

	/** Reads this frame's vertical drag; call after CCTouch.ReadTouch. */
	public static void CHKTouchMove_Y()
	{
		m_MoveArea = 0;
		if (CCTouch.chkTouchDown())
		{
			m_IsTouchMove = true;
			m_IsClick = true;
			m_TouchBegY = m_TouchPreY = CCTouch.getTouchDown_Y();
		}
		if (CCTouch.chkTouchMove())
			TouchMove_Y(CCTouch.getTouchMove_Y());
		if (CCTouch.chkTouchUp())
		{
			TouchMove_Y(CCTouch.getTouchUp_Y());
			m_IsTouchMove = false;
		}
	}

	private static void TouchMove_Y(int Y)
	{
		if (!m_IsTouchMove)
			return;
		m_MoveArea += m_TouchPreY - Y;
		m_TouchPreY = Y;
		if (Math.abs(Y - m_TouchBegY) > CLICK_AREA)
			m_IsClick = false;
	}

	/** How far the finger went up this frame (negative for down). */
	public static int getMoveArea()
	{
		return m_MoveArea;
	}

	/** False from the frame a touch scrolls until the next touch begins. */
	public static boolean IsClick()
	{
		return m_IsClick;
	}

	// =========================================================
	// 評分
	// =========================================================
	/** Opens this game's page in the store. */
	public static void Rate()
	{
		try
		{
			Gbd.app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Gbd.app.getPackageName())));
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
