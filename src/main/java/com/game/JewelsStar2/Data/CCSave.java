/*
 * Keeps the game's saved state in static fields and moves it to and from three fixed-size byte
 * files through one shared cursor, Buff and BuffIdx. LoadData resets every field to defaults and
 * decodes each file it can open, trying internal storage first and then the external folder. It
 * may then send a one-time progress report, and it writes everything back through UpdataData. Each
 * Load/Save pair must read or write the same fields in the same order, because the byte layout is
 * nothing more than the order of those calls. Gameplay code records per-stage scores, ratings and
 * averaged stage parameters through the UpData methods and reads them back through the getters,
 * with the world chosen by CCGame.g_SelWord.
 */
package com.game.JewelsStar2.Data;

import android.app.Activity;
import android.content.Context;

import com.game.JewelsStar2.Function.CCAd;
import com.games.MoreGames.API.CCWebConn;
import com.rabbit.gbd.Gbd;

public class CCSave {
	
	public final static int GAMEVERSION = 1;
	private final static String LEVEL_NAME = "data2.ini";
	private final static String CONFIG_NAME = "data1.ini";
	private final static String PARAM_NAME = "Param.ini";
	public final static String FOLDER_NAME_SD = "gamestudio//JewelsStar2";
	/**
	 * 6000 bytes = 100 stages times 15 ints (last, best and rating for five worlds) times 4 bytes,
	 * as SaveLevel writes them.
	 */
	public final static int LEVEL_SIZE = 6000;
	/**
	 * 27 bytes = six 4-byte ints plus three 1-byte booleans, in the order SaveConfig writes them.
	 */
	public final static int CONFIG_SIZE = 27;
	/**
	 * 4800 bytes = 100 stages times 12 ints (stage, score and two time counts for three worlds)
	 * times 4 bytes.
	 */
	public final static int PARAM_SIZE = 4800;
	public final static int LEVELMAX21 = 50;
	public final static int LEVELMAX = 100;
	public final static int LASTSCOREA = 100;
	public final static int BESTSCOREA = 100;
	public final static int RATTINGA = 100;
	public final static int LASTSCOREB = 100;
	public final static int BESTSCOREB = 100;
	public final static int RATTINGB = 100;
	public final static int LASTSCOREC = 100;
	public final static int BESTSCOREC = 100;
	public final static int RATTINGC = 100;
	public final static int LASTSCORED = 100;
	public final static int BESTSCORED = 100;
	public final static int RATTINGD = 100;
	public final static int LASTSCOREE = 100;
	public final static int BESTSCOREE = 100;
	public final static int RATTINGE = 100;
	/**
	 * Bits of g_PlayProgress; a set bit means that world's stage-90 report has already been sent.
	 */
	public final static int WORLDA_90 = (1<<0);
	public final static int WORLDB_90 = (1<<1);
	public final static int WORLDC_90 = (1<<2);
	/**
	 * Stored as the first config int; UpdataData writes nothing while the loaded value differs
	 * from this one.
	 */
	public final static int GAMEVERSIONNUM = 1001;
	public final static int GAMESTAGEA = 100;
	public final static int GAMESCOREA = 100;
	public final static int GAMETIMESA = 100;
	public final static int PROPTIMESA = 100;
	public final static int GAMESTAGEB = 100;
	public final static int GAMESCOREB = 100;
	public final static int GAMETIMESB = 100;
	public final static int PROPTIMESB = 100;
	public final static int GAMESTAGEC = 100;
	public final static int GAMESCOREC = 100;
	public final static int GAMETIMESC = 100;
	public final static int PROPTIMESC = 100;
	public final static int EQUIP1NUM = 1;
	public final static int EQUIP2NUM = 1;
	public final static int EQUIP3NUM = 1;
	public final static int PLAYEDSTAGEA = 1;
	public final static int PLAYEDSTAGEB = 1;
	public final static int PLAYEDSTAGEC = 1;
	public final static int PLAYEDSTAGED = 1;
	public final static int PLAYEDSTAGEE = 1;
	public final static int MUSICSTATUS = 1;
	public final static int SHAKESTATUS = 1;
	public final static int SOUNDSTATUS = 1;
	public final static int PLAYPROGRESS = 1;
	public final static int RATEFLAG = 1;
	/**
	 * Values for g_RateFlag; InitData starts it at 0, which is RATE_WAIT.
	 */
	public final static int RATE_WAIT = 0;
	public final static int RATE_RATE = 1;
	public final static int RATE_LATER = 2;
	public final static int RATE_NOSHOW = 3;
	
