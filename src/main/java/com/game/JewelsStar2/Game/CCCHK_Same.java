/*
 * Scans the board for runs of three or more same-type waiting jewels, first along each row and
 * then down each column, and marks them for clearing with direction flags. Search_Fun walks a run
 * recursively through the shared m_Search_* fields, extending it with Next_Pos. As the recursion
 * unwinds, every cell of the run sees its final length in m_Search_Count. The first cell of a run
 * adds a combo, and runs of four, runs of five or more, and crossings get a special flag (F_BOMB
 * or F_MAGIC) that also calls CCExec_RanBlitz.
 */
package com.game.JewelsStar2.Game;

public class CCCHK_Same {
	private final static int SEARCH_H = 7;
	private final static int SEARCH_V = 8;
	private final static int FLAG_H = 0x02;
	private final static int FLAG_V = 0x04;
	private final static int FLAG_VH = FLAG_V | FLAG_H; // 交叉
	/**
	 * When a run contains jewels carrying this bit, those jewels, not the run's first cell,
	 * receive the special flag.
	 */
	private final static int FLAG_SAMEALL = 0x100;
	private final static int MATCH_MINCOUNT = 3;
	private final static int MATCH_MINBLITZ = 4;
	private final static int MATCH_MINMORPHING = 5;

	CCMaze cMaze;
	private int m_Combo;
	private int m_Search_R, m_Search_C;
	private int m_Search_Dire;
	private int m_Search_Type;
	private int m_Search_Count;
	/**
	 * Flags gathered over the current run: FLAG_VH if any cell already belongs to a run in the
	 * other direction, FLAG_SAMEALL if any cell carries that bit.
	 */
	private int m_Flag;

	public CCCHK_Same(CCMaze Maze) {
		cMaze = Maze;
	}

	public void Main() {
		JwewlsCheck();
	}

	private void JwewlsCheck() {
		// The SEARCH_H pass steps along columns within a row, and SEARCH_V steps down rows. V runs
		// second so chkFlag can see the H flags and spot crossings.
		m_Search_Dire = SEARCH_H;
		for (m_Search_R = CCMaze.m_Beg_R; m_Search_R < CCMaze.m_Map_R; m_Search_R++)
			for (m_Search_C = CCMaze.m_Beg_C; m_Search_C < CCMaze.m_Map_C; m_Search_C++) {
				m_Flag = 0;
				m_Search_Count = 0;
				m_Search_Type = -1;
				Search_Fun();
			}

		m_Search_Dire = SEARCH_V;
		for (m_Search_C = CCMaze.m_Beg_C; m_Search_C < CCMaze.m_Map_C; m_Search_C++)
			for (m_Search_R = CCMaze.m_Beg_R; m_Search_R < CCMaze.m_Map_R; m_Search_R++) {
				m_Flag = 0;
				m_Search_Count = 0;
				m_Search_Type = -1;
				Search_Fun();
			}
	}

