/*
 * A dialog for editing one profile: a name, connection settings (IP, port, user, password), a
 * title, two header choices and nineteen module checkboxes. showPopup copies a YCARMProfileObject
 * into the widgets through setFields and then blocks, because the dialog is application-modal,
 * until Save or Cancel sets bResult and calls hidePopup. The preset combo holds seven built-in
 * YCARMProfileObject instances. Picking one calls setFields in preset mode, which overwrites the
 * title, header choices and module checkboxes but leaves the name and connection fields as they
 * are. Nothing here copies edited values back into an object: the widgets are public, and they
 * hold the result after the dialog returns.
 */
package com.ralnemex.netwerk.service.navigatie.gui.popups;

import com.ralnemex.netwerk.data.ycarm.YCARMProfileObject;

import java.util.ArrayList;

/**
 * One instance can be shown many times: hidePopup only hides the dialog, and initComponents builds
 * the widgets only once, in the constructor.
 */
public class YCARMProfilePopup extends javax.swing.JDialog {

    ArrayList<YCARMProfileObject> presets = new ArrayList();
    /**
     * Save sets this to true and Cancel sets it to false, and the caller reads it after showPopup
     * returns. showPopup does not reset it. Closing the window from its frame goes through neither
     * handler, so the flag keeps whatever value it held before.
     */
    public boolean bResult = false;

