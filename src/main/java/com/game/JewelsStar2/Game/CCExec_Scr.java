package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.rabbit.gbd.Gbd;

/**
 * Screen cell map: which cells exist, their ice, lock, stone, mucus and wall layers, and whether
 * the cell has been opened by a clear. The map is static; cMaze.cScrMap adds the row and column
 * searches.
 */
public class CCExec_Scr
{
	public final static int S_NULL   = 0x000;
	public final static int S_VALID  = 0x001;     // 格存在
	public final static int S_UNINIT = 0x002;     // 開始時無宝石
	public final static int S_ICE    = 0x004;
	public final static int S_LOCK   = 0x008;
	public final static int S_STONE  = 0x010;
	public final static int S_STONE2 = 0x020;     // 石頭 第二層
	public final static int S_MUCUS  = 0x040;
	public final static int S_WALL   = 0x080;
	public final static int S_OPENED = 0x100;     // 已打開
	/** Layers that keep a jewel off a cell. */
	private final static int S_BLOCK = S_STONE | S_MUCUS | S_WALL;

	public final static int ACT_CLOSE = 600, ACT_OPEN = 601, ACT_ICE = 602, ACT_LOCK = 603, ACT_STONE = 604, ACT_STONE2 = 605;

	/** Scene pull offset added to every jewel's X. */
	public static int m_Pull_X = 0;

	private static int[][] m_ScrMap = new int[CCJewels.MAP_R][CCJewels.MAP_C];
	/** Cells that already lost a layer in this round; ReSetNullClr starts a new round. */
	private static boolean[][] m_IsClr = new boolean[CCJewels.MAP_R][CCJewels.MAP_C];

	/** Layout letters: '.' no cell, 'o' cell, 'u' empty at start, 'i' ice, 'l' lock, 's' stone, 'S' hard stone, 'm' mucus, 'w' wall. */
	private final static String MAPKEY = ".ouilsSmw";
	private final static int[] MAPVAL = { S_NULL, S_VALID, S_VALID | S_UNINIT, S_VALID | S_ICE, S_VALID | S_LOCK,
		S_VALID | S_STONE, S_VALID | S_STONE | S_STONE2, S_VALID | S_MUCUS, S_VALID | S_WALL };

	public void Init(String[] Map)
	{
		for (int R = 0; R < CCJewels.MAP_R; R++)
			for (int C = 0; C < CCJewels.MAP_C; C++)
				m_ScrMap[R][C] = MAPVAL[MAPKEY.indexOf(Map[R].charAt(C))];
		ReSetNullClr();
	}

	private static int getScr(int R, int C)
	{
		if (R < 0 || R >= CCJewels.MAP_R || C < 0 || C >= CCJewels.MAP_C)
			return S_NULL;
		return m_ScrMap[R][C];
	}

	public static boolean IsScrNull(int R, int C)		{ return (getScr(R, C) & S_VALID) == 0; }
	public static boolean IsScrValid(int R, int C)		{ return !IsScrNull(R, C) && (getScr(R, C) & S_BLOCK) == 0; }
	public static boolean IsUnInit(int R, int C)		{ return (getScr(R, C) & S_UNINIT) != 0; }
	public static boolean IsScrIce(int R, int C)		{ return (getScr(R, C) & S_ICE) != 0; }
	public static boolean IsScrLock(int R, int C)		{ return (getScr(R, C) & S_LOCK) != 0; }
	public static boolean IsScrStone(int R, int C)		{ return (getScr(R, C) & S_STONE) != 0; }
	public static boolean IsScrMucus(int R, int C)		{ return (getScr(R, C) & S_MUCUS) != 0; }
	public static boolean IsScrWall(int R, int C)		{ return (getScr(R, C) & S_WALL) != 0; }
	/** True while nothing on the cell stops its jewel from being moved. */
	public static boolean IsScrNoCtrl(int R, int C)		{ return !IsScrLock(R, C); }

	public static void ReSetNullClr()
	{
		for (int R = 0; R < CCJewels.MAP_R; R++)
			for (int C = 0; C < CCJewels.MAP_C; C++)
				m_IsClr[R][C] = false;
	}

