/*
 * Tree obstacle that makes the skier jump. onHit checks the skier's mode, active flag and position
 * against a fixed box, starts the burst once and calls player.jump(). draw plays the two-frame
 * burst over six draws and then holds the burst frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SnowTree extends Drawable {
    public SpriteSheet treeSprite;
    private SpriteSheet burstSprite;
    int posX;
    /**
     * 0 intact, 1 bursting, 2 burst.
     */
    private int stage;
    private int frame;
    private int framesPerStep;
    private int hitMinX;
    private int hitMaxX;
    private int hitMinY;
    private int hitMaxY;

    /**
     * x and baseY are the base centre. The hit box is 30 px wide and reaches 20 px above the
     * base.
     */
    public SnowTree(ImageCache cache, int x, int baseY) {
        this.posX = x;
        this.y = baseY;
        Image treeImage = cache.getImage("/game/snowTree.png");
        Image burstImage = cache.getImage("/game/snowBurst.png");
        this.treeSprite = new SpriteSheet(treeImage, 2, treeImage.getWidth() / 2, treeImage.getHeight());
        this.burstSprite = new SpriteSheet(burstImage, 2, burstImage.getWidth() / 2, burstImage.getHeight());
        this.stage = 0;
        this.frame = 0;
        this.framesPerStep = 3;
        this.hitMinX = this.posX - 15;
        this.hitMaxX = this.posX + 15;
        this.hitMinY = this.y - 20;
        this.hitMaxY = this.y;
    }

    @Override
    public final void draw(Graphics g) {
        switch (this.stage) {
            case 0:
                // Anchor 33 (HCENTER|BOTTOM) puts the tree's base centre at posX and y after the
                // camera offset is subtracted.
                this.treeSprite.drawFrame(g, 0, this.posX - GameWorld.cameraX, this.y - GameWorld.cameraY, 33);
                return;
            case 1:
                this.treeSprite.drawFrame(g, this.frame / this.framesPerStep, this.posX - GameWorld.cameraX, this.y - GameWorld.cameraY, 33);
                this.burstSprite.drawFrame(g, this.frame / this.framesPerStep, this.posX - GameWorld.cameraX, this.y - GameWorld.cameraY, 33);
                // Stage 1 lasts six draws: frame / 3 gives sprite frame 0 for frames 0-2 and 1 for
                // frames 3-5, then stage 2 keeps frame 1.
                if (this.frame < (2 * this.framesPerStep) - 1) {
                    this.frame++;
                    return;
                } else {
                    this.stage = 2;
                    return;
                }
            case 2:
                this.treeSprite.drawFrame(g, 1, this.posX - GameWorld.cameraX, this.y - GameWorld.cameraY, 33);
                return;
            default:
                return;
        }
    }

    public final void onHit(Skier player) {
        // Skips the skier while its mode is 2 or 3 or active is set. The burst starts only once,
        // but jump() runs on every qualifying call while the skier stays inside the box.
        if (player.mode != 2 && player.mode != 3 && !player.active && player.x > this.hitMinX && player.x < this.hitMaxX && player.y > this.hitMinY && player.y < this.hitMaxY) {
            if (this.stage == 0) {
                this.stage = 1;
            }
            player.jump();
        }
    }
}
