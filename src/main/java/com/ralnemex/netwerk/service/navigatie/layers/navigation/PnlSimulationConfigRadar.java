/*
 * Offers a radar simulation button, laid out only when the constructor flag is true, that fires a
 * togglesimulateRADAR property event to this panel's listeners and then relabels itself from
 * DataFactory's radar flag. Navigation settings updates call update, which goes to
 * refreshRADARData; that method's body is empty, so these events change nothing on screen.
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
public class PnlSimulationConfigRadar extends JPanel {

	private JButton btnSimulateRADAR = new JButton();
	private boolean simradarbutton = false;

	public PnlSimulationConfigRadar() {
		this(false);
	}

	/**
	 * The no-argument constructor passes false, giving a panel with no visible button.
	 */
	public PnlSimulationConfigRadar(boolean simradarbutton) {
		this.simradarbutton = simradarbutton;
		setLayout(new GridBagLayout());
		setOpaque(false);

		initNavigationRADAR();

		NavigatieSettings.getInstance().addPropertyChangeListener("NavigatieSettings.EVT_UPDATE_NAV_SETTINGS", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				update();
			}
		});

	}

	private void initNavigationRADAR() {
		btnSimulateRADAR.setText(Settings.getInstance().getLabel("radarSimulation"));
		btnSimulateRADAR.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Fixed old and new values -1 and 1 differ, so every press delivers the event; the
				// caption is read afterwards from the radar flag.
				firePropertyChange("togglesimulateRADAR", -1, 1);

				if (DataFactory.getInstance().isSimulatingRADAR()) {
					btnSimulateRADAR.setText("Stop simulate RADAR");
				} else {
					btnSimulateRADAR.setText("Start simulate RADAR");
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

		if (simradarbutton) {
			add(btnSimulateRADAR, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		}
	}

	public void update() {
		refreshRADARData();
	}

	private void doSaveSim() throws Exception {
		refreshRADARData();
	}

	private void refreshRADARData() {
	}

}
