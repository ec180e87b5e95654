/*
 * Shows a button for choosing the radar type, with the settings panel of the configured type below
 * it. Both type panels are created once in the constructor. updateInfo compares the type in
 * NavigatieSettings with lastRadarType, swaps the added panel only when they differ, then
 * refreshes it. A successful selection fires EVT_SELECT_NEW_RADAR and calls updateInfo.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarManager;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden.KodenSettingsPanel;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradSettingsPanel;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class SettingsPanelRadar extends javax.swing.JPanel {

	public static final String EVT_SELECT_NEW_RADAR = "EVT_SELECT_NEW_RADAR";
	
	public String[] sResModes = {"256 / 2048", "256 / 4096", "512 / 2048", "512 / 4096", "680 / 2048", "680 / 4096"};

	private ResourceBundle labelsNavigatie;
	
	// set true once the constructor has initialized all controllers
	private boolean initialized = false;
	
	private KodenSettingsPanel kodenPanel = null;
	private SimradSettingsPanel simradPanel = null;
	
	/**
	 * -1 matches no type, so the first updateInfo always installs a panel: for stored type 2,
	 * removeRadarPanel(-1) does nothing and initRadarPanel(2) adds simradPanel.
	 */
	private int lastRadarType = -1;
	
	/**
	 * Swaps in the settings panel for the configured radar type and refreshes it.
	 */
	public void updateInfo(){
		int defaultRadar = NavigatieSettings.getInstance().getRadarType();
		
		if (defaultRadar!=lastRadarType) {
			removeRadarPanel(lastRadarType);
			initRadarPanel(defaultRadar);
		}
		UpdateInfo(defaultRadar);
		
		lastRadarType = defaultRadar;
	}
	
	/** verwijder het juiste provider panel
	 * @param defaultRadar
	 */
	private void removeRadarPanel(int defaultRadar) {
		switch (defaultRadar) {
		case 1: // Koden
			this.remove(kodenPanel);
			break;
			
		case 2: // Simrad
			this.remove(simradPanel);
			break;
			
		default:
			break;			
		}
		
	}
	
	/** toon het juiste provider panel
	 * @param defaultRadar 
	 */		
	private void initRadarPanel(int defaultRadar) {
		// Types other than 1 and 2 add no panel, which leaves only the select button.
		switch (defaultRadar) {
		
		case 1: // Koden
			System.err.println("adding koden panel");
			this.add(kodenPanel);
			this.invalidate();
			break;
			
		case 2: // Simrad
			System.err.println("adding simrad panel");
			this.add(simradPanel);
			this.invalidate();
			break;
			
		default:
			break;			
		}
	}
	 
	
	/**
	 * @param defaultRadar 
	 */
	private void UpdateInfo(int defaultRadar){
		// Only the Simrad panel has a refresh step; for type 1 or any other type this does
		// nothing, even when called on every updateInfo.
		switch (defaultRadar) {
		
		case 2: // Simrad
			simradPanel.UpdateInfo();
			break;
			
		default:
			break;			
		}
	}
    public SettingsPanelRadar(ResourceBundle _labels){
    	labelsNavigatie = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
    	// Both panels must exist before updateInfo, which adds one of them to this container.
    	kodenPanel = new KodenSettingsPanel();
    	simradPanel = new SimradSettingsPanel();
    	
        initComponents();
        updateInfo();
        
        updateLabels();
        
        initialized = true;
    }
    
    public void updateLabels(){
    	// Re-read from LanguageManager so that a language switch shows up in the button text.
    	labelsNavigatie = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
    	
    	this.jButtonSelectRadarType.setText( labelsNavigatie.getString("radarSelectDialogTitle") );
    }

    
	private JButton jButtonSelectRadarType;

    private void initComponents() {//GEN-BEGIN:initComponents

        jButtonSelectRadarType = new javax.swing.JButton();

        setLayout(null);

        jButtonSelectRadarType.setText("[Select Radar Type]");
        jButtonSelectRadarType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectRadarTypeActionPerformed(evt);
            }
        });
        add(jButtonSelectRadarType);
        jButtonSelectRadarType.setBounds(10, 10, 190, 25);

    }//GEN-END:initComponents

    /**
     * The cast needs this panel to sit inside a JDialog; under any other window type it throws
     * ClassCastException.
     */
    private void jButtonSelectRadarTypeActionPerformed(ActionEvent evt) {
    	// run selector
    	JDialog topFrame = (JDialog) SwingUtilities.getWindowAncestor(this);
    	
    	if (RadarManager.getInstance().selectNewRadarType(topFrame)) {
    		// Old and new values differ, so the event is actually delivered to property change
    		// listeners.
    		firePropertyChange(EVT_SELECT_NEW_RADAR, 0, 1);
    		// Swaps in the panel for whatever type the settings now hold.
    		updateInfo();
    	}
    }
    
    
}
