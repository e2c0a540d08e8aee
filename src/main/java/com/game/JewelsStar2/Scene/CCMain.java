/*
 * Owns one instance of each scene and forwards frame updates, keys and touches to whichever scene
 * is current. setMode picks a scene by mode number, runs its Init (or Resume for mode 7) and makes
 * it current; mode 9 instead saves and exits the app. init prepares the canvas and starts sprite
 * loading, then enters mode 2. The inner listener turns canvas fade completions into the
 * g_IsViewOpen and g_IsViewDark flags that the scenes poll before changing stage or mode.
 */
package com.game.JewelsStar2.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.CCObject;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.PlayAct.CCActEff;
import com.games.MoreGames.API.CCScreenShot;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCPicture;
import com.rabbit.gbd.graphics.action.OnActionCompleted;
import com.rabbit.gbd.graphics.g2d.CanvasDrawListenner;
import com.rabbit.gbd.utils.CCTimer;

public class CCMain implements CCObject
{
    private CCObject mCurRunObj = null;
    private CCInterfaceListerner cListerner = new CCInterfaceListerner();
    
	private CCActEff cEff = new CCActEff();
	private CCLogo   cLogo   = new CCLogo();
	private CCMenu   cMenu   = new CCMenu(cEff);
	private CCLevel  cLevel  = new CCLevel();
	private CCRun    cRun    = new CCRun(cEff);
	private CCWorld  cWorld  = new CCWorld();  

    public void init()
    {
		//設定畫面
		Gbd.canvas.loadText(Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight(), 0, 0, 0, 0, CCPicture.Format.RGB888);
		Gbd.canvas.setTextVisible(0, false);
		Gbd.canvas.setCompletionListener(cListerner);
		Gbd.canvas.loadACTBegin("image/sprite.act");
		Gbd.canvas.initACT(0);
		
		setMode(2);
    }
    
     /**
      * Called once per frame by CCLogo until it returns true. When loadACT(1) succeeds, loadACTEnd
      * finishes the load that init began with loadACTBegin.
      */
     public static boolean LoadAct()
    {
    	boolean Result = true;
    	
    	//自動完成此應基本資源表
    	if(Gbd.canvas.loadACT(1))
		{
			Gbd.canvas.loadACTEnd();
		}
		else
			Result = false;
    	return Result;
    }
    
    public final void setMode(int ctrl)
    {
    	CCGame.g_GameMode = ctrl;
    	// Unknown values leave the current scene running; only g_GameMode records them.
    	switch(ctrl)
    	{
	    	case 2://標誌畫面
	        	cLogo.Init();
	        	setObject(cLogo);
	            break;
	
	        case 3://主選單
	        	cMenu.Init();
	        	setObject(cMenu);
	            break;
	            
	        case 4://世界選擇
	        	cWorld.Init();
	        	setObject(cWorld);
	            break;
	            
	        case 5:
	        	cLevel.Init();
	        	setObject(cLevel);
	        	break;
	        case 6:
	        	cRun.Init();
	        	setObject(cRun);
	        	break;
	        case 7:
	        	cRun.Resume();
	        	setObject(cRun);
	        	break;   
		    case 9:
		    	CCSave.UpdataData();
		    	Gbd.app.onExit();
		        break;
        }
    }
    
    public final void setObject(CCObject obj)
    {
        mCurRunObj = obj;
    }

    public final void onDrawFrame()
    {        
        // Delta time comes from CCTimer; CCLevel and CCLogo ignore the value passed in.
        float deltaTime = CCTimer.getDeltaTime();        
        
        if (mCurRunObj != null)
        {        	        	            	
            mCurRunObj.onUpdate(deltaTime);                      
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	return (mCurRunObj != null)?mCurRunObj.onKeyDown(keyCode, event):false;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
    	return (mCurRunObj != null)?mCurRunObj.onKeyUp(keyCode, event):false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	// Touch is always reported as unconsumed, whatever the scene returns.
    	if(mCurRunObj != null)
    		mCurRunObj.onTouchEvent(event); 
    	
    	return false;
    }
    
    @Override
    public void onUpdate(float deltatime)
    {
		if(mCurRunObj != null)
    		mCurRunObj.onUpdate(deltatime); 
    }
    
    private class CCInterfaceListerner implements OnActionCompleted, CanvasDrawListenner
   	{
   		@Override
   		public void fadeInCompleted()
   		{	
   			CCGame.g_IsViewOpen = true;
   			CCGame.g_IsViewDark = false;
   		}
   		
   		/**
   		 * Sets the dark flag that CCLevel.Exit waits on before switching mode, and calls
   		 * CCPUB.closeText(0).
   		 */
   		@Override
   		public void fadeOutCompleted()
   		{
   			CCGame.g_IsViewDark = true;
   			CCGame.g_IsViewOpen = false;
   			CCPUB.closeText(0);
   		}
   		
   		@Override
   		public void onDraw(int type)
   		{
   			// For draw type 8, the canvas is flushed before CCScreenShot.captureScreen runs.
   			if(type == 8)
   			{
   				Gbd.canvas.flush();
   				CCScreenShot.captureScreen();
   			}
   		}
   	}
}
