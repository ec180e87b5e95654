/*
 * Swing settings panel for ship-related navigation options. Each change is written straight into
 * the NavigatieSettings singleton, and a few go into N2kSettings; save() is called after most
 * edits. The constructor builds the widgets through initComponents, applies localized texts
 * through init1, loads the stored values into the controls and wires the listeners, and only then
 * sets bInitialized to true. Most listeners return early while bInitialized is false, so
 * programmatic selections during setup, or while an identifier list is being refilled, are not
 * written back. The anchor-alarm and inactivity-alarm sections share one pattern: the selected
 * mode decides whether instance and identifier are enabled and how the identifier list is filled
 * and read back.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.functions.Systems;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColorPicker;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * Fixed-size panel that must sit directly inside a JTabbedPane whose top-level ancestor is a
 * JDialog, because getParentDialog casts to both when a color swatch is clicked.
 */
public class SettingsPanelShip extends JPanel {
	public final static String EVT_TOGGLE_MULTIMONITOR = "PnlNavigationConfig.EVT_TOGGLE_MULTIMONITOR";
	public boolean isComponentShown = false;
	private ResourceBundle labels;
	/**
	 * Two-decimal formatter for the distance fields, so 1.5 shows as "1.50". Built from a pattern
	 * only, it takes its decimal separator from the default locale and may show "1,50". Both
	 * distance parsers turn a comma into a point before Double.parseDouble, so either form can be
	 * typed back.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Gate checked by most listeners. It is false during construction and briefly inside the two
	 * alarm-mode handlers while identifier lists are rebuilt, and true otherwise. Adding items to
	 * or selecting in a JComboBox fires its action listeners, so without this gate those setup
	 * steps would overwrite stored settings with intermediate indexes.
	 */
	private Boolean bInitialized = false;
	/**
	 * Passed to SkinColorPicker by showColorPicker. It is assigned in the constructor before
	 * bInitialized becomes true, and showColorPicker refuses to run until then, so it is never
	 * used while still null.
	 */
	private PropertyChangeListener pclBoatColorDay;
	private PropertyChangeListener pclBoatColorNight;
	private javax.swing.ButtonGroup bgShowHideObject;
	private javax.swing.ButtonGroup btnGrpBootIcon;
	private javax.swing.ButtonGroup btnGrpMapType;
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.ButtonGroup buttonGroup2;
	private javax.swing.ButtonGroup buttonGroupKoers;
	private javax.swing.ButtonGroup buttonGroupPositie;
	private javax.swing.JCheckBox cbDistanceIndicator;
	private javax.swing.JButton jButtonBoatColorReset;
	/**
	 * Anchor alarm mode, instance and identifier lists. They are empty after initComponents; the
	 * constructor adds their items and selects the stored values.
	 */
	private javax.swing.JComboBox<String> jCBAnchorAlarmIdentifier;
	private javax.swing.JComboBox<String> jCBAnchorAlarmInstance;
	private javax.swing.JComboBox<String> jCBAnchorAlarmMode;
	private javax.swing.JComboBox<String> jCBInactivityAlarmIdentifier;
	private javax.swing.JComboBox<String> jCBInactivityAlarmInstance;
	private javax.swing.JComboBox<String> jCBInactivityAlarmMode;
	private javax.swing.JCheckBox jCheckBoxElectricRange;
	private javax.swing.JComboBox jComboBoxSailingRangeDevice;
	private javax.swing.JComboBox jComboBoxSailingRangeInstance;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabelAnchorAlarmIdentifier;
	private javax.swing.JLabel jLabelAnchorAlarmInstance;
	private javax.swing.JLabel jLabelAnchorAlarmMode;
	private javax.swing.JLabel jLabelAnchorAlarmRange;
	private javax.swing.JLabel jLabelAnchorAlarmRange1;
	private javax.swing.JLabel jLabelBoatColorDay;
	private javax.swing.JLabel jLabelBoatColorNight;
	private javax.swing.JLabel jLabelDevice;
	private javax.swing.JLabel jLabelDeviceShunt;
	private javax.swing.JLabel jLabelInactivityAlarmIdentifier;
	private javax.swing.JLabel jLabelInactivityAlarmInstance;
	private javax.swing.JLabel jLabelInactivityAlarmMode;
	private javax.swing.JLabel jLabelInactivityUnit;
	private javax.swing.JLabel jLabelInstance;
	/**
	 * Public, like the spinner and panel below. A value set on the spinner from outside still runs
	 * the clamping save handler.
	 */
	public javax.swing.JLabel jLabelOffsetPercentage;
	private javax.swing.JPanel jPanelBoatColorDay;
	private javax.swing.JPanel jPanelBoatColorNight;
	private javax.swing.JPanel jPanelElectricRange;
	public javax.swing.JSpinner jSpinnerOffsetPercentage;
	private javax.swing.JPanel pnlAnchorAlarm;
	private javax.swing.JPanel pnlBootIcon;
	public javax.swing.JPanel pnlBootOffset;
	private javax.swing.JPanel pnlInactivityAlarm;
	private javax.swing.JRadioButton rbIconBig;
	private javax.swing.JRadioButton rbIconKlein;
	private javax.swing.JRadioButton rbIconMiddle;
	private javax.swing.JTextField tfAnchorAlarmDistance;
	private javax.swing.JTextField tfDistanceIndicator;
	private javax.swing.JTextField tfInactivityTime;

