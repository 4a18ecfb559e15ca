package unnamed;

import bin.client.GameCanvas;
import bin.client.LoadingScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Championship area selection: five areas, each playing its two stages as two rounds. It uses
 * the same phases as ScrollMenu: 19 slides in, 6 takes input, 7 slides out.
 */
public final class AreaSelectScreen extends UiScreen {

    private Image[] areaImages;
    private int areaCount;
    private int[] positions;
    private int scrollStepX;
    private int scrollStepY;
    private int[] xs;
    private int[] ys;
    private int[] offsetsX;
    private int[] offsetsY;

    public final void paintContent(Graphics graphics) {
        switch (phase) {
            case 19:
            case 7:
                paintBackground(graphics);
                paintScene(graphics);
                return;
            case 6:
                paintBackground(graphics);
                int scrollY = this.scrollY;

                for (int i = 0; i < areaCount; i++) {
                    if (i != scrollY) {
                        graphics.drawImage(areaImages[i], xs[i], ys[i], 3);
                    }
                }

                // pressTimer wraps back to 0, so the selected area keeps moving through dirX
                // and dirY.
                graphics.drawImage(areaImages[scrollY],
                        xs[scrollY] + offsetsX[pressTimer],
                        ys[scrollY] + offsetsY[pressTimer], 3);

                for (int i = 0; i < areaCount; i++) {
                    // A true flag means the area is still locked.
                    if (SaveData.levelLocked[i]) {
                        graphics.drawImage(lockIcon, xs[i], ys[i], 3);
                    }
                }

                drawButton(graphics, 12);
                drawButton(graphics, 13);
        }
    }

    private void paintScene(Graphics graphics) {
        for (int i = 0; i < areaCount; i++) {
            // Each area enters from the left and below, at 20 and 80 pixels per missing step.
            graphics.drawImage(areaImages[i],
                    xs[i] - scrollStepX * (laneCount - positions[i]),
                    ys[i] + scrollStepY * (laneCount - positions[i]), 3);
        }
    }

    public final void update() {
        MusicManager.updatePlayback();

        switch (phase) {
            case 19:
                // Areas slide in one after another, then the menu becomes interactive.
                for (int i = 0; i < positions.length; i++) {
                    if (i == 0) {
                        if (positions[i] < laneCount) {
                            positions[i]++;
                        }
                    } else if (positions[i - 1] > speed && positions[i] < laneCount) {
                        positions[i]++;
                    }
                }

                if (positions[positions.length - 1] >= laneCount) {
                    setPhase(6);
                }
                return;
            case 6:
                if (pressTimer < offsetsX.length - 1) {
                    pressTimer++;
                } else {
                    pressTimer = 0;
                }

                // Both directions wrap within 0..areaCount - 1.
                if (InputState.release(2304)) {
                    scrollY++;

                    if (scrollY >= areaCount) {
                        scrollY = 0;
                    }
                }

                if (InputState.release(1028)) {
                    scrollY--;

                    if (scrollY < 0) {
                        scrollY = areaCount - 1;
                    }
                }

                for (int i = 0; i < areaCount; i++) {
                    if (TouchInput.hitImageButton(xs[i], ys[i], areaImages[i], 3)) {
                        scrollY = i;
                    }
                }

                if (InputState.release(65536) || isButtonHit(13)) {
                    exitTarget = 9;
                    setPhase(7);
                }

                if (InputState.release(32768) || InputState.release(16384) || isButtonHit(12)) {
                    // A locked area cannot be confirmed. The early return also skips clearAll
                    // for this frame.
                    if (SaveData.levelLocked[scrollY]) {
                        return;
                    }

                    exitTarget = 10;
                    setPhase(7);
                }

                InputState.clearAll();
                break;
            case 7:
                // Areas slide out from the last one; once the first one is gone the next screen
                // is opened.
                for (int i = positions.length - 1; i >= 0; i--) {
                    if (i == positions.length - 1) {
                        if (positions[i] >= 0) {
                            positions[i]--;
                        }
                    } else if (positions[i + 1] < laneCount - speed && positions[i] >= -1) {
                        positions[i]--;
                    }
                }

                if (positions[0] < -1) {
                    switch (exitTarget) {
                        case 9:
                            MusicManager.changeTrack(false, 3);
                            GameCanvas.setScene(new LoadingScreen(new SlideMenu()));
                            break;
                        case 10:
                            // Area n plays stages 2n and 2n + 1; GameProgress.stageIndex holds the
                            // stage index and ResultScreen raises it for the second round.
                            GameProgress.levelIndex = scrollY;
                            GameProgress.stageIndex = 2 * scrollY;
                            GameProgress.roundsPlayed = 0;
                            GameProgress.seasonPoints = 0;
                            MusicManager.changeTrack(false, 3);
                            GameCanvas.setScene(new LoadingScreen(new BoardSelectScreen()));
                    }
                }
        }
    }

    public final void loadImages() {
        super.loadImages();
        areaCount = 5;
        areaImages = new Image[areaCount];

        for (int i = 0; i < areaCount; i++) {
            areaImages[i] = assets.getImage("/UI/area" + i + ".png");
        }

        MusicManager.playStateMusic(3);
        xs = new int[areaCount];
        ys = new int[areaCount];
        positions = new int[areaCount];

        for (int i = 0; i < areaCount; i++) {
            xs[i] = GameTables.lanePositions[i][0];
            ys[i] = GameTables.lanePositions[i][1];
        }

        scrollStepX = 20;
        scrollStepY = 80;
        offsetsX = GameTables.dirX;
        offsetsY = GameTables.dirY;
        // With speed 1, each area starts once the previous area's position exceeds 1.
        speed = 1;
        setPhase(19);
    }
}
