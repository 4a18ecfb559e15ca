/*
 * Looks up the small, medium and large plain system fonts once, when the class loads, and keeps
 * the small font plus the pixel heights of the small and large fonts.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Fonts {

	public static Font smallFont;
	public static final int largeFontHeight;
	public static final int smallFontHeight;

	static {
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		smallFontHeight = smallFont.getHeight();
		smallFont.charWidth('\u56fd');
		mediumFont.getHeight();
		mediumFont.charWidth('\u56fd');
		largeFontHeight = largeFont.getHeight();
		largeFont.charWidth('\u56fd');
	}


}
