/*
 * Plays a whole practice race on stage 0 with no key pressed after the start: the countdown (state
 * 0), the race (state 1) with no enemies, the player riding straight down at x 95 without ever
 * moving back up or leaving mode 0, the goal (state 4) with first place, and the hand-over of the
 * same player to ResultScreen.
 */
package bin.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A practice race from the start, riding straight down stage 0, to the result screen. */
public class RaceTest {

    static int state() throws Exception {
        return Phone.getInt("unnamed.GameWorld", "state");
    }

    @Test
    public void practiceStage0FromCountdownToResultScreen() throws Exception {
        Phone.toMainMenu();
        Phone.toPracticeRace(0);
        Object player = Phone.get(Phone.scene(), "player");
        assertEquals("countdown", 0, state());
        Phone.waitUntil("the countdown to end", 10000, () -> state() == 1);
        assertEquals(0, ((Object[]) Phone.get(Phone.scene(), "enemies")).length);
        int y = Phone.getInt(player, "y");
        Thread.sleep(1000);
        assertEquals(95, Phone.getInt(player, "x"));
        assertEquals("riding down", true, Phone.getInt(player, "y") > y + 50);
        // Held in an array so the lambda can update the last y it saw.
        int[] last = {y};
        Phone.waitUntil("the goal", 40000, () -> {
            int now = Phone.getInt(player, "y");
            if (now < last[0] || Phone.getInt(player, "mode") != 0) {
                throw new AssertionError("thrown back from y " + last[0] + " to " + now + " on the straight line");
            }
            last[0] = now;
            return state() == 4;
        });
        assertEquals("first place with no enemies", 1, Phone.getInt(player, "place"));
        Phone.waitScene("ResultScreen", 10000);
        // The result screen holds the very player object the race used.
        assertEquals(player, Phone.get(Phone.scene(), "player"));
    }
}
