/*
 * Places two simulation panels side by side at fixed bounds: one for ship simulation settings and
 * one for AIS simulation. REPAINT events from the LayerNavigation refresh the ship panel. The ship
 * panel's place-ship action is passed on as EVT_PLACE_SHIP, and the AIS toggle calls
 * toggleSimulateAIS on the same layer.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerNavigation;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.PnlSimulationConfig;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.PnlSimulationConfigAIS;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

public class SettingsPanelSimulatie extends javax.swing.JPanel {

	public static final String EVT_PLACE_SHIP = "EVT_PLACE_SHIP";
	
	private LayerNavigation ln;
	private PnlSimulationConfig pnlSimCfg;
	private ResourceBundle labels;
    public SettingsPanelSimulatie(LayerNavigation layerNavigation, ResourceBundle labels) {
    	
    	ln=layerNavigation;
    	this.labels = labels;
    	
    	// The listener reads pnlSimCfg when an event arrives, so a REPAINT fired before the
    	// assignment below would find it null.
    	ln.addPropertyChangeListener("REPAINT", new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				pnlSimCfg.updateSimulationGUI();			
			}
		});
    	
    	this.setLayout( null );
    	pnlSimCfg = new PnlSimulationConfig(labels);
    	pnlSimCfg.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("lbl_simulatie")));
    	pnlSimCfg.setBounds(5,5,240,320);
       	pnlSimCfg.addPropertyChangeListener("PnlSimulationConfig.ACTION_PLACE_SIM_SCHIP", new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				// Old and new values differ, so the event is always delivered.
				firePropertyChange(EVT_PLACE_SHIP, -1, 1);
		    }
		});
    	
		final PnlSimulationConfigAIS pnlSimCfgAIS = new PnlSimulationConfigAIS(true);
		pnlSimCfgAIS.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("lbl_aissimulatie")));
		pnlSimCfgAIS.setBounds(250, 5, 180, 100);
		pnlSimCfgAIS.addPropertyChangeListener("togglesimulateais", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				doToggleSimulateAIS();
		    }
		});
		
		this.add( pnlSimCfg );
    	this.add(pnlSimCfgAIS);
    	
    }

    
    /**
     * Only the ship panel gets new texts; the AIS panel's border title keeps the constructor's
     * language.
     */
    public void init(ResourceBundle labels){
    	this.labels = labels;
    	pnlSimCfg.updateLanguage(labels);
    }
    
    private void doToggleSimulateAIS() {
		ln.toggleSimulateAIS();
	}


	private void doRepaint() {
		ln.doRepaint();
	}

}
