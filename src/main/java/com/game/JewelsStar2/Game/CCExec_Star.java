/*
 * Places the star jewel that ends a level and detects when it reaches the bottom. Once
 * CCMaze.m_IsAllOpened is true, Main picks a random column that has a valid top cell and sends
 * message 22. The static setJewelsStar puts the star in a column and switches to the falling
 * state. Each frame in that state, Main checks whether the star rests on its column's lowest valid
 * row; if so, it clears the board, sends message 23 and sets CCMaze.m_IsPass.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;

public class CCExec_Star
{
	private int col, row;//方格索引

	public boolean m_IsStarMake;
	
	public int m_Star_R;
	public int m_Star_C;
	
	/**
	 * Static, so every instance shares it and the static setJewelsStar can change it; -1 means no
	 * star requested yet, and STAR_IN does nothing in Main until setJewelsStar sets STAR_FALL.
	 */
	static private int m_StarCtrl;
	
	private final static int STAR_IN = 0;
	private final static int STAR_FALL = 1;
	private final static int STAR_OUT = 2;
	private final static int STAR_END = 3;
	
	CCMaze cMaze;

	public CCExec_Star(CCMaze Maze)
	{
		cMaze = Maze;
	}
	
	public void Init()
	{
		m_IsStarMake = false;
		m_Star_R = -1;
		m_Star_C = -1;
		
		m_StarCtrl = -1;//不出
	}
	public void Main()
	{
		switch(m_StarCtrl)
		{
		case -1:
			if(CCMaze.m_IsAllOpened == true)
			{
				do
				{
					// Retries until getCellValid_U finds a valid cell, since it returns -1 for a
					// column without one.
					col = CCPUB.Random(CCMaze.m_Map_C);//随机取一列			
					row = cMaze.cScrMap.getCellValid_U(col, -1);//找该列最上方的有效方格
				}
				while(row == -1);				
				CCGameRenderer.cMSG.SendMessage(22, col, row);
				m_StarCtrl = STAR_IN;//开始进入
			}
			break;
		case STAR_FALL:
			if(m_IsStarMake == true)
			{	
				if ((CCMaze.getCellType(m_Star_R, m_Star_C, false, false) == CCJewels.T_STAR))//当前索引是星,方格内有效
				{		
					if ((CCMaze.cJewels[m_Star_R][m_Star_C].m_Ctrl == CCJewels.C_WAIT))//星掉到了底
					{
						// The level is passed only when the star is idle (m_Ctrl C_WAIT) on the
						// lowest valid row of its column.
						if (m_Star_R == cMaze.cScrMap.getCellValid_D(m_Star_C, -1))//在最后可走的一排
						{
							cMaze.JewelsAllClr();
							cMaze.DelJewels(m_Star_R, m_Star_C);									
							
							CCGameRenderer.cMSG.SendMessage(23, m_Star_C, m_Star_R);
							m_StarCtrl = STAR_OUT;//开始出去
							CCMaze.m_IsPass = true;//通关
						}
					}							
					cMaze.cHelp.setJewelsStar();
				}
			}
			break;
		case STAR_OUT:			
			break;
		case STAR_END:
			break;
		}
	}	
	public static void setJewelsStar(int row, int col)//实物
	{
		m_StarCtrl = STAR_FALL;//设为星坠落
		
		// Walks up past empty cells, stopping at row 0; e.g. row 5 with rows 5 and 4 empty and a
		// jewel at 3 turns that jewel into the star, while a column empty up to row 0 gets a new
		// falling star at row 0.
		for ( ; CCMaze.cJewels[row][col] == null && row != 0; row--);		
		if (CCMaze.cJewels[row][col] == null)
		{
			CCMaze.cJewels[row][col] = new CCJewels(CCMaze.getCell_CX(col), CCMaze.getCell_CY(row), CCJewels.T_STAR, CCJewels.C_FALL);		
		}
		else
		{
			CCMaze.cJewels[row][col].setJewelsType(CCJewels.T_STAR);
			CCMaze.cJewels[row][col].cPlayAct.switchCtrl(0);
			CCMaze.cJewels[row][col].m_Ctrl = CCJewels.C_FALL;
			CCMaze.cJewels[row][col].m_Prop = CCJewels.P_NULL;
		}		
		CCMedia.PlaySound(6);
	}
}
