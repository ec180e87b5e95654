/*
 * Modal Swing dialog that creates or edits one clock widget (a DataKlok) whose data type is
 * expected to be a KlokDataTypeWebasto. A constructor builds the form, loads the clock's current
 * settings into the controls through MakeEditor, and sets the inherited initialized flag last, so
 * that listeners fired while combos are filled do not write anything back. Changing the system
 * combo rebuilds the device and instance lists. calculateShowPanels then shows only the options
 * that fit the clock's data type and system. Pressing Done copies every control back into the
 * clock, hands it to the owning panel or to the FrameSelectKlok given to config, and disposes the
 * dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeWebasto;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunction;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunctionCustom;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunctionHeater;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoPowerButton;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * The edit constructor keeps the given LayerKlokkenPaneel as parent. The new-clock constructor
 * leaves parent null, so Done then relies on parentFrameSelectKlok, which only config sets.
 */
public class KlokEditorWebasto extends KlokEditorAbstract{

    /**
     * Rectangle passed in by the caller. Done snaps its location in place and hands it to the
     * clock as its bounds, so the caller's Rectangle object changes too.
     */
    private Rectangle defaultBounds;
    private KlokType selectedKlokType;
    /**
     * Clock being edited: the form reads it when it opens and writes into it on Done.
     */
    private DataKlok klok;
    private FrameSelectKlok parentFrameSelectKlok;
    private LayerKlokkenPaneel parent;
    public final ResourceBundle labels;
    private String _dataSource = "";
    /**
     * Units string from KlokType.getUnits, passed unchanged to klok.setUnit on Done.
     */
    private String unitInvokeMethod = "";



    /**
     * 40x40 previews that initPreviews places to the right of the two icon combos.
     */
    private ImagePanel jPanelImagePreviewUp;
    private ImagePanel jPanelImagePreviewDown;

    /**
     * Raw type keys from KlokType.klokTypes, kept in the same order as the translated entries of
     * jComboBoxComponentType, so a selected index maps back to its key on Done.
     */
    private ArrayList<String> componentTypes = new ArrayList<>();


