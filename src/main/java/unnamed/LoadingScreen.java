package unnamed;

import bin.client.ClientMIDlet;
import bin.client.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Show the splash and then load the menu scene.
 */
public final class LoadingScreen extends UiScreen {

    public static SplashCanvas menu;


    public final void paintContent(Graphics graphics) {
        // Clears the whole 240x320 screen to black.
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, 240, 320);
    }

    /**
     * Create {@link #menu} on first use and switch to {@link TitleScreen} once the
     * splash has exited.
     */
    public final void update() {
        if (menu == null) {
            // Kept in a static field, so the splash is created once even if a new LoadingScreen is
            // made.
            menu = new SplashCanvas(ClientMIDlet.instance, ClientMIDlet.gameCanvas, 4);
        }
        // Polled on every update until the scene changes.
        if (SplashCanvas.isExited()) {
            GameCanvas.setScene(new TitleScreen());
        }
    }

    /**
     * Phase changes are ignored.
     */
    public final void setPhase(int phase) {
    }

    /**
     * No image in this scene.
     */
    public final void loadImages() {
    }

}
