/*
 * Builds a countdown animation player from the loaded sheet, wrapped in a StatusProxy that points
 * back to this screen. It reports a fixed, unflipped position of (120, 80), and each tick only
 * sets finished.
 */
package unnamed;

public final class CountDownScreen implements GameState {

	AnimationPlayer animation;
	public boolean finished;
	private Animation countDownSheet;

	public CountDownScreen(LoaderHolder loadHolder) {
		try{  
			countDownSheet = AnimationLoader.load("/anu/countDown.anu", false, loadHolder);    	
		}catch(Exception e)
		{

		}

		animation = new StatusProxy(countDownSheet, this);
		animation.setSequence(0);       
		animation.setLoopStart(-1);
		finished = false;
	}
		
	public final void tick() {
		
		finished = true;
	}

	public final int getX() {
		return 120;
	}

	public final int getY() {
		return 80;
	}

	public final byte getFlip() {
		return 0;
	}

}
