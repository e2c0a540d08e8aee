package com.game.JewelsStar2.Function;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.rabbit.gbd.Gbd;

/**
 * Sounds and music through Gbd.audio. Sounds 0 to 19 are sound/00.ogg to sound/19.ogg.
 */
public class CCMedia
{
	private static final int SOUNDMAX = 20;
	private static final String MENU_MUSIC = "sound/menu.ogg";

	// The music wanted, and whether it has been started
	private static String m_Music = null;
	private static boolean m_IsPlay = false;

	public static void InitSound()
	{
		for (int i = 0; i < SOUNDMAX; i++)
			Gbd.audio.loadSound(i, "sound/" + (i < 10 ? "0" : "") + i + ".ogg");
	}

	public static void PlaySound(int ID)
	{
		Gbd.audio.playSound(ID);
	}

	/** Asks for the music, one track for menus and stages; MediaContrl starts it unless it plays. */
	public static void PlayGameMusic(boolean IsGame)
	{
		m_Music = MENU_MUSIC;
	}

	/** Each frame: starts the wanted music while music is on, again after the app resumes. */
	public static void MediaContrl()
	{
		if (CCGame.g_isonResume)
		{
			CCGame.g_isonResume = false;
			m_IsPlay = false;
		}
		if (!m_IsPlay && CCSave.g_MusicStatus && m_Music != null)
		{
			Gbd.audio.playMusic(m_Music, true);
			m_IsPlay = true;
		}
	}

	/** Applies the saved sound and music switches. */
	public static void setMediaState()
	{
		Gbd.audio.setSoundEnable(CCSave.g_SoundStatus);
		Gbd.audio.setMusicEnable(CCSave.g_MusicStatus);
		if (!CCSave.g_MusicStatus)
			m_IsPlay = false;
	}
}
