/*
 * Provides a modal dialog for creating or editing a FUSION data clock. One constructor edits an
 * existing clock that belongs to a LayerKlokkenPaneel. The other prepares a new clock with preset
 * display options. Both build the widgets, load the navigation labels and then run MakeEditor,
 * which fills the type, system and volume combos, restores the logo flag and stored serial, and
 * lists the matching ACLData entries through GUIUpdate. Done writes the widget state back into the
 * clock, hands it to the parent panel or to the FrameSelectKlok given through config, clears its
 * cached images and disposes the dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.data.fusion.FUSIONDevice;
import com.ralnemex.netwerk.data.nmea2000.ACLData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLink;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLinkLite;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.FUSIONLinkVolume;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeFusion;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeFusion.FUSIONVolumeMode;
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Dialog bound to a single DataKlok, which it changes in place rather than through a copy.
 */
public class KlokEditorFUSION extends KlokEditorAbstract {

	/**
	 * Set to this in MakeEditor.
	 */
	private KlokEditorFUSION _instance;
	/**
	 * The KlokType passed to the constructor, passed again to klok.setType when Done is pressed.
	 */
	private KlokType selectedKlokType;

	/**
	 * Raw type keys, kept in the same order as the translated entries of jComboBoxComponentType,
	 * so combo index i maps to componentTypes.get(i) when Done is pressed.
	 */
	private ArrayList<String> componentTypes;

	/**
	 * Non-null only for the edit constructor; on Done it decides between parent.addKlok and
	 * parentFrameSelectKlok.saveDataKlok.
	 */
	private LayerKlokkenPaneel parent;
	/**
	 * Set only by config, and read on Done when parent is null, so a new-clock dialog needs config
	 * before Done.
	 */
	private FrameSelectKlok parentFrameSelectKlok;

	private DataKlok klok;

	/**
	 * The caller's Rectangle itself; on Done its location is snapped in place and then used as the
	 * clock bounds, so the caller's object changes too.
	 */
	private Rectangle defaultBounds;

	private String _dataSource = "";

	/**
	 * Taken from kt.getUnits() in MakeEditor and applied through klok.setUnit on Done.
	 */
	private String unitInvokeMethod = "";

	/**
	 * Navigation label bundle, read with keys such as "klokType" plus a type key.
	 */
	public final ResourceBundle labels;

	/**
	 * Holds a single entry, so index 0 is the only selectable system.
	 */
	private static final String[] SYSTEMS = new String[] {"NMEA2000"};
	
	/**
	 * Serial stored in the clock. It is read in MakeEditor, used to preselect a device in the
	 * list, and kept on Done when no device is selected.
	 */
	private String serial = "";
	

	/**
	 * Edit path: the parent panel owns the dialog, the ID label keeps its "-" text, and
	 * doTitleEdit loads the existing titles.
	 */
	public KlokEditorFUSION(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par, GraphicsConfiguration gc) {
		super(par, "", true, gc);
		componentTypes = new ArrayList<>();

		// Must run before any widget is touched, because every widget field is assigned inside it.
		initComponents();

		// Assigned before MakeEditor, because setLabels and the type combo fill both read the
		// bundle.
		labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

		klok = dk;
		parent = par;

		jTextFieldApiTag.setText(String.valueOf(dk.klokDataType.getAPITag()));

		setTitle("Edit");

		doTitleEdit(jComboBoxLanguage, jTextFieldTitle, klok);

		MakeEditor(dk, kt, r);
	}

