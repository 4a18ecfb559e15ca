package unnamed;

/**
 * pressed and held are bitmasks built from keyToMask, and a mask argument may combine several
 * keys.
 */
public final class InputState {
    public static int pressed = 0;
    public static int held = 0;

    /**
     * Each known key code maps to one bit. Unknown codes give 0, which never matches.
     */
    public static int keyToMask(int keyCode) {
        switch (keyCode) {
            case -7:
                return 65536;
            case -6:
                return 32768;
            case 1:
                return 1024;
            case 2:
                return 4096;
            case 5:
                return 8192;
            case 6:
                return 2048;
            case 8:
                return 16384;
            case 10:
                return 1048576;
            case 11:
                return 2097152;
            case 35:
                return 524288;
            case 42:
                return 262144;
            case 48:
                return 1;
            case 49:
                return 2;
            case 50:
                return 4;
            case 51:
                return 8;
            case 52:
                return 16;
            case 53:
                return 32;
            case 54:
                return 64;
            case 55:
                return 128;
            case 56:
                return 256;
            case 57:
                return 512;
            default:
                return 0;
        }
    }

    public static boolean hasInput() {
        return (held == 0 && pressed == 0) ? false : true;
    }

    /**
     * A held bit is cleared and reported once. A pressed bit is reported but left set.
     */
    public static boolean consumePressed(int mask) {
        if ((held & mask) != 0) {
            held &= mask ^ (-1);
            return true;
        }
        return (pressed & mask) != 0;
    }

    /**
     * Succeeds only if a held bit matches, and then clears those bits from both masks.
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
