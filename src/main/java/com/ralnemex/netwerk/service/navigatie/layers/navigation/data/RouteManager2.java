package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;

import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

public class RouteManager2 extends JComponent{
   
	private static final long serialVersionUID = -268294024694025968L;
	public static final String ROUTE_UPDATE = "route_update";
	protected static RouteManager2 _instance;
  //all waypoints (singles):
	protected ArrayList<WayPoint2> waypoints = new ArrayList<WayPoint2>();
	//all routes/trackss:
	protected ArrayList<Route2> routes = new ArrayList<Route2>();
	//the current rout/track being navigated or worked with;
	protected int indexCurrentRoute = -1;
	
	private RouteManager2(){}
	
	public static RouteManager2 getInstance(){
		if (_instance == null){
		   load();
		}
		return _instance;
	}
	
  /**
   * Mutating methods call this so the GPX file follows the lists in memory, and listeners are
   * notified after the write.
   */
  public void save(){
  	YCFileManager.getInstance().byteArray2FileForced(GPXParser.RTE_WPT_GPX_FILE,
  			GPXParser.toGPX(routes, waypoints, indexCurrentRoute).getBytes());
  	fireUpdateEvent();
  }
	
	private static void load(){
		_instance = new RouteManager2();
		//first load the saved GPX file:
		try {
			// fromGPX fills the given lists and returns the current route index.
			_instance.indexCurrentRoute = GPXParser.fromGPX(GPXParser.RTE_WPT_GPX_FILE,
					false,//do not show messages.
					_instance.routes, 
					_instance.waypoints);
		}catch(Exception ex){
			//sync object:
			System.err.println("loadGPX() failed, loading sync object");
			// Fallback: the routes of the older RouteManager are converted into Route2 and
			// WayPoint2 objects. Nothing is written to the file here.
			if (RouteManager.getInstance() != null){
				 _instance.indexCurrentRoute = RouteManager.getInstance().getIndexCurrentRoute();
				 //need to convert:
				 Route2 rt2;
				 for(Route r:RouteManager.getInstance().getRoutes()){
					 rt2 = new Route2(r.getId(),r.getName(),r.getDatum(), r.isVisible(), r.getIndexCurrentWayPoint());
					 WayPoint2 wp2;
					 for(WayPoint wp:r.getWaypoints()){
						 wp2 = new WayPoint2(wp.getId(), wp.getName(), wp.getDatum(), wp.getLocation(),
								 wp.getType(), wp.isVisible());
						 rt2.addWayPoint(wp2);
					 }
					 _instance.routes.add(rt2);
				 }
					WayPoint2 wp2;
					for(WayPoint wp:RouteManager.getInstance().getSingleWayPoints()){
						 wp2 = new WayPoint2(wp.getId(), wp.getName(), wp.getDatum(), wp.getLocation(),
								 wp.getType(), wp.isVisible());
						 _instance.waypoints.add(wp2);
					}
			}
		}
	}
	
  public void fireUpdateEvent() {
      // Old and new values differ, so the property change is never suppressed as unchanged.
      this.firePropertyChange(ROUTE_UPDATE, -1, 1);
  }
  
  public int getAddToRouteCount(){
  	int count = 0;
  	for(WayPoint2 wp:waypoints){
  		// A value of -1 means the waypoint is not marked for adding to a route.
  		if (wp.getAddToRoute() > -1){
  		  count ++;
  		}
  	}
  	return count;
  }
  
  public void selectFirstWaypoint(){
  	if (waypoints != null && waypoints.size()>0){
  		WayPoint2 wp = waypoints.get(0);
  		wp.setActive(true);
  	}
  }
	
	/**
	 * Add a route/track.
	 * @param r
	 */
	public void addRoute(Route2 r){
		routes.add(r);
		// A route only becomes current when none is current yet.
		if (indexCurrentRoute < 0){
		  setCurrentRoute(r);
		}
		save();
	}
	
	/**
	 * Add a route as current route.
	 * @param r
	 */
	public void addRouteAsCurrent(Route2 r){
		routes.add(r);
		//route is set as current:
		setCurrentRoute(r);
		save();
	}
	
	/**
	 * Remove a route/track.
	 * Removes the route/track and waypoints in it.
	 * @param r
	 */
	public void removeRoute(Route2 r){
		int removedIndex = routes.indexOf(r);
		routes.remove(r);
		if (removedIndex >= 0 && removedIndex < indexCurrentRoute){
			indexCurrentRoute--;
		}
		// The index follows its route when an earlier route is removed, and is adjusted when it
		// falls past the end of the list.
		if (indexCurrentRoute >= routes.size()){
			if (routes.size() <= 0){
				indexCurrentRoute = -1;
			}else{
			  //set last route in list as current:
				setLastRouteAsCurrent();
			}
		}
		save();
	}
	
