/*
 * Provides a modal Swing dialog that creates or edits one DataKlok, with extra controls only for
 * the DigitaalVictronSkylla data type. Both constructors build the form in initComponents, fill
 * klok-specific values, and then call MakeEditor. MakeEditor loads the component types, color
 * swatches, system, title alignment and panel visibility, and sets initialized last so the
 * language and title listeners start acting. Until Done runs, edits live in the widgets, the
 * inherited titles list and the swatch backgrounds. Done copies them into the klok's data type,
 * hands the klok to the layer panel or the selection frame, drops its cached images and disposes
 * the dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalVictronSkylla;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPWIBRESET;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeMultiControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColorPicker;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Editor dialog for Victron digital klokken. The link-languages setting is saved as soon as it
 * changes. Every other widget value reaches the klok only when Done runs, so closing the window
 * another way writes nothing to the klok.
 */
public class KlokEditorVictron extends KlokEditorAbstract {

    /**
     * The rectangle given to the constructor, kept by reference. Done snaps its location and then
     * stores this same object in the klok, so the caller's Rectangle also ends up with the snapped
     * location.
     */
    private Rectangle defaultBounds;

    /**
     * KlokType passed in by the constructor. Done hands it to klok.setType together with the
     * chosen component type key.
     */
    private KlokType selectedKlokType;
    /**
     * The klok being edited or created. Its data type decides which controls are shown, and Done
     * writes the chosen settings into it.
     */
    private DataKlok klok;
    /**
     * Save target used when there is no layer panel. Only config sets it, so a dialog built with
     * the four-argument constructor must be opened through config before Done can save.
     */
    private FrameSelectKlok parentFrameSelectKlok;
    /**
     * Layer panel passed to the editing constructor. The other constructor leaves it null, which
     * makes Done save through parentFrameSelectKlok instead.
     */
    private LayerKlokkenPaneel parent;
    /**
     * Navigation labels for the current language, loaded in each constructor after initComponents.
     * The form first carries the literal English captions until setLabels and the font-size label
     * replace some of them.
     */
    public final ResourceBundle labels;

    /**
     * Copied from kt.dataSource in MakeEditor.
     */
    private String _dataSource = "";
    /**
     * Units string taken from kt.getUnits() in MakeEditor and applied to the klok with setUnit in
     * Done.
     */
    private String unitInvokeMethod = "";

    /**
     * Component type keys in the same order as the items of jComboBoxComponentType, so a selected
     * index maps straight to its key. For example, klokTypes {A, B} gives the labels klokTypeA and
     * klokTypeB at indices 0 and 1, and picking index 1 makes Done save key B.
     */
    private ArrayList<String> componentTypes = new ArrayList<String>();

