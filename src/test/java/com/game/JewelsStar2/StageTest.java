package com.game.JewelsStar2;

import static org.junit.Assert.*;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Game.CCCondition_Time;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCTouch;
import com.game.JewelsStar2.Game.CCExec_Help;
import com.game.JewelsStar2.Game.CCExec_Scene;
import com.game.JewelsStar2.Game.CCExec_Star;
import com.game.JewelsStar2.Game.CCExec_Scr;
import com.game.JewelsStar2.Game.CCJewels;
import com.game.JewelsStar2.Game.CCMaze;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.application.CCAndroidApplication;

import java.util.Arrays;

import org.junit.Test;

/** Playing a stage: the board, its rules and its windows. */
public class StageTest extends Drive
{
	/** Starts the game and, from the menu, plays the stage as level select does (mode 6 asked, then set). */
	void enterStage(int World, int Stage)
	{
		start();
		toMenu();
		CCGame.g_SelWord = World;
		CCGame.g_GameStage = Stage;
		CCPUB.setGameMode(6);
		CCGameRenderer.cMain.setMode(6);
		idle(1500);	// the stage runs from 1.2 s; the hint's search starts a second later
		assertEquals(5, CCGame.g_CurState);
	}

	static int type(int R, int C)
	{
		CCJewels J = CCMaze.cJewels[R][C];
		return J == null || J.m_Ctrl != CCJewels.C_WAIT || CCJewels.IsNoMatch(J.m_Type) ? -1 : J.m_Type;
	}

	/** A line of three through (R, C) of the type T, with (R, C) read as T. */
	static boolean line(int[][] T, int R, int C)
	{
		int t = T[R][C];
		if (t < 0)
			return false;
		int h = 1, v = 1;
		for (int c = C - 1; c >= 0 && T[R][c] == t; c--) h++;
		for (int c = C + 1; c < 8 && T[R][c] == t; c++) h++;
		for (int r = R - 1; r >= 0 && T[r][C] == t; r--) v++;
		for (int r = R + 1; r < 10 && T[r][C] == t; r++) v++;
		return h >= 3 || v >= 3;
	}

	static int[][] types()
	{
		int[][] T = new int[10][8];
		for (int R = 0; R < 10; R++)
			for (int C = 0; C < 8; C++)
				T[R][C] = type(R, C);
		return T;
	}

	static boolean anyLine()
	{
		int[][] T = types();
		for (int R = 0; R < 10; R++)
			for (int C = 0; C < 8; C++)
				if (line(T, R, C))
					return true;
		return false;
	}

	/** A swap of free neighbours that makes (Match) or does not make a line: {R1, C1, R2, C2}. */
	static int[] move(boolean Match)
	{
		int[][] T = types();
		for (int R = 9; R >= 0; R--)
			for (int C = 0; C < 8; C++)
				for (int[] D : new int[][] {{0, 1}, {1, 0}})
				{
					int R2 = R + D[0], C2 = C + D[1];
					if (R2 > 9 || C2 > 7 || T[R][C] < 0 || T[R2][C2] < 0 || T[R][C] == T[R2][C2]
							|| CCExec_Scr.IsScrLock(R, C) || CCExec_Scr.IsScrLock(R2, C2))
						continue;
					int t = T[R][C]; T[R][C] = T[R2][C2]; T[R2][C2] = t;
					boolean M = line(T, R, C) || line(T, R2, C2);
					T[R2][C2] = T[R][C]; T[R][C] = t;
					if (M == Match)
						return new int[] {R, C, R2, C2};
				}
		return null;
	}

	void swap(int[] M)
	{
		drag(CCMaze.getCell_CX(M[1]), CCMaze.getCell_CY(M[0]), CCMaze.getCell_CX(M[3]), CCMaze.getCell_CY(M[2]));
	}

	int score()
	{
		return CCMaze.m_GameScore + CCMaze.m_CurScore;
	}

	/** Idles until a clear and its refill have ended (3 s at least, 10 s at most). */
	void settle()
	{
		for (int i = 0; i < 20 && (i < 6 || !CCMaze.IsAllWaiting()); i++)
			idle(500);
	}

