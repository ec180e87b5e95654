package com.ralnemex.netwerk.service.hirlam;

import com.ralnemex.grib.WHirlamFactory;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.IService;
import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.hirlam.gui.PnlHirlam;
import com.ralnemex.netwerk.service.hirlam.gui.PnlHirlamConfig;
import com.ralnemex.netwerk.service.navigatie.layers.hirlam.PnlHirlamButtons;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Service for downloading and viewing hirlam grib data.
 */
public class ServiceImpl extends Service implements IService, ActionListener, PropertyChangeListener {

	/** The grib folder. */
	public static final String GRIB_FOLDER = Utils.getUserProfilePath() + "hirlam" + "\\";
	/** The settings file. */
	public static final File SETTINGS_FILE = new File(GRIB_FOLDER + "settings.dat");

	/**
	 * Replaced in the constructor and in init() by a format using the bundle's locale, so weekday
	 * names follow the selected language.
	 */
	private SimpleDateFormat sFormatRun = new SimpleDateFormat("EEEE dd-MM-yyyy");
	private String sTimeZone = "UTC";
	/** The labels for the current language and country. */
	private ResourceBundle labels;


	/** The panel containing all components. */
	private JPanel pnlContentpane = new JPanel();
	private PnlHirlam pnlHirlam;
	private PnlHirlamButtons hirlamButtonPanel = new PnlHirlamButtons();
	private PnlHirlamConfig hirlamConfig = new PnlHirlamConfig();

	private WHirlamFactory hirlamFactory;
	@SuppressWarnings("unused")
	private String currentMenuItem = null;

	/** Property change event for animating the panel. */
	public static final String EVT_ANIMATE = "animate";
	/** Property change event for animating the panel. */
	public static final String EVT_ANIMATE_TO = "animate_to";
	/** Property change event indicating a layer change. */
	public static final String EVT_LAYER = "layer";
	/** Property change event indicating that the projection changed. */
	public static final String EVT_PROJ_CHANGE = "proj_change";
	/** Property change event for zooming in. */
	public static final String EVT_ZOOM_IN = "zoom_in";
	/** Property change event for zooming out. */
	public static final String EVT_ZOOM_OUT = "zoom_out";


	/**
	 * Instantiates a new service implementation.
	 */
	public ServiceImpl() {

		title = "res_hirlam";
		version = "1.0";
		name = "hirlam";
		// Index 0 is the viewing panel and index 1 the config panel. The strings are also the
		// CardLayout card names used in handleMenuEvent.
		menuItems = new String[] { "res_view_hirlam", "res_config_hirlam" };

		dataFileName = "hirlam";
		type = "weer";
		update = true;
		print = false;
		map = true;

		buttonPanel = hirlamButtonPanel;

		// Uit properties lezen welke taal/land combinatie is geselecteerd.
		String language = Settings.getInstance().getResourceLanguage();
		labels = ResourceBundle.getBundle("language_" + name, new Locale(language));
		// Initialiseer formaatvariabelen met datums in de juiste taal/land.
		sFormatRun = new SimpleDateFormat("EEEE dd-MM-yyyy", labels.getLocale());

		pnlHirlam = new PnlHirlam(labels);
		pnlHirlam.addPropertyChangeListener(this);
		System.err.println("EEN TEST");
		// The grib layer listens to the button panel directly, so button events reach it without
		// passing through this service.
		hirlamButtonPanel.addPropertyChangeListener(pnlHirlam.getLayerGrib());
		hirlamButtonPanel.addPropertyChangeListener(this);
		hirlamConfig.addPropertyChangeListener(this);

		// Haal de read-settings op.
		loadSettings();

		// set the layout
		pnlMain.setLayout(new BorderLayout());
		pnlMain.add(pnlContentpane, BorderLayout.CENTER);
		pnlContentpane.setLayout(new CardLayout());
		// Add the config panel
		pnlContentpane.add(hirlamConfig, menuItems[1]);
		// Add the viewing panel
		pnlContentpane.add(pnlHirlam, menuItems[0]);
	}

	/**
	 * Sets the language.
	 * 
	 */
	@Override public void init() throws Exception {

		// First see which language we need and store the bundle.
		String language = Settings.getInstance().getResourceLanguage();
		labels = ResourceBundle.getBundle("language_" + name, new Locale(language));
		// Then we need to reset the run panel strings, since those must be in
		// the proper language.
		sFormatRun = new SimpleDateFormat("EEEE dd-MM-yyyy", labels.getLocale());

		// Alert the config panel to changes
		hirlamConfig.init(labels);
		// Alert the viewing panel to changes
		pnlHirlam.init(labels);
		// Alert the buttons so they can update itself as well.
		hirlamButtonPanel.updateLanguageSettings();
		// Update the title, since that one should also be changed.
		updateTitle();
	}

	/**
	 * Showing or hiding the service doesn't have any consequence.
	 * 
	 */
	@Override public void deinit() {

	}

