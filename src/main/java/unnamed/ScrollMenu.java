/*
 * Runs the ten-stage selection screen: update advances a phase machine inherited from UiScreen,
 * and paintContent draws the matching frame. Phase 19 slides the stages in one after another.
 * Phase 6 moves the selection through a two-column grid by keys or touch and animates the selected
 * stage. Phase 7 slides the stages out and then opens the next screen. The positions array holds
 * each stage's slide progress, between 0 and laneCount, and drives both slides. loadImages must
 * run first because it allocates every array the other methods index.
 */
package unnamed;

import bin.client.GameCanvas;
import bin.client.LoadingScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollMenu extends UiScreen {

    private Image scrollBackground;
    private Image titleImage;
    private Image[] stageImages;
    private Image[] miniMapImages;
    private int stageCount;
    private int[] positions;
    private int scrollStepX;
    private int scrollStepY;
    private int[] xs;
    private int[] ys;
    private int markerX;
    private int markerY;
    private int[] offsetsX;
    private int[] offsetsY;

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
                // Two copies of the scroll background, 320 pixels apart, follow cursor, which
                // update cycles from 0 to 320. At cursor 100 they are drawn at y 100 and y -220.
                graphics.drawImage(scrollBackground, 0, cursor, 20);
                graphics.drawImage(scrollBackground, 0, cursor - 320, 20);
                int scrollY = this.scrollY;

                for (int i = 0; i < stageCount; i++) {
                    if (i != scrollY) {
                        // Anchor 3 is HCENTER|VCENTER, so xs and ys are stage centres; anchor 20,
                        // used for the backgrounds and title, is TOP|LEFT.
                        graphics.drawImage(stageImages[i], xs[i], ys[i], 3);
                    }
                }

                // The selected stage is drawn after the others so that it sits on top. It is
                // shifted by the moveX and moveY entries at pressTimer, which update wraps within
                // the length of moveX, so moveY must be at least as long.
                graphics.drawImage(stageImages[scrollY],
                        xs[scrollY] + offsetsX[pressTimer],
                        ys[scrollY] + offsetsY[pressTimer], 3);

                for (int i = 0; i < stageCount; i++) {
                    // stageLocked is indexed by stage and needs at least stageCount entries.
                    if (SaveData.stageLocked[i]) {
                        graphics.drawImage(lockIcon, xs[i], ys[i], 3);
                    }
                }

                // After the slide-in, positions[0] equals laneCount, so the title is drawn at x 0.
                graphics.drawImage(titleImage,
                        0 - scrollStepX * (laneCount - positions[0]), 0, 20);
                graphics.drawImage(miniMapImages[scrollY], markerX, markerY, 3);
                drawButton(graphics, 12);
                drawButton(graphics, 13);
        }
    }

    private void paintScene(Graphics graphics) {
        // The background moves with the first stage. Its y offset is (laneCount - positions[0]) *
        // height / laneCount, so with laneCount 8 and positions[0] 6 it sits a quarter of its
        // height down, and at 8 it reaches 0.
        graphics.drawImage(scrollBackground,
                0, (laneCount - positions[0]) * scrollBackground.getHeight() / laneCount, 20);
        graphics.drawImage(titleImage,
                0 - scrollStepX * (laneCount - positions[0]), 0, 20);

        // Each step a stage still has to travel shifts it 20 pixels left and 80 pixels down from
        // its resting spot. At position laneCount - 1 it is drawn at x - 20, y + 80.
        for (int i = 0; i < stageCount; i++) {
            graphics.drawImage(stageImages[i],
                    xs[i] - scrollStepX * (laneCount - positions[i]),
                    ys[i] + scrollStepY * (laneCount - positions[i]), 3);
        }
    }

    public final void update() {
        MusicManager.updatePlayback();

        switch (phase) {
            case 19:
                // Stages slide in one after another, then the menu becomes interactive.
                for (int i = 0; i < positions.length; i++) {
                    if (i == 0) {
                        if (positions[i] < laneCount) {
                            positions[i]++;
                        }
                    } else if (positions[i - 1] > speed && positions[i] < laneCount) {
                        positions[i]++;
                    }

                    if (positions[positions.length - 1] >= laneCount) {
                        setPhase(6);
                    }
                }
                return;
            case 6:

                if (pressTimer < offsetsX.length - 1) {
                    pressTimer++;
                } else {
                    pressTimer = 0;
                }

                if (cursor < 320) {
                    cursor++;
                } else {
                    cursor = 0;
                }

                // Stages are laid out in two columns: even indices left, odd indices right.
                if (InputState.release(2304)) {
                    // Moving by two keeps the column. Wrapping uses stageCount 10, so 8 goes to 0
                    // and 9 goes to 1.
                    scrollY += 2;

                    if (scrollY == stageCount) {
                        scrollY = 0;
                    }

                    if (scrollY == stageCount + 1) {
                        scrollY = 1;
                    }
                }

                if (InputState.release(1028)) {
                    scrollY -= 2;

                    // Moving back by two wraps the same way: 1 becomes 9 and 0 becomes 8.
                    if (scrollY == -1) {
                        scrollY = stageCount - 1;
                    }

                    if (scrollY == -2) {
                        scrollY = stageCount - 2;
                    }
                }

                if (InputState.release(4112)) {
                    // Stepping by one and then correcting by two switches the column within the
                    // same row. 0 goes to -1, which is odd under Java's signed remainder, and ends
                    // at 1; 3 goes to 2 and stays there.
                    scrollY--;

                    if (scrollY % 2 != 0) {
                        scrollY += 2;
                    }
                }

                if (InputState.release(8256)) {
                    // The opposite step also switches the column: 0 goes to 1 and stays, while 1
                    // goes to 2, which is even, and ends at 0.
                    scrollY++;

                    if (scrollY % 2 == 0) {
                        scrollY -= 2;
                    }
                }

                for (int i = 0; i < stageCount; i++) {
                    // Every stage is hit-tested with the size of stageImages[0], centred on its
                    // spot. If several stages match, the highest index wins.
                    if (TouchInput.hitImageButton(xs[i], ys[i], stageImages[0], 3)) {
                        scrollY = i;
                    }
                }

                // exitTarget 9 leads back to SlideMenu and 10 leads to BoardSelectScreen once
                // phase 7 finishes.
                if (InputState.release(65536) || isButtonHit(13)) {
                    exitTarget = 9;
                    setPhase(7);
                }

                if (InputState.release(32768) || InputState.release(16384) || isButtonHit(12)) {
                    // A locked stage cannot be confirmed. The early return also
                    // skips clearAll for this frame.
                    if (SaveData.stageLocked[scrollY]) {
                        return;
                    }

                    exitTarget = 10;
                    setPhase(7);
                }

                InputState.clearAll();
                break;
            case 7:
                // Stages slide out; once the first one is gone the next screen is opened.
                for (int i = positions.length - 1; i >= 0; i--) {
                    if (i == positions.length - 1) {
                        if (positions[i] >= 0) {
                            positions[i]--;
                        }
                    } else if (positions[i + 1] < laneCount - speed && positions[i] >= -1) {
                        positions[i]--;
                    }

                    // The next screen is chosen once positions[0] falls below -1, that is, once it
                    // reaches -2.
                    if (positions[0] < -1) {
                        switch (exitTarget) {
                            case 9:
                                MusicManager.changeTrack(false, 3);
                                GameCanvas.setScene(new LoadingScreen(new SlideMenu()));
                                break;
                            case 10:
                                // GameProgress.stageIndex receives the chosen stage index.
                                GameProgress.stageIndex = scrollY;
                                MusicManager.changeTrack(false, 3);
                                GameCanvas.setScene(new LoadingScreen(new BoardSelectScreen()));
                        }
                    }
                }
        }
    }

    public final void loadImages() {
        super.loadImages();
        // stageCount sets the size of every per-stage array, so buttonPositions, stageLocked and
        // the stage and miniMap image names must cover indices 0 to 9.
        stageCount = 10;
        this.scrollBackground = assets.getImage("/UI/bgScrollPractise.png");
        this.titleImage = assets.getImage("/UI/titleRacewaySelect.png");
        stageImages = new Image[stageCount];
        miniMapImages = new Image[stageCount];

        for (int i = 0; i < stageCount; i++) {
            stageImages[i] = assets.getImage("/UI/stage" + i + ".png");
            miniMapImages[i] = assets.getImage("/game/miniMap" + i + ".png");
        }

        MusicManager.playStateMusic(3);
        xs = new int[stageCount];
        ys = new int[stageCount];
        // positions starts as all zeros, so every stage begins fully offset when phase 19 starts.
        positions = new int[stageCount];

        for (int i = 0; i < stageCount; i++) {
            xs[i] = GameTables.buttonPositions[i][0];
            ys[i] = GameTables.buttonPositions[i][1];
        }

        scrollStepX = 20;
        scrollStepY = 80;
        offsetsX = GameTables.moveX;
        offsetsY = GameTables.moveY;
        markerX = 205;
        markerY = 160;
        speed = 1;
        // The phase is set only after every array and step value is ready.
        setPhase(19);
    }
}