	/** Types 1 to 4 on the running board in a pattern without a move. */
	static void noMoves()
	{
		for (int R = 0; R < 10; R++)
			for (int C = 0; C < 8; C++)
				CCMaze.cJewels[R][C].setJewelsType((R + 2 * C) % 4 + 1);
	}

	/** How many jewels the hint wobbles. */
	static int wobbling()
	{
		int Wobbling = 0;
		for (int R = 0; R < 10; R++)
			for (int C = 0; C < 8; C++)
				Wobbling += CCMaze.cJewels[R][C].cPlayAct.mRotation != 0 ? 1 : 0;
		return Wobbling;
	}

	/** Taps the pass window's Levels button until level select shows. */
	void toLevels()
	{
		for (int i = 0; i < 30 && CCGame.g_GameMode != 5; i++)
		{
			tap(360, 650);
			idle(500);
		}
	}

	@Test
	public void aStageStartsWithAFullBoardAndARunningTimer()
	{
		enterStage(0, 5);
		assertFull();
		assertFalse(anyLine());
		long T = CCCondition_Time.getTime();
		idle(2000);
		assertTrue(CCCondition_Time.getTime() <= T - 1900);
		assertTrue(Gbd.canvas.getDrawList().contains("S 199 210 34 4"));
	}

	static void assertFull()
	{
		for (int R = 0; R < 10; R++)
			for (int C = 0; C < 8; C++)
				assertEquals(CCExec_Scr.IsScrValid(R, C), CCMaze.cJewels[R][C] != null);
	}

	@Test
	public void aMatchingSwapClearsScoresAndRefills()
	{
		enterStage(0, 5);
		swap(move(true));
		settle();
		assertTrue(score() > 0);
		assertTrue(Gbd.audio.played.toString().contains("sound 9"));
		assertFull();
	}

	@Test
	public void aSwapWithoutALineSwapsBack()
	{
		enterStage(0, 5);
		int[] M = move(false);
		int A = CCMaze.cJewels[M[0]][M[1]].m_Type, B = CCMaze.cJewels[M[2]][M[3]].m_Type;
		swap(M);
		idle(1500);
		assertEquals(A, CCMaze.cJewels[M[0]][M[1]].m_Type);
		assertEquals(B, CCMaze.cJewels[M[2]][M[3]].m_Type);
		assertEquals(0, score());
		assertTrue(Gbd.audio.played.toString().contains("sound 19"));
	}

	@Test
	public void playedToThePassWindowWithStarsThatLevelSelectShows()
	{
		enterStage(0, 5);
		for (int Moves = 0; CCGame.g_CurState == 5 && Moves < 200; idle(400))
		{
			int[] M = move(true);
			if (M != null && CCMaze.IsAllWaiting())
			{
				swap(M);
				Moves++;
			}
		}
		idle(6000);
		assertEquals(7, CCGame.g_CurState);
		int Stars = CCMaze.m_GameStar;
		assertTrue(Stars >= 1 && Stars <= 3);
		toLevels();
		assertEquals(5, CCGame.g_GameMode);
		restart();
		idle(4000);
		assertTrue(CCSave.getBestScores(5) > 0);
		assertEquals(Stars, CCSave.getRating(5));
	}

	@Test
	public void timeOutOpensTheFailWindowAndARetryGetsMoreTime()
	{
		enterStage(0, 5);
		idle(271000);
		assertEquals(8, CCGame.g_CurState);
		tap(240, 390);
		idle(2500);
		assertEquals(5, CCGame.g_CurState);
		assertTrue(CCCondition_Time.getTime() > 272000);
	}

	@Test
	public void pauseResumeAndRestart()
	{
		enterStage(0, 5);
		tap(440, 34);
		idle(1000);
		assertEquals(6, CCGame.g_CurState);
		long T = CCCondition_Time.getTime();
		idle(2000);
		assertEquals(T, CCCondition_Time.getTime());
		tap(240, 290);
		idle(500);
		assertEquals(5, CCGame.g_CurState);
		m_Ctrl.pause();
		idle(500);
		assertEquals(6, CCGame.g_CurState);
		m_Ctrl.resume();
		idle(1000);
		assertEquals(6, CCGame.g_CurState);
		tap(240, 290);
		idle(500);
		swap(move(true));
		tap(440, 34);
		idle(1000);
		tap(240, 380);
		idle(2500);
		assertEquals(5, CCGame.g_CurState);
		assertEquals(0, score());
		assertTrue(CCCondition_Time.getTime() > 268000);
		tap(440, 34);
		idle(1000);
		tap(240, 470);
		idle(1000);
		assertEquals(5, CCGame.g_GameMode);
	}

