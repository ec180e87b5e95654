/*
 * Runs the navigation chart service. It builds the chart layers and control panels, wires them
 * together with property-change events, and switches the chart window between navigation, weather
 * (GRIB, HIRLAM), simulation and configuration views. The constructor only creates layers and sets
 * the service description. init loads labels, creates and cross-registers the panels, starts the
 * connection managers and the AIS thread, and registers animator callbacks for periodic garbage
 * collection, Navionics chart updates and monitor-count polling. handleMenuEvent chooses the card
 * to show and adds all layers to the layer controller when the chart path finds no controller yet.
 * changeScreen then rebuilds the button bar, side and bottom panels and layer visibility for
 * selectedScreen, and propertyChange turns named events into setting changes, dialogs and screen
 * switches.
 */
package com.ralnemex.netwerk.service.navigatie;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GeneralAnimator;
import com.ralnemex.netwerk.connection.commport.CommportHandler;
import com.ralnemex.netwerk.connection.dataserver.DataServer;
import com.ralnemex.netwerk.connection.ipcamera.IPCamFactory;
import com.ralnemex.netwerk.connection.modbus.ModBusMastervoltManager;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.connection.nmea2000.N2kStore;
import com.ralnemex.netwerk.connection.pcan.PCANManager;
import com.ralnemex.netwerk.connection.webasto.WebastoManager;
import com.ralnemex.netwerk.connection.wpcbus.WPCBusManager;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.alarm.AlarmManager;
import com.ralnemex.netwerk.data.alarm.AlarmMonitor;
import com.ralnemex.netwerk.data.dataserver.DataServerUserManager;
import com.ralnemex.netwerk.data.logging.LoggingManager;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.generic.ChartServiceGeneric;
import com.ralnemex.netwerk.service.grib2.GribStromingKoppel;
import com.ralnemex.netwerk.service.hirlam.HirlamStromingKoppel;
import com.ralnemex.netwerk.service.mos.MOSManager;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.gui.multimonitor.Multimonitor;
import com.ralnemex.netwerk.service.navigatie.gui.multimonitor.MultimonitorController;
import com.ralnemex.netwerk.service.navigatie.gui.settings.SettingsScreen;
import com.ralnemex.netwerk.service.navigatie.gui.settings.chart.NavionicsChartSettings;
import com.ralnemex.netwerk.service.navigatie.gui.settings.chart.SettingsPanelChart;
import com.ralnemex.netwerk.service.navigatie.layers.cursorinfo.LayerCursorInfo;
import com.ralnemex.netwerk.service.navigatie.layers.cursorinfo.LayerDistCalc;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataschermenAndServerFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataschermenController;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.grib.LayerGrib;
import com.ralnemex.netwerk.service.navigatie.layers.grib.PnlGribButtons;
import com.ralnemex.netwerk.service.navigatie.layers.grib.PnlGribControls;
import com.ralnemex.netwerk.service.navigatie.layers.hirlam.LayerHirlam;
import com.ralnemex.netwerk.service.navigatie.layers.hirlam.PnlHirlamButtons;
import com.ralnemex.netwerk.service.navigatie.layers.hirlam.PnlHirlamControls;
import com.ralnemex.netwerk.service.navigatie.layers.layerschaal.LayerSchaal;
import com.ralnemex.netwerk.service.navigatie.layers.lijnnaarwp.LayerLijnNaarWP;
import com.ralnemex.netwerk.service.navigatie.layers.navcontrols.LayerNavControls;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerAnchorAlarm;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerNavigation;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.NavAlarm;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.PnlNavButtons;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.PnlNavigationControls;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.PolarEditor;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.PolarManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.PolarViewer;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCLogTripSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorUrenManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.routes.TrackLogboek;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsLayerSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.current.LayerCurrent;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.current.PnlCurrentUI;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEACommPort;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.Simulation;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISLijst;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.LayerAIS;
import com.ralnemex.netwerk.service.navigatie.layers.radar.LayerMarpaAndGuardZone;
import com.ralnemex.netwerk.service.navigatie.layers.radar.LayerPopupRadar;
import com.ralnemex.netwerk.service.navigatie.layers.radar.LayerRadar;
import com.ralnemex.netwerk.service.navigatie.layers.radar.PnlRadarControls;
import com.ralnemex.netwerk.service.navigatie.layers.radar.PnlRadarControlsDataKlok;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarManager;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaLijst;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaThread;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.PnlRadarControlsDataKlokSimrad;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.PnlRadarControlsSimrad;
import com.ralnemex.netwerk.service.navigatie.layers.stroming3.LayerTidesAndCurrents;
import com.ralnemex.netwerk.service.navigatie.threads.AISThread;
import com.ralnemex.netwerk.service.navigatie.threads.NmeaTcpParser;
import com.ralnemex.netwerk.service.stroming3.PnlAreaSelectionButtons;
import com.ralnemex.netwerk.service.stroming3.data.DataContainer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

/**
 * Navigatie service.
 */
public class ServiceImpl extends ChartServiceGeneric implements ActionListener {

    /** Interval (ms) waarna een garbage collection geforceerd wordt. */
    public static final int TIMEOUT_GARBAGECOLLECTOR = 300000;
    /** Tijdstip van de laatste geforceerde garbage collection. */
    private static long lastGarbageCollection = System.currentTimeMillis();

    /** Selectie optie: navigatie. */
    public static final int SCREEN_NAVIGATION    = 0;
    /** Selectie optie: navigatie (maximaal). */
    public static final int SCREEN_NAVIGATION_MAX= 1;
    /** Selectie optie: weer (GRIB). */
    public static final int SCREEN_GRIB          = 2;
    /** Selectie optie: stromingsdata. */
    public static final int SCREEN_STROMING_AREA = 7;
    /** Selectie optie: simulatie. */
    public static final int SCREEN_SIMULATION = 8;
    /** Selectie optie: HIRLAM. */
    public static final int SCREEN_HIRLAM = 9;

    /** Geeft aan welk scherm is geselecteerd. */
    public int selectedScreen = 0;
    
    /** Naam van de klokken settings. */
    public static final String KLOKKEN_NAME = "klokken";
    /** Extensie van de klokken settings. */
    public static final String KLOKKEN_EXT = ".xml";
    /** Bestandsnaam van de klokken. */
    public static final String KLOKKEN_FILENAME = "klokken.xml";
    /** Bestandsnaam van de backup van de klokken. */
    public static final String KLOKKEN_FILENAME_OLDBACKUP = "klokken_backup.xml";
    /** Oude (obsolete) bestandsnaam van de klokken. */
    public static final String KLOKKEN_FILENAME_OLD = "klokken.dat";

    /** Het navigatie profiel folder. */
    public static final String NAVIGATION_FOLDER = Utils.getUserProfilePath() + "navigation" + "\\";
    /** Het folder ingeval van een backup. */
    public static final String BACKUP_FOLDER = Utils.getUserProfilePath() + "backup" + File.separator;
    /** Het folder ingeval van een export. */
    public static final String EXPORT_FOLDER = Utils.getUserProfilePath() + "export" + "\\";
    /** Het temp folder. */
    public static final String TEMP_FOLDER = Utils.getUserProfilePath() + "temp" + "\\";
    /** Het designer folder (UI settings, skin kleuren). */
    public static final String DESIGNER_FOLDER = Utils.getUserProfilePath() + "designer" + "\\";
    /** Het bestand met de UI settings. */
    public static final String UISETTINGS_FILE = DESIGNER_FOLDER + "uisettings.dat";

    /** Het root folder van de dataserver. */
    public static final String DATASERVER_ROOT_FOLDER =
        Utils.getUserProfilePath() + "dataserver/root/";
    /** Het tijdelijke folder. */
    public static final File TEMP_DIR = new File(TEMP_FOLDER);
    /** Het klokken backup folder. */
    public static final File KLOKKEN_DIR_BACKUP     = new File(BACKUP_FOLDER);
    /** Het klokken backup bestand. */
    public static final File KLOKKEN_FILE_BACKUP    = new File(BACKUP_FOLDER + KLOKKEN_FILENAME);

    /** Settings bestand voor de tablet. */
    public static final File KLOKKEN_TABLET_SETTINGS_FILE = new File(DATASERVER_ROOT_FOLDER + KLOKKEN_FILENAME);
    /** Tablet achtergrond plaatjes. */
    public static final File KLOKKEN_TABLET_BACKGROUNDS_FOLDER = new File(DATASERVER_ROOT_FOLDER + "backgrounds/");

    /** Het klokken (oude) bestand. */
    public static final File KLOKKEN_FILE_OLD       = new File(NAVIGATION_FOLDER + KLOKKEN_FILENAME_OLD);
    /** het klokken (nieuwe) bestand. */
    public static final File KLOKKEN_FILE           = new File(NAVIGATION_FOLDER + KLOKKEN_FILENAME);
    /** Het klokken backup bestand. */
    public static final File KLOKKEN_FILE_OLDBACKUP = new File(NAVIGATION_FOLDER + KLOKKEN_FILENAME_OLDBACKUP);

    /** Het navigatie paneel. */
    public static final File KLOKKEN_NAVIGATIE_PANEL_FILE = new File(NAVIGATION_FOLDER + "navigatie.dat");
    /** Het motor paneel. */
    public static final File KLOKKEN_MOTOR_PANEL_FILE     = new File(NAVIGATION_FOLDER + "motor.dat");
    /** Het elektrisch varen paneel. */
    public static final File KLOKKEN_ELEKTRISCHVAREN_PANEL_FILE = new File(NAVIGATION_FOLDER + "elektrischvaren.dat");
    /** Het navigatieknoppen paneel. */
    public static final File KLOKKEN_NAVBUTTONS_PANEL_FILE = new File(NAVIGATION_FOLDER + "navbuttons.dat");
    /** Het jetten paneel. */
    public static final File KLOKKEN_JETTEN_PANEL_FILE = new File(NAVIGATION_FOLDER + "jetten.dat");

    /** Het jetten2 paneel. Dit is het eerste paneel. */
    public static final File KLOKKEN_JETTEN2_P1_PANEL_FILE = new File(NAVIGATION_FOLDER + "jetten2_p1.dat");
    /** Het jetten2 paneel. Dit is het tweede paneel. */
    public static final File KLOKKEN_JETTEN2_P2_PANEL_FILE = new File(NAVIGATION_FOLDER + "jetten2_p2.dat");
    /** Het camera paneel. */
    public static final File KLOKKEN_CAM_PANEL_FILE = new File(NAVIGATION_FOLDER + "camera.dat");

    /** Het track folder. */
    public static final String TRACK_FOLDER = NAVIGATION_FOLDER + "track" + File.separator;
    /** De polar file. */
    public static final String POLAR_FILE = NAVIGATION_FOLDER + "polar.xml";

    /** Het settings bestand. */
    public static final String SETTINGS_FILE = new String(NAVIGATION_FOLDER + "settings_2011.dat");

