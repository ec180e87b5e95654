/*
 * Static helpers for editing the data source of a display or alarm item: they fill Swing combo
 * boxes and turn the selections back into stored integers. Each init method clears its box, adds
 * entries for the chosen bus system or data source, then selects the entry for a stored value. The
 * matching getValue method undoes that index offset. The device, instance and id boxes read the
 * system box's selected item and cast it to Systems, so the system box must be filled
 * (initComboBoxSystem) and selected first. Text-field parsing and hex-byte helpers follow.
 */
package com.ralnemex.netwerk.gui.nmea2000;

import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.jetten.JettenEnum;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCDevice;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.functions.Systems;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.UISettings;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class N2kGuiFunctions {

	/**
	 * Resource-bundle keys, not display text; ITEMLABEL_DEFAULT is the same key the device and
	 * instance initialisers fall back to when no label key is given.
	 */
	public final static String ITEMLABEL_DEFAULT = "klokEditorAny";
	public final static String ITEMLABEL_INACTIVE = "klokEditorInactive";

	/**
	 * Sizes step by 2 from 8 to 64, which gives 29 numeric entries after the leading automatic
	 * entry.
	 */
	public static final int MIN_SELECTABLE_FONT_SIZE = 8;
	public static final int MAX_SELECTABLE_FONT_SIZE = 64;

	// -----------------------------------------------
	// combobox functions
	// -----------------------------------------------

	// ****** functions for edit klok data ***************

	public static void initComboBoxSystem(JComboBox jcb, int i) {

		// Clearing first keeps repeated calls from stacking duplicate entries.
		jcb.removeAllItems();
		for (Systems system : Systems.values()) {
			jcb.addItem(system);
		}

		// An index outside the list throws IllegalArgumentException, which is ignored, so the box
		// keeps whatever selection addItem gave it.
		try {
			jcb.setSelectedIndex(i);
		} catch (IllegalArgumentException e) {
			//catch exception
		}
	}

	public static void initComboBoxFontSize(JComboBox jcb, int fontsize, ResourceBundle labels, boolean newKlok) {

		jcb.removeAllItems();

		// Index 0 is the automatic entry, so numeric entry k (k >= 1) holds size 2k+6.
		jcb.addItem(labels.getString("klokEditorAutomatic"));
		for (int z = MIN_SELECTABLE_FONT_SIZE; z <= MAX_SELECTABLE_FONT_SIZE; z += 2)
			jcb.addItem(z);

		if (newKlok) {
			// A new item takes the global data-screen font size instead of the passed value.
			fontsize = UISettings.getInstance().getDatascreenFontSize();
		}

		// Inverts 2k+6: fontsize 12 gives 6-4+1 = 3, which is the "12" entry; 0 gives -3, clamped
		// to the automatic entry; odd 13 rounds down to the "12" entry.
		int i = Math.max(0, ((fontsize / 2) - (MIN_SELECTABLE_FONT_SIZE / 2)) + 1);
		jcb.setSelectedIndex(i);
	}

	public static int getValueComboBoxFontSize(JComboBox jComboBox) {

		int i = jComboBox.getSelectedIndex();

		// Index 0 (automatic) stays 0; otherwise (3+3)*2 = 12 for index 3, matching the layout
		// built by initComboBoxFontSize.
		if (i != 0) {
			i +=3;
			i *=2;
		}

		return i;
	}

	public static void initComboBoxFontStyle(JComboBox jcb, int fontstyle, ResourceBundle labels, boolean newKlok) {

		jcb.removeAllItems();

		// The stored style equals the box index: 0 is automatic and style n sits at index n.
		jcb.addItem(labels.getString("klokEditorAutomatic"));
		for (int i = 0; i < TextDrawManager.getAvailableFontStyles().length; i++)
			jcb.addItem(TextDrawManager.getAvailableFontStyles()[i]);

		// Clamps a too-large style to the last available style entry.
		fontstyle = Math.min(fontstyle, TextDrawManager.getAvailableFontStyles().length);

		jcb.setSelectedIndex(fontstyle);
	}

	public static int getValueComboBoxFontStyle(JComboBox jComboBox) {

		return jComboBox.getSelectedIndex();
	}

	public static void initComboBoxNMEA2000Device(JComboBox jcbDevice, int index,
				ResourceBundle labels) {

		jcbDevice.removeAllItems();
		// Layout is "off" at 0, addresses 0..255 at indices 1..256, "any" at 257; stored -1
		// selects "off" and address 0x10 selects index 17.
		jcbDevice.addItem(labels.getString("klokEditorOff"));

		for (int z = 0x00; z <= 0xFF; z++) jcbDevice.addItem(z);

		jcbDevice.addItem(labels.getString("klokEditorAny"));

		jcbDevice.setSelectedIndex(Math.max(0, index + 1));
	}

	public static void initComboBoxNMEA2000Instance(JComboBox jcbInstance, int index,
				ResourceBundle labels) {

		jcbInstance.removeAllItems();

		for (int z = 0x00; z <= 0xFF; z++) jcbInstance.addItem(z);

		// Index equals the instance value here; negative values fall back to 0.
		jcbInstance.setSelectedIndex(Math.max(0, index));
	}


	public static void initComboBoxDevice(JComboBox jcbDevice, JComboBox jcbSystem, int index,
				ResourceBundle labels) {

		initComboBoxDevice(jcbDevice, jcbSystem, index, labels, null);
	}

	public static void initComboBoxDevice(JComboBox jcbDevice, JComboBox jcbSystem, int index,
				ResourceBundle labels, String defaultItemLabel) {

		// Null or empty label key falls back to the "any" key.
		if (defaultItemLabel == null || defaultItemLabel.isEmpty()) {
			defaultItemLabel = "klokEditorAny";
		}

		final String sDefaultItem = labels.getString(defaultItemLabel);

		jcbDevice.removeAllItems();

		// The cast requires the system box to hold Systems values, as initComboBoxSystem adds.
		Systems selSystem = (Systems) jcbSystem.getSelectedItem();

		if (selSystem == Systems.NMEA || selSystem == Systems.CZONE ||
					selSystem == Systems.JBUS || selSystem == Systems.CURTIS) {

			// Leading default entry shifts addresses by one: stored -1 selects it, address 5
			// selects index 6; getValueComboBoxDevice subtracts the 1 again for the same four
			// systems.
			jcbDevice.addItem(sDefaultItem);

			for (int z = 0x00; z <= 0xFF; z++) {
				jcbDevice.addItem(z);
			}

			try {
				jcbDevice.setSelectedIndex(index + 1);
			} catch (IllegalArgumentException e) {
				//catch exception
			}
		}
		else if (selSystem == Systems.PHOENIX) {

			// 32 entries for numbers 1964..1995, each shown in decimal and in the hex form from
			// BinaryFunctions.int2HexString; the stored value is the offset, so 2 selects "1966 |
			// …".
			for (int z = 0; z < 32; z++) {
				int i = 1964 + z;

				jcbDevice.addItem("" + i + " | 0x" + BinaryFunctions.int2HexString(i, 12));
			}

			try {
				jcbDevice.setSelectedIndex(index);
			} catch (IllegalArgumentException e) {
				//catch exception
			}
		}
		else if (selSystem == Systems.CAPI2) {

			// Only the default entry exists, and getValueComboBoxDevice returns its index 0.
			jcbDevice.addItem(sDefaultItem);
			jcbDevice.setSelectedIndex(0);

			try {
				jcbDevice.setSelectedIndex(0);
			} catch (IllegalArgumentException e) {
				//catch exception
			}
		}
		else if (selSystem == Systems.WPCIRS232) {
			jcbDevice.removeAllItems();
			// Replaces the model with all EnumWPCDevice values and selects by item, not by index;
			// systems without a branch leave the box empty.
			jcbDevice.setModel(new DefaultComboBoxModel<>(EnumWPCDevice.values()));
			jcbDevice.setSelectedItem(EnumWPCDevice.getWPCDevice(index));
		}
	}

	public static void initComboBoxInstance(JComboBox jcbInstance, JComboBox jcbSystem, int index,
				ResourceBundle labels) {

		// Overloads only resolve the system and default the label key, then delegate to the
		// five-argument form.
		final Systems selSystem = (Systems) jcbSystem.getSelectedItem();
		initComboBoxInstance(jcbInstance, selSystem, index, labels, null);
	}

	public static void initComboBoxInstance(JComboBox jcbInstance, JComboBox jcbSystem, int index,
				ResourceBundle labels, String defaultItemLabel) {

		final Systems selSystem = (Systems) jcbSystem.getSelectedItem();
		initComboBoxInstance(jcbInstance, selSystem, index, labels, defaultItemLabel);
	}

	public static void initComboBoxInstance(JComboBox jcbInstance, Systems selSystem, int index,
				ResourceBundle labels) {

		initComboBoxInstance(jcbInstance, selSystem, index, labels, null);
	}

	public static void initComboBoxInstance(JComboBox jcbInstance, Systems selSystem, int index,
				ResourceBundle labels, String defaultItemLabel) {

		if (defaultItemLabel == null || defaultItemLabel.isEmpty()) {
			defaultItemLabel = "klokEditorAny";
		}

		final String sDefaultItem = labels.getString(defaultItemLabel);

		jcbInstance.removeAllItems();

		// Only NMEA gets the default entry plus 0..255; stored -1 selects the default, value v
		// selects index v+1.
		if (selSystem == Systems.NMEA) {

			jcbInstance.addItem(sDefaultItem);

			for (int z = 0x00; z <= 0xFF; z++) {
				jcbInstance.addItem(z);
			}

			try {
				jcbInstance.setSelectedIndex(index + 1);
			} catch (IllegalArgumentException e) {
				//catch exception
			}
		}
		else if (selSystem == Systems.PHOENIX) {
			// Entries 1..8 sit at indices 0..7 and the index is stored, so stored 0 shows "1".
			for (int z = 1; z <= 8; z++) {
				jcbInstance.addItem(z);
			}

			try {
				jcbInstance.setSelectedIndex(index);
			} catch (IllegalArgumentException e) {
				//catch exception
			}
		}
		else if (selSystem == Systems.CAPI2) {
			if (index < 0)
				index = 0;

			// Key and Sys alternate for numbers 1..254 (508 entries): even index 2n is "Key: n+1"
			// and odd 2n+1 is "Sys: n+1", e.g. index 5 is "Sys: 3".
			for (int z = 1; z <= 0xFE; z++) {
				jcbInstance.addItem("Key: " + z);
				jcbInstance.addItem("Sys: " + z);
			}

			try {
				jcbInstance.setSelectedIndex(index);
			} catch (IllegalArgumentException e) {
				//catch exception
			}
		}
	}

	public static void initComboBoxId(JComboBox cb, int index) {

		cb.removeAllItems();

		// 28 text entries "1".."28"; the stored value is used directly as index.
		for (int i = 1; i <= 28; i++) {
			cb.addItem(Integer.toString(i));
		}

		try {
			cb.setSelectedIndex(Math.max(index, 0));
		} catch (Exception e) {
			//catch exception
		}
	}

	public static void initComboBoxId(JComboBox jcbSystem, JComboBox jcbIdentifier,
				int index) {

		initComboBoxId((Systems) jcbSystem.getSelectedItem(), jcbIdentifier, "", index);
	}

	public static void initComboBoxId(Systems selSystem, JComboBox jcbIdentifier, int index) {

		initComboBoxId(selSystem, jcbIdentifier, "", index);
	}

	public static void initComboBoxId(JComboBox jcbSystem, JComboBox jcbIdentifier,
				String dataSource, int index) {

		initComboBoxId((Systems) jcbSystem.getSelectedItem(), jcbIdentifier, dataSource, index);
	}

	public static void initComboBoxId(Systems selSystem, JComboBox jcbIdentifier,
				String dataSource, int index) {

		jcbIdentifier.removeAllItems();

		// System branches are tested before the data source, so JBUS and PHOENIX ignore
		// dataSource.
		if (selSystem == Systems.JBUS) {
			for (JettenEnum je : JettenEnum.values()) {
				jcbIdentifier.addItem(je.getName());
			}

			try {
				// Stored JBUS ids are 1-based (id 1 selects the first name); reading back goes
				// through the default +1 path of getValueComboBoxId.
				jcbIdentifier.setSelectedIndex(Math.max(index - 1, 0));
			} catch (Exception e) {
				//catch exception
			}
		}
		else if (selSystem == Systems.PHOENIX) {
			for (int z = 1; z <= 8; z++) {
				jcbIdentifier.addItem(z);
			}

			try {
				jcbIdentifier.setSelectedIndex(index);
			} catch (Exception e) {
				//catch exception
			}
		}
		else if (dataSource != null && dataSource.equals("PropEBPswitch")) {
			int count = 253;

			for (int i = 0; i <= count; i++) {
				jcbIdentifier.addItem(Integer.toString(i));
			}

			try {
				jcbIdentifier.setSelectedIndex(Math.max(index, 0));
			} catch (Exception e) {
				//catch exception
			}
		}
		else if (dataSource != null && dataSource.equals("PropEBPswitch2")) {
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 8; j++) {
					// Index = (byte-1)*8 + (bit-1), so index 11 is "byte 2 : bit 4".
					jcbIdentifier.addItem("byte " + (i + 1) + " : bit " + (j + 1));
				}
			}

			try {
				jcbIdentifier.setSelectedIndex(Math.max(index, 0));
			} catch (Exception e) {
				//catch exception
			}
		}
		else {
			int count = 28;

			for (int i = 1; i <= count; i++) {
				jcbIdentifier.addItem(Integer.toString(i));
			}

			try {
				// Default ids are 1-based: stored 5 selects index 4, and getValueComboBoxId adds
				// the 1 back.
				jcbIdentifier.setSelectedIndex(Math.max(index - 1, 0));
			} catch (Exception e) {
				//catch exception
			}
		}
	}

	public static void initComboBoxItemType(ResourceBundle labels, JComboBox jComboBox, AlarmItem itemType) {

		jComboBox.removeAllItems();

		for (AlarmItem it : AlarmItem.values()) {
			try {
				// List order follows AlarmItem.values(); the label key is "ALARM" plus the
				// constant name, and the raw name is used when the key is missing.
				jComboBox.addItem(labels.getString("ALARM" + it.name()));

			} catch (MissingResourceException mre) {
				jComboBox.addItem(it.name());
			}
		}

		try {
			if (itemType == null) {
				System.err.println("itemType==null");
			}

			// Selection matches by the same text that was added, so it tries the label first and
			// falls back to the name.
			jComboBox.setSelectedItem(labels.getString("ALARM" + itemType.name()));

		} catch (MissingResourceException mre) {
			jComboBox.setSelectedItem(itemType.name());
		} catch (IllegalArgumentException e) {
			//catch exception
		}
	}

	// ****** functions to get lable from db value	 ************

	public static String getLabelItemType(ResourceBundle labels, AlarmItem itemType) {

		try {
			// Any exception, not only a missing key, falls back to the constant name.
			return labels.getString("ALARM" + itemType.name());

		} catch (Exception ex) {
			return itemType.name();
		}
	}

	public static String getLabelSystem(int i) {

		return Systems.getNameOfId(i);
	}

	public static String getLabelDevice(int i) {

		// -1 is the stored value for automatic selection.
		if (i == -1)
			return "auto";

		return "" + i;
	}

	public static String getLabelInstance(int i) {

		if (i == -1)
			return "auto";

		return "" + i;
	}

	public static String getLabelId(int i) {

		return "" + i;
	}


	// ****** functions to get db value from lable ***********

	public static AlarmItem getValueComboBoxItemType(ResourceBundle labels, JComboBox jComboBox) {

		// The selected index is passed to AlarmItem.getAlarmItem; the label bundle is not
		// consulted.
		return AlarmItem.getAlarmItem(jComboBox.getSelectedIndex());
	}

	public static int getValueComboBoxSystem(JComboBox jComboBoxSystem) {

		// The index is the position in Systems.values(), the order initComboBoxSystem adds them
		// in.
		return (jComboBoxSystem.getSelectedIndex());
	}

	public static int getValueComboBoxDevice(JComboBox jComboBoxDevice, JComboBox jComboBoxSystem)
	{

		Systems selSystem = (Systems) jComboBoxSystem.getSelectedItem();

		if (selSystem == Systems.NMEA || selSystem == Systems.CZONE ||
					selSystem == Systems.JBUS || selSystem == Systems.CURTIS) {
			// Inverse of the leading default entry: default gives -1, index 17 gives address 16.
			return (jComboBoxDevice.getSelectedIndex() - 1);
		}
		else if (selSystem == Systems.CAPI2 || selSystem == Systems.PHOENIX) {
			return (jComboBoxDevice.getSelectedIndex());
		}

		// Systems without a branch read back as 0.
		return 0;
	}

	public static int getValueComboBoxInstance(JComboBox jComboBoxInstance, JComboBox jComboBoxSystem)
	{

		final Systems selSystem = (Systems) jComboBoxSystem.getSelectedItem();

		return getValueComboBoxInstance(jComboBoxInstance, selSystem);
	}

	public static int getValueComboBoxInstance(JComboBox jComboBoxInstance, Systems selSystem)
	{

		if (selSystem == Systems.NMEA) {
			return (jComboBoxInstance.getSelectedIndex() - 1);
		}
		else if (selSystem == Systems.CAPI2 || selSystem == Systems.PHOENIX) {
			return (jComboBoxInstance.getSelectedIndex());
		}

		return 0;
	}

	public static int getValueComboBoxId(JComboBox jComboBoxId, JComboBox jComboBoxSystem) {

		final Systems selSystem = (Systems) jComboBoxSystem.getSelectedItem();

		return getValueComboBoxId(jComboBoxId, selSystem);
	}

	public static int getValueComboBoxId(JComboBox jComboBoxId, Systems selSystem) {
		// PHOENIX entries 1..8 store their 0-based index; other systems use the data-source rules
		// below.
		if (selSystem == Systems.PHOENIX) {
			return (jComboBoxId.getSelectedIndex());
		}

		return getValueComboBoxId(jComboBoxId);
	}

	public static int getValueComboBoxId(JComboBox jComboBoxId)
	{
		return getValueComboBoxId(jComboBoxId, "");
	}

	public static int getValueComboBoxId(JComboBox jComboBoxId, String dataSource) {

		/*
		 *Voor deze datasources is index wel de juiste switchIndex,
		 *Maar voor standaard jetten is index +1 de juiste switchIndex
		 */

		if (dataSource != null && (dataSource.equalsIgnoreCase("PropEBPswitch") || dataSource.equalsIgnoreCase("PropEBPswitch2")
					|| dataSource.equalsIgnoreCase("acdata") || dataSource.equalsIgnoreCase("acdata2")
					|| dataSource.equalsIgnoreCase("tankdata") || dataSource.equalsIgnoreCase("yctankdata"))) {
			// Data-source names are compared ignoring case; these return the 0-based index
			// unchanged.
			return (jComboBoxId.getSelectedIndex());
		}
		else {
			return (jComboBoxId.getSelectedIndex() + 1);
		}
	}


	public static double GetDoubleFromTextField(JTextField jt) {

		String s = jt.getText();
		Double d = Double.NaN;

		try {
			// On a parse failure d stays NaN.
			d = Double.parseDouble(s);
		} catch (NumberFormatException e) {
			//"throw away exception"
		}

		// Partial input still being typed counts as 0.0, so the field is not cleared mid-entry.
		if (s.equals("-.") || s.equals("-") || s.equals(".")) {
			d = 0.0;
		}

		if (d.isNaN()) {
			// Unparseable text empties the field and NaN is returned.
			jt.setText("");
		}

		return d;
	}

	public static String addZero(String s) {

		// Pads to two characters with leading zeros, then keeps the first two: "7" gives "07",
		// "123" gives "12".
		while (s.length() < 2) {
			s = "0" + s;
		}
		return s.substring(0,2);
	}


	public static byte[] hexStringToByteArray(String s) {
		// Expects an even number of hex digits, two per output byte.
		int len = s.length();
		byte[] data = new byte[len / 2];

		for (int i = 0; i < len; i += 2) {
			data[i / 2] = hexStringToByte(s.charAt(i) + "" + s.charAt(i + 1));
		}

		return data;
	}

	public static byte hexStringToByte(String s) {

		// High nibble shifted left 4 plus low nibble: "A5" gives 160+5 = 165, cast to byte -91.
		return (byte) ((Character.digit(s.charAt(0), 16) << 4) +
					Character.digit(s.charAt(1), 16));
	}


	public static void checkByteValue(JTextField jTextField) {

		String s = jTextField.getText();
		// Keeps only the first two characters; empty or non-hex text makes parseInt throw
		// NumberFormatException to the caller.
		if (s.length() > 2) {
			s = s.substring(0, 2);
		}
		int i = Integer.parseInt(s, 16);
		// Rewrites the value in uppercase without a leading zero, so "0a" becomes "A".
		jTextField.setText(Integer.toHexString(i).toUpperCase());
	}

}
