/*
 * Draws current arrows on the chart for the stations that the SDK behind NavionicsInterface
 * reports, one arrow per station on screen, for the time step picked in the shared PnlCurrentUI
 * panel. The panel sends property-change events that move timeIndex or drop the station list. Each
 * handled event fires REPAINT. draw then fetches stations when the list is null and builds each
 * arrow's size and colour from that station's speed at timeIndex. It also reports the time label
 * and slider range back to the panel. The handlers and draw share currentStations, timeIndex,
 * indexMax and oldPi.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.current;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerCurrent extends Layer implements PropertyChangeListener {
	
	/**
	 * Formats hours with one decimal, e.g. 90 minutes gives 1.5.
	 */
	protected DecimalFormat df = new DecimalFormat("0.0");
	protected NavionicsInterface naviSDK = NavionicsInterface.INSTANCE;
	/**
	 * Null means nothing has been fetched yet or a base-date change dropped the list; an empty
	 * list means the fetch found no usable stations.
	 */
	protected ArrayList<CurrentStation> currentStations = null;
	/**
	 * Highest valid time index, set in draw from the stations on screen; the previous, next and
	 * slider handlers clamp against it, so it stays 0 before the first draw.
	 */
	protected int indexMax = 0;
	protected int timeIndex = 0;
	/**
	 * Projection from the previous draw; a different one sends draw back into the refresh block.
	 */
	protected ProjectionInfo oldPi = null;
	
	public LayerCurrent() {
		super();
		this.showOnBuitenscherm = true;
		// Every panel event is forwarded here, not only base-date ones as in propertyChange below;
		// the panel is a singleton, so its state is shared by every caller of getInstance.
		PnlCurrentUI.getInstance().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				doPropertyChanged(evt.getPropertyName(), evt.getNewValue());
			}
		});
	}
	
	/**
	 * Applies a panel event to the shared state. Previous and next move by one and clamp to
	 * 0..indexMax. A slider event takes the slider value divided by 6 and clamps the same way. A
	 * base-date change drops the list so that the next draw fetches for the new date. Any other
	 * name changes nothing but still repaints.
	 */
	protected void doPropertyChanged(String propertyName, Object value) {
		if (propertyName.equals(PnlCurrentUI.EVT_DO_PREVIOUS_TIME_FRAME)) {
			timeIndex--;
			timeIndex = Math.max(0, timeIndex);
		} else if (propertyName.equals(PnlCurrentUI.EVT_DO_NEXT_TIME_FRAME)) {
			timeIndex++;
			timeIndex = Math.min(indexMax, timeIndex);
		} else if (propertyName.equals(PnlCurrentUI.EVT_DO_INDEX_TIME_FRAME)) {
			timeIndex = PnlCurrentUI.getInstance().getSliderIndex();
			if (timeIndex < 0) timeIndex = 0;
			else if (timeIndex > indexMax) timeIndex = indexMax;
		} else if (propertyName.equals(PnlCurrentUI.EVT_DO_BASE_DATE_CHANGED)) {
			currentStations = null;
		}
		// The old and new values differ, so the event always fires; property-change support skips
		// events whose old and new values are equal and non-null.
		this.firePropertyChange("REPAINT", -1, 1);
	}
	
	public void init(GLU glu, GL gl) {
		// nothing to do
	}
	
	/**
	 * Draws nothing when hidden. Errors from the SDK or from a station are printed and end only
	 * this frame; the next draw runs the same steps again.
	 */
	public void draw(GLU glu, GL gl) {
		if(!visible) return;
		try {
			ProjectionInfo pi = new ProjectionInfo(projection.getCenterCoord(), projection.getZoomLevel());
			Dimension viewSize = projection.getViewsize();
			Rectangle viewport = new Rectangle(0, 0, viewSize.width, viewSize.height);
			// Refresh runs on the first draw, after the list is dropped, or when the center or
			// zoom has moved. With a list still cached the fetch returns at once, so a pan only
			// re-sends the slider range.
			if(oldPi == null || currentStations == null || !oldPi.equals(pi)) {
				// refresh currentstations
				findVisibleCurrentStations(PnlCurrentUI.getInstance().getBaseDate());
				if(currentStations == null) {
					System.out.println("No stations found.");
					reset();
					return; // no stations found
				}
				else if(currentStations.size() > 0) PnlCurrentUI.getInstance().setMaxIndex(currentStations.get(0).indexCount);
				else System.out.println("No current data available.");
			}
			oldPi = pi; // update old pi
			Point screenLoc;
			ArrowProperties arrowProperties;
			for(CurrentStation station : currentStations) {
				screenLoc = projection.translateCoord(station.getLocation());
				// Only stations whose projected point falls inside the view get an arrow; a null
				// point from translateCoord is skipped.
				if(viewport != null && screenLoc != null && viewport.contains(screenLoc)) {
					// indexMax follows each visible station, so when counts differ the last one
					// drawn wins; a timeIndex past it wraps back to 0 rather than clamping.
					indexMax = station.getIndexCount()-1;
					if(timeIndex > indexMax) timeIndex = 0;
					// process time
					double hours = (double)station.getTimes()[timeIndex]/60.0;
					// Times hold minutes after 00:00 of the prediction day, e.g. 150 shows as
					// +2.5h. Label and slider are set for every visible station, so the last one
					// drawn is what the panel shows.
					PnlCurrentUI.getInstance().setValue(timeIndex, station.getInfo().predictionDay + " 00:00 (+" + df.format(hours) + "h)");
					// draw arrow
					arrowProperties = new ArrowProperties(station.getSpeeds()[timeIndex], station.getAngles()[timeIndex]);
					// Each arrow starts from the identity matrix, moves to the station, turns by
					// the angle about the screen normal and scales by speed; blending lets the
					// 0.8-alpha fill show the chart beneath.
					gl.glLoadIdentity();
					gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
					gl.glEnable(GL.GL_BLEND);
					gl.glTranslatef(screenLoc.x, screenLoc.y, 0.0f);
					gl.glRotatef(arrowProperties.getAngle(), 0.0f, 0.0f, 1.0f);
					gl.glScalef(arrowProperties.getScale(), arrowProperties.getScale(), 0.0f);
					// fill
					gl.glColor4f(arrowProperties.getRedFloat(), arrowProperties.getGreenFloat(), arrowProperties.getBlueFloat(), 0.8f);
					// With step 8 the shaft is 8 wide and 32 long and the head is 24 wide, with
					// its tip 56 from the anchor before scaling.
					drawArrowFill(gl, 8);
					// outline
					gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
					drawArrowOutline(gl, 8);
				}
				// Resets the transform after every station, drawn or not, so later drawing starts
				// from identity.
				gl.glLoadIdentity();
			}
		} catch(FindVisibleCurrentStationException fvcse) {
			System.err.println(fvcse.getMessage());		
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the panel label, moves the slider to 0 and disables the panel controls.
	 */
	protected void reset() {
		PnlCurrentUI.getInstance().setValue(-1, null);
	}
	
	/**
	 * A shaft quad runs from the anchor at y 0 to -4*step, then a triangle head runs to the tip at
	 * -7*step. step/2 is integer division, so an odd step rounds the half widths down.
	 */
	protected void drawArrowFill(GL gl, int step) {
		gl.glBegin(GL.GL_QUADS);
		gl.glVertex2d(-step/2, 0);
		gl.glVertex2d(-step/2, -4*step);
		gl.glVertex2d(step/2, -4*step);
		gl.glVertex2d(step/2, 0);
		gl.glEnd();
		gl.glBegin(GL.GL_TRIANGLES);
		gl.glVertex2d(-step-step/2, -4*step);
		gl.glVertex2d(0, -7*step);
		gl.glVertex2d(step+step/2, -4*step);
		gl.glEnd();
	}
	
	/**
	 * GL_LINES takes vertex pairs, so each corner is repeated to chain seven segments around the
	 * same outline as the fill, ending back at the start.
	 */
	protected void drawArrowOutline(GL gl, int step) {
		gl.glBegin(GL.GL_LINES);
		gl.glVertex2d(-step/2, 0);
		gl.glVertex2d(-step/2, -4*step);
		gl.glVertex2d(-step/2, -4*step);
		gl.glVertex2d(-step-step/2, -4*step);
		gl.glVertex2d(-step-step/2, -4*step);
		gl.glVertex2d(0, -7*step);
		gl.glVertex2d(0, -7*step);
		gl.glVertex2d(step+step/2, -4*step);
		gl.glVertex2d(step+step/2, -4*step);
		gl.glVertex2d(step/2, -4*step);
		gl.glVertex2d(step/2, -4*step);
		gl.glVertex2d(step/2, 0);
		gl.glVertex2d(step/2, 0);
		gl.glVertex2d(-step/2, 0);
		gl.glEnd();
	}
	
	/**
	 * Returns at once while a list is cached, so only a null list causes a fetch. That happens at
	 * start, after a base-date change and after a failed fetch.
	 */
	protected void findVisibleCurrentStations(Date date) throws Exception {
		if(currentStations != null) return;
		// first get chart info
		System.out.println("Gettings chart info...");
		NavionicsInterface.ChartInfo info = new NavionicsInterface.ChartInfo();
		info = NavionicsInterface.INSTANCE.getChartInfoForCurrentChart(info);
		System.out.println("Gettings chart info done");
		// print
		System.out.println("description=" + info.chartDescription);
		System.out.println("chartSize=" + info.chartSize);
		System.out.println("chartTitle=" + info.chartTitle);
		System.out.println("editionDate=" + info.editionDate);
		System.out.println("updateDate=" + info.updateDate);
		System.out.println("manufacturer=" + info.manufacturer);
		System.out.println("manufacturersAddress=" + info.manufacturersAddress);
		// format date
		SimpleDateFormat formatter = new SimpleDateFormat("dd MM yy");
		System.out.println("findVisibleCurrentStations");
		// The list is cached only after the SDK has been queried. A failure before that point
		// leaves no list cached, so the next draw fetches again.
		ArrayList<CurrentStation> stations = new ArrayList<CurrentStation>();
		NavionicsInterface.NearestCurrentPortCodes structIn = new NavionicsInterface.NearestCurrentPortCodes();
		// The request struct is sent empty; the reply carries a chart index, a count and arrays of
		// port codes, latitudes and longitudes.
		NavionicsInterface.NearestCurrentPortCodes nearestPortCodesStruct = naviSDK.findAllCurrentsByPoint(structIn);
		System.out.println("findVisibleCurrentStations done");
		
		// A null reply or a null code array leaves the list empty, yet still cached.
		if( nearestPortCodesStruct != null && nearestPortCodesStruct.size >= 0 && nearestPortCodesStruct.port_codes != null ) {
			int size = nearestPortCodesStruct.size; 
            // All three arrays are read with the same size, so entry i of each describes one
            // station.
            int[] portCodes = nearestPortCodesStruct.port_codes.getIntArray(0, size);
            // get coordinates
            double[] latitudes = nearestPortCodesStruct.latitudes.getDoubleArray (0, size);
            double[] longitudes = nearestPortCodesStruct.longitudes.getDoubleArray (0, size);
            for(int i=0; i < portCodes.length; i++) {
            	// get current info ext
            	NavionicsInterface.CurrentInfoExt ci =  new NavionicsInterface.CurrentInfoExt();
            	int chart_index = nearestPortCodesStruct.chartIndex;
            	int port_code = portCodes[i];
            	int transformedMinutes = 0;
    			// Each port is queried with an offset of 0 minutes and the formatted base date.
    			NavionicsInterface.CurrentInfoExt result_ci = naviSDK.getCurrentInfoExtFromDateForChartIndex(chart_index, ci, port_code, transformedMinutes , formatter.format(date));
    			// A station that fails to build is dropped silently, so the list can hold fewer
    			// entries than there are port codes.
    			try {
    				CurrentStation station = new CurrentStation(portCodes[i], latitudes[i], longitudes[i], result_ci);
	            	stations.add(station);
    			} catch(Exception e) {}
            }
		}
		currentStations = stations;
	}
	
	///////////////////////////////////////////////////////////////////////
	// Handler
	///////////////////////////////////////////////////////////////////////
	
	public void propertyChange(PropertyChangeEvent evt) {
		// Acts only on base-date events, matched without regard to case; other names are ignored.
		if(evt.getPropertyName().equalsIgnoreCase(PnlCurrentUI.EVT_DO_BASE_DATE_CHANGED)) {
			doPropertyChanged(PnlCurrentUI.EVT_DO_BASE_DATE_CHANGED, evt.getNewValue());
		}
	}
	
	///////////////////////////////////////////////////////////////////////
	// Classes
	///////////////////////////////////////////////////////////////////////
	
	public class FindVisibleCurrentStationException extends Exception {
		public FindVisibleCurrentStationException(String message, Throwable cause) {
			super(message, cause);
		}	
		public FindVisibleCurrentStationException(String message) {
			super(message);
		}
	}
	
	/**
	 * Snapshot of center and zoom that draw compares to tell whether the view moved.
	 */
	public class ProjectionInfo {
		
		protected GeoLocation center;
		protected float zoomLevel;
		
		public ProjectionInfo(GeoLocation center, float zoomLevel) {
			this.center = center;
			this.zoomLevel = zoomLevel;
		}
		
		public boolean equals(ProjectionInfo pi) {
			// Exact float and double comparison, so any pan or zoom, however small, counts as a
			// change. This overloads equals for ProjectionInfo arguments only.
			return zoomLevel == pi.getZoomLevel() && center.getLatitude() == pi.getCenter().getLatitude() && center.getLongitude() == pi.getCenter().getLongitude();
		}
		
		public GeoLocation getCenter() {
			return center;
		}
		
		public float getZoomLevel() {
			return zoomLevel;
		}
		
		public void setZoomLevel(float zoomLevel) {
			this.zoomLevel = zoomLevel;
		}
		
	}
	
	public class ArrowProperties {
		
		protected int minKts = 0;
		protected int maxKts = 4;
		protected int angle = 0; // degrees
		protected float scale = 1;
		protected Color color = Color.black;
		protected float colorRangeStart = 0f; // 0.0f = red
		protected float colorRangeEnd = 0.3f; // 0.3f = green
		
		/**
		 * Speed is taken as absolute and capped at maxKts. For example, 2 gives frac 0.5, hue 0.15
		 * and scale 1.5; 4 or more gives hue 0 and scale 2.5; 0 gives hue 0.3 and scale 0.5.
		 */
		public ArrowProperties(double speed, int angle) {
			// calculate scale and color based on speed and min/max
			float frac = (float)(Math.abs(speed) / maxKts);
			frac = Math.min(1, frac);
			// Hue falls from colorRangeEnd at rest to colorRangeStart at maxKts, at full
			// saturation and brightness.
			float h = (colorRangeEnd - colorRangeStart) * (1-frac);
			float s = 1;
			float b = 1;
			this.angle = angle;
			this.color = Color.getHSBColor(h, s, b);
			this.scale = Math.max(0.5f, 0.5f + (2.0f * frac));
		}
		
		public int getAngle() {
			return angle;
		}
		
		public float getScale() {
			return scale;
		}
		
		public Color getColor() {
			return color;
		}
		
		/**
		 * Channels are scaled to 0..1, as glColor4f expects.
		 */
		public float getRedFloat() {
			return (float)color.getRed() / 255.0f;
		}
		
		public float getGreenFloat() {
			return (float)color.getGreen() / 255.0f;
		}
		
		public float getBlueFloat() {
			return (float)color.getBlue() / 255.0f;
		}
		
	}
	
}
