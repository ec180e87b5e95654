/*
 * Edits one data clock on the clocks panel in a modal Swing dialog, or sets up a new one, for the
 * power-system data types. The user picks a component type, a bus system, device and instance
 * numbers, display options and two colours. Both constructors build the widgets, set up titles
 * through inherited helpers, then call MakeEditor, which copies the data type's current settings
 * into the controls and fills the system list. Choosing a system refills the device and instance
 * lists for that data type, and calculateShowPanels shows only the controls that type uses.
 * Nothing is written to the clock until Done copies every control back, saves the clock and
 * disposes the dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.data.wpcbus.EnumWPCDevice;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalIndicatorBattery;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalIndicatorGenerator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalIndicatorShorePower;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalIndicatorSolar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPACPowerCube;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPBCSupremePro;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPBMSS;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPCInverter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPDCPowerCube;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPDSOM;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSuntrack;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSupremeProSlave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPWBM;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPWIB;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPWIBRESET;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPower2;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWhisperPowerGenset;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.GeneratorStatus;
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
 * The dialog has two possible owners for the saved clock: parent, set by the constructor that
 * receives a LayerKlokkenPaneel, and parentFrameSelectKlok, set by config. Done saves through
 * parent whenever it is not null.
 */
public class KlokEditorWhisperPower extends KlokEditorAbstract {


