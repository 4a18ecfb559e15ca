/*
 * Runs a board selection screen on top of UiScreen. loadImages loads the artwork and layout values
 * and enters phase 19; after that, update advances the state each frame and paintContent draws it.
 * Phase 19 staggers the board rows sliding in until the last one arrives. Phase 6 handles buy,
 * back, confirm and row changes while the ability bars grow, and phase 7 slides the rows back out
 * before replacing the scene through GameCanvas.setScene. finalOffsets, startX, selectedBoard and
 * abilityPositions are shared by update and the drawing methods, so each row's touch area is
 * tested with the same formula used to draw it.
 */
package unnamed;

import bin.client.GameCanvas;
import bin.client.LoadingScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Board select screen in three phases: 19 slides the rows in, 6 takes input, and 7 slides them out
 * and then changes scene according to exitTarget.
 */
public final class BoardSelectScreen extends UiScreen {

    /**
     * Calls the superclass loader first, then sets layout constants and allocates the image and
     * offset arrays from numRows and abilityRowCount. It ends by entering phase 19, so the first
     * update frames run the slide-in.
     */
    public final void loadImages() {
        super.loadImages();
        // numRows sizes the board image arrays and finalOffsets. abilityRowCount sizes
        // abilityPositions and is how many boardAbilities columns are shown as bars.
        this.numRows = 5;
        this.abilityRowCount = 3;
        this.moneyNumImage = this.assets.getImage("/UI/moneyNum.png");
        this.moneyNum2Image = this.assets.getImage("/UI/moneyNum2.png");
        this.equipPointerImage = this.assets.getImage("/UI/pointerEquip.png");
        this.buyPointerImage = this.assets.getImage("/UI/pointerBuy.png");
        this.bgScrollImage = this.assets.getImage("/UI/bgScrollPlayer.png");
        this.abilityThreeImage = this.assets.getImage("/UI/abilityThree.png");
        this.abilityImage = this.assets.getImage("/UI/ability.png");
        this.whiteShadowImage = this.assets.getImage("/UI/whiteShadow.png");
        this.rightDownRingImage = this.assets.getImage("/UI/rightDownRing.png");
        this.blackSideImage = this.assets.getImage("/UI/blackSide2.png");
        this.boardHighlightImages = new Image[this.numRows];
        this.boardImages = new Image[this.numRows];
        for (int i = 0; i < this.boardImages.length; i++) {
            this.boardImages[i] = this.assets.getImage("/UI/board" + i + ".png");
            this.boardHighlightImages[i] = this.assets.getImage("/UI/boardH" + i + ".png");
        }
        MusicManager.playStateMusic(3);
        this.scrollOffsetX = 100;
        this.scrollOffsetY = 87;
        this.bgimageX = 120;
        this.bgimageY = 207;
        this.finalOffsets = new int[this.numRows];
        this.abilityPositions = new int[this.abilityRowCount];
        this.abilityX = 137;
        this.abilityY = 20;
        // The extra 1 and 11 pixels are the gaps between bar segments horizontally and between bar
        // rows vertically.
        this.abilityWidth = this.abilityImage.getWidth() + 1;
        this.abilityHeight = this.abilityImage.getHeight() + 11;
        this.numberX = 7;
        this.numberY = 10;
        this.buttonSpeed = 2;
        this.positionY = 8;
        this.setPhase(19);
    }