	/**
	 * New-clock path: a fresh JFrame owns the dialog and parent stays null, so Done can only save
	 * through the FrameSelectKlok passed to config.
	 */
	public KlokEditorFUSION(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc) {
		super(new JFrame(), "", true, gc);
		componentTypes = new ArrayList<>();

		initComponents();

		jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));
		jTextFieldApiTag.setText(String.valueOf(dk.klokDataType.getAPITag()));

		labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

		klok = dk;
		// Presets for a new clock: the unit is shown, system 0 (the only SYSTEMS entry) is used,
		// the title is centred and a single text line is drawn.
		dk.getKlokDataType().showUnit(true);
		dk.getKlokDataType().setSystem(0);
		dk.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
		dk.getKlokDataType().bDoubleTextLines = false;

		setTitle("New");

		doTitleNew(jComboBoxLanguage, jTextFieldTitle, klok, kt);

		MakeEditor(dk, kt, r);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void MakeEditor(DataKlok dk, KlokType kt, Rectangle r) {

		// Setup shared by both constructors; it runs after the labels and the clock are assigned.
		// The null layout below matches the fixed pixel bounds given to every widget.
		setModal(true);
		setAlwaysOnTop(true);

		setLayout(null);

		_instance = this;

		defaultBounds = r;
		selectedKlokType = kt;

		setLabels();

		initLinkLanguages();

		// Each type key adds its translated label to the combo and its raw key to componentTypes
		// in the same step, keeping the indexes aligned. For example, keys {"A","B"} show the
		// labels for "klokTypeA" and "klokTypeB", and index 1 later maps back to "B".
		for (String s : kt.klokTypes) {
			jComboBoxComponentType.addItem(labels.getString("klokType" + s));
			componentTypes.add(s);
		}
		// Runs only after the combo is filled, so the current type of the clock can be found in
		// it.
		selectKlokType(jComboBoxComponentType, componentTypes, klok);

		unitInvokeMethod = kt.getUnits();
		_dataSource = kt.dataSource;

		int system = klok.getKlokDataType().getSystem();
		// A stored -1 becomes 0. Because the combo holds only SYSTEMS entries, any value other
		// than 0 at this point would make setSelectedIndex throw IllegalArgumentException.
		if (system == -1) system = 0;
		initComboBoxSystem(jComboBoxSystem, system);
		
		// Only these three types restore the logo flag. For other types the checkbox starts
		// unchecked.
		if (klok.getKlokDataType() instanceof FUSIONLink) {
			jCheckBoxShowLogo.setSelected(((FUSIONLink)klok.getKlokDataType()).isShowLogo());
		} else if (klok.getKlokDataType() instanceof FUSIONLinkVolume) {
			jCheckBoxShowLogo.setSelected(((FUSIONLinkVolume)klok.getKlokDataType()).isShowLogo());
		} else if (klok.getKlokDataType() instanceof FUSIONLinkLite) {
			jCheckBoxShowLogo.setSelected(((FUSIONLinkLite)klok.getKlokDataType()).isShowLogo());
		}
		
		// Fills the volume combo before calculateShowPanels and before the flag below is set.
		initAppearanceComboboxes();
		

		calculateShowPanels();

		// Filling the combos fires their action handlers, and the language, title and link
		// handlers do nothing until this flag is set, so they cannot overwrite titles while the
		// dialog is being built.
		initialized = true;
		
		// Only these three types supply a serial; for any other type the field keeps its initial
		// value.
		if (klok.getKlokDataType() instanceof FUSIONLink) {
			serial = ((FUSIONLink)klok.getKlokDataType()).getSerial();
		} else if (klok.getKlokDataType() instanceof FUSIONLinkVolume) {
			serial = ((FUSIONLinkVolume)klok.getKlokDataType()).getSerial();
		} else if (klok.getKlokDataType() instanceof FUSIONLinkLite) {
			serial = ((FUSIONLinkLite)klok.getKlokDataType()).getSerial();
		}

		// Builds the device list last, after serial is known, so the stored device can be
		// preselected.
		GUIUpdate();
		
	}
	
	/**
	 * Rebuilds the device list from the current ACLData array. It keeps entries with manufacturer
	 * code 419 whose model version starts with "FUSION-LINK", and count advances only for those
	 * entries, so it matches the list index. For example, if the second and third of five entries
	 * match and the third has the stored serial, the list shows two devices and index 1 is
	 * selected. When several devices carry the stored serial, the last one wins.
	 */
	private void GUIUpdate() {
		jListFUSIONDevices.removeAll();
		ArrayList<FUSIONDevice> devices = new ArrayList<>();
		int count = 0;
		int selected = -1;

		ArrayList<ACLData> aclArray = ACLData.getArray();
		for (int i = 0; i < aclArray.size(); i++) {
			ACLData d = aclArray.get(i);
			if (d.getManufacturerCode() == 419 && d.getManfactModelVersion().startsWith("FUSION-LINK")) {
				int src = d.getSrcAddress();
				String sn = d.getManfactSerialCode();
				// Display text has the form "FUSION <model id> (<serial>) : <description field
				// 2>", and FUSIONDevice keeps it together with the source address and serial.
				String desc = "FUSION " + d.getManfactModelID() + " (" + sn + ") : " + d.getInstDescField2();
				FUSIONDevice fd = new FUSIONDevice(src, sn, desc);
				devices.add(fd);
				if (serial.equalsIgnoreCase(sn)) {
					selected = count;
				}
				count++;
			}
		}		
		// Replacing the list model clears the previous selection. If no serial matches, nothing is
		// selected and Done falls back to the stored serial.
		jListFUSIONDevices.setListData(devices.toArray());
		
		if (selected != -1) {
			jListFUSIONDevices.setSelectedIndex(selected);
		}
	}
	

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jTextFieldTitle = new JTextField();
        jCheckBoxLinkLanguage = new JCheckBox();
        jLabelTitle = new JLabel();
        jLabelSystem = new JLabel();
        jComboBoxSystem = new JComboBox<>();
        jLabelComponentType = new JLabel();
        jComboBoxComponentType = new JComboBox<>();
        jButtonDone = new JButton();
        jCheckBoxShowLogo = new JCheckBox();
        jComboBoxLanguage = new JComboBox<>();
        jButtonScan = new JButton();
        jScrollPane1 = new JScrollPane();
        jListFUSIONDevices = new JList<>();
        jComboBoxVolume = new JComboBox<>();
        jLabelVolume = new JLabel();
        jTextFieldApiTag = new JTextField();
        jLabelAPITag = new JLabel();
        jLabelKlokIDValue = new JLabel();
        jLabelKlokIDText = new JLabel();

        // Closing through the window frame disposes the dialog without Done's write-back, so only
        // the presets made in the constructor stay on the clock.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new Color(51, 51, 51));
        setMinimumSize(new Dimension(645, 635));
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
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
            @Override
            public void keyReleased(KeyEvent evt) {
                jTextFieldTitleKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldTitle);
        jTextFieldTitle.setBounds(60, 10, 170, 20);

        jCheckBoxLinkLanguage.setBackground(new Color(0, 0, 0));
        jCheckBoxLinkLanguage.setForeground(new Color(255, 255, 255));
        jCheckBoxLinkLanguage.setText("Link");
        jCheckBoxLinkLanguage.addActionListener(new ActionListener() {
            @Override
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

        jLabelSystem.setForeground(new Color(255, 255, 255));
        jLabelSystem.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSystem.setText("System");
        jPanel1.add(jLabelSystem);
        jLabelSystem.setBounds(370, 10, 80, 20);

        jComboBoxSystem.setBackground(new Color(235, 235, 235));
        jComboBoxSystem.setModel(new DefaultComboBoxModel<>());
        jComboBoxSystem.setBorder(null);
        jComboBoxSystem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(460, 10, 170, 22);

        jLabelComponentType.setForeground(new Color(255, 255, 255));
        jLabelComponentType.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelComponentType.setText("Component type");
        jPanel1.add(jLabelComponentType);
        jLabelComponentType.setBounds(20, 40, 130, 20);

        jComboBoxComponentType.setBackground(new Color(235, 235, 235));
        jComboBoxComponentType.setModel(new DefaultComboBoxModel<>());
        jComboBoxComponentType.setBorder(null);
        jComboBoxComponentType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxComponentTypeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxComponentType);
        jComboBoxComponentType.setBounds(160, 40, 200, 20);

        jButtonDone.setBackground(new Color(0, 0, 0));
        jButtonDone.setText("Done");
        jButtonDone.setOpaque(false);
        jButtonDone.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDone);
        jButtonDone.setBounds(540, 550, 90, 40);

        jCheckBoxShowLogo.setBackground(new Color(0, 0, 0));
        jCheckBoxShowLogo.setForeground(new Color(255, 255, 255));
        jCheckBoxShowLogo.setText("show logo");
        jCheckBoxShowLogo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxShowLogoActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxShowLogo);
        jCheckBoxShowLogo.setBounds(20, 90, 170, 20);

        jComboBoxLanguage.setBackground(new Color(235, 235, 235));
        jComboBoxLanguage.setModel(new DefaultComboBoxModel<>());
        jComboBoxLanguage.setBorder(null);
        jComboBoxLanguage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxLanguage);
        jComboBoxLanguage.setBounds(240, 10, 80, 20);

        jButtonScan.setBackground(new Color(0, 0, 0));
        jButtonScan.setText("REFRESH");
        jButtonScan.setOpaque(false);
        jButtonScan.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonScanActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonScan);
        jButtonScan.setBounds(260, 360, 120, 23);

        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // Single selection ensures that Done reads at most one device through getSelectedValue.
        jListFUSIONDevices.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jListFUSIONDevices);

        jPanel1.add(jScrollPane1);
        jScrollPane1.setBounds(130, 198, 380, 140);

        jComboBoxVolume.setBackground(new Color(235, 235, 235));
        jComboBoxVolume.setModel(new DefaultComboBoxModel<>());
        jComboBoxVolume.setBorder(null);
        jComboBoxVolume.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxVolumeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxVolume);
        jComboBoxVolume.setBounds(460, 40, 170, 22);

        jLabelVolume.setForeground(new Color(255, 255, 255));
        jLabelVolume.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelVolume.setText("Volume");
        jPanel1.add(jLabelVolume);
        jLabelVolume.setBounds(370, 40, 80, 20);
        jPanel1.add(jTextFieldApiTag);
        jTextFieldApiTag.setBounds(160, 560, 160, 20);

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

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 660, 650);

        pack();
    }// </editor-fold>//GEN-END:initComponents

	private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
	}//GEN-LAST:event_formWindowClosed

	/**
	 * Writes every setting back into the clock in a fixed order: the clock is removed first, its
	 * type is set, the fields are updated, then it is re-added, post-initialised and its cached
	 * images are dropped.
	 */
	private void jButtonDoneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonDoneActionPerformed

		// Removes the clock from the panel manager before it changes. A failure is only printed,
		// and the save continues.
		try {
			KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
		} catch (Exception e) {
			System.out.println("error removing klok in btndone from KlokEditor");
		}

		// Maps the selected display label back to its raw key. Every getKlokDataType call below
		// runs after setType, so it acts on the data type that setType leaves in place.
		klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()), selectedKlokType);
		
		klok.getKlokDataType().setAPITag(jTextFieldApiTag.getText());

		// Snaps the x and y of the bounds through klok.snapValue before they become the clock
		// bounds.
		defaultBounds.setLocation(klok.snapValue((int) defaultBounds.getLocation().getX()),
				klok.snapValue((int) defaultBounds.getLocation().getY()));

		klok.setKlokBounds(defaultBounds);

		doTitleDone(klok);

				
		klok.setUnit(unitInvokeMethod);

		int system = jComboBoxSystem.getSelectedIndex();
		klok.getKlokDataType().setSystem(system);

		if (klok.getKlokDataType() instanceof FUSIONLink) {
			((FUSIONLink)klok.getKlokDataType()).setShowLogo(jCheckBoxShowLogo.isSelected());
		} else if (klok.getKlokDataType() instanceof FUSIONLinkVolume) {
			((FUSIONLinkVolume)klok.getKlokDataType()).setShowLogo(jCheckBoxShowLogo.isSelected());			
		} 	else if (klok.getKlokDataType() instanceof FUSIONLinkLite) {
			((FUSIONLinkLite)klok.getKlokDataType()).setShowLogo(jCheckBoxShowLogo.isSelected());			
		}
		
		// Uses the serial of the selected device, or the previously stored serial when nothing is
		// selected, so pressing Done without a selection keeps the old link.
		FUSIONDevice fd = (FUSIONDevice)jListFUSIONDevices.getSelectedValue();
		if (klok.getKlokDataType() instanceof FUSIONLink) {
			((FUSIONLink)klok.getKlokDataType()).setSerial(fd != null ? fd.getSn(): serial);
		} else if (klok.getKlokDataType() instanceof FUSIONLinkVolume) {
			((FUSIONLinkVolume)klok.getKlokDataType()).setSerial(fd != null ? fd.getSn(): serial);
		} else if (klok.getKlokDataType() instanceof FUSIONLinkLite) {
			((FUSIONLinkLite)klok.getKlokDataType()).setSerial(fd != null ? fd.getSn(): serial);
		}

		try {
			if (klok.getKlokDataType() instanceof FUSIONLink || klok.getKlokDataType() instanceof FUSIONLinkVolume) {
			}
		} catch (NumberFormatException nfe) {
			iZoneCount = 4;
		}
		
		// Only FUSIONLink and FUSIONLinkVolume are marked as initialised here.
		if (klok.getKlokDataType() instanceof FUSIONLink) {
			((FUSIONLink)klok.getKlokDataType()).setInitDone(true);
		} else if (klok.getKlokDataType() instanceof FUSIONLinkVolume) {
			((FUSIONLinkVolume)klok.getKlokDataType()).setInitDone(true);
		}
		
		// This cast requires the clock's data type to be a KlokDataTypeFusion; any other type
		// throws ClassCastException.
		KlokDataTypeFusion klokDataType = (KlokDataTypeFusion)klok.getKlokDataType();
		klokDataType.volumeMode = (FUSIONVolumeMode)jComboBoxVolume.getSelectedItem();
		
		// A null parent means the new-clock constructor was used, so the clock goes to the
		// selection frame set by config.
		if (parent == null)
			parentFrameSelectKlok.saveDataKlok(klok);
		else
			parent.addKlok(klok);

		// Runs after the clock has been handed to its owner, so post-initialisation sees the final
		// settings.
		klok.getKlokDataType().postInit();

		// Drops the cached images stored under this clock ID, so the clock is drawn again with the
		// new settings.
		KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());

		dispose();
	}//GEN-LAST:event_jButtonDoneActionPerformed

	/**
	 * Maps "no selection" (-1) to 0 before the panel recalculation.
	 */
	private void jComboBoxSystemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxSystemActionPerformed
		int system = jComboBoxSystem.getSelectedIndex();
		if (system == -1)
			system = 0;
		calculateShowPanels();
	}//GEN-LAST:event_jComboBoxSystemActionPerformed

	private void jComboBoxComponentTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxComponentTypeActionPerformed
		calculateShowPanels();
	}//GEN-LAST:event_jComboBoxComponentTypeActionPerformed

	/**
	 * Reloads the title text for the chosen language, but only after setup has finished.
	 */
	private void jComboBoxLanguageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxLanguageActionPerformed
		if (initialized)
			initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
	}//GEN-LAST:event_jComboBoxLanguageActionPerformed

	/**
	 * With linked languages the typed text goes into every title slot; the loop bound comes from
	 * the clock's title list. Otherwise only the slot of the selected language changes. For
	 * example, with three languages linked, typing "Depth" sets all three slots to "Depth".
	 */
	private void jTextFieldTitleKeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTextFieldTitleKeyReleased
		if (initialized) {
			if (NavigatieSettings.getInstance().isLinkLanguages()) {
				for (int i = 0; i < klok.getKlokDataType().getTitles().size(); i++) {
					titles.set(i, jTextFieldTitle.getText());
				}
			} else {
				titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
			}
		}

	}//GEN-LAST:event_jTextFieldTitleKeyReleased

	/**
	 * REFRESH rescans ACLData, which picks up devices that appeared after the dialog opened.
	 */
	private void jButtonScanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonScanActionPerformed
		GUIUpdate();
	}//GEN-LAST:event_jButtonScanActionPerformed

	private void jCheckBoxShowLogoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxShowLogoActionPerformed
	}//GEN-LAST:event_jCheckBoxShowLogoActionPerformed

	private void jComboBoxVolumeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBoxVolumeActionPerformed
	}//GEN-LAST:event_jComboBoxVolumeActionPerformed

	/**
	 * Disables the language combo while languages are linked and saves the setting at once, so it
	 * holds beyond this dialog.
	 */
	private void jCheckBoxLinkLanguageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxLinkLanguageActionPerformed
		if (initialized) {
			jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected());
			NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected());
			NavigatieSettings.getInstance().save();
		}
	}//GEN-LAST:event_jCheckBoxLinkLanguageActionPerformed

	/**
	 * Reads the system selection, mapping -1 to 0; any exception is only logged.
	 */
	private void calculateShowPanels() {
		try {
			int system = jComboBoxSystem.getSelectedIndex();
			if (system == -1)
				system = 0;

		} catch (Exception error) {
			System.err.println("Unable to hide/show panels @ editor.");
		}
	}

	/**
	 * Adds every FUSIONVolumeMode constant in declaration order, then selects the stored volume
	 * mode.
	 */
	private void initAppearanceComboboxes() {
		for (FUSIONVolumeMode volumeType : FUSIONVolumeMode.values()) {
			jComboBoxVolume.addItem(volumeType);
		}
		KlokDataTypeFusion klokDataType = (KlokDataTypeFusion)klok.getKlokDataType();
		jComboBoxVolume.setSelectedItem(KlokDataTypeFusion.volumeMode);
	}
	
	/**
	 * Each key must exist in the bundle, because ResourceBundle.getString throws
	 * MissingResourceException for a missing key.
	 */
	private void setLabels() {
		jLabelTitle.setText(labels.getString("klokEditorTitle"));
		jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
		jLabelSystem.setText(labels.getString("klokEditorSystem"));
		jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
	}

	/**
	 * Sets the save target before showing the dialog. Because the dialog is modal, setVisible
	 * blocks until Done or closing disposes it.
	 */
	public void config(FrameSelectKlok fsk) {
		parentFrameSelectKlok = fsk;

		setVisible(true);
	}

	/**
	 * Clears the given combo, refills it with SYSTEMS and selects index i. i must lie between -1
	 * and SYSTEMS.length - 1, or setSelectedIndex throws IllegalArgumentException.
	 */
	public static void initComboBoxSystem(JComboBox jcb, int i) {
		jcb.removeAllItems();
		for (String s : SYSTEMS) {
			jcb.addItem(s);
		}
		jcb.setSelectedIndex(i);
	}

	/**
	 * Syncs the checkbox and the language combo's enabled state with the persisted link-languages
	 * setting.
	 */
	private void initLinkLanguages() {
		jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
		jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
	}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonDone;
    private JButton jButtonScan;
    public JCheckBox jCheckBoxLinkLanguage;
    private JCheckBox jCheckBoxShowLogo;
    private JComboBox jComboBoxComponentType;
    private JComboBox jComboBoxLanguage;
    private JComboBox jComboBoxSystem;
    private JComboBox jComboBoxVolume;
    private JLabel jLabelAPITag;
    private JLabel jLabelComponentType;
    private JLabel jLabelKlokIDText;
    private JLabel jLabelKlokIDValue;
    private JLabel jLabelSystem;
    private JLabel jLabelTitle;
    private JLabel jLabelVolume;
    /**
     * Raw list whose items are FUSIONDevice objects, cast back when Done is pressed.
     */
    private JList jListFUSIONDevices;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTextField jTextFieldApiTag;
    private JTextField jTextFieldTitle;
    // End of variables declaration//GEN-END:variables

	private int iZoneCount = 0;

}
