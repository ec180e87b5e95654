/*
 * Keeps the one registry of data-screen panels: it builds them from the klokken XML at startup,
 * writes them back to klokken.xml and to a tablet settings file, and handles backups, recovery,
 * format conversion, import and export archives, a shared instrument clipboard and the values the
 * data server asks for. getInstance queues a starter on the Swing event thread that waits for the
 * main frame, then creates the manager and runs load, which goes through fromXML, readXMLFile and
 * convert before panels are shown and klok ids are made unique. The panel list, the XML parser and
 * the last parsed document are static and shared, so each parse must be used (panel building,
 * convert) before another parse replaces the document. Edits call queuedSave and an animator
 * listener writes the file after a delay, while save, saveNowIfQueued and DoWhenClosing write at
 * once; the same listener also watches a soft power-down switch.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.DatascreenAnimator;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.alarm.AlarmManager;
import com.ralnemex.netwerk.data.dataserver.DataServerProfileManager;
import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.general.FileFunctions;
import com.ralnemex.netwerk.general.SortableJCheckBoxMenuItem;
import com.ralnemex.netwerk.general.SortedProperties;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.crypt.Encryptor;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.language.Language;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.gui.DataschermIcon;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.gui.settings.SettingsScreen;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataschermenAndServerFunctions.DataschermType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced.AdvancedSettingsManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.ToonDatascherm;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Analoog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DimSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DrukSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCamera;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Indicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IndicatorNMEA2000;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RGBWControl1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RuitenwisserSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WipSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Single instance reached through getInstance; nearly all state is static, so the instance mainly
 * supplies the parser set up in its constructor, the animator hook and a property-change relay.
 * Every registered panel has this manager as listener, and propertyChange re-fires the panel's
 * events from this component, so outside code can listen here once instead of on each panel.
 */
public class KlokPanelManager extends JComponent implements Serializable, PropertyChangeListener { // manager class for the Klokkenpanels	

	
	/**
	 * Latch for the soft power-down switch: set when the switch reads 1 so Utils.shutdown runs
	 * only once, cleared when it reads 0. While it is set, queued saves are held back.
	 */
	private static boolean bShuttingDown = false;
	
	private static final int VERSION = 9; // increase the version when adding functionality to klokken decoder, then convert() has to be updated to handle conversion from an older version
	
	/**
	 * Scratch folder for export: the skin-color and profile zips and the single-panel klokken.xml
	 * are built here, and the folder is deleted recursively once the target zip is written.
	 */
	public static final File NAVIGATION_TEMP_FOLDER = new File(ServiceImpl.NAVIGATION_FOLDER + "temp");
	public static final File PROFILES_FOLDER = new File(ServiceImpl.DATASERVER_ROOT_FOLDER + "profiles");
	public static final File SKIN_COLOR_FOLDER = new File(ServiceImpl.NAVIGATION_FOLDER + "skincolors");
	
	private final static String zipFileExtension = ".zip";
	private final static String xmlFileExtension = ".xml";
	private final static String datFileExtension = ".dat";
    /**
     * Extension list handed to KlokkenFileFilter in every file chooser here, so .zip files are
     * what the dialogs offer by default.
     */
    private final static String[] zipFileFilter = {zipFileExtension};
	
	/**
	 * Bare names of the settings files; an OVERWRITE import looks for the same names inside the
	 * unzipped archive.
	 */
	public static final String SETTINGS_FILENAME = "settings.xml";
	public static final String LOGGING_SETTINGS_FILENAME = "logging.xml";
	public static final String ALARMEN_SETTINGS_FILENAME = "alarmen.xml";
	public static final String ENERGY_SETTINGS_FILENAME = "settings_energy.xml";
	public static final String GENERATOR_SETTINGS_FILENAME = "settings_generator.xml";
	public static final String MASTERVOLT_SETTINGS_FILENAME = "settings_mastervolt.xml";
	public static final String DISPLAY_SETTINGS_FILENAME = "settings_display.xml";
	public static final String DISPLAY_BACKUP_SETTINGS_FILENAME = "settings_display_defaults.xml";
	public static final String UNIT_SETTINGS_FILENAME = "settings_units_2.xml";
	public static final String USERS_XML_FILENAME = "users.xml";
	public static final String USERS_XML_OLD_FILENAME = "users.xml.php";
	
	public static final String PROJECT_PROPERTIES_FILENAME = "project.properties";
	public static final String SKIN_COLOR_ZIP_FILENAME = "skincolors.zip";
	public static final String PROFILES_ZIP_FILENAME = "profiles.zip";
	
	/**
	 * Absolute locations of the settings files: exporteerDataschermen packs them, and an OVERWRITE
	 * import replaces each one when the archive carries a file of that name.
	 */
	public static final File SETTINGS_FILE = new File(ServiceImpl.DATASERVER_ROOT_FOLDER + SETTINGS_FILENAME);
	public static final File LOGGING_SETTINGS_FILE = new File(ServiceImpl.DATASERVER_ROOT_FOLDER + LOGGING_SETTINGS_FILENAME);
	public static final File ALARMEN_SETTINGS_FILE = new File(ServiceImpl.DATASERVER_ROOT_FOLDER + ALARMEN_SETTINGS_FILENAME);
	public static final File DISPLAY_SETTINGS_FILE = new File(ServiceImpl.DATASERVER_ROOT_FOLDER + DISPLAY_SETTINGS_FILENAME);
	public static final File DISPLAY_SETTINGS_FILE_BACKUP = new File(ServiceImpl.DATASERVER_ROOT_FOLDER + DISPLAY_BACKUP_SETTINGS_FILENAME);
	public static final File ENERGY_SETTINGS_FILE = new File(ServiceImpl.DATASERVER_ROOT_FOLDER + ENERGY_SETTINGS_FILENAME);
	public static final File GENERATOR_SETTINGS_FILE = new File(ServiceImpl.DATASERVER_ROOT_FOLDER + GENERATOR_SETTINGS_FILENAME);
	public static final File MASTERVOLT_SETTINGS_FILE = new File(ServiceImpl.DATASERVER_ROOT_FOLDER + MASTERVOLT_SETTINGS_FILENAME);
	public static final File UNIT_SETTINGS_FILE = new File(ServiceImpl.DATASERVER_ROOT_FOLDER + UNIT_SETTINGS_FILENAME);
	public static final File USERS_XML_OLD_FILE = new File(ServiceImpl.DATASERVER_ROOT_FOLDER + USERS_XML_OLD_FILENAME);
	public static final File USERS_XML_FILE = new File(ServiceImpl.DATASERVER_ROOT_FOLDER + USERS_XML_FILENAME);
	
	/**
	 * Written by createPropertyFile just before export and packed into the zip; import reads the
	 * same four keys back from the copy inside the archive.
	 */
	public static final File PROJECT_PROPERTIES_FILE = new File(ServiceImpl.NAVIGATION_FOLDER + PROJECT_PROPERTIES_FILENAME);
	/**
	 * The intermediate zips and the single-panel file all sit inside NAVIGATION_TEMP_FOLDER, so
	 * they go away when that folder is deleted after an export.
	 */
	public static final File SKIN_COLOR_ZIP_FILE = new File(NAVIGATION_TEMP_FOLDER + File.separator + SKIN_COLOR_ZIP_FILENAME);
	public static final File PROFILES_ZIP_FILE = new File(NAVIGATION_TEMP_FOLDER + File.separator + PROFILES_ZIP_FILENAME);
	public static final File KLOKKEN_EXPORT_XML_FILE = new File(NAVIGATION_TEMP_FOLDER + File.separator + "klokken.xml");
	
	
    
    /**
     * Age span in milliseconds, compared against File.lastModified: findLatestBackup deletes every
     * file in the backup folder modified more than this long before the newest numbered backup.
     */
    private static final long DELETEBACKUPTIME = 693628928L;
	
	/**
	 * Startup handshake: isWaiting makes getInstance queue the starter runnable only once, and
	 * that runnable loops while appRunningWaitingForDatascreenLoad is true; DoWhenClosing also
	 * clears it so the loop ends on exit.
	 */
	private static boolean appRunningWaitingForDatascreenLoad = true;
	private static boolean isWaiting = false;
	public static final String EVT_ACTIVATION_CHANGE = "event_activation_changing";
	public static final String EVT_UPDATE = "klokkenPaneel_EVT_UPDATE";
	/**
	 * Set only by the starter runnable in getInstance; methods here that call _instance directly
	 * assume startup has finished.
	 */
	private static KlokPanelManager _instance;
	/**
	 * The registry of panels, shared by all code through getPanels. Order matters: fromXML and
	 * ImportAndAddToDatascreens append to the end, and convert is given the index where the new
	 * panels start so it touches only those.
	 */
	protected static ArrayList<LayerKlokkenPaneel> panels = new ArrayList<LayerKlokkenPaneel>();
	
	private static final int DELAY_SAVE_QUEUE = 10000; // count down of 10 seconds for queued saving
	
	/**
	 * saveTimer holds the time of the last queuedSave call or queued save; saveIsQueued says a
	 * save is pending. The animator listener and saveNowIfQueued consume the flag, and save clears
	 * it.
	 */
	private static long saveTimer = -1;
	private static boolean saveIsQueued = false;
	
	/**
	 * Clipboard shared by all panels: copy and cut fill these three lists, paste and undo read
	 * them, and panelOfInstrumentClipboard records the panel they came from so undo can put them
	 * back there.
	 */
	private static final ArrayList<BgImgController> imageClipboard = new ArrayList<BgImgController>();
	private static final ArrayList<KaderController> kaderClipboard = new ArrayList<KaderController>();
	private static final ArrayList<DataKlok> instrumentClipboard = new ArrayList<DataKlok>();
	private static LayerKlokkenPaneel panelOfInstrumentClipboard;
	
	
	/**
	 * XML state shared by the static methods. builder is created in the constructor, so parsing
	 * works only after a manager has been constructed. document holds the result of the last
	 * successful readXMLFile and is read by fromXML, convert and ImportAndAddToDatascreens, then
	 * set back to null. A parse and its consumers therefore have to run in sequence with no other
	 * parse in between.
	 */
	private static DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	private static DocumentBuilder builder;
	private static Document document;
	

	/**
	 * Sets up the validating parser and registers a listener with DatascreenAnimator, with the
	 * argument 1000, that does two jobs on each animator event: it watches the soft power-down
	 * switch and it writes a queued save once the delay has run out.
	 */
	private KlokPanelManager() {
		
		factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(true);
		try{
			// external entities are never resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
			// Every parse diagnostic is swallowed by this handler; readXMLFile learns of a failure
			// only through the exceptions that parse throws.
			builder.setErrorHandler(new ErrorHandler() {
				public void warning(SAXParseException exception) {}
				public void error(SAXParseException exception) {}
				public void fatalError(SAXParseException exception) {}

			});
		}
		catch(ParserConfigurationException ex){
			// If configuration fails, builder stays null and every later readXMLFile call ends in
			// its exception handler and returns false.
			ex.printStackTrace();
		}
		
		DatascreenAnimator.getInstance().addAnimatorChangeListener(1000, new AnimatorChangeListener(){
			public void animatorChange(int animatorEvent) {
				// A device number below 0 means no power-down switch is configured. A status of 1
				// for the configured identifier shuts the app down once; 0 clears the latch, and
				// any other value leaves it as it is.
				if(NavigatieSettings.getInstance().getSoftPowerDownDevice() > -1){
					BinarySwitchBankStatusData bsbd = BinarySwitchBankStatusData.getInstance(NavigatieSettings.getInstance().getSoftPowerDownDevice(), NavigatieSettings.getInstance().getSoftPowerDownInstance());
					if(bsbd != null){
						double d = bsbd.getBinarySwitchBankStatusValue(NavigatieSettings.getInstance().getSoftPowerDownIdentifier());
						if(!bShuttingDown && d == 1d){
							bShuttingDown = true;
							Utils.shutdown();
						}
						else if(d == 0d){
							bShuttingDown = false;
						}
					}
				}
				
				// Each queuedSave restarts saveTimer, so a burst of edits ends in one save after
				// DELAY_SAVE_QUEUE instead of one write per edit. No save is made while a shutdown
				// is under way.
				if(!bShuttingDown && saveIsQueued && Utils.counterExpired(saveTimer, DELAY_SAVE_QUEUE)){
					saveIsQueued = false;
					saveTimer = System.currentTimeMillis();
					_instance.save();
				}
			}
		});
	}
	
	
	/**
	 * Asks for a save later rather than now, so rapid changes are written together. Where the file
	 * must be current at once, as before an export, use saveNowIfQueued or save.
	 */
	public void queuedSave(){
		saveTimer = System.currentTimeMillis();
		saveIsQueued = true;
	}
	
