/*
 * Builds and runs a modal Swing dialog that edits one DataKlok whose data type is a multi-control
 * kind: title, component type, system, device and instance choices, bus address fields, simple
 * mode and output count. A constructor fills the form from the klok's data type through
 * MakeEditor. The combo box listeners keep the lists and the visible panels in step as the system
 * or component type changes. The Done button writes every field back to the data type, hands the
 * klok to its panel or to the FrameSelectKlok, and closes the dialog. The inherited initialized
 * flag stays false until MakeEditor ends, so listeners that fire while lists are being filled
 * leave the titles and the shared settings alone.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltACPowerAnalyser;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltAlphaProII;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltChargeMaster;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCharger;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCombi;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCombiPro;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassCombiUltra;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMassSineInverter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMasterShunt500;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMultiControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltMultiControl2;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMasterVoltShunt;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeMultiControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * Takes the initialized flag, the titles list and the doTitle helpers from KlokEditorAbstract.
 * Every container uses a null layout, so moving a control means changing its setBounds numbers by
 * hand.
 */
public class KlokEditorMultiControlMastervolt extends KlokEditorAbstract
{

    /**
     * The Rectangle passed in by the caller, kept as the same object. Done moves it in place to a
     * snapped location, so the caller's rectangle changes as well.
     */
    private Rectangle defaultBounds;
    /**
     * Kept for Done, which passes it to klok.setType together with the chosen component type key.
     */
    private KlokType selectedKlokType;
    private DataKlok klok;
    /**
     * Only set by config. Done saves through it when the editor was built without a
     * LayerKlokkenPaneel.
     */
    private FrameSelectKlok parentFrameSelectKlok;
    /**
     * Null when the second constructor is used. Done tests this to choose between parent.addKlok
     * and parentFrameSelectKlok.saveDataKlok.
     */
    private LayerKlokkenPaneel parent;
    /**
     * Navigation labels bundle, assigned in each constructor after initComponents and before
     * MakeEditor. setLabels and the component type list read from it.
     */
    public final ResourceBundle labels;
    private String _dataSource = "";
    /**
     * Taken from KlokType.getUnits in MakeEditor and passed unchanged to klok.setUnit when Done is
     * pressed.
     */
    private String unitInvokeMethod = "";
    /**
     * Type keys in the same order as the entries of jComboBoxComponentType. The selected index of
     * the combo box is the index into this list.
     */
    private ArrayList<String> componentTypes = new ArrayList();



    private javax.swing.JButton jButtonDone;
    public javax.swing.JCheckBox jCheckBoxLinkLanguage;
    private javax.swing.JCheckBox jCheckBoxSimpleMode;
    public javax.swing.JComboBox jComboBoxAlignmentTitle;
    private javax.swing.JComboBox jComboBoxComponentType;
    private javax.swing.JComboBox jComboBoxDevice;
    private javax.swing.JComboBox jComboBoxInstance;
    private javax.swing.JComboBox jComboBoxLanguage;
    private javax.swing.JComboBox jComboBoxOutputCount;
    private javax.swing.JComboBox jComboBoxPowerAnalyserDevice;
    private javax.swing.JComboBox jComboBoxPowerAnalyserInstance;
    private javax.swing.JComboBox jComboBoxShuntDevice;
    private javax.swing.JComboBox jComboBoxShuntInstance;
    private javax.swing.JComboBox jComboBoxSystem;
    private javax.swing.JLabel jLabelAPITag;
    public javax.swing.JLabel jLabelAlignmentTitle;
    private javax.swing.JLabel jLabelBusAddress;
    private javax.swing.JLabel jLabelComponentType;
    private javax.swing.JLabel jLabelDevice;
    private javax.swing.JLabel jLabelIDAL;
    private javax.swing.JLabel jLabelIDB;
    private javax.swing.JLabel jLabelInstance;
    private javax.swing.JLabel jLabelInstance2;
    private javax.swing.JLabel jLabelInstance3;
    private javax.swing.JLabel jLabelInstance4;
    private javax.swing.JLabel jLabelKlokIDText;
    private javax.swing.JLabel jLabelKlokIDValue;
    private javax.swing.JLabel jLabelOutputCount;
    private javax.swing.JLabel jLabelPowerAnalyserDevice;
    private javax.swing.JLabel jLabelPowerAnalyserInstance;
    private javax.swing.JLabel jLabelShuntDevice;
    private javax.swing.JLabel jLabelShuntInstance;
    private javax.swing.JLabel jLabelSystem;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JPanel jPanel1;
    public javax.swing.JPanel jPanelAppearance;
    private javax.swing.JPanel jPanelMastervoltDirect;
    private javax.swing.JPanel jPanelN2KPowerAnalyser;
    private javax.swing.JPanel jPanelN2KShunt;
    private javax.swing.JTextField jTextFieldApiTag;
    private javax.swing.JTextField jTextFieldBusAddress;
    private javax.swing.JTextField jTextFieldIDAL;
    private javax.swing.JTextField jTextFieldIDB;
    private javax.swing.JTextField jTextFieldTitle;



