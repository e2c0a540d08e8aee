/*
 * Drains the shared message queue on each call and turns every message code into sounds, score
 * changes and new visual effects taken from the CCActEff pool. Each branch asks CreatEff for a
 * slot and configures that slot only when the returned index is not -1, so a full pool drops the
 * visual while the branch's sound and score updates still happen. Cases 4, 8, 9 and 10 read the
 * grid row from wParam1 and the column from wParam2. SetParabola gives debris-style effects random
 * flight values. Once the loop ends, the whole queue is cleared.
 */
package com.game.JewelsStar2.PlayAct;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.C_MSG;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Game.CCExec_NoMove;
import com.game.JewelsStar2.Game.CCJewels;
import com.game.JewelsStar2.Game.CCMaze;

public class CCActMsg {
	
	/**
	 * SetParabola uses this as the random bound for indexing all four tables below, so it has to
	 * stay equal to each table's length of 8.
	 */
	private static final int STONETBLMAX = 8;
	
	/**
	 * Every entry in XIncTBL and AngleTBL is nonzero, and every entry in YIncTBL is negative.
	 */
	private static final float XIncTBL[] = {-2.0F,-1.5F,-1.0F,-0.5F,0.5F,1.0F,1.5F,2.0F};
	private static final float YIncTBL[] = {-3.5F,-3.75F,-4.0F,-4.25F,-4.5F,-4.75F,-5.0F,-5.25F};
	private static final float YAdcTBL[] = {0.12F,0.125F,0.13F,0.135F,0.14F,0.145F,0.15F,0.155F};
	private static final float AngleTBL[] = {-8.0F,-6.0F,-4.0F,-2.0F,2.0F,4.0F,6.0F,8.0F};
	
	/**
	 * This is the effect pool that every handler allocates from through CreatEff, and handlers
	 * then configure the new effect through cEff[Idx].
	 */
	CCActEff cActEff;
	
	public CCActMsg(final CCActEff ActEff) {
		this.cActEff = ActEff;
	}
	
