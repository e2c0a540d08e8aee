// Stand-in for the engine's canvas (com.rabbit.gbd.graphics.CCCanvas): texture layers, the sprite table from
// image/sprite.act (lines "id width height RRGGBB [label]"), the sprites and strings written in a frame, fades,
// and the last finished frame as a draw list or a 480 x 800 PNG composed on demand with java.awt.
package com.rabbit.gbd.graphics;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;
import com.rabbit.gbd.graphics.g2d.CanvasDrawListenner;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class CCCanvas
{
	private static class Sprite
	{
		int w, h, rgb;
		String label;
	}

	private static class Layer
	{
		BufferedImage img;
		int x, y, w, h, depth;
		boolean visible;
		float r, g, b, a;
	}

	// A sprite (text == null), a string, or, while composing, a layer (id = -1 - layer).
	static class Item
	{
		int id, depth;
		float x, y, r, g, b, a, sx, sy, rot;
		boolean fx, fy;
		String text;
	}

	private final Map<Integer, Sprite> m_Sprites = new HashMap<>();
	private final ArrayDeque<String> m_ActLines = new ArrayDeque<>();
	private final Layer[] m_Layers = new Layer[8];
	private List<Item> m_Items = new ArrayList<>();
	private List<Item> m_Last = new ArrayList<>();
	private OnActionCompleted m_Listener;
	private CCActionType m_Fade;
	private float m_FadeTime, m_FadeLen, m_Black;

	public CCCanvas()
	{
		for (int i = 0; i < m_Layers.length; i++)
			m_Layers[i] = new Layer();
	}

	// ---- texture layers ----

	public void loadText(int width, int height, int layer, int depth, int x, int y, CCPicture.Format format)
	{
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		if (format == CCPicture.Format.RGB888)
			img.getGraphics().fillRect(0, 0, width, height);
		setLayer(layer, img, depth, x, y, width, height);
	}

	// A texture file (PNG) stretched to the screen.
	public void loadText(String file, int layer, int depth)
	{
		try (InputStream in = Gbd.app.getAssets().open(file))
		{
			BufferedImage src = ImageIO.read(in);
			BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
			img.getGraphics().drawImage(src, 0, 0, null);
			setLayer(layer, img, depth, 0, 0, 480, 800);
		}
		catch (IOException e)
		{
			throw new RuntimeException(file, e);
		}
	}

	private void setLayer(int layer, BufferedImage img, int depth, int x, int y, int width, int height)
	{
		Layer l = m_Layers[layer];
		l.img = img;
		l.depth = depth;
		l.x = x;
		l.y = y;
		l.w = width;
		l.h = height;
		l.visible = true;
		l.r = l.g = l.b = l.a = 1;
	}

	public void closeText(int layer)
	{
		m_Layers[layer].img = null;
	}

	public void setTextVisible(int layer, boolean visible)
	{
		m_Layers[layer].visible = visible;
	}

	public void setTextColor(int layer, float r, float g, float b, float a)
	{
		Layer l = m_Layers[layer];
		l.r = r;
		l.g = g;
		l.b = b;
		l.a = a;
	}

	public void setTextDepth(int layer, int depth)
	{
		m_Layers[layer].depth = depth;
	}

	public void updateTexture(int layer, CCPicture pic, int x, int y)
	{
		int[] argb = new int[pic.m_Pixels.length];
		for (int i = 0; i < argb.length; i++)
			argb[i] = (pic.m_Pixels[i] >>> 8) | (pic.m_Pixels[i] << 24);
		m_Layers[layer].img.setRGB(x, y, pic.m_Width, pic.m_Height, argb, 0, pic.m_Width);
	}

	// ---- sprite table ----

	public void loadACTBegin(String path)
	{
		m_ActLines.clear();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(Gbd.app.getAssets().open(path), StandardCharsets.UTF_8)))
		{
			for (String s; (s = in.readLine()) != null; )
			{
				int c = s.indexOf('#');
				s = (c < 0 ? s : s.substring(0, c)).trim();
				if (!s.isEmpty())
					m_ActLines.add(s);
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(path, e);
		}
	}

	// Makes the sprites with id <= maxId available now.
	public void initACT(int maxId)
	{
		for (Iterator<String> it = m_ActLines.iterator(); it.hasNext(); )
		{
			String s = it.next();
			if (Integer.parseInt(s.split("\\s+")[0]) <= maxId)
			{
				addSprite(s);
				it.remove();
			}
		}
	}

	// Reads the next count * 100 lines; true once the table is complete.
	public boolean loadACT(int count)
	{
		for (int i = 0; i < count * 100 && !m_ActLines.isEmpty(); i++)
			addSprite(m_ActLines.poll());
		return m_ActLines.isEmpty();
	}

	public void loadACTEnd()
	{
		m_ActLines.clear();
	}

	private void addSprite(String line)
	{
		String[] f = line.split("\\s+", 5);
		Sprite s = new Sprite();
		s.w = Integer.parseInt(f[1]);
		s.h = Integer.parseInt(f[2]);
		s.rgb = Integer.parseInt(f[3], 16);
		s.label = f.length > 4 ? f[4] : null;
		m_Sprites.put(Integer.parseInt(f[0]), s);
	}

	public int getSpriteWidth(int id)
	{
		Sprite s = m_Sprites.get(id);
		return s == null ? 0 : s.w;
	}

	public int getSpriteHeight(int id)
	{
		Sprite s = m_Sprites.get(id);
		return s == null ? 0 : s.h;
	}

	// ---- a frame ----

	public void writeSprite(int id, float x, float y, int depth)
	{
		writeSprite(id, x, y, depth, 1, 1, 1, 1, 1, 1, 0, false, false);
	}

	// x, y: the sprite's centre. rotation in degrees.
	public void writeSprite(int id, float x, float y, int depth, float r, float g, float b, float a,
			float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY)
	{
		Item it = item(x, y, depth, r, g, b, a, scaleX, scaleY);
		it.id = id;
		it.rot = rotation;
		it.fx = flipX;
		it.fy = flipY;
	}

	Item item(float x, float y, int depth, float r, float g, float b, float a, float scaleX, float scaleY)
	{
		Item it = new Item();
		it.x = x;
		it.y = y;
		it.depth = depth;
		it.r = r;
		it.g = g;
		it.b = b;
		it.a = a;
		it.sx = scaleX;
		it.sy = scaleY;
		m_Items.add(it);
		return it;
	}

	// True when the w x h rectangle whose point (ax, ay) sits at (x, y) overlaps sprite id's rectangle centred at (sx, sy).
	public boolean collideRectonSprite(float x, float y, float w, float h, float ax, float ay, int id, float sx, float sy)
	{
		Sprite s = m_Sprites.get(id);
		return s != null && x - ax < sx + s.w / 2f && x - ax + w > sx - s.w / 2f
				&& y - ay < sy + s.h / 2f && y - ay + h > sy - s.h / 2f;
	}

	public void setCompletionListener(OnActionCompleted listener)
	{
		m_Listener = listener;
	}

	// Fades cover the whole screen; the layer argument is not used.
	public void startAction(CCActionType type, int layer, float seconds)
	{
		m_Fade = type;
		m_FadeTime = 0;
		m_FadeLen = seconds;
		if (type == CCActionType.FadeInFromBlack)
			m_Black = 1;
	}

	// Keeps what was written so far as the finished frame.
	public void flush()
	{
		m_Last = m_Items;
	}

	// Called by the frame loop after the renderer's frame; fades run on the frame's own time, which
	// the game's pause (a zero CCTimer step) does not stop.
	public void endFrame(float step)
	{
		if (m_Fade != null)
		{
			CCActionType type = m_Fade;
			m_FadeTime += step;
			boolean done = m_FadeTime >= m_FadeLen - 1e-4f;
			float t = done ? 1 : m_FadeTime / m_FadeLen;
			m_Black = (type == CCActionType.FadeInFromBlack) ? 1 - t : t;
			if (done)
			{
				m_Fade = null;
				if (m_Listener != null && type == CCActionType.FadeInFromBlack)
					m_Listener.fadeInCompleted();
				else if (m_Listener != null)
					m_Listener.fadeOutCompleted();
			}
		}
		flush();
		if (m_Listener instanceof CanvasDrawListenner)
			((CanvasDrawListenner)m_Listener).onDraw(8);
		m_Items = new ArrayList<>();
	}

	// The last finished frame: "S id x y depth" per sprite, "T text x y" per string.
	public List<String> getDrawList()
	{
		List<String> list = new ArrayList<>();
		for (Item it : m_Last)
		{
			if (it.text == null)
				list.add("S " + it.id + " " + Math.round(it.x) + " " + Math.round(it.y) + " " + it.depth);
			else
				list.add("T " + it.text.replace("\n", "\\n") + " " + Math.round(it.x) + " " + Math.round(it.y));
		}
		return list;
	}

	// Layers and sprites by depth (a layer before the sprites of its depth), then strings, then the fade.
	public void writePNG(File file) throws IOException
	{
		BufferedImage img = new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		List<Item> all = new ArrayList<>();
		for (int i = 0; i < m_Layers.length; i++)
		{
			if (m_Layers[i].visible && m_Layers[i].img != null)
			{
				Item it = new Item();
				it.id = -1 - i;
				it.depth = m_Layers[i].depth;
				all.add(it);
			}
		}
		all.addAll(m_Last);
		all.sort(Comparator.comparingInt(it -> it.text == null ? it.depth : it.depth + 100000));
		Font font = new Font(Font.SANS_SERIF, Font.BOLD, 14);
		for (Item it : all)
		{
			AffineTransform t = g.getTransform();
			if (it.id < 0)
			{
				Layer l = m_Layers[-1 - it.id];
				BufferedImage src = l.img;
				if (l.r != 1 || l.g != 1 || l.b != 1 || l.a != 1)
					src = new RescaleOp(new float[] { l.r, l.g, l.b, l.a }, new float[4], null).filter(src, null);
				g.drawImage(src, l.x, l.y, l.w, l.h, null);
			}
			else if (it.text != null)
			{
				g.setFont(Gbd.fontCache.getFont(it.id));
				g.setColor(color(it.r, it.g, it.b, it.a));
				g.translate(it.x, it.y);
				g.scale(it.sx, it.sy);
				FontMetrics fm = g.getFontMetrics();
				String[] lines = it.text.split("\n");
				for (int i = 0; i < lines.length; i++)
					g.drawString(lines[i], -fm.stringWidth(lines[i]) / 2, fm.getAscent() + i * fm.getHeight());
			}
			else if (m_Sprites.containsKey(it.id))
			{
				Sprite s = m_Sprites.get(it.id);
				Color c = color(it.r * (s.rgb >> 16) / 255f, it.g * ((s.rgb >> 8) & 0xFF) / 255f, it.b * (s.rgb & 0xFF) / 255f, it.a);
				g.translate(it.x, it.y);
				g.rotate(Math.toRadians(it.rot));
				g.scale(it.fx ? -it.sx : it.sx, it.fy ? -it.sy : it.sy);
				g.setColor(c);
				g.fill(new Rectangle2D.Float(-s.w / 2f, -s.h / 2f, s.w, s.h));
				if (s.label != null)
				{
					boolean dark = c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114 < 128000;
					g.setColor(dark ? new Color(255, 255, 255, c.getAlpha()) : new Color(0, 0, 0, c.getAlpha()));
					g.setFont(font);
					FontMetrics fm = g.getFontMetrics();
					g.drawString(s.label, -fm.stringWidth(s.label) / 2, (fm.getAscent() - fm.getDescent()) / 2);
				}
			}
			g.setTransform(t);
		}
		if (m_Black > 0)
		{
			g.setColor(color(0, 0, 0, m_Black));
			g.fillRect(0, 0, 480, 800);
		}
		g.dispose();
		ImageIO.write(img, "png", file);
	}

	private static Color color(float r, float g, float b, float a)
	{
		return new Color(clamp(r), clamp(g), clamp(b), clamp(a));
	}

	private static float clamp(float v)
	{
		return Math.max(0, Math.min(1, v));
	}
}
