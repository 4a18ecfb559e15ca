/*
 * Static hit tests: a point against a circle or a box placed by a Graphics anchor, and a point
 * against two lines. tickFlags drives a row of blinking flags from per-index counters.
 */
package unnamed;

import java.util.Random;

public final class Geometry {

	public static boolean[] flags = {
		false, false, false, false, false, true
	};

	private static int[] counters = {
		0, 0, 0, 0, 0, 0
	};

	public static Random random = new Random(System.currentTimeMillis());

	/**
	 * The anchor is a sum of Graphics constants (24 is RIGHT|TOP) that says where (x1, y1) sits on
	 * the circle's bounding square, and the switch turns it into the centre. With RIGHT|TOP,
	 * radius 10 and (50, 50), the centre is (40, 60). Unknown anchors are treated like LEFT|TOP.
	 */
	public static boolean isInCircle(int x, int y, int x1, int y1, int radius, int anchor) {
		int x2 = 0;
		int y2 = 0;
		switch (anchor) {
		
		case 24:x2 = x1 - radius; y2 = y1 + radius; break; // bottom left
			
		case 20:x2 = x1 + radius; y2 = y1 + radius; break; // bottom right
		case 3: x2 = x1; y2 = y1; break; // center
		case 17:x2 = x1; y2 = y1 + radius; break; // bottom
		case 6: x2 = x1 + radius; y2 = y1; break; // right
		case 10:x2 = x1 - radius; y2 = y1; break; // left
		case 33:x2 = x1; y2 = y1 - radius; break; // top
		case 36:x2 = x1 + radius; y2 = y1 - radius; break; // top right
		
		case 40:x2 = x1 - radius; y2 = y1 - radius; break; // top left
				
		
		default:x2 = x1 + radius; y2 = y1 + radius; break;
		}
		// The test is strict, so a point exactly on the rim misses.
		if ((x - x2) * (x - x2) + (y - y2) * (y - y2) < radius * radius)
			return true;
		else
			return false;
	}

	public static boolean isInBox(int x, int y, int x1, int y1, int width, int height, int anchor) {
		switch (anchor) {
		case 40:
			return inRect(x, y, x1 - width, y1 - height, width, height);

		case 20:
			return inRect(x, y, x1, y1, width, height);

		case 17:
			return inRect(x, y, x1 - (width >> 1), y1, width, height);

		case 3: 
			return inRect(x, y, x1 - (width >> 1), y1 - (height >> 1), width, height);

		case 24:
			return inRect(x, y, x1 - width, y1, width, height);

		case 6:
			return inRect(x, y, x1, y1 - (height >> 1), width, height);

		case 33:
			return inRect(x, y, x1 - (width >> 1), y1 - height, width, height);

		case 36:
			return inRect(x, y, x1, y1 - height, width, height);

		case 10:
			return inRect(x, y, x1 - width, y1 - (height >> 1), width, height);

		default:
			return false;
		}
	}

	private static boolean inRect(int x, int y, int x1, int y1, int width, int height) {
		// Edges are inclusive, so a box of width 10 accepts 11 columns of x.
		if (x >= x1 && y >= y1 && x <= x1 + width && y <= y1 + height) {
			return true;
		}
		return false;
	}

	public static final boolean isOnSameSide(int j, int k, int x1, int y1, int x2, int y2, int
			x3, int y3, int x4, int y4) {

		// Each line becomes a*x + b*y + c. The test passes when the point's values for the two
		// lines have opposite signs, or when either value is zero.
		int a = y2 - y1;
		int b = x1 - x2;
		int c = -(a * x1 + b * y1);
		int a2 = y4 - y3;
		int b2 = x3 - x4;
		int d = -(a2 * x3 + b2 * y3);
		if (a * j + b * k + c >= 0 && a2 * j + b2 * k + d <= 0) {
			return true;
		}
		if (a * j + b * k + c <= 0 && a2 * j + b2 * k + d >= 0) {
			return true;
		}
		return false;
	}
	

	/**
	 * Flag i is true for i + 1 ticks, then false for one: flag 1 runs true, true, false. The last
	 * flag is never touched.
	 */
	public static void tickFlags() {
		for (int i = 0; i < flags.length - 1; i++) {
			if (counters[i] < i + 1) {
				counters[i]++;
				flags[i] = true;
			} else {
				counters[i] = 0;
				flags[i] = false;
			}
		}
	}

}
