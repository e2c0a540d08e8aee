/*
 * Models one gem on the board: its type, control state and prop, plus its per-frame animation and
 * effect drawing. Each frame, Run counts the shake down, draws any prop or star overlay, advances
 * the CCPlayAct, then sets visibility, draw offsets and clear delays before the gem is shown.
 * setJewelsType picks the frame table for a type and builds a CCMagic the first time the type
 * becomes T_MAGIC. setJewelsCtrl keeps a clearing gem from going back to fall, wait or swap. The
 * static Is… helpers sort type codes into groups.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.PlayAct.CCActTBL;
import com.game.JewelsStar2.PlayAct.CCPlayAct;
import com.rabbit.gbd.Gbd;

public class CCJewels
{
    // ===========================================================
    // Constants
    // ===========================================================
    public final static int T_NULL        = 0;
    /**
     * T_JEWELBEG is subtracted from m_Type when indexing JewelsBombTBL, so T_JEWELA maps to index
     * 0.
     */
    public final static int T_JEWELA      = 1;
    public final static int T_JEWELB      = 2;
    public final static int T_JEWELC      = 3;
    public final static int T_JEWELD      = 4;
    public final static int T_JEWELE      = 5;
    public final static int T_JEWELF      = 6;
    public final static int T_JEWELG      = 7;
    public final static int T_MAGIC       = 8;
    public final static int T_STAR        = 9;
	public final static int T_GHOST_O     = 12;
	public final static int T_IRON_O      = 13;
	public final static int T_BOMB_O      = 14;
    public final static int T_JEWELMAX    = 6;
    public final static int T_JEWELBEG    = 1;

    public final static int TYPE_BIT      = 0x000000FF;  

    public final static int[] T_JEWELTBL  = { T_JEWELA,T_JEWELB,T_JEWELC,T_JEWELD,T_JEWELE,T_JEWELF,T_JEWELG };

    // 宝石の属性
    public final static int F_CROSS       = 0x00000006;
    public final static int F_CLR_H       = 0x00000002;
    public final static int F_CLR_V       = 0x00000004;   // b2
    public final static int F_CLR_S       = 0x00000008;   // b3: 宝珠效果
    public final static int F_CLR         = 0x0000000E;
    public final static int F_4CLRH       = 0x00000010;   // b4
    public final static int F_4CLRV       = 0x00000020;   // b5
    public final static int F_BOMB        = 0x00000040;   // b6
    public final static int F_MAGIC       = 0x00000080;   // b7
    public final static int F_CLR_4       = 0x00000200;   // b9
	public final static int F_CTRL		  = 0x00000100;   // b8: 操作不可能!?
	public final static int F_ATTR		  = 0x000003F6;

    // SHAKESCALE
    private final int SHAKE_CNT         = 3;
    private final int SHAKE_FRM         = 9;
    private final int SHAKE_END         = 0;
    /**
     * 9 * 3 - 1 = 26, the highest index whose getShake lookup stays on the last table entry (26 /
     * 3 = 8).
     */
    private final int SHAKE_BEG         = SHAKE_FRM * SHAKE_CNT - 1;

    /**
     * Vertical offsets read from the end back to index 0 as m_ShakeIdx counts down, so every shake
     * settles at offset 0.
     */
    private final static int[] SHAKE_TBL = {0, -2, -4, -2, 0, -4, -8, -4, 0};
    
    /**
     * setJewelsCtrl stores these in m_Ctrl; once a gem is in C_CLEAR1 or C_CLEAR2 it can't return
     * to C_FALL through C_SWAP.
     */
    public static final int C_FALL		= 0;			// 落下
    public static final int C_FALL_L	= 1;			// 落下(左移动)
    public static final int C_FALL_R	= 2;			// 落下(右移动)
    public static final int C_WAIT		= 3;			// 待机
    public static final int C_SWAP		= 4;			// 交换
    public static final int C_CLEAR1	= 5;			// 消去(消失前)
    public static final int C_CLEAR2	= 6;			// 消去(消失后)
    public static final int C_THROW		= 7;            // 抛宝石
    

    /**
     * Gives ClrHVEff a pulsing scale of 0.8 + |v mod 0.4 - 0.2|, which stays between 0.8 and 1.0;
     * for example, v = 0.1 gives 0.8 + 0.1 = 0.9.
     */
    public static final float ALPHAAREA       = 0.4f;     // 半透明の割合
    public static final float ALPHAAREA21     = 0.2f;

    // EFF
    private final int EFF_SPD             = 2;

    /**
     * Stored in m_Prop. ShowEff draws an overlay for P_BOMB, P_CLR_H, P_CLR_V and P_TIME.
     * setJewelsType sets P_MAGIC.
     */
    public static final int P_NULL    = 0; // 空
    public static final int P_BOMB    = 1;
    public static final int P_BOMB_O  = 2; // 炸弹
    public static final int P_CLR_H   = 3; // 横向消除
    public static final int P_CLR_V   = 4; // 竖向消除
    public static final int P_MAGIC   = 5; // 四向消除 ? 
    public static final int P_TIME    = 6; // 时间
    
    public final static int[] PrisePropTBL = { P_CLR_H,P_CLR_V,P_TIME };
    
    // タイプ　宝石
    public final static int ACT_NORMAL    = 0;
    public final static int ACT_BOMB      = 1;
    public final static int ACT_CLR_H     = 2;
    public final static int ACT_CLR_V     = 3;
    public final static int ACT_BRIGHT    = 4;
    public final static int[] ACTTBL          = {
        -1,
        23,
        24,
        25,
        26,
        27,
        28,
        29
    };

    /**
     * Indexed by m_Type - T_JEWELBEG. The six entries cover T_JEWELA to T_JEWELF.
     */
    public final static int[][] JewelsBombTBL   = {
        CCActTBL.JewelsBomb_ATBL,
        CCActTBL.JewelsBomb_BTBL,
        CCActTBL.JewelsBomb_CTBL,
        CCActTBL.JewelsBomb_DTBL,
        CCActTBL.JewelsBomb_ETBL,
        CCActTBL.JewelsBomb_FTBL
    };

    // 宝石
    public final static int MAP_R = 10;
    public final static int MAP_C = 8;

    // ===========================================================
    // Fields
    // ===========================================================
    public int m_Type;                             // 种类
    public int m_Ctrl;                             // 状态控制
    public int m_Prop;                             // 道具 0：空 / 1：5消 / 2：十字消除 / 3：横向消除 / 4：竖向消除 / 5：四向消除表演
    public float m_Rotation;                            // 旋转用
    /**
     * Counts down from SHAKE_BEG to 0. getShake turns it into a Y offset.
     */
    public int m_ShakeIdx;                         // 摇晃
    /**
     * Only decreases while in C_CLEAR1 and is clamped at 0.
     */
    public int m_Clear1Dly;                        // 消去　延时
    /**
     * Builds up while in C_CLEAR2; once past 16 it sets m_IsCleared. Nothing in this class resets
     * it.
     */
    public float m_Clear2Dly;                        // 消去　延时
    public int m_Score;                            // 得分
    public int m_Combo;                            // COMBO数
    public int m_Countdown;                        // 倒数
    public int m_Flag;                                  // 特殊标识 
    public int m_NoMovedCtrl;                      // 消去触发用（不可动的range）
    public int m_NoMovedDly;                       // 消去触发用（不可动的range）
    public boolean m_IsCleared;                         // 消去结束
    
    /**
     * Holds the gem's base position (mXVal/mYVal), scale, rotation and depth; every draw in this
     * class reads them.
     */
    public CCPlayAct cPlayAct;                          // ACT
    /**
     * Built only once, the first time the type becomes T_MAGIC. A later type change leaves it in
     * place.
     */
    public CCExec_Magic.CCMagic cMagic;                             // 宝石 对四边宝石的消去
    
    /**
     * Clock-hand angles for the P_TIME overlay. They only go down, and Java's % keeps them
     * negative, so -361 % 360 gives -1.
     */
    public float m_Time_S;
    public float m_Time_M;
    
    
    // EFF
    private float mClrHVVar;
    
    /**
     * x and y become the act's base position; Type sets both m_Type and the frame table.
     */
    public CCJewels(final int x,final int y,final int Type,final int Ctrl)
    {
        m_Flag          = 0;
        m_Type          = Type;
        m_Ctrl          = Ctrl;
        m_Prop          = P_NULL;
        m_ShakeIdx      = 0;
        m_Clear1Dly      = 0;
        m_Clear2Dly      = 0;
        m_Score         = CCExec_Score.S_CLR_3;
        m_Combo         = 1;
        m_Countdown     = 0;
        m_NoMovedCtrl   = CCExec_NoMove.ZOOM_NORMAL;
        m_NoMovedDly     = 0;
        m_IsCleared     = false;

        cPlayAct        = new CCPlayAct();
        cMagic          = null;

        if(cPlayAct!=null){
            cPlayAct.mXVal  = x;
            cPlayAct.mYVal  = y;
            cPlayAct.mDepth = 1;
            // Must come after mDepth = 1, because a T_MAGIC type raises the depth to 2 here.
            setJewelsType(Type);
        }
    }
    
    /** 
	 * <!-- 實時更新 -->
	 * @param :
	 * @return : 
	 */
    public void Run()
    {
    	// ActControl runs after cPlayAct.Run and before show, so the visibility and offsets it
    	// sets take effect in this frame's draw.
    	Shake();
        ShowEff();
        cPlayAct.Run();
        ActControl();
        cPlayAct.show();
    }

    private void ActControl(){
    	// Visibility starts as true each frame and is turned off again below when the state calls
    	// for it.
    	cPlayAct.mIsVisible = true;
		
		// In any game state other than 5 the gem is hidden and no clear delays move forward.
		if (CCGame.g_CurState != 5) {
			cPlayAct.mIsVisible = false;
			return;
		}

    	cPlayAct.mSetOffX = CCGame.g_SceneDash_X + CCExec_Scr.m_Pull_X;
    	// The scene dash offset goes into the act's draw offset only. getX and getY add the pull
    	// and the shake but not the dash.
    	cPlayAct.mSetOffY = CCGame.g_SceneDash_Y + getShake();
    	
    	switch ( m_Ctrl) {
			case CCJewels.C_CLEAR1: {
				// In this state the gem stays visible while the delay runs out.
				m_Clear1Dly -= CCPUB.getDeltaTime_H(1);
				if ( m_Clear1Dly < 0 ) { m_Clear1Dly = 0;}
			}
				break;
				
			case CCJewels.C_CLEAR2: {
				// In this state the gem is hidden; after more than 16 accumulated delay units,
				// m_IsCleared marks it as finished.
				cPlayAct.mIsVisible = false;
				m_Clear2Dly += CCPUB.getDeltaTime_H(1);
				if ( m_Clear2Dly > 16 ) { m_IsCleared = true;}
			}
				break;
		}
    }
    /** 
	 * <!-- X座標 -->
	 * @param :
	 * @return : 
	 */
    public float getX()
    {	
    	return cPlayAct.mXVal + CCExec_Scr.m_Pull_X;
    }
    
    /** 
	 * <!-- Y座標 -->
	 * @param :
	 * @return : 
	 */
    public float getY()
    {
    	return cPlayAct.mYVal + getShake();
    }

    /** 
	 * <!-- 種類変更 -->
	 * @param :Type
	 * @return : 
	 */
    public void setJewelsType(final int Type)
    {
        // Any prop is dropped on every type change, so re-typing a gem clears its bomb or line
        // effect.
        m_Prop            = P_NULL;
        m_Type            = Type;

        int[][] ActTBL = getJewelsTBL(Type);
        cPlayAct.setFrameList(ActTBL);

        // The cMagic == null check means a gem set to T_MAGIC twice keeps its first CCMagic; depth
        // 2 draws it above depth-1 gems.
        if(Type==T_MAGIC && cMagic==null)
        {
        // 宝石 对四边宝石的消去

        	cMagic = new CCExec_Magic.CCMagic();
        	m_Prop      = P_MAGIC;
        	cPlayAct.mDepth	= 2;		// 位置覆盖
		}
    }
    
    /**
	 * <!-- 种类对应的ACT表 -->
	 * @param :Type
	 * @return : 
     */
    public static int[][] getJewelsTBL(final int Type){

    	// Types without their own table, such as T_GHOST_O, T_IRON_O and T_BOMB_O, fall back to
    	// NodeJewelA.
    	int[][] tbl;
    	
    	switch(Type){
        case T_JEWELA:
        	tbl = CCActTBL.NodeJewelA;
            break;
        case T_JEWELB:
        	tbl = CCActTBL.NodeJewelB;
            break;
        case T_JEWELC:
        	tbl = CCActTBL.NodeJewelC;
            break;
        case T_JEWELD:
        	tbl = CCActTBL.NodeJewelD;
            break;
        case T_JEWELE:
        	tbl = CCActTBL.NodeJewelE;
            break;
        case T_JEWELF:
        	tbl = CCActTBL.NodeJewelF;
            break;
        case T_JEWELG:
        	tbl = CCActTBL.NodeJewelG;
            break;
        case T_MAGIC:
        	tbl = CCActTBL.NodeMagic;
            break;
        case T_STAR:
        	tbl = CCActTBL.NodeStar;
            break;
        default:
        	tbl = CCActTBL.NodeJewelA;
            break;
    	}
    	
    	return tbl;
    }
    
    /** 
	 * <!-- 状态变更 -->
	 * @param :Ctrl
	 * @return : 
	 */
    public void setJewelsCtrl(final int Ctrl)
    {
        // Example: with m_Ctrl = C_CLEAR1, a call with C_SWAP is ignored, while a call with
        // C_CLEAR2 is stored and sent on to the act.
        if((m_Ctrl==C_CLEAR1||m_Ctrl==C_CLEAR2)&&(Ctrl==C_FALL||Ctrl==C_FALL_L||Ctrl==C_FALL_R||Ctrl==C_WAIT||Ctrl==C_SWAP))
        {
            // 消去中は落下・待机・交换に戻さない
        }
        else
        {
            m_Ctrl = Ctrl;

            // Of all the states, only C_CLEAR2 is sent on to the animation.
            if(m_Ctrl==C_CLEAR2){
                cPlayAct.switchCtrl(Ctrl);
            }
        }
    }

    public boolean isFall(){
        // True for straight falling and waiting only; C_FALL_L and C_FALL_R return false.
        return m_Ctrl==C_FALL || m_Ctrl==C_WAIT;
    }

    // 震动事件
    private void Shake()
    {
    	m_ShakeIdx -= CCPUB.getDeltaTime_H(1);
    	
    	// The clamp keeps the index non-negative. In Java a negative value % 9 stays negative and
    	// would index outside SHAKE_TBL.
    	if ( m_ShakeIdx < 0 ) { m_ShakeIdx = 0;}
    }
    
    public void setShake()
    {
    	m_ShakeIdx = SHAKE_BEG;
    }
    
    public void EndShake()
    {
    	// Index 0 reads SHAKE_TBL[0] = 0, so the offset drops to zero at once.
    	m_ShakeIdx = 0;
    }
    
    private int getShake()
    {
    	// Each entry is held for 3 index units. For example, 26 / 3 = 8 gives SHAKE_TBL[8] = 0, 23
    	// / 3 = 7 gives -4, and 17 / 3 = 5 gives -4.
    	return (SHAKE_TBL[(m_ShakeIdx / SHAKE_CNT) % SHAKE_FRM]);
    }

    // EFF表示
    private void ShowEff()
    {
    	// Each helper checks its own condition, so more than one overlay can be drawn in the same
    	// frame.
    	ClrHVEff();		// 四向消除增加移植 十字消除?
        BombEff();		// 炸弹EFF(終わりの部分)
        StarEff();		// 星星的EFF
        PrizeTime();
    }
    
    private void ClrHVEff(){
    	
    	// 消去中そのものはエフェクトあっても発動しないので
    	if ( m_Ctrl != C_CLEAR2 ) {
	    	mClrHVVar += CCPUB.getDeltaTime_H(0.01f);
	        float Scale = 0.8f + Math.abs(mClrHVVar % ALPHAAREA - ALPHAAREA21);
	        // When the act is scaled away from 1, the overlay uses the act's scale instead of the
	        // pulse so it matches the gem's size.
	        if (cPlayAct.mScaleX != 1) {
	            Scale = cPlayAct.mScaleX;
	        }

	        if ( m_Prop == P_CLR_H ) { CCPlayAct.ShowAct(CCActTBL.Clr_HEffTBL, this.getX(), this.getY(), 2,
					1, 1, 1, 1, Scale, Scale, cPlayAct.mRotation, false, false);}
			if ( m_Prop == P_CLR_V ) { CCPlayAct.ShowAct(CCActTBL.Clr_VEffTBL, this.getX(), this.getY(), 2,
					1, 1, 1, 1, Scale, Scale, cPlayAct.mRotation, false, false);}
		}
    }

    // 炸弹EFF(終わりの部分)
    private void BombEff(){
        if(m_Ctrl==C_CLEAR2){
            return;
        }

        if(m_Prop == P_BOMB)
        {
			// Drawn with the act's current scale and rotation so the bomb overlay follows the gem.
			CCPlayAct.ShowAct(JewelsBombTBL[m_Type-T_JEWELBEG], this.getX(), this.getY(), 2,
					1, 1, 1, 1, cPlayAct.mScaleX, cPlayAct.mScaleY, cPlayAct.mRotation, false, false);
        }
    }
    
    /**
	 * <!-- 星星EFF -->
	 * @param :
	 * @return : 
	 */
    private void StarEff()
    {
		// Depends only on the type, so it is drawn in every control state, at depth 1 where the
		// other overlays use 2.
		if ( m_Type == T_STAR) {
			
			CCPlayAct.ShowAct(CCActTBL.JewelsStarTBL, this.getX(), this.getY(), 1,
					1, 1, 1, 1, cPlayAct.mScaleX, cPlayAct.mScaleY, cPlayAct.mRotation, false, false);
		}
	}
    
    private void PrizeTime(){
    	if ( m_Prop == P_TIME) {
    		// EFF
    		CCPlayAct.ShowAct(CCActTBL.TimeTBL, this.getX(), this.getY(), 2,
					1, 1, 1, 1, cPlayAct.mScaleX, cPlayAct.mScaleY, 0, false, false);
			// Moves 6 degrees per call with no delta-time scaling and no wrap, unlike m_Time_S and
			// m_Time_M.
			m_Rotation  -= 6;
			Gbd.canvas.writeSprite(681, this.getX(), this.getY(), 2,
					1, 1, 1, 1, cPlayAct.mScaleX, cPlayAct.mScaleY,m_Rotation, false, false);	// 指針（中）
			Gbd.canvas.writeSprite(678, this.getX(), this.getY(), 2,
					1, 1, 1, 1, cPlayAct.mScaleX, cPlayAct.mScaleY,0, false, false);	// 文字盤

			// With steps of 1.5 and 0.5, this hand turns three times as fast as the m_Time_M hand.
			m_Time_S -= CCPUB.getDeltaTime_H(1.5f);
			m_Time_S %= 360;
			Gbd.canvas.writeSprite(679, this.getX(), this.getY(), 2,
					1, 1, 1, 1, cPlayAct.mScaleX, cPlayAct.mScaleY,m_Time_S, false, false);	// 指針（小）

			m_Time_M -= CCPUB.getDeltaTime_H(0.5f);
			m_Time_M %= 360;
			Gbd.canvas.writeSprite(680, this.getX(), this.getY(), 2,
					1, 1, 1, 1, cPlayAct.mScaleX, cPlayAct.mScaleY,m_Time_M, false, false);	// 指針（小）
		}
	}

    public static boolean IsNormalType(int type) {
    	
    	// True only for the seven T_JEWELA to T_JEWELG codes.
    	boolean isNormalType = false;
    	
		switch ( type ) {
			case CCJewels.T_JEWELA:
			case CCJewels.T_JEWELB:
			case CCJewels.T_JEWELC:
			case CCJewels.T_JEWELD:
			case CCJewels.T_JEWELE:
			case CCJewels.T_JEWELF:
			case CCJewels.T_JEWELG: {
				isNormalType = true;
			}
				break;
		}
		
		return isNormalType;
	}
    
    /** 
	 * <!-- 非通常宝石 -->
	 * @param :
	 * @return : 
	 */
    public static boolean IsNoMatch(int type) {
    	
    	boolean isNoMatch = false;
    	
		// T_MAGIC, T_STAR, T_GHOST_O and T_IRON_O give true; T_BOMB_O and every other code give
		// false.
		switch ( type ) {
			case CCJewels.T_MAGIC:
			case CCJewels.T_STAR:
			case CCJewels.T_GHOST_O:
			case CCJewels.T_IRON_O:
			{
				isNoMatch = true;
			}
				break;
		}
		
		return isNoMatch;
	}

    // 消去できない種類かどうか
    public static boolean IsNoClr(int type) {
    	
    	boolean isNoClr = false;
    	
		// Only T_STAR gives true.
		switch ( type ) {
			case CCJewels.T_STAR: {		// 冒星星
				isNoClr = true;
			}
				break;
		}
		
		return isNoClr;
	}
    
    /** 
	 * <!-- 自分で動けない種類 -->
	 * @param :
	 * @return : 
	 */
    public static boolean IsNoCtrl(int type) {
    	
    	boolean isNoCtrl = false;
    	
		// Only T_GHOST_O gives true.
		switch ( type ) {
			case CCJewels.T_GHOST_O: {
				isNoCtrl = true;
			}
				break;
		}
		
		return isNoCtrl;
	}
    
    /** 
	 * <!-- SWAPできない種類 -->
	 * @param :
	 * @return : 
	 */
    public static boolean IsNoSwapPos(int type) {
    	
    	boolean isNoSwapPos = false;
    	
		// Only T_STAR gives true, so a star is both impossible to clear and impossible to swap.
		switch ( type ) {
			case CCJewels.T_STAR: {
				isNoSwapPos = true;
			}
				break;
		}
		
		return isNoSwapPos;
	}
    
    /** 
	 * <!-- 障碍物 -->
	 * @param :
	 * @return : 
	 */
    public static boolean IsObstacle(int type) {
    	boolean isObstacle = false;
    	
		// T_IRON_O and T_BOMB_O give true; T_GHOST_O does not.
		switch ( type ) {
			case CCJewels.T_IRON_O  :
			case CCJewels.T_BOMB_O	: {
				isObstacle = true;
			}
				break;
		}
		
		return isObstacle;
	}
    
    /** 
	 * <!-- 是否道具 -->
	 * @param :
	 * @return : 
	 */
    public static boolean IsProp(int type) {
    	boolean isProp = false;
    	
		// T_JEWELA, T_JEWELC, T_JEWELD and T_JEWELE give true; T_JEWELB, T_JEWELF, T_JEWELG and
		// every other code give false.
		switch ( type ) {
			case CCJewels.T_JEWELA  :
			case CCJewels.T_JEWELC : 
			case CCJewels.T_JEWELD	:
			case CCJewels.T_JEWELE	:	{
				isProp = true;
			}
				break;
		}
		
		return isProp;
	}
}
