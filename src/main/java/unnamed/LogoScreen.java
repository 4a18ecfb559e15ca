/*
 * Title screen that shows the game logo over black and waits for one of four inputs. Each input
 * stores the sound choice in MusicManager and replaces the scene with a new LoadingScreen.
 */
package unnamed;

import bin.client.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LogoScreen extends UiScreen {

    private Image logoImage;
    private Image buttonImage;

    //Constructor
    public LogoScreen() {
        loadImages();
    }

    /**
     * Fills the whole 240x320 screen, centres the logo with anchor 3 (HCENTER|VCENTER) and hangs
     * the button image from the bottom edge with anchor 33 (HCENTER|BOTTOM).
     */
    public final void paintContent(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xFFFFFFF);
        g.drawImage(logoImage, 120, 160, 3);
        g.drawImage(buttonImage, 120, 320, 33);


    }

    /**
     * Any of these releases or button hits leaves for LoadingScreen. Mask 49152 and button 17
     * turn the sound on; the other two leave it off.
     */
    public final void update() {
        if (InputState.release(49152)) {
            MusicManager.soundOn = true;
            GameCanvas.setScene(new LoadingScreen());
        }
        if (InputState.release(65536)) {
            MusicManager.soundOn = false;
            GameCanvas.setScene(new LoadingScreen());
        }
        if (isButtonHit(17)) {
            MusicManager.soundOn = true;
            GameCanvas.setScene(new LoadingScreen());
        }
        if (isButtonHit(18)) {
            MusicManager.soundOn = false;
            GameCanvas.setScene(new LoadingScreen());
        }

    }

    public final void setPhase(int f) {
    }

    /**
     * Runs the superclass step first, then takes both images from the inherited assets cache. The
     * constructor calls this, so both images are requested before the first paint.
     */
    public final void loadImages() {
        super.loadImages();
        logoImage = assets.getImage("/logo/gameLogo.png");
        buttonImage = assets.getImage("/logo/button.png");
    }
}
