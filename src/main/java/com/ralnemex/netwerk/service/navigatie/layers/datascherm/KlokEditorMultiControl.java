/*
 * Modal Swing dialog that edits an existing multi-control instrument or sets up a new one (a
 * DataKlok whose data type is DigitaalMultiControl or DigitaalMultiControl2). It covers title,
 * component type, AC phase, device and PGN instances, current-limit maxima and display options.
 * Both constructors build the widgets with initComponents, then MakeEditor loads the instrument's
 * current values into them and finally sets initialized, which the language and title handlers
 * check before acting. The instrument's type, bounds and multi-control settings are written back
 * only in jButtonDoneActionPerformed, which then hands the instrument to the layer panel or to the
 * FrameSelectKlok given to config and disposes the dialog. calculateShowPanels decides which
 * option checkboxes are visible for the data type, and runs again whenever the system or component
 * type combo fires.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.data.nmea2000.ACData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMultiControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMultiControl2;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeMultiControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Klok editor for a multi control.
 * 
 */
public class KlokEditorMultiControl extends KlokEditorAbstract {

    /**
     * Rectangle passed to the constructor and kept by reference. Done runs both of its coordinates
     * through klok.snapValue and calls setLocation on it, so the caller's Rectangle object is
     * changed in place before it is passed to setKlokBounds.
     */
    private Rectangle defaultBounds;
    /**
     * Klok type given to the constructor. Its klokTypes list fills the component-type combo, and
     * Done passes it back to klok.setType together with the chosen key.
     */
    private KlokType selectedKlokType;
    /**
     * The instrument being edited. MakeEditor and Done cast its data type to
     * KlokDataTypeMultiControl, so it must be a multi-control type.
     */
    private DataKlok klok;
    /**
     * Set only by config. Done delivers the instrument here whenever parent is null, which is the
     * case after the new-instrument constructor.
     */
    private FrameSelectKlok parentFrameSelectKlok;
    /**
     * Layer panel given to the edit constructor and left null by the new-instrument constructor.
     * Done uses that null check to choose where the result goes.
     */
    private LayerKlokkenPaneel parent;
    /**
     * Fetched from LanguageManager in each constructor after initComponents and before MakeEditor.
     * It supplies the localized component-type names, the four translated labels and the "any"
     * entry of every instance combo.
     */
    public final ResourceBundle labels; // language for navigatie
    private String _dataSource = "";
    /**
     * Units string from KlokType.getUnits(), stored by MakeEditor and passed to klok.setUnit on
     * Done. It holds the empty string only until MakeEditor runs.
     */
    private String unitInvokeMethod = "";
    /**
     * Raw klok type keys, in the same order as the localized entries of jComboBoxComponentType. A
     * combo index therefore maps straight back to a key, and Done reads the key at the selected
     * index.
     */
    private ArrayList<String> componentTypes = new ArrayList<String>();

