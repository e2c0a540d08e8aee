package com.game.JewelsStar2.Function;

import com.rabbit.gbd.Gbd;

/**
 * Buttons, declared anew by the scene every frame after CCTouch.ReadTouch. BTNRun then turns this
 * frame's touch into m_ExecBTN, which the scene handles and sets back to -1.
 * BTNFun acts when pressed; BTNFun_Up and BTNFun_Scale act when released on the button they were
 * pressed on. A disabled button neither shows pressed nor acts. The hit area is the rectangle of
 * the up sprite (of the down sprite when there is no up sprite), centred on x, y.
 */
public class CCBTN
{
	private static final int T_DOWN = 0, T_UP = 1;

	public static int m_ExecBTN = -1;

	private static int m_QueueBTN = -1;
	// The button pressed and still held
	private static int m_HoldBTN = -1, m_HoldType;
	// The top enabled button under this frame's down and up points
	private static int m_DownBTN = -1, m_DownType, m_DownDepth = -1;
	private static int m_UpBTN = -1, m_UpDepth = -1;

	public static void InitBTN()
	{
		m_QueueBTN = -1;
		m_HoldBTN = -1;
		m_DownBTN = -1;
		m_DownDepth = -1;
		m_UpBTN = -1;
		m_UpDepth = -1;
	}

	/** Presses a button from code, as the back key does; the next BTNRun hands it on. */
	public static void ExecBTN(int ID)
	{
		m_QueueBTN = ID;
	}

	public static void BTNFun(int ID, int UpID, int DownID, int X, int Y, int Depth, boolean IsTouch)
	{
		SetBTN(ID, T_DOWN, UpID, DownID, X, Y, Depth, IsTouch, 1);
	}

	public static void BTNFun_Up(int ID, int UpID, int DownID, int X, int Y, int Depth, boolean IsTouch)
	{
		SetBTN(ID, T_UP, UpID, DownID, X, Y, Depth, IsTouch, 1);
	}

	/** Like BTNFun_Up; held, it shows the down sprite a little smaller. */
	public static void BTNFun_Scale(int ID, int UpID, int DownID, int X, int Y, int Depth, boolean IsTouch)
	{
		SetBTN(ID, T_UP, UpID, DownID, X, Y, Depth, IsTouch, 0.9f);
	}

	public static void BTNRun()
	{
		m_ExecBTN = m_QueueBTN;
		m_QueueBTN = -1;

		if (CCTouch.chkTouchDown())
		{
			m_HoldBTN = m_DownBTN;
			m_HoldType = m_DownType;
			if (m_HoldBTN != -1 && m_HoldType == T_DOWN && m_ExecBTN == -1)
				m_ExecBTN = m_HoldBTN;
		}
		if (CCTouch.chkTouchUp())
		{
			if (m_HoldBTN != -1 && m_HoldType == T_UP && m_HoldBTN == m_UpBTN && m_ExecBTN == -1)
				m_ExecBTN = m_HoldBTN;
			m_HoldBTN = -1;
		}

		m_DownBTN = -1;
		m_DownDepth = -1;
		m_UpBTN = -1;
		m_UpDepth = -1;
	}

	private static void SetBTN(int ID, int Type, int UpID, int DownID, int X, int Y, int Depth, boolean IsTouch, float Scale)
	{
		if (IsTouch)
		{
			int Spr = (UpID >= 0) ? UpID : DownID;
			if (CCTouch.chkTouchDown() && Depth >= m_DownDepth && IsHit(Spr, X, Y, CCTouch.getTouchDown_X(), CCTouch.getTouchDown_Y()))
			{
				m_DownBTN = ID;
				m_DownType = Type;
				m_DownDepth = Depth;
			}
			if (CCTouch.chkTouchUp() && Depth >= m_UpDepth && IsHit(Spr, X, Y, CCTouch.getTouchUp_X(), CCTouch.getTouchUp_Y()))
			{
				m_UpBTN = ID;
				m_UpDepth = Depth;
			}
			if (m_HoldBTN == ID && CCTouch.getisTouch())
			{
				Gbd.canvas.writeSprite(DownID, X, Y, Depth, 1, 1, 1, 1, Scale, Scale, 0, false, false);
				return;
			}
		}
		if (UpID >= 0)
			Gbd.canvas.writeSprite(UpID, X, Y, Depth);
	}

	private static boolean IsHit(int Spr, int X, int Y, int TX, int TY)
	{
		return Math.abs(TX - X) * 2 <= Gbd.canvas.getSpriteWidth(Spr) && Math.abs(TY - Y) * 2 <= Gbd.canvas.getSpriteHeight(Spr);
	}
}
