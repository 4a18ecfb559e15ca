/*
 * Drives the board select screen through the emulated phone, pressing keys and reading or setting
 * SaveData and scene fields by name through Phone. Test a walks from the main menu through
 * SlideMenu and ScrollMenu to BoardSelectScreen, fails then succeeds to buy board 1, and starts a
 * race on it. Test b calls buyItem directly. Methods run in name order, so b follows a and starts
 * the MIDlet only when none is running.
 */
package bin.client;

import static org.junit.Assert.assertEquals;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The board shop; browse, buy with too few and enough coins, start with an owned board. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoardShopTest {

    static int coins() throws Exception {
        return Phone.getInt("unnamed.SaveData", "coins");
    }

    /** SaveData.itemLocked[board] is false once the board is owned. */
    static boolean owned(int board) throws Exception {
        // itemLocked marks boards not yet owned, so ownership is its negation.
        return !((boolean[]) Phone.get("unnamed.SaveData", "itemLocked"))[board];
    }

    static void move(int key, int board) throws Exception {
        Phone.key(key);
        // Each move presses one key and checks the selected index; UP from board 0 wraps to board
        // 4.
        assertEquals(board, Phone.getInt(Phone.scene(), "selectedBoard"));
    }

    @Test
    public void a_buyWithTooFewThenEnoughCoinsStartOnlyWithOwnedBoard() throws Exception {
        Phone.toMainMenu();
        Phone.key(Phone.FIRE);
        Phone.waitPhase("SlideMenu", 6, 8000);
        Phone.key(Phone.FIRE);
        Phone.waitPhase("ScrollMenu", 6, 8000);
        Phone.key(Phone.FIRE);
        Phone.waitPhase("BoardSelectScreen", 6, 8000);
        assertEquals(1500, coins());
        move(Phone.UP, 4);
        move(Phone.DOWN, 0);
        move(Phone.DOWN, 1);

        // Board 1 costs 2000: with 1500 coins buying changes nothing, and it cannot start.
        Phone.key(Phone.SOFT1);
        assertEquals(1500, coins());
        assertEquals(false, owned(1));
        Phone.key(Phone.FIRE);
        Thread.sleep(500);
        // Still in phase 6 after FIRE, so the unowned board did not start a race.
        assertEquals(6, Phone.getInt(Phone.scene(), "phase"));

        Phone.set("unnamed.SaveData", "coins", 2500);
        Phone.key(Phone.SOFT1);
        // 2500 coins minus the 2000 price leaves 500.
        assertEquals(500, coins());
        assertEquals(true, owned(1));

        // Practice: back returns to the stage select; stage 0 again, then start on board 1.
        Phone.key(Phone.SOFT2);
        Phone.waitPhase("ScrollMenu", 6, 8000);
        Phone.key(Phone.FIRE);
        Phone.waitPhase("BoardSelectScreen", 6, 8000);
        move(Phone.DOWN, 1);
        Phone.key(Phone.FIRE);
        Phone.waitScene("GameWorld", 15000);
        // Starting on board 1 sets GameProgress.difficulty to 1.
        assertEquals(1, Phone.getInt("unnamed.GameProgress", "difficulty"));
    }

    @Test
    public void b_buyItemAtExactPriceAndNotAgainWhenOwned() throws Exception {
        if (MIDletBridge.getCurrentMIDlet() == null) {
            Phone.start();
        }
        Phone.set("unnamed.SaveData", "coins", 6800);
        Phone.call("unnamed.SaveData", "buyItem", 2);
        // 6800 coins leave 0, so the price is exactly 6800; the second buy of an owned item leaves
        // coins unchanged.
        assertEquals(0, coins());
        assertEquals(true, owned(2));
        Phone.set("unnamed.SaveData", "coins", 6800);
        Phone.call("unnamed.SaveData", "buyItem", 2);
        assertEquals(6800, coins());
    }
}
