/*
 * Defines integer codes for jewel kinds and a fixed 10-row by 8-column table of those codes, along
 * with a public, mutable JEWELS_TEST flag that starts false.
 */
package com.game.JewelsStar2.Game;

public class CCTest {
	
	public static final int T_NULL = 0;
	public static final int T_JEWELA = 1;
	public static final int T_JEWELB = 2;
	public static final int T_JEWELC = 3;
	public static final int T_JEWELD = 4;
	public static final int T_JEWELE = 5;
	public static final int T_JEWELF = 6;
	/**
	 * The jewel codes run from 1 to 6, 7 is skipped, and T_MAGIC takes 8, while T_NULL marks an
	 * empty value as 0.
	 */
	public static final int T_MAGIC = 8;
	
	/**
	 * Any class can set this flag, because it is public, static and not final.
	 */
	public static boolean JEWELS_TEST = false;
	
	/**
	 * Each of the 10 rows holds 8 entries, and every entry is one of T_JEWELA to T_JEWELF, so the
	 * table contains no T_NULL and no T_MAGIC.
	 */
	public static final int TestTBL[][] = {
		{T_JEWELA, T_JEWELE, T_JEWELA, T_JEWELE, T_JEWELA, T_JEWELE, T_JEWELA, T_JEWELE},
		{T_JEWELA, T_JEWELE, T_JEWELA, T_JEWELE, T_JEWELA, T_JEWELE, T_JEWELA, T_JEWELE},
		{T_JEWELB, T_JEWELD, T_JEWELB, T_JEWELD, T_JEWELB, T_JEWELD, T_JEWELB, T_JEWELD},
		{T_JEWELB, T_JEWELD, T_JEWELB, T_JEWELD, T_JEWELB, T_JEWELD, T_JEWELB, T_JEWELD},
		{T_JEWELC, T_JEWELF, T_JEWELC, T_JEWELF, T_JEWELC, T_JEWELF, T_JEWELC, T_JEWELF},
		{T_JEWELC, T_JEWELF, T_JEWELC, T_JEWELF, T_JEWELC, T_JEWELB, T_JEWELC, T_JEWELF},
		{T_JEWELD, T_JEWELB, T_JEWELD, T_JEWELB, T_JEWELD, T_JEWELB, T_JEWELD, T_JEWELB},
		{T_JEWELD, T_JEWELB, T_JEWELD, T_JEWELB, T_JEWELB, T_JEWELD, T_JEWELD, T_JEWELB},
		{T_JEWELE, T_JEWELA, T_JEWELE, T_JEWELA, T_JEWELE, T_JEWELB, T_JEWELE, T_JEWELA},
		{T_JEWELE, T_JEWELA, T_JEWELE, T_JEWELA, T_JEWELE, T_JEWELA, T_JEWELE, T_JEWELA}
	};
	
}
