/*
 * Modal Swing editor dialog for an HPWatermaker data clock: it loads the clock's stored settings
 * into form controls, lets the user change them, and writes them back when Done is pressed. One
 * constructor edits an existing clock for a LayerKlokkenPaneel; the other prepares a new clock
 * with default system, title alignment and unit display. Both build the widgets, set up the
 * per-language title and then run MakeEditor to fill the combo boxes and text fields. The
 * inherited initialized flag stays false until MakeEditor finishes, so the title, language and
 * link listeners ignore events fired while the form is filled. The selected system decides whether
 * the device and instance selectors or the web API panel is shown.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.HPWatermaker;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JFrame;

public class KlokEditorHPWatermaker extends KlokEditorAbstract {

    /**
     * Refers to the caller's own Rectangle, not a copy, so snapping its location on Done also
     * moves the rectangle the caller passed in.
     */
    private Rectangle defaultBounds;
    /**
     * Clock type passed again to klok.setType on Done together with the chosen component type
     * string.
     */
    private KlokType selectedKlokType;
    private DataKlok klok;
    /**
     * Receiver of the finished clock when parent is null; it is set only by config, so a clock
     * created without a parent panel needs config before Done.
     */
    private FrameSelectKlok  parentFrameSelectKlok;
	/**
	 * Panel that receives the edited clock on Done; it stays null in the no-parent constructor,
	 * which routes the result to parentFrameSelectKlok instead.
	 */
	private LayerKlokkenPaneel parent;
	/**
	 * Navigation label bundle; it is final, so each constructor assigns it exactly once.
	 */
	public final ResourceBundle labels;
	private String _dataSource = "";
	/**
	 * Unit string taken from the clock type in MakeEditor and applied to the clock with setUnit on
	 * Done.
	 */
	private String unitInvokeMethod = "";
    /**
     * Kept index-aligned with jComboBoxComponentType: entry n is the raw type key behind the nth
     * localized label, so Done turns the selected index back into the key.
     */
    private ArrayList<String> componentTypes = new ArrayList<String>();

    private javax.swing.JButton jButtonDone;
    public javax.swing.JCheckBox jCheckBoxLinkLanguage;
    private javax.swing.JCheckBox jCheckBoxShowLogo;
    public javax.swing.JComboBox jComboBoxAlignmentTitle;
    private javax.swing.JComboBox jComboBoxComponentType;
    private javax.swing.JComboBox jComboBoxDevice;
    private javax.swing.JComboBox jComboBoxFontSize;
    private javax.swing.JComboBox jComboBoxInstance;
    private javax.swing.JComboBox jComboBoxLanguage;
    private javax.swing.JComboBox jComboBoxSystem;
    private javax.swing.JLabel jLabelAPITag;
	public javax.swing.JLabel jLabelAlignmentTitle;
    private javax.swing.JLabel jLabelComponentType;
    private javax.swing.JLabel jLabelDevice;
    private javax.swing.JLabel jLabelFontSize;
    private javax.swing.JLabel jLabelIP;
    private javax.swing.JLabel jLabelIncrease;
    private javax.swing.JLabel jLabelInstance;
    private javax.swing.JLabel jLabelKlokIDText;
    private javax.swing.JLabel jLabelKlokIDValue;
    private javax.swing.JLabel jLabelRPTMan;
    private javax.swing.JLabel jLabelResetPrime;
    private javax.swing.JLabel jLabelSF;
    private javax.swing.JLabel jLabelStart;
    private javax.swing.JLabel jLabelStop;
    private javax.swing.JLabel jLabelSystem;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JLabel jLabelToken;
    private javax.swing.JLabel jLabellDecrease;
    private javax.swing.JLabel jLabellReset;
    private javax.swing.JPanel jPanel1;
    public javax.swing.JPanel jPanelAppearance;
    private javax.swing.JPanel jPanelWebAPI;
    private javax.swing.JTextField jTextFieldApiTag;
    private javax.swing.JTextField jTextFieldDecrease;
    private javax.swing.JTextField jTextFieldIP;
    private javax.swing.JTextField jTextFieldIncrease;
    private javax.swing.JTextField jTextFieldPrime;
    private javax.swing.JTextField jTextFieldRPTMan;
    private javax.swing.JTextField jTextFieldReset;
    private javax.swing.JTextField jTextFieldSF;
    private javax.swing.JTextField jTextFieldStart;
    private javax.swing.JTextField jTextFieldStop;
    private javax.swing.JTextField jTextFieldTitle;
    private javax.swing.JTextField jTextFieldToken;

    /** Creates new form KlokEditor
     * @param dk Dataklok
     * @param kt Klok type
     * @param r rectangle van de klok
     * @param par LayerKlokkenPaneel enclosing instance
     */
    public KlokEditorHPWatermaker(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par, GraphicsConfiguration gc) {     
        super(par, "", true, gc);
        initComponents();
		// The ID and API tag fields are filled from the clock only in this editing constructor; a
		// new clock keeps "-" as its ID text and an empty API tag field.
		jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));
		jTextFieldApiTag.setText(String.valueOf(dk.klokDataType.getAPITag()));
		labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
		klok= dk;
		// The final argument is false here, while the new-clock constructor passes true for the
		// same call.
		N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, false);
		parent = par;
		this.setTitle("Edit");
		
        // Title setup must run before MakeEditor, because MakeEditor sets initialized to true and
        // only then do language and key events start writing into titles.
        doTitleEdit(jComboBoxLanguage, jTextFieldTitle, klok);
        MakeEditor(dk, kt, r);
    }

    /** Creates new form KlokEditor
     * @param dk Dataklok
     * @param kt Klok type
     * @param r rectangle van de klok
     */
    public KlokEditorHPWatermaker(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc) {
        // No parent panel exists in this mode, so a fresh JFrame serves as owner and parent stays
        // null.
        super(new JFrame(), "", true, gc);
        initComponents();


		labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
		klok= dk;
		
		N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, true);

		// A new clock starts with its unit shown, system 0 (which shows the web API panel), a
		// centred title and a single text line.
		dk.getKlokDataType().showUnit(true);



		dk.getKlokDataType().setSystem(0);

		// initAppearanceComboboxes later selects this value as a combo index, so centre alignment
		// is what the new form preselects.
		dk.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);

		dk.getKlokDataType().bDoubleTextLines = false;
		this.setTitle("New");



        doTitleNew(jComboBoxLanguage, jTextFieldTitle, klok, kt);
        MakeEditor(dk, kt, r);
    }

    /**
     * Creates editor
     */
    private void MakeEditor(DataKlok dk, KlokType kt, Rectangle r){



        // The dialog is modal and always on top, so it stays in front while the user edits.
        this.setModal(true);
        this.setAlwaysOnTop(true);
        this.setLayout(null);

        defaultBounds = r;
        selectedKlokType = kt;

		// Only four labels are localized here; the other labels keep the English text set in
		// initComponents.
		setLabels();

		initLinkLanguages();

        

        

        //voeg types toe aan jComboBox
        for (String s : kt.klokTypes){
        	jComboBoxComponentType.addItem(labels.getString("klokType" + s));
            componentTypes.add(s);
        }
        // Preselect the clock's current type; this needs componentTypes to be filled first.
        selectKlokType(jComboBoxComponentType, componentTypes, klok);


        unitInvokeMethod = kt.getUnits();
        _dataSource = kt.dataSource;

        // A stored system of -1 means none was chosen, so it is shown as system 0, the first
        // entry.
        int system = klok.getKlokDataType().getSystem();
        if (system == -1) {
            system = 0;
        }

		
		// The clock's data type must be an HPWatermaker; each cast in this class throws
		// ClassCastException otherwise.
		jCheckBoxShowLogo.setSelected(((HPWatermaker)klok.getKlokDataType()).isShowLogo());

		// Filling and selecting in the system combo can already fire its action listener, which
		// rebuilds the device and instance lists from the stored values; the two calls below then
		// set them again with the same stored numbers.
		initComboBoxSystem(jComboBoxSystem, system);
        initComboboxDevice(system, dk.getKlokDataType().getDevice(0), labels);
        initComboboxInstance(system, dk.getKlokDataType().getInstance(0), labels); 

        // Copy the ten stored web API strings into their text fields; Done writes the same ten
        // fields back.
        initWebAPIFields(dk);

        initAppearanceComboboxes();

        // Set panel visibility for the starting system before the dialog is shown.
        calculateShowPanels();

        // From here on, the language, title and link listeners act on user input.
        initialized = true;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() { 

        // Every container uses a null layout, so each component is placed with fixed setBounds
        // values in pixels; moving one means adjusting its bounds by hand.
        jPanel1 = new javax.swing.JPanel();
        jTextFieldTitle = new javax.swing.JTextField();
        jLabelTitle = new javax.swing.JLabel();
        jLabelSystem = new javax.swing.JLabel();
        jComboBoxSystem = new javax.swing.JComboBox();
        jLabelComponentType = new javax.swing.JLabel();
        jComboBoxComponentType = new javax.swing.JComboBox();
        jPanelAppearance = new javax.swing.JPanel();
        jComboBoxAlignmentTitle = new javax.swing.JComboBox();
        jLabelAlignmentTitle = new javax.swing.JLabel();
        jButtonDone = new javax.swing.JButton();
        jComboBoxDevice = new javax.swing.JComboBox();
        jLabelDevice = new javax.swing.JLabel();
        jComboBoxInstance = new javax.swing.JComboBox();
        jLabelInstance = new javax.swing.JLabel();
        jCheckBoxShowLogo = new javax.swing.JCheckBox();
        jComboBoxLanguage = new javax.swing.JComboBox();
        jComboBoxFontSize = new javax.swing.JComboBox();
        jLabelFontSize = new javax.swing.JLabel();
        jCheckBoxLinkLanguage = new javax.swing.JCheckBox();
        jPanelWebAPI = new javax.swing.JPanel();
        jLabelIP = new javax.swing.JLabel();
        jTextFieldIP = new javax.swing.JTextField();
        jTextFieldToken = new javax.swing.JTextField();
        jLabelToken = new javax.swing.JLabel();
        jTextFieldIncrease = new javax.swing.JTextField();
        jLabelIncrease = new javax.swing.JLabel();
        jTextFieldReset = new javax.swing.JTextField();
        jLabellReset = new javax.swing.JLabel();
        jTextFieldRPTMan = new javax.swing.JTextField();
        jLabelRPTMan = new javax.swing.JLabel();
        jTextFieldPrime = new javax.swing.JTextField();
        jLabelResetPrime = new javax.swing.JLabel();
        jTextFieldDecrease = new javax.swing.JTextField();
        jLabelStop = new javax.swing.JLabel();
        jTextFieldStop = new javax.swing.JTextField();
        jTextFieldSF = new javax.swing.JTextField();
        jLabelSF = new javax.swing.JLabel();
        jLabellDecrease = new javax.swing.JLabel();
        jTextFieldStart = new javax.swing.JTextField();
        jLabelStart = new javax.swing.JLabel();
        jTextFieldApiTag = new javax.swing.JTextField();
        jLabelAPITag = new javax.swing.JLabel();
        jLabelKlokIDValue = new javax.swing.JLabel();
        jLabelKlokIDText = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(51, 51, 51));
        // The minimum size keeps the 660 by 650 panel with the Done button at y 550 reachable even
        // though pack has no layout manager to size from.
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

        // Each key release copies the whole title text into titles, so the stored title follows
        // every keystroke, not just focus loss.
        jTextFieldTitle.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTitleKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldTitle);
        jTextFieldTitle.setBounds(60, 10, 170, 20);

        jLabelTitle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelTitle.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelTitle.setText("Room");
        jPanel1.add(jLabelTitle);
        jLabelTitle.setBounds(0, 10, 50, 20);

        jLabelSystem.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSystem.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelSystem.setText("System");
        jPanel1.add(jLabelSystem);
        jLabelSystem.setBounds(370, 10, 80, 20);

        jComboBoxSystem.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxSystem.setModel(new javax.swing.DefaultComboBoxModel());
        jComboBoxSystem.setBorder(null);
        jComboBoxSystem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(460, 10, 170, 22);

        jLabelComponentType.setForeground(new java.awt.Color(255, 255, 255));
        jLabelComponentType.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelComponentType.setText("Component type");
        jPanel1.add(jLabelComponentType);
        jLabelComponentType.setBounds(20, 40, 130, 20);

        jComboBoxComponentType.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxComponentType.setModel(new javax.swing.DefaultComboBoxModel());
        jComboBoxComponentType.setBorder(null);
        jComboBoxComponentType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxComponentTypeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxComponentType);
        jComboBoxComponentType.setBounds(160, 40, 200, 20);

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
        jPanelAppearance.setBounds(10, 480, 240, 50);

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
        jComboBoxDevice.setModel(new javax.swing.DefaultComboBoxModel());
        jComboBoxDevice.setBorder(null);
        jComboBoxDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxDeviceActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxDevice);
        jComboBoxDevice.setBounds(460, 40, 170, 20);

        jLabelDevice.setForeground(new java.awt.Color(255, 255, 255));
        jLabelDevice.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelDevice.setText("Device");
        jPanel1.add(jLabelDevice);
        jLabelDevice.setBounds(370, 40, 80, 20);

        jComboBoxInstance.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxInstance.setModel(new javax.swing.DefaultComboBoxModel());
        jComboBoxInstance.setBorder(null);
        // The instance combo has no action listener; its value is only read on Done.
        jPanel1.add(jComboBoxInstance);
        jComboBoxInstance.setBounds(460, 70, 170, 20);

        jLabelInstance.setForeground(new java.awt.Color(255, 255, 255));
        jLabelInstance.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelInstance.setText("Instance");
        jPanel1.add(jLabelInstance);
        jLabelInstance.setBounds(380, 70, 70, 20);

        jCheckBoxShowLogo.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxShowLogo.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxShowLogo.setText("show logo");
        jPanel1.add(jCheckBoxShowLogo);
        jCheckBoxShowLogo.setBounds(20, 70, 130, 20);

        jComboBoxLanguage.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxLanguage.setModel(new javax.swing.DefaultComboBoxModel());
        jComboBoxLanguage.setBorder(null);
        // Switching language shows the stored title for that language once initialized is true.
        jComboBoxLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxLanguage);
        jComboBoxLanguage.setBounds(240, 10, 80, 20);

        jComboBoxFontSize.setBorder(null);
        jPanel1.add(jComboBoxFontSize);
        jComboBoxFontSize.setBounds(160, 70, 80, 20);

        jLabelFontSize.setForeground(new java.awt.Color(255, 255, 255));
        jLabelFontSize.setText("Font Size");
        jPanel1.add(jLabelFontSize);
        jLabelFontSize.setBounds(250, 70, 80, 20);

        jCheckBoxLinkLanguage.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxLinkLanguage.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxLinkLanguage.setText("Link");
        // The link checkbox changes a global NavigatieSettings value, not just this clock.
        jCheckBoxLinkLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxLinkLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxLinkLanguage);
        jCheckBoxLinkLanguage.setBounds(320, 10, 60, 20);

        // Web API panel holding IP, token and eight command fields; it is shown only when the
        // selected system is not 1.
        jPanelWebAPI.setBackground(new java.awt.Color(0, 0, 0));
        jPanelWebAPI.setLayout(null);

        jLabelIP.setForeground(new java.awt.Color(255, 255, 255));
        jLabelIP.setText("IP");
        jPanelWebAPI.add(jLabelIP);
        jLabelIP.setBounds(30, 10, 60, 20);
        jPanelWebAPI.add(jTextFieldIP);
        jTextFieldIP.setBounds(80, 10, 200, 20);
        jPanelWebAPI.add(jTextFieldToken);
        jTextFieldToken.setBounds(80, 50, 520, 20);

        jLabelToken.setForeground(new java.awt.Color(255, 255, 255));
        jLabelToken.setText("Token");
        jPanelWebAPI.add(jLabelToken);
        jLabelToken.setBounds(30, 50, 60, 20);
        jPanelWebAPI.add(jTextFieldIncrease);
        jTextFieldIncrease.setBounds(400, 130, 200, 20);

        jLabelIncrease.setForeground(new java.awt.Color(255, 255, 255));
        jLabelIncrease.setText("Increase");
        jPanelWebAPI.add(jLabelIncrease);
        jLabelIncrease.setBounds(340, 130, 60, 20);
        jPanelWebAPI.add(jTextFieldReset);
        jTextFieldReset.setBounds(80, 90, 200, 20);

        jLabellReset.setForeground(new java.awt.Color(255, 255, 255));
        jLabellReset.setText("Reset");
        jPanelWebAPI.add(jLabellReset);
        jLabellReset.setBounds(30, 90, 60, 20);
        jPanelWebAPI.add(jTextFieldRPTMan);
        jTextFieldRPTMan.setBounds(400, 90, 200, 20);

        jLabelRPTMan.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRPTMan.setText("Man Valve");
        jPanelWebAPI.add(jLabelRPTMan);
        jLabelRPTMan.setBounds(340, 90, 60, 20);
        jPanelWebAPI.add(jTextFieldPrime);
        jTextFieldPrime.setBounds(80, 130, 200, 20);

        jLabelResetPrime.setForeground(new java.awt.Color(255, 255, 255));
        jLabelResetPrime.setText("Prime");
        jPanelWebAPI.add(jLabelResetPrime);
        jLabelResetPrime.setBounds(30, 130, 60, 20);
        jPanelWebAPI.add(jTextFieldDecrease);
        jTextFieldDecrease.setBounds(400, 170, 200, 20);

        jLabelStop.setForeground(new java.awt.Color(255, 255, 255));
        jLabelStop.setText("Stop");
        jPanelWebAPI.add(jLabelStop);
        jLabelStop.setBounds(30, 210, 60, 20);
        jPanelWebAPI.add(jTextFieldStop);
        jTextFieldStop.setBounds(80, 210, 200, 20);
        jPanelWebAPI.add(jTextFieldSF);
        jTextFieldSF.setBounds(400, 210, 200, 20);

        jLabelSF.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSF.setText("Sand Filter");
        jPanelWebAPI.add(jLabelSF);
        jLabelSF.setBounds(340, 210, 60, 20);

        jLabellDecrease.setForeground(new java.awt.Color(255, 255, 255));
        jLabellDecrease.setText("Decrease");
        jPanelWebAPI.add(jLabellDecrease);
        jLabellDecrease.setBounds(340, 170, 60, 20);
        jPanelWebAPI.add(jTextFieldStart);
        jTextFieldStart.setBounds(80, 170, 200, 20);

        jLabelStart.setForeground(new java.awt.Color(255, 255, 255));
        jLabelStart.setText("Start");
        jPanelWebAPI.add(jLabelStart);
        jLabelStart.setBounds(30, 170, 60, 20);

        jPanel1.add(jPanelWebAPI);
        // The web API panel covers the area from y 140 to 400, between the top selectors and the
        // appearance panel at y 480.
        jPanelWebAPI.setBounds(10, 140, 630, 260);
        jPanel1.add(jTextFieldApiTag);
        jTextFieldApiTag.setBounds(160, 560, 160, 20);

        jLabelAPITag.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAPITag.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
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
        jLabelKlokIDText.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelKlokIDText.setText("ID");
        jPanel1.add(jLabelKlokIDText);
        jLabelKlokIDText.setBounds(0, 560, 30, 20);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 660, 650);

        // pack runs after all components are added; the fixed bounds above determine the visible
        // layout.
        pack();
    }

	private void formWindowClosed(WindowEvent evt) {
	}

    /**
     * Knop done
     */
    private void jButtonDoneActionPerformed(java.awt.event.ActionEvent evt) {

		try{
			// The clock is removed from KlokPanelManager before it is changed and added back
			// through the parent or frame below; a failed removal is printed and editing
			// continues.
			KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
		} catch(Exception e){System.out.println("error removing klok in btndone from KlokEditor");}

        // The selected combo index looks up the matching raw type key in componentTypes; this
        // needs the clock type to have offered at least one type, or get(-1) throws.
        klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()), selectedKlokType);
		klok.getKlokDataType().setAPITag(jTextFieldApiTag.getText());
        // The x and y of the bounds are truncated to int and passed through snapValue, and the
        // caller's rectangle is moved in place before it is given to the clock.
        defaultBounds.setLocation(klok.snapValue((int)defaultBounds.getLocation().getX()),
						  klok.snapValue((int)defaultBounds.getLocation().getY()));
        
		klok.setKlokBounds(defaultBounds);

        doTitleDone(klok);

        klok.getKlokDataType().setFontSize(N2kGuiFunctions.getValueComboBoxFontSize(jComboBoxFontSize));
        
        // The alignment combo index is stored as the alignment value itself, matching how
        // initAppearanceComboboxes selects it by index.
        klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());



        klok.setUnit(unitInvokeMethod);

		// All web API fields and the device and instance numbers are saved whatever system is
		// chosen, so values in a hidden panel are kept rather than cleared.
		HPWatermaker hpw = (HPWatermaker) klok.getKlokDataType();
		int system = jComboBoxSystem.getSelectedIndex();
		hpw.setSystem(system);
		// Device and instance items are the numbers 0 upward in order, so the selected index
		// equals the number stored.
		hpw.setDevice(0, jComboBoxDevice.getSelectedIndex());
		hpw.setInstance(0, jComboBoxInstance.getSelectedIndex());
		hpw.setShowLogo(jCheckBoxShowLogo.isSelected());
		hpw.setIP(jTextFieldIP.getText());
		hpw.setToken(jTextFieldToken.getText());
		hpw.setReset(jTextFieldReset.getText());
		hpw.setPrime(jTextFieldPrime.getText());
		hpw.setStart(jTextFieldStart.getText());
		hpw.setStop(jTextFieldStop.getText());
		hpw.setRPTMan(jTextFieldRPTMan.getText());
		hpw.setIncrease(jTextFieldIncrease.getText());
		hpw.setDecrease(jTextFieldDecrease.getText());
		hpw.setSF(jTextFieldSF.getText());

		// Exactly one receiver gets the clock: the parent panel when editing from a
		// LayerKlokkenPaneel, otherwise the FrameSelectKlok given to config.
		if (parent == null){        //geen parent
			parentFrameSelectKlok.saveDataKlok(klok);
		} else {
			parent.addKlok(klok);
		}

		// postInit runs after the clock has been handed over, and then the buffered images stored
		// under this clock's ID are dropped from KlokkenBuffer.
		klok.getKlokDataType().postInit();
		KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());

        // Disposing ends the modal dialog, so a pending config call returns after this.
        this.dispose();
    }

    private void jComboBoxSystemActionPerformed(java.awt.event.ActionEvent evt) {

		// The index is -1 while the combo is empty, for example when removeAllItems fires this
		// listener, and it is then treated as system 0.
		int system = jComboBoxSystem.getSelectedIndex();
		if (system == -1) {
			system = 0;
		}
		HPWatermaker hpw = (HPWatermaker) klok.getKlokDataType();

		// Device and instance lists are rebuilt from the clock's stored values, so a device chosen
		// but not yet saved is reset to the stored one when the system changes.
		initComboboxDevice(system, hpw.getDevice(0), labels);
		initComboboxInstance(system, hpw.getInstance(0), labels);
        calculateShowPanels();

    }

    private void jComboBoxComponentTypeActionPerformed(java.awt.event.ActionEvent evt) {
        // Visibility depends only on the system combo, but it is recomputed here as well.
        calculateShowPanels();
    }


    private void jComboBoxDeviceActionPerformed(java.awt.event.ActionEvent evt) {
		calculateShowPanels();
    }

    /**
     * Wijzig de tekst bij dataklokken met taalafhankelijke teksten
     */
	private void jComboBoxLanguageActionPerformed(java.awt.event.ActionEvent evt) {
        // Guarded so that filling the language combo during setup does not overwrite the title
        // field.
        if (initialized){
            initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
        }
	}

	/**
	 * Als er een titel ingetypt wordt, sla deze op in de titles-variabele
	 */
	private void jTextFieldTitleKeyReleased(java.awt.event.KeyEvent evt) {
        if (initialized){
			// With linked languages one typed title applies to all languages: for three titles,
			// typing "Pomp" sets indexes 0, 1 and 2 to "Pomp"; otherwise only the entry for the
			// selected language changes. The loop bound comes from the clock's own title list, so
			// titles needs at least that many entries.
			if (NavigatieSettings.getInstance().isLinkLanguages()) {
				for (int i=0; i < klok.getKlokDataType().getTitles().size(); i++) {
					titles.set(i, jTextFieldTitle.getText());
				}
			} else {
				titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
			}
        }
	}

	private void jCheckBoxLinkLanguageActionPerformed(java.awt.event.ActionEvent evt) {
		if (initialized) {
			// When languages are linked the language selector is disabled, since every language
			// shares the same title.
			jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected());
			// The setting is saved right away, so later editors read the new value in
			// initLinkLanguages.
			NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected());
			NavigatieSettings.getInstance().save();
		}
    }

    /**
     * Hide/Show panels depending on selected data
     */
	private void calculateShowPanels() {

		//invisible panels which are dependent of selected values
       try{
		   // Everything that depends on the system is hidden first and then only the part for the
		   // current system is shown, so no stale panel stays visible after a change.
		   jPanelWebAPI.setVisible(false);
           jLabelDevice.setVisible(false);
           jComboBoxDevice.setVisible(false);
           jLabelInstance.setVisible(false);
           jComboBoxInstance.setVisible(false);
		   int system = jComboBoxSystem.getSelectedIndex();
           if (system == -1){
               system = 0;
           }
		   // System 1 shows the device and instance selectors; any other system, including the -1
		   // fallback to 0, shows the web API panel.
		   if (system == 1) {
			   jLabelDevice.setVisible(true);
			   jComboBoxDevice.setVisible(true);
			   jLabelInstance.setVisible(true);
			   jComboBoxInstance.setVisible(true);
		   } else {
		   	   jPanelWebAPI.setVisible(true);
		   }
       } catch (Exception error){
           // Any exception is reported on standard error and the dialog stays open.
           System.err.println("Unable to hide/show panels @ editor.");
       }
	}

    private void initAppearanceComboboxes() {

        // Items are appended without clearing, so this must run once; the position of each
        // alignment in this list is the alignment value saved on Done.
        for (String s : TextDrawManager.getAvailableAlignments()) {
            jComboBoxAlignmentTitle.addItem(s);
        }
        jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());

    }

	private void setLabels() {
		jLabelTitle.setText(labels.getString("klokEditorTitleRoom"));
		jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
		jLabelSystem.setText(labels.getString("klokEditorSystem"));
		jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
	}

    /**
     * Hands over the receiver for a clock with no parent panel and shows the dialog; because the
     * dialog is modal, setVisible(true) returns only after it closes.
     */
    public void config(FrameSelectKlok fsk) {
        parentFrameSelectKlok = fsk;
        setVisible(true);
    }

	/**
	 * Rebuilds the given combo from HPWatermaker.SYSTEMS; i must be -1 or a valid index into that
	 * list, or setSelectedIndex throws IllegalArgumentException.
	 */
	public static void initComboBoxSystem(JComboBox jcb, int i) {
		jcb.removeAllItems();
		for(String s : HPWatermaker.SYSTEMS) {
			jcb.addItem(s);
		}
		jcb.setSelectedIndex(i);
	}

	private void initComboboxDevice(int system, int id, ResourceBundle labels) {
		jComboBoxDevice.removeAllItems();

		// The device list holds 256 items, "0" through "255", so item index equals device number.
		for (int i=0; i<=255; i++) {
			jComboBoxDevice.addItem("" + i);
		}

		// Negative stored IDs select device 0; an ID above 255 is beyond the last item and makes
		// setSelectedIndex throw IllegalArgumentException.
		id = Math.max(0, id);
		jComboBoxDevice.setSelectedIndex(id);
	}

	private void initComboboxInstance(int system, int id, ResourceBundle labels) {
		jComboBoxInstance.removeAllItems();

		// The instance list stops one earlier than the device list: 255 items, "0" through "254".
		for (int i=0; i<255; i++) {
			jComboBoxInstance.addItem("" + i);
		}

		// Negative IDs select instance 0; a stored 255 exceeds the last index 254 and makes
		// setSelectedIndex throw IllegalArgumentException.
		id = Math.max(0, id);
		jComboBoxInstance.setSelectedIndex(id);
	}

	private void initLinkLanguages() {
		// The checkbox and language selector mirror the global link setting when the editor opens.
		jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
		jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
	}

	private void initWebAPIFields(DataKlok dk) {
		HPWatermaker hpw = (HPWatermaker) dk.getKlokDataType();
		jTextFieldIP.setText(hpw.getIP());
		jTextFieldToken.setText(hpw.getToken());
		jTextFieldReset.setText(hpw.getReset());
		jTextFieldPrime.setText(hpw.getPrime());
		jTextFieldStart.setText(hpw.getStart());
		jTextFieldStop.setText(hpw.getStop());
		jTextFieldRPTMan.setText(hpw.getRPTMan());
		jTextFieldIncrease.setText(hpw.getIncrease());
		jTextFieldDecrease.setText(hpw.getDecrease());
		jTextFieldSF.setText(hpw.getSF());
	}
}
