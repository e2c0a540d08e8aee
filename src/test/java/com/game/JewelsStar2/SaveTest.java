/*
 * Tests saving, the stage-90 progress report, the rate prompt, ads and the screenshot, mostly by
 * driving the game through the Drive base class and then restarting it. Progress lives in two
 * files, data1.ini (settings, 27 bytes) and data2.ini (stages, 6000 bytes), each kept both in the
 * app's files folder (in) and under external storage (ex). Tests delete or overwrite one copy to
 * see which the game loads. Requests the game sends are caught by Listener, which must be closed
 * to give the JVM its old proxy back.
 */
package com.game.JewelsStar2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCAd;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCRate;
import com.game.JewelsStar2.Game.CCExec_AdsInterface;
import com.game.JewelsStar2.Game.CCMaze;
import com.games.MoreGames.API.CCAdView;
import com.games.MoreGames.API.CCAdmobInterstitial;
import com.games.MoreGames.API.CCHomeAdsInterface;
import com.games.MoreGames.API.CCScreenShot;
import com.rabbit.gbd.utils.CCTimer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Saving, the progress report, ads, the rate prompt and the screenshot. */
public class SaveTest extends Drive
{
	// ---- through the running game ----

	@Test
	public void passedStageAndSwitchesSurviveRestart()
	{
		start(); toMenu();
		tap(360, 670); tap(430, 670);	// sound and music off
		play();
		CCMaze.m_GameScore = 1234;
		// 7 is the pass window's state; the pass stores a last score of at least 1234 and a rating
		// for world A, stage 0.
		assertEquals(7, pass());
		int Last = CCSave.g_LastScoreA[0], Rating = CCSave.g_RatingA[0];
		assertTrue(Last >= 1234 && Rating > 0);
		// Memory is rebuilt from the files on restart, so equal values show they were written;
		// best equals last because this was the stage's first pass.
		restart(); toMenu();
		assertEquals(Last, CCSave.g_LastScoreA[0]);
		assertEquals(Last, CCSave.g_BestScoreA[0]);
		assertEquals(Rating, CCSave.g_RatingA[0]);
		assertFalse(CCSave.g_SoundStatus || CCSave.g_MusicStatus);
	}

	@Test
	public void externalCopyRestores()
	{
		start(); toMenu();
		CCGame.g_SelWord = 0;
		CCSave.UpDataStage(4, 777, 2);
		tap(360, 670);	// sound off, saved
		assertTrue(ex("data1.ini").exists());
		// With both internal files gone, the restored values can only come from the external
		// copies, which the load then copies back inside.
		assertTrue(in("data1.ini").delete() && in("data2.ini").delete());
		restart(); toMenu();
		assertEquals(777, CCSave.g_LastScoreA[4]);
		assertEquals(2, CCSave.g_RatingA[4]);
		assertFalse(CCSave.g_SoundStatus);
		assertTrue(in("data2.ini").exists());
	}

