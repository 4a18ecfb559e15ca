package unnamed;

import bin.client.LoadingScreen;
import bin.client.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Display results of the round.
 */
public final class ResultScreen extends UiScreen {
    /**
     * Background, row, enemy marker, player marker and board images.
     */
    private Image winBackground, victoryImage, enemyWinImage, playerWinImage, boardImage;
    /**
     * Frames of the row badges.
     */
    private SpriteSheet boardSprites;
    /**
     * Grade image of each row.
     */
    private Image[] gradeImages;
    /**
     * Horizontal and vertical distance a row moves per animation step.
     */
    private int stepX, stepY;
    /**
     * The player's skier.
     */
    private Skier player;
    /**
     * Animation step of each row.
     */
    private int[] positions;
    /**
     * Number used to choose the board image.
     */
    private int boardIndex;
    /**
     * Number of rows shown.
     */
    private int rowCount;
    /**
     * Resting coordinates of each row.
     */
    private int[] xPositions, yPositions;
    /**
     * Position of the board image.
     */
    private int offsetX, offsetY;
    /**
     * Offset of the badge frames from a row's position.
     */
    private int spriteOffsetX, spriteOffsetY;
    /**
     * Horizontal offset of the grade images from a row's position.
     */
    private int gradeOffsetX;
    /**
     * Optional display drawn over the results.
     */
    private TimeDisplay resultBoard;
    /**
     * Name of the current game mode.
     */
    private String modeName;
    /**
     * Place reached in this round.
     */
    private int place;
    /**
     * Coins won for the place.
     */
    private int prize;
    /**
     * Yes/no text for finishing without damage.
     */
    private String noDamageText;
    /**
     * Coins won for finishing without damage.
     */
    private int noDamageBonus;
    /**
     * Snow count of this round.
     */
    private int snowCount;
    /**
     * Coins won for the snow count.
     */
    private int snowBonus;
    /**
     * Points gained in the championship so far.
     */
    private int seasonPoints;
    /**
     * Championship rounds still to be played.
     */
    private int remainingRounds;
    /**
     * Championship rank.
     */
    private int rank;

    /**
     * player.level picks both the board image and the player's badge frame.
     */
    public ResultScreen(TimeDisplay resultBoard, Skier player, SkierSprite[] competitors) {
        this.player = player;
        this.boardIndex = player.level;
        this.resultBoard = resultBoard;
    }

