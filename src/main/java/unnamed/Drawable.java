/*
 * Base for items that paint themselves through draw and carry a y position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Drawable {

	public int y;

	public abstract void draw(Graphics g);

	
}