    /**
     * Receives the color chosen in the SkinColorPicker opened for color 1 and stores it as the
     * background of jPanelPickColor1. Done later writes that background as color 1. Events with
     * any other property name are ignored.
     */
    private PropertyChangeListener pcl1 = new PropertyChangeListener() {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                final Color c = (Color) evt.getNewValue();
                jPanelPickColor1.setBackground(c);
            }
        }
    };

    /**
     * Works like pcl1 for the second swatch. The chosen color becomes the background of
     * jPanelPickColor2, which Done stores as color 2.
     */
    private PropertyChangeListener pcl2 = new PropertyChangeListener() {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                final Color c = (Color) evt.getNewValue();
                jPanelPickColor2.setBackground(c);
            }
        }
    };

    /**
     * Constructor for editing an existing klok; the layer panel is both the dialog owner and the
     * later save target. The ID label and API tag field are filled from the klok, existing titles
     * are loaded through doTitleEdit, and then the shared MakeEditor setup runs.
     */
    public KlokEditorVictron(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par, GraphicsConfiguration gc) {
        super(par, "", true, gc);
        // initComponents must run first, because every widget used below is created there.
        initComponents();
        jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));
        jTextFieldApiTag.setText(String.valueOf(dk.klokDataType.getAPITag()));
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        klok = dk;
        this.parent = par;
        jLabelFontSize.setText(labels.getString("klokEditorFontSize"));
        // The last argument is false here and true in the new-klok constructor; what it controls
        // lies inside N2kGuiFunctions.
        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels,false);
        setTitle("Edit");
        doTitleEdit(jComboBoxLanguage, jTextFieldTitle, klok);
        MakeEditor(dk, kt, r);
    }

    /**
     * Constructor for a new klok, owned by a fresh JFrame and with no layer panel, so saving goes
     * through the FrameSelectKlok set by config. The ID label keeps its placeholder dash and the
     * API tag field starts empty.
     */
    public KlokEditorVictron(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc) {
        super(new JFrame(), "", true, gc);
        initComponents();
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        klok = dk;
        // Default klok settings.
        dk.getKlokDataType().showUnit(true);
        // System 0 and device and instance 0 in slot 0 give valid first selections: MakeEditor
        // keeps system 0, and the device and instance combos later select index 0.
        dk.getKlokDataType().setSystem(0);
        dk.getKlokDataType().setDevice(0, 0);
        dk.getKlokDataType().setInstance(0, 0);
        jLabelFontSize.setText(labels.getString("klokEditorFontSize"));
        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels,true);
        // Only the WPWIBRESET type gets a centered title by default. initAppearanceComboboxes
        // later selects this stored alignment in the title combo.
        if (klok.getKlokDataType() instanceof DigitaalWPWIBRESET) {
            dk.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
        }
        setTitle("New");
        doTitleNew(jComboBoxLanguage, jTextFieldTitle, klok, kt);
        MakeEditor(dk, kt, r);
    }

    /**
     * Shared setup for both constructors, and its order matters. The component type items must
     * exist before selectKlokType picks one, and the system combo is filled before visibility is
     * computed. initialized is set last so listeners fired while widgets are filled neither touch
     * the titles nor save settings.
     */
    private void MakeEditor(DataKlok dk, KlokType kt, Rectangle r) {
        setModal(true);
        setAlwaysOnTop(true);
        setLayout(null);
        defaultBounds = r;
        selectedKlokType = kt;

        setLabels();
        initLinkLanguages();

        // Each label is looked up as klokType plus the key. A key without an entry makes
        // ResourceBundle.getString throw MissingResourceException, which stops the dialog from
        // being built.
        for (String s : kt.klokTypes) {
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));

            componentTypes.add(s);
        }
        selectKlokType(jComboBoxComponentType, componentTypes, klok);
        //
        // Init Victron hide/disable buttons.
        if (klok.getKlokDataType() instanceof DigitaalVictronSkylla) {
            jCheckBoxHideChargerButton.setSelected(((DigitaalVictronSkylla) klok.getKlokDataType()).isHideSystemStateAdjust());
            jCheckBoxHideCurrentLimitAdjust.setSelected(((DigitaalVictronSkylla) klok.getKlokDataType()).isHideCurrentLimitAdjust());
        }

        // The swatch backgrounds start from the stored colors and act as the working copies that
        // pcl1, pcl2 and Done use.
        jPanelPickColor1.setBackground(dk.getKlokDataType().getColor1());
        jCheckBoxUseColor1.setSelected(dk.getKlokDataType().isColor1Used());
        jPanelPickColor2.setBackground(dk.getKlokDataType().getColor2());
        jCheckBoxUseColor2.setSelected(dk.getKlokDataType().isColor2Used());

        unitInvokeMethod = kt.getUnits();
        _dataSource = kt.dataSource;
        // A stored system of -1 is treated as 0, so it selects the first entry of the system
        // combo.
        int system = klok.getKlokDataType().getSystem();
        if (system == -1) {
            system = 0;
        }
        initComboBoxSystem(jComboBoxSystem, system);
        initAppearanceComboboxes();
        calculateShowPanels();
        initialized = true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jTextFieldTitle = new JTextField();
        jLabelTitle = new JLabel();
        jLabelSystem = new JLabel();
        jComboBoxSystem = new JComboBox<>();
        jLabelComponentType = new JLabel();
        jComboBoxComponentType = new JComboBox<>();
        jPanelAppearance = new JPanel();
        jComboBoxAlignmentTitle = new JComboBox<>();
        jLabelAlignmentTitle = new JLabel();

        jButtonDone = new JButton();
        jComboBoxDevice = new JComboBox<>();
        jLabelDevice = new JLabel();
        jLabelInstance = new JLabel();
        jComboBoxInstance = new JComboBox<>();
        jCheckBoxGeneratorAutoStart = new JCheckBox();
        jCheckBoxSimpleMode = new JCheckBox();
        jComboBoxLanguage = new JComboBox<>();
        jPanelOtherShunts = new JPanel();
        jLabelShunt2 = new JLabel();
        jComboBoxInstance2 = new JComboBox<>();
        jLabelInstance2 = new JLabel();
        jLabelDevice2 = new JLabel();
        jComboBoxDevice2 = new JComboBox<>();
        jComboBoxInstance1 = new JComboBox<>();
        jSeparator1 = new JSeparator();
        jComboBoxDevice1 = new JComboBox<>();
        jLabelDevice1 = new JLabel();
        jLabelInstance1 = new JLabel();
        jLabelShunt1 = new JLabel();
        jSeparator2 = new JSeparator();
        jComboBoxInstance3 = new JComboBox<>();
        jLabelInstance3 = new JLabel();
        jLabelDevice3 = new JLabel();
        jComboBoxDevice3 = new JComboBox<>();
        jLabelShunt3 = new JLabel();
        jComboBoxInstance4 = new JComboBox<>();
        jLabelInstance4 = new JLabel();
        jComboBoxDevice4 = new JComboBox<>();
        jLabelDevice4 = new JLabel();
        jLabelShunt4 = new JLabel();
        jSeparator3 = new JSeparator();
        jComboBoxInstance5 = new JComboBox<>();
        jLabelDevice5 = new JLabel();
        jSeparator4 = new JSeparator();
        jLabelShunt5 = new JLabel();
        jComboBoxDevice5 = new JComboBox<>();
        jLabelInstance5 = new JLabel();
        jCheckBoxHideInverterButton = new JCheckBox();
        jComboBoxFontSize = new JComboBox<>();
        jLabelFontSize = new JLabel();
        jPanelDataKlokColor = new JPanel();
        jCheckBoxUseColor1 = new JCheckBox();
        jPanelPickColor1 = new JPanel();
        jButtonPickColor1 = new JButton();
        jCheckBoxUseColor2 = new JCheckBox();
        jPanelPickColor2 = new JPanel();
        jButtonPickColor2 = new JButton();
        jCheckBoxHideCurrentLimitAdjust = new JCheckBox();
        jCheckBoxShowGeneratorInfo = new JCheckBox();
        jCheckBoxLinkLanguage = new JCheckBox();
        jCheckBoxHideChargerButton = new JCheckBox();
        jTextFieldApiTag = new JTextField();
        jLabelAPITag = new JLabel();
        jLabelKlokIDValue = new JLabel();
        jLabelKlokIDText = new JLabel();

        // Closing through the window frame only disposes the dialog; formWindowClosed has no body,
        // so nothing is written to the klok on that path.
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
        // With the null layout every child is placed by its own setBounds call, so moving a widget
        // means changing its numbers here.
        getContentPane().setLayout(null);

        jPanel1.setBackground(new Color(0, 0, 0));
        jPanel1.setForeground(new Color(255, 255, 255));
        jPanel1.setMinimumSize(new Dimension(590, 320));
        jPanel1.setLayout(null);

        // Title edits are captured on key release, so each keystroke updates the titles list for
        // the selected language, or for all of them when languages are linked.
        jTextFieldTitle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jTextFieldTitleKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldTitle);
        jTextFieldTitle.setBounds(60, 10, 170, 20);

        jLabelTitle.setForeground(new Color(255, 255, 255));
        jLabelTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTitle.setText("Title");
        jPanel1.add(jLabelTitle);
        jLabelTitle.setBounds(0, 10, 50, 20);

        jLabelSystem.setForeground(new Color(255, 255, 255));
        jLabelSystem.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSystem.setText("System");
        jPanel1.add(jLabelSystem);
        jLabelSystem.setBounds(360, 10, 80, 20);

        jComboBoxSystem.setBackground(new Color(235, 235, 235));
        jComboBoxSystem.setModel(new DefaultComboBoxModel<>());
        // A change of system refills the device and instance combos through
        // jComboBoxSystemActionPerformed.
        jComboBoxSystem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(450, 10, 170, 20);

        jLabelComponentType.setForeground(new Color(255, 255, 255));
        jLabelComponentType.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelComponentType.setText("Component type");
        jPanel1.add(jLabelComponentType);
        jLabelComponentType.setBounds(10, 40, 140, 20);

        jComboBoxComponentType.setBackground(new Color(235, 235, 235));
        jComboBoxComponentType.setModel(new DefaultComboBoxModel<>());
        jComboBoxComponentType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxComponentTypeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxComponentType);
        jComboBoxComponentType.setBounds(160, 40, 200, 20);

        jPanelAppearance.setBackground(new Color(0, 0, 0));
        jPanelAppearance.setBorder(BorderFactory.createTitledBorder(null, "Appearance", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelAppearance.setForeground(new Color(255, 255, 255));
        jPanelAppearance.setLayout(null);

        jComboBoxAlignmentTitle.setBackground(new Color(235, 235, 235));
        jPanelAppearance.add(jComboBoxAlignmentTitle);
        jComboBoxAlignmentTitle.setBounds(120, 20, 110, 20);

        jLabelAlignmentTitle.setBackground(new Color(0, 0, 0));
        jLabelAlignmentTitle.setForeground(new Color(255, 255, 255));
        jLabelAlignmentTitle.setText("Alignment Title");
        jPanelAppearance.add(jLabelAlignmentTitle);
        jLabelAlignmentTitle.setBounds(20, 20, 100, 20);

        jPanel1.add(jPanelAppearance);
        jPanelAppearance.setBounds(20, 480, 250, 50);

        jButtonDone.setBackground(new Color(0, 0, 0));
        jButtonDone.setText("Done");
        jButtonDone.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDone);
        jButtonDone.setBounds(530, 550, 90, 40);

        jComboBoxDevice.setBackground(new Color(235, 235, 235));
        jComboBoxDevice.setModel(new DefaultComboBoxModel<>());
        jComboBoxDevice.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxDeviceActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxDevice);
        jComboBoxDevice.setBounds(450, 40, 170, 20);

        jLabelDevice.setForeground(new Color(255, 255, 255));
        jLabelDevice.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice.setText("Device");
        jPanel1.add(jLabelDevice);
        jLabelDevice.setBounds(360, 40, 80, 20);

        jLabelInstance.setForeground(new Color(255, 255, 255));
        jLabelInstance.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance.setText("Instance");
        jPanel1.add(jLabelInstance);
        jLabelInstance.setBounds(370, 70, 70, 20);

        jComboBoxInstance.setBackground(new Color(235, 235, 235));
        jComboBoxInstance.setModel(new DefaultComboBoxModel<>());
        jPanel1.add(jComboBoxInstance);
        jComboBoxInstance.setBounds(450, 70, 170, 20);

        jCheckBoxGeneratorAutoStart.setBackground(new Color(0, 0, 0));
        jCheckBoxGeneratorAutoStart.setForeground(new Color(255, 255, 255));
        jCheckBoxGeneratorAutoStart.setText("Generator auto start button");
        jCheckBoxGeneratorAutoStart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxGeneratorAutoStartActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxGeneratorAutoStart);
        jCheckBoxGeneratorAutoStart.setBounds(20, 190, 210, 23);

        jCheckBoxSimpleMode.setBackground(new Color(0, 0, 0));
        jCheckBoxSimpleMode.setForeground(new Color(250, 250, 250));
        jCheckBoxSimpleMode.setText("Simple Mode");
        jCheckBoxSimpleMode.setToolTipText("");
        jCheckBoxSimpleMode.setOpaque(false);
        jCheckBoxSimpleMode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxSimpleModeActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxSimpleMode);
        jCheckBoxSimpleMode.setBounds(20, 110, 160, 23);

        jComboBoxLanguage.setBackground(new Color(235, 235, 235));
        jComboBoxLanguage.setModel(new DefaultComboBoxModel<>());
        jComboBoxLanguage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxLanguage);
        jComboBoxLanguage.setBounds(240, 10, 80, 20);

        // Holds five extra device and instance pairs labelled Shunt 2 to Shunt 6.
        // calculateShowPanels keeps this panel hidden, and no code in this class fills or reads
        // its combos.
        jPanelOtherShunts.setBackground(new Color(0, 0, 0));
        jPanelOtherShunts.setBorder(BorderFactory.createTitledBorder(null, "Other", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelOtherShunts.setForeground(new Color(255, 255, 255));
        jPanelOtherShunts.setLayout(null);

        // Widget numbers are one below the shunt number they show: jLabelShunt1 reads Shunt 2,
        // jLabelShunt2 reads Shunt 3, and so on up to jLabelShunt5 reading Shunt 6.
        jLabelShunt2.setForeground(new Color(255, 255, 255));
        jLabelShunt2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelShunt2.setText("Shunt 3");
        jPanelOtherShunts.add(jLabelShunt2);
        jLabelShunt2.setBounds(0, 90, 60, 20);

        jComboBoxInstance2.setBackground(new Color(235, 235, 235));
        jComboBoxInstance2.setModel(new DefaultComboBoxModel<>());
        jPanelOtherShunts.add(jComboBoxInstance2);
        jComboBoxInstance2.setBounds(150, 120, 170, 20);

        jLabelInstance2.setForeground(new Color(255, 255, 255));
        jLabelInstance2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance2.setText("Instance");
        jPanelOtherShunts.add(jLabelInstance2);
        jLabelInstance2.setBounds(60, 120, 80, 20);

        jLabelDevice2.setForeground(new Color(255, 255, 255));
        jLabelDevice2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice2.setText("Device");
        jPanelOtherShunts.add(jLabelDevice2);
        jLabelDevice2.setBounds(60, 90, 80, 20);

        jComboBoxDevice2.setBackground(new Color(235, 235, 235));
        jComboBoxDevice2.setModel(new DefaultComboBoxModel<>());
        jPanelOtherShunts.add(jComboBoxDevice2);
        jComboBoxDevice2.setBounds(150, 90, 170, 20);

        jComboBoxInstance1.setBackground(new Color(235, 235, 235));
        jComboBoxInstance1.setModel(new DefaultComboBoxModel<>());
        jPanelOtherShunts.add(jComboBoxInstance1);
        jComboBoxInstance1.setBounds(150, 50, 170, 20);
        jPanelOtherShunts.add(jSeparator1);
        jSeparator1.setBounds(10, 80, 310, 10);

        jComboBoxDevice1.setBackground(new Color(235, 235, 235));
        jComboBoxDevice1.setModel(new DefaultComboBoxModel<>());
        jPanelOtherShunts.add(jComboBoxDevice1);
        jComboBoxDevice1.setBounds(150, 20, 170, 20);

        jLabelDevice1.setForeground(new Color(255, 255, 255));
        jLabelDevice1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice1.setText("Device");
        jPanelOtherShunts.add(jLabelDevice1);
        jLabelDevice1.setBounds(60, 20, 80, 20);

        jLabelInstance1.setForeground(new Color(255, 255, 255));
        jLabelInstance1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance1.setText("Instance");
        jPanelOtherShunts.add(jLabelInstance1);
        jLabelInstance1.setBounds(60, 50, 80, 20);

        jLabelShunt1.setForeground(new Color(255, 255, 255));
        jLabelShunt1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelShunt1.setText("Shunt 2");
        jPanelOtherShunts.add(jLabelShunt1);
        jLabelShunt1.setBounds(0, 20, 60, 20);
        jPanelOtherShunts.add(jSeparator2);
        jSeparator2.setBounds(10, 150, 310, 10);

        jComboBoxInstance3.setBackground(new Color(235, 235, 235));
        jComboBoxInstance3.setModel(new DefaultComboBoxModel<>());
        jPanelOtherShunts.add(jComboBoxInstance3);
        jComboBoxInstance3.setBounds(150, 190, 170, 20);

        jLabelInstance3.setForeground(new Color(255, 255, 255));
        jLabelInstance3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance3.setText("Instance");
        jPanelOtherShunts.add(jLabelInstance3);
        jLabelInstance3.setBounds(60, 190, 80, 20);

        jLabelDevice3.setForeground(new Color(255, 255, 255));
        jLabelDevice3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice3.setText("Device");
        jPanelOtherShunts.add(jLabelDevice3);
        jLabelDevice3.setBounds(60, 160, 80, 20);

        jComboBoxDevice3.setBackground(new Color(235, 235, 235));
        jComboBoxDevice3.setModel(new DefaultComboBoxModel<>());
        jPanelOtherShunts.add(jComboBoxDevice3);
        jComboBoxDevice3.setBounds(150, 160, 170, 20);

        jLabelShunt3.setForeground(new Color(255, 255, 255));
        jLabelShunt3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelShunt3.setText("Shunt 4");
        jPanelOtherShunts.add(jLabelShunt3);
        jLabelShunt3.setBounds(0, 160, 60, 20);

        jComboBoxInstance4.setBackground(new Color(235, 235, 235));
        jComboBoxInstance4.setModel(new DefaultComboBoxModel<>());
        jPanelOtherShunts.add(jComboBoxInstance4);
        jComboBoxInstance4.setBounds(150, 260, 170, 20);

        jLabelInstance4.setForeground(new Color(255, 255, 255));
        jLabelInstance4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance4.setText("Instance");
        jPanelOtherShunts.add(jLabelInstance4);
        jLabelInstance4.setBounds(60, 260, 80, 20);

        jComboBoxDevice4.setBackground(new Color(235, 235, 235));
        jComboBoxDevice4.setModel(new DefaultComboBoxModel<>());
        jPanelOtherShunts.add(jComboBoxDevice4);
        jComboBoxDevice4.setBounds(150, 230, 170, 20);

        jLabelDevice4.setForeground(new Color(255, 255, 255));
        jLabelDevice4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice4.setText("Device");
        jPanelOtherShunts.add(jLabelDevice4);
        jLabelDevice4.setBounds(60, 230, 80, 20);

        jLabelShunt4.setForeground(new Color(255, 255, 255));
        jLabelShunt4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelShunt4.setText("Shunt 5");
        jPanelOtherShunts.add(jLabelShunt4);
        jLabelShunt4.setBounds(0, 230, 60, 20);
        jPanelOtherShunts.add(jSeparator3);
        jSeparator3.setBounds(10, 220, 310, 10);

        jComboBoxInstance5.setBackground(new Color(235, 235, 235));
        jComboBoxInstance5.setModel(new DefaultComboBoxModel<>());
        jPanelOtherShunts.add(jComboBoxInstance5);
        jComboBoxInstance5.setBounds(150, 330, 170, 20);

        jLabelDevice5.setForeground(new Color(255, 255, 255));
        jLabelDevice5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice5.setText("Device");
        jPanelOtherShunts.add(jLabelDevice5);
        jLabelDevice5.setBounds(60, 300, 80, 20);
        jPanelOtherShunts.add(jSeparator4);
        jSeparator4.setBounds(10, 290, 310, 10);

        jLabelShunt5.setForeground(new Color(255, 255, 255));
        jLabelShunt5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelShunt5.setText("Shunt 6");
        jPanelOtherShunts.add(jLabelShunt5);
        jLabelShunt5.setBounds(0, 300, 60, 20);

        jComboBoxDevice5.setBackground(new Color(235, 235, 235));
        jComboBoxDevice5.setModel(new DefaultComboBoxModel<>());
        jPanelOtherShunts.add(jComboBoxDevice5);
        jComboBoxDevice5.setBounds(150, 300, 170, 20);

        jLabelInstance5.setForeground(new Color(255, 255, 255));
        jLabelInstance5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance5.setText("Instance");
        jPanelOtherShunts.add(jLabelInstance5);
        jLabelInstance5.setBounds(60, 330, 80, 20);

        jPanel1.add(jPanelOtherShunts);
        jPanelOtherShunts.setBounds(300, 170, 330, 360);

        jCheckBoxHideInverterButton.setBackground(new Color(0, 0, 0));
        jCheckBoxHideInverterButton.setForeground(new Color(250, 250, 250));
        jCheckBoxHideInverterButton.setText("Hide Inverter Button");
        jCheckBoxHideInverterButton.setOpaque(false);
        jCheckBoxHideInverterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxHideInverterButtonActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxHideInverterButton);
        jCheckBoxHideInverterButton.setBounds(20, 170, 140, 23);

        // Filled by N2kGuiFunctions.initComboBoxFontSize in the constructors. calculateShowPanels
        // hides it, yet Done still reads its selection, so the value set in the constructor is
        // what gets saved.
        jComboBoxFontSize.setBackground(new Color(235, 235, 235));
        jPanel1.add(jComboBoxFontSize);
        jComboBoxFontSize.setBounds(160, 70, 90, 20);

        jLabelFontSize.setForeground(new Color(255, 255, 255));
        jLabelFontSize.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelFontSize.setText("Font Size");
        jPanel1.add(jLabelFontSize);
        jLabelFontSize.setBounds(70, 70, 80, 20);

        jPanelDataKlokColor.setBackground(new Color(0, 0, 0));
        jPanelDataKlokColor.setBorder(BorderFactory.createTitledBorder(null, "Color", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelDataKlokColor.setLayout(null);

        jCheckBoxUseColor1.setForeground(new Color(255, 255, 255));
        jCheckBoxUseColor1.setText("Use Color 1");
        jCheckBoxUseColor1.setOpaque(false);
        jPanelDataKlokColor.add(jCheckBoxUseColor1);
        jCheckBoxUseColor1.setBounds(150, 30, 100, 20);

        // These default swatch colors are replaced in MakeEditor by the klok's stored colors.
        jPanelPickColor1.setBackground(new Color(128, 255, 0));
        jPanelPickColor1.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        // Clicking the swatch and pressing the Pick Color 1 button both open the same picker.
        jPanelPickColor1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jPanelPickColor1MouseClicked(evt);
            }
        });
        jPanelDataKlokColor.add(jPanelPickColor1);
        jPanelPickColor1.setBounds(10, 30, 20, 20);

        jButtonPickColor1.setBackground(new Color(0, 0, 0));
        jButtonPickColor1.setText("Pick Color 1");
        jButtonPickColor1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonPickColor1ActionPerformed(evt);
            }
        });
        jPanelDataKlokColor.add(jButtonPickColor1);
        jButtonPickColor1.setBounds(40, 30, 100, 20);

        jCheckBoxUseColor2.setForeground(new Color(255, 255, 255));
        jCheckBoxUseColor2.setText("Use Color 2");
        jCheckBoxUseColor2.setOpaque(false);
        jPanelDataKlokColor.add(jCheckBoxUseColor2);
        jCheckBoxUseColor2.setBounds(150, 60, 100, 20);

        jPanelPickColor2.setBackground(new Color(255, 128, 0));
        jPanelPickColor2.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        jPanelPickColor2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jPanelPickColor2MouseClicked(evt);
            }
        });
        jPanelDataKlokColor.add(jPanelPickColor2);
        jPanelPickColor2.setBounds(10, 60, 20, 20);

        jButtonPickColor2.setBackground(new Color(0, 0, 0));
        jButtonPickColor2.setText("Pick Color 2");
        jButtonPickColor2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonPickColor2ActionPerformed(evt);
            }
        });
        jPanelDataKlokColor.add(jButtonPickColor2);
        jButtonPickColor2.setBounds(40, 60, 100, 20);

        jPanel1.add(jPanelDataKlokColor);
        jPanelDataKlokColor.setBounds(20, 380, 250, 90);

        jCheckBoxHideCurrentLimitAdjust.setBackground(new Color(0, 0, 0));
        jCheckBoxHideCurrentLimitAdjust.setForeground(new Color(250, 250, 250));
        jCheckBoxHideCurrentLimitAdjust.setText("Hide Current Limit Adjust Buttons");
        jCheckBoxHideCurrentLimitAdjust.setToolTipText("");
        jCheckBoxHideCurrentLimitAdjust.setOpaque(false);
        jCheckBoxHideCurrentLimitAdjust.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxHideCurrentLimitAdjustActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxHideCurrentLimitAdjust);
        jCheckBoxHideCurrentLimitAdjust.setBounds(20, 130, 190, 23);

        jCheckBoxShowGeneratorInfo.setBackground(new Color(0, 0, 0));
        jCheckBoxShowGeneratorInfo.setForeground(new Color(250, 250, 250));
        jCheckBoxShowGeneratorInfo.setText("Show Generator Info");
        jCheckBoxShowGeneratorInfo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxShowGeneratorInfoActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxShowGeneratorInfo);
        jCheckBoxShowGeneratorInfo.setBounds(20, 210, 190, 23);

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

        jCheckBoxHideChargerButton.setBackground(new Color(0, 0, 0));
        jCheckBoxHideChargerButton.setForeground(new Color(250, 250, 250));
        jCheckBoxHideChargerButton.setText("Hide Charger Button");
        jCheckBoxHideChargerButton.setOpaque(false);
        jCheckBoxHideChargerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxHideChargerButtonActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxHideChargerButton);
        jCheckBoxHideChargerButton.setBounds(20, 150, 140, 23);
        // The edit constructor fills this field from the klok, and Done stores its text as the API
        // tag unchanged.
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
    }

    private void formWindowClosed(WindowEvent evt) {
    }

    /**
     * Commits the dialog. It removes the klok from KlokPanelManager, rebuilds it from the chosen
     * type and the widget values, and hands it back to its owner. Then it re-initialises the klok
     * and drops its cached images before closing. A failure in the removal is only printed, and
     * the save goes on.
     */
    private void jButtonDoneActionPerformed(ActionEvent evt) {

        try {
            KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
        } catch (Exception e) {
            System.out.println("error removing klok in btndone from KlokEditor");
        }

        // The selected index maps into componentTypes. With nothing selected, getSelectedIndex
        // returns -1 and the list get throws IndexOutOfBoundsException.
        klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()), selectedKlokType);
        klok.getKlokDataType().setAPITag(jTextFieldApiTag.getText());

        // Both coordinates pass through klok.snapValue; only the location changes, and width and
        // height stay as given.
        defaultBounds.setLocation(klok.snapValue((int) defaultBounds.getLocation().getX()), klok.snapValue((int) defaultBounds.getLocation().getY()));

        klok.setKlokBounds(defaultBounds);
        doTitleDone(klok);
        // The alignment is stored as the combo index, which matches the order of
        // TextDrawManager.getAvailableAlignments used to fill the combo.
        klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());

        klok.getKlokDataType().setFontSize(N2kGuiFunctions.getValueComboBoxFontSize(jComboBoxFontSize));

        klok.setUnit(unitInvokeMethod);

        // The system is stored as the combo index. With only NMEA2000 listed this is 0, or -1 when
        // the combo is empty.
        final int system = jComboBoxSystem.getSelectedIndex();
        klok.getKlokDataType().setSystem(system);

        if (klok.getKlokDataType() instanceof DigitaalVictronSkylla) {
            ((DigitaalVictronSkylla) klok.getKlokDataType()).setHideCurrentLimitAdjust(jCheckBoxHideCurrentLimitAdjust.isSelected());
            ((DigitaalVictronSkylla) klok.getKlokDataType()).setHideSystemStateAdjust(jCheckBoxHideChargerButton.isSelected());
        }

        // -------------------------------------------------------------------------------
        // Special components that need to be customized.
        // -------------------------------------------------------------------------------
        KlokDataTypeMultiControl dwp = null;
        // Only the Skylla type takes the main device and instance combos, stored in slot 0. Their
        // indices equal the values because those lists start at 0 with no dash entry; for example,
        // index 12 stores device 12.
        if (klok.getKlokDataType() instanceof DigitaalVictronSkylla) {
            dwp = (DigitaalVictronSkylla) klok.getKlokDataType();
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
        } else {
            // Other data types dispose the dialog here. dispose does not return from this method,
            // so the statements after this branch still run.
            dispose();
        }

        // -------------------------------------------------------------------------------
        // All the components that might have colors that need to be assigned.
        // -------------------------------------------------------------------------------
        klok.getKlokDataType().setUseColor1(jCheckBoxUseColor1.isSelected());
        klok.getKlokDataType().setColor1(jPanelPickColor1.getBackground());
        klok.getKlokDataType().setUseColor2(jCheckBoxUseColor2.isSelected());
        klok.getKlokDataType().setColor2(jPanelPickColor2.getBackground());

        // The owner that receives the klok depends on the constructor used. The editing
        // constructor supplies parent; the new-klok one leaves it null and relies on config having
        // set parentFrameSelectKlok.
        if (parent == null) {
            parentFrameSelectKlok.saveDataKlok(klok);
        } else {
            parent.addKlok(klok);
        }
        // postInit runs after the save. Images cached under this klok's ID are then removed, so
        // images made with the old settings are not reused.
        klok.getKlokDataType().postInit();
        KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());
        this.dispose();
    }

    /**
     * Refills the device and instance combos from the klok's slot 0 values and then refreshes
     * visibility. This is the only place those combos get their items, so they stay empty until
     * the system combo fires an action. JComboBox.setSelectedIndex in initComboBoxSystem does that
     * during setup.
     */
    private void jComboBoxSystemActionPerformed(ActionEvent evt) {

        int system = jComboBoxSystem.getSelectedIndex();
        // When nothing is selected (-1), the system is treated as 0.
        system = Math.max(system, 0);

        // -------------------------------------------------------------------------------
        // Special components that need to be updated.
        // -------------------------------------------------------------------------------
        KlokDataTypeMultiControl dwp = null;
        if (klok.getKlokDataType() instanceof DigitaalVictronSkylla) {
            dwp = (DigitaalVictronSkylla) klok.getKlokDataType();
            initComboboxDevice(jComboBoxDevice, dwp, 0);
            initComboboxInstance(jComboBoxInstance, dwp, 0);
        }
        calculateShowPanels();
    }

    /**
     * A type change only refreshes visibility. The controls shown depend on the klok's current
     * data type, not on the newly selected key.
     */
    private void jComboBoxComponentTypeActionPerformed(ActionEvent evt) {
        calculateShowPanels();
    }

    private void jComboBoxDeviceActionPerformed(ActionEvent evt) {
        calculateShowPanels();
    }


    /**
     * Ignored until MakeEditor finishes, so filling the language combo during setup leaves the
     * title field alone. After that, initTextFieldTitle reloads the title field for the chosen
     * language.
     */
    private void jComboBoxLanguageActionPerformed(ActionEvent evt) {
        if (initialized) {
            initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
        }
    }

    /**
     * With linked languages one edit is copied into as many entries as the klok's title list
     * holds; for example, three titles and the text Accu set all three to Accu. Otherwise only the
     * entry at the selected language index changes. Nothing is recorded before initialized is set.
     */
    private void jTextFieldTitleKeyReleased(KeyEvent evt) {
        if (initialized) {
            if (NavigatieSettings.getInstance().isLinkLanguages()) {
                for (int i = 0; i < klok.getKlokDataType().getTitles().size(); i++) {
                    titles.set(i, jTextFieldTitle.getText());
                }
            } else {
                titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
            }
        }
    }

    /**
     * A new picker is created on each click, and its result comes back through pcl1.
     */
    private void jPanelPickColor1MouseClicked(MouseEvent evt) {
        new SkinColorPicker(this, pcl1, jPanelPickColor1.getBackground());
    }

    private void jButtonPickColor1ActionPerformed(ActionEvent evt) {
        new SkinColorPicker(this, pcl1, jPanelPickColor1.getBackground());
    }

    private void jPanelPickColor2MouseClicked(MouseEvent evt) {
        new SkinColorPicker(this, pcl2, jPanelPickColor2.getBackground());
    }

    private void jButtonPickColor2ActionPerformed(ActionEvent evt) {
        new SkinColorPicker(this, pcl2, jPanelPickColor2.getBackground());
    }

    /**
     * This handler and the ones after it for the option checkboxes have no body. A checkbox's
     * state matters only where MakeEditor or Done reads it, which holds for the current-limit and
     * charger checkboxes of the Skylla type.
     */
    private void jCheckBoxSimpleModeActionPerformed(ActionEvent evt) {
    }

    private void jCheckBoxHideInverterButtonActionPerformed(ActionEvent evt) {
    }

    private void jCheckBoxHideCurrentLimitAdjustActionPerformed(ActionEvent evt) {
    }

    private void jCheckBoxShowGeneratorInfoActionPerformed(ActionEvent evt) {
    }

    /**
     * Linking languages disables the language choice, since one title then covers every language.
     * The setting goes into the global NavigatieSettings and is saved at once, not at Done.
     */
    private void jCheckBoxLinkLanguageActionPerformed(ActionEvent evt) {
        if (initialized) {
            jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().save();
        }
    }

    private void jCheckBoxGeneratorAutoStartActionPerformed(ActionEvent evt) {
    }

    private void jCheckBoxHideChargerButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Hides every optional control, then shows only those the klok's data type uses: for
     * DigitaalVictronSkylla, the current-limit and charger checkboxes and the main instance row.
     * The color panel, font size, shunt panel and remaining options stay hidden for every type. An
     * exception is printed and leaves the controls in whatever state they had reached.
     */
    private void calculateShowPanels() {
        try {
            jPanelDataKlokColor.setVisible(false);
            jButtonPickColor2.setVisible(false);
            jCheckBoxUseColor2.setVisible(false);
            jPanelPickColor2.setVisible(false);

            jLabelFontSize.setVisible(false);
            jComboBoxFontSize.setVisible(false);

            jLabelInstance.setVisible(false);
            jComboBoxInstance.setVisible(false);
            jLabelInstance1.setVisible(false);
            jComboBoxInstance1.setVisible(false);
            jLabelInstance2.setVisible(false);
            jComboBoxInstance2.setVisible(false);
            jLabelInstance3.setVisible(false);
            jComboBoxInstance3.setVisible(false);
            jLabelInstance4.setVisible(false);
            jComboBoxInstance4.setVisible(false);
            jLabelInstance5.setVisible(false);
            jComboBoxInstance5.setVisible(false);

            jCheckBoxSimpleMode.setVisible(false);
            jPanelOtherShunts.setVisible(false);
            jCheckBoxGeneratorAutoStart.setVisible(false);

            jCheckBoxHideInverterButton.setVisible(false);
            jCheckBoxHideCurrentLimitAdjust.setVisible(false);
            jCheckBoxShowGeneratorInfo.setVisible(false);
            jCheckBoxHideChargerButton.setVisible(false);

            if (klok.getKlokDataType() instanceof DigitaalVictronSkylla) {

                jCheckBoxHideCurrentLimitAdjust.setVisible(true);
                jCheckBoxHideChargerButton.setVisible(true);
                jLabelInstance.setVisible(true);
                jComboBoxInstance.setVisible(true);
            }

        } catch (Exception error) {
            System.err.println("Unable to hide/show panels @ editor.");
        }
    }

    /**
     * Fills the title alignment combo and selects the klok's stored alignment by index. A stored
     * value of -2 or less, or one not below the number of alignments, makes setSelectedIndex throw
     * IllegalArgumentException.
     */
    private void initAppearanceComboboxes() {
        // -------------------------------------------------------------------------------
        // Alignment Title
        // -------------------------------------------------------------------------------
        for (final String s : TextDrawManager.getAvailableAlignments()) {
            jComboBoxAlignmentTitle.addItem(s);
        }
        jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());
    }

    /**
     * Set text label correct language
     */
    private void setLabels() {
        jLabelTitle.setText(labels.getString("klokEditorTitle"));
        jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
        jLabelSystem.setText(labels.getString("klokEditorSystem"));

        // Only these four captions are translated here. The other captions keep their literal text
        // from initComponents, apart from the font-size label set in the constructors.
        jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
    }

    /**
     * Stores the selection frame before showing the dialog. The dialog is modal, so setVisible
     * blocks until it closes, and on this path Done finds parentFrameSelectKlok already set.
     */
    public void config(FrameSelectKlok fsk) {
        parentFrameSelectKlok = fsk;
        setVisible(true);
    }

    /**
     * Lists only the systems the data type supports, one entry for Skylla and none otherwise, and
     * clamps the requested index to the last entry. For example, i = 3 with one entry selects 0;
     * with no entries the index is -1, which clears the selection.
     */
    public void initComboBoxSystem(JComboBox jcb, int i) {

        jcb.removeAllItems();

        // only add supported systems
        if (klok.getKlokDataType() instanceof DigitaalVictronSkylla) {
            jcb.addItem("NMEA2000");
        }
        jcb.setSelectedIndex(Math.min(i, jcb.getItemCount() - 1));
    }

    /**
     * Device choices run from 0 to 255. Slots above 0 get a leading dash meaning no device, so
     * their combo index is the device plus one: a stored -1 or lower selects the dash at 0, and
     * device 5 selects index 6. Slot 0 has no dash and its index equals the device, with negatives
     * clamped to 0. A stored device above 255 makes setSelectedIndex throw
     * IllegalArgumentException.
     */
    private void initComboboxDevice(JComboBox jcb, KlokDataTypeMultiControl kdtm, int arrayIndex) {
        jcb.removeAllItems();
        // additional devices (index > 0) also get a "-" (none) option.
        if (arrayIndex > 0) {
            for (int i = -1; i <= 255; i++) {
                jcb.addItem(i == -1 ? "-" : i);
            }
            jcb.setSelectedIndex(Math.max(-1, kdtm.getDevice(arrayIndex)) + 1);
        } else {
            for (int i =
                    0; i <= 255; i++) {
                jcb.addItem(i);
            }
            jcb.setSelectedIndex(Math.max(0, kdtm.getDevice(arrayIndex)));
        }
    }

    /**
     * Instance choices run from 0 to 255 with index equal to value, and a negative stored instance
     * selects 0. A stored instance above 255 makes setSelectedIndex throw
     * IllegalArgumentException.
     */
    private void initComboboxInstance(JComboBox jcb, KlokDataTypeMultiControl kdtm, int arrayIndex) {

        jcb.removeAllItems();

        for (int i =
                0; i <= 255; i++) {
            jcb.addItem(i);
        }


        jcb.setSelectedIndex(Math.max(0, kdtm.getInstance(arrayIndex)));

    }

    /**
     * Mirrors the global link setting: when languages are linked the language combo is disabled,
     * matching what jCheckBoxLinkLanguageActionPerformed does after setup.
     */
    private void initLinkLanguages() {
        jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
        jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
    }

    private JButton jButtonDone;
    private JButton jButtonPickColor1;
    private JButton jButtonPickColor2;
    private JCheckBox jCheckBoxGeneratorAutoStart;
    private JCheckBox jCheckBoxHideChargerButton;
    private JCheckBox jCheckBoxHideCurrentLimitAdjust;
    private JCheckBox jCheckBoxHideInverterButton;
    public JCheckBox jCheckBoxLinkLanguage;
    private JCheckBox jCheckBoxShowGeneratorInfo;
    private JCheckBox jCheckBoxSimpleMode;
    private JCheckBox jCheckBoxUseColor1;
    private JCheckBox jCheckBoxUseColor2;
    public JComboBox jComboBoxAlignmentTitle;
    private JComboBox jComboBoxComponentType;
    private JComboBox jComboBoxDevice;
    /**
     * Device and instance combos numbered 1 to 5 belong to the hidden Other panel; only
     * jComboBoxDevice and jComboBoxInstance are filled and read by this class.
     */
    private JComboBox jComboBoxDevice1;
    private JComboBox jComboBoxDevice2;
    private JComboBox jComboBoxDevice3;
    private JComboBox jComboBoxDevice4;
    private JComboBox jComboBoxDevice5;
    private JComboBox jComboBoxFontSize;
    private JComboBox jComboBoxInstance;
    private JComboBox jComboBoxInstance1;
    private JComboBox jComboBoxInstance2;
    private JComboBox jComboBoxInstance3;
    private JComboBox jComboBoxInstance4;
    private JComboBox jComboBoxInstance5;
    private JComboBox jComboBoxLanguage;
    private JComboBox jComboBoxSystem;
    private JLabel jLabelAPITag;
    public JLabel jLabelAlignmentTitle;
    private JLabel jLabelComponentType;
    private JLabel jLabelDevice;
    private JLabel jLabelDevice1;
    private JLabel jLabelDevice2;
    private JLabel jLabelDevice3;
    private JLabel jLabelDevice4;
    private JLabel jLabelDevice5;
    private JLabel jLabelFontSize;
    private JLabel jLabelInstance;
    private JLabel jLabelInstance1;
    private JLabel jLabelInstance2;
    private JLabel jLabelInstance3;
    private JLabel jLabelInstance4;
    private JLabel jLabelInstance5;
    private JLabel jLabelKlokIDValue;
    private JLabel jLabelKlokIDText;
    private JLabel jLabelShunt1;
    private JLabel jLabelShunt2;
    private JLabel jLabelShunt3;
    private JLabel jLabelShunt4;
    private JLabel jLabelShunt5;

    private JLabel jLabelSystem;

    private JLabel jLabelTitle;
    private JPanel jPanel1;
    public JPanel jPanelAppearance;

    private JPanel jPanelDataKlokColor;
    private JPanel jPanelOtherShunts;
    public JPanel jPanelPickColor1;
    public JPanel jPanelPickColor2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;

    private JTextField jTextFieldApiTag;
    private JTextField jTextFieldTitle;

}
