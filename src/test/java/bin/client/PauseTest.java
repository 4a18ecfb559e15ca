/*
 * Drives a practice race's pause menu, the overlay painted after the canvas is hidden, and the
 * main menu's Help and About pages by pressing keys through Phone and reading fields by
 * reflection. The tests run in name order in one emulator, so each starts where the one before
 * stopped: a resumes the race, b and c pause and resume it again, d leaves it for the main menu
 * that e uses, and f builds its own ScrollText. A paused race has GameWorld's static state 6, a
 * running one state 1.
 */
package bin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The race's pause menu and the hidden MIDlet's overlay; the main menu's Help and About text. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest {
    /**
     * Class name through which Phone reads GameWorld's static fields, such as state and
     * previousState.
     */
    static final String W = "unnamed.GameWorld";

    /**
     * Reads the pauseMenu field of whatever scene is current; Phone throws NoSuchFieldException
     * when that scene has no such field.
     */
    static Object menu() throws Exception {
        return Phone.get(Phone.scene(), "pauseMenu");
    }

    /**
     * The cast needs the player's distance field to hold a long; it is the measure compared before
     * and after a pause.
     */
    static long distance() throws Exception {
        return (Long) Phone.get(Phone.get(Phone.scene(), "player"), "distance");
    }

    /**
     * Expects the main menu carousel; waits for state 1, then gives the race half a second to run
     * before any pause.
     */
    static void toRace() throws Exception {
        Phone.toPracticeRace(0);
        Phone.waitUntil("the race", 20000, () -> "GameWorld".equals(Phone.sceneName()) && Phone.getInt(W, "state") == 1);
        Thread.sleep(500);
    }

    /** Asserts the race stands still while paused, then goes on from where it stood once resumed. */
    static void assertPausedThenGoesOn(Runnable resume) throws Exception {
        // Two samples 600 ms apart must match, or the paused race still moved.
        long stood = distance();
        Thread.sleep(600);
        assertEquals(stood, distance());
        resume.run();
        // After the resume the race must be back in state 1 and past the sampled distance within 3
        // s, yet below stood + 67 * 60, so it went on from where it stood rather than far ahead of
        // it.
        Phone.waitUntil("the race to go on", 3000, () -> Phone.getInt(W, "state") == 1 && distance() > stood);
        assertTrue(distance() < stood + 67 * 60);
    }

    /**
     * Runnable.run can't throw checked exceptions, so the lambdas passed to assertPausedThenGoesOn
     * press keys through this wrapper, which rethrows an interruption unchecked.
     */
    static void key(int code) {
        try {
            Phone.key(code);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void a_softKeyPausesHighlightWrapsResumeGoesOn() throws Exception {
        Phone.toMainMenu();
        toRace();
        // SOFT2 pauses the race, and previousState keeps the racing state 1 it came from.
        Phone.key(Phone.SOFT2);
        assertEquals(6, Phone.getInt(W, "state"));
        assertEquals(1, Phone.getInt(W, "previousState"));
        Object m = menu();
        // The highlight starts at 0 and wraps both ways over 0..4: DOWN, DOWN gives 1, 2; three
        // UPs give 1, 0, then 4; DOWN from 4 returns to 0.
        int[] keys = {Phone.DOWN, Phone.DOWN, Phone.UP, Phone.UP, Phone.UP, Phone.DOWN};
        int[] seen = {1, 2, 1, 0, 4, 0};
        for (int i = 0; i < keys.length; i++) {
            Phone.key(keys[i]);
            assertEquals(seen[i], Phone.getInt(m, "selectedIndex"));
        }
        // FIRE on item 0 resumes the race.
        assertPausedThenGoesOn(() -> key(Phone.FIRE));
    }

    @Test
    public void b_menuButtonSoundControlsCreditsBackResumes() throws Exception {
        // A touch near the bottom right corner of the 240x320 screen pauses the race too.
        Phone.touch(230, 312);
        assertEquals(6, Phone.getInt(W, "state"));
        Object m = menu();
        // Item 1 opens page 1, where each UP flips MusicManager.soundOn, so two presses restore
        // it; SOFT2 returns to the list, state 0.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        assertEquals(1, Phone.getInt(m, "state"));
        boolean sound = (Boolean) Phone.get("unnamed.MusicManager", "soundOn");
        Phone.key(Phone.UP);
        assertEquals(!sound, Phone.get("unnamed.MusicManager", "soundOn"));
        Phone.key(Phone.UP);
        assertEquals(sound, Phone.get("unnamed.MusicManager", "soundOn"));
        Phone.key(Phone.SOFT2);
        assertEquals(0, Phone.getInt(m, "state"));
        // The highlight stays where it was left, so one DOWN per pass reaches item 2 then 3,
        // opening controls (state 2) then credits (state 3); each page's text must scroll by more
        // than 4 in 500 ms, and SOFT2 returns to the list with the race still paused.
        for (int page = 2; page <= 3; page++) {
            Phone.key(Phone.DOWN);
            Phone.key(Phone.FIRE);
            assertEquals(page, Phone.getInt(m, "state"));
            Object text = Phone.get(m, page == 2 ? "controlsText" : "creditsText");
            int offset = Phone.getInt(text, "offset");
            Thread.sleep(500);
            assertTrue(Phone.getInt(text, "offset") > offset + 4);
            Phone.key(Phone.SOFT2);
            assertEquals(0, Phone.getInt(m, "state"));
            assertEquals(6, Phone.getInt(W, "state"));
        }
        // SOFT2 on the list itself resumes the race.
        assertPausedThenGoesOn(() -> key(Phone.SOFT2));
    }

    @Test
    public void c_hiddenShowsOverlayUntilKeyAndPausingTwiceStillResumes() throws Exception {
        // Showing a Form in place of the canvas makes it hidden and sets GameCanvas.paused;
        // putting the canvas back doesn't clear that flag.
        Display display = (Display) Phone.get("bin.client.ClientMIDlet", "display");
        Object canvas = display.getCurrent();
        display.setCurrent(new Form("call"));
        Phone.waitUntil("hideNotify", 2000, () -> (Boolean) Phone.get("bin.client.GameCanvas", "paused"));
        display.setCurrent((javax.microedition.lcdui.Displayable) canvas);
        Thread.sleep(600);
        assertTrue((Boolean) Phone.get("bin.client.GameCanvas", "paused"));
        // The canvas paints only the overlay: black with its red text (smoothed: shades of red).
        Image shot = Image.createImage(240, 320);
        // Painted once into a 240x320 image, every pixel must have zero green and blue, and at
        // least one must be pure red.
        Phone.call(canvas, "paint", shot.getGraphics());
        int[] rgb = new int[240 * 320];
        shot.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        int red = 0;
        for (int p : rgb) {
            assertTrue(Integer.toHexString(p), (p & 0xffff) == 0);
            red += (p & 0xffffff) == 0xff0000 ? 1 : 0;
        }
        assertTrue(red > 0);
        // pauseApp after hideNotify pauses a paused race again.
        org.microemu.MIDletBridge.getMIDletAccess().pauseApp();
        Phone.key('7');
        assertFalse((Boolean) Phone.get("bin.client.GameCanvas", "paused"));
        assertEquals(6, Phone.getInt(W, "state"));
        assertPausedThenGoesOn(() -> key(Phone.SOFT2));
    }

    @Test
    public void d_exitAsksBackCancelsConfirmGoesToMainMenu() throws Exception {
        // The menu kept its highlight on item 3 from b, so one DOWN reaches 4; FIRE there asks for
        // confirmation, and SOFT2 cancels it, leaving the race paused in GameWorld.
        Phone.key(Phone.SOFT2);
        Object m = menu();
        Phone.key(Phone.DOWN);
        assertEquals(4, Phone.getInt(m, "selectedIndex"));
        Phone.key(Phone.FIRE);
        assertTrue((Boolean) Phone.get(m, "confirmingExit"));
        Phone.key(Phone.SOFT2);
        assertFalse((Boolean) Phone.get(m, "confirmingExit"));
        assertEquals("GameWorld", Phone.sceneName());
        assertEquals(6, Phone.getInt(W, "state"));
        // The first FIRE asks again and the second confirms, leaving the race for the main menu
        // carousel, phase 0.
        Phone.key(Phone.FIRE);
        Phone.key(Phone.FIRE);
        Phone.waitPhase("MenuScreen", 0, 10000);
    }

    @Test
    public void e_helpAndAboutScroll() throws Exception {
        // Item 2 is Help and item 3 About: as many RIGHT presses as the item number, then FIRE,
        // opens that MenuScreen phase; each page has more than five lines, scrolls by more than 4
        // in 500 ms, and SOFT2 returns to phase 0.
        for (int item = 2; item <= 3; item++) {
            for (int i = 0; i < item; i++) {
                Phone.key(Phone.RIGHT);
            }
            Phone.key(Phone.FIRE);
            Phone.waitPhase("MenuScreen", item, 5000);
            Object text = Phone.get(Phone.scene(), item == 2 ? "helpView" : "aboutView");
            assertTrue(((String[]) Phone.get(text, "lines")).length > 5);
            int offset = Phone.getInt(text, "offset");
            Thread.sleep(500);
            assertTrue(Phone.getInt(text, "offset") > offset + 4);
            Phone.key(Phone.SOFT2);
            Phone.waitPhase("MenuScreen", 0, 5000);
        }
    }

    @Test
    public void f_scrollTextWrapsItsLinesAndItsScroll() throws Exception {
        // The long line goes into a box 60 wide and 40 high; each wrapped piece must be non-empty,
        // at most 60 pixels wide in the text's own font, and the pieces must join back to the
        // line, so the loop stops before the last two entries, the kept empty line and "W".
        String line = "滑雪游戏滑雪游戏滑雪游戏滑雪游戏滑雪游戏滑雪游戏";
        Object text = Phone.type("unnamed.ScrollText").getDeclaredConstructor(int.class, int.class, String[].class)
                .newInstance(60, 40, new String[] {line, "", "W"});
        String[] lines = (String[]) Phone.get(text, "lines");
        javax.microedition.lcdui.Font font = (javax.microedition.lcdui.Font) Phone.get(text, "font");
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length - 2; i++) {
            assertTrue(lines[i], lines[i].length() > 0 && font.stringWidth(lines[i]) <= 60);
            joined.append(lines[i]);
        }
        assertEquals(line, joined.toString());
        assertEquals("", lines[lines.length - 2]);
        // A box narrower than one character still keeps one character a line.
        Object narrow = Phone.type("unnamed.ScrollText").getDeclaredConstructor(int.class, int.class, String[].class)
                .newInstance(1, 40, new String[] {"滑雪"});
        assertEquals(2, ((String[]) Phone.get(narrow, "lines")).length);
        // Drawn only inside its box: the first line at the top at first, nothing once the text has
        // left the top, then it enters again from the bottom.
        int travel = lines.length * font.getHeight();
        int[] counts = new int[3];
        int[] steps = {0, travel, 1};
        for (int s = 0; s < 3; s++) {
            for (int i = 0; i < steps[s]; i++) {
                Phone.call(text, "update");
            }
            Image image = Image.createImage(100, 100);
            Graphics g = image.getGraphics();
            Phone.call(text, "draw", g, 20, 30, 0xff0000);
            int[] rgb = new int[100 * 100];
            image.getRGB(rgb, 0, 100, 0, 0, 100, 100);
            for (int y = 0; y < 100; y++) {
                for (int x = 0; x < 100; x++) {
                    if ((rgb[y * 100 + x] & 0xffffff) != 0xffffff) {
                        assertTrue(x + "," + y, x >= 20 && x < 80 && y >= 30 && y < 70);
                        counts[s]++;
                    }
                }
            }
        }
        assertTrue(counts[0] > 0);
        assertEquals(0, counts[1]);
        // After travel + 1 updates the offset is back at 0: the scroll has wrapped.
        assertEquals(0, Phone.getInt(text, "offset"));
    }
}