	/**
	 * Loads the stored days, hours, layers and area from the service settings
	 * and passes them to the config panel. On an error the message is printed.
	 * 
	 */
	private void loadSettings() {
		// Any missing or malformed value aborts the whole load. Because setSettings comes last,
		// the config panel then keeps its defaults rather than receiving partial settings.
		try {
			int days = Integer.parseInt(loadServiceSettings("days"));
			int hours = Integer.parseInt(loadServiceSettings("hours"));
			// Stored comma separated, for example "1,3,7" gives {1, 3, 7}. An empty entry makes
			// parseInt throw.
			String[] l = loadServiceSettings("layers").split(",");
			int[] layers = new int[l.length];
			for (int i = 0; i < layers.length; i++) {
				layers[i] = Integer.parseInt(l[i]);
			}
			String sul = loadServiceSettings("ul");
			GeoLocation ul = parsePoint(sul);
			String slr = loadServiceSettings("lr");
			GeoLocation lr = parsePoint(slr);

			hirlamConfig.setSettings(days, hours, layers, ul, lr);

		} catch (Exception e) {
			System.err.println("Error loading hirlam properties: " + e.getMessage());
		}
	}

	// Parses "lon,lat" into a location.
	private GeoLocation parsePoint(String s) throws Exception {
		String[] t = s.split(",");
		// Stored as "lon,lat" but passed second field first. For example, "4.9,52.3" gives new
		// GeoLocation(52.3, 4.9). A value without a comma throws, and loadSettings catches it.
		return new GeoLocation(Double.parseDouble(t[1]), Double.parseDouble(t[0]));
	}

	/**
	 * Loads the hirlam data and shows the viewing panel.
	 */
	@Override public void load() {

		// The returned instance is not used. The call precedes the static loadHirlam().
		DataFactory.getInstance();
		DataFactory.loadHirlam();

		handleMenuEvent(menuItems[0]);
		// Fire property event
		firePropertyChange("service_upd_top_panel", -1, 1);
	}

	/**
	 * Sets the internal value to the given menu item. This is used to determine
	 * which panel should be loaded.
	 * 
	 * @param menuItem
	 *            the menuItem to show
	 */
	@Override public boolean handleMenuEvent(String menuItem) {

		// Menu items handled by Service are not processed here.
		if (super.handleMenuEvent(menuItem)) {
			return true;
		}

		currentMenuItem = menuItem;

		try {
			if (menuItem.equalsIgnoreCase(menuItems[0])) {
				hirlamButtonPanel.setVisible(true);

				// Show the center panel
				((CardLayout) pnlContentpane.getLayout()).show(pnlContentpane, menuItems[0]);
				// The grib GUI is set up before initializeDataSet reads the layer's getGf().
				pnlHirlam.init_grib_gui();
				DataFactory.getInstance();
				hirlamButtonPanel.initializeDataSet(0, 0, DataFactory.getForecastTimesHirlam(),
						pnlHirlam.getLayerGrib().getGf());
				updateTitle();
				map = true;
			} else if (menuItem.equalsIgnoreCase(menuItems[1])) {
				hirlamButtonPanel.setVisible(false);

				// Show the config panel
				((CardLayout) pnlContentpane.getLayout()).show(pnlContentpane, menuItems[1]);
				hirlamConfig.updateDownloadSizeEstimate();
				map = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.invalidate();
		this.updateUI();
		return true;
	}

	/**
	 * This method is called whenever a property of one of the registered
	 * listeners changes. It is used to show/hide the correct components and
	 * handle the requests.
	 * 
	 * @param evt
	 *            The event which occurred.
	 * 
	 */
	@Override public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("LayerHirlam_update_forecast")) {
			System.err.println("MEEP");
			// The new value must be an Integer. Any other type throws a ClassCastException, and
			// null fails on unboxing.
			int forecast_index = (Integer) evt.getNewValue();
			hirlamButtonPanel.updateValue(forecast_index);
		} else if (evt.getPropertyName().equalsIgnoreCase("PnlGribButtons_goto")) {
			updateTitle();
		}

		// Every event is forwarded here, including ones not matched above, as long as currents are
		// shown. The old value is the Integer -1, so a new value of -1 is suppressed by
		// Component.firePropertyChange.
		if (NavigatieSettings.getInstance().isShowCurrents()) {
			// Fire property event
			firePropertyChange(HirlamStromingKoppel.EVT_GOTO_HIRLAM, -1, evt.getNewValue());
		}
	}


	/**
	 * Called if one of the buttons is clicked/pressed. Button events are passed
	 * on to the Service.
	 * 
	 * @param e
	 *            the event which occurred
	 */
	@Override public void actionPerformed(ActionEvent e) {
		// Only actions coming from buttons are passed on to Service.
		if (e.getSource() instanceof JButton) {
			super.actionPerformed(e);
		}
	}

