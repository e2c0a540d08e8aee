/*
 * Holds up to BUFFMAX (3) obstacle generators in a static array shared by all instances. Each
 * generator has a type and a delay range. Each MakeObstacle call counts every generator down, and
 * one whose counter drops below 0 turns the given cell into its type and draws a new counter.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCPUB;

public class CCExec_Obstacle {

	CCMaze cMaze;

	public CCExec_Obstacle(CCMaze Maze) {
		cMaze = Maze;
		cObstacle = new CCObstacle[BUFFMAX];
	}

	public void Init() {
		m_Idx = 0;
		for (i = 0; i < BUFFMAX; i++) {
			cObstacle[i] = null;
		}
	}

	public void setObstacle(int Type, int Dly1, int Dly2) {
		if (Type != 0) {
			cObstacle[m_Idx] = new CCObstacle();
			cObstacle[m_Idx].Type = Type;
			cObstacle[m_Idx].Dly1 = Dly1;
			cObstacle[m_Idx].Dly2 = Dly2;
			// The counter is Dly1 plus Random(Dly2 - Dly1); for example, Dly1 3 and Dly2 7 give 3
			// plus Random(4).
			cObstacle[m_Idx].Count = CCPUB.Random(Dly2 - Dly1) + Dly1;
			m_Idx++;
		}
	}

	public void Run() {}

	static CCObstacle[] cObstacle;
	private static final int BUFFMAX = 3;
	private static int m_Idx;
	private static int i;

	public class CCObstacle {

		int Type;
		int Dly1;
		int Dly2;
		int Count;
	}

	public void MakeObstacle(int Type, int row, int col) {
		for (i = 0; i < BUFFMAX; i++) {
			if (cObstacle[i] != null) {
				// Pre-decrement, so a counter at 0 fires on this call. Several generators can fire
				// in one call; the last one to fire sets the cell's type.
				if (--cObstacle[i].Count < 0) {
					cObstacle[i].Count = CCPUB.Random(cObstacle[i].Dly2 - cObstacle[i].Dly1) + cObstacle[i].Dly1;
					CCMaze.cJewels[row][col].setJewelsType(cObstacle[i].Type);
				}
			}
		}
	}
}
