/*
 * Runs the tutorial hints while g_SelWord is 0. chkHelp picks a hint type from the stage number,
 * loads its tables and two highlighted cells, and raises the help flag. While the maze runs and a
 * type is set, Run each frame fades the stamp and tip panel with that flag, shows the hint arrows
 * and draws the tip window. setJewelsStar shows a one-time star hint on stage 0 instead. The flag,
 * the hint type and the current tip type are static, so all instances share them.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCHelpTBL;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCPUB;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.font.CCBitmapFont;

/**
 * 說明 CCExec·Help 說明function
 *
 * 1.戰鬥中箭頭提示
 * 2.提示框顯示、隱藏
 */

public class CCExec_Help {

    // 消除輔助類型
    private static final int T_MATCH_3 = 0;
    /**
     * These constants, with T_MATCH_3 above, index rows of the CCHelpTBL tables. Only
     * setJewelsStar sets T_JEWELSSTAR; chkHelp never does.
     */
    private static final int T_MATCH_4 = 1;
    private static final int T_MATCH_5 = 2;
    private static final int T_JEWELSSTAR = 3;//特殊
    private static final int T_ICE = 4;
    private static final int T_LOCK = 5;
    private static final int T_STONE = 6;


    public static int[][] PropTBL;                         // 道具使用辅助 指向道具基本表 TBL
    public static int[][] TypeTBL;                         // 類別使用辅助 指向道具基本表 TBL
    /**
     * -1 means no hint. Run does nothing and no hint table row is read.
     */
    public static int m_HelpType;                            // 說明 狀態
    public static final int SPD = 6;                            // 提示燈切換 速度

    /**
     * While true, ExecAlpha fades in. Once false it fades out, and closes the help when alpha
     * reaches 0.
     */
    private static boolean m_Flag;                                // 說明 開關
    /**
     * ExecAlpha increments this once per call and starts the fade-in only on the ninth call after
     * Init, when it passes 8.
     */
    public int m_AlphaDly;                                // 透明轉換 延遲

    private float m_Alpha;                                     // alpha
    private static float m_fTipsAlpha;                                // 提示視窗 alpha

    /**
     * Loaded from a HintRC_TBL row laid out as R1, C1, R2, C2.
     */
    public int m_C1, m_R1;                                  // 提示 格1
    public int m_C2, m_R2;                                  // 提示 格2

    CCMaze cMaze;                                     // 迷宮單元
    private static int m_nCurTipsType;                     // 目前 提示視窗 類別
    private boolean m_IsJewelsStar;


    public CCExec_Help(CCMaze Maze) {
        cMaze = Maze;
    }


    //=============================================================

    public static boolean isHelp() {
        return m_Flag;
    }   // help 旗標

    public static void setFlag(boolean Flag) {
        m_Flag = Flag;
    }

    public void Init() {
        setFlag(false);
        m_Alpha = 0;
        m_AlphaDly = 0;
        TypeTBL = null;
        PropTBL = null;
        m_HelpType = -1;
    }

    //==========================================
    // 檢查是否need help
    public void chkHelp() {
        // Resetting first means any stage other than 0, 1, 3, 20, 40 or 60 leaves m_HelpType at
        // -1, so no hint shows.
        Init();
        if (CCGame.g_SelWord == 0) switch (CCGame.g_GameStage) {
            case 0:
                m_HelpType = T_MATCH_3;                            // 3消
                TypeTBL = CCHelpTBL.Match_3TBL;
                PropTBL = null;
                break;

            case 1:
                m_HelpType = T_MATCH_4;                            // 4消
                TypeTBL = CCHelpTBL.Match_4TBL;
                PropTBL = null;
                break;

            case 3:
                m_HelpType = T_MATCH_5;                            // 5消
                TypeTBL = CCHelpTBL.Match_5TBL;
                PropTBL = null;
                break;

            case 20:
                m_HelpType = T_ICE;                            // 冰塊
                TypeTBL = CCHelpTBL.Ice_TBL;
                PropTBL = null;
                break;

            case 40:
                m_HelpType = T_LOCK;                            // 鎖
                TypeTBL = CCHelpTBL.Lock_TBL;
                PropTBL = null;
                break;

            case 60:
                m_HelpType = T_STONE;                            // 石頭
                TypeTBL = CCHelpTBL.Stone_TBL;
                PropTBL = null;
                break;
        }

        if (m_HelpType != -1) {
            setFlag(true);
            initPropTips(m_HelpType);

            m_R1 = CCHelpTBL.HintRC_TBL[m_HelpType][0];
            m_C1 = CCHelpTBL.HintRC_TBL[m_HelpType][1];
            m_R2 = CCHelpTBL.HintRC_TBL[m_HelpType][2];
            m_C2 = CCHelpTBL.HintRC_TBL[m_HelpType][3];
        }

    }


    public void Run() {
        // 關卡開始且help 存在時！才執行
        if (CCMaze.IsRun() && (m_HelpType != -1)) {
            ExecAlpha();
            ExecHint();

            PropTipsWindow();

            // Set visible every frame; MarkCtrl hides the mark outside state 5.
            CCMark.setVisible(true);

            ExecJewelsStar();
        }
    }

