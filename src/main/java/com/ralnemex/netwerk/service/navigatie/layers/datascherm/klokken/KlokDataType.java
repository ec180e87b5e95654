/*
 * Abstract base for the instruments placed on a data panel. It keeps each instrument's layout,
 * style and binding to live data in eight device, instance and identifier slots. A render goes
 * from a DoUpdateFor* entry through DoUpdateKlok and determineSize to the subclass's visit, which
 * draws into a new offscreen image that getImage then returns; the instrument is a component of its
 * data screen's PanelKlokken and paints that image. Values come from getData: it picks
 * a source by name, calls a getter whose name it holds on the matching data object by reflection,
 * and converts the result to the chosen unit. addCommonToXMLLines and checkCommonFromXMLLines
 * write and read the shared settings for the subclasses' toXml and fromXML. Skin and font family
 * are static, so every instrument shares them.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.curtis.CurtisControllerData;
import com.ralnemex.netwerk.data.nmea2000.ACData;
import com.ralnemex.netwerk.data.nmea2000.ACData2;
import com.ralnemex.netwerk.data.nmea2000.ACInputStatus;
import com.ralnemex.netwerk.data.nmea2000.ACOutputStatus;
import com.ralnemex.netwerk.data.nmea2000.AttitudeData;
import com.ralnemex.netwerk.data.nmea2000.BatteryStatusData;
import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.data.nmea2000.COGSOGRapidUpdateData;
import com.ralnemex.netwerk.data.nmea2000.ChargerStatusData;
import com.ralnemex.netwerk.data.nmea2000.DCDetailedStatusData;
import com.ralnemex.netwerk.data.nmea2000.DistanceLogData;
import com.ralnemex.netwerk.data.nmea2000.EngineData;
import com.ralnemex.netwerk.data.nmea2000.EnvironmentalParametersData;
import com.ralnemex.netwerk.data.nmea2000.GENACData;
import com.ralnemex.netwerk.data.nmea2000.HumidityData;
import com.ralnemex.netwerk.data.nmea2000.InverterStatusData;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedEmpirBus;
import com.ralnemex.netwerk.data.nmea2000.PressureData;
import com.ralnemex.netwerk.data.nmea2000.RateOfTurnData;
import com.ralnemex.netwerk.data.nmea2000.RudderData;
import com.ralnemex.netwerk.data.nmea2000.SpeedData;
import com.ralnemex.netwerk.data.nmea2000.TankData;
import com.ralnemex.netwerk.data.nmea2000.TemperatureData;
import com.ralnemex.netwerk.data.nmea2000.TransmissionData;
import com.ralnemex.netwerk.data.nmea2000.TrimTabData;
import com.ralnemex.netwerk.data.nmea2000.VesselHeadingData;
import com.ralnemex.netwerk.data.nmea2000.WaterDepthData;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCDevice;
import com.ralnemex.netwerk.data.wpcbus.WPCBusData;
import com.ralnemex.netwerk.data.wpcbus.WPCBusDataHandler;
import com.ralnemex.netwerk.eventhandler.PropChangeHandler;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.language.Language;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.PanelKlokken;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.EnableTouch;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateAISOverlay;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateAlarm;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateCenter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateDrag;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateExit;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateManOverBoard;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateMinimize;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateRoute;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateShip;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateShutdown;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateWaypoint;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateZoomChartPort;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateZoomChartSea;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateZoomIn;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateZoomOut;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.RunApplication;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.ToonDatascherm;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.CommonDrawFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.UISettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCLogTripSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorVerbruik;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.w3c.dom.Node;

/**
 * Cloneable through the clone override at the end of the class, which gives a shallow copy of all
 * the state declared here.
 */
public abstract class KlokDataType extends JPanel implements Cloneable, MouseListener, MouseMotionListener {

    /**
     * Stays -1 until setID or an id element read by checkCommonFromXMLLines assigns it; it is
     * written as the first element of the common XML block.
     */
    protected int id = -1;
    /**
     * Written URL-encoded as the at element and decoded on reading, so any characters survive the
     * round trip.
     */
    protected String api_tag = "";    
    /**
     * Size of one grid cell in unscaled pixels. snapValue divides by it, so it must never be zero;
     * drawResizeAndOptionLines also uses it, times the design ratio, for the grip size and the
     * size label.
     */
    protected int gridSize = 8;
    /**
     * Pixel type of every offscreen image made in getGraphics2D; the ARGB type keeps an alpha
     * channel so undrawn pixels stay transparent. The field is static and not final, so a change
     * affects every instrument's next image.
     */
    public static int IMAGE_FORMAT = BufferedImage.TYPE_INT_ARGB;
	
	public static final int ADJUST_TIMEOUT = 500;

	public PropChangeHandler propChangeHandler = new PropChangeHandler(this);
	
	// system names, indexed by the SYSTEM_ constants
	public static final String[] systems = {"NMEA", "CAPI2", "CZONE", "JBUS", "CURTIS", "OMRON", "PHOENIX"};
	
	/**
	 * Needed before any scaled operation: determineSize in DIMTYPE_PROP mode,
	 * drawResizeAndOptionLines, getDesignRatioFontSize and getDesignBounds all read its design
	 * ratio without a null check.
	 */
	protected PanelKlokken parentPanel;
	
	/**
	 * Copy of the component bounds, kept by setBounds.
	 */
	protected final Rectangle bounds = new Rectangle();
    /**
     * Drawing area, filled by determineSize before each visit and read by
     * drawResizeAndOptionLines and the mouse-over tests: origin 0, 0 of the instrument and its
     * size in screen pixels.
     */
    protected int x, y, w, h;
    /**
     * Size of the instrument as its subclasses read it while drawing.
     */
    protected int width, height;
    /**
     * Screen pixels per design unit of the data screen holding this instrument; the instrument's
     * own bounds are kept in screen pixels.
     */
    protected double designRatio = 1d;
    /**
     * Press point inside the instrument while it is being moved in design mode, else null;
     * resizing is true while its bottom-right grip is dragged.
     */
    protected Point pressLocation = null;
    protected boolean resizing = false;
	

	// DIMTYPES
	public static final short DIMTYPE_PROP = 0;
	public static final short DIMTYPE_FLVL = 1;
	
	// systems
	public static final short SYSTEM_NMEA2000 = 0;
	public static final short SYSTEM_CAPI2 = 1;
	public static final short SYSTEM_CZONE = 2;
	public static final short SYSTEM_JETTEN = 3;
	public static final short SYSTEM_CURTIS = 4;
	public static final short SYSTEM_OMRON = 5;
	public static final short SYSTEM_PHOENIX = 6;
	public static final short SYSTEM_WPCRS232I = 7;

	// draw modes
	public static final short DRAWMODE_NORMAL = 0;
	public static final short DRAWMODE_BACKGROUND = 51; //fully
	public static final short DRAWMODE_BACKGROUND_2 = 52; //behind parts
	public static final short DRAWMODE_BACKGROUND_3 = 53; //behind parts
	public static final short DRAWMODE_BACKGROUND_4 = 54; //behind parts
	public static final short DRAWMODE_OVERLAY = 2;
	public static final short DRAWMODE_NEEDLE = 3;
	public static final short DRAWMODE_BUTTON_UP = 4;
	public static final short DRAWMODE_BUTTON_DOWN = 5;
	public static final short DRAWMODE_COMPASS = 6;

	public static final short DRAWMODE_OVERLAY_2 = 8;

	public static final short DRAWMODE_00 = 9; // Indicator LEDs
	public static final short DRAWMODE_01 = 10; // Indicator LEDs
	public static final short DRAWMODE_10 = 11; // Indicator LEDs
	public static final short DRAWMODE_11 = 12; // Indicator LEDs

	public static final short DRAWMODE_INDICATOR_STATE_0 = 13; // PTZ indicator
	public static final short DRAWMODE_INDICATOR_STATE_1 = 14; // PTZ indicator
	public static final short DRAWMODE_INDICATOR_STATE_2 = 15; // PTZ indicator
	public static final short DRAWMODE_INDICATOR_STATE_3 = 16; // PTZ indicator

	public static final short DRAWMODE_TRIMTAB_PORT = 17; // Trimtab indicator
	public static final short DRAWMODE_TRIMTAB_STBD = 18; // Trimtab indicator

    public static final short DRAWMODE_BUTTON_0 = 20;
    public static final short DRAWMODE_BUTTON_1 = 21;
    public static final short DRAWMODE_BUTTON_2 = 22;
    public static final short DRAWMODE_BUTTON_3 = 23;
    public static final short DRAWMODE_BUTTON_4 = 24;
    public static final short DRAWMODE_BUTTON_5 = 25;
    public static final short DRAWMODE_BUTTON_6 = 26;
    public static final short DRAWMODE_BUTTON_7 = 27;
    public static final short DRAWMODE_BUTTON_8 = 28;
    public static final short DRAWMODE_BUTTON_9 = 29;
	
	// text positions
	public static final short TEKST_TOP_LEFT = 11;
	/**
	 * drawClockText matches only these four codes; any other alignment value draws no text.
	 */
	public static final short TEKST_TOP_MIDDLE = 33;
	public static final short TEKST_BOTTOM_RIGHT = 22;
	public static final short TEKST_BOTTOM_LEFT = 44;

	// gegevens
	public static final int TYPE_TANK_LEVEL_VALUE_ABSOLUTE = 111;
	/**
	 * getUnitString shows a percent sign for this type in Auto unit mode.
	 */
	public static final int TYPE_TANK_LEVEL_VALUE_PERCENTAGE = 222;
	public static final int TYPE_VALUE_NORMAL = 333;

	protected int typeValue = TYPE_VALUE_NORMAL;

	/**
	 * Eleven points of the tank calibration table sit at 0, 10, ... 100 percent, so for any input
	 * strictly between 0 and 100 both index value/10 and the index after it exist.
	 */
	public static short TANKLVLCAL_ARRAY_LENGTH = 11;

	/**
	 * Text helper of this instrument; setFontFamily passes the shared font into it, and
	 * drawResizeAndOptionLines changes its alignment and color while drawing labels.
	 */
	public TextDrawManager tdm = new TextDrawManager();

	/**
	 * Holds one of the SYSTEM_ codes and starts at SYSTEM_NMEA2000. getNMEADataDouble reads
	 * per-device objects only while it is that code; it is written as the sys element.
	 */
	protected int system = 0;

	/**
	 * Eight parallel source slots, with index i of device, instance and identifier describing one
	 * source. init sets devices and instances to -1 and identifiers to 0. Slot 0 is the main
	 * source, and several fuel sums skip a slot whose device is -1.
	 */
	protected int[] device = new int[8];
	protected int[] instance = new int[8];
	protected int[] identifier = new int[8];

	/**
	 * dataFunction is the getter name called by reflection; dataSource picks which data object
	 * getData asks; dataType is only stored and written as dst.
	 */
	protected String dataFunction = ""; //"getRPM1" // method
	protected String dataSource = ""; //"EngineData" // instance
	protected String dataType = "";	 //"nmea" // type of source
	
	/**
	 * Holds one title per language, in the order of LanguageManager's list; initTitles gives it
	 * that size and getTitle reads the entry at the current language index.
	 */
	protected ArrayList<String> titles = new ArrayList<String>();
	
    /**
     * -1 means Auto and 0 means Custom, shown with sCustomUnitText. Any other id is passed to
     * KlokType.getUnit for the label, and ids 1 to 7 also pick a value conversion at the end of
     * getData.
     */
    protected int iSelectedUnitId = -1;
    protected String sCustomUnitText = "";

	public boolean bDoubleTextLines = true;
	
    /**
     * Scratch field shared by every reflective getter in this class; each lookup overwrites it, so
     * two lookups on one instance at the same time would see each other's method.
     */
    private Method meth;
	/**
	 * Both are replaced on each render by getGraphics2D; getImage returns biImage, which is null
	 * until the first visit.
	 */
	protected Graphics2D g2d;
	protected BufferedImage biImage;
	/**
	 * Milliseconds; only stored and returned here.
	 */
	protected int iUpdateSpeed = 500; // ms

	// redraw request queue
	protected boolean bVisitQueued = false;
	/**
	 * Set when an update arrives while a visit is running and the caller asked for queuing;
	 * isUpdateQueued reports either one.
	 */
	protected boolean bRepaintQueued = false;
	
	protected int iLabelColor = 1;
	
	protected boolean bLocked  = true;
	
	// skins
	public static SkinDrawFunctionsAbstract skinDrawFunctions;
	/**
	 * Static skin state shared by all instruments. init reloads both from SkinManager each time
	 * any instrument is built, and setSkinDrawFunctions replaces them for all instances at once.
	 */
	protected static String skinName;
	/**
	 * A value of 0 means use the defaults; getDesignRatioFontSize scales this value by the panel's
	 * design ratio.
	 */
	protected int fontSize = 0; // 0 is use defaults
	protected int fontStyle = 0; //0 is use defaults
	/**
	 * Static, so setFontFamily on any instrument changes the family and weight that every
	 * instrument passes to its text helper.
	 */
	protected static String sFontFamily = "Segoe UI Semibold";
	protected static int iFontType = Font.BOLD;
	
	// alignments
	protected int iTitleAlignment = 0; 
	/**
	 * Alignment and formatter codes are only stored and serialized here as tita, vala and valf.
	 */
	protected int iValueAlignment = 2;
	protected int iValueFormatter = 1;
	
	
	/**
	 * Holds eight text entries that start as "0". The propmsg element is written only when one of
	 * them differs from "0", and reading it replaces the whole array, so its length then equals
	 * the number of semicolon fields.
	 */
	protected String[] sPropMsgArray = new String[8]; // prop messages
	
	protected int flipModeX = 0; // 0 = default; 1 = horizontal flipped
	protected int flipModeY = 0; // 0 = default; 1 = vertical flipped

	// averages
	protected double[] averageValues = new double[2];
	/**
	 * Before init runs, averageValuesCount is 1, so this starts with the two-entry array above;
	 * init replaces it with one of averageValuesCount entries only when the count is above 1.
	 */
	protected double value1 = 0;
	protected double value2 = 0;
	protected double prevValue1 = -1;
	protected double prevValue2 = -1;
	
	protected String str_Value = "--";

	// bars	
	protected double[][] barValues = new double[5][2];
	
	/**
	 * Value range of the scale; getYCDataDouble also uses it to turn a tank percentage into a
	 * quantity: percent times 0.01 times (max minus min), plus min.
	 */
	protected double minValue = 0;
	protected double maxValue = 100;
	
	public int minorDivisions = 4;
	public int majorDivisions = 5;
	protected String unit = "";

	/**
	 * Boxed Boolean flags written as ucfgc, ucbgc, buc3 and buc4; isColorNUsed unboxes them.
	 */
	public Boolean bUseCustomColor1 = false;
	public Boolean bUseCustomColor2 = false;
	public Boolean bUseCustomColor3 = false;
	public Boolean bUseCustomColor4 = false;
	
	/**
	 * Written as the int from getRGB and read back with new Color(int), which always makes an
	 * opaque color, so a translucent custom color comes back opaque.
	 */
	public Color customColor1 = Color.ORANGE; 
	public Color customColor2 = Color.RED; 
	public Color customColor3 = Color.WHITE;
	public Color customColor4 = Color.BLUE;
	
	
	protected boolean showUnit = true;
	/**
	 * Starts true so the first render draws fully. Almost every setter and init set it,
	 * drawValueErrors sets it on each blinking frame, and DoUpdateKlok can set it; the code here
	 * never clears it.
	 */
	protected boolean bChanged = true;
	
	/**
	 * When a dsf element names a getWind function, or the instance is an AnaloogRelWind, reading
	 * it turns -1 into 1; getData passes the value as the int argument of the wind getters.
	 */
	protected int windType = -1; // -1 means none (non windklok)
	protected boolean windButtonPressed = false;
	
	// errors
	protected boolean bValueErrors = false; 
	/**
	 * Blink state for drawValueErrors, flipped at most once per IREDLINESWITCHTIME milliseconds.
	 */
	protected boolean bRedLine = false;
	
	protected int iDimType = 1;
	