	@Test
	public void iceLockAndStoneShowAndBreak()
	{
		enterStage(0, 20);
		assertTrue(Gbd.canvas.getDrawList().contains("S 602 150 337 0"));
		swap(new int[] {4, 4, 4, 5});
		idle(1000);
		assertFalse(CCExec_Scr.IsScrIce(4, 2));
		assertTrue(CCExec_Scr.IsScrIce(5, 2));

		enterStage(0, 40);
		assertTrue(Gbd.canvas.getDrawList().contains("S 603 150 337 3"));
		swap(new int[] {4, 3, 5, 3});
		idle(1000);
		assertFalse(CCExec_Scr.IsScrLock(4, 2));
		assertEquals(5, CCMaze.cJewels[4][2].m_Type);

		enterStage(0, 60);
		assertTrue(Gbd.canvas.getDrawList().contains("S 605 206 281 1"));
		// the top bar's stage number 61 starts after the colon
		assertTrue(Gbd.canvas.getDrawList().containsAll(Arrays.asList("S 211 85 44 4", "S 206 98 44 4")));
		swap(new int[] {4, 4, 4, 5});
		idle(100);
		assertFalse(CCExec_Scr.IsScrStone(3, 2));
		assertTrue(CCExec_Scr.IsScrStone(3, 3));
	}

	@Test
	public void aLockedJewelDoesNotMove()
	{
		enterStage(0, 41);
		int A = CCMaze.cJewels[3][1].m_Type, B = CCMaze.cJewels[3][2].m_Type;
		swap(new int[] {3, 1, 3, 2});
		idle(1000);
		assertEquals(A, CCMaze.cJewels[3][1].m_Type);
		assertEquals(B, CCMaze.cJewels[3][2].m_Type);
	}

	@Test
	public void aBoardWithoutMovesIsReshuffledAndAnIdleOneShowsAHint()
	{
		enterStage(0, 4);
		noMoves();
		assertNull(move(true));
		idle(8000);
		assertTrue(Gbd.audio.played.toString().contains("sound 13"));
		assertNotNull(move(true));
		assertFalse(anyLine());
		idle(6000);
		assertEquals(2, wobbling());
	}

	@Test
	public void aHelpStageAllowsOnlyItsMove()
	{
		enterStage(0, 0);
		assertTrue(CCExec_Help.isHelp());
		assertArrayEquals(new int[] {4, 3, 5, 3}, move(true));
		Gbd.audio.played.clear();
		swap(new int[] {0, 0, 0, 1});
		idle(1000);
		assertFalse(Gbd.audio.played.toString().contains("sound 19"));
		swap(new int[] {4, 3, 5, 3});
		idle(1000);
		assertTrue(score() > 0);
		assertFalse(CCExec_Help.isHelp());
	}

	/**
	 * A screen faster than 60 frames a second steps each frame by less than 1: the stage's counters
	 * still run, so the no-move message closes, the hint shows, clears end, the warning beeps and
	 * the pass window's buttons come.
	 */
	@Test
	public void aFasterScreenRunsTheStagesCounters()
	{
		CCAndroidApplication.m_FrameMs = 13;
		try
		{
			enterStage(0, 4);
			noMoves();
			idle(8000);
			assertTrue(Gbd.audio.played.toString().contains("sound 13"));
			assertFalse(Gbd.canvas.getDrawList().stream().anyMatch(S -> S.startsWith("S 621 ")));
			idle(6000);
			assertEquals(2, wobbling());
			swap(move(true));
			settle();
			assertTrue(score() > 0 && CCMaze.IsAllWaiting());
			assertFull();
			CCCondition_Time.setTime(14000);
			idle(1000);
			assertTrue(Gbd.audio.played.toString().contains("sound 18"));
			assertEquals(7, pass());
			toLevels();
			assertEquals(5, CCGame.g_GameMode);
		}
		finally
		{
			CCAndroidApplication.m_FrameMs = 20;
		}
	}

