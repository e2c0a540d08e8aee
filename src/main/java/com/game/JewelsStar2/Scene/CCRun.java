/*
 * Runs the gameplay scene, one frame per onUpdate call, with CCGame.g_CurState choosing the work.
 * State 1 loads the background, sets up the maze and effects and asks for state 4. State 5 runs
 * the maze, 6, 7 and 8 show the pause, pass and fail windows, and 10 runs the rating prompt. After
 * the state handler, Main runs the info bar, buttons, effects, ads, media and help marks. It then
 * applies the back key, the pending state change, any lifecycle pause, and a mode exit with a fade
 * to black. SystemState copies g_NexState into g_CurState at the end of the frame and runs the
 * one-time entry work for states 4, 6, 7 and 8.
 */
package com.game.JewelsStar2.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.CCObject;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCAd;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCRate;
import com.game.JewelsStar2.Function.CCTouch;
import com.game.JewelsStar2.Game.CCCondition_Time;
import com.game.JewelsStar2.Game.CCExec_Help;
import com.game.JewelsStar2.Game.CCExec_Scene;
import com.game.JewelsStar2.Game.CCMaze;
import com.game.JewelsStar2.PlayAct.CCActEff;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.games.MoreGames.API.CCScreenShot;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.utils.CCTimer;

public class CCRun  implements CCObject 
{
	// =========================================================
	// Variable
	// =========================================================
	
	// --------------------------------------------------------
	// Scr 路徑
	// --------------------------------------------------------
	private static final String WordASCRTBL[][] = 
		{
		{ "scene_a1.tex" ,"scene_a2.tex" ,"scene_a3.tex", "scene_a4.tex" },
		{ "scene_b1.tex" ,"scene_b2.tex" ,"scene_b3.tex", "scene_b4.tex" },
		{ "scene_c1.tex" ,"scene_a3.tex" ,"scene_c3.tex", "scene_b3.tex" },
		{ "scene_a3.tex" ,"scene_b3.tex" ,"scene_c3.tex", "scene_b3.tex" }
		};


	
	/**
	 * Column of the background last loaded; -1 forces a load on the first LoadScr.
	 */
	private int m_ScrIdx ; 
	// =========================================================
	// 遊戲物件宣告
	// =========================================================
	CCMaze		cMaze = new CCMaze( );
	CCActEff	cEff;
	
	
	
