package bin.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The practice stage select, ten stages in two columns; a locked stage is refused. */
public class StageSelectTest {

    static void move(int key, int stage) throws Exception {
        Phone.key(key);
        assertEquals(stage, Phone.getInt(Phone.scene(), "scrollY"));
    }

    @Test
    public void keysMoveInColumnsLockedStageRefusedOpenStageOpensShop() throws Exception {
        Phone.toMainMenu();
        Phone.key(Phone.FIRE);
        Phone.waitPhase("SlideMenu", 6, 8000);
        Phone.key(Phone.FIRE);
        Phone.waitPhase("ScrollMenu", 6, 8000);
        // Up and down stay in the column and wrap at its ends; left and right switch columns.
        move(Phone.UP, 8);
        move(Phone.DOWN, 0);
        move(Phone.RIGHT, 1);
        move(Phone.UP, 9);
        move(Phone.DOWN, 1);
        move(Phone.RIGHT, 0);
        move(Phone.LEFT, 1);
        move(Phone.LEFT, 0);
        move(Phone.DOWN, 2);

        // A fresh save opens stages 0 and 1 only: stage 2 is refused.
        assertEquals(Boolean.TRUE, ((boolean[]) Phone.get("unnamed.SaveData", "stageLocked"))[2]);
        Phone.key(Phone.FIRE);
        Thread.sleep(500);
        assertEquals("ScrollMenu", Phone.sceneName());
        assertEquals(6, Phone.getInt(Phone.scene(), "phase"));

        Phone.touch(120, 80);
        assertEquals(1, Phone.getInt(Phone.scene(), "scrollY"));
        Phone.set("unnamed.GameProgress", "stageIndex", -1);
        Phone.key(Phone.FIRE);
        Phone.waitPhase("BoardSelectScreen", 6, 8000);
        assertEquals(1, Phone.getInt("unnamed.GameProgress", "stageIndex"));
    }
}
