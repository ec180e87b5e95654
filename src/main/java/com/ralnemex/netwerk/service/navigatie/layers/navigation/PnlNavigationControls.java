/*
 * Builds a scrollable simulation panel that stacks three titled containers with absolute bounds,
 * each placed directly below the previous one: ship simulation settings, AIS simulation and radar
 * simulation, followed by a close button. It also relays events. A REPAINT from the navigation
 * layer refreshes the simulation settings GUI. The config's place-ship event is fired again from
 * this panel. The AIS and radar toggles call the layer's toggle methods. The layer is registered
 * for every property the simulation config fires.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation;

import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks.GradientPanel;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks.PnlNMEAClock;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks.PnlNMEAClockBackground;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PnlNavigationControls extends JPanel {
    
    private LayerNavigation                 ln;
    private PnlNMEAClockBackground          pnlNav                  = new PnlNMEAClockBackground();
    private GradientPanel                   pnlSim                  = new GradientPanel();
    private PnlNMEAClock                    containerSim;
    private PnlSimulationConfig             pnlSimCfg;
    private JScrollPane                     spPnlSim;
    private ResourceBundle                  labels;
    private JCheckBox                       displayCurrentsLayer	= new JCheckBox();
    private JButton                         btnCloseSimPanel	= new JButton();

    public PnlNavigationControls(LayerNavigation layerNav, ResourceBundle labels) {
        this.ln = layerNav;
        this.labels = labels;
        // Registered before pnlSimCfg is created, so the null check skips refreshes that arrive
        // before construction reaches that point.
        ln.addPropertyChangeListener("REPAINT", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (pnlSimCfg != null) pnlSimCfg.updateSimulationGUI();
            }
        });
        spPnlSim = new JScrollPane(pnlSim);
        // Makes the vertical scrollbar 12 pixels wide. The Integer.MAX_VALUE height places no
        // limit on how tall it can be laid out.
        spPnlSim.getVerticalScrollBar().setPreferredSize(new Dimension(12, Integer.MAX_VALUE));
        setLayout(new BorderLayout());
        add(spPnlSim, BorderLayout.CENTER);

        pnlNav.setLayout(null);
        // With a null layout, every child of pnlSim is positioned only by its setBounds call.
        pnlSim.setLayout(null);
        
         //CONTAINER SIM
        
        containerSim = new PnlNMEAClock(labels, labels.getString("lbl_simulatie"));
        containerSim.setBounds(5, 5, 200, 300);
        containerSim.setLayout(new BorderLayout());
        // PnlSimulationConfig //
        pnlSimCfg = new PnlSimulationConfig(labels);
        pnlSimCfg.addPropertyChangeListener("PnlSimulationConfig.ACTION_PLACE_SIM_SCHIP", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // The event is fired again from this panel with old -1 and new 1. Because the two
                // values differ, PropertyChangeSupport does not drop it as a no-change event.
                firePropertyChange("PnlSimulationConfig.ACTION_PLACE_SIM_SCHIP", -1, 1);
            }
        });
        pnlSimCfg.setBounds(5, 5, 190, 300);
        containerSim.add(pnlSimCfg, BorderLayout.CENTER);
        pnlSim.add(containerSim);
       
        PnlNMEAClock containerAis = new PnlNMEAClock(labels, labels.getString("lbl_aissimulatie"));
        // Each box starts at the previous box's bottom. The sim box ends at 5 + 300 = 305, so AIS
        // sits at y=305, radar at 305 + 75 = 380, and the close button at 455.
        containerAis.setBounds(10, containerSim.getY() + containerSim.getHeight(), 190, 75);
        containerAis.setLayout(new BorderLayout());
        final PnlSimulationConfigAIS pnlSimCfgAIS = new PnlSimulationConfigAIS(true);
        pnlSimCfgAIS.addPropertyChangeListener("togglesimulateais", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                doToggleSimulateAIS();
            }
        });

        // When the main config toggles AIS simulation, the AIS panel's own simulation is shut
        // down.
        pnlSimCfg.addPropertyChangeListener("togglesimulateais", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                pnlSimCfgAIS.shutdownAISSim();
            }
        });
        containerAis.add(pnlSimCfgAIS, BorderLayout.CENTER);
        pnlSim.add(containerAis);
        
        ///RADAR
        
         PnlNMEAClock containerRADAR = new PnlNMEAClock(labels, labels.getString("lbl_radarsimulatie"));
        containerRADAR.setBounds(10, containerAis.getY() + containerAis.getHeight(), 190, 75);
        containerRADAR.setLayout(new BorderLayout());
        final PnlSimulationConfigRadar pnlSimCfgRADAR = new PnlSimulationConfigRadar(true);
        pnlSimCfgRADAR.addPropertyChangeListener("togglesimulateRADAR", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                doToggleSimulateRADAR();
            }
        });
        
        containerRADAR.add(pnlSimCfgRADAR, BorderLayout.CENTER);
        
        pnlSim.add(containerRADAR);
        
        btnCloseSimPanel.setText(labels.getString("popupBtnClose"));
        btnCloseSimPanel.setBounds(10, containerRADAR.getY() + containerRADAR.getHeight(), 120, 22);
        btnCloseSimPanel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                
                // Closing works by clicking the menu's "none" weather item, so the menu's own
                // handling decides what the close does.
                PnlMenuBar.getInstance().weatherMenuItemNone.doClick();
            }
        });
        pnlSim.add(btnCloseSimPanel);

        // The layer receives every property change the simulation config fires, in addition to the
        // specific listeners above.
        pnlSimCfg.addPropertyChangeListener(layerNav);

    }

    
    /**
     * Swaps in a new bundle and relabels the simulation container title and the config panel.
     */
    public void init(ResourceBundle labels) {
        this.labels = labels;
        containerSim.updateLanguage(labels, labels.getString("lbl_simulatie"));
        pnlSimCfg.updateLanguage(labels);
    }

    private void doToggleSimulateAIS() {
        ln.toggleSimulateAIS();
    }
    
    private void doToggleSimulateRADAR() {
        ln.toggleSimulateRADAR();
    }
    
    private void doRepaint() {
        ln.doRepaint();
    }
}