    /**
     * Paint the background, the board, the rows and the results.
     */
    public final void paintContent(Graphics graphics) {
        switch (this.phase) {
            /**
             * Rows at rest with the result texts.
             */
            case 6:
            {
                this.paintBackground(graphics);
                this.drawSign(graphics);
                for (int i = 0; i < this.rowCount; ++i) {
                    graphics.drawImage(this.victoryImage, this.xPositions[i], this.yPositions[i], 6);
                }
                // In championship mode, every row first gets badge frame 0 and the enemy marker.
                // The player's row is then painted over below.
                if (GameProgress.mode == 1) {
                    for (int i = 0; i < this.rowCount; ++i) {
                        this.boardSprites.drawFrame(graphics, 0, this.xPositions[i] + this.spriteOffsetX, this.yPositions[i] + this.spriteOffsetY, 6);
                        graphics.drawImage(this.enemyWinImage, this.xPositions[i], this.yPositions[i], 6);
                    }
                }
                // player.place is 1-based. Only places 1 to rowCount have a row, so place 4
                // or worse shows no player marker.
                if (this.player.place <= this.rowCount) {
                    // The sheet has 5 frames, so player.level must be 0 to 4.
                    this.boardSprites.drawFrame(graphics, this.player.level, this.xPositions[this.player.place - 1] + this.spriteOffsetX, this.yPositions[this.player.place - 1] + this.spriteOffsetY, 6);
                    graphics.drawImage(this.playerWinImage, this.xPositions[this.player.place - 1], this.yPositions[this.player.place - 1], 6);
                }
                for (int i = 0; i < this.rowCount; ++i) {
                    graphics.drawImage(this.gradeImages[i], this.xPositions[i] + this.gradeOffsetX, this.yPositions[i], 6);
                }
                // elapsed counts frames in phase 6. The panel appears after 5 frames and each text
                // line 5 frames after the previous one, the last after 40.
                if (this.elapsed > 5) {
                    int borderColor = 0x55B4F7;
                    int fillColor = 0xD26888;
                    int height = 273;
                    int width = 160;
                    graphics.setColor(fillColor);
                    graphics.fillRect(40, 24, width, height);
                    graphics.setColor(borderColor);
                    graphics.drawRect(40, 24, width, height);
                }
                // For example, a small font 16 high gives text at (48, 31). Later lines step down
                // by the large font height.
                int textX = (80 + Fonts.smallFontHeight) / 2;
                int textY = (47 + Fonts.smallFontHeight) / 2;
                graphics.setColor(0xFBFF8C);
                if (this.elapsed > 10) {
                    graphics.drawString(new StringBuffer().append("比赛模式：").append(this.modeName).toString(), textX, textY, 20);
                }
                if (this.elapsed > 15) {
                    graphics.drawString(new StringBuffer().append("本次成绩：").append(this.place).append("+$").append(this.prize).toString(), textX, textY + Fonts.largeFontHeight, 20);
                }
                if (this.elapsed > 20) {
                    graphics.drawString(new StringBuffer().append("无伤通关：").append(this.noDamageText).append("+$").append(this.noDamageBonus).toString(), textX, textY + (Fonts.largeFontHeight << 1), 20);
                }
                if (this.elapsed > 25) {
                    graphics.drawString(new StringBuffer().append("雪山 x").append(this.snowCount).append(":+$").append(this.snowBonus).toString(), textX, textY + Fonts.largeFontHeight * 3, 20);
                }
                if (this.elapsed > 30) {
                    graphics.drawString(new StringBuffer().append("赛区积分: ").append(this.seasonPoints).toString(), textX, textY + (Fonts.largeFontHeight << 2), 20);
                }
                if (this.elapsed > 35) {
                    graphics.drawString(new StringBuffer().append("剩余赛段: ").append(this.remainingRounds).toString(), textX, textY + Fonts.largeFontHeight * 5, 20);
                }
                if (this.elapsed > 40) {
                    graphics.drawString(new StringBuffer().append("赛区排名: ").append(this.rank).toString(), textX, textY + Fonts.largeFontHeight * 6, 20);
                }
                if (this.resultBoard != null) {
                    this.resultBoard.drawTime(graphics, this.player.distance);
                }
                this.drawButton(graphics, 11);
                this.drawButton(graphics, 13);
                return;
            }
            /**
             * Rows sliding out.
             */
            case 7: {
                this.paintBackground(graphics);
                this.drawPositions(graphics);
                this.drawSign(graphics);
                return;
            }
            /**
             * Rows sliding in.
             */
            case 19: {
                this.paintBackground(graphics);
                this.drawPositions(graphics);
                this.drawSign(graphics);
                return;
            }
        }
    }

    /**
     * Paint the board image.
     */
    private void drawSign(Graphics graphics) {
        graphics.drawImage(this.boardImage, this.offsetX, this.offsetY, 3);
    }

    /**
     * Paint each row shifted by its animation step.
     */
    private void drawPositions(Graphics graphics) {
        for (int n = 0; n < this.rowCount; ++n) {
            // Row n is drawn (laneCount - positions[n]) steps left of and below its rest point. At
            // step 4 it is at rest. At step 0 it is shifted 4 x stepX, one full image width, which
            // puts it off the left edge.
            graphics.drawImage(this.victoryImage, this.xPositions[n] - (this.laneCount - this.positions[n]) * this.stepX, this.yPositions[n] + (this.laneCount - this.positions[n]) * this.stepY, 6);
        }
    }

    public final void paintBackground(Graphics graphics) {
        graphics.drawImage(this.winBackground, 0, 0, 20);
    }