    public final void update() {
        MusicManager.updatePlayback();
        switch (this.phase) {
            case 6: {
                // Buys the item at the selectedBoard index; nothing here checks whether it is
                // already bought or affordable.
                if (InputState.release(32768) || this.isButtonHit(14)) {
                    SaveData.buyItem(this.selectedBoard);
                }
                // Exit target 9 makes phase 7 return to a menu once the rows have slid out.
                if (InputState.release(65536) || this.isButtonHit(13)) {
                    this.exitTarget = 9;
                    this.setPhase(7);
                }
                // choosing a board that is not bought skips the rest of the input handling
                selection: {
                    // When the board is not bought, the break also skips InputState.clearAll for this
                    // frame.
                    if (InputState.release(16384) || this.isButtonHit(15)) {
                        if (!SaveData.itemLocked[this.selectedBoard]) {
                            this.exitTarget = 10;
                            this.setPhase(7);
                        } else {
                            break selection;
                        }
                    } 
                    // Changing board zeroes abilityPositions so the bars regrow from empty, and
                    // the index wraps from numRows - 1 back to 0.
                    if (InputState.release(2304)) {
                        this.selectedBoard++;
                        this.resetRowCounts();
                        if (this.selectedBoard >= this.numRows)
                            this.selectedBoard = 0;
                    } 
                    // Steps back one board, wrapping from 0 to numRows - 1.
                    if (InputState.release(1028)) {
                        this.resetRowCounts();
                        this.selectedBoard--;
                        if (this.selectedBoard < 0) {
                            this.selectedBoard = this.numRows - 1;
                        }
                    } 
                    for (int i = 0; i < this.numRows; i++) {
                        // The hit rectangle is the row's highlight image at the position
                        // drawBoardSlots uses, so a tap lands on what is shown.
                        if (TouchInput.hitImageButton(this.finalOffsets[i] * this.boardHighlightImages[i].getWidth() / (this.laneCount + 1), (i + 2) * 320 / this.positionY, this.boardHighlightImages[i], 10)) {
                            this.selectedBoard = i;
                            this.resetRowCounts();
                        }
                    }
                    InputState.clearAll();
                }
                // Rows and the ability bar limits follow selectedBoard, so the bars grow by one
                // segment per frame until they equal LevelData.boardAbilities for that board.
                this.scrollBackground();
                // grow the ability bars up to the selected board's values
                for (int i = 0; i < this.abilityPositions.length; i++) {
                    if (this.abilityPositions[i] < LevelData.boardAbilities[this.selectedBoard][i])
                        this.abilityPositions[i]++;
                } 
                break;
            }
            case 7: { // leaving: rows slide out
                this.scrollBackground(); 
                // The loop runs from the last row to the first, so each row checks its successor's
                // value from this frame. The last row stops at -1, while the others move once the
                // next row is below laneCount - buttonSpeed and stop at -3.
                for (int i = this.finalOffsets.length - 1; i >= 0; i--) {
                    if (i == this.finalOffsets.length - 1) {
                        if (this.finalOffsets[i] >= 0)
                            this.finalOffsets[i]--; 
                    } else if (this.finalOffsets[i + 1] < this.laneCount - this.buttonSpeed && this.finalOffsets[i] >= -2) {
                        this.finalOffsets[i]--;
                        
                    } 
                } 
                // The side slider retreats only after row 2 has started leaving, which requires at
                // least three rows.
                if (this.finalOffsets[2] < this.laneCount - this.buttonSpeed && this.startX > 0)
                    this.startX--; 
                // all rows are out: go to the next scene
                if (this.finalOffsets[0] < -2) {
                    // finalOffsets[0] reaches -3 only after every later row has moved, so the
                    // scene changes once the whole column is out.
                    switch (this.exitTarget) {
                        case 9: { // back to the menu of the current mode
                            // Any mode other than 0, 1 or 2 returns without changing the scene,
                            // and the same check repeats on the next frame.
                            switch (GameProgress.mode) {
                                default: {
                                    return;
                                }
                                case 0: {
                                    MusicManager.changeTrack(false, 3);
                                    GameCanvas.setScene(new LoadingScreen(new ScrollMenu()));
                                    return;
                                }
                                case 1: {
                                    MusicManager.changeTrack(false, 3);
                                    GameCanvas.setScene(new LoadingScreen(new AreaSelectScreen()));
                                    return;
                                }
                                case 2: {
                                    MusicManager.changeTrack(false, 3);
                                    GameCanvas.setScene(new LoadingScreen(new SlideMenu()));
                                    return;
                                }
                            }
                        } case 10: { // start the game with the selected board
                            // The selected board index is stored in GameProgress.difficulty before
                            // GameWorld is loaded.
                            GameProgress.difficulty = this.selectedBoard;
                            MusicManager.changeTrack(true, 3);
                            GameCanvas.setScene(new LoadingScreen(new GameWorld()));
                        } default: {
                            return;
                        }
                    }
                } 
                break;
            } case 19: { // entering: rows slide in
                this.scrollBackground();
                // startX climbs to 2 * laneCount, which moves the side slider from y = 320 up to y
                // = 0 in drawBoardSlots.
                if (this.startX < this.laneCount << 1)
                    this.startX++;
                // Row 0 advances every frame, and each later row starts only once the row above
                // has passed buttonSpeed (2). This produces a staggered cascade in which each row
                // trails the previous one by three frames.
                for (int i = 0; i < this.finalOffsets.length; i++) {
                    if (i == 0) {
                        if (this.finalOffsets[i] < this.laneCount)
                            this.finalOffsets[i]++;
                    } else if (this.finalOffsets[i - 1] > this.buttonSpeed && this.finalOffsets[i] < this.laneCount) {
                        this.finalOffsets[i]++;
                    }
                }
                // The last row starts moving last, so when it reaches laneCount every row is in
                // place and input is enabled.
                if (this.finalOffsets[this.finalOffsets.length - 1] >= this.laneCount)
                    this.setPhase(6);
                break;
            }
        }
    }

