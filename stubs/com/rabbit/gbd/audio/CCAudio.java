// Stand-in for the engine's audio (com.rabbit.gbd.audio.CCAudio): plays nothing, records what would be heard.
package com.rabbit.gbd.audio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCAudio
{
	// "sound ID FILE", "music NAME" and "stop", in order; only while the kind is enabled.
	public final List<String> played = new ArrayList<>();
	// The music playing now, or null.
	public String music;
	private final Map<Integer, String> m_Sounds = new HashMap<>();
	private boolean m_SoundEnable = true;
	private boolean m_MusicEnable = true;

	public void setSoundEnable(boolean enable)
	{
		m_SoundEnable = enable;
	}

	public void setMusicEnable(boolean enable)
	{
		m_MusicEnable = enable;
		if (!enable)
			stopMusic();
	}

	public void loadSound(int id, String file)
	{
		m_Sounds.put(id, file);
	}

	public void playSound(int id)
	{
		if (m_SoundEnable)
			played.add("sound " + id + " " + m_Sounds.get(id));
	}

	public void playMusic(String name, boolean loop)
	{
		if (m_MusicEnable)
		{
			music = name;
			played.add("music " + name);
		}
	}

	public void stopMusic()
	{
		if (music != null)
			played.add("stop");
		music = null;
	}
}
