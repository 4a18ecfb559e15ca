package bin.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The mode select opens practice, championship and free descent, and goes back. */
public class ModeSelectTest {

    /** Presses key, then waits for scene to take input (phase 6) and checks the mode set. */
    static void to(int key, String scene, int mode) throws Exception {
        Phone.key(key);
        Phone.waitPhase(scene, 6, 8000);
        assertEquals(mode, Phone.getInt("unnamed.GameProgress", "mode"));
    }

    @Test
    public void modesOpenTheirScreensAndBackReturns() throws Exception {
        Phone.toMainMenu();
        Phone.key(Phone.FIRE);
        Phone.waitPhase("SlideMenu", 6, 8000);
        Phone.key(Phone.SOFT2);
        Phone.waitPhase("MenuScreen", 0, 8000);
        Phone.key(Phone.FIRE);
        Phone.waitPhase("SlideMenu", 6, 8000);

        Phone.set("unnamed.GameProgress", "mode", -1);
        to(Phone.FIRE, "ScrollMenu", 0);
        to(Phone.SOFT2, "SlideMenu", 0);
        Phone.key(Phone.DOWN);
        to(Phone.SOFT1, "AreaSelectScreen", 1);
        // Championship, area 0: the board shop goes back to the area select.
        to(Phone.FIRE, "BoardSelectScreen", 1);
        to(Phone.SOFT2, "AreaSelectScreen", 1);
        to(Phone.SOFT2, "SlideMenu", 1);
        // Up from the first mode wraps to the last, free descent.
        Phone.key(Phone.UP);
        Phone.set("unnamed.GameProgress", "stageIndex", 0);
        to(Phone.FIRE, "BoardSelectScreen", 2);
        assertEquals(10, Phone.getInt("unnamed.GameProgress", "stageIndex"));
        to(Phone.SOFT2, "SlideMenu", 2);
    }
}