    /** De verzameling van navigatie routes. */
    public static final File ROUTE_DATA_FILE = new File(NAVIGATION_FOLDER + "routes.dat");
    /** Nmea simulatie bestanden. */
    public static final File NMEA_SIMDATA_FILE = new File(NAVIGATION_FOLDER + "nmeasim.dat");
    /** Motor uren. Hier worden de motoruren in opgeslagen. */
    public static final File MOTOR_UREN_SETTINGS_FILE = new File(NAVIGATION_FOLDER + "motorUren.dat");
    /** McFuel settings. */
    public static final File MCFUEL_SETTINGS_FILE = new File(NAVIGATION_FOLDER + "McFuelSettings.dat");
    /** De trip opties. */
    public static final File YCLOGTRIP_SETTINGS_FILE = new File(NAVIGATION_FOLDER + "logtrip.dat");
    /** De guard zones. */
    public static final File GUARDZONE_FILE = new File(NAVIGATION_FOLDER + "guardzone.dat");
    /** De Radar settings (Koden). */
    public static final File RADAR_KODEN_SETTINGS_FILE = new File(NAVIGATION_FOLDER + "radarSettings.dat");
    /** De Radar settings (Simrad). */
    public static final File RADAR_SIMRAD_SETTINGS_FILE = new File(NAVIGATION_FOLDER + "radarSimradSettings.dat");
    /** De Modbus settings. */
    public static final File MODBUS_SETTINGS_FILE = new File(NAVIGATION_FOLDER + "modbusSettings.dat");
    /** De NMEA2000 settings. */
    public static final File NMEA2000_SETTINGS_FILE = new File(NAVIGATION_FOLDER + "nmea2000Settings.dat");
    /** De PCAN settings. */
    public static final File PCAN_SETTINGS_FILE = new File(NAVIGATION_FOLDER + "PCANSettings.dat");
    /** De Commport settings. */
    public static final File COMMPORT_SETTINGS_FILE = new File(NAVIGATION_FOLDER + "commportSettings.dat");
    /** De Alarm settings. Obsolete. */
    public static final File ALARMEN_SETTINGS_FILE_OLD = new File(NAVIGATION_FOLDER + "alarmen.xml");
    /** De Alarm Monitor Settings. */
    public static final File ALARMENMON_SETTINGS_FILE = new File(NAVIGATION_FOLDER + "alarmenmon" + ".xml");

    /** Event om de kaart te tonen na het configureren. */
    public static final String EVT_BTN_MAP_SETTINGS_OFF = "EVT_BTN_MAP_SETTINGS_OFF";

    /** Handling van de dataserver. */
    private DataServer dataServer;
    /** Handling van simulaties. */
    private Simulation sim;
    /** GUI van de settings. */
    private static SettingsScreen settingsScreen;
    /**
     * Navigation labels for the current language. They are loaded in init and used for panels,
     * dialog titles and the download message, so this stays null until init has run.
     */
    private ResourceBundle labels;
    /** De settings. */
    private ArrayList<String> theSettings;
    /** Bovenste paneel met de knoppen. */
    private JPanel navTopPanel = new JPanel();

    /** Navigatie button paneel. */
    private PnlNavButtons navButtonPanel;
    /** GRIB button paneel. */
    private PnlGribButtons gribButtonPanel;
    /** HIRLAM button paneel. */
    private PnlHirlamButtons hirlamButtonPanel;
    /** Laag waarmee het ankeren gedaan wordt. */
    private LayerAnchorAlarm layerAnchorAlarm;

    /** GRIB laag. */
    private LayerGrib layerGrib;

    /** HIRLAM laag. */
    private LayerHirlam layerHirlam;
    /** Navigatie laag. */
    private LayerNavigation layerNav;
    /** AIS laag. */
    private LayerAIS layerAIS;
    /** Laag om lineaal te kunnen tekenen. */
    private LayerDistCalc layerDistCalc;
    /** Laag om lat/lon gegevens te tonen van de cursor. */
    private LayerCursorInfo layerCursorInfo;
    /** Laag om schaal te tonen. */
    private LayerSchaal layerSchaal;
    /** Laag waarin de navigatie knoppen worden getekend. */
    private LayerNavControls layerNavCtrls;
    /** Navigatie console met meer data. */
    private PnlNavigationControls navGUI;
    /** GRIB controls voor als we in GRIB modus zijn. */    
    private PnlGribControls gribGUI;
    /** HIRLAM controls voor als we in HIRLAM modus zijn.*/
    private PnlHirlamControls hirlamGUI;
    /** Laag om de lijn naar het actieve waypoint te tonen. */
    private LayerLijnNaarWP layerLijnNaarWP;

    /** Paneel rechts naast de kaart. */
    private JPanel pnlRightControls;
    /** Paneel onder de kaart. */
    private JPanel pnlBottomControls;

    /** Laag om de stromingspijlen te tekenen. */
    private LayerCurrent layerCurrents;
    /** GUI voor de stromingspijlen. */
    private PnlCurrentUI pnlCurrentGui;
    /** Service om de stroming data te verwerken. */
    private com.ralnemex.netwerk.service.stroming3.ServiceImpl stroming3Service;

    /** Laag voor getijden en stromingen. */
    private LayerTidesAndCurrents layerTidesAndCurrents;

    /** Een laag met een radar. */
    private LayerRadar layerRadar = new LayerRadar();
    /** Popup laag met de radar. */
    private LayerPopupRadar layerPopupRadar;
    /** Een laag waarin de Marpas en Guardzone getekend worden. */
    private LayerMarpaAndGuardZone layerGuardZone;


    /** Thread voor AIS. */
    private AISThread AISThread;

    /** Noteer de vorige devices, om multimonitor veranderingen te kunnen detecteren. */
    private static GraphicsDevice[] prevDevices = null;

    /** De devices van de laatste controle door de poll. */
    private static GraphicsDevice[] polledDevices = null;

    /** Controle om de NMEA OUT via TCP/IP automatisch op te starten. */
    private boolean didNmeaTcpOutputAutostartCheck = false;


