/*
 * Draws a time value from a ten-frame vertical digit sheet as six digits and two separator images,
 * right-aligned around (120, 20).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TimeDisplay {
	
	private SpriteSheet digits;
	private Image separator;
	private int x;
	private int y;

	public TimeDisplay(ImageCache imageCache) {
		
		Image image = imageCache.getImage("/game/timeNum.png");
		digits = new SpriteSheet(image, 10, image.getWidth(), image.getHeight() / 10);
		separator = imageCache.getImage("/game/timeDot.png");
		x = 120;
		y = 20;
	}
	
	public final void drawTime(Graphics g, long l) {
		int i = 0;
		int j = 0;
		if (l < 0L) {
			l = 0L;
		}
		// Treating l as milliseconds, the digits are tens of minutes (mod 10), minutes, tens of
		// seconds, seconds, tenths and hundredths, so 754321 shows 12, 34, 32.
		int k = (int) (l / 600000L);
		l %= 600000L;
		if (k > 9) {
			k %= 10;
		}
		digits.drawFrame(g, k, x - 44, y, 10);
		i = (int) (l / 60000L);
		l %= 60000L;
		digits.drawFrame(g, i, x - 28, y, 10);
		j = (int) (l / 10000L);
		l %= 10000L;
		g.drawImage(separator, x - 19, y - 1, 10);

		digits.drawFrame(g, j, x + 0, y, 10);
		i = (int) (l / 1000L);
		l %= 1000L;
		digits.drawFrame(g, i, x + 16, y, 10);
		j = (int) (l / 100L);
		l %= 100L;
		g.drawImage(separator, x + 25, y - 1, 10);
		digits.drawFrame(g, j, x + 44, y, 10);
		i = (int) (l / 10L);
		l %= 10L;
		digits.drawFrame(g, i, x + 60, y, 10);
	}

}
