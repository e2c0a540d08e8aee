/*
 * Fills the jewel grid at level start and reshuffles it when no move is left. InitJewels picks the
 * source: a fixed test table, the help tables, or random types chosen so that no three of a kind
 * line up to the left or upward. The reshuffle walks every swappable cell and swaps it with a
 * random other swappable cell, undoing the swap when cSwapCtrl reports a match at either end. The
 * loops share the fields R, C, Ran_R, Ran_C, Get_R and Get_C instead of locals, so GetRanCell
 * leaves its pick in Get_R and Get_C for Reset_Maze to read.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCPUB;

public class CCExec_Init {

	CCMaze cMaze;

	public CCExec_Init(CCMaze Maze) {
		cMaze = Maze;
		cTempJewels = new CCJewels[CCJewels.MAP_R][CCJewels.MAP_C];
	}

	/**
	 * 设置宝石
	 */
	public void InitJewels(boolean IsNoMove) {
		// When IsNoMove is true, the jewels already on the board are rearranged and no new ones
		// are created.
		if (IsNoMove) {
			InitJewels_NoMove();
		} else {
			if (CCTest.JEWELS_TEST) {
				InitJewels_Test();
			} else if (CCExec_Help.isHelp()) {
				InitJewels_Help();
			} else {
				InitJewels_All();
			}
		}
	}

	private void InitJewels_Test() {
		for (R = CCMaze.m_Beg_R; R < CCMaze.m_Map_R; R++) {
			for (C = CCMaze.m_Beg_C; C < CCMaze.m_Map_C; C++) {
				// A cell gets a jewel only if the screen map marks it valid and not
				// un-initialised; other cells are left as they are.
				if (CCExec_Scr.IsScrValid(R, C)) {
					if (!CCExec_Scr.IsUnInit(R, C)) {
						int Type = CCTest.TestTBL[R][C];
						cMaze.CreatJewels(R, C, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R), Type, CCJewels.C_WAIT);
					}
				}
			}
		}
	}

	private void InitJewels_Help() {
		// With no TypeTBL, no jewel is created at all.
		if (CCExec_Help.TypeTBL != null) {
			for (R = CCMaze.m_Beg_R; R < CCMaze.m_Map_R; R++) {
				for (C = CCMaze.m_Beg_C; C < CCMaze.m_Map_C; C++) {
					if (CCExec_Scr.IsScrValid(R, C)) {
						if (!CCExec_Scr.IsUnInit(R, C)) {
							int Type = CCExec_Help.TypeTBL[R][C];
							cMaze.CreatJewels(R, C, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R), Type, CCJewels.C_WAIT);
							if (CCExec_Help.PropTBL != null) {
								int Prop = CCExec_Help.PropTBL[R][C];
								if (Prop != CCJewels.P_NULL) {
									CCMaze.cJewels[R][C].m_Prop = Prop;
									// P_MAGIC together with T_MAGIC is the pair that setMagic and
									// CCExec_Magic.Run use for a magic jewel.
									if (Prop == CCJewels.P_MAGIC) {
										CCMaze.cJewels[R][C].setJewelsType(CCJewels.T_MAGIC);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private void InitJewels_All() {
		for (R = CCMaze.m_Beg_R; R < CCMaze.m_Map_R; R++) {
			for (C = CCMaze.m_Beg_C; C < CCMaze.m_Map_C; C++) {
				if (CCExec_Scr.IsScrValid(R, C)) {
					if (!CCExec_Scr.IsUnInit(R, C)) {
						// The index starts at a random slot and steps forward cyclically until its
						// type differs from the two cells to the left or the two above. The grid
						// fills top-left first, so only those neighbours exist yet. With
						// m_JewelsMax 5, a rejected Idx 4 becomes (4+1)%5 = 0.
						int Idx = CCPUB.Random(CCMaze.m_JewelsMax);
						for (;;) {
							int Type = cMaze.JewelsTypeTBL[Idx];
							int Type_C1 = CCMaze.getCellType(R, C - 2, false, false);
							int Type_C2 = CCMaze.getCellType(R, C - 1, false, false);
							int Type_R1 = CCMaze.getCellType(R - 2, C, false, false);
							int Type_R2 = CCMaze.getCellType(R - 1, C, false, false);
							if ((Type == Type_C1) && (Type == Type_C2)) {
								Idx++;
								Idx %= CCMaze.m_JewelsMax;
							} else if ((Type == Type_R1) && (Type == Type_R2)) {
								Idx++;
								Idx %= CCMaze.m_JewelsMax;
							} else {
								break;
							}
						}
						if (R < CCMaze.m_Map_R) {
							cMaze.CreatJewels(R, C, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R), cMaze.JewelsTypeTBL[Idx], CCJewels.C_WAIT);
						} else {
							cMaze.CreatJewels(R, C, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R), cMaze.JewelsTypeTBL[Idx], CCJewels.C_WAIT);
						}
					}
				}
			}
		}
	}

	/**
	 * 随机排列
	 */
	public void InitJewels_NoMove() {
		Reset_Maze();
	}

	/**
	 * 宝石重排
	 */
	public static CCJewels[][] cTempJewels;
	private int R;
	private int C;
	private int Ran_R;
	private int Ran_C;
	private int Get_R;
	private int Get_C;

	/**
	 * For each swappable cell, random partners are tried in turn. The first swap that gives
	 * chkSwapResult false at both ends is kept. If GetRanCell finds no other swappable cell, the
	 * cell stays put.
	 */
	private void Reset_Maze() {
		for (R = CCMaze.m_Beg_R; R < CCMaze.m_Map_R; R++) {
			for (C = CCMaze.m_Beg_C; C < CCMaze.m_Map_C; C++) {
				if (IsValidCell(R, C)) {
					// The first call gets a fresh random start; after a rejected swap, IsContinue
					// is true and the start moves on by one cell.
					for (boolean IsContinue = false; GetRanCell(R, C, IsContinue); IsContinue = true) {
						cMaze.SwapCell_B(R, C, Get_R, Get_C);
						boolean Result1 = cMaze.cSwapCtrl.chkSwapResult(R, C);
						boolean Result2 = cMaze.cSwapCtrl.chkSwapResult(Get_R, Get_C);
						if (Result1 || Result2) {
							cMaze.SwapCell_B(R, C, Get_R, Get_C);
							continue;
						} else {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the first swappable cell other than the target, scanning the whole grid from the
	 * start point with wraparound; false only if none exists.
	 */
	private boolean GetRanCell(int Tar_R, int Tar_C, boolean IsContinue) {
		if (!IsContinue) {
			Ran_R = CCPUB.Random(CCJewels.MAP_R);
			Ran_C = CCPUB.Random(CCJewels.MAP_C);
		} else {
			// The start advances column first and wraps into the next row. With MAP_C 8, Ran_C 7
			// becomes 8, then 0, and Ran_R goes up by one.
			Ran_C++;
			if (Ran_C >= CCJewels.MAP_C) {
				Ran_C %= CCJewels.MAP_C;
				Ran_R++;
				if (Ran_R >= CCJewels.MAP_R) {
					Ran_R %= CCJewels.MAP_R;
				}
			}
		}

		for (int R = 0; R < CCJewels.MAP_R; R++) {
			for (int C = 0; C < CCJewels.MAP_C; C++) {
				// Offsets wrap modulo the map size and are then shifted by m_Beg_R and m_Beg_C
				// into maze coordinates. With MAP_R 8, Ran_R 6 and R 3, the row is (6+3)%8 = 1
				// plus m_Beg_R.
				Get_R = (Ran_R + R) % CCJewels.MAP_R + CCMaze.m_Beg_R;
				Get_C = (Ran_C + C) % CCJewels.MAP_C + CCMaze.m_Beg_C;
				if (Get_R != Tar_R || Get_C != Tar_C) {
					if (IsValidCell(Get_R, Get_C)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * A cell is swappable when it holds a jewel whose type is not a no-swap position.
	 */
	private boolean IsValidCell(int row, int col) {
		if (CCMaze.cJewels[row][col] == null) {
			return false;
		} else {
			if (CCJewels.IsNoSwapPos(CCMaze.cJewels[row][col].m_Type)) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * 清除宝石
	 */
	public void ClearJewels(boolean IsNoMove) {
		// Reset starts at row and column 0, not m_Beg. It is skipped for a reshuffle, which reuses
		// the existing jewels.
		if (!IsNoMove) {
			for (R = 0; R < CCMaze.m_Map_R; R++) {
				for (C = 0; C < CCMaze.m_Map_C; C++) {
					cMaze.InitCell(R, C);
				}
			}
		}
	}
}
