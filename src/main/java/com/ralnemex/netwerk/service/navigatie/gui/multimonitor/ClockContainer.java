/*
 * Holds the state of one instrument readout on the multimonitor screen: which quantity it shows,
 * its label, unit and formatted value, and where it sits. A display calls setUL to place it and to
 * create the hit area of its switch button, then handleMouseClick to cycle the quantity on a click
 * inside that area. Each frame it calls update, which reads live values from the NMEA data, the
 * active-waypoint info and the route manager, then refreshes the label and unit. Type codes 0 to
 * 11 index the supported quantities, and TYPECOUNT is the wrap-around limit.
 */
package com.ralnemex.netwerk.service.navigatie.gui.multimonitor;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ActiveWaypoint;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

public class ClockContainer {

	public static final int TYPE_COURSE = 0;
	public static final int TYPE_SOG = 1;
	public static final int TYPE_WINDSPEED = 2;
	public static final int TYPE_WINDDIR = 3;
	public static final int TYPE_DEPTH = 4;
	public static final int TYPE_DTW = 5;
	public static final int TYPE_CTW = 6;
	public static final int TYPE_STW = 7;
	public static final int TYPE_WATERTEMP = 8;
	public static final int TYPE_ETA = 9;
	public static final int TYPE_TTG = 10;
	public static final int TYPE_XTE = 11;
	public static final int TYPECOUNT = 12;
	
	/**
	 * Whole-number format, used for angles; with the default rounding, 123.6 gives "124".
	 */
	private DecimalFormat df0 = new DecimalFormat("0");
	/**
	 * One-decimal format, used for speeds, distances, depth and temperature.
	 */
	private DecimalFormat df1 = new DecimalFormat("0.0");
	
	/**
	 * Anchor of this clock's text in the renderer's coordinates; the display subtracts offsets
	 * from its y to place the lines below it.
	 */
	public Point ul = new Point(0,0);
	/**
	 * Position of the switch button, used both for drawing the button image and for the hit area.
	 */
	public Point realUL = new Point(0,0);
	public Rectangle switchButton;
	/**
	 * Index into the TYPE_ constants; the display copies it back into the saved settings when it
	 * changes.
	 */
	public int type = TYPE_COURSE;
	/**
	 * Shows "--" until update fills in a reading.
	 */
	public String value = "--";
	public String unit = "";
	public String name = "invalid";
	public String value2 = "";
	
	public ClockContainer(int type) {
		this.type = type;
		// Sets name and unit at once, so the label is correct before the first update.
		updateType();
	}
	
	public void setUL(Point ul, Point btn) {
		this.ul = ul;
		this.realUL = btn;
		// The 20 by 20 pixel hit area starts at the button point; until setUL runs it is null and
		// clicks are ignored.
		this.switchButton = new Rectangle(btn.x, btn.y, 20, 20);
	}
	
	/**
	 * Returns true only when the click falls on the switch button, after moving to the next
	 * quantity; this lets the caller stop at the first clock that took the click.
	 */
	public boolean handleMouseClick(MouseEvent e){
		if (switchButton == null)
			return false;
		
		if (switchButton.contains(e.getPoint())) {
			type++;
			// Wraps past the last type, so XTE (11) plus one becomes 12 and resets to COG (0).
			if (type >= TYPECOUNT) {
				type = 0;
			}
			if (type < 0)
				type = TYPE_XTE;
			updateType();
			return true;
		}
		return false;
	}
	
	public void update() {
			// updateType runs after updateValue, so the name and unit it sets are the ones the
			// display reads.
			updateValue();
			updateType();
	}
	
