/*
 * Shows three wooden blocks for choosing a game mode, with a black side panel that slides in along
 * with them. loadImages stacks the blocks one image height apart around x 240 and y 160. update
 * moves each block's slides value between 0 and laneCount and handles keys and touch. paintContent
 * draws from slides, scrollY and pressTimer. On leaving, the screen sets GameProgress fields from
 * the chosen block and passes a new screen, wrapped in a LoadingScreen, to GameCanvas, or it
 * returns to MenuScreen.
 */
package unnamed;

import bin.client.GameCanvas;
import bin.client.LoadingScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Three-block menu. Phase 19 slides the blocks in, phase 6 takes input, and phase 7 slides them
 * out and then opens the next screen chosen by exitTarget.
 */
public final class SlideMenu extends UiScreen {

    private Image sideImage;
    private Image[] blockImages;
    private Image[] blockCoverImages;
    private int[] slides;
    private int[] xs;
    private int[] ys;
    private int stepX;
    private int stepY;
    private int blockCount;
    private int[] offsetsX;
    private int[][] offsets;

    public final void paintContent(Graphics graphics) {
        switch (phase) {
            case 19:
                paintBackground(graphics);
                paintScene(graphics);
                return;
            case 7:
                paintBackground(graphics);
                paintScene(graphics);
                break;
            case 6:
                paintBackground(graphics);
                // In phase 6, slides[0] has reached laneCount, so the side image is drawn at x 0.
                graphics.drawImage(sideImage,
                        (slides[0] - laneCount) * sideImage.getWidth() / laneCount, 0, 20);
                int scrollY = this.scrollY;

                for (int i = 0; i < blockCount; i++) {
                    if (i != scrollY) {
                        graphics.drawImage(blockImages[i], xs[i], ys[i], 3);
                    }
                }

                // The selected block and its cover are drawn last, raised or lowered by the
                // jumpOffsets entry at pressTimer. The cover keeps a fixed offset for each block,
                // taken from menuPositions, whose rows need two entries each.
                graphics.drawImage(blockImages[scrollY], xs[scrollY], ys[scrollY] + offsetsX[pressTimer], 3);
                graphics.drawImage(blockCoverImages[scrollY],
                        xs[scrollY] + offsets[scrollY][0],
                        ys[scrollY] + offsetsX[pressTimer] + offsets[scrollY][1], 3);
                drawButton(graphics, 12);
                drawButton(graphics, 13);
        }
    }

    private void paintScene(Graphics graphics) {
        // The side image enters from the left with the first block. At slides[0] 0 it is a full
        // width off screen, and halfway through it is half a width off.
        graphics.drawImage(sideImage,
                (slides[0] - laneCount) * sideImage.getWidth() / laneCount, 0, 20);

        for (int i = 0; i < blockCount; i++) {
            // Blocks enter from the upper right. Each step a block still has to travel adds stepX
            // to x and subtracts stepY from y, so at slides 0 a block is a full width to the right
            // of its spot.
            graphics.drawImage(blockImages[i],
                    xs[i] + (laneCount - slides[i]) * stepX,
                    ys[i] - (laneCount - slides[i]) * stepY, 3);
        }
    }

