// Stand-in for the engine's font cache (com.rabbit.gbd.graphics.CCFontCache): a ".fnt" here is a TrueType file
// loaded with java.awt; strings join the canvas's frame and are drawn after the sprites.
package com.rabbit.gbd.graphics;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.files.CCFileHandle;
import com.rabbit.gbd.graphics.font.CCBitmapFont;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CCFontCache
{
	private final Map<Integer, Font> m_Fonts = new HashMap<>();

	// The page image is not needed for a TrueType font.
	public void loadFont(CCFileHandle fnt, CCFileHandle png, int font, boolean flip)
	{
		try (InputStream in = fnt.read())
		{
			m_Fonts.put(font, Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(24f));
		}
		catch (IOException | FontFormatException e)
		{
			throw new RuntimeException(fnt.path, e);
		}
	}

	// x: the centre of each line, y: the top of the first line.
	public void writeString(String text, int font, float x, float y, int depth, float r, float g, float b, float a,
			float scaleX, float scaleY, CCBitmapFont.HAlignment align)
	{
		CCCanvas.Item it = Gbd.canvas.item(x, y, depth, r, g, b, a, scaleX, scaleY);
		it.id = font;
		it.text = text;
	}

	Font getFont(int font)
	{
		Font f = m_Fonts.get(font);
		return f != null ? f : new Font(Font.SANS_SERIF, Font.PLAIN, 24);
	}
}
