// Stand-in for the Millennial Media SDK entry (com.millennialmedia.MMSDK): initialising does nothing.
package com.millennialmedia;

import android.app.Activity;

public final class MMSDK
{
	public static void initialize(Activity activity)
	{
	}
}