    /**
     * Creates new form YCARMProfilePopup
     */
    public YCARMProfilePopup(String title, java.awt.Window wParent, boolean modal) {
        // APPLICATION_MODAL is passed here whatever the third argument holds. It makes
        // setVisible(true) in showPopup block the calling thread until the dialog is hidden, and
        // it blocks input to the application's other windows meanwhile.
        super(wParent, title, java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        // This must come first: the size below reads jPanelBack's bounds, and initPresets fills
        // jComboBoxPresets, and both are created here.
        initComponents();
        // The size is fixed and taken from jPanelBack, which initComponents places at 680 x 320,
        // so the dialog becomes 686 x 358. If the panel's bounds change in initComponents, this
        // size follows them.
        setResizable(false);
        // initialize the size
        this.setSize(jPanelBack.getWidth() + 6, jPanelBack.getHeight() + 38);
        // Preset Combo
        initPresets();
    }

    /**
     * Rebuilds the preset list from scratch. Index 0 is a plain placeholder string and indices 1
     * to 7 are YCARMProfileObject instances. Calling it again makes fresh objects and leaves the
     * placeholder selected. The preset listener is already registered, so clearing and refilling
     * the list may fire it. The selection is then null or the placeholder string, and both fail
     * the instanceof check in jComboBoxPresetsActionPerformed.
     */
    public void initPresets() {
        // Drops the six strings that initComponents put into this combo's model, so those entries
        // are never shown.
        jComboBoxPresets.removeAllItems();
        // Adding the first item to the emptied model makes it the selection. As a String it never
        // changes the form when chosen.
        jComboBoxPresets.addItem("-choose a preset-");
        // ITEMBASE--------------------------------------
        YCARMProfileObject obj1 = new YCARMProfileObject();
        // setFields in preset mode skips the name field, so of these two strings only the title
        // reaches the form. This is the only preset with Background and Devices on. Like all seven
        // presets, it has Maintenance, Language, Authorisation, Start Screen, Display and System
        // on and Mastervolt and Flir off.
        obj1.setName("Alderbay");
        obj1.setTitle("Alderbay");
        // The header strings must equal an entry of the matching combo model: "auto", "true" or
        // "false" for header on pages, and "auto", "small" or "large" for header height. A string
        // not in the list leaves that non-editable combo's selection unchanged.
        obj1.setHeaderOnPages("false");
        obj1.setHeaderHeight("large");
        obj1.setModMaintenance(true);
        obj1.setModLanguage(true);
        obj1.setModAuthorisation(true);
        obj1.setModStartscreen(true);
        obj1.setModBrandlock(false);
        obj1.setModAlarm(true);
        obj1.setModDisplay(true);
        obj1.setModSecurity(true);
        obj1.setModSystem(true);
        obj1.setModEnergyPage(false);
        obj1.setModEnergySettings(false);
        obj1.setModGeneratorPage(false);
        obj1.setModGeneratorSettings(false);
        obj1.setModWPC(false);
        obj1.setModWPGenset(false);
        obj1.setModMastervolt(false);
        obj1.setModFlir(false);
        obj1.setModBackground(true);
        obj1.setModDevices(true);
        // The profile object itself goes into the combo, and the selection handler casts it back
        // to a YCARMProfileObject.
        jComboBoxPresets.addItem(obj1);

        // ITEMBASE--------------------------------------
        YCARMProfileObject obj2 = new YCARMProfileObject();
        // Alderbay's header values, with Energy Settings on and Background and Devices off.
        obj2.setName("Birchmoor");
        obj2.setTitle("Birchmoor");
        obj2.setHeaderOnPages("false");
        obj2.setHeaderHeight("large");
        obj2.setModMaintenance(true);
        obj2.setModLanguage(true);
        obj2.setModAuthorisation(true);
        obj2.setModStartscreen(true);
        obj2.setModBrandlock(false);
        obj2.setModAlarm(true);
        obj2.setModDisplay(true);
        obj2.setModSecurity(true);
        obj2.setModSystem(true);
        obj2.setModEnergyPage(false);
        obj2.setModEnergySettings(true);
        obj2.setModGeneratorPage(false);
        obj2.setModGeneratorSettings(false);
        obj2.setModWPC(false);
        obj2.setModWPGenset(false);
        obj2.setModMastervolt(false);
        obj2.setModFlir(false);
        obj2.setModBackground(false);
        obj2.setModDevices(false);
        jComboBoxPresets.addItem(obj2);
        // ITEMBASE--------------------------------------

        // ITEMBASE--------------------------------------
        YCARMProfileObject obj3 = new YCARMProfileObject();

        // The only preset besides Elmfield with "auto" for header on pages. Its modules match
        // Birchmoor's, except that Energy Settings is off.
        obj3.setName("Cedarline");
        obj3.setTitle("Cedarline");
        obj3.setHeaderOnPages("auto");
        obj3.setHeaderHeight("auto");
        obj3.setModMaintenance(true);
        obj3.setModLanguage(true);
        obj3.setModAuthorisation(true);
        obj3.setModStartscreen(true);
        obj3.setModBrandlock(false);
        obj3.setModAlarm(true);
        obj3.setModDisplay(true);
        obj3.setModSecurity(true);
        obj3.setModSystem(true);
        obj3.setModEnergyPage(false);
        obj3.setModEnergySettings(false);
        obj3.setModGeneratorPage(false);
        obj3.setModGeneratorSettings(false);
        obj3.setModWPC(false);
        obj3.setModWPGenset(false);
        obj3.setModMastervolt(false);
        obj3.setModFlir(false);
        obj3.setModBackground(false);
        obj3.setModDevices(false);
        jComboBoxPresets.addItem(obj3);
        // ITEMBASE--------------------------------------

        // ITEMBASE--------------------------------------
        YCARMProfileObject obj4 = new YCARMProfileObject();
        // Same header values as Cedarline's height ("auto") with "false" on pages. It adds Energy
        // Settings, WPC and WP Genset.
        obj4.setName("Dunmere");
        obj4.setTitle("Dunmere");
        obj4.setHeaderOnPages("false");
        obj4.setHeaderHeight("auto");
        obj4.setModMaintenance(true);
        obj4.setModLanguage(true);
        obj4.setModAuthorisation(true);
        obj4.setModStartscreen(true);
        obj4.setModBrandlock(false);
        obj4.setModAlarm(true);
        obj4.setModDisplay(true);
        obj4.setModSecurity(true);
        obj4.setModSystem(true);
        obj4.setModEnergyPage(false);
        obj4.setModEnergySettings(true);
        obj4.setModGeneratorPage(false);
        obj4.setModGeneratorSettings(false);
        obj4.setModWPC(true);
        obj4.setModWPGenset(true);
        obj4.setModMastervolt(false);
        obj4.setModFlir(false);
        obj4.setModBackground(false);
        obj4.setModDevices(false);
        jComboBoxPresets.addItem(obj4);
        // ITEMBASE--------------------------------------

        // ITEMBASE--------------------------------------
        YCARMProfileObject obj5 = new YCARMProfileObject();
        // Uses "auto" on pages with a "large" header. WPC and WP Genset are on, and both settings
        // modules are off.
        obj5.setName("Elmfield");
        obj5.setTitle("Elmfield");
        obj5.setHeaderOnPages("auto");
        obj5.setHeaderHeight("large");
        obj5.setModMaintenance(true);
        obj5.setModLanguage(true);
        obj5.setModAuthorisation(true);
        obj5.setModStartscreen(true);
        obj5.setModBrandlock(false);
        obj5.setModAlarm(true);
        obj5.setModDisplay(true);
        obj5.setModSecurity(true);
        obj5.setModSystem(true);
        obj5.setModEnergyPage(false);
        obj5.setModEnergySettings(false);
        obj5.setModGeneratorPage(false);
        obj5.setModGeneratorSettings(false);
        obj5.setModWPC(true);
        obj5.setModWPGenset(true);
        obj5.setModMastervolt(false);
        obj5.setModFlir(false);
        obj5.setModBackground(false);
        obj5.setModDevices(false);
        jComboBoxPresets.addItem(obj5);
        // ITEMBASE--------------------------------------

        // ITEMBASE--------------------------------------
        YCARMProfileObject obj6 = new YCARMProfileObject();
        // The only preset with Alarm and Security off, and the only one with Energy Page and
        // Generator Page on. Brand Lock, both settings modules, WPC and WP Genset are on as well.
        obj6.setName("Fernwick");
        obj6.setTitle("Fernwick");
        obj6.setHeaderOnPages("false");
        obj6.setHeaderHeight("auto");
        obj6.setModMaintenance(true);
        obj6.setModLanguage(true);
        obj6.setModAuthorisation(true);
        obj6.setModStartscreen(true);
        obj6.setModBrandlock(true);
        obj6.setModAlarm(false);
        obj6.setModDisplay(true);
        obj6.setModSecurity(false);
        obj6.setModSystem(true);
        obj6.setModEnergyPage(true);
        obj6.setModEnergySettings(true);
        obj6.setModGeneratorPage(true);
        obj6.setModGeneratorSettings(true);
        obj6.setModWPC(true);
        obj6.setModWPGenset(true);
        obj6.setModMastervolt(false);
        obj6.setModFlir(false);
        obj6.setModBackground(false);
        obj6.setModDevices(false);
        jComboBoxPresets.addItem(obj6);
        // ITEMBASE--------------------------------------

        // ITEMBASE--------------------------------------
        YCARMProfileObject obj7 = new YCARMProfileObject();
        // Brand Lock on, with Alarm and Security kept on. Both settings modules are on, and the
        // page modules, WPC and WP Genset are off.
        obj7.setName("Glenholt");
        obj7.setTitle("Glenholt");
        obj7.setHeaderOnPages("false");
        obj7.setHeaderHeight("auto");
        obj7.setModMaintenance(true);
        obj7.setModLanguage(true);
        obj7.setModAuthorisation(true);
        obj7.setModStartscreen(true);
        obj7.setModBrandlock(true);
        obj7.setModAlarm(true);
        obj7.setModDisplay(true);
        obj7.setModSecurity(true);
        obj7.setModSystem(true);
        obj7.setModEnergyPage(false);
        obj7.setModEnergySettings(true);
        obj7.setModGeneratorPage(false);
        obj7.setModGeneratorSettings(true);
        obj7.setModWPC(false);
        obj7.setModWPGenset(false);
        obj7.setModMastervolt(false);
        obj7.setModFlir(false);
        obj7.setModBackground(false);
        obj7.setModDevices(false);
        jComboBoxPresets.addItem(obj7);
        // ITEMBASE--------------------------------------
    }

    /**
     * Fills every widget from profileObject, including name and connection fields, then shows the
     * dialog. It returns only after Save or Cancel hides the dialog, or the window is closed.
     * profileObject must not be null: the first getter call in setFields would throw. The preset
     * combo's selection is not reset here.
     */
    public void showPopup(YCARMProfileObject profileObject) {
        setFields(profileObject, false);

        // A null argument centers the dialog on the screen.
        setLocationRelativeTo(null);
        setAlwaysOnTop(true);

        // Because the dialog is application-modal, this call blocks until hidePopup or a frame
        // close. After it returns, bResult and the public widgets hold the outcome.
        this.setVisible(true);
    }

    public void hidePopup() {
        // Hiding rather than disposing keeps the widgets and their edited values readable. It also
        // releases the caller blocked in showPopup.
        this.setVisible(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every panel and child is placed with setBounds, because their layouts are set to null
        // below. jPanelBack holds two columns 340 wide. On the left are Profile, Properties,
        // Preset and the buttons; on the right are Authentication and Modules.
        jPanelBack = new javax.swing.JPanel();
        jPanelBlockProfile = new javax.swing.JPanel();
        jLabelName = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();
        jPanelBlockAuth = new javax.swing.JPanel();
        jTextFieldPort = new javax.swing.JTextField();
        jTextFieldUser = new javax.swing.JTextField();
        jLabelUser = new javax.swing.JLabel();
        jTextFieldPassword = new javax.swing.JTextField();
        jLabelUser1 = new javax.swing.JLabel();
        jTextFieldIP = new javax.swing.JTextField();
        jLabelIP = new javax.swing.JLabel();
        jLabelPort = new javax.swing.JLabel();
        jPanelBlockProperties = new javax.swing.JPanel();
        jLabelHeaderOnPages = new javax.swing.JLabel();
        jComboBoxHeaderOnPages = new javax.swing.JComboBox<>();
        jLabelHeaderHeight = new javax.swing.JLabel();
        jComboBoxHeaderHeight = new javax.swing.JComboBox<>();
        jTextFieldTitle = new javax.swing.JTextField();
        jLabelTitle = new javax.swing.JLabel();
        jPanelBlockModules = new javax.swing.JPanel();
        jCheckBoxModuleMaintenance = new javax.swing.JCheckBox();
        jCheckBoxModuleAuthorisation = new javax.swing.JCheckBox();
        jCheckBoxModuleStartScreen = new javax.swing.JCheckBox();
        jCheckBoxModuleBrandLock = new javax.swing.JCheckBox();
        jCheckBoxModuleEnergyPage = new javax.swing.JCheckBox();
        jCheckBoxModuleGeneratorPage = new javax.swing.JCheckBox();
        jCheckBoxModuleLanguage = new javax.swing.JCheckBox();
        jCheckBoxModuleSystem = new javax.swing.JCheckBox();
        jCheckBoxModuleSecurity = new javax.swing.JCheckBox();
        jCheckBoxModuleDisplay = new javax.swing.JCheckBox();
        jCheckBoxModuleAlarm = new javax.swing.JCheckBox();
        jCheckBoxModuleFlir = new javax.swing.JCheckBox();
        jCheckBoxModuleWPGenset = new javax.swing.JCheckBox();
        jCheckBoxModuleWPC = new javax.swing.JCheckBox();
        jCheckBoxModuleMastervolt = new javax.swing.JCheckBox();
        jCheckBoxModuleBackground = new javax.swing.JCheckBox();
        jCheckBoxModuleDevices = new javax.swing.JCheckBox();
        jCheckBoxModuleGeneratorSettings = new javax.swing.JCheckBox();
        jCheckBoxModuleEnergySettings = new javax.swing.JCheckBox();
        jButtonOk = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jPanelBlockPreset = new javax.swing.JPanel();
        jComboBoxPresets = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();

        // A frame close disposes the dialog without touching bResult.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // This provisional size is replaced by pack() at the end and then by the explicit setSize
        // in the constructor.
        setBounds(new java.awt.Rectangle(0, 0, 200, 100));
        // With no layout manager, children keep exactly the bounds given to them, and nothing
        // reflows if the text changes.
        getContentPane().setLayout(null);

        jPanelBack.setLayout(null);

        jPanelBlockProfile.setBorder(javax.swing.BorderFactory.createTitledBorder("Profile Name"));
        jPanelBlockProfile.setLayout(null);

        jLabelName.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelName.setText("Name");
        jPanelBlockProfile.add(jLabelName);
        jLabelName.setBounds(20, 30, 50, 20);

        // The design-time texts in this form, such as this name, the port and the user, are
        // overwritten by setFields whenever showPopup runs.
        jTextFieldName.setText("YCARM");
        jPanelBlockProfile.add(jTextFieldName);
        jTextFieldName.setBounds(80, 30, 240, 20);

        jPanelBack.add(jPanelBlockProfile);
        jPanelBlockProfile.setBounds(0, 0, 340, 70);

        jPanelBlockAuth.setBorder(javax.swing.BorderFactory.createTitledBorder("Authentication"));
        jPanelBlockAuth.setLayout(null);

        // This is a plain text field. setFields writes the port as decimal text, or leaves it
        // empty when the profile port is -1.
        jTextFieldPort.setText("2222");
        jPanelBlockAuth.add(jTextFieldPort);
        jTextFieldPort.setBounds(270, 30, 40, 20);

        jTextFieldUser.setText("root");
        jPanelBlockAuth.add(jTextFieldUser);
        jTextFieldUser.setBounds(90, 60, 70, 20);

        jLabelUser.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelUser.setText("User");
        jPanelBlockAuth.add(jLabelUser);
        jLabelUser.setBounds(30, 60, 50, 20);

        jTextFieldPassword.setText("PASSWORD_PLACEHOLDER");
        jPanelBlockAuth.add(jTextFieldPassword);
        jTextFieldPassword.setBounds(240, 60, 70, 20);

        jLabelUser1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelUser1.setText("Password");
        jPanelBlockAuth.add(jLabelUser1);
        jLabelUser1.setBounds(160, 60, 70, 20);

        jTextFieldIP.setText("192.168.100.255");
        jPanelBlockAuth.add(jTextFieldIP);
        jTextFieldIP.setBounds(90, 30, 130, 20);

        jLabelIP.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelIP.setText("IP address");
        jPanelBlockAuth.add(jLabelIP);
        jLabelIP.setBounds(0, 30, 80, 20);

        jLabelPort.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelPort.setText("Port");
        jPanelBlockAuth.add(jLabelPort);
        jLabelPort.setBounds(220, 30, 40, 20);

        jPanelBack.add(jPanelBlockAuth);
        jPanelBlockAuth.setBounds(340, 0, 340, 100);

        jPanelBlockProperties.setBorder(javax.swing.BorderFactory.createTitledBorder("Properties"));
        jPanelBlockProperties.setLayout(null);

        jLabelHeaderOnPages.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelHeaderOnPages.setText("Header on pages");
        jPanelBlockProperties.add(jLabelHeaderOnPages);
        jLabelHeaderOnPages.setBounds(80, 60, 130, 30);

        // The order here does not matter to setFields, which selects by equal string value, not by
        // index.
        jComboBoxHeaderOnPages.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"auto", "true", "false"}));
        jPanelBlockProperties.add(jComboBoxHeaderOnPages);
        jComboBoxHeaderOnPages.setBounds(220, 60, 100, 30);

