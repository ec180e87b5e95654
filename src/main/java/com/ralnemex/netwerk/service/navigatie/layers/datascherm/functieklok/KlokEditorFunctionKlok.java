/*
 * Modal dialog that creates or edits a function clock. The full form is for clocks whose data type
 * is ToonDatascherm or RunApplication, and a reduced form serves every other data type. One
 * constructor edits a clock already on a LayerKlokkenPaneel, and the other prepares a new clock
 * for a FrameSelectKlok. Both fill the controls from the clock's data type in initKlokEditor,
 * which then shows only the controls that type uses. Edits stay in the Swing controls until Done
 * writes them back into the DataKlok, hands the clock to the panel or the selecting frame, and
 * disposes the dialog. Colours come back from SkinColorPicker through a property change listener,
 * and the initialized flag keeps the title handlers idle during setup.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataScreenObject;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataschermFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.FrameSelectKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.ImagePanel;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokEditorAbstract;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.LayerKlokkenPaneel;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColorPicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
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
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

/**
 * Apart from the defaults the new-clock constructor sets, the shown code writes edited values into
 * the clock only in the Done handler. Closing the window any other way just disposes it, because
 * formWindowClosed is empty.
 */
public class KlokEditorFunctionKlok extends KlokEditorAbstract {

	/**
	 * Rectangle handed in by the caller. Done calls setLocation on this same object, so the
	 * caller's Rectangle is moved too, and then stores it as the clock bounds.
	 */
	private Rectangle defaultBounds;
	/**
	 * Passed to DataKlok.setType on Done, together with the component type name chosen in the
	 * combo.
	 */
	private KlokType selectedKlokType;
	private DataKlok klok;
	/**
	 * Receives the finished clock when parent is null. It is only set through config.
	 */
	private FrameSelectKlok parentFrameSelectKlok;
	/**
	 * Null for a new clock, and Done then saves through parentFrameSelectKlok instead of calling
	 * addKlok.
	 */
	private LayerKlokkenPaneel parent;
	/**
	 * Static, so all editors share one bundle, and each constructor overwrites it with the current
	 * language's navigation labels.
	 */
	private static ResourceBundle labels;
	/**
	 * Raw type names in the same order as the localized entries of the component type combo. A
	 * combo index therefore maps straight to the name that Done passes to setType.
	 */
	private ArrayList<String> componentTypes = new ArrayList<String>();

	private ImagePanel jPanelImagePreviewUp;
	private ImagePanel jPanelImagePreviewDown;

