/*
 * A modal, undecorated settings dialog holds 22 configuration panels in a tabbed pane, each tab
 * built once in the constructor. Property events from the menu-bar singleton open one tab by its
 * index, using showSettingsScreen(int). The same listener relays selected events from the panels
 * to this dialog's own listeners. GeneralAnimator callbacks refresh whichever communication tab is
 * on screen. The tab indices used in propertyChange depend on the exact order of the addTab calls
 * in initializeTabs, so the two must be changed together. The first instance built is kept as a
 * static singleton.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GeneralAnimator;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.config.PnlApplicationConfiguration;
import com.ralnemex.netwerk.gui.config.PnlDisplayConfiguration;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.gui.multimonitor.GLSecondaryScreen;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerNavigation;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * 
 * Settings for the application. Uses Tabs.
 *
 */
public class SettingsScreen extends JDialog implements PropertyChangeListener, AnimatorChangeListener
{
 	//The layer where all the data is sorted.
 	private LayerNavigation ln;
	/**
	 * Loaded in the constructor from the "language_navigatie" bundle in the language from
	 * Settings; it supplies the dialog title, button text and tab titles.
	 */
	private ResourceBundle labels;
	/**
	 * Bundle supplied by the caller; it is passed to every SettingsPanel constructor, while the
	 * dialog's own texts come from labels.
	 */
	private ResourceBundle labels2;
	private static JFrame _parent;
	/**
	 * Fixed 800x600 size; every absolute position and size in the constructor is derived from it,
	 * because the container has no layout manager.
	 */
	private Dimension size = new Dimension(800,600);
	private JTabbedPane jtp;
	private PnlMenuBar pmb = null;
	
	//panels
	private SettingsPanelCapi2 settingsPanelCapi2;
	private SettingsPanelMK2 settingsPanelMK2;
	private SettingsPanelModbus settingsPanelModbus;
	private SettingsPanelJetten settingsPanelJetten;
	private SettingsPanelWPCBus settingsPanelWPCBus;
	private SettingsPanelNMEA settingsPanelNMEA;
	private SettingsPanelNMEA2000 settingsPanelNMEA2000;
	private SettingsPanelPCAN settingsPanelPCAN;
	private SettingsPanelAIS settingsPanelAIS;
	private SettingsPanelRadar settingsPanelRadar;
	private SettingsPanelStroming settingsPanelStroming;
	private SettingsPanelShip settingsPanelShip;
	private SettingsPanelConfig settingsPanelConfig;
	private SettingsPanelInstruments settingsPanelInstruments;
	private SettingsPanelWindOverlay settingsPanelWindOverlay;
	private SettingsPanelDataKlokken settingsPanelDataScreen;
	private SettingsPanelDataServer_tablet settingsPanelDataServer_tablet;
	private SettingsPanelRoutes settingsPanelRoutes;
	private SettingsPanelTracks settingsPanelTracks;
	private SettingsPanelWS settingsPanelWS;
	private PnlApplicationConfiguration appCfg;
	private PnlDisplayConfiguration displayCfg;
			
	/**
	 * Set only by the first constructor call and never replaced, so later instances do not become
	 * the singleton.
	 */
	private static SettingsScreen _instance;
	
	/**
	 * Returns null until a SettingsScreen has been constructed.
	 */
	public static SettingsScreen getInstance() {
		return _instance;
	}
	
