/*
 * Lets the user turn the ship simulation on and off, set simulated speed and course, and ask for
 * the ship to be placed. The state lives in the shared DataFactory and NavigatieSettings
 * singletons, not in this panel. Typed values and clicks on the SimulationCOGAdjuster compass both
 * go through userChangedSimulationSogCog, which saves the settings and copies them into the
 * simulated NMEA record. Settings-update events from elsewhere refresh the position labels and
 * that record the same way.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Track;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

@SuppressWarnings("serial")
public class PnlSimulationConfig extends JPanel implements PropertyChangeListener {

	/**
	 * Property name fired when the place-ship button is pressed; the panel doesn't place the ship
	 * itself, so a listener on this name must act, and the fixed values -1 and 1 differ so the
	 * event is always delivered.
	 */
	public static final String ACTION_PLACE_SHIP = "PnlSimulationConfig.ACTION_PLACE_SIM_SCHIP";

	private JLabel lblLat = new JLabel("Lat:");
	private JLabel lblLon = new JLabel("Lon:");
	private JLabel lblSOG = new JLabel("SOG:");
	private JLabel lblCOG = new JLabel("COG:");
	private JTextField tfSOG = new JTextField();
	private JTextField tfCOG = new JTextField();
	private JToggleButton btnSimulate = new JToggleButton();
	private JButton btnPlaceSchip = new JButton();

	/**
	 * Replaced by updateLanguage; the toggle listener reads this field at click time, so captions
	 * set after a language change use the new bundle.
	 */
	private ResourceBundle labels;
	/**
	 * Compass widget whose COGADJUSTED events write the clicked angle into tfCOG and then follow
	 * the same path as a typed course.
	 */
	private SimulationCOGAdjuster cogAdj = new SimulationCOGAdjuster();
	private Font font = new Font( "Arial", Font.PLAIN , 12);

	public PnlSimulationConfig(ResourceBundle lbls) {
		labels = lbls;
		// Menu bar events arrive in propertyChange, whose body is empty, so registering here has
		// no visible effect.
		PnlMenuBar.getInstance().addPropertyChangeListener(this);
		
		setLayout(new GridBagLayout());
		setOpaque(false);

		
		// Caption and selection start from the shared DataFactory flag, so a panel built while a
		// simulation runs shows the stop caption and a pressed toggle.
		if (DataFactory.getInstance().isSimulating()) {
			btnSimulate.setText(labels.getString("lbl_stop_simulation"));
			btnSimulate.setSelected(true);
		} else {
			btnSimulate.setText(labels.getString("lbl_start_simulation"));
		}
		btnSimulate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Every press, on or off, clears the track and zeroes the simulated trip distance
				// before the flag changes.
				Track.getInstance().reset();
				DataFactory.getInstance().getNmeaSimulate().setTripNm(0.0d);
				DataFactory.getInstance().setSimulating(btnSimulate.isSelected());
				
				// When the simulation has just stopped and AIS simulation isn't running, this
				// panel's listeners get a togglesimulateais event.
				if (!DataFactory.getInstance().isSimulating()) {
					if (!DataFactory.getInstance().isSimulatingAIS()) {
						firePropertyChange("togglesimulateais", -1 , 1);
					}
				}
				
				// On start, the active waypoint from RouteManager2 is passed to
				// LayerNavigation.doSelectWp and the compass is redrawn.
				if (DataFactory.getInstance().isSimulating()) {
			     	WayPoint2 wp = RouteManager2.getInstance().getActiveWayPoint();
					LayerNavigation.doSelectWp(wp);
					cogAdj.repaint();
				}
				
				// The caption follows the flag read back from DataFactory, not the toggle's own
				// selection.
				if (DataFactory.getInstance().isSimulating()) {
					btnSimulate.setText(labels.getString("lbl_stop_simulation"));
				} else {
					btnSimulate.setText(labels.getString("lbl_start_simulation"));
				}
			}
		});

		btnPlaceSchip.setText(labels.getString("lbl_place_ship"));
		
		lblLat.setPreferredSize(new Dimension(120, 20));
		lblLat.setFont(font);
		lblLon.setPreferredSize(new Dimension(120, 20));
		lblLon.setFont(font);

		lblSOG.setPreferredSize(new Dimension(30, 20));
		lblSOG.setFont(font);
		lblCOG.setPreferredSize(new Dimension(30, 20));
		lblCOG.setFont(font);

		tfSOG.setPreferredSize(new Dimension(50, 20));
		tfSOG.setFont(font);
		tfCOG.setPreferredSize(new Dimension(50, 20));
		tfCOG.setFont(font);

		// Pressing Enter in either text field commits both SOG and COG together.
		tfCOG.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				userChangedSimulationSogCog();
			}
		});

		tfSOG.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				userChangedSimulationSogCog();
			}
		});

		cogAdj.addPropertyChangeListener("COGADJUSTED", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// The angle arrives as a Double, so the field gets text such as 90.0, which parses
				// back unchanged in userChangedSimulationSogCog.
				tfCOG.setText(evt.getNewValue().toString());
				userChangedSimulationSogCog();
			}
		});

		cogAdj.setPreferredSize(new Dimension(80, 80));

		add(btnSimulate, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(btnPlaceSchip, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(lblLat, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(lblLon, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(lblSOG, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(tfSOG, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(lblCOG, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(tfCOG, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(cogAdj, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
	
		// After settings change elsewhere, the labels are redrawn and the NMEA record reloaded;
		// the SOG and COG text fields are not refilled.
		NavigatieSettings.getInstance().addPropertyChangeListener("NavigatieSettings.EVT_UPDATE_NAV_SETTINGS", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				updateSimulationGUI();
				updateNMEAData();
			}
		});
		
		
		btnPlaceSchip.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				firePropertyChange(ACTION_PLACE_SHIP , -1, 1);				
			}
		});
		
		updateSimulationGUI();		
		this.setBackground(Color.BLACK);
		this.setForeground(Color.BLACK);
	}

	
	/**
	 * Shows the simulation centre from NavigatieSettings through GeoUtils, then repaints the
	 * compass so its line matches the stored COG.
	 */
	public void updateSimulationGUI() {
		lblLat.setText("Lat: " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(NavigatieSettings.getInstance().getSimLatCenter(), 1));
		lblLon.setText("Lon: " + GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(NavigatieSettings.getInstance().getSimLonCenter(), 2));
		cogAdj.repaint();
		this.setBackground(Color.BLACK);
		this.setForeground(Color.BLACK);
	}

	
	/**
	 * A field that fails to parse, including an empty one, falls back to the stored setting, so
	 * typing abc for SOG keeps the old speed while a valid COG is still applied.
	 */
	public void userChangedSimulationSogCog() {
		double sog = 0d;
		try {
			sog = Double.parseDouble(tfSOG.getText());
		} catch (Exception e) {
			sog = NavigatieSettings.getInstance().getSimSog();
		}

		double cog = 0d;
		try {
			cog = Double.parseDouble(tfCOG.getText());
		} catch (Exception e) {
			cog = NavigatieSettings.getInstance().getSimCog();
		}
		
		NavigatieSettings.getInstance().setSimSog(sog);
		NavigatieSettings.getInstance().setSimCog(cog);
		// Course is always set equal to COG.
		NavigatieSettings.getInstance().setSimCourse(cog);
		// Settings are saved before updateNMEAData, which reads them back from NavigatieSettings.
		NavigatieSettings.getInstance().save();
		updateNMEAData();
		cogAdj.repaint();
	}

	/**
	 * Copies position, SOG and COG from NavigatieSettings into the shared simulated NMEA record;
	 * its course is also taken from COG.
	 */
	private void updateNMEAData() {
		final NMEAData nmeaSimulate = DataFactory.getInstance().getNmeaSimulate();
		nmeaSimulate.setLatDecimal(NavigatieSettings.getInstance().getSimLatCenter());
		nmeaSimulate.setLonDecimal(NavigatieSettings.getInstance().getSimLonCenter());
		nmeaSimulate.setSimSOG(NavigatieSettings.getInstance().getSimSog());
		nmeaSimulate.setSimCOG(NavigatieSettings.getInstance().getSimCog());
		nmeaSimulate.setSimCourse(NavigatieSettings.getInstance().getSimCog());
	}

	/**
	 * Only the simulate button is retexted; the place-ship caption keeps its earlier language.
	 * The toggle follows a simulation started after construction, as at a start with "sim".
	 */
	public void updateLanguage(ResourceBundle labels) {
		this.labels = labels;
		btnSimulate.setSelected(DataFactory.getInstance().isSimulating());
		if (DataFactory.getInstance().isSimulating()) {
			btnSimulate.setText(labels.getString("lbl_stop_simulation"));
		} else {
			btnSimulate.setText(labels.getString("lbl_start_simulation"));
		}
	}


	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}

}
