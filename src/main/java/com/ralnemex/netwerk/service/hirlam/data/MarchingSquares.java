package com.ralnemex.netwerk.service.hirlam.data;

import com.bbn.openmap.LatLonPoint;

/**
 * Isolines of one level through a grid, as for the grib2 data sets.
 */
public class MarchingSquares extends com.ralnemex.netwerk.service.grib2.data.MarchingSquares {

	public MarchingSquares(double[][] data, float level, LatLonPoint origin) {
		super(data, level, origin);
	}
}
