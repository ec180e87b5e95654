package com.ralnemex.netwerk.service.navigatie.layers.datascherm;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCDevice;
import com.ralnemex.netwerk.functions.Systems;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.AnaloogRelWind;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.AnaloogRudderPosition;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalDateTime;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWindSpeedDir;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DimSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DrukSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FanSpeedSlider1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Grafiek;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.HeaterControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Indicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RGBWControl1;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RuitenwisserSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RuitenwisserSliderSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Status;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Tabel;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TekstKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TimerSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.USBCamera;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WipSchakelaar;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Editor for one DataKlok. On Done it copies every control into the klok's data type and hands the
 * klok to its panel or selection frame.
 */
public class KlokEditor extends KlokEditorAbstract {

    private Rectangle defaultBounds;

    private KlokType selectedKlokType;

    private DataKlok klok;
    private FrameSelectKlok parentFrameSelectKlok;
    private LayerKlokkenPaneel parent;

    public final ResourceBundle labels;


    private String _dataSource = "";
    private String _unit = "";
    private String unitInvokeMethod = "";


    private ArrayList<String> componentTypes = new ArrayList<>();


    private int tempWindType = -1;


    private double[] aTankLvlCalibrationValues;

    public JCheckBox cbShowUnit;
    public JCheckBox jCBAlternativeStyle;
    public JCheckBox jCBDrawBackground;
    private JComboBox jCBDurationUnit;
    private JComboBox jCBIntervalUnit;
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
    public JComboBox jComboBoxAlignmentTitle;
    public JComboBox jComboBoxAlignmentValue;
    private JComboBox jComboBoxComponentType;
    private JComboBox jComboBoxDevice;
    private JComboBox jComboBoxDevice2;
    private JComboBox jComboBoxDevice3;
    private JComboBox jComboBoxDevice4;
    private JComboBox jComboBoxDevice5;
    private JComboBox jComboBoxDevice6;
    private JComboBox jComboBoxDevice7;
    private JComboBox jComboBoxFontSize;
    private JComboBox jComboBoxFontStyle;
    public JComboBox jComboBoxFormatterValue;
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
    public JComboBox jComboBoxNeedleType;
    private JComboBox jComboBoxSystem;
    public JComboBox jComboBoxUnit;
    public JPanel jPanelPickColor1;
    public JPanel jPanelPickColor2;
    private JRadioButton jRBDimTypeProprietary;
    private JRadioButton jRadioButtonLabelColor1;
    private JTextField jTFDurationValue;
    private JTextField jTFHistoryValue;
    private JTextField jTFIntervalValue;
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

    // Writes the editor's settings into the klok, stores it and closes the editor.
    private void jButtonDoneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonDoneActionPerformed

