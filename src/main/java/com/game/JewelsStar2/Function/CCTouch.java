/*
 * Buffers touch and back-key input in a write set (the _W fields) and a read set (the _R fields).
 * TouchDown_W, TouchMove_W, TouchUp_W and KeyBack fill the write set, and game code queries the
 * read set through the get and chk methods. ReadTouch copies the write set into the read set and
 * then calls InitTouch to clear the write flags, so each read covers the events since the previous
 * ReadTouch. With TOUCHBUF_MAX at 1, every counter is back to 0 after each write. A later event of
 * the same kind therefore overwrites the earlier one before the next ReadTouch.
 */
package com.game.JewelsStar2.Function;

public class CCTouch {
	public final static int ISTOUCH = 0x02;
	public final static int TOUCHDOWN = 0x04;
	public final static int TOUCHUP = 0x08;
	public final static int TOUCHMOVE = 0x10;

	/**
	 * Slot count per event kind; at 1, every buffer has a single slot at index 0.
	 */
	private static final int TOUCHBUF_MAX = 1;

	/**
	 * Last coordinates shown by TouchTest; they persist across calls, so the display holds while
	 * no new event arrives.
	 */
	private static int Test_X, Test_Y;

	/**
	 * Next slot to write for each event kind; it wraps to 0 on reaching TOUCHBUF_MAX, so with one
	 * slot it always ends up at 0.
	 */
	private static int TouchDownCount_W, TouchMoveCount_W, TouchUpCount_W;
	private static int TouchDownCount_R, TouchMoveCount_R, TouchUpCount_R;
	private static boolean isKeyBack_W, isKeyBack_R;
	/**
	 * isTouch_W is set by down and move and cleared by up. InitTouch does not reset it, so a held
	 * finger still reads as touching across later reads.
	 */
	private static boolean isTouch_W, isTouch_R;

	private static boolean[] TouchDown_W = new boolean[TOUCHBUF_MAX];
	private static int[] TouchDown_WX = new int[TOUCHBUF_MAX];
	private static int[] TouchDown_WY = new int[TOUCHBUF_MAX];
	private static boolean[] TouchMove_W = new boolean[TOUCHBUF_MAX];
	private static int[] TouchMove_WX = new int[TOUCHBUF_MAX];
	private static int[] TouchMove_WY = new int[TOUCHBUF_MAX];
	private static boolean[] TouchUp_W = new boolean[TOUCHBUF_MAX];
	private static int[] TouchUp_WX = new int[TOUCHBUF_MAX];
	private static int[] TouchUp_WY = new int[TOUCHBUF_MAX];

	private static boolean[] TouchDown_R = new boolean[TOUCHBUF_MAX];
	private static int[] TouchDown_RX = new int[TOUCHBUF_MAX];
	private static int[] TouchDown_RY = new int[TOUCHBUF_MAX];
	private static boolean[] TouchMove_R = new boolean[TOUCHBUF_MAX];
	private static int[] TouchMove_RX = new int[TOUCHBUF_MAX];
	private static int[] TouchMove_RY = new int[TOUCHBUF_MAX];
	private static boolean[] TouchUp_R = new boolean[TOUCHBUF_MAX];
	private static int[] TouchUp_RX = new int[TOUCHBUF_MAX];
	private static int[] TouchUp_RY = new int[TOUCHBUF_MAX];
	
	/**
	 * Clears the write buffers, counters and back-key flag but leaves isTouch_W alone, so the held
	 * state survives a ReadTouch.
	 */
	public static void InitTouch() {
		for (int i = 0; i < TOUCHBUF_MAX; i++) {
			TouchDown_W[i] = false;
			TouchDown_WX[i] = 0;
			TouchDown_WY[i] = 0;
			TouchMove_W[i] = false;
			TouchMove_WX[i] = 0;
			TouchMove_WY[i] = 0;
			TouchUp_W[i] = false;
			TouchUp_WX[i] = 0;
			TouchUp_WY[i] = 0;
		}
		TouchDownCount_W = 0;
		TouchMoveCount_W = 0;
		TouchUpCount_W = 0;
		isKeyBack_W = false;
	}

	public static void TouchDown_W(int Touch_X, int Touch_Y) {
		isTouch_W = true;
		TouchDown_W[TouchDownCount_W] = true;
		TouchDown_WX[TouchDownCount_W] = Touch_X;
		TouchDown_WY[TouchDownCount_W] = Touch_Y;
		// Example: the count is 0, ++ gives 1, which is >= 1, so it returns to 0.
		if (++TouchDownCount_W >= TOUCHBUF_MAX) {
			TouchDownCount_W = 0;
		}
	}

	public static void TouchMove_W(int Touch_X, int Touch_Y) {
		isTouch_W = true;
		TouchMove_W[TouchMoveCount_W] = true;
		TouchMove_WX[TouchMoveCount_W] = Touch_X;
		TouchMove_WY[TouchMoveCount_W] = Touch_Y;
		if (++TouchMoveCount_W >= TOUCHBUF_MAX) {
			TouchMoveCount_W = 0;
		}
	}

