/*
 * Obstacle that the skier bursts. onHit tests the skier's position against a fixed box and moves
 * the snowman from intact to bursting. draw then plays the burst and settles on the burst frame.
 * Both sprites are drawn base-centred at world coordinates minus GameWorld's camera offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Obstacle that bursts once when the skier passes through it, and raises player.snowmanCount.
 */
public final class SnowMan extends Drawable {
    public SpriteSheet manSprite;
    private SpriteSheet burstSprite;
    int posX;
    /**
     * 0 intact, 1 bursting, 2 burst; stages only move forward.
     */
    private int stage;
    private int frame;
    private int framesPerStep;
    private int hitMinX;
    private int hitMaxX;
    private int hitMinY;
    private int hitMaxY;

    /**
     * x and baseY are the base centre. The hit box is 40 px wide and reaches 30 px above the
     * base.
     */
    public SnowMan(ImageCache cache, int x, int baseY) {
        this.posX = x;
        this.y = baseY;
        Image manImage = cache.getImage("/game/snowMan.png");
        Image burstImage = cache.getImage("/game/snowBurst.png");
        // Each sheet splits its image into two frames of equal width: draw uses frame 0 while
        // intact and frame 1 once burst.
        this.manSprite = new SpriteSheet(manImage, 2, manImage.getWidth() / 2, manImage.getHeight());
        this.burstSprite = new SpriteSheet(burstImage, 2, burstImage.getWidth() / 2, burstImage.getHeight());
        this.stage = 0;
        this.frame = 0;
        this.framesPerStep = 3;
        this.hitMinX = this.posX - 20;
        this.hitMaxX = this.posX + 20;
        this.hitMinY = this.y - 30;
        this.hitMaxY = this.y;
    }

    @Override
    public final void draw(Graphics g) {
        switch (this.stage) {
            case 0:
                // Anchor 33 is HCENTER|BOTTOM, so posX and y mark the base centre.
                this.manSprite.drawFrame(g, 0, this.posX - GameWorld.cameraX, this.y - GameWorld.cameraY, 33);
                return;
            case 1:
                this.manSprite.drawFrame(g, this.frame / this.framesPerStep, this.posX - GameWorld.cameraX, this.y - GameWorld.cameraY, 33);
                this.burstSprite.drawFrame(g, this.frame / this.framesPerStep, this.posX - GameWorld.cameraX, this.y - GameWorld.cameraY, 33);
                // frame counts draw calls, not ticks: frames 0-2 show sprite frame 0 and frames
                // 3-5 show frame 1, and the draw at frame 5 switches to stage 2.
                if (this.frame < (2 * this.framesPerStep) - 1) {
                    this.frame++;
                    return;
                } else {
                    this.stage = 2;
                    return;
                }
            case 2:
                this.manSprite.drawFrame(g, 1, this.posX - GameWorld.cameraX, this.y - GameWorld.cameraY, 33);
                return;
            default:
                return;
        }
    }

    public final void onHit(Skier player) {
        // Only the first hit counts, so player.snowmanCount rises at most once per snowman.
        if (this.stage != 0) {
            return;
        }
        // Bounds are strict: with posX 100 and y 200, a skier at (119, 199) hits, but one at (120,
        // 199) or (119, 200) does not.
        if (player.x > this.hitMinX && player.x < this.hitMaxX && player.y > this.hitMinY && player.y < this.hitMaxY) {
            this.stage = 1;
            player.snowmanCount++;
        }
    }
}
