/*
 * Contract for objects that report a position and type and can be updated.
 */
package unnamed;

public interface Locatable {

    /**
     * 获取X坐标。
     */
    int getX();

    /**
     * 获取Y坐标。
     */
    int getY();

    /**
     * 获取类型标识。
     */
    byte getType();

    /**
     * 更新状态。
     */
    void update();
}
