package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Mud tile on the map.
 */
public final class MudTile extends GameObject {
    /**
     * Mud tile image to be drawn on map.
     */
    private Image mudImage;

    /**
     * Only type 14 sets an image and bounds. minX and maxX hold the x range, minY and maxY the
     * y range. For example, a tile at x 100 with a 30-pixel-wide image covers x 101 to 130.
     */
    public MudTile(ImageCache assets, int x, int y, int type) {
        super(x, y, type);
        this.mudImage = assets.getImage("/game/mud14.png");
        switch (type) {
            case 14: {
                this.image = this.mudImage;
                this.boundsLeft = this.image.getWidth();
                this.boundsTop = this.image.getHeight();
                this.minX = this.x;
                this.maxX = this.x + this.image.getWidth();
                this.minY = this.y;
                this.maxY = this.y + this.image.getHeight();
                return;
            }
        }
    }

    /**
     * Return true if the player is on this mud tile.
     */
    public final boolean hitBy(Skier player) {
        if (player.mode != 0) {
            return false;
        }
        if (player.mode == 2) {
            return false;
        }
        // Left and top edges are exclusive; right and bottom edges are inclusive.
        if (player.x <= this.minX) {
            return false;
        }
        if (player.x > this.maxX) {
            return false;
        }
        if (player.y <= this.minY) {
            return false;
        }
        if (player.y > this.maxY) {
            return false;
        }
        return true;
    }

    public final void paint(Graphics graphics) {
        // Subtracting the camera converts map coordinates to screen coordinates.
        graphics.drawImage(this.image, this.x - GameWorld.cameraX, this.y - GameWorld.cameraY, 20);
    }
}
