/*
 * Runs a fixed pool of up to 120 short-lived visual effects, each a CCEff pairing a CCPlayAct
 * sprite with three int and three float parameters whose meaning depends on its type code.
 * CreatEff takes the first free slot and returns its index, or -1 when none is free. Each frame,
 * Run pumps the CCActMsg message loop and then ExecEff advances every live effect's CCPlayAct,
 * dispatches on mType to a handler, and either frees the slot when the handler sets Isclean or
 * draws the sprite. Most handlers are small state machines on cPlayAct.mCtrl, and several trigger
 * game-wide actions when they finish, such as setting the game state, granting a prize or placing
 * a jewel star. The loop index i is a field shared by Init, CreatEff and ExecEff.
 */
package com.game.JewelsStar2.PlayAct;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCNumActTBL;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCRate;
import com.game.JewelsStar2.Game.CCCondition_Time;
import com.game.JewelsStar2.Game.CCExec_Scene;
import com.game.JewelsStar2.Game.CCExec_Star;
import com.game.JewelsStar2.Game.CCJewels;
import com.game.JewelsStar2.Game.CCMaze;
import com.rabbit.gbd.Gbd;

public class CCActEff {
	/**
	 * TIME_TARY is the Y past which a prize-time effect stops and grants its prize; TIME_SPEED is
	 * its rotation step before delta scaling.
	 */
	public final static float TIME_TARX  = 240;
	public final static float TIME_TARY  = 700;
	public final static float TIME_SPEED = 8;
	
	/**
	 * Type codes dispatched in ExecEff; a code with no case there is freed on its first frame
	 * without being drawn.
	 */
	public final static int T_MENUSTAR  = 1; //菜单上得星星
	public final static int T_LEVEL     = 2; //关卡提示
	public final static int T_SCRCLR    = 3; //消除得星星
	public final static int T_MAKEPROP  = 4; //生成道具
	public final static int T_CLR_H     = 5;
	public final static int T_CLR_V     = 6;
	public final static int T_BOMB      = 7;
	public final static int T_SCORE     = 8;
	public final static int T_BLITZ_A   = 9;  //闪电A
	public final static int T_BLITZ_B   = 10; //闪电B
	public final static int T_RATESTAR  = 11; //星级
	public final static int T_GETSTAR   = 12; //得到星星
	public final static int T_PRIZETIME = 17; //取得时间计时器
	public final static int T_THROW     = 18;
	public final static int T_CLEAR     = 19;

	public final static int T_JEWELSTAR_IN  = 22; //宝石星星飞入星星收集器
	public final static int T_JEWELSTAR_OUT = 23; //宝石星星飞出
	public final static int T_COMBO         = 24; //连击
	public final static int T_NOMOREMOVE    = 31; //没有可移动的项

	public final static int ICEATYPE    = 5;
	public final static int STONEBTYPE  = 4;
	public final static int T_SCRLOCKA  = 51; //掉落消除锁
	public final static int T_SCRLOCKB  = 52; //消除时 锁的消失
	public final static int T_SCRICEA   = 53; //掉落消除冰
	public final static int T_SCRICEB   = 54; //消除时  冰的消失
	public final static int T_SCRSTONE  = 55;
	public final static int T_SCRSTONEA = 56; //生成石头
	public final static int T_SCRSTONEB = 57; //破坏石头

	/**
	 * Four parallel five-entry tables; SCRTBLMAX takes its length from ScrXIncTBL, so all four
	 * must keep the same length for any index below SCRTBLMAX to be valid in each.
	 */
	public final static float[] ScrXIncTBL = new float[]{1,   1.2f, 1.4f, 1.6f, 1.8f};
	public final static float[] ScrYIncTBL = new float[]{-4.5f, -4.75f, -5.0f, -5.25f, -5.5f};
	public final static float[] ScrYAdcTBL = new float[]{0.15f, 0.2f, 0.25f, 0.3f,  0.35f};
	public final static float[] RotationTBL = new float[]{5, 6, 7, 8, 9};
	public final static int SCRTBLMAX   = ScrXIncTBL.length;
	/**
	 * Pool size: types accepted by chkType2 search only slots 0 to 89, while every other type may
	 * also take slots 90 to 119.
	 */
	private final static int EFFMAX = 120;

