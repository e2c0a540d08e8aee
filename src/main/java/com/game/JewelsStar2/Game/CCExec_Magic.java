/*
 * Runs magic jewels, each of which clears every waiting jewel of one chosen type, one jewel at a
 * time. setMagicExec arms a T_MAGIC jewel with a type and ctrl C_CLEAR1. Each frame, Run finds
 * such jewels and MagicRun clears one random waiting jewel of that type every MAGIC_ExecDLY. When
 * none is left, the magic either moves to another unclaimed type (if MIsAllClear) or ends.
 * m_MagicExecType is a bitmask of types claimed by running magic, so that two magic jewels pick
 * different types.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Function.CCPUB;

public class CCExec_Magic {

	private int m_MagicExecType;
	public static final int MAGIC_CTRLDLY = 50;
	public static final int MAGIC_ExecDLY = 10;
	public static final int[] PropTBL = {CCJewels.P_CLR_H, CCJewels.P_CLR_V, CCJewels.P_BOMB};
	CCMaze cMaze;

	public CCExec_Magic(CCMaze Maze) {
		cMaze = Maze;
	}

	public void Init() {
		m_MagicExecType = 0;
	}

	public void setMagic(CCJewels cJewels) {
		cJewels.cMagic = new CCMagic();
		cJewels.m_Prop = CCJewels.P_MAGIC;
		cJewels.cPlayAct.mDepth = 2;
	}

	public void Run() {
		for (int R = CCMaze.m_Beg_R; R < CCMaze.m_Map_R; R++) {
			for (int C = CCMaze.m_Beg_C; C < CCMaze.m_Map_C; C++) {
				if (CCMaze.cJewels[R][C] != null) {
					if (CCMaze.cJewels[R][C].cMagic != null) {
						if (CCMaze.cJewels[R][C].m_Type == CCJewels.T_MAGIC) {
							if (CCMaze.cJewels[R][C].m_Ctrl == CCJewels.C_CLEAR1) {
								MagicRun(CCMaze.cJewels[R][C]);
							}
						}
					}
				}
			}
		}
	}

	public void MagicRun(CCJewels cJewels) {
		// These delays are reset to MAGIC_CTRLDLY on every call, so touch, fall and make stay held
		// while any magic jewel runs.
		CCMaze.m_TouchDly = MAGIC_CTRLDLY;
		CCMaze.m_FallDly = MAGIC_CTRLDLY;
		CCMaze.m_MakeDly = MAGIC_CTRLDLY;
		// MDly counts down in frame-scaled time. A new CCMagic starts at 0, so its first call
		// fires at once.
		cJewels.cMagic.MDly -= CCPUB.getDeltaTime_H(1);
		if (cJewels.cMagic.MDly <= 0) {
			cJewels.cMagic.MDly = MAGIC_ExecDLY;
			// Because the scan starts at a random point and wraps, each step clears a jewel at a
			// random place rather than the top-left one first.
			int Ran_R = CCPUB.Random(CCJewels.MAP_R);
			int Ran_C = CCPUB.Random(CCJewels.MAP_C);
			if (cJewels.cMagic.MType == -1) {
				return;
			} else {
				for (int R = 0; R < CCJewels.MAP_R; R++) {
					for (int C = 0; C < CCJewels.MAP_C; C++) {
						int Tar_R = (R + Ran_R) % CCJewels.MAP_R + CCMaze.m_Beg_R;
						int Tar_C = (C + Ran_C) % CCJewels.MAP_C + CCMaze.m_Beg_C;
						if (CCMaze.getCellType(Tar_R, Tar_C, true, false) == cJewels.cMagic.MType) {
							if (CCMaze.getCellCtrl(Tar_R, Tar_C) == CCJewels.C_WAIT) {
								CCMaze.cJewels[Tar_R][Tar_C].m_Flag |= 0x200;
								CCExec_Score.setJewelsCombo(Tar_R, Tar_C, cJewels.m_Combo);
								CCMaze.SetJewelsClr1(Tar_R, Tar_C, 0);
								CCGameRenderer.cMSG.SendMessage(9, Tar_R, Tar_C);
								// Only one jewel is cleared per step; the next waits for MDly to
								// run out again.
								return;
							}
						}
					}
				}
				// No waiting jewel of this type is left. Unless chkAllClear moved on to a new
				// type, Init clears the whole claim mask and the magic ends.
				if (!chkAllClear(cJewels)) {
					Init();
					setMagicEnd(cJewels);
				}
			}
		}
	}

	/**
	 * Only in all-clear mode: this releases the current type and arms the jewel with another
	 * unclaimed one. It returns true only if such a type was found.
	 */
	private boolean chkAllClear(CCJewels cJewels) {
		boolean IsContinue = false;
		if (cJewels.cMagic.MIsAllClear) {
			clrExecType(cJewels.cMagic.MType);
			int Type = getExecType();
			if (Type != -1) {
				setMagicExec(cJewels, Type);
				IsContinue = true;
			}
		}
		return IsContinue;
	}

	/**
	 * Scans from a random start for a waiting jewel whose type bit is free in the mask. With mask
	 * 0b0101, type 2 gives Bit 0b0100, which is claimed, so it is skipped; type 1 gives Bit
	 * 0b0010, which is free, so it is returned.
	 */
	public int getExecType() {
		int row, col;
		int Ran_R = CCPUB.Random(CCJewels.MAP_R);
		int Ran_C = CCPUB.Random(CCJewels.MAP_C);
		for (row = 0; row < CCJewels.MAP_R; row++) {
			for (col = 0; col < CCJewels.MAP_C; col++) {
				int Cur_R = (row + Ran_R) % CCJewels.MAP_R + CCMaze.m_Beg_R;
				int Cur_C = (col + Ran_C) % CCJewels.MAP_C + CCMaze.m_Beg_C;
				int cellType = CCMaze.getCellType(Cur_R, Cur_C, true, false);
				if (cellType != -1) {
					if (CCMaze.getCellCtrl(Cur_R, Cur_C) == CCJewels.C_WAIT) {
						int Bit = 1 << cellType;
						if ((m_MagicExecType & Bit) == 0) {
							return cellType;
						}
					}
				}
			}
		}
		// Returns -1 when every type present with ctrl C_WAIT is already claimed. setMagicExec
		// ignores -1.
		return -1;
	}

	/**
	 * Releases the type and sends message 19 with the type and the jewel's position.
	 */
	public void setMagicEnd(CCJewels cJewels) {
		clrExecType(cJewels.cMagic.MType);
		CCGameRenderer.cMSG.SendMessage(19, cJewels.cMagic.MType, 0, 0, (int) cJewels.getX(), (int) cJewels.getY());
		cJewels.m_Clear1Dly = 0;
		Init();
	}

	public void setMagicExec(CCJewels cJewels, int MagicType) {
		if (MagicType != -1) {
			if (cJewels.m_Type == CCJewels.T_MAGIC) {
				// Run only picks up ctrl C_CLEAR1. The prop is cleared so it does not fire again.
				// Clear1Dly stays at 1000 until setMagicEnd sets it to 0.
				cJewels.m_Ctrl = CCJewels.C_CLEAR1;
				cJewels.m_Prop = CCJewels.P_NULL;
				cJewels.m_Clear1Dly = 1000;
				cJewels.cMagic.MType = MagicType;
				cJewels.m_Combo = CCExec_Combo.getComboCount();
				cJewels.m_Score = CCExec_Score.S_PROP;
				setExecType(MagicType);
			}
		}
	}

	public void clrExecType(int Type) {
		if (Type != -1) {
			int Bit = 1 << Type;
			m_MagicExecType &= ~Bit;
		}
	}

	public void setExecType(int Type) {
		if (Type != -1) {
			int Bit = 1 << Type;
			m_MagicExecType |= Bit;
		}
	}

	/**
	 * Per-jewel magic state. While MType is -1 no type is chosen and MagicRun returns before
	 * clearing anything.
	 */
	public static class CCMagic {

		public int MType;
		public int MDly;
		public int MOldType;
		public boolean MIsAllClear;

		public CCMagic() {
			Init();
		}

		public void Init() {
			MType = -1;
			MDly = 0;
			MOldType = 1;
			MIsAllClear = false;
		}
	}
}
