/*
 * Draws the in-game top and bottom bars each frame. In states 7 and 8 it moves them out by 100
 * units. MoveCtrl moves the top bar's Y toward 34 and the bottom bar's toward 690, or toward -66
 * and 790 in those states. The top bar shows the world and stage numbers, the score, the target
 * score and the pause button. The bottom bar passes its position to CCCondition_Time.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCNumActTBL;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCPUB;
import com.rabbit.gbd.Gbd;

/**
 * CCExec_InfoBar
 * 戰鬥中上方bar顯示
 */

public class CCExec_InfoBar {

    private int m_BarX;
    /**
     * Only compared with MOVESPEED: 5 keeps the bars in, 6 sends them out. It is never used as a
     * speed.
     */
    private int m_BarDire;
    private int m_BarUY, m_BarDY;

    CCMaze cMaze;

    private static final int INFO_UY = 34;                        // 資訊欄 高度 上
    private static final int INFO_DY = 690;                        // 資訊欄 高度 下


    private static final int INFO_UY1 = -10;                        // 資訊欄 高度 上a
    private static final int INFO_UY2 = 10;                         // 資訊欄 高度 上b


    private static final int MOVESPEED = 5;            // 移動速度
    private static final int OUTAREA = 100;    // 出圖 距離



    public CCExec_InfoBar(CCMaze Maze) {
        cMaze = Maze;
        m_BarX = 0;

        m_BarUY = INFO_UY;
        m_BarDY = INFO_DY;
        m_BarDire = MOVESPEED;
    }


    public void init() {

    }


    public void Run() {
        MoveCtrl();

        InfoBar_Up();
        InfoBar_Down();
    }


    /**
     * 動作控制
     */
    private void MoveCtrl() {
        // Reset every frame, so the bars come back as soon as the state leaves 7 or 8.
        m_BarDire = MOVESPEED;


        if (CCGame.g_CurState == 7) {
            m_BarDire = 6;

        }
        if (CCGame.g_CurState == 8) {
            m_BarDire = 6;
        }

        if (m_BarDire == MOVESPEED) {
            m_BarUY += CCPUB.getOffset(m_BarUY, INFO_UY, MOVESPEED);
            m_BarDY += CCPUB.getOffset(m_BarDY, INFO_DY, MOVESPEED);
        } else {
            m_BarUY += CCPUB.getOffset(m_BarUY, INFO_UY - OUTAREA, MOVESPEED);
            m_BarDY += CCPUB.getOffset(m_BarDY, INFO_DY + OUTAREA, MOVESPEED);
        }
    }

    //==========================================
    // bar up
    private void InfoBar_Up() {
        Gbd.canvas.writeSprite(199, 210, m_BarUY, 4);
        Gbd.canvas.writeSprite(217, 70, m_BarUY + INFO_UY1, 4);


        // The indices are shown plus one, so world 0 stage 4 reads 1:5.
        CCPUB.ShowNum(CCGame.g_SelWord + 1, 50,
                m_BarUY + INFO_UY2,
                13, 1, 5,
                CCNumActTBL.LevelInfoTBL, 4);

        // 冒號
        Gbd.canvas.writeSprite(CCNumActTBL.LevelInfoTBL[10], 65, m_BarUY + INFO_UY2, 4);

        CCPUB.ShowNum(CCGame.g_GameStage + 1, 85,
                m_BarUY + INFO_UY2,
                13, 2, 5,
                CCNumActTBL.LevelInfoTBL, 4);

        // The score count only advances on frames when the top bar is drawn.
        CountScoreA();


        Gbd.canvas.writeSprite(218, 192, m_BarUY + INFO_UY1, 4);             // 分數
        CCPUB.ShowNum(CCMaze.m_GameScore, 192,
                m_BarUY + INFO_UY2,
                13, 1, 5,
                CCNumActTBL.LevelInfoTBL, 4);


        Gbd.canvas.writeSprite(219, 328, m_BarUY + INFO_UY1, 4);         // 目標分數
        CCPUB.ShowNum(CCMaze.m_TarScore, 328,
                m_BarUY + INFO_UY2,
                13, 1, 5,
                CCNumActTBL.LevelInfoTBL,
                4);

        PauseFun();
        TestBTN();
        NextBTN();
        ScreenShotBTN();
    }


    /**
     * 計分用，算出積分值
     */
    private static void CountScoreA() {
        // Moves one step of the pending m_CurScore into m_GameScore, step size from
        // CCPUB.getCountSpeed. The sum of the two stays the same.
        int Score = CCPUB.getCountSpeed(0, CCMaze.m_CurScore);

        CCMaze.m_GameScore = CCMaze.m_GameScore + Score;
        CCMaze.m_CurScore = CCMaze.m_CurScore - Score;
    }


    //=====================================================
    // 算出 剩餘 Score
    public static void CountScoreB() {
        // Moves all pending points at once, keeping the sum unchanged.
        CCMaze.m_GameScore = CCMaze.m_GameScore + CCMaze.m_CurScore;
        CCMaze.m_CurScore = 0;
    }

    //==========================================
    // bar down
    private void InfoBar_Down() {
        CCCondition_Time.setPos(m_BarX, m_BarDY);
        CCCondition_Time.Run();
    }

    //=====================================================
    // PAUSE 按鈕
    private void PauseFun() {
        // The pause button takes touches only in state 5 and while no help is shown.
        boolean IsTouch = true;
        if (CCGame.g_CurState != 5) IsTouch = false;
        if (CCExec_Help.isHelp()) IsTouch = false;

        CCBTN.BTNFun(101, 546, 547, 440, m_BarUY, 4, IsTouch);
    }



    private void TestBTN() {
    }


    private void NextBTN() {
    }

    private void ScreenShotBTN() {
    }


}
