/*
 * Holds the navigation settings of the application in one shared instance that is persisted with
 * Java serialization. getInstance creates that instance on first use. It calls load, which
 * deserializes the settings file; if the file is missing or unreadable, a default instance is
 * built, and its constructor writes it straight to disk. A polar object is then read from its XML
 * file if that file exists. Most setters change memory only, so callers must call save() to
 * persist the change and fire EVT_UPDATE_NAV_SETTINGS; a few setters save or fire events
 * themselves. Constant sets encode units, sources and modes, and helper methods turn unit codes
 * into display labels.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.gui.multimonitor.Multimonitor;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * Extending JComponent supplies the property-change support that save and the chart and centring
 * setters use to fire events. Serializable lets the whole object, including its component state,
 * be written to the settings file. The constructor is private and registers itself in _instance,
 * so the class meant to be reached only through getInstance.
 */
public class NavigatieSettings extends JComponent implements Serializable {

    // ORIENTATION
    public final static int ORIENTATION_NORTH_UP = 0;
    /**
     * Values for iOrientation; isNorthUp and isHeadingUp compare against these two, so any other
     * stored value makes both return false.
     */
    public final static int ORIENTATION_HEADING_UP = 1;
    private int iOrientation = 0;
    // ORIENTATION

    final static public int RADAR_UNKNOWN = -1;
    /**
     * Radar type codes kept by setRadarType; radar_type starts at RADAR_UNKNOWN (-1), which is
     * distinct from RADAR_NA (0).
     */
    final static public int RADAR_NA = 0;
    final static public int RADAR_KODEN = 1;
    final static public int RADAR_SIMRAD = 2;
    final static public int RADAR_GARMIN = 3;

    // unit constanten voor snelheid
    public final static int SPEED_IN_KTS = 0;
    public final static int SPEED_IN_KMH = 1;

    // unit constanten voor afstanden
    public final static int DISTANCE_IN_NM = 0;
    public final static int DISTANCE_IN_KM = 1;

    // unit constanten voor windsnelheid
    public final static int WINDSPEED_METER_PER_SECONDE = 2;
    /**
     * The wind speed codes are not in declaration order: knots is 0, Beaufort 1 and metres per
     * second 2; getWindSpeedUnit maps them to kts, bft and m/s.
     */
    public final static int WINDSPEED_KTS = 0;
    public final static int WINDSPEED_BEAUFORT = 1;

    // unit constanten voor diepte
    public final static int DIEPTE_METER = 0;
    /**
     * Depth unit codes held in cfg_diepte, which getDepth and setDepth read and write, and which
     * getDepthUnit maps to m and ft.
     */
    public final static int DIEPTE_FEET = 1;

    // unit constanten voor course
    public final static int COURSE_DEGREES = 0;

    // unit constanten voor temperatuur
    public final static int TEMP_CELSIUS = 0;
    public final static int TEMP_FAHRENHEIT = 1;
    /**
     * Temperature unit codes held in cfg_temperature; getTemperatureUnit maps 0, 1 and 2 to
     * degrees Celsius, degrees Fahrenheit and K.
     */
    public final static int TEMP_KELVIN = 2;

    // unit constanten voor druk
    public final static int PRESSURE_BAR = 0;
    public final static int PRESSURE_PSI = 1;

    // unit constanten voor luchtdruk
    public final static int AIR_PRESSURE_HPA = 0;
    public final static int AIR_PRESSURE_PA = 1;

    // unit constanten voor volume
    public final static int VOLUME_LITER = 0;

    // unit constanten voor fuel consumption
    public final static int FUELCONSUMPTION_LITER_HOUR = 0;

    /**
     * Time format codes held in cfg_time; getTimeUnit maps 0 to hh:mm:ss and 1 to hh:mm.
     */
    public final static int TIME_FORMAT_HH_MM_SS = 0;
    public final static int TIME_FORMAT_HH_MM = 1;

    /**
     * Date format codes held in cfg_date; getDateFormatUnit maps 0 to dd-mm-yy and 1 to dd-mm.
     */
    public final static int DATE_FORMAT_DD_MM_YY = 0;
    public final static int DATE_FORMAT_DD_MM = 1;


    /**
     * NMEA output mode codes start at 100 rather than 0; iNMEAOutMode starts at NMEAOUTMODE_ALL.
     */
    public final static int NMEAOUTMODE_ALL = 100;
    public final static int NMEAOUTMODE_NMEA0183 = 101;
    public final static int NMEAOUTMODE_NMEA2000 = 102;

    // ultieme bron voor gps positie
    public static final int POS_AUTO = 0;
    /**
     * Position source codes stored by setPositionSource; POS_AUTO is 0, so a zeroed field also
     * reads as automatic.
     */
    public static final int POS_RMC = 1;
    public static final int POS_GLL = 2;
    public static final int POS_GGA = 3;

    // ultieme bron voor course
    public static final int COURSE_AUTO = 0;
    /**
     * Course and heading source codes share numbers but not meanings: 1 is TMG true in this set
     * but heading true in the HEADING_ set, so a stored value must be read with the set it was
     * chosen from.
     */
    public static final int COURSE_TMG_T = 1;
    public static final int COURSE_TMG_M = 2;
    public static final int COURSE_HEADING_TRUE = 3;
    public static final int COURSE_HEADING_MAGN = 4;

    // ultieme bron voor heading
    public static final int HEADING_AUTO = 0;
    public static final int HEADING_HEADING_TRUE = 1;
    public static final int HEADING_HEADING_MAGN = 2;
    public static final int HEADING_TMG_T = 3;
    public static final int HEADING_TMG_M = 4;

    /**
     * Starts at the backup folder; setLastUsedFolder compares against it case-insensitively before
     * replacing and saving.
     */
    private String last_used_folder = ServiceImpl.BACKUP_FOLDER;

    // selected option for source of position, course, heading
    private int selected_pos_source = 0;
    private int selected_course_source = 0;
    private int selected_heading_source = 0;
    /**
     * The constructor fills both rotation sources from the HEADING_ code set, using HEADING_AUTO.
     */
    private int selected_radar_rotation_source = 0;
    private int selected_chart_rotation_source = 0;

    // AIS
    private boolean bShowAISObject = false;

    // end AIS

    public static final int BOAT_ICON_SMALL = -1;
    /**
     * Boat icon size codes, with small below normal at -1; boat_icon starts at normal.
     */
    public static final int BOAT_ICON_NORMAL = 0;
    public static final int BOAT_ICON_LARGE = 1;

    /**
     * Property names passed to firePropertyChange; listeners registered for these names receive -1
     * as old value and 1 as new value.
     */
    public final static String EVT_UPDATE_NAV_SETTINGS = "NavigatieSettings.EVT_UPDATE_NAV_SETTINGS";
    public final static String EVT_UPDATE_CURRENTCHART = "NavigatieSettings.EVT_UPDATE_CURRENTCHART";

    /**
     * Set by the constructor and by load; getInstance loads or builds only while this is null.
     * Being static, it is not part of the serialized object.
     */
    private static NavigatieSettings _instance = null;

    private int boat_icon = BOAT_ICON_NORMAL;
    private int max_track_points = 5000;
    /**
     * The constructor replaces 0.5 with 0.1, so a newly built instance starts with a track
     * resolution of 0.1.
     */
    private double track_resolution = 0.5;
    private int track_interval = 10;
    private boolean center_ship = true;
    private boolean center_offset = false;
    /**
     * Read and written independently of center_offset; setOffsetPercentage neither checks its
     * range nor saves.
     */
    private int center_offset_percentage = 75;
    /**
     * The constructor sets this to 0.01, so the 1.0 here is not what a new instance keeps.
     */
    private double center_min_delta = 1.0;
    private double center_min_seconds = 2;
    /**
     * No initializer here; the constructor sets 54.00 and 5.00 as centre and 13 as startup zoom,
     * the zoom that resetStartupZoomLevel restores.
     */
    private double defaultLatCenter;
    private double defaultLonCenter;
    private int startupZoomLevel;

    // Waypoint Alarms
    protected boolean cbWaypointAlarm = true;
    protected boolean laneActive = false;
    protected double radiusToWayPoint = 0.1;

    // WindOverlay
    protected boolean windOverlay = false;

    protected boolean raceOverlay = false;
    protected int raceAngle = 30;
    /**
     * The constructor changes this to 5, so a new instance starts with wind overlay reference 5,
     * not 0.
     */
    protected int windOverlayReference = 0;

    /**
     * RGB triples as fractions from 0 to 1: 150f/255f is about 0.588 and 239f/255f about 0.937.
     * The Default arrays are only read, as sources for the Reset methods; only the Selected arrays
     * are written.
     */
    private float[] colorBoatDayDefault = new float[]{0f, 150f / 255f, 239f / 255f};
    private float[] colorBoatDaySelected = new float[]{0f, 150f / 255f, 239f / 255f};
    private float[] colorBoatNightDefault = new float[]{0f, 0f, 0f};
    private float[] colorBoatNightSelected = new float[]{0f, 0f, 0f};

    protected Color windOverlayColor = new Color(0, 0, 0);
    protected Color raceOverlayColor = new Color(0, 85, 140);

    /**
     * The constructor sets this to false, so a new instance starts without the ship distance
     * indicator.
     */
    protected boolean shipDistanceIndicator = true;
    protected double shipDistance = 1.0;

    protected String nmeaOutDevice = "";

    /**
     * Instellingen used in design environment for simulation
     */
    private double simLatCenter;
    /**
     * The constructor sets the simulated centre to 52.40 and 6.10, speed 1 and COG 0; simCourse is
     * not touched there and starts at 0.
     */
    private double simLonCenter;
    private double simSog = 1;
    private double simCog = 0;
    private double simCourse = 0;

