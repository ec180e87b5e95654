/*
 * Shows and edits the navigation display and NMEA settings in one fixed-size Swing panel. Most
 * values are kept in the NavigatieSettings and N2kSettings singletons, and the log total and
 * engine hours go to YCLogTripSettings and YCMotorUrenSettings. The constructor runs in a set
 * order: it builds the widgets with absolute bounds, puts localized text on the labels, fills each
 * control from the stored settings, and then sets bInitialized. Once that flag is set, each user
 * action writes one value back to its singleton and calls save straight away, and unit changes
 * also ask KlokPanelManager to repaint. Several option panels start hidden and appear only after
 * repeated releases on an empty label, which also shows a maintenance code.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.nmea2000.EngineData;
import com.ralnemex.netwerk.data.nmea2000.TankData;
import com.ralnemex.netwerk.general.security.Maintenance;
import com.ralnemex.netwerk.gui.config.PnlApplicationConfiguration;
import com.ralnemex.netwerk.gui.config.PnlDisplayConfiguration;
import com.ralnemex.netwerk.gui.config.PnlServiceConfiguration;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCLogTripSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorUrenSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

public class SettingsPanelConfig extends JPanel
{

	public static final String EVT_TOGGLE_TOUCH = "SettingsPanelConfig.EVT_TOGGLE_TOUCH";
	
	/**
	 * Indication whether component is shown.
	 */
	public boolean isComponentShown = false;
		
	/** Resource bundle and labels. */
	private ResourceBundle labels;

	/** Indication whether we are in constructor. */
	private boolean inconstructor = true;

    /**
     * Formats numbers to exactly two decimals using the default locale's separator. Every caller
     * swaps a comma for a dot so that Double.parseDouble can read the text back. For example, 12.5
     * becomes "12,50" in a comma locale and is shown as "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Counts mouse releases on jLabel1 once the panel is initialized. It is never reset, so after
     * the fifth release every later release reveals the hidden panels again and refreshes the
     * maintenance code.
     */
    private int iClickCounter = 0;

    private PnlApplicationConfiguration appCfg;
    private PnlServiceConfiguration serviceCfg;
    private PnlDisplayConfiguration displayCfg;

    /**
     * Stays false until the last line of the constructor. The guarded handlers check it so that
     * the events Swing fires while items are added, preselected or the slider is set do not write
     * temporary indices back to the settings or call save. It is a boxed Boolean that is unboxed
     * in each if.
     */
    private Boolean bInitialized = false;

    /** Creates the settings panel. */
    public SettingsPanelConfig(ResourceBundle labels)
    {
        this.labels = labels;

        // Must run before anything else, because init1 and the loading steps below use widget
        // fields that are only created here; calling them earlier would throw
        // NullPointerException.
        initComponents();

        // Localizes the unit labels, popup checkboxes and zoom panel title. The unit names inside
        // the combo boxes come from NavigatieSettings instead.
        init1(labels);

        inconstructor = false;

        // The stored value is used directly as a combo index, so items must be added in the
        // settings' own unit order: position n holds getSpeedUnit(n). With a stored value of 1,
        // the second added unit is preselected.
        int iSelectedUnit = NavigatieSettings.getInstance().getCfg_speed();
       
        // Adding the first item to an empty combo selects it and fires an ActionEvent to
        // doCbSpeed. bInitialized is still false, so nothing is saved.
        cbSpeed.addItem(NavigatieSettings.getInstance().getSpeedUnit(0));
        cbSpeed.addItem(NavigatieSettings.getInstance().getSpeedUnit(1));

        // The stored index must be 0 or 1 for this two-item list. Any other non-negative value
        // makes JComboBox throw IllegalArgumentException and stops construction.
        cbSpeed.setSelectedIndex(iSelectedUnit);

        int iSelectedDistance = NavigatieSettings.getInstance().getCfg_distance();

        cbDistance.addItem(NavigatieSettings.getInstance().getDistanceUnit(0));
        cbDistance.addItem(NavigatieSettings.getInstance().getDistanceUnit(1));

        cbDistance.setSelectedIndex(iSelectedDistance);

        // Wind speed has three units, so valid stored indices are 0 to 2.
        int iSelectedUnitWind = NavigatieSettings.getInstance().getCfg_windspeed();

        cbWindSpeed.addItem(NavigatieSettings.getInstance().getWindSpeedUnit(0));
        cbWindSpeed.addItem(NavigatieSettings.getInstance().getWindSpeedUnit(1));
        cbWindSpeed.addItem(NavigatieSettings.getInstance().getWindSpeedUnit(2));

        cbWindSpeed.setSelectedIndex(iSelectedUnitWind);

        int iSelectedDepth = NavigatieSettings.getInstance().getDepth();

        cbDepth.addItem(NavigatieSettings.getInstance().getDepthUnit(0));
        cbDepth.addItem(NavigatieSettings.getInstance().getDepthUnit(1));

        cbDepth.setSelectedIndex(iSelectedDepth);

        // Temperature also offers three units, indices 0 to 2.
        int iSelectTemperature = NavigatieSettings.getInstance().getCfg_temperature();

        cbTemperature.addItem(NavigatieSettings.getInstance().getTemperatureUnit(0));
        cbTemperature.addItem(NavigatieSettings.getInstance().getTemperatureUnit(1));
        cbTemperature.addItem(NavigatieSettings.getInstance().getTemperatureUnit(2));

        cbTemperature.setSelectedIndex(iSelectTemperature);

        // Pressure and air pressure each offer two units, so only indices 0 and 1 map to an item.
        int iSelectPressure = NavigatieSettings.getInstance().getCfgPressure();

        cbPressure.addItem(NavigatieSettings.getInstance().getPressureUnit(0));
        cbPressure.addItem(NavigatieSettings.getInstance().getPressureUnit(1));
        cbPressure.setSelectedIndex(iSelectPressure);

        int iSelectAirPressure = NavigatieSettings.getInstance().getCfgAirPressure();

        cbAirPressure.addItem(NavigatieSettings.getInstance().getAirPressureUnit(0));
        cbAirPressure.addItem(NavigatieSettings.getInstance().getAirPressureUnit(1));
        cbAirPressure.setSelectedIndex(iSelectAirPressure);

        // Volume and fuel use each get a single item, so 0 is the only index that selects
        // something in these two lists.
        int iSelectVolume = NavigatieSettings.getInstance().getCfgVolume();

        cbVolume.addItem(NavigatieSettings.getInstance().getVolumeUnit(0));
        cbVolume.setSelectedIndex(iSelectVolume);

        int iSelectFuelUse = NavigatieSettings.getInstance().getCfgFuelConsumption();

        cbFueluse.addItem(NavigatieSettings.getInstance().getFuelConsumptionUnit(0));
        cbFueluse.setSelectedIndex(iSelectFuelUse);

        // The garbage collector button is hidden from the start and shown only by the label click
        // sequence in jLabel1MouseReleased.
        jButtonGC.setVisible(false);

        // Grouping makes the two texture buttons exclusive. Setting both from the same boolean
        // leaves exactly one selected, and setSelected fires no ActionEvent, so the texture
        // handlers do not run here.
        buttonGroupTextures.add(jRadioButtonOn);
        buttonGroupTextures.add(jRadioButtonOff);

        jRadioButtonOn.setSelected(NavigatieSettings.getInstance().isUseTextures());
        jRadioButtonOff.setSelected(!NavigatieSettings.getInstance().isUseTextures());

        // Replaces the placeholder text put in these fields by initComponents with the stored zoom
        // levels.
        jTextFieldZoomLvlPort.setText(""+NavigatieSettings.getInstance().getZoomLevelPort());
        jTextFieldZoomLvlSea.setText(""+NavigatieSettings.getInstance().getZoomLevelSea());

        // Slider positions run from 0 to 9 for 1 to 10 fps, so a stored fps of 5 becomes position
        // 4. This runs before initSliders, while the slider still has JSlider's default 0 to 100
        // range. When initSliders then sets the maximum to 9, a larger value is pulled down to 9.
        // The resulting ChangeEvent is ignored because bInitialized is false.
        jSliderFps.setValue(NavigatieSettings.getInstance().getFPS()-1);

        initSliders();

        // bAverageRPM, iAverageRPMDelay and the tank equivalents are public fields on
        // NavigatieSettings. They are read directly here and written directly by the handlers.
        jCheckBoxAverageRPM.setSelected(NavigatieSettings.getInstance().bAverageRPM);
        jTextFieldAverageRPMDelay.setText(""+ NavigatieSettings.getInstance().iAverageRPMDelay);

        jCheckBoxAverageTank.setSelected(NavigatieSettings.getInstance().bAverageTank);
        jTextFieldAverageTankDelay.setText(""+ NavigatieSettings.getInstance().iAverageTankDelay);

        // Indien waarde True is er geen engine data waneer RPM 0 is.
        jCheckBoxNoTempOnNoRPM.setSelected(N2kSettings.getInstance().isNoTempOnNoRPM());

        // These panels stay hidden until jLabel1 has been released five times. The units, general,
        // zoom, fps, NMEA out and soft power down panels are never hidden.
        jPanelTextures.setVisible(false);

        jPanelEngineData.setVisible(false);
        jPanelTankData.setVisible(false);
        jPanelLog.setVisible(false);
        jPanelEngineHours.setVisible(false);
        jPanelN2kRestart.setVisible(false);
        jPanelEngineHours.setVisible(false);

        jPanelEngineData2.setVisible(false);
        jPanelDebug.setVisible(false);

        // Checkbox setSelected does not fire an ActionEvent, so loading these two values does not
        // trigger their save handlers.
        jCBNavionicsPopupEnabled.setSelected(NavigatieSettings.getInstance().isNavionicsPopupEnabled());
        jCBDataScreenPopupMenuEnabled.setSelected(NavigatieSettings.getInstance().isDatascreenPopupMenuEnabled());
        
        // NMEA out modes: 100 = all, 101 = NMEA 0183, 102 = NMEA 2000
        switch (NavigatieSettings.getInstance().getNmeaOutMode()) {
            // A stored mode other than these three values matches no case, so the panel then opens
            // with no NMEA out radio button selected.
            case 100:
                jRadioButtonNMEAOutModeAll.setSelected(true);
			break;
            case 101:
                jRadioButtonNMEAOutMode0183.setSelected(true);
			break; 
            case 102:
                jRadioButtonNMEAOutMode2000.setSelected(true);
			break;
        }

        // The field shows the bare number and the label adds an "s" suffix. Both replace the
        // placeholder text set in initComponents, and jButtonN2kRestartTimeSetActionPerformed
        // refreshes them the same way.
        String s =  Integer.toString(N2kSettings.getInstance().getRestartTimeSeconds());
        jTextFieldN2kRestartTime.setText(s);
        jLabelN2kRestartTotalTime.setText(s + "s");

        jCheckBoxDebug.setSelected(N2kSettings.getInstance().getDebugMode());

        // Builds 256 entries: index 0 is "Off" for a stored -1, and index k+1 is device k for k
        // from 0 to 254.
        for (int i=-1; i<255; i++) {
            if (i==-1)
                jCBSoftPwrDownDevice.addItem("Off");
            else
                jCBSoftPwrDownDevice.addItem(String.valueOf(i));
        }
        // Shifts the stored device by one to find its entry. For example, a stored 5 selects index
        // 6, shown as "5", and a stored -1 selects index 0, "Off".
        jCBSoftPwrDownDevice.setSelectedIndex(NavigatieSettings.getInstance().getSoftPowerDownDevice()+1);

        // Instance entries "0" to "254" sit at the index equal to their value, so the stored
        // instance is used as the index unchanged.
        for (int i=0; i<255; i++) {
            jCBSoftPwrDownInstance.addItem(String.valueOf(i));
        }
        jCBSoftPwrDownInstance.setSelectedIndex(NavigatieSettings.getInstance().getSoftPowerDownInstance());

        // Identifier entries run from "1" to "28", so an identifier i sits at index i-1. For
        // example, 28 selects index 27. A stored 0 gives index -1, which leaves the combo with no
        // selection.
        for (int i=1; i<=28; i++) {
            jCBSoftPwrDownIdentifier.addItem(String.valueOf(i));
        }
        jCBSoftPwrDownIdentifier.setSelectedIndex(NavigatieSettings.getInstance().getSoftPowerDownIdentifier()-1);

        // From here on the guarded handlers save user changes. Handlers without the guard only
        // react to user actions, because nothing above fires them.
        bInitialized = true;
    }

    /**
     * Turns the fps slider into ten snapping positions, 0 to 9, each with a tick. Only positions
     * 0, 4 and 9 get labels, which read 1, 5 and 10 to show the fps that jSliderFpsStateChanged
     * stores as position plus one.
     */
    private void initSliders()
    {

        jSliderFps.setMajorTickSpacing(1);
        jSliderFps.setMinorTickSpacing(1);
        jSliderFps.setMinimum(0);
        jSliderFps.setMaximum(9);
        jSliderFps.setSnapToTicks(true);
        jSliderFps.setPaintTicks(true);

        // The keys are slider positions and the labels are the fps values they stand for, so each
        // label is its key plus one.
        Hashtable<Integer, JLabel> table2 = new Hashtable<Integer, JLabel>();

        table2.put(0, new JLabel("1"));
        table2.put(4, new JLabel("5"));
        table2.put(9, new JLabel("10"));

        jSliderFps.setLabelTable(table2);
        jSliderFps.setPaintLabels(true);
    }

    /**
     * Public entry for applying a new resource bundle after construction. It only delegates to
     * init1 and does not reload any setting values.
     */
    public void init(java.util.ResourceBundle labels)
        throws Exception
    {
        this.labels = labels;
        init1(labels);
    }

    
    /**
     * Each key must exist in the bundle; otherwise ResourceBundle.getString throws
     * MissingResourceException and the rest of the labels stay as they were. It needs
     * initComponents to have run, because it dereferences the widget fields.
     */
    public void init1(java.util.ResourceBundle labels)
    {
        this.labels = labels;

        jCBNavionicsPopupEnabled.setText(labels.getString("lblNavionicsPopupEnabled"));
        jCBDataScreenPopupMenuEnabled.setText(labels.getString("lblDataScreenPopupMenuEnabled"));

        lblSpeed.setText(labels.getString("lblSpeed"));
        lblDistance.setText(labels.getString("lblDistance"));
        lblWindSpeed.setText(labels.getString("lblWindSpeed"));
        lblDepth.setText(labels.getString("lblDepth"));
        lblTemperature.setText(labels.getString("lblTemperature"));
        lblPressure.setText(labels.getString("lblDruk"));
        lblAirPressure.setText(labels.getString("lblLuchtdruk"));
        lblVolume.setText(labels.getString("lblVolume"));
        lblFuelUse.setText(labels.getString("lblFuelUse"));

        // The cast depends on initComponents having given jPanelZoomLevels a titled border. Any
        // other border type would throw ClassCastException here.
        TitledBorder tBorder = (TitledBorder)jPanelZoomLevels.getBorder();
        tBorder.setTitle(labels.getString("lblZoomLevels"));

        jLabelZoomLvlPort.setText(labels.getString("lblZoomPort"));
        jLabelZoomLvlSea.setText(labels.getString("lblZoomSea"));
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // Creates every widget field, wires each listener to a private handler, and places each
        // component by absolute bounds. Texts such as "spd", "jLabelZoomLvlPort" or "720000" are
        // placeholders that init1 or the constructor later replace.
        buttonGroupTextures = new javax.swing.ButtonGroup();
        buttonGroupNMEAOutMode = new javax.swing.ButtonGroup();
        jPanelTextures = new javax.swing.JPanel();
        jRadioButtonOn = new javax.swing.JRadioButton();
        jRadioButtonOff = new javax.swing.JRadioButton();
        jPanelFPS = new javax.swing.JPanel();
        jSliderFps = new javax.swing.JSlider();
        jPanelUnits = new javax.swing.JPanel();
        lblSpeed = new javax.swing.JLabel();
        cbSpeed = new javax.swing.JComboBox();
        lblWindSpeed = new javax.swing.JLabel();
        cbWindSpeed = new javax.swing.JComboBox();
        lblDepth = new javax.swing.JLabel();
        cbDepth = new javax.swing.JComboBox();
        lblTemperature = new javax.swing.JLabel();
        lblPressure = new javax.swing.JLabel();
        lblVolume = new javax.swing.JLabel();
        lblFuelUse = new javax.swing.JLabel();
        cbTemperature = new javax.swing.JComboBox();
        cbPressure = new javax.swing.JComboBox();
        cbVolume = new javax.swing.JComboBox();
        cbFueluse = new javax.swing.JComboBox();
        lblAirPressure = new javax.swing.JLabel();
        cbAirPressure = new javax.swing.JComboBox();
        cbDistance = new javax.swing.JComboBox();
        lblDistance = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jButtonGC = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jCBNavionicsPopupEnabled = new javax.swing.JCheckBox();
        jCBDataScreenPopupMenuEnabled = new javax.swing.JCheckBox();
        jPanelEngineData = new javax.swing.JPanel();
        jCheckBoxAverageRPM = new javax.swing.JCheckBox();
        jTextFieldAverageRPMDelay = new javax.swing.JTextField();
        jLabelAverageRPMDelay = new javax.swing.JLabel();
        jPanelLog = new javax.swing.JPanel();
        jTextFieldLogKm = new javax.swing.JTextField();
        jTextFieldLogNm = new javax.swing.JTextField();
        jLabelKm = new javax.swing.JLabel();
        jLabelNm = new javax.swing.JLabel();
        jButtonSetLogTrip = new javax.swing.JButton();
        jPanelNMEAOutMode = new javax.swing.JPanel();
        jRadioButtonNMEAOutMode0183 = new javax.swing.JRadioButton();
        jRadioButtonNMEAOutMode2000 = new javax.swing.JRadioButton();
        jRadioButtonNMEAOutModeAll = new javax.swing.JRadioButton();
        jPanelEngineHours = new javax.swing.JPanel();
        jLabelNm1 = new javax.swing.JLabel();
        jButtonSetEngineHours = new javax.swing.JButton();
        jTextFieldEngHours = new javax.swing.JTextField();
        jPanelTankData = new javax.swing.JPanel();
        jCheckBoxAverageTank = new javax.swing.JCheckBox();
        jTextFieldAverageTankDelay = new javax.swing.JTextField();
        jLabelAverageTankDelay = new javax.swing.JLabel();
        jPanelN2kRestart = new javax.swing.JPanel();
        jTextFieldN2kRestartTime = new javax.swing.JTextField();
        jLabelN2kRestartLabel1 = new javax.swing.JLabel();
        jLabelN2kRestartTotalTime = new javax.swing.JLabel();
        jButtonN2kRestartTimeSet = new javax.swing.JButton();
        jPanelDebug = new javax.swing.JPanel();
        jCheckBoxDebug = new javax.swing.JCheckBox();
        lblMaintenanceCode = new javax.swing.JLabel();
        jPanelZoomLevels = new javax.swing.JPanel();
        jTextFieldZoomLvlPort = new javax.swing.JTextField();
        jTextFieldZoomLvlSea = new javax.swing.JTextField();
        jLabelZoomLvlPort = new javax.swing.JLabel();
        jLabelZoomLvlSea = new javax.swing.JLabel();
        jPanelEngineData2 = new javax.swing.JPanel();
        jCheckBoxNoTempOnNoRPM = new javax.swing.JCheckBox();
        pnlSoftPwrDown = new javax.swing.JPanel();
        jCBSoftPwrDownInstance = new javax.swing.JComboBox<>();
        jLabelSoftPwrDownInstance = new javax.swing.JLabel();
        jLabelSoftPwrDownIdentifier = new javax.swing.JLabel();
        jCBSoftPwrDownIdentifier = new javax.swing.JComboBox<>();
        jLabelSoftPwrDownDevice = new javax.swing.JLabel();
        jCBSoftPwrDownDevice = new javax.swing.JComboBox<>();

        // Minimum, maximum and preferred sizes are all fixed at 620 by 360, so layout managers of
        // the parent cannot stretch or shrink the panel.
        setMaximumSize(new java.awt.Dimension(620, 360));
        setMinimumSize(new java.awt.Dimension(620, 360));
        setPreferredSize(new java.awt.Dimension(620, 360));
        // Shown, hidden and focus events are forwarded to handlers whose bodies are empty, so they
        // currently change nothing.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                formComponentHidden(evt);
            }
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        // With a null layout, each child appears only after its setBounds call. A component added
        // without bounds has zero size and is not visible.
        setLayout(null);

        jPanelTextures.setBorder(javax.swing.BorderFactory.createTitledBorder("Textures"));
        jPanelTextures.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelTexturesMouseClicked(evt);
            }
        });
        jPanelTextures.setLayout(null);

        jRadioButtonOn.setText("On");
        jRadioButtonOn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonOnActionPerformed(evt);
            }
        });
        jPanelTextures.add(jRadioButtonOn);
        jRadioButtonOn.setBounds(10, 20, 39, 23);

        jRadioButtonOff.setText("Off");
        jRadioButtonOff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonOffActionPerformed(evt);
            }
        });
        jPanelTextures.add(jRadioButtonOff);
        jRadioButtonOff.setBounds(60, 20, 41, 23);

        add(jPanelTextures);
        jPanelTextures.setBounds(580, 10, 160, 50);

        jPanelFPS.setBorder(javax.swing.BorderFactory.createTitledBorder("Max fps"));
        jPanelFPS.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelFPSMouseClicked(evt);
            }
        });

        jSliderFps.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderFpsStateChanged(evt);
            }
        });

        // Only the fps panel uses a layout manager, GroupLayout from the org.jdesktop swing-layout
        // library. It stretches the slider across the panel between container gaps and lets it
        // fill the height.
        org.jdesktop.layout.GroupLayout jPanelFPSLayout = new org.jdesktop.layout.GroupLayout(jPanelFPS);
        jPanelFPS.setLayout(jPanelFPSLayout);
        jPanelFPSLayout.setHorizontalGroup(
            jPanelFPSLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelFPSLayout.createSequentialGroup()
                .addContainerGap()
                .add(jSliderFps, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelFPSLayout.setVerticalGroup(
            jPanelFPSLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSliderFps, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
        );
        add(jPanelFPS);
        jPanelFPS.setBounds(420, 160, 150, 90);

        jPanelUnits.setBorder(javax.swing.BorderFactory.createTitledBorder("Units"));
        jPanelUnits.setLayout(null);

        lblSpeed.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblSpeed.setText("spd");
        lblSpeed.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanelUnits.add(lblSpeed);
        lblSpeed.setBounds(10, 20, 120, 20);

        // Every unit combo forwards its ActionEvent to a handler that stores the selected index.
        // These events fire on programmatic selection as well, which is why the handlers check
        // bInitialized.
        cbSpeed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doCbSpeed(evt);
            }
        });
        jPanelUnits.add(cbSpeed);
        cbSpeed.setBounds(140, 20, 110, 20);

        lblWindSpeed.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblWindSpeed.setText("wind_spd");
        lblWindSpeed.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanelUnits.add(lblWindSpeed);
        lblWindSpeed.setBounds(10, 80, 120, 20);

        cbWindSpeed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbWindSpeedActionPerformed(evt);
            }
        });
        jPanelUnits.add(cbWindSpeed);
        cbWindSpeed.setBounds(140, 80, 109, 22);

        lblDepth.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblDepth.setText("depth");
        lblDepth.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanelUnits.add(lblDepth);
        lblDepth.setBounds(10, 110, 120, 20);

        cbDepth.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbDepthActionPerformed(evt);
            }
        });
        jPanelUnits.add(cbDepth);
        cbDepth.setBounds(140, 110, 109, 22);

        lblTemperature.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblTemperature.setText("temp");
        lblTemperature.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanelUnits.add(lblTemperature);
        lblTemperature.setBounds(10, 140, 120, 20);

        lblPressure.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblPressure.setText("press");
        lblPressure.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanelUnits.add(lblPressure);
        lblPressure.setBounds(10, 170, 120, 20);

        lblVolume.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVolume.setText("volu");
        lblVolume.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanelUnits.add(lblVolume);
        lblVolume.setBounds(10, 230, 120, 20);

        lblFuelUse.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblFuelUse.setText("fuelu");
        lblFuelUse.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanelUnits.add(lblFuelUse);
        lblFuelUse.setBounds(10, 260, 120, 20);

        cbTemperature.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbTemperatureActionPerformed(evt);
            }
        });
        jPanelUnits.add(cbTemperature);
        cbTemperature.setBounds(140, 140, 109, 22);

        cbPressure.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbPressureActionPerformed(evt);
            }
        });
        jPanelUnits.add(cbPressure);
        cbPressure.setBounds(140, 170, 109, 22);

        cbVolume.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbVolumeActionPerformed(evt);
            }
        });
        jPanelUnits.add(cbVolume);
        cbVolume.setBounds(140, 230, 109, 22);

        cbFueluse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbFueluseActionPerformed(evt);
            }
        });
        jPanelUnits.add(cbFueluse);
        cbFueluse.setBounds(140, 260, 110, 22);

        lblAirPressure.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblAirPressure.setText("airpress");
        lblAirPressure.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanelUnits.add(lblAirPressure);
        lblAirPressure.setBounds(10, 200, 120, 20);

        cbAirPressure.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbAirPressureActionPerformed(evt);
            }
        });
        jPanelUnits.add(cbAirPressure);
        cbAirPressure.setBounds(140, 200, 109, 22);

        cbDistance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbDistanceActionPerformed(evt);
            }
        });
        jPanelUnits.add(cbDistance);
        cbDistance.setBounds(140, 50, 109, 22);

        lblDistance.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblDistance.setText("dist");
        lblDistance.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanelUnits.add(lblDistance);
        lblDistance.setBounds(10, 50, 120, 20);

        add(jPanelUnits);
        jPanelUnits.setBounds(10, 10, 270, 300);

        // jLabel1 has no text or icon, so it is an invisible area of the panel. Only releases are
        // acted on; presses go to an empty handler.
        jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jLabel1MousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jLabel1MouseReleased(evt);
            }
        });

        add(jLabel1);
        jLabel1.setBounds(290, 380, 450, 70);

        // Requests a JVM garbage collection; the button is hidden at start.
        jButtonGC.setText("Garbage Collector");
        jButtonGC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGCActionPerformed(evt);
            }
        });

        add(jButtonGC);
        jButtonGC.setBounds(580, 350, 160, 20);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("General"));
        jPanel1.setLayout(null);

        // Placeholder text that init1 replaces with the localized string for the same key.
        jCBNavionicsPopupEnabled.setText("lblNavionicsPopupEnabled");
        jCBNavionicsPopupEnabled.setOpaque(false);
        jCBNavionicsPopupEnabled.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBNavionicsPopupEnabledActionPerformed(evt);
            }
        });

        jPanel1.add(jCBNavionicsPopupEnabled);
        jCBNavionicsPopupEnabled.setBounds(10, 20, 240, 23);

        jCBDataScreenPopupMenuEnabled.setText("lblDataScreenPopupMenuEnabled");
        jCBDataScreenPopupMenuEnabled.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBDataScreenPopupMenuEnabledActionPerformed(evt);
            }
        });

        jPanel1.add(jCBDataScreenPopupMenuEnabled);
        jCBDataScreenPopupMenuEnabled.setBounds(10, 40, 220, 23);

        add(jPanel1);
        jPanel1.setBounds(290, 10, 280, 70);

        jPanelEngineData.setBorder(javax.swing.BorderFactory.createTitledBorder("EngineData Options"));
        jPanelEngineData.setLayout(null);

        jCheckBoxAverageRPM.setText("Average RPM");
        jCheckBoxAverageRPM.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAverageRPMActionPerformed(evt);
            }
        });

        jPanelEngineData.add(jCheckBoxAverageRPM);
        jCheckBoxAverageRPM.setBounds(10, 20, 130, 23);

        // Key listeners fire on every key release, so each keystroke in these fields parses the
        // full text and, if valid, saves it right away.
        jTextFieldAverageRPMDelay.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldAverageRPMDelayKeyReleased(evt);
            }
        });

        jPanelEngineData.add(jTextFieldAverageRPMDelay);
        jTextFieldAverageRPMDelay.setBounds(10, 50, 30, 20);

        jLabelAverageRPMDelay.setText("delay (1=0.1s)");
        jPanelEngineData.add(jLabelAverageRPMDelay);
        jLabelAverageRPMDelay.setBounds(50, 50, 90, 20);

        add(jPanelEngineData);
        jPanelEngineData.setBounds(580, 60, 160, 80);

        jPanelLog.setBorder(javax.swing.BorderFactory.createTitledBorder("Set Total Log"));
        jPanelLog.setLayout(null);

        // The log fields start at "0.00" and are not loaded from YCLogTripSettings, so they show
        // the current total only after the user types.
        jTextFieldLogKm.setText("0.00");
        jTextFieldLogKm.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLogKmKeyReleased(evt);
            }
        });

        jPanelLog.add(jTextFieldLogKm);
        jTextFieldLogKm.setBounds(10, 50, 40, 20);

        jTextFieldLogNm.setText("0.00");
        jTextFieldLogNm.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLogNmKeyReleased(evt);
            }
        });

        jPanelLog.add(jTextFieldLogNm);
        // The nautical mile field sits on the top row and the kilometre field below it. Only the
        // nautical mile value is stored by the Set button.
        jTextFieldLogNm.setBounds(10, 20, 40, 20);

        jLabelKm.setText("Km");
        jPanelLog.add(jLabelKm);
        jLabelKm.setBounds(60, 50, 20, 20);

        jLabelNm.setText("Nm");
        jPanelLog.add(jLabelNm);
        jLabelNm.setBounds(60, 20, 20, 20);

        jButtonSetLogTrip.setText("Set");
        jButtonSetLogTrip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetLogTripActionPerformed(evt);
            }
        });

        jPanelLog.add(jButtonSetLogTrip);
        jButtonSetLogTrip.setBounds(100, 30, 50, 30);

        add(jPanelLog);
        jPanelLog.setBounds(580, 220, 160, 80);

        jPanelNMEAOutMode.setBorder(javax.swing.BorderFactory.createTitledBorder("NMEA Out Mode"));
        jPanelNMEAOutMode.setLayout(null);

        // Putting all three NMEA out buttons in one group keeps the selection exclusive, so each
        // click leaves exactly one mode chosen.
        buttonGroupNMEAOutMode.add(jRadioButtonNMEAOutMode0183);
        jRadioButtonNMEAOutMode0183.setText("NMEA 0183");
        jRadioButtonNMEAOutMode0183.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonNMEAOutMode0183ActionPerformed(evt);
            }
        });

        jPanelNMEAOutMode.add(jRadioButtonNMEAOutMode0183);
        jRadioButtonNMEAOutMode0183.setBounds(10, 40, 110, 20);

        buttonGroupNMEAOutMode.add(jRadioButtonNMEAOutMode2000);
        jRadioButtonNMEAOutMode2000.setText("NMEA 2000");
        jRadioButtonNMEAOutMode2000.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonNMEAOutMode2000ActionPerformed(evt);
            }
        });

        jPanelNMEAOutMode.add(jRadioButtonNMEAOutMode2000);
        jRadioButtonNMEAOutMode2000.setBounds(10, 60, 110, 20);

        buttonGroupNMEAOutMode.add(jRadioButtonNMEAOutModeAll);
        jRadioButtonNMEAOutModeAll.setText("All");
        jRadioButtonNMEAOutModeAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonNMEAOutModeAllActionPerformed(evt);
            }
        });

        jPanelNMEAOutMode.add(jRadioButtonNMEAOutModeAll);
        jRadioButtonNMEAOutModeAll.setBounds(10, 20, 110, 20);

        add(jPanelNMEAOutMode);
        jPanelNMEAOutMode.setBounds(290, 160, 130, 90);

        jPanelEngineHours.setBorder(javax.swing.BorderFactory.createTitledBorder("Set Total Engine Hours"));
        jPanelEngineHours.setLayout(null);

        jLabelNm1.setText("h");
        jPanelEngineHours.add(jLabelNm1);
        jLabelNm1.setBounds(60, 20, 20, 20);

        jButtonSetEngineHours.setText("Set");
        jButtonSetEngineHours.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetEngineHoursActionPerformed(evt);
            }
        });

        jPanelEngineHours.add(jButtonSetEngineHours);
        jButtonSetEngineHours.setBounds(100, 20, 50, 20);

        // Starts at "0.00" and is not loaded from YCMotorUrenSettings; its key handler does
        // nothing, so only the Set button acts on its text.
        jTextFieldEngHours.setText("0.00");
        jTextFieldEngHours.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldEngHoursKeyReleased(evt);
            }
        });

        jPanelEngineHours.add(jTextFieldEngHours);
        jTextFieldEngHours.setBounds(10, 20, 40, 20);

        add(jPanelEngineHours);
        jPanelEngineHours.setBounds(580, 300, 160, 50);

        jPanelTankData.setBorder(javax.swing.BorderFactory.createTitledBorder("TankData Options"));
        jPanelTankData.setLayout(null);

        jCheckBoxAverageTank.setText("Average Tank Level");
        jCheckBoxAverageTank.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAverageTankActionPerformed(evt);
            }
        });

        jPanelTankData.add(jCheckBoxAverageTank);
        jCheckBoxAverageTank.setBounds(10, 20, 130, 23);

        jTextFieldAverageTankDelay.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldAverageTankDelayKeyReleased(evt);
            }
        });

        jPanelTankData.add(jTextFieldAverageTankDelay);
        jTextFieldAverageTankDelay.setBounds(10, 50, 30, 20);

        // The tank delay field is parsed as an integer and stored as typed, like the RPM delay
        // field above.
        jLabelAverageTankDelay.setText("delay (1=2.5s)");
        jPanelTankData.add(jLabelAverageTankDelay);
        jLabelAverageTankDelay.setBounds(50, 50, 90, 20);

        add(jPanelTankData);
        jPanelTankData.setBounds(580, 140, 160, 80);

        jPanelN2kRestart.setBorder(javax.swing.BorderFactory.createTitledBorder("N2k restart timer"));
        jPanelN2kRestart.setLayout(null);

        // Placeholder values; the constructor overwrites both the field and the label with the
        // stored restart time.
        jTextFieldN2kRestartTime.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldN2kRestartTime.setText("720000");
        jPanelN2kRestart.add(jTextFieldN2kRestartTime);
        jTextFieldN2kRestartTime.setBounds(10, 20, 70, 20);

        jLabelN2kRestartLabel1.setText("Timer set to: ");
        jPanelN2kRestart.add(jLabelN2kRestartLabel1);
        jLabelN2kRestartLabel1.setBounds(10, 50, 80, 20);

        jLabelN2kRestartTotalTime.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelN2kRestartTotalTime.setText("360000s");
        jPanelN2kRestart.add(jLabelN2kRestartTotalTime);
        jLabelN2kRestartTotalTime.setBounds(80, 50, 60, 20);

        jButtonN2kRestartTimeSet.setText("Set");
        jButtonN2kRestartTimeSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonN2kRestartTimeSetActionPerformed(evt);
            }
        });

        jPanelN2kRestart.add(jButtonN2kRestartTimeSet);
        jButtonN2kRestartTimeSet.setBounds(90, 20, 49, 23);

        add(jPanelN2kRestart);
        jPanelN2kRestart.setBounds(420, 300, 150, 80);

        jPanelDebug.setBorder(javax.swing.BorderFactory.createTitledBorder("Debug"));
        jPanelDebug.setLayout(null);

        jCheckBoxDebug.setText("output on/off");
        jCheckBoxDebug.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxDebugActionPerformed(evt);
            }
        });

        jPanelDebug.add(jCheckBoxDebug);
        jCheckBoxDebug.setBounds(10, 20, 110, 20);

        // Completed with the value from Maintenance.getCode when the hidden panels are revealed.
        lblMaintenanceCode.setText("code = ");
        jPanelDebug.add(lblMaintenanceCode);
        lblMaintenanceCode.setBounds(20, 50, 100, 14);

        add(jPanelDebug);
        jPanelDebug.setBounds(290, 300, 130, 80);

        // Placeholder title that init1 replaces by casting this border to TitledBorder.
        jPanelZoomLevels.setBorder(javax.swing.BorderFactory.createTitledBorder("jPanelZoomLevels"));
        jPanelZoomLevels.setLayout(null);

        jTextFieldZoomLvlPort.setText("jTextFieldZoomLvlPort");
        jTextFieldZoomLvlPort.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldZoomLvlPortKeyReleased(evt);
            }
        });

        jPanelZoomLevels.add(jTextFieldZoomLvlPort);
        jTextFieldZoomLvlPort.setBounds(140, 20, 120, 20);

        jTextFieldZoomLvlSea.setText("jTextFieldZoomLvlSea");
        jTextFieldZoomLvlSea.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldZoomLvlSeaKeyReleased(evt);
            }
        });

        jPanelZoomLevels.add(jTextFieldZoomLvlSea);
        jTextFieldZoomLvlSea.setBounds(140, 50, 120, 20);

        jLabelZoomLvlPort.setText("jLabelZoomLvlPort");
        jPanelZoomLevels.add(jLabelZoomLvlPort);
        jLabelZoomLvlPort.setBounds(20, 20, 110, 20);

        jLabelZoomLvlSea.setText("jLabelZoomLvlSea");
        jPanelZoomLevels.add(jLabelZoomLvlSea);
        jLabelZoomLvlSea.setBounds(20, 50, 110, 20);

        add(jPanelZoomLevels);
        jPanelZoomLevels.setBounds(290, 80, 280, 80);

        jPanelEngineData2.setBorder(javax.swing.BorderFactory.createTitledBorder("Engine Data"));
        jPanelEngineData2.setLayout(null);

        jCheckBoxNoTempOnNoRPM.setText("Don't show engine data when RPM is 0");
        jCheckBoxNoTempOnNoRPM.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxNoTempOnNoRPMActionPerformed(evt);
            }
        });

        jPanelEngineData2.add(jCheckBoxNoTempOnNoRPM);
        jCheckBoxNoTempOnNoRPM.setBounds(10, 20, 260, 20);

        add(jPanelEngineData2);
        jPanelEngineData2.setBounds(290, 250, 280, 50);

        // Stays visible at all times, unlike the option panels hidden in the constructor. The
        // device, instance and identifier combos are filled by the constructor, not here.
        pnlSoftPwrDown.setBorder(javax.swing.BorderFactory.createTitledBorder("NMEA2000 Soft Power Down"));
        pnlSoftPwrDown.setPreferredSize(new java.awt.Dimension(329, 90));
        pnlSoftPwrDown.setLayout(null);

        jCBSoftPwrDownInstance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBSoftPwrDownInstanceActionPerformed(evt);
            }
        });

        pnlSoftPwrDown.add(jCBSoftPwrDownInstance);
        jCBSoftPwrDownInstance.setBounds(140, 50, 110, 22);

        jLabelSoftPwrDownInstance.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelSoftPwrDownInstance.setText("instance");
        pnlSoftPwrDown.add(jLabelSoftPwrDownInstance);
        jLabelSoftPwrDownInstance.setBounds(20, 50, 110, 20);

        jLabelSoftPwrDownIdentifier.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelSoftPwrDownIdentifier.setText("id");
        pnlSoftPwrDown.add(jLabelSoftPwrDownIdentifier);
        jLabelSoftPwrDownIdentifier.setBounds(30, 80, 100, 20);

        jCBSoftPwrDownIdentifier.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBSoftPwrDownIdentifierActionPerformed(evt);
            }
        });

        pnlSoftPwrDown.add(jCBSoftPwrDownIdentifier);
        jCBSoftPwrDownIdentifier.setBounds(140, 80, 110, 22);

        jLabelSoftPwrDownDevice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelSoftPwrDownDevice.setText("device");
        pnlSoftPwrDown.add(jLabelSoftPwrDownDevice);
        jLabelSoftPwrDownDevice.setBounds(20, 20, 110, 20);

        jCBSoftPwrDownDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBSoftPwrDownDeviceActionPerformed(evt);
            }
        });

        pnlSoftPwrDown.add(jCBSoftPwrDownDevice);
        jCBSoftPwrDownDevice.setBounds(140, 20, 110, 22);

        add(pnlSoftPwrDown);
        pnlSoftPwrDown.setBounds(10, 310, 270, 120);
    }

    private void formFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void formComponentHidden(java.awt.event.ComponentEvent evt) {
    }

    private void formComponentShown(java.awt.event.ComponentEvent evt) {
        
    }

    /**
     * Stores the selected speed unit index, saves, and asks KlokPanelManager to repaint so
     * displays pick up the new unit. The same three steps, with a different setter, are used by
     * every unit combo handler below.
     */
    private void doCbSpeed(ActionEvent evt)
    {
        if (bInitialized)
        {
            // Reads the combo from the event source, so the index written is always the one just
            // selected.
            JComboBox cb = (JComboBox)evt.getSource();

            NavigatieSettings.getInstance().setCfg_speed(cb.getSelectedIndex());
       
            NavigatieSettings.getInstance().save();
            KlokPanelManager.getInstance().RepaintGUIChanged();
        }
    }

    /**
     * Texture changes are saved but trigger no repaint, unlike the unit changes.
     */
    private void jRadioButtonOffActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (bInitialized)
        {
            NavigatieSettings.getInstance().setUseTextures(false);
            NavigatieSettings.getInstance().save();
        }
    }

    private void jRadioButtonOnActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (bInitialized)
        {
            NavigatieSettings.getInstance().setUseTextures(true);
            NavigatieSettings.getInstance().save();
        }
    }

    /**
     * Fires for every value change, including during a drag, so each step is saved. Position 9
     * stores an fps of 10 and position 0 stores 1.
     */
    private void jSliderFpsStateChanged(javax.swing.event.ChangeEvent evt)
    {
        if (bInitialized)
        {
            JSlider js = (JSlider) evt.getSource();
            Integer i = js.getValue();

            NavigatieSettings.getInstance().setFPS(i.intValue()+1);
            NavigatieSettings.getInstance().save();

        }
    }

    private void jPanelFPSMouseClicked(java.awt.event.MouseEvent evt)
    {
    }

    private void jPanelTexturesMouseClicked(java.awt.event.MouseEvent evt)
    {
    }

    private void jLabel1MousePressed(java.awt.event.MouseEvent evt)
    {
        
    }

    /**
     * Ignores releases made during construction. Each release after that increases the counter,
     * and from the fifth onward it shows every panel hidden in the constructor plus the GC button.
     */
    private void jLabel1MouseReleased(java.awt.event.MouseEvent evt)
    {
        if (bInitialized)
        {      
            iClickCounter ++;     

            if (iClickCounter >= 5)
            {
                jPanelTextures.setVisible(true);
                jButtonGC.setVisible(true);
                jPanelEngineData.setVisible(true);
                jPanelTankData.setVisible(true);
                jPanelLog.setVisible(true);
                jPanelEngineHours.setVisible(true);
                jPanelN2kRestart.setVisible(true);

                jPanelEngineData2.setVisible(true);
                jPanelDebug.setVisible(true);

                // Asks Maintenance for the code at each reveal and shows it in the debug panel.
                lblMaintenanceCode.setText("code = "+Maintenance.getInstance().getCode());
            }       
        }
    }

    /**
     * Stores wind speed unit indices 0 to 2, matching the three items the constructor added.
     */
    private void cbWindSpeedActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            JComboBox cb = (JComboBox)evt.getSource();

            NavigatieSettings.getInstance().setCfg_windspeed(cb.getSelectedIndex());

            NavigatieSettings.getInstance().save();
            KlokPanelManager.getInstance().RepaintGUIChanged();
        }
    }

    /**
     * Uses setDepth, the counterpart of getDepth read in the constructor, so load and save stay on
     * the same value.
     */
    private void cbDepthActionPerformed(ActionEvent evt)
    {
        if (bInitialized) {
            JComboBox cb = (JComboBox)evt.getSource();

            NavigatieSettings.getInstance().setDepth(cb.getSelectedIndex());

            NavigatieSettings.getInstance().save();
            KlokPanelManager.getInstance().RepaintGUIChanged();
        }
    }

    private void cbTemperatureActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            JComboBox cb = (JComboBox)evt.getSource();

            NavigatieSettings.getInstance().setCfg_temperature(cb.getSelectedIndex());
            NavigatieSettings.getInstance().save();
            KlokPanelManager.getInstance().RepaintGUIChanged();
        }
    }

    private void cbPressureActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            JComboBox cb = (JComboBox)evt.getSource();

            NavigatieSettings.getInstance().setCfgPressure(cb.getSelectedIndex());
            NavigatieSettings.getInstance().save();
            KlokPanelManager.getInstance().RepaintGUIChanged();

             
        }
    }

    private void cbVolumeActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            JComboBox cb = (JComboBox)evt.getSource();
            NavigatieSettings.getInstance().setCfgVolume(cb.getSelectedIndex());
            
            NavigatieSettings.getInstance().save();
            KlokPanelManager.getInstance().RepaintGUIChanged();
        }
    }

    private void cbFueluseActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            JComboBox cb = (JComboBox)evt.getSource();
            NavigatieSettings.getInstance().setCfgFuelConsumption(cb.getSelectedIndex());
            NavigatieSettings.getInstance().save();
            KlokPanelManager.getInstance().RepaintGUIChanged();
        }
    }

    private void jButtonGCActionPerformed(ActionEvent evt)
    {
        // Runtime.gc only suggests a collection to the JVM; it gives no guarantee that memory is
        // freed before it returns.
        Runtime.getRuntime().gc();
    }

    private void cbAirPressureActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            JComboBox cb = (JComboBox)evt.getSource();

            NavigatieSettings.getInstance().setCfgAirPressure(cb.getSelectedIndex());
            NavigatieSettings.getInstance().save();
            KlokPanelManager.getInstance().RepaintGUIChanged();
        }
    }

    /**
     * Writes the public field straight on the settings instance and saves; unlike the unit
     * changes, there is no repaint.
     */
    private void jCheckBoxAverageRPMActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            NavigatieSettings.getInstance().bAverageRPM = jCheckBoxAverageRPM.isSelected();
            NavigatieSettings.getInstance().save();
        }
    }

    /**
     * Parses the whole field on each key release and, if it is a valid integer, stores and saves
     * it before resetting the RPM averages in EngineData.
     */
    private void jTextFieldAverageRPMDelayKeyReleased(KeyEvent evt)
    {
        if (bInitialized)
        {
            try {
                int delay = Integer.parseInt(jTextFieldAverageRPMDelay.getText());

                NavigatieSettings.getInstance().iAverageRPMDelay = delay;
                NavigatieSettings.getInstance().save();
                EngineData.ResetAllMaxAverageRPM();
            } catch (Exception ex) {
                // Any text that is not an integer, including an empty field, puts the stored delay
                // back at once. For example, deleting the last digit of "5" shows "5" again.
                jTextFieldAverageRPMDelay.setText(""+ NavigatieSettings.getInstance().iAverageRPMDelay);
            }
        }
    }

    /**
     * Mirrors the checkbox state into the settings and saves.
     */
    private void jCBNavionicsPopupEnabledActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            NavigatieSettings.getInstance().setNavionicsPopupEnabled(jCBNavionicsPopupEnabled.isSelected());
            NavigatieSettings.getInstance().save();
        }
    }

    /**
     * Converts the typed nautical miles to kilometres on every keystroke and writes the result,
     * rounded to two decimals, into the kilometre field. Text that does not parse leaves the
     * kilometre field unchanged. Each valid keystroke also prints the value and its conversion to
     * standard error.
     */
    private void jTextFieldLogNmKeyReleased(KeyEvent evt)
    {
        try {
            double d = Double.parseDouble(jTextFieldLogNm.getText());

            System.err.println("d: " + d + " NMEAFunctions.NM2KM(d): " + NMEAFunctions.NM2KM(d));

            jTextFieldLogKm.setText( df.format(NMEAFunctions.NM2KM(d)).replace(",", "."));

        } catch (java.lang.NumberFormatException e) {
        }
    }

    /**
     * The reverse conversion writes rounded nautical miles back. A value typed in kilometres is
     * therefore stored by the Set button only through this two-decimal nautical mile text.
     */
    private void jTextFieldLogKmKeyReleased(KeyEvent evt)
    {
         try {
            double d = Double.parseDouble(jTextFieldLogKm.getText());

            jTextFieldLogNm.setText( df.format(NMEAFunctions.KM2NM(d)).replace(",", "."));

        } catch (java.lang.NumberFormatException e) {
        }
    }

    /**
     * Stores only the nautical mile field; text that does not parse is ignored without feedback.
     * There is no bInitialized check, since this runs only on a button click.
     */
    private void jButtonSetLogTripActionPerformed(ActionEvent evt)
    {
        try {
            double d = Double.parseDouble(jTextFieldLogNm.getText());

            YCLogTripSettings.getInstance().setLogNm(d);

        } catch (java.lang.NumberFormatException e) {
        }
    }

    /**
     * Mode 102 is chosen here, 100 and 101 below, matching the values the constructor reads. These
     * handlers skip the bInitialized check because setSelected in the constructor fires no
     * ActionEvent.
     */
    private void jRadioButtonNMEAOutMode2000ActionPerformed(ActionEvent evt)
    {
        NavigatieSettings.getInstance().setNmeaOutMode(102);
        NavigatieSettings.getInstance().save();
    }

    private void jRadioButtonNMEAOutModeAllActionPerformed(ActionEvent evt)
    {
        NavigatieSettings.getInstance().setNmeaOutMode(100);
        NavigatieSettings.getInstance().save();
    }

    private void jRadioButtonNMEAOutMode0183ActionPerformed(ActionEvent evt)
    {
        NavigatieSettings.getInstance().setNmeaOutMode(101);
        NavigatieSettings.getInstance().save();
    }

    /**
     * Parses the field, rewrites it to two decimals and stores the parsed value, not the rounded
     * text. For example, "3.5" is shown as "3.50" and 3.5 is stored.
     */
    private void jButtonSetEngineHoursActionPerformed(ActionEvent evt)
    {
        try {
            double toSetTotalEngineHours = Double.parseDouble(jTextFieldEngHours.getText());

            jTextFieldEngHours.setText( df.format(toSetTotalEngineHours).replace(",", "."));

            YCMotorUrenSettings.getInstance().setMotorUren(toSetTotalEngineHours);

        } catch (Exception ex) {
            // On unreadable text, the field is reset to "0.00" and the stored engine hours are
            // left untouched.
            jTextFieldEngHours.setText( df.format(0L).replace(",", "."));
        }
    }

    private void jTextFieldEngHoursKeyReleased(KeyEvent evt)
    {
    }

    /**
     * Same pattern as the RPM checkbox: write the public field, then save.
     */
    private void jCheckBoxAverageTankActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            NavigatieSettings.getInstance().bAverageTank = jCheckBoxAverageTank.isSelected();
            NavigatieSettings.getInstance().save();
        }
    }

    /**
     * Parsing, saving and reverting work as for the RPM delay, but the reset is applied to
     * TankData's averages.
     */
    private void jTextFieldAverageTankDelayKeyReleased(KeyEvent evt)
    {
        if (bInitialized)
        {
            try {
                int delay = Integer.parseInt(jTextFieldAverageTankDelay.getText());

                NavigatieSettings.getInstance().iAverageTankDelay = delay;
                NavigatieSettings.getInstance().save();
                TankData.ResetAllMaxAverages();
            } catch (Exception ex) {
                // Restores the stored tank delay when the text is not an integer, including when
                // the field is empty.
                jTextFieldAverageTankDelay.setText(""+ NavigatieSettings.getInstance().iAverageTankDelay);
            }
        }
    }

    /**
     * Saves the data screen popup menu flag; no repaint is requested.
     */
    private void jCBDataScreenPopupMenuEnabledActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            NavigatieSettings.getInstance().setDatascreenPopupMenuEnabled(jCBDataScreenPopupMenuEnabled.isSelected());
            NavigatieSettings.getInstance().save();
        }
    }

    /**
     * Parses the typed restart time and stores it in N2kSettings. The finally block also runs
     * after the return in the catch, so after every click the field and label show whatever
     * getRestartTimeSeconds returns. Text that fails to parse is therefore replaced by the current
     * setting.
     */
    private void jButtonN2kRestartTimeSetActionPerformed(ActionEvent evt)
    {
       String s1 = jTextFieldN2kRestartTime.getText();

       try {
          int i = Integer.valueOf(s1);
          N2kSettings.getInstance().setRestartTimeSeconds(i);
          N2kSettings.getInstance().save();

       } catch (Exception e) {
          return;
       } finally {
          String s2 = Integer.toString(N2kSettings.getInstance().getRestartTimeSeconds());
          jTextFieldN2kRestartTime.setText(s2);
          jLabelN2kRestartTotalTime.setText(s2+"s");
       }
       
    }

    /**
     * Not guarded by bInitialized; loading the checkbox in the constructor fires no ActionEvent,
     * so this runs only on user clicks.
     */
    private void jCheckBoxDebugActionPerformed(ActionEvent evt)
    {
        N2kSettings.getInstance().setDebugMode(jCheckBoxDebug.isSelected());
        N2kSettings.getInstance().save();
    }

    /**
     * Stored in N2kSettings, not NavigatieSettings, and saved right away.
     */
    private void jCheckBoxNoTempOnNoRPMActionPerformed(ActionEvent evt)
    {
        // Indien waarde True is er geen engine data waneer RPM 0 is.
        N2kSettings.getInstance().setNoTempOnNoRPM(jCheckBoxNoTempOnNoRPM.isSelected());
        N2kSettings.getInstance().save();
    }

    /**
     * Saves the port zoom level after each valid keystroke. Text that does not parse is ignored,
     * so the field keeps what was typed while the stored level stays unchanged.
     */
    private void jTextFieldZoomLvlPortKeyReleased(java.awt.event.KeyEvent evt)
    {
        if (bInitialized)
        {
            try {
                int zoomlvl = Integer.parseInt(jTextFieldZoomLvlPort.getText());
                NavigatieSettings.getInstance().setZoomLevelPort(zoomlvl);
                NavigatieSettings.getInstance().save();
             } catch (java.lang.NumberFormatException e) {
             }
        }
    }

    /**
     * Works like the port zoom handler, but for the sea zoom level.
     */
    private void jTextFieldZoomLvlSeaKeyReleased(java.awt.event.KeyEvent evt)
    {
        if (bInitialized)
        {
            try {
                int zoomlvl = Integer.parseInt(jTextFieldZoomLvlSea.getText());
                NavigatieSettings.getInstance().setZoomLevelSea(zoomlvl);
                NavigatieSettings.getInstance().save();
             } catch (java.lang.NumberFormatException e) {
             }
        }
    }

    /**
     * Stores distance unit index 0 or 1, matching the two items added in the constructor.
     */
    private void cbDistanceActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            JComboBox cb = (JComboBox)evt.getSource();

            NavigatieSettings.getInstance().setCfg_distance(cb.getSelectedIndex());
            NavigatieSettings.getInstance().save();
            KlokPanelManager.getInstance().RepaintGUIChanged();
        }
    }

    /**
     * Undoes the +1 shift from the constructor, so "Off" at index 0 stores -1 and index 6 stores
     * device 5. The stored value is echoed to standard error before saving.
     */
    private void jCBSoftPwrDownDeviceActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            JComboBox cb = (JComboBox)evt.getSource();

            NavigatieSettings.getInstance().setSoftPowerDownDevice(cb.getSelectedIndex()-1);
            System.err.println("Device set: " + NavigatieSettings.getInstance().getSoftPowerDownDevice());
            NavigatieSettings.getInstance().save();
        }
    }

    /**
     * The instance equals the combo index, so index 0 stores instance 0.
     */
    private void jCBSoftPwrDownInstanceActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            JComboBox cb = (JComboBox)evt.getSource();

            NavigatieSettings.getInstance().setSoftPowerDownInstance(cb.getSelectedIndex());
            System.err.println("Instance set: " + NavigatieSettings.getInstance().getSoftPowerDownInstance());
            NavigatieSettings.getInstance().save();
        }
    }

    /**
     * Adds one to the index, so the first entry "1" stores identifier 1 and the last entry stores
     * 28.
     */
    private void jCBSoftPwrDownIdentifierActionPerformed(ActionEvent evt)
    {
        if (bInitialized)
        {
            JComboBox cb = (JComboBox)evt.getSource();

            NavigatieSettings.getInstance().setSoftPowerDownIdentifier(cb.getSelectedIndex()+1);
            System.err.println("Identifier set: " + NavigatieSettings.getInstance().getSoftPowerDownIdentifier());
            NavigatieSettings.getInstance().save();
        }
    }

    /**
     * Widget fields are all created in initComponents. The two averaging checkboxes are public,
     * and all the others are private.
     */
    private javax.swing.ButtonGroup buttonGroupNMEAOutMode;
    private javax.swing.ButtonGroup buttonGroupTextures;
    private javax.swing.JComboBox cbAirPressure;
    private javax.swing.JComboBox cbDepth;
    private javax.swing.JComboBox cbDistance;
    private javax.swing.JComboBox cbFueluse;
    private javax.swing.JComboBox cbPressure;
    private javax.swing.JComboBox cbSpeed;
    private javax.swing.JComboBox cbTemperature;
    private javax.swing.JComboBox cbVolume;
    private javax.swing.JComboBox cbWindSpeed;
    private javax.swing.JButton jButtonGC;
    private javax.swing.JButton jButtonN2kRestartTimeSet;
    private javax.swing.JButton jButtonSetEngineHours;
    private javax.swing.JButton jButtonSetLogTrip;
    private javax.swing.JCheckBox jCBDataScreenPopupMenuEnabled;
    private javax.swing.JCheckBox jCBNavionicsPopupEnabled;
    private javax.swing.JComboBox<String> jCBSoftPwrDownDevice;
    private javax.swing.JComboBox<String> jCBSoftPwrDownIdentifier;
    private javax.swing.JComboBox<String> jCBSoftPwrDownInstance;
    public javax.swing.JCheckBox jCheckBoxAverageRPM;
    public javax.swing.JCheckBox jCheckBoxAverageTank;
    private javax.swing.JCheckBox jCheckBoxDebug;
    private javax.swing.JCheckBox jCheckBoxNoTempOnNoRPM;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelAverageRPMDelay;
    private javax.swing.JLabel jLabelAverageTankDelay;
    private javax.swing.JLabel jLabelKm;
    private javax.swing.JLabel jLabelN2kRestartLabel1;
    private javax.swing.JLabel jLabelN2kRestartTotalTime;
    private javax.swing.JLabel jLabelNm;
    private javax.swing.JLabel jLabelNm1;
    private javax.swing.JLabel jLabelSoftPwrDownDevice;
    private javax.swing.JLabel jLabelSoftPwrDownIdentifier;
    private javax.swing.JLabel jLabelSoftPwrDownInstance;
    private javax.swing.JLabel jLabelZoomLvlPort;
    private javax.swing.JLabel jLabelZoomLvlSea;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelDebug;
    private javax.swing.JPanel jPanelEngineData;
    private javax.swing.JPanel jPanelEngineData2;
    private javax.swing.JPanel jPanelEngineHours;
    private javax.swing.JPanel jPanelFPS;
    private javax.swing.JPanel jPanelLog;
    private javax.swing.JPanel jPanelN2kRestart;
    private javax.swing.JPanel jPanelNMEAOutMode;
    private javax.swing.JPanel jPanelTankData;
    private javax.swing.JPanel jPanelTextures;
    private javax.swing.JPanel jPanelUnits;
    private javax.swing.JPanel jPanelZoomLevels;
    private javax.swing.JRadioButton jRadioButtonNMEAOutMode0183;
    private javax.swing.JRadioButton jRadioButtonNMEAOutMode2000;
    private javax.swing.JRadioButton jRadioButtonNMEAOutModeAll;
    private javax.swing.JRadioButton jRadioButtonOff;
    private javax.swing.JRadioButton jRadioButtonOn;
    private javax.swing.JSlider jSliderFps;
    private javax.swing.JTextField jTextFieldAverageRPMDelay;
    private javax.swing.JTextField jTextFieldAverageTankDelay;
    private javax.swing.JTextField jTextFieldEngHours;
    private javax.swing.JTextField jTextFieldLogKm;
    private javax.swing.JTextField jTextFieldLogNm;
    private javax.swing.JTextField jTextFieldN2kRestartTime;
    private javax.swing.JTextField jTextFieldZoomLvlPort;
    private javax.swing.JTextField jTextFieldZoomLvlSea;
    private javax.swing.JLabel lblAirPressure;
    private javax.swing.JLabel lblDepth;
    private javax.swing.JLabel lblDistance;
    private javax.swing.JLabel lblFuelUse;
    private javax.swing.JLabel lblMaintenanceCode;
    private javax.swing.JLabel lblPressure;
    private javax.swing.JLabel lblSpeed;
    private javax.swing.JLabel lblTemperature;
    private javax.swing.JLabel lblVolume;
    private javax.swing.JLabel lblWindSpeed;
    private javax.swing.JPanel pnlSoftPwrDown;
    
}