	public void MsgLoop() {
		int Msg, wParam1, wParam2;
		int wParam3;
		int cx, cy;
		int MSGCount = CCGameRenderer.cMSG.GetMessageQueueLength();

		// The queue length is read again after each message, so messages appended while the loop
		// runs are handled in the same call, before the final clear.
		for(int i=0;i<MSGCount;i++,MSGCount=CCGameRenderer.cMSG.GetMessageQueueLength()) {
			C_MSG MsgClass = CCGameRenderer.cMSG.GetMessageQueue(i);
			
			Msg = MsgClass.GetMsgMessage();
			wParam1 = MsgClass.GetwParam1();
			wParam2 = MsgClass.GetwParam2();
			wParam3 = MsgClass.GetwParam3();
			cx = MsgClass.GetCursorX();
			cy = MsgClass.GetCursorY();
			
			switch(Msg) {
			case 1 : { 
				// This branch ignores the message's cursor position and places the effect at a
				// random point, offset by 50 in x and by 10 in y.
				cx = CCPUB.Random(380) + 50;
				cy = CCPUB.Random(250) + 10;
				
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffMenuStar);
					// For example, Random(10) returning 3 gives 3/10 + 0.5 = 0.8.
					cActEff.cEff[Idx].mFloat1 = ((float)CCPUB.Random(10))/10.0F + 0.5F;
					cActEff.cEff[Idx].cPlayAct.mScaleX = 0;
					cActEff.cEff[Idx].cPlayAct.mScaleY = 0;
				}
				}
				break;
				
			case 2 : {
				int Idx = cActEff.CreatEff(Msg, -64, 360);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffLevel);
				}
				}
				break;
				
			case 3 : {
				CCMedia.PlaySound(17);
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffScrClr);
					cActEff.cEff[Idx].mInt1 = wParam1;
					// Each of the four values uses its own random index, so rotation, speeds and
					// vertical adjustment are mixed independently rather than taken as a matched
					// set.
					cActEff.cEff[Idx].mFloat1 = CCActEff.RotationTBL[CCPUB.Random(CCActEff.SCRTBLMAX)];
					cActEff.cEff[Idx].cPlayAct.mXInc = CCActEff.ScrXIncTBL[CCPUB.Random(CCActEff.SCRTBLMAX)];
					cActEff.cEff[Idx].cPlayAct.mYInc = CCActEff.ScrYIncTBL[CCPUB.Random(CCActEff.SCRTBLMAX)];
					cActEff.cEff[Idx].cPlayAct.mYAdc = CCActEff.ScrYAdcTBL[CCPUB.Random(CCActEff.SCRTBLMAX)];
					// The horizontal speed is mirrored on a 1 from Random(2).
					if( CCPUB.Random(2) == 1 ) cActEff.cEff[Idx].cPlayAct.mXInc = -cActEff.cEff[Idx].cPlayAct.mXInc;
				}
				}
				break;
				
			case 4 : {
				CCMedia.PlaySound(12);
				cx = CCMaze.getCell_CX(wParam2);
				cy = CCMaze.getCell_CY(wParam1);
				
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffMakeProp);
					// The effect holds a reference to the jewel at row wParam1, column wParam2,
					// which can be null.
					cActEff.cEff[Idx].cJewels = CCMaze.cJewels[wParam1][wParam2];
				}
				}
				break;

			case 5 : {
				CCMedia.PlaySound(7);
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffCLR_H);
					cActEff.cEff[Idx].cPlayAct.mDepth += 2;
					cActEff.cEff[Idx].mInt1 = wParam1;
					cActEff.cEff[Idx].mInt2 = wParam2;
				}
				}
				break;
				
			case 6 : {
				CCMedia.PlaySound(7);
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffCLR_V);
					cActEff.cEff[Idx].cPlayAct.mDepth += 2;
					cActEff.cEff[Idx].mInt1 = wParam1;
					cActEff.cEff[Idx].mInt2 = wParam2;
				}
				}
				break;
				
			case 7 : {
				CCMedia.PlaySound(1);
				CCPUB.setSceneDash();
				
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffBomb);
				}
				}
				break;
				
			case 8 : {
				// Score only counts in game state 5, and an empty cell is skipped so that its
				// m_Type and m_Combo are never read.
				if(CCGame.g_CurState != 5) break;
				if( CCMaze.cJewels[wParam1][wParam2] == null ) break;
				
				int Type = CCMaze.cJewels[wParam1][wParam2].m_Type;
				int Score = CCMaze.cJewels[wParam1][wParam2].m_Combo * 5;
				cy = CCMaze.getCell_CY(wParam1);
				cx = CCMaze.getCell_CX(wParam2);

				// The score is added before an effect is requested, so it counts even when no slot
				// is free. A combo of 3 adds 15.
				CCMaze.m_CurScore += Score;
				
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffScore);
					cActEff.cEff[Idx].mInt1 = Type;
					cActEff.cEff[Idx].mInt2 = Score;
				}
				}
				break;

			case 9 : {
				CCMedia.PlaySound(0);
				cy = CCMaze.getCell_CY(wParam1);
				cx = CCMaze.getCell_CX(wParam2);

				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffBlitz_A);
					cActEff.cEff[Idx].cPlayAct.mDepth += 1;
				}
				}
			// Case 9 has no break, so message 9 also runs this block and creates an EffBlitz_B
			// effect under type 9 at the same cell, one depth level below the base.
			case 10 : {
				cy = CCMaze.getCell_CY(wParam1);
				cx = CCMaze.getCell_CX(wParam2);

				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffBlitz_B);
					cActEff.cEff[Idx].cPlayAct.mDepth -= 1;
				}
				}
				break;
				
			case 11 : {
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffRateStar);
					cActEff.cEff[Idx].cPlayAct.mDepth += 2;
				}
				}
				break;
				
			case 17 : {
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffPrizeTime);
					// fly towards the point (240, 700)
					double Radian = Math.atan2(CCActEff.TIME_TARY - cActEff.cEff[Idx].cPlayAct.mYVal, CCActEff.TIME_TARX - cActEff.cEff[Idx].cPlayAct.mXVal);
					// Each axis speed is truncated to int, so a 45-degree heading gives 8 times
					// cos, about 5.66, which becomes 5.
					cActEff.cEff[Idx].cPlayAct.mXInc = (int)(Math.cos(Radian) * 8.0);
					cActEff.cEff[Idx].cPlayAct.mYInc = (int)(Math.sin(Radian) * 8.0);
				}
				}
				break;
				
			case 18 : {
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCJewels.getJewelsTBL(wParam3));
					cActEff.cEff[Idx].mInt1 = wParam1;
					cActEff.cEff[Idx].cPlayAct.switchCtrl(CCJewels.C_THROW);
					// The throw starts at 1.5 sideways and 10 upward with a 0.5 vertical
					// adjustment, and the side is flipped at random below.
					cActEff.cEff[Idx].cPlayAct.mXInc = 1.5F; 
					cActEff.cEff[Idx].cPlayAct.mYInc = -10.0F;
					cActEff.cEff[Idx].cPlayAct.mYAdc = 0.5F;
					cActEff.cEff[Idx].cPlayAct.mDepth += 1;
					if( CCPUB.Random(2) == 1) cActEff.cEff[Idx].cPlayAct.mXInc = -1.5F;
				}
				}
				break;
				
			case 19 : {
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCJewels.getJewelsTBL(wParam1));
					cActEff.cEff[Idx].cPlayAct.switchCtrl(CCJewels.C_CLEAR2);
				}
				}
				break;
				
			case 22 : {
				CCMedia.PlaySound(14);
				
				int Idx = cActEff.CreatEff(Msg, 240, 400);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffJewelsStarIn);
					cActEff.cEff[Idx].mInt1 = wParam1;
					cActEff.cEff[Idx].mInt2 = wParam2;
					// The effect starts at ten times normal scale.
					cActEff.cEff[Idx].cPlayAct.mScaleX = 10.0F;
					cActEff.cEff[Idx].cPlayAct.mScaleY = 10.0F;
					cActEff.cEff[Idx].cPlayAct.mDepth += 2;
				}
				}
				break;
				
			case 23 : {
				CCMedia.PlaySound(15);
				cx = CCMaze.getCell_CX(wParam1);
				cy = CCMaze.getCell_CY(wParam2);
				
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffJewelsStarOut);
					cActEff.cEff[Idx].cPlayAct.mDepth += 2;
				}
				}
				break;
				
			case 24 : {
				if(CCGame.g_CurState != 5) break;
				
				// A wParam1 of 4 adds 100, and as in case 8 the score is added even when no effect
				// slot is free.
				CCMaze.m_CurScore += wParam1 * 25;
				
				CCMedia.PlaySound(4);
				
				int Idx = cActEff.CreatEff(Msg, 240, 400);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.NodeCombo);
					cActEff.cEff[Idx].cPlayAct.mDepth += 2;
					cActEff.cEff[Idx].mInt1 = wParam1;
				}
				}
				break;
				
			case 31 : {
				if(CCGame.g_CurState != 5) break;
				// Only the first such message acts until m_IsNoMoved is set back to false.
				if(CCExec_NoMove.m_IsNoMoved == true) break;
				
				// The flag is set before SetToSmall, so a repeat message later in the same pass
				// hits the guard above.
				CCExec_NoMove.m_IsNoMoved = true;
				CCExec_NoMove.SetToSmall();
				
				CCMedia.PlaySound(13);

				int Idx = cActEff.CreatEff(Msg, 240, 400);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffNoMoreMove);
					cActEff.cEff[Idx].cPlayAct.mDepth += 1;
					cActEff.cEff[Idx].mInt1 = wParam1;
				}
				}
				break;
				
			case 51 : {
				CCMedia.PlaySound(11);
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffScrLockA);
					cActEff.cEff[Idx].mInt1 = wParam1;
					SetParabola(cActEff.cEff[Idx]);
				}
				// A wParam1 of 1 spawns a second piece tagged 0, and each piece gets its own
				// random arc.
				if( wParam1 == 1 ) {
					Idx = cActEff.CreatEff(Msg, cx, cy);
					if( Idx != -1 ) {
						cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffScrLockA);
						cActEff.cEff[Idx].mInt1 = 0;
						SetParabola(cActEff.cEff[Idx]);
					}
				}
				}
				break;
				
			case 52 : {
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffScrLockB);
				}
				}
				break;
				
			case 53 : {
				CCMedia.PlaySound(10);
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffScrIceA);
				}
				// The loop counts down from SmallIce to 0, so it creates SmallIce + 1 shards, and
				// a draw of 2 yields 3.
				int SmallIce = CCPUB.Random(3);
				for(int n=SmallIce;n>=0;n--) {
					// Shards are created as T_SCRICEB (and T_SCRSTONEB for stone below), not under
					// the incoming Msg.
					Idx = cActEff.CreatEff(CCActEff.T_SCRICEB, cx, cy);
					if( Idx != -1 ) {
						cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffScrIceB);
						cActEff.cEff[Idx].mInt1 = CCPUB.Random(CCActEff.ICEATYPE);
						SetParabola(cActEff.cEff[Idx]);
					}
				}
				}
				break;
				
			case 55 : {
				CCMedia.PlaySound(16);
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffScrStone);
				}
				}
				break;
				
			case 56 : {
				CCMedia.PlaySound(16);
				int Idx = cActEff.CreatEff(Msg, cx, cy);
				if( Idx != -1 ) {
					cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffScrStoneA);
				}
				// As with the ice shards, SmallStone + 1 pieces are created, each with a random
				// mInt1 below STONEBTYPE and its own arc.
				int SmallStone = CCPUB.Random(3);
				for(int n=SmallStone;n>=0;n--) {
					Idx = cActEff.CreatEff(CCActEff.T_SCRSTONEB, cx, cy);
					if( Idx != -1 ) {
						cActEff.cEff[Idx].cPlayAct.setFrameList(CCActTBL.EffScrStoneB);
						cActEff.cEff[Idx].mInt1 = CCPUB.Random(CCActEff.STONEBTYPE);
						SetParabola(cActEff.cEff[Idx]);
					}
				}
				}
				break;
			}
		}
		
		// Every message is cleared here, including those whose code matched no case, so none
		// carries over to the next call.
		CCGameRenderer.cMSG.RemoveAllMsgQueue();
	}
	
	/**
	 * Picks a separate random index for each of the four tables and overwrites any velocity
	 * already set on the effect; mFloat1 receives an AngleTBL entry.
	 */
	private void SetParabola(CCActEff.CCEff cEff) {
		cEff.cPlayAct.mXInc = XIncTBL[CCPUB.Random(STONETBLMAX)];
		cEff.cPlayAct.mYInc = YIncTBL[CCPUB.Random(STONETBLMAX)];
		cEff.cPlayAct.mYAdc = YAdcTBL[CCPUB.Random(STONETBLMAX)];
		cEff.mFloat1 = AngleTBL[CCPUB.Random(STONETBLMAX)];
	}
}
