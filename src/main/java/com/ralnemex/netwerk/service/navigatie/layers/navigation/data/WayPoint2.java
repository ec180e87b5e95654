/*
 * Holds a waypoint with id, name, creation date, location, type, visited and visible flags, a
 * transient active flag, and a prevWPID link that callers set after construction. The
 * location-and-type constructor takes a new id from the RouteManager2 singleton and derives the
 * name from it. The id-and-name constructor stamps the current time. The full constructor takes
 * the date and visibility as given, so a stored waypoint can be rebuilt without drawing a new id.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.GeoLocation;

import java.io.Serializable;
import java.util.Date;

public class WayPoint2 implements Serializable {

	static final long serialVersionUID = 1747028769817967163L;

	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_MOB = 2;
	public static final int TYPE_ROUTE = 3;
	
	protected int id;
	/**
	 * Stays 0 until setPrevWPID is called, because no constructor sets it.
	 */
	protected int prevWPID;
	protected String name;
	protected Date datum;
	protected GeoLocation myLocation;
	protected int myType;
	protected boolean visited = false;
	protected boolean visible = true;
	protected transient boolean active = false;
	private int addToRoute = -1;
	
	public int getAddToRoute() {
		return addToRoute;
	}

	public void setAddtoRoute(int i) {
		addToRoute = i;
	}
	
	public int routeID = 0;//when part of route
	
	public WayPoint2(GeoLocation p, int type) {
		// For id 12 the name becomes "MOB12" with TYPE_MOB and "WP12" for any other type.
		id = RouteManager2.getInstance().getNewWayPointId();
		if (type == TYPE_MOB ) {
			name = "MOB" +  id;	
		}else{
			name = "WP" +  id;
		}
		myLocation = p;
		myType = type;
		datum = new Date();
	}

	public WayPoint2(int id, String name, GeoLocation p, int type) {
		this.id = id;
		this.name = name;
		myLocation = p;
		myType = type;
		datum = new Date();
	}

	public WayPoint2(int id, String name, Date date, GeoLocation p, int type, boolean visible) {
		this.id = id;
		this.name = name;
		myLocation = p;
		myType = type;
		datum = date;
		this.visible = visible;
	}

	public int getType() {
		return myType;
	}
	
	public boolean isVisited(){
		return visited;
	}

	public void setVisited(boolean b) {
		visited = b;
	}
	
	/**
	 * Swaps a null location for a fixed GeoLocation and stores it, so repeated calls return the
	 * same non-null object.
	 */
	public GeoLocation getLocation() {
		if(myLocation == null){
			myLocation = new GeoLocation(-666.0, -666.0); //prevent nullpointers
		}
		return myLocation;
	}

	public void setLocation(GeoLocation loc) {
		this.myLocation = loc;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public int getPrevWPID() {
		return prevWPID;
	}

	public void setPrevWPID(int i) {
		prevWPID = i;
	}

	/**
	 * Prefixes the name by type and appends the id, for example "Waypoint - WP3(id:3)" for a
	 * normal point with id 3.
	 */
	public String toString() {
		if (myType == TYPE_ROUTE)
			return "Route WP - " + name  + "(id:" + id + ")";
		if (myType == TYPE_MOB)
			return "MOB - " + name  + "(id:" + id + ")";
		else
			return "Waypoint - " + name  + "(id:" + id + ")";
	}

	public Date getDatum() {
		return datum;
	}

	public boolean isMob() {
		return myType == TYPE_MOB;
	}

	public boolean isRoute() {
		return myType == TYPE_ROUTE;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

}
