// Stand-in for the engine's CPU picture (com.rabbit.gbd.graphics.CCPicture): an RGBA8888 pixel buffer (alpha in the low byte).
package com.rabbit.gbd.graphics;

public class CCPicture
{
	public enum Format
	{
		RGB888, RGBA8888
	}

	public enum Blending
	{
		None, SourceOver
	}

	private static Blending m_Blending = Blending.SourceOver;

	final int m_Width;
	final int m_Height;
	int[] m_Pixels;
	private float m_R, m_G, m_B, m_A;

	public CCPicture(int width, int height, Format format)
	{
		m_Width = width;
		m_Height = height;
		m_Pixels = new int[width * height];
	}

	public static Blending getBlending()
	{
		return m_Blending;
	}

	public static void setBlending(Blending blending)
	{
		m_Blending = blending;
	}

	public void setColor(float r, float g, float b, float a)
	{
		m_R = r;
		m_G = g;
		m_B = b;
		m_A = a;
	}

	public void fill()
	{
		fillRectangle(0, 0, m_Width, m_Height);
	}

	public void fillRectangle(int x, int y, int width, int height)
	{
		int x1 = Math.min(x + width, m_Width);
		int y1 = Math.min(y + height, m_Height);
		for (int j = Math.max(y, 0); j < y1; j++)
		{
			for (int i = Math.max(x, 0); i < x1; i++)
			{
				m_Pixels[j * m_Width + i] = blend(m_Pixels[j * m_Width + i]);
			}
		}
	}

	// RGBA8888: red in the high byte, alpha in the low byte. Outside the picture it is 0.
	public int getPixel(int x, int y)
	{
		if (x < 0 || y < 0 || x >= m_Width || y >= m_Height)
			return 0;
		return m_Pixels[y * m_Width + x];
	}

	public void dispose()
	{
		m_Pixels = null;
	}

	private int blend(int dst)
	{
		float a = m_A;
		float k = (m_Blending == Blending.None) ? 0 : 1 - a;
		float da = (dst & 0xFF) / 255f;
		float oa = a + da * k;
		int r = mix(m_R, a, dst >>> 24, da * k, oa);
		int g = mix(m_G, a, (dst >>> 16) & 0xFF, da * k, oa);
		int b = mix(m_B, a, (dst >>> 8) & 0xFF, da * k, oa);
		return (r << 24) | (g << 16) | (b << 8) | Math.round(oa * 255);
	}

	private static int mix(float src, float sa, int dst, float dw, float oa)
	{
		if (oa == 0)
			return 0;
		return Math.round((src * 255 * sa + dst * dw) / oa);
	}
}
