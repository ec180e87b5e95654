/*
 * A Swing settings panel that connects to an NMEA 2000 network and edits the settings that go with
 * it. Construction builds the widgets, sets the slider to four steps and applies the resource
 * texts. On that first pass only, it also lists ports whose name contains "Actisense", loads the
 * saved update speed and reconnects to the saved port. Only after that does the N2kTable device
 * list replace the placeholder table. The connect and disconnect steps read and write the active
 * port in N2kSettings, start or stop N2kManager, and switch the enabled state of the port, button
 * and slider controls. Every other control writes its value straight into N2kSettings,
 * NavigatieSettings, YCMotorUrenManager or YCLogTripSettings.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.connection.nmea2000.N2kManager;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.connection.nmea2000.N2kPortStruct;
import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.nmea2000.ACLData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.gui.nmea2000.N2kTable;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCLogTripSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorUrenManager;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;

import java.util.ResourceBundle;

import javax.swing.JLabel;

/**
 * Besides its own handlers, other code in the package reads isComponentShown and calls updateLists
 * to refresh the device table.
 */
public class SettingsPanelNMEA2000 extends javax.swing.JPanel {

    // True while the panel is shown or has focus.
    public boolean isComponentShown = false;
    
    /**
     * Replaced on every init call, so relabelling uses the bundle that was passed in most
     * recently.
     */
    private ResourceBundle labels;
    /**
     * Stays false for the whole constructor. This makes the first init run the port, slider and
     * auto-connect steps, and makes the slider handler ignore the slider moves made during setup.
     */
    private Boolean bInitialized = false;
    
    // Update speeds
    private static final int DEFAULT_NMEA_SPEED = 500; //Default update speed in ms
    /**
     * Handed to N2kManager.initialize by connect. A new slider value therefore takes effect only
     * on the next connect.
     */
    private int nmeaUpdateSpeed = DEFAULT_NMEA_SPEED; //Default update speed in ms
    
    /**
     * Assigned at the very end of the constructor, so it is still null when the first init reaches
     * disconnect.
     */
    private N2kTable n2kTable;
    
    
    /** Creates new form SettingsPanelNMEA2000 */
    public SettingsPanelNMEA2000(java.util.ResourceBundle _labels) {
        labels = _labels;
        // Creates every widget and wires its listener; all later steps depend on these fields
        // existing.
        initComponents();
        // Sets the slider to the 0..3 index range before init lets setSliderValue write an index
        // into it.
        initSlider();
        // The first init may connect or disconnect the port through setSelectedCommPort.
        try {
            init(labels);
        } catch (Exception ex) {
            // Any exception, such as a missing resource key, is only printed and construction goes
            // on. The remaining steps of init, including port listing and auto-connect, are then
            // skipped.
            System.err.println("Exception in SettingsPanelNMEA2000.init() ");
        }
        n2kTable = new N2kTable();
        // Puts the N2kTable view in place of the placeholder jTable1 that initComponents put in
        // the scroll pane.
        jScrollPaneDeviceList.setViewportView(n2kTable.getTable());
        
        // Set the initialization status to done!
        bInitialized = true;
    }