	/**
	 * Target rotation for the get-star effect; its first phase ends only when mRotation equals
	 * this value exactly.
	 */
	private final float GETSTAR_TARANGLE = 720;
	/**
	 * CLR_HExe picks the row with mCurFrame % 4 and draws columns mInt1 through mInt2, so mInt2
	 * must be at most 7 here and at most 9 in Blitz_VTBL.
	 */
	public final static int[][] Blitz_HTBL = new int[][]{
		{279, 283, 287, 291, 295, 299, 303, 307}, 
		{280, 284, 288, 292, 296, 300, 304, 308}, 
		{281, 285, 289, 293, 297, 301, 305, 309}, 
		{282, 286, 290, 294, 298, 302, 306, 310}};

	public final static int[][] Blitz_VTBL = new int[][]{
		{315, 316, 317, 318, 319, 320, 321, 322, 323, 324}, 
		{325, 326, 327, 328, 329, 330, 331, 332, 333, 334}, 
		{335, 336, 337, 338, 339, 340, 341, 342, 343, 344}, 
		{345, 346, 347, 348, 349, 350, 351, 352, 353, 354}};


	/**
	 * One pool entry: mType selects the handler, and the handler sets Isclean to have the slot
	 * freed at the end of this frame; cJewels, when set, is a jewel the effect follows.
	 */
	public class CCEff{ //一个特效的实例
		int mType   = -1;
		int mInt1   = 0;
		int mInt2   = 0;
		int mInt3   = 0;
		float mFloat1 = 0;
		float mFloat2 = 0;
		float mFloat3 = 0;
		boolean Isclean = false;

		CCJewels  cJewels  = null;
		CCPlayAct cPlayAct = new CCPlayAct();
	}

	CCActMsg cMsg;
	CCEff[] cEff;
	/**
	 * The array starts with every slot null, so a new pool is empty even before Init is called.
	 */
	public CCActEff(){
		cMsg = new CCActMsg(this);
		cEff = new CCEff[EFFMAX];
	}

	/**
	 * Drops every live effect at once, including those that never free themselves, such as a rate
	 * star left in its last phase.
	 */
	public void Init(){
		for (i = 0; i < EFFMAX; i++) {
			cEff[i] = null;
		}
	}

	/**
	 * Messages are processed before effects are advanced and drawn within the same frame.
	 */
	public void Run(){
		cMsg.MsgLoop();
		ExecEff();
	}

	/**
	 * Code reached from ExecEff must not call CreatEff or Init, since either would move this index
	 * and disturb ExecEff's scan; the handlers that loop declare their own local i.
	 */
	private int i;
	/**
	 * First-fit search over the allowed range; a new effect gets depth 4 and its position, and the
	 * caller sets the rest through the returned index. Example: a T_SCORE request with slots 0 to
	 * 89 full returns -1 even if slots 90 to 119 are free.
	 */
	public int CreatEff(int Type, int x, int y){
		int Max = EFFMAX;
		// these types may not use the last 30 slots
		if (chkType2(Type)) {
			Max -= 30;
		}
		
		for (i= 0; i < Max; i++) {
			if (cEff[i] != null) {
				continue;
			}
			cEff[i] = new CCEff();
			cEff[i].mType = Type;
			cEff[i].cPlayAct.mXVal  = x;
			cEff[i].cPlayAct.mYVal  = y;
			cEff[i].cPlayAct.mDepth = 4;
			return i;	
		}
		return -1;
	}

	/**
	 * Any type not listed here, such as T_MENUSTAR or T_COMBO, may use all 120 slots.
	 */
	private boolean chkType2(int Type){
		switch (Type){			
			case T_SCRCLR:    //星星消除特效		
			case T_MAKEPROP:  //生成道具
			case T_CLR_V:
			case T_SCORE:
			case T_BLITZ_B:   //闪电B
			case T_THROW:
			case T_CLEAR:
			case T_SCRLOCKA:  //掉落消除锁A
			case T_SCRLOCKB:  //消除时 锁的消失B
			case T_SCRICEA:   //掉落消除冰A
			case T_SCRICEB:   //消除时  冰的消失B
			case T_SCRSTONE:
			case T_SCRSTONEA: //生成石头A
			case T_SCRSTONEB: //破坏石头B

			return true;
		}		
		return false;
	}

