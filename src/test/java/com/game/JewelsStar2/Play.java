package com.game.JewelsStar2;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Game.CCCondition_Time;
import com.game.JewelsStar2.Game.CCMaze;
import com.rabbit.gbd.Gbd;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The start command: plays the script named by -Dplay, printing a status line after each script
 * line. See README.md.
 */
public class Play extends Drive
{
	@Test
	public void play() throws Exception
	{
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

	/** One script line: wait MS, tap X Y, drag X1 Y1 X2 Y2, back, pause, resume, restart, shot NAME, log. */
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
		return String.format("mode=%d state=%d world=%d stage=%d score=%d time=%ds%s", CCGame.g_GameMode, CCGame.g_CurState,
				CCGame.g_SelWord + 1, CCGame.g_GameStage + 1, CCMaze.m_GameScore + CCMaze.m_CurScore,
				CCCondition_Time.getTime() / 1000, m_Ctrl.get().isFinishing() ? " finished" : "");
	}
}
