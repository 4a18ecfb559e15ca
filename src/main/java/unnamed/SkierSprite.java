/*
 * Computer-controlled skier that follows a list of waypoints. The constructor loads its animation
 * and a two-frame snow spray sheet; steer is then called with the waypoint array, picks a heading
 * band from the offset to the current point, calls turnRight or turnLeft, and advances targetIndex
 * when the skier comes close.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SkierSprite extends Skier {

    /** 当前目标点索引. */
    private int targetIndex;

    public SkierSprite(LoaderHolder holder, int x, int y, int level) {
        super(AnimationLoader.load("/anu/skee2.anu", false, holder), x, y, level);
        // Skier.draw shows the snow spray from sprite on sharp turns, as for the player.
        Image img = holder.loader.getImage("/game/snowFlake.png");
        // Two frames side by side, each half the image width.
        sprite = new SpriteSheet(img, 2, img.getWidth() / 2, img.getHeight());
    }

    /**
     * 追踪目标：向目标位置方向移动。
     * 根据角度差调整转向，接近目标时推进下一个追踪目标。
     * @param targets 目标位置数组[targetCount][2]
     */
    public final void steer(int[][] targets) {
        if (frozen) {
            return;
        }

        // 标志位未设置时添加随机偏移
        int offset = 0;
        if (!Geometry.flags[2]) {
            // nextInt can be negative, so the offset is -2..2, and the same value is added to both
            // axes.
            offset = Geometry.random.nextInt() % 3;
        }
        int targetX = targets[targetIndex][0] + offset;
        int targetY = targets[targetIndex][1] + offset;

        int dx = targetX - x;
        int dy = targetY - y;

        // When the target is level with the skier or above it, the skier just turns toward its
        // side, and dx of 0 counts as right.
        if (dy <= 0) {
            if (dx >= 0) {
                turnRight();
            }
            if (dx < 0) {
                turnLeft();
            }
        } else {
            // dy is at least 1 here, and ratio is dx/dy in hundredths; for example, dx 60 and dy
            // 40 give 150, which is not above 150 but is above 75, so threshold is 2.
            int ratio = (dx * 100) / dy;

            int threshold = 0;
            if (ratio > 400) {
                threshold = 5;
            } else if (ratio > 150) {
                threshold = 3;
            } else if (ratio > 75) {
                threshold = 2;
            } else if (ratio > 25) {
                threshold = 1;
            } else if (ratio > -25) {
                threshold = 0;
            } else if (ratio > -75) {
                threshold = -1;
            } else if (ratio > -150) {
                threshold = -2;
            } else if (ratio > -400) {
                threshold = -3;
            } else {
                threshold = -5;
            }

            // A turn happens only when heading is more than 1 away from threshold: with threshold
            // 2 and heading 0, 2 > 1 gives turnRight, while heading 1 gives no turn.
            if (threshold > heading + 1) {
                turnRight();
            }
            if (threshold < heading - 1) {
                turnLeft();
            }
        }

        // 达到目标后前进到下一个; the last target stays.
        if (Math.abs(dx) < 60 && Math.abs(dy) < 60 && targetIndex < targets.length - 1) {
            targetIndex++;
        }
    }
}
