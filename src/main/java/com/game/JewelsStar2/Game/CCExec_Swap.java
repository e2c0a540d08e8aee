/*
 * Turns taps and drags into jewel swaps, animates them and tests whether they made a match. Each
 * Run call, once any touch delay has run out, feeds touch events to AddSwap, lets SwapExec advance
 * both pending swaps, then has SwapShow draw the pulsing selection marker. That order lets
 * SwapExec drop a selection whose jewel is gone before SwapShow reads it. SwapBuff holds two swap
 * slots, each with a state, a direction and two cells, and m_SwapIdx names the slot taking input,
 * so a new selection can start while the other slot still animates. A swap that forms no match is
 * played back under state S_SWAP2.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCTouch;
import com.rabbit.gbd.Gbd;

public class CCExec_Swap
{
	/**
	 * The slot that AddSwap writes and SwapShow draws; it moves to the other slot each time a swap
	 * starts (0 to 1, 1 to 2 wrapped to 0).
	 */
	private int m_SwapIdx;//状态模式确定状态--索引变量
	
	private final static int SWAP_F = 0;//交换执行标志
	private final static int SWAP_POS = 1;//交换方向
	private final static int SWAP_R1 = 2;//第一个宝石
	private final static int SWAP_C1 = 3;
	private final static int SWAP_R2 = 4;//第二个宝石
	private final static int SWAP_C2 = 5;

	/**
	 * S_NULL is a free slot, S_SEL has a first cell chosen, S_SWAP1 animates a swap and S_SWAP2
	 * animates the swap back after no match.
	 */
	private final static int S_NULL = 0;//没有选中
	private final static int S_SEL = 1;//选中
	private final static int S_SWAP1 = 2;//交换中
	private final static int S_SWAP2 = 3;//无消除，反向换回
	private final static int S_C = 6;
	
	private int m_TouchX, m_TouchY;//手指移动的位置
	
	/**
	 * Named from the first cell towards the second: LR means the second cell is one column right,
	 * UD one row down.
	 */
	private final static int POS_LR = 1;
	private final static int POS_RL = 2;
	private final static int POS_UD = 3;
	private final static int POS_DU = 4;
	
	/**
	 * Each frame's movement step is CCPUB.getDeltaTime_H of this value, added to mXVal or mYVal.
	 */
	public final static int SWAPPEED = 5;
	
	private int col, row;//方格索引
	
	private int m_R1, m_C1;//两个方格索引
	private int m_R2, m_C2;
	
	private int m_Pos;
	
	private int[][] SwapBuff = new int[2][S_C];//存两个宝石信息[状态，方向，行列，行列]
	
	private float m_Count;//图片缩放
	private float m_scale;
	
	CCJewels[][] cJewels;
	CCMaze cMaze;
	
	public CCExec_Swap(CCMaze Maze)
	{
		cJewels = CCMaze.cJewels;
		cMaze = Maze;
	}
	public void Init()
	{		
		m_SwapIdx = 0;//索引
		for (int i = 0; i < 2; ++i)
		{
			InitSwap_R(i);
		}
	}
	public void InitSwap_R(int Row)//状态模式改状态
	{
		SwapBuff[Row][SWAP_F] = S_NULL;//重置
	}	
	public void Run()
	{
		// While the delay is positive it only counts down, so touch input and swap animation both
		// pause.
		if (CCMaze.m_TouchDly > 0)
		{
			CCMaze.m_TouchDly -= CCPUB.getDeltaTime_H(1);
		}
		else//触屏不延迟
		{
			TouchCtrl();
			SwapExec();		 
			SwapShow();
		}
	}
	private void TouchCtrl()
	{		
		if (CCMaze.m_IsTouch == true)
		{
			if(CCTouch.chkTouchDown() == true)//单次：手指按下
			{
				m_TouchX = CCTouch.getTouchDown_X();
				m_TouchY = CCTouch.getTouchDown_Y();			
				AddSwap(CCTouch.TOUCHDOWN, CCMaze.getCell_Row(m_TouchY), CCMaze.getCell_Col(m_TouchX));							
			}			
			if(CCTouch.chkTouchMove() == true)//单次拖动
			{
				m_TouchX = CCTouch.getTouchMove_X();
				m_TouchY = CCTouch.getTouchMove_Y();
				AddSwap(CCTouch.TOUCHMOVE, CCMaze.getCell_Row(m_TouchY), CCMaze.getCell_Col(m_TouchX));							
			}
		}
		CCMaze.m_IsTouch = true;
	}
	//[交换执行标志]改为[状态]：选、拖、交换、0(重置)
	public void AddSwap(int Type, int R, int C)
	{
		// While a hint is active, only cells that cHelp.chkPos accepts are passed on.
		if(CCExec_Help.isHelp() == false || cMaze.cHelp.chkPos(R, C))//判断是否提示状态
		{
			switch (SwapBuff[m_SwapIdx][SWAP_F])
			{
			case S_NULL:
				// TOUCHDOWN is a press and TOUCHMOVE a drag; a drag with nothing selected is ignored.
				if(Type == CCTouch.TOUCHMOVE)//单次按下后才执行拖动
				{
					break;
				}
				//若点触到空方格/被固定的宝石不会进行后续操作
				if(getJewelsTypeA(R, C) == -1 || CCJewels.IsNoCtrl(CCMaze.cJewels[R][C].m_Type) == true)
				{
					return;
				}											
				// Only an idle jewel whose type IsNoCtrl rejects gets here; it becomes the first
				// cell of the current slot.
				SwapBuff[m_SwapIdx][SWAP_F] = S_SEL;//1-选中
				SwapBuff[m_SwapIdx][SWAP_R1] = R;//手指位置
				SwapBuff[m_SwapIdx][SWAP_C1] = C;
				break;
			case S_SEL:
				m_R1 = SwapBuff[m_SwapIdx][SWAP_R1];//第一个宝石行列
				m_C1 = SwapBuff[m_SwapIdx][SWAP_C1];
				// A drag that skipped exactly one cell is pulled back to the neighbour, with row
				// and column clamped separately.
				m_R2 = chkArea(m_R1, R);
				m_C2 = chkArea(m_C1, C);
				
				if(getJewelsTypeA(m_R2, m_C2) == -1 
					|| CCJewels.IsNoCtrl(CCMaze.cJewels[m_R2][m_C2].m_Type) == true)
				{
					return;
				}
				// -1 for any target that is not orthogonally adjacent; e.g. first (2,2) and a drag
				// to (3,3) give -1.
				m_Pos = chkNext(m_R1, m_C1, m_R2, m_C2);
				if(cJewels[m_R1][m_C1] == null) 
				{
					m_Pos = -1;//此空位有第一个宝石选择无效	
				}
				if(m_Pos != -1)//有效四个相邻方格：滑动[没交换]
				{
					SwapBuff[m_SwapIdx][SWAP_F] = S_SWAP1;//交换状态
					SwapBuff[m_SwapIdx][SWAP_R2] = m_R2;//第二个宝石行列
					SwapBuff[m_SwapIdx][SWAP_C2] = m_C2;
					SwapBuff[m_SwapIdx][SWAP_POS] = m_Pos;
										
					cJewels[m_R1][m_C1].setJewelsCtrl(CCJewels.C_SWAP);//被交换状态
					cJewels[m_R2][m_C2].setJewelsCtrl(CCJewels.C_SWAP);
					// Later input goes to the other slot while this one animates; the early
					// returns above never follow this increment, so the modulo below always sees
					// it.
					m_SwapIdx += 1;//索引下移
				}
				else//非相邻方格--重选
				{
					// A valid but non-adjacent cell becomes the new selection instead of
					// cancelling it.
					SwapBuff[m_SwapIdx][SWAP_F] = S_SEL;//点选宝石
					SwapBuff[m_SwapIdx][SWAP_R1] = m_R2;
					SwapBuff[m_SwapIdx][SWAP_C1] = m_C2;
				}
				break;
			default://交换已在SwapExec()执行
				break;
			}
			m_SwapIdx %= 2;
		}
	}
	/**
	 * Example: S=3 with T=5 gives 4, and with T=1 gives 2; any other distance, such as T=6, comes
	 * back unchanged and then fails chkNext.
	 */
	private int chkArea(int S, int T)//拖动超过一格时拉回到相邻格
	{
        if (S == T - 2)
        {
            T -= 1;
        }
        else
        {
        	if (S == T + 2)
            {
                T += 1;
            }
        }
        
        return T;
	}
	private int chkNext(int R1, int C1, int R2, int C2)
	{
		int Pos;
		
		do
		{			
			if (C1 + 1 == C2 && R1 == R2)//同行前列前
			{
				Pos = POS_LR;//左-右
				break;
			}
			if (C1 == C2 + 1 && R1 == R2)//同行前列后
			{
				Pos = POS_RL;//右-左
				break;
			}
			if (C1 == C2 && R1 + 1 == R2)//同列行列前
			{
				Pos = POS_UD;//上-下
				break;
			}
			if (C1 == C2 && R1 == R2 + 1)//同列行列后
			{
				Pos = POS_DU;//下-上
				break;
			}
			Pos = -1;//前后无效
			return Pos;
		}
		while (false);
		
		return Pos;
	}	
	private void SwapExec()
	{
		boolean IsSwaped;
		int Flag;//交换执行标志
				
		for (int SwapR = 0; SwapR < 2; ++SwapR)// 共有两行，即共有两个宝石状态组
		{		
			Flag = SwapBuff[SwapR][SWAP_F];//行状态标志			
			// SwapPropExec reads these shared fields, not the slot; for a slot still in S_NULL
			// they hold stale or zero values, which only leads to another reset.
			m_R1 = SwapBuff[SwapR][SWAP_R1];//存入两个数据，不然会因为更变了状态无法找到行列参数
			m_C1 = SwapBuff[SwapR][SWAP_C1];
			m_R2 = SwapBuff[SwapR][SWAP_R2];
			m_C2 = SwapBuff[SwapR][SWAP_C2];
			
			if (cJewels[m_R1][m_C1] == null)//第一个位置有问题
			{				
				InitSwap_R(SwapR);
			}
			else
			{
				if(Flag == S_NULL)
				{					
					InitSwap_R(SwapR);
				}
				else
				{	
					// A selection is dropped once its jewel leaves C_WAIT.
					if((Flag == S_SEL)
						&& (CCMaze.getCellCtrl(m_R1, m_C1) != CCJewels.C_WAIT))
					{
						InitSwap_R(SwapR);
					}
					else
					{						
						if((Flag == S_SWAP1) || (Flag == S_SWAP2))
						{
							if(cJewels[m_R2][m_C2] == null)//第二个位置有问题
							{								
								InitSwap_R(SwapR);
							}
							else//实际执行动作
							{
								IsSwaped = false;								
								int Pos = SwapBuff[SwapR][SWAP_POS];//四个方向
								// Both jewels step towards each other; the swap ends on the frame
								// the first jewel passes the centre of the second cell, e.g. with
								// POS_LR once its mXVal exceeds CCMaze.getCell_CX(m_C2).
								switch (Pos)
								{								
								case POS_LR:
									cJewels[m_R1][m_C1].cPlayAct.mXVal += CCPUB.getDeltaTime_H(SWAPPEED);
									cJewels[m_R2][m_C2].cPlayAct.mXVal -= CCPUB.getDeltaTime_H(SWAPPEED);
									if (cJewels[m_R1][m_C1].cPlayAct.mXVal > CCMaze.getCell_CX(m_C2))
									{
										IsSwaped = true;
									}								
									break;
								case POS_RL:
									cJewels[m_R1][m_C1].cPlayAct.mXVal -= CCPUB.getDeltaTime_H(SWAPPEED);
									cJewels[m_R2][m_C2].cPlayAct.mXVal += CCPUB.getDeltaTime_H(SWAPPEED);
									if (cJewels[m_R1][m_C1].cPlayAct.mXVal < CCMaze.getCell_CX(m_C2))
									{
										IsSwaped = true;
									}								
									break;
								case POS_UD:
									cJewels[m_R1][m_C1].cPlayAct.mYVal += CCPUB.getDeltaTime_H(SWAPPEED);
									cJewels[m_R2][m_C2].cPlayAct.mYVal -= CCPUB.getDeltaTime_H(SWAPPEED);
									if (cJewels[m_R1][m_C1].cPlayAct.mYVal > CCMaze.getCell_CY(m_R2))
									{
										IsSwaped = true;
									}								
									break;
								case POS_DU:
									cJewels[m_R1][m_C1].cPlayAct.mYVal -= CCPUB.getDeltaTime_H(SWAPPEED);
									cJewels[m_R2][m_C2].cPlayAct.mYVal += CCPUB.getDeltaTime_H(SWAPPEED);
									if (cJewels[m_R1][m_C1].cPlayAct.mYVal < CCMaze.getCell_CY(m_R2))
									{
										IsSwaped = true;
									}
									break;
								}
								if (IsSwaped)//滑动已结束
								{									
									if(CCExec_Help.isHelp())//提示时关闭提示
									{
										CCExec_Help.setFlag(false);
									}
									
									// The grid cells are exchanged only after the animation, and
									// both jewels go back to C_WAIT so the match test, which
									// counts only idle neighbours, can see them.
									cMaze.SwapCell_B(m_R1, m_C1, m_R2, m_C2);//方格里的换
									cJewels[m_R1][m_C1].setJewelsCtrl(CCJewels.C_WAIT);
									cJewels[m_R2][m_C2].setJewelsCtrl(CCJewels.C_WAIT);

									// A swap with a magic jewel (T_MAGIC) runs the magic and skips
									// the match test.
									if(SwapPropExec(SwapR) == true)//[魔法交换后处理]
									{
										Swapcondition(SwapR);
									}
									else
									{																						
										// Set before the S_SWAP1 test, so it is also raised when a
										// swap-back finishes.
										CCMaze.m_IschkClr = true;//消除判断开始
										
										if(Flag == S_SWAP1)
										{
											boolean Result1 = chkSwapResult(m_R1, m_C1);
											boolean Result2 = chkSwapResult(m_R2, m_C2);
											
											if (Result1 == true)/*成立*/
											{
												// Bit 0x100 marks each swapped jewel that completed
												// a match.
												cJewels[m_R1][m_C1].m_Flag |= 0x100;
											}
											if (Result2 == true)/*成立*/
											{
												cJewels[m_R2][m_C2].m_Flag |= 0x100;
											}
											//有无消除效果
											if(Result1 == false && Result2 == false)
											{												
												// Back in C_SWAP and S_SWAP2, the next frames run
												// this slot again with the same cells and direction;
												// when that finishes the slot is reset.
												cJewels[m_R1][m_C1].setJewelsCtrl(CCJewels.C_SWAP);//两个都调整
												cJewels[m_R2][m_C2].setJewelsCtrl(CCJewels.C_SWAP);
												SwapBuff[SwapR][SWAP_F] = S_SWAP2;//无消除，下一帧起反向换回
												
												CCMedia.PlaySound(19);
											}
											else
											{																																			
												Swapcondition(SwapR);
											}
										}
										else if(Flag == S_SWAP2)
										{
											InitSwap_R(SwapR);//已换回原位
										}
									}
								}							
							}
						}
					}
				}						
			}
		}			
	}	
	private void Swapcondition(int SwapR)
	{
		InitSwap_R(SwapR);
	}	
	/**
	 * Returns true when either jewel has type T_MAGIC. Two magic jewels each get getExecType and
	 * the all-clear flag, while a single magic jewel is given the other cell's type.
	 */
	private boolean SwapPropExec(int SwapR)//交换后对宝石相关属性的后续处理
	{
		boolean IsProp = true;		
		int JewelsType1;
		int JewelsType2;
		int Prop1;
		int Prop2;
		
		JewelsType1 = cJewels[m_R1][m_C1].m_Type;
		JewelsType2 = cJewels[m_R2][m_C2].m_Type;
		Prop1 = cJewels[m_R1][m_C1].m_Prop;
		Prop2 = cJewels[m_R2][m_C2].m_Prop;		
		
		if(CCJewels.IsProp(Prop1) == false)
		{
		}
		if(CCJewels.IsProp(Prop2) == false)
		{
		}
		do
		{
			if(JewelsType1 == CCJewels.T_MAGIC && JewelsType2 == CCJewels.T_MAGIC)
			{//两个魔法宝石互换
				cMaze.cMagic.setMagicExec(cJewels[m_R1][m_C1], cMaze.cMagic.getExecType());
				cMaze.cMagic.setMagicExec(cJewels[m_R2][m_C2], cMaze.cMagic.getExecType());
				
				cJewels[m_R1][m_C1].cMagic.MIsAllClear = true;
				cJewels[m_R2][m_C2].cMagic.MIsAllClear = true;							
				break;
			}
			
			if(JewelsType1 == CCJewels.T_MAGIC)
			{									
				cMaze.cMagic.setMagicExec(cJewels[m_R1][m_C1], CCMaze.getCellType(m_R2, m_C2, false, false));
				break;
			}
			if(JewelsType2 == CCJewels.T_MAGIC)
			{
				cMaze.cMagic.setMagicExec(cJewels[m_R2][m_C2], CCMaze.getCellType(m_R1, m_C1, false, false));
				break;
			}
			
			IsProp = false;
			break;
		}
		while (false);
		return IsProp;
	}	
	/**
	 * Counts up to two matching idle neighbours on each side, stopping at the first mismatch,
	 * first along the row and then along the column, so Count runs from 1 to 5; e.g. left
	 * neighbour same, second left different and right neighbour same give 1+1+1 = 3, which is
	 * true.
	 */
	public boolean chkSwapResult(int R, int C)//交换后的消除判断：横向或纵向连续三个及以上
	{
		boolean Result = false;
		
		int C1;
		int Count;
		int JewelsType;
		JewelsType = CCMaze.getCellType(R, C, true, false);		
		// Returning here also stops a -1 neighbour from ever counting as equal to this type.
		if(JewelsType == -1 || CCJewels.IsNoMatch(JewelsType) == true)
		{
			return Result;
		}
		//开始判断列
		C1 = C;
		Count = 1;
		if (getJewelsTypeB(R, C1 - 1) == JewelsType)
		{
			Count+=1;
			if (getJewelsTypeB(R, C1 - 2) == JewelsType)
			{
				Count+=1;
			}
		}
		C1 = C;
		if (getJewelsTypeB(R, C1 + 1) == JewelsType)
		{
			Count+=1;
			if (getJewelsTypeB(R, C1 + 2) == JewelsType)
			{
				Count+=1;
			}
		}
		if (Count >= 3)
		{
			Result = true;//成立
			return Result;
		}
		//开始判断行
		C1 = C;
		Count = 1;
		if (getJewelsTypeB(R - 1, C1) == JewelsType)
		{
			Count+=1;
			if (getJewelsTypeB(R - 2, C1) == JewelsType)
			{
				Count+=1;
			}	
		}
		C1 = C;
		if (getJewelsTypeB(R + 1, C1) == JewelsType)
		{
			Count+=1;
			if (getJewelsTypeB(R + 2, C1) == JewelsType)
			{
				Count+=1;
			}
		}
		if (Count >= 3)
		{
			Result = true;//成立
			return Result;
		}
		return Result;
	}	
	/**
	 * Any jewel that is not idle (m_Ctrl other than C_WAIT) reads as -1, so a moving jewel can be
	 * neither selected nor counted in a match.
	 */
	public int getJewelsTypeA(int Row, int Col)
	{
		int JewelsType = CCMaze.getCellType(Row, Col, true, true);
		if(JewelsType != -1)
		{
			if((CCMaze.cJewels[Row][Col].m_Ctrl == CCJewels.C_WAIT))
			{
				JewelsType = CCMaze.cJewels[Row][Col].m_Type;
			}
			else
			{
				JewelsType = -1;//非空闲状态的宝石视为无效
			}
		}
		return JewelsType;
	}
	/**
	 * Differs from getJewelsTypeA only in the last flag passed to CCMaze.getCellType;
	 * chkSwapResult reads neighbours up to two cells away through it.
	 */
	public int getJewelsTypeB(int Row, int Col)
	{
		int JewelsType = CCMaze.getCellType(Row, Col, true, false);
		if(JewelsType != -1)
		{
			if(CCMaze.cJewels[Row][Col].m_Ctrl == CCJewels.C_WAIT)
			{
				JewelsType = CCMaze.cJewels[Row][Col].m_Type;
			}
			else
			{
				JewelsType = -1;//非空闲状态的宝石视为无效
			}
		}
		return JewelsType;
	}	
	private void SwapShow()
	{
		if(SwapBuff[m_SwapIdx][SWAP_F] == S_SEL)//选中
		{
			row = SwapBuff[m_SwapIdx][SWAP_R1];//第一个宝石行列
			col = SwapBuff[m_SwapIdx][SWAP_C1];
			m_Count += CCPUB.getDeltaTime_H(0.005f);
			// Triangle wave between 0.9 and 1.0 with period 0.2 in m_Count: m_Count of 0 gives
			// 1.0, 0.05 gives 0.95 and 0.1 gives 0.9.
			m_scale = (Math.abs(m_Count % 0.2f - 0.1f) - 0.1f) + 1.0f;
			Gbd.canvas.writeSprite(553, cJewels[row][col].cPlayAct.mXVal,
					cJewels[row][col].cPlayAct.mYVal, 3, 1.0f, 1.0f, 1.0f, 1.0f,
					m_scale, m_scale, 0, false, false);
		}
	}	
}