	/**
	 * @param routeId
	 * @return route, or null if none has this id
	 */
	public Route2 getRoute(int routeId){
		for(Route2 r:routes){
			if (r.getId() == routeId){
				return r;
			}
		}
		return null;
	}
	
  public Route2 getRouteByIndex(int index){
  	return routes.get(index);
  }
	
	public Route2 getCurrentRoute(){
		if (!hasCurrentRoute()){
	    return null;
		}
		if (indexCurrentRoute>=0 && indexCurrentRoute<routes.size()){
		  return routes.get(indexCurrentRoute);
		}else{
			return null;
		}
	}
	
	public boolean hasCurrentRoute(){
		if (routes!=null && !routes.isEmpty() 
				&&  indexCurrentRoute >= 0 && indexCurrentRoute < routes.size()){
	    return true;
		}else{
			return false;
		}
	}

	public ArrayList<Route2> getRoutes() {
		return routes;
	}

	public void setRoutes(ArrayList<Route2> routes) {
		this.routes = routes;
	}
	
	public int getIndexCurrentRoute(){
		return indexCurrentRoute;
	}

	/**
	 * current route means the route being worked with.
	 * @param r
	 */
	public void setCurrentRoute(Route2 r){
		setCurrentRouteById(r.getId());
	}
	
	/**
	 * Makes the route with this id current and the only visible one.
	 * @param routeId
	 */
	public void setCurrentRouteById(int routeId){
		// The id must belong to a route in the list, otherwise getRoute returns null and the next
		// step fails.
		indexCurrentRoute = getRouteIndexForRouteId(routeId);
		for(Route2 r:routes){
			r.setVisible(false);
		}
	  Route2 route = getRoute(routeId);
	  route.setVisible(true);
	  save();
	}
	
	public void hideAllRoutes(){
		for(Route2 r:routes){
			r.setVisible(false);
		}
	}
	
	/**
	 * Picks the route with the highest id, which need not be the last one in the list.
	 */
	public void setLastRouteAsCurrent(){
		int maxId = getMaxRouteId();
		setCurrentRouteById(maxId);
	}
	
	/**
	 * adds to current route
	 * @param wp
	 */
	public void addWayPoint(WayPoint2 wp){
		addWayPoint(wp, false);
	}
	
	/**
	 * adds to current route
	 * @param wp
	 */
	public void addWayPoint(WayPoint2 wp, boolean renameIfExists){
		if (isWPNameOk(wp, renameIfExists)){
		  // With no current route, the waypoint starts a new route named "R" that becomes current.
		  if (indexCurrentRoute < 0){
		     //new route must be created:
				addWayPointToNewRoute(wp);
			}else{
		    Route2 r =  getCurrentRoute();
		    r.addWayPoint(wp);
		  }
			save();
		}
	}
	
	public boolean isWPNameOk(WayPoint2 wpNew){
		return isWPNameOk(wpNew, false);
	}
	
	public boolean isWPNameOk(WayPoint2 wpNew, boolean renameIfExists){
		boolean wpNameExists = false;
	  for(WayPoint2 wp:waypoints){
	  	// Names are compared ignoring case, against single waypoints and all route waypoints.
	  	if (wp.getName().equalsIgnoreCase(wpNew.getName())){
	  		wpNameExists = true;
	  		break;
	  	}
	  }
	  for(Route2 r:routes){
	  	for(WayPoint2 wp:r.getWaypoints()){
	  		try {
	  		  if (wp.getName().equalsIgnoreCase(wpNew.getName())){
	  			  wpNameExists = true;
	  			  break;
	  		  }
	  		}catch(Exception e){
	  			//name is null.
	  			System.err.println("Error checking name.");
	  		}
	  	}
	  }
	  if (wpNameExists){
	  	if (renameIfExists){
        // The new name "WP" plus the next free id is meant not to clash with existing names.
        wpNew.setName("WP"+RouteManager2.getInstance().getNewWayPointId());
      	return true;
	  	}else{
        ResourceBundle labels = Settings.getInstance().getResourceBundle();
		    DlgOptionPane.showMessageDialog(labels.getString("lblWPNameExists"),
        		labels.getString("titleWPNameExists"), 
        		DlgOptionPane.BUTTONS_OK);
		    return false;
	  	}
	  }else{
	  	return true;
	  }
	}
	
