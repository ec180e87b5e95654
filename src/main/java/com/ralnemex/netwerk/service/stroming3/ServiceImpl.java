/*
 * Runs the tides and currents chart service: the constructors set the service metadata, restore
 * the selected area into the shared DataContainer and register this object as a property change
 * listener on the Grib and Hirlam couplings and on itself. init() must run before load(), because
 * both workers read the resource bundle it sets. load() reads the data in a SwingWorker and then
 * leads to DoCalculations(), either directly in navigation mode or through the
 * "LayerCurrents_date_update" event it fires at itself. propertyChange() routes events by name to
 * update the slider hour, the selected date or the area, and animatorChange() either follows the
 * current time or advances the animation.
 */
package com.ralnemex.netwerk.service.stroming3;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GeneralAnimator;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.DlgProgress;
import com.ralnemex.netwerk.layers.LayerWorldCities;
import com.ralnemex.netwerk.service.IService;
import com.ralnemex.netwerk.service.generic.ChartServiceGeneric;
import com.ralnemex.netwerk.service.grib2.GribStromingKoppel;
import com.ralnemex.netwerk.service.hirlam.HirlamStromingKoppel;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.stroming3.LayerTidesAndCurrents;
import com.ralnemex.netwerk.service.stroming3.data.DataContainer;
import com.ralnemex.netwerk.service.stroming3.data.DataLoader;
import com.ralnemex.netwerk.service.stroming3.tide.TidalData;

import java.awt.CardLayout;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

/**
 * Class that implements the tides and currents service
 */