    /**
     * Multimonitor instellingen
     */
    private boolean multiMonitorEnabled = false;
    private String multiMonitorID = null;
    private int multiMonitorTimeout = 5;

    /**
     * Opsplitsen NMEA layer enz
     */
    private boolean foliobox;
    /**
     * No initializers here; the constructor sets foliobox to true and bUSeTextures to false.
     */
    private boolean bUSeTextures;
    /**
     * Null means no filter; hasInstrumentFilter only tests for null, so an empty string still
     * counts as a filter.
     */
    private String instrumentFilter = null;

    // current charttype
    private int currentMapType = 2;
    /**
     * Both arrays start null and their getters create the default contents on first read; a
     * deserialized object whose stream lacks these fields also reads null, which the same getters
     * cover.
     */
    private int[] MULTISCREEN_NMEA_CLOCK_TYPES;
    private int[] MULTISCREEN_LARGE_CLOCK_TYPES;
    /**
     * Has the same three defaults that its getter rebuilds if the field is null.
     */
    private int[] multiScreenNmeaChartClockTypes = new int[]{0, 6, 5};
    // Multimonitor details
    private int buitenSchermResolutieIndex = 0;
    private boolean bShowMouseMoveButton = false;

    /*
     *  Cardreader instellingen
     */
    protected boolean useCardReader = true;
    /**
     * Map and drive ids start null; their setters treat the first assignment from null as no chart
     * change.
     */
    protected String currentMapId = null;
    protected String currentDrive = null;
    protected boolean cardreaderTimerEnabled = true;

    // eenheden instellingen
    private int cfg_speed = SPEED_IN_KTS;
    private int cfg_distance = DISTANCE_IN_NM;
    private int cfg_windSpeed = WINDSPEED_KTS;
    private int cfg_diepte = DIEPTE_METER;
    private int cfg_course = COURSE_DEGREES;
    private int cfg_temperature = TEMP_CELSIUS;
    private int cfg_pressure = PRESSURE_BAR;
    private int cfg_air_pressure = AIR_PRESSURE_HPA;
    private int cfg_volume = VOLUME_LITER;
    private int cfg_fueluse = FUELCONSUMPTION_LITER_HOUR;
    private int cfg_time = TIME_FORMAT_HH_MM_SS;
    private int cfg_date = DATE_FORMAT_DD_MM_YY;

    // werd de chart gewijzigd??
    private boolean bChartChanged = false;

    private boolean showCursorInfo = true;
    private boolean showCurrents;
    private boolean showTides;

    private boolean showAISOverlay = true;

    private int radar_type = RADAR_UNKNOWN;
    private boolean showRadar = false;
    private boolean showRadarOverlay = true;

    private boolean showDistCalc = false;

    private boolean bShowSchaal = true;
    private boolean bSendGPSLineOut = false;

    /**
     * Public and mutable, so callers read and move these menu positions directly; the constructor
     * gives each its default coordinates.
     */
    public Point pointLocationMenuOffset;
    public Point pointWindMenuOffset;
    public Point pointWaypointsMenuOffset;
    public Point pointSnelheidKoersMenuOffset;
    public Point pointDiepteWTempMenuOffset;

    public Point pointSchaal;

    /**
     * The constructor sets all five instrument switches to false.
     */
    public boolean showLocationInstrument;
    public boolean showWindInstrument;
    public boolean showWaypointsInstrument;
    public boolean showSnelheidKoersInstrument;
    public boolean showDiepteWTempInstrument;

    public boolean bStromingButtonNow;
    public Color colorCurrentArrows;

    /**
     * The constructor sets 500 as refresh rate, 5 frames per second and smooth rendering on.
     */
    private int iWSRefreshRate;
    private int iFPS;
    private boolean bSmoothRendering;

    /*
     * END newe instellingen in opsplitsing
     */

    private boolean showAISLabels = true;

    protected boolean aisArea = false;
    protected double aisAreaRadius = 10.0;

    /**
     * -1 stands for no own MMSI; hasMmsi tests against exactly that value.
     */
    private int mmsi = -1;

    // AIS FILTERING/CALCULATION
    private double dCPACalcDistance = 10.0;
    private double dCPAMinNM = 2.0;
    private double dTCPAMinMin = 15.0;
    private double dLostAfter = 8.0;
    private double dDeleteAfter = 10.0;
    private double dArchoredSpeed = 0.5;

    private boolean bCPACalcDistanceLimit = true;
    private boolean bCPACalcMinNM = true;
    private boolean bCPACalcMinMin = true;
    private boolean bFilterMMSI = true;
    private boolean bFilterClassB = false;
    private boolean filterStilLiggendeObjecten = false;
    private boolean bLostAfter = true;
    private boolean bDeleteAfter = true;
    private boolean bAnchorMaxSpeed = true;
    // END AIS FILTERING/CALCULATION

    /*
     * AIS DISPLAY PROPERTIES
     */
    private boolean toonSchip = true;
    private boolean toonSpdnCOG = true;
    private boolean toonCPA = false;
    private boolean toonTCPA = false;
    /*
     * EINDE AIS DISPLAY PROPERTIES
     */

    // depth offset approximation
    private double depthOffset = 0.0d;

    // minumum speed in kts used for recording tracks
    private double trackMinSpeed = 0.25d;

    /**
     * Starts at latitude 0 and longitude 0 until setAnchorAlarmPoint stores a location.
     */
    private GeoLocation anchorAlarmLocation = new GeoLocation(0.0d, 0.0d);

    private boolean autoSaveTrack = true;

    private boolean bootSimulate = false;

    private String fontFamily = "Arial";
    private String fontStyle = "Bold";

    private String monitorenData = "";

    /**
     * No initializers; the constructor turns every track save flag on.
     */
    private boolean trackSpeedSave;
    private boolean trackSOGSave;
    private boolean trackDepthSave;
    private boolean trackWindSave;
    private boolean trackTripSave;
    private boolean trackCOGSave;

    private int activeSkinColorsId;
    private int activeSkinObjectId;

    public int iAverageRPMDelay = 10;
    public int iAverageTankDelay = 10;

    public boolean bAverageRPM = false;
    public boolean bAverageTank = false;

    private boolean bMenuEnabled = false;
    private boolean bNavionicsPopupEnabled = true;

    /**
     * Holds one of the NMEAOUTMODE_ codes, 100 to 102.
     */
    private int iNMEAOutMode = NMEAOUTMODE_ALL;

    private boolean bDatascreenPopupMenuEnabled = true;

    // how instruments are moved in design mode: 0 = drag anywhere on them, 1 = also a top-left grip
    private int iMoveMethodInstruments = 0;

    // WPCBus Battery Info mode
    public static final int WPCBUS_BATT_INF_WPCBUS = 111;
    /**
     * Battery info source codes 111 and 222, held in iWPCBusBatteryInfoFromMode.
     */
    public static final int WPCBUS_BATT_INF_BSI500 = 222;
    private int iWPCBusBatteryInfoFromMode = WPCBUS_BATT_INF_WPCBUS;

    // NMEA TCP SERVER
    boolean startupNmeaTcpOutputServer = false;

    /**
     * Package-private, default 64823; setNMEATCPOutPort stores any int without range checks.
     */
    int nmeaTcpOutServerPort = 64823;

    /**
     * getInstance overwrites this on first use with the polar XML file's content when that file
     * exists; otherwise it keeps what deserialization produced, or null on a new instance.
     */
    private PolarObject po = null;

    private boolean isAisCpaFilterEnabled = false;
    private double aisCpaFilterRange = 10.0d;

    private double dWindZeroCalOffset = 0.0;

    private boolean showElectricRange = false;
    private boolean bShowCOGLine = true;
    private boolean bShowHDGLine = false;

    /**
     *  Datascreen settings
     */
    private int dsOffset = 1;
    private int dsEdge = 2;
    private int dsBorder = 2;
    /**
     * Zoom levels 0 for port and 5 for sea.
     */
    private int zoomLevelPort = 0;
    private int zoomLevelSea = 5;
    private int iDatascreenFontSize;
    /**
     * The constructor sets 128 by 64; the getter returns this same object, so changes made through
     * it alter the setting.
     */
    private Dimension dimDefaultElement;

    // MODE GOOGLE SUBIMAGE
    private boolean bModeSubImage = false;

    private boolean bLinkLanguages = false;

    // ANKER ALARM
    public static final short ALARM_MODE_OFF = 0;
    /**
     * The alarm mode constants are shorts, but the alarm mode fields are ints, so a constant
     * widens on assignment and any int can be stored.
     */
    public static final short ALARM_MODE_BSB = 1;
    public static final short ALARM_MODE_PROP = 2;

    private boolean anchorAlarmActive = false;
    /**
     * Stored as given by setAnchorAlarmDistance and converted only when read through
     * getAnchorAlarmDistance.
     */
    private double anchorAlarmDistance = 0.025;

    // potential alarms
    private int anchorAlarmMode = ALARM_MODE_OFF;

    /**
     * Device and instance start at -1 and identifier at 1; the setters below accept any int.
     */
    private int anchorAlarmDevice = -1;
    private int anchorAlarmInstance = -1;
    private int anchorAlarmIdentifier = 1;

    // Inactivity alarm (EVACUATIE)
    private boolean bInactivityAlarmActive = false;
    private int iInactivityTime = 600; // in seonden 600 == 10 minuten
    private int iInactivityAlarmMode = ALARM_MODE_OFF;
    private int iInactivityAlarmDevice = -1;
    private int iInactivityAlarmInstance = -1;
    private int iInactivityAlarmIdentifier = 1;

    /**
     * Unlike the alarm instances, which start at -1, the soft power down instance starts at 0.
     */
    private int softPwrDownDevice = -1;
    private int softPwrDownInstance = 0;
    private int softPwrDownIdentifier = 1;

