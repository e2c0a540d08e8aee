/*
 * Holds one queued message, built by CCMsgQueue.SendMessage; its short form passes zero for the
 * third parameter and the position.
 */
package com.game.JewelsStar2;

/**
 * One queued message: its number, three parameters and a screen position.
 */
public class C_MSG
{
	private int m_Msg;
	private int m_wParam1;
	private int m_wParam2;
	private int m_wParam3;
	/**
	 * CCExec_Scr passes a cell's centre here, from CCMaze.getCell_CX and getCell_CY.
	 */
	private int m_CursorX;
	private int m_CursorY;

	/**
	 * The fields are set only here, so a queued message never changes.
	 */
	public C_MSG(int Msg, int wParam1, int wParam2, int wParam3, int CursorX, int CursorY)
	{
		m_Msg = Msg;
		m_wParam1 = wParam1;
		m_wParam2 = wParam2;
		m_wParam3 = wParam3;
		m_CursorX = CursorX;
		m_CursorY = CursorY;
	}

	public int GetMsgMessage()
	{
		return m_Msg;
	}

	public int GetwParam1()
	{
		return m_wParam1;
	}

	public int GetwParam2()
	{
		return m_wParam2;
	}

	public int GetwParam3()
	{
		return m_wParam3;
	}

	public int GetCursorX()
	{
		return m_CursorX;
	}

	public int GetCursorY()
	{
		return m_CursorY;
	}
}
