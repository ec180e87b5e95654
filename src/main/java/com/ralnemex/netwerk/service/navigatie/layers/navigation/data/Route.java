/*
 * Serializable route made of a name, a creation date, a visibility flag and an ordered list of
 * WayPoint objects, with an index marking the current one. The no-argument constructor takes its
 * id from the RouteManager singleton, and the other constructor takes it from the caller.
 * Waypoints can be added, inserted after a position or removed, and looked up either by position
 * or by their own id.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Route implements Serializable
{

    static final long serialVersionUID = 9158110016725488549L;
    protected int id;
    protected String name;
    //datum van de route aanmaken
    protected Date datum;
    protected boolean visible = false;
    protected ArrayList <WayPoint>waypoints = new ArrayList<WayPoint>();
    /**
     * Defaults to 0; setIndexCurrentWayPoint stores any value without checking it against the list
     * size.
     */
    protected int indexCurrentWayPoint;

    public Route()
    {
        // Example: if the manager hands out 3, the name becomes "Route 3".
        id = RouteManager.getInstance().getNewRouteId();
        name = "Route " + id;
        datum = new Date();
    }
    
    public Route(int id, String name){
        this.id = id;
        this.name = name;
        datum = new Date();
    }
    
    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public void addWayPoint( WayPoint wp )
    {
        waypoints.add( wp );
    }

    public void removeWayPoint( WayPoint wp )
    {
        waypoints.remove( wp );
    }

    /**
     * Inserts at addAfterIndex + 1 when that position is inside the list, and appends otherwise.
     * With 3 waypoints, index 1 inserts at position 2, index 2 or 10 appends, and a negative index
     * or a null waypoint is ignored.
     */
    public void addWayPointAfterIndex( int addAfterIndex, WayPoint wp )
    {
        if ( addAfterIndex < 0 || wp == null )
        {
            return;
        }
        //add point after the selected waypoint
        if ( addAfterIndex + 1 < waypoints.size() )
        {
            waypoints.add( addAfterIndex + 1, wp );
        }
        else
        {
            addWayPoint( wp );
        }
    }

    public WayPoint getWayPoint( int index )
    {
        return waypoints.get( index );
    }

    /**
     * Returns the live list, so changes made by the caller alter this route.
     */
    public ArrayList<WayPoint> getWaypoints()
    {
        return waypoints;
    }

    public void setWaypoints( ArrayList<WayPoint> waypoints )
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
     * Linear search that returns the position of the first waypoint with that id, or -1 when none
     * matches.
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
     * Returns Integer.MIN_VALUE when the list is empty, not 0.
     */
    public int getMaxWayPointId()
    {
        int max = Integer.MIN_VALUE;
        for ( WayPoint wp : waypoints )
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
        // No separator is added: id 3 with name "Route 3" gives "3Route 3".
        return Integer.toString( id ) + name;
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

    public boolean hasWayPoints()
    {
        if ( waypoints == null || waypoints.size() <= 0 )
        {
            return false;
        }
        return true;
    }

    public WayPoint getLastWayPoint()
    {
        // Throws IndexOutOfBoundsException on an empty list, so check hasWayPoints first.
        return waypoints.get( waypoints.size() - 1 );
    }
}
