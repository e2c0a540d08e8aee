package com.game.JewelsStar2.Data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import android.content.Context;
import android.os.Environment;

/**
 * One open file at a time, read or written through a data stream. "In" files are the app's
 * internal files; "Ex" files sit in the given folder under the external storage root, where they
 * outlive the app's own data.
 * Each open returns false when the file cannot be opened, and the other calls then do nothing.
 */
public class CCFile
{
	private static Context m_Context;
	private static String m_Folder;
	private static DataInputStream m_In;
	private static DataOutputStream m_Out;
	
	public static void Init(Context context, String Folder)
	{
		m_Context = context;
		m_Folder = Folder;
	}
	
	// Without external storage the open fails.
	private static File getExFile(String Name)
	{
		return new File(Environment.getExternalStorageDirectory().getPath() + "/" + m_Folder, Name);
	}
	
	public static boolean ReadInFile(String Name)
	{
		try {
			m_In = new DataInputStream(m_Context.openFileInput(Name));
		} catch (Exception e) {
			m_In = null;
		}
		return m_In != null;
	}
	
	public static boolean ReadExFile(String Name)
	{
		try {
			m_In = new DataInputStream(new FileInputStream(getExFile(Name)));
		} catch (Exception e) {
			m_In = null;
		}
		return m_In != null;
	}
	
	public static boolean WriteInFile(String Name)
	{
		try {
			m_Out = new DataOutputStream(m_Context.openFileOutput(Name, Context.MODE_PRIVATE));
		} catch (Exception e) {
			m_Out = null;
		}
		return m_Out != null;
	}
	
	public static boolean WriteExFile(String Name)
	{
		try {
			File file = getExFile(Name);
			file.getParentFile().mkdirs();
			m_Out = new DataOutputStream(new FileOutputStream(file));
		} catch (Exception e) {
			m_Out = null;
		}
		return m_Out != null;
	}
	
	// A short file fills the start of Buff and leaves the rest as it was.
	public static void readBuffer(byte[] Buff)
	{
		try {
			m_In.readFully(Buff);
		} catch (Exception e) {
		}
	}
	
	public static void writeBuffer(byte[] Buff)
	{
		try {
			m_Out.write(Buff);
		} catch (Exception e) {
		}
	}
	
	// Plain UTF-8 text, without a length prefix.
	public static void writeStringUTF(String Str)
	{
		try {
			m_Out.write(Str.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
		}
	}
	
	public static void closeReadFile()
	{
		try {
			m_In.close();
		} catch (Exception e) {
		}
		m_In = null;
	}
	
	public static void closewriteFile()
	{
		try {
			m_Out.close();
		} catch (Exception e) {
		}
		m_Out = null;
	}
}