    /**
     * Public so the panel can be relabelled later. On such later calls bInitialized is true, so
     * the port list, slider value and connection are left untouched while the texts and the stored
     * settings shown in the fields are reloaded.
     */
    public void init(java.util.ResourceBundle labels) throws Exception {
        this.labels = labels;
        
        jButtonConnect.setText(labels.getString("jButtonConnect")); // NOI18N
        jButtonDisconnect.setText(labels.getString("jButtonDisconnect")); // NOI18N
        jButtonRefreshPortList.setText(labels.getString("jButtonRefresh")); // NOI18N
        
        jLabelDepthOffset.setText(labels.getString("jLabelDepthOffset")); // NOI18N
        jLabelEngineHours.setText(labels.getString("jLabelEngineHours")); // NOI18N
        jLabelHours.setText(labels.getString("jLabelHours")); // NOI18N
        jButtonYCMotorUren.setText(labels.getString("jButtonYCMotorUren")); // NOI18N
        jCheckBoxYCMotorUren.setText(labels.getString("jCheckBoxYCMotorUren")); // NOI18N
        // Shows the stored choice of software engine hours; the checkbox handler writes it back.
        jCheckBoxYCMotorUren.setSelected(YCMotorUrenManager.getInstance().useMotorUren());
        
        // Start-up enabled states. On the first call setSelectedCommPort then adjusts them through
        // connect or disconnect.
        jCB_nmea2000PortList.setEnabled(false);
        jButtonRefreshPortList.setEnabled(false);
        jButtonConnect.setEnabled(true);
        jButtonDisconnect.setEnabled(false);

        jLabelDeviceGPS.setText(labels.getString("jLabelDeviceGPS"));// NOI18N
        jLabelDeviceCompass.setText(labels.getString("jLabelDeviceCompass"));// NOI18N
        jLabelDeviceDepth.setText(labels.getString("jLabelDeviceDepth"));// NOI18N
        jLabelDeviceLog.setText(labels.getString("jLabelDeviceLog"));// NOI18N
        jLabelDeviceRudder.setText(labels.getString("jLabelDeviceRudder"));// NOI18N
        jLabelDeviceWind.setText(labels.getString("jLabelDeviceWind"));// NOI18N
        
        
        // Each device combo is filled with its stored selection. The handlers below store
        // selectedIndex minus one, so combo index 0 stands for a stored -1.
        N2kGuiFunctions.initComboBoxNMEA2000Device(jComboBoxDeviceGPS, N2kSettings.getInstance().GetSelectedDeviceGPS(), labels);
        N2kGuiFunctions.initComboBoxNMEA2000Device(jComboBoxDeviceCompass, N2kSettings.getInstance().GetSelectedDeviceCompass(), labels);
        N2kGuiFunctions.initComboBoxNMEA2000Device(jComboBoxDataSourceDepth, N2kSettings.getInstance().GetSelectedDeviceDepth(), labels);
        N2kGuiFunctions.initComboBoxNMEA2000Device(jComboBoxDataSourceLog, N2kSettings.getInstance().GetSelectedDeviceLog(), labels);
        N2kGuiFunctions.initComboBoxNMEA2000Device(jComboBoxDataSourceDeviceRudder, N2kSettings.getInstance().GetSelectedDeviceRudder(), labels);
        // The rudder instance combo is the only one stored without the minus-one shift.
        N2kGuiFunctions.initComboBoxNMEA2000Instance(jComboBoxDataSourceInstanceRudder, N2kSettings.getInstance().GetSelectedInstanceRudder(), labels);
        N2kGuiFunctions.initComboBoxNMEA2000Device(jComboBoxDataSourceWind, N2kSettings.getInstance().GetSelectedDeviceWind(), labels);
        
        // Shows the stored wind zero offset in degrees, as set by either wind button.
        jTFWindOffset.setText("" + NavigatieSettings.getInstance().getWindZeroCalOffset());
        
        // The casts hold because initComponents gave each of these panels a titled border.
        javax.swing.border.TitledBorder borderTemp = (javax.swing.border.TitledBorder)jPanelN2KConnection.getBorder();
        borderTemp.setTitle(labels.getString("jPanelN2KConnection"));
        jPanelN2KConnection.setBorder(borderTemp);

        borderTemp = (javax.swing.border.TitledBorder)jPanelN2KSources.getBorder();
        borderTemp.setTitle(labels.getString("jPanelN2KSources"));
        jPanelN2KSources.setBorder(borderTemp);

        borderTemp = (javax.swing.border.TitledBorder)jPanelN2KMisc.getBorder();
        borderTemp.setTitle(labels.getString("jPanelN2KMisc"));
        jPanelN2KMisc.setBorder(borderTemp);

        borderTemp = (javax.swing.border.TitledBorder)jPanelN2KDeviceList.getBorder();
        borderTemp.setTitle(labels.getString("jPanelN2KDeviceList"));
        jPanelN2KDeviceList.setBorder(borderTemp);

        borderTemp = (javax.swing.border.TitledBorder)jPanelN2KUpdateSpeed.getBorder();
        borderTemp.setTitle(labels.getString("jPanelN2KUpdateSpeed"));
        jPanelN2KUpdateSpeed.setBorder(borderTemp);

        borderTemp = (javax.swing.border.TitledBorder)jPanelN2KWindDirection.getBorder();
        borderTemp.setTitle(labels.getString("jPanelN2KWindDirection"));
        jPanelN2KWindDirection.setBorder(borderTemp);


        // Shows the stored depth offset in metres, as last set by the Set button.
        jTextFieldDepthOffset.setText(Double.toString(NavigatieSettings.getInstance().getDepthOffset()));


        // First call only. The ports are listed before setSelectedCommPort searches the combo, and
        // the stored speed is loaded before connect reads nmeaUpdateSpeed.
        if (!bInitialized) {
            setCommportlist();
            setSliderValue();
            setSelectedCommPort();
        }
        
    }
    
