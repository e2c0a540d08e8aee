package com.game.JewelsStar2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Game.CCCondition_Time;
import com.game.JewelsStar2.Game.CCMaze;
import com.rabbit.gbd.Gbd;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: plays the script named by -Dplay, printing a status line after each script
 * line. -Dseed seeds the game's chance (1 by default), so a script plays the same board each time;
 * -Dsave names a folder of save files that the game finds as its own. See README.md.
 */
public class Play extends Drive
{
	@Test
	public void play() throws Exception
	{
		File Save = new File(System.getProperty("save", "-"));
		if (Save.isDirectory())
			for (File F : Save.listFiles())
				Files.copy(F.toPath(), new File(RuntimeEnvironment.getApplication().getFilesDir(), F.getName()).toPath());
		start();
		for (String Line : Files.readAllLines(Paths.get(System.getProperty("play", "examples/tour.txt"))))
		{
			String[] W = Line.trim().split("\\s+");
			if (W[0].isEmpty() || W[0].startsWith("#"))
				continue;
			run(W);
			System.out.println(Line.trim() + "  ->  " + status());
		}
	}

	/**
	 * One script line: wait MS, tap X Y, drag X1 Y1 X2 Y2, back, pause, resume, restart, shot NAME,
	 * log, board, press ID (a button pressed from code, as the back key does) or delete NAME (a file
	 * of the app's own files).
	 */
	void run(String[] W) throws Exception
	{
		switch (W[0])
		{
			case "wait":	idle(num(W[1]));	break;
			case "tap":		tap(num(W[1]), num(W[2]));	break;
			case "drag":	drag(num(W[1]), num(W[2]), num(W[3]), num(W[4]));	break;
			case "back":	back();	break;
			case "pause":	m_Ctrl.pause();		idle(40);	break;
			case "resume":	m_Ctrl.resume();	idle(40);	break;
			case "restart":	restart();	break;
			case "shot":
				File F = new File("target/play/" + W[1] + ".png");
				F.getParentFile().mkdirs();
				Gbd.canvas.writePNG(F);
				break;
			case "log":
				for (String S : Gbd.canvas.getDrawList())
					System.out.println("    " + S);
				break;
			case "press":
				CCBTN.ExecBTN(num(W[1]));
				idle(60);
				for (File P : m_Ctrl.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles())
					System.out.println("    picture " + P + " " + P.length() + " bytes");
				break;
			case "delete":
				new File(m_Ctrl.get().getFilesDir(), W[1]).delete();
				break;
			case "board":
				for (int R = 0; R < 10; R++)
				{
					String Row = "   ";
					for (int C = 0; C < 8; C++)
						Row += CCMaze.cJewels[R][C] == null ? " ." : " " + CCMaze.cJewels[R][C].m_Type;
					System.out.println(Row);
				}
				break;
			default:
				throw new IllegalArgumentException("unknown script line: " + String.join(" ", W));
		}
	}

	static int num(String S)
	{
		return Integer.parseInt(S);
	}

	String status()
	{
		Intent I = shadowOf(m_Ctrl.get()).getNextStartedActivity();
		return String.format("mode=%d state=%d world=%d stage=%d score=%d time=%ds sound=%b music=%b%s%s", CCGame.g_GameMode,
				CCGame.g_CurState, CCGame.g_SelWord + 1, CCGame.g_GameStage + 1, CCMaze.m_GameScore + CCMaze.m_CurScore,
				CCCondition_Time.getTime() / 1000, CCSave.g_SoundStatus, CCSave.g_MusicStatus,
				I == null ? "" : " started " + I.getData(), m_Ctrl.get().isFinishing() ? " finished" : "");
	}
}
