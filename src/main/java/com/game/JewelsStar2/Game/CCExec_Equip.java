/*
 * Manages up to three equipment slots on a bar and one item being dragged from them. Touching a
 * slot that still has stock creates the single CCCtrl at the touch point. The item follows touch
 * moves, and on release it either applies its effect to the jewel under it or flies back
 * off-screen. Both the slots and the drag are static, and a new drag starts only when none exists.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCTouch;
import com.rabbit.gbd.Gbd;

public class CCExec_Equip 
{
	private int m_BarX;
	private int m_BarY;

	private final int E_NULL = 0;
	private final int E_MAGIC = 1;
	private final int E_BOMB = 2;
	private final int E_CLR_H = 3;
	private final int E_CLR_V = 4;
	private final int E_CLR_1 = 5;

	private final int SPD = 5;

	private final int SETOFF_X = 0;
	private final int SETOFF_Y = 60;

	/**
	 * Maps an item type to its sprite id; index 0 (E_NULL) has none.
	 */
	private final int E_ACTTBL[] = { -1, 30, 24, 24, 24, 24, 24 };

	private final int EQUIPMAX = 3;
	public static CCEquip cEquip[];
	public static CCCtrl cCtrl = null;

	private final int C_MOVE = 1;
	private final int C_BACK = 2;
	private final int C_PUTIN = 3;

	public CCExec_Equip(CCMaze Maze) 
	{
		cEquip = new CCEquip[EQUIPMAX];
		Init();
	}

	public void Init() 
	{
		cEquip[0] = null;
		cEquip[1] = null;
		cEquip[2] = null;
		cCtrl = null;
	}

	public void Run() 
	{
		for (int i = 0; i < EQUIPMAX; i++)
			if (cEquip[i] != null)
				cEquip[i].Run();

		if (cCtrl != null)
			cCtrl.Run();

	}

    /**
     * Fills the first empty slot. When all three slots are taken, the item is dropped. Slots with
     * the same type are not merged.
     */
    public void AddEquipBar(int Type, int Num, int X, int Y) 
    {
        int i = 0;

        while ( i < EQUIPMAX )
		{
            if ( cEquip[i] != null) 
			{
                i++;
                continue;
            }

            cEquip[i] = new CCEquip();
            cEquip[i].Type = Type;
            cEquip[i].Num = Num;
            cEquip[i].X = X;
            cEquip[i].Y = Y;

            break;
        }
    }
	
	/**
	 * Takes one from the first slot of the matching type, never going below zero. A slot at zero
	 * stays in place, but its Run no longer draws it or reads touches.
	 */
	private void SubEquipBar(int Type, int Val) 
	{
		for ( int i = 0; i < EQUIPMAX; i++) 
		{
			if ( cEquip[i] != null &&
				 cEquip[i].Type == Type) 
			{
				cEquip[i].Num--;
				if ( cEquip[i].Num < 0 ) 
					cEquip[i].Num = 0;
				
				return;
			}
		}
	}

	/**
	 * An existing drag is never replaced, so a second touch during a drag has no effect.
	 */
	private void setCtrl( int Type, int X, int Y ) 
	{
		if ( Type == E_NULL ) 
			cCtrl = null;
		else
		{
			if ( cCtrl == null ) 
			{
				cCtrl = new CCCtrl();
				cCtrl.Type = Type;
				cCtrl.X = X;
				cCtrl.Y = Y;
			}
		}
		
		return;
	}
	
	public void setPos( int x, int y )
	{
		m_BarX = x;
		m_BarY = y;
		return;
	}

	public class CCEquip 
	{
		int Type = -1;
		int Num = 0;
		int X;
		int Y;


		private void Run()
		{
			if ( Num > 0 ) 
			{
				chkTouch();
				Show();
			}
		}
		
		private void chkTouch()
		{
			if ( cCtrl == null && 
					Num != 0 &&
					CCTouch.chkTouchDown())
			{
				int Touch_X = CCTouch.getTouchDown_X();
				int Touch_Y = CCTouch.getTouchDown_Y();
				
				// Tests a small rectangle at the touch point against sprite 24 placed at the
				// slot's position, offset by the bar position.
				if ( Gbd.canvas.collideRectonSprite( Touch_X, Touch_Y, 2, 2, 2, 2, 24, m_BarX+X, m_BarY+Y) )
				{
					// The drag starts 60 pixels above the touch point, and chkTouch keeps that
					// offset while the finger moves.
					setCtrl( Type, Touch_X + SETOFF_X, Touch_Y - SETOFF_Y );
				}	
			}
		}
		
		private void Show()
		{
			// Slot icons are drawn at 0.8 scale; the dragged copy starts at full scale.
			Gbd.canvas.writeSprite( E_ACTTBL[Type], m_BarX+X, m_BarY+Y, 5, 1, 1, 1, 1, 0.8f, 0.8f, 0, false, false);
		}
		
	}

	public class CCCtrl 
	{
        private int Type = 0;
		private int X = 0;
		private int Y = 0;
		private int R = 0;
		private int C = 0;

		/**
		 * C_MOVE while the item is being dragged, C_BACK after an invalid drop and C_PUTIN for the
		 * single frame after a valid drop.
		 */
		private int Ctrl = C_MOVE;

		float Rotation = 0;
		float Scale = 1;

		private void Run() 
		{
			
			Ctrl();
			Show();
			
		}

		private void Ctrl() 
		{
			switch (Ctrl) 
			{
				case C_MOVE:
					chkTouch();
					break;

				case C_BACK:
					
					// fly back toward the bottom-left corner, shrinking near the end
					{
						// Moves 20 pixels per frame toward (0, 740), with each step truncated to
						// int. From (400, 340) each step is about (-14, +14). The drag is removed
						// once Y passes 730, and after Y passes 500 the scale eases toward 0.40.
						double Radian = Math.atan2(740 - Y, 0 - X);
						X += (int) (Math.cos(Radian) * 20);
						Y += (int) (Math.sin(Radian) * 20);
						
						if ( Y > 730 ) 
							cCtrl = null;
						
						if ( Y > 500 ) 
							Scale += CCPUB.getOffset(Scale, 0.40f, CCPUB.getDeltaTime_H(0.02f));
					}

					break;

				case C_PUTIN:
					ExecEquip(R, C);
					// The drag ends right after its effect is applied, which frees the way for a
					// new touch.
					cCtrl = null;
					break;
			}
		}

		private void chkTouch() 
		{
			if ( CCTouch.chkTouchMove() ) 
			{
				X = CCTouch.getTouchMove_X() + SETOFF_X;
				Y = CCTouch.getTouchMove_Y() - SETOFF_Y;
			}
			
			if ( CCTouch.chkTouchUp() ) 
			{
				// The cell is taken from the item's offset position, not the finger position. A
				// result of -1 is treated as outside the grid.
				C = CCMaze.getCell_Col(cCtrl.X);
				R = CCMaze.getCell_Row(cCtrl.Y);
				
				if ( chkAreaValid() ) 
				{
					Ctrl = C_PUTIN;
				} 
				else 
				{
					Ctrl = C_BACK;
				}
			}

		}
		
		private boolean chkAreaValid() 
		{
			// A drop counts only inside the grid, on a map cell that is not null and that holds a
			// jewel.
			if ( C != -1 && 
					R != -1 &&
					!CCExec_Scr.IsScrNull( R, C) && 
					CCMaze.cJewels[R][C] != null) 
			{
				return true;
			}
			return false;
		}
		
		private void ExecEquip(int R, int C) 
		{
			// Stock is taken before the effect is applied.
			SubEquipBar(cCtrl.Type, 1);
			CCMedia.PlaySound(16);

			switch (cCtrl.Type) 
			{
				// Magic also changes the jewel's type; the other items set only its prop.
				case E_MAGIC:
					CCMaze.cJewels[R][C].setJewelsType(CCJewels.T_MAGIC);
					CCMaze.cJewels[R][C].m_Prop = CCJewels.P_MAGIC;
					break;
	
				case E_BOMB:
					CCMaze.cJewels[R][C].m_Prop = CCJewels.P_BOMB;
					break;
	
				case E_CLR_H:
					CCMaze.cJewels[R][C].m_Prop = CCJewels.P_CLR_H;
					break;
	
				case E_CLR_V:
					CCMaze.cJewels[R][C].m_Prop = CCJewels.P_CLR_V;
					break;
	
				case E_CLR_1:
					ExecEquip_CLR_1(R, C);
					break;
			}
			
		}
		
		private void ExecEquip_CLR_1(int R, int C) 
		{
			// Removes one layer: ice first, otherwise stone. Otherwise it clears a jewel that has
			// a valid type and is in the waiting state.
			if ( CCExec_Scr.IsScrIce(R, C) ) 
			{
				CCExec_Scr.ClrAttr_Ice(R, C);
			}
			else if ( CCExec_Scr.IsScrStone(R, C) ) 
			{
				CCExec_Scr.ClrAttr_Stone(R, C);
			}
			else 
			{
				if ( CCMaze.cJewels[R][C] == null ) 
				{
					CCExec_Scr.SubScrMap(R, C);
				}
				else 
				{
					if ( CCMaze.getCellType(R, C, false, false) != -1 && 
							CCMaze.getCellCtrl(R, C) == CCJewels.C_WAIT) 
					{
						CCMaze.SetJewelsClr1(R, C, 0);
					}
				}
			}
			
		}

		private void Show() 
		{
			if ( cCtrl != null) 
			{
				Gbd.canvas.writeSprite( E_ACTTBL[Type], X, Y, 6 
																		, 1, 1, 1, 1, Scale, Scale, Rotation, false, false);
				// While the item is not flying back, the target cell is recalculated each frame
				// and a marker is drawn at the cell's centre.
				if (Ctrl != C_BACK ) 
				{
					C = CCMaze.getCell_Col(X);
					R = CCMaze.getCell_Row(Y);

					if ( C != -1 && R != -1 && !CCExec_Scr.IsScrNull(R, C) ) {
						Gbd.canvas.writeSprite( 553, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R), 5);
					}
				}
			}

		}
            
	}

}