	public void addWayPointToNewRoute(WayPoint2 wp){
		Route2 r = new Route2(getNewRouteId(), "R");
		r.addWayPoint(wp);
		routes.add(r);
		//route is set as current:
		setCurrentRouteById(r.getId());
		save();
	}
	
	/**
	 * Add wp after wp in current route.
	 * @param newWp
	 * @param addAfterThisWayPoint
	 */
	public void addWayPointAfterWayPoint(WayPoint2 newWp, WayPoint2 addAfterThisWayPoint){
		// Returns without a message when there is no current route.
		if (!hasCurrentRoute()){
			return;
		}
  	if (isWPNameOk(newWp)){
      int addAfterIndex = getCurrentRoute().getWayPointIndexForWayPointId(addAfterThisWayPoint.getId());
		  getCurrentRoute().addWayPointAfterIndex(addAfterIndex, newWp);
		  save();
  	}
	}
	
	public void addSingleWayPoint(WayPoint2 wp){
  	if (isWPNameOk(wp)){
		  waypoints.add(wp);
		  if (wp.getType() == WayPoint2.TYPE_MOB){
		    setActiveWayPoint(wp.getId());
	    }
		  save();
  	}
	}
	
	public void removeWayPoint(WayPoint2 wp){
		removeWayPointById(wp.getId());
	}
	
	public void removeWayPointById(int wpId){
		for(WayPoint2 wp:waypoints){
			if (wp.getId() == wpId){
				if (wp.isActive()){
				  NMEAInterface.getInstance().stopNMEAOut();
				}
				// Returning right after the remove keeps the loop from iterating on the changed
				// list, which would throw a ConcurrentModificationException.
				waypoints.remove(wp);
		    save();
				return;
			}
		}
		for(Route2 r:routes){
			for(WayPoint2 wp:r.getWaypoints()){
				if (wp.getId() == wpId){
					if (wp.isActive()){
					  NMEAInterface.getInstance().stopNMEAOut();
					}
				  // Same reason as above: the method returns before the iteration continues.
				  r.getWaypoints().remove(wp);
				  //remove route if no wps left:
				  if (!r.hasWayPoints()){
				  	removeRoute(r);
				  }
			    save();
					return;
				}
			}
		}
	}
	
  public ArrayList<WayPoint2> getSingleWayPoints(){
  	return getSingleWayPoints(false, 0);
  }

	public ArrayList<WayPoint2> getSingleWayPoints(boolean route, int id){
		if (route){
			boolean found = false;
			for(Route2 r:routes){
				for(WayPoint2 wp:r.getWaypoints()){
					if (wp.getId() == id){
						System.err.println("found.");
						found = true;
					}
				}
				if (found){
					return r.getWaypoints();
				}
			}
			System.err.println("Waypoint not found!");
			return new ArrayList<WayPoint2>();
		}else{
	    return waypoints;
		}
	}
	
	public int getMaxRouteId(){
		int max = 0;
		for(Route2 r:routes){
			if (r.getId() > max){
				max = r.getId();
			}
		}
		return max;
	}
	
	public int getNewRouteId(){
		// Returns 1 when there are no routes. Otherwise, with ids 3 and 7 it returns 8.
		return getMaxRouteId()+1;
	}
	
	public int getMaxWayPointId(){
		int max = 0;
		for(Route2 r:routes){
			if (r.getMaxWayPointId() > max){
				max = r.getMaxWayPointId();
			}
		}
		for(WayPoint2 wp:waypoints){
			if (wp.getId() > max){
				max = wp.getId();
			}
		}
		return max;
	}
	
	public int getNewWayPointId(){
		// Covers route and single waypoints alike, so an empty manager gives 1.
		return getMaxWayPointId()+1;
	}
	
  /**
   * returns index where route id == id, or -1.
   * @param id
   */
  public int getRouteIndexForRouteId(int id){
  	for(int i=0; i<routes.size(); i++){
  		if (routes.get(i).getId() == id){
  		  return i;
  		}
  	}
  	return -1;
  }
	
	public void clearCurrentRoute(){
		indexCurrentRoute = -1;
	}
  
  public void clearSingleWayPoints(){
  	for(WayPoint2 wp:waypoints){
  		wp.setVisible(false);
  	}
  }

  
  /**
   * When route is true this returns the id of the route holding the waypoint, not an index.
   */
  public int getSingleWaypointIndexById(int wpId, boolean route){
  	if (route){
  		for(Route2 r:routes){
  			for(WayPoint2 wp:r.getWaypoints()){
  				if (wp.id == wpId){
  					return r.getId();
  				}
  			}
  		}
  	}else{
	  	for(int i=0; i<waypoints.size(); i++){
	  		if (waypoints.get(i).getId() == wpId){
	  			return i;
	  		}
	  	}
  	}
  	return -1;
  }
	
