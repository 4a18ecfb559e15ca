package unnamed;

import javax.microedition.lcdui.Font;

public final class Fonts {

	public static Font smallFont;
	public static final int largeFontHeight;
	public static final int smallFontHeight;

	static {
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		Font font1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		Font font2 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		smallFontHeight = font.getHeight();
		font.charWidth('\u56fd');
		font1.getHeight();
		font1.charWidth('\u56fd');
		largeFontHeight = font2.getHeight();
		font2.charWidth('\u56fd');
	}


}