    /**
     * Bounds given to the constructor. Done snaps the location of this same Rectangle object in
     * place and then hands it to the clock, so the caller's Rectangle moves as well.
     */
    private Rectangle defaultBounds; 
    /**
     * Clock type chosen outside the editor. Its klokTypes fill the component combo, its units and
     * data source are copied in MakeEditor, and Done passes it to klok.setType.
     */
    private KlokType selectedKlokType; 
    /**
     * The clock being edited. Nearly every handler checks the class of its data type to decide
     * which controls, lists and fields apply, so the whole editor depends on that type.
     */
    private DataKlok klok; 
    /**
     * Set only by config. Done saves through it when parent is null, which is always the case for
     * the constructor that takes no panel.
     */
    private FrameSelectKlok parentFrameSelectKlok; 
    /**
     * Panel that owns the clock. It is set only by the first constructor, and Done hands the
     * edited clock back to it through addKlok.
     */
    private LayerKlokkenPaneel parent; 
    /**
     * Navigation labels of the current language. It is used for the field texts and to turn each
     * raw clock type key into the text shown in the component combo.
     */
    public final ResourceBundle labels;
    private String _dataSource = ""; 
    /**
     * Unit string taken from the clock type's getUnits in MakeEditor and passed unchanged to
     * klok.setUnit when Done runs.
     */
    private String unitInvokeMethod = "";
    /**
     * Raw clock type keys, in the same order as the localized entries of jComboBoxComponentType.
     * The combo's selected index picks the key that Done passes to setType, so both must always be
     * filled together and in the same loop.
     */
    private ArrayList<String> componentTypes = new ArrayList<String>();
     /**
      * Receives colour picks for colour 1 from SkinColorPicker. On EVT_COLOR_CHANGED it paints the
      * new colour on the first swatch. The swatch background is the only place the choice is kept
      * until Done stores it in the data type.
      */
     private PropertyChangeListener pcl1 = new PropertyChangeListener() {
         @Override
         public void propertyChange(PropertyChangeEvent evt) {
             if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                Color c = (Color) (evt.getNewValue());
                jPanelPickColor1.setBackground(c);
             }
         }
     };
     /**
      * Same as pcl1, but it paints the second swatch, which Done stores as colour 2.
      */
     private PropertyChangeListener pcl2 = new PropertyChangeListener() {
         @Override
         public void propertyChange(PropertyChangeEvent evt) {
             if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                Color c = (Color) (evt.getNewValue());
                jPanelPickColor2.setBackground(c);
             }
         }
     };
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonDone;
    private JButton jButtonPickColor1;
    private JButton jButtonPickColor2;
    private JCheckBox jCheckBoxDoubleTextLines;
    private JCheckBox jCheckBoxGeneratorAutoStart;
    private JCheckBox jCheckBoxHideCurrentLimitAdjust;
    private JCheckBox jCheckBoxHideInverterButton;
    public JCheckBox jCheckBoxLinkLanguage;
    private JCheckBox jCheckBoxShowGeneratorInfo;
    private JCheckBox jCheckBoxSimpleMode;
    private JCheckBox jCheckBoxUseColor1;
    private JCheckBox jCheckBoxUseColor2;
    /**
     * Holds the texts 1, 2 and 3. The selected index plus one is the supreme pro slave's active
     * output count, and MakeEditor maps the stored count back by subtracting one.
     */
    private JComboBox<String> jComboBoxActiveOutputs;
    /**
     * Filled from TextDrawManager's alignment list. Its index is stored directly as the title
     * alignment value, so the list order must match the alignment values.
     */
    public JComboBox jComboBoxAlignmentTitle;
    private JComboBox jComboBoxComponentType;
    /**
     * Main device list. Depending on system and data type it holds 0 to 255, the six WPC-CAN
     * numbers 301 to 306, AUTO plus 1 to 3, or EnumWPCDevice values. Done stores its selected
     * index in most cases and the enum's id in one case.
     */
    private JComboBox jComboBoxDevice;
    /**
     * Extra device lists 1 to 5 start with a "-" entry when built by initComboboxDevice. Index 0
     * therefore means no device, and Done stores the index minus one.
     */
    private JComboBox jComboBoxDevice1;
    private JComboBox jComboBoxDevice2;
    private JComboBox jComboBoxDevice3;
    private JComboBox jComboBoxDevice4;
    private JComboBox jComboBoxDevice5;
    private JComboBox jComboBoxFontSize;
    /**
     * Instance lists hold 0 to 255 in order, so the selected index equals the instance number that
     * Done stores.
     */
    private JComboBox jComboBoxInstance;
    private JComboBox jComboBoxInstance1;
    private JComboBox jComboBoxInstance2;
    private JComboBox jComboBoxInstance3;
    private JComboBox jComboBoxInstance4;
    private JComboBox jComboBoxInstance5;
    private JComboBox jComboBoxLanguage;
    /**
     * Bus system choice. Its entries depend on the data type, see initComboBoxSystem. Its index is
     * stored raw as the system number, and its action listener rebuilds the device lists.
     */
    private JComboBox jComboBoxSystem;
    private JLabel jLabelAPITag;
    private JLabel jLabelActiveOutputs;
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
    private JLabel jLabelKlokIDText;
    private JLabel jLabelKlokIDValue;
    /**
     * The five extra shunt labels read Shunt 2 to Shunt 6, matching device and instance slots 1 to
     * 5 of the data type. Slot 0 uses the main device and instance combos.
     */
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
    /**
     * The swatch panels' background colours double as the edited colour values. MakeEditor seeds
     * them, the picker listeners change them, and Done reads them back.
     */
    public JPanel jPanelPickColor1;
    public JPanel jPanelPickColor2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JTextField jTextFieldApiTag;
    private JTextField jTextFieldTitle;
    // End of variables declaration//GEN-END:variables

     public KlokEditorWhisperPower(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par, GraphicsConfiguration gc) {
        super(par, "", true, gc);
        initComponents();
        // ID and API tag are shown only when editing. A new clock keeps the "-" placeholder for
        // its ID, while Done always writes whatever is in the API tag field back to the data type.
        jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));
        jTextFieldApiTag.setText(String.valueOf(dk.klokDataType.getAPITag()));
        
        
        // labels is final and set in each constructor after initComponents. The font size label,
        // the font combo and setLabels in MakeEditor all read it, so it must be set before those
        // calls.
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        klok = dk;
        parent = par;
        jLabelFontSize.setText(labels.getString("klokEditorFontSize"));
        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, false);
        setTitle("Edit");
        doTitleEdit(jComboBoxLanguage, jTextFieldTitle, klok);
        // MakeEditor runs last because it reads klok, labels and the filled language combo, all
        // set up by the lines above.
        MakeEditor(dk, kt, r);
    }
    
    /**
     * Prepares a new clock. The dialog's owner is a fresh JFrame, and parent stays null, so Done
     * saves through the frame given to config. Before any control is filled, the data type's unit
     * display, system, device slot 0 and instance slot 0 are reset.
     */
    public KlokEditorWhisperPower(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc) {
        super(new JFrame(), "", true, gc);
        initComponents();
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        klok = dk;
        // These resets make a new clock start on the first system entry with device 0 and instance
        // 0, whatever values the data type held before.
        dk.getKlokDataType().showUnit(true);
        dk.getKlokDataType().setSystem(0);
        dk.getKlokDataType().setDevice(0, 0);
        dk.getKlokDataType().setInstance(0, 0);
        jLabelFontSize.setText(labels.getString("klokEditorFontSize"));
        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, true);
        // A new reset clock gets a centred title. initAppearanceComboboxes later selects this
        // alignment in the combo, and Done writes the combo's choice back.
        if (klok.getKlokDataType() instanceof DigitaalWPWIBRESET)
            dk.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
        setTitle("New");
        doTitleNew(jComboBoxLanguage, jTextFieldTitle, klok, kt);
        MakeEditor(dk, kt, r);
    }

    /**
     * Second stage shared by both constructors. It copies settings from the clock's data type into
     * the controls, then fills the system combo, whose selection builds the device and instance
     * lists. It ends by setting the inherited initialized flag so the title and language handlers
     * start reacting. klok and labels must already be set.
     */
    private void MakeEditor(DataKlok dk, KlokType kt, Rectangle r) {
        // The dialog is modal, so config's setVisible call blocks until Done or closing the window
        // disposes it. Always on top keeps it above the panel while it is open.
        setModal(true);
        setAlwaysOnTop(true);
        setLayout(null);
        defaultBounds = r;
        selectedKlokType = kt;
        setLabels();
        initLinkLanguages();
        jCheckBoxDoubleTextLines.setSelected(klok.getKlokDataType().bDoubleTextLines);
        // Each key of the clock type adds one localized entry to the combo and one raw key to
        // componentTypes, which keeps the two lists index-aligned. A key with no klokType label
        // makes getString throw MissingResourceException.
        for (String s : kt.klokTypes) {
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
            componentTypes.add(s);
        }
        selectKlokType(jComboBoxComponentType, componentTypes, klok);
        //instellingen van klokTypes uit metadata ophalen
        if (klok.getKlokDataType() instanceof DigitaalWhisperPower2) {
            // Only the check boxes that the data type supports are loaded. All others keep their
            // unchecked default and are hidden by calculateShowPanels, and Done writes back only
            // the same per-type subset.
            jCheckBoxGeneratorAutoStart.setSelected(((DigitaalWhisperPower2) (klok.getKlokDataType())).getGenAutoStartButtonEnabled());
            jCheckBoxSimpleMode.setSelected(((DigitaalWhisperPower2) (klok.getKlokDataType())).isSimpleMode());
        } else if (klok.getKlokDataType() instanceof DigitaalWhisperPowerGenset) {
            jCheckBoxGeneratorAutoStart.setSelected(((DigitaalWhisperPowerGenset) (klok.getKlokDataType())).getGenAutoStartButtonEnabled());
            jCheckBoxSimpleMode.setSelected(((DigitaalWhisperPowerGenset) (klok.getKlokDataType())).isSimpleMode());
        } else if (klok.getKlokDataType() instanceof DigitaalWPACPowerCube) {
            jCheckBoxSimpleMode.setSelected(((DigitaalWPACPowerCube) (klok.getKlokDataType())).isSimpleMode());
            jCheckBoxHideInverterButton.setSelected(((DigitaalWPACPowerCube) (klok.getKlokDataType())).isHideInverterButton());
        } else if (klok.getKlokDataType() instanceof DigitaalWPDCPowerCube) {
            jCheckBoxSimpleMode.setSelected(((DigitaalWPDCPowerCube) (klok.getKlokDataType())).isSimpleMode());
            jCheckBoxHideCurrentLimitAdjust.setSelected(((DigitaalWPDCPowerCube) (klok.getKlokDataType())).isHideCurrentLimitAdjust());
            jCheckBoxShowGeneratorInfo.setSelected(((DigitaalWPDCPowerCube) (klok.getKlokDataType())).isShowGeneratorInfo());
        } else if (klok.getKlokDataType() instanceof DigitaalWPBCSupremePro) {
            jCheckBoxSimpleMode.setSelected(((DigitaalWPBCSupremePro) (klok.getKlokDataType())).isSimpleMode());
            jCheckBoxHideCurrentLimitAdjust.setSelected(((DigitaalWPBCSupremePro) (klok.getKlokDataType())).isHideCurrentLimitAdjust());
            jCheckBoxShowGeneratorInfo.setSelected(((DigitaalWPBCSupremePro) (klok.getKlokDataType())).isShowGeneratorInfo());
        } else if (klok.getKlokDataType() instanceof DigitaalWPSupremeProSlave) {
            // Stored active outputs 1 to 3 map to indices 0 to 2, and other counts are clamped.
            // For example 3 gives index 2, shown as "3", while 0 gives -1, clamped to index 0,
            // shown as "1". Done adds one back.
            jComboBoxActiveOutputs.setSelectedIndex(Math.max(0, Math.min(2,((DigitaalWPSupremeProSlave) (klok.getKlokDataType())).getActiveOutputs() -1)));
        } else if (klok.getKlokDataType() instanceof DigitaalWPCInverter) {
            jCheckBoxSimpleMode.setSelected(((DigitaalWPCInverter) (klok.getKlokDataType())).isSimpleMode());
            jCheckBoxHideInverterButton.setSelected(((DigitaalWPCInverter) (klok.getKlokDataType())).isHideInverterButton());
        }

        // The swatches take the colours stored in the data type, and the check boxes take whether
        // each colour is used.
        jPanelPickColor1.setBackground(dk.getKlokDataType().getColor1());
        jCheckBoxUseColor1.setSelected(dk.getKlokDataType().isColor1Used());
        jPanelPickColor2.setBackground(dk.getKlokDataType().getColor2());
        jCheckBoxUseColor2.setSelected(dk.getKlokDataType().isColor2Used());
        unitInvokeMethod = kt.getUnits();
        _dataSource = kt.dataSource;
        // A stored system of -1 is shown as the first entry. Any other value must be lower than
        // the number of entries initComboBoxSystem adds for this data type, or setSelectedIndex
        // throws.
        int system = klok.getKlokDataType().getSystem();
        System.err.println("system is: " + system);
        if (system == -1)
            system = 0;
        // Filling and selecting this combo fires jComboBoxSystemActionPerformed. That handler
        // builds the device and instance lists for the data type, so no separate call to fill them
        // is made here.
        initComboBoxSystem(jComboBoxSystem, system);
        initAppearanceComboboxes();
        // Visibility is applied once more for the final system selection before the editor counts
        // as initialized.
        calculateShowPanels();
        // Until this point, language changes and key releases in the title field are ignored, so
        // filling controls during construction cannot overwrite the titles.
        initialized = true;
    }

    /**
     * Creates every widget with absolute positions on jPanel1 and attaches listeners that forward
     * to the handler methods below. It reads no clock data, so it can run before klok is set, and
     * the constructors call it first.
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
        jCheckBoxDoubleTextLines = new JCheckBox();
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
        jComboBoxActiveOutputs = new JComboBox<>();
        jLabelActiveOutputs = new JLabel();
        jLabelAPITag = new JLabel();
        jTextFieldApiTag = new JTextField();
        jLabelKlokIDValue = new JLabel();
        jLabelKlokIDText = new JLabel();

        // Closing the window disposes the dialog without writing anything. Only Done changes the
        // clock.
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
        jComboBoxSystem.setBorder(null);
        // This listener is added after the empty model is set, so setting the model cannot trigger
        // the handler while klok is still null.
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
        jComboBoxComponentType.setBorder(null);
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
        jComboBoxAlignmentTitle.setBorder(null);
        jPanelAppearance.add(jComboBoxAlignmentTitle);
        jComboBoxAlignmentTitle.setBounds(120, 20, 110, 20);

        jLabelAlignmentTitle.setBackground(new Color(0, 0, 0));
        jLabelAlignmentTitle.setForeground(new Color(255, 255, 255));
        jLabelAlignmentTitle.setText("Alignment Title");
        jPanelAppearance.add(jLabelAlignmentTitle);
        jLabelAlignmentTitle.setBounds(20, 20, 100, 20);

        jPanel1.add(jPanelAppearance);
        jPanelAppearance.setBounds(20, 500, 250, 50);

        jButtonDone.setBackground(new Color(0, 0, 0));
        jButtonDone.setText("Done");
        jButtonDone.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDone);
        jButtonDone.setBounds(540, 570, 90, 40);

        jComboBoxDevice.setBackground(new Color(235, 235, 235));
        jComboBoxDevice.setModel(new DefaultComboBoxModel<>());
        jComboBoxDevice.setBorder(null);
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
        jComboBoxInstance.setBorder(null);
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
        jCheckBoxGeneratorAutoStart.setBounds(20, 130, 210, 23);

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
        jCheckBoxSimpleMode.setBounds(20, 150, 160, 23);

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

        // Titled panel holding device and instance pairs for slots 1 to 5. Only the multi-shunt
        // data types and the supreme pro slave make it visible.
        jPanelOtherShunts.setBackground(new Color(0, 0, 0));
        jPanelOtherShunts.setBorder(BorderFactory.createTitledBorder(null, "Other", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelOtherShunts.setForeground(new Color(255, 255, 255));
        jPanelOtherShunts.setLayout(null);

        jLabelShunt2.setForeground(new Color(255, 255, 255));
        jLabelShunt2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelShunt2.setText("Shunt 3");
        jPanelOtherShunts.add(jLabelShunt2);
        jLabelShunt2.setBounds(0, 90, 60, 20);

        jComboBoxInstance2.setBackground(new Color(235, 235, 235));
        jComboBoxInstance2.setModel(new DefaultComboBoxModel<>());
        jComboBoxInstance2.setBorder(null);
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
        jComboBoxDevice2.setBorder(null);
        jPanelOtherShunts.add(jComboBoxDevice2);
        jComboBoxDevice2.setBounds(150, 90, 170, 20);

        jComboBoxInstance1.setBackground(new Color(235, 235, 235));
        jComboBoxInstance1.setModel(new DefaultComboBoxModel<>());
        jComboBoxInstance1.setBorder(null);
        jPanelOtherShunts.add(jComboBoxInstance1);
        jComboBoxInstance1.setBounds(150, 50, 170, 20);
        jPanelOtherShunts.add(jSeparator1);
        jSeparator1.setBounds(10, 80, 310, 10);

        jComboBoxDevice1.setBackground(new Color(235, 235, 235));
        jComboBoxDevice1.setModel(new DefaultComboBoxModel<>());
        jComboBoxDevice1.setBorder(null);
        jComboBoxDevice1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxDevice1ActionPerformed(evt);
            }
        });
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
        jComboBoxInstance3.setBorder(null);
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
        jComboBoxDevice3.setBorder(null);
        jPanelOtherShunts.add(jComboBoxDevice3);
        jComboBoxDevice3.setBounds(150, 160, 170, 20);

        jLabelShunt3.setForeground(new Color(255, 255, 255));
        jLabelShunt3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelShunt3.setText("Shunt 4");
        jPanelOtherShunts.add(jLabelShunt3);
        jLabelShunt3.setBounds(0, 160, 60, 20);

        jComboBoxInstance4.setBackground(new Color(235, 235, 235));
        jComboBoxInstance4.setModel(new DefaultComboBoxModel<>());
        jComboBoxInstance4.setBorder(null);
        jPanelOtherShunts.add(jComboBoxInstance4);
        jComboBoxInstance4.setBounds(150, 260, 170, 20);

        jLabelInstance4.setForeground(new Color(255, 255, 255));
        jLabelInstance4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance4.setText("Instance");
        jPanelOtherShunts.add(jLabelInstance4);
        jLabelInstance4.setBounds(60, 260, 80, 20);

        jComboBoxDevice4.setBackground(new Color(235, 235, 235));
        jComboBoxDevice4.setModel(new DefaultComboBoxModel<>());
        jComboBoxDevice4.setBorder(null);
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
        jComboBoxInstance5.setBorder(null);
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
        jComboBoxDevice5.setBorder(null);
        jPanelOtherShunts.add(jComboBoxDevice5);
        jComboBoxDevice5.setBounds(150, 300, 170, 20);

        jLabelInstance5.setForeground(new Color(255, 255, 255));
        jLabelInstance5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance5.setText("Instance");
        jPanelOtherShunts.add(jLabelInstance5);
        jLabelInstance5.setBounds(60, 330, 80, 20);

        jPanel1.add(jPanelOtherShunts);
        jPanelOtherShunts.setBounds(300, 190, 330, 360);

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
        jCheckBoxHideInverterButton.setBounds(20, 190, 140, 23);

        jComboBoxFontSize.setBackground(new Color(235, 235, 235));
        jComboBoxFontSize.setBorder(null);
        jPanel1.add(jComboBoxFontSize);
        jComboBoxFontSize.setBounds(160, 70, 90, 20);

        jLabelFontSize.setForeground(new Color(255, 255, 255));
        jLabelFontSize.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelFontSize.setText("Font Size");
        jPanel1.add(jLabelFontSize);
        jLabelFontSize.setBounds(70, 70, 80, 20);

        jCheckBoxDoubleTextLines.setForeground(new Color(255, 255, 255));
        jCheckBoxDoubleTextLines.setText("2 text lines");
        jCheckBoxDoubleTextLines.setOpaque(false);
        jPanel1.add(jCheckBoxDoubleTextLines);
        jCheckBoxDoubleTextLines.setBounds(20, 110, 120, 20);

        jPanelDataKlokColor.setBackground(new Color(0, 0, 0));
        jPanelDataKlokColor.setBorder(BorderFactory.createTitledBorder(null, "Color", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelDataKlokColor.setLayout(null);

        jCheckBoxUseColor1.setForeground(new Color(255, 255, 255));
        jCheckBoxUseColor1.setText("Use Color 1");
        jCheckBoxUseColor1.setOpaque(false);
        jPanelDataKlokColor.add(jCheckBoxUseColor1);
        jCheckBoxUseColor1.setBounds(150, 30, 100, 20);

        jPanelPickColor1.setBackground(new Color(128, 255, 0));
        jPanelPickColor1.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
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
        jPanelDataKlokColor.setBounds(20, 400, 250, 90);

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
        jCheckBoxHideCurrentLimitAdjust.setBounds(20, 170, 190, 23);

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

        // The default selection is "3". MakeEditor changes it only for a supreme pro slave, and
        // only that type's Done branch reads it.
        jComboBoxActiveOutputs.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3" }));
        jComboBoxActiveOutputs.setSelectedIndex(2);
        jPanel1.add(jComboBoxActiveOutputs);
        jComboBoxActiveOutputs.setBounds(150, 240, 40, 20);

        jLabelActiveOutputs.setForeground(new Color(255, 255, 255));
        jLabelActiveOutputs.setText("Active Outputs");
        jLabelActiveOutputs.setToolTipText("");
        jPanel1.add(jLabelActiveOutputs);
        jLabelActiveOutputs.setBounds(40, 240, 110, 20);

        jLabelAPITag.setForeground(new Color(255, 255, 255));
        jLabelAPITag.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAPITag.setText("API Tag");
        jPanel1.add(jLabelAPITag);
        jLabelAPITag.setBounds(100, 580, 60, 20);

        jPanel1.add(jTextFieldApiTag);
        jTextFieldApiTag.setBounds(170, 580, 160, 20);

        jLabelKlokIDValue.setBackground(new Color(0, 0, 0));
        jLabelKlokIDValue.setForeground(new Color(255, 255, 255));
        jLabelKlokIDValue.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelKlokIDValue.setText("-");
        jPanel1.add(jLabelKlokIDValue);
        jLabelKlokIDValue.setBounds(50, 580, 50, 20);

        jLabelKlokIDText.setBackground(new Color(0, 0, 0));
        jLabelKlokIDText.setForeground(new Color(255, 255, 255));
        jLabelKlokIDText.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelKlokIDText.setText("ID");
        jPanel1.add(jLabelKlokIDText);
        jLabelKlokIDText.setBounds(10, 580, 30, 20);

        getContentPane().add(jPanel1);
        // jPanel1 starts at x = -10 inside the null-layout content pane. A child placed at x = 20
        // on it therefore appears 10 pixels from the dialog's left edge.
        jPanel1.setBounds(-10, 0, 660, 650);

        pack();
    }

    /**
     * Left empty: closing the dialog leaves the clock with the settings it had before the editor
     * opened.
     */
    private void formWindowClosed(WindowEvent evt) {
    }

    /**
     * Writes every control back into the clock in a fixed order. It removes the clock from the
     * panel manager, sets its type, API tag, snapped bounds, titles, appearance, unit and system,
     * then the per-type flags, the device and instance slots and the colours. Last it saves the
     * clock, calls postInit, clears cached images and disposes the dialog.
     */
    private void jButtonDoneActionPerformed(ActionEvent evt) 
    {
        try
        {
            // A failure to remove the clock is only printed, and the rest of Done still runs.
            KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
        }
        catch (Exception e)
        {System.out.println("error removing klok in btndone from KlokEditor");}
        // The selected combo index maps back to the raw key through componentTypes. Every
        // getKlokDataType call below sees the data type as it stands after this setType.
        klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()), selectedKlokType);
        klok.getKlokDataType().setAPITag(jTextFieldApiTag.getText());
        // Both coordinates are passed through the clock's snapValue and written into defaultBounds
        // itself, which is the Rectangle given to the constructor.
        defaultBounds.setLocation(klok.snapValue((int) defaultBounds.getLocation().getX()),
                klok.snapValue((int) defaultBounds.getLocation().getY()));
        klok.setKlokBounds(defaultBounds);
        doTitleDone(klok);

        // The combo index is used as the alignment value, mirroring initAppearanceComboboxes,
        // which selects the stored alignment by index.
        klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());
        klok.getKlokDataType().bDoubleTextLines = jCheckBoxDoubleTextLines.isSelected();
        klok.getKlokDataType().setFontSize(N2kGuiFunctions.getValueComboBoxFontSize(jComboBoxFontSize));
        
        klok.setUnit(unitInvokeMethod);
        // The system index is stored raw, so the same number means different buses for different
        // data types. For example, index 2 is WhisperConnect for a genset but WPC-CAN for a
        // WhisperPower2.
        int system = jComboBoxSystem.getSelectedIndex();
        klok.getKlokDataType().setSystem(system);

        // Mode flags are written only for the types whose check boxes MakeEditor loaded. For all
        // other data types these check boxes are hidden and ignored.
        if (klok.getKlokDataType() instanceof DigitaalWhisperPower2) {
            ((DigitaalWhisperPower2) (klok.getKlokDataType())).setSimpleMode(jCheckBoxSimpleMode.isSelected());
        } else if (klok.getKlokDataType() instanceof DigitaalWhisperPowerGenset) {
            ((DigitaalWhisperPowerGenset) (klok.getKlokDataType())).setSimpleMode(jCheckBoxSimpleMode.isSelected());
        } else if (klok.getKlokDataType() instanceof DigitaalWPACPowerCube) {
            ((DigitaalWPACPowerCube) (klok.getKlokDataType())).setSimpleMode(jCheckBoxSimpleMode.isSelected());
            ((DigitaalWPACPowerCube) (klok.getKlokDataType())).setHideInverterButton(jCheckBoxHideInverterButton.isSelected());

        } else if (klok.getKlokDataType() instanceof DigitaalWPDCPowerCube) {
            ((DigitaalWPDCPowerCube) (klok.getKlokDataType())).setSimpleMode(jCheckBoxSimpleMode.isSelected());
            ((DigitaalWPDCPowerCube) (klok.getKlokDataType())).setHideCurrentLimitAdjust(jCheckBoxHideCurrentLimitAdjust.isSelected());
            ((DigitaalWPDCPowerCube) (klok.getKlokDataType())).setShowGeneratorInfo(jCheckBoxShowGeneratorInfo.isSelected());
        } else if (klok.getKlokDataType() instanceof DigitaalWPBCSupremePro) {
            ((DigitaalWPBCSupremePro) (klok.getKlokDataType())).setSimpleMode(jCheckBoxSimpleMode.isSelected());
            ((DigitaalWPBCSupremePro) (klok.getKlokDataType())).setHideCurrentLimitAdjust(jCheckBoxHideCurrentLimitAdjust.isSelected());
            ((DigitaalWPBCSupremePro) (klok.getKlokDataType())).setShowGeneratorInfo(jCheckBoxShowGeneratorInfo.isSelected());
        } else if (klok.getKlokDataType() instanceof DigitaalWPCInverter) {
            ((DigitaalWPCInverter) (klok.getKlokDataType())).setSimpleMode(jCheckBoxSimpleMode.isSelected());
            ((DigitaalWPCInverter) (klok.getKlokDataType())).setHideInverterButton(jCheckBoxHideInverterButton.isSelected());

        }

        // Stores bus addressing. Device combos hold their values in index order, so the selected
        // index is the stored number: 0 to 255 for plain lists, 0 to 5 for WPC-CAN entries 301 to
        // 306, and 0 to 3 for AUTO and 1 to 3. In this if-else chain the first matching instanceof
        // test wins.
        KlokDataTypeMultiControl dwp = null;
        if (klok.getKlokDataType() instanceof DigitaalWhisperPower2) {
            dwp = (DigitaalWhisperPower2) (klok.getKlokDataType());
            // With system 0 the device combo holds EnumWPCDevice values, so the bus address comes
            // from the selected enum's id. For any other system the plain device index goes into
            // slot 0 instead.
            if (system == 0)
                dwp.setWPCBusAddress(((EnumWPCDevice) jComboBoxDevice.getSelectedItem()).getId());
            else
                dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
            // The auto start flag goes straight into the public field, and only for the two types
            // whose check box is shown.
            dwp.bGenAutoStartButton = jCheckBoxGeneratorAutoStart.isSelected();
        } else if (klok.getKlokDataType() instanceof DigitaalWPSuntrack) {
            dwp = (DigitaalWPSuntrack) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
            
        } else if (klok.getKlokDataType() instanceof DigitaalWhisperPowerGenset) {
            dwp = (DigitaalWhisperPowerGenset) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
            dwp.bGenAutoStartButton = jCheckBoxGeneratorAutoStart.isSelected();
            
        } else if (klok.getKlokDataType() instanceof DigitaalWPACPowerCube) {
            dwp = (DigitaalWPACPowerCube) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
            
        } else if (klok.getKlokDataType() instanceof DigitaalWPDCPowerCube) {
            dwp = (DigitaalWPDCPowerCube) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
            
        } else if (klok.getKlokDataType() instanceof DigitaalWPBCSupremePro) {
            dwp = (DigitaalWPBCSupremePro) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
            
        } else if (klok.getKlokDataType() instanceof DigitaalWPCInverter) {
            dwp = (DigitaalWPCInverter) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
            
        } else if (klok.getKlokDataType() instanceof DigitaalWPWIBRESET) {
            dwp = (DigitaalWPWIBRESET) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
        } else if (klok.getKlokDataType() instanceof DigitaalWPSupremeProSlave)
        {
            dwp = (DigitaalWPSupremeProSlave) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
            // index 0 of the extra device lists is the empty "-" entry
            dwp.setDevice(1, jComboBoxDevice1.getSelectedIndex() - 1);
            dwp.setInstance(1, jComboBoxInstance1.getSelectedIndex());
            dwp.setDevice(2, jComboBoxDevice2.getSelectedIndex() - 1);
            dwp.setInstance(2, jComboBoxInstance2.getSelectedIndex());
            // Index 0 to 2 becomes 1 to 3 active outputs, the inverse of the mapping in
            // MakeEditor.
            dwp.setActiveOutputs(jComboBoxActiveOutputs.getSelectedIndex() + 1);
            // After the values are stored, the slave's main and first two extra device and
            // instance combos are refilled from the control's slots.
            initComboboxDevice(jComboBoxDevice, dwp, 0);
            initComboboxInstance(jComboBoxInstance, dwp, 0);
            initComboboxDevice(jComboBoxDevice1, dwp, 1);
            initComboboxDevice(jComboBoxDevice2, dwp, 2);
            initComboboxInstance(jComboBoxInstance1, dwp, 1);
            initComboboxInstance(jComboBoxInstance2, dwp, 0);
        } else if (klok.getKlokDataType() instanceof DigitaalWPDSOM) {
            // This type gets only a device in slot 0 and no instance. That fits its single
            // WhisperConnect system entry, under which no instance list is shown.
            dwp = (DigitaalWPDSOM) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            initComboboxDevice(jComboBoxDevice, dwp, 0);
        } else if (klok.getKlokDataType() instanceof DigitaalWPWBM || klok.getKlokDataType() instanceof DigitaalWPWIB ||
                klok.getKlokDataType() instanceof DigitaalWPBMSS)
        {
            dwp = (KlokDataTypeMultiControl) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
            // Slots 1 to 5 come from the extra lists, where "-" at index 0 becomes -1. For
            // example, entry 4 sits at index 5 and stores device 4.
            dwp.setDevice(1, jComboBoxDevice1.getSelectedIndex() - 1);
            dwp.setInstance(1, jComboBoxInstance1.getSelectedIndex());
            dwp.setDevice(2, jComboBoxDevice2.getSelectedIndex() - 1);
            dwp.setInstance(2, jComboBoxInstance2.getSelectedIndex());
            dwp.setDevice(3, jComboBoxDevice3.getSelectedIndex() - 1);
            dwp.setInstance(3, jComboBoxInstance3.getSelectedIndex());
            dwp.setDevice(4, jComboBoxDevice4.getSelectedIndex() - 1);
            dwp.setInstance(4, jComboBoxInstance4.getSelectedIndex());
            dwp.setDevice(5, jComboBoxDevice5.getSelectedIndex() - 1);
            dwp.setInstance(5, jComboBoxInstance5.getSelectedIndex());
        } else if (klok.getKlokDataType() instanceof DigitaalIndicatorBattery)
        {
            dwp = (DigitaalIndicatorBattery) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
        } else if (klok.getKlokDataType() instanceof DigitaalIndicatorGenerator)
        {
            dwp = (DigitaalIndicatorGenerator) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
        } else if (klok.getKlokDataType() instanceof DigitaalIndicatorSolar)
        {
            dwp = (DigitaalIndicatorSolar) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
        } else if (klok.getKlokDataType() instanceof DigitaalIndicatorShorePower)
        {
            dwp = (DigitaalIndicatorShorePower) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
        } else if (klok.getKlokDataType() instanceof GeneratorStatus)
        {
            dwp = (GeneratorStatus) (klok.getKlokDataType());
            dwp.setDevice(0, jComboBoxDevice.getSelectedIndex());
            dwp.setInstance(0, jComboBoxInstance.getSelectedIndex());
        }
        else
        {
            dispose();
        }
        
        // Colours come from the swatch backgrounds, which hold the last colour pcl1 or pcl2
        // received, or the stored colour if no pick was made.
        klok.getKlokDataType().setUseColor1(jCheckBoxUseColor1.isSelected());
        klok.getKlokDataType().setColor1(jPanelPickColor1.getBackground());
        klok.getKlokDataType().setUseColor2(jCheckBoxUseColor2.isSelected());
        klok.getKlokDataType().setColor2(jPanelPickColor2.getBackground());

        //opslaan in layerklokkenpaneel
        if (parent == null) {
            // parent is null when the second constructor built the editor. The clock then goes to
            // the frame passed to config, so config must have been called before Done.
            parentFrameSelectKlok.saveDataKlok(klok);
        } else {
            // A clock opened from the panel is handed back to that same panel.
            parent.addKlok(klok);
        }
        // postInit runs only after every field above is set and the clock is saved. The cached
        // images for its ID are then dropped so they are drawn again with the new settings.
        klok.getKlokDataType().postInit();
        //delete old images in cache
        KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());
        // Disposing the dialog also ends the modal wait inside config.
        dispose();
    }

    /**
     * Rebuilds the device and instance combos for the chosen system and data type, then refreshes
     * visibility. It runs while MakeEditor fills and selects the system list, and again on each
     * user choice.
     */
    private void jComboBoxSystemActionPerformed(ActionEvent evt) {
        int system = jComboBoxSystem.getSelectedIndex();
        // Events fired while the list is emptied or refilled can report index -1. Clamping to 0
        // treats them as the first system, so the branches below never see a negative value.
        system = Math.max(system, 0);

        KlokDataTypeMultiControl dwp = null;
        // Battery: the first system, AUTOMATIC, lists AUTO plus 1 to 3 as devices. NMEA2000 lists
        // 0 to 255 for both device and instance.
        if (klok.getKlokDataType() instanceof DigitaalIndicatorBattery)
        {
            dwp = (DigitaalIndicatorBattery) (klok.getKlokDataType());
            if (system <= 0)
            {
                initComboboxDeviceAUTOMATIC(jComboBoxDevice, dwp, 0);
            } else if (system == 1) {
                initComboboxDevice(jComboBoxDevice, dwp, 0);
                initComboboxInstance(jComboBoxInstance, dwp, 0);
            }
        } else
            if (klok.getKlokDataType() instanceof DigitaalIndicatorGenerator)
        {
            dwp = (DigitaalIndicatorGenerator) (klok.getKlokDataType());
            // Generator types always get a 0 to 255 device list selected by stored value. The
            // instance list is filled only for system 1 or above and stays empty for RS485.
            initGensetComboboxDevice(dwp.getDevice(0));
            initGensetComboboxInstance(system, dwp.getInstance(0));
        } else if (klok.getKlokDataType() instanceof DigitaalIndicatorSolar)
        {
            dwp = (DigitaalIndicatorSolar) (klok.getKlokDataType());
            // Solar: only index 1, NMEA2000, gets plain number lists. Index 0 and every other
            // index get the six WPC-CAN entries.
            if (system <= 0)
            {
                initComboboxDeviceWPCCAN(jComboBoxDevice, dwp, 0);
            } else if (system == 1) {
                initComboboxDevice(jComboBoxDevice, dwp, 0);
                initComboboxInstance(jComboBoxInstance, dwp, 0);
            } else
            {
                initComboboxDeviceWPCCAN(jComboBoxDevice, dwp, 0);
            }
            
            
        } else if (klok.getKlokDataType() instanceof DigitaalIndicatorShorePower)
        {
            dwp = (DigitaalIndicatorShorePower) (klok.getKlokDataType());
            // The device list is rebuilt for every system, while the instance list is rebuilt only
            // when a system past the first is chosen.
            initComboboxDevice(jComboBoxDevice, dwp, 0);
            if (system > 0) {
                initComboboxInstance(jComboBoxInstance, dwp, 0);
            }
        } else if (klok.getKlokDataType() instanceof DigitaalWhisperPower2)
        {
            dwp = (DigitaalWhisperPower2) (klok.getKlokDataType());
            // WhisperPower2 with the first system lists EnumWPCDevice values, selected by the
            // stored bus address. Done reads the selection back as an enum in exactly that case.
            if (system <= 0) {
                initWPCComboboxDevice(dwp.getWPCBusAddress());
            } else if (system == 1)
            {
                initComboboxDevice(jComboBoxDevice, dwp, 0);
                initComboboxInstance(jComboBoxInstance, dwp, 0);
            } else
            {
                initComboboxDeviceWPCCAN(jComboBoxDevice, dwp, 0);
            }
        } else if (klok.getKlokDataType() instanceof DigitaalWPSuntrack)
        {
            dwp = (DigitaalWPSuntrack) (klok.getKlokDataType());
            if (system <= 0) {
                initComboboxDeviceWPCCAN(jComboBoxDevice, dwp, 0);
            } else if (system == 1)
            {
                initComboboxDevice(jComboBoxDevice, dwp, 0);
                initComboboxInstance(jComboBoxInstance, dwp, 0);
            } else
            {
                initComboboxDeviceWPCCAN(jComboBoxDevice, dwp, 0);
            }
        } else if (klok.getKlokDataType() instanceof DigitaalWhisperPowerGenset)
        {
            dwp = (DigitaalWhisperPowerGenset) (klok.getKlokDataType());

            // The genset follows the generator indicator: the device list always, the instance
            // list only from system 1.
            initGensetComboboxDevice(dwp.getDevice(0));
            initGensetComboboxInstance(system, dwp.getInstance(0));
        } else if (klok.getKlokDataType() instanceof GeneratorStatus)
        {
            dwp = (GeneratorStatus) (klok.getKlokDataType());

            initComboboxDevice(jComboBoxDevice, dwp, 0);
            if (system > 0) {
                initComboboxInstance(jComboBoxInstance, dwp, 0);
            }
        } else if (klok.getKlokDataType() instanceof DigitaalWPACPowerCube)
        {
            dwp = (DigitaalWPACPowerCube) (klok.getKlokDataType());
            initComboboxDevice(jComboBoxDevice, dwp, 0);
            if (system > 0) {
                initComboboxInstance(jComboBoxInstance, dwp, 0);
            }
        } else if (klok.getKlokDataType() instanceof DigitaalWPDCPowerCube)
        {
            dwp = (DigitaalWPDCPowerCube) (klok.getKlokDataType());
            initComboboxDevice(jComboBoxDevice, dwp, 0);
            if (system > 0) {
                initComboboxInstance(jComboBoxInstance, dwp, 0);
            }

        } else if (klok.getKlokDataType() instanceof DigitaalWPBCSupremePro)
        {
            dwp = (DigitaalWPBCSupremePro) (klok.getKlokDataType());
            initComboboxDevice(jComboBoxDevice, dwp, 0);
            if (system > 0) {
                initComboboxInstance(jComboBoxInstance, dwp, 0);
            }
        } else if (klok.getKlokDataType() instanceof DigitaalWPSupremeProSlave)
        {
            // On WhisperConnect only the slave's main device list is rebuilt. Slots 1 and 2 and
            // the instance lists are filled only for systems past the first.
            dwp = (DigitaalWPSupremeProSlave) (klok.getKlokDataType());
            initComboboxDevice(jComboBoxDevice, dwp, 0);
            if (system > 0) {
                initComboboxInstance(jComboBoxInstance, dwp, 0);
                initComboboxDevice(jComboBoxDevice1, dwp, 1);
                initComboboxDevice(jComboBoxDevice2, dwp, 2);
                initComboboxInstance(jComboBoxInstance1, dwp, 1);
                initComboboxInstance(jComboBoxInstance2, dwp, 2);
            }
        } else if (klok.getKlokDataType() instanceof DigitaalWPDSOM)
        {
            dwp = (DigitaalWPDSOM) (klok.getKlokDataType());
            // DSOM offers a single system, so only the main device list is rebuilt.
            initComboboxDevice(jComboBoxDevice, dwp, 0);
        } else if (klok.getKlokDataType() instanceof DigitaalWPCInverter)
        {
            dwp = (DigitaalWPCInverter) (klok.getKlokDataType());
            initComboboxDevice(jComboBoxDevice, dwp, 0);
            if (system > 0) {
                initComboboxInstance(jComboBoxInstance, dwp, 0);
            }
        } else if (klok.getKlokDataType() instanceof DigitaalWPWIBRESET)
        {
            dwp = (DigitaalWPWIBRESET) (klok.getKlokDataType());
            initComboboxDevice(jComboBoxDevice, dwp, 0);
            if (system > 0) {
                initComboboxInstance(jComboBoxInstance, dwp, 0);
            }
        } else
            if (klok.getKlokDataType() instanceof DigitaalWPWBM || klok.getKlokDataType() instanceof DigitaalWPWIB ||
                klok.getKlokDataType() instanceof DigitaalWPBMSS)
        {
            dwp = (KlokDataTypeMultiControl) (klok.getKlokDataType());
            // Multi-shunt types rebuild all six device lists in both cases. Their instance lists
            // are rebuilt only for systems past the first, which is also when calculateShowPanels
            // shows them.
            if (system == 0) {
                initComboboxDevice(jComboBoxDevice, dwp, 0);
                initComboboxDevice(jComboBoxDevice1, dwp, 1);
                initComboboxDevice(jComboBoxDevice2, dwp, 2);
                initComboboxDevice(jComboBoxDevice3, dwp, 3);
                initComboboxDevice(jComboBoxDevice4, dwp, 4);
                initComboboxDevice(jComboBoxDevice5, dwp, 5);
            } else {

                initComboboxDevice(jComboBoxDevice, dwp, 0);
                initComboboxDevice(jComboBoxDevice1, dwp, 1);
                initComboboxDevice(jComboBoxDevice2, dwp, 2);
                initComboboxDevice(jComboBoxDevice3, dwp, 3);
                initComboboxDevice(jComboBoxDevice4, dwp, 4);
                initComboboxDevice(jComboBoxDevice5, dwp, 5);
                initComboboxInstance(jComboBoxInstance, dwp, 0);
                initComboboxInstance(jComboBoxInstance1, dwp, 1);
                initComboboxInstance(jComboBoxInstance2, dwp, 2);
                initComboboxInstance(jComboBoxInstance3, dwp, 3);
                initComboboxInstance(jComboBoxInstance4, dwp, 4);
                initComboboxInstance(jComboBoxInstance5, dwp, 5);
            }
        }

        // Visibility depends on both the data type and the system just chosen, so it is recomputed
        // after every rebuild.
        calculateShowPanels();
    }

    /**
     * Changing the component type only refreshes visibility. The data type, and so the set of
     * controls, stays the same until Done calls setType.
     */
    private void jComboBoxComponentTypeActionPerformed(ActionEvent evt) {
        calculateShowPanels();
    }

    /**
     * The refresh result depends only on the data type and the system, not on the device chosen.
     */
    private void jComboBoxDeviceActionPerformed(ActionEvent evt) {
        calculateShowPanels();
    }

    
    /**
     * Once the editor is ready, the title field is reloaded for the language just chosen through
     * the inherited initTextFieldTitle.
     */
    private void jComboBoxLanguageActionPerformed(ActionEvent evt) {
        if (initialized) {
            initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
        }
    }

    /**
     * Each key release copies the field text into the inherited titles list. When languages are
     * linked it goes into every slot, up to the size of the clock's title list.
     */
    private void jTextFieldTitleKeyReleased(KeyEvent evt) {
        if (initialized) {
            if (NavigatieSettings.getInstance().isLinkLanguages()) {
                for (int i = 0; i < klok.getKlokDataType().getTitles().size(); i++) {
                    titles.set(i, jTextFieldTitle.getText());
                }
            }
            else
            {
                // Without linking, only the slot at the selected language index changes, so each
                // language keeps its own title.
                titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
            }
        }
    }

    /**
     * Clicking the swatch and pressing its button both open the same picker, seeded with the
     * swatch colour. pcl1 receives the result and repaints the swatch.
     */
    private void jPanelPickColor1MouseClicked(MouseEvent evt) {
        new SkinColorPicker(this, pcl1, jPanelPickColor1.getBackground());
    }

    private void jButtonPickColor1ActionPerformed(ActionEvent evt) {
        new SkinColorPicker(this, pcl1, jPanelPickColor1.getBackground());
    }

    /**
     * Same for colour 2, through pcl2 and the second swatch.
     */
    private void jPanelPickColor2MouseClicked(MouseEvent evt) {
        new SkinColorPicker(this, pcl2, jPanelPickColor2.getBackground());
    }

    private void jButtonPickColor2ActionPerformed(ActionEvent evt) {
        new SkinColorPicker(this, pcl2, jPanelPickColor2.getBackground());
    }

    /**
     * Check box clicks need no immediate action, because Done reads all check box states when it
     * writes back.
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
     * Linking disables the language combo, because one title then goes to every language. The
     * choice is saved to the shared navigation settings at once, and initLinkLanguages in later
     * editors starts from it.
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

    private void jComboBoxDevice1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Hides every optional control, then shows the ones the data type uses. Index 1 of the system
     * list is NMEA2000 for every type that has a second entry. The main instance combo therefore
     * appears only for NMEA2000, while the multi-shunt types show all instance lists for any
     * system past the first.
     */
    private void calculateShowPanels() {
        try {

            // Starting from everything hidden means a control shown for an earlier type or system
            // cannot stay visible after the selection changes.
            jPanelDataKlokColor.setVisible(false);
            jButtonPickColor2.setVisible(false);
            jCheckBoxUseColor2.setVisible(false);
            jPanelPickColor2.setVisible(false);
            jCheckBoxDoubleTextLines.setVisible(false);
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
            jLabelActiveOutputs.setVisible(false);
            jComboBoxActiveOutputs.setVisible(false);

            // Only the four indicator types show the colour panel. Done still writes the swatch
            // colours back for every data type.
            if (klok.getKlokDataType() instanceof DigitaalIndicatorBattery)
            {
                //visibility
                jPanelDataKlokColor.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            } else if (klok.getKlokDataType() instanceof DigitaalIndicatorShorePower)
            {
                //visibility
                jPanelDataKlokColor.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            } else if (klok.getKlokDataType() instanceof DigitaalIndicatorGenerator)
            {
                //visibility
                jPanelDataKlokColor.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            } else if (klok.getKlokDataType() instanceof DigitaalIndicatorSolar)
            {
                //visibility
                jPanelDataKlokColor.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            } else if (klok.getKlokDataType() instanceof DigitaalWhisperPower2)
            {
                //visibility
                jCheckBoxGeneratorAutoStart.setVisible(true);
                jCheckBoxSimpleMode.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            } else if (klok.getKlokDataType() instanceof DigitaalWhisperPowerGenset)
            {
                //visibility
                jCheckBoxSimpleMode.setVisible(true);
                jCheckBoxGeneratorAutoStart.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            } else if (klok.getKlokDataType() instanceof GeneratorStatus)
            {
                //visibility
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            } else if (klok.getKlokDataType() instanceof DigitaalWPACPowerCube)
            {
                //visibility
                jCheckBoxHideInverterButton.setVisible(true);
                jCheckBoxSimpleMode.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            } else if (klok.getKlokDataType() instanceof DigitaalWPDCPowerCube)
            {
                //visibility
                jCheckBoxSimpleMode.setVisible(true);
                jCheckBoxHideCurrentLimitAdjust.setVisible(true);
                jCheckBoxShowGeneratorInfo.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            } else if (klok.getKlokDataType() instanceof DigitaalWPBCSupremePro)
            {
                //visibility
                jCheckBoxSimpleMode.setVisible(true);
                jCheckBoxHideCurrentLimitAdjust.setVisible(true);
                jCheckBoxShowGeneratorInfo.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            } else if (klok.getKlokDataType() instanceof DigitaalWPSupremeProSlave)
            {
                //visibility
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    // The slave shows the extra slot panel and all instance combos only for
                    // NMEA2000, while the active outputs choice is shown for every system.
                    jPanelOtherShunts.setVisible(true);
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                    jLabelInstance1.setVisible(true);
                    jComboBoxInstance1.setVisible(true);
                    jLabelInstance2.setVisible(true);
                    jComboBoxInstance2.setVisible(true);
                    jLabelInstance3.setVisible(true);
                    jComboBoxInstance3.setVisible(true);
                    jLabelInstance4.setVisible(true);
                    jComboBoxInstance4.setVisible(true);
                    jLabelInstance5.setVisible(true);
                    jComboBoxInstance5.setVisible(true);
                }
                jLabelActiveOutputs.setVisible(true);
                jComboBoxActiveOutputs.setVisible(true);

            } else if (klok.getKlokDataType() instanceof DigitaalWPCInverter)
            {
                //visibility
                jCheckBoxHideInverterButton.setVisible(true);
                jCheckBoxSimpleMode.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }

            } else if (klok.getKlokDataType() instanceof DigitaalWPWIBRESET)
            {
                //visibility
                jCheckBoxDoubleTextLines.setVisible(true);
                jLabelFontSize.setVisible(true);
                jComboBoxFontSize.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            } else if (klok.getKlokDataType() instanceof DigitaalWPSuntrack)
            {
                //visibility
                jLabelFontSize.setVisible(true);
                jComboBoxFontSize.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            }

            // This is a separate if after the chain, so it adds to whatever the chain above made
            // visible for the same data type.
            if (klok.getKlokDataType() instanceof DigitaalWPWBM || klok.getKlokDataType() instanceof DigitaalWPWIB ||
                klok.getKlokDataType() instanceof DigitaalWPBMSS)
            {
                //visibility
                jPanelOtherShunts.setVisible(true);
                if (jComboBoxSystem.getSelectedIndex() > 0) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                    jLabelInstance1.setVisible(true);
                    jComboBoxInstance1.setVisible(true);
                    jLabelInstance2.setVisible(true);
                    jComboBoxInstance2.setVisible(true);
                    jLabelInstance3.setVisible(true);
                    jComboBoxInstance3.setVisible(true);
                    jLabelInstance4.setVisible(true);
                    jComboBoxInstance4.setVisible(true);
                    jLabelInstance5.setVisible(true);
                    jComboBoxInstance5.setVisible(true);
                }
                if (jComboBoxSystem.getSelectedIndex() == 1) {
                    jLabelInstance.setVisible(true);
                    jComboBoxInstance.setVisible(true);
                }
            }

        } catch (Exception error) {
            // Any exception leaves the controls in whatever state was reached and is only printed.
            System.err.println("Unable to hide/show panels @ editor.");
        }
    }

    /**
     * Adds the alignment names in TextDrawManager's order and selects the stored alignment by
     * index. The stored value must therefore be a valid index into that list.
     */
    private void initAppearanceComboboxes() {
        for (String s : TextDrawManager.getAvailableAlignments()) {
            jComboBoxAlignmentTitle.addItem(s);
        }
       jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());
    }

    /**
     * Only these four texts are localized. The other labels and buttons keep the texts set in
     * initComponents.
     */
    private void setLabels() {
        jLabelTitle.setText(labels.getString("klokEditorTitle"));
        jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
        jLabelSystem.setText(labels.getString("klokEditorSystem"));
        jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
    }

    /**
     * Must be called before Done for editors made by the second constructor, because Done saves
     * through this frame when parent is null. The dialog is modal, so setVisible returns only
     * after the dialog is disposed.
     */
    public void config(FrameSelectKlok fsk) {
        parentFrameSelectKlok = fsk;
        setVisible(true);
    }

    /**
     * Fills the system list with the buses offered for the data type. Index 1 is NMEA2000 wherever
     * a second entry exists, while indices 0 and 2 differ per type. A type matching no branch gets
     * an empty list.
     */
    public void initComboBoxSystem(JComboBox jcb, int i) {
        jcb.removeAllItems();

        if (klok.getKlokDataType() instanceof DigitaalWhisperPowerGenset ||
            klok.getKlokDataType() instanceof DigitaalIndicatorGenerator) {
            // For genset types index 0 is RS485, for which the system handler leaves the instance
            // list empty.
            jcb.addItem("RS485"); //0
            jcb.addItem("NMEA2000"); //1
            jcb.addItem("WhisperConnect"); //2-wpc adres
        } else if (klok.getKlokDataType() instanceof DigitaalWhisperPower2 ||
                   klok.getKlokDataType() instanceof DigitaalWPSuntrack ||
                   klok.getKlokDataType() instanceof DigitaalIndicatorSolar
                   || klok.getKlokDataType() instanceof DigitaalWPCInverter
            ) {
            // For WhisperPower2, index 0 makes the system handler list EnumWPCDevice values
            // instead of device numbers.
            jcb.addItem("WPC-RS232-I");
            jcb.addItem("NMEA2000"); //1
            jcb.addItem("WPC-CAN");
        } else if (klok.getKlokDataType() instanceof DigitaalIndicatorBattery)
        {
            // Battery offers only two systems. Index 0 makes the handler list AUTO plus 1 to 3.
            jcb.addItem("AUTOMATIC");
            jcb.addItem("NMEA2000"); //1
        } else if (klok.getKlokDataType() instanceof DigitaalWPACPowerCube ||
                   klok.getKlokDataType() instanceof DigitaalWPDCPowerCube ||
                   klok.getKlokDataType() instanceof DigitaalWPBCSupremePro ||
                   klok.getKlokDataType() instanceof DigitaalWPBMSS    || klok.getKlokDataType() instanceof DigitaalWPWIB ||
                         klok.getKlokDataType() instanceof DigitaalWPWIBRESET || klok.getKlokDataType() instanceof DigitaalWPIndicator
            )
        {
            jcb.addItem("WhisperConnect");
            jcb.addItem("NMEA2000");
        } else if ( klok.getKlokDataType() instanceof DigitaalWPSupremeProSlave)
        {
            jcb.addItem("WhisperConnect");
            jcb.addItem("NMEA2000");
        } else if (klok.getKlokDataType() instanceof DigitaalWPDSOM)
        {
            // Only one entry, so the stored system must be 0 or -1 for this type.
            jcb.addItem("WhisperConnect");
             
        }
        else if (klok.getKlokDataType() instanceof DigitaalIndicatorShorePower)
        {
            jcb.addItem("WhisperConnect");
            jcb.addItem("NMEA2000");
            jcb.addItem("RS232");
        }
        else if (klok.getKlokDataType() instanceof GeneratorStatus)
        {
            jcb.addItem("WhisperConnect");
            jcb.addItem("NMEA2000");
            jcb.addItem("RS485");
        }
        else if (klok.getKlokDataType() instanceof DigitaalWPWBM)
        {
            // The multi-shunt branch of the system handler treats any index above 0 as needing
            // instance lists.
            jcb.addItem("RS232");
            jcb.addItem("NMEA2000");
        }
        
        // i must be below the number of entries just added, or setSelectedIndex throws
        // IllegalArgumentException. Selecting fires jComboBoxSystemActionPerformed, which rebuilds
        // the device lists.
        jcb.setSelectedIndex(i);
    }

    /**
     * Puts all EnumWPCDevice values in a new model and selects the one getWPCDevice returns for
     * the stored bus address.
     */
    private void initWPCComboboxDevice(int id)
    {
        jComboBoxDevice.removeAllItems();
       // Replacing the model makes the enum values the items, so Done can cast the selected item
       // to EnumWPCDevice.
       jComboBoxDevice.setModel(new DefaultComboBoxModel<>(EnumWPCDevice.values()));
       jComboBoxDevice.setSelectedItem(EnumWPCDevice.getWPCDevice(id));
    }

    /**
     * Lists 0 to 255 as Integer items. setSelectedItem matches the boxed id by equals, so an id
     * outside that range leaves entry 0 selected from the first addItem.
     */
    private void initGensetComboboxDevice(int id)
    {
        jComboBoxDevice.removeAllItems();
        for (int i = 0; i <= 255; i++)
            jComboBoxDevice.addItem(i);
        jComboBoxDevice.setSelectedItem(id);
    }
    
    /**
     * Fills one device list for a slot of the data type. Slot 0 gets 0 to 255, and slots above 0
     * also get a leading "-" so they can be left empty.
     */
    private void initComboboxDevice(JComboBox jcb, KlokDataTypeMultiControl kdtm, int arrayIndex) {
        jcb.removeAllItems();
        if (arrayIndex > 0) //then optie om leeg te kunnen selecteren
        {
            for (int i = -1; i <= 255; i++)
                jcb.addItem(i == -1 ? "-" : i);
            // The stored device is shifted by one to skip the "-" entry. For example, -1 selects
            // "-" at index 0 and 7 selects index 8. A stored device above 255 would be past the
            // list.
            jcb.setSelectedIndex(Math.max(-1, kdtm.getDevice(arrayIndex)) + 1);
        } else
        {
            for (int i = 0; i <= 255; i++)
                jcb.addItem(i);
            // Slot 0 has no empty entry, so a negative stored device is shown as device 0.
            jcb.setSelectedIndex(Math.max(0, kdtm.getDevice(arrayIndex)));
        }
    }

    /**
     * Six entries shown as 301 to 306, with the stored device used as the index, so device 2 shows
     * 303. An index past the list is caught and printed, which leaves 301 selected from the first
     * addItem.
     */
    private void initComboboxDeviceWPCCAN(JComboBox jcb, KlokDataTypeMultiControl kdtm, int arrayIndex) {
        jcb.removeAllItems();
        for (int i = 0; i < 6; i++)
            jcb.addItem(i + 301);
        try {
            jcb.setSelectedIndex(Math.max(0, kdtm.getDevice(arrayIndex)));
        }
        catch (Exception ex)
        {
            System.err.println("out of bounds in initComboboxDeviceWPCCAN");
        }
    }

    /**
     * Entry 0 is AUTO and entries 1 to 3 are numbers. The stored device is clamped into 0 to 3, so
     * 5 selects 3 and -1 selects AUTO.
     */
    private void initComboboxDeviceAUTOMATIC(JComboBox jcb, KlokDataTypeMultiControl kdtm, int arrayIndex) {
        jcb.removeAllItems();
        for (int i = 0; i <= 3; i++)
            jcb.addItem(i == 0 ? "AUTO" : i);
        try {
            jcb.setSelectedIndex(Math.max(0, Math.min(3,kdtm.getDevice(arrayIndex))));
        }
        catch (Exception ex)
        {
            System.err.println("out of bounds in initComboboxDeviceAUTOMATIC");
        }
    }
    
    
    /**
     * Instances 0 to 255, where the index equals the instance number. A negative stored instance
     * is shown as 0.
     */
    private void initComboboxInstance(JComboBox jcb, KlokDataTypeMultiControl kdtm, int arrayIndex) {
        jcb.removeAllItems();

        for (int i = 0; i <= 255; i++)
            jcb.addItem(i);
        jcb.setSelectedIndex(Math.max(0, kdtm.getInstance(arrayIndex)));
    }

    /**
     * Offers 1 to 3 and selects by the instance slot clamped at 0, so a stored 0 shows 1 and a
     * stored 2 shows 3.
     */
    private void initComboboxOutputs(JComboBox jcb, KlokDataTypeMultiControl kdtm, int arrayIndex) {
        jcb.removeAllItems();

        for (int i = 1; i <= 3; i++)
            jcb.addItem(i);
        jcb.setSelectedIndex(Math.max(0, kdtm.getInstance(arrayIndex)));
    }
    
    
    /**
     * The instance list is filled only from system index 1, so for system 0 it stays empty and
     * Done reads index -1. An id outside 0 to 255 leaves entry 0 selected.
     */
    private void initGensetComboboxInstance(int system, int id)
    {
        jComboBoxInstance.removeAllItems();
        if (system >= 1) {
            // Integer items let setSelectedItem match the boxed id directly.
            for (int i = 0; i <= 255; i++)
                jComboBoxInstance.addItem(i);
            jComboBoxInstance.setSelectedItem(id);
        }
    }
    
    /**
     * Lists 0 to 255 and selects by the instance slot at arrayIndex, clamped at 0.
     */
    private void initComboboxApiGroup(JComboBox jcb, KlokDataTypeMultiControl kdtm, int arrayIndex) {
        jcb.removeAllItems();
        for (int i = 0; i <= 255; i++)
            jcb.addItem(i);
        jcb.setSelectedIndex(Math.max(0, kdtm.getInstance(arrayIndex)));
    }
    
    /**
     * Reads the shared link setting so the check box and the language combo's enabled state start
     * out matching what jCheckBoxLinkLanguageActionPerformed would set.
     */
    private void initLinkLanguages() {
        jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
        jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
    }
}
