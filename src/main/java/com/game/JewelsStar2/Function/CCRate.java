package com.game.JewelsStar2.Function;

import com.game.JewelsStar2.Data.CCSave;
import com.rabbit.gbd.Gbd;

/**
 * The rate prompt (CCRun state 10). It is due on every RATE_PASS-th stage pass of a session while
 * the player has neither rated nor refused (CCSave.g_RateFlag is RATE_WAIT). CCRun handles its
 * buttons: 201 Rate, 202 Later, 203 Never.
 */
public class CCRate
{
	private static final int RATE_PASS = 3;
	private static int m_PassNum;
	
	public static void Init()
	{
		m_PassNum = 0;
	}
	
	// Called once per passed stage, when the star has flown out.
	public static boolean chkCondition()
	{
		if (CCSave.g_RateFlag != CCSave.RATE_WAIT)
			return false;
		
		m_PassNum++;
		return (m_PassNum % RATE_PASS) == 0;
	}
	
	public static void Run()
	{
		CCPUB.setPauseSCR();
		
		Gbd.canvas.writeSprite(710, 240, 300, 6);
		
		CCBTN.BTNFun(201, 711, 714, 240, 430, 6, true);
		CCBTN.BTNFun(202, 712, 714, 240, 520, 6, true);
		CCBTN.BTNFun(203, 713, 714, 240, 610, 6, true);
	}
}
