/*
 * Full-screen canvas that owns the game loop. start spawns a thread for run, which updates and
 * repaints the current Screen about every 50 ms, or waits for a key or touch while paused. The
 * current Screen is a static field that screens swap through setScene. Key callbacks fold raw key
 * codes and game actions into InputState bit masks. Pointer callbacks forward to TouchInput.
 * hideNotify sets paused, so paint shows a pause message instead of the scene until input resumes
 * play.
 */
package bin.client;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Fonts;
import unnamed.GameWorld;
import unnamed.InputState;
import unnamed.LogoScreen;
import unnamed.MusicManager;
import unnamed.Screen;
import unnamed.SplashCanvas;
import unnamed.TouchInput;

/**
 * 游戏展示canvas
 */
public final class GameCanvas extends Canvas implements Runnable {
	private Thread gameThread;
	private static Screen scene;
	private long lastFrameTime;
	public static TouchInput touch;
	public static boolean paused;
	
	public GameCanvas(ClientMIDlet midlet) {
		setFullScreenMode(true); // whole screen
		paused = false;
		scene = new LogoScreen();
		touch = new TouchInput();
	}
	
	protected final void paint(Graphics g) {
		g.setFont(Fonts.smallFont);
		if (paused) {
			g.setColor(0);
			g.fillRect(0, 0, 240, 320);
			g.setColor(0xff0000);
			g.drawString("游戏暂停", 240/2, 290/2, Graphics.HCENTER | Graphics.TOP);
			g.drawString("按任意键继续", 240/2, 350/2, Graphics.HCENTER | Graphics.TOP);
		} else {
			scene.draw(g);
		}
		g.setColor(0);
		g.fillRect(240, 0, 0, 320);
		g.fillRect(0, 320, 240, 0);
	}
	
	public final void start() {
		System.out.println("start  " + paused);
		// Creates a new thread that calls run().
		gameThread = new Thread(this);
		gameThread.start();
	}

	public final void run() { // game loop
		Thread thisThread = Thread.currentThread();
		// The loop runs only while gameThread still names this thread; a second start replaces
		// gameThread, so the older thread ends after its current frame.
		while (thisThread == gameThread) {
			try {
				lastFrameTime = System.currentTimeMillis(); // record current
															// time

				/*
				 * input handled by system invoking method public void KeyPressed
				 * (int keyCode);
				 */
				
				if (paused) {
					MusicManager.player.stop();
					// Any key or a hit on the touch region resumes play; clearing input stops the
					// same press from also reaching the scene.
					if (InputState.hasInput() || TouchInput.hitButton(320/2, 320, 320, 3)) {
						paused = false;
						InputState.clearAll();
					}
					
				} else {
					// update
					scene.update();
					repaint(); // draw
					// serviceRepaints returns only after the pending paint is done, so a frame's
					// update and draw never overlap.
					serviceRepaints();
				}

				lastFrameTime = System.currentTimeMillis()
						- lastFrameTime;

				// Frame pacing: a frame that took 20 ms waits 30 ms, which gives about 20 frames a
				// second; a frame of 50 ms or more only yields.
				if (lastFrameTime < 50L) {
					synchronized (this) {
						this.wait(50L - lastFrameTime);
					}
				} else {
					Thread.yield();
				}

			} catch (Exception error) {
				error.printStackTrace();
			}

		}
	}
	
	/*
	 * Changes the current Drawable element.
	 */
	public static void setScene(Screen newScene) {
		scene = newScene;
	}
	
	/*
	 * Listen for key presses.
	 */
	protected final void keyPressed(int keyCode) {
		int mask = InputState.keyToMask(keyCode);
		InputState.pressed |= mask;
		int gameAction;

		if ((gameAction = getGameAction(keyCode)) != 0) {
			mask = InputState.keyToMask(gameAction);
			InputState.pressed |= mask;
		}
		// held is copied from pressed after each press; a release clears bits in pressed only.
		InputState.held = InputState.pressed;
	}

	protected final void keyReleased(int keyCode) {
		int mask = InputState.keyToMask(keyCode);
		InputState.pressed &= ~mask;
		int gameAction;

		if ((gameAction = getGameAction(keyCode)) != 0) {
			mask = InputState.keyToMask(gameAction);
			InputState.pressed &= ~mask;
		}

	}
	
	protected final void pointerDragged(int x, int y) {
		TouchInput.moveTouch(x, y);
	}

	protected final void pointerPressed(int x, int y) {
		TouchInput.beginTouch(x, y);
	}

	protected final void pointerReleased(int x, int y) {
		TouchInput.endTouch(x, y);
	}
	
	public final void hideNotify() {
		System.out.println("hideNotify1  " + paused);
		// No pause happens before the splash canvas has exited, and a second hide while already
		// paused does nothing.
		if (!paused && SplashCanvas.isExited()) {
			paused = true;
			MusicManager.player.stop();
			//暂停操作
			GameWorld.pauseGame();
			InputState.clearAll();
		}
		System.out.println("hideNotify2  " + paused);
	}
	
	public final void showNotify() {

	}

}
