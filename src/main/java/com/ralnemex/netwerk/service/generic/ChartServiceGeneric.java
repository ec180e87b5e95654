/*
 * Hosts a chart view in a card panel and builds it on first use. setup_Layercontroller opens a
 * progress dialog and, once the dialog opens, runs a worker thread that creates the
 * LayerController, picks a start center, installs a Navionics layer and projection, and applies
 * the saved zoom. The menu handler runs this setup each time the service is shown and then shows
 * the chart card. A chart change seen after startup resets the zoom, asks the user to restart, and
 * ends the process. The starting flag and the controller, layer and projection fields are shared
 * between the calling thread and the worker.
 */
package com.ralnemex.netwerk.service.generic;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.service.IService;
import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.LayerNavionics;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.ProjectionNavionics;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.NavionicsMapLoader;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class ChartServiceGeneric extends Service implements IService, PropertyChangeListener {
	public static final String CARDLAYOUT_IDENT_CHART = "CARDLAYOUT_IDENT_CHART";
	
	protected java.util.ResourceBundle labels;
	/**
	 * Stays null until the worker thread in setup_Layercontroller creates it; zoom returns early
	 * while it is null.
	 */
	protected LayerController layerController = null;
	protected Layer chartLayer;
	protected MyProjection myproj;
	protected JPanel pnlContentpane = new JPanel();
	protected JPanel pnlChart = new JPanel();
	protected JLayeredPane pnlInnnerChart = new JLayeredPane();
	/**
	 * Passed by handleMenuEvent to setup_Layercontroller; init_navionics sets it back to 2 each
	 * time it runs.
	 */
	protected int chartType = 2;

    protected boolean useCardReader = false;
	
	/**
	 * True only until the first setup_Layercontroller call ends, or until the worker fails; it
	 * separates the first build from later chart changes.
	 */
	private boolean bIsYCNavigationStarting = true;

	public ChartServiceGeneric() {
		System.err.println("ChartServiceGeneric start");

		pnlChart.setLayout(new BorderLayout());
		pnlInnnerChart.setLayout(new BorderLayout());

		// A CardLayout with the chart panel as its only card, which handleMenuEvent shows by
		// CARDLAYOUT_IDENT_CHART.
		pnlContentpane.setLayout(new CardLayout());
		pnlContentpane.add(pnlChart, CARDLAYOUT_IDENT_CHART);

		pnlMain.setLayout(new BorderLayout());
		pnlMain.add(pnlContentpane, BorderLayout.CENTER);

		useCardReader = NavigatieSettings.getInstance().isUseCardReader();

		System.err.println("ChartServiceGeneric end");
	}
		
	/**
	 * After startup, the rebuild block can only run when the chart-changed flag is set, and the
	 * check just below turns that case into a process exit.
	 */
	public void setup_Layercontroller(final int newChartType) throws Exception {
		boolean bTheChartChanged = NavigatieSettings.getInstance().getChartChanged();
		if(!bIsYCNavigationStarting && bTheChartChanged) {
			NavigatieSettings.getInstance().resetStartupZoomLevel();
			DlgOptionPane.showMessageDialog(Settings.getInstance().getLabel("chartChangedRestart"), 
				Settings.getInstance().getLabel("chartChangedRestartTitle"), 2);
			System.err.println("Close software" );
			
			NavionicsUtils.getInstance().destroySDK();
			System.exit( -1 );
		}
	    // The worker builds into the fields of this service, so the dialog, the thread and the
	    // listener registration all depend on this block running.
	    if(bIsYCNavigationStarting || bTheChartChanged) {
			final DlgProgress dlg = new DlgProgress(DataFactory.getInstance().getParentFrame(),0, -1, labels, null);
			Thread t = new Thread("Setup LayerController") {
				public void run() {
					try {
						NavionicsMapLoader.getInstance(); // load the maps on start for navionics
						// The controller is created and added to the layered pane only once, so
						// repeated setups reuse the same component.
						if (layerController == null) {
							layerController = new LayerController();
							pnlChart.add(pnlInnnerChart, BorderLayout.CENTER);
							pnlInnnerChart.add(layerController, BorderLayout.CENTER);
						}	
						
						int wd = 100;
						int ht = 100;
						// The configured default center is the fallback, used when the NMEA
						// latitude or longitude is NaN.
						GeoLocation center = new GeoLocation(NavigatieSettings.getInstance().getDefaultLatCenter(),
															 NavigatieSettings.getInstance().getDefaultLonCenter());
				
						/** * check if we have a valid GPS location for the map startup*/
						if(    !Double.isNaN(DataFactory.getInstance().getNMEA().getLat())
 							   && !Double.isNaN(DataFactory.getInstance().getNMEA().getLon())) {
							
							center = new GeoLocation( DataFactory.getInstance().getNMEA().getLat(),
											  DataFactory.getInstance().getNMEA().getLon() );
						}
						
						// When the controller already has a projection, its center and view size
						// replace the default or GPS values, so a rebuild keeps the current view
						// instead of jumping back.
						if (layerController != null) {
							myproj = layerController.getProjection();
							if(myproj != null) {
								center = myproj.getCenterCoord();
								wd = myproj.getViewsize().width;
								ht = myproj.getViewsize().height;
							}
						}

							
						/// get the layer
						try {
							// On failure the worker shows the message, hides the dialog and
							// returns before any projection or layer is set.
							init_navionics();
						} catch (Exception e) {
							showError(e.getMessage());
							dlg.setVisible(false);
							e.printStackTrace();
							bIsYCNavigationStarting = false;
							return;
						}
						
						/* * set the zoom level from the last start of the settings*/						
						final int startupzoomlevel = NavigatieSettings.getInstance().getStartupZoomLevel();
						
						// init_navionics has just replaced myproj with a fresh projection, so the
						// size and center saved above are applied to it before it is attached and
						// zoomed.
						myproj.setViewsize(wd, ht);
						myproj.setCenterCoord(center);
						layerController.setProjection(myproj);
						layerController.setLayerChart(chartLayer);
						layerController.getProjection().setZoomLevel(startupzoomlevel);
						layerController.updateView();

 							/* * navigationpanel settings for card reader */
						useCardReader = NavigatieSettings.getInstance().isUseCardReader();
						dlg.setVisible(false);
					} catch (Exception e) {
						e.printStackTrace();
						dlg.setVisible(false);
						bIsYCNavigationStarting = false;					}
				}
			};
			if ((layerController == null) 
				|| (layerController.getLayerChart() == null)
				|| (layerController.getLayerChart().getID() != newChartType)
				|| (NavigatieSettings.getInstance().isUseCardReader() != useCardReader)
				|| (NavigatieSettings.getInstance().isUseCardReader() == useCardReader)) {
				
				// The thread starts once the dialog is open, so its hide cannot come before the show
				// (this first call runs on the main thread at startup).
				dlg.addWindowListener(new WindowAdapter() {
					public void windowOpened(WindowEvent e) {
						t.start();
					}
				});
				dlg.setVisible(true);	
				// Registers this service for the controller's property events; its propertyChange
				// has an empty body.
				layerController.addPropertyChangeListener(this);
			}
	    }
	    // Set after the dialog call returns, so every later call takes the non-startup path.
	    bIsYCNavigationStarting = false;

	}
		
	/**
	 * Each call makes a new LayerNavionics and ProjectionNavionics, hands the controller to
	 * NavionicsManager3, and always returns true.
	 */
	private boolean init_navionics() {
		LayerNavionics ln = new LayerNavionics();
		
		NavionicsManager3.getInstance().SetLayerController(layerController);

		myproj = new ProjectionNavionics();
		chartLayer = ln;
		chartType = 2;
	
		return(true);
	}
	
	
	private void showError(String message) {
		DlgOptionPane.showErrorDialog(message , 
				"Error", DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR );		
	}
	
	
	public void init() throws Exception {
	}

	public void deinit() {
		
	}
		
	public void load() {
		
	}
	
	/**
	 * The setup runs whatever super returns, and the super result is what this method returns.
	 */
	public boolean handleMenuEvent( String a_strMenuText ) {
		boolean result = super.handleMenuEvent(a_strMenuText);

			try {
				setup_Layercontroller(chartType);
				((CardLayout) pnlContentpane.getLayout()).show(pnlContentpane, CARDLAYOUT_IDENT_CHART );
			} catch (Exception e) {
				e.printStackTrace();
			}

		pnlMain.invalidate();
		pnlMain.updateUI();

		return(result);
	}
	
	public void propertyChange(PropertyChangeEvent a_Event) {
		
	}

	
	/**
	 * Direction 1 maps to controller zoom -1, and any other value maps to zoom 1; nothing happens
	 * before a controller exists.
	 */
	public void zoom(int direction) {
		if(layerController == null) { return; }
		if (direction == 1 ) {
			layerController.zoom(-1);
		} else {
			layerController.zoom(1);
		}
	}	
}
