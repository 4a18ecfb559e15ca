/*
 * Holds the shared SoundPlayer and the soundOn setting. updatePlayback plays or stops the player
 * according to soundOn. playStateMusic starts a MIDI file for a game state, and updateMuteButton
 * changes soundOn from keys or two touch buttons.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/*
 * Handles background music playback.
 */
public final class MusicManager {
	public static int currentTrack;
	public static boolean soundOn = false;
	public static SoundPlayer player = new SoundPlayer();

	public static void changeTrack(boolean stopFirst, int track) {
		if (stopFirst)
			player.close();
		currentTrack = track;
	}
	
	public static void updatePlayback() {
		if (soundOn)
			player.play();
		else
			player.stop();
		}

	public static void playStateMusic(int state) {
			// Nothing here sets currentTrack; only changeTrack does, so this check depends on
			// callers keeping it current.
			if (currentTrack == state) {
				return;
			}
			
			switch(state) {
			case 3:
				player.playMidi("/sound/menu.mid", 50);
				break;
			case 4:
				// Math.abs of nextInt() % 7 is 0 to 6, which picks one of game0.mid to game6.mid.
				int n = Math.abs(Geometry.random.nextInt() % 7);
				player.playMidi("/sound/game" + n + ".mid", 50);
				break;
			case 5:
				player.playMidi("/sound/win.mid", 50);
				break;
			default: 
			}
	}

	public static void updateMuteButton(Image button) {
		// A release of either key toggles the sound.
		if(InputState.release(1028) || InputState.release(2304))
			soundOn = !soundOn;
		// The on and off buttons sit one sixth of the image height above and below y 160.
		int y = button.getHeight() / 6;
		if (TouchInput.hitImageButton(120, 160 - y, button, 33))
			soundOn = true;
		if (TouchInput.hitImageButton(120, 160 + y, button, 17))
			soundOn = false;
	}
}
