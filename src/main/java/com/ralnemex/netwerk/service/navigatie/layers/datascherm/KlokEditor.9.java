package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.RuitenwisserSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.USBCamera;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class KlokEditor extends KlokEditorAbstract {

    private DataKlok klok;

    final public ResourceBundle labels;
    private ArrayList<String> componentTypes = new ArrayList<>();


    public javax.swing.JCheckBox jCheckBoxLinkLanguage;
    private javax.swing.JComboBox jComboBoxComponentType;
    private javax.swing.JComboBox jComboBoxDevice2;
    private javax.swing.JComboBox jComboBoxDevice3;
    private javax.swing.JComboBox jComboBoxDevice4;
    private javax.swing.JComboBox jComboBoxDevice5;
    private javax.swing.JComboBox jComboBoxDevice6;
    private javax.swing.JComboBox jComboBoxDevice7;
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
    private javax.swing.JComboBox jComboBoxSystem;

    public javax.swing.JComboBox jComboBoxUnit;

    private javax.swing.JLabel jLabelUnitText;


    private javax.swing.JTextField jTextFieldUnit;


    private void initComboBoxesOther() {
        // getSelectedIndex gives -1 when nothing is selected, so this falls back to the first
        // component type. componentTypes must hold at least one entry, or get(0) throws.
        int selected = Math.max(0, jComboBoxComponentType.getSelectedIndex());
        String kloktype = componentTypes.get(selected);
        // Fan speed type 1 defaults extra device slots to "klokEditorAny"; every other type
        // defaults them to "klokEditorInactive".
        String defaultDeviceType = "klokEditorInactive";
        if (kloktype.equalsIgnoreCase("fanspeedtype1")) {
            defaultDeviceType = "klokEditorAny";
        }

        // Combo box suffix n reads data type slot n-1, so jComboBoxDevice2 shows getDevice(1).
        // Slot 0 uses the unsuffixed boxes, which this method leaves alone.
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

        // Only a wiper switch looks up identifiers for slots 4 to 6 in its own data source. Every
        // other type lists them from "tankdata".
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
     * dkt must be a USBCamera, or the cast for the ATV selection throws ClassCastException.
     */
    private void initComboBoxesCam(KlokDataType dkt) {
        // Clearing first keeps repeated calls from adding the capture devices twice.
        jComboBoxInstance.removeAllItems();

        String[] instances = USBCamera.getCaptureDeviceNames();
        for (int i = 0; i < instances.length; i++) {
            jComboBoxInstance.addItem(instances[i]);

        }

        // If the stored name is not among the detected devices, a non-editable combo box keeps its
        // current selection.
        jComboBoxInstance.setSelectedItem(dkt.getStrInstance());

        // The component type list is reduced to the camera type alone, so index 0 of the type
        // combo box resolves to "cameratype".
        componentTypes.clear();
        componentTypes.add("cameratype");

        jComboBoxId.removeAllItems();
        for (USBCamera.ATV atv : USBCamera.ATV.values()) {
            jComboBoxId.addItem(atv);
        }

        jComboBoxId.setSelectedItem(((USBCamera) dkt).getATV());


    }


    private void initLockLanguages() {
        jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
        // While languages are linked, the language cannot be chosen here.
        jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
    }

    private void initCustomUnitBlock() {
        // A negative unit id falls back to index 0, the custom unit.
        int id = Math.max(0, klok.getKlokDataType().getSelectedUnitId());
        jComboBoxUnit.removeAllItems();
        // Item order must match the unit ids: 0 is Custom, 1 speed, and so on up to 9, fuel use.
        // An id above 9 makes setSelectedIndex throw IllegalArgumentException.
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