	private void ExecEff(){
		// In game state 6 no effect is advanced or drawn this frame, but every effect keeps its
		// slot.
		if (CCGame.g_CurState == 6) {
			return;
		}
		
		for (i = 0; i < EFFMAX; i++) {
			if (cEff[i] == null) {
				continue;
			}			

			// The animation advances before the handler, so checks such as mIsFrameEnd and
			// mCurFrame see this frame's values.
			cEff[i].cPlayAct.Run();

			switch (cEff[i].mType){
				case T_MENUSTAR:    MenuExe(cEff[i]); break;
				case T_LEVEL:       LevelExe(cEff[i]); break;
				case T_SCRCLR:      ScrClrExe(cEff[i]); break;
				case T_MAKEPROP:    MakePropExe(cEff[i]); break;
				case T_CLR_H:       CLR_HExe(cEff[i]); break;
				case T_CLR_V:       CLR_VExe(cEff[i]); break;
				case T_BOMB:        BombExe(cEff[i]); break;
				case T_SCORE:       ScoreExe(cEff[i]); break;
				case T_BLITZ_A:     Blitz_AExe(cEff[i]); break;
				case T_BLITZ_B:     Blitz_BExe(cEff[i]); break;
				case T_RATESTAR:    RateStarExe(cEff[i]); break;
				case T_GETSTAR:     GetStarExe(cEff[i]); break;
				case T_PRIZETIME:   PrizeTimeExe(cEff[i]); break;
				case T_THROW:       ThrowExe(cEff[i]); break;
				case T_CLEAR:       ClearExe(cEff[i]); break;					
				case T_JEWELSTAR_IN:   JewelStarInExe(cEff[i]); break;
				case T_JEWELSTAR_OUT:  JewelStarOutExe(cEff[i]); break;
				case T_COMBO:          ComboExe(cEff[i]); break;
				case T_NOMOREMOVE:     NoMoreMoveExe(cEff[i]); break;					
				case T_SCRLOCKA:    ScrLockAExe(cEff[i]); break;
				case T_SCRLOCKB:    ScrLockBExe(cEff[i]); break;	
				case T_SCRICEA:     ScrIceAExe(cEff[i]); break;
				case T_SCRICEB:     ScrIceBExe(cEff[i]); break;
				case T_SCRSTONEA:   ScrStoneAExe(cEff[i]); break;
				case T_SCRSTONEB:   ScrStoneBExe(cEff[i]); break;	
				case T_SCRSTONE:    ScrStoneExe(cEff[i]); break;	
			    default:            
				cEff[i].Isclean = true;
				break;
			}

			// An effect finished this frame is freed without a last show.
			if (cEff[i].Isclean) {	
				cEff[i] = null;
			} else {
				cEff[i].cPlayAct.show();
			}			
		}
	}

	/**
	 * Spins all the time; scale grows by 0.01 per delta step up to the peak in mFloat1, then
	 * shrinks to 0 and frees the slot, with Y scale mirroring X.
	 */
	private void MenuExe(CCEff cEff){
		cEff.cPlayAct.mRotation += CCPUB.getDeltaTime_H(8);

		switch (cEff.cPlayAct.mCtrl) {
		case 0:
			cEff.cPlayAct.mScaleX += CCPUB.getDeltaTime_H(0.01f);
			if (cEff.cPlayAct.mScaleX >= cEff.mFloat1) {
				cEff.cPlayAct.switchCtrl(1);
			}

			break;

		case 1:
			cEff.cPlayAct.mScaleX -= CCPUB.getDeltaTime_H(0.01f);
			if (cEff.cPlayAct.mScaleX <= 0.0f) {
				cEff.cPlayAct.mScaleX = 0.0f;
				cEff.Isclean = true;
			}

			break;
		}

		cEff.cPlayAct.mScaleY = cEff.cPlayAct.mScaleX;
	}

