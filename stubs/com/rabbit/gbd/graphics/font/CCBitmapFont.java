// Stand-in for the engine's bitmap font (com.rabbit.gbd.graphics.font.CCBitmapFont): only its alignment is used.
package com.rabbit.gbd.graphics.font;

public class CCBitmapFont
{
	public enum HAlignment
	{
		CENTER
	}
}
