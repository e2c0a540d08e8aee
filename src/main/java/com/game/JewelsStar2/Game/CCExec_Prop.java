/*
 * Carries out special-jewel effects. TimeJewels sends three message-17 effects at the cell centre
 * and two diagonal offsets, BombJewels clears a 3x3 block, setClear_V and setClear_H clear a
 * column or a row, and MagicJewels hands the jewel to CCExec_Magic. BombJewels, setClear_V,
 * setClear_H and MagicJewels first set the prop to P_NULL, so it does not fire again, and copy the
 * source jewel's combo onto each cell they clear for scoring. A cell where CCExec_Scr.ClrScrAttr
 * returns true keeps its jewel.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;

public class CCExec_Prop {

	CCMaze cMaze;

	public CCExec_Prop(CCMaze Maze) {
		cMaze = Maze;
	}

	public void TimeJewels(int row, int col) {
		int X = CCMaze.getCell_CX(col);
		int Y = CCMaze.getCell_CY(row);
		int Dly = 0;
		int OffX = 0;
		int OffY = 0;
		CCGameRenderer.cMSG.SendMessage(17, Dly, 0, 0, X + OffX, Y + OffY);
		OffX = 16;
		OffY = -16;
		CCGameRenderer.cMSG.SendMessage(17, Dly, 0, 0, X + OffX, Y + OffY);
		OffX = -16;
		OffY = 16;
		CCGameRenderer.cMSG.SendMessage(17, Dly, 0, 0, X + OffX, Y + OffY);
	}

	public void BombJewels(int row, int col) {
		CCGameRenderer.cMSG.SendMessage(7, 0, 0, 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
		CCMaze.cJewels[row][col].m_Prop = CCJewels.P_NULL;
		CCMaze.cJewels[row][col].m_Flag |= 0x200;
		int Combo = CCMaze.cJewels[row][col].m_Combo;
		CCExec_Score.setJewelsCombo(row, col, Combo);
		BombJewelsSub(row - 1, col - 1, Combo);
		BombJewelsSub(row - 1, col + 0, Combo);
		BombJewelsSub(row - 1, col + 1, Combo);
		BombJewelsSub(row + 0, col - 1, Combo);
		// The centre is included, and its prop is already cleared, so clearing it does not fire
		// the bomb again.
		BombJewelsSub(row + 0, col + 0, Combo);
		BombJewelsSub(row + 0, col + 1, Combo);
		BombJewelsSub(row + 1, col - 1, Combo);
		BombJewelsSub(row + 1, col + 0, Combo);
		BombJewelsSub(row + 1, col + 1, Combo);
	}

	private void BombJewelsSub(int row, int col, int Combo) {
		// The bounds check lets a bomb on an edge or corner skip the neighbours outside the map.
		if (row >= 0 && row < CCMaze.m_Map_R) {
			if (col >= 0 && col < CCMaze.m_Map_C) {
				if (!CCExec_Scr.ClrScrAttr(row, col)) {
					if (chkClrValid(row, col)) {
						CCExec_Score.setJewelsCombo(row, col, Combo);
						CCMaze.SetJewelsClr1(row, col, 0);
					}
				}
			}
		}
	}

	public void setClear_V(int row, int col) {
		CCMaze.cJewels[row][col].m_Prop = CCJewels.P_NULL;
		int Combo = CCMaze.cJewels[row][col].m_Combo;
		CCExec_Score.setJewelsCombo(row, col, Combo);
		for (int R = 0; R < CCMaze.m_Map_R; R++) {
			if (!CCExec_Scr.ClrScrAttr(R, col)) {
				if (chkClrValid(R, col)) {
					CCExec_Score.setJewelsCombo(R, col, Combo);
					CCMaze.SetJewelsClr1(R, col, 0);
				}
			}
		}
		// Message 6 carries the valid top and bottom of the column, from getCellValid_U and
		// getCellValid_D, and the position of the prop cell.
		CCGameRenderer.cMSG.SendMessage(6, cMaze.cScrMap.getCellValid_U(col, 0),
				cMaze.cScrMap.getCellValid_D(col, CCMaze.m_Map_R - 1), 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
	}

	public void setClear_H(int row, int col) {
		CCMaze.cJewels[row][col].m_Prop = CCJewels.P_NULL;
		int Combo = CCMaze.cJewels[row][col].m_Combo;
		CCExec_Score.setJewelsCombo(row, col, Combo);
		for (int C = 0; C < CCMaze.m_Map_C; C++) {
			if (!CCExec_Scr.ClrScrAttr(row, C)) {
				if (chkClrValid(row, C)) {
					CCExec_Score.setJewelsCombo(row, C, Combo);
					CCMaze.SetJewelsClr1(row, C, 0);
				}
			}
		}
		CCGameRenderer.cMSG.SendMessage(5, cMaze.cScrMap.getCellValid_L(row), cMaze.cScrMap.getCellValid_R(row), 0, CCMaze.getCell_CX(col),
				CCMaze.getCell_CY(row));
	}
	
	public void MagicJewels(int row, int col) {
		CCMaze.cJewels[row][col].m_Prop = CCJewels.P_NULL;
		int Combo = CCMaze.cJewels[row][col].m_Combo;
		CCExec_Score.setJewelsCombo(row, col, Combo);
		// If no unclaimed type is found, Type is -1 and setMagicExec leaves the jewel as it is,
		// though its prop is already cleared.
		int Type = cMaze.cMagic.getExecType();
		cMaze.cMagic.setMagicExec(CCMaze.cJewels[row][col], Type);
	}

	/**
	 * A cell can be cleared only if it has a type other than -1 and its ctrl is C_WAIT or
	 * C_CLEAR1.
	 */
	public boolean chkClrValid(int row, int col) {
		boolean IsValid = false;
		int Type = CCMaze.getCellType(row, col, false, false);
		if (Type != -1) {
			int Ctrl = CCMaze.getCellCtrl(row, col);
			// C_CLEAR1 is also the state of a running magic jewel (see setMagicExec), so a bomb or
			// a line clear can still hit it.
			if (Ctrl == CCJewels.C_WAIT) {
				IsValid = true;
			} else if (Ctrl == CCJewels.C_CLEAR1) {
				IsValid = true;
			}
		}
		return IsValid;
	}
}
