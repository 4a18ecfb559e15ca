/*
 * Skier that uses the skee.anu animation and the same two-frame snow sheet, always starting at
 * (95, 180).
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SnowFlake extends Skier {

    /**
     * 构造函数：加载动画数据和雪花帧图像。
     */
    public SnowFlake(LoaderHolder loader, int x, int y, int layer) {
        // A try/catch cannot come before super(...), so the load is wrapped in a static helper.
        super(loadSnowPath(loader), 95, 180, layer);

        // Load image
        Image raw = loader.loader.getImage("/game/snowFlake.png");
        sprite = new SpriteSheet(raw, 2, raw.getWidth() / 2, raw.getHeight());
    }

    /** 加载动画数据，失败时返回null。 */
    private static Animation loadSnowPath(LoaderHolder holder) {
        // If loading throws any Exception, the trace is printed and null is passed on to the Skier
        // constructor.
        Animation data = null;
        try {
            data = AnimationLoader.load("/anu/skee.anu", false, holder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }
}
