/*
 * Implements MyProjection with an OpenMap Mercator that holds the center and viewport size, while
 * pixel/coordinate conversion is delegated to NavionicsManager3 with the current width and height.
 * The zoom is an index into ZOOMLEVELS, clamped to its bounds. Every change of zoom or center is
 * written to NavigatieSettings and saved at once. A zoom rectangle is turned into a center and a
 * zoom level using ProjectionCalculations.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.proj.Mercator;
import com.bbn.openmap.proj.Proj;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;
import com.sun.jna.Pointer;

import java.awt.Dimension;
import java.awt.Point;

public class ProjectionNavionics implements MyProjection{
	private Proj myProjection;
	
	/**
	 * Ranges per zoom level, doubling each step from 0.125 to 4096 (16 entries). getRange returns
	 * the value at the current index, and setZoomRectangle compares these values with half the
	 * larger extent in nautical miles.
	 */
	public static final float[] ZOOMLEVELS = {0.125f,0.25f,0.5f,1f,2f,4f,8f,16f,32f,64f,128f,256f,512f,1024f,2048f,4096f};
	private int myZoomlevel = 0;
	private int rotation = 0;
	int newRotation=0;
	double newLat =0;
	double newLon =0;
	
	public ProjectionNavionics() {
		this(new LatLonPoint(0F,0F),100,100);
	}
	public ProjectionNavionics(LatLonPoint center, int wd, int ht) {
		myProjection = new Mercator(center, 5e6f, wd, ht);
	}
	
	public Proj getOpenmapProjection() {
		return myProjection;
	}
	
	@Override
	public double getRange() {
		return ZOOMLEVELS[myZoomlevel];
	}

	@Override
	public int getZoomLevel() {
		return myZoomlevel;
	}

	public int getMinZoomLevel() {
		return 0;
	}

	public int getMaxZoomLevel() {
		return ZOOMLEVELS.length-1;
	}

	@Override
	public int setZoomLevel(int pLvl) {
		myZoomlevel = Math.min(getMaxZoomLevel(),Math.max(getMinZoomLevel(), pLvl));
		NavigatieSettings.getInstance().setStartupZoomLevel(myZoomlevel);
		NavigatieSettings.getInstance().save();
		return 1;
	}

	@Override
	public int setZoomLevelFromActual(float fZoom) {
		int zoomLevel = ZOOMLEVELS.length-1;
		for (int i = 0; i < ZOOMLEVELS.length; i++) {
			if (ZOOMLEVELS[i] >= fZoom) {
				zoomLevel = i;
				break;
			}
		}
		if (myZoomlevel != zoomLevel) {
			myZoomlevel = zoomLevel;
			NavigatieSettings.getInstance().setStartupZoomLevel(myZoomlevel);
			NavigatieSettings.getInstance().save();
			return 1;
		} else {
			return -1;
		}
	}
	
	private void saveCenter() {
		NavigatieSettings.getInstance().setDefaultLatCenter(myProjection.getCenter().getLatitude());
		NavigatieSettings.getInstance().setDefaultLonCenter(myProjection.getCenter().getLongitude());
		NavigatieSettings.getInstance().save();
	}
	
	@Override
	public int addZoomLevel(int level) {
		return setZoomLevel(getZoomLevel()+level);
	}

	@Override
	public GeoLocation getCenterCoord() {
		return new GeoLocation(myProjection.getCenter());
	}

	@Override
	public GeoLocation getUpperLeftCoord() {
		return translatePixel(0, 0);
	}

	@Override
	public GeoLocation getLowerRightCoord() {
		// Uses (width, height), one pixel past the last one, so the result is the outer edge of
		// the view.
		Dimension viewport = getViewsize();
		return translatePixel(viewport.width, viewport.height);
	}

	@Override
	public Dimension getViewsize() {
		return new Dimension(myProjection.getWidth(), myProjection.getHeight());  
	}

	@Override
	public int setCenterPixel(Point p) {
		return setCenterPixel(p.x, p.y);
	}

	@Override
	public int setCenterPixel(int x, int y) {
		// If the native translation fails, the resulting null makes setCenterCoord(GeoLocation)
		// return -1.
		return setCenterCoord(translatePixel(x, y));
	}

	@Override
	public int setCenterCoord(GeoLocation loc) {
		if (loc == null) { return -1; }
		return setCenterCoord(loc.getLat(), loc.getLon());
	}
	
	@Override
	public int setCenterCoord(double lat, double lon) {
		// OpenMap takes the center as float degrees, so it keeps only about 7 significant digits
		// before being saved.
		myProjection.setCenter((float)lat, (float)lon);
		saveCenter();
		return 1;
	}

	@Override
	public int setViewsize(int width, int height) {
		myProjection.setWidth(width);
		myProjection.setHeight(height );
		// Re-applies the current zoom, which also saves it again as the startup level.
		setZoomLevel(myZoomlevel);
		return 1;
	}

	@Override
	public int setZoomRectangle(int left, int top, int right, int bottom) {
		return setZoomRectangle(translatePixel(new Point(left,top)), translatePixel(new Point(right,bottom)));
	}
	@Override
	public int setZoomRectangle(GeoLocation ul, GeoLocation lr) {
		// 1. center
		GeoLocation center = ProjectionCalculations.getCenterPoint(ul, lr);
		setCenterCoord(center);
		
		// 2. range
		double r1 = ProjectionCalculations.getRangeHorizontalNM(ul, lr);
		double r2 = ProjectionCalculations.getRangeVerticalNM(ul, lr);
		// Half the larger extent. For example, a 10 × 4 NM box gives 5; the first range above 5 is
		// 8 at index 6, so level 5 (range 4) is chosen.
		double range = Math.max(r1,r2) / 2;
		for (int i = 0; i < ZOOMLEVELS.length; i++) {
			// Als binnen twee ranges valt: kies de laagste
			if (range < ZOOMLEVELS[i]) {
				// Takes the level below the first range exceeding it. For example, range 3 hits 4
				// at index 5, so index 4 (2) is used. Below 0.125 this gives -1, which is clamped
				// to 0. At 4096 or above, the maximum level is used and 0 is returned.
				setZoomLevel(i-1);
				return 1;
			}
		}
		setZoomLevel(getMaxZoomLevel());
		return 0;
	}

	@Override
	public Point translateCoord(GeoLocation p) {
		return translateCoord(p.getLat(), p.getLon());
	}
	
	@Override
	public Point translateCoord(double lat, double lon) {
		// The native call returns a pointer to two ints (x, y) for the current view size. A null
		// pointer is passed on as null.
		Pointer p = NavionicsManager3.getInstance().TranslateCoord(lat, lon, getViewsize().width, getViewsize().height);
		if (p == null) { return null; }
		int[] ponscreen = p.getIntArray(0,2);
		return new Point(ponscreen[0], ponscreen[1]);
	}

	@Override
	public GeoLocation translatePixel(Point p) {
		return translatePixel(p.x, p.y);
	}

	@Override
	public GeoLocation translatePixel(int x, int y) {
		// The native call returns a pointer to two doubles (lat, lon). A null pointer means no
		// translation.
		Pointer p = NavionicsManager3.getInstance().TranslatePixel(x, y, getViewsize().width, getViewsize().height);
		if (p == null) { return null; }
		double[] coords = p.getDoubleArray(0,2);
		return new GeoLocation(coords[0], coords[1]);
	}
	
	@Override
	public double[] translatePixels(int x1, int y1, int arrayWD, int arrayHT, int scaling) {
		int size = arrayWD * arrayHT * 2;
		int index = 0;
		double[] result = new double[size];
		for (int y = y1; y < y1 + arrayHT; y++) {
			for (int x = x1; x < x1 + arrayWD; x++) {
				GeoLocation llp = translatePixel(x * scaling, y * scaling);
				if (llp == null) {
					result[index    ] = -666;
					result[index + 1] = -666;
				} else {
					result[index    ] = llp.getLatitude();
					result[index + 1] = llp.getLongitude();
				}
				index += 2;
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return " lat1="+myProjection.getUpperLeft().getLatitude() +" lon1="+myProjection.getUpperLeft().getLongitude() +" lat2="+myProjection.getLowerRight().getLatitude() +" lon2="+myProjection.getLowerRight().getLongitude();
	}
	@Override
	public int getRotation() {
		return rotation;
	}
	
	@Override
	public int setRotation(int angle) {
		rotation = angle;
		return 1;
	}
}