	@Test
	public void otherVersionLeftUntouched() throws Exception
	{
		// A config whose first byte differs from the one the current layout writes (see
		// byteLayoutRoundTrips); the game must not rewrite it or create any other save file.
		byte[] Old = {5, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		Files.write(in("data1.ini").toPath(), Old);
		start(); toMenu();
		tap(360, 670);	// sound off would save
		assertFalse(CCSave.g_SoundStatus);
		assertArrayEquals(Old, Files.readAllBytes(in("data1.ini").toPath()));
		assertFalse(in("data2.ini").exists() || ex("data1.ini").exists());
	}

	@Test
	public void stage90ReportedOnce() throws Exception
	{
		try (Listener L = new Listener())
		{
			start(); toMenu();
			// Scores on 89 stages of world A make the next load send one report; the second
			// restart sends none because that load saved the world's progress bit.
			for (int i = 0; i < 89; i++)
				CCSave.g_LastScoreA[i] = 100;
			CCSave.UpdataData();
			restart(); toMenu();
			assertEquals("GET http://www.games.example/w/BasCount/cust1?pd=com.game.JewelsStar2 HTTP/1.1", L.next(5000));
			restart(); toMenu();
			assertNull(L.next(1500));
		}
	}

	@Test
	public void ratePromptButtons() throws Exception
	{
		start(); toMenu(); play();
		assertEquals(7, pass());
		assertEquals(7, pass());
		// The third pass opens the rate prompt (state 10) instead of the pass window.
		assertEquals(10, pass());
		tap(240, 520);	// Later
		assertEquals(7, until(7));
		assertEquals(CCSave.RATE_WAIT, CCSave.g_RateFlag);
		// Forces the prompt open again to try the next button.
		CCPUB.setGameState(10); until(10);
		tap(240, 610);	// Never
		assertEquals(7, until(7));
		// Byte 11 of data1.ini holds the rate flag.
		assertEquals(CCSave.RATE_NOSHOW, Files.readAllBytes(in("data1.ini").toPath())[11]);
		CCSave.UpDataUseRate(CCSave.RATE_WAIT);
		CCPUB.setGameState(10); until(10);
		tap(240, 430);	// Rate
		assertEquals(7, until(7));
		assertEquals(CCSave.RATE_RATE, Files.readAllBytes(in("data1.ini").toPath())[11]);
		assertEquals("market://details?id=com.game.JewelsStar2", shadowOf(m_Ctrl.get()).getNextStartedActivity().getDataString());
		// After Rate the prompt never returns, so three more passes each end at the pass window.
		for (int i = 0; i < 3; i++)
			assertEquals(7, pass());
	}

	@Test
	public void adsNoFillAtStageEnds()
	{
		start(); toMenu(); play();
		assertSame(m_Ctrl.get().getLayout(), CCAdView.adView.getParent());
		// Ending the stage as lost opens the fail window (state 8); Skip still moves on to stage
		// index 1.
		CCMaze.m_IsOver = true;
		assertEquals(8, until(8));
		idle(2000);	// the buttons slide in, Show_B's delay passes
		tap(240, 450);	// Skip
		assertEquals(5, until(5));
		assertEquals(1, CCGame.g_GameStage);
		assertEquals(7, pass());
		idle(6000);
		tap(240, 572);	// Next
		assertEquals(5, until(5));
		assertEquals(2, CCGame.g_GameStage);
		// No interstitial was ever filled, so there is none to show.
		assertFalse(CCHomeAdsInterface.showInterstitialAdsInGame());
	}

	@Test
	public void captureWritesPng() throws Exception
	{
		start(); toMenu();
		File Dir = m_Ctrl.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		CCScreenShot.capture();
		idle(100);
		File[] F = Dir.listFiles();
		assertEquals(1, F.length);
		BufferedImage I = ImageIO.read(F[0]);
		// Compared as a product so either orientation of 480 by 800 passes.
		assertEquals(480 * 800, I.getWidth() * I.getHeight());
		idle(100);
		assertEquals(1, Dir.list().length);
	}

	// ---- the rules they rest on ----

	@Test
	public void byteLayoutRoundTrips() throws Exception
	{
		start();
		CCSave.LoadData();
		CCSave.g_SoundStatus = false;
		CCSave.g_PlayProgress = CCSave.WORLDC_90;
		CCSave.g_RateFlag = CCSave.RATE_LATER;
		// These values test byte order: ints are stored low byte first, so -2 becomes FE FF FF FF
		// at offsets 15 to 18, and 0x12345678 becomes 78 56 34 12 at offsets 23 to 26.
		CCSave.g_Equip1Num = -2;
		CCSave.g_Equip3Num = 0x12345678;
		CCSave.g_BestScoreC[50] = 0x80;
		CCSave.g_RatingE[99] = Integer.MAX_VALUE;
		CCSave.UpdataData();
		assertArrayEquals(new byte[] {(byte) 0xE9, 3, 0, 0, 0, 1, 1, 4, 0, 0, 0, 2, 0, 0, 0, -2, -1, -1, -1, 0, 0, 0, 0, 0x78, 0x56, 0x34, 0x12},
				Files.readAllBytes(in("data1.ini").toPath()));
		byte[] L = Files.readAllBytes(in("data2.ini").toPath());
		assertEquals(6000, L.length);
		// data2.ini holds 1500 ints, 15 per stage for 100 stages; BestScoreC[50] is int 50*15+7,
		// so its low byte 0x80 sits at byte 3028.
		assertEquals((byte) 0x80, L[(50 * 15 + 7) * 4]);
		// RatingE[99] is the last int; MAX_VALUE is 0x7FFFFFFF, so its high byte 0x7F ends the
		// file.
		assertEquals(0x7F, L[5999]);
		CCSave.LoadData();
		assertFalse(CCSave.g_SoundStatus);
		assertTrue(CCSave.g_MusicStatus);
		assertEquals(CCSave.WORLDC_90, CCSave.g_PlayProgress);
		assertEquals(CCSave.RATE_LATER, CCSave.g_RateFlag);
		assertEquals(-2, CCSave.g_Equip1Num);
		assertEquals(0x12345678, CCSave.g_Equip3Num);
		assertEquals(0x80, CCSave.g_BestScoreC[50]);
		assertEquals(Integer.MAX_VALUE, CCSave.g_RatingE[99]);
	}

	@Test
	public void internalBeforeExternalEachFile() throws Exception
	{
		start();
		CCSave.LoadData();
		CCSave.g_SoundStatus = false;
		CCSave.UpdataData();
		byte[] Config = Files.readAllBytes(in("data1.ini").toPath());
		assertArrayEquals(Config, Files.readAllBytes(ex("data1.ini").toPath()));
		assertArrayEquals(Files.readAllBytes(in("data2.ini").toPath()), Files.readAllBytes(ex("data2.ini").toPath()));
		CCSave.g_SoundStatus = true;
		CCSave.g_LastScoreA[0] = 222;
		CCSave.UpdataData();
		// Internal config now says sound off, the external one sound on, and stage data exists
		// only externally; the load must take each file from the first place it is found.
		Files.write(in("data1.ini").toPath(), Config);	// internal: sound off; external: sound on
		assertTrue(in("data2.ini").delete());	// stages only in the external copy
		CCSave.LoadData();
		assertFalse(CCSave.g_SoundStatus);
		assertEquals(222, CCSave.g_LastScoreA[0]);
	}

	@Test
	public void progressBitOnceAWorldOneReportALoad() throws Exception
	{
		try (Listener L = new Listener())
		{
			start();
			CCSave.LoadData();
			// Both worlds qualify, but each load reports one world: cust1 first, cust2 on the
			// next, then nothing once both bits are set.
			for (int i = 0; i < 89; i++)
				CCSave.g_LastScoreA[i] = CCSave.g_LastScoreB[i] = 1;
			CCSave.UpdataData();
			CCSave.LoadData();
			assertTrue(L.next(5000).contains("/cust1?"));
			CCSave.LoadData();
			assertTrue(L.next(5000).contains("/cust2?"));
			assertEquals(CCSave.WORLDA_90 | CCSave.WORLDB_90, CCSave.g_PlayProgress);
			CCSave.LoadData();
			assertNull(L.next(1000));
			CCSave.g_PlayProgress = 0;
			CCSave.UpdataData();
			// With no active network the load reports nothing and leaves the bit unset, so a later
			// load can still report.
			shadowOf((ConnectivityManager) m_Ctrl.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			CCSave.LoadData();
			assertFalse(CCAd.m_IsNetWorkAvailable);
			assertEquals(0, CCSave.g_PlayProgress);
			assertNull(L.next(1000));
		}
	}

	@Test
	public void rateFlagStates()
	{
		start();
		for (int Flag = CCSave.RATE_WAIT; Flag <= CCSave.RATE_NOSHOW; Flag++)
		{
			CCSave.UpDataUseRate(Flag);
			CCSave.UpdataData();
			CCSave.LoadData();
			assertEquals(Flag, CCSave.g_RateFlag);
			CCRate.Init();
			String Asks = "";
			for (int i = 0; i < 6; i++)
				Asks += CCRate.chkCondition() ? "y" : "n";
			// Only RATE_WAIT asks, on the 3rd and 6th check after Init.
			assertEquals(Flag == CCSave.RATE_WAIT ? "nnynny" : "nnnnnn", Asks);
		}
	}

	/** A: shown at Show_A; B<n>: shown by the n-th Show_B; -: not shown. */
	@Test
	public void interstitialCount() throws Exception
	{
		start();
		CCHomeAdsInterface.loadHomeAds();
		CCAdmobInterstitial Ad = (CCAdmobInterstitial) field(null, CCHomeAdsInterface.class, "m_cInterstitial");
		CCTimer.setDeltaTime(1 / 70f);	// a screen faster than 60 frames a second: Show_B's delay of 32 takes 38 calls
		String Seq = "";
		for (boolean Fill : new boolean[] {true, true, true, true, false, true, true, true})
		{
			if (Fill)
				Ad.onAdLoaded();	// as a fill would
			CCExec_AdsInterface.Init();
			CCExec_AdsInterface.Show_A();
			// A ready ad that Show_A did not consume is loaded again and counted through Show_B
			// calls until it shows, giving up after 40.
			if (Fill && !Ad.isReady())
			{
				Seq += "A ";
				continue;
			}
			Ad.onAdLoaded();
			int n = 0;
			while (Ad.isReady() && n < 40)
			{
				CCExec_AdsInterface.Show_B(32);
				n++;
			}
			Seq += Ad.isReady() ? "- " : "B" + n + " ";
		}
		// Every third round leaves the ad to Show_B, which shows it on call 38; in round five
		// nothing is filled at Show_A and Show_B shows nothing either.
		assertEquals("A A B38 A - A B38 A ", Seq);
		Ad.onAdLoaded();
		for (int i = 0; i < 40; i++)
			CCExec_AdsInterface.Show_B(32);
		// Without a new Init, Show_B shows no second ad.
		assertTrue(Ad.isReady());	// one showing until Init
	}

	@Test
	public void adsTornDownWithTheActivity() throws Exception
	{
		start(); toMenu();
		CCAdmobInterstitial Ad = (CCAdmobInterstitial) field(null, CCHomeAdsInterface.class, "m_cInterstitial");
		// Destroying the activity must drop the banner and the interstitial's private reference.
		m_Ctrl.pause().stop().destroy();
		assertNull(CCAdView.adView);
		assertNull(field(Ad, CCAdmobInterstitial.class, "interstitial"));
	}

	// ---- driving ----

	static Object field(Object Of, Class<?> C, String Name) throws Exception
	{
		Field F = C.getDeclaredField(Name);
		// Of is null for a static field.
		F.setAccessible(true);
		return F.get(Of);
	}

	static File in(String Name)
	{
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), Name);
	}

