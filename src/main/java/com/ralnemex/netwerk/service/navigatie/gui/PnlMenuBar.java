/*
 * Builds the program's main menu bar and keeps one shared instance of it. Each menu click becomes
 * a property-change event fired on the bar itself, named by one of the EVT string constants, so
 * other code listens to the bar rather than to single items. Several submenus are rebuilt from
 * live data: the screen menu from the monitor list on an animator callback, the data-screen lists
 * on a DATASCHERMEN_UPDATE event, the waypoint list on a route_update event, and the track reports
 * each time that submenu opens. Sizes and fonts come from GuiSettings and are applied by
 * toggleTouchMode, which getInstance runs right after building the bar.
 */
package com.ralnemex.netwerk.service.navigatie.gui;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GeneralAnimator;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.SortableJCheckBoxMenuItem;
import com.ralnemex.netwerk.general.security.Maintenance;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.YCMenuScroller;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCMenu;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCMenuItem;
import com.ralnemex.netwerk.service.navigatie.gui.multimonitor.Multimonitor;
import com.ralnemex.netwerk.service.navigatie.gui.multimonitor.MultimonitorController;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataschermenController;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerNavigation;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.routes.TrackReport;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.routes.TrackTableModel;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Listeners subscribe with addPropertyChangeListener on the instance returned by getInstance.
 * Because the constructor is private, every listener attaches to that one bar.
 */
