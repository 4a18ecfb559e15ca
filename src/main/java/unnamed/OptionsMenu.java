/*
 * Runs the in-game pause menu as a small state machine: update reads key releases and buttons 11
 * and 13 to move selectedIndex, open a page or raise the exit dialog, and paintContent draws
 * whatever state and confirmingExit select. Both methods test confirmingExit before state, so the
 * dialog overrides any page. Item 0 resumes play by copying GameWorld.previousState back into
 * GameWorld.state, and confirming the dialog replaces the scene with a LoadingScreen wrapping
 * MenuScreen. Each transition ends with InputState.clearAll, so the release that caused it is not
 * read again by the next state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bin.client.GameCanvas;
import bin.client.LoadingScreen;

/**
 * Pause menu shown over GameWorld. State 0 is a five-item list. States 1 to 3 are the music,
 * operation and credit pages. Item 4 opens an exit confirmation instead of a state.
 */
public final class OptionsMenu extends UiScreen {

    /**
     * Drawn over the item rows; its height also fixes where the first row starts.
     */
    private Image menuBackground;
    /** 操作说明的滚动文本. */
    private ScrollText controlsText;
    /** 制作人员的滚动文本. */
    private ScrollText creditsText;
    private GameWorld gameController;
    private boolean confirmingExit;
    private int state;
    /**
     * Index into the five list items, kept in 0..4 by wrapping.
     */
    private int selectedIndex;

    /**
     * 构造函数：加载菜单资源和滚动文本组。
     */
    public OptionsMenu(GameWorld gameController) {
        // super.loadImages creates assets and the shared icons. It must run before menuBackground
        // is loaded through assets.
        super.loadImages();
        confirmingExit = false;
        this.gameController = gameController;
        lockIcon = null;
        menuBackground = assets.getImage("/UI/G_menu.png");
        // The 110x110 size matches the panel that pages 2 and 3 draw behind the text.
        controlsText = new ScrollText(110, 110, InfoText.OPERATION_LINES);
        creditsText = new ScrollText(110, 110, InfoText.CREDIT_LINES);
    }

    /**
     * 绘制暂停/选项菜单。根据当前子状态绘制不同的菜单页面。
     */
    public final void paintContent(Graphics g) {
        // Resets the clip to the full 176x220 area so a clip left by earlier drawing cannot cut
        // off the menu.
        g.setClip(0, 0, 176, 220);

        if (confirmingExit) {
            g.setColor(0x000000);
            g.fillRect(0, 0, 176, 220);
            g.setColor(0xFFFFFF);
            g.drawString("确定返回主菜单？", 88, 110, Graphics.TOP | Graphics.HCENTER);
            // The dialog reuses buttons 11 and 13: in update, 11 confirms leaving and 13 cancels.
            drawButton(g, 11);
            drawButton(g, 13);
            return;
        }
        switch (state) {
            case 0:
                drawMainMenu(g);
                break;
            case 1:
                paintOverlay(g);
                break;
            case 2:
                drawPanel(g, 110, 110, 255, 0);
                controlsText.draw(g, 33, 55, 0);
                drawButton(g, 11);
                drawButton(g, 13);
                break;
            case 3:
                drawPanel(g, 110, 110, 255, 0);
                creditsText.draw(g, 33, 55, 0);
                drawButton(g, 11);
                drawButton(g, 13);
                break;
            case 4:
                drawMainMenu(g);
                break;
        }
    }