    public final void paintContent(Graphics g) {
        switch (this.phase) {
            case 6: {
                this.paintBackground(g);
                this.drawBackground(g);
                this.drawBoardSlots(g);
                // abilities
                g.drawImage(this.abilityThreeImage, this.abilityX, this.abilityY, 24);
                for (int h = 0; h < this.abilityRowCount; h++) {
                    for (int w = 0; w < this.abilityPositions[h]; w++) {
                        g.drawImage(this.abilityImage, this.abilityX + this.abilityWidth * (w + 1), this.abilityY + h * this.abilityHeight, 17);
                    }
                }
                // Anchor 10 is VCENTER | RIGHT, and x equals the image width, so the highlight's
                // left edge sits at 0. With positionY 8, the row y is (i + 2) * 40, for example 40
                // for board 0 and 200 for board 3.
                g.drawImage(this.boardHighlightImages[this.selectedBoard], this.boardHighlightImages[this.selectedBoard].getWidth() - 0, (2 + this.selectedBoard) * 320 / this.positionY, 10);
                Image pointer;
                if (SaveData.itemLocked[this.selectedBoard])
                    pointer = this.buyPointerImage;
                else
                    pointer = this.equipPointerImage;
                // Anchor 6 is VCENTER | LEFT at the same x, so the pointer sits just right of the
                // highlight. It shows the buy variant while the board is locked and the equip
                // variant otherwise.
                g.drawImage(pointer, this.boardHighlightImages[this.selectedBoard].getWidth() - 0, (2 + this.selectedBoard) * 320 / this.positionY, 6);
                // mark boards that are not bought
                for (int i = 0; i < this.numRows; i++) {
                    if (SaveData.itemLocked[i])
                        g.drawImage(this.lockIcon, this.boardHighlightImages[i].getWidth() / 2, (i + 2) * 320 / 8, 10);
                } 
                DigitDrawer.drawNumber(g, this.moneyNumImage, SaveData.coins, this.numberX, this.numberY, 20, 1);
                // The selected board's price is drawn two digit heights below the coin total.
                DigitDrawer.drawNumber(g, this.moneyNum2Image, LevelData.boardPrices[this.selectedBoard], this.numberX, this.numberY + 2 * this.moneyNumImage.getHeight(), 20, 1);
                // The buttons are drawn with the same ids that update hit-tests: 14 buys, 15
                // confirms and 13 goes back.
                this.drawButton(g, 14);
                this.drawButton(g, 15);
                this.drawButton(g, 13);
                break;
            } case 7: {
                this.paintBackground(g);
                this.drawBackground(g);
                this.drawBoardSlots(g);
                break;
            } case 19: {
                this.paintBackground(g);
                this.drawBackground(g);
                this.drawBoardSlots(g);
                break;
            }
        }
    }

