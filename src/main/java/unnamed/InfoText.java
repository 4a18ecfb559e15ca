package unnamed;

/**
 * Texts of the pause menu's scrolling pages.
 */
public final class InfoText {

    /**
     * The race controls as GameWorld.handleInput reads them. Down alone turns the heading back
     * toward straight down.
     */
    public static final String[] OPERATION_LINES = {
        "操作说明",
        "",
        "4键/左：向左转",
        "6键/右：向右转",
        "8键/下：回正方向",
        "2键/上/确认键：",
        "故意摔倒",
        "右软键：暂停菜单",
        "点按屏幕：",
        "向触点滑去"
    };

    public static final String[] CREDIT_LINES = {
        "滑雪游戏",
        "",
        "制作",
        "滑雪游戏制作组",
        "",
        "程序",
        "程序组",
        "",
        "美术",
        "美术组",
        "",
        "音乐",
        "音乐组",
        "",
        "感谢您的游玩"
    };
}
