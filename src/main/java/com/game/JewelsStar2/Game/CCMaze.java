package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Data.CCData;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;

/**
 * The board of a stage: the jewels, their cells and the parts that move, match, clear and refill
 * them. CCRun calls Init and InitAgain at the start of a stage and Main every frame of play.
 */
public class CCMaze
{
	public final static int CELL = 56;
	private final static int CELL_X = 10;
	private final static int CELL_Y = 85;
	private final static int CLR_DLY = 8;

	public static CCJewels[][] cJewels = new CCJewels[CCJewels.MAP_R][CCJewels.MAP_C];
	public static int m_Beg_R, m_Beg_C, m_Map_R = CCJewels.MAP_R, m_Map_C = CCJewels.MAP_C;

	public static int m_GameScore, m_CurScore, m_TarScore, m_GameStar;
	public static int m_JewelsMax;
	public static int m_TouchDly, m_FallDly, m_MakeDly;
	public static int m_MagicClearNum_Cur, m_MagicClearNum_Pre;
	public static boolean m_IsTouch, m_IsMake, m_IsFall, m_IschkClr;
	public static boolean m_IsOver, m_IsPass, m_IsAllOpened, m_IsExecedHelp;

	public boolean m_Falling;
	public int[] JewelsTypeTBL = new int[CCJewels.T_JEWELMAX];

	public CCExec_Scr		cScrMap		= new CCExec_Scr();
	public CCExec_Swap		cSwapCtrl	= new CCExec_Swap(this);
	public CCExec_Fall		cFall		= new CCExec_Fall(this);
	public CCExec_Init		cInit		= new CCExec_Init(this);
	public CCCHK_Same		cSame		= new CCCHK_Same(this);
	public CCCHK_Hint		cHint		= new CCCHK_Hint(this);
	public CCExec_Help		cHelp		= new CCExec_Help(this);
	public CCExec_Star		cStar		= new CCExec_Star(this);
	public CCExec_Magic		cMagic		= new CCExec_Magic(this);
	public CCExec_Combo		cCombo		= new CCExec_Combo(this);
	public CCExec_Prop		cProp		= new CCExec_Prop(this);
	public CCExec_NoMove	cNoMove		= new CCExec_NoMove(this);
	public CCExec_RanBlitz	cRanBlitz	= new CCExec_RanBlitz(this);
	public CCExec_Obstacle	cObstacle	= new CCExec_Obstacle(this);
	public CCExec_Equip		cEquip		= new CCExec_Equip(this);
	public CCExec_InfoBar	cInfobar	= new CCExec_InfoBar(this);
	public CCCondition_Time	cTime		= new CCCondition_Time();

	//-------------------------------------------
	// 初始
	//-------------------------------------------
	public void Init()
	{
		int Stage = CCGame.g_GameStage;
		m_GameScore = m_CurScore = m_GameStar = 0;
		m_TarScore = CCData.getTarScore(Stage);
		m_JewelsMax = CCData.getJewelsMax(Stage);
		for (int i = 0; i < m_JewelsMax; i++)
			JewelsTypeTBL[i] = CCJewels.T_JEWELTBL[i];
		m_TouchDly = m_FallDly = m_MakeDly = 0;
		m_MagicClearNum_Cur = m_MagicClearNum_Pre = 0;
		m_IsTouch = m_IsMake = true;
		m_IsFall = m_IschkClr = m_Falling = false;
		m_IsOver = m_IsPass = m_IsAllOpened = m_IsExecedHelp = false;

		cScrMap.Init(CCData.getScrMap(Stage));
		cInit.ClearJewels(false);
		CCCondition_Time.Init();
		cSwapCtrl.Init();
		cHint.init();
		cMagic.Init();
		cCombo.Init();
		cStar.Init();
		cNoMove.Init();
		cRanBlitz.Init();
		cObstacle.Init();
		cEquip.Init();
		cInfobar.init();
	}

