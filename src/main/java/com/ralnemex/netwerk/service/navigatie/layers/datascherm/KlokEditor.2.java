package com.ralnemex.netwerk.service.navigatie.layers.datascherm;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.EnableTouch;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateAISOverlay;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateAlarm;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateCenter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateDrag;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateExit;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateManOverBoard;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateRadarOnOff;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateRadarOverlay;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateRoute;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateShip;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateShutdown;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateWaypoint;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateZoomChartPort;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateZoomChartSea;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateZoomIn;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.NavigateZoomOut;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.ToonDatascherm;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Analoog2;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DimSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DrukSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FanSpeedSlider1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Grafiek;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.HeaterControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Indicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IndicatorNMEA2000;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.PowerSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RGBWControl1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ResetSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RuitenwisserSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RuitenwisserSliderSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Status;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Stuurautomaat;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.StuurautomaatTMQ;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Tabel;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TekstKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Time;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TimerSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WipSchakelaar;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Modal editor for one DataKlok. The initial field values come partly from the clock's data type
 * and partly from the KlokType defaults.
 */
public class KlokEditor extends KlokEditorAbstract {
    public final ResourceBundle labels;
    private KlokType selectedKlokType;
    private String unitInvokeMethod = "";
    private String _dataSource = "";
    private String _dataFunction = "";
    private String _unit = "";
    private ArrayList<String> componentTypes = new ArrayList<>();
    private double[] aTankLvlCalibrationValues;
    private Rectangle defaultBounds;
    private DataKlok klok;
    private ImagePanel jPanelImagePreviewUp;
    private ImagePanel jPanelImagePreviewDown;
    private ImagePanel jPanelImagePreviewUpActive;
    private ImagePanel jPanelImagePreviewDownActive;
    private JCheckBox jCheckBoxAlternativeMethod;
    private JCheckBox jCheckBoxDoubleTextLines;
    private JCheckBox jCheckBoxShowDigitalValue;
    private JCheckBox jCheckBoxUseColor1;
    private JCheckBox jCheckBoxUseColor2;
    private JComboBox jComboBoxDevice;
    private JComboBox jComboBoxDevice2;
    private JComboBox jComboBoxDevice3;
    private JComboBox jComboBoxDevice4;
    private JComboBox jComboBoxDevice5;
    private JComboBox jComboBoxDevice6;
    private JComboBox jComboBoxDevice7;
    private JComboBox jComboBoxFontSize;
    private JComboBox jComboBoxFontStyle;
    private JComboBox jComboBoxIconDown;
    private JComboBox jComboBoxIconDownActive;
    private JComboBox jComboBoxIconUp;
    private JComboBox jComboBoxIconUpActive;
    private JComboBox jComboBoxId;
    private JComboBox jComboBoxId2;
    private JComboBox jComboBoxId3;
    private JComboBox jComboBoxId4;
    private JComboBox jComboBoxId5;
    private JComboBox jComboBoxId6;
    private JComboBox jComboBoxId7;
    private JComboBox jComboBoxInstance;
    private JComboBox jComboBoxInstance2;
    private JComboBox jComboBoxInstance3;
    private JComboBox jComboBoxInstance4;
    private JComboBox jComboBoxInstance5;
    private JComboBox jComboBoxInstance6;
    private JComboBox jComboBoxInstance7;
    private JComboBox jComboBoxLanguage;
    private JComboBox jComboBoxSystem;
    private JLabel jLabelFontSize;
    private JLabel jLabelFontStyle;
    private JLabel jLabelId;
    private JTextField jTextFieldAverage;
    private JTextField jTextFieldDivisionMajor;
    private JTextField jTextFieldDivisionMaxVal;
    private JTextField jTextFieldDivisionMinVal;
    private JTextField jTextFieldDivisionMinor;
    private JTextField jTextFieldFactor;
    private JTextField jTextFieldGreenMax;
    private JTextField jTextFieldGreenMin;
    private JTextField jTextFieldHighRedMax;
    private JTextField jTextFieldHighRedMin;
    private JTextField jTextFieldHighYellowMax;
    private JTextField jTextFieldHighYellowMin;
    private JTextField jTextFieldLowRedMax;
    private JTextField jTextFieldLowRedMin;
    private JTextField jTextFieldLowYellowMax;
    private JTextField jTextFieldLowYellowMin;
    private JTextField jTextFieldOffset;
    private JTextField jTextFieldTitle;
    private JTextField jTextFieldVars1;
    private JTextField jTextFieldVars2;
    private JTextField jTextFieldVars3;
    public JCheckBox cbShowUnit;
    public JCheckBox jCBDrawBackground;
    public JCheckBox jCBUseFanSpeedControls;
    public JCheckBox jCheckBoxInvertValue;
    public JCheckBox jCheckBoxPercentage;
    public JCheckBox jCheckBoxSignedValue;
    public JComboBox jComboBoxNeedleType;
    public JPanel jPanelPickColor1;
    public JPanel jPanelPickColor2;
    private JRadioButton jRBDimTypeProprietary;
    public JTextField jTextFieldDelayOn;
    private JTextField tfBeginPercBlue;
    private JTextField tfBeginPercGreen;
    private JTextField tfBeginPercOrange;
    private JTextField tfBeginPercRed;
    private JTextField tfBeginPercYellow;
    private JComboBox jComboBoxComponentType;
    private JTextField tfEndPercBlue;
    private JTextField tfEndPercGreen;
    private JTextField tfEndPercOrange;
    private JTextField tfEndPercRed;
    private JTextField tfEndPercYellow;

