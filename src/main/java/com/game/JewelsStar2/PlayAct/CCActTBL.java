/*
 * Constant frame lists for CCPlayAct and ShowAct. Node builds the jewel tables once at class load;
 * the others are written out. A row's first value is how many ticks each sprite stays, so ticks
 * times sprites gives how long a row takes before CCPlayAct sets mIsFrameEnd.
 */
package com.game.JewelsStar2.PlayAct;

import com.game.JewelsStar2.Game.CCJewels;

/**
 * Frame lists for CCPlayAct: one row per control state, {ticks per frame, sprite ids...}; the
 * overlays drawn by ShowAct are single rows.
 * Jewels 23 to 29, magic 30; the board and effect sprites are 600 to 651.
 */
public class CCActTBL
{
	// 宝石 (rows are the jewel's C_ states; row 6 is the clear)
	public final static int[][] NodeJewelA = Node(23);
	public final static int[][] NodeJewelB = Node(24);
	public final static int[][] NodeJewelC = Node(25);
	public final static int[][] NodeJewelD = Node(26);
	public final static int[][] NodeJewelE = Node(27);
	public final static int[][] NodeJewelF = Node(28);
	public final static int[][] NodeJewelG = Node(29);
	public final static int[][] NodeMagic  = Node(30);
	public final static int[][] NodeStar   = Node(643);

	// 宝石の上のEFF
	public final static int[] JewelsBomb_ATBL = {8, 637};
	public final static int[] JewelsBomb_BTBL = {8, 638};
	public final static int[] JewelsBomb_CTBL = {8, 639};
	public final static int[] JewelsBomb_DTBL = {8, 640};
	public final static int[] JewelsBomb_ETBL = {8, 641};
	public final static int[] JewelsBomb_FTBL = {8, 642};
	public final static int[] Clr_HEffTBL     = {8, 644};
	public final static int[] Clr_VEffTBL     = {8, 645};
	public final static int[] JewelsStarTBL   = {8, 646};
	public final static int[] TimeTBL         = {8, 647};

	// 特效
	public final static int[][] EffMenuStar      = {{4, 608}};
	public final static int[][] EffLevel         = {{60, 609}};
	public final static int[][] EffScrClr        = {{8, 600}};
	/**
	 * Repeating one sprite lengthens the row without changing the image: four frames at 3 ticks
	 * give 12 ticks before the frame end is flagged.
	 */
	public final static int[][] EffMakeProp      = {{3, 611, 611, 611, 611}};
	public final static int[][] EffCLR_H         = {{3, 648, 648, 648, 648, 648, 648}};
	public final static int[][] EffCLR_V         = {{3, 649, 649, 649, 649, 649, 649}};
	public final static int[][] EffBomb          = {{4, 612, 612, 612, 612}};
	public final static int[][] EffScore         = {{30, 613}};
	public final static int[][] EffBlitz_A       = {{3, 614, 614, 614, 614}};
	public final static int[][] EffBlitz_B       = {{3, 615, 615, 615, 615}};
	public final static int[][] EffRateStar      = {{10, 616}};
	public final static int[][] EffPrizeTime     = {{8, 617}};
	public final static int[][] EffJewelsStarIn  = {{8, 618}};
	/**
	 * Control state 0 plays the first row. State 1 and any higher state play the second, since
	 * CCPlayAct clamps the state to the last row, and that row holds 60 ticks instead of 8.
	 */
	public final static int[][] EffJewelsStarOut = {{8, 619}, {60, 619}};
	public final static int[][] NodeCombo        = {{8, 620}};
	public final static int[][] EffNoMoreMove    = {{8, 621}};
	public final static int[][] EffScrLockA      = {{8, 622, 623}};
	public final static int[][] EffScrLockB      = {{3, 624, 624, 624, 624}};
	public final static int[][] EffScrIceA       = {{3, 625, 625, 625, 625}};
	public final static int[][] EffScrIceB       = {{8, 626, 627, 628, 629, 630}};
	public final static int[][] EffScrStone      = {{3, 631, 631, 631, 631}};
	public final static int[][] EffScrStoneA     = {{3, 632, 632, 632, 632}};
	public final static int[][] EffScrStoneB     = {{8, 633, 634, 635, 636}};

	/**
	 * Returns a fresh table of eight rows for one jewel sprite, so states 0 to 7 each have a row.
	 */
	private static int[][] Node(int Id)
	{
		int[][] TBL = new int[8][];
		for (int i = 0; i < 8; i++)
			TBL[i] = new int[]{8, Id};
		// The clear row plays the jewel and then sprites 650 and 651, at 3 ticks each, so it ends
		// after 9 ticks.
		TBL[CCJewels.C_CLEAR2] = new int[]{3, Id, 650, 651};
		return TBL;
	}
}
