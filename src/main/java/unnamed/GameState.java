package unnamed;

/**
 * Accessors of a game state.
 */
public interface GameState {
    int getScore();

    int getLevel();

    /**
     * Returned as a byte, unlike the int accessors above.
     */
    byte getMode();

    void tick();
}
