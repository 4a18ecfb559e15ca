/*
 * Builds ResultScreen objects directly for a chosen mode, place, snowman count and damage, then
 * reads what loadImages computes: prize, bonuses, season points, remaining rounds and rank, and
 * the coins saved to SaveData. GameProgress's static fields set the mode and the championship's
 * area, round and points first. By the messages mode 0 is practice, 1 championship and 2 free
 * descent. Shown through a LoadingScreen, each mode's result leads on to its own screen, and
 * reaching 5 season points opens an area and its stages, which stay in the record store over a
 * restart.
 */
package bin.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** ResultScreen's rules per mode, the unlock at 5 points, each mode's next screen, saved progress. */
public class ResultRulesTest {
    private static final String P = "unnamed.GameProgress", S = "unnamed.SaveData";

    @BeforeClass
    public static void start() throws Exception {
        Phone.toMainMenu();
    }

    /** A result screen (not loaded) of the mode for a player of that place, snowmen and damage. */
    private static Object result(int mode, int place, int snowmen, boolean damaged) throws Exception {
        Phone.set(P, "mode", mode);
        Object cache = Phone.type("unnamed.ImageCache").getConstructor().newInstance();
        Object holder = Phone.type("unnamed.LoaderHolder").getConstructors()[0].newInstance(cache);
        Object player = Phone.type("unnamed.PlayerSkier").getConstructors()[0].newInstance(holder, 95, 180, 0);
        Phone.set(player, "place", place);
        Phone.set(player, "snowmanCount", snowmen);
        Phone.set(player, "damaged", damaged);
        return Phone.type("unnamed.ResultScreen").getConstructors()[0].newInstance(null, player, null);
    }

    /** The loaded result's prize, no-damage and snowman bonuses, points, remaining rounds, rank. */
    private static int[] loaded(Object result) throws Exception {
        // Coins are read before loadImages, which must add exactly the prize plus both bonuses to
        // the saved coins.
        int coins = Phone.getInt(S, "coins");
        Phone.call(result, "loadImages");
        int[] r = new int[6];
        String[] names = {"prize", "noDamageBonus", "snowBonus", "seasonPoints", "remainingRounds", "rank"};
        for (int i = 0; i < r.length; i++) {
            r[i] = Phone.getInt(result, names[i]);
        }
        assertEquals("coins saved", coins + r[0] + r[1] + r[2], Phone.getInt(S, "coins"));
        return r;
    }

    /**
     * Always two snowmen, which gives the 200 snow bonus in the championship rows.
     */
    private static Object championship(int level, int rounds, int points, int place, boolean damaged) throws Exception {
        Phone.set(P, "levelIndex", level);
        Phone.set(P, "roundsPlayed", rounds);
        Phone.set(P, "seasonPoints", points);
        return result(1, place, 2, damaged);
    }

    @Test
    public void rulesPerMode() throws Exception {
        Phone.set(P, "seasonPoints", 0);
        // 500 when undamaged and 100 per snowman (3 give 300, 1 gives 100); practice and free
        // descent pay no prize, points or rounds.
        assertArrayEquals("practice", new int[] {0, 500, 300, 0, 0, 0}, loaded(result(0, 1, 3, false)));
        assertArrayEquals("practice, damaged", new int[] {0, 0, 0, 0, 0, 0}, loaded(result(0, 1, 0, true)));
        assertArrayEquals("free descent", new int[] {0, 500, 100, 0, 0, 0}, loaded(result(2, 1, 1, false)));
        assertArrayEquals("free descent, damaged", new int[] {0, 0, 0, 0, 0, 0}, loaded(result(2, 1, 0, true)));
        // area 2, first round: 600/300/150 coins and 3/2/1 points for places 1-3; the rank is the place
        int[][] firstRound = {{600, 500, 200, 3, 1, 1}, {300, 0, 200, 2, 1, 2}, {150, 500, 200, 1, 1, 3}, {0, 0, 200, 0, 1, 4}};
        for (int place = 1; place <= 4; place++) {
            // Places 2 and 4 ride damaged, so their no-damage bonus is 0; place 4 earns neither
            // prize nor points.
            assertArrayEquals("place " + place, firstRound[place - 1], loaded(championship(2, 0, 0, place, place % 2 == 0)));
        }
        // last area, second round: points before, place, total, final rank
        int[][] finals = {{3, 2, 5, 1}, {2, 3, 3, 2}, {1, 3, 2, 3}};
        // The last round adds the place's points to those before: 3 + 2 = 5 ranks 1, 2 + 1 = 3
        // ranks 2, 1 + 1 = 2 ranks 3, with no rounds left.
        for (int[] f : finals) {
            int[] r = loaded(championship(4, 1, f[0], f[1], false));
            assertArrayEquals(f[0] + " points, place " + f[1], new int[] {f[2], 0, f[3]}, new int[] {r[3], r[4], r[5]});
        }
    }