	/** Fills the board, with the help board on a help stage. */
	public void InitAgain()
	{
		cHelp.chkHelp();
		cInit.InitJewels(false);
	}

	//-------------------------------------------
	// 主程序
	//-------------------------------------------
	public void Main()
	{
		CCExec_Scr.ReSetNullClr();
		if (IsRun())
			cSwapCtrl.Run();
		cFall.Run();
		MakeJewels();
		cMagic.Run();
		if (m_Falling)
			m_IschkClr = true;
		if (IsRun() && !CCExec_NoMove.m_IsNoMoved && (m_IschkClr || IsAllWaiting()))
		{
			m_IschkClr = false;
			ChkClear();
		}
		ExecClear();
		cRanBlitz.Run();
		cCombo.Run();
		UpdateStar();
		cStar.Main();
		cHint.Main();
		cNoMove.Run();
		cHelp.Run();
		cObstacle.Run();
		cEquip.Run();

		cScrMap.Show();
		for (int R = m_Beg_R; R < m_Map_R; R++)
			for (int C = m_Beg_C; C < m_Map_C; C++)
				if (cJewels[R][C] != null)
					cJewels[R][C].Run();

		m_IsAllOpened = cScrMap.IsAllOpened();
		if (m_IsPass && m_CurScore > 0)
			CCExec_InfoBar.CountScoreB();
		if (m_IsOver && !m_IsPass)
			CCPUB.setGameState(8);
	}

	public static boolean IsRun()
	{
		return !m_IsPass && !m_IsOver;
	}

	/** True when every jewel on the board is idle. */
	public static boolean IsAllWaiting()
	{
		for (int R = m_Beg_R; R < m_Map_R; R++)
			for (int C = m_Beg_C; C < m_Map_C; C++)
				if (cJewels[R][C] != null && cJewels[R][C].m_Ctrl != CCJewels.C_WAIT)
					return false;
		return true;
	}

	public void ExecHint()
	{
		cHint.ExecHint();
	}

	//-------------------------------------------
	// 消除
	//-------------------------------------------
	/**
	 * Marks the lines and handles every marked jewel: a line of four or five, or a crossing, turns
	 * its flagged jewel into a prop, which breaks its cell's layer too; the others break their
	 * cell's layer or start to clear.
	 */
	private void ChkClear()
	{
		cSame.Main();
		for (int R = m_Beg_R; R < m_Map_R; R++)
			for (int C = m_Beg_C; C < m_Map_C; C++)
			{
				CCJewels Jewels = cJewels[R][C];
				if (Jewels == null || (Jewels.m_Flag & CCJewels.F_CROSS) == 0)
					continue;
				if ((Jewels.m_Flag & CCJewels.F_CROSS) == CCJewels.F_CROSS)
					CCExec_Score.setCrossScore(R, C);
				if ((Jewels.m_Flag & (CCJewels.F_BOMB | CCJewels.F_MAGIC)) != 0 && Jewels.m_Prop == CCJewels.P_NULL)
				{
					CCExec_Scr.ClrScrAttr(R, C);
					MakeProp(R, C);
				}
				else if (!CCExec_Scr.ClrScrAttr(R, C))
					SetJewelsClr1(R, C, CLR_DLY);
			}
		for (int R = m_Beg_R; R < m_Map_R; R++)
			for (int C = m_Beg_C; C < m_Map_C; C++)
				if (cJewels[R][C] != null)
					cJewels[R][C].m_Flag &= ~CCJewels.F_ATTR;
	}

	/** A crossing makes a bomb, a line of five a magic jewel, a line of four one of the prize props. */
	private void MakeProp(int R, int C)
	{
		CCJewels Jewels = cJewels[R][C];
		if ((Jewels.m_Flag & CCJewels.F_MAGIC) == 0)
			Jewels.m_Prop = CCJewels.PrisePropTBL[CCPUB.Random(CCJewels.PrisePropTBL.length)];
		else if ((Jewels.m_Flag & CCJewels.F_CROSS) == CCJewels.F_CROSS)
			Jewels.m_Prop = CCJewels.P_BOMB;
		else
			Jewels.setJewelsType(CCJewels.T_MAGIC);
		CCGameRenderer.cMSG.SendMessage(4, R, C);
	}

