package com.ralnemex.netwerk.service.navigatie.layers.datascherm;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.AnaloogRelWind;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class KlokEditor extends KlokEditorAbstract {

    private DataKlok                        klok;
    private FrameSelectKlok                 parentFrameSelectKlok;
    public final ResourceBundle             labels;
    public JCheckBox                        cbShowUnit;
    private JButton                         jButtonDone;
    public JComboBox                        jComboBoxAlignmentTitle;
    public JComboBox                        jComboBoxAlignmentValue;
    public JComboBox                        jComboBoxFormatterValue;
    private JLabel                          jLabelComponentType;
    public JLabel                           jLabelDelayOff;
    public JLabel                           jLabelDelayOn;
    private JLabel                          jLabelDurationUnit;
    private JLabel                          jLabelDurationValue;
    private JLabel                          jLabelGreen;
    private JLabel                          jLabelHighRed;
    private JLabel                          jLabelHighYellow;
    private JLabel                          jLabelHistoryValue;
    private JLabel                          jLabelId;
    private JLabel                          jLabelInstance;
    private JLabel                          jLabelIntervalUnit;
    private JLabel                          jLabelIntervalValue;
    private JLabel                          jLabelLowRed;
    private JLabel                          jLabelLowYellow;
    private JLabel                          jLabelMajorDiv;
    private JLabel                          jLabelMax;
    private JLabel                          jLabelMaxValue;
    private JLabel                          jLabelMin;
    private JLabel                          jLabelMinValue;
    private JLabel                          jLabelMinorDiv;
    private JLabel                          jLabelSystem;
    private JLabel                          jLabelTitle;
    private JPanel                          jPanelColorBands;
    private JPanel                          jPanelDivisions;

    /**
     * Initialise the comboboxes on the Appearance tab.
     * Add a list of all available alignment types and formatters to the comboboxes
     * and select the ones set in the clock's data type.
     */
    private void initAppearanceComboboxes() {
        // First set the list of available alignments in both comboboxes
        for (String s : TextDrawManager.getAvailableAlignments()) {
            // Both alignment comboboxes get the same list in the same order, so a stored alignment
            // index selects the same entry in either. The lists must be filled before the
            // setSelectedIndex calls below, or those indices would be out of range.
            jComboBoxAlignmentTitle.addItem(s);
            jComboBoxAlignmentValue.addItem(s);
        }
        // Second set the list of available formatters in the combobox
        for (String s : TextDrawManager.getAvailableFormatters()) {
            jComboBoxFormatterValue.addItem(s);
        }

        // Now set the default selectedIndex
        jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());

        if (klok.getKlokDataType() instanceof AnaloogRelWind) {
            // Relative-wind clocks always start with alignment index 1, whatever value alignment
            // their data type stores.
            jComboBoxAlignmentValue.setSelectedIndex(1);
        } else {
            jComboBoxAlignmentValue.setSelectedIndex(klok.getKlokDataType().getValueAlignment());
        }

        // The stored formatter index must lie within the list returned by
        // getAvailableFormatters(). Swing's setSelectedIndex throws IllegalArgumentException for
        // an index below -1 or past the end.
        jComboBoxFormatterValue.setSelectedIndex(klok.getKlokDataType().getValueFormatter());
    }

    private void setLabels() {

            // The Id label reads "Type" for tank data and for the ycdata sail functions
            if (klok.getKlokDataType().getSystem() == 0 &&
                (klok.getKlokDataType().getDataSource().equalsIgnoreCase("tankdata") ||
                klok.getKlokDataType().getDataSource().equalsIgnoreCase("yctankdata") ||
                (klok.getKlokDataType().getDataSource().equalsIgnoreCase("ycdata") &&
                (klok.getKlokDataType().getDataFunction().equalsIgnoreCase("getYCTime2Sail") ||
                 klok.getKlokDataType().getDataFunction().equalsIgnoreCase("getYCDistance2Sail"))))
               ) {
                // "Type" is fixed text, not read from the resource bundle. Data source and
                // function must be non-null here. The function is only compared when the source is
                // "ycdata", because the && short-circuits.
                jLabelId.setText("Type");
            } else {
                jLabelId.setText("Id");
            }

            // ResourceBundle.getString throws MissingResourceException for any key absent from the
            // bundle, so every key used here must exist in each locale.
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
            // Casting the border assumes both panels were given a TitledBorder; any other border
            // type throws ClassCastException.
            b.setTitle(labels.getString("klokEditorColorBands"));
            b = (TitledBorder) jPanelDivisions.getBorder();
            b.setTitle(labels.getString("klokEditorDivisions"));
    }

    public void config(FrameSelectKlok fsk) {

            // The parent frame is stored before the editor is made visible, so it is already set
            // once the user can interact.
            parentFrameSelectKlok = fsk;

            setVisible(true);
    }

    /**
     * An empty field and unparsable text both give 0, so the caller cannot tell them apart. For
     * example, "" and "abc" both return 0.0. Double.parseDouble ignores surrounding whitespace, so
     * " 2.5 " gives 2.5.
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

}
