package com.game.JewelsStar2.Data;

/**
 * Digit sprites 0 to 9, by index.
 */
public class CCNumActTBL
{
	// Info bar: world, stage and scores; index 10 is the colon
	public static final int[] LevelInfoTBL = { 205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215 };

	// Combo count and bonus
	public static final int[] ComboNumATBL = { 223, 224, 225, 226, 227, 228, 229, 230, 231, 232 };

	// Stage number in the level prompt
	public static final int[] LevelNumAct = { 233, 234, 235, 236, 237, 238, 239, 240, 241, 242 };

	// Pass window: target, time bonus and level score; your score
	public static final int[] BestNumTBL = { 565, 566, 567, 568, 569, 570, 571, 572, 573, 574 };
	public static final int[] ScoreNumTBL = { 575, 576, 577, 578, 579, 580, 581, 582, 583, 584 };

	// Score over a cleared jewel, one table per jewel type 1 to 6
	public static final int[][] ClrScoreTBL =
	{
		{ 770, 771, 772, 773, 774, 775, 776, 777, 778, 779 },
		{ 780, 781, 782, 783, 784, 785, 786, 787, 788, 789 },
		{ 790, 791, 792, 793, 794, 795, 796, 797, 798, 799 },
		{ 800, 801, 802, 803, 804, 805, 806, 807, 808, 809 },
		{ 810, 811, 812, 813, 814, 815, 816, 817, 818, 819 },
		{ 820, 821, 822, 823, 824, 825, 826, 827, 828, 829 },
	};
}