	/** Creates new form SettingsPanelShip */
	public SettingsPanelShip(ResourceBundle labels) {
		// Order matters here. initComponents creates every widget that init1 and the loading code
		// below dereference. bInitialized is set only as the last statement, so the gated
		// listeners stay silent while stored values are pushed into the controls.
		this.labels = labels;
		initComponents();
		init1(labels);

		// The checkbox stores its flag and also decides whether the distance field is editable.
		// The field's editable state is set once more below from the stored flag, so both agree
		// when the panel opens.
		cbDistanceIndicator.setSelected(NavigatieSettings.getInstance().isShipDistanceIndicator());
		cbDistanceIndicator.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				NavigatieSettings.getInstance().setShipDistanceIndicator(cbDistanceIndicator.isSelected());
				NavigatieSettings.getInstance().save();

				// Editability follows the checkbox. Text already in the field stays, and is only
				// parsed when Enter is pressed or the field loses focus.
				if (cbDistanceIndicator.isSelected()) {
					tfDistanceIndicator.setEditable(true);
				} else {
					tfDistanceIndicator.setEditable(false);
				}

			}
		});
		tfDistanceIndicator.setEditable(NavigatieSettings.getInstance().isShipDistanceIndicator());

		// Enter and focus loss both run saveShipDistanceSettings, so a value is kept whether the
		// user confirms it or tabs away. Pressing Enter and then leaving the field stores the same
		// value twice.
		tfDistanceIndicator.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				saveShipDistanceSettings();

			}
		});
		tfDistanceIndicator.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				saveShipDistanceSettings();

			}

			@Override
			public void focusGained(FocusEvent e) {
			}
		});

		// If the stored value differs from the spinner's current one, setValue fires the change
		// listener. That listener clamps the value to 0..100 and saves it again, and it has no
		// bInitialized check.
		jSpinnerOffsetPercentage.setValue(NavigatieSettings.getInstance().getOffsetPercentage());
		// stel correcte boot icon in op basis van opgeslagen waarde
		switch (NavigatieSettings.getInstance().getBoat_icon()) {
		// Stored codes -1, 0 and 1 select the small, middle and big radio buttons; these are the
		// same codes doRbBoatIcon writes. Any other code, for example 5, falls to the default and
		// shows the middle button without changing the stored value.
		case -1:
			rbIconKlein.setSelected(true);
			break;

		case 0:
			rbIconMiddle.setSelected(true);
			break;

		case 1:
			rbIconBig.setSelected(true);
			break;

		default:
			rbIconMiddle.setSelected(true);

		}

		// Only events named EVT_COLOR_CHANGED are acted on. Their new value must be a Color,
		// because handleColorEventDay casts it. The night listener below does the same for the
		// night color.
		pclBoatColorDay = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
					handleColorEventDay(jPanelBoatColorDay, evt);
				}
			}
		};
		pclBoatColorNight = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
					handleColorEventNight(jPanelBoatColorNight, evt);
				}
			}
		};

		// Stored colors are float triples in the 0..1 range, as the color handlers write them. new
		// Color(float, float, float) throws IllegalArgumentException for a component outside that
		// range, and the array needs at least three entries.
		float[] fArrayDay = NavigatieSettings.getInstance().GetBoatColorDay();
		Color cDay = new Color(fArrayDay[0], fArrayDay[1], fArrayDay[2]);
		jPanelBoatColorDay.setBackground(cDay);

		float[] fArrayNight = NavigatieSettings.getInstance().GetBoatColorNight();
		Color cNight = new Color(fArrayNight[0], fArrayNight[1], fArrayNight[2]);
		jPanelBoatColorNight.setBackground(cNight);
		// The ship distance is passed through NMEAFunctions.getDistanceCalc before two-decimal
		// formatting.
		tfDistanceIndicator.setText(df.format(NMEAFunctions.getDistanceCalc(NavigatieSettings.getInstance().getShipDistance())));
		// The anchor distance is formatted directly from the stored value.
		tfAnchorAlarmDistance.setText(df.format(NavigatieSettings.getInstance().getAnchorAlarmDistance()));

		// The anchor distance is stored only on Enter (the text field's action event); focus loss
		// does nothing here. Example: "0,25" becomes "0.25" and parses to 0.25. Text such as "" or
		// "1,2,3" (which becomes "1.2.3") makes parseDouble throw, and the catch puts the stored
		// value back into the field without storing anything.
		tfAnchorAlarmDistance.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				String text = tfAnchorAlarmDistance.getText();
				try {

					if (text.contains(",")) {
						text = text.replaceAll(",", ".");
					}
					double new_double = Double.parseDouble(text);
					// When getCfg_distance() is 0 the typed value is stored unchanged. Otherwise it
					// goes through NMEAFunctions.KM2NM first.
					if (NavigatieSettings.getInstance().getCfg_distance() == 0) {
						NavigatieSettings.getInstance().setAnchorAlarmDistance(new_double);
					} else {
						NavigatieSettings.getInstance().setAnchorAlarmDistance(NMEAFunctions.KM2NM(new_double));
					}
					NavigatieSettings.getInstance().save();
				} catch (Exception ee) {
					tfAnchorAlarmDistance.setText(df.format(NavigatieSettings.getInstance().getAnchorAlarmDistance()));
				}

			}
		});

		// Both unit labels take the selected distance unit text, replacing the fixed "Nm" set in
		// initComponents.
		jLabel4.setText(NavigatieSettings.getInstance().getSelectedDistanceUnit());
		jLabel5.setText(NavigatieSettings.getInstance().getSelectedDistanceUnit());

		// Instance and identifier controls are usable only for modes above 0. Mode 0, the first
		// entry "Play Sound", disables them. The mode is read before any items are added because
		// it drives the enabling, the clamped selection and how the identifier list is filled.
		int mode = NavigatieSettings.getInstance().getAnchorAlarmMode();
		jLabelAnchorAlarmInstance.setEnabled(mode > 0);
		jCBAnchorAlarmInstance.setEnabled(mode > 0);
		jLabelAnchorAlarmIdentifier.setEnabled(mode > 0);
		jCBAnchorAlarmIdentifier.setEnabled(mode > 0);

		this.jCBAnchorAlarmMode.addItem("Play Sound");
		this.jCBAnchorAlarmMode.addItem("Switch Bank");
		this.jCBAnchorAlarmMode.addItem("Prop Switch");

		// Clamps to the three entries. A stored 7 gives min(7, 2) = 2, which is "Prop Switch"; a
		// stored -3 gives max(0, -3) = 0. The first addItem had already selected index 0 and fired
		// the mode listener registered in initComponents, which returned because bInitialized is
		// still false.
		this.jCBAnchorAlarmMode.setSelectedIndex(Math.max(0, Math.min(mode, this.jCBAnchorAlarmMode.getItemCount() - 1)));

		// This listener and jCBAnchorAlarmModeActionPerformed, registered in initComponents, both
		// react to a mode change. The initComponents one also re-enables the controls and rebuilds
		// the identifier list.
		this.jCBAnchorAlarmMode.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (!bInitialized)
					return;
				NavigatieSettings.getInstance().setAnchorAlarmMode(jCBAnchorAlarmMode.getSelectedIndex());
				NavigatieSettings.getInstance().save();
			}
		});

		// Instance choices are the strings "0" to "253", so the selected index equals the instance
		// number. The stored instance is used directly as an index and must lie between -1 and
		// 253, or setSelectedIndex throws IllegalArgumentException.
		for (int i = 0; i < 254; i++) {
			this.jCBAnchorAlarmInstance.addItem("" + i);
		}
		this.jCBAnchorAlarmInstance.setSelectedIndex(NavigatieSettings.getInstance().getAnchorAlarmInstance());

		this.jCBAnchorAlarmInstance.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (!bInitialized)
					return;
				NavigatieSettings.getInstance().setAnchorAlarmInstance(jCBAnchorAlarmInstance.getSelectedIndex());
				System.err.println("setting anchor instance : " + NavigatieSettings.getInstance().getAnchorAlarmInstance());
				NavigatieSettings.getInstance().save();
			}
		});

		// In mode 1 the identifier list comes from N2kGuiFunctions.initComboBoxId for
		// Systems.NMEA, with the stored identifier passed in. In every other mode it holds "0" to
		// "255", and the stored identifier is the index, which must be -1..255.
		this.jCBAnchorAlarmIdentifier.removeAllItems();

		if (mode == 1) {
			N2kGuiFunctions.initComboBoxId(Systems.NMEA, jCBAnchorAlarmIdentifier, NavigatieSettings.getInstance().getAnchorAlarmIdentifier());
		} else {

			for (int i = 0; i < 256; i++) {
				this.jCBAnchorAlarmIdentifier.addItem("" + i);
			}

			this.jCBAnchorAlarmIdentifier.setSelectedIndex(NavigatieSettings.getInstance().getAnchorAlarmIdentifier());
		}

		// The identifier is read back the same way the list was filled: through
		// N2kGuiFunctions.getValueComboBoxId in mode 1, and as the plain index otherwise. The mode
		// is read from the settings when the event fires, so it follows the last stored mode, not
		// the value captured during construction.
		jCBAnchorAlarmIdentifier.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (!bInitialized)
					return;
				int mode = NavigatieSettings.getInstance().getAnchorAlarmMode();
				if (mode == 1)
					NavigatieSettings.getInstance().setAnchorAlarmIdentifier(N2kGuiFunctions.getValueComboBoxId(jCBAnchorAlarmIdentifier, Systems.NMEA));
				else
					NavigatieSettings.getInstance().setAnchorAlarmIdentifier(jCBAnchorAlarmIdentifier.getSelectedIndex());
				NavigatieSettings.getInstance().save();
			}
		});

		// The inactivity section repeats the anchor pattern with its own settings. The reused
		// local mode now holds the inactivity mode, and the same enabling rule applies.
		mode = NavigatieSettings.getInstance().getInactivityAlarmMode();
		jLabelInactivityAlarmInstance.setEnabled(mode > 0);
		jCBInactivityAlarmInstance.setEnabled(mode > 0);
		jLabelInactivityAlarmIdentifier.setEnabled(mode > 0);
		jCBInactivityAlarmIdentifier.setEnabled(mode > 0);

		this.jCBInactivityAlarmMode.addItem("Play Sound");
		this.jCBInactivityAlarmMode.addItem("Switch Bank");
		this.jCBInactivityAlarmMode.addItem("Prop Switch");

		// Same clamp as the anchor mode: any stored value maps to index 0, 1 or 2.
		this.jCBInactivityAlarmMode.setSelectedIndex(Math.max(0, Math.min(mode, this.jCBInactivityAlarmMode.getItemCount() - 1)));

		this.jCBInactivityAlarmMode.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (!bInitialized)
					return;
			}
		});

		// Same index-as-value list as the anchor instance; the stored inactivity instance must be
		// -1..253.
		for (int i = 0; i < 254; i++) {
			this.jCBInactivityAlarmInstance.addItem("" + i);
		}
		this.jCBInactivityAlarmInstance.setSelectedIndex(NavigatieSettings.getInstance().getInactivityAlarmInstance());

		this.jCBInactivityAlarmInstance.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (!bInitialized)
					return;
				NavigatieSettings.getInstance().setInactivityAlarmInstance(jCBInactivityAlarmInstance.getSelectedIndex());
				NavigatieSettings.getInstance().save();
			}
		});

		this.jCBInactivityAlarmIdentifier.removeAllItems();

		if (mode == 1) {
			N2kGuiFunctions.initComboBoxId(Systems.NMEA, jCBInactivityAlarmIdentifier, NavigatieSettings.getInstance().getInactivityAlarmIdentifier());
		} else {

			for (int i = 0; i < 256; i++) {
				this.jCBInactivityAlarmIdentifier.addItem("" + i);
			}

			this.jCBInactivityAlarmIdentifier.setSelectedIndex(NavigatieSettings.getInstance().getInactivityAlarmIdentifier());
		}

		// The inactivity identifier is read back according to the current stored inactivity mode,
		// mirroring the anchor listener above.
		jCBInactivityAlarmIdentifier.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (!bInitialized)
					return;
				int mode = NavigatieSettings.getInstance().getInactivityAlarmMode();
				if (mode == 1)
					NavigatieSettings.getInstance().setInactivityAlarmIdentifier(N2kGuiFunctions.getValueComboBoxId(jCBInactivityAlarmIdentifier, Systems.NMEA));
				else
					NavigatieSettings.getInstance().setInactivityAlarmIdentifier(jCBInactivityAlarmIdentifier.getSelectedIndex());
				NavigatieSettings.getInstance().save();
			}
		});

		// ===========================electric range

		jCheckBoxElectricRange.setSelected(NavigatieSettings.getInstance().isShowElectricRange());

		// The sailing range device and instance lists are filled by N2kGuiFunctions from the shunt
		// selections stored in N2kSettings. Their item listeners have no bInitialized check, so
		// any selection change made while filling goes straight into N2kSettings.
		N2kGuiFunctions.initComboBoxNMEA2000Device(jComboBoxSailingRangeDevice, N2kSettings.getInstance().GetSelectedDeviceShunt(), labels);
		N2kGuiFunctions.initComboBoxNMEA2000Instance(jComboBoxSailingRangeInstance, N2kSettings.getInstance().GetSelectedInstanceShunt(), labels);

		// The inactivity time is shown as a plain integer, without the two-decimal formatter.
		tfInactivityTime.setText("" + NavigatieSettings.getInstance().getInactivityTime());

		// Set last; from here on the gated listeners store user changes.
		bInitialized = true;

	}

	/**
	 * Parses the distance ring field and stores it. A comma works as decimal point. When
	 * getCfg_distance() is not 0 the value goes through NMEAFunctions.KM2NM. Empty or invalid text
	 * puts the stored distance back in the field.
	 */
	protected void saveShipDistanceSettings() {
		// Example: "2,5" becomes "2.5" and parses to 2.5, while "2,5,1" becomes "2.5.1" and
		// throws. A failed parse skips setShipDistance and save, so bad input never changes the
		// stored distance. An exception from the settings calls lands in the same catch.
		String text = tfDistanceIndicator.getText();
		try {

			if (text.contains(",")) {
				text = text.replaceAll(",", ".");
			}
			double new_double = Double.parseDouble(text);

			if (NavigatieSettings.getInstance().getCfg_distance() == 0) {
				NavigatieSettings.getInstance().setShipDistance(new_double);
			} else {
				NavigatieSettings.getInstance().setShipDistance(NMEAFunctions.KM2NM(new_double));
			}
			NavigatieSettings.getInstance().save();

		} catch (Exception e) {

			tfDistanceIndicator.setText(df.format(NMEAFunctions.getDistanceCalc(NavigatieSettings.getInstance().getShipDistance())));
		}
	}

	/**
	 * configure components
	 */
	public void init(ResourceBundle labels) throws Exception {
		// Only the texts and titled borders are refreshed. Stored values, list items and the unit
		// labels filled from the settings stay as they are.
		this.labels = labels;
		init1(this.labels);
	}

	/**
	 * Applies localized texts and titled borders. Every key must exist in the bundle, because
	 * ResourceBundle.getString throws MissingResourceException otherwise. The components must
	 * already exist, so this runs after initComponents.
	 */
	public void init1(ResourceBundle labels) {
		this.labels = labels;
		rbIconKlein.setText(labels.getString("rbIconKlein"));
		rbIconMiddle.setText(labels.getString("rbIconMiddle"));
		rbIconBig.setText(labels.getString("rbIconBig"));
		cbDistanceIndicator.setText(labels.getString("cbDistanceIndicator"));
		cbDistanceIndicator.setToolTipText(labels.getString("cbDistanceIndicatorTT"));
		jLabelOffsetPercentage.setText(labels.getString("labelOffsetX"));
		jLabelBoatColorDay.setText(labels.getString("lblBoatColorDay"));
		jLabelBoatColorNight.setText(labels.getString("lblBoatColorNight"));
		jButtonBoatColorReset.setText(labels.getString("btnBoatColorReset"));
		jLabelInactivityUnit.setText(labels.getString("lblInactivityUnit"));

		// Each titled border is replaced, not edited, so these titles override the English
		// defaults set in initComponents.
		pnlInactivityAlarm.setBorder(BorderFactory.createTitledBorder(labels.getString("pnlInactivityAlarm")));
		pnlBootIcon.setBorder(BorderFactory.createTitledBorder(labels.getString("pnlBootTitle")));
		pnlAnchorAlarm.setBorder(BorderFactory.createTitledBorder(labels.getString("pnlAnchorAlarm")));
		pnlBootOffset.setBorder(BorderFactory.createTitledBorder(labels.getString("pnlBootOffset")));
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		// Every widget is created first and then configured. Listeners registered here call the
		// handler methods further down and fire on the first programmatic change, which is why
		// those handlers check bInitialized.
		buttonGroup1 = new javax.swing.ButtonGroup();
		buttonGroup2 = new javax.swing.ButtonGroup();
		btnGrpMapType = new javax.swing.ButtonGroup();
		btnGrpBootIcon = new javax.swing.ButtonGroup();
		buttonGroupKoers = new javax.swing.ButtonGroup();
		buttonGroupPositie = new javax.swing.ButtonGroup();
		bgShowHideObject = new javax.swing.ButtonGroup();
		pnlBootIcon = new javax.swing.JPanel();
		rbIconKlein = new javax.swing.JRadioButton();
		rbIconMiddle = new javax.swing.JRadioButton();
		rbIconBig = new javax.swing.JRadioButton();
		jPanelBoatColorDay = new javax.swing.JPanel();
		jPanelBoatColorNight = new javax.swing.JPanel();
		jLabelBoatColorNight = new javax.swing.JLabel();
		jLabelBoatColorDay = new javax.swing.JLabel();
		jButtonBoatColorReset = new javax.swing.JButton();
		cbDistanceIndicator = new javax.swing.JCheckBox();
		jLabel4 = new javax.swing.JLabel();
		tfDistanceIndicator = new javax.swing.JTextField();
		pnlAnchorAlarm = new javax.swing.JPanel();
		tfAnchorAlarmDistance = new javax.swing.JTextField();
		jLabel5 = new javax.swing.JLabel();
		jCBAnchorAlarmInstance = new javax.swing.JComboBox<String>();
		jLabelAnchorAlarmInstance = new javax.swing.JLabel();
		jLabelAnchorAlarmIdentifier = new javax.swing.JLabel();
		jCBAnchorAlarmIdentifier = new javax.swing.JComboBox<String>();
		jCBAnchorAlarmMode = new javax.swing.JComboBox<String>();
		jLabelAnchorAlarmMode = new javax.swing.JLabel();
		jLabelAnchorAlarmRange = new javax.swing.JLabel();
		pnlBootOffset = new javax.swing.JPanel();
		jSpinnerOffsetPercentage = new javax.swing.JSpinner();
		jLabelOffsetPercentage = new javax.swing.JLabel();
		jPanelElectricRange = new javax.swing.JPanel();
		jComboBoxSailingRangeInstance = new javax.swing.JComboBox();
		jLabelInstance = new javax.swing.JLabel();
		jLabelDeviceShunt = new javax.swing.JLabel();
		jComboBoxSailingRangeDevice = new javax.swing.JComboBox();
		jCheckBoxElectricRange = new javax.swing.JCheckBox();
		jLabelDevice = new javax.swing.JLabel();
		pnlInactivityAlarm = new javax.swing.JPanel();
		tfInactivityTime = new javax.swing.JTextField();
		jLabelInactivityUnit = new javax.swing.JLabel();
		jCBInactivityAlarmIdentifier = new javax.swing.JComboBox<String>();
		jCBInactivityAlarmInstance = new javax.swing.JComboBox<String>();
		jLabelInactivityAlarmInstance = new javax.swing.JLabel();
		jLabelInactivityAlarmIdentifier = new javax.swing.JLabel();
		jCBInactivityAlarmMode = new javax.swing.JComboBox<String>();
		jLabelInactivityAlarmMode = new javax.swing.JLabel();
		jLabelAnchorAlarmRange1 = new javax.swing.JLabel();

		// Minimum, maximum and preferred size are all 580 by 280, so layout managers that honour
		// these hints keep the panel at that size.
		setMaximumSize(new java.awt.Dimension(580, 280));
		setMinimumSize(new java.awt.Dimension(580, 280));
		setPreferredSize(new java.awt.Dimension(580, 280));
		addComponentListener(new java.awt.event.ComponentAdapter() {
			@Override
			public void componentHidden(java.awt.event.ComponentEvent evt) {
				formComponentHidden(evt);
			}

			@Override
			public void componentShown(java.awt.event.ComponentEvent evt) {
				formComponentShown(evt);
			}
		});
		addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				formFocusGained(evt);
			}
		});

		// English default border title; init1 replaces it with the localized one.
		pnlBootIcon.setBorder(javax.swing.BorderFactory.createTitledBorder("Boat Icon and Color")); // NOI18N

		// The three icon buttons share btnGrpBootIcon, so only one is selected at a time. They
		// also share doRbBoatIcon, which looks at which button is selected rather than at the
		// event source.
		btnGrpBootIcon.add(rbIconKlein);
		rbIconKlein.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rbIconKlein.setMargin(new java.awt.Insets(0, 0, 0, 0));
		rbIconKlein.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				doRbBoatIcon(evt);
			}
		});

		btnGrpBootIcon.add(rbIconMiddle);
		rbIconMiddle.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rbIconMiddle.setMargin(new java.awt.Insets(0, 0, 0, 0));
		rbIconMiddle.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				doRbBoatIcon(evt);
			}
		});

		btnGrpBootIcon.add(rbIconBig);
		rbIconBig.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rbIconBig.setMargin(new java.awt.Insets(0, 0, 0, 0));
		rbIconBig.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				doRbBoatIcon(evt);
			}
		});

		// Grey placeholder backgrounds; the constructor replaces them with the stored day and
		// night colors.
		jPanelBoatColorDay.setBackground(new java.awt.Color(128, 128, 128));
		jPanelBoatColorDay.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jPanelBoatColorDayMouseClicked(evt);
			}
		});

		jPanelBoatColorNight.setBackground(new java.awt.Color(128, 128, 128));
		jPanelBoatColorNight.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jPanelBoatColorNightMouseClicked(evt);
			}
		});

		jLabelBoatColorNight.setText("night");

		jLabelBoatColorDay.setText("day");

		jButtonBoatColorReset.setText("reset");
		jButtonBoatColorReset.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBoatColorResetActionPerformed(evt);
			}
		});

		cbDistanceIndicator.setText("distance indicator around ship");
		cbDistanceIndicator.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbDistanceIndicator.setMargin(new java.awt.Insets(0, 0, 0, 0));

		jLabel4.setText("Nm");

		// Boat icon row, left to right: the three icon buttons stacked, a 45-pixel gap, the day
		// and night swatches (40 wide) with their labels, the reset button, then the distance
		// checkbox above the distance field and its unit label.
		org.jdesktop.layout.GroupLayout pnlBootIconLayout = new org.jdesktop.layout.GroupLayout(pnlBootIcon);
		pnlBootIcon.setLayout(pnlBootIconLayout);
		pnlBootIconLayout.setHorizontalGroup(pnlBootIconLayout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(pnlBootIconLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(pnlBootIconLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
								.add(rbIconBig, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 82, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(rbIconKlein, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 82, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(rbIconMiddle, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 82, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.add(45, 45, 45)
						.add(pnlBootIconLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
								.add(pnlBootIconLayout
										.createSequentialGroup()
										.add(jPanelBoatColorDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
										.add(jLabelBoatColorDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
								.add(pnlBootIconLayout
										.createSequentialGroup()
										.add(jPanelBoatColorNight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
										.add(jLabelBoatColorNight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
						.add(18, 18, 18)
						.add(jButtonBoatColorReset, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(26, 26, 26)
						.add(pnlBootIconLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
								.add(pnlBootIconLayout
										.createSequentialGroup()
										.add(tfDistanceIndicator, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 61, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel4))
								.add(cbDistanceIndicator)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		pnlBootIconLayout.setVerticalGroup(pnlBootIconLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				pnlBootIconLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(pnlBootIconLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
								.add(pnlBootIconLayout
										.createSequentialGroup()
										.add(pnlBootIconLayout
												.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
												.add(jPanelBoatColorDay, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.add(jLabelBoatColorDay, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE))
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(pnlBootIconLayout
												.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
												.add(jPanelBoatColorNight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.add(jLabelBoatColorNight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
								.add(pnlBootIconLayout.createSequentialGroup().add(rbIconKlein).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(rbIconMiddle)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(rbIconBig))
								.add(pnlBootIconLayout
										.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
										.add(pnlBootIconLayout.createSequentialGroup().add(cbDistanceIndicator)
												.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.add(pnlBootIconLayout
														.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
														.add(tfDistanceIndicator, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(jLabel4)))
										.add(jButtonBoatColorReset, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 47,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		pnlAnchorAlarm.setBorder(javax.swing.BorderFactory.createTitledBorder("Anker Alarm"));
		pnlAnchorAlarm.setPreferredSize(new java.awt.Dimension(329, 90));

		jLabel5.setText("Nm");

		jLabelAnchorAlarmInstance.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabelAnchorAlarmInstance.setText("instance");

		jLabelAnchorAlarmIdentifier.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabelAnchorAlarmIdentifier.setText("id");

		// Attached before the constructor adds the mode entries, so the first addItem already
		// triggers it. The bInitialized gate makes that call return at once.
		jCBAnchorAlarmMode.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCBAnchorAlarmModeActionPerformed(evt);
			}
		});

		jLabelAnchorAlarmMode.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabelAnchorAlarmMode.setText("mode");

		jLabelAnchorAlarmRange.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabelAnchorAlarmRange.setText("range");

		// The anchor panel stacks range, mode, instance and id rows. Each row is a right-aligned
		// 60-pixel label followed by a 99-pixel field, and the range row adds the unit label.
		org.jdesktop.layout.GroupLayout pnlAnchorAlarmLayout = new org.jdesktop.layout.GroupLayout(pnlAnchorAlarm);
		pnlAnchorAlarm.setLayout(pnlAnchorAlarmLayout);
		pnlAnchorAlarmLayout.setHorizontalGroup(pnlAnchorAlarmLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				pnlAnchorAlarmLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(pnlAnchorAlarmLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
								.add(pnlAnchorAlarmLayout
										.createSequentialGroup()
										.add(jLabelAnchorAlarmRange, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
										.add(tfAnchorAlarmDistance, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 99, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
										.add(jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
								.add(pnlAnchorAlarmLayout
										.createSequentialGroup()
										.add(jLabelAnchorAlarmMode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
										.add(jCBAnchorAlarmMode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 99, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
								.add(pnlAnchorAlarmLayout
										.createSequentialGroup()
										.add(jLabelAnchorAlarmInstance, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
										.add(jCBAnchorAlarmInstance, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 99, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
								.add(pnlAnchorAlarmLayout
										.createSequentialGroup()
										.add(jLabelAnchorAlarmIdentifier, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
										.add(jCBAnchorAlarmIdentifier, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 99, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(21, Short.MAX_VALUE)));
		pnlAnchorAlarmLayout.setVerticalGroup(pnlAnchorAlarmLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				pnlAnchorAlarmLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(pnlAnchorAlarmLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(jLabelAnchorAlarmRange, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(tfAnchorAlarmDistance, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(18, 18, 18)
						.add(pnlAnchorAlarmLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(jLabelAnchorAlarmMode)
								.add(jCBAnchorAlarmMode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(pnlAnchorAlarmLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(jLabelAnchorAlarmInstance)
								.add(jCBAnchorAlarmInstance, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(pnlAnchorAlarmLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(jLabelAnchorAlarmIdentifier)
								.add(jCBAnchorAlarmIdentifier, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap()));

		pnlBootOffset.setBorder(javax.swing.BorderFactory.createTitledBorder("Boat Offset"));
		// Null layout: the spinner and its label are placed with setBounds at fixed pixel
		// positions. They do not move if the panel is resized or a localized label grows.
		pnlBootOffset.setLayout(null);

		// The change handler clamps the value to 0..100 and saves on every change, without a
		// bInitialized check.
		jSpinnerOffsetPercentage.addChangeListener(new javax.swing.event.ChangeListener() {
			@Override
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jSpinnerOffsetPercentageStateChanged(evt);
			}
		});
		pnlBootOffset.add(jSpinnerOffsetPercentage);
		jSpinnerOffsetPercentage.setBounds(100, 30, 60, 20);

		jLabelOffsetPercentage.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabelOffsetPercentage.setText("Offset (%) :");
		pnlBootOffset.add(jLabelOffsetPercentage);
		jLabelOffsetPercentage.setBounds(10, 30, 80, 20);

		jPanelElectricRange.setBorder(javax.swing.BorderFactory.createTitledBorder("Sailing Range"));
		// The sailing range panel is also positioned absolutely: the checkbox at x 20, the Shunt
		// label at 200, the device list at 280 and the instance list at 380, with the Device and
		// Instance headings above the lists at y 20.
		jPanelElectricRange.setLayout(null);

		jComboBoxSailingRangeInstance.setOpaque(false);
		// Item listeners run for both the deselected and the newly selected entry, so each change
		// writes the shunt instance twice. Both writes use getSelectedIndex, which already returns
		// the new selection, so they store the same value.
		jComboBoxSailingRangeInstance.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				jComboBoxSailingRangeInstanceItemStateChanged(evt);
			}
		});
		jPanelElectricRange.add(jComboBoxSailingRangeInstance);
		jComboBoxSailingRangeInstance.setBounds(380, 40, 80, 20);

		jLabelInstance.setText("Instance");
		jPanelElectricRange.add(jLabelInstance);
		jLabelInstance.setBounds(380, 20, 80, 20);

		jLabelDeviceShunt.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabelDeviceShunt.setText("Shunt");
		jPanelElectricRange.add(jLabelDeviceShunt);
		jLabelDeviceShunt.setBounds(200, 40, 60, 20);

		jComboBoxSailingRangeDevice.setOpaque(false);
		jComboBoxSailingRangeDevice.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				jComboBoxSailingRangeDeviceItemStateChanged(evt);
			}
		});
		jPanelElectricRange.add(jComboBoxSailingRangeDevice);
		jComboBoxSailingRangeDevice.setBounds(280, 40, 80, 20);

		jCheckBoxElectricRange.setText("show electric sailing range");
		jCheckBoxElectricRange.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxElectricRange.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jCheckBoxElectricRange.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCheckBoxElectricRangeActionPerformed(evt);
			}
		});
		jPanelElectricRange.add(jCheckBoxElectricRange);
		jCheckBoxElectricRange.setBounds(20, 40, 190, 20);

		jLabelDevice.setText("Device");
		jPanelElectricRange.add(jLabelDevice);
		jLabelDevice.setBounds(280, 20, 80, 20);

		pnlInactivityAlarm.setBorder(javax.swing.BorderFactory.createTitledBorder("Inactivity Alarm"));
		pnlInactivityAlarm.setPreferredSize(new java.awt.Dimension(396, 90));

		// The inactivity time is taken on every key release, not on Enter or focus loss.
		tfInactivityTime.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyReleased(java.awt.event.KeyEvent evt) {
				tfInactivityTimeKeyReleased(evt);
			}
		});

		jLabelInactivityUnit.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabelInactivityUnit.setText("seconds");

		jLabelInactivityAlarmInstance.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabelInactivityAlarmInstance.setText("instance");

		jLabelInactivityAlarmIdentifier.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabelInactivityAlarmIdentifier.setText("id");

		jCBInactivityAlarmMode.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCBInactivityAlarmModeActionPerformed(evt);
			}
		});

		jLabelInactivityAlarmMode.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabelInactivityAlarmMode.setText("mode");

		jLabelAnchorAlarmRange1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabelAnchorAlarmRange1.setText("timer");

		// Mirrors the anchor panel layout with timer, mode, instance and id rows, and the seconds
		// unit label after the timer field.
		org.jdesktop.layout.GroupLayout pnlInactivityAlarmLayout = new org.jdesktop.layout.GroupLayout(pnlInactivityAlarm);
		pnlInactivityAlarm.setLayout(pnlInactivityAlarmLayout);
		pnlInactivityAlarmLayout
				.setHorizontalGroup(pnlInactivityAlarmLayout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(pnlInactivityAlarmLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(pnlInactivityAlarmLayout
										.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
										.add(pnlInactivityAlarmLayout
												.createSequentialGroup()
												.add(jLabelAnchorAlarmRange1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
												.add(tfInactivityTime, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 99, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
												.add(jLabelInactivityUnit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(pnlInactivityAlarmLayout
												.createSequentialGroup()
												.add(jLabelInactivityAlarmMode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
												.add(jCBInactivityAlarmMode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 99, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(pnlInactivityAlarmLayout
												.createSequentialGroup()
												.add(jLabelInactivityAlarmInstance, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
												.add(jCBInactivityAlarmInstance, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 99, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(pnlInactivityAlarmLayout
												.createSequentialGroup()
												.add(jLabelInactivityAlarmIdentifier, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
												.add(jCBInactivityAlarmIdentifier, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 99, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
								.addContainerGap(23, Short.MAX_VALUE)));
		pnlInactivityAlarmLayout.setVerticalGroup(pnlInactivityAlarmLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				pnlInactivityAlarmLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(pnlInactivityAlarmLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(jLabelAnchorAlarmRange1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(tfInactivityTime, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jLabelInactivityUnit))
						.add(18, 18, 18)
						.add(pnlInactivityAlarmLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(jLabelInactivityAlarmMode)
								.add(jCBInactivityAlarmMode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(pnlInactivityAlarmLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(jLabelInactivityAlarmInstance, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(jCBInactivityAlarmInstance, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(pnlInactivityAlarmLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(jLabelInactivityAlarmIdentifier)
								.add(jCBInactivityAlarmIdentifier, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap()));

		// Top-level layout: the anchor panel (274 wide) and inactivity panel (276 wide) sit side
		// by side below the boat icon and sailing range panels, which stretch to the same width,
		// with the 180-wide boat offset panel to the right. Vertically, boat icon and offset share
		// the top row, followed by the 80-high sailing range panel and then the two 160-high alarm
		// panels.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(layout
						.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
								.add(layout
										.createSequentialGroup()
										.add(pnlAnchorAlarm, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 274, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
										.add(pnlInactivityAlarm, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 276, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
								.add(pnlBootIcon, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(jPanelElectricRange, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(pnlBootOffset, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 180, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(44, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				layout
						.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlBootIcon, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(pnlBootOffset, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 94, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(jPanelElectricRange, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlAnchorAlarm, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 160,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(pnlInactivityAlarm, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 160, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.addContainerGap(19, Short.MAX_VALUE)));
	}// </editor-fold>//GEN-END:initComponents

	private void formFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_formFocusGained
	}// GEN-LAST:event_formFocusGained

	private void formComponentHidden(java.awt.event.ComponentEvent evt) {// GEN-FIRST:event_formComponentHidden
	}// GEN-LAST:event_formComponentHidden

	private void formComponentShown(java.awt.event.ComponentEvent evt) {// GEN-FIRST:event_formComponentShown
	}// GEN-LAST:event_formComponentShown

	/**
	 * Writes -1, 0 or 1 for the small, middle or big icon, the codes the constructor's switch
	 * reads. If no button is selected, nothing is set but save() still runs.
	 */
	private void doRbBoatIcon(java.awt.event.ActionEvent evt) {
		if (rbIconKlein.isSelected())
			NavigatieSettings.getInstance().setBoat_icon(-1);
		else if (rbIconMiddle.isSelected())
			NavigatieSettings.getInstance().setBoat_icon(0);
		else if (rbIconBig.isSelected())
			NavigatieSettings.getInstance().setBoat_icon(1);

		NavigatieSettings.getInstance().save();
	}

	/**
	 * Example: a typed 150 makes HandleSpinnerAction set the spinner back to 100 and return 100.
	 * That setValue raises a second change event, which finds 100 in range and saves it again. The
	 * extra Math.min/Math.max applies the same 0..100 bounds.
	 */
	private void jSpinnerOffsetPercentageStateChanged(javax.swing.event.ChangeEvent evt) {
		int i = HandleSpinnerAction((JSpinner) evt.getSource(), 0, 100);
		NavigatieSettings.getInstance().setOffsetPercentage(Math.min(100, Math.max(0, i)));
		NavigatieSettings.getInstance().save();
	}

	/**
	 * Opens the picker with the day listener, so a chosen color goes through handleColorEventDay
	 * into the day setting and the day swatch.
	 */
	private void jPanelBoatColorDayMouseClicked(java.awt.event.MouseEvent evt) {
		showColorPicker(pclBoatColorDay, jPanelBoatColorDay);
	}

	private void jPanelBoatColorNightMouseClicked(java.awt.event.MouseEvent evt) {
	}

	/**
	 * Both colors are reset and saved first, then read back from the settings. The swatches
	 * therefore show whatever values the reset produced, not a fixed color.
	 */
	private void jButtonBoatColorResetActionPerformed(java.awt.event.ActionEvent evt) {
		NavigatieSettings.getInstance().ResetBoatColorDay();
		NavigatieSettings.getInstance().ResetBoatColorNight();
		NavigatieSettings.getInstance().save();

		float[] fArrayDay = NavigatieSettings.getInstance().GetBoatColorDay();
		Color cDay = new Color(fArrayDay[0], fArrayDay[1], fArrayDay[2]);
		jPanelBoatColorDay.setBackground(cDay);

		float[] fArrayNight = NavigatieSettings.getInstance().GetBoatColorNight();
		Color cNight = new Color(fArrayNight[0], fArrayNight[1], fArrayNight[2]);
		jPanelBoatColorNight.setBackground(cNight);

	}

	/**
	 * Stores the selected index as the shunt instance. Without a bInitialized check, it also runs
	 * during initComboBoxNMEA2000Instance if that changes the selection.
	 */
	private void jComboBoxSailingRangeInstanceItemStateChanged(java.awt.event.ItemEvent evt) {
		N2kSettings.getInstance().SetSelectedInstanceShunt(jComboBoxSailingRangeInstance.getSelectedIndex());
	}

	/**
	 * The device is stored as the index minus one, so the first entry gives -1, the second 0, and
	 * so on.
	 */
	private void jComboBoxSailingRangeDeviceItemStateChanged(java.awt.event.ItemEvent evt) {
		N2kSettings.getInstance().SetSelectedDeviceShunt(jComboBoxSailingRangeDevice.getSelectedIndex() - 1);
	}

	/**
	 * The gate matters little here, because the constructor's setSelected does not fire action
	 * events. Only user clicks reach the store and save.
	 */
	private void jCheckBoxElectricRangeActionPerformed(java.awt.event.ActionEvent evt) {
		if (!bInitialized)
			return;

		NavigatieSettings.getInstance().setShowElectricRange(jCheckBoxElectricRange.isSelected());
		NavigatieSettings.getInstance().save();
	}

	/**
	 * Runs on each key release. Example: "0" parses and is raised to 1 by Math.max, and "12"
	 * stores 12. An empty field after backspacing, or "1a", throws NumberFormatException, and the
	 * stored value is written straight back into the field, so the field cannot be left empty.
	 */
	private void tfInactivityTimeKeyReleased(java.awt.event.KeyEvent evt) {
		if (!bInitialized)
			return;

		String s = tfInactivityTime.getText();
		try {
			Integer timeMinutes = Integer.parseInt(s);
			timeMinutes = Math.max(1, timeMinutes);
			NavigatieSettings.getInstance().setInactivityTime(timeMinutes);
			NavigatieSettings.getInstance().save();
		} catch (Exception ex) {
			tfInactivityTime.setText("" + NavigatieSettings.getInstance().getInactivityTime());
		}
	}

	/**
	 * Clears bInitialized first, so the identifier listener ignores the removal and refill below.
	 * Otherwise removeAllItems would report index -1, and the refill index 0, as user choices. The
	 * gate is restored at the end, so an exception in between would leave every gated listener
	 * silent.
	 */
	private void jCBInactivityAlarmModeActionPerformed(java.awt.event.ActionEvent evt) {
		if (!bInitialized)
			return;
		bInitialized = false;
		NavigatieSettings.getInstance().setInactivityAlarmMode(jCBInactivityAlarmMode.getSelectedIndex());
		System.err.println("setting inactivity mode : " + NavigatieSettings.getInstance().getInactivityAlarmMode());
		NavigatieSettings.getInstance().save();
		int mode = jCBInactivityAlarmMode.getSelectedIndex();

		jLabelInactivityAlarmInstance.setEnabled(mode > 0);
		jCBInactivityAlarmInstance.setEnabled(mode > 0);
		jLabelInactivityAlarmIdentifier.setEnabled(mode > 0);
		jCBInactivityAlarmIdentifier.setEnabled(mode > 0);
		this.jCBInactivityAlarmIdentifier.removeAllItems();

		// Before the mode 1 list is built, a stored identifier above 28 is replaced by 1 and
		// saved; for example 200 becomes 1, while 28 is kept. Other modes use the plain 0..255
		// index list with the stored identifier as index.
		if (mode == 1) {
			if (NavigatieSettings.getInstance().getInactivityAlarmIdentifier() > 28) {
				NavigatieSettings.getInstance().setInactivityAlarmIdentifier(1);
				NavigatieSettings.getInstance().save();
			}
			N2kGuiFunctions.initComboBoxId(Systems.NMEA, jCBInactivityAlarmIdentifier, NavigatieSettings.getInstance().getInactivityAlarmIdentifier());
		} else {

			for (int i = 0; i < 256; i++) {
				this.jCBInactivityAlarmIdentifier.addItem("" + i);
			}
			// The stored identifier must be -1..255 here, or setSelectedIndex throws
			// IllegalArgumentException.
			this.jCBInactivityAlarmIdentifier.setSelectedIndex(NavigatieSettings.getInstance().getInactivityAlarmIdentifier());
		}

		bInitialized = true;
	}

	/**
	 * Stores the mode, then rebuilds the identifier list with bInitialized cleared, so the
	 * identifier listener does not store the removal or the refill. Mode 0 disables instance and
	 * identifier; modes 1 and 2 enable them.
	 */
	private void jCBAnchorAlarmModeActionPerformed(java.awt.event.ActionEvent evt) {
		if (!bInitialized)
			return;
		NavigatieSettings.getInstance().setAnchorAlarmMode(jCBAnchorAlarmMode.getSelectedIndex());
		NavigatieSettings.getInstance().save();

		bInitialized = false;
		int mode = jCBAnchorAlarmMode.getSelectedIndex();

		jLabelAnchorAlarmInstance.setEnabled(mode > 0);
		jCBAnchorAlarmInstance.setEnabled(mode > 0);
		jLabelAnchorAlarmIdentifier.setEnabled(mode > 0);
		jCBAnchorAlarmIdentifier.setEnabled(mode > 0);

		this.jCBAnchorAlarmIdentifier.removeAllItems();

		// A stored identifier above 28 is reset to 1 before the mode 1 list is built, the same
		// rule as in the inactivity handler.
		if (mode == 1) {
			if (NavigatieSettings.getInstance().getAnchorAlarmIdentifier() > 28) {
				NavigatieSettings.getInstance().setAnchorAlarmIdentifier(1);
				NavigatieSettings.getInstance().save();
			}
			N2kGuiFunctions.initComboBoxId(Systems.NMEA, jCBAnchorAlarmIdentifier, NavigatieSettings.getInstance().getAnchorAlarmIdentifier());
		} else {

			for (int i = 0; i < 256; i++) {
				this.jCBAnchorAlarmIdentifier.addItem("" + i);
			}
			this.jCBAnchorAlarmIdentifier.setSelectedIndex(NavigatieSettings.getInstance().getAnchorAlarmIdentifier());
		}

		// The gate is restored only after the identifier list has been rebuilt and its selection
		// set.
		bInitialized = true;

	}

	/** controleer spinner waarde op mogelijke overschrijving van gedefinieerde range */
	private int HandleSpinnerAction(javax.swing.JSpinner sp, int iMin, int iMax) {
		// Assumes the spinner holds Integer values; the cast throws ClassCastException otherwise.
		// An out-of-range value is written back into the spinner, which fires its change listeners
		// again with the corrected value.
		int i = (Integer) sp.getValue();
		if (i < iMin) {
			i = iMin;
			sp.setValue(i);
		} else if (i > iMax) {
			i = iMax;
			sp.setValue(i);
		}
		return i;
	}

	/**
	 * Display a color picker so the user can select
	 * a color.
	 */
	private void showColorPicker(PropertyChangeListener pcl, JPanel jPanel) {
		// Clicks before construction has finished are ignored, so pcl is never used before the
		// constructor has assigned it.
		if (!bInitialized)
			return;

		javax.swing.JDialog frame = getParentDialog();
		// The picker is given the owning dialog, the listener to notify and the swatch's current
		// background.
		new SkinColorPicker(frame, pcl, jPanel.getBackground());
	}

	private JDialog getParentDialog() {
		// Precondition: the direct parent is a JTabbedPane and its top-level ancestor is a
		// JDialog. Any other parent type throws ClassCastException, and having no parent throws
		// NullPointerException. A null top-level ancestor is returned as null.
		javax.swing.JTabbedPane settingsFrame = (javax.swing.JTabbedPane) getParent();
		Container topLevel = settingsFrame.getTopLevelAncestor();
		return (javax.swing.JDialog) topLevel;
	}

	/**
	 * Example: a picked Color(255, 128, 0) becomes {1.0, 0.502, 0.0}, the 0..1 float form that the
	 * constructor and reset code turn back into a Color. The swatch updates before the value is
	 * stored and saved.
	 */
	private Color handleColorEventDay(JPanel jPanel, java.beans.PropertyChangeEvent evt) {
		Color c = (Color) evt.getNewValue();
		jPanel.setBackground(c);

		float[] fArray = new float[3];
		fArray[0] = (float) c.getRed() / 255f;
		fArray[1] = (float) c.getGreen() / 255f;
		fArray[2] = (float) c.getBlue() / 255f;
		NavigatieSettings.getInstance().SetBoatColorDay(fArray);
		NavigatieSettings.getInstance().save();

		return c;
	}

	/**
	 * Same conversion as the day handler, stored and saved as the night color.
	 */
	private Color handleColorEventNight(JPanel jPanel, java.beans.PropertyChangeEvent evt) {
		Color c = (Color) evt.getNewValue();
		jPanel.setBackground(c);

		float[] fArray = new float[3];
		fArray[0] = (float) c.getRed() / 255f;
		fArray[1] = (float) c.getGreen() / 255f;
		fArray[2] = (float) c.getBlue() / 255f;
		NavigatieSettings.getInstance().SetBoatColorNight(fArray);
		NavigatieSettings.getInstance().save();

		return c;
	}

}
