package unnamed;

/**
 * Store some indexes of current gameplays.
 */
public final class GameProgress {
    /**
     * Index of chosen difficulty level.
     */
    public static int difficulty = 2;
    /**
     * Index of the chosen stage: 0 to 9, 10 for free descent. ResultScreen adds one before each
     * further championship round.
     */
    public static int stageIndex = 7;
    /**
     * Index of chosen level.
     */
    public static int levelIndex = 0;
    /**
     * Points accumulated in the championship.
     */
    public static int seasonPoints = 0;
    /**
     * Count of championship rounds played.
     */
    public static int roundsPlayed = 0;
    /**
     * Index of game mode: 0 practice, 1 championship, 2 free descent.
     */
    public static int mode;
    /**
     * Number of enemies in a race: 4 in the championship, 0 otherwise.
     */
    public static int enemyCount = 4;
}