	/**
	 * Sends the request to the server for downloading.
	 * 
	 */
	@Override protected void connected() {
		int days = hirlamConfig.getSelectedDays();
		int hours = hirlamConfig.getSelectedHours();
		int[] layers = hirlamConfig.getSelectedLayers();

		// If there are layers to be downloaded, do so.
		if (layers != null && layers.length != 0) {
			// First delete old stuff.
			File dir = new File(Utils.getUserProfilePath() + name);
			if (dir != null && dir.isDirectory()) {
				// Old downloads are removed first, so that only the new grib file is found after
				// downloading.
				for (File f : dir.listFiles()) {
					if (!f.delete()) {
						System.out.println("Failed to delete: " + f.getPath());
					}
				}
			}
			// Build the request addition.
			String addition = "&types=";
			// With layers {1, 3}, hours 6 and days 2 this becomes
			// "&types=1,3&forecast_interval=6&forecast_days=2". The trailing comma is cut, which
			// relies on the non-empty check above.
			for (int i : layers) {
				addition += String.valueOf(i) + ",";
			}
			addition = addition.substring(0, addition.length() - 1);

			addition += "&forecast_interval=" + hours;
			addition += "&forecast_days=" + days;

			// Requests the file list from the server.
			loadXmlFromServer("list_hirlam", name, addition);
			// Show the update window
			dlgUpdate.setVisible(true);
		} else {
			DlgOptionPane.showMessageDialog(labels.getString("dlgDataTypesMsg"), labels.getString("dlgDataTypesTitle"),
					DlgOptionPane.BUTTONS_OK);
		}
	}

	/**
	 * Overridden from Service. This will determine the correct url and sends
	 * it to the download method.
	 * 
	 */
	@Override public void downloadXmlFinished() {
		// Collect the url to download.
		ArrayList<String> files = new ArrayList<String>();

		String load = "";
		String prep_time = "";
		String size = "";
		String url = "";

		Document doc = loadXml(name);
		// On a server error the dialog is closed and nothing is downloaded.
		if (!checkServerError(doc)) {
			dlgUpdate.setVisible(false);
			return;
		}

		// First we determine the needed files.
		NodeList itemListGrib = doc.getElementsByTagName("grib");

		// Only the children of the first grib element are read, so the document must contain one.
		// A missing url node adds an empty string.
		for (int i = 0; i < itemListGrib.item(0).getChildNodes().getLength(); i++) {
			Node n = itemListGrib.item(0).getChildNodes().item(i);
			if (n.getNodeName().equalsIgnoreCase("server_load")) {
				load = Utils.getValue(n);
			} else if (n.getNodeName().equalsIgnoreCase("prepare_time")) {
				prep_time = Utils.getValue(n);
			} else if (n.getNodeName().equalsIgnoreCase("size")) {
				size = Utils.getValue(n);
			} else if (n.getNodeName().equalsIgnoreCase("url")) {
				url = Utils.getValue(n);
			}
		}
		files.add(url);

		// Start the downloading.
		downloadFilesFromURL(files, name, true, files.size());
	}

	@Override public void downloadFilesFromURLFinished() {
		// Always call this one first, it resets some settings in Service.
		allDownloadsFinished();
		dlgUpdate.setVisible(false);

		try {
			File gribFile = new File(Utils.getUserProfilePath() + name + "\\" + name + ".grb");
			File dir = new File(Utils.getUserProfilePath() + name + "\\");

			if (dir.isDirectory()) {
				// Only the first file whose name ends in "grb", in any case, is moved to the fixed
				// name hirlam.grb.
				for (File f : dir.listFiles()) {
					if (f.getName().toLowerCase().endsWith("grb")) {
						f.renameTo(gribFile);
						break;
					}
				}
				// A missing file also has length 0, so a failed rename ends in the error dialog.
				if (gribFile.length() > 0) {
					load();
					return;
				} else {
					gribFile.delete();
					DlgOptionPane.showErrorDialog(labels.getString("dlgErrorDownloadGrib"),
							labels.getString("dlgErrorDownloadGribTitle"), DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_WARNING);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 
	 * UPDATE TITLE METHOD
	 */
	private void updateTitle() {
		// Get the base time and date, that can be used as title

		if (pnlHirlam != null) {
			try {
				// basetime is taken as milliseconds. The title reads "     Run: <weekday
				// dd-MM-yyyy>  (+<forecasttime>)". On any exception the previous title stays.
				Date baseTime = new Date(pnlHirlam.getLayerGrib().getGf().basetime);
				titleAddition = "     Run: " + sFormatRun.format(baseTime) + "  (+"
						+ pnlHirlam.getLayerGrib().getGf().forecasttime + ")";
				firePropertyChange("service_upd_title", -1, 1);
			} catch (Exception e) {
			}
		}
	}

	/*
	 * 
	 * ZOOM METHODS
	 */

	/**
	 * Used for zooming either in or out from the map on the hirlam panel.
	 */
	@Override public void zoom(int direction) {
		// The direction is inverted for the panel. Only 1 gives zoom(-1), and every other value
		// gives zoom(1).
		if (direction == 1) {
			pnlHirlam.zoom(-1);
		} else {
			pnlHirlam.zoom(1);
		}
	}
}
