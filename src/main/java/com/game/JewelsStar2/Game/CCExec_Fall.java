/*
 * Animates gravity on the CCMaze jewel grid, one pass per Run call, once the maze's fall delay has
 * run out. Each pass clears the Fall_F reservation grid and walks the board from the bottom row
 * up, so a jewel moved into a lower row is not visited again that pass. For each jewel,
 * getValidRow finds a landing row from the claims left by jewels below it. The jewel then drops
 * one cell at a time through SwapCell_A, or, once landed and not locked, slides diagonally into an
 * empty cell that IsMayFall_LR allows.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;

/**
 * CCExec_Fall  執行 掉落
 * 執行 落子 處理 (若左右未可落，將待機)
 */
public class CCExec_Fall {


    /**
     * Row and column cursors shared by Init and the Run loop; the helper methods take their own R
     * and C parameters, which hide these.
     */
    private int C, R;
    CCMaze cMaze;                                         // 地圖物件
    CCJewels[][] cJewels;                                    // 寶石物件
    /**
     * Per-pass claim grid, [row][col]: true marks a landing row already taken, so jewels above
     * stop one row higher. The maze's row and column limits must stay within MAP_ER by MAP_EC.
     */
    public boolean[][] Fall_F;                            // 掉落工作碼 [R][C]

    public static final int MAP_ER = 10;                     // 最大列格數
    public static final int MAP_EC = 8;                     // 最大行格數

    /**
     * Both speeds go through CCPUB.getDeltaTime_H before being added to a jewel's position; the
     * diagonal speed moves X and Y by the same amount.
     */
    public static final int FALLPEED = 8;                     // 掉落速度
    public static final int FALLPEED_LR = 6;                     // 掉落左右速度


    public CCExec_Fall(CCMaze Maze) {
        cMaze = Maze;
        cJewels = cMaze.cJewels;
        Fall_F = new boolean[MAP_ER][MAP_EC];
    }

    /**
     * Clears claims only inside the maze's current begin/end range, which is all Run reads.
     */
    private void Init() {
        // 工作碼清空
        for (R = cMaze.m_Beg_R; R < cMaze.m_Map_R; R++) {
            for (C = cMaze.m_Beg_C; C < cMaze.m_Map_C; C++) {
                Fall_F[R][C] = false;
            }
        }
        cMaze.m_Falling = false;
    }


