/*
 * Keeps key state in two shared bit masks and maps key codes to bits. Callers test and clear bits
 * by mask: a held bit can be consumed once, while a pressed bit can be read on every call.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class InputState {
    public static int pressed = 0;
    public static int held = 0;

    /**
     * Number keys 0-9 take bits 0-9, and UP, DOWN, LEFT, RIGHT and FIRE take bits 10 to 14 in that
     * order. Codes -6 and -7 take bits 15 and 16, star and pound bits 18 and 19, and GAME_B and
     * GAME_C bits 20 and 21. Any other code gives 0, so OR-ing it into a mask changes nothing.
     */
    public static int keyToMask(int keyCode) {
        switch (keyCode) {
            case -7:
                return 65536;
            case -6:
                return 32768;
            case Canvas.UP:
                return 1024;
            case Canvas.LEFT:
                return 4096;
            case Canvas.RIGHT:
                return 8192;
            case Canvas.DOWN:
                return 2048;
            case Canvas.FIRE:
                return 16384;
            case Canvas.GAME_B:
                return 1048576;
            case Canvas.GAME_C:
                return 2097152;
            case Canvas.KEY_POUND:
                return 524288;
            case Canvas.KEY_STAR:
                return 262144;
            case Canvas.KEY_NUM0:
                return 1;
            case Canvas.KEY_NUM1:
                return 2;
            case Canvas.KEY_NUM2:
                return 4;
            case Canvas.KEY_NUM3:
                return 8;
            case Canvas.KEY_NUM4:
                return 16;
            case Canvas.KEY_NUM5:
                return 32;
            case Canvas.KEY_NUM6:
                return 64;
            case Canvas.KEY_NUM7:
                return 128;
            case Canvas.KEY_NUM8:
                return 256;
            case Canvas.KEY_NUM9:
                return 512;
            default:
                return 0;
        }
    }

    public static boolean hasInput() {
        return (held == 0 && pressed == 0) ? false : true;
    }

    /**
     * A held bit is reported once and then cleared from held; a pressed bit is reported on every
     * call and is never cleared here.
     */
    public static boolean consumePressed(int mask) {
        if ((held & mask) != 0) {
            held &= mask ^ (-1);
            return true;
        }
        return (pressed & mask) != 0;
    }

    /**
     * Returns true only when a masked bit is held, and then clears the bits from both masks; a bit
     * set only in pressed returns false and stays set.
     */
    public static boolean release(int mask) {
        if ((held & mask) == 0) {
            return false;
        }
        held &= mask ^ (-1);
        pressed &= mask ^ (-1);
        return true;
    }

    public static final void clearAll() {
        pressed = 0;
        held = 0;
    }
}
