/*
 * Builds a modal, always-on-top Swing dialog that edits a DataKlok whose data type is a
 * KlokDataTypeEntertainment: its per-language title, component type, device number,
 * EntertainmentType and API tag. A constructor creates the widgets in initComponents, loads the
 * navigation labels and prepares the title, then MakeEditor fills the combo boxes from the
 * KlokType and the klok's current data before setting the inherited initialized flag that the
 * listeners check. The Done handler writes every widget value back into the klok, snaps its
 * position and hands it to the parent panel or the FrameSelectKlok, then disposes the dialog. The
 * link-languages choice lives in the global NavigatieSettings, so it is shared with other editors.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.data.entertainment.EntertainmentType;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.Entertainment;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EntertainmentVolume;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeEntertainment;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class KlokEditorEntertainment extends KlokEditorAbstract {
	/**
	 * Display names for initComboBoxSystem, where a system value is an index into this array.
	 */
	private static final String[] SYSTEMS = new String[] { "NMEA2000" };

	private Rectangle defaultBounds;
	private KlokType selectedKlokType;

	private KlokEditorEntertainment _instance;

	private String serial = "";

	/**
	 * Kept parallel to jComboBoxComponentType, which shows only localized labels: combo index i
	 * maps to the raw type key at index i, and Done uses this to pass the key to setType.
	 */
	private ArrayList<String> componentTypes = new ArrayList<String>();
	/**
	 * The klok being edited; Done changes it in place rather than on a copy.
	 */
	private DataKlok klok;
	/**
	 * Set only by config and used by Done only when parent is null.
	 */
	private FrameSelectKlok parentFrameSelectKlok;
	/**
	 * Null when the new-klok constructor is used, which sends the finished klok to
	 * parentFrameSelectKlok instead.
	 */
	private LayerKlokkenPaneel parent;

	private int iZoneCount = 0;

	/**
	 * Assigned after initComponents, so the widgets first get hard-coded English texts, and
	 * setLabels later replaces some of them.
	 */
	public final ResourceBundle labels;
	private JLabel jLabelAPITag;
	private JLabel jLabelComponentType;
	private JLabel jLabelDevice;
	private JLabel jLabelKlokIDText;
	private JLabel jLabelKlokIDValue;
	private JLabel jLabelTitle;
	private JLabel jLabelType;
	private JTextField jTextFieldApiTag;
	private JTextField jTextFieldTitle;
	private JButton jButtonDone;
	public JCheckBox jCheckBoxLinkLanguage;
	private JComboBox jComboBoxComponentType;
	private JComboBox jComboBoxDevice;
	private JComboBox jComboBoxLanguage;
	private JComboBox jComboBoxType;
	private JPanel jPanel1;

	/**
	 * Edits an existing klok, with the parent panel as the dialog owner; Done adds the klok back
	 * to that panel.
	 */
	public KlokEditorEntertainment(DataKlok klok, KlokType selectedKlok, Rectangle defaultBounds, LayerKlokkenPaneel parent,
			GraphicsConfiguration gc) {
		super(parent, "", true, gc);
		initComponents();
		// Must be loaded before MakeEditor, which reads keys from it in setLabels and in the
		// component type loop.
		labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

		this.klok = klok;
		this.parent = parent;

		setTitle("Edit");
		doTitleEdit(jComboBoxLanguage, jTextFieldTitle, this.klok);

		MakeEditor(klok, selectedKlok, defaultBounds);
	}

	/**
	 * Creates a new klok. The owner is a fresh JFrame that is never shown and parent stays null,
	 * so config must supply a FrameSelectKlok before Done is pressed.
	 */
	public KlokEditorEntertainment(DataKlok klok, KlokType selectedKlok, Rectangle defaultBounds, GraphicsConfiguration gc) {
		super(new JFrame(), "", true, gc);
		initComponents();
		labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

		this.klok = klok;

		// Defaults applied only to a new klok: unit shown, system 0, title alignment 1, single
		// text line.
		this.klok.getKlokDataType().showUnit(true);
		this.klok.getKlokDataType().setSystem(0);
		this.klok.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
		this.klok.getKlokDataType().bDoubleTextLines = false;

		setTitle("New");
		doTitleNew(jComboBoxLanguage, jTextFieldTitle, this.klok, selectedKlok);

		MakeEditor(klok, selectedKlok, defaultBounds);
	}

	/**
	 * Order matters here. Adding the first item to an empty JComboBox selects it and fires an
	 * ActionEvent, so every combo is filled before initialized becomes true, and handlers guarded
	 * by that flag ignore those events.
	 */
	private void MakeEditor(DataKlok klok, KlokType selectedKlok, Rectangle defaultBounds) {

		System.err.println("making editor");

		setModal(true);
		setAlwaysOnTop(true);
		setLayout(null);

		_instance = this;

		this.defaultBounds = defaultBounds;
		this.selectedKlokType = selectedKlok;

		setLabels();
		initLinkLanguages();

		for (String type : selectedKlok.klokTypes) {
			// Each key is shown as the localized label "klokType" plus the key; a key missing from
			// the bundle makes getString throw MissingResourceException.
			this.jComboBoxComponentType.addItem(labels.getString("klokType" + type));
			this.componentTypes.add(type);
		}
		this.selectKlokType(this.jComboBoxComponentType, this.componentTypes, this.klok);

		// Device slot 0 of the data type; -1 means any device and maps to combo index 0.
		int iDeviceIndex = this.klok.getKlokDataType().getDevice(0);
		String sDeviceLabel = "klokEditorAny";
		initComboBoxDevice(jComboBoxDevice, iDeviceIndex, labels, sDeviceLabel);

		this.jComboBoxType.setModel(new DefaultComboBoxModel<EntertainmentType>(EntertainmentType.values()));

		// The cast requires the klok's data type to be a KlokDataTypeEntertainment, otherwise
		// construction fails with ClassCastException.
		jComboBoxType.setSelectedItem(((KlokDataTypeEntertainment) this.klok.getKlokDataType()).getEntertainmentType());

		initAppearanceComboboxes();

		this.initialized = true;

		GUIUpdate();

		this.jLabelKlokIDValue.setText(String.valueOf(klok.getKlokDataType().getID()));
		// String.valueOf makes a null tag display as the text null.
		this.jTextFieldApiTag.setText(String.valueOf(klok.getKlokDataType().getAPITag()));
	}

	// The first entry stands for "any device", followed by device numbers 0..255
	private void initComboBoxDevice(JComboBox comboBox, int iDeviceIndex, ResourceBundle labels, String labelID) {

		// Null or empty label keys fall back to the generic any-device key.
		if (labelID == null || labelID.isEmpty()) {
			labelID = "klokEditorAny";
		}
		final String sDeviceLabel = labels.getString(labelID);

		comboBox.removeAllItems();
		comboBox.addItem(sDeviceLabel);
		// Adds 256 numbered entries after the label, 257 items in total, so the combo index equals
		// the device number plus one.
		for (int i = 0; i <= 255; i++) {
			comboBox.addItem(i);
		}
		try {
			// For example, device 5 selects index 6 and device -1 selects index 0. An out-of-range
			// value such as 300 throws, is swallowed, and leaves the any-device entry selected by
			// the first addItem.
			comboBox.setSelectedIndex(iDeviceIndex + 1);
		} catch (IllegalArgumentException iaE) {

		}
	}

	// Returns -1 when "any device" is selected
	public static int getValueComboBoxDevice(JComboBox component) {
		// For example, index 6 gives device 5 and index 0 gives -1.
		return component.getSelectedIndex() - 1;
	}

	private void GUIUpdate() {

	}

	/**
	 * Uses absolute layout: each widget is placed with setBounds inside a 660x650 black panel, and
	 * each listener only forwards to a private handler below.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
		jTextFieldTitle = new JTextField();
		jCheckBoxLinkLanguage = new JCheckBox();
		jLabelTitle = new JLabel();
		jLabelComponentType = new JLabel();
		jComboBoxComponentType = new JComboBox<>();
		jButtonDone = new JButton();
		jComboBoxLanguage = new JComboBox<>();
		jTextFieldApiTag = new JTextField();
		jLabelAPITag = new JLabel();
		jLabelKlokIDValue = new JLabel();
		jLabelKlokIDText = new JLabel();
		jLabelDevice = new JLabel();
		jComboBoxDevice = new JComboBox<>();
		jLabelType = new JLabel();
		jComboBoxType = new JComboBox<>();

		// Closing through the window frame disposes the dialog without the Done logic, so the klok
		// is not handed to any parent.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setBackground(new Color(51, 51, 51));
		setMinimumSize(new Dimension(670, 670));
		setResizable(false);
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent evt) {
				formWindowClosed(evt);
			}
		});
		getContentPane().setLayout(null);

		jPanel1.setBackground(new Color(0, 0, 0));
		jPanel1.setForeground(new Color(255, 255, 255));
		jPanel1.setMinimumSize(new Dimension(590, 320));
		jPanel1.setLayout(null);

		jTextFieldTitle.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				jTextFieldTitleKeyReleased(evt);
			}
		});
		jPanel1.add(jTextFieldTitle);
		jTextFieldTitle.setBounds(60, 10, 170, 22);

		jCheckBoxLinkLanguage.setBackground(new Color(0, 0, 0));
		jCheckBoxLinkLanguage.setForeground(new Color(255, 255, 255));
		jCheckBoxLinkLanguage.setText("Link");
		jCheckBoxLinkLanguage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jCheckBoxLinkLanguageActionPerformed(evt);
			}
		});
		jPanel1.add(jCheckBoxLinkLanguage);
		jCheckBoxLinkLanguage.setBounds(320, 10, 60, 20);

		jLabelTitle.setForeground(new Color(255, 255, 255));
		jLabelTitle.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelTitle.setText("Title");
		jPanel1.add(jLabelTitle);
		jLabelTitle.setBounds(0, 10, 50, 20);

		jLabelComponentType.setForeground(new Color(255, 255, 255));
		jLabelComponentType.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelComponentType.setText("Component type");
		jPanel1.add(jLabelComponentType);
		jLabelComponentType.setBounds(20, 40, 130, 20);

		jComboBoxComponentType.setBackground(new Color(235, 235, 235));
		jComboBoxComponentType.setModel(new DefaultComboBoxModel<>());
		jComboBoxComponentType.setBorder(null);
		jComboBoxComponentType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jComboBoxComponentTypeActionPerformed(evt);
			}
		});
		jPanel1.add(jComboBoxComponentType);
		jComboBoxComponentType.setBounds(160, 40, 200, 24);

		jButtonDone.setText("Done");
		jButtonDone.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonDoneActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonDone);
		jButtonDone.setBounds(540, 550, 90, 40);

		jComboBoxLanguage.setBackground(new Color(235, 235, 235));
		jComboBoxLanguage.setModel(new DefaultComboBoxModel<>());
		jComboBoxLanguage.setBorder(null);
		jComboBoxLanguage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jComboBoxLanguageActionPerformed(evt);
			}
		});
		jPanel1.add(jComboBoxLanguage);
		jComboBoxLanguage.setBounds(240, 10, 80, 24);

		jTextFieldApiTag.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				jTextFieldApiTagKeyReleased(evt);
			}
		});
		jPanel1.add(jTextFieldApiTag);
		jTextFieldApiTag.setBounds(160, 560, 160, 22);

		jLabelAPITag.setForeground(new Color(255, 255, 255));
		jLabelAPITag.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelAPITag.setText("API Tag");
		jPanel1.add(jLabelAPITag);
		jLabelAPITag.setBounds(90, 560, 60, 20);

		jLabelKlokIDValue.setBackground(new Color(0, 0, 0));
		jLabelKlokIDValue.setForeground(new Color(255, 255, 255));
		jLabelKlokIDValue.setHorizontalAlignment(SwingConstants.LEFT);
		jLabelKlokIDValue.setText("-");
		jPanel1.add(jLabelKlokIDValue);
		jLabelKlokIDValue.setBounds(40, 560, 50, 20);

		jLabelKlokIDText.setBackground(new Color(0, 0, 0));
		jLabelKlokIDText.setForeground(new Color(255, 255, 255));
		jLabelKlokIDText.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelKlokIDText.setText("ID");
		jPanel1.add(jLabelKlokIDText);
		jLabelKlokIDText.setBounds(0, 560, 30, 20);

		jLabelDevice.setForeground(new Color(255, 255, 255));
		jLabelDevice.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelDevice.setText("Device");
		jPanel1.add(jLabelDevice);
		jLabelDevice.setBounds(370, 10, 80, 20);

		jComboBoxDevice.setBackground(new Color(235, 235, 235));
		jComboBoxDevice.setModel(new DefaultComboBoxModel<>());
		jComboBoxDevice.setBorder(null);
		jComboBoxDevice.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jComboBoxDeviceActionPerformed(evt);
			}
		});
		jPanel1.add(jComboBoxDevice);
		jComboBoxDevice.setBounds(460, 10, 170, 24);

		jLabelType.setForeground(new Color(255, 255, 255));
		jLabelType.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelType.setText("Type");
		jPanel1.add(jLabelType);
		jLabelType.setBounds(370, 40, 80, 20);

		jComboBoxType.setBackground(new Color(235, 235, 235));
		jComboBoxType.setModel(new DefaultComboBoxModel<>());
		jComboBoxType.setBorder(null);
		jComboBoxType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jComboBoxTypeActionPerformed(evt);
			}
		});
		jPanel1.add(jComboBoxType);
		jComboBoxType.setBounds(460, 40, 170, 24);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 660, 650);

		pack();
	}

	private void formWindowClosed(WindowEvent evt) {
	}

	/**
	 * Applies the dialog to the klok and publishes it. The klok is first removed from
	 * KlokPanelManager so that it is re-added with its new settings; a failure there is only
	 * logged and Done continues.
	 */
	private void jButtonDoneActionPerformed(ActionEvent evt) {

		try {
			KlokPanelManager.getInstance().removeKlok(this.klok.getKlokDataType());
		} catch (Exception e) {
			System.out.println("error removing klok in btndone from KlokEditor");
		}

		this.klok.setType(this.componentTypes.get(this.jComboBoxComponentType.getSelectedIndex()), selectedKlokType);

		this.klok.getKlokDataType().setAPITag(this.jTextFieldApiTag.getText());

		// Snaps x and y through klok.snapValue. This changes the Rectangle passed to the
		// constructor, which belongs to the caller.
		this.defaultBounds.setLocation(this.klok.snapValue((int) this.defaultBounds.getLocation().getX()),
				this.klok.snapValue((int) this.defaultBounds.getLocation().getY()));

		this.klok.setKlokBounds(defaultBounds);

		doTitleDone(this.klok);

		// Stores -1 when the any-device entry is selected.
		this.klok.getKlokDataType().setDevice(0, getValueComboBoxDevice(this.jComboBoxDevice));

		try {
			// A failed cast or a null selection is swallowed, so the rest of Done still runs.
			final EntertainmentType entertainmentType = (EntertainmentType) jComboBoxType.getSelectedItem();

			((KlokDataTypeEntertainment) this.klok.getKlokDataType()).setEntertainmentType(entertainmentType);

		} catch (Exception e) {
			// Do nothing
		}

		try {
			if (this.klok.getKlokDataType() instanceof Entertainment || this.klok.getKlokDataType() instanceof EntertainmentVolume) {
			}
		} catch (NumberFormatException er) {

			iZoneCount = 4;
		}

		// Only these two data types carry an init-done flag to set.
		if (this.klok.getKlokDataType() instanceof Entertainment) {
			((Entertainment) this.klok.getKlokDataType()).setInitDone(true);
		} else if (this.klok.getKlokDataType() instanceof EntertainmentVolume) {
			((EntertainmentVolume) this.klok.getKlokDataType()).setInitDone(true);
		}

		// The edit constructor sets parent; the new-klok constructor relies on config having set
		// parentFrameSelectKlok.
		if (parent == null) {
			this.parentFrameSelectKlok.saveDataKlok(this.klok);
		} else {
			this.parent.addKlok(this.klok);
		}

		this.klok.getKlokDataType().postInit();

		// Drops the images KlokkenBuffer holds under this klok's ID once postInit has run.
		KlokkenBuffer.getInstance().removeImages(this.klok.getKlokDataType().getID());

		this.dispose();
	}

	private void jComboBoxComponentTypeActionPerformed(ActionEvent evt) {
	}

	/**
	 * Ignored during setup, so filling the language combo does not overwrite the title field.
	 */
	private void jComboBoxLanguageActionPerformed(ActionEvent evt) {
		if (initialized) {
			initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
		}
	}

	private void jTextFieldTitleKeyReleased(KeyEvent evt) {
		if (initialized) {
			if (NavigatieSettings.getInstance().isLinkLanguages()) {
				// Writes the same text into every language slot of the inherited titles, looping
				// over the klok's own title count, so both lists must be the same length.
				for (int i = 0; i < this.klok.getKlokDataType().getTitles().size(); i++) {
					this.titles.set(i, jTextFieldTitle.getText());
				}
			} else {
				// The language combo index doubles as the index into titles.
				this.titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
			}
		}
	}

	private void jCheckBoxLinkLanguageActionPerformed(ActionEvent evt) {
		if (initialized) {
			jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected());
			// Saved globally at once, so the choice also applies to later editors and not just
			// this klok.
			NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected());

			NavigatieSettings.getInstance().save();
		}
	}

	private void jComboBoxDeviceActionPerformed(ActionEvent evt) {
	}

	private void jComboBoxTypeActionPerformed(ActionEvent evt) {
		// Do nothing
	}

	private void jTextFieldApiTagKeyReleased(KeyEvent evt) {
		String apiTag = jTextFieldApiTag.getText();

		// Spaces become underscores as the user types, for example "main deck" becomes
		// "main_deck".
		if (apiTag.contains(" "))
			jTextFieldApiTag.setText(apiTag.replaceAll(" ", "_"));
	}

	private void initAppearanceComboboxes() {
	}

	/**
	 * Only these three widgets are localized; the other labels keep their English texts from
	 * initComponents.
	 */
	private void setLabels() {
		this.jLabelTitle.setText(this.labels.getString("klokEditorTitle"));
		this.jLabelComponentType.setText(this.labels.getString("klokEditorComponentType"));
		this.jButtonDone.setText(this.labels.getString("klokEditorDoneKnop"));
	}

	/**
	 * Must be called for a new klok before Done. Because the dialog is modal, setVisible blocks
	 * until the dialog is disposed.
	 */
	public void config(FrameSelectKlok parentFrameSelectKlok) {

		this.parentFrameSelectKlok = parentFrameSelectKlok;

		this.setVisible(true);
	}

	/**
	 * With one entry in SYSTEMS only system 0 is valid; any other index makes setSelectedIndex
	 * throw IllegalArgumentException.
	 */
	public static void initComboBoxSystem(JComboBox comboBox, int system) {
		comboBox.removeAllItems();
		for (String text : SYSTEMS) {
			comboBox.addItem(text);
		}

		comboBox.setSelectedIndex(system);
	}

	/**
	 * Matches the checkbox and language combo to the global setting; a linked title shares one
	 * text across all languages, so the language choice is disabled.
	 */
	private void initLinkLanguages() {
		this.jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
		this.jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
	}

}
