/*
 * Serializable route built from WayPoint2 objects, holding a name, a date, a visibility flag, an
 * ordered waypoint list and a current-waypoint index. New routes take their id from the
 * RouteManager2 singleton, while the two other constructors take it from the caller. The
 * five-argument constructor restores every field except the waypoints, which are then added one by
 * one. Besides adding, inserting, removing and looking up waypoints, the class reports whether any
 * waypoint is active and can reverse the list in place.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class Route2 implements Serializable
{

    //************************************************************************
    // 	* Attributes
    //************************************************************************
    static final long serialVersionUID = 9158110016725488549L;
    protected int id;
    protected String name;
    protected Date datum; //datum van de route aanmaken
    protected boolean visible = false;
    protected ArrayList <WayPoint2>waypoints = new ArrayList<WayPoint2>();
    /**
     * No setter or constructor checks this against the list size, and reverseWayPoints leaves it
     * unchanged.
     */
    protected int indexCurrentWayPoint = 0;

    //************************************************************************
    // 	* Constructor
    //************************************************************************
    public Route2()
    {
        id = RouteManager2.getInstance().getNewRouteId();
        name = "Route " + id;
        datum = new Date();
    }

    public Route2( int id, String name )
    {
        this.id = id;
        this.name = name;
        datum = new Date();
    }

    /**
     * The date is stored as given rather than set to the current time, and the waypoint list
     * starts empty.
     */
    public Route2( int id, String name, Date date, boolean visible, int currentwaypoint )
    {
        this.id = id;
        this.name = name;
        this.datum = date;
        this.visible = visible;
        this.indexCurrentWayPoint = currentwaypoint;
    }

    //************************************************************************
    // 	* Methods
    //************************************************************************
    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public void addWayPoint( WayPoint2 wp )
    {
        waypoints.add( wp );
    }

    public void removeWayPoint( WayPoint2 wp )
    {
        waypoints.remove( wp );
    }

    /**
     * Same placement rule as in Route: with 4 waypoints, index 1 inserts at position 2, index 3 or
     * more appends, and a negative index or a null waypoint does nothing.
     */
    public void addWayPointAfterIndex( int addAfterIndex, WayPoint2 wp )
    {
        if ( addAfterIndex < 0 || wp == null )
        {
            return;
        }
        if ( addAfterIndex + 1 < waypoints.size() )
        {
            waypoints.add( addAfterIndex + 1, wp ); // add point after the selected waypoint
        }
        else
        {
            addWayPoint( wp );
        }
    }

    public WayPoint2 getWayPoint( int index )
    {
        return waypoints.get( index );
    }

    /**
     * Returns the live list, so edits by callers change this route.
     */
    public ArrayList<WayPoint2> getWaypoints()
    {
        return waypoints;
    }

    public void setWaypoints( ArrayList<WayPoint2> waypoints )
    {
        this.waypoints = waypoints;
    }

    public int getIndexCurrentWayPoint()
    {
        return indexCurrentWayPoint;
    }

    public void setIndexCurrentWayPoint( int indexCurrentWayPoint )
    {
        this.indexCurrentWayPoint = indexCurrentWayPoint;
    }

    public int getId()
    {
        return id;
    }

    /**
     * Returns the first index whose waypoint has that id, or -1 when none does.
     */
    public int getWayPointIndexForWayPointId( int wpID )
    {
        for ( int i = 0; i < waypoints.size(); i++ )
        {
            if ( waypoints.get( i ).getId() == wpID )
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * An empty route yields Integer.MIN_VALUE, not 0.
     */
    public int getMaxWayPointId()
    {
        int max = Integer.MIN_VALUE;
        for ( WayPoint2 wp : waypoints )
        {
            if ( wp.getId() > max )
            {
                max = wp.getId();
            }
        }
        return max;
    }

    @Override
    public String toString()
    {
        // Example: id 3 named "Route 3" gives "Route - Route 3(id:3)".
        return "Route - " + name + "(id:" + Integer.toString( id ) + ")";
    }

    public Date getDatum()
    {
        return datum;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible( boolean visible )
    {
        this.visible = visible;
    }

    /**
     * Returns false both for a null list, which setWaypoints(null) can produce, and for an empty
     * one.
     */
    public boolean hasWayPoints()
    {
        if ( waypoints != null && !waypoints.isEmpty() )
        {
            return true;
        }
        return false;
    }

    public WayPoint2 getLastWayPoint()
    {
        // Raises IndexOutOfBoundsException when the list is empty.
        return waypoints.get( waypoints.size() - 1 );
    }

    /**
     * Stops at the first waypoint whose isActive returns true; an empty route gives false.
     */
    public boolean hasAnActiveWaypoint()
    {
        for ( int i = 0; i < this.waypoints.size(); i++ )
        {
            if ( this.waypoints.get( i ).isActive() )
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Reverses the same list object in place while holding this route's monitor, so anyone holding
     * the list from getWaypoints sees the new order.
     */
    synchronized public void reverseWayPoints(){
        Collections.reverse(waypoints);
    }
}