  /**
   * Set the waypoint of current route with wp id, as active and others
   * in route and singlewaypoints as inactive.
   * @param wpId
   */
	public void setActiveWayPoint(int wpId){
		//set all inactive:
		for(WayPoint2 wp:waypoints){
			wp.setActive(false);
		}
		for(Route2 r:routes){
			for(WayPoint2 wp:r.getWaypoints()){
				wp.setActive(false);
			}
		}
		// Single waypoints are searched first, then only the current route. When there is no
		// current route and the id is not a single waypoint, nothing is set active.
		int index = getSingleWaypointIndexById(wpId, false);
		if (index >= 0){
		  //single waypoint found, set it active:
			waypoints.get(index).setActive(true);
		  updateNMEAOutForActiveWaypoint();
		}else if (getCurrentRoute() != null){
	    index = getCurrentRoute().getWayPointIndexForWayPointId(wpId);
	    if (index >= 0){
	    	getCurrentRoute().getWaypoints().get(index).setActive(true);
		    updateNMEAOutForActiveWaypoint();
	    }
		}
	}
	


	/**
	 * Set all wps to nonactive.
	 */
	public void deselectWayPoints(){
		//set all single wps non active:
		for(WayPoint2 wp:waypoints){
			wp.setActive(false);
		}
		for(Route2 r:routes){
		  for(WayPoint2 wp:r.getWaypoints()){
			  wp.setActive(false);
		  }
		}
		NMEAInterface.getInstance().stopNMEAOut();
		DataFactory.getActiveWaypointInfo().reset();
	}
	
	public WayPoint2 getActiveWayPoint(){
		// Single waypoints always get 0 as previous id. A route waypoint gets the id of the
		// waypoint before it, or 0 when it is first.
		int prevId = 0;
		if (waypoints != null){
  		for(WayPoint2 wp:waypoints){
  			if (wp.isActive()){
  				wp.setPrevWPID(prevId);
  				return wp;
  			}
  		}
		}
		if (getCurrentRoute() != null){
  		for(WayPoint2 wp:getCurrentRoute().getWaypoints()){
  			if (wp.isActive()){
  				wp.setPrevWPID(prevId);
  				return wp;
  			}
  			prevId = wp.getId();
  		}
		}
		return null;
	}
	
  /**
   * Set all active to inactive and 
   * set next as active, where next can belong to single wps or the current route.
   */
	public void makeNextWpInRouteActive(){
		// The from-location is taken before the active waypoint changes.
		DataFactory.getInstance().getNMEA().setCurrentLocationAsFromLocation();
    Route2 r = getCurrentRoute();
    boolean foundInSingleWaypoints = false;
		// The label lets the break leave the whole if block, so only the first active single
		// waypoint is cleared.
		loop:if (waypoints != null){
			for(WayPoint2 wp:waypoints){
  		  if (wp.isActive()){
  		  	//only one single can be active!
  		  	wp.setActive(false);
				  foundInSingleWaypoints = true;
				  NMEAInterface.getInstance().stopNMEAOut();
			    fireUpdateEvent();
  		  	break loop;
  		  }
  		}
		}
		if (foundInSingleWaypoints || r==null){
			return;
		}
		//now search route wps:
		for(int i=0; i<r.getWaypoints().size()-1; i++){
			WayPoint2 wp1 = r.getWaypoints().get(i);
			WayPoint2 wp2 = r.getWaypoints().get(i+1);
			if (wp1.isActive()){
				wp1.setActive(false);
				wp2.setActive(true);
				updateNMEAOutForActiveWaypoint();
				fireUpdateEvent();
				return;
			}
			// On the final pair the last waypoint is either unmarked or already the active one, so
			// clearing it ends navigation of the route.
			if (i==r.getWaypoints().size()-2){
				//end of route, just switch off nmea out.
			  wp2.setActive(false);
			  NMEAInterface.getInstance().stopNMEAOut();
				fireUpdateEvent();
			  return;
			}
		}
	}
	
