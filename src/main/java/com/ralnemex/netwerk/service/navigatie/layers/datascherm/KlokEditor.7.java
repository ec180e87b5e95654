package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DimSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DrukSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FanSpeedSlider1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Indicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RGBWControl1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TekstKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WipSchakelaar;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Editor for one DataKlok. Its controls are shown or hidden by component type, selected system,
 * data source, data function and unit.
 */
public class KlokEditor extends KlokEditorAbstract {

    /**
     * The clock being edited. Its data type supplies the needle type, colours, button icons and
     * dim type shown here.
     */
    private DataKlok klok;
    /**
     * Empty by default, so the data source checks in calculateShowPanels match nothing until a
     * value is set.
     */
    private String _dataSource = "";
    private String _dataFunction = "";
    private String _unit = "";
    /**
     * Type keys in the same order as the items of jComboBoxComponentType.
     */
    private ArrayList<String> componentTypes = new ArrayList<String>();
    private JButton jButtonPickColor1;
    private JButton jButtonPickColor2;
    private JButton jButtonTankCal;
    private JCheckBox jCheckBoxAlternativeMethod;
    private JCheckBox jCheckBoxDoubleTextLines;
    private JCheckBox jCheckBoxHoldMax;
    private JCheckBox jCheckBoxHoldMin;
    private JCheckBox jCheckBoxShowDigitalValue;
    private JCheckBox jCheckBoxUseColor1;
    private JCheckBox jCheckBoxUseColor2;
    private JCheckBox jCheckBoxUseSkinColorsIconDown;
    private JComboBox jComboBoxComponentType;
    private JComboBox jComboBoxDevice;
    private JComboBox jComboBoxDevice3;
    private JComboBox jComboBoxDevice4;
    private JComboBox jComboBoxDevice5;
    private JComboBox jComboBoxDevice6;
    private JComboBox jComboBoxIconDown;
    private JComboBox jComboBoxId;
    private JComboBox jComboBoxId2;
    private JComboBox jComboBoxId3;
    private JComboBox jComboBoxId4;
    private JComboBox jComboBoxId5;
    private JComboBox jComboBoxId6;
    private JComboBox jComboBoxInstance;
    private JComboBox jComboBoxInstance3;
    private JComboBox jComboBoxInstance4;
    private JComboBox jComboBoxInstance5;
    private JComboBox jComboBoxInstance6;
    private JComboBox jComboBoxSystem;
    private JLabel jLabelDevice;
    private JLabel jLabelDevice3;
    private JLabel jLabelDevice4;
    private JLabel jLabelDevice6;
    private JLabel jLabelDevice7;
    private JLabel jLabelDevice74;
    private JLabel jLabelFactor;
    private JLabel jLabelIconDown;
    private JLabel jLabelId;
    private JLabel jLabelId2;
    private JLabel jLabelId3;
    private JLabel jLabelId4;
    private JLabel jLabelId6;
    private JLabel jLabelId7;
    private JLabel jLabelId74;
    private JLabel jLabelInstance;
    private JLabel jLabelInstance3;
    private JLabel jLabelInstance4;
    private JLabel jLabelInstance6;
    private JLabel jLabelInstance7;
    private JLabel jLabelInstance74;
    private JLabel jLabelMajorDiv;
    private JLabel jLabelMaxValue;
    private JLabel jLabelMinValue;
    private JLabel jLabelMinorDiv;
    private JLabel jLabelOffset;
    private JLabel jLabelSystem;
    private JLabel jLabelVars1;
    private JLabel jLabelVars2;
    private JLabel jLabelVars3;
    /**
     * Source of the localised label texts set in calculateShowPanels.
     */
    public final ResourceBundle labels;
    private JPanel jPanelAppearanceHeater;
    private JPanel jPanelAverage;
    private JPanel jPanelButtonIcons;
    private JPanel jPanelCZone2;
    private JPanel jPanelColorBands;
    private JPanel jPanelColorBandsPerc;
    private JPanel jPanelDataKlokColor;
    private JPanel jPanelDivisions;
    private JPanel jPanelNeedleType;
    private JPanel jPanelOptions;
    private JPanel jPanelOtherInstances2;
    private JPanel jPanelStyle;
    private JPanel jPanelSwitchConditions;
    private JPanel jPanelUnit;
    private JPanel jPanelVars;
    private JRadioButton jRBDimTypeFluidLevel;
    private JRadioButton jRBDimTypeProprietary;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JTextField jTextFieldDivisionMajor;
    private JTextField jTextFieldDivisionMaxVal;
    private JTextField jTextFieldDivisionMinVal;
    private JTextField jTextFieldDivisionMinor;
    private JTextField jTextFieldFactor;
    private JTextField jTextFieldOffset;
    private JTextField jTextFieldTestMsgByte1;
    private JTextField jTextFieldTestMsgByte2;
    private JTextField jTextFieldTestMsgByte7;
    private JTextField jTextFieldTestMsgByte8;
    private JTextField jTextFieldVars1;
    private JTextField jTextFieldVars2;
    private JTextField jTextFieldVars3;
    public JCheckBox cbShowUnit;
    public JCheckBox jCBAlternativeStyle;
    public JCheckBox jCheckBoxFlipHorizontal;
    public JCheckBox jCheckBoxFlipVertical;
    public JCheckBox jCheckBoxInvertValue;
    public JCheckBox jCheckBoxPercentage;
    public JCheckBox jCheckBoxSignedValue;
    public JComboBox jComboBoxNeedleType;
    public JLabel jLabelDelayOff;
    public JLabel jLabelDelayOn;
    public JPanel jPanelPickColor1;
    public JPanel jPanelPickColor2;
    public JTextField jTextFieldDelayOff;
    public JTextField jTextFieldDelayOn;

