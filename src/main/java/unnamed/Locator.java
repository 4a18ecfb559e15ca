package unnamed;

public final class Locator implements Locatable {

    /** X坐标. */
    private int x;
    /** Y坐标. */
    private int y;
    /** 类型标识. */
    private int type;
    /** 所属的SpriteRenderer引用. */
    SpriteRenderer owner;

    /**
     * 空实现。
     */
    public final void update() {
    }

    /**
     * Returns screen coordinates. For example, x 200 with cameraX 150 gives 50.
     */
    public final int getX() {
        return x - GameScreen.cameraX;
    }

    public final int getY() {
        return y - GameScreen.cameraY;
    }

    /**
     * type is narrowed to a byte, so only its low 8 bits are kept.
     */
    public final byte getType() {
        return (byte) type;
    }
}
