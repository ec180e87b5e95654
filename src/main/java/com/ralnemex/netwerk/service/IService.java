package com.ralnemex.netwerk.service;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Generic interface defining a service.
 */
public interface IService {

	/**
	 * Returns the title of this service.
	 * @return	The title contributed by this service
	 */
	public String getTitle();
	
	/**
	 * Returns the service type name.
	 * @return	The service type name
	 */
	public String getType();

	/**
	 * Returns the installed version number.
	 * @return	The service version number
	 */
	public String getVersion();
	
	/**
	 * Returns an array of strings representing menu items for this service.
	 * @return	An array of strings representing menu items for this service
	 */
	public String[] getMenuitems();
	
	/**
	 * Returns true if this service is currently in 'visible' state.
	 * @see	IService#setVisible(boolean visible)
	 * @return	True if this service is currently in 'visible' state
	 */
	public boolean isVisible();
	
	/**
	 * Sets the 'visible' state of this service.
	 * @param visible	The new visible state for this service
	 */
	public void setVisible(boolean visible);

	/**
	 * Initializes this service.
	 * @throws Exception	Thrown when this service fails to initialize
	 */
	public void init() throws Exception;

	/**
	 * De-initializes this service.
	 */
	public void deinit();

	/**
	 * Loads this service.
	 */
	public void load();

	/**
	 * Sets the settings, if applicable for this service.
	 * @param f	The parent frame for the settings dialog
	 */
	public void setSettings(JFrame f);

	/**
	 * Called when the user clicked on a menu item of this service.
	 * @param whichMenu	The menu item command string as returned by the {@link #getMenuitems()} method
	 * @return	True if a command was recognized by this service
	 */
	public boolean handleMenuEvent(String whichMenu);
	
	/**
	 * Called when the main window is resized.
	 * @param newSize	The new size of this service's container
	 */
	public void onResize(Dimension newSize);

	/**
	 * Called when the focus was lost.
	 */
	public void lostFocus();
	
	/**
	 * Halts the download/update task(s), if any, for this service
	 */
	public void pauseDownload();
	
	/**
	 * Resumes the download/update task(s), if any, for this service
	 */
	public void resumeDownload();
	
	/**
	 * Stops the download/update task(s), if any, for this service
	 */
	public void cancelDownload();
	
	/**
	 * Asks this service to perform a print action
	 */
	public void doPrint();
	
	/**
	 * Asks this service to start an 'update' operation for the online source
	 */
	public void doUpdateAll();

	/**
	 * Is this service capable of printing?
	 * @return	True if this service can print something
	 */
	public boolean isPrint();

	/**
	 * Is this service capable doing an 'update'?
	 * @return	True if this service provides an update operation
	 */
	public boolean isUpdate();

	/**
	 * Is this service activated as map?
	 * @return	True if this service is a map
	 */
	public boolean isMap();

	/**
	 * Set the map zoom level to the given level. Only applicable when {@link #isMap()} returns true
	 * @param level	The new zoom level
	 */
	public void zoom(int level);

	/**
	 * Add buttons to the Graphical User Interface, specific to this service
	 * @return	A JPanel with user interface buttons
	 */
	public JPanel getButtonPanel();

	/**
	 * Perform cleanup of all files <u><b>created by this service instance</b></u>
	 * @return	The total number of bytes freed
	 */
	public int cleanup();

	/**
	 * Add a string to this service's title.
	 * @return	A String adding specific information to the service title
	 */
	public String getTitleAddition();

	/**
	 * 'Turn' the pan mode of this service on or off depending on its current state
	 */
	public void togglePan();

	/**
	 * Returns the current 'pan' state of this service
	 * @return	True if this service is panning
	 */
	public boolean isPanning();

	/**
	 * Updates the menu items with information about background processes of this service
	 */
	public void updateMenuWithBackgroundInfo();
}
