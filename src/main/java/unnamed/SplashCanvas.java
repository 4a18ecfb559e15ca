/*
 * Shows a timed logo animation on a full-screen canvas, then gives the display back to a parent
 * canvas. The constructor loads the images, creates an MP3 jingle player, makes this canvas
 * current and starts a thread. That thread's run loop steps through the script rows, repainting
 * each row and sleeping for its delay. paint reads the static frameIndex and the flags that run
 * updates. When the rows run out, run pauses for one second, switches to the parent, sets exited
 * and drops the images.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class SplashCanvas extends Canvas implements Runnable {
    private int width;
    private int height;
    private MIDlet midlet;
    private Canvas parent;
    /**
     * These flags are static, so their values outlive the instance, and the constructor does not
     * reset them; run's loop only starts while running is still true.
     */
    private static boolean exited = false;
    private static boolean running = true;
    private static boolean animationDone = false;
    private static boolean loading = true;
    private static boolean acceptingKeys = true;
    /**
     * Values 1 to 6 select a layout; the constructor fixes it at 4, the 240 x 320 layout.
     */
    private static int screenSize = 0;
    private int yTop = 0;
    private int yMid = 0;
    private int yBottom = 0;
    /**
     * Per-image delay in ms for the 128-wide layouts, which show logoFrames 1 to 5, one per paint,
     * instead of the script.
     */
    private int logoDelay = 1500;
    private int keyLeft = -6;
    private int keyRight = -7;
    private volatile Thread thread;
    /**
     * Timestamp of the previous row, 0 before the first row; used to pad rows shorter than
     * frameMillis.
     */
    private long lastFrameTime = 0L;
    private static int frameMillis = 40;
    private Image imgTop = null;
    private Image imgRight = null;
    private int offsetY;
    private Image imgBackground = null;
    private Image[] logoFrames;
    private static int frameIndex = 0;
    /**
     * Centre x of the three bands for the 176-wide layouts; loadImages overwrites these for
     * layouts 4 and 5.
     */
    private int[] bandX = {35, 88, 140};
    /**
     * Row y values, added to offsetY: in the 240 x 320 layout, steps[0] (30) puts a band centre at
     * 185 and steps[6] (2) puts it at 157.
     */
    private int[] steps = {30, 14, 5, 1, -3, -2, 2};
    /**
     * These selectors are read only when a band's image is 5: types[0] draws imgTop, types[1]
     * draws logoFrames[5], types[2] draws imgRight, and types[3] draws nothing.
     */
    private int[] types = {18, 15, -2, 0};
    // Each row: three (image, y) pairs for the bands, then the frame delay in milliseconds.
    private int[][] script = {{2, this.steps[6], 0, this.steps[6], 1, this.steps[6], 500}, {2, this.steps[2], 0, this.steps[2], 1, this.steps[2], this.frameMillis}, {2, this.steps[1], 0, this.steps[1], 1, this.steps[1], this.frameMillis}, {2, this.steps[0], 0, this.steps[0], 1, this.steps[0], this.frameMillis, 2}, {-1, this.types[0], -1, this.types[0], -1, this.types[0], this.frameMillis}, {-1, this.types[0], 5, this.types[0], -1, this.types[0], this.frameMillis}, {-1, this.types[0], 5, this.types[1], -1, this.types[0], this.frameMillis}, {-1, this.types[0], 5, this.types[2], -1, this.types[0], this.frameMillis}, {-1, this.types[0], 5, this.types[3], -1, this.types[0], this.frameMillis}, {-1, this.types[0], 5, this.types[0], -1, this.types[0], this.frameMillis}, {-1, this.types[0], 5, this.types[1], 5, this.types[0], this.frameMillis, 1}, {-1, this.types[0], 5, this.types[2], 5, this.types[1], this.frameMillis}, {5, this.types[0], 5, this.types[3], 5, this.types[2], this.frameMillis}, {5, this.types[1], 5, this.types[0], 5, this.types[3], this.frameMillis}, {5, this.types[2], 5, this.types[1], 5, this.types[0], this.frameMillis}, {5, this.types[3], 5, this.types[2], 5, this.types[1], this.frameMillis}, {5, this.types[0], 5, this.types[3], 5, this.types[2], this.frameMillis}, {5, this.types[1], 5, this.types[0], 5, this.types[3], this.frameMillis}, {5, this.types[2], 2, this.steps[0], 5, this.types[0], this.frameMillis}, {5, this.types[3], 2, this.steps[1], 5, this.types[1], this.frameMillis}, {5, this.types[0], 2, this.steps[2], 5, this.types[2], this.frameMillis}, {5, this.types[1], 2, this.steps[3], 5, this.types[3], this.frameMillis}, {5, this.types[2], 2, this.steps[4], 5, this.types[0], this.frameMillis}, {5, this.types[3], 2, this.steps[5], 5, this.types[1], this.frameMillis}, {3, this.steps[0], 2, this.steps[6], 5, this.types[2], this.frameMillis}, {3, this.steps[1], 2, this.steps[6], 5, this.types[3], this.frameMillis}, {3, this.steps[2], 2, this.steps[6], 5, this.types[0], this.frameMillis}, {3, this.steps[3], 2, this.steps[6], 5, this.types[1], this.frameMillis}, {3, this.steps[4], 2, this.steps[6], 5, this.types[2], this.frameMillis}, {3, this.steps[5], 2, this.steps[6], 5, this.types[3], this.frameMillis}, {4, this.steps[0], 2, this.steps[6], 3, this.steps[6], this.frameMillis}, {4, this.steps[1], 2, this.steps[6], 3, this.steps[6], this.frameMillis}, {4, this.steps[2], 2, this.steps[6], 3, this.steps[6], this.frameMillis}, {4, this.steps[6], 2, this.steps[6], 3, this.steps[6], 1000}};
    /**
     * Next logo frame for the 128-wide layouts; it starts at 1, and the sequence ends after frame
     * 5.
     */
    private int logoIndex = 1;

    public SplashCanvas(MIDlet midlet, Canvas parent, int soon) {
        setFullScreenMode(true);
        // This assignment fixes layout 4, so width and height become 240 and 320.
        screenSize = 4;
        this.midlet = midlet;
        this.parent = parent;
        getWidth();
        getHeight();
        if (screenSize == 1) {
            this.width = 128;
            this.height = 128;
        } else if (screenSize == 2) {
            this.width = 128;
            this.height = 160;
        } else if (screenSize == 3) {
            this.width = 176;
            this.height = 208;
        } else if (screenSize == 4) {
            this.width = 240;
            this.height = 320;
        } else if (screenSize == 5) {
            this.width = 208;
            this.height = 208;
        } else if (screenSize == 6) {
            this.width = 176;
            this.height = 220;
        }
        loadImages();
        // Only creates the MP3 player; run starts it on the first row when sound is on.
        MusicManager.player.playMp3("/image/logo/sound1.mp3", 60);
        Display.getDisplay(this.midlet).setCurrent(this);
        this.thread = new Thread(this);
        this.thread.start();
    }

    @Override
    public final void keyPressed(int keyCode) {
        System.out.println("123124152523231");
        // Only the first keyLeft or keyRight press is handled: it sets running to true and turns
        // acceptingKeys off, and the animation keeps playing.
        if (acceptingKeys) {
            if (keyCode == this.keyLeft) {
                running = true;
                acceptingKeys = false;
            } else if (keyCode == this.keyRight) {
                running = true;
                acceptingKeys = false;
            }
        }
    }

    @Override
    public final void keyReleased(int keyCode) {
    }

    @Override
    public final void paint(Graphics g) {
        // Clears to black on every paint; while loading is still true, the screen is filled white
        // instead and nothing else is drawn.
        g.setClip(0, 0, this.width, this.height);
        g.setColor(0);
        g.fillRect(0, 0, this.width, this.height);
        if (loading) {
            g.setColor(16777215);
            g.fillRect(0, 0, this.width, this.height);
            return;
        }
        if (running) {
            // The 128-wide layouts draw one centred logoFrames image per paint and end the
            // animation once logoIndex passes 5.
            if (screenSize == 1 || screenSize == 2) {
                g.drawImage(this.logoFrames[this.logoIndex], (this.width - this.logoFrames[this.logoIndex].getWidth()) / 2, (this.height - this.logoFrames[this.logoIndex].getHeight()) / 2, 0);
                this.logoIndex++;
                if (this.logoIndex > 5) {
                    running = false;
                    animationDone = true;
                    repaint();
                    serviceRepaints();
                    return;
                }
                return;
            }
            if (screenSize == 3 || screenSize == 4 || screenSize == 5 || screenSize == 6) {
                g.setClip(0, 0, g.getClipWidth(), g.getClipHeight());
                g.setColor(0);
                g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
                g.drawImage(this.imgBackground, (this.width - this.imgBackground.getWidth()) / 2, (this.height - this.imgBackground.getHeight()) / 2, 0);
                for (int i = 0; i < 3; i++) {
                    // Band i reads its image from column 2i and its y or selector from column
                    // 2i+1; image -1 leaves the band empty.
                    if (this.script[frameIndex][i << 1] != -1) {
                        int x = this.bandX[i];
                        // Images 3 and 4 are drawn at the first and third band's x, whichever band
                        // column holds them. In row 31 of the 240 x 320 layout, image 4 in band 0
                        // lands at x 171 and image 3 in band 2 lands at x 68.
                        if (this.script[frameIndex][i << 1] == 3) {
                            x = this.bandX[0];
                        } else if (this.script[frameIndex][i << 1] == 4) {
                            x = this.bandX[2];
                        }
                        if (this.script[frameIndex][i << 1] == 5) {
                            // imgTop and imgRight are drawn one pixel further left in bands 1 and
                            // 2; anchor 17 is HCENTER|TOP.
                            int[] adjustment = {0, -1, -1};
                            if (this.script[frameIndex][(i << 1) + 1] == this.types[0]) {
                                g.drawImage(this.imgTop, x + adjustment[i], this.yTop, 17);
                            } else if (this.script[frameIndex][(i << 1) + 1] == this.types[1]) {
                                // types[1] draws logoFrames[5] centred at yMid; types[3] matches
                                // no branch and draws nothing.
                                g.drawImage(this.logoFrames[this.script[frameIndex][i << 1]], x, this.yMid, 3);
                            } else if (this.script[frameIndex][(i << 1) + 1] == this.types[2]) {
                                g.drawImage(this.imgRight, x + adjustment[i], this.yBottom, 17);
                            }
                        } else {
                            // Anchor 3 is HCENTER|VCENTER. In the 240 x 320 layout, row 0 draws
                            // logoFrames 2, 0 and 1 centred at (68, 157), (120, 157) and (171,
                            // 157).
                            g.drawImage(this.logoFrames[this.script[frameIndex][i << 1]], x, this.script[frameIndex][(i << 1) + 1] + this.offsetY, 3);
                        }
                    }
                }
                return;
            }
            return;
        }
        // After the last row the screen stays black; releaseImages may already have dropped the
        // images, and this branch reads none of them.
        if (animationDone) {
            g.setColor(0);
            g.fillRect(0, 0, this.width, this.height);
        }
    }

    private synchronized void stopThread() {
        if (this.thread != null) {
            this.thread = null;
        }
    }

    @Override
    public final void run() {
        try {
            if (loading) {
                loading = false;
            }
            while (running) {
                // Audio is started or stopped on the first row only. It plays only when
                // MusicManager.soundOn is true.
                if (frameIndex == 0) {
                    if (MusicManager.soundOn) {
                        // resume also sets the player's loop count to 0, so the jingle plays once
                        // and is not restarted.
                        MusicManager.player.resume(60, 0);
                    } else {
                        MusicManager.player.stop();
                    }
                }
                repaint();
                serviceRepaints();
                // Each row holds its frame for its own delay: 500 ms for row 0, 1000 ms for the
                // last of the 34 rows and 40 ms for the rest. The 128-wide layouts use logoDelay
                // instead.
                if (screenSize == 1 || screenSize == 2) {
                    Thread.sleep(this.logoDelay);
                } else {
                    Thread.sleep(this.script[frameIndex][6]);
                }
                frameIndex++;
                // Tops up the time since the previous row's timestamp to at least frameMillis (40
                // ms); the first row skips this because lastFrameTime is still 0.
                if (this.lastFrameTime != 0) {
                    long delta = System.currentTimeMillis() - this.lastFrameTime;
                    if (delta < frameMillis) {
                        Thread.sleep(frameMillis - delta);
                    }
                }
                this.lastFrameTime = System.currentTimeMillis();
                System.out.println(new StringBuffer().append("index=").append(frameIndex).toString());
                // Past the last row the loop ends: running set to false fails the while test, and
                // the final repaint draws the black animationDone screen.
                if (frameIndex >= this.script.length) {
                    running = false;
                    animationDone = true;
                    repaint();
                    serviceRepaints();
                }
            }
        } catch (Exception e) {
            // Any exception, including an interrupted sleep, ends the loop early but still runs
            // the finally block and hands over the display.
            e.printStackTrace();
        } finally {
            stopThread();
            // Without a parent the display is not switched, exited stays false and the images are
            // kept.
            if (this.parent != null) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception e2) {
                }
                Display.getDisplay(this.midlet).setCurrent(this.parent);
                exited = true;
                releaseImages();
            }
        }
    }

    /**
     * True once run has switched the display back to the parent canvas.
     */
    public static boolean isExited() {
        return exited;
    }

    /**
     * Loads logo0 to logo5 into logoFrames plus the three extra images, then sets the band
     * positions for layouts 3 to 6; layouts 1 and 2 keep the field defaults.
     */
    private void loadImages() {
        try {
            this.logoFrames = new Image[6];
            for (int i = 0; i < 6; i++) {
                this.logoFrames[i] = Image.createImage(new StringBuffer().append("/image/logo/logo").append(i).append(".png").toString());
            }
            this.imgTop = Image.createImage("/image/logo/logo51.png");
            this.imgRight = Image.createImage("/image/logo/logo52.png");
            this.imgBackground = Image.createImage("/image/logo/bg.png");
            if (screenSize != 1) {
                if (screenSize != 2) {
                    if (screenSize == 3) {
                        // offsetY equals yMid in every layout, so a row y of 0 puts a band at the
                        // same height as the types[1] image.
                        this.yTop = 73;
                        this.yMid = 100;
                        this.yBottom = 72;
                        this.offsetY = 100;
                        this.bandX[0] = 35;
                        this.bandX[1] = 88;
                        this.bandX[2] = 140;
                    } else if (screenSize == 4) {
                        this.yTop = 128;
                        this.yMid = 155;
                        this.yBottom = 127;
                        this.offsetY = 155;
                        this.bandX[0] = 68;
                        this.bandX[1] = 120;
                        this.bandX[2] = 171;
                    } else if (screenSize == 5) {
                        this.yTop = 73;
                        this.yMid = 100;
                        this.yBottom = 72;
                        this.offsetY = 100;
                        this.bandX[0] = 50;
                        this.bandX[1] = 102;
                        this.bandX[2] = 153;
                    } else if (screenSize == 6) {
                        this.yTop = 73;
                        this.yMid = 100;
                        this.yBottom = 72;
                        this.offsetY = 100;
                        this.bandX[0] = 35;
                        this.bandX[1] = 88;
                        this.bandX[2] = 140;
                    }
                }
            }
        } catch (Exception e) {
            // A failed load stops at that image, leaving the later images null and the positions
            // unset.
            System.out.println("there is a error when init");
        }
    }

    private void releaseImages() {
        this.imgBackground = null;
        this.logoFrames = null;
        this.imgTop = null;
        this.imgRight = null;
    }
}
