package com.ralnemex.netwerk.service.navigatie.layers.grib;

import java.util.ArrayList;

import javax.media.opengl.GL;

/**
 * Draws isolines of a width by height grid of values on the layer: grid point (x, y) lies at
 * pixel offset + x * spacing, offset + y * spacing, as the layer places its grid texts.
 */
public class MarchingSquares {

	private GL gl;
	private int width;
	private int height;
	private int spacing;
	private int offset;

	public MarchingSquares(GL gl, int width, int height, int spacing, int offset) {
		this.gl = gl;
		this.width = width;
		this.height = height;
		this.spacing = spacing;
		this.offset = offset;
	}

	/**
	 * Draws the isoline at level; values run row by row, width values a row.
	 */
	public void plot(double[] values, double level) {
		double[][] grid = new double[height][width];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int i = y * width + x;
				grid[y][x] = i < values.length ? values[i] : Double.NaN;
			}
		}
		ArrayList<double[]> segments = com.ralnemex.netwerk.service.grib2.data.MarchingSquares.segments(grid, level);
		gl.glBegin(GL.GL_LINES);
		for (double[] s : segments) {
			gl.glVertex2d(offset + s[0] * spacing, offset + s[1] * spacing);
			gl.glVertex2d(offset + s[2] * spacing, offset + s[3] * spacing);
		}
		gl.glEnd();
	}
}
