/*
 * Runs a modal dialog that edits one klok whose data type is IPCamera, IPCameraPTZ,
 * IPCameraPTZControl, IPCameraZoomControl or PTZPresetSchakelaar. One constructor opens an
 * existing klok and the other prepares a new one with defaults. Both then go through MakeEditor,
 * which fills every widget from the klok's data type and finally sets initialized, the flag the
 * title and language listeners check. The system combo chooses how the camera id combos are
 * filled, and InitializeIPCameraEditScreen followed by calculateShowPanels decides which rows and
 * fields are shown. Pressing Done removes the old klok from KlokPanelManager, copies the widgets
 * back into its data type, hands the klok to the owning layer or to the FrameSelectKlok given to
 * config, and disposes the dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.data.ipcamera.IPCamExtensionManager;
import com.ralnemex.netwerk.data.ipcamera.IPCamExtensionObject;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCamera;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraPTZ;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraPTZControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraZoomControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.PTZPresetSchakelaar;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * Uses members it does not declare, among them initialized, titles, selectKlokType,
 * initTextFieldTitle and the doTitle helpers, so these come from KlokEditorAbstract or its
 * ancestors; their state is shared with the title field and language combo wired up below.
 */
public class KlokEditorCameraKlok extends KlokEditorAbstract {

    /**
     * Holds the very Rectangle the caller passed in, not a copy, so the snapping done on Done also
     * moves the caller's rectangle before it is stored as the klok bounds.
     */
    private Rectangle defaultBounds;
    /**
     * Kept from the constructor and passed to DataKlok.setType on Done, together with the raw type
     * string chosen in the component type combo.
     */
    private KlokType selectedKlokType;
    /**
     * The klok being edited; its data type decides which branch of the loading, visibility and
     * saving code runs, and Done writes every relevant widget back into it.
     */
    private DataKlok klok;
    /**
     * Receives the edited klok on Done when parent is null; it is set only through config, so a
     * dialog built with the new-klok constructor needs config called before Done is pressed.
     */
    private FrameSelectKlok parentFrameSelectKlok;
    /**
     * Set only by the edit constructor; when it is non-null, Done hands the klok back through
     * addKlok instead of using parentFrameSelectKlok.
     */
    private LayerKlokkenPaneel parent;

    /**
     * Navigation label bundle from LanguageManager, used for the fixed widget texts, the component
     * type names and the font size combo; both constructors assign it before MakeEditor reads it.
     */
    @SuppressWarnings("rawtypes")
	public final ResourceBundle labels;

    /**
     * Unit string taken from the KlokType in MakeEditor and written to the klok with setUnit on
     * Done; no widget in this dialog edits it.
     */
    private String unitInvokeMethod = "";

    /**
     * Raw type strings in the same order as the translated entries of the component type combo, so
     * the combo's selected index picks the string that Done passes to setType.
     */
    private ArrayList<String> componentTypes = new ArrayList<String>();

    /**
     * True only when the new-klok constructor ran; passed on to the font size combo setup for
     * PTZPresetSchakelaar data types.
     */
    boolean newKlok=false;

