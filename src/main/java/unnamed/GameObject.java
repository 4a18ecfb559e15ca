/*
 * Base for course objects in world coordinates. Subclasses decide collisions in hitBy. The
 * visibility tests subtract GameWorld's camera and compare against a 240 by 320 screen.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class GameObject {
	public int x;
	public int y;
	public Image image;
	public int boundsLeft;
	public int boundsTop;
	public int type;
	public int minX;
	public int maxX;
	public int minY;
	public int maxY;
	public abstract boolean hitBy(Skier skier);
	
	public GameObject(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}
	
	public final boolean isOffScreen() {
		if (x - GameWorld.cameraX + boundsLeft < 0)
			return true;
		if (x - GameWorld.cameraX > 240)
			return true;
		if (y - GameWorld.cameraY + boundsTop < 0)
			return true;
		if (y - GameWorld.cameraY > 320)
			return true;
		return false;
	}

	public final boolean isOffScreenWithMargin(int marginX, int marginY) {
		// A marginX of 0 or more tests the right edge, and a negative one tests the left using
		// -marginX; marginX 20 flags objects whose bounded left lies at screen x 220 or more.
		if (marginX >= 0 && x - GameWorld.cameraX + boundsLeft >= 240 - marginX)
			return true;
		if (marginX < 0 && x - GameWorld.cameraX <= -marginX)
			return true;
		if (y - GameWorld.cameraY + boundsTop > 320 - marginY)
			return true;
		return false;
	}
}
