package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.data.nmea2000.ACData;
import com.ralnemex.netwerk.data.nmea2000.ACData2;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedEmpirBus;
import com.ralnemex.netwerk.data.nmea2000.PressureData;
import com.ralnemex.netwerk.data.nmea2000.TankData;
import com.ralnemex.netwerk.data.nmea2000.TemperatureData;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Grafiek;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Tabel;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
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

@SuppressWarnings("serial")
public class KlokEditor extends KlokEditorAbstract {

	private DataKlok klok;
	public final ResourceBundle labels;

	private int prevDurationValue = -1;
	private int prevDurationUnit = -1;
	private int prevIntervalValue = -1;
	private int prevIntervalUnit = -1;

	private ButtonGroup buttonGroupDimType;
	private ButtonGroup buttonGroupLabelColor;
	public JCheckBox cbShowUnit;
	private JButton jButtonDone;
	private JButton jButtonPickColor1;
	private JButton jButtonPickColor2;
	private JButton jButtonTankCal;
	public JCheckBox jCBAlternativeStyle;
	public JCheckBox jCBDrawBackground;
	private JComboBox jCBDurationUnit;
	private JComboBox jCBIntervalUnit;
	public JCheckBox jCBUseFanSpeedControls;
	private JCheckBox jCheckBoxAlternativeMethod;
	private JCheckBox jCheckBoxDoubleTextLines;
	public JCheckBox jCheckBoxFlipHorizontal;
	public JCheckBox jCheckBoxFlipVertical;
	private JCheckBox jCheckBoxHoldMax;
	private JCheckBox jCheckBoxHoldMin;
	public JCheckBox jCheckBoxInvertValue;
	public JCheckBox jCheckBoxLinkLanguage;
	public JCheckBox jCheckBoxPercentage;
	private JCheckBox jCheckBoxSWAutoOffActive;
	private JCheckBox jCheckBoxSWAutoOnActive;
	private JCheckBox jCheckBoxSWManualOffActive;
	private JCheckBox jCheckBoxSWManualOnActive;
	private JCheckBox jCheckBoxShowDigitalValue;
	public JCheckBox jCheckBoxSignedValue;
	private JCheckBox jCheckBoxUseColor1;
	private JCheckBox jCheckBoxUseColor2;
	private JCheckBox jCheckBoxUseSkinColorsIconDown;
	private JCheckBox jCheckBoxUseSkinColorsIconDownActive;
	private JCheckBox jCheckBoxUseSkinColorsIconUp;
	private JCheckBox jCheckBoxUseSkinColorsIconUpActive;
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
	public JComboBox jComboBoxNeedleType;
	private JComboBox jComboBoxSystem;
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
	private JLabel jLabelFontSize;
	private JLabel jLabelFontStyle;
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
	private JLabel jLabelId;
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
	private JLabel jLabelKlokIDValue;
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
	public JPanel jPanelPickColor1;
	public JPanel jPanelPickColor2;
	public JPanel jPanelShowLabelColor1;
	public JPanel jPanelShowLabelColor2;
	private JPanel jPanelStyle;
	private JPanel jPanelSwitchConditions;
	public JPanel jPanelTextStyle;
	private JPanel jPanelUnit;
	private JPanel jPanelVars;
	private JRadioButton jRBDimTypeFluidLevel;
	private JRadioButton jRBDimTypeProprietary;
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
	private JTextField jTextFieldUnit;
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