    private boolean bAllowOverlapInstruments = false;
    private boolean bHideMap = false;

    /**
     * Builds the default settings, registers itself as _instance and writes itself to disk. Field
     * initializers run before this body, so the values assigned here are the defaults a new
     * instance actually starts with; several differ from the initializers above, such as
     * track_resolution 0.1 instead of 0.5 and windOverlayReference 5 instead of 0.
     */
    private NavigatieSettings() {
        iWSRefreshRate = 500;
        iFPS = 5;
        bSmoothRendering = true;

        bStromingButtonNow = false;
        colorCurrentArrows = Color.RED;

        pointWaypointsMenuOffset = new Point(16, 16);
        pointLocationMenuOffset = new Point(192, 16);
        pointWindMenuOffset = new Point(192, 160);
        pointSnelheidKoersMenuOffset = new Point(16, 272);
        pointDiepteWTempMenuOffset = new Point(192, 304);

        showLocationInstrument = false;
        showWindInstrument = false;
        showWaypointsInstrument = false;
        showSnelheidKoersInstrument = false;
        showDiepteWTempInstrument = false;

        boat_icon = NavigatieSettings.BOAT_ICON_NORMAL;
        max_track_points = 5000;
        // Overrides the 0.5 from the field declaration.
        track_resolution = 0.1;
        track_interval = 10;

        defaultLatCenter = 54.00;
        defaultLonCenter = 5.00;
        startupZoomLevel = 13;

        simLatCenter = 52.40;
        simLonCenter = 6.10;
        simSog = 1.;
        simCog = 0.;

        /**
         * Waypoint Alarms
         */
        cbWaypointAlarm = true;
        radiusToWayPoint = 0.1;

        /**
         * Wind Overlay
         */
        windOverlay = false;

        raceOverlay = false;
        raceAngle = 30;
        // Overrides the 0 from the field declaration.
        windOverlayReference = 5;

        windOverlayColor = new Color(0, 0, 0);
        raceOverlayColor = new Color(0, 85, 140);

        showCursorInfo = true;

        // Overrides the true from the field declaration.
        shipDistanceIndicator = false;
        shipDistance = 1.0;

        aisArea = false;
        aisAreaRadius = 10.;

        multiMonitorEnabled = false;
        multiMonitorTimeout = 5;

        foliobox = true;

        mmsi = -1;

        instrumentFilter = null;

        selected_pos_source = NavigatieSettings.POS_AUTO; // automatic mode
        selected_course_source = NavigatieSettings.COURSE_AUTO; // automatic mode
        selected_heading_source = NavigatieSettings.HEADING_AUTO; // automatic mode
        // The rotation sources take HEADING_ codes, unlike the course source, which takes COURSE_
        // codes.
        selected_chart_rotation_source = NavigatieSettings.HEADING_AUTO; // automatic mode
        selected_radar_rotation_source = NavigatieSettings.HEADING_AUTO; // automatic mode

        bShowAISObject = false;

        nmeaOutDevice = "";

        /**
         * Cardreader instellingen
         */
        useCardReader = true;
        currentMapId = null;
        currentDrive = null;

        bChartChanged = false;

        cardreaderTimerEnabled = true;

        showAISLabels = true;

        /**
         * End Cardreader
         */

        /**
         * Algemene Eenheden instellingen
         */
        cfg_speed = SPEED_IN_KTS;
        cfg_distance = DISTANCE_IN_NM;
        cfg_windSpeed = WINDSPEED_KTS;
        bUSeTextures = false;

        cfg_temperature = TEMP_CELSIUS;
        /**
         * End Algemene Eenheden instellingen
         */

        /**
         * Minimum accepted deltas from computer time
         */
        center_ship = true;
        // Overrides the field's 1.0 with 0.01.
        center_min_delta = 0.01;
        center_min_seconds = 2.0d;

        /**
         * AIS display properties
         */
        toonSchip = true;
        toonSpdnCOG = true;
        toonCPA = false;
        toonTCPA = false;
        /**
         * EIND AIS display properties
         */


        /**
         * TAANK ALARM
         * 
         */
         anchorAlarmActive = false;
         // Only distance, instance and identifier are reset here; anchorAlarmActive is set to
         // false above, and anchorAlarmMode keeps its field default ALARM_MODE_OFF.
         anchorAlarmDistance = 0.025;
         anchorAlarmInstance = -1;
         anchorAlarmIdentifier = 1;
         softPwrDownDevice = -1;
         softPwrDownInstance = 0;
         softPwrDownIdentifier = 1;
        
        /**
         * TRACK Instellingen
         */
        trackMinSpeed = 0.25d;
        autoSaveTrack = true;

        trackSpeedSave = true;
        trackSOGSave = true;
        trackDepthSave = true;
        trackWindSave = true;
        trackTripSave = true;
        trackCOGSave = true;

        // skins
        activeSkinColorsId = 0;
        activeSkinObjectId = 0;

        showCurrents = true;
        showTides = true;

        bDatascreenPopupMenuEnabled = true;

        dWindZeroCalOffset = 0d;
        iDatascreenFontSize = 0;

        // The default element size is set only here, so a deserialized object keeps whatever size
        // it was saved with.
        dimDefaultElement = new Dimension(128, 64);

        bShowCOGLine = true;
        bShowHDGLine = false;

        iOrientation = ORIENTATION_NORTH_UP;

        bModeSubImage = false;

        bLinkLanguages = false;

        // Must precede save, because save serializes _instance rather than this; without it save
        // would write null or an older instance.
        _instance = this;
        // Writes the defaults at once without firing an event, so a settings file exists after the
        // first start.
        save(false);
    }

    /**
     * Synchronized on the class, so only one caller runs the first load. Most load paths set
     * _instance, but its generic exception branch can log and leave it null, which the second
     * check covers. The polar object is read only on this first call, not on later ones.
     */
    public static synchronized NavigatieSettings getInstance() {
        if (_instance == null) {
            load();

            if (_instance == null) {
                _instance = new NavigatieSettings();
            }

            // Reading the polar XML only when the file exists leaves po untouched otherwise.
            File polarFile = new File(ServiceImpl.POLAR_FILE);
            if (polarFile.exists()) {
                _instance.po = PolarObject.fromXml();
            }
        }

        return _instance;
    }

    /**
     * Acts on the singleton rather than on this and always notifies listeners; use save(false) to
     * persist without an event.
     */
    public void save() {
        _instance.save(true);
    }

    /**
     * Serializes _instance through YCFileManager into the navigation folder under SETTINGS_FILE,
     * then fires EVT_UPDATE_NAV_SETTINGS only when notifyListeners is true.
     */
    public synchronized void save(boolean notifyListeners) {
        YCFileManager.getInstance();
        YCFileManager.saveSerializableObject(_instance, ServiceImpl.NAVIGATION_FOLDER, ServiceImpl.SETTINGS_FILE);

        if (notifyListeners) {
            notifyAboutUpdate();
        }
    }

    /**
     * Passes -1 and 1 because firePropertyChange fires only when old and new values differ; equal
     * values would suppress the event.
     */
    public void notifyAboutUpdate() {
        firePropertyChange(NavigatieSettings.EVT_UPDATE_NAV_SETTINGS, -1, 1);
    }

    /**
     * Reads the whole settings object from SETTINGS_FILE. A missing file, an IOException or a
     * ClassNotFoundException each give a new default instance, which its constructor saves.
     * Because the class is Serializable, its constructor and field initializers do not run for a
     * deserialized object, so fields absent from the stream read as zero, false or null.
     */
    private static void load() {
        System.out.println("BEGIN load()");

        File fSettings = new File(ServiceImpl.SETTINGS_FILE);
        
        if (!fSettings.exists()) {
            System.err.println("NavigatieSettings bestand bestaat niet!!!");
            _instance = new NavigatieSettings();
            return;
        } else {
            FileInputStream fis = null;
            ObjectInputStream in = null;

            try {
                fis = new FileInputStream(ServiceImpl.SETTINGS_FILE);
                in = new ObjectInputStream(fis);
                // A file holding another type fails this cast with a runtime exception, which
                // reaches the generic catch and leaves _instance unassigned.
                _instance = (NavigatieSettings) in.readObject();
                in.close();
                fis.close();
            } catch (IOException ex) {
                System.out.println("[load() NavigatieSettings.373]" + ex.getMessage());

                _instance = new NavigatieSettings();
            } catch (ClassNotFoundException ex) {
                System.out.println("[load() NavigatieSettings.376]" + ex.getMessage());

                _instance = new NavigatieSettings();
            } catch (Exception ex3) {
                System.out.println("[load() NavigatieSettings.379]" + ex3.getMessage());
            } finally {
                // Runs on every path and closes whichever streams were opened; after a successful
                // read both streams are closed a second time here.
                try {
                    System.out.println("Closing Streams");

                    if (in != null) {
                        in.close();
                    }

                    if (fis != null) {
                        fis.close();
                    }

                    System.out.println("Streams Closed");
                } catch (IOException ex) {
                    System.out.println("[load() NavigatieSettings.396]" + ex.getMessage());
                }
            }
        }

        System.out.println("END load()");
    }

    /**
     * Saves, and through save() notifies listeners, only when the new folder differs ignoring
     * case; setting /data after /Data does nothing, and the stored spelling stays /Data.
     */
    public void setLastUsedFolder(String lastUsedFolder) {
        if (!last_used_folder.equalsIgnoreCase(lastUsedFolder)) {
            last_used_folder = lastUsedFolder;
            _instance.save();
        }
    }

    public String getLastUsedFolder() {
        return last_used_folder;
    }

    /**
     * NMEA TCP SERVER
     * 
     * @param _i
     */
    public void setNMEATCPOutPort(int _i) {
        nmeaTcpOutServerPort = _i;
    }