	/**
	 * Returns null until startup has finished. The first call queues a runnable on the Swing event
	 * thread that polls every 500 ms until DataFactory has a parent frame, then creates the
	 * manager and loads klokken.xml. isWaiting is never cleared, so later calls during that wait
	 * just get null and callers must allow for it.
	 */
	public static synchronized KlokPanelManager getInstance() {
		if (_instance == null && !isWaiting) { // only the application knows when the application is started. So we're waiting a bit with creating the KPM, aka visualisation array of klokken.
			isWaiting = true;

			Runnable datascreenStarter = new Runnable() {
				public void run() {
					while (appRunningWaitingForDatascreenLoad) {
						if (DataFactory.getInstance().getParentFrame() != null) { // as soon as the masterframe is not null, we have control over the app/main frame...
							appRunningWaitingForDatascreenLoad = false; // so we can disable this loop
							_instance = new KlokPanelManager(); // create the KPM
							// Runs after _instance is assigned, because load, fromXML and convert
							// all go through _instance.
							KlokPanelManager.load(ServiceImpl.KLOKKEN_FILE); // here we load all settings out of klokken.xml and read/translate it to KLokkenPaneels
						}
						else{
							Utils.sleep(500);
						}
					}
				}
			};
			SwingUtilities.invokeLater(datascreenStarter);

			// findLatestBackup iterates KLOKKEN_DIR_BACKUP.listFiles(), which is null for a
			// missing folder, so the folder is created here ahead of any load.
			if (!ServiceImpl.KLOKKEN_DIR_BACKUP.exists()) {
				ServiceImpl.KLOKKEN_DIR_BACKUP.mkdir();
			}
		}
		return _instance; // so only when the app is fullly loaded we will return a KlokPanelManager
	}

	/**
	 * Smallest free panel id counting up from 1.
	 */
	public int getNewId() {
		return checkAndGetId(1);
	}
	
	/**
	 * Linear probe: starts at max(1, id) and increments until no panel carries that id, rescanning
	 * the whole list at each step. Example: panel ids 1, 2 and 4 and a request for 1 give 3; a
	 * request for 0 or a negative number is treated as 1.
	 */
	public int checkAndGetId(int id){
		id = Math.max(1, id);
		//Check id
		boolean found = false;
		boolean exists;
		while(!found){
			exists = false;
			for(int i=0; i<panels.size(); i++){
				if(panels.get(i).getId() == id){
					exists = true;
				}
			}
			if(exists){
				id++;
			}
			else{
				found = true;
			}
		}
		
		return id;
	}
	
	/**
	 * Same probe as checkAndGetId but over panel order values, so a new panel gets the lowest free
	 * position from the requested one upward.
	 */
	public int checkAndGetOrder(int order){
		order = Math.max(1, order);
		//Check order
		boolean found = false;
		boolean exists;
		while(!found){
			exists = false;
			for(int i=0; i<panels.size(); i++){
				if(panels.get(i).getOrder() == order){
					exists = true;
				}
			}
			if(exists){
				order++;
			}
			else{
				found = true;
			}
		}
		
		return order;
	}

	/**
	 * Registers the manager as the panel's listener so its property changes are relayed by
	 * propertyChange. Assigns no id and queues no save; callers handle both.
	 */
	public synchronized void addKlokkenPaneel(LayerKlokkenPaneel lkp) {
		lkp.addPropertyChangeListener(this);
		panels.add(lkp);
		lkp.repaint();
	}

	public synchronized void openPanel(LayerKlokkenPaneel lkp) {
		lkp.OpenPanel();
	}
	
	/**
	 * After a look change the shared image buffers are cleared first so panels redraw from
	 * scratch; hidden panels are skipped here, whereas RepaintLanguageChanged updates every panel.
	 */
	public void RepaintGUIChanged(){
		KlokkenBuffer.getInstance().resetBuffers();
		for (int i = 0; i < panels.size(); i++) { // update the panels if applicable
			if(panels.get(i).isVisible()){
				panels.get(i).UpdateForGUIChanged();
			}
		}
	}
	
	public void RepaintLanguageChanged(){
		KlokkenBuffer.getInstance().resetBuffers();
		for (int i = 0; i < panels.size(); i++) { // update the panels if applicable
			panels.get(i).UpdateForActions();
		}
	}
	