	// errors
	private long lLastRedLineSwitch = 0;
	private static final int IREDLINESWITCHTIME = 500;
	
	
	/**
	 * Guard flags for DoUpdateKlok: while bIsVisiting is true, an unforced update is queued or
	 * dropped instead of running a second visit.
	 */
	public boolean bIsVisiting = false;
	private boolean bIsRepainting = false;
	
	protected boolean bShowDigitalValue = true;
	protected boolean bInvertValue = false;
	protected boolean bSignedValue = false;
		
	protected double dValueOffset = 0;
	protected double dValueFactor = 1;
	/**
	 * setValueAverage keeps this at least 1.
	 */
	protected int averageValuesCount = 1;
	
	/**
	 * When true, getData takes fuel rate through getAlternativeFuelRate and temperature from
	 * EnvironmentalParametersData, and the time-to-sail sums in getYCDataDouble use the
	 * alternative fuel rate.
	 */
	private boolean bAlternativeMethod = false;
	private boolean bAlternativeStyle = false;

	/**
	 * Calibration table used by ConvertTankLevelCalibrationValues; init makes it an identity table
	 * and it is written as tlcv only for the tankdata source.
	 */
	protected double[] aTankLvlCalibrationValues = new double[TANKLVLCAL_ARRAY_LENGTH];
	
	/**
	 * Start and end percentages of five colored scale bands; setPercBars sets all ten together
	 * without marking the instrument changed.
	 */
	protected double beginPercRed = 0;
	protected double beginPercOrange = 0;
	protected double beginPercYellow = 0;
	protected double beginPercGreen = 0;
	protected double beginPercBlue = 0;
	
	protected double endPercRed = 0;
	protected double endPercOrange = 0;
	protected double endPercYellow = 0;
	protected double endPercGreen = 0;
	protected double endPercBlue = 0;


	protected boolean bDrawBackground = true;
	
	public static final int NEEDLE_TYPE_NEEDLE = 0;
	public static final int NEEDLE_TYPE_BAR = 1;
	protected int iNeedleType = NEEDLE_TYPE_NEEDLE;

	protected int iApiGroup = -1;
	protected int iApiLocation = -1;
	/**
	 * Written without URL encoding as the apiTag element, unlike api_tag.
	 */
	protected String sApiTag = "";
	
	public boolean bUseSkinColorsIconUp = true;
	public boolean bUseSkinColorsIconDown = true;
	public boolean bUseSkinColorsIconUpActive = true;
	public boolean bUseSkinColorsIconDownActive = true;
	
	/**
	 * Icon file names joined directly to getIconPath's folder; loadIcons loads them into the
	 * matching biIcon* images.
	 */
	public String sIconUp = "";
	public String sIconDown = "";
	public String sIconUpActive = "";
	public String sIconDownActive = "";
	
	/**
	 * Stay null when the file is missing or unreadable, so drawing code has to allow for a null
	 * icon.
	 */
	protected BufferedImage biIconUp = null;
	protected BufferedImage biIconDown = null;
	protected BufferedImage biIconUpActive = null;
	protected BufferedImage biIconDownActive = null;
	
	protected long lastSwitchChanged = 0;
	public static final int SWITCH_CHANGED_WAIT_TIME =  2500;

	protected int srcAddress = -1;
	
	/**
	 * A value above -1 makes drawResizeAndOptionLines draw the outline red instead of light gray.
	 */
	public long lTimeSelected = -1;

    /**
     * Lets DoUpdateForNormalRender draw even when the parent panel is not showing.
     */
    protected boolean bAllowVisitWhenHidden = false;


