package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Store touch events and hitbox for buttons.
 */

public final class TouchInput {
    /**
     * Horizontal coordinates of the touch start and the current touch.
     */
    private static int startX, currentX;
    /**
     * Vertical coordinates of the touch start and the current touch.
     */
    private static int startY, currentY;
    /**
     * Status of touch.
     */
    private static boolean touched, active;

    /**
     * Return true if the last touch start is in the specified circle; the touch
     * is consumed on a hit.
     */
    public static boolean hitButton(int cx, int cy, int radius, int margin) {
        // The touched flag is set only by beginTouch and is cleared on a hit, so one press
        // triggers at most one button.
        if (touched && Geometry.isInCircle(startX, startY, cx, cy, radius, margin)) {
            touched = false;
            return true;
        }
        return false;
    }

    /**
     * Return true if the last touch start is in the area given by four corner
     * points.
     */
    public static boolean hitArea(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        // Unlike the other hit tests, this neither requires nor consumes the touched flag. It
        // keeps answering for the last start point even after release.
        if (Geometry.isOnSameSide(startX, startY, x1, y1, x2, y2, x3, y3, x4, y4)) {
            return true;
        }
        return false;
    }

    /**
     * Return true if the last touch start is in the box of the given image at the
     * given position; the touch is consumed on a hit.
     */
    public static boolean hitImageButton(int cx, int cy, Image buttonImage, int margin) {
        if (touched && Geometry.isInBox(startX, startY, cx, cy, buttonImage.getWidth(), buttonImage.getHeight(), margin)) {
            touched = false;
            return true;
        }
        return false;
    }

    /**
     * Return true if the current touch is swiped in the given direction.
     */
    public static boolean isSwipe(int direction) {
        if (!active) {
            return false;
        }
        // Direction codes are 1 up, 2 down, 4 left and 8 right. The diagonals are sums: 5 up-left,
        // 9 up-right, 6 down-left, 10 down-right. Any movement of one pixel counts, since there is
        // no threshold.
        switch (direction) {
            case 1:
                return startY > currentY;
            case 2:
                return startY < currentY;
            case 10:
                return (startX < currentX) && (startY < currentY);
            case 9:
                return (startY > currentY) && (startX < currentX);
            case 6:
                return (startY < currentY) && (startX > currentX);
            case 5:
                return (startX > currentX) && (startY > currentY);
            case 8:
                return startX < currentX;
            case 4:
                return startX > currentX;
            default:
                return false;
        }
    }

    /**
     * Store input coordinates.
     */
    public static void beginTouch(int startX, int startY) {
        touched = true;
        active = true;
        TouchInput.startX = startX;
        // The current point is reset to the start, so a swipe test before the first move sees no
        // direction.
        currentX = startX;
        TouchInput.startY = startY;
        currentY = startY;
    }

    /**
     * Update fields with input.
     */
    public static void moveTouch(int currentX, int currentY) {
        active = true;
        TouchInput.currentX = currentX;
        TouchInput.currentY = currentY;
    }

    /**
     * End touch and dismiss it.
     */
    public static void endTouch(int currentX, int currentY) {
        // The end coordinates are ignored. The touched flag stays set, so a hit test after release
        // still sees the press.
        active = false;
    }

    /**
     * Return if screen is touched.
     */
    public static boolean isActive() {
        return active;
    }

    /**
     * Return horizontal coordinate of touched position.
     */
    public static int getCurrentX() {
        return currentX;
    }

    /**
     * Return vertical coordinate of touched position.
     */
    public static int getCurrentY() {
        return currentY;
    }
}