	/** Starts the clear of a jewel; Dly counts down before it goes. A star is never cleared. */
	public static void SetJewelsClr1(int R, int C, int Dly)
	{
		CCJewels Jewels = cJewels[R][C];
		if (Jewels == null || Jewels.m_Ctrl == CCJewels.C_CLEAR2 || CCJewels.IsNoClr(Jewels.m_Type))
			return;
		Jewels.setJewelsCtrl(CCJewels.C_CLEAR1);
		Jewels.m_Clear1Dly = Dly;
		m_MagicClearNum_Cur++;
	}

	/**
	 * A jewel whose clear delay has run out fires its prop, or else scores, opens its cell,
	 * breaks the stones next to it and hides; once hidden long enough it is deleted.
	 */
	private void ExecClear()
	{
		if (m_MagicClearNum_Pre > 0)
			CCMedia.PlaySound(2);
		for (int R = m_Beg_R; R < m_Map_R; R++)
			for (int C = m_Beg_C; C < m_Map_C; C++)
			{
				CCJewels Jewels = cJewels[R][C];
				if (Jewels == null)
					continue;
				if (Jewels.m_Ctrl == CCJewels.C_CLEAR1 && Jewels.m_Clear1Dly <= 0)
				{
					switch (Jewels.m_Prop)
					{
						case CCJewels.P_BOMB:	cProp.BombJewels(R, C);		break;
						case CCJewels.P_CLR_H:	cProp.setClear_H(R, C);		break;
						case CCJewels.P_CLR_V:	cProp.setClear_V(R, C);		break;
						case CCJewels.P_MAGIC:	cProp.MagicJewels(R, C);	break;
						case CCJewels.P_TIME:
							cProp.TimeJewels(R, C);
							Jewels.m_Prop = CCJewels.P_NULL;
							break;
					}
					if (Jewels.m_Ctrl == CCJewels.C_CLEAR1 && Jewels.m_Clear1Dly <= 0)
					{
						Jewels.setJewelsCtrl(CCJewels.C_CLEAR2);
						CCGameRenderer.cMSG.SendMessage(8, R, C);
						CCGameRenderer.cMSG.SendMessage(19, Jewels.m_Type, 0, 0, getCell_CX(C), getCell_CY(R));
						CCExec_Scr.SubScrMap(R, C);
						CCExec_Scr.ClrAttr_Stone(R - 1, C);
						CCExec_Scr.ClrAttr_Stone(R + 1, C);
						CCExec_Scr.ClrAttr_Stone(R, C - 1);
						CCExec_Scr.ClrAttr_Stone(R, C + 1);
					}
				}
				else if (Jewels.m_Ctrl == CCJewels.C_CLEAR2 && Jewels.m_IsCleared)
				{
					DelJewels(R, C);
				}
			}
	}

	/** New jewels of the stage's types drop into the top cell of each column that is empty. */
	private void MakeJewels()
	{
		if (m_MakeDly > 0)
		{
			m_MakeDly -= CCPUB.getDeltaTime_H(1);
			return;
		}
		if (m_IsMake && !m_IsPass)
			for (int C = m_Beg_C; C < m_Map_C; C++)
			{
				int R = cScrMap.getCellValid_U(C, -1);
				if (R != -1 && cJewels[R][C] == null)
				{
					CreatJewels(R, C, getCell_CX(C), getCell_CY(R) - CELL, JewelsTypeTBL[CCPUB.Random(m_JewelsMax)], CCJewels.C_FALL);
					cObstacle.MakeObstacle(0, R, C);
				}
			}
		// Set after the pass, like m_IsFall: a frame that finds it cleared only arms it again.
		m_IsMake = true;
	}

