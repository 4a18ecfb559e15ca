/*
 * Steps through one sequence of an Animation tick by tick and draws the frame of the current step
 * from its tables. setSequence selects a sequence and resets to its first step. advance is called
 * once per tick to hold the step, move to the next one, loop back or call onSequenceEnd. paint
 * walks the drawing entries of the current frame, drawing each as an image region or a shape,
 * mirrored by getFlip and shifted by getOffsetX and getOffsetY.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays the steps of one sequence from Animation and draws the current frame; subclasses
 * supply the draw offset, the flip and what happens when a non-looping sequence ends.
 */
public abstract class AnimationPlayer
{
    private Animation map;
    private int sequence;
    private int step;
    private int stepCount;
    /**
     * Step to restart at after the last step; it is 0 until setLoopStart runs, so a new player
     * loops to step 0, and a negative value makes advance call onSequenceEnd instead.
     */
    private int loopStart;
    /**
     * Advance calls spent on the current step, compared with the step's duration in advance.
     */
    private int ticks;
    private int frameIndex;

    public AnimationPlayer(Animation map)
    {
        this.map = map;
    }

    public final void setSequence(int sequence)
    {
        this.sequence = sequence;
        int i = this.sequence << 1;
        // bounds holds a first and last step index per sequence, both inclusive: with bounds[4]=4
        // and bounds[5]=7, sequence 2 has 7 - 4 + 1 = 4 steps.
        stepCount = map.bounds[i + 1] - map.bounds[i] + 1;
        setStep(0);
    }

    private void setStep(int step)
    {
        this.step = step;
        ticks = 0;
        int i = map.bounds[sequence << 1] + step;
        // frameIndices keeps four values per step; slot 0 is the frame paint draws and slot 1 is
        // the duration advance reads.
        frameIndex = map.frameIndices[i << 2];
    }

    public final void setLoopStart(int loopStart)
    {
        this.loopStart = loopStart;
    }

    public final int getSequenceCount()
    {
        return map.bounds.length >>> 1;
    }

    public final void advance()
    {
        int i = map.bounds[sequence << 1] + step;
        // The step is held while ticks is below its duration.
        if(ticks < map.frameIndices[(i << 2) + 1])
        {
            ticks++;
            return;
        }
        if(step >= stepCount - 1)
        {
            // Step and ticks are left unchanged here, so unless onSequenceEnd changes the
            // sequence, every later advance calls it again.
            if(loopStart < 0)
            {
                onSequenceEnd();
                return;
            }
            // One before loopStart, so the shared setStep(step + 1) below lands on loopStart.
            step = loopStart - 1;
        }
        setStep(step + 1);
        // setStep reset ticks to 0, so a new step starts at 1: with duration 2, step 0 after
        // setSequence changes on the third advance, while a later step changes on the second
        // advance after it began.
        ticks++;
    }

