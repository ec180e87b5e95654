package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * RouteManager is the central class for managing routes and waypoints.
 * It's implemented as a singleton.
 */
public class RouteManager extends JComponent implements Serializable {

    /**
     * Saved route files are read back with readObject, so changing this value makes existing files
     * fail to load and load() then starts with an empty manager.
     */
    static final long serialVersionUID = -268294024694025968L;
    public static final String ROUTE_UPDATE = "route_update";


    protected static RouteManager _instance;

    protected ArrayList<WayPoint> waypoints = new ArrayList<WayPoint>();
    protected ArrayList<Route> routes = new ArrayList<Route>();

    /**
     * Position in routes, not a route id. -1 means no current route.
     */
    protected int indexCurrentRoute = -1;

    private RouteManager() {
    }

    /**
     * Save the whole RouteManager graph.
     */
    public void save() {
        YCFileManager.getInstance().saveSerializableObject(_instance, ServiceImpl.NAVIGATION_FOLDER, ServiceImpl.ROUTE_DATA_FILE);
        fireUpdateEvent();
    }

    public int getAddToRouteCount() {
        int count = 0;
        for(WayPoint wp : waypoints) {
            // -1 means the waypoint is not marked for adding to a route.
            if(wp.getAddToRoute() > -1) {
                count++;
            }
        }
        return count;
    }

    public void fireUpdateEvent() {
        // The old and new values must differ, because a property change whose old and new values
        // are equal and non-null is not delivered to listeners.
        firePropertyChange(ROUTE_UPDATE, -1, 1);
    }