	/**
	 * The digits are drawn at 480 minus mXVal, so they slide in from the right, stop once mXVal is
	 * capped at 190 and stay until the animation ends, then slide back; once mXVal drops below -80
	 * the game state is set to 5 and the slot is freed.
	 */
	private void LevelExe(CCEff cEff){
		switch (cEff.cPlayAct.mCtrl) {
		case 0:
			cEff.cPlayAct.mXVal += CCPUB.getDeltaTime_H(18);
			if (cEff.cPlayAct.mXVal > 190){
				cEff.cPlayAct.mXVal = 190;
			}			
			if (cEff.cPlayAct.mIsFrameEnd) {
				cEff.cPlayAct.switchCtrl(1);
			}
			break;

		case 1:
			cEff.cPlayAct.mXVal -= CCPUB.getDeltaTime_H(18);
			if (cEff.cPlayAct.mXVal < -80) {								
				CCPUB.setGameState(5);
				cEff.Isclean = true;
			}
			break;
		}

		// g_GameStage is zero-based. Example: g_GameStage 11 gives Stage 12, so Num1 is 1 and Num2
		// is 2; stage 123 shows only 2 and 3.
		int Stage = CCGame.g_GameStage+1;
		int Num1 = (Stage / 10) % 10;
		int Num2 = (Stage) % 10;
		if (Stage < 10) {
            Num1 = 0;
        }

		Gbd.canvas.writeSprite(CCNumActTBL.LevelNumAct[Num1], 480 - cEff.cPlayAct.mXVal + 0, cEff.cPlayAct.mYVal, cEff.cPlayAct.mDepth);
		Gbd.canvas.writeSprite(CCNumActTBL.LevelNumAct[Num2], 480 - cEff.cPlayAct.mXVal + 40, cEff.cPlayAct.mYVal, cEff.cPlayAct.mDepth);
	}

	/**
	 * The sprite is forced to mInt1 and spun at mFloat1 per delta step; movement comes from
	 * cPlayAct, and the slot is freed once Y passes 850.
	 */
	private void ScrClrExe(CCEff cEff){
		cEff.cPlayAct.mSpriteId = cEff.mInt1;
		cEff.cPlayAct.mRotation += CCPUB.getDeltaTime_H(cEff.mFloat1);
		
		if (cEff.cPlayAct.mYVal > 850) {
			cEff.Isclean = true;
		}
	}

	/**
	 * While cJewels is set the effect tracks that jewel's position each frame.
	 */
	private void MakePropExe(CCEff cEff){
		if (cEff.cJewels != null) {
			cEff.cPlayAct.mXVal = cEff.cJewels.cPlayAct.mXVal;
			cEff.cPlayAct.mYVal = cEff.cJewels.cPlayAct.mYVal;
		}
		
		if (cEff.cPlayAct.mIsFrameEnd) {
			cEff.Isclean = true;
		}
	}

	/**
	 * Pauses via setPauseSCR on every frame it lives. Example: mCurFrame 5 selects row 1, and each
	 * column from mInt1 to mInt2 is drawn at fixed X 234.
	 */
	private void CLR_HExe(CCEff cEff){
		CCPUB.setPauseSCR();

		for (int i = cEff.mInt1; i <=cEff.mInt2; i++) {
			Gbd.canvas.writeSprite(Blitz_HTBL[cEff.cPlayAct.mCurFrame % 4][i], 234, cEff.cPlayAct.mYVal, cEff.cPlayAct.mDepth);
		}

		if (cEff.cPlayAct.mIsFrameEnd) {
			cEff.Isclean = true;
		}
	}

	/**
	 * Same as the horizontal variant, but it draws from Blitz_VTBL at fixed Y 365 and the effect's
	 * X.
	 */
	private void CLR_VExe(CCEff cEff){
		CCPUB.setPauseSCR();

		for (int i = cEff.mInt1; i <= cEff.mInt2; i++) {
			Gbd.canvas.writeSprite(Blitz_VTBL[cEff.cPlayAct.mCurFrame % 4][i], cEff.cPlayAct.mXVal, 365, cEff.cPlayAct.mDepth);
		}

		if (cEff.cPlayAct.mIsFrameEnd) {
			cEff.Isclean = true;
		}
	}

	private void BombExe(CCEff cEff){
		if (cEff.cPlayAct.mIsFrameEnd) {
			cEff.Isclean = true;
		}
	}
	