	static File ex(String Name)
	{
		return new File(Environment.getExternalStorageDirectory(), "gamestudio/JewelsStar2/" + Name);
	}

	/** World 1, stage 1, in play. */
	void play()
	{
		CCGame.g_SelWord = 0;
		CCGame.g_GameStage = 0;
		CCPUB.setGameMode(6);
		// Mode 6 is asked, then set, as level select does; the stage must reach state 5.
		CCGameRenderer.cMain.setMode(6);
		assertEquals(5, until(5));
	}

	/** A listener on 127.0.0.1; while open, every HTTP request of this JVM goes to it as to a proxy. */
	static class Listener implements AutoCloseable
	{
		/**
		 * Port 0 picks a free port; the socket listens only on loopback.
		 */
		final ServerSocket m_Socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		final ProxySelector m_Old = ProxySelector.getDefault();

		Listener() throws IOException
		{
			// Through a proxy the request line carries the full URL, which is what next returns.
			ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), m_Socket.getLocalPort())));
		}

		/** The next request line, answered 200, or null if none comes within Ms. */
		String next(int Ms) throws IOException
		{
			m_Socket.setSoTimeout(Ms);
			try (Socket S = m_Socket.accept())
			{
				// Only the request line is read; the empty 200 reply lets the game's request end
				// normally.
				String Line = new BufferedReader(new InputStreamReader(S.getInputStream())).readLine();
				S.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
				return Line;
			}
			catch (SocketTimeoutException e)
			{
				return null;
			}
		}

		@Override
		public void close() throws IOException
		{
			// The old selector is restored before the socket closes so no later request aims at a
			// closed port.
			ProxySelector.setDefault(m_Old);
			m_Socket.close();
		}
	}
}