    /**
     * Perform the function of switching from phase to phase.
     */
    public final void update() {
        // Music is advanced every frame in every phase.
        MusicManager.updatePlayback();
        switch (this.phase) {
            /**
             * If a key is pressed or a button hit, switch to phase 7.
             */
            case 6: {
                this.elapsed++;
                // Either a key release or a touch on OK or back ends the display.
                if (InputState.release(16384) || InputState.release(32768) || InputState.release(65536) || this.isButtonHit(11) || this.isButtonHit(13)) {
                    this.exitTarget = 10;
                    this.setPhase(7);
                }
                return;
            }
            /**
             * Slide the rows out, then go to the next scene of the game mode.
             */
            case 7: {
                // Rows leave starting from the last one. Each earlier row moves only once the row
                // after it is below laneCount - speed, which is 1 here, so rows leave one after
                // another.
                for (int n = this.positions.length - 1; n >= 0; --n) {
                    if (n == this.positions.length - 1) {
                        if (this.positions[n] >= 0) {
                            this.positions[n]--;
                        }
                    } else if (this.positions[n + 1] < this.laneCount - this.speed && this.positions[n] >= 0) {
                        this.positions[n]--;
                    }
                    // Row 0 goes below 0 only after the other rows have left. Only then is the
                    // next scene chosen.
                    if (this.positions[0] < 0) {
                        switch (GameProgress.mode) {
                            case 1: {
                                // A place worse than 3, or two rounds played, returns to area
                                // selection. Otherwise the next stage is chosen and the next round
                                // starts. roundsPlayed was already raised in loadImages.
                                if (this.player.place > 3) {
                                    MusicManager.changeTrack(true, 5);
                                    GameCanvas.setScene(new LoadingScreen(new AreaSelectScreen()));
                                } else if (GameProgress.roundsPlayed >= 2) {
                                    MusicManager.changeTrack(true, 5);
                                    GameCanvas.setScene(new LoadingScreen(new AreaSelectScreen()));
                                } else {
                                    GameProgress.stageIndex++;
                                    MusicManager.changeTrack(true, 5);
                                    GameCanvas.setScene(new LoadingScreen(new GameWorld()));
                                }
                                break;
                            }
                            case 0: {
                                MusicManager.changeTrack(true, 5);
                                GameCanvas.setScene(new LoadingScreen(new BoardSelectScreen()));
                                break;
                            }
                            case 2: {
                                MusicManager.changeTrack(true, 5);
                                GameCanvas.setScene(new LoadingScreen(new SlideMenu()));
                                break;
                            }
                        }
                    }
                }
                return;
            }
            /**
             * Slide the rows in and switch to phase 6 once the last row is in place.
             */
            case 19: {
                // Row 0 enters first. A later row starts only when the previous one is above speed
                // (3), which means it is at rest at 4.
                for (int n = 0; n < this.positions.length; ++n) {
                    if (n == 0) {
                        if (this.positions[n] < this.laneCount) {
                            this.positions[n]++;
                        }
                    } else if (this.positions[n - 1] > this.speed && this.positions[n] < this.laneCount) {
                        this.positions[n]++;
                    }
                    // The switch to phase 6 happens once the last row reaches laneCount.
                    if (this.positions[this.positions.length - 1] >= this.laneCount) {
                        this.setPhase(6);
                    }
                }
                return;
            }
        }
    }

