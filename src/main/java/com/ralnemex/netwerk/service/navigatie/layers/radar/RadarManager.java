/*
 * Starts and stops the radar service that matches the radar type stored in NavigatieSettings,
 * through a lazily created singleton. initRadar picks the service from that type. An unknown type
 * opens a selection dialog through selectNewRadarType, which on confirmation stores the choice and
 * calls initRadar again, and on cancel clears the radar menu item. The Koden and Simrad services
 * are created once, kept in static fields and registered with the layer passed to setLayers;
 * destroyRadar also needs the popup layer from setLayers. destroyRadar clears the show and popup
 * flags, stops the services and saves both settings objects.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden.RadarMain;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradMain;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class RadarManager {

	// The one and only instance
	private static RadarManager _instance = null;

	/**
	 * Static, so they outlive DoWhenClosing clearing _instance; only the destroy methods reset
	 * them, and DoWhenClosing calls those first.
	 */
	private static RadarMain radarKoden = null;
	private static SimradMain radarSimrad = null;

	public static RadarManager getInstance() {
		if (_instance == null) {
			_instance = new RadarManager();
		}
		return _instance;
	}

	private RadarManager() {
	}

	private LayerRadar layerRadar;
	private LayerPopupRadar layerPopupRadar;

	/**
	 * After this the next getInstance builds a new manager whose layers stay null until setLayers
	 * is called again.
	 */
	public void DoWhenClosing() {
		// stop all radar services
		destroyKodenRadar();
		destroySimradRadar();
		destroyGarminRadar();

		_instance = null;
	}

	public void setLayers(LayerRadar _layerRadar, LayerPopupRadar _layerPopupRadar) {
		layerRadar = _layerRadar;
		layerPopupRadar = _layerPopupRadar;
	}

	/**
	 * Returns true only when the dialog is confirmed and initRadar then succeeds; a cancelled or
	 * failed dialog unselects the radar menu item and returns false.
	 */
	public boolean selectNewRadarType(JDialog parent) {
		// Keuze box voor soort radar weer geven.
		boolean shown = showRadarSelectDialog(parent);
		if (shown) {
			return initRadar();
		}
		// Geannuleerd => radar menu-item uitzetten
		PnlMenuBar.getInstance().toolsMenuRadar.setSelected(false);
		return false;
	}

	/**
	 * Garmin returns true although its init does nothing, and a stored value that matches none of
	 * the cases returns false.
	 */
	public boolean initRadar() {
		switch (NavigatieSettings.getInstance().getRadarType()) {
		// NIEUWE / GEEN radar type
		case NavigatieSettings.RADAR_UNKNOWN:
			// recursive
			return selectNewRadarType(null);
			// KODEN radar type
		case NavigatieSettings.RADAR_KODEN:
			initKodenRadar();
			return true;
			// SIMRAD radar type
		case NavigatieSettings.RADAR_SIMRAD:
			initSimradRadar();
			return true;
			// GARMIN radar type
		case NavigatieSettings.RADAR_GARMIN:
			initGarminRadar();
			return true;
		}
		return false;
	}

	public void destroyRadar() {
		NavigatieSettings.getInstance().setShowRadar(false);
		RadarSettings.getInstance().setPopupActive(false);
		layerPopupRadar.setVisible(false);
		destroyKodenRadar();
		destroySimradRadar();
		destroyGarminRadar();

		NavigatieSettings.getInstance().save();
		RadarSettings.getInstance().save();
	}

	/**
	 * The listener is added only when the service is created, so restarting an existing service
	 * does not register the layer twice.
	 */
	private void initKodenRadar() {
		if (radarKoden == null) {
			// nieuwe radar service maken
			radarKoden = new RadarMain();
			radarKoden.addPropertyChangeListener(layerRadar);
		}
		radarKoden.StartService();
	}

	private void destroyKodenRadar() {
		if (radarKoden != null) {
			radarKoden.StopService();
			radarKoden.removePropertyChangeListener(layerRadar);
			radarKoden.destroy();
			radarKoden = null;
		}
	}

	private void initSimradRadar() {
		if (radarSimrad == null) {
			// nieuwe radar service maken
			radarSimrad = new SimradMain();
			radarSimrad.addPropertyChangeListener(layerRadar);
		}
		radarSimrad.StartService();
	}

	private void destroySimradRadar() {
		if (radarSimrad != null) {
			radarSimrad.StopService();
			radarSimrad.removePropertyChangeListener(layerRadar);
			radarSimrad.destroy();
			radarSimrad = null;
		}
	}

	private void initGarminRadar() {
	}

	private void destroyGarminRadar() {
	}

	private boolean showRadarSelectDialog(JDialog parent) {
		try {
			DlgOptionPaneRadarSelect dlg = null;
			// With no parent dialog, the frame from DataFactory becomes the owner; getInstance is
			// called before the static getParentFrame.
			if(parent == null)
			{
			    DataFactory.getInstance();
			    JFrame jfParent = DataFactory.getParentFrame();
				dlg = new DlgOptionPaneRadarSelect(jfParent,
					"radarSelectDialogTitle",
					"radarSelectDialogText"); //$NON-NLS-1$
			}
			else
			{
				dlg = new DlgOptionPaneRadarSelect(parent, "radarSelectDialogTitle",
					"radarSelectDialogText"); //$NON-NLS-1$
				
			}
			// Keuze box weer geven
			dlg.setVisible(true);

			// Only a return value of OK counts as a confirmed choice. Any other value, or an
			// exception, returns false and leaves the stored radar type unchanged.
			if (dlg.getReturnValue() == DlgOptionPane.OK) {
				// Opslaan welke radar er geselecteerd
				NavigatieSettings.getInstance().setRadarType(dlg.getSelectedRadar());
				NavigatieSettings.getInstance().save();
				dlg.dispose();
				return true;
			}
			// Disposed on the non-OK path too, so the dialog's window resources are released
			// either way.
			dlg.dispose();
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
		return false;
	}
}