	/**
	 * Three phases: grow to full size at full alpha, hold until the animation ends, then fade by
	 * 0.05 per step; it drifts up 0.5 per step throughout.
	 */
	private void ScoreExe(CCEff cEff){
		switch (cEff.cPlayAct.mCtrl) {
			case 0:
				cEff.cPlayAct.mScaleY += CCPUB.getDeltaTime_H(0.05f);
				if (cEff.cPlayAct.mScaleY >= 1.0f) {
					cEff.cPlayAct.mScaleY = 1.0f;
					cEff.cPlayAct.switchCtrl(1);
				}
				cEff.cPlayAct.mAlpha = 1.0f;
				break;

			case 1:
				if (cEff.cPlayAct.mIsFrameEnd) {
					cEff.cPlayAct.switchCtrl(2);
				}
				break;

			case 2:
				cEff.cPlayAct.mAlpha -= CCPUB.getDeltaTime_H(0.05f);
				if (cEff.cPlayAct.mAlpha <= 0.0f) {
					cEff.cPlayAct.mAlpha = 0.0f;
					cEff.Isclean = true;
				}
				break;
		}

		cEff.cPlayAct.mScaleX  = cEff.cPlayAct.mScaleY;
		cEff.cPlayAct.mYVal -= CCPUB.getDeltaTime_H(0.5f);
		// mInt1 must be at least 1: Java's % keeps the sign, so 0 would give index -1. Example:
		// mInt1 1 picks entry 0.
		int Type = ((cEff.mInt1 - 1) % CCNumActTBL.ClrScoreTBL.length);
		int MaxNum = 5;
		int Method = 1;
		CCPUB.ShowNumFun(cEff.mInt2, cEff.cPlayAct.mXVal, cEff.cPlayAct.mYVal, (int)(14*cEff.cPlayAct.mScaleY), Method, MaxNum, CCNumActTBL.ClrScoreTBL[Type], cEff.cPlayAct.mDepth, cEff.cPlayAct.mAlpha, cEff.cPlayAct.mScaleY, 1.0f);
	}

	private void Blitz_AExe(CCEff cEff){
		if (cEff.cPlayAct.mIsFrameEnd) {
			cEff.Isclean = true;
		}
	}

	private void Blitz_BExe(CCEff cEff){
		if (cEff.cPlayAct.mIsFrameEnd) {
			cEff.Isclean = true;
		}		
	}

	/**
	 * mFloat1 is the drawn scale: 0 counts as unset and becomes 7, then it shrinks by 0.4 per step
	 * (15 steps) to 1, plays sound 6 and waits for the animation end. Phase 2 has no case, so the
	 * star stays drawn until Init clears the pool.
	 */
	private void RateStarExe(CCEff cEff){
		switch (cEff.cPlayAct.mCtrl) {
			case 0:
				if (cEff.mFloat1 == 0) {
					cEff.mFloat1 = 7;
				} else{
					cEff.mFloat1 -= CCPUB.getDeltaTime_H(0.4f);
					if (cEff.mFloat1 < 1) {
						cEff.mFloat1 = 1;
						cEff.cPlayAct.switchCtrl(1);
						CCMedia.PlaySound(6);
					}
				}
				break;	

			case 1:
				if (cEff.cPlayAct.mIsFrameEnd) {
					cEff.cPlayAct.switchCtrl(2);
				}
				break;
		}

		Gbd.canvas.writeSprite(585, cEff.cPlayAct.mXVal + CCExec_Scene.m_SetOff_X, cEff.cPlayAct.mYVal, cEff.cPlayAct.mDepth + 1, 1, 1, 1, 1, cEff.mFloat1, cEff.mFloat1, 0, false, false);
	}

	/**
	 * Phase 0 holds scale 1.5 while turning toward GETSTAR_TARANGLE; phase 1 grows 0.15 and fades
	 * 0.03 per frame without delta scaling, so from alpha 1 it lasts 34 frames.
	 */
	private void GetStarExe(CCEff cEff){
		switch (cEff.cPlayAct.mCtrl) {
		case 0:
			cEff.cPlayAct.mScaleX = 1.5f;
			cEff.cPlayAct.mScaleY = 1.5f;
			cEff.cPlayAct.mRotation += CCPUB.getOffset(cEff.cPlayAct.mRotation, GETSTAR_TARANGLE, 12);
		 	if (cEff.cPlayAct.mRotation == GETSTAR_TARANGLE) {
				cEff.cPlayAct.switchCtrl(1);
			}
			
			break;

		case 1:
			cEff.cPlayAct.mScaleX += 0.15f;
			cEff.cPlayAct.mScaleY += 0.15f;
			cEff.cPlayAct.mAlpha -= 0.03f;
			if (cEff.cPlayAct.mAlpha <= 0.0f) {
				cEff.cPlayAct.mAlpha = 0.0f;
				cEff.Isclean = true;
			}
			break;
		}
	}