    private void ExecJewelsStar() {
        if (isHelp() && (m_HelpType == T_JEWELSSTAR)) {
            // Touch on the board is cleared on every frame the star hint is shown.
            CCMaze.m_IsTouch = false;
            CCBTN.BTNFun(107, 700, 701, 462, CCHelpTBL.TipsPanelXY_TBL[m_HelpType][1] - 25, 6, true);
        }
    }

    public void setJewelsStar() {
        // Runs at most once per instance, guarded by m_IsJewelsStar. Touch is cleared as soon as
        // the star exists. The hint is set up only on a pass where IsAllWaiting is true.
        if ((CCGame.g_SelWord == 0) && (CCGame.g_GameStage == 0) && !m_IsJewelsStar) {
            if (cMaze.cStar.m_IsStarMake) {
                CCMaze.m_IsTouch = false;
                if (CCMaze.IsAllWaiting()) {
                    int C = cMaze.cStar.m_Star_C, R = cMaze.cStar.m_Star_R;

                    m_IsJewelsStar = true;
                    setFlag(true);
                    TypeTBL = null;
                    PropTBL = null;

                    // 提示 景
                    m_HelpType = T_JEWELSSTAR;
                    m_fTipsAlpha = 1;
                    m_nCurTipsType = m_HelpType;
                    CCMark.loadStamp(m_HelpType, cMaze.getCell_CX(C), cMaze.getCell_CY(R), false);
                    // Writes into the shared TipsPanelXY_TBL row: X becomes 240 and Y the center
                    // of row R+2, so later reads of that row see these values.
                    CCHelpTBL.TipsPanelXY_TBL[m_nCurTipsType][0] = 240;
                    CCHelpTBL.TipsPanelXY_TBL[m_nCurTipsType][1] = cMaze.getCell_CY(R + 2);                        // 上方
                }
            }
        }
    }


    //==========================================
    private void ExecAlpha() {
        if (isHelp()) {
            // The fade moves by CCPUB.getOffset toward 1 while help is on, or toward 0 once it is
            // off. CloseHelp runs only when alpha lands exactly on 0.
            if (++m_AlphaDly > 8)
                m_Alpha += CCPUB.getOffset(m_Alpha, 1, 0.7f);
        } else {
            m_Alpha += CCPUB.getOffset(m_Alpha, 0, 0.1f);
            if (m_Alpha == 0) {
                CloseHelp();
            }
        }
        CCMark.setAlpha(m_Alpha);
    }

    //==========================================
    // 箭頭顯示
    private void ExecHint() {
        if (m_HelpType == T_JEWELSSTAR) {
            cMaze.cHint.init();
        } else {
            cMaze.cHint.setHelpHint(m_R1, m_C1, m_R2, m_C2);
        }
    }

    //=====================================================
    // 檢查 help位置
    public boolean chkPos(int R, int C) {
        // True when (R, C) is either of the two hint cells.
        boolean result = false;
        if (m_R1 == R && m_C1 == C) result = true;
        else if (m_R2 == R && m_C2 == C) result = true;
        return result;
    }

    //==========================================
    // 標記管理
    public static void MarkCtrl() {
        // 狀態非 5 時 才關閉
        if (CCGame.g_CurState != 5) {
            CCMark.setVisible(false);
        }
    }

    //=====================================================
    // 關閉 說明
    public static void CloseHelp() {
        // Leaves m_Flag unchanged; only the mark and m_HelpType are reset.
        CCMark.setVisible(false);
        m_HelpType = -1;
    }

    // 道具提示
    public static void initPropTips(int tipsType) {
        // Places the stamp at the center of the cell from the TipsPanelRC_TBL row. It also selects
        // the tip type that PropTipsWindow draws.
        m_fTipsAlpha = 1;
        m_nCurTipsType = tipsType;             // 指向類別
        int Row = CCHelpTBL.TipsPanelRC_TBL[m_nCurTipsType][0];
        int Col = CCHelpTBL.TipsPanelRC_TBL[m_nCurTipsType][1];
        CCMark.loadStamp(tipsType, CCMaze.getCell_CX(Col), CCMaze.getCell_CY(Row), false);
    }


    public void PropTipsWindow() {
        // The panel and its text take m_Alpha, so they fade together with the stamp. The panel is
        // scaled on Y by TipsScaleOffsetY; the text is centered at 0.8 scale.
        m_fTipsAlpha = m_Alpha;

        // 提示 景
        int X = CCHelpTBL.TipsPanelXY_TBL[m_nCurTipsType][0];
        int Y = CCHelpTBL.TipsPanelXY_TBL[m_nCurTipsType][1];
        float ScaleY = CCHelpTBL.TipsScaleOffsetY[m_nCurTipsType];
        Gbd.canvas.writeSprite(699, X, Y, 6, 1, 1, 1, m_fTipsAlpha, 1, ScaleY, 0, false, false);
        Gbd.fontCache.writeString(CCHelpTBL.PropTipsString[m_nCurTipsType], 0, X, Y + CCHelpTBL.TipsStringOffsetY[m_nCurTipsType], 7, 1, 1, 1, m_fTipsAlpha, 0.8f, 0.8f, CCBitmapFont.HAlignment.CENTER);

    }



}
