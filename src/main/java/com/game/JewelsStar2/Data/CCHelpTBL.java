package com.game.JewelsStar2.Data;

import com.game.JewelsStar2.Game.CCJewels;

/**
 * Help boards and tip panels, indexed by CCExec_Help's help type: 0 match 3, 1 match 4, 2 match 5,
 * 3 jewel star, 4 ice, 5 lock, 6 stone. Each board is a base of types 1 to 4 without a line of
 * three, with type 5 laid over it so that the swap in HintRC_TBL makes the line.
 */
public class CCHelpTBL
{
	public final static int[][] Match_3TBL = Board(4, 2, 5, 4, 4, 5, 5, 3, 5);
	public final static int[][] Match_4TBL = Board(4, 3, 5, 5, 2, 5, 5, 4, 5, 5, 5, 5);
	public final static int[][] Match_5TBL = Board(4, 1, 5, 4, 2, 5, 4, 4, 5, 4, 5, 5, 5, 3, 5);
	public final static int[][] Ice_TBL    = Board(4, 2, 5, 4, 3, 5, 4, 5, 5);
	public final static int[][] Lock_TBL   = Match_3TBL;
	public final static int[][] Stone_TBL  = Ice_TBL;

	/** R1, C1, R2, C2: the two cells of the help swap. */
	public final static int[][] HintRC_TBL = {
		{4, 3, 5, 3}, {4, 3, 5, 3}, {4, 3, 5, 3}, {0, 0, 0, 0}, {4, 4, 4, 5}, {4, 3, 5, 3}, {4, 4, 4, 5}
	};
	/** Row and column of the mark's top left cell (CCMark's shape of the same index). */
	public final static int[][] TipsPanelRC_TBL = {
		{4, 2}, {4, 2}, {4, 1}, {0, 0}, {4, 2}, {4, 2}, {4, 2}
	};
	/** Centre of the tip panel; the jewel star's row is set when its tip opens. */
	public final static int[][] TipsPanelXY_TBL = {
		{240, 600}, {240, 600}, {240, 600}, {240, 600}, {240, 600}, {240, 600}, {240, 600}
	};
	public final static float[] TipsScaleOffsetY = { 1, 1, 1, 1, 1, 1, 1 };
	public final static int[] TipsStringOffsetY = { -24, -24, -24, -24, -24, -24, -24 };
	public final static String[] PropTipsString = {
		"Swap the two jewels\nto line up three.",
		"Line up four jewels\nto make a special jewel.",
		"Line up five jewels\nto make a magic jewel.",
		"Bring the star down\nto the bottom row to pass.",
		"Clear the jewels on ice\nto break the ice.",
		"A locked jewel can't move.\nMatch it to break the lock.",
		"Clear jewels next to a stone\nto break the stone."
	};

	/** The base board with {row, column, type} triples laid over it. */
	private static int[][] Board(int... Cells)
	{
		int[][] TBL = new int[CCJewels.MAP_R][CCJewels.MAP_C];
		for (int R = 0; R < CCJewels.MAP_R; R++)
			for (int C = 0; C < CCJewels.MAP_C; C++)
				TBL[R][C] = (R + 2 * C) % 4 + 1;
		for (int i = 0; i < Cells.length; i += 3)
			TBL[Cells[i]][Cells[i + 1]] = Cells[i + 2];
		return TBL;
	}
}