	/** An item dragged from the equipment bar and dropped on a jewel takes effect and is spent. */
	@Test
	public void anEquipItemDroppedOnAJewelTakesEffect()
	{
		CCMaze M = board();
		M.cEquip.AddEquipBar(2, 1, 240, 740);	// a bomb
		drop(M, 206, 397);	// held 60 px above the finger: cell (4, 3)
		assertEquals(CCJewels.P_BOMB, CCMaze.cJewels[4][3].m_Prop);
		drop(M, 262, 397);
		assertEquals(CCJewels.P_NULL, CCMaze.cJewels[4][4].m_Prop);
	}

	/** Down on the bar's first slot, a move to (X, Y), up, a frame of the maze after each. */
	static void drop(CCMaze M, int X, int Y)
	{
		CCTouch.TouchDown_W(240, 740);
		CCTouch.ReadTouch();
		M.Main();
		CCTouch.TouchMove_W(X, Y);
		CCTouch.ReadTouch();
		M.Main();
		CCTouch.TouchUp_W(X, Y);
		for (int i = 0; i < 2; i++)
		{
			CCTouch.ReadTouch();
			M.Main();
		}
	}

	/** A maze of the menu's time, filled with types 1 to 4 and no line, plus {row, column, type} triples. */
	CCMaze board(int... Cells)
	{
		start();
		toMenu();
		CCGame.g_SelWord = 1;
		CCGame.g_GameStage = 4;
		CCMaze M = new CCMaze();
		M.Init();
		for (int R = 0; R < 10; R++)
			for (int C = 0; C < 8; C++)
				M.CreatJewels(R, C, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R), (R + 2 * C) % 4 + 1, CCJewels.C_WAIT);
		for (int i = 0; i < Cells.length; i += 3)
			CCMaze.cJewels[Cells[i]][Cells[i + 1]].setJewelsType(Cells[i + 2]);
		return M;
	}

	static int ctrl(int R, int C)
	{
		return CCMaze.cJewels[R][C].m_Ctrl;
	}

	@Test
	public void linesClearAndLongLinesOrCrossingsMakeProps()
	{
		CCMaze M = board(0, 0, 5, 0, 1, 5, 0, 2, 5, 9, 0, 5, 9, 1, 5,
				2, 0, 5, 2, 1, 5, 2, 2, 5, 2, 3, 5,
				4, 0, 6, 4, 1, 6, 4, 2, 6, 4, 3, 6, 4, 4, 6,
				6, 5, 5, 7, 5, 5, 8, 5, 5, 8, 6, 5, 8, 7, 5);
		M.Main();
		for (int C = 0; C < 3; C++)
			assertEquals(CCJewels.C_CLEAR1, ctrl(0, C));
		assertEquals(CCJewels.C_WAIT, ctrl(0, 3));
		assertEquals(CCJewels.C_WAIT, ctrl(9, 0));
		assertEquals(CCJewels.C_WAIT, ctrl(2, 0));
		assertTrue(Arrays.toString(CCJewels.PrisePropTBL).contains("" + CCMaze.cJewels[2][0].m_Prop));
		assertEquals(CCJewels.C_CLEAR1, ctrl(2, 3));
		assertEquals(CCJewels.T_MAGIC, CCMaze.cJewels[4][0].m_Type);
		assertEquals(CCJewels.C_CLEAR1, ctrl(4, 4));
		assertEquals(CCJewels.P_BOMB, CCMaze.cJewels[8][5].m_Prop);
		assertEquals(CCJewels.C_CLEAR1, ctrl(6, 5));
	}

	@Test
	public void aBombClearsItsSquareAndLineJewelsTheirRowOrColumn()
	{
		CCMaze M = board();
		CCMaze.cJewels[4][3].m_Prop = CCJewels.P_BOMB;
		CCMaze.cJewels[8][1].m_Prop = CCJewels.P_CLR_H;
		CCMaze.cJewels[0][7].m_Prop = CCJewels.P_CLR_V;
		CCMaze.SetJewelsClr1(4, 3, 0);
		CCMaze.SetJewelsClr1(8, 1, 0);
		CCMaze.SetJewelsClr1(0, 7, 0);
		M.Main();
		for (int R = 0; R < 10; R++)
			for (int C = 0; C < 8; C++)
				assertEquals(R + "," + C, Math.abs(R - 4) <= 1 && Math.abs(C - 3) <= 1 || R == 8 || C == 7,
						ctrl(R, C) >= CCJewels.C_CLEAR1);
	}

	/** Rows of the cell map: 'S' a hard stone, 'l' a lock, 'o' a plain cell. Stones hold no jewel. */
	static void map(CCMaze M, String... Rows)
	{
		M.cScrMap.Init(Rows);
		for (int R = 0; R < 10; R++)
			for (int C = 0; C < 8; C++)
				if (CCExec_Scr.IsScrStone(R, C))
					M.InitCell(R, C);
	}

	/** Two jewels cleared beside a hard stone, or a bomb beside one, break one of its layers a round. */
	@Test
	public void aHardStoneLosesOneLayerARound()
	{
		CCMaze M = board();
		map(M, "oooooooo", "oooooooo", "oooooooo", "oooooooo", "ooooSooo",
				"oooooooo", "oooooooo", "oooooooo", "ooooSooo", "oooooooo");
		CCMaze.SetJewelsClr1(4, 3, 0);
		CCMaze.SetJewelsClr1(4, 5, 0);
		CCMaze.cJewels[7][4].m_Prop = CCJewels.P_BOMB;
		CCMaze.SetJewelsClr1(7, 4, 0);
		M.Main();
		assertEquals(CCJewels.C_CLEAR2, ctrl(8, 5));
		assertTrue(CCExec_Scr.IsScrStone(4, 4));
		assertTrue(CCExec_Scr.IsScrStone(8, 4));
	}

	/** A line of four over locks: the jewel that becomes the prop loses its lock like the others. */
	@Test
	public void aLockedJewelMadeAPropIsUnlocked()
	{
		CCMaze M = board(2, 0, 5, 2, 1, 5, 2, 2, 5, 2, 3, 5);
		map(M, "oooooooo", "oooooooo", "lolooooo", "oooooooo", "oooooooo",
				"oooooooo", "oooooooo", "oooooooo", "oooooooo", "oooooooo");
		M.Main();
		assertNotEquals(CCJewels.P_NULL, CCMaze.cJewels[2][0].m_Prop);
		assertFalse(CCExec_Scr.IsScrLock(2, 0));
		assertFalse(CCExec_Scr.IsScrLock(2, 2));
	}

	@Test
	public void theStarPassesOnlyWhenItRestsOnItsColumnsLowestCell()
	{
		CCMaze M = board();
		CCExec_Star.setJewelsStar(5, 2);
		for (int i = 0; i < 5; i++)
			M.Main();
		assertEquals(CCJewels.C_WAIT, ctrl(5, 2));
		assertFalse(CCMaze.m_IsPass);
		M = board();
		CCExec_Star.setJewelsStar(9, 2);
		for (int i = 0; i < 5; i++)
			M.Main();
		assertTrue(CCMaze.m_IsPass);
		assertNull(CCMaze.cJewels[9][2]);
	}

	@Test
	public void starsFollowTheScoreAndTimeThresholds()
	{
		board();
		CCGame.g_GameStage = 0;
		int[] Stars = new int[3];
		for (int i = 0; i < 3; i++)
		{
			CCCondition_Time.setTime(270000);
			if (i == 0)
			{
				idle(200000);
				CCGame.g_CurState = 5;
				CCCondition_Time.Run();
			}
			CCMaze.m_GameScore = i == 2 ? 43 : 42;
			CCExec_Scene.InitPass();
			Stars[i] = CCMaze.m_GameStar;
		}
		assertArrayEquals(new int[] {1, 2, 3}, Stars);
	}

	@Test
	public void timeOutsOnTheSameStageGrowTheCompensation()
	{
		CCCondition_Time.ResetDiff();
		CCGame.g_GameStage = 3;
		int[] Got = new int[5];
		for (int i = 0; i < 5; i++)
		{
			CCCondition_Time.RecordDiff();
			Got[i] = (int) CCCondition_Time.GetCompensate();
		}
		assertArrayEquals(new int[] {5000, 5000, 10000, 10000, 15000}, Got);
		CCGame.g_GameStage = 4;
		CCCondition_Time.RecordDiff();
		assertEquals(5000, CCCondition_Time.GetCompensate());
	}
}