    /**
     * Draws the image from scrollOffset to its end at scrollOffsetX, then its first scrollOffset
     * columns right after. For example, with a width of 100 and an offset of 30, a 70 px strip is
     * drawn at x = 100 and a 30 px strip at x = 170.
     */
    private void drawBackground(Graphics g) {
        // scrolling background * 2 to make it look like it loops
        g.drawRegion(this.bgScrollImage, this.scrollOffset, 0, this.bgScrollImage.getWidth() - this.scrollOffset, this.bgScrollImage.getHeight(), 0, this.scrollOffsetX, this.scrollOffsetY, 20);
        g.drawRegion(this.bgScrollImage, 0, 0, this.scrollOffset, this.bgScrollImage.getHeight(), 0, this.scrollOffsetX - this.scrollOffset + this.bgScrollImage.getWidth(), this.scrollOffsetY, 20);
        g.drawImage(this.whiteShadowImage, this.scrollOffsetX, this.scrollOffsetY, 20);
        // board bg image
            g.drawImage(this.boardImages[this.selectedBoard], this.bgimageX, this.bgimageY, 3);
        // Anchor 40 is BOTTOM | RIGHT, pinning the ring to the 240 by 320 screen corner.
        g.drawImage(this.rightDownRingImage, 240, 320, 40);
    }

    /**
     * The slider's y is (2L - startX) * 320 / 2L with L = laneCount. Each row's x is
     * finalOffsets[i] * width / (L + 1), so a row at offset L is drawn at L / (L + 1) of its
     * width.
     */
    private void drawBoardSlots(Graphics g) {
                // side slider
        g.drawImage(this.blackSideImage, 0, ((this.laneCount << 1) - this.startX) * 320 / (this.laneCount << 1), 20);

        // drawing boards
        for (int i = 0; i < this.boardHighlightImages.length; i++) {
                g.drawImage(this.boardHighlightImages[i], this.finalOffsets[i] * this.boardHighlightImages[i].getWidth() / (this.laneCount + 1), (i + 2) * 320 / this.positionY, 10);
        }
    }

    private Image moneyNumImage;
    private Image moneyNum2Image;

    private Image bgScrollImage; // main background
    private Image blackSideImage; // side slider image
    private Image abilityThreeImage;
    private Image abilityImage;
    private Image rightDownRingImage;
    private Image whiteShadowImage;
    
    private Image equipPointerImage;
    private Image buyPointerImage;
    private Image[] boardHighlightImages;
    private Image[] boardImages;

    /**
     * Side slider progress, from 0 to 2 * laneCount.
     */
    private int startX;
    /**
     * Index into the board image arrays, itemLocked, boardPrices and boardAbilities, kept in 0 to
     * numRows - 1.
     */
    private int selectedBoard;
    /**
     * Offset lead a neighbouring row needs before the next row moves, in both slide directions.
     */
    private int buttonSpeed;
    /**
     * Kept between 1 and the background width minus 1 by scrollBackground.
     */
    private int scrollOffset;

    private int[] finalOffsets; // slide positions of the board rows
    /**
     * Bar segments currently shown per ability row, rising toward the selected board's values.
     */
    private int[] abilityPositions;
    
    private int bgimageX, bgimageY;
    private int scrollOffsetX, scrollOffsetY; // draw position of the scrolling background
    private int abilityX, abilityY;
    private int abilityWidth, abilityHeight;
    private int numberX, numberY;

    /**
     * The divisor that splits the 320 px height into row steps; 8 gives 40 px per row.
     */
    private int positionY;
    private int abilityRowCount;
    private int numRows;
    
    /**
     * Called on every board change so the growth loop in phase 6 animates the new board's bars
     * from zero.
     */
    private void resetRowCounts() {
        for (int i = 0; i < this.abilityPositions.length; i++) {
            this.abilityPositions[i] = 0;
        }
    }

    /**
     * Advances one pixel per call and wraps to 1 rather than 0, so the second drawRegion in
     * drawBackground never gets a zero width.
     */
    private void scrollBackground() {
        if (this.scrollOffset < this.bgScrollImage.getWidth() - 1) {
            this.scrollOffset++;
        } else {
            this.scrollOffset = 1;
        }
    }
}
