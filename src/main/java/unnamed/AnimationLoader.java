/*
 * Parses a binary animation resource into an Animation by reading sections in a fixed order: a
 * skipped header, bounds, frame records, glyph groups, vertex sequences, then span, zone, curve,
 * marker and trailing pair tables. Each section starts with its own count, and each record is
 * flattened into a primitive array with a fixed stride. While each vertex sequence is read, an
 * Image array is also appended to the animation's frames; it is filled only for a few listed
 * resource paths, through the holder's loader. The parsed arrays are stored only after the whole
 * stream is read, and any failure propagates unchecked.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class AnimationLoader {

    /**
     * The holder is checked before the stream is opened because sequence images are fetched
     * through holder.loader.
     */
    public static Animation load(String path, boolean prebuffered, LoaderHolder holder) {
        try {
            if (holder == null) {
                throw new IllegalArgumentException("Image Loader cannot be null");
            }
            Animation animation = new Animation(prebuffered);
            // Class.getResourceAsStream returns null for a missing resource, so the first read
            // then fails with a NullPointerException, which is rethrown.
            DataInputStream stream = new DataInputStream((new String()).getClass().getResourceAsStream(path));

            short[] bounds;
            short[] frameIndices;
            short[] glyphIndices;
            short[] groupRanges;
            short[] vertexData;
            short[] sequenceIds;
            int[] spans;
            int[] zones;
            int[] curves;
            int[] markers;
            short count;

            try {
                // The leading short and string are read only to move past them.
                stream.readShort();
                stream.readUTF();
                // The bounds count is a signed byte and each entry takes two shorts, so a count of
                // 3 gives a six-element array; a negative count makes the allocation throw.
                bounds = new short[(count = (short) stream.readByte()) << 1];

                for (int i = 0; i < count; ++i) {
                    bounds[i << 1] = stream.readShort();
                    bounds[(i << 1) + 1] = stream.readShort();
                }

                // Each frame record takes four slots: a short, a byte widened to short, and two
                // shorts. Record i starts at index 4*i.
                frameIndices = new short[(count = stream.readShort()) << 2];

                for (int i = 0; i < count; ++i) {
                    frameIndices[i * 4] = stream.readShort();
                    frameIndices[(i << 2) + 1] = (short) stream.readByte();
                    frameIndices[(i << 2) + 2] = stream.readShort();
                    frameIndices[(i << 2) + 3] = stream.readShort();
                }

                // The total glyph slot count is read before the groups. It must cover four slots
                // for every glyph in every group, or the inner loop runs past the array.
                glyphIndices = new short[stream.readShort()];
                short groupCount = stream.readShort();
                short glyphPos = 0;
                groupRanges = new short[groupCount << 1];

                // Each group records the first and last index of its glyphs.
                for (int i = 0; i < groupCount; ++i) {
                    groupRanges[i << 1] = glyphPos;
                    short glyphCount = stream.readShort();

                    for (int j = 0; j < glyphCount; ++j) {
                        glyphIndices[glyphPos++] = stream.readShort();
                        glyphIndices[glyphPos++] = stream.readShort();
                        glyphIndices[glyphPos++] = stream.readShort();
                        glyphIndices[glyphPos++] = (short) stream.readByte();
                    }

                    // The end is inclusive: a group of two glyphs starting at slot 0 gets the
                    // range 0 to 7, and a group with no glyphs ends one below its start.
                    groupRanges[(i << 1) + 1] = (short) (glyphPos - 1);
                }

                short vertexCount = stream.readShort();
                byte sequenceCount = stream.readByte();
                // vertexCount counts four-short records and must cover the summed lengths of all
                // sequences.
                vertexData = new short[vertexCount << 2];
                short vertexPos = 0;
                sequenceIds = new short[sequenceCount];
                short sequenceStart = 0;

                for (int i = 0; i < sequenceCount; ++i) {
                    // sequenceIds stores each sequence's first record index, not its slot index.
                    // Lengths 3 and 2 give starts 0 and 3, and their data lie at slots 0 to 11 and
                    // 12 to 19.
                    sequenceIds[i] = sequenceStart;
                    short sequenceLength = stream.readShort();

                    for (int j = 0; j < sequenceLength; ++j) {
                        vertexData[vertexPos++] = stream.readShort();
                        vertexData[vertexPos++] = stream.readShort();
                        vertexData[vertexPos++] = stream.readShort();
                        vertexData[vertexPos++] = stream.readShort();
                    }

                    sequenceStart += sequenceLength;
                    Vector frames = animation.frames;
                    // Only slot 0 is ever set, and only for the listed paths and sequence 0 or 1;
                    // the other slots stay null. The array is added even when empty, so frames
                    // keeps one entry per sequence, in order.
                    Image[] images = new Image[3];
                    if (path.equals("/anu/skee.anu")) {
                        if (i == 0) {
                            images[0] = holder.loader.getImage("/motion/athletes.png");
                        } else if (i == 1) {
                            images[0] = holder.loader.getImage("/motion/board" + GameProgress.difficulty + ".png");
                        }
                    }

                    if (path.equals("/anu/skee2.anu")) {
                        if (i == 0) {
                            images[0] = holder.loader.getImage("/motion/enemy.png");
                        } else if (i == 1) {
                            images[0] = holder.loader.getImage("/motion/board0.png");
                        }
                    }

                    if (path.equals("/anu/snowSlide.anu")) {
                        if (i == 0) {
                            images[0] = holder.loader.getImage("/motion/snowSlide.png");
                        } else if (i == 1) {
                            images[0] = holder.loader.getImage("/motion/snowShadow.png");
                        }
                    }

                    if (path.equals("/anu/countDown.anu") && i == 0) {
                        images[0] = holder.loader.getImage("/motion/countDown.png");
                    }

                    if (path.equals("/anu/spectators.anu") && i == 0) {
                        images[0] = holder.loader.getImage("/motion/spectators.png");
                    }

                    frames.addElement(images);
                }

                // Span and marker records hold four values read as shorts and a fifth read as an
                // int, in strides of five ints. Zone and curve records use strides of three: two
                // shorts, then an int.
                spans = new int[(count = stream.readShort()) * 5];

                for (int i = 0; i < count; ++i) {
                    spans[i * 5] = stream.readShort();
                    spans[i * 5 + 1] = stream.readShort();
                    spans[i * 5 + 2] = stream.readShort();
                    spans[i * 5 + 3] = stream.readShort();
                    spans[i * 5 + 4] = stream.readInt();
                }

                zones = new int[(count = stream.readShort()) * 3];

                for (int i = 0; i < count; ++i) {
                    zones[i * 3] = stream.readShort();
                    zones[i * 3 + 1] = stream.readShort();
                    zones[i * 3 + 2] = stream.readInt();
                }

                curves = new int[(count = stream.readShort()) * 3];

                for (int i = 0; i < count; ++i) {
                    curves[i * 3] = stream.readShort();
                    curves[i * 3 + 1] = stream.readShort();
                    curves[i * 3 + 2] = stream.readInt();
                }

                markers = new int[(count = stream.readShort()) * 5];

                for (int i = 0; i < count; ++i) {
                    markers[i * 5] = stream.readShort();
                    markers[i * 5 + 1] = stream.readShort();
                    markers[i * 5 + 2] = stream.readShort();
                    markers[i * 5 + 3] = stream.readShort();
                    markers[i * 5 + 4] = stream.readInt();
                }

                short[] trailer = new short[(count = stream.readShort()) << 1];

                for (int i = 0; i < count; ++i) {
                    trailer[i << 1] = stream.readShort();
                    trailer[(i << 1) + 1] = stream.readShort();
                }
            } catch (Exception e) {
                throw e;
            } finally {
                stream.close();
            }

            // The fields are assigned only here, after every section has been read, so a failed
            // parse never returns an Animation.
            animation.bounds = bounds;
            animation.frameIndices = frameIndices;
            animation.groupRanges = groupRanges;
            animation.glyphIndices = glyphIndices;
            animation.vertexData = vertexData;
            animation.spans = spans;
            animation.zones = zones;
            animation.curves = curves;
            animation.markers = markers;
            animation.sequenceIds = sequenceIds;
            return animation;
        } catch (Throwable thrown) {
            // rethrow never returns normally. The throw keyword only ends this path without a
            // return value, which lets checked exceptions such as IOException leave load
            // undeclared.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable passes out unchanged whatever its
        // type.
        throw (T) thrown;
    }
}