	private void InitOther() {
		// Grafiek and Tabel are handled the same way. For any other data type the fields and the
		// previous values are left unchanged.
		if (klok.getKlokDataType() instanceof Grafiek) {
			Grafiek grafiekKlok = (Grafiek) klok.getKlokDataType();
			jTFHistoryValue.setText(Integer.toString(grafiekKlok.getSettingHistoryValue()));
			jTFDurationValue.setText(Integer.toString(grafiekKlok.getSettingDurationValue()));
			jTFIntervalValue.setText(Integer.toString(grafiekKlok.getSettingIntervalValue()));
			InitComboBoxTimeUnit(jCBDurationUnit, grafiekKlok.getSettingDurationUnit());
			InitComboBoxTimeUnit(jCBIntervalUnit, grafiekKlok.getSettingIntervalUnit());
			// The previous values start as the loaded settings, so the first rejected edit returns
			// to what the Grafiek had.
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

	private void InitComboBoxTimeUnit(JComboBox cb, int unit) {
		// The box is emptied first so that repeated calls do not add the four units again.
		cb.removeAllItems();

		cb.addItem("seconds");
		cb.addItem("minutes");
		cb.addItem("hours");
		cb.addItem("days");
		// A stored unit outside 0..3 is clamped, so 7 selects days and -1 selects seconds instead
		// of failing in setSelectedIndex.
		cb.setSelectedIndex(Math.max(0, Math.min(3, unit)));
	}

	// Restores the previous time settings when the duration is not longer than the interval.
	private void checkGraphTimeSettings() {
		// Until initialized is true no check is made, and the stored previous values are left as
		// they are.
		if (initialized == false) {
			return;
		}

		int durationValue = -1;
		int intervalValue = -1;
		int durationUnit = -1;
		int intervalUnit = -1;

		boolean allOk = true;

		// An empty or non-integer text in either field skips the comparison and restores both
		// pairs of settings.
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

			// The indices are clamped the same way as when the boxes were filled, so a missing
			// selection (-1) counts as seconds.
			durationUnit = Math.max(0, Math.min(3, jCBDurationUnit.getSelectedIndex()));
			intervalUnit = Math.max(0, Math.min(3, jCBIntervalUnit.getSelectedIndex()));

			// convert to seconds: days, hours and minutes fall through
			switch (durationUnit) {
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

			// The duration must be strictly longer than the interval once both are in seconds, so
			// equal spans are rejected. For example, 1 minute (60) against 60 seconds (60) fails,
			// while 2 hours (7200) against 30 minutes (1800) passes.
			allOk = tempDurationValue > tempIntervalValue;
		}

		if (allOk == false) {
			jTFDurationValue.setText(Integer.toString(prevDurationValue));
			jCBDurationUnit.setSelectedIndex(prevDurationUnit);
			jTFIntervalValue.setText(Integer.toString(prevIntervalValue));
			jCBIntervalUnit.setSelectedIndex(prevIntervalUnit);
		} else {
			// The raw values and unit indices are kept, not the seconds, so a later revert shows
			// the user's own number with its unit.
			prevDurationValue = durationValue;
			prevDurationUnit = durationUnit;
			prevIntervalValue = intervalValue;
			prevIntervalUnit = intervalUnit;
		}
	}

	/**
	 * Returns an empty string when nothing is selected, when there is no resource bundle, or when
	 * the "no icon" entry is chosen. Otherwise it returns the selected item text.
	 */
	private String getIconName(JComboBox cb) {
		String s = (String) (cb.getSelectedItem());

		if (s == null || labels == null || s.equals(labels.getString("klokEditorNoIconSelected")) == true) {
			s = "";
		}

		return s;
	}

	private void initPreviews() {
		// Each 40x40 preview sits 4 pixels to the right of its icon box, level with the box's top.
		// The boxes must already have their bounds, or the previews land at the panel origin.
		jPanelImagePreviewUp.setBounds(jComboBoxIconUp.getX() + jComboBoxIconUp.getWidth() + 4, jComboBoxIconUp.getY(), 40, 40);
		jPanelImagePreviewDown.setBounds(jComboBoxIconDown.getX() + jComboBoxIconDown.getWidth() + 4, jComboBoxIconDown.getY(), 40, 40);
		jPanelImagePreviewUpActive.setBounds(jComboBoxIconUpActive.getX() + jComboBoxIconUpActive.getWidth() + 4, jComboBoxIconUpActive.getY(), 40, 40);
		jPanelImagePreviewDownActive.setBounds(jComboBoxIconDownActive.getX() + jComboBoxIconDownActive.getWidth() + 4, jComboBoxIconDownActive.getY(), 40, 40);

		jPanelButtonIcons.add(jPanelImagePreviewUp);
		jPanelButtonIcons.add(jPanelImagePreviewDown);
		jPanelButtonIcons.add(jPanelImagePreviewUpActive);
		jPanelButtonIcons.add(jPanelImagePreviewDownActive);
	}

	private ArrayList<String> componentTypes = new ArrayList<String>();
	private ImagePanel jPanelImagePreviewUp;
	private ImagePanel jPanelImagePreviewDown;
	private ImagePanel jPanelImagePreviewUpActive;
	private ImagePanel jPanelImagePreviewDownActive;

	/**
	 * Picks the helper that fills jcbid from the component type and data source. This only happens
	 * for system index 0; every other system always uses N2kGuiFunctions with the data source.
	 */
	public void initComboboxID(int idOfIdentifier, JComboBox jcbid, int identifier, String dataSource) {
		int system = this.jComboBoxSystem.getSelectedIndex();
		String kloktype = "";

		// componentTypes is indexed by the component type box's selection. With no selection (-1)
		// the lookup throws, and the empty type sends the choice on to the data source branches.
		try {
			kloktype = componentTypes.get(jComboBoxComponentType.getSelectedIndex());
		} catch (IndexOutOfBoundsException e) {
			// no component type selected: keep the empty type
		}
		if (system == 0)
		{
			// Dim switches and fan speed controls choose by the dim type of the klok data type.
			// Type 0 uses the proprietary list for every identifier. Type 1 uses the tank list for
			// the first two identifiers only. Any other type uses the generic list.
			if (kloktype.equalsIgnoreCase("dimschakelaartype") || kloktype.equalsIgnoreCase("fanspeedtype1")) // if the type is
																												// dimschakelaar...
			{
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
				// The generic helper gets identifier + 1 here, so identifier 0 is looked up as 1.
				N2kGuiFunctions.initComboBoxId(jComboBoxSystem, jcbid, dataSource, identifier + 1);
			} else if (kloktype.equalsIgnoreCase("heatercontroltype")) {
				// The first three identifiers of a heater control are temperature sources, and
				// later ones use the generic list.
				if (idOfIdentifier <= 3) {
					TemperatureData.initComboBoxId(labels, jcbid, identifier);
				} else {
					N2kGuiFunctions.initComboBoxId(jComboBoxSystem, jcbid, dataSource, identifier);
				}
			} else if (dataSource.equalsIgnoreCase("tankdata") || dataSource.equalsIgnoreCase("yctankdata") || (dataSource.equalsIgnoreCase("ycdata") && (dataSource.equalsIgnoreCase("getYCTime2Sail") || dataSource.equalsIgnoreCase("getYCDistance2Sail")))) {
				TankData.initComboBox(labels, jcbid, identifier);
			} else if (dataSource.equalsIgnoreCase("acdata") || dataSource.equalsIgnoreCase("acgeneratordata")) {
				// The shared Id label is changed to "Phase:" for AC sources. This method never
				// sets it back when another source is chosen later.
				jLabelId.setText("Phase:");
				ACData.initComboBox(labels, jcbid, identifier);
			} else if (dataSource.equalsIgnoreCase("acdata2")) {
				jLabelId.setText("Phase:");
				ACData2.initComboBox(labels, jcbid, identifier);
			} else if (dataSource.equalsIgnoreCase("acinputstatusdata") || dataSource.equalsIgnoreCase("acoutputstatusdata")) {
				// AC input and output status use the helper overload that takes neither the system
				// box nor the data source.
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
}
