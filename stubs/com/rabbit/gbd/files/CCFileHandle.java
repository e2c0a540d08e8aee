// Stand-in for the engine's file handle (com.rabbit.gbd.files.CCFileHandle): names an asset.
package com.rabbit.gbd.files;

import com.rabbit.gbd.Gbd;

import java.io.IOException;
import java.io.InputStream;

public class CCFileHandle
{
	public final String path;

	public CCFileHandle(String path)
	{
		this.path = path;
	}

	public InputStream read() throws IOException
	{
		return Gbd.app.getAssets().open(path);
	}
}