    public int getNMEATCPOutPort() {
        return nmeaTcpOutServerPort;
    }

    public void setNMEATCPOut(boolean _b) {
        startupNmeaTcpOutputServer = _b;
    }

    public boolean getNMEATCPOutAutostart() {
        return startupNmeaTcpOutputServer;
    }

    /**
     * Convert the stored Nm value using NavigatieSettings.DISTANCE_IN_NM factor, into the desired
     * base unit! Use getSelectedDistanceUnit for a proper String representation
     * 
     * @return
     */
    public double getAnchorAlarmDistance() {
        // The setter stores its argument as given, while this getter passes the stored value
        // through NMEAFunctions.getDistanceCalc on every read.
        return NMEAFunctions.getDistanceCalc(anchorAlarmDistance);
    }

    public void setAnchorAlarmDistance(double d) {
        anchorAlarmDistance = d;
    }

    public void setTrackMinSpeed(double d) {
        trackMinSpeed = d;
    }

    public double getTrackMinSpeed() {
        // Like the anchor distance, the speed is stored as given and converted through
        // NMEAFunctions.getSpeedCalc on each read.
        return NMEAFunctions.getSpeedCalc(trackMinSpeed);
    }

    public PolarObject getPolarObject() {
        return po;
    }

    public void setPolarObject(PolarObject _po) {
        po = _po;
    }

    public boolean isAutoSaveTrack() {
        return autoSaveTrack;
    }

    public void setAutoSaveTrack(boolean b) {
        autoSaveTrack = b;
    }

    public boolean isAnchorAlarmActive() {
        return anchorAlarmActive;
    }

    public void setAnchorAlarmActive(boolean b) {
        anchorAlarmActive = b;
    }

    public void setAnchorAlarmPoint(GeoLocation loc) {
        anchorAlarmLocation = loc;
    }

    public GeoLocation getAnchorAlarmPoint() {
        return anchorAlarmLocation;
    }

    public boolean isbDeleteAfter() {
        return bDeleteAfter;
    }

    public void setbDeleteAfter(boolean bDeleteAfter) {
        this.bDeleteAfter = bDeleteAfter;
    }

    public boolean isbAnchorMaxSpeed() {
        return bAnchorMaxSpeed;
    }

    public void setbAnchorMaxSpeed(boolean bAnchorMaxSpeed) {
        this.bAnchorMaxSpeed = bAnchorMaxSpeed;
    }

    public boolean isbCPACalcDistanceLimit() {
        return bCPACalcDistanceLimit;
    }

    public void setbCPACalcDistanceLimit(boolean bCPACalcDistanceLimit) {
        this.bCPACalcDistanceLimit = bCPACalcDistanceLimit;
    }

    /**
     * Reads bCPACalcMinMin, the flag written by setbCPACalcMinMin.
     */
    public boolean isbTCPACalcMinMin() {
        return bCPACalcMinMin;
    }

    public void setbCPACalcMinMin(boolean bCPACalcMinMin) {
        this.bCPACalcMinMin = bCPACalcMinMin;
    }

    public boolean isbCPACalcMinNM() {
        return bCPACalcMinNM;
    }

    public void setbCPACalcMinNM(boolean bCPACalcMinNM) {
        this.bCPACalcMinNM = bCPACalcMinNM;
    }

    public boolean isbLostAfter() {
        return bLostAfter;
    }

    public void setbLostAfter(boolean bLostAfter) {
        this.bLostAfter = bLostAfter;
    }

    public boolean isbFilterClassB() {
        return bFilterClassB;
    }

    public void setbFilterClassB(boolean bFilterClassB) {
        this.bFilterClassB = bFilterClassB;
    }

    public void setFilterStilLiggendeObjecten(boolean filter){
       filterStilLiggendeObjecten = filter;
    }

    public boolean isFilterStilLiggendeObjecten(){
        return filterStilLiggendeObjecten;
    }
    
    public boolean isbFilterMMSI() {
        return bFilterMMSI;
    }

    public void setbFilterMMSI(boolean bFilterMMSI) {
        this.bFilterMMSI = bFilterMMSI;
    }

    public double getdCPAMinNM() {
        return dCPAMinNM;
    }

    public void setdCPAMinNM(double dCPAMinNM) {
        this.dCPAMinNM = dCPAMinNM;
    }

    public double getdDeleteAfter() {
        return dDeleteAfter;
    }

    public void setdDeleteAfter(double dDeleteAfter) {
        this.dDeleteAfter = dDeleteAfter;
    }

    public double getdLostAfter() {
        return dLostAfter;
    }

    public void setdLostAfter(double dLostAfter) {
        this.dLostAfter = dLostAfter;
    }

    /**
     * Returns dArchoredSpeed.
     */
    public double getdAnchoredSpeed() {
        return dArchoredSpeed;
    }

    public void setdAnchoredSpeed(double dAnchoredSpeed) {
        dArchoredSpeed = dAnchoredSpeed;
    }

    public double getdTCPAMinMin() {
        return dTCPAMinMin;
    }

    public void setdTCPAMinMin(double dTCPAMinMin) {
        this.dTCPAMinMin = dTCPAMinMin;
    }

    public double getdCPACalcDistance() {
        return dCPACalcDistance;
    }

    public void setdCPACalcDistance(double dCPACalcDistance) {
        this.dCPACalcDistance = dCPACalcDistance;
    }

    public int getBoat_icon() {
        return boat_icon;
    }

    public String getNmeaOutDevice() {
        return nmeaOutDevice;
    }

    public void setNmeaOutDevice(String s) {
        nmeaOutDevice = s;
    }

    public void setBoat_icon(int boat_icon) {
        this.boat_icon = boat_icon;
    }

    public int getMax_track_points() {
        return max_track_points;
    }

    /**
     * Clears the flag without saving, so the next getChartChanged returns false.
     */
    public void setChartChangedOverride() {
        bChartChanged = false;
    }

    public void setChartChanged() {
        System.err.println("Chart changed!");
        bChartChanged = true;
    }

    /**
     * Read-and-clear: a second call returns false until setChartChanged runs again. Each call also
     * saves and notifies listeners, even when the flag was already false.
     */
    public boolean getChartChanged() {
        boolean returnValue = bChartChanged;
        bChartChanged = false;
        _instance.save();

        return returnValue;
    }

    public void setPositionSource(int i) {
        selected_pos_source = i;
    }

    public int getPositionSource() {
        return selected_pos_source;
    }

    public void setCourseSource(int i) {
        selected_course_source = i;
    }

    public int getCourseSource() {
        return selected_course_source;
    }

    public void setHeadingSource(int i) {
        selected_heading_source = i;
    }

    public int getHeadingSource() {
        return selected_heading_source;
    }

    public void setChartRotationSource(int i) {
        selected_radar_rotation_source = i;
    }

    public int getChartRotationSource() {
        return selected_radar_rotation_source;
    }

    public void setRadarRotationSource(int i) {
        selected_chart_rotation_source = i;
    }

    public int getRadarRotationSource() {
        return selected_chart_rotation_source;
    }

    public void setInstrumentFilter(String txt) {
        instrumentFilter = txt;
    }

    public String getInstrumentFilter() {
        return instrumentFilter;
    }

    /**
     * True for any non-null filter, including an empty string.
     */
    public boolean hasInstrumentFilter() {
        return (instrumentFilter != null);
    }

    public void setMax_track_points(int max_track_points) {
        this.max_track_points = max_track_points;
    }

    public double getTrack_resolution() {
        return track_resolution;
    }

    // AIS
    public void setShowAISObject(boolean selected) {
        bShowAISObject = selected;
    }

    public boolean isShowAISObject() {
        return bShowAISObject;
    }

    // End AIS

    public void setTrack_resolution(double track_resolution) {
        this.track_resolution = track_resolution;
    }

    public boolean isCenterShip() {
        return center_ship;
    }

    public void setCenterShip(boolean center_ship) {
        // Acts only on a real change. It fires EVT_UPDATE_NAV_SETTINGS itself and then save()
        // fires it again, so listeners receive two events per change.
        if (center_ship != this.center_ship) {
            this.center_ship = center_ship;

            // we must notify that this value has changed
            firePropertyChange(NavigatieSettings.EVT_UPDATE_NAV_SETTINGS, -1, 1);
            _instance.save();
        }
    }

    public boolean isUseShipOffset() {
        return center_offset;
    }

    public void setUseShipOffset(boolean b) {
        // Same pattern as setCenterShip: on a change, one event is fired here and another by
        // save().
        if (b != center_offset) {
            center_offset = b;
            // we must notify that this value has changed
            firePropertyChange(NavigatieSettings.EVT_UPDATE_NAV_SETTINGS, -1, 1);
            _instance.save();
        }
    }

    public void setOffsetPercentage(int i) {
        this.center_offset_percentage = i;
    }

    public int getOffsetPercentage() {
        return center_offset_percentage;
    }

    public double getCenterMinimumDelta() {
        return center_min_delta;
    }

    public double getCenterMinimumSeconds() {
        return center_min_seconds;
    }

    public double getDefaultLatCenter() {
        return defaultLatCenter;
    }

    public void setDefaultLatCenter(double defaultLatCenter) {
        this.defaultLatCenter = defaultLatCenter;
    }

    public double getDefaultLonCenter() {
        return defaultLonCenter;
    }

    public void setDefaultLonCenter(double defaultLonCenter) {
        this.defaultLonCenter = defaultLonCenter;
    }

    public double getSimLatCenter() {
        return simLatCenter;
    }

    public void setSimLatCenter(double simLatCenter) {
        this.simLatCenter = simLatCenter;
    }

    public double getSimLonCenter() {
        return simLonCenter;
    }

    public void setSimLonCenter(double simLonCenter) {
        this.simLonCenter = simLonCenter;
    }

