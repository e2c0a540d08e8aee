/*
 * Runs the main menu scene, one frame per onUpdate call, with CCGame.g_CurState as a small state
 * machine: 32 slides the menu in from MENU_BEGX to MENU_ENDX, 33 holds it still with the buttons
 * live, and 34 slides it back out and then switches mode. Touch events are handed to CCTouch
 * inside synchronized(this), the same lock Main holds while calling ReadTouch. Main then spawns
 * star messages, lays out and reads the buttons, and finally calls Exit. When a mode change is
 * pending, Exit fades to black and asks the renderer to switch mode. Init must run before the
 * first update so that the position and state are reset.
 */
package com.game.JewelsStar2.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.CCObject;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCAd;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCTouch;
import com.game.JewelsStar2.PlayAct.CCActEff;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCMenu implements CCObject
{
	// =========================================================
	// Variable
	// =========================================================
	private final	 int		MENU_BEGX			=	-350;
	private final	 int		MENU_ENDX			=	240;
	private final	 int		MENU_SPEED		=	24;
	
	/**
	 * Mode chosen by button 1 (mode 4). It is applied only after the slide-out in Scene3 reaches
	 * MENU_BEGX, so the exit waits for the animation to finish.
	 */
	private int m_ExitMode;
	
	/**
	 * Shared x position of both menu buttons: button 1 sits at m_Menu_X and button 2 at the
	 * mirrored 480-m_Menu_X. At MENU_ENDX both are at 240, and at -350 button 2 is at 830.
	 */
	private int m_Menu_X;
	CCActEff	cEff;
	
	/**
	 * Countdown in frame-scaled units until the next star message; it starts at 0, so a star is
	 * sent on the first frame.
	 */
	private int MakeStarDly = 0;
	
	private boolean m_TouchFlag;
	
	@Override
	public boolean onKeyDown( int keyCode , KeyEvent event )
	{
		// Back is routed through the button queue as button 14, so BTNSel handles it like a tap
		// and sets mode 9. Returning true consumes the key.
		if( keyCode == KeyEvent.KEYCODE_BACK )
			CCBTN.ExecBTN( 14 );
		else
			return false;

		return true;
	}

	@Override
	public boolean onKeyUp( int keyCode , KeyEvent event )
	{
		return false;
	}
	
	 
	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		// Each action converts the coordinates to int and forwards them to CCTouch. The method
		// returns false in every case, including for other actions, which are ignored.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{		
			int X = (int)event.getX();
			int Y = (int)event.getY();

			synchronized (this)
			{
				CCTouch.TouchDown_W(X, Y);
			}
		}
		else if( event.getAction() == MotionEvent.ACTION_MOVE )
		{
			int X = (int)event.getX();
			int Y = (int)event.getY();

			synchronized (this)
			{
				CCTouch.TouchMove_W(X, Y);
			}
		}
		else if( event.getAction() == MotionEvent.ACTION_UP )
		{
			int X = (int)event.getX();
			int Y = (int)event.getY();

			synchronized (this)
			{
				CCTouch.TouchUp_W(X, Y);
			}
		}
		return false;
	}
	
	@Override
	public void onUpdate(float deltatime)
	{
		Main();
	}
	
	// =========================================================
	// Initialize
	// =========================================================
	public CCMenu( CCActEff Eff)
	{
		cEff = Eff;
	}
	
	public void Init()
	{
		// =====================================================
		// Initialize
		// =====================================================
		Initialize();

		// =====================================================
		// View Open
		// =====================================================
		ViewOpen();
	}

	// =========================================================
	// Initialize
	// =========================================================
	private void Initialize()
	{
		// --------------------------------------
		// System Initialize
		// --------------------------------------
		m_Menu_X = MENU_BEGX;		 
		// Current and next state are both set to 32, so no state change is pending and Scene1
		// starts the slide-in at once.
		CCGame.g_RunTime	= 0;
		CCGame.g_CurState = 32;
		CCGame.g_NexState = 32;
		// Making the current mode equal the next mode keeps Exit from starting a fade right after
		// init.
		CCGame.g_CurMode = CCGame.g_NexMode;
		cEff.Init();
		
		// --------------------------------------
		// 按鈕初始化
		// --------------------------------------
		CCBTN.InitBTN();
		
		// --------------------------------------
  	  // 螢幕觸控初始化
		// --------------------------------------
		CCTouch.InitTouch();
		 
	}
	
	private void Exit()
	{
		// --------------------------------------
		// 模式改變
		// --------------------------------------
		if(CCGame.g_CurMode != CCGame.g_NexMode)
		{
			// --------------------------------------
			// Viewe manager
			// --------------------------------------
			if(CCGame.g_ViewExec != 2)
				ViewDark();

			if(CCGame.g_IsViewDark)
				CCGameRenderer.cMain.setMode(CCGame.g_NexMode);
		}
	}
	 

	
	private void ViewOpen()
	{
		CCGame.g_ViewExec = 1;

		// When the loading flag is set, it is only cleared, and the texture load and fade-in are
		// skipped for this open.
		if(CCGame.g_IsLoading)
			CCGame.g_IsLoading = false;
		else
		{
			CCPUB.loadText( "menua.tex",0,0 );
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
			
		}
	}


	private void ViewDark()
	{
		CCGame.g_ViewExec = 2;
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		
	}
	 
	
	// =========================================================
	// Main
	// =========================================================
	private void Main()
	{
		CCHomeAdsInterface.getAdView().setAdOpen();
		
		// --------------------------------------
		// 讀取觸控
		// --------------------------------------
		
		synchronized (this)
		{
			// Held under the same lock as onTouchEvent, so queued touches are not changed while
			// they are being read.
			CCTouch.ReadTouch();
		}

		// --------------------------------------
		// 系統設定
		// --------------------------------------
		CCPUB.RunTime();
		
		// --------------------------------------
		// 遊戲執行程序
		// --------------------------------------
		switch(CCGame.g_CurState)
		{
		case 32	: Scene1();	break;
		case 33	: Scene2();	break;
		case 34	: Scene3();	break;
		}
		
		MakeStar();
		
		// --------------------------------------
		// 物件執行程序
		// --------------------------------------
		cEff.Run();
		 
		BTNMain();
		
		BTNSel();

		CCAd.Ad();

		CCPUB.ExecGameState();

		CCMedia.MediaContrl();
		
	    // Exit runs last, so a mode change set by a button this frame starts its fade in the same
	    // frame.
	    Exit();
	}

	// =========================================================
	// Scene 1
	// =========================================================
	private void Scene1()
	{
		// --------------------------------------
		// 主選單跑進來
		// --------------------------------------
		m_Menu_X += CCPUB.getOffset(m_Menu_X, MENU_ENDX, CCPUB.getDeltaTime_H(MENU_SPEED));
		
		// The state moves on only when the position equals the target exactly, so it relies on
		// getOffset landing on MENU_ENDX rather than stepping past it.
		if(m_Menu_X == MENU_ENDX)
		{ 
			CCPUB.setGameState(33);
		}
	}

	// =========================================================
	// Scene 2
	// =========================================================
	private void Scene2()
	{
	}

	// =========================================================
	// Scene 3
	// =========================================================
	private void Scene3()
	{
		// --------------------------------------
		// 主選單跑出去
		// --------------------------------------
		m_Menu_X += CCPUB.getOffset(m_Menu_X, MENU_BEGX, CCPUB.getDeltaTime_H(MENU_SPEED));

		// Mirrors Scene1. Once the menu is fully off screen at -350, the stored exit mode is
		// applied.
		if(m_Menu_X == MENU_BEGX)
			CCPUB.setGameMode(m_ExitMode);
	}

	private void MakeStar()
	{
		// When the countdown reaches 0 or below, it is reloaded with 50 plus CCPUB.Random(50) and
		// message 1 is sent to the renderer's message queue.
		MakeStarDly -= CCPUB.getDeltaTime_H(1);
		
		if(MakeStarDly <= 0)
		{
			MakeStarDly = CCPUB.Random(50)+50;
			CCGameRenderer.cMSG.SendMessage(1, 0, 0);			
		}
		
	}

	// =========================================================
	// BTN_Main
	// =========================================================
	private void BTNMain()
	{
		// Buttons accept touches only in state 33, so taps during either slide animation are
		// ignored.
		m_TouchFlag = false;

		// --------------------------------------
		// 按鈕型態
		// --------------------------------------
		if(CCGame.g_CurState == 33)
			m_TouchFlag = true;

		// 設定按鈕
		CCBTN.BTNFun_Scale(1,535,536,m_Menu_X,430,3,m_TouchFlag);
		CCBTN.BTNFun_Scale(2,537,538,480-m_Menu_X,540,3,m_TouchFlag);
		
		int Menu_Y = 670;
			
		// When the ad view reports it is set off, the sound and music buttons move from y 670 to y
		// -48.
		if(CCHomeAdsInterface.getAdView().isAdSetoff()==true )
			Menu_Y = -48;
	
		CCPUB.SoundBTN(360,Menu_Y,3,true);
		CCPUB.MusicBTN(430,Menu_Y,3,true);
	}
	
	// =========================================================
	// BTN_Sel
	// =========================================================
	 
	private void BTNSel()
	{
		// BTNRun processes touches and records the pressed button in CCBTN.m_ExecBTN, which the
		// switch below reads.
		CCBTN.BTNRun();	


		// --------------------------------------
		// BTN Manager 
		// --------------------------------------
		switch(CCBTN.m_ExecBTN)
		{
		case 1	:
			
			m_ExitMode = 4;
			CCPUB.setGameState(34);
		break;
		
		case 2		: 
			CCHomeAdsInterface.searchApps();
			// Calling Initialize again resets m_Menu_X to -350 and the state to 32, so the menu
			// slides in again after the app search.
			Initialize();
		break;

		case 5		:			
			CCPUB.setSoundStatus();
		break;

		case 6		:		 
			CCPUB.setMusicStatus();
		break;

		case 14		:
			CCPUB.setGameMode(9);
			
		break;
		
		case 201		:
			CCPUB.Rate();
		break;
		}
		
		// Any handled press, back included, hides the home and interstitial ads.
		if(CCBTN.m_ExecBTN != -1)
		{
			CCHomeAdsInterface.setHomeAdsVisible(false);
			CCHomeAdsInterface.setInterstitialAdsVisible(false);
		}		
		
		// Clearing the value makes each press act only once.
		CCBTN.m_ExecBTN = -1;
	}
	
}
