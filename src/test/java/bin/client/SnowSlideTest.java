package bin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Practice stage 1 has a snow slide from y 700 to 1500 and a snowman on the line at y 1300.
 * Riding straight bursts the snowman; then holding left (a turn across the slope) lets the slide
 * catch up: game over, then the board shop.
 */
public class SnowSlideTest {

    @Test
    public void snowmanThenFallingBehindTheSlideEndsInTheBoardShop() throws Exception {
        Phone.toMainMenu();
        Phone.toPracticeRace(1);
        Object player = Phone.get(Phone.scene(), "player");
        Object slide = Phone.get(Phone.scene(), "slide");
        assertEquals(1, Phone.getInt("unnamed.GameProgress", "stageIndex"));
        Phone.waitUntil("the slide segment", 20000, () -> RaceTest.state() == 2);
        assertTrue(Phone.getInt(player, "y") > 700);
        Phone.waitUntil("passing the snowman", 20000, () -> Phone.getInt(player, "y") > 1300);
        assertEquals("the snowman burst", 1, Phone.getInt(player, "snowmanCount"));
        assertEquals("still ahead of the slide", 2, RaceTest.state());
        Phone.display().keyPressed(Phone.LEFT);
        try {
            Phone.waitUntil("the slide to catch up", 10000, () -> RaceTest.state() == 3);
        } finally {
            Phone.display().keyReleased(Phone.LEFT);
        }
        assertEquals("turned across the slope", -4, Phone.getInt(player, "heading"));
        assertTrue("before the segment's end", Phone.getInt(slide, "slideY") < 1540);
        Phone.waitScene("BoardSelectScreen", 10000);
    }
}
