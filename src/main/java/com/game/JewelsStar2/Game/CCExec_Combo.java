/*
 * Counts combos. AddCombo counts matches that come within 2 s of each other, and a longer gap
 * restarts the count at 1. Run, each frame while the maze runs, applies the same timeout and sends
 * message 24 when the count rises above last frame's value and that value was at least 3.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;

public class CCExec_Combo 
{
	CCMaze cMaze;

    public CCExec_Combo(CCMaze Maze) 
    {
        cMaze = Maze;
    }
    
	private static final int COMBODLY = ( 2 * 1000 );
	
	public static final int S_COMBO_LV = 25;
	
	private long m_ComboTime_Cur;
	private long m_ComboTime_Pre;
	private static int m_ComboCount;
	private static int m_ComboPrompt;

	public void Init() 
	{
		m_ComboPrompt = 0;
		m_ComboCount = 1;
		m_ComboTime_Cur = System.currentTimeMillis();
		m_ComboTime_Pre = System.currentTimeMillis();
	}

	public void Run() 
	{
		if (CCMaze.IsRun()) 
		{
			final long Cur = System.currentTimeMillis();

			if ((Cur - m_ComboTime_Pre) > COMBODLY) {
				m_ComboCount = 1;
			}

			if (m_ComboCount > m_ComboPrompt) 
			{
				if (m_ComboPrompt >= 3) 
				{
					// The argument is the previous count minus 2, so a rise from 3 to 4 sends 1.
					CCGameRenderer.cMSG.SendMessage(24, m_ComboPrompt - 2, 0);
				}
			}
			m_ComboPrompt = m_ComboCount;
		}
	}

	public void AddCombo() 
	{
		m_ComboTime_Cur = System.currentTimeMillis();
		if ((m_ComboTime_Cur - m_ComboTime_Pre) > COMBODLY) 
		{
			m_ComboCount = 0;
		}
		m_ComboCount++;
		m_ComboTime_Pre = m_ComboTime_Cur;
	}

	public static int getComboCount() 
	{
		return m_ComboCount;
	}

}