public class PnlMenuBar
extends JMenuBar
{

	/**
	 * The bundle is chosen once, when the bar is built, from the resource language in Settings. A
	 * later language change does not relabel the items.
	 */
	public final ResourceBundle labels = ResourceBundle.getBundle("language_navigatie",new Locale(Settings.getInstance().getResourceLanguage()));
	/**
	 * Set on the first getInstance call and never cleared here, so every caller gets the same bar
	 * and the same listener list.
	 */
	private static PnlMenuBar _instance;

	/**
	 * The EVT constants are the property names this bar fires. Listeners must match the string
	 * value, which is not always the constant's name: EVT_FILEMENU_AIS fires "toggle_simulateais"
	 * and EVT_TOOLS_TIDE fires "EVT_NAVIGATION_TIDE".
	 */
	public static final String EVT_FILEMENU_CHART_MANAGER = "EVT_FILEMENU_CHARTS";
	public static final String EVT_FILEMENU_CHART_SETTINGS = "EVT_FILEMENU_CHARTLAYERS";
	public static final String EVT_FILEMENU_RADAR = "EVT_FILEMENU_RADAR";
	public static final String EVT_FILEMENU_CURRENT = "EVT_FILEMENU_CURRENT";
	public static final String EVT_FILEMENU_NMEA = "EVT_FILEMENU_NMEA";
	public static final String EVT_FILEMENU_NMEA2000 = "EVT_FILEMENU_NMEA2000";
	public static final String EVT_FILEMENU_PCAN = "EVT_FILEMENU_PCAN";
	public static final String EVT_FILEMENU_CAPI2 = "EVT_FILEMENU_CAPI2";
	public static final String EVT_FILEMENU_MK2 = "EVT_FILEMENU_MK2";
	public static final String EVT_FILEMENU_MODBUS = "EVT_FILEMENU_MODBUS";
	public static final String EVT_FILEMENU_JETTEN = "EVT_FILEMENU_JETTEN";
	public static final String EVT_FILEMENU_WPCBUS = "EVT_FILEMENU_WPCBUS";
	public static final String EVT_FILEMENU_AIS = "toggle_simulateais";
	public static final String EVT_FILEMENU_SETTINGS = "EVT_FILEMENU_SETTINGS";
	public static final String EVT_FILEMENU_SETTINGS_APPLICATION = "EVT_FILEMENU_SETTINGS_APPLICATION";
	public static final String EVT_FILEMENU_SETTINGS_CONFIG = "EVT_FILEMENU_SETTINGS_CONFIG";
	public static final String EVT_FILEMENU_SETTINGS_DATASERVER_TABLET = "EVT_FILEMENU_SETTINGS_DATASERVER_TABLET";
	public static final String EVT_FILEMENU_SETTINGS_INSTRUMENTS = "EVT_FILEMENU_SETTINGS_INSTRUMENTS";
	public static final String EVT_FILEMENU_SETTINGS_SHIP = "EVT_FILEMENU_SETTINGS_SHIP";
	public static final String EVT_FILEMENU_SETTINGS_WINDOVERLAY = "EVT_FILEMENU_SETTINGS_WINDOVERLAY";
	public static final String EVT_FILEMENU_SETTINGS_SIMULATION = "EVT_FILEMENU_SETTINGS_SIMULATION";
	public static final String EVT_FILEMENU_POLARVIEW = "EVT_FILE_POLAR_DIAGRAM_VIEW";
	public static final String EVT_FILEMENU_POLARCHOOSE = "EVT_FILE_POLAR_DIAGRAM_CHOICE";
	public static final String EVT_FILEMENU_POLAREDIT = "EVT_FILE_POLAR_DIAGRAM_EDITOR";
	public static final String EVT_FILEMENU_CLOSE = "EVT_FILEMENU_CLOSE";
	public static final String EVT_DATASCHERMEN_IMPORT = "EVT_DATASCHERMEN_IMPORT";
	public static final String EVT_DATASCHERMEN_EXPORT = "EVT_DATASCHERMEN_EXPORT";
	public static final String EVT_DATASCHERMEN_SETTINGS = "EVT_DATASCHERMEN_SETTINGS";
	public static final String EVT_DATASCHERMEN_USERS = "EVT_DATASCHERMEN_USERS";
	public static final String EVT_NAVIGATION_ZOOMIN = "EVT_NAVIGATION_ZOOMIN";
	public static final String EVT_NAVIGATION_ZOOMOUT = "EVT_NAVIGATION_ZOOMOUT";
	public static final String EVT_NAVIGATION_ZOOMPORT = "EVT_NAVIGATION_ZOOMPORT";
	public static final String EVT_NAVIGATION_ZOOMSEA = "EVT_NAVIGATION_ZOOMSEA";
	public static final String EVT_NAVIGATION_PANZOOM = "EVT_NAVIGATION_PANZOOM";
	public static final String EVT_NAVIGATION_NAVMODE = "EVT_NAVIGATION_NAVMODE";
	public static final String EVT_NAVIGATION_SHOW_HDG_LINE = "EVT_NAVIGATION_SHOW_HDG_LINE";
	public static final String EVT_NAVIGATION_FINDSHIP = "EVT_NAVIGATION_FINDSHIP";
	public static final String EVT_NAVIGATION_CENTER = "EVT_NAVIGATION_CENTER";
	public static final String EVT_NAVIGATION_OFFSET = "EVT_NAVIGATION_OFFSET";
	public static final String EVT_NAVIGATION_DISTCALC = "EVT_NAVIGATION_DISTCALC";
	public static final String EVT_NAVIGATION_SCHAAL = "EVT_NAVIGATION_SCHAAL";
	public static final String EVT_NAVIGATION_CLEANUP = "EVT_NAVIGATION_CLEANUP";
	public static final String EVT_WAYPOINTS_DELETE_ACTIVE = "EVT_WAYPOINTS_DELETE_ACTIVE";
	public static final String EVT_WAYPOINTS_ADDMANUAL = "EVT_WAYPOINTS_ADDMANUAL";
	public static final String EVT_WAYPOINTS_ADDCOORD = "EVT_WAYPOINTS_ADDCOORD";
	public static final String EVT_WAYPOINTS_MOB = "EVT_WAYPOINTS_MOB";
	public static final String EVT_WAYPOINTS_MANAGEMENT = "EVT_WAYPOINTS_MANAGEMENT";
	public static final String EVT_ROUTES_CREATE = "EVT_ROUTES_CREATE";
	public static final String EVT_ROUTES_REVERSE = "EVT_ROUTES_REVERSE";
	public static final String EVT_ROUTES_INFO = "EVT_ROUTES_INFO";
	public static final String EVT_ROUTES_MANAGEMENT = "EVT_ROUTES_MANAGEMENT";
	public static final String EVT_ROUTES_SETTINGS = "EVT_ROUTES_SETTINGS";
	/**
	 * The waypoint and route import items both fire this name, and both export items fire
	 * EVT_WPT_RT_EXPORT. A listener therefore cannot tell from the event which menu was used.
	 */
	public static final String EVT_WPT_RT_IMPORT = "EVT_WPT_RT_IMPORT";
	public static final String EVT_WPT_RT_EXPORT = "EVT_WPT_RT_EXPORT";
	public static final String EVT_TRACKS_ONOFF = "EVT_TRACKS_ONOFF";
	public static final String EVT_TRACKS_SAVE = "EVT_TRACKS_SAVE";
	public static final String EVT_TRACKS_MANAGEMENT = "EVT_TRACKS_MANAGEMENT";
	public static final String EVT_TRACKS_RESET = "EVT_TRACKS_RESET";
	public static final String EVT_TRACKS_RAPPORT = "EVT_TRACKS_RAPPORT";
	public static final String EVT_TRACKS_SETTINGS = "EVT_TRACKS_SETTINGS";
	public static final String EVT_TRACKS_LOGBOEK = "EVT_TRACKS_LOGBOEK";
	public static final String EVT_WEATHER_NONE = "EVT_WEATHER_NONE";
	public static final String EVT_WEATHER_GRIB = "EVT_WEATHER_GRIB";
	public static final String EVT_WEATHER_HIRLAM = "EVT_WEATHER_HIRLAM";
	public static final String EVT_WEATHER_START_METEO = "EVT_WEATHER_START_METEO";
	public static final String EVT_SCREEN_NMONOFF = "EVT_SCREEN_NMONOFF";
	public static final String EVT_SCREEN_NMBRIGHTUP = "EVT_SCREEN_NMBRIGHTUP";
	public static final String EVT_SCREEN_NMBRIGHTDOWN = "EVT_SCREEN_NMBRIGHTDOWN";
	public static final String EVT_SCREEN_NMSETTINGS = "EVT_SCREEN_NMSETTINGS";
	public static final String EVT_SCREEN_WSON = "EVT_SCREEN_WSON";
	public static final String EVT_SCREEN_WSSETTINGS = "EVT_SCREEN_WSSETTINGS";
	public static final String EVT_HELP_OVERVIEW = "EVT_HELP_OVERVIEW";
	public static final String EVT_HELP_DOWNLOAD = "EVT_HELP_DOWNLOAD";
	public static final String EVT_HELP_WEBSITE = "EVT_HELP_WEBSITE";
	public static final String EVT_HELP_WEBSHOP = "EVT_HELP_WEBSHOP";
	public static final String EVT_HELP_MAINTENANCE = "EVT_HELP_MAINTENANCE";
	public static final String EVT_HELP_RESETSCHERMEN = "EVT_HELP_RESETSCHERMEN";
	public static final String EVT_HELP_DISCLAIMER = "EVT_HELP_DISCLAIMER";
	public static final String EVT_HELP_ABOUT = "EVT_HELP_ABOUT";
	
	/**
	 * These tool constants keep the navigation prefix in their string values, so listeners match
	 * on "EVT_NAVIGATION_TIDE" and "EVT_NAVIGATION_CURRENT".
	 */
	public static final String EVT_TOOLS_TIDE = "EVT_NAVIGATION_TIDE";
	public static final String EVT_TOOLS_CURRENT = "EVT_NAVIGATION_CURRENT";
	public static final String EVT_TOOLS_CURR_AREA = "EVT_TOOLS_CURRENTSAREA";
	public static final String EVT_TOOLS_AIS_OVERLAY = "EVT_TOOLS_AIS_TOGGLE";
	public static final String EVT_TOOLS_AIS_FILTER_CPA = "EVT_TOOLS_AIS_FILTER_CPA";
	public static final String EVT_TOOLS_AIS_FILTER_B = "EVT_TOOLS_AIS_FILTER_B";
	public static final String EVT_TOOLS_AIS_FILTER_STIL = "EVT_TOOLS_AIS_FILTER_STIL";
	public static final String EVT_TOOLS_AIS_LIST = "EVT_TOOLS_AIS_LIST";
	public static final String EVT_TOOLS_RADAR = "EVT_TOOLS_RADAR";
	public static final String EVT_TOOLS_RADAR_OVERLAY = "EVT_TOOLS_RADAR_OVERLAY";

	public static final String EVT_TOOLS_MARPA_LIST = "EVT_TOOLS_MARPA_LIST";
	public static final String EVT_TOOLS_RESET_TRIP = "EVT_TOOLS_RESET_TRIP";
	
	public static final String EVT_TOOLS_ALARM = "EVT_TOOLS_ALARM";
	public static final String EVT_TOOLS_ALARMMONITOR = "EVT_TOOLS_ALARMMONITOR";
	public static final String EVT_TOOLS_ANCHOR_ALARM = "EVT_TOOLS_ANCHOR_ALARM";
	public static final String EVT_TOOLS_INACTIVITY_ALARM = "EVT_TOOLS_INACTIVITY_ALARM";
	
	/**
	 * Fired by the per-monitor entries in the screen menu. The old value is the monitor's device
	 * ID and the new value is its enabled flag as read at click time.
	 */
	public static final String EVT_UNIVERSAL_MULTIMONITOR_EVENT = "UNIVERSAL_MULTIMONITOR_EVENT";


	/**
	 * Root menus. initComponents adds them to the bar from File to Help, in the order declared
	 * here.
	 */
	public YCMenu menuFile;
	public YCMenu menuNavigation;
	public YCMenu menuDataschermen;
	public YCMenu menuTools;
	public YCMenu menuWaypoints;
	public YCMenu menuRoutes;
	public YCMenu menuTracks;
	public YCMenu menuWeather;
	public YCMenu menuScreen;
	public YCMenu menuHelp;
	public YCMenuItem fileMenuItemChartManager;
	public YCMenuItem fileMenuItemChartSettings;
	public YCMenuItem fileMenuItemRadar;
	public YCMenuItem fileMenuItemCurrent;
	public YCMenuItem fileMenuItemNMEA;
	public YCMenuItem fileMenuItemNMEA2000;
	public YCMenuItem fileMenuItemPCAN;
	public YCMenuItem fileMenuItemCapi2;
	public YCMenuItem fileMenuItemMK2;
	public YCMenuItem fileMenuItemModbus;
	public YCMenuItem fileMenuItemJetten;
	public YCMenuItem fileMenuItemWPCBus;
	public YCMenuItem fileMenuItemAIS;
	public YCMenu fileMenuSettings;
	public YCMenu fileMenuPolar;
	public YCMenuItem fileMenuItemSettingsShip;
	public YCMenuItem fileMenuItemSettingsInstruments;
	public YCMenuItem fileMenuItemSettingsWindOverlay;
	public YCMenuItem fileMenuItemSettingsDataServer_tablet;
	public YCMenuItem fileMenuItemSettingsConfig;
	public YCMenuItem fileMenuItemSettingsApplication;
	/**
	 * A radio item, so the radio overload of setMenuItemListener sends 1 when it ends up selected
	 * and 0 otherwise.
	 */
	public JRadioButtonMenuItem fileMenuItemSettingsSimulation;
	public YCMenuItem fileMenuItemClose;
	public YCMenu dataSchermenNieuw;
	public YCMenu dataSchermenToon;
	public YCMenuItem dataSchermenImport;
	public YCMenuItem dataSchermenExport;
	public YCMenuItem dataSchermenSettings;
	public YCMenuItem dataSchermenUsers;
	public YCMenu dataSchermenTabletNieuw;
	public YCMenu dataSchermenTabletToon;
	public YCMenuItem dataSchermenNieuwNieuw;
	public YCMenuItem dataSchermenTabletNieuwNieuw;
	public YCMenuItem dataSchermenNieuwNavigatie;
	public YCMenuItem dataSchermenNieuwMotor;
	public YCMenuItem dataSchermenNieuwNavButtons;
	public YCMenuItem dataSchermenNieuwElektrischVaren;
	public YCMenuItem dataSchermenNieuwJetten;
	public YCMenuItem dataSchermenNieuwJetten2P1;
	public YCMenuItem dataSchermenNieuwJetten2P2;
	public YCMenuItem dataSchermenNieuwCamera;
	public YCMenuItem navigationMenuItemZoomIn;
	public YCMenuItem navigationMenuItemZoomOut;
	public YCMenuItem navigationMenuItemZoomPort;
	public YCMenuItem navigationMenuItemZoomSea;
	/**
	 * Fields declared as JCheckBoxMenuItem bind to the checkbox overload of setMenuItemListener,
	 * so they fire 1 when checked and 0 when unchecked. Plain YCMenuItem fields fire 1 on every
	 * click.
	 */
	public JCheckBoxMenuItem navigationMenuItemPanZoom;
	public JCheckBoxMenuItem navigationMenuItemNavMode;
	public YCMenuItem navigationMenuItemFindShip;
	public JCheckBoxMenuItem navigationMenuItemShowHDGLine;
	public JCheckBoxMenuItem navigationMenuItemCenter;
	public JCheckBoxMenuItem navigationMenuItemOffset;
	public JCheckBoxMenuItem navigationMenuItemDistCalc;
	public JCheckBoxMenuItem navigationMenuItemSchaal;
	public YCMenuItem navigationMenuItemCleanUp;
	public JCheckBoxMenuItem toolsMenuAIS;
	public YCMenuItem toolsMenuAISList;
	public YCMenuItem navigationMenuPolarDiagramView;
	public YCMenuItem navigationMenuPolarDiagramChooser;
	public YCMenuItem navigationMenuPolarDiagramEditor;
	
	public YCMenuItem toolsMenuResetTrip;
	public JCheckBoxMenuItem toolsMenuAISFilterStil;
	public JCheckBoxMenuItem toolsMenuAISFilterB;
	public JCheckBoxMenuItem toolsMenuAISFilterCPA;
	public JCheckBoxMenuItem toolsMenuRadar;
	public JCheckBoxMenuItem toolsMenuRadarOverlay;
	public YCMenuItem toolsMenuMarpaList;
	public JCheckBoxMenuItem toolsMenuCurrents;
	public JCheckBoxMenuItem toolsMenuTides;
	public YCMenuItem toolsMenuCurrArea;
	public YCMenuItem toolsMenuAlarm;
	public JCheckBoxMenuItem toolsMenuAnchorAlarm;
	public JCheckBoxMenuItem toolsMenuInactivityAlarm;
	public JCheckBoxMenuItem toolsMenuAlarmMonitor;
	
	/**
	 * Rebuilt by updateWaypointsMenu with a "---" entry, then one radio entry for each visible
	 * single waypoint and for each waypoint of the current route.
	 */
	public YCMenu waypointsMenuWPSelection;
	public YCMenuItem waypointsMenuItemDeleteActive;
	public YCMenuItem waypointsMenuItemAddManual;
	public YCMenuItem waypointsMenuItemAddCoord;
	public YCMenuItem waypointsMenuItemMOB;
	public YCMenuItem waypointsMenuItemManagement;
	public YCMenuItem waypointsMenuItemExport;
	public YCMenuItem waypointsMenuItemImport;
	public YCMenuItem routesMenuItemCreate;
	public YCMenuItem routesMenuItemReverse;
	public YCMenuItem routesMenuItemInfo;
	public YCMenuItem routesMenuItemSettings;
	public YCMenuItem routesMenuItemManagement;
	public YCMenuItem routesMenuItemExport;
	public YCMenuItem routesMenuItemImport;
	public JCheckBoxMenuItem tracksMenuItemOnOff;
	public YCMenuItem tracksMenuItemSave;
	public YCMenuItem tracksMenuItemManagement;
	public YCMenuItem tracksMenuItemReset;
	/**
	 * A submenu rather than a plain item. loadTrackReportMenu refills it with one entry per track
	 * row each time it opens.
	 */
	public YCMenu tracksMenuItemRapport;
	public YCMenuItem tracksMenuItemSettings;
	public YCMenuItem tracksMenuItemLogboek;
	public JRadioButtonMenuItem weatherMenuItemNone;
	public JRadioButtonMenuItem weatherMenuItemGrib;
	public JRadioButtonMenuItem weatherMenuItemHirlam;
	public YCMenuItem weatherMenuItemStartMeteo;
	public JCheckBoxMenuItem screenMenuItemNMOnOff;
	public YCMenuItem screenMenuItemNMBrightUp;
	public YCMenuItem screenMenuItemNMBrightDown;
	public YCMenuItem screenMenuItemNMSettings;
	public JCheckBoxMenuItem screenMenuItemWSOnOff;
	public YCMenuItem screenMenuItemWSSettings;
	public YCMenuItem helpMenuItemOverview;
	public YCMenuItem helpMenuItemWebsite;
	public JCheckBoxMenuItem helpMenuItemMaintenance;
	public YCMenuItem helpMenuItemResetDataschermen;
	public YCMenuItem helpMenuItemDisclaimer;
	public YCMenuItem helpMenuItemAbout;
	/**
	 * Public, and replaced with a fresh group on every updateWaypointsMenu call. The waypoint
	 * entry listeners read this field when clicked, so they select within the group of the latest
	 * rebuild.
	 */
	public ButtonGroup bg;
	/**
	 * Track table model, recreated by each loadTrackReportMenu call. Only the first column of each
	 * row is used, as entry text.
	 */
	private TrackTableModel ttm;
	/**
	 * Still false while getInstance runs toggleTouchMode for the first time, which keeps that
	 * first pass from calling updateDataschermenMenu. It is set true right after.
	 */
	private boolean initialized = false;
	
	
	/**
	 * The order of steps matters. Items must exist before listeners, accelerators and initial
	 * states reach them. setInitialButtonStates runs after setListeners without firing anything,
	 * because setSelected does not trigger action listeners.
	 */
	private PnlMenuBar()
	{
		super();
		initComponents();
		setListeners();
		setInitialButtonStates();
		// Typed-character keystrokes, so these accelerators react to the '+', '-', ']' and '['
		// characters, whichever physical keys produce them.
		navigationMenuItemZoomIn.setAccelerator(KeyStroke.getKeyStroke('+'));
		navigationMenuItemZoomOut.setAccelerator(KeyStroke.getKeyStroke('-'));
		screenMenuItemNMBrightUp.setAccelerator(KeyStroke.getKeyStroke(']'));
		screenMenuItemNMBrightDown.setAccelerator(KeyStroke.getKeyStroke('['));
		
		// Rebuilds the data-screen show lists whenever DataschermenController fires
		// DATASCHERMEN_UPDATE.
		DataschermenController.getInstance().addPropertyChangeListener("DATASCHERMEN_UPDATE", new PropertyChangeListener()
		{
			@Override
			public void propertyChange(final PropertyChangeEvent evt)
			{
				updateDataschermenMenu();
			}
		});
		
		// Keeps the waypoint selection submenu in step with RouteManager2 by rebuilding it on each
		// route_update event.
		RouteManager2.getInstance().addPropertyChangeListener("route_update", new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateWaypointsMenu();
			}
		});
		
		// Fills the waypoint submenu now, so it has entries before the first route_update arrives.
		updateWaypointsMenu();
		//--- refresh the screen menu periodically, unless it is open
		GeneralAnimator.getInstance().addAnimatorChangeListener(1000, new AnimatorChangeListener()
		{
			@Override
			public void animatorChange(int animatorEvent)
			{
				// updateBeeldMenu starts with removeAll, so rebuilding an open popup would pull
				// its entries out from under the user. The listener was registered with an
				// interval argument of 1000.
				if(!menuScreen.isPopupMenuVisible())
				{
					updateBeeldMenu();
				}
			}
		});
		// First fill, so the screen menu is not empty until the first animator callback.
		updateBeeldMenu();
		
		// The scroller is attached to this submenu once. Later reloads only swap the children of
		// the same menu.
		YCMenuScroller.setScrollerFor(tracksMenuItemRapport);
		// Reloading on menuSelected means a track added since the last opening appears the next
		// time the submenu opens.
		tracksMenuItemRapport.addMenuListener(new MenuListener()
		{
			@Override
			public void menuSelected(MenuEvent e) {
				loadTrackReportMenu();
			}
			@Override
			public void menuDeselected(MenuEvent e) {}
			@Override
			public void menuCanceled(MenuEvent e) {}
		});
		// Loaded once now so the submenu has entries before it is first opened.
		loadTrackReportMenu();
		// The logbook item starts disabled, and this class never enables it.
		tracksMenuItemLogboek.setEnabled(false);
		
	}
	
	/**
	 * Lazy creation. The first call builds the bar, runs toggleTouchMode to apply sizes and fonts,
	 * and only then sets initialized. Later calls return the same instance unchanged.
	 */
	public static PnlMenuBar getInstance()
	{
		if (_instance == null)
		{
			_instance = new PnlMenuBar();
			_instance.toggleTouchMode();
			_instance.initialized = true;
		}
		return _instance;
	}
	
	/**
	 * Reapplies the GuiSettings sizes and fonts, rebuilds the dynamic submenus, and then lays out
	 * and redraws the bar, so call it after those sizes change. It works on _instance, so
	 * getInstance must already have assigned it.
	 */
	public void toggleTouchMode()
	{
		// Passes the bar's current width, together with the menu button height from GuiSettings,
		// to setAllSizes.
		NavigationPopupDialog.setAllSizes(_instance,_instance.getSize().width,GuiSettings.preferredMenuButtonHeight);
		_instance.setMenuStyle();
		updateBeeldMenu();
		updateWaypointsMenu();
		// Skipped on the first call from getInstance, because initialized is still false at that
		// point.
		if (initialized)
		{
			updateDataschermenMenu();
		}
		// invalidate marks the layout stale, revalidate queues a new layout pass and repaint
		// redraws, so the new item sizes show at once.
		invalidate();
		revalidate();
		repaint();
	}
	
	/**
	 * Root menus get the medium font and 8-pixel side margins but no fixed size, so their width
	 * follows the label text. A delay of 0 opens the popup without the usual hover wait. The
	 * argument must be a YCMenu, or the cast throws ClassCastException.
	 */
	private void setRootMenuStyle(JComponent comp)
	{
		((YCMenu) comp).setDelay(0);
		setJComponentStyle(comp,null,GuiSettings.textFontMedium);
		((YCMenu) comp).setMargin(new Insets(0,8,0,8));
	}
	
	/**
	 * The default factor of 1 gives every submenu entry the same width.
	 */
	private void setSubMenuStyle(JComponent comp)
	{
		setSubMenuStyle(comp,1D);
	}
	
	/**
	 * Width is preferredSubMenuButtonWidth times dWidthFactor, truncated to int. For example, a
	 * width of 220 with factor 1.5 gives 330. The height comes straight from
	 * preferredMenuButtonHeight.
	 */
	private void setSubMenuStyle(JComponent comp, double dWidthFactor)
	{
		setSubMenuStyle(comp,dWidthFactor,1D);
	}
	
	private void setSubMenuStyle(JComponent comp, double dWidthFactor, double dHeightFactor)
	{
		setJComponentStyle(comp,new Dimension((int) (GuiSettings.preferredSubMenuButtonWidth * dWidthFactor),GuiSettings.preferredMenuButtonHeight),GuiSettings.textFontMedium);
	}
	
	/**
	 * Setting size, preferred, minimum and maximum to one value pins the component, so the popup
	 * layout cannot stretch or shrink it. With a null dimension only the font changes.
	 */
	private void setJComponentStyle(JComponent comp, Dimension dim, Font font)
	{
		if(dim != null)
		{
			comp.setSize(dim);
			comp.setPreferredSize(dim);
			comp.setMinimumSize(dim);
			comp.setMaximumSize(dim);
		}
		comp.setFont(font);
	}

	/**
	 * Applied from toggleTouchMode, so sizes follow the current GuiSettings each time it runs.
	 * Entries built later, such as track reports, waypoints and monitors, are styled where they
	 * are created. A new fixed item needs a line here, or it keeps Swing's default size and font.
	 */
	private void setMenuStyle()
	{
		//--- first setting the style of the root menu buttons 
		setRootMenuStyle(menuFile);
		setRootMenuStyle(menuNavigation);
		setRootMenuStyle(menuDataschermen);
		setRootMenuStyle(menuTools);
		setRootMenuStyle(menuWaypoints);
		setRootMenuStyle(menuRoutes);
		setRootMenuStyle(menuTracks);
		setRootMenuStyle(menuWeather);
		setRootMenuStyle(menuScreen);
		setRootMenuStyle(menuHelp);
		//--- setting the style of the sub buttons
		setSubMenuStyle(fileMenuItemChartManager);
		setSubMenuStyle(fileMenuItemChartSettings);
		setSubMenuStyle(fileMenuItemNMEA);
		setSubMenuStyle(fileMenuItemNMEA2000);
		setSubMenuStyle(fileMenuItemPCAN);
		setSubMenuStyle(fileMenuItemCapi2);
		setSubMenuStyle(fileMenuItemMK2);
		setSubMenuStyle(fileMenuItemModbus);
		setSubMenuStyle(fileMenuItemJetten);
		setSubMenuStyle(fileMenuItemWPCBus);
		setSubMenuStyle(fileMenuItemAIS);
		setSubMenuStyle(fileMenuItemRadar);
		setSubMenuStyle(fileMenuItemCurrent);
		setSubMenuStyle(fileMenuSettings);
		setSubMenuStyle(fileMenuPolar);
		setSubMenuStyle(fileMenuItemSettingsShip);
		setSubMenuStyle(fileMenuItemSettingsInstruments);
		setSubMenuStyle(fileMenuItemSettingsConfig);
		setSubMenuStyle(fileMenuItemSettingsDataServer_tablet);
		setSubMenuStyle(fileMenuItemSettingsWindOverlay);
		setSubMenuStyle(fileMenuItemSettingsApplication);
		setSubMenuStyle(fileMenuItemSettingsSimulation);
		setSubMenuStyle(fileMenuItemClose);

		setSubMenuStyle(navigationMenuItemZoomIn);
		setSubMenuStyle(navigationMenuItemZoomOut);
		setSubMenuStyle(navigationMenuItemZoomPort);
		setSubMenuStyle(navigationMenuItemZoomSea);
		setSubMenuStyle(navigationMenuItemPanZoom);
		setSubMenuStyle(navigationMenuItemNavMode);
		setSubMenuStyle(navigationMenuItemFindShip);
		setSubMenuStyle(navigationMenuItemCenter);
		setSubMenuStyle(navigationMenuItemOffset);
		setSubMenuStyle(navigationMenuItemShowHDGLine);
		setSubMenuStyle(navigationMenuItemDistCalc);
		setSubMenuStyle(navigationMenuItemSchaal);

		setSubMenuStyle(dataSchermenNieuw);
		setSubMenuStyle(dataSchermenToon);
		setSubMenuStyle(dataSchermenTabletNieuw);
		setSubMenuStyle(dataSchermenTabletToon);
		setSubMenuStyle(dataSchermenImport);
		setSubMenuStyle(dataSchermenExport);
		setSubMenuStyle(dataSchermenSettings);
		setSubMenuStyle(dataSchermenUsers);
		setSubMenuStyle(navigationMenuItemCleanUp);
		setSubMenuStyle(toolsMenuAIS);
		setSubMenuStyle(toolsMenuAISList);
		setSubMenuStyle(navigationMenuPolarDiagramView);
		setSubMenuStyle(navigationMenuPolarDiagramChooser);
		setSubMenuStyle(navigationMenuPolarDiagramEditor);
		
		setSubMenuStyle(toolsMenuResetTrip);
		setSubMenuStyle(toolsMenuAISFilterB);
		setSubMenuStyle(toolsMenuAISFilterCPA);
		setSubMenuStyle(toolsMenuAISFilterStil);
		setSubMenuStyle(toolsMenuRadar);
		setSubMenuStyle(toolsMenuRadarOverlay);
		setSubMenuStyle(toolsMenuMarpaList);
		setSubMenuStyle(toolsMenuCurrents);
		setSubMenuStyle(toolsMenuTides);
		setSubMenuStyle(toolsMenuCurrArea);
		setSubMenuStyle(toolsMenuAlarm);
		setSubMenuStyle(toolsMenuAlarmMonitor);
		setSubMenuStyle(toolsMenuAnchorAlarm);
		setSubMenuStyle(toolsMenuInactivityAlarm);
		setSubMenuStyle(waypointsMenuWPSelection);
		setSubMenuStyle(waypointsMenuItemAddManual);
		setSubMenuStyle(waypointsMenuItemAddCoord);
		setSubMenuStyle(waypointsMenuItemDeleteActive);
		setSubMenuStyle(waypointsMenuItemMOB);
		setSubMenuStyle(waypointsMenuItemManagement);
		setSubMenuStyle(waypointsMenuItemExport);
		setSubMenuStyle(waypointsMenuItemImport);
		setSubMenuStyle(routesMenuItemCreate);
		setSubMenuStyle(routesMenuItemReverse);
		setSubMenuStyle(routesMenuItemInfo);
		setSubMenuStyle(routesMenuItemManagement);
		setSubMenuStyle(routesMenuItemSettings);
		setSubMenuStyle(routesMenuItemExport);
		setSubMenuStyle(routesMenuItemImport);
		setSubMenuStyle(tracksMenuItemOnOff);
		setSubMenuStyle(tracksMenuItemSave);
		setSubMenuStyle(tracksMenuItemManagement);
		setSubMenuStyle(tracksMenuItemReset);
		setSubMenuStyle(tracksMenuItemRapport);
		setSubMenuStyle(tracksMenuItemSettings);
		setSubMenuStyle(tracksMenuItemLogboek);
		setSubMenuStyle(weatherMenuItemNone);
		setSubMenuStyle(weatherMenuItemGrib);
		setSubMenuStyle(weatherMenuItemHirlam);
		setSubMenuStyle(weatherMenuItemStartMeteo);
		setSubMenuStyle(screenMenuItemNMOnOff);
		setSubMenuStyle(screenMenuItemNMBrightUp);
		setSubMenuStyle(screenMenuItemNMBrightDown);
		setSubMenuStyle(screenMenuItemNMSettings);
		setSubMenuStyle(screenMenuItemWSOnOff);
		setSubMenuStyle(screenMenuItemWSSettings);
		setSubMenuStyle(helpMenuItemOverview);
		setSubMenuStyle(helpMenuItemWebsite);
		setSubMenuStyle(helpMenuItemMaintenance);
		setSubMenuStyle(helpMenuItemResetDataschermen);
		setSubMenuStyle(helpMenuItemDisclaimer);
		setSubMenuStyle(helpMenuItemAbout);
	}
	
	/**
	 * Ties each fixed item to the event name it fires; dynamic entries get their listeners when
	 * they are built. The overload is chosen from the field's declared type, and that decides
	 * whether the event carries a constant 1 or a 1/0 state.
	 */
	private void setListeners()
	{
		//--- the sub menu listeners sorted by root menu
		//--- 1) file
		setMenuItemListener(fileMenuItemChartManager,EVT_FILEMENU_CHART_MANAGER);
		setMenuItemListener(fileMenuItemChartSettings,EVT_FILEMENU_CHART_SETTINGS);
		setMenuItemListener(fileMenuItemNMEA,EVT_FILEMENU_NMEA);
		setMenuItemListener(fileMenuItemNMEA2000,EVT_FILEMENU_NMEA2000);
		setMenuItemListener(fileMenuItemPCAN,EVT_FILEMENU_PCAN);
		setMenuItemListener(fileMenuItemCapi2,EVT_FILEMENU_CAPI2);
		setMenuItemListener(fileMenuItemMK2,EVT_FILEMENU_MK2);
		setMenuItemListener(fileMenuItemModbus,EVT_FILEMENU_MODBUS);
		setMenuItemListener(fileMenuItemJetten,EVT_FILEMENU_JETTEN);
		setMenuItemListener(fileMenuItemWPCBus,EVT_FILEMENU_WPCBUS);
		setMenuItemListener(fileMenuItemAIS,EVT_FILEMENU_AIS);
		setMenuItemListener(fileMenuItemRadar,EVT_FILEMENU_RADAR);
		setMenuItemListener(fileMenuItemCurrent,EVT_FILEMENU_CURRENT);
		setMenuItemListener(fileMenuItemSettingsShip,EVT_FILEMENU_SETTINGS_SHIP);
		setMenuItemListener(fileMenuItemSettingsInstruments,EVT_FILEMENU_SETTINGS_INSTRUMENTS);
		setMenuItemListener(fileMenuItemSettingsConfig,EVT_FILEMENU_SETTINGS_CONFIG);
		setMenuItemListener(fileMenuItemSettingsDataServer_tablet,EVT_FILEMENU_SETTINGS_DATASERVER_TABLET);
		setMenuItemListener(fileMenuItemSettingsWindOverlay,EVT_FILEMENU_SETTINGS_WINDOVERLAY);
		setMenuItemListener(fileMenuItemSettingsApplication,EVT_FILEMENU_SETTINGS_APPLICATION);
		setMenuItemListener(fileMenuItemSettingsSimulation,EVT_FILEMENU_SETTINGS_SIMULATION);
		setMenuItemListener(fileMenuItemClose,EVT_FILEMENU_CLOSE);
		//--- 2) navigation
		setMenuItemListener(navigationMenuItemZoomIn,EVT_NAVIGATION_ZOOMIN);
		setMenuItemListener(navigationMenuItemZoomOut,EVT_NAVIGATION_ZOOMOUT);
		setMenuItemListener(navigationMenuItemZoomPort,EVT_NAVIGATION_ZOOMPORT);
		setMenuItemListener(navigationMenuItemZoomSea,EVT_NAVIGATION_ZOOMSEA);
		setMenuItemListener(navigationMenuItemPanZoom,EVT_NAVIGATION_PANZOOM);
		setMenuItemListener(navigationMenuItemNavMode,EVT_NAVIGATION_NAVMODE);
		setMenuItemListener(navigationMenuItemFindShip,EVT_NAVIGATION_FINDSHIP);
		setMenuItemListener(navigationMenuItemCenter,EVT_NAVIGATION_CENTER);
		setMenuItemListener(navigationMenuItemOffset,EVT_NAVIGATION_OFFSET);
		setMenuItemListener(navigationMenuItemShowHDGLine,EVT_NAVIGATION_SHOW_HDG_LINE);
		setMenuItemListener(navigationMenuItemDistCalc,EVT_NAVIGATION_DISTCALC);
		setMenuItemListener(navigationMenuItemSchaal,EVT_NAVIGATION_SCHAAL);
		setMenuItemListener(navigationMenuItemCleanUp,EVT_NAVIGATION_CLEANUP);
		//--- 3) datascherm
		setMenuItemListener(dataSchermenSettings,EVT_DATASCHERMEN_SETTINGS);
		setMenuItemListener(dataSchermenUsers,EVT_DATASCHERMEN_USERS);
		setMenuItemListener(dataSchermenImport,EVT_DATASCHERMEN_IMPORT);
		setMenuItemListener(dataSchermenExport,EVT_DATASCHERMEN_EXPORT);
		//--- 4) tools
		setMenuItemListener(toolsMenuAIS, EVT_TOOLS_AIS_OVERLAY);
		setMenuItemListener(toolsMenuAISFilterB, EVT_TOOLS_AIS_FILTER_B);
		setMenuItemListener(toolsMenuAISFilterCPA, EVT_TOOLS_AIS_FILTER_CPA);
		setMenuItemListener(toolsMenuAISFilterStil, EVT_TOOLS_AIS_FILTER_STIL);
		setMenuItemListener(toolsMenuAISList, EVT_TOOLS_AIS_LIST);
		setMenuItemListener(navigationMenuPolarDiagramView, EVT_FILEMENU_POLARVIEW);
		setMenuItemListener(navigationMenuPolarDiagramChooser, EVT_FILEMENU_POLARCHOOSE);
		setMenuItemListener(navigationMenuPolarDiagramEditor, EVT_FILEMENU_POLAREDIT);
		setMenuItemListener(toolsMenuResetTrip, EVT_TOOLS_RESET_TRIP);
		setMenuItemListener(toolsMenuCurrents,EVT_TOOLS_CURRENT);
		setMenuItemListener(toolsMenuTides,EVT_TOOLS_TIDE);
		// This event's name is the literal string shown, not one of the EVT constants.
		setMenuItemListener(toolsMenuCurrArea,"LayerNavigation.ACTION_CHANGE_AREA");
		setMenuItemListener(toolsMenuRadar,EVT_TOOLS_RADAR);
		setMenuItemListener(toolsMenuRadarOverlay,EVT_TOOLS_RADAR_OVERLAY);
		setMenuItemListener(toolsMenuMarpaList,EVT_TOOLS_MARPA_LIST);
		setMenuItemListener(toolsMenuAlarm,EVT_TOOLS_ALARM);
		setMenuItemListener(toolsMenuAlarmMonitor,EVT_TOOLS_ALARMMONITOR);
		setMenuItemListener(toolsMenuAnchorAlarm,EVT_TOOLS_ANCHOR_ALARM);
		setMenuItemListener(toolsMenuInactivityAlarm,EVT_TOOLS_INACTIVITY_ALARM);
		//--- 5) waypoint
		setMenuItemListener(waypointsMenuItemAddManual,EVT_WAYPOINTS_ADDMANUAL);
		setMenuItemListener(waypointsMenuItemDeleteActive, EVT_WAYPOINTS_DELETE_ACTIVE);
		setMenuItemListener(waypointsMenuItemAddCoord,EVT_WAYPOINTS_ADDCOORD);
		setMenuItemListener(waypointsMenuItemMOB,EVT_WAYPOINTS_MOB);
		setMenuItemListener(waypointsMenuItemManagement,EVT_WAYPOINTS_MANAGEMENT);
		setMenuItemListener(waypointsMenuItemExport,EVT_WPT_RT_EXPORT);
		setMenuItemListener(waypointsMenuItemImport,EVT_WPT_RT_IMPORT);
		//--- 6) routes
		setMenuItemListener(routesMenuItemCreate,EVT_ROUTES_CREATE);
		setMenuItemListener(routesMenuItemReverse,EVT_ROUTES_REVERSE);
		setMenuItemListener(routesMenuItemInfo,EVT_ROUTES_INFO);
		setMenuItemListener(routesMenuItemSettings,EVT_ROUTES_SETTINGS);
		setMenuItemListener(routesMenuItemManagement,EVT_ROUTES_MANAGEMENT);
		setMenuItemListener(routesMenuItemExport,EVT_WPT_RT_EXPORT);
		setMenuItemListener(routesMenuItemImport,EVT_WPT_RT_IMPORT);
		//--- 7) tracks
		setMenuItemListener(tracksMenuItemOnOff,EVT_TRACKS_ONOFF);
		setMenuItemListener(tracksMenuItemSave,EVT_TRACKS_SAVE);
		setMenuItemListener(tracksMenuItemManagement,EVT_TRACKS_MANAGEMENT);
		setMenuItemListener(tracksMenuItemReset,EVT_TRACKS_RESET);
		setMenuItemListener(tracksMenuItemRapport,EVT_TRACKS_RAPPORT);
		setMenuItemListener(tracksMenuItemSettings,EVT_TRACKS_SETTINGS);
		setMenuItemListener(tracksMenuItemLogboek,EVT_TRACKS_LOGBOEK);
		//--- 8) weather
		setMenuItemListener(weatherMenuItemNone,EVT_WEATHER_NONE);
		setMenuItemListener(weatherMenuItemGrib,EVT_WEATHER_GRIB);
		setMenuItemListener(weatherMenuItemHirlam,EVT_WEATHER_HIRLAM);
		setMenuItemListener(weatherMenuItemStartMeteo,EVT_WEATHER_START_METEO);
		//--- 9) screen
		setMenuItemListener(screenMenuItemNMOnOff,EVT_SCREEN_NMONOFF);
		setMenuItemListener(screenMenuItemNMBrightUp,EVT_SCREEN_NMBRIGHTUP);
		setMenuItemListener(screenMenuItemNMBrightDown,EVT_SCREEN_NMBRIGHTDOWN);
		setMenuItemListener(screenMenuItemNMSettings,EVT_SCREEN_NMSETTINGS);
		// Uses the same literal name as buitenSchermUitOverride, so both reach the same listeners.
		// A click sends 1 or 0, while the override sends -2.
		setMenuItemListener(screenMenuItemWSOnOff,"PnlNavigationConfig.EVT_TOGGLE_MULTIMONITOR");
		setMenuItemListener(screenMenuItemWSSettings,EVT_SCREEN_WSSETTINGS);
		//--- 10) help
		setMenuItemListener(helpMenuItemOverview,EVT_HELP_OVERVIEW);
		setMenuItemListener(helpMenuItemWebsite,EVT_HELP_WEBSITE);
		setMenuItemListener(helpMenuItemMaintenance,EVT_HELP_MAINTENANCE);
		setMenuItemListener(helpMenuItemResetDataschermen,EVT_HELP_RESETSCHERMEN);
		setMenuItemListener(helpMenuItemDisclaimer,EVT_HELP_DISCLAIMER);
		setMenuItemListener(helpMenuItemAbout,EVT_HELP_ABOUT);

	}
	
	/**
	 * Copies saved NavigatieSettings flags into the checkboxes. setSelected fires no action event,
	 * so no property change goes out at startup.
	 */
	private void setInitialButtonStates()
	{
		toolsMenuCurrents.setSelected(NavigatieSettings.getInstance().isShowCurrents());
		toolsMenuTides.setSelected(NavigatieSettings.getInstance().isShowTides());
		toolsMenuAIS.setSelected(NavigatieSettings.getInstance().isShowAISOverlay());
		toolsMenuRadarOverlay.setSelected(NavigatieSettings.getInstance().isShowRadarOverlay());
	}

	private void initComponents()
	{
		// Makes Swing create heavyweight popups, so menus draw above heavyweight AWT components.
		// The setting is global and applies to popup menus created after this call anywhere in the
		// program.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);		
		menuFile = new YCMenu();
		menuNavigation = new YCMenu();
		menuDataschermen = new YCMenu();
		menuTools = new YCMenu();
		menuWaypoints = new YCMenu();
		menuRoutes = new YCMenu();
		menuTracks = new YCMenu();
		menuWeather = new YCMenu();
		menuScreen = new YCMenu();
		menuHelp = new YCMenu();
		fileMenuItemChartManager =  new YCMenuItem();
		fileMenuItemChartSettings = new YCMenuItem();
		fileMenuItemRadar =  new YCMenuItem();
		fileMenuItemCurrent =  new YCMenuItem();
		fileMenuItemNMEA = new YCMenuItem();
		fileMenuItemNMEA2000 = new YCMenuItem();
		fileMenuItemPCAN = new YCMenuItem();
		fileMenuItemCapi2 = new YCMenuItem();
		fileMenuItemMK2 = new YCMenuItem();
		fileMenuItemModbus = new YCMenuItem();
		fileMenuItemJetten = new YCMenuItem();
		fileMenuItemWPCBus = new YCMenuItem();
		fileMenuItemAIS = new YCMenuItem();
		fileMenuSettings = new YCMenu();
		fileMenuPolar = new YCMenu();
		fileMenuItemSettingsShip = new YCMenuItem();
		fileMenuItemSettingsInstruments = new YCMenuItem();
		fileMenuItemSettingsConfig = new YCMenuItem();
		fileMenuItemSettingsDataServer_tablet = new YCMenuItem();
		fileMenuItemSettingsWindOverlay = new YCMenuItem();
		fileMenuItemSettingsApplication = new YCMenuItem();
		fileMenuItemSettingsSimulation = new JRadioButtonMenuItem();
		fileMenuItemClose = new YCMenuItem();
		dataSchermenNieuw = new YCMenu();
		dataSchermenToon = new YCMenu();
		dataSchermenSettings = new YCMenuItem();
		dataSchermenUsers = new YCMenuItem();
		dataSchermenImport = new YCMenuItem();
		dataSchermenExport = new YCMenuItem();
		dataSchermenTabletNieuw = new YCMenu();
		dataSchermenTabletToon = new YCMenu();
		navigationMenuItemZoomIn = new YCMenuItem();
		navigationMenuItemZoomOut = new YCMenuItem();
		navigationMenuItemZoomPort = new YCMenuItem();
		navigationMenuItemZoomSea = new YCMenuItem();
		navigationMenuItemPanZoom = new JCheckBoxMenuItem();
		navigationMenuItemNavMode = new JCheckBoxMenuItem();
		navigationMenuItemFindShip = new YCMenuItem();
		navigationMenuItemCenter = new JCheckBoxMenuItem();
		navigationMenuItemOffset = new JCheckBoxMenuItem();
		navigationMenuItemShowHDGLine = new JCheckBoxMenuItem();
		navigationMenuItemDistCalc = new JCheckBoxMenuItem();
		navigationMenuItemSchaal = new JCheckBoxMenuItem();
		navigationMenuItemCleanUp = new YCMenuItem();
		toolsMenuAIS = new JCheckBoxMenuItem();
		toolsMenuAISList = new YCMenuItem();
		navigationMenuPolarDiagramView = new YCMenuItem();
		navigationMenuPolarDiagramChooser = new YCMenuItem();
		navigationMenuPolarDiagramEditor = new YCMenuItem();
		toolsMenuResetTrip = new YCMenuItem();
		
		toolsMenuAISFilterB = new JCheckBoxMenuItem();
		toolsMenuAISFilterCPA = new JCheckBoxMenuItem();
		toolsMenuAISFilterStil = new JCheckBoxMenuItem();
		toolsMenuRadar = new JCheckBoxMenuItem();
		toolsMenuRadarOverlay = new JCheckBoxMenuItem();
		toolsMenuMarpaList = new YCMenuItem();
		toolsMenuCurrents = new JCheckBoxMenuItem();
		toolsMenuTides = new JCheckBoxMenuItem();
		toolsMenuCurrArea = new YCMenuItem();
		toolsMenuAlarm = new YCMenuItem();
		toolsMenuAlarmMonitor = new JCheckBoxMenuItem();
		toolsMenuAnchorAlarm = new JCheckBoxMenuItem();
		toolsMenuInactivityAlarm = new JCheckBoxMenuItem();
		waypointsMenuWPSelection = new YCMenu();
		waypointsMenuItemAddManual = new YCMenuItem();
		waypointsMenuItemDeleteActive = new YCMenuItem();
		waypointsMenuItemAddCoord = new YCMenuItem();
		waypointsMenuItemMOB = new YCMenuItem();
		waypointsMenuItemManagement = new YCMenuItem();
		waypointsMenuItemExport = new YCMenuItem();
		waypointsMenuItemImport = new YCMenuItem();
		routesMenuItemImport = new YCMenuItem();
		routesMenuItemExport = new YCMenuItem();
		routesMenuItemCreate = new YCMenuItem();
		routesMenuItemReverse = new YCMenuItem();
		routesMenuItemInfo = new YCMenuItem();
		routesMenuItemSettings = new YCMenuItem();
		routesMenuItemManagement = new YCMenuItem();
		routesMenuItemExport = new YCMenuItem();
		routesMenuItemImport = new YCMenuItem();
		tracksMenuItemOnOff = new JCheckBoxMenuItem();
		tracksMenuItemSave = new YCMenuItem();
		tracksMenuItemManagement = new YCMenuItem();
		tracksMenuItemReset = new YCMenuItem();
		tracksMenuItemRapport = new YCMenu();
		tracksMenuItemSettings = new YCMenuItem();
		tracksMenuItemLogboek = new YCMenuItem();
		weatherMenuItemNone = new JRadioButtonMenuItem();
		weatherMenuItemGrib = new JRadioButtonMenuItem();
		weatherMenuItemHirlam = new JRadioButtonMenuItem();
		// Radio items in jbg exclude each other, so choosing one clears the rest.
		// weatherMenuItemNone is selected before any listener is attached, so no event fires for
		// it.
		ButtonGroup jbg = new ButtonGroup();
		jbg.add(fileMenuItemSettingsSimulation);
		jbg.add(weatherMenuItemNone);
		jbg.add(weatherMenuItemGrib);
		weatherMenuItemNone.setSelected(true);
		weatherMenuItemStartMeteo = new YCMenuItem();
		screenMenuItemNMOnOff = new JCheckBoxMenuItem();
		screenMenuItemNMBrightUp = new YCMenuItem();
		screenMenuItemNMBrightDown = new YCMenuItem();
		screenMenuItemNMSettings = new YCMenuItem();
		screenMenuItemWSOnOff = new JCheckBoxMenuItem();
		screenMenuItemWSSettings = new YCMenuItem();
		helpMenuItemOverview = new YCMenuItem();
		helpMenuItemWebsite = new YCMenuItem();
		helpMenuItemMaintenance = new JCheckBoxMenuItem();
		helpMenuItemResetDataschermen = new YCMenuItem();
		helpMenuItemDisclaimer = new YCMenuItem();
		helpMenuItemAbout = new YCMenuItem();
		
		// getString throws MissingResourceException for an absent key, which would abort building
		// the bar, so every key must exist in each language bundle. Some keys differ from the
		// field name; for example, fileMenuPolar reads navigationMenuMenuPolar.
		menuFile.setText(labels.getString("menuFile"));
		menuNavigation.setText(labels.getString("menuNavigation"));
		menuDataschermen.setText(labels.getString("menuDataschermen"));
		menuTools.setText(labels.getString("menuTools"));
		menuWaypoints.setText(labels.getString("menuWaypoints"));
		menuRoutes.setText(labels.getString("menuRoutes"));
		menuTracks.setText(labels.getString("menuTracks"));
		menuWeather.setText(labels.getString("menuWeather"));
		menuScreen.setText(labels.getString("menuScreen"));
		menuHelp.setText(labels.getString("menuHelp"));
		fileMenuItemChartManager.setText(labels.getString("fileMenuItemChartManager"));
		fileMenuItemChartSettings.setText(labels.getString("fileMenuItemChartSettings"));
		fileMenuItemNMEA.setText(labels.getString("fileMenuItemNMEA"));
		fileMenuItemNMEA2000.setText(labels.getString("fileMenuItemNMEA2000"));
		fileMenuItemPCAN.setText(labels.getString("fileMenuItemPCAN"));
		fileMenuItemCapi2.setText(labels.getString("fileMenuItemCapi2"));
		fileMenuItemMK2.setText(labels.getString("fileMenuItemMK2"));
		fileMenuItemModbus.setText(labels.getString("fileMenuItemModbus"));
		fileMenuItemJetten.setText(labels.getString("fileMenuItemJetten"));
		fileMenuItemWPCBus.setText(labels.getString("fileMenuItemWPCBus"));
		fileMenuItemAIS.setText(labels.getString("fileMenuItemAIS"));
		
		fileMenuItemRadar.setText(labels.getString("fileMenuItemRadar"));
		fileMenuItemCurrent.setText(labels.getString("fileMenuItemCurrent"));
		
		fileMenuSettings.setText(labels.getString("fileMenuSettings"));
		fileMenuPolar.setText(labels.getString("navigationMenuMenuPolar"));
		fileMenuItemSettingsShip.setText(labels.getString("fileMenuItemSettingsShip"));
		fileMenuItemSettingsInstruments.setText(labels.getString("fileMenuItemSettingsInstruments"));
		fileMenuItemSettingsConfig.setText(labels.getString("fileMenuItemSettingsConfig"));
		fileMenuItemSettingsDataServer_tablet.setText(labels.getString("fileMenuItemSettingsDataServer_tablet"));
		fileMenuItemSettingsWindOverlay.setText(labels.getString("fileMenuItemSettingsWindOverlay"));
		fileMenuItemSettingsApplication.setText(labels.getString("fileMenuItemSettingsApplication"));
		fileMenuItemSettingsSimulation.setText(labels.getString("fileMenuItemSettingsSimulation"));
		fileMenuItemClose.setText(labels.getString("fileMenuItemClose"));
		navigationMenuItemZoomIn.setText(labels.getString("navigationMenuItemZoomIn"));
		navigationMenuItemZoomOut.setText(labels.getString("navigationMenuItemZoomOut"));
		navigationMenuItemZoomPort.setText(labels.getString("navigationMenuItemZoomPort"));
		navigationMenuItemZoomSea.setText(labels.getString("navigationMenuItemZoomSea"));
		navigationMenuItemPanZoom.setText(labels.getString("navigationMenuItemPanZoom"));
		navigationMenuItemNavMode.setText(labels.getString("navigationMenuItemNavMode"));
		navigationMenuItemFindShip.setText(labels.getString("navigationMenuItemFindShip"));
		navigationMenuItemCenter.setText(labels.getString("navigationMenuItemCenter"));
		navigationMenuItemOffset.setText(labels.getString("navigationMenuItemOffset"));
		navigationMenuItemShowHDGLine.setText(labels.getString("navigationMenuItemShowHDG"));
		navigationMenuItemDistCalc.setText(labels.getString("navigationMenuItemDistCalc"));
		navigationMenuItemSchaal.setText(labels.getString("navigationMenuItemSchaal"));
		dataSchermenNieuw.setText(labels.getString("dataschermenMenuItemNieuw"));
		dataSchermenToon.setText(labels.getString("dataschermenMenuItemToon"));
		dataSchermenImport.setText(labels.getString("dataschermenMenuItemImport"));
		dataSchermenExport.setText(labels.getString("dataschermenMenuItemExport"));
		dataSchermenTabletNieuw.setText(labels.getString("dataschermenMenuItemTabletNieuw"));
		dataSchermenTabletToon.setText(labels.getString("dataschermenMenuItemTabletToon"));
		dataSchermenSettings.setText(labels.getString("dataschermenMenuItemSettings"));
		dataSchermenUsers.setText(labels.getString("dataschermenMenuItemUsers"));
		navigationMenuItemCleanUp.setText(labels.getString("navigationMenuItemCleanUp"));
		toolsMenuAIS.setText(labels.getString("toolsMenuItemAIS"));
		toolsMenuAISList.setText(labels.getString("toolsMenuItemAISList"));
		navigationMenuPolarDiagramView.setText(labels.getString("navigationMenuItemPolarDiagramView"));
		navigationMenuPolarDiagramChooser.setText(labels.getString("navigationMenuItemPolarDiagramChooser"));
		navigationMenuPolarDiagramEditor.setText(labels.getString("navigationMenuItemPolarDiagramEditor"));
		toolsMenuResetTrip.setText(labels.getString("toolsMenuItemResetTrip"));

		toolsMenuAISFilterB.setText(labels.getString("toolsMenuItemAISFilterB"));
		toolsMenuAISFilterCPA.setText(labels.getString("toolsMenuItemAISFilterCPA"));
		toolsMenuAISFilterStil.setText(labels.getString("toolsMenuItemAISFilterStil"));
		toolsMenuRadar.setText(labels.getString("toolsMenuRadar"));
		toolsMenuRadarOverlay.setText(labels.getString("toolsMenuRadarOverlay"));
		toolsMenuMarpaList.setText(labels.getString("toolsMenuMarpaList"));
		toolsMenuCurrents.setText(labels.getString("toolsMenuCurrents"));
		toolsMenuTides.setText(labels.getString("toolsMenuTides"));
		toolsMenuCurrArea.setText(labels.getString("toolsMenuCurrArea"));
		toolsMenuAlarm.setText(labels.getString("toolsMenuAlarm"));
		toolsMenuAlarmMonitor.setText(labels.getString("toolsMenuAlarmMonitor"));
		toolsMenuAnchorAlarm.setText(labels.getString("toolsMenuAnchorAlarm"));
		toolsMenuInactivityAlarm.setText(labels.getString("toolsMenuInactivityAlarm"));
		waypointsMenuWPSelection.setText(labels.getString("waypointsMenuWPSelection"));
		waypointsMenuItemAddManual.setText(labels.getString("waypointsMenuItemAddManual"));
		waypointsMenuItemAddCoord.setText(labels.getString("waypointsMenuItemAddCoord"));
		waypointsMenuItemDeleteActive.setText(labels.getString("waypointsMenuItemDeleteActive"));
		waypointsMenuItemMOB.setText(labels.getString("waypointsMenuItemMOB"));
		waypointsMenuItemManagement.setText(labels.getString("waypointsMenuItemManagement"));
		waypointsMenuItemExport.setText(labels.getString("waypointsMenuItemExport"));
		waypointsMenuItemImport.setText(labels.getString("waypointsMenuItemImport"));
		routesMenuItemCreate.setText(labels.getString("routesMenuItemCreate"));
		routesMenuItemInfo.setText(labels.getString("routesMenuItemInfo"));
		routesMenuItemReverse.setText(labels.getString("routesMenuItemReverse"));
		routesMenuItemManagement.setText(labels.getString("routesMenuItemManagement"));
		routesMenuItemSettings.setText(labels.getString("routesMenuItemSettings"));
		routesMenuItemExport.setText(labels.getString("routesMenuItemExport"));
		routesMenuItemImport.setText(labels.getString("routesMenuItemImport"));
		tracksMenuItemOnOff.setText(labels.getString("tracksMenuItemOnOff"));
		tracksMenuItemSave.setText(labels.getString("tracksMenuItemSave"));
		tracksMenuItemManagement.setText(labels.getString("tracksMenuItemManagement"));
		tracksMenuItemReset.setText(labels.getString("tracksMenuItemReset"));
		tracksMenuItemRapport.setText(labels.getString("tracksMenuItemRapport"));
		tracksMenuItemSettings.setText(labels.getString("tracksMenuItemSettings"));
		tracksMenuItemLogboek.setText(labels.getString("tracksMenuItemLogboek"));
		weatherMenuItemNone.setText(labels.getString("weatherMenuItemNone"));
		weatherMenuItemGrib.setText(labels.getString("weatherMenuItemGrib"));
		weatherMenuItemHirlam.setText(labels.getString("weatherMenuItemHirlam"));
		weatherMenuItemStartMeteo.setText(labels.getString("weatherMenuItemStartMeteo"));
		screenMenuItemNMOnOff.setText(labels.getString("screenMenuItemNMOnOff"));
		screenMenuItemNMBrightUp.setText(labels.getString("screenMenuItemNMBrightUp"));
		screenMenuItemNMBrightDown.setText(labels.getString("screenMenuItemNMBrightDown"));
		screenMenuItemNMSettings.setText(labels.getString("screenMenuItemNMSettings"));
		screenMenuItemWSOnOff.setText(labels.getString("screenMenuItemWSOn"));
		screenMenuItemWSSettings.setText(labels.getString("screenMenuItemWSSettings"));
		helpMenuItemOverview.setText(labels.getString("helpMenuItemOverview"));
		helpMenuItemWebsite.setText(labels.getString("helpMenuItemWebsite"));
		helpMenuItemMaintenance.setText(labels.getString("helpMenuItemMaintenance"));
		helpMenuItemResetDataschermen.setText(labels.getString("helpMenuItemResetDataschermen"));
		helpMenuItemDisclaimer.setText(labels.getString("helpMenuItemDisclaimer"));
		helpMenuItemAbout.setText(labels.getString("helpMenuItemAbout"));
		
		// Children are added in display order, and each new JSeparator draws a divider between
		// groups.
		menuTools.add(toolsMenuAIS);
		menuTools.add(toolsMenuAISList);
		menuTools.add(toolsMenuAISFilterB);
		menuTools.add(toolsMenuAISFilterCPA);
		menuTools.add(toolsMenuAISFilterStil);
		menuTools.add(new JSeparator());
		menuTools.add(toolsMenuRadar);
		menuTools.add(toolsMenuRadarOverlay);
		menuTools.add(toolsMenuMarpaList);
		menuTools.add(new JSeparator());
		menuTools.add(toolsMenuTides);
		menuTools.add(toolsMenuCurrents);
		menuTools.add(toolsMenuCurrArea);
		menuTools.add(new JSeparator());
		menuTools.add(toolsMenuResetTrip);
		menuTools.add(new JSeparator());
		menuTools.add(toolsMenuAnchorAlarm);
		menuTools.add(toolsMenuInactivityAlarm);
		menuTools.add(new JSeparator());
		menuTools.add(toolsMenuAlarm);
		menuTools.add(toolsMenuAlarmMonitor);
		menuWaypoints.add(waypointsMenuWPSelection);
		menuWaypoints.add(waypointsMenuItemDeleteActive);
		menuWaypoints.add(new JSeparator());
		menuWaypoints.add(waypointsMenuItemAddManual);
		menuWaypoints.add(waypointsMenuItemAddCoord);
		menuWaypoints.add(waypointsMenuItemMOB);
		menuWaypoints.add(new JSeparator());
		menuWaypoints.add(waypointsMenuItemManagement);
		menuWaypoints.add(new JSeparator());
		menuWaypoints.add(waypointsMenuItemImport);
		menuWaypoints.add(waypointsMenuItemExport);
		menuRoutes.add(routesMenuItemCreate);
		menuRoutes.add(routesMenuItemReverse);
		menuRoutes.add(routesMenuItemInfo);
		menuRoutes.add(new JSeparator());
		menuRoutes.add(routesMenuItemSettings);
		menuRoutes.add(routesMenuItemManagement);
		menuRoutes.add(new JSeparator());
		menuRoutes.add(routesMenuItemImport);
		menuRoutes.add(routesMenuItemExport);
		menuTracks.add(tracksMenuItemOnOff);
		menuTracks.add(new JSeparator());
		menuTracks.add(tracksMenuItemSave);
		menuTracks.add(tracksMenuItemManagement);
		menuTracks.add(tracksMenuItemReset);
		menuTracks.add(tracksMenuItemRapport);
		menuTracks.add(new JSeparator());
		menuTracks.add(tracksMenuItemLogboek);
		menuTracks.add(new JSeparator());
		menuTracks.add(tracksMenuItemSettings);
		menuWeather.add(weatherMenuItemNone);
		menuWeather.add(weatherMenuItemGrib);
		menuWeather.add(new JSeparator());
		menuWeather.add(weatherMenuItemStartMeteo);
		menuHelp.add(helpMenuItemOverview);
		menuHelp.add(new JSeparator());
		menuHelp.add(helpMenuItemWebsite);
		menuHelp.add(new JSeparator());
		menuHelp.add(helpMenuItemMaintenance);
		menuHelp.add(helpMenuItemResetDataschermen);
		menuHelp.add(new JSeparator());
		menuHelp.add(helpMenuItemDisclaimer);
		menuHelp.add(helpMenuItemAbout);
		menuNavigation.add(navigationMenuItemZoomIn);
		menuNavigation.add(navigationMenuItemZoomOut);
		menuNavigation.add(navigationMenuItemZoomPort);
		menuNavigation.add(navigationMenuItemZoomSea);
		menuNavigation.add(navigationMenuItemPanZoom);
		menuNavigation.add(new JSeparator());
		menuNavigation.add(navigationMenuItemFindShip);
		menuNavigation.add(navigationMenuItemCenter);
		menuNavigation.add(navigationMenuItemOffset);
		menuNavigation.add(navigationMenuItemNavMode);
		menuNavigation.add(navigationMenuItemShowHDGLine);
		menuNavigation.add(new JSeparator());
		menuNavigation.add(navigationMenuItemDistCalc);
		menuNavigation.add(navigationMenuItemSchaal);
		menuNavigation.add(new JSeparator());
		menuNavigation.add(navigationMenuItemCleanUp);
		menuDataschermen.add(dataSchermenNieuw);
		menuDataschermen.add(dataSchermenToon);
		menuDataschermen.add(new JSeparator());
		menuDataschermen.add(dataSchermenTabletNieuw);
		menuDataschermen.add(dataSchermenTabletToon);
		menuDataschermen.add(new JSeparator());
		menuDataschermen.add(dataSchermenImport);
		menuDataschermen.add(dataSchermenExport);
		menuDataschermen.add(new JSeparator());
		menuDataschermen.add(dataSchermenSettings);
		// Items added here appear only inside the Settings submenu of File, in this order.
		fileMenuSettings.add(fileMenuItemSettingsShip);
		fileMenuSettings.add(fileMenuItemSettingsInstruments);
		fileMenuSettings.add(fileMenuItemSettingsConfig);
		fileMenuSettings.add(fileMenuItemAIS);
		fileMenuSettings.add(fileMenuItemSettingsDataServer_tablet);
		fileMenuSettings.add(fileMenuItemSettingsWindOverlay);
		fileMenuSettings.add(fileMenuItemSettingsApplication);
		fileMenuSettings.add(fileMenuItemSettingsSimulation);
		fileMenuSettings.add(fileMenuItemPCAN);
		fileMenuSettings.add(fileMenuItemCapi2);
		fileMenuSettings.add(fileMenuItemMK2);
		fileMenuSettings.add(fileMenuItemModbus);
		fileMenuSettings.add(fileMenuItemJetten);
		fileMenuSettings.add(fileMenuItemWPCBus);
		fileMenuSettings.add(fileMenuItemRadar);
		fileMenuSettings.add(fileMenuItemCurrent);
		fileMenuPolar.add(navigationMenuPolarDiagramChooser);
		fileMenuPolar.add(navigationMenuPolarDiagramView);
		fileMenuPolar.add(navigationMenuPolarDiagramEditor);
		menuFile.add(fileMenuItemChartManager);
		menuFile.add(fileMenuItemChartSettings);
		menuFile.add(new JSeparator());
		menuFile.add(fileMenuItemNMEA);
		menuFile.add(fileMenuItemNMEA2000);
		menuFile.add(new JSeparator());
		menuFile.add(fileMenuSettings);
		menuFile.add(new JSeparator());
		menuFile.add(fileMenuPolar);
		menuFile.add(new JSeparator());
		menuFile.add(fileMenuItemClose);
		
		// The root menus appear on the bar from left to right in this order.
		add(menuFile);
		add(menuNavigation);
		add(menuDataschermen);
		add(menuTools);
		add(menuWaypoints);
		add(menuRoutes);
		add(menuTracks);
		add(menuWeather);
		add(menuScreen);
		add(menuHelp);
		
		// Read once at construction, so the data-screen menu keeps the enabled state that
		// maintenance had then, unless other code changes it.
		menuDataschermen.setEnabled(Maintenance.getInstance().isEnabled());
		
		toolsMenuAISFilterCPA.setSelected(NavigatieSettings.getInstance().isAisCpaFilterEnabled());
		navigationMenuItemOffset.setSelected(NavigatieSettings.getInstance().isUseShipOffset());
		
		dataSchermenNieuw.removeAll();
		dataSchermenTabletNieuw.removeAll();
		// Each new-screen submenu gets a single fixed entry, which asks listeners through a
		// property change to create a panel.
		dataSchermenNieuwNieuw = new YCMenuItem(labels.getString("dataschermenMenuItemNieuwNieuw"));
		setSubMenuStyle(dataSchermenNieuwNieuw);
		dataSchermenTabletNieuwNieuw = new YCMenuItem(labels.getString("dataschermenMenuItemTabletNieuwNieuw"));
		setSubMenuStyle(dataSchermenTabletNieuwNieuw);
		// Fires with -1 and 1. The values differ, so the change is always delivered.
		dataSchermenNieuwNieuw.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				firePropertyChange("DATASCHERMEN_NIEUW_PANEEL", -1, 1);
			}
		});
		dataSchermenNieuw.add(dataSchermenNieuwNieuw);
		dataSchermenTabletNieuwNieuw.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				firePropertyChange("DATASCHERMEN_TABLET_NIEUW_PANEEL", -1, 1);
			}
		});
		dataSchermenTabletNieuw.add(dataSchermenTabletNieuwNieuw);
		// Restores the saved inactivity-alarm state without firing its event.
		toolsMenuInactivityAlarm.setSelected(NavigatieSettings.getInstance().isInactivityAlarmActive());
	}
	
	/**
	 * Action listener for plain items. JComponent only fires a property change when the old and
	 * new values differ, so the fixed -1 and 1 make every click reach listeners. The value itself
	 * carries no state.
	 */
	private void setMenuItemListener(JMenuItem menuItem, String EVT)
	{
		menuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				firePropertyChange(EVT, -1, 1);
			}
		});
	}

	/**
	 * For checkboxes the new value gives the state after the click: 1 when checked, 0 when
	 * unchecked. The old value -1 differs from both, so each click is delivered.
	 */
	private void setMenuItemListener(JCheckBoxMenuItem menuItemCB, String EVT)
	{
		menuItemCB.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if(menuItemCB.isSelected())
				{
					firePropertyChange(EVT, -1, 1);	
				}
				else
				{
					firePropertyChange(EVT, -1, 0);
				}
			}
		});
	}

	/**
	 * Same encoding for radio items: 1 when the item ends up selected. A radio item in a
	 * ButtonGroup stays selected when clicked again, so a repeat click sends 1 again.
	 */
	private void setMenuItemListener(JRadioButtonMenuItem menuItemRB, String EVT)
	{
		menuItemRB.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if(menuItemRB.isSelected())
				{
					firePropertyChange(EVT, -1, 1);	
				}
				else
				{
					firePropertyChange(EVT, -1, 0);
				}
			}
		});
	}

	/**
	 * Rebuilds the report submenu from a fresh TrackTableModel, with one entry per row labelled by
	 * the row's first column. A model with no rows leaves the submenu empty.
	 */
	public void loadTrackReportMenu() 
	{
		tracksMenuItemRapport.removeAll();
		// A new model on each load picks up tracks added since the last load, and the previous
		// model is dropped.
		ttm = new TrackTableModel(labels);
		for( int teller = 0; teller < (ttm.getRowCount()); teller++ )
		{
			// String concatenation turns any cell value into text; a null cell gives the label
			// "null".
			YCMenuItem item = new YCMenuItem(""+ ttm.getValueAt(teller,0));
			setSubMenuStyle(item);
			item.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The action command read here is passed to TrackReport as its data. By
					// Swing's default, an item without an explicit action command reports its
					// text, so an entry labelled TrackA would pass "TrackA".
					System.err.println("Trackreport actionPerformed "+e.getActionCommand()+", "+e.paramString());
					String data = e.getActionCommand().toString();
					// Each click opens a new report window owned by the application frame from
					// DataFactory.
					TrackReport TR = new TrackReport(DataFactory.getInstance().getParentFrame(),data);					
					TR.setVisible(true);					
				}
			});
			tracksMenuItemRapport.add(item);			
		}		
	}
	
	/**
	 * Unchecks the second-screen item and tells listeners to turn it off. setSelected fires no
	 * action event, so the property change is sent by hand. Its value -2 lets listeners tell this
	 * forced switch-off from a user click, which sends 1 or 0.
	 */
	public void buitenSchermUitOverride()
	{
		screenMenuItemWSOnOff.setSelected(false);
		firePropertyChange("PnlNavigationConfig.EVT_TOGGLE_MULTIMONITOR", -1, -2);
	}
	
	/**
	 * This sets the menuScreen items according to the screens connected to this computer.
	 */
	public synchronized void updateBeeldMenu()
	{
		/**
		 * first remove all menu items
		 */
		menuScreen.removeAll();
		// The built-in-screen items go first and the second-screen settings entry goes last, with
		// the monitor entries between them.
		ArrayList<Multimonitor> monitoren = MultimonitorController.getInstance().getMonitoren();
		menuScreen.add(screenMenuItemNMOnOff);
		menuScreen.add(screenMenuItemNMBrightUp);
		menuScreen.add(screenMenuItemNMBrightDown);
		menuScreen.add(screenMenuItemNMSettings);
		menuScreen.add(new JSeparator());
		// Records whether any monitor entry was added, so the closing separator only appears when
		// there is something to separate.
		boolean any = false;
		for(Multimonitor mm:monitoren)
		{
			//--- skip the screen the main frame is shown on
			try
			{
				// While there is no parent frame, no monitor entries are added at all.
				if(DataFactory.getInstance().getParentFrame() != null)
				{
					// Device IDs are compared ignoring case, and the monitor showing the main
					// frame is left out. For example, three monitors, one holding the frame and
					// one not connected, yield a single checkbox.
					if(!mm.getDeviceID().equalsIgnoreCase(DataFactory.getInstance().getParentFrame().getGraphicsConfiguration().getDevice().getIDstring()))
					{
						if(mm.isConnected())
						{
							any = true;
							// The device ID is both the entry's label and the old value of the
							// event it fires.
							JCheckBoxMenuItem displayItem = new JCheckBoxMenuItem(mm.getDeviceID());
							setSubMenuStyle(displayItem);
							// The event carries the monitor's enabled flag as read at click time,
							// not the checkbox's new state. The old value is a String and the new
							// value a Boolean, so they never compare equal and the event is always
							// delivered.
							displayItem.addActionListener(e -> firePropertyChange(EVT_UNIVERSAL_MULTIMONITOR_EVENT,mm.getDeviceID(),mm.isEnabled()));
							// The check mark mirrors the enabled flag at rebuild time, and the
							// next animator rebuild refreshes it.
							displayItem.setSelected(mm.isEnabled());
							menuScreen.add(displayItem);
						}
					}
				}
			}
			catch (Exception schermToevoegfout)
			{
				// A failure for one monitor, such as a null device ID reaching equalsIgnoreCase,
				// is logged, and the loop goes on with the next monitor.
				System.err.println("Unable to add screen. error message is: "+schermToevoegfout.getMessage());
			}
		}
		if(any)
			menuScreen.add(new JSeparator());
		// The second-screen settings entry always closes the menu, after any monitor entries.
		menuScreen.add(screenMenuItemWSSettings);
	}
	
	/**
	 * Synchronized like updateBeeldMenu, so the two rebuilds on this bar never interleave. Returns
	 * without changes while KlokPanelManager has no instance.
	 */
	public synchronized void updateDataschermenMenu()
	{		
		if(KlokPanelManager.getInstance() == null)
			return;
		//--- first remove all menu items
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Limits the visible entries by screen height. A 1080-pixel screen with 40-pixel buttons
		// gives 1080/40 - 4 = 23; a 600-pixel screen with 60-pixel buttons gives 10 - 4 = 6, which
		// is raised to the floor of 8. The height is that of the default screen reported by
		// Toolkit.
		int maxItems = Math.max(8,(screenSize.height / GuiSettings.preferredMenuButtonHeight)-4);
		// Called on every update with the current limit, before the children are replaced.
		YCMenuScroller.setScrollerFor(dataSchermenToon,maxItems);
		dataSchermenToon.removeAll();
		ArrayList<SortableJCheckBoxMenuItem> itemsDatascherm = KlokPanelManager.getInstance().getShowMenuItemsDatascherm();
		// An empty list disables the show submenu instead of leaving an empty popup.
		if(itemsDatascherm.isEmpty())
		{
			dataSchermenToon.setEnabled(false);
		}
		else
		{
			dataSchermenToon.setEnabled(true);
			for(int j=0;j<itemsDatascherm.size();j++)
			{
				JCheckBoxMenuItem item = itemsDatascherm.get(j);
				setSubMenuStyle(item, 1D);
				// The entries come ready-made from KlokPanelManager; this method only sizes them
				// and places them.
				dataSchermenToon.add(item);
			}
		}
		//--- add or remove tablet menu items
		dataSchermenTabletToon.removeAll();
		// One submenu per tablet profile, named after it, each with its own scroller and the same
		// maxItems limit. A profile with no entries still gets an empty submenu.
		ArrayList<String> itemsProfiles = KlokPanelManager.getInstance().getShowMenuItemsTabletProfiles();
		for(int i=0;i<itemsProfiles.size();i++)
		{
			String sProfileName = itemsProfiles.get(i);
			YCMenu ycmenu = new YCMenu(sProfileName);
			setSubMenuStyle(ycmenu);
			YCMenuScroller.setScrollerFor(ycmenu,maxItems);
			ArrayList<SortableJCheckBoxMenuItem> itemsTablet = KlokPanelManager.getInstance().getShowMenuItemsTablet(sProfileName);
			for(int j=0;j<itemsTablet.size();j++)
			{
				SortableJCheckBoxMenuItem item = itemsTablet.get(j);
				setSubMenuStyle(item, 1D);
				ycmenu.add(item);
			}
			dataSchermenTabletToon.add(ycmenu);
		}
	}
	
	/**
	 * Rebuilds the selection submenu from RouteManager2 and marks the active waypoint, matched by
	 * id. Delete-active is enabled at the start and disabled again when no waypoint is active or
	 * "---" is chosen.
	 */
	protected void updateWaypointsMenu()
	{
		waypointsMenuItemDeleteActive.setEnabled(true);
		waypointsMenuWPSelection.removeAll();
		// A fresh group per rebuild, so entries from the previous build no longer take part in the
		// exclusion.
		bg = new ButtonGroup();
		WayPoint2 selected = RouteManager2.getInstance().getActiveWayPoint();
		JRadioButtonMenuItem jrbmi = new JRadioButtonMenuItem("---");
		setSubMenuStyle(jrbmi);
		// Choosing "---" clears the selection in RouteManager2 and disables delete-active.
		jrbmi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				waypointsMenuItemDeleteActive.setEnabled(false);
				RouteManager2.getInstance().deselectWayPoints();
			}
		});
		bg.add(jrbmi);
		waypointsMenuWPSelection.add(jrbmi);
		if(selected == null)
		{
			waypointsMenuItemDeleteActive.setEnabled(false);
			// With no active waypoint, "---" is shown as the selected entry.
			bg.setSelected(jrbmi.getModel(), true);
		}
		/*****************************************
		 * add single waypoints to the menu
		 *****************************************/
		for(WayPoint2 wp:RouteManager2.getInstance().getSingleWayPoints())
		{
			// Hidden single waypoints get no entry, so they cannot be picked from this menu.
			if(wp.isVisible())
			{
				jrbmi = new JRadioButtonMenuItem(wp.getName());
				setSubMenuStyle(jrbmi);
				jrbmi.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						JRadioButtonMenuItem jrbmi;
						jrbmi = (JRadioButtonMenuItem) e.getSource();
						bg.setSelected(jrbmi.getModel(), true);
						// Waypoints are matched by name, not id, so with duplicate names the first
						// match is selected, and the search stops there.
						for(WayPoint2 wp:RouteManager2.getInstance().getSingleWayPoints())
						{
							if(wp.getName().equals(jrbmi.getText()))
							{
								LayerNavigation.doSelectWp(wp);
								if(!NavigatieSettings.getInstance().isCenterShip())
									NavionicsManager3.getInstance().UpdatePosition(wp.getLocation().lat, wp.getLocation().lon);
								break;
							}
						}
						// Any click on a single-waypoint entry enables delete-active, whether or
						// not a name matched in the loop.
						waypointsMenuItemDeleteActive.setEnabled(true);
					}
				});
				bg.add(jrbmi);
				waypointsMenuWPSelection.add(jrbmi);
				// Marks the entry whose id equals the active waypoint's id; with no active
				// waypoint only "---" stays marked.
				if(selected != null)
					if(selected.getId() == wp.getId())
						bg.setSelected(jrbmi.getModel(), true);
			}
		}
		/*****************************************
		 * add waypoints in route too
		 *****************************************/
		if(RouteManager2.getInstance().hasCurrentRoute() && RouteManager2.getInstance().getCurrentRoute() != null && RouteManager2.getInstance().getCurrentRoute().getWaypoints() != null)
		{
			// Reached only when a current route with a non-null waypoint list exists. Every
			// waypoint of the route is listed, visible or not.
			for(WayPoint2 wp:RouteManager2.getInstance().getCurrentRoute().getWaypoints())
			{
				jrbmi = new JRadioButtonMenuItem(wp.getName());
				setSubMenuStyle(jrbmi);
				jrbmi.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						JRadioButtonMenuItem jrbmi;
						jrbmi = (JRadioButtonMenuItem) e.getSource();
						bg.setSelected(jrbmi.getModel(), true);
						// id stays 0 when no name matches, and that 0 is then passed to
						// setActiveWayPoint. The loop does not stop at a match, so with duplicate
						// names the last match's id wins, and each match calls UpdatePosition when
						// ship centring is off.
						int id=0;
						for(WayPoint2 wp:RouteManager2.getInstance().getCurrentRoute().getWaypoints())
						{
							if(wp.getName().equals(jrbmi.getText()))
							{
								id = wp.getId();
								if(!NavigatieSettings.getInstance().isCenterShip())
									NavionicsManager3.getInstance().UpdatePosition(wp.getLocation().lat, wp.getLocation().lon);
							}
						}
						// Single waypoints are selected through LayerNavigation.doSelectWp, while
						// route waypoints are activated by id in RouteManager2.
						RouteManager2.getInstance().setActiveWayPoint(id);
						waypointsMenuItemDeleteActive.setEnabled(true);
					}
				});
				bg.add(jrbmi);
				waypointsMenuWPSelection.add(jrbmi);
				// Same id match as for single waypoints, so the active waypoint is marked whether
				// it stands alone or sits in the route.
				if(selected != null)
					if(selected.getId() == wp.getId())
						bg.setSelected(jrbmi.getModel(), true);
			}
		}
	}
	
	/**
	 * The dialog text and title come from the same bundle as the menu labels, so both keys must
	 * exist in each language.
	 */
	public void doDataschermenResetEvent()
	{
		// The positions are reset only when the dialog returns OK. Any other result leaves them
		// unchanged.
		int result = DlgOptionPane.showConfirmDialog(labels.getString("helpMenuItemPopupTekst"), labels.getString("helpMenuItemPopupTitle"), DlgOptionPane.BUTTONS_OK_CANCEL);
        if (result == DlgOptionPane.OK)
        	DataschermenController.getInstance().resetDataschermenPosities();
	}
}
