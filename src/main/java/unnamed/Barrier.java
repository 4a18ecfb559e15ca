package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fence on the map: type 0 is a horizontal fence, type 1 a vertical one.
 */
public final class Barrier extends GameObject {

    /**
     * As for MudTile type 14, minX and maxX hold the x range and minY and maxY the y range,
     * all taken from the image. For example, a type 0 fence (64x16) at x 150, y 1250 covers x 151
     * to 214 and y 1251 to 1266.
     */
    public Barrier(ImageCache assets, int x, int y, int type) {
        super(x, y, type);
        this.image = assets.getImage(new StringBuffer().append("/game/barrier").append(type).append(".png").toString());
        this.boundsLeft = this.image.getWidth();
        this.boundsTop = this.image.getHeight();
        this.minX = this.x;
        this.maxX = this.x + this.image.getWidth();
        this.minY = this.y;
        this.maxY = this.y + this.image.getHeight();
    }

    /**
     * Return true if the skier runs into this fence. Skiers that are crashing, jumping or being
     * reset (every mode but 0) pass through.
     */
    public final boolean hitBy(Skier skier) {
        if (skier.mode != 0) {
            return false;
        }
        // Left and top edges are exclusive; right and bottom edges are inclusive.
        if (skier.x <= this.minX) {
            return false;
        }
        if (skier.x > this.maxX) {
            return false;
        }
        if (skier.y <= this.minY) {
            return false;
        }
        if (skier.y > this.maxY) {
            return false;
        }
        return true;
    }

    public final void paint(Graphics graphics) {
        // Subtracting the camera converts map coordinates to screen coordinates.
        graphics.drawImage(this.image, this.x - GameWorld.cameraX, this.y - GameWorld.cameraY, 20);
    }
}
