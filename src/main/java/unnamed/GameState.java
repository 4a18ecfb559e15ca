package unnamed;

/**
 * What StatusProxy asks of the thing it animates: the screen anchor, the flip, and tick at the
 * end of a sequence.
 */
public interface GameState {
    int getX();

    int getY();

    /**
     * Returned as a byte, unlike the int accessors above.
     */
    byte getFlip();

    void tick();
}
