/*
 * Main menu driven by an integer phase that update and paintContent share. Phase 19 slides the
 * background in and opens phase 0, a carousel of six entries indexed by scrollY. Selecting an
 * entry goes to phase 7, which slides the background out and then opens that entry: the game
 * through a LoadingScreen, options, help, about, a web link, or an exit prompt. Options, help,
 * about and a declined exit return through phase 19, and a confirmed exit shows phase 20 before
 * quitting.
 */
package unnamed;

import bin.client.ClientMIDlet;
import bin.client.GameCanvas;
import bin.client.LoadingScreen;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends UiScreen {

	private Image scrollLayer0;
	private Image scrollLayer1;
	private Image scrollLayer2;
	private Image pointerImage;
	private Image iconImage;
	private Image[] titleImages;
	private Image lastImage;
	private int slideTick;
	private int bounceTick;
	private int iconX;
	private int iconY;
	private int pointerX;
	private int titleY;
	private boolean slideLeft;
	private ScrollText helpView;
	private ScrollText aboutView;

	public final void paintContent(Graphics g) {
		switch (phase) {

		case 1:
			paintBackground(g);
			drawTitle(g);
			paintOverlay(g);
			break;

		case 2:
			paintBackground(g);
			drawTitle(g);
			helpView.draw(g, 45, 80);
			drawButton(g, 11);
			drawButton(g, 13);
			break;
			
		// Final screen: the last image centred over black, three text lines, and two soft-key
		// labels in the bottom corners that match the confirm and quit inputs handled in update.
		case 20:		
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.drawImage(lastImage, 120, 160, 3);
		g.setColor(0xFFFFFF);
		
		g.drawString("更多精彩游戏", 120, 126, 17);
		g.drawString("尽在游戏频道", 120, 150, 17);
		g.drawString("wap.games.example", 120, 174, 17);
		g.drawString("访问", 2, 318, 36);
		g.drawString("退出", 238, 318, 40);
		break;
		
		case 3:
			paintBackground(g);
			drawTitle(g);
			aboutView.draw(g, 45, 80);
			drawButton(g, 11);
			drawButton(g, 13);
			break;

		case 7:
			paintBackground(g);
			drawBackground(g);
			break;

		// Exit prompt: two unchosen images stacked h above and below y 160. The chosen image
		// covers the upper one when selected is true and the lower one otherwise.
		case 5:
			paintBackground(g);
			drawTitle(g);
			drawButton(g, 11);
			drawButton(g, 13);
			int h = chosenMenuImage.getHeight() / 6;
			g.drawImage(unchosenMenuImage, 120, 160 - h, 33);
			g.drawImage(unchosenMenuImage, 120, h + 160, 17);
			if (selected) {
				g.drawImage(chosenMenuImage, 120, 160 - h, 33);
			} else {
				g.drawImage(chosenMenuImage, 120, h + 160, 17);
			}
			g.drawImage(okCancelIcon, 120, 160, 3);
			break;

		case 19:
			paintBackground(g);
			drawBackground(g);
			break;

		case 0:
						
			paintBackground(g);
			
			// Topbilde
			g.drawImage(scrollLayer0, cursor, 0, 20);
			// Layer 0 is drawn at cursor and at cursor - 240, so the two copies tile across 240
			// pixels and scroll right one pixel per paint. Layer 2 scrolls the same way leftwards
			// along the bottom.
			g.drawImage(scrollLayer0, cursor - 240, 0, 20);
			g.drawImage(scrollLayer1, 0, scrollLayer0.getHeight(), 20);
			g.drawImage(scrollLayer2, -cursor, 320, 36);
			g.drawImage(scrollLayer2, 240 - cursor, 320, 36);
			// cursor advances here in paint, not in update. It runs from 0 to 240 and then wraps
			// to 0, which draws the same picture as 240.
			if (cursor < 240)
				cursor++;
			else
				cursor = 0;
			
			// Posisjon icon
			if (slideLeft) {
				// The icon strip sits scrollY sixths of its width to the left and is drawn twice,
				// one width apart, so it wraps. (bounceTick - 3) * width / 30 adds an easing shift
				// of width / 10 at bounceTick 0, falling to 0 at 3, on the side set by slideLeft.
				g.drawImage(iconImage, -scrollY * iconImage.getWidth() / 6 + (bounceTick - 3) * iconImage.getWidth() / 30, iconY, 36);
				g.drawImage(iconImage, iconImage.getWidth() - scrollY * iconImage.getWidth() / 6 + (bounceTick - 3) * iconImage.getWidth() / 30, iconY, 36);
			} else {
				g.drawImage(iconImage, -scrollY * iconImage.getWidth() / 6 - (bounceTick - 3) * iconImage.getWidth() / 30, iconY, 36);
				g.drawImage(iconImage, iconImage.getWidth() - scrollY * iconImage.getWidth() / 6 - (bounceTick - 3) * iconImage.getWidth() / 30, iconY, 36);
			}
			
			// The title enters from x 240 and moves left by (240 - pointerX) / laneCount for each
			// slideTick, until update caps slideTick at 4.
			g.drawImage(titleImages[scrollY], 240 - slideTick * (240 - pointerX) / laneCount, titleY, 36);
			g.drawImage(pointerImage, iconX, iconY, 17);
			
			break;
		default:
			break;
		}

	}

	private void drawTitle(Graphics g) {
		g.drawImage(titleImages[scrollY], 120, titleImages[scrollY].getHeight(), 17);
	}

	private void drawBackground(Graphics g) {
		// Positions scale with elapsed / laneCount. At elapsed 0, layer 0 ends at x 0 and the rest
		// start at x 240, all off screen. At elapsed == laneCount all are in place, so phase 19
		// slides them in and phase 7 slides them out.
		g.drawImage(scrollLayer0, 240 * elapsed / laneCount, 0, 24);
		g.drawImage(scrollLayer1, 240 - 240 * elapsed / laneCount, scrollLayer0.getHeight(), 20);
		g.drawImage(scrollLayer2, 240 - 240 * elapsed / laneCount, 320, 36);
		g.drawImage(iconImage, 240 - 240 * elapsed / laneCount, iconY, 36);	
	}

	public final void update() {
		MusicManager.updatePlayback();

		switch (phase) {
		case 1:
			MusicManager.updateMuteButton(unchosenMenuImage);

			if (InputState.release(16384) || InputState.release(32768) || InputState.release(65536)) {
				setPhase(19);
				resetState();
			}

			if (isButtonHit(11) || isButtonHit(13)) {
				setPhase(19);
				resetState();
			}
			break;

		case 2:
			helpView.update();

			if (InputState.release(16384) || InputState.release(32768) || InputState.release(65536) || isButtonHit(11) || isButtonHit(13)) {
				setPhase(19);
				resetState();
			}
			break;
			
			
		case 4:
			
		// Runs on the first update in phase 4. It asks the platform to open the link, and the
		// finally block quits even when the request throws.
		try {
			ClientMIDlet.instance.platformRequest("http://portal.games.example/gamecms/go/menu");			
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		} finally {
			ClientMIDlet.instance.quitApp();
		}
		
		break;
		
		case 20:
			if (InputState.release(16384) || InputState.release(32768) || isButtonHit(11)) {			
				try {
					ClientMIDlet.instance.platformRequest("http://portal.games.example/gamecms/go/menu");			
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				} finally {
					ClientMIDlet.instance.quitApp();
				}
			}				
			
			if (InputState.release(65536) || isButtonHit(13)) {
				ClientMIDlet.instance.quitApp();
			}
			
			break;
		
		case 3:
			aboutView.update();

			if (InputState.release(16384) || InputState.release(32768) || InputState.release(65536) || isButtonHit(11) || isButtonHit(13)) {
				setPhase(19);
				resetState();
			}
			break;

		case 5:
			// Confirming with the upper choice highlighted shows phase 20; with the lower one it
			// goes back to the carousel.
			if (InputState.release(16384) || InputState.release(32768) || isButtonHit(11)) {
				if (selected) {
					setPhase(20);
				} else {
					setPhase(19);
					resetState();
				}
			}

			if (InputState.release(65536) || isButtonHit(13)) {
				setPhase(19);
				resetState();
			}

			if (InputState.release(1028) || InputState.release(2304)) {
				selected = !selected;
			}

			int j = unchosenMenuImage.getHeight() / 6;
			if (TouchInput.hitImageButton(120, 160 - j, unchosenMenuImage, 33)) {
				selected = true;
			}

			if (TouchInput.hitImageButton(120, 160 + j, unchosenMenuImage, 17))
				selected = false;
			break;

		case 0: 
			if (slideTick < 4)
				slideTick++;
			
			if (bounceTick < 3)
				bounceTick++;
			
			// Taps at iconX + 48 and + 96 step forward one and two entries, and taps at + 144 and
			// + 192 step back two and one. A tap at iconX itself selects.
			if (InputState.release(8256) || TouchInput.hitButton(iconX + 48, iconY, iconImage.getHeight() >> 1, 33)) 			
				moveSelection(true); 			
			
			if (InputState.release(4112) || TouchInput.hitButton(iconX + 192, iconY, iconImage.getHeight() >> 1, 33))			
				moveSelection(false);
			
			if (InputState.release(32768) || InputState.release(16384) || TouchInput.hitButton(iconX, iconY, iconImage.getHeight() >> 1, 33)) {
				setPhase(7);
			}
			
			if (TouchInput.hitButton(iconX + 96, iconY, iconImage.getHeight() >> 1, 33)) {
				moveSelection(true);
				moveSelection(true);
			}
			
			if (TouchInput.hitButton(iconX + 144, iconY, iconImage.getHeight() >> 1, 33)) {
				moveSelection(false);
				moveSelection(false);
			}
			break;

		case 7:
			// elapsed counts down to -1 to slide the background out, then scrollX waits four more
			// updates before scrollY picks the next scene. Entries 1 to 5 open the phase with the
			// same number.
			if (elapsed >= 0) {
				elapsed--;
			} else if (scrollX < 4) {
				scrollX++;
			} else {
				scrollX = 0;

				switch (scrollY) {
				case 0:

					MusicManager.changeTrack(false, 3);
					GameCanvas.setScene(new LoadingScreen(new SlideMenu()));
					break;

				case 1:
					setPhase(1);
					break;

				case 2:
					setPhase(2);
					break;

				case 3:
					setPhase(3);
					break;

				case 4:
					setPhase(4);
					break;
					
				case 5:
					setPhase(5);
					break;
				default:
					break;
				}
				InputState.clearAll();
			}
			break;

		case 19:
			// Mirror of phase 7: elapsed climbs to laneCount, four updates pass on scrollX, then
			// the carousel opens.
			if (elapsed < laneCount)
				elapsed++;
			else if (scrollX < 4)
				scrollX++;
			else {
				scrollX = 0;
				setPhase(0);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Wraps scrollY within 0..5 and restarts both the title slide and the icon easing. slideLeft
	 * takes the opposite of direction, which sets the sign of the easing shift in paint.
	 */
	private void moveSelection(boolean direction) {
		if (direction) {
			scrollY++;
			if (scrollY > 5) {
				scrollY = 0;
			}
		} else {
			scrollY--;
			if (scrollY < 0) {
				scrollY = 5;
			}
		}
		slideTick = 0;
		bounceTick = 0;
		slideLeft = !direction;
	}

	public final void loadImages() {
		super.loadImages();
		
		try {
			lastImage = Image.createImage("/last.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		titleImages = new Image[6];
		
		scrollLayer0 = assets.getImage("/UI/bgScrollMenu0.png");
		scrollLayer1 = assets.getImage("/UI/bgScrollMenu1.png");
		scrollLayer2 = assets.getImage("/UI/bgScrollMenu2.png");
		pointerImage = assets.getImage("/UI/pointerMenu.png");
		iconImage = assets.getImage("/UI/iconMenu.png");
		titleImages[0] = assets.getImage("/UI/titleEnterGame.png");
		titleImages[1] = assets.getImage("/UI/titleOption.png");
		titleImages[2] = assets.getImage("/UI/titleHelp.png");
		titleImages[3] = assets.getImage("/UI/titleAbout.png");
		titleImages[4] = assets.getImage("/UI/titleGame.png");
		titleImages[5] = assets.getImage("/UI/titleExit.png");
		helpView = new ScrollText(150, 160, "/text/help.txt");
		aboutView = new ScrollText(150, 160, "/text/about.txt");

		MusicManager.playStateMusic(3);
		// Starting in phase 19 with elapsed -1 makes the first updates slide the background in
		// from fully off screen. The layout values below depend on the image sizes loaded above.
		setPhase(19);
		elapsed = -1;
		iconX = iconImage.getWidth() / 10;
		iconY = 320 - pointerImage.getHeight();
		pointerX = iconX;
		titleY = iconY - iconImage.getHeight() - titleImages[0].getHeight();
		resetState();

	}

	/**
	 * Goes back to the first entry with the scroll restarted. bounceTick 3 means no easing shift,
	 * and slideTick 0 makes the title slide in again.
	 */
	private void resetState() {
		slideTick = 0;
		cursor = 0;
		scrollY = 0;
		bounceTick = 3;
	}

}