	public static int g_GameVersion = GAMEVERSIONNUM;
	public static boolean g_SoundStatus = true;
	public static boolean g_MusicStatus = true;
	public static boolean g_ShakeStatus = true;
	/**
	 * Bitmask of the WORLD*_90 flags, kept in the config file so each report survives restarts.
	 */
	public static int g_PlayProgress = 0;
	public static int g_RateFlag = 0;
	public static int g_Equip1Num = 0;
	public static int g_Equip2Num = 0;
	public static int g_Equip3Num = 0;
	/**
	 * Per-world arrays indexed by stage 0 to 99; worlds A to E match CCGame.g_SelWord values 0 to
	 * 4.
	 */
	public static int[] g_LastScoreA = new int[LEVELMAX];
	public static int[] g_BestScoreA = new int[LEVELMAX];
	public static int[] g_RatingA = new int[LEVELMAX];
	public static int[] g_LastScoreB = new int[LEVELMAX];
	public static int[] g_BestScoreB = new int[LEVELMAX];
	public static int[] g_RatingB = new int[LEVELMAX];
	public static int[] g_LastScoreC = new int[LEVELMAX];
	public static int[] g_BestScoreC = new int[LEVELMAX];
	public static int[] g_RatingC = new int[LEVELMAX];
	public static int[] g_LastScoreD = new int[LEVELMAX];
	public static int[] g_BestScoreD = new int[LEVELMAX];
	public static int[] g_RatingD = new int[LEVELMAX];
	public static int[] g_LastScoreE = new int[LEVELMAX];
	public static int[] g_BestScoreE = new int[LEVELMAX];
	public static int[] g_RatingE = new int[LEVELMAX];
	/**
	 * Averaged stage parameters exist only for worlds A to C; InitData always fills them, but they
	 * are read from file and updated only when CCDEF.T_LEVELPARAM is on.
	 */
	public static int[] g_GameStageA = new int[GAMESTAGEA];
	public static int[] g_GameScoreA = new int[GAMESCOREA];
	public static int[] g_GameTimesA = new int[GAMETIMESA];
	public static int[] g_PropTimesA = new int[PROPTIMESA];
	public static int[] g_GameStageB = new int[GAMESTAGEB];
	public static int[] g_GameScoreB = new int[GAMESCOREB];
	public static int[] g_GameTimesB = new int[GAMETIMESB];
	public static int[] g_PropTimesB = new int[PROPTIMESB];
	public static int[] g_GameStageC = new int[GAMESTAGEC];
	public static int[] g_GameScoreC = new int[GAMESCOREC];
	public static int[] g_GameTimesC = new int[GAMETIMESC];
	public static int[] g_PropTimesC = new int[PROPTIMESC];
	
	/**
	 * One backing buffer per file; Buff points at whichever one the last Load or Save call picked,
	 * and BuffIdx is the byte cursor into it.
	 */
	private static byte[] Config_Buff = new byte[CONFIG_SIZE];
	private static byte[] Level_Buff = new byte[LEVEL_SIZE];
	private static byte[] Param_Buff = new byte[PARAM_SIZE];
	private static byte[] Buff;
	private static int BuffIdx;
	