	/**
	 * The dialog is application-modal, so once shown it blocks input to the application's other
	 * windows until it is hidden again.
	 */
	public SettingsScreen(ResourceBundle _labels2, LayerNavigation _ln1) {
		super(_parent, Dialog.ModalityType.APPLICATION_MODAL);
		ln = _ln1;
		labels2 = _labels2;
		pmb = PnlMenuBar.getInstance();
		pmb.addPropertyChangeListener(this);
		
		// A Locale is built from the language code in Settings; ResourceBundle falls back to other
		// bundles if no exact match exists.
		labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
		setBackground(Settings.getInstance().guiSettings.getColor("MENU_BACKGROUND"));
		setTitle(labels.getString("settingsScreenTitle"));
		setSize(size);
		setLocationRelativeTo(_parent);
		setResizable(false);
		setVisible(false);
		// setUndecorated must run before the dialog becomes displayable, or Swing throws
		// IllegalComponentStateException; here it runs before anything shows or packs the dialog.
		setUndecorated(true);

		JPanel container = new JPanel();
		container.setSize(size);
		add(container);
		// With a null layout, every child needs an explicit location and size, which the tab pane
		// and close button set below.
		container.setLayout(null);
		
		jtp = new JTabbedPane();
		// Gives 790x500 at (6,44), which leaves a 44-pixel band at the top for the title bar that
		// makeTitleBar adds and about 56 pixels at the bottom for the close button.
		Dimension tpDim = new Dimension(size.width - 10, size.height - 100);
		jtp.setLocation(6, 44);
		jtp.setSize(tpDim);
		jtp.setMinimumSize(tpDim);
		jtp.setMaximumSize(tpDim);
		jtp.setPreferredSize(tpDim);
		
		initializeTabs();

		container.add(jtp);
		
		//Button Close
		JButton jbClose = new JButton(labels.getString("settingsScreenBtnClose"));
		jbClose.setSize(100,40);
		jbClose.setFont(GuiSettings.textFontMainBold);
		// Centres the button horizontally and keeps it 8 pixels above the bottom edge: x = (800 -
		// 100) / 2 = 350, y = 600 - 40 - 8 = 552.
		jbClose.setLocation((size.width - jbClose.getWidth()) / 2, size.height - jbClose.getHeight() - 8);
		jbClose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		container.add(jbClose);
		
		//register for animator updates
		GeneralAnimator.getInstance().addAnimatorChangeListener(500, SettingsScreen.this);

		//modal panel - lost focus? then close again...
		container.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// Hides the dialog whenever the container loses focus, in addition to the close
				// button.
				setVisible(false);
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				
			}
		});
		
		// Called after the tab pane and button are added, so the title bar is built on a container
		// that is already filled, using the dialog's current 800x600 size.
		NavigationPopupDialog.makeTitleBar(this, container, null, getSize(), labels.getString("settingsScreenTitle"));
		
		// Runs last, so getInstance only returns a fully built dialog.
		if (_instance == null) {
			_instance = this;
		}
	} //settingsScreen
	
	
	/*
	 * Create all tab-panels and add them to the tabbed panel
	 */
	private void initializeTabs() {
		// Must run before any show or update method, because those dereference these fields
		// without null checks.
		settingsPanelNMEA = new SettingsPanelNMEA(labels2);
		settingsPanelCapi2 = new SettingsPanelCapi2(labels2);
		settingsPanelMK2 = new SettingsPanelMK2(labels2);
		settingsPanelModbus = new SettingsPanelModbus(labels2);
		settingsPanelJetten = new SettingsPanelJetten(labels2);
		settingsPanelWPCBus = new SettingsPanelWPCBus(labels2);
		settingsPanelNMEA2000 = new SettingsPanelNMEA2000(labels2);
		settingsPanelPCAN = new SettingsPanelPCAN(labels2);
		settingsPanelAIS = new SettingsPanelAIS(labels2);
		settingsPanelRadar = new SettingsPanelRadar(labels2);
		settingsPanelStroming = new SettingsPanelStroming(labels2);
		settingsPanelShip = new SettingsPanelShip(labels2);
		settingsPanelInstruments = new SettingsPanelInstruments(labels2);
		settingsPanelConfig = new SettingsPanelConfig(labels2);
		// The config panel is added to the tabs directly, not through getPanelToAdd, so its
		// listener is registered here. appCfg and displayCfg get no listener from this dialog.
		settingsPanelConfig.addPropertyChangeListener(this);
		settingsPanelWindOverlay = new SettingsPanelWindOverlay(labels2);
		settingsPanelDataScreen = new SettingsPanelDataKlokken(labels2);
		settingsPanelRoutes = new SettingsPanelRoutes(labels2);
		settingsPanelTracks = new SettingsPanelTracks(labels2);
		settingsPanelWS = new SettingsPanelWS(labels2);
		settingsPanelDataServer_tablet = new SettingsPanelDataServer_tablet(labels2);
		appCfg = new PnlApplicationConfiguration(this);
		displayCfg = new PnlDisplayConfiguration();
		/*
		 * propertychanges bubble up from here to trigger actions in either the menubar or the top layer
		 */

		//basic settings
		jtp.addTab(labels.getString("settingsTabNMEA"), getPanelToAdd(settingsPanelNMEA));
		// Position in this sequence is the tab index: NMEA 0, NMEA2000 1, PCAN 2, Capi2 3 and so
		// on up to Datascreens 21. propertyChange relies on these numbers.
		jtp.addTab(labels.getString("settingsTabNMEA2000"), getPanelToAdd(settingsPanelNMEA2000));
		jtp.addTab(labels.getString("settingsTabPCAN"), getPanelToAdd(settingsPanelPCAN));
		jtp.addTab(labels.getString("settingsTabCapi2"), getPanelToAdd(settingsPanelCapi2));
		jtp.addTab(labels.getString("settingsTabMK2"), getPanelToAdd(settingsPanelMK2));
		jtp.addTab(labels.getString("settingsTabModbus"), getPanelToAdd(settingsPanelModbus));
		jtp.addTab(labels.getString("settingsTabJetten"), getPanelToAdd(settingsPanelJetten));
		jtp.addTab(labels.getString("settingsTabWPCBus"), getPanelToAdd(settingsPanelWPCBus));
		jtp.addTab(labels.getString("settingsTabAIS"), getPanelToAdd(settingsPanelAIS));
		jtp.addTab(labels.getString("settingsTabRadar"), getPanelToAdd(settingsPanelRadar));
		jtp.addTab(labels.getString("settingsTabStroming"), getPanelToAdd(settingsPanelStroming));
		jtp.addTab(labels.getString("settingsTabShip"), getPanelToAdd(settingsPanelShip));
		jtp.addTab(labels.getString("settingsTabInstruments"), getPanelToAdd(settingsPanelInstruments));
		jtp.addTab(labels.getString("settingsTabConfig"), settingsPanelConfig);
		jtp.addTab(labels.getString("settingsTabWindOverlay"), getPanelToAdd(settingsPanelWindOverlay));
		jtp.addTab(labels.getString("settingsTabApplicatie"), appCfg);
		//feature settings
		jtp.addTab(labels.getString("settingsTabRoutes"), getPanelToAdd(settingsPanelRoutes));
		jtp.addTab(labels.getString("settingsTabTracks"), getPanelToAdd(settingsPanelTracks));
		jtp.addTab(labels.getString("settingsTabScreenNM"), displayCfg);
		jtp.addTab(labels.getString("settingsTabScreenWS"), getPanelToAdd(settingsPanelWS));
		jtp.addTab(labels.getString("settingsTabDataServer_tablet"), getPanelToAdd(settingsPanelDataServer_tablet));
		jtp.addTab(labels.getString("settingsTabDatascreens"), getPanelToAdd(settingsPanelDataScreen));
		
	
	}
	
	/**
	 * Registers this dialog as a listener on the panel and returns the same panel, so registration
	 * and addTab fit in one expression.
	 */
	private JPanel getPanelToAdd(JPanel panel) {
		panel.addPropertyChangeListener(this);
		return panel;
	}
	
	/*
	 * Make sure all panels that need to be updated will be done so.
	 */
	public void showSettingsScreen() {
		// Refreshes the panels whose contents can change between openings before the dialog
		// appears.
		appCfg.updateInfo();
		settingsPanelWS.updateInfo();
		// preLoad is called before reloadInfo on the data-server panel.
		settingsPanelDataServer_tablet.preLoad();
		settingsPanelDataServer_tablet.reloadInfo();
		
		// The position is computed from the fixed size rather than from the parent, overriding the
		// setLocationRelativeTo call in the constructor.
		setLocation(Utils.centerFrame(size));
		// On a modal dialog this call blocks the caller until the dialog is hidden again.
		setVisible(true);
	}
	
	/*
	 * Scroll to the right tab and then show the window
	 */
	public void showSettingsScreen(int iTab) {
		// Clearing the selection first makes the next call always change the index, so tab-change
		// listeners fire even if iTab was already selected.
		jtp.setSelectedIndex(-1);
		jtp.setSelectedIndex(iTab);
	
		// Refreshes all panels before showSettingsScreen() performs its own refresh and shows the
		// dialog.
		updateInfo();
		
		showSettingsScreen();
	}
	
	
	/*
	 * Update the set list of screens that can be shown on the tabletOS-device. 
	 */
	public void updateSettingsPanelDataScreen() {
		// The field is only null if this runs before initializeTabs has finished; the call is then
		// skipped and a message goes to standard error.
		if (settingsPanelDataScreen != null) {
			settingsPanelDataScreen.updateSettingsPanel();
		} else {
			System.err.println("settingsPanelDataScreen == null");
		}
	}
	
	public void updateSettingsPanelDataServer() {
		if (settingsPanelDataServer_tablet != null) {
			settingsPanelDataServer_tablet.updateSettingsPanel();
		} else {
			System.err.println("settingsPanelDataServer_tablet == null");
		}
	}
	
	/*
	 * Refresh the lists of the communication tab that is currently showing.
	 */
	@Override
	public void animatorChange(int animatorEvent) {
		// Called through the GeneralAnimator registration in the constructor. isShowing is true
		// only when the panel, its selected tab and the visible dialog are all on screen, so a
		// hidden dialog refreshes nothing. Only the first matching branch runs; the NMEA tab also
		// refreshes the Capi2 and MK2 info.
		if (settingsPanelNMEA.isShowing()) {
			settingsPanelCapi2.updateInfo();
			settingsPanelMK2.updateInfo();
			settingsPanelNMEA.updateLists();
		} else if (settingsPanelNMEA2000.isShowing()) {
			settingsPanelNMEA2000.updateLists();
		} else if (settingsPanelCapi2.isShowing()) {
			settingsPanelCapi2.updateInfo();
			settingsPanelCapi2.updateLists();
		} else if (settingsPanelMK2.isShowing()) {
			settingsPanelMK2.updateInfo();
			settingsPanelMK2.updateLists();
		} else if (settingsPanelModbus.isShowing()) {
			settingsPanelModbus.updateInfo();
			settingsPanelModbus.updateLists();
		} else if (settingsPanelJetten.isShowing()) {
			settingsPanelJetten.updateInfo();
			settingsPanelJetten.updateLists();
		} else if (settingsPanelWPCBus.isShowing()) {
			settingsPanelWPCBus.updateInfo();
			settingsPanelWPCBus.updateLists();
		}
	}

	/*
	 * Menu events open the matching tab; events from the panels are
	 * propagated upwards so that the source screen can take action.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events arrive from the menu bar and from every panel registered through getPanelToAdd or
		// directly on settingsPanelConfig. Names are matched exactly here but case-insensitively
		// in the relay branch below.
		if (evt.getPropertyName().equals("EVT_FILEMENU_SETTINGS")) {
			showSettingsScreen(0);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_NMEA")) {
			showSettingsScreen(0);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_NMEA2000")) {
			showSettingsScreen(1);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_PCAN")) {
			showSettingsScreen(2);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_CAPI2")) {
			showSettingsScreen(3);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_MK2")) {
			showSettingsScreen(4);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_MODBUS")) {
			showSettingsScreen(5);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_JETTEN")) {
			showSettingsScreen(6);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_WPCBUS")) {
			showSettingsScreen(7);
		} else if (evt.getPropertyName().equals("toggle_simulateais")) {
			// The AIS toggle event opens tab 8, which is the AIS panel.
			showSettingsScreen(8);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_RADAR")) {
			showSettingsScreen(9);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_CURRENT")) {
			showSettingsScreen(10);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_SETTINGS_SHIP")) {
			showSettingsScreen(11);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_SETTINGS_INSTRUMENTS")) {
			showSettingsScreen(12);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_SETTINGS_CONFIG")) {
			showSettingsScreen(13);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_SETTINGS_WINDOVERLAY")) {
			showSettingsScreen(14);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_SETTINGS_APPLICATION")) {
			showSettingsScreen(15);
		} else if (evt.getPropertyName().equals("EVT_ROUTES_SETTINGS")) {
			showSettingsScreen(16);
		} else if (evt.getPropertyName().equals("EVT_TRACKS_SETTINGS")) {
			showSettingsScreen(17);
		} else if (evt.getPropertyName().equals("EVT_SCREEN_NMSETTINGS")) {
			showSettingsScreen(18);
		} else if (evt.getPropertyName().equals("EVT_SCREEN_WSSETTINGS")) {
			showSettingsScreen(19);
		} else if (evt.getPropertyName().equals("EVT_FILEMENU_SETTINGS_DATASERVER_TABLET")) {
			showSettingsScreen(20);
		} else if (evt.getPropertyName().equals("EVT_DATASCHERMEN_SETTINGS")) {
			showSettingsScreen(21);
		} else if (evt.getPropertyName().equals("EVT_PLACE_SHIP")) {
			setVisible(false);
			// The dialog is hidden first, then a new event is fired. -1 and 1 are used because an
			// int property change with equal old and new values is not delivered.
			firePropertyChange("LayerNavigation.ACTION_PLACE_SHIP", -1, 1);
		} else if (evt.getPropertyName().equals("EVT_BUTTON_CHANGE_AREA_SELECTED")) {
			setVisible(false);
			firePropertyChange("LayerNavigation.ACTION_CHANGE_AREA", -1, 1);
		} else if (evt.getPropertyName().equalsIgnoreCase("CARD_DISCONNECT") ||
				evt.getPropertyName().equalsIgnoreCase("EVT_DOWNLOAD_SYNTAX_LIST") ||
				evt.getPropertyName().equalsIgnoreCase("EVT_DOWNLOAD_NMEA2000_SYNTAX_LIST") ||
				evt.getPropertyName().equalsIgnoreCase("EVT_CHECKBOX_CHECKSUM") ||
				evt.getPropertyName().equalsIgnoreCase("EVT_POSITION_OUTPUT") ||
				evt.getPropertyName().equalsIgnoreCase("EVT_UPDATE_COM_INFO") ||
				evt.getPropertyName().equalsIgnoreCase("EVT_DISCONNECT_COMPORT") ||
				evt.getPropertyName().equalsIgnoreCase("EVT_CONNECT_COMPORT") ||
				evt.getPropertyName().equalsIgnoreCase("EVT_TOGGLE_MOUSE_BUTTON") ||
				evt.getPropertyName().equalsIgnoreCase("PnlNavigationConfig.EVT_TOGGLE_MULTIMONITOR") ||
				evt.getPropertyName().equalsIgnoreCase("SettingsPanelConfig.EVT_TOGGLE_TOUCH") ||
				evt.getPropertyName().equalsIgnoreCase("EVT_SELECT_NEW_RADAR")
						) {
			// Relays the event under its own name and values to this dialog's listeners. As with
			// any java.awt.Component property change, listeners receive it only if the old and new
			// values differ or either one is null.
			firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
		}
		
	}

	public void setCheckForChecksum(boolean b) {
		// Delegates to the NMEA panel, the only holder of this setting here; setPositionOut does
		// the same.
		settingsPanelNMEA.setCheckForChecksum(b);
	}

	public void setPositionOut(boolean b) {
		settingsPanelNMEA.setPositionOut(b);
	}

	public void updateSecondaryScreen(GLSecondaryScreen frmDisp2) {	
		// Hands the secondary screen to the WS panel, which also handles destroyDisplay2.
		settingsPanelWS.updateSecondaryScreen(frmDisp2);
	}

	//Update everything here
	public void updateInfo() {
		// Refreshes every panel's displayed values from current state; the serial-bus panels also
		// rebuild their baud-rate lists.
		appCfg.updateInfo();

		settingsPanelRadar.updateInfo();
		settingsPanelAIS.setLabels();
		
		settingsPanelNMEA.updateInfo();
		settingsPanelNMEA.updateCommBaudSelectionList();
	
		settingsPanelCapi2.updateInfo();
		settingsPanelCapi2.updateCommBaudSelectionList();
		
		settingsPanelMK2.updateInfo();
		settingsPanelMK2.updateCommBaudSelectionList();
		
		settingsPanelModbus.updateInfo();
		settingsPanelModbus.updateCommBaudSelectionList();
		
		settingsPanelJetten.updateInfo();
		settingsPanelJetten.updateCommBaudSelectionList();
		
		settingsPanelWPCBus.updateInfo();
		settingsPanelWPCBus.updateCommBaudSelectionList();
		
		// Also reached from showSettingsScreen(int), after which showSettingsScreen() reloads this
		// panel again.
		settingsPanelDataServer_tablet.reloadInfo();
	}

	public void loadDownloadedSyntaxFile() {
		settingsPanelNMEA.loadDownloadedSyntaxFile();
		
	}
	
	/*
	 * Pass the focus loss on to the configuration panels
	 */
	public void lostFocus() {
		// Logs to standard error, then passes the loss of focus on to the two configuration
		// panels.
		System.err.println("lost focus");
		appCfg.lostFocus();
		displayCfg.lostFocus();
	}
	
	public void destroyDisplay2() {
		settingsPanelWS.destroyDisplay2();
	}
}