    public double getSimSog() {
        return simSog;
    }

    public void setSimSog(double simSog) {
        this.simSog = simSog;
    }

    public double getSimCog() {
        return simCog;
    }

    public void setSimCog(double simCog) {
        this.simCog = simCog;
    }

    public double getSimCourse() {
        return simCourse;
    }

    /**
     * Despite the parameter name, this writes simCourse, not simCog.
     */
    public void setSimCourse(double simCog) {
        this.simCourse = simCog;
    }

    public int getTrack_interval() {
        return track_interval;
    }

    public void setTrack_interval(int track_interval) {
        this.track_interval = track_interval;
    }

    public boolean isFoliobox() {
        return foliobox;
    }

    public void setFoliobox(boolean foliobox) {
        this.foliobox = foliobox;
    }

    /**
     * Returns the stored preference only; isMultiMonitorAvailable is the method that checks the
     * screens present.
     */
    public boolean getMultiMonitorEnabled() {
        return multiMonitorEnabled;
    }

    /**
     * Queries the local graphics environment on each call, so it reflects the screens attached
     * now; in a headless environment getScreenDevices throws HeadlessException.
     */
    public boolean isMultiMonitorAvailable() {
        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] graphicsDevice = graphicsEnvironment.getScreenDevices();

        if (graphicsDevice.length > 1) {
            return true;
        }