	public static void LoadData() {
		
		// CCFile must be initialised with the app context and folder before any of the reads or
		// writes below.
		CCFile.Init((Context) Gbd.app, FOLDER_NAME_SD);
		
		// Defaults come first, so a file that cannot be opened leaves its fields at their
		// defaults; the Save calls inside InitData also fill each buffer with the default
		// encoding.
		InitData();
		
		// The internal copy wins; the external copy is read only when the internal one cannot be
		// opened.
		if (CCFile.ReadInFile(CONFIG_NAME)) {
			CCFile.readBuffer(Config_Buff);
			LoadConfig();
			CCFile.closeReadFile();
		} else {
			if (CCFile.ReadExFile(CONFIG_NAME)) {
				CCFile.readBuffer(Config_Buff);
				LoadConfig();
				CCFile.closeReadFile();
			}
		}
		
		if (CCFile.ReadInFile(LEVEL_NAME)) {
			CCFile.readBuffer(Level_Buff);
			LoadLevel();
			CCFile.closeReadFile();
		} else {
			if (CCFile.ReadExFile(LEVEL_NAME)) {
				CCFile.readBuffer(Level_Buff);
				LoadLevel();
				CCFile.closeReadFile();
			}
		}
		
		// The parameter file is read only from external storage, and only when the flag is on.
		if (CCDEF.T_LEVELPARAM)
		{
			if (CCFile.ReadExFile(PARAM_NAME))
			{
				CCFile.readBuffer(Param_Buff);
				LoadParam();
				CCFile.closeReadFile();
			}
		}
		
		// Runs after the level file is loaded because the stage checks read the g_LastScore
		// arrays, and before UpdataData so that a newly set progress bit is saved.
		SendPlayerProgress();
		
		// Writes back at once, so the defaults or the loaded data end up in both the internal and
		// the external copies.
		UpdataData();
	}
	
	public static void UpdataData() {
		
		// A config file that holds another version number blocks every write, so the files stay as
		// they are.
		if (g_GameVersion != GAMEVERSIONNUM) {
			return;
		}
		
		// Each Save call re-points Buff and rewinds BuffIdx, so it must come right before the
		// writes that use Buff.
		SaveConfig();
		
		// The two copies are written independently; if one cannot be opened, the other is still
		// written.
		if (CCFile.WriteInFile(CONFIG_NAME)) {
			CCFile.writeBuffer(Buff);
			CCFile.closewriteFile();
		}
		if (CCFile.WriteExFile(CONFIG_NAME)) {
			CCFile.writeBuffer(Buff);
			CCFile.closewriteFile();
		}
		
		SaveLevel();
		
		if (CCFile.WriteInFile(LEVEL_NAME)) {
			CCFile.writeBuffer(Buff);
			CCFile.closewriteFile();
		}
		if (CCFile.WriteExFile(LEVEL_NAME)) {
			CCFile.writeBuffer(Buff);
			CCFile.closewriteFile();
		}

		if (CCDEF.T_LEVELPARAM)
		{
			// The parameter data goes only to external storage, followed by plain-text dumps of
			// worlds A and B.
			SaveParam();
			CCFile.WriteExFile(PARAM_NAME);
			CCFile.writeBuffer(Buff);
			CCFile.closewriteFile();
			
			WriteToTxt("ParamA.txt", g_GameStageA, g_GameScoreA, g_GameTimesA, g_PropTimesA);
			WriteToTxt("ParamB.txt", g_GameStageB, g_GameScoreB, g_GameTimesB, g_PropTimesB);
		}
	}
	
	/**
	 * Writes one text line per stage as a brace-enclosed row of stage, score and the two time
	 * values, padded to widths 2, 4, 3 and 3. For stage 7 with score 350 and times 12 and 3, the
	 * fields read " 7", " 350", " 12" and "  3". Each array must hold at least LEVELMAX entries,
	 * and nothing is written if the file cannot be opened.
	 */
	public static void WriteToTxt(String Name, int[] Stage, int[] Score, int[] TimeA, int[] TimeB) {
		if (CCFile.WriteExFile(Name))
		{
			String str = "";
			for (int i=0; i<LEVELMAX; i++)
			{
				str += "\t\t{";
				str += String.format("%2d", Stage[i]);
				str += ",\t";
				str += String.format("%4d", Score[i]);
				str += ",\t\t";
				str += String.format("%3d", TimeA[i]);
				str += ",\t\t";
				str += String.format("%3d", TimeB[i]);
				str += ",},";
				str += "\n";
			}
			CCFile.writeStringUTF(str);
			CCFile.closewriteFile();
		}
	}

