package com.ralnemex.netwerk.service.navigatie.chart;

import com.ralnemex.netwerk.general.GeoLocation;

import java.awt.Dimension;
import java.awt.Point;

/**
 * The chart view as the layers see it: zoom level and range, centre, view size, rotation and the
 * translation between positions and pixels of the view. The setters return 1 when done.
 */
public interface MyProjection {
	public double getRange();

	public int getZoomLevel();

	public int setZoomLevel(int level);

	public int setZoomLevelFromActual(float zoom);

	public int addZoomLevel(int level);

	public GeoLocation getCenterCoord();

	public GeoLocation getUpperLeftCoord();

	public GeoLocation getLowerRightCoord();

	public Dimension getViewsize();

	public int setViewsize(int width, int height);

	public int setCenterPixel(Point p);

	public int setCenterPixel(int x, int y);

	public int setCenterCoord(GeoLocation loc);

	public int setCenterCoord(double lat, double lon);

	public int setZoomRectangle(int left, int top, int right, int bottom);

	public int setZoomRectangle(GeoLocation ul, GeoLocation lr);

	public Point translateCoord(GeoLocation p);

	public Point translateCoord(double lat, double lon);

	public GeoLocation translatePixel(Point p);

	public GeoLocation translatePixel(int x, int y);

	/**
	 * Positions of a grid of pixels (every scaling-th pixel) as lat,lon pairs, -666 where a pixel
	 * has none.
	 */
	public double[] translatePixels(int x1, int y1, int arrayWD, int arrayHT, int scaling);

	public int getRotation();

	public int setRotation(int angle);
}
