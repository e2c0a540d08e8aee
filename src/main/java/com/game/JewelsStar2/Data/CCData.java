package com.game.JewelsStar2.Data;

/**
 * Stage data. Every world uses the same 100 stages: the level parameters in the row form that
 * CCSave.WriteToTxt prints, the target score, the number of jewel types and the cell layout.
 */
public class CCData
{
	/** Cell layouts, see CCExec_Scr.Init. Ice comes from stage 21, lock from 41, stone from 61. */
	private final static String[][] MapTBL = {
		{ "oooooooo", "oooooooo", "oooooooo", "oooooooo", "oooooooo",
		  "oooooooo", "oooooooo", "oooooooo", "oooooooo", "oooooooo" },
		{ ".oooooo.", "oooooooo", "oooooooo", "oooooooo", "oooooooo",
		  "oooooooo", "oooooooo", "oooooooo", "oooooooo", ".oooooo." },
		{ "oooooooo", "oooooooo", "oooooooo", "oiiiiiio", "oiiiiiio",
		  "oiiiiiio", "oiiiiiio", "oooooooo", "oooooooo", "oooooooo" },
		{ "oooooooo", "oooooooo", "oooooooo", "oloooolo", "oolooloo",
		  "oooooooo", "oliooilo", "oooooooo", "oooooooo", "oooooooo" },
		{ "oooooooo", "oooooooo", "oooooooo", "oosSSsoo", "oooooooo",
		  "oioooolo", "oooooooo", "oooooooo", "oooooooo", "oooooooo" }
	};

	/** {stage number, score bonus, par time in s, prop time}. */
	public static int[] getLevelPara(int Stage)
	{
		return new int[] { Stage + 1, 900, 90 + Stage, 0 };
	}

	public static int getTarScore(int Stage)
	{
		return 1000 + Stage * 50;
	}

	public static int getJewelsMax(int Stage)
	{
		return 4 + (Stage >= 10 ? 1 : 0) + (Stage >= 30 ? 1 : 0);
	}

	public static String[] getScrMap(int Stage)
	{
		if (Stage < 20)
			return MapTBL[Stage % 2];
		return MapTBL[Math.min(Stage / 20 + 1, 4)];
	}
}
