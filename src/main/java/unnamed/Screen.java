package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scene of bin.client.GameCanvas: drawn and updated once per frame. loadBackground runs on the
 * loader thread of bin.client.LoadingScreen before the scene is shown.
 */
public abstract class Screen {

    public abstract void draw(Graphics g);

    public abstract void update();

    public abstract void loadBackground();
}
