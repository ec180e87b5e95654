/*
 * Presents a list of waypoints as a Swing table in one of two modes chosen at construction. In
 * single-waypoint mode it lists the route manager's standalone waypoints in seven columns, and
 * only the visibility checkbox can be edited, with each edit saved through the route manager. In
 * route mode it lists a route's waypoints in nine read-only columns, adding leg bearing, leg
 * distance and a running distance total, all computed from the positions of consecutive waypoints.
 * The list is fetched once at construction and read on every later call.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.routes;

import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Route2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class WayPointTableModel extends AbstractTableModel implements MouseListener {
	
    /**
     * Headers for single-waypoint mode; the seventh column holds the value from getAddToRoute.
     */
    private String[] columnNames = { 
        Settings.getInstance().getLabel("navWpShortId"), 
        Settings.getInstance().getLabel("navWpShortName"),
        Settings.getInstance().getLabel("navWpShortVisible"),
        Settings.getInstance().getLabel("navWpShortLat"), 
        Settings.getInstance().getLabel("navWpShortLon"),
        Settings.getInstance().getLabel("navWpShortDate"),
        Settings.getInstance().getLabel("tblMdlAddtoRt")
    };

    /**
     * Headers for route mode; getColumnCount returns this array's length, so columns 7 and 8 can
     * only be requested in this mode.
     */
    private String[] columnNamesLong =  { 
        Settings.getInstance().getLabel("navWpShortId"), 
        Settings.getInstance().getLabel("navWpShortName"),
        Settings.getInstance().getLabel("navWpShortVisible"),
        Settings.getInstance().getLabel("navWpShortLat"), 
        Settings.getInstance().getLabel("navWpShortLon"),
        Settings.getInstance().getLabel("navWpShortDate"),
        Settings.getInstance().getLabel("navWpCourse"),
        Settings.getInstance().getLabel("navWpDistance"),
        Settings.getInstance().getLabel("navWpDistanceSum")
    };

    private ArrayList<WayPoint2> waypoints;
    private boolean displaySingleWayPoints = false;

    private DecimalFormat df = new DecimalFormat("0.0");

    public WayPointTableModel() {
        this(false);
    }
    
    /**
     * When there is no current route, waypoints stays null and getRowCount reports 0.
     */
    public WayPointTableModel(boolean displaySingleWayPoints) {
        this.displaySingleWayPoints = displaySingleWayPoints;
        if (displaySingleWayPoints) {
            waypoints = RouteManager2.getInstance().getSingleWayPoints();
        } 
        else {
            Route2 r = RouteManager2.getInstance().getCurrentRoute();
            if (r != null) {
                waypoints = RouteManager2.getInstance().getCurrentRoute().getWaypoints();
            }
        }
    }
    public WayPointTableModel(int routeID) {
    		this.displaySingleWayPoints = false;
        waypoints = RouteManager2.getInstance().getRoute(routeID).getWaypoints();
    }

    public String getColumnName(int col) {
    	if (this.displaySingleWayPoints)
    		return columnNames[col];
    	else
    		return columnNamesLong[col];
    }

    /**
     * The catch turns a null list into an empty table instead of an exception.
     */
    public int getRowCount() {
    		try {
    			return waypoints.size();
    		} catch (Exception ex) {
    			return 0;
    		}
    }

    public int getColumnCount() {
    	if (this.displaySingleWayPoints)
    		return columnNames.length;
    	else
    		return columnNamesLong.length;
    }

	public Object getValueAt(int row, int col) {
		// Rows outside the list give null rather than throwing.
		if (row >= 0 && row < waypoints.size()) {
			WayPoint2 wp = waypoints.get(row);
			
			// generate locations
			NMEALocation loc1 = null;
			NMEALocation loc2 = null;
			
			// locations of the previous and the current waypoint
			if (row > 0) {
				loc1 = new NMEALocation(NMEALocation.DECIMAL, 
						waypoints.get(row -1).getLocation().getLat(),  
						waypoints.get(row -1).getLocation().getLon());
				loc2 = new NMEALocation(NMEALocation.DECIMAL, 
						wp.getLocation().getLat(),  
						wp.getLocation().getLon());
			}

			
			if (col == 0)
				return new Integer(wp.getId());
			else if (col == 1)
				return wp.getName();
			else if (col == 2)
				return wp.isVisible();
			else if (col == 3)
				return GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(wp.getLocation().getLat(), 1);
			else if (col == 4)
				return GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(wp.getLocation().getLon(), 2);
			else if (col == 5)
				return wp.getDatum();
			else if (col == 6) {
				if (row == 0) {
					// In single mode column 6 does not depend on the row: -1 is shown as "#" and
					// any other value as the number itself.
					if (this.displaySingleWayPoints)
						return wp.getAddToRoute()==-1?"#":Integer.valueOf(wp.getAddToRoute());
					else
							return "-";
				} else {
					if (this.displaySingleWayPoints) {
						return wp.getAddToRoute()==-1?"#":Integer.valueOf(wp.getAddToRoute());
					}
					else {
						// Initial bearing from the previous waypoint to this one, converted from
						// radians to degrees and shown with one decimal and a degree sign, for
						// example 45.0°.
						return df.format(Math.toDegrees(NMEAFunctions.calculateBearingRad(loc1, loc2))) + "\u00b0";
					}
				}
			} else if (col == 7) {
				// Leg distance in nautical miles from the previous waypoint, one decimal.
				if (row == 0)
					return "-";
				else
					return df.format(NMEAFunctions.calculateDistanceNM(loc1, loc2));
			} else if (col == 8) {
				if (row == 0)
					return "-";
				else {
					// The running total is summed again from the first leg on every call, so the
					// work grows with the row; for row 2 it is leg 0→1 plus leg 1→2.
					double total = 0d;
					for (int i = 1; i <= row; i++) {
						NMEALocation tloc1 = new NMEALocation(NMEALocation.DECIMAL, 
								waypoints.get(i -1).getLocation().getLat(),  
								waypoints.get(i -1).getLocation().getLon());
						NMEALocation tloc2 = new NMEALocation(NMEALocation.DECIMAL, 
								waypoints.get(i).getLocation().getLat(),  
								waypoints.get(i).getLocation().getLon());
						total += NMEAFunctions.calculateDistanceNM(tloc1, tloc2);
					}
					return df.format(total);
				}
			} else 
				return null;
		} else 
			return null;
	}

    /**
     * Returning Boolean for column 2 makes JTable render and edit visibility as a checkbox.
     */
    public Class getColumnClass(int c) {
        if (c == 2) 
        		return Boolean.class;
        else
            return Object.class;
    }

    /**
     * Only the visibility column in single mode is editable; route tables are read-only.
     */
    public boolean isCellEditable(int row, int col) {
    	if (this.displaySingleWayPoints) {
	        if (col == 2) 
	        		return true;
	        else
	        		return false;
    	} else 
    		return false;
    }

    /**
     * JTable calls this only for editable cells, so value is the Boolean from the visibility
     * checkbox; each change calls RouteManager2.save() before the cell is repainted.
     */
    public void setValueAt(Object value, int row, int col) {
        WayPoint2 wp = waypoints.get(row);
        wp.setVisible(((Boolean) value).booleanValue());
        RouteManager2.getInstance().save();
        fireTableCellUpdated(row, col);
    }

	public void mouseClicked(MouseEvent e) {
	        System.err.println("CLICK! source = " + e.getSource());
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}    
}
