package com.ralnemex.netwerk.service.navigatie.layers.radar.marpa;

import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

/**
 * Traces the outline of a blob in an image: pixels with a non-zero alpha are solid. The walk
 * looks at the 2x2 pixels around a pixel corner, keeps the solid pixels on its left and stops
 * when it is back at the start.
 */
public class MarchingSquares {

	private static final int UP = 1, DOWN = 2, LEFT = 3, RIGHT = 4;

	private BufferedImage image;

	public MarchingSquares(BufferedImage image) {
		this.image = image;
	}

	/**
	 * The perimeter through the corner at the top left of pixel (x, y), which must lie on the
	 * blob's edge: the 2x2 pixels around it hold solid and empty ones.
	 */
	public GeneralPath identifyPerimeter(int x, int y) {
		int value = value(x, y);
		if (value == 0 || value == 15) {
			throw new IllegalArgumentException("(" + x + "," + y + ") does not lie on a perimeter");
		}
		GeneralPath path = new GeneralPath();
		path.moveTo(x, y);
		int startX = x, startY = y;
		int previous = 0;
		do {
			int direction;
			switch (value(x, y)) {
			case 1: case 5: case 13:
				direction = UP;
				break;
			case 2: case 3: case 7:
				direction = RIGHT;
				break;
			case 4: case 12: case 14:
				direction = LEFT;
				break;
			case 8: case 10: case 11:
				direction = DOWN;
				break;
			case 6:
				direction = previous == UP ? LEFT : RIGHT;
				break;
			case 9:
				direction = previous == RIGHT ? UP : DOWN;
				break;
			default:
				throw new IllegalStateException("perimeter lost at (" + x + "," + y + ")");
			}
			switch (direction) {
			case UP: y--; break;
			case DOWN: y++; break;
			case LEFT: x--; break;
			default: x++; break;
			}
			path.lineTo(x, y);
			previous = direction;
		} while (x != startX || y != startY);
		path.closePath();
		return path;
	}

	/**
	 * The 2x2 pixels above-left (1), above (2), left (4) and at (8) the point.
	 */
	private int value(int x, int y) {
		int v = 0;
		if (isSolid(x - 1, y - 1)) v |= 1;
		if (isSolid(x, y - 1)) v |= 2;
		if (isSolid(x - 1, y)) v |= 4;
		if (isSolid(x, y)) v |= 8;
		return v;
	}

	private boolean isSolid(int x, int y) {
		if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) {
			return false;
		}
		return ((image.getRGB(x, y) >> 24) & 0xFF) != 0;
	}
}
