package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.data.jetten.JettenEnum;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.gui.nmea2000.TankCalibrationDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TekstKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColorPicker;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Editor for one DataKlok. It reads the clock's data type into the controls and writes the icon
 * choices back through actionButtonIcons.
 */
public class KlokEditor extends KlokEditorAbstract
{

	private DataKlok klok;
	private JComboBox jComboBoxSystem;
	private JComboBox jComboBoxDevice;
	private JComboBox jComboBoxInstance;
	private JComboBox jComboBoxId;
	private JTextField jTextFieldDivisionMaxVal;
	private JTextField jTextFieldDivisionMinVal;
	public JCheckBox jCheckBoxLinkLanguage;
	public JComboBox jComboBoxUnit;
	private JTextField jTextFieldUnit;
	private JLabel jLabelUnitText;
	private JComboBox jComboBoxLanguage;
	private JTextField jTextFieldTestMsgByte1;
	private JTextField jTextFieldTestMsgByte2;
	private JTextField jTextFieldTestMsgByte3;
	private JTextField jTextFieldTestMsgByte4;
	private JTextField jTextFieldTestMsgByte5;
	private JTextField jTextFieldTestMsgByte6;
	private JTextField jTextFieldTestMsgByte7;
	private JTextField jTextFieldTestMsgByte8;
	private JRadioButton jRadioButtonLabelColor1;
	private JRadioButton jRadioButtonLabelColor2;
	public final ResourceBundle labels;
	private JComboBox jComboBoxIconDown;
	public JComboBox jComboBoxFormatterValue;
	private JComboBox jComboBoxIconUp;
	private JComboBox jComboBoxIconDownActive;
	private JComboBox jComboBoxIconUpActive;
	private JCheckBox jCheckBoxUseSkinColorsIconUp;
	private JCheckBox jCheckBoxUseSkinColorsIconDown;
	private JCheckBox jCheckBoxUseSkinColorsIconDownActive;
	private JCheckBox jCheckBoxUseSkinColorsIconUpActive;
	private ImagePanel jPanelImagePreviewDown;
	private ImagePanel jPanelImagePreviewUp;
	private ImagePanel jPanelImagePreviewDownActive;
	private ImagePanel jPanelImagePreviewUpActive;
	public JComboBox jComboBoxAlignmentValue;
	public JLabel jLabelFormatterValue;
	public JLabel jLabelAlignmentValue;
	private double[] aTankLvlCalibrationValues;
	private JTextField jTextFieldAverage;
	private JTextField jTextFieldTitle;
	public JPanel jPanelPickColor1;
	public JPanel jPanelPickColor2;
	public JPanel jPanelShowLabelColor1;
	public JPanel jPanelShowLabelColor2;

