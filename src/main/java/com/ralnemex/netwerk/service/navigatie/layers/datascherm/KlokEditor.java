/*
 * Provides a modal Swing dialog that edits one dashboard gauge (a DataKlok and its KlokDataType),
 * or sets up a new one. The first constructor loads an existing gauge's values into the form. The
 * second fills the form from the defaults of a KlokType. While either runs, the inherited
 * initialized flag stays false so listeners ignore the events raised by filling combos.
 * calculateShowPanels then shows or hides controls for the chosen component type and system. The
 * Done handler writes every field back into the data type, hands the gauge to the layer panel or
 * to the selection frame, clears its cached images and disposes the dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DimSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DrukSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FanSpeedSlider1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Grafiek;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.HeaterControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Indicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RGBWControl1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RuitenwisserSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RuitenwisserSliderSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Status;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Tabel;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TekstKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TimerSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WipSchakelaar;

import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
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
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IndicatorNMEA2000;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.PowerSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ResetSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Stuurautomaat;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.StuurautomaatTMQ;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Time;
import javax.swing.JFrame;
import com.ralnemex.netwerk.data.nmea2000.ACData;
import com.ralnemex.netwerk.data.nmea2000.ACData2;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedEmpirBus;
import com.ralnemex.netwerk.data.nmea2000.PressureData;
import com.ralnemex.netwerk.data.nmea2000.TankData;
import com.ralnemex.netwerk.data.nmea2000.TemperatureData;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.AnaloogRelWind;
import javax.swing.border.TitledBorder;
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
import javax.swing.DefaultComboBoxModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCDevice;
import com.ralnemex.netwerk.functions.Systems;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.AnaloogRudderPosition;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalDateTime;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWindSpeedDir;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.USBCamera;
import com.ralnemex.netwerk.data.jetten.JettenEnum;
import com.ralnemex.netwerk.gui.nmea2000.TankCalibrationDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColorPicker;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Editor dialog for one gauge. componentTypes keeps the lower-case type keys in the same order as
 * the entries of jComboBoxComponentType, so the combo's selected index looks up the key that the
 * visibility, combo and save logic switch on. Slot n of the Device/Instance/Id combos (1 to 7)
 * corresponds to index n-1 of the data type's device, instance and identifier arrays.
 */
@SuppressWarnings("serial")
public class KlokEditor extends KlokEditorAbstract {

    public JCheckBox cbShowUnit;
    public JCheckBox jCBAlternativeStyle;
    public JCheckBox jCBDrawBackground;
    public JCheckBox jCBUseFanSpeedControls;
    private JCheckBox jCheckBoxAlternativeMethod;
    private JCheckBox jCheckBoxDoubleTextLines;
    public JCheckBox jCheckBoxFlipHorizontal;
    public JCheckBox jCheckBoxFlipVertical;
    public JCheckBox jCheckBoxInvertValue;
    public JCheckBox jCheckBoxPercentage;
    private JCheckBox jCheckBoxSWAutoOffActive;
    private JCheckBox jCheckBoxSWAutoOnActive;
    private JCheckBox jCheckBoxSWManualOffActive;
    private JCheckBox jCheckBoxSWManualOnActive;
    private JCheckBox jCheckBoxShowDigitalValue;
    public JCheckBox jCheckBoxSignedValue;
    private JCheckBox jCheckBoxUseColor1;
    private JCheckBox jCheckBoxUseColor2;
    private JComboBox jComboBoxComponentType;
    private JComboBox jComboBoxDevice;
    private JComboBox jComboBoxFontSize;
    private JComboBox jComboBoxFontStyle;
    private JComboBox jComboBoxIconDown;
    private JComboBox jComboBoxIconDownActive;
    private JComboBox jComboBoxIconUp;
    private JComboBox jComboBoxIconUpActive;
    private JComboBox jComboBoxId;
    private JComboBox jComboBoxInstance;
    private JComboBox jComboBoxLanguage;
    public JComboBox jComboBoxNeedleType;
    private JComboBox jComboBoxSystem;
    private JLabel jLabelFontSize;
    private JLabel jLabelFontStyle;
    private JLabel jLabelId;
    private JLabel jLabelKlokIDValue;
    public JPanel jPanelPickColor1;
    public JPanel jPanelPickColor2;
    private JRadioButton jRBDimTypeFluidLevel;
    private JRadioButton jRBDimTypeProprietary;
    private JTextArea jTextAreaSWAutoOffCondition;
    private JTextArea jTextAreaSWAutoOnCondition;
    private JTextArea jTextAreaSWManualOffCondition;
    private JTextArea jTextAreaSWManualOnCondition;
    private JTextField jTextFieldApiTag;
    private JTextField jTextFieldAverage;
    public JTextField jTextFieldDelayOff;
    public JTextField jTextFieldDelayOn;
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
    private JTextField jTextFieldTestMsgByte1;
    private JTextField jTextFieldTestMsgByte2;
    private JTextField jTextFieldTestMsgByte3;
    private JTextField jTextFieldTestMsgByte4;
    private JTextField jTextFieldTestMsgByte5;
    private JTextField jTextFieldTestMsgByte6;
    private JTextField jTextFieldTestMsgByte7;
    private JTextField jTextFieldTestMsgByte8;
    private JTextField jTextFieldTitle;
    private JTextField jTextFieldVars1;
    private JTextField jTextFieldVars2;
    private JTextField jTextFieldVars3;
    private JTextField tfBeginPercBlue;
    private JTextField tfBeginPercGreen;
    private JTextField tfBeginPercOrange;
    private JTextField tfBeginPercRed;
    private JTextField tfBeginPercYellow;
    private JTextField tfEndPercBlue;
    private JTextField tfEndPercGreen;
    private JTextField tfEndPercOrange;
    private JTextField tfEndPercRed;
    private JTextField tfEndPercYellow;
    /**
     * Bounds handed in by the caller. Done snaps their location to the gauge grid and assigns them
     * to the gauge, so the caller's Rectangle object is changed in place.
     */
    private Rectangle defaultBounds;
    /**
     * KlokType the dialog was opened with; Done passes it to klok.setType together with the chosen
     * type key.
     */
    private KlokType selectedKlokType;
    /**
     * Gauge being edited. Form fields are loaded from its data type and Done writes them back into
     * that same object.
     */
    private DataKlok klok;
    /**
     * Set by config; Done saves through this frame when no layer panel parent was given.
     */
    private FrameSelectKlok parentFrameSelectKlok;
    /**
     * Layer panel that receives the gauge on Done. Only the editing constructor sets it; the
     * new-gauge constructor leaves it null, so Done uses parentFrameSelectKlok instead.
     */
    private LayerKlokkenPaneel parent;

    /**
     * Navigation label bundle of the current language, used for every visible caption and for the
     * klokType<key> entries of the component-type combo.
     */
    public final ResourceBundle labels;

    /**
     * Data source, data function and unit captured once at construction, from the data type when
     * editing or from the KlokType when creating. calculateShowPanels and Done test these copies,
     * not the live data type.
     */
    private String _dataSource = "";
    private String _dataFunction = "";
    private String _unit = "";

    /**
     * Unit string that Done passes to klok.setUnit; it is taken from the same source as _unit.
     */
    private String unitInvokeMethod = "";

    // lower-case type keys of the component types offered in jComboBoxComponentType, in the same order
    private ArrayList<String> componentTypes = new ArrayList<>();
    /**
     * Wind type loaded by the editing constructor; the new-gauge constructor leaves it at -1. Done
     * writes it back, turning -1 into 1 for wind gauges.
     */
    private int tempWindType = -1;

    // tanklvl sensoren only
    private double[] aTankLvlCalibrationValues;

    // end tanklvl sensoren

    private ImagePanel jPanelImagePreviewUp;
    /**
     * Preview panels for the other three icon combos; initPreviews places them next to their combo
     * and adds them to the icon panel.
     */
    private ImagePanel jPanelImagePreviewDown;
    private ImagePanel jPanelImagePreviewUpActive;
    private ImagePanel jPanelImagePreviewDownActive;


