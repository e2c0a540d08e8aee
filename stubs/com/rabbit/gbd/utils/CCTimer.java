// Stand-in for the engine's frame timer (com.rabbit.gbd.utils.CCTimer): the frame loop sets the step.
package com.rabbit.gbd.utils;

public class CCTimer
{
	private static float m_DeltaTime = 0.02f;

	public static float getDeltaTime()
	{
		return m_DeltaTime;
	}

	public static void setDeltaTime(float delta)
	{
		m_DeltaTime = delta;
	}
}
