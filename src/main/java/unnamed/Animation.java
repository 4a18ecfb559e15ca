/*
 * Holds the arrays that AnimationLoader.load parses from an animation resource, a prebuffered
 * flag, and a vector that receives one three-slot Image array per vertex sequence.
 */
package unnamed;

import java.util.Vector;

public final class Animation {

    public short[] bounds;
    public short[] frameIndices;
    public short[] glyphIndices;
    public short[] vertexData;
    public int[] spans;
    public int[] zones;
    public int[] curves;
    public int[] markers;
    public short[] sequenceIds;
    short[] groupRanges;
    boolean prebuffered;
    Vector frames;

    protected Animation(boolean prebuffered) {
        this.frames = new Vector();
        this.prebuffered = prebuffered;
    }
}