        try {
            // The klok is taken out of the manager before it is changed. A failure here is only
            // printed, and the edit still goes on.
            KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
        } catch (Exception e) {
            System.out.println("error removing klok in btndone from KlokEditor");
        }
        // The component type is picked by the combo's index, so componentTypes must keep the same
        // order as the combo entries. With nothing selected the index is -1 and get throws.
        klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()), selectedKlokType);
        klok.getKlokDataType().setAPITag(jTextFieldApiTag.getText());

        //snap value
        defaultBounds.setLocation(klok.snapValue((int) defaultBounds.getLocation().getX()), klok.snapValue((int) defaultBounds.getLocation().getY()));
        klok.setKlokBounds(defaultBounds);

        //vraag voor UpDateSPEED
        if (klok.getKlokDataType() instanceof DigitaalDateTime || klok.getKlokDataType().getDataFunction().equalsIgnoreCase("getSTime"))
            klok.getKlokDataType().setUpdateSpeed(100);

        klok.getKlokDataType().setSystem(N2kGuiFunctions.getValueComboBoxSystem(jComboBoxSystem));

        //set ID's
        if (klok.getKlokDataType() instanceof USBCamera) {
            ((USBCamera) klok.getKlokDataType()).SetATV((USBCamera.ATV) jComboBoxId.getSelectedItem());
            // The instance is passed as the selected item's text. With nothing selected, toString
            // throws.
            klok.initUSBCamera(this, jComboBoxInstance.getSelectedItem().toString());
        } else if (jComboBoxSystem.getSelectedIndex() != Systems.WPCIRS232.getId()) {
            klok.getKlokDataType().setDevice(0, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxDevice, jComboBoxSystem));
            klok.getKlokDataType().setInstance(0, N2kGuiFunctions.getValueComboBoxInstance(jComboBoxInstance, jComboBoxSystem));

        } else {
            //WPC
            klok.getKlokDataType().setDevice(0, ((EnumWPCDevice) jComboBoxDevice.getSelectedItem()).getId());
            klok.getKlokDataType().setInstance(0, jComboBoxInstance.getSelectedIndex());
        }
        // Slots 1 to 6 are written for every type, whichever path slot 0 took above.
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


        if (klok.getKlokDataType() instanceof RGBWControl1) {
            klok.getKlokDataType().setIdentifier(0, jComboBoxId.getSelectedIndex());
        } else if (klok.getKlokDataType() instanceof DimSchakelaar || klok.getKlokDataType() instanceof FanSpeedSlider1) {
            if (jRBDimTypeProprietary.isSelected()) {
                // Proprietary dimming stores ids 0 and 1 as the combo index plus one, so the first
                // entry becomes 1. The other mode stores ids 0 and 1 as the raw index and shifts
                // only id 2 by one.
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
            // Ids 0 to 2 are raw combo indexes and ids 3 to 6 are shifted by one, so the first
            // entry of jComboBoxId4 is stored as 1.
            klok.getKlokDataType().setIdentifier(3, jComboBoxId4.getSelectedIndex() + 1);
            klok.getKlokDataType().setIdentifier(4, jComboBoxId5.getSelectedIndex() + 1);
            klok.getKlokDataType().setIdentifier(5, jComboBoxId6.getSelectedIndex() + 1);
            klok.getKlokDataType().setIdentifier(6, jComboBoxId7.getSelectedIndex() + 1);

            ((HeaterControl) klok.getKlokDataType()).bUseFanSpeed = jCBUseFanSpeedControls.isSelected();
        } else {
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
            // Ids 1 to 3 are mapped with the klok's own data source. Ids 4 to 6 use it only for
            // RuitenwisserSchakelaar; every other type maps them as "tankdata".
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



        klok.getKlokDataType().setAlternativeStyle(jCBAlternativeStyle.isSelected());
        // One unparsable field ends this whole block. Fields assigned before it keep their new
        // values, the rest keep their old ones, and actionButtonIcons is skipped. For a switch, a
        // bad off delay leaves the on delay, flags and expressions unchanged.
        try {
            if (klok.getKlokDataType() instanceof RuitenwisserSchakelaar) {
                // The position count starts at 2 and rises by one for each device slot from 1
                // upward that is not -1, stopping at the first -1. With devices in slots 1 and 2
                // and -1 in slot 3 it is 4, and it never exceeds 8. It reads the devices written
                // above, so those writes must stay before this block.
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
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).pulseWidthMs = Integer.parseInt(jTextFieldDelayOn.getText());
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).delaySlowMs = Integer.parseInt(jTextFieldVars1.getText());
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).delayMediumMs = Integer.parseInt(jTextFieldVars2.getText());
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).delayFastMs = Integer.parseInt(jTextFieldVars3.getText());

                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).sLabelOff = labels.getString("lblRuitenwisserOff");
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).sLabelSlow = labels.getString("lblRuitenwisserSlow");
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).sLabelMedium = labels.getString("lblRuitenwisserMedium");
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).sLabelFast = labels.getString("lblRuitenwisserFast");
                ((RuitenwisserSliderSchakelaar) klok.getKlokDataType()).sLabelOn = labels.getString("lblRuitenwisserOn");
            } else if (klok.getKlokDataType() instanceof Grafiek ||
                    klok.getKlokDataType() instanceof Tabel) {
                // settings of these are stored further on
            } else if (klok.getKlokDataType() instanceof WipSchakelaar) {
                ((WipSchakelaar) klok.getKlokDataType()).delayOff = Double.parseDouble(jTextFieldDelayOff.getText());
                ((WipSchakelaar) klok.getKlokDataType()).delayOn = Double.parseDouble(jTextFieldDelayOn.getText());
                ((WipSchakelaar) klok.getKlokDataType()).bSWManualOnActive = jCheckBoxSWManualOnActive.isSelected();
                ((WipSchakelaar) klok.getKlokDataType()).bSWManualOffActive = jCheckBoxSWManualOffActive.isSelected();
                ((WipSchakelaar) klok.getKlokDataType()).bSWAutoOnActive = jCheckBoxSWAutoOnActive.isSelected();
                ((WipSchakelaar) klok.getKlokDataType()).bSWAutoOffActive = jCheckBoxSWAutoOffActive.isSelected();

                ((WipSchakelaar) klok.getKlokDataType()).sSWManualOnExpression = jTextAreaSWManualOnCondition.getText();
                ((WipSchakelaar) klok.getKlokDataType()).sSWManualOffExpression = jTextAreaSWManualOffCondition.getText();
                ((WipSchakelaar) klok.getKlokDataType()).sSWAutoOnExpression = jTextAreaSWAutoOnCondition.getText();
                ((WipSchakelaar) klok.getKlokDataType()).sSWAutoOffExpression = jTextAreaSWAutoOffCondition.getText();

                actionButtonIcons(klok.getKlokDataType());
            } else if (klok.getKlokDataType() instanceof DrukSchakelaar) {
                ((DrukSchakelaar) klok.getKlokDataType()).delayOff = Double.parseDouble(jTextFieldDelayOff.getText());
                ((DrukSchakelaar) klok.getKlokDataType()).delayOn = Double.parseDouble(jTextFieldDelayOn.getText());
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
                ((TimerSchakelaar) klok.getKlokDataType()).delayOff = Double.parseDouble(jTextFieldDelayOff.getText());
                ((TimerSchakelaar) klok.getKlokDataType()).delayOn = Double.parseDouble(jTextFieldDelayOn.getText());

            } else if (klok.getKlokDataType() instanceof TekstKlok ||
                    klok.getKlokDataType() instanceof Indicator ||
                    klok.getKlokDataType() instanceof Status ||
                    klok.getKlokDataType() instanceof DimSchakelaar ||
                    klok.getKlokDataType() instanceof RGBWControl1) {

                actionButtonIcons(klok.getKlokDataType());
            }
        } catch (NumberFormatException nfe) {
            System.err.println("nfe in KlokEditor done");
        }

        // The label colour is 1 when the first radio button is selected and 2 otherwise.
        klok.getKlokDataType().setLabelColor(jRadioButtonLabelColor1.isSelected() ? 1 : 2);

        //TITLE
        doTitleDone(klok);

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
            klok.getKlokDataType().setWindType(1);
        }

        // These store raw combo indexes, which are -1 when nothing is selected.
        klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());
        klok.getKlokDataType().setValueAlignment(jComboBoxAlignmentValue.getSelectedIndex());
        klok.getKlokDataType().setValueFormatter(jComboBoxFormatterValue.getSelectedIndex());

        klok.getKlokDataType().setUseColor1(jCheckBoxUseColor1.isSelected());
        klok.getKlokDataType().setColor1(jPanelPickColor1.getBackground());
        klok.getKlokDataType().setUseColor2(jCheckBoxUseColor2.isSelected());
        klok.getKlokDataType().setColor2(jPanelPickColor2.getBackground());

        // This is decided by the editor's _dataSource, not the klok's data source. tankdata gives
        // 222 with percentage or 111 without; anything else gives 333.
        if (_dataSource.equals("tankdata")) {
            if (jCheckBoxPercentage.isSelected()) {
                klok.getKlokDataType().setTypeValue(222);
            } else {
                klok.getKlokDataType().setTypeValue(111);
            }
        } else {
            klok.getKlokDataType().setTypeValue(333);
        }

        // The unit id and custom text are written only for a custom unit. Otherwise the klok keeps
        // what it had.
        if (_unit.equals("custom")) {
            klok.getKlokDataType().setSelectedUnitId(jComboBoxUnit.getSelectedIndex());
            klok.getKlokDataType().setCustomUnitText(jTextFieldUnit.getText());
        }

        klok.setShowUnit(cbShowUnit.isSelected());
        klok.setUnit(unitInvokeMethod);

        //kleur definities
        {
            double lrMin = getValueFromTextField(jTextFieldLowRedMin);
            double lrMax = getValueFromTextField(jTextFieldLowRedMax);

            double lyMin = getValueFromTextField(jTextFieldLowYellowMin);
            double lyMax = getValueFromTextField(jTextFieldLowYellowMax);

            double gMin = getValueFromTextField(jTextFieldGreenMin);
            double gMax = getValueFromTextField(jTextFieldGreenMax);

            // hrMin and hrMax are read from the high yellow fields, and hyMin and hyMax from the
            // high red fields. By field, the rows of temp are low red, low yellow, green, high
            // yellow, high red, and setBars receives them in that order.
            double hrMin = getValueFromTextField(jTextFieldHighYellowMin);
            double hrMax = getValueFromTextField(jTextFieldHighYellowMax);

            double hyMin = getValueFromTextField(jTextFieldHighRedMin);
            double hyMax = getValueFromTextField(jTextFieldHighRedMax);


            double[][] temp = {
                    {lrMin, lrMax},
                    {lyMin, lyMax},

                    {gMin, gMax},

                    {hrMin, hrMax},
                    {hyMin, hyMax},
            };

            klok.setBars(temp);

            klok.setPercBars(
                    getValueFromTextField(tfBeginPercRed), getValueFromTextField(tfBeginPercOrange), getValueFromTextField(tfBeginPercYellow),
                    getValueFromTextField(tfBeginPercGreen), getValueFromTextField(tfBeginPercBlue),
                    getValueFromTextField(tfEndPercRed), getValueFromTextField(tfEndPercOrange), getValueFromTextField(tfEndPercYellow),
                    getValueFromTextField(tfEndPercGreen), getValueFromTextField(tfEndPercBlue));
        }

        //division
        {
            double temp = getValueFromTextField(jTextFieldDivisionMajor);
            double temp2 = getValueFromTextField(jTextFieldDivisionMinor);

            // Minor goes first and major second. Both are cut to int, so 2.9 becomes 2.
            klok.setDivisions((int) temp2, (int) temp);
        }

        //maxvalue
        {
            double maxValue = getValueFromTextField(jTextFieldDivisionMaxVal);
            double minValue = getValueFromTextField(jTextFieldDivisionMinVal);
            // A maximum of 0 becomes 100. A rudder gauge ignores its minimum field and mirrors the
            // maximum: 35 gives -35 to 35, and 0 gives -100 to 100.
            if (maxValue == 0) {
                maxValue = 100;
            }
            if (klok.getKlokDataType() instanceof AnaloogRudderPosition) {
                minValue = -1 * maxValue;
            }
            klok.setMinMaxValues(minValue, maxValue);
        }



        klok.getKlokDataType().setShowDigitalValue(jCheckBoxShowDigitalValue.isSelected());
        klok.getKlokDataType().setInvertValue(jCheckBoxInvertValue.isSelected());
        klok.getKlokDataType().setSignedValue(jCheckBoxSignedValue.isSelected());

        // An unparsable factor, offset or average is skipped, so the klok keeps its previous value
        // for it.
        try {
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
        // Flip modes are stored as 1 when checked and 0 when not.
        klok.getKlokDataType().setFlipModeX(jCheckBoxFlipHorizontal.isSelected() ? 1 : 0);
        klok.getKlokDataType().setFlipModeY(jCheckBoxFlipVertical.isSelected() ? 1 : 0);
        klok.getKlokDataType().setTankLvlCalibrationValues(aTankLvlCalibrationValues);

        try {
            // All eight texts are passed as typed. A NumberFormatException here can only come from
            // setPropMsgBytes, and it is just printed.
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
        // The proprietary button gives dim type 0, and the other mode gives 1.
        klok.getKlokDataType().setDimType(jRBDimTypeProprietary.isSelected() ? 0 : 1);


        // Without a panel, the klok goes back to the selection frame; otherwise it is added to the
        // panel.
        if (parent == null) {
            parentFrameSelectKlok.saveDataKlok(klok);
        } else {
            parent.addKlok(klok);
        }

        // These settings are written after the klok was handed to the frame or panel above. A bad
        // history value skips duration, interval and both units, and a bad duration skips interval
        // and units.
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
        // postInit runs only after every setting, including the graph and table ones, has been
        // written.
        klok.getKlokDataType().postInit();

        // Buffered images for this klok's ID are removed once all settings are final.
        KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());

        // The editor closes only after the klok has been stored and rebuilt.
        dispose();

    }//GEN-LAST:event_jButtonDoneActionPerformed

}
