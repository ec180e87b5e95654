/*
 * Holds one navigation waypoint: an id, a display name, a creation time, a location and a type
 * marking it as normal, man-overboard or route point, plus visited, visible and active flags. The
 * location-and-type constructor draws a fresh id from the RouteManager singleton and builds the
 * name from it, while the id-and-name constructor takes both as given; both stamp the current
 * time. The class is Serializable, and because active is transient it reads back as false after
 * deserialization.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.GeoLocation;

import java.io.Serializable;
import java.util.Date;

public class WayPoint implements Serializable {

	static final long serialVersionUID = 1747028769817967163L;

	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_MOB = 2;
	public static final int TYPE_ROUTE = 3;
	
	protected int id;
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
	
	public WayPoint(GeoLocation p, int type) {
		// The id is drawn before the name is built, so id 7 gives "MOB7" for TYPE_MOB and "WP7"
		// for any other type.
		id = RouteManager.getInstance().getNewWayPointId();
		if (type == TYPE_MOB ) {
			name = "MOB" +  id;	
		}else{
			name = "WP" +  id;
		}
		myLocation = p;
		myType = type;
		datum = new Date();
	}

	public WayPoint(int id, String name, GeoLocation p, int type) {
		this.id = id;
		this.name = name;
		myLocation = p;
		myType = type;
		datum = new Date();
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
	 * Replaces a null location with a fixed GeoLocation and keeps it, so callers always receive an
	 * object and later calls return that same one.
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

	public String toString() {
		if (myType == TYPE_ROUTE)
			return "Route - " + name;
		if (myType == TYPE_MOB)
			return "MOB - " + name;
		else
			return name;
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