	/**
	 * Rebuilds a panel from its own XML so its instruments are created afresh: the old panel is
	 * serialized, torn down and removed (every entry with the same id), then a new one is parsed
	 * from that XML and registered. The returned panel replaces the argument, which must not be
	 * used afterwards. If parsing fails the message is printed and the new, still empty panel is
	 * returned without being added to panels.
	 */
	public synchronized LayerKlokkenPaneel reloadPanel(LayerKlokkenPaneel lkpOld){
		boolean bEditable = lkpOld.editable;
		// Serialization has to come first, before clearAll empties the panel.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + lkpOld.toXML();
		boolean bAlwaysOnTop = lkpOld.isAlwaysOnTop();
		
		lkpOld.setVisible(false);
		lkpOld.clearAll(); // clear the references & lists & listeners...
		lkpOld.removePropertyChangeListener(this);
		
		for(int i=panels.size()-1; i>=0; i--){
			if(panels.get(i).getId() == lkpOld.getId()){
				panels.remove(i);
			}
		}
		panels.trimToSize();
		
		lkpOld.removeAll();
		
		// and now let's load the same panel again with new instruments
		lkpOld = null;
		
		LayerKlokkenPaneel lkp = null;
        try
        {
        	// Always-on-top panels are built with a null owner, the others with the main frame as
        	// owner.
        	if(bAlwaysOnTop){
        		lkp = new LayerKlokkenPaneel(null);
        	}
        	else{
        		lkp = new LayerKlokkenPaneel(DataFactory.getInstance().getParentFrame());
        	}
        		
        } catch(Exception fout)  {
           fout.printStackTrace();
        }
		
        if(lkp != null)
        {
			try
			{   
				ByteArrayInputStream bs = new ByteArrayInputStream(xml.getBytes());
				document = builder.parse(bs);
				NodeList nl = document.getElementsByTagName("layerklokkenpaneel");
				// Only the first layerklokkenpaneel node is used; the XML holds just the one panel
				// serialized above.
				lkp.fromXML(nl.item(0));
				
				addKlokkenPaneel(lkp);
				
				document = null;
				
			}
			catch(Exception error)
			{
				System.err.println("UNABLE TO ADD ITEM.");
			}
			
			if(bEditable){ // only if we came from design mode, design mode is switched on again
				lkp.handleDesignModeEvent(null);
			}
			
			lkp.repaint();
			return lkp;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Must be paired with showPanels4Rendering. This one takes every panel out of edit mode,
	 * stores its visibility in bTempIsVisible, hides it and switches it to its rendering ratio;
	 * the other restores the ratio and reopens only the panels that had been visible.
	 */
	public void hidePanels4Rendering(){
	
		for(int i=0; i<getPanels().size(); i++){
			LayerKlokkenPaneel lkp = getPanels().get(i);
			lkp.disableEditAble();
			lkp.bTempIsVisible = lkp.isVisible();
			
			if(lkp.bTempIsVisible){
				lkp.setVisible(false);
			}
			
			lkp.setDesignRatioBeforeRendering();
		}
	}
	
	//Do also the reverse
	public void showPanels4Rendering(){
		for(int i=0; i<getPanels().size(); i++){
			LayerKlokkenPaneel lkp = getPanels().get(i);
			lkp.resetDesignRatioAfterRendering();
			
			if(lkp.bTempIsVisible){
				lkp.OpenPanel();
			}
		}
	}
	
	
	/**
	 * Renders images for every panel of the profile (case-insensitive), passing the progress value
	 * through each makeImages call and returning where it ended, so the caller can continue the
	 * same bar with other profiles.
	 */
	public double drawByProfile(String profileName, JProgressBar jpb, double currentStep, double stepSize){
		for(int i=0; i<getPanels().size(); i++){
			LayerKlokkenPaneel lkp = getPanels().get(i);
			if(lkp.getProfileName().equalsIgnoreCase(profileName)){
				currentStep = lkp.makeImages(jpb, currentStep, stepSize);
			}
		}
		return currentStep;
	}
	
	/**
	 * The klok is offered to every panel; each one decides whether it holds it.
	 */
	public void removeKlok(KlokDataType klok){
		for (int i = 0; i < panels.size(); i++) { // update the panels if applicable
			panels.get(i).removeKlok(klok);
		}
		_instance.queuedSave(); // make a save
	}
	
	/**
	 * Writes a pending save immediately, for places where the file on disk must match memory, such
	 * as before export zips klokken.xml. Does nothing when no save is queued.
	 */
	public void saveNowIfQueued(){
		if(saveIsQueued){
			saveIsQueued = false;
			saveTimer = System.currentTimeMillis();
			_instance.save(); // make a save now
		}
	}
	
	/**
	 * Writes now and clears any pending queued save.
	 */
	public void save() {
		_instance.save(true);
	}
	
	/**
	 * Writes two files from the same panel list: klokken.xml with every panel, and the tablet
	 * settings file with tablet panels only. Each is written only if its text passes
	 * checkXMLString; a failing write is printed and the other file is still attempted. The
	 * controller is then notified through DATASCHERMEN_UPDATE.
	 */
	public void save(boolean notifyListeners) {
		saveIsQueued = false;
		// save to klokken.xml
		
		String klokkenXML = toXml(DataschermType.TYPE_DATASCHERM);
		if(checkXMLString(klokkenXML)){
			try (BufferedWriter out = new BufferedWriter(new FileWriter(ServiceImpl.KLOKKEN_FILE))) {
				out.write(klokkenXML);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		// save XML for tablet
		String dataServerXML = toXml(DataschermType.TYPE_TABLET);
		if(checkXMLString(dataServerXML)){
			try (BufferedWriter out = new BufferedWriter(new FileWriter(ServiceImpl.KLOKKEN_TABLET_SETTINGS_FILE))) {
				out.write(dataServerXML);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		DataschermenController.getInstance().firePropertyChange("DATASCHERMEN_UPDATE", -1, 100);
	}

	/**
	 * Exports one panel: its XML goes to a temporary klokken.xml in NAVIGATION_TEMP_FOLDER, which
	 * is zipped into f and then deleted along with the folder. Panels are matched on getPanelID,
	 * not getId.
	 */
	public void saveSinglePanel(int panelID, File f) {
		try {
			NAVIGATION_TEMP_FOLDER.mkdir();
			
			String dataServerXML = toXmlSinglePanel(panelID);
			if(checkXMLString(dataServerXML)){
				try {
					
					BufferedWriter out = new BufferedWriter(new FileWriter(KLOKKEN_EXPORT_XML_FILE));
					out.write(dataServerXML);
					out.close();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}


			
			Utils.zipFiles(new File[]{KLOKKEN_EXPORT_XML_FILE}, f);
			Utils.deleteRecursive(NAVIGATION_TEMP_FOLDER);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * One check item per data-screen panel; the tick shows whether the panel is showing, and
	 * toggling it shows or hides the panel and queues a save. Tablet panels are left out.
	 */
	public ArrayList<SortableJCheckBoxMenuItem> getShowMenuItemsDatascherm() {
		ArrayList<SortableJCheckBoxMenuItem> arrayList = new ArrayList<>();
		for (int i = 0; i < panels.size(); i++) {
			final LayerKlokkenPaneel lkp = panels.get(i);
			
			//Add only to the list if we have the right type
			if (lkp.getPanelType().equals(DataschermType.TYPE_DATASCHERM)) {
				final SortableJCheckBoxMenuItem menuItem = new SortableJCheckBoxMenuItem(lkp.getTitle());
				menuItem.setSelected(lkp.isShowing());
				
				menuItem.addActionListener(e -> {
						boolean bVisible = menuItem.isSelected();
						setDatascreenVisible(lkp, bVisible, true);
				});
				arrayList.add(menuItem);
			}
		}

		Collections.sort(arrayList);
		
		return arrayList;
	}
	
	/**
	 * Like getShowMenuItemsDatascherm, but for tablet panels whose profile name equals
	 * sProfileName exactly, case included.
	 */
	public ArrayList<SortableJCheckBoxMenuItem> getShowMenuItemsTablet(String sProfileName) {
		ArrayList<SortableJCheckBoxMenuItem> arrayList = new ArrayList<>();
		for (int i = 0; i < panels.size(); i++) {
			final LayerKlokkenPaneel lkp = panels.get(i);
			//Add only to the list if we have the right type

			if (lkp.getPanelType().equals(DataschermType.TYPE_TABLET)) {
				if(lkp.getProfileName().equals(sProfileName)){
					final SortableJCheckBoxMenuItem menuItem = new SortableJCheckBoxMenuItem(lkp.getTitle());

					menuItem.setSelected(lkp.isShowing());
					
					menuItem.addActionListener(e -> {
						int modifiers = e.getModifiers();
						
						// CTRL_MASK is the single bit 2, so the masked value is 0 or 2 and the
						// test holds exactly when Ctrl was down.
						if ((modifiers & ActionEvent.CTRL_MASK) > 1) { // with ctrl the datascreen is shown and reset to the top left
							showAndResetDatascreen(lkp, true);
							
						} else{
							boolean bVisible = menuItem.isSelected();
							
							setDatascreenVisible(lkp, bVisible, true);
						}
					});
					arrayList.add(menuItem);
				}
			}
		}

		Collections.sort(arrayList);
		
		return arrayList;
	}
	
	/**
	 * Distinct profile names of tablet panels, sorted. Duplicates are removed by exact string
	 * match, so names that differ only in case both appear.
	 */
	public ArrayList<String> getShowMenuItemsTabletProfiles() {
		ArrayList<String> arrayList = new ArrayList<>();
		for (int i = 0; i < panels.size(); i++) {
			LayerKlokkenPaneel lkp = panels.get(i);
			//Add only to the list if we have the right type
			if (lkp.getPanelType().equals(DataschermType.TYPE_TABLET)) {
				String sName = lkp.getProfileName();
				if(!arrayList.contains(sName)){
					arrayList.add(sName);
				}
			}
		}

		Collections.sort(arrayList);
		
		return arrayList;
	}
	
	/**
	 * Group 0 stands for no button group and is ignored. Every panel is asked to check its buttons
	 * against the group for klokPanelId.
	 */
	public void hideButtonGroup(int klokPanelId, int iButtonGroup, boolean bSave) {
		if(iButtonGroup == 0){
			return;
		}
		
		for (LayerKlokkenPaneel lkp : panels) {
			lkp.checkButtonGroups(klokPanelId, iButtonGroup);
		}
		
		if(bSave){
			_instance.queuedSave();
		}
	}
	
	/**
	 * Acts on the first panel with that id only; an unknown id or an unchanged visibility does
	 * nothing, so no save is queued in those cases.
	 */
	public void setDatascreenVisible(int klokPanelId, boolean bVisible, boolean bSave) {
		for (int i = 0; i < panels.size(); i++) {
			if(panels.get(i).getId() == klokPanelId){
				if(bVisible == panels.get(i).isVisible()){
					return; // return if nothing to do
				}
				else{
					setDatascreenVisible(panels.get(i), bVisible, bSave);
					return;
				}
			}
		}
	}	
	
	/**
	 * Moves the panel to the top-left corner and opens it if it is hidden; a panel already visible
	 * is only moved.
	 */
	public void showAndResetDatascreen(LayerKlokkenPaneel lkp, boolean bSave) {
		lkp.setPanelLocation(0,0);
		
		if(!lkp.isVisible()){
			lkp.makeVisible(true);
			getInstance().openPanel(lkp);
		}
		
		if(bSave){
			PnlMenuBar.getInstance().updateDataschermenMenu();
				_instance.queuedSave();
		}
	}	
	
	/**
	 * Takes every panel out of design mode before hiding it; the menu is rebuilt and a save
	 * queued.
	 */
	public void hideAllDatascreens() {
		for (int i = 0; i < panels.size(); i++) {
			LayerKlokkenPaneel lkp = panels.get(i);
			lkp.disableEditAble();
			lkp.setVisible(false);
		}
		
		PnlMenuBar.getInstance().updateDataschermenMenu();
		_instance.queuedSave();
	}	
	
	/**
	 * makeVisible records the requested state before the panel is opened or hidden; when hiding,
	 * doWhenHiding runs while the panel is still visible. With bSave the data-screen menu is
	 * rebuilt so its ticks follow.
	 */
	public void setDatascreenVisible(LayerKlokkenPaneel lkp, boolean bVisible, boolean bSave) {
		lkp.makeVisible(bVisible);
		
		if(bVisible){
			getInstance().openPanel(lkp);
		}
		else{
			lkp.doWhenHiding();
			lkp.setVisible(false);
		}
		
		if(bSave){
			PnlMenuBar.getInstance().updateDataschermenMenu();
				_instance.queuedSave();
		}
	}
	
	public ArrayList<Integer> getDatascreenIds() {
		ArrayList<Integer> aId = new ArrayList<>();
		for (LayerKlokkenPaneel lkp : panels) {
			aId.add(lkp.getId());			
		}
		
		return aId;
	}
	
	/**
	 * Uses isShowing rather than isVisible; an unknown id gives false.
	 */
	public boolean isDatascreenVisible(int dataScreenId) {
		
		for(int i=0; i<panels.size(); i++){
			if(panels.get(i).getId() == dataScreenId){
				return panels.get(i).isShowing();
			}
		} 
		
		return false;
	}
	
	/**
	 * Looks only at the first panel with dataScreenId and compares its klokken by klok ID. False
	 * when no panel has that id, when its klok list is null, or when no klok matches.
	 */
	public boolean isButtonOnDatascreen(int id, int dataScreenId) {
		
		for(int i=0; i<panels.size(); i++){
			if(panels.get(i).getId() == dataScreenId){
				ArrayList<DataKlok> klokken = panels.get(i).getKlokken();
				if(klokken != null){
					for (int j = 0; j < klokken.size(); j++) {
						if(id == klokken.get(j).getKlokDataType().getID()){
							return true;
						}
					}
				}
				
				return false;
			}
		} 
		
		return false;
	}

	/**
	 * Victims are collected first because removePanel removes from panels, which would break a
	 * for-each loop over that list. Each removal queues its own save and controller update. If a
	 * removal throws, the loop stops and the titles still waiting in victims are printed.
	 */
	public void removeByProfile(String profielNaam) { 
		
		ArrayList<LayerKlokkenPaneel> victims = new ArrayList<>();
		try{
			for (LayerKlokkenPaneel lkp : panels) {
				if(lkp.getProfileName().equalsIgnoreCase(profielNaam)){
					victims.add(lkp);
				}
			}
			
			while(victims.size() > 0){
				LayerKlokkenPaneel lkp = victims.remove(0);
				lkp.setVisible(false);
				lkp.dispose();
				removePanel(lkp); // remove from array, listeners etc. then remove it
				lkp = null;
			}
		}
		catch(Exception e){
			System.err.println("Unable to remove some panels, printing the array of undeleted panels:");
			for(LayerKlokkenPaneel lkp:victims){
				System.err.println(lkp.getTitle());
			}
		}
	}
	
	/**
	 * Startup and import path: parse and build panels, then show them in two passes, normal panels
	 * first and always-on-top panels second, then make klok ids unique and refresh the controller.
	 * An exception from fromXML is printed and the panels built so far are still shown.
	 */
	private static void load(File klokkenFile) {
		
		KlokkenBuffer.getInstance().resetBuffers();
		
		try{
			fromXML(klokkenFile); // here we load all settings out of the klokken file and read/translate it to KLokkenPaneels
		}
		catch(Exception ex2){
			System.err.println("EXCEPTION @ KPM: " + ex2.getMessage());
			ex2.printStackTrace();
		}
		
		for (int i = 0; i < panels.size(); i++) { // update the panels if applicable
			if(panels.get(i).isShowing() && !panels.get(i).isAlwaysOnTop()){
				panels.get(i).setVisible(true);
			}
		}
		
		for (int i = 0; i < panels.size(); i++) { // update the panels if applicable
			if(panels.get(i).isShowing() && panels.get(i).isAlwaysOnTop()){
				panels.get(i).setVisible(true);
			}
		}
		
		_instance.checkAndSetUniqueKlokIds();

		DataschermenController.getInstance().update();
	}

	/**
	 * Disposes every panel and empties the list, clearing the buffers before and after. Import
	 * passes false because klokken.xml is replaced and reloaded right after; the controller is
	 * updated either way.
	 */
	public synchronized void removeAllPanels(boolean bSave) {
		KlokkenBuffer.getInstance().resetBuffers();
		for (int i = 0; i < panels.size(); i++) {
			LayerKlokkenPaneel lkp = panels.get(i);
			
			try{
				lkp.setVisible(false);
				lkp.removePropertyChangeListener(this);
				lkp.clearAll(); // clear the references etc. from images
				lkp.dispose();
				lkp = null;
			}
			catch(Exception e){
				System.err.println("Unable to remove object, error: " + e.getMessage());
			}
		}
		panels.clear();
		KlokkenBuffer.getInstance().resetBuffers();
		if(bSave){
			_instance.queuedSave(); // save klokken.xml
		}
		DataschermenController.getInstance().update();		
	}

	/**
	 * Also deletes the rendered PNG named after the profile and panel id in the data-server render
	 * folder. The later steps run even if removal or disposal throws, since that error is only
	 * printed.
	 */
	public synchronized void removePanel(LayerKlokkenPaneel lkp) {
		
		//Also remove PNG of removed page
		File iconFile = new File(DataServerProfileManager.dataServerRenderFolder + "/" + lkp.getProfileName() + "_" +  lkp.getId() + ".png");
			
		if(iconFile.exists()){
			iconFile.delete();
		}
		
		try{
			panels.remove(lkp);
			lkp.removePropertyChangeListener(this);
			lkp.clearAll(); // clear the references etc. from images
			lkp.dispose();
		}
		catch(Exception e){
			System.err.println("Unable to remove object, error: " + e.getMessage());
		}
		
		_instance.queuedSave(); // save klokken.xml
		DataschermenController.getInstance().update();
		KlokkenBuffer.getInstance().resetBuffers();
		
		AdvancedSettingsManager.getInstance().RemoveAllIfNeeded();
		
	}

	/**
	 * Returns the live list, not a copy: changes made through it change the registry.
	 */
	public static ArrayList<LayerKlokkenPaneel> getPanels() {
		return panels;
	}
	
	/**
	 * Picks the highest-numbered klokken_N backup, or the old backup file when none exists. A
	 * backup that does not parse is deleted and the search repeats; if it cannot be deleted the
	 * method gives up. A backup that parses is copied character by character over KLOKKEN_FILE,
	 * and true is returned only when that copy finishes. Each round removes one file, so once none
	 * remain and the old backup is gone the result is false.
	 */
	public static synchronized boolean try2RecoverBackup () { // klokken_ + number + xml, search dir for latest
		String search = "klokken_";
		File sourceFile = findLatestBackup(search);
		if(sourceFile == null){
			sourceFile = ServiceImpl.KLOKKEN_FILE_OLDBACKUP;
		}
		System.err.println("checking latest backup file: " + sourceFile.getAbsolutePath());
		
		if (sourceFile.exists() && sourceFile.length() != 0) {
			if(!readXMLFile(sourceFile)){
				if(sourceFile.delete()){
					return try2RecoverBackup();
				}
				else{
					return false;
				}
			}
			
			System.err.println("recovering from backup file: " + sourceFile.getAbsolutePath());
			boolean bRecovered = true;
			File backupFile = ServiceImpl.KLOKKEN_FILE;
			FileReader in = null;
			FileWriter out = null;
			try {
				try{
					// The target is deleted and recreated empty; if that throws, only
					// createNewFile is tried. A delete that fails is harmless, as FileWriter
					// truncates the file when opening it.
					if(backupFile.delete()){
						backupFile.createNewFile();
					}
				}
				catch(Exception e){
					backupFile.createNewFile();
				}
	
				in = new FileReader(sourceFile);
				out = new FileWriter(backupFile);
				int c;
	
				while ((c = in.read()) != -1) {
					out.write(c);
				}
			}
			catch(Exception e1) {
				System.err.println("Error: Recovery from " + sourceFile.getName() + " to " + backupFile.getName() + " failed!");
				bRecovered = false;
			}
			finally {
				try {
					if (in != null) {
						in.close();
					}
				}
				catch(Exception e2) {
					System.err.println("Warning: Unable to close " + sourceFile.getName() + " reader.");
				}
	
				try {
					if (out != null) {
						out.close();
					}
				}
				catch(Exception e3) {
					System.err.println("Warning: Unable to close " + backupFile.getName() + " filewriter.");
				}
			}
			
			return bRecovered;
		}
		
		System.err.println("backup not found");
		return false;
	}
	
	/**
	 * Last resort when loading: decrypts the legacy encrypted file with Encryptor and copies the
	 * decrypted stream into KLOKKEN_FILE. Any failure prints a message and leaves KLOKKEN_FILE as
	 * far as it got; fromXML then tests the result by parsing it again.
	 */
	public static synchronized void try2RecoverFromOldKlokkenDatFile () {
		FileWriter out = null;
		FileReader in = null;
		FileInputStream fis = null;
		InputStream is = null;
		try{
			fis = new FileInputStream(ServiceImpl.KLOKKEN_FILE_OLD);
			is = Encryptor.decrypt(fis);

			out = new FileWriter(ServiceImpl.KLOKKEN_FILE);
			int c;

			while ((c = is.read()) != -1) {
				out.write(c);
			}
		}
		catch(Exception ex) {
			System.out.println("Exception in try2RecoverFromOldKlokkenDatFile()");
		}
		finally {
			try {
				if (in != null) {
					in.close();
				}
			}
			catch(Exception e) {
				System.err.println("Warning: Unable to close klokken.dat backup filereader.");
			}

			try {
				if (out != null) {
					out.close();
				}
			}
			catch(Exception e) {
				System.err.println("Warning: Unable to close klokken.dat backup filewriter.");
			}

			try {
				if (is != null) {
					is.close();
				}
			}
			catch(Exception e) {
				System.err.println("Warning: Unable to close klokken.dat decrypting stream.");
			}

			try {
				if (fis != null) {
					fis.close();
				}
			}
			catch(Exception e) {
				System.err.println("Warning: Unable to close klokken.dat input stream.");
			}
		}
	}
	
	public void editKlok(KlokDataType kdt){
		for (LayerKlokkenPaneel lkp : panels) {
			lkp.editKlok(kdt);
		}
	}
	
	/**
	 * The first non-null answer wins; null when no panel claims the klok.
	 */
	public LayerKlokkenPaneel getParent(KlokDataType kdt){
		for (LayerKlokkenPaneel lkp : panels) {
			LayerKlokkenPaneel correctPanel = lkp.getParent(kdt);
			if(correctPanel != null){
				return correctPanel;
			}
		}
		return null;
	}
	
	/**
	 * Parses the file; if that fails it tries a numbered backup and then the legacy encrypted
	 * file, both of which rewrite KLOKKEN_FILE. The file is then parsed again, which picks up a
	 * recovery only when klokkenFile is KLOKKEN_FILE. On success a backup is taken from the file
	 * as read, its panels are appended, and convert runs on the new ones. Always-on-top panels,
	 * marked by the preload attribute, each get a new JFrame as owner.
	 */
	public static synchronized void fromXML(File klokkenFile) {
		try {
			
			if(!readXMLFile(klokkenFile)){
				if(!try2RecoverBackup()){
					try2RecoverFromOldKlokkenDatFile(); // oude xml was niet geldig, kijk of klokken.dat kan worden hersteld (oud formaat)
				}
			}
			if(readXMLFile(klokkenFile)){
				//Backup if we have read it in first place;
				_instance.backup();
			
				NodeList nl = document.getElementsByTagName("layerklokkenpaneel");
				// Index of the first panel this call adds; convert starts there so panels loaded
				// earlier are not converted again.
				int iFirstPanel = panels.size();
				for(int i = 0; i < nl.getLength(); i++){
					// A node without a preload attribute throws here; the catch block below then
					// acts only when the file is missing, and convert is skipped.
					boolean alwaysOnTop = Boolean.parseBoolean(nl.item(i).getAttributes().getNamedItem("preload").getNodeValue());
					LayerKlokkenPaneel lkp = null;
					if(alwaysOnTop){
						lkp = new LayerKlokkenPaneel(new JFrame());
					}
					else{
						lkp = new LayerKlokkenPaneel(DataFactory.getInstance().getParentFrame());
					}
					lkp.fromXML(nl.item(i));
					lkp.addPropertyChangeListener(_instance);
					panels.add(lkp);
				}
				//Convert to new formats
				convert(iFirstPanel);
			}
		}
		catch(Exception error)
		{
			// Reached when anything above throws. Only a missing file is handled: it is created
			// and a new manager writes the current panels into it; an existing file that failed is
			// left as it is.
			if (!klokkenFile.isFile()) // create the file and let a new KlokPanelManager save into it
			{
				try
				{
					klokkenFile.createNewFile();
					KlokPanelManager kpm = new KlokPanelManager();
					kpm.save();
					kpm = null;
				}
				catch(Exception fileCreateError)
				{
					System.err.println("Unable to make klokken.xml");
				}
			}
		}
		document = null; // one way or the other, release the document.
	}
	
	/**
	 * TYPE_DATASCHERM takes every panel; any other type takes only panels of that type. The
	 * version attribute is VERSION, which convert reads back on the next load. A panel whose toXML
	 * throws is logged and left out while the rest are still written. Example: two tablet panels
	 * and one data-screen panel give three panel elements for TYPE_DATASCHERM and two for
	 * TYPE_TABLET.
	 */
	public String toXml(DataschermType dstype) {
		String xml = "";
		xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		xml += "<klokpanelmanager version=\"" + VERSION + "\">\n";
		if (panels != null && panels.size() > 0) {
			for (int i = 0; i < panels.size(); i++) { // loop all the panels
				LayerKlokkenPaneel lkp = panels.get(i);
				if(dstype == DataschermType.TYPE_DATASCHERM || lkp.getPanelType() == dstype){
					try
					{
						xml += lkp.toXML(dstype);
					} catch (Exception err)
					{
						System.err.println("TOXML error. " + err.getMessage());
						err.printStackTrace();
					}
				}
			}
		}
		xml += "</klokpanelmanager>\n";
		return xml;
	}
	
	/**
	 * Same wrapper as toXml, holding every panel whose getPanelID matches, serialized with the
	 * no-argument toXML.
	 */
	public String toXmlSinglePanel(int panelID) {
		String xml = "";
		xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		xml += "<klokpanelmanager version=\"" + VERSION + "\">\n";
		if (panels != null && panels.size() > 0) {
			for (int i = 0; i < panels.size(); i++) { // loop all the panels
				LayerKlokkenPaneel lkp = panels.get(i);
				if(lkp.getPanelID() == panelID){
					try
					{
						xml += lkp.toXML();
					} catch (Exception err)
					{
						System.err.println("TOXML error. " + err.getMessage());
						err.printStackTrace();
					}
				}
			}
		}
		xml += "</klokpanelmanager>\n";
		return xml;
	}
	
	/**
	 * Mirrors the main window: every panel is iconified or restored along with it.
	 */
	public void appIconified(){
		for (LayerKlokkenPaneel lkp : panels) {
			lkp.iconify();
		}    	
	}
	
	public void appDeIconified(){
		for (LayerKlokkenPaneel lkp : panels) {
			lkp.deiconify();
		}
	}
	
	/**
	 * Relay for the events of panels that carry this manager as listener: each event is re-fired
	 * unchanged from this component. As with any firePropertyChange, equal non-null old and new
	 * values are not passed on.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	}
	
	
	/**
	 * Tablet panels need a profile, which the tablet dialog returns as the last list element;
	 * other types get titles only.
	 */
	public void addKlokkenPaneel(DataschermType type){
		if(type.equals(DataschermType.TYPE_TABLET)){
			ArrayList<String> al = DlgOptionPane.showAddTabletDatascreenDialog();
			addDataschermTablet(null, al);
		}else{
			ArrayList<String> al = DlgOptionPane.showAddDatascreenDialog();
			addDatascherm(null, al, type);
		}
	}
	
	
	/**
	 * These preset methods differ only in their dialog keys; each passes
	 * KLOKKEN_NAVIGATIE_PANEL_FILE, so addDataschermTablet reads the panels from that file through
	 * fromXML once the dialog returns titles.
	 */
	public void addNavigatiePaneel(ResourceBundle labels, DataschermType type) {		
	    ArrayList<String> al = DlgOptionPane.showAddDatascreenDialog("dataschermNieuwNavigatie", "dataschermNieuwNavDefault");
		addDatascherm(ServiceImpl.KLOKKEN_NAVIGATIE_PANEL_FILE, al, type);
	}
	
	public void addMotorPaneel(ResourceBundle labels, DataschermType type) {		
	    ArrayList<String> al = DlgOptionPane.showAddDatascreenDialog("dataschermNieuwMotor", "dataschermNieuwMotDefault");
		addDatascherm(ServiceImpl.KLOKKEN_NAVIGATIE_PANEL_FILE, al, type);
	}
	
	public void addNavButtonsPaneel(ResourceBundle labels, DataschermType type) {		
	    ArrayList<String> al = DlgOptionPane.showAddDatascreenDialog("dataschermNieuwNavButtons", "dataschermNieuwNavButtonsDefault");
		addDatascherm(ServiceImpl.KLOKKEN_NAVIGATIE_PANEL_FILE, al, type);
	}
	
	public void addElektrischVarenPaneel(ResourceBundle labels, DataschermType type) {		
	    ArrayList<String> al = DlgOptionPane.showAddDatascreenDialog("dataschermNieuwElektrischVaren", "dataschermNieuwElektrischVarenDefault");
		addDatascherm(ServiceImpl.KLOKKEN_NAVIGATIE_PANEL_FILE, al, type);
	}
	
	public void addJettenPaneel(ResourceBundle labels, DataschermType type) {		
	    ArrayList<String> al = DlgOptionPane.showAddDatascreenDialog("dataschermNieuwJetten", "dataschermNieuwJettenDefault");
		addDatascherm(ServiceImpl.KLOKKEN_NAVIGATIE_PANEL_FILE, al, type);
	}
	
	public void addJetten2P1Paneel(ResourceBundle labels, DataschermType type) {		
	    ArrayList<String> al = DlgOptionPane.showAddDatascreenDialog("dataschermNieuwJetten2P1", "dataschermNieuwJetten2P1Default");
		addDatascherm(ServiceImpl.KLOKKEN_NAVIGATIE_PANEL_FILE, al, type);
	}
	
	public void addJetten2P2Paneel(ResourceBundle labels, DataschermType type) {		
	    ArrayList<String> al = DlgOptionPane.showAddDatascreenDialog("dataschermNieuwJetten2P2", "dataschermNieuwJetten2P2Default");
		addDatascherm(ServiceImpl.KLOKKEN_NAVIGATIE_PANEL_FILE, al, type);
	}

	private void addDatascherm(File file, ArrayList<String> titles, DataschermType panelType) {
		getInstance().addDatascherm(file, titles, panelType, false);
	}
	
	private void addDatascherm(File file, ArrayList<String> titles, DataschermType panelType, boolean activate) {
		addDataschermTablet(file, titles, panelType, "", activate);
	}
	
	/**
	 * The dialog's list holds the titles followed by the profile name; removing the last element
	 * leaves just the titles. An empty list adds nothing.
	 */
	private void addDataschermTablet(File file, ArrayList<String> al) {
		if (!al.isEmpty()) {
			String profileName = al.remove(al.size() - 1);
			addDataschermTablet(file, al, DataschermType.TYPE_TABLET, profileName, true);
		}
	}

	/**
	 * A new panel takes the design ratio of the first existing panel of the same profile
	 * (case-insensitive), else 1. Null or empty titles do nothing. Without a file the panel gets
	 * the lowest free id and order and is registered; with a file the panels are read from that
	 * file instead and this new panel is not registered.
	 */
	private void addDataschermTablet(File file, ArrayList<String> titles, DataschermType panelType, String profileName, boolean activate) {
		
		if (titles != null && !titles.isEmpty()) {
			LayerKlokkenPaneel lkp = new LayerKlokkenPaneel();
			
			double designRatio = 1;
			
			for(int i=0; i<panels.size(); i++){
				if(panels.get(i).getProfileName().equalsIgnoreCase(profileName)){
					designRatio = panels.get(i).designRatio;
					break;
				}
			}
			
			lkp.designRatio = designRatio;
			lkp.panelKlokken.setDesignRatio(designRatio);
			
			// With a profile the panel is sized to ratio times the profile resolution and cannot
			// be resized; for example ratio 0.5 and 1280 by 800 give 640 by 400. Non-tablet panels
			// pass an empty name and skip this.
			if(!profileName.isEmpty()){
				Dimension size = DataschermenAndServerFunctions.getProfileResolution(profileName);
				lkp.setPanelSize((int)(designRatio * size.getWidth()), (int)(designRatio * size.getHeight()));
				lkp.setProfileName(profileName);
				lkp.setResizable(false);
			}
			
			lkp.setTitles(titles);
			lkp.setPanelType(panelType);
			lkp.setTabletActive(activate);
	
			if (file == null) {
				lkp.setID(getInstance().checkAndGetId(1));
				lkp.setOrder(getInstance().checkAndGetOrder(1));
				lkp.setVisible(true);
				getInstance().addKlokkenPaneel(lkp);
			} else {
				getInstance().fromXML(file);
			}
			if(lkp != null){
				lkp.UpdateForShowDataScreen();
			}
	
			DataschermenController.getInstance().update();
			_instance.queuedSave();
		}
	}
	
	/**
	 * Shutdown path: saves at once so no queued change is lost, ends the startup wait loop, then
	 * lets each panel close.
	 */
	public synchronized void DoWhenClosing() {
		_instance.save();
		
		appRunningWaitingForDatascreenLoad = false;
		for(LayerKlokkenPaneel lkp:panels){
			lkp.doWhenClosing();
		}
	}
	
	/**
	 * Answers a data-server request. partialReqArray[0] is the unit type, [1] the numeric id and,
	 * for background objects, [2] the vessel id; a non-numeric id throws NumberFormatException.
	 * Each panel contributes its own HTML for that id. Example: a request of data and 12 yields a
	 * div with class and id data12 around the values of every panel.
	 */
	public String getDataserverKlokValues(String[] partialReqArray){
		String unittype = partialReqArray[0];
		int id = Integer.parseInt(partialReqArray[1]);
		// Iterates a shallow copy, so panels added or removed during the request do not disturb
		// the loop.
		@SuppressWarnings("unchecked")
		ArrayList<LayerKlokkenPaneel> clone = (ArrayList<LayerKlokkenPaneel>)panels.clone();
		
		String result = "";
		if(unittype.equalsIgnoreCase("alarmen")){
			result = "<div class=\"alarmdata\" id=\"alarmdata\">\n";
			result += AlarmManager.getInstance().getAlarmHTML();
			result += "</div>\n";
		}
		else if(unittype.equalsIgnoreCase("backgroundobjecttype")){
			result = "<div class=\"bgdata" + id + "\" id=\"bgdata" + id +  "\">\n";
			for(LayerKlokkenPaneel lkp:clone){
				int vesselid = Integer.parseInt(partialReqArray[2]);
				result += lkp.getDataserverBackgroundObjectValues(id, vesselid);
			}
			result += "</div>\n";
		}
		else{
			result = "<div class=\"data" + id + "\" id=\"data" + id +  "\">\n";
			for(LayerKlokkenPaneel lkp:clone){
				result += lkp.getDataserverKlokValues(id);
			}
			result += "</div>\n";
		}
		
		clone.clear();
		clone = null;
		
		return result;
	}
	
	/**
	 * Passes the action to every panel of a snapshot copy and wraps their replies in one div whose
	 * id is data_ plus the klok id.
	 */
	public synchronized String setDataserverKlokAction(String unittype, int id, String actionName, String actionValue){
		@SuppressWarnings("unchecked")
		ArrayList<LayerKlokkenPaneel> clone = (ArrayList<LayerKlokkenPaneel>)panels.clone();
		
		String result = "<div id=\"data_" + id + "\">";
		for(LayerKlokkenPaneel lkp:clone){
			result += lkp.setDataserverKlokAction(id, actionName, actionValue);
		}
		result += "</div>";
		
		return result;
	}

	/**
	 * Combines the view offsets of all showing panels: start at the center 0.5, add each panel's
	 * deviation from 0.5, clamp to 0..1. Example: showing panels at x 0.7 and 0.6 give 0.5 + 0.2 +
	 * 0.1 = 0.8; a third at 0.9 would push it to 1.2, clamped to 1. With no panel showing the
	 * result is 0.5, 0.5.
	 */
	public double[] getCenterOffset() {
		double[] centerOffsetFinal = new double[2];
		centerOffsetFinal[0] = 0.5d;
		centerOffsetFinal[1] = 0.5d;
		@SuppressWarnings("unchecked")
		ArrayList<LayerKlokkenPaneel> clone = (ArrayList<LayerKlokkenPaneel>)panels.clone();
		
		for(LayerKlokkenPaneel lkp:clone){
			if(lkp != null && lkp.isShowing()){
				centerOffsetFinal[0] += (lkp.getCenterOffsetX() - 0.5d);
				centerOffsetFinal[1] += (lkp.getCenterOffsetY() - 0.5d);
			}
		}
		
		centerOffsetFinal[0] = Math.max(0d, Math.min(1d, centerOffsetFinal[0]));
		centerOffsetFinal[1] = Math.max(0d, Math.min(1d, centerOffsetFinal[1]));
		
		return centerOffsetFinal;		
	}
	
	/**
	 * Gives the klok a new id when it holds -1 or its id occurs more than once among all panels'
	 * current ids; the new id is the smallest positive value not in that list. Example: ids 1, 2,
	 * 2 and 4 with the klok holding 2 give it 3.
	 */
	public synchronized void checkAndSetUniqueKlokId(KlokDataType kdt){
		
		ArrayList<Integer> vi = buildIdArray();
		
		int uniqueId = 0;
		if(kdt.getID() == -1 || Collections.frequency(vi, kdt.getID()) > 1){
			do{
			uniqueId++;
			}while(Collections.frequency(vi, uniqueId) != 0);
			kdt.setID(uniqueId);
		}
	}

	/**
	 * Walks panels and klokken from last to first, so of two klokken sharing an id the later one
	 * is renumbered; the id list is rebuilt from the panels after each change, so the earlier one
	 * then counts once and keeps its id. uniqueId is not reset between klokken. Example: ids 1, 5
	 * and 5 in use: the later 5 becomes 2 and the earlier stays 5.
	 */
	public synchronized void checkAndSetUniqueKlokIds(){
		
		ArrayList<Integer> vi = buildIdArray();
		
		int uniqueId = 0;
		for(int i=panels.size()-1; i>=0; i--){
			for(int j=panels.get(i).getKlokken().size()-1; j>=0; j--){
				KlokDataType kdt = panels.get(i).getKlokken().get(j).getKlokDataType();
				
				if(kdt.getID() == -1 || Collections.frequency(vi, kdt.getID()) > 1){
					do{
						uniqueId++;
					}while(Collections.frequency(vi, uniqueId) != 0);
					kdt.setID(uniqueId);
					
					vi.clear();
					vi = null;
					vi = buildIdArray();
				}
			}
		}
	}
	
	/**
	 * Flat list of the ids reported by every panel, duplicates kept so callers can count them.
	 */
	private ArrayList<Integer> buildIdArray(){
		ArrayList<Integer> vi = new ArrayList<>();
		for(int i=0; i<panels.size(); i++){
			for(int j=0; j<panels.get(i).getCurrentIds().size(); j++){
				vi.add(panels.get(i).getCurrentIds().get(j));
			}
		}
		return vi;
	}
	
	
	
	
	/**
	 * Finds the file whose name before the first dot is search followed by the highest integer;
	 * names whose remainder is not a number are skipped, so klokken_settings.xml never counts.
	 * Example: klokken_000003.xml and klokken_000007.xml give the second. As a side effect, any
	 * file in the folder, numbered or not, modified more than DELETEBACKUPTIME before the chosen
	 * one is deleted. Returns null when nothing matches.
	 */
	private static File findLatestBackup(String search) {
    	File fFound = null;
    	int iFound = -1;
		for(File f : ServiceImpl.KLOKKEN_DIR_BACKUP.listFiles()) {
			String[] sa = f.getName().split("\\.");
			if(sa.length > 0 && sa[0].startsWith(search)){
    			String s = sa[0].substring(search.length());
    			
    			try{
	    			int i = Integer.parseInt(s);
	    			if(i > iFound){
	    				iFound = i;
	    				fFound = f;
	    			}
    			}
    			catch(NumberFormatException e){
    			}
			}
		}
		
		if(fFound!=null){
			//Remove the older ones
			long lFound = fFound.lastModified();
			for(File f : ServiceImpl.KLOKKEN_DIR_BACKUP.listFiles()) {
				long lCurrent = f.lastModified();
				if(lCurrent < lFound - DELETEBACKUPTIME){ //Older than DELETEBACKUPTIME before the latest backup, then delete it.
					f.delete();
				}
			}
		}
		return fFound;
	}
	
	/**
	 * Keeps at most one numbered backup per calendar day: with no backup the first is number 1; if
	 * the newest was last modified today it is overwritten; otherwise the next number is used,
	 * formatted to six digits by YCFormatter. Example: a newest backup numbered 4 and modified
	 * yesterday leads to a copy numbered 5. If the number cannot be parsed, the newest file is
	 * overwritten.
	 */
	public void backup() {
    	File fFound;
    	
		String search = "klokken_";
		fFound = findLatestBackup(search);
    	
    	if(fFound == null){
    		fFound = new File(ServiceImpl.BACKUP_FOLDER + "klokken" + "_" + YCFormatter.getInstance().formatDigits(1.0, 6) + xmlFileExtension);
    	}
    	else{
    		//Create a new datestring of today
    		Date now = new Date();
    		//Create a new datestring of the lastModified
    		Date lastModified = new Date(fFound.lastModified());
    		// Dates are compared as dd/MM/yyyy strings, so the test is by calendar day, not by a
    		// 24-hour span.
    		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
    		String formattedModifiedString = formatter.format(lastModified);
    		String formattedNowString = formatter.format(now);
    		
    		//Compare new datestring and old one. If they are the same then just override old one, otherwise make a new File
    		if(!formattedModifiedString.equalsIgnoreCase(formattedNowString)){
    			String s = fFound.getName().split("\\.")[0].substring(search.length());
	    			
    			try{
	    			int i = Integer.parseInt(s);
	    			fFound = new File(ServiceImpl.BACKUP_FOLDER + "klokken" + "_" + YCFormatter.getInstance().formatDigits(i+1, 6) + "" + xmlFileExtension);
    			}
    			catch(NumberFormatException e){
    			}
    		}
    	}
		
		FileFunctions.copy(ServiceImpl.KLOKKEN_FILE, fFound, true);
	}
	
	
	
	
	
	/**
	 * Response ADD appends the panels from the chosen file to the existing ones. Response OVERWRITE
	 * replaces the panels, and for a zip also the settings files, skin colors, profiles, skin and
	 * font contained in it. Any other response does nothing. TEMP_DIR is removed after use.
	 */
	public void importeerDataschermen(ResourceBundle labels){
		try {
			JFileChooser fc = new JFileChooser(NavigatieSettings.getInstance().getLastUsedFolder());
			KlokkenFileFilter klokkenFileFilter = new KlokkenFileFilter(zipFileFilter);
			fc.addChoosableFileFilter(klokkenFileFilter);
			fc.setFileFilter(klokkenFileFilter);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

			fc.setVisible(true);
			int result = fc.showOpenDialog(this.getParent());
			switch (result) {
			case JFileChooser.APPROVE_OPTION:
				File file = fc.getSelectedFile();
				
				if(!file.exists()){
					System.err.println("importeerDataschermen file does not exist!");
					return;
				}
				
				NavigatieSettings.getInstance().setLastUsedFolder(file.getParent());
				
			    int response = DlgOptionPane.showConfirmDialog(labels.getString("dialogImportDatascreensText"), labels.getString("dialogImportDatascreensTitle"), DlgOptionPane.BUTTONS_ADD_OVERWRITE_CANCEL);	
				
				File tempKlokkenFile;
				switch(response){
				case DlgOptionPane.ADD: // add
					System.err.println("ADD");

					// A zip is unpacked into TEMP_DIR and only its klokken.xml is added; the
					// folder is removed afterwards.
					if(file.getName().toLowerCase().endsWith(zipFileExtension)){
						ServiceImpl.TEMP_DIR.mkdir();
						Utils.unzip(file, ServiceImpl.TEMP_DIR);
						tempKlokkenFile = new File(ServiceImpl.TEMP_DIR, "klokken.xml");
						ImportAndAddToDatascreens(tempKlokkenFile);
						FileFunctions.deleteRecursive(ServiceImpl.TEMP_DIR);
					}
					else{
						ImportAndAddToDatascreens(file);
					}

					return;
				case DlgOptionPane.OVERWRITE: // overwrite
					File f = null;
					System.err.println("OVERWRITE");
					
					// Old render icons are removed first; new ones are made once the imported
					// panels have been loaded.
					deleteRenderIcons();
					
					if(file.getName().toLowerCase().endsWith(zipFileExtension)){
						ServiceImpl.TEMP_DIR.mkdir();
						Utils.unzip(file, ServiceImpl.TEMP_DIR);
						
						tempKlokkenFile = new File(ServiceImpl.TEMP_DIR, "klokken.xml");

						// Nothing is replaced unless the archive contains a klokken.xml.
						if(tempKlokkenFile.exists()){
							// Panels are cleared without saving, because klokken.xml is
							// overwritten and reloaded right after; backup then records the
							// imported file.
							removeAllPanels(false);
							FileFunctions.copy(tempKlokkenFile, ServiceImpl.KLOKKEN_FILE, true);
							load(ServiceImpl.KLOKKEN_FILE); //load klokken
							backup();
							
							createRenderIcons();
							
							
							//Also import and overwrite klokken_settings, alarmen and logging xml
							f = new File(ServiceImpl.TEMP_DIR, "klokken_settings.xml");
							// Advanced settings and alarms are reloaded from the archive when
							// present and cleaned up when absent; the plain settings files below
							// are overwritten only when present, so absent ones keep their current
							// content.
							if(f.exists()){
								FileFunctions.copy(f, AdvancedSettingsManager.KLOKKEN_SETTINGS_FILE, true);
								AdvancedSettingsManager.getInstance().reload();
							}
							else{
								AdvancedSettingsManager.getInstance().cleanup();
							}
							
							
							//Also import and overwrite alarmen and logging xml
							f = new File(ServiceImpl.TEMP_DIR, "alarmen.xml");
							if(f.exists()){
								FileFunctions.copy(f, ALARMEN_SETTINGS_FILE, true);
								AlarmManager.getInstance().reload();
							}
							else{
								AlarmManager.getInstance().cleanup();
							}
							f = new File(ServiceImpl.TEMP_DIR, "logging.xml");
							if(f.exists()){
								FileFunctions.copy(f, LOGGING_SETTINGS_FILE, true);
							}
							f = new File(ServiceImpl.TEMP_DIR, "settings_display.xml");
							if(f.exists()){
								FileFunctions.copy(f, DISPLAY_SETTINGS_FILE, true);
							}
							f = new File(ServiceImpl.TEMP_DIR, "settings_display_defaults.xml");
							if(f.exists()){
								FileFunctions.copy(f, DISPLAY_SETTINGS_FILE_BACKUP, true);
							}
							f = new File(ServiceImpl.TEMP_DIR, "settings_energy.xml");
							if(f.exists()){
								FileFunctions.copy(f, ENERGY_SETTINGS_FILE, true);
							}
							f = new File(ServiceImpl.TEMP_DIR, "settings_generator.xml");
							if(f.exists()){
								FileFunctions.copy(f, GENERATOR_SETTINGS_FILE, true);
							}
							f = new File(ServiceImpl.TEMP_DIR, "settings_mastervolt.xml");
							if(f.exists()){
								FileFunctions.copy(f, MASTERVOLT_SETTINGS_FILE, true);
							}
							f = new File(ServiceImpl.TEMP_DIR, "settings_units_2.xml");
							if(f.exists()){
								FileFunctions.copy(f, UNIT_SETTINGS_FILE, true);
							}
							f = new File(ServiceImpl.TEMP_DIR, "users.xml");
							if(f.exists()){
								FileFunctions.copy(f, USERS_XML_FILE, true);
							}
							
							f = new File(ServiceImpl.TEMP_DIR, "skincolors.zip");
							if(f.exists()){
								Utils.deleteRecursive(SKIN_COLOR_FOLDER);
								SKIN_COLOR_FOLDER.mkdir();
								Utils.unzip(f, SKIN_COLOR_FOLDER);
								
								SkinManager.resetInstance();
							}
							
							f = new File(ServiceImpl.TEMP_DIR, "profiles.zip");
							if(f.exists()){
								PROFILES_FOLDER.mkdirs();
								Utils.deleteRecursive(PROFILES_FOLDER);
								PROFILES_FOLDER.mkdir();
								Utils.unzip(f, PROFILES_FOLDER);
								
								if(SettingsScreen.getInstance() != null){
									SettingsScreen.getInstance().updateSettingsPanelDataServer();
								}
							}
							
							f = new File(ServiceImpl.TEMP_DIR, "project.properties");
							if(f.exists()){
								// The four keys are those createPropertyFile writes. The skin is
								// activated before the controller and KlokkenBuffer take its draw
								// functions; buffers are then reset, the settings saved and every
								// visible panel updated.
								Properties props = loadPropertyFile(f);
								
								
								String skinName = props.getProperty("skinname");
								String skinColors = props.getProperty("skincolors");
								String fontFamily = props.getProperty("fontfamily");
								String fontStyle = props.getProperty("fontstyle");
								
								//Apply skin, colors and font of the imported project
								SkinManager.getInstance().setActiveSkin(skinName);
								SkinManager.getInstance().setActiveSkinColors(skinColors);
								
								
								DataschermenController.getInstance().setFontFamily(fontFamily, fontStyle);
								NavigatieSettings.getInstance().setFontFamily(fontFamily);
								NavigatieSettings.getInstance().setFontStyle(fontStyle);
								
								DataschermenController.getInstance().setSkin(SkinManager.getInstance().getActiveSkin());
								
								KlokkenBuffer.getInstance().setSkinDrawFunctions(SkinManager.getInstance().getActiveSkinDrawFunctions());
								KlokkenBuffer.getInstance().resetBuffers();
								NavigatieSettings.getInstance().save();
								
								if(SettingsScreen.getInstance() != null){
									SettingsScreen.getInstance().updateSettingsPanelDataScreen();
								}
								
								RepaintGUIChanged();	
								
							}
						}
						else{
							System.err.println("No datascreen file found!");
						}
						
						FileFunctions.deleteRecursive(ServiceImpl.TEMP_DIR);
					}
					else{
						removeAllPanels(false);
						
						// A .dat file goes to the legacy path, where readXMLFile decrypts it by
						// its extension; anything else replaces KLOKKEN_FILE. Advanced settings
						// are cleaned up in both cases.
						if(file.getName().toLowerCase().endsWith(datFileExtension)){
							FileFunctions.copy(file, ServiceImpl.KLOKKEN_FILE_OLD, true);
							
							//Oldstyle
							load(ServiceImpl.KLOKKEN_FILE_OLD);
						}
						else{
							FileFunctions.copy(file, ServiceImpl.KLOKKEN_FILE, true);
							
							//Newstyle
							load(ServiceImpl.KLOKKEN_FILE);
						}
						
						backup();
						
						AdvancedSettingsManager.getInstance().cleanup();
					}
					
					return;
				default:
					return;					
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Exports the whole setup as one zip: .zip is appended to the chosen name if missing, an
	 * existing file needs confirmation, and a pending save is flushed so the packed klokken.xml
	 * matches memory.
	 */
	public void exporteerDataschermen(ResourceBundle labels){
		JFileChooser fc = new JFileChooser(NavigatieSettings.getInstance().getLastUsedFolder());
		KlokkenFileFilter klokkenFileFilter = new KlokkenFileFilter(zipFileFilter);
		fc.addChoosableFileFilter(klokkenFileFilter);
		fc.setFileFilter(klokkenFileFilter);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		int result = fc.showSaveDialog(this.getParent());
				
		switch (result) {
		case JFileChooser.APPROVE_OPTION:
			File file = fc.getSelectedFile();
			
			NavigatieSettings.getInstance().setLastUsedFolder(file.getParent());
			
			if(!file.getName().toLowerCase().endsWith(zipFileExtension)){
				file = new File(file.getAbsolutePath() + zipFileExtension);
			}
			
			//Check if it already exists;
			if(file.exists()){
			    int response = DlgOptionPane.showConfirmDialog(labels.getString("OverwriteGPXExportConfirmMsg"), labels.getString("OverwriteGPXExportConfirmTitle"), DlgOptionPane.BUTTONS_OK_CANCEL);
				
				// CANCEL is the answer that keeps the existing file.
				if(response == DlgOptionPane.CANCEL){
					return;
				}
			}
			
			KlokPanelManager.getInstance().saveNowIfQueued();

			try {
				
				// The project properties and the two folder zips are made first because they are
				// entries of the final archive; the temporary folder holding them is removed
				// afterwards.
				if(file.getName().toLowerCase().endsWith(zipFileExtension)){ //export as zip
					createPropertyFile();
					
					NAVIGATION_TEMP_FOLDER.mkdir();
					PROFILES_FOLDER.mkdirs();
					Utils.zipDir(SKIN_COLOR_FOLDER, SKIN_COLOR_ZIP_FILE);
					Utils.zipDir(PROFILES_FOLDER, PROFILES_ZIP_FILE);
					
					Utils.zipFiles(new File[]{PROJECT_PROPERTIES_FILE, SKIN_COLOR_ZIP_FILE, PROFILES_ZIP_FILE, SETTINGS_FILE, MASTERVOLT_SETTINGS_FILE, GENERATOR_SETTINGS_FILE, AdvancedSettingsManager.KLOKKEN_SETTINGS_FILE, ALARMEN_SETTINGS_FILE, LOGGING_SETTINGS_FILE, ENERGY_SETTINGS_FILE, USERS_XML_FILE, UNIT_SETTINGS_FILE, DISPLAY_SETTINGS_FILE, DISPLAY_SETTINGS_FILE_BACKUP, ServiceImpl.KLOKKEN_FILE}, file);
					
					Utils.deleteRecursive(NAVIGATION_TEMP_FOLDER); //clean up
				
				}
				else{
					FileFunctions.copy(ServiceImpl.KLOKKEN_FILE, file, true);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Single-panel counterpart of exporteerDataschermen; no save is flushed because the panel's
	 * XML is built from memory.
	 */
	public void exporteerDatascherm(ResourceBundle labels, int panelID){
		JFileChooser fc = new JFileChooser(NavigatieSettings.getInstance().getLastUsedFolder());
		KlokkenFileFilter klokkenFileFilter = new KlokkenFileFilter(zipFileFilter);
		fc.addChoosableFileFilter(klokkenFileFilter);
		fc.setFileFilter(klokkenFileFilter);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		int result = fc.showSaveDialog(this.getParent());
				
		switch (result) {
		case JFileChooser.APPROVE_OPTION:
			File file = fc.getSelectedFile();
			
			NavigatieSettings.getInstance().setLastUsedFolder(file.getParent());
			
			if(!file.getName().toLowerCase().endsWith(zipFileExtension)){
				file = new File(file.getAbsolutePath() + zipFileExtension);
			}
			
			//Check if it already exists;
			if(file.exists()){
			    int response = DlgOptionPane.showConfirmDialog(labels.getString("OverwriteGPXExportConfirmMsg"), labels.getString("OverwriteGPXExportConfirmTitle"), DlgOptionPane.BUTTONS_OK_CANCEL);
				
				if(response == DlgOptionPane.CANCEL){
					return;
				}
			}
			
			saveSinglePanel(panelID, file);
		}
	}
	
	/**
	 * When design mode becomes unavailable, handleDesignModeEvent(null) is called on panels in
	 * edit mode only, which takes them out of it; the popup entry is enabled or disabled to match
	 * in both cases.
	 */
	public void setDesignModeAvailable(boolean available){
		for (LayerKlokkenPaneel lkp : panels) {
			
			if(!available){
				if(lkp.isEditAble()){
					lkp.handleDesignModeEvent(null); //Turn off Edit Mode
				}
			}
			
			lkp.setPopupMenuDesignModeEnabled(available);
		}
	}
	
	/**
	 * Panel ids and orders from the file are taken as they are; only klok ids are made unique.
	 * convert() then runs on the imported panels, against the version of the imported document.
	 */
	private void ImportAndAddToDatascreens(File klokkenFile) {
		System.err.println("TODO: raise buttongroups and page references on datascreen buttons before adding datascreens");
		// Index where the imported panels start, passed to convert so only they are converted.
		int iFirstPanel = panels.size();
		
		try
		{   
			
			if(readXMLFile(klokkenFile)){
				NodeList nl = document.getElementsByTagName("layerklokkenpaneel");
				for(int i = 0; i < nl.getLength(); i++){
					boolean alwaysOnTop = Boolean.parseBoolean(nl.item(i).getAttributes().getNamedItem("preload").getNodeValue());
					LayerKlokkenPaneel lkp = null;
					if(alwaysOnTop){
						lkp = new LayerKlokkenPaneel(new JFrame());
					}
					else{
						lkp = new LayerKlokkenPaneel(DataFactory.getInstance().getParentFrame());
					}
					lkp.fromXML(nl.item(i));
					lkp.addPropertyChangeListener(_instance);
					panels.add(lkp);
				}
			}
		}
		catch(Exception error)
		{
			error.printStackTrace();
		}
		
		// check and set unique id's, so all imported klokken get unique ID's
		// because we don't want any doubles in ID*
		_instance.checkAndSetUniqueKlokIds();
		
		// convert reads the version from the document parsed above, so it must run before document
		// is cleared at the end.
		convert(iFirstPanel);

		_instance.queuedSave(); // save klokken.xml
		_instance.backup();
		KlokkenBuffer.getInstance().resetBuffers();
		DataschermenController.getInstance().update();
		document = null;
	}
	
	public void doCopyAction() {
		copy2ClipBoard(false, false);
				
	}

	public void doCutAction() {
		copy2ClipBoard(true, false);
	}

	public void doUndoAction() {
		restore2Panel();
	}

	
	
	/**
	 * Start-screen key as profile:datascherm:id for the first panel marked as start screen; for
	 * example a panel with id 3 in profile bridge gives bridge:datascherm:3. Without one the
	 * answer is menu.
	 */
	public String getStartscreenText() {
		String s = "menu";
		for(int i=0; i<panels.size(); i++) {
			if(panels.get(i).isStartscreen()) {
				return panels.get(i).profileName + ":datascherm:" +  panels.get(i).getId();
			}
		}
		return s;
	}

	/**
	 * Acts only on the first focused panel; if that panel is not in edit mode nothing happens. Cut
	 * and delete need the user to accept a warning before the panel moves its selection into the
	 * shared clipboard lists.
	 */
	public void copy2ClipBoard(boolean alsoRemove, boolean doDelete) {
		for (int i = 0; i < panels.size(); i++) { // act on the focused panel only
			if (panels.get(i).isFocused()) {
				if (panels.get(i).isEditAble()) {
					panelOfInstrumentClipboard = panels.get(i);
					if (alsoRemove || doDelete) {
						boolean bWarningAccepted = panelOfInstrumentClipboard.showDeleteWarning(doDelete?"dialogMessageDeleteInstruments":"dialogMessageCutInstruments", doDelete?"dialogTitleDeleteInstruments":"dialogTitleCutInstruments");
						if(!bWarningAccepted){
							return;
						}
					}
					panels.get(i).copy2ClipBoard(instrumentClipboard, kaderClipboard, imageClipboard, alsoRemove, doDelete);
				}
				break;
			}
		}
	}

	/**
	 * Pastes into the first focused panel, provided it is in edit mode.
	 */
	public void doPasteAction() {
		for (int i = 0; i < panels.size(); i++) {
			if (panels.get(i).isFocused()) {
				if (panels.get(i).isEditAble()) {
					LayerKlokkenPaneel lkpTo = panels.get(i);
					lkpTo.pasteFromClipboard(instrumentClipboard, kaderClipboard, imageClipboard);
				}
				break;
			}
		}
	}
	
	/**
	 * Undo: puts the clipboard contents back into the panel they came from, queues a save and
	 * reloads that panel. The reloaded panel becomes the clipboard source, because reloadPanel
	 * disposes the old one.
	 */
	public void restore2Panel()	{
		if (panelOfInstrumentClipboard != null) {
			panelOfInstrumentClipboard.restoreClipboard(instrumentClipboard, kaderClipboard, imageClipboard);
			_instance.queuedSave(); // save klokken.xml

			panelOfInstrumentClipboard = reloadPanel(panelOfInstrumentClipboard);
		}
	}
	
	public void doDeleteAction() {
		copy2ClipBoard(true, true);
	}
	
	public void DoDeselectAction() {
		for (int i = 0; i < panels.size(); i++) {
			panels.get(i).deSelectAll();
		}			
	}

	/**
	 * Keeps one start screen per profile: setting it clears the flag on every other panel of the
	 * same profile (case-insensitive); clearing it touches only this panel.
	 */
	public void setStartScreen(LayerKlokkenPaneel panel, boolean state) {
		panel.setStartscreen(state);
		if(state){
			//Is new Startscreen, need to disable all other Startscreens of the same profile
			for(int i=0; i<panels.size(); i++) {
				if(panels.get(i) != panel){
					if (panels.get(i).getProfileName().equalsIgnoreCase(panel.getProfileName())) {
						panels.get(i).setStartscreen(false);
					}
				}
			}
		}
	}
	
	/**
	 * Parses into the shared document and returns whether that worked. A missing or empty file
	 * gives false without parsing, and a name ending in .dat is decrypted first. On failure
	 * document keeps whatever the last successful parse left, so callers must check the result
	 * before using it. The finally block closes both streams on every path, the early return on a
	 * parse error included.
	 */
	public static boolean readXMLFile(File klokkenFile) {
		boolean error = false;
		if(klokkenFile.exists() && klokkenFile.length() != 0){
			FileInputStream fis = null;
			InputStream is = null;
			
			boolean bEncrypted = klokkenFile.getName().toLowerCase().endsWith(datFileExtension);
			
			try
			{
				fis = new FileInputStream(klokkenFile);
				if(bEncrypted){
					is = Encryptor.decrypt(fis);
					document = builder.parse(is); // <--- HIER BEVINDT DE ECHTE PARSING ZICH!!!
				}
				else{
					document = builder.parse(fis); // <--- HIER BEVINDT DE ECHTE PARSING ZICH!!!
				}
			}
			catch(SAXParseException ex){
				System.err.println("SAXParseException in file: " + klokkenFile.getAbsolutePath());
				ex.printStackTrace();
				return false;
			}
			catch(Exception ex)
			{
				System.err.println("Exception in file: " + klokkenFile.getAbsolutePath());
				ex.printStackTrace();
				error = true;
				//the streams are closed first, then false is returned
			}
			finally
			{
				try
				{
					if (is != null)
						is.close();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
		
				try
				{
					if (fis != null)
						fis.close();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
				
				if(error){
					return false;
				}
			}
		}
		else{
			return false;
		}
		return document != null;
	} 
	
	
	/**
	 * Accepts text only when it is non-empty and contains the closing root tag; save and
	 * saveSinglePanel write nothing otherwise.
	 */
	public static boolean checkXMLString(String xmlString){
		if(xmlString != null && !xmlString.isEmpty() && xmlString.contains("</klokpanelmanager>")){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Runs on the panels built from the document, from index iFirstPanel on, so panels that were
	 * there before keep their settings; the document only supplies the version. Steps add up: a
	 * file at version 5 runs the steps for 6, 7, 8 and 9. If any step ran, save() writes the
	 * current VERSION and a backup is taken, so each step runs once per file.
	 */
	private static void convert(int iFirstPanel){
		// Nothing to convert without a parsed document.
		if(document == null){
			return;
		}
		
		Node root = document.getElementsByTagName("klokpanelmanager").item(0);
		// A missing or unreadable version attribute counts as 0, so every step runs.
		int iVersion = 0;
		try {
			iVersion = Integer.parseInt(root.getAttributes().getNamedItem("version").getNodeValue());
		} catch (Exception e) {
			// non existing is "0"
		}
		
		System.err.println("klokken.xml version = " + iVersion);
		
		boolean bConverted = false;
		
		if (iVersion < 1) { // change is from oldest version to version 1 :)
			System.err.println("VERSION < 1");
			// made adjustments for storing ID's from Datascreens on clicking them
			for (int i = iFirstPanel; i < panels.size(); i++) {
				for (int j = 0; j < panels.get(i).getKlokken().size(); j++) {
					KlokDataType dk = panels.get(i).getKlokken().get(j).getKlokDataType();
					String dsName = null;
					
					if(dk instanceof ToonDatascherm){
						dsName = ((ToonDatascherm)dk).getDataScreenName();
					}
					else if(dk instanceof IPCamera){
						dsName = ((IPCamera)dk).getDataScreenName();
					}
					
					if(dsName != null){
						int id = 0;
						// Reserved screen names map to fixed negative ids. They are matched with
						// startsWith, so a title such as Home deck also maps to -2. Any other name
						// takes the id of the panel with that title, the last match winning, or 0
						// when no panel has it.
						if(dsName.toUpperCase().startsWith("N/A")){
							id = -1;
						}
						else if(dsName.toUpperCase().startsWith("HOME")){
							id = -2;
						}
						else if(dsName.toUpperCase().startsWith("DIMMING")){
							id = -3;
						}
						else if(dsName.toUpperCase().startsWith("SIGNOUT")){
							id = -4;
						}
						else{
							for(int k=0; k<panels.size(); k++){
								if(panels.get(k).getTitle().equalsIgnoreCase(dsName)){
									id = panels.get(k).getId();
								}
							}
						}
					
						if(dk instanceof ToonDatascherm){
							((ToonDatascherm)dk).setDataScreenId(id);
						}
						else if(dk instanceof IPCamera){
							((IPCamera)dk).setDataScreenId(id);
						}
					}
					
					dk.postInit();
				}
			}	
			
			bConverted = true;
		}
		
		if (iVersion < 2) { // change is from version 1 to version 2
			System.err.println("VERSION < 2");
			// introduction of dimming options, max and min
			for (int i = iFirstPanel; i < panels.size(); i++) {
				for (int j = 0; j < panels.get(i).getKlokken().size(); j++) {
					KlokDataType dk = panels.get(i).getKlokken().get(j).getKlokDataType();
					if(dk instanceof DimSchakelaar || dk instanceof RGBWControl1){ // set minValue and maxvalue for backwards compatability
						dk.setMinValue(120.0);
						dk.setMaxValue(1000.0);
					}
					else if(dk instanceof RuitenwisserSchakelaar){
						// the number of positions is 2 plus the devices set from device 1 on
						int standen = 2;
						// Wiper positions are 2 plus each consecutive set device from 1 to 3,
						// stopping at the first -1: devices 1 and 2 set and 3 unset give 4, and
						// the most is 5.
						for(int k=1; k<4; k++){
							if(dk.getDevice(k) != -1){
								standen++;
							}
							else{
								break;
							}
						}
						((RuitenwisserSchakelaar)dk).standen = standen;// for backwards compatibility
					}					
					dk.postInit();
				}
			}	
			
			bConverted = true;
		}
		
		if (iVersion < 3) { // change is from version 2 to version 3
			System.err.println("VERSION < 3");
			
			// PropEPBdata and PropEBPdata sources become PropEBPdata with a custom unit
			for (int i = iFirstPanel; i < panels.size(); i++) {
				for (int j = 0; j < panels.get(i).getKlokken().size(); j++) {
					KlokDataType dk = panels.get(i).getKlokken().get(j).getKlokDataType();
					if(dk.getDataSource().equals("PropEPBdata") || dk.getDataSource().equals("PropEBPdata")){
						dk.setDataSource("getData", "PropEBPdata", "double");
						dk.setUnit("custom");
					}
					dk.postInit();
				}
			}	
			
			bConverted = true;
		}
		
		if (iVersion < 4) { // change is from version 3 to version 4
			System.err.println("VERSION < 4");
			
			// We add NeedleType, with a default of 0
			for (int i = iFirstPanel; i < panels.size(); i++) {
				for (int j = 0; j < panels.get(i).getKlokken().size(); j++) {
					KlokDataType dk = panels.get(i).getKlokken().get(j).getKlokDataType();
					if(dk instanceof Analoog){ // set needletype to 1 for analoog gauges
						dk.setNeedleType(1);
					}
					else{
						dk.setNeedleType(0);
					}		
					dk.postInit();
				}
			}
			
			bConverted = true;
		}
		
		if (iVersion < 5) { // change is from version 4 to version 5
			System.err.println("VERSION < 5");
			// switches and indicators: devices 1 to 7 are cleared
			for (int i = iFirstPanel; i < panels.size(); i++) {
				for (int j = 0; j < panels.get(i).getKlokken().size(); j++) {
					KlokDataType dk = panels.get(i).getKlokken().get(j).getKlokDataType();
					if(dk instanceof WipSchakelaar || dk instanceof DrukSchakelaar || dk instanceof Indicator || dk instanceof IndicatorNMEA2000){
						for(int dev=1; dev<8; dev++){
							dk.setDevice(dev, -1);
						}
					}
					
					dk.postInit();
				}
			}	
			
			bConverted = true;
		}
		
		if (iVersion < 6) { // change is from version 5 to version 6
			System.err.println("VERSION < 6");
			
			// change the own units to custom (0)
			for (int i = iFirstPanel; i < panels.size(); i++) {
				for (int j = 0; j < panels.get(i).getKlokken().size(); j++) {
					KlokDataType dk = panels.get(i).getKlokken().get(j).getKlokDataType();
					if(dk.getUnit().equals("custom")){
						dk.setSelectedUnitId(0);
					}
					
					dk.postInit();
				}
			}	
			
			bConverted = true;
		}
		
		if (iVersion < 7) { // change is from version 6 to version 7
			System.err.println("VERSION < 7");
			
			// rename the legacy icon prefix
			for (int i = iFirstPanel; i < panels.size(); i++) {
				for (int j = 0; j < panels.get(i).getKlokken().size(); j++) {
					KlokDataType dk = panels.get(i).getKlokken().get(j).getKlokDataType();
					
					// 13 is the length of the old prefix, so only the part after it is kept behind
					// the new prefix.
					if(dk.sIconUp.startsWith("Wajer77-Icon-")){
						dk.sIconUp = "yc-2021-dark-Icon-" + dk.sIconUp.substring(13);
					}
					if(dk.sIconDown.startsWith("Wajer77-Icon-")){
						dk.sIconDown = "yc-2021-dark-Icon-" + dk.sIconDown.substring(13);
					}
					if(dk.sIconUpActive.startsWith("Wajer77-Icon-")){
						dk.sIconUpActive = "yc-2021-dark-Icon-" + dk.sIconUpActive.substring(13);
					}
					if(dk.sIconDownActive.startsWith("Wajer77-Icon-")){
						dk.sIconDownActive = "yc-2021-dark-Icon-" + dk.sIconDownActive.substring(13);
					}
					
					dk.postInit();
				}
			}	
			
			bConverted = true;
		}
		
		if (iVersion < 8) { // change is from version 7 to version 8
			System.err.println("VERSION < 8");
			
			// PropEBPdata with identifier below 3 becomes a signed value
			for (int i = iFirstPanel; i < panels.size(); i++) {
				for (int j = 0; j < panels.get(i).getKlokken().size(); j++) {
					KlokDataType dk = panels.get(i).getKlokken().get(j).getKlokDataType();
					if(dk.getDataSource().equals("PropEBPdata") && dk.getIdentifier(0) < 3){ 
						dk.setSignedValue(true);
					}
					
					dk.postInit();
				}
			}	
			
			bConverted = true;
		}
		
		if (iVersion < 9) { // change is from version 8 to version 9
			System.err.println("VERSION < 9");
			
			// Make order
			for (int i = iFirstPanel; i < panels.size(); i++) {
				panels.get(i).ResetKaderAndImageOrder();
			}
			
			bConverted = true;
		}
		
		if(bConverted){
			_instance.save();
			_instance.backup();
		}
		
		
		// This pass covers every panel, old and new. The order fix sits inside the klok loop, so
		// it reaches only panels with at least one klok; those with order 0 take their id as
		// order.
		for (int i = 0; i < panels.size(); i++) {
			for (int j = 0; j < panels.get(i).getKlokken().size(); j++) {
				
				if(panels.get(i).getOrder() == 0){
					panels.get(i).setOrder(panels.get(i).getId());
				}
				
				KlokDataType dk = panels.get(i).getKlokken().get(j).getKlokDataType();
				
				// -999 marks a klok that is not a ToonDatascherm. The stored name is rebuilt from
				// the id, the reverse of the version-1 mapping, so renamed screens get their
				// current title; an id matching no panel gives an empty name.
				int dsId = -999;
				if(dk instanceof ToonDatascherm){
					dsId = ((ToonDatascherm) dk).getDataScreenId();
				}
				
				if(dsId != -999){
					String dsName = "";
					switch(dsId){
					case -4:
						dsName = "SIGNOUT";
						break;
					case -3:
						dsName = "DIMMING";
						break;
					case -2:
						dsName = "HOME";
						break;
					case -1:
						dsName = "N/A";
						break;
					default:
						for(int k=0; k<panels.size(); k++){
							if(panels.get(k).getId() == dsId){
								dsName = panels.get(k).getTitle();
							}
						}
						break;
					}
					
					if(dk instanceof ToonDatascherm){
						((ToonDatascherm) dk).setDataScreenName(dsName);
					}
				}
				
				dk.postInit(); // call again the postinit, also for deeper converting procedures
			}
		}
	}
	
	/**
	 * Lowest free background-object id, probing upward from max(1, id) like checkAndGetId, but
	 * over the images of type TYPE_YML in every panel; other image types do not block an id.
	 */
	public int checkAndGetBGOBJID(int id) {
		id = Math.max(1, id);
		boolean found = false;
		boolean exists;
		while(!found){
			exists = false;
			for(int j=0; j<panels.size(); j++){
				LayerKlokkenPaneel lkp = panels.get(j);
				for(int i=0; i<lkp.getPanelKlokken().getImages().size(); i++){
					if(lkp.getPanelKlokken().getImages().get(i).getType() == BgImgController.TYPE_YML){ // background objects only
						if(lkp.getPanelKlokken().getImages().get(i).getId() == id){
							exists = true;
							break;
						}
					}
				}
				if(exists){
					break;
				}
			}

			if(exists){
				id++;
			}
			else{
				found = true;
			}
		}
		
		return id;
	}

	
	private void deleteRenderIcons() {
		//Remove all obsolete icons;
		DataschermIcon.DeleteRenderIcons();
	}
	
	/**
	 * Makes the render icon for every panel; an overwrite import calls it after deleteRenderIcons
	 * has removed the old ones and the new panels are loaded.
	 */
	private void createRenderIcons() {
		//Create new icons

		for(LayerKlokkenPaneel lkp:panels){
			JLabel render = null;
			
			//Main instrument panel
			DataschermIcon.SetIcon(lkp, render, true);
		}
	}
	
	/**
	 * Stores the active skin, skin colors and font under the keys skinname, skincolors, fontfamily
	 * and fontstyle. If any of them is null, Properties rejects it with an exception that is
	 * printed, and the file is not rewritten.
	 */
	public void createPropertyFile(){
		FileOutputStream fos = null;
		try
		{
			String skinName = SkinManager.getInstance().getActiveSkinName();
			String skinColors = SkinManager.getInstance().getActiveSkinColorsName();
			String fontFamily = NavigatieSettings.getInstance().getFontFamily();
			String fontStyle = NavigatieSettings.getInstance().getFontStyle();
			
			SortedProperties prop = new SortedProperties();
			prop.setProperty("skinname", skinName);
			prop.setProperty("skincolors", skinColors);
			prop.setProperty("fontfamily", fontFamily);
			prop.setProperty("fontstyle", fontStyle);
			fos = new FileOutputStream(PROJECT_PROPERTIES_FILE);
			prop.store(fos, "Project Properties");
			fos.close();

			System.out.println("After saving properties: " + prop);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally{
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns whatever was loaded; on an error the exception is printed and the result may be
	 * empty, in which case getProperty gives null.
	 */
	public Properties loadPropertyFile(File f) {
		Properties props = new Properties();
		try
		{
			FileReader reader = new FileReader(f);
			props.load(reader);
			reader.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return props;
	}
	
	
	
	/**
	 * Total number of klokken across all panels.
	 */
	public int getKlokkenCount() {
		int count = 0;
		
		for(int i=0; i<panels.size(); i++){
			count += panels.get(i).getKlokken().size();
		}
		
		return count;
	}
	
	/**
	 * Copies the chosen language's text into the active language's slot for every panel title and
	 * every klok title, then repaints and saves at once. Both indexes must lie inside the language
	 * list, and each title list needs entries at both, or set and get throw. Example: active index
	 * 0 and chosen index 2 make every first title equal to the third.
	 */
	public void SyncLanguage(Language langActive, Language langChosen) {
		int maxSize = LanguageManager.getInstance().getLanguages().size();
		
		int indexActive = LanguageManager.getInstance().getLanguageIndex(langActive);
		int indexChosen = LanguageManager.getInstance().getLanguageIndex(langChosen);

		if(indexActive <= -1 || indexActive >= maxSize || indexChosen <= -1 || indexChosen >= maxSize){
			System.err.println("sync language error");
			return;
		}
		
		for(int i=0; i<panels.size(); i++){
			LayerKlokkenPaneel lkp = panels.get(i);
			ArrayList<String> lkpTitles = lkp.getTitles();

			lkpTitles.set(indexActive, lkpTitles.get(indexChosen));
			
			lkp.setTitles(lkpTitles);
			
			for(int j=0; j<lkp.getKlokken().size(); j++){
				KlokDataType kdt = lkp.getKlokken().get(j).getKlokDataType();
				ArrayList<String> kdtTitles = kdt.getTitles();

				kdtTitles.set(indexActive, kdtTitles.get(indexChosen));
				
				kdt.setTitles(kdtTitles);
			}
		}
		
		RepaintLanguageChanged();
		getInstance().save();
	}
	
	/**
	 * Scales each matching panel's grid by the ratio change, truncated and clamped to 2..16.
	 * Example: ratio 1 to 0.5 turns grid 10 into 5 and grid 5 into 2; ratio 1 to 2 turns grid 12
	 * into 16. The scale is computed for every panel but used only for the matching ones.
	 */
	public void changeDesignRatioForProfile(String profileName, double newRatio){
		for(int i=0; i<panels.size(); i++){
			LayerKlokkenPaneel lkp = panels.get(i);
			
			double scale = newRatio / lkp.designRatio;
			
			if(lkp.getProfileName().equalsIgnoreCase(profileName)){
				lkp.setDesignRatio(newRatio, true);
				lkp.setGridSize((int)Math.min(16, Math.max(2, lkp.gridSize * scale)));
			}
		}
	}

	/**
	 * Sets the grid size as given on every panel of the profile, case-insensitive, without
	 * clamping.
	 */
	public void changeGridSizeForProfile(String profileName, int newGridSize){
		for(int i=0; i<panels.size(); i++){
			LayerKlokkenPaneel lkp = panels.get(i);
			if(lkp.getProfileName().equalsIgnoreCase(profileName)){
				lkp.setGridSize(newGridSize);
			}
		}
	}
	
}