    /** Creates new form KlokEditorWebasto */
    public KlokEditorWebasto(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par,GraphicsConfiguration gc) {
        super( par, "", true,gc);
        initComponents();
        jPanelImagePreviewUp = new ImagePanel(jComboBoxIconUp);
        jPanelImagePreviewDown = new ImagePanel(jComboBoxIconDown);

        // The ID and API tag are shown only when editing. The new-clock constructor leaves the
        // label and field as initComponents made them, so Done then stores that field's text as
        // the tag.
        jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));
        jTextFieldApiTag.setText(String.valueOf(dk.klokDataType.getAPITag()));

        
        // labels must be assigned before initComboBoxFontSize and MakeEditor run, since both look
        // up strings in it.
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        klok = dk;
        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize,klok.getKlokDataType().getFontSize(), labels,false);
        parent = par;
        setTitle("Edit");
        doTitleEdit(jComboBoxLanguage,jTextFieldTitle,klok);
        // MakeEditor runs last because it reads klok, labels and the previews set above.
        MakeEditor( dk, kt,r);
    }
    
    public KlokEditorWebasto(DataKlok dk, KlokType kt, Rectangle r,GraphicsConfiguration gc) {
        // The new clock gets a fresh JFrame as owner and parent stays null, so this dialog must be
        // shown through config for Done to have a FrameSelectKlok to save into.
        super( new JFrame(), "", true,gc);
        initComponents();
        
        jPanelImagePreviewUp = new ImagePanel(jComboBoxIconUp);
        jPanelImagePreviewDown = new ImagePanel(jComboBoxIconDown);
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        
        klok = dk;
        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize,klok.getKlokDataType().getFontSize(), labels,true);
        // These defaults are written into the data type before MakeEditor loads the controls from
        // it, so a new clock opens with the unit shown, system 0, a centered title and a single
        // text line.
        dk.getKlokDataType().showUnit(true);
        dk.getKlokDataType().setSystem(0);
        dk.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
        dk.getKlokDataType().bDoubleTextLines = false;
        
        setTitle("New");
        doTitleNew(jComboBoxLanguage,jTextFieldTitle, klok, kt);
        MakeEditor( dk, kt,r);
    }
    
    
    /**
     * Loads every control from dk and kt. The order matters: combos are filled before
     * calculateShowPanels reads them, and initialized is set only at the end.
     */
    private void MakeEditor(DataKlok dk, KlokType kt, Rectangle r) {

        setModal(true);
        setAlwaysOnTop(true);
        setLayout(null);

        defaultBounds = r;
        selectedKlokType = kt;

        setLabels();
        initLinkLanguages();
        initButtonIcons(dk.getKlokDataType());
        
        
        // Example: a klokTypes array with two keys gives two translated combo entries, and
        // componentTypes holds the matching raw keys at indexes 0 and 1, which Done passes to
        // klok.setType.
        for (String s : kt.klokTypes){
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
            componentTypes.add(s);
        }
        // Adding the items above already fires jComboBoxComponentTypeActionPerformed, which only
        // recomputes visibility.
        selectKlokType(jComboBoxComponentType, componentTypes, klok);

        unitInvokeMethod = kt.getUnits();
        _dataSource = kt.dataSource;
        
        int system;
        system= klok.getKlokDataType().getSystem();
        // A stored system of -1 is treated as system 0 so that the first entry gets selected.
        if (system == -1 ) system = 0;
        
        // WebastoControl and WebastoPowerButton are checked as exclusive branches, so only the
        // first match loads its checkbox.
        if (klok.getKlokDataType() instanceof WebastoControl)
        {
            jCheckBoxShowLogo.setSelected(((WebastoControl) klok.getKlokDataType()).isShowLogo());
        }
        else if (klok.getKlokDataType() instanceof WebastoPowerButton)
        {
            jCheckBoxDoubleTextLines.setSelected(((WebastoPowerButton)klok.getKlokDataType()).bDoubleTextLines);
        }
        
        
        // Filling the system combo fires jComboBoxSystemActionPerformed, which may already rebuild
        // the device and instance lists. The calls below rebuild them again from the stored system
        // value.
        initComboBoxSystem(jComboBoxSystem,system);
        
        if (klok.getKlokDataType() instanceof KlokDataTypeWebasto){
            KlokDataTypeWebasto wc= (KlokDataTypeWebasto)klok.getKlokDataType();
            // The form edits only slot 0 of the device and instance values.
            initComboboxDevice(system, wc.getDevice(0), labels);
            initComboboxInstance(system, wc.getInstance(0), labels);
        }
        
        if (klok.getKlokDataType() instanceof WebastoFunctionCustom)
        {
            WebastoFunctionCustom wfc = (WebastoFunctionCustom)klok.getKlokDataType();
            jCheckBoxExternalHeater.setSelected(wfc.getExternalHeaterUsed());
            jCheckBoxHideAutoButton.setSelected(wfc.getHideAutoButton());
        }
        if (klok.getKlokDataType() instanceof WebastoFunctionHeater)
        {
            WebastoFunctionHeater wfh = (WebastoFunctionHeater)klok.getKlokDataType();
            jCheckBoxHideFanButton.setSelected(wfh.getHideFanButton());
        }
        
        // Assumes the data type is a KlokDataTypeWebasto. Unlike the checks above, this cast is
        // not guarded by instanceof.
        jCheckBoxUseFanSpeedControls.setSelected(((KlokDataTypeWebasto)dk.getKlokDataType()).bUseFanSpeed);
        
        // Alignment and visibility are set after all other controls are filled, because
        // calculateShowPanels reads the system combo.
        initAppearanceComboboxes();
        calculateShowPanels();
        
        
        // From here on, the language combo handler and the title key handler act. Before this
        // point they ignore the events fired while the controls are filled.
        initialized  = true;
    }

    
    /**
     * Places each preview 4 pixels right of its combo, level with its top edge. The up combo at x
     * 20 with width 240 puts its preview at x 264, y 30, ending at x 304 inside the 320-wide icon
     * panel.
     */
    private void initPreviews()
    {
        jPanelImagePreviewUp.setBounds(jComboBoxIconUp.getX()+jComboBoxIconUp.getWidth()+4, jComboBoxIconUp.getY(), 40, 40);
        jPanelImagePreviewDown.setBounds(jComboBoxIconDown.getX()+jComboBoxIconDown.getWidth()+4, jComboBoxIconDown.getY(), 40, 40);
        jPanelButtonIcons.add(jPanelImagePreviewUp);
        jPanelButtonIcons.add(jPanelImagePreviewDown);
    }
    
    /**
     * Both icon combos are filled and selected before setImage is called on the previews built
     * around them.
     */
    private void initButtonIcons(KlokDataType dk){
        initComboBoxIcon(dk.sIconUp,dk.sIconDown);
        initPreviews();
        jPanelImagePreviewUp.setImage();
        jPanelImagePreviewDown.setImage();
        jCheckBoxUseSkinColorsIconUp.setSelected(dk.bUseSkinColorsIconUp);
        jCheckBoxUseSkinColorsIconDown.setSelected(dk.bUseSkinColorsIconDown);
    }
    
    /**
     * Rebuilds both icon lists from the files in ICON_PATH. Entry 0 is always the translated
     * no-icon label, so count starts at 1 and each image's index matches its combo position.
     * Example: with files b.png, notes.txt and a.jpg, b.png is entry 1 and a.jpg is entry 2. A
     * stored name that matches no file leaves entry 0 selected.
     */
    private void initComboBoxIcon(String selectedUp,String selectedDown) {
        jComboBoxIconUp.removeAllItems();
        jComboBoxIconDown.removeAllItems();

        jComboBoxIconUp.addItem(labels.getString("klokEditorNoIconSelected"));
        jComboBoxIconDown.addItem(labels.getString("klokEditorNoIconSelected"));
        
        File dir = new File(KlokDataTypeFunctionKlok.ICON_PATH);

        // A missing icon directory is created before it is listed.
        if (!dir.exists()) { dir.mkdirs();}

        int count = 1;
        int foundUp = 0;
        int foundDown = 0;
        // The order returned by listFiles is not guaranteed, so entry indexes can differ between
        // runs. Only the file name is stored, through getIconName.
        for (File f : dir.listFiles()) {
            // Names are lowercased before they are shown and matched, so a saved icon name comes
            // back lowercase. Stored names are compared ignoring case.
            String sFileName = f.getName().toLowerCase();
            if (isImage(sFileName)) {
                jComboBoxIconUp.addItem(sFileName);
                jComboBoxIconDown.addItem(sFileName);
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
     * True when the name contains a dot followed by any format name ImageIO can read, e.g.
     * arrow.png contains ".png". The match can occur anywhere in the name, not only at its end.
     */
    private boolean isImage(String s1) {

        for (String s2 : javax.imageio.ImageIO.getReaderFormatNames()) {
            if (s1.contains("." + s2)) {
                return true;
            }
        }
        return false;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jTextFieldTitle = new javax.swing.JTextField();
        jLabelTitle = new javax.swing.JLabel();
        jLabelSystem = new javax.swing.JLabel();
        jComboBoxSystem = new javax.swing.JComboBox<>();
        jLabelComponentType = new javax.swing.JLabel();
        jComboBoxComponentType = new javax.swing.JComboBox<>();
        jPanelAppearance = new javax.swing.JPanel();
        jComboBoxAlignmentTitle = new javax.swing.JComboBox<>();
        jLabelAlignmentTitle = new javax.swing.JLabel();
        jButtonDone = new javax.swing.JButton();
        jComboBoxDevice = new javax.swing.JComboBox<>();
        jLabelDevice = new javax.swing.JLabel();
        jCheckBoxDoubleTextLines = new javax.swing.JCheckBox();
        jComboBoxInstance = new javax.swing.JComboBox<>();
        jLabelInstance = new javax.swing.JLabel();
        jCheckBoxShowLogo = new javax.swing.JCheckBox();
        jComboBoxLanguage = new javax.swing.JComboBox<>();
        jComboBoxFontSize = new javax.swing.JComboBox<>();
        jLabelFontSize = new javax.swing.JLabel();
        jCheckBoxUseFanSpeedControls = new javax.swing.JCheckBox();
        jCheckBoxExternalHeater = new javax.swing.JCheckBox();
        jCheckBoxHideAutoButton = new javax.swing.JCheckBox();
        jCheckBoxLinkLanguage = new javax.swing.JCheckBox();
        jCheckBoxHideFanButton = new javax.swing.JCheckBox();
        jTextFieldApiTag = new javax.swing.JTextField();
        jLabelAPITag = new javax.swing.JLabel();
        jLabelKlokIDValue = new javax.swing.JLabel();
        jLabelKlokIDText = new javax.swing.JLabel();
        jPanelButtonIcons = new javax.swing.JPanel();
        jComboBoxIconUp = new javax.swing.JComboBox<>();
        jCheckBoxUseSkinColorsIconUp = new javax.swing.JCheckBox();
        jComboBoxIconDown = new javax.swing.JComboBox<>();
        jCheckBoxUseSkinColorsIconDown = new javax.swing.JCheckBox();
        jLabelIconUp = new javax.swing.JLabel();
        jLabelIconDown = new javax.swing.JLabel();

        // Closing the window disposes it without running Done, so nothing is written to the clock.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(51, 51, 51));
        setMinimumSize(new java.awt.Dimension(645, 635));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        // All components are placed with absolute bounds; the content pane and each panel use a
        // null layout.
        getContentPane().setLayout(null);

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setForeground(new java.awt.Color(255, 255, 255));
        jPanel1.setMinimumSize(new java.awt.Dimension(590, 320));
        jPanel1.setLayout(null);

        // Each released key copies the title text into the titles list; see
        // jTextFieldTitleKeyReleased.
        jTextFieldTitle.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTitleKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldTitle);
        jTextFieldTitle.setBounds(60, 10, 170, 20);

        jLabelTitle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelTitle.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelTitle.setText("Title");
        jPanel1.add(jLabelTitle);
        jLabelTitle.setBounds(0, 10, 50, 20);

        jLabelSystem.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSystem.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelSystem.setText("System");
        jPanel1.add(jLabelSystem);
        jLabelSystem.setBounds(370, 10, 80, 20);

        jComboBoxSystem.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxSystem.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxSystem.setBorder(null);
        jComboBoxSystem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(460, 10, 170, 22);

        jLabelComponentType.setForeground(new java.awt.Color(255, 255, 255));
        jLabelComponentType.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelComponentType.setText("Component type");
        jPanel1.add(jLabelComponentType);
        jLabelComponentType.setBounds(20, 40, 130, 20);

        jComboBoxComponentType.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxComponentType.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxComponentType.setBorder(null);
        jComboBoxComponentType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxComponentTypeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxComponentType);
        jComboBoxComponentType.setBounds(160, 40, 200, 20);

        jPanelAppearance.setBackground(new java.awt.Color(0, 0, 0));
        // This panel holds only the title alignment combo, which initAppearanceComboboxes fills.
        jPanelAppearance.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Appearance", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(255, 255, 255))); // NOI18N
        jPanelAppearance.setForeground(new java.awt.Color(255, 255, 255));
        jPanelAppearance.setLayout(null);

        jComboBoxAlignmentTitle.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxAlignmentTitle.setBorder(null);
        jPanelAppearance.add(jComboBoxAlignmentTitle);
        jComboBoxAlignmentTitle.setBounds(150, 20, 110, 20);

        jLabelAlignmentTitle.setBackground(new java.awt.Color(0, 0, 0));
        jLabelAlignmentTitle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAlignmentTitle.setText("Alignment Title");
        jPanelAppearance.add(jLabelAlignmentTitle);
        jLabelAlignmentTitle.setBounds(20, 20, 100, 20);

        jPanel1.add(jPanelAppearance);
        jPanelAppearance.setBounds(10, 480, 320, 60);

        jButtonDone.setBackground(new java.awt.Color(0, 0, 0));
        jButtonDone.setText("Done");
        jButtonDone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDone);
        jButtonDone.setBounds(540, 550, 90, 40);

        jComboBoxDevice.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxDevice.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxDevice.setBorder(null);
        jComboBoxDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxDeviceActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxDevice);
        jComboBoxDevice.setBounds(460, 40, 170, 20);

        jLabelDevice.setForeground(new java.awt.Color(255, 255, 255));
        jLabelDevice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelDevice.setText("Device");
        jPanel1.add(jLabelDevice);
        jLabelDevice.setBounds(370, 40, 80, 20);

        jCheckBoxDoubleTextLines.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxDoubleTextLines.setText("2 text lines");
        jCheckBoxDoubleTextLines.setOpaque(false);
        jCheckBoxDoubleTextLines.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxDoubleTextLinesActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxDoubleTextLines);
        jCheckBoxDoubleTextLines.setBounds(20, 70, 140, 20);

        // The instance combo has no listener; its value is read only on Done.
        jComboBoxInstance.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxInstance.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxInstance.setBorder(null);
        jPanel1.add(jComboBoxInstance);
        jComboBoxInstance.setBounds(460, 70, 170, 20);

        jLabelInstance.setForeground(new java.awt.Color(255, 255, 255));
        jLabelInstance.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelInstance.setText("Instance");
        jPanel1.add(jLabelInstance);
        jLabelInstance.setBounds(380, 70, 70, 20);

        jCheckBoxShowLogo.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxShowLogo.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxShowLogo.setText("show logo");
        jPanel1.add(jCheckBoxShowLogo);
        jCheckBoxShowLogo.setBounds(20, 90, 220, 20);

        jComboBoxLanguage.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxLanguage.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxLanguage.setBorder(null);
        jComboBoxLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxLanguage);
        jComboBoxLanguage.setBounds(240, 10, 80, 20);

        // Filled by N2kGuiFunctions.initComboBoxFontSize in the constructors and read back on
        // Done.
        jComboBoxFontSize.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxFontSize.setBorder(null);
        jPanel1.add(jComboBoxFontSize);
        jComboBoxFontSize.setBounds(160, 70, 80, 20);

        jLabelFontSize.setForeground(new java.awt.Color(255, 255, 255));
        jLabelFontSize.setText("Font Size");
        jPanel1.add(jLabelFontSize);
        jLabelFontSize.setBounds(250, 70, 80, 20);

        jCheckBoxUseFanSpeedControls.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxUseFanSpeedControls.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxUseFanSpeedControls.setText("Use Fan Speed");
        jPanel1.add(jCheckBoxUseFanSpeedControls);
        jCheckBoxUseFanSpeedControls.setBounds(20, 110, 220, 20);

        jCheckBoxExternalHeater.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxExternalHeater.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxExternalHeater.setText("External Heater");
        jPanel1.add(jCheckBoxExternalHeater);
        jCheckBoxExternalHeater.setBounds(20, 130, 220, 20);

        jCheckBoxHideAutoButton.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxHideAutoButton.setText("Hide Auto Button");
        jCheckBoxHideAutoButton.setOpaque(false);
        jPanel1.add(jCheckBoxHideAutoButton);
        jCheckBoxHideAutoButton.setBounds(20, 150, 220, 20);

        jCheckBoxLinkLanguage.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxLinkLanguage.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxLinkLanguage.setText("Link");
        jCheckBoxLinkLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxLinkLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxLinkLanguage);
        jCheckBoxLinkLanguage.setBounds(320, 10, 60, 20);

        jCheckBoxHideFanButton.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxHideFanButton.setText("Hide Fan Button");
        jCheckBoxHideFanButton.setOpaque(false);
        jPanel1.add(jCheckBoxHideFanButton);
        jCheckBoxHideFanButton.setBounds(20, 170, 220, 20);

        jPanel1.add(jTextFieldApiTag);
        jTextFieldApiTag.setBounds(160, 560, 160, 20);

        jLabelAPITag.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAPITag.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelAPITag.setText("API Tag");
        jPanel1.add(jLabelAPITag);
        jLabelAPITag.setBounds(90, 560, 60, 20);

        jLabelKlokIDValue.setBackground(new java.awt.Color(0, 0, 0));
        jLabelKlokIDValue.setForeground(new java.awt.Color(255, 255, 255));
        jLabelKlokIDValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelKlokIDValue.setText("-");
        jPanel1.add(jLabelKlokIDValue);
        jLabelKlokIDValue.setBounds(40, 560, 50, 20);

        jLabelKlokIDText.setBackground(new java.awt.Color(0, 0, 0));
        jLabelKlokIDText.setForeground(new java.awt.Color(255, 255, 255));
        jLabelKlokIDText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelKlokIDText.setText("ID");
        jPanel1.add(jLabelKlokIDText);
        jLabelKlokIDText.setBounds(0, 560, 30, 20);

        // Shown only for WebastoPowerButton data types, by calculateShowPanels. initPreviews adds
        // the two previews to this panel later.
        jPanelButtonIcons.setBackground(new java.awt.Color(0, 0, 0));
        jPanelButtonIcons.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Button Icon", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), java.awt.Color.white)); // NOI18N
        jPanelButtonIcons.setForeground(new java.awt.Color(255, 255, 255));
        jPanelButtonIcons.setLayout(null);

        jComboBoxIconUp.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxIconUp.setBorder(null);
        jComboBoxIconUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxIconUpActionPerformed(evt);
            }
        });
        jPanelButtonIcons.add(jComboBoxIconUp);
        jComboBoxIconUp.setBounds(20, 30, 240, 20);

        jCheckBoxUseSkinColorsIconUp.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxUseSkinColorsIconUp.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxUseSkinColorsIconUp.setText("Color Overlay");
        jCheckBoxUseSkinColorsIconUp.setOpaque(false);
        jPanelButtonIcons.add(jCheckBoxUseSkinColorsIconUp);
        jCheckBoxUseSkinColorsIconUp.setBounds(140, 50, 120, 20);

        jComboBoxIconDown.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxIconDown.setBorder(null);
        jComboBoxIconDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxIconDownActionPerformed(evt);
            }
        });
        jPanelButtonIcons.add(jComboBoxIconDown);
        jComboBoxIconDown.setBounds(20, 90, 240, 22);

        jCheckBoxUseSkinColorsIconDown.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxUseSkinColorsIconDown.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxUseSkinColorsIconDown.setText("Color Overlay");
        jPanelButtonIcons.add(jCheckBoxUseSkinColorsIconDown);
        jCheckBoxUseSkinColorsIconDown.setBounds(140, 110, 120, 20);

        jLabelIconUp.setForeground(new java.awt.Color(255, 255, 255));
        jLabelIconUp.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelIconUp.setText("Up");
        jPanelButtonIcons.add(jLabelIconUp);
        jLabelIconUp.setBounds(20, 50, 50, 20);

        jLabelIconDown.setForeground(new java.awt.Color(255, 255, 255));
        jLabelIconDown.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelIconDown.setText("Down");
        jPanelButtonIcons.add(jLabelIconDown);
        jLabelIconDown.setBounds(20, 110, 50, 20);

        jPanel1.add(jPanelButtonIcons);
        jPanelButtonIcons.setBounds(10, 320, 320, 150);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 660, 650);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
                                                                     
        
    }//GEN-LAST:event_formWindowClosed

    private void jButtonDoneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDoneActionPerformed
        try{
        // Removes the clock's current data type from KlokPanelManager before setType runs. Any
        // exception is printed and ignored, so saving carries on.
        KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
        }catch(Exception e){
            System.out.println("error removing klok in btndone from KlokEditor");
        }


        // Maps the selected combo entry back to its raw key. Every step below reads
        // klok.getKlokDataType() again, after setType has run.
        klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()),selectedKlokType);
        klok.getKlokDataType().setAPITag(jTextFieldApiTag.getText());

        // Both coordinates of the caller's rectangle are snapped with klok.snapValue. The
        // rectangle is changed in place and then becomes the clock's bounds.
        defaultBounds.setLocation(klok.snapValue((int)defaultBounds.getLocation().getX())
                                , klok.snapValue((int)defaultBounds.getLocation().getY()));
        
        klok.setKlokBounds(defaultBounds);
        doTitleDone(klok);
        klok.getKlokDataType().setFontSize(N2kGuiFunctions.getValueComboBoxFontSize(jComboBoxFontSize));
        // Alignment is stored as a combo index, matching the order of
        // TextDrawManager.getAvailableAlignments used to fill the combo.
        klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());

        klok.setUnit(unitInvokeMethod);
        
        // System is stored as a combo index, i.e. a position in KlokDataTypeWebasto.SYSTEMS.
        int system = jComboBoxSystem.getSelectedIndex();
        klok.getKlokDataType().setSystem(system);
        
        // The same exclusive pair as in MakeEditor: the WebastoControl check wins over
        // WebastoPowerButton.
        if (klok.getKlokDataType() instanceof WebastoControl)
        {
            ((WebastoControl)klok.getKlokDataType()).setShowLogo(jCheckBoxShowLogo.isSelected());
        }
        else if (klok.getKlokDataType() instanceof WebastoPowerButton)
        {
            ((WebastoPowerButton)klok.getKlokDataType()).bDoubleTextLines = jCheckBoxDoubleTextLines.isSelected();
        }
        
        if (klok.getKlokDataType() instanceof WebastoFunctionCustom)
        {
            WebastoFunctionCustom wfc=(WebastoFunctionCustom)klok.getKlokDataType();
            wfc.setExternalHeaterUsed(jCheckBoxExternalHeater.isSelected());
            wfc.setHideAutoButton(jCheckBoxHideAutoButton.isSelected());
            
        }
        if (klok.getKlokDataType() instanceof WebastoFunctionHeater)
        {
            WebastoFunctionHeater wfh=(WebastoFunctionHeater)klok.getKlokDataType();
            wfh.setHideFanButton(jCheckBoxHideFanButton.isSelected());
        }
        
        ((KlokDataTypeWebasto)klok.getKlokDataType()).bUseFanSpeed = jCheckBoxUseFanSpeedControls.isSelected();
        
        // Device and instance are stored as combo indexes in slot 0. In every list built by
        // initComboboxDevice and initComboboxInstance the index equals the number shown, e.g.
        // device index 26 shows 26. An empty instance list stores -1.
        if (klok.getKlokDataType() instanceof KlokDataTypeWebasto){
            KlokDataTypeWebasto wc = (KlokDataTypeWebasto)klok.getKlokDataType();
            wc.setDevice(0,jComboBoxDevice.getSelectedIndex());
            wc.setInstance(0,jComboBoxInstance.getSelectedIndex());
        }
        else {
            dispose();
        }
        
        // Icon choices are stored only for these four data types; any other type keeps its
        // previous icon fields.
        if (klok.getKlokDataType() instanceof WebastoPowerButton
            || klok.getKlokDataType() instanceof WebastoFunction
            || klok.getKlokDataType() instanceof WebastoFunctionCustom
            || klok.getKlokDataType() instanceof WebastoFunctionHeater){
            actionButtonIcons(klok.getKlokDataType());
        }
        
        // parent is null with the new-clock constructor, or when null was passed to the edit
        // constructor. The clock then goes to the FrameSelectKlok set by config.
        if (parent == null) {
            
            parentFrameSelectKlok.saveDataKlok(klok);
        } else {
            parent.addKlok(klok);
        }
        // postInit runs only after every setting has been written. Then the images KlokkenBuffer
        // holds for this clock's ID are removed.
        klok.getKlokDataType().postInit();
        KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());
        
        // Closing the modal dialog returns control to whoever called setVisible or config.
        dispose();
        
    }//GEN-LAST:event_jButtonDoneActionPerformed

    /**
     * Rebuilds the device and instance lists for the newly selected system, preselecting the
     * clock's stored slot-0 values rather than what the combos showed, then recomputes visibility.
     * This also runs while initComboBoxSystem fills the combo.
     */
    private void jComboBoxSystemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxSystemActionPerformed
        int system;
        system = jComboBoxSystem.getSelectedIndex();
        // -1 means nothing is selected, e.g. while the combo is emptied; it is treated as system
        // 0.
        if (system == -1 ) system = 0;
        
        if (klok.getKlokDataType() instanceof KlokDataTypeWebasto){
            KlokDataTypeWebasto wc= (KlokDataTypeWebasto)klok.getKlokDataType(); 
            initComboboxDevice(system, wc.getDevice(0), labels);
            initComboboxInstance(system, wc.getInstance(0), labels);
        }
        
        
        calculateShowPanels();
        
    }//GEN-LAST:event_jComboBoxSystemActionPerformed

    /**
     * calculateShowPanels reads klok's data type and the system combo, not this combo's selection.
     */
    private void jComboBoxComponentTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxComponentTypeActionPerformed
        calculateShowPanels();
    }//GEN-LAST:event_jComboBoxComponentTypeActionPerformed

    /**
     * Also fires while initComboboxDevice fills and selects the list.
     */
    private void jComboBoxDeviceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxDeviceActionPerformed
        calculateShowPanels();
    }//GEN-LAST:event_jComboBoxDeviceActionPerformed

    /**
     * Guarded by initialized so that filling the language combo during setup does not overwrite
     * the title field.
     */
    private void jComboBoxLanguageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxLanguageActionPerformed
        if (initialized)
            initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
    }//GEN-LAST:event_jComboBoxLanguageActionPerformed

    /**
     * With linked languages the text goes into every entry of titles, counting up to the size of
     * the data type's title list. Otherwise it goes only into the entry at the selected language
     * index.
     */
    private void jTextFieldTitleKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldTitleKeyReleased
        if (initialized) {
            if (NavigatieSettings.getInstance().isLinkLanguages()){
                for (int i=0;i<klok.getKlokDataType().getTitles().size();i++) 
                    titles.set(i, jTextFieldTitle.getText());
            }else
                titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
        }
    }//GEN-LAST:event_jTextFieldTitleKeyReleased

    private void jCheckBoxDoubleTextLinesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxDoubleTextLinesActionPerformed
    }//GEN-LAST:event_jCheckBoxDoubleTextLinesActionPerformed

    /**
     * Linking disables the language combo, since one text then serves every language. The setting
     * is global: it is saved through NavigatieSettings and read back by initLinkLanguages whenever
     * an editor opens.
     */
    private void jCheckBoxLinkLanguageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxLinkLanguageActionPerformed
        if (initialized) {
            jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().save();
        }
    }//GEN-LAST:event_jCheckBoxLinkLanguageActionPerformed

    /**
     * Index 0 is the no-icon entry, so the preview is hidden for it and shown for any file.
     */
    private void jComboBoxIconUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxIconUpActionPerformed
        jPanelImagePreviewUp.setVisible(jComboBoxIconUp.getSelectedIndex() > 0);
        jPanelImagePreviewUp.setImage();
        
    }//GEN-LAST:event_jComboBoxIconUpActionPerformed

    private void jComboBoxIconDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxIconDownActionPerformed
        jPanelImagePreviewDown.setVisible(jComboBoxIconDown.getSelectedIndex() > 0);
        jPanelImagePreviewDown.setImage();
    }//GEN-LAST:event_jComboBoxIconDownActionPerformed
    
    /**
     * Hides every optional control, then shows only those that fit the data type and system.
     * Exceptions are printed and swallowed, so setup and the combo handlers carry on.
     */
    private void calculateShowPanels(){
       try{
        jPanelButtonIcons.setVisible(false);
        jCheckBoxExternalHeater.setVisible(false);
        jCheckBoxHideAutoButton.setVisible(false);
        jCheckBoxHideFanButton.setVisible(false);
        jCheckBoxShowLogo.setVisible(false);
        jCheckBoxUseFanSpeedControls.setVisible(false);
        jCheckBoxDoubleTextLines.setVisible(false);
        
        // For WebastoPowerButton the two-line checkbox appears together with its icon panel, which
        // is shown below.
        if (klok.getKlokDataType() instanceof WebastoPowerButton)   
            jCheckBoxDoubleTextLines.setVisible(true);
        
       
        jLabelInstance.setVisible(false);
        jComboBoxInstance.setVisible(false);
        
        // The instance row is visible for systems 1, 2, 3, 4 and 6. For 0, 5 and any other value
        // it stays hidden.
        int system=jComboBoxSystem.getSelectedIndex();
        if (system == -1 ) system = 0;
        
        if (system == 1 || system ==4  //Service network
            || system ==2 || system ==3   //Comfo
            || system ==3                 //Telestart
            || system ==6){
            jLabelInstance.setVisible(true);
            jComboBoxInstance.setVisible(true);
        }
        
        // Only the first matching branch applies, in this order of type checks.
        if (klok.getKlokDataType() instanceof WebastoFunctionCustom){
            jCheckBoxExternalHeater.setVisible(true);
            jCheckBoxHideAutoButton.setVisible(true);
        }
        else if (klok.getKlokDataType() instanceof WebastoFunctionHeater){
            jCheckBoxHideFanButton.setVisible(true);
        }
        else if (klok.getKlokDataType() instanceof WebastoPowerButton){
            jPanelButtonIcons.setVisible(true);
         }else if (klok.getKlokDataType() instanceof WebastoControl){
             jCheckBoxShowLogo.setVisible(true);
             jCheckBoxUseFanSpeedControls.setVisible(true);
         }
       }catch(Exception error){
          System.err.println("Unable to hide/show panels @ editor.");
       }
        
    }
    
    /**
     * Fills the alignments in TextDrawManager order and selects the stored alignment by index.
     * That index must lie within the list, or setSelectedIndex throws IllegalArgumentException.
     */
    private void initAppearanceComboboxes() {
        for (String s : TextDrawManager.getAvailableAlignments())
            jComboBoxAlignmentTitle.addItem(s);
        jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());
    }
    
    /**
     * Only these four texts are translated; the other controls keep the English text set in
     * initComponents.
     */
    private void setLabels() {
        jLabelTitle.setText(labels.getString("klokEditorTitle"));
        jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
        jLabelSystem.setText(labels.getString("klokEditorSystem"));
        jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
    }

    /**
     * Stores the FrameSelectKlok that Done uses when parent is null, and only then shows the
     * dialog. Because the dialog is modal, setVisible returns only after it closes.
     */
    public void config(FrameSelectKlok fsk) {
        parentFrameSelectKlok = fsk;
        setVisible(true);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonDone;
    private javax.swing.JCheckBox jCheckBoxDoubleTextLines;
    private javax.swing.JCheckBox jCheckBoxExternalHeater;
    private javax.swing.JCheckBox jCheckBoxHideAutoButton;
    private javax.swing.JCheckBox jCheckBoxHideFanButton;
    public javax.swing.JCheckBox jCheckBoxLinkLanguage;
    private javax.swing.JCheckBox jCheckBoxShowLogo;
    private javax.swing.JCheckBox jCheckBoxUseSkinColorsIconDown;
    private javax.swing.JCheckBox jCheckBoxUseSkinColorsIconUp;
    public javax.swing.JCheckBox jCheckBoxUseFanSpeedControls;
    public javax.swing.JComboBox jComboBoxAlignmentTitle;
    private javax.swing.JComboBox jComboBoxComponentType;
    private javax.swing.JComboBox jComboBoxDevice;
    private javax.swing.JComboBox jComboBoxFontSize;
    private javax.swing.JComboBox jComboBoxIconDown;
    private javax.swing.JComboBox jComboBoxIconUp;
    private javax.swing.JComboBox jComboBoxInstance;
    private javax.swing.JComboBox jComboBoxLanguage;
    private javax.swing.JComboBox jComboBoxSystem;
    private javax.swing.JLabel jLabelAPITag;
    public javax.swing.JLabel jLabelAlignmentTitle;
    private javax.swing.JLabel jLabelComponentType;
    private javax.swing.JLabel jLabelDevice;
    private javax.swing.JLabel jLabelFontSize;
    private javax.swing.JLabel jLabelIconDown;
    private javax.swing.JLabel jLabelIconUp;
    private javax.swing.JLabel jLabelInstance;
    private javax.swing.JLabel jLabelKlokIDText;
    private javax.swing.JLabel jLabelKlokIDValue;
    private javax.swing.JLabel jLabelSystem;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JPanel jPanel1;
    public javax.swing.JPanel jPanelAppearance;
    private javax.swing.JPanel jPanelButtonIcons;
    private javax.swing.JTextField jTextFieldApiTag;
    private javax.swing.JTextField jTextFieldTitle;
    // End of variables declaration//GEN-END:variables

    public static void initComboBoxSystem(JComboBox jcb, int i ){
        // Refills the combo with KlokDataTypeWebasto.SYSTEMS and selects i, which must lie between
        // -1 and the count minus one, or setSelectedIndex throws IllegalArgumentException. Adding
        // the first item to the empty combo already selects it and fires the combo's action
        // listener.
        jcb.removeAllItems();
        for (String s : KlokDataTypeWebasto.SYSTEMS)
            jcb.addItem(s);
        jcb.setSelectedIndex(i);
    }
    
    /**
     * System 0 gives 256 entries, each showing BinaryFunctions' hex form of the byte followed by
     * the decimal value. Systems 1, 4, 5 and 6 give decimal strings 0 to 255. Systems 2 and 3 give
     * Integer items 0 to 254. Any other system leaves the list empty.
     */
    private void initComboboxDevice(int system, int id, ResourceBundle labels){
        jComboBoxDevice.removeAllItems();

        if (system == 0){
            for (int i=0x00;i<=0xFF;i++)
                jComboBoxDevice.addItem("0x" + BinaryFunctions.byte2HexString((byte)(i &0xFF)) + " " +i);   
        }
        else if (system == 4 //STATUS REPORTING
                || system==1 //SERVICE NETWORK
                || system==5 //PARKING HEATER
                || system ==6){ //FuelPump
            for (int i=0;i<=0xFF;i++)
                jComboBoxDevice.addItem("" +i);   
        }
        else if (system==2 //COMFO_THERM
                || system ==3){   // TeleStart
            for (int i=0;i<=0xFE;i++)
                jComboBoxDevice.addItem(i);   
        }
        // An id past the end of the list just built selects nothing (-1). With system 2 or 3 the
        // last entry is 254, so a stored 255 has no slot. Selecting also fires
        // jComboBoxDeviceActionPerformed, which reruns calculateShowPanels.
        if (id >= jComboBoxDevice.getItemCount()) id = -1;
        jComboBoxDevice.setSelectedIndex(id);   
    }
    
    /**
     * Builds 255 entries, 0 to 254 (the bound is exclusive), for systems 1 to 6; system 0 or any
     * other value leaves the list empty with nothing selected. A stored -1 selects 0, and id must
     * not exceed 254 or setSelectedIndex throws.
     */
    private void initComboboxInstance(int system, int id, ResourceBundle labels){
        jComboBoxInstance.removeAllItems();
        if (system == 4 //Status Report
            || system==1 //Service Network
            || system==5 //PARKING_HEATER
            || system ==6) {//FUEL_PUMP
            for (int i=0;i<0xFF;i++)
                jComboBoxInstance.addItem("" + i);
            if (id == -1) id=0;
            jComboBoxInstance.setSelectedIndex(id);
        }
         else if (system==2 || system==3) {//TeleStart //comfo
            for (int i=0;i<0xFF;i++)
                jComboBoxInstance.addItem( i);
            if (id == -1) id=0;
            jComboBoxInstance.setSelectedIndex(id);
        }
      
        
    }

    
    /**
     * Syncs the checkbox and the language combo with the saved global link setting. When linked,
     * choosing a language is disabled.
     */
    private void initLinkLanguages(){
        jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
        jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
    }

    
    /**
     * Copies the icon selections and overlay flags into the data type. The no-icon entry is stored
     * as an empty name, via getIconName.
     */
    private void actionButtonIcons(KlokDataType dk) {
        dk.sIconUp = getIconName(jComboBoxIconUp);
        dk.sIconDown = getIconName(jComboBoxIconDown);
        dk.bUseSkinColorsIconUp = jCheckBoxUseSkinColorsIconUp.isSelected();
        dk.bUseSkinColorsIconDown = jCheckBoxUseSkinColorsIconDown.isSelected();
    }
    
    
    /**
     * Returns an empty name when nothing is selected, when labels is null, or when the no-icon
     * entry is chosen. Otherwise it returns the lowercase file name shown in the combo.
     */
    private String getIconName(JComboBox cb) {
        String s = (String) cb.getSelectedItem();
        if (s == null || labels == null)
            return "";
        else
            if (s.equals(labels.getString("klokEditorNoIconSelected")))
                return "";
            else
                return s;
    }
}
