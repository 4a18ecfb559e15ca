package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Locator implements GameState {

    /** X坐标. */
    private int x;
    /** Y坐标. */
    private int y;
    /** 类型标识. */
    private int type;
    /** 所属的SpriteRenderer引用. */
    AnimationPlayer sprite;

    public Locator(LoaderHolder holder, int x, int y, int flip) {
        this.x = x;
        this.y = y;
        this.type = flip;
        sprite = new StatusProxy(AnimationLoader.load("/anu/spectators.anu", false, holder), this);
        sprite.setSequence(0);
    }

    public final void paint(Graphics g) {
        sprite.paint(g);
    }

    /**
     * 空实现。
     */
    public final void tick() {
    }

    /**
     * Returns screen coordinates. For example, x 200 with cameraX 150 gives 50.
     */
    public final int getScore() {
        return x - GameWorld.cameraX;
    }

    public final int getLevel() {
        return y - GameWorld.cameraY;
    }

    /**
     * type is narrowed to a byte, so only its low 8 bits are kept.
     */
    public final byte getMode() {
        return (byte) type;
    }
}