    /**
     * Load the whole RouteManager graph from file.
     * This is called from getInstance().
     */
    private static void load() {
        FileInputStream fis = null;
        ObjectInputStream in = null;

        try {
            fis = new FileInputStream(ServiceImpl.ROUTE_DATA_FILE);
            in = new ObjectInputStream(fis);
            // Replaces the singleton with the deserialized graph. On any failure an empty manager
            // is used instead, so getInstance never returns null.
            _instance = (RouteManager) in.readObject();
            in.close();
            in = null;
        } catch (Exception ex) {
            System.err.println("[load() RouteManager.86]" + ex.getMessage());
            _instance = new RouteManager();
        } finally {
            try {
                if (in != null) {
                    in.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex2) {
                System.err.println("[load() RouteManager.86]" + ex2.getMessage());
            }
        }
    }

    /**
     * getInstance is the access method for RouteManager singleton.
     * @return
     *      RouteManager instance
     */
    public static com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager getInstance() {
        // The first call loads from file, and later calls return the same instance.
        if (_instance == null) {
            load();
        }
        return _instance;
    }

    public void selectFirstWaypoint() {
        if(waypoints != null && waypoints.size() > 0) {
            WayPoint wp = waypoints.get(0);
            wp.setActive(true);
        }
    }

    public void addRoute(Route r) {
        routes.add(r);
        // The new route becomes current only when no route is current yet, whereas
        // addRouteAsCurrent always switches.
        if (indexCurrentRoute < 0) {
            setCurrentRoute(r);
        }
        save();
    }

    public void addRouteAsCurrent(Route r) {
        routes.add(r);
        setCurrentRoute(r);
        save();
    }

    /**
     * Remove route and save.
     *
     * @param r
     *      Route to remove.
     */
    public void removeRoute(Route r) {
        int removedIndex = routes.indexOf(r);
        routes.remove(r);

        // a route removed before the current one shifts the current index down
        if (removedIndex >= 0 && removedIndex < indexCurrentRoute) {
            indexCurrentRoute--;
        } else if (removedIndex >= 0 && removedIndex == indexCurrentRoute) {
            // if current route is removed, try to set last route as current
            if (routes.size() <= 0) {
                indexCurrentRoute = -1;
            } else {
                this.setLastRouteAsCurrent();
            }
        }
        save();
    }

    /**
     * Get Route object with provided id.
     * @param routeId
     * @return
     *      the route, or null when not found.
     */
    public Route getRoute(int routeId) {
        for (Route r : routes) {
            if (r.getId() == routeId) {
                return r;
            }
        }
        return null;
    }

    /**
     * Get route by index in routes array
     * @param index
     * @return
     *      the route at this index.
     */
    public Route getRouteByIndex(int index) {
        return routes.get(index);
    }

    public Route getCurrentRoute() {
        if(!hasCurrentRoute()) {
            return null;
        }
        return routes.get(indexCurrentRoute);
    }

    public boolean hasCurrentRoute() {
        // Only the sign is checked, not whether the index is still within routes.
        if(indexCurrentRoute < 0) {
            return false;
        }
        return true;
    }
    
    public ArrayList<Route> getRoutes() {
        // Returns the live list. Changes made through it are not saved and fire no update.
        return routes;
    }

    public void setRoutes(ArrayList<Route> routes) {
        this.routes = routes;
    }

    public int getIndexCurrentRoute() {
        return indexCurrentRoute;
    }

    // set current route by its id
    public void setCurrentRoute(Route r) {
        setCurrentRouteById(r.getId());
    }
    
    /**
     * Set current route by route id, make only this route visible and save.
     * @param routeId
     */
    public void setCurrentRouteById(int routeId) {
        // The id must belong to a route in routes. Otherwise the index becomes -1 and getRoute
        // returns null.
        indexCurrentRoute = getRouteIndexForRouteId(routeId);
        // deactivate all routes
        for (Route r : routes) {
            r.setVisible(false);
        }
        // activate new route
        getRoute(routeId).setVisible(true);
        save();
    }

    public void hideAllRoutes() {
        for (Route r : routes) {
            r.setVisible(false);
        }
    }

    public void setLastRouteAsCurrent() {
        int maxId = getMaxRouteId();
        setCurrentRouteById(maxId);
    }

    public void addWayPoint(WayPoint wp) {
        addWayPoint(wp, false);
    }
    
    public void addWayPoint(WayPoint wp, boolean autoRename) {
        if(isWPNameOk(wp, autoRename)) {
            // Without a current route the waypoint starts a new route named "R", which becomes
            // current.
            if (indexCurrentRoute < 0) {
                addWayPointToNewRoute(wp);
            } else {
                this.getCurrentRoute().addWayPoint(wp);
            }
            save();
        }
    }

    public boolean isWPNameOk(WayPoint wpNew) {
        return isWPNameOk(wpNew, false);
    }
    
    public boolean isWPNameOk(WayPoint wpNew, boolean autoRename) {
        boolean wpNameExists = false;
        
        for (WayPoint wp : waypoints) {
            // Names are compared ignoring case, across the single waypoints and the waypoints of
            // every route.
            if(wp.getName().equalsIgnoreCase(wpNew.getName())) {
                wpNameExists = true;
                break;
            }
        }
        for (Route r : routes) {
            for (WayPoint wp : r.getWaypoints()) {
                try {
                    if(wp.getName().equalsIgnoreCase(wpNew.getName())) {
                        wpNameExists = true;
                        break;
                    }
                } catch (Exception e) {
                    System.err.println("Error checking name.");
                }
            }
        }
        
        if(wpNameExists) {
            if(autoRename) {
                // The new name is "WP" plus the highest waypoint id plus one, so with ids up to 7
                // it becomes "WP8". Only the name changes, not the waypoint's id.
                wpNew.setName("WP" + RouteManager.getInstance().getNewWayPointId());
                return true;
            } else {
                ResourceBundle labels = Settings.getInstance().getResourceBundle();
                DlgOptionPane.showMessageDialog(labels.getString("lblWPNameExists"), labels.getString("titleWPNameExists"), DlgOptionPane.BUTTONS_OK);
            }
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Add Waypoint to newly created route.
     *
     * @param wp
     *      add this waypoint to a route.
     */
    public void addWayPointToNewRoute(WayPoint wp) {
        Route r = new Route(getNewRouteId(), "R");
        r.addWayPoint(wp);
        routes.add(r);
        setCurrentRouteById(r.getId());
        save();
    }

    public void addWayPointAfterWayPoint(WayPoint newWp, WayPoint addAfterThisWayPoint) {
        // Without a current route the call does nothing.
        if(!hasCurrentRoute()) {
            return;
        }
        
        if(isWPNameOk(newWp)) {
            int addAfterIndex = getCurrentRoute().getWayPointIndexForWayPointId(addAfterThisWayPoint.getId());
            getCurrentRoute().addWayPointAfterIndex(addAfterIndex, newWp);
            save();
        }
    }

    /**
     * Add a single waypoint; a waypoint of type 2 is made active.
     *
     * @param wp
     */
    public void addSingleWayPoint(WayPoint wp) {
        if(isWPNameOk(wp)) {
            waypoints.add(wp);
            // Activating a TYPE_MOB waypoint also deactivates all others and restarts the output for
            // it.
            if (wp.getType() == WayPoint.TYPE_MOB) {
                setActiveWayPoint(wp.getId());
            }
            save();
        }
    }

    /**
     * Remove waypoint from single waypoint array or search for it in routes and remove out of there.
     * @param wp
     */
    public void removeWayPoint(WayPoint wp) {
        removeWayPointById(wp.getId());
    }

    /**
     * Remove waypoint by id, search in singles or in all routes.
     * A route left without waypoints is removed as well.
     * @param wpId
     */
    public void removeWayPointById(int wpId) {
        // search for single waypoint
        for (WayPoint wp : waypoints) {
            if (wp.getId() == wpId) {
                // Output for an active waypoint is stopped before it disappears.
                if (wp.isActive()) {
                    NMEAInterface.getInstance().stopNMEAOut();
                }

                // Returning right after the removal keeps the for-each loop from advancing over
                // the modified list.
                waypoints.remove(wp);
                save();
                return;
            }
        }
        
        // search in all routes
        for(Route r : routes) {
            for (WayPoint wp : r.getWaypoints()) {
                if (wp.getId() == wpId) {
                    if (wp.isActive()) {
                        NMEAInterface.getInstance().stopNMEAOut();
                    }
                    
                    // Same here: both the waypoint list and, through removeRoute, the routes list
                    // change, so the loop must be left at once.
                    r.getWaypoints().remove(wp);
                    // A route left empty is removed, which can change the current route.
                    if(!r.hasWayPoints()) {
                        removeRoute(r);
                    }
                    
                    save();
                    return;
                }
            }           
        }
    }

    /**
     * Convenience method for getSingleWayPoints(false, 0).
     * @return
     *      the single waypoints.
     */
    public ArrayList<WayPoint> getSingleWayPoints() {
        return getSingleWayPoints(false, 0);
    }
    
    /**
     * If route is false, the ArrayList of single WayPoints is returned.
     * If route is true, the WayPoints of the Route which contains an waypoint
     * with the provided id is returned.
     *
     * @param route
     *      get route with waypoint.
     * @param id
     *      id of waypoint.
     * @return
     *      return ArrayList<WayPoint>
     */
    public ArrayList<WayPoint> getSingleWayPoints(boolean route, int id) {
        if(route) {
            boolean found = false;
            
            for(Route r : routes) {
                for(WayPoint wp : r.getWaypoints()) {
                    if(wp.getId() == id) {
                        System.err.println("found.");
                        found = true;
                    }
                }
                // The flag stays set, so the first route containing the id is returned. This is
                // the live list, not a copy.
                if(found) {
                    return r.getWaypoints();
                }
            }

            System.err.println("Waypoint not found!");
            // fallback:
            return new ArrayList<WayPoint>();
            
        } else {
            return waypoints;
        }
    }

    public int getMaxRouteId() {
        // Starting at 0 means an empty list gives 0, so getNewRouteId returns 1. With ids 1 and 3
        // the next id is 4.
        int max = 0;
        for (Route r : routes) {
            if (r.getId() > max) {
                max = r.getId();
            }
        }
        return max;
    }

    public int getNewRouteId() {
        return getMaxRouteId() + 1;
    }

    /**
     * Highest waypoint id over all routes and single waypoints.
     *
     * @return
     *      the highest id, 0 when there are no waypoints.
     */
    public int getMaxWayPointId() {
        // Route and single waypoints share one id sequence, so new ids are unique across both.
        int max = 0;

        // check routes
        for (Route r : routes) {
            if (r.getMaxWayPointId() > max) {
                max = r.getMaxWayPointId();
            }
        }

        // add singles
        for (WayPoint wp : waypoints) {
            if (wp.getId() > max) {
                max = wp.getId();
            }
        }
        return max;
    }

    public int getNewWayPointId() {
        return getMaxWayPointId() + 1;
    }

    public int getRouteIndexForRouteId(int id) {
        for (int i = 0; i < routes.size(); i++) {
            if (routes.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public void clearCurrentRoute() {
        indexCurrentRoute = -1;
    }

    public void clearSingleWayPoints() {
        for (WayPoint wp : waypoints) {
            wp.setVisible(false);
        }
    }
    
    public void deselectWayPoints() {
        for (WayPoint wp : waypoints) {
            wp.setActive(false);
        }
        for(Route r : routes) {
            for(WayPoint wp : r.getWaypoints()) {
                wp.setActive(false);
            }
        }
        
        // stop serial out
        NMEAInterface.getInstance().stopNMEAOut();
    }

    /**
     * The return value depends on the flag. With route true it is the id of the containing route,
     * not an index. With route false it is the position in the single waypoints. Both give -1 when
     * nothing matches.
     */
    public int getSingleWaypointIndexById(int wpId, boolean route) {
        if(route) {
            // return route id if provided wp id exists in route.
            for(Route r : routes) {
                for(WayPoint wp : r.getWaypoints()) {
                    if(wp.id == wpId) {
                        return r.getId();
                    }
                }
            }
        } else {
            for (int i = 0; i < waypoints.size(); i++) {
                if (waypoints.get(i).getId() == wpId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Set active waypoint, search in singles and in current route.
     *
     * @param wpId
     */
    public void setActiveWayPoint(int wpId) {
        // Clears every waypoint and stops output first, so at most one waypoint is active
        // afterwards.
        deselectWayPoints();

        // search in singles
        int index = getSingleWaypointIndexById(wpId, false);
        if (index >= 0) {
            waypoints.get(index).setActive(true);
            // Must come after setActive, because the output is rebuilt from getActiveWayPoint().
            updateNMEAOutForActiveWaypoint();
        } else if (hasCurrentRoute()) {
            // search in current route
            index = getCurrentRoute().getWayPointIndexForWayPointId(wpId);
            if (index >= 0) {
                getCurrentRoute().getWaypoints().get(index).setActive(true);
                updateNMEAOutForActiveWaypoint();
            }
        }
    }

    public WayPoint getActiveWayPoint() {
        // Single waypoints take precedence. Among routes, only the current one is searched.
        if(waypoints != null) {
            for(WayPoint wp : waypoints) {
                if(wp.isActive()) {
                    return wp;
                }
            }
        }
        if(getCurrentRoute() != null) {
            for(WayPoint wp : getCurrentRoute().getWaypoints()) {
                if(wp.isActive()) {
                    return wp;
                }
            }
        }
        return null;
    }

    public void makeNextWpInRouteActive() {
        Route r = this.getCurrentRoute();

        // look for single WayPoints
        boolean foundInSingleWaypoints = false;
        if(waypoints != null) {
            // check if active waypoint is in singles
            for (WayPoint wp : waypoints) {
                if (wp.isActive()) {
                    wp.setActive(false);
                    foundInSingleWaypoints = true;
                    break;
                }
            }
            if (foundInSingleWaypoints) {
                // stop serial out
                NMEAInterface.getInstance().stopNMEAOut();
                fireUpdateEvent();
            }
        }
        
        if (!foundInSingleWaypoints && r != null) {
            // Walks neighbouring pairs, so a route with fewer than two waypoints is left
            // unchanged. If the active waypoint is found, activity moves to the next one. If the
            // last pair is reached without that, the last waypoint is deactivated and output
            // stops. For example, with three waypoints and the third active, i=1 equals size-2, so
            // the third is deactivated and the route ends.
            for (int i = 0; i < r.getWaypoints().size() - 1; i++) {
                WayPoint wp1 = r.getWaypoints().get(i);
                WayPoint wp2 = r.getWaypoints().get(i + 1);

                if (wp1.isActive()) {
                    wp1.setActive(false);
                    wp2.setActive(true);
                    this.updateNMEAOutForActiveWaypoint();
                    fireUpdateEvent();
                    break;
                } else if(i == r.getWaypoints().size() - 2) {
                    wp2.setActive(false);
                    // stop serial out
                    NMEAInterface.getInstance().stopNMEAOut();
                    fireUpdateEvent();
                    break;
                }
            }
        }
    }
    
    public void updateNMEAOutForActiveWaypoint() {
        WayPoint wp = getActiveWayPoint();
        if (wp == null) return;
        // Stopped before starting, so only one output runs. A waypoint without a location leaves
        // the output stopped.
        NMEAInterface.getInstance().stopNMEAOut();
        if (wp.getLocation() != null) {
            NMEAInterface.getInstance().startNMEAOut(wp.getName(), wp.getLocation().getLat(), wp.getLocation().getLon());
        }
    }
}
