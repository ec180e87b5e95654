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

/**
 * Modal dialog that edits one DataKlok. The constructor copies every setting of the clock's data
 * type into the controls; the lists offered depend on the concrete data type class.
 */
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
    private Rectangle defaultBounds;
    private KlokType selectedKlokType;
    private DataKlok klok;
    private FrameSelectKlok parentFrameSelectKlok;
    private LayerKlokkenPaneel parent;

    public final ResourceBundle labels;

    private String _dataSource = "";
    private String _dataFunction = "";
    private String _unit = "";

    private String unitInvokeMethod = "";

    // lower-case type keys of the component types offered in jComboBoxComponentType, in the same order
    private ArrayList<String> componentTypes = new ArrayList<>();
    /**
     * Stays -1 until the constructor copies the clock's wind type into it.
     */
    private int tempWindType = -1;

    // tanklvl sensoren only
    private double[] aTankLvlCalibrationValues;

    // end tanklvl sensoren

    private ImagePanel jPanelImagePreviewUp;
    private ImagePanel jPanelImagePreviewDown;
    private ImagePanel jPanelImagePreviewUpActive;
    private ImagePanel jPanelImagePreviewDownActive;


    /**
     * Only "EVT_COLOR_CHANGED" events are handled, and their new value must be a Color or the cast
     * throws. All other property names are ignored.
     */
    private PropertyChangeListener pcl1 = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                Color c = (Color) evt.getNewValue();
                jPanelPickColor1.setBackground(c);
            }
        }
    };
    private PropertyChangeListener pcl2 = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                Color c = (Color) evt.getNewValue();
                jPanelPickColor2.setBackground(c);
            }
        }
    };

    /**
     * dk is the clock being edited, and kt supplies the type keys offered when dk is not one of
     * the fixed-type classes. par is both the dialog owner and the stored parent.
     */
    public KlokEditor(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par, GraphicsConfiguration gc) {
        // The title passed here is empty; "Edit" is set once the controls exist.
        super(par, "", true, gc);

        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

        klok = dk;
        defaultBounds = r;
        this.selectedKlokType = kt;

        // Every control field is null until this call, so nothing above may touch them.
        initComponents();

        jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));
        jTextFieldApiTag.setText(String.valueOf(dk.klokDataType.getAPITag()));

        // The preview panels take the icon combo boxes, so they can only be built after
        // initComponents.
        jPanelImagePreviewUp = new ImagePanel(jComboBoxIconUp);
        jPanelImagePreviewDown = new ImagePanel(jComboBoxIconDown);
        jPanelImagePreviewUpActive = new ImagePanel(jComboBoxIconUpActive);
        jPanelImagePreviewDownActive = new ImagePanel(jComboBoxIconDownActive);

        setLabels();

        parent = par;

        setModal(true);
        setTitle("Edit");

        doTitleEdit(jComboBoxLanguage, jTextFieldTitle, klok);
        initLockLanguages();

        jCheckBoxDoubleTextLines.setSelected(klok.getKlokDataType().bDoubleTextLines);

        jLabelFontSize.setText(labels.getString("klokEditorFontSize"));
        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, false);

        jLabelFontStyle.setText(labels.getString("klokEditorFontStyle"));
        N2kGuiFunctions.initComboBoxFontStyle(jComboBoxFontStyle, klok.getKlokDataType().getFontStyle(), labels, false);

        setAlwaysOnTop(true);


        // unitInvokeMethod and _unit both start from the same getUnit() value.
        unitInvokeMethod = dk.getKlokDataType().getUnit();
        _dataSource = dk.getKlokDataType().getDataSource();
        _dataFunction = dk.getKlokDataType().getDataFunction();
        _unit = dk.getKlokDataType().getUnit();


        // These four classes are offered only their own type, so the component type cannot be
        // changed for them. Each key is added to both lists exactly once, which keeps
        // componentTypes indexes equal to combobox indexes.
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
            // kt.klokTypes must hold at least one key. An empty list leaves the combobox without a
            // selected item, and the camera check below or componentTypes.get(0) then throws.
            for (String s : kt.klokTypes) {
                jComboBoxComponentType.addItem(labels.getString("klokType" + s));
                componentTypes.add(s.toLowerCase());
            }
        }

        // RGBWControl1 gets its own system, device, instance and id comboboxes
        if (klok.getKlokDataType() instanceof RGBWControl1) {
            N2kGuiFunctions.initComboBoxSystem(jComboBoxSystem, klok.getKlokDataType().getSystem());
            N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, klok.getKlokDataType().getDevice(0), labels, "klokEditorAny");
            N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, klok.getKlokDataType().getInstance(0), labels);
            RGBWControl1.initComboBoxId(jLabelId, jComboBoxId, klok.getKlokDataType().getIdentifier(0));
        } else if (jComboBoxComponentType.getSelectedItem().toString().equalsIgnoreCase(labels.getString("klokTypecameratype"))) {
            initComboBoxesCam(dk.getKlokDataType());
        } else {
            // try to select the combobox entry matching the clock's type
            try {
                // Keys are stored in lower case, so the clock's type is lowered before the lookup.
                // When it is not found, indexOf gives -1, which clears the selection instead of
                // throwing.
                int index = componentTypes.indexOf(klok.klokDataType.getType().toLowerCase());
                jComboBoxComponentType.setSelectedIndex(index);
            } catch (Exception fout) {
                System.err.println("Unable to select klok automatically: " + klok.klokDataType.getType().toLowerCase());
            }

            initComboBoxes();
        }
        // Runs for every branch above, including RGBWControl1 and camera.
        initComboBoxesOther();

        int selected = Math.max(0, jComboBoxComponentType.getSelectedIndex());   // if -1 then set 0
        // kloktype is the lower-case key that picks the type-specific block below. With no
        // selection it falls back to the first key, even though the combobox shows nothing.
        String kloktype = componentTypes.get(selected);

        // With a null layout, components are positioned only by their own bounds.
        setLayout(null);

        // Only HeaterControl carries bUseFanSpeed; for other types the checkbox keeps its initial
        // state.
        if (dk.getKlokDataType() instanceof HeaterControl)
            jCBUseFanSpeedControls.setSelected(((HeaterControl) dk.getKlokDataType()).bUseFanSpeed);

        jTextFieldDivisionMinVal.setText(Double.toString(dk.getKlokDataType().getMinValue()));
        jTextFieldDivisionMaxVal.setText(Double.toString(dk.getKlokDataType().getMaxValue()));
        jTextFieldDivisionMinor.setText(Integer.toString(dk.getKlokDataType().getMinorDivision()));
        jTextFieldDivisionMajor.setText(Integer.toString(dk.getKlokDataType().getMajorDivision()));

        // getBars() must return at least five rows of at least two values. The rows are low red,
        // low yellow, green, high yellow and high red, with [i][0] as min and [i][1] as max.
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

        jCheckBoxShowDigitalValue.setSelected(dk.getKlokDataType().isShowDigitalValue());
        jCheckBoxInvertValue.setSelected(dk.getKlokDataType().isInvertValue());
        jCheckBoxSignedValue.setSelected(dk.getKlokDataType().isSignedValue());

        jTextFieldFactor.setText("" + dk.getKlokDataType().getValueFactor());
        jTextFieldOffset.setText("" + dk.getKlokDataType().getValueOffset());
        jTextFieldAverage.setText("" + dk.getKlokDataType().getValueAverage());

        // tank sensors
        jCheckBoxAlternativeMethod.setSelected(dk.getKlokDataType().isAlternativeMethod());
        aTankLvlCalibrationValues = dk.getKlokDataType().getTankLvlCalibrationValues();
        // end tank sensors

        // proprietary test message bytes
        jTextFieldTestMsgByte1.setText(dk.getKlokDataType().getPropMsgBytes()[0]);
        // getPropMsgBytes() is called once per field and must return at least eight strings. Index
        // 0 fills byte 1 and index 7 fills byte 8.
        jTextFieldTestMsgByte2.setText(dk.getKlokDataType().getPropMsgBytes()[1]);
        jTextFieldTestMsgByte3.setText(dk.getKlokDataType().getPropMsgBytes()[2]);
        jTextFieldTestMsgByte4.setText(dk.getKlokDataType().getPropMsgBytes()[3]);
        jTextFieldTestMsgByte5.setText(dk.getKlokDataType().getPropMsgBytes()[4]);
        jTextFieldTestMsgByte6.setText(dk.getKlokDataType().getPropMsgBytes()[5]);
        jTextFieldTestMsgByte7.setText(dk.getKlokDataType().getPropMsgBytes()[6]);
        jTextFieldTestMsgByte8.setText(dk.getKlokDataType().getPropMsgBytes()[7]);


        jCBAlternativeStyle.setSelected(klok.getKlokDataType().isAlternativeStyle());


        // The casts in these branches assume the data type class matches the selected key. A key
        // such as "wipschakelaartype" on a different class throws ClassCastException. The
        // indicator keys fill nothing here.
        if (kloktype.equalsIgnoreCase("indicatortype")
                || kloktype.equalsIgnoreCase("indicatornmea2000type")) {

        } else if (kloktype.equalsIgnoreCase("wipschakelaartype")) {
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
            jTextFieldDelayOn.setText(String.valueOf(((TimerSchakelaar) dk.getKlokDataType()).delayOn));
            jTextFieldDelayOff.setText(String.valueOf(((TimerSchakelaar) dk.getKlokDataType()).delayOff));
        } else if (kloktype.equalsIgnoreCase("ruitenwissersliderschakelaartype")) {
            // For this type the delay-on field holds the pulse width. Vars1 to Vars3 hold the
            // slow, medium and fast delays, all in milliseconds.
            jTextFieldDelayOn.setText(String.valueOf(((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).pulseWidthMs));
            jTextFieldVars1.setText(String.valueOf(((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).delaySlowMs));
            jTextFieldVars2.setText(String.valueOf(((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).delayMediumMs));
            jTextFieldVars3.setText(String.valueOf(((RuitenwisserSliderSchakelaar) dk.getKlokDataType()).delayFastMs));
        }


        // Grafiek and Tabel get no button icons. Only the listed classes get icons, and any other
        // type is left alone.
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

        jPanelPickColor1.setBackground(dk.getKlokDataType().getColor1());
        jCheckBoxUseColor1.setSelected(dk.getKlokDataType().isColor1Used());

        jPanelPickColor2.setBackground(dk.getKlokDataType().getColor2());
        jCheckBoxUseColor2.setSelected(dk.getKlokDataType().isColor2Used());

        // Only flip mode 1 ticks a box; every other value leaves it clear.
        jCheckBoxFlipHorizontal.setSelected(klok.getKlokDataType().getFlipModeX() == 1);
        jCheckBoxFlipVertical.setSelected(klok.getKlokDataType().getFlipModeY() == 1);


        // The match is exact and case-sensitive. A null unit would throw here.
        if (_unit.equals("custom"))
            initCustomUnitBlock();

        cbShowUnit.setSelected(klok.getKlokDataType().isShowUnit());

        // This can only tick the percentage box, never clear it. Type values 22 and 222 are the
        // only ones that tick it.
        if (klok.getKlokDataType().getTypeValue() == 222
                || klok.getKlokDataType().getTypeValue() == 22)
            jCheckBoxPercentage.setSelected(true);

        tempWindType = klok.getKlokDataType().getWindType();


        // dim type 0 = proprietary, 1 = fluid level
        jRBDimTypeProprietary.setSelected(klok.getKlokDataType().getDimType() == 0);
        // Any dim type other than 0 or 1 leaves both radio buttons unselected.
        jRBDimTypeFluidLevel.setSelected(klok.getKlokDataType().getDimType() == 1);

        jCBDrawBackground.setSelected(klok.getKlokDataType().isDrawBackground());

        // The needle type is used directly as an index. It must lie between -1 and the item count
        // minus one, or JComboBox throws IllegalArgumentException.
        jComboBoxNeedleType.setSelectedIndex(klok.getKlokDataType().getNeedleType());

        initRadioButtonLabelOrTextColor(klok.getKlokDataType());

        initAppearanceComboboxes();

        /* Initialize auxilary stuff */
        InitOther();

        /* Init block building the appearance of the dialog */
        calculateShowPanels();


        // This is set as the final step, so it becomes true only once every control above holds
        // the clock's values.
        initialized = true;
    }

}
