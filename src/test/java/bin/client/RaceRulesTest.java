/*
 * Checks the race's rules straight on game objects built through the MIDlet's class loader,
 * without playing: which obstacles, fences and mud tiles a skier at a given point and mode hits,
 * how the player's place counts enemies, how steering steps and clamps the heading, how an enemy
 * follows its path, and how a jump ends in a reset to an earlier spot. One ImageCache and one
 * LoaderHolder, made once the emulator runs, serve every object. By the tests' own messages mode 0
 * rides, 1 has crashed, 2 jumps and 3 resets.
 */
package bin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the race rests on, on objects built through the MIDlet's class loader. */
public class RaceRulesTest {
    static Object images, holder;

    /**
     * Phone.type loads through the current MIDlet's class loader, so the MIDlet must be running
     * before anything is made.
     */
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        images = make("ImageCache");
        holder = make("LoaderHolder", images);
    }

    /**
     * Takes the first declared constructor with as many parameters as arguments, whatever their
     * types; reflection unboxes Integer arguments into int parameters.
     */
    static Object make(String name, Object... args) throws Exception {
        for (Constructor<?> c : Phone.type("unnamed." + name).getDeclaredConstructors()) {
            if (c.getParameterTypes().length == args.length) {
                c.setAccessible(true);
                return c.newInstance(args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Built at (0, 0) with mode 0, then moved and given its mode by setting the fields directly.
     */
    static Object skier(int x, int y, int mode) throws Exception {
        Object s = make("PlayerSkier", holder, 0, 0, 0);
        Phone.set(s, "x", x);
        Phone.set(s, "y", y);
        Phone.set(s, "mode", mode);
        return s;
    }

    /**
     * Each probe gets a new skier, so no position or mode carries from one probe into the next.
     */
    static boolean hits(Object thing, int x, int y, int mode) throws Exception {
        return (Boolean) Phone.call(thing, "hitBy", skier(x, y, mode));
    }

    static int heading(Object s) throws Exception {
        return Phone.getInt(s, "heading");
    }

    @Test
    public void obstacleBarrierAndMudHitsByTypeAndMode() throws Exception {
        Object block = make("Obstacle", images, 100, 100, 1); // 32x32: x 101..132, y 101..132
        // Corners (101, 101) and (132, 132) hit; x 100 and y 133 lie just outside the box.
        assertTrue(hits(block, 101, 101, 0) && hits(block, 132, 132, 0));
        assertTrue(!hits(block, 100, 110, 0) && !hits(block, 110, 133, 0));
        assertTrue("a crash still hits", hits(block, 110, 110, 1));
        assertTrue("jumping and resetting skiers pass", !hits(block, 110, 110, 2) && !hits(block, 110, 110, 3));
        Object border = make("Obstacle", images, 100, 100, 2); // band 35 <= dx + 5 dy <= 150
        // At (110, 110) dx and dy are 10, so dx + 5 dy = 60, inside the band; at (101, 101) it is
        // 6, below 35, and at (160, 129) it is 60 + 145 = 205, above 150.
        assertTrue(hits(border, 110, 110, 0));
        assertTrue("in the box, off the band", !hits(border, 101, 101, 0) && !hits(border, 160, 129, 0));
        Object rock = make("Obstacle", images, 100, 100, 8); // inner box x 110..148, y 125..178
        assertTrue(hits(rock, 120, 140, 0) && !hits(rock, 105, 105, 0));
        // Types 0 and 30 miss even at the box's corner.
        for (int type : new int[] {0, 30}) {
            Object o = make("Obstacle", images, 100, 100, type);
            assertTrue("type " + type + " never hits", !hits(o, 100, 100, 0) && !hits(o, 101, 101, 0));
        }
        Object fence = make("Barrier", images, 150, 1250, 0); // 64x16
        // Hits at (151, 1251) and (214, 1266) and misses at x 150, x 215 and y 1267 bound the
        // fence's box to x 151..214, y 1251..1266.
        assertTrue(hits(fence, 151, 1251, 0) && hits(fence, 214, 1266, 0));
        assertTrue(!hits(fence, 150, 1260, 0) && !hits(fence, 215, 1260, 0) && !hits(fence, 180, 1267, 0));
        assertTrue("only riding skiers hit a fence", !hits(fence, 180, 1260, 1));
        Object mud = make("MudTile", images, 65, 2000, 14); // 64x32
        // Likewise the mud's box is x 66..129, y 2001..2032, and a crashed skier inside it isn't
        // hit.
        assertTrue(hits(mud, 66, 2001, 0) && hits(mud, 129, 2032, 0));
        assertTrue(!hits(mud, 65, 2010, 0) && !hits(mud, 95, 2033, 0) && !hits(mud, 95, 2010, 1));
        assertTrue("only type 14 is mud", !hits(make("MudTile", images, 65, 2000, 0), 95, 2010, 0));
    }

    @Test
    public void aMissingImageIsNull() throws Exception {
        // getImage gives null for a resource that doesn't exist rather than throwing.
        assertNull(Phone.call(images, "getImage", "/game/none.png"));
    }

    @Test
    public void placeCountsFrozenEnemiesAndEnemiesDraw() throws Exception {
        // Four enemies at y 180, x 55, 75, 95 and 115, all far above a player at y 2300, so the
        // player counts first.
        Object enemies = java.lang.reflect.Array.newInstance(Phone.type("unnamed.SkierSprite"), 4);
        for (int i = 0; i < 4; i++) {
            java.lang.reflect.Array.set(enemies, i, make("SkierSprite", holder, 55 + 20 * i, 180, 0));
        }
        Object player = skier(95, 2300, 0);
        Phone.call(player, "countPlace", enemies);
        assertEquals("first", 1, Phone.getInt(player, "place"));
        // Frozen enemies 1 and 3 count as ahead wherever they stand, putting the player third; the
        // player is built afresh at the same spot before counting again.
        Phone.set(java.lang.reflect.Array.get(enemies, 1), "frozen", true);
        Phone.set(java.lang.reflect.Array.get(enemies, 3), "frozen", true);
        player = skier(95, 2300, 0);
        Phone.call(player, "countPlace", enemies);
        assertEquals("two crossed first", 3, Phone.getInt(player, "place"));
        // A sharp turn draws the snow spray, for enemies as for the player.
        Object g = Phone.call(Phone.call("javax.microedition.lcdui.Image", "createImage", 240, 320), "getGraphics");
        Object enemy = java.lang.reflect.Array.get(enemies, 0);
        Phone.set(enemy, "heading", 2);
        Phone.call(enemy, "draw", g);
    }

    @Test
    public void steeringTurnsOneStepWithinTheClamp() throws Exception {
        Object s = skier(95, 180, 0);
        // Six right turns stop at the clamp 4, where the target vertical velocity is 0; ten left
        // turns stop at -4.
        for (int i = 0; i < 6; i++) {
            Phone.call(s, "turnRight");
        }
        assertEquals(4, heading(s));
        assertEquals("across the slope", 0, Phone.getInt(s, "targetVelocityY"));
        for (int i = 0; i < 10; i++) {
            Phone.call(s, "turnLeft");
        }
        assertEquals(-4, heading(s));
        // Easing moves the heading one step toward 0: -4 to -3, then three right eases to 0,
        // straight down with no horizontal target velocity.
        Phone.call(s, "easeHeadingLeft");
        assertEquals(-3, heading(s));
        Phone.call(s, "easeHeadingRight");
        Phone.call(s, "easeHeadingRight");
        Phone.call(s, "easeHeadingRight");
        assertEquals(0, heading(s));
        assertEquals("straight down", 0, Phone.getInt(s, "targetVelocityX"));
        // Each steerToward moves the heading by one step: toward (195, 220) 0 to 1, toward (-5,
        // 220) twice 1 to 0 to -1, toward (97, 280) -1 to 0, toward (90, 130) 0 to -1.
        Phone.call(s, "steerToward", 95 + 100, 180 + 40);
        assertEquals("toward a point down right", 1, heading(s));
        Phone.call(s, "steerToward", 95 - 100, 180 + 40);
        Phone.call(s, "steerToward", 95 - 100, 180 + 40);
        assertEquals("toward a point down left", -1, heading(s));
        Phone.call(s, "steerToward", 95 + 2, 180 + 100);
        assertEquals("toward a point straight below", 0, heading(s));
        Phone.call(s, "steerToward", 95 - 5, 180 - 50);
        assertEquals("toward a point above, left", -1, heading(s));
        Phone.set(s, "mode", 1);
        Phone.call(s, "turnRight");
        assertEquals("no steering while fallen", -1, heading(s));
        // A fresh skier at heading 0: one call toward far down left gives -1, six more stop at -3
        // though turnLeft reaches -4, and twelve toward the right stop at 3.
        s = skier(95, 180, 0);
        Phone.call(s, "steerToward", 95 - 200, 180 + 40);
        assertEquals("toward a point far down left", -1, heading(s));
        for (int i = 0; i < 6; i++) {
            Phone.call(s, "steerToward", 95 - 250, 180 + 100);
        }
        assertEquals("as far as to the right", -3, heading(s));
        for (int i = 0; i < 12; i++) {
            Phone.call(s, "steerToward", 95 + 250, 180 + 100);
        }
        assertEquals(3, heading(s));
    }

    @Test
    public void enemySteersHardLeftAndKeepsItsLastPathPoint() throws Exception {
        // Its one path point is (-205, 230); steer turns the enemy one step left, and once it
        // stands 10 above that point further steers keep targetIndex at 0, the last point.
        Object enemy = make("SkierSprite", holder, 95, 180, 0);
        int[][] path = {{95 - 300, 180 + 50}};
        Phone.call(enemy, "steer", (Object) path);
        assertEquals("toward a point far down left", -1, heading(enemy));
        Phone.set(enemy, "x", 95 - 300);
        Phone.set(enemy, "y", 180 + 40);
        Phone.call(enemy, "steer", (Object) path);
        Phone.call(enemy, "steer", (Object) path);
        assertEquals("past its last point", 0, Phone.getInt(enemy, "targetIndex"));
    }

    @Test
    public void jumpEndsInAResetToTheSpotFifteenUpdatesBack() throws Exception {
        Object s = skier(95, 180, 0);
        Phone.set(s, "velocityY", 800); // 8 pixels per update
        for (int i = 0; i < 20; i++) {
            Phone.call(s, "update");
        }
        // 20 updates at 8 per update take y from 180 to 340.
        assertEquals(180 + 20 * 8, Phone.getInt(s, "y"));
        // jump sets mode 2; updates, at most 200, run until the animation leaves mode 2, and it
        // must end in 3.
        Phone.call(s, "jump");
        assertEquals(2, Phone.getInt(s, "mode"));
        for (int i = 0; i < 200 && Phone.getInt(s, "mode") == 2; i++) {
            Phone.call(s, "update");
        }
        assertEquals("the jump animation ends", 3, Phone.getInt(s, "mode"));
        // reset puts the skier at y 180 + 5 * 8 = 220, where it stood after update 5, fifteen
        // updates before the jump at update 20, with x 95, mode 0 and no vertical velocity.
        Phone.call(s, "reset");
        assertEquals(180 + 5 * 8, Phone.getInt(s, "y"));
        assertEquals(95, Phone.getInt(s, "x"));
        assertEquals(0, Phone.getInt(s, "mode"));
        assertEquals(0, Phone.getInt(s, "velocityY"));
        // crash sets mode 1, and its animation returns the skier to riding, mode 0.
        Phone.call(s, "crash");
        assertEquals(1, Phone.getInt(s, "mode"));
        for (int i = 0; i < 200 && Phone.getInt(s, "mode") == 1; i++) {
            Phone.call(s, "update");
        }
        assertEquals("the crash animation ends in riding", 0, Phone.getInt(s, "mode"));
    }
}