	// Applies a color chosen in the color picker to the first color panel
	private PropertyChangeListener pcl1 = new PropertyChangeListener()
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			// Only the color-change property is handled. Its new value is expected to be a Color.
			if (evt.getPropertyName().equals("EVT_COLOR_CHANGED"))
			{
				Color c = (Color) evt.getNewValue();
				KlokEditor.this.jPanelPickColor1.setBackground(c);
			}
		}
	};

	// Applies a color chosen in the color picker to the second color panel
	private PropertyChangeListener pcl2 = new PropertyChangeListener()
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (evt.getPropertyName().equals("EVT_COLOR_CHANGED"))
			{
				Color c = (Color) evt.getNewValue();
				KlokEditor.this.jPanelPickColor2.setBackground(c);
			}
		}
	};

    public void hideAppearanceElements() {
        jLabelAlignmentValue.setVisible(false);
        jLabelFormatterValue.setVisible(false);
        jComboBoxAlignmentValue.setVisible(false);
        jComboBoxFormatterValue.setVisible(false);
    }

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
		// Index 0 ("Any") preselects -1 and index 7 preselects 101 on the device box; all other
		// systems preselect 0. Index 7 leaves the instance box as it was.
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
		// Labels and panel visibility are recalculated after the device and instance boxes have
		// been refilled, so they see the new contents.
		setLabels();
		calculateShowPanels();
	}//GEN-LAST:event_jComboBoxSystemActionPerformed

	private void jCheckBoxPercentageActionPerformed(ActionEvent evt)//GEN-FIRST:event_jCheckBoxPercentageActionPerformed
	{//GEN-HEADEREND:event_jCheckBoxPercentageActionPerformed
		calculateShowPanels();
	}//GEN-LAST:event_jCheckBoxPercentageActionPerformed

	private void jComboBoxIdActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxIdActionPerformed
	{//GEN-HEADEREND:event_jComboBoxIdActionPerformed
		// This only applies while system index 3 is selected and after setup, because filling the
		// boxes during setup fires action events.
		if (!initialized || jComboBoxSystem.getSelectedIndex()!=3)
			return;
		// Index -1 means nothing is selected, for example while the box is being refilled.
		if (jComboBoxId.getSelectedIndex() == -1)
			return;
		// This relies on the identifier box listing entries in JettenEnum declaration order. Only
		// the part after the first dash becomes the title: "A-B-C" gives "B-C", and a name without
		// a dash is used whole.
		String name = JettenEnum.values()[jComboBoxId.getSelectedIndex()].getName();
		if (name.contains("-"))
			name = name.substring(name.indexOf("-") + 1);
		jTextFieldTitle.setText(name);
	}//GEN-LAST:event_jComboBoxIdActionPerformed

	private void jPanelPickColor1MouseClicked(MouseEvent evt)//GEN-FIRST:event_jPanelPickColor1MouseClicked
	{//GEN-HEADEREND:event_jPanelPickColor1MouseClicked
		// The panel's current color is the picker's starting color. The panel changes only when
		// the picker reports a new color through pcl1.
		new SkinColorPicker(this, pcl1, jPanelPickColor1.getBackground());
	}//GEN-LAST:event_jPanelPickColor1MouseClicked

	private void jTextFieldTestMsgByte8MouseReleased(MouseEvent evt)//GEN-FIRST:event_jTextFieldTestMsgByte8MouseReleased
	{//GEN-HEADEREND:event_jTextFieldTestMsgByte8MouseReleased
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
		double minValue, maxValue;
		try
		{
			// If either field is empty or not a number, both bounds fall back to 0 and 100
			// together, even when the other field parsed.
			minValue = Double.parseDouble(jTextFieldDivisionMinVal.getText());
			maxValue = Double.parseDouble(jTextFieldDivisionMaxVal.getText());
		}
		catch (NumberFormatException ex)
		{
			minValue = 0;
			maxValue = 100;
		}
		// The dialog gets a copy of the calibration values, so edits made there reach this editor
		// only when the user confirms. On cancel the previous array is kept. Reading tcd.ok right
		// after setVisible returns assumes the dialog blocks until it is closed, as a modal dialog
		// does.
		TankCalibrationDialog tcd = new TankCalibrationDialog(this, minValue, maxValue, aTankLvlCalibrationValues.clone());
		tcd.setVisible(true);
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
		new SkinColorPicker(this, pcl1, jPanelPickColor1.getBackground());
	}//GEN-LAST:event_jButtonPickColor1ActionPerformed

	private void jPanelPickColor2MouseClicked(MouseEvent evt)//GEN-FIRST:event_jPanelPickColor2MouseClicked
	{//GEN-HEADEREND:event_jPanelPickColor2MouseClicked
		// The picker reports through pcl2, so only the second panel changes.
		new SkinColorPicker(this, pcl2, jPanelPickColor2.getBackground());
	}//GEN-LAST:event_jPanelPickColor2MouseClicked

	private void jButtonPickColor2ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonPickColor2ActionPerformed
	{//GEN-HEADEREND:event_jButtonPickColor2ActionPerformed
		new SkinColorPicker(this, pcl2, jPanelPickColor2.getBackground());
	}//GEN-LAST:event_jButtonPickColor2ActionPerformed

	private void jComboBoxIconUpActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxIconUpActionPerformed
	{//GEN-HEADEREND:event_jComboBoxIconUpActionPerformed
		// Index 0 is "no icon", so the preview stays hidden for it. setImage still runs so the
		// preview matches the new selection.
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
		// Language events fired while the boxes are being filled during setup must not overwrite
		// the title field.
		if (initialized)
			initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
	}//GEN-LAST:event_jComboBoxLanguageActionPerformed

	private void jTextFieldTitleKeyReleased(KeyEvent evt)//GEN-FIRST:event_jTextFieldTitleKeyReleased
	{//GEN-HEADEREND:event_jTextFieldTitleKeyReleased
		if (initialized)
		{
			if (NavigatieSettings.getInstance().isLinkLanguages())
			{
				// With linked languages every title slot gets the same text. The loop length comes
				// from the clock's own title list, which must be at least as long as titles.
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
		// The data type is changed before the boxes are refilled, because initComboBoxes reads its
		// values from the clock's data type.
		klok.getKlokDataType().setDimType(1);
		initComboBoxes();
		initComboBoxesOther();
		calculateShowPanels();
	}//GEN-LAST:event_jRBDimTypeFluidLevelActionPerformed

	private void jRBDimTypeProprietaryActionPerformed(ActionEvent evt)//GEN-FIRST:event_jRBDimTypeProprietaryActionPerformed
	{//GEN-HEADEREND:event_jRBDimTypeProprietaryActionPerformed
		if (!initialized)
			return;
		// Same order as for the fluid level type: update the model first, then rebuild the boxes
		// and panels.
		klok.getKlokDataType().setDimType(0);
		initComboBoxes();
		initComboBoxesOther();
		calculateShowPanels();
	}//GEN-LAST:event_jRBDimTypeProprietaryActionPerformed

	private void jComboBoxInstanceActionPerformed(ActionEvent evt)//GEN-FIRST:event_jComboBoxInstanceActionPerformed
	{//GEN-HEADEREND:event_jComboBoxInstanceActionPerformed
		if (!initialized)
			return;
	}//GEN-LAST:event_jComboBoxInstanceActionPerformed

	private void jTFDurationValueKeyReleased(KeyEvent evt)//GEN-FIRST:event_jTFDurationValueKeyReleased
	{//GEN-HEADEREND:event_jTFDurationValueKeyReleased
		// Graph time checks are skipped until setup is done, since filling the fields fires these
		// events.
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
			// The link setting is global, not per clock. It is saved at once, so it persists even
			// if this editor is cancelled.
			jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected()); // Only enable languages which aren't linked
			NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected()); // Set the static linked value
			NavigatieSettings.getInstance().save();
		}
	}//GEN-LAST:event_jCheckBoxLinkLanguageActionPerformed

	private void jTextFieldAverageKeyReleased(KeyEvent evt)//GEN-FIRST:event_jTextFieldAverageKeyReleased
	{//GEN-HEADEREND:event_jTextFieldAverageKeyReleased
		boolean ok = false;
		try
		{
			// Empty text, non-numbers and values too large for an int also fail to parse here and
			// end up as 1.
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
			int id = jComboBoxUnit.getSelectedIndex();
			// Unit index 0 is the free-text unit, so only that choice shows the text field and its
			// label.
			jLabelUnitText.setVisible(id == 0);
			jTextFieldUnit.setVisible(id == 0);
		}
	}//GEN-LAST:event_jComboBoxUnitActionPerformed

	private void initRadioButtonLabelOrTextColor(KlokDataType dk)
	{
		// Only a stored value of 1 selects the first color. Any other value, including 0, selects
		// the second.
		if (dk.getLabelColor() == 1)
			jRadioButtonLabelColor1.setSelected(true);
		else
			jRadioButtonLabelColor2.setSelected(true);
		SkinColors sc = SkinManager.getInstance().getActiveSkinColors();
		// Text clocks show the active skin's label text colors, and all other clocks show its
		// title text colors. The swatches reflect the skin that is active when this runs.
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

	/**
	 * The icon boxes are filled and selected before the previews are built and drawn, so each
	 * preview shows the stored icon.
	 */
	private void initButtonIcons(KlokDataType dk)
	{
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

	/**
	 * This is the reverse of initButtonIcons. It writes the four icon selections and skin-color
	 * flags back into the data type.
	 */
	private void actionButtonIcons(KlokDataType dk)
	{
		dk.sIconUp = getIconName(jComboBoxIconUp);
		dk.sIconDown = getIconName(jComboBoxIconDown);
		dk.sIconUpActive = getIconName(jComboBoxIconUpActive);
		dk.sIconDownActive = getIconName(jComboBoxIconDownActive);
		dk.bUseSkinColorsIconUp = jCheckBoxUseSkinColorsIconUp.isSelected();
		dk.bUseSkinColorsIconDown = jCheckBoxUseSkinColorsIconDown.isSelected();
		dk.bUseSkinColorsIconUpActive = jCheckBoxUseSkinColorsIconUpActive.isSelected();
		dk.bUseSkinColorsIconDownActive = jCheckBoxUseSkinColorsIconDownActive.isSelected();
	}

	/**
	 * Slot 0 of every icon box is the "no icon" entry, so file entries start at index 1. A stored
	 * name that matches no file leaves its box on index 0.
	 */
	private void initComboBoxIcon(String selectedUp, String selectedDown, String selectedUpActive, String selectedDownActive)
	{
		jComboBoxIconUp.removeAllItems();
		jComboBoxIconDown.removeAllItems();
		jComboBoxIconUpActive.removeAllItems();
		jComboBoxIconDownActive.removeAllItems();
		jComboBoxIconUp.addItem(labels.getString("klokEditorNoIconSelected"));
		jComboBoxIconDown.addItem(labels.getString("klokEditorNoIconSelected"));
		jComboBoxIconUpActive.addItem(labels.getString("klokEditorNoIconSelected"));
		jComboBoxIconDownActive.addItem(labels.getString("klokEditorNoIconSelected"));
		File theDir = new File(KlokDataTypeFunctionKlok.ICON_PATH);
		// If the directory does not exist, create it
		if (!theDir.exists())
		{
			theDir.mkdirs();
		}

		// count tracks the combo index the next file gets. It advances only for accepted images,
		// so skipped files do not shift the indices.
		int count = 1;
		int foundUp = 0;
		int foundDown = 0;
		int foundUpActive = 0;
		int foundDownActive = 0;
		for (File f : theDir.listFiles())
		{
			// Names are lowercased before being listed, and stored names are matched ignoring
			// case. A stored "Pump.PNG" still selects the listed "pump.png", and getIconName then
			// reads back the lowercase form.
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
		// This is a substring test on ".<format>" anywhere in the name, not only at the end. The
		// caller lowercases the name first, so only lowercase format names can match.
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
		N2kGuiFunctions.initComboBoxSystem(jComboBoxSystem, klok.getKlokDataType().getSystem());
		N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, klok.getKlokDataType().getDevice(0), labels, "klokEditorAny");
		N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, klok.getKlokDataType().getInstance(0), labels);
		initComboboxID(1, jComboBoxId, klok.getKlokDataType().getIdentifier(0), klok.getKlokDataType().getDataSource());
	}
}