    /**
     * 更新选项菜单。处理导航和子菜单进入。
     */
    public final void update() {
        if (confirmingExit) {
            // Either key release or button 11 confirms: the music track is changed and the menu is
            // loaded through a LoadingScreen.
            if (InputState.release(16384) || InputState.release(32768) || isButtonHit(11)) {
                MusicManager.changeTrack(true, 4);
                GameCanvas.setScene(new LoadingScreen(new MenuScreen()));
            }
            if (InputState.release(65536) || isButtonHit(13)) {
                // Cancelling returns to the list, with selectedIndex still on item 4.
                confirmingExit = false;
                state = 0;
            }
            return;
        }
        switch (state) {
            case 0:
                if (InputState.release(65536) || isButtonHit(13)) {
                    // Back resumes the game by restoring GameWorld's saved state.
                    GameWorld.state = GameWorld.previousState;
                    GameCanvas.paused = false;
                    InputState.clearAll();
                }
                // Moves back one item with wrap-around, so from item 0 it goes to item 4.
                if (InputState.release(1028)) {
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = 4;
                    }
                }
                // Moves forward one item with wrap-around, so from item 4 it goes back to item 0.
                if (InputState.release(2304)) {
                    selectedIndex++;
                    if (selectedIndex >= 5) {
                        selectedIndex = 0;
                    }
                }
                if (InputState.release(32768) || InputState.release(16384) || isButtonHit(11)) {
                    // Item 4 only raises the dialog and leaves state at 0; items 1 to 3 become the
                    // page state, and item 0 keeps state 0 and restores the game state below, so
                    // it works as resume.
                    if (selectedIndex == 4) {
                        confirmingExit = true;
                    } else {
                        state = selectedIndex;
                    }
                    if (selectedIndex == 0) {
                        GameWorld.state = GameWorld.previousState;
                    }
                    // paused is cleared for every choice, including the pages and the dialog.
                    GameCanvas.paused = false;
                    InputState.clearAll();
                }
                break;
            case 1:
                // While the music page is open, MusicManager handles the mute button on each
                // update, drawn with unchosenMenuImage.
                MusicManager.updateMuteButton(unchosenMenuImage);
                if (InputState.release(16384) || InputState.release(32768)
                        || InputState.release(65536) || isButtonHit(11) || isButtonHit(13)) {
                    state = 0;
                    InputState.clearAll();
                }
                break;
            case 2:
                controlsText.update();
                if (InputState.release(65536) || InputState.release(32768)
                        || InputState.release(16384) || isButtonHit(11)
                        || isButtonHit(13)) {
                    state = 0;
                    InputState.clearAll();
                }
                break;
            case 3:
                creditsText.update();
                if (InputState.release(65536) || InputState.release(32768)
                        || InputState.release(16384) || isButtonHit(11)
                        || isButtonHit(13)) {
                    state = 0;
                    InputState.clearAll();
                }
                break;
        }
    }

    /**
     * 绘制主设置菜单项列表。
     */
    private void drawMainMenu(Graphics g) {
        drawButton(g, 11);
        drawButton(g, 13);
        // Rows start 7 pixels below the background's top edge; for example, a 100-high background
        // and a 15-high highlight give startY 67 and rows at 67, 87, 107, 127 and 147.
        int startY = (110 - menuBackground.getHeight() / 2) + 7;
        int lineHeight = chosenMenuImage.getHeight() + 5;
        for (int i = 0; i < 5; i++) {
            g.drawImage(unchosenMenuImage, 88, startY + i * lineHeight, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The highlight covers the selected row, and the background is drawn after all rows, so it
        // sits on top of them.
        g.drawImage(chosenMenuImage, 88, startY + selectedIndex * lineHeight, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(menuBackground, 88, 110, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Fills a w x h panel centred on the 176x220 area and outlines it. fill and border are grey
     * levels (0..255), so the pages' 255 and 0 give a white panel with a black edge under the
     * black text.
     */
    private void drawPanel(Graphics g, int w, int h, int fill, int border) {
        // The centre is (88, 110), so a 110x110 panel starts at (33, 55), where the text is drawn.
        int x = 88 - w / 2;
        int y = 110 - h / 2;
        g.setColor(fill, fill, fill);
        g.fillRect(x, y, w, h);
        g.setColor(border, border, border);
        g.drawRect(x, y, w - 1, h - 1);
    }
}
