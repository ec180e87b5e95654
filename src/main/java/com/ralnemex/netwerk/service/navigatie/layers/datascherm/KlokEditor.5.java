package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Editor window built entirely in initComponents: a black panel, absolute positions, and five tabs
 * below a fixed header of title, data source and display options.
 */
public class KlokEditor extends KlokEditorAbstract {

    /**
     * Creates all editor components, lays them out with absolute bounds
     * and wires their listeners to the editor's event handlers.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is constructed before any is configured or wired. Every field is
        // therefore non-null before the first listener is attached and before any handler can run.
        jLabel1 = new JLabel();
        buttonGroupLabelColor = new ButtonGroup();
        buttonGroupDimType = new ButtonGroup();
        jPanel1 = new JPanel();
        jTextFieldTitle = new JTextField();
        jLabelTitle = new JLabel();
        jLabelSystem = new JLabel();
        // The combo fields are declared as raw JComboBox. Calls such as setModel on them therefore
        // give unchecked warnings, which the annotation on this method suppresses.
        jComboBoxSystem = new JComboBox<String>();
        jLabelComponentType = new JLabel();
        jComboBoxComponentType = new JComboBox<String>();
        jLabelInstance = new JLabel();
        jComboBoxInstance = new JComboBox<String>();
        jTextFieldDelayOn = new JTextField();
        cbShowUnit = new JCheckBox();
        jTextFieldDelayOff = new JTextField();
        jLabelDelayOn = new JLabel();
        jLabelDelayOff = new JLabel();
        jCheckBoxFlipVertical = new JCheckBox();
        jCheckBoxPercentage = new JCheckBox();
        jButtonDone = new JButton();
        jCheckBoxFlipHorizontal = new JCheckBox();
        jComboBoxId = new JComboBox<String>();
        jLabelId = new JLabel();
        jLabelDevice = new JLabel();
        jComboBoxDevice = new JComboBox<String>();
        jCheckBoxDoubleTextLines = new JCheckBox();
        jComboBoxFontSize = new JComboBox<String>();
        jLabelFontSize = new JLabel();
        jTabbedPane = new JTabbedPane();
        jPanelAppearanceTab = new JPanel();
        jPanelTextStyle = new JPanel();
        jComboBoxAlignmentTitle = new JComboBox<String>();
        jLabelAlignmentTitle = new JLabel();
        jLabelAlignmentValue = new JLabel();
        jLabelFormatterValue = new JLabel();
        jComboBoxAlignmentValue = new JComboBox<String>();
        jComboBoxFormatterValue = new JComboBox<String>();
        jPanelButtonIcons = new JPanel();
        jComboBoxIconUp = new JComboBox<String>();
        jCheckBoxUseSkinColorsIconUp = new JCheckBox();
        jComboBoxIconDown = new JComboBox<String>();
        jCheckBoxUseSkinColorsIconDown = new JCheckBox();
        jLabelIconUp = new JLabel();
        jLabelIconDown = new JLabel();
        jComboBoxIconDownActive = new JComboBox<String>();
        jCheckBoxUseSkinColorsIconDownActive = new JCheckBox();
        jLabelIconUpActive = new JLabel();
        jComboBoxIconUpActive = new JComboBox<String>();
        jCheckBoxUseSkinColorsIconUpActive = new JCheckBox();
        jLabelIconDownActive = new JLabel();
        jPanelUnit = new JPanel();
        jTextFieldUnit = new JTextField();
        jLabelUnitType = new JLabel();
        jLabelUnitText = new JLabel();
        jComboBoxUnit = new JComboBox<String>();
        jPanelStyle = new JPanel();
        jCBDrawBackground = new JCheckBox();
        jCBAlternativeStyle = new JCheckBox();
        jPanelNeedleType = new JPanel();
        jComboBoxNeedleType = new JComboBox<String>();
        jLabelMinorDiv2 = new JLabel();
        jPanelDivisions = new JPanel();
        jLabelMajorDiv = new JLabel();
        jLabelMinorDiv = new JLabel();
        jTextFieldDivisionMajor = new JTextField();
        jTextFieldDivisionMinor = new JTextField();
        jPanelColorsTab = new JPanel();
        jPanelDataKlokColor = new JPanel();
        jCheckBoxUseColor1 = new JCheckBox();
        jPanelPickColor1 = new JPanel();
        jButtonPickColor1 = new JButton();
        jCheckBoxUseColor2 = new JCheckBox();
        jPanelPickColor2 = new JPanel();
        jButtonPickColor2 = new JButton();
        jPanelColorBands = new JPanel();
        jLabelLowRed = new JLabel();
        jLabelLowYellow = new JLabel();
        jLabelGreen = new JLabel();
        jLabelHighYellow = new JLabel();
        jLabelHighRed = new JLabel();
        jTextFieldLowRedMin = new JTextField();
        jTextFieldLowRedMax = new JTextField();
        jLabelMin = new JLabel();
        jLabelMax = new JLabel();
        jTextFieldLowYellowMin = new JTextField();
        jTextFieldLowYellowMax = new JTextField();
        jTextFieldGreenMin = new JTextField();
        jTextFieldGreenMax = new JTextField();
        jTextFieldHighYellowMin = new JTextField();
        jTextFieldHighYellowMax = new JTextField();
        jTextFieldHighRedMin = new JTextField();
        jTextFieldHighRedMax = new JTextField();
        jPanelColorBandsPerc = new JPanel();
        jLabelLowRed1 = new JLabel();
        jLabelLowOrange = new JLabel();
        jLabelGreen1 = new JLabel();
        tfBeginPercRed = new JTextField();
        tfEndPercRed = new JTextField();
        jLabelMin1 = new JLabel();
        jLabelMax1 = new JLabel();
        tfBeginPercOrange = new JTextField();
        tfEndPercOrange = new JTextField();
        tfBeginPercGreen = new JTextField();
        tfEndPercGreen = new JTextField();
        tfEndPercYellow = new JTextField();
        tfBeginPercYellow = new JTextField();
        jLabelLowYellow2 = new JLabel();
        tfEndPercBlue = new JTextField();
        tfBeginPercBlue = new JTextField();
        jLabelBlue = new JLabel();
        jPanelLabelColor = new JPanel();
        jPanelShowLabelColor1 = new JPanel();
        jRadioButtonLabelColor1 = new JRadioButton();
        jRadioButtonLabelColor2 = new JRadioButton();
        jPanelShowLabelColor2 = new JPanel();
        jPanelDataTab = new JPanel();
        jPanel2 = new JPanel();
        jLabelMinValue = new JLabel();
        jTextFieldDivisionMinVal = new JTextField();
        jTextFieldDivisionMaxVal = new JTextField();
        jLabelMaxValue = new JLabel();
        jCheckBoxHoldMin = new JCheckBox();
        jCheckBoxHoldMax = new JCheckBox();
        jPanelAppearanceHeater = new JPanel();
        jCBUseFanSpeedControls = new JCheckBox();
        jPanelCZone2 = new JPanel();
        jTextFieldTestMsgByte1 = new JTextField();
        jTextFieldTestMsgByte2 = new JTextField();
        jTextFieldTestMsgByte3 = new JTextField();
        jTextFieldTestMsgByte4 = new JTextField();
        jTextFieldTestMsgByte5 = new JTextField();
        jTextFieldTestMsgByte6 = new JTextField();
        jTextFieldTestMsgByte7 = new JTextField();
        jTextFieldTestMsgByte8 = new JTextField();
        jPanelVars = new JPanel();
        jLabelVars1 = new JLabel();
        jTextFieldVars1 = new JTextField();
        jLabelVars2 = new JLabel();
        jTextFieldVars2 = new JTextField();
        jTextFieldVars3 = new JTextField();
        jLabelVars3 = new JLabel();
        jPanelOptions = new JPanel();
        jCheckBoxShowDigitalValue = new JCheckBox();
        jTextFieldFactor = new JTextField();
        jLabelOffset = new JLabel();
        jTextFieldOffset = new JTextField();
        jLabelFactor = new JLabel();
        jButtonTankCal = new JButton();
        jCheckBoxInvertValue = new JCheckBox();
        jCheckBoxSignedValue = new JCheckBox();
        jPanelAppearanceHeater1 = new JPanel();
        jCBDurationUnit = new JComboBox<String>();
        jTFDurationValue = new JTextField();
        jLabelDurationUnit = new JLabel();
        jLabelDurationValue = new JLabel();
        jCBIntervalUnit = new JComboBox<String>();
        jTFIntervalValue = new JTextField();
        jLabelIntervalUnit = new JLabel();
        jLabelIntervalValue = new JLabel();
        jLabelHistoryValue = new JLabel();
        jTFHistoryValue = new JTextField();
        jPanelAltMode = new JPanel();
        jCheckBoxAlternativeMethod = new JCheckBox();
        jPanelAverage = new JPanel();
        jLabelAverageValues = new JLabel();
        jTextFieldAverage = new JTextField();
        jLabelAverageOver = new JLabel();
        jPanelConditions = new JPanel();
        jPanelSwitchConditions = new JPanel();
        jCheckBoxSWAutoOffActive = new JCheckBox();
        jLabelSWManualOff = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jScrollPaneSWManualOnCondition = new JScrollPane();
        jTextAreaSWManualOnCondition = new JTextArea();
        jScrollPaneSWManualOffCondition = new JScrollPane();
        jTextAreaSWManualOffCondition = new JTextArea();
        jScrollPaneSWAutoOnCondition = new JScrollPane();
        jTextAreaSWAutoOnCondition = new JTextArea();
        jScrollPaneSWAutoOffCondition = new JScrollPane();
        jTextAreaSWAutoOffCondition = new JTextArea();
        jLabel4 = new JLabel();
        jLabelSWAutoOff = new JLabel();
        jLabelSWManualOn = new JLabel();
        jLabelSWAutoOn = new JLabel();
        jCheckBoxSWManualOnActive = new JCheckBox();
        jCheckBoxSWManualOffActive = new JCheckBox();
        jCheckBoxSWAutoOnActive = new JCheckBox();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jPanelOtherTab = new JPanel();
        jPanelOtherInstances1 = new JPanel();
        jLabelId2 = new JLabel();
        jLabelInstance2 = new JLabel();
        jLabelDevice2 = new JLabel();
        jComboBoxDevice2 = new JComboBox<String>();
        jComboBoxInstance2 = new JComboBox<String>();
        jComboBoxId2 = new JComboBox<String>();
        jLabelId3 = new JLabel();
        jComboBoxId3 = new JComboBox<String>();
        jComboBoxInstance3 = new JComboBox<String>();
        jLabelInstance3 = new JLabel();
        jLabelDevice3 = new JLabel();
        jComboBoxDevice3 = new JComboBox<String>();
        jLabelId4 = new JLabel();
        jComboBoxId4 = new JComboBox<String>();
        jSeparator3 = new JSeparator();
        jLabelInstance4 = new JLabel();
        jComboBoxInstance4 = new JComboBox<String>();
        jLabelDevice4 = new JLabel();
        jComboBoxDevice4 = new JComboBox<String>();
        jSeparator4 = new JSeparator();
        jPanelOtherInstances2 = new JPanel();
        jLabelDevice74 = new JLabel();
        jComboBoxDevice5 = new JComboBox<String>();
        jLabelInstance74 = new JLabel();
        jComboBoxInstance5 = new JComboBox<String>();
        jLabelId74 = new JLabel();
        jComboBoxId5 = new JComboBox<String>();
        jLabelDevice6 = new JLabel();
        jSeparator2 = new JSeparator();
        jComboBoxDevice6 = new JComboBox<String>();
        jLabelInstance6 = new JLabel();
        jComboBoxInstance6 = new JComboBox<String>();
        jLabelId6 = new JLabel();
        jComboBoxId6 = new JComboBox<String>();
        jLabelDevice7 = new JLabel();
        jSeparator5 = new JSeparator();
        jComboBoxDevice7 = new JComboBox<String>();
        jLabelInstance7 = new JLabel();
        jComboBoxInstance7 = new JComboBox<String>();
        jLabelId7 = new JLabel();
        jComboBoxId7 = new JComboBox<String>();
        jComboBoxLanguage = new JComboBox<String>();
        jRBDimTypeFluidLevel = new JRadioButton();
        jRBDimTypeProprietary = new JRadioButton();
        jCheckBoxLinkLanguage = new JCheckBox();
        jComboBoxFontStyle = new JComboBox<String>();
        jLabelFontStyle = new JLabel();
        jTextFieldApiTag = new JTextField();
        jLabelAPITag = new JLabel();
        jLabelKlokIDValue = new JLabel();
        jLabelKlokIDText = new JLabel();

        jLabel1.setText("jLabel1");

        // Disposing on close is what produces the windowClosed event below. With hide-on-close, a
        // title-bar close would only hide the window, and formWindowClosed would not run.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // This colour shows only where jPanel1 does not cover the content pane; the panel itself
        // is black.
        setBackground(new Color(51, 51, 51));
        // This minimum is what sizes the window. With a null layout, pack() cannot work out a size
        // from the children, and a window is never made smaller than its minimum size. The
        // right-most controls end at x=630 (Done at 540+90, the combos at 460+170), which is
        // inside the 645 width.
        setMinimumSize(new Dimension(645, 635));
        // Absolute bounds do not follow the window size. A resizable frame would only add empty
        // space or clip controls, so the size stays fixed.
        setResizable(false);
        // windowClosed is delivered only after the window has been disposed. So formWindowClosed
        // runs after the close box or after any dispose() call, and never when the window is
        // merely hidden.
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        // With no layout manager, each child keeps exactly the bounds set below and nothing
        // reflows. Moving or resizing one control means checking its neighbours by hand, because
        // overlaps are neither prevented nor reported.
        getContentPane().setLayout(null);

        jPanel1.setBackground(new Color(0, 0, 0));
        jPanel1.setForeground(new Color(255, 255, 255));
        // These three size hints are only read by a layout manager. The content pane has none, so
        // the setBounds call near the end (660x620) decides the panel's real size.
        jPanel1.setMaximumSize(new Dimension(560, 620));
        jPanel1.setMinimumSize(new Dimension(560, 620));
        jPanel1.setPreferredSize(new Dimension(560, 620));
        jPanel1.setLayout(null);

        // keyReleased arrives after the typed character is already in the document, so the handler
        // sees the updated title. A mouse paste, a drag-and-drop or a programmatic setText does
        // not fire it.
        jTextFieldTitle.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextFieldTitleKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldTitle);
        jTextFieldTitle.setBounds(50, 10, 180, 20);

        jLabelTitle.setForeground(new Color(255, 255, 255));
        jLabelTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTitle.setText("Title");
        jPanel1.add(jLabelTitle);
        jLabelTitle.setBounds(0, 10, 40, 20);

        jLabelSystem.setForeground(new Color(255, 255, 255));
        jLabelSystem.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSystem.setText("System");
        jPanel1.add(jLabelSystem);
        jLabelSystem.setBounds(360, 10, 90, 20);

        jComboBoxSystem.setBackground(new Color(235, 235, 235));
        jComboBoxSystem.setModel(new DefaultComboBoxModel<String>());
        jComboBoxSystem.setBorder(null);
        // Filling this combo after the listener is attached calls the handler. Adding the first
        // item to an empty DefaultComboBoxModel selects it and fires an action event, and removing
        // all items fires one too. The handler therefore runs during population, not only on user
        // choices.
        jComboBoxSystem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(460, 10, 170, 20);

        jLabelComponentType.setForeground(new Color(255, 255, 255));
        jLabelComponentType.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelComponentType.setText("Component type");
        jPanel1.add(jLabelComponentType);
        jLabelComponentType.setBounds(10, 40, 140, 20);

        jComboBoxComponentType.setBackground(new Color(235, 235, 235));
        jComboBoxComponentType.setModel(new DefaultComboBoxModel<String>());
        jComboBoxComponentType.setBorder(null);
        // Same population rule as the System combo: loading items into this empty model fires
        // jComboBoxComponentTypeActionPerformed.
        jComboBoxComponentType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxComponentTypeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxComponentType);
        jComboBoxComponentType.setBounds(160, 40, 200, 22);

        jLabelInstance.setForeground(new Color(255, 255, 255));
        jLabelInstance.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance.setText("Instance");
        jPanel1.add(jLabelInstance);
        jLabelInstance.setBounds(360, 70, 90, 20);

        jComboBoxInstance.setBackground(new Color(235, 235, 235));
        jComboBoxInstance.setModel(new DefaultComboBoxModel<String>());
        jComboBoxInstance.setBorder(null);
        // Same population rule: the first item added to the empty model becomes selected and fires
        // the instance handler.
        jComboBoxInstance.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxInstanceActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxInstance);
        jComboBoxInstance.setBounds(460, 70, 170, 20);

        // Both delay fields start as "0", the low end of the 0 to 25 second range shown on their
        // labels. Nothing in this method limits what is typed.
        jTextFieldDelayOn.setText("0");
        jPanel1.add(jTextFieldDelayOn);
        jTextFieldDelayOn.setBounds(160, 130, 40, 20);

        cbShowUnit.setBackground(new Color(0, 0, 0));
        cbShowUnit.setForeground(new Color(240, 240, 240));
        cbShowUnit.setText("Show Unit");
        jPanel1.add(cbShowUnit);
        cbShowUnit.setBounds(20, 90, 120, 20);

        jTextFieldDelayOff.setText("0");
        jPanel1.add(jTextFieldDelayOff);
        jTextFieldDelayOff.setBounds(160, 160, 40, 20);

        jLabelDelayOn.setForeground(new Color(255, 255, 255));
        jLabelDelayOn.setText("Delay On (0-25 sec)");
        jPanel1.add(jLabelDelayOn);
        jLabelDelayOn.setBounds(210, 130, 200, 20);

        jLabelDelayOff.setForeground(new Color(255, 255, 255));
        jLabelDelayOff.setText("Delay Off (0-25 sec)");
        jPanel1.add(jLabelDelayOff);
        jLabelDelayOff.setBounds(210, 160, 200, 20);

        jCheckBoxFlipVertical.setBackground(new Color(0, 0, 0));
        jCheckBoxFlipVertical.setForeground(new Color(255, 255, 255));
        jCheckBoxFlipVertical.setText("Flip Vertical");
        // Non-opaque check boxes let the black panel show through. The background colour set on
        // them therefore has no visible effect while opacity is off.
        jCheckBoxFlipVertical.setOpaque(false);
        jPanel1.add(jCheckBoxFlipVertical);
        jCheckBoxFlipVertical.setBounds(460, 150, 150, 20);

        jCheckBoxPercentage.setBackground(new Color(0, 0, 0));
        jCheckBoxPercentage.setForeground(new Color(255, 255, 255));
        jCheckBoxPercentage.setText("Percentage");
        jCheckBoxPercentage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxPercentageActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxPercentage);
        jCheckBoxPercentage.setBounds(20, 110, 120, 20);

        jButtonDone.setBackground(new Color(0, 0, 0));
        jButtonDone.setText("Done");
        jButtonDone.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDone);
        // Done sits bottom right, spanning x 540 to 630 and y 560 to 600, below the tab pane that
        // ends at y=550.
        jButtonDone.setBounds(540, 560, 90, 40);

        jCheckBoxFlipHorizontal.setBackground(new Color(0, 0, 0));
        jCheckBoxFlipHorizontal.setForeground(new Color(255, 255, 255));
        jCheckBoxFlipHorizontal.setText("Flip Horizontal");
        jCheckBoxFlipHorizontal.setOpaque(false);
        jCheckBoxFlipHorizontal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxFlipHorizontalActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxFlipHorizontal);
        jCheckBoxFlipHorizontal.setBounds(460, 130, 150, 20);

        jComboBoxId.setBackground(new Color(235, 235, 235));
        jComboBoxId.setModel(new DefaultComboBoxModel<String>());
        jComboBoxId.setBorder(null);
        // Same population rule: loading ids into the empty model fires jComboBoxIdActionPerformed
        // before the user touches it.
        jComboBoxId.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxIdActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxId);
        jComboBoxId.setBounds(460, 100, 170, 20);

        jLabelId.setForeground(new Color(255, 255, 255));
        jLabelId.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelId.setText("Id");
        jPanel1.add(jLabelId);
        jLabelId.setBounds(360, 100, 90, 20);

        jLabelDevice.setForeground(new Color(255, 255, 255));
        jLabelDevice.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice.setText("Device");
        jPanel1.add(jLabelDevice);
        jLabelDevice.setBounds(360, 40, 90, 20);

        jComboBoxDevice.setBackground(new Color(235, 235, 235));
        jComboBoxDevice.setModel(new DefaultComboBoxModel<String>());
        jComboBoxDevice.setBorder(null);
        jPanel1.add(jComboBoxDevice);
        jComboBoxDevice.setBounds(460, 40, 170, 20);

        jCheckBoxDoubleTextLines.setForeground(new Color(255, 255, 255));
        jCheckBoxDoubleTextLines.setText("2 text lines");
        jCheckBoxDoubleTextLines.setOpaque(false);
        jPanel1.add(jCheckBoxDoubleTextLines);
        jCheckBoxDoubleTextLines.setBounds(20, 70, 120, 20);

        // No model is set here; the no-argument JComboBox constructor already supplies an empty
        // DefaultComboBoxModel. Font size and font style have no listener, so filling them
        // triggers nothing from this method.
        jComboBoxFontSize.setBackground(new Color(235, 235, 235));
        jComboBoxFontSize.setBorder(null);
        jPanel1.add(jComboBoxFontSize);
        jComboBoxFontSize.setBounds(160, 70, 100, 20);

        jLabelFontSize.setForeground(new Color(255, 255, 255));
        jLabelFontSize.setText("Font Size");
        jPanel1.add(jLabelFontSize);
        jLabelFontSize.setBounds(270, 70, 80, 20);

        jTabbedPane.setBackground(new Color(0, 0, 0));

        jPanelAppearanceTab.setBackground(new Color(0, 0, 0));
        jPanelAppearanceTab.setForeground(new Color(255, 255, 255));
        jPanelAppearanceTab.setLayout(null);

        jPanelTextStyle.setBackground(new Color(0, 0, 0));
        // In Font("Tahoma", 0, 11), style 0 is Font.PLAIN. If Tahoma is not installed, Java
        // substitutes its default font, and only the border titles change appearance.
        jPanelTextStyle.setBorder(BorderFactory.createTitledBorder(null, "Text Style", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelTextStyle.setForeground(new Color(255, 255, 255));
        jPanelTextStyle.setLayout(null);

        jComboBoxAlignmentTitle.setBackground(new Color(235, 235, 235));
        jComboBoxAlignmentTitle.setBorder(null);
        jPanelTextStyle.add(jComboBoxAlignmentTitle);
        jComboBoxAlignmentTitle.setBounds(130, 20, 110, 20);

        jLabelAlignmentTitle.setBackground(new Color(0, 0, 0));
        jLabelAlignmentTitle.setForeground(new Color(255, 255, 255));
        jLabelAlignmentTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAlignmentTitle.setText("Alignment Title");
        jPanelTextStyle.add(jLabelAlignmentTitle);
        jLabelAlignmentTitle.setBounds(0, 20, 120, 20);

        jLabelAlignmentValue.setBackground(new Color(0, 0, 0));
        jLabelAlignmentValue.setForeground(new Color(255, 255, 255));
        jLabelAlignmentValue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAlignmentValue.setText("Alignment Value 1");
        jPanelTextStyle.add(jLabelAlignmentValue);
        jLabelAlignmentValue.setBounds(0, 50, 120, 20);

        jLabelFormatterValue.setBackground(new Color(0, 0, 0));
        jLabelFormatterValue.setForeground(new Color(255, 255, 255));
        jLabelFormatterValue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelFormatterValue.setText("Formatter Value 1");
        jPanelTextStyle.add(jLabelFormatterValue);
        jLabelFormatterValue.setBounds(0, 80, 120, 20);

        jComboBoxAlignmentValue.setBackground(new Color(235, 235, 235));
        jComboBoxAlignmentValue.setBorder(null);
        jPanelTextStyle.add(jComboBoxAlignmentValue);
        jComboBoxAlignmentValue.setBounds(130, 50, 110, 20);

        jComboBoxFormatterValue.setBackground(new Color(235, 235, 235));
        jComboBoxFormatterValue.setBorder(null);
        jPanelTextStyle.add(jComboBoxFormatterValue);
        jComboBoxFormatterValue.setBounds(130, 80, 110, 20);

        jPanelAppearanceTab.add(jPanelTextStyle);
        // On the Appearance tab, Text Style takes x 10 to 270. Unit (270 to 450) and Style (450 to
        // 590) share the top row, Divisions and Needle stack below Unit, and Button Icon spans the
        // full width from y 190 to 330.
        jPanelTextStyle.setBounds(10, 10, 260, 130);

        jPanelButtonIcons.setBackground(new Color(0, 0, 0));
        jPanelButtonIcons.setBorder(BorderFactory.createTitledBorder(null, "Button Icon", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), Color.white));
        jPanelButtonIcons.setForeground(new Color(255, 255, 255));
        jPanelButtonIcons.setLayout(null);

        jComboBoxIconUp.setBackground(new Color(235, 235, 235));
        jComboBoxIconUp.setBorder(null);
        jComboBoxIconUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxIconUpActionPerformed(evt);
            }
        });
        jPanelButtonIcons.add(jComboBoxIconUp);
        jComboBoxIconUp.setBounds(10, 20, 230, 20);

        jCheckBoxUseSkinColorsIconUp.setBackground(new Color(0, 0, 0));
        jCheckBoxUseSkinColorsIconUp.setForeground(new Color(255, 255, 255));
        jCheckBoxUseSkinColorsIconUp.setText("Color Overlay");
        jCheckBoxUseSkinColorsIconUp.setOpaque(false);
        jPanelButtonIcons.add(jCheckBoxUseSkinColorsIconUp);
        jCheckBoxUseSkinColorsIconUp.setBounds(120, 40, 120, 20);

        jComboBoxIconDown.setBackground(new Color(235, 235, 235));
        jComboBoxIconDown.setBorder(null);
        jComboBoxIconDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxIconDownActionPerformed(evt);
            }
        });
        jPanelButtonIcons.add(jComboBoxIconDown);
        jComboBoxIconDown.setBounds(10, 80, 230, 22);

        jCheckBoxUseSkinColorsIconDown.setBackground(new Color(0, 0, 0));
        jCheckBoxUseSkinColorsIconDown.setForeground(new Color(255, 255, 255));
        jCheckBoxUseSkinColorsIconDown.setText("Color Overlay");
        jPanelButtonIcons.add(jCheckBoxUseSkinColorsIconDown);
        jCheckBoxUseSkinColorsIconDown.setBounds(120, 100, 120, 20);

        jLabelIconUp.setForeground(new Color(255, 255, 255));
        jLabelIconUp.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelIconUp.setText("Up");
        jPanelButtonIcons.add(jLabelIconUp);
        jLabelIconUp.setBounds(10, 40, 50, 20);

        jLabelIconDown.setForeground(new Color(255, 255, 255));
        jLabelIconDown.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelIconDown.setText("Down");
        jPanelButtonIcons.add(jLabelIconDown);
        jLabelIconDown.setBounds(10, 100, 50, 20);

        jComboBoxIconDownActive.setBackground(new Color(235, 235, 235));
        jComboBoxIconDownActive.setBorder(null);
        jComboBoxIconDownActive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxIconDownActiveActionPerformed(evt);
            }
        });
        jPanelButtonIcons.add(jComboBoxIconDownActive);
        jComboBoxIconDownActive.setBounds(300, 80, 230, 22);

        jCheckBoxUseSkinColorsIconDownActive.setBackground(new Color(0, 0, 0));
        jCheckBoxUseSkinColorsIconDownActive.setForeground(new Color(255, 255, 255));
        jCheckBoxUseSkinColorsIconDownActive.setText("Color Overlay");
        jPanelButtonIcons.add(jCheckBoxUseSkinColorsIconDownActive);
        jCheckBoxUseSkinColorsIconDownActive.setBounds(410, 100, 120, 20);

        jLabelIconUpActive.setForeground(new Color(255, 255, 255));
        jLabelIconUpActive.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelIconUpActive.setText("Up Active");
        jPanelButtonIcons.add(jLabelIconUpActive);
        jLabelIconUpActive.setBounds(300, 40, 70, 20);

        jComboBoxIconUpActive.setBackground(new Color(235, 235, 235));
        jComboBoxIconUpActive.setBorder(null);
        jComboBoxIconUpActive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxIconUpActiveActionPerformed(evt);
            }
        });
        jPanelButtonIcons.add(jComboBoxIconUpActive);
        jComboBoxIconUpActive.setBounds(300, 20, 230, 20);

        jCheckBoxUseSkinColorsIconUpActive.setBackground(new Color(0, 0, 0));
        jCheckBoxUseSkinColorsIconUpActive.setForeground(new Color(255, 255, 255));
        jCheckBoxUseSkinColorsIconUpActive.setText("Color Overlay");
        jPanelButtonIcons.add(jCheckBoxUseSkinColorsIconUpActive);
        jCheckBoxUseSkinColorsIconUpActive.setBounds(410, 40, 120, 20);

        jLabelIconDownActive.setForeground(new Color(255, 255, 255));
        jLabelIconDownActive.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelIconDownActive.setText("Down Active");
        jPanelButtonIcons.add(jLabelIconDownActive);
        jLabelIconDownActive.setBounds(300, 100, 70, 20);

        jPanelAppearanceTab.add(jPanelButtonIcons);
        // The Button Icon panel is 580 wide, so the right-hand combos at x=300 and 230 wide end at
        // 530, leaving a margin inside the border.
        jPanelButtonIcons.setBounds(10, 190, 580, 140);

        jPanelUnit.setBackground(new Color(0, 0, 0));
        jPanelUnit.setBorder(BorderFactory.createTitledBorder(null, "Unit", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelUnit.setForeground(new Color(255, 255, 255));
        jPanelUnit.setLayout(null);
        jPanelUnit.add(jTextFieldUnit);
        jTextFieldUnit.setBounds(50, 50, 120, 20);

        jLabelUnitType.setForeground(new Color(255, 255, 255));
        jLabelUnitType.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelUnitType.setText("Type");
        jPanelUnit.add(jLabelUnitType);
        jLabelUnitType.setBounds(0, 20, 40, 20);

        jLabelUnitText.setForeground(new Color(255, 255, 255));
        jLabelUnitText.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelUnitText.setText("Text");
        jPanelUnit.add(jLabelUnitText);
        jLabelUnitText.setBounds(0, 50, 40, 20);

        jComboBoxUnit.setBackground(new Color(235, 235, 235));
        jComboBoxUnit.setModel(new DefaultComboBoxModel<String>());
        jComboBoxUnit.setBorder(null);
        jComboBoxUnit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxUnitActionPerformed(evt);
            }
        });
        jPanelUnit.add(jComboBoxUnit);
        jComboBoxUnit.setBounds(50, 20, 120, 20);

        jPanelAppearanceTab.add(jPanelUnit);
        jPanelUnit.setBounds(270, 10, 180, 80);

        jPanelStyle.setBackground(new Color(0, 0, 0));
        jPanelStyle.setBorder(BorderFactory.createTitledBorder(null, "Style", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelStyle.setForeground(new Color(255, 255, 255));
        jPanelStyle.setLayout(null);

        jCBDrawBackground.setBackground(new Color(0, 0, 0));
        jCBDrawBackground.setForeground(new Color(255, 255, 255));
        jCBDrawBackground.setText("Draw Background");
        jPanelStyle.add(jCBDrawBackground);
        jCBDrawBackground.setBounds(10, 20, 120, 20);

        jCBAlternativeStyle.setBackground(new Color(0, 0, 0));
        jCBAlternativeStyle.setForeground(new Color(255, 255, 255));
        jCBAlternativeStyle.setText("Alternative Style");
        jPanelStyle.add(jCBAlternativeStyle);
        jCBAlternativeStyle.setBounds(10, 50, 120, 20);

        jPanelAppearanceTab.add(jPanelStyle);
        jPanelStyle.setBounds(450, 10, 140, 80);

        jPanelNeedleType.setBackground(new Color(0, 0, 0));
        jPanelNeedleType.setBorder(BorderFactory.createTitledBorder(null, "Needle", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelNeedleType.setForeground(new Color(255, 255, 255));
        jPanelNeedleType.setLayout(null);

        jComboBoxNeedleType.setBackground(new Color(235, 235, 235));
        // Index 0 is "Needle" and index 1 is "Bar". Anything that reads or sets this combo by
        // index depends on that order.
        jComboBoxNeedleType.setModel(new DefaultComboBoxModel<String>(new String[] { "Needle", "Bar" }));
        jComboBoxNeedleType.setBorder(null);
        jPanelNeedleType.add(jComboBoxNeedleType);
        jComboBoxNeedleType.setBounds(50, 20, 120, 20);

        jLabelMinorDiv2.setForeground(new Color(255, 255, 255));
        jLabelMinorDiv2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMinorDiv2.setText("Type");
        jPanelNeedleType.add(jLabelMinorDiv2);
        jLabelMinorDiv2.setBounds(0, 20, 40, 20);

        jPanelAppearanceTab.add(jPanelNeedleType);
        jPanelNeedleType.setBounds(270, 140, 180, 50);

        jPanelDivisions.setBackground(new Color(0, 0, 0));
        jPanelDivisions.setBorder(BorderFactory.createTitledBorder(null, "Divisions", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelDivisions.setForeground(new Color(255, 255, 255));
        jPanelDivisions.setLayout(null);

        jLabelMajorDiv.setForeground(new Color(255, 255, 255));
        jLabelMajorDiv.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMajorDiv.setText("Major Divisions");
        jPanelDivisions.add(jLabelMajorDiv);
        jLabelMajorDiv.setBounds(0, 20, 90, 20);

        jLabelMinorDiv.setForeground(new Color(255, 255, 255));
        jLabelMinorDiv.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMinorDiv.setText("Minor Divisions");
        jPanelDivisions.add(jLabelMinorDiv);
        jLabelMinorDiv.setBounds(160, 20, 90, 20);

        jTextFieldDivisionMajor.setBackground(new Color(235, 235, 235));
        jPanelDivisions.add(jTextFieldDivisionMajor);
        jTextFieldDivisionMajor.setBounds(100, 20, 50, 20);

        jTextFieldDivisionMinor.setBackground(new Color(235, 235, 235));
        jPanelDivisions.add(jTextFieldDivisionMinor);
        jTextFieldDivisionMinor.setBounds(260, 20, 50, 20);

        jPanelAppearanceTab.add(jPanelDivisions);
        jPanelDivisions.setBounds(270, 90, 320, 50);

        // Tabs get indices in the order they are added: 0 Appearance, 1 Colors, 2 Data Options, 3
        // Conditions, 4 Other Options. Selecting a tab by index depends on this order.
        jTabbedPane.addTab("Appearance", jPanelAppearanceTab);

        jPanelColorsTab.setBackground(new Color(0, 0, 0));
        jPanelColorsTab.setForeground(new Color(255, 255, 255));
        jPanelColorsTab.setLayout(null);

        jPanelDataKlokColor.setBackground(new Color(0, 0, 0));
        jPanelDataKlokColor.setBorder(BorderFactory.createTitledBorder(null, "Override Color", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelDataKlokColor.setLayout(null);

        jCheckBoxUseColor1.setForeground(new Color(255, 255, 255));
        jCheckBoxUseColor1.setText("Use Color 1");
        jCheckBoxUseColor1.setOpaque(false);
        jPanelDataKlokColor.add(jCheckBoxUseColor1);
        jCheckBoxUseColor1.setBounds(150, 30, 100, 20);

        // The swatch's starting colour is only an initial fill. The Pick Color button beside it
        // and a click on the swatch both lead to their own handlers.
        jPanelPickColor1.setBackground(new Color(128, 255, 0));
        jPanelPickColor1.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        // mouseClicked fires only when press and release happen on this swatch without the mouse
        // moving in between. A small drag across the swatch does not open anything.
        jPanelPickColor1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jPanelPickColor1MouseClicked(evt);
            }
        });
        jPanelDataKlokColor.add(jPanelPickColor1);
        jPanelPickColor1.setBounds(10, 30, 20, 20);

        jButtonPickColor1.setBackground(new Color(235, 235, 235));
        jButtonPickColor1.setText("Pick Color 1");
        jButtonPickColor1.setOpaque(false);
        jButtonPickColor1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPickColor1ActionPerformed(evt);
            }
        });
        jPanelDataKlokColor.add(jButtonPickColor1);
        jButtonPickColor1.setBounds(40, 30, 100, 20);

        jCheckBoxUseColor2.setForeground(new Color(255, 255, 255));
        jCheckBoxUseColor2.setText("Use Color 2");
        jCheckBoxUseColor2.setOpaque(false);
        jPanelDataKlokColor.add(jCheckBoxUseColor2);
        jCheckBoxUseColor2.setBounds(150, 60, 100, 20);

        jPanelPickColor2.setBackground(new Color(255, 128, 0));
        jPanelPickColor2.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        jPanelPickColor2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jPanelPickColor2MouseClicked(evt);
            }
        });
        jPanelDataKlokColor.add(jPanelPickColor2);
        jPanelPickColor2.setBounds(10, 60, 20, 20);

        jButtonPickColor2.setBackground(new Color(0, 0, 0));
        jButtonPickColor2.setText("Pick Color 2");
        jButtonPickColor2.setOpaque(false);
        jButtonPickColor2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPickColor2ActionPerformed(evt);
            }
        });
        jPanelDataKlokColor.add(jButtonPickColor2);
        jButtonPickColor2.setBounds(40, 60, 100, 20);

        jPanelColorsTab.add(jPanelDataKlokColor);
        jPanelDataKlokColor.setBounds(250, 110, 250, 100);

        jPanelColorBands.setBackground(new Color(0, 0, 0));
        jPanelColorBands.setBorder(BorderFactory.createTitledBorder(null, "Color Bands", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelColorBands.setForeground(new Color(255, 255, 255));
        jPanelColorBands.setLayout(null);

        jLabelLowRed.setForeground(new Color(255, 0, 0));
        jLabelLowRed.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLowRed.setText("Low Red");
        jPanelColorBands.add(jLabelLowRed);
        jLabelLowRed.setBounds(0, 30, 70, 20);

        jLabelLowYellow.setForeground(new Color(255, 255, 0));
        jLabelLowYellow.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLowYellow.setText("Low Yellow");
        jPanelColorBands.add(jLabelLowYellow);
        jLabelLowYellow.setBounds(0, 60, 70, 20);

        jLabelGreen.setForeground(new Color(0, 255, 0));
        jLabelGreen.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelGreen.setText("Green");
        jPanelColorBands.add(jLabelGreen);
        jLabelGreen.setBounds(0, 90, 70, 20);

        jLabelHighYellow.setForeground(new Color(255, 255, 0));
        jLabelHighYellow.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelHighYellow.setText("High Yellow");
        jPanelColorBands.add(jLabelHighYellow);
        jLabelHighYellow.setBounds(0, 120, 70, 20);

        jLabelHighRed.setForeground(new Color(255, 0, 0));
        jLabelHighRed.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelHighRed.setText("High Red");
        jPanelColorBands.add(jLabelHighRed);
        jLabelHighRed.setBounds(0, 150, 70, 20);
        jPanelColorBands.add(jTextFieldLowRedMin);
        jTextFieldLowRedMin.setBounds(80, 30, 60, 20);
        jPanelColorBands.add(jTextFieldLowRedMax);
        jTextFieldLowRedMax.setBounds(150, 30, 60, 20);

        jLabelMin.setForeground(new Color(255, 255, 255));
        jLabelMin.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelMin.setText("min");
        jPanelColorBands.add(jLabelMin);
        jLabelMin.setBounds(80, 10, 60, 20);

        jLabelMax.setForeground(new Color(255, 255, 255));
        jLabelMax.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelMax.setText("max");
        jPanelColorBands.add(jLabelMax);
        jLabelMax.setBounds(160, 10, 60, 20);
        jPanelColorBands.add(jTextFieldLowYellowMin);
        jTextFieldLowYellowMin.setBounds(80, 60, 60, 20);
        jPanelColorBands.add(jTextFieldLowYellowMax);
        jTextFieldLowYellowMax.setBounds(150, 60, 60, 20);
        jPanelColorBands.add(jTextFieldGreenMin);
        jTextFieldGreenMin.setBounds(80, 90, 60, 20);
        jPanelColorBands.add(jTextFieldGreenMax);
        jTextFieldGreenMax.setBounds(150, 90, 60, 20);
        jPanelColorBands.add(jTextFieldHighYellowMin);
        jTextFieldHighYellowMin.setBounds(80, 120, 60, 20);
        jPanelColorBands.add(jTextFieldHighYellowMax);
        jTextFieldHighYellowMax.setBounds(150, 120, 60, 20);
        jPanelColorBands.add(jTextFieldHighRedMin);
        jTextFieldHighRedMin.setBounds(80, 150, 60, 20);
        jPanelColorBands.add(jTextFieldHighRedMax);
        jTextFieldHighRedMax.setBounds(150, 150, 60, 20);

        jPanelColorsTab.add(jPanelColorBands);
        // On the Colors tab the bands panel takes x 10 to 240. The Label Color panel (y 10 to 110)
        // and the Override Color panel (y 110 to 210) stack to its right at x=250.
        jPanelColorBands.setBounds(10, 10, 230, 200);

        jPanelColorBandsPerc.setBackground(new Color(0, 0, 0));
        jPanelColorBandsPerc.setBorder(BorderFactory.createTitledBorder(null, "Color Bands", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelColorBandsPerc.setForeground(new Color(255, 255, 255));
        jPanelColorBandsPerc.setLayout(null);

        jLabelLowRed1.setForeground(new Color(255, 0, 0));
        jLabelLowRed1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLowRed1.setText("Red");
        jPanelColorBandsPerc.add(jLabelLowRed1);
        jLabelLowRed1.setBounds(0, 30, 70, 20);

        jLabelLowOrange.setForeground(new Color(255, 128, 0));
        jLabelLowOrange.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLowOrange.setText("Orange");
        jPanelColorBandsPerc.add(jLabelLowOrange);
        jLabelLowOrange.setBounds(0, 60, 70, 20);

        jLabelGreen1.setForeground(new Color(0, 255, 0));
        jLabelGreen1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelGreen1.setText("Green");
        jPanelColorBandsPerc.add(jLabelGreen1);
        jLabelGreen1.setBounds(0, 120, 70, 20);
        jPanelColorBandsPerc.add(tfBeginPercRed);
        tfBeginPercRed.setBounds(80, 30, 60, 20);
        jPanelColorBandsPerc.add(tfEndPercRed);
        tfEndPercRed.setBounds(150, 30, 60, 20);

        jLabelMin1.setForeground(new Color(255, 255, 255));
        jLabelMin1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelMin1.setText("min");
        jPanelColorBandsPerc.add(jLabelMin1);
        jLabelMin1.setBounds(80, 10, 60, 20);

        jLabelMax1.setForeground(new Color(255, 255, 255));
        jLabelMax1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelMax1.setText("max");
        jPanelColorBandsPerc.add(jLabelMax1);
        jLabelMax1.setBounds(160, 10, 60, 20);
        jPanelColorBandsPerc.add(tfBeginPercOrange);
        tfBeginPercOrange.setBounds(80, 60, 60, 20);
        jPanelColorBandsPerc.add(tfEndPercOrange);
        tfEndPercOrange.setBounds(150, 60, 60, 20);
        jPanelColorBandsPerc.add(tfBeginPercGreen);
        tfBeginPercGreen.setBounds(80, 120, 60, 20);
        jPanelColorBandsPerc.add(tfEndPercGreen);
        tfEndPercGreen.setBounds(150, 120, 60, 20);
        // The Yellow fields are added after Green but placed at y=90. On screen the rows read Red
        // 30, Orange 60, Yellow 90, Green 120, Blue 150, because the y value decides the position,
        // not the add order. Swing's default focus traversal also follows screen position.
        jPanelColorBandsPerc.add(tfEndPercYellow);
        tfEndPercYellow.setBounds(150, 90, 60, 20);
        jPanelColorBandsPerc.add(tfBeginPercYellow);
        tfBeginPercYellow.setBounds(80, 90, 60, 20);

        jLabelLowYellow2.setForeground(new Color(255, 255, 0));
        jLabelLowYellow2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLowYellow2.setText("Yellow");
        jPanelColorBandsPerc.add(jLabelLowYellow2);
        jLabelLowYellow2.setBounds(0, 90, 70, 20);
        jPanelColorBandsPerc.add(tfEndPercBlue);
        tfEndPercBlue.setBounds(150, 150, 60, 20);
        jPanelColorBandsPerc.add(tfBeginPercBlue);
        tfBeginPercBlue.setBounds(80, 150, 60, 20);

        jLabelBlue.setForeground(new Color(0, 0, 255));
        jLabelBlue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelBlue.setText("Blue");
        jPanelColorBandsPerc.add(jLabelBlue);
        jLabelBlue.setBounds(0, 150, 70, 20);

        jPanelColorsTab.add(jPanelColorBandsPerc);
        // This panel sits at the same origin (10,10) on the Colors tab as jPanelColorBands and is
        // 10 px shorter. The two overlap completely, so the tab shows one set of bands cleanly
        // only while the other panel is hidden.
        jPanelColorBandsPerc.setBounds(10, 10, 230, 190);

        jPanelLabelColor.setBackground(new Color(0, 0, 0));
        jPanelLabelColor.setBorder(BorderFactory.createTitledBorder(null, "Label Color", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelLabelColor.setLayout(null);

        jPanelShowLabelColor1.setBackground(new Color(153, 102, 0));
        jPanelShowLabelColor1.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        jPanelLabelColor.add(jPanelShowLabelColor1);
        jPanelShowLabelColor1.setBounds(10, 30, 20, 20);

        jRadioButtonLabelColor1.setBackground(new Color(0, 0, 0));
        // Both label-colour radio buttons share one ButtonGroup, so selecting one clears the
        // other. Nothing is selected here, so neither is checked at first, and once one is checked
        // the user cannot return to "none" by clicking.
        buttonGroupLabelColor.add(jRadioButtonLabelColor1);
        jRadioButtonLabelColor1.setForeground(new Color(255, 255, 255));
        jRadioButtonLabelColor1.setText("Text Color 1");
        jPanelLabelColor.add(jRadioButtonLabelColor1);
        jRadioButtonLabelColor1.setBounds(40, 30, 170, 20);

        jRadioButtonLabelColor2.setBackground(new Color(0, 0, 0));
        buttonGroupLabelColor.add(jRadioButtonLabelColor2);
        jRadioButtonLabelColor2.setForeground(new Color(255, 255, 255));
        jRadioButtonLabelColor2.setText("Text Color 2");
        jPanelLabelColor.add(jRadioButtonLabelColor2);
        jRadioButtonLabelColor2.setBounds(40, 60, 160, 20);

        jPanelShowLabelColor2.setBackground(new Color(153, 0, 153));
        jPanelShowLabelColor2.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        jPanelLabelColor.add(jPanelShowLabelColor2);
        jPanelShowLabelColor2.setBounds(10, 60, 20, 20);

        jPanelColorsTab.add(jPanelLabelColor);
        jPanelLabelColor.setBounds(250, 10, 250, 100);

        jTabbedPane.addTab("Colors", jPanelColorsTab);

        jPanelDataTab.setBackground(new Color(0, 0, 0));
        jPanelDataTab.setLayout(null);

        jPanel2.setBackground(new Color(0, 0, 0));
        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Range", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanel2.setForeground(new Color(255, 255, 255));
        jPanel2.setLayout(null);

        jLabelMinValue.setForeground(new Color(255, 255, 255));
        jLabelMinValue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMinValue.setText("Minimum Value");
        jPanel2.add(jLabelMinValue);
        jLabelMinValue.setBounds(10, 20, 100, 20);

        jTextFieldDivisionMinVal.setBackground(new Color(235, 235, 235));
        jTextFieldDivisionMinVal.setText("0");
        jPanel2.add(jTextFieldDivisionMinVal);
        jTextFieldDivisionMinVal.setBounds(120, 20, 80, 20);

        jTextFieldDivisionMaxVal.setBackground(new Color(235, 235, 235));
        jTextFieldDivisionMaxVal.setText("0");
        jPanel2.add(jTextFieldDivisionMaxVal);
        jTextFieldDivisionMaxVal.setBounds(120, 50, 80, 20);

        jLabelMaxValue.setForeground(new Color(255, 255, 255));
        jLabelMaxValue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelMaxValue.setText("Maximum Value");
        jPanel2.add(jLabelMaxValue);
        jLabelMaxValue.setBounds(10, 50, 100, 20);

        jCheckBoxHoldMin.setBackground(new Color(0, 0, 0));
        jCheckBoxHoldMin.setForeground(new Color(255, 255, 255));
        jCheckBoxHoldMin.setText("Hold Min Value");
        jPanel2.add(jCheckBoxHoldMin);
        // Hold Min and Hold Max sit side by side at x 10 and 110, each 100 wide, filling the
        // 220-wide Range panel below the two value fields.
        jCheckBoxHoldMin.setBounds(10, 80, 100, 23);

        jCheckBoxHoldMax.setBackground(new Color(0, 0, 0));
        jCheckBoxHoldMax.setForeground(new Color(255, 255, 255));
        jCheckBoxHoldMax.setText("Hold Max Value");
        jPanel2.add(jCheckBoxHoldMax);
        jCheckBoxHoldMax.setBounds(110, 80, 100, 23);

        jPanelDataTab.add(jPanel2);
        // The left column stacks Range (y 10 to 130), Vars (130 to 280) and C-Zone (280 to 330),
        // all 220 wide, at x=10.
        jPanel2.setBounds(10, 10, 220, 120);

        jPanelAppearanceHeater.setBackground(new Color(0, 0, 0));
        jPanelAppearanceHeater.setBorder(BorderFactory.createTitledBorder(null, "Heater", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), Color.white));
        jPanelAppearanceHeater.setForeground(new Color(255, 255, 255));
        jPanelAppearanceHeater.setLayout(null);

        jCBUseFanSpeedControls.setBackground(new Color(0, 0, 0));
        jCBUseFanSpeedControls.setForeground(new Color(255, 255, 255));
        jCBUseFanSpeedControls.setText("Use Fan Speed");
        jPanelAppearanceHeater.add(jCBUseFanSpeedControls);
        jCBUseFanSpeedControls.setBounds(10, 20, 120, 20);

        jPanelDataTab.add(jPanelAppearanceHeater);
        // The right column of the Data tab stacks with no gaps: Other Options covers y 10 to 100,
        // Heater 100 to 160 and Average 160 to 230, all at x=450 and 150 wide, ending at x=600.
        jPanelAppearanceHeater.setBounds(450, 100, 150, 60);

        jPanelCZone2.setBackground(new Color(0, 0, 0));
        jPanelCZone2.setBorder(BorderFactory.createTitledBorder(null, "C-Zone", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelCZone2.setForeground(new Color(255, 255, 255));
        jPanelCZone2.setLayout(null);

        // The eight byte fields are 20 px wide and placed at x = 30, 50, ... 170. Each step equals
        // the width, so they touch without gaps, and the last one ends at 190 inside the 220-wide
        // C-Zone panel. All of them start as "0".
        jTextFieldTestMsgByte1.setText("0");
        jTextFieldTestMsgByte1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextFieldTestMsgByte1KeyReleased(evt);
            }
        });
        jPanelCZone2.add(jTextFieldTestMsgByte1);
        jTextFieldTestMsgByte1.setBounds(30, 20, 20, 20);

        jTextFieldTestMsgByte2.setText("0");
        jTextFieldTestMsgByte2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextFieldTestMsgByte2KeyReleased(evt);
            }
        });
        jPanelCZone2.add(jTextFieldTestMsgByte2);
        jTextFieldTestMsgByte2.setBounds(50, 20, 20, 20);

        jTextFieldTestMsgByte3.setText("0");
        // Bytes 3 and 4 also carry an action listener, which fires when Enter is pressed. Pressing
        // Enter therefore runs the action handler and then the key-release handler for the same
        // key.
        jTextFieldTestMsgByte3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextFieldTestMsgByte3ActionPerformed(evt);
            }
        });
        jTextFieldTestMsgByte3.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextFieldTestMsgByte3KeyReleased(evt);
            }
        });
        jPanelCZone2.add(jTextFieldTestMsgByte3);
        jTextFieldTestMsgByte3.setBounds(70, 20, 20, 20);

        jTextFieldTestMsgByte4.setText("0");
        // Same double wiring as byte 3: Enter fires jTextFieldTestMsgByte4ActionPerformed, and
        // releasing the key then fires the key-release handler.
        jTextFieldTestMsgByte4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextFieldTestMsgByte4ActionPerformed(evt);
            }
        });
        jTextFieldTestMsgByte4.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextFieldTestMsgByte4KeyReleased(evt);
            }
        });
        jPanelCZone2.add(jTextFieldTestMsgByte4);
        jTextFieldTestMsgByte4.setBounds(90, 20, 20, 20);

        jTextFieldTestMsgByte5.setText("0");
        jTextFieldTestMsgByte5.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextFieldTestMsgByte5KeyReleased(evt);
            }
        });
        jPanelCZone2.add(jTextFieldTestMsgByte5);
        jTextFieldTestMsgByte5.setBounds(110, 20, 20, 20);

        jTextFieldTestMsgByte6.setText("0");
        jTextFieldTestMsgByte6.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextFieldTestMsgByte6KeyReleased(evt);
            }
        });
        jPanelCZone2.add(jTextFieldTestMsgByte6);
        jTextFieldTestMsgByte6.setBounds(130, 20, 20, 20);

        jTextFieldTestMsgByte7.setText("0");
        jTextFieldTestMsgByte7.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextFieldTestMsgByte7KeyReleased(evt);
            }
        });
        jPanelCZone2.add(jTextFieldTestMsgByte7);
        jTextFieldTestMsgByte7.setBounds(150, 20, 20, 20);

        jTextFieldTestMsgByte8.setText("0");
        // Unlike bytes 1 to 7, this field listens for mouse release, not key release. Typing here
        // reaches no handler from this method; only a click inside the field does.
        jTextFieldTestMsgByte8.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                jTextFieldTestMsgByte8MouseReleased(evt);
            }
        });
        jPanelCZone2.add(jTextFieldTestMsgByte8);
        jTextFieldTestMsgByte8.setBounds(170, 20, 20, 20);

        jPanelDataTab.add(jPanelCZone2);
        jPanelCZone2.setBounds(10, 280, 220, 50);

        jPanelVars.setBackground(new Color(0, 0, 0));
        jPanelVars.setBorder(BorderFactory.createTitledBorder(null, "Vars", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelVars.setForeground(new Color(255, 255, 255));
        jPanelVars.setLayout(null);

        jLabelVars1.setForeground(new Color(255, 255, 255));
        // The Vars labels and the graph-setting labels show their own field names as text until
        // something else in the class replaces it.
        jLabelVars1.setText("jLabelVars1");
        jPanelVars.add(jLabelVars1);
        jLabelVars1.setBounds(20, 30, 80, 20);
        jPanelVars.add(jTextFieldVars1);
        jTextFieldVars1.setBounds(110, 30, 90, 20);

        jLabelVars2.setForeground(new Color(255, 255, 255));
        jLabelVars2.setText("jLabelVars2");
        jPanelVars.add(jLabelVars2);
        jLabelVars2.setBounds(20, 60, 80, 20);
        jPanelVars.add(jTextFieldVars2);
        jTextFieldVars2.setBounds(110, 60, 90, 20);
        // The third field is added before its label. As elsewhere, only the bounds decide where it
        // shows.
        jPanelVars.add(jTextFieldVars3);
        jTextFieldVars3.setBounds(110, 90, 90, 20);

        jLabelVars3.setForeground(new Color(255, 255, 255));
        jLabelVars3.setText("jLabelVars3");
        jPanelVars.add(jLabelVars3);
        jLabelVars3.setBounds(20, 90, 80, 20);

        jPanelDataTab.add(jPanelVars);
        jPanelVars.setBounds(10, 130, 220, 150);

        jPanelOptions.setBackground(new Color(0, 0, 0));
        jPanelOptions.setBorder(BorderFactory.createTitledBorder(null, "Options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelOptions.setForeground(new Color(244, 244, 244));
        jPanelOptions.setLayout(null);

        jCheckBoxShowDigitalValue.setBackground(new Color(0, 0, 0));
        jCheckBoxShowDigitalValue.setForeground(new Color(255, 255, 255));
        // setSelected does not fire an ActionEvent, and the listener is added only after it. So
        // this initial checked state never calls jCheckBoxShowDigitalValueActionPerformed; only a
        // click or doClick does.
        jCheckBoxShowDigitalValue.setSelected(true);
        jCheckBoxShowDigitalValue.setText("Show digital value");
        jCheckBoxShowDigitalValue.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxShowDigitalValueActionPerformed(evt);
            }
        });
        jPanelOptions.add(jCheckBoxShowDigitalValue);
        jCheckBoxShowDigitalValue.setBounds(20, 20, 180, 20);

        // Factor and offset start as "1.0" and "0.0" and are right-aligned like numbers. They
        // remain plain text here and are not parsed in this method.
        jTextFieldFactor.setHorizontalAlignment(JTextField.RIGHT);
        jTextFieldFactor.setText("1.0");
        jPanelOptions.add(jTextFieldFactor);
        jTextFieldFactor.setBounds(20, 80, 80, 20);

        jLabelOffset.setForeground(new Color(255, 255, 255));
        jLabelOffset.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelOffset.setText("offset");
        jPanelOptions.add(jLabelOffset);
        jLabelOffset.setBounds(120, 60, 80, 20);

        jTextFieldOffset.setHorizontalAlignment(JTextField.RIGHT);
        jTextFieldOffset.setText("0.0");
        jPanelOptions.add(jTextFieldOffset);
        jTextFieldOffset.setBounds(120, 80, 80, 20);

        jLabelFactor.setForeground(new Color(255, 255, 255));
        jLabelFactor.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelFactor.setText("factor");
        jPanelOptions.add(jLabelFactor);
        jLabelFactor.setBounds(20, 60, 80, 20);

        jButtonTankCal.setText("Tank Level Calibration");
        jButtonTankCal.setOpaque(false);
        jButtonTankCal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonTankCalActionPerformed(evt);
            }
        });
        jPanelOptions.add(jButtonTankCal);
        jButtonTankCal.setBounds(20, 110, 170, 30);

        jCheckBoxInvertValue.setBackground(new Color(0, 0, 0));
        jCheckBoxInvertValue.setForeground(new Color(255, 255, 255));
        jCheckBoxInvertValue.setText("Invert Value");
        jPanelOptions.add(jCheckBoxInvertValue);
        jCheckBoxInvertValue.setBounds(120, 40, 90, 20);

        jCheckBoxSignedValue.setBackground(new Color(0, 0, 0));
        jCheckBoxSignedValue.setForeground(new Color(255, 255, 255));
        jCheckBoxSignedValue.setText("Signed Value");
        jPanelOptions.add(jCheckBoxSignedValue);
        jCheckBoxSignedValue.setBounds(20, 40, 90, 20);

        jPanelDataTab.add(jPanelOptions);
        // The middle column is Options (y 10 to 160) and then Graph Settings (160 to 330), at
        // x=230 and 220 wide, meeting the left column edge at 230.
        jPanelOptions.setBounds(230, 10, 220, 150);

        jPanelAppearanceHeater1.setBackground(new Color(0, 0, 0));
        jPanelAppearanceHeater1.setBorder(BorderFactory.createTitledBorder(null, "Graph Settings", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), Color.white));
        jPanelAppearanceHeater1.setForeground(new Color(255, 255, 255));
        jPanelAppearanceHeater1.setLayout(null);

        jCBDurationUnit.setBackground(new Color(235, 235, 235));
        jCBDurationUnit.setBorder(null);
        // An ItemListener gets two events for one user change: DESELECTED for the old item, then
        // SELECTED for the new one. Unless the handler checks evt.getStateChange(), its work runs
        // twice per change.
        jCBDurationUnit.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCBDurationUnitItemStateChanged(evt);
            }
        });
        jPanelAppearanceHeater1.add(jCBDurationUnit);
        jCBDurationUnit.setBounds(120, 80, 80, 20);

        // Like every key-release hook in this form, this one sees the text after the edit. Text
        // that arrives without a key press bypasses it.
        jTFDurationValue.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTFDurationValueKeyReleased(evt);
            }
        });
        jPanelAppearanceHeater1.add(jTFDurationValue);
        jTFDurationValue.setBounds(120, 50, 80, 20);

        jLabelDurationUnit.setForeground(new Color(255, 255, 255));
        jLabelDurationUnit.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDurationUnit.setText("jCBDurationUnit");
        jPanelAppearanceHeater1.add(jLabelDurationUnit);
        jLabelDurationUnit.setBounds(10, 80, 100, 20);

        jLabelDurationValue.setForeground(new Color(255, 255, 255));
        jLabelDurationValue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDurationValue.setText("jLabelDurationValue");
        jPanelAppearanceHeater1.add(jLabelDurationValue);
        jLabelDurationValue.setBounds(10, 50, 100, 20);

        jCBIntervalUnit.setBackground(new Color(235, 235, 235));
        jCBIntervalUnit.setBorder(null);
        // Same double delivery as the duration unit combo: one DESELECTED and one SELECTED event
        // per change.
        jCBIntervalUnit.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCBIntervalUnitItemStateChanged(evt);
            }
        });
        jPanelAppearanceHeater1.add(jCBIntervalUnit);
        jCBIntervalUnit.setBounds(120, 140, 80, 20);

        jTFIntervalValue.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTFIntervalValueKeyReleased(evt);
            }
        });
        jPanelAppearanceHeater1.add(jTFIntervalValue);
        jTFIntervalValue.setBounds(120, 110, 80, 20);

        jLabelIntervalUnit.setForeground(new Color(255, 255, 255));
        jLabelIntervalUnit.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelIntervalUnit.setText("jCBIntervalUnit");
        jPanelAppearanceHeater1.add(jLabelIntervalUnit);
        jLabelIntervalUnit.setBounds(10, 140, 100, 20);

        jLabelIntervalValue.setForeground(new Color(255, 255, 255));
        jLabelIntervalValue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelIntervalValue.setText("jLabelIntervalValue");
        jPanelAppearanceHeater1.add(jLabelIntervalValue);
        jLabelIntervalValue.setBounds(10, 110, 100, 20);

        jLabelHistoryValue.setForeground(new Color(255, 255, 255));
        jLabelHistoryValue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelHistoryValue.setText("jLabelHistoryValue");
        jPanelAppearanceHeater1.add(jLabelHistoryValue);
        jLabelHistoryValue.setBounds(10, 20, 100, 20);

        jTFHistoryValue.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTFHistoryValueKeyReleased(evt);
            }
        });
        jPanelAppearanceHeater1.add(jTFHistoryValue);
        jTFHistoryValue.setBounds(120, 20, 80, 20);

        jPanelDataTab.add(jPanelAppearanceHeater1);
        jPanelAppearanceHeater1.setBounds(230, 160, 220, 170);

        jPanelAltMode.setBackground(new Color(0, 0, 0));
        jPanelAltMode.setBorder(BorderFactory.createTitledBorder(null, "Other Options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), Color.white));
        jPanelAltMode.setForeground(new Color(255, 255, 255));
        jPanelAltMode.setLayout(null);

        jCheckBoxAlternativeMethod.setBackground(new Color(0, 0, 0));
        jCheckBoxAlternativeMethod.setForeground(new Color(255, 255, 255));
        jCheckBoxAlternativeMethod.setText("Alternative Mode");
        jPanelAltMode.add(jCheckBoxAlternativeMethod);
        jCheckBoxAlternativeMethod.setBounds(10, 20, 130, 20);

        jPanelDataTab.add(jPanelAltMode);
        jPanelAltMode.setBounds(450, 10, 150, 90);

        jPanelAverage.setBackground(new Color(0, 0, 0));
        jPanelAverage.setBorder(BorderFactory.createTitledBorder(null, "Average", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), Color.white));
        jPanelAverage.setForeground(new Color(255, 255, 255));
        jPanelAverage.setLayout(null);

        jLabelAverageValues.setForeground(new Color(255, 255, 255));
        jLabelAverageValues.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelAverageValues.setText("values");
        jPanelAverage.add(jLabelAverageValues);
        jLabelAverageValues.setBounds(90, 30, 50, 20);

        jTextFieldAverage.setBackground(new Color(235, 235, 235));
        // The average count starts as "1", not "0". The key-release handler sees each edit as it
        // is typed, including a moment when the field is empty.
        jTextFieldAverage.setText("1");
        jTextFieldAverage.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextFieldAverageKeyReleased(evt);
            }
        });
        jPanelAverage.add(jTextFieldAverage);
        jTextFieldAverage.setBounds(50, 30, 30, 20);

        jLabelAverageOver.setForeground(new Color(255, 255, 255));
        jLabelAverageOver.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAverageOver.setText("Over");
        jPanelAverage.add(jLabelAverageOver);
        jLabelAverageOver.setBounds(0, 30, 40, 20);

        jPanelDataTab.add(jPanelAverage);
        jPanelAverage.setBounds(450, 160, 150, 70);

        jTabbedPane.addTab("Data Options", jPanelDataTab);

        jPanelConditions.setBackground(new Color(0, 0, 0));
        jPanelConditions.setLayout(null);

        jPanelSwitchConditions.setBackground(new Color(0, 0, 0));
        jPanelSwitchConditions.setBorder(BorderFactory.createTitledBorder(null, "Switch conditions", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelSwitchConditions.setForeground(new Color(255, 255, 255));
        jPanelSwitchConditions.setLayout(null);

        jCheckBoxSWAutoOffActive.setBackground(new Color(0, 0, 0));
        jCheckBoxSWAutoOffActive.setForeground(new Color(255, 255, 255));
        jCheckBoxSWAutoOffActive.setText("Active");
        jCheckBoxSWAutoOffActive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxSWAutoOffActiveActionPerformed(evt);
            }
        });
        jPanelSwitchConditions.add(jCheckBoxSWAutoOffActive);
        jCheckBoxSWAutoOffActive.setBounds(10, 200, 70, 20);

        jLabelSWManualOff.setForeground(new Color(255, 255, 255));
        jLabelSWManualOff.setText("Manual Off:");
        jPanelSwitchConditions.add(jLabelSWManualOff);
        jLabelSWManualOff.setBounds(10, 80, 70, 20);

        jLabel6.setForeground(new Color(255, 255, 255));
        // The legend labels start at x=80, level with the text areas, and the bracketed samples
        // sit at x=10 beside them. Their widths of 490 reach x=570, inside the 580-wide panel.
        jLabel6.setText("bss = binary switchbank status  | dev inst. = 0 | pgn inst. = 0 | switch = 12");
        jPanelSwitchConditions.add(jLabel6);
        jLabel6.setBounds(80, 240, 490, 20);

        jLabel7.setForeground(new Color(255, 255, 255));
        // A reference is written [code,device instance,PGN instance,last field], as the legend
        // text beside it spells out. Here the code is bss, both instances are 0 and the switch is
        // 12.
        jLabel7.setText("[bss,0,0,12]");
        jPanelSwitchConditions.add(jLabel7);
        jLabel7.setBounds(10, 240, 80, 20);

        jLabel8.setForeground(new Color(255, 255, 255));
        // The sample shows references combined with ||, && and !, grouped with parentheses, and
        // compared with == true.
        jLabel8.setText("( [bss,0,0,1] || ![scd,0,0,2] ) && [bss,1,1,3] == true");
        jPanelSwitchConditions.add(jLabel8);
        jLabel8.setBounds(80, 220, 390, 20);

        jLabel9.setForeground(new Color(255, 255, 255));
        jLabel9.setText("[flp,1,2,3]");
        jPanelSwitchConditions.add(jLabel9);
        jLabel9.setBounds(10, 280, 80, 20);

        // Turning off the horizontal scrollbar goes with setLineWrap(true) below. A wrapping text
        // area follows the viewport width, so a long condition wraps onto new lines instead of
        // scrolling sideways.
        jScrollPaneSWManualOnCondition.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // Rows and columns only shape the preferred size. The scroll pane's 470x40 bounds decide
        // the visible area, roughly two lines, and anything longer scrolls vertically.
        jTextAreaSWManualOnCondition.setColumns(20);
        jTextAreaSWManualOnCondition.setLineWrap(true);
        jTextAreaSWManualOnCondition.setRows(5);
        jScrollPaneSWManualOnCondition.setViewportView(jTextAreaSWManualOnCondition);

        jPanelSwitchConditions.add(jScrollPaneSWManualOnCondition);
        jScrollPaneSWManualOnCondition.setBounds(80, 30, 470, 40);

        jScrollPaneSWManualOffCondition.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        jTextAreaSWManualOffCondition.setColumns(20);
        jTextAreaSWManualOffCondition.setLineWrap(true);
        jTextAreaSWManualOffCondition.setRows(5);
        jScrollPaneSWManualOffCondition.setViewportView(jTextAreaSWManualOffCondition);

        jPanelSwitchConditions.add(jScrollPaneSWManualOffCondition);
        jScrollPaneSWManualOffCondition.setBounds(80, 80, 470, 40);

        jScrollPaneSWAutoOnCondition.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        jTextAreaSWAutoOnCondition.setColumns(20);
        // The four condition boxes sit at y = 30, 80, 130 and 180, each 40 high, so there is a 10
        // px gap between them. Each Active box sits 20 px below its label in the left column.
        jTextAreaSWAutoOnCondition.setLineWrap(true);
        jTextAreaSWAutoOnCondition.setRows(5);
        jScrollPaneSWAutoOnCondition.setViewportView(jTextAreaSWAutoOnCondition);

        jPanelSwitchConditions.add(jScrollPaneSWAutoOnCondition);
        jScrollPaneSWAutoOnCondition.setBounds(80, 130, 470, 40);

        jScrollPaneSWAutoOffCondition.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        jTextAreaSWAutoOffCondition.setColumns(20);
        jTextAreaSWAutoOffCondition.setLineWrap(true);
        jTextAreaSWAutoOffCondition.setRows(5);
        jScrollPaneSWAutoOffCondition.setViewportView(jTextAreaSWAutoOffCondition);

        jPanelSwitchConditions.add(jScrollPaneSWAutoOffCondition);
        jScrollPaneSWAutoOffCondition.setBounds(80, 180, 470, 40);

        jLabel4.setForeground(new Color(255, 255, 255));
        jLabel4.setText("example:");
        jPanelSwitchConditions.add(jLabel4);
        jLabel4.setBounds(10, 220, 60, 20);

        jLabelSWAutoOff.setForeground(new Color(255, 255, 255));
        jLabelSWAutoOff.setText("Auto Off:");
        jPanelSwitchConditions.add(jLabelSWAutoOff);
        jLabelSWAutoOff.setBounds(10, 180, 70, 20);

        jLabelSWManualOn.setForeground(new Color(255, 255, 255));
        jLabelSWManualOn.setText("Manual On:");
        jPanelSwitchConditions.add(jLabelSWManualOn);
        jLabelSWManualOn.setBounds(10, 30, 70, 20);

        jLabelSWAutoOn.setForeground(new Color(255, 255, 255));
        jLabelSWAutoOn.setText("Auto On:");
        jPanelSwitchConditions.add(jLabelSWAutoOn);
        jLabelSWAutoOn.setBounds(10, 130, 70, 20);

        jCheckBoxSWManualOnActive.setBackground(new Color(0, 0, 0));
        jCheckBoxSWManualOnActive.setForeground(new Color(255, 255, 255));
        jCheckBoxSWManualOnActive.setText("Active");
        jCheckBoxSWManualOnActive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxSWManualOnActiveActionPerformed(evt);
            }
        });
        jPanelSwitchConditions.add(jCheckBoxSWManualOnActive);
        jCheckBoxSWManualOnActive.setBounds(10, 50, 70, 20);

        jCheckBoxSWManualOffActive.setBackground(new Color(0, 0, 0));
        jCheckBoxSWManualOffActive.setForeground(new Color(255, 255, 255));
        jCheckBoxSWManualOffActive.setText("Active");
        jCheckBoxSWManualOffActive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxSWManualOffActiveActionPerformed(evt);
            }
        });
        jPanelSwitchConditions.add(jCheckBoxSWManualOffActive);
        jCheckBoxSWManualOffActive.setBounds(10, 100, 70, 20);

        jCheckBoxSWAutoOnActive.setBackground(new Color(0, 0, 0));
        jCheckBoxSWAutoOnActive.setForeground(new Color(255, 255, 255));
        jCheckBoxSWAutoOnActive.setText("Active");
        jCheckBoxSWAutoOnActive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxSWAutoOnActiveActionPerformed(evt);
            }
        });
        jPanelSwitchConditions.add(jCheckBoxSWAutoOnActive);
        jCheckBoxSWAutoOnActive.setBounds(10, 150, 70, 20);

        jLabel10.setForeground(new Color(255, 255, 255));
        jLabel10.setText("[scd,2,2,4]");
        jPanelSwitchConditions.add(jLabel10);
        jLabel10.setBounds(10, 260, 80, 20);

        jLabel11.setForeground(new Color(255, 255, 255));
        jLabel11.setText("scd = switchbank control data | dev inst. = 2 | pgn inst. = 2 | switch = 4");
        jPanelSwitchConditions.add(jLabel11);
        jLabel11.setBounds(80, 260, 490, 20);

        jLabel12.setForeground(new Color(255, 255, 255));
        jLabel12.setText("flp = Fluidlevel percentage | dev inst. = 1 | pgn inst. = 2 | fluid type = 3");
        // The tooltip lists fluid types 0 to 5. In the flp sample the last field, 3, is LIVE_WELL
        // by that list.
        jLabel12.setToolTipText("0 = FUEL, 1 = FRESH_WATER, 2 = WASTE_WATER, 3 = LIVE_WELL, 4 = OIL, 5 = BLACK_WATER");
        jPanelSwitchConditions.add(jLabel12);
        jLabel12.setBounds(80, 280, 490, 20);

        jPanelConditions.add(jPanelSwitchConditions);
        jPanelSwitchConditions.setBounds(10, 10, 580, 310);

        jTabbedPane.addTab("Conditions", jPanelConditions);

        jPanelOtherTab.setBackground(new Color(0, 0, 0));
        jPanelOtherTab.setForeground(new Color(255, 255, 255));
        jPanelOtherTab.setLayout(null);

        jPanelOtherInstances1.setBackground(new Color(0, 0, 0));
        // An empty title draws only the border frame with no caption, so both instance panels show
        // as plain outlines.
        jPanelOtherInstances1.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelOtherInstances1.setForeground(new Color(255, 255, 255));
        jPanelOtherInstances1.setLayout(null);

        jLabelId2.setForeground(new Color(255, 255, 255));
        jLabelId2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelId2.setText("Id 2");
        jPanelOtherInstances1.add(jLabelId2);
        jLabelId2.setBounds(10, 80, 80, 20);

        jLabelInstance2.setForeground(new Color(255, 255, 255));
        jLabelInstance2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance2.setText("Instance 2");
        jPanelOtherInstances1.add(jLabelInstance2);
        jLabelInstance2.setBounds(10, 50, 80, 20);

        jLabelDevice2.setForeground(new Color(255, 255, 255));
        jLabelDevice2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice2.setText("Device 2");
        jPanelOtherInstances1.add(jLabelDevice2);
        jLabelDevice2.setBounds(10, 20, 80, 20);

        jComboBoxDevice2.setBackground(new Color(235, 235, 235));
        jComboBoxDevice2.setModel(new DefaultComboBoxModel<String>());
        jComboBoxDevice2.setBorder(null);
        jPanelOtherInstances1.add(jComboBoxDevice2);
        jComboBoxDevice2.setBounds(100, 20, 160, 20);

        jComboBoxInstance2.setBackground(new Color(235, 235, 235));
        jComboBoxInstance2.setModel(new DefaultComboBoxModel<String>());
        jComboBoxInstance2.setBorder(null);
        jPanelOtherInstances1.add(jComboBoxInstance2);
        jComboBoxInstance2.setBounds(100, 50, 160, 20);

        jComboBoxId2.setBackground(new Color(235, 235, 235));
        jComboBoxId2.setModel(new DefaultComboBoxModel<String>());
        jComboBoxId2.setBorder(null);
        // The Id combos 2, 3, 5, 6 and 7 all follow the population rule of the System combo:
        // filling them fires their handlers.
        jComboBoxId2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxId2ActionPerformed(evt);
            }
        });
        jPanelOtherInstances1.add(jComboBoxId2);
        jComboBoxId2.setBounds(100, 80, 160, 20);

        jLabelId3.setForeground(new Color(255, 255, 255));
        jLabelId3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelId3.setText("Id 3");
        jPanelOtherInstances1.add(jLabelId3);
        jLabelId3.setBounds(10, 180, 80, 20);

        jComboBoxId3.setBackground(new Color(235, 235, 235));
        jComboBoxId3.setModel(new DefaultComboBoxModel<String>());
        jComboBoxId3.setBorder(null);
        jComboBoxId3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxId3ActionPerformed(evt);
            }
        });
        jPanelOtherInstances1.add(jComboBoxId3);
        jComboBoxId3.setBounds(100, 180, 160, 20);

        jComboBoxInstance3.setBackground(new Color(235, 235, 235));
        jComboBoxInstance3.setModel(new DefaultComboBoxModel<String>());
        jComboBoxInstance3.setBorder(null);
        jPanelOtherInstances1.add(jComboBoxInstance3);
        jComboBoxInstance3.setBounds(100, 150, 160, 20);

        jLabelInstance3.setForeground(new Color(255, 255, 255));
        jLabelInstance3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance3.setText("Instance 3");
        jPanelOtherInstances1.add(jLabelInstance3);
        jLabelInstance3.setBounds(10, 150, 80, 20);

        jLabelDevice3.setForeground(new Color(255, 255, 255));
        jLabelDevice3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice3.setText("Device 3");
        jPanelOtherInstances1.add(jLabelDevice3);
        jLabelDevice3.setBounds(10, 120, 80, 20);

        jComboBoxDevice3.setBackground(new Color(235, 235, 235));
        jComboBoxDevice3.setModel(new DefaultComboBoxModel<String>());
        jComboBoxDevice3.setBorder(null);
        jPanelOtherInstances1.add(jComboBoxDevice3);
        jComboBoxDevice3.setBounds(100, 120, 160, 20);

        jLabelId4.setForeground(new Color(255, 255, 255));
        jLabelId4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelId4.setText("Id 4");
        jPanelOtherInstances1.add(jLabelId4);
        jLabelId4.setBounds(10, 280, 80, 20);

        jComboBoxId4.setBackground(new Color(235, 235, 235));
        jComboBoxId4.setModel(new DefaultComboBoxModel<String>());
        jComboBoxId4.setBorder(null);
        jPanelOtherInstances1.add(jComboBoxId4);
        jComboBoxId4.setBounds(100, 280, 160, 20);
        jPanelOtherInstances1.add(jSeparator3);
        // The separators are 10 px high and sit in the 10 px gaps between the groups (y 110 and
        // 210), so they never cover a label or a combo.
        jSeparator3.setBounds(20, 110, 250, 10);

        jLabelInstance4.setForeground(new Color(255, 255, 255));
        jLabelInstance4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance4.setText("Instance 4");
        jPanelOtherInstances1.add(jLabelInstance4);
        jLabelInstance4.setBounds(10, 250, 80, 20);

        jComboBoxInstance4.setBackground(new Color(235, 235, 235));
        jComboBoxInstance4.setModel(new DefaultComboBoxModel<String>());
        jComboBoxInstance4.setBorder(null);
        jPanelOtherInstances1.add(jComboBoxInstance4);
        jComboBoxInstance4.setBounds(100, 250, 160, 20);

        jLabelDevice4.setForeground(new Color(255, 255, 255));
        jLabelDevice4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice4.setText("Device 4");
        jPanelOtherInstances1.add(jLabelDevice4);
        jLabelDevice4.setBounds(10, 220, 80, 20);

        jComboBoxDevice4.setBackground(new Color(235, 235, 235));
        jComboBoxDevice4.setModel(new DefaultComboBoxModel<String>());
        jComboBoxDevice4.setBorder(null);
        jPanelOtherInstances1.add(jComboBoxDevice4);
        jComboBoxDevice4.setBounds(100, 220, 160, 20);
        jPanelOtherInstances1.add(jSeparator4);
        jSeparator4.setBounds(20, 210, 250, 10);

        jPanelOtherTab.add(jPanelOtherInstances1);
        // The Other Options tab holds two 290-wide columns at x=10 and x=310. Each column stacks
        // three Device, Instance and Id groups at y 20, 50 and 80, then 120, 150 and 180, then
        // 220, 250 and 280, with separators at y 110 and 210.
        jPanelOtherInstances1.setBounds(10, 10, 290, 310);

        jPanelOtherInstances2.setBackground(new Color(0, 0, 0));
        jPanelOtherInstances2.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)));
        jPanelOtherInstances2.setForeground(new Color(255, 255, 255));
        jPanelOtherInstances2.setLayout(null);

        // The labels named with the 74 suffix carry the texts "Device 5", "Instance 5" and "Id 5";
        // the on-screen numbering comes from the text, not the field names.
        jLabelDevice74.setForeground(new Color(255, 255, 255));
        jLabelDevice74.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice74.setText("Device 5");
        jPanelOtherInstances2.add(jLabelDevice74);
        jLabelDevice74.setBounds(10, 20, 80, 20);

        jComboBoxDevice5.setBackground(new Color(235, 235, 235));
        jComboBoxDevice5.setModel(new DefaultComboBoxModel<String>());
        jComboBoxDevice5.setBorder(null);
        jPanelOtherInstances2.add(jComboBoxDevice5);
        jComboBoxDevice5.setBounds(100, 20, 160, 20);

        jLabelInstance74.setForeground(new Color(255, 255, 255));
        jLabelInstance74.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance74.setText("Instance 5");
        jPanelOtherInstances2.add(jLabelInstance74);
        jLabelInstance74.setBounds(10, 50, 80, 20);

        jComboBoxInstance5.setBackground(new Color(235, 235, 235));
        jComboBoxInstance5.setModel(new DefaultComboBoxModel<String>());
        jComboBoxInstance5.setBorder(null);
        jPanelOtherInstances2.add(jComboBoxInstance5);
        jComboBoxInstance5.setBounds(100, 50, 160, 20);

        jLabelId74.setForeground(new Color(255, 255, 255));
        jLabelId74.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelId74.setText("Id 5");
        jPanelOtherInstances2.add(jLabelId74);
        jLabelId74.setBounds(10, 80, 80, 20);

        jComboBoxId5.setBackground(new Color(235, 235, 235));
        jComboBoxId5.setModel(new DefaultComboBoxModel<String>());
        jComboBoxId5.setBorder(null);
        jComboBoxId5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxId5ActionPerformed(evt);
            }
        });
        jPanelOtherInstances2.add(jComboBoxId5);
        jComboBoxId5.setBounds(100, 80, 160, 20);

        jLabelDevice6.setForeground(new Color(255, 255, 255));
        jLabelDevice6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice6.setText("Device 6");
        jPanelOtherInstances2.add(jLabelDevice6);
        jLabelDevice6.setBounds(10, 120, 80, 20);
        jPanelOtherInstances2.add(jSeparator2);
        jSeparator2.setBounds(10, 110, 260, 10);

        jComboBoxDevice6.setBackground(new Color(235, 235, 235));
        jComboBoxDevice6.setModel(new DefaultComboBoxModel<String>());
        jComboBoxDevice6.setBorder(null);
        jPanelOtherInstances2.add(jComboBoxDevice6);
        jComboBoxDevice6.setBounds(100, 120, 160, 20);

        jLabelInstance6.setForeground(new Color(255, 255, 255));
        jLabelInstance6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance6.setText("Instance 6");
        jPanelOtherInstances2.add(jLabelInstance6);
        jLabelInstance6.setBounds(10, 150, 80, 20);

        jComboBoxInstance6.setBackground(new Color(235, 235, 235));
        jComboBoxInstance6.setModel(new DefaultComboBoxModel<String>());
        jComboBoxInstance6.setBorder(null);
        jPanelOtherInstances2.add(jComboBoxInstance6);
        jComboBoxInstance6.setBounds(100, 150, 160, 20);

        jLabelId6.setForeground(new Color(255, 255, 255));
        jLabelId6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelId6.setText("Id 6");
        jPanelOtherInstances2.add(jLabelId6);
        jLabelId6.setBounds(10, 180, 80, 20);

        jComboBoxId6.setBackground(new Color(235, 235, 235));
        jComboBoxId6.setModel(new DefaultComboBoxModel<String>());
        jComboBoxId6.setBorder(null);
        jComboBoxId6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxId6ActionPerformed(evt);
            }
        });
        jPanelOtherInstances2.add(jComboBoxId6);
        jComboBoxId6.setBounds(100, 180, 160, 20);

        jLabelDevice7.setForeground(new Color(255, 255, 255));
        jLabelDevice7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice7.setText("Device 7");
        jPanelOtherInstances2.add(jLabelDevice7);
        jLabelDevice7.setBounds(10, 220, 80, 20);
        jPanelOtherInstances2.add(jSeparator5);
        jSeparator5.setBounds(10, 210, 260, 10);

        jComboBoxDevice7.setBackground(new Color(235, 235, 235));
        jComboBoxDevice7.setModel(new DefaultComboBoxModel<String>());
        jComboBoxDevice7.setBorder(null);
        jPanelOtherInstances2.add(jComboBoxDevice7);
        jComboBoxDevice7.setBounds(100, 220, 160, 20);

        jLabelInstance7.setForeground(new Color(255, 255, 255));
        jLabelInstance7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance7.setText("Instance 7");
        jPanelOtherInstances2.add(jLabelInstance7);
        jLabelInstance7.setBounds(10, 250, 80, 20);

        jComboBoxInstance7.setBackground(new Color(235, 235, 235));
        jComboBoxInstance7.setModel(new DefaultComboBoxModel<String>());
        jComboBoxInstance7.setBorder(null);
        jPanelOtherInstances2.add(jComboBoxInstance7);
        jComboBoxInstance7.setBounds(100, 250, 160, 20);

        jLabelId7.setForeground(new Color(255, 255, 255));
        jLabelId7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelId7.setText("Id 7");
        jPanelOtherInstances2.add(jLabelId7);
        jLabelId7.setBounds(10, 280, 80, 20);

        jComboBoxId7.setBackground(new Color(235, 235, 235));
        jComboBoxId7.setModel(new DefaultComboBoxModel<String>());
        jComboBoxId7.setBorder(null);
        jComboBoxId7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxId7ActionPerformed(evt);
            }
        });
        jPanelOtherInstances2.add(jComboBoxId7);
        jComboBoxId7.setBounds(100, 280, 160, 20);

        jPanelOtherTab.add(jPanelOtherInstances2);
        jPanelOtherInstances2.setBounds(310, 10, 290, 310);

        jTabbedPane.addTab("Other Options", jPanelOtherTab);

        jPanel1.add(jTabbedPane);
        // The tab pane spans y 190 to 550. That leaves y 550 to 620 for the ID and API tag row
        // (570 to 590) and the Done button (560 to 600). Inner tab panels reach at most 600 wide
        // and 330 high, which fits inside 610x360 after the tab strip.
        jTabbedPane.setBounds(20, 190, 610, 360);

        jComboBoxLanguage.setBackground(new Color(235, 235, 235));
        jComboBoxLanguage.setModel(new DefaultComboBoxModel<String>());
        jComboBoxLanguage.setBorder(null);
        // The language handler also fires while the list is first filled, because the first added
        // item is selected automatically.
        jComboBoxLanguage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxLanguage);
        jComboBoxLanguage.setBounds(240, 10, 80, 20);

        // The two dim-type radio buttons form their own group, separate from the label-colour
        // group. They also start with neither selected.
        buttonGroupDimType.add(jRBDimTypeFluidLevel);
        jRBDimTypeFluidLevel.setForeground(new Color(255, 255, 255));
        jRBDimTypeFluidLevel.setText("Type Fluid Level");
        jRBDimTypeFluidLevel.setOpaque(false);
        jRBDimTypeFluidLevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRBDimTypeFluidLevelActionPerformed(evt);
            }
        });
        jPanel1.add(jRBDimTypeFluidLevel);
        // This button has the same bounds (460,150) as jCheckBoxFlipVertical. With a null layout
        // they overlap, so whichever one is visible and on top takes the clicks.
        jRBDimTypeFluidLevel.setBounds(460, 150, 170, 20);

        buttonGroupDimType.add(jRBDimTypeProprietary);
        jRBDimTypeProprietary.setForeground(new Color(255, 255, 255));
        jRBDimTypeProprietary.setText("Type Proprietary");
        jRBDimTypeProprietary.setOpaque(false);
        jRBDimTypeProprietary.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRBDimTypeProprietaryActionPerformed(evt);
            }
        });
        jPanel1.add(jRBDimTypeProprietary);
        // This button shares the slot at (460,130) with jCheckBoxFlipHorizontal. The same overlap
        // rule applies as for the fluid-level button.
        jRBDimTypeProprietary.setBounds(460, 130, 160, 20);

        jCheckBoxLinkLanguage.setBackground(new Color(0, 0, 0));
        jCheckBoxLinkLanguage.setForeground(new Color(255, 255, 255));
        jCheckBoxLinkLanguage.setText("Link");
        jCheckBoxLinkLanguage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxLinkLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxLinkLanguage);
        jCheckBoxLinkLanguage.setBounds(320, 10, 60, 20);

        jComboBoxFontStyle.setBackground(new Color(235, 235, 235));
        jComboBoxFontStyle.setBorder(null);
        jPanel1.add(jComboBoxFontStyle);
        jComboBoxFontStyle.setBounds(160, 100, 100, 20);

        jLabelFontStyle.setForeground(new Color(255, 255, 255));
        jLabelFontStyle.setText("Font Style");
        jPanel1.add(jLabelFontStyle);
        jLabelFontStyle.setBounds(270, 100, 80, 20);
        jPanel1.add(jTextFieldApiTag);
        // The ID label, ID value and API tag label and field share y=570. They are laid out left
        // to right at x 0, 40, 90 and 160, and the field ends at 320, well clear of Done at 540.
        jTextFieldApiTag.setBounds(160, 570, 160, 20);

        jLabelAPITag.setForeground(new Color(255, 255, 255));
        jLabelAPITag.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAPITag.setText("API Tag");
        jPanel1.add(jLabelAPITag);
        jLabelAPITag.setBounds(90, 570, 60, 20);

        jLabelKlokIDValue.setBackground(new Color(0, 0, 0));
        jLabelKlokIDValue.setForeground(new Color(255, 255, 255));
        jLabelKlokIDValue.setHorizontalAlignment(SwingConstants.LEFT);
        // The ID value starts as "-" until something else in the class writes a value into it.
        jLabelKlokIDValue.setText("-");
        jPanel1.add(jLabelKlokIDValue);
        jLabelKlokIDValue.setBounds(40, 570, 50, 20);

        jLabelKlokIDText.setBackground(new Color(0, 0, 0));
        jLabelKlokIDText.setForeground(new Color(255, 255, 255));
        jLabelKlokIDText.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelKlokIDText.setText("ID");
        jPanel1.add(jLabelKlokIDText);
        jLabelKlokIDText.setBounds(0, 570, 30, 20);

        getContentPane().add(jPanel1);
        // All controls stop by x=630 and y=600, so the 660x620 panel covers them with some black
        // margin. Changing these bounds does not move any child, because child positions are
        // relative to this panel.
        jPanel1.setBounds(0, 0, 660, 620);

        // pack() makes the window displayable and sizes it. The content pane has no layout, so the
        // result comes from the minimum size set at the top, not from the bounds of the controls.
        pack();
    }

    /**
     * Public fields are read and changed directly, without accessors. Renaming them or narrowing
     * their access changes the class's visible surface.
     */
    public javax.swing.JCheckBox cbShowUnit;
    private javax.swing.ButtonGroup buttonGroupDimType;
    private javax.swing.ButtonGroup buttonGroupLabelColor;
    private javax.swing.JButton jButtonDone;
    private javax.swing.JButton jButtonPickColor1;
    private javax.swing.JButton jButtonPickColor2;
    private javax.swing.JButton jButtonTankCal;
    /**
     * As raw JComboBox fields, getSelectedItem returns Object. Callers must cast, and a cast fails
     * if something other than a String was added to the model.
     */
    public javax.swing.JComboBox jComboBoxAlignmentTitle;
    public javax.swing.JComboBox jComboBoxAlignmentValue;
    private javax.swing.JComboBox jComboBoxComponentType;
    private javax.swing.JComboBox jCBDurationUnit;
    private javax.swing.JComboBox jCBIntervalUnit;
    private javax.swing.JCheckBox jCheckBoxDoubleTextLines;
    public javax.swing.JComboBox jComboBoxFormatterValue;
    private javax.swing.JCheckBox jCheckBoxShowDigitalValue;
    public javax.swing.JCheckBox jCheckBoxFlipVertical;
    private javax.swing.JCheckBox jCheckBoxAlternativeMethod;
    private javax.swing.JCheckBox jCheckBoxSWAutoOffActive;
    private javax.swing.JCheckBox jCheckBoxSWAutoOnActive;
    private javax.swing.JCheckBox jCheckBoxSWManualOffActive;
    private javax.swing.JCheckBox jCheckBoxSWManualOnActive;
    public javax.swing.JComboBox jComboBoxUnit;
    private javax.swing.JComboBox jComboBoxDevice;
    private javax.swing.JComboBox jComboBoxDevice2;
    private javax.swing.JComboBox jComboBoxDevice3;
    private javax.swing.JComboBox jComboBoxDevice4;
    private javax.swing.JComboBox jComboBoxDevice5;
    private javax.swing.JComboBox jComboBoxDevice6;
    private javax.swing.JComboBox jComboBoxDevice7;
    public javax.swing.JCheckBox jCheckBoxPercentage;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelComponentType;
    public javax.swing.JCheckBox jCheckBoxFlipHorizontal;
    private javax.swing.JComboBox jComboBoxIconDown;
    private javax.swing.JComboBox jComboBoxIconDownActive;
    private javax.swing.JComboBox jComboBoxIconUp;
    private javax.swing.JComboBox jComboBoxIconUpActive;
    private javax.swing.JComboBox jComboBoxId;
    private javax.swing.JComboBox jComboBoxId2;
    private javax.swing.JComboBox jComboBoxId3;
    private javax.swing.JComboBox jComboBoxId4;
    private javax.swing.JComboBox jComboBoxId5;
    private javax.swing.JComboBox jComboBoxId6;
    private javax.swing.JComboBox jComboBoxId7;
    private javax.swing.JComboBox jComboBoxInstance;
    private javax.swing.JComboBox jComboBoxInstance2;
    private javax.swing.JComboBox jComboBoxInstance3;
    private javax.swing.JComboBox jComboBoxInstance4;
    private javax.swing.JComboBox jComboBoxInstance5;
    private javax.swing.JComboBox jComboBoxInstance6;
    private javax.swing.JComboBox jComboBoxInstance7;
    private javax.swing.JComboBox jComboBoxLanguage;
    private javax.swing.JComboBox jComboBoxFontSize;
    private javax.swing.JComboBox jComboBoxFontStyle;
    private javax.swing.JComboBox jComboBoxSystem;
    public javax.swing.JComboBox jComboBoxNeedleType;
    public javax.swing.JCheckBox jCheckBoxSignedValue;
    public javax.swing.JCheckBox jCheckBoxInvertValue;
    public javax.swing.JCheckBox jCheckBoxLinkLanguage;
    private javax.swing.JCheckBox jCheckBoxUseColor1;
    private javax.swing.JCheckBox jCheckBoxUseColor2;
    private javax.swing.JCheckBox jCheckBoxHoldMax;
    private javax.swing.JCheckBox jCheckBoxHoldMin;
    private javax.swing.JCheckBox jCheckBoxUseSkinColorsIconDown;
    private javax.swing.JCheckBox jCheckBoxUseSkinColorsIconDownActive;
    private javax.swing.JCheckBox jCheckBoxUseSkinColorsIconUp;
    private javax.swing.JCheckBox jCheckBoxUseSkinColorsIconUpActive;
    public javax.swing.JCheckBox jCBUseFanSpeedControls;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelAPITag;
    public javax.swing.JLabel jLabelAlignmentTitle;
    public javax.swing.JLabel jLabelAlignmentValue;
    private javax.swing.JLabel jLabelAverageOver;
    private javax.swing.JLabel jLabelAverageValues;
    private javax.swing.JLabel jLabelBlue;
    public javax.swing.JLabel jLabelDelayOn;
    public javax.swing.JLabel jLabelDelayOff;
    private javax.swing.JLabel jLabelDevice;
    private javax.swing.JLabel jLabelDevice2;
    private javax.swing.JLabel jLabelDevice3;
    private javax.swing.JLabel jLabelDevice4;
    private javax.swing.JLabel jLabelDevice6;
    private javax.swing.JLabel jLabelDevice7;
    private javax.swing.JLabel jLabelDevice74;
    private javax.swing.JLabel jLabelDurationUnit;
    private javax.swing.JLabel jLabelDurationValue;
    private javax.swing.JLabel jLabelFactor;
    private javax.swing.JLabel jLabelFontStyle;
    private javax.swing.JLabel jLabelFontSize;
    public javax.swing.JLabel jLabelFormatterValue;
    private javax.swing.JLabel jLabelGreen;
    private javax.swing.JLabel jLabelGreen1;
    private javax.swing.JLabel jLabelHighRed;
    private javax.swing.JLabel jLabelHighYellow;
    private javax.swing.JLabel jLabelIconDown;
    private javax.swing.JLabel jLabelHistoryValue;
    public javax.swing.JCheckBox jCBAlternativeStyle;
    public javax.swing.JCheckBox jCBDrawBackground;
}
