/*
 * Holds score constants and spreads a cross-clear score to matching jewels. setCrossScore gives
 * the centre jewel S_CROSS and, in each of the four directions, walks up to two cells through
 * setCrossScoreSub. That method copies S_CROSS and the centre's combo onto a neighbour of the same
 * type flagged for that direction. The second cell is tried only when the first matched.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCPUB;

public class CCExec_Score {
	public static final int S_PROP					= 50;
	public static final int S_CLR_3					= 10;
	public static final int S_CLR_4					= 20;
	public static final int S_CLR_5					= 40;
	public static final int S_CROSS					= 30;
	public static final int S_SCORE_LV				= 5;

	public static void setJewelsCombo(int R, int C, int Combo){
		if (R>=0 && R<CCMaze.m_Map_R && C>=0 && C<CCMaze.m_Map_C)
			if (CCMaze.cJewels[R][C] != null)
				CCMaze.cJewels[R][C].m_Combo = Combo;
	}

	public static void setCrossScore(int R, int C){
		// The centre cell is read without bounds or null checks, so the caller must pass a cell
		// that holds a jewel.
		CCMaze.cJewels[R][C].m_Score = S_CROSS;
		int Type = CCMaze.cJewels[R][C].m_Type;
		int Combo = CCMaze.cJewels[R][C].m_Combo;
		if (setCrossScoreSub(Type, Combo, CCJewels.F_CLR_V, R - 1, 	C)) 
			setCrossScoreSub(Type, Combo, CCJewels.F_CLR_V, R - 2, 	C);
		if (setCrossScoreSub(Type, Combo, CCJewels.F_CLR_V, R + 1, C)) 
			setCrossScoreSub(Type, Combo, CCJewels.F_CLR_V, R + 2, C);
		if (setCrossScoreSub(Type, Combo, CCJewels.F_CLR_H, R, 	C - 1)) 
			setCrossScoreSub(Type, Combo, CCJewels.F_CLR_H, R, 	C - 2);
		if (setCrossScoreSub(Type, Combo, CCJewels.F_CLR_H, R, 	C + 1)) 
			setCrossScoreSub(Type, Combo, CCJewels.F_CLR_H, R, 	C + 2);
	}

	/**
	 * A neighbour counts only if it has the same type and bit Dire set in its flag: F_CLR_V
	 * vertical, F_CLR_H horizontal.
	 */
	public static boolean setCrossScoreSub(int Type, int Combo, int Dire, int R, int C){
		if (R<0 || R>=CCMaze.m_Map_R || C<0 || C>=CCMaze.m_Map_C)
			return false;
		if (CCMaze.cJewels[R][C] == null || CCMaze.cJewels[R][C].m_Type != Type)
			return false;
		if (CCPUB.chkBit(CCMaze.cJewels[R][C].m_Flag, Dire)){
			CCMaze.cJewels[R][C].m_Score = S_CROSS;
			CCMaze.cJewels[R][C].m_Combo = Combo;
			return true;
		}
		return false;
	}
}