	/**
	 * Resets every field to its starting value and encodes each group into its buffer. Stage
	 * numbers in the parameter arrays start at 1, so index 0 holds stage 1.
	 */
	private static void InitData() {
		
		g_GameVersion = GAMEVERSIONNUM;
		g_SoundStatus = true;
		g_MusicStatus = true;
		g_ShakeStatus = true;
		g_PlayProgress = 0;
		g_RateFlag = 0;
		g_Equip1Num = 0;
		g_Equip2Num = 0;
		g_Equip3Num = 0;
		SaveConfig();
		
		for (int i=0; i<LEVELMAX; i++) {
			g_LastScoreA[i] = 0;
			g_BestScoreA[i] = 0;
			g_RatingA[i] = 0;
			g_LastScoreB[i] = 0;
			g_BestScoreB[i] = 0;
			g_RatingB[i] = 0;
			g_LastScoreC[i] = 0;
			g_BestScoreC[i] = 0;
			g_RatingC[i] = 0;
			g_LastScoreD[i] = 0;
			g_BestScoreD[i] = 0;
			g_RatingD[i] = 0;
			g_LastScoreE[i] = 0;
			g_BestScoreE[i] = 0;
			g_RatingE[i] = 0;
		}
		SaveLevel();
		
		for (int i=0; i<GAMESTAGEA; i++)
		{
			g_GameStageA[i] = i+1;
			g_GameScoreA[i] = 0;
			g_GameTimesA[i] = 0;
			g_PropTimesA[i] = 0;
			g_GameStageB[i] = i+1;
			g_GameScoreB[i] = 0;
			g_GameTimesB[i] = 0;
			g_PropTimesB[i] = 0;
			g_GameStageC[i] = i+1;
			g_GameScoreC[i] = 0;
			g_GameTimesC[i] = 0;
			g_PropTimesC[i] = 0;
		}
		SaveParam();
	}
	
	/**
	 * Decodes Config_Buff in exactly the order SaveConfig wrote it, then applies the sound and
	 * music settings to the audio system; the shake setting is only stored.
	 */
	private static void LoadConfig() {
		
		BuffIdx = 0;
		Buff = Config_Buff;
		
		g_GameVersion = LoadInt();
		g_SoundStatus = LoadBln();
		g_MusicStatus = LoadBln();
		g_ShakeStatus = LoadBln();
		g_PlayProgress = LoadInt();
		g_RateFlag = LoadInt();
		g_Equip1Num = LoadInt();
		g_Equip2Num = LoadInt();
		g_Equip3Num = LoadInt();
		
		Gbd.audio.setSoundEnable(g_SoundStatus);
		Gbd.audio.setMusicEnable(g_MusicStatus);
	}
	
	private static void SaveConfig() {
		
		BuffIdx = 0;
		Buff = Config_Buff;
		
		SaveInt(g_GameVersion);
		SaveBln(g_SoundStatus);
		SaveBln(g_MusicStatus);
		SaveBln(g_ShakeStatus);
		SaveInt(g_PlayProgress);
		SaveInt(g_RateFlag);
		SaveInt(g_Equip1Num);
		SaveInt(g_Equip2Num);
		SaveInt(g_Equip3Num);
	}
	
	/**
	 * Reads 15 ints per stage, grouped by stage rather than by world, to match SaveLevel.
	 */
	private static void LoadLevel() {
		
		BuffIdx = 0;
		Buff = Level_Buff;
		
		for (int i=0; i < LEVELMAX; i++) {
			g_LastScoreA[i] = LoadInt();
			g_BestScoreA[i] = LoadInt();
			g_RatingA[i] = LoadInt();
			g_LastScoreB[i] = LoadInt();
			g_BestScoreB[i] = LoadInt();
			g_RatingB[i] = LoadInt();
			g_LastScoreC[i] = LoadInt();
			g_BestScoreC[i] = LoadInt();
			g_RatingC[i] = LoadInt();
			g_LastScoreD[i] = LoadInt();
			g_BestScoreD[i] = LoadInt();
			g_RatingD[i] = LoadInt();
			g_LastScoreE[i] = LoadInt();
			g_BestScoreE[i] = LoadInt();
			g_RatingE[i] = LoadInt();
		}
	}
	