    public final void update() {
        MusicManager.updatePlayback();

        switch (phase) {
            case 19:
                // Blocks slide in one after another, then the menu becomes interactive.
                for (int i = 0; i < slides.length; i++) {
                    if (i == 0) {
                        if (slides[i] < laneCount) {
                            slides[i]++;
                        }
                    } else if (slides[i - 1] > speed && slides[i] < laneCount) {
                        slides[i]++;
                    }

                    if (slides[slides.length - 1] >= laneCount) {
                        setPhase(6);
                    }
                }
                return;
            case 6:

                if (InputState.release(2304)) {
                    // Resetting pressTimer restarts the jump of the newly selected block. Unlike
                    // in ScrollMenu, the timer then stops at the last offset instead of wrapping.
                    pressTimer = 0;
                    scrollY++;

                    if (scrollY >= blockCount) {
                        scrollY = 0;
                    }
                }

                if (InputState.release(1028)) {
                    pressTimer = 0;
                    scrollY--;

                    if (scrollY < 0) {
                        scrollY = blockCount - 1;
                    }
                }

                // All blocks are hit-tested with the size of block 0.
                int imgW = blockImages[0].getWidth();
                int imgH = blockImages[0].getHeight();
                int[] buttonX = new int[xs.length];
                int[] buttonY = new int[ys.length];

                for (int i = 0; i < buttonX.length; i++) {
                    // Blocks are drawn centred, so the top-left corner is the centre minus half
                    // the size, which matches the top-left anchor used in the hit test.
                    buttonX[i] = xs[i] - (imgW >> 1);
                    buttonY[i] = ys[i] - (imgH >> 1);
                }

                for (int i = 0; i < buttonX.length; i++) {
                    // Both tests must pass. The area test gets four points built from the block
                    // rectangle: for an 80 by 40 block at (0, 0) they are (80, 0), (0, 20), (80,
                    // 24) and (10, 40).
                    if (TouchInput.hitImageButton(buttonX[i], buttonY[i], blockImages[i], 20)
                            && TouchInput.hitArea(buttonX[i] + imgW, buttonY[i], buttonX[i],
                            buttonY[i] + imgH / 2, buttonX[i] + imgW, buttonY[i]
                                    + imgH * 3 / 5, buttonX[i] + imgW / 8, buttonY[i] + imgH)) {
                        pressTimer = 0;
                        scrollY = i;
                    }
                }

                if (isButtonHit(11)) {
                    // exitTarget carries the choice into phase 7: 10 opens the selected mode
                    // and 9 returns to MenuScreen.
                    exitTarget = 10;
                    setPhase(7);
                }

                if (isButtonHit(13)) {
                    exitTarget = 9;
                    setPhase(7);
                }

                // When several triggers fire in the same frame, the last check wins, so a release
                // of 65536 overrides a confirm from button 11.
                if (InputState.release(16384)) {
                    exitTarget = 10;
                    setPhase(7);
                }

                if (InputState.release(32768)) {
                    exitTarget = 10;
                    setPhase(7);
                }

                if (InputState.release(65536)) {
                    exitTarget = 9;
                    setPhase(7);
                }

                // Input is cleared at the end of every phase-6 frame, after all the checks.
                InputState.clearAll();
                // pressTimer climbs to the last jumpOffsets index and holds there, which ends the
                // jump.
                if (pressTimer < offsetsX.length - 1) {
                    pressTimer++;
                }
                break;
            case 7:
                // Blocks slide out; once the first one is gone the next screen is opened.
                for (int i = slides.length - 1; i >= 0; i--) {
                    if (i == slides.length - 1) {
                        if (slides[i] >= 0) {
                            slides[i]--;
                        }
                    } else if (slides[i + 1] < laneCount - speed && slides[i] >= 0) {
                        slides[i]--;
                    }

                    // The next screen opens once the first block reaches -1; ScrollMenu waits for
                    // -2 instead.
                    if (slides[0] < 0) {
                        switch (exitTarget) {
                            case 9:
                                MusicManager.changeTrack(false, 3);
                                GameCanvas.setScene(new LoadingScreen(new MenuScreen()));
                                break;
                            case 10:
                                // The selected block index picks the mode. Index 0 opens
                                // ScrollMenu, 1 opens AreaSelectScreen with enemyCount 4, and 2
                                // opens BoardSelectScreen with stageIndex 10.
                                int modeIndex = scrollY;

                                switch (modeIndex) {
                                    case 0:
                                        // Each branch stores the block index as GameProgress.mode
                                        // before switching screens.
                                        GameProgress.mode = 0;
                                        GameProgress.enemyCount = 0;
                                        MusicManager.changeTrack(false, 3);
                                        GameCanvas.setScene(new LoadingScreen(new ScrollMenu()));
                                        break;
                                    case 1:
                                        GameProgress.mode = 1;
                                        GameProgress.enemyCount = 4;
                                        MusicManager.changeTrack(false, 3);
                                        GameCanvas.setScene(new LoadingScreen(new AreaSelectScreen()));
                                        break;
                                    case 2:
                                        GameProgress.mode = 2;
                                        GameProgress.enemyCount = 0;
                                        GameProgress.stageIndex = 10;
                                        MusicManager.changeTrack(false, 3);
                                        GameCanvas.setScene(new LoadingScreen(new BoardSelectScreen()));
                                }
                        }
                    }
                }
        }
    }

    public final void loadImages() {
        super.loadImages();
        blockCount = 3;
        this.sideImage = assets.getImage("/UI/blackSide.png");
        blockImages = new Image[blockCount];
        blockCoverImages = new Image[blockCount];

        for (int i = 0; i < blockCount; i++) {
            blockImages[i] = assets.getImage("/UI/woodBlock" + i + ".png");
            blockCoverImages[i] = assets.getImage("/UI/woodBlockCover" + i + ".png");
        }

        MusicManager.playStateMusic(3);
        // stepY is a sixth of the block height and stepX is the width divided by laneCount. The
        // full slide offset is therefore one width to the right and laneCount sixths of a height
        // up.
        stepY = blockImages[0].getHeight() / 6;
        stepX = blockImages[0].getWidth() / laneCount;
        slides = new int[blockCount];
        xs = new int[blockCount];
        ys = new int[blockCount];

        for (int i = 0; i < xs.length; i++) {
            // Each block gets x equal to 240 minus half its width and is drawn with a centred
            // anchor at that point.
            xs[i] = 240 - blockImages[i].getWidth() / 2;
        }

        for (int i = 0; i < ys.length; i++) {
            // Block 1 sits at y 160, with blocks 0 and 2 one image height above and below; a
            // 60-pixel block gives 100, 160 and 220.
            ys[i] = 160 + (i - 1) * blockImages[i].getHeight();
        }

        // Both tables are read by index: jumpOffsets by pressTimer and menuPositions by the
        // selected block.
        offsetsX = GameTables.jumpOffsets;
        offsets = GameTables.menuPositions;
        speed = 3;
        setPhase(19);
    }
}
