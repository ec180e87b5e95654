package com.ralnemex.netwerk.service.navigatie.layers.navionics;

import com.ralnemex.netwerk.general.GeoLocation;
import com.sun.jna.Structure;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;

/**
 * JNA structure for a chart's bounds. lat1/lon1 is the upper-left corner and lat2/lon2 the
 * lower-right, and the viewable area follows the same corner convention.
 */
public class MapBounds extends Structure {

	public double lat1 = 0;
	public double lat2 = 0;
	public double lon1 = 0;
	public double lon2 = 0;
	public int max_zoom = 0;
	public int min_zoom = 0;
	public int map_id = 0;
	public int chart_id = 0;
	public double viewableAreaLat1;
	public double viewableAreaLat2;
	public double viewableAreaLon1;
	public double viewableAreaLon2;
	
	public MapBounds() { }
	public MapBounds(double lat1, double lon1, double lat2, double lon2) {
		this.lat1 = lat1;
		this.lon1 = lon1;
		this.lat2 = lat2;
		this.lon2 = lon2;
	}
	public GeoLocation getUL() { return new GeoLocation(lat1,lon1); }
	public GeoLocation getLR() { return new GeoLocation(lat2,lon2); }
	public GeoLocation getCenter() {
		return ProjectionCalculations.getCenterPoint(getUL(), getLR());
	}
	public GeoLocation getViewAreaUL() { return new GeoLocation(viewableAreaLat1,viewableAreaLon1); }
	public GeoLocation getViewAreaLR() { return new GeoLocation(viewableAreaLat2,viewableAreaLon2); }
	public GeoLocation getViewAreaCenter() {
		return ProjectionCalculations.getCenterPoint(getViewAreaUL(), getViewAreaLR());
	}
	
	public void setViewArea(double pLat1, double pLon1, double pLat2, double pLon2) {
		viewableAreaLat1 = pLat1; viewableAreaLon1 = pLon1; 
		viewableAreaLat2 = pLat2; viewableAreaLon2 = pLon2; 
	}
	/**
	 * Copies the other object's chart corners, not its viewable area.
	 */
	public void setViewArea(MapBounds param) {
		viewableAreaLat1 = param.lat1; viewableAreaLon1 = param.lon1; 
		viewableAreaLat2 = param.lat2; viewableAreaLon2 = param.lon2; 
	}
	public boolean containsPoint(double lat, double lon) {
		boolean containsLon = false, containsLat = false;
		
		// lon1 >= lon2 means the area crosses the date line. With lon1=170 and lon2=-170, 175 and
		// -175 are inside but 0 is not. Equal longitudes fall into this branch and match every
		// longitude.
		if (lon1 < lon2) {
			if (lon >= lon1 && lon <= lon2) {containsLon = true;}
		} else {
		    if (lon >= lon1 || lon <= lon2) {containsLon = true;}
		}
		// The normal case needs lat1 north of lat2.
		if (lat1 > lat2) {
			if (lat <= lat1 && lat >= lat2) {containsLat = true;}
		} else {
		    if (lat <= lat1 || lat >= lat2) {containsLat = true;}
		}
		return (containsLat && containsLon);
	}
	public boolean completelyOverlaps(MapBounds paramMap) {
		// Only the two corners of paramMap are tested.
		return containsPoint(paramMap.lat1, paramMap.lon1) && containsPoint(paramMap.lat2, paramMap.lon2);
	}

	
	public boolean intersects( MapBounds param ) { 

		// Determine parts to compare. An area crossing the international date line
		// is split into two rectangles.
		Rectangle2D myRect2 = null;				// Necessary when area 1 crosses the international date line
		Rectangle2D paramRect2 = null;			// Necessary when area 2 crosses the international date line
		Rectangle2D myRect1 = null;				// Standard of area 1		
		// With lon1=170 and lon2=-170 this gives [170,180] and [-180,-170], each 10 degrees wide.
		if (lon1 > lon2) { 
			// This rectangle crosses the international date line. First create rect up to date line
			myRect1 = new Rectangle2D.Double(lon1, lat2, 180-lon1, lat1-lat2);
			// and create the extension from -180 until lon2
			myRect2 = new Rectangle2D.Double(-180, lat2, lon2-(-180), lat1-lat2);
		} else {
			// Height lat1-lat2 must be positive. Rectangle2D.intersects is false for empty
			// rectangles and for rectangles that only share an edge.
			myRect1 = new Rectangle2D.Double(lon1, lat2, lon2-lon1, lat1-lat2);
		}
		Rectangle2D paramRect1 = null;			// Standard of area 2
		if (param.lon1 > param.lon2) { 
			// This rectangle crosses the international date line. First create rect up to date line
			paramRect1 = new Rectangle2D.Double(param.lon1, param.lat2, 180-param.lon1, param.lat1-param.lat2);
			// and create the extension from -180 until lon2
			paramRect2 = new Rectangle2D.Double(-180, param.lat2, param.lon2-(-180), param.lat1-param.lat2);
		} else {
			paramRect1 = new Rectangle2D.Double(param.lon1, param.lat2, param.lon2-param.lon1, param.lat1-param.lat2);
		}
		
		// Compare the 4 possible combinations of the 4 possibly derived rectangles
		return myRect1.intersects(paramRect1)  
			|| (myRect2 != null && myRect2.intersects(paramRect1))
			|| (myRect2 != null) && (paramRect2 != null) && myRect2.intersects(paramRect2)
			|| (paramRect2 != null) && myRect1.intersects(paramRect2); 
	}
	

	

	/**
	 * Equality depends only on chart_id and map_id; coordinates and zoom levels are ignored.
	 */
	public boolean equals(Object o) {
		try {
			return o instanceof MapBounds && ((MapBounds)o).chart_id == chart_id && ((MapBounds)o).map_id == map_id;
		}catch(Exception e) {
			return false;
		}
	}
	public int hashCode() {
		return 31 * chart_id + map_id;
	}
	public String toString() {
		return "chart_id=" + chart_id + " map_id=" + map_id + 
				" lat1=" + lat1 + " lon1=" + lon1 + " lat2=" + lat2 + " lon2=" + lon2 + " min_zoom=" + min_zoom + " max_zoom=" + max_zoom + "\n" +
				"viewableAreaLat1=" + viewableAreaLat1 + " viewableAreaLon1=" + viewableAreaLon1 + " viewableAreaLat2=" + viewableAreaLat2 + " viewableAreaLon2=" + viewableAreaLon2;
	}
	
	/**
	 * The order here must match the native structure layout.
	 */
	protected List getFieldOrder() {
	    // Every public field must appear in this list.
	    return Arrays.asList("lat1", "lat2", "lon1", "lon2", "max_zoom", "min_zoom", "map_id", "chart_id",
	    		"viewableAreaLat1", "viewableAreaLat2", "viewableAreaLon1", "viewableAreaLon2");
	}
}
