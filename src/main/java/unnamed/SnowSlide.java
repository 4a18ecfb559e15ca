package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The snow slide that chases the player down a segment of the course. The race enters state 2
 * when the player passes segmentStarts[segmentIndex], goes back to state 1 and raises
 * segmentIndex when the player passes segmentLimits[segmentIndex], and ends the game (state 3)
 * when the player falls more than 40 pixels behind slideY.
 */
public final class SnowSlide implements GameState {

    /**
     * Pixels per update: one less than a skier riding straight down on the slowest board (scale
     * 8, so 8 pixels), so riding on keeps ahead while turning hard, stopping or a reset falls
     * behind.
     */
    private static final int SPEED = 7;

    /**
     * How far above the segment start the slide appears. The player has just passed the start
     * and sits 160 pixels below the top of the screen, so the slide starts out of sight.
     */
    private static final int START_GAP = 200;

    public int segmentIndex;
    public int[] segmentStarts;
    public int[] segmentLimits;
    /** The front (lower) edge of the slide; its animation is drawn above it. */
    public int slideY;

    private int x;
    private int[][] path;
    /** The segment the slide was last placed for, -1 before the first. */
    private int placedSegment = -1;
    private AnimationPlayer animation;

    public SnowSlide(LoaderHolder holder, int[][] path, int[] segmentStarts, int[] segmentLimits) {
        this.path = path;
        this.segmentStarts = segmentStarts;
        this.segmentLimits = segmentLimits;
        animation = new StatusProxy(AnimationLoader.load("/anu/snowSlide.anu", false, holder), this);
        animation.setSequence(0);
        // Loops from its first step, so the sequence never ends and tick is never called.
        animation.setLoopStart(0);
    }

    public final void update() {
        // The race calls update only in states 2 and 3, so the first update in state 2 of a new
        // segment places the slide. Not in state 3: there segmentIndex may already have been
        // raised past the segment that was lost, even past the last one.
        if (GameWorld.state == 2 && placedSegment != segmentIndex) {
            placedSegment = segmentIndex;
            slideY = segmentStarts[segmentIndex] - START_GAP;
        }
        slideY += SPEED;

        // x follows the path point whose y is nearest to the slide.
        int nearest = 0;
        for (int i = 1; i < path.length; i++)
            if (Math.abs(path[i][1] - slideY) < Math.abs(path[nearest][1] - slideY))
                nearest = i;
        x = path[nearest][0];

        animation.advance();
    }

    public final void paint(Graphics g) {
        animation.paint(g);
    }

    /**
     * Does nothing: the looping animation never ends.
     */
    public final void tick() {
    }

    /**
     * The animation's anchor on screen: the slide's x and its front edge.
     */
    public final int getX() {
        return x - GameWorld.cameraX;
    }

    public final int getY() {
        return slideY - GameWorld.cameraY;
    }

    public final byte getFlip() {
        return 0;
    }
}