	public static void TouchUp_W(int Touch_X, int Touch_Y) {
		// Lifting ends the held state even though the up event itself is still recorded for the
		// next read.
		isTouch_W = false;
		TouchUp_W[TouchUpCount_W] = true;
		TouchUp_WX[TouchUpCount_W] = Touch_X;
		TouchUp_WY[TouchUpCount_W] = Touch_Y;
		if (++TouchUpCount_W >= TOUCHBUF_MAX) {
			TouchUpCount_W = 0;
		}
	}

	public static void KeyBack(boolean Flag) {
		isKeyBack_W = Flag;
	}

	/**
	 * Counters are copied before the arrays so the getters index the same slot that is copied; a
	 * length of count+1 covers slots 0..count, which is one element with this buffer size.
	 */
	public static void ReadTouch() {
		TouchDownCount_R = TouchDownCount_W;
		TouchMoveCount_R = TouchMoveCount_W;
		TouchUpCount_R = TouchUpCount_W;
		isKeyBack_R = isKeyBack_W;
		isTouch_R = isTouch_W;

		System.arraycopy(TouchDown_W, 0, TouchDown_R, 0, TouchDownCount_W + 1);
		System.arraycopy(TouchDown_WX, 0, TouchDown_RX, 0,
				TouchDownCount_W + 1);
		System.arraycopy(TouchDown_WY, 0, TouchDown_RY, 0,
				TouchDownCount_W + 1);

		System.arraycopy(TouchMove_W, 0, TouchMove_R, 0, TouchMoveCount_W + 1);
		System.arraycopy(TouchMove_WX, 0, TouchMove_RX, 0,
				TouchMoveCount_W + 1);
		System.arraycopy(TouchMove_WY, 0, TouchMove_RY, 0,
				TouchMoveCount_W + 1);

		System.arraycopy(TouchUp_W, 0, TouchUp_R, 0, TouchUpCount_W + 1);
		System.arraycopy(TouchUp_WX, 0, TouchUp_RX, 0, TouchUpCount_W + 1);
		System.arraycopy(TouchUp_WY, 0, TouchUp_RY, 0, TouchUpCount_W + 1);

		// Must come after the copies; clearing first would hand the game empty events.
		InitTouch();
	}

	/**
	 * Debug display of the latest event coordinates in the read set; up wins over move and move
	 * over down, because each later check overwrites Test_X and Test_Y.
	 */
	public static void TouchTest() {
		if (getisTouch()) {
			if (chkTouchDown()) {
				Test_X = getTouchDown_X();
				Test_Y = getTouchDown_Y();
			}
			if (chkTouchMove()) {
				Test_X = getTouchMove_X();
				Test_Y = getTouchMove_Y();
			}
			if (chkTouchUp()) {
				Test_X = getTouchUp_X();
				Test_Y = getTouchUp_Y();
			}
			CCPUB.ShowNum_Dec(Test_X, 50, 15);
			CCPUB.ShowNum_Dec(Test_Y, 50, 33);
		}
	}

	public static int getTouchDownCount() {
		return TouchDownCount_R;
	}

	/**
	 * Reads the slot at the read counter, which is 0 after any ReadTouch with this buffer size.
	 */
	public static boolean chkTouchDown() {
		return TouchDown_R[TouchDownCount_R];
	}

	public static int getTouchDown_X() {
		return TouchDown_RX[TouchDownCount_R];
	}

	public static int getTouchDown_Y() {
		return TouchDown_RY[TouchDownCount_R];
	}

	public static int getTouchMoveCount() {
		return TouchMoveCount_R;
	}

	public static boolean chkTouchMove() {
		return TouchMove_R[TouchMoveCount_R];
	}

	public static int getTouchMove_X() {
		return TouchMove_RX[TouchMoveCount_R];
	}

	public static int getTouchMove_Y() {
		return TouchMove_RY[TouchMoveCount_R];
	}

	public static int getTouchUpCount() {
		return TouchUpCount_R;
	}

	public static boolean chkTouchUp() {
		return TouchUp_R[TouchUpCount_R];
	}

	public static int getTouchUp_X() {
		return TouchUp_RX[TouchUpCount_R];
	}

	public static int getTouchUp_Y() {
		return TouchUp_RY[TouchUpCount_R];
	}

	public static boolean getKeyBack() {
		return isKeyBack_R;
	}

	public static boolean getisTouch() {
		return isTouch_R;
	}

	/**
	 * Indexed variants; Idx must be below TOUCHBUF_MAX or the array access throws.
	 */
	public static boolean chkTouchMove(int Idx) {
		return TouchMove_R[Idx];
	}

	public static int getTouchMove_X(int Idx) {
		return TouchMove_RX[Idx];
	}

	public static int getTouchMove_Y(int Idx) {
		return TouchMove_RY[Idx];
	}
}