	/** Keeps cStar's position on the star jewel. */
	private void UpdateStar()
	{
		cStar.m_IsStarMake = false;
		for (int R = m_Beg_R; R < m_Map_R; R++)
			for (int C = m_Beg_C; C < m_Map_C; C++)
				if (cJewels[R][C] != null && cJewels[R][C].m_Type == CCJewels.T_STAR)
				{
					cStar.m_IsStarMake = true;
					cStar.m_Star_R = R;
					cStar.m_Star_C = C;
				}
	}

	/** Throws every jewel but the star off the board (message 18). */
	public void JewelsAllClr()
	{
		for (int R = m_Beg_R; R < m_Map_R; R++)
			for (int C = m_Beg_C; C < m_Map_C; C++)
			{
				CCJewels Jewels = cJewels[R][C];
				if (Jewels != null && Jewels.m_Type != CCJewels.T_STAR)
				{
					CCGameRenderer.cMSG.SendMessage(18, Jewels.cPlayAct.mSpriteId, 0, Jewels.m_Type, (int) Jewels.getX(), (int) Jewels.getY());
					DelJewels(R, C);
				}
			}
	}

	//-------------------------------------------
	// 格
	//-------------------------------------------
	public void CreatJewels(int R, int C, int X, int Y, int Type, int Ctrl)
	{
		cJewels[R][C] = new CCJewels(X, Y, Type, Ctrl);
	}

	public void DelJewels(int R, int C)
	{
		cJewels[R][C] = null;
	}

	public void InitCell(int R, int C)
	{
		cJewels[R][C] = null;
	}

	/** Swaps two cells' jewels where they are (a fall moves the jewel on by itself). */
	public void SwapCell_A(int R1, int C1, int R2, int C2)
	{
		CCJewels Jewels = cJewels[R1][C1];
		cJewels[R1][C1] = cJewels[R2][C2];
		cJewels[R2][C2] = Jewels;
	}

	/** Swaps two cells' jewels and puts each on its new cell's centre. */
	public void SwapCell_B(int R1, int C1, int R2, int C2)
	{
		SwapCell_A(R1, C1, R2, C2);
		setCellPos(R1, C1);
		setCellPos(R2, C2);
	}

	private void setCellPos(int R, int C)
	{
		if (cJewels[R][C] != null)
		{
			cJewels[R][C].cPlayAct.mXVal = getCell_CX(C);
			cJewels[R][C].cPlayAct.mYVal = getCell_CY(R);
		}
	}

	/** Type of the jewel on a cell, or -1: off the board, empty, not a valid cell (checkMap) or locked (checkCtrl). */
	public static int getCellType(int R, int C, boolean checkMap, boolean checkCtrl)
	{
		if (R < 0 || R >= m_Map_R || C < 0 || C >= m_Map_C || cJewels[R][C] == null)
			return -1;
		if (checkMap && !CCExec_Scr.IsScrValid(R, C))
			return -1;
		if (checkCtrl && !CCExec_Scr.IsScrNoCtrl(R, C))
			return -1;
		return cJewels[R][C].m_Type;
	}

	public static int getCellCtrl(int R, int C)
	{
		if (R < 0 || R >= m_Map_R || C < 0 || C >= m_Map_C || cJewels[R][C] == null)
			return -1;
		return cJewels[R][C].m_Ctrl;
	}

	public static int getCell_CX(int C)	{ return CELL_X + CELL / 2 + C * CELL; }
	public static int getCell_CY(int R)	{ return CELL_Y + CELL / 2 + R * CELL; }

	/** Column under x, or -1 off the board. */
	public static int getCell_Col(int X)
	{
		return (X < CELL_X || X >= CELL_X + m_Map_C * CELL) ? -1 : (X - CELL_X) / CELL;
	}

	/** Row under y, or -1 off the board. */
	public static int getCell_Row(int Y)
	{
		return (Y < CELL_Y || Y >= CELL_Y + m_Map_R * CELL) ? -1 : (Y - CELL_Y) / CELL;
	}
}