    /**
     * Receives colour changes from the picker opened for colour 1 and paints the swatch. Done
     * later reads the swatch background as colour 1, so the swatch is the only store of the picked
     * colour until then.
     */
    private PropertyChangeListener pcl1 = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Events with other property names are ignored; only EVT_COLOR_CHANGED carries a Color
            // as new value.
            if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                Color c = (Color) evt.getNewValue();
                jPanelPickColor1.setBackground(c);
            }
        }
    };
	// Applies a color chosen in the color picker to the second color panel
    private PropertyChangeListener pcl2 = new PropertyChangeListener() {
        // Same handling as pcl1, applied to the colour 2 swatch that Done reads as colour 2.
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                Color c = (Color) evt.getNewValue();
                jPanelPickColor2.setBackground(c);
            }
        }
    };

    /**
     * Opens the editor on an existing gauge. All components are built first, then the
     * component-type list and the device combos are filled, the stored values are copied into the
     * fields, and the visible panels are computed. The initialized flag is set only as the final
     * step, so the many selection changes made here do not trigger the listeners' rebuild logic.
     */
    public KlokEditor(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par, GraphicsConfiguration gc) {
        super(par, "", true, gc);

        // Labels must be loaded before initComponents runs, because setLabels and the
        // component-type entries read them.
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

        // klok is stored before setLabels, which reads the gauge's system, data source and data
        // function.
        klok = dk;
        defaultBounds = r;
        this.selectedKlokType = kt;

        // Creates and lays out every Swing component; none of the field assignments below work
        // before this call.
        initComponents();

        // The ID label and API tag field show the identity of the gauge being edited; Done writes
        // the API tag back.
        jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));
        jTextFieldApiTag.setText(String.valueOf(dk.klokDataType.getAPITag()));

        // The preview panels wrap the four icon combos, so they can be created only after
        // initComponents has built those combos.
        jPanelImagePreviewUp = new ImagePanel(jComboBoxIconUp);
        jPanelImagePreviewDown = new ImagePanel(jComboBoxIconDown);
        jPanelImagePreviewUpActive = new ImagePanel(jComboBoxIconUpActive);
        jPanelImagePreviewDownActive = new ImagePanel(jComboBoxIconDownActive);

        setLabels();

        // Stored here; only this constructor sets parent, which Done uses to add the gauge to the
        // layer.
        parent = par;

        setModal(true);
        setTitle("Edit");

        // The inherited title helper fills the language combo and the title field from this gauge.
        doTitleEdit(jComboBoxLanguage, jTextFieldTitle, klok);
        initLockLanguages();

        jCheckBoxDoubleTextLines.setSelected(klok.getKlokDataType().bDoubleTextLines);

        jLabelFontSize.setText(labels.getString("klokEditorFontSize"));
        // Font size and style combos preselect the stored values; this constructor passes false as
        // the last argument, the new-gauge constructor passes true.
        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, false);

        jLabelFontStyle.setText(labels.getString("klokEditorFontStyle"));
        N2kGuiFunctions.initComboBoxFontStyle(jComboBoxFontStyle, klok.getKlokDataType().getFontStyle(), labels, false);

        setAlwaysOnTop(true);


        // unitInvokeMethod and _unit both come from the data type's unit here.
        unitInvokeMethod = dk.getKlokDataType().getUnit();
        _dataSource = dk.getKlokDataType().getDataSource();
        _dataFunction = dk.getKlokDataType().getDataFunction();
        _unit = dk.getKlokDataType().getUnit();


        // Indicator, fan-speed slider and both wiper switches get a single fixed entry, so their
        // type cannot be changed. Other gauges get one entry per KlokType key, stored lower-case
        // in componentTypes so that the indexOf lookup further down, which uses a lower-case key,
        // can find it.
        if (dk.getKlokDataType() instanceof Indicator) {
            String s = "indicatortype";
            componentTypes.add(s);
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
        } else if (dk.getKlokDataType() instanceof FanSpeedSlider1) {
            String s = "fanspeedtype1";
            componentTypes.add(s);
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
        } else if (dk.getKlokDataType() instanceof RuitenwisserSchakelaar) {
            String s = "ruitenwisserschakelaartype";
            componentTypes.add(s);
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
        } else if (dk.getKlokDataType() instanceof RuitenwisserSliderSchakelaar) {
            String s = "ruitenwissersliderschakelaartype";
            componentTypes.add(s);
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
        } else {
            for (String s : kt.klokTypes) {
                jComboBoxComponentType.addItem(labels.getString("klokType" + s));
                componentTypes.add(s.toLowerCase());
            }
        }

        // RGBWControl1 gets its own system, device, instance and id comboboxes
        if (klok.getKlokDataType() instanceof RGBWControl1) {
            // RGBW control uses its own Id list from RGBWControl1, with the stored system, device,
            // instance and first identifier preselected.
            N2kGuiFunctions.initComboBoxSystem(jComboBoxSystem, klok.getKlokDataType().getSystem());
            N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, klok.getKlokDataType().getDevice(0), labels, "klokEditorAny");
            N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, klok.getKlokDataType().getInstance(0), labels);
            RGBWControl1.initComboBoxId(jLabelId, jComboBoxId, klok.getKlokDataType().getIdentifier(0));
        } else if (jComboBoxComponentType.getSelectedItem().toString().equalsIgnoreCase(labels.getString("klokTypecameratype"))) {
            initComboBoxesCam(dk.getKlokDataType());
        } else {
            // try to select the combobox entry matching the clock's type
            try {
                // indexOf gives -1 for an unknown type; JComboBox accepts -1 as "no selection", so
                // the catch only reports other failures such as a null type. While initialized is
                // false, the selection change does not run the type-change handler.
                int index = componentTypes.indexOf(klok.klokDataType.getType().toLowerCase());
                jComboBoxComponentType.setSelectedIndex(index);
            } catch (Exception fout) {
                System.err.println("Unable to select klok automatically: " + klok.klokDataType.getType().toLowerCase());
            }

            // Fills system, device, instance and Id 1 from the stored values; this happens after
            // the type is selected because initComboboxID chooses its list from the selected type
            // key.
            initComboBoxes();
        }
        // Fills slots 2 to 7; it also reads the selected type key and needs componentTypes to hold
        // at least one entry.
        initComboBoxesOther();

        int selected = Math.max(0, jComboBoxComponentType.getSelectedIndex());   // if -1 then set 0
        // Clamping to 0 means a gauge whose type was not found is treated as the first listed type
        // for the branch choices below.
        String kloktype = componentTypes.get(selected);

        // The dialog uses absolute positioning; every component got explicit bounds in
        // initComponents.
        setLayout(null);

        if (dk.getKlokDataType() instanceof HeaterControl)
            jCBUseFanSpeedControls.setSelected(((HeaterControl) dk.getKlokDataType()).bUseFanSpeed);

        // Range and division fields show the stored numbers, e.g. min 0.0 and max 100.0 appear as
        // "0.0" and "100.0".
        jTextFieldDivisionMinVal.setText(Double.toString(dk.getKlokDataType().getMinValue()));
        jTextFieldDivisionMaxVal.setText(Double.toString(dk.getKlokDataType().getMaxValue()));
        jTextFieldDivisionMinor.setText(Integer.toString(dk.getKlokDataType().getMinorDivision()));
        jTextFieldDivisionMajor.setText(Integer.toString(dk.getKlokDataType().getMajorDivision()));

        // getBars returns five [min, max] rows: low red, low yellow, green, high yellow, high red.
        // Done rebuilds the array in the same row order.
        double[][] values = dk.getKlokDataType().getBars();
        jTextFieldLowRedMin.setText(Double.toString(values[0][0]));
        jTextFieldLowRedMax.setText(Double.toString(values[0][1]));
        jTextFieldLowYellowMin.setText(Double.toString(values[1][0]));
        jTextFieldLowYellowMax.setText(Double.toString(values[1][1]));
        jTextFieldGreenMin.setText(Double.toString(values[2][0]));
        jTextFieldGreenMax.setText(Double.toString(values[2][1]));
        jTextFieldHighYellowMin.setText(Double.toString(values[3][0]));
        jTextFieldHighYellowMax.setText(Double.toString(values[3][1]));
        jTextFieldHighRedMin.setText(Double.toString(values[4][0]));
        jTextFieldHighRedMax.setText(Double.toString(values[4][1]));

        // Percentage bands use separate begin and end values per colour and are shown in the
        // Percentage Color Bands panel used by the polar bar display.
        tfBeginPercRed.setText(Double.toString(dk.getKlokDataType().getBeginPercRed()));
        tfBeginPercOrange.setText(Double.toString(dk.getKlokDataType().getBeginPercOrange()));
        tfBeginPercYellow.setText(Double.toString(dk.getKlokDataType().getBeginPercYellow()));
        tfBeginPercGreen.setText(Double.toString(dk.getKlokDataType().getBeginPercGroen()));
        tfBeginPercBlue.setText(Double.toString(dk.getKlokDataType().getBeginPercBlue()));
        tfEndPercRed.setText(Double.toString(dk.getKlokDataType().getEndPercRed()));
        tfEndPercOrange.setText(Double.toString(dk.getKlokDataType().getEndPercOrange()));
        tfEndPercYellow.setText(Double.toString(dk.getKlokDataType().getEndPercYellow()));
        tfEndPercGreen.setText(Double.toString(dk.getKlokDataType().getEndPercGroen()));
        tfEndPercBlue.setText(Double.toString(dk.getKlokDataType().getEndPercBlue()));

        // Show-digital, invert and signed checkboxes mirror the data type's flags; Done writes
        // each flag back.
        jCheckBoxShowDigitalValue.setSelected(dk.getKlokDataType().isShowDigitalValue());
        jCheckBoxInvertValue.setSelected(dk.getKlokDataType().isInvertValue());
        jCheckBoxSignedValue.setSelected(dk.getKlokDataType().isSignedValue());

        // String concatenation turns the numbers into text, e.g. factor 1.0 becomes "1.0"; Done
        // parses the text again.
        jTextFieldFactor.setText("" + dk.getKlokDataType().getValueFactor());
        jTextFieldOffset.setText("" + dk.getKlokDataType().getValueOffset());
        jTextFieldAverage.setText("" + dk.getKlokDataType().getValueAverage());

        // tank sensors
        jCheckBoxAlternativeMethod.setSelected(dk.getKlokDataType().isAlternativeMethod());
        // The calibration array is held in the editor; the calibration dialog works on a clone and
        // only an accepted result replaces it, and Done writes it back.
        aTankLvlCalibrationValues = dk.getKlokDataType().getTankLvlCalibrationValues();
        // end tank sensors

        // proprietary test message bytes
        jTextFieldTestMsgByte1.setText(dk.getKlokDataType().getPropMsgBytes()[0]);
        // getPropMsgBytes must supply at least eight strings, one per test message byte field.
        jTextFieldTestMsgByte2.setText(dk.getKlokDataType().getPropMsgBytes()[1]);
        jTextFieldTestMsgByte3.setText(dk.getKlokDataType().getPropMsgBytes()[2]);
        jTextFieldTestMsgByte4.setText(dk.getKlokDataType().getPropMsgBytes()[3]);
        jTextFieldTestMsgByte5.setText(dk.getKlokDataType().getPropMsgBytes()[4]);
        jTextFieldTestMsgByte6.setText(dk.getKlokDataType().getPropMsgBytes()[5]);
        jTextFieldTestMsgByte7.setText(dk.getKlokDataType().getPropMsgBytes()[6]);
        jTextFieldTestMsgByte8.setText(dk.getKlokDataType().getPropMsgBytes()[7]);


        // Alternative style is loaded for every gauge but only shown for toggle and push switches.
        jCBAlternativeStyle.setSelected(klok.getKlokDataType().isAlternativeStyle());


        // The casts in these branches require the selected type key to match the real class of the
        // data type, e.g. "wipschakelaartype" with a WipSchakelaar.
        if (kloktype.equalsIgnoreCase("indicatortype")
                || kloktype.equalsIgnoreCase("indicatornmea2000type")) {

        } else if (kloktype.equalsIgnoreCase("wipschakelaartype")) {
            // Toggle and push switches load both delays, the four condition "active" flags and the
            // four condition expressions shown on the Conditions tab.
            jTextFieldDelayOn.setText(String.valueOf(((WipSchakelaar) dk.getKlokDataType()).delayOn));
            jTextFieldDelayOff.setText(String.valueOf(((WipSchakelaar) dk.getKlokDataType()).delayOff));
            jCheckBoxSWManualOnActive.setSelected(((WipSchakelaar) dk.getKlokDataType()).bSWManualOnActive);
            jCheckBoxSWManualOffActive.setSelected(((WipSchakelaar) dk.getKlokDataType()).bSWManualOffActive);
            jCheckBoxSWAutoOnActive.setSelected(((WipSchakelaar) dk.getKlokDataType()).bSWAutoOnActive);
            jCheckBoxSWAutoOffActive.setSelected(((WipSchakelaar) dk.getKlokDataType()).bSWAutoOffActive);
            jTextAreaSWManualOnCondition.setText(((WipSchakelaar) dk.getKlokDataType()).sSWManualOnExpression);
            jTextAreaSWManualOffCondition.setText(((WipSchakelaar) dk.getKlokDataType()).sSWManualOffExpression);
            jTextAreaSWAutoOnCondition.setText(((WipSchakelaar) dk.getKlokDataType()).sSWAutoOnExpression);
            jTextAreaSWAutoOffCondition.setText(((WipSchakelaar) dk.getKlokDataType()).sSWAutoOffExpression);
        } else if (kloktype.equalsIgnoreCase("drukschakelaartype")) {
            jTextFieldDelayOn.setText(String.valueOf(((DrukSchakelaar) dk.getKlokDataType()).delayOn));
            jTextFieldDelayOff.setText(String.valueOf(((DrukSchakelaar) dk.getKlokDataType()).delayOff));
            jCheckBoxSWManualOnActive.setSelected(((DrukSchakelaar) dk.getKlokDataType()).bSWManualOnActive);
            jCheckBoxSWManualOffActive.setSelected(((DrukSchakelaar) dk.getKlokDataType()).bSWManualOffActive);
            jCheckBoxSWAutoOnActive.setSelected(((DrukSchakelaar) dk.getKlokDataType()).bSWAutoOnActive);
            jCheckBoxSWAutoOffActive.setSelected(((DrukSchakelaar) dk.getKlokDataType()).bSWAutoOffActive);
            jTextAreaSWManualOnCondition.setText(((DrukSchakelaar) dk.getKlokDataType()).sSWManualOnExpression);
            jTextAreaSWManualOffCondition.setText(((DrukSchakelaar) dk.getKlokDataType()).sSWManualOffExpression);
            jTextAreaSWAutoOnCondition.setText(((DrukSchakelaar) dk.getKlokDataType()).sSWAutoOnExpression);
            jTextAreaSWAutoOffCondition.setText(((DrukSchakelaar) dk.getKlokDataType()).sSWAutoOffExpression);
        } else if (kloktype.equalsIgnoreCase("timerschakelaartype")) {
            // Timer switch uses only the two delay fields.
            jTextFieldDelayOn.setText(String.valueOf(((TimerSchakelaar) dk.getKlokDataType()).delayOn));
            jTextFieldDelayOff.setText(String.valueOf(((TimerSchakelaar) dk.getKlokDataType()).delayOff));
        } else if (kloktype.equalsIgnoreCase("ruitenwissersliderschakelaartype")) {
            // For the wiper slider the delay-on field holds the pulse width and the three Vars
            // fields hold the slow, medium and fast delays, all in milliseconds by their field
            // names.
            jTextFieldDelayOn.setText(String.valueOf(((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).pulseWidthMs));
            jTextFieldVars1.setText(String.valueOf(((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).delaySlowMs));
            jTextFieldVars2.setText(String.valueOf(((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).delayMediumMs));
            jTextFieldVars3.setText(String.valueOf(((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).delayFastMs));
        }


        // Graph and table gauges skip icons; the listed button-like types get their icon combos
        // and previews filled.
        if (dk.getKlokDataType() instanceof Grafiek ||
                dk.getKlokDataType() instanceof Tabel) {
        } else if (dk.getKlokDataType() instanceof TekstKlok ||
                dk.getKlokDataType() instanceof DrukSchakelaar ||
                dk.getKlokDataType() instanceof WipSchakelaar ||
                dk.getKlokDataType() instanceof Indicator ||
                dk.getKlokDataType() instanceof Status ||
                dk.getKlokDataType() instanceof DimSchakelaar ||
                dk.getKlokDataType() instanceof RGBWControl1) {
            initButtonIcons(dk.getKlokDataType());
        }

        // The swatches show the stored override colours and the checkboxes whether each override
        // is used.
        jPanelPickColor1.setBackground(dk.getKlokDataType().getColor1());
        jCheckBoxUseColor1.setSelected(dk.getKlokDataType().isColor1Used());

        jPanelPickColor2.setBackground(dk.getKlokDataType().getColor2());
        jCheckBoxUseColor2.setSelected(dk.getKlokDataType().isColor2Used());

        // Flip mode 1 means flipped; any other stored value leaves the box cleared.
        jCheckBoxFlipHorizontal.setSelected(klok.getKlokDataType().getFlipModeX() == 1);
        jCheckBoxFlipVertical.setSelected(klok.getKlokDataType().getFlipModeY() == 1);


        // The unit selector is filled only for gauges with the "custom" unit; calculateShowPanels
        // also shows its panel in that case.
        if (_unit.equals("custom"))
            initCustomUnitBlock();

        cbShowUnit.setSelected(klok.getKlokDataType().isShowUnit());

        // A stored type value of 222 or 22 ticks the percentage box; Done writes 222 back when the
        // box is ticked on a tank gauge.
        if (klok.getKlokDataType().getTypeValue() == 222
                || klok.getKlokDataType().getTypeValue() == 22)
            jCheckBoxPercentage.setSelected(true);

        // Kept aside and written back unchanged by Done, apart from the -1 default rule for wind
        // gauges.
        tempWindType = klok.getKlokDataType().getWindType();


        // dim type 0 = proprietary, 1 = fluid level
        jRBDimTypeProprietary.setSelected(klok.getKlokDataType().getDimType() == 0);
        // Stored dim type 0 selects the proprietary radio and 1 the fluid level radio; any other
        // value leaves both cleared.
        jRBDimTypeFluidLevel.setSelected(klok.getKlokDataType().getDimType() == 1);

        jCBDrawBackground.setSelected(klok.getKlokDataType().isDrawBackground());

        // The needle combo holds two entries (Needle, Bar), so the stored needle type must be 0 or
        // 1, otherwise setSelectedIndex throws IllegalArgumentException.
        jComboBoxNeedleType.setSelectedIndex(klok.getKlokDataType().getNeedleType());

        // Selects the label colour radio and paints the two preview swatches from the active skin.
        initRadioButtonLabelOrTextColor(klok.getKlokDataType());

        // Alignment and formatter combos are filled here and preselected from the data type.
        initAppearanceComboboxes();

        /* Initialize auxilary stuff */
        InitOther();

        /* Init block building the appearance of the dialog */
        calculateShowPanels();


        // From here on the listeners act on user changes.
        initialized = true;
    }

    /**
     * Device, instance and Id combos for slots 2 to 7, shown on the Other Options tab; slot n
     * reads and writes index n-1 of the data type's arrays.
     */
    private JComboBox jComboBoxDevice2;
    private JComboBox jComboBoxDevice3;
    private JComboBox jComboBoxDevice4;
    private JComboBox jComboBoxDevice5;
    private JComboBox jComboBoxDevice6;
    private JComboBox jComboBoxDevice7;
    private JComboBox jComboBoxId2;
    private JComboBox jComboBoxId3;
    private JComboBox jComboBoxId4;
    private JComboBox jComboBoxId5;
    private JComboBox jComboBoxId6;
    private JComboBox jComboBoxId7;
    private JComboBox jComboBoxInstance2;
    private JComboBox jComboBoxInstance3;
    private JComboBox jComboBoxInstance4;
    private JComboBox jComboBoxInstance5;
    private JComboBox jComboBoxInstance6;
    private JComboBox jComboBoxInstance7;

    /**
     * Opens the editor for a new gauge based on a KlokType. The dialog's owner is a fresh JFrame
     * and parent stays null, so Done hands the gauge to the FrameSelectKlok given to config.
     * Defaults come from the KlokType rather than from stored values, and a few gauge kinds get
     * fixed alignments or ranges set directly on their data type.
     */
    public KlokEditor(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc) {
        super(new JFrame(), "", true, gc);
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        klok = dk;
        defaultBounds = r;
        selectedKlokType = kt;
        // Data source, function and unit come from the KlokType here, unlike the editing
        // constructor which reads them from the data type.
        unitInvokeMethod = kt.getUnits();
        _dataSource = kt.dataSource;
        _dataFunction = kt.dataFunction;
        _unit = kt.units;

        this.setTitle("New");

        // initialize components
        initComponents();
        jPanelImagePreviewUp = new ImagePanel(jComboBoxIconUp);
        jPanelImagePreviewDown = new ImagePanel(jComboBoxIconDown);
        jPanelImagePreviewUpActive = new ImagePanel(jComboBoxIconUpActive);
        jPanelImagePreviewDownActive = new ImagePanel(jComboBoxIconDownActive);
        this.setLabels();

        // The link-language state is applied before doTitleNew fills the titles.
        initLockLanguages();

        doTitleNew(jComboBoxLanguage, jTextFieldTitle, klok, kt);

        this.setModal(true);
        this.setAlwaysOnTop(true);
        this.setLayout(null);

        this.jCheckBoxDoubleTextLines.setSelected(klok.getKlokDataType().bDoubleTextLines);

        jLabelFontSize.setText(labels.getString("klokEditorFontSize"));
        N2kGuiFunctions.initComboBoxFontSize(this.jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, true);

        jLabelFontStyle.setText(labels.getString("klokEditorFontStyle"));
        N2kGuiFunctions.initComboBoxFontStyle(this.jComboBoxFontStyle, klok.getKlokDataType().getFontStyle(), labels, true);

        // Keys are stored as given by the KlokType; the comparisons that follow are
        // case-insensitive, so no lower-casing is needed here.
        for (String s : kt.klokTypes) {
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
            componentTypes.add(s);
        }

        // A new gauge starts with the proprietary dim type, set on both the radio and the data
        // type before the Id combos are filled, since initComboboxID reads getDimType.
        jRBDimTypeProprietary.setSelected(true);
        dk.getKlokDataType().setDimType(0);

        //initComboBoxes
        if (dk.getKlokDataType() instanceof RGBWControl1) {
            // RGBW control starts on system index 0 with device and instance at -1 and its own Id
            // list.
            N2kGuiFunctions.initComboBoxSystem(jComboBoxSystem, 0);
            N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, -1, labels, "klokEditorAny");
            N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, -1, labels);
            RGBWControl1.initComboBoxId(this.jLabelId, this.jComboBoxId, dk.getKlokDataType().getIdentifier(0));
        } else if (kt.klokTypes.get(0).toString().equalsIgnoreCase("cameratype")) {
            this.initComboBoxesCam(dk.getKlokDataType());
        } else {
            // Other gauges start on system index 0, so initComboboxID follows its system 0 rules.
            // addItem on an empty model selected the first type, so the type key lookup inside it
            // finds index 0.
            N2kGuiFunctions.initComboBoxSystem(jComboBoxSystem, 0);
            N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, -1, labels, "klokEditorAny");
            N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, -1, labels);
            initComboboxID(1, jComboBoxId, dk.getKlokDataType().getIdentifier(0), dk.getKlokDataType().getDataSource());
        }
        // interpret fields by switchtype
        String defaultLabel = "klokEditorInactive";
        // Slots 2 to 7 show an "inactive" default entry, except wiper switches and fan-speed
        // sliders which show "any".
        if (dk.getKlokDataType() instanceof RuitenwisserSchakelaar || dk.getKlokDataType() instanceof FanSpeedSlider1)
            defaultLabel = "klokEditorAny";
        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice2, jComboBoxSystem, -1, labels, defaultLabel);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance2, jComboBoxSystem, -1, labels);
        initComboboxID(2, jComboBoxId2, dk.getKlokDataType().getIdentifier(1), dk.getKlokDataType().getDataSource());
        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice3, jComboBoxSystem, -1, labels, defaultLabel);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance3, jComboBoxSystem, -1, labels);
        initComboboxID(3, jComboBoxId3, dk.getKlokDataType().getIdentifier(2), dk.getKlokDataType().getDataSource());
        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice4, jComboBoxSystem, -1, labels, defaultLabel);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance4, jComboBoxSystem, -1, labels);
        initComboboxID(4, jComboBoxId4, dk.getKlokDataType().getIdentifier(3), dk.getKlokDataType().getDataSource());

        // Wiper switches fill the Id lists of slots 5 to 7 from the gauge's own data source; other
        // gauges use the tank data lists for those slots.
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
        // Wiper slider defaults come from the new data type's own fields, the same mapping as in
        // the editing constructor.
        if (dk.getKlokDataType() instanceof RuitenwisserSliderSchakelaar) {
            jTextFieldDelayOn.setText("" + ((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).pulseWidthMs);
            jTextFieldVars1.setText("" + ((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).delaySlowMs);
            jTextFieldVars2.setText("" + ((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).delayMediumMs);
            jTextFieldVars3.setText("" + ((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).delayFastMs);
        } else if (dk.getKlokDataType() instanceof Grafiek) {
        } else if (dk.getKlokDataType() instanceof Tabel) {
        }
        // Heater control gets fixed range and division defaults (minor 0, major 8, min 6, max 30)
        // instead of the KlokType values.
        if (dk.getKlokDataType() instanceof HeaterControl) {
            jTextFieldDivisionMinor.setText(Integer.toString(0));
            jTextFieldDivisionMajor.setText(Integer.toString(8));
            jTextFieldDivisionMinVal.setText(Integer.toString(6));
            jTextFieldDivisionMaxVal.setText(Integer.toString(30));
            jCBUseFanSpeedControls.setSelected(((HeaterControl) dk.getKlokDataType()).bUseFanSpeed);
        } else {
            // KlokType supplies the range as strings, so they are copied into the fields without
            // conversion.
            jTextFieldDivisionMinor.setText(Integer.toString(kt.minorDivisions));
            jTextFieldDivisionMajor.setText(Integer.toString(kt.majorDivisions));
            jTextFieldDivisionMinVal.setText(kt.minimumValue);
            jTextFieldDivisionMaxVal.setText(kt.maximumValue);
        }
        // Colour band limits come from the KlokType.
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
        // Default percentage bands touch end to end: red 0-40, orange 40-60, yellow 60-80, green
        // 80-110, blue 110-150.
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
        // Custom unit setup and the percentage check follow the same rules as in the editing
        // constructor.
        if (_unit.equals("custom")) initCustomUnitBlock();
        cbShowUnit.setSelected(klok.getKlokDataType().isShowUnit());
        if (klok.getKlokDataType().getTypeValue() == 222 || klok.getKlokDataType().getTypeValue() == 22)
            jCheckBoxPercentage.setSelected(true);
        jPanelPickColor1.setBackground(dk.getKlokDataType().getColor1());
        jCheckBoxUseColor1.setSelected(dk.getKlokDataType().isColor1Used());
        jPanelPickColor2.setBackground(dk.getKlokDataType().getColor2());
        jCheckBoxUseColor2.setSelected(dk.getKlokDataType().isColor2Used());
        // value alignment and formatter depend on the data function
        if (!dk.getKlokDataType().getDataFunction().isEmpty()) {
            // Course and heading functions get centred text with the degrees formatter.
            if (dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getCOG") || dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getMagneticHeading") || dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getTrueHeading") || dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getTMG") || dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getCTW")) {
                klok.getKlokDataType().setValueAlignment(TextDrawManager.ALIGNMENT_CENTER);
                klok.getKlokDataType().setValueFormatter(TextDrawManager.FORMAT_DEGREES);
            } else if (dk.getKlokDataType().getDataFunction().startsWith("getWindDir") || dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getWindSpeedBft")) {
                klok.getKlokDataType().setValueAlignment(TextDrawManager.ALIGNMENT_CENTER);
                klok.getKlokDataType().setValueFormatter(TextDrawManager.FORMAT_NODECIMALS);
            } else if (dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getWindSpeed")) {
                klok.getKlokDataType().setValueAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                klok.getKlokDataType().setValueFormatter(TextDrawManager.FORMAT_1DECIMAL);
            } else if (dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getTime2Sail")) {
                klok.getKlokDataType().setValueAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                klok.getKlokDataType().setValueFormatter(TextDrawManager.FORMAT_1DECIMAL);
            } else if (dk.getKlokDataType().getDataFunction().equalsIgnoreCase("getTotalEngHours")) {
                klok.getKlokDataType().setValueAlignment(TextDrawManager.ALIGNMENT_RIGHT);
                klok.getKlokDataType().setValueFormatter(TextDrawManager.FORMAT_NODECIMALS);
            }
        }

        // initialize settings components if needed
        if (dk.getKlokDataType() instanceof Analoog2 || dk.getKlokDataType() instanceof EnableTouch || dk.getKlokDataType() instanceof NavigateCenter || dk.getKlokDataType() instanceof NavigateDrag || dk.getKlokDataType() instanceof NavigateManOverBoard || dk.getKlokDataType() instanceof NavigateRoute || dk.getKlokDataType() instanceof NavigateExit || dk.getKlokDataType() instanceof NavigateShutdown || dk.getKlokDataType() instanceof NavigateAlarm || dk.getKlokDataType() instanceof NavigateShip || dk.getKlokDataType() instanceof NavigateWaypoint || dk.getKlokDataType() instanceof NavigateZoomIn || dk.getKlokDataType() instanceof NavigateZoomOut || dk.getKlokDataType() instanceof NavigateZoomChartPort || dk.getKlokDataType() instanceof NavigateZoomChartSea || dk.getKlokDataType() instanceof NavigateRadarOnOff || dk.getKlokDataType() instanceof NavigateRadarOverlay || dk.getKlokDataType() instanceof NavigateAISOverlay || dk.getKlokDataType() instanceof ToonDatascherm || dk.getKlokDataType() instanceof TimerSchakelaar || dk.getKlokDataType() instanceof PowerSchakelaar || dk.getKlokDataType() instanceof ResetSchakelaar || dk.getKlokDataType() instanceof RuitenwisserSchakelaar || dk.getKlokDataType() instanceof FanSpeedSlider1) {
            klok.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
        } else if (dk.getKlokDataType() instanceof Stuurautomaat || dk.getKlokDataType() instanceof StuurautomaatTMQ || dk.getKlokDataType() instanceof Time) {
            klok.getKlokDataType().setValueAlignment(TextDrawManager.ALIGNMENT_CENTER);
        } else if (dk.getKlokDataType() instanceof TekstKlok || dk.getKlokDataType() instanceof DrukSchakelaar || dk.getKlokDataType() instanceof WipSchakelaar) {
            initButtonIcons(dk.getKlokDataType());
            klok.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
        } else if (dk.getKlokDataType() instanceof DimSchakelaar || dk.getKlokDataType() instanceof RGBWControl1) {
            initButtonIcons(dk.getKlokDataType());
            klok.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
        } else if (dk.getKlokDataType() instanceof Indicator || dk.getKlokDataType() instanceof IndicatorNMEA2000 || dk.getKlokDataType() instanceof Status) {
            initButtonIcons(klok.getKlokDataType());
        }
        // From here the setup matches the end of the editing constructor: style, needle, label
        // colour, appearance combos, graph settings and visibility.
        jCBDrawBackground.setSelected(klok.getKlokDataType().isDrawBackground());
        jComboBoxNeedleType.setSelectedIndex(klok.getKlokDataType().getNeedleType());

        initRadioButtonLabelOrTextColor(klok.getKlokDataType());
        initAppearanceComboboxes();

        InitOther();
        calculateShowPanels();

        initialized = true;
    }


	/**
	 * Last accepted graph duration and interval, as values and unit indexes 0 to 3. InitOther
	 * seeds them for graph and table gauges; checkGraphTimeSettings restores them when a change is
	 * rejected.
	 */
	private int prevDurationValue = -1;
	private int prevDurationUnit = -1;
	private int prevIntervalValue = -1;
	private int prevIntervalUnit = -1;

	private ButtonGroup buttonGroupDimType;
	private ButtonGroup buttonGroupLabelColor;
	private JButton jButtonDone;
	private JButton jButtonPickColor1;
	private JButton jButtonPickColor2;
	private JButton jButtonTankCal;
	private JComboBox jCBDurationUnit;
	private JComboBox jCBIntervalUnit;
	private JCheckBox jCheckBoxHoldMax;
	private JCheckBox jCheckBoxHoldMin;
	public JCheckBox jCheckBoxLinkLanguage;
	private JCheckBox jCheckBoxUseSkinColorsIconDown;
	private JCheckBox jCheckBoxUseSkinColorsIconDownActive;
	private JCheckBox jCheckBoxUseSkinColorsIconUp;
	private JCheckBox jCheckBoxUseSkinColorsIconUpActive;
	public JComboBox jComboBoxAlignmentTitle;
	public JComboBox jComboBoxAlignmentValue;
	public JComboBox jComboBoxFormatterValue;
	public JComboBox jComboBoxUnit;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel4;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JLabel jLabelAPITag;
	public JLabel jLabelAlignmentTitle;
	public JLabel jLabelAlignmentValue;
	private JLabel jLabelAverageOver;
	private JLabel jLabelAverageValues;
	private JLabel jLabelBlue;
	private JLabel jLabelComponentType;
	public JLabel jLabelDelayOff;
	public JLabel jLabelDelayOn;
	private JLabel jLabelDevice;
	private JLabel jLabelDevice2;
	private JLabel jLabelDevice3;
	private JLabel jLabelDevice4;
	private JLabel jLabelDevice6;
	private JLabel jLabelDevice7;
	private JLabel jLabelDevice74;
	private JLabel jLabelDurationUnit;
	private JLabel jLabelDurationValue;
	private JLabel jLabelFactor;
	public JLabel jLabelFormatterValue;
	private JLabel jLabelGreen;
	private JLabel jLabelGreen1;
	private JLabel jLabelHighRed;
	private JLabel jLabelHighYellow;
	private JLabel jLabelHistoryValue;
	private JLabel jLabelIconDown;
	private JLabel jLabelIconDownActive;
	private JLabel jLabelIconUp;
	private JLabel jLabelIconUpActive;
	private JLabel jLabelId2;
	private JLabel jLabelId3;
	private JLabel jLabelId4;
	private JLabel jLabelId6;
	private JLabel jLabelId7;
	private JLabel jLabelId74;
	private JLabel jLabelInstance;
	private JLabel jLabelInstance2;
	private JLabel jLabelInstance3;
	private JLabel jLabelInstance4;
	private JLabel jLabelInstance6;
	private JLabel jLabelInstance7;
	private JLabel jLabelInstance74;
	private JLabel jLabelIntervalUnit;
	private JLabel jLabelIntervalValue;
	private JLabel jLabelKlokIDText;
	private JLabel jLabelLowOrange;
	private JLabel jLabelLowRed;
	private JLabel jLabelLowRed1;
	private JLabel jLabelLowYellow;
	private JLabel jLabelLowYellow2;
	private JLabel jLabelMajorDiv;
	private JLabel jLabelMax;
	private JLabel jLabelMax1;
	private JLabel jLabelMaxValue;
	private JLabel jLabelMin;
	private JLabel jLabelMin1;
	private JLabel jLabelMinValue;
	private JLabel jLabelMinorDiv;
	private JLabel jLabelMinorDiv2;
	private JLabel jLabelOffset;
	private JLabel jLabelSWAutoOff;
	private JLabel jLabelSWAutoOn;
	private JLabel jLabelSWManualOff;
	private JLabel jLabelSWManualOn;
	private JLabel jLabelSystem;
	private JLabel jLabelTitle;
	private JLabel jLabelUnitText;
	private JLabel jLabelUnitType;
	private JLabel jLabelVars1;
	private JLabel jLabelVars2;
	private JLabel jLabelVars3;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanelAltMode;
	private JPanel jPanelAppearanceHeater;
	private JPanel jPanelAppearanceHeater1;
	private JPanel jPanelAppearanceTab;
	private JPanel jPanelAverage;
	private JPanel jPanelButtonIcons;
	private JPanel jPanelCZone2;
	private JPanel jPanelColorBands;
	private JPanel jPanelColorBandsPerc;
	private JPanel jPanelColorsTab;
	private JPanel jPanelConditions;
	private JPanel jPanelDataKlokColor;
	private JPanel jPanelDataTab;
	private JPanel jPanelDivisions;
	private JPanel jPanelLabelColor;
	private JPanel jPanelNeedleType;
	private JPanel jPanelOptions;
	private JPanel jPanelOtherInstances1;
	private JPanel jPanelOtherInstances2;
	private JPanel jPanelOtherTab;
	public JPanel jPanelShowLabelColor1;
	public JPanel jPanelShowLabelColor2;
	private JPanel jPanelStyle;
	private JPanel jPanelSwitchConditions;
	public JPanel jPanelTextStyle;
	private JPanel jPanelUnit;
	private JPanel jPanelVars;
	private JRadioButton jRadioButtonLabelColor1;
	private JRadioButton jRadioButtonLabelColor2;
	private JScrollPane jScrollPaneSWAutoOffCondition;
	private JScrollPane jScrollPaneSWAutoOnCondition;
	private JScrollPane jScrollPaneSWManualOffCondition;
	private JScrollPane jScrollPaneSWManualOnCondition;
	private JSeparator jSeparator2;
	private JSeparator jSeparator3;
	private JSeparator jSeparator4;
	private JSeparator jSeparator5;
	private JTextField jTFDurationValue;
	private JTextField jTFHistoryValue;
	private JTextField jTFIntervalValue;
	private JTabbedPane jTabbedPane;
	private JTextField jTextFieldUnit;

	/**
	 * Copies the graph or table time settings into the Data Options fields and seeds the prev*
	 * values with them. Other gauge types leave the fields untouched.
	 */
	private void InitOther() {
		if (klok.getKlokDataType() instanceof Grafiek) {
			Grafiek grafiekKlok = (Grafiek) klok.getKlokDataType();
			jTFHistoryValue.setText(Integer.toString(grafiekKlok.getSettingHistoryValue()));
			jTFDurationValue.setText(Integer.toString(grafiekKlok.getSettingDurationValue()));
			jTFIntervalValue.setText(Integer.toString(grafiekKlok.getSettingIntervalValue()));
			InitComboBoxTimeUnit(jCBDurationUnit, grafiekKlok.getSettingDurationUnit());
			InitComboBoxTimeUnit(jCBIntervalUnit, grafiekKlok.getSettingIntervalUnit());
			prevDurationValue = grafiekKlok.getSettingDurationValue();
			prevDurationUnit = grafiekKlok.getSettingDurationUnit();
			prevIntervalValue = grafiekKlok.getSettingIntervalValue();
			prevIntervalUnit = grafiekKlok.getSettingIntervalUnit();
		} else if (klok.getKlokDataType() instanceof Tabel) {
			Tabel tabelKlok = (Tabel) klok.getKlokDataType();
			jTFHistoryValue.setText(Integer.toString(tabelKlok.getSettingHistoryValue()));
			jTFDurationValue.setText(Integer.toString(tabelKlok.getSettingDurationValue()));
			jTFIntervalValue.setText(Integer.toString(tabelKlok.getSettingIntervalValue()));
			InitComboBoxTimeUnit(jCBDurationUnit, tabelKlok.getSettingDurationUnit());
			InitComboBoxTimeUnit(jCBIntervalUnit, tabelKlok.getSettingIntervalUnit());
			prevDurationValue = tabelKlok.getSettingDurationValue();
			prevDurationUnit = tabelKlok.getSettingDurationUnit();
			prevIntervalValue = tabelKlok.getSettingIntervalValue();
			prevIntervalUnit = tabelKlok.getSettingIntervalUnit();
		}
	}

	/**
	 * Rebuilds a time unit combo with seconds, minutes, hours and days at indexes 0 to 3. The
	 * stored unit is clamped, e.g. 5 selects days and -1 selects seconds. Clearing first keeps
	 * repeated calls from the type-change handler from adding duplicates.
	 */
	private void InitComboBoxTimeUnit(JComboBox cb, int unit) {
		cb.removeAllItems();

		cb.addItem("seconds");
		cb.addItem("minutes");
		cb.addItem("hours");
		cb.addItem("days");
		cb.setSelectedIndex(Math.max(0, Math.min(3, unit)));
	}

	// Restores the previous time settings when the duration is not longer than the interval.
	private void checkGraphTimeSettings() {
		// During setup the fields are being filled one by one, so the check is skipped until
		// initialized is set.
		if (initialized == false) {
			return;
		}

		int durationValue = -1;
		int intervalValue = -1;
		int durationUnit = -1;
		int intervalUnit = -1;

		boolean allOk = true;

		// A field that is not a whole number rejects the change and brings the previous values
		// back.
		try {
			durationValue = Integer.parseInt(jTFDurationValue.getText());
			intervalValue = Integer.parseInt(jTFIntervalValue.getText());
		} catch (NumberFormatException ex) {
			System.err.println("NumberFormatException in KlokEditor");
			allOk = false;
		}

		if (allOk) {
			int tempDurationValue = durationValue;
			int tempIntervalValue = intervalValue;

			// A missing selection (-1) counts as seconds.
			durationUnit = Math.max(0, Math.min(3, jCBDurationUnit.getSelectedIndex()));
			intervalUnit = Math.max(0, Math.min(3, jCBIntervalUnit.getSelectedIndex()));

			// convert to seconds: days, hours and minutes fall through
			switch (durationUnit) {
			// Both values are converted to seconds before comparing, e.g. 2 days gives 2*24*60*60
			// = 172800 and 5 minutes gives 5*60 = 300. The arithmetic is int, so 24856 days or
			// more exceeds Integer.MAX_VALUE seconds and wraps.
			case 3:
				tempDurationValue *= 24;
			case 2:
				tempDurationValue *= 60;
			case 1:
				tempDurationValue *= 60;
				break;
			}

			switch (intervalUnit) {
			case 3:
				tempIntervalValue *= 24;
			case 2:
				tempIntervalValue *= 60;
			case 1:
				tempIntervalValue *= 60;
				break;
			}

			// Duration must be strictly longer than the interval: 1 minute against 60 seconds
			// gives 60 > 60, which is rejected.
			allOk = tempDurationValue > tempIntervalValue;
		}

		// Restores the last accepted pair. Changing the unit selections raises item events, which
		// run this check again with the restored values.
		if (allOk == false) {
			jTFDurationValue.setText(Integer.toString(prevDurationValue));
			jCBDurationUnit.setSelectedIndex(prevDurationUnit);
			jTFIntervalValue.setText(Integer.toString(prevIntervalValue));
			jCBIntervalUnit.setSelectedIndex(prevIntervalUnit);
		} else {
			// The accepted values become the new fallback.
			prevDurationValue = durationValue;
			prevDurationUnit = durationUnit;
			prevIntervalValue = intervalValue;
			prevIntervalUnit = intervalUnit;
		}
	}

	/**
	 * The placeholder entry, a missing selection or missing labels give an empty icon name, which
	 * is what Done stores for "no icon".
	 */
	private String getIconName(JComboBox cb) {
		String s = (String) (cb.getSelectedItem());

		if (s == null || labels == null || s.equals(labels.getString("klokEditorNoIconSelected")) == true) {
			s = "";
		}

		return s;
	}

	private void initPreviews() {
		// Each preview is a 40x40 square placed 4 pixels right of its combo, at the combo's
		// current position.
		jPanelImagePreviewUp.setBounds(jComboBoxIconUp.getX() + jComboBoxIconUp.getWidth() + 4, jComboBoxIconUp.getY(), 40, 40);
		jPanelImagePreviewDown.setBounds(jComboBoxIconDown.getX() + jComboBoxIconDown.getWidth() + 4, jComboBoxIconDown.getY(), 40, 40);
		jPanelImagePreviewUpActive.setBounds(jComboBoxIconUpActive.getX() + jComboBoxIconUpActive.getWidth() + 4, jComboBoxIconUpActive.getY(), 40, 40);
		jPanelImagePreviewDownActive.setBounds(jComboBoxIconDownActive.getX() + jComboBoxIconDownActive.getWidth() + 4, jComboBoxIconDownActive.getY(), 40, 40);

		// Adding an already added panel moves it within the same container, so repeated calls
		// through initButtonIcons do not stack copies.
		jPanelButtonIcons.add(jPanelImagePreviewUp);
		jPanelButtonIcons.add(jPanelImagePreviewDown);
		jPanelButtonIcons.add(jPanelImagePreviewUpActive);
		jPanelButtonIcons.add(jPanelImagePreviewDownActive);
	}

	/**
	 * Fills one Id combo with the list matching the selected system, type key, dim type, slot
	 * number and data source. idOfIdentifier is the slot number 1 to 7; identifier is the stored
	 * value to preselect. A system other than index 0 always uses the generic helper.
	 */
	public void initComboboxID(int idOfIdentifier, JComboBox jcbid, int identifier, String dataSource) {
		int system = this.jComboBoxSystem.getSelectedIndex();
		String kloktype = "";

		try {
			// No type selected (index -1) makes get throw; the empty key then matches none of the
			// type branches below.
			kloktype = componentTypes.get(jComboBoxComponentType.getSelectedIndex());
		} catch (IndexOutOfBoundsException e) {
			// no component type selected: keep the empty type
		}
		if (system == 0)
		{
			if (kloktype.equalsIgnoreCase("dimschakelaartype") || kloktype.equalsIgnoreCase("fanspeedtype1")) // if the type is
																												// dimschakelaar...
			{
				// Dim switch and fan-speed slider: dim type 0 lists proprietary channels for all
				// slots; dim type 1 lists tank types for slots 1 and 2 and the generic list for
				// later slots; other dim types use the generic list.
				if (klok.getKlokDataType().getDimType() == 0) {
					ManProprietarySFNonAddressedEmpirBus.initComboBoxId(labels, jcbid, identifier);
				} else if (klok.getKlokDataType().getDimType() == 1) {
					if (idOfIdentifier <= 2) {
						TankData.initComboBoxId(labels, jcbid, identifier);
					} else {
						N2kGuiFunctions.initComboBoxId(jComboBoxSystem, jcbid, dataSource, identifier);
					}

				} else {
					N2kGuiFunctions.initComboBoxId(jComboBoxSystem, jcbid, dataSource, identifier);
				}
			} else if (kloktype.equalsIgnoreCase("rgbwcontrol1type"))
			{
				// RGBW control passes the stored identifier plus one to the generic helper.
				N2kGuiFunctions.initComboBoxId(jComboBoxSystem, jcbid, dataSource, identifier + 1);
			} else if (kloktype.equalsIgnoreCase("heatercontroltype")) {
				// Heater control lists temperature sources in slots 1 to 3 and generic Ids in
				// slots 4 to 7.
				if (idOfIdentifier <= 3) {
					TemperatureData.initComboBoxId(labels, jcbid, identifier);
				} else {
					N2kGuiFunctions.initComboBoxId(jComboBoxSystem, jcbid, dataSource, identifier);
				}
			} else if (dataSource.equalsIgnoreCase("tankdata") || dataSource.equalsIgnoreCase("yctankdata") || (dataSource.equalsIgnoreCase("ycdata") && (klok.getKlokDataType().getDataFunction().equalsIgnoreCase("getYCTime2Sail") || klok.getKlokDataType().getDataFunction().equalsIgnoreCase("getYCDistance2Sail")))) {
				TankData.initComboBox(labels, jcbid, identifier);
			} else if (dataSource.equalsIgnoreCase("acdata") || dataSource.equalsIgnoreCase("acgeneratordata")) {
				// AC sources relabel the Id caption "Phase:" and list phases from ACData or
				// ACData2.
				jLabelId.setText("Phase:");
				ACData.initComboBox(labels, jcbid, identifier);
			} else if (dataSource.equalsIgnoreCase("acdata2")) {
				jLabelId.setText("Phase:");
				ACData2.initComboBox(labels, jcbid, identifier);
			} else if (dataSource.equalsIgnoreCase("acinputstatusdata") || dataSource.equalsIgnoreCase("acoutputstatusdata")) {
				// The remaining data sources pick their own list builder; anything unlisted falls
				// back to the generic helper.
				N2kGuiFunctions.initComboBoxId(jcbid, identifier);
			} else if (dataSource.equalsIgnoreCase("temperaturedata")) {
				TemperatureData.initComboBoxId(labels, jcbid, identifier);
			} else if (dataSource.equalsIgnoreCase("pressuredata")) {
				PressureData.initComboBoxId(labels, jcbid, identifier);
			} else if (dataSource.equalsIgnoreCase("PropEBPdata")) {
				ManProprietarySFNonAddressedEmpirBus.initComboBoxId(labels, jcbid, identifier);
			} else {
				N2kGuiFunctions.initComboBoxId(jComboBoxSystem, jcbid, dataSource, identifier);
			}

		} else
		{
			N2kGuiFunctions.initComboBoxId(jComboBoxSystem, jcbid, dataSource, identifier);
		}

	}


    /**
     * Initialise the comboboxes on the Appearance tab.
     * Add a list of all available alignment types and formatters to the comboboxes
     * and select the ones set in the clock's data type.
     */
    private void initAppearanceComboboxes() {
        // First set the list of available alignments in both comboboxes
        for (String s : TextDrawManager.getAvailableAlignments()) {
            // Items are appended without clearing, which relies on this method running once per
            // constructor; the combo indexes are the values stored in the data type.
            jComboBoxAlignmentTitle.addItem(s);
            jComboBoxAlignmentValue.addItem(s);
        }
        // Second set the list of available formatters in the combobox
        for (String s : TextDrawManager.getAvailableFormatters()) {
            jComboBoxFormatterValue.addItem(s);
        }

        // Now set the default selectedIndex
        jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());

        // Relative wind gauges always preselect alignment index 1 for the value, whatever is
        // stored.
        if (klok.getKlokDataType() instanceof AnaloogRelWind) {
            jComboBoxAlignmentValue.setSelectedIndex(1);
        } else {
            jComboBoxAlignmentValue.setSelectedIndex(klok.getKlokDataType().getValueAlignment());
        }

        jComboBoxFormatterValue.setSelectedIndex(klok.getKlokDataType().getValueFormatter());
    }

    /**
     * Sets all captions from the label bundle, and picks "Type" or "Id" for the Id caption. It
     * runs at construction and again after each system change, because the caption depends on
     * system index 0.
     */
    private void setLabels() {

            // The Id label reads "Type" for tank data and for the ycdata sail functions
            if (klok.getKlokDataType().getSystem() == 0 &&
                (klok.getKlokDataType().getDataSource().equalsIgnoreCase("tankdata") ||
                klok.getKlokDataType().getDataSource().equalsIgnoreCase("yctankdata") ||
                (klok.getKlokDataType().getDataSource().equalsIgnoreCase("ycdata") &&
                (klok.getKlokDataType().getDataFunction().equalsIgnoreCase("getYCTime2Sail") ||
                 klok.getKlokDataType().getDataFunction().equalsIgnoreCase("getYCDistance2Sail"))))
               ) {
                jLabelId.setText("Type");
            } else {
                jLabelId.setText("Id");
            }

            // Graph setting captions replace the placeholder texts set in initComponents.
            jLabelHistoryValue.setText(labels.getString("graphHistoryValue"));
            jLabelDurationValue.setText(labels.getString("graphDurationValue"));
            jLabelDurationUnit.setText(labels.getString("graphDurationUnit"));
            jLabelIntervalValue.setText(labels.getString("graphIntervalValue"));
            jLabelIntervalUnit.setText(labels.getString("graphIntervalUnit"));

            jLabelTitle.setText(labels.getString("klokEditorTitle"));
            cbShowUnit.setText(labels.getString("klokEditorUnits"));
            jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
            jLabelInstance.setText(labels.getString("klokEditorInstance"));
            jLabelMinValue.setText(labels.getString("klokEditorMinValue"));
            jLabelMaxValue.setText(labels.getString("klokEditorMaxValue"));
            jLabelMajorDiv.setText(labels.getString("klokEditorMajDiv"));
            jLabelMinorDiv.setText(labels.getString("klokEditorMinDiv"));
            // The delay captions are replaced again by calculateShowPanels for switches, where
            // they become pulse time or delay texts.
            jLabelDelayOn.setText(labels.getString("klokEditorDelayOn"));
            jLabelDelayOff.setText(labels.getString("klokEditorDelayOff"));
            jLabelMin.setText(labels.getString("klokEditorMin"));
            jLabelMax.setText(labels.getString("klokEditorMax"));
            jLabelLowRed.setText(labels.getString("klokEditorLowRed"));
            jLabelLowYellow.setText(labels.getString("klokEditorLowYellow"));
            jLabelGreen.setText(labels.getString("klokEditorGreen"));
            jLabelHighYellow.setText(labels.getString("klokEditorHighYellow"));
            jLabelHighRed.setText(labels.getString("klokEditorHighRed"));
            jLabelSystem.setText(labels.getString("klokEditorSystem"));
            jLabelInstance.setText(labels.getString("klokEditorInstance"));

            jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
            // Set titledborder titles
            TitledBorder b = (TitledBorder) jPanelColorBands.getBorder();
            b.setTitle(labels.getString("klokEditorColorBands"));
            b = (TitledBorder) jPanelDivisions.getBorder();
            b.setTitle(labels.getString("klokEditorDivisions"));
    }

    /**
     * Stores the frame that Done saves through when no layer parent exists, then shows the dialog.
     * Because the dialog is modal, setVisible returns only once it is closed.
     */
    public void config(FrameSelectKlok fsk) {

            parentFrameSelectKlok = fsk;

            setVisible(true);
    }

    /**
     * Empty or unparsable text gives 0.0, e.g. "abc" gives 0.0 and "1e2" gives 100.0; Done uses
     * this for bands, divisions, range and switch delays.
     */
    private double getValueFromTextField(JTextField tf){
        if (tf.getText().equals(""))
            return 0d;
        else {
            try{
                return Double.parseDouble(tf.getText());
            }catch(NumberFormatException nfe){
                return 0d;
            }
        }
    }

    /**
     * Unparsable text gives the value passed in, for example the klok's default.
     */
    private int getValueFromTextField(JTextField tf, int current){
        // parseInt rejects decimals, so "12.5" also returns the passed-in value.
        try{
            return Integer.parseInt(tf.getText());
        }catch(NumberFormatException nfe){
            return current;
        }
    }


    /**
     * Creates all editor components, lays them out with absolute bounds
     * and wires their listeners to the editor's event handlers.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created first, then configured and placed panel by panel with
        // absolute bounds.
        jLabel1 = new JLabel();
        buttonGroupLabelColor = new ButtonGroup();
        buttonGroupDimType = new ButtonGroup();
        jPanel1 = new JPanel();
        jTextFieldTitle = new JTextField();
        jLabelTitle = new JLabel();
        jLabelSystem = new JLabel();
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

        // Closing the window disposes it; the close listener below calls an empty handler, so
        // closing without Done saves nothing.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setBackground(new Color(51, 51, 51));
        // Fixed 645x635 minimum and no resizing, since the null layouts do not adapt to other
        // sizes.
        setMinimumSize(new Dimension(645, 635));
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        // Null layout: the panels and controls are placed by setBounds only.
        getContentPane().setLayout(null);

        // jPanel1 is the black background panel holding the header controls and the tab pane.
        jPanel1.setBackground(new Color(0, 0, 0));
        jPanel1.setForeground(new Color(255, 255, 255));
        jPanel1.setMaximumSize(new Dimension(560, 620));
        jPanel1.setMinimumSize(new Dimension(560, 620));
        jPanel1.setPreferredSize(new Dimension(560, 620));
        jPanel1.setLayout(null);

        // Each key release copies the title text into the titles list, for one language or for all
        // when languages are linked.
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
        // A system change repopulates device and instance and recomputes visibility.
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
        // A type change rebuilds combos and visibility; see jComboBoxComponentTypeActionPerformed.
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
        jComboBoxInstance.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxInstanceActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxInstance);
        jComboBoxInstance.setBounds(460, 70, 170, 20);

        // Delay fields start at "0"; the constructors overwrite them for switch types.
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
        // The initial captions here are placeholders; setLabels and calculateShowPanels put in the
        // translated texts.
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
        jCheckBoxFlipVertical.setOpaque(false);
        jPanel1.add(jCheckBoxFlipVertical);
        jCheckBoxFlipVertical.setBounds(460, 150, 150, 20);

        jCheckBoxPercentage.setBackground(new Color(0, 0, 0));
        jCheckBoxPercentage.setForeground(new Color(255, 255, 255));
        jCheckBoxPercentage.setText("Percentage");
        // Ticking percentage recomputes visibility, which for tank data forces the range to
        // 0.0-100.0.
        jCheckBoxPercentage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxPercentageActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxPercentage);
        jCheckBoxPercentage.setBounds(20, 110, 120, 20);

        jButtonDone.setBackground(new Color(0, 0, 0));
        jButtonDone.setText("Done");
        // Done writes the form into the gauge and closes the dialog.
        jButtonDone.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDone);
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
        // Id changes fill the title from a name list, but only on system index 3.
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
        // The main device combo has no listener; its value is read only by Done.
        jPanel1.add(jComboBoxDevice);
        jComboBoxDevice.setBounds(460, 40, 170, 20);

        jCheckBoxDoubleTextLines.setForeground(new Color(255, 255, 255));
        jCheckBoxDoubleTextLines.setText("2 text lines");
        jCheckBoxDoubleTextLines.setOpaque(false);
        jPanel1.add(jCheckBoxDoubleTextLines);
        jCheckBoxDoubleTextLines.setBounds(20, 70, 120, 20);

        jComboBoxFontSize.setBackground(new Color(235, 235, 235));
        jComboBoxFontSize.setBorder(null);
        jPanel1.add(jComboBoxFontSize);
        jComboBoxFontSize.setBounds(160, 70, 100, 20);

        jLabelFontSize.setForeground(new Color(255, 255, 255));
        jLabelFontSize.setText("Font Size");
        jPanel1.add(jLabelFontSize);
        jLabelFontSize.setBounds(270, 70, 80, 20);

        // Five tabs follow: Appearance, Colors, Data Options, Conditions and Other Options.
        jTabbedPane.setBackground(new Color(0, 0, 0));

        jPanelAppearanceTab.setBackground(new Color(0, 0, 0));
        jPanelAppearanceTab.setForeground(new Color(255, 255, 255));
        jPanelAppearanceTab.setLayout(null);

        jPanelTextStyle.setBackground(new Color(0, 0, 0));
        // Title and value alignment and the value formatter sit in the Text Style box.
        jPanelTextStyle.setBorder(BorderFactory.createTitledBorder(null, "Text Style", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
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
        jPanelTextStyle.setBounds(10, 10, 260, 130);

        // Button icon box: four icon combos (up, down, up active, down active), each with a colour
        // overlay checkbox and a preview added later by initPreviews.
        jPanelButtonIcons.setBackground(new Color(0, 0, 0));
        jPanelButtonIcons.setBorder(BorderFactory.createTitledBorder(null, "Button Icon", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), Color.white));
        jPanelButtonIcons.setForeground(new Color(255, 255, 255));
        jPanelButtonIcons.setLayout(null);

        jComboBoxIconUp.setBackground(new Color(235, 235, 235));
        jComboBoxIconUp.setBorder(null);
        // Each icon combo shows its preview only when an image is chosen and reloads the preview
        // image.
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
        jPanelButtonIcons.setBounds(10, 190, 580, 140);

        // Unit box: unit category combo and free unit text, shown for custom-unit gauges.
        jPanelUnit.setBackground(new Color(0, 0, 0));
        jPanelUnit.setBorder(BorderFactory.createTitledBorder(null, "Unit", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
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
        // Choosing a unit category shows the free text field only for the first entry, "Custom".
        jComboBoxUnit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxUnitActionPerformed(evt);
            }
        });
        jPanelUnit.add(jComboBoxUnit);
        jComboBoxUnit.setBounds(50, 20, 120, 20);

        jPanelAppearanceTab.add(jPanelUnit);
        jPanelUnit.setBounds(270, 10, 180, 80);

        // Style box: draw-background and alternative-style checkboxes.
        jPanelStyle.setBackground(new Color(0, 0, 0));
        jPanelStyle.setBorder(BorderFactory.createTitledBorder(null, "Style", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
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
        jPanelNeedleType.setBorder(BorderFactory.createTitledBorder(null, "Needle", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelNeedleType.setForeground(new Color(255, 255, 255));
        jPanelNeedleType.setLayout(null);

        jComboBoxNeedleType.setBackground(new Color(235, 235, 235));
        // Index 0 is Needle and 1 is Bar; the stored needle type is used as this index.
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

        // Divisions box: major and minor division counts, which Done truncates to int.
        jPanelDivisions.setBackground(new Color(0, 0, 0));
        jPanelDivisions.setBorder(BorderFactory.createTitledBorder(null, "Divisions", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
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

        jTabbedPane.addTab("Appearance", jPanelAppearanceTab);

        jPanelColorsTab.setBackground(new Color(0, 0, 0));
        jPanelColorsTab.setForeground(new Color(255, 255, 255));
        jPanelColorsTab.setLayout(null);

        // Override colour box: two clickable swatches, their pick buttons and their use
        // checkboxes.
        jPanelDataKlokColor.setBackground(new Color(0, 0, 0));
        jPanelDataKlokColor.setBorder(BorderFactory.createTitledBorder(null, "Override Color", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelDataKlokColor.setLayout(null);

        jCheckBoxUseColor1.setForeground(new Color(255, 255, 255));
        jCheckBoxUseColor1.setText("Use Color 1");
        jCheckBoxUseColor1.setOpaque(false);
        jPanelDataKlokColor.add(jCheckBoxUseColor1);
        jCheckBoxUseColor1.setBounds(150, 30, 100, 20);

        // These start colours are replaced by the gauge's stored colours in both constructors.
        jPanelPickColor1.setBackground(new Color(128, 255, 0));
        jPanelPickColor1.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        // Clicking a swatch opens the colour picker just like its button.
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

        // Value colour bands box: min and max per band, read by Done in this row order.
        jPanelColorBands.setBackground(new Color(0, 0, 0));
        jPanelColorBands.setBorder(BorderFactory.createTitledBorder(null, "Color Bands", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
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
        jPanelColorBands.setBounds(10, 10, 230, 200);

        // The percentage bands box sits at the same position as the value bands box;
        // calculateShowPanels shows at most one of them per type.
        jPanelColorBandsPerc.setBackground(new Color(0, 0, 0));
        jPanelColorBandsPerc.setBorder(BorderFactory.createTitledBorder(null, "Color Bands", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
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
        jPanelColorBandsPerc.setBounds(10, 10, 230, 190);

        // Label colour box: two radio buttons with swatches that show the skin's colours.
        jPanelLabelColor.setBackground(new Color(0, 0, 0));
        jPanelLabelColor.setBorder(BorderFactory.createTitledBorder(null, "Label Color", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelLabelColor.setLayout(null);

        jPanelShowLabelColor1.setBackground(new Color(153, 102, 0));
        jPanelShowLabelColor1.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        jPanelLabelColor.add(jPanelShowLabelColor1);
        jPanelShowLabelColor1.setBounds(10, 30, 20, 20);

        jRadioButtonLabelColor1.setBackground(new Color(0, 0, 0));
        // Both radios share one group, so Done stores 1 when the first is selected and 2
        // otherwise.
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

        // Range box: minimum and maximum value fields plus hold min/max checkboxes.
        jPanel2.setBackground(new Color(0, 0, 0));
        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Range", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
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
        jCheckBoxHoldMin.setBounds(10, 80, 100, 23);

        jCheckBoxHoldMax.setBackground(new Color(0, 0, 0));
        jCheckBoxHoldMax.setForeground(new Color(255, 255, 255));
        jCheckBoxHoldMax.setText("Hold Max Value");
        jPanel2.add(jCheckBoxHoldMax);
        jCheckBoxHoldMax.setBounds(110, 80, 100, 23);

        jPanelDataTab.add(jPanel2);
        jPanel2.setBounds(10, 10, 220, 120);

        // Heater box with the fan speed checkbox, shown for heater control.
        jPanelAppearanceHeater.setBackground(new Color(0, 0, 0));
        jPanelAppearanceHeater.setBorder(BorderFactory.createTitledBorder(null, "Heater", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), Color.white));
        jPanelAppearanceHeater.setForeground(new Color(255, 255, 255));
        jPanelAppearanceHeater.setLayout(null);

        jCBUseFanSpeedControls.setBackground(new Color(0, 0, 0));
        jCBUseFanSpeedControls.setForeground(new Color(255, 255, 255));
        jCBUseFanSpeedControls.setText("Use Fan Speed");
        jPanelAppearanceHeater.add(jCBUseFanSpeedControls);
        jCBUseFanSpeedControls.setBounds(10, 20, 120, 20);

        jPanelDataTab.add(jPanelAppearanceHeater);
        jPanelAppearanceHeater.setBounds(450, 100, 150, 60);

        // Eight test message byte fields, shown for system index 2, which writes fixed values into
        // bytes 1, 2, 7 and 8.
        jPanelCZone2.setBackground(new Color(0, 0, 0));
        jPanelCZone2.setBorder(BorderFactory.createTitledBorder(null, "C-Zone", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelCZone2.setForeground(new Color(255, 255, 255));
        jPanelCZone2.setLayout(null);

        // Each byte field is checked by N2kGuiFunctions.checkByteValue when edited.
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
        jTextFieldTestMsgByte8.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                jTextFieldTestMsgByte8MouseReleased(evt);
            }
        });
        jPanelCZone2.add(jTextFieldTestMsgByte8);
        jTextFieldTestMsgByte8.setBounds(170, 20, 20, 20);

        jPanelDataTab.add(jPanelCZone2);
        jPanelCZone2.setBounds(10, 280, 220, 50);

        // Vars box: three labelled number fields whose meaning depends on the type, e.g. slow,
        // medium and fast delays for the wiper slider.
        jPanelVars.setBackground(new Color(0, 0, 0));
        jPanelVars.setBorder(BorderFactory.createTitledBorder(null, "Vars", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelVars.setForeground(new Color(255, 255, 255));
        jPanelVars.setLayout(null);

        jLabelVars1.setForeground(new Color(255, 255, 255));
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
        jPanelVars.add(jTextFieldVars3);
        jTextFieldVars3.setBounds(110, 90, 90, 20);

        jLabelVars3.setForeground(new Color(255, 255, 255));
        jLabelVars3.setText("jLabelVars3");
        jPanelVars.add(jLabelVars3);
        jLabelVars3.setBounds(20, 90, 80, 20);

        jPanelDataTab.add(jPanelVars);
        jPanelVars.setBounds(10, 130, 220, 150);

        // Options box: digital value, signed and invert flags, factor and offset, and the tank
        // calibration button.
        jPanelOptions.setBackground(new Color(0, 0, 0));
        jPanelOptions.setBorder(BorderFactory.createTitledBorder(null, "Options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelOptions.setForeground(new Color(244, 244, 244));
        jPanelOptions.setLayout(null);

        jCheckBoxShowDigitalValue.setBackground(new Color(0, 0, 0));
        jCheckBoxShowDigitalValue.setForeground(new Color(255, 255, 255));
        // Starts ticked; both constructors overwrite it from the data type.
        jCheckBoxShowDigitalValue.setSelected(true);
        jCheckBoxShowDigitalValue.setText("Show digital value");
        jCheckBoxShowDigitalValue.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxShowDigitalValueActionPerformed(evt);
            }
        });
        jPanelOptions.add(jCheckBoxShowDigitalValue);
        jCheckBoxShowDigitalValue.setBounds(20, 20, 180, 20);

        // Factor starts at 1.0 and offset at 0.0; Done keeps the data type's previous value when
        // either text fails to parse.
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

        // Opens the tank level calibration dialog for the current range.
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
        jPanelOptions.setBounds(230, 10, 220, 150);

        // Graph settings box: history, duration with unit and interval with unit, read for graph
        // and table gauges.
        jPanelAppearanceHeater1.setBackground(new Color(0, 0, 0));
        jPanelAppearanceHeater1.setBorder(BorderFactory.createTitledBorder(null, "Graph Settings", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), Color.white));
        jPanelAppearanceHeater1.setForeground(new Color(255, 255, 255));
        jPanelAppearanceHeater1.setLayout(null);

        jCBDurationUnit.setBackground(new Color(235, 235, 235));
        jCBDurationUnit.setBorder(null);
        // Changing either unit combo runs the duration-longer-than-interval check.
        jCBDurationUnit.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCBDurationUnitItemStateChanged(evt);
            }
        });
        jPanelAppearanceHeater1.add(jCBDurationUnit);
        jCBDurationUnit.setBounds(120, 80, 80, 20);

        // Typing in the duration or interval field runs the same check, so an invalid value is
        // reverted at once.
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

        // Other options box holding the alternative method checkbox, which becomes "PGN 130311"
        // for temperature data.
        jPanelAltMode.setBackground(new Color(0, 0, 0));
        jPanelAltMode.setBorder(BorderFactory.createTitledBorder(null, "Other Options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), Color.white));
        jPanelAltMode.setForeground(new Color(255, 255, 255));
        jPanelAltMode.setLayout(null);

        jCheckBoxAlternativeMethod.setBackground(new Color(0, 0, 0));
        jCheckBoxAlternativeMethod.setForeground(new Color(255, 255, 255));
        jCheckBoxAlternativeMethod.setText("Alternative Mode");
        jPanelAltMode.add(jCheckBoxAlternativeMethod);
        jCheckBoxAlternativeMethod.setBounds(10, 20, 130, 20);

        jPanelDataTab.add(jPanelAltMode);
        jPanelAltMode.setBounds(450, 10, 150, 90);

        // Average box: number of values to average over, never allowed below 1 by its key
        // listener.
        jPanelAverage.setBackground(new Color(0, 0, 0));
        jPanelAverage.setBorder(BorderFactory.createTitledBorder(null, "Average", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), Color.white));
        jPanelAverage.setForeground(new Color(255, 255, 255));
        jPanelAverage.setLayout(null);

        jLabelAverageValues.setForeground(new Color(255, 255, 255));
        jLabelAverageValues.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelAverageValues.setText("values");
        jPanelAverage.add(jLabelAverageValues);
        jLabelAverageValues.setBounds(90, 30, 50, 20);

        jTextFieldAverage.setBackground(new Color(235, 235, 235));
        // Starts at "1", the smallest value the key listener accepts.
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

        // Switch conditions box: four expression areas (manual on/off, auto on/off), each with an
        // active checkbox, plus help text.
        jPanelSwitchConditions.setBackground(new Color(0, 0, 0));
        jPanelSwitchConditions.setBorder(BorderFactory.createTitledBorder(null, "Switch conditions", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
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
        // Static help text showing the expression syntax with example terms.
        jLabel6.setText("bss = binary switchbank status  | dev inst. = 0 | pgn inst. = 0 | switch = 12");
        jPanelSwitchConditions.add(jLabel6);
        jLabel6.setBounds(80, 240, 490, 20);

        jLabel7.setForeground(new Color(255, 255, 255));
        jLabel7.setText("[bss,0,0,12]");
        jPanelSwitchConditions.add(jLabel7);
        jLabel7.setBounds(10, 240, 80, 20);

        jLabel8.setForeground(new Color(255, 255, 255));
        jLabel8.setText("( [bss,0,0,1] || ![scd,0,0,2] ) && [bss,1,1,3] == true");
        jPanelSwitchConditions.add(jLabel8);
        jLabel8.setBounds(80, 220, 390, 20);

        jLabel9.setForeground(new Color(255, 255, 255));
        jLabel9.setText("[flp,1,2,3]");
        jPanelSwitchConditions.add(jLabel9);
        jLabel9.setBounds(10, 280, 80, 20);

        // No horizontal scrolling; line wrap keeps long expressions visible within the 470-pixel
        // width.
        jScrollPaneSWManualOnCondition.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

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
        // The tooltip lists the fluid type numbers accepted in the example term.
        jLabel12.setToolTipText("0 = FUEL, 1 = FRESH_WATER, 2 = WASTE_WATER, 3 = LIVE_WELL, 4 = OIL, 5 = BLACK_WATER");
        jPanelSwitchConditions.add(jLabel12);
        jLabel12.setBounds(80, 280, 490, 20);

        jPanelConditions.add(jPanelSwitchConditions);
        jPanelSwitchConditions.setBounds(10, 10, 580, 310);

        jTabbedPane.addTab("Conditions", jPanelConditions);

        jPanelOtherTab.setBackground(new Color(0, 0, 0));
        jPanelOtherTab.setForeground(new Color(255, 255, 255));
        jPanelOtherTab.setLayout(null);

        // Slots 2 to 4 on the left panel, separated by lines.
        jPanelOtherInstances1.setBackground(new Color(0, 0, 0));
        jPanelOtherInstances1.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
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
        // Listeners on Id 2 to 7 call empty handlers; these values are read only by Done.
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
        jPanelOtherInstances1.setBounds(10, 10, 290, 310);

        // Slots 5 to 7 on the right panel, shown for wiper, heater and range gauges.
        jPanelOtherInstances2.setBackground(new Color(0, 0, 0));
        jPanelOtherInstances2.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelOtherInstances2.setForeground(new Color(255, 255, 255));
        jPanelOtherInstances2.setLayout(null);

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
        // The tab pane fills the lower part of the dialog below the header controls.
        jTabbedPane.setBounds(20, 190, 610, 360);

        jComboBoxLanguage.setBackground(new Color(235, 235, 235));
        jComboBoxLanguage.setModel(new DefaultComboBoxModel<String>());
        jComboBoxLanguage.setBorder(null);
        // Switching language shows that language's title once initialized.
        jComboBoxLanguage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxLanguage);
        jComboBoxLanguage.setBounds(240, 10, 80, 20);

        // The two dim type radios share a group; the selection is written to the data type at once
        // by their handlers and again by Done.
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
        jRBDimTypeProprietary.setBounds(460, 130, 160, 20);

        jCheckBoxLinkLanguage.setBackground(new Color(0, 0, 0));
        jCheckBoxLinkLanguage.setForeground(new Color(255, 255, 255));
        jCheckBoxLinkLanguage.setText("Link");
        // Link controls whether the title applies to all languages; its handler saves the setting
        // immediately.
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
        // API tag field and the read-only gauge ID at the bottom left.
        jPanel1.add(jTextFieldApiTag);
        jTextFieldApiTag.setBounds(160, 570, 160, 20);

        jLabelAPITag.setForeground(new Color(255, 255, 255));
        jLabelAPITag.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAPITag.setText("API Tag");
        jPanel1.add(jLabelAPITag);
        jLabelAPITag.setBounds(90, 570, 60, 20);

        jLabelKlokIDValue.setBackground(new Color(0, 0, 0));
        jLabelKlokIDValue.setForeground(new Color(255, 255, 255));
        jLabelKlokIDValue.setHorizontalAlignment(SwingConstants.LEFT);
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
        jPanel1.setBounds(0, 0, 660, 620);

        // pack sizes the dialog around jPanel1's bounds.
        pack();
    }


    // Writes the editor's settings into the klok, stores it and closes the editor.
    private void jButtonDoneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonDoneActionPerformed

        try {
            // The gauge is taken out of the panel manager first; the layer or frame adds it again
            // below. A failure is only logged and saving continues.
            KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
        } catch (Exception e) {
            System.out.println("error removing klok in btndone from KlokEditor");
        }
        // The selected type key and the original KlokType are applied before any other setter,
        // since the later calls go to klok.getKlokDataType().
        klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()), selectedKlokType);
        klok.getKlokDataType().setAPITag(jTextFieldApiTag.getText());

        //snap value
        defaultBounds.setLocation(klok.snapValue((int) defaultBounds.getLocation().getX()), klok.snapValue((int) defaultBounds.getLocation().getY()));
        klok.setKlokBounds(defaultBounds);

        //vraag voor UpDateSPEED
        if (klok.getKlokDataType() instanceof DigitaalDateTime || klok.getKlokDataType().getDataFunction().equalsIgnoreCase("getSTime"))
            klok.getKlokDataType().setUpdateSpeed(100);

        // The system is stored before the device and Id readers, which depend on the selected
        // system.
        klok.getKlokDataType().setSystem(N2kGuiFunctions.getValueComboBoxSystem(jComboBoxSystem));

        //set ID's
        if (klok.getKlokDataType() instanceof USBCamera) {
            ((USBCamera) klok.getKlokDataType()).SetATV((USBCamera.ATV) jComboBoxId.getSelectedItem());
            // Camera gauges store the selected ATV and pass the chosen capture device name to
            // initUSBCamera.
            klok.initUSBCamera(this, jComboBoxInstance.getSelectedItem().toString());
        } else if (jComboBoxSystem.getSelectedIndex() != Systems.WPCIRS232.getId()) {
            // For systems other than the WPC serial system the helper converts the combo
            // selections to device and instance values.
            klok.getKlokDataType().setDevice(0, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxDevice, jComboBoxSystem));
            klok.getKlokDataType().setInstance(0, N2kGuiFunctions.getValueComboBoxInstance(jComboBoxInstance, jComboBoxSystem));

        } else {
            //WPC
            klok.getKlokDataType().setDevice(0, ((EnumWPCDevice) jComboBoxDevice.getSelectedItem()).getId());
            klok.getKlokDataType().setInstance(0, jComboBoxInstance.getSelectedIndex());
        }
        // Slots 2 to 7 are stored in data type indexes 1 to 6.
        klok.getKlokDataType().setDevice(1, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxDevice2, jComboBoxSystem));
        klok.getKlokDataType().setInstance(1, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxInstance2, jComboBoxSystem));

        klok.getKlokDataType().setDevice(2, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxDevice3, jComboBoxSystem));
        klok.getKlokDataType().setInstance(2, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxInstance3, jComboBoxSystem));

        klok.getKlokDataType().setDevice(3, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxDevice4, jComboBoxSystem));
        klok.getKlokDataType().setInstance(3, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxInstance4, jComboBoxSystem));

        klok.getKlokDataType().setDevice(4, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxDevice5, jComboBoxSystem));
        klok.getKlokDataType().setInstance(4, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxInstance5, jComboBoxSystem));

        klok.getKlokDataType().setDevice(5, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxDevice6, jComboBoxSystem));
        klok.getKlokDataType().setInstance(5, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxInstance6, jComboBoxSystem));

        klok.getKlokDataType().setDevice(6, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxDevice7, jComboBoxSystem));
        klok.getKlokDataType().setInstance(6, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxInstance7, jComboBoxSystem));


        // Identifier rules per type: RGBW stores the raw index; dim switch and fan slider store
        // index plus one for the first two proprietary slots, e.g. index 0 is stored as 1; with
        // fluid level the first two are raw and the third adds one; heater stores slots 1 to 3 raw
        // and 4 to 7 plus one.
        if (klok.getKlokDataType() instanceof RGBWControl1) {
            klok.getKlokDataType().setIdentifier(0, jComboBoxId.getSelectedIndex());
        } else if (klok.getKlokDataType() instanceof DimSchakelaar || klok.getKlokDataType() instanceof FanSpeedSlider1) {
            if (jRBDimTypeProprietary.isSelected()) {
                klok.getKlokDataType().setIdentifier(0, jComboBoxId.getSelectedIndex() + 1);
                klok.getKlokDataType().setIdentifier(1, jComboBoxId2.getSelectedIndex() + 1);
            } else {
                klok.getKlokDataType().setIdentifier(0, jComboBoxId.getSelectedIndex());
                klok.getKlokDataType().setIdentifier(1, jComboBoxId2.getSelectedIndex());
                klok.getKlokDataType().setIdentifier(2, jComboBoxId3.getSelectedIndex() + 1);
            }
        } else if (klok.getKlokDataType() instanceof HeaterControl) {
            klok.getKlokDataType().setIdentifier(0, jComboBoxId.getSelectedIndex());
            klok.getKlokDataType().setIdentifier(1, jComboBoxId2.getSelectedIndex());
            klok.getKlokDataType().setIdentifier(2, jComboBoxId3.getSelectedIndex());
            klok.getKlokDataType().setIdentifier(3, jComboBoxId4.getSelectedIndex() + 1);
            klok.getKlokDataType().setIdentifier(4, jComboBoxId5.getSelectedIndex() + 1);
            klok.getKlokDataType().setIdentifier(5, jComboBoxId6.getSelectedIndex() + 1);
            klok.getKlokDataType().setIdentifier(6, jComboBoxId7.getSelectedIndex() + 1);

            ((HeaterControl) klok.getKlokDataType()).bUseFanSpeed = jCBUseFanSpeedControls.isSelected();
        } else {
            // The two proprietary switch sources, tank-like sources and AC, temperature and
            // pressure sources on system 0 store the raw combo index; other sources convert the
            // selection through the helper.
            if (klok.getKlokDataType().getDataSource().equals("PropEBPswitch") || klok.getKlokDataType().getDataSource().equals("PropEBPswitch2")) {
                klok.getKlokDataType().setIdentifier(0, jComboBoxId.getSelectedIndex());
            } else if (klok.getKlokDataType().getSystem() == 0 &&
                            (klok.getKlokDataType().getDataSource().equalsIgnoreCase("tankdata") ||
                            klok.getKlokDataType().getDataSource().equalsIgnoreCase("yctankdata") ||
                            (klok.getKlokDataType().getDataSource().equalsIgnoreCase("ycdata") &&
                                    (       klok.getKlokDataType().getDataFunction().equalsIgnoreCase("getYCTime2Sail") ||
                                            klok.getKlokDataType().getDataFunction().equalsIgnoreCase("getYCDistance2Sail"))
                                    )
                            )
                        ) {
                    klok.getKlokDataType().setIdentifier(0, jComboBoxId.getSelectedIndex());
            } else if (klok.getKlokDataType().getSystem() == 0 &&
                            (klok.getKlokDataType().getDataSource().equalsIgnoreCase("acdata") ||
                            klok.getKlokDataType().getDataSource().equalsIgnoreCase("acdata2") ||
                            klok.getKlokDataType().getDataSource().equalsIgnoreCase("acgeneratordata") ||
                            klok.getKlokDataType().getDataSource().equalsIgnoreCase("acinputstatusdata") ||
                            klok.getKlokDataType().getDataSource().equalsIgnoreCase("acoutputstatusdata")||
                            klok.getKlokDataType().getDataSource().equalsIgnoreCase("temperaturedata") ||
                            klok.getKlokDataType().getDataSource().equalsIgnoreCase("pressuredata")
                                    )
                        ) {
                    klok.getKlokDataType().setIdentifier(0, jComboBoxId.getSelectedIndex());
            } else {
                klok.getKlokDataType().setIdentifier(0, N2kGuiFunctions.getValueComboBoxId(jComboBoxId, jComboBoxSystem));
            }
            // Slots 2 to 4 convert with the gauge's data source, slots 5 to 7 with the wiper's
            // source or "tankdata", the same split used when the combos were filled.
            klok.getKlokDataType().setIdentifier(1, N2kGuiFunctions.getValueComboBoxId(jComboBoxId2, klok.getKlokDataType().getDataSource()));
            klok.getKlokDataType().setIdentifier(2, N2kGuiFunctions.getValueComboBoxId(jComboBoxId3, klok.getKlokDataType().getDataSource()));
            klok.getKlokDataType().setIdentifier(3, N2kGuiFunctions.getValueComboBoxId(jComboBoxId4, klok.getKlokDataType().getDataSource()));
            if (klok.getKlokDataType() instanceof RuitenwisserSchakelaar) {
                klok.getKlokDataType().setIdentifier(4, N2kGuiFunctions.getValueComboBoxId(jComboBoxId5, klok.getKlokDataType().getDataSource()));
                klok.getKlokDataType().setIdentifier(5, N2kGuiFunctions.getValueComboBoxId(jComboBoxId6, klok.getKlokDataType().getDataSource()));
                klok.getKlokDataType().setIdentifier(6, N2kGuiFunctions.getValueComboBoxId(jComboBoxId7, klok.getKlokDataType().getDataSource()));
            }else{
                klok.getKlokDataType().setIdentifier(4, N2kGuiFunctions.getValueComboBoxId(jComboBoxId5, "tankdata"));
                klok.getKlokDataType().setIdentifier(5, N2kGuiFunctions.getValueComboBoxId(jComboBoxId6, "tankdata"));
                klok.getKlokDataType().setIdentifier(6, N2kGuiFunctions.getValueComboBoxId(jComboBoxId7, "tankdata"));
            }
        }



        // Delay fields use the double reader, which turns unparsable text into 0; the wiper slider
        // keeps its previous value instead.
        klok.getKlokDataType().setAlternativeStyle(jCBAlternativeStyle.isSelected());
        // An unparsable delay gives 0, or for the wiper slider the new klok's default, and the
        // other settings are still saved.
        try {
            if (klok.getKlokDataType() instanceof RuitenwisserSchakelaar) {
                // Number of wiper positions: 2 plus one for each consecutive configured device
                // from slot index 1 on, stopping at the first -1. With devices set at indexes 1
                // and 2 and -1 at index 3 the result is 4; at most 8. The devices were stored
                // above, so the current combo choices count.
                int standen = 2;
                for (int i = 1; i < 7; i++) {
                    if (klok.getKlokDataType().getDevice(i) != -1) {
                        standen++;
                    } else {
                        break;
                    }
                }
                ((RuitenwisserSchakelaar) klok.getKlokDataType()).standen = standen;
            } else if (klok.getKlokDataType() instanceof RuitenwisserSliderSchakelaar) {
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).pulseWidthMs = getValueFromTextField(jTextFieldDelayOn, ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).pulseWidthMs);
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).delaySlowMs = getValueFromTextField(jTextFieldVars1, ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).delaySlowMs);
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).delayMediumMs = getValueFromTextField(jTextFieldVars2, ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).delayMediumMs);
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).delayFastMs = getValueFromTextField(jTextFieldVars3, ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).delayFastMs);

                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).sLabelOff = labels.getString("lblRuitenwisserOff");
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).sLabelSlow = labels.getString("lblRuitenwisserSlow");
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).sLabelMedium = labels.getString("lblRuitenwisserMedium");
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).sLabelFast = labels.getString("lblRuitenwisserFast");
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).sLabelOn = labels.getString("lblRuitenwisserOn");
            } else if (klok.getKlokDataType() instanceof Grafiek ||
                    klok.getKlokDataType() instanceof Tabel) {
                // settings of these are stored further on
            } else if (klok.getKlokDataType() instanceof WipSchakelaar) {
                ((WipSchakelaar) klok.getKlokDataType()).delayOff = getValueFromTextField(jTextFieldDelayOff);
                ((WipSchakelaar) klok.getKlokDataType()).delayOn = getValueFromTextField(jTextFieldDelayOn);
                ((WipSchakelaar) klok.getKlokDataType()).bSWManualOnActive = jCheckBoxSWManualOnActive.isSelected();
                ((WipSchakelaar) klok.getKlokDataType()).bSWManualOffActive = jCheckBoxSWManualOffActive.isSelected();
                ((WipSchakelaar) klok.getKlokDataType()).bSWAutoOnActive = jCheckBoxSWAutoOnActive.isSelected();
                ((WipSchakelaar) klok.getKlokDataType()).bSWAutoOffActive = jCheckBoxSWAutoOffActive.isSelected();

                ((WipSchakelaar) klok.getKlokDataType()).sSWManualOnExpression = jTextAreaSWManualOnCondition.getText();
                ((WipSchakelaar) klok.getKlokDataType()).sSWManualOffExpression = jTextAreaSWManualOffCondition.getText();
                ((WipSchakelaar) klok.getKlokDataType()).sSWAutoOnExpression = jTextAreaSWAutoOnCondition.getText();
                ((WipSchakelaar) klok.getKlokDataType()).sSWAutoOffExpression = jTextAreaSWAutoOffCondition.getText();

                // Toggle switches also store their icon names and overlay flags.
                actionButtonIcons(klok.getKlokDataType());
            } else if (klok.getKlokDataType() instanceof DrukSchakelaar) {
                ((DrukSchakelaar) klok.getKlokDataType()).delayOff = getValueFromTextField(jTextFieldDelayOff);
                ((DrukSchakelaar) klok.getKlokDataType()).delayOn = getValueFromTextField(jTextFieldDelayOn);
                ((DrukSchakelaar) klok.getKlokDataType()).bSWManualOnActive = jCheckBoxSWManualOnActive.isSelected();
                ((DrukSchakelaar) klok.getKlokDataType()).bSWManualOffActive = jCheckBoxSWManualOffActive.isSelected();
                ((DrukSchakelaar) klok.getKlokDataType()).bSWAutoOnActive = jCheckBoxSWAutoOnActive.isSelected();
                ((DrukSchakelaar) klok.getKlokDataType()).bSWAutoOffActive = jCheckBoxSWAutoOffActive.isSelected();

                ((DrukSchakelaar) klok.getKlokDataType()).sSWManualOnExpression = jTextAreaSWManualOnCondition.getText();
                ((DrukSchakelaar) klok.getKlokDataType()).sSWManualOffExpression = jTextAreaSWManualOffCondition.getText();
                ((DrukSchakelaar) klok.getKlokDataType()).sSWAutoOnExpression = jTextAreaSWAutoOnCondition.getText();
                ((DrukSchakelaar) klok.getKlokDataType()).sSWAutoOffExpression = jTextAreaSWAutoOffCondition.getText();

                actionButtonIcons(klok.getKlokDataType());

            } else if (klok.getKlokDataType() instanceof TimerSchakelaar) {
                ((TimerSchakelaar) klok.getKlokDataType()).delayOff = getValueFromTextField(jTextFieldDelayOff);
                ((TimerSchakelaar) klok.getKlokDataType()).delayOn = getValueFromTextField(jTextFieldDelayOn);

            } else if (klok.getKlokDataType() instanceof TekstKlok ||
                    klok.getKlokDataType() instanceof Indicator ||
                    klok.getKlokDataType() instanceof Status ||
                    klok.getKlokDataType() instanceof DimSchakelaar ||
                    klok.getKlokDataType() instanceof RGBWControl1) {

                // Text, indicator, status, dim and RGBW gauges store only their icons here.
                actionButtonIcons(klok.getKlokDataType());
            }
        } catch (NumberFormatException nfe) {
            System.err.println("nfe in KlokEditor done");
        }

        // Label colour is 1 when the first radio is selected and 2 otherwise.
        klok.getKlokDataType().setLabelColor(jRadioButtonLabelColor1.isSelected() ? 1 : 2);

        //TITLE
        doTitleDone(klok);

        // Title and font settings are stored after the titles were written by doTitleDone.
        klok.getKlokDataType().bDoubleTextLines = jCheckBoxDoubleTextLines.isSelected();

        klok.getKlokDataType().setFontSize(N2kGuiFunctions.getValueComboBoxFontSize(jComboBoxFontSize));
        klok.getKlokDataType().setFontStyle(N2kGuiFunctions.getValueComboBoxFontStyle(jComboBoxFontStyle));

        //WIND WindType
        klok.getKlokDataType().setWindType(tempWindType);

        // wind clocks without a wind type get wind type 1
        if ((klok.getKlokDataType().getWindType() == -1) &&
                (klok.getKlokDataType() instanceof AnaloogRelWind ||
                        klok.getKlokDataType() instanceof DigitaalWindSpeedDir ||
                        klok.getKlokDataType().getDataFunction().startsWith("getWind")
                )) {
            // A wind gauge still at wind type -1, such as a new one, gets wind type 1.
            klok.getKlokDataType().setWindType(1);
        }

        // Combo indexes are stored as alignment and formatter values, matching how
        // initAppearanceComboboxes preselects them.
        klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());
        klok.getKlokDataType().setValueAlignment(jComboBoxAlignmentValue.getSelectedIndex());
        klok.getKlokDataType().setValueFormatter(jComboBoxFormatterValue.getSelectedIndex());

        // The override colours come from the swatch backgrounds that pcl1 and pcl2 paint.
        klok.getKlokDataType().setUseColor1(jCheckBoxUseColor1.isSelected());
        klok.getKlokDataType().setColor1(jPanelPickColor1.getBackground());
        klok.getKlokDataType().setUseColor2(jCheckBoxUseColor2.isSelected());
        klok.getKlokDataType().setColor2(jPanelPickColor2.getBackground());

        // Tank data stores 222 with percentage ticked and 111 without; other sources store 333.
        // Reopening a tank gauge with 222 ticks the percentage box again.
        if (_dataSource.equals("tankdata")) {
            if (jCheckBoxPercentage.isSelected()) {
                klok.getKlokDataType().setTypeValue(222);
            } else {
                klok.getKlokDataType().setTypeValue(111);
            }
        } else {
            klok.getKlokDataType().setTypeValue(333);
        }

        // Custom-unit gauges store the chosen unit category index and the free text.
        if (_unit.equals("custom")) {
            klok.getKlokDataType().setSelectedUnitId(jComboBoxUnit.getSelectedIndex());
            klok.getKlokDataType().setCustomUnitText(jTextFieldUnit.getText());
        }

        klok.setShowUnit(cbShowUnit.isSelected());
        klok.setUnit(unitInvokeMethod);

        //kleur definities
        {
            // Empty or unparsable band fields become 0.
            double lrMin = getValueFromTextField(jTextFieldLowRedMin);
            double lrMax = getValueFromTextField(jTextFieldLowRedMax);

            double lyMin = getValueFromTextField(jTextFieldLowYellowMin);
            double lyMax = getValueFromTextField(jTextFieldLowYellowMax);

            double gMin = getValueFromTextField(jTextFieldGreenMin);
            double gMax = getValueFromTextField(jTextFieldGreenMax);

            double hrMin = getValueFromTextField(jTextFieldHighYellowMin);
            double hrMax = getValueFromTextField(jTextFieldHighYellowMax);

            double hyMin = getValueFromTextField(jTextFieldHighRedMin);
            double hyMax = getValueFromTextField(jTextFieldHighRedMax);


            // Rows follow the field order low red, low yellow, green, high yellow, high red,
            // matching the rows loaded by the editing constructor.
            double[][] bars = {
                    {lrMin, lrMax},
                    {lyMin, lyMax},

                    {gMin, gMax},

                    {hrMin, hrMax},
                    {hyMin, hyMax},
            };

            klok.setBars(bars);

            // Begin values for red, orange, yellow, green and blue come first, then the end values
            // in the same colour order.
            klok.setPercBars(
                    getValueFromTextField(tfBeginPercRed), getValueFromTextField(tfBeginPercOrange), getValueFromTextField(tfBeginPercYellow),
                    getValueFromTextField(tfBeginPercGreen), getValueFromTextField(tfBeginPercBlue),
                    getValueFromTextField(tfEndPercRed), getValueFromTextField(tfEndPercOrange), getValueFromTextField(tfEndPercYellow),
                    getValueFromTextField(tfEndPercGreen), getValueFromTextField(tfEndPercBlue));
        }

        //division
        {
            double divisionMajor = getValueFromTextField(jTextFieldDivisionMajor);
            double divisionMinor = getValueFromTextField(jTextFieldDivisionMinor);

            // Divisions are truncated, e.g. "7.9" becomes 7.
            klok.setDivisions((int) divisionMinor, (int) divisionMajor);
        }

        //maxvalue
        {
            double maxValue = getValueFromTextField(jTextFieldDivisionMaxVal);
            double minValue = getValueFromTextField(jTextFieldDivisionMinVal);
            // A maximum of 0, including an empty field, is replaced by 100.
            if (maxValue == 0) {
                maxValue = 100;
            }
            if (klok.getKlokDataType() instanceof AnaloogRudderPosition) {
                // Rudder gauges mirror the range around zero, e.g. max 35 gives min -35; their
                // minimum field is hidden for this reason.
                minValue = -1 * maxValue;
            }
            klok.setMinMaxValues(minValue, maxValue);
        }



        klok.getKlokDataType().setShowDigitalValue(jCheckBoxShowDigitalValue.isSelected());
        klok.getKlokDataType().setInvertValue(jCheckBoxInvertValue.isSelected());
        klok.getKlokDataType().setSignedValue(jCheckBoxSignedValue.isSelected());

        try {
            // Each of factor, offset and average is parsed on its own; a failure keeps the data
            // type's earlier value for that one setting.
            klok.getKlokDataType().setValueFactor(Double.parseDouble(jTextFieldFactor.getText()));
        } catch (NumberFormatException nfe) {
            //ignore
        }
        try {
            klok.getKlokDataType().setValueOffset(Double.parseDouble(jTextFieldOffset.getText()));
        } catch (NumberFormatException nfe) {
            //ignore
        }
        try {
            klok.getKlokDataType().setValueAverage(Integer.parseInt(jTextFieldAverage.getText()));
        } catch (NumberFormatException nfe) {
            //ignore
        }
        klok.getKlokDataType().setAlternativeMethod(jCheckBoxAlternativeMethod.isSelected());
        klok.getKlokDataType().setFlipModeX(jCheckBoxFlipHorizontal.isSelected() ? 1 : 0);
        klok.getKlokDataType().setFlipModeY(jCheckBoxFlipVertical.isSelected() ? 1 : 0);
        // Stores the calibration array held by the editor, updated only by an accepted calibration
        // dialog.
        klok.getKlokDataType().setTankLvlCalibrationValues(aTankLvlCalibrationValues);

        try {
            // The eight byte texts are stored as strings.
            String[] byteArray = new String[8];
            byteArray[0] = jTextFieldTestMsgByte1.getText();
            byteArray[1] = jTextFieldTestMsgByte2.getText();
            byteArray[2] = jTextFieldTestMsgByte3.getText();
            byteArray[3] = jTextFieldTestMsgByte4.getText();
            byteArray[4] = jTextFieldTestMsgByte5.getText();
            byteArray[5] = jTextFieldTestMsgByte6.getText();
            byteArray[6] = jTextFieldTestMsgByte7.getText();
            byteArray[7] = jTextFieldTestMsgByte8.getText();
            klok.getKlokDataType().setPropMsgBytes(byteArray);
        } catch (NumberFormatException nfe) {
            System.err.println("NumberFormatException setting prop msg in KlokEditor");
        }
        klok.getKlokDataType().setDrawBackground(jCBDrawBackground.isSelected());
        klok.getKlokDataType().setNeedleType(jComboBoxNeedleType.getSelectedIndex());
        // Dim type follows the radio: proprietary gives 0, otherwise 1.
        klok.getKlokDataType().setDimType(jRBDimTypeProprietary.isSelected() ? 0 : 1);


        // The gauge goes to the layer panel when the editing constructor set one, otherwise to the
        // selection frame given to config.
        if (parent == null) {
            parentFrameSelectKlok.saveDataKlok(klok);
        } else {
            parent.addKlok(klok);
        }

        // Graph and table settings are set on the same data type object after hand-off. The first
        // unparsable field ends the block, so the settings after it keep their earlier values.
        if (klok.getKlokDataType() instanceof Grafiek) {
            Grafiek grafiekKlok = (Grafiek) klok.getKlokDataType();
            try {
                grafiekKlok.setSettingHistoryValue(Integer.parseInt(jTFHistoryValue.getText()));
                grafiekKlok.setSettingDurationValue(Integer.parseInt(jTFDurationValue.getText()));
                grafiekKlok.setSettingIntervalValue(Integer.parseInt(jTFIntervalValue.getText()));
                grafiekKlok.setSettingDurationUnit(jCBDurationUnit.getSelectedIndex());
                grafiekKlok.setSettingIntervalUnit(jCBIntervalUnit.getSelectedIndex());
            } catch (NumberFormatException nfe) {
                System.err.println("");
            }
        } else if (klok.getKlokDataType() instanceof Tabel) {
            Tabel tabelKlok = (Tabel) klok.getKlokDataType();
            try {
                tabelKlok.setSettingHistoryValue(Integer.parseInt(jTFHistoryValue.getText()));
                tabelKlok.setSettingDurationValue(Integer.parseInt(jTFDurationValue.getText()));
                tabelKlok.setSettingIntervalValue(Integer.parseInt(jTFIntervalValue.getText()));
                tabelKlok.setSettingDurationUnit(jCBDurationUnit.getSelectedIndex());
                tabelKlok.setSettingIntervalUnit(jCBIntervalUnit.getSelectedIndex());
            } catch (NumberFormatException nfe) {
                System.err.println("");
            }
        }
        // postInit runs after all settings are in place.
        klok.getKlokDataType().postInit();

        // Cached images for this gauge id are removed so they are redrawn with the new settings.
        KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());

        // Disposing ends the modal dialog and returns control to config's caller.
        dispose();

    }//GEN-LAST:event_jButtonDoneActionPerformed


    /**
     * Rebuilds the form after a new component type is chosen. initialized is cleared during the
     * rebuild so the selection changes made by the init methods do not re-enter this or other
     * guarded handlers, and set again at the end.
     */
    private void jComboBoxComponentTypeActionPerformed(java.awt.event.ActionEvent evt) {
        if (!initialized) {
            return;
        }
        initialized = false;

        JComboBox jcb = (JComboBox) evt.getSource();
        // The comparison below is against the displayed text of the chosen entry.
        String sComponentType = jcb.getSelectedItem().toString();

        if (sComponentType.equalsIgnoreCase("cameratype")) {
            jPanelColorBands.setVisible(false);
        } else {
            jPanelColorBands.setVisible(true);
        }

        // Button-like gauges reload their icon combos from the data type.
        if (klok.getKlokDataType() instanceof TekstKlok || klok.getKlokDataType() instanceof DrukSchakelaar || klok.getKlokDataType() instanceof WipSchakelaar
                || klok.getKlokDataType() instanceof Indicator || klok.getKlokDataType() instanceof DimSchakelaar
                || klok.getKlokDataType() instanceof RGBWControl1 || klok.getKlokDataType() instanceof FanSpeedSlider1) {
            initButtonIcons(klok.getKlokDataType());
        }

        //needleType
        jComboBoxNeedleType.setSelectedIndex(klok.getKlokDataType().getNeedleType());

        //colors
        initRadioButtonLabelOrTextColor(klok.getKlokDataType());

        // Same order as in the constructors: main combos, extra slots, graph settings, then
        // visibility.
        initComboBoxes();
        initComboBoxesOther();
        InitOther();
        calculateShowPanels();
        initialized = true;
    }

    /**
     * Function to make the proper elements visible or invisible based on the
     * component type.
     */
    private void calculateShowPanels() {
        // Steps run in a fixed order and later steps override earlier ones: reset to defaults,
        // adjust for the system, adjust for the type key, set delay captions, then adjust for the
        // data source. Any exception is printed and leaves the visibility as far as it got.
        try {
            String kloktype = "";
            try {
                // No selection leaves the empty key, which matches no type branch, so only
                // defaults and system rules apply.
                kloktype = componentTypes.get(jComboBoxComponentType.getSelectedIndex());
            } catch (IndexOutOfBoundsException e) {
                // no valid selection: kloktype stays empty
            }

            //defaults
            jPanelNeedleType.setVisible(false);
            jPanelUnit.setVisible(false);
            jPanelAppearanceHeater.setVisible(false);

            jLabelSystem.setVisible(false);
            jComboBoxSystem.setVisible(false);

            jLabelDevice.setVisible(true);
            jComboBoxDevice.setVisible(true);

            jLabelInstance.setVisible(true);
            jComboBoxInstance.setVisible(true);

            jLabelId.setVisible(true);
            jComboBoxId.setVisible(true);

            jCheckBoxAlternativeMethod.setVisible(true);
            jCheckBoxDoubleTextLines.setVisible(false);

            jTextFieldDivisionMinVal.setVisible(true);
            jLabelMinValue.setVisible(true);
            jTextFieldDivisionMaxVal.setVisible(true);
            jLabelMaxValue.setVisible(true);
            jTextFieldDivisionMinor.setVisible(true);
            jLabelMinorDiv.setVisible(true);
            jTextFieldDivisionMajor.setVisible(true);
            jLabelMajorDiv.setVisible(true);
            jPanelDivisions.setVisible(false);
            jPanelColorBands.setVisible(false);

            jRBDimTypeProprietary.setVisible(false);
            jRBDimTypeFluidLevel.setVisible(false);

            jPanelDataKlokColor.setVisible(false);
            jCheckBoxUseColor1.setVisible(false);
            jPanelPickColor2.setVisible(false);
            jButtonPickColor2.setVisible(false);
            jCheckBoxUseColor2.setVisible(false);

            jTextFieldDelayOff.setVisible(false);
            jTextFieldDelayOn.setVisible(false);

            jLabelDelayOff.setVisible(false);
            jLabelDelayOn.setVisible(false);

            jCheckBoxPercentage.setVisible(false);
            cbShowUnit.setVisible(true);

            jPanelOptions.setVisible(false);
            jCheckBoxShowDigitalValue.setVisible(false);
            jButtonTankCal.setVisible(false);
            jLabelFactor.setVisible(false);
            jTextFieldFactor.setVisible(false);
            jLabelOffset.setVisible(false);
            jTextFieldOffset.setVisible(false);
            jCBAlternativeStyle.setVisible(false);

            jCheckBoxFlipHorizontal.setVisible(false);
            jCheckBoxFlipVertical.setVisible(false);

            jPanelCZone2.setVisible(false);
            jCheckBoxHoldMax.setVisible(false);
            jCheckBoxHoldMin.setVisible(false);
            jPanelColorBandsPerc.setVisible(false);
            jPanelOtherInstances2.setVisible(false);

            jPanelButtonIcons.setVisible(false);
            jPanelStyle.setVisible(false);

            jPanelVars.setVisible(false);
            jLabelVars1.setVisible(false);
            jTextFieldVars1.setVisible(false);
            jLabelVars2.setVisible(false);
            jTextFieldVars2.setVisible(false);
            jLabelVars3.setVisible(false);
            jTextFieldVars3.setVisible(false);

            jPanelAverage.setVisible(false);
            jPanelSwitchConditions.setVisible(false);
            jCheckBoxSignedValue.setVisible(false);

            jCheckBoxInvertValue.setVisible(false);

            //change depending on system
            switch (jComboBoxSystem.getSelectedIndex()) {
                // System index 0 shows device, instance and Id.
                case 0:
                    jLabelDevice.setVisible(true);
                    jComboBoxDevice.setVisible(true);

                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);

                    jLabelId.setVisible(true);
                    jComboBoxId.setVisible(true);
                    break;
                // System index 1 hides the Id.
                case 1:
                    jLabelDevice.setVisible(true);
                    jComboBoxDevice.setVisible(true);

                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);

                    jLabelId.setVisible(false);
                    jComboBoxId.setVisible(false);
                    break;
                // System index 2 hides device, instance and Id, shows the test byte box and writes
                // fixed values into bytes 1, 2, 7 and 8 on each call.
                case 2:
                    jLabelDevice.setVisible(false);
                    jComboBoxDevice.setVisible(false);

                    jLabelInstance.setVisible(false);
                    jComboBoxInstance.setVisible(false);

                    jLabelId.setVisible(false);
                    jComboBoxId.setVisible(false);

                    jPanelCZone2.setVisible(true);
                    jTextFieldTestMsgByte1.setText("27");
                    jTextFieldTestMsgByte2.setText("99");
                    jTextFieldTestMsgByte7.setText("0");
                    jTextFieldTestMsgByte8.setText("0");
                    break;
                // System index 3 hides device and instance.
                case 3:
                    jLabelDevice.setVisible(false);
                    jComboBoxDevice.setVisible(false);

                    jLabelInstance.setVisible(false);
                    jComboBoxInstance.setVisible(false);
                    break;
                // System indexes 4 and 7 hide instance and Id; other indexes keep the defaults.
                case 4:
                    jLabelInstance.setVisible(false);
                    jComboBoxInstance.setVisible(false);

                    jLabelId.setVisible(false);
                    jComboBoxId.setVisible(false);
                    break;
                case 7:
                    jLabelInstance.setVisible(false);
                    jComboBoxInstance.setVisible(false);

                    jLabelId.setVisible(false);
                    jComboBoxId.setVisible(false);
                    break;
            }

            // Value alignment and formatter controls are shown first; types without a value hide
            // them again.
            showAppearanceElements();

            // Text gauge: no data selectors, both override colours and the icon box.
            if (kloktype.equalsIgnoreCase("tekst")) {
                hideAppearanceElements();
                jPanelDataKlokColor.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);
                jPanelPickColor2.setVisible(true);
                jButtonPickColor2.setVisible(true);
                jCheckBoxUseColor2.setVisible(true);
                jPanelButtonIcons.setVisible(true);

                jLabelSystem.setVisible(false);
                jComboBoxSystem.setVisible(false);

                jLabelDevice.setVisible(false);
                jLabelInstance.setVisible(false);
                jLabelId.setVisible(false);

                jComboBoxDevice.setVisible(false);
                jComboBoxInstance.setVisible(false);
                jComboBoxId.setVisible(false);
            } else if (kloktype.equalsIgnoreCase("enginestatetype") || kloktype.equalsIgnoreCase("transmissionstatetype") || kloktype.equalsIgnoreCase("transmissiongeartype")) {
                hideAppearanceElements();

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

            } else if (kloktype.equalsIgnoreCase("errorlabel")) {
                hideAppearanceElements();

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jLabelDevice.setVisible(false);
                jLabelInstance.setVisible(false);
                jLabelId.setVisible(false);

                jComboBoxDevice.setVisible(false);
                jComboBoxInstance.setVisible(false);
                jComboBoxId.setVisible(false);

            } else if (kloktype.equalsIgnoreCase("winddatatype")) {
                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jTextFieldFactor.setVisible(true);
                jLabelOffset.setVisible(true);
                jTextFieldOffset.setVisible(true);
                jPanelNeedleType.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("Compass")) {
                hideAppearanceElements();
                jPanelDivisions.setVisible(true);
                jPanelColorBands.setVisible(true);
                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                if (_dataSource.equals("tankdata")) {
                    jCheckBoxPercentage.setVisible(true);
                }
                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jTextFieldFactor.setVisible(true);
                jLabelOffset.setVisible(true);
                jTextFieldOffset.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("Digitaal")) {
                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                if (_dataSource.equals("tankdata")) {
                    jCheckBoxPercentage.setVisible(true);
                }

                if (_dataFunction.equals("getRange_Nm") || _dataFunction.equals("getRange_24h_Nm")) {
                    jPanelOtherInstances2.setVisible(true);
                }
                jPanelDataKlokColor.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);

                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jTextFieldFactor.setVisible(true);
                jLabelOffset.setVisible(true);
                jTextFieldOffset.setVisible(true);

                jPanelAverage.setVisible(true);

                jCheckBoxSignedValue.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("Analoog")) {
                jPanelDivisions.setVisible(true);
                jPanelColorBands.setVisible(true);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                if (_dataSource.equals("tankdata")) {
                    jCheckBoxPercentage.setVisible(true);
                }
                jCheckBoxShowDigitalValue.setVisible(true);

                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jTextFieldFactor.setVisible(true);
                jLabelOffset.setVisible(true);
                jTextFieldOffset.setVisible(true);

                jPanelNeedleType.setVisible(true);

                jCheckBoxSignedValue.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("Analoog2")) {
                jPanelDivisions.setVisible(true);
                jPanelColorBands.setVisible(true);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                if (_dataSource.equals("tankdata")) {
                    jCheckBoxPercentage.setVisible(true);
                }

                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jTextFieldFactor.setVisible(true);
                jLabelOffset.setVisible(true);
                jTextFieldOffset.setVisible(true);

                jPanelNeedleType.setVisible(true);

                jCheckBoxSignedValue.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("Tijd")) {
                hideAppearanceElements();

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jTextFieldFactor.setVisible(true);
                jLabelOffset.setVisible(true);
                jTextFieldOffset.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("polarbardisplay")) {
                hideAppearanceElements();
                jPanelDivisions.setVisible(false);
                jPanelColorBands.setVisible(false);
                jPanelColorBandsPerc.setVisible(true);

                jLabelSystem.setVisible(false);

                jLabelDevice.setVisible(false);
                jLabelInstance.setVisible(false);
                jLabelId.setVisible(false);

                jComboBoxSystem.setVisible(false);

                jComboBoxDevice.setVisible(false);
                jComboBoxInstance.setVisible(false);
                jComboBoxId.setVisible(false);

                if (_dataSource.equals("tankdata")) {
                    jCheckBoxPercentage.setVisible(true);
                }
                jCheckBoxShowDigitalValue.setVisible(true);

                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jTextFieldFactor.setVisible(true);
                jLabelOffset.setVisible(true);
                jTextFieldOffset.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("Grafiek") || kloktype.equalsIgnoreCase("Tabel")) {
                jPanelColorBands.setVisible(true);
                jPanelDivisions.setVisible(true);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jPanelVars.setVisible(true);
                jLabelVars1.setVisible(true);
                jTextFieldVars1.setVisible(true);

                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jTextFieldFactor.setVisible(true);
                jLabelOffset.setVisible(true);
                jTextFieldOffset.setVisible(true);

                jCheckBoxSignedValue.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("Status")) {
                jPanelColorBands.setVisible(true);
                jPanelDivisions.setVisible(true);
                jTextFieldDivisionMinor.setVisible(false);
                jLabelMinorDiv.setVisible(false);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                if (_dataSource.equals("tankdata")) {
                    jCheckBoxPercentage.setVisible(true);
                }

                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jTextFieldFactor.setVisible(true);
                jLabelOffset.setVisible(true);
                jTextFieldOffset.setVisible(true);

                initButtonIcons(klok.getKlokDataType());
                jPanelButtonIcons.setVisible(true);

                jCheckBoxSignedValue.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("Staaf")) {
                jPanelColorBands.setVisible(true);
                jPanelDivisions.setVisible(true);
                jTextFieldDivisionMinor.setVisible(false);
                jLabelMinorDiv.setVisible(false);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                if (_dataSource.equals("tankdata")) {
                    jCheckBoxPercentage.setVisible(true);
                }

                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jTextFieldFactor.setVisible(true);
                jLabelOffset.setVisible(true);
                jTextFieldOffset.setVisible(true);

                jPanelDataKlokColor.setVisible(true);
                jPanelPickColor1.setVisible(true);
                jButtonPickColor1.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);
                jPanelPickColor2.setVisible(true);
                jButtonPickColor2.setVisible(true);
                jCheckBoxUseColor2.setVisible(true);

                jCheckBoxSignedValue.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("ecometertype")) {
                hideAppearanceElements();
                jPanelColorBands.setVisible(true);
                jPanelDivisions.setVisible(true);
                jTextFieldDivisionMinor.setVisible(false);
                jLabelMinorDiv.setVisible(false);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                if (_dataSource.equals("tankdata")) {
                    jCheckBoxPercentage.setVisible(true);
                }

                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jTextFieldFactor.setVisible(true);
                jLabelOffset.setVisible(true);
                jTextFieldOffset.setVisible(true);

                jPanelDataKlokColor.setVisible(true);
                jPanelPickColor1.setVisible(true);
                jButtonPickColor1.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);
                jPanelPickColor2.setVisible(true);
                jButtonPickColor2.setVisible(true);
                jCheckBoxUseColor2.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("sysresetschakelaartype") || kloktype.equalsIgnoreCase("syspowerschakelaartype")) {
                jLabelSystem.setVisible(false);
                jComboBoxSystem.setVisible(false);

                jCheckBoxDoubleTextLines.setVisible(true);

                jPanelDataKlokColor.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);
                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);
                cbShowUnit.setVisible(false);
            } else if (kloktype.equalsIgnoreCase("wipschakelaartype") || kloktype.equalsIgnoreCase("drukschakelaartype")) {
                jPanelDataKlokColor.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);
                jPanelPickColor2.setVisible(true);
                jButtonPickColor2.setVisible(true);
                jCheckBoxUseColor2.setVisible(true);

                jPanelButtonIcons.setVisible(true);
                jPanelSwitchConditions.setVisible(true);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jCheckBoxDoubleTextLines.setVisible(true);
                cbShowUnit.setVisible(false);
                jPanelStyle.setVisible(true);
                jCBAlternativeStyle.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("timerschakelaartype")) {
                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);
                jCheckBoxDoubleTextLines.setVisible(true);

                jPanelDataKlokColor.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);
                cbShowUnit.setVisible(false);
            } else if (kloktype.equalsIgnoreCase("ruitenwisserschakelaartype")) {
                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jPanelDataKlokColor.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);

                jTextFieldDelayOff.setVisible(true);
                jTextFieldDelayOn.setVisible(true);

                jLabelDelayOff.setVisible(true);
                jLabelDelayOn.setVisible(true);
                cbShowUnit.setVisible(false);

                jLabelDevice74.setVisible(true);
                jLabelInstance74.setVisible(true);
                jLabelId74.setVisible(true);

                jLabelDevice6.setVisible(true);
                jLabelInstance6.setVisible(true);
                jLabelId6.setVisible(true);

                jLabelDevice7.setVisible(true);
                jLabelInstance7.setVisible(true);
                jLabelId7.setVisible(true);

                jPanelOtherInstances2.setVisible(true);

                jComboBoxDevice4.setVisible(true);
                jComboBoxInstance4.setVisible(true);
                jComboBoxId4.setVisible(true);

                jComboBoxDevice5.setVisible(true);
                jComboBoxInstance5.setVisible(true);
                jComboBoxId5.setVisible(true);

                jComboBoxDevice6.setVisible(true);
                jComboBoxInstance6.setVisible(true);
                jComboBoxId6.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("rgbwcontrol1type")) {
                jLabelId.setVisible(true);
                jComboBoxId.setVisible(true);

                jLabelId2.setVisible(false);
                jComboBoxId2.setVisible(false);

                jLabelId3.setVisible(false);
                jLabelDevice3.setVisible(false);
                jComboBoxDevice3.setVisible(false);
                jLabelInstance3.setVisible(false);
                jComboBoxInstance3.setVisible(false);
                jComboBoxId3.setVisible(false);
                jSeparator3.setVisible(false);

                jLabelId4.setVisible(false);
                jLabelDevice4.setVisible(false);
                jComboBoxDevice4.setVisible(false);
                jLabelInstance4.setVisible(false);
                jComboBoxInstance4.setVisible(false);
                jComboBoxId4.setVisible(false);
                jLabelId4.setVisible(false);
                jSeparator4.setVisible(false);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jPanelDataKlokColor.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);

                jTextFieldDelayOff.setVisible(true);
                jTextFieldDelayOn.setVisible(true);

                jLabelDelayOff.setVisible(true);
                jLabelDelayOn.setVisible(true);
                cbShowUnit.setVisible(false);
            } else if (kloktype.equalsIgnoreCase("fanspeedtype1") || kloktype.equalsIgnoreCase("dimschakelaartype")) {
                jLabelId.setVisible(true);
                jComboBoxId.setVisible(true);

                jLabelId2.setVisible(true);
                jComboBoxId2.setVisible(true);

                jLabelId3.setVisible(klok.getKlokDataType().getDimType() == 1);
                jLabelDevice3.setVisible(klok.getKlokDataType().getDimType() == 1);
                jComboBoxDevice3.setVisible(klok.getKlokDataType().getDimType() == 1);
                jLabelInstance3.setVisible(klok.getKlokDataType().getDimType() == 1);
                jComboBoxInstance3.setVisible(klok.getKlokDataType().getDimType() == 1);
                jComboBoxId3.setVisible(klok.getKlokDataType().getDimType() == 1);

                jSeparator3.setVisible(klok.getKlokDataType().getDimType() == 1);

                jLabelId4.setVisible(false);
                jLabelDevice4.setVisible(false);
                jComboBoxDevice4.setVisible(false);
                jLabelInstance4.setVisible(false);
                jComboBoxInstance4.setVisible(false);
                jComboBoxId4.setVisible(false);
                jLabelId4.setVisible(false);
                jSeparator4.setVisible(false);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jPanelDataKlokColor.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);

                jTextFieldDelayOff.setVisible(true);
                jTextFieldDelayOn.setVisible(true);

                jLabelDelayOff.setVisible(true);
                jLabelDelayOn.setVisible(true);
                cbShowUnit.setVisible(false);

                jRBDimTypeProprietary.setVisible(true);
                jRBDimTypeFluidLevel.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("ruitenwissersliderschakelaartype")) {
                jPanelVars.setVisible(true);
                jLabelVars1.setVisible(true);
                jTextFieldVars1.setVisible(true);
                jLabelVars2.setVisible(true);
                jTextFieldVars2.setVisible(true);
                jLabelVars3.setVisible(true);
                jTextFieldVars3.setVisible(true);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);
                cbShowUnit.setVisible(false);
            } else if (kloktype.equalsIgnoreCase("indicatortype")) {
                jPanelButtonIcons.setVisible(true);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jPanelDataKlokColor.setVisible(true);
                cbShowUnit.setVisible(false);
                jLabelIconDown.setVisible(true);
                jComboBoxIconDown.setVisible(true);
                jCheckBoxUseSkinColorsIconDown.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);

                jPanelOptions.setVisible(true);
                jCheckBoxSignedValue.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("indicatornmea2000type")) {
                jPanelButtonIcons.setVisible(true);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jPanelDataKlokColor.setVisible(true);
                cbShowUnit.setVisible(false);
                jLabelIconDown.setVisible(true);
                jComboBoxIconDown.setVisible(true);
                jCheckBoxUseSkinColorsIconDown.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);
                jCheckBoxSignedValue.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("rudderpositiontype")) {
                jPanelNeedleType.setVisible(true);

                jPanelDivisions.setVisible(true);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jPanelDivisions.setVisible(false);
                jLabelMinValue.setVisible(false);
                jTextFieldDivisionMinVal.setVisible(false);

                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jTextFieldFactor.setVisible(true);
                jLabelOffset.setVisible(true);
                jTextFieldOffset.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("tanktype")) {
                jCheckBoxPercentage.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("cameratype")) {
                jComboBoxDevice.setVisible(false);
                jLabelDevice.setVisible(false);
                jCheckBoxFlipHorizontal.setVisible(true);
                jCheckBoxFlipVertical.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("heatercontroltype")) {
                jPanelAppearanceHeater.setVisible(true);
                jPanelOtherInstances2.setVisible(true);

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jPanelDivisions.setVisible(true);
                jLabelMinorDiv.setVisible(false);
                jTextFieldDivisionMinor.setVisible(false);

                jPanelOptions.setVisible(true);
                jLabelFactor.setVisible(true);
                jLabelFactor.setText("stepsize");
                jTextFieldFactor.setVisible(true);

            } else if (kloktype.equalsIgnoreCase("IndicatorBatterytype")) {
                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jPanelDataKlokColor.setVisible(true);
                jCheckBoxUseColor1.setVisible(true);
                jCheckBoxUseColor2.setVisible(true);
                jPanelPickColor2.setVisible(true);
                jButtonPickColor2.setVisible(true);

            } else if ( kloktype.equalsIgnoreCase("magnusmastercontrol2type") || kloktype.equalsIgnoreCase("magnusmastercontrol4type")
                        || kloktype.equalsIgnoreCase("seakeepercontroltype") || kloktype.equalsIgnoreCase("searecoveryaquamatictype")
                        || kloktype.equalsIgnoreCase("doenwaterjetstype") ) {
                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jLabelInstance.setVisible(false);
                jComboBoxInstance.setVisible(false);

                jLabelId.setVisible(false);
                jComboBoxId.setVisible(false);
            } else if (kloktype.equalsIgnoreCase("quickcontroltype")) {
                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jLabelDevice.setVisible(true);
                jComboBoxDevice.setVisible(true);

                jLabelInstance.setVisible(true);
                jComboBoxInstance.setVisible(true);

                jLabelId.setVisible(false);
                jComboBoxId.setVisible(false);
            } else if (kloktype.equalsIgnoreCase("smartgyrocontroltype")) {
                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

                jLabelDevice.setVisible(true);
                jComboBoxDevice.setVisible(true);

                jLabelInstance.setVisible(true);
                jComboBoxInstance.setVisible(true);

                jLabelId.setVisible(false);
                jComboBoxId.setVisible(false);
            }

            // For toggle and push switches the delay-on caption reads pulse time on system index 0
            // and delay on otherwise.
            if (kloktype.equalsIgnoreCase("wipschakelaartype") || kloktype.equalsIgnoreCase("drukschakelaartype")) {
                jTextFieldDelayOn.setVisible(true);
                jLabelDelayOn.setVisible(true);

                if (jComboBoxSystem.getSelectedIndex() == 0) {
                    jLabelDelayOn.setText(labels.getString("klokEditorPulsTime"));
                } else {
                    jLabelDelayOn.setText(labels.getString("klokEditorDelayOn"));
                }
            } else if (kloktype.equalsIgnoreCase("timerschakelaartype")) {
                jTextFieldDelayOn.setVisible(true);
                jLabelDelayOn.setVisible(true);

                jLabelDelayOn.setText(labels.getString("klokEditorDelayOn"));
            } else if (kloktype.equalsIgnoreCase("ruitenwissersliderschakelaartype")) {
                jTextFieldDelayOn.setVisible(true);
                jLabelDelayOn.setVisible(true);

                jLabelDelayOn.setText(labels.getString("klokEditorPulsTime"));

                jLabelVars1.setText(labels.getString("lblRuitenwisserSlow"));
                jLabelVars2.setText(labels.getString("lblRuitenwisserMedium"));
                jLabelVars3.setText(labels.getString("lblRuitenwisserFast"));
            } else if (kloktype.equalsIgnoreCase("Grafiek") || kloktype.equalsIgnoreCase("Tabel")) {
                jLabelVars1.setText(labels.getString("lblGrafiekTijdsduur"));
            }

            // Delay off is shown for the timer switch, and for toggle and push switches on a
            // system other than index 0.
            if (kloktype.equalsIgnoreCase("timerschakelaartype") || ((kloktype.equalsIgnoreCase("wipschakelaartype") || kloktype.equalsIgnoreCase("drukschakelaartype")) && (jComboBoxSystem.getSelectedIndex() != 0))) {
                jTextFieldDelayOff.setVisible(true);
                jLabelDelayOff.setVisible(true);
            }

            if (_dataSource.equals("tankdata")) {
                // Tank data with percentage ticked (except the tank gauge itself) forces the range
                // to 0.0-100.0; otherwise the range fields are shown again. The calibration button
                // is shown for tank data.
                if (jCheckBoxPercentage.isSelected() && !kloktype.equalsIgnoreCase("tanktype")) {
                    jTextFieldDivisionMinVal.setText("0.0");
                    jTextFieldDivisionMaxVal.setText("100.0");
                } else {
                    // zet de divisions weer aan
                    jPanelDivisions.setVisible(true);
                    jLabelMinValue.setVisible(true);
                    jTextFieldDivisionMinVal.setVisible(true);
                    jLabelMaxValue.setVisible(true);
                    jTextFieldDivisionMaxVal.setVisible(true);
                }

                jButtonTankCal.setVisible(true);
            } else if (_dataSource.equals("ycdata")) {
                // The ycdata sail functions also get the calibration button.
                if (_dataFunction.equals("getYCTime2Sail") || _dataFunction.equals("getYCDistance2Sail")) {
                    jButtonTankCal.setVisible(true);
                }
            } else if (_dataSource.equals("temperaturedata")) {
                // Temperature data renames the alternative method checkbox.
                jCheckBoxAlternativeMethod.setText("PGN 130311");
            } else if (_unit.equals("custom")) {
                jPanelUnit.setVisible(true);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }


    /**
     * Hides the value alignment and formatter controls for gauges that show no value text.
     */
    public void hideAppearanceElements() {
        jLabelAlignmentValue.setVisible(false);
        jLabelFormatterValue.setVisible(false);
        jComboBoxAlignmentValue.setVisible(false);
        jComboBoxFormatterValue.setVisible(false);
    }

    /**
     * Shows them again; calculateShowPanels calls this before the type branches.
     */
    public void showAppearanceElements() {
        jLabelAlignmentValue.setVisible(true);
        jLabelFormatterValue.setVisible(true);
        jComboBoxAlignmentValue.setVisible(true);
        jComboBoxFormatterValue.setVisible(true);
    }
	
	private void formWindowClosed(WindowEvent evt)//GEN-FIRST:event_formWindowClosed
	{//GEN-HEADEREND:event_formWindowClosed
	}//GEN-LAST:event_formWindowClosed

	private void jComboBoxSystemActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxSystemActionPerformed
	{//GEN-HEADEREND:event_jComboBoxSystemActionPerformed
		// Repopulates device and instance for the new system: index 0 uses -1 defaults, index 7
		// preselects device 101 and leaves the instance combo as it was, others preselect 0. The
		// Id combo is not refilled here.
		switch (jComboBoxSystem.getSelectedIndex())
		{
			case 0: // Any
				N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, -1, labels, "klokEditorAny");
				N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, -1, labels);
				break;
			case 7:
				N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, 101, labels, "klokEditorAny");
				break;
			default: // All other
				N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, 0, labels, "klokEditorAny");
				N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, 0, labels);
				break;
		}
		// The Id caption and visibility depend on the system, so both are recomputed.
		setLabels();
		calculateShowPanels();
	}//GEN-LAST:event_jComboBoxSystemActionPerformed

	private void jCheckBoxPercentageActionPerformed(ActionEvent evt)//GEN-FIRST:event_jCheckBoxPercentageActionPerformed
	{//GEN-HEADEREND:event_jCheckBoxPercentageActionPerformed
		// Recomputing applies the percentage range rule for tank data.
		calculateShowPanels();
	}//GEN-LAST:event_jCheckBoxPercentageActionPerformed

	private void jComboBoxIdActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxIdActionPerformed
	{//GEN-HEADEREND:event_jComboBoxIdActionPerformed
		// Only after setup and only for system index 3.
		if (!initialized || jComboBoxSystem.getSelectedIndex()!=3)
			return;
		if (jComboBoxId.getSelectedIndex() == -1)
			return;
		// The combo index is used as an index into JettenEnum.values(), so the list must be in
		// that order. Text after the first hyphen becomes the title, e.g. "A-B" gives "B" and
		// "X-Y-Z" gives "Y-Z".
		String name = JettenEnum.values()[jComboBoxId.getSelectedIndex()].getName();
		if (name.contains("-"))
			name = name.substring(name.indexOf("-") + 1);
		jTextFieldTitle.setText(name);
	}//GEN-LAST:event_jComboBoxIdActionPerformed

	private void jPanelPickColor1MouseClicked(MouseEvent evt)//GEN-FIRST:event_jPanelPickColor1MouseClicked
	{//GEN-HEADEREND:event_jPanelPickColor1MouseClicked
		// Opens the colour picker with the current swatch colour; pcl1 paints the swatch when a
		// colour is chosen.
		new SkinColorPicker(this, pcl1, jPanelPickColor1.getBackground());
	}//GEN-LAST:event_jPanelPickColor1MouseClicked

	private void jTextFieldTestMsgByte8MouseReleased(MouseEvent evt)//GEN-FIRST:event_jTextFieldTestMsgByte8MouseReleased
	{//GEN-HEADEREND:event_jTextFieldTestMsgByte8MouseReleased
		// Each test byte field is checked by N2kGuiFunctions.checkByteValue after editing.
		N2kGuiFunctions.checkByteValue(jTextFieldTestMsgByte8);
	}//GEN-LAST:event_jTextFieldTestMsgByte8MouseReleased

	private void jTextFieldTestMsgByte7KeyReleased(KeyEvent evt)//GEN-FIRST:event_jTextFieldTestMsgByte7KeyReleased
	{//GEN-HEADEREND:event_jTextFieldTestMsgByte7KeyReleased
		N2kGuiFunctions.checkByteValue(jTextFieldTestMsgByte7);
	}//GEN-LAST:event_jTextFieldTestMsgByte7KeyReleased

	private void jTextFieldTestMsgByte6KeyReleased(KeyEvent evt)//GEN-FIRST:event_jTextFieldTestMsgByte6KeyReleased
	{//GEN-HEADEREND:event_jTextFieldTestMsgByte6KeyReleased
		N2kGuiFunctions.checkByteValue(jTextFieldTestMsgByte6);
	}//GEN-LAST:event_jTextFieldTestMsgByte6KeyReleased

	private void jTextFieldTestMsgByte5KeyReleased(KeyEvent evt)//GEN-FIRST:event_jTextFieldTestMsgByte5KeyReleased
	{//GEN-HEADEREND:event_jTextFieldTestMsgByte5KeyReleased
		N2kGuiFunctions.checkByteValue(jTextFieldTestMsgByte5);
	}//GEN-LAST:event_jTextFieldTestMsgByte5KeyReleased

	private void jTextFieldTestMsgByte4KeyReleased(KeyEvent evt)//GEN-FIRST:event_jTextFieldTestMsgByte4KeyReleased
	{//GEN-HEADEREND:event_jTextFieldTestMsgByte4KeyReleased
		N2kGuiFunctions.checkByteValue(jTextFieldTestMsgByte4);
	}//GEN-LAST:event_jTextFieldTestMsgByte4KeyReleased

	private void jTextFieldTestMsgByte4ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jTextFieldTestMsgByte4ActionPerformed
	{//GEN-HEADEREND:event_jTextFieldTestMsgByte4ActionPerformed
	}//GEN-LAST:event_jTextFieldTestMsgByte4ActionPerformed

	private void jTextFieldTestMsgByte3KeyReleased(KeyEvent evt)//GEN-FIRST:event_jTextFieldTestMsgByte3KeyReleased
	{//GEN-HEADEREND:event_jTextFieldTestMsgByte3KeyReleased
		N2kGuiFunctions.checkByteValue(jTextFieldTestMsgByte3);
	}//GEN-LAST:event_jTextFieldTestMsgByte3KeyReleased

	private void jTextFieldTestMsgByte3ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jTextFieldTestMsgByte3ActionPerformed
	{//GEN-HEADEREND:event_jTextFieldTestMsgByte3ActionPerformed
	}//GEN-LAST:event_jTextFieldTestMsgByte3ActionPerformed

	private void jTextFieldTestMsgByte2KeyReleased(KeyEvent evt)//GEN-FIRST:event_jTextFieldTestMsgByte2KeyReleased
	{//GEN-HEADEREND:event_jTextFieldTestMsgByte2KeyReleased
		N2kGuiFunctions.checkByteValue(jTextFieldTestMsgByte2);
	}//GEN-LAST:event_jTextFieldTestMsgByte2KeyReleased

	private void jTextFieldTestMsgByte1KeyReleased(KeyEvent evt)//GEN-FIRST:event_jTextFieldTestMsgByte1KeyReleased
	{//GEN-HEADEREND:event_jTextFieldTestMsgByte1KeyReleased
		N2kGuiFunctions.checkByteValue(jTextFieldTestMsgByte1);
	}//GEN-LAST:event_jTextFieldTestMsgByte1KeyReleased

	private void jButtonTankCalActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonTankCalActionPerformed
	{//GEN-HEADEREND:event_jButtonTankCalActionPerformed
		// Calibrates over the current range fields; if either fails to parse, both fall back to 0
		// and 100.
		double minValue, maxValue;
		try
		{
			minValue = Double.parseDouble(jTextFieldDivisionMinVal.getText());
			maxValue = Double.parseDouble(jTextFieldDivisionMaxVal.getText());
		}
		catch (NumberFormatException ex)
		{
			minValue = 0;
			maxValue = 100;
		}
		// The dialog gets a copy, so cancelling leaves the stored calibration unchanged;
		// calibration values must be non-null for clone.
		TankCalibrationDialog tcd = new TankCalibrationDialog(this, minValue, maxValue, aTankLvlCalibrationValues.clone());
		tcd.setVisible(true);
		// An accepted result replaces the editor's array with a copy; Done writes it to the data
		// type.
		if (tcd.ok)
			aTankLvlCalibrationValues = tcd.calPercArray.clone();
		tcd.dispose();
		tcd = null;
	}//GEN-LAST:event_jButtonTankCalActionPerformed

	private void jCheckBoxShowDigitalValueActionPerformed(ActionEvent evt)//GEN-FIRST:event_jCheckBoxShowDigitalValueActionPerformed
	{//GEN-HEADEREND:event_jCheckBoxShowDigitalValueActionPerformed
	}//GEN-LAST:event_jCheckBoxShowDigitalValueActionPerformed

	private void jComboBoxId2ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxId2ActionPerformed
	{//GEN-HEADEREND:event_jComboBoxId2ActionPerformed
	}//GEN-LAST:event_jComboBoxId2ActionPerformed

	private void jComboBoxId3ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxId3ActionPerformed
	{//GEN-HEADEREND:event_jComboBoxId3ActionPerformed
	}//GEN-LAST:event_jComboBoxId3ActionPerformed

	private void jCheckBoxSWAutoOffActiveActionPerformed(ActionEvent evt)//GEN-FIRST:event_jCheckBoxSWAutoOffActiveActionPerformed
	{//GEN-HEADEREND:event_jCheckBoxSWAutoOffActiveActionPerformed
	}//GEN-LAST:event_jCheckBoxSWAutoOffActiveActionPerformed

	private void jCheckBoxSWManualOnActiveActionPerformed(ActionEvent evt)//GEN-FIRST:event_jCheckBoxSWManualOnActiveActionPerformed
	{//GEN-HEADEREND:event_jCheckBoxSWManualOnActiveActionPerformed
	}//GEN-LAST:event_jCheckBoxSWManualOnActiveActionPerformed

	private void jCheckBoxSWManualOffActiveActionPerformed(ActionEvent evt)//GEN-FIRST:event_jCheckBoxSWManualOffActiveActionPerformed
	{//GEN-HEADEREND:event_jCheckBoxSWManualOffActiveActionPerformed
	}//GEN-LAST:event_jCheckBoxSWManualOffActiveActionPerformed

	private void jCheckBoxSWAutoOnActiveActionPerformed(ActionEvent evt)//GEN-FIRST:event_jCheckBoxSWAutoOnActiveActionPerformed
	{//GEN-HEADEREND:event_jCheckBoxSWAutoOnActiveActionPerformed
	}//GEN-LAST:event_jCheckBoxSWAutoOnActiveActionPerformed

	private void jComboBoxId7ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxId7ActionPerformed
	{//GEN-HEADEREND:event_jComboBoxId7ActionPerformed
	}//GEN-LAST:event_jComboBoxId7ActionPerformed

	private void jComboBoxId6ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxId6ActionPerformed
	{//GEN-HEADEREND:event_jComboBoxId6ActionPerformed
	}//GEN-LAST:event_jComboBoxId6ActionPerformed

	private void jComboBoxId5ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxId5ActionPerformed
	{//GEN-HEADEREND:event_jComboBoxId5ActionPerformed
	}//GEN-LAST:event_jComboBoxId5ActionPerformed

	private void jButtonPickColor1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonPickColor1ActionPerformed
	{//GEN-HEADEREND:event_jButtonPickColor1ActionPerformed
		// Button and swatch open the same picker for colour 1.
		new SkinColorPicker(this, pcl1, jPanelPickColor1.getBackground());
	}//GEN-LAST:event_jButtonPickColor1ActionPerformed

	private void jPanelPickColor2MouseClicked(MouseEvent evt)//GEN-FIRST:event_jPanelPickColor2MouseClicked
	{//GEN-HEADEREND:event_jPanelPickColor2MouseClicked
		// Colour 2 uses pcl2, which paints the second swatch.
		new SkinColorPicker(this, pcl2, jPanelPickColor2.getBackground());
	}//GEN-LAST:event_jPanelPickColor2MouseClicked

	private void jButtonPickColor2ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonPickColor2ActionPerformed
	{//GEN-HEADEREND:event_jButtonPickColor2ActionPerformed
		new SkinColorPicker(this, pcl2, jPanelPickColor2.getBackground());
	}//GEN-LAST:event_jButtonPickColor2ActionPerformed

	private void jComboBoxIconUpActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxIconUpActionPerformed
	{//GEN-HEADEREND:event_jComboBoxIconUpActionPerformed
		// Index 0 is the "no icon" entry, so the preview is visible only for a real image.
		jPanelImagePreviewUp.setVisible(jComboBoxIconUp.getSelectedIndex() > 0);
		jPanelImagePreviewUp.setImage();
	}//GEN-LAST:event_jComboBoxIconUpActionPerformed

	private void jComboBoxIconDownActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxIconDownActionPerformed
	{//GEN-HEADEREND:event_jComboBoxIconDownActionPerformed
		jPanelImagePreviewDown.setVisible(jComboBoxIconDown.getSelectedIndex() > 0);
		jPanelImagePreviewDown.setImage();
	}//GEN-LAST:event_jComboBoxIconDownActionPerformed

	private void jComboBoxLanguageActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxLanguageActionPerformed
	{//GEN-HEADEREND:event_jComboBoxLanguageActionPerformed
		// Loads the chosen language's title into the field once setup is done.
		if (initialized)
			initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
	}//GEN-LAST:event_jComboBoxLanguageActionPerformed

	private void jTextFieldTitleKeyReleased(KeyEvent evt)//GEN-FIRST:event_jTextFieldTitleKeyReleased
	{//GEN-HEADEREND:event_jTextFieldTitleKeyReleased
		if (initialized)
		{
			// With linked languages the text is copied into every title slot; otherwise only the
			// slot of the selected language changes.
			if (NavigatieSettings.getInstance().isLinkLanguages())
			{
				for (int i = 0; i < klok.getKlokDataType().getTitles().size(); i++)
				{
					titles.set(i, jTextFieldTitle.getText());
				}
			}
			else
				titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
		}
	}//GEN-LAST:event_jTextFieldTitleKeyReleased

	private void jCheckBoxFlipHorizontalActionPerformed(ActionEvent evt)//GEN-FIRST:event_jCheckBoxFlipHorizontalActionPerformed
	{//GEN-HEADEREND:event_jCheckBoxFlipHorizontalActionPerformed
	}//GEN-LAST:event_jCheckBoxFlipHorizontalActionPerformed

	private void jRBDimTypeFluidLevelActionPerformed(ActionEvent evt)//GEN-FIRST:event_jRBDimTypeFluidLevelActionPerformed
	{//GEN-HEADEREND:event_jRBDimTypeFluidLevelActionPerformed
		if (!initialized)
			return;
		// The dim type is changed on the data type at once, because initComboboxID and
		// calculateShowPanels read it; Id lists and slot 3 visibility then follow.
		klok.getKlokDataType().setDimType(1);
		initComboBoxes();
		initComboBoxesOther();
		calculateShowPanels();
	}//GEN-LAST:event_jRBDimTypeFluidLevelActionPerformed

	private void jRBDimTypeProprietaryActionPerformed(ActionEvent evt)//GEN-FIRST:event_jRBDimTypeProprietaryActionPerformed
	{//GEN-HEADEREND:event_jRBDimTypeProprietaryActionPerformed
		if (!initialized)
			return;
		// Proprietary dim type uses the proprietary channel lists for the Id combos.
		klok.getKlokDataType().setDimType(0);
		initComboBoxes();
		initComboBoxesOther();
		calculateShowPanels();
	}//GEN-LAST:event_jRBDimTypeProprietaryActionPerformed

	private void jComboBoxInstanceActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxInstanceActionPerformed
	{//GEN-HEADEREND:event_jComboBoxInstanceActionPerformed
		// Returns before and after setup alike; instance changes need no action.
		if (!initialized)
			return;
	}//GEN-LAST:event_jComboBoxInstanceActionPerformed

	private void jTFDurationValueKeyReleased(KeyEvent evt)//GEN-FIRST:event_jTFDurationValueKeyReleased
	{//GEN-HEADEREND:event_jTFDurationValueKeyReleased
		// Duration, interval and unit changes all run the same check once setup is done.
		if (initialized)
			checkGraphTimeSettings();
	}//GEN-LAST:event_jTFDurationValueKeyReleased

	private void jTFIntervalValueKeyReleased(KeyEvent evt)//GEN-FIRST:event_jTFIntervalValueKeyReleased
	{//GEN-HEADEREND:event_jTFIntervalValueKeyReleased
		if (initialized)
			checkGraphTimeSettings();
	}//GEN-LAST:event_jTFIntervalValueKeyReleased

	private void jCBDurationUnitItemStateChanged(ItemEvent evt)//GEN-FIRST:event_jCBDurationUnitItemStateChanged
	{//GEN-HEADEREND:event_jCBDurationUnitItemStateChanged
		if (initialized)
			checkGraphTimeSettings();
	}//GEN-LAST:event_jCBDurationUnitItemStateChanged

	private void jCBIntervalUnitItemStateChanged(ItemEvent evt)//GEN-FIRST:event_jCBIntervalUnitItemStateChanged
	{//GEN-HEADEREND:event_jCBIntervalUnitItemStateChanged
		if (initialized)
			checkGraphTimeSettings();
	}//GEN-LAST:event_jCBIntervalUnitItemStateChanged

	private void jTFHistoryValueKeyReleased(KeyEvent evt)//GEN-FIRST:event_jTFHistoryValueKeyReleased
	{//GEN-HEADEREND:event_jTFHistoryValueKeyReleased
	}//GEN-LAST:event_jTFHistoryValueKeyReleased

	private void jCheckBoxLinkLanguageActionPerformed(ActionEvent evt)//GEN-FIRST:event_jCheckBoxLinkLanguageActionPerformed
	{//GEN-HEADEREND:event_jCheckBoxLinkLanguageActionPerformed
		if (initialized)
		{
			// The language combo is disabled while linked, and the global setting is saved at
			// once, independent of Done.
			jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected()); // Only enable languages which aren't linked
			NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected()); // Set the static linked value
			NavigatieSettings.getInstance().save();
		}
	}//GEN-LAST:event_jCheckBoxLinkLanguageActionPerformed

	private void jTextFieldAverageKeyReleased(KeyEvent evt)//GEN-FIRST:event_jTextFieldAverageKeyReleased
	{//GEN-HEADEREND:event_jTextFieldAverageKeyReleased
		// Text that is not a whole number of at least 1 is replaced by "1", e.g. "0" or an empty
		// field becomes "1".
		boolean ok = false;
		try
		{
			int iAverage = Integer.parseInt(jTextFieldAverage.getText());
			if (iAverage >= 1)
				ok = true; // Only accept values of at least 1, otherwise reset to 1
		}
		catch (NumberFormatException e)
		{
		}
		if (!ok)
			jTextFieldAverage.setText("1");
	}//GEN-LAST:event_jTextFieldAverageKeyReleased

	private void jComboBoxIconUpActiveActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxIconUpActiveActionPerformed
	{//GEN-HEADEREND:event_jComboBoxIconUpActiveActionPerformed
		// Same preview rule for the active-state icons.
		jPanelImagePreviewUpActive.setVisible(jComboBoxIconUpActive.getSelectedIndex() > 0);
		jPanelImagePreviewUpActive.setImage();
	}//GEN-LAST:event_jComboBoxIconUpActiveActionPerformed

	private void jComboBoxIconDownActiveActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxIconDownActiveActionPerformed
	{//GEN-HEADEREND:event_jComboBoxIconDownActiveActionPerformed
		jPanelImagePreviewDownActive.setVisible(jComboBoxIconDownActive.getSelectedIndex() > 0);
		jPanelImagePreviewDownActive.setImage();
	}//GEN-LAST:event_jComboBoxIconDownActiveActionPerformed

	private void jComboBoxUnitActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxUnitActionPerformed
	{//GEN-HEADEREND:event_jComboBoxUnitActionPerformed
		if (initialized)
		{
			// Index 0 is the "Custom" entry, the only one that shows the free unit text.
			int id = jComboBoxUnit.getSelectedIndex();
			jLabelUnitText.setVisible(id == 0);
			jTextFieldUnit.setVisible(id == 0);
		}
	}//GEN-LAST:event_jComboBoxUnitActionPerformed

	private void initRadioButtonLabelOrTextColor(KlokDataType dk)
	{
		// Label colour 1 selects the first radio; any other value selects the second.
		if (dk.getLabelColor() == 1)
			jRadioButtonLabelColor1.setSelected(true);
		else
			jRadioButtonLabelColor2.setSelected(true);
		// Text gauges preview the skin's label colours; other gauges preview its title colours.
		SkinColors sc = SkinManager.getInstance().getActiveSkinColors();
		if (dk instanceof TekstKlok)
		{
			// Set name to Label
			jRadioButtonLabelColor1.setText("Label Color 1");
			jRadioButtonLabelColor2.setText("Label Color 2");
			jPanelShowLabelColor1.setBackground(sc.colorLabelText1);
			jPanelShowLabelColor2.setBackground(sc.colorLabelText2);
		}
		else
		{
			// Set name to Title
			jRadioButtonLabelColor1.setText("Text Color 1");
			jRadioButtonLabelColor2.setText("Text Color 2");
			jPanelShowLabelColor1.setBackground(sc.colorTitleText1);
			jPanelShowLabelColor2.setBackground(sc.colorTitleText2);
		}
	}

	private void initButtonIcons(KlokDataType dk)
	{
		// Fills the four icon combos, places the previews and reloads their images, then sets the
		// overlay checkboxes from the data type.
		initComboBoxIcon(dk.sIconUp, dk.sIconDown, dk.sIconUpActive, dk.sIconDownActive);
		initPreviews();
		jPanelImagePreviewUp.setImage();
		jPanelImagePreviewDown.setImage();
		jPanelImagePreviewUpActive.setImage();
		jPanelImagePreviewDownActive.setImage();
		jCheckBoxUseSkinColorsIconUp.setSelected(dk.bUseSkinColorsIconUp);
		jCheckBoxUseSkinColorsIconDown.setSelected(dk.bUseSkinColorsIconDown);
		jCheckBoxUseSkinColorsIconUpActive.setSelected(dk.bUseSkinColorsIconUpActive);
		jCheckBoxUseSkinColorsIconDownActive.setSelected(dk.bUseSkinColorsIconDownActive);
	}

	private void actionButtonIcons(KlokDataType dk)
	{
		// Writes the four icon names, empty for "no icon", and the overlay flags into the data
		// type.
		dk.sIconUp = getIconName(jComboBoxIconUp);
		dk.sIconDown = getIconName(jComboBoxIconDown);
		dk.sIconUpActive = getIconName(jComboBoxIconUpActive);
		dk.sIconDownActive = getIconName(jComboBoxIconDownActive);
		dk.bUseSkinColorsIconUp = jCheckBoxUseSkinColorsIconUp.isSelected();
		dk.bUseSkinColorsIconDown = jCheckBoxUseSkinColorsIconDown.isSelected();
		dk.bUseSkinColorsIconUpActive = jCheckBoxUseSkinColorsIconUpActive.isSelected();
		dk.bUseSkinColorsIconDownActive = jCheckBoxUseSkinColorsIconDownActive.isSelected();
	}

	private void initComboBoxIcon(String selectedUp, String selectedDown, String selectedUpActive, String selectedDownActive)
	{
		// Each combo starts with the "no icon" entry at index 0.
		jComboBoxIconUp.removeAllItems();
		jComboBoxIconDown.removeAllItems();
		jComboBoxIconUpActive.removeAllItems();
		jComboBoxIconDownActive.removeAllItems();
		jComboBoxIconUp.addItem(labels.getString("klokEditorNoIconSelected"));
		jComboBoxIconDown.addItem(labels.getString("klokEditorNoIconSelected"));
		jComboBoxIconUpActive.addItem(labels.getString("klokEditorNoIconSelected"));
		jComboBoxIconDownActive.addItem(labels.getString("klokEditorNoIconSelected"));
		// The icon folder is created when missing, so the listing below finds an existing
		// directory.
		File theDir = new File(KlokDataTypeFunctionKlok.ICON_PATH);
		// If the directory does not exist, create it
		if (!theDir.exists())
		{
			theDir.mkdirs();
		}

		// count starts at 1 because index 0 is the "no icon" entry. With files a.png, notes.txt
		// and b.jpg, a.png gets index 1 and b.jpg index 2; a stored name that is not found leaves
		// index 0.
		int count = 1;
		int foundUp = 0;
		int foundDown = 0;
		int foundUpActive = 0;
		int foundDownActive = 0;
		for (File f : theDir.listFiles())
		{
			// Names are lower-cased before listing, and matching against the stored names ignores
			// case.
			String sFileName = f.getName().toLowerCase();
			if (isImage(sFileName))
			{
				jComboBoxIconUp.addItem(sFileName);
				jComboBoxIconDown.addItem(sFileName);
				jComboBoxIconUpActive.addItem(sFileName);
				jComboBoxIconDownActive.addItem(sFileName);
				if (sFileName.equalsIgnoreCase(selectedUp))
				{
					foundUp = count;
				}
				if (sFileName.equalsIgnoreCase(selectedDown))
				{
					foundDown = count;
				}
				if (sFileName.equalsIgnoreCase(selectedUpActive))
				{
					foundUpActive = count;
				}
				if (sFileName.equalsIgnoreCase(selectedDownActive))
				{
					foundDownActive = count;
				}
				count++;
			}
		}
		jComboBoxIconUp.setSelectedIndex(foundUp);
		jComboBoxIconDown.setSelectedIndex(foundDown);
		jComboBoxIconUpActive.setSelectedIndex(foundUpActive);
		jComboBoxIconDownActive.setSelectedIndex(foundDownActive);
	}

	// helper method to test if the name seems to be an image
	private boolean isImage(String fileName)
	{
		// A name counts as an image when it contains "." plus a format name ImageIO can read, e.g.
		// "icon.png" matches "png"; the caller passes lower-case names.
		for (String formatName : ImageIO.getReaderFormatNames())
		{
			if (fileName.contains("." + formatName))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Initialize the ComboBoxes with the available system, devices, instances and identifiers.
	 */
	private void initComboBoxes()
	{
		// The system is selected first because the device, instance and Id fills read the selected
		// system.
		N2kGuiFunctions.initComboBoxSystem(jComboBoxSystem, klok.getKlokDataType().getSystem());
		N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, klok.getKlokDataType().getDevice(0), labels, "klokEditorAny");
		N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, klok.getKlokDataType().getInstance(0), labels);
		initComboboxID(1, jComboBoxId, klok.getKlokDataType().getIdentifier(0), klok.getKlokDataType().getDataSource());
	}



    /**
     * Fills slots 2 to 7 from data type indexes 1 to 6. The default device entry is "inactive",
     * except for the fan-speed slider, where it is "any".
     */
    private void initComboBoxesOther() {
        int selected = Math.max(0, jComboBoxComponentType.getSelectedIndex());
        String kloktype = componentTypes.get(selected);
        String defaultDeviceType = "klokEditorInactive";
        if (kloktype.equalsIgnoreCase("fanspeedtype1")) {
            defaultDeviceType = "klokEditorAny";
        }

        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice2, jComboBoxSystem, klok.getKlokDataType().getDevice(1), labels, defaultDeviceType);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance2, jComboBoxSystem, klok.getKlokDataType().getInstance(1), labels);
        initComboboxID(2, jComboBoxId2, klok.getKlokDataType().getIdentifier(1), klok.getKlokDataType().getDataSource());

        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice3, jComboBoxSystem, klok.getKlokDataType().getDevice(2), labels, defaultDeviceType);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance3, jComboBoxSystem, klok.getKlokDataType().getInstance(2), labels);
        initComboboxID(3, jComboBoxId3, klok.getKlokDataType().getIdentifier(2), klok.getKlokDataType().getDataSource());

        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice4, jComboBoxSystem, klok.getKlokDataType().getDevice(3), labels, defaultDeviceType);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance4, jComboBoxSystem, klok.getKlokDataType().getInstance(3), labels);
        initComboboxID(4, jComboBoxId4, klok.getKlokDataType().getIdentifier(3), klok.getKlokDataType().getDataSource());

        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice5, jComboBoxSystem, klok.getKlokDataType().getDevice(4), labels, defaultDeviceType);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance5, jComboBoxSystem, klok.getKlokDataType().getInstance(4), labels);

        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice6, jComboBoxSystem, klok.getKlokDataType().getDevice(5), labels, defaultDeviceType);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance6, jComboBoxSystem, klok.getKlokDataType().getInstance(5), labels);

        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice7, jComboBoxSystem, klok.getKlokDataType().getDevice(6), labels, defaultDeviceType);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance7, jComboBoxSystem, klok.getKlokDataType().getInstance(6), labels);

        // Wiper switches fill Id 5 to 7 from their own data source; other gauges use the tank data
        // lists, matching how Done reads these slots.
        if (klok.getKlokDataType() instanceof RuitenwisserSchakelaar) {
            initComboboxID(5, jComboBoxId5, klok.getKlokDataType().getIdentifier(4), klok.getKlokDataType().getDataSource());
            initComboboxID(6, jComboBoxId6, klok.getKlokDataType().getIdentifier(5), klok.getKlokDataType().getDataSource());
            initComboboxID(7, jComboBoxId7, klok.getKlokDataType().getIdentifier(6), klok.getKlokDataType().getDataSource());
        } else {
            initComboboxID(5, jComboBoxId5, klok.getKlokDataType().getIdentifier(4), "tankdata");
            initComboboxID(6, jComboBoxId6, klok.getKlokDataType().getIdentifier(5), "tankdata");
            initComboboxID(7, jComboBoxId7, klok.getKlokDataType().getIdentifier(6), "tankdata");

        }

    }


    /**
     * Fills the instance combo with capture device names and selects the stored one, fills the Id
     * combo with the ATV values, and reduces componentTypes to the camera key so index 0 resolves
     * to it. The data type must be a USBCamera.
     */
    private void initComboBoxesCam(KlokDataType dkt) {
        jComboBoxInstance.removeAllItems();

        String[] instances = USBCamera.getCaptureDeviceNames();
        for (int i = 0; i < instances.length; i++) {
            jComboBoxInstance.addItem(instances[i]);

        }

        jComboBoxInstance.setSelectedItem(dkt.getStrInstance());

        componentTypes.clear();
        componentTypes.add("cameratype");

        jComboBoxId.removeAllItems();
        for (USBCamera.ATV atv : USBCamera.ATV.values()) {
            jComboBoxId.addItem(atv);
        }

        jComboBoxId.setSelectedItem(((USBCamera) dkt).getATV());


    }


    private void initLockLanguages() {
        // The checkbox mirrors the global link setting; the language combo is usable only when
        // languages are not linked.
        jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
        jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
    }

    private void initCustomUnitBlock() {
        // A negative stored unit id is clamped to 0, the "Custom" entry; the combo offers Custom
        // plus nine unit categories.
        int id = Math.max(0, klok.getKlokDataType().getSelectedUnitId());
        jComboBoxUnit.removeAllItems();
        jComboBoxUnit.addItem("Custom");
        jComboBoxUnit.addItem(labels.getString("lblSpeed"));
        jComboBoxUnit.addItem(labels.getString("lblDistance"));
        jComboBoxUnit.addItem(labels.getString("lblWindSpeed"));
        jComboBoxUnit.addItem(labels.getString("lblDepth"));
        jComboBoxUnit.addItem(labels.getString("lblTemperature"));
        jComboBoxUnit.addItem(labels.getString("lblDruk"));
        jComboBoxUnit.addItem(labels.getString("lblLuchtdruk"));
        jComboBoxUnit.addItem(labels.getString("lblVolume"));
        jComboBoxUnit.addItem(labels.getString("lblFuelUse"));
        jComboBoxUnit.setSelectedIndex(id);
        jTextFieldUnit.setText(klok.getKlokDataType().getCustomUnitText());
        // the free text field is only shown for the custom unit
        jLabelUnitText.setVisible(id == 0);
        jTextFieldUnit.setVisible(id == 0);
    }
}
