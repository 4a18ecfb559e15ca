/*
 * Runs the title screen as a per-tick state machine on phase. Phase 0 asks whether to turn sound
 * on. Phase 1 slides the title art in and waits for input. Phase 2 keeps the art moving over a
 * blurred background until elapsed passes three times laneCount, then loads the save data and
 * switches to a LoadingScreen wrapping MenuScreen. update clears InputState at the end of every
 * tick.
 */
package unnamed;

import bin.client.LoadingScreen;
import bin.client.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TitleScreen extends UiScreen {
    private Image bgBlur;
    private Image bgTitle;
    private Image title;
    private Image playerShadow;

    public TitleScreen() {
        loadImages();
    }

    @Override
    public final void paintContent(Graphics g) {
        int timePhase;
        switch (this.phase) {
            case 0:
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                g.setColor(268435455);
                // setColor drops the high byte of 268435455, leaving white; anchor 33 puts the
                // text's bottom centre at the middle of the screen.
                g.drawString("是否开启声音", 120, 160, 33);
                drawButton(g, 17);
                drawButton(g, 18);
                return;
            case 1:
                paintBackground(g);
                // Positions are linear in elapsed. The shadow moves from the bottom-left corner
                // toward about the centre, bgTitle's right edge (anchor 10) moves right, and
                // title's left edge (anchor 6) moves left. Example with laneCount 8 and elapsed 8:
                // the shadow is at (120, 160), title at x 0, and bgTitle's right edge at 280.
                g.drawImage(this.playerShadow, (240 / (this.laneCount << 1)) * this.elapsed, 320 - ((320 / (this.laneCount << 1)) * this.elapsed), 3);
                g.drawImage(this.bgTitle, ((this.elapsed - 1) * 320) / this.laneCount, 160, 10);
                g.drawImage(this.title, 320 - ((this.elapsed * 320) / this.laneCount), 160, 6);
                // Blink the prompt every 300 ms
                timePhase = (int) ((System.currentTimeMillis() / 300) % 2);
                if (timePhase == 0) {
                    g.setColor(16711680);
                    g.drawString("按任意键进入游戏", 120, 256, 17);
                    return;
                }
                return;
            case 2:
                g.drawImage(this.bgBlur, 0, 0, 20);
                // Phase 2 reuses the phase-1 positions while elapsed keeps growing, so the shadow
                // heads to the top-right (240, 0) at twice laneCount and the title slides off to
                // the left.
                g.drawImage(this.playerShadow, (240 / (this.laneCount << 1)) * this.elapsed, 320 - ((320 / (this.laneCount << 1)) * this.elapsed), 3);
                g.drawImage(this.bgTitle, ((this.elapsed - 1) * 320) / this.laneCount, 160, 10);
                g.drawImage(this.title, 320 - ((this.elapsed * 320) / this.laneCount), 160, 6);
                return;
            default:
                return;
        }
    }

    @Override
    public final void update() {
        MusicManager.updatePlayback();
        switch (this.phase) {
            case 0:
                // In keyToMask's layout, mask 49152 is FIRE plus key code -6 and mask 65536 is key
                // code -7; release only succeeds on held bits.
                if (InputState.release(49152)) {
                    MusicManager.soundOn = true;
                    setPhase(1);
                }
                if (InputState.release(65536)) {
                    MusicManager.soundOn = false;
                    setPhase(1);
                }
                if (isButtonHit(17)) {
                    MusicManager.soundOn = true;
                    setPhase(1);
                }
                if (isButtonHit(18)) {
                    MusicManager.soundOn = false;
                    setPhase(1);
                    break;
                }
                break;
            case 1:
                // Input is discarded on every tick until the slide-in finishes, so only input
                // after elapsed reaches laneCount moves on to phase 2.
                if (this.elapsed < this.laneCount) {
                    this.elapsed++;
                    InputState.clearAll();
                }
                if (InputState.hasInput()) {
                    setPhase(2);
                }
                if (TouchInput.isActive()) {
                    setPhase(2);
                    break;
                }
                break;
            case 2:
                this.elapsed++;
                boolean load = this.elapsed > this.laneCount * 3;
                if (load) {
                    SaveData.load();
                    MusicManager.currentTrack = 3;
                    GameCanvas.setScene(new LoadingScreen(new MenuScreen()));
                    break;
                }
                break;
        }
        // Both masks are cleared at the end of every update, whatever the phase.
        InputState.clearAll();
    }

    @Override
    public final void loadImages() {
        super.loadImages();
        this.bgBlur = this.assets.getImage("/UI/bgBlur.png");
        this.bgTitle = this.assets.getImage("/UI/bgTitle.png");
        this.title = this.assets.getImage("/UI/title.png");
        this.playerShadow = this.assets.getImage("/UI/playerShadow.png");
        MusicManager.player.playMidi("/sound/menu.mid", 50);
        // Starting at -8 puts the art off-screen, with the shadow below and left of the screen, so
        // the slide-in takes eight extra ticks before reaching the edge.
        this.elapsed = -8;
        setPhase(1);
    }
}
