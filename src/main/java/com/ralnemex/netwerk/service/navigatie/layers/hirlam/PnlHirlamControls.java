/*
 * Builds the side panel for a LayerHirlam: a scroll pane over a gradient panel holding the layer
 * selection panel at the top and four read-out clocks stacked below it. It listens to the layer's
 * MOUSEMOVED events and shows position, wind and temperature values at the pointer.
 * Layer-selection changes from PnlHirlamLayers are passed on to the layer as its new filter. init
 * rebuilds the texts and the layer panel for the current language.
 */
package com.ralnemex.netwerk.service.navigatie.layers.hirlam;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.hirlam.filter.HirlamFilter;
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

/**
 * HirlamControls
 * 
 */
@SuppressWarnings("serial")
public class PnlHirlamControls extends JPanel {
	private LayerHirlam lg = null;
	private GradientPanel pnlHirlam = new GradientPanel();
	private PnlNMEAClockPosition clkPos;
	private PnlNMEAClockWind clkWind;
	private PnlNMEAClockWaves clkWaves;
	private PnlNMEAClockTempPress clkTemp;
	private PnlNMEAClock container;
	private PnlHirlamLayers pnlLayers;
	private ResourceBundle labels;
	
	public PnlHirlamControls(ResourceBundle labels, LayerHirlam lg) {
		
		this.labels = labels;
		this.lg = lg;
		// The layer sends the pointer position as a Point in the event's new value.
		lg.addPropertyChangeListener("MOUSEMOVED", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				updateMouseInfo((Point) evt.getNewValue());
			}			
        });
		setOpaque(false);
		
		setLayout(new BorderLayout());
		container = new PnlNMEAClock(labels, labels.getString("tblLayers"));
		clkPos = new PnlNMEAClockPosition(labels, labels.getString("tblLocation"));
		clkWind = new PnlNMEAClockWind(labels, labels.getString("tblWind"));
		clkWaves = new PnlNMEAClockWaves(labels, labels.getString("tblWaves"));
		clkTemp = new PnlNMEAClockTempPress(labels, labels.getString("tblTemp"));
						
		JScrollPane sp = new JScrollPane(pnlHirlam);
		// Narrows the vertical scroll bar to 12 pixels and leaves its height unbounded.
		sp.getVerticalScrollBar().setPreferredSize(new Dimension(12,Integer.MAX_VALUE));

		container.setLayout(new BorderLayout());
		container.setBounds(0, 5, 200, 200);
		
		pnlHirlam.setOpaque(false);
		// With a null layout, each child is placed by its setBounds call: the layers container
		// from y 5 to 205 and the clocks from y 210.
		pnlHirlam.setLayout(null);
		pnlHirlam.add(container);

		add(sp, BorderLayout.CENTER);
		
		// Layers
		pnlLayers = new PnlHirlamLayers(labels);
		pnlLayers.setOpaque(false); // True transparent
		pnlLayers.setLayout(null);
		// The selection event carries the chosen HirlamFilter, which replaces the layer's filter.
		pnlLayers.addPropertyChangeListener("PnlGribLayers_layer_selection_change", new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				HirlamFilter gf = (HirlamFilter) evt.getNewValue();
				PnlHirlamControls.this.lg.setFilter(gf);
			}
		});
		container.add(pnlLayers, BorderLayout.CENTER);
		
		// Clocks are 110 pixels high and placed 115 pixels apart (y 210, 325, 440, 555), which
		// leaves 5-pixel gaps.
		clkPos.setBounds(0, 210, 200, 110);
		pnlHirlam.add(clkPos);
		clkWind.setBounds(0, 210+115, 200, 110);
		pnlHirlam.add(clkWind);
		clkWaves.setBounds(0, 210+230, 200, 110);
		pnlHirlam.add(clkWaves);
		clkTemp.setBounds(0, 210+345, 200, 110);
		pnlHirlam.add(clkTemp);
	}	
	
	/**
	 * The constructor builds the layer panel without loading its settings; this call fills it.
	 */
	public void loadLayerSettings(){
		pnlLayers.doLoad();
	}
	
	private void updateMouseInfo(Point mouseLocation) {
		if (lg == null) return;
		MyProjection proj = lg.getProjection();
		GeoLocation loc = proj.translatePixel(mouseLocation);
		// Pointer positions that the projection cannot translate produce no update.
		if (loc == null) return;
		double lat = loc.getLat();
		double lon = loc.getLon();
		// Only the position, wind and temperature clocks are refreshed on pointer moves.
		clkPos.update(lat, lon);
		clkWind.update(lg.getValueAt(lat, lon, 33), lg.getValueAt(lat, lon, 34), false); // ws, wd
		clkTemp.update(lg.getValueAt(lat, lon, 11), lg.getValueAt(lat, lon, 1));
	}
	public void init(ResourceBundle l){
		
		// The bundle is reloaded from the current resource language rather than taken from the
		// argument.
		labels = ResourceBundle.getBundle("language_hirlam", new Locale(Settings.getInstance().getResourceLanguage()));
		
		this.container.updateLanguage(labels, labels.getString("tblLayers"));
		this.clkPos.updateLanguage(labels, labels.getString("tblLocation"));
		clkWind.updateLanguage(labels, labels.getString("tblWind"));
		clkWaves.updateLanguage(labels, labels.getString("tblWaves"));
		clkTemp.updateLanguage(labels, labels.getString("tblTemp"));
		
		
		// The old layer panel is discarded together with its listener. A new one is built from the
		// new bundle, loaded at once and wired to the layer the same way as in the constructor.
		container.remove(pnlLayers);
		// Layers
		pnlLayers = new PnlHirlamLayers(labels);
		pnlLayers.doLoad();
		pnlLayers.setOpaque(false); // True transparent
		pnlLayers.setLayout(null);
		pnlLayers.addPropertyChangeListener("PnlGribLayers_layer_selection_change", new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				HirlamFilter gf = (HirlamFilter) evt.getNewValue();
				PnlHirlamControls.this.lg.setFilter(gf);
			}
		});
		container.add(pnlLayers, BorderLayout.CENTER);
		// A child was swapped while the container may already be showing, so layout and painting
		// are redone.
		this.container.revalidate();
		this.container.repaint();
	}
}