    // Creates new form KlokEditor
    public KlokEditorMultiControl(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par, GraphicsConfiguration gc) {
        super(par, "", true, gc);

        // Widgets must exist before anything below writes into them.
        initComponents();

        // Only the edit path fills the ID and API tag. In the new-instrument path the ID label
        // keeps its placeholder "-" and the API tag field starts empty, so Done stores an empty
        // tag unless the user types one.
        jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));
        jTextFieldApiTag.setText(String.valueOf(dk.klokDataType.getAPITag()));

        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

        klok = dk;
        parent = par;
        setTitle("Edit");
        doTitleEdit(jComboBoxLanguage, jTextFieldTitle, klok);

        MakeEditor(dk, kt, r);
    }

    // Creates new form KlokEditor
    public KlokEditorMultiControl(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc) {
        super(new JFrame(), "", true, gc);
        initComponents();

        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

        klok = dk;
        // A new instrument starts with its unit shown and system 0. Done only replaces that system
        // value when jComboBoxSystem has a selection.
        dk.getKlokDataType().showUnit(true);
        dk.getKlokDataType().setSystem(0);
        setTitle("New");

        // Title setup for a new instrument also receives the klok type, unlike doTitleEdit in the
        // edit path.
        doTitleNew(jComboBoxLanguage, jTextFieldTitle, klok, kt);

        MakeEditor(dk, kt, r);
    }

    // make the editor
    private void MakeEditor(DataKlok dk, KlokType kt, Rectangle r) {

        setModal(true);
        setAlwaysOnTop(true);
        // Absolute positioning: every widget keeps the bounds it was given in initComponents.
        setLayout(null);

        defaultBounds = r;

        selectedKlokType = kt;
        setLabels();
        initLinkLanguages();

        // Each key k adds the bundle entry "klokType" + k to the combo and adds k itself to
        // componentTypes at the same index. A key missing from the bundle makes
        // ResourceBundle.getString throw MissingResourceException and stops the editor from being
        // built.
        for (String s : kt.klokTypes) {
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
            componentTypes.add(s);
        }
        // Called only after the loop, so the combo and componentTypes are both complete when the
        // instrument's current type is selected.
        selectKlokType(jComboBoxComponentType, componentTypes, klok);

        // Kept until Done, where klok.setUnit receives it. The edit and new paths both take the
        // units from the klok type, not from the instrument.
        unitInvokeMethod = kt.getUnits();

        _dataSource = kt.dataSource;


        // Alignment entries have to be added before the stored alignment index can be selected.
        initAppearanceComboboxes();

        // Only the two multi-control types get AC phase lists. For them the label reads "Phase:"
        // instead of the default "Phase or Instance:" set in initComponents.
        if (klok.getKlokDataType() instanceof DigitaalMultiControl || klok.getKlokDataType() instanceof DigitaalMultiControl2) {
            jLabelACtypeCB.setText("Phase:");
            // phases should be before init instances!
            initPhaseComboboxes((KlokDataTypeMultiControl) dk.getKlokDataType());
        }


        // dmc and kdtm below refer to the same data-type object; the instanceof checks only choose
        // which cast is used.
        KlokDataTypeMultiControl dmc = null;
        if (klok.getKlokDataType() instanceof DigitaalMultiControl) {
            dmc = (DigitaalMultiControl) klok.getKlokDataType();
        } else if (klok.getKlokDataType() instanceof DigitaalMultiControl2) {
            dmc = (DigitaalMultiControl2) klok.getKlokDataType();
        } else { // we should never end up here
            dmc = (DigitaalMultiControl) klok.getKlokDataType();
        }
        // The generator auto-start option is loaded the same way for both multi-control types.
        jCheckBoxGeneratorAutoStart.setSelected(dmc.getGenAutoStartButtonEnabled());


        KlokDataTypeMultiControl kdtm = (KlokDataTypeMultiControl) klok.getKlokDataType();
        // Each instance combo gets the "any" entry plus 0 to 255, and selects the stored instance
        // plus one.
        initInstanceComboboxes(kdtm);
        // DigitaalMultiControl2 loads ten flags and DigitaalMultiControl eight. Only the second
        // type loads hide-system-state and hide-current-limit-adjust; the other eight flags are
        // loaded the same way for both.
        if (klok.getKlokDataType() instanceof DigitaalMultiControl2) {

            jCheckBoxHideSystemState.setSelected(kdtm.isHideSystemStateAdjust());
            jCheckBoxHideCurrentLimit.setSelected(kdtm.isHideCurrentLimitAdjust());
            jCheckBoxHideCurlimButtons1.setSelected(kdtm.isHideCurrentLimitButtons1());
            jCheckBoxHideCurlimButtons2.setSelected(kdtm.isHideCurrentLimitButtons2());
            jCheckBoxHideCurlimAdjust1.setSelected(kdtm.isHideCurrentLimitAdjust1());
            jCheckBoxHideCurlimAdjust2.setSelected(kdtm.isHideCurrentLimitAdjust2());
            jCheckBox110Vshore.setSelected(kdtm.is110Vshore());
            jCheckBoxACinWattsIn.setSelected(kdtm.isACinWattsIn());
            jCheckBoxACinWattsOut.setSelected(kdtm.isACinWattsOut());
            jCheckBoxShorePowerOnly.setSelected(kdtm.getShorePowerOnly());
        } else if (klok.getKlokDataType() instanceof DigitaalMultiControl) {
            jCheckBox110Vshore.setSelected(kdtm.is110Vshore());
            jCheckBoxACinWattsIn.setSelected(kdtm.isACinWattsIn());
            jCheckBoxACinWattsOut.setSelected(kdtm.isACinWattsOut());
            jCheckBoxHideCurlimButtons1.setSelected(kdtm.isHideCurrentLimitButtons1());
            jCheckBoxHideCurlimButtons2.setSelected(kdtm.isHideCurrentLimitButtons2());
            jCheckBoxHideCurlimAdjust1.setSelected(kdtm.isHideCurrentLimitAdjust1());
            jCheckBoxHideCurlimAdjust2.setSelected(kdtm.isHideCurrentLimitAdjust2());
            jCheckBoxShorePowerOnly.setSelected(kdtm.getShorePowerOnly());
        }
        // A maximum of 0 or below leaves the field blank, the same rule the key handlers enforce.
        // For example 16 shows as "16", while 0 shows as an empty field.
        if (kdtm.iCurrentLimitMaxInput1 > 0) {
            jTFCurLimMaxInput1.setText(String.valueOf(kdtm.iCurrentLimitMaxInput1));
        }
        if (kdtm.iCurrentLimitMaxInput2 > 0) {
            jTFCurLimMaxInput2.setText(String.valueOf(kdtm.iCurrentLimitMaxInput2));
        }

        // Both radio buttons share buttonGroupVAsource, so exactly one of them is selected after
        // this step.
        if (dmc.isVAsourceShunt()) {
            jRBVAsourceShunt.setSelected(true);
        } else {
            jRBVAsourceMulti.setSelected(true);
        }

        // Sets the checkbox visibility for the data type before the dialog is shown.
        calculateShowPanels();

        // Set last, so that handlers checking initialized ignore events raised while the widgets
        // were still being filled during setup.
        initialized = true;
    }

    /**
     * Creates every widget and places it with absolute bounds on the black jPanel1. It also wires
     * each listener to a handler method below. No instrument data or labels are read here, so it
     * can run before klok and labels are assigned.
     */
    private void initComponents() {

        buttonGroupVAsource = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jTextFieldTitle = new javax.swing.JTextField();
        jLabelTitle = new javax.swing.JLabel();
        jLabelSystem = new javax.swing.JLabel();
        jComboBoxSystem = new javax.swing.JComboBox();
        jLabelComponentType = new javax.swing.JLabel();
        jComboBoxComponentType = new javax.swing.JComboBox();
        jPanelAppearance = new javax.swing.JPanel();
        jComboBoxAlignmentTitle = new javax.swing.JComboBox();
        jLabelAlignmentTitle = new javax.swing.JLabel();
        jButtonDone = new javax.swing.JButton();
        jLabelACtypeCB = new javax.swing.JLabel();
        jLabelShunt = new javax.swing.JLabel();
        jLabelDeviceInstance2 = new javax.swing.JLabel();
        jLabelPGNInstance = new javax.swing.JLabel();
        jPanelDC = new javax.swing.JPanel();
        jLabelBatteryStatus1 = new javax.swing.JLabel();
        jLabelCharger = new javax.swing.JLabel();
        jLabelInverter = new javax.swing.JLabel();
        jLabelSwitchBank1 = new javax.swing.JLabel();
        jCBPGNInstanceDCCharger = new javax.swing.JComboBox();
        jCBPGNInstanceDCInverter = new javax.swing.JComboBox();
        jCBPGNInstanceDCSwitchBank = new javax.swing.JComboBox();
        jCBPGNInstanceDCBattery = new javax.swing.JComboBox();
        jCBDeviceInstanceDC = new javax.swing.JComboBox();
        jRBVAsourceMulti = new javax.swing.JRadioButton();
        jPanelAC = new javax.swing.JPanel();
        jLabelACIn = new javax.swing.JLabel();
        jCBDeviceInstanceACIn = new javax.swing.JComboBox();
        jCBACIn = new javax.swing.JComboBox();
        jCBDeviceInstanceACOut = new javax.swing.JComboBox();
        jLabelACOut = new javax.swing.JLabel();
        jCBACOut = new javax.swing.JComboBox();
        jPanelShunt = new javax.swing.JPanel();
        jLabelBatteryStatus2 = new javax.swing.JLabel();
        jLabelBatteryDetailedStatus = new javax.swing.JLabel();
        jLabelSwitchBank2 = new javax.swing.JLabel();
        jCBDeviceInstanceShunt = new javax.swing.JComboBox();
        jCBPGNInstanceShuntBattery = new javax.swing.JComboBox();
        jCBPGNInstanceShuntDCStatus = new javax.swing.JComboBox();
        jCBPGNInstanceShuntSwitchBank = new javax.swing.JComboBox();
        jRBVAsourceShunt = new javax.swing.JRadioButton();
        jLabelDC = new javax.swing.JLabel();
        jLabelAC = new javax.swing.JLabel();
        jCheckBoxGeneratorAutoStart = new javax.swing.JCheckBox();
        jComboBoxLanguage = new javax.swing.JComboBox();
        jCheckBoxLinkLanguage = new javax.swing.JCheckBox();
        jCheckBoxHideCurrentLimit = new javax.swing.JCheckBox();
        jCheckBoxHideSystemState = new javax.swing.JCheckBox();
        jCheckBox110Vshore = new javax.swing.JCheckBox();
        jCheckBoxACinWattsIn = new javax.swing.JCheckBox();
        jCheckBoxACinWattsOut = new javax.swing.JCheckBox();
        jLabelDeviceInstance3 = new javax.swing.JLabel();
        jLabelHideCurlimButtons = new javax.swing.JLabel();
        jLabelACinWatts2 = new javax.swing.JLabel();
        jCheckBoxHideCurlimButtons1 = new javax.swing.JCheckBox();
        jCheckBoxHideCurlimButtons2 = new javax.swing.JCheckBox();
        jLabelHideCurlimAdjust = new javax.swing.JLabel();
        jCheckBoxHideCurlimAdjust1 = new javax.swing.JCheckBox();
        jCheckBoxHideCurlimAdjust2 = new javax.swing.JCheckBox();
        jTextFieldApiTag = new javax.swing.JTextField();
        jLabelAPITag = new javax.swing.JLabel();
        jLabelKlokIDValue = new javax.swing.JLabel();
        jLabelKlokIDText = new javax.swing.JLabel();
        jPanelCurrentLimitMax = new javax.swing.JPanel();
        jTFCurLimMaxInput1 = new javax.swing.JTextField();
        jLabelCurLimMaxIn1 = new javax.swing.JLabel();
        jLabelCurLimMaxIn2 = new javax.swing.JLabel();
        jTFCurLimMaxInput2 = new javax.swing.JTextField();
        jLabelDeviceInstance4 = new javax.swing.JLabel();
        jCheckBoxShorePowerOnly = new javax.swing.JCheckBox();

        // Closing the window disposes the dialog without running the Done handler, so none of the
        // widget values reach the instrument.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(51, 51, 51));
        // Fixed size: with null layouts nothing would reflow if the dialog were resized.
        setMinimumSize(new java.awt.Dimension(645, 635));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        getContentPane().setLayout(null);

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setForeground(new java.awt.Color(255, 255, 255));
        jPanel1.setMinimumSize(new java.awt.Dimension(590, 320));
        // Every child of jPanel1 is placed with setBounds, and the coordinates below are relative
        // to jPanel1.
        jPanel1.setLayout(null);

        // Each key release copies the title text into the titles list; jTextFieldTitleKeyReleased
        // has the per-language rule.
        jTextFieldTitle.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTitleKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldTitle);
        jTextFieldTitle.setBounds(60, 10, 170, 20);

        jLabelTitle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTitle.setText("Title");
        jPanel1.add(jLabelTitle);
        jLabelTitle.setBounds(0, 10, 50, 20);

        jLabelSystem.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSystem.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSystem.setText("System");
        jPanel1.add(jLabelSystem);
        jLabelSystem.setBounds(370, 10, 80, 20);

        jComboBoxSystem.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxSystem.setModel(new javax.swing.DefaultComboBoxModel());
        jComboBoxSystem.setBorder(null);
        // Any change of the system selection runs calculateShowPanels again.
        jComboBoxSystem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(460, 10, 170, 22);

        jLabelComponentType.setForeground(new java.awt.Color(255, 255, 255));
        jLabelComponentType.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelComponentType.setText("Component type");
        jPanel1.add(jLabelComponentType);
        jLabelComponentType.setBounds(10, 40, 140, 20);

        jComboBoxComponentType.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxComponentType.setModel(new javax.swing.DefaultComboBoxModel());
        jComboBoxComponentType.setBorder(null);
        // Any change of the component type runs calculateShowPanels again.
        jComboBoxComponentType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxComponentTypeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxComponentType);
        jComboBoxComponentType.setBounds(160, 40, 200, 22);

        jPanelAppearance.setBackground(new java.awt.Color(0, 0, 0));
        jPanelAppearance.setBorder(BorderFactory.createTitledBorder(null, "Appearance", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255))); // NOI18N
        jPanelAppearance.setForeground(new java.awt.Color(255, 255, 255));
        jPanelAppearance.setLayout(null);

        jComboBoxAlignmentTitle.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxAlignmentTitle.setBorder(null);
        jPanelAppearance.add(jComboBoxAlignmentTitle);
        jComboBoxAlignmentTitle.setBounds(120, 20, 100, 20);

        jLabelAlignmentTitle.setBackground(new java.awt.Color(0, 0, 0));
        jLabelAlignmentTitle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAlignmentTitle.setText("Alignment Title");
        jPanelAppearance.add(jLabelAlignmentTitle);
        jLabelAlignmentTitle.setBounds(20, 20, 100, 20);

        jPanel1.add(jPanelAppearance);
        jPanelAppearance.setBounds(10, 510, 240, 50);

        jButtonDone.setBackground(new java.awt.Color(0, 0, 0));
        jButtonDone.setText("Done");
        // The only route by which widget values are written back to the instrument.
        jButtonDone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDone);
        jButtonDone.setBounds(540, 560, 90, 40);

        jLabelACtypeCB.setForeground(new java.awt.Color(255, 255, 255));
        // Placeholder text; MakeEditor replaces it with "Phase:" for multi-control types.
        jLabelACtypeCB.setText("Phase or Instance:");
        jPanel1.add(jLabelACtypeCB);
        jLabelACtypeCB.setBounds(310, 160, 120, 20);

        jLabelShunt.setForeground(new java.awt.Color(255, 255, 255));
        jLabelShunt.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelShunt.setText("Shunt:");
        jPanel1.add(jLabelShunt);
        jLabelShunt.setBounds(20, 410, 80, 20);

        jLabelDeviceInstance2.setForeground(new java.awt.Color(255, 255, 255));
        jLabelDeviceInstance2.setText("Device Instance:");
        jPanel1.add(jLabelDeviceInstance2);
        jLabelDeviceInstance2.setBounds(120, 250, 100, 20);

        jLabelPGNInstance.setForeground(new java.awt.Color(255, 255, 255));
        jLabelPGNInstance.setText("PGN Instance:");
        jPanel1.add(jLabelPGNInstance);
        jLabelPGNInstance.setBounds(310, 250, 90, 20);

        // DC panel: the device-instance combo is on the left, and the PGN-instance combos for
        // battery, charger, inverter and switch bank are on the right.
        jPanelDC.setBackground(new java.awt.Color(0, 0, 0));
        jPanelDC.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        jPanelDC.setForeground(new java.awt.Color(255, 255, 255));
        jPanelDC.setLayout(null);

        jLabelBatteryStatus1.setForeground(new java.awt.Color(255, 255, 255));
        jLabelBatteryStatus1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelBatteryStatus1.setText("Battery");
        jPanelDC.add(jLabelBatteryStatus1);
        jLabelBatteryStatus1.setBounds(130, 10, 70, 20);

        jLabelCharger.setForeground(new java.awt.Color(255, 255, 255));
        jLabelCharger.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCharger.setText("Charger");
        jPanelDC.add(jLabelCharger);
        jLabelCharger.setBounds(130, 40, 70, 20);

        jLabelInverter.setForeground(new java.awt.Color(255, 255, 255));
        jLabelInverter.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInverter.setText("Inverter");
        jPanelDC.add(jLabelInverter);
        jLabelInverter.setBounds(130, 70, 70, 20);

        jLabelSwitchBank1.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSwitchBank1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSwitchBank1.setText("Switch Bank");
        jPanelDC.add(jLabelSwitchBank1);
        jLabelSwitchBank1.setBounds(130, 100, 70, 20);

        // Every DefaultComboBoxModel starts empty; the instance combos are filled later by
        // FillAndSetInstanceComboBox.
        jCBPGNInstanceDCCharger.setBackground(new java.awt.Color(235, 235, 235));
        jCBPGNInstanceDCCharger.setModel(new javax.swing.DefaultComboBoxModel());
        jCBPGNInstanceDCCharger.setBorder(null);
        jPanelDC.add(jCBPGNInstanceDCCharger);
        jCBPGNInstanceDCCharger.setBounds(210, 40, 100, 20);

        jCBPGNInstanceDCInverter.setBackground(new java.awt.Color(235, 235, 235));
        jCBPGNInstanceDCInverter.setModel(new javax.swing.DefaultComboBoxModel());
        jCBPGNInstanceDCInverter.setBorder(null);
        jPanelDC.add(jCBPGNInstanceDCInverter);
        jCBPGNInstanceDCInverter.setBounds(210, 70, 100, 20);

        jCBPGNInstanceDCSwitchBank.setBackground(new java.awt.Color(235, 235, 235));
        jCBPGNInstanceDCSwitchBank.setModel(new javax.swing.DefaultComboBoxModel());
        jCBPGNInstanceDCSwitchBank.setBorder(null);
        jPanelDC.add(jCBPGNInstanceDCSwitchBank);
        jCBPGNInstanceDCSwitchBank.setBounds(210, 100, 100, 20);

        jCBPGNInstanceDCBattery.setBackground(new java.awt.Color(235, 235, 235));
        jCBPGNInstanceDCBattery.setModel(new javax.swing.DefaultComboBoxModel());
        jCBPGNInstanceDCBattery.setBorder(null);
        jPanelDC.add(jCBPGNInstanceDCBattery);
        jCBPGNInstanceDCBattery.setBounds(210, 10, 100, 20);

        jCBDeviceInstanceDC.setBackground(new java.awt.Color(235, 235, 235));
        jCBDeviceInstanceDC.setModel(new javax.swing.DefaultComboBoxModel());
        jCBDeviceInstanceDC.setBorder(null);
        jPanelDC.add(jCBDeviceInstanceDC);
        jCBDeviceInstanceDC.setBounds(20, 10, 100, 20);

        // The two V/A source radio buttons, one in the DC panel and one in the shunt panel, share
        // buttonGroupVAsource. Done stores whether the shunt button is selected and takes the
        // device instance from the matching panel.
        jRBVAsourceMulti.setBackground(new java.awt.Color(0, 0, 0));
        buttonGroupVAsource.add(jRBVAsourceMulti);
        jRBVAsourceMulti.setForeground(new java.awt.Color(250, 250, 250));
        jRBVAsourceMulti.setText("V/A source");
        jRBVAsourceMulti.setOpaque(false);
        jRBVAsourceMulti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBVAsourceMultiActionPerformed(evt);
            }
        });
        jPanelDC.add(jRBVAsourceMulti);
        jRBVAsourceMulti.setBounds(10, 90, 107, 20);

        jPanel1.add(jPanelDC);
        jPanelDC.setBounds(100, 270, 330, 130);

        // AC panel. Each row holds a device-instance combo on the left and a phase combo on the
        // right, one row for AC in and one for AC out.
        jPanelAC.setBackground(new java.awt.Color(0, 0, 0));
        jPanelAC.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        jPanelAC.setLayout(null);

        jLabelACIn.setForeground(new java.awt.Color(255, 255, 255));
        jLabelACIn.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelACIn.setText("AC In");
        jPanelAC.add(jLabelACIn);
        jLabelACIn.setBounds(130, 10, 70, 20);

        jCBDeviceInstanceACIn.setBackground(new java.awt.Color(235, 235, 235));
        jCBDeviceInstanceACIn.setModel(new javax.swing.DefaultComboBoxModel());
        jCBDeviceInstanceACIn.setBorder(null);
        jPanelAC.add(jCBDeviceInstanceACIn);
        jCBDeviceInstanceACIn.setBounds(20, 10, 100, 20);

        jCBACIn.setBackground(new java.awt.Color(235, 235, 235));
        jCBACIn.setModel(new javax.swing.DefaultComboBoxModel());
        jCBACIn.setBorder(null);
        jPanelAC.add(jCBACIn);
        jCBACIn.setBounds(210, 10, 100, 20);

        jCBDeviceInstanceACOut.setBackground(new java.awt.Color(235, 235, 235));
        jCBDeviceInstanceACOut.setModel(new javax.swing.DefaultComboBoxModel());
        jCBDeviceInstanceACOut.setBorder(null);
        jPanelAC.add(jCBDeviceInstanceACOut);
        jCBDeviceInstanceACOut.setBounds(20, 40, 100, 20);

        jLabelACOut.setForeground(new java.awt.Color(255, 255, 255));
        jLabelACOut.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelACOut.setText("AC Out");
        jPanelAC.add(jLabelACOut);
        jLabelACOut.setBounds(130, 40, 70, 20);

        jCBACOut.setBackground(new java.awt.Color(235, 235, 235));
        jCBACOut.setModel(new javax.swing.DefaultComboBoxModel());
        jCBACOut.setBorder(null);
        jPanelAC.add(jCBACOut);
        jCBACOut.setBounds(210, 40, 100, 20);

        jPanel1.add(jPanelAC);
        jPanelAC.setBounds(100, 180, 330, 70);

        // Shunt panel: a device-instance combo plus PGN-instance combos for battery, DC status and
        // switch bank, and the second V/A source button.
        jPanelShunt.setBackground(new java.awt.Color(0, 0, 0));
        jPanelShunt.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        jPanelShunt.setLayout(null);

        jLabelBatteryStatus2.setForeground(new java.awt.Color(255, 255, 255));
        jLabelBatteryStatus2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelBatteryStatus2.setText("Battery");
        jPanelShunt.add(jLabelBatteryStatus2);
        jLabelBatteryStatus2.setBounds(100, 10, 100, 20);

        jLabelBatteryDetailedStatus.setForeground(new java.awt.Color(255, 255, 255));
        jLabelBatteryDetailedStatus.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelBatteryDetailedStatus.setText("DC Status");
        jPanelShunt.add(jLabelBatteryDetailedStatus);
        jLabelBatteryDetailedStatus.setBounds(110, 40, 90, 20);

        jLabelSwitchBank2.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSwitchBank2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSwitchBank2.setText("Switch Bank");
        jPanelShunt.add(jLabelSwitchBank2);
        jLabelSwitchBank2.setBounds(100, 70, 100, 20);

        jCBDeviceInstanceShunt.setBackground(new java.awt.Color(235, 235, 235));
        jCBDeviceInstanceShunt.setModel(new javax.swing.DefaultComboBoxModel());
        jCBDeviceInstanceShunt.setBorder(null);
        jPanelShunt.add(jCBDeviceInstanceShunt);
        jCBDeviceInstanceShunt.setBounds(20, 10, 100, 20);

        jCBPGNInstanceShuntBattery.setBackground(new java.awt.Color(235, 235, 235));
        jCBPGNInstanceShuntBattery.setModel(new javax.swing.DefaultComboBoxModel());
        jCBPGNInstanceShuntBattery.setBorder(null);
        jPanelShunt.add(jCBPGNInstanceShuntBattery);
        jCBPGNInstanceShuntBattery.setBounds(210, 10, 100, 20);

        jCBPGNInstanceShuntDCStatus.setBackground(new java.awt.Color(235, 235, 235));
        jCBPGNInstanceShuntDCStatus.setModel(new javax.swing.DefaultComboBoxModel());
        jCBPGNInstanceShuntDCStatus.setBorder(null);
        jCBPGNInstanceShuntDCStatus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBPGNInstanceShuntDCStatusActionPerformed(evt);
            }
        });
        jPanelShunt.add(jCBPGNInstanceShuntDCStatus);
        jCBPGNInstanceShuntDCStatus.setBounds(210, 40, 100, 20);

        jCBPGNInstanceShuntSwitchBank.setBackground(new java.awt.Color(235, 235, 235));
        jCBPGNInstanceShuntSwitchBank.setModel(new javax.swing.DefaultComboBoxModel());
        jCBPGNInstanceShuntSwitchBank.setBorder(null);
        jPanelShunt.add(jCBPGNInstanceShuntSwitchBank);
        jCBPGNInstanceShuntSwitchBank.setBounds(210, 70, 100, 20);

        jRBVAsourceShunt.setBackground(new java.awt.Color(0, 0, 0));
        buttonGroupVAsource.add(jRBVAsourceShunt);
        jRBVAsourceShunt.setForeground(new java.awt.Color(250, 250, 250));
        jRBVAsourceShunt.setText("V/A source");
        jRBVAsourceShunt.setOpaque(false);
        jPanelShunt.add(jRBVAsourceShunt);
        jRBVAsourceShunt.setBounds(10, 75, 107, 20);

        jPanel1.add(jPanelShunt);
        jPanelShunt.setBounds(100, 410, 330, 100);

        jLabelDC.setForeground(new java.awt.Color(255, 255, 255));
        jLabelDC.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelDC.setText("DC:");
        jPanel1.add(jLabelDC);
        jLabelDC.setBounds(20, 270, 80, 20);

        jLabelAC.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAC.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelAC.setText("AC:");
        jPanel1.add(jLabelAC);
        jLabelAC.setBounds(20, 180, 80, 20);

        // Loaded from and stored to the data type's generator auto-start flag for both
        // multi-control types.
        jCheckBoxGeneratorAutoStart.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxGeneratorAutoStart.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxGeneratorAutoStart.setText("Generator auto start button");
        jPanel1.add(jCheckBoxGeneratorAutoStart);
        jCheckBoxGeneratorAutoStart.setBounds(410, 110, 220, 23);

        jComboBoxLanguage.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxLanguage.setModel(new javax.swing.DefaultComboBoxModel());
        jComboBoxLanguage.setBorder(null);
        // Changing the language reloads the title field, but only once initialized is set.
        jComboBoxLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxLanguage);
        jComboBoxLanguage.setBounds(240, 10, 80, 20);

        jCheckBoxLinkLanguage.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxLinkLanguage.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxLinkLanguage.setText("Link");
        // Toggling the checkbox changes the shared link-languages setting and saves it straight
        // away.
        jCheckBoxLinkLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxLinkLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxLinkLanguage);
        jCheckBoxLinkLanguage.setBounds(320, 10, 60, 20);

        jCheckBoxHideCurrentLimit.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxHideCurrentLimit.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxHideCurrentLimit.setText("Hide current limit adjustment");
        jCheckBoxHideCurrentLimit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxHideCurrentLimitActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxHideCurrentLimit);
        jCheckBoxHideCurrentLimit.setBounds(410, 50, 220, 20);

        jCheckBoxHideSystemState.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxHideSystemState.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxHideSystemState.setText("Hide system state adjustment");
        jPanel1.add(jCheckBoxHideSystemState);
        jCheckBoxHideSystemState.setBounds(410, 70, 220, 23);

        // Not part of the reset in calculateShowPanels; that method only ever makes this checkbox
        // visible.
        jCheckBox110Vshore.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBox110Vshore.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBox110Vshore.setText("Show 110V shore and AC out");
        jPanel1.add(jCheckBox110Vshore);
        jCheckBox110Vshore.setBounds(410, 90, 220, 23);

        // The "Input" and "Output" checkboxes sit on the row labelled "AC data in Watts".
        jCheckBoxACinWattsIn.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxACinWattsIn.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxACinWattsIn.setText("Input");
        jPanel1.add(jCheckBoxACinWattsIn);
        jCheckBoxACinWattsIn.setBounds(210, 70, 70, 20);

        jCheckBoxACinWattsOut.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxACinWattsOut.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxACinWattsOut.setText("Output");
        jPanel1.add(jCheckBoxACinWattsOut);
        jCheckBoxACinWattsOut.setBounds(280, 70, 80, 20);

        jLabelDeviceInstance3.setForeground(new java.awt.Color(255, 255, 255));
        jLabelDeviceInstance3.setText("Max Current Limit:");
        jPanel1.add(jLabelDeviceInstance3);
        jLabelDeviceInstance3.setBounds(460, 160, 150, 20);

        jLabelHideCurlimButtons.setForeground(new java.awt.Color(255, 255, 255));
        jLabelHideCurlimButtons.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelHideCurlimButtons.setText("Hide current limit buttons");
        jPanel1.add(jLabelHideCurlimButtons);
        jLabelHideCurlimButtons.setBounds(60, 110, 140, 20);

        jLabelACinWatts2.setForeground(new java.awt.Color(255, 255, 255));
        jLabelACinWatts2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelACinWatts2.setText("AC data in Watts");
        jPanel1.add(jLabelACinWatts2);
        jLabelACinWatts2.setBounds(60, 70, 140, 20);

        // Row at y=110 belongs to the "Hide current limit buttons" label, and the row at y=90
        // belongs to "Hide current limit adjustment".
        jCheckBoxHideCurlimButtons1.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxHideCurlimButtons1.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxHideCurlimButtons1.setText("Input 1");
        jPanel1.add(jCheckBoxHideCurlimButtons1);
        jCheckBoxHideCurlimButtons1.setBounds(210, 110, 70, 20);

        jCheckBoxHideCurlimButtons2.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxHideCurlimButtons2.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxHideCurlimButtons2.setText("Input 2");
        jPanel1.add(jCheckBoxHideCurlimButtons2);
        jCheckBoxHideCurlimButtons2.setBounds(280, 110, 70, 20);

        jLabelHideCurlimAdjust.setForeground(new java.awt.Color(255, 255, 255));
        jLabelHideCurlimAdjust.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelHideCurlimAdjust.setText("Hide current limit adjustment");
        jPanel1.add(jLabelHideCurlimAdjust);
        jLabelHideCurlimAdjust.setBounds(30, 90, 170, 20);

        jCheckBoxHideCurlimAdjust1.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxHideCurlimAdjust1.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxHideCurlimAdjust1.setText("Input 1");
        jPanel1.add(jCheckBoxHideCurlimAdjust1);
        jCheckBoxHideCurlimAdjust1.setBounds(210, 90, 70, 20);

        jCheckBoxHideCurlimAdjust2.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxHideCurlimAdjust2.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxHideCurlimAdjust2.setText("Input 2");
        jPanel1.add(jCheckBoxHideCurlimAdjust2);
        jCheckBoxHideCurlimAdjust2.setBounds(280, 90, 70, 20);
        // No listener is attached; the API tag text is read only when Done is pressed.
        jPanel1.add(jTextFieldApiTag);
        jTextFieldApiTag.setBounds(160, 570, 160, 20);

        jLabelAPITag.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAPITag.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAPITag.setText("API Tag");
        jPanel1.add(jLabelAPITag);
        jLabelAPITag.setBounds(90, 570, 60, 20);

        // Shows "-" until the edit constructor writes the data type's ID here.
        jLabelKlokIDValue.setBackground(new java.awt.Color(0, 0, 0));
        jLabelKlokIDValue.setForeground(new java.awt.Color(255, 255, 255));
        jLabelKlokIDValue.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelKlokIDValue.setText("-");
        jPanel1.add(jLabelKlokIDValue);
        jLabelKlokIDValue.setBounds(40, 570, 50, 20);

        jLabelKlokIDText.setBackground(new java.awt.Color(0, 0, 0));
        jLabelKlokIDText.setForeground(new java.awt.Color(255, 255, 255));
        jLabelKlokIDText.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelKlokIDText.setText("ID");
        jPanel1.add(jLabelKlokIDText);
        jLabelKlokIDText.setBounds(0, 570, 30, 20);

        // Panel for the two maximum current limit fields. Their key handlers keep each field
        // either blank or a positive number.
        jPanelCurrentLimitMax.setBackground(new java.awt.Color(0, 0, 0));
        jPanelCurrentLimitMax.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        jPanelCurrentLimitMax.setForeground(new java.awt.Color(255, 255, 255));
        jPanelCurrentLimitMax.setLayout(null);

        // Each key release re-validates the field; see jTFCurLimMaxInput1KeyReleased.
        jTFCurLimMaxInput1.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTFCurLimMaxInput1KeyReleased(evt);
            }
        });
        jPanelCurrentLimitMax.add(jTFCurLimMaxInput1);
        jTFCurLimMaxInput1.setBounds(100, 10, 70, 20);

        jLabelCurLimMaxIn1.setForeground(new java.awt.Color(255, 255, 255));
        jLabelCurLimMaxIn1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCurLimMaxIn1.setText("Input 1");
        jPanelCurrentLimitMax.add(jLabelCurLimMaxIn1);
        jLabelCurLimMaxIn1.setBounds(10, 10, 70, 20);

        jLabelCurLimMaxIn2.setForeground(new java.awt.Color(255, 255, 255));
        jLabelCurLimMaxIn2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelCurLimMaxIn2.setText("Input 2");
        jPanelCurrentLimitMax.add(jLabelCurLimMaxIn2);
        jLabelCurLimMaxIn2.setBounds(10, 40, 70, 20);

        jTFCurLimMaxInput2.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTFCurLimMaxInput2KeyReleased(evt);
            }
        });
        jPanelCurrentLimitMax.add(jTFCurLimMaxInput2);
        jTFCurLimMaxInput2.setBounds(100, 40, 70, 20);

        jPanel1.add(jPanelCurrentLimitMax);
        jPanelCurrentLimitMax.setBounds(440, 180, 190, 70);

        jLabelDeviceInstance4.setForeground(new java.awt.Color(255, 255, 255));
        jLabelDeviceInstance4.setText("Device Instance:");
        jPanel1.add(jLabelDeviceInstance4);
        jLabelDeviceInstance4.setBounds(120, 160, 100, 20);

        jCheckBoxShorePowerOnly.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxShorePowerOnly.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxShorePowerOnly.setText("Shore Power Only");
        jCheckBoxShorePowerOnly.setActionCommand("Shore Power Only");
        jPanel1.add(jCheckBoxShorePowerOnly);
        jCheckBoxShorePowerOnly.setBounds(410, 130, 220, 23);

        // jPanel1 is the only direct child of the content pane and carries every other widget.
        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 660, 650);

        pack();
    }

    private void formWindowClosed(WindowEvent evt) {
    }

    /**
     * Writes every widget back into the instrument and hands it over. The instrument is first
     * removed from KlokPanelManager. klok.setType runs before the setters below, so every later
     * getKlokDataType() call sees the data type as it stands after the type change. postInit and
     * the image purge run only after the owner has received the instrument.
     */
    private void jButtonDoneActionPerformed(ActionEvent evt) {
        try {
            // A failure here is printed to stdout and ignored, so saving continues regardless.
            KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
        } catch (Exception e) {
            System.out.println("error removing klok in btndone from KlokEditor");
        }
        // The combo index maps to the raw key through componentTypes, so index 2 selects
        // componentTypes.get(2). With no selection getSelectedIndex returns -1, and ArrayList.get
        // then throws IndexOutOfBoundsException.
        klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()), selectedKlokType);
        klok.getKlokDataType().setAPITag(jTextFieldApiTag.getText());
        // Both coordinates of the stored rectangle pass through klok.snapValue before setLocation,
        // and the result is stored as the instrument's bounds.
        defaultBounds.setLocation(klok.snapValue((int) defaultBounds.getLocation().getX()), klok.snapValue((int) defaultBounds.getLocation().getY()));
        klok.setKlokBounds(defaultBounds);
        doTitleDone(klok);
        // The alignment is stored as an index into TextDrawManager.getAvailableAlignments(), the
        // same list initAppearanceComboboxes loaded.
        klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());
        klok.setUnit(unitInvokeMethod);
        // The location is read from the data type's getBounds() after the call above, and the size
        // comes from getDefaultBounds(). The result is passed to setKlokBounds again, replacing
        // the rectangle set a few steps earlier.
        Rectangle bounds = klok.getKlokDataType().getBounds();
        bounds.setSize(klok.getKlokDataType().getDefaultBounds());
        klok.setKlokBounds(bounds);
        // When an entry is selected, stores the selected index directly, so the system is kept as
        // a position in jComboBoxSystem's list. With nothing selected the stored system stays.
        if (jComboBoxSystem.getSelectedIndex() >= 0) {
            klok.getKlokDataType().setSystem(jComboBoxSystem.getSelectedIndex());
        }

        // Same cast selection as in MakeEditor; dmc is the instrument's data type.
        KlokDataTypeMultiControl dmc = null;
        if (klok.getKlokDataType() instanceof DigitaalMultiControl) {
            dmc = (DigitaalMultiControl) klok.getKlokDataType();
        } else if (klok.getKlokDataType() instanceof DigitaalMultiControl2) {
            dmc = (DigitaalMultiControl2) klok.getKlokDataType();
        } else { // we should never end up here
            dmc = (DigitaalMultiControl) klok.getKlokDataType();
        }

        // The phase combos store their selected index unchanged, with none of the minus-one offset
        // used by the instance combos.
        dmc.setACInPhase(jCBACIn.getSelectedIndex());
        dmc.setACOutPhase(jCBACOut.getSelectedIndex());

        // The instance combos hold "any" at index 0 and 0 to 255 after it, so the stored value is
        // index minus one. "any" gives -1, entry 0 (index 1) gives 0, and entry 255 (index 256)
        // gives 255.
        dmc.setDeviceInstanceACIn(jCBDeviceInstanceACIn.getSelectedIndex() - 1);
        dmc.setDeviceInstanceACOut(jCBDeviceInstanceACOut.getSelectedIndex() - 1);
        dmc.setDeviceInstanceDC(jCBDeviceInstanceDC.getSelectedIndex() - 1);
        dmc.setDeviceInstanceShunt(jCBDeviceInstanceShunt.getSelectedIndex() - 1);

        dmc.setPGNInstanceDCBattery(jCBPGNInstanceDCBattery.getSelectedIndex() - 1);
        dmc.setPGNInstanceDCCharger(jCBPGNInstanceDCCharger.getSelectedIndex() - 1);
        dmc.setPGNInstanceDCInverter(jCBPGNInstanceDCInverter.getSelectedIndex() - 1);
        dmc.setPGNInstanceDCSwitchBank(jCBPGNInstanceDCSwitchBank.getSelectedIndex() - 1);

        dmc.setPGNInstanceShuntBattery(jCBPGNInstanceShuntBattery.getSelectedIndex() - 1);
        dmc.setPGNInstanceShuntDCStatus(jCBPGNInstanceShuntDCStatus.getSelectedIndex() - 1);
        dmc.setPGNInstanceShuntSwitchBank(jCBPGNInstanceShuntSwitchBank.getSelectedIndex() - 1);

        // Written for both multi-control types, matching how MakeEditor loaded it.
        dmc.setGenAutoStartButtonEnabled(jCheckBoxGeneratorAutoStart.isSelected());

        // True only when the shunt panel's radio button is selected; the DC panel's button stores
        // false.
        dmc.setVAsourceShunt(jRBVAsourceShunt.isSelected());

        // Same split as in MakeEditor: the two extra hide flags are written only for
        // DigitaalMultiControl2, and the other eight flags are written for both types.
        if (klok.getKlokDataType() instanceof DigitaalMultiControl2) {
            KlokDataTypeMultiControl kdtm = (KlokDataTypeMultiControl) klok.getKlokDataType();
            kdtm.setHideSystemStateAdjust(jCheckBoxHideSystemState.isSelected());
            kdtm.setHideCurrentLimitAdjust(jCheckBoxHideCurrentLimit.isSelected());
            kdtm.setHideCurrentLimitButtons1(jCheckBoxHideCurlimButtons1.isSelected());
            kdtm.setHideCurrentLimitButtons2(jCheckBoxHideCurlimButtons2.isSelected());
            kdtm.setHideCurrentLimitAdjust1(jCheckBoxHideCurlimAdjust1.isSelected());
            kdtm.setHideCurrentLimitAdjust2(jCheckBoxHideCurlimAdjust2.isSelected());
            kdtm.set110Vshore(jCheckBox110Vshore.isSelected());
            kdtm.setACinWattsIn(jCheckBoxACinWattsIn.isSelected());
            kdtm.setACinWattsOut(jCheckBoxACinWattsOut.isSelected());
            kdtm.setShorePowerOnly(jCheckBoxShorePowerOnly.isSelected());
        } else if (klok.getKlokDataType() instanceof DigitaalMultiControl) {
            KlokDataTypeMultiControl kdtm = (KlokDataTypeMultiControl) klok.getKlokDataType();
            kdtm.set110Vshore(jCheckBox110Vshore.isSelected());
            kdtm.setACinWattsIn(jCheckBoxACinWattsIn.isSelected());
            kdtm.setACinWattsOut(jCheckBoxACinWattsOut.isSelected());
            kdtm.setHideCurrentLimitButtons1(jCheckBoxHideCurlimButtons1.isSelected());
            kdtm.setHideCurrentLimitButtons2(jCheckBoxHideCurlimButtons2.isSelected());
            kdtm.setHideCurrentLimitAdjust1(jCheckBoxHideCurlimAdjust1.isSelected());
            kdtm.setHideCurrentLimitAdjust2(jCheckBoxHideCurlimAdjust2.isSelected());
            kdtm.setShorePowerOnly(jCheckBoxShorePowerOnly.isSelected());
        }

        // setDevice(1, ...) takes the device instance from the panel whose V/A source button is
        // selected: the shunt instance when the shunt button is chosen, the DC instance otherwise.
        // Both use the same index-minus-one mapping, so "any" passes -1.
        if (jRBVAsourceShunt.isSelected()) {
            dmc.setDevice(1, jCBDeviceInstanceShunt.getSelectedIndex() - 1);
        } else {
            dmc.setDevice(1, jCBDeviceInstanceDC.getSelectedIndex() - 1);
        }

        // An empty field leaves the stored maximum as it was. A number is clamped at 0 by
        // Math.max, so "-3" stores 0 and "20" stores 20. Text that Integer.valueOf cannot parse,
        // including values beyond int range, is reported on stderr and also leaves the stored
        // value unchanged.
        try {
            if (!jTFCurLimMaxInput1.getText().isEmpty()) {
                dmc.iCurrentLimitMaxInput1 = Math.max(0, Integer.valueOf(jTFCurLimMaxInput1.getText()));
            }
        } catch (Exception ex) {
            System.err.println("error parsing max curlim input 1");
        }
        // Same rule for the second input: empty keeps the stored value, negatives become 0, and
        // unparsable text is reported and skipped.
        try {
            if (!jTFCurLimMaxInput2.getText().isEmpty()) {
                dmc.iCurrentLimitMaxInput2 = Math.max(0, Integer.valueOf(jTFCurLimMaxInput2.getText()));
            }
        } catch (Exception ex) {
            System.err.println("error parsing max curlim input 2");
        }

        // The edit constructor sets parent, so edited instruments go back to the layer panel.
        // After the new-instrument constructor parent is null and the result goes to the
        // FrameSelectKlok stored by config.
        if (parent == null) {
            parentFrameSelectKlok.saveDataKlok(klok);
        } else {
            parent.addKlok(klok);
        }

        // post init
        klok.getKlokDataType().postInit();

        // rebuild any images in use with this instrument
        KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());

        // Closes the dialog only after the instrument has been delivered, post-initialised and its
        // cached images dropped.
        dispose();
    }

    /**
     * Re-evaluates which option checkboxes are visible whenever the system selection changes.
     */
    private void jComboBoxSystemActionPerformed(ActionEvent evt) {
        calculateShowPanels();
    }

    /**
     * Runs calculateShowPanels on every component-type change. The visibility rules read klok's
     * data type rather than this combo, and the data type's type is only set when Done is pressed.
     */
    private void jComboBoxComponentTypeActionPerformed(ActionEvent evt) {
        JComboBox jcb = (JComboBox)evt.getSource();
        jcb.getSelectedItem().toString();

        calculateShowPanels();
    }

    private void jCBPGNInstanceShuntDCStatusActionPerformed(ActionEvent evt) {
    }

    private void jRBVAsourceMultiActionPerformed(ActionEvent evt) {
    }

    /**
     * Reloads the title field for the chosen language through initTextFieldTitle. The handler does
     * nothing before initialized is set, so filling the combo during setup leaves the title field
     * alone.
     */
    private void jComboBoxLanguageActionPerformed(ActionEvent evt) {
        if (initialized) {
            initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
        }
    }

    /**
     * With linked languages, every entry of titles receives the typed text, one entry per title of
     * the data type. Otherwise only the entry at the selected language index changes, so language
     * index 1 updates titles entry 1 only. titles.set needs that index to exist, so titles must
     * have at least as many entries as the loop or the combo index reaches.
     */
    private void jTextFieldTitleKeyReleased(KeyEvent evt) {
        if (initialized) {
            if (NavigatieSettings.getInstance().isLinkLanguages()) {
                for (int i = 0; i < klok.getKlokDataType().getTitles().size(); i++) {
                    titles.set(i, jTextFieldTitle.getText());
                }
            } else {
                titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
            }
        }
    }

    /**
     * Linking disables the language combo, because one title text then applies to all languages.
     * The choice is saved to NavigatieSettings immediately, so initLinkLanguages in any later
     * editor starts from it. It is not reverted if the dialog is closed without Done.
     */
    private void jCheckBoxLinkLanguageActionPerformed(ActionEvent evt) {
        if (initialized) {
            jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().save();
        }
    }

    private void jCheckBoxHideCurrentLimitActionPerformed(ActionEvent evt) {
    }

    /**
     * Clears the field after any key release that leaves it empty, unparsable, zero or negative.
     * "abc" fails to parse and keeps i at 0, and "-5" gives -5, so both are cleared; "16" stays.
     * Done still applies its own parse and clamp.
     */
    private void jTFCurLimMaxInput1KeyReleased(KeyEvent evt) {
        int i = 0;
        try {
            if (!jTFCurLimMaxInput1.getText().isEmpty()) {
                i = Integer.valueOf(jTFCurLimMaxInput1.getText());
            }
        } catch (Exception ex) {
            System.err.println("error parsing max curlim input 1");
        }
        if (i <= 0) {
            jTFCurLimMaxInput1.setText("");
        }
    }

    /**
     * Same rule as for input 1, applied to the second field.
     */
    private void jTFCurLimMaxInput2KeyReleased(KeyEvent evt) {
        int i = 0;
        try {
            if (!jTFCurLimMaxInput2.getText().isEmpty()) {
                i = Integer.valueOf(jTFCurLimMaxInput2.getText());
            }
        } catch (Exception ex) {
            System.err.println("error parsing max curlim input 2");
        }
        if (i <= 0) {
            jTFCurLimMaxInput2.setText("");
        }
    }

    /**
     * Hides the system widgets and the optional hide checkboxes, then shows the ones the data type
     * supports, so the system label and combo stay hidden for every type. DigitaalMultiControl2
     * shows two checkboxes more than DigitaalMultiControl: hide system state and hide current
     * limit. The generator, watts and shore-power checkboxes are not touched here.
     */
    private void calculateShowPanels() {
        try {
            jLabelSystem.setVisible(false);
            jComboBoxSystem.setVisible(false);
            jCheckBoxHideSystemState.setVisible(false);
            jCheckBoxHideCurrentLimit.setVisible(false);
            jLabelHideCurlimButtons.setVisible(false);
            jCheckBoxHideCurlimButtons1.setVisible(false);
            jCheckBoxHideCurlimButtons2.setVisible(false);
            jCheckBoxHideCurlimAdjust1.setVisible(false);
            jCheckBoxHideCurlimAdjust2.setVisible(false);
            if (klok.getKlokDataType() instanceof DigitaalMultiControl2) {
                // switch always visible
                // inverter always visible
                // battery always visible
                // charger always visible
                // AC always visible
                // shunt always visible
                jCheckBoxHideSystemState.setVisible(true);
                jCheckBoxHideCurrentLimit.setVisible(true);
                jCheckBox110Vshore.setVisible(true);
                jLabelHideCurlimButtons.setVisible(true);
                jCheckBoxHideCurlimButtons1.setVisible(true);
                jCheckBoxHideCurlimButtons2.setVisible(true);
                jCheckBoxHideCurlimAdjust1.setVisible(true);
                jCheckBoxHideCurlimAdjust2.setVisible(true);
            } else if (klok.getKlokDataType() instanceof DigitaalMultiControl) {
                // DigitaalMultiControl components
                // switch always visible
                // inverter always visible
                // battery always visible
                // charger always visible
                // AC always visible
                // shunt always visible
                jCheckBox110Vshore.setVisible(true);
                jLabelHideCurlimButtons.setVisible(true);
                jCheckBoxHideCurlimButtons1.setVisible(true);
                jCheckBoxHideCurlimButtons2.setVisible(true);
                jCheckBoxHideCurlimAdjust1.setVisible(true);
                jCheckBoxHideCurlimAdjust2.setVisible(true);
            }
        } catch (Exception error) {
            // Any exception is reported on stderr and leaves each widget in whatever visibility it
            // had reached.
            System.err.println("Unable to hide/show panels @ editor.");
        }

    }

    /**
     * The stored alignment is used as an index into TextDrawManager.getAvailableAlignments(). It
     * must lie between 0 and the list size minus one, or JComboBox.setSelectedIndex throws
     * IllegalArgumentException.
     */
    private void initAppearanceComboboxes() {
        for (String s : TextDrawManager.getAvailableAlignments()) {
            jComboBoxAlignmentTitle.addItem(s);
        }
        jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());
    }

    /**
     * Both combos get the same list from ACData.getAllPhases(), and a stored phase is its position
     * in that list; Done writes the selected position back unchanged. The parameter shadows the
     * klok field and is the data type, not the DataKlok.
     */
    private void initPhaseComboboxes(KlokDataTypeMultiControl klok) {
        for (String s : ACData.getAllPhases()) {
            jCBACIn.addItem(s);
            jCBACOut.addItem(s);
        }

        jCBACIn.setSelectedIndex(klok.getACInPhase());
        jCBACOut.setSelectedIndex(klok.getACOutPhase());
    }

    /**
     * Fills all eleven instance combos: four device-instance combos (AC in, AC out, DC, shunt),
     * four DC PGN-instance combos and three shunt PGN-instance combos. It needs labels to be set,
     * since each combo's first entry is a translated string.
     */
    private void initInstanceComboboxes(KlokDataTypeMultiControl klok) {

        FillAndSetInstanceComboBox(jCBDeviceInstanceACIn, klok.getDeviceInstanceACIn());
        FillAndSetInstanceComboBox(jCBDeviceInstanceACOut, klok.getDeviceInstanceACOut());
        FillAndSetInstanceComboBox(jCBDeviceInstanceDC, klok.getDeviceInstanceDC());
        FillAndSetInstanceComboBox(jCBDeviceInstanceShunt, klok.getDeviceInstanceShunt());

        FillAndSetInstanceComboBox(jCBPGNInstanceDCBattery, klok.getPGNInstanceDCBattery());
        FillAndSetInstanceComboBox(jCBPGNInstanceDCCharger, klok.getPGNInstanceDCCharger());
        FillAndSetInstanceComboBox(jCBPGNInstanceDCInverter, klok.getPGNInstanceDCInverter());
        FillAndSetInstanceComboBox(jCBPGNInstanceDCSwitchBank, klok.getPGNInstanceDCSwitchBank());

        FillAndSetInstanceComboBox(jCBPGNInstanceShuntBattery, klok.getPGNInstanceShuntBattery());
        FillAndSetInstanceComboBox(jCBPGNInstanceShuntDCStatus, klok.getPGNInstanceShuntDCStatus());
        FillAndSetInstanceComboBox(jCBPGNInstanceShuntSwitchBank, klok.getPGNInstanceShuntSwitchBank());
    }

    /**
     * Index 0 is the localized "any" entry and indexes 1 to 256 hold the integers 0 to 255, so
     * index = instance + 1. An instance of -1 selects "any", 0 selects index 1, and 255 selects
     * index 256. A stored instance outside -1 to 255 makes setSelectedIndex throw
     * IllegalArgumentException. Calling this twice on one combo appends a second set of 257
     * entries.
     */
    private void FillAndSetInstanceComboBox(JComboBox jcb, int _theInstance) {
        jcb.addItem(labels.getString("klokEditorAny"));
        for (int z = 0; z < 256; z++) {
            jcb.addItem(z);
        }
        jcb.setSelectedIndex(_theInstance + 1);
    }

    /**
     * Replaces the English defaults from initComponents with bundle texts for these four widgets.
     * Every other label keeps its initComponents text.
     */
    private void setLabels() {
        jLabelTitle.setText(labels.getString("klokEditorTitle"));
        jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
        jLabelSystem.setText(labels.getString("klokEditorSystem"));
        jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
    }

    /**
     * Used with the new-instrument constructor: stores the FrameSelectKlok that Done saves to,
     * then shows the dialog. The dialog is modal, so setVisible blocks until it closes, and the
     * field has to be assigned before that call, as it is here.
     */
    public void config(FrameSelectKlok fsk) {
        parentFrameSelectKlok = fsk;
        setVisible(true);
    }

    /**
     * Loads the shared link-languages setting into the checkbox and disables the language combo
     * while languages are linked, the same state the checkbox handler produces.
     */
    private void initLinkLanguages() {
        jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
        jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
    }
    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroupVAsource;
    private javax.swing.JButton jButtonDone;
    /**
     * AC phase combos: the selected index is the stored phase, with no offset.
     */
    private javax.swing.JComboBox jCBACIn;
    private javax.swing.JComboBox jCBACOut;
    /**
     * Device-instance combos: index 0 is "any" and index n+1 is instance n.
     */
    private javax.swing.JComboBox jCBDeviceInstanceACIn;
    private javax.swing.JComboBox jCBDeviceInstanceACOut;
    private javax.swing.JComboBox jCBDeviceInstanceDC;
    private javax.swing.JComboBox jCBDeviceInstanceShunt;
    /**
     * PGN-instance combos use the same "any"-plus-offset mapping as the device-instance combos.
     */
    private javax.swing.JComboBox jCBPGNInstanceDCBattery;
    private javax.swing.JComboBox jCBPGNInstanceDCCharger;
    private javax.swing.JComboBox jCBPGNInstanceDCInverter;
    private javax.swing.JComboBox jCBPGNInstanceDCSwitchBank;
    private javax.swing.JComboBox jCBPGNInstanceShuntBattery;
    private javax.swing.JComboBox jCBPGNInstanceShuntDCStatus;
    private javax.swing.JComboBox jCBPGNInstanceShuntSwitchBank;
    private javax.swing.JCheckBox jCheckBox110Vshore;
    private javax.swing.JCheckBox jCheckBoxACinWattsIn;
    private javax.swing.JCheckBox jCheckBoxACinWattsOut;
    private javax.swing.JCheckBox jCheckBoxGeneratorAutoStart;
    private javax.swing.JCheckBox jCheckBoxHideCurlimAdjust1;
    private javax.swing.JCheckBox jCheckBoxHideCurlimAdjust2;
    private javax.swing.JCheckBox jCheckBoxHideCurlimButtons1;
    private javax.swing.JCheckBox jCheckBoxHideCurlimButtons2;
    private javax.swing.JCheckBox jCheckBoxHideCurrentLimit;
    private javax.swing.JCheckBox jCheckBoxHideSystemState;
    public javax.swing.JCheckBox jCheckBoxLinkLanguage;
    private javax.swing.JCheckBox jCheckBoxShorePowerOnly;
    public javax.swing.JComboBox jComboBoxAlignmentTitle;
    /**
     * Entries follow the order of componentTypes, which translates an index into a type key.
     */
    private javax.swing.JComboBox jComboBoxComponentType;
    private javax.swing.JComboBox jComboBoxLanguage;
    /**
     * Never given entries here and always hidden by calculateShowPanels, so Done leaves the stored
     * system unchanged.
     */
    private javax.swing.JComboBox jComboBoxSystem;
    private javax.swing.JLabel jLabelAC;
    private javax.swing.JLabel jLabelACIn;
    private javax.swing.JLabel jLabelACOut;
    private javax.swing.JLabel jLabelACinWatts2;
    private javax.swing.JLabel jLabelACtypeCB;
    private javax.swing.JLabel jLabelAPITag;
    public javax.swing.JLabel jLabelAlignmentTitle;
    private javax.swing.JLabel jLabelBatteryDetailedStatus;
    private javax.swing.JLabel jLabelBatteryStatus1;
    private javax.swing.JLabel jLabelBatteryStatus2;
    private javax.swing.JLabel jLabelCharger;
    private javax.swing.JLabel jLabelComponentType;
    private javax.swing.JLabel jLabelCurLimMaxIn1;
    private javax.swing.JLabel jLabelCurLimMaxIn2;
    private javax.swing.JLabel jLabelDC;
    private javax.swing.JLabel jLabelDeviceInstance2;
    private javax.swing.JLabel jLabelDeviceInstance3;
    private javax.swing.JLabel jLabelDeviceInstance4;
    private javax.swing.JLabel jLabelHideCurlimAdjust;
    private javax.swing.JLabel jLabelHideCurlimButtons;
    private javax.swing.JLabel jLabelInverter;
    private javax.swing.JLabel jLabelKlokIDText;
    private javax.swing.JLabel jLabelKlokIDValue;
    private javax.swing.JLabel jLabelPGNInstance;
    private javax.swing.JLabel jLabelShunt;
    private javax.swing.JLabel jLabelSwitchBank1;
    private javax.swing.JLabel jLabelSwitchBank2;
    private javax.swing.JLabel jLabelSystem;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelAC;
    public javax.swing.JPanel jPanelAppearance;
    private javax.swing.JPanel jPanelCurrentLimitMax;
    private javax.swing.JPanel jPanelDC;
    private javax.swing.JPanel jPanelShunt;
    /**
     * DC-panel V/A source button; MakeEditor selects it when the data type does not report a shunt
     * source.
     */
    private javax.swing.JRadioButton jRBVAsourceMulti;
    private javax.swing.JRadioButton jRBVAsourceShunt;
    /**
     * Maximum current limit fields: blank means no value, otherwise a positive integer after
     * validation.
     */
    private javax.swing.JTextField jTFCurLimMaxInput1;
    private javax.swing.JTextField jTFCurLimMaxInput2;
    private javax.swing.JTextField jTextFieldApiTag;
    private javax.swing.JTextField jTextFieldTitle;
    // End of variables declaration
}
