package com.game.JewelsStar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCMedia;
import com.rabbit.gbd.Gbd;

import org.junit.Test;

/**
 * The logo, the main menu, world select and level select, driven through the Activity.
 * Level rows: stage i is drawn at (232, 96 + 92*i + list offset), sprite 419 open, 420 locked;
 * sprite 471 is the scrollbar thumb, at 96 + 487 * offset / 8556.
 */
public class MenuTest extends Drive
{
	void menu()
	{
		start();
		toMenu();
		idle(1500);
		assertEquals(33, CCGame.g_CurState);
	}

	void levels()
	{
		menu();
		tap(240, 430);
		idle(1500);
		tap(240, 300);
		idle(1500);
		assertEquals(5, CCGame.g_GameMode);
		assertEquals(33, CCGame.g_CurState);
	}

	static boolean drawn(int Id, int X, int Y)
	{
		return Gbd.canvas.getDrawList().stream().anyMatch(S -> S.startsWith("S " + Id + " " + X + " " + Y + " "));
	}

	/** The y of the first sprite Id drawn, or -1. */
	static int yOf(int Id)
	{
		for (String S : Gbd.canvas.getDrawList())
			if (S.startsWith("S " + Id + " "))
				return Integer.parseInt(S.split(" ")[3]);
		return -1;
	}

	/** Open (419) or locked (420) for stages 0.. in rows from y 96, unscrolled. */
	static void rows(int... Sprites)
	{
		for (int i = 0; i < Sprites.length; i++)
			assertTrue("stage " + (i + 1), drawn(Sprites[i], 232, 96 + 92 * i));
	}

	@Test
	public void logoThenMenu()
	{
		start();
		idle(500);
		assertEquals(2, CCGame.g_GameMode);
		assertTrue(drawn(0, 240, 400));
		idle(2000);
		assertEquals("the logo holds for 3 s", 2, CCGame.g_GameMode);
		idle(2500);
		assertEquals(3, CCGame.g_GameMode);
		assertEquals(33, CCGame.g_CurState);
		assertTrue(drawn(535, 240, 430) && drawn(537, 240, 540));
	}

	@Test
	public void playOpensWorldThenLevels()
	{
		menu();
		tap(240, 430);
		idle(1500);
		assertEquals(4, CCGame.g_GameMode);
		assertEquals(33, CCGame.g_CurState);
		tap(240, 300);
		idle(1500);
		assertEquals(5, CCGame.g_GameMode);
		assertEquals(0, CCGame.g_SelWord);
		rows(419, 419, 419, 420);
	}

	@Test
	public void dragScrollsListWithinEnds()
	{
		levels();
		assertEquals(96, yOf(471));
		drag(232, 500, 232, 200);
		idle(100);
		// 300 px up: stage 4 moves from 372 to 72, the thumb from 96 to 113
		assertTrue(drawn(420, 232, 72));
		assertEquals(113, yOf(471));
		drag(232, 100, 232, 700);
		idle(100);
		assertTrue(drawn(419, 232, 96));
		assertEquals(96, yOf(471));
		drag(232, 640, 232, -9000);
		idle(100);
		assertEquals(96 + 487, yOf(471));
	}

	@Test
	public void tapStage2Plays()
	{
		levels();
		tap(232, 188);
		idle(1500);
		assertEquals(6, CCGame.g_GameMode);
		assertEquals(1, CCGame.g_GameStage);
	}

	@Test
	public void backGoesLevelsWorldMenu()
	{
		levels();
		back();
		idle(1500);
		assertEquals(4, CCGame.g_GameMode);
		assertEquals(33, CCGame.g_CurState);
		back();
		idle(1500);
		assertEquals(3, CCGame.g_GameMode);
		assertEquals(33, CCGame.g_CurState);
	}

	@Test
	public void soundAndMusicToggleAndStay()
	{
		menu();
		assertEquals("sound/menu.ogg", Gbd.audio.music);
		tap(360, 670);
		assertFalse(CCSave.g_SoundStatus);
		CCMedia.PlaySound(0);
		assertFalse(Gbd.audio.played.stream().anyMatch(S -> S.startsWith("sound")));
		restart();
		idle(5000);
		assertFalse(CCSave.g_SoundStatus);
		assertTrue(drawn(540, 360, 670));
		assertEquals("sound/menu.ogg", Gbd.audio.music);
		tap(430, 670);
		assertNull(Gbd.audio.music);
		restart();
		idle(5000);
		assertFalse(CCSave.g_MusicStatus);
		assertTrue(drawn(542, 430, 670));
		assertNull(Gbd.audio.music);
		tap(430, 670);
		assertEquals("sound/menu.ogg", Gbd.audio.music);
	}

