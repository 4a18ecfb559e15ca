package unnamed;

public final class LevelData {
	/**
	 * Ten coordinate pairs followed by a final zero row.
	 */
	public static final int[][] spawnPoints = {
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
	public static final int[][] obstacleTable = {
		{ 8, 50,  5},
		{ 9, 140, 5},
		{ 10, 80, 5},
		{ 11, 40, 5},
		{ 13, 100, 5},
		{ 7, 50,  5},
		{ 8, 120, 5},
		{ 9, 80,  5}
	};
	
	public static final int[][] enemyTable = {
		{ 2, 3, 3 }, 
		{ 2, 2, 5 }, 
		{ 4, 3, 4 }, 
		{ 5, 5, 3 }, 
		{ 6, 4, 5 }
	};
	
	public static final int[] heightLevels = {
		55, 75,115,135
	};
	
	/**
	 * Ascending thresholds that start at 0.
	 */
	public static final int[] scoreThresholds = {
		0, 2000, 6800, 10000, 18000
	};
	
	/**
	 * Eleven rows ending in a zero row, the same row count as spawnPoints.
	 */
	public static final int[][] timingTable = {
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
}