    /**
     * Edits a klok that already lives on the given LayerKlokkenPaneel; that panel is both the
     * dialog owner and the target of addKlok on Done.
     */
    public KlokEditorCameraKlok(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par, GraphicsConfiguration gc) {
        super(par, "", true, gc); // boolean modal
        initComponents();
        // Only this constructor shows the klok ID, read straight from the public klokDataType
        // field; the new-klok path keeps the dash placeholder.
        jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));
        // Must be set before MakeEditor, because setLabels and the component type loop look up
        // keys in this bundle; a missing key makes ResourceBundle.getString throw
        // MissingResourceException.
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

        this.klok = dk;
        this.parent = par;
        setTitle("Edit");
        // Loads the stored titles into the language combo and title field while initialized is
        // still false, so the title listeners take no action during this step.
        doTitleEdit(jComboBoxLanguage,jTextFieldTitle,klok);
        // newKlok still holds its default false here, so the font size combo is set up for an
        // existing klok.
        MakeEditor(dk, kt, r,newKlok);
    }

    // default klok aanmaken
    public KlokEditorCameraKlok(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc) {
        // With a fresh JFrame as owner and parent left null, Done saves through
        // parentFrameSelectKlok, which only config supplies.
        super(
        		new JFrame(),
                "", true, gc); // boolean
        						// modal
        initComponents();
		labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        this.klok = dk;
        // Set before MakeEditor so the font size setup inside it sees the new-klok case.
        this.newKlok=true;
		// Defaults written before any widget reads them: centered title, unit shown and system 0,
		// so the system combo opens on its first entry and the camera id combos are filled through
		// IPCamExtensionManager.
		this.klok.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
        this.klok.getKlokDataType().showUnit(true);
        this.klok.getKlokDataType().setSystem(0);
        setTitle("New");
        // Unlike the edit path, the title setup here also receives the KlokType, and the klok ID
        // label keeps its dash.
        doTitleNew(jComboBoxLanguage, jTextFieldTitle, klok,kt);
        MakeEditor(dk, kt, r,newKlok);
    }

    /**
     * Shared setup for both constructors: stores the arguments, localizes the labels, fills every
     * combo from the klok's data type, applies the visibility rules and only then sets
     * initialized. The order matters, because later steps read selections made by earlier ones;
     * InitializeIPCameraEditScreen, for example, reads the system index chosen just before it is
     * called.
     */
    private void MakeEditor(DataKlok dk, KlokType kt, Rectangle r,boolean newKlok) {
        // Modal and always on top, so the caller's setVisible(true) blocks until the dialog is
        // disposed.
        setModal(true);
        setAlwaysOnTop(true);
        // Absolute positioning, matching the fixed setBounds calls made in initComponents.
        setLayout(null);
        // Stored by reference, so Done's snapping changes the same Rectangle object the caller
        // holds.
        defaultBounds = r;
        selectedKlokType = kt;
        // Hides the panel holding the two flip checkboxes, so they stay out of view even when
        // InitializeIPCameraEditScreen marks them visible; their state is still loaded below and
        // written back on Done.
        jPanelHidden.setVisible(false);
        setLabels();
        initLinkLanguages();

        // Loads the stored unit flag; the checkbox ends hidden after calculateShowPanels, but Done
        // still saves its value with setShowUnit.
        cbShowUnit.setSelected(this.klok.getKlokDataType().isShowUnit());

        // Each raw type string goes into componentTypes and its translated label into the combo,
        // at the same index. If klokTypes held two strings A and B, the combo shows the labels for
        // keys klokTypeA and klokTypeB, and picking the second entry later passes B to setType.
        // Adding the first item can select it and fire the component type listener, which only
        // recomputes visibility.
        for(String s :kt.klokTypes){
            jComboBoxComponentType.addItem(labels.getString("klokType"+s));
            componentTypes.add(s);
        }
        // Selects the combo entry for the klok's current type, using the parallel componentTypes
        // list to find its index.
        selectKlokType(jComboBoxComponentType, componentTypes, klok);

        // Every data type this editor handles gets the system choice; the combo is emptied first
        // so its entries come only from saSystems.
        if (dk.getKlokDataType() instanceof IPCamera
                || dk.getKlokDataType() instanceof IPCameraPTZ
                || dk.getKlokDataType() instanceof IPCameraPTZControl
                || dk.getKlokDataType() instanceof IPCameraZoomControl
                || dk.getKlokDataType() instanceof PTZPresetSchakelaar) {
            // options system
            jComboBoxSystem.removeAllItems();
            // Entries are added in array order, so a stored system value is an index into
            // saSystems. Adding the first entry to the empty combo can already select it and fire
            // the system listener, which has no initialized check and therefore runs
            // InitializeIPCameraEditScreen and calculateShowPanels during setup.
            for( int i = 0; i < com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCamera.saSystems.length; i++) {
                jComboBoxSystem.addItem(com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCamera.saSystems[i]);
            }
            int iSystem = this.klok.getKlokDataType().getSystem();
            // The stored value must lie within saSystems; JComboBox.setSelectedIndex throws
            // IllegalArgumentException for an index past the end. A new klok arrives here with 0.
            jComboBoxSystem.setSelectedIndex(iSystem);
            // Runs after the system index is set, so it fills the camera id combos the way that
            // system needs.
            InitializeIPCameraEditScreen(dk,newKlok);
        }
        if (dk.getKlokDataType() instanceof IPCamera) {
            // Only IPCamera data types link to a data screen; the combo is built around the stored
            // screen id, and Done reads a DataScreenObject back from it.
            DataschermFunctions.buildDatascreenComboBox(jComboBoxDatascreen, ((IPCamera)dk.getKlokDataType()). getDataScreenId() ,true);
        }
        else if (dk.getKlokDataType() instanceof IPCameraPTZ) {
            // PTZ cameras and PTZ controls keep a tilt limit flag; for the zoom control and preset
            // switch the checkbox is left unset.
            jCheckBoxPTZLimitTilt.setSelected(((com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraPTZ) klok.getKlokDataType()).getTiltLimit());
        }
        else if (dk.getKlokDataType() instanceof IPCameraPTZControl) {
            jCheckBoxPTZLimitTilt.setSelected(((com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraPTZControl) klok.getKlokDataType()).getTiltLimit());
            // Four entries, mode 0 to mode 3, so the stored PTZ mode is used as an index and must
            // be between 0 and 3, or setSelectedIndex throws.
            for( int i = 0; i < 4; i++) {
                jComboBoxPTZMode.addItem("mode " + i);
            }
            jComboBoxPTZMode.setSelectedIndex(((com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraPTZControl) klok.getKlokDataType()).getPTZMode());
        }
        if (dk.getKlokDataType() instanceof IPCamera
                || dk.getKlokDataType() instanceof IPCameraPTZ) {
            // Every StreamType constant is listed in declaration order; only the two streaming
            // types get these entries.
            for( int i = 0; i < IPCamera.StreamType.values().length; i++) {
                jComboBoxStreamType.addItem(com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCamera.StreamType.values()[i]);
            }
        }
        if (dk.getKlokDataType() instanceof IPCamera) {
            // Selects the stored stream type; on this non-editable combo a value that is not in
            // the list leaves the current selection, normally the first constant, in place.
            jComboBoxStreamType.setSelectedItem(((IPCamera) klok.getKlokDataType()).getStreamType());
        }
        else if (dk.getKlokDataType() instanceof IPCameraPTZ) {
            jComboBoxStreamType.setSelectedItem(((com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.IPCameraPTZ) klok.getKlokDataType()).getStreamType());
        }
        // Flip modes are stored as ints and only 1 counts as flipped, so 0 or any other value
        // shows an unchecked box; Done writes back 1 or 0.
        jCheckBoxFlipHorizontal.setSelected(this.klok.getKlokDataType().getFlipModeX() == 1);
        jCheckBoxFlipVertical.setSelected(this.klok.getKlokDataType().getFlipModeY() == 1);

        unitInvokeMethod = kt.getUnits();
        // Fills the title alignment choices and selects the stored alignment index.
        initAppearanceComboboxes();

        // Visibility is worked out after all loading, so its show and hide calls take effect over
        // those made while loading.
        calculateShowPanels();
        // From here on the language combo, title field and link checkbox listeners act; before
        // this, combo fills during setup could have fired them.
        initialized = true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jTextFieldTitle = new javax.swing.JTextField();
        jLabelTitle = new javax.swing.JLabel();
        jLabelSystem = new javax.swing.JLabel();
        jComboBoxSystem = new javax.swing.JComboBox<>();
        jLabelComponentType = new javax.swing.JLabel();
        jComboBoxComponentType = new javax.swing.JComboBox<>();
        cbShowUnit = new javax.swing.JCheckBox();
        jPanelAppearance = new javax.swing.JPanel();
        jComboBoxAlignmentTitle = new javax.swing.JComboBox<>();
        jLabelAlignmentTitle = new javax.swing.JLabel();
        jButtonDone = new javax.swing.JButton();
        jTextFieldPassword1 = new javax.swing.JTextField();
        jLabelRow1 = new javax.swing.JLabel();
        jTextFieldIP1 = new javax.swing.JTextField();
        jLabelPassword = new javax.swing.JLabel();
        jLabelIPAddress = new javax.swing.JLabel();
        jTextFieldUsername1 = new javax.swing.JTextField();
        jLabelUsername = new javax.swing.JLabel();
        jPanelHidden = new javax.swing.JPanel();
        jCheckBoxFlipHorizontal = new javax.swing.JCheckBox();
        jCheckBoxFlipVertical = new javax.swing.JCheckBox();
        jLabelLatency = new javax.swing.JLabel();
        jTextFieldLatency = new javax.swing.JTextField();
        jLabelMs = new javax.swing.JLabel();
        jCheckBoxPTZLimitTilt = new javax.swing.JCheckBox();
        jComboBoxPTZMode = new javax.swing.JComboBox<>();
        jLabelPTZMode = new javax.swing.JLabel();
        jCheckBoxDoubleTextLines = new javax.swing.JCheckBox();
        jComboBoxFontSize = new javax.swing.JComboBox<>();
        jLabelFontSize = new javax.swing.JLabel();
        jLabelCamIdentifier = new javax.swing.JLabel();
        jTextFieldExtPort1 = new javax.swing.JTextField();
        jComboBoxDatascreen = new javax.swing.JComboBox<>();
        jLabelDatascreen = new javax.swing.JLabel();
        jComboBoxCamId1 = new javax.swing.JComboBox<>();
        jLabelRow2 = new javax.swing.JLabel();
        jComboBoxCamId2 = new javax.swing.JComboBox<>();
        jTextFieldExtPort2 = new javax.swing.JTextField();
        jTextFieldIP2 = new javax.swing.JTextField();
        jTextFieldPassword2 = new javax.swing.JTextField();
        jTextFieldUsername2 = new javax.swing.JTextField();
        jLabelRow3 = new javax.swing.JLabel();
        jTextFieldUsername3 = new javax.swing.JTextField();
        jTextFieldPassword3 = new javax.swing.JTextField();
        jTextFieldIP3 = new javax.swing.JTextField();
        jTextFieldExtPort3 = new javax.swing.JTextField();
        jComboBoxCamId3 = new javax.swing.JComboBox<>();
        jLabelRow4 = new javax.swing.JLabel();
        jTextFieldUsername4 = new javax.swing.JTextField();
        jTextFieldPassword4 = new javax.swing.JTextField();
        jTextFieldIP4 = new javax.swing.JTextField();
        jTextFieldExtPort4 = new javax.swing.JTextField();
        jComboBoxCamId4 = new javax.swing.JComboBox<>();
        jLabelRow5 = new javax.swing.JLabel();
        jTextFieldUsername5 = new javax.swing.JTextField();
        jTextFieldPassword5 = new javax.swing.JTextField();
        jTextFieldIP5 = new javax.swing.JTextField();
        jTextFieldExtPort5 = new javax.swing.JTextField();
        jComboBoxCamId5 = new javax.swing.JComboBox<>();
        jLabelRow6 = new javax.swing.JLabel();
        jTextFieldUsername6 = new javax.swing.JTextField();
        jTextFieldPassword6 = new javax.swing.JTextField();
        jTextFieldIP6 = new javax.swing.JTextField();
        jTextFieldExtPort6 = new javax.swing.JTextField();
        jComboBoxCamId6 = new javax.swing.JComboBox<>();
        jLabelRow7 = new javax.swing.JLabel();
        jTextFieldUsername7 = new javax.swing.JTextField();
        jTextFieldPassword7 = new javax.swing.JTextField();
        jTextFieldIP7 = new javax.swing.JTextField();
        jTextFieldExtPort7 = new javax.swing.JTextField();
        jComboBoxCamId7 = new javax.swing.JComboBox<>();
        jComboBoxCamId8 = new javax.swing.JComboBox<>();
        jTextFieldExtPort8 = new javax.swing.JTextField();
        jTextFieldIP8 = new javax.swing.JTextField();
        jTextFieldPassword8 = new javax.swing.JTextField();
        jTextFieldUsername8 = new javax.swing.JTextField();
        jLabelRow8 = new javax.swing.JLabel();
        jComboBoxStreamType = new javax.swing.JComboBox<>();
        jLabelStreamType = new javax.swing.JLabel();
        jLabelExtPort1 = new javax.swing.JLabel();
        jComboBoxLanguage = new javax.swing.JComboBox<>();
        jCheckBoxLinkLanguage = new javax.swing.JCheckBox();
        jTextFieldRestartMinutes = new javax.swing.JTextField();
        jLabelRestartMinutes = new javax.swing.JLabel();
        jLabelMinutes = new javax.swing.JLabel();
        jLabelKlokIDText = new javax.swing.JLabel();
        jLabelKlokIDValue = new javax.swing.JLabel();

        jLabel1.setText("jLabel1");

        // Closing the window only disposes it: the klok keeps its old settings and stays
        // registered in KlokPanelManager, because removal and write-back happen in the Done
        // handler.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(51, 51, 51));
        // Fixed size; together with the absolute bounds below, no widget moves or stretches.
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

        // On each key release the title text is copied into the titles list, once initialized is
        // set.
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
        jLabelSystem.setBounds(350, 10, 90, 20);

        jComboBoxSystem.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxSystem.setModel(new javax.swing.DefaultComboBoxModel<>());
        // Changing the system reloads the camera fields and recomputes visibility; this listener
        // has no initialized check, so it also runs while the combo is filled in MakeEditor.
        jComboBoxSystem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(450, 10, 180, 20);

        jLabelComponentType.setForeground(new java.awt.Color(255, 255, 255));
        jLabelComponentType.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelComponentType.setText("Component type");
        jPanel1.add(jLabelComponentType);
        jLabelComponentType.setBounds(10, 40, 140, 20);

        jComboBoxComponentType.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxComponentType.setModel(new javax.swing.DefaultComboBoxModel<>());
        // Switching component type only recomputes visibility, and that result depends on the
        // klok's current data type, not on the entry picked here.
        jComboBoxComponentType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxComponentTypeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxComponentType);
        jComboBoxComponentType.setBounds(160, 40, 190, 20);

        cbShowUnit.setBackground(new java.awt.Color(0, 0, 0));
        cbShowUnit.setForeground(new java.awt.Color(240, 240, 240));
        cbShowUnit.setText("Show Unit");
        cbShowUnit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbShowUnitActionPerformed(evt);
            }
        });
        jPanel1.add(cbShowUnit);
        cbShowUnit.setBounds(20, 130, 110, 20);

        jPanelAppearance.setBackground(new java.awt.Color(0, 0, 0));
        jPanelAppearance.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Appearance", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(255, 255, 255))); // NOI18N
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
        // Title alignment panel; InitializeIPCameraEditScreen shows it only for
        // PTZPresetSchakelaar under system 0 and hides it for the other types there.
        jPanelAppearance.setBounds(10, 490, 220, 60);

        jButtonDone.setBackground(new java.awt.Color(0, 0, 0));
        jButtonDone.setText("Done");
        jButtonDone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDone);
        // Done is the only control that writes the widgets back to the klok.
        jButtonDone.setBounds(540, 560, 90, 40);
        jPanel1.add(jTextFieldPassword1);
        // Row 1 password field; every row repeats the same x offsets, and row 1 is the only row
        // the single-camera types use.
        jTextFieldPassword1.setBounds(120, 240, 80, 20);

        jLabelRow1.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelRow1.setText("1");
        jPanel1.add(jLabelRow1);
        jLabelRow1.setBounds(0, 240, 20, 20);
        jPanel1.add(jTextFieldIP1);
        jTextFieldIP1.setBounds(210, 240, 130, 20);

        jLabelPassword.setForeground(new java.awt.Color(255, 255, 255));
        jLabelPassword.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelPassword.setText("pass");
        jPanel1.add(jLabelPassword);
        jLabelPassword.setBounds(120, 210, 80, 30);

        jLabelIPAddress.setForeground(new java.awt.Color(255, 255, 255));
        jLabelIPAddress.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelIPAddress.setText("ip address");
        jPanel1.add(jLabelIPAddress);
        // Column headers sit 30 pixels above row 1 and serve all eight rows.
        jLabelIPAddress.setBounds(210, 210, 130, 30);

        jTextFieldUsername1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldUsername1ActionPerformed(evt);
            }
        });
        jPanel1.add(jTextFieldUsername1);
        jTextFieldUsername1.setBounds(30, 240, 80, 20);

        jLabelUsername.setForeground(new java.awt.Color(255, 255, 255));
        jLabelUsername.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelUsername.setText("user");
        jPanel1.add(jLabelUsername);
        jLabelUsername.setBounds(30, 210, 80, 30);

        // Holds the flip checkboxes; MakeEditor hides this panel, so its children stay out of view
        // whatever their own visibility.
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
        jLabelLatency.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelLatency.setText("Latency");
        jPanel1.add(jLabelLatency);
        // Latency sits in the right column with auto restart below it; both are parsed as integers
        // on Done, and auto restart applies only to IPCamera.
        jLabelLatency.setBounds(370, 100, 70, 20);

        jTextFieldLatency.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldLatency.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLatencyKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldLatency);
        jTextFieldLatency.setBounds(450, 100, 90, 20);

        jLabelMs.setForeground(new java.awt.Color(255, 255, 255));
        jLabelMs.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelMs.setText("ms");
        jPanel1.add(jLabelMs);
        jLabelMs.setBounds(550, 100, 40, 20);

        jCheckBoxPTZLimitTilt.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxPTZLimitTilt.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxPTZLimitTilt.setText("Limit Tilt to -90 degrees");
        jPanel1.add(jCheckBoxPTZLimitTilt);
        jCheckBoxPTZLimitTilt.setBounds(20, 100, 200, 20);

        jComboBoxPTZMode.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxPTZMode.setModel(new javax.swing.DefaultComboBoxModel<>());
        jPanel1.add(jComboBoxPTZMode);
        // PTZ mode shares the right column at x 450 with the system, stream type, latency and auto
        // restart fields.
        jComboBoxPTZMode.setBounds(450, 70, 180, 20);

        jLabelPTZMode.setForeground(new java.awt.Color(255, 255, 255));
        jLabelPTZMode.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelPTZMode.setText("PTZ mode");
        jPanel1.add(jLabelPTZMode);
        jLabelPTZMode.setBounds(360, 70, 80, 20);

        jCheckBoxDoubleTextLines.setForeground(java.awt.Color.white);
        jCheckBoxDoubleTextLines.setText("2 text lines");
        jCheckBoxDoubleTextLines.setOpaque(false);
        jPanel1.add(jCheckBoxDoubleTextLines);
        // The two-line checkbox and font size combo share row y 70 with the PTZ mode controls;
        // calculateShowPanels shows the font controls only for types other than IPCamera and
        // IPCameraPTZ.
        jCheckBoxDoubleTextLines.setBounds(20, 70, 120, 20);

        jComboBoxFontSize.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxFontSize.setBorder(null);
        jPanel1.add(jComboBoxFontSize);
        jComboBoxFontSize.setBounds(160, 70, 80, 20);

        jLabelFontSize.setForeground(new java.awt.Color(255, 255, 255));
        jLabelFontSize.setText("Font Size");
        jPanel1.add(jLabelFontSize);
        jLabelFontSize.setBounds(250, 70, 80, 20);

        jLabelCamIdentifier.setForeground(new java.awt.Color(255, 255, 255));
        jLabelCamIdentifier.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelCamIdentifier.setText("cam id");
        jPanel1.add(jLabelCamIdentifier);
        jLabelCamIdentifier.setBounds(410, 210, 220, 30);
        jPanel1.add(jTextFieldExtPort1);
        jTextFieldExtPort1.setBounds(350, 240, 50, 20);

        jComboBoxDatascreen.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxDatascreen.setModel(new javax.swing.DefaultComboBoxModel<>());
        jPanel1.add(jComboBoxDatascreen);
        // Data screen picker, shown only for IPCamera.
        jComboBoxDatascreen.setBounds(410, 170, 220, 22);

        jLabelDatascreen.setForeground(new java.awt.Color(255, 255, 255));
        jLabelDatascreen.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelDatascreen.setText("Open datascreen");
        jPanel1.add(jLabelDatascreen);
        jLabelDatascreen.setBounds(280, 170, 120, 20);
        jPanel1.add(jComboBoxCamId1);
        jComboBoxCamId1.setBounds(410, 240, 220, 22);

        jLabelRow2.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelRow2.setText("2");
        jPanel1.add(jLabelRow2);
        // From row 2 to row 8, each row is shown only for an IPCamera under system 0.
        jLabelRow2.setBounds(0, 270, 20, 20);

        jComboBoxCamId2.setToolTipText("");
        jComboBoxCamId2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxCamId2ActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxCamId2);
        jComboBoxCamId2.setBounds(410, 270, 220, 22);
        jPanel1.add(jTextFieldExtPort2);
        jTextFieldExtPort2.setBounds(350, 270, 50, 20);
        jPanel1.add(jTextFieldIP2);
        jTextFieldIP2.setBounds(210, 270, 130, 20);
        jPanel1.add(jTextFieldPassword2);
        jTextFieldPassword2.setBounds(120, 270, 80, 20);
        jPanel1.add(jTextFieldUsername2);
        jTextFieldUsername2.setBounds(30, 270, 80, 20);

        jLabelRow3.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow3.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelRow3.setText("3");
        jPanel1.add(jLabelRow3);
        jLabelRow3.setBounds(0, 300, 20, 20);
        jPanel1.add(jTextFieldUsername3);
        jTextFieldUsername3.setBounds(30, 300, 80, 20);
        jPanel1.add(jTextFieldPassword3);
        jTextFieldPassword3.setBounds(120, 300, 80, 20);
        jPanel1.add(jTextFieldIP3);
        jTextFieldIP3.setBounds(210, 300, 130, 20);
        jPanel1.add(jTextFieldExtPort3);
        jTextFieldExtPort3.setBounds(350, 300, 50, 20);
        jPanel1.add(jComboBoxCamId3);
        jComboBoxCamId3.setBounds(410, 300, 220, 22);

        jLabelRow4.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow4.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelRow4.setText("4");
        jPanel1.add(jLabelRow4);
        jLabelRow4.setBounds(0, 330, 20, 20);
        jPanel1.add(jTextFieldUsername4);
        jTextFieldUsername4.setBounds(30, 330, 80, 20);
        jPanel1.add(jTextFieldPassword4);
        jTextFieldPassword4.setBounds(120, 330, 80, 20);
        jPanel1.add(jTextFieldIP4);
        jTextFieldIP4.setBounds(210, 330, 130, 20);
        jPanel1.add(jTextFieldExtPort4);
        jTextFieldExtPort4.setBounds(350, 330, 50, 20);
        jPanel1.add(jComboBoxCamId4);
        jComboBoxCamId4.setBounds(410, 330, 220, 22);

        jLabelRow5.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow5.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelRow5.setText("5");
        jPanel1.add(jLabelRow5);
        jLabelRow5.setBounds(0, 360, 20, 20);
        jPanel1.add(jTextFieldUsername5);
        jTextFieldUsername5.setBounds(30, 360, 80, 20);
        jPanel1.add(jTextFieldPassword5);
        jTextFieldPassword5.setBounds(120, 360, 80, 20);
        jPanel1.add(jTextFieldIP5);
        jTextFieldIP5.setBounds(210, 360, 130, 20);
        jPanel1.add(jTextFieldExtPort5);
        jTextFieldExtPort5.setBounds(350, 360, 50, 20);
        jPanel1.add(jComboBoxCamId5);
        jComboBoxCamId5.setBounds(410, 360, 220, 22);

        jLabelRow6.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow6.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelRow6.setText("6");
        jPanel1.add(jLabelRow6);
        jLabelRow6.setBounds(0, 390, 20, 20);
        jPanel1.add(jTextFieldUsername6);
        jTextFieldUsername6.setBounds(30, 390, 80, 20);
        jPanel1.add(jTextFieldPassword6);
        jTextFieldPassword6.setBounds(120, 390, 80, 20);
        jPanel1.add(jTextFieldIP6);
        jTextFieldIP6.setBounds(210, 390, 130, 20);
        jPanel1.add(jTextFieldExtPort6);
        jTextFieldExtPort6.setBounds(350, 390, 50, 20);
        jPanel1.add(jComboBoxCamId6);
        jComboBoxCamId6.setBounds(410, 390, 220, 22);

        jLabelRow7.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow7.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelRow7.setText("7");
        jPanel1.add(jLabelRow7);
        jLabelRow7.setBounds(0, 420, 20, 20);
        jPanel1.add(jTextFieldUsername7);
        jTextFieldUsername7.setBounds(30, 420, 80, 20);
        jPanel1.add(jTextFieldPassword7);
        jTextFieldPassword7.setBounds(120, 420, 80, 20);
        jPanel1.add(jTextFieldIP7);
        jTextFieldIP7.setBounds(210, 420, 130, 20);
        jPanel1.add(jTextFieldExtPort7);
        jTextFieldExtPort7.setBounds(350, 420, 50, 20);
        jPanel1.add(jComboBoxCamId7);
        jComboBoxCamId7.setBounds(410, 420, 220, 22);

        jComboBoxCamId8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxCamId8ActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxCamId8);
        jComboBoxCamId8.setBounds(410, 450, 220, 22);
        jPanel1.add(jTextFieldExtPort8);
        jTextFieldExtPort8.setBounds(350, 450, 50, 20);
        jPanel1.add(jTextFieldIP8);
        jTextFieldIP8.setBounds(210, 450, 130, 20);
        jPanel1.add(jTextFieldPassword8);
        jTextFieldPassword8.setBounds(120, 450, 80, 20);
        jPanel1.add(jTextFieldUsername8);
        jTextFieldUsername8.setBounds(30, 450, 80, 20);

        jLabelRow8.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRow8.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelRow8.setText("8");
        jPanel1.add(jLabelRow8);
        // Row 8 at y 450, the last of the eight rows spaced 30 pixels apart from y 240.
        jLabelRow8.setBounds(0, 450, 20, 20);

        jComboBoxStreamType.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxStreamType.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxStreamType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxStreamTypeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxStreamType);
        // Stream type starts hidden each time InitializeIPCameraEditScreen runs and is shown only
        // for the two streaming types under system 0.
        jComboBoxStreamType.setBounds(450, 40, 180, 20);

        jLabelStreamType.setForeground(new java.awt.Color(255, 255, 255));
        jLabelStreamType.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelStreamType.setText("Stream Type");
        jPanel1.add(jLabelStreamType);
        jLabelStreamType.setBounds(350, 40, 90, 20);

        jLabelExtPort1.setForeground(new java.awt.Color(255, 255, 255));
        jLabelExtPort1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelExtPort1.setText("ext port");
        jPanel1.add(jLabelExtPort1);
        jLabelExtPort1.setBounds(340, 210, 70, 30);

        jComboBoxLanguage.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxLanguage.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxLanguage.setBorder(null);
        jComboBoxLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxLanguage);
        // Chooses which entry of the titles list the title field edits; linking languages disables
        // it.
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
        // Toggles the shared link setting in NavigatieSettings rather than a setting of this klok.
        jCheckBoxLinkLanguage.setBounds(320, 10, 60, 20);

        jTextFieldRestartMinutes.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldRestartMinutes.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldRestartMinutesKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldRestartMinutes);
        jTextFieldRestartMinutes.setBounds(450, 130, 90, 20);

        jLabelRestartMinutes.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRestartMinutes.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelRestartMinutes.setText("Auto Restart");
        jPanel1.add(jLabelRestartMinutes);
        jLabelRestartMinutes.setBounds(370, 130, 70, 20);

        jLabelMinutes.setForeground(new java.awt.Color(255, 255, 255));
        jLabelMinutes.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelMinutes.setText("minutes (0=off)");
        jPanel1.add(jLabelMinutes);
        jLabelMinutes.setBounds(550, 130, 90, 20);

        jLabelKlokIDText.setBackground(new java.awt.Color(0, 0, 0));
        jLabelKlokIDText.setForeground(new java.awt.Color(255, 255, 255));
        jLabelKlokIDText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelKlokIDText.setText("ID");
        jPanel1.add(jLabelKlokIDText);
        jLabelKlokIDText.setBounds(0, 570, 30, 20);

        jLabelKlokIDValue.setBackground(new java.awt.Color(0, 0, 0));
        jLabelKlokIDValue.setForeground(new java.awt.Color(255, 255, 255));
        jLabelKlokIDValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Placeholder kept for new kloks; the edit constructor replaces it with the klok ID.
        jLabelKlokIDValue.setText("-");
        jPanel1.add(jLabelKlokIDValue);
        jLabelKlokIDValue.setBounds(40, 570, 50, 20);

        getContentPane().add(jPanel1);
        // The panel is 650 by 640, a little larger than the dialog's minimum of 645 by 635.
        jPanel1.setBounds(0, 0, 650, 640);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
    }//GEN-LAST:event_formWindowClosed

    private void jCheckBoxFlipHorizontalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxFlipHorizontalActionPerformed
    }//GEN-LAST:event_jCheckBoxFlipHorizontalActionPerformed

    /**
     * Saves in a fixed order: drop the old klok from KlokPanelManager, set type and snapped
     * bounds, copy the type-specific widgets, then the shared title, alignment, unit, system and
     * flip values, hand the klok to its owner, run postInit, clear its buffered images and close.
     */
    private void jButtonDoneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDoneActionPerformed

        // verwijder huidige klok
        try {
            // Done removes the old klok first; a failure here is only printed, the rest of the
            // save still runs, and the klok is handed back again below.
            KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
        } catch (Exception e) {
            System.out.println("error removing klok in btndone from KlokEditor");
        }

        // bewaar gegevens klok
        int system = jComboBoxSystem.getSelectedIndex();


        // Maps the combo index back to the raw type string through componentTypes; both lists were
        // filled in the same loop, so their indexes line up.
        klok.setType(componentTypes.get((jComboBoxComponentType.getSelectedIndex())) ,this.selectedKlokType);
        // Snaps x and y through DataKlok.snapValue; width and height stay as they were.
        defaultBounds.setLocation(
                klok.snapValue( (int)defaultBounds.getLocation().getX()),
                klok.snapValue( (int)defaultBounds.getLocation().getY()) );
        klok.setKlokBounds(defaultBounds);


        // IPCamera stores eight camera rows indexed 0 to 7, read from grid rows 1 to 8, including
        // rows that are hidden.
        if (klok.getKlokDataType() instanceof IPCamera) {
            try {
                // The data screen combo holds DataScreenObject items, so the id field of the
                // selection is stored directly.
                DataScreenObject dso = (DataScreenObject) jComboBoxDatascreen.getSelectedItem();
                ((IPCamera) klok.getKlokDataType()).setDataScreenId(dso.id);
                ((IPCamera) klok.getKlokDataType()).setStreamType((IPCamera.StreamType) jComboBoxStreamType.getSelectedItem());
                ((IPCamera) klok.getKlokDataType()).setIP(0,jTextFieldIP1.getText());
                ((IPCamera) klok.getKlokDataType()).setIP(1,jTextFieldIP2.getText());
                ((IPCamera) klok.getKlokDataType()).setIP(2,jTextFieldIP3.getText());
                ((IPCamera) klok.getKlokDataType()).setIP(3,jTextFieldIP4.getText());
                ((IPCamera) klok.getKlokDataType()).setIP(4,jTextFieldIP5.getText());
                ((IPCamera) klok.getKlokDataType()).setIP(5,jTextFieldIP6.getText());
                ((IPCamera) klok.getKlokDataType()).setIP(6,jTextFieldIP7.getText());
                ((IPCamera) klok.getKlokDataType()).setIP(7,jTextFieldIP8.getText());
                ((IPCamera) klok.getKlokDataType()).setUsername(0,jTextFieldUsername1.getText());
                ((IPCamera) klok.getKlokDataType()).setUsername(1,jTextFieldUsername2.getText());
                ((IPCamera) klok.getKlokDataType()).setUsername(2,jTextFieldUsername3.getText());
                ((IPCamera) klok.getKlokDataType()).setUsername(3,jTextFieldUsername4.getText());
                ((IPCamera) klok.getKlokDataType()).setUsername(4,jTextFieldUsername5.getText());
                ((IPCamera) klok.getKlokDataType()).setUsername(5,jTextFieldUsername6.getText());
                ((IPCamera) klok.getKlokDataType()).setUsername(6,jTextFieldUsername7.getText());
                ((IPCamera) klok.getKlokDataType()).setUsername(7,jTextFieldUsername8.getText());
                ((IPCamera) klok.getKlokDataType()).setPassword(0,jTextFieldPassword1.getText());
                ((IPCamera) klok.getKlokDataType()).setPassword(1,jTextFieldPassword2.getText());
                ((IPCamera) klok.getKlokDataType()).setPassword(2,jTextFieldPassword3.getText());
                ((IPCamera) klok.getKlokDataType()).setPassword(3,jTextFieldPassword4.getText());
                ((IPCamera) klok.getKlokDataType()).setPassword(4,jTextFieldPassword5.getText());
                ((IPCamera) klok.getKlokDataType()).setPassword(5,jTextFieldPassword6.getText());
                ((IPCamera) klok.getKlokDataType()).setPassword(6,jTextFieldPassword7.getText());
                ((IPCamera) klok.getKlokDataType()).setPassword(7,jTextFieldPassword8.getText());
                // Each cast must match what InitializeIPCameraEditScreen put into the combos:
                // IPCamExtensionObject items for system 0, whose names are stored, and plain
                // strings from saFLIRCamIds for system 1. Any other system index stores no camera
                // ids.
                switch (system) {
                    case 0:
                        ((IPCamera) klok.getKlokDataType()).setCamId(0,((IPCamExtensionObject)jComboBoxCamId1.getSelectedItem()).getName());
                        ((IPCamera) klok.getKlokDataType()).setCamId(1,((IPCamExtensionObject)jComboBoxCamId2.getSelectedItem()).getName());
                        ((IPCamera) klok.getKlokDataType()).setCamId(2,((IPCamExtensionObject)jComboBoxCamId3.getSelectedItem()).getName());
                        ((IPCamera) klok.getKlokDataType()).setCamId(3,((IPCamExtensionObject)jComboBoxCamId4.getSelectedItem()).getName());
                        ((IPCamera) klok.getKlokDataType()).setCamId(4,((IPCamExtensionObject)jComboBoxCamId5.getSelectedItem()).getName());
                        ((IPCamera) klok.getKlokDataType()).setCamId(5,((IPCamExtensionObject)jComboBoxCamId6.getSelectedItem()).getName());
                        ((IPCamera) klok.getKlokDataType()).setCamId(6,((IPCamExtensionObject)jComboBoxCamId7.getSelectedItem()).getName());
                        ((IPCamera) klok.getKlokDataType()).setCamId(7,((IPCamExtensionObject)jComboBoxCamId8.getSelectedItem()).getName());
                        break;
                    case 1:
                        ((IPCamera) klok.getKlokDataType()).setCamId(0,(String)jComboBoxCamId1.getSelectedItem());
                        ((IPCamera) klok.getKlokDataType()).setCamId(1,(String)jComboBoxCamId2.getSelectedItem());
                        ((IPCamera) klok.getKlokDataType()).setCamId(2,(String)jComboBoxCamId3.getSelectedItem());
                        ((IPCamera) klok.getKlokDataType()).setCamId(3,(String)jComboBoxCamId4.getSelectedItem());
                        ((IPCamera) klok.getKlokDataType()).setCamId(4,(String)jComboBoxCamId5.getSelectedItem());
                        ((IPCamera) klok.getKlokDataType()).setCamId(5,(String)jComboBoxCamId6.getSelectedItem());
                        ((IPCamera) klok.getKlokDataType()).setCamId(6,(String)jComboBoxCamId7.getSelectedItem());
                        ((IPCamera) klok.getKlokDataType()).setCamId(7,(String)jComboBoxCamId8.getSelectedItem());
                        break;
                }
                ((IPCamera) klok.getKlokDataType()).setLatency(Integer.parseInt(jTextFieldLatency.getText()));
                ((IPCamera) klok.getKlokDataType()).setRestartMinutes(Integer.parseInt(jTextFieldRestartMinutes.getText()));
                ((IPCamera) klok.getKlokDataType()).setExtPort(0, Integer.parseInt(jTextFieldExtPort1.getText()));
                ((IPCamera) klok.getKlokDataType()).setExtPort(1, Integer.parseInt(jTextFieldExtPort2.getText()));
                ((IPCamera) klok.getKlokDataType()).setExtPort(2, Integer.parseInt(jTextFieldExtPort3.getText()));
                ((IPCamera) klok.getKlokDataType()).setExtPort(3, Integer.parseInt(jTextFieldExtPort4.getText()));
                ((IPCamera) klok.getKlokDataType()).setExtPort(4, Integer.parseInt(jTextFieldExtPort5.getText()));
                ((IPCamera) klok.getKlokDataType()).setExtPort(5, Integer.parseInt(jTextFieldExtPort6.getText()));
                ((IPCamera) klok.getKlokDataType()).setExtPort(6, Integer.parseInt(jTextFieldExtPort7.getText()));
                ((IPCamera) klok.getKlokDataType()).setExtPort(7, Integer.parseInt(jTextFieldExtPort8.getText()));
            } catch (NumberFormatException ex) {
                // A non-numeric latency, restart or port field stops the rest of this block. For
                // example, abc in the latency field leaves restart minutes and all eight ports at
                // their old values, while everything set earlier in the block is kept and the save
                // goes on.
                ex.printStackTrace();
            }
            // Runs after the try block, so the camera is reinitialized with whatever values were
            // stored, even when parsing stopped early.
            klok.initIPCamera();
        }
        else if (klok.getKlokDataType() instanceof IPCameraPTZ) {
            // The PTZ camera holds one camera, so only grid row 1 is read; if the latency field
            // fails to parse, the port keeps its old value, as in the IPCamera branch.
            try {
                ((IPCameraPTZ) klok.getKlokDataType()).setStreamType((IPCamera.StreamType) jComboBoxStreamType.getSelectedItem());
                ((IPCameraPTZ) klok.getKlokDataType()).setTiltLimit(jCheckBoxPTZLimitTilt.isSelected());
                ((IPCameraPTZ) klok.getKlokDataType()).setIP(jTextFieldIP1.getText());
                ((IPCameraPTZ) klok.getKlokDataType()).setUsername(jTextFieldUsername1.getText());
                ((IPCameraPTZ) klok.getKlokDataType()).setPassword(jTextFieldPassword1.getText());
                switch (system) {
                    case 0:
                        ((IPCameraPTZ) klok.getKlokDataType()).setCamId(((IPCamExtensionObject)jComboBoxCamId1.getSelectedItem()).getName());
                        break;
                    case 1:
                        ((IPCameraPTZ) klok.getKlokDataType()).setCamId((String)jComboBoxCamId1.getSelectedItem());
                        break;
                }
                ((IPCameraPTZ) klok.getKlokDataType()).setLatency(Integer.parseInt(jTextFieldLatency.getText()));
                ((IPCameraPTZ) klok.getKlokDataType()).setExtPort(Integer.parseInt(jTextFieldExtPort1.getText()));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            // Only the two streaming types reinitialize their camera here; the control and preset
            // branches below do not.
            klok.initIPCamera();
        }
        else if (klok.getKlokDataType() instanceof IPCameraPTZControl) {
            // The PTZ control reads grid row 1 and the tilt limit checkbox.
            try {
                ((IPCameraPTZControl) klok.getKlokDataType()).setTiltLimit(jCheckBoxPTZLimitTilt.isSelected());
                ((IPCameraPTZControl) klok.getKlokDataType()).setIP(jTextFieldIP1.getText());
                ((IPCameraPTZControl) klok.getKlokDataType()).setUsername(jTextFieldUsername1.getText());
                ((IPCameraPTZControl) klok.getKlokDataType()).setPassword(jTextFieldPassword1.getText());
                switch (system) {
                    case 0:
                        ((IPCameraPTZControl) klok.getKlokDataType()).setCamId(((IPCamExtensionObject)jComboBoxCamId1.getSelectedItem()).getName());
                        break;
                    case 1:
                        ((IPCameraPTZControl) klok.getKlokDataType()).setCamId((String)jComboBoxCamId1.getSelectedItem());
                        break;
                }
                ((IPCameraPTZControl) klok.getKlokDataType()).setPTZMode(0);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        else if (klok.getKlokDataType() instanceof IPCameraZoomControl) {
            // The zoom control stores only the row 1 user, password and IP fields and its camera
            // id.
            try {
                ((IPCameraZoomControl) klok.getKlokDataType()).setIP(jTextFieldIP1.getText());
                ((IPCameraZoomControl) klok.getKlokDataType()).setUsername(jTextFieldUsername1.getText());
                ((IPCameraZoomControl) klok.getKlokDataType()).setPassword(jTextFieldPassword1.getText());
                switch (system) {
                    case 0:
                        ((IPCameraZoomControl) klok.getKlokDataType()).setCamId(((IPCamExtensionObject)jComboBoxCamId1.getSelectedItem()).getName());
                        break;
                    case 1:
                        ((IPCameraZoomControl) klok.getKlokDataType()).setCamId((String)jComboBoxCamId1.getSelectedItem());
                        break;
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        else if (klok.getKlokDataType() instanceof PTZPresetSchakelaar) {
            // The preset switch also stores its two-line flag, written straight to its public
            // field, and the font size read from the combo by N2kGuiFunctions.
            try {
                ((PTZPresetSchakelaar) klok.getKlokDataType()).bDoubleTextLines = jCheckBoxDoubleTextLines.isSelected();
                ((PTZPresetSchakelaar) klok.getKlokDataType()).setFontSize(N2kGuiFunctions.getValueComboBoxFontSize(jComboBoxFontSize) );
                ((PTZPresetSchakelaar) klok.getKlokDataType()).setIP(jTextFieldIP1.getText());
                ((PTZPresetSchakelaar) klok.getKlokDataType()).setUsername(jTextFieldUsername1.getText());
                ((PTZPresetSchakelaar) klok.getKlokDataType()).setPassword(jTextFieldPassword1.getText());
                switch (system) {
                    case 0:
                        ((PTZPresetSchakelaar) klok.getKlokDataType()).setCamId(((IPCamExtensionObject)jComboBoxCamId1.getSelectedItem()).getName());
                        break;
                    case 1:
                        ((PTZPresetSchakelaar) klok.getKlokDataType()).setCamId((String)jComboBoxCamId1.getSelectedItem());
                        break;
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }

        // Writes the edited titles back to the klok for every data type.
        doTitleDone(klok);
        // Alignment is stored as the combo index, which follows the order of
        // TextDrawManager.getAvailableAlignments used to fill the combo.
        klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());

        // Every klok saved here gets the same fixed type value.
        klok.getKlokDataType().setTypeValue(333);
        // Unit and unit flag go through DataKlok setters rather than the data type.
        klok.setUnit(unitInvokeMethod);
        klok.setShowUnit(cbShowUnit.isSelected());
        // The system index is saved so the next edit reopens with the same system and the same way
        // of filling the camera id combos.
        klok.getKlokDataType().setSystem(jComboBoxSystem.getSelectedIndex());
        klok.getKlokDataType().setFlipModeX(jCheckBoxFlipHorizontal.isSelected() ? 1 : 0);
        klok.getKlokDataType().setFlipModeY(jCheckBoxFlipVertical.isSelected() ? 1 : 0);

        // An edit dialog returns the klok to its layer; a new-klok dialog passes it to the
        // FrameSelectKlok given to config, so on that path config must have been called first.
        if (parent == null)
            parentFrameSelectKlok.saveDataKlok(klok);
        else
            parent.addKlok(klok);
        // postInit runs after the klok has been handed back, so it sees the final settings.
        klok.getKlokDataType().postInit();
        // Drops the images KlokkenBuffer holds for this klok ID, so none built from the old
        // settings remain there.
        KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());
        // Disposing ends the blocking setVisible call made in config or by whoever showed the
        // dialog.
        dispose();
    }//GEN-LAST:event_jButtonDoneActionPerformed

    private void jCheckBoxFlipVerticalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxFlipVerticalActionPerformed
    }//GEN-LAST:event_jCheckBoxFlipVerticalActionPerformed

    private void cbShowUnitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbShowUnitActionPerformed
    }//GEN-LAST:event_cbShowUnitActionPerformed

    private void jComboBoxSystemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxSystemActionPerformed
        // Reloads the camera fields for the newly chosen system and then recomputes visibility;
        // values typed but not yet saved are replaced by those stored on the klok.
        InitializeIPCameraEditScreen(klok, newKlok);
        calculateShowPanels();
    }//GEN-LAST:event_jComboBoxSystemActionPerformed

    private void jComboBoxComponentTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxComponentTypeActionPerformed
        calculateShowPanels();
    }//GEN-LAST:event_jComboBoxComponentTypeActionPerformed

    private void jTextFieldLatencyKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLatencyKeyReleased
    }//GEN-LAST:event_jTextFieldLatencyKeyReleased

    private void jComboBoxCamId2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxCamId2ActionPerformed
    }//GEN-LAST:event_jComboBoxCamId2ActionPerformed

    private void jTextFieldUsername1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextFieldUsername1ActionPerformed
    }//GEN-LAST:event_jTextFieldUsername1ActionPerformed

    private void jComboBoxStreamTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxStreamTypeActionPerformed
    }//GEN-LAST:event_jComboBoxStreamTypeActionPerformed

    private void jComboBoxLanguageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxLanguageActionPerformed
        // Ignored during setup, when filling the language combo can fire it; afterwards it shows
        // the title stored for the chosen language.
        if (initialized)
            initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
    }//GEN-LAST:event_jComboBoxLanguageActionPerformed

    private void jTextFieldTitleKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldTitleKeyReleased
        // With languages linked, the typed text goes into every titles entry, counted by the
        // klok's title list; otherwise only the entry at the selected language index changes. With
        // three languages linked, typing Bow sets all three entries to Bow; unlinked with the
        // second language selected, only index 1 changes.
        if (initialized)
            if (NavigatieSettings.getInstance().isLinkLanguages()) {
                for (int i = 0; i < klok.getKlokDataType().getTitles().size(); i++)
                    titles.set(i, jTextFieldTitle.getText());
            } else
                titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
    }//GEN-LAST:event_jTextFieldTitleKeyReleased

    private void jCheckBoxLinkLanguageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxLinkLanguageActionPerformed
        // Linking disables the language combo, since every language then shares one title, and the
        // setting is saved to NavigatieSettings at once.
        if (initialized) {
            jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().save();
        }
    }//GEN-LAST:event_jCheckBoxLinkLanguageActionPerformed

    private void jComboBoxCamId8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxCamId8ActionPerformed
    }//GEN-LAST:event_jComboBoxCamId8ActionPerformed

    private void jTextFieldRestartMinutesKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldRestartMinutesKeyReleased
        
    }//GEN-LAST:event_jTextFieldRestartMinutesKeyReleased

    /**
     * Sets which optional widgets appear for the klok's data type. It first hides them all, then
     * shows latency for IPCamera and IPCameraPTZ, the font size and two-line controls for the
     * other three types, and the data screen and auto restart rows only for IPCamera. Any
     * exception is printed, leaving the widgets as far as the method got.
     */
    private void calculateShowPanels() {
        try {
            // The later setVisible(false) on the same checkbox takes effect, so the unit checkbox
            // ends hidden for every type.
            cbShowUnit.setVisible(true);

            // In both places that call InitializeIPCameraEditScreen, this method follows it, so
            // the flip and tilt controls that method shows end hidden here.
            jCheckBoxFlipHorizontal.setVisible(false);
            jCheckBoxFlipVertical.setVisible(false);
            jCheckBoxPTZLimitTilt.setVisible(false);
            jComboBoxPTZMode.setVisible(false);
            jLabelPTZMode.setVisible(false);
            jLabelFontSize.setVisible(false);
            jComboBoxFontSize.setVisible(false);
            jCheckBoxDoubleTextLines.setVisible(false);
            cbShowUnit.setVisible(false);
            jLabelLatency.setVisible(false);
            jTextFieldLatency.setVisible(false);
            jLabelMs.setVisible(false);
            jLabelRestartMinutes.setVisible(false);
            jTextFieldRestartMinutes.setVisible(false);
            jLabelMinutes.setVisible(false);

            if (klok.getKlokDataType() instanceof IPCamera) {
                jLabelDatascreen.setVisible(true);
                jComboBoxDatascreen.setVisible(true);
            }
            else {
                jLabelDatascreen.setVisible(false);
                jComboBoxDatascreen.setVisible(false);
            }


            // For example, an IPCamera shows latency, auto restart and data screen, an IPCameraPTZ
            // shows latency only, and a PTZPresetSchakelaar shows the font size and two-line
            // controls.
            if (klok.getKlokDataType() instanceof IPCamera ||
                    klok.getKlokDataType() instanceof IPCameraPTZ) {
                jLabelLatency.setVisible(true);
                jTextFieldLatency.setVisible(true);
                jLabelMs.setVisible(true);
            }
            else {
                jLabelFontSize.setVisible(true);
                jComboBoxFontSize.setVisible(true);
                jCheckBoxDoubleTextLines.setVisible(true);
            }

            if (klok.getKlokDataType() instanceof IPCamera) {
                jLabelRestartMinutes.setVisible(true);
                jTextFieldRestartMinutes.setVisible(true);
                jLabelMinutes.setVisible(true);
            }
        }
        catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Loads the camera connection fields for the selected system and shows the rows and columns
     * that apply. System 0 fills the camera id combos through IPCamExtensionManager and shows the
     * user and password columns; system 1 fills them from IPCamera.saFLIRCamIds and hides those
     * columns. Row visibility is decided from the DataKlok argument, while the loading below reads
     * the klok field, which is the object both callers pass.
     */
    private void InitializeIPCameraEditScreen(DataKlok dk,boolean newKlok) {
        // Stream type starts hidden and is shown again only for the two streaming types under
        // system 0.
        jComboBoxStreamType.setVisible(false);
        jLabelStreamType.setVisible(false);
        // Read from the combo rather than the klok, so a system choice not yet saved drives the
        // layout.
        int system = jComboBoxSystem.getSelectedIndex();

        jLabelRow1.setVisible(dk.getKlokDataType() instanceof IPCamera && system == 0);
        // b is true only for an IPCamera under system 0; an IPCameraPTZ under system 0 gives
        // false, which hides rows 2 to 8 and leaves only row 1.
        boolean b = dk.getKlokDataType() instanceof IPCamera && system == 0;
        jLabelRow2.setVisible(b);
        jTextFieldUsername2.setVisible(b);jTextFieldPassword2.setVisible(b);jTextFieldIP2.setVisible(b);jTextFieldExtPort2.setVisible(b);jComboBoxCamId2.setVisible(b);
        jLabelRow3.setVisible(b);
        jTextFieldUsername3.setVisible(b);jTextFieldPassword3.setVisible(b);jTextFieldIP3.setVisible(b);jTextFieldExtPort3.setVisible(b);jComboBoxCamId3.setVisible(b);
        jLabelRow4.setVisible(b);
        jTextFieldUsername4.setVisible(b);jTextFieldPassword4.setVisible(b);jTextFieldIP4.setVisible(b);jTextFieldExtPort4.setVisible(b);jComboBoxCamId4.setVisible(b);
        jLabelRow5.setVisible(b);
        jTextFieldUsername5.setVisible(b);jTextFieldPassword5.setVisible(b);jTextFieldIP5.setVisible(b);jTextFieldExtPort5.setVisible(b);jComboBoxCamId5.setVisible(b);
        jLabelRow6.setVisible(b);
        jTextFieldUsername6.setVisible(b);jTextFieldPassword6.setVisible(b);jTextFieldIP6.setVisible(b);jTextFieldExtPort6.setVisible(b);jComboBoxCamId6.setVisible(b);
        jLabelRow7.setVisible(b);
        jTextFieldUsername7.setVisible(b);jTextFieldPassword7.setVisible(b);jTextFieldIP7.setVisible(b);jTextFieldExtPort7.setVisible(b);jComboBoxCamId7.setVisible(b);
        jLabelRow8.setVisible(b);
        jTextFieldUsername8.setVisible(b);jTextFieldPassword8.setVisible(b);jTextFieldIP8.setVisible(b);jTextFieldExtPort8.setVisible(b);jComboBoxCamId8.setVisible(b);

        // A system index other than 0 or 1 gets only the row visibility set above.
        switch (system) {
            case 0:
                // Under system 0, row 1 and its user and password columns are shown for every data
                // type.
                jTextFieldExtPort1.setVisible(true);
                jLabelPassword.setVisible(true);
                jTextFieldPassword1.setVisible(true);
                jLabelRow1.setVisible(true);
                jLabelUsername.setVisible(true);
                jTextFieldUsername1.setVisible(true);
                jCheckBoxPTZLimitTilt.setVisible(true);
                // place combo_id
                jComboBoxCamId1.removeAllItems();jComboBoxCamId2.removeAllItems();jComboBoxCamId3.removeAllItems();jComboBoxCamId4.removeAllItems();
                jComboBoxCamId5.removeAllItems();jComboBoxCamId6.removeAllItems();jComboBoxCamId7.removeAllItems();jComboBoxCamId8.removeAllItems();

                // The eight combos were emptied just above, so each fill starts from an empty
                // combo whatever the previous system put there.
                if (klok.getKlokDataType() instanceof IPCamera) {
                    jComboBoxStreamType.setVisible(true);
                    jLabelStreamType.setVisible(true);
                    jLabelCamIdentifier.setVisible(true);
                    jTextFieldLatency.setText( String.valueOf(((IPCamera) klok.getKlokDataType()).getLatency()) );
                    jTextFieldRestartMinutes.setText( String.valueOf(((IPCamera) klok.getKlokDataType()).getRestartMinutes()) );
                    // Each row's combo is filled with the stored camera id for that row, index 0
                    // for row 1 through index 7 for row 8.
                    IPCamExtensionManager.getInstance().fillComboBox(jComboBoxCamId1, ((IPCamera) klok.getKlokDataType()).getCamId(0));
                    IPCamExtensionManager.getInstance().fillComboBox(jComboBoxCamId2, ((IPCamera) klok.getKlokDataType()).getCamId(1));
                    IPCamExtensionManager.getInstance().fillComboBox(jComboBoxCamId3, ((IPCamera) klok.getKlokDataType()).getCamId(2));
                    IPCamExtensionManager.getInstance().fillComboBox(jComboBoxCamId4, ((IPCamera) klok.getKlokDataType()).getCamId(3));
                    IPCamExtensionManager.getInstance().fillComboBox(jComboBoxCamId5, ((IPCamera) klok.getKlokDataType()).getCamId(4));
                    IPCamExtensionManager.getInstance().fillComboBox(jComboBoxCamId6, ((IPCamera) klok.getKlokDataType()).getCamId(5));
                    IPCamExtensionManager.getInstance().fillComboBox(jComboBoxCamId7, ((IPCamera) klok.getKlokDataType()).getCamId(6));
                    IPCamExtensionManager.getInstance().fillComboBox(jComboBoxCamId8, ((IPCamera) klok.getKlokDataType()).getCamId(7));

                    // Text fields are loaded in the same 0 to 7 order that Done writes them back
                    // in.
                    jTextFieldUsername1.setText(((IPCamera) klok.getKlokDataType()).getUsername(0));
                    jTextFieldUsername2.setText(((IPCamera) klok.getKlokDataType()).getUsername(1));
                    jTextFieldUsername3.setText(((IPCamera) klok.getKlokDataType()).getUsername(2));
                    jTextFieldUsername4.setText(((IPCamera) klok.getKlokDataType()).getUsername(3));
                    jTextFieldUsername5.setText(((IPCamera) klok.getKlokDataType()).getUsername(4));
                    jTextFieldUsername6.setText(((IPCamera) klok.getKlokDataType()).getUsername(5));
                    jTextFieldUsername7.setText(((IPCamera) klok.getKlokDataType()).getUsername(6));
                    jTextFieldUsername8.setText(((IPCamera) klok.getKlokDataType()).getUsername(7));

                    jTextFieldPassword1.setText(((IPCamera) klok.getKlokDataType()).getPassword(0));
                    jTextFieldPassword2.setText(((IPCamera) klok.getKlokDataType()).getPassword(1));
                    jTextFieldPassword3.setText(((IPCamera) klok.getKlokDataType()).getPassword(2));
                    jTextFieldPassword4.setText(((IPCamera) klok.getKlokDataType()).getPassword(3));
                    jTextFieldPassword5.setText(((IPCamera) klok.getKlokDataType()).getPassword(4));
                    jTextFieldPassword6.setText(((IPCamera) klok.getKlokDataType()).getPassword(5));
                    jTextFieldPassword7.setText(((IPCamera) klok.getKlokDataType()).getPassword(6));
                    jTextFieldPassword8.setText(((IPCamera) klok.getKlokDataType()).getPassword(7));

                    jTextFieldExtPort1.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getExtPort(0)));
                    jTextFieldExtPort2.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getExtPort(1)));
                    jTextFieldExtPort3.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getExtPort(2)));
                    jTextFieldExtPort4.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getExtPort(3)));
                    jTextFieldExtPort5.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getExtPort(4)));
                    jTextFieldExtPort6.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getExtPort(5)));
                    jTextFieldExtPort7.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getExtPort(6)));
                    jTextFieldExtPort8.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getExtPort(7)));

                    jTextFieldIP1.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getIP(0)));
                    jTextFieldIP2.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getIP(1)));
                    jTextFieldIP3.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getIP(2)));
                    jTextFieldIP4.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getIP(3)));
                    jTextFieldIP5.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getIP(4)));
                    jTextFieldIP6.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getIP(5)));
                    jTextFieldIP7.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getIP(6)));
                    jTextFieldIP8.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getIP(7)));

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
                    // calculateShowPanels never touches the appearance panel, so this branch
                    // decides it: hidden for the camera and control types, shown only for
                    // PTZPresetSchakelaar. Under system 1 it keeps its previous state.
                    jPanelAppearance.setVisible(false);
                }
                else if (klok.getKlokDataType() instanceof IPCameraPTZ) {
                    jComboBoxStreamType.setVisible(true);
                    jLabelStreamType.setVisible(true);
                    jLabelCamIdentifier.setVisible(true);
                    // Only row 1 is loaded for a PTZ camera; rows 2 to 8 were hidden above.
                    IPCamExtensionManager.getInstance().fillComboBox(jComboBoxCamId1, ((IPCameraPTZ) klok.getKlokDataType()).getCamId());
                    jTextFieldLatency.setText( String.valueOf(((IPCameraPTZ) klok.getKlokDataType()).getLatency() ) );

                    jTextFieldUsername1.setText(((IPCameraPTZ) klok.getKlokDataType()).getUsername());
                    jTextFieldPassword1.setText(((IPCameraPTZ) klok.getKlokDataType()).getPassword());

                    jTextFieldExtPort1.setText(String.valueOf(((IPCameraPTZ) klok.getKlokDataType()).getExtPort()));
                    String ipString = String.valueOf(((IPCameraPTZ) klok.getKlokDataType()).getIP());
                    jCheckBoxPTZLimitTilt.setVisible(true);
                    jTextFieldIP1.setText(String.valueOf(ipString));

                    jLabelLatency.setVisible(true);
                    jTextFieldLatency.setVisible(true);
                    jLabelMs.setVisible(true);
                    jLabelSystem.setVisible(true);
                    jComboBoxSystem.setVisible(true);
                    jCheckBoxFlipHorizontal.setVisible(true);
                    jCheckBoxFlipVertical.setVisible(true);
                    jPanelAppearance.setVisible(false);
                }
                else if (klok.getKlokDataType() instanceof IPCameraPTZControl) {
                    // Control types hide the cam id header but keep row 1's combo.
                    jLabelCamIdentifier.setVisible(false);
                    IPCamExtensionManager.getInstance().fillComboBox(jComboBoxCamId1, ((IPCameraPTZControl) klok.getKlokDataType()).getCamId());
                    jTextFieldUsername1.setText(((IPCameraPTZControl) klok.getKlokDataType()).getUsername());
                    jTextFieldPassword1.setText(((IPCameraPTZControl) klok.getKlokDataType()).getPassword());
                    String ipString = String.valueOf(((IPCameraPTZControl) klok.getKlokDataType()).getIP());
                    jCheckBoxPTZLimitTilt.setVisible(true);
                    jTextFieldIP1.setText(String.valueOf(ipString));

                    jLabelSystem.setVisible(true);
                    jComboBoxSystem.setVisible(true);
                    jCheckBoxFlipHorizontal.setVisible(true);
                    jCheckBoxFlipVertical.setVisible(true);
                    jPanelAppearance.setVisible(false);
                }
                else if (klok.getKlokDataType() instanceof IPCameraZoomControl) {
                    jLabelCamIdentifier.setVisible(false);
                    IPCamExtensionManager.getInstance().fillComboBox(jComboBoxCamId1, ((IPCameraZoomControl) klok.getKlokDataType()).getCamId());
                    jTextFieldUsername1.setText(((IPCameraZoomControl) klok.getKlokDataType()).getUsername());
                    jTextFieldPassword1.setText(((IPCameraZoomControl) klok.getKlokDataType()).getPassword());
                    String ipString = String.valueOf(((IPCameraZoomControl) klok.getKlokDataType()).getIP());
                    jTextFieldIP1.setText(String.valueOf(ipString));

                    jLabelSystem.setVisible(true);
                    jComboBoxSystem.setVisible(true);
                    jCheckBoxFlipHorizontal.setVisible(true);
                    jCheckBoxFlipVertical.setVisible(true);
                    jPanelAppearance.setVisible(false);
                }
                else if (klok.getKlokDataType() instanceof PTZPresetSchakelaar) {
                    jLabelCamIdentifier.setVisible(false);
                    jCheckBoxDoubleTextLines.setSelected(((PTZPresetSchakelaar) klok.getKlokDataType()).bDoubleTextLines);
                    // The font size combo is filled from the stored size with the label bundle and
                    // the new-klok flag, and Done reads it back through N2kGuiFunctions.
                    N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, ((PTZPresetSchakelaar) klok.getKlokDataType()).getFontSize(), labels, newKlok);
                    IPCamExtensionManager.getInstance().fillComboBox(jComboBoxCamId1, ((PTZPresetSchakelaar) klok.getKlokDataType()).getCamId());
                    jTextFieldUsername1.setText(((PTZPresetSchakelaar) klok.getKlokDataType()).getUsername());
                    jTextFieldPassword1.setText(((PTZPresetSchakelaar) klok.getKlokDataType()).getPassword());
                    String ipString = String.valueOf(((PTZPresetSchakelaar) klok.getKlokDataType()).getIP());
                    jTextFieldIP1.setText(String.valueOf(ipString));

                    jLabelSystem.setVisible(true);
                    jComboBoxSystem.setVisible(true);
                    jPanelAppearance.setVisible(true);
                    jCheckBoxDoubleTextLines.setVisible(true);
                    jLabelFontSize.setVisible(true);
                    jComboBoxFontSize.setVisible(true);
                }
                break;
            // System 1 hides the user and password columns but keeps the ext port and IP fields;
            // row 1's user and password are still loaded and saved.
            case 1:
                jLabelPassword.setVisible(false);
                jTextFieldPassword1.setVisible(false);
                jLabelUsername.setVisible(false);
                jTextFieldUsername1.setVisible(false);
                jCheckBoxPTZLimitTilt.setVisible(false);
                // place combo_id
                jComboBoxCamId1.removeAllItems();jComboBoxCamId2.removeAllItems();jComboBoxCamId3.removeAllItems();jComboBoxCamId4.removeAllItems();jComboBoxCamId5.removeAllItems();jComboBoxCamId6.removeAllItems();jComboBoxCamId7.removeAllItems();jComboBoxCamId8.removeAllItems();
                // Every combo gets the same saFLIRCamIds list; adding the first string to an empty
                // combo also selects it.
                for( int i = 0; i < IPCamera.saFLIRCamIds.length; i++) {
                    jComboBoxCamId1.addItem(IPCamera.saFLIRCamIds[i]);
                    jComboBoxCamId2.addItem(IPCamera.saFLIRCamIds[i]);
                    jComboBoxCamId3.addItem(IPCamera.saFLIRCamIds[i]);
                    jComboBoxCamId4.addItem(IPCamera.saFLIRCamIds[i]);
                    jComboBoxCamId5.addItem(IPCamera.saFLIRCamIds[i]);
                    jComboBoxCamId6.addItem(IPCamera.saFLIRCamIds[i]);
                    jComboBoxCamId7.addItem(IPCamera.saFLIRCamIds[i]);
                    jComboBoxCamId8.addItem(IPCamera.saFLIRCamIds[i]);
                }
                if (klok.getKlokDataType() instanceof IPCamera) {
                    jLabelCamIdentifier.setVisible(true);
                    jTextFieldLatency.setText( String.valueOf(((IPCamera) klok.getKlokDataType()).getLatency()) );
                    jTextFieldRestartMinutes.setText( String.valueOf(((IPCamera) klok.getKlokDataType()).getRestartMinutes()) );
                    // If the stored id is not in saFLIRCamIds, the selection stays on the first
                    // entry, and Done then saves that entry for row 1.
                    jComboBoxCamId1.setSelectedItem(((IPCamera) klok.getKlokDataType()).getCamId(0));
                    jTextFieldUsername1.setText(((IPCamera) klok.getKlokDataType()).getUsername(0));
                    jTextFieldPassword1.setText(((IPCamera) klok.getKlokDataType()).getPassword(0));
                    jTextFieldExtPort1.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getExtPort(0)));
                    jTextFieldIP1.setText(String.valueOf(((IPCamera) klok.getKlokDataType()).getIP(0)));
                }
                else if (klok.getKlokDataType() instanceof IPCameraPTZ) {
                    jComboBoxCamId1.setSelectedItem(((IPCameraPTZ) klok.getKlokDataType()).getCamId());
                    jTextFieldLatency.setText( String.valueOf(((IPCameraPTZ) klok.getKlokDataType()).getLatency()) );
                    jTextFieldUsername1.setText(((IPCameraPTZ) klok.getKlokDataType()).getUsername());
                    jTextFieldPassword1.setText(((IPCameraPTZ) klok.getKlokDataType()).getPassword());
                    jTextFieldExtPort1.setText(String.valueOf(((IPCameraPTZ) klok.getKlokDataType()).getExtPort()));
                    jTextFieldIP1.setText(((IPCameraPTZ) klok.getKlokDataType()).getIP());
                }
                else if (klok.getKlokDataType() instanceof IPCameraPTZControl) {
                    jComboBoxCamId1.setSelectedItem(((IPCameraPTZControl) klok.getKlokDataType()).getCamId());
                    jTextFieldUsername1.setText(((IPCameraPTZControl) klok.getKlokDataType()).getUsername());
                    jTextFieldPassword1.setText(((IPCameraPTZControl) klok.getKlokDataType()).getPassword());
                    jTextFieldIP1.setText(((IPCameraPTZControl) klok.getKlokDataType()).getIP());
                }
                else if (klok.getKlokDataType() instanceof IPCameraZoomControl) {
                    jComboBoxCamId1.setSelectedItem(((IPCameraZoomControl) klok.getKlokDataType()).getCamId());
                    jTextFieldUsername1.setText(((IPCameraZoomControl) klok.getKlokDataType()).getUsername());
                    jTextFieldPassword1.setText(((IPCameraZoomControl) klok.getKlokDataType()).getPassword());
                    jTextFieldIP1.setText(((IPCameraZoomControl) klok.getKlokDataType()).getIP());
                }
                else if (klok.getKlokDataType() instanceof PTZPresetSchakelaar) {

                }
                break;
        }
    }

    /**
     * Alignment names come from TextDrawManager in index order; the stored alignment is an index
     * into that list and must lie within it.
     */
    private void initAppearanceComboboxes() {
        for(String s: TextDrawManager.getAvailableAlignments()){
            jComboBoxAlignmentTitle.addItem(s);
        }
        jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());
    }

    /**
     * Only these five texts come from the bundle; the other widgets keep the texts set in
     * initComponents.
     */
    private void setLabels() {
        jLabelTitle.setText(labels.getString("klokEditorTitle"));
        cbShowUnit.setText(labels.getString("klokEditorUnits"));
        jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
        jLabelSystem.setText(labels.getString("klokEditorSystem"));
        jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
    }

    /**
     * Sets the save target before setVisible(true), because the modal dialog blocks in that call
     * until Done or a close disposes it.
     */
    public void config(FrameSelectKlok fsk) {
        this.parentFrameSelectKlok = fsk;
        setVisible(true);
    }

    /**
     * Mirrors the shared link setting into the checkbox and disables the language combo when
     * languages are linked.
     */
    private void initLinkLanguages() {
        jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
        jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JCheckBox cbShowUnit;
    private javax.swing.JButton jButtonDone;
    private javax.swing.JCheckBox jCheckBoxDoubleTextLines;
    public javax.swing.JCheckBox jCheckBoxFlipHorizontal;
    public javax.swing.JCheckBox jCheckBoxFlipVertical;
    public javax.swing.JCheckBox jCheckBoxLinkLanguage;
    private javax.swing.JCheckBox jCheckBoxPTZLimitTilt;
    public javax.swing.JComboBox<String> jComboBoxAlignmentTitle;

    // holds IPCamExtensionObject items or plain String ids depending on the system
    private javax.swing.JComboBox jComboBoxCamId1;
    private javax.swing.JComboBox jComboBoxCamId2;
    private javax.swing.JComboBox jComboBoxCamId3;
    private javax.swing.JComboBox jComboBoxCamId4;
    private javax.swing.JComboBox jComboBoxCamId5;
    private javax.swing.JComboBox jComboBoxCamId6;
    private javax.swing.JComboBox jComboBoxCamId7;
    private javax.swing.JComboBox jComboBoxCamId8;
    private javax.swing.JComboBox<String> jComboBoxComponentType;
    private javax.swing.JComboBox<DataScreenObject> jComboBoxDatascreen;
    private javax.swing.JComboBox<String> jComboBoxFontSize;
    private javax.swing.JComboBox<String> jComboBoxLanguage;
    private javax.swing.JComboBox<String> jComboBoxPTZMode;
    /**
     * Lists IPCamera.StreamType constants; Done casts the selection back to that enum for both
     * streaming types.
     */
    private javax.swing.JComboBox<IPCamera.StreamType> jComboBoxStreamType;
    /**
     * Index 0 fills the camera id combos through IPCamExtensionManager and index 1 fills them from
     * IPCamera.saFLIRCamIds; the entries come from saSystems.
     */
    private javax.swing.JComboBox<String> jComboBoxSystem;

    private javax.swing.JLabel jLabel1;
    public javax.swing.JLabel jLabelAlignmentTitle;
    private javax.swing.JLabel jLabelCamIdentifier;
    private javax.swing.JLabel jLabelComponentType;
    private javax.swing.JLabel jLabelDatascreen;
    private javax.swing.JLabel jLabelExtPort1;
    private javax.swing.JLabel jLabelFontSize;
    private javax.swing.JLabel jLabelIPAddress;
    private javax.swing.JLabel jLabelKlokIDText;
    private javax.swing.JLabel jLabelKlokIDValue;
    private javax.swing.JLabel jLabelLatency;
    private javax.swing.JLabel jLabelMinutes;
    private javax.swing.JLabel jLabelMs;
    private javax.swing.JLabel jLabelPTZMode;
    private javax.swing.JLabel jLabelPassword;
    private javax.swing.JLabel jLabelRestartMinutes;
    /**
     * Row number labels; row 1 is shown under system 0, rows 2 to 8 only for an IPCamera under
     * system 0.
     */
    private javax.swing.JLabel jLabelRow1;
    private javax.swing.JLabel jLabelRow2;
    private javax.swing.JLabel jLabelRow3;
    private javax.swing.JLabel jLabelRow4;
    private javax.swing.JLabel jLabelRow5;
    private javax.swing.JLabel jLabelRow6;
    private javax.swing.JLabel jLabelRow7;
    private javax.swing.JLabel jLabelRow8;
    private javax.swing.JLabel jLabelStreamType;
    private javax.swing.JLabel jLabelSystem;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JLabel jLabelUsername;
    private javax.swing.JPanel jPanel1;
    public javax.swing.JPanel jPanelAppearance;
    public javax.swing.JPanel jPanelHidden;

    /**
     * Ports per row, parsed with Integer.parseInt on Done; an empty or non-numeric field throws
     * NumberFormatException, which the Done handler catches and prints.
     */
    private javax.swing.JTextField jTextFieldExtPort1;
    private javax.swing.JTextField jTextFieldExtPort2;
    private javax.swing.JTextField jTextFieldExtPort3;
    private javax.swing.JTextField jTextFieldExtPort4;
    private javax.swing.JTextField jTextFieldExtPort5;
    private javax.swing.JTextField jTextFieldExtPort6;
    private javax.swing.JTextField jTextFieldExtPort7;
    private javax.swing.JTextField jTextFieldExtPort8;
    /**
     * IP text per row; IPCamera uses all eight, the other types only the first.
     */
    private javax.swing.JTextField jTextFieldIP1;
    private javax.swing.JTextField jTextFieldIP2;
    private javax.swing.JTextField jTextFieldIP3;
    private javax.swing.JTextField jTextFieldIP4;
    private javax.swing.JTextField jTextFieldIP5;
    private javax.swing.JTextField jTextFieldIP6;
    private javax.swing.JTextField jTextFieldIP7;
    private javax.swing.JTextField jTextFieldIP8;
    /**
     * Shown for the two streaming types and parsed as an int on Done.
     */
    private javax.swing.JTextField jTextFieldLatency;
    /**
     * Passwords per row, loaded and saved in the same way as the user names.
     */
    private javax.swing.JTextField jTextFieldPassword1;
    private javax.swing.JTextField jTextFieldPassword2;
    private javax.swing.JTextField jTextFieldPassword3;
    private javax.swing.JTextField jTextFieldPassword4;
    private javax.swing.JTextField jTextFieldPassword5;
    private javax.swing.JTextField jTextFieldPassword6;
    private javax.swing.JTextField jTextFieldPassword7;
    private javax.swing.JTextField jTextFieldPassword8;
    /**
     * Auto restart minutes, IPCamera only, parsed as an int on Done.
     */
    private javax.swing.JTextField jTextFieldRestartMinutes;
    /**
     * Shows the title for the selected language, or the shared title when languages are linked.
     */
    private javax.swing.JTextField jTextFieldTitle;
    /**
     * User names per row; hidden under system 1 but still loaded and saved.
     */
    private javax.swing.JTextField jTextFieldUsername1;
    private javax.swing.JTextField jTextFieldUsername2;
    private javax.swing.JTextField jTextFieldUsername3;
    private javax.swing.JTextField jTextFieldUsername4;
    private javax.swing.JTextField jTextFieldUsername5;
    private javax.swing.JTextField jTextFieldUsername6;
    private javax.swing.JTextField jTextFieldUsername7;
    private javax.swing.JTextField jTextFieldUsername8;
    // End of variables declaration//GEN-END:variables
}