	/**
	 * Trace for a row of types A A A B: the outer loop calls at column 0, and the recursion counts
	 * columns 0, 1 and 2 up to 3. Column 3 mismatches, so Prev_Pos steps back to 2. Unwinding,
	 * columns 2, 1 and 0 each see a count of 3 and get FLAG_H, but only column 0 (Count 0) adds
	 * the combo. The outer loop's ++ then resumes at column 3.
	 */
	private void Search_Fun() {
		int row = m_Search_R;
		int col = m_Search_C;
		// Count is the run length before this cell, so 0 marks the run's first cell.
		int Count = m_Search_Count;
		int Type = getJewelsType(m_Search_R, m_Search_C);

		if (CCJewels.IsNoMatch(Type))
			return;
		if (m_Search_Type == -1)
			m_Search_Type = Type;
		if (Type == -1)
			return;
		// Prev_Pos undoes the step into the mismatching cell, so the outer loop's increment makes
		// that cell the start of the next run instead of skipping it.
		if (m_Search_Type != Type) {
			Prev_Pos();
			return;
		}
		if (CCMaze.getCellCtrl(m_Search_R, m_Search_C) != CCJewels.C_WAIT)
			return;

		m_Search_Count++;
		chkFlag(m_Search_R, m_Search_C);

		// After this returns, m_Search_Count holds the whole run's length, seen by every recursion
		// level.
		if (Next_Pos())
			Search_Fun();

		if (m_Search_Count >= MATCH_MINCOUNT) {
			setClearFlag(row, col);

			// A run crossing a run in the other direction is not scored again as a separate combo.
			if ((m_Flag & FLAG_VH) != FLAG_VH) {
				m_Combo = CCExec_Combo.getComboCount();
				CCExec_Score.setJewelsCombo(row, col, m_Combo);
				if (Count == 0)
					cMaze.cCombo.AddCombo();
			}

			int Prop = CCMaze.cJewels[row][col].m_Prop;
			// Cells with m_Prop P_BOMB, P_CLR_H, P_CLR_V or P_MAGIC are still marked for clearing but
			// never get a new special flag.
			if (Prop == CCJewels.P_BOMB || Prop == CCJewels.P_CLR_H
					|| Prop == CCJewels.P_CLR_V || Prop == CCJewels.P_MAGIC) {
				return;
			}

			// If the run has a FLAG_SAMEALL cell, only such cells get the flag; otherwise only the
			// first cell does.
			if (m_Search_Count >= MATCH_MINMORPHING) {
				if ((m_Flag & FLAG_SAMEALL) == FLAG_SAMEALL) {
					if ((CCMaze.cJewels[row][col].m_Flag & FLAG_SAMEALL) == FLAG_SAMEALL) {
						setJewelsProp(row, col, CCJewels.F_MAGIC);
					}
				}
				else
				{
					if (Count == 0) {
						setJewelsProp(row, col, CCJewels.F_MAGIC);
					}
				}
			}
			else if (m_Search_Count == MATCH_MINBLITZ) {
				if ((m_Flag & FLAG_SAMEALL) == FLAG_SAMEALL) {
					if ((CCMaze.cJewels[row][col].m_Flag & FLAG_SAMEALL) == FLAG_SAMEALL) {
						setJewelsProp(row, col, CCJewels.F_BOMB);
					}
				}
				else
				{
					if (Count == 0) {
						setJewelsProp(row, col, CCJewels.F_BOMB);
					}
				}
			}
			else if ((m_Flag & FLAG_VH) == FLAG_VH) {
				if ((CCMaze.cJewels[row][col].m_Flag & FLAG_VH) == FLAG_VH) {
					setJewelsProp(row, col, CCJewels.F_MAGIC);
				}
			}
		}
	}

	private void setJewelsProp(int row, int col, int Flag) {
		CCMaze.cJewels[row][col].m_Flag |= Flag;
		if (Flag == CCJewels.F_MAGIC) {
			CCExec_RanBlitz.setMakeRanThunder(2);
		}
		if (Flag == CCJewels.F_BOMB) {
			CCExec_RanBlitz.setMakeRanThunder(1);
		}
	}

	/**
	 * Unlike CCCHK_Hint's version, this returns types that IsNoMatch rejects; Search_Fun filters
	 * those out itself.
	 */
	public int getJewelsType(int row, int col) {
		int JewelsType = CCMaze.getCellType(row, col, true, false);
		if (JewelsType != -1) {
			if (CCMaze.cJewels[row][col].m_Ctrl == CCJewels.C_WAIT)
				return CCMaze.cJewels[row][col].m_Type;
		}
		return -1;
	}

	private void chkFlag(int row, int col) {
		if (m_Search_Dire == SEARCH_H)
			if ((CCMaze.cJewels[row][col].m_Flag & FLAG_V) == FLAG_V)
				m_Flag |= FLAG_VH;
		if (m_Search_Dire == SEARCH_V)
			if ((CCMaze.cJewels[row][col].m_Flag & FLAG_H) == FLAG_H)
				m_Flag |= FLAG_VH;
		if ((CCMaze.cJewels[row][col].m_Flag & FLAG_SAMEALL) == FLAG_SAMEALL)
			m_Flag |= FLAG_SAMEALL;
	}

	private void setClearFlag(int row, int col) {
		if (m_Search_Dire == SEARCH_H)
			CCMaze.cJewels[row][col].m_Flag |= FLAG_H;
		if (m_Search_Dire == SEARCH_V)
			CCMaze.cJewels[row][col].m_Flag |= FLAG_V;
	}

	/**
	 * Returns false at the last column or row, which ends the run.
	 */
	private boolean Next_Pos() {
		if (m_Search_Dire == SEARCH_H
				&& m_Search_C < (CCMaze.m_Map_C - 1)) {
			++m_Search_C;
			return true;
		}
		if (m_Search_Dire == SEARCH_V
				&& m_Search_R < (CCMaze.m_Map_R - 1)) {
			++m_Search_R;

			return true;
		}
		return false;
	}

	private boolean Prev_Pos() {
		if (m_Search_Dire == SEARCH_H && m_Search_C >= 1) {
			--m_Search_C;
			return true;
		}
		if (m_Search_Dire == SEARCH_V && m_Search_R >= 1) {
			--m_Search_R;
			return true;
		}
		return false;
	}
}
