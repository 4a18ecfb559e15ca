package bin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** The main menu carousel, its Options, Help, About and Exit (no, then yes and quit). */
public class MainMenuTest {
    /** MicroEmulator's messages: Headless shows each platformRequest as one. */
    static final List<String> messages = new CopyOnWriteArrayList<>();

    static int item() throws Exception {
        return Phone.getInt(Phone.scene(), "scrollY");
    }

    /** Confirms the carousel's current item, which must be item, and waits for the phase it opens. */
    static void open(int item, int phase) throws Exception {
        assertEquals(item, item());
        Phone.key(Phone.FIRE);
        Phone.waitPhase("MenuScreen", phase, 5000);
    }

    static void backToCarousel(int key) throws Exception {
        Phone.key(key);
        Phone.waitPhase("MenuScreen", 0, 5000);
        assertEquals(0, item());
    }

    /** The text pages scroll: the offset moves while the page is shown. */
    static void assertScrolls(String view) throws Exception {
        Object text = Phone.get(Phone.scene(), view);
        int offset = Phone.getInt(text, "offset");
        Phone.waitUntil(view + " to scroll", 2000, () -> Phone.getInt(text, "offset") != offset);
    }

    /** Waits until MicroEmulator has destroyed the MIDlet (its context is dropped). */
    static void assertDestroyed(MIDlet midlet) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (MIDletBridge.getMIDletContext(midlet) != null) {
            assertTrue("the MIDlet quits", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Test
    public void carouselOptionsHelpAboutExitNoThenYesQuits() throws Exception {
        Message.addListener((level, title, text, error) -> messages.add(text));
        Phone.toMainMenu();
        // Touches on the icon strip, 48 apart from the pointer: one or two forward, two or one back.
        int[][] touches = {{76, 1}, {124, 3}, {172, 1}, {220, 0}};
        for (int[] t : touches) {
            Phone.touch(t[0], 280);
            assertEquals(t[1], item());
        }
        Phone.key(Phone.RIGHT);
        open(1, 1);
        boolean sound = (Boolean) Phone.get("unnamed.MusicManager", "soundOn");
        Phone.key(Phone.UP);
        assertEquals(!sound, Phone.get("unnamed.MusicManager", "soundOn"));
        Phone.key(Phone.DOWN);
        assertEquals(sound, Phone.get("unnamed.MusicManager", "soundOn"));
        backToCarousel(Phone.SOFT2);

        Phone.key(Phone.RIGHT);
        Phone.key(Phone.RIGHT);
        open(2, 2);
        assertScrolls("helpView");
        backToCarousel(Phone.SOFT2);
        for (int i = 0; i < 3; i++) {
            Phone.key(Phone.RIGHT);
        }
        open(3, 3);
        assertScrolls("aboutView");
        backToCarousel(Phone.FIRE);

        // The carousel wraps both ways: left of the first item is Exit, right of Exit the first.
        Phone.key(Phone.LEFT);
        assertEquals(5, item());
        Phone.key(Phone.RIGHT);
        assertEquals(0, item());
        Phone.key(Phone.LEFT);
        open(5, 5);
        assertEquals(false, Phone.get(Phone.scene(), "selected"));
        backToCarousel(Phone.FIRE);

        Phone.key(Phone.LEFT);
        open(5, 5);
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        Phone.waitPhase("MenuScreen", 20, 5000);
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        Phone.key(Phone.SOFT2);
        assertDestroyed(midlet);
        assertTrue("right soft quits without the link", messages.stream().noneMatch(m -> m.contains("http")));
    }
}
