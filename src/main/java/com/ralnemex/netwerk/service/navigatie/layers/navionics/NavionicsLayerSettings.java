/*
 * Holds the chart detail settings for three levels, plus the folio-box and currents flags, as one
 * process-wide instance that is saved with Java serialization to a file in the user profile.
 * Creating the instance loads that file, or rebuilds defaults if the file cannot be read. Most
 * setters save the whole object right away and fire property change events so listeners can redraw
 * the chart or refresh the settings dialog. currentZoomlevel is compared with the level constants
 * to decide whether a change touches the active level.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics;

import com.ralnemex.netwerk.general.Utils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;

public class NavionicsLayerSettings implements Serializable {
	public static final transient int LEVEL_NAVIGATION = 0;
	public static final transient int LEVEL_PLANNING = 1;
	public static final transient int LEVEL_WEATHER = 2;
	
	public static final transient String UPDATE_CHART = "NavionicsLayerSettings.CHANGEEVENT"; 
	public static final transient String UPDATE_SETTINGS_DIALOG = "NavionicsLayerSettings.UPDATE_SETTINGS_DIALOG";
	public static final transient String TOGGLE_CURRENTS_LAYER = "NavionicsLayerSettings.TOGGLE_CURRENTS_LAYER";
	 
	/**
	 * Transient fields are not saved, and a deserialized copy has them null; loadSettings only
	 * takes the flags and level settings from that copy.
	 */
	public transient File mySettingsLocation = new File(Utils.getUserProfilePath()+"navionicsSettings.cfg");
	private transient PropertyChangeSupport pceListeners;
	/**
	 * Serialized with the object but not copied back by loadSettings, so each new instance starts
	 * at 2, which equals LEVEL_WEATHER.
	 */
	private int currentZoomlevel = 2;
	
	private boolean showFolioBoxes = true;
	private static NavionicsLayerSettings _instance = null;
	
	private DetailSettings WEATHER_SETTINGS;
	private DetailSettings PLANNING_SETTINGS;
	private DetailSettings NAVIGATION_SETTINGS;
	protected boolean showCurrent = false;

	public static NavionicsLayerSettings getInstance(){
		if (_instance == null){
			_instance = new NavionicsLayerSettings();
		}
		return _instance;
	}
	
	private NavionicsLayerSettings() {
		super();
		// Must exist before loadSettings runs, because loading fires UPDATE_CHART on success and
		// loadDefaultSettings can fire it as well.
		pceListeners = new PropertyChangeSupport(this);
		loadSettings();
	}
	/**
	 * Callers pass -1 and 1 as the old and new values. Because these differ, PropertyChangeSupport
	 * always delivers the event, and listeners have to read the current state from this object.
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {	    
	    pceListeners.firePropertyChange(propertyName, oldValue, newValue);
	}
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		pceListeners.addPropertyChangeListener(listener);
	}
	public synchronized void addPropertyChangeListener(java.lang.String propertyName, java.beans.PropertyChangeListener listener) {
		pceListeners.addPropertyChangeListener(propertyName, listener);
	}
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		pceListeners.removePropertyChangeListener(listener);
	}
	
	public boolean showFolioBoxes() {
		return showFolioBoxes;
	}
	
	public DetailSettings getWeatherSettings() {
		return WEATHER_SETTINGS;
	}

	public DetailSettings getPlanningSettings() {
		return PLANNING_SETTINGS;
	}

	public DetailSettings getNavigationSettings() {
		return NAVIGATION_SETTINGS;
	}
	
	public void setFolioBoxes(boolean b ) {
		showFolioBoxes = b;
		saveSettings();
	}

	/**
	 * Finds the DetailSettings field whose name matches ignoring case. An int field gets the value
	 * truncated (2.9 becomes 2), any other field gets it boxed as a Double, and a reflection
	 * failure is dropped silently with nothing saved. No event is fired.
	 */
	public void setSingleLayer(String name, int level, double value) {
		try {
			DetailSettings ds = getSettings(level);
			Class c = DetailSettings.class;
			Field[] fields = c.getDeclaredFields();

			for (Field f : fields) {
				if (f.getName().equalsIgnoreCase(name)){
					if (f.getType().getName().equalsIgnoreCase("int")){
						f.setInt(ds, (int)value);
					}else{
						f.set(ds, value);
					}
					saveSettings();
				}
			}
		}catch(Exception ignore){}
	}
	
	/**
	 * Any level other than planning or navigation, including an unknown one, yields the weather
	 * settings.
	 */
	public DetailSettings getSettings(int level) {
		DetailSettings ds = getWeatherSettings();
		if (level == LEVEL_PLANNING){
			ds = getPlanningSettings();
		}else if (level == LEVEL_NAVIGATION){
			ds = getNavigationSettings();
		}
		return ds;
	}

	public void loadSettings(){
		boolean success = loadSettings(mySettingsLocation, -1);
		// A missing or unreadable file is deleted and every level is reset. Each
		// loadDefaultSettings call saves, so the file is written three times and ends up holding
		// all the defaults.
		if (success == false) {
			mySettingsLocation.delete();
			loadDefaultSettings(LEVEL_NAVIGATION);
			loadDefaultSettings(LEVEL_PLANNING);
			loadDefaultSettings(LEVEL_WEATHER);
		}
	}

	public void loadDefaultSettings(int currentlvl) {
		if (currentlvl == LEVEL_WEATHER) {
			WEATHER_SETTINGS = getDefaultWeatherSettings();
		} else if (currentlvl == LEVEL_PLANNING) {
			PLANNING_SETTINGS = getDefaultPlanningSettings();
		} else if (currentlvl == LEVEL_NAVIGATION) {
			NAVIGATION_SETTINGS = getDefaultNavigationSettings();
		}
		saveSettings();
		// Only a change to the level equal to currentZoomlevel asks for a redraw.
		if (currentZoomlevel==currentlvl)
		   firePropertyChange(UPDATE_CHART, -1, 1);
	}

	/**
	 * lvl -1 restores all three levels, while a single level constant restores only that one; the
	 * folio and currents flags are restored in every case.
	 */
	public boolean loadSettings (File file, int lvl) {
		try {
			ObjectInputStream in=null;
			FileInputStream fis=null;
			try {
				fis = new FileInputStream( file );
				in = new ObjectInputStream( fis );
				// Reading the object does not run the private constructor, so this does not
				// recurse into loadSettings.
				NavionicsLayerSettings nls = (NavionicsLayerSettings)in.readObject();
				showFolioBoxes=nls.showFolioBoxes;
				showCurrent=nls.isShowCurrent();
				if (lvl == LEVEL_WEATHER) {
					WEATHER_SETTINGS = nls.WEATHER_SETTINGS;
				} else if (lvl == LEVEL_PLANNING) {
					PLANNING_SETTINGS = nls.PLANNING_SETTINGS;
				} else if (lvl == LEVEL_NAVIGATION) {
					NAVIGATION_SETTINGS = nls.NAVIGATION_SETTINGS;
				} else {
					WEATHER_SETTINGS = nls.WEATHER_SETTINGS;
					PLANNING_SETTINGS = nls.PLANNING_SETTINGS;
					NAVIGATION_SETTINGS = nls.NAVIGATION_SETTINGS;
				}
				// Setting in to null keeps the finally block from closing the stream a second
				// time.
				in.close(); in = null;		
			} catch(Exception ex) {
				// A missing file, bad data or a class mismatch returns false before any event is
				// fired.
				return false;
			} finally {
				try{ if (in!=null) in.close(); } catch( Exception ex ){ return false; }
				try{ if (fis!=null) fis.close(); } catch( Exception ex ){}
			}
				firePropertyChange (UPDATE_CHART, -1, 1);
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void saveSettings() {
		ObjectOutputStream out=null;
		try {
			System.err.println("NavionicsLayerSettings saveSettings() " + mySettingsLocation.getAbsolutePath());
			out = new ObjectOutputStream( new FileOutputStream( mySettingsLocation ) );
			// Writes this whole instance. Failures are printed rather than thrown, so callers
			// cannot tell that a save failed.
			out.writeObject( this );
			out.close(); out = null;
		} catch( Exception ex ) {
			ex.printStackTrace();
		} finally {
			try{ if (out!=null) out.close(); } catch( Exception ex ){ ex.printStackTrace(); }
		}
	}
	
	
	/**
	 * As in getSettings, any level other than planning or navigation writes the weather slot.
	 */
	public void setSettings(DetailSettings ds, int lvl) {
		if (lvl == LEVEL_PLANNING) {
			PLANNING_SETTINGS = ds;
		} else if  (lvl == LEVEL_NAVIGATION) {
			NAVIGATION_SETTINGS = ds;
		} else {
			WEATHER_SETTINGS = ds;
		}
		saveSettings();
		if (currentZoomlevel==lvl) {
			firePropertyChange (UPDATE_CHART, -1, 1);
		}
	}	
	
	public void toggleAllSettings(int lvl, boolean enabled) {
		setSettings(new DetailSettings(enabled), lvl);
		saveSettings();
	}	

	public int getCurrentZoomlevel() {
		return currentZoomlevel;
	}
	public void setCurrentZoomlevel(int currentZoomlevel) {
		int tmp = this.currentZoomlevel;
		this.currentZoomlevel = currentZoomlevel;
		// Fires only when the value really changes, and the new value is not saved.
		if (tmp!=this.currentZoomlevel)
		    firePropertyChange(UPDATE_SETTINGS_DIALOG, -1, 1);
	}

	/**
	 * Weather turns on only annotation text on top of a DetailSettings built with false.
	 */
	private DetailSettings getDefaultWeatherSettings() {
		DetailSettings settings = new DetailSettings(false);
		settings.m_bAnnotationText = 1;
		return settings;
	}

	private DetailSettings getDefaultPlanningSettings() {
		DetailSettings settings = new DetailSettings(false);
		settings.m_bAncourageArea = 1;
		settings.m_bAnnotationText = 1;
		settings.m_bCurrents = 1;
		settings.m_bDepth_Areas = 1;
		settings.m_bFishArea = 1;
		settings.m_bMilitaryAreas = 1;
		settings.m_bNavaids = 1;
		settings.m_bPorts = 1;
		settings.m_bRailwaysAndRoads = 1;
		settings.m_bRocks = 1;
		settings.m_bTides = 1;
		settings.m_bTracks_Routes = 1;
		settings.m_bVegetation = 1;
		return settings;
	}

	private DetailSettings getDefaultNavigationSettings() {
		return new DetailSettings(true);
	}
	public boolean isShowCurrent() {
		return showCurrent;
	}
	public void setShowCurrent(boolean b) {
		showCurrent = b ;
		// The event fires before saving, and it fires on every call, even when the flag is
		// unchanged.
		firePropertyChange(TOGGLE_CURRENTS_LAYER, -1, 1);
		saveSettings();
	}	
	
}
