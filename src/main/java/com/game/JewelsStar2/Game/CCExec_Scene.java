/*
 * Drives the pause, level-passed and level-failed dialogs. Each Init method resets the shared
 * static position, offset, timer and touch state, and the matching Window method is then called
 * every frame to animate and draw. Buttons slide in by an offset adjusted with CCPUB.getOffset and
 * become touchable only once that offset equals 0. InitPass also computes the time bonus and star
 * thresholds and saves the stage result, and InitFail saves progress. Both start an ad through
 * CCExec_AdsInterface, and the windows call Show_B once touch is enabled.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Data.CCData;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCNumActTBL;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCTouch;
import com.rabbit.gbd.Gbd;

public class CCExec_Scene {
	private static int m_Ctrl;
	
	private static int X, Y, TotalScore, LevelScore, BestScore, TimeBouns, YourScore;	
	private static int Star1Score, Star2Score, Star3Score;
	private static float m_Runtime;
	private static boolean m_IsTouch, m_Skip;
	public static int m_SetOff_X;
	public static int m_SetOff_Y;
	
	private static final int Pause_SIDE = 340;	
	public static final int MOVE_MAX = 30,MOVE_INIT = 0,MOVE_IN = 1,MOVE_WAIT = 2,MOVE_OUT = 3,SPD = 6;
	
	public static void InitPause(){
		X = 240;
		Y = 430;
		// The buttons start 340 pixels to the side; the middle button uses X - m_SetOff_X, so it
		// slides in from the opposite side.
		m_SetOff_X = -Pause_SIDE; 
		m_SetOff_Y = MOVE_MAX*SPD+20;
		m_Ctrl = MOVE_IN;
		m_IsTouch = false;
	}
	
	public static void PauseWindow(){
		switch (m_Ctrl) {
			case MOVE_IN:
				m_IsTouch = false;
				m_SetOff_X += CCPUB.getOffset(m_SetOff_X, 0, SPD*4);
				if (m_SetOff_X == 0) m_IsTouch = true;
				break;
			default:
				break;
		}
		
		Gbd.canvas.writeSprite(548, X, Y - 240, 6);
		
		CCBTN.BTNFun(102, 549, 552, 	X + m_SetOff_X, Y - 140 + 0, 	6, m_IsTouch);
		CCBTN.BTNFun(103, 550, 552, 	X - m_SetOff_X, Y - 140 + 90, 	6, m_IsTouch);
		CCBTN.BTNFun(4, 551, 552, 		X + m_SetOff_X, Y - 140 + 180, 	6, m_IsTouch);
		
		CCPUB.SoundBTN(X - 60 - m_SetOff_X, Y + 144, 6, m_IsTouch);
		CCPUB.MusicBTN(X + 60 - m_SetOff_X, Y + 144, 6, m_IsTouch);
	}
	
	public static void InitPass(){
		m_Runtime = 0;
		m_Ctrl = MOVE_INIT;
		X = 240;
		Y = 0;
		m_SetOff_Y = MOVE_MAX*SPD+90;
		int []TBL = CCData.getLevelPara(CCGame.g_GameStage);
		int P_Stage = TBL[0] - 1;
		int P_Bouns = TBL[1];
		int P_Time = TBL[2];
		
		float P_ScoreBouns = P_Bouns;
		// With P_Bouns 900 the time bonus pool is 900/0.45 - 900 = 1100, so the time pool and the
		// score bonus together make 2000.
		float P_TimeBouns = P_Bouns / 0.45F - P_Bouns;
		
		BestScore = CCMaze.m_TarScore;
		TimeBouns = (int)(CCCondition_Time.GetTimeRate() * P_TimeBouns);
		LevelScore = CCMaze.m_GameScore;
		YourScore = 0;
		
		// TotalScore scales the time pool by the unused share of the level's time and adds the
		// score bonus; star thresholds are fractions of it rising 0.005 per stage, e.g. 0.75 and
		// 0.55 at stage 10.
		TotalScore = (int)((1 - CCCondition_Time.GetTimeRate(P_Time)) * P_TimeBouns + P_ScoreBouns);
		Star3Score = (int)(TotalScore * (0.7 + CCGame.g_GameStage*0.005));
		Star2Score = (int)(TotalScore * (0.5 + CCGame.g_GameStage*0.005));
		Star1Score = 0;
		
		m_IsTouch = false;
		
		int SumScore = TimeBouns + LevelScore;
		// The checks run in rising order so the highest threshold reached wins; Star1Score is 0,
		// so any non-negative sum earns at least one star.
		if (SumScore >= Star1Score) CCMaze.m_GameStar =1;
		if (SumScore >= Star2Score) CCMaze.m_GameStar =2;
		if (SumScore >= Star3Score) CCMaze.m_GameStar =3;
		
		CCSave.UpDataStage(CCGame.g_GameStage, SumScore, CCMaze.m_GameStar);
		CCSave.UpDataPara(P_Stage,CCMaze.m_GameScore, CCCondition_Time.getPastTime(), CCCondition_Time.getPropTime());
		CCSave.UpdataData();
		
		CCExec_AdsInterface.Init();
		CCExec_AdsInterface.Show_A();
	}

	public static void PassWindow(){ 
		// State 0 counts the bonuses into YourScore, states 1 to 3 each wait over 32 time units
		// and send one star message if that star was earned, and state 4 waits again before
		// sliding the buttons up.
		switch (m_Ctrl) {
			case 0:
				int Score;
				// A touch skips the counting animation
				if (CCTouch.getisTouch()) {
					YourScore += LevelScore;
					YourScore += TimeBouns;
					LevelScore = TimeBouns = 0;
				}
				Score = CCPUB.getCountSpeed(0, TimeBouns);
				// Clamping keeps a step from taking more than remains, so the remainder ends at
				// exactly 0 and state 0 can advance.
				if (Score>TimeBouns) Score = TimeBouns;
				YourScore += Score;
				TimeBouns -= Score;
								
				Score = CCPUB.getCountSpeed(0, LevelScore);
				if (Score>LevelScore) Score = LevelScore;
				YourScore += Score;
				LevelScore -= Score;
				
				m_Runtime += CCPUB.getDeltaTime_H(1);
				if (m_Runtime > 3) {m_Runtime = 0; CCMedia.PlaySound(5);}
				if (LevelScore <= 0 && TimeBouns <= 0){m_Ctrl++; m_Runtime = 0;}
				break;
			case 1:
				m_Runtime += CCPUB.getDeltaTime_H(1);
				if (m_Runtime > 32) {
					if (CCMaze.m_GameStar >= 1)
						CCGameRenderer.cMSG.SendMessage(11, 0, 0, 0, X - 130, Y + 460);
					m_Ctrl++; m_Runtime = 0;
				}
				break;
			case 2:
				m_Runtime += CCPUB.getDeltaTime_H(1);
				if (m_Runtime > 32) {
					if (CCMaze.m_GameStar >= 2)
						CCGameRenderer.cMSG.SendMessage(11, 0, 0, 0, X + 0, Y + 460);
					m_Ctrl++; m_Runtime = 0;
				}
				break;
			case 3:
				m_Runtime += CCPUB.getDeltaTime_H(1);
				if (m_Runtime > 32) {
					if (CCMaze.m_GameStar >= 3)
						CCGameRenderer.cMSG.SendMessage(11, 0, 0, 0, X + 130, Y + 460);
					m_Ctrl++; m_Runtime = 0;
				}
				break;
			case 4:
				// State 3 reset m_Runtime, so the buttons wait another 32 units before their
				// offset moves from 270 to 0.
				if (m_Runtime < 32) { m_Runtime += CCPUB.getDeltaTime_H(1); break;}
				m_SetOff_Y += CCPUB.getOffset(m_SetOff_Y, 0, SPD*4);
				if (m_SetOff_Y == 0) {m_IsTouch = true; m_Ctrl++; m_Runtime = 0;}
				break;
			default:
				break;
		}
		
		if (m_IsTouch) CCExec_AdsInterface.Show_B(32);
		
		Gbd.canvas.writeSprite(554,	X + 0, 	 Y + 100, 6);
		
		Gbd.canvas.writeSprite(556, 	X - 80 , Y + 230, 6);
		Gbd.canvas.writeSprite(557, 	X - 80 , Y + 270, 6);
		Gbd.canvas.writeSprite(558, 	X - 80 , Y + 310, 6);
		Gbd.canvas.writeSprite(559, 	X - 80 , Y + 370, 6);
		
		CCPUB.ShowNum(BestScore, 		X + 30, Y + 230, 17, 1, 1, CCNumActTBL.BestNumTBL, 6);
		CCPUB.ShowNum(TimeBouns, 		X + 30, Y + 270, 17, 1, 1, CCNumActTBL.BestNumTBL, 6);
		CCPUB.ShowNum(LevelScore, 		X + 30, Y + 310, 17, 1, 1, CCNumActTBL.BestNumTBL, 6);
		CCPUB.ShowNum(YourScore, 		X + 30, Y + 370, 21, 1, 1, CCNumActTBL.ScoreNumTBL, 6);
				
		// Empty star slots at the same three positions used by the message 11 calls in states 1 to
		// 3.
		Gbd.canvas.writeSprite(586, X - 130, Y + 460, 6);
		Gbd.canvas.writeSprite(586, X + 0, Y + 460, 6);
		Gbd.canvas.writeSprite(586, X + 130, Y + 460, 6);
		
		CCBTN.BTNFun_Scale(106, 560, 564, 	X + 0, 		Y + 572 + m_SetOff_Y, 	6, m_IsTouch);
		CCBTN.BTNFun_Scale(103, 561, 564, 	X - 120, 	Y + 650 + m_SetOff_Y, 	6, m_IsTouch);
		CCBTN.BTNFun_Scale(4, 562, 564, 	X + 120, 	Y + 650 + m_SetOff_Y, 	6, m_IsTouch);
	}
	
	public static void InitFail(){
		X = 240;
		Y = 0;
		m_Runtime = 0;
		m_SetOff_X = X;
		m_IsTouch = false;
		// When CCSave.chkStageWillOpen holds for g_SelWord and the next stage, the fail window
		// shows a third button, 108, and shifts the layout.
		m_Skip = CCSave.chkStageWillOpen(CCGame.g_SelWord, CCGame.g_GameStage + 1);
		CCSave.UpDataPara(CCGame.g_GameStage,CCMaze.m_GameScore, CCCondition_Time.getPastTime(), CCCondition_Time.getPropTime());
		CCSave.UpdataData();
		
		CCExec_AdsInterface.Init();
		CCExec_AdsInterface.Show_A();
	}

	public static void FailWindow(){ 
		// Show_B runs before the offset update, so it starts on the frame after the buttons become
		// touchable.
		if (m_IsTouch) CCExec_AdsInterface.Show_B(32);
		
		m_SetOff_X += CCPUB.getOffset(m_SetOff_X, 0, SPD*4);
		if (m_SetOff_X == 0) m_IsTouch = true;
		
		Gbd.canvas.writeSprite(555, X + 0, Y + 220, 6);
		if (m_Skip){ 
			CCBTN.BTNFun(103, 561, 564, 	X - m_SetOff_X, Y + 360, 	6, m_IsTouch);
			CCBTN.BTNFun(108, 563, 564, 	X + m_SetOff_X, Y + 450, 	6, m_IsTouch);
			CCBTN.BTNFun(4, 562, 564, 		X - m_SetOff_X, Y + 540, 	6, m_IsTouch);	
		} else {
			CCBTN.BTNFun(103, 561, 564, 	X - m_SetOff_X, Y + 390, 	6, m_IsTouch);
			CCBTN.BTNFun(4, 562, 564, 		X + m_SetOff_X, Y + 500, 	6, m_IsTouch);
		}
	}
}