    /**
     * Hoofd constructor.
     */
    public ServiceImpl() {
        // A single try covers all construction. An exception is only printed, which leaves every
        // later field null; the failure then shows up as a NullPointerException in init or
        // handleMenuEvent instead of here.
        try {
            // Holds the service settings as "key=value" strings. It starts empty, gets its
            // checkForChecksum entry in init, and is updated and written back as a whole by
            // saveSettings.
            theSettings = new ArrayList<String>();

            // panels
            gribButtonPanel = new PnlGribButtons();
            // Only the GRIB and HIRLAM button panels are made here. The navigation button panel
            // needs the labels, so init creates it after loading them.
            hirlamButtonPanel = new PnlHirlamButtons();

            // These layer objects are created once and kept for the life of the service. The chart
            // path of handleMenuEvent hands these same instances to the layer controller, and
            // changeScreen_refactorme only toggles their visibility.
            layerAnchorAlarm = new LayerAnchorAlarm();
            layerGrib = new LayerGrib();
            layerHirlam = new LayerHirlam();
            layerNav = new LayerNavigation();
            layerAIS = new LayerAIS();
            layerDistCalc = new LayerDistCalc();
            layerCursorInfo = new LayerCursorInfo();
            layerSchaal = new LayerSchaal();
            layerNavCtrls = new LayerNavControls();
            layerLijnNaarWP = new LayerLijnNaarWP();
            layerCurrents = new LayerCurrent();
            layerPopupRadar = new LayerPopupRadar();
            layerGuardZone = new LayerMarpaAndGuardZone();

            // Both side panels are emptied and refilled by changeScreen_refactorme on each screen
            // change. init sizes them and places them in pnlChart.
            this.pnlRightControls = new JPanel();
            this.pnlBottomControls = new JPanel();
            // PnlCurrentUI is a shared singleton. init registers layerCurrents as its listener and
            // places it above the navigation controls in pnlInnnerChart.
            pnlCurrentGui = PnlCurrentUI.getInstance();

            // The AIS thread is only constructed here. init starts it after the listeners and
            // panels are in place.
            AISThread = new AISThread();
            // title refers to a resource key rather than display text. Together with version,
            // name, dataFileName and type, it fills the base-class description of this service.
            title = "res_navigatie";
            version = "1.0";
            name = "navigatie";
            // The order of menuItems matters. handleMenuEvent tests index 1 for the configuration
            // card and index 2 for a plain chart refresh. Index 0, or any other string, takes the
            // full chart path that may set up the layer controller.
            menuItems = new String[] {"res_view_navigatie",
                                      "res_view_navigatie_config",
                                      "res_view_radar_navigatie"
                                     };
            dataFileName = "navigatie";
            type = "nautisch";
            // update, print and backgroundInfo start off and map starts on; these are base-class
            // flags. The configuration card turns map and update off, and showChartMap sets map
            // back to true.
            update = false;
            print = false;
            map = true;
            backgroundInfo = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /** Post initialisatie. */
    @Override
    public void postInit() {
        // The base postInit runs first, so anything it prepares exists before the radar is
        // attached to its two layers.
        super.postInit();

        // Initialiseer de radar.
        RadarManager.getInstance().setLayers(layerRadar, layerPopupRadar);
        // The radar is only started when the saved setting asks for it. If initRadar reports
        // failure, the setting is switched off and saved, so the next start does not try again.
        if (NavigatieSettings.getInstance().isShowRadar()) {
            boolean bStat = RadarManager.getInstance().initRadar();
            if (!bStat) {
                NavigatieSettings.getInstance().setShowRadar(false);
                NavigatieSettings.getInstance().save();
            }

            // The chart is refreshed through the radar menu item whether or not initRadar
            // succeeded, so changeScreen can add or leave out the radar controls. This path does
            // not create the layer controller, so one must already exist.
            handleMenuEvent(menuItems[2]);
        }
    }


    /**
     * Initialiseer deze service.
     */
    @Override
    public void init() throws java.lang.Exception
    {
        // Labels laden.
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

        // Maak de N2K.
        N2kStore store = N2kStore.getInstance();

        // Maak de logging.
        LoggingManager log = LoggingManager.getInstance();

        // Maak de IPCamFactory.
        IPCamFactory fac = IPCamFactory.getInstance();

        // Maak de PCAN manager.
        PCANManager.getInstance();


        // Teken de stroming met een extra laag
        this.layerTidesAndCurrents = new LayerTidesAndCurrents();
        // This is two-way wiring. Events fired by this service reach layerTidesAndCurrents, and
        // its events come back into propertyChange. init is also called again when the settings
        // screen closes, and each call repeats every creation and registration that follows.
        this.addPropertyChangeListener(this.layerTidesAndCurrents);
        this.layerTidesAndCurrents.addPropertyChangeListener(this);


        // Anchor alarm layer events are sent to propertyChange, which also drives that layer's
        // visibility through EVT_TOOLS_ANCHOR_ALARM.
        this.layerAnchorAlarm.addPropertyChangeListener(this);


        // Stroming service wordt geinitialiseerd
        stroming3Service = new com.ralnemex.netwerk.service.stroming3.ServiceImpl(true);
        // The stroming3 service and this service listen to each other. Events such as
        // "PnlGribButtons_stop" fired in changeScreen reach it, and its events arrive in
        // propertyChange.
        stroming3Service.addPropertyChangeListener(this);
        this.addPropertyChangeListener(stroming3Service);

        // Because init runs again when the settings screen closes, fetching the labels here lets
        // the panels built below pick up a changed language.
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

        // Initialise GUI
        gribGUI = new PnlGribControls(ResourceBundle.getBundle("language_grib2",
                                                               new Locale(Settings.getInstance().getResourceLanguage())),
                                      layerGrib);
        // The GRIB and HIRLAM controls use their own resource bundles, chosen by the configured
        // resource language, rather than the navigation labels.
        hirlamGUI = new PnlHirlamControls(ResourceBundle.getBundle("language_hirlam",
                                                               new Locale(Settings.getInstance().getResourceLanguage())),
                                      layerHirlam);


        // Both the navigation console and the navigation button panel work on the same layerNav
        // instance, so actions from either one change the same chart layer.
        navGUI = new PnlNavigationControls(layerNav, labels);

        navButtonPanel = new PnlNavButtons(labels, layerNav);
        // This is a named registration: only events with the property name "CHANGE_SCREEN" from
        // the button panel reach propertyChange this way. The settings on and off buttons have
        // their own listeners below.
        navButtonPanel.addPropertyChangeListener("CHANGE_SCREEN", this);

        // Event naar Knop voor instellingen
        navButtonPanel.addPropertyChangeListener("PnlNavButtons.EVT_BTN_SETTINGS_ON", new PropertyChangeListener() {
            // Opening the settings from the button panel runs the full chart path of
            // handleMenuEvent with menu item 0, not the configuration card.
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                handleMenuEvent(menuItems[0]);
            }
        });

        // Changes in the current-arrows strip go straight to layerCurrents, without passing
        // through this service.
        PnlCurrentUI.getInstance().addPropertyChangeListener(this.layerCurrents);

        // Event naar Knop voor instellingen
        navButtonPanel.addPropertyChangeListener("PnlNavButtons.EVT_BTN_SETTINGS_OFF", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // When the settings are closed, the settings screen is told it lost focus first.
                // init then rebuilds everything from the possibly changed settings, and the chart
                // is shown again. An exception from init is logged, and the chart is still shown
                // afterwards.
                settingsScreen.lostFocus();
                try {
                    init();
                } catch (Exception ex) {
                    Logger.getLogger(ServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
                }
                showChartMap();
            }
        });


        // Event naar Knop voor instellingen
        addPropertyChangeListener(EVT_BTN_MAP_SETTINGS_OFF, new PropertyChangeListener() {
            // After the chart settings close, the chart is shown through menu item 0.
            @Override
            public void propertyChange(PropertyChangeEvent evt) {

                // Toon de map.
                handleMenuEvent(menuItems[0]);

                // Pas de multimonitor settings toe door de setting uit/aan te zetten.
                if (NavigatieSettings.getInstance().getMultiMonitorEnabled() == true) {
                    // The multi-monitor setting is turned off and saved, then turned back on and
                    // saved, so anything that reacts to that setting applies the monitor layout
                    // again. Nothing happens when multi-monitor is disabled.
                    NavigatieSettings.getInstance().setMultiMonitorEnabled(false);
                    NavigatieSettings.getInstance().save();
                    NavigatieSettings.getInstance().setMultiMonitorEnabled(true);
                    NavigatieSettings.getInstance().save();
                }
            }
        });

        // Build GUI

        // - navTopPanel
        navTopPanel.setOpaque(false);
        // The top bar is a horizontal box: buttons on the left, glue pushing the rest to the
        // right, and a 5 pixel spacer at the end. changeScreen rebuilds the bar with the same
        // pattern.
        navTopPanel.setLayout(new BoxLayout(navTopPanel, BoxLayout.X_AXIS));
        navTopPanel.add(navButtonPanel);
        navTopPanel.add(Box.createHorizontalGlue());
        navTopPanel.add(Box.createRigidArea(new Dimension(5, 0)));


        // buttonPanel is the base-class field for the bar shown above the chart. showChartMap sets
        // it back to navTopPanel after the configuration card has put other content in it.
        this.buttonPanel = navTopPanel;

        // Settings screen
        settingsScreen = new SettingsScreen(labels, layerNav);
        // settingsScreen is static and is replaced on each init. Listeners run both ways: settings
        // to this service and to layerNav, and layerNav to the settings screen and to this
        // service.
        settingsScreen.addPropertyChangeListener(this);

        // PropertyChange listener from layer to settings panel
        layerNav.addPropertyChangeListener(settingsScreen);

        // layerNav events arrive in propertyChange, for example
        // "LayerNavigation.ACTION_CHANGE_AREA", which opens the configuration card.
        layerNav.addPropertyChangeListener(this);

        // Settings changes are also sent straight to layerNav, so the layer can react without
        // going through this service.
        settingsScreen.addPropertyChangeListener(this.layerNav);

        // -navigation screen
        this.pnlChart.setBackground(Settings.getInstance().guiSettings.getColor("MENU_BACKGROUND"));

        // Right controls
        pnlRightControls.setBackground(Settings.getInstance().guiSettings.getColor("MENU_BACKGROUND"));
        // The right column is 216 pixels wide. In a BorderLayout line-end slot only the width is
        // used, and the height follows the chart.
        pnlRightControls.setPreferredSize(new Dimension(216, Integer.MAX_VALUE));
        pnlRightControls.setLayout(new BorderLayout());
        // The column is placed at LINE_END of pnlChart. changeScreen_refactorme fills it with the
        // GRIB, HIRLAM or simulation controls, or hides it.
        this.pnlChart.add(pnlRightControls, BorderLayout.LINE_END);

        // Bottom controls
        pnlBottomControls.setBackground(Settings.getInstance().guiSettings.getColor("MENU_BACKGROUND"));
        // The bottom strip starts at 120 pixels high. EVT_MINIMIZE_BUTTON shrinks it to 34 and
        // EVT_MAXIMIZE_BUTTON sets it to 124.
        pnlBottomControls.setPreferredSize(new Dimension(Integer.MAX_VALUE, 120));
        pnlBottomControls.setLayout(new BorderLayout());
        // The bottom strip only gets content when the radar is shown. changeScreen_refactorme
        // hides it at the start of each screen change.
        this.pnlChart.add(pnlBottomControls, BorderLayout.PAGE_END);

        // Contentpanel
        this.pnlCurrentGui.setPreferredSize(new Dimension(Integer.MAX_VALUE, 32));
        // The inner chart area gets the 32 pixel current-arrows strip at the top and the
        // navigation console in the centre.
        this.pnlInnnerChart.add(pnlCurrentGui, BorderLayout.NORTH);
        this.pnlInnnerChart.add(this.navGUI, BorderLayout.CENTER);
        // navGUI sits in pnlInnnerChart here. The simulation screen later adds it to
        // pnlRightControls, and a Swing component added to a new container is removed from its old
        // one.
        this.navGUI.setBackground(Settings.getInstance().guiSettings.getColor("MENU_BACKGROUND"));

        // Create user directory...
        new File(NAVIGATION_FOLDER).mkdirs();

        // Load all checkbox settings like checksum/normal decoding
        try {
            // The stored value is recorded in theSettings unchanged, so saveSettings can replace
            // it later. Only "true" or "false" (any case) changes the checkbox.
            String chk = loadServiceSettings("checkForChecksum");
            theSettings.add("checkForChecksum=" + chk);
            // If loadServiceSettings returns null, the entry becomes "checkForChecksum=null" and
            // the NullPointerException from this comparison lands in the catch, which turns
            // checksum checking on.
            if (chk.equalsIgnoreCase("true")) {
                settingsScreen.setCheckForChecksum(true);
            } else if (chk.equalsIgnoreCase("false")) {
                settingsScreen.setCheckForChecksum(false);
            }
        } catch (Exception e) {
            // Any failure to read the setting falls back to checksum checking on. theSettings may
            // then lack the entry, and saveSettings adds it on the next change.
            settingsScreen.setCheckForChecksum(true);
        }

        // Verbind met de commports.
        try {
            // A failing commport connection only prints a message, and init goes on, so the
            // service also starts with no ports connected.
            CommportHandler.getInstance().connectAllCommports();
        } catch (Exception e) {
            System.err.println("error in navigation ServiceImpl CommportSettings.getInstance().connectAllCommports()");
        }

        // Koppel de GRIB en HIRLAM knoppen aan hun lagen.
        gribButtonPanel.addPropertyChangeListener(layerGrib);
        // GRIB button events go to both the GRIB layer and this service. The layer's events come
        // back here, for example "LayerGrib_update_forecast", which steps the forecast slider.
        gribButtonPanel.addPropertyChangeListener(this);
        layerGrib.addPropertyChangeListener(this);

        // The HIRLAM panel is wired the same way as GRIB. "LayerHirlam_update_forecast" carries
        // the new forecast index as an Integer.
        hirlamButtonPanel.addPropertyChangeListener(layerHirlam);
        hirlamButtonPanel.addPropertyChangeListener(this);
        layerHirlam.addPropertyChangeListener(this);

        // The AIS thread starts only after the listeners above exist. The stroming3 service is
        // then initialised, given the tides and currents layer, and loaded, in that order.
        this.AISThread.start();
        this.stroming3Service.init();
        this.stroming3Service.setCurrentLayer(this.layerTidesAndCurrents);
        this.stroming3Service.load(false);

        // Every event from the current button panel is forwarded to the stroming3 service without
        // filtering by name.
        stroming3Service.currentButtonPanel.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // stuur de events door naar de stromings service
                stroming3Service.propertyChange(evt);
            }
        });

        // The current button panel is shown when currents or tides are enabled. The
        // EVT_NAVIGATION_CURRENT and EVT_NAVIGATION_TIDE branches of propertyChange use the same
        // test.
        if (NavigatieSettings.getInstance().isShowCurrents() == true || NavigatieSettings.getInstance().isShowTides() == true) {
            stroming3Service.currentButtonPanel.setVisible(true);
        } else {
            stroming3Service.currentButtonPanel.setVisible(false);
        }

        // Maak het paneel waarmee je het stromings gebied kunt kiezen
        stroming3Service.areaSelectionButtonPanel = new PnlAreaSelectionButtons();
        // A new area selection panel is made on each init. Its "PnlAreaSelectionButtons_select"
        // event is handled in propertyChange, which stores the visible chart corners as the
        // current area.
        stroming3Service.areaSelectionButtonPanel.addPropertyChangeListener(this);


        // The stroming3 settings are loaded after the area panel exists.
        stroming3Service.loadSettings();

        // Radar popup standaard uit.
        RadarSettings.getInstance().setPopupActive(false);

        // All four radar control panels, plain and Simrad, with or without the data clock, send
        // their events here. EVT_BRILLIANCE_CHANGED is one example.
        PnlRadarControls.getInstance().addPropertyChangeListener(this);
        PnlRadarControlsDataKlok.getInstance().addPropertyChangeListener(this);
        PnlRadarControlsSimrad.getInstance().addPropertyChangeListener(this);
        PnlRadarControlsDataKlokSimrad.getInstance().addPropertyChangeListener(this);

        // The menu bar is the source of most events dispatched in propertyChange, including the
        // ones whose names are read from its own fields.
        PnlMenuBar.getInstance().addPropertyChangeListener(this);


        // Maak het Navionics aan
        NavionicsManager3.getInstance().InitializeNavionicsSettingsAndCharts();

        // This callback is registered with the value 1000. On each call it may force a garbage
        // collection and always asks the Navionics manager to update its charts.
        GeneralAnimator.getInstance().addAnimatorChangeListener(1000, new AnimatorChangeListener() {
            @Override
            public void animatorChange(int animatorEvent) {
                // Forceer periodiek een garbage collection.
                if (Utils.counterExpired(lastGarbageCollection, TIMEOUT_GARBAGECOLLECTOR) == true) {
                    // The timestamp is updated before collecting, so the next forced collection
                    // comes at least TIMEOUT_GARBAGECOLLECTOR ms later. The field is static and
                    // shared by all instances.
                    lastGarbageCollection = System.currentTimeMillis();
                    Utils.gc3();
                }

                // Update de Navionics kaarten.
                NavionicsManager3.getInstance().UpdateNavionicsCharts();
            }
        });

        // Controleer periodiek of het aantal monitoren gewijzigd is.
        GeneralAnimator.getInstance().addAnimatorChangeListener(500,new AnimatorChangeListener() {
            // This poll is registered with the value 500. It only notices a change in the number
            // of screens: replacing one monitor by another keeps the count the same and goes
            // unnoticed here.
            @Override
            public void animatorChange(int animatorEvent) {
                // The device list is read fresh on each poll, so a monitor plugged in or out shows
                // up on the next tick.
                GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

                // Get all the graphics devices
                GraphicsDevice[] devices = ge.getScreenDevices();
                
                boolean lengthChanged = false;
                boolean sizeChanged = false;

                if (devices != null) {
                    // When there is no earlier snapshot, the current count is used as the previous
                    // one, so the first poll never reports a change. Example: 2 polled devices and
                    // 3 now gives lengthChanged true.
                    int prevDevicesLength = (polledDevices == null ? devices.length : polledDevices.length);
                    lengthChanged = (devices.length != prevDevicesLength);
                }


                if (lengthChanged == true || sizeChanged == true) 
                {
                    // Markeer dat de monitoren aan het wijzigen zijn.
                    MultimonitorController.getInstance().isChanging = true;

                    // The controller is notified with 100 before the background update starts and
                    // with 500 from done() after it ends.
                    MultimonitorController.getInstance().doMonitorCountChanged(100);


                    // Werk de monitoren op de achtergrond bij.
                    SwingWorker worker = new SwingWorker() {
                        // The loop body runs once: done is set at the end of the first pass.
                        boolean done = false;
                        @Override
                        protected Object doInBackground() throws Exception {
                            // The background pass waits 500 ms, updates the monitor list under the
                            // updateMonitoren lock, then waits 2500 ms for the screens to close
                            // and reopen. That is about 3 seconds before done() runs.
                            while (done == false) {
                                Thread.sleep(500);

                                // Werk de monitoren bij
                                updateMonitoren();

                                // Wacht op sluiten en heropenen van de schermen
                                Thread.sleep(2500);

                                done = true;
                            }
                            return true;
                        }
                        @Override
                        public void done() {
                            // SwingWorker runs done() on the event dispatch thread after
                            // doInBackground returns. A failing background pass still reaches
                            // done().
                            MultimonitorController.getInstance().doMonitorCountChanged(500);
                        }
                    };

                    // execute returns at once. The poll keeps running every tick while the worker
                    // sleeps, and the snapshot update below prevents it from starting another
                    // worker for the same change.
                    worker.execute();

                    // polledDevices gets the new snapshot right after the worker is started, so the
                    // next 500 poll compares against this count and does not start a second worker
                    // for the same change.
                    polledDevices = devices;

                    // Update de informatie in het settings scherm.
                    settingsScreen.updateInfo();

                }
            }
        });


        // Voer het updaten van de devices 1 keer uit
        updateMonitoren();

        // Set de eerste prevDevices 1 keer.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

        // Get all the graphics devices
        this.prevDevices = ge.getScreenDevices();
        // On the first init, the updateMonitoren call above runs with prevDevices still null, so
        // checkDevices reports every present device as added and none as removed. Both snapshots
        // are then reset here to the same fresh device list.
        polledDevices = this.prevDevices;


        // Maak de simulatie aan
        sim = new Simulation();
        // A new Simulation is created and initialised on each init call.
        sim.init();

        // The settings screen is refreshed after the commports and monitors have been handled, so
        // its information matches the new state.
        settingsScreen.updateInfo();

        // Toon de multimonitoren
        MultimonitorController.getInstance().showMultiMonitoren();

        // Zeker initializeren
        YCMotorUrenManager.getInstance();

        // Starten
        YCMotorUrenManager.start();

        // The Modbus, WPC bus and Webasto managers are started last, after the GUI and the data
        // sources they may report to.
        ModBusMastervoltManager.getInstance().start();
        WPCBusManager.getInstance().start();
        WebastoManager.getInstance().start();

        // Maak een dataserver.
        dataServer = new DataServer(); 
        dataServer.getName();

        // Initialiseer de pnlmenubar van het alarm.
        PnlMenuBar.getInstance().toolsMenuAlarmMonitor.setSelected(AlarmMonitor.getInstance().getStartupVisible());

        // Initialiseer de menu optie van de HDG lijn
        PnlMenuBar.getInstance().navigationMenuItemShowHDGLine.setSelected(NavigatieSettings.getInstance().isShowHDGLine());


        // Update alle panelen met de taal settings.
        this.navButtonPanel.init(labels);
        // The language refresh runs after all panels exist, because init may be running again
        // after the language was changed in the settings.
        this.gribButtonPanel.updateLanguageSettings();

        this.navGUI.init(labels);
        this.gribGUI.init(labels);

        // The two plain radar control panels reload their resource bundles so their texts follow
        // the current language.
        PnlRadarControls.getInstance().updateResourceBundle();
        PnlRadarControlsDataKlok.getInstance().updateResourceBundle();

        // Focus goes to the root pane, so keyboard input reaches the service window after init.
        getRootPane().requestFocus();
    }



    /**
     * A single place for error dialogs with a fixed title and an OK button. CARD_DISCONNECT uses
     * it.
     */
    private void showError(String message) {
        DlgOptionPane.showErrorDialog(message, "navigation service error", 
                                      DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
    }

    /**
     * deinit
     */
    @Override
    public void deinit() {
    }

    /**
     * No loading is done here. Data is loaded in init and by the stroming3 service.
     */
    @Override
    public void load() {
    }


    @Override
    public boolean handleMenuEvent(String menuItem) {
        // When the map is hidden by the settings, nothing changes and false is returned. Every
        // other path returns true, even when an exception was caught.
        if (NavigatieSettings.getInstance().isHideMap()) {
            return false;
        }
        // chartType is read before the branches. The chart path passes it to setup_Layercontroller
        // and writes it back to the settings.
        chartType = NavigatieSettings.getInstance().getCurrentMapType();

        // settingsScreen is static and set in init, so init must have run before any menu event is
        // handled.
        settingsScreen.updateInfo();

        try {
            // Configuration card: map and update are turned off, and the top bar holds only the
            // area selection panel until showChartMap rebuilds it.
            if (menuItem.equalsIgnoreCase(menuItems[1])) { // Configuratie
                ((CardLayout) pnlContentpane.getLayout()).show(pnlContentpane, menuItems[1]);
                map = false;
                update = false;

                // Change buttonpanel
                navTopPanel.removeAll();
                navTopPanel.add(stroming3Service.areaSelectionButtonPanel);

                buttonPanel.setVisible(true);

            } else if (menuItem.equalsIgnoreCase(menuItems[2])) { // Map
                // The radar menu item only reapplies the current screen. It does not create a
                // layer controller or add layers, so an earlier chart-path call must have done
                // that.
                this.showChartMap();
            } else { // Map
                // Add bottom panel
                this.pnlChart.add(pnlBottomControls, BorderLayout.PAGE_END);

                // The top bar is made visible again, because the configuration card may have left
                // other content in it.
                buttonPanel.setVisible(true);

                // reset layer controller in case of new navigator
                boolean firstInit = (layerController == null);
                // firstInit is computed before setup_Layercontroller, so it is true only when no
                // controller existed before this call. The layers below are added only in that
                // case.
                setup_Layercontroller(chartType);

                // Store the correct mapchart type
                NavigatieSettings.getInstance().setCurrentMapType(chartType);

                // Start eenmalig de NMEA TCP uitvoer indien zo ingesteld.
                if (didNmeaTcpOutputAutostartCheck == false)
                {
                    // The flag is set before the setting is checked. Autostart is considered at
                    // most once per service instance, even when the setting was off at that
                    // moment.
                    didNmeaTcpOutputAutostartCheck = true; 
                    if (NavigatieSettings.getInstance().getNMEATCPOutAutostart() == true) {
                        NmeaTcpParser.getInstance().delayedStartup();
                    }
                }
                
                
                // The layers are added in a fixed order. The second argument of addLayer is passed
                // as given and is not interpreted here.
                if (firstInit) {
                    // Voeg alle lagen toe.
                    layerController.addLayer(layerGrib, 1);
                    layerController.addLayer(layerHirlam, 1);
                    layerController.addLayer(layerTidesAndCurrents, 3);
                    layerController.addLayer(layerCurrents, 3);
                    layerController.addLayer(layerRadar, 1);
                    layerController.addLayer(layerAIS, 1);

                    // De ankerwatch en navigatie in layer 2
                    layerController.addLayer(layerAnchorAlarm, 2);
                    layerController.addLayer(layerNav, 2);

                    // Lat lon toont
                    layerController.addLayer(layerDistCalc, 3);
                    layerController.addLayer(layerCursorInfo, 3);
                    layerController.addLayer(layerSchaal, 3);

                    // Navigatiekontrol
                    layerController.addLayer(layerNavCtrls, 1);
                    layerController.addLayer(layerLijnNaarWP, 3);

                    // Popup radar
                    layerController.addLayer(this.layerPopupRadar, 1);

                    // Toon de guardzones
                    layerController.addLayer(this.layerGuardZone, 1);
                    this.layerGuardZone.setLayerController(layerController);

                    // Geef de layerController door ten behoeve van screenshots
                    this.layerAIS.setLayerControllerForScreenshots(layerController);
                    this.layerNav.setLayerControllerForScreenshots(layerController);
                    this.layerTidesAndCurrents.setLayerControllerForScreenshots(layerController);
                    this.layerGrib.setLayerControllerForScreenshots(layerController);
                    this.layerHirlam.setLayerControllerForScreenshots(layerController);

                    // Navigation layer events also go to the controller, so it can react to
                    // changes made in that layer.
                    layerNav.addPropertyChangeListener(layerController);
                    this.layerPopupRadar.setLayerController(layerController);
                    this.layerGuardZone.setLayerController(layerController);

                    // refereer naar de layercontroller ten behoeve van multimonitor ondersteuning.
                    MultimonitorController.getInstance().setLayerController(layerController);

                    // Activeer het navigatie alarm.
                    NavAlarm.getInstance();
                    // NavAlarm is created through getInstance first, then activated with the
                    // static call. This runs once, together with the layer setup.
                    NavAlarm.activateAlarm();

                    // Navionics layer settings events, such as the currents layer toggle, are
                    // handled in propertyChange. Because this sits inside firstInit, it is
                    // registered once.
                    NavionicsLayerSettings.getInstance().addPropertyChangeListener(this);
                }

                // After the setup, the chart card is shown and the current screen is reapplied.
                showChartMap();

            }
        } catch (Exception e) {
            // Exceptions are only printed. The content pane is still revalidated and true is
            // returned.
            e.printStackTrace();
        }

        // Update panel
        this.pnlContentpane.invalidate();
        // updateUI reapplies the look and feel to the content pane after the card or panel change.
        this.pnlContentpane.updateUI();
        return true;
    }

    /** Show map... */
    private void showChartMap() {
        ((CardLayout) pnlContentpane.getLayout()).show(pnlContentpane, "CARDLAYOUT_IDENT_CHART");

        // Change buttonpanel
        this.buttonPanel = navTopPanel;
        // map marks the chart as shown for the base class. Reapplying selectedScreen means that
        // returning from the settings keeps the GRIB, HIRLAM or simulation view that was active.
        this.map = true;

        // Update the actual screen.
        this.changeScreen(this.selectedScreen);
    }

    /**
     * No action on resize: the layouts set up in init handle the resize.
     */
    @Override
    public void onResize(Dimension size) {
    }

    @Override
    public void downloadFilesFinished() {
        // The base-class bookkeeping runs first. The settings screen then reloads the downloaded
        // syntax file before the success dialog is shown.
        allDownloadsFinished();
        settingsScreen.loadDownloadedSyntaxFile();

        DlgOptionPane.showMessageDialog(labels.getString("txtDownloadSuccesful"),
                                        labels.getString("jButtonDownloadSyntaxList"),
                                        DlgOptionPane.BUTTONS_OK);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // One try covers the whole dispatch. An exception in any branch, such as a
        // ClassCastException when a new value is not an Integer, is printed and the event is
        // dropped. Names are compared case-sensitively with equals in some branches and
        // case-insensitively in others, and the first matching branch wins.
        try {
            if (evt.getPropertyName().equalsIgnoreCase("repaint_grib")) {
                // A GRIB repaint only refreshes the forecast list while the GRIB screen is active.
                // On other screens the event is ignored.
                if (selectedScreen == SCREEN_GRIB) {
                    // The current setting is GRIB. Refresh the list
                    gribButtonPanel.initializeDataSet(0, 0, DataFactory.getInstance().getForecastTimesGrib2(),
                                                      layerGrib.getGf());
                }
            }
            // Start het meteo programma
            else if (evt.getPropertyName().equals("EVT_WEATHER_START_METEO")) {
                // This is a Windows command line. cmd /c start /min launches the batch file
                // minimised, resolved against the process working directory.
                String[] sArray = {"cmd", "/c", "start", "/min", "start_meteo.bat"};
                // exec returns without waiting for the batch file. An IOException from a failed
                // launch ends in the outer catch.
                Runtime.getRuntime().exec(sArray);
            } else if (evt.getPropertyName().equals("EVT_WAYPOINTS_DELETE_ACTIVE")) {
                // The active waypoint is deleted by sending layerNav a synthetic "doDeleteWp"
                // event with the waypoint as new value. Nothing happens when no waypoint is
                // active.
                WayPoint2 wp = RouteManager2.getInstance().getActiveWayPoint();
                if (wp != null) {
                    layerNav.propertyChange(new PropertyChangeEvent(this, "doDeleteWp", null, wp));
                }
            } else if (evt.getPropertyName().equals("EVT_NAVIGATION_CURRENT")) {
                System.err.println("Navigatie ServiceImpl propertyChange event: PnlMenuBar.EVT_TOOLS_CURRENT");

                // The current button panel follows the currents and tides settings. changeScreen
                // is reapplied so the top bar is rebuilt with or without that panel.
                if (NavigatieSettings.getInstance().isShowCurrents() == true || NavigatieSettings.getInstance().isShowTides() == true) {
                    stroming3Service.currentButtonPanel.setVisible(true);
                    this.changeScreen(this.selectedScreen);
                } else {
                    stroming3Service.currentButtonPanel.setVisible(false);
                    this.changeScreen(this.selectedScreen);
                }

            } else if (evt.getPropertyName().equals("EVT_NAVIGATION_TIDE")) {
                System.err.println("Navigatie ServiceImpl propertyChange event: PnlMenuBar.EVT_TOOLS_TIDE");

                // Only the visibility of the panel changes here. The top bar is not rebuilt in
                // this branch.
                if (NavigatieSettings.getInstance().isShowCurrents() == true || NavigatieSettings.getInstance().isShowTides() == true) {
                    stroming3Service.currentButtonPanel.setVisible(true);
                } else {
                    stroming3Service.currentButtonPanel.setVisible(false);
                }


            } else if (evt.getPropertyName().equalsIgnoreCase("CARD_DISCONNECT")) {
                System.err.println("hier4");
                // An error dialog with the localised CARD_DISCONNECT text is shown first. The
                // settings information is then refreshed and the chart is shown through the
                // literal menu key, which equals menuItems[0].
                showError(Settings.getInstance().getLabel("CARD_DISCONNECT"));
                settingsScreen.updateInfo();
                handleMenuEvent("res_view_navigatie");
            } else if (evt.getPropertyName().equalsIgnoreCase("EVT_DOWNLOAD_SYNTAX_LIST")) {
                System.err.println("EVT_DOWNLOAD_SYNTAX_LIST");
                String path = "";
                String fileName1 = "nmeasyntax.dat";
                String fileName2 = "nmeaoutsyntax.dat";
                ArrayList files = new ArrayList();
                files.add(fileName1);
                files.add(fileName2);
                // Both syntax files are fetched with an empty path. The remaining arguments are
                // passed to the base download method as given, and completion ends in
                // downloadFilesFinished.
                downLoadFilesFromServer(files, path, true, -1, false);
            } else if (evt.getPropertyName().equalsIgnoreCase("EVT_DOWNLOAD_NMEA2000_SYNTAX_LIST")) {
                System.err.println("EVT_DOWNLOAD_NMEA2000_SYNTAX_LIST");
                String path = "";
                String fileName1 = "n2kdata.yml";
                ArrayList files = new ArrayList();
                files.add(fileName1);
                // The NMEA 2000 syntax list is a single file, fetched the same way as the NMEA
                // syntax files.
                downLoadFilesFromServer(files, path, true, -1, false);
            } else if (evt.getPropertyName().equalsIgnoreCase("EVT_CHECKBOX_CHECKSUM")) {
                // The checkbox is only updated after saveSettings succeeded. Any value other than
                // "false" (any case), such as "TRUE", turns checking on.
                if (saveSettings("checkForChecksum=" + evt.getNewValue().toString())) {
                    if (evt.getNewValue().toString().equalsIgnoreCase("false")) {
                        settingsScreen.setCheckForChecksum(false);
                    } else {
                        settingsScreen.setCheckForChecksum(true);
                    }
                }
            } else if (evt.getPropertyName().equalsIgnoreCase("EVT_POSITION_OUTPUT")) {
                // positionOut follows the same save-then-update pattern as checkForChecksum and is
                // stored in the same settings list.
                if (saveSettings("positionOut=" + evt.getNewValue().toString())) {
                    if (evt.getNewValue().toString().equalsIgnoreCase("false")) {
                        settingsScreen.setPositionOut(false);
                    } else {
                        settingsScreen.setPositionOut(true);
                    }
                }
            } else if (evt.getPropertyName().equalsIgnoreCase("EVT_UPDATE_COM_INFO")) {
                settingsScreen.updateInfo();
            } else if (evt.getPropertyName().equalsIgnoreCase("EVT_DISCONNECT_COMPORT")) {
                // The port to disconnect is identified by the string form of the new value.
                CommportHandler.getInstance().disconnectCommport(evt.getNewValue().toString());
            } else if (evt.getPropertyName().equalsIgnoreCase("EVT_CONNECT_COMPORT")) {
                String[] sTmp = evt.getNewValue().toString().split(",");
                // The new value must be an NMEACommPort. Any other type ends in the outer catch
                // with nothing connected.
                CommportHandler.getInstance().connectCommport((NMEACommPort) evt.getNewValue());
            } else if (evt.getPropertyName().equalsIgnoreCase("LayerGrib_update_forecast")) {
                // The forecast slider steps forward and wraps. With minimum 0 and maximum 5,
                // values 0 to 3 are incremented, and at 4 index+1 equals 5, so it wraps to 0.
                int index = gribButtonPanel.sb.getValue();
                if (index + 1 >= gribButtonPanel.sb.getMaximum()) {
                    index = gribButtonPanel.sb.getMinimum();
                } else {
                    index++;
                }
                gribButtonPanel.sb.setValue(index);
            } else if (evt.getPropertyName().equalsIgnoreCase("LayerHirlam_update_forecast")) {
                // For HIRLAM the layer sends the target index itself, as an Integer, instead of
                // asking for a step.
                int forecast_index = ((Integer) evt.getNewValue()).intValue();
                hirlamButtonPanel.updateValue(forecast_index);
            } else if (evt.getPropertyName().equalsIgnoreCase("NavionicsLayerSettings.TOGGLE_CURRENTS_LAYER")) {
                // Here 2 is SCREEN_GRIB. With currents on, the GRIB screen shows its button panel,
                // and the other screens show the current-arrows strip.
                if (NavionicsLayerSettings.getInstance().isShowCurrent()) {
                    if (this.selectedScreen == 2) {
                        // GRIB laag
                        gribButtonPanel.setVisible(true);
                    }
                    else {
                        // De stromings laag.
                        pnlCurrentGui.setVisible(true);
                    }
                    layerCurrents.setVisible(true);
                } else {
                    if (this.selectedScreen == 2) {
                        // With currents off on the GRIB screen, "GribSettings_changed" is fired
                        // with old value -1 and new value 1. The values differ, so the event is
                        // delivered to listeners.
                        firePropertyChange("GribSettings_changed", -1, 1);
                    }
                    layerCurrents.setVisible(false);

                }

            } else if (evt.getPropertyName().equals("EVT_WEATHER_NONE")) {
                // The weather and simulation menu choices map directly onto screen constants.
                // changeScreen stores the choice and rebuilds panels and layers.
                this.changeScreen(SCREEN_NAVIGATION);
            } else if (evt.getPropertyName().equals("EVT_WEATHER_GRIB")) {
                this.changeScreen(SCREEN_GRIB);

            } else if (evt.getPropertyName().equals("EVT_WEATHER_HIRLAM")) {
                this.changeScreen(SCREEN_HIRLAM);
            } else if (evt.getPropertyName().equals("EVT_FILEMENU_SETTINGS_SIMULATION")) {
                this.changeScreen(SCREEN_SIMULATION);
            } else if (evt.getPropertyName().equals("EVT_FILEMENU_CHARTS")) {
                // Settings
                SettingsPanelChart panelChart = new SettingsPanelChart(
                    DataFactory.getInstance().getParentFrame());
                // A new chart settings dialog is built on each request, with the application frame
                // as parent.
                panelChart.setVisible(true);
            } else if (evt.getPropertyName().equals("EVT_FILEMENU_CHARTLAYERS")) {
                // Settings
                NavionicsChartSettings dlgChartSettings = new NavionicsChartSettings(
                    DataFactory.getInstance().getParentFrame());
                dlgChartSettings.setVisible(true);
            } else if (evt.getPropertyName().equals("LayerNavigation.ACTION_CHANGE_AREA")) {
                // Changing the current area opens the configuration card, whose top bar holds the
                // area selection panel.
                this.handleMenuEvent(menuItems[1]);
            } else if (evt.getPropertyName().equals("PnlAreaSelectionButtons_select")) {
                if (layerNav != null) {
                    // The corners of the visible chart become the new current area. It is saved
                    // and the current data is reloaded before returning to the chart. The chart is
                    // shown even when layerNav is null.
                    GeoLocation ul = layerNav.getProjection().getUpperLeftCoord();
                    GeoLocation lr = layerNav.getProjection().getLowerRightCoord();
                    stroming3Service.saveSettings(ul, lr);
                    stroming3Service.load(false);
                }
                this.handleMenuEvent(menuItems[0]);

            } else if (evt.getPropertyName().equals("EVT_TOOLS_RADAR")) {
                // A new value of 1 means radar on, and any other value means off. When turning on,
                // the setting is saved only if initRadar succeeded.
                if ((Integer) evt.getNewValue() == 1) {
                    // Zet de radar aan
                    boolean bStat = RadarManager.getInstance().initRadar();
                    if (bStat) {
                        NavigatieSettings.getInstance().setShowRadar(true);
                        NavigatieSettings.getInstance().save();
                    }
                    // Both directions refresh through menu item 2, which reapplies the current
                    // screen so the radar controls are added or removed.
                    this.handleMenuEvent(menuItems[2]);

                } else {
                    NavigatieSettings.getInstance().setShowRadar(false);
                    NavigatieSettings.getInstance().save();
                    //Stop the radar
                    RadarManager.getInstance().destroyRadar();

                    this.handleMenuEvent(menuItems[2]);
                }
            } else if (evt.getPropertyName().equals("EVT_SELECT_NEW_RADAR")) {
                // A new radar is only applied while the radar is on. The radar is destroyed, the
                // screen redrawn, the thread sleeps 500 ms, then the radar is restarted and
                // redrawn. The setting changes here are not saved in this branch.
                if (NavigatieSettings.getInstance().isShowRadar()) {
                    // Zet de radar uit
                    NavigatieSettings.getInstance().setShowRadar(false);
                    RadarManager.getInstance().destroyRadar();

                    this.handleMenuEvent(menuItems[2]);

                    // Wacht 0.5 seconden
                    Utils.sleep(500);

                    // zet het dan aan
                    NavigatieSettings.getInstance().setShowRadar(true);
                    RadarManager.getInstance().initRadar();

                    this.handleMenuEvent(menuItems[2]);
                }

            } else if (evt.getPropertyName().equals("EVT_TOOLS_RADAR_OVERLAY")) {
                // The overlay flag is true only for a new value of 1, and it is saved at once.
                NavigatieSettings.getInstance().setShowRadarOverlay((Integer) evt.getNewValue() == 1);
                NavigatieSettings.getInstance().save();

            } else if (evt.getPropertyName().equals("EVT_TOOLS_MARPA_LIST")) {
                // The MARPA list dialog receives the current target list from the MARPA thread.
                // The other constructor arguments are passed as given.
                MarpaLijst lijst = new MarpaLijst(this.parent, true, null,
                                                  MarpaThread.getInstance().getMarpaTargetArrayList());
                lijst.setVisible(true);

            } else if (evt.getPropertyName().equals("EVT_NAVIGATION_DISTCALC")) {
                // A new value of 1 shows the distance calculator, and any other value hides it.
                // Both cases save the setting.
                if ((Integer) evt.getNewValue() == 1) {
                    NavigatieSettings.getInstance().setShowDistCalc(true);
                    NavigatieSettings.getInstance().save();
                } else {
                    NavigatieSettings.getInstance().setShowDistCalc(false);
                    NavigatieSettings.getInstance().save();
                }

            } else if (evt.getPropertyName().equals("EVT_MINIMIZE_BUTTON")) {
                // Minimising changes only the preferred and maximum height to 34. Maximising below
                // also sets the minimum height. The revalidate calls run from the strip up to this
                // service so the chart takes the freed space.
                this.pnlBottomControls.setPreferredSize(new Dimension(Integer.MAX_VALUE, 34));
                this.pnlBottomControls.setMaximumSize(new Dimension(Integer.MAX_VALUE, 34));
                this.pnlBottomControls.revalidate();
                this.pnlRightControls.revalidate();
                this.pnlChart.revalidate();
                this.revalidate();

            } else if (evt.getPropertyName().equals("EVT_MAXIMIZE_BUTTON")) {
                // All three height limits are set to 124, so the layout cannot squeeze the strip
                // below that.
                this.pnlBottomControls.setMinimumSize(new Dimension(Integer.MAX_VALUE, 124));
                this.pnlBottomControls.setPreferredSize(new Dimension(Integer.MAX_VALUE, 124));
                this.pnlBottomControls.setMaximumSize(new Dimension(Integer.MAX_VALUE, 124));
                this.pnlBottomControls.revalidate();
                this.pnlRightControls.revalidate();
                this.pnlChart.revalidate();
                this.revalidate();

            } else if (evt.getPropertyName().equals("EVT_SHOW_RADAR_POPUP")) {
                // The popup radar and guard zones replace the navigation layer.
                // changeScreen_refactorme does not touch these two layers, so they keep their
                // visibility across screen changes until EVT_HIDE_RADAR_POPUP.
                this.layerPopupRadar.setVisible(true);
                this.layerGuardZone.setVisible(true);
                this.layerNav.setVisible(false);

            } else if (evt.getPropertyName().equals("EVT_MINIMIZE_BUTTON")) {
                this.pnlBottomControls.setPreferredSize(new Dimension(Integer.MAX_VALUE, 34));
                this.pnlBottomControls.setMaximumSize(new Dimension(Integer.MAX_VALUE, 34));
                this.pnlBottomControls.revalidate();
                this.pnlRightControls.revalidate();
                this.pnlChart.revalidate();
                this.revalidate();

            } else if (evt.getPropertyName().equals("EVT_MAXIMIZE_BUTTON")) {
                this.pnlBottomControls.setMinimumSize(new Dimension(Integer.MAX_VALUE, 124));
                this.pnlBottomControls.setPreferredSize(new Dimension(Integer.MAX_VALUE, 124));
                this.pnlBottomControls.setMaximumSize(new Dimension(Integer.MAX_VALUE, 124));
                this.pnlBottomControls.revalidate();
                this.pnlRightControls.revalidate();
                this.pnlChart.revalidate();
                this.revalidate();

            } else if (evt.getPropertyName().equals("EVT_SHOW_RADAR_POPUP")) {
                this.layerPopupRadar.setVisible(true);
                this.layerGuardZone.setVisible(true);
                this.layerNav.setVisible(false);

            } else if (evt.getPropertyName().equals("EVT_BRILLIANCE_CHANGED")) {

                // The brilliance value becomes the radar alpha and is saved. The new value must be
                // an Integer.
                RadarSettings.getInstance().setAlpha((Integer) evt.getNewValue());
                RadarSettings.getInstance().save();

            } else if (evt.getPropertyName().equals("EVT_HIDE_RADAR_POPUP")) {
                // The chart is refreshed first, and only then are the popup layers hidden and the
                // navigation layer shown. This undoes EVT_SHOW_RADAR_POPUP.
                this.handleMenuEvent(menuItems[0]);

                this.layerPopupRadar.setVisible(false);
                this.layerGuardZone.setVisible(false);
                this.layerNav.setVisible(true);

            } else if (evt.getPropertyName().equalsIgnoreCase(PnlMenuBar.getInstance().EVT_TOOLS_AIS_OVERLAY)) {
                // The event names in these branches come from fields of the menu bar instance and
                // are compared case-insensitively.
                NavigatieSettings.getInstance().setShowAISOverlay((Integer) evt.getNewValue() == 1);
                NavigatieSettings.getInstance().save();
            } else if (evt.getPropertyName().equalsIgnoreCase(PnlMenuBar.getInstance().EVT_TOOLS_AIS_LIST)) {
                // The AIS list dialog receives all AIS data known to the data factory at the
                // moment it opens.
                AISLijst lijst =
                    new AISLijst(this.parent, true, null, DataFactory.getInstance().getAllAISData());
                lijst.setVisible(true);

            } else if (evt.getPropertyName().equalsIgnoreCase(PnlMenuBar.getInstance().EVT_TOOLS_ALARM)) {
                AlarmManager.getInstance().ShowPopupUsingSwingWorker();

            } else if (evt.getPropertyName().equalsIgnoreCase(PnlMenuBar.getInstance().EVT_TOOLS_ALARMMONITOR)) {
                // A new value of 1 opens the alarm monitor, and any other value closes it. In both
                // cases the alarm XML is saved.
                if ((Integer) evt.getNewValue() == 1) {
                    AlarmMonitor.getInstance().ShowPopupUsingSwingWorker();
                } else {
                    AlarmMonitor.getInstance().closeMonitor();
                }
                AlarmMonitor.getInstance().saveAlarmXML();

            } else if (evt.getPropertyName().equalsIgnoreCase(PnlMenuBar.getInstance().EVT_FILEMENU_POLARVIEW)){
              // The polar viewer opens only when a polar is loaded. JDialog with true is modal, so
              // this call blocks until the dialog is closed.
              if ( NavigatieSettings.getInstance().getPolarObject() != null) {
                JDialog freem = new JDialog(DataFactory.getInstance().getParentFrame(), labels.getString("lblPolarTonen"), true);
                freem.add( new PolarViewer( freem, labels ) );
                freem.setSize(400, 550);
                freem.setVisible(true);
              }

            } else if (evt.getPropertyName().equalsIgnoreCase(PnlMenuBar.getInstance().EVT_FILEMENU_POLARCHOOSE )) {
              // The polar chooser opens without a polar check, because it is the dialog that
              // selects one.
              JDialog freem = new JDialog(DataFactory.getInstance().getParentFrame(), labels.getString("lblPolarKeuze"), true);
              freem.add( new PolarManager( freem, labels ) );
              freem.setSize(980, 550);
              freem.setVisible(true);

            } else if (evt.getPropertyName().equalsIgnoreCase(PnlMenuBar.getInstance().EVT_FILEMENU_POLAREDIT)) {
              // Editing needs a loaded polar, like viewing.
              if ( NavigatieSettings.getInstance().getPolarObject() != null) {
                JDialog freem = new JDialog(DataFactory.getInstance().getParentFrame(), labels.getString("lblPolarEditTitle"), true);
                freem.add( new PolarEditor( freem, labels ) );
                freem.setSize(980, 420);
                freem.setVisible(true);
              }

            } else if (evt.getPropertyName().equalsIgnoreCase(PnlMenuBar.getInstance().EVT_TOOLS_RESET_TRIP)) {
                // Bij ResetTrip van de logtrip wordt ook de N2K trip gereset.
                YCLogTripSettings.getInstance().ResetTrip();
                // Resetting the trip also resets the NMEA 2000 output trip, so both counters
                // restart together.
                N2kOutManager.getInstance().ResetTrip();


            } else if (evt.getPropertyName().equalsIgnoreCase(PnlMenuBar.getInstance().EVT_TOOLS_AIS_FILTER_B)) {
                // The filters read the menu checkbox state rather than the event value. Class B
                // and CPA filters are saved at once.
                NavigatieSettings.getInstance().setbFilterClassB(PnlMenuBar.getInstance().toolsMenuAISFilterB.isSelected());
                NavigatieSettings.getInstance().save();

            } else if (evt.getPropertyName().equalsIgnoreCase(PnlMenuBar.getInstance().EVT_TOOLS_AIS_FILTER_CPA)) {
                NavigatieSettings.getInstance().setAisCpaFilterEnabled(PnlMenuBar.getInstance().toolsMenuAISFilterCPA.isSelected());
                NavigatieSettings.getInstance().save();


            } else if (evt.getPropertyName().equalsIgnoreCase(PnlMenuBar.getInstance().EVT_TOOLS_AIS_FILTER_STIL)) {
                // The still-lying-object filter is set in memory; this branch does not call save.
                NavigatieSettings.getInstance().setFilterStilLiggendeObjecten(PnlMenuBar.getInstance().toolsMenuAISFilterStil.isSelected());


            } else if (evt.getPropertyName().equalsIgnoreCase("DATASCHERMEN_NIEUW_PANEEL")) {
                // New data-screen and tablet panels are followed by a controller update. The other
                // new-panel branches below only add the panel.
                KlokPanelManager.getInstance().addKlokkenPaneel(DataschermenAndServerFunctions.DataschermType.TYPE_DATASCHERM);
                DataschermenController.getInstance().update();

                
            } else if (evt.getPropertyName().equalsIgnoreCase("DATASCHERMEN_TABLET_NIEUW_PANEEL")) {
                KlokPanelManager.getInstance().addKlokkenPaneel(DataschermenAndServerFunctions.DataschermType.TYPE_TABLET);
                DataschermenController.getInstance().update();


            } else if (evt.getPropertyName().equalsIgnoreCase("DATASCHERMEN_NIEUW_NAVIGATIE")) {
                KlokPanelManager.getInstance().addNavigatiePaneel(labels, DataschermenAndServerFunctions.DataschermType.TYPE_DATASCHERM);


            } else if (evt.getPropertyName().equalsIgnoreCase("DATASCHERMEN_NIEUW_MOTOR")) {
                KlokPanelManager.getInstance().addMotorPaneel(labels, DataschermenAndServerFunctions.DataschermType.TYPE_DATASCHERM);


            } else if (evt.getPropertyName().equalsIgnoreCase("DATASCHERMEN_NIEUW_NAVBUTTONS")) {
                KlokPanelManager.getInstance().addNavButtonsPaneel(labels, DataschermenAndServerFunctions.DataschermType.TYPE_DATASCHERM);


            } else if (evt.getPropertyName().equalsIgnoreCase("DATASCHERMEN_NIEUW_ELEKTRISCHVAREN")) {
                KlokPanelManager.getInstance().addElektrischVarenPaneel(labels, DataschermenAndServerFunctions.DataschermType.TYPE_DATASCHERM);


            } else if (evt.getPropertyName().equalsIgnoreCase("DATASCHERMEN_NIEUW_JETTEN")) {
                KlokPanelManager.getInstance().addJettenPaneel(labels, DataschermenAndServerFunctions.DataschermType.TYPE_DATASCHERM);


            } else if (evt.getPropertyName().equalsIgnoreCase("DATASCHERMEN_NIEUW_JETTEN2_P1")) {
                KlokPanelManager.getInstance().addJetten2P1Paneel(labels, DataschermenAndServerFunctions.DataschermType.TYPE_DATASCHERM);


            } else if (evt.getPropertyName().equalsIgnoreCase("DATASCHERMEN_NIEUW_JETTEN2_P2")) {
                KlokPanelManager.getInstance().addJetten2P2Paneel(labels, DataschermenAndServerFunctions.DataschermType.TYPE_DATASCHERM);

                
            } else if (evt.getPropertyName().equalsIgnoreCase("DATASCHERMEN_NIEUW_CAMERA")) {
                System.err.println("NIEUW CAMERA PANEEL");


            } else if (evt.getPropertyName().equalsIgnoreCase("UNIVERSAL_MULTIMONITOR_EVENT")) {
                // The old value carries the monitor identifier as a String and the new value a
                // Boolean. The state is set to the negation of the new value: true gives
                // setState(id, false). The menu is then refreshed and the controller saved.
                System.err.println("EVT_UNIVERSAL_MULTIMONITOR_EVENT! >> " + evt.getPropertyName() + ", " + evt.getOldValue() + ", " + evt.getNewValue());
                MultimonitorController.getInstance().setState((String) evt.getOldValue(), !(Boolean) evt.getNewValue());

                PnlMenuBar.getInstance().updateBeeldMenu();
                MultimonitorController.getInstance().save();

            } else if (evt.getPropertyName().equalsIgnoreCase("EVT_TOOLS_ANCHOR_ALARM")) {
                // Dit moet ook naar de Settings.
                NavigatieSettings.getInstance().setAnchorAlarmActive(PnlMenuBar.getInstance().toolsMenuAnchorAlarm.isSelected());

                // Toon de layer op het scherm.
                this.layerAnchorAlarm.setVisible(NavigatieSettings.getInstance().isAnchorAlarmActive());

                // Leg het ankerpunt vast op de huidige positie.
                if (NavigatieSettings.getInstance().isAnchorAlarmActive()) {
                    // Activating the anchor alarm fixes the anchor point at the current NMEA
                    // latitude and longitude. Deactivating keeps the last point. This branch does
                    // not save the settings.
                    NavigatieSettings.getInstance().setAnchorAlarmPoint(
                        new GeoLocation(DataFactory.getInstance().getNMEA().getLat(), DataFactory.getInstance().getNMEA().getLon()));

                }

            } else if (evt.getPropertyName().equalsIgnoreCase("EVT_TOOLS_INACTIVITY_ALARM")) {
                // Dit moet ook naar de Settings.
                NavigatieSettings.getInstance().setInactivityAlarmActive(PnlMenuBar.getInstance().toolsMenuInactivityAlarm.isSelected());

                // Unlike the anchor alarm, the inactivity alarm setting is saved at once.
                NavigatieSettings.getInstance().save();

            }

            else if (evt.getPropertyName().equalsIgnoreCase("EVT_TRACKS_LOGBOEK"))
            {
              // A new track logbook window is created for each request, with the application frame
              // as parent.
              TrackLogboek tl = new TrackLogboek(DataFactory.getInstance().getParentFrame());
              tl.setVisible(true);
            }

            // Import routes & waypoints
            else if (evt.getPropertyName().equalsIgnoreCase("EVT_WPT_RT_IMPORT"))
            {
                // Import and export use the navigation labels for their dialogs.
                RouteManager2.getInstance().importAll(labels);
            }

            // Export routes & waypoints
            else if (evt.getPropertyName().equalsIgnoreCase("EVT_WPT_RT_EXPORT"))
            {
                RouteManager2.getInstance().exportAll(labels);
            }

            // Importeer klokpanelen.
            else if (evt.getPropertyName().equals("EVT_DATASCHERMEN_IMPORT"))  
            {
                // The singletons are checked for null before use, so the request is skipped when
                // no manager is available.
                if ( KlokPanelManager.getInstance() != null)
                {
                    KlokPanelManager.getInstance().importeerDataschermen(labels);
                }
            }

            // Exporteer klokpanelen.
            else if (evt.getPropertyName().equals("EVT_DATASCHERMEN_EXPORT"))  
            {
                if ( KlokPanelManager.getInstance() != null)
                {
                    KlokPanelManager.getInstance().exporteerDataschermen(labels);
                }
            }

            // Editeer users auth.
            else if (evt.getPropertyName().equals("EVT_DATASCHERMEN_USERS"))  
            {
                if ( DataServerUserManager.getInstance() != null)
                {
                    DataServerUserManager.getInstance().show(labels);
                }
            }

            // Wijzig de touchbuttons naar wel/niet als je dit in de settings verandert.
            else if (evt.getPropertyName().equals("SettingsPanelConfig.EVT_TOGGLE_TOUCH") ) {
                // Changing the touch setting restyles both the navigation buttons and the current
                // buttons. stroming3Service itself must exist, which init ensures.
                if (navButtonPanel != null) navButtonPanel.setButtonStyle();
                if (stroming3Service.currentButtonPanel != null) stroming3Service.currentButtonPanel.updateStyle();
            }

            else if ( evt.getPropertyName().equalsIgnoreCase("EVT_TOGGLE_MOUSE_BUTTON") ) {
                if (navButtonPanel != null) navButtonPanel.UpdateMouseMoveButtonState();
            }

            else if (evt.getPropertyName().equals("EVT_NAVIGATION_SHOW_HDG_LINE")) {
                // Any new value above 0 shows the heading line, and the setting is saved.
                boolean b = ((Integer) evt.getNewValue())>0;
                NavigatieSettings.getInstance().setShowHDGLine(b);
                NavigatieSettings.getInstance().save();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * change panels
     *
     * @param screen
     */
    private void changeScreen(int screen) {
        // selectedScreen is stored first, because showChartMap reapplies it when returning to the
        // chart.
        this.selectedScreen = screen;

        // Panels and layer visibility are set before the top bar is rebuilt. That step needs
        // layerController, so handleMenuEvent must have set it up.
        this.changeScreen_refactorme(screen);

        // Change navigation top panel
        navTopPanel.removeAll();

        // stop animating
        firePropertyChange("PnlGribButtons_stop", -1, 1);

        // Zet het tijdsbestek terug op 48 uur.
        DataContainer.getInstance().iTimeRangeHrs = 48;


        // CHANGE NAVIGATION BUTTON PANEL
        switch (screen) {

            // Navigation, maximised navigation and simulation share the same top bar: the
            // navigation buttons followed by the current button panel.
            case SCREEN_NAVIGATION:
                navTopPanel.add(navButtonPanel);
                navTopPanel.add(stroming3Service.currentButtonPanel);
                break;

            case SCREEN_NAVIGATION_MAX:
                navTopPanel.add(navButtonPanel);
                navTopPanel.add(stroming3Service.currentButtonPanel);
                break;

            // The HIRLAM bar gets glue after the buttons. The link listener is removed before
            // adding, so choosing the screen repeatedly keeps a single registration.
            case SCREEN_HIRLAM:
                navTopPanel.add(hirlamButtonPanel);
                navTopPanel.add(Box.createHorizontalGlue());

                // Add the listener for the hirlam layer.
                hirlamButtonPanel.removePropertyChangeListener(HirlamStromingKoppel.getInstance());
                hirlamButtonPanel.addPropertyChangeListener(HirlamStromingKoppel.getInstance());

                layerCurrents.setVisible(false);
                layerTidesAndCurrents.setVisible(false);

                // The button panel is filled with the HIRLAM forecast times and the layer's data.
                // The two leading zeros are passed as given.
                hirlamButtonPanel.initializeDataSet(0, 0, DataFactory.getInstance().getForecastTimesHirlam(),
                                                layerHirlam.getGf());
                break;

            // The GRIB bar follows the same pattern as HIRLAM, with the GRIB2 forecast times and
            // the GRIB link listener.
            case SCREEN_GRIB:
                navTopPanel.add(gribButtonPanel);
                navTopPanel.add(Box.createHorizontalGlue());

                // Add the listener for the grib layer.
                gribButtonPanel.removePropertyChangeListener(GribStromingKoppel.getInstance());
                gribButtonPanel.addPropertyChangeListener(GribStromingKoppel.getInstance());

                layerCurrents.setVisible(false);
                layerTidesAndCurrents.setVisible(false);

                gribButtonPanel.initializeDataSet(0, 0, DataFactory.getInstance().getForecastTimesGrib2(),
                                                  layerGrib.getGf());
                break;

            case SCREEN_SIMULATION:
                navTopPanel.add(navButtonPanel);
                navTopPanel.add(stroming3Service.currentButtonPanel);
                break;


            // Other values, such as SCREEN_STROMING_AREA, get only glue, which leaves the bar
            // empty apart from the spacer.
            default:
                navTopPanel.add(Box.createHorizontalGlue());
                break;
        }

        // The same 5 pixel trailing spacer as in init. invalidate and updateUI make the rebuilt
        // bar show.
        navTopPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        navTopPanel.invalidate();
        navTopPanel.updateUI();


    }


    /**
     * This method is public and sets panels and layers only. Called on its own it leaves
     * selectedScreen and the top bar unchanged, and it needs layerController for the display call
     * at the end.
     */
    public void changeScreen_refactorme(int screen) {
        // Remove old panels 
        this.pnlRightControls.removeAll();
        this.pnlRightControls.setVisible(true);

        this.pnlBottomControls.removeAll();
        this.pnlBottomControls.setVisible(false);

        // Zet eerst alle lagen uit; alleen de benodigde worden weer zichtbaar gemaakt
        this.layerGrib.setVisible(false);
        this.layerHirlam.setVisible(false);
        this.layerTidesAndCurrents.setVisible(false);
        this.layerNav.setVisible(false);
        this.layerAIS.setVisible(false);
        this.layerCursorInfo.setVisible(false);
        // The scale layer is the only layer switched on for every screen. The MOS layer flag is
        // cleared on each call and not set again here.
        this.layerSchaal.setVisible(true);
        this.layerNavCtrls.setVisible(false);
        MOSManager.getInstance().bMosLayerActive = false;
        this.layerCurrents.setVisible(false);
        this.layerRadar.setVisible(false);
        this.layerDistCalc.setVisible(false);
        pnlCurrentGui.setVisible(false);


        // Each time GRIB is chosen, the GRIB2 data is loaded again and passed to the layer with
        // its forecast times, together with the chart layers that stay useful on a weather view.
        if (screen == SCREEN_GRIB) {
            this.layerNav.setVisible(true);
            this.layerAIS.setVisible(true);
            this.layerDistCalc.setVisible(true);
            this.layerCursorInfo.setVisible(true);
            this.layerNavCtrls.setVisible(true);

            // Teken de GRIB laag.
            DataFactory.getInstance().loadGrib2();
            layerGrib.setSets(DataFactory.getInstance().getSetsGrib2(),
                              DataFactory.getInstance().getForecastTimesGrib2());
            this.layerGrib.setVisible(true);

            // Nu het paneel
            gribGUI.setBounds(0, 0, this.pnlRightControls.getWidth(),
                              this.pnlRightControls.getHeight());
            // gribGUI is sized to the current column bounds. Before the first layout these are 0,
            // and the BorderLayout then sizes it.
            pnlRightControls.add(gribGUI);
            pnlRightControls.setVisible(true);
            // The controls take their state from the layer after the data sets have been set.
            gribGUI.loadLayerSettings();
        }
        
        else if ( screen == SCREEN_HIRLAM ) {
            // HIRLAM uses the same layers as GRIB, with its own data load and controls in the
            // right column.
            this.layerNav.setVisible(true);
            this.layerAIS.setVisible(true);
            this.layerDistCalc.setVisible(true);
            this.layerCursorInfo.setVisible(true);
            this.layerNavCtrls.setVisible(true);

            // Teken de Hirlam laag.
            DataFactory.getInstance().loadHirlam();
            layerHirlam.setSets(DataFactory.getInstance().getSetsHirlam(),
                              DataFactory.getInstance().getForecastTimesHirlam());
            this.layerHirlam.setVisible(true);

            // Nu het paneel
            hirlamGUI.setBounds(0, 0, this.pnlRightControls.getWidth(),
                              this.pnlRightControls.getHeight());
            pnlRightControls.add(hirlamGUI);
            pnlRightControls.setVisible(true);
            hirlamGUI.loadLayerSettings();
        }
        
        else if (screen == SCREEN_NAVIGATION_MAX || screen == SCREEN_NAVIGATION) {

            // On the navigation screens, the current-arrows layer and strip follow the Navionics
            // current setting. The radar layer is visible whether or not radar is on.
            this.layerNav.setVisible(true);
            this.layerTidesAndCurrents.setVisible(true);
            this.layerGrib.setVisible(false);
            this.layerAIS.setVisible(true);
            this.layerRadar.setVisible(true);
            this.layerDistCalc.setVisible(true);
            this.layerCurrents.setVisible(NavionicsLayerSettings.getInstance().isShowCurrent());
            pnlCurrentGui.setVisible(NavionicsLayerSettings.getInstance().isShowCurrent());

            // Toon de cursor informatie.
            this.layerCursorInfo.setVisible(true);

            // Toon de navigatie knoppen.
            this.layerNavCtrls.setVisible(true);

            // Both navigation variants hide the right column and take the same steps here. Radar
            // type 1 adds the plain radar controls and type 2 the Simrad controls. Any other type,
            // or radar off, leaves the bottom strip hidden.
            if ( screen == SCREEN_NAVIGATION_MAX ) {
                pnlRightControls.setVisible(false);

                // Voeg onderaan de Radar pnl toe als de radar zichtbaar is
                if (NavigatieSettings.getInstance().isShowRadar()) {
                    if (NavigatieSettings.getInstance().getRadarType() == 1) {
                        pnlBottomControls.setVisible(true);
                        pnlBottomControls.add(PnlRadarControls.getInstance());
                    }
                    else if (NavigatieSettings.getInstance().getRadarType() == 2) {
                        pnlBottomControls.setVisible(true);
                        pnlBottomControls.add(PnlRadarControlsSimrad.getInstance());
                    }
                }

            } else {
                pnlRightControls.setVisible(false);

                // Voeg onderaan de Radar pnl toe als de radar zichtbaar is
                if (NavigatieSettings.getInstance().isShowRadar()) {
                    if (NavigatieSettings.getInstance().getRadarType() == 1) {
                        pnlBottomControls.setVisible(true);
                        pnlBottomControls.add(PnlRadarControls.getInstance());
                    }
                    else if (NavigatieSettings.getInstance().getRadarType() == 2) {
                        pnlBottomControls.setVisible(true);
                        pnlBottomControls.add(PnlRadarControlsSimrad.getInstance());
                    }
                    
                }
            }
        }

        else if (screen == SCREEN_SIMULATION) {
            // Simulation shows the navigation layers like the navigation screens, but also puts
            // the navigation console in the right column.
            this.layerNav.setVisible(true);
            this.layerTidesAndCurrents.setVisible(true);
            this.layerAIS.setVisible(true);
            this.layerRadar.setVisible(true);
            this.layerDistCalc.setVisible(true);
            this.layerCurrents.setVisible(NavionicsLayerSettings.getInstance().isShowCurrent());
            pnlCurrentGui.setVisible(NavionicsLayerSettings.getInstance().isShowCurrent());

            // Toon de cursor informatie.
            this.layerCursorInfo.setVisible(true);

            // Toon de navigatie knoppen.
            this.layerNavCtrls.setVisible(true);

            // Nu het paneel
            pnlRightControls.add(navGUI);
            // Adding navGUI here removes it from pnlInnnerChart, where init placed it, because a
            // Swing component has only one parent.
            pnlRightControls.setVisible(true);

            // Radar controls are chosen by radar type, the same way as on the navigation screens.
            if (NavigatieSettings.getInstance().isShowRadar()) {
                if (NavigatieSettings.getInstance().getRadarType() == 1) {
                    pnlBottomControls.setVisible(true);
                    pnlBottomControls.add(PnlRadarControls.getInstance());
                }
                else if (NavigatieSettings.getInstance().getRadarType() == 2) {
                    pnlBottomControls.setVisible(true);
                    pnlBottomControls.add(PnlRadarControlsSimrad.getInstance());
                }
            }
            
        }

        // Both panels are invalidated and repainted after their contents changed. The layer
        // controller then redraws the chart with the new layer visibility.
        pnlRightControls.invalidate();
        pnlBottomControls.invalidate();
        pnlRightControls.repaint();
        pnlBottomControls.repaint();
        layerController.display();
    }


    /**
     * Stores a setting (key=value) and saves the service settings.
     *
     * @param setting the setting
     *
     * @return true if saved successful
     */
    private boolean saveSettings(String setting) {
        // The key is the text before the first "=", so the setting must contain "=" or substring
        // throws. Matching uses contains, and the first entry containing the key wins; setting i
        // to the size ends the loop.
        int iLoc = -1;

        for (int i = 0; i < theSettings.size(); i++) {
            if (theSettings.get(i).contains(setting.substring(0, setting.indexOf("=")))) {
                iLoc = i;
                i = theSettings.size();
            }
        }

        // Example: with ["checkForChecksum=true"], saving "checkForChecksum=false" finds index 0
        // and replaces it. An unknown key is appended.
        if (iLoc == -1) {
            theSettings.add(setting);
        } else {
            theSettings.set(iLoc, setting);
        }

        // The whole list is written. On failure a dialog is shown and false returned, but the
        // in-memory list keeps the new value.
        if (saveServiceSettings(theSettings) == false) {
            DlgOptionPane.showMessageDialog(settings.getLabel("saveFailed"),
                                            settings.getLabel("saveTitle"), DlgOptionPane.BUTTONS_OK);
            return false;
        }
        return true;
    }



    @Override
    public void zoom(int i) {
        // 1 zooms in one step and 2 zooms out one step. Every other value is passed as an absolute
        // level, so levels 1 and 2 cannot be reached through zoomTo from here.
        switch (i) {
            case 1:
                layerController.zoom(-1);
                break;

            case 2:
                layerController.zoom(1);
                break;


            default:
                // Call the routine with a specific zoomlevel. 
                layerController.zoomTo(i);
                break;
        }
    }


    public void eventDispatched(AWTEvent event) {
    }

    // Compare two GraphicsDevice[] arrays and return the IDs of devices1 that are not available in devices2.
    private ArrayList<String> checkDevices(GraphicsDevice[] devices1, GraphicsDevice[] devices2)
    {
        // The result lists the IDs of devices in the first array that have no case-insensitive ID
        // match in the second. A null first array gives an empty list, and a null second array
        // lists every ID of the first. Example: {A,B} against {B} gives [A].
        ArrayList<String> vDevices = new ArrayList<String>();

        if (devices1 != null)
        {
            for (GraphicsDevice device1 : devices1)
            {
                boolean found = false;
                if (devices2 != null)
                {
                    for (GraphicsDevice device2 : devices2)
                    {
                        if (device1.getIDstring().equalsIgnoreCase(device2.getIDstring()))
                        {
                            found = true;
                        }
                    }
                }

                if (found == false)
                {
                    vDevices.add(device1.getIDstring());
                }
            }
        }
        return vDevices;
    }


    /**
     * synchronized on this service, so the init call and the poll's background worker cannot
     * update the monitor list at the same time.
     */
    private synchronized void updateMonitoren() {

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

        // Get all the graphics devices
        GraphicsDevice[] devices = ge.getScreenDevices();

        // The controller's list is changed in place and handed back with setMonitoren at the end.
        ArrayList<Multimonitor> multiMonitoren = MultimonitorController.getInstance().getMonitoren();

        // Markeer eerst alle monitoren als niet verbonden.
        for (Multimonitor mm : multiMonitoren)
        {
            // All monitors are marked disconnected first, so a monitor whose device is gone stays
            // disconnected after the next loop.
            mm.setConnected(false);
        }

        // Markeer de monitoren die een aanwezig device hebben als verbonden.
        for (Multimonitor mm : multiMonitoren)
        {
            for (GraphicsDevice gd : devices)
            {
                // A stored monitor is connected when any present device has the same ID, ignoring
                // case.
                if (mm.getDeviceID().equalsIgnoreCase(gd.getIDstring()))
                {
                    mm.setConnected(true);
                }
            }
        }


        // Devices present now but absent from the previous snapshot are added. Unknown ones get a
        // new connected monitor entry, with the other constructor arguments passed as given.
        ArrayList<String> events = this.checkDevices(devices, prevDevices);
        for (String addDevice : events)
        {
            boolean found = false;
            for (Multimonitor mm : MultimonitorController.getInstance().getMonitoren())
            {
                if (mm.getDeviceID().equalsIgnoreCase(addDevice))
                {
                    found = true;
                }
            }
            // Indien niet bekend, maak de monitor aan
            if (found == false) {
                Multimonitor newMonitor = new Multimonitor(false,false,addDevice,0,0);
                newMonitor.setConnected(true);
                multiMonitoren.add(newMonitor);
            }
        }


        // Devices in the previous snapshot but absent now are treated as removed. Unknown ones are
        // added to the list as entries that stay disconnected.
        events = this.checkDevices(prevDevices, devices);
        for (String removeDevice : events)
        {
            boolean found = false;
            for (Multimonitor mm : MultimonitorController.getInstance().getMonitoren())
            {
                if (mm.getDeviceID().equalsIgnoreCase(removeDevice))
                {
                    System.err.println(" found");
                    found = true;
                }
            }

            // Indien niet bekend, voeg de monitor toe.
            if (found == false) 
            {
                multiMonitoren.add(new Multimonitor(false,false,removeDevice,0,0));
            }
        }


        // The snapshot advances here, so the next call compares against this device list.
        prevDevices = devices;

        // Bewaar alle wijzigingen.
        MultimonitorController.getInstance().setMonitoren(multiMonitoren);
        MultimonitorController.getInstance().save();

        // The list is saved before restartAll, so the restarted monitors use the updated
        // connection states.
        MultimonitorController.getInstance().restartAll();
    }


    protected void checkboxChanged()	{

	}



}
