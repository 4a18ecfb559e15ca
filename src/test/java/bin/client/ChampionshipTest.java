/*
 * Plays a championship through the emulated phone. It checks that areas 1 to 4 refuse to open,
 * picks area 0, races two rounds and checks each ResultScreen's place, prize, points, rank and
 * coins against formulas. It then checks the unlocks that 5 points bring, that a new championship
 * starts from zero, and that coins and unlocks survive a restart.
 */
package bin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The area choice, two rounds and their results, the progress after a restart. */
public class ChampionshipTest {
    private static final String P = "unnamed.GameProgress", S = "unnamed.SaveData";

    @Test
    public void areaTwoRoundsResultsThenProgressAfterRestart() throws Exception {
        Phone.toMainMenu();
        Phone.key(Phone.FIRE);
        Phone.waitPhase("SlideMenu", 6, 10000);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitPhase("AreaSelectScreen", 6, 10000);
        for (int area = 1; area < 5; area++) {
            Phone.key(Phone.DOWN);
            Phone.key(Phone.FIRE);
            Thread.sleep(300);
            // A locked area leaves the screen in phase 6 with the cursor on that area; the fifth
            // DOWN brings it to area 0, which levelIndex 0 confirms.
            assertEquals("area " + area + " is locked", 6, Phone.getInt(Phone.scene(), "phase"));
            assertEquals(area, Phone.getInt(Phone.scene(), "scrollY"));
        }
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitPhase("BoardSelectScreen", 6, 10000);
        assertEquals(0, Phone.getInt(P, "levelIndex"));
        Phone.key(Phone.FIRE);
        int coins = Phone.getInt(S, "coins"), points = 0;
        for (int round = 0; round < 2; round++) {
            Phone.waitScene("GameWorld", 20000);
            assertEquals("area 0 plays stages 0 and 1", round, Phone.getInt(P, "stageIndex"));
            assertEquals(4, ((Object[]) Phone.get(Phone.scene(), "enemies")).length);
            Phone.waitPhase("ResultScreen", 6, 60000);
            Object result = Phone.scene();
            int place = Phone.getInt(Phone.get(result, "player"), "place");
            assertTrue("place " + place, place >= 1 && place <= (round == 0 ? 3 : 5));
            // Points are 4 minus place, never below zero: place 1 gives 3, places 4 and 5 give 0.
            points += Math.max(0, 4 - place);
            assertEquals(place, Phone.getInt(result, "place"));
            // 400 >> place: place 1 wins 200, 2 wins 100, 3 wins 50, worse wins nothing.
            assertEquals(place > 3 ? 0 : 400 >> place, Phone.getInt(result, "prize"));
            assertEquals(points, Phone.getInt(result, "seasonPoints"));
            assertEquals(1 - round, Phone.getInt(result, "remainingRounds"));
            // After the first round rank equals place; after the second it follows total points: 5
            // or more first, 3 or 4 second, else third. Places 1 and 2 give 3 + 2 = 5, rank 1.
            int rank = round == 0 ? place : points >= 5 ? 1 : points >= 3 ? 2 : 3;
            assertEquals(rank, Phone.getInt(result, "rank"));
            coins += Phone.getInt(result, "prize") + Phone.getInt(result, "noDamageBonus") + Phone.getInt(result, "snowBonus");
            assertEquals(coins, Phone.getInt(S, "coins"));
            Phone.key(Phone.FIRE);
        }
        boolean open = points >= 5;
        // Only 5 points or more unlock level 1 and stage 3.
        assertEquals(!open, ((boolean[]) Phone.get(S, "levelLocked"))[1]);
        assertEquals(!open, ((boolean[]) Phone.get(S, "stageLocked"))[3]);
        Phone.waitPhase("AreaSelectScreen", 6, 10000);
        Phone.key(Phone.FIRE);
        Phone.waitPhase("BoardSelectScreen", 6, 10000);
        assertEquals("a new championship", 0, Phone.getInt(P, "roundsPlayed") + Phone.getInt(P, "seasonPoints"));
        Phone.key(Phone.SOFT2);
        Phone.waitPhase("AreaSelectScreen", 6, 10000);
        Phone.key(Phone.SOFT2);
        Phone.waitPhase("SlideMenu", 6, 10000);

        Phone.restart();
        Phone.toMainMenu();
        // Coins and unlocks are read again after a restart, so they must come from the save.
        assertEquals(coins, Phone.getInt(S, "coins"));
        assertEquals(!open, ((boolean[]) Phone.get(S, "levelLocked"))[1]);
    }
}