    /**
     * Editing path for a klok that already sits on a panel. It also shows the existing ID and API
     * tag, which the new-klok constructor leaves at the designer defaults of "-" and an empty
     * field.
     */
    public KlokEditorMultiControlMastervolt(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par, GraphicsConfiguration gc)
    {
        // The panel is the dialog owner, and the dialog is created modal.
        super(par, "", true, gc);
        initComponents();
        jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));
        // String.valueOf turns a null tag into the text "null", which Done would then store back
        // as the tag.
        jTextFieldApiTag.setText(String.valueOf(dk.klokDataType.getAPITag()));

        // Must be set before MakeEditor, because setLabels and the component type loop look up
        // keys in this bundle.
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        klok = dk;
        parent = par;
        setTitle("Edit");
        doTitleEdit(jComboBoxLanguage, jTextFieldTitle, klok);
        MakeEditor(dk, kt, r);
    }

    /**
     * New-klok path with no panel: a throwaway JFrame is the owner, and config must be called so
     * that Done has a FrameSelectKlok to save to.
     */
    public KlokEditorMultiControlMastervolt(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc)
    {
        super(new JFrame(), "", true, gc);
        initComponents();
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        klok = dk;
        // A new klok starts with its unit shown and system 0, so MakeEditor selects the first
        // entry of SYSTEMS and leaves the device and instance lists empty.
        dk.getKlokDataType().showUnit(true);
        dk.getKlokDataType().setSystem(0);
        setTitle("New");
        doTitleNew(jComboBoxLanguage, jTextFieldTitle, klok, kt);
        MakeEditor(dk, kt, r);
    }



    /**
     * Fills every control from dk's data type, then sets initialized. Adding items to the combo
     * boxes here fires their action listeners, which is why the language, title and link handlers
     * check initialized.
     */
    private void MakeEditor(DataKlok dk, KlokType kt, Rectangle r)
    {
        // Repeats the modality given to the super constructor and keeps the dialog above other
        // windows while it is open.
        setModal(true);
        setAlwaysOnTop(true);
        setLayout(null);

        defaultBounds = r;
        selectedKlokType = kt;
        setLabels();

        initLinkLanguages();

        /* Fill componentTypeLists */
        for (String s : kt.klokTypes)
        {
            // The visible text comes from the bundle key "klokType" plus the type key, while
            // componentTypes keeps the bare key. For klokTypes {"A","B"}, picking the second entry
            // later gives setType the key "B".
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
            componentTypes.add(s);
        }
        // Runs after the lists are complete, so the selection can match the klok's current type
        // against componentTypes.
        selectKlokType(jComboBoxComponentType, componentTypes, klok);

        unitInvokeMethod = kt.getUnits();
        _dataSource = kt.dataSource;


        // A stored system of -1 means none was chosen, and it is shown as the first system.
        int system = klok.getKlokDataType().getSystem();
        if (system == -1)
            system = 0;
        // The system list is filled before the device and instance lists, because initCombobox
        // only puts entries in for system 1.
        initComboBoxSystem(jComboBoxSystem, system);
        // Index 0 of the device and instance slots belongs to the main device, 1 to the shunt
        // panel and 2 to the power analyser panel. Done writes back to the same slots.
        initCombobox(jComboBoxDevice, system, klok.getKlokDataType().getDevice(0), labels);
        initCombobox(jComboBoxShuntDevice, system, klok.getKlokDataType().getDevice(1), labels);
        initCombobox(jComboBoxPowerAnalyserDevice, system, klok.getKlokDataType().getDevice(2), labels);
        initCombobox(jComboBoxInstance, system, klok.getKlokDataType().getInstance(0), labels);
        initCombobox(jComboBoxShuntInstance, system, klok.getKlokDataType().getInstance(1), labels);
        initCombobox(jComboBoxPowerAnalyserInstance, system, klok.getKlokDataType().getInstance(2), labels);
        
        // Simple mode is read here, but calculateShowPanels only shows its check box for system 1
        // with a DigitaalMasterVoltMultiControl2 data type.
        jCheckBoxSimpleMode.setSelected(((KlokDataTypeMultiControl)klok.getKlokDataType()).isSimpleMode());
        
        if (klok.getKlokDataType() instanceof KlokDataTypeMultiControl){
            for (int i = 0; i < 3; i++){
                // Entries are "1", "2" and "3", so the index is one less than the output count. A
                // stored count of 2 selects index 1, and Done writes index plus one back.
                jComboBoxOutputCount.addItem(String.valueOf(i + 1));
            }
            jComboBoxOutputCount.setSelectedIndex(((KlokDataTypeMultiControl)klok.getKlokDataType()).getActiveOutputs() - 1);
        }

        initAppearanceComboboxes();
        // Bus address and IDAL are written with a width of 8 and read back in Done with 2. IDB
        // uses 3*8 here and 6 in Done, three times the other pair, and its key handler asks for 3
        // bytes where the others ask for 1.
        jTextFieldBusAddress.setText(BinaryFunctions.int2HexString(((KlokDataTypeMultiControl)klok.getKlokDataType()).getModBusAddress(), 8));
        jTextFieldIDAL.setText(BinaryFunctions.int2HexString(((KlokDataTypeMultiControl)klok.getKlokDataType()).getModBusIDAL(), 8));
        jTextFieldIDB.setText(BinaryFunctions.int2HexString(((KlokDataTypeMultiControl)klok.getKlokDataType()).getModBusIDB(), 3*8));

        // Must run after the system and component type are selected, since it decides visibility
        // from them.
        calculateShowPanels();

        // From here on the language, title and link listeners act on user changes.
        initialized = true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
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
        jPanelN2KShunt = new javax.swing.JPanel();
        jLabelInstance2 = new javax.swing.JLabel();
        jLabelShuntInstance = new javax.swing.JLabel();
        jComboBoxShuntDevice = new javax.swing.JComboBox<>();
        jLabelShuntDevice = new javax.swing.JLabel();
        jComboBoxShuntInstance = new javax.swing.JComboBox<>();
        jPanelMastervoltDirect = new javax.swing.JPanel();
        jLabelBusAddress = new javax.swing.JLabel();
        jTextFieldBusAddress = new javax.swing.JTextField();
        jTextFieldIDAL = new javax.swing.JTextField();
        jLabelIDAL = new javax.swing.JLabel();
        jLabelIDB = new javax.swing.JLabel();
        jTextFieldIDB = new javax.swing.JTextField();
        jLabelInstance4 = new javax.swing.JLabel();
        jComboBoxDevice = new javax.swing.JComboBox<>();
        jComboBoxInstance = new javax.swing.JComboBox<>();
        jLabelDevice = new javax.swing.JLabel();
        jLabelInstance = new javax.swing.JLabel();
        jCheckBoxLinkLanguage = new javax.swing.JCheckBox();
        jComboBoxLanguage = new javax.swing.JComboBox<>();
        jCheckBoxSimpleMode = new javax.swing.JCheckBox();
        jPanelN2KPowerAnalyser = new javax.swing.JPanel();
        jLabelInstance3 = new javax.swing.JLabel();
        jLabelPowerAnalyserInstance = new javax.swing.JLabel();
        jComboBoxPowerAnalyserDevice = new javax.swing.JComboBox<>();
        jLabelPowerAnalyserDevice = new javax.swing.JLabel();
        jComboBoxPowerAnalyserInstance = new javax.swing.JComboBox<>();
        jComboBoxOutputCount = new javax.swing.JComboBox<>();
        jLabelOutputCount = new javax.swing.JLabel();
        jTextFieldApiTag = new javax.swing.JTextField();
        jLabelAPITag = new javax.swing.JLabel();
        jLabelKlokIDValue = new javax.swing.JLabel();
        jLabelKlokIDText = new javax.swing.JLabel();

        // Closing the window disposes it without running Done, so no field is written back.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(51, 51, 51));
        // The content pane and jPanel1 use null layouts, so pack() has no preferred layout to go
        // by, and this minimum size keeps the window large enough for the controls placed below.
        setMinimumSize(new java.awt.Dimension(645, 635));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        getContentPane().setLayout(null);

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setForeground(new java.awt.Color(255, 255, 255));
        jPanel1.setMinimumSize(new java.awt.Dimension(590, 320));
        jPanel1.setLayout(null);

        // Title edits are copied into the titles list on every key release, not only when Done is
        // pressed.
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

        // Starts empty. initComboBoxSystem fills it later from KlokDataTypeMultiControl.SYSTEMS.
        jComboBoxSystem.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxSystem.setBorder(null);
        // Swapping the system rebuilds every device and instance list and redraws the panels.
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
        jLabelComponentType.setBounds(0, 40, 150, 20);

        jComboBoxComponentType.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxComponentType.setBorder(null);
        // Only changes which panels are visible. The new type is not applied to the klok until
        // Done.
        jComboBoxComponentType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxComponentTypeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxComponentType);
        jComboBoxComponentType.setBounds(160, 40, 200, 22);

        jPanelAppearance.setBackground(new java.awt.Color(0, 0, 0));
        jPanelAppearance.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Appearance", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(255, 255, 255)));
        jPanelAppearance.setForeground(new java.awt.Color(255, 255, 255));
        jPanelAppearance.setLayout(null);

        jComboBoxAlignmentTitle.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxAlignmentTitle.setBorder(null);
        jPanelAppearance.add(jComboBoxAlignmentTitle);
        jComboBoxAlignmentTitle.setBounds(120, 20, 100, 20);

        jLabelAlignmentTitle.setBackground(new java.awt.Color(0, 0, 0));
        jLabelAlignmentTitle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAlignmentTitle.setText("Alignment Title");
        jPanelAppearance.add(jLabelAlignmentTitle);
        jLabelAlignmentTitle.setBounds(20, 20, 100, 20);

        jPanel1.add(jPanelAppearance);
        // The appearance box sits at y 490, under the stacked device panels at y 160, 240 and 360.
        // It must stay clear of them when any panel grows.
        jPanelAppearance.setBounds(10, 490, 240, 60);

        jButtonDone.setBackground(new java.awt.Color(0, 0, 0));
        jButtonDone.setText("Done");
        jButtonDone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDone);
        jButtonDone.setBounds(540, 550, 90, 40);

        jPanelN2KShunt.setBackground(new java.awt.Color(0, 0, 0));
        jPanelN2KShunt.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        jPanelN2KShunt.setLayout(null);

        jLabelInstance2.setForeground(new java.awt.Color(255, 255, 255));
        jLabelInstance2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelInstance2.setText("Shunt:");
        jPanelN2KShunt.add(jLabelInstance2);
        jLabelInstance2.setBounds(10, 10, 110, 20);

        jLabelShuntInstance.setForeground(new java.awt.Color(255, 255, 255));
        jLabelShuntInstance.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelShuntInstance.setText("Instance");
        jPanelN2KShunt.add(jLabelShuntInstance);
        jLabelShuntInstance.setBounds(0, 70, 100, 20);

        jComboBoxShuntDevice.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxShuntDevice.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxShuntDevice.setBorder(null);
        jPanelN2KShunt.add(jComboBoxShuntDevice);
        jComboBoxShuntDevice.setBounds(130, 40, 170, 20);

        jLabelShuntDevice.setForeground(new java.awt.Color(255, 255, 255));
        jLabelShuntDevice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelShuntDevice.setText("Device");
        jPanelN2KShunt.add(jLabelShuntDevice);
        jLabelShuntDevice.setBounds(0, 40, 100, 20);

        jComboBoxShuntInstance.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxShuntInstance.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxShuntInstance.setBorder(null);
        jPanelN2KShunt.add(jComboBoxShuntInstance);
        jComboBoxShuntInstance.setBounds(130, 70, 170, 20);

        jPanel1.add(jPanelN2KShunt);
        // The shunt panel, and the power analyser panel below it, are only shown for system 1 with
        // a DigitaalMasterVoltMultiControl2 data type.
        jPanelN2KShunt.setBounds(130, 240, 370, 110);

        jPanelMastervoltDirect.setBackground(new java.awt.Color(0, 0, 0));
        jPanelMastervoltDirect.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        jPanelMastervoltDirect.setLayout(null);

        jLabelBusAddress.setForeground(new java.awt.Color(255, 255, 255));
        jLabelBusAddress.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelBusAddress.setText("Bus address");
        jPanelMastervoltDirect.add(jLabelBusAddress);
        jLabelBusAddress.setBounds(0, 40, 80, 20);

        // Each bus field has a key listener that puts a zero hex value back in when the text
        // yields no bytes.
        jTextFieldBusAddress.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldBusAddressKeyReleased(evt);
            }
        });
        jPanelMastervoltDirect.add(jTextFieldBusAddress);
        jTextFieldBusAddress.setBounds(90, 40, 30, 20);

        jTextFieldIDAL.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldIDALKeyReleased(evt);
            }
        });
        jPanelMastervoltDirect.add(jTextFieldIDAL);
        jTextFieldIDAL.setBounds(180, 40, 30, 20);

        jLabelIDAL.setForeground(new java.awt.Color(255, 255, 255));
        jLabelIDAL.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelIDAL.setText("IDAL");
        jPanelMastervoltDirect.add(jLabelIDAL);
        jLabelIDAL.setBounds(130, 40, 40, 20);

        jLabelIDB.setForeground(new java.awt.Color(255, 255, 255));
        jLabelIDB.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelIDB.setText("IDB");
        jPanelMastervoltDirect.add(jLabelIDB);
        jLabelIDB.setBounds(210, 40, 40, 20);

        jTextFieldIDB.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldIDBKeyReleased(evt);
            }
        });
        jPanelMastervoltDirect.add(jTextFieldIDB);
        jTextFieldIDB.setBounds(260, 40, 90, 20);

        jLabelInstance4.setForeground(new java.awt.Color(255, 255, 255));
        jLabelInstance4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelInstance4.setText("Device:");
        jPanelMastervoltDirect.add(jLabelInstance4);
        jLabelInstance4.setBounds(10, 10, 110, 20);

        jPanel1.add(jPanelMastervoltDirect);
        // This panel holds the bus address, IDAL and IDB fields, and is shown when the system is
        // anything other than index 1.
        jPanelMastervoltDirect.setBounds(130, 160, 370, 70);

        jComboBoxDevice.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxDevice.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxDevice.setBorder(null);
        // The handler for this listener is empty, so choosing a device has no effect until Done.
        jComboBoxDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxDeviceActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxDevice);
        jComboBoxDevice.setBounds(460, 40, 170, 20);

        jComboBoxInstance.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxInstance.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxInstance.setBorder(null);
        jPanel1.add(jComboBoxInstance);
        jComboBoxInstance.setBounds(460, 70, 170, 20);

        jLabelDevice.setForeground(new java.awt.Color(255, 255, 255));
        jLabelDevice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelDevice.setText("Device");
        jPanel1.add(jLabelDevice);
        jLabelDevice.setBounds(370, 40, 80, 20);

        jLabelInstance.setForeground(new java.awt.Color(255, 255, 255));
        jLabelInstance.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelInstance.setText("Instance");
        jPanel1.add(jLabelInstance);
        jLabelInstance.setBounds(350, 70, 100, 20);

        jCheckBoxLinkLanguage.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxLinkLanguage.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxLinkLanguage.setText("Link");
        // Toggles the shared link-languages setting, not something stored on this klok.
        jCheckBoxLinkLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxLinkLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxLinkLanguage);
        jCheckBoxLinkLanguage.setBounds(320, 10, 60, 20);

        jComboBoxLanguage.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxLanguage.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxLanguage.setBorder(null);
        // After initialization, switching language reloads the title field for the chosen
        // language.
        jComboBoxLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxLanguage);
        jComboBoxLanguage.setBounds(240, 10, 80, 20);

        jCheckBoxSimpleMode.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxSimpleMode.setForeground(new java.awt.Color(250, 250, 250));
        jCheckBoxSimpleMode.setText("Simple Mode");
        jCheckBoxSimpleMode.setOpaque(false);
        jPanel1.add(jCheckBoxSimpleMode);
        jCheckBoxSimpleMode.setBounds(60, 90, 140, 23);

        jPanelN2KPowerAnalyser.setBackground(new java.awt.Color(0, 0, 0));
        jPanelN2KPowerAnalyser.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        jPanelN2KPowerAnalyser.setLayout(null);

        jLabelInstance3.setForeground(new java.awt.Color(255, 255, 255));
        jLabelInstance3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelInstance3.setText("Power Analyser:");
        jPanelN2KPowerAnalyser.add(jLabelInstance3);
        jLabelInstance3.setBounds(10, 10, 110, 20);

        jLabelPowerAnalyserInstance.setForeground(new java.awt.Color(255, 255, 255));
        jLabelPowerAnalyserInstance.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelPowerAnalyserInstance.setText("Instance");
        jPanelN2KPowerAnalyser.add(jLabelPowerAnalyserInstance);
        jLabelPowerAnalyserInstance.setBounds(0, 70, 100, 20);

        jComboBoxPowerAnalyserDevice.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxPowerAnalyserDevice.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxPowerAnalyserDevice.setBorder(null);
        jPanelN2KPowerAnalyser.add(jComboBoxPowerAnalyserDevice);
        jComboBoxPowerAnalyserDevice.setBounds(130, 40, 170, 20);

        jLabelPowerAnalyserDevice.setForeground(new java.awt.Color(255, 255, 255));
        jLabelPowerAnalyserDevice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelPowerAnalyserDevice.setText("Device");
        jPanelN2KPowerAnalyser.add(jLabelPowerAnalyserDevice);
        jLabelPowerAnalyserDevice.setBounds(0, 40, 100, 20);

        jComboBoxPowerAnalyserInstance.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxPowerAnalyserInstance.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxPowerAnalyserInstance.setBorder(null);
        jPanelN2KPowerAnalyser.add(jComboBoxPowerAnalyserInstance);
        jComboBoxPowerAnalyserInstance.setBounds(130, 70, 170, 20);

        jPanel1.add(jPanelN2KPowerAnalyser);
        jPanelN2KPowerAnalyser.setBounds(130, 360, 370, 110);

        jComboBoxOutputCount.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxOutputCount.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxOutputCount.setBorder(null);
        jPanel1.add(jComboBoxOutputCount);
        jComboBoxOutputCount.setBounds(460, 100, 90, 20);

        jLabelOutputCount.setForeground(new java.awt.Color(255, 255, 255));
        jLabelOutputCount.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelOutputCount.setText("Outputs");
        jPanel1.add(jLabelOutputCount);
        jLabelOutputCount.setBounds(350, 100, 100, 20);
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

        getContentPane().add(jPanel1);
        // jPanel1 is placed at a fixed 660 by 650, a little larger than the dialog minimum, so the
        // dialog has to be sized to fit it.
        jPanel1.setBounds(0, 0, 660, 650);

        pack();
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt) {
    }

    /**
     * Writes every control back to the klok, then saves it and closes the dialog. The klok is
     * taken off KlokPanelManager first, and any exception there is only printed, so the rest of
     * the save still runs.
     */
    private void jButtonDoneActionPerformed(java.awt.event.ActionEvent evt) {

        try
        {
            KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
        } catch (Exception e)
        {
            System.out.println("error removing klok in btndone from KlokEditor");
        }

        // Every later step reads the data type through klok.getKlokDataType() again, so it acts on
        // whatever data type the klok holds after this call.
        klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()), selectedKlokType);

        klok.getKlokDataType()
            .setAPITag(jTextFieldApiTag.getText());

        // Both coordinates pass through klok.snapValue, and the move is made on the caller's
        // rectangle itself.
        defaultBounds.setLocation(klok.snapValue((int) defaultBounds.getLocation().getX()),
            klok.snapValue((int) defaultBounds.getLocation().getY()));

        klok.setKlokBounds(defaultBounds);

        doTitleDone(klok);

        klok.getKlokDataType()
            .setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());

        klok.setUnit(unitInvokeMethod);

        // set default size
        Rectangle bounds = klok.getKlokDataType()
            .getBounds();
        bounds.setSize(klok.getKlokDataType()
            .getDefaultBounds());
        klok.setKlokBounds(bounds);

        // The system is stored as a list index, matching SYSTEMS order as filled by
        // initComboBoxSystem.
        klok.getKlokDataType()
            .setSystem(jComboBoxSystem.getSelectedIndex());

        // When the system is not 1, the device and instance lists are empty and getSelectedIndex
        // returns -1. That -1 is stored, and initCombobox turns it back into 0 the next time
        // system 1 is shown.
        klok.getKlokDataType()
            .setDevice(0, jComboBoxDevice.getSelectedIndex());

        klok.getKlokDataType()
            .setDevice(1, jComboBoxShuntDevice.getSelectedIndex());
        
        klok.getKlokDataType()
            .setDevice(2, jComboBoxPowerAnalyserDevice.getSelectedIndex());

        klok.getKlokDataType()
            .setInstance(0, jComboBoxInstance.getSelectedIndex());

        klok.getKlokDataType()
            .setInstance(1, jComboBoxShuntInstance.getSelectedIndex());
        
        klok.getKlokDataType()
            .setInstance(2, jComboBoxPowerAnalyserInstance.getSelectedIndex());
        
        
        // Picks a cast by the concrete class of the data type. Every branch ends as a
        // KlokDataTypeMultiControl, so the three bus fields are set through one reference.
        KlokDataTypeMultiControl dmc = null;
        if (klok.getKlokDataType() instanceof DigitaalMasterVoltMultiControl){
            dmc = (DigitaalMasterVoltMultiControl)klok.getKlokDataType();
        }else if (klok.getKlokDataType() instanceof DigitaalMasterVoltMultiControl2){
            dmc = (DigitaalMasterVoltMultiControl2)klok.getKlokDataType();
        }else if (klok.getKlokDataType() instanceof DigitaalMasterVoltShunt){
            dmc = (DigitaalMasterVoltShunt)klok.getKlokDataType();
        }else if (klok.getKlokDataType() instanceof DigitaalMasterVoltMassCharger){
            dmc = (DigitaalMasterVoltMassCharger)klok.getKlokDataType();
        }else if (klok.getKlokDataType() instanceof DigitaalMasterVoltMassSineInverter){
            dmc = (DigitaalMasterVoltMassSineInverter)klok.getKlokDataType();
        }else if (klok.getKlokDataType() instanceof DigitaalMasterVoltAlphaProII){
            dmc = (DigitaalMasterVoltAlphaProII)klok.getKlokDataType();
        }else if (klok.getKlokDataType() instanceof DigitaalMasterVoltChargeMaster){
            dmc = (DigitaalMasterVoltChargeMaster)klok.getKlokDataType();
        }else if (klok.getKlokDataType() instanceof DigitaalMasterVoltACPowerAnalyser){
            dmc = (DigitaalMasterVoltACPowerAnalyser)klok.getKlokDataType();
        }else if (klok.getKlokDataType() instanceof DigitaalMasterVoltMassCombi){
            dmc = (DigitaalMasterVoltMassCombi)klok.getKlokDataType();
        }else if (klok.getKlokDataType() instanceof DigitaalMasterVoltMassCombiPro){
            dmc = (DigitaalMasterVoltMassCombiPro)klok.getKlokDataType();
        }else if (klok.getKlokDataType() instanceof DigitaalMasterVoltMassCombiUltra){
            dmc = (DigitaalMasterVoltMassCombiUltra)klok.getKlokDataType();
        } else if (klok.getKlokDataType() instanceof DigitaalMasterVoltMasterShunt500){
            dmc = (DigitaalMasterVoltMasterShunt500)klok.getKlokDataType();
        } else {
            dmc = (DigitaalMasterVoltMultiControl)klok.getKlokDataType();
        }
        
        // The fields are parsed whatever system is chosen. With system 1 they are hidden but still
        // hold the values loaded in MakeEditor.
        dmc.setModBusAddress(
            BinaryFunctions.hexString2Int(
                jTextFieldBusAddress.getText(), 2));
        
        dmc.setModBusIDAL(
            BinaryFunctions.hexString2Int(
                jTextFieldIDAL.getText(), 2));
        
        dmc.setModBusIDB(
            BinaryFunctions.hexString2Int(
                jTextFieldIDB.getText(), 6));
        
        ((KlokDataTypeMultiControl)klok.getKlokDataType()).setSimpleMode(jCheckBoxSimpleMode.isSelected());
        if (klok.getKlokDataType() instanceof KlokDataTypeMultiControl){
            ((KlokDataTypeMultiControl)klok.getKlokDataType()).setActiveOutputs(jComboBoxOutputCount.getSelectedIndex() + 1);
        }

        // A panel parent takes the klok directly. Otherwise it goes back to the FrameSelectKlok
        // recorded by config.
        if (parent == null)
        {
            parentFrameSelectKlok.saveDataKlok(klok);
        } else
        {
            parent.addKlok(klok);
        }

        // Runs after the klok has been handed over, so the data type finishes setting up in its
        // new place.
        klok.getKlokDataType()
            .postInit();

        // Drops cached images under this klok's ID so that the next draw renders with the new
        // settings.
        KlokkenBuffer.getInstance()
            .removeImages(klok.getKlokDataType()
                .getID());

        // Ends the modal dialog, so a config call waiting in setVisible returns.
        dispose();
    }

    /**
     * Rebuilds all six device and instance lists for the new system, keeping the indexes stored on
     * the data type rather than the ones chosen on screen. It can also run while
     * initComboBoxSystem is filling the list.
     */
    private void jComboBoxSystemActionPerformed(java.awt.event.ActionEvent evt) {
        
        int system = jComboBoxSystem.getSelectedIndex();
        
        // getSelectedIndex is -1 while the list is empty, for example just after removeAllItems.
        // That is treated as system 0, which leaves the device lists empty.
        if (system == -1)
            system = 0;
        
        initCombobox(jComboBoxDevice, system, klok.getKlokDataType().getDevice(0), labels);
        initCombobox(jComboBoxShuntDevice, system, klok.getKlokDataType().getDevice(1), labels);
        initCombobox(jComboBoxPowerAnalyserDevice, system, klok.getKlokDataType().getDevice(2), labels);
        initCombobox(jComboBoxInstance, system, klok.getKlokDataType().getInstance(0), labels);
        initCombobox(jComboBoxShuntInstance, system, klok.getKlokDataType().getInstance(1), labels);
        initCombobox(jComboBoxPowerAnalyserInstance, system, klok.getKlokDataType().getInstance(2), labels);
        
        calculateShowPanels();
    }

    /**
     * Only visibility changes here. The selected type is read again in Done.
     */
    private void jComboBoxComponentTypeActionPerformed(java.awt.event.ActionEvent evt) {
        
        calculateShowPanels();
    }

    /**
     * Checks the text as at most one byte of hex. When hexString2Bytes gives null or no bytes, the
     * field is replaced with the hex form of a zero byte.
     */
    private void jTextFieldBusAddressKeyReleased(java.awt.event.KeyEvent evt) {
        byte b = 0;

        byte[] ba = BinaryFunctions.hexString2Bytes(jTextFieldBusAddress.getText(), 1);
        if (ba == null || ba.length == 0)
            jTextFieldBusAddress.setText(BinaryFunctions.byte2HexString( b));
        else b = ba[0];
    }

    /**
     * Works the same way as the bus address handler, on the IDAL field and for one byte.
     */
    private void jTextFieldIDALKeyReleased(java.awt.event.KeyEvent evt) {
       byte b = 0;

        byte[] ba = BinaryFunctions.hexString2Bytes(jTextFieldIDAL.getText(), 1);
        if (ba == null || ba.length == 0)
            jTextFieldIDAL.setText(BinaryFunctions.byte2HexString( b));
        else b = ba[0];
    }

    /**
     * Treats the IDB text as three bytes. Only a null result resets the field, written as the hex
     * form of three zero bytes. An empty array leaves the text as it is.
     */
    private void jTextFieldIDBKeyReleased(java.awt.event.KeyEvent evt) {
        byte[] ba = BinaryFunctions.hexString2Bytes(jTextFieldIDB.getText(), 3);
        if (ba == null)
        {
            ba = new byte[] {0,0,0};
            jTextFieldIDB.setText(BinaryFunctions.byteArray2HexString( ba));
        }
        
    }

    private void jComboBoxDeviceActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Before initialization, the language selection made by doTitleEdit or doTitleNew would
     * otherwise trigger a reload of the title field.
     */
    private void jComboBoxLanguageActionPerformed(java.awt.event.ActionEvent evt) {
        if (this.initialized)
        {
            initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
        }
    }

    /**
     * With linked languages, the same text goes into every slot of titles, counted by the klok's
     * own title list. Otherwise only the slot at the selected language index changes.
     */
    private void jTextFieldTitleKeyReleased(java.awt.event.KeyEvent evt) {
        if (this.initialized)
        {
            if (NavigatieSettings.getInstance()
                .isLinkLanguages())
            {
                for (int i = 0; i < klok.getKlokDataType()
                    .getTitles()
                    .size(); i++)
                {
                    titles.set(i, jTextFieldTitle.getText());
                }
            } else
            {

                titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
            }
        }
    }

    /**
     * The check box also enables the language list only when linking is off. The setting is saved
     * at once to the shared NavigatieSettings, so editors opened later start from it in
     * initLinkLanguages.
     */
    private void jCheckBoxLinkLanguageActionPerformed(java.awt.event.ActionEvent evt) {
        if (initialized)
        {
            jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance()
                .setLinkLanguages(jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance()
                .save();
        }
    }


    /**
     * Hides every optional control, then shows only those the current system and data type need.
     * Starting from all hidden means no panel stays visible from an earlier choice.
     */
    private void calculateShowPanels(){
        
        jLabelDevice.setVisible(false);
        jLabelInstance.setVisible(false);
        jComboBoxDevice.setVisible(false);
        jComboBoxInstance.setVisible(false);
        jPanelMastervoltDirect.setVisible(false);
        jPanelN2KShunt.setVisible(false);
        jPanelN2KPowerAnalyser.setVisible(false);
        jCheckBoxSimpleMode.setVisible(false);
        jLabelOutputCount.setVisible(false);
        jComboBoxOutputCount.setVisible(false);
        
        try {
            // Index 1 is the system that uses the numbered device and instance lists, the same
            // index initCombobox fills for.
            if (jComboBoxSystem.getSelectedIndex() == 1){

                jLabelDevice.setVisible(true);
                jLabelInstance.setVisible(true);
                jComboBoxDevice.setVisible(true);
                jComboBoxInstance.setVisible(true);
                
                // Only this data type gets the shunt and power analyser panels and the simple mode
                // check box, and only with system 1.
                if ((klok.getKlokDataType() instanceof DigitaalMasterVoltMultiControl2)){
                    jPanelN2KShunt.setVisible(true);
                    jPanelN2KPowerAnalyser.setVisible(true);
                    jCheckBoxSimpleMode.setVisible(true);
                }
            }else{
                // Any other system, index 0 included, shows the bus address, IDAL and IDB panel
                // instead of the device lists.
                jPanelMastervoltDirect.setVisible(true);
            }
            
            // The output count is shown for this data type whether or not system 1 is chosen. With
            // system 0, a charge master gets both the bus panel and the outputs row.
            if ((klok.getKlokDataType() instanceof DigitaalMasterVoltChargeMaster)){
                    jLabelOutputCount.setVisible(true);
                    jComboBoxOutputCount.setVisible(true);
            }

        } catch (Exception error) {
            // An exception is only printed, so any controls shown before the failure stay visible.
            System.err.println("Unable to hide/show panels @ editor.");
        }
    }
    
    /**
     * The position of each alignment in TextDrawManager's list is the stored value. A stored
     * alignment of 2 selects the third entry, and Done writes the selected index back.
     */
    private void initAppearanceComboboxes() {
        for (String s : TextDrawManager.getAvailableAlignments())
        {
            jComboBoxAlignmentTitle.addItem(s);
        }

        jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType()
            .getTitleAlignment());

    }

    /**
     * Replaces the designer texts of four controls with bundle text. The other labels keep their
     * English defaults.
     */
    private void setLabels()
    {
        jLabelTitle.setText(labels.getString("klokEditorTitle"));
        jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
        jLabelSystem.setText(labels.getString("klokEditorSystem"));
        jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
    }

    /**
     * Records the FrameSelectKlok before showing the dialog. The dialog is modal, so setVisible
     * blocks until Done or close, and Done needs the field already set when there is no panel
     * parent.
     */
    public void config(FrameSelectKlok fsk)
    {
        parentFrameSelectKlok = fsk;
        setVisible(true);
    }


    /**
     * Clears the list and refills it from SYSTEMS, so it can be called again without duplicating
     * entries. i must be a valid index into SYSTEMS, since setSelectedIndex rejects values out of
     * range.
     */
    public static void initComboBoxSystem(javax.swing.JComboBox jcb, int i){
        jcb.removeAllItems();
        
        for (String s : KlokDataTypeMultiControl.SYSTEMS)
            jcb.addItem(s);
        
        jcb.setSelectedIndex(i);
    }

    /**
     * Fills the combobox with the numbers 0-253 when system 1 is selected,
     * otherwise leaves it empty.
     */
    private void initCombobox(javax.swing.JComboBox jcb, int system, int instance, ResourceBundle labels)
    {
        // Clearing first means a system change never leaves old numbers behind. For any system but
        // 1, the list stays empty and its selected index is -1.
        jcb.removeAllItems();
        
        if (system == 1){
            // Adds 254 entries, "0" to "253", so the index and the shown number are the same. A
            // stored instance of 5 selects the entry "5".
            for (int i = 0; i <= 253; i++)
            {
                jcb.addItem("" + i);
            }
            
            // An unset -1 selects the first entry instead of leaving nothing chosen.
            if (instance == -1)
                instance = 0;
            
            jcb.setSelectedIndex(instance);
        }
    }

    /**
     * Reads the shared link setting so the check box and the enabled state of the language list
     * match it when the editor opens.
     */
    private void initLinkLanguages()
    {
        jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance()
            .isLinkLanguages());

        jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance()
            .isLinkLanguages());
    }
}
