/*
 * The player's skier. It loads its animation from /anu/skee.anu and a two-frame snowflake sprite,
 * and it starts at 95, 180 whatever x and y are passed. Each call to steerToward turns at most one
 * heading step toward a target point.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class PlayerSkier extends Skier {
	
	public PlayerSkier(LoaderHolder holder, int x, int y, int level) {
		super(loadTrack(holder), 95, 180, level);
		Image img = holder.loader.getImage("/game/snowFlake.png");
		sprite = new SpriteSheet(img, 2, img.getWidth() / 2, img.getHeight());
	}

	/**
	 * If loading fails, the exception is logged and a null animation goes to Skier.
	 */
	private static Animation loadTrack(LoaderHolder holder) {
		Animation animation = null;
		try {
			animation = AnimationLoader.load("/anu/skee.anu", false, holder);
		} catch (Exception noResource) {
			noResource.printStackTrace();
		}
		return animation;
	}

	/*
	 * Turns one step toward the given point.
	 */
	public final void steerToward(int targetX, int targetY) {
		int diffx = targetX - x;
		int diffy = targetY - y;
		int targetHeading;
		if(diffy > 0) {
			// ratio is 100 times dx over dy; dx 30 and dy 20 give 150, which yields heading 2
			// because each test is strictly greater.
			int ratio = diffx * 100 / diffy;
			targetHeading = 0;
			if (ratio > 400) targetHeading = 5;
			else if (ratio > 150) targetHeading = 3;
			else if (ratio > 75) targetHeading = 2;
			else if (ratio > 25) targetHeading = 1;
			else if (ratio > -25) targetHeading = 0;
			else if (ratio > -75) targetHeading = -1;
			else if (ratio > -150) targetHeading = -2;
			else if (ratio > -400) targetHeading = -3;
			else targetHeading = -5;
			if(targetHeading > heading) turnRight();
			if(targetHeading < heading) turnLeft();
		} else {
			if(diffx >= 0) turnRight();
			if(diffx < 0) turnLeft();
		}
	}
}