public class ServiceImpl extends ChartServiceGeneric implements IService,
		ActionListener, PropertyChangeListener, AnimatorChangeListener {

	/**
	 * Layer for the cities
	 */
	protected LayerWorldCities layerCities = null;

	/**
	 * Layer for the tides and currents
	 */
	protected LayerTidesAndCurrents layerTidesAndCurrents = null;

	/**
	 * Panel with current buttons
	 */
	public PnlCurrentButtons currentButtonPanel = new PnlCurrentButtons();

	/**
	 * Panel with area selection buttons
	 */
	public PnlAreaSelectionButtons areaSelectionButtonPanel = new PnlAreaSelectionButtons();


	/**
	 * Resource bundle
	 */
	protected ResourceBundle labels;

	/**
	 * Flag which tells if area have changes
	 */
	private boolean areaChanged = false;

	/**
	 * System time taken when the service was created
	 */
	private long prevSystemTime = System.currentTimeMillis();

	/**
	 * Flag that determines whether the current measurement is called from the
	 * Navigation application or not
	 */

	private boolean bForYCNavigation = false;
	/**
	 * Flag that indicates whether it is the first time or not.
	 */

	private boolean bFirstTime = true;
	
	
	
	/**
	 * Constructor
	 */
	public ServiceImpl() {
		// The metadata fields are inherited from ChartServiceGeneric; menuItems[0] is the view
		// card and menuItems[1] the configuration card used by the event handlers below.
		title = "res_stroming3"; 
		version = "3.0";
		name = "stroming3";
		menuItems = new String [] {"res_view_stroming3", "res_config_stroming3"};
		dataFileName = "stroming";
		map = true;
		update = false;
		print = false;
		type = "nautisch";
		chartType = 2;
		buttonPanel = currentButtonPanel;
		// Puts the stored area, or the defaults, into DataContainer before any listener can react.
		loadSettings();
		areaSelectionButtonPanel.addPropertyChangeListener(this);
		currentButtonPanel.addPropertyChangeListener(this);
		// Listening to itself makes events this object fires, such as the repaint and date update
		// events, come back through propertyChange().
		this.addPropertyChangeListener(this);
		GribStromingKoppel.getInstance().addPropertyChangeListener(this);
		HirlamStromingKoppel.getInstance().addPropertyChangeListener(this);			
		GregorianCalendar gregorianCalendarSelectedDay = new GregorianCalendar();
		// Starts with the current day as the selected date.
		DataContainer.getInstance().setSelectedDate(gregorianCalendarSelectedDay);
	}
	
	/**
	 * Constructor for YC Navigation
	 */
	public ServiceImpl(boolean bForYCNavigation) {
		this.bForYCNavigation = bForYCNavigation;
		title = "res_stroming3"; 
		version = "3.0";
		name = "stroming3";
		menuItems = new String [] {"res_view_stroming3", "res_config_stroming3"};
		dataFileName = "stroming";
		map = true;
		update = false;
		print = false;
		type = "nautisch";
		chartType = 2;
		buttonPanel = currentButtonPanel;
		loadSettings();
		// Unlike the plain constructor, this one does not listen to the two button panels but does
		// register with the animator, so animatorChange() is only driven in navigation mode.
		GribStromingKoppel.getInstance().addPropertyChangeListener(this);
		HirlamStromingKoppel.getInstance().addPropertyChangeListener(this);		
		GeneralAnimator.getInstance().addAnimatorChangeListener(500, this);
		this.addPropertyChangeListener(this);
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		DataContainer.getInstance().setSelectedDate(gregorianCalendar);
	}
	
	public void ShowAreaSelectionScreen() {
	}

	/**
	 * Function that initializes the panel
	 */
	@Override
	public void init() {
		// Initialize variables
		labels = ResourceBundle.getBundle("language_stroming", new Locale(Settings.getInstance().getResourceLanguage()));
		// Only when not used from the navigation application, the following code must be executed
		if(!bForYCNavigation) {
			// Outside navigation mode the language, title and chart area are refreshed here; in
			// navigation mode only the panel's data set is prepared.
			currentButtonPanel.updateLanguageSettings();
			updateTitle();
			updateProjection();
		}
		else {
			currentButtonPanel.initializeDataSet();
		}
	}

	/**
	 * Save settings: the area shown on the chart becomes the selected area
	 */
	public void saveSettings() {
		// Whatever area the chart currently shows is stored as the selected area.
		saveSettings(layerController.getProjection().getUpperLeftCoord(), layerController.getProjection().getLowerRightCoord());
	}

	/**
	 * Save settings method
	 * @param _ul Upper left area
	 * @param _lr Lower right area
	 */
	public void saveSettings(GeoLocation _ul, GeoLocation _lr) {
		try {
			GeoLocation ul;
			GeoLocation lr;
			ul = _ul;
			lr = _lr;
			// The area goes into DataContainer first, so it is used even if persisting fails.
			DataContainer.getInstance().SetUpperLeftArea(ul);
			DataContainer.getInstance().SetLowerRightArea(lr);
			ArrayList<String> properties = new ArrayList<String>();
			// Stored as "lon,lat"; for example the default upper left corner at latitude 58,
			// longitude -5 becomes "ul=-5.0,58.0".
			properties.add("ul=" + String.valueOf(ul.getLon()) + "," + String.valueOf(ul.getLat()));
			properties.add("lr=" + String.valueOf(lr.getLon()) + "," + String.valueOf(lr.getLat()));
			saveServiceSettings(properties);
		} catch (Exception e) {
			System.err.println("Error saving grib2 settings");
			e.printStackTrace();
		}
	}

	/**
	 * Load settings function
	 */
	public void loadSettings() {
		try {
			// Any failure here, such as a missing entry or a value without a comma, falls through
			// to the defaults below.
			String sul = loadServiceSettings("ul");
			GeoLocation ul = parsePoint(sul);
			String slr = loadServiceSettings("lr");
			GeoLocation lr = parsePoint(slr);
			DataContainer.getInstance().SetUpperLeftArea(ul);
			DataContainer.getInstance().SetLowerRightArea(lr);
		} catch (Exception e) {
			// No usable settings present --> Set default settings
			System.err.println("Error loading stroming3 properties: " + e.getMessage());
			// The defaults are saved at once, so the next loadSettings() finds usable entries.
			GeoLocation ul = new GeoLocation(58.0, -5.0);
			GeoLocation lr = new GeoLocation(45.0, 18.0);
			saveSettings(ul, lr);
		}
	}

	/**
	 * Reverses the "lon,lat" order used when saving; "-5.0,58.0" gives new GeoLocation(58.0,
	 * -5.0), with the latitude first as in the defaults.
	 */
	private GeoLocation parsePoint(String s) throws Exception {
		String t[] = s.split(",");
		return new GeoLocation(Double.parseDouble(t[1]), Double.parseDouble(t[0]));
	}

	/**
	 * This method updates the projection
	 */
	private void updateProjection() {
		try {			
			MyProjection mp = layerController.getProjection();
			// Zooms the chart to the corners stored in DataContainer.
			mp.setZoomRectangle(DataContainer.getInstance().GetUpperLeftArea(), DataContainer.getInstance().GetLowerRightArea());
			layerController.setProjection(myproj);
			layerController.updateView();			
			// Old and new values differ, so the event is delivered and propertyChange() forces a
			// repaint of the currents layer.
			this.firePropertyChange("LayerCurrents.EVT_REPAINT", -1, +1);
			layerController.repaint();
			// Any exception in these steps is swallowed, leaving the view as far as it got.
			layerTidesAndCurrents.forceRepaint();
		} catch (Exception e) {}
	}
	
	/**
	 * This method updates the slide bar
	 */
	private void updateTimeSlider() {
		// Hours since the start of the selected day, rounded to the nearest hour
		long timeSelected = DataContainer.getInstance().calendarSelectedDate.getTimeInMillis();
		long timeStartOfDay = DataContainer.getInstance().calendarStartOfSelectedDay.getTimeInMillis();
		// Adding 0.5 before the int cast rounds to the nearest hour; 14:40 on the selected day
		// gives 14.67 + 0.5 = 15.17, so the slider is set to 15.
		double dHrs = ((double) (timeSelected - timeStartOfDay)) / 1000.0 / 60.0 / 60.0 + 0.5d;
		currentButtonPanel.updateValue((int) dHrs);
	}	

	private void updateTitle() {
		try {
			currentButtonPanel.updateLabel();
			// The label is updated first so listeners reacting to this event read the new text.
			firePropertyChange("service_upd_title", -1, +1);
		} catch (Exception e) {
		}
	}

	
	/**
	 * Method that loads the data in a SwingWorker
	 */
	public void load(boolean force) {
		// Load service
		final DlgProgress dlg = new DlgProgress(parent, 0, -1);
		// labels is set in init(), so this needs init() to have run.
		dlg.setTitle(labels.getString("loadingTitle"));

		dlg.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		
		SwingWorker worker = new SwingWorker() {
						
			protected Object doInBackground() throws Exception {
				// The container is cleared before the file named by dataFileName is read, so data
				// from an earlier load is not kept.
				DataContainer.getInstance().resetData();				
				DataLoader.getInstance().loadData(dataFileName);
				return null;
			}
			
			public void done() {
				dlg.setVisible(false);
				if(!bForYCNavigation) {
					updateProjection();							
					// This event reaches this object's own propertyChange(), which stores the date
					// and starts DoCalculations().
					firePropertyChange("LayerCurrents_date_update", -1, DataContainer.getInstance().calendarSelectedDate);					
					buttonPanel = currentButtonPanel;					
				}
				else {					
					// In navigation mode no date event is fired, so the slider and the
					// calculations are started directly.
					updateTimeSlider();
					DoCalculations();							
				}
			}
		};
		
		worker.addPropertyChangeListener(this);
		worker.execute();

		// The progress dialog is shown only after the first calculation has run, because
		// bFirstTime is cleared in DoCalculations().
		if(!bFirstTime) {
			dlg.setVisible(true);
		}		
	}
		
	private void DoCalculations() {								
		// The progress range is the total number of tidal locations; two data sets with 12 and 30
		// locations give 42 steps.
		int iProgressBarSize = 0;
		for(TidalData td : DataContainer.getInstance().getTidalData()) {
			iProgressBarSize += td.getTidalLocations().size();
		}		
		final DlgProgress dlg = new DlgProgress(parent, 0, iProgressBarSize, labels, labels.getString("calculation"));
		dlg.setTitle(labels.getString("calculationTitle"));
		dlg.lblMessage.setText(labels.getString("calculation"));		
		dlg.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		
		SwingWorker worker = new SwingWorker() {
						
			protected Object doInBackground() throws Exception {
				for(TidalData td : DataContainer.getInstance().getTidalData()) {
					// Each data set builds the tidal arrays for all its locations and receives the
					// dialog shown for this run.
					td.MakeTidalArrayForAllLocations(dlg);
				}
				return null;
			}
			
			public void done() {
				dlg.setVisible(false);									
				buttonPanel = currentButtonPanel;
				((CardLayout) pnlContentpane.getLayout()).show(pnlContentpane, menuItems[0]);
				if(!bForYCNavigation) {					
					// Outside navigation mode the layer, slider, title and chart area are
					// refreshed with the new results.
					layerTidesAndCurrents.forceRepaint();					
					updateTimeSlider();
					updateTitle();												
					updateProjection();					
					buttonPanel = currentButtonPanel;
					buttonPanel.setVisible(true);
					buttonPanel.updateUI();				
				}
			}
		};
		
		worker.addPropertyChangeListener(this);
		worker.execute();
		
		// The first call shows no dialog and only clears the flag; every later load and
		// calculation shows its dialog.
		if(!bFirstTime) {
			dlg.setVisible(true);
		}
		else {
			bFirstTime = false;
		}
	}	
	
	/**
	 * Setter for the currentlayer
	 * @param _layerTidesAndCurrents
	 */
	public void setCurrentLayer(LayerTidesAndCurrents _layerTidesAndCurrents) {
		// Several handlers skip their work while this layer is null, so it should be set before
		// events arrive.
		layerTidesAndCurrents =  _layerTidesAndCurrents;
	}	
	
	@Override
	public void animatorChange(int animatorEvent) {
		// With this setting on, the slider follows the wall clock, rounded to the nearest hour as
		// in updateTimeSlider().
		if(NavigatieSettings.getInstance().bStromingButtonNow) {
			long timeNow = (new GregorianCalendar()).getTimeInMillis();
			long timeStartOfDay = DataContainer.getInstance().calendarStartOfSelectedDay.getTimeInMillis();
			double dHrs = ((double) (timeNow - timeStartOfDay)) / 1000.0 / 60.0 / 60.0 + 0.5d;
			int iDiff = (int) dHrs;
			
			// Current time lies beyond the loaded time range
			if (iDiff >= DataContainer.getInstance().iTimeRangeHrs)
			{
				// Only when the unrounded hours reach the range is a new date fired; with a range
				// of 24, 23:40 rounds to 24 but 23.67 is still below, so nothing happens until
				// midnight, when the selected day is replaced by now and recalculated.
				if (dHrs - 0.5 >= DataContainer.getInstance().iTimeRangeHrs)
				{
					this.firePropertyChange("LayerCurrents_date_update", null, new GregorianCalendar());
				}
			} else {
				// The title is updated only when the rounded hour differs from the slider, not on
				// every tick.
				if (iDiff != currentButtonPanel.sbAnimationSlider.getValue()) {
					DataContainer.getInstance().setCalendarTimeSlider(iDiff);
					currentButtonPanel.updateValue(iDiff);
					updateTitle();
				}
			}
		}

		if (currentButtonPanel != null && layerTidesAndCurrents != null) {
			if (currentButtonPanel.animating) {
				// While animating, each tick moves the time one hour on, and the slider is set
				// from the hour DataContainer holds after that call.
				DataContainer.getInstance().setCalendarTimeSlider(DataContainer.getInstance().iTimeSliderHour + 1);
				currentButtonPanel.sbAnimationSlider.setValue(DataContainer.getInstance().iTimeSliderHour);
				updateTitle();
				layerTidesAndCurrents.forceRepaint();
			}
		}
	}

	/**
	 * Handles property change events from the panels, the couplings and the workers
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("to_stroming")) {
			if (layerTidesAndCurrents != null) {
				// Falls back to the slider value plus 5 if the new value is not an Integer; a
				// slider at 10 then gives 15.
				int i = currentButtonPanel.sbAnimationSlider.getValue() + 5;
				try {
					i = (Integer) evt.getNewValue();
				} catch (Exception e) {
					System.err.println("Error handling property change.");
				}
				DataContainer.getInstance().iTimeSliderHour = i;
				DataContainer.getInstance().setCalendarTimeSlider(i);
				updateTitle();
				layerTidesAndCurrents.forceRepaint();
			}
		}
		
		// Same handling as "to_stroming", for the Hirlam coupling.
		if (evt.getPropertyName().equalsIgnoreCase("to_hirlam")) {
			if (layerTidesAndCurrents != null) {
				int i = currentButtonPanel.sbAnimationSlider.getValue() + 5;
				try {
					i = (Integer) evt.getNewValue();
				} catch (Exception e) {
					System.err.println("Error handling property change.");
				}
				DataContainer.getInstance().iTimeSliderHour = i;
				DataContainer.getInstance().setCalendarTimeSlider(i);
				updateTitle();
				layerTidesAndCurrents.forceRepaint();
			}
		}
		
		if (evt.getPropertyName().equalsIgnoreCase("EVT_BUTTON_CHANGE_AREA_SELECTED")) {
			System.err.println("<< Verander stroming selectie gebied >>");
			// Opens the area configuration card.
			handleMenuEvent(menuItems[1]);
		} else if (evt.getPropertyName().equalsIgnoreCase("PnlAreaSelectionButtons_select")) {
			// The chart area chosen on the configuration card becomes the stored area before
			// switching back to the view card.
			saveSettings();
			areaChanged = true;
			buttonPanel = currentButtonPanel;
			handleMenuEvent(menuItems[0]);
		} else if (evt.getPropertyName().equalsIgnoreCase("LayerCurrents.EVT_REPAINT")) {
			if (layerTidesAndCurrents != null) {
				layerTidesAndCurrents.forceRepaint();
			}
		} else if (evt.getPropertyName().equalsIgnoreCase("PnlCurrentButtons_goto")) {
			// Ignored while animating, so the animation step is not overwritten by the slider
			// position.
			if (layerTidesAndCurrents != null && !currentButtonPanel.animating) {
				int i = currentButtonPanel.sbAnimationSlider.getValue();
				DataContainer.getInstance().iTimeSliderHour = i;
				DataContainer.getInstance().setCalendarTimeSlider(i);
				updateTitle();
				layerTidesAndCurrents.forceRepaint();
			}
		} else if (evt.getPropertyName().equalsIgnoreCase("LayerCurrents_date_update")) {
			// A new date stops the animation, keeps the slider hour and recomputes the tidal
			// arrays for that date.
			if (currentButtonPanel.animating) {
				currentButtonPanel.animating = false;
			}
			DataContainer.getInstance().setSelectedDate((GregorianCalendar) evt.getNewValue());			
			int i = currentButtonPanel.sbAnimationSlider.getValue();
			DataContainer.getInstance().iTimeSliderHour = i;
			DataContainer.getInstance().setCalendarTimeSlider(i);
			updateTitle();			
			DoCalculations();
		}
		else if (evt.getPropertyName().equalsIgnoreCase("LayerCurrents_date_update_grib_stroming")) {
			System.err.println("Grib + Stroming");
			if (currentButtonPanel.animating) {
				currentButtonPanel.animating = false;
			}			
			// The offset is the default zone's raw offset, plus the daylight saving amount if the
			// given date falls within it.
			TimeZone tz = TimeZone.getDefault();
			int rawOffset = tz.getRawOffset();
			if (tz.useDaylightTime()) {
				GregorianCalendar gregC = (GregorianCalendar) evt.getNewValue();
				Date d = new Date(gregC.getTimeInMillis());
				if (tz.inDaylightTime(d)) {
					rawOffset += tz.getDSTSavings();
				}
			}
			int hour = 1000 * 60 * 60;
			// Integer division gives whole hours; a raw offset of 3,600,000 ms plus 3,600,000 ms
			// of daylight saving gives 7,200,000 / 3,600,000 = 2.
			DataContainer.getInstance().setSelectedDate((GregorianCalendar) evt.getNewValue(), true, rawOffset / hour);
			int i = currentButtonPanel.sbAnimationSlider.getValue();
			DataContainer.getInstance().iTimeSliderHour = i;
			DataContainer.getInstance().setCalendarTimeSlider(i);
			updateTitle();
			DoCalculations();
		}
		else if (evt.getPropertyName().equalsIgnoreCase("LayerCurrents_date_update_hirlam_stroming")) {
			System.err.println("Hirlam + Stroming.");
			if (currentButtonPanel.animating) {
				currentButtonPanel.animating = false;
			}			
			TimeZone tz = TimeZone.getDefault();
			int rawOffset = tz.getRawOffset();
			if (tz.useDaylightTime()) {
				GregorianCalendar gregC = (GregorianCalendar) evt.getNewValue();
				Date d = new Date(gregC.getTimeInMillis());
				if (tz.inDaylightTime(d)) {
					rawOffset += tz.getDSTSavings();
				}
			}
			int hour = 1000 * 60 * 60;
			// The date is stored through the one-argument setter, as for the plain date update.
			DataContainer.getInstance().setSelectedDate((GregorianCalendar) evt.getNewValue());
			int i = currentButtonPanel.sbAnimationSlider.getValue();
			DataContainer.getInstance().iTimeSliderHour = i;
			DataContainer.getInstance().setCalendarTimeSlider(i);
			updateTitle();
			DoCalculations();
		}
	}
}
