/*
 * Offers a button that asks this panel's listeners to toggle AIS simulation through a
 * togglesimulateais property event, then relabels itself from DataFactory's AIS flag. The button
 * is only laid out when the constructor flag is true; the no-argument constructor passes false,
 * leaving the panel empty. Every navigation settings update relabels the button and may fire the
 * toggle event again.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PnlSimulationConfigAIS extends JPanel {

	private JButton btnSimulateAIS = new JButton();
	private boolean simaisbutton = false;

	public PnlSimulationConfigAIS() {
		this(false);
	}

	public PnlSimulationConfigAIS(boolean simaisbutton) {
		this.simaisbutton = simaisbutton;
		setLayout(new GridBagLayout());
		setOpaque(false);

		initNavigationAIS();

		NavigatieSettings.getInstance().addPropertyChangeListener("NavigatieSettings.EVT_UPDATE_NAV_SETTINGS", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				update();
			}
		});

	}

	private void initNavigationAIS() {
		btnSimulateAIS.setText(Settings.getInstance().getLabel("aisSimulation"));
		btnSimulateAIS.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The label is read after the event, so it shows the AIS flag as the listeners
				// left it.
				firePropertyChange("togglesimulateais", -1, 1);

				if (DataFactory.getInstance().isSimulatingAIS()) {
					btnSimulateAIS.setText("Stop simulate ais");
				} else {
					btnSimulateAIS.setText("Start simulate ais");
				}
			}
		});

		ActionListener saveAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					doSaveSim();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};

		if (simaisbutton) {
			add(btnSimulateAIS, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		}
	}

	public void update() {
		shutdownAISSim();
	}

	private void doSaveSim() throws Exception {
		shutdownAISSim();
	}

	/**
	 * Fires the toggle only when AIS simulation is on while the main simulation is off; in every
	 * other case only the caption changes.
	 */
	public void shutdownAISSim() {
		if (DataFactory.getInstance().isSimulatingAIS()) {
			btnSimulateAIS.setText("Stop simulate ais");
		} else {
			btnSimulateAIS.setText("Start simulate ais");
		}
		if (!DataFactory.getInstance().isSimulating()) {
			if (DataFactory.getInstance().isSimulatingAIS()) {
				firePropertyChange("togglesimulateais", -1, 1);
			}
		}
	}
}
