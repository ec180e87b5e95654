package com.ralnemex.netwerk.service.grib2.data;

import com.bbn.openmap.LatLonPoint;

import java.util.ArrayList;

/**
 * Isolines of one level through a grid of values (marching squares): each grid cell whose corners
 * lie on both sides of the level gets one line segment, or two at a saddle, with the ends placed
 * on the cell edges by linear interpolation. Cells with a NaN corner are left out.
 */
public class MarchingSquares {

	private ArrayList<LatLonPoint> path = new ArrayList<LatLonPoint>();

	/**
	 * The grid carries no spacing, so positions are counted in grid cells from the origin:
	 * latitude plus the row, longitude plus the column. The path holds the segment ends in pairs.
	 */
	public MarchingSquares(double[][] data, float level, LatLonPoint origin) {
		for (double[] s : segments(data, level)) {
			path.add(new LatLonPoint(origin.getLatitude() + s[1], origin.getLongitude() + s[0]));
			path.add(new LatLonPoint(origin.getLatitude() + s[3], origin.getLongitude() + s[2]));
		}
	}

	public ArrayList<LatLonPoint> getPath() {
		return path;
	}

	/**
	 * The segments of the isoline at level through grid[row][column], each as {x1, y1, x2, y2}
	 * with x the column and y the row.
	 */
	public static ArrayList<double[]> segments(double[][] grid, double level) {
		ArrayList<double[]> segments = new ArrayList<double[]>();
		for (int y = 0; y + 1 < grid.length; y++) {
			for (int x = 0; x + 1 < grid[y].length && x + 1 < grid[y + 1].length; x++) {
				double tl = grid[y][x], tr = grid[y][x + 1], br = grid[y + 1][x + 1], bl = grid[y + 1][x];
				if (Double.isNaN(tl) || Double.isNaN(tr) || Double.isNaN(br) || Double.isNaN(bl)) {
					continue;
				}
				// crossings on the edges top, right, bottom, left (null where there is none)
				double[][] c = new double[4][];
				c[0] = crossing(x, y, tl, x + 1, y, tr, level);
				c[1] = crossing(x + 1, y, tr, x + 1, y + 1, br, level);
				c[2] = crossing(x, y + 1, bl, x + 1, y + 1, br, level);
				c[3] = crossing(x, y, tl, x, y + 1, bl, level);
				ArrayList<double[]> found = new ArrayList<double[]>();
				for (double[] p : c) {
					if (p != null) {
						found.add(p);
					}
				}
				if (found.size() == 2) {
					segments.add(new double[] { found.get(0)[0], found.get(0)[1], found.get(1)[0], found.get(1)[1] });
				} else if (found.size() == 4) {
					// saddle: the cell centre decides which corners the lines cut off
					boolean centreHigh = (tl + tr + br + bl) / 4 >= level;
					if ((tl >= level) == centreHigh) {
						segments.add(new double[] { c[0][0], c[0][1], c[1][0], c[1][1] });
						segments.add(new double[] { c[2][0], c[2][1], c[3][0], c[3][1] });
					} else {
						segments.add(new double[] { c[0][0], c[0][1], c[3][0], c[3][1] });
						segments.add(new double[] { c[1][0], c[1][1], c[2][0], c[2][1] });
					}
				}
			}
		}
		return segments;
	}

	private static double[] crossing(double x1, double y1, double v1, double x2, double y2, double v2, double level) {
		if ((v1 >= level) == (v2 >= level)) {
			return null;
		}
		double t = (level - v1) / (v2 - v1);
		return new double[] { x1 + t * (x2 - x1), y1 + t * (y2 - y1) };
	}
}