	/**
	 * Freeing the slot right after GetPrize makes sure the prize is granted only once for each
	 * effect.
	 */
	private void PrizeTimeExe(CCEff cEff){
		cEff.cPlayAct.mRotation += CCPUB.getDeltaTime_H(TIME_SPEED);

		if (cEff.cPlayAct.mYVal > TIME_TARY){
			cEff.cPlayAct.mYVal = TIME_TARY;
			CCCondition_Time.GetPrize();
			cEff.Isclean = true;
		}
	}

	/**
	 * Sprite forced to mInt1; freed once Y passes 800.
	 */
	private void ThrowExe(CCEff cEff){
		cEff.cPlayAct.mSpriteId = cEff.mInt1;

		if (cEff.cPlayAct.mYVal > 800){
			cEff.Isclean = true;
		}
	}

	private void ClearExe(CCEff cEff){		
		if (cEff.cPlayAct.mIsFrameEnd) {			
			cEff.Isclean = true;
		}
	}

	/**
	 * Shrinks toward scale 1 while homing on the cell centre from getCell_CX(mInt1) and
	 * getCell_CY(mInt2). Arrival is decided by scale, not position; at that point setJewelsStar
	 * receives the two ints in reversed order (mInt2, mInt1).
	 */
	private void JewelStarInExe(CCEff cEff){
		switch (cEff.cPlayAct.mCtrl) {
		    case 0:
			cEff.cPlayAct.mRotation += CCPUB.getDeltaTime_H(4);
			cEff.cPlayAct.mScaleX -= CCPUB.getDeltaTime_H(0.1f);
			if (cEff.cPlayAct.mScaleX < 1.0f) {
				cEff.cPlayAct.mScaleX = 1.0f;
				CCPUB.setSceneDash();
				CCExec_Star.setJewelsStar(cEff.mInt2, cEff.mInt1);
				cEff.cPlayAct.switchCtrl(1);
			}
			cEff.cPlayAct.mScaleY = cEff.cPlayAct.mScaleX;

			int Tar_X = CCMaze.getCell_CX(cEff.mInt1);
			int Tar_Y = CCMaze.getCell_CY(cEff.mInt2);

			cEff.cPlayAct.mXVal += CCPUB.getOffset(cEff.cPlayAct.mXVal, Tar_X, CCPUB.getDeltaTime_H(5));
			cEff.cPlayAct.mYVal += CCPUB.getOffset(cEff.cPlayAct.mYVal, Tar_Y, CCPUB.getDeltaTime_H(5));
			break;

		case 1:
			if (cEff.cPlayAct.mIsFrameEnd) {
				cEff.Isclean = true;
			}
			break;
		}
	}

	/**
	 * Grows to scale 8 while homing on (240, 400), then keeps growing and fades; at the animation
	 * end it sets state 10 if CCRate.chkCondition holds, otherwise state 7.
	 */
	private void JewelStarOutExe(CCEff cEff){
		switch (cEff.cPlayAct.mCtrl) {
		    case 0:
			cEff.cPlayAct.mRotation += CCPUB.getDeltaTime_H(4);
			cEff.cPlayAct.mScaleX += CCPUB.getDeltaTime_H(0.1f);
			if (cEff.cPlayAct.mScaleX > 8.0f) {
				cEff.cPlayAct.mScaleX = 8.0f;
				cEff.cPlayAct.switchCtrl(1);
			}

			cEff.cPlayAct.mXVal += CCPUB.getOffset(cEff.cPlayAct.mXVal, 240, CCPUB.getDeltaTime_H(5));
			cEff.cPlayAct.mYVal += CCPUB.getOffset(cEff.cPlayAct.mYVal, 400, CCPUB.getDeltaTime_H(5));
			break;

		case 1:
			cEff.cPlayAct.mRotation += CCPUB.getDeltaTime_H(2);
			cEff.cPlayAct.mScaleX += CCPUB.getDeltaTime_H(0.05f);
			cEff.cPlayAct.mAlpha -= CCPUB.getDeltaTime_H(0.021f);
			if (cEff.cPlayAct.mAlpha < 0.0f) {
				cEff.cPlayAct.mAlpha = 0.0f;
			}
			if (cEff.cPlayAct.mIsFrameEnd) {
				if (CCRate.chkCondition()) {
					CCPUB.setGameState(10);
				} else {					
					CCPUB.setGameState(7);
				}
				cEff.Isclean = true;
			}
			break;
		}

		cEff.cPlayAct.mScaleY = cEff.cPlayAct.mScaleX;
	}

