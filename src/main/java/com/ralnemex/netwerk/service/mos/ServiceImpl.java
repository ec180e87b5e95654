/*
 * Runs the MOS chart service: it puts a world-cities layer and a LayerMOS on the chart, uses
 * MOSControls as its button panel and keeps the checkbox choices in the service settings. A menu
 * choice selects the MOS mode, builds the chart card, creates both layers on first use, restores
 * and applies the saved checkbox states, then loads the locations. Each checkbox click saves both
 * states and pushes them to the layers before the chart repaints. connected downloads the location
 * set for the current mode and then reloads the locations.
 */
package com.ralnemex.netwerk.service.mos;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.DownloadFactory;
import com.ralnemex.netwerk.layers.LayerWorldCities;
import com.ralnemex.netwerk.service.generic.ChartServiceGeneric;

import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

public class ServiceImpl extends ChartServiceGeneric {
	
	protected LayerMOS layer = null;
	protected LayerWorldCities layerCities = null;
	protected MOSControls controls = new MOSControls();
	
	public ServiceImpl() {
		title = "res_mos";
		version = "1.0";
		name = "mos";
		type = "weer";		
		// Order matters: handleMenuEvent uses a menu item's index as the MOS mode, so indices 0, 1
		// and 2 become MODE_ACTUEEL, MODE_DAG and MODE_VERWACHTING.
		menuItems = new String [] {"res_view_mos_actueel", "res_view_mos_verwachting_dag", "res_view_mos_verwachting_3uur"};
		dataFileName = "mosverwachting";
		
		print = false;	// do not enable print button
		update = true;
		map = true;

		initializeLabels();
		
		this.setOpaque(false);
		this.buttonPanel = controls;
		controls.addPropertyChangeListener(MOSControls.EVT_MOSControls, new PropertyChangeListener() {			
			public void propertyChange(PropertyChangeEvent evt) {
				// check settings and save
				checkboxChanged();
				
				if( layerController!=null ) {
					layerController.repaint();
				}
			}
		});
	}
	
	/**
	 * Needs layer and layerCities, which handleMenuEvent creates; saves entries such as
	 * displayAllLabels=true and displayCities=false.
	 */
	protected void checkboxChanged() {
		ArrayList<String> properties = new ArrayList<String>();
		
		properties.add("displayAllLabels="+controls.isDisplayAllLabels());
		properties.add("displayCities="+controls.isDisplayCities());
		saveServiceSettings(properties);
		
		// change MOS labels
		layer.setAlwaysDisplayLabels(controls.isDisplayAllLabels());
		
		// enable/disable cities layer
		layerCities.setVisible(controls.isDisplayCities());
	}

	@Override
	public void init() throws Exception {
		initializeLabels();
		controls.setDisplayCities(getString("cbDisplayCities"));
		controls.setDisplayLabelsText(getString("cbDisplayAllLabels"));
		
		File f = new File( DATA_PATH+this.dataFileName );
		if(f.exists() == false) { }
		// mkdirs does nothing when the directory already exists.
		f.mkdirs();
	}

	@Override
	public void deinit() {
	}

	@Override
	public void load() {
	}
	
	/**
	 * Select the MOS mode for the chosen menu item, set up the layers and load the data points
	 */
	@Override
	public boolean handleMenuEvent(String menu) {
		// The title is updated before super sees the menu, so it changes even when super handles
		// it.
		titleAddition = ": " + settings.getLabel( menu );
		this.firePropertyChange("service_upd_title", -1, 1);
		if( super.handleMenuEvent(menu) == true)
			return true;
		
		try {
			// set correct MOS-data
			for( int i=0; i<menuItems.length; i++ ) {
				// Matching ignores case; a menu that matches no item leaves the current mode
				// unchanged.
				if( menu.equalsIgnoreCase(menuItems[i]) ) {
					MOSManager.getInstance().setCurrentMosMode(i);
					break;
				}
			}
			
			setup_Layercontroller(chartType);	// create cards
			
			CardLayout card = (CardLayout)pnlContentpane.getLayout();		
			card.show(pnlContentpane, "CARDLAYOUT_IDENT_CHART");
			
			// Layers are created once and reused on later menu choices, so the screenshot
			// controller stays the first layerController.
			if( layerController != null && layerCities==null) {
				// add world cities
				layerCities = new LayerWorldCities();
				layerCities.setVisible(true);
				layerController.addLayer(layerCities);
			}
			
			if( layerController != null && layer==null) {
				// insert MOS layer here
				layer = new LayerMOS();
				layer.setLayerControllerForScreenshots(layerController);
				layer.setVisible(true);
				layerController.addLayer(layer);
			}
			
			layerController.display();
			
			// check checkbox-settings
			boolean state = true;
			try {
				// parseBoolean gives false for null or any text other than true, so the default of
				// true only holds when loadServiceSettings throws.
				state = Boolean.parseBoolean( loadServiceSettings("displayAllLabels") );
			} catch( Exception ex ) {
				state = true;
			}
			controls.setDisplayAllLabels(state);
			
			state = true;
			try {
				state = Boolean.parseBoolean( loadServiceSettings("displayCities") );
			} catch( Exception ex ) {
				state = true;
			}
			controls.setDisplayCities(state);		
			
			// apply checkbox settings to the layers
			this.checkboxChanged();
			
		} catch( Exception ex ) {
			ex.printStackTrace();
		}

		pnlContentpane.invalidate();
		pnlContentpane.updateUI();
		
		/**
		 * Load data-points
		 */
		DataFactory.getInstance();
		// Locations are reloaded on every menu choice, after the layers exist.
		DataFactory.loadMosLocations();
		
		return true;
	}
	
	/**
	 * Download point-data from server
	 */
	@Override
	protected void connected() {
		int mode =  MOSManager.getInstance().getCurrentMosMode();
		
		switch( mode ) {
			case MOSManager.MODE_ACTUEEL:
				DownloadFactory.downloadMOSLocations("mos_actueel_locaties", "mos_actueel_locaties");
				break;
				
			case MOSManager.MODE_DAG:
				DownloadFactory.downloadMOSLocations("mos_verwachting_locaties", "mos_verwachting_locaties");
				break;
				
			case MOSManager.MODE_VERWACHTING:
				DownloadFactory.downloadMOSLocations("mos_3uur_locaties", "mos_3uur_locaties");
				break;
				
			// MODE_WATER downloads the same set as MODE_VERWACHTING; an unknown mode falls back to
			// the MODE_ACTUEEL set.
			case MOSManager.MODE_WATER:
				DownloadFactory.downloadMOSLocations("mos_3uur_locaties", "mos_3uur_locaties");
				break;
				
			default:
				DownloadFactory.downloadMOSLocations("mos_actueel_locaties", "mos_actueel_locaties");
				break;
		}
		
		// load data points
		DataFactory.getInstance();
		// The locations are reloaded after the download call returns.
		DataFactory.loadMosLocations();
	}
}