	public void updateNMEAOutForActiveWaypoint(){
		WayPoint2 wp = getActiveWayPoint();
		if (wp == null){
		  return;
		}
  	// Output is stopped before restarting. A waypoint without a location leaves it stopped.
  	NMEAInterface.getInstance().stopNMEAOut();
    if (wp.getLocation() != null){
			NMEAInterface.getInstance().startNMEAOut(wp.getName(), 
					wp.getLocation().getLat(),
					wp.getLocation().getLon());
		}
	}

	/**
	 * Imports routes and waypoints from a GPX file.
	 * @param labels
	 */
  public synchronized void importAll (ResourceBundle labels) {
  	JFileChooser fc = new JFileChooser();
  	fc.setCurrentDirectory(GPXParser.GPX_DIR_IMPORTEXPORT);
    GPXFileFilter gpxFileFilter = new GPXFileFilter();
  	fc.addChoosableFileFilter(gpxFileFilter);
		fc.setFileFilter(gpxFileFilter);
  	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
  	fc.setVisible(true);
  	int result = fc.showOpenDialog(getParent());
  	switch(result){
    	case JFileChooser.APPROVE_OPTION:
        File file = fc.getSelectedFile();
        if (!file.exists()){
        	System.err.println("RouteManager2.importAll() file does not exist!");
        	return;
        }
      	//a response of CANCEL skips the import
        int response = DlgOptionPane.showConfirmDialog(labels.getString("OverwriteGPXImportConfirmMsg"), 
        		labels.getString("OverwriteGPXImportConfirmTitle"), DlgOptionPane.BUTTONS_OK);
        if (response != DlgOptionPane.CANCEL){
        	try {
            // The imported data goes into the existing lists, and the returned index becomes the
            // current route.
            indexCurrentRoute = GPXParser.fromGPX(file, true, routes, waypoints);
            save();
          }catch(Exception e){
          	e.printStackTrace();
          }
        }
        break;
  	}
  }
	
	/**
   * Exports current routes and those wps not in route to a GPX file.
	 * If file exists, asks ok to overwrite.
	 * @param labels
	 */
  public void exportAll (ResourceBundle labels) {
  	JFileChooser fc = new JFileChooser();
    fc.setSelectedFile(GPXParser.RTE_WPT_GPX_FILE_IMPORTEXPORT);
    GPXFileFilter gpxFileFilter = new GPXFileFilter();
  	fc.addChoosableFileFilter(gpxFileFilter);
		fc.setFileFilter(gpxFileFilter);
  	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
  	int result = fc.showSaveDialog(getParent());
  	switch(result){
    	case JFileChooser.APPROVE_OPTION:
        File file = fc.getSelectedFile();
        // The check is for ".gpx" anywhere in the name, so a name like "a.gpx.bak" is kept as is.
        if (!file.getName().toLowerCase().contains(".gpx")){
          file = new File(file.getAbsolutePath()+".gpx");
        }
        if (file.exists()){
        	//a response of CANCEL skips the export
          int response = DlgOptionPane.showConfirmDialog(labels.getString("OverwriteGPXExportConfirmMsg"), 
        		  labels.getString("OverwriteGPXExportConfirmTitle"), DlgOptionPane.BUTTONS_OK_CANCEL);
          if (response == DlgOptionPane.CANCEL){
        	  // This break leaves the switch, so nothing is written.
        	  break;
          }
        }
        try {
        	YCFileManager.getInstance().byteArray2FileForced(
        			file, GPXParser.toGPX(routes, waypoints, indexCurrentRoute).getBytes());
        }catch(Exception e){
        	e.printStackTrace();
        }
        break;
  	}
  }
  
  /**
   * Sums the legs from the active waypoint to the last one. With four waypoints and the second
   * active, it adds legs 2-3 and 3-4. With no active waypoint, or the last one active, it returns
   * 0.
   */
  public double getDistanceFromActiveWP2EndOfRouteNm(){
  	double dReturn = 0;
  	NMEALocation startLoc = null;
  	Route2 currentRoute = getCurrentRoute();
  	if (currentRoute != null){
    	for (WayPoint2 wp2:currentRoute.getWaypoints()){
    		if (startLoc != null){
    		  NMEALocation thisLoc = NMEAFunctions.convertToNMEALocation(wp2.getLocation());
    	    double distNm = NMEAFunctions.calculateDistanceNM(startLoc, thisLoc);//in NM
    	    dReturn += distNm;
    	    startLoc = thisLoc;
    		}
    		// This comes after the summing step so the active waypoint starts the first leg rather
    		// than ending one.
    		if (wp2.isActive()){
    			startLoc = NMEAFunctions.convertToNMEALocation(wp2.getLocation());
    		};
    	} 		
  	}
  	return dReturn;
  }
	
	
}