	private static void SaveLevel() {
		
		BuffIdx = 0;
		Buff = Level_Buff;
		
		for (int i=0; i < LEVELMAX; i++) {
			SaveInt(g_LastScoreA[i]);
			SaveInt(g_BestScoreA[i]);
			SaveInt(g_RatingA[i]);
			SaveInt(g_LastScoreB[i]);
			SaveInt(g_BestScoreB[i]);
			SaveInt(g_RatingB[i]);
			SaveInt(g_LastScoreC[i]);
			SaveInt(g_BestScoreC[i]);
			SaveInt(g_RatingC[i]);
			SaveInt(g_LastScoreD[i]);
			SaveInt(g_BestScoreD[i]);
			SaveInt(g_RatingD[i]);
			SaveInt(g_LastScoreE[i]);
			SaveInt(g_BestScoreE[i]);
			SaveInt(g_RatingE[i]);
		}
	}
	
	/**
	 * Loops LEVELMAX times over arrays sized by GAMESTAGEA and its siblings; the loop relies on
	 * both being 100.
	 */
	private static void LoadParam() {
		
		BuffIdx = 0;
		Buff = Param_Buff;
		
		for (int i=0; i<LEVELMAX; i++)
		{
			g_GameStageA[i] = LoadInt();
			g_GameScoreA[i] = LoadInt();
			g_GameTimesA[i] = LoadInt();
			g_PropTimesA[i] = LoadInt();
			g_GameStageB[i] = LoadInt();
			g_GameScoreB[i] = LoadInt();
			g_GameTimesB[i] = LoadInt();
			g_PropTimesB[i] = LoadInt();
			g_GameStageC[i] = LoadInt();
			g_GameScoreC[i] = LoadInt();
			g_GameTimesC[i] = LoadInt();
			g_PropTimesC[i] = LoadInt();
		}
	}
	
	private static void SaveParam() {
		
		BuffIdx = 0;
		Buff = Param_Buff;
		
		for (int i=0; i<LEVELMAX; i++)
		{
			SaveInt(g_GameStageA[i]);
			SaveInt(g_GameScoreA[i]);
			SaveInt(g_GameTimesA[i]);
			SaveInt(g_PropTimesA[i]);
			SaveInt(g_GameStageB[i]);
			SaveInt(g_GameScoreB[i]);
			SaveInt(g_GameTimesB[i]);
			SaveInt(g_PropTimesB[i]);
			SaveInt(g_GameStageC[i]);
			SaveInt(g_GameScoreC[i]);
			SaveInt(g_GameTimesC[i]);
			SaveInt(g_PropTimesC[i]);
		}
	}

