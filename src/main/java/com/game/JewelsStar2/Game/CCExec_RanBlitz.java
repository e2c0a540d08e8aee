/*
 * Picks cells for random lightning strikes on the maze, at most one per 32 calls of Run while a
 * static counter set by setMakeRanThunder stays positive. Each strike tries unopened screen cells
 * first, then cells below the star in its column, then any cell. Each scan starts at a random
 * offset, wraps around, and stops at the first cell setBlitz_S clears, then sends message 9 with
 * that cell.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Function.CCPUB;

public class CCExec_RanBlitz {
	private static final int MAKERANTHUNDER_S = 32;
	private static int m_MakeRanThunder, R, C;
	CCMaze cMaze;
	public CCExec_RanBlitz(CCMaze Maze){
		cMaze = Maze;
	}
	public void Init(){
		m_MakeRanThunder = -1;
	}
	public void Run(){
		// A strike fires when the value before the decrement is a multiple of 32; Init sets -1, so
		// Num=2 gives 64, strikes fire at 64 and 32, and the count then runs down to 0 and stops.
		if (m_MakeRanThunder > 0 && m_MakeRanThunder-- % MAKERANTHUNDER_S == 0){
			if (!CCMaze.m_IsAllOpened){
				int Ran_R, Ran_C;
				Ran_R = CCPUB.Random(CCMaze.m_Map_R);
				Ran_C = CCPUB.Random(CCMaze.m_Map_C);
				for (R = 0 ; R < CCMaze.m_Map_R ; R++)
					for (C = 0 ; C < CCMaze.m_Map_C ; C++){
						int Cur_R = (R + Ran_R) % CCMaze.m_Map_R;
						int Cur_C = (C + Ran_C) % CCMaze.m_Map_C;
						if (!cMaze.cScrMap.IsOpened(Cur_R, Cur_C))
							if (setBlitz_S(Cur_R, Cur_C)){
								CCGameRenderer.cMSG.SendMessage(9, Cur_R, Cur_C);
								return;
							}
					}
			}
			if (cMaze.cStar.m_IsStarMake){
				int Mod = (CCMaze.m_Map_R - (cMaze.cStar.m_Star_R + 1));
				int Ran_R = CCPUB.Random(Mod);
				for (R = cMaze.cStar.m_Star_R + 1 ; R < CCMaze.m_Map_R ; R++){
					// Ran_R %= Mod keeps the offset inside the Mod rows below the star, so each of
					// those rows is tried once, starting from a random one.
					Ran_R %= Mod;
					int Cur_R = cMaze.cStar.m_Star_R + 1 + Ran_R;
					int Cur_C = cMaze.cStar.m_Star_C;
					if (setBlitz_S(Cur_R, Cur_C)){
						CCGameRenderer.cMSG.SendMessage(9, Cur_R, Cur_C);
						return;
					}
					Ran_R++;
				}
			}
			int Ran_R = CCPUB.Random(CCMaze.m_Map_R);
			int Ran_C = CCPUB.Random(CCMaze.m_Map_C);
			for (R = 0 ; R < CCMaze.m_Map_R ; R++)
				for (C = 0 ; C < CCMaze.m_Map_C ; C++){
					int Cur_R = (R + Ran_R) % CCMaze.m_Map_R;
					int Cur_C = (C + Ran_C) % CCMaze.m_Map_C;
					if (setBlitz_S(Cur_R, Cur_C)){
						CCGameRenderer.cMSG.SendMessage(9, Cur_R, Cur_C);
						return;
					}
				}
		}
	}
	public static void setMakeRanThunder(int Num){
		CCExec_Scr.ReSetNullClr();
		m_MakeRanThunder += Num * MAKERANTHUNDER_S + 1;
	}
	/**
	 * True if a screen attribute was cleared, or if a jewel with m_Ctrl C_WAIT was cleared.
	 */
	private boolean setBlitz_S(int R, int C){
		if (CCExec_Scr.ClrScrAttr(R, C)) return true;
		if (CCMaze.cJewels[R][C] == null) return false;
		if (CCMaze.cJewels[R][C].m_Ctrl != CCJewels.C_WAIT) return false;
		CCMaze.SetJewelsClr1(R, C, 0);
		return true;
	}
}
