package com.game.JewelsStar2.Data;

/**
 * Game state shared by the scenes.
 */
public class CCGame
{
	// Mode: the scene CCMain runs (2 logo, 3 menu, 4 world, 5 level, 6 run, 7 resume, 9 exit)
	public static int g_GameMode;
	public static int g_CurMode;
	public static int g_NexMode;

	// State inside the scene; g_NexState is committed into g_CurState once a frame
	public static int g_CurState;
	public static int g_NexState;

	// Frames since the scene began
	public static int g_RunTime;

	// World and stage (both from 0)
	public static int g_SelWord;
	public static int g_GameStage;

	// Scene fades: 1 opening, 2 going dark
	public static int g_ViewExec;
	public static boolean g_IsViewOpen;
	public static boolean g_IsViewDark;

	// Loading at start
	public static boolean g_IsLoadACT;
	public static boolean g_IsLoading;

	// Set by the activity's onPause and onResume
	public static boolean g_isonPause;
	public static boolean g_isonResume;

	// Screen shake offset
	public static int g_SceneDash_X;
	public static int g_SceneDash_Y;

	public static boolean g_IsHelp;
}