	// Little-endian 4-byte int
	private static void SaveInt(int Data) {

		// Lowest byte first: 1001 (0x3E9) is stored as 0xE9, 0x03, 0x00, 0x00. A write past the
		// end of the buffer is caught and printed, not thrown.
		byte b1, b2, b3, b4;
		
		b1 = (byte) (Data & 0xff);
		b2 = (byte) ((Data >> 8) & 0xff);
		b3 = (byte) ((Data >> 16) & 0xff);
		b4 = (byte) ((Data >> 24) & 0xff);

		try{
			Buff[BuffIdx++] = b1;
			Buff[BuffIdx++] = b2;
			Buff[BuffIdx++] = b3;
			Buff[BuffIdx++] = b4;
		}catch(Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Uses a single byte: 1 for true and 0 for false.
	 */
	private static void SaveBln(boolean Data) {

		try{
			if (Data == true) {
				Buff[BuffIdx++] = 1;
			} else {
				Buff[BuffIdx++] = 0;
			}
		}catch(Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Masks each byte with 0xff before shifting so that negative bytes do not sign-extend; bytes
	 * 0xE9, 0x03, 0, 0 give 233 | 3<<8 = 1001. If a read runs past the buffer, Data has not been
	 * assigned yet, so 0 is returned.
	 */
	private static int LoadInt() {

		byte b1, b2, b3, b4;
		int Data = 0;
		
		try{
			b1 = Buff[BuffIdx++];
			b2 = Buff[BuffIdx++];
			b3 = Buff[BuffIdx++];
			b4 = Buff[BuffIdx++];
			
			Data = ( b1 & 0xff ) | 
				   ((b2 & 0xff)<<8) | 
				   ((b3 & 0xff)<<16) |
				   ((b4 & 0xff)<<24);
				   
		}catch(Exception e) {
			e.printStackTrace();
		} 

		return Data;
	}

	/**
	 * Only the byte value 1 counts as true; any other byte, or a read past the end, gives false.
	 */
	private static boolean LoadBln() {

		Boolean Data = false;

		try{
			if (Buff[BuffIdx++] == 1) {
				Data = true;
			} else {
				Data = false;
			}
		}catch(Exception e) {
			e.printStackTrace();
		} 
		
		return Data;
	}
	
	// Reports reaching stage 90 of a world once; at most one report per call
	private static void SendPlayerProgress()
	{
		// The availability flag is updated on every call, so it reflects the latest check even
		// when nothing is sent.
		CCAd.m_IsNetWorkAvailable = true;
		if (!CCWebConn.isNetWorkAvailable((Activity) Gbd.app))
		{
			CCAd.m_IsNetWorkAvailable = false;
			return;
		}
		
		// Stage index 89 is the 90th stage; chkStageWillOpen decides whether it counts as reached.
		boolean WorldA_90 = chkStageWillOpen(0, 89);
		boolean WorldB_90 = chkStageWillOpen(1, 89);
		
		// Each report returns early, so if world A's report is sent now, world B's waits for a
		// later launch.
		if (WorldA_90)
		{
			if (SendPlayerProgressSub(WORLDA_90, "http://www.games.example/w/BasCount/cust1?pd="))
			{return; }
		}
		if (WorldB_90)
		{
			if (SendPlayerProgressSub(WORLDB_90, "http://www.games.example/w/BasCount/cust2?pd="))
			{return; }
		}
	}
	
	/**
	 * Sends a report only if Flag's bit is not yet in g_PlayProgress, appending the package name
	 * to the given URL prefix. The bit is set before connecting and whatever the outcome, so each
	 * flag triggers at most one report per saved progress. With progress 1 and Flag 2, 1 & 2 is 0,
	 * so the bit is added, giving 3, and true is returned.
	 */
	public static boolean SendPlayerProgressSub(int Flag, String Str)
	{
		if ((g_PlayProgress & Flag) != Flag)
		{
			g_PlayProgress |= Flag;
			
			Activity Activity = (Activity) Gbd.app;
			
			CCWebConn.connectServer(Activity, Str + Activity.getPackageName());
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Only the field changes; it reaches the config file on the next UpdataData.
	 */
	public static void UpDataUseRate(int RateFlag)
	{
		g_RateFlag = RateFlag;
	}

	/**
	 * Records a finished stage for the world in CCGame.g_SelWord: the last score is always
	 * replaced, while best score and rating only ever rise. With a best of 500 and a new score of
	 * 300, last becomes 300 and best stays 500. Any other world value changes nothing, and nothing
	 * is saved until UpdataData.
	 */
	public static void UpDataStage(int stage, int Scores, int Rating) {
		switch (CCGame.g_SelWord)
		{
			case 0:
				g_LastScoreA[stage] = Scores;
				if (g_BestScoreA[stage] < Scores) {
					g_BestScoreA[stage] = Scores;
				}
				if (g_RatingA[stage] < Rating) {
					g_RatingA[stage] = Rating;
				}
				break;
				
			case 1:
				g_LastScoreB[stage] = Scores;
				if (g_BestScoreB[stage] < Scores) {
					g_BestScoreB[stage] = Scores;
				}
				if (g_RatingB[stage] < Rating) {
					g_RatingB[stage] = Rating;
				}
				break;
				
			case 2:
				g_LastScoreC[stage] = Scores;
				if (g_BestScoreC[stage] < Scores) {
					g_BestScoreC[stage] = Scores;
				}
				if (g_RatingC[stage] < Rating) {
					g_RatingC[stage] = Rating;
				}
				break;
				
			case 3:
				g_LastScoreD[stage] = Scores;
				if (g_BestScoreD[stage] < Scores) {
					g_BestScoreD[stage] = Scores;
				}
				if (g_RatingD[stage] < Rating) {
					g_RatingD[stage] = Rating;
				}
				break;
				
			case 4:
				g_LastScoreE[stage] = Scores;
				if (g_BestScoreE[stage] < Scores) {
					g_BestScoreE[stage] = Scores;
				}
				if (g_RatingE[stage] < Rating) {
					g_RatingE[stage] = Rating;
				}
				break;
		}
	}
	
	/**
	 * Folds one play of the stage into the averaged parameters of worlds A to C. A stored score of
	 * 0 marks an empty entry, so the first sample is copied as is. Later samples are averaged with
	 * the stored value by integer halving, which weights recent plays most: 400 then 600 gives
	 * 500, and a further 201 gives 701/2 = 350.
	 */
	public static void UpDataPara(int stage, int Scores, int PriceTime, int PropTime)
	{
		if (!CCDEF.T_LEVELPARAM) {
			return;
		}
		
		switch (CCGame.g_SelWord)
		{
			case 0:
				if (g_GameScoreA[stage] == 0)
				{
					g_GameScoreA[stage] = Scores;
					g_GameTimesA[stage] = PriceTime;
					g_PropTimesA[stage] = PropTime;
				}
				else
				{
					g_GameScoreA[stage] = (g_GameScoreA[stage]+Scores)/2;
					g_GameTimesA[stage] = (g_GameTimesA[stage]+PriceTime)/2;
					g_PropTimesA[stage] = (g_PropTimesA[stage]+PropTime)/2;
				}
				break;
				
			case 1:	
				if (g_GameScoreB[stage] == 0)
				{
					g_GameScoreB[stage] = Scores;
					g_GameTimesB[stage] = PriceTime;
					g_PropTimesB[stage] = PropTime;
				}
				else
				{
					g_GameScoreB[stage] = (g_GameScoreB[stage]+Scores)/2;
					g_GameTimesB[stage] = (g_GameTimesB[stage]+PriceTime)/2;
					g_PropTimesB[stage] = (g_PropTimesB[stage]+PropTime)/2;
				}
				break;
				
			case 2:	
				if (g_GameScoreC[stage] == 0)
				{
					g_GameScoreC[stage] = Scores;
					g_GameTimesC[stage] = PriceTime;
					g_PropTimesC[stage] = PropTime;
				}
				else
				{
					g_GameScoreC[stage] = (g_GameScoreC[stage]+Scores)/2;
					g_GameTimesC[stage] = (g_GameTimesC[stage]+PriceTime)/2;
					g_PropTimesC[stage] = (g_PropTimesC[stage]+PropTime)/2;
				}
				break;
		}
	}
	
	/**
	 * Clears the stage's scores, rating and averaged parameters for worlds A to C only; the
	 * stage-number entry is kept, and worlds D and E are left alone.
	 */
	public static void ResetParam(int GameStage)
	{
		switch (CCGame.g_SelWord)
		{
			case 0:
				g_LastScoreA[GameStage] = 0;
				g_BestScoreA[GameStage] = 0;
				g_RatingA[GameStage] = 0;
				g_GameScoreA[GameStage] = 0;
				g_GameTimesA[GameStage] = 0;
				g_PropTimesA[GameStage] = 0;
				break;
				
			case 1:
				g_LastScoreB[GameStage] = 0;
				g_BestScoreB[GameStage] = 0;
				g_RatingB[GameStage] = 0;
				g_GameScoreB[GameStage] = 0;
				g_GameTimesB[GameStage] = 0;
				g_PropTimesB[GameStage] = 0;
				break;
				
			case 2:
				g_LastScoreC[GameStage] = 0;
				g_BestScoreC[GameStage] = 0;
				g_RatingC[GameStage] = 0;
				g_GameScoreC[GameStage] = 0;
				g_GameTimesC[GameStage] = 0;
				g_PropTimesC[GameStage] = 0;
				break;
		}
	}

	/**
	 * Uses the currently selected world; any value outside 0 to 4 falls back to world A.
	 */
	public static int getLastScores(int stage) {
		
		switch (CCGame.g_SelWord)
		{
			case 0:
				return g_LastScoreA[stage];
				
			case 1:
				return g_LastScoreB[stage];
				
			case 2:
				return g_LastScoreC[stage];
				
			case 3:
				return g_LastScoreD[stage];
				
			case 4:
				return g_LastScoreE[stage];
		}
		return g_LastScoreA[stage];
	}
	
	/**
	 * Same lookup with an explicit world index, as the stage-open check needs.
	 */
	public static int getLastScores(int SelWord, int stage) {
		
		switch (SelWord)
		{
			case 0:
				return g_LastScoreA[stage];
				
			case 1:
				return g_LastScoreB[stage];
				
			case 2:
				return g_LastScoreC[stage];
				
			case 3:
				return g_LastScoreD[stage];
				
			case 4:
				return g_LastScoreE[stage];
		}
		return g_LastScoreA[stage];
	}
	
	public static int getBestScores(int stage) {
		
		switch (CCGame.g_SelWord)
		{
			case 0:
				return g_BestScoreA[stage];
				
			case 1:
				return g_BestScoreB[stage];
				
			case 2:
				return g_BestScoreC[stage];
				
			case 3:
				return g_BestScoreD[stage];
				
			case 4:
				return g_BestScoreE[stage];
		}
		return g_BestScoreA[stage];
	}
	
	public static int getRating(int stage) {
		
		switch (CCGame.g_SelWord)
		{
			case 0:
				return g_RatingA[stage];
				
			case 1:
				return g_RatingB[stage];
				
			case 2:
				return g_RatingC[stage];
				
			case 3:
				return g_RatingD[stage];
				
			case 4:
				return g_RatingE[stage];
				
		}
		return g_RatingA[stage];
	}
	
	// First stage without a score, or the last stage if all have one
	public static int getStagePlayed(int SelWord)
	{
		// The default branch handles world 0, and any unknown index, with world A's scores.
		switch (SelWord)
		{
			default:
				for (int i=0; i<LEVELMAX; i++)
				{
					if (g_LastScoreA[i] == 0) {
						return i;
					}
				}
				break;
			
			case 1:
				for (int i=0; i<LEVELMAX; i++)
				{
					if (g_LastScoreB[i] == 0) {
						return i;
					}
				}
				break;
			
			case 2:
				for (int i=0; i<LEVELMAX; i++)
				{
					if (g_LastScoreC[i] == 0) {
						return i;
					}
				}
				break;
			
			case 3:
				for (int i=0; i<LEVELMAX; i++)
				{
					if (g_LastScoreD[i] == 0) {
						return i;
					}
				}
				break;
			
			case 4:
				for (int i=0; i<LEVELMAX; i++)
				{
					if (g_LastScoreE[i] == 0) {
						return i;
					}
				}
				break;
		}
		return LEVELMAX-1;
	}
	
	// A stage is open if played, or if at most 3 stages up to it are unplayed
	public static boolean chkStageWillOpen(int WorldIdx, int Stage) {
		boolean ret = false;

		// getWorldLevelMax returns 99 for every world, so only stages 0 to 98 can pass this check.
		if (Stage < getWorldLevelMax(WorldIdx)) {
			if (getLastScores(WorldIdx, Stage) != 0) {
				return true;
			} else {
				// On fresh data, stage 2 counts three unplayed stages (0, 1 and 2) and is open,
				// while stage 3 counts four and is not.
				int Count = 0;
				for (int i=0; i<=Stage; i++) {
					if (getLastScores(WorldIdx, i) == 0) {
						Count++;
					}
				}
				if (Count <= 3) {
					return true;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Sums the per-stage ratings of one world; an index outside 0 to 4 gives 0.
	 */
	public static int getWorldRatingNum(int WorldIdx) 
	{
		int Count = 0;
		
		switch (WorldIdx)
		{
			case 0:
				for (int i=0; i<LEVELMAX; i++)
				{
					Count += g_RatingA[i];
				}
				break;
				
			case 1:
				for (int i=0; i<LEVELMAX; i++)
				{
					Count += g_RatingB[i];
				}
				break;
				
			case 2:
				for (int i=0; i<LEVELMAX; i++)
				{
					Count += g_RatingC[i];
				}
				break;
				
			case 3:
				for (int i=0; i<LEVELMAX; i++)
				{
					Count += g_RatingD[i];
				}
				break;
				
			case 4:
				for (int i=0; i<LEVELMAX; i++)
				{
					Count += g_RatingE[i];
				}
				break;
		}
		
		return Count;
	}
	
	public static int getWorldLevelMax(int WorldIdx)
	{
		// WorldIdx is ignored; every world reports the same last index, 99.
		return LEVELMAX-1;
	}
}