	/**
	 * Rises 0.8 per step, swells to 1.5, shrinks back to 1, then fades by 0.02; once alpha drops
	 * below 0 it returns before drawing anything.
	 */
	private void ComboExe(CCEff cEff){
		cEff.cPlayAct.mYVal -= CCPUB.getDeltaTime_H(0.8f);
		
		switch (cEff.cPlayAct.mCtrl) {
		case 0:
			cEff.cPlayAct.mScaleY += CCPUB.getDeltaTime_H(0.04f);
			if (cEff.cPlayAct.mScaleY > 1.5f) {
				cEff.cPlayAct.mScaleY = 1.5f;
				cEff.cPlayAct.switchCtrl(1);
			}			
			break;
			
		case 1:
			cEff.cPlayAct.mScaleY -= CCPUB.getDeltaTime_H(0.04f);
			if (cEff.cPlayAct.mScaleY < 1.0f){
				cEff.cPlayAct.mScaleY = 1.0f;
				cEff.cPlayAct.switchCtrl(2);
			}			
			break;
			
		case 2:
			cEff.cPlayAct.mAlpha -= CCPUB.getDeltaTime_H(0.02f);
			if (cEff.cPlayAct.mAlpha < 0){
				cEff.cPlayAct.mAlpha = 0;
				cEff.Isclean = true;
				return;
			}
			break;
		}
		
		cEff.cPlayAct.mScaleX = cEff.cPlayAct.mScaleY;
		float XVal;
		float YVal;
		float SetOff_X;
		
		
		// Each row is centred by subtracting half its scaled width (140 for the first row, 80 for
		// the second) from mXVal. Example: mInt1 3 shows 5 in the first row and 75 in the second.
		SetOff_X = 140 * cEff.cPlayAct.mScaleY / 2.0f;
		YVal = cEff.cPlayAct.mYVal;
		XVal = cEff.cPlayAct.mXVal + 0*cEff.cPlayAct.mScaleX - SetOff_X;		
		Gbd.canvas.writeSprite(220, XVal, YVal, cEff.cPlayAct.mDepth, 1, 1, 1, cEff.cPlayAct.mAlpha, cEff.cPlayAct.mScaleX, cEff.cPlayAct.mScaleY, 0,false, false);
		
		XVal = cEff.cPlayAct.mXVal + 90*cEff.cPlayAct.mScaleX - SetOff_X;
		Gbd.canvas.writeSprite(221, XVal, YVal, cEff.cPlayAct.mDepth, 1, 1, 1, cEff.cPlayAct.mAlpha, cEff.cPlayAct.mScaleX, cEff.cPlayAct.mScaleY, 0,false, false);
		
		XVal = cEff.cPlayAct.mXVal + 110*cEff.cPlayAct.mScaleX - SetOff_X;
		CCPUB.ShowNumFun(cEff.mInt1+2, XVal, YVal, 20, 1, 1, CCNumActTBL.ComboNumATBL, cEff.cPlayAct.mDepth, cEff.cPlayAct.mAlpha, cEff.cPlayAct.mScaleY, 1);

		
		SetOff_X = 80 * cEff.cPlayAct.mScaleY / 2.0f;
		YVal = cEff.cPlayAct.mYVal + 25*cEff.cPlayAct.mScaleY;
		XVal = cEff.cPlayAct.mXVal + 0*cEff.cPlayAct.mScaleX - SetOff_X;	
		Gbd.canvas.writeSprite(222, XVal, YVal, cEff.cPlayAct.mDepth, 1, 1, 1, cEff.cPlayAct.mAlpha, cEff.cPlayAct.mScaleX, cEff.cPlayAct.mScaleY, 0, false, false);
		
		XVal = cEff.cPlayAct.mXVal + 20*cEff.cPlayAct.mScaleX - SetOff_X;
		CCPUB.ShowNumFun(25*cEff.mInt1, XVal, YVal, 20, 1, 1, CCNumActTBL.ComboNumATBL, cEff.cPlayAct.mDepth, cEff.cPlayAct.mAlpha, cEff.cPlayAct.mScaleY, 1);
	}

