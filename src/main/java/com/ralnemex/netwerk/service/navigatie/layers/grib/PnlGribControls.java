/*
 * Builds a side panel with one tab holding a scrollable, absolutely positioned column: a layer
 * selector at the top, then four readout panels titled from the tblLocation, tblWind, tblWaves and
 * tblTemp labels. It listens to the LayerGrib for MOUSEMOVED events and turns the pointer pixel
 * into a latitude and longitude through the layer's projection. It then fills the readouts with
 * values the layer returns for that point. Layer choices made in PnlGribLayers go back to the
 * layer as a GribFilter, and init rebuilds the selector and relabels the panels for the current
 * language.
 */
package com.ralnemex.netwerk.service.navigatie.layers.grib;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.grib2.filter.GribFilter;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks.GradientPanel;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks.PnlNMEAClock;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks.PnlNMEAClockPosition;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks.PnlNMEAClockTempPress;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks.PnlNMEAClockWaves;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.nmeaclocks.PnlNMEAClockWind;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class PnlGribControls extends JPanel {

	private LayerGrib lg = null;
	private JTabbedPane tab = new JTabbedPane();
	private GradientPanel pnlGrib = new GradientPanel();
	private PnlNMEAClockPosition clkPos;
	private PnlNMEAClockWind clkWind;
	private PnlNMEAClockWaves clkWaves;
	private PnlNMEAClockTempPress clkTemp;
	private PnlNMEAClock container;
	private PnlGribLayers pnlLayers;
	private ResourceBundle labels;

	public PnlGribControls(ResourceBundle labels, LayerGrib lg1) {

		this.labels = labels;

		this.lg = lg1;
		// lg1 must not be null, because the listener is registered on it at once.
		lg.addPropertyChangeListener("MOUSEMOVED",
				new PropertyChangeListener() {

					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						updateMouseInfo((Point) evt.getNewValue());
					}
				});

		this.setOpaque(false);
		this.setLayout(new BorderLayout());

		this.add(tab, BorderLayout.CENTER);

		container = new PnlNMEAClock(labels, labels.getString("tblLayers"));
		clkPos = new PnlNMEAClockPosition(labels, labels.getString("tblLocation"));
		clkWind = new PnlNMEAClockWind(labels, labels.getString("tblWind"));
		clkWaves = new PnlNMEAClockWaves(labels, labels.getString("tblWaves"));
		clkTemp = new PnlNMEAClockTempPress(labels, labels.getString("tblTemp"));

		// Only pnlGrib scrolls, and its null layout means every child is placed by the setBounds
		// calls below.
		JScrollPane sp = new JScrollPane(pnlGrib);
		sp.getVerticalScrollBar().setPreferredSize(
				new Dimension(12, Integer.MAX_VALUE));

		container.setLayout(new BorderLayout());
		container.setBounds(0, 5, 200, 200);

		pnlGrib.setOpaque(false);
		pnlGrib.setLayout(null);

		pnlGrib.add(container);

		tab.add("Grib", sp);

		pnlLayers = new PnlGribLayers(labels);
		pnlLayers.setOpaque(false);
		pnlLayers.setLayout(null);

		// Forwards each layer selection to the layer as its new GribFilter.
		pnlLayers.addPropertyChangeListener(
				"PnlGribLayers_layer_selection_change",
				new PropertyChangeListener() {

					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						GribFilter gf = (GribFilter) evt.getNewValue();
						lg.setFilter(gf);

					}
				});

		container.add(pnlLayers, BorderLayout.CENTER);

		// Readouts are 110 px tall with 5 px gaps: 210, 210+110+5=325, 440 and 555, so resizing
		// one means shifting those below it.
		clkPos.setBounds(0, 210, 200, 110);
		pnlGrib.add(clkPos);

		clkWind.setBounds(0, 325, 200, 110);
		pnlGrib.add(clkWind);

		clkWaves.setBounds(0, 440, 200, 110);
		pnlGrib.add(clkWaves);

		clkTemp.setBounds(0, 555, 200, 110);
		pnlGrib.add(clkTemp);

	}

	/**
	 * Delegates to whichever PnlGribLayers is current, so after init it reloads the rebuilt one.
	 */
	public void loadLayerSettings() {
		pnlLayers.doLoad();
	}

	private void updateMouseInfo(Point mouseLocation) {
		if (lg == null)
			return;
		
		MyProjection proj = lg.getProjection();

		GeoLocation loc = proj.translatePixel(mouseLocation);
		// A pixel that maps to no location leaves the readouts showing their previous values.
		if (loc == null) {
			return;
		}

		double lat = loc.getLat();
		double lon = loc.getLon();
		clkPos.update(lat, lon);
		// Each reading is fetched from the layer by a numeric code at the same point and passed to
		// the readouts in the order shown.
		clkWind.update(lg.getValueAt(lat, lon, 31), lg.getValueAt(lat, lon, 32), false);
		clkWaves.update(lg.getValueAt(lat, lon, 101), lg.getValueAt(lat, lon, 100));
		clkTemp.update(lg.getValueAt(lat, lon, 11), lg.getValueAt(lat, lon, 2));

	}

	/**
	 * Reloads the bundle from the settings' resource language, relabels each panel, then swaps in
	 * a new PnlGribLayers built with it.
	 */
	public void init(ResourceBundle lbls) {
		labels = ResourceBundle.getBundle("language_grib2",
				new Locale(Settings.getInstance().getResourceLanguage()));

		container.updateLanguage(labels, labels.getString("tblLayers"));
		clkPos.updateLanguage(labels, labels.getString("tblLocation"));
		clkWind.updateLanguage(labels, labels.getString("tblWind"));
		clkWaves.updateLanguage(labels, labels.getString("tblWaves"));
		clkTemp.updateLanguage(labels, labels.getString("tblTemp"));

		// The old selector is removed first so the CENTER slot holds only the new one.
		container.remove(pnlLayers);

		pnlLayers = new PnlGribLayers(labels);

		pnlLayers.doLoad();

		pnlLayers.setOpaque(false);
		pnlLayers.setLayout(null);

		// The new panel needs its own selection listener; the one on the removed panel does not
		// carry over.
		pnlLayers.addPropertyChangeListener(
				"PnlGribLayers_layer_selection_change",
				new PropertyChangeListener() {

					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						GribFilter gf = (GribFilter) evt.getNewValue();
						lg.setFilter(gf);

					}
				});

		container.add(pnlLayers, BorderLayout.CENTER);

		// Revalidate and repaint so the swapped child is laid out and drawn.
		container.revalidate();
		container.repaint();

	}

}
