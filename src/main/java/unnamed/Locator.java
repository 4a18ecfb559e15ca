package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Locator implements GameState {

    /** X坐标. */
    private int x;
    /** Y坐标. */
    private int y;
    /** 翻转标识. */
    private int flip;
    /** 所属的SpriteRenderer引用. */
    AnimationPlayer sprite;

    public Locator(LoaderHolder holder, int x, int y, int flip) {
        this.x = x;
        this.y = y;
        this.flip = flip;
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
    public final int getX() {
        return x - GameWorld.cameraX;
    }

    public final int getY() {
        return y - GameWorld.cameraY;
    }

    /**
     * flip is narrowed to a byte, so only its low 8 bits are kept.
     */
    public final byte getFlip() {
        return (byte) flip;
    }
}
