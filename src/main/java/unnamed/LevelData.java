package unnamed;

public final class LevelData {
	/**
	 * The minimap's place per stage: ten coordinate pairs followed by a final zero row.
	 */
	public static final int[][] miniMapPositions = {
		{ 210, 223 },
		{ 192, 200 },
		{ 202, 227 },
		{ 167, 221 },
		{ 200, 204 },
		{ 209, 227 },
		{ 202, 152 },
		{ 165, 144 },
		{ 189, 141 },
		{ 173, 108 },
		{ 0,0 }
	};
	
	// per level: speed scale, acceleration, index into Geometry.flags
	public static final int[][] speedTable = {
		{ 8, 50,  5},
		{ 9, 140, 5},
		{ 10, 80, 5},
		{ 11, 40, 5},
		{ 13, 100, 5},
		{ 7, 50,  5},
		{ 8, 120, 5},
		{ 9, 80,  5}
	};
	
	public static final int[][] boardAbilities = {
		{ 2, 3, 3 }, 
		{ 2, 2, 5 }, 
		{ 4, 3, 4 }, 
		{ 5, 5, 3 }, 
		{ 6, 4, 5 }
	};
	
	public static final int[] enemyStartX = {
		55, 75,115,135
	};
	
	/**
	 * Board prices in coins, ascending from 0.
	 */
	public static final int[] boardPrices = {
		0, 2000, 6800, 10000, 18000
	};
	
	/**
	 * Each enemy's speedTable row per stage: eleven rows ending in a zero row, the same row count
	 * as miniMapPositions.
	 */
	public static final int[][] enemyLevels = {
		{ 0, 5, 2, 5 },
		{ 0, 5, 2, 5 },
		{ 0, 5, 2, 5 },
		{ 0, 5, 2, 5 },
		{ 0, 5, 2, 5 },
		{ 0, 1, 2, 1 },
		{ 0, 1, 2, 5 },
		{ 0, 1, 2, 5 },
		{ 0, 1, 2, 2 },
		{ 0, 5, 2, 5 },
		{ 0, 0, 0, 0 }
	};

	/*
	 * Course data read by GameWorld.initGame. Rows indexed by level follow GameProgress.stageIndex:
	 * stages 0 to 9, then 10 for free descent. Rows indexed by group are track groups that the levels
	 * chain.
	 */

	/**
	 * The groups of each level, top to bottom. A group is shifted by the sum of the groupOffsets
	 * of the groups before it, so here the groups after the start begin at y 600, 1100, 1600 and
	 * so on. Every level starts with group 0 and ends with group 5, whose first path point is the
	 * goal: y 2200 for five groups, 2700 for six, 3200 for seven and 3700 for eight. These lengths
	 * keep the goal on the minimap (see MiniMap.draw), whose start lies lower on the screen in the
	 * early stages.
	 */
	public static final int[][] groupIndices = {
		{ 0, 1, 2, 1, 5 },
		{ 0, 1, 3, 2, 1, 5 },
		{ 0, 2, 3, 4, 5 },
		{ 0, 3, 1, 4, 5 },
		{ 0, 1, 4, 2, 3, 5 },
		{ 0, 4, 2, 3, 5 },
		{ 0, 1, 3, 4, 2, 1, 5 },
		{ 0, 2, 4, 3, 1, 4, 5 },
		{ 0, 3, 1, 4, 2, 3, 5 },
		{ 0, 4, 3, 2, 4, 3, 1, 5 },
		{ 0, 1, 2, 3, 4, 1, 2, 5 }
	};

	/**
	 * {x, y, type} per group, in the group's own coordinates. Every hit box stays outside x 45 to
	 * 142, where the player (x 95) and the enemies ride: starting at x 55 to 135 and steering
	 * along the straight path, enemies stay within x 51 to 138. So riding straight down hits no
	 * obstacle, and no enemy is reset into the same obstacle again and again. The left ones assume
	 * border images at most 64 pixels wide. Type 30 never hits and only decorates.
	 */
	public static final int[][][] obstacleData = {
		// 0: start
		{ { -60, 40, 30 }, { 160, 60, 30 }, { -40, 330, 2 }, { 150, 440, 5 } },
		// 1: angled borders on both sides
		{ { -30, 60, 3 }, { 150, 150, 6 }, { -40, 300, 4 }, { 155, 380, 7 } },
		// 2: rocks and a block
		{ { 145, 40, 8 }, { -20, 180, 9 }, { 140, 300, 10 }, { -25, 400, 1 } },
		// 3: a narrow gate, borders close in on both sides at two heights
		{ { -20, 80, 2 }, { 145, 80, 5 }, { -20, 330, 3 }, { 145, 330, 6 } },
		// 4: rocks close to the line
		{ { -5, 120, 8 }, { 130, 250, 10 }, { -60, 400, 30 }, { 150, 420, 1 } },
		// 5: finish
		{ { -60, 40, 30 }, { 160, 40, 30 }, { -60, 300, 30 }, { 160, 300, 30 } }
	};

	/**
	 * {dx, dy} added to the groups after this one.
	 */
	public static final int[][] groupOffsets = {
		{ 0, 600 },
		{ 0, 500 },
		{ 0, 500 },
		{ 0, 500 },
		{ 0, 500 },
		{ 0, 800 }
	};

