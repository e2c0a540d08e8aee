/*
 * Animates the board reshuffle when no move is left. SetToSmall sets every jewel to shrink, with a
 * start delay staggered by row. While m_IsNoMoved is set, Run blocks touch, make and fall and
 * steps each jewel through NoMoveCtrlSub. Once every jewel reaches scale 0, the grid is reshuffled
 * through cInit.InitJewels_NoMove and SetToBig grows the jewels back while they spin. Their
 * rotation then settles on a whole turn, and the flag clears when all of them are back to
 * ZOOM_NORMAL.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCPUB;

public class CCExec_NoMove {

	CCMaze cMaze;
	CCJewels cJewels;

	public CCExec_NoMove(CCMaze Maze) {
		cMaze = Maze;
	}

	public void Init() {
		m_IsNoMoved = false;
	}
	
	public void Run() {
		if (m_IsNoMoved) {
			CCMaze.m_IsTouch = false;
			CCMaze.m_IsMake = false;
			CCMaze.m_IsFall = false;
			NoMoveCtrl();
		}
	}

	public void NoMoveCtrl() {
		int Count = 0;
		int NorCount = 0;
		int SmallCount = 0;
		for (R = CCMaze.m_Beg_R; R < CCMaze.m_Map_R; R++) {
			for (C = CCMaze.m_Beg_C; C < CCMaze.m_Map_C; C++) {
				if (CCMaze.cJewels[R][C] != null) {
					Count++;
					NoMoveCtrlSub(R, C);
					if (CCMaze.cJewels[R][C].m_NoMovedCtrl == ZOOM_NORMAL) {
						NorCount++;
					}
					if (CCMaze.cJewels[R][C].m_NoMovedCtrl == ZOOM_SMALL) {
						if (CCMaze.cJewels[R][C].cPlayAct.mScaleX == 0) {
							SmallCount++;
						}
					}
				}
			}
		}
		// Every jewel has finished shrinking, so the reshuffle happens while nothing is visible.
		if (Count == SmallCount) {
			cMaze.cInit.InitJewels_NoMove();
			SetToBig();
		}
		if (Count == NorCount) {
			m_IsNoMoved = false;
		}
	}

	public void NoMoveCtrlSub(int row, int col) {
		cJewels = CCMaze.cJewels[row][col];
		switch (cJewels.m_NoMovedCtrl) {
		case ZOOM_NORMAL:
			cJewels.m_NoMovedDly = 0;
			break;
		case ZOOM_SMALL:
			if (cJewels.m_NoMovedDly > 0) {
				cJewels.m_NoMovedDly -= CCPUB.getDeltaTime_H(1);
				return;
			} else {
				cJewels.cPlayAct.mRotation += CCPUB.getDeltaTime_H(NOMOVE_ANGLE);
				cJewels.cPlayAct.mScaleX -= CCPUB.getDeltaTime_H(NOMOVE_SCALE);
				// The clamp lets the mScaleX == 0 test in NoMoveCtrl match exactly.
				if (cJewels.cPlayAct.mScaleX < 0) {
					cJewels.cPlayAct.mScaleX = 0;
				}
			}
			break;
		case ZOOM_LARGE:
			if (cJewels.m_NoMovedDly > 0) {
				cJewels.m_NoMovedDly -= CCPUB.getDeltaTime_H(1);
				return;
			} else {
				cJewels.cPlayAct.mRotation += CCPUB.getDeltaTime_H(NOMOVE_ANGLE);
				cJewels.cPlayAct.mScaleX += CCPUB.getDeltaTime_H(NOMOVE_SCALE);
				if (cJewels.cPlayAct.mScaleX >= 1) {
					cJewels.cPlayAct.mScaleX = 1;
					cJewels.m_NoMovedCtrl = ZOOM_RESTORE;
				}
			}
			break;
		case ZOOM_RESTORE:
			cJewels.cPlayAct.mScaleX = 1;
			// Rotation keeps moving until it lands on a multiple of 360, then resets to 0 and the
			// jewel returns to normal.
			cJewels.cPlayAct.mRotation += CCPUB.getOffset(cJewels.cPlayAct.mRotation % 360, 360.0, CCPUB.getDeltaTime_H(NOMOVE_ANGLE));
			if (cJewels.cPlayAct.mRotation % 360 == 0) {
				cJewels.cPlayAct.mRotation = 0;
				cJewels.m_NoMovedCtrl = ZOOM_NORMAL;
			}
			break;
		}
		// Keeps the scale uniform in both directions.
		cJewels.cPlayAct.mScaleY = cJewels.cPlayAct.mScaleX;
	}

	public static void SetToSmall() {
		for (R = CCMaze.m_Beg_R; R < CCMaze.m_Map_R; R++) {
			for (C = CCMaze.m_Beg_C; C < CCMaze.m_Map_C; C++) {
				if (CCMaze.cJewels[R][C] != null) {
					CCMaze.cJewels[R][C].m_NoMovedCtrl = ZOOM_SMALL;
					// Lower rows wait longer: row 2 waits 2*4+32 = 40. SetToBig uses the same
					// stagger without the 32.
					CCMaze.cJewels[R][C].m_NoMovedDly = (R * 4) + 32;
				}
			}
		}
	}

	public static void SetToBig() {
		for (R = CCMaze.m_Beg_R; R < CCMaze.m_Map_R; R++) {
			for (C = CCMaze.m_Beg_C; C < CCMaze.m_Map_C; C++) {
				if (CCMaze.cJewels[R][C] != null) {
					CCMaze.cJewels[R][C].cPlayAct.mRotation = 0;
					CCMaze.cJewels[R][C].m_NoMovedCtrl = ZOOM_LARGE;
					CCMaze.cJewels[R][C].m_NoMovedDly = (R * 4);
				}
			}
		}
	}

	public static boolean m_IsNoMoved = false;
	public static final int NOMOVE_DLY = 96;
	public static final float NOMOVE_ANGLE = 16;
	public static final float NOMOVE_SCALE = 0.04f;
	public static final int ZOOM_NORMAL = 1;
	public static final int ZOOM_SMALL = 2;
	public static final int ZOOM_LARGE = 3;
	public static final int ZOOM_RESTORE = 4;
	private static int R;
	private static int C;
}
