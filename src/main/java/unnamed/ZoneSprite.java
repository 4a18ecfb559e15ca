/*
 * Sprite whose accepts test reports whether a skier in mode 0 stands inside its hit box.
 */
package unnamed;

public final class ZoneSprite extends Sprite {

    public ZoneSprite(int x, int y, int layer) {
        super(x, y, layer);
    }

    /**
     * 判断是否接受指定实体进行区域检测。
     * 要求实体state为0，且位置在包围盒内。
     */
    public final boolean accepts(Skier entity) {
        if (entity.mode != 0) {
            return false;
        }
        if (entity.mode == 2) {
            return false;
        }
        // The box is open at the low edges and closed at the high ones: with minX 10 and maxX 20,
        // x 10 is rejected and x 20 is accepted.
        if (entity.x <= minX) {
            return false;
        }
        if (entity.x > maxX) {
            return false;
        }
        if (entity.y <= minY) {
            return false;
        }
        if (entity.y > maxY) {
            return false;
        }
        return true;
    }
}