	/**
	 * {x, y} per group, chained like the obstacles: straight down at x 95, below the start at
	 * y 180, then a point every 250 pixels from y 450. The finish's first point is the goal (the
	 * second-to-last point); its last one lies 600 below, because enemies steer toward the next
	 * point until they are frozen past the goal.
	 */
	public static final int[][][] pathPoints = {
		{ { 95, 250 }, { 95, 450 } },
		{ { 95, 100 }, { 95, 350 } },
		{ { 95, 100 }, { 95, 350 } },
		{ { 95, 100 }, { 95, 350 } },
		{ { 95, 100 }, { 95, 350 } },
		{ { 95, 100 }, { 95, 700 } }
	};

	/**
	 * {x, y, type} per level, in world coordinates. Type 0 is a horizontal fence (64x16), type 1
	 * a vertical one (16x64). They stand beside the line, clear of the obstacles.
	 */
	public static final int[][][] barrierData = {
		{ { 150, 1250, 0 } },
		{ { -40, 800, 0 }, { 150, 2330, 1 } },
		{ { 150, 1520, 0 } },
		{ { -40, 780, 0 } },
		{ { 150, 1780, 1 } },
		{ { -40, 1780, 0 } },
		{ { -40, 2400, 0 } },
		{ { 150, 2330, 1 } },
		{ { -40, 1650, 0 }, { 150, 2850, 1 } },
		{ { 150, 1280, 0 }, { -40, 3250, 0 } },
		{ { -40, 800, 0 }, { 150, 1780, 1 } }
	};

	/**
	 * {x, y, 14} per level, in world coordinates. Stage 0 keeps its mud off to the left; the
	 * others put it on the line from x 65 (x 65 to 129 for a 64-pixel image), where it only slows.
	 */
	public static final int[][][] mudData = {
		{ { -20, 1740, 14 } },
		{ { 65, 2000, 14 } },
		{ { 65, 1300, 14 } },
		{ { 65, 1700, 14 } },
		{ { 65, 1800, 14 } },
		{ { 65, 900, 14 } },
		{ { 65, 1300, 14 }, { 65, 2900, 14 } },
		{ { 65, 1800, 14 } },
		{ { 65, 800, 14 }, { 65, 2800, 14 } },
		{ { 65, 1800, 14 }, { 65, 2800, 14 } },
		{ { 65, 1300, 14 }, { 65, 3300, 14 } }
	};

	/**
	 * {x, baseY} per level, in world coordinates. At x 95 a snowman stands on the line; in stage
	 * 0 it stands to the right, a few turns away.
	 */
	public static final int[][][] snowManData = {
		{ { 180, 960 } },
		{ { 95, 1300 } },
		{ { 95, 880 } },
		{ { 160, 1450 } },
		{ { 95, 1000 }, { 170, 1250 } },
		{ { 95, 1400 } },
		{ { 95, 900 }, { 170, 2380 } },
		{ { 95, 1400 }, { 30, 2300 } },
		{ { 95, 1250 }, { 170, 2300 } },
		{ { 95, 1300 }, { 170, 3450 } },
		{ { 95, 1000 }, { 170, 1280 }, { 95, 2800 } }
	};

	/**
	 * {x, baseY} per level, in world coordinates. A snow tree makes a skier jump; in stage 0 it
	 * stands to the right, off the line.
	 */
	public static final int[][][] snowTreeData = {
		{ { 185, 1380 } },
		{ { 170, 1880 } },
		{ { 95, 1800 } },
		{ { 30, 1900 } },
		{ { 95, 2250 } },
		{ { 170, 1280 } },
		{ { 95, 1800 } },
		{ { 95, 2750 } },
		{ { 95, 2000 } },
		{ { 95, 2400 }, { 30, 980 } },
		{ { 95, 1900 }, { 30, 2400 } }
	};

	/**
	 * {x, y, flip} per level, in world coordinates: one group on each side, 30 below the goal.
	 */
	public static final int[][][] spectatorData = {
		{ { 15, 2230, 0 }, { 180, 2230, 1 } },
		{ { 15, 2730, 0 }, { 180, 2730, 1 } },
		{ { 15, 2230, 0 }, { 180, 2230, 1 } },
		{ { 15, 2230, 0 }, { 180, 2230, 1 } },
		{ { 15, 2730, 0 }, { 180, 2730, 1 } },
		{ { 15, 2230, 0 }, { 180, 2230, 1 } },
		{ { 15, 3230, 0 }, { 180, 3230, 1 } },
		{ { 15, 3230, 0 }, { 180, 3230, 1 } },
		{ { 15, 3230, 0 }, { 180, 3230, 1 } },
		{ { 15, 3730, 0 }, { 180, 3730, 1 } },
		{ { 15, 3730, 0 }, { 180, 3730, 1 } }
	};

	/**
	 * Whether a level has snow-slide segments: the second stage of each area, and free descent.
	 */
	public static final boolean[] slideReady = {
		false, true, false, true, false, true, false, true, false, true, true
	};

	/**
	 * The y where each slide segment starts (SnowSlide.segmentStarts), empty where there is no
	 * slide.
	 */
	public static final int[][] segmentStarts = {
		{ },
		{ 700 },
		{ },
		{ 800 },
		{ },
		{ 700 },
		{ },
		{ 1200 },
		{ },
		{ 1300 },
		{ 700, 2200 }
	};

	/**
	 * The y where each slide segment ends (SnowSlide.segmentLimits), well before the goal.
	 */
	public static final int[][] segmentEnds = {
		{ },
		{ 1500 },
		{ },
		{ 1500 },
		{ },
		{ 1500 },
		{ },
		{ 2200 },
		{ },
		{ 2300 },
		{ 1500, 3000 }
	};
}