	/**
	 * Breaks the top layer of a cell, once a round: a lock (the jewel stays, now free), ice (the
	 * jewel clears as well) or a stone layer. True when the jewel on the cell is to stay.
	 */
	public static boolean ClrScrAttr(int R, int C)
	{
		if (IsScrNull(R, C) || m_IsClr[R][C])
			return false;
		if (IsScrLock(R, C))
		{
			m_ScrMap[R][C] &= ~S_LOCK;
			m_IsClr[R][C] = true;
			CCGameRenderer.cMSG.SendMessage(51, 1, 0, 0, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R));
			CCGameRenderer.cMSG.SendMessage(52, 0, 0, 0, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R));
			return true;
		}
		if (IsScrIce(R, C))
		{
			ClrAttr_Ice(R, C);
			return false;
		}
		if (IsScrStone(R, C))
		{
			ClrAttr_Stone(R, C);
			return true;
		}
		return false;
	}

	public static void ClrAttr_Ice(int R, int C)
	{
		if (!IsScrIce(R, C))
			return;
		m_ScrMap[R][C] &= ~S_ICE;
		m_IsClr[R][C] = true;
		CCGameRenderer.cMSG.SendMessage(53, 0, 0, 0, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R));
	}

	/**
	 * A hard stone cracks first (55), then breaks (56) and the cell is free for jewels; like
	 * ClrScrAttr, one layer a round.
	 */
	public static void ClrAttr_Stone(int R, int C)
	{
		if (!IsScrStone(R, C) || m_IsClr[R][C])
			return;
		m_IsClr[R][C] = true;
		if ((m_ScrMap[R][C] & S_STONE2) != 0)
		{
			m_ScrMap[R][C] &= ~S_STONE2;
			CCGameRenderer.cMSG.SendMessage(55, 0, 0, 0, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R));
		}
		else
		{
			m_ScrMap[R][C] &= ~S_STONE;
			CCGameRenderer.cMSG.SendMessage(56, 0, 0, 0, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R));
		}
	}

	/** Opens a cell: its cover flies off (message 3). */
	public static void SubScrMap(int R, int C)
	{
		if (!IsScrValid(R, C) || (m_ScrMap[R][C] & S_OPENED) != 0)
			return;
		m_ScrMap[R][C] |= S_OPENED;
		CCGameRenderer.cMSG.SendMessage(3, ACT_CLOSE, 0, 0, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R));
	}

	/** Cells without a place for a jewel count as open. */
	public boolean IsOpened(int R, int C)
	{
		return !IsScrValid(R, C) || (m_ScrMap[R][C] & S_OPENED) != 0;
	}

	public boolean IsAllOpened()
	{
		for (int R = 0; R < CCJewels.MAP_R; R++)
			for (int C = 0; C < CCJewels.MAP_C; C++)
				if (!IsOpened(R, C))
					return false;
		return true;
	}

	/** Top valid row of a column, or Default. */
	public int getCellValid_U(int C, int Default)
	{
		for (int R = 0; R < CCMaze.m_Map_R; R++)
			if (IsScrValid(R, C))
				return R;
		return Default;
	}

	/** Bottom valid row of a column, or Default. */
	public int getCellValid_D(int C, int Default)
	{
		for (int R = CCMaze.m_Map_R - 1; R >= 0; R--)
			if (IsScrValid(R, C))
				return R;
		return Default;
	}

	public int getCellValid_L(int R)
	{
		for (int C = 0; C < CCMaze.m_Map_C; C++)
			if (IsScrValid(R, C))
				return C;
		return 0;
	}

	public int getCellValid_R(int R)
	{
		for (int C = CCMaze.m_Map_C - 1; C >= 0; C--)
			if (IsScrValid(R, C))
				return C;
		return CCMaze.m_Map_C - 1;
	}

	public void Show()
	{
		for (int R = 0; R < CCMaze.m_Map_R; R++)
			for (int C = 0; C < CCMaze.m_Map_C; C++)
			{
				if (IsScrNull(R, C))
					continue;
				int X = CCMaze.getCell_CX(C) + m_Pull_X, Y = CCMaze.getCell_CY(R);
				Gbd.canvas.writeSprite(IsOpened(R, C) && IsScrValid(R, C) ? ACT_OPEN : ACT_CLOSE, X, Y, 0);
				if (IsScrIce(R, C))
					Gbd.canvas.writeSprite(ACT_ICE, X, Y, 0);
				if (IsScrStone(R, C))
					Gbd.canvas.writeSprite((m_ScrMap[R][C] & S_STONE2) != 0 ? ACT_STONE2 : ACT_STONE, X, Y, 1);
				if (IsScrLock(R, C))
					Gbd.canvas.writeSprite(ACT_LOCK, X, Y, 3);
			}
	}
}