    public final void paint(Graphics g)
    {
        // groupRanges holds a start and an exclusive end per frame into glyphIndices, four shorts
        // per entry.
        int i = map.groupRanges[frameIndex << 1];
        short end = map.groupRanges[(frameIndex << 1) + 1];
        while(i < end) 
        {
            // each entry holds an index, x, y and a kind
            short index = map.glyphIndices[i++];
            int x = map.glyphIndices[i++];
            int y = map.glyphIndices[i++];
            byte kind = (byte)map.glyphIndices[i++];
            // even kinds are image parts, odd kinds are shapes
            if((kind & 1) == 0)
            {
                // Bits 3 to 7 pick the image set and bits 1 and 2 the flip stored for this part.
                byte imageSet = (byte)((kind & 0xf8) >> 3);
                byte imageFlags = (byte)(kind & 7);
                byte imageFlip = (byte)(imageFlags >> 1);
                int j = index << 2;
                short srcX = map.vertexData[j++];
                short srcY = map.vertexData[j++];
                short width = map.vertexData[j++];
                short height = map.vertexData[j];
                int flip;
                byte spriteFlip = getFlip();
                // Equal flips cancel; one zero leaves the other, so part flip 1 with sprite flip 0
                // gives 1 and 2 with 2 gives 0, while 1 with 2 is skipped.
                if(imageFlip == spriteFlip)
                    flip = 0;
                else
                if(imageFlip == 0 || spriteFlip == 0)
                    flip = imageFlip + spriteFlip;
                else
                {
                    System.out.println("FLIP H and FLIP V, cannot be used at a same time, use your own implementation");
                    // i was already moved past all four values, so continue goes on to the next
                    // entry.
                    continue;
                }
                // Mirrors about the origin: x = 5 with width 10 becomes -15, so the part covers
                // -15 to -5 instead of 5 to 15.
                if(spriteFlip == 1)
                    x = -x - width;
                else
                if(spriteFlip == 2)
                    y = -y - height;
                if(map.prebuffered)
                {
                    // Prebuffered sets hold one array of pre-flipped copies per part, indexed from
                    // the set's first part number, and flip picks the copy.
                    Image images[] = ((javax.microedition.lcdui.Image [] [])map.frames.elementAt(imageSet))[index - map.sequenceIds[imageSet]];
                    // Anchor 20 is Graphics.TOP | Graphics.LEFT.
                    g.drawImage(images[flip], x + getOffsetX(), y + getOffsetY(), 20);
                } else
                {
                    Image image = ((Image [])map.frames.elementAt(imageSet))[0];
                    int drawX = x + getOffsetX();
                    int drawY = y + getOffsetY();
                    int transform = 0;
                    // Maps flip to MIDP Sprite transforms: 1 to TRANS_MIRROR, 2 to
                    // TRANS_MIRROR_ROT180 (a vertical flip) and 3 to TRANS_ROT180.
                    switch(flip)
                    {
                    case 0:
                        transform = 0;
                        break;

                    case 1:
                        transform = 2;
                        break;

                    case 2:
                        transform = 1;
                        break;

                    case 3:
                        transform = 3;
                        break;
                    }
                    g.drawRegion(image, srcX, srcY, width, height, transform, drawX, drawY, 20);
                }
                continue;
            }
            if(kind == 1 || kind == 3)
            {
                // spans holds five values per arc: width, height, start angle, arc angle and
                // color; kind 3 fills.
                int offset = index * 5;
                int width = map.spans[offset];
                int height = map.spans[offset + 1];
                int startAngle = map.spans[offset + 2];
                int arcAngle = map.spans[offset + 3];
                int color = map.spans[offset + 4];
                boolean filled = kind == 3;
                int left;
                byte flip = getFlip();
                if(flip == 1)
                    left = -x - width;
                else
                    left = x;
                int top;
                if(flip == 2)
                    top = -y - height;
                else
                    top = y;
                int drawX = left + getOffsetX();
                int drawY = top + getOffsetY();
                g.setColor(color);
                if(filled)
                    g.fillArc(drawX, drawY, width, height, startAngle, arcAngle);
                else
                    g.drawArc(drawX, drawY, width, height, startAngle, arcAngle);
            } else
            if(kind == 5)
            {
                // zones holds an end point and color per line; a line has no width, so flipping
                // only negates both endpoints.
                int offset = index * 3;
                int endX = map.zones[offset];
                int endY = map.zones[offset + 1];
                int color = map.zones[offset + 2];
                int startX = x;
                int startY = y;
                byte flip = getFlip();
                if(flip == 1)
                {
                    endX = -endX;
                    startX = -startX;
                } else
                if(flip == 2)
                {
                    endY = -endY;
                    startY = -startY;
                }
                int x1 = startX + getOffsetX();
                int x2 = endX + getOffsetX();
                int y1 = startY + getOffsetY();
                int y2 = endY + getOffsetY();
                g.setColor(color);
                g.drawLine(x1, y1, x2, y2);
            } else
            if(kind == 7 || kind == 9)
            {
                // curves holds width, height and color per rectangle; kind 9 fills.
                int offset = index * 3;
                int width = map.curves[offset];
                int height = map.curves[offset + 1];
                int color = map.curves[offset + 2];
                boolean filled = kind == 9;
                int left = x;
                int top = y;
                g.setColor(color);
                byte flip = getFlip();
                if(flip == 1)
                    left = -left - width;
                else
                if(flip == 2)
                    top = -top - height;
                int drawX = left + getOffsetX();
                int drawY = top + getOffsetY();
                if(filled)
                    g.fillRect(drawX, drawY, width, height);
                else
                    g.drawRect(drawX, drawY, width, height);
            } else
            if(kind == 11 || kind == 13)
            {
                // markers holds width, height, corner arc sizes and color per rounded rectangle;
                // kind 13 fills, and other odd kinds draw nothing.
                int offset = index * 5;
                int width = map.markers[offset];
                int height = map.markers[offset + 1];
                int arcWidth = map.markers[offset + 2];
                int arcHeight = map.markers[offset + 3];
                int color = map.markers[offset + 4];
                boolean filled = kind == 13;
                int left;
                byte flip = getFlip();
                if(flip == 1)
                    left = -x - width;
                else
                    left = x;
                int top;
                if(flip == 2)
                    top = -y - height;
                else
                    top = y;
                int drawX = left + getOffsetX();
                int drawY = top + getOffsetY();
                g.setColor(color);
                if(filled)
                    g.fillRoundRect(drawX, drawY, width, height, arcWidth, arcHeight);
                else
                    g.drawRoundRect(drawX, drawY, width, height, arcWidth, arcHeight);
            }
        }
    }

    /**
     * Added to every drawn x coordinate after any mirroring, placing the animation origin on
     * screen.
     */
    protected abstract int getOffsetX();

    protected abstract int getOffsetY();

    /**
     * paint treats 1 as horizontal and 2 as vertical mirroring.
     */
    protected abstract byte getFlip();

    /**
     * Called by advance when the last step's duration is spent and loopStart is negative.
     */
    protected abstract void onSequenceEnd();
}
