/*
 * Receives property-change events from the waypoint popup and dispatches each named request, with
 * its waypoint, to the chart or to LayerNavigation.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.chart;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerNavigation;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class WaypointPropertyListener implements PropertyChangeListener {
	
	final DataschermChart chart;
	
    WaypointPropertyListener( DataschermChart chart){
    	this.chart= chart;
    }
    /**
     * Names match case-insensitively and unknown names are ignored. The new value is cast to
     * WayPoint2, so any failure, including a wrong type, is only printed.
     */
    public void propertyChange(PropertyChangeEvent evt) {

    	String name = evt.getPropertyName();

    	try{
    		if (name.equalsIgnoreCase("doDeleteWp")) {
    			chart.doDeleteWp( (WayPoint2) evt.getNewValue() );		

    		} else if (name.equalsIgnoreCase("doMoveWp")) {

    			chart.doMoveWp((WayPoint2) evt.getNewValue());

    		} else if (name.equalsIgnoreCase("doSelectWp")) {
				LayerNavigation.doSelectWp((WayPoint2) evt.getNewValue());

    		} else if (name.equalsIgnoreCase("doDeselectWp")) {
				LayerNavigation.doDeselectWp((WayPoint2) evt.getNewValue());

    		} else if (name.equalsIgnoreCase("doAddWpInRoute")) {

    			chart.doAddWpInRoute(  (WayPoint2) evt.getNewValue() );	

    		} 
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
}
