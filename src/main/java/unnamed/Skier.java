/*
 * Moves and draws one skier. A StatusProxy plays the animation sequence chosen by pose. Position
 * advances each update by velocity in hundredths of a pixel, and smoothVelocity eases that
 * velocity toward a target set from heading, which runs from -4 to 4. turnLeft and turnRight step
 * heading and pose, but only in mode 0. crash sets mode 1 and jump sets mode 2, and tick then
 * returns a crash pose to mode 0 or moves a jump into mode 3. Each riding update shifts 15-entry
 * histories, which reset rewinds to.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Skier extends Drawable
		implements GameState {
	
	private AnimationPlayer controller;
	
	public SpriteSheet sprite;
	public int x;
	public int deltaX;
	public int deltaY;
	public int velocityX;
	public int velocityY;
	public int targetVelocityX;
	public int targetVelocityY;
	/**
	 * Set to acceleration * 180 / 100; level 0's acceleration of 50 gives 90.
	 */
	private int maxTurnStep;
	private int scale;
	private int acceleration;
	/**
	 * Position in hundredths of a pixel, kept beside x and y, which hold whole pixels.
	 */
	private int preciseX;
	private int preciseY;
	/**
	 * Index 0 is the newest entry and 14 the oldest; update shifts these only in mode 0, so they
	 * hold riding states only.
	 */
	private int[] headingHistory = new int[15];
	private int[] poseHistory= new int[15];
	private int[] xHistory = new int[15];
	private int[] yHistory = new int[15];
	public int heading;
	public int mode = 0;
	/**
	 * pose % 9 for poses up to 53, or -1 beyond; each update compares it with previousSlot.
	 */
	private int slot;
	private int previousSlot;
	private int pose;
	public boolean frozen;
	//Special Effect
	private boolean effectPlaying;
	private int effectFrame;
	//Place
	public int place;
	//Jump Charges
	private int jumpCharges;
	public boolean damaged;
	public boolean active;
	private int turnFlag;
	private int ticks;
	public long distance;

	// level information
	public int level;
	public int snowmanCount;
	
	public Skier(Animation animation, int x, int y, int level) {
		controller = new StatusProxy(animation, this);
		
		this.x = x;
		this.y = y;
		
		this.level = level;
		// Each speedTable row holds the speed scale, the acceleration per update and the
		// Geometry.flags index that gates turning.
		this.scale = LevelData.speedTable[level][0];
		
		this.acceleration = LevelData.speedTable[level][1];
		this.turnFlag = LevelData.speedTable[level][2];	
		this.maxTurnStep = (this.acceleration * 180) / 100;
		xHistory[0] = this.x;
		yHistory[0] = this.y;
		// Every history entry starts at the start point, so an early reset returns there.
		for(int i = 0; i < xHistory.length; i++) {
			xHistory[i] = this.x;
			yHistory[i] = this.y;
		}
		preciseX = x * 100;
		preciseY = y * 100;
		this.heading = 0;
		for(int i = 0; i < headingHistory.length; i++) {
			headingHistory[i] = this.heading;
		}
		// The target is set to straight down while actual velocity starts at 0, so smoothVelocity
		// ramps up from rest.
		setVelocityFromHeading(this.heading);
		this.velocityX = 0;
		this.velocityY = 0;
		active = false;
		// Pose 22 lies in the 18 to 26 band that update pulls riding poses back into.
		this.pose = 22;
		for(int i = 0; i < poseHistory.length; i++) {
			poseHistory[i] = this.pose;
		}
		applyPose(this.pose);
		this.mode = 0;
		this.jumpCharges = 8;
		this.frozen = false;
		snowmanCount = 0;
		damaged = false;
		this.distance = 0L;
	}
	
	/**
	 * Rewinds to the oldest history entry, 14 riding updates back, and refills every history with
	 * it, so a repeated reset stays put. Velocity restarts at 0, a pose above 44 drops by 18, and
	 * jumpCharges becomes 0. damaged and active are both set, and update clears active again on
	 * its 36th call.
	 */
	public final void reset() {
		this.x = xHistory[xHistory.length - 1];
		this.y = yHistory[yHistory.length - 1];
		for(int i = 0; i < xHistory.length; i++) {
			xHistory[i] = this.x;
			yHistory[i] = this.y;
		}
		heading = headingHistory[headingHistory.length - 1];
		for(int i = 0; i < headingHistory.length; i++) {
			headingHistory[i] = heading;
		}
		velocityX = 0;
		velocityY = 0;
		setVelocityFromHeading(heading);
		pose = poseHistory[poseHistory.length - 1];
		if (pose > 44) pose = pose - 18;
		for(int i = 0; i < poseHistory.length; i++) {
			poseHistory[i] = pose;
		}
		applyPose(pose);
		mode = 0;
		this.jumpCharges = 0;
		active = true;
		damaged = true;
		ticks = 0;
	}

	
	public final void draw(Graphics g) {
		
		// While active is set, the animation is painted only when Geometry.flags[0] is true.
		if(active == false || Geometry.flags[0]) {
			controller.paint(g);
		}
		
		if (mode == 0) {
			// A heading change of exactly 2 against two updates ago starts the effect: frame 0 for
			// two draws, then frame 1 for three, then effectFrame resets to 0.
			if(Math.abs(heading - headingHistory[2]) == 2) {
				effectPlaying = true;
			}
			if (effectPlaying) {
				if(effectFrame < 2) {
					sprite.drawFrame(g, 0, x - GameWorld.cameraX, y - GameWorld.cameraY, Graphics.HCENTER | Graphics.VCENTER);
					effectFrame++;
				} else {
					sprite.drawFrame(g, 1, x - GameWorld.cameraX, y - GameWorld.cameraY, Graphics.HCENTER | Graphics.VCENTER);
					effectFrame++;
				}
				if(effectFrame > 4) {
					effectFrame = 0;
					effectPlaying = false;
				}
			}	
		}
	}
	
	/**
	 * Draws two track lines from the newest history point to the current position. Each end is
	 * offset by a per-heading vector, taken from heading for the target end and from
	 * headingHistory[1] for the source end.
	 */
	public final void drawSkis(Graphics g) {
		if(mode != 0) return;
		int targetlx = 0, targetly = 0, targetrx = 0, targetry = 0, sourcelx = 0, sourcely = 0, sourcerx = 0, sourcery = 0;
		switch(heading) {
		case - 4:
			targetlx = 0;
			targetly = 4;
			targetrx = 0;
			targetry = -3;
			break;
		case - 3:
			targetlx = 1;
			targetly = 4;
			targetrx = -1;
			targetry = -4;
			break;
		case - 2:
			targetlx = 3;
			targetly = 3;
			targetrx = -3;
			targetry = -3;
			break;
		case - 1:
			targetlx = 4;
			targetly = 1;
			targetrx = -4;
			targetry = -1;
			break;
		case 0:
			targetlx = 4;
			targetly = 0;
			targetrx = -4;
			targetry = 0;
			break;
		case 1:
			targetlx = 4;
			targetly = -1;
			targetrx = -4;
			targetry = 1;
			break;
		case 2:
			targetlx = 3;
			targetly = -3;
			targetrx = -3;
			targetry = 3;
			break;
		case 3:
			targetlx = 1;
			targetly = -4;
			targetrx = -1;
			targetry = 4;
			break;
		case 4:
			targetlx = 0;
			targetly = -4;
			targetrx = 0;
			targetry = 4;
			break;
		}
		switch(headingHistory[1]) {
		case - 4:
			sourcelx = 0;
			sourcely = 4;
			sourcerx = 0;
			sourcery = -3;
			break;
		case - 3:
			sourcelx = 1;
			sourcely = 4;
			sourcerx = -1;
			sourcery = -4;
			break;
		case - 2:
			sourcelx = 3;
			sourcely = 3;
			sourcerx = -3;
			sourcery = -3;
			break;
		case - 1:
			sourcelx = 4;
			sourcely = 1;
			sourcerx = -4;
			sourcery = -1;
			break;
		case 0:
			sourcelx = 4;
			sourcely = 0;
			sourcerx = -4;
			sourcery = 0;
			break;
		case 1:
			sourcelx = 4;
			sourcely = -1;
			sourcerx = -4;
			sourcery = 1;
			break;
		case 2:
			sourcelx = 3;
			sourcely = -3;
			sourcerx = -3;
			sourcery = 3;
			break;
		case 3:
			sourcelx = 1;
			sourcely = -4;
			sourcerx = -1;
			sourcery = 4;
			break;
		case 4:
			sourcelx = 0;
			sourcely = -4;
			sourcerx = 0;
			sourcery = 4;
			break;
		}
		
		g.setColor(0xbccccc);
		g.drawLine(xHistory[0] + sourcelx - GameWorld.cameraX, yHistory[0] + sourcely - GameWorld.cameraY, x + targetlx - GameWorld.cameraX, y + targetly - GameWorld.cameraY);
		g.setColor(0x556666);
		g.drawLine(xHistory[0] + sourcerx - GameWorld.cameraX, yHistory[0] + sourcery - GameWorld.cameraY, x + targetrx - GameWorld.cameraX, y + targetry - GameWorld.cameraY);
	}
	
	public final void update() {
		// slot comes from the pose before this update changes it, so previousSlot later holds the
		// prior update's value.
		slot = (pose > 53 ? -1 : pose % 9);
		controller.advance();
		if(mode == 0) {
			for(int i = 1; i < xHistory.length; i++) {
				xHistory[xHistory.length - i] = xHistory[xHistory.length - i - 1];
				yHistory[xHistory.length - i] = yHistory[xHistory.length - i - 1];
			}
			xHistory[0] = x;
			yHistory[0] = y;
			
			for(int i = 1; i < poseHistory.length; i++) {
				poseHistory[poseHistory.length - i] = poseHistory[poseHistory.length - i - 1];
			}
			poseHistory[0] = pose;
			
			for(int i = 1; i < headingHistory.length; i++) {
				headingHistory[headingHistory.length - i] = headingHistory[headingHistory.length - i - 1];
			}
			headingHistory[0] = heading;
		}
		
		int oldX = preciseX;
		int oldY = this.preciseY;
		this.preciseX += this.velocityX;
		this.preciseY += this.velocityY;
		// Movement truncates toward zero each update: velocityX 850 moves x by 8 pixels.
		this.deltaX = (this.preciseX - oldX) / 100; // 100 is the scale
		this.deltaY = (this.preciseY - oldY) / 100;
		this.x += this.deltaX;
		this.y += this.deltaY;
		
		// For riding poses with an unchanged slot, a pose outside 18 to 26 moves 9 toward that
		// band; pose 31 becomes 22.
		if(pose <= 44) {
			if(slot == previousSlot) {
				if(pose < 18) pose += 9;
				if(pose > 26) pose -= 9;
			} else if (slot < previousSlot) {
				if (pose >= 0) pose -= 9;
				if (pose <= 44) pose += 9;
			} 
			applyPose(pose);
		}
		// After reset sets ticks to 0, active stays true for 35 updates and clears on the 36th.
		if (ticks < 35){
			ticks++;
		} else 
		active = false;
		previousSlot = slot;
	}
	
	public final void advanceDistance() {
		if (frozen) return;
		this.distance += 67;
	}
	
	//jump method
	//returns success on successful jump
	public final boolean tryJump() {
		// Succeeds only while fewer than 8 charges are counted. The constructor sets 8, so no jump
		// succeeds until reset sets 0, after which 8 do.
		if (jumpCharges < 8) {
			++jumpCharges;
			return true;
		}
		else return false;
	}

	/**
	 * Each component moves by acceleration toward its target and snaps to it once closer than
	 * acceleration. With acceleration 50 and a target of 800, it reaches 800 in 16 calls.
	 */
	public final void smoothVelocity() {
		if(Math.abs(targetVelocityX - velocityX) < acceleration) {
			velocityX = targetVelocityX;
		} if(velocityX < targetVelocityX) {
			velocityX += acceleration;
		} if(velocityX > targetVelocityX) {
			velocityX -= acceleration;
		} if(Math.abs(targetVelocityY - velocityY) < acceleration) {
			velocityY = targetVelocityY;
		} if(velocityY < targetVelocityY) {
			velocityY += acceleration;
		} if(velocityY > targetVelocityY) {
			velocityY -= acceleration;
		}
	}

	/**
	 * A component whose size plus the input is below maxTurnStep is set to the input. One beyond
	 * plus or minus the input is stepped back, y by maxTurnStep and x by acceleration plus
	 * maxTurnStep.
	 */
	public final void applyInput(int x, int y) {
		if(Math.abs(velocityY) + y < maxTurnStep) velocityY = y;
		if(velocityY > y) velocityY -= maxTurnStep; 
		if(velocityY < -y) velocityY += maxTurnStep;
		if(Math.abs(velocityX) + x < maxTurnStep) velocityX = x;
		if(velocityX > x) velocityX -= (acceleration + maxTurnStep);
		if(velocityX < -x) velocityX += (acceleration + maxTurnStep);
	}

	/**
	 * Moves one step per call toward heading -2 and stays there once reached; easeHeadingRight
	 * does the same toward 2.
	 */
	public final void easeHeadingLeft() {
		if(heading > -2) this.turnLeft();
		if(heading < -2) this.turnRight();
	}
	
	public final void easeHeadingRight() {
		if(heading > 2) this.turnLeft();
		if(heading < 2) this.turnRight();
	}

	/**
	 * Turning needs mode 0 and Geometry.flags[turnFlag]. Heading stops at -4. The pose changes
	 * only when pose % 9 is not 0, so pose 22 becomes 30.
	 */
	public final void turnLeft() {
		if(mode != 0) return;
		if (!Geometry.flags[turnFlag]) {return;}
		if(pose % 9 != 0) {
			if(pose < 36) {
				pose += 8;
			} else if (36 < pose && pose <= 44) {
				pose -= 1;
			}
			applyPose(pose);
		}
		if (heading > -4) heading--;
		setVelocityFromHeading(heading);
	}
	
	/**
	 * Mirror of turnLeft: heading stops at 4, and the pose changes only when pose % 9 is not 8, so
	 * pose 22 becomes 14.
	 */
	public final void turnRight() {
		if(mode != 0) return;
		if (!Geometry.flags[turnFlag]) {return;}
		if(pose % 9 != 8) {
			if(pose > 8) {
				pose -= 8;
			} else if (pose < 8) {
				pose += 1;
			}
			applyPose(pose);
		}
		if (heading < 4) heading++;
		setVelocityFromHeading(heading);
	}
	
	/**
	 * Only from mode 0; raises the pose by 9 until it reaches 45 or more, so 22 becomes 49, which
	 * tick later lowers by 18 to 31.
	 */
	public final void crash() {
		if(mode != 0) return;
		mode = 1;
		while (pose < 45)
			pose += 9;
		applyPose(pose);
	}

	/**
	 * Picks pose 56 or 57 for a heading of 0 or more and 54 or 55 otherwise; tick then switches to
	 * mode 3.
	 */
	public final void jump() {
		mode = 2;
		int randomOffset = Math.abs(Geometry.random.nextInt()) % 2;
		if (heading >= 0)
			pose = 56 + randomOffset;
		else
			pose = 54 + randomOffset;
		applyPose(pose);
	}
	
	public final boolean isBelowLine(int line) {
		if(y > line) return true;
		return false;
	}
	
	/**
	 * Adds one per frozen sprite plus one for this skier to place's current value; with two of
	 * four sprites frozen, a place of 0 becomes 3.
	 */
	public final void countPlace(SkierSprite[] sprites) {
		for (int i = 0; i < sprites.length; i++) {
			if(sprites[i].frozen) {
				place++;
			}
		}
	        place++;
	}

	/**
	 * Each target is scale times a direction whose length is about 100; scale 8 at heading 2 gives
	 * 640, 480.
	 */
	private void setVelocityFromHeading(int heading) {
		// advances the random sequence; the offset itself stays 0
		Geometry.random.nextInt();
		int random = 0;
		switch(heading) {
		case -4: targetVelocityX = -100 * scale + random; targetVelocityY = 0;
			break;
		case -3: targetVelocityX = -92 * scale + random; targetVelocityY = 37 * scale + random;
			break;
		case -2: targetVelocityX = -80 * scale + random; targetVelocityY = 60 * scale + random;			 
			break;
		case -1: targetVelocityX = -45 * scale + random; targetVelocityY = 90 * scale + random;			 
			break;
		case 0: targetVelocityX = 0; targetVelocityY = 100 * scale + random;			 
			break;
		case 1: targetVelocityX = 45 * scale + random; targetVelocityY = 90 * scale + random;			 
			break;
		case 2: targetVelocityX = 80 * scale + random; targetVelocityY = 60 * scale + random;			 
			break;
		case 3: targetVelocityX = 92 * scale + random; targetVelocityY = 37 * scale + random;			 
			break;
		case 4: targetVelocityX = 100 * scale + random; targetVelocityY = 0;			 
			break;
		}
	}

	/**
	 * Poses outside the controller's sequence count are ignored; 0 to 44 loop from frame 0, and 45
	 * to 57 get loop start -1.
	 */
	private void applyPose(int pose) {
		if(pose >= 0 &&
			pose < controller.getSequenceCount()) {
			if (pose < 45) {
				controller.setSequence(pose);
				controller.setLoopStart(0);
				return;
			}
			if (pose < 54) {
				controller.setSequence(pose);
				controller.setLoopStart(-1);
				return;
			}
			if (pose < 58) {
				controller.setSequence(pose);
				controller.setLoopStart(-1);
				return;
			}
		}
	}

	/**
	 * A crash pose (45 to 53) drops by 18 back to mode 0. A jump pose enters mode 3 and shows
	 * sequence 22 while pose keeps its jump value, so later calls keep mode 3.
	 */
	public final void tick() {
		if(pose >= 45 && pose <= 53) { mode = 0; pose -= 18; applyPose(pose); }
		if(pose >= 54 && pose <= 57) { mode = 3; applyPose(22); }	
	}

	public final byte getFlip() {
		return 0;
	}
	 
	public final int getX() {
		return x - GameWorld.cameraX;
	}
	
	public final int getY() {
		return y - GameWorld.cameraY;
	}
}
