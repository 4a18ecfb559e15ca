/*
 * Static, mutable game-wide values: lives, health cap, best score, combo cap.
 */
package unnamed;

public final class GameConfig {

    public static int playerLives = 2;
    public static int maxHealth = 7;
    public static int bestScore = 0;
    public static int maxCombo = 4;
}
