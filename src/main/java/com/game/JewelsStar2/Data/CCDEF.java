package com.game.JewelsStar2.Data;

/**
 * Development switches, off in the game.
 */
public class CCDEF
{
	// Opens every world and stage
	public static final boolean T_STAGEUNLOCK = false;
	// Records and stores the per-stage play figures (Param.ini)
	public static final boolean T_LEVELPARAM = false;
}
