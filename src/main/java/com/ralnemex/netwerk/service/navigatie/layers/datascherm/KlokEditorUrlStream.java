/*
 * Provides a modal Swing dialog that edits a clock entry whose data type is an HLS or DASH stream.
 * It covers the per-language title, component type, target datascreen, latency, auto-restart
 * minutes, the first video URL and an API tag. One constructor edits an existing entry owned by a
 * LayerKlokkenPaneel; the other sets defaults for a new entry and relies on config to supply the
 * FrameSelectKlok that stores it. Both constructors end in MakeEditor, which fills the controls
 * from the entry and then lets calculateShowPanels decide which controls stay visible. Apart from
 * the new-entry defaults, edited values reach the entry only in the Done handler, which validates,
 * copies every field back, hands the entry to its owner and closes the dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DashStream;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.HlsStream;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class KlokEditorUrlStream extends KlokEditorAbstract {
    /**
     * Same Rectangle object the caller passed in; Done snaps its location in place and stores it
     * as the entry's bounds, so the caller's rectangle is changed too.
     */
    private Rectangle defaultBounds;
    /**
     * Passed back to klok.setType together with the chosen component key when Done is pressed.
     */
    private KlokType selectedKlokType;

    /**
     * Entry being edited; Done changes it in place rather than building a new one.
     */
    private DataKlok klok;
    /**
     * Receiver for the finished entry when the dialog was built without a LayerKlokkenPaneel; set
     * only by config.
     */
    private FrameSelectKlok parentFrameSelectKlok;
    /**
     * Owner panel from the edit constructor; stays null for the new-entry constructor, which makes
     * Done save through parentFrameSelectKlok instead.
     */
    private LayerKlokkenPaneel parent;

    public final ResourceBundle labels;

    /**
     * Unit string read from the KlokType in MakeEditor and written back unchanged by Done.
     */
    private String unitInvokeMethod = "";
    /**
     * Raw type keys kept in the same order as the localized items of jComboBoxComponentType, so
     * the combo's selected index maps back to the key Done passes to setType.
     */
    private ArrayList<String> componentTypes = new ArrayList<>();

    /**
     * True only when the new-entry constructor ran.
     */
    boolean newKlok = false;

    private JButton jButtonDone;
    public JCheckBox jCheckBoxFlipHorizontal;
    public JCheckBox jCheckBoxFlipVertical;
    public JCheckBox jCheckBoxLinkLanguage;
    private JCheckBox jCheckBoxPTZLimitTilt;
    public JComboBox jComboBoxAlignmentTitle;
    private JComboBox jComboBoxComponentType;
    private JComboBox jComboBoxDatascreen;
    private JComboBox jComboBoxFontSize;
    private JComboBox jComboBoxLanguage;
    private JComboBox jComboBoxPTZMode;
    private JComboBox jComboBoxSystem;
    private JLabel jLabel1;
    private JLabel jLabelAPITag;
    public JLabel jLabelAlignmentTitle;
    private JLabel jLabelComponentType;
    private JLabel jLabelDatascreen;
    private JLabel jLabelFontSize;
    private JLabel jLabelIPAddress;
    private JLabel jLabelKlokIDText;
    private JLabel jLabelKlokIDValue;
    private JLabel jLabelLatency;
    private JLabel jLabelMinutes;
    private JLabel jLabelMs;
    private JLabel jLabelPTZMode;
    private JLabel jLabelRestartMinutes;
    private JLabel jLabelRow1;
    private JLabel jLabelRow2;
    private JLabel jLabelRow3;
    private JLabel jLabelRow4;
    private JLabel jLabelRow5;
    private JLabel jLabelRow6;
    private JLabel jLabelRow7;
    private JLabel jLabelRow8;
    private JLabel jLabelSystem;
    private JLabel jLabelTitle;
    private JPanel jPanel1;
    public JPanel jPanelAppearance;
    public JPanel jPanelHidden;
    private JTextField jTextFieldApiTag;
    private JTextField jTextFieldLatency;
    private JTextField jTextFieldRestartMinutes;
    private JTextField jTextFieldTitle;
    private JTextField jTextFieldVideoUrl1;
    private JTextField jTextFieldVideoUrl2;
    private JTextField jTextFieldVideoUrl3;
    private JTextField jTextFieldVideoUrl4;
    private JTextField jTextFieldVideoUrl5;
    private JTextField jTextFieldVideoUrl6;
    private JTextField jTextFieldVideoUrl7;
    private JTextField jTextFieldVideoUrl8;

    /**
     * Edit constructor: the dialog is owned by the given panel, and Done adds the entry back to
     * that panel.
     */
    public KlokEditorUrlStream(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par, GraphicsConfiguration gc) {
        super(par, "", true, gc);
        initComponents();
        // ID and API tag are loaded only here, so a new entry shows the placeholder "-" as ID and
        // an empty API tag.
        jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));
        jTextFieldApiTag.setText(String.valueOf(dk.klokDataType.getAPITag()));


        this.labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

        this.klok = dk;

        this.parent = par;

        setTitle("Edit");

        doTitleEdit(jComboBoxLanguage, jTextFieldTitle, this.klok);

        MakeEditor(dk, kt, r, newKlok);
    }

    /**
     * New-entry constructor: owned by a fresh JFrame and with no panel, so config must supply the
     * FrameSelectKlok before Done is pressed, because Done saves through it when parent is null.
     */
    public KlokEditorUrlStream(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc) {
        super(new JFrame(), "", true, gc);
        initComponents();
        this.labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

        this.klok = dk;
        this.newKlok = true;
        // These defaults are written to the data type before MakeEditor reads it, so the alignment
        // combo later opens on center for a new entry.
        dk.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
        dk.getKlokDataType().showUnit(true);
        dk.getKlokDataType().setSystem(0);

        setTitle("New");

        doTitleNew(jComboBoxLanguage, jTextFieldTitle, this.klok, kt);

        MakeEditor(dk, kt, r, newKlok);

    }

    /**
     * Shared setup after the components exist; the order matters because calculateShowPanels must
     * run after InitializeEditScreen and initialized must be set last.
     */
    private void MakeEditor(DataKlok dk, KlokType kt, Rectangle r, boolean newKlok) {

        setModal(true);
        setAlwaysOnTop(true);

        // Absolute positioning; every control relies on the fixed bounds set in initComponents.
        setLayout(null);

        this.defaultBounds = r;
        this.selectedKlokType = kt;

        // Holds the flip check boxes, so they stay out of view even though their selection is
        // still loaded and saved.
        jPanelHidden.setVisible(false);

        setLabels();
        initLinkLanguages();

        // Adds the localized label and the raw key in the same order, keeping index i of the combo
        // and of componentTypes for the same type. Adding the first item selects it, which fires
        // the combo's listener and runs calculateShowPanels before setup ends.
        for (String s : kt.klokTypes) {
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
            componentTypes.add(s);
        }
        selectKlokType(jComboBoxComponentType, componentTypes, klok);
        // Only stream data types get their latency, restart and URL fields filled; the system
        // combo is emptied first.
        if (dk.getKlokDataType() instanceof DashStream || dk.getKlokDataType() instanceof HlsStream) {
            jComboBoxSystem.removeAllItems();
            InitializeEditScreen(dk);
        }

        // Fills the datascreen choices with the entry's current datascreen id; Done later reads
        // the selected DataScreenObject back.
        if (dk.getKlokDataType() instanceof DashStream) {
            DataschermFunctions.buildDatascreenComboBox(jComboBoxDatascreen, ((DashStream) dk.getKlokDataType()).getDataScreenId(), true);
        } else if (dk.getKlokDataType() instanceof HlsStream) {
            DataschermFunctions.buildDatascreenComboBox(jComboBoxDatascreen, ((HlsStream) dk.getKlokDataType()).getDataScreenId(), true);
        }


        // Flip modes are stored as integers where 1 means flipped; any other value leaves the box
        // unchecked.
        jCheckBoxFlipHorizontal.setSelected((klok.getKlokDataType().getFlipModeX() == 1));
        jCheckBoxFlipVertical.setSelected((klok.getKlokDataType().getFlipModeY() == 1));

        unitInvokeMethod = kt.getUnits();

        initAppearanceComboboxes();
        // Runs after InitializeEditScreen, so its visibility choices win wherever the two
        // disagree, such as the flip boxes and the tilt check box.
        calculateShowPanels();
        // From here on, the language, title and link handlers act on events; before this they
        // ignore events fired while the controls are being filled.
        initialized = true;
    }

    /**
     * Builds the fixed 645 by 635 layout on a black panel. Each control gets explicit bounds
     * because every panel here uses a null layout, and each event is routed to a named handler
     * method.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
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
        jLabelRow1 = new JLabel();
        jTextFieldVideoUrl1 = new JTextField();
        jLabelIPAddress = new JLabel();
        jPanelHidden = new JPanel();
        jCheckBoxFlipHorizontal = new JCheckBox();
        jCheckBoxFlipVertical = new JCheckBox();
        jLabelLatency = new JLabel();
        jTextFieldLatency = new JTextField();
        jLabelMs = new JLabel();
        jCheckBoxPTZLimitTilt = new JCheckBox();
        jComboBoxPTZMode = new JComboBox<>();
        jLabelPTZMode = new JLabel();
        jComboBoxFontSize = new JComboBox<>();
        jLabelFontSize = new JLabel();
        jComboBoxDatascreen = new JComboBox<>();
        jLabelDatascreen = new JLabel();
        jLabelRow2 = new JLabel();
        jLabelRow3 = new JLabel();
        jLabelRow4 = new JLabel();
        jLabelRow5 = new JLabel();
        jLabelRow6 = new JLabel();
        jLabelRow7 = new JLabel();
        jLabelRow8 = new JLabel();
        jComboBoxLanguage = new JComboBox<>();
        jCheckBoxLinkLanguage = new JCheckBox();
        jTextFieldRestartMinutes = new JTextField();
        jLabelRestartMinutes = new JLabel();
        jLabelMinutes = new JLabel();
        jTextFieldVideoUrl2 = new JTextField();
        jTextFieldVideoUrl3 = new JTextField();
        jTextFieldVideoUrl4 = new JTextField();
        jTextFieldVideoUrl5 = new JTextField();
        jTextFieldVideoUrl6 = new JTextField();
        jTextFieldVideoUrl7 = new JTextField();
        jTextFieldVideoUrl8 = new JTextField();
        jTextFieldApiTag = new JTextField();
        jLabelAPITag = new JLabel();
        jLabelKlokIDValue = new JLabel();
        jLabelKlokIDText = new JLabel();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(51, 51, 51));

        // The window cannot be resized because all positions are absolute and would not adapt.
        setMinimumSize(new Dimension(645, 635));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        getContentPane().setLayout(null);

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setForeground(new java.awt.Color(255, 255, 255));
        jPanel1.setMinimumSize(new Dimension(590, 320));
        jPanel1.setLayout(null);

        jTextFieldTitle.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTitleKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldTitle);
        jTextFieldTitle.setBounds(60, 10, 170, 20);

        jLabelTitle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTitle.setText("Title");
        jPanel1.add(jLabelTitle);
        jLabelTitle.setBounds(0, 10, 50, 20);

        jLabelSystem.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSystem.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSystem.setText("System");
        jPanel1.add(jLabelSystem);
        jLabelSystem.setBounds(350, 10, 90, 20);

        jComboBoxSystem.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxSystem.setModel(new DefaultComboBoxModel<>());
        jComboBoxSystem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(450, 10, 180, 20);

        jLabelComponentType.setForeground(new java.awt.Color(255, 255, 255));
        jLabelComponentType.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelComponentType.setText("Component type");
        jPanel1.add(jLabelComponentType);
        jLabelComponentType.setBounds(10, 40, 140, 20);

        jComboBoxComponentType.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxComponentType.setModel(new DefaultComboBoxModel<>());
        jComboBoxComponentType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxComponentTypeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxComponentType);
        jComboBoxComponentType.setBounds(160, 40, 190, 20);

        jPanelAppearance.setBackground(new java.awt.Color(0, 0, 0));
        jPanelAppearance.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Appearance", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(255, 255, 255)));
        jPanelAppearance.setForeground(new java.awt.Color(255, 255, 255));
        jPanelAppearance.setLayout(null);

        jComboBoxAlignmentTitle.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxAlignmentTitle.setBorder(null);
        jPanelAppearance.add(jComboBoxAlignmentTitle);
        jComboBoxAlignmentTitle.setBounds(120, 20, 90, 20);

        jLabelAlignmentTitle.setBackground(new java.awt.Color(0, 0, 0));
        jLabelAlignmentTitle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAlignmentTitle.setText("Alignment Title");
        jPanelAppearance.add(jLabelAlignmentTitle);
        jLabelAlignmentTitle.setBounds(20, 20, 100, 20);

        jPanel1.add(jPanelAppearance);
        jPanelAppearance.setBounds(10, 490, 220, 60);

        jButtonDone.setBackground(new java.awt.Color(0, 0, 0));
        jButtonDone.setText("Done");
        jButtonDone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDone);
        jButtonDone.setBounds(540, 550, 90, 40);

        // Row labels and URL fields share one grid: row n sits at y = 240 + 30 × (n − 1), so row 1
        // is at 240 and row 8 at 450.
        jLabelRow1.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelRow1.setText("1");
        jPanel1.add(jLabelRow1);
        jLabelRow1.setBounds(20, 240, 20, 20);
        jPanel1.add(jTextFieldVideoUrl1);
        jTextFieldVideoUrl1.setBounds(50, 240, 580, 20);

        jLabelIPAddress.setForeground(new java.awt.Color(255, 255, 255));
        jLabelIPAddress.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelIPAddress.setText("URL");
        jPanel1.add(jLabelIPAddress);
        jLabelIPAddress.setBounds(0, 210, 640, 30);

        // Container for the flip check boxes; MakeEditor hides it.
        jPanelHidden.setBackground(new java.awt.Color(0, 0, 0));
        jPanelHidden.setEnabled(false);
        jPanelHidden.setLayout(null);

        jCheckBoxFlipHorizontal.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxFlipHorizontal.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxFlipHorizontal.setText("Flip Horizontal");
        jCheckBoxFlipHorizontal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxFlipHorizontalActionPerformed(evt);
            }
        });
        jPanelHidden.add(jCheckBoxFlipHorizontal);
        jCheckBoxFlipHorizontal.setBounds(10, 0, 120, 20);

        jCheckBoxFlipVertical.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxFlipVertical.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxFlipVertical.setText("Flip Vertical");
        jCheckBoxFlipVertical.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxFlipVerticalActionPerformed(evt);
            }
        });
        jPanelHidden.add(jCheckBoxFlipVertical);
        jCheckBoxFlipVertical.setBounds(10, 20, 120, 20);

        jPanel1.add(jPanelHidden);
        jPanelHidden.setBounds(250, 500, 140, 40);

        jLabelLatency.setForeground(new java.awt.Color(255, 255, 255));
        jLabelLatency.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelLatency.setText("Latency");
        jPanel1.add(jLabelLatency);
        jLabelLatency.setBounds(370, 100, 70, 20);

        jTextFieldLatency.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextFieldLatency.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLatencyKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldLatency);
        jTextFieldLatency.setBounds(450, 100, 90, 20);

        jLabelMs.setForeground(new java.awt.Color(255, 255, 255));
        jLabelMs.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelMs.setText("ms");
        jPanel1.add(jLabelMs);
        jLabelMs.setBounds(550, 100, 40, 20);

        jCheckBoxPTZLimitTilt.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxPTZLimitTilt.setForeground(new java.awt.Color(255, 255, 255));
        // Stays hidden: InitializeEditScreen shows it but calculateShowPanels hides it again
        // afterwards.
        jCheckBoxPTZLimitTilt.setText("Limit Tilt to -90 degrees");
        jPanel1.add(jCheckBoxPTZLimitTilt);
        jCheckBoxPTZLimitTilt.setBounds(20, 100, 200, 20);

        jComboBoxPTZMode.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxPTZMode.setModel(new DefaultComboBoxModel<>());
        jPanel1.add(jComboBoxPTZMode);
        jComboBoxPTZMode.setBounds(450, 70, 180, 20);

        jLabelPTZMode.setForeground(new java.awt.Color(255, 255, 255));
        jLabelPTZMode.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelPTZMode.setText("PTZ mode");
        jPanel1.add(jLabelPTZMode);
        jLabelPTZMode.setBounds(360, 70, 80, 20);

        jComboBoxFontSize.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxFontSize.setBorder(null);
        jPanel1.add(jComboBoxFontSize);
        jComboBoxFontSize.setBounds(160, 70, 80, 20);

        jLabelFontSize.setForeground(new java.awt.Color(255, 255, 255));
        jLabelFontSize.setText("Font Size");
        jPanel1.add(jLabelFontSize);
        jLabelFontSize.setBounds(250, 70, 80, 20);

        jComboBoxDatascreen.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxDatascreen.setModel(new DefaultComboBoxModel<>());
        jPanel1.add(jComboBoxDatascreen);
        jComboBoxDatascreen.setBounds(350, 170, 280, 22);

        jLabelDatascreen.setForeground(new java.awt.Color(255, 255, 255));
        jLabelDatascreen.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDatascreen.setText("Open datascreen");
        jPanel1.add(jLabelDatascreen);
        jLabelDatascreen.setBounds(220, 170, 120, 20);

        jLabelRow2.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelRow2.setText("2");
        jPanel1.add(jLabelRow2);
        jLabelRow2.setBounds(20, 270, 20, 20);

        jLabelRow3.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow3.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelRow3.setText("3");
        jPanel1.add(jLabelRow3);
        jLabelRow3.setBounds(20, 300, 20, 20);

        jLabelRow4.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow4.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelRow4.setText("4");
        jPanel1.add(jLabelRow4);
        jLabelRow4.setBounds(20, 330, 20, 20);

        jLabelRow5.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelRow5.setText("5");
        jPanel1.add(jLabelRow5);
        jLabelRow5.setBounds(20, 360, 20, 20);

        jLabelRow6.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelRow6.setText("6");
        jPanel1.add(jLabelRow6);
        jLabelRow6.setBounds(20, 390, 20, 20);

        jLabelRow7.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelRow7.setText("7");
        jPanel1.add(jLabelRow7);
        jLabelRow7.setBounds(20, 420, 20, 20);

        jLabelRow8.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabelRow8.setText("8");
        jPanel1.add(jLabelRow8);
        jLabelRow8.setBounds(20, 450, 20, 20);

        jComboBoxLanguage.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxLanguage.setModel(new DefaultComboBoxModel<>());
        jComboBoxLanguage.setBorder(null);
        jComboBoxLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxLanguage);
        jComboBoxLanguage.setBounds(240, 10, 80, 20);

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

        jTextFieldRestartMinutes.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextFieldRestartMinutes.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldRestartMinutesKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldRestartMinutes);
        jTextFieldRestartMinutes.setBounds(450, 130, 90, 20);

        jLabelRestartMinutes.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRestartMinutes.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelRestartMinutes.setText("Auto Restart");
        jPanel1.add(jLabelRestartMinutes);
        jLabelRestartMinutes.setBounds(370, 130, 70, 20);

        jLabelMinutes.setForeground(new java.awt.Color(255, 255, 255));
        jLabelMinutes.setHorizontalAlignment(SwingConstants.LEFT);
        // The label states that 0 switches auto restart off; the value itself is only parsed as an
        // int in Done.
        jLabelMinutes.setText("minutes (0=off)");
        jPanel1.add(jLabelMinutes);
        jLabelMinutes.setBounds(550, 130, 90, 20);
        jPanel1.add(jTextFieldVideoUrl2);
        jTextFieldVideoUrl2.setBounds(50, 270, 580, 20);
        jPanel1.add(jTextFieldVideoUrl3);
        jTextFieldVideoUrl3.setBounds(50, 300, 580, 20);
        jPanel1.add(jTextFieldVideoUrl4);
        jTextFieldVideoUrl4.setBounds(50, 330, 580, 20);
        jPanel1.add(jTextFieldVideoUrl5);
        jTextFieldVideoUrl5.setBounds(50, 360, 580, 20);
        jPanel1.add(jTextFieldVideoUrl6);
        jTextFieldVideoUrl6.setBounds(50, 390, 580, 20);
        jPanel1.add(jTextFieldVideoUrl7);
        jTextFieldVideoUrl7.setBounds(50, 420, 580, 20);
        jPanel1.add(jTextFieldVideoUrl8);
        jTextFieldVideoUrl8.setBounds(50, 450, 580, 20);
        jPanel1.add(jTextFieldApiTag);
        jTextFieldApiTag.setBounds(160, 560, 160, 20);

        jLabelAPITag.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAPITag.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAPITag.setText("API Tag");
        jPanel1.add(jLabelAPITag);
        jLabelAPITag.setBounds(90, 560, 60, 20);

        jLabelKlokIDValue.setBackground(new java.awt.Color(0, 0, 0));
        jLabelKlokIDValue.setForeground(new java.awt.Color(255, 255, 255));
        jLabelKlokIDValue.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelKlokIDValue.setText("-");
        jPanel1.add(jLabelKlokIDValue);
        jLabelKlokIDValue.setBounds(40, 560, 50, 20);

        jLabelKlokIDText.setBackground(new java.awt.Color(0, 0, 0));
        jLabelKlokIDText.setForeground(new java.awt.Color(255, 255, 255));
        jLabelKlokIDText.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelKlokIDText.setText("ID");
        jPanel1.add(jLabelKlokIDText);
        jLabelKlokIDText.setBounds(0, 560, 30, 20);

        // The content panel is slightly larger than the minimum window size, so pack sizes the
        // dialog to this 650 by 640 panel.
        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 650, 640);

        pack();
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt) {

    }

    private void jCheckBoxFlipHorizontalActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Commits the dialog. For stream types it first checks that latency and restart minutes parse
     * as ints; "", "12.5" or "abc" show a message and keep the dialog open with nothing changed.
     */
    private void jButtonDoneActionPerformed(java.awt.event.ActionEvent evt) {
        if (klok.getKlokDataType() instanceof HlsStream || klok.getKlokDataType() instanceof DashStream) {
            try {
                Integer.parseInt(jTextFieldLatency.getText());
                Integer.parseInt(jTextFieldRestartMinutes.getText());
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(this, "Latency and restart minutes must be whole numbers.");
                return;
            }
        }
        // The entry is taken out of KlokPanelManager before its type and bounds change; a failure
        // here is only printed and the save still goes on.
        try {
            KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
        } catch (Exception e) {
            System.out.println("error removing klok in btndone from KlokEditor");
        }

        // Uses the parallel componentTypes list to turn the selected combo position into a type
        // key; for example index 1 gives the second key from kt.klokTypes.
        klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()), selectedKlokType);

        klok.getKlokDataType().setAPITag(jTextFieldApiTag.getText());

        // Both coordinates pass through klok.snapValue before the rectangle becomes the entry's
        // bounds; width and height are left as they were.
        defaultBounds.setLocation(klok.snapValue((int) defaultBounds.getLocation().getX()), klok.snapValue((int) defaultBounds.getLocation().getY()));

        klok.setKlokBounds(defaultBounds);

        if (klok.getKlokDataType() instanceof HlsStream) {
            try {
                // Fills all eight URL slots from the eight fields. Only field 1 is loaded and
                // shown, so slots 1 to 7 receive the empty text of the hidden fields. Latency and
                // restart minutes are parsed last. Both were checked as numbers at the start of
                // Done, so the dialog stays open on an empty or non-numeric value.
                DataScreenObject dso = (DataScreenObject) jComboBoxDatascreen.getSelectedItem();
                ((HlsStream) klok.getKlokDataType()).setDataScreenId(dso.id);
                ((HlsStream) klok.getKlokDataType()).setVideoUrl(0, jTextFieldVideoUrl1.getText());
                ((HlsStream) klok.getKlokDataType()).setVideoUrl(1, jTextFieldVideoUrl2.getText());
                ((HlsStream) klok.getKlokDataType()).setVideoUrl(2, jTextFieldVideoUrl3.getText());
                ((HlsStream) klok.getKlokDataType()).setVideoUrl(3, jTextFieldVideoUrl4.getText());
                ((HlsStream) klok.getKlokDataType()).setVideoUrl(4, jTextFieldVideoUrl5.getText());
                ((HlsStream) klok.getKlokDataType()).setVideoUrl(5, jTextFieldVideoUrl6.getText());
                ((HlsStream) klok.getKlokDataType()).setVideoUrl(6, jTextFieldVideoUrl7.getText());
                ((HlsStream) klok.getKlokDataType()).setVideoUrl(7, jTextFieldVideoUrl8.getText());

                ((HlsStream) klok.getKlokDataType()).setLatency(Integer.parseInt(jTextFieldLatency.getText()));
                ((HlsStream) klok.getKlokDataType()).setRestartMinutes(Integer.parseInt(jTextFieldRestartMinutes.getText()));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            // Called after the URLs, datascreen and timing values are stored, so it works with the
            // new settings.
            klok.initIPCamera();
        } else if (klok.getKlokDataType() instanceof DashStream) {
            // Same sequence for a DASH data type: datascreen id, all eight URL slots, then latency
            // and restart minutes, followed by initIPCamera.
            try {
                DataScreenObject dso = (DataScreenObject) jComboBoxDatascreen.getSelectedItem();
                ((DashStream) klok.getKlokDataType()).setDataScreenId(dso.id);
                ((DashStream) klok.getKlokDataType()).setVideoUrl(0, jTextFieldVideoUrl1.getText());
                ((DashStream) klok.getKlokDataType()).setVideoUrl(1, jTextFieldVideoUrl2.getText());
                ((DashStream) klok.getKlokDataType()).setVideoUrl(2, jTextFieldVideoUrl3.getText());
                ((DashStream) klok.getKlokDataType()).setVideoUrl(3, jTextFieldVideoUrl4.getText());
                ((DashStream) klok.getKlokDataType()).setVideoUrl(4, jTextFieldVideoUrl5.getText());
                ((DashStream) klok.getKlokDataType()).setVideoUrl(5, jTextFieldVideoUrl6.getText());
                ((DashStream) klok.getKlokDataType()).setVideoUrl(6, jTextFieldVideoUrl7.getText());
                ((DashStream) klok.getKlokDataType()).setVideoUrl(7, jTextFieldVideoUrl8.getText());

                ((DashStream) klok.getKlokDataType()).setLatency(Integer.parseInt(jTextFieldLatency.getText()));
                ((DashStream) klok.getKlokDataType()).setRestartMinutes(Integer.parseInt(jTextFieldRestartMinutes.getText()));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            klok.initIPCamera();
        }

        // Title handling is left to the shared editor code, which uses the titles edited through
        // the language combo and title field.
        doTitleDone(klok);

        // The alignment combo is hidden by InitializeEditScreen, but it still holds the stored
        // alignment chosen in initAppearanceComboboxes, so this writes that value back unless it
        // was changed.
        klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());

        klok.getKlokDataType().setTypeValue(333);
        klok.setUnit(this.unitInvokeMethod);
        // Stores the position selected in the system combo, which MakeEditor emptied for stream
        // types.
        klok.getKlokDataType().setSystem(jComboBoxSystem.getSelectedIndex());
        // Writes 1 for a checked box and 0 otherwise, matching how MakeEditor read the flip modes.
        klok.getKlokDataType().setFlipModeX((this.jCheckBoxFlipHorizontal.isSelected()) ? 1 : 0);
        klok.getKlokDataType().setFlipModeY((this.jCheckBoxFlipVertical.isSelected()) ? 1 : 0);

        // Exactly one owner receives the entry: the panel from the edit constructor, or the
        // FrameSelectKlok given to config.
        if (parent == null) {
            parentFrameSelectKlok.saveDataKlok(klok);
        } else {
            parent.addKlok(klok);
        }

        // Runs only after the entry has been handed to its owner.
        klok.getKlokDataType().postInit();

        // Clears buffered images kept under this entry's ID in KlokkenBuffer.
        KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());

        this.dispose();
    }

    private void jCheckBoxFlipVerticalActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Reloads latency, restart minutes and the first URL from the stored entry, so unsaved typing
     * in those fields is replaced, then reapplies the visibility rules.
     */
    private void jComboBoxSystemActionPerformed(java.awt.event.ActionEvent evt) {
        InitializeEditScreen(klok);
        calculateShowPanels();
    }

    /**
     * Visibility does not depend on the chosen component type here, so this only reapplies the
     * same fixed rules.
     */
    private void jComboBoxComponentTypeActionPerformed(java.awt.event.ActionEvent evt) {
        calculateShowPanels();
    }

    private void jTextFieldLatencyKeyReleased(java.awt.event.KeyEvent evt) {

    }

    /**
     * Switching language shows that language's title in the text field; ignored until setup has
     * finished.
     */
    private void jComboBoxLanguageActionPerformed(java.awt.event.ActionEvent evt) {
        if (initialized) {
            initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
        }
    }

    /**
     * With linked languages, each keystroke copies the field text into every title slot, one per
     * title of the data type. With three titles and "Cam" typed, all three become "Cam". Without
     * linking, only the slot at the selected language index changes.
     */
    private void jTextFieldTitleKeyReleased(java.awt.event.KeyEvent evt) {
        if (initialized) {
            if (NavigatieSettings.getInstance().isLinkLanguages()) {
                for (int i = 0; i < this.klok.getKlokDataType().getTitles().size(); i++) {
                    titles.set(i, jTextFieldTitle.getText());
                }
            } else {
                titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
            }
        }
    }

    /**
     * The language combo is disabled while titles are linked, since any edit then applies to all
     * languages.
     */
    private void jCheckBoxLinkLanguageActionPerformed(java.awt.event.ActionEvent evt) {
        if (initialized) {
            jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected());
            // The link choice is stored in the shared NavigatieSettings and saved at once, so it
            // also applies to later editors.
            NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().save();
        }
    }

    private void jTextFieldRestartMinutesKeyReleased(java.awt.event.KeyEvent evt) {

    }

    /**
     * Applies the fixed visibility rules for this editor: flip, tilt, PTZ and font size controls
     * are hidden. The datascreen, latency and restart controls are shown, and among the URL rows
     * only field 1 stays visible, with no row number. Exceptions are printed rather than thrown,
     * so a failure leaves the controls as they were at that moment.
     */
    private void calculateShowPanels() {
        try {
            jCheckBoxFlipHorizontal.setVisible(false);
            jCheckBoxFlipVertical.setVisible(false);

            jCheckBoxPTZLimitTilt.setVisible(false);
            jComboBoxPTZMode.setVisible(false);
            jLabelPTZMode.setVisible(false);

            jLabelFontSize.setVisible(false);
            jComboBoxFontSize.setVisible(false);

            // The latency and restart group is hidden and then shown again below, so it ends up
            // visible.
            jLabelLatency.setVisible(false);
            jTextFieldLatency.setVisible(false);
            jLabelMs.setVisible(false);
            jLabelRestartMinutes.setVisible(false);
            jTextFieldRestartMinutes.setVisible(false);
            jLabelMinutes.setVisible(false);

            jLabelDatascreen.setVisible(true);
            jComboBoxDatascreen.setVisible(true);

            jLabelLatency.setVisible(true);
            jTextFieldLatency.setVisible(true);
            jLabelMs.setVisible(true);
            jLabelRestartMinutes.setVisible(true);
            jTextFieldRestartMinutes.setVisible(true);
            jLabelMinutes.setVisible(true);

            // Row labels 1 to 8 and URL fields 2 to 8 are hidden; Done still reads fields 2 to 8
            // and stores their text.
            jLabelRow1.setVisible(false);
            jLabelRow2.setVisible(false);
            jTextFieldVideoUrl2.setVisible(false);
            jLabelRow3.setVisible(false);
            jTextFieldVideoUrl3.setVisible(false);
            jLabelRow4.setVisible(false);
            jTextFieldVideoUrl4.setVisible(false);
            jLabelRow5.setVisible(false);
            jTextFieldVideoUrl5.setVisible(false);
            jLabelRow6.setVisible(false);
            jTextFieldVideoUrl6.setVisible(false);
            jLabelRow7.setVisible(false);
            jTextFieldVideoUrl7.setVisible(false);
            jLabelRow8.setVisible(false);
            jTextFieldVideoUrl8.setVisible(false);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Copies latency, restart minutes and the first video URL from a DASH or HLS data type into
     * their text fields, then sets the visibility of the stream controls. For other data types the
     * fields keep their current text.
     */
    private void InitializeEditScreen(DataKlok dk) {
        jComboBoxSystem.getSelectedIndex();
        // Shown here but hidden again by calculateShowPanels, which always runs after this method.
        jCheckBoxPTZLimitTilt.setVisible(true);

        if (dk.getKlokDataType() instanceof DashStream) {
            jTextFieldLatency.setText(String.valueOf(((DashStream) dk.getKlokDataType()).getLatency()));
            jTextFieldRestartMinutes.setText(String.valueOf(((DashStream) dk.getKlokDataType()).getRestartMinutes()));

            jTextFieldVideoUrl1.setText(String.valueOf(((DashStream) dk.getKlokDataType()).getVideoUrl(0)));
        }
        if (dk.getKlokDataType() instanceof HlsStream) {
            jTextFieldLatency.setText(String.valueOf(((HlsStream) dk.getKlokDataType()).getLatency()));
            jTextFieldRestartMinutes.setText(String.valueOf(((HlsStream) dk.getKlokDataType()).getRestartMinutes()));

            jTextFieldVideoUrl1.setText(String.valueOf(((HlsStream) dk.getKlokDataType()).getVideoUrl(0)));
        }

        jLabelLatency.setVisible(true);
        jTextFieldLatency.setVisible(true);
        jLabelMs.setVisible(true);
        jLabelRestartMinutes.setVisible(true);
        jTextFieldRestartMinutes.setVisible(true);
        jLabelMinutes.setVisible(true);
        jLabelSystem.setVisible(true);
        jComboBoxSystem.setVisible(true);
        jCheckBoxFlipHorizontal.setVisible(true);
        jCheckBoxFlipVertical.setVisible(true);
        // Hides the title alignment combo while it still holds the value Done writes back.
        jPanelAppearance.setVisible(false);
    }

    /**
     * Fills the alignment combo from TextDrawManager in its list order. The stored alignment is
     * then used as an index, so it must lie within the list; JComboBox.setSelectedIndex throws
     * IllegalArgumentException otherwise.
     */
    private void initAppearanceComboboxes() {
        String[] cbAlignments = TextDrawManager.getAvailableAlignments();
        for (String s : cbAlignments) {
            jComboBoxAlignmentTitle.addItem(s);
        }
        jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());
    }

    /**
     * Only these four controls get localized text; the rest keep the fixed English text from
     * initComponents. ResourceBundle.getString throws MissingResourceException if a key is absent.
     */
    private void setLabels() {
        jLabelTitle.setText(labels.getString("klokEditorTitle"));
        jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
        jLabelSystem.setText(labels.getString("klokEditorSystem"));
        jButtonDone.setText(labels.getString("klokEditorDoneKnop"));

    }

    /**
     * Must run before Done for an entry built with the new-entry constructor. Because MakeEditor
     * made the dialog modal, setVisible does not return until the dialog closes.
     */
    public void config(FrameSelectKlok fsk) {
        this.parentFrameSelectKlok = fsk;
        setVisible(true);
    }

    /**
     * Mirrors the shared link setting: when linked, the box is checked and the language combo is
     * disabled.
     */
    private void initLinkLanguages() {
        jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
        jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
    }
}
