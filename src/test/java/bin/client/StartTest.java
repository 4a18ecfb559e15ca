/*
 * Starts the game and walks it through the sound question, the splash logo and the title into the
 * main menu, checking static game state along the way.
 */
package bin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The sound question, the logo animation, the title, then the main menu. */
public class StartTest {

    @Test
    public void soundQuestionLogoTitleThenMainMenu() throws Exception {
        Phone.start();
        // The first soft key answers the sound question, and sound must then be on.
        Phone.key(Phone.SOFT1);
        assertEquals(Boolean.TRUE, Phone.get("unnamed.MusicManager", "soundOn"));
        Phone.waitUntil("the logo animation to run", 5000, () -> Phone.getInt("unnamed.SplashCanvas", "frameIndex") > 10);
        Phone.waitScene("TitleScreen", 20000);
        // Once the title shows, the splash must report itself exited.
        assertTrue((Boolean) Phone.call("unnamed.SplashCanvas", "isExited"));
        Thread.sleep(1000);
        Phone.key('5');
        Phone.waitPhase("MenuScreen", 0, 10000);
    }
}
