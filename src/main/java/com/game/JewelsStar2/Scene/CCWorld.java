/*
 * World-select menu scene that slides three world buttons in from the sides, lets the player pick
 * an unlocked world or go back, then slides them out and changes the game mode. Init loads each
 * world's lock state, last-stage flag and star total from CCSave, then opens the view with a
 * fade-in. After that, onUpdate drives Main once per frame. Main reads touches and advances the
 * sub-state: 32 slides in, 33 is idle with the buttons live, and 34 slides out. It then draws and
 * polls the buttons, and Exit finally fades to black and hands over to the next mode. Touch state
 * is written in onTouchEvent and read in Main under the same lock on this instance.
 */
package com.game.JewelsStar2.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.CCObject;
import com.game.JewelsStar2.Data.CCDEF;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCAd;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCTouch;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCWorld implements CCObject
{
	// ----------------------------------------------------------------------------------------------------------
	//! 選單設定
	// ----------------------------------------------------------------------------------------------------------
	private final int MENU_BEGX		= -350;														// 起始位置
	private final int MENU_ENDX		= 240;														// 結束位置
	private final int MENU_SPEED	= 24;														// 移動速度

	private final int BACK_BEGY		= 760;														// 起始位置
	private final int BACK_ENDY		= 680;														// 結束位置
	private final int BACK_SPEED	= 24;														// 移動速度

	private final int MENUY_S		= 200;														// 間隔
	// ----------------------------------------------------------------------------------------------------------
	private final int WORLDMAX		= 3;														// 世界數
	/**
	 * Per-world flags, indexed 0..WORLDMAX-1; true means the world is still locked, as computed by
	 * chkWordLock in Init.
	 */
	private boolean[] WorldLock		= new boolean[WORLDMAX];									// 是否開啟
	/**
	 * Per-world flag from CCSave.chkStageWillOpen for the world's last stage; chkWordLock reads
	 * the previous world's entry to decide whether the next world opens.
	 */
	private boolean[] LastLevel		= new boolean[WORLDMAX];									// 是否通過當前級卡的最後一(因為是暫時存值的機制,所以才會有這個暫值)
	/**
	 * Per-world star total from CCSave, drawn by ShowWorldInfo and compared against the unlock
	 * thresholds in chkWordLock.
	 */
	private int[] RateNumTBL		= new int[WORLDMAX];										// 評價

	// ----------------------------------------------------------------------------------------------------------
	//! 其他參數
	// ----------------------------------------------------------------------------------------------------------
	private final int MENUTITAL_SPD = 5;														// spd
	// ----------------------------------------------------------------------------------------------------------
	private final int WORLD_SPD		= 3;														// spd

	// ----------------------------------------------------------------------------------------------------------
	//! 其他資料表
	// ----------------------------------------------------------------------------------------------------------
	private final int[] WordNumTBL			= { 395,396,397,398,399,400,401,402,403,404 };		// 0-9迷你數字表
	private final int[] WorldTitalTBL		= { 392,393,394 };									// 大地圖
	private final int[] WorldSmallIconTBL	= { 383,384,385 };									// 小地圖
	/**
	 * The -1 for world 0 is never drawn, because chkWordLock(0) always returns false, so
	 * ShowWorldInfo never takes the locked branch for that world.
	 */
	private final int[] WorldUnLockTBL		= { -1,406,407 };									// unlockinfo

	private int m_Menu_X,m_Menu_Y,m_Back_Y;														// 移動座標
	private boolean m_TouchFlag;																// 觸碰因子
	private int m_ExitMode;																		// 離開模式

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent msg) 
	{
		// Back is routed through CCBTN with id 13, the same id BTNSel maps to exit mode 3 and the
		// slide-out state; returning true consumes the key.
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				CCBTN.ExecBTN(13);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode,KeyEvent msg) 
	{
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int TouchX = (int)event.getX();
			int TouchY = (int)event.getY();
			// This is the monitor Main holds around CCTouch.ReadTouch, so recording a touch here
			// and reading touch state in Main never overlap.
			synchronized( this ) 
			{
				CCTouch.TouchDown_W( TouchX, TouchY );
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			int TouchX = (int)event.getX();
			int TouchY = (int)event.getY();
			synchronized( this ) 
			{
				CCTouch.TouchMove_W( TouchX, TouchY );
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			int TouchX = (int)event.getX();
			int TouchY = (int)event.getY();
			synchronized( this ) 
			{
				CCTouch.TouchUp_W( TouchX, TouchY );
			}
		}
		// Always returns false, for every action including those not handled above.
		return false;
	}
	// --------------------------------------------------------------------
	//! Lifecycle
	// --------------------------------------------------------------------
	@Override
	public void onUpdate(float deltatime) 
	{
		Main();
	}
	// --------------------------------------------------------------------
	//! 初始化參數
	// --------------------------------------------------------------------
	public void Init()
	{
		// Starts off-screen so Scene1 can slide things toward 240 and 680: the menu buttons at x
		// -350 (the mirrored middle one at 830) and the back button at y 760.
		m_TouchFlag		= false;
		m_Menu_X		= MENU_BEGX;
		m_Menu_Y		= 0;
		m_Back_Y		= BACK_BEGY;
		// ------------------------------------------------------------
		CCGame.g_RunTime		= 0;
		// Begins in sub-state 32, the slide-in; current and next state are both set to it.
		CCGame.g_CurState		= 32;
		CCGame.g_NexState		= 32;

		CCGame.g_CurMode		= CCGame.g_NexMode;
		// Defaults the selection to world 0; BTNSel overwrites it when a world is chosen.
		CCGame.g_SelWord		= 0;	
		// ------------------------------------------------------------
		{
			// Ascending order matters because chkWordLock(i) reads RateNumTBL[i-1] and
			// LastLevel[i-1], which the previous iteration filled. World 0 needs neither, since it
			// is never locked.
			for(int i=0;i < WORLDMAX;i++)
			{
				int WorldIdx = i + 0;																// 從第一大關(大地圖)為依據,來作為內部的選關(大關)
				int MaxLevel = CCSave.getWorldLevelMax( WorldIdx );									// 取得小關卡數
				WorldLock[i] = chkWordLock( WorldIdx );												// 看是否開啟,若通過則開放
				// Asks about the world's last stage, index MaxLevel - 1.
				LastLevel[i] = CCSave.chkStageWillOpen( WorldIdx, ( MaxLevel - 1 ) );				// 看是否開啟
				RateNumTBL[i]= CCSave.getWorldRatingNum( WorldIdx );								// 取得大關星數
			}
		}
		// ------------------------------------------------------------
		// 初始化按鈕
		// ------------------------------------------------------------
		CCBTN.InitBTN();
		// ------------------------------------------------------------
		// 初始化觸碰
		// ------------------------------------------------------------
		CCTouch.InitTouch();
		// ------------------------------------------------------------
		ViewOpen();

	}

	/**
	 * Does nothing while g_NexMode equals g_CurMode. Once they differ, it starts the fade-out,
	 * then calls setMode with the new mode on the frame g_IsViewDark reports the screen dark.
	 */
	private void Exit()
	{
		// ------------------------------------------------------------
		// modefy
		// ------------------------------------------------------------
		if(CCGame.g_CurMode == CCGame.g_NexMode)
		{}
		else
		{
			// g_ViewExec is 2 only after ViewDark, so this guard starts the fade-out a single time
			// instead of restarting it every frame.
			if(CCGame.g_ViewExec != 2)
			{
				ViewDark();
			}
			if(CCGame.g_IsViewDark)
			{
				CCGameRenderer.cMain.setMode( CCGame.g_NexMode );
			}
		}
	}
	// --------------------------------------------------------------------
	//! ViewOpen
	//! ViewDark
	// --------------------------------------------------------------------
	private void ViewOpen()
	{
		// ------------------------------------------------------------
		// 載入圖片
		// ------------------------------------------------------------
		CCPUB.loadText("menub.tex", 0, 0);
		// ------------------------------------------------------------
		// start action
		// ------------------------------------------------------------
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		// ------------------------------------------------------------
		// 執行view
		// ------------------------------------------------------------
		CCGame.g_ViewExec										= 1;
	}

	/**
	 * Starts the fade to black and marks the view as closing (g_ViewExec 2), which Exit checks
	 * before starting it again.
	 */
	private void ViewDark()
	{
		// ------------------------------------------------------------
		// start action
		// ------------------------------------------------------------
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		// ------------------------------------------------------------
		// 執行view
		// ------------------------------------------------------------
		CCGame.g_ViewExec										= 2;
	}

	// --------------------------------------------------------------------
	//! main
	// --------------------------------------------------------------------
	private void Main()
	{
		// Runs every frame, so the banner is kept hidden while this scene is active whenever
		// CCAdView.m_SCR480 is set.
		CCHomeAdsInterface.getAdView().setAdClose();
		// Same monitor as onTouchEvent, so the touch state read here is not changed partway
		// through.
		synchronized( this ) 
		{
			CCTouch.ReadTouch();
		}
		CCPUB.RunTime();
		// ------------------------------------------------------------
		// 作用scene
		// ------------------------------------------------------------
		switch( CCGame.g_CurState )
		{
			// Only these three sub-states move anything; any other value goes straight on to
			// drawing and buttons.
			case 32:
				Scene1();
			break;
			case 33:
				Scene2();
			break;
			case 34:
				Scene3();
			break;
		}
		// ----------------------------------------------------------
		// 選單標題
		// ----------------------------------------------------------
		MenuTital();
		// ----------------------------------------------------------
		// scroll bar
		// ----------------------------------------------------------
		Scrollbar();
		// ------------------------------------------------------------
		// control
		// ------------------------------------------------------------
		Control();
		// ------------------------------------------------------------
		// BTN
		// ------------------------------------------------------------
		BTNMain();

		// Runs after BTNMain has drawn and armed the buttons for this frame, and handles the
		// single id held in CCBTN.m_ExecBTN.
		BTNSel();
		// ------------------------------------------------------------
		// Ad
		// ------------------------------------------------------------
		CCAd.Ad();
		// ------------------------------------------------------------
		// scene
		// ------------------------------------------------------------
		CCPUB.ExecGameState();
		// ------------------------------------------------------------
		// mediction
		// ------------------------------------------------------------
		CCMedia.MediaContrl();
		// ------------------------------------------------------------
		// exit
		// ------------------------------------------------------------
		Exit();

	}

	private void MenuTital()
	{
		Gbd.canvas.writeSprite(422, 240, 0, MENUTITAL_SPD);
		Gbd.canvas.writeSprite(423, 240, 730, MENUTITAL_SPD);
		Gbd.canvas.writeSprite(391, 240, 120, MENUTITAL_SPD);
	}

	private void Scrollbar()
	{}

	private void Control()
	{}

	private void Scene1()
	{
		// Each frame moves the back button and the menu toward their end points by an offset from
		// CCPUB.getOffset scaled by delta time, truncated to int.
		m_Back_Y = (int)( m_Back_Y + CCPUB.getOffset(m_Back_Y, BACK_ENDY, CCPUB.getDeltaTime_H( BACK_SPEED )) );
		// ----------------------------------------------------------
		m_Menu_X = (int)( m_Menu_X + CCPUB.getOffset(m_Menu_X, MENU_ENDX, CCPUB.getDeltaTime_H( MENU_SPEED )) );
		// ----------------------------------------------------------
		if(m_Menu_X == MENU_ENDX)
		{
			CCPUB.setGameState( 33 );
		}
	}

	private void Scene2()
	{}

	/**
	 * Mirror of Scene1: slides both elements back to their start points. Once the menu x equals
	 * -350, it applies the mode that BTNSel stored in m_ExitMode.
	 */
	private void Scene3()
	{
		m_Back_Y = (int)( m_Back_Y + CCPUB.getOffset(m_Back_Y, BACK_BEGY, CCPUB.getDeltaTime_H( BACK_SPEED )) );
		// ----------------------------------------------------------
		m_Menu_X = (int)( m_Menu_X + CCPUB.getOffset(m_Menu_X, MENU_BEGX, CCPUB.getDeltaTime_H( MENU_SPEED )) );
		// ----------------------------------------------------------
		if(m_Menu_X == MENU_BEGX)
		{
			CCPUB	.setGameMode( m_ExitMode );
		}
	}

	private void BTNMain()
	{
		// World buttons accept touch only in state 33, so presses during the slide-in or slide-out
		// are ignored.
		m_TouchFlag	= false;
		// ------------------------------------------------------------
		if(CCGame.g_CurState == 33)
		{
			m_TouchFlag	= true;
		}
		// ------------------------------------------------------------
		{
			int X = m_Menu_X;
			// World rows sit 200 apart at y 300, 500 and 700; the first and third follow m_Menu_X
			// while the second is mirrored. Example: at m_Menu_X 0 the outer rows are at x 0 and
			// the middle one at 480.
			int Y = m_Menu_Y + 300;
			// ----------------------------------------------------------
			CCBTN.BTNFun_Up( 7, 381, 382, X, Y, 3, m_TouchFlag);
			ShowWorldInfo( 0, X, Y, 3 );
		}
		// ------------------------------------------------------------
		{
			// Mirrored around x 240. At MENU_ENDX all world buttons sit at x 240; at MENU_BEGX
			// -350 this one sits at 830, off the opposite side.
			int X = 480 - m_Menu_X;
			int Y = m_Menu_Y + 500;
			// ----------------------------------------------------------
			CCBTN.BTNFun_Up( 8, 381, 382, X, Y, 3, m_TouchFlag);
			ShowWorldInfo( 1, X, Y, 3 );
		}
		// ------------------------------------------------------------
		{
			int X = m_Menu_X;
			int Y = m_Menu_Y + 700;
			// ----------------------------------------------------------
			CCBTN.BTNFun_Up( 9, 381, 382, X, Y, 3, m_TouchFlag);
			ShowWorldInfo( 2, X, Y, 3 );
		}
		// ----------------------------------------------------------
		// 離開主界面
		// ----------------------------------------------------------
		m_TouchFlag	= false;
		if(m_Back_Y == BACK_ENDY)
		{
			m_TouchFlag	= true;
		}
		CCBTN.BTNFun( 13, 389, 390, 380, m_Back_Y, 5, m_TouchFlag );
	}

	/**
	 * A press on world 1 or 2 does nothing while that world is locked, unless CCDEF.T_STAGEUNLOCK
	 * is set. An accepted world press stores exit mode 5 and the back press stores 3. Each
	 * accepted press starts the slide-out by requesting state 34.
	 */
	private void BTNSel()
	{
		CCBTN.BTNRun();
		switch( CCBTN.m_ExecBTN )
		{
			case 7:
			{
				m_ExitMode = 5;
				CCGame.g_SelWord	= 0;
				CCPUB.setGameState( 34 );
			}
			break;
			// ----------------------------------------------------------
			case 8:
			{
				if( (!chkWordLock(1)) || CCDEF.T_STAGEUNLOCK )
				{
					m_ExitMode = 5;
					CCGame.g_SelWord	= 1;
					CCPUB.setGameState( 34 );
				}
			}
			break;
			// ----------------------------------------------------------
			case 9:
			{
				if( (!chkWordLock(2)) || CCDEF.T_STAGEUNLOCK )
				{
					m_ExitMode = 5;
					CCGame.g_SelWord	= 2;
					CCPUB.setGameState( 34 );
				}
			}
			break;
			// ----------------------------------------------------------
			case 13:
			{
				m_ExitMode = 3;
				CCPUB.setGameState( 34 );
			}
			break;
		}
		// Clearing the id every frame means a press is acted on once, not again on later frames.
		CCBTN.m_ExecBTN	= -1;
	}

	/*
	 * 
	 * 顯示世界資訊
	 * 
	 * @param WordFlag 0-1-2
	 * **/
	private void ShowWorldInfo(int WordFlag,int XVal,int YVal,int SPD)
	{
		int Idx = WordFlag + 0;
		// ------------------------------------------------------------
		// 顯示小圖示
		// ------------------------------------------------------------
		Gbd.canvas.writeSprite( WorldSmallIconTBL[Idx], XVal - 110, YVal - 1, SPD );
		Gbd.canvas.writeSprite( WorldTitalTBL[Idx], XVal + 60, YVal - 30, SPD );
		// ------------------------------------------------------------
		// 是否解誰
		// ------------------------------------------------------------
		if(WorldLock[Idx])
		{
			Gbd.canvas.writeSprite( 386, XVal - 110, YVal - 1, SPD );
			Gbd.canvas.writeSprite( WorldUnLockTBL[Idx], XVal + 50, YVal + 25, SPD );
			Gbd.canvas.writeSprite( 388, XVal + 130, YVal + 30, SPD );
		}
		else
		{
			// ------------------------------------------------------------
			// 顯示星星
			// ------------------------------------------------------------
			{
				int X = XVal - 15;
				int Y = YVal + 25;
				CCPUB.ShowNum(RateNumTBL[Idx], X - 2	,Y, 22, 3, 1, WordNumTBL, SPD);
				Gbd.canvas.writeSprite( 405, X + 60, Y, SPD );
				// The maximum assumes three stars per stage; for example, a world of 20 stages
				// shows 60 beside the earned total.
				CCPUB.ShowNum(CCSave.getWorldLevelMax( WordFlag ) * 3, X + 80,Y, 22, 3, 1, WordNumTBL, SPD);
				Gbd.canvas.writeSprite( 387, X + 160, Y - 5, SPD );
			}
			// ------------------------------------------------------------
		}
	}
	/*
	 * 是否開啟,連續存取值
	 * **/
	private boolean chkWordLock(int WordSel)
	{
		switch(WordSel)
		{
			case 0:
			return false;
			// ---------------------------------------------------------
			case 1:
				if(RateNumTBL[0] <= 180 && LastLevel[0] == false)
				{
					return true;
				}
			return false;
			// ---------------------------------------------------------
			case 2:
				if(RateNumTBL[1] <= 160 && LastLevel[1] == false)
				{
					return true;
				}
			return false;
			// ---------------------------------------------------------
			case 3:
			{
				if(LastLevel[2] == false)
				{
					return true;
				}
			}
			return false;
			// ---------------------------------------------------------
			case 4:
			{
				if(LastLevel[3] == false)
				{
					return true;
				}
			}
			return false;
			// ---------------------------------------------------------
			case 5:
			{
				if(LastLevel[4] == false)
				{
					return true;
				}
			}
			return false;
		}
		return true;
	}
}
