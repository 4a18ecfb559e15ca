/*
 * Shows a background with animated dots while the next screen loads on a separate thread. That
 * thread calls the next screen's loadBackground and then sets isLoaded to false. Here true means
 * loading is still under way. Once update sees false, it hands the canvas to the next screen
 * through GameCanvas.setScene.
 */
package bin.client;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageCache;
import unnamed.Screen;

/**
 * 加载画面
 */
public final class LoadingScreen extends Screen implements Runnable {

	private Image background;
	private Thread loadThread = null;
	private int dotPhase = 0;
	private Screen nextScene;

	private boolean isLoaded;
	
	public LoadingScreen(Screen nextScene) {
		this.nextScene = nextScene;
		isLoaded = true;
		dotPhase = 0;

		loadBackground();

		// create thread and start run()
		(loadThread = new Thread(this)).start();
	}

	public final void run() {
		loadThread = null;
		nextScene.loadBackground();
		isLoaded = false;
	}

	public final void draw(Graphics g) {
		g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
		g.setColor(0xffffff);
		// dotPhase cycles 0 to 15, so dotPhase >> 2 holds each dot count for four updates; phase 9
		// gives case 2, two dots.
		switch (dotPhase >> 2) {
		case 0:
			g.drawString("请稍等", 0, 320, Graphics.LEFT | Graphics.BOTTOM);
			break;
		case 1:
			g.drawString("请稍等.", 0, 320, Graphics.LEFT | Graphics.BOTTOM);
			break;
		case 2:
			g.drawString("请稍等..", 0, 320, Graphics.LEFT | Graphics.BOTTOM);
			break;
		case 3:
			g.drawString("请稍等...", 0, 320, Graphics.LEFT | Graphics.BOTTOM);
			break;
		}
	}

	public final void update() {
		dotPhase++;
		dotPhase %= 16;

		// once the next scene has finished loading, switch to it
		if (!isLoaded) {
			GameCanvas.setScene(nextScene);
			loadThread = null;
		}
	}

	public final void loadBackground() {
		background = new ImageCache().getImage("/UI/bg.png");
	}
}