	/**
	 * Fills value for the current type from the live data; readings without data shown as NaN, or
	 * with no valid active waypoint, become "--".
	 */
	private void updateValue () {
		
		NMEAData nmea = DataFactory.getInstance().getNMEA();
		ActiveWaypoint activeWaypoint = DataFactory.getInstance().getActiveWaypointInfo();
		WayPoint2 wp = RouteManager2.getInstance().getActiveWayPoint();
		
		switch (type) {
		
		case TYPE_COURSE:
			double drawCourse = DataFactory.getInstance().getNMEA().getCOG();
			if (!Double.isNaN(drawCourse)) {
				value = df0.format(drawCourse) + "°";
			} else {
				value = "--";
			}
			break;
			
		case TYPE_ETA:
			// Waypoint quantities need both an active waypoint in the route manager and valid
			// active-waypoint info.
			if ((wp != null) && (activeWaypoint.isValid())) {
				value = activeWaypoint.getETA();
			} else {
				value = "--";
			}
			break;
			
		case TYPE_CTW:
			if ((wp != null) && (activeWaypoint.isValid())) {
				value = df0.format(DataFactory.getInstance().getActiveWaypointInfo().getCTW()) + "°";
			} else {
			value = "--";
			}
			break;
			
		case TYPE_DEPTH:
			value = df1.format(nmea.getDepthMeters());
			break;
			
		case TYPE_DTW:
			if ((wp != null) && (activeWaypoint.isValid())) {
				value = df1.format(activeWaypoint.getDTW());
			} else {
			value = "--";
			}
			break;
			
		case TYPE_SOG:
			value = df1.format(nmea.getSOG());
			break;
			
		case TYPE_STW:
			value = df1.format(nmea.getSTW());
			break;
			
		case TYPE_TTG:
			if ((wp != null) && (activeWaypoint.isValid())) {
				value = activeWaypoint.getTTG();
			} else {
			value = "--";
			}
			break;
			
		case TYPE_WINDDIR:
			// The wind angle comes from the device selected in the NMEA 2000 settings; a negative
			// angle is shown by its size with " B", so -45 gives "45° B", and anything else gets "
			// S".
			double wdir = nmea.getWindDir(N2kSettings.getInstance().GetSelectedDeviceWind(),1);
			if (wdir < 0)
				value = df0.format(wdir * -1) + "° B";
			else
				value = df0.format(wdir) + "° S";
			break;
			
		case TYPE_WINDSPEED:
			value = df1.format(nmea.getWindSpeed(N2kSettings.getInstance().GetSelectedDeviceWind(), 1));
			break;
		
		case TYPE_XTE:
			if ((wp != null) && (activeWaypoint.isValid())) {
				value = df1.format(activeWaypoint.getXTE());
			} else {
			value = "--";
			}
			break;
			
		case TYPE_WATERTEMP:
			
			unit = "°C";
			value = df1.format(nmea.getWaterTempInCelcius());
			break;
			
		default:
			value = "--";
			break;
		}
	}
	
	/**
	 * Sets the label and unit for the current type; the speed types take the speed unit chosen in
	 * the navigation settings.
	 */
	private void updateType() {
		switch (type) {
		case TYPE_COURSE:
			unit = "";
			name = "COG";
			break;
			
		case TYPE_CTW:
			unit = "";
			name = "CTW";
			break;
			
		case TYPE_DEPTH:
			unit = "m";
			name = "Depth";
			break;
			
		case TYPE_DTW:
			unit = "nm";
			name = "DTW";
			break;
			
		case TYPE_ETA:
			unit = "";
			name = "ETA";
			break;
			
		case TYPE_SOG:
			unit = NavigatieSettings.getInstance().getSelectedSpeedUnit();
			name = "SOG";
			break;
			
		case TYPE_STW:
			unit = NavigatieSettings.getInstance().getSelectedSpeedUnit();
			name = "Speed";
			break;
			
		case TYPE_TTG:
			unit = "";
			name = "TTG";
			break;
			
		case TYPE_WINDDIR:
			unit = "";
			name = "Wind dir";
			break;
			
		case TYPE_WINDSPEED:
			unit = "kts";
			name = "Wind Speed";
			break;
		
		case TYPE_XTE:
			unit = "nm";
			name = "XTE";
			break;
			
		case TYPE_WATERTEMP:
			name = "Water temp";
			unit = "C";
			break;
		
		default:
			unit = "";
			name = "invalid";
		}
		
	}
	
}
