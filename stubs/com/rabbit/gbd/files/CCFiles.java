// Stand-in for the engine's file access (com.rabbit.gbd.files.CCFiles): internal files are the app's assets.
package com.rabbit.gbd.files;

public class CCFiles
{
	public CCFileHandle internal(String path)
	{
		return new CCFileHandle(path);
	}
}