    private void jComboBoxComponentTypeActionPerformed(java.awt.event.ActionEvent evt) {
        if (!initialized) {
            // Ignores events fired while the editor is still being filled or is already
            // refreshing.
            return;
        }
        // Cleared for the whole refresh so that selection changes made by the init calls below do
        // not re-enter this handler. It is set again only at the end.
        initialized = false;

        JComboBox jcb = (JComboBox) evt.getSource();
        // Assumes the combo has a selection, since toString is called on the selected item.
        String sComponentType = jcb.getSelectedItem().toString();

        if (sComponentType.equalsIgnoreCase("cameratype")) {
            jPanelColorBands.setVisible(false);
        } else {
            jPanelColorBands.setVisible(true);
        }

        // Only these text, switch, indicator, dimmer, RGBW and fan speed types get their button
        // icons set up on a type change.
        if (klok.getKlokDataType() instanceof TekstKlok || klok.getKlokDataType() instanceof DrukSchakelaar || klok.getKlokDataType() instanceof WipSchakelaar
                || klok.getKlokDataType() instanceof Indicator || klok.getKlokDataType() instanceof DimSchakelaar
                || klok.getKlokDataType() instanceof RGBWControl1 || klok.getKlokDataType() instanceof FanSpeedSlider1) {
            initButtonIcons(klok.getKlokDataType());
        }

        //needleType
        jComboBoxNeedleType.setSelectedIndex(klok.getKlokDataType().getNeedleType());

        //colors
        initRadioButtonLabelOrTextColor(klok.getKlokDataType());

        // The combo boxes are filled before calculateShowPanels, because that method reads the
        // selected system index and the selected component type index.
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
        try {
            String kloktype = "";
            try {
                // componentTypes is read by the combo's selected index, so it must list the type
                // keys in the same order as the combo items. With no selection the index is -1,
                // get throws, and kloktype stays empty. Then no type branch matches, and only the
                // defaults and the system switch apply.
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
                case 0:
                    jLabelDevice.setVisible(true);
                    jComboBoxDevice.setVisible(true);

                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);

                    jLabelId.setVisible(true);
                    jComboBoxId.setVisible(true);
                    break;
                case 1:
                    jLabelDevice.setVisible(true);
                    jComboBoxDevice.setVisible(true);

                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);

                    jLabelId.setVisible(false);
                    jComboBoxId.setVisible(false);
                    break;
                case 2:
                    jLabelDevice.setVisible(false);
                    jComboBoxDevice.setVisible(false);

                    jLabelInstance.setVisible(false);
                    jComboBoxInstance.setVisible(false);

                    jLabelId.setVisible(false);
                    jComboBoxId.setVisible(false);

                    jPanelCZone2.setVisible(true);
                    // These fixed bytes are written on every recalculation while system index 2 is
                    // selected, replacing whatever was typed in the fields.
                    jTextFieldTestMsgByte1.setText("27");
                    jTextFieldTestMsgByte2.setText("99");
                    jTextFieldTestMsgByte7.setText("0");
                    jTextFieldTestMsgByte8.setText("0");
                    break;
                case 3:
                    jLabelDevice.setVisible(false);
                    jComboBoxDevice.setVisible(false);

                    jLabelInstance.setVisible(false);
                    jComboBoxInstance.setVisible(false);
                    break;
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

            // Shown for all types first; branches that call hideAppearanceElements take them away
            // again.
            showAppearanceElements();

            // kloktype comes from componentTypes, not from the displayed item text, and every
            // comparison ignores case.
            if (kloktype.equalsIgnoreCase("tekst")) {
                hideAppearanceElements();
                // Text clocks use no data address, so system, device, instance and id are hidden
                // regardless of the system switch above.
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
                // State types hide the appearance elements but keep the addressing fields that the
                // system switch chose.
                hideAppearanceElements();

                jLabelSystem.setVisible(true);
                jComboBoxSystem.setVisible(true);

            } else if (kloktype.equalsIgnoreCase("errorlabel")) {
                // Error labels pick only a system; device, instance and id are hidden.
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

                // The percentage option is offered only for tank data sources.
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

                // The extra instances panel is shown only for the two range functions.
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

                // Polar bar displays hide all addressing fields, overriding the system switch.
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
                // Graphs and tables use the first variable field for a time span; its label is set
                // further down.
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
                // Status, Staaf and ecometer use major divisions only, so the minor division field
                // is hidden.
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

                // Status also needs its button icons set up, as the icon panel is shown for it
                // just below.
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

                // The wiper switch shows the three extra device, instance and id sets.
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

                // RGBW control uses only the first id; the second to fourth address sets are
                // hidden.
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

                // The third address set is shown only when the stored dim type is 1. The value is
                // read from the clock's data type, not from the radio buttons.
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

                // Both dim type choices are offered only for fan speed and dimmer types.
                jRBDimTypeProprietary.setVisible(true);
                jRBDimTypeFluidLevel.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("ruitenwissersliderschakelaartype")) {
                // The wiper slider uses all three variable fields for slow, medium and fast; their
                // labels are set further down.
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
                // Tank type always offers percentage, whatever the data source.
                jCheckBoxPercentage.setVisible(true);
            } else if (kloktype.equalsIgnoreCase("cameratype")) {
                // Camera clocks hide only the device selector. Instance and id follow the system
                // switch.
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
                // For heaters the factor field holds a step size, so its label is renamed.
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
                // These control types are addressed by device only, so instance and id are hidden.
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

                // Quick control is addressed by device and instance, without an id.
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

            // Handled after the type branches because the delay label text depends on the selected
            // system. Index 0 gives the pulse time label, and any other index gives the delay on
            // label.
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

            // Delay off is always shown for timer switches. For toggle and push switches it is
            // shown only when the system index is not 0. For example, index 0 shows only the pulse
            // time field, while index 1 shows both delay fields.
            if (kloktype.equalsIgnoreCase("timerschakelaartype") || ((kloktype.equalsIgnoreCase("wipschakelaartype") || kloktype.equalsIgnoreCase("drukschakelaartype")) && (jComboBoxSystem.getSelectedIndex() != 0))) {
                jTextFieldDelayOff.setVisible(true);
                jLabelDelayOff.setVisible(true);
            }

            // Runs after the type branches, so it overrides them. With tank data and percentage
            // selected, for any type but tanktype, the range is forced to 0.0 to 100.0. Otherwise
            // the divisions panel and the min and max fields are shown again, even for types that
            // hid them.
            if (_dataSource.equals("tankdata")) {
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

                // The tank calibration button appears for every type when the data source is
                // tankdata.
                jButtonTankCal.setVisible(true);
            } else if (_dataSource.equals("ycdata")) {
                // For ycdata, only these two functions get the calibration button.
                if (_dataFunction.equals("getYCTime2Sail") || _dataFunction.equals("getYCDistance2Sail")) {
                    jButtonTankCal.setVisible(true);
                }
            } else if (_dataSource.equals("temperaturedata")) {
                // For temperature data the alternative method checkbox is labelled with this PGN
                // number.
                jCheckBoxAlternativeMethod.setText("PGN 130311");
            } else if (_unit.equals("custom")) {
                jPanelUnit.setVisible(true);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

}
