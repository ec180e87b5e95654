/*
 * Swing settings panel for tablet data screens, with three areas: profile choice and actions,
 * profile creation with a resolution, and a scrollable list of screens built by
 * DataserverTabletTable inside the `content` panel. A fourth area holds YCARM profiles, which can
 * be added, edited, deleted and uploaded. Most work goes through the tablet-typed
 * DataschermenAndServerFunctions helper `dsspf`, which fills the combos and reads or writes
 * profile XML, and through the YCARMProfileManager singleton, which receives this panel itself.
 * The current profile name is cached in `selectedItem`, which every refresh path rewrites. Order
 * matters at construction: the table must exist before `init` runs, and `bInitialized` turns true
 * only at the very end.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.connection.dataserver.WebServer;
import com.ralnemex.netwerk.data.dataserver.DataServerProfileManager;
import com.ralnemex.netwerk.data.ycarm.YCARMProfileManager;
import com.ralnemex.netwerk.data.ycarm.YCARMProfileObject;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.navigatie.gui.DataserverTabletTable;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataschermenAndServerFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

public class SettingsPanelDataServer_tablet extends javax.swing.JPanel {

    /**
     * Screen table drawn into `content`. `reloadTabletTable` replaces it with a new instance,
     * while `reloadInfo` and `initAllComponents` only call `init()` on the current one.
     */
    DataserverTabletTable dttbl;
    private ResourceBundle labels;
    public boolean isComponentShown = false;
    /**
     * Helper fixed to the tablet screen type. Its public `disableEvents` flag is checked by the
     * profile combo handler before it does anything.
     */
    private DataschermenAndServerFunctions dsspf = new DataschermenAndServerFunctions(DataschermenAndServerFunctions.DataschermType.TYPE_TABLET);
    /**
     * Cached profile name, empty until first set. `preLoad`, `setProfile`, `init`, the combo
     * handler, delete and `updateSettingsPanel` all overwrite it, and `getProfile` returns it.
     */
    private String selectedItem = "";
    /**
     * The constructor builds the first table at 668 - 18 = 650 pixels wide, leaving room for a
     * vertical scrollbar. Later rebuilds use the scroll pane's own width instead.
     */
    private int VIEWPORT_WIDTH = 668;
    private int SCROLLBAR_WIDTH = 18;
    /**
     * Stays false until the constructor's last statement, so YCARM combo selection events that
     * arrive during construction leave the edit, delete and upload buttons as they are.
     */
    private boolean bInitialized = false;

    /**
     * Creates new form SettingsPanelDataServer_tablet
     */
    public SettingsPanelDataServer_tablet(ResourceBundle labels) {
        initComponents();
        // The table is created before `init` because `init` calls `initAllComponents`, which calls
        // `dttbl.init()`. Without this line that call would fail on a null table.
        dttbl = new DataserverTabletTable(this, content, labels, this.VIEWPORT_WIDTH - SCROLLBAR_WIDTH, 248);

        YCARMProfileManager.getInstance().clearAndFillComboBox(this, null);

        init(labels);

        // Lays out `content` once by hand so its children have real sizes before the panel is
        // shown.
        content.getLayout().layoutContainer(content);
        setVisible(true);
        repaint();

        bInitialized = true;
    }

    /**
     * Clears `content` and builds a fresh table as wide as the scroll pane, which `initComponents`
     * sets to 750 by 160. Then it pins `content` to the scroll pane's size so the viewport shows
     * the rows without a horizontal scrollbar.
     */
    public void reloadTabletTable() {
        content.removeAll();
        dttbl = new DataserverTabletTable(this, content, labels, placeHolderPanelScreens.getWidth(), 248);

        dttbl.init();
        content.setMinimumSize(placeHolderPanelScreens.getSize());
        content.setPreferredSize(placeHolderPanelScreens.getSize());
        content.setMaximumSize(placeHolderPanelScreens.getSize());
        // `setBounds` also copies the scroll pane's position (10, 140) within this panel. The next
        // line moves `content` back to the viewport's origin.
        content.setBounds(placeHolderPanelScreens.getBounds());
        content.setLocation(0, 0);

        // Fallback for when `content` ends up under 30 pixels tall, for instance if the scroll
        // pane has no size yet. The full scroll pane size is forced so the rows stay visible.
        if (content.getHeight() < 30) {
            content.setSize(placeHolderPanelScreens.getWidth(), placeHolderPanelScreens.getHeight());
        }

        content.invalidate();
        content.repaint();
        invalidate();
        repaint();
    }

    /**
     * Stores the combo's current text. A null selection throws inside the try, which is swallowed,
     * so `selectedItem` keeps its previous value.
     */
    public void preLoad() {
        try {
            selectedItem = jComboBoxChooseProfile.getSelectedItem().toString();
        } catch (Exception e) {

        }
    }

    /**
     * Refreshes the existing table without rebuilding it. `paintImmediately` repaints at once, in
     * the area given by `content`'s bounds, instead of queuing a repaint.
     */
    public void reloadInfo() {
        dttbl.init();

        content.revalidate();
        content.repaint();
        paintImmediately(content.getBounds());
    }

    /**
     * Order: store the bundle, fill the combos, read the selected profile, rebuild the table, then
     * record the selection. A failure while filling or reading is printed and the method goes on,
     * so the table is still rebuilt. A missing bundle key makes `getString` throw
     * MissingResourceException, which is not caught here.
     */
    public void init(ResourceBundle labels) {
        try {
            this.labels = labels;

            initAllComponents();
            dsspf.readProfileXML(jComboBoxChooseProfile, jComboBoxResolutions, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        reloadTabletTable();

        try {
            // The two-argument form with `false` gives the name used for `selectedItem` and for
            // render-file prefixes. The delete handler uses the one-argument form to build the
            // profile's file path.
            selectedItem = dsspf.getSelectedProfile(jComboBoxChooseProfile, false);
            reloadInfo();
        } catch (Exception nothingSelected) {
            System.err.println("Unable to reloadTabletInfo.");
        }

        // label texts
        jLabelChooseProfile.setText(labels.getString("dataservertablet_chooseprofile"));
        jLabelCreateProfile.setText(labels.getString("dataservertablet_createprofile"));
        jLabel8.setText(labels.getString("dataservertablet_resolution"));

        jLabel1.setText(labels.getString("dataservertablet_active"));
        jLabel2.setText(labels.getString("dataservertablet_schermnaam"));
        jLabel4.setText(labels.getString("dataservertablet_icon"));
        jLabel5.setText(labels.getString("dataservertablet_nieuw_icon"));
        jLabel6.setText(labels.getString("dataservertablet_omhoog"));
        jLabel7.setText(labels.getString("dataservertablet_omlaag"));
    }

    public void setProfile(String pro) {
        selectedItem = pro;

    }

    public String getProfile() {
        return selectedItem;
    }

    /**
     * Reads a signed byte as 0..255 by masking the sign-extended int. For example, (byte) -1
     * becomes 255 and (byte) 0x80 becomes 128.
     */
    public static int unsignedByteToInt(byte b) {
        return (int) b & 0xFF;
    }

    /**
     * Loads the tablet resolution list and the profile names into the two combos, then sets
     * whether the Profile Actions panel is visible, then refreshes the table.
     */
    public void initAllComponents() {
        dsspf.loadResolutions(jComboBoxResolutions, DataschermenAndServerFunctions.resolutions_tablet);
        dsspf.loadProfileItems(jComboBoxChooseProfile);

        // hide the profile actions if no profile is selected
        try {
            if (((String) jComboBoxChooseProfile.getSelectedItem()).length() > 0) {
                jPanel16.setVisible(true);
            } else {
                jPanel16.setVisible(false);
            }
        } catch (Exception e) {
            jPanel16.setVisible(false);
        }

        dttbl.init();

        content.revalidate();
        content.repaint();
    }

    /**
     * Called from within the constructor to initialize the form components.
     */
    private void initComponents() {

        jLabel3 = new javax.swing.JLabel();
        jPanelProfile = new javax.swing.JPanel();
        jButtonCreate = new javax.swing.JButton();
        jTextFieldCreateProfile = new javax.swing.JTextField();
        jLabelCreateProfile = new javax.swing.JLabel();
        jComboBoxResolutions = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        jPanel16 = new javax.swing.JPanel();
        jButtonGenerate = new javax.swing.JButton();
        jButtonDelete = new javax.swing.JButton();
        jComboBoxChooseProfile = new javax.swing.JComboBox<>();
        jLabelChooseProfile = new javax.swing.JLabel();
        jProgressBarGenerate = new javax.swing.JProgressBar();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jButtonYCARMdelete = new javax.swing.JButton();
        jComboBoxYCARMprofiles = new javax.swing.JComboBox<>();
        jButtonYCARMnew = new javax.swing.JButton();
        jButtonYCARMedit = new javax.swing.JButton();
        jButtonYCARMupload = new javax.swing.JButton();
        jProgressBar = new javax.swing.JProgressBar();
        jLabelStatus = new javax.swing.JLabel();
        jCheckBoxCopyAlarmSettings = new javax.swing.JCheckBox();
        jSeparator2 = new javax.swing.JSeparator();
        jSeparator3 = new javax.swing.JSeparator();
        jCheckBoxCopyDisplaySettings = new javax.swing.JCheckBox();
        jCheckBoxCopyEnergySettings = new javax.swing.JCheckBox();
        jCheckBoxCopyGensetSettings = new javax.swing.JCheckBox();
        jCheckBoxCopyUserSettings = new javax.swing.JCheckBox();
        jCheckBoxCopyLoggingSettings = new javax.swing.JCheckBox();
        jCheckBoxCopyFast = new javax.swing.JCheckBox();
        jCheckBoxCopyRestart = new javax.swing.JCheckBox();
        jCheckBoxCopyUnits = new javax.swing.JCheckBox();
        jCheckBoxCopyServices = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        content1 = new javax.swing.JPanel();
        placeHolderPanelScreens = new javax.swing.JScrollPane();
        content = new javax.swing.JPanel();

        jLabel3.setText("jLabel3");

        // Absolute positioning: every child is placed by `setBounds`. Moving or resizing one
        // component means adjusting its neighbours by hand. For example, the column labels at
        // y=120 sit directly above the scroll pane at y=140.
        setLayout(null);

        jPanelProfile.setBorder(javax.swing.BorderFactory.createTitledBorder(" Profile Creation "));
        jPanelProfile.setLayout(null);

        jButtonCreate.setText("Create");
        jButtonCreate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCreateActionPerformed(evt);
            }
        });
        jPanelProfile.add(jButtonCreate);
        jButtonCreate.setBounds(240, 50, 80, 20);
        jPanelProfile.add(jTextFieldCreateProfile);
        jTextFieldCreateProfile.setBounds(110, 50, 120, 22);

        jLabelCreateProfile.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelCreateProfile.setText("Create Profile:");
        jPanelProfile.add(jLabelCreateProfile);
        jLabelCreateProfile.setBounds(10, 50, 90, 20);
        jPanelProfile.add(jComboBoxResolutions);
        jComboBoxResolutions.setBounds(110, 20, 210, 22);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Resolution:");
        jPanelProfile.add(jLabel8);
        jLabel8.setBounds(10, 20, 90, 20);

        add(jPanelProfile);
        jPanelProfile.setBounds(400, 10, 360, 110);

        // Holds the profile chooser, Delete, Generate All and its progress bar.
        // `initAllComponents` hides this whole panel when no profile is selected.
        jPanel16.setBorder(javax.swing.BorderFactory.createTitledBorder(" Profile Actions "));
        jPanel16.setLayout(null);

        jButtonGenerate.setText("Generate All");
        jButtonGenerate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGenerateActionPerformed(evt);
            }
        });
        jPanel16.add(jButtonGenerate);
        jButtonGenerate.setBounds(20, 50, 340, 20);

        jButtonDelete.setText("Delete");
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });
        jPanel16.add(jButtonDelete);
        jButtonDelete.setBounds(260, 20, 100, 20);

        // Every selection goes through `jComboBoxChooseProfileActionPerformed`, which does nothing
        // while `dsspf.disableEvents` is set.
        jComboBoxChooseProfile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxChooseProfileActionPerformed(evt);
            }
        });
        jPanel16.add(jComboBoxChooseProfile);
        jComboBoxChooseProfile.setBounds(110, 20, 140, 20);

        jLabelChooseProfile.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelChooseProfile.setText("Choose Profile:");
        jPanel16.add(jLabelChooseProfile);
        jLabelChooseProfile.setBounds(10, 20, 90, 20);

        jProgressBarGenerate.setStringPainted(true);
        jPanel16.add(jProgressBarGenerate);
        jProgressBarGenerate.setBounds(20, 80, 340, 20);

        add(jPanel16);
        jPanel16.setBounds(10, 10, 380, 110);

        jLabel2.setText("schermnaam");
        add(jLabel2);
        jLabel2.setBounds(70, 120, 410, 20);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText(" icon");
        add(jLabel4);
        jLabel4.setBounds(490, 120, 60, 20);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("  nieuw");
        add(jLabel5);
        jLabel5.setBounds(550, 120, 60, 20);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText(" omhoog");
        add(jLabel6);
        jLabel6.setBounds(610, 120, 60, 20);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("omlaag");
        add(jLabel7);
        jLabel7.setBounds(670, 120, 60, 20);

        // YCARM area. The profile combo drives which buttons are enabled, the check boxes sit in
        // three columns between the two separators, and the progress bar and status label at the
        // right are public so upload code handed this panel can update them.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Upload to an YCARM system"));
        jPanel1.setLayout(null);

        jButtonYCARMdelete.setText("Delete");
        jButtonYCARMdelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonYCARMdeleteActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonYCARMdelete);
        jButtonYCARMdelete.setBounds(170, 70, 80, 30);

        jComboBoxYCARMprofiles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxYCARMprofilesActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxYCARMprofiles);
        jComboBoxYCARMprofiles.setBounds(10, 30, 240, 30);

        jButtonYCARMnew.setText("Add");
        jButtonYCARMnew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonYCARMnewActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonYCARMnew);
        jButtonYCARMnew.setBounds(10, 70, 80, 30);

        jButtonYCARMedit.setText("Edit");
        jButtonYCARMedit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonYCARMeditActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonYCARMedit);
        jButtonYCARMedit.setBounds(90, 70, 80, 30);

        jButtonYCARMupload.setText("Upload");
        jButtonYCARMupload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonYCARMuploadActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonYCARMupload);
        jButtonYCARMupload.setBounds(590, 20, 90, 30);

        jProgressBar.setStringPainted(true);
        jPanel1.add(jProgressBar);
        jProgressBar.setBounds(530, 60, 210, 30);

        jLabelStatus.setBackground(new java.awt.Color(204, 204, 204));
        jLabelStatus.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelStatus.setText("upload status");
        jPanel1.add(jLabelStatus);
        jLabelStatus.setBounds(530, 90, 210, 30);

        jCheckBoxCopyAlarmSettings.setText("alarms");
        jCheckBoxCopyAlarmSettings.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jPanel1.add(jCheckBoxCopyAlarmSettings);
        jCheckBoxCopyAlarmSettings.setBounds(360, 30, 80, 20);

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanel1.add(jSeparator2);
        jSeparator2.setBounds(520, 20, 10, 100);

        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanel1.add(jSeparator3);
        jSeparator3.setBounds(260, 20, 10, 100);

        jCheckBoxCopyDisplaySettings.setText("display");
        jCheckBoxCopyDisplaySettings.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jPanel1.add(jCheckBoxCopyDisplaySettings);
        jCheckBoxCopyDisplaySettings.setBounds(360, 50, 80, 20);

        jCheckBoxCopyEnergySettings.setText("energy");
        jCheckBoxCopyEnergySettings.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jPanel1.add(jCheckBoxCopyEnergySettings);
        jCheckBoxCopyEnergySettings.setBounds(280, 70, 80, 20);

        jCheckBoxCopyGensetSettings.setText("generator");
        jCheckBoxCopyGensetSettings.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jPanel1.add(jCheckBoxCopyGensetSettings);
        jCheckBoxCopyGensetSettings.setBounds(280, 90, 80, 20);

        jCheckBoxCopyUserSettings.setText("users");
        jCheckBoxCopyUserSettings.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jPanel1.add(jCheckBoxCopyUserSettings);
        jCheckBoxCopyUserSettings.setBounds(280, 30, 80, 20);

        jCheckBoxCopyLoggingSettings.setText("logging");
        jCheckBoxCopyLoggingSettings.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jPanel1.add(jCheckBoxCopyLoggingSettings);
        jCheckBoxCopyLoggingSettings.setBounds(280, 50, 80, 20);

        jCheckBoxCopyFast.setText("fast");
        jCheckBoxCopyFast.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jPanel1.add(jCheckBoxCopyFast);
        jCheckBoxCopyFast.setBounds(440, 30, 80, 20);

        jCheckBoxCopyRestart.setText("restart");
        jCheckBoxCopyRestart.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Paired with the services box below. The two handlers keep "services selected" from
        // existing without "restart selected".
        jCheckBoxCopyRestart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxCopyRestartActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxCopyRestart);
        jCheckBoxCopyRestart.setBounds(440, 50, 80, 20);

        jCheckBoxCopyUnits.setText("units");
        jCheckBoxCopyUnits.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jPanel1.add(jCheckBoxCopyUnits);
        jCheckBoxCopyUnits.setBounds(360, 70, 80, 20);

        jCheckBoxCopyServices.setText("services");
        jCheckBoxCopyServices.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jCheckBoxCopyServices.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxCopyServicesActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxCopyServices);
        jCheckBoxCopyServices.setBounds(440, 70, 80, 20);

        add(jPanel1);
        jPanel1.setBounds(10, 310, 750, 130);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(" actief");
        add(jLabel1);
        jLabel1.setBounds(10, 120, 60, 20);

        content1.setLayout(new javax.swing.BoxLayout(content1, javax.swing.BoxLayout.PAGE_AXIS));
        add(content1);
        content1.setBounds(0, 0, 0, 0);

        // Horizontal scrolling is switched off. `reloadTabletTable` sizes the table to the
        // viewport width, so rows must fit across and only vertical scrolling is offered.
        placeHolderPanelScreens.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // Vertical BoxLayout stacks the table's rows from top to bottom.
        content.setLayout(new javax.swing.BoxLayout(content, javax.swing.BoxLayout.PAGE_AXIS));
        placeHolderPanelScreens.setViewportView(content);

        add(placeHolderPanelScreens);
        placeHolderPanelScreens.setBounds(10, 140, 750, 160);
    }

    /**
     * An empty name is ignored. Otherwise the file path is the profile folder string followed
     * directly by the typed name and ".xml", with no separator inserted, so "kajuit" becomes
     * folder + "kajuit.xml". The result of `mkdirs` is not checked.
     */
    private void jButtonCreateActionPerformed(java.awt.event.ActionEvent evt) {

        if (jTextFieldCreateProfile.getText().isEmpty()) {
            return;
        }

        File dir = new File(DataServerProfileManager.dataServerProfileFolder);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        dsspf.loadProfileItems(jComboBoxChooseProfile);

        dsspf.writeProfileXML(this, DataServerProfileManager.dataServerProfileFolder + jTextFieldCreateProfile.getText() + ".xml");
        // Clears the selection before reading the profile XML again. The text field is then
        // emptied, the web server singleton is started, and the table is refreshed.
        jComboBoxChooseProfile.setSelectedIndex(-1);
        dsspf.readProfileXML(jComboBoxChooseProfile, jComboBoxResolutions, this);
        jTextFieldCreateProfile.setText("");
        WebServer.getInstance().startServer();

        reloadInfo();

    }

    /**
     * Hands both this panel and the helper to the YCARM manager, which generates output for the
     * current profile.
     */
    private void jButtonGenerateActionPerformed(java.awt.event.ActionEvent evt) {
        YCARMProfileManager.getInstance().generate(this, dsspf);
    }

    /**
     * Captures the chosen name first, because `initAllComponents` refills the combos. The name is
     * selected again afterwards, before the profile is read and the table refreshed.
     */
    private void jComboBoxChooseProfileActionPerformed(java.awt.event.ActionEvent evt) {

        if (dsspf.disableEvents) {
            return;
        }

        String selected = dsspf.getSelectedProfile(jComboBoxChooseProfile, false);

        selectedItem = selected;
        initAllComponents();
        jComboBoxChooseProfile.setSelectedItem(selected);
        dsspf.readProfileXML(jComboBoxChooseProfile, jComboBoxResolutions, this);
        reloadInfo();
    }

    /**
     * Removes the profile's clock panels, then its profile file, then every file in the render
     * folder whose name starts with the profile name plus "_". Profile "kajuit" matches
     * "kajuit_1.png" but not "kajuit2_1.png".
     */
    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            String profielNaam = dsspf.getSelectedProfile(jComboBoxChooseProfile, false);

            KlokPanelManager.getInstance().removeByProfile(profielNaam);

            File target = new File(DataServerProfileManager.dataServerProfileFolder + dsspf.getSelectedProfile(jComboBoxChooseProfile));
            target.delete();

            File renderFolder = new File(DataServerProfileManager.dataServerRenderFolder);
            // `File.list()` returns null when the folder is missing or unreadable. The loop then
            // throws, the catch prints it, and the remaining deletes are skipped.
            String[] renders = renderFolder.list();

            // remove the rendered files belonging to this profile
            for (String render : renders) {
                if (render.startsWith(dsspf.getSelectedProfile(jComboBoxChooseProfile, false) + "_")) {
                    File newTarget = new File(DataServerProfileManager.dataServerRenderFolder + render);
                    newTarget.delete();
                }
            }
        } catch (Exception e) {
            System.err.println("Delete failed for some strange reason: " + e.getMessage());
            e.printStackTrace();
        }

        // Runs whether or not the delete succeeded: clears the selection, reloads the names, reads
        // the profile XML again, records the new selection and refreshes the table.
        jComboBoxChooseProfile.setSelectedIndex(-1);
        dsspf.loadProfileItems(jComboBoxChooseProfile);
        dsspf.readProfileXML(jComboBoxChooseProfile, jComboBoxResolutions, this);
        selectedItem = dsspf.getSelectedProfile(jComboBoxChooseProfile, false);

        reloadInfo();
    }

    /**
     * The button toggles. When idle it starts an upload after a confirmation. While an upload runs
     * it asks the manager to stop and disables itself until the upload code changes it back.
     */
    private void jButtonYCARMuploadActionPerformed(java.awt.event.ActionEvent evt) {

        if (!YCARMProfileManager.getInstance().isUploading()) {

            // A String entry in the YCARM combo means no real profile object is selected, so
            // nothing is uploaded. The same check guards edit and delete.
            if (jComboBoxYCARMprofiles.getSelectedItem() instanceof String) {
                return;
            }

            YCARMProfileObject object = (YCARMProfileObject) jComboBoxYCARMprofiles.getSelectedItem();

            if (object == null) {
                return;
            }

            // The timed dialog closes itself after 30, and "[hostname]" in the message is replaced
            // by the profile's IP. Any response other than CANCEL goes on to the upload.
            int response = DlgOptionPane.showConfirmTimedDialog((javax.swing.JDialog) SwingUtilities.getWindowAncestor(this),
                    labels.getString("dialogMessageUploadDatascreen").replace("[hostname]", object.getIp()), labels.getString("dialogTitleUploadDatascreen"), DlgOptionPane.BUTTONS_OK_CANCEL, 30);

            if (response == DlgOptionPane.CANCEL) {
                return;
            }

            // The label is switched before the upload starts, so a second click reaches the stop
            // branch below.
            jButtonYCARMupload.setText("Cancel");

            YCARMProfileManager.getInstance().upload(this);

        } else {
            // Stopping only clears the manager's uploading flag. The upload itself has to notice
            // the flag and finish.
            jButtonYCARMupload.setText("Stopping");
            jButtonYCARMupload.setEnabled(false);
            YCARMProfileManager.getInstance().setUploading(false);
        }
    }

    private void jButtonYCARMnewActionPerformed(java.awt.event.ActionEvent evt) {

        // Adding needs no selection, so unlike edit and delete there is no placeholder check here.
        YCARMProfileManager.getInstance().addProfile(this);
    }

    private void jButtonYCARMdeleteActionPerformed(java.awt.event.ActionEvent evt) {

        if (jComboBoxYCARMprofiles.getSelectedItem() instanceof String) {
            return;
        }

        YCARMProfileManager.getInstance().removeProfile(this);
    }

    private void jButtonYCARMeditActionPerformed(java.awt.event.ActionEvent evt) {

        if (jComboBoxYCARMprofiles.getSelectedItem() instanceof String) {
            return;
        }

        YCARMProfileManager.getInstance().editProfile(this);
    }

    /**
     * Ignored until construction ends. After that, edit, delete and upload are enabled only when
     * the selection is a profile object rather than a String entry.
     */
    private void jComboBoxYCARMprofilesActionPerformed(java.awt.event.ActionEvent evt) {

        if (bInitialized) {
            if (jComboBoxYCARMprofiles.getSelectedItem() instanceof String) {
                jButtonYCARMedit.setEnabled(false);
                jButtonYCARMdelete.setEnabled(false);
                jButtonYCARMupload.setEnabled(false);
            } else {
                jButtonYCARMedit.setEnabled(true);
                jButtonYCARMdelete.setEnabled(true);
                jButtonYCARMupload.setEnabled(true);
            }
        }
    }

    /**
     * Choosing services also ticks restart. `setSelected` fires no ActionEvent, so this does not
     * start the restart handler, and the pair cannot loop.
     */
    private void jCheckBoxCopyServicesActionPerformed(java.awt.event.ActionEvent evt) {
        if (jCheckBoxCopyServices.isSelected()) {
            jCheckBoxCopyRestart.setSelected(true);
        }
    }

    /**
     * Unticking restart also unticks services, the other half of the rule kept above.
     */
    private void jCheckBoxCopyRestartActionPerformed(java.awt.event.ActionEvent evt) {
        if (!jCheckBoxCopyRestart.isSelected()) {
            jCheckBoxCopyServices.setSelected(false);
        }
    }

    /**
     * Public form of the refresh done at the end of a delete, for callers outside this panel after
     * profiles have changed.
     */
    public void updateSettingsPanel() {
        jComboBoxChooseProfile.setSelectedIndex(-1);
        dsspf.loadProfileItems(jComboBoxChooseProfile);
        dsspf.readProfileXML(jComboBoxChooseProfile, jComboBoxResolutions, this);
        selectedItem = dsspf.getSelectedProfile(jComboBoxChooseProfile, false);

        reloadInfo();
    }

    /**
     * These components are public, unlike the labels and panels, so code handed this panel, such
     * as the YCARM manager, can read and change them directly.
     */
    public javax.swing.JButton jButtonCreate;
    public javax.swing.JButton jButtonDelete;
    public javax.swing.JButton jButtonGenerate;
    public javax.swing.JButton jButtonYCARMdelete;
    public javax.swing.JButton jButtonYCARMedit;
    public javax.swing.JButton jButtonYCARMnew;
    public javax.swing.JButton jButtonYCARMupload;
    public javax.swing.JCheckBox jCheckBoxCopyAlarmSettings;
    public javax.swing.JCheckBox jCheckBoxCopyDisplaySettings;
    public javax.swing.JCheckBox jCheckBoxCopyEnergySettings;
    public javax.swing.JCheckBox jCheckBoxCopyFast;
    public javax.swing.JCheckBox jCheckBoxCopyGensetSettings;
    public javax.swing.JCheckBox jCheckBoxCopyLoggingSettings;
    public javax.swing.JCheckBox jCheckBoxCopyRestart;
    public javax.swing.JCheckBox jCheckBoxCopyServices;
    public javax.swing.JCheckBox jCheckBoxCopyUnits;
    public javax.swing.JCheckBox jCheckBoxCopyUserSettings;
    public javax.swing.JComboBox jComboBoxChooseProfile;
    public javax.swing.JComboBox jComboBoxResolutions;
    public javax.swing.JComboBox jComboBoxYCARMprofiles;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabelChooseProfile;
    private javax.swing.JLabel jLabelCreateProfile;
    public javax.swing.JLabel jLabelStatus;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanelProfile;
    /**
     * Declared volatile, so a thread that replaces or reads this progress bar field sees the
     * latest reference.
     */
    public volatile javax.swing.JProgressBar jProgressBar;
    public javax.swing.JProgressBar jProgressBarGenerate;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    public javax.swing.JTextField jTextFieldCreateProfile;

    private javax.swing.JPanel content;
    private javax.swing.JPanel content1;
    private javax.swing.JScrollPane placeHolderPanelScreens;
}
