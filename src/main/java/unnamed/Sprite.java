/*
 * Base for placed objects with a world position, an image, a layer and a hit box, which subclasses
 * test through accepts; isOffScreen compares the image rectangle with the 176x220 view shifted by
 * the GameWorld camera.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class Sprite {

    /** 世界坐标X. */
    public int posX;
    /** 世界坐标Y. */
    public int posY;
    /** 已加载的图像. */
    public Image image;
    /** 渲染图层索引. */
    public int layer;
    /** 命中区域左边界. */
    public int minX;
    /** 命中区域右边界. */
    public int maxX;
    /** 命中区域上边界. */
    public int minY;
    /** 命中区域下边界. */
    public int maxY;

    /**
     * 构造函数：设置坐标和层索引。
     * @param x 世界X坐标
     * @param y 世界Y坐标
     * @param layer 渲染层索引
     */
    public Sprite(int x, int y, int layer) {
        posX = x;
        posY = y;
        this.layer = layer;
    }

    /**
     * 判断此精灵是否接受指定实体进行碰撞检测。
     */
    public abstract boolean accepts(Skier entity);

    /**
     * 检查精灵是否在可视范围外。
     * @return 如果在屏幕外返回true
     */
    public final boolean isOffScreen() {
        // image must be set before this is called. Worked case: posX 100, cameraX 300 and width 40
        // give 100 - 300 + 40 = -160, so the sprite is left of the screen; a left edge exactly at
        // 176 still counts as on screen.
        if ((posX - GameWorld.cameraX) + image.getWidth() < 0) {
            return true;
        }
        if (posX - GameWorld.cameraX > 176) {
            return true;
        }
        if ((posY - GameWorld.cameraY) + image.getHeight() < 0) {
            return true;
        }
        if (posY - GameWorld.cameraY > 220) {
            return true;
        }
        return false;
    }
}