    /**
     * While m_FallDly is positive the call only counts it down. Otherwise m_Falling is cleared and
     * turns true only if a falling jewel lands this pass. If m_IsFall is false the pass is
     * skipped, but it is then set true, so the next call processes the board.
     */
    public void Run() {
        if (cMaze.m_FallDly > 0) {
            cMaze.m_FallDly -= CCPUB.getDeltaTime_H(1);
        } else {
            cMaze.m_Falling = false;

            //----------------------------------------------------------------------------
            if (cMaze.m_IsFall) {
                Init();
                for (int Row = cMaze.m_Beg_R; Row < cMaze.m_Map_R; Row++) {
                    for (C = cMaze.m_Beg_C; C < cMaze.m_Map_C; C++) {
                        // Bottom-up order: with m_Beg_R 0 and m_Map_R 10, Row 0 gives R 9 and Row
                        // 9 gives R 0.
                        R = cMaze.m_Map_R - 1 - Row + cMaze.m_Beg_R; // 由下往上處理

                        // 為寶石才需要判別
                        if (cJewels[R][C] != null) {

                            // 下方空間有效距離
                            int Tar_R = getValidRow(R, C, R);       // 下方可落的列 R

                            // With open cells, a jewel at row 5 with Tar_R 8 claims row 8, and the
                            // jewel at row 4 then scans rows 4 to 7 and gets Tar_R 7.
                            Fall_F[Tar_R][C] = true;
                            int Ctrl = cMaze.getCellCtrl(R, C);

                            switch (Ctrl) {
                                // A waiting jewel is also switched to C_FALL and nudged down. Its
                                // Y then passes its own cell's center, so on the same pass it
                                // either drops into an empty cell below or is snapped back by
                                // setToWait.
                                case CCJewels.C_FALL:
                                case CCJewels.C_WAIT:
                                    cJewels[R][C].setJewelsCtrl(CCJewels.C_FALL);
                                    cJewels[R][C].cPlayAct.mYVal += CCPUB.getDeltaTime_H(FALLPEED);
                                    if (cJewels[R][C].cPlayAct.mYVal >= cMaze.getCell_CY(R)) {
                                        // The jewel drops only if a row exists below, that cell is
                                        // empty, and the target row's center is not yet reached.
                                        // The swap moves it into row R+1 while its pixels keep
                                        // falling toward that cell.
                                        if (((R != cMaze.m_Map_R - 1)) && (cJewels[R + 1][C] == null) && !(cJewels[R][C].cPlayAct.mYVal >= cMaze.getCell_CY(Tar_R))) {
                                            cMaze.SwapCell_A(R, C, R + 1, C);
                                        }
                                        //----------------------------------------------------------------------
                                        else {
                                            setToWait(R, C);

                                            // Ctrl was read before setJewelsCtrl(C_FALL). An
                                            // already-waiting jewel (C_WAIT) re-settles silently,
                                            // and only a jewel that was falling (C_FALL) shakes,
                                            // plays the sound and raises m_Falling.
                                            if (Ctrl == CCJewels.C_FALL) {
                                                cJewels[R][C].setShake();
                                                cMaze.m_Falling = true;

                                                CCMedia.PlaySound(9);                  // 掉碎音效
                                            }

                                            if (!CCExec_Scr.IsScrLock(R, C)) // 掉落不卡鎖時！ 才左右掉落
                                            {
                                                // Right is tried before left, so a jewel with both
                                                // sides open slides right.
                                                if (!setToFall_R(R, C)) {
                                                    setToFall_L(R, C);
                                                }
                                            }
                                        }
                                    } // FALL 結束處理---------------------------------------------
                                    break;


                                // setToFall_L has already moved the jewel into its down-left cell,
                                // so this case only slides its pixels toward that cell's center.
                                // C_FALL_R below mirrors it.
                                case CCJewels.C_FALL_L:
                                    cJewels[R][C].cPlayAct.mYVal += CCPUB.getDeltaTime_H(FALLPEED_LR);
                                    cJewels[R][C].cPlayAct.mXVal -= CCPUB.getDeltaTime_H(FALLPEED_LR);
                                    if (cJewels[R][C].cPlayAct.mYVal >= cMaze.getCell_CY(R)) {
                                        // The order of the tests matters. setToFall_L swaps cells,
                                        // so it runs only when a straight drop is impossible and
                                        // the cell is not locked. When a straight drop is possible
                                        // the jewel waits, and case C_WAIT drops it on a later
                                        // frame.
                                        if (((R != cMaze.m_Map_R - 1) && (cJewels[R + 1][C] == null) && !(cJewels[R][C].cPlayAct.mYVal >= cMaze.getCell_CY(Tar_R))) || CCExec_Scr.IsScrLock(R, C) || !setToFall_L(R, C)) {
                                            setToWait(R, C);
                                        }
                                    } // FALL_L 結束處理----------------------------------------------
                                    break;


                                case CCJewels.C_FALL_R:
                                    cJewels[R][C].cPlayAct.mYVal += CCPUB.getDeltaTime_H(FALLPEED_LR);
                                    cJewels[R][C].cPlayAct.mXVal += CCPUB.getDeltaTime_H(FALLPEED_LR);
                                    if (cJewels[R][C].cPlayAct.mYVal >= cMaze.getCell_CY(R)) {
                                        if (((R != cMaze.m_Map_R - 1) && (cJewels[R + 1][C] == null) && !(cJewels[R][C].cPlayAct.mYVal >= cMaze.getCell_CY(Tar_R))) || CCExec_Scr.IsScrLock(R, C) || !setToFall_R(R, C)) {
                                            setToWait(R, C);
                                        }
                                    } // FALL_R 結束處理----------------------------------------------
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            cMaze.m_IsFall = true;
        }
    }


    //==========================================
    // 取得 下方可落的列 or Tar_R 值，基於 參數Int_R 的值
    public int getValidRow(int R, int C, int Int_R) {
        // Scans down column C from row R and returns the lowest row reached. Cells where IsScrNull
        // holds are skipped. A claimed cell, stone, mucus or wall ends the scan at the last
        // accepted row. Any other cell is accepted, and a locked cell ends the scan right after
        // being accepted.
        int Result_R = Int_R;

        while (R < CCMaze.m_Map_R) {
            if (!CCExec_Scr.IsScrNull(R, C)) {
                /// 為空continue；  為落子：工作碼 結束；  else 結束；
                if (Fall_F[R][C] || CCExec_Scr.IsScrStone(R, C) || CCExec_Scr.IsScrMucus(R, C) || CCExec_Scr.IsScrWall(R, C)) {
                    return Result_R;
                } else {
                    Result_R = R;

                    if (CCExec_Scr.IsScrLock(R, C)) {
                        return Result_R;
                    }
                }
            }
            R++;
        }
        return Result_R;
    }

    // 工作碼  Swap
    public void SwapFall_F(int R1, int C1, int R2, int C2) {
        // Moves a claim along with a jewel that changes cells diagonally.
        boolean Fall = Fall_F[R1][C1];
        Fall_F[R1][C1] = Fall_F[R2][C2];
        Fall_F[R2][C2] = Fall;
    }


    // 設定為 停止待機
    private void setToWait(int R, int C) {
        // Snaps the jewel to the exact center of cell (R, C), dropping the overshoot from the last
        // step.
        cJewels[R][C].cPlayAct.mYVal = cMaze.getCell_CY(R);
        cJewels[R][C].cPlayAct.mXVal = cMaze.getCell_CX(C);
        cJewels[R][C].setJewelsCtrl(CCJewels.C_WAIT);
    }

    // 設定 左掉落
    private boolean setToFall_L(int R, int C) {
        // Returns whether the jewel moved down-left. setToFall_R does the same to the right.
        boolean result = true;
        if (IsMayFall_LR(R + 1, C - 1)) {
            cJewels[R][C].setJewelsCtrl(CCJewels.C_FALL_L);
            cMaze.SwapCell_A(R, C, R + 1, C - 1);
            SwapFall_F(R, C, R + 1, C - 1);
        } else {
            result = false;
        }
        return result;
    }

    // 設定 右掉落
    private boolean setToFall_R(int R, int C) {
        boolean result;
        if (IsMayFall_LR(R + 1, C + 1)) {
            cJewels[R][C].setJewelsCtrl(CCJewels.C_FALL_R);
            cMaze.SwapCell_A(R, C, R + 1, C + 1);
            SwapFall_F(R, C, R + 1, C + 1);
            result = true;
        } else {
            result = false;
        }
        return result;
    }


    //==========================================
    // 防呆處理 取回可以被左右掉落的格值 (空格 && 有效 && 上方先遇到 石 黏液 鎖 牆 而非寶石)
    public boolean IsMayFall_LR(int R, int C) {
        // Allows a slide into (R, C) only if the cell is in range, empty and valid, and the upward
        // scan of its column meets a stone, mucus, lock or wall before any jewel. A jewel met
        // first returns false, because that jewel would fall straight into the cell. Blockers are
        // tested first, so a locked cell holding a jewel counts as a blocker.
        if ((R >= 0) && (R <= cMaze.m_Map_R - 1) && (C >= 0) && (C <= (cMaze.m_Map_C - 1))) {
            // 空格才能斜落到
            if (cJewels[R][C] == null) {
                // 防呆：是否有效格     存在有效格才能判別
                if (CCExec_Scr.IsScrValid(R, C)) {
                    for (int Row = R - 1; Row >= 0; Row--) {
                        if (CCExec_Scr.IsScrStone(Row, C) || (CCExec_Scr.IsScrMucus(Row, C)) || (CCExec_Scr.IsScrLock(Row, C)) || (CCExec_Scr.IsScrWall(Row, C)) // 停止格
                                )
                        {
                            return true;
                        } else if (cJewels[Row][C] != null) // 被寶石卡上方 無法左右掉落
                        {
                            return false;
                        }
                    } // FOR 結束
                    return false;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
