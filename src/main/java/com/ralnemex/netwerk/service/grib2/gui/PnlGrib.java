/*
 * Shows GRIB weather data on a chart in the centre, with a controls panel on the right; both are
 * bound to one LayerGrib. The constructor builds the controls and re-fires the layer's property
 * changes as this panel's own. init_grib_gui must run next: on a worker thread behind a progress
 * dialog it creates the chart controller once, loads DataFactory's GRIB sets into the layer,
 * displays it and zooms to the first set's area. Afterwards the controller reports to this panel,
 * where a ZOOMTOGRIB event repeats that zoom and every other event is passed on.
 */
package com.ralnemex.netwerk.service.grib2.gui;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.service.grib2.data.GribDataset;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.layers.grib.LayerGrib;
import com.ralnemex.netwerk.service.navigatie.layers.grib.PnlGribControls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PnlGrib extends JPanel implements PropertyChangeListener {

	private LayerController layerController = null;
	private MyProjection myproj;
	/**
	 * Created eagerly because the constructor hands it to the controls panel before any chart
	 * exists.
	 */
	private LayerGrib layerGrib = new LayerGrib(false);

	private PnlGribControls gribGUI;

	private JPanel pnlRight = new JPanel();
	private JPanel pnlChart = new JPanel();

	private ResourceBundle labels= ResourceBundle.getBundle("language_grib2",
				new Locale(Settings.getInstance().getResourceLanguage()));

	public PnlGrib(ResourceBundle paramLabels) {
		setLayout(new BorderLayout());


		this.gribGUI = new PnlGribControls(labels, this.layerGrib);

		// In the EAST slot BorderLayout uses only the preferred width, 212 pixels; the height
		// follows the panel.
		this.pnlRight.setPreferredSize(new Dimension(212, Integer.MAX_VALUE));
		this.pnlRight.setLayout(new BorderLayout());
		this.pnlRight
				.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.BLACK));
		this.pnlRight.add(this.gribGUI, BorderLayout.CENTER);
		this.gribGUI.loadLayerSettings();

		this.pnlChart.setLayout(new BorderLayout());
		this.add(this.pnlChart, BorderLayout.CENTER);
		this.add(this.pnlRight, BorderLayout.EAST);
		
		// Re-fires every property change of the layer as this panel's own event, so listeners on
		// the panel need not reach the layer.
		this.layerGrib.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				PnlGrib.this.firePropertyChange(evt.getPropertyName(),
						evt.getOldValue(), evt.getNewValue());
			}
		});
	}

	/**
	 * Laadt de grib-laag in de kaart in een aparte thread terwijl een voortgangsdialoog
	 * getoond wordt.
	 * 
	 * @throws Exception
	 */
	public void init_grib_gui() throws Exception {

		final DlgProgress dlg = new DlgProgress(DataFactory.getParentFrame(), 0, -1,
				labels, labels.getString("loadingMsg"));
		Thread t = new Thread("InitGribGui") {

			boolean chartLoaded = false;
			
			@Override
			public void run() {
				// The controller is created and placed in the chart panel only on the first call;
				// later calls reuse it and add the layer to it again.
				if (PnlGrib.this.layerController == null) {
					PnlGrib.this.layerController = new LayerController();
					PnlGrib.this.pnlChart.add(PnlGrib.this.layerController);
				}

				PnlGrib.this.layerController.setProjection(PnlGrib.this.myproj);  
				PnlGrib.this.layerController.addLayer(PnlGrib.this.layerGrib);
				PnlGrib.this.layerGrib.setLayerControllerForScreenshots(PnlGrib.this.layerController);
				
				// Loads the current GRIB data sets and forecast times from DataFactory into the
				// layer before it is shown.
				PnlGrib.this.layerGrib.setSets(DataFactory.getInstance().getSetsGrib2(), DataFactory.getInstance().getForecastTimesGrib2());
				PnlGrib.this.layerGrib.setVisible(true);
				dlg.setVisible(false);
				PnlGrib.this.layerController.display();
				
				try {
					// Waits 500 ms before zooming; an interrupt only prints its trace, and the
					// zoom still runs.
					Thread.sleep(500);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				zoomToGribDataArea();
			}
		};
		// The thread starts once the dialog is open, so its hide cannot come before the show.
		dlg.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				t.start();
			}
		});
		dlg.setVisible(true);

		// layerController is assigned by the worker thread, so it is non-null here only if the
		// worker got that far before setVisible returned, or if an earlier call created it.
		// Removing before adding keeps repeated calls from registering this panel twice.
		this.layerController.removePropertyChangeListener(this);
		this.layerController.addPropertyChangeListener(this);
		
		
	}
	
	public void zoomToGribDataArea(){
		// Zooms to the first data set only, taking lat1/lon1 as upper-left and lat2/lon2 as
		// lower-right; with no controller or a null set array nothing happens.
		if (this.layerController != null && this.layerGrib != null) {

			if (DataFactory.getInstance().getSetsGrib2() != null) {
				GeoLocation ul, lr;
				try {
					GribDataset set = DataFactory.getInstance().getSetsGrib2()[0];
					ul = new GeoLocation(set.getLat1(),
							set.getLon1());
					lr = new GeoLocation(set.getLat2(),
							set.getLon2());
					this.layerController.getProjection().setZoomRectangle(ul, lr);
					this.layerController.updateView();
					this.layerController.display();

				} catch (ArrayIndexOutOfBoundsException aiobe) {
					// An empty set array lands here; only the top stack frame is printed and the
					// view is left unchanged.
					System.err.println(aiobe.getStackTrace()[0]);
				}
			}
		}		
		
	}
	
	private void showError(String message){
		DlgOptionPane.showErrorDialog(message, "grib2 service error",
				DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);			
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The name match ignores case; every other event is passed on unchanged to this panel's
		// listeners.
		if (evt.getPropertyName().equalsIgnoreCase("ZOOMTOGRIB")) {
			zoomToGribDataArea();			
		}
		else{
			firePropertyChange(evt.getPropertyName(),
					evt.getOldValue(), evt.getNewValue());
		}
	}

	/**
	 * @return the layerGrib
	 */
	public LayerGrib getLayerGrib() {
		return layerGrib;
	}
	
	public void zoom(int direction){
		// Requires init_grib_gui to have created the controller first.
		this.layerController.zoom(direction);
	}

	/**
	 * Initialize component with correct language
	 * */
	public void init(ResourceBundle labels) {
		this.labels = ResourceBundle.getBundle("language_grib2",
			new Locale(Settings.getInstance().getResourceLanguage()));
		this.gribGUI.init(labels);
	}

}
