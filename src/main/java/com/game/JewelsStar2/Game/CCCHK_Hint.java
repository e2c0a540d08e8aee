/*
 * Finds a swap that would make a match and, once the board has been idle long enough, wobbles the
 * two jewels of that swap as a hint. Each Main call runs three steps in order: CHKCondition drops
 * the hint whenever the board is not settled or a hinted cell changes, CHKHint searches once
 * CHKDLY of time has built up, and ShowHint rotates both jewels once SHOWDLY is reached.
 * m_HintChkDly is the shared timer; init zeroes it and straightens the hinted jewels, so any
 * disturbance restarts the wait. ExecHint and setHelpHint push the timer to SHOWDLY so a hint
 * shows at once.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCPUB;

public class CCCHK_Hint {
	/**
	 * Both delays are in the units that CCPUB.getDeltaTime_H adds to the timer: 60 before
	 * searching, 300 before showing.
	 */
	private final int CHKDLY = 1 * 60;
	private final int SHOWDLY = 5 * 60;
	/**
	 * Half-width of the wobble cycle, so HintAngle swings between -16 and +16.
	 */
	private final float ANGLE_AREA = 64 * 0.5f;
	private final float ANGLE_SPEED = 1.2f;

	private boolean m_isHint;
	/**
	 * Scratch neighbour state that CHKCell refills for each candidate cell. L, R, U and D are
	 * column-1, column+1, row-1 and row+1; the suffix 2 means two steps away.
	 */
	private boolean Lock_L1, Lock_R1, Lock_U1, Lock_D1;
	private int Type_L1, Type_R1, Type_U1, Type_D1;
	private int Type_L2, Type_R2, Type_U2, Type_D2;
	/**
	 * The two cells of the hinted swap, or -1 when no hint is held.
	 */
	private int m_R1, m_C1;
	private int m_R2, m_C2;
	private float m_HintChkDly;
	private float m_Angle, m_Count_A;
	CCMaze cMaze;

	public CCCHK_Hint(CCMaze Maze) {
		cMaze = Maze;
	}

	public void init() {
		// Straightens the old hint jewels before their indices are dropped; the -1 guards skip
		// this when no hint was recorded.
		if (m_R1 != -1 && m_C1 != -1)
			if (CCMaze.cJewels[m_R1][m_C1] != null)
				CCMaze.cJewels[m_R1][m_C1].cPlayAct.mRotation = 0.0f;

		if (m_R2 != -1 && m_C2 != -1)
			if (CCMaze.cJewels[m_R2][m_C2] != null)
				CCMaze.cJewels[m_R2][m_C2].cPlayAct.mRotation = 0.0f;

		m_isHint = false;
		m_HintChkDly = 0;
		// Starting at 16 makes the first HintAngle value |16 - 32| - 16 = 0, so the wobble starts
		// upright.
		m_Count_A = 16.0f;
		m_R1 = -1;
		m_C1 = -1;
		m_R2 = -1;
		m_C2 = -1;
	}

	public void Main() {
		CHKCondition();
		CHKHint();
		ShowHint();

		// Capped at SHOWDLY, so the timer stops growing once the hint is visible.
		if (m_HintChkDly < SHOWDLY)
			m_HintChkDly += CCPUB.getDeltaTime_H(1);
	}

	private void CHKCondition() {
		if (!CCMaze.IsAllWaiting() || !CCMaze.IsRun() || CCExec_NoMove.m_IsNoMoved) {
			init();
		}

		// This check runs after the first reset, which clears m_isHint, so the indices used here
		// are never -1.
		if (m_isHint) {
			if (CCMaze.cJewels[m_R1][m_C1] == null) {
				init();
			} else if (CCMaze.cJewels[m_R2][m_C2] == null) {
				init();
			} else if (!CCExec_Scr.IsScrNoCtrl(m_R1, m_C1)) {
				init();
			} else if (!CCExec_Scr.IsScrNoCtrl(m_R2, m_C2)) {
				init();
			}
		}
	}

	private void CHKHint() {
		if (!m_isHint && m_HintChkDly >= CHKDLY) {
			if (!IsHint())
				if (CCGame.g_CurState == 5)
					CCGameRenderer.cMSG.SendMessage(31, 0, 0);
		}
	}

	private boolean IsHint() {
		// A random start offset, wrapped with modulo, spreads hints across the board. For example,
		// if MAP_R were 8 and Ran_R were 5, rows would be visited as 5, 6, 7, 0, 1 and so on
		// before m_Beg_R is added.
		int Ran_R = CCPUB.Random(CCJewels.MAP_R);
		int Ran_C = CCPUB.Random(CCJewels.MAP_C);
		int Cur_R, Cur_C;

		for (int row = 0; row < CCJewels.MAP_R; row++)
			for (int col = 0; col < CCJewels.MAP_C; col++) {
				Cur_R = (row + Ran_R) % CCJewels.MAP_R + CCMaze.m_Beg_R;
				Cur_C = (col + Ran_C) % CCJewels.MAP_C + CCMaze.m_Beg_C;
				if (CHKCell(Cur_R, Cur_C))
					return true;
			}

		return false;
	}

	private boolean CHKCell(int row, int col) {
		int Type;

		// A cell that getCellType reports as -1 cannot take part in a hint.
		Type = CCMaze.getCellType(row, col, true, true);
		if (Type == -1)
			return false;
		Lock_L1 = IsScrLock(row, col - 1);
		Lock_R1 = IsScrLock(row, col + 1);
		Lock_U1 = IsScrLock(row - 1, col);
		Lock_D1 = IsScrLock(row + 1, col);
		Type_L1 = getJewelsType(row, col - 1);
		Type_R1 = getJewelsType(row, col + 1);
		Type_U1 = getJewelsType(row - 1, col);
		Type_D1 = getJewelsType(row + 1, col);
		Type_L2 = getJewelsType(row, col - 2);
		Type_R2 = getJewelsType(row, col + 2);
		Type_U2 = getJewelsType(row - 2, col);
		Type_D2 = getJewelsType(row + 2, col);

		// a magic jewel (T_MAGIC) can be swapped with any matchable, unlocked neighbour
		if (Type == CCJewels.T_MAGIC) {
			if (Type_L1 != -1 && !Lock_L1) {
				RecordCell(row, col, row, col - 1);
				return true;
			}
			if (Type_R1 != -1 && !Lock_R1) {
				RecordCell(row, col, row, col + 1);
				return true;
			}
			if (Type_U1 != -1 && !Lock_U1) {
				RecordCell(row, col, row - 1, col);
				return true;
			}
			if (Type_D1 != -1 && !Lock_D1) {
				RecordCell(row, col, row + 1, col);
				return true;
			}
		}
		// Covers the case where the jewel moved into this cell completes a line through it. For
		// example, if left, right and up are all type 3, swapping with the cell above puts a 3
		// here and makes a horizontal triple. Only the moved neighbour's lock is checked.
		if (Type_L1 != -1 && Type_L1 == Type_R1 && Type_L1 == Type_U1 && !Lock_U1) {
			RecordCell(row, col, row - 1, col);
			return true;
		} else if (Type_L1 != -1 && Type_L1 == Type_R1 && Type_L1 == Type_D1 && !Lock_D1) {
			RecordCell(row, col, row + 1, col);
			return true;
		} else if (Type_U1 != -1 && Type_U1 == Type_D1 && Type_U1 == Type_L1 && !Lock_L1) {
			RecordCell(row, col, row, col - 1);
			return true;
		} else if (Type_U1 != -1 && Type_U1 == Type_D1 && Type_U1 == Type_R1 && !Lock_R1) {
			RecordCell(row, col, row, col + 1);
			return true;
		} else {
			// Two of a kind in a row on one side: any other neighbour of the same type, swapped
			// into this cell, makes three in a line with them.
			if ((Type_L1 == Type_L2) && Type_L1 != -1) {
				if ((Type_L1 == Type_R1) && !Lock_R1) {
					RecordCell(row, col, row, col + 1);
					return true;
				}
				if (Type_L1 == Type_U1 && !Lock_U1) {
					RecordCell(row, col, row - 1, col);
					return true;
				}
				if (Type_L1 == Type_D1 && !Lock_D1) {
					RecordCell(row, col, row + 1, col);
					return true;
				}
			}
			if ((Type_R1 == Type_R2) && Type_R1 != -1) {
				if ((Type_R1 == Type_L1) && !Lock_L1) {
					RecordCell(row, col, row, col - 1);
					return true;
				}
				if (Type_R1 == Type_U1 && !Lock_U1) {
					RecordCell(row, col, row - 1, col);
					return true;
				}
				if (Type_R1 == Type_D1 && !Lock_D1) {
					RecordCell(row, col, row + 1, col);
					return true;
				}
			}
			if ((Type_U1 == Type_U2) && Type_U1 != -1) {
				if ((Type_U1 == Type_D1) && !Lock_D1) {
					RecordCell(row, col, row + 1, col);
					return true;
				}
				if (Type_U1 == Type_L1 && !Lock_L1) {
					RecordCell(row, col, row, col - 1);
					return true;
				}
				if (Type_U1 == Type_R1 && !Lock_R1) {
					RecordCell(row, col, row, col + 1);
					return true;
				}
			}
			if ((Type_D1 == Type_D2) && Type_D1 != -1) {
				if ((Type_D1 == Type_U1) && !Lock_U1) {
					RecordCell(row, col, row - 1, col);
					return true;
				} else if (Type_D1 == Type_L1 && !Lock_L1) {
					RecordCell(row, col, row, col - 1);
					return true;
				} else if (Type_D1 == Type_R1 && !Lock_R1) {
					RecordCell(row, col, row, col + 1);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same as setHelpHint, but the timer is left running.
	 */
	public void RecordCell(int R1, int C1, int R2, int C2) {
		m_isHint = true;
		m_R1 = R1;
		m_C1 = C1;
		m_R2 = R2;
		m_C2 = C2;
	}

	/**
	 * Records a pair chosen by the caller and skips both waits.
	 */
	public void setHelpHint(int R1, int C1, int R2, int C2) {
		m_isHint = true;
		m_R1 = R1;
		m_C1 = C1;
		m_R2 = R2;
		m_C2 = C2;
		m_HintChkDly = CHKDLY;
		m_HintChkDly = SHOWDLY;
	}

	/**
	 * Returns -1 for empty cells, for cells whose m_Ctrl is not C_WAIT, and for types
	 * CCJewels.IsNoMatch rejects. The != -1 guards in CHKCell keep two such cells from counting as
	 * a match.
	 */
	private int getJewelsType(int row, int col) {
		int JewelsType = CCMaze.getCellType(row, col, true, false);
		if (JewelsType == -1)
			return -1;
		if (CCMaze.cJewels[row][col].m_Ctrl != CCJewels.C_WAIT)
			return -1;
		if (CCJewels.IsNoMatch(JewelsType))
			return -1;
		else
			return JewelsType;
	}

	/**
	 * Positions outside the map count as locked, so a swap is never suggested past the board edge.
	 */
	public boolean IsScrLock(int Row, int Col) {
		if (Row < 0 || Row >= CCMaze.m_Map_R)
			return true;
		if (Col < 0 || Col >= CCMaze.m_Map_C)
			return true;
		if (CCExec_Scr.IsScrLock(Row, Col))
			return true;
		else
			return false;
	}

	private void ShowHint() {
		// Only draws the hint; the timer keeps a found hint hidden until SHOWDLY is reached.
		if (m_isHint && m_HintChkDly >= SHOWDLY) {
			HintAngle();
			CCMaze.cJewels[m_R1][m_C1].cPlayAct.mRotation = m_Angle;
			CCMaze.cJewels[m_R2][m_C2].cPlayAct.mRotation = m_Angle;
		}
	}

	private void HintAngle() {
		// Triangle wave over m_Count_A: 0 gives +16, 32 gives -16 and 48 gives 0, repeating every
		// 64.
		m_Angle = Math.abs(m_Count_A % (ANGLE_AREA * 2.0f) - ANGLE_AREA) - (ANGLE_AREA * 0.5f);
		m_Count_A += CCPUB.getDeltaTime_H(ANGLE_SPEED);
	}

	/**
	 * Forces immediate display; if no hint is held it searches now, and any pair found shows on
	 * the next ShowHint.
	 */
	public void ExecHint() {
		m_HintChkDly = CHKDLY;
		m_HintChkDly = SHOWDLY;
		if (!m_isHint)
			IsHint();
	}
}