    public KlokEditor(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc) {
        // A fresh JFrame serves as owner and the title starts empty. The title is set just below
        // and then by doTitleNew.
        super(new JFrame(), "", true, gc);
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        klok = dk;
        defaultBounds = r;
        selectedKlokType = kt;
        unitInvokeMethod = kt.getUnits();
        _dataSource = kt.dataSource;
        _dataFunction = kt.dataFunction;
        _unit = kt.units;

        this.setTitle("New");

        // initialize components
        initComponents();
        // The preview panels wrap the icon combo boxes, so they are created after initComponents()
        // and before setLabels() and the icon setup further down.
        jPanelImagePreviewUp = new ImagePanel(jComboBoxIconUp);
        jPanelImagePreviewDown = new ImagePanel(jComboBoxIconDown);
        jPanelImagePreviewUpActive = new ImagePanel(jComboBoxIconUpActive);
        jPanelImagePreviewDownActive = new ImagePanel(jComboBoxIconDownActive);
        this.setLabels();

        initLockLanguages();

        // Runs after initLockLanguages so that the language combo is prepared before the title is
        // filled in for the chosen language.
        doTitleNew(jComboBoxLanguage, jTextFieldTitle, klok, kt);

        this.setModal(true);
        this.setAlwaysOnTop(true);
        // With a null layout, every component keeps the absolute bounds it was given.
        this.setLayout(null);

        this.jCheckBoxDoubleTextLines.setSelected(klok.getKlokDataType().bDoubleTextLines);

        jLabelFontSize.setText(labels.getString("klokEditorFontSize"));
        N2kGuiFunctions.initComboBoxFontSize(this.jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, true);

        jLabelFontStyle.setText(labels.getString("klokEditorFontStyle"));
        N2kGuiFunctions.initComboBoxFontStyle(this.jComboBoxFontStyle, klok.getKlokDataType().getFontStyle(), labels, true);

        // The combo box shows translated labels, and componentTypes keeps the raw type keys at the
        // same index. Keep both lists in step, so selected index i in the combo maps to
        // componentTypes.get(i). A key such as "cameratype" is looked up as "klokTypecameratype",
        // and a missing label makes ResourceBundle.getString throw.
        for (String s : kt.klokTypes) {
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
            componentTypes.add(s);
        }

        // Every clock opened in this editor is reset to the proprietary dim type, whatever it held
        // before. The radio button and the stored value 0 are set together so they agree.
        jRBDimTypeProprietary.setSelected(true);
        dk.getKlokDataType().setDimType(0);

        //initComboBoxes
        if (dk.getKlokDataType() instanceof RGBWControl1) {
            N2kGuiFunctions.initComboBoxSystem(jComboBoxSystem, 0);
            N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, -1, labels, "klokEditorAny");
            N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, -1, labels);
            RGBWControl1.initComboBoxId(this.jLabelId, this.jComboBoxId, dk.getKlokDataType().getIdentifier(0));
        } else if (kt.klokTypes.get(0).toString().equalsIgnoreCase("cameratype")) {
            this.initComboBoxesCam(dk.getKlokDataType());
        } else {
            N2kGuiFunctions.initComboBoxSystem(jComboBoxSystem, 0);
            N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, -1, labels, "klokEditorAny");
            N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, -1, labels);
            initComboboxID(1, jComboBoxId, dk.getKlokDataType().getIdentifier(0), dk.getKlokDataType().getDataSource());
        }
        // interpret fields by switchtype
        String defaultLabel = "klokEditorInactive";
        if (dk.getKlokDataType() instanceof RuitenwisserSchakelaar || dk.getKlokDataType() instanceof FanSpeedSlider1)
            defaultLabel = "klokEditorAny";
        // Slots 2 to 4 always start with device and instance -1, so stored device and instance
        // values are not preselected for them. Their identifiers are still restored.
        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice2, jComboBoxSystem, -1, labels, defaultLabel);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance2, jComboBoxSystem, -1, labels);
        // The slot number passed to initComboboxID is one-based, while getIdentifier is
        // zero-based. Slot n always reads getIdentifier(n - 1).
        initComboboxID(2, jComboBoxId2, dk.getKlokDataType().getIdentifier(1), dk.getKlokDataType().getDataSource());
        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice3, jComboBoxSystem, -1, labels, defaultLabel);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance3, jComboBoxSystem, -1, labels);
        initComboboxID(3, jComboBoxId3, dk.getKlokDataType().getIdentifier(2), dk.getKlokDataType().getDataSource());
        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice4, jComboBoxSystem, -1, labels, defaultLabel);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance4, jComboBoxSystem, -1, labels);
        initComboboxID(4, jComboBoxId4, dk.getKlokDataType().getIdentifier(3), dk.getKlokDataType().getDataSource());

        // Slots 5 to 7 do preselect the stored device and instance. Only the wiper switch looks up
        // their identifiers with its own data source. Every other type uses "tankdata" for these
        // three slots.
        if (dk.getKlokDataType() instanceof RuitenwisserSchakelaar) {
            N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice5, jComboBoxSystem, dk.getKlokDataType().getDevice(4), labels, defaultLabel);
            N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance5, jComboBoxSystem, dk.getKlokDataType().getInstance(4), labels);
            initComboboxID(5, jComboBoxId5, dk.getKlokDataType().getIdentifier(4), dk.getKlokDataType().getDataSource());
            N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice6, jComboBoxSystem, dk.getKlokDataType().getDevice(5), labels, defaultLabel);
            N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance6, jComboBoxSystem, dk.getKlokDataType().getInstance(5), labels);
            initComboboxID(6, jComboBoxId6, dk.getKlokDataType().getIdentifier(5), dk.getKlokDataType().getDataSource());
            N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice7, jComboBoxSystem, dk.getKlokDataType().getDevice(6), labels, defaultLabel);
            N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance7, jComboBoxSystem, dk.getKlokDataType().getInstance(0), labels);
            initComboboxID(7, jComboBoxId7, dk.getKlokDataType().getIdentifier(6), dk.getKlokDataType().getDataSource());
        } else {
            N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice5, jComboBoxSystem, dk.getKlokDataType().getDevice(4), labels, defaultLabel);
            N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance5, jComboBoxSystem, dk.getKlokDataType().getInstance(4), labels);
            initComboboxID(5, jComboBoxId5, dk.getKlokDataType().getIdentifier(4), "tankdata");
            N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice6, jComboBoxSystem, dk.getKlokDataType().getDevice(5), labels, defaultLabel);
            N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance6, jComboBoxSystem, dk.getKlokDataType().getInstance(5), labels);
            initComboboxID(6, jComboBoxId6, dk.getKlokDataType().getIdentifier(5), "tankdata");
            N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice7, jComboBoxSystem, dk.getKlokDataType().getDevice(6), labels, defaultLabel);
            N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance7, jComboBoxSystem, dk.getKlokDataType().getInstance(0), labels);
            initComboboxID(7, jComboBoxId7, dk.getKlokDataType().getIdentifier(6), "tankdata");
        }
        // The slider wiper's timings are shown in milliseconds. The delay-on field holds the pulse
        // width, and Vars1 to Vars3 hold the slow, medium and fast delays.
        if (dk.getKlokDataType() instanceof RuitenwisserSliderSchakelaar) {
            jTextFieldDelayOn.setText("" + ((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).pulseWidthMs);
            jTextFieldVars1.setText("" + ((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).delaySlowMs);
            jTextFieldVars2.setText("" + ((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).delayMediumMs);
            jTextFieldVars3.setText("" + ((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).delayFastMs);
        } else if (dk.getKlokDataType() instanceof Grafiek) {
        } else if (dk.getKlokDataType() instanceof Tabel) {
        }
        // HeaterControl ignores the KlokType scale and always shows 0 minor and 8 major divisions
        // over a 6 to 30 range. Every other type takes divisions and the range from kt, where the
        // minimum and maximum are already strings.
        if (dk.getKlokDataType() instanceof HeaterControl) {
            jTextFieldDivisionMinor.setText(Integer.toString(0));
            jTextFieldDivisionMajor.setText(Integer.toString(8));
            jTextFieldDivisionMinVal.setText(Integer.toString(6));
            jTextFieldDivisionMaxVal.setText(Integer.toString(30));
            jCBUseFanSpeedControls.setSelected(((HeaterControl) dk.getKlokDataType()).bUseFanSpeed);
        } else {
            jTextFieldDivisionMinor.setText(Integer.toString(kt.minorDivisions));
            jTextFieldDivisionMajor.setText(Integer.toString(kt.majorDivisions));
            jTextFieldDivisionMinVal.setText(kt.minimumValue);
            jTextFieldDivisionMaxVal.setText(kt.maximumValue);
        }
        // The colour band limits come from the KlokType, not from the stored clock, so any limits
        // saved on the clock are not shown here.
        jTextFieldLowRedMin.setText(Double.toString(kt.lowRedMin));
        jTextFieldLowRedMax.setText(Double.toString(kt.lowRedMax));
        jTextFieldLowYellowMin.setText(Double.toString(kt.lowYellowMin));
        jTextFieldLowYellowMax.setText(Double.toString(kt.lowYellowMax));
        jTextFieldGreenMin.setText(Double.toString(kt.greenMin));
        jTextFieldGreenMax.setText(Double.toString(kt.greenMax));
        jTextFieldHighYellowMin.setText(Double.toString(kt.highYellowMin));
        jTextFieldHighYellowMax.setText(Double.toString(kt.highYellowMax));
        jTextFieldHighRedMin.setText(Double.toString(kt.highRedMin));
        jTextFieldHighRedMax.setText(Double.toString(kt.highRedMax));
        // Default percentage bands are red 0-40, orange 40-60, yellow 60-80, green 80-110 and blue
        // 110-150. Each band ends where the next begins, so the bands cover 0 to 150 without gaps.
        // Double.toString shows them as "40.0" and so on.
        tfBeginPercRed.setText(Double.toString(0));
        tfBeginPercOrange.setText(Double.toString(40));
        tfBeginPercYellow.setText(Double.toString(60));
        tfBeginPercGreen.setText(Double.toString(80));
        tfBeginPercBlue.setText(Double.toString(110));
        tfEndPercRed.setText(Double.toString(40));
        tfEndPercOrange.setText(Double.toString(60));
        tfEndPercYellow.setText(Double.toString(80));
        tfEndPercGreen.setText(Double.toString(110));
        tfEndPercBlue.setText(Double.toString(150));
        jCheckBoxShowDigitalValue.setSelected(dk.getKlokDataType().isShowDigitalValue());
        jCheckBoxInvertValue.setSelected(dk.getKlokDataType().isInvertValue());
        jCheckBoxSignedValue.setSelected(dk.getKlokDataType().isSignedValue());
        jTextFieldFactor.setText("" + dk.getKlokDataType().getValueFactor());
        jTextFieldOffset.setText("" + dk.getKlokDataType().getValueOffset());
        jTextFieldAverage.setText("" + dk.getKlokDataType().getValueAverage());
        jCheckBoxAlternativeMethod.setSelected(dk.getKlokDataType().isAlternativeMethod());
        aTankLvlCalibrationValues = dk.getKlokDataType().getTankLvlCalibrationValues();
        // The custom unit block is only built when the KlokType's unit is exactly "custom". A null
        // unit would throw here.
        if (_unit.equals("custom")) initCustomUnitBlock();
        cbShowUnit.setSelected(klok.getKlokDataType().isShowUnit());
        // Type values 222 and 22 force the percentage box on. For any other type value the box
        // keeps its initial state and is never cleared here.
        if (klok.getKlokDataType().getTypeValue() == 222 || klok.getKlokDataType().getTypeValue() == 22)
            jCheckBoxPercentage.setSelected(true);
        jPanelPickColor1.setBackground(dk.getKlokDataType().getColor1());
        jCheckBoxUseColor1.setSelected(dk.getKlokDataType().isColor1Used());
        jPanelPickColor2.setBackground(dk.getKlokDataType().getColor2());
        jCheckBoxUseColor2.setSelected(dk.getKlokDataType().isColor2Used());
        // value alignment and formatter depend on the data function
        if (!dk.getKlokDataType().getDataFunction().isEmpty()) {
            // These writes go straight into the clock's data type. klok and dk are the same
            // object, so the passed-in clock is changed as soon as the editor is constructed,
            // before anything is confirmed.
            if (dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getCOG") || dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getMagneticHeading") || dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getTrueHeading") || dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getTMG") || dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getCTW")) {
                klok.getKlokDataType().setValueAlignment(1);
                klok.getKlokDataType().setValueFormatter(3);
            } else if (dk.getKlokDataType().getDataFunction().startsWith("getWindDir") || dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getWindSpeedBft")) {
                klok.getKlokDataType().setValueAlignment(1);
                klok.getKlokDataType().setValueFormatter(0);
            } else if (dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getWindSpeed")) {
                klok.getKlokDataType().setValueAlignment(2);
                klok.getKlokDataType().setValueFormatter(1);
            } else if (dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getTime2Sail")) {
                klok.getKlokDataType().setValueAlignment(2);
                klok.getKlokDataType().setValueFormatter(1);
            } else if (dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getTotalEngHours")) {
                klok.getKlokDataType().setValueAlignment(2);
                klok.getKlokDataType().setValueFormatter(0);
            }
        }

        // initialize settings components if needed
        if (dk.getKlokDataType() instanceof Analoog2 || dk.getKlokDataType() instanceof EnableTouch || dk.getKlokDataType() instanceof NavigateCenter || dk.getKlokDataType() instanceof NavigateDrag || dk.getKlokDataType() instanceof NavigateManOverBoard || dk.getKlokDataType() instanceof NavigateRoute || dk.getKlokDataType() instanceof NavigateExit || dk.getKlokDataType() instanceof NavigateShutdown || dk.getKlokDataType() instanceof NavigateAlarm || dk.getKlokDataType() instanceof NavigateShip || dk.getKlokDataType() instanceof NavigateWaypoint || dk.getKlokDataType() instanceof NavigateZoomIn || dk.getKlokDataType() instanceof NavigateZoomOut || dk.getKlokDataType() instanceof NavigateZoomChartPort || dk.getKlokDataType() instanceof NavigateZoomChartSea || dk.getKlokDataType() instanceof NavigateRadarOnOff || dk.getKlokDataType() instanceof NavigateRadarOverlay || dk.getKlokDataType() instanceof NavigateAISOverlay || dk.getKlokDataType() instanceof ToonDatascherm || dk.getKlokDataType() instanceof TimerSchakelaar || dk.getKlokDataType() instanceof PowerSchakelaar || dk.getKlokDataType() instanceof ResetSchakelaar || dk.getKlokDataType() instanceof RuitenwisserSchakelaar || dk.getKlokDataType() instanceof FanSpeedSlider1) {
            klok.getKlokDataType().setTitleAlignment(1);
        } else if (dk.getKlokDataType() instanceof Stuurautomaat || dk.getKlokDataType() instanceof StuurautomaatTMQ || dk.getKlokDataType() instanceof Time) {
            klok.getKlokDataType().setValueAlignment(1);
        } else if (dk.getKlokDataType() instanceof TekstKlok || dk.getKlokDataType() instanceof DrukSchakelaar || dk.getKlokDataType() instanceof WipSchakelaar) {
            initButtonIcons(dk.getKlokDataType());
            klok.getKlokDataType().setTitleAlignment(1);
        } else if (dk.getKlokDataType() instanceof DimSchakelaar || dk.getKlokDataType() instanceof RGBWControl1) {
            initButtonIcons(dk.getKlokDataType());
            klok.getKlokDataType().setTitleAlignment(1);
        } else if (dk.getKlokDataType() instanceof Indicator || dk.getKlokDataType() instanceof IndicatorNMEA2000 || dk.getKlokDataType() instanceof Status) {
            initButtonIcons(klok.getKlokDataType());
        }
        jCBDrawBackground.setSelected(klok.getKlokDataType().isDrawBackground());
        // The stored needle type is used directly as a combo index. JComboBox.setSelectedIndex
        // throws for any value below -1 or at or above the item count.
        jComboBoxNeedleType.setSelectedIndex(klok.getKlokDataType().getNeedleType());

        initRadioButtonLabelOrTextColor(klok.getKlokDataType());
        initAppearanceComboboxes();

        InitOther();
        calculateShowPanels();

        // Set last, once every component holds its initial value.
        initialized = true;
    }


}
