/*
 * Runs the startup screen. Init fades in, and Main then advances m_Stage once the fade-in
 * completes (g_IsViewOpen). Main loads home ads, runs GameInit once, and calls CCMain.LoadAct each
 * frame until it reports success. Exit moves to mode 3 only when loading is done and more than 3
 * seconds have passed since Init, so the logo stays up at least that long. The logo and ads are
 * drawn every frame throughout.
 */
package com.game.JewelsStar2.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.CCObject;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCAd;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCRate;
import com.game.JewelsStar2.Function.CCTouch;
import com.game.JewelsStar2.Game.CCMark;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCLogo implements CCObject
{
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	return false;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
		return false;
    }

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
	
    //-------------------------------------------
	// 狀態場景1
	//-------------------------------------------
	/** 登入 */
    public void Init()     
    {
    	// Stage 0 falls to the default branch in Main and waits there for the fade-in.
    	m_Stage = DEF.LOGIN_INIT;

    	CCGame.g_IsLoadACT = false;
    	CCGame.g_IsLoading = true;
    	InitTime();	
    	
   		CCGame.g_CurMode = CCGame.g_NexMode;
    
    	ViewOpen();
    }
    
    //-------------------------------------------
	// 狀態離開
	//-------------------------------------------
    private void Exit()
    {
    	// Both conditions are required. ViewDark here only marks g_ViewExec and starts no fade.
    	// Mode 3 is entered directly through CCGameRenderer.cMain after the stage and world
    	// selection are reset to 0.
    	if(CCGame.g_IsLoadACT&&(CountTime()))
    	{
    		if(CCGame.g_ViewExec!=2)
    			ViewDark();
    		CCMedia.PlayGameMusic(false);
    		CCGame.g_GameStage = 0;
			CCGame.g_SelWord = 0;  		
    		CCGameRenderer.cMain.setMode(3);
    	}    	
    	
    }
    
	private void ViewOpen()
	{	
		CCGame.g_ViewExec = 1;
		CCPUB.loadText("menua.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
	}

	private void ViewDark()
	{
		CCGame.g_ViewExec = 2;
	}
    
	private void Main()
    {			
    	//觸控系統
		synchronized(this)
		{
			CCTouch.ReadTouch();
		}
        
        //時間量初始
		CCPUB.RunTime();
		
    	// Stages 1 and 2 each run once and advance. Stage 3 never advances, and LoadACT repeats
    	// there until g_IsLoadACT is set.
    	switch(m_Stage)
    	{
    		case 1: 
				LoadHomeAds();
				m_Stage++;
	        	break;
		    case 2:
		    	GameInit();
		    	m_Stage++;
	            break;  
		    case 3:
		    	LoadACT();
		        break;   
		    default:
		    	if(CCGame.g_IsViewOpen)
		    		m_Stage++;    

		        break;         
		 }	
    	
    	//場景執行
    	ShowAct();
		    	
    	//狀態執行
    	Exit();
    }
    
    public void GameInit()
    {
  		CCSave.LoadData();
		CCMedia.InitSound();
		CCMedia.setMediaState();
	  	CCHomeAdsInterface.getAdView().setAdVisible(true);
  		CCHomeAdsInterface.getAdView().setAdViewLayout(12);
  		CCRate.Init();
  		CCGame.g_IsHelp =false;
  		Gbd.fontCache.loadFont(Gbd.files.internal("font/help.fnt"),Gbd.files.internal("font/help.png"), 0,false);
  		
  	  	CCMark.init(1,6);
    }
    
    private void LoadHomeAds()
    {
    	CCHomeAdsInterface.loadHomeAds();
    }
    
    private void ShowAct()
    {
		//公司名
		Gbd.canvas.writeSprite(0, 240, 400, 7);
        CCAd.Ad();
    }
    
    private void LoadACT()
    {
    	// Guarded so sprite data loads only after the fade-in and is not loaded again after
    	// success.
    	if(CCGame.g_IsViewOpen && !CCGame.g_IsLoadACT)
		{
			if(CCMain.LoadAct())
			{
				CCGame.g_IsLoadACT = true;
			}
		}
	}

	private void InitTime()
	{
		m_TimeBeg = System.currentTimeMillis();
	}
	
	private boolean CountTime()
	{
		
		boolean Result = false;
		
		m_TimeEnd = System.currentTimeMillis() ;
		
		// Strictly more than 3000 ms of wall-clock time since InitTime.
		if((m_TimeEnd - m_TimeBeg)>3000)
		{
			Result = true;
		}
		
		return Result;
	}

	//登入狀態表
	private static class DEF
	{
		/**
		 * Only the starting stage is named; later stages are the literal numbers in Main.
		 */
		public static final int LOGIN_INIT = 0;
	}	
	
    private int m_Stage;
    private long m_TimeBeg;
    private long m_TimeEnd;
    
}