        return false;
    }

    public void setMultiMonitorEnabled(boolean multiMonitorEnabled) {
        this.multiMonitorEnabled = multiMonitorEnabled;
    }

    public int getCurrentMapType() {
        return currentMapType;
    }

    // setcurrentMaptype
    public void setCurrentMapType(int _currentMapType) {
        // Flags a chart change only when the type really changes. The save below runs whenever the
        // flag is up, which includes an earlier change not yet read by getChartChanged.
        // EVT_UPDATE_CURRENTCHART fires on every call, changed or not.
        if (this.currentMapType != _currentMapType) {
             setChartChanged();
        }

        this.currentMapType = _currentMapType;

        if (bChartChanged) {
            _instance.save();
        }

        firePropertyChange(NavigatieSettings.EVT_UPDATE_CURRENTCHART, -1, 1);
    }

    public int getMultiMonitorTimeout() {
        return multiMonitorTimeout;
    }

    public void setMultiMonitorTimeout(int multiMonitorTimeout) {
        this.multiMonitorTimeout = multiMonitorTimeout;
    }

    /**
     * Creates the six-entry default on first read; the returned array is the stored one, so writes
     * by a caller change the setting directly.
     */
    public int[] getMULTISCREEN_NMEA_CLOCK_TYPES() {
        if (MULTISCREEN_NMEA_CLOCK_TYPES == null) {
            MULTISCREEN_NMEA_CLOCK_TYPES = new int[]{7, 1, 4, 0, 6,5};
        }
        return MULTISCREEN_NMEA_CLOCK_TYPES;
    }

    /**
     * Multiscreen setter with validation
     * 
     * @param MULTISCREEN_NMEA_CLOCK_TYPES
     */
    public void setMULTISCREEN_NMEA_CLOCK_TYPES(int[] MULTISCREEN_NMEA_CLOCK_TYPES) {
        // Accepts only an array of exactly six entries; null or any other length is logged and the
        // previous array is kept.
        if ((MULTISCREEN_NMEA_CLOCK_TYPES != null) && (MULTISCREEN_NMEA_CLOCK_TYPES.length == 6)) {
            this.MULTISCREEN_NMEA_CLOCK_TYPES = MULTISCREEN_NMEA_CLOCK_TYPES;
        }
        else {
           System.err.println("MULTISCREEN_NMEA_CLOCK_TYPES: param array size != 6 -> " + MULTISCREEN_NMEA_CLOCK_TYPES);
        }
    }

    /**
     * Creates the four-entry default on first read and, like the other clock arrays, returns the
     * stored array itself.
     */
    public int[] getMULTISCREEN_LARGE_CLOCK_TYPES() {
        if (MULTISCREEN_LARGE_CLOCK_TYPES == null) {
            MULTISCREEN_LARGE_CLOCK_TYPES = new int[]{7, 0, 4,6};
        }
        return MULTISCREEN_LARGE_CLOCK_TYPES;
    }

    /**
     * Multiscreen setter with validation
     * 
     * @param MULTISCREEN_LARGE_CLOCK_TYPES
     */
    public void setMULTISCREEN_LARGE_CLOCK_TYPES(int[] MULTISCREEN_LARGE_CLOCK_TYPES) {
        // Accepts only an array of exactly four entries; otherwise it logs and keeps the previous
        // array.
        if ((MULTISCREEN_LARGE_CLOCK_TYPES != null) && (MULTISCREEN_LARGE_CLOCK_TYPES.length == 4)) {
            this.MULTISCREEN_LARGE_CLOCK_TYPES = MULTISCREEN_LARGE_CLOCK_TYPES;
        }
        else {
           System.err.println("setMULTISCREEN_LARGE_CLOCK_TYPES: param array size != 4 -> " + MULTISCREEN_LARGE_CLOCK_TYPES);
        }
    }

    /**
     * Rebuilds the three-entry default if the field is null.
     */
    public int[] getMultiScreenNmeaChartClockTypes() {
        if (multiScreenNmeaChartClockTypes == null)
           multiScreenNmeaChartClockTypes = new int[]{0,6,5};
        
        return multiScreenNmeaChartClockTypes;
    }

    public void setMultiScreenNmeaChartClockTypes(int[] multiScreenNmeaChartClockTypes) {
        // Accepts only an array of exactly three entries; otherwise it logs and keeps the previous
        // array.
        if ((multiScreenNmeaChartClockTypes != null) && (multiScreenNmeaChartClockTypes.length ==3))
           this.multiScreenNmeaChartClockTypes = multiScreenNmeaChartClockTypes;
        else
           System.err.println("setMultiScreenNmeaChartClockTypes: param array size != 3 -> " + multiScreenNmeaChartClockTypes);
    }

    public double getRadiusToWayPoint() {
        return radiusToWayPoint;
    }

    public void setRadiusToWayPoint(double radiusToWayPoint) {
        this.radiusToWayPoint = radiusToWayPoint;
    }

    public boolean isCbWaypointAlarm() {
        return cbWaypointAlarm;
    }

    public void setCbWaypointAlarm(boolean cbWaypointAlarm) {
        this.cbWaypointAlarm = cbWaypointAlarm;
    }

    public Color getWindOverlayColor() {
        return windOverlayColor;
    }

    public void setWindOverlayColor(Color windOverlayColor) {
        this.windOverlayColor = windOverlayColor;
    }

    public Color getRaceOverlayColor() {
        return raceOverlayColor;
    }

    public void setRaceOverlayColor(Color raceOverlayColor) {
        this.raceOverlayColor = raceOverlayColor;
    }

    public boolean isWindOverlay() {
        return windOverlay;
    }

    public void setWindOverlay(boolean windOverlay) {
        this.windOverlay = windOverlay;
    }

    public boolean isRaceOverlay() {
        return raceOverlay;
    }

    public void setRaceOverlay(boolean raceOverlay) {
        this.raceOverlay = raceOverlay;
    }

    public int getRaceAngle() {
        return raceAngle;
    }

    public void setRaceAngle(int raceAngle) {
        this.raceAngle = raceAngle;
    }

    public boolean isShipDistanceIndicator() {
        return shipDistanceIndicator;
    }

    public void setShipDistanceIndicator(boolean shipDistanceIndicator) {
        this.shipDistanceIndicator = shipDistanceIndicator;
    }

    public boolean isShowElectricRange() {
        return showElectricRange;
    }

    public void setShowElectricRange(boolean b) {
        showElectricRange = b;
    }

    public double getShipDistance() {
        return shipDistance;
    }

    public void setShipDistance(double shipDistance) {
        this.shipDistance = shipDistance;
    }

    public boolean isAisArea() {
        return aisArea;
    }

    public void setAisArea(boolean aisArea) {
        this.aisArea = aisArea;
    }

    /**
     * Writes aisCpaFilterRange, which getAisCpaFilterRange reads.
     */
    public void setAisCpaRange(double d) {
        aisCpaFilterRange = d;
    }

    public void setAisCpaFilterEnabled(boolean b) {
        this.isAisCpaFilterEnabled = b;
    }

    public boolean isAisCpaFilterEnabled() {
        return isAisCpaFilterEnabled;
    }

    public double getAisCpaFilterRange() {
        return aisCpaFilterRange;
    }

    public double getAisAreaRadius() {
        return aisAreaRadius;
    }

    public void setAisAreaRadius(double aisAreaRadius) {
        this.aisAreaRadius = aisAreaRadius;
    }

    public int getMmsi() {
        return mmsi;
    }

    public void setMmsi(int mmsi) {
        this.mmsi = mmsi;
    }

    /**
     * An MMSI counts as set for any value other than -1, including 0.
     */
    public boolean hasMmsi() {
        return mmsi != -1;
    }

    public boolean isUseCardReader() {
        return useCardReader;
    }

    public void setUseCardReader(boolean _useCardReader) {
        // Any change of the card-reader switch flags a chart change; the new value is not saved
        // here.
        if (useCardReader != _useCardReader) {
            System.err.println("hierzo2");
            setChartChanged();
        }

        this.useCardReader = _useCardReader;
    }

    public String getCurrentMapId() {
        return currentMapId;
    }

    public void setCurrentMapId(String _currentMapId) {
        // Flags a chart change only when a map id was already set and the new id differs ignoring
        // case. The first assignment from null is not a change; a change to null is, because
        // equalsIgnoreCase(null) returns false.
        if ((this.currentMapId != null) && (!this.currentMapId.equalsIgnoreCase(_currentMapId))) {
            System.err.println("hierzo3");
            setChartChanged();
        }

        this.currentMapId = _currentMapId;
    }

    public String getCurrentDriveId() {
        return currentDrive;
    }

    public void setCurrentDriveId(String _currentDrive) {
        // Same rule as setCurrentMapId, applied to the drive id.
        if ((this.currentDrive != null) && (!this.currentDrive.equalsIgnoreCase(_currentDrive))) {
            System.err.println("hierzo4");
            setChartChanged();
        }

        this.currentDrive = _currentDrive;
    }

    public boolean isCardreaderTimerEnabled() {
        return cardreaderTimerEnabled;
    }

    public void setCardreaderTimerEnabled(boolean cardreaderTimerEnabled) {
        this.cardreaderTimerEnabled = cardreaderTimerEnabled;
    }

    public String getMultiMonitorID() {
        return multiMonitorID;
    }

    public void setMultiMonitorID(String multiMonitorID) {
        this.multiMonitorID = multiMonitorID;
    }

    public java.awt.Dimension getBuitenSchermResolutie() {
        // Indexes the array with the stored value directly; getBuitenSchermResolutieIndex is the
        // method that resets an out-of-range index.
        return Multimonitor.BUITENSCHERM_RESOLUTIES[buitenSchermResolutieIndex];
    }

    public int getBuitenSchermResolutieIndex() {
        // An index outside the array, such as 7 for a four-entry array or -1, is reset to 0 and
        // saved before being returned.
        if ((buitenSchermResolutieIndex < 0) || (buitenSchermResolutieIndex >= Multimonitor.BUITENSCHERM_RESOLUTIES.length)) {
            buitenSchermResolutieIndex = 0;
            _instance.save();
        }
        return buitenSchermResolutieIndex;
    }

    public void setBuitenSchermResolutie(int index) {
        // Out-of-range indexes are ignored without a message, and nothing is saved here.
        if ((index >= 0) && (index < Multimonitor.BUITENSCHERM_RESOLUTIES.length)) {
            buitenSchermResolutieIndex = index;
        }
    }

    /**
     * @return the cfg_speed
     */
    public int getCfg_speed() {
        return cfg_speed;
    }

    /**
     * @return the cfg_distance
     */
    public int getCfg_distance() {
        return cfg_distance;
    }

    /**
     * @return the cfg_windSpeed
     */
    public int getCfg_windspeed() {
        return cfg_windSpeed;
    }

    /**
     * @param newSpeed the cfg_windSpeed to set
     */
    public void setCfg_windspeed(int newSpeed) {
        cfg_windSpeed = newSpeed;
        return;
    }

    /**
     * @return the cfg_diepte
     */
    public int getDepth() {
        // Returns the depth unit code, DIEPTE_METER or DIEPTE_FEET, not a measured depth; setDepth
        // sets that code too.
        return cfg_diepte;
    }

    /**
     * @param newDepth the cfg_diepte to set
     */
    public void setDepth(int newDepth) {
        cfg_diepte = newDepth;
    }

    /**
     * @param cfg_speed the cfg_speed to set
     */
    public void setCfg_speed(int cfg_speed) {
        this.cfg_speed = cfg_speed;
    }

    /**
     * @param cfg_distance the cfg_distance to set
     */
    public void setCfg_distance(int cfg_distance) {
        this.cfg_distance = cfg_distance;
    }

    public int getStartupZoomLevel() {
        // Logs the value to standard error on every call.
        System.err.println("getstartupzoomlevel=" + startupZoomLevel);
        return startupZoomLevel;
    }

    public void setStartupZoomLevel(int startupZoomLevel) {
        this.startupZoomLevel = startupZoomLevel;
    }

    public void resetStartupZoomLevel() {
        // Restores the same level 13 that the constructor sets, and saves at once, notifying
        // listeners.
        startupZoomLevel = 13;
        _instance.save();
    }

    public boolean isShowAISLabels() {
        return showAISLabels;
    }

    public void setShowAISLabels(boolean showAISLabels) {
        this.showAISLabels = showAISLabels;
    }

    public void setShowCursorInfo(boolean _b) {
        showCursorInfo = _b;
    }

    public boolean isShowCursorInfo() {
        return showCursorInfo;
    }

    public void setShowCurrents(boolean _b) {
        showCurrents = _b;
    }

    public boolean isShowCurrents() {
        return showCurrents;
    }

    public void setShowTides(boolean _b) {
        showTides = _b;
    }

    public boolean isShowTides() {
        return showTides;
    }

    public void setShowSchaal(boolean b) {
        bShowSchaal = b;
    }

    public boolean isShowSchaal() {
        return bShowSchaal;   
    }

    public void setRadarType(int _s) {
        radar_type = _s;
    }

    public int getRadarType() {
        return radar_type;
    }

    public void setShowRadar(boolean _b) {
        showRadar = _b;
    }

    public boolean isShowRadar() {
        return showRadar;
    }

    public void setShowDistCalc(boolean _b) {
        showDistCalc = _b;
    }

    public boolean isShowDistCalc() {
        return showDistCalc;
    }

    public void setUseTextures(boolean b) {
        bUSeTextures = b;
    }

    public boolean isUseTextures() {
        return bUSeTextures;
    }

    public void setFPS(int i) {
        iFPS = i;
    }

    public int getFPS() {
        return iFPS;
    }

    public void setSmoothRendering(boolean b) {
        bSmoothRendering = b;
    }

    public boolean isSmoothRendering() {
        return bSmoothRendering;
    }

    public void setWSRefreshRate(int i) {
        iWSRefreshRate = i;
    }

    public int getWSRefreshRate() {
        return iWSRefreshRate;
    }

    public void setToonSchip(boolean b) {
        toonSchip = b;
    }

    /**
     * @return the toonSchip
     */
    public boolean getToonSchip() {
        return toonSchip;
    }

    public void setToonSpdnCOG(boolean b) {
        toonSpdnCOG = b;
    }

    /**
     * @return the toonSpdnCOG
     */
    public boolean getToonSpdnCOG() {
        return toonSpdnCOG;
    }

    public void setToonCPA(boolean b) {
        toonCPA = b;
    }

    /**
     * @return the toonCPA
     */
    public boolean getToonCPA() {
        return toonCPA;
    }

    public void setToonTCPA(boolean b) {
        toonTCPA = b;
    }

    /**
     * @return the toonTCPA
     */
    public boolean getToonTCPA() {
        return toonTCPA;
    }
    
    public void setSpeedUnits(int selectedIndex) {
        // Writes the same field as setCfg_speed, so either setter can be used.
        cfg_speed = selectedIndex;
    }

    public int getSpeedUnits() {
        return cfg_speed;
    }

    public void setDistanceUnits(int selectedIndex) {
        // Writes the same field as setCfg_distance.
        cfg_distance = selectedIndex;
    }

    public int getDistanceUnits() {
        return cfg_distance;
    }

    /**
     * Codes other than the two speed constants give an empty string; the other unit-label methods
     * behave the same way for codes they don't list.
     */
    public String getSpeedUnit(int unit) {
        String ret = "";

        switch (unit) {
            case SPEED_IN_KTS:
                ret = "kts";
                break;
            case SPEED_IN_KMH:
                ret = "km/h";
                break;
        }

        return ret;
    }

    public String getSelectedSpeedUnit() {
        return getSpeedUnit(cfg_speed);
    }

    public String getDistanceUnit(int unit) {
        String ret = "";

        switch (unit) {
            case DISTANCE_IN_NM:
                ret = "nm";
                break;
            case DISTANCE_IN_KM:
                ret = "km";
                break;
        }

        return ret;
    }

    public String getSelectedDistanceUnit() {
        return getDistanceUnit(cfg_distance);
    }

    public String getWindSpeedUnit(int unit) {
        String ret = "";

        switch (unit) {
            case WINDSPEED_KTS:
                ret = "kts";
                break;
            case WINDSPEED_BEAUFORT:
                ret = "bft";
                break;
            case WINDSPEED_METER_PER_SECONDE:
                ret = "m/s";
                break;
        }
        return ret;
    }

    public String getSelectedWindSpeedUnit() {
        return getWindSpeedUnit(cfg_windSpeed);
    }

    /**
     * Always returns the Beaufort label, whatever cfg_windSpeed holds.
     */
    public String getWindSpeedUnitBft() {
        return getWindSpeedUnit(NavigatieSettings.WINDSPEED_BEAUFORT);
    }

    public String getDepthUnit(int unit) {
        String ret = "";

        switch (unit) {
            case DIEPTE_METER:
                ret = "m";
                break;
            case DIEPTE_FEET:
                ret = "ft";
                break;
        }
        return ret;
    }

    public String getSelectedDepthUnit() {
        return getDepthUnit(cfg_diepte);
    }

    /**
     * Returns the degree sign when cfg_course is COURSE_DEGREES, otherwise an empty string.
     */
    public String getSelectedCourseUnit() {
        String ret = "";

        switch (cfg_course) {
            case COURSE_DEGREES:
                ret = "\u00B0";
                break;
        }

        return ret;
    }

    public String getHHMMTimeUnit() {
        return getTimeUnit(TIME_FORMAT_HH_MM);
    }

    public String getTimeUnit(int unit) {
        String ret = "";

        switch (unit) {
            case TIME_FORMAT_HH_MM_SS:
                ret = "hh:mm:ss";
                break;
            case TIME_FORMAT_HH_MM:
                ret = "hh:mm";
                break;
        }
        return ret;
    }

    public String getSelectedTimeUnit() {
        return getTimeUnit(cfg_time);
    }

    /**
     * These labels are fixed text and do not depend on any stored setting.
     */
    public String getSelectedHourUnit() {
        return "h";
    }

    public String getSelectedMinuteUnit() {
        return "m";
    }

    public String getSelectedSecondUnit() {
        return "s";
    }

    public String getSelectedHHMMSSUnit() {
        return "hh:mm:ss";
    }

    public String getSelectedHHMMUnit() {
        return "hh:mm";
    }

    public String getSelectedMMSSUnit() {
        return "mm:ss";
    }

    public String getSelectedHHMMSSMSUnit() {
        return "hh:mm:ss.ms";
    }

    /**
     * @param unit
     *            The selected time unit
     */
    public void setCfgTimeUnit(int unit) {
        cfg_time = unit;
    }

    /**
     * @return Returns the unit for the time measurement.
     */
    public int getCfgTimeUnit() {
        return cfg_time;
    }

    /**
     * @return the cfg_temperature
     */
    public int getCfg_temperature() {
        return cfg_temperature;
    }

    /**
     * @param newTemp the cfg_temperature to set
     */
    public void setCfg_temperature(int newTemp) {
        cfg_temperature = newTemp;
    }

    /**
     * @return The selected temperature unit
     */
    public String getSelectedTemperatureUnit() {
        return getTemperatureUnit(cfg_temperature);
    }

    /**
     * Maps temperature codes 0, 1 and 2 to degrees Celsius, degrees Fahrenheit and K.
     */
    public String getTemperatureUnit(int unit) {
        String ret = "";

        switch (unit) {
            case TEMP_CELSIUS:
                ret = "\u00B0C";
                break;
            case TEMP_FAHRENHEIT:
                ret = "\u00B0F";
                break;
            case TEMP_KELVIN:
                ret = "K";
                break;
        }

        return ret;
    }

    public String getSelectedRevsUnit() {
        return "rpm";
    }

    /**
     * @return Returns the unit for the fuel consumption.
     */
    public int getCfgFuelConsumption() {
        return cfg_fueluse;
    }

    public void setCfgFuelConsumption(int unit) {
        cfg_fueluse = unit;
    }

    /**
     * @return The selected fuel consumption unit
     */
    public String getSelectedFuelUseUnit() {
        return getFuelConsumptionUnit(cfg_fueluse);
    }

    /**
     * Joins the volume and distance labels with a slash: litres with nautical miles give l/Nm,
     * with kilometres l/Km. It uses its own capitalised distance spellings, unlike nm and km from
     * getDistanceUnit, and an unknown code leaves its side empty, as in l/.
     */
    public String getSelectedFuelUsePerDistUnit() {
        String ret = "";

        switch (cfg_volume) {
            case VOLUME_LITER:
                ret += "l";
                break;
        }

        ret += "/";

        switch (cfg_distance) {
            case DISTANCE_IN_NM:
                ret += "Nm";
                break;
            case DISTANCE_IN_KM:
                ret += "Km";
                break;
        }

        return ret;
    }

    public String getFuelConsumptionUnit(int unit) {
        String ret = "";

        switch (unit) {
            case FUELCONSUMPTION_LITER_HOUR:
                ret = "l/h";
                break;
        }

        return ret;
    }

    /**
     * @return Returns the unit for the pressure.
     */
    public int getCfgPressure() {
        return cfg_pressure;
    }

    public void setCfgPressure(int unit) {
        cfg_pressure = unit;
    }

    /**
     * @return Returns the unit for the air pressure.
     */
    public int getCfgAirPressure() {
        return cfg_air_pressure;
    }

    public void setCfgAirPressure(int unit) {
        cfg_air_pressure = unit;
    }

    /**
     * @return The selected pressure unit
     */
    public String getSelectedPressureUnit() {
        return getPressureUnit(cfg_pressure);
    }

    /**
     * @return The selected air pressure unit
     */
    public String getSelectedAirPressureUnit() {
        return getAirPressureUnit(cfg_air_pressure);
    }

    /**
     * Maps pressure codes 0 and 1 to bar and psi.
     */
    public String getPressureUnit(int unit) {
        String ret = "";

        switch (unit) {
            case PRESSURE_BAR:
                ret = "bar";
                break;
            case PRESSURE_PSI:
                ret = "psi";
                break;
        }

        return ret;
    }

    public String getAirPressureUnit(int unit) {
        String ret = "";

        switch (unit) {
            case AIR_PRESSURE_HPA:
                ret = "hPa";
                break;
            case AIR_PRESSURE_PA:
                ret = "Pa";
                break;
        }

        return ret;
    }

    /**
     * @return Returns the unit for the volume.
     */
    public int getCfgVolume() {
        return cfg_volume;
    }

    public void setCfgVolume(int unit) {
        cfg_volume = unit;
    }

    /**
     * @return The selected volume unit
     */
    public String getSelectedVolumeUnit() {
        return getVolumeUnit(cfg_volume);
    }

    public String getVolumeUnit(int unit) {
        String ret = "";

        switch (unit) {
            case VOLUME_LITER:
                ret = "l";
                break;
        }

        return ret;
    }

    /**
     * @return Returns CfgDateFormat.
     */
    public int getCfgDateFormat() {
        return cfg_date;
    }

    /**
     * @param unit
     *            CfgDateFormat to set.
     */
    public void setCfgDateFormat(int unit) {
        cfg_date = unit;
    }

    /**
     * @return The selected date format
     */
    public String getSelectedDateFormatUnit() {
        return getDateFormatUnit(cfg_date);
    }

    /**
     * Maps date format codes 0 and 1 to dd-mm-yy and dd-mm.
     */
    public String getDateFormatUnit(int unit) {
        String ret = "";

        switch (unit) {
            case DATE_FORMAT_DD_MM_YY:
                ret = "dd-mm-yy";
                break;
            case DATE_FORMAT_DD_MM:
                ret = "dd-mm";
                break;
        }
        return ret;
    }

    public String getSelectedRateOfTurnUnit() {
        return "\u00B0/m";
    }

    public String getSelectedPercentageUnit() {
        return "%";
    }

    public String getSelectedFrequencyUnit() {
        return "Hz";
    }

    public String getSelectedVoltageUnit() {
        return "V";
    }

    public String getSelectedAmperageUnit() {
        return "A";
    }

    public String getSelectedAmpHoursUnit() {
        return "AH";
    }

    public String getSelectedPowerUnit() {
        return "W";
    }

    public String getSelectedHighPowerUnit() {
        return "kW";
    }

    public String getSelectedVideoFormat() {
        return "Videostream";
    }

    public String getSelectedTekstUnit() {
        return "label";
    }

    /**
     * Scales by 10 to the power roundNr, rounds to the nearest whole number with halves going up,
     * scales back and turns the double into text. For round(3.14159, 2), 314.159 becomes 314 and
     * the result is 3.14. Trailing zeros vanish, so round(2.5, 2) is 2.5, while roundNr 0 keeps a
     * .0, as in round(2.6, 0) giving 3.0.
     */
    public synchronized static String round(double d, int roundNr) {
        return "" + (double) Math.round(d * Math.pow(10, roundNr)) / Math.pow(10, roundNr);
    }

    public void setDepthOffset(double offset) {
        // Unlike most setters, this persists immediately and notifies listeners.
        depthOffset = offset;
        _instance.save();
    }

    public double getDepthOffset() {
        return depthOffset;
    }

    public String getMonitorenData() {
        return monitorenData;
    }

    public void setMonitorenData(String s) {
        monitorenData = s;
    }

    /**
     * Voor de simulatie target
     * 
     * @param b
     */
    public void setBootSimulate(boolean b) {
        bootSimulate = b;
    }

    /**
     * Voor de simulatie target
     */
    public boolean getBootSimulate() {
        return bootSimulate;
    }

    public boolean getTrackSaveSpeed() {
        return trackSpeedSave;
    }

    public boolean getTrackSaveSOG() {
        return trackSOGSave;
    }

    public boolean getTrackSaveDepth() {
        return trackDepthSave;
    }

    public boolean getTrackSaveWind() {
        return trackWindSave;
    }

    public boolean getTrackSaveTrip() {
        return trackTripSave;
    }

    public boolean getTrackSaveCOG() {
        return trackCOGSave;
    }

    public void setTrackSaveSpeed(boolean b) {
        trackSpeedSave = b;
    }

    public void setTrackSaveSOG(boolean b) {
        trackSOGSave = b;
    }

    public void setTrackSaveDepth(boolean b) {
        trackDepthSave = b;
    }

    public void setTrackSaveWind(boolean b) {
        trackWindSave = b;
    }

    public void setTrackSaveTrip(boolean b) {
        trackTripSave = b;
    }

    public void setTrackSaveCOG(boolean b) {
        trackCOGSave = b;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String s) {
        fontFamily = s;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String s) {
        fontStyle = s;
    }

    public int getActiveSkinObjectId() {
        return activeSkinObjectId;
    }

    public int getActiveSkinColorsId() {
        return activeSkinColorsId;
    }

    public void setActiveSkinObjectId(int id) {
        activeSkinObjectId = id;
    }

    public void setActiveSkinColorsId(int id) {
        activeSkinColorsId = id;
    }

    public void setMenuBarEnabled(boolean b) {
        bMenuEnabled = b;
    }

    public boolean isMenuBarEnabled() {
        return bMenuEnabled;
    }

    public void setNavionicsPopupEnabled(boolean b) {
        bNavionicsPopupEnabled = b;
    }

    public boolean isNavionicsPopupEnabled() {
        return bNavionicsPopupEnabled;
    }

    public void setWindOverlayReference(int i) {
        windOverlayReference = i;
    }

    public int getWindOverlayReference() {
        return windOverlayReference;
    }

    /**
     * @return the NMEA out mode
     */
    public int getNmeaOutMode() {
        return iNMEAOutMode;
    }

    /**
     * @param i the NMEA out mode to set
     */
    public void setNmeaOutMode(int i) {
        iNMEAOutMode = i;
    }

    /**
     * @return the bSendGPSLineOut
     */
    public boolean isGPSLineOutActive() {
        return bSendGPSLineOut;
    }

    /**
     * @param b the bSendGPSLineOut to set
     */
    public void setGPSLineOutActive(boolean b) {
        bSendGPSLineOut = b;
    }

    /**
     * @return the bDatascreenPopupMenuEnabled
     */
    public boolean isDatascreenPopupMenuEnabled() {
        return bDatascreenPopupMenuEnabled;
    }

    /**
     * @param b the bDatascreenPopupMenuEnabled to set
     */
    public void setDatascreenPopupMenuEnabled(boolean b) {
        bDatascreenPopupMenuEnabled = b;
    }

    /**
     * No setter is shown, so a new instance keeps the field default 0, and a loaded one keeps its
     * saved value.
     */
    public int getMoveMethodInstruments() {
        return iMoveMethodInstruments;
    }

    public void setWPCBusBatteryInfoFromMode(int i) {
        iWPCBusBatteryInfoFromMode = i;
    }

    public int getWPCBusBatteryInfoFromMode() {
        return iWPCBusBatteryInfoFromMode;
    }

    public void setWindZeroCalOffset(double d) {
        dWindZeroCalOffset = d;
    }

    public double getWindZeroCalOffset() {
        return dWindZeroCalOffset;
    }

    public void setDSOffset(int i) {
        dsOffset = i;
    }

    public void setDSEdge(int i) {
        dsEdge = i;
    }

    public void setDSBorder(int i) {
        dsBorder = i;
    }

    public int getDSOffset() {
        return dsOffset;
    }

    public int getDSEdge() {
        return dsEdge;
    }

    public int getDSBorder() {
        return dsBorder;
    }

    /**
     * @param selected the laneActive to set
     */
    public void setLaneActive(boolean selected) {
        laneActive = selected;
    }

    public boolean isLaneActive() {
        return laneActive;
    }

    public void setShowRadarOverlay(boolean b) {
        showRadarOverlay = b;
    }

    public boolean isShowRadarOverlay() {
        return showRadarOverlay;
    }

    public void setShowAISOverlay(boolean b) {
        showAISOverlay = b;
    }

    public boolean isShowAISOverlay() {
        return showAISOverlay;
    }

    public void setZoomLevelPort(int i) {
        zoomLevelPort = i;
    }

    public void setZoomLevelSea(int i) {
        zoomLevelSea = i;
    }

    public int getZoomLevelPort() {
        return zoomLevelPort;
    }

    public int getZoomLevelSea() {
        return zoomLevelSea;
    }

    public void setDatascreenFontSize(int i) {
        iDatascreenFontSize = i;
    }

    public int getDatascreenFontSize() {
        return iDatascreenFontSize;
    }

    public void setDefaultElementDimension(Dimension d) {
        dimDefaultElement = d;
    }

    public Dimension getDefaultElementDimension() {
        return dimDefaultElement;
    }

    public void setShowCOGLine(boolean b) {
        bShowCOGLine = b;
    }

    public void setShowHDGLine(boolean b) {
        bShowHDGLine = b;
    }

    public boolean isShowCOGLine() {
        return bShowCOGLine;
    }

    public boolean isShowHDGLine() {
        return bShowHDGLine;
    }

    /**
     * Accepts any int; only the two ORIENTATION_ values make isNorthUp or isHeadingUp true.
     */
    public void SetOrientation(int orientation) {
        iOrientation = orientation;
    }

    public int GetOrientation() {
        return iOrientation;
    }

    public boolean isNorthUp() {
        return iOrientation == NavigatieSettings.ORIENTATION_NORTH_UP;
    }

    public boolean isHeadingUp() {
        return iOrientation == NavigatieSettings.ORIENTATION_HEADING_UP;
    }

    public void setModeSubImage(boolean selected) {
       bModeSubImage = selected;
    }

    public boolean isModeSubImage() {
        return bModeSubImage;
    }

    public void ResetBoatColorDay() {
        // Copies the values element by element rather than assigning the array, so the selected
        // array never becomes the default array, and a later SetBoatColorDay cannot alter the
        // defaults.
        colorBoatDaySelected[0] = colorBoatDayDefault[0];
        colorBoatDaySelected[1] = colorBoatDayDefault[1];
        colorBoatDaySelected[2] = colorBoatDayDefault[2];
    }

    /**
     * Copies the first three entries into the stored array; a shorter array throws
     * ArrayIndexOutOfBoundsException after copying what it has, and extra entries are ignored.
     */
    public void SetBoatColorDay(float fArray[]) {
        colorBoatDaySelected[0] = fArray[0];
        colorBoatDaySelected[1] = fArray[1];
        colorBoatDaySelected[2] = fArray[2];
    }

    /**
     * Returns the stored array itself, so a caller's writes change the selected day colour
     * directly.
     */
    public float[] GetBoatColorDay() {
        return colorBoatDaySelected;
    }

    /**
     * Same element-wise copy as ResetBoatColorDay, for the night colours.
     */
    public void ResetBoatColorNight() {
        colorBoatNightSelected[0] = colorBoatNightDefault[0];
        colorBoatNightSelected[1] = colorBoatNightDefault[1];
        colorBoatNightSelected[2] = colorBoatNightDefault[2];
    }

    /**
     * Copies the first three entries, with the same length rule as SetBoatColorDay.
     */
    public void SetBoatColorNight(float fArray[]) {
        colorBoatNightSelected[0] = fArray[0];
        colorBoatNightSelected[1] = fArray[1];
        colorBoatNightSelected[2] = fArray[2];
    }

    /**
     * Returns the stored night array itself, not a copy.
     */
    public float[] GetBoatColorNight() {
        return colorBoatNightSelected;
    }

    public void SetShowMultimonitorMouseMoveButton(boolean b) {
        bShowMouseMoveButton = b;
    }

    public boolean IsShowMultimonitorMouseMoveButton() {
        return bShowMouseMoveButton;
    }

    public void setLinkLanguages(boolean b) {
        bLinkLanguages = b;
    }

    public boolean isLinkLanguages() {
        return bLinkLanguages;
    }

    /**
     * INACTIVITY ALARM
     * 
     * 
     * @return boolean
     */
    public boolean isInactivityAlarmActive() {
        return bInactivityAlarmActive;
    }

    public void setInactivityAlarmActive(boolean b) {
        bInactivityAlarmActive = b;
    }

    public int getInactivityTime() {
        return iInactivityTime;
    }

    public void setInactivityTime(int i) {
        iInactivityTime = i;
    }

    /**
     * Holds an ALARM_MODE_ code widened from short; the setter accepts any int.
     */
    public int getInactivityAlarmMode() {
        return iInactivityAlarmMode;
    }

    public void setInactivityAlarmMode(int i) {
        iInactivityAlarmMode = i;
    }

    public int getInactivityAlarmDevice() {
        return iInactivityAlarmDevice;
    }

    public void setInactivityAlarmDevice(int i) {
        iInactivityAlarmDevice = i;
    }

    public void setInactivityAlarmInstance(int i) {
        iInactivityAlarmInstance = i;
    }

    public int getInactivityAlarmInstance() {
        return iInactivityAlarmInstance;
    }

    public void setInactivityAlarmIdentifier(int i) {
        iInactivityAlarmIdentifier = i;
    }

    public int getInactivityAlarmIdentifier() {
        return iInactivityAlarmIdentifier;
    }

    /**
     * EINDE
     * INACTIVITY ALARM
     */

    /**
     * ANCHOR ALARM
     * 
     * 
     * @return int
     */
    public int getAnchorAlarmMode() {
        // Holds an ALARM_MODE_ code, starting at ALARM_MODE_OFF; the setter stores any int without
        // checking.
        return anchorAlarmMode;
    }

    public void setAnchorAlarmMode(int i) {
        anchorAlarmMode = i;
    }

    public int getAnchorAlarmDevice() {
        return anchorAlarmDevice;
    }

    public void setAnchorAlarmDevice(int i) {
        anchorAlarmDevice = i;
    }

    public int getAnchorAlarmInstance() {
        return anchorAlarmInstance;
    }

    public void setAnchorAlarmInstance(int i) {
        anchorAlarmInstance = i;
    }

    public int getAnchorAlarmIdentifier() {
        return anchorAlarmIdentifier;
    }

    public void setAnchorAlarmIdentifier(int i) {
        anchorAlarmIdentifier = i;
    }

    /**
     * EINDE
     * ANCHOR ALARM
     */
    public boolean isAllowOverlapInstruments() {
        return bAllowOverlapInstruments;
    }

    public void setAllowOverlapInstruments(boolean b) {
        bAllowOverlapInstruments = b;
    }

    /**
     * START SOFT POWER DOWN
     * 
     * 
     * @return int
     */
 
    public int getSoftPowerDownDevice() {
        // Starts at -1 for the device, with instance 0 and identifier 1; these setters, like the
        // alarm ones, neither validate nor save.
        return softPwrDownDevice;
    }

    public void setSoftPowerDownDevice(int i) {
        softPwrDownDevice = i;
    }

    public int getSoftPowerDownInstance() {
        return softPwrDownInstance;
    }

    public void setSoftPowerDownInstance(int i) {
        softPwrDownInstance = i;
    }

    public int getSoftPowerDownIdentifier() {
        return softPwrDownIdentifier;
    }

    public void setSoftPowerDownIdentifier(int i) {
        softPwrDownIdentifier = i;
    }

    /**
     * EINDE
     * SOFT POWER DOWN
     */
    public boolean isHideMap() {
        // Like most flags here, changing it through the setter is not persisted until save() is
        // called.
        return bHideMap;
    }

    public void setHideMap(boolean b) {
        bHideMap = b;
    }
}
