/*
 * Static integer tables read by index. Final fixes only the array references, so the elements
 * themselves can still be written.
 */
package unnamed;

/**
 * Constant lookup tables.
 */
public final class GameTables {

    public static final int[] jumpOffsets = {0, -4, 2, 0};
    /**
     * The four direction tables hold identical values: indexes 0 to 3 give -1, 0, 1 and 0.
     */
    public static final int[] dirX = {-1, 0, 1, 0};
    public static final int[] dirY = {-1, 0, 1, 0};
    public static final int[] moveX = {-1, 0, 1, 0};
    public static final int[] moveY = {-1, 0, 1, 0};
    public static final int[][] lanePositions = {{
        60, 70},
            {80, 122},
            {120, 160},
            {150, 210},
            {180, 250}
    };
    /**
     * Ten x, y pairs in two columns at x 50 and 120, with rows from y 80 to 280 in steps of 50.
     * Even indexes fall in the left column.
     */
    public static final int[][] buttonPositions = {{
        50, 80},
            {120, 80},
            {50, 130},
            {120, 130},
            {50, 180},
            {120, 180},
            {50, 230},
            {120, 230},
            {50, 280},
            {120, 280}
    };
    public static final int[][] menuPositions = {{
        0, 3},
            {2, 0},
            {4, 0}
    };

}
