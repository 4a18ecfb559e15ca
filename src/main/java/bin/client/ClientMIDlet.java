/*
 * Sets up the MIDlet. The constructor stores the instance and Display in statics and shows one
 * shared GameCanvas. startApp starts the canvas's game thread, and pauseApp pauses GameWorld,
 * stops the music player and clears input.
 */
package bin.client;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameWorld;
import unnamed.InputState;
import unnamed.MusicManager;

/**
 * 检测游戏的进入和退出控制
 */
public class ClientMIDlet extends MIDlet {
	public static ClientMIDlet instance;
	public static Display display;
	public static GameCanvas gameCanvas;
	public ClientMIDlet() {
		instance = this;
		display = Display.getDisplay(this);
		// gameCanvas is static, so this check keeps one canvas even if the MIDlet is constructed
		// again.
		if (null == gameCanvas) {
			gameCanvas = new GameCanvas(this);
			display.setCurrent(gameCanvas);
		}
	}

	protected void startApp() {
		System.out.println("startApp  ");
		gameCanvas.start();
	}

	protected void pauseApp() {

		System.out.println("pauseApp  ");
		//暂停操作
		GameWorld.pauseGame();
		//需要暂停音乐、振动等
		MusicManager.player.stop();
		InputState.clearAll();
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
	}

	/**
	 * destroyApp is empty, so quitting just calls notifyDestroyed; the catch only logs the
	 * exception that destroyApp declares.
	 */
	public void quitApp() {
		try {
			this.destroyApp(true);
			this.notifyDestroyed();
		} catch (MIDletStateChangeException error) {
			error.printStackTrace();
		}
	}
}