	@Override
	public boolean onKeyDown( int keyCode , KeyEvent event )
	{
		// Back only sets a flag here. KeyBackFun turns it into a button based on the current
		// state.
		if( keyCode == KeyEvent.KEYCODE_BACK )
			CCTouch.KeyBack(true);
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
	public CCRun( CCActEff Eff)
	{
		cEff = Eff;
	}
	
	// =========================================================
	// Initialize
	// =========================================================
	public void Init()
	{
		// --------------------------------------------------------
		// 螢幕
		// --------------------------------------------------------
		m_ScrIdx = -1;

		// --------------------------------------------------------
		// 目前狀態
		// --------------------------------------------------------
		CCGame.g_RunTime	= 0;
		
		// --------------------------------------------------------
		// 系統
		// --------------------------------------------------------
		CCGame.g_isonPause = false;
		CCGame.g_isonResume = false;
		
		// --------------------------------------------------------
		// 模式
		// --------------------------------------------------------
		CCGame.g_CurMode = CCGame.g_NexMode;
		// Starting in state 1 makes the first Main frame load the level.
		CCPUB.setGameState(1);

		// --------------------------------------------------------
		// 按鈕
		// --------------------------------------------------------
		CCBTN.InitBTN();
		
		// --------------------------------------------------------
		// 觸控
		// --------------------------------------------------------
		CCTouch.InitTouch();
		
		// --------------------------------------------------------
		// 音樂
		// --------------------------------------------------------
		CCMedia.PlayGameMusic( false );
		
		// --------------------------------------------------------
		// ViewOpen
		// --------------------------------------------------------
		ViewOpen();
	}

	// =========================================================
	// Resume
	// =========================================================
	public void Resume()
	{
		// Unlike Init, the state and m_ScrIdx are kept, so play resumes where it was and the
		// background reloads only if its column changed.
		CCGame.g_CurMode		= CCGame.g_NexMode;
		CCGame.g_isonPause = false;
		CCGame.g_isonResume = false;
		
		CCTouch.InitTouch();
		
		ViewOpen();
	}
	
	// =========================================================
	// Exit
	// =========================================================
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
			{
				// Effects are reset right after the switch, so none carry over into the next mode.
				CCGameRenderer.cMain.setMode(CCGame.g_NexMode);

				// --------------------------------------
				// 特效
				// --------------------------------------
				cEff.Init();
			}
		}
	}
 	 
	// =========================================================
	// ======== View =========
	// =========================================================
	// =========================================================
	//LoadScr
	// =========================================================
	private void LoadScr()
	{
		// -----------------------------
		// 變數宣告
		// -----------------------------
		int ScrIdx	= ( CCGame.g_GameStage / 25 ) % 4;
		int WorldIdx = CCGame.g_SelWord;
		
		// -----------------------------
		// 判定變數
		// -----------------------------
		if( m_ScrIdx != ScrIdx  )
		{
			// Only a change of column triggers a load. A different g_SelWord with the same column
			// is not compared, so it does not reload.
			CCPUB.loadText( WordASCRTBL[WorldIdx][ScrIdx] , 0 , 0 );
			m_ScrIdx = ScrIdx;
		}
	}

	// =========================================================
	// ViewOpen
	// =========================================================
	private void ViewOpen()
	{		
		// -----------------------------
		// 讀取 Scr
		// -----------------------------
		LoadScr();
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
	
		CCGame.g_ViewExec = 1;
	}
	
	// =========================================================
	// ViewDark
	// =========================================================
	private void ViewDark()
	{
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		
		CCGame.g_ViewExec = 2;
	}
	
	
	
	// =========================================================
	//Main
	// =========================================================
	private void Main()
	{
		// --------------------------------------------------------
		// 觸控
		// --------------------------------------------------------
		
		synchronized (this)
		{
			CCTouch.ReadTouch();
		}
		
		// --------------------------------------------------------
		// 遊戲開始
		// --------------------------------------------------------
		CCPUB.RunTime();					
		
		// --------------------------------------------------------
		// 遊戲執行程序
		// --------------------------------------------------------
		switch(CCGame.g_CurState)
		{
		// This runs for one frame only, because setGameState(4) is committed by SystemState at the
		// end of the same frame.
		case 1 	: 
			// --------------------------------------
			// Screen Change
			// --------------------------------------
			LoadScr();
			
			CCHomeAdsInterface.getAdView().setAdClose();
			
			// --------------------------------------
			// Initialize
			// --------------------------------------
			cEff.Init();
			cMaze.Init();
			
			// --------------------------------------
			// After Initialize
			// --------------------------------------
			cMaze.InitAgain(); 
			
			// --------------------------------------
			// Set g_CurState is moving
			// --------------------------------------
			CCPUB.setGameState(4);
			break;
		case 4 	: 
			CCCondition_Time.PauseTime();
			break;			
		case 5 		: 
			// --------------------------------------
			// 物體繼續掉落
			// --------------------------------------
			CCHomeAdsInterface.getAdView().setAdClose();
			
			cMaze.Main();
			 
			break;			
		case 6	:
			CCHomeAdsInterface.getAdView().setAdOpen();
			
			// --------------------------------------
			// 設定暫停畫面
			// --------------------------------------
			CCPUB.setPauseSCR();
			
			CCCondition_Time.PauseTime();
			// The timer's delta is zeroed while the pause window is up.
			CCTimer.setDeltaTime(0);
			
			CCExec_Scene.PauseWindow();
			break;
		case 7		:
			CCHomeAdsInterface.getAdView().setAdClose();
			 
			// --------------------------------------
			// 設定暫停畫面
			// --------------------------------------
			CCPUB.setPauseSCR();
			CCExec_Scene.PassWindow();
			 
			break;
		case 8	:
			CCHomeAdsInterface.getAdView().setAdOpen();	
			
			// --------------------------------------
			// 設定暫停畫面
			// --------------------------------------
			CCPUB.setPauseSCR();
			
			CCExec_Scene.FailWindow();
			break;
		case 10	 	:
			CCRate.Run();
		break;
		}
		
		// The info bar runs in every state, including the windows.
		cMaze.cInfobar.Run();

		// --------------------------------------------------------
		// Main
		// --------------------------------------------------------
		BTNMain();		// 即時執行/外顯按鈕
		BTNSel();		// 按鈕選定
		cEff.Run();		// 特效
		
		// --------------------------------------------------------
		// Ad
		// --------------------------------------------------------
		CCAd.Ad();		// Ad
		
		// --------------------------------------------------------
		// Media
		// --------------------------------------------------------
		CCMedia.MediaContrl();
		
		// --------------------------------------------------------
		// OneClear Contrl
		// --------------------------------------------------------
		CCPUB.SceneDashCtrl();
		CCPUB.showPauseSCR();
		
		// --------------------------------------------------------
		// 提示訊息
		// --------------------------------------------------------
		CCExec_Help.MarkCtrl();
		
		// --------------------------------------------------------
		// 系統
		// --------------------------------------------------------
		KeyBackFun();
		
		SystemState();
		
		SystemResponse();
		
		ResetPara();
		
		// --------------------------------------------------------
		// Exit
		// --------------------------------------------------------
	   Exit();			// Exit
	}
	
	private void SystemState()
	{
		// --------------------------------------------------------
		// 系統狀態
		// --------------------------------------------------------
		if(CCGame.g_CurState != CCGame.g_NexState)
		{
			// The case actions run once, on the frame a new state is entered.
			CCGame.g_CurState = CCGame.g_NexState;
			
			switch(CCGame.g_CurState)
			{
			case 4 	:
				CCGameRenderer.cMSG.SendMessage(2, 0, 0);
				break;
			case 6	:
				CCExec_Scene.InitPause();
				break;
			case 7	:
				CCExec_Scene.InitPass();
				break;
			case 8	:
				CCExec_Scene.InitFail();
				break;
			}
		}
	}
	
	private void ResetPara()
	{
		// Keeps this frame's magic clear count as the previous count and starts the next frame
		// from 0.
		CCMaze.m_MagicClearNum_Pre = CCMaze.m_MagicClearNum_Cur;
		CCMaze.m_MagicClearNum_Cur = 0;
	}
	
	private void SystemResponse()
	{
		// --------------------------------------------------------
		// 系統
		// --------------------------------------------------------
		if(CCGame.g_isonPause)
		{
			// A lifecycle pause is turned into the pause state only during state 5. Both flags are
			// cleared every frame, so a pause seen in any other state is dropped.
			if(CCGame.g_CurState == 5)
				CCPUB.setGameState(6);
		}	
					
		CCGame.g_isonPause = false;
		CCGame.g_isonResume = false;
	}
	
	private void KeyBackFun()
	{
		if(CCTouch.getKeyBack())
		{	
			switch(CCGame.g_CurState)
			{
			// Back maps to a button per state: 5 pauses (101), 6 resumes (102), 7 and 8 leave to
			// mode 5, and 10 skips the rating (202).
			case 5	:
				CCBTN.ExecBTN(101);
				break;
			case 6	:
				CCBTN.ExecBTN(102);
				break;
			case 7	:
				CCBTN.ExecBTN(4);
				break;
			case 8	:
				CCBTN.ExecBTN(4);
				break;
			case 10 :
				CCBTN.ExecBTN(202);	
				break;
			}
		}
	}
	
	// =========================================================
	//BTNMain
	// =========================================================
	private void BTNMain()
	{		 
	}
	
	// =========================================================
	// BTN_Sel
	// =========================================================
	private void BTNSel()
	{
		CCBTN.BTNRun();
		// --------------------------------------
		// BTN Manager 
		// --------------------------------------
		switch(CCBTN.m_ExecBTN)
		{
		case 4	 : 
			CCPUB.setGameMode(5);
			break;
			
		case 5	:
			CCPUB.setSoundStatus();
			break;
			
		case 6	: 
			CCPUB.setMusicStatus();
			break;
			
		case 15	:
			cMaze.ExecHint();
			break;
			
		case 101	:
			if(CCGame.g_CurState == 5)
			{
				CCPUB.setGameState(6);
			}
			break;
			
		case 102:
			CCPUB.setGameState( 5 );
			break;			
			
		case 104	:
			// When AddGameStage reports success, state 1 reloads the scene for the new stage;
			// otherwise the game leaves for mode 4. Case 106 does the same.
			if( CCPUB.AddGameStage(1) == true )
			{
				CCPUB.setGameState( 1 );
			}
			else 
			{
				CCPUB.setGameMode(4);
			}
		    
			break;
			
		case 106	:					
			if( CCPUB.AddGameStage(1) == true )
			{
				 CCPUB.setGameState( 1 );
			}
			else 
			{
				CCPUB.setGameMode(4);	
			}
			break;	
				 
		case 107	: 
			CCExec_Help.setFlag(false);
			CCMaze.m_IsExecedHelp = true;		// 紀錄目前有執行遊戲提示			
			break;
				
		case 108	:
			// Unlike 104 and 106, the stage is raised directly with no AddGameStage check.
			CCGame.g_GameStage ++;
			CCPUB.setGameState(1);
			break;
			
		case 109	:
			// Resets the saved parameters for the current stage and writes the save data.
			CCSave.ResetParam( CCGame.g_GameStage );
			CCSave.UpdataData();
			break;
			
		case 110	:
			CCScreenShot.capture();
			 
			break;
			
		case 103	:		
			CCPUB.setGameState( 1 );			
			break;
			 
		case 201	:
			 // The rating outcomes 201 and 203 record different values before saving. 201 also
			 // opens the rating and 202 only moves on, and all three go to state 7.
			 CCSave.UpDataUseRate(1);
			 CCSave.UpdataData();
			 CCPUB.Rate();
			 CCPUB.setGameState(7);
		break;					 

		case 202	:
			 CCPUB.setGameState(7);
		break;	
		 
		case 203	:
			 CCSave.UpDataUseRate(3);
			 CCSave.UpdataData();
			 CCPUB.setGameState(7);
		break;		
		}
		
		// Clearing the value makes each press act only once.
		CCBTN.m_ExecBTN = -1;
	}

}