    /**
     * Rebuilds the port combo from N2kManager's port info and keeps only ports whose name contains
     * "Actisense". The refresh button calls it again.
     */
    public void setCommportlist() {
        jCB_nmea2000PortList.removeAllItems();
        N2kPortStruct[] n2kps = N2kManager.getInstance().getComPortInfo();
        
        
        // If ports exist but none match, the combo is enabled yet empty. Connect then finds no
        // selected item and returns without trying.
        if (n2kps != null && n2kps.length > 0) {
            for (int lus = 0; lus < n2kps.length; lus++) {
                if (n2kps[lus].portName.contains("Actisense")) {
                    jCB_nmea2000PortList.addItem(n2kps[lus]);
                }
            }
            jCB_nmea2000PortList.setEnabled(true);
            // Connect stays enabled in both branches; an empty combo is handled inside connect.
            jButtonConnect.setEnabled(true);
        } else {
            jCB_nmea2000PortList.setEnabled(false);
            jButtonConnect.setEnabled(true);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        btnGrpMapType = new javax.swing.ButtonGroup();
        btnGrpBootIcon = new javax.swing.ButtonGroup();
        buttonGroupKoers = new javax.swing.ButtonGroup();
        buttonGroupPositie = new javax.swing.ButtonGroup();
        bgShowHideObject = new javax.swing.ButtonGroup();
        jPanelN2KConnection = new javax.swing.JPanel();
        jButtonConnect = new javax.swing.JButton();
        jCB_nmea2000PortList = new javax.swing.JComboBox<>();
        jButtonRefreshPortList = new javax.swing.JButton();
        jButtonDisconnect = new javax.swing.JButton();
        jToggleButtonLogN2K = new javax.swing.JToggleButton();
        jPanelN2KDeviceList = new javax.swing.JPanel();
        jScrollPaneDeviceList = new javax.swing.JScrollPane();
        // Placeholder table with four empty rows; the constructor replaces it with the N2kTable
        // view.
        jTable1 = new javax.swing.JTable();
        jPanelN2KUpdateSpeed = new javax.swing.JPanel();
        jSliderUpdateSpeed = new javax.swing.JSlider();
        jPanelN2KMisc = new javax.swing.JPanel();
        jLabelDepthOffset = new javax.swing.JLabel();
        jTextFieldDepthOffset = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jButtonYCMotorUren = new javax.swing.JButton();
        jCheckBoxYCMotorUren = new javax.swing.JCheckBox();
        jTFEngineHours = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabelHours = new javax.swing.JLabel();
        jTFEngineHoursInstance = new javax.swing.JTextField();
        jLabelEngineHours = new javax.swing.JLabel();
        jPanelN2KTrip = new javax.swing.JPanel();
        jButtonTrip = new javax.swing.JButton();
        jPanelN2KWindDirection = new javax.swing.JPanel();
        jSetWindOffset = new javax.swing.JButton();
        jTFWindOffset = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        jPanelN2KSources = new javax.swing.JPanel();
        jLabelDeviceGPS = new javax.swing.JLabel();
        jComboBoxDeviceGPS = new javax.swing.JComboBox<>();
        jLabelDeviceCompass = new javax.swing.JLabel();
        jComboBoxDeviceCompass = new javax.swing.JComboBox<>();
        jComboBoxDataSourceDeviceRudder = new javax.swing.JComboBox<>();
        jLabelDeviceRudder = new javax.swing.JLabel();
        jComboBoxDataSourceDepth = new javax.swing.JComboBox<>();
        jLabelDeviceDepth = new javax.swing.JLabel();
        jLabelDeviceLog = new javax.swing.JLabel();
        jComboBoxDataSourceLog = new javax.swing.JComboBox<>();
        jComboBoxDataSourceInstanceRudder = new javax.swing.JComboBox<>();
        jLabelDeviceInstance = new javax.swing.JLabel();
        jLabelDeviceWind = new javax.swing.JLabel();
        jComboBoxDataSourceWind = new javax.swing.JComboBox<>();

        setMaximumSize(new java.awt.Dimension(620, 360));
        setMinimumSize(new java.awt.Dimension(620, 360));
        setPreferredSize(new java.awt.Dimension(620, 360));
        // Show and hide events, together with the focus events below, drive isComponentShown.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                formComponentHidden(evt);
            }
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                formFocusLost(evt);
            }
        });
        // A null layout means each setBounds call gives a fixed pixel position inside the parent.
        setLayout(null);

        jPanelN2KConnection.setBorder(javax.swing.BorderFactory.createTitledBorder("Connection"));
        jPanelN2KConnection.setLayout(null);

        jButtonConnect.setText("Connect");
        jButtonConnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                connectNMEA2000(evt);
            }
        });
        jPanelN2KConnection.add(jButtonConnect);
        jButtonConnect.setBounds(10, 60, 110, 30);

        jPanelN2KConnection.add(jCB_nmea2000PortList);
        jCB_nmea2000PortList.setBounds(10, 20, 230, 30);

        jButtonRefreshPortList.setText("Refresh");
        jButtonRefreshPortList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRefreshPortListActionPerformed(evt);
            }
        });
        jPanelN2KConnection.add(jButtonRefreshPortList);
        jButtonRefreshPortList.setBounds(250, 20, 90, 30);

        jButtonDisconnect.setText("Disconnect");
        jButtonDisconnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDisconnectActionPerformed(evt);
            }
        });
        jPanelN2KConnection.add(jButtonDisconnect);
        jButtonDisconnect.setBounds(130, 60, 110, 30);

        jToggleButtonLogN2K.setText("Log Data");
        jToggleButtonLogN2K.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonLogN2KActionPerformed(evt);
            }
        });
        jPanelN2KConnection.add(jToggleButtonLogN2K);
        jToggleButtonLogN2K.setBounds(250, 60, 90, 30);

        add(jPanelN2KConnection);
        jPanelN2KConnection.setBounds(10, 10, 350, 100);

        jPanelN2KDeviceList.setBorder(javax.swing.BorderFactory.createTitledBorder("Incoming Data"));
        jPanelN2KDeviceList.setLayout(null);

        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPaneDeviceList.setViewportView(jTable1);

        jPanelN2KDeviceList.add(jScrollPaneDeviceList);
        jScrollPaneDeviceList.setBounds(10, 20, 740, 200);

        add(jPanelN2KDeviceList);
        jPanelN2KDeviceList.setBounds(10, 220, 760, 230);

        jPanelN2KUpdateSpeed.setBorder(javax.swing.BorderFactory.createTitledBorder("Update Speed"));

        // These settings are set again by initSlider, which also sets the range and labels.
        jSliderUpdateSpeed.setPaintLabels(true);
        jSliderUpdateSpeed.setPaintTicks(true);
        jSliderUpdateSpeed.setSnapToTicks(true);
        // Registered before initSlider and setSliderValue run, so the bInitialized guard in the
        // handler filters the setup changes.
        jSliderUpdateSpeed.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderUpdateSpeedStateChanged(evt);
            }
        });

        // The update speed panel is the one panel laid out with the swing-layout GroupLayout
        // instead of fixed bounds.
        org.jdesktop.layout.GroupLayout jPanelN2KUpdateSpeedLayout = new org.jdesktop.layout.GroupLayout(jPanelN2KUpdateSpeed);
        jPanelN2KUpdateSpeed.setLayout(jPanelN2KUpdateSpeedLayout);
        jPanelN2KUpdateSpeedLayout.setHorizontalGroup(
            jPanelN2KUpdateSpeedLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelN2KUpdateSpeedLayout.createSequentialGroup()
                .addContainerGap()
                .add(jSliderUpdateSpeed, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelN2KUpdateSpeedLayout.setVerticalGroup(
            jPanelN2KUpdateSpeedLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelN2KUpdateSpeedLayout.createSequentialGroup()
                .add(jSliderUpdateSpeed, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 6, Short.MAX_VALUE))
        );

        add(jPanelN2KUpdateSpeed);
        jPanelN2KUpdateSpeed.setBounds(550, 10, 220, 70);

        jPanelN2KMisc.setBorder(javax.swing.BorderFactory.createTitledBorder("Overige Instellingen"));
        jPanelN2KMisc.setLayout(null);

        jLabelDepthOffset.setText("Depth offset (m):");
        jPanelN2KMisc.add(jLabelDepthOffset);
        jLabelDepthOffset.setBounds(10, 20, 130, 20);

        jTextFieldDepthOffset.setText("0");
        jPanelN2KMisc.add(jTextFieldDepthOffset);
        jTextFieldDepthOffset.setBounds(150, 20, 80, 20);

        jButton1.setText("Set");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanelN2KMisc.add(jButton1);
        jButton1.setBounds(240, 20, 80, 20);

        jButtonYCMotorUren.setText("Reset");
        jButtonYCMotorUren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonYCMotorUrenActionPerformed(evt);
            }
        });
        jPanelN2KMisc.add(jButtonYCMotorUren);
        jButtonYCMotorUren.setBounds(150, 80, 80, 20);

        jCheckBoxYCMotorUren.setText("use software");
        jCheckBoxYCMotorUren.setIconTextGap(8);
        jCheckBoxYCMotorUren.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jCheckBoxYCMotorUren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxYCMotorUrenActionPerformed(evt);
            }
        });
        jPanelN2KMisc.add(jCheckBoxYCMotorUren);
        jCheckBoxYCMotorUren.setBounds(240, 80, 100, 20);

        jTFEngineHours.setText("0");
        jPanelN2KMisc.add(jTFEngineHours);
        jTFEngineHours.setBounds(150, 50, 40, 20);

        jLabel1.setText("instance");
        jPanelN2KMisc.add(jLabel1);
        jLabel1.setBounds(280, 50, 50, 20);

        jLabelHours.setText("hours");
        jPanelN2KMisc.add(jLabelHours);
        jLabelHours.setBounds(200, 50, 50, 20);

        // The default -1 sends the engine-hours button down its path without an instance.
        jTFEngineHoursInstance.setText("-1");
        jPanelN2KMisc.add(jTFEngineHoursInstance);
        jTFEngineHoursInstance.setBounds(240, 50, 30, 20);

        jLabelEngineHours.setText("Engine hours:");
        jPanelN2KMisc.add(jLabelEngineHours);
        jLabelEngineHours.setBounds(10, 50, 130, 20);

        add(jPanelN2KMisc);
        jPanelN2KMisc.setBounds(10, 110, 350, 110);

        jPanelN2KMisc.getAccessibleContext().setAccessibleName("NMEA 2000 Extra settings");

        jPanelN2KTrip.setBorder(javax.swing.BorderFactory.createTitledBorder("Trip"));
        jPanelN2KTrip.setLayout(null);

        jButtonTrip.setText("Reset Trip");
        jButtonTrip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTripActionPerformed(evt);
            }
        });
        jPanelN2KTrip.add(jButtonTrip);
        jButtonTrip.setBounds(10, 20, 190, 23);

        add(jPanelN2KTrip);
        jPanelN2KTrip.setBounds(550, 80, 220, 50);

        jPanelN2KWindDirection.setBorder(javax.swing.BorderFactory.createTitledBorder("Wind Direction"));
        jPanelN2KWindDirection.setLayout(null);

        jSetWindOffset.setText("Set Zero Offset");
        jSetWindOffset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jSetWindOffsetActionPerformed(evt);
            }
        });
        jPanelN2KWindDirection.add(jSetWindOffset);
        jSetWindOffset.setBounds(80, 60, 120, 20);

        jPanelN2KWindDirection.add(jTFWindOffset);
        jTFWindOffset.setBounds(10, 60, 60, 20);

        jButton2.setText("Calibrate To Zero");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanelN2KWindDirection.add(jButton2);
        jButton2.setBounds(10, 20, 190, 23);

        add(jPanelN2KWindDirection);
        jPanelN2KWindDirection.setBounds(550, 130, 220, 90);

        jPanelN2KSources.setBorder(javax.swing.BorderFactory.createTitledBorder("Data Sources"));
        jPanelN2KSources.setLayout(null);

        jLabelDeviceGPS.setText("GPS");
        jPanelN2KSources.add(jLabelDeviceGPS);
        jLabelDeviceGPS.setBounds(10, 30, 60, 20);

        jComboBoxDeviceGPS.setOpaque(false);
        jComboBoxDeviceGPS.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxDeviceGPSItemStateChanged(evt);
            }
        });
        jPanelN2KSources.add(jComboBoxDeviceGPS);
        jComboBoxDeviceGPS.setBounds(70, 30, 110, 20);

        jLabelDeviceCompass.setText("Compass");
        jPanelN2KSources.add(jLabelDeviceCompass);
        jLabelDeviceCompass.setBounds(10, 60, 60, 20);

        jComboBoxDeviceCompass.setOpaque(false);
        jComboBoxDeviceCompass.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxDeviceCompassItemStateChanged(evt);
            }
        });
        jPanelN2KSources.add(jComboBoxDeviceCompass);
        jComboBoxDeviceCompass.setBounds(70, 60, 110, 22);

        jComboBoxDataSourceDeviceRudder.setOpaque(false);
        jComboBoxDataSourceDeviceRudder.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxDataSourceDeviceRudderItemStateChanged(evt);
            }
        });
        jPanelN2KSources.add(jComboBoxDataSourceDeviceRudder);
        jComboBoxDataSourceDeviceRudder.setBounds(70, 150, 60, 22);

        jLabelDeviceRudder.setText("Rudder");
        jPanelN2KSources.add(jLabelDeviceRudder);
        jLabelDeviceRudder.setBounds(10, 150, 60, 20);

        jComboBoxDataSourceDepth.setOpaque(false);
        jComboBoxDataSourceDepth.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxDataSourceDepthItemStateChanged(evt);
            }
        });
        jPanelN2KSources.add(jComboBoxDataSourceDepth);
        jComboBoxDataSourceDepth.setBounds(70, 90, 110, 22);

        jLabelDeviceDepth.setText("Depth");
        jPanelN2KSources.add(jLabelDeviceDepth);
        jLabelDeviceDepth.setBounds(10, 90, 60, 20);

        jLabelDeviceLog.setText("Log");
        jPanelN2KSources.add(jLabelDeviceLog);
        jLabelDeviceLog.setBounds(10, 120, 60, 20);

        jComboBoxDataSourceLog.setOpaque(false);
        jComboBoxDataSourceLog.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxDataSourceLogItemStateChanged(evt);
            }
        });
        jPanelN2KSources.add(jComboBoxDataSourceLog);
        jComboBoxDataSourceLog.setBounds(70, 120, 110, 22);

        jComboBoxDataSourceInstanceRudder.setOpaque(false);
        jComboBoxDataSourceInstanceRudder.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxDataSourceInstanceRudderItemStateChanged(evt);
            }
        });
        // This action listener has an empty body; only the item listener above stores the rudder
        // instance.
        jComboBoxDataSourceInstanceRudder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxDataSourceInstanceRudderActionPerformed(evt);
            }
        });
        jPanelN2KSources.add(jComboBoxDataSourceInstanceRudder);
        jComboBoxDataSourceInstanceRudder.setBounds(140, 150, 40, 20);

        jLabelDeviceInstance.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelDeviceInstance.setText("Device / Instance");
        jPanelN2KSources.add(jLabelDeviceInstance);
        jLabelDeviceInstance.setBounds(70, 10, 110, 20);

        jLabelDeviceWind.setText("Wind");
        jPanelN2KSources.add(jLabelDeviceWind);
        jLabelDeviceWind.setBounds(10, 180, 60, 20);

        jComboBoxDataSourceWind.setOpaque(false);
        jComboBoxDataSourceWind.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxDataSourceWindItemStateChanged(evt);
            }
        });
        jPanelN2KSources.add(jComboBoxDataSourceWind);
        jComboBoxDataSourceWind.setBounds(70, 180, 110, 22);

        add(jPanelN2KSources);
        jPanelN2KSources.setBounds(360, 10, 190, 210);
    }// </editor-fold>//GEN-END:initComponents

    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        isComponentShown =  true;
    }//GEN-LAST:event_formFocusGained

    /**
     * Hiding the panel clears the flag even if it still has focus.
     */
    private void formComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentHidden
        isComponentShown =  false;
    }//GEN-LAST:event_formComponentHidden

    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        isComponentShown =  true;
    }//GEN-LAST:event_formComponentShown

    private void connectNMEA2000(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_connectNMEA2000
        connect();
    }//GEN-LAST:event_connectNMEA2000

    private void formFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusLost
        isComponentShown =  false;
    }//GEN-LAST:event_formFocusLost

    /**
     * Rebuilds the port list; init has it disabled at start and disconnect enables it.
     */
    private void jButtonRefreshPortListActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshPortListActionPerformed
        setCommportlist();
    }//GEN-LAST:event_jButtonRefreshPortListActionPerformed

    private void jButtonDisconnectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDisconnectActionPerformed
        Utils.gc();
        disconnect();
        Utils.gc();
    }//GEN-LAST:event_jButtonDisconnectActionPerformed

    /**
     * Stores the typed depth offset in metres. On a parse failure, for example "1,5" or an empty
     * field, the field is reset to "0.0" while the stored offset keeps its old value.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        try {
            double d =  Double.parseDouble(jTextFieldDepthOffset.getText());
            NavigatieSettings.getInstance().setDepthOffset(d);
        } catch (Exception e) {
            jTextFieldDepthOffset.setText("0.0");
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Both fields are parsed separately and fall back to defaults. Unreadable hours become 0.0 and
     * an unreadable instance becomes -1. For example, "12.5" with "2" calls setMotorUren(2, 12.5),
     * while "12.5" with "x" calls setMotorUren(12.5).
     */
    private void jButtonYCMotorUrenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonYCMotorUrenActionPerformed
        int inst = -1;
        double hours = 0.0;
        try{
            hours = Double.parseDouble(jTFEngineHours.getText());
        } catch (Exception e) {
        }
        try{
            inst = Integer.parseInt(jTFEngineHoursInstance.getText());
        } catch (Exception e) {
        }
        
        // Typing -1 explicitly takes the same path as an unreadable instance.
        if(inst == -1) {
            YCMotorUrenManager.getInstance().setMotorUren(hours);
        } else {
            YCMotorUrenManager.getInstance().setMotorUren(inst, hours);
        }

    }//GEN-LAST:event_jButtonYCMotorUrenActionPerformed

    /**
     * Writes the checkbox state straight to YCMotorUrenManager; init reads it back from there.
     */
    private void jCheckBoxYCMotorUrenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxYCMotorUrenActionPerformed
        YCMotorUrenManager.getInstance().setUseMotorUren(jCheckBoxYCMotorUren.isSelected());
    }//GEN-LAST:event_jCheckBoxYCMotorUrenActionPerformed

    /**
     * Reads the combo's current index and ignores the event's selected or deselected state. Index
     * 3 stores 2 and index 0 stores -1; with no selection getSelectedIndex gives -1, so -2 is
     * stored.
     */
    private void jComboBoxDeviceGPSItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxDeviceGPSItemStateChanged
        N2kSettings.getInstance().SetSelectedDeviceGPS(jComboBoxDeviceGPS.getSelectedIndex()-1);
    }//GEN-LAST:event_jComboBoxDeviceGPSItemStateChanged

    /**
     * Resets the trip both in the stored trip settings and in the NMEA 2000 output manager.
     */
    private void jButtonTripActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTripActionPerformed
        YCLogTripSettings.getInstance().ResetTrip();
        N2kOutManager.getInstance().ResetTrip();
    }//GEN-LAST:event_jButtonTripActionPerformed

    /**
     * Only whole degrees are accepted, and any value at or beyond ±360 becomes 0. For example, 400
     * becomes 0 and -359 is kept. The result is written back to the field, stored and saved at
     * once. A non-integer such as "12.5" is only printed and nothing is stored.
     */
    private void jSetWindOffsetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jSetWindOffsetActionPerformed
        try {
            int winddirOffset = Integer.parseInt(jTFWindOffset.getText());
            if(winddirOffset <= -360 || winddirOffset >= 360) {
                winddirOffset = 0;
            }
            jTFWindOffset.setText("" + winddirOffset);
            NavigatieSettings.getInstance().setWindZeroCalOffset(winddirOffset);
            NavigatieSettings.getInstance().save();
        } catch (NumberFormatException nfe) {
            System.err.println("NumberFormatException in jSetWindOffsetActionPerformed");
        }
    }//GEN-LAST:event_jSetWindOffsetActionPerformed

    /**
     * Takes the current apparent wind direction from the wind source device chosen in N2kSettings
     * and stores it as the zero offset. The int cast truncates toward zero, so 12.9 becomes 12 and
     * -3.7 becomes -3. Unlike the manual path, this one applies no ±360 check.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        DataFactory.getInstance();
        NMEAData nmea = DataFactory.getNmeaReal();
        // Without live NMEA data the field and the stored offset stay as they are.
        if(nmea != null) {
            int winddirOffset = (int)nmea.getApparentNMEA2000WindDir(N2kSettings.getInstance().GetSelectedDeviceWind());
            jTFWindOffset.setText("" + winddirOffset);
            NavigatieSettings.getInstance().setWindZeroCalOffset(winddirOffset);
            NavigatieSettings.getInstance().save();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jComboBoxDeviceCompassItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxDeviceCompassItemStateChanged
        N2kSettings.getInstance().SetSelectedDeviceCompass(jComboBoxDeviceCompass.getSelectedIndex()-1);
    }//GEN-LAST:event_jComboBoxDeviceCompassItemStateChanged

    private void jComboBoxDataSourceDeviceRudderItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxDataSourceDeviceRudderItemStateChanged
        N2kSettings.getInstance().SetSelectedDeviceRudder(jComboBoxDataSourceDeviceRudder.getSelectedIndex()-1);
    }//GEN-LAST:event_jComboBoxDataSourceDeviceRudderItemStateChanged

    private void jComboBoxDataSourceDepthItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxDataSourceDepthItemStateChanged
        N2kSettings.getInstance().SetSelectedDeviceDepth(jComboBoxDataSourceDepth.getSelectedIndex()-1);
    }//GEN-LAST:event_jComboBoxDataSourceDepthItemStateChanged

    private void jComboBoxDataSourceLogItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxDataSourceLogItemStateChanged
        N2kSettings.getInstance().SetSelectedDeviceLog(jComboBoxDataSourceLog.getSelectedIndex()-1);
    }//GEN-LAST:event_jComboBoxDataSourceLogItemStateChanged

    /**
     * Stores the index as-is, so combo index 0 is instance 0, unlike the device combos.
     */
    private void jComboBoxDataSourceInstanceRudderItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxDataSourceInstanceRudderItemStateChanged
        N2kSettings.getInstance().SetSelectedInstanceRudder(jComboBoxDataSourceInstanceRudder.getSelectedIndex());
    }//GEN-LAST:event_jComboBoxDataSourceInstanceRudderItemStateChanged

    private void jComboBoxDataSourceInstanceRudderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxDataSourceInstanceRudderActionPerformed
    }//GEN-LAST:event_jComboBoxDataSourceInstanceRudderActionPerformed

    /**
     * Fires for every slider change, including the value set by setSliderValue during
     * construction.
     */
    private void jSliderUpdateSpeedStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderUpdateSpeedStateChanged
        // If not initialized, return.
        if (!bInitialized) return;

        // During construction setSliderValue moves the slider while bInitialized is still false,
        // so the guard above drops that change; setSliderValue has set nmeaUpdateSpeed itself.
        // Intermediate values during a drag are skipped; only the released position is stored.
        if (!jSliderUpdateSpeed.getValueIsAdjusting()) {
            // For example, releasing the slider at index 2 gives 1000 ms, which is stored in
            // N2kSettings and used by the next connect.
            nmeaUpdateSpeed = convertSliderIndex2UpdateSpeed( jSliderUpdateSpeed.getValue() );
            N2kSettings.getInstance().setUpdateSliderValue(nmeaUpdateSpeed);
        }
        
    }//GEN-LAST:event_jSliderUpdateSpeedStateChanged

    /**
     * The button text tracks the toggle state, so the label always shows the action a click will
     * take.
     */
    private void jToggleButtonLogN2KActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButtonLogN2KActionPerformed
        if(jToggleButtonLogN2K.isSelected()) {
            jToggleButtonLogN2K.setText("Stop Log");
            N2kManager.getInstance().openLogFile();
        } else {
            jToggleButtonLogN2K.setText("Log Data");
            N2kManager.getInstance().closeLogFile();
        }
    }//GEN-LAST:event_jToggleButtonLogN2KActionPerformed

    /**
     * Same minus-one mapping as the other device combos. The wind calibrate button reads this
     * stored device back.
     */
    private void jComboBoxDataSourceWindItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxDataSourceWindItemStateChanged
        N2kSettings.getInstance().SetSelectedDeviceWind(jComboBoxDataSourceWind.getSelectedIndex()-1);
    }//GEN-LAST:event_jComboBoxDataSourceWindItemStateChanged

    public void updateInfo() {
    }
    
    /**
     * Restores the saved connection at start-up. With no saved port (-1) it disconnects. If the
     * saved port number is in the list, it selects that port and connects. Otherwise it looks for
     * a port named exactly "Actisense NGT", makes that the active port and connects, or else
     * disconnects. Since disconnect sets the active port to -1, a failed search drops the saved
     * port.
     */
    private void setSelectedCommPort() {
        int activePort = N2kSettings.getInstance().getActivePort();
        int count = jCB_nmea2000PortList.getItemCount();
        if(activePort != -1) {
            boolean found = false;
            // The !found condition stops the loop at the first matching port number.
            for(int i =0; i < count && !found; i++) {
                // The cast holds because setCommportlist fills this combo with N2kPortStruct items
                // only.
                N2kPortStruct n2kPort = (N2kPortStruct)jCB_nmea2000PortList.getItemAt(i);
                if(n2kPort.portNumber == activePort) {
                    found = true;
                    jCB_nmea2000PortList.setSelectedIndex(i);
                }
            }
            if(!found) {
                System.err.println("No Actisense NGT found on port: " + activePort);
                
                // check if an Actisense NGT is present on another port
                for(int i =0; i < count && !found; i++) {
                    N2kPortStruct n2kPort = (N2kPortStruct)jCB_nmea2000PortList.getItemAt(i);
                    if(n2kPort.portName.equals("Actisense NGT")) {
                        found = true;
                        System.err.println("Switching to Actisense NGT on port: " + n2kPort.portNumber);
                        N2kSettings.getInstance().setActivePort(n2kPort.portNumber);
                        jCB_nmea2000PortList.setSelectedIndex(i);
                    }
                }
                if(found) {
                    connect();
                }
                else {
                    // This runs from the constructor's init while n2kTable is still null, which is
                    // why disconnect checks for null.
                    disconnect();
                }
            }
            else {
                connect();
            }
        }
        else {
            disconnect();
        }
    }
    
    /**
     * Opens the selected port at nmeaUpdateSpeed. An initialize return of 0 counts as success.
     * While the connection test then fails, it waits 500 ms, deinitializes, toggles the Actisense
     * baud rate setting and tries again. Because the condition uses attempt++ < 5, there are at
     * most six initialize calls: the first plus five retries.
     */
    private void connect() {
        N2kPortStruct n2kPort = (N2kPortStruct)jCB_nmea2000PortList.getSelectedItem();
        // An empty port combo gives null; nothing is tried and the controls stay as they are.
        if (n2kPort == null) {
            return;
        }
        
        int attempt = 0; 
        int initializeReturn = 0;
        do {
            if(attempt > 0) {
                Utils.sleep(500);
                System.out.println("n2k connect attempt: " + (attempt+1) );
                N2kManager.getInstance().deinitialize();
                N2kSettings.getInstance().toggleActisenseBaudrate();
            }
            // The condition short-circuits, so ConnectionTest runs only after initialize returned
            // 0. A non-zero return ends the loop at once with no retry.
            initializeReturn = N2kManager.getInstance().initialize(n2kPort.portNumber, nmeaUpdateSpeed);
        }
        while(initializeReturn == 0 && !N2kOutManager.getInstance().ConnectionTest() && attempt++ < 5);
        
        // Only initializeReturn decides the outcome; the connection test affects only how many
        // retries run.
        if (initializeReturn == 0) {
            N2kSettings.getInstance().save(true);
            // Recording the port lets setSelectedCommPort reconnect to it on the next
            // construction.
            N2kSettings.getInstance().setActivePort(n2kPort.portNumber);
            N2kOutManager.getInstance().SetPGNTransmitList();
            
            // While connected, the port choice and the update speed slider are locked, because the
            // speed is passed only at initialize. Disconnect unlocks them.
            jButtonConnect.setEnabled(false);
            jButtonRefreshPortList.setEnabled(false);
            jCB_nmea2000PortList.setEnabled(false);
            jButtonDisconnect.setEnabled(true);
            jSliderUpdateSpeed.setEnabled(false);
        }
    }
    
    /**
     * Clears the saved active port, so the next start-up does not reconnect, and stops N2kManager
     * before calling loadLib. It then unlocks the connection controls and empties the received
     * device data and its table.
     */
    private void disconnect() {
        N2kSettings.getInstance().setActivePort(-1);
        N2kManager.getInstance().deinitialize();
        N2kManager.getInstance().loadLib();
        
        jButtonConnect.setEnabled(true);
        jCB_nmea2000PortList.setEnabled(true);
        jButtonRefreshPortList.setEnabled(true);
        jButtonDisconnect.setEnabled(false);
        jSliderUpdateSpeed.setEnabled(true);
        ACLData.clear();
        // The table does not exist yet while the constructor runs init()
        if (n2kTable != null) {
            n2kTable.clear();
        }
    }
    
    /**
     * Uses n2kTable without a null check, so callers must wait until the constructor has finished.
     */
    void updateLists() {
        n2kTable.UpdateDeviceTable();
    }
    
    /**
     * Sets up four snapping positions, 0..3, labelled with their millisecond values. The labels
     * must match both convert methods below.
     */
    private void initSlider() {

        // Configure update speed slider
        jSliderUpdateSpeed.setMajorTickSpacing(1);
        jSliderUpdateSpeed.setMinorTickSpacing(1);        
        jSliderUpdateSpeed.setMinimum(0);
        jSliderUpdateSpeed.setMaximum(3);
        jSliderUpdateSpeed.setSnapToTicks(true);
        jSliderUpdateSpeed.setPaintTicks(true);
        java.util.Hashtable<Integer, JLabel> table = new java.util.Hashtable<Integer, JLabel>();
        table.put(0, new JLabel("100")); //0 = 100 ms
        table.put(1, new JLabel("500")); //1 = 500 ms
        table.put(2, new JLabel("1000")); //2 = 1000 ms
        table.put(3, new JLabel("5000")); //3 = 5000 ms
        jSliderUpdateSpeed.setLabelTable(table);
        jSliderUpdateSpeed.setPaintLabels(true);
        
        
    }

    /**
     * Get the saved slider value from settings and set it in the slider :-)
     * Convert the setting value to an slider index first.
     */
    private void setSliderValue() {
        // first get the saved nmea update speed.
        nmeaUpdateSpeed = N2kSettings.getInstance().getUpdateSliderValue();
        // An unknown stored value such as 250 maps to index 1, which is 500 ms.
        int sliderValue = convertUpdateSpeed2SliderIndex(nmeaUpdateSpeed);
        // nmeaUpdateSpeed keeps the raw stored value. With 250 stored, connect uses 250 while the
        // slider shows 500 until it is moved.
        jSliderUpdateSpeed.setValue(sliderValue);
    }
    
    /**
     * Convert the slider index to update speed millisec value.
     */
    private int convertSliderIndex2UpdateSpeed(int indexValue) {
        switch (indexValue) {
            case 0: return 100; //0 = 100 ms
            case 1: return 500; //1 = 500 ms
            case 2: return 1000; //2 = 1000 ms
            case 3: return 5000; //3 = 5000 ms
            default: {
                // Can't happen!
                return 500; //1 = 500 ms
            }
            
        }
    }

    /**
     * Convert update speed millisec value to the slider index.
     */
    private int convertUpdateSpeed2SliderIndex(int updateValue) {
        switch (updateValue) {
            case 100:   return 0; //0 = 100 ms;
            case 500:   return 1; //1 = 500 ms
            case 1000:  return 2; //2 = 1000 ms
            case 5000:  return 3; //3 = 5000 ms
            default:
                return 1; //1 = 500 ms
            
        }
        
    }

    
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup bgShowHideObject;
    private javax.swing.ButtonGroup btnGrpBootIcon;
    private javax.swing.ButtonGroup btnGrpMapType;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroupKoers;
    private javax.swing.ButtonGroup buttonGroupPositie;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButtonConnect;
    private javax.swing.JButton jButtonDisconnect;
    private javax.swing.JButton jButtonRefreshPortList;
    private javax.swing.JButton jButtonTrip;
    private javax.swing.JButton jButtonYCMotorUren;
    /**
     * A raw combo that holds N2kPortStruct items, cast back in connect and setSelectedCommPort.
     */
    private javax.swing.JComboBox jCB_nmea2000PortList;
    private javax.swing.JCheckBox jCheckBoxYCMotorUren;
    private javax.swing.JComboBox jComboBoxDataSourceDepth;
    private javax.swing.JComboBox jComboBoxDataSourceDeviceRudder;
    /**
     * Its selected index is stored directly as the rudder instance number.
     */
    private javax.swing.JComboBox jComboBoxDataSourceInstanceRudder;
    private javax.swing.JComboBox jComboBoxDataSourceLog;
    private javax.swing.JComboBox jComboBoxDataSourceWind;
    private javax.swing.JComboBox jComboBoxDeviceCompass;
    private javax.swing.JComboBox jComboBoxDeviceGPS;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelDepthOffset;
    private javax.swing.JLabel jLabelDeviceCompass;
    private javax.swing.JLabel jLabelDeviceDepth;
    private javax.swing.JLabel jLabelDeviceGPS;
    private javax.swing.JLabel jLabelDeviceInstance;
    private javax.swing.JLabel jLabelDeviceLog;
    private javax.swing.JLabel jLabelDeviceRudder;
    private javax.swing.JLabel jLabelDeviceWind;
    private javax.swing.JLabel jLabelEngineHours;
    private javax.swing.JLabel jLabelHours;
    private javax.swing.JPanel jPanelN2KConnection;
    private javax.swing.JPanel jPanelN2KDeviceList;
    private javax.swing.JPanel jPanelN2KMisc;
    private javax.swing.JPanel jPanelN2KSources;
    private javax.swing.JPanel jPanelN2KTrip;
    private javax.swing.JPanel jPanelN2KUpdateSpeed;
    private javax.swing.JPanel jPanelN2KWindDirection;
    private javax.swing.JScrollPane jScrollPaneDeviceList;
    private javax.swing.JButton jSetWindOffset;
    /**
     * Its range and labels are set in initSlider. It is disabled while a connection is open.
     */
    private javax.swing.JSlider jSliderUpdateSpeed;
    private javax.swing.JTextField jTFEngineHours;
    private javax.swing.JTextField jTFEngineHoursInstance;
    private javax.swing.JTextField jTFWindOffset;
    /**
     * Built by initComponents only to be replaced in the constructor by the N2kTable view.
     */
    private javax.swing.JTable jTable1;
    private javax.swing.JTextField jTextFieldDepthOffset;
    private javax.swing.JToggleButton jToggleButtonLogN2K;
    // End of variables declaration//GEN-END:variables

}
