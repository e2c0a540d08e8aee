/*
 * Runs a level's countdown timer, with all state held in static fields. Init sets the starting
 * time from the selected world, plus extra time after repeated time-outs on the same stage. Run is
 * called each frame: it feeds in pending prize time, sets the blink flags, subtracts the
 * wall-clock time since the last frame and draws the bar. Pausing only moves the reference
 * timestamp forward, so paused time is never charged. When time runs out, the maze is marked over,
 * a sound plays and the time-out is counted for the stage.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCCondition_Time 
{
	/**
	 * Milliseconds per minute, hour and second; every time value in this class is kept in
	 * milliseconds.
	 */
	public static final	int	MM		= 60000;
	public static final	int	HH		= MM*60;
	public static final	int	SS		= 1000;
	
	public static final int PRIZE = 100;
	private static final int SPD = 4;
	
	private static long 		m_LastTime		= 0;
	private static long 		m_SumTime		= 0;
	private static long 		m_PriseTime		= 0;
	private static long 		m_PropTime		= 0;
	
	private static long m_SYSCurTime = 0;
	private static long m_SYSPreTime = 0;
	
	private static boolean m_IsPause = false;
	private static boolean m_IsTimePrize = false;
	private static boolean m_IsTimeWarning = false;

	private static float m_SoundWarningDly = 0;
	private static int m_BarY = 0;
	
	private static long m_StageCount = 0;
	private static long m_PreStage = 0;
	private static long m_SubDiff = 0;
	
	public CCCondition_Time()
	{
		Init();
		ResetDiff();
	}
	
	public static void Init()
	{
		m_BarY = 0;
		m_SumTime = 0;
		m_LastTime = 0;
		m_PriseTime = 0;
		m_PropTime = 0;
		
		m_SYSCurTime = 0;
		m_SYSPreTime = 0;
		
		m_SoundWarningDly = 0;
		
		m_IsPause = false;
		m_IsTimePrize = false;
		m_IsTimeWarning = false;
		
		// base time per selected world, plus compensation for repeated time-outs
		final long SubDiff = GetCompensate();
		// Example: world 1 after three time-outs on the stage gets 300000 + 10000 = 310000 ms. A
		// world other than 0, 1 or 2 leaves both totals at the 0 set above.
		switch (CCGame.g_SelWord) 
		{
			case 0:
				setTime((long)(270000.0f + SubDiff));
				break;								
			case 1:
				setTime((long)(300000.0f + SubDiff));
				break;								
			case 2:
				setTime((long)(480000.0f + SubDiff));
				break;								
		}
	}
	
	public static void Run()
	{
		ExecPrize();
		ExecPrompt();
		RunTime();
		ShowTime();
		
		// Clearing the flag here limits a pause to one frame, so PauseTime must be called again on
		// every frame the clock should stay stopped; RunTime does this itself whenever the game
		// state is not 5.
		m_IsPause = false;
	}
	
	/**
	 * Resetting both timestamps keeps the first RunTime from charging the time that passed before
	 * the level started.
	 */
	public static void setTime(long Time)		{ m_SumTime = Time;	m_LastTime = Time;	ResumeTime();	}
	public static void setPos(int x, int y)		{ m_BarY = y;							}

	public static long getTime()				{ return m_LastTime;	}
	
	private static void RunTime() 
	{	
		if ( CCGame.g_CurState != 5 )
			PauseTime();
		
		if ( CCGame.g_CurState != 5  && !CCMaze.IsRun())
			PauseTime();
		
		// While paused, the reference timestamp moves to now, so the paused interval is never
		// subtracted later.
		if ( m_IsPause ) 
		{
			ResumeTime();
			return;
		}
		
		m_SYSCurTime = System.currentTimeMillis();
		m_LastTime -= (m_SYSCurTime - m_SYSPreTime);
		
		// Prize time can push the remaining time above the starting total; capping it keeps
		// GetTimeRate at 1 or below.
		if ( m_LastTime > m_SumTime ) 
			m_LastTime = m_SumTime;
		
		// The m_IsOver guard makes the sound and RecordDiff happen once per time-out, even though
		// the clamp repeats every frame at zero.
		if ( m_LastTime < 0 ) 
		{
			m_LastTime = 0;
			if (!CCMaze.m_IsOver) 
			{
				CCMaze.m_IsOver = true;
				CCMedia.PlaySound(8);
				RecordDiff();
			}
		}
		
		m_SYSPreTime = m_SYSCurTime;
	}
	
	public static void PauseTime() {	m_IsPause = true;	}
	
	public static void ResumeTime() 
	{
		m_SYSCurTime = System.currentTimeMillis();
		m_SYSPreTime = System.currentTimeMillis();
	}
	
	public static float GetTimeRate() 
	{
		// Gives the fraction of time left, from 1 down to 0; for example 150000 of 300000 ms gives
		// 0.5.
		return (float) m_LastTime / (float) m_SumTime;
	}
	
	public static int getPastTime()
	{
		// Elapsed time in whole seconds, truncated; 2999 ms gives 2.
		int PastTime = (int)(m_SumTime - m_LastTime);		
		return  (PastTime / SS);
	}
	public static int getPropTime()
	{
		return (int)(m_PropTime / SS);
	}
	
	public static float GetTimeRate( int Time ) 
	{
		// Converts seconds to a fraction of the starting total, capped at 1; 60 s against 300000
		// ms gives 0.2.
		final float LastTime = Time * SS;
		float Scale = LastTime / m_SumTime;
		
		if ( Scale >= 1 ) 
		{
			Scale = 1;
		}
		
		return Scale;
	}
	
	private static void ShowTime() 
	{
		Gbd.canvas.writeSprite(200, 65, m_BarY, 4);
		Gbd.canvas.writeSprite(201, 116, m_BarY, 4);

		float Percent = GetTimeRate();
		CCPUB.ShowActCut_R(202, 116, m_BarY, 4, Percent);
		
		if ( m_IsTimePrize ) 
			CCPUB.ShowActCut_R(203, 116, m_BarY, 4, Percent);
		
		if ( m_IsTimeWarning ) 
			Gbd.canvas.writeSprite(204, 116, m_BarY, 4);
		
	}
	
	public static void ExecPrompt() 
	{
		m_IsTimePrize = false;
		m_IsTimeWarning = false;
		
		if ( !CCMaze.m_IsPass &&
				!CCMaze.m_IsOver &&
				!m_IsPause ) 
		{
			
			if ( m_PriseTime > 0 ) 
			{
				// Residues 5 to 7 of 8 are true, so the prize overlay blinks on 3 ticks out of
				// every 8.
				if ( CCGame.g_RunTime % 8 > 4 ) 
					m_IsTimePrize = true;
			} 
			else 
			{
				
				// Below 15 s the warning sprite blinks on residues 9 to 15 of 16. The warning
				// sound repeats only while 10 to 15 s remain, each time the accumulated delay
				// passes 24.
				if ( m_LastTime < 15*SS ) 
				{
					if ( CCGame.g_RunTime % 16 > 8 ) 
						m_IsTimeWarning = true;
					
					if ( m_LastTime >= 10*SS ) 
					{
						m_SoundWarningDly += CCPUB.getDeltaTime_H(1);
						if ( m_SoundWarningDly > 24 ) 
						{
							m_SoundWarningDly = 0;
							CCMedia.PlaySound(18);
						}
					}
				}
			}
		}
		
	}
	public static void ExecPrize() 
	{
		if ( CCMaze.IsRun() ) 
		{
			// Pending prize time moves into the clock at 100 ms per frame, so one 7000 ms grant
			// drains in 70 frames.
			if ( m_PriseTime > 0 ) 
			{
				m_PriseTime -= PRIZE;
				m_LastTime += PRIZE;
			}
		}
		
	}
	
	public static void GetPrize() 
	{
		if ( CCMaze.IsRun() ) 
		{
			// Adds 7000 ms both to the pending prize time and to the total that getPropTime
			// reports in seconds.
			m_PriseTime += 7000;
			m_PropTime += 7000;
		}
		
	}
	
	public static void ResetDiff() 
	{
		m_PreStage = -1;
		m_StageCount = 0;
		m_SubDiff = 0;
	}
	
	public static void RecordDiff() 
	{
		// The count is kept for one stage only. Two time-outs on stage 4 give a count of 2; a
		// time-out on stage 5 then restarts the count at 1.
		if ( CCGame.g_GameStage != m_PreStage ) 
		{
			ResetDiff();
			m_PreStage = CCGame.g_GameStage;
		}
		
		m_StageCount++;
	}
	
	// extra time granted after repeated time-outs on the same stage
	public static long GetCompensate() 
	{
		// Counts of 1–2 give 5000 ms, 3–4 give 10000 ms and 5 or more give 15000 ms.
		m_SubDiff = 0;
		if ( m_StageCount >= 1 ) 
			m_SubDiff = 5000;
		
		if ( m_StageCount >= 3 ) 
			m_SubDiff = 10000;
		
		if ( m_StageCount >= 5 ) 
			m_SubDiff = 15000;
		
		return m_SubDiff;
	}
	
}
