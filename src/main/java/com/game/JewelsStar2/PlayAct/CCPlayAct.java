package com.game.JewelsStar2.PlayAct;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCPUB;
import com.rabbit.gbd.Gbd;

/**
 * Animated sprite. A frame list holds one row per control state; each row is
 * {ticks per frame, sprite id, sprite id, ...}. A state without its own row plays the last row.
 */
public class CCPlayAct
{
	public float mXVal, mYVal;
	public float mSetOffX, mSetOffY;
	public float mXInc, mYInc, mYAdc;
	public float mScaleX = 1, mScaleY = 1;
	public float mRotation;
	public float mAlpha = 1;
	public int mDepth;
	public int mSpriteId = -1;
	public int mCtrl;
	public int mCurFrame;
	public boolean mIsFrameEnd;
	public boolean mIsVisible = true;
	public int[][] mFrameList;

	private float mFrameCnt;

	public void setFrameList(int[][] FrameList)
	{
		mFrameList = FrameList;
		switchCtrl(0);
	}

	/** Restarts the row of the given control state. */
	public void switchCtrl(int Ctrl)
	{
		mCtrl = Ctrl;
		mCurFrame = 0;
		mFrameCnt = 0;
		mIsFrameEnd = false;
		if (mFrameList != null)
			mSpriteId = getRow(mFrameList, Ctrl)[1];
	}

	/** Moves by the speeds and steps the frames by time; mIsFrameEnd stays set once the row has played through. */
	public void Run()
	{
		mXVal += CCPUB.getDeltaTime_H(mXInc);
		mYVal += CCPUB.getDeltaTime_H(mYInc);
		mYInc += CCPUB.getDeltaTime_H(mYAdc);

		if (mFrameList == null)
			return;
		int[] Row = getRow(mFrameList, mCtrl);
		mFrameCnt += CCPUB.getDeltaTime_H(1);
		if (mFrameCnt >= Row[0])
		{
			mFrameCnt = 0;
			if (++mCurFrame >= Row.length - 1)
			{
				mCurFrame = 0;
				mIsFrameEnd = true;
			}
		}
		mSpriteId = Row[1 + mCurFrame];
	}

	public void show()
	{
		if (mIsVisible && mSpriteId >= 0)
			Gbd.canvas.writeSprite(mSpriteId, mXVal + mSetOffX, mYVal + mSetOffY, mDepth,
					1, 1, 1, mAlpha, mScaleX, mScaleY, mRotation, false, false);
	}

	/** Draws a row at the frame that the game clock has reached. */
	public static void ShowAct(int[] Row, float x, float y, int depth, float r, float g, float b, float a,
			float ScaleX, float ScaleY, float Rotation, boolean FlipX, boolean FlipY)
	{
		int Frame = (CCGame.g_RunTime / Math.max(1, Row[0])) % (Row.length - 1);
		Gbd.canvas.writeSprite(Row[1 + Frame], x, y, depth, r, g, b, a, ScaleX, ScaleY, Rotation, FlipX, FlipY);
	}

	private static int[] getRow(int[][] TBL, int Ctrl)
	{
		return TBL[Math.min(Ctrl, TBL.length - 1)];
	}
}