        jLabelHeaderHeight.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelHeaderHeight.setText("Header Height");
        jPanelBlockProperties.add(jLabelHeaderHeight);
        jLabelHeaderHeight.setBounds(80, 100, 130, 30);

        // Preset and profile header heights must be one of these three strings to change the
        // selection.
        jComboBoxHeaderHeight.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"auto", "small", "large"}));
        jComboBoxHeaderHeight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxHeaderHeightActionPerformed(evt);
            }
        });
        jPanelBlockProperties.add(jComboBoxHeaderHeight);
        jComboBoxHeaderHeight.setBounds(220, 100, 100, 30);

        // Replaced by the profile title in every setFields call, both in preset mode and in full
        // mode.
        jTextFieldTitle.setText("Glenholt");
        jPanelBlockProperties.add(jTextFieldTitle);
        jTextFieldTitle.setBounds(80, 30, 240, 20);

        jLabelTitle.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelTitle.setText("Title");
        jPanelBlockProperties.add(jLabelTitle);
        jLabelTitle.setBounds(10, 30, 60, 20);

        jPanelBack.add(jPanelBlockProperties);
        jPanelBlockProperties.setBounds(0, 70, 340, 140);

        jPanelBlockModules.setBorder(javax.swing.BorderFactory.createTitledBorder("Modules"));
        jPanelBlockModules.setLayout(null);

        jCheckBoxModuleMaintenance.setText("Maintenance");
        jCheckBoxModuleMaintenance.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleMaintenance);
        jCheckBoxModuleMaintenance.setBounds(20, 20, 140, 20);

        jCheckBoxModuleAuthorisation.setText("Authorisation");
        jCheckBoxModuleAuthorisation.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleAuthorisation);
        jCheckBoxModuleAuthorisation.setBounds(20, 60, 140, 20);

        jCheckBoxModuleStartScreen.setText("Start Screen");
        jCheckBoxModuleStartScreen.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleStartScreen);
        jCheckBoxModuleStartScreen.setBounds(20, 80, 140, 20);

        jCheckBoxModuleBrandLock.setText("Brand Lock");
        jCheckBoxModuleBrandLock.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleBrandLock);
        jCheckBoxModuleBrandLock.setBounds(20, 100, 140, 20);

        jCheckBoxModuleEnergyPage.setText("Energy Page");
        jCheckBoxModuleEnergyPage.setOpaque(false);
        // The registered handler has an empty body, so toggling this box changes only its own
        // selected state. The same holds for WPC, Mastervolt, Energy Settings and Header Height.
        jCheckBoxModuleEnergyPage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxModuleEnergyPageActionPerformed(evt);
            }
        });
        jPanelBlockModules.add(jCheckBoxModuleEnergyPage);
        jCheckBoxModuleEnergyPage.setBounds(170, 20, 140, 20);

        jCheckBoxModuleGeneratorPage.setText("Generator Page");
        jCheckBoxModuleGeneratorPage.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleGeneratorPage);
        jCheckBoxModuleGeneratorPage.setBounds(170, 40, 140, 20);

        jCheckBoxModuleLanguage.setText("Language");
        jCheckBoxModuleLanguage.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleLanguage);
        jCheckBoxModuleLanguage.setBounds(20, 40, 140, 20);

        jCheckBoxModuleSystem.setText("System");
        jCheckBoxModuleSystem.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleSystem);
        jCheckBoxModuleSystem.setBounds(20, 180, 140, 20);

        jCheckBoxModuleSecurity.setText("Security");
        jCheckBoxModuleSecurity.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleSecurity);
        jCheckBoxModuleSecurity.setBounds(20, 160, 140, 20);

        jCheckBoxModuleDisplay.setText("Display");
        jCheckBoxModuleDisplay.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleDisplay);
        jCheckBoxModuleDisplay.setBounds(20, 140, 140, 20);

        jCheckBoxModuleAlarm.setText("Alarm");
        jCheckBoxModuleAlarm.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleAlarm);
        jCheckBoxModuleAlarm.setBounds(20, 120, 140, 20);

        jCheckBoxModuleFlir.setText("Flir");
        jCheckBoxModuleFlir.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleFlir);
        jCheckBoxModuleFlir.setBounds(170, 160, 140, 20);

        jCheckBoxModuleWPGenset.setText("WP Genset");
        jCheckBoxModuleWPGenset.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleWPGenset);
        jCheckBoxModuleWPGenset.setBounds(170, 120, 140, 20);

        jCheckBoxModuleWPC.setText("WPC");
        jCheckBoxModuleWPC.setOpaque(false);
        jCheckBoxModuleWPC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxModuleWPCActionPerformed(evt);
            }
        });
        jPanelBlockModules.add(jCheckBoxModuleWPC);
        jCheckBoxModuleWPC.setBounds(170, 100, 140, 20);

        jCheckBoxModuleMastervolt.setText("Mastervolt");
        jCheckBoxModuleMastervolt.setOpaque(false);
        jCheckBoxModuleMastervolt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxModuleMastervoltActionPerformed(evt);
            }
        });
        jPanelBlockModules.add(jCheckBoxModuleMastervolt);
        jCheckBoxModuleMastervolt.setBounds(170, 140, 140, 20);

        jCheckBoxModuleBackground.setText("Bg Object");
        jCheckBoxModuleBackground.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleBackground);
        jCheckBoxModuleBackground.setBounds(170, 180, 140, 20);

        jCheckBoxModuleDevices.setText("Devices");
        jCheckBoxModuleDevices.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleDevices);
        jCheckBoxModuleDevices.setBounds(20, 200, 140, 20);

        jCheckBoxModuleGeneratorSettings.setText("Generator Settings");
        jCheckBoxModuleGeneratorSettings.setOpaque(false);
        jPanelBlockModules.add(jCheckBoxModuleGeneratorSettings);
        jCheckBoxModuleGeneratorSettings.setBounds(170, 80, 140, 20);

        jCheckBoxModuleEnergySettings.setText("Energy Settings");
        jCheckBoxModuleEnergySettings.setOpaque(false);
        jCheckBoxModuleEnergySettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxModuleEnergySettingsActionPerformed(evt);
            }
        });
        jPanelBlockModules.add(jCheckBoxModuleEnergySettings);
        jCheckBoxModuleEnergySettings.setBounds(170, 60, 140, 20);

        jPanelBack.add(jPanelBlockModules);
        jPanelBlockModules.setBounds(340, 100, 340, 230);

        jButtonOk.setText("Save");
        // Save only records a positive result and hides the dialog. It does not check or convert
        // any field, including the port text.
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });
        jPanelBack.add(jButtonOk);
        jButtonOk.setBounds(50, 280, 90, 30);

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        jPanelBack.add(jButtonCancel);
        jButtonCancel.setBounds(200, 280, 90, 30);

        jPanelBlockPreset.setBorder(javax.swing.BorderFactory.createTitledBorder("Preset"));
        jPanelBlockPreset.setLayout(null);

        // Temporary model: the constructor's initPresets clears it before the dialog is ever
        // shown.
        jComboBoxPresets.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"-PRESET-", "select all", "select none", "Hollyridge", "Dunmere", "Elmfield"}));
        // Registered before initPresets runs, so this listener already exists while the presets
        // list is being rebuilt.
        jComboBoxPresets.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxPresetsActionPerformed(evt);
            }
        });
        jPanelBlockPreset.add(jComboBoxPresets);
        jComboBoxPresets.setBounds(170, 20, 150, 30);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Choose preset");
        jPanelBlockPreset.add(jLabel1);
        jLabel1.setBounds(40, 20, 120, 30);

        jPanelBack.add(jPanelBlockPreset);
        jPanelBlockPreset.setBounds(0, 210, 340, 60);

        getContentPane().add(jPanelBack);
        // The constructor reads this 680 x 320 size to compute the dialog size, so change both
        // together.
        jPanelBack.setBounds(0, 0, 680, 320);

        // Its result is overridden by the constructor's setSize right after initComponents
        // returns.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Clears any earlier Save result, so a cancelled reopen reports false.
        bResult = false;
        hidePopup();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        // The caller sees true only when Save was the last button pressed before the dialog was
        // hidden.
        bResult = true;
        hidePopup();
    }//GEN-LAST:event_jButtonOkActionPerformed

    private void jCheckBoxModuleEnergyPageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxModuleEnergyPageActionPerformed
    }//GEN-LAST:event_jCheckBoxModuleEnergyPageActionPerformed

    /**
     * Runs for each selection change in the preset combo, both the user's picks and those caused
     * by initPresets.
     */
    private void jComboBoxPresetsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxPresetsActionPerformed
        Object obj = jComboBoxPresets.getSelectedItem();
        // Filters out the placeholder string, the stale designer strings and a null selection, so
        // only real presets change the form.
        if (obj instanceof YCARMProfileObject) {
            YCARMProfileObject po = (YCARMProfileObject)obj;
            // Preset mode, so the name, IP, port, user and password the user already has stay
            // untouched.
            setFields(po, true);
        }        
    }//GEN-LAST:event_jComboBoxPresetsActionPerformed

    private void jCheckBoxModuleWPCActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxModuleWPCActionPerformed
    }//GEN-LAST:event_jCheckBoxModuleWPCActionPerformed

    private void jComboBoxHeaderHeightActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxHeaderHeightActionPerformed
    }//GEN-LAST:event_jComboBoxHeaderHeightActionPerformed

    private void jCheckBoxModuleEnergySettingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxModuleEnergySettingsActionPerformed
    }//GEN-LAST:event_jCheckBoxModuleEnergySettingsActionPerformed

    private void jCheckBoxModuleMastervoltActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxModuleMastervoltActionPerformed
    }//GEN-LAST:event_jCheckBoxModuleMastervoltActionPerformed

    /**
     * Copies a profile into the form. With bPreset false, every field is written. With bPreset
     * true, the five Profile and Authentication fields are skipped, and only the title, the two
     * header combos and the nineteen module checkboxes change. Each checkbox gets the profile's
     * value, so a preset both sets and clears boxes rather than adding to what is already on.
     */
    public void setFields(YCARMProfileObject profileObject, boolean bPreset) {
        if (!bPreset) {
            jTextFieldName.setText(profileObject.getName());
            jTextFieldIP.setText(profileObject.getIp());
            int port = profileObject.getPort();
            // -1 is treated as "no port" and shown as an empty field. Any other value, such as
            // 2222, is shown as its decimal text, here "2222".
            if (port != -1) {
               jTextFieldPort.setText("" + port);
            } else {
               jTextFieldPort.setText("");
            }    
            jTextFieldUser.setText(profileObject.getUser());
            jTextFieldPassword.setText(profileObject.getPassword());
        }
        
        jTextFieldTitle.setText(profileObject.getTitle());
        // setSelectedItem matches by equals against the model strings. For example, "large"
        // selects the third entry of the height combo, while an unknown string keeps the previous
        // choice.
        jComboBoxHeaderHeight.setSelectedItem(profileObject.getHeaderHeight());
        jComboBoxHeaderOnPages.setSelectedItem(profileObject.getHeaderOnPages());

        // One checkbox per module flag. Each one is overwritten on every call, so no state from an
        // earlier profile or preset survives.
        jCheckBoxModuleMaintenance.setSelected(profileObject.isModMaintenance());
        jCheckBoxModuleLanguage.setSelected(profileObject.isModLanguage());
        jCheckBoxModuleAuthorisation.setSelected(profileObject.isModAuthorisation());
        jCheckBoxModuleStartScreen.setSelected(profileObject.isModStartscreen());
        jCheckBoxModuleBrandLock.setSelected(profileObject.isModBrandlock());

        jCheckBoxModuleAlarm.setSelected(profileObject.isModAlarm());
        jCheckBoxModuleDisplay.setSelected(profileObject.isModDisplay());
        jCheckBoxModuleSecurity.setSelected(profileObject.isModSecurity());
        jCheckBoxModuleSystem.setSelected(profileObject.isModSystem());

        jCheckBoxModuleEnergyPage.setSelected(profileObject.isModEnergyPage());
        jCheckBoxModuleGeneratorPage.setSelected(profileObject.isModGeneratorPage());
        jCheckBoxModuleEnergySettings.setSelected(profileObject.isModEnergySettings());
        jCheckBoxModuleGeneratorSettings.setSelected(profileObject.isModGeneratorSettings());

        jCheckBoxModuleWPC.setSelected(profileObject.isModWPC());
        jCheckBoxModuleWPGenset.setSelected(profileObject.isModWPGenset());
        jCheckBoxModuleMastervolt.setSelected(profileObject.isModMastervolt());
        jCheckBoxModuleFlir.setSelected(profileObject.isModFlir());
        jCheckBoxModuleBackground.setSelected(profileObject.isModBackground());

        // Devices is set last. Only the Alderbay preset turns it on.
        jCheckBoxModuleDevices.setSelected(profileObject.isModDevices());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOk;
    /**
     * The checkboxes, header combos and text fields are public. No method here copies their values
     * back into a profile, so code that collects the edited profile reads these references
     * directly.
     */
    public javax.swing.JCheckBox jCheckBoxModuleAlarm;
    public javax.swing.JCheckBox jCheckBoxModuleAuthorisation;
    public javax.swing.JCheckBox jCheckBoxModuleBackground;
    public javax.swing.JCheckBox jCheckBoxModuleBrandLock;
    public javax.swing.JCheckBox jCheckBoxModuleDevices;
    public javax.swing.JCheckBox jCheckBoxModuleDisplay;
    public javax.swing.JCheckBox jCheckBoxModuleEnergyPage;
    public javax.swing.JCheckBox jCheckBoxModuleEnergySettings;
    public javax.swing.JCheckBox jCheckBoxModuleFlir;
    public javax.swing.JCheckBox jCheckBoxModuleGeneratorPage;
    public javax.swing.JCheckBox jCheckBoxModuleGeneratorSettings;
    public javax.swing.JCheckBox jCheckBoxModuleLanguage;
    public javax.swing.JCheckBox jCheckBoxModuleMaintenance;
    public javax.swing.JCheckBox jCheckBoxModuleMastervolt;
    public javax.swing.JCheckBox jCheckBoxModuleSecurity;
    public javax.swing.JCheckBox jCheckBoxModuleStartScreen;
    public javax.swing.JCheckBox jCheckBoxModuleSystem;
    public javax.swing.JCheckBox jCheckBoxModuleWPC;
    public javax.swing.JCheckBox jCheckBoxModuleWPGenset;
    /**
     * A raw JComboBox holding plain strings. Callers reading getSelectedItem get one of the three
     * model strings.
     */
    public javax.swing.JComboBox jComboBoxHeaderHeight;
    public javax.swing.JComboBox jComboBoxHeaderOnPages;
    /**
     * Holds the placeholder string followed by YCARMProfileObject instances. It is private, so
     * only the selection handler uses it, through setFields.
     */
    private javax.swing.JComboBox jComboBoxPresets;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelHeaderHeight;
    private javax.swing.JLabel jLabelHeaderOnPages;
    private javax.swing.JLabel jLabelIP;
    private javax.swing.JLabel jLabelName;
    private javax.swing.JLabel jLabelPort;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JLabel jLabelUser;
    private javax.swing.JLabel jLabelUser1;
    private javax.swing.JPanel jPanelBack;
    private javax.swing.JPanel jPanelBlockAuth;
    private javax.swing.JPanel jPanelBlockModules;
    private javax.swing.JPanel jPanelBlockPreset;
    private javax.swing.JPanel jPanelBlockProfile;
    private javax.swing.JPanel jPanelBlockProperties;
    public javax.swing.JTextField jTextFieldIP;
    public javax.swing.JTextField jTextFieldName;
    public javax.swing.JTextField jTextFieldPassword;
    public javax.swing.JTextField jTextFieldPort;
    public javax.swing.JTextField jTextFieldTitle;
    public javax.swing.JTextField jTextFieldUser;
    // End of variables declaration//GEN-END:variables
}
