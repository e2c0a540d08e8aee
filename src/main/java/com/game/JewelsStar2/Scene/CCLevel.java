/*
 * Runs the level-selection screen for the world in CCGame.g_SelWord. Init sizes a scrolling list
 * of rows 0..m_LevelMax, and each onUpdate then calls Main, which steps a three-state machine held
 * in CCGame.g_CurState: 32 slides the list in, 33 scrolls and picks, 34 slides it out. Rows slide
 * sideways by m_Level_X and scroll by m_Level_YVal, which LevelCtrl moves by the drag distance and
 * chkLevel_Y clamps. Level buttons are registered in LevelCtrl and resolved later in the same
 * frame by BTNSel, which stores the exit mode that Scene3 applies. Exit finishes a mode change
 * only after the fade-out completes.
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

public class CCLevel implements CCObject
{
	//-------------------------------------------------
	// 常數
	//-------------------------------------------------
	private final int LEVEL_X = 232;
	private final int LEVEL_Y = 96;
	private final int LEVEL_S = 92;
	/**
	 * LEVEL_UY and LEVEL_DY bound the Y at which a row is drawn or clickable, both ends excluded
	 * (see chkYArea).
	 */
	private final int LEVEL_UY = 4;
	private final int LEVEL_DY = 648;	
	private final int LEVEL_SPD = 1;
	/**
	 * Rows slide from this X offset to LEVEL_ENDX on entry and back on exit. Even rows add it and
	 * odd rows subtract it, so at -530 an even row sits at X -298 and an odd row at 762.
	 */
	private final int LEVEL_BEGX = -530;
	private final int LEVEL_ENDX = 0;
	private final int LEVEL_SPEED = 24;
	/**
	 * The back button slides between these Y values and is touchable only at BACK_ENDY.
	 */
	private final int BACK_BEGY = 760;
	private final int BACK_ENDY = 680;	
	private final int BACK_SPEED = 24;
	/**
	 * Pixel travel of the scroll-bar thumb across the whole scroll range.
	 */
	private final int SCROLLBAR_LEN = 487;
	/**
	 * Ten-entry sprite tables handed to CCPUB.ShowNum for the level number, last score and best
	 * score.
	 */
	private static final int[] LevelNumTBL =
	{
		446, 447, 448, 449, 450,
		451, 452, 453, 454, 455,
	};
	private static final int[] ScoreNumTBL =
	{
		424, 425, 426, 427, 428,
		429, 430, 431, 432, 433,
	};
	private static final int[] BestNumTBL =
	{
		435, 436, 437, 438, 439,
		440, 441, 442, 443, 444,
	};
	/**
	 * Indexed by CCGame.g_SelWord to draw the world title, so g_SelWord must be 0, 1 or 2.
	 */
	private final int[] WORLDIDX =
	{
		458, 459, 460,
	};

    /**
     * The back key calls CCBTN.ExecBTN with 13, the id BTNMain gives the on-screen back button and
     * BTNSel reacts to. Other keys are left unconsumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	boolean Result = false;
    	
    	switch(keyCode)
    	{
    	case KeyEvent.KEYCODE_BACK:
    		CCBTN.ExecBTN(13);
    		Result = true;
    		break;
    	}
    	
    	return Result;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
		return false;
    }

	/**
	 * Touch positions are only recorded into CCTouch here, under this scene's lock; Main reads
	 * them under the same lock once per frame. Always returns false.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int x = (int)(event.getX());
			int y = (int)(event.getY());
			
			synchronized(this)
			{
				CCTouch.TouchDown_W(x, y);
			}			
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			int x = (int)(event.getX());
			int y = (int)(event.getY());
			
			synchronized(this)
			{
				CCTouch.TouchMove_W(x, y);
			}			
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			int x = (int)(event.getX());
			int y = (int)(event.getY());
			
			synchronized(this)
	    	{   	
				CCTouch.TouchUp_W(x, y);
			}				
		}

		return false;
    }

	@Override
	public void onUpdate(float deltatime)
	{
		Main();
	}
	
	//-------------------------------------------------
	// 核心執行
	//-------------------------------------------------
	public void Init()
	{
		TouchFlag=false;
		m_Back_Y = BACK_BEGY;
		m_LevelMax = CCSave.getWorldLevelMax(CCGame.g_SelWord);
		m_Level_X = LEVEL_BEGX;
		// Starts the list scrolled so the row two above the played-count row sits at the top. For
		// example, 5 stages played gives -(5-2)*92 = -276, which puts row 3 at Y 96. chkLevel_Y
		// then clamps the value.
		m_Level_YVal = -(CCSave.getStagePlayed(CCGame.g_SelWord)-2)*LEVEL_S;
		m_Level_YBeg = 0;
		// Scroll limit is the list height minus the visible band. For example, m_LevelMax 19 gives
		// 20*92-644 = 1196, so the scroll value stays within -1196..0.
		m_Level_YEnd = (m_LevelMax+1)*LEVEL_S-(LEVEL_DY-LEVEL_UY);
		chkLevel_Y();
		
		CCGame.g_RunTime = 0;
		// Begins in state 32 (Scene1). g_NexState is set to match, so no state change is pending,
		// and g_CurMode catches up with the requested mode.
		CCGame.g_CurState = 32;
		CCGame.g_NexState = CCGame.g_CurState;
		CCGame.g_CurMode = CCGame.g_NexMode;
		
		CCBTN.InitBTN();
		CCTouch.InitTouch();
		CCPUB.InitTouchMove();
		CCMedia.PlayGameMusic(false);
		ViewOpen();
		
	}
	
	/**
	 * While a different mode is requested, starts the fade-out once (g_ViewExec 2 marks it as
	 * started). It switches mode through CCGameRenderer.cMain only after CCMain's fade-out
	 * listener sets g_IsViewDark.
	 */
	private void Exit()
	{
		
		if(CCGame.g_CurMode!=CCGame.g_NexMode)
		{
			if(CCGame.g_ViewExec!=2)
				ViewDark();
			if(CCGame.g_IsViewDark)
				CCGameRenderer.cMain.setMode(CCGame.g_NexMode);
		}
		
	}
	
	
	private void ViewOpen()
	{	
		CCPUB.loadText("menub.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGame.g_ViewExec = 1;
	}
	
	private void ViewDark()
	{
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGame.g_ViewExec = 2;
	}
	
	/**
	 * Per-frame order matters. Touch is read first, then the state handler registers level
	 * buttons. Drawing and BTNMain follow, and BTNSel resolves presses before ExecGameState and
	 * Exit apply any state or mode change.
	 */
	private void Main()
	{
		//廣告控制
		CCHomeAdsInterface.getAdView().setAdClose();
		
		//觸控系統
		synchronized(this)
		{
			CCTouch.ReadTouch();
		}
		
		//時間量初始
		CCPUB.RunTime();
		
		//狀態執行
    	switch(CCGame.g_CurState)
    	{
    	case 32:Scene1();break;
    	case 33:Scene2();break;
    	case 34:Scene3();break;
    	}

    	//--------------------------------
    	//縮放控制
    	//--------------------------------
    	CCPUB.ScaleRun(0.2f, 0.001f);
    	NewScale(0.2f, 0.003f);
    	
    	//--------------------------------
    	//場景執行
    	//--------------------------------
    	Scrollbar();
    	LevelShow();
    	ScrShow();
    	TitleShow();
    	BTNMain();
    	BTNSel();
    	CCAd.Ad();
    		
    	//狀態執行
    	CCPUB.ExecGameState();
    	CCMedia.MediaContrl();
    	Exit();
		
	}

	/**
	 * Triangle wave for the pulsing marker on unplayed levels. With Area1 0.2, Area2 is 0.1, so
	 * m_NewCount 0 gives scale 1.0 and 0.1 gives 0.9; the scale swings between 0.9 and 1.0 as the
	 * counter grows.
	 */
	public void NewScale(float Area1,float Speed)
	{
		//物件縮放含下限
	    float Area2= Area1/2;
		m_NewCount= m_NewCount+CCPUB.getDeltaTime_H(Speed);
		m_Newscale=Math.abs((m_NewCount%Area1)-Area2)-Area2+1;
	}	
	
	//-------------------------------------------
	// 滾動桿
	//-------------------------------------------
	private void Scrollbar()
	{
		
		// Drawn only in state 33. The thumb offset is the scrolled fraction times 487; for
		// example, a scroll value of -598 out of 1196 puts the thumb 243 px below Y 96.
		if(CCGame.g_CurState==33)
		{
			Gbd.canvas.writeSprite(472, 472, 96, 5);
			float Val1=Math.abs(m_Level_YVal);
			float Val2=Math.abs(m_Level_YEnd);
			int Scale =(int)((Val1/Val2)*SCROLLBAR_LEN);			
			Gbd.canvas.writeSprite(471, 472, Scale+96, 5);
		}												
		
	}	
	
	//-------------------------------------------
	// 標題
	//-------------------------------------------
	private void TitleShow()
	{
		Gbd.canvas.writeSprite(457, 200, 60, 3);
		Gbd.canvas.writeSprite(WORLDIDX[CCGame.g_SelWord], 330, 60, 3);		
	}	
	
	//-------------------------------------------
	// 畫面顯示
	//-------------------------------------------	
	private void ScrShow()
	{
		Gbd.canvas.writeSprite(422, 240, 0, 3);	
		Gbd.canvas.writeSprite(423, 240, 730, 3);			
	}	
	
	//-------------------------------------------
	// 狀態場景1
	//-------------------------------------------	
	private void Scene1()									//畫面移入
	{
		// getOffset steps each value toward its target at a frame-scaled speed. The state changes
		// only when m_Level_X lands exactly on LEVEL_ENDX.
		m_Back_Y+=CCPUB.getOffset(m_Back_Y, BACK_ENDY, CCPUB.getDeltaTime_H(BACK_SPEED));
		m_Level_X+=CCPUB.getOffset(m_Level_X, LEVEL_ENDX, CCPUB.getDeltaTime_H(LEVEL_SPEED));
		
		
		if(m_Level_X == LEVEL_ENDX)
		{
			CCPUB.setGameState(33);
		}
	}
	
	//-------------------------------------------
	// 狀態場景2
	//-------------------------------------------
	private void Scene2()									//執行
	{
		
		LevelCtrl();										//列表
		
	}
	
	//-------------------------------------------
	// 狀態場景3
	//-------------------------------------------	
	private void Scene3()									//離開
	{
		m_Back_Y+=CCPUB.getOffset(m_Back_Y, BACK_BEGY, CCPUB.getDeltaTime_H(BACK_SPEED));
		m_Level_X+=CCPUB.getOffset(m_Level_X, LEVEL_BEGX, CCPUB.getDeltaTime_H(LEVEL_SPEED));
		// m_ExitMode is set by BTNSel before state 34 starts: 4 for back, 6 for a chosen level.
		if(m_Level_X == LEVEL_BEGX)
		{
			CCPUB.setGameMode(m_ExitMode);
		}
	}
	
	//-------------------------------------------
	// 按鈕
	//-------------------------------------------
	private void BTNMain()
	{
		TouchFlag=false;
		// The back button becomes touchable only once it has finished sliding to BACK_ENDY, so it
		// cannot be pressed mid-slide.
		if(m_Back_Y==BACK_ENDY)
		{
			TouchFlag=true;
		}		
		CCBTN.BTNFun(13, 389, 390, 380, m_Back_Y, 3, TouchFlag);
	}	
	
	private void BTNSel()
	{
		CCBTN.BTNRun();
		switch(CCBTN.m_ExecBTN)
		{
		case 13:
			m_ExitMode = 4;
			CCPUB.setGameState(34);
			break;
		}
		
		// isOpen counts unplayed levels, so the counter is reset before every pass and levels are
		// checked from 0 upward, the same as in LevelShow.
		InitWillOpen();
		int BTN =-1;
		for(int i=0;i<=m_LevelMax;i++)
		{
			if(isOpen(i)||CCDEF.T_STAGEUNLOCK)
			{
				BTN = i+400;
				if(CCBTN.m_ExecBTN == BTN)
				{
					CCGame.g_GameStage = i;
					m_ExitMode = 6;
					CCPUB.setGameState(34);
				}
			}
		}
		// Clearing the executed id makes each press act only once.
		CCBTN.m_ExecBTN = -1;
		
	}
	//-------------------------------------------
	// 場景2顯示
	//-------------------------------------------
	private void LevelCtrl()					//列表控制
	{
		
		CCPUB.CHKTouchMove_Y();
		// The drag distance moves the list, which is clamped before any rows are placed.
		m_Level_YVal-= CCPUB.getMoveArea();
		chkLevel_Y();
		int X = LEVEL_X;
		int Y = LEVEL_Y;
		for(int i=0;i<=m_LevelMax;i++)
		{
			Y = LEVEL_Y+m_Level_YVal+i*LEVEL_S;
			X = LEVEL_X;
			// Only rows inside the visible band get a button, at the same Y LevelShow draws them.
			// Locked rows get one too, but BTNSel ignores their ids.
			if(chkYArea(Y))
			{
				CCBTN.BTNFun_Up(i+400, -1, 421, X, Y, 2,CCPUB.IsClick());
			}
		}
		
	}	
	
	/**
	 * Keeps m_Level_YVal between -m_Level_YEnd and m_Level_YBeg (0), applying the upper bound
	 * first.
	 */
	private void chkLevel_Y()
	{
		if(m_Level_YVal>m_Level_YBeg)								//下限
		{
			m_Level_YVal=m_Level_YBeg;
		}
		if(m_Level_YVal<-m_Level_YEnd)								//上限
		{
			m_Level_YVal=-m_Level_YEnd;
		}
	}
	
	private void LevelShow()											
	{
		int X = LEVEL_X;
		int Y = LEVEL_Y;
		InitWillOpen();
		boolean LevelOpen = true;
		for(int i=0;i<=m_LevelMax;i++)
		{
			int YVal = Y+m_Level_YVal;
			// isOpen runs for every row, visible or not, so the count of opened unplayed levels
			// comes out the same as in BTNSel.
			LevelOpen = isOpen(i);
			if(chkYArea(YVal))
			{
				LevelBox(LevelOpen,i,X,YVal);
			}
			Y+=LEVEL_S;
		}
	}
	
	private boolean chkYArea(int YVal)								//是否在Y範圍
	{
		return (YVal>LEVEL_UY)&&(YVal<LEVEL_DY);
	}
	
	private void LevelBox(boolean isOpen, int Level, int XVal, int YVal)
	{
		int X = XVal;
		int Y = YVal;
		//X邊重疊程式
		if(Level%2 ==0)
		{
			X +=m_Level_X;
		}
		else
		{
			X -=m_Level_X;
		}
		
		//是否解鎖
		int Rating =0;
		if(isOpen)
		{
			Gbd.canvas.writeSprite(419, X, Y, LEVEL_SPD);							//背景
			Gbd.canvas.writeSprite(468, X-185, Y+45, LEVEL_SPD);					//關卡icon
			CCPUB.ShowNum(Level+1, X-185, Y+47, 18, 1, 5, LevelNumTBL, LEVEL_SPD);	//關卡號
			Gbd.canvas.writeSprite(464, X-90, Y+26, LEVEL_SPD);						//分數icon
			CCPUB.ShowNum(CCSave.getLastScores(Level), X-90, Y+56, 18, 1, 5, ScoreNumTBL, LEVEL_SPD);	//上次分數
			Gbd.canvas.writeSprite(465, X+40, Y+26, LEVEL_SPD);						//最高紀錄icon
			CCPUB.ShowNum(CCSave.getBestScores(Level), X+40, Y+56, 18, 1, 5, BestNumTBL, LEVEL_SPD);	//最高紀錄
			// A level whose last score is 0 also gets the pulsing marker, scaled by m_Newscale.
			if(CCSave.getLastScores(Level)==0)
				Gbd.canvas.writeSprite(470, X+165, Y+18, LEVEL_SPD, 1.0f, 1.0f, 1.0f, 1.0f, m_Newscale, m_Newscale, 0, false, false);
		}
		else
		{
			//未解鎖
			Gbd.canvas.writeSprite(420, X, Y, LEVEL_SPD);							//背景
			Gbd.canvas.writeSprite(468, X-185, Y+45, LEVEL_SPD);					//關卡icon
			Gbd.canvas.writeSprite(469, X-185, Y+45, LEVEL_SPD);					//鎖
			Gbd.canvas.writeSprite(466, X-90, Y+26, LEVEL_SPD);						//分數icon
			Gbd.canvas.writeSprite(445, X-100, Y+56, LEVEL_SPD);					//0
			Gbd.canvas.writeSprite(445, X-80, Y+56, LEVEL_SPD);						//0			
			Gbd.canvas.writeSprite(467, X+40, Y+26, LEVEL_SPD);						//最高紀錄icon
			Gbd.canvas.writeSprite(445, X+25, Y+56, LEVEL_SPD);						//0
			Gbd.canvas.writeSprite(445, X+45, Y+56, LEVEL_SPD);						//0			
		}
		
		
		// Three rating slots, 30 px apart. For example, rating 2 draws sprite 462 in the first two
		// slots and 461 in the third; a rating of 3 or more fills all three with 462.
		Rating = CCSave.getRating(Level);
		//分級存在顯示
		for(int i=0;i<3;i++)
		{
			if(Rating>i)
				Gbd.canvas.writeSprite(462,X+124+i*30, Y+45, LEVEL_SPD);
			else
				Gbd.canvas.writeSprite(461,X+124+i*30, Y+45, LEVEL_SPD);
		}
		
		
	}
	
	//關卡上鎖判定
	private void InitWillOpen()
	{
		m_WillOpen = 0;
	}
	
	/**
	 * With the unlock flag off, played levels (last score not 0) are open, but only the first
	 * three unplayed levels met since InitWillOpen are. For example, scores 500, 0, 0, 0, 0 open
	 * levels 0 to 3 and lock level 4. Each call can bump m_WillOpen, so call order matters.
	 */
	private boolean isOpen(int Stage)
	{
		boolean Result = true;
		if(!CCDEF.T_STAGEUNLOCK)
		{
			if(CCSave.getLastScores(Stage)==0)
			{
				//未玩過的關卡最多開放3關
				if(m_WillOpen<3)
				{
					m_WillOpen++;
					Result = true;
				}
				else
				{
					Result = false;
				}
			}
		}

		return Result;
	
	}
	
	//-------------------------------------------
	// 變數初值
	//-------------------------------------------	
	//控制
	private boolean TouchFlag;
	/**
	 * Horizontal slide offset applied by LevelBox: -530 when off-screen, 0 when in place.
	 */
	private int m_Level_X;
	private int m_Back_Y;
	/**
	 * Vertical scroll offset of row 0, kept in -m_Level_YEnd..0 by chkLevel_Y.
	 */
	private int m_Level_YVal;
	private int m_Level_YBeg;
	private int m_Level_YEnd;
	/**
	 * Highest level index; rows run from 0 to m_LevelMax inclusive.
	 */
	private int m_LevelMax;
	//關卡上鎖判定
	private int m_WillOpen;
	//狀態
	private int m_ExitMode;
	//縮放
	private float m_Newscale;
	/**
	 * Keeps growing; NewScale only uses it modulo Area1.
	 */
	private float m_NewCount;
}