    /**
     * init runs from this constructor, before any subclass field initializer, so a subclass
     * override of init sees its own fields at their default values.
     */
    public KlokDataType() {
		setLayout(null);
		setOpaque(false);
		init();
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	
	
	// /////////////////////////////////////////////////////////////////////////////

	public void setParentPanel(PanelKlokken p) {
		this.parentPanel = p;
	}
	
	public void setID(int id) {
		this.id = id;
	}

	public int getID() {
		return id;
	}

	public void setAPITag(String tag) {
		this.api_tag = tag;
	}

	public String getAPITag() {
		return api_tag;
	}
	
	public void init() {
		// Titles come first so the list is sized to the language count before anything can read
		// it; each further call adds one more empty entry per language.
		initTitles();
		bChanged = true;
		
		// request reference to active skin (only do in init!)
		skinDrawFunctions = SkinManager.getInstance().getActiveSkinDrawFunctions();
		skinName = SkinManager.getInstance().getActiveSkin().getSkinName();
		
		// Copies the user's font choice into the static family, so building any instrument resets
		// the font for all of them to the family and style the settings panel saves in NavigatieSettings.
		setFontFamily(NavigatieSettings.getInstance().getFontFamily(), NavigatieSettings.getInstance().getFontStyle());
		tdm.setColor(new Color(240, 240, 240));
		
		// Every slot starts unused: device and instance -1, identifier 0, prop message "0".
		for (int i=0; i<8; i++) {
			sPropMsgArray[i] = "0";
			this.device[i] = -1;
			this.instance[i] = -1;
			this.identifier[i] = 0x00;
		}
		
		// Identity calibration: point i holds 10*i, so ConvertTankLevelCalibrationValues returns
		// an input of 37 as 30 + 7*(40-30)/10 = 37 until the table is changed.
		for (int i=0; i<TANKLVLCAL_ARRAY_LENGTH; i++) 
			this.aTankLvlCalibrationValues[i] = 10.0*i;
		
		
		// creates array if counter is initialized before init
		if (averageValuesCount > 1) 
			averageValues = new double[averageValuesCount];
	}

	/**
	 * Only marks the instrument changed; subclasses can call it after setup so the next render
	 * draws everything again.
	 */
	public void postInit() {
		bChanged = true;
	}	
	
	public void setChanged() {
		bChanged = true;
	}
	
	
	public void setSkinDrawFunctions(String skinName, SkinDrawFunctionsAbstract skinDrawFunctions) {		
		// The fields are static, so this swaps the skin for every instrument, although only this
		// one is marked changed.
		KlokDataType.skinDrawFunctions = skinDrawFunctions;	
		KlokDataType.skinName = skinName;
		
		bChanged = true;		
	}

	public void setSkinColors(SkinColors skinColors) {		
		// Changes the shared skin object, so every instrument that uses it gets the new colors.
		skinDrawFunctions.setSkinColors(skinColors);
		bChanged = true;		
	}


	public void setFontFamily(String family, String style) {
		
		// Matches the style name ignoring case; any other name keeps bold, and a null style throws
		// NullPointerException on the first comparison.
		int ifontType = Font.BOLD;
		
		if (style.equalsIgnoreCase("Bold")) ifontType = Font.BOLD; else
		if (style.equalsIgnoreCase("Plain")) ifontType = Font.PLAIN; else
		if (style.equalsIgnoreCase("Italic")) ifontType = Font.ITALIC;
		
		// Assigns the static family and type, which every instrument shares.
		sFontFamily = family;
		iFontType = ifontType;
		
		tdm.setFont(sFontFamily, iFontType);
		
		bChanged = true;
	}
	
	public String getFontFamily() {
		return sFontFamily;
	}
	
	/**
	 * Base type name is empty; resizeKlokBasedOnKlokDataType passes this to
	 * KlokType.getDefaultDimension for types without free resize.
	 */
	public String getType() {
		return "";
	}
	
	protected String doubleToString(double v) {
		// Double.toString does not throw for any double, including NaN and the infinities, so the
		// "0.0" fallback does not run for those values.
		try {
			return Double.toString(v);
		} catch (Exception e) {
			return "0.0";
		}
	}
	
	/**
	 * Updates the gridSize for use of snapping/align
	 * 
	 * @param gridSize
	 */
	public void setGridSize(int gridSize) {
		// No check here: a gridSize of zero makes snapValue throw ArithmeticException on its next
		// call.
		this.gridSize = gridSize;
	}
	
	public void initUSBCamera(JDialog parent, String devicename) {
	}
	
    public void initIPCamera() {
    }    
	
	public boolean isShowUnit() {
		return this.showUnit;
	}

	public void showUnit(boolean show) {
		this.showUnit = show;  
		bChanged = true;
	}

	/**
	 * Makes a new image on every call and drops the old one. BufferedImage throws
	 * IllegalArgumentException for a zero or negative size, which is why DoUpdateKlok calls this
	 * only after determineSize reports a positive size.
	 */
	protected Graphics2D getGraphics2D(int w, int h) {
		biImage = new BufferedImage(w, h, IMAGE_FORMAT);
		g2d = biImage.createGraphics();
		g2d = CommonDrawFunctions.setRenderingHints(g2d);
		
		return g2d;
	}
	
	protected Graphics2D getGraphics2D() {
		// Uses the unscaled bounds size, not the scaled w and h, so the image matches the
		// instrument's stored size.
		g2d = getGraphics2D(this.bounds.width, this.bounds.height);
		return g2d;
	}

	/**
	 * A new image of the instrument's size for the given draw mode.
	 */
	protected Graphics2D getGraphics2D(int drawMode) {
		return getGraphics2D();
	}

	/**
	 * Like getGraphics2D, with the data screen's background under the instrument already drawn in.
	 */
	protected Graphics2D getGraphics2DWithBackground() {
		g2d = getGraphics2D();
		if (parentPanel != null && parentPanel.biScreenshot != null)
			g2d.drawImage(parentPanel.biScreenshot, -getX(), -getY(), null);
		return g2d;
	}
	
	
	public boolean isUpdateQueued() {
		return (bVisitQueued || bRepaintQueued);
	}
	
    public void DoUpdateForShowDatascreen() {
		DoUpdateKlok(DIMTYPE_PROP, true, true, true, false);
	}

    /**
     * Not queued and not forced: if a visit is already running, the call is dropped. Because &&
     * binds tighter than ||, a true bAllowVisitWhenHidden makes it draw whether the parent is
     * showing or not.
     */
    public void DoUpdateForNormalRender() {    
    	// because update is called from .paint() need to work with queues	
    	if (parentPanel != null && (parentPanel != null && parentPanel.isShowing()) || bAllowVisitWhenHidden) 
    			DoUpdateKlok(DIMTYPE_PROP, true, false, false, false);
    }
	
	public void DoUpdateForActions() {
		// Marks the instrument changed and queues the request if a visit is running, so an action
		// still leads to a redraw.
		DoUpdateKlok(DIMTYPE_PROP, true, true, false, true);
	}
	
	public void DoUpdateForDesignMode() {
		// Forced, so it draws even during another visit and leaves the queue flags as they are.
		DoUpdateKlok(DIMTYPE_PROP, true, true, true, false);
	}
	
	public void DoUpdateForGUIChanged() {
		// Changed, forced and queued all at once, so a GUI change always redraws right away.
		DoUpdateKlok(DIMTYPE_PROP, true, true, true, true);
	}
	
	public void DoUpdateForDataserverRender(int mode) {		
		// Uses the caller's mode, so a mode other than DIMTYPE_PROP draws at unscaled size; it is
		// forced but skips the repaint step.
		DoUpdateKlok(mode,  false, true, true, false);
	}
	
	
	/**
	 * Argument table: bRepaint asks for the repaint step, bChanged marks the instrument changed,
	 * bForce goes past the busy flags, and bQueue records a blocked request for later. The visit
	 * step always comes first; the repaint step runs only if asked for or already queued.
	 */
	private void DoUpdateKlok(int mode, boolean bRepaint, boolean bChanged, boolean bForce, boolean bQueue ) {
		
		// Can only raise the changed flag; passing false leaves an earlier true in place.
		if (bChanged) {
			this.bChanged = bChanged;
		}
		// because update is called from .paint() need to work with queues
		if (bIsVisiting && !bForce) {
			// A blocked, unforced call with bQueue true records the request, and also a repaint if
			// one was asked for; with bQueue false it is dropped.
			if (bQueue) {
				bVisitQueued = true;
				
				if (bRepaint) 
					bRepaintQueued =true;
			}
			return;
		}
		
		try{
			// determineSize returns false for zero or negative size, which skips visit and the
			// image allocation that would fail.
			if (determineSize(mode)) {
				bIsVisiting = true;
				visit(mode);
				bIsVisiting = false;
			}
			
			// A forced call leaves bVisitQueued set, so a request queued during it is still served
			// by the next unforced call.
			if (!bForce) //  to let skip the first cycle
				bVisitQueued = false;
		} catch(Exception e) {
			// happens with uninited (or during uninit) combo-boxes
			bIsVisiting = false;
		}
		
		// Dataserver renders pass bRepaint false, so they stop here unless a repaint was queued
		// earlier.
		if (!bRepaint && !bRepaintQueued)
			return;
		
		
		if (bIsRepainting && !bForce) {
			if (bQueue) 
				bRepaintQueued = true;
			return;
		}	

		bIsRepainting = true;		
			repaint();
			if (!bForce) //  to let skip the first cycle
				bRepaintQueued = false;
		bIsRepainting = false;
	}
	
	
	// returns false for invisible instruments
	public boolean determineSize(int mode) {
		
		// The instrument's own component: its bounds are already in screen pixels, and mouse
		// events arrive relative to its top-left corner.
		x = 0;
		y = 0;
		w = this.getWidth();
		h = this.getHeight();
		
		return (this.getWidth() > 0 && this.getHeight() > 0);
	} 
	
	/**
	 * Gets the Graphics2D of the image that getImage will return, already set up with the common
	 * rendering hints, together with the update mode.
	 */
	public void visit(Graphics2D g2, int mode) {
	}

	/**
	 * Draws the instrument for the draw mode into biImage; by default through visit(Graphics2D,
	 * int) on a new image.
	 */
	public void visit(int mode) {
		visit(getGraphics2D(mode), mode);
	}

	/**
	 * Shows the image of the last visit.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		update(g);
	}

	@Override
	public void update(Graphics g) {
		if (biImage != null)
			g.drawImage(biImage, 0, 0, null);
	}

    /**
     * Empty hook for subclasses.
     */
    public void doAlways() {
        ;
    }


    @Override
    public void setBounds(final int x, final int y, final int width, final int height) {
        this.bounds.x = x;
        this.bounds.y = y;
        this.bounds.width  = width;
        this.bounds.height = height;
        super.setBounds(x, y, width, height);
    }

	public void setDimensions(final int w, final int h) {
		setSize(w, h);
	}

    public Dimension getDimension() {
        return new Dimension(bounds.width, bounds.height);
    }

	/**
	 * Bounds set through the data screen (a finished resize, an editor); RadarControls keeps its
	 * own size by overriding this.
	 */
	public void setKlokBounds(Rectangle r) {
		setBounds(r);
		DoUpdateForDesignMode();
	}

	/**
	 * A resize by the grip asks the data screen, which applies it through setKlokBounds only when
	 * the new bounds stay on the screen and free of other instruments.
	 */
	protected void resizeSetBounds(Rectangle newBounds) {
		propChangeHandler.firePropertyChange("resize_klok", newBounds, this);
	}

	/**
	 * Scales position and size by the change of the data screen's design ratio.
	 */
	public void scaleKlok(double scale) {
		setBounds((int) (getX() * scale), (int) (getY() * scale), (int) (getWidth() * scale), (int) (getHeight() * scale));
		bChanged = true;
	}

	/**
	 * True when the instrument moved to x, y stays inside its panel and overlaps no instrument
	 * that is not moved along (not selected).
	 */
	public boolean isNewPositionFree(int x, int y) {
		Rectangle r = new Rectangle(x, y, getWidth(), getHeight());
		if (getParent() == null)
			return true;
		if (x < 0 || y < 0 || x + r.width > getParent().getWidth() || y + r.height > getParent().getHeight())
			return false;
		for (java.awt.Component c : getParent().getComponents()) {
			if (c != this && c instanceof KlokDataType && ((KlokDataType) c).lTimeSelected == -1 && c.getBounds().intersects(r))
				return false;
		}
		return true;
	}

	public void setDesignRatio(double designRatio) {
		this.designRatio = designRatio;
		bChanged = true;
	}

	public double getDesignRatio() {
		return designRatio;
	}

	/**
	 * Size a new instrument of this type starts with.
	 */
	public Dimension getDefaultBounds() {
		return KlokType.getDefaultDimension(getType());
	}

	/**
	 * Top-left of the drawing area inside the instrument.
	 */
	public Point getPoint() {
		return new Point(x, y);
	}

	public BufferedImage getImage() {
	    return biImage;
	}

	public void setBars(final double[][] barValues) {
		// Keeps the caller's array, so later edits by the caller show up here.
		this.barValues = barValues;
	}

	public void setPercBars(final double beginPercRed,
							final double beginPercOrange,
							final double beginPercYellow,
							final double beginPercGreen,
							final double beginPercBlue,
							final double endPercRed,
							final double endPercOrange,
							final double endPercYellow,
							final double endPercGreen,
							final double endPercBlue) {
		this.beginPercRed = beginPercRed;
		this.beginPercOrange = beginPercOrange;
		this.beginPercYellow = beginPercYellow;
		this.beginPercGreen = beginPercGreen;
		this.beginPercBlue = beginPercBlue;
		this.endPercRed = endPercRed;
		this.endPercOrange = endPercOrange;
		this.endPercYellow = endPercYellow;
		this.endPercGreen = endPercGreen;
		this.endPercBlue = endPercBlue;
	}
	
	/**
	 * Takes major first, the reverse of setDivisions, and does not mark the instrument changed.
	 */
	public void setVerdelingen(final int major, final int minor) {
		this.majorDivisions = major;
		this.minorDivisions = minor;

	}
	
	public double[][] getBars() {
		return barValues;
	}

	public double getBeginPercRed() {
		return this.beginPercRed;
	}
	
	public double getBeginPercOrange() {
		return this.beginPercOrange;
	}
	
	public double getBeginPercYellow() {
		return this.beginPercYellow;
	}
	
	/**
	 * Returns the green begin value despite the spelling in the name; getEndPercGroen works the
	 * same way.
	 */
	public double getBeginPercGroen() {
		return this.beginPercGreen;
	}

	public double getBeginPercBlue() {
		return this.beginPercBlue;
	}
	
	public double getEndPercRed() {
		return this.endPercRed;
	}

	public double getEndPercOrange() {
		return this.endPercOrange;
	}
	
	public double getEndPercYellow() {
		return this.endPercYellow;
	}

	public double getEndPercGroen() {
		return this.endPercGreen;
	}
	
	public double getEndPercBlue() {
		return this.endPercBlue;
	}
	
	public void dispose() {
		;
	}
	
	public void hideKlok() {
		;
	}
	
	public void setDivisions(final int minorDivisions,
							 final int majorDivisions) {
		this.minorDivisions = minorDivisions;
		this.majorDivisions = majorDivisions;
		
		bChanged = true;
	}
	
	
	public double getMinValue() {
		return minValue;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public int getMajorDivision() {
		return majorDivisions;
	}

	public int getMinorDivision() {
		return minorDivisions;
	}


	public void setMinValue(final double minValue) {
		this.minValue = minValue;
		bChanged = true;
	}

	public void setMaxValue(final double maxValue) {
		this.maxValue = maxValue;
		bChanged = true;
	}

	public void setUnit(final String unit) {
		this.unit = unit;
		bChanged = true;
	}

    public String getUnitString() {
        final String unitString;

        switch (iSelectedUnitId) {
            // 'Auto'
            case -1:
            	// In Auto mode a percentage type, or typeValue 22, shows "%"; every other type
            	// maps the stored unit string through KlokType.getUnit.
            	if (typeValue == TYPE_TANK_LEVEL_VALUE_PERCENTAGE || typeValue == 22) // percentage
            		unitString = "%";
            	else
            		unitString = KlokType.getUnit(unit);
                break;
            // 'Custom'
            case 0:
                unitString = sCustomUnitText;
                break;
            default:
                unitString = (KlokType.getUnit(iSelectedUnitId));
                break;
        }

        return unitString;
    }

	public String getUnit() {
		return unit;
	}

	public void setLocked(final boolean locked) {
		this.bLocked = locked;
		bChanged = true;
	}

	public abstract void fromXML(Node node);
	public abstract String toXml();

	public boolean inBounds(final Point pos) {

		boolean btemp = false;

		if (pos.x > this.bounds.x
		&&  pos.x < this.bounds.x + this.bounds.width
		&&  pos.y > this.bounds.y
		&&  pos.y < this.bounds.y + this.bounds.height) {
			btemp = true;
		}

		return btemp;
	}

	protected boolean isWindKlok() {
		return (windType != -1);
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	protected void drawClockText2(final Graphics2D g2, String text, double w, double h, int iAlignment) {
		// Doubles the height for layout and uses 0.16 of the original height as font size: h 100
		// gives a layout height of 200 and a 16-point font.
		drawClockText(g2, text, w, h*2, iAlignment, h*0.16);
	}
	
	protected void drawClockText(final Graphics2D g2, String text, double w, double h, int iAlignment, double fontsize) { // 0.16 , 0.17, 0.12=small
		// Always uses plain weight, not iFontType, and cuts the font size to an int.
		g2.setFont(new Font(sFontFamily, Font.PLAIN, (int)fontsize));
		
		FontMetrics fm = g2.getFontMetrics();
		int iWidth = fm.stringWidth(text);
		
		g2.setColor(Color.WHITE);
		
		// Places text at fixed fractions: left side at 0.05 of the width, right side ending at
		// 0.95, top baseline at 0.08 of the height, bottom at 0.945. With w 200 and h 100, top
		// left is drawn at (10, 8).
		switch(iAlignment) {
			case TEKST_TOP_LEFT:
				g2.drawString(text, (int)(0.05*w), (int)(h*0.08));
				break;
				
			case TEKST_BOTTOM_RIGHT:
				g2.drawString(text, (int)(0.95*w)-iWidth, (int)(h*0.945));
				break;
				
			case TEKST_TOP_MIDDLE:
				g2.drawString(text, (int)(w/2 - iWidth/2), (int)(h*0.08));
				break;
				
			case TEKST_BOTTOM_LEFT:
				g2.drawString(text, (int)(0.05*w), (int)(h*0.945));
				break;
		}
	}
	// /////////////////////////////////////////////////////////////////////////////////////////////////
	

    protected void drawResizeAndOptionLines(Graphics2D g2d) {
    	// Draws the design-mode overlay: an outline, resize grips, the size in grid cells and slot
    	// 0's address, all in the scaled w and h from determineSize.
    	g2d.setStroke(new BasicStroke(1));
    	g2d.setColor((lTimeSelected > -1) ? Color.RED  : Color.LIGHT_GRAY);
         g2d.drawRect(0, 0, this.w-1, this.h-1); 
         
         // One cell is design ratio times gridSize; the grip is one cell if w or h is at most one
         // cell, else two, capped at 16. With ratio 1 and grid 8: w 100 gives 16, and w 8 gives 8.
         int iRightGripSize =   (int) Math.min(((w <= parentPanel.getDesignRatio()*gridSize || h <= parentPanel.getDesignRatio()*gridSize) ? 1 : 2)*parentPanel.getDesignRatio()*gridSize, 16);
         
         // When the move-method setting is 1, a second square grip is drawn in the top-left
         // corner.
         if (NavigatieSettings.getInstance().getMoveMethodInstruments() ==  1) 
        	g2d.fillRect(2, 2, iRightGripSize-5, iRightGripSize-5);

         // The bottom-right triangle is the resize grip, inset 3 pixels from the edges.
         g2d.fillPolygon(new int[]{w-3, w-iRightGripSize+1, w-3}, new int[]{h-iRightGripSize+1, h-3, h-3}, 3);
         
    	// Labels are drawn only when there is room, at least 32 by 32 pixels.
    	if (w >= 32 && h >= 32) {
	        // Size in whole grid cells: w 120 with ratio 1.5 and grid 8 gives 120/12 = 10 cells.
	        String strS = "" + (int)((double)w/(parentPanel.getDesignRatio()*gridSize)) + "x" + (int)((double)h/(parentPanel.getDesignRatio()*gridSize));
    	    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
    	    int OFF=4;
            tdm.setColor(Color.BLACK);
            // Four black copies shifted one pixel diagonally, then white on top, outline the text
            // so it reads on any background.
            tdm.drawTextOnlyAscentOnSpot(g2d, strS,  11, OFF-1, h-10-1, 0);
            tdm.drawTextOnlyAscentOnSpot(g2d, strS,  11, OFF+1, h-10+1, 0);
            tdm.drawTextOnlyAscentOnSpot(g2d, strS,  11, OFF+1, h-10-1, 0);
            tdm.drawTextOnlyAscentOnSpot(g2d, strS,  11, OFF-1, h-10+1, 0);        
            tdm.setColor(Color.WHITE); 
            tdm.drawTextOnlyAscentOnSpot(g2d, strS,  11, OFF, h-10, 0); 
            
            // Unset device and instance values of -1 show as 0; the identifier is shown as stored.
            String otStreamS = Math.max(0, device[0]) + " " + Math.max(0, instance[0]) + " " + identifier[0];
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.setColor(Color.BLACK);
            tdm.drawTextOnlyAscentOnSpot(g2d, otStreamS,  11, w-OFF-1, 9, 0);
            tdm.drawTextOnlyAscentOnSpot(g2d, otStreamS,  11, w-OFF+1, 11, 0);
            tdm.drawTextOnlyAscentOnSpot(g2d, otStreamS,  11, w-OFF+1, 9, 0);
            tdm.drawTextOnlyAscentOnSpot(g2d, otStreamS,  11, w-OFF-1, 11, 0);
            tdm.setColor(Color.WHITE); 
            tdm.drawTextOnlyAscentOnSpot(g2d, otStreamS,  11, w-OFF, 10, 0);

    	}
    }
    
	public Dimension resizeKlokBasedOnKlokDataType(int mx, int my) {
		
		// Types in the list resize freely with each side snapped. All others keep the aspect ratio
		// of their default size: with a 200x100 default, a drag of mx 300 and my 100 is
		// width-first, giving 300x150 snapped to 296x144 on an 8 grid.
		Dimension newDim = null;

		// resize based on klok type
		
		if (this instanceof ToonDatascherm ||
			this instanceof PTZPresetSchakelaar ||
			this instanceof Indicator ||
			this instanceof MultiText ||
			this instanceof DrukSchakelaar ||
			this instanceof DimSchakelaar ||
			this instanceof RGBWControl1 ||
			this instanceof WipSchakelaar ||
			this instanceof WebastoPowerButton ||
			this instanceof TimerSchakelaar ||
			this instanceof PowerSchakelaar ||
			this instanceof ResetSchakelaar ||
			this instanceof TekstKlok ||
			this instanceof ErrorLabel ||
			this instanceof USBCamera || 
			this instanceof DashStream ||			
			this instanceof HlsStream || 
			this instanceof IPCamera || 
			this instanceof IPCameraPTZ ||
            this instanceof IPCameraZoomControl ||
			this instanceof Digitaal ||
			this instanceof Analoog ||
			this instanceof Analoog2 ||
			this instanceof AnaloogRelWind ||
			this instanceof AnaloogRudderPosition ||
			this instanceof Grafiek ||
			this instanceof Tabel ||
			this instanceof Staaf ||
			this instanceof Status ||
			this instanceof EnableTouch ||
			this instanceof NavigateCenter ||
			this instanceof NavigateDrag ||
			this instanceof NavigateManOverBoard ||
			this instanceof NavigateRoute ||
			this instanceof NavigateExit ||
			this instanceof NavigateShutdown ||
			this instanceof NavigateAlarm ||
			this instanceof NavigateShip ||
			this instanceof NavigateWaypoint ||
			this instanceof NavigateZoomIn ||
			this instanceof NavigateZoomOut ||
			this instanceof NavigateZoomChartPort ||
			this instanceof NavigateZoomChartSea ||
			this instanceof NavigateAISOverlay ||
			this instanceof RuitenwisserSchakelaar ||
			this instanceof FanSpeedSlider1 ||
			this instanceof DigitaalPosition ||
            this instanceof EngineStatus ||
            this instanceof TransmissionStatus ||
			this instanceof TransmissionGear ||
			this instanceof RunApplication ||
			this instanceof McFuelCounter ||
			this instanceof EcoMeter ||
			this instanceof AlarmList ||
			this instanceof AlarmBox ||
			this instanceof MessageBox ||
			this instanceof Time ||
			this instanceof ExaltoControl ||
			this instanceof ExaltoSlider ||
			this instanceof DigitaalWPWIBRESET ||
			this instanceof DigitaalRouteInformatie
			) {
			
			// Each side is snapped on its own, so the result can be a little smaller than the drag
			// in either direction.
			newDim = new Dimension(snapValue(mx), snapValue(my));
			
		} else {
		
			// keep the aspect ratio of the default dimension

			Dimension startDim = KlokType.getDefaultDimension(getType());
			double dRatio =  startDim.getWidth() / startDim.getHeight();
	        	
			// Chooses whichever of the drag's width or height asks for the larger box, then
			// derives the other side from the ratio.
			if (mx > my*dRatio) { // resize size on the width first
				newDim = new Dimension(snapValue(mx), snapValue((int)(mx/dRatio)));
			} else { // resize size on height first
				newDim = new Dimension(snapValue((int)(my*dRatio)), snapValue(my));
			}
		}	
		
		return newDim;
	}
	
	/**
	 * Integer division rounds toward zero: 21 snaps to 16 on an 8 grid, and a negative value such
	 * as -5 snaps to 0.
	 */
	public int snapValue(int v) {
		// in function to be able to change snap value
		return ((v/gridSize)*gridSize);
	}
	
	public String getStrInstance() {
		return "" + instance[0];
	}
	
	public void setDataSource(String f, String s, String t) {
		// Takes function, source and type in that order and does not mark the instrument changed.
		this.dataFunction = f;
		this.dataSource = s;
		this.dataType = t;
	}

	public String getNMEADataTime(String dSource, String dFunction) {
		// Calls the zero-argument getter named dFunction on the NMEA object and returns its text;
		// an unknown name makes getMethod throw, which is logged and gives "", and a null result
		// fails in toString, is caught, and also gives "".
		String sTime = "";
		
		try {
		    DataFactory.getInstance();
		    NMEAData nmeaData = DataFactory.getNMEA();
			
			 Class[] params = new Class[0];
			
			meth = nmeaData.getClass().getMethod(dFunction, params);
		    if (meth == null)
		    	return sTime;
		    	
		    try {		    
		    	sTime = meth.invoke(nmeaData).toString();
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		} catch (Exception e) {
			System.err.println("ex1 Klokdatatype has succesfully caught an exception @ .getDoubleValue. Printing stacktrace:");
			e.printStackTrace();
		}
		
		return sTime;
	}	

	
	public String getStringData(String src, String function) {
		// Only NMEAData and ycdata give text; activewaypoint and any other source give "".
		String sData = "";

		if (src.equalsIgnoreCase("NMEAData")) {
			sData = getNMEADataTime(src, function);
		} else if (src.equalsIgnoreCase("activewaypoint")) {
		} else if (src.equalsIgnoreCase("ycdata")) {
			double dValue = getYCDataDouble(function);
			
			// The check reads the dataFunction field while the value comes from the function
			// argument. Hours become H:MM: 1.1 hours gives 6 minutes, padded to "1:06". A value of
			// 0, or any other function, shows "-".
			if (dValue != 0 && dataFunction.equals("getYCTime2Sail")) {
				// value in hours, shown as time
				
				String sMinute = "" + ((int)(60*(dValue % 1)));
				
				if (sMinute.length() == 1)
					sMinute = "0" + sMinute;
				
				sData = (((int)dValue) + ":" + sMinute);
			} else {
				sData = "-";
			}
		}
		
		return sData;
	}
	
	public String getDataFunction() {
		return this.dataFunction;
	}
	
	public String getDataSource() {
		return this.dataSource;
	}
	
	public String getDataType() {
		return this.dataType;
	}
	
	public int getWindType() {
		return this.windType;
	}
	
	public void setWindType(int windType) {
		this.windType = windType;
	}
	
	public int getTypeValue() {
		return this.typeValue;
	}

	public void setTypeValue(int typeValue) {
		this.typeValue = typeValue;
	}

	public void setSystem(int system) {
		this.system = system;
	}
	
	public int getSystem() {
		return this.system;
	}
	
	protected void drawValueErrors(Graphics2D g2, int mx, int my) {
		
		// With bValueErrors set, the line blinks: with the last switch at 1000 ms, a call at 1400
		// keeps the state and a call at 1600 flips it. Setting bChanged makes the next cycle
		// redraw, which keeps it blinking.
		if (bValueErrors) {
			long lTime = System.currentTimeMillis();

			if (lLastRedLineSwitch < lTime-IREDLINESWITCHTIME) {
				bRedLine = !bRedLine;
				lLastRedLineSwitch = lTime;
			}
			
			skinDrawFunctions.drawValueError(g2, mx, my, bRedLine, sFontFamily);
			bChanged = true; // ensures red flashing line
		}
	}
	
	public void setTitleAlignment(int iTitleAlignment) {
		this.iTitleAlignment = iTitleAlignment;
	}

	public void setValueAlignment(int iValueAlignment) {
		this.iValueAlignment = iValueAlignment;
	}

	public void setValueFormatter(int iValueFormatter) {
		this.iValueFormatter = iValueFormatter;
	}
	
	public int getTitleAlignment() {
		return this.iTitleAlignment;
	}
	
	public int getValueAlignment() {
		return this.iValueAlignment;
	}

	public int getValueFormatter() {
		return this.iValueFormatter;
	}

    protected boolean isMouseOverBottomLeftButton(MouseEvent evt) {
    	// Uses the scaled x, y, w and h from the last determineSize. Its edges are inclusive while
    	// the right-hand test is stricter, so with x, y at 0, w 100 and h 60, the point (50, 30)
    	// is over the left button only.
    	return (evt.getX() >= x && evt.getX() <= x + 0.5*w && evt.getY() >= y + 0.5*h && evt.getY() <= y + h);	
    }

    protected boolean isMouseOverBottomRightButton(MouseEvent evt) {	
    	return (evt.getX() >= x + 0.5*w && evt.getX() < x + w && evt.getY() > y + 0.5*h && evt.getY() < y + h);
    }

	protected String addCommonToXMLLines()
	{
		// Builds a run of sibling elements with no enclosing element, for a subclass's toXml to
		// embed. api_tag, titles and the custom unit are URL-encoded; the other strings are
		// written as they are. checkCommonFromXMLLines reads every name written here.
		String temp = "";

		temp += "<id>" + id + "</id>\n";
		try {
			temp += "<at>" + URLEncoder.encode(api_tag, "UTF-8") + "</at>\n";
		} catch(Exception e) {
			e.printStackTrace();
		}

		temp += "<sys>" + system + "</sys>\n";

		// Tags count from 1 while the arrays count from 0: slot 0 is written as di_1, pi_1 and
		// id_1.
		for (int i=0; i<8; i++) {
			String index = Integer.toString(i+1);
			temp += "<di_" + index + ">" + device[i] + "</di_" + index + ">";
			temp += "<pi_" + index + ">" + instance[i] + "</pi_" + index + ">";
			temp += "<id_" + index + ">" + identifier[i] + "</id_" + index + ">\n";
		}

		try{
			// Walks the language list and reads titles by the same index; if titles is shorter,
			// the exception is logged and the remaining titles are left out.
			for(int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++) {
				final Language lang = LanguageManager.getInstance().getLanguages().get(i);
				temp += "<title_" + lang.getLanguageId() + ">" + URLEncoder.encode(titles.get(i), "UTF-8") + "</title_" + lang.getLanguageId() + ">\n";
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		temp += "<sui>" + iSelectedUnitId + "</sui>\n";
				try{
					temp += "<cut>" + URLEncoder.encode(sCustomUnitText, "UTF-8") + "</cut>\n";
				} catch(Exception e) {
					e.printStackTrace();
				}
		
		temp += "<fsize>" + fontSize + "</fsize>";
		temp += "<fstyle>" + fontStyle + "</fstyle>\n";

		temp += "<dtl>" + Boolean.toString(bDoubleTextLines) + "</dtl>\n";
		
		temp += "<altmth>" + Boolean.toString(isAlternativeMethod()) + "</altmth>\n";
		temp += "<altstl>" + Boolean.toString(isAlternativeStyle()) + "</altstl>";

		temp += "<sdv>" + Boolean.toString(isShowDigitalValue()) + "</sdv>\n";

		temp += "<iv>" + Boolean.toString(isInvertValue()) + "</iv>\n";
		temp += "<sv>" + Boolean.toString(isSignedValue()) + "</sv>\n";

		temp += "<dimtype>" + iDimType + "</dimtype>\n";

		temp += "<vo>" + Double.toString(getValueOffset()) + "</vo>";
		temp += "<vf>" + Double.toString(getValueFactor()) + "</vf>\n";
		temp += "<va>" + getValueAverage() + "</va>\n";
		
		// Calibration is written only for the tankdata source, as eleven entries joined by
		// semicolons and formatted to two decimals by YCFormatter; an entry that fails to format
		// is written as its identity value 10*i.
		if (dataSource.equalsIgnoreCase("tankdata")) {
			temp += "<tlcv>";
			
			for (int i=0; i < TANKLVLCAL_ARRAY_LENGTH; i++) {
				if (i != 0)
					temp += ";";
				
				try {
					temp += YCFormatter.getInstance().formatDecimals(aTankLvlCalibrationValues[i], 2);
				} catch (Exception e) {
					temp += YCFormatter.getInstance().formatDecimals(10.*i, 2);
				}
			}
			temp += "</tlcv>\n";
		}
			
		temp += "<dst>" + dataType + "</dst>";
		temp += "<dss>" + dataSource + "</dss>";
		temp += "<dsf>" + dataFunction + "</dsf>\n";

		temp += "<tita>" + iTitleAlignment + "</tita>";
		temp += "<vala>" + iValueAlignment + "</vala>";
		temp += "<valf>" + iValueFormatter + "</valf>\n";

        // The propmsg element is left out when all eight entries are still "0", which keeps
        // layouts without prop messages shorter.
        boolean bPropMsgsUsed = false;
        for (int i = 0; i< Math.min(8, sPropMsgArray.length); i++) {
            if (!sPropMsgArray[i].equalsIgnoreCase("0"))
                bPropMsgsUsed = true;
        }

        if (bPropMsgsUsed) {
            temp += "<propmsg>";
            for (int i=0; i<Math.min(8, sPropMsgArray.length); i++) {
                if (i != 0)
                    temp += ";";

                temp += sPropMsgArray[i];
            }
            temp += "</propmsg>\n";
        }

		
		temp += "<wt>" + windType + "</wt>\n";

		// Use-flags are always written; each color is written only when it is not null.
		temp += "<ucfgc>" + Boolean.toString(bUseCustomColor1) + "</ucfgc>\n";
		if (customColor1 != null)		
			temp += "<cfgc>" + customColor1.getRGB() + "</cfgc>\n";
		
		temp += "<ucbgc>" + Boolean.toString(bUseCustomColor2) + "</ucbgc>\n";
		if (customColor2 != null)
			temp += "<cbgc>" + customColor2.getRGB() + "</cbgc>\n";
		
		temp += "<buc3>" + Boolean.toString(bUseCustomColor3) + "</buc3>\n";
		if (customColor3 != null)		
			temp += "<cuc3>" + customColor3.getRGB() + "</cuc3>\n";
		
		temp += "<buc4>" + Boolean.toString(bUseCustomColor4) + "</buc4>\n";
		if (customColor4 != null)		
			temp += "<cuc4>" + customColor4.getRGB() + "</cuc4>\n";
		
		temp += "<iconD>" + sIconDown + "</iconD>";
		temp += "<iconU>" + sIconUp + "</iconU>";
		temp += "<iconDA>" + sIconDownActive + "</iconDA>";
		temp += "<iconUA>" + sIconUpActive + "</iconUA>\n";		
		temp += "<usciu>" + Boolean.toString(bUseSkinColorsIconUp) + "</usciu>";		
		temp += "<uscid>" + Boolean.toString(bUseSkinColorsIconDown) + "</uscid>";		
		temp += "<usciua>" + Boolean.toString(bUseSkinColorsIconUpActive) + "</usciua>";
		temp += "<uscida>" + Boolean.toString(bUseSkinColorsIconDownActive) + "</uscida>\n";
		
		temp += "<lblC>" + iLabelColor + "</lblC>\n";
		temp += "<db>" + Boolean.toString(bDrawBackground) + "</db>\n";		
		temp += "<ndlt>" + iNeedleType + "</ndlt>\n";

		temp += "<apiTag>" + sApiTag + "</apiTag>\n";
		
		
		return temp;
	}

	protected boolean checkCommonFromXMLLines(Node node) {
		// Returns true when the node was handled, so the caller can stop trying its own names, and
		// false for unknown names. Any exception is printed and still counts as handled, so a bad
		// value for a known element leaves the field unchanged. Most names also accept a longer
		// alternative.
		try{

		// The exact id test comes before the id_ prefix test, so a plain id element never reaches
		// slot parsing.
		if (node.getNodeName().equalsIgnoreCase("id")) {
			this.id = Integer.parseInt(Utils.getValue(node));
			return true;
		}
		if (node.getNodeName().equalsIgnoreCase("at")) {
			this.api_tag = URLDecoder.decode(node.getTextContent(), "UTF-8");
			return true;
		}
		if (node.getNodeName().equalsIgnoreCase("sys")
		||  node.getNodeName().equalsIgnoreCase("system")) {
			this.system = Integer.valueOf(Utils.getValue(node));
			return true;
		}
		if (node.getNodeName().startsWith("di_")) {
			try {
				// di_1 gives slot 0. An index outside 1 to 8 or a non-number value is caught and
				// logged, and the node still counts as handled.
				int index = Integer.parseInt(node.getNodeName().substring(3))-1;
				this.device[index] = Integer.parseInt(Utils.getValue(node));
			} catch(Exception e) {
				System.err.println("error getting device: " + node.getNodeName());
			}
			return true;
		}
		if (node.getNodeName().startsWith("pi_")) {
			try {
				int index = Integer.parseInt(node.getNodeName().substring(3))-1;
				this.instance[index] = Integer.parseInt(Utils.getValue(node));
			} catch(Exception e) {
				System.err.println("error getting instance: " + node.getNodeName());
			}
			return true;
		}
		// identifier elements pass this test untouched because they do not start with id_, and
		// they are handled by the identifier branch below.
		if (node.getNodeName().startsWith("id_")) {
			try {
				int index = Integer.parseInt(node.getNodeName().substring(3))-1;
				this.identifier[index] = Integer.parseInt(Utils.getValue(node));
			} catch(Exception e) {
				System.err.println("error getting identifier: " + node.getNodeName());
			}
			return true;
		}
		
		if (node.getNodeName().startsWith("device")) {
			try {
				// A bare device element fills slot 0, and device3 fills slot 2; the instance and
				// identifier branches below work the same way.
				String sTemp = node.getNodeName().substring("device".length());
				int index = 0;
				
				if (sTemp.length() > 0)
					index = Integer.parseInt(sTemp)-1;
				
				this.device[index] = Integer.parseInt(Utils.getValue(node));
			} catch(Exception e) {
				System.err.println("error getting device: " + node.getNodeName());
			}
			return true;
		}
		if (node.getNodeName().startsWith("instance")) {
			try {
				String sTemp = node.getNodeName().substring("instance".length());
				int index = 0;
				
				if (sTemp.length() > 0)
					index = Integer.parseInt(sTemp)-1;
				
				this.instance[index] = Integer.parseInt(Utils.getValue(node));
			} catch(Exception e) {
				System.err.println("error getting instance: " + node.getNodeName());
			}
			return true;
		}
		if (node.getNodeName().startsWith("identifier")) {
			try {
				String sTemp = node.getNodeName().substring("identifier".length());
				int index = 0;
				
				if (sTemp.length() > 0)
					index = Integer.parseInt(sTemp)-1;
				
				this.identifier[index] = Integer.parseInt(Utils.getValue(node));
			} catch(Exception e) {
				System.err.println("error getting identifier: " + node.getNodeName());
			}
			return true;
		}

		// These names use case-sensitive equals, unlike the id, at and sys tests above.
		if (node.getNodeName().equals("vala")
		||  node.getNodeName().equals("valalign")
		||  node.getNodeName().equals("value1alignment")) {
		    iValueAlignment = Integer.parseInt(Utils.getValue(node));
			return true;
		}
		if (node.getNodeName().equals("valf")
		||  node.getNodeName().equals("valformat")
		||  node.getNodeName().equals("value1formatter")) {
		    iValueFormatter = Integer.parseInt(Utils.getValue(node));
			return true;
		}
		// Must come before the startsWith("title") branches; otherwise titlealign and
		// titlealignment would be read as titles.
		if (node.getNodeName().equals("tita")
		||  node.getNodeName().equals("titlealign")
		||  node.getNodeName().equals("titlealignment")) {

		    iTitleAlignment = Integer.parseInt(Utils.getValue(node));
			return true;
		}
		if (node.getNodeName().equals("title")) {
			// A plain title element gives every language the same title.
			try {
				String s = URLDecoder.decode(node.getTextContent(), "UTF-8");
				for(int i = 0; i < titles.size(); i++) {
					titles.set(i, s);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		if (node.getNodeName().startsWith("title")) {
			try {
				// substring(6) drops the six-character prefix title_, leaving the language id that
				// is compared with each language's getLanguageId.
				String id = node.getNodeName().substring(6);
				String s = URLDecoder.decode(node.getTextContent(), "UTF-8");
				for(int i = 0; i < titles.size(); i++) {
					final Language l = LanguageManager.getInstance().getLanguages().get(i);
					if(id.equals(l.getLanguageId())) {
						titles.set(i, s);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			return true;
		}
        // Prefix tests: any name beginning with sui or selectedunitid matches.
        if (node.getNodeName().startsWith("sui") || node.getNodeName().startsWith("selectedunitid")) {
            this.iSelectedUnitId = Integer.parseInt(Utils.getValue(node));
            return true;
        }
        if (node.getNodeName().startsWith("cut") || node.getNodeName().startsWith("customunittext")) {
			// A decode failure is logged and the node still counts as handled, leaving the old
			// custom unit text.
			try {
                this.sCustomUnitText = URLDecoder.decode(node.getTextContent(), "UTF-8");
                return true;
			} catch(Exception e) {
				e.printStackTrace();
			}
            return true;
        }
		
		if (node.getNodeName().equals("fsize")
		||  node.getNodeName().equals("fontsize"))  {
			fontSize = Integer.parseInt(Utils.getValue(node));
			return true;
		}
		
		if (node.getNodeName().equals("fstyle")
		||  node.getNodeName().equals("fontstyle"))  {
			fontStyle = Integer.parseInt(Utils.getValue(node));
			return true;
		}
		
		if (node.getNodeName().equals("dtl")
				||  node.getNodeName().equals("doubletextlines"))  {
			this.bDoubleTextLines = Boolean.parseBoolean(Utils.getValue(node));
			return true;
		}
		
		if (node.getNodeName().equals("altmth")
				||  node.getNodeName().equals("alternativemethod"))  {
			this.setAlternativeMethod(Boolean.valueOf(Utils.getValue(node)));
			return true;
		}
		
		if (node.getNodeName().equals("altstl")
				||  node.getNodeName().equals("alternativestyle"))  {
			this.setAlternativeStyle(Boolean.valueOf(Utils.getValue(node)));
			return true;
		}
		
		if (node.getNodeName().equals("sdv")
		||  node.getNodeName().equals("showdigitalvalue")) {

			this.setShowDigitalValue(Boolean.valueOf(Utils.getValue(node)));		
			return true;
		}
		
		if (node.getNodeName().equals("iv")
		||  node.getNodeName().equals("invertvalue")) {
		
			this.setInvertValue(Boolean.valueOf(Utils.getValue(node)));		
			return true;
		}
		
		if (node.getNodeName().equals("sv")
		||  node.getNodeName().equals("signedvalue")) {
		
			this.setSignedValue(Boolean.valueOf(Utils.getValue(node)));		
			return true;
		}
		
		if (node.getNodeName().equals("dimtype")
		||  node.getNodeName().equals("dimmertype"))  {
			iDimType = Integer.parseInt(Utils.getValue(node));
			return true;
		}
		
		if (node.getNodeName().equals("vo")
		||  node.getNodeName().equals("valueoffset"))  {
			this.setValueOffset(Double.valueOf(Utils.getValue(node)));
			return true;
		}
		
		if (node.getNodeName().equals("vf")
		||  node.getNodeName().equals("valuefactor"))  {
			this.setValueFactor(Double.valueOf(Utils.getValue(node)));
			return true;
		}
		
		if (node.getNodeName().equals("va")
		||  node.getNodeName().equals("valueaverage"))  {
			// A non-number value falls back to 1, and setValueAverage raises anything below 1 to
			// 1.
			try {
				this.setValueAverage(Integer.parseInt(Utils.getValue(node)));
			} catch(NumberFormatException ex) {
				this.setValueAverage(1);
			}
			return true;	
		}
		
		if (node.getNodeName().equals("tlcv")
		||  node.getNodeName().equals("tanklvlcalibrationvalues"))  {
			try {
				// Each bad entry is replaced by its identity value 10*i; fewer than eleven entries
				// leave the later points unchanged, and more than eleven throw at index 11, which
				// the outer catch logs after the first eleven have been stored.
				String[] sTemp = Utils.getValue(node).split(";");
				for (int i=0; i < sTemp.length; i++) {
					try {
						aTankLvlCalibrationValues[i] = Double.parseDouble(sTemp[i]);
					} catch (Exception e) {
						aTankLvlCalibrationValues[i] = 10.*i;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			

			return true;
		}
		if (node.getNodeName().equals("dst")
		||  node.getNodeName().equals("datasourcetype"))  {
			this.dataType = Utils.getValue(node);
			return true;
		}
		if (node.getNodeName().equals("dss")
		||  node.getNodeName().equals("datasourcesource"))  {
			this.dataSource = Utils.getValue(node);
			// Source temperaturedatahr is stored as temperaturedata, so both names select the same
			// branch in getData.
			if(dataSource.equals("temperaturedatahr")) dataSource = "temperaturedata";
			return true;
		}
		if (node.getNodeName().equals("dsf")
		||  node.getNodeName().equals("datasourcefunction"))  {
			this.dataFunction = Utils.getValue(node);
			
			// Runs only while windType is still -1; the writer puts wt after dsf, so a stored wt
			// value read later replaces the value set here.
			if (this.windType == -1 && (this.dataFunction.startsWith("getWind") || this instanceof AnaloogRelWind))
				this.windType = 1;
			
			return true;
		}

		if (node.getNodeName().equals("propmsg")) {
			
			// Replaces the array outright, so its length becomes the number of fields read rather
			// than always eight.
			sPropMsgArray = Utils.getValue(node).split(";");
			
			return true;
		}
		
		if (node.getNodeName().equals("wt")
		||  node.getNodeName().equals("windtype"))  {
			this.windType = Integer.parseInt(Utils.getValue(node));
			return true;
		}
		
		if (node.getNodeName().equals("ucfgc")
		||  node.getNodeName().equals("use_custom_fg_color")) {
			this.bUseCustomColor1 = Boolean.valueOf(Utils.getValue(node));
			return true;
		}
		if (node.getNodeName().equals("ucbgc")
		||  node.getNodeName().equals("use_custom_bg_color")) {
			this.bUseCustomColor2 = Boolean.valueOf(Utils.getValue(node));
			return true;
		}
		if (node.getNodeName().equals("buc3")) {
			this.bUseCustomColor3 = Boolean.valueOf(Utils.getValue(node));
			return true;
		}
		if (node.getNodeName().equals("buc4")) {
			this.bUseCustomColor4 = Boolean.valueOf(Utils.getValue(node));
			return true;
		}
		
		if (node.getNodeName().equals("cfgc")
		||  node.getNodeName().equals("custom_fg_color")) {
			// new Color(int) ignores the alpha bits, so the custom color read back is opaque.
			this.customColor1 = new Color(Integer.parseInt(Utils.getValue(node)));
			return true;
		}
		if (node.getNodeName().equals("cbgc")
		||  node.getNodeName().equals("custom_bg_color")) {
			this.customColor2 = new Color(Integer.parseInt(Utils.getValue(node)));
			return true;
		}
		if (node.getNodeName().equals("cuc3")) {
			this.customColor3 = new Color(Integer.parseInt(Utils.getValue(node)));
			return true;
		}
		if (node.getNodeName().equals("cuc4")) {
			this.customColor4 = new Color(Integer.parseInt(Utils.getValue(node)));
			return true;
		}
		
		if (node.getNodeName().equals("iconD")
		||  node.getNodeName().equals("iconDown")) {
			this.sIconDown = Utils.getValue(node);
			return true;
		}
		if (node.getNodeName().equals("iconU")
		||  node.getNodeName().equals("iconUp")) {
			this.sIconUp = Utils.getValue(node);
			return true;
		}
		if (node.getNodeName().equals("iconDA")
		||  node.getNodeName().equals("iconDownActive")) {
			this.sIconDownActive = Utils.getValue(node);
			return true;
		}
		if (node.getNodeName().equals("iconUA")
		||  node.getNodeName().equals("iconUpActive")) {
			this.sIconUpActive = Utils.getValue(node);
			return true;
		}		
				
		if (node.getNodeName().equals("usciu")
		||  node.getNodeName().equals("useSkinColorsIconUp")) {
			this.bUseSkinColorsIconUp = Boolean.valueOf(Utils.getValue(node));
			return true;
		}
		
		if (node.getNodeName().equals("uscid")
		||  node.getNodeName().equals("useSkinColorsIconDown")) {
			this.bUseSkinColorsIconDown = Boolean.valueOf(Utils.getValue(node));
			return true;
		}
		
		if (node.getNodeName().equals("usciua")
		||  node.getNodeName().equals("useSkinColorsIconUpActive")) {
			this.bUseSkinColorsIconUpActive = Boolean.valueOf(Utils.getValue(node));
			return true;
		}
		
		if (node.getNodeName().equals("uscida")
		||  node.getNodeName().equals("useSkinColorsIconDownActive")) {
			this.bUseSkinColorsIconDownActive = Boolean.valueOf(Utils.getValue(node));
			return true;
		}
		
		// The last three groups compare ignoring case, unlike most elements above.
		if (node.getNodeName().equalsIgnoreCase("lblC")
		||  node.getNodeName().equalsIgnoreCase("labelColor")) {
			this.iLabelColor = Integer.parseInt(Utils.getValue(node));
			return true;
		}
		
		if (node.getNodeName().equalsIgnoreCase("db")
		||  node.getNodeName().equalsIgnoreCase("drawBackground")) {
			this.bDrawBackground = Boolean.parseBoolean(Utils.getValue(node));
			return true;
		}
		
		if (node.getNodeName().equalsIgnoreCase("ndlt")
		||  node.getNodeName().equalsIgnoreCase("needleType")) {
			this.iNeedleType = Integer.parseInt(Utils.getValue(node));
			return true;
		}
		
		return false;
		} catch(Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	public int getUpdateSpeed(){
		return iUpdateSpeed;
	}

	public void setUpdateSpeed(int iUpdateSpeed){
		this.iUpdateSpeed = iUpdateSpeed;
	}
	
	public int getFlipModeX() {
		return flipModeX;
	}
	
	public int getFlipModeY() {
		return flipModeY;
	}
	
	public void setFlipModeX(final int flipModeX) {
		this.flipModeX = flipModeX;
	}

	public void setFlipModeY(final int flipModeY) {
		this.flipModeY = flipModeY;
	}
	
	public void setFontSize(final int fontSize) {
		this.fontSize = fontSize;
		
		// Besides the instance value, a new size is copied into the shared UISettings and saved
		// there, so the next font size setting applies to every data panel.
		if (fontSize != UISettings.getInstance().getDatascreenFontSize()) {
			UISettings.getInstance().setDatascreenFontSize(fontSize);
			UISettings.getInstance().save();
		}
		
	}
	
	public int getFontSize(){
		return fontSize;
	}
	
	public void setFontStyle(final int fontStyle) {
		this.fontStyle = fontStyle;
	}
	
	public int getFontStyle(){
		return fontStyle;
	}
	
	
	/**
	 * Subclass hooks: data gathering for the panel, and the read and action calls used by the web
	 * server, with action and data passed in and a text reply returned.
	 */
	public abstract void DoActionsAndCollectData();
	public abstract String CollectWebserverData();
	public abstract String DoWebserverAction(String action, String data);
	
	public void setUseColor1(boolean bValue) {
		this.bUseCustomColor1 = bValue;
	}
	
	public void setUseColor2(boolean bValue) {
		this.bUseCustomColor2 = bValue;
	}

	public void setUseColor3(boolean bValue) {
		this.bUseCustomColor3 = bValue;
	}
	
	public void setUseColor4(boolean bValue) {
		this.bUseCustomColor4 = bValue;
	}
	
	public boolean isColor1Used() {
		return this.bUseCustomColor1;
	}
	
	public boolean isColor2Used() {
		return this.bUseCustomColor2;
	}

	public boolean isColor3Used() {
		return this.bUseCustomColor3;
	}
	
	public boolean isColor4Used() {
		return this.bUseCustomColor4;
	}
	
	public void setColor1(Color col) {
		this.customColor1 = col;
		bChanged = true;
	}
	
	public void setColor2(Color col) {
		this.customColor2 = col;
		bChanged = true;
	}

	public void setColor3(Color col) {
		this.customColor3 = col;
		bChanged = true;
	}
	
	public void setColor4(Color col) {
		this.customColor4 = col;
		bChanged = true;
	}
	
	public Color getColor1() {
		return this.customColor1;
	}

	public Color getColor2() {
		return this.customColor2;
	}
	
	public Color getColor3() {
		return this.customColor3;
	}

	public Color getColor4() {
		return this.customColor4;
	}


	public void setPropMsgBytes(String[] propMsgArray) {
		// Stores the caller's array without copying.
		this.sPropMsgArray = propMsgArray;
	}
	
	public String[] getPropMsgBytes() {
		return sPropMsgArray;
	}
	
	public boolean isShowDigitalValue() {
		return bShowDigitalValue;
	}
	
	public void setShowDigitalValue(boolean bShowDigitalValue) {
		this.bShowDigitalValue = bShowDigitalValue;
	}

	public boolean isInvertValue() {
		return bInvertValue;
	}
	
	public void setInvertValue(boolean bInvertValue) {
		this.bInvertValue = bInvertValue;
	}
	
	public boolean isSignedValue() {
		return bSignedValue;
	}
	
	public void setSignedValue(boolean bSignedValue) {
		this.bSignedValue = bSignedValue;
	}
	
	
	public double getValueOffset() {
		return dValueOffset;
	}
	
	public double getValueFactor() {
		return dValueFactor;
	}

	public int getValueAverage() {
		return averageValuesCount;
	}

	
	public void setValueOffset(double dValueOffset) {
		this.dValueOffset = dValueOffset;
	}
	
	public void setValueFactor(double dValueFactor) {
		this.dValueFactor = dValueFactor;
	}

	public void setValueAverage(int averageValuesCount) {
		// Counts of 0 or less become 1, meaning no averaging.
		this.averageValuesCount = Math.max(1, averageValuesCount);
	}
	
	public boolean isAlternativeStyle() {
		return bAlternativeStyle;
	}

	public void setAlternativeStyle(boolean bAlternativeStyle) {
		this.bAlternativeStyle = bAlternativeStyle;
	}
	
    public boolean isAlternativeMethod() {
            return bAlternativeMethod;
    }

	public void setAlternativeMethod(boolean bAlternativeMethod) {
		this.bAlternativeMethod = bAlternativeMethod;
	}

	public double[] getTankLvlCalibrationValues() {
		return aTankLvlCalibrationValues;
	}
	
	public void setTankLvlCalibrationValues(double[] aTankLvlCalibrationValues) {

		// Copies exactly eleven values; a shorter source array throws
		// ArrayIndexOutOfBoundsException after copying the points it has.
		for (int i=0; i < TANKLVLCAL_ARRAY_LENGTH; i++) {
			this.aTankLvlCalibrationValues[i] = aTankLvlCalibrationValues[i];
		}
	}
	
	private double ConvertTankLevelCalibrationValues(double value) {
		// Piecewise-linear mapping through the calibration table. Values that are NaN, at or below
		// 0, or at or above 100 come back unchanged, so exactly 100 never uses point 10.
		double dUnCalibratedValue = value; // return value as is if something is wrong
		double dCalibratedValue;
		int iLowerValueIndex;
		double dLowerValueDividend;
		double dLowerValue;
		double dUpperValue;

		if (Double.isNaN(value) || (value <= 0.0)  || (value >= 100.0))
			return dUnCalibratedValue;
		
		// Example with point 3 set to 25 and point 4 set to 40: input 35 gives index 3 and base
		// 30, then 25 + (35-30)*(40-25)/10 = 32.5.
		iLowerValueIndex = (int) (value / 10.0);
		dLowerValueDividend = 10.0*iLowerValueIndex;
		dLowerValue = aTankLvlCalibrationValues[iLowerValueIndex];
		dUpperValue = aTankLvlCalibrationValues[iLowerValueIndex+1];
		dCalibratedValue = dLowerValue + ((value - dLowerValueDividend) * (dUpperValue - dLowerValue))  / 10.0  ;
		
		return dCalibratedValue;
	}
		
	public int getDevice(int pos) {
		return device[pos];
	}

	public void setDevice(int pos, int device) {
		this.device[pos] = device;
		bChanged = true;
	}

	public int[] getInstances() {
		return instance;
	}
	
	public int getInstance(int pos) {
		return instance[pos];
	}
	
	public void setInstance(int pos, int instance) {
		this.instance[pos] = instance;
		bChanged = true;
	}
	
	public int[] getIdentifiers() {
		return identifier;
	}
	
	public int getIdentifier(int pos) {
		return identifier[pos];
	}
	
	public void setIdentifier(int pos, int identifier) {
		this.identifier[pos] = identifier;
		bChanged = true;
	}

	public double getData(String src, String function) {
		// Picks a reader by dataSource name, ignoring case, then converts by unit id. An unknown
		// source gives NaN; the two PropEBPswitch sources return before the unit step and the
		// others all pass through it.
		double dValue = Double.NaN;

		// PropEBPswitch always gives NaN without reading any data.
		if (src.equalsIgnoreCase("PropEBPswitch")) {
			
			return dValue;
			
		} else if (src.equalsIgnoreCase("PropEBPswitch2")) {
			

			    // Uses slot 1. The identifier gives byte and bit: identifier 13 reads bit 5 of
			    // byte 1 (getIntData3). Byte numbers above 4 or a missing message leave NaN.
			    if (device[1] >= 0) {
			        ManProprietarySFNonAddressedEmpirBus mData = ManProprietarySFNonAddressedEmpirBus.getInstance(Math.max(0, device[1]), Math.max(0, instance[1]));
	
			        if (mData != null) {  // identifier selects byte and bit
			            int iByteToTest = identifier[1] / 8;
			            int iBitToTest = identifier[1] % 8;
			
			            switch(iByteToTest) {
			                case 0: dValue = ((byte) mData.getIntData2() >> iBitToTest) & 0x01; break;
			                case 1: dValue = ((byte) mData.getIntData3() >> iBitToTest) & 0x01; break;
			                case 2: dValue = ((byte) mData.getIntData4() >> iBitToTest) & 0x01; break;
			                case 3: dValue = ((byte) mData.getIntData5() >> iBitToTest) & 0x01; break;
			                case 4: dValue = ((byte) mData.getIntData6() >> iBitToTest) & 0x01; break;
			            }
			        }
			    }
			    
			    return dValue;
	
		} else if (src.equalsIgnoreCase("PropEBPdata")) {
		    // Uses slot 0. Identifiers 1 and 2 join two bytes with the high byte from the
		    // odd-numbered getter, and 3 to 7 read one byte; any other identifier leaves NaN.
		    ManProprietarySFNonAddressedEmpirBus instanceData = ManProprietarySFNonAddressedEmpirBus.getInstance(device[0], instance[0]);

		    if (instanceData != null) {
		    	
				  if (bSignedValue) {
					  
			            switch (identifier[0]) {
			
			                // 16 bit
			                case 1:  dValue = ((byte)instanceData.getIntData3() << 8) | ((byte)instanceData.getIntData2() & 0xff);break;
			                // The signed branch sign-extends the high byte: high byte 0xFF and low
			                // byte 0x38 give -200, while the unsigned branch gives 65336 for the
			                // same bytes.
			                case 2:  dValue = ((byte)instanceData.getIntData5() << 8)  | ((byte)instanceData.getIntData4() & 0xff);break;
			
			                // 8 bit
			                case 3:  dValue = (byte)instanceData.getIntData2(); break;
			                case 4:  dValue = (byte)instanceData.getIntData3(); break;
			                case 5:  dValue = (byte)instanceData.getIntData4(); break;
			                case 6:  dValue = (byte)instanceData.getIntData5(); break;
			                case 7:  dValue = (byte)instanceData.getIntData6(); break;
			                
			            }
				  } else {
			            switch (identifier[0]) {
		                  // 16 bit
			                case 1:  dValue = (instanceData.getIntData3() << 8) | (instanceData.getIntData2() & 0xff);break;
			                // Unsigned example: getIntData3 0x12 and getIntData2 0x34 give 0x1234,
			                // which is 4660.
			                case 2:  dValue = (instanceData.getIntData5() << 8)  | (instanceData.getIntData4() & 0xff);break;
		                  // 8 bit
				                case 3:  dValue = instanceData.getIntData2(); break;
				                case 4:  dValue = instanceData.getIntData3(); break;
				                case 5:  dValue = instanceData.getIntData4(); break;
				                case 6:  dValue = instanceData.getIntData5(); break;
				                case 7:  dValue = instanceData.getIntData6(); break;
			            }				  
				  }
		    }
		    
		} else if (src.equalsIgnoreCase("NMEAData")) {
				
			// Wind getters take windType as their single int argument; everything else is called
			// with no arguments.
			if (dataFunction.startsWith("getWind")) { 
				dValue = getNMEADataDouble(src, dataFunction, new Object[]{windType}); 
			} else { 
				dValue = getNMEADataDouble(src, dataFunction); 
			}

		} else if (src.equalsIgnoreCase("activewaypoint")) {
		} else if (src.equalsIgnoreCase("binaryswitchbankstatusdata")) {
			dValue= getBinarySwitchBankStatusDataDouble(src, dataFunction);
		} else if (src.equalsIgnoreCase("enginedata")) {
			
			// getFuelRate goes to getYCDataDouble, which adds up slots 0 to 3; only other
			// functions reach the alternative-method check.
			if (dataFunction.equals("getFuelRate")) {
				dValue = getYCDataDouble(function);
			} else if (isAlternativeMethod()) {
				dValue = getAlternativeFuelRate(src, device[0], instance[0]);
			} else {
				dValue = getEngineDataDouble(src, dataFunction, device[0], instance[0]);
			}
		
		} else if (src.equalsIgnoreCase("transmissiondata")) {
			dValue = getTransmissionDataDouble(src, dataFunction, device[0], instance[0]);
		} else if (src.equalsIgnoreCase("trimtabdata")) {
			dValue = getTrimTabDataDouble(src, function);
		} else if (src.equalsIgnoreCase("humiditydata")) {
			dValue = getHumidityDataDouble(src, dataFunction);	
		} else if (src.equalsIgnoreCase("pressuredata")) {
			dValue = getPressureDataDouble(src, dataFunction);	
		} else if (src.equalsIgnoreCase("attitudedata")) {
			dValue = getAttitudeDataDouble(src, dataFunction);
		} else if (src.equalsIgnoreCase("tankdata")) {
			// Tank readings pass through the calibration table before the unit step.
			dValue = ConvertTankLevelCalibrationValues(getTankDataDouble(dataFunction, device[0], instance[0], identifier[0]));
		} else if (src.equalsIgnoreCase("yctankdata")) {	
			dValue = getYCDataDouble(function);
		} else if (src.equalsIgnoreCase("temperaturedata")) {
			
			if (bAlternativeMethod)
				dValue = getEnvironmentalParametersDataDouble(src, dataFunction);
			else
				dValue = getTemperatureDataDouble(src, dataFunction);
			
		} else if (src.equalsIgnoreCase("ycdata")) {
			dValue = getYCDataDouble(function);
		
		} else if (src.equalsIgnoreCase("acdata")) {
			dValue = getACDataJ1939Double();
		} else if (src.equalsIgnoreCase("acdata2")) {
			dValue = getACDataN2kDouble();
			
		} else if (src.equalsIgnoreCase("acgeneratordata")) {
			dValue = getACGeneratorDataDouble();
		} else if (src.equalsIgnoreCase("acinputstatusdata")) {
			dValue = getACInputStatusDataDouble();
		} else if (src.equalsIgnoreCase("acoutputstatusdata")) {
			dValue = getACOutputStatusDataDouble();
			
		} else if (src.equalsIgnoreCase("dcdetailedstatusdata")) {
			dValue = getDCDetailedStatusDataDouble();
		} else if (src.equalsIgnoreCase("chargerstatusdata")) {
			dValue = getChargerStatusDataDouble();
		} else if (src.equalsIgnoreCase("batterystatusdata")) {
			
			if (dataFunction.equalsIgnoreCase("getBatteryStatusPower")) { // power in kW from potential and current
				// Example: 12.5 potential times 80 current gives 1000, divided by 1000 to give
				// 1.0.
				BatteryStatusData mData = BatteryStatusData.getInstance(device[0], instance[0]);
				if (mData != null) {
					dValue = (mData.getBatteryStatusPotential()*mData.getBatteryStatusCurrent())/1000.;
				}
			} else {		
				dValue = getBatteryStatusDataDouble();
			}
		} else if (src.equalsIgnoreCase("inverterstatusdata")) {
			dValue = getInverterStatusDataDouble();
		}
		
		// convert to the selected unit
		switch (iSelectedUnitId) {
			// Ids 1 to 7 each pick one NMEAFunctions conversion, and the same id picks the label
			// in getUnitString; NaN goes in and comes out as whatever the conversion returns.
			case 1: dValue = NMEAFunctions.getSpeedCalc(dValue); break;
			case 2: dValue = NMEAFunctions.getDistanceCalc(dValue); break;
			case 3: dValue = NMEAFunctions.getWindSpeedCalc(dValue); break;
			case 4: dValue = NMEAFunctions.getDepthCalc(dValue); break;
			case 5: dValue = NMEAFunctions.getTempCalc(dValue); break;
			case 6: dValue = NMEAFunctions.getPressCalc(dValue); break;
			case 7: dValue = NMEAFunctions.getAirPressCalc(dValue); break;
			default: break;
		}

		return dValue;
	}
		
    public double getDataWPCBSI() {
    	// Reads slot-free data from the WPC bus: only the state of charge of dcdetailedstatusdata
    	// from the BSI device, chosen by the dataSource and dataFunction fields. Every other case,
    	// or no bus data, gives NaN, with no unit conversion.
    	double dValue = Double.NaN;

    	// only state of charge implemented

    	if (dataSource.equalsIgnoreCase("dcdetailedstatusdata")) {
    		if (dataFunction.equalsIgnoreCase("getStateOfCharge")) {
    			WPCBusData wpcBusData = WPCBusDataHandler.getInstance().getWPCBusData(EnumWPCDevice.BSI.getId());
    			if (wpcBusData != null)
    				dValue = wpcBusData.bsi_state_of_charge.getValue();
    		}	
    	}
    	return dValue;
    }
    
	protected Rectangle getDrawCanvas() {
		// Largest centered square inside the bounds: 200x100 gives (50, 0, 100, 100).
		int minWH = Math.min(bounds.width, bounds.height);
		
		return new Rectangle((int)(0.5*(bounds.width-minWH)), (int)(0.5*(bounds.height-minWH)), minWH, minWH);
	}

	public synchronized void loadIcons() {	
		
		// All four images are cleared first, so an icon whose file has gone away disappears
		// instead of keeping the old image. Synchronized so two loads on one instance do not mix
		// their results.
		biIconUp = null;
		biIconDown = null;
		biIconUpActive = null;
		biIconDownActive = null;

		// The folder path and the file name are joined as given, with no separator added.
		File fIconUp = new File(getIconPath(this) + sIconUp);
		File fIconDown = new File(getIconPath(this) + sIconDown);
		File fIconUpActive = new File(getIconPath(this) + sIconUpActive);
		File fIconDownActive = new File(getIconPath(this) + sIconDownActive);
		
		if (fIconUp.exists()) 
			biIconUp = readImage(fIconUp);
		
		if (fIconDown.exists()) 
			biIconDown = readImage(fIconDown);
		
		if (fIconUpActive.exists()) 
			biIconUpActive = readImage(fIconUpActive);
		
		if (fIconDownActive.exists()) 
			biIconDownActive = readImage(fIconDownActive);
	
		bChanged = true;
	}
	
	public static BufferedImage readImage(final File file) {
		BufferedImage img = null;
		
		 // Gives null for a missing file, a directory, or an IOException; ImageIO.read itself
		 // gives null for a format it cannot decode.
		 if (!file.exists() || file.isDirectory()) 
		    	return null;
		 else  try {
			img = ImageIO.read(file);
		} catch (IOException ex) {
			System.err.println("IOException in loadIcon: " + file.getName());
			return null;
		}

		return img;
	}
	
	public static String getIconPath(KlokDataType kdtype) {
		
		// Navigation function types take their icons from NAV_ICON_PATH and all other types from
		// ICON_PATH; the order of the tests does not matter because each match gives the same
		// folder.
		if (kdtype instanceof NavigateAISOverlay) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof EnableTouch) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateAlarm) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateCenter) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateDrag) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateExit) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateManOverBoard) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateMinimize) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateRoute) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateShip) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateShutdown) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateWaypoint) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateZoomChartPort) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateZoomChartSea) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateZoomIn) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			if (kdtype instanceof NavigateZoomOut) return  KlokDataTypeFunctionKlok.NAV_ICON_PATH; else
			return KlokDataTypeFunctionKlok.ICON_PATH;
	}
		
		
	private double getACDataJ1939Double() {
		
		double dValue = 0;
		
		// Looked up by device and identifier from slot 0, without the instance. It defaults to 0
		// rather than NaN, so missing data shows as zero; a getter that does not return a double
		// fails the cast, is logged, and leaves 0.
		ACData mData = ACData.getInstance(device[0], identifier[0]);
		if (mData == null) {
			;
		} else if (mData != null) {
			try {
				 Class[] params = new Class[0];
					meth = mData.getClass().getMethod(dataFunction, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(mData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}
	
	
	private double getACDataN2kDouble() {
		
		double dValue = 0;
		
		// Looked up by device, instance and identifier of slot 0; it also defaults to 0 when data
		// is missing or the call fails.
		ACData2 mData = ACData2.getInstance(device[0], instance[0], identifier[0]);
		if (mData == null) {
			;
		} else if (mData != null) {
			try {
				 Class[] params = new Class[0];
					meth = mData.getClass().getMethod(dataFunction, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(mData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}
	
	
	
	private double getACGeneratorDataDouble() {
		
		double dValue = 0;
		
		// Keyed like getACDataJ1939Double, by device and identifier only, and defaults to 0.
		GENACData mData = GENACData.getInstance(device[0], identifier[0]);
		if (mData == null) {
			;
		} else if (mData != null) {
			try {
				 Class[] params = new Class[0];
					meth = mData.getClass().getMethod(dataFunction, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(mData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}
	
	
	public double getACInputStatusDataDouble() {
		
		double dValue = 0;
		
		// Keyed by all three slot-0 values; unknown getter names make getMethod throw, which is
		// logged, leaving 0.
		ACInputStatus mData = ACInputStatus.getInstance(device[0], instance[0], identifier[0]);
		if (mData == null) {
			;
		} else if (mData != null) {
			try {
				 Class[] params = new Class[0];
					meth = mData.getClass().getMethod(dataFunction, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(mData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}	
	
	
	public double getACOutputStatusDataDouble() {
		
		double dValue = 0;
		
		// Same pattern as the input-status reader: three-part slot-0 key, default 0.
		ACOutputStatus mData = ACOutputStatus.getInstance(device[0], instance[0], identifier[0]);
		if (mData == null) {
			;
		} else if (mData != null) {
			try {
				 Class[] params = new Class[0];
					meth = mData.getClass().getMethod(dataFunction, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(mData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}
	

	public double getDCDetailedStatusDataDouble() {
		
		double dValue = Double.NaN;
		
		// Unlike the AC readers, the DC, charger, battery and inverter readers default to NaN and
		// use only device and instance of slot 0.
		DCDetailedStatusData mData = DCDetailedStatusData.getInstance(device[0], instance[0]);
		if (mData == null) {
			;
		} else if (mData != null) {
			try {
				 Class[] params = new Class[0];
					meth = mData.getClass().getMethod(dataFunction, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(mData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}
	
	
	public double getChargerStatusDataDouble() {
		
		double dValue = Double.NaN;
		
		ChargerStatusData mData = ChargerStatusData.getInstance(device[0], instance[0]);
		if (mData == null) {
			;
		} else if (mData != null) {
			try {
				 Class[] params = new Class[0];
					meth = mData.getClass().getMethod(dataFunction, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(mData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}
	
	public double getBatteryStatusDataDouble() {
		
		double dValue = Double.NaN;
		
		BatteryStatusData mData = BatteryStatusData.getInstance(device[0], instance[0]);
		if (mData == null) {
			;
		} else if (mData != null) {
			try {
				 Class[] params = new Class[0];
					meth = mData.getClass().getMethod(dataFunction, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(mData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}
	
	
	public double getInverterStatusDataDouble() {
		
		double dValue = Double.NaN;
		
		InverterStatusData mData = InverterStatusData.getInstance(device[0], instance[0]);
		if (mData == null) {
			;
		} else if (mData != null) {
			try {
				 Class[] params = new Class[0];
					meth = mData.getClass().getMethod(dataFunction, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(mData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}	

	
	public double getCurtisData(String src, String function) {
		double dValue = 0;
		
		// Uses only slot 0's device. Without controller data the result is NaN; with data, an
		// unknown function gives 0.
		CurtisControllerData mData = CurtisControllerData.getInstance(device[0]);
	
		if (mData == null)
			return Double.NaN;
		
		if (src.equalsIgnoreCase("curtiscontrollerdata")) {
			if (function.equalsIgnoreCase("getEngineRPM")) {
				dValue = mData.getRPM();
			} else if (function.equalsIgnoreCase("getEnginePower")) {
				dValue = mData.getMotorPowerKW();
			} else if (function.equalsIgnoreCase("getBatteryPotential")) {
				dValue = mData.getKeySwitchVoltage();
			} else if (function.equalsIgnoreCase("getBatteryCurrent")) {
				dValue = mData.getBatteryCurrent();
			} else if (function.equalsIgnoreCase("getBatteryCharge")) {
				dValue = mData.getBatteryChargePercentage();
			} else if (function.equalsIgnoreCase("getEngineTemp")) {
				dValue = mData.getEngineTemp();
			} else if (function.equalsIgnoreCase("getControllerTemp")) {
				dValue = mData.getControllerTemp();
			} else if (function.equalsIgnoreCase("getTotalEngHours")) {
				dValue = mData.getTotalHours();
			} else if (function.equalsIgnoreCase("getTime2Sail")) {
				dValue = mData.getTime2Sail();
			} else if (function.equalsIgnoreCase("getEngineState")) {
				// eco mode -1 means off, 0 to 2 means on
				switch ((int)mData.getEcoMode()) {
					case -1: dValue = 0; break;
					case 0: dValue = 1; break;		
					case 1: dValue = 1; break;	
					case 2: dValue = 1; break;
				}
			}
		}
		
		return dValue;
	}
	
	public int getDataRuitenwisser(String src, String function) {
		double dValue = 0;
		
		// Checks slots 2, 1 and 0 in that order and returns the number of the highest active one:
		// slots 0 and 2 both on give 3. The getter comes from the dataFunction field, not the
		// function argument.
		if (src.equalsIgnoreCase("binaryswitchbankstatusdata")) {

			// 3
			dValue = getBinarySwitchBankStatusDataRuitenwisser(src, dataFunction, device[2], instance[2], identifier[2]);
			if (dValue > 0) {
				return 3;
			}

			// 2
			dValue = getBinarySwitchBankStatusDataRuitenwisser(src, dataFunction, device[1], instance[1], identifier[1]);
			
			if (dValue > 0) {
				return 2;
			}
			
			 // 1
			dValue = getBinarySwitchBankStatusDataRuitenwisser(src, dataFunction, device[0], instance[0], identifier[0]);
						
			if (dValue > 0) {
				return 1;
			}
			
			return 0; // all switches are off

		}
		
		return 0;
	}
	
	
	
	public double getNMEADataDouble(String src, String function) {
		// No-argument form; the reflective lookup then looks for a getter with no parameters.
		Object[] o = new Object[0];
		return getNMEADataDouble(src, function, o);
	}
	
	public double getNMEADataDouble(String src, String function, final Object[] o) {
		double dValue = Double.NaN;
		
		// The global NMEA object is used when the system is not NMEA 2000 or slot 0 has no device;
		// for example, system 0 with device 5 reads device 5's own objects, while device -1 falls
		// back to the global object.
		if (this.system != SYSTEM_NMEA2000 || device[0] <= -1) {
		
			
			try {
				DataFactory.getInstance();
				NMEAData nmeaData = DataFactory.getNMEA();
	
				if (nmeaData == null)
					return dValue;
				
				// Every argument is looked up as a primitive int, so callers may pass only Integer
				// values.
				Class[] params = new Class[o.length];
				
				for (int i = 0; i < params.length; i++) {
					params[i] = int.class;
				}
				
				meth = nmeaData.getClass().getMethod(function, params);
			    if (meth == null)
			    	return dValue;
			    	
			    try {		    
			    	dValue = (Double)(meth.invoke(nmeaData, o));
			    } catch (Exception e) {
			    	e.printStackTrace();
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			
			// NMEA2000 data of the selected device
			
			if (function.equals("getCOG")) {
				COGSOGRapidUpdateData rapidData = COGSOGRapidUpdateData.getInstance(device[0]);
				if (rapidData != null) { dValue = rapidData.getCOG_T(); }
			} else if (function.equals("getSOG")) {
				COGSOGRapidUpdateData rapidData = COGSOGRapidUpdateData.getInstance(device[0]);
				// SOG and STW go through getSpeedCalc here; the other per-device values are
				// returned as read. A function name not listed gives NaN.
				if (rapidData != null) { dValue = NMEAFunctions.getSpeedCalc(rapidData.getSOG_kts()); }
			} else if (function.equals("getSTW")) {
				SpeedData sdData = SpeedData.getInstance(device[0]);
				if (sdData != null) { dValue = NMEAFunctions.getSpeedCalc(sdData.getSTW_kts()); }
			} else if (function.equals("getDepth")) {
				WaterDepthData wdData = WaterDepthData.getInstance(device[0]);
				if (wdData != null) { dValue = wdData.getDepthTotal(); }
			} else if (function.equals("getLog")) {
				DistanceLogData dlData = DistanceLogData.getInstance(device[0]);
				if (dlData != null) { dValue = dlData.getTotalCumulativeDistance(); }
			} else if (function.equals("getTrip")) {
				DistanceLogData dlData = DistanceLogData.getInstance(device[0]);
				if (dlData != null) { dValue = dlData.getDistanceSinceLastReset(); }
			} else if (function.equals("getROT_DEG_MIN")) {
				RateOfTurnData todData = RateOfTurnData.getInstance(device[0]);
				if (todData != null) { dValue = todData.getRateOfTurn(); }
			} else if (function.equals("getRudderPosition")) {
				RudderData rdData = RudderData.getInstance(device[0], instance[0]);
				if (rdData != null) { dValue = rdData.getPos(); }
			} else if (function.equals("getMagneticHeading")) {
				VesselHeadingData vhData = VesselHeadingData.getInstance(device[0]);
				if (vhData != null) { dValue = vhData.getHDG_M(); }
			} else if (function.equals("getTrueHeading")) {
				VesselHeadingData vhData = VesselHeadingData.getInstance(device[0]);
				if (vhData != null) { dValue = vhData.getHDG_T(); }
			}
		}		
		
		return dValue;
	}

	public double getAlternativeFuelRate(String src, int device, int instance) {
		// Reads the engine getter getEngSpeed_ and multiplies by 60: a reading of 0.5 gives 30.
		double dLiter = getEngineDataDouble(src, "getEngSpeed_", device, instance);
		return dLiter*60.;
	}
	
	private double getYCDataDouble(String function) {
		double dValue = Double.NaN;
		
		// electric range in nm from remaining battery time and current speed
		if (function.equals("getElectricRange")) {
			// Range is left NaN when SOG is NaN or below 1, when there is no DC data, or when time
			// remaining is not positive; at 10 state of charge or less it is 0. Otherwise 120
			// remaining with SOG 6 gives 120/60*6 = 12 before conversion.
			DataFactory.getInstance();
			NMEAData nmeaData = DataFactory.getNMEA();
			double sog = nmeaData.getSOGKts();
			
			if (Double.isNaN(sog) || sog < 1) {
			} else {
				DCDetailedStatusData dcDetailedStatusData = DCDetailedStatusData.getInstance(device[0], instance[0]);
				if (dcDetailedStatusData != null) {
					if (dcDetailedStatusData.getStateOfCharge() <= 10) {
						dValue = 0;
					} else {
						double timeRemaining = dcDetailedStatusData.getTimeRemaining();

						if (timeRemaining > 0) {
							dValue = timeRemaining/60 * sog;
							dValue = NMEAFunctions.getDistanceCalc(dValue);
						}
					}
				}
			}
		}
		
		if (function.equals("getYCTime2Sail") || function.equals("getYCDistance2Sail")) {
			
			double dAccuCapacity = 0;

			double dAbsoluteTankLevel;
			double dCurrentFuelRate_Lph;
			
			// The tank comes from slot 1's device and instance but slot 0's identifier; the fuel
			// rate also comes from slot 1.
			TankData mData = TankData.getInstance(device[1], instance[1], identifier[0]);
			if(mData != null) {
				// Quantity from calibrated percent: level 50 with min 0 and max 200 gives 100;
				// with a fuel rate of 10 the time is 10 hours.
				dAccuCapacity = ConvertTankLevelCalibrationValues(mData.getFluidLevel())*0.01*(maxValue-minValue) + minValue;
			}	
			
			dCurrentFuelRate_Lph = 0;
			
			if (isAlternativeMethod()) {
				dCurrentFuelRate_Lph = getAlternativeFuelRate("EngineData", device[1], instance[1]);
			} else {
				dCurrentFuelRate_Lph = getEngineDataDouble("EngineData", "getFuelRate", device[1], instance[1]);
			}			
			
		    double dTime2Sail = 0;
		 
		    // A fuel rate of exactly 0 keeps time and distance at 0 instead of dividing by zero.
		    if (dCurrentFuelRate_Lph != 0) {
		    	dTime2Sail = dAccuCapacity / dCurrentFuelRate_Lph;  // hours
		    }
		    
		    if (function.equals("getYCTime2Sail"))  {
		    	dValue = dTime2Sail;
		    }
		    
		    if (function.equals("getYCDistance2Sail"))  {
		    	DataFactory.getInstance();
		    	NMEAData nmeaData = DataFactory.getNMEA();
		    	// Distance is time multiplied by the global getSOG value.
		    	dValue = dTime2Sail*nmeaData.getSOG();
		    }

		} else if (function.equals("getYCGPSLog")) {

			dValue = NMEAFunctions.getDistanceCalc(YCLogTripSettings.getInstance().getLogNm());

		} else if (function.equals("getYCGPSTrip")) {

			dValue = NMEAFunctions.getDistanceCalc(YCLogTripSettings.getInstance().getTripNm());

		} else if (function.equals("getFuelRate")) {
			
			double symbolicFuelRate;
			
			// Slot 0 is always read and slots 1 to 3 only when their device is not -1. A NaN from
			// any engine that is read makes the sum NaN.
			symbolicFuelRate = getEngineDataDouble("EngineData", "getFuelRate", device[0], instance[0]);
			if (device[1] != -1)
				symbolicFuelRate += getEngineDataDouble("EngineData", "getFuelRate", device[1], instance[1]);
			
			if (device[2] != -1)
				symbolicFuelRate += getEngineDataDouble("EngineData", "getFuelRate",device[2], instance[2]);
			
			if (device[3] != -1)
				symbolicFuelRate += getEngineDataDouble("EngineData", "getFuelRate", device[3], instance[3]);

			dValue = symbolicFuelRate;
								
			
		} else if (function.equals("getFuelRate_L_Nm")) {
			DataFactory.getInstance();
			NMEAData nmeaData = DataFactory.getNMEA();
			// The summed rate is divided by SOG; a SOG of 0 gives Infinity, or NaN if the sum is
			// also 0.
			double sog = nmeaData.getSOG();
			
			double symbolicFuelRate;
		
			symbolicFuelRate = getEngineDataDouble("EngineData", "getFuelRate", device[0], instance[0]);
			if (device[1] != -1)
				symbolicFuelRate += getEngineDataDouble("EngineData", "getFuelRate", device[1], instance[1]);
			
			if (device[2] != -1)
				symbolicFuelRate += getEngineDataDouble("EngineData", "getFuelRate",device[2], instance[2]);
			
			if (device[3] != -1)
				symbolicFuelRate += getEngineDataDouble("EngineData", "getFuelRate", device[3], instance[3]);	
			
			dValue =  symbolicFuelRate/sog;
			
		} else if (function.equals("getFuelRate_24H")) {
			double symbolicFuelRate;
			
			symbolicFuelRate = getEngineDataDouble("EngineData", "getFuelRate", device[0], instance[0]);
			// Each engine's current rate goes to YCMotorVerbruik.getAverageLast24H with its device
			// and instance as the key, and the returned values are summed.
			symbolicFuelRate = YCMotorVerbruik.getAverageLast24H(device[0], instance[0], symbolicFuelRate);
			
			if (device[1] != -1) {
				double d = getEngineDataDouble("EngineData", "getFuelRate", device[1], instance[1]);
				symbolicFuelRate += YCMotorVerbruik.getAverageLast24H(device[1], instance[1], d);
			}
			
			if (device[2] != -1) {
				double d = getEngineDataDouble("EngineData", "getFuelRate",device[2], instance[2]);
				symbolicFuelRate += YCMotorVerbruik.getAverageLast24H(device[2], instance[2], d);
			}
			
			if (device[3] != -1) {
				double d = getEngineDataDouble("EngineData", "getFuelRate", device[3], instance[3]);
				symbolicFuelRate += YCMotorVerbruik.getAverageLast24H(device[3], instance[3], d);	
			}
 
			dValue =  symbolicFuelRate;
			
		} else if (function.equals("getFuelRate_24H_L_Nm")) {
			DataFactory.getInstance();
			NMEAData nmeaData = DataFactory.getNMEA();
			double sog = nmeaData.getSOG();
			
			double symbolicFuelRatePerL_NM;
			double d;
			
			d = getEngineDataDouble("EngineData", "getFuelRate", device[0], instance[0]);
			// Each engine's rate per unit of SOG goes to getAverageLast24H_L_NM with its own key,
			// and the results are summed.
			symbolicFuelRatePerL_NM = YCMotorVerbruik.getAverageLast24H_L_NM(device[0], instance[0], d/sog);
			
			if (device[1] != -1) {
				d = getEngineDataDouble("EngineData", "getFuelRate", device[1], instance[1]);
				symbolicFuelRatePerL_NM += YCMotorVerbruik.getAverageLast24H_L_NM(device[1], instance[1], d/sog);
			}
			
			if (device[2] != -1) {
				d = getEngineDataDouble("EngineData", "getFuelRate",device[2], instance[2]);
				symbolicFuelRatePerL_NM += YCMotorVerbruik.getAverageLast24H_L_NM(device[2], instance[2], d/sog);
			}
			
			if (device[3] != -1) {
				d = getEngineDataDouble("EngineData", "getFuelRate", device[3], instance[3]);
				symbolicFuelRatePerL_NM += YCMotorVerbruik.getAverageLast24H_L_NM(device[3], instance[3], d/sog);
			}	
			
			dValue =  symbolicFuelRatePerL_NM;
			
		} else if (function.equals("getFluidLevel")) {
			double dTotalFuelVolume = 0;			
			// Per slot, percent divided by 100 times capacity: 40 percent of 250 adds 100.
			// getTankDataDouble gives 0 for missing tanks, so they add nothing.
			dTotalFuelVolume += getTankDataDouble("getFluidLevel", device[0], instance[0], identifier[0])/100.*getTankDataDouble("getTankCapacity", device[0], instance[0], identifier[0]);			
			
			if (device[1] != -1) 
				dTotalFuelVolume += getTankDataDouble("getFluidLevel", device[1], instance[1], identifier[1])/100.*getTankDataDouble("getTankCapacity",  device[1], instance[1], identifier[1]);
			
			if (device[2] != -1)
				dTotalFuelVolume += getTankDataDouble("getFluidLevel", device[2], instance[2], identifier[2])/100.*getTankDataDouble("getTankCapacity",  device[2], instance[2], identifier[2]);
			
			if (device[3] != -1)
				dTotalFuelVolume += getTankDataDouble("getFluidLevel", device[3], instance[3], identifier[3])/100.*getTankDataDouble("getTankCapacity",  device[3], instance[3], identifier[3]);
			
			dValue = dTotalFuelVolume;
		
	} else if (function.equals("getRange_Nm")) {
			// tanks in slots 4 to 6, engines in slots 0 to 3
			DataFactory.getInstance();
			// Tanks sit in slots 4 to 6 and engines in slots 0 to 3. Range equals quantity divided
			// by the rate per SOG unit: 300 with a rate of 20 at SOG 10 gives 300/2 = 150.
			NMEAData nmeaData = DataFactory.getNMEA();
			double sog = nmeaData.getSOG();
			
			double dTotalFuelVolume=0, dTotalFuelRate=0, dTotalFuelRate_Lph=0, dTotalFuelRate_Lpnm=0;			
			
			if (device[4] != -1) {
				dTotalFuelVolume += getTankDataDouble("getFluidLevel", device[4], instance[4], identifier[4])/100.*getTankDataDouble("getTankCapacity", device[4], instance[4], identifier[4]);	
			}
					
			if (device[5] != -1) {
				dTotalFuelVolume += getTankDataDouble("getFluidLevel", device[5], instance[5], identifier[5])/100.*getTankDataDouble("getTankCapacity", device[5], instance[5], identifier[5]);	
			}

			if (device[6] != -1) {
				dTotalFuelVolume += getTankDataDouble("getFluidLevel", device[6], instance[6], identifier[6])/100.*getTankDataDouble("getTankCapacity", device[6], instance[6], identifier[6]);	
			}
			
			dTotalFuelRate_Lph = getEngineDataDouble("EngineData", "getFuelRate", device[0], instance[0]);
				
			if (device[1] != -1) {			
				dTotalFuelRate_Lph += getEngineDataDouble("EngineData", "getFuelRate", device[1], instance[1]);
			}
			
			if (device[2] != -1)
				dTotalFuelRate_Lph += getEngineDataDouble("EngineData", "getFuelRate", device[2], instance[2]);
				
			if (device[3] != -1) {
				dTotalFuelRate_Lph += getEngineDataDouble("EngineData", "getFuelRate", device[3], instance[3]);
			}
			
			dValue = dTotalFuelVolume/(dTotalFuelRate_Lph/sog);
			
		} else if (function.equals("getRange_24h_Nm")) {
			// tanks in slots 4 to 6, engines in slots 0 to 3
			DataFactory.getInstance();
			// Same split into tank and engine slots, but divides the tank sum by the sum of each
			// engine's averaged rate per SOG unit.
			NMEAData nmeaData = DataFactory.getNMEA();
			double sog = nmeaData.getSOG();
			
			double dTotalFuelVolume=0, dTotalFuelRate=0, dTotalFuelRate_Lph=0, dTotalFuelRate_Lpnm=0;			
			
			if (device[4] != -1) {
				dTotalFuelVolume += getTankDataDouble("getFluidLevel", device[4], instance[4], identifier[4])/100.*getTankDataDouble("getTankCapacity", device[4], instance[4], identifier[4]);	
			}
					
			if (device[5] != -1) {
				dTotalFuelVolume += getTankDataDouble("getFluidLevel", device[5], instance[5], identifier[5])/100.*getTankDataDouble("getTankCapacity", device[5], instance[5], identifier[5]);	
			}

			if (device[6] != -1) {
				dTotalFuelVolume += getTankDataDouble("getFluidLevel", device[6], instance[6], identifier[6])/100.*getTankDataDouble("getTankCapacity", device[6], instance[6], identifier[6]);	
			}

			dTotalFuelRate_Lph = getEngineDataDouble("EngineData", "getFuelRate", device[0], instance[0]);
			dTotalFuelRate_Lpnm = YCMotorVerbruik.getAverageLast24H_L_NM(device[0], instance[0], dTotalFuelRate_Lph/sog);
			
			if (device[1] != -1) {			
				dTotalFuelRate_Lph = getEngineDataDouble("EngineData", "getFuelRate", device[1], instance[1]);
				dTotalFuelRate_Lpnm += YCMotorVerbruik.getAverageLast24H_L_NM(device[1], instance[1], dTotalFuelRate_Lph/sog);
			}
			
			if (device[2] != -1) {
				dTotalFuelRate_Lph = getEngineDataDouble("EngineData", "getFuelRate", device[2], instance[2]);
				dTotalFuelRate_Lpnm += YCMotorVerbruik.getAverageLast24H_L_NM(device[2], instance[2], dTotalFuelRate_Lph/sog);
			}
				
			if (device[3] != -1) {
				dTotalFuelRate_Lph = getEngineDataDouble("EngineData", "getFuelRate", device[3], instance[3]);
				dTotalFuelRate_Lpnm += YCMotorVerbruik.getAverageLast24H_L_NM(device[3], instance[3], dTotalFuelRate_Lph/sog);
			}
			
			dValue = dTotalFuelVolume/dTotalFuelRate_Lpnm;
		
		} else if (function.equals("getFuelRate_Counter")) {
			double symbolicFuelRate = 0;
			double d;
			
			d = getEngineDataDouble("EngineData", "getFuelRate", device[0], instance[0]);
			// Each engine's rate goes to getFuelRateCounter_L with its own key, and the returned
			// counters are summed.
			symbolicFuelRate = YCMotorVerbruik.getFuelRateCounter_L(device[0], instance[0], d);
			
			if (device[1] != -1) {
				d = getEngineDataDouble("EngineData", "getFuelRate", device[1], instance[1]);
				symbolicFuelRate += YCMotorVerbruik.getFuelRateCounter_L(device[1], instance[1], d);
			}
			
			if (device[2] != -1) {
				d = getEngineDataDouble("EngineData", "getFuelRate",device[2], instance[2]);
				symbolicFuelRate += YCMotorVerbruik.getFuelRateCounter_L(device[2], instance[2], d);
			}
			
			if (device[3] != -1) {
				d = getEngineDataDouble("EngineData", "getFuelRate", device[3], instance[3]);
				symbolicFuelRate +=YCMotorVerbruik.getFuelRateCounter_L(device[3], instance[3], d);
			}	
			
			dValue = symbolicFuelRate;
		}	
	
		
		
		return dValue;
	}
	
	public double getEngineDataDouble(String dataSource, String function, int iDevice, int iInstance) {
		double dValue = Double.NaN;
		
	    // Defaults to NaN when there is no data for the device and instance; an unknown getter
	    // name makes getMethod throw, which is logged, and NaN stays.
	    EngineData enginData = EngineData.getInstance(iDevice, iInstance);
	    
	    if (enginData != null) {
		    try {
				 Class[] params = new Class[0];
					meth = enginData.getClass().getMethod(function, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(enginData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
		return dValue;
	}
	
	public double getTransmissionDataDouble(String dataSource, String function, int iDevice, int iInstance) {
		double dValue = Double.NaN;
		
	    // Same pattern as getEngineDataDouble, for transmission data.
	    TransmissionData transData = TransmissionData.getInstance(iDevice, iInstance);
	    
	    if (transData != null) {
		    try {
				 Class[] params = new Class[0];
					meth = transData.getClass().getMethod(function, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(transData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
		return dValue;
	}
	
	public double getTankDataDouble(String function, int iDevice, int iInstance, int iIdentifier) {
		double dValue = 0;
		
		// Parses the getter result through toString, so any numeric return type works; it defaults
		// to 0 rather than NaN.
		TankData dData = TankData.getInstance(iDevice, iInstance, iIdentifier);
		if (dData != null) {
		    try {
		    	if (dData == null)
		    		return dValue;		    	
		    	
				Class[] params = new Class[0];
				meth = dData.getClass().getMethod(function, params);
				if (meth == null)
					return dValue;
				
				try {
					dValue = Double.parseDouble(meth.invoke(dData).toString());
					
					if(Double.isNaN(dValue)) {
						dValue = 0;  // missing tank data counts as empty
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}		
	
	public double getTrimTabDataDouble(String dataSource, String function) {
		double dValue = Double.NaN;
		
        // Uses the single TrimTabData object, so the slots play no part here.
        TrimTabData tData = TrimTabData.getInstance();
        
        if (tData != null) {
		    try {
		    	if (tData == null)
		    		return dValue;
		    	
				Class[] params = new Class[0];
				meth = tData.getClass().getMethod(function, params);
				if (meth == null)
					return dValue;
				
				try {
					dValue = Double.parseDouble(meth.invoke(tData).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}		
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
		return dValue;
	}
	
	public double getBinarySwitchBankStatusDataDouble(String dataSource, String function) {
        // Combines two switch readings into a two-bit code: slot 0 gives the low bit and slot 1
        // the high bit. Each identifier is the int argument of its getter.
        Object[] o = {identifier[0]};
        Object[] o2 = {identifier[1]};
        
        // default
        double dValue = 0.0;
        double dValue2 = 0.0;


        BinarySwitchBankStatusData bData = BinarySwitchBankStatusData.getInstance(device[0], instance[0]);
       
        BinarySwitchBankStatusData bData2 = null;
        
        // Slot 1 is read only when its device is set; otherwise the high bit stays 0.
        if (device[1]!=-1) {
        	bData2 = BinarySwitchBankStatusData.getInstance(device[1], instance[1]);
        }
        
        if (bData != null) {
            try {
                Class[] params = new Class[o.length];

                for (int i = 0; i < params.length; i++) {
                    params[i] = int.class;
                }

                meth = bData.getClass().getMethod(function, params);
                if (meth != null) {
                    try {
                        dValue  = (Double)(meth.invoke(bData, o));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        if (bData2 != null) {
            try {
                Class[] params = new Class[o2.length];

                for (int i = 0; i < params.length; i++) {
                    params[i] = int.class;
                }

                meth = bData2.getClass().getMethod(function, params);
                if (meth != null) {
                    try {
                        dValue2  = (Double)(meth.invoke(bData2, o2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* 3 = niet van belang */
        if (dValue ==3)
        	dValue=0.0;
        
        // Like a reading of 3 from slot 0 just above, a 3 from slot 1 counts as 0.
        if (dValue2 ==3)
        	dValue2=0.0;
        
        // Only bit 0 of each reading counts, so a reading of 2 counts as off; slot 0 at 1 and slot
        // 1 at 1 give 3.
        return ((int)dValue2 & 0x01)*2 + ((int)dValue & 0x01);  // -> 00 = 0, 01 = 1, 10 = 2, 11 = 3
	}
	
	public double getBinarySwitchBankStatusDataRuitenwisser(String dataSource, String function, int dev, int inst, int ident) {
        // One switch bank reading for the slot values passed in; the identifier is the int
        // argument and the result is 0 when there is no data or the call fails.
        Object[] o = {ident};
        double dValue = 0.0;
        BinarySwitchBankStatusData bData = BinarySwitchBankStatusData.getInstance(dev, inst);
               
        if (bData != null) {
            try {
                Class[] params = new Class[o.length];

                for (int i = 0; i < params.length; i++) {
                    params[i] = int.class;
                }

                meth = bData.getClass().getMethod(function, params);
                if (meth == null) {
                    return dValue;
                }
                
                try {
                    dValue  = (Double)(meth.invoke(bData, o));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return dValue;
	}
	
	public double getHumidityDataDouble(String dataSource, String function) {
		double dValue = Double.NaN;
		
		// Humidity uses only device and instance of slot 0; the environmental, pressure and
		// temperature readers below also use the identifier, and attitude uses only the device.
		HumidityData hData = HumidityData.getInstance(device[0], instance[0]);
		if (hData != null) {
		    try {
				 Class[] params = new Class[0];
					meth = hData.getClass().getMethod(function, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(hData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}
	
	
	public double getEnvironmentalParametersDataDouble(String dataSource, String function) {
		double dValue = Double.NaN;
		
		EnvironmentalParametersData hData = EnvironmentalParametersData.getInstance(device[0], instance[0], identifier[0]);
		if (hData != null) {
		    try {
				 Class[] params = new Class[0];
					meth = hData.getClass().getMethod(function, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(hData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}
	
	public double getPressureDataDouble(String dataSource, String function) {
		double dValue = Double.NaN;
		
		PressureData pData = PressureData.getInstance(device[0], instance[0], identifier[0]);
		if (pData != null) {
		    try {
				 Class[] params = new Class[0];
					meth = pData.getClass().getMethod(function, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double) meth.invoke(pData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}
	

	public double getAttitudeDataDouble(String dataSource, String function) {
		double dValue = Double.NaN;
		
		AttitudeData aData = AttitudeData.getInstance(device[0]);
		if (aData != null) {
		    try {
				 Class[] params = new Class[0];
					meth = aData.getClass().getMethod(function, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double)meth.invoke(aData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}
	
	
	public double getTemperatureDataDouble(String dataSource, String function) {
		double dValue = Double.NaN;
		
		TemperatureData tData = TemperatureData.getInstance(device[0], instance[0], identifier[0]);
		if (tData != null) {
		    try {
				 Class[] params = new Class[0];
					meth = tData.getClass().getMethod(function, params);
					if (meth == null)
						return dValue;
					
					try {
						dValue = (Double)meth.invoke(tData);
					} catch (Exception e) {
						e.printStackTrace();
					}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dValue;
	}	
	
	private void initTitles(){
		// Appends one empty title per language, so the list length follows the language count when
		// this runs.
		for(int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++) {
			titles.add("");
		}
	}

	public void setTitles(final ArrayList<String> titles) {
		// Keeps the caller's list; its length should match the language count, since getTitle and
		// addCommonToXMLLines index it by language.
		this.titles = titles;
	}

	public ArrayList<String> getTitles() {
		return titles;
	}

	public String getTitle() {
		// Throws IndexOutOfBoundsException if the list is shorter than the current language index.
		return titles.get(LanguageManager.getInstance().getLanguageIndex());
	}
	
	public int getDimType() {
		return iDimType;
	}
	
	public void setDimType(int iDimType) {
		this.iDimType = iDimType;
	}

    public void setSelectedUnitId(int iSelectedUnitId) {
    	this.iSelectedUnitId = iSelectedUnitId;
	}

    public int getSelectedUnitId() {
        return iSelectedUnitId;
    }

    public void setCustomUnitText(String sCustomUnitText) {
        this.sCustomUnitText = sCustomUnitText;
    }

    public String getCustomUnitText() {
        return sCustomUnitText;
    }

	public void setLabelColor(int labelColor) {
		this.iLabelColor = labelColor;
	}
	
	public int getLabelColor() {
		return iLabelColor;
	}
	
	public void setDrawBackground(boolean bDrawBackground) {
		this.bDrawBackground = bDrawBackground;
	}
	
	public boolean isDrawBackground() {
		return bDrawBackground;
	}
	
	public void setNeedleType(int iNeedleType) {
		this.iNeedleType = iNeedleType;
	}
	
	public int getNeedleType() {
		return iNeedleType;
	}
	
	@Override
	public KlokDataType clone() throws CloneNotSupportedException {
		// Object.clone is shallow: the clone shares the final bounds rectangle, the slot arrays,
		// titles, prop messages, the calibration table, tdm and propChangeHandler, so resizing one
		// copy also resizes the other.
		return (KlokDataType) super.clone();
	}
	
	protected int getDesignRatioFontSize() {
		// Example: design ratio 1.5 and fontSize 12 give 18.
		return (int) (parentPanel.getDesignRatio()*fontSize);
	}
	
    /**
     * Base mouse handling, reported to the data screen through propChangeHandler: a right click
     * goes further up as "showpopup" (in panel coordinates). Locked, a press and drag move the
     * screen itself ("begin_drag", "drag" on the screen). Unlocked (design mode), a press selects
     * the instrument, a drag of its bottom-right grip resizes it and any other drag moves the
     * selection in grid steps ("move_instrument"); a double click opens its editor.
     */
    public void mouseClicked(final MouseEvent event) {
    	if (!bLocked && event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() == 2)
    		KlokPanelManager.getInstance().editKlok(this);
    }

    public void mousePressed(final MouseEvent event) {
    	
    	if (event.getButton() == MouseEvent.BUTTON3) { // right-click go further up
    		propChangeHandler.firePropertyChange("showpopup", Integer.toString(getX() + event.getX()), Integer.toString(getY() + event.getY()));
    		return;
    	} else if (bLocked) {
    		propChangeHandler.firePropertyChange("begin_drag", this, event.getPoint());
    	} else {
    		int grip = Math.max(8, Math.min(16, Math.min(getWidth(), getHeight()) / 2));
    		resizing = event.getX() >= getWidth() - grip && event.getY() >= getHeight() - grip;
    		pressLocation = resizing ? null : event.getPoint();
    		propChangeHandler.firePropertyChange("select_instrument", this, event.getPoint());
    	}
	}

	public void mouseReleased(final MouseEvent event) {
		if (event.getButton() == MouseEvent.BUTTON3) { // right-click go further up
    		return;
		} else {
			if (!bLocked && (resizing || pressLocation != null))
				KlokPanelManager.getInstance().queuedSave();
			resizing = false;
			pressLocation = null;
		}
    }

    public void mouseEntered(final MouseEvent event) {
    	if (!bLocked)
    		propChangeHandler.firePropertyChange("cursor_drag", null, null);
    }

    public void mouseExited(final MouseEvent event) {
    	propChangeHandler.firePropertyChange("cursor_default", null, null);
    }

    public void mouseMoved(final MouseEvent event) {
		if (event.getButton() == MouseEvent.BUTTON3) { // right-click go further up
    		return;
		} else {
		}
    }

	public void mouseDragged(final MouseEvent event) {
		if (javax.swing.SwingUtilities.isRightMouseButton(event)) { // right-click go further up
    		return;
		} else if (bLocked) {
			propChangeHandler.firePropertyChange("drag", null, event.getLocationOnScreen());
		} else if (resizing) {
			Dimension d = resizeKlokBasedOnKlokDataType(event.getX(), event.getY());
			if (d.width > 0 && d.height > 0 && (d.width != getWidth() || d.height != getHeight()))
				resizeSetBounds(new Rectangle(getX(), getY(), d.width, d.height));
		} else if (pressLocation != null) {
			int dx = snapValue(event.getX() - pressLocation.x);
			int dy = snapValue(event.getY() - pressLocation.y);
			if (dx != 0 || dy != 0)
				propChangeHandler.firePropertyChange("move_instrument", null, new Point(dx, dy));
		}
	}
	    
	public Rectangle getDesignBounds() {
		// Same scaling as determineSize in DIMTYPE_PROP mode, but returned as a new rectangle
		// without changing x, y, w or h.
		return new Rectangle((int) (getBounds().x * parentPanel.getDesignRatio()),
				             (int) (getBounds().y * parentPanel.getDesignRatio()),
				             (int) (getBounds().width * parentPanel.getDesignRatio()), 
				             (int) (getBounds().height * parentPanel.getDesignRatio()));
	}
}
