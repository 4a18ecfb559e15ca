/*
 * Cuts one image into a grid of equal-sized frames and draws any single frame by its index. The
 * constructor rejects images that do not divide evenly into the frame size, then stores the column
 * count that drawFrame uses to turn an index into a row-major cell.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteSheet {
	private final Image image;

	private final short frameWidth;
	private final short frameHeight;
	private final short columns;

	/**
	 * 初始化SpriteSheet，帧不可以跨行, 帧数应当等于图片按帧大小切分后的总格数
	 */
	public SpriteSheet(Image img, final int frames, final int fw, final int fh) {
		if (img.getWidth() % fw != 0) {
			System.out.println("[Width not match]"+" Frame: "+fw+" TOTAL: "+img.getWidth());
			throw new IllegalArgumentException();
		}
		if (img.getHeight() % fh != 0) {
			System.out.println("[Height not match]"+" Frame: "+fh+" TOTAL: "+img.getHeight());
			throw new IllegalArgumentException();
		}
		
		int cls;
		// For a 64x32 image with 16x16 frames this gives 4 columns times 2 rows, so frames must be
		// 8.
		if ((cls=(img.getWidth() / fw)) * (img.getHeight() / fh) != frames) {
			System.out.println("Illeagal frame Number.");
			throw new IllegalArgumentException();
		}
		
		image = img;
		frameWidth = (short) fw;
		frameHeight = (short) fh;
		columns = (short)cls;
	}

	public final void drawFrame(final Graphics g, final int frame, final int x, final int y, final int anchor) {
		// Frame 5 with 4 columns of 16 pixels reads from x=5%4*16=16 and y=5/4*16=16.
		g.drawRegion(image, frame % columns * frameWidth,
				frame / columns * frameHeight, frameWidth, frameHeight,
				Sprite.TRANS_NONE, x, y, anchor);
	}

	public final short getFrameHeight() {
	    return frameHeight;
	}
	public final short getFrameWidth() {
	    return frameWidth;
	}

}