    /**
     * Makes a LoadingScreen around the result the scene, waits for ResultScreen's phase 6, then
     * presses FIRE to leave it.
     */
    private static void show(Object result) throws Exception {
        Object loading = Phone.type("bin.client.LoadingScreen").getConstructors()[0].newInstance(result);
        Phone.call("bin.client.GameCanvas", "setScene", loading);
        Phone.waitPhase("ResultScreen", 6, 10000);
        Phone.key(Phone.FIRE);
    }

    @Test
    public void nextScreenPerMode() throws Exception {
        Phone.set(P, "seasonPoints", 0);
        // Practice leads to the board shop, free descent to the mode menu, and championship to the
        // area select.
        show(result(0, 1, 0, false));
        Phone.waitScene("BoardSelectScreen", 10000);
        show(result(2, 1, 0, false));
        Phone.waitScene("SlideMenu", 10000);
        show(championship(0, 0, 0, 4, false));
        Phone.waitScene("AreaSelectScreen", 10000);
    }

    @Test
    public void fivePointsOpenNextAreaAndItsStagesSavedOverRestart() throws Exception {
        boolean[] locked = {false, true, true, true, true};
        // Area 1, second round: 2 + 1 = 3 points opens nothing; shown with 3 + 2 = 5 it opens area
        // 2 and stages 4 and 5.
        loaded(championship(1, 1, 2, 3, false));
        assertArrayEquals("3 points", locked, (boolean[]) Phone.get(S, "levelLocked"));
        show(championship(1, 1, 3, 2, false));
        locked[2] = false;
        assertArrayEquals("5 points", locked, (boolean[]) Phone.get(S, "levelLocked"));
        boolean[] stages = {false, false, true, true, false, false, true, true, true, true, true};
        assertArrayEquals(stages, (boolean[]) Phone.get(S, "stageLocked"));
        Phone.waitPhase("AreaSelectScreen", 6, 10000);
        // The first DOWN lands on area 1, still locked, where FIRE leaves the phase at 6; the
        // second reaches area 2, which starts at stage 4.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Thread.sleep(300);
        assertEquals("area 1 is still locked", 6, Phone.getInt(Phone.scene(), "phase"));
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitPhase("BoardSelectScreen", 6, 10000);
        assertArrayEquals("area 2 plays stages 4 and 5", new int[] {2, 4},
                new int[] {Phone.getInt(P, "levelIndex"), Phone.getInt(P, "stageIndex")});
        // DOWN to board 1 and SOFT1 buys it; the coin count afterwards is what must survive the
        // restart.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SOFT1);
        boolean[] boards = {false, false, true, true, true};
        assertArrayEquals("board 1 bought", boards, (boolean[]) Phone.get(S, "itemLocked"));
        int coins = Phone.getInt(S, "coins");

        // Phone.restart keeps the emulator's memory record store, so coins, areas, boards and
        // stages must read back unchanged.
        Phone.restart();
        Phone.toMainMenu();
        assertEquals(coins, Phone.getInt(S, "coins"));
        assertArrayEquals(locked, (boolean[]) Phone.get(S, "levelLocked"));
        assertArrayEquals(boards, (boolean[]) Phone.get(S, "itemLocked"));
        assertArrayEquals(stages, (boolean[]) Phone.get(S, "stageLocked"));
    }
}
