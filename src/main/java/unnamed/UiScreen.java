package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * UI base class
 */
public class UiScreen extends Screen {

    /**
     * Images of the soft key buttons.
     */
    private Image okIcon, backIcon, buyIcon, enterIcon, startIcon, menuIcon;
    /**
     * Image of the chosen entry of the open/close switch.
     */
    public Image chosenMenuImage;
    /**
     * Image of an entry of the open/close switch that is not chosen.
     */
    public Image unchosenMenuImage;
    private Image openCloseIcon;
    public Image okCancelIcon;
    /**
     * Background image
     */
    public Image background;
    /**
     * Lock icon.
     */
    public Image lockIcon;
    /**
     * Phase of current screen.
     */
    protected int phase;
    /**
     * Frame counter for UI animation and timed UI events.
     */
    protected int elapsed = 0;
    /**
     * Subclasses use this as a step count, not only as a lane count. ResultScreen slides each row
     * over this many steps.
     */
    protected int laneCount = 4;
    protected int scrollX = 0;
    protected int scrollY = 0;
    protected int exitTarget;
    protected int pressTimer = 0;
    protected int cursor;
    protected int speed;
    public boolean selected;
    /**
     * Loader of the screen's images.
     */
    public ImageCache assets;

    public void paintContent(Graphics graphics) {
    }

    public final void draw(Graphics graphics) {
        paintContent(graphics);
    }

    public final void loadBackground() {
        loadImages();
    }

    /**
     * Paint the background image.
     */
    public void paintBackground(Graphics graphics) {
        // Anchor 20 is TOP|LEFT, so the image starts at the screen's top-left corner.
        graphics.drawImage(this.background, 0, 0, 20);
    }

    /**
     * Paint buttons and up-down menu button.
     */
    public final void paintOverlay(Graphics graphics) {
        // The OK key is drawn at the bottom-left and the back key at the bottom-right.
        drawButton(graphics, 11);
        drawButton(graphics, 13);

        // Both unchosen entries are drawn, the upper one bottom-anchored just above y 160 and the
        // lower one top-anchored just below it. Then the chosen image covers the upper entry when
        // the sound is on and the lower one otherwise. For example, a chosen image 60 high gives an
        // offset of 10, so the entries meet 150 and 170.
        int offset = chosenMenuImage.getHeight() / 6;
        graphics.drawImage(unchosenMenuImage, 120, 160 - offset, 33);
        graphics.drawImage(unchosenMenuImage, 120, 160 + offset, 17);
        if (MusicManager.soundOn) {
            graphics.drawImage(chosenMenuImage, 120, 160 - offset, 33);
        } else {
            graphics.drawImage(chosenMenuImage, 120, 160 + offset, 17);
        }
        // Drawn last and centred (anchor 3) so the label sits on top of both entries.
        graphics.drawImage(openCloseIcon, 120, 160, 3);
    }

    /**
     * Draw button according to the given index.
     */
    public final void drawButton(Graphics graphics, int buttonIndex) {
        // Anchors 36, 40 and 33 pin the bottom-left, bottom-right and bottom-centre of a 240x320
        // screen. Indexes 17 and 18 draw text instead of an icon. Unknown indexes draw nothing.
        switch (buttonIndex) {
            case 11:
                graphics.drawImage(this.okIcon, 0, 320, 36);
                return;
            case 17:
                graphics.drawString("是", 0, 320, 36);
                return;
            case 12:
                graphics.drawImage(this.enterIcon, 0, 320, 36);
                return;
            case 13:
                graphics.drawImage(this.backIcon, 240, 320, 40);
                return;
            case 18:
                graphics.drawString("否", 240, 320, 40);
                return;
            case 14:
                graphics.drawImage(this.buyIcon, 0, 320, 36);
                return;
            case 15:
                graphics.drawImage(this.startIcon, 120, 320, 33);
                return;
            case 16:
                graphics.drawImage(this.menuIcon, 240, 320, 40);
                return;
            default:
                return;
        }
    }

    /**
     * Return true if the button with the given index was hit.
     */
    public final boolean isButtonHit(int buttonIndex) {
        // Each case must use the same position and anchor as drawButton so the hitbox lies over
        // the painted key. Indexes 17 and 18 reuse the OK and back icon boxes. A hit consumes the
        // touch, so only one check per press can succeed.
        switch (buttonIndex) {
            case 11:
                return TouchInput.hitImageButton(0, 320, this.okIcon, 36);
            case 17:
                return TouchInput.hitImageButton(0, 320, this.okIcon, 36);
            case 12:
                return TouchInput.hitImageButton(0, 320, this.enterIcon, 36);
            case 13:
                return TouchInput.hitImageButton(240, 320, this.backIcon, 40);
            case 18:
                return TouchInput.hitImageButton(240, 320, this.backIcon, 40);
            case 14:
                return TouchInput.hitImageButton(0, 320, this.buyIcon, 36);
            case 15:
                return TouchInput.hitImageButton(120, 320, this.startIcon, 33);
            case 16:
                return TouchInput.hitImageButton(240, 320, this.menuIcon, 40);
            default:
                return false;
        }
    }

    /**
     * Set phase for current screen
     */
    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void update() {
    }

    /**
     * Load and set the UI images.
     */
    public void loadImages() {
        // A new cache is created on each call. Subclasses must call this before using assets.
        this.assets = new ImageCache();
        this.background = this.assets.getImage("/UI/bg.png");
        this.lockIcon = this.assets.getImage("/UI/lock.png");
        this.enterIcon = this.assets.getImage("/UI/iconEnter.png");
        this.okIcon = this.assets.getImage("/UI/iconOK.png");
        this.backIcon = this.assets.getImage("/UI/iconBack.png");
        this.buyIcon = this.assets.getImage("/UI/iconBuy.png");
        this.startIcon = this.assets.getImage("/UI/iconStart.png");
        this.menuIcon = this.assets.getImage("/UI/iconMenu2.png");
        this.chosenMenuImage = this.assets.getImage("/UI/G_menuChose.png");
        this.unchosenMenuImage = this.assets.getImage("/UI/G_menuUnChose.png");
        this.openCloseIcon = this.assets.getImage("/UI/G_openClose.png");
        this.okCancelIcon = this.assets.getImage("/UI/G_okCancel.png");

    }
}
