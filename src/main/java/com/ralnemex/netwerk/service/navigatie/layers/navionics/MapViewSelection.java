/*
 * Chooses which charts to draw for the current screen: either one chart that covers the whole view
 * at the screen's zoom, or a quilt of charts that each get the part of the screen still uncovered.
 * Geographic bounds become java.awt.geom rectangles, with x as longitude and y as negated
 * latitude, so Area intersection and subtraction keep track of coverage. The chosen MapBounds
 * objects are entries of the caller's array, and their view area is set in place, so a chart keeps
 * whatever view area the latest call assigned.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

public class MapViewSelection {

	public MapViewSelection() {
	}

	public static MapBounds getScreenBounds(MyProjection p) {
		GeoLocation ul = p.getUpperLeftCoord();
		GeoLocation lr = p.getLowerRightCoord();
		return new MapBounds(ul.getLatitude(), ul.getLongitude(), lr.getLatitude(), lr.getLongitude());
	}
	
	public static ArrayList<MapBounds> getVisibleMaps(MapBounds[] allMaps, MapBounds screenBounds, ProjectionNavionics projection, int screenZoomlevel) {
		ArrayList<MapBounds> result = new ArrayList<MapBounds>();
		ArrayList<MapBounds> result2 = new ArrayList<MapBounds>();
		
		// When one chart covers the whole screen and its zoom range holds screenZoomlevel, it
		// alone is returned with the full screen as its view area, and no quilting is done.
		MapBounds backgroundMap = getOptimalBackgroundChart(allMaps, projection, screenBounds, screenZoomlevel);
		if (backgroundMap != null) {
			backgroundMap.setViewArea(screenBounds);
			result.add(backgroundMap);
			return result;
		}
		
		for (MapBounds mb : allMaps) {
			// A chart qualifies one level below its min_zoom: with min_zoom 5 and max_zoom 8,
			// screen zoom levels 4 through 8 pass.
			if (mb.intersects(screenBounds) && (mb.min_zoom-1)<=screenZoomlevel && mb.max_zoom>=screenZoomlevel) {
				result.add(mb);
			}
		}

		// The sorter's order sets priority, because earlier charts claim screen area first and
		// later ones only get what is left.
		Collections.sort(result, new MapBoundsSorter(true));
		
		// latitude is negated so that north ends up at the top of the area
		Area screenArea =new Area (new Rectangle2D.Double(screenBounds.lon1, 
				                                          -1.0*screenBounds.lat1,
				                                          Math.abs(screenBounds.lon2-screenBounds.lon1), 
				                                          Math.abs(screenBounds.lat1-screenBounds.lat2)));			

		
		for (MapBounds mb : result) {
			
			// Each chart is clipped against a copy of the area still uncovered, not against the
			// whole screen, because screenArea shrinks as charts are accepted.
			Area viewArea = (Area) screenArea.clone();
			
			// Once earlier charts cover the whole screen, the remaining charts are dropped.
			if (viewArea.isEmpty()) {
				System.out.println("viewArea.isEmpty()==true");
				break;
			}
					
			Area a1 = null;
			
			// chart crosses the 180 degree meridian
			if (mb.lon1>mb.lon2) {
                // Only one half of a chart that spans the 180 degree meridian is used. With lon1
                // 170 and lon2 -170 the halves are x 170 width 10 and x -180 width 10, and the
                // eastern half is taken if it meets the uncovered area, otherwise the western one.
                Rectangle2D paramRect1 = new Rectangle2D.Double(mb.lon1, 
                												-1.0*mb.lat1, 
                												Math.abs(180.0-mb.lon1), 
                												Math.abs(mb.lat1-mb.lat2));
                Rectangle2D paramRect2 = new Rectangle2D.Double(-180, 
                												-1.0*mb.lat1,
                												Math.abs(mb.lon2-(-180)), 
                												Math.abs(mb.lat1-mb.lat2));	                
                if (viewArea.intersects(paramRect1)) {
                	a1 = new Area(paramRect1);
                } else {
                	a1 = new Area(paramRect2);
                }	
                viewArea.intersect(a1);
			} else {
				Rectangle2D tmp = new Rectangle2D.Double(mb.lon1, -1.0*mb.lat1, Math.abs(mb.lon2-mb.lon1), Math.abs(mb.lat1-mb.lat2));
				a1 = new Area(tmp);
				viewArea.intersect(a1);
			}			
            
			Rectangle2D vpBounds = viewArea.getBounds2D();
			
			int  zoomlevelMargin = mb.max_zoom - screenZoomlevel - 1;

			
			if (!vpBounds.isEmpty()) {
				// Converts the clipped rectangle back to latitude and longitude by negating y
				// again: y -52 with height 2 gives lat1 52 and lat2 50.
				mb.setViewArea(-1.0*vpBounds.getY(),  vpBounds.getX(), -1.0*vpBounds.getY()-vpBounds.getHeight(), vpBounds.getX()+vpBounds.getWidth());
				result2.add(mb);
				// Removing the chart's own rectangle marks its area as covered, so charts later in
				// the list cannot claim it.
				screenArea.subtract(a1);				
			} 
			
		}
		
		// If nothing was accepted or gaps remain, one chart covering the whole screen is added as
		// a backdrop when one exists, whatever its zoom range.
		if (result2.isEmpty() || !screenArea.isEmpty()) {
			MapBounds tmpMap = getAnyBackgroundChart(allMaps,  projection,  screenBounds,  screenZoomlevel);
			System.out.println("getVisibleMaps -> result2.isEmpty() || ! screenArea.isEmpty()");
			if (tmpMap != null) {
				result2.add(tmpMap);
			}
		}
		// Sorted again because the backdrop chart is appended at the end.
		Collections.sort(result2, new MapBoundsSorter(true));
		return result2;
	}
	
	/**
	 * Returns the chart with the smallest max_zoom among those that completely cover the screen,
	 * keeping the earlier one on a tie, or null if none does; the chosen chart's view area is set
	 * to the full screen.
	 */
	public static MapBounds getAnyBackgroundChart(MapBounds[] allCharts, ProjectionNavionics projection, MapBounds screenBounds, int screenZoomlevel) {
		MapBounds backgroundChart = null;
	
		for (MapBounds mb : allCharts) {
			if ((backgroundChart==null || (backgroundChart.max_zoom>mb.max_zoom)) && mb.completelyOverlaps(screenBounds)) {
				backgroundChart = mb;
			}
		}	
		
		if (backgroundChart != null) {
			backgroundChart.setViewArea(screenBounds);
		}
		
		return backgroundChart;
	}
	
	/**
	 * Same choice as getAnyBackgroundChart, but the chart's min_zoom must also be at or below
	 * screenZoomlevel and its max_zoom at or above it. The view area is left for the caller to set.
	 */
	public static MapBounds getOptimalBackgroundChart(MapBounds[] allCharts, ProjectionNavionics projection, MapBounds screenBounds, int screenZoomlevel) {
		MapBounds backgroundChart = null;
		double screenResolution =  Math.max(projection.getViewsize().width, projection.getViewsize().height);
		
		for (MapBounds mb : allCharts) {
			// With max_zoom 7 and screen zoom 5 the margin is 2 and the chart passes; with screen
			// zoom 8 it is -1 and the chart fails.
			int zoomlevelMargin = mb.max_zoom 
	                - screenZoomlevel;
			if ((backgroundChart==null || (backgroundChart.max_zoom>mb.max_zoom)) && mb.min_zoom<=screenZoomlevel && zoomlevelMargin>=0 && mb.completelyOverlaps(screenBounds)) {
				backgroundChart = mb;
			}
		}	
		
		
		return backgroundChart;
	}

}
