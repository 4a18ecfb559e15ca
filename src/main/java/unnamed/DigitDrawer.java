/*
 * Draws a non-negative integer as a row of glyphs cut from one image strip, one glyph per digit,
 * and puts the caller's clip back afterwards.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DigitDrawer {
    private static final Random RANDOM = new Random();

    // The strip holds the glyphs 0-9 side by side; each digit is drawn through a clip window.
    public static void drawNumber(Graphics graphics, Image digitStrip, int value, int anchorX, int anchorY, int alignX, int alignY) {
        String digits = String.valueOf(value);
        int count = digits.length() > 1 ? digits.length() : 1;
        int cellW = digitStrip.getWidth() / 10;
        int stripH = digitStrip.getHeight();
        int baseX = anchorX;
        int baseY = anchorY;
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipW = graphics.getClipWidth();
        int clipH = graphics.getClipHeight();
        int i = 0;
        while (i < count) {
            int digit = digits.charAt(i) - '0';
            graphics.setClip(baseX + (i * cellW), baseY, cellW, stripH);
            // Shifts the whole strip left by digit cells so that the wanted glyph falls inside the
            // clip window; anchor 20 is TOP|LEFT. Example with 8 px cells and value 42: the first
            // digit clips x base to base+8 and draws the strip at base-32, which places glyph 4 in
            // the window.
            graphics.drawImage(digitStrip, baseX + ((i - digit) * cellW), baseY, 20);
            i++;
        }
        graphics.setClip(clipX, clipY, clipW, clipH);
    }
}
