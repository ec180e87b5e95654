package com.ralnemex.netwerk.service.navigatie.layers.hirlam;

import javax.media.opengl.GL;

/**
 * Draws isolines of a grid of values on the layer, as for the grib layer.
 */
public class MarchingSquares extends com.ralnemex.netwerk.service.navigatie.layers.grib.MarchingSquares {

	public MarchingSquares(GL gl, int width, int height, int spacing, int offset) {
		super(gl, width, height, spacing, offset);
	}
}
