/*
 * Plays the splash before the title: the first update creates the shared SplashCanvas, later
 * updates poll SplashCanvas.isExited and switch the scene to TitleScreen, while paintContent only
 * clears the 176x220 area to black.
 */
package unnamed;

import bin.client.ClientMIDlet;
import bin.client.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class IntroScreen extends UiScreen {

    /**
     * Static, so it outlives this screen: a later IntroScreen finds it set and creates no second
     * splash.
     */
    public static SplashCanvas dialog;

    /**
     * 绘制黑色背景。
     */
    public final void paintContent(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 176, 220);
    }

    /**
     * 首次更新时创建标志画面，标志画面完成后切换到下一个屏幕。
     */
    public final void update() {
        if (dialog == null) {
            dialog = new SplashCanvas(ClientMIDlet.instance, ClientMIDlet.gameCanvas, 6);
        }
        if (SplashCanvas.isExited()) {
            GameCanvas.setScene(new TitleScreen());
        }
    }

    public final void setState(int state) {
    }

    public final void reset() {
    }
}