	/**
	 * Given to every SkinColorPicker this dialog opens. The picked colour is kept only as the
	 * swatch background, which Done reads back as color1. Events with any other property name are
	 * ignored.
	 */
	private PropertyChangeListener pcl = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
				Color c = (Color) evt.getNewValue();
				jPanelPickColorFg.setBackground(c);
			}
		}
	};

	/**
	 * Stays false until the last step of initKlokEditor, so the language combo and title field
	 * handlers cannot touch titles while the controls are still being filled.
	 */
	private boolean initialized = false;

	/**
	 * Edits a clock already placed on a layer panel. The ID label shows the data type's ID, and on
	 * Done the clock goes back through par.addKlok.
	 */
	public KlokEditorFunctionKlok(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par, GraphicsConfiguration gc) {
		super(par, "", true, gc);

		initComponents();

		jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));

		// Must be loaded before initKlokEditor, because setLabels and the combo fills read these
		// labels.
		labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
		klok = dk;
		setTitle("Edit");
		doTitleEdit(jComboBoxLanguage, jTextFieldTitle, klok);

		initKlokEditor(dk, kt, r, par, gc, false);
	}

	/**
	 * Prepares a new clock owned by a fresh JFrame, with a null parent. The caller therefore has
	 * to open it through config, so that Done has a FrameSelectKlok to save to.
	 */
	public KlokEditorFunctionKlok(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc) {
		super(new JFrame(), "", true, gc);
		initComponents();
		labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
		klok = dk;
		// Default for the background flag: on for ToonDatascherm, off for every other data type.
		// initKlokEditor later seeds the Draw Background checkbox from this value.
		if (dk.getKlokDataType() instanceof ToonDatascherm) {
			klok.getKlokDataType().setDrawBackground(true);
		} else {
			klok.getKlokDataType().setDrawBackground(false);
		}
		// New clocks start with a centred title, and initAppearanceComboboxes uses this value as
		// the selected alignment index.
		dk.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
		setTitle("New");
		doTitleNew(jComboBoxLanguage, jTextFieldTitle, klok, kt);

		initKlokEditor(dk, kt, r, null, gc, true);
	}

	/**
	 * Folder that initComboBoxIcon scans. It must be set before that call, which is the order
	 * initKlokEditor follows.
	 */
	String currentPath = "";

	/**
	 * Shared second half of both constructors. It stores the inputs, fills every control from the
	 * clock's data type, and then decides visibility. The newKlok flag is only passed on to
	 * initComboBoxFontSize.
	 */
	public void initKlokEditor(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par,
	        GraphicsConfiguration gc, boolean newKlok) {

		// Created before the icon combos are filled, because filling them fires their item
		// listeners, which call setImage on these panels.
		jPanelImagePreviewUp = new ImagePanel(jComboBoxIconUp);
		jPanelImagePreviewDown = new ImagePanel(jComboBoxIconDown);

		setLayout(null);

		klok = dk;
		defaultBounds = r;
		selectedKlokType = kt;
		parent = par;

		setLabels();

		// Modal, so the setVisible(true) in config blocks until Done or the close button disposes
		// the dialog.
		setModal(true);
		setSize(jPanelBackground.getSize());
		setAlwaysOnTop(true);

		jCheckBoxDoubleTextLines.setSelected(klok.getKlokDataType().bDoubleTextLines);

		// The component type, button group, instance and icon combos are only filled for these two
		// data types. For other types they stay empty and hidden.
		if (dk.getKlokDataType() instanceof ToonDatascherm || dk.getKlokDataType() instanceof RunApplication) {

			// Each type name goes into the combo as a localized label and into componentTypes
			// unchanged, which keeps the two lists index-aligned.
			for (String s : kt.klokTypes) {
				jComboBoxComponentType.addItem(labels.getString("klokType" + s));
				componentTypes.add(s);
			}
			selectKlokType(jComboBoxComponentType, componentTypes, klok);

			// The index equals the group number: index 0 is "-" and index n shows n, for 0 to 10.
			// For example, a stored group of 3 selects "3", and Done saves the selected index back
			// unchanged.
			jComboBoxId.addItem("-");
			for (int i = 1; i <= 10; i++) {
				jComboBoxId.addItem("" + i);
			}

			currentPath = KlokDataType.getIconPath(dk.getKlokDataType());

			if (dk.getKlokDataType() instanceof ToonDatascherm) {
				// Fills the instance combo with data screens and preselects the stored data screen
				// ID. Done later casts the selected item to DataScreenObject.
				DataschermFunctions.buildDatascreenComboBox(jComboBoxInstance,
				        ((ToonDatascherm) dk.getKlokDataType()).getDataScreenId(), false);
				jComboBoxId.setSelectedIndex(((ToonDatascherm) dk.getKlokDataType()).getButtonGroup());
				initComboBoxIcon(((ToonDatascherm) dk.getKlokDataType()).sIconUp,
				        ((ToonDatascherm) dk.getKlokDataType()).sIconUp);

				jCheckBoxUseSkinColorsIconUp.setSelected(((ToonDatascherm) dk.getKlokDataType()).bUseSkinColorsIconUp);
				jCheckBoxUseSkinColorsIconDown.setSelected(((ToonDatascherm) dk.getKlokDataType()).bUseSkinColorsIconUp);
			} else if (dk.getKlokDataType() instanceof RunApplication) {
				jTextFieldCommand.setText(((RunApplication) dk.getKlokDataType()).getCommand());
				jTextFieldWorkingDir.setText(((RunApplication) dk.getKlokDataType()).getWorkingDir());
				initComboBoxIcon(((RunApplication) dk.getKlokDataType()).sIconUp,
				        ((RunApplication) dk.getKlokDataType()).sIconUp);
				jCheckBoxUseSkinColorsIconUp.setSelected(((RunApplication) dk.getKlokDataType()).bUseSkinColorsIconUp);
				jCheckBoxUseSkinColorsIconDown
				        .setSelected(((RunApplication) dk.getKlokDataType()).bUseSkinColorsIconUp);
			} else {
				currentPath = KlokDataTypeFunctionKlok.ICON_PATH;
			}

			// The up preview is placed only after initComboBoxIcon has chosen a selection, and is
			// then drawn for that selection.
			initPreviews();
			jPanelImagePreviewUp.setImage();

		}

		N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, newKlok);

		// From here until Done, the swatch background is the working copy of color1.
		jPanelPickColorFg.setBackground(dk.getKlokDataType().getColor1());
		jCheckBoxUseColorFg.setSelected(dk.getKlokDataType().isColor1Used());

		jCBDrawBackground.setSelected(dk.getKlokDataType().isDrawBackground());

		// Runs once all the combos are filled. The alignment list is filled after this call, by
		// initAppearanceComboboxes.
		calculateShowPanels();
		initAppearanceComboboxes();

		initialized = true;
	}

	/**
	 * Rebuilds the instance list for the selected system and selects _theInstance in it. System 0
	 * gets an "any" entry followed by instances 0 to 251, so the index is shifted by one: instance
	 * 5 selects index 6.
	 */
	private void initComboBoxInstance(int _theInstance) {
		jComboBoxInstance.removeAllItems();
		switch (jComboBoxSystem.getSelectedIndex()) {
			case 0: // 'any' was selected
				jComboBoxInstance.addItem(labels.getString("KlokEditorFunctionKlokAny"));
				for (int z = 0; z < 252; z++) {
					jComboBoxInstance.addItem(z);
				}
				// +1 because 'any' was added
				jComboBoxInstance.setSelectedIndex(_theInstance + 1);
				break;

			case 1:
				// Two entries per number, 508 in all: index 0 is "Key: 1", index 1 is "Sys: 1",
				// index 2 is "Key: 2". _theInstance is used as the index directly.
				for (int z = 1; z <= 254; z++) {
					jComboBoxInstance.addItem("Key: " + z);
					jComboBoxInstance.addItem("Sys: " + z);
				}
				jComboBoxInstance.setSelectedIndex(_theInstance);
				break;

			// With no system selected, or any other index, the instance combo is left empty.
			default:
				break;
		}
	}

	/**
	 * Set labels
	 */
	private void setLabels() {
		// Fixed English text, whereas every other label below comes from the navigation bundle.
		jLabelId.setText("Button Group");
		jLabelFontSize.setText(labels.getString("klokEditorFontSize"));
		jLabelCommand.setText(labels.getString("klokEditorCommandLabel"));
		jLabelWorkingDir.setText(labels.getString("klokEditorWorkingDirLabel"));
		jLabelCommandPresets.setText(labels.getString("klokEditorCommandPresetsLabel"));
		jLabelTitle.setText(labels.getString("klokEditorTitle"));
		jLabelIconUp.setText(labels.getString("klokEditorIconUp"));
		jLabelIconDown.setText(labels.getString("klokEditorIconDown"));
		jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
		jLabelSystem.setText(labels.getString("klokEditorSystem"));
		jLabelInstance.setText(labels.getString("klokEditorInstance"));
		jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
	}

	/**
	 * Required for an editor built with the new-clock constructor. It stores the frame that Done
	 * saves to, then shows the modal dialog and blocks until the dialog is disposed.
	 */
	public void config(FrameSelectKlok fsk) {
		parentFrameSelectKlok = fsk;
		setVisible(true);
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	// //GEN-BEGIN:initComponents
	private void initComponents() {

		jPanelBackground = new JPanel();
		jTextFieldTitle = new JTextField();
		jLabelIconDown = new JLabel();
		jLabelSystem = new JLabel();
		jComboBoxSystem = new JComboBox<>();
		jLabelComponentType = new JLabel();
		jComboBoxComponentType = new JComboBox<>();
		jLabelInstance = new JLabel();
		jComboBoxInstance = new JComboBox<>();
		jButtonDone = new JButton();
		jButtonPickColorFg = new JButton();
		jPanelPickColorFg = new JPanel();
		jLabelTitle = new JLabel();
		jComboBoxIconUp = new JComboBox<>();
		jComboBoxIconDown = new JComboBox<>();
		jLabelIconUp = new JLabel();
		jCheckBoxUseColorFg = new JCheckBox();
		jPanelAppearance = new JPanel();
		jComboBoxAlignmentTitle = new JComboBox<>();
		jLabelAlignmentTitle = new JLabel();
		jCheckBoxDoubleTextLines = new JCheckBox();
		jTextFieldCommand = new JTextField();
		jLabelCommand = new JLabel();
		jComboBoxFontSize = new JComboBox<>();
		jLabelFontSize = new JLabel();
		jComboBoxCommandPresets = new JComboBox<>();
		jLabelCommandPresets = new JLabel();
		jTextFieldWorkingDir = new JTextField();
		jLabelWorkingDir = new JLabel();
		jComboBoxId = new JComboBox<>();
		jLabelId = new JLabel();
		jCheckBoxUseSkinColorsIconDown = new JCheckBox();
		jCheckBoxUseSkinColorsIconUp = new JCheckBox();
		jComboBoxLanguage = new JComboBox<>();
		jPanelStyle = new JPanel();
		jCBDrawBackground = new JCheckBox();
		jLabelKlokIDText = new JLabel();
		jLabelKlokIDValue = new JLabel();

		// Closing with the window button disposes the dialog without writing anything back.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setBackground(new Color(51, 51, 51));
		// Fixed 645x635 size. Every child below is placed with absolute bounds, because the
		// layouts are null.
		setMaximumSize(new Dimension(645, 635));
		setMinimumSize(new Dimension(645, 635));
		setPreferredSize(new Dimension(645, 635));
		setResizable(false);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent evt) {
				formWindowClosed(evt);
			}
		});
		getContentPane().setLayout(null);

		jPanelBackground.setBackground(new Color(0, 0, 0));
		jPanelBackground.setMinimumSize(new Dimension(520, 420));
		jPanelBackground.setPreferredSize(new Dimension(520, 420));
		jPanelBackground.setLayout(null);

		jTextFieldTitle.setBackground(new Color(235, 235, 235));
		// Title edits are stored for the selected language on each key release.
		jTextFieldTitle.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				jTextFieldTitleKeyReleased(evt);
			}
		});
		jPanelBackground.add(jTextFieldTitle);
		jTextFieldTitle.setBounds(160, 10, 200, 20);

		jLabelIconDown.setForeground(new Color(255, 255, 255));
		jLabelIconDown.setHorizontalAlignment(SwingConstants.LEFT);
		jLabelIconDown.setText("Button Down Icon");
		jPanelBackground.add(jLabelIconDown);
		jLabelIconDown.setBounds(30, 430, 110, 20);

		jLabelSystem.setForeground(new Color(255, 255, 255));
		jLabelSystem.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelSystem.setText("System");
		jPanelBackground.add(jLabelSystem);
		jLabelSystem.setBounds(80, 110, 70, 20);

		jComboBoxSystem.setBackground(new Color(235, 235, 235));
		jComboBoxSystem.setModel(new DefaultComboBoxModel<>());
		jComboBoxSystem.setBorder(null);
		// A system change rebuilds the instance list.
		jComboBoxSystem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jComboBoxSystemActionPerformed(evt);
			}
		});
		jPanelBackground.add(jComboBoxSystem);
		jComboBoxSystem.setBounds(160, 110, 310, 22);

		jLabelComponentType.setForeground(new Color(255, 255, 255));
		jLabelComponentType.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelComponentType.setText("Component type");
		jPanelBackground.add(jLabelComponentType);
		jLabelComponentType.setBounds(10, 40, 140, 20);

		jComboBoxComponentType.setBackground(new Color(235, 235, 235));
		jComboBoxComponentType.setModel(new DefaultComboBoxModel<>());
		jComboBoxComponentType.setBorder(null);
		// A component type change only recomputes visibility. It does not change the data type.
		jComboBoxComponentType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jComboBoxComponentTypeActionPerformed(evt);
			}
		});
		jPanelBackground.add(jComboBoxComponentType);
		jComboBoxComponentType.setBounds(160, 40, 200, 22);

		jLabelInstance.setForeground(new Color(255, 255, 255));
		jLabelInstance.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelInstance.setText("Instance");
		jPanelBackground.add(jLabelInstance);
		jLabelInstance.setBounds(80, 140, 70, 20);

		jComboBoxInstance.setBackground(new Color(235, 235, 235));
		jComboBoxInstance.setModel(new DefaultComboBoxModel<>());
		jComboBoxInstance.setBorder(null);
		jPanelBackground.add(jComboBoxInstance);
		jComboBoxInstance.setBounds(160, 140, 310, 22);

		jButtonDone.setText("Done");
		jButtonDone.setOpaque(false);
		jButtonDone.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonDoneActionPerformed(evt);
			}
		});
		jPanelBackground.add(jButtonDone);
		jButtonDone.setBounds(540, 550, 90, 40);

		jButtonPickColorFg.setBackground(new Color(0, 0, 0));
		jButtonPickColorFg.setText("Pick Color");
		jButtonPickColorFg.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonPickColorFgActionPerformed(evt);
			}
		});
		jPanelBackground.add(jButtonPickColorFg);
		jButtonPickColorFg.setBounds(300, 490, 100, 30);

		jPanelPickColorFg.setBackground(new Color(0, 255, 0));
		jPanelPickColorFg.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		jPanelPickColorFg.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jPanelPickColorFgMouseClicked(evt);
			}
		});
		jPanelBackground.add(jPanelPickColorFg);
		jPanelPickColorFg.setBounds(410, 490, 30, 30);

		jLabelTitle.setForeground(new Color(255, 255, 255));
		jLabelTitle.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelTitle.setText("Title");
		jPanelBackground.add(jLabelTitle);
		jLabelTitle.setBounds(100, 10, 50, 20);

		jComboBoxIconUp.setBackground(new Color(235, 235, 235));
		jComboBoxIconUp.setBorder(null);
		jComboBoxIconUp.setPreferredSize(new Dimension(26, 16));
		// A change of icon selection redraws the matching preview panel.
		jComboBoxIconUp.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				jComboBoxIconUpItemStateChanged(evt);
			}
		});
		jPanelBackground.add(jComboBoxIconUp);
		jComboBoxIconUp.setBounds(140, 370, 330, 20);

		jComboBoxIconDown.setBackground(new Color(235, 235, 235));
		jComboBoxIconDown.setBorder(null);
		jComboBoxIconDown.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				jComboBoxIconDownItemStateChanged(evt);
			}
		});
		jPanelBackground.add(jComboBoxIconDown);
		jComboBoxIconDown.setBounds(140, 430, 330, 20);

		jLabelIconUp.setForeground(new Color(255, 255, 255));
		jLabelIconUp.setHorizontalAlignment(SwingConstants.LEFT);
		jLabelIconUp.setText("Button Up Icon");
		jPanelBackground.add(jLabelIconUp);
		jLabelIconUp.setBounds(30, 370, 110, 20);

		jCheckBoxUseColorFg.setForeground(new Color(255, 255, 255));
		jCheckBoxUseColorFg.setText("Use Custom Color");
		jCheckBoxUseColorFg.setOpaque(false);
		jPanelBackground.add(jCheckBoxUseColorFg);
		jCheckBoxUseColorFg.setBounds(300, 520, 150, 30);

		jPanelAppearance.setBackground(new Color(0, 0, 0));
		jPanelAppearance.setBorder(BorderFactory.createTitledBorder(null, "Appearance", TitledBorder.DEFAULT_JUSTIFICATION,
		        TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
		jPanelAppearance.setForeground(new Color(255, 255, 255));
		jPanelAppearance.setLayout(null);

		jComboBoxAlignmentTitle.setBackground(new Color(235, 235, 235));
		jComboBoxAlignmentTitle.setBorder(null);
		jPanelAppearance.add(jComboBoxAlignmentTitle);
		jComboBoxAlignmentTitle.setBounds(120, 20, 100, 20);

		jLabelAlignmentTitle.setBackground(new Color(0, 0, 0));
		jLabelAlignmentTitle.setForeground(new Color(255, 255, 255));
		jLabelAlignmentTitle.setText("Alignment Title");
		jPanelAppearance.add(jLabelAlignmentTitle);
		jLabelAlignmentTitle.setBounds(20, 20, 100, 20);

		jPanelBackground.add(jPanelAppearance);
		jPanelAppearance.setBounds(10, 490, 240, 50);

		jCheckBoxDoubleTextLines.setForeground(new Color(255, 255, 255));
		jCheckBoxDoubleTextLines.setText("2 text lines");
		jCheckBoxDoubleTextLines.setOpaque(false);
		jPanelBackground.add(jCheckBoxDoubleTextLines);
		jCheckBoxDoubleTextLines.setBounds(20, 70, 110, 20);

		jPanelBackground.add(jTextFieldCommand);
		jTextFieldCommand.setBounds(70, 270, 480, 20);

		jLabelCommand.setForeground(new Color(255, 255, 255));
		jLabelCommand.setText("jLabelCommand");
		jPanelBackground.add(jLabelCommand);
		jLabelCommand.setBounds(70, 250, 190, 20);

		jComboBoxFontSize.setBackground(new Color(235, 235, 235));
		jComboBoxFontSize.setBorder(null);
		jPanelBackground.add(jComboBoxFontSize);
		jComboBoxFontSize.setBounds(160, 70, 70, 20);

		jLabelFontSize.setForeground(new Color(255, 255, 255));
		jLabelFontSize.setText("Font Size");
		jPanelBackground.add(jLabelFontSize);
		jLabelFontSize.setBounds(240, 70, 100, 20);

		jComboBoxCommandPresets.setBorder(null);
		jComboBoxCommandPresets.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jComboBoxCommandPresetsActionPerformed(evt);
			}
		});
		jPanelBackground.add(jComboBoxCommandPresets);
		jComboBoxCommandPresets.setBounds(360, 220, 190, 20);

		jLabelCommandPresets.setForeground(new Color(255, 255, 255));
		jLabelCommandPresets.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelCommandPresets.setText("jLabelCommandPresets");
		jPanelBackground.add(jLabelCommandPresets);
		jLabelCommandPresets.setBounds(210, 220, 140, 20);

		jPanelBackground.add(jTextFieldWorkingDir);
		jTextFieldWorkingDir.setBounds(70, 320, 480, 20);

		jLabelWorkingDir.setForeground(new Color(255, 255, 255));
		jLabelWorkingDir.setText("jLabelWorkingDir");
		jPanelBackground.add(jLabelWorkingDir);
		jLabelWorkingDir.setBounds(70, 300, 120, 20);

		jComboBoxId.setBackground(new Color(235, 235, 235));
		jComboBoxId.setModel(new DefaultComboBoxModel<>());
		jComboBoxId.setBorder(null);
		jPanelBackground.add(jComboBoxId);
		jComboBoxId.setBounds(160, 170, 310, 22);

		jLabelId.setForeground(new Color(255, 255, 255));
		jLabelId.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelId.setText("Id");
		jPanelBackground.add(jLabelId);
		jLabelId.setBounds(70, 170, 80, 20);

		jCheckBoxUseSkinColorsIconDown.setBackground(new Color(0, 0, 0));
		jCheckBoxUseSkinColorsIconDown.setForeground(new Color(255, 255, 255));
		jCheckBoxUseSkinColorsIconDown.setText("Color Overlay");
		jPanelBackground.add(jCheckBoxUseSkinColorsIconDown);
		jCheckBoxUseSkinColorsIconDown.setBounds(140, 450, 170, 30);

		jCheckBoxUseSkinColorsIconUp.setBackground(new Color(0, 0, 0));
		jCheckBoxUseSkinColorsIconUp.setForeground(new Color(255, 255, 255));
		jCheckBoxUseSkinColorsIconUp.setText("Color Overlay");
		jPanelBackground.add(jCheckBoxUseSkinColorsIconUp);
		jCheckBoxUseSkinColorsIconUp.setBounds(140, 390, 170, 30);

		jComboBoxLanguage.setBackground(new Color(235, 235, 235));
		jComboBoxLanguage.setModel(new DefaultComboBoxModel<>());
		jComboBoxLanguage.setBorder(null);
		// A language change loads that language's title into the text field once setup is done.
		jComboBoxLanguage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jComboBoxLanguageActionPerformed(evt);
			}
		});
		jPanelBackground.add(jComboBoxLanguage);
		jComboBoxLanguage.setBounds(370, 10, 100, 20);

		jPanelStyle.setBackground(new Color(0, 0, 0));
		jPanelStyle.setBorder(BorderFactory.createTitledBorder(null, "Style", TitledBorder.DEFAULT_JUSTIFICATION,
		        TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
		jPanelStyle.setForeground(new Color(255, 255, 255));
		jPanelStyle.setLayout(null);

		jCBDrawBackground.setBackground(new Color(0, 0, 0));
		jCBDrawBackground.setForeground(new Color(255, 255, 255));
		jCBDrawBackground.setText("Draw Background");
		jPanelStyle.add(jCBDrawBackground);
		jCBDrawBackground.setBounds(10, 20, 120, 20);

		jPanelBackground.add(jPanelStyle);
		jPanelStyle.setBounds(490, 490, 140, 50);

		jLabelKlokIDText.setBackground(new Color(0, 0, 0));
		jLabelKlokIDText.setForeground(new Color(255, 255, 255));
		jLabelKlokIDText.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelKlokIDText.setText("ID");
		jPanelBackground.add(jLabelKlokIDText);
		jLabelKlokIDText.setBounds(10, 560, 30, 20);

		jLabelKlokIDValue.setBackground(new Color(0, 0, 0));
		jLabelKlokIDValue.setForeground(new Color(255, 255, 255));
		jLabelKlokIDValue.setHorizontalAlignment(SwingConstants.LEFT);
		jLabelKlokIDValue.setText("-");
		jPanelBackground.add(jLabelKlokIDValue);
		// Shows "-" until the edit constructor replaces it with the data type's ID.
		jLabelKlokIDValue.setBounds(50, 560, 50, 20);

		getContentPane().add(jPanelBackground);
		// initKlokEditor later sets the dialog size to this panel's size.
		jPanelBackground.setBounds(0, 0, 660, 650);

		pack();
	}// </editor-fold>
	 // //GEN-END:initComponents

	private void jButtonDoneActionPerformed(ActionEvent evt) {
		// GEN-FIRST:event_jButtonDoneActionPerformed
		try {
			// Calls removeKlok for the clock's data type before changing it. Any exception is
			// printed and the save goes on.
			KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
		} catch (Exception e) {
			System.out.println("error removing klok in btndone from KlokEditorFunctionKlok");
		}
		// -1 means nothing is selected, as for data types whose combo stays empty, and the type is
		// then left as it is.
		int iComponentType = jComboBoxComponentType.getSelectedIndex();
		if (iComponentType != -1) {
			klok.setType(componentTypes.get(iComponentType), selectedKlokType);
		}
		// Only the location is snapped to klok.snapValue. The width and height of defaultBounds
		// are kept.
		defaultBounds.setLocation(klok.snapValue((int) defaultBounds.getLocation().getX()),
		        klok.snapValue((int) defaultBounds.getLocation().getY()));
		klok.setKlokBounds(defaultBounds);
		if (klok.getKlokDataType() instanceof ToonDatascherm) {
			// Expects a selected DataScreenObject in the instance combo, as
			// buildDatascreenComboBox put there in initKlokEditor.
			DataScreenObject dso = (DataScreenObject) jComboBoxInstance.getSelectedItem();
			((ToonDatascherm) klok.getKlokDataType()).setDataScreenId(dso.id);
			((ToonDatascherm) klok.getKlokDataType()).setDataScreenName(dso.title);
			((ToonDatascherm) klok.getKlokDataType()).setButtonGroup(jComboBoxId.getSelectedIndex());

			((ToonDatascherm) klok.getKlokDataType()).sIconUp = getIconName(jComboBoxIconUp);
			((ToonDatascherm) klok.getKlokDataType()).sIconDown = getIconName(jComboBoxIconUp);

			((ToonDatascherm) klok.getKlokDataType()).bUseSkinColorsIconDown = jCheckBoxUseSkinColorsIconUp.isSelected();
			((ToonDatascherm) klok.getKlokDataType()).bUseSkinColorsIconUp = jCheckBoxUseSkinColorsIconUp.isSelected();
		} else if (klok.getKlokDataType() instanceof RunApplication) {
			((RunApplication) klok.getKlokDataType()).sIconUp = getIconName(jComboBoxIconUp);
			((RunApplication) klok.getKlokDataType()).sIconDown = getIconName(jComboBoxIconUp);

			((RunApplication) klok.getKlokDataType()).setCommand(jTextFieldCommand.getText());
			((RunApplication) klok.getKlokDataType()).setWorkingDir(jTextFieldWorkingDir.getText());

			((RunApplication) klok.getKlokDataType()).bUseSkinColorsIconDown = jCheckBoxUseSkinColorsIconUp.isSelected();
			((RunApplication) klok.getKlokDataType()).bUseSkinColorsIconUp = jCheckBoxUseSkinColorsIconUp.isSelected();
		}

		// The flag and the swatch colour are saved separately, so a colour picked with the
		// checkbox off is still stored.
		klok.getKlokDataType().setUseColor1(jCheckBoxUseColorFg.isSelected());
		klok.getKlokDataType().setColor1(jPanelPickColorFg.getBackground());

		doTitleDone(klok);

		klok.getKlokDataType().bDoubleTextLines = jCheckBoxDoubleTextLines.isSelected();
		klok.getKlokDataType().setFontSize(N2kGuiFunctions.getValueComboBoxFontSize(jComboBoxFontSize));
		// The selected index is stored as the alignment value, mirroring the way
		// initAppearanceComboboxes selects it.
		klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());

		// Stores the system combo index. It is skipped when nothing is selected, which keeps the
		// previous system.
		int iSystemType = jComboBoxSystem.getSelectedIndex();
		if (iSystemType != -1) {
			klok.getKlokDataType().setSystem(iSystemType);
		}
		klok.getKlokDataType().setDrawBackground(jCBDrawBackground.isSelected());
		// A null parent marks the new-clock path built by the second constructor.
		if (parent == null) {
			parentFrameSelectKlok.saveDataKlok(klok);
		} else {
			parent.addKlok(klok);
		}

		// postInit runs only after the clock has been handed to the panel or the frame.
		klok.getKlokDataType().postInit();
		// Removes the images KlokkenBuffer holds under this clock's ID.
		KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());

		// Ends the modal wait in config or setVisible.
		dispose();
	}

	// GEN-LAST:event_jButtonDoneActionPerformed

	private void jComboBoxComponentTypeActionPerformed(ActionEvent evt) {
		// GEN-FIRST:event_jComboBoxComponentTypeActionPerformed
		calculateShowPanels();
	}

	// GEN-LAST:event_jComboBoxComponentTypeActionPerformed

	/**
	 * Init alignment title
	 */
	private void initAppearanceComboboxes() {

		// Alignment names are added in TextDrawManager's order, and the stored alignment is used
		// as the index. That order must therefore match the alignment values, since Done saves the
		// selected index the same way.
		for (String s : TextDrawManager.getAvailableAlignments()) {
			jComboBoxAlignmentTitle.addItem(s);
		}
		jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());
	}

	/**
	 * Shows only the controls that apply to the type of the current clock.
	 */
	private void calculateShowPanels() {

		// Hides everything first, then shows what the data type uses. The colour controls are
		// always shown. The system combo, the down-icon controls and the command presets stay
		// hidden in every branch.
		try {

			jCheckBoxUseSkinColorsIconDown.setVisible(false);
			jCheckBoxUseSkinColorsIconUp.setVisible(false);

			jLabelCommandPresets.setVisible(false);
			jComboBoxCommandPresets.setVisible(false);
			jLabelCommand.setVisible(false);
			jTextFieldCommand.setVisible(false);

			jLabelWorkingDir.setVisible(false);
			jTextFieldWorkingDir.setVisible(false);

			jCheckBoxDoubleTextLines.setVisible(false);
			jComboBoxComponentType.setVisible(false);

			jComboBoxInstance.setVisible(false);
			jComboBoxId.setVisible(false);
			jComboBoxSystem.setVisible(false);

			jLabelComponentType.setVisible(false);
			jLabelInstance.setVisible(false);
			jLabelId.setVisible(false);
			jLabelSystem.setVisible(false);

			jLabelIconUp.setVisible(false);
			jLabelIconDown.setVisible(false);
			jComboBoxIconUp.setVisible(false);
			jComboBoxIconDown.setVisible(false);

			jLabelTitle.setVisible(false);
			jTextFieldTitle.setVisible(false);
			jComboBoxLanguage.setVisible(false);

			jPanelAppearance.setVisible(false);

			jCheckBoxUseColorFg.setVisible(true);
			jButtonPickColorFg.setVisible(true);
			jPanelPickColorFg.setVisible(true);

			// Decided by the clock's current data type, not by the component type combo. A new
			// combo choice reaches the data type only when Done calls setType.
			if (klok != null && (klok.getKlokDataType() instanceof ToonDatascherm
			        || klok.getKlokDataType() instanceof RunApplication)) {

				jLabelComponentType.setVisible(true);
				jComboBoxComponentType.setVisible(true);

				jPanelAppearance.setVisible(true);
				// A ToonDatascherm gets the instance, button group, two-lines and up-icon
				// controls, while its title field stays hidden.
				if (klok.getKlokDataType() instanceof ToonDatascherm) {
					jLabelInstance.setVisible(true);
					jComboBoxInstance.setVisible(true);

					jCheckBoxDoubleTextLines.setVisible(true);

					jLabelId.setVisible(true);
					jComboBoxId.setVisible(true);
					jLabelIconUp.setVisible(true);

					jComboBoxIconUp.setVisible(true);

					jCheckBoxUseSkinColorsIconUp.setVisible(true);
				} else if (klok.getKlokDataType() instanceof RunApplication) {
					jLabelCommand.setVisible(true);
					jTextFieldCommand.setVisible(true);
					jLabelWorkingDir.setVisible(true);
					jTextFieldWorkingDir.setVisible(true);

					jLabelTitle.setVisible(true);
					jTextFieldTitle.setVisible(true);
					jComboBoxLanguage.setVisible(true);

					jLabelIconUp.setVisible(true);
					jComboBoxIconUp.setVisible(true);

					jCheckBoxUseSkinColorsIconUp.setVisible(true);
				}
			} else {
				jLabelTitle.setVisible(true);
				jTextFieldTitle.setVisible(true);
				jComboBoxLanguage.setVisible(true);
			}

		} catch (Exception error) {
			// An exception leaves visibility as far as it had got.
			System.err.println("Unable to hide/show panels @ editor.");
		}
	}

	/**
	 * Runs on close but does nothing, so closing without Done discards the edits held in the
	 * controls.
	 */
	private void formWindowClosed(WindowEvent evt) {
		// GEN-FIRST:event_formWindowClosed

	}

	// GEN-LAST:event_formWindowClosed

	private void jPanelPickColorFgMouseClicked(MouseEvent evt) {
		// GEN-FIRST:event_jPanelPickColorFgMouseClicked
		new SkinColorPicker(this, pcl, jPanelPickColorFg.getBackground());
	}

	// GEN-LAST:event_jPanelPickColorFgMouseClicked

	private void jButtonPickColorFgActionPerformed(ActionEvent evt) {
		// GEN-FIRST:event_jButtonPickColorFgActionPerformed
		new SkinColorPicker(this, pcl, jPanelPickColorFg.getBackground());
	}

	// GEN-LAST:event_jButtonPickColorFgActionPerformed

	private void jComboBoxSystemActionPerformed(ActionEvent evt) {
		// GEN-FIRST:event_jComboBoxSystemActionPerformed

		initComboBoxInstance(0);
		// The instance list was just rebuilt with instance 0. That selects index 1 (instance 0,
		// after "any") for system 0 and "Key: 1" for system 1. Visibility does not depend on the
		// system choice.
		calculateShowPanels();
	}

	// GEN-LAST:event_jComboBoxSystemActionPerformed

	private void jComboBoxIconUpItemStateChanged(ItemEvent evt) {
		// GEN-FIRST:event_jComboBoxIconUpItemStateChanged
		jPanelImagePreviewUp.setImage();
	}

	// GEN-LAST:event_jComboBoxIconUpItemStateChanged

	private void jComboBoxIconDownItemStateChanged(ItemEvent evt) {
		// GEN-FIRST:event_jComboBoxIconDownItemStateChanged
		jPanelImagePreviewDown.setImage();
	}

	// GEN-LAST:event_jComboBoxIconDownItemStateChanged

	private void jComboBoxCommandPresetsActionPerformed(ActionEvent evt) {
		// GEN-FIRST:event_jComboBoxCommandPresetsActionPerformed
	}

	// GEN-LAST:event_jComboBoxCommandPresetsActionPerformed

	private void jComboBoxLanguageActionPerformed(ActionEvent evt) {
		// GEN-FIRST:event_jComboBoxLanguageActionPerformed
		if (initialized) {
			// Skipped until setup has finished.
			initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
		}
	}

	// GEN-LAST:event_jComboBoxLanguageActionPerformed

	private void jTextFieldTitleKeyReleased(KeyEvent evt) {
		// GEN-FIRST:event_jTextFieldTitleKeyReleased
		if (initialized) {
			// titles is indexed like the language combo, so each key release overwrites the entry
			// for the selected language only.
			titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
		}
	}

	// GEN-LAST:event_jTextFieldTitleKeyReleased

	/**
	 * @param selectedUp
	 * @param selectedDown
	 */
	private void initComboBoxIcon(String selectedUp, String selectedDown) {
		// Both lists start with the no-icon entry at index 0, which is also the selection used
		// when no file name matches.
		jComboBoxIconUp.removeAllItems();
		jComboBoxIconDown.removeAllItems();

		jComboBoxIconUp.addItem(labels.getString("klokEditorNoIconSelected"));
		jComboBoxIconDown.addItem(labels.getString("klokEditorNoIconSelected"));

		File dir = new File(currentPath);

		// A missing folder is created so that listFiles has a folder to read.
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// count is the index the next image gets, starting at 1 after the placeholder. For
		// example, with a.png, notes.txt and b.gif listed in that order and selectedUp "B.GIF",
		// a.png gets 1, notes.txt is skipped and b.gif gets 2, so foundUp is 2.
		int count = 1;
		int foundUp = 0, foundDown = 0;
		// File.listFiles gives no fixed order, so the indexes follow the directory listing. Each
		// image file is added to both combos.
		for (File f : dir.listFiles()) {
			String sFileName = f.getName();
			if (isImage(sFileName)) {
				jComboBoxIconUp.addItem(sFileName);
				jComboBoxIconDown.addItem(sFileName);
				// The match ignores case. If several names match, the last one found wins.
				if (sFileName.equalsIgnoreCase(selectedUp)) {
					foundUp = count;
				}
				if (sFileName.equalsIgnoreCase(selectedDown)) {
					foundDown = count;
				}
				count++;
			}
		}

		jComboBoxIconUp.setSelectedIndex(foundUp);
		jComboBoxIconDown.setSelectedIndex(foundDown);
	}

	/**
	 * Check if image
	 */
	private boolean isImage(String fileName) {
		// Accepts a name when "." plus any ImageIO reader format name appears anywhere in it. For
		// example, "map.png" matches, and so does "map.png.old". The comparison is case-sensitive
		// against the names ImageIO reports.
		for (String formatName : ImageIO.getReaderFormatNames()) {
			if (fileName.contains("." + formatName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get name of icon
	 *
	 * @param cb
	 * @return name
	 */
	private String getIconName(JComboBox cb) {
		// No selection, the placeholder entry or missing labels all give an empty name. An empty
		// name matches no file in initComboBoxIcon, so the placeholder is selected again next
		// time.
		String s = (String) cb.getSelectedItem();
		if (s == null || labels == null || s.equals(labels.getString("klokEditorNoIconSelected"))) {
			return "";
		}
		return s;
	}

	/**
	 * Places the preview of the up icon next to its combo box.
	 */
	private void initPreviews() {
		// A 64x64 square 4 pixels right of the up combo. With the combo at x 140, width 330 and y
		// 370, the preview sits at 474,370. Its bounds take effect directly because the background
		// panel has a null layout.
		jPanelImagePreviewUp.setBounds(jComboBoxIconUp.getX() + jComboBoxIconUp.getWidth() + 4, jComboBoxIconUp.getY(), 64,
		        64);
		jPanelBackground.add(jPanelImagePreviewUp);
	}

	// <editor-fold defaultstate="collapsed" desc="Variable definition">
	// GEN-BEGIN:variables
	private JButton jButtonDone;
	public JButton jButtonPickColorFg;
	public JCheckBox jCBDrawBackground;
	private JCheckBox jCheckBoxDoubleTextLines;
	private JCheckBox jCheckBoxUseColorFg;
	private JCheckBox jCheckBoxUseSkinColorsIconDown;
	private JCheckBox jCheckBoxUseSkinColorsIconUp;
	public JComboBox jComboBoxAlignmentTitle;
	private JComboBox jComboBoxCommandPresets;
	private JComboBox jComboBoxComponentType;
	private JComboBox jComboBoxFontSize;
	private JComboBox jComboBoxIconDown;
	private JComboBox jComboBoxIconUp;
	/**
	 * Selected index is the button group number, with 0 for "-".
	 */
	private JComboBox jComboBoxId;
	/**
	 * Holds DataScreenObject entries for ToonDatascherm, and is refilled by initComboBoxInstance
	 * whenever the system combo fires.
	 */
	private JComboBox jComboBoxInstance;
	private JComboBox jComboBoxLanguage;
	private JComboBox jComboBoxSystem;
	public JLabel jLabelAlignmentTitle;
	private JLabel jLabelCommand;
	private JLabel jLabelCommandPresets;
	private JLabel jLabelComponentType;
	private JLabel jLabelFontSize;
	private JLabel jLabelIconDown;
	private JLabel jLabelIconUp;
	private JLabel jLabelId;
	private JLabel jLabelInstance;
	private JLabel jLabelKlokIDText;
	private JLabel jLabelKlokIDValue;
	private JLabel jLabelSystem;
	private JLabel jLabelTitle;
	private JLabel jLabelWorkingDir;
	public JPanel jPanelAppearance;
	private JPanel jPanelBackground;
	/**
	 * Its background is the colour that Done saves as color1.
	 */
	public JPanel jPanelPickColorFg;
	private JPanel jPanelStyle;
	private JTextField jTextFieldCommand;
	private JTextField jTextFieldTitle;
	private JTextField jTextFieldWorkingDir;
	// GEN-END:variables
	// </editor-fold>
}