	/**
	 * Draws nothing itself; the sprite's Y scale opens from 0 to 1 in 20 delta steps, holds, then
	 * closes, and the slot is freed once the scale goes below 0.
	 */
	private void NoMoreMoveExe(CCEff cEff){
		switch (cEff.cPlayAct.mCtrl) {
		case 0:
			cEff.cPlayAct.mScaleY = 0.0f;
			// mFloat1 is the hold timer, a float so that a frame's step below 1 still counts. The
			// message stays fully open until it reaches 128.
			cEff.mFloat1 = 0;
			cEff.cPlayAct.switchCtrl(1);
			break;
			
		case 1:
			cEff.cPlayAct.mScaleY += CCPUB.getDeltaTime_H(0.05f);
			if (cEff.cPlayAct.mScaleY > 1.0f){
				cEff.cPlayAct.mScaleY = 1.0f;
				cEff.cPlayAct.switchCtrl(2);				
			}
			break;
			
		case 2:
			cEff.mFloat1 += CCPUB.getDeltaTime_H(1);
			if (cEff.mFloat1 >= 128){
				cEff.cPlayAct.switchCtrl(3);
			}
			break;
			
		case 3:
			cEff.cPlayAct.mScaleY -= CCPUB.getDeltaTime_H(0.05f);
			if (cEff.cPlayAct.mScaleY < 0){
				cEff.Isclean = true;
			}
			
			break;
		}

	}

	/**
	 * The sprite comes from the first row of mFrameList at mInt1 + 1, skipping entry 0; rotation
	 * adds mFloat1 per frame without delta scaling, and the slot is freed past Y 850.
	 */
	private void ScrLockAExe(CCEff cEff){
		cEff.cPlayAct.mSpriteId = cEff.cPlayAct.mFrameList[0][cEff.mInt1 + 1];
		cEff.cPlayAct.mRotation += cEff.mFloat1;

		if (cEff.cPlayAct.mYVal > 850) {
			cEff.Isclean = true;
		}
	}

	private void ScrLockBExe(CCEff cEff){
		if (cEff.cPlayAct.mIsFrameEnd) {
			cEff.Isclean = true;
		}
	}

	private void ScrIceAExe(CCEff cEff){
		if (cEff.cPlayAct.mIsFrameEnd) {
			cEff.Isclean = true;
		}
	}

	/**
	 * Same falling-piece pattern as ScrLockAExe.
	 */
	private void ScrIceBExe(CCEff cEff){
		cEff.cPlayAct.mSpriteId = cEff.cPlayAct.mFrameList[0][cEff.mInt1 + 1];
		cEff.cPlayAct.mRotation += cEff.mFloat1;

		if (cEff.cPlayAct.mYVal > 850) {
			cEff.Isclean = true;
		}
	}

	private void ScrStoneAExe(CCEff cEff){
		if (cEff.cPlayAct.mIsFrameEnd) {
			cEff.Isclean = true;
		}
	}

	/**
	 * Same falling-piece pattern as ScrLockAExe.
	 */
	private void ScrStoneBExe(CCEff cEff){
		cEff.cPlayAct.mSpriteId = cEff.cPlayAct.mFrameList[0][cEff.mInt1 + 1];
		cEff.cPlayAct.mRotation += cEff.mFloat1;

		if (cEff.cPlayAct.mYVal > 850) {
			cEff.Isclean = true;
		}
	}

	private void ScrStoneExe(CCEff cEff){		
		if (cEff.cPlayAct.mIsFrameEnd) {
			cEff.Isclean = true;
		}
	}
}
