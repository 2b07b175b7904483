/*
 * A fixed-capacity 2D array of per-cell bit flags, with width and height tracking the extent
 * written so far. Reads outside the columns return 1 and outside the rows return 0.
 * intersectSegment walks a segment across row lines, then column lines, and reports the first cell
 * whose bits match a mask.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public class Grid {

	int[][] data;
	int maxWidth;
	int maxHeight;
	int width;
	int height;
	Vector2 rayDir = new Vector2();
	Vector2 ray = new Vector2();

	public Grid(int maxW, int maxH) {
		maxWidth = maxW;
		maxHeight = maxH;
		data = new int[maxWidth][maxHeight];
	}

	public void set(int x, int y, int value) {
		if (x >= maxWidth || x < 0 || y >= maxHeight || y < 0)
			return;

		if (x >= width)
			width = x + 1;

		if (y >= height)
			height = y + 1;

		// Bits are ORed in, keeping earlier ones. For example, set(4, 2, v) on an empty grid grows
		// width and height to 5 and 3.
		data[x][y] |= value;
	}

	public void unset(int x, int y, int value) {
		if (x >= width || x < 0 || y >= height || y < 0)
			return;

		// Assigns value to the whole cell, replacing every bit; cells beyond the current width or
		// height are ignored.
		data[x][y] = value;
	}

	public int get(int x, int y) {
		if (x >= maxWidth || x < 0)
			return 1;

		if (y >= maxHeight || y < 0)
			return 0;

		return data[x][y];
	}

	
	public boolean is(int x, int y, int mask) {
		// True only when all bits of mask are set: a cell of 3 matches masks 1, 2 and 3, but a
		// cell of 1 fails mask 3.
		if ((get(x, y) & mask) == mask)
			return true;
		return false;
	}

	
	public void clear() {
		for (int j = 0; j < maxHeight; j++)
			for (int i = 0; i < maxWidth; i++)
				data[i][j] = 0;
	}

	public boolean intersectSegment(Vector2 from, Vector2 to, int mask, Vector2 intSec) {
		intSec.set(0, 0);
		rayDir.set(to);
		rayDir.sub(from);

		float sx = Math.signum(rayDir.x);
		float sy = Math.signum(rayDir.y);
		float rsy = 0;
		float rsx = 0;
		// Vector2.angle() is counter-clockwise degrees; subtracting from 360 means angles between
		// 180 and 360 head toward increasing y.
		float angle = 360 - rayDir.angle();
		float radians = (float) Math.toRadians(angle);
		float tanr = (float) Math.tan(radians);

		int fmx = (int) (from.x + 0.5f);
		int fmy = (int) (from.y + 0.5f);
		int tmx = (int) (to.x + 0.5f);
		int tmy = (int) (to.y + 0.5f);

		float xd, yd;

		// Runs only when the endpoints round to different rows. It steps one row per pass,
		// shifting x by the inverse slope, until the ray passes to.y.
		if (tmy != fmy) {
			if (angle < 360 && angle > 180) {
				ray.y = fmy + 1;
				yd = 1;
			} else {
				ray.y = fmy - .0001f;
				yd = -1;
			}

			ray.x = from.x + 0.5f + (from.y + 0.5f - ray.y) / tanr;
			xd = -yd / tanr;

			do {
				if (is((int) (ray.x), (int) (ray.y), mask)) {
					intSec.set(ray.x - 0.5f, ray.y - 0.5f);
					return true;
				}
				ray.x += xd;
				ray.y += yd;
				rsy = Math.signum(to.y + 0.5f - ray.y);
			} while (rsy == sy);
		}

		if (tmx != fmx) {
		
			if (angle > 90 && angle < 270) {
				ray.x = fmx - .0001f;
				xd = -1;
			} else {
				ray.x = fmx + 1;
				xd = 1;
			}

			ray.y = from.y + 0.5f + (from.x + 0.5f - ray.x) * tanr;
			yd = -xd * tanr;

			do {
				if (is((int) (ray.x), (int) (ray.y), mask)) {
					intSec.set(ray.x - 0.5f, ray.y - 0.5f);
					return true;
				}
				ray.x += xd;
				ray.y += yd;
				rsx = Math.signum(to.x + 0.5f - ray.x);
			} while (rsx == sx);
		}

		return false;
	}
}
