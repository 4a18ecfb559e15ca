package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * minX, maxX, minY and maxY hold this obstacle's hit box as left, right, top and bottom in
 * world coordinates.
 */
public final class Obstacle extends GameObject
{
	private int variant;
	private SpriteSheet snowSprite;

	public Obstacle(ImageCache imageCache, int x, int y, int type)
	{
		super(x, y, type);
		switch (type)
		{
		case 0:
			image = imageCache.getImage("/game/snowTree.png");

			// the tree sheet is split down the middle into two frames
			int halfWidth = image.getWidth() / 2;
			// Two frames, each half the image width, give the two tree variants chosen below.
			snowSprite = new SpriteSheet(image, 2, halfWidth, image.getHeight());

			break;
		default:
			image = imageCache.getImage((
				new StringBuffer()).append("/game/border").append(type).append(".png").toString());
			break ;
		}
		switch (type)
		{
		case 0:
			boundsLeft = image.getWidth() >> 1;
			boundsTop = image.getHeight();

			// choose which tree variant to use
			variant = Math.abs(Geometry.random.nextInt() % 2);

			// A zero-size box means containsTarget can never succeed for a tree.
			minX = this.x;
			maxX = this.x;
			minY = this.y;
			maxY = this.y;
			break;

		case 1:
			boundsLeft = image.getWidth();
			boundsTop = image.getHeight();
			minX = this.x;
			maxX = this.x + image.getWidth();
			minY = this.y;
			maxY = this.y + image.getHeight();
			break;

		case 2:
			boundsLeft = image.getWidth();
			boundsTop = image.getHeight();
			minX = this.x;
			maxX = this.x + image.getWidth();
			minY = this.y;
			maxY = this.y + image.getHeight();
			break;

		case 3:
			boundsLeft = image.getWidth();
			boundsTop = image.getHeight();
			minX = this.x;
			maxX = this.x + image.getWidth();
			minY = this.y;
			maxY = this.y + image.getHeight();
			break;

		case 4:
			boundsLeft = image.getWidth();
			boundsTop = image.getHeight();
			minX = this.x;
			maxX = this.x + image.getWidth();
			minY = this.y;
			maxY = this.y + image.getHeight();
			break;

		case 5:
			boundsLeft = image.getWidth();
			boundsTop = image.getHeight();
			minX = this.x;
			maxX = this.x + image.getWidth();
			minY = this.y;
			maxY = this.y + image.getHeight();
			break;

		case 6:
			boundsLeft = image.getWidth();
			boundsTop = image.getHeight();
			minX = this.x;
			maxX = this.x + image.getWidth();
			minY = this.y;
			maxY = this.y + image.getHeight();
			break;

		case 7:
			boundsLeft = image.getWidth();
			boundsTop = image.getHeight();
			minX = this.x;
			maxX = this.x + image.getWidth();
			minY = this.y;
			maxY = this.y + image.getHeight();
			break;

		case 8:
			boundsLeft = image.getWidth();
			boundsTop = image.getHeight();
			// These types use a fixed inner box instead of the full image.
			minX = this.x + 9;
			maxX = this.x + 48;
			minY = this.y + 24;
			maxY = this.y + 78;
			break;

		case 9:
			boundsLeft = image.getWidth();
			boundsTop = image.getHeight();
			minX = this.x + 9;
			maxX = this.x + 36;
			minY = this.y + 24;
			maxY = this.y + 75;
			break;

		case 10:
			boundsLeft = image.getWidth();
			boundsTop = image.getHeight();
			minX = this.x + 19;
			maxX = this.x + 48;
			minY = this.y + 23;
			maxY = this.y + 78;
			break;

		case 30:
			boundsLeft = image.getWidth();
			boundsTop = image.getHeight();
			minX = this.x;
			maxX = this.x;
			minY = this.y;
			maxY = this.y;
			break ;
		}
	}

	public final void draw(Graphics g)
	{
		// Type 0 draws the chosen tree frame. Every other type draws the whole image at its
		// top-left corner.
		switch (type)
		{
		case 0:
			snowSprite.drawFrame(g, variant, x - GameWorld.cameraX, y - GameWorld.cameraY, 20);
			break;

		default:
			g.drawImage(image, x - GameWorld.cameraX, y - GameWorld.cameraY, 20);
			break;
		}
	}

	public final boolean hitBy(Skier skier) {
		int deltaX = skier.x - x;
		int deltaY = skier.y - y;
		
		// skiers in these modes never hit anything
		if (skier.mode == 3)
			return false;
		
		if (skier.mode == 2)
			return false;
		
		// angled borders only count hits inside a diagonal band
		switch (type)
		{
			case 0:
				return false;
	
			case 1:
			case 8:
			case 9:
			case 10:
				return containsTarget(skier);
				
			case 2:
				if (containsTarget(skier))	{
					if (deltaX + deltaY * 5 < 35)
						return false;
					if (deltaX + deltaY * 5 > 150)
						return false;
				} else
					return false;
				break;
	
			case 3:
				if (containsTarget(skier))	{
					if (deltaX * 16 + deltaY * 25 < 400)
						return false;
					if (deltaX * 16 + deltaY * 25 > 1000)
						return false;
				} 
				else
					return false;
				break;
	
			case 4:
				if (containsTarget(skier))	{
					if (deltaX * 18 + deltaY * 12 < 216)
						return false;
					if (deltaX * 18 + deltaY * 12 > 504)
						return false;
				} 
				else
					return false;
				break;
	
			case 5:
				if (containsTarget(skier))	{
					if (deltaX - deltaY * 5 > 0)
						return false;
					if (deltaX - deltaY * 5 < -115)
						return false;
				} else
					return false;
				break;
	
			case 6:
				if (containsTarget(skier))	{
					if (deltaX * 16 - deltaY * 27 > 0)
						return false;
					if (deltaX * 16 - deltaY * 27 < -621)
						return false;
				} 
				else
					return false;
				break;
	
			case 7:
				if (containsTarget(skier))	{
					if (deltaX * 13 - deltaY * 18 > 0)
						return false;
					if (deltaX * 13 - deltaY * 18 < -432)
						return false;
				} 
				else
					return false;
				break;
			case 30:
				return false;
		}
		// This is reached only by types that passed their band, or by a type not listed above.
		return true;
	} 

	/**
	 * The left and top edges are exclusive and the right and bottom edges inclusive. A skier
	 * exactly at minX or minY is therefore outside the box.
	 */
	private boolean containsTarget(Skier skier) {
		if (skier.x <= minX)
			return false;
		if (skier.x > maxX)
			return false;
		if (skier.y <= minY)
			return false;
		if (skier.y > maxY)
			return false;
		return true;
	}
	
}