	@Test
	public void moreSearchesStore()
	{
		menu();
		tap(240, 540);
		Intent I = shadowOf(m_Ctrl.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, I.getAction());
		assertTrue(I.getDataString(), I.getDataString().startsWith("market://search?q="));
		assertEquals("the menu slides in again", 32, CCGame.g_CurState);
		idle(1000);
		assertEquals(3, CCGame.g_GameMode);
		assertEquals(33, CCGame.g_CurState);
	}

	@Test
	public void backOnMenuSavesAndFinishes()
	{
		menu();
		CCSave.g_LastScoreA[0] = 1234;
		back();
		idle(1000);
		assertTrue(m_Ctrl.get().isFinishing());
		restart();
		idle(5000);
		assertEquals(1234, CCSave.g_LastScoreA[0]);
		back();
		idle(1500);
		assertTrue("the relaunched game exits too", m_Ctrl.get().isFinishing());
	}

	@Test
	public void aRelaunchFromWorldSelectPlaysAgain()
	{
		menu();
		tap(240, 430);
		idle(1500);
		assertEquals(4, CCGame.g_GameMode);
		restart();
		toMenu();
		idle(1500);
		tap(240, 430);
		idle(1500);
		assertEquals(4, CCGame.g_GameMode);
	}

	/** A disabled button never acts; a press acts once; a release acts only inside the button pressed. */
	@Test
	public void buttonRules()
	{
		levels();
		// Moved further than a click, the stage buttons are disabled: releasing on stage 1 starts nothing.
		drag(232, 96, 232, 130);
		idle(200);
		assertEquals(5, CCGame.g_GameMode);
		assertEquals(33, CCGame.g_CurState);
		back();
		idle(1500);
		back();
		idle(1500);
		// Sound acts on press: held four frames, it toggles once.
		touch(MotionEvent.ACTION_DOWN, 360, 670);
		idle(60);
		touch(MotionEvent.ACTION_UP, 360, 670);
		assertFalse(CCSave.g_SoundStatus);
		// Play acts on release inside it only.
		touch(MotionEvent.ACTION_DOWN, 240, 430);
		idle(100);
		assertEquals(33, CCGame.g_CurState);
		touch(MotionEvent.ACTION_MOVE, 240, 700);
		touch(MotionEvent.ACTION_UP, 240, 700);
		idle(100);
		assertEquals(33, CCGame.g_CurState);
		tap(240, 430);
		assertEquals(34, CCGame.g_CurState);
	}

	/** World 2 opens once world 1 has more than 180 stars or its stage 99 is open; world 3 follows world 2. */
	@Test
	public void worldLockRule()
	{
		menu();
		for (int i = 0; i < 60; i++)
			CCSave.g_RatingA[i] = 3;
		for (int Step = 0; Step < 3; Step++)
		{
			if (Step == 1)
				CCSave.g_RatingA[60] = 1;
			if (Step == 2)
			{
				CCSave.g_RatingA[60] = 0;
				for (int i = 0; i < 96; i++)
					CCSave.g_LastScoreA[i] = 1;
			}
			tap(240, 430);
			idle(1500);
			assertEquals(Step == 0, drawn(386, 130, 499));
			tap(240, 500);
			idle(1500);
			assertEquals(Step == 0 ? 4 : 5, CCGame.g_GameMode);
			back();
			idle(1500);
			if (Step > 0)
			{
				back();
				idle(1500);
			}
			assertEquals(3, CCGame.g_GameMode);
		}
		// World 3, below world 2, opens once world 2 has more than 160 stars.
		for (int i = 0; i < 54; i++)
			CCSave.g_RatingB[i] = 3;
		tap(240, 430);
		idle(1500);
		assertTrue(drawn(385, 130, 699));
		tap(240, 700);
		idle(1500);
		assertEquals(5, CCGame.g_GameMode);
		assertEquals(2, CCGame.g_SelWord);
	}

	/** Played stages stay open; of the unplayed ones only the first three are, and only those start. */
	@Test
	public void threeUnplayedStagesOpen()
	{
		menu();
		CCSave.g_LastScoreA[0] = 100;
		CCSave.g_LastScoreA[2] = 100;
		tap(240, 430);
		idle(1500);
		tap(240, 300);
		idle(1500);
		rows(419, 419, 419, 419, 419, 420);
		assertTrue(CCSave.chkStageWillOpen(0, 4));
		assertFalse(CCSave.chkStageWillOpen(0, 5));
		tap(232, 556);
		idle(1500);
		assertEquals(5, CCGame.g_GameMode);
		tap(232, 464);
		idle(1500);
		assertEquals(6, CCGame.g_GameMode);
		assertEquals(4, CCGame.g_GameStage);
	}
}