    /**
     * Load images, initialise parameters and set scores.
     */
    public final void loadImages() {
        // Must come first, because it creates assets.
        super.loadImages();
        this.rowCount = 3;
        this.winBackground = this.assets.getImage("/UI/bgWin.png");
        this.victoryImage = this.assets.getImage("/UI/bgVictory.png");
        this.playerWinImage = this.assets.getImage("/UI/winPlayer.png");
        this.enemyWinImage = this.assets.getImage("/UI/winEnemy.png");
        this.boardImage = this.assets.getImage(new StringBuffer().append("/UI/board").append(this.boardIndex).append(".png").toString());
        Image image = this.assets.getImage("/UI/winBoard.png");
        // The five badge frames are stacked vertically, each at full width and a fifth of the
        // height.
        this.boardSprites = new SpriteSheet(image, 5, image.getWidth(), image.getHeight() / 5);
        this.gradeImages = new Image[this.rowCount];
        for (int n = 0; n < this.rowCount; ++n) {
            this.gradeImages[n] = this.assets.getImage(new StringBuffer().append("/UI/grade").append(n).append(".png").toString());
        }
        MusicManager.playStateMusic(5);
        this.speed = 3;
        this.offsetX = 128;
        this.offsetY = 187;
        this.spriteOffsetX = 7;
        this.spriteOffsetY = 12;
        // After laneCount (4) steps a row has moved one full width sideways and four sixths of its
        // height down. For example, a 240x60 image gives steps of 60 and 10.
        this.stepY = this.victoryImage.getHeight() / 6;
        this.stepX = this.victoryImage.getWidth() / this.laneCount;
        this.xPositions = new int[this.rowCount];
        this.yPositions = new int[this.rowCount];
        this.positions = new int[this.rowCount];
        for (int n = 0; n < this.rowCount; ++n) {
            this.xPositions[n] = 0;
            // Rows are centred on y 160, one image height apart. For a height of 60, rows sit at
            // 100, 160 and 220 (anchor 6 centres vertically).
            this.yPositions[n] = 160 + (n - 1) * this.victoryImage.getHeight();
        }
        this.gradeOffsetX = 55;
        switch (GameProgress.mode) {
            /**
             * Practice mode.
             */
            case 0: {
                this.modeName = "练习赛";
                this.place = 0;
                this.prize = 0;
                // A damaged value of true gives no bonus; false gives 500 coins.
                if (this.player.damaged) {
                    this.noDamageText = "否";
                    this.noDamageBonus = 0;
                } else {
                    this.noDamageText = "是";
                    this.noDamageBonus = 500;
                }
                this.snowCount = this.player.snowmanCount;
                // The snow bonus is 100 coins per snowman.
                this.snowBonus = this.player.snowmanCount * 100;
                this.seasonPoints = 0;
                this.remainingRounds = 0;
                this.rank = 0;
                break;
            }
            /**
             * Championship mode.
             */
            case 1: {
                int n;
                this.modeName = "锦标赛";
                this.place = n = this.player.place;
                switch (n) {
                    case 1: {
                        // Prizes scale with the level. At levelIndex 2, first place earns 600,
                        // second 300 and third 150, along with 3, 2 or 1 points.
                        this.prize = 200 * (GameProgress.levelIndex + 1);
                        GameProgress.seasonPoints += 3;
                        break;
                    }
                    case 2: {
                        this.prize = 100 * (GameProgress.levelIndex + 1);
                        GameProgress.seasonPoints += 2;
                        break;
                    }
                    case 3: {
                        this.prize = 50 * (GameProgress.levelIndex + 1);
                        GameProgress.seasonPoints += 1;
                        break;
                    }
                    default: {
                        this.prize = 0;
                    }
                }
                if (this.player.damaged) {
                    this.noDamageText = "否";
                    this.noDamageBonus = 0;
                } else {
                    this.noDamageText = "是";
                    this.noDamageBonus = 500;
                }
                this.snowCount = this.player.snowmanCount;
                this.snowBonus = this.player.snowmanCount * 100;
                this.seasonPoints = GameProgress.seasonPoints;
                // The counter is raised before subtracting, so the first round shows 1 remaining
                // and the second 0.
                this.remainingRounds = 2 - ++GameProgress.roundsPlayed;
                switch (this.remainingRounds) {
                    case 1: {
                        // After the first round the rank is the place of that round.
                        this.rank = this.place;
                        break;
                    }
                    case 0: {
                        // Final rank: 5 or more points is first (for example 3 + 2), 3 to 4 points
                        // is second, and anything less is third.
                        if (this.seasonPoints >= 5) {
                            this.rank = 1;
                            break;
                        }
                        if (this.seasonPoints >= 3) {
                            this.rank = 2;
                            break;
                        }
                        this.rank = 3;
                        break;
                    }
                }
                break;
            }
            /**
             * Free descent mode.
             */
            case 2: {
                this.modeName = "自由速降";
                this.place = 0;
                this.prize = 0;
                if (this.player.damaged) {
                    this.noDamageText = "否";
                    this.noDamageBonus = 0;
                } else {
                    this.noDamageText = "是";
                    this.noDamageBonus = 500;
                }
                this.snowCount = this.player.snowmanCount;
                this.snowBonus = this.player.snowmanCount * 100;
                this.seasonPoints = 0;
                this.remainingRounds = 0;
                break;
            }
        }
        // This is checked in every mode, using the shared championship total.
        if (GameProgress.seasonPoints >= 5) {
            SaveData.unlockNextLevel();
        }
        // Coins and the round counter change on each call, so this method must run only once per
        // result screen.
        SaveData.addCoins(this.prize + this.noDamageBonus + this.snowBonus);
        // Reset here, since elapsed only counts in phase 6, so the text reveal starts when the
        // rows settle.
        this.elapsed = 0;
        // Starts with the slide-in. All positions are 0 from array creation.
        this.setPhase(19);
    }

}
