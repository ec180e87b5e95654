/*
 * Modal, undecorated Swing dialog that edits one alarm definition: the item it watches, title,
 * description, bus system, device, instance and Id, an optional condition, a delay, warning and
 * alarm min/max limits, and the on/off and sound toggles. The constructor keeps the object it is
 * given and clones it, and every control handler writes only into that clone. Ok copies the clone
 * into the given object with set() and then calls postInit(); Cancel hides the dialog without
 * copying; Delete removes the given object through the AlarmManager singleton and rebuilds the
 * manager's lines and connections. initComponents must run before initDialog, which relabels,
 * fills and preselects the controls and finally sets bInit. The caller reads the public success
 * flag after the dialog is hidden.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings.alarm;

import com.ralnemex.netwerk.data.alarm.AlarmItem;
import com.ralnemex.netwerk.data.alarm.AlarmManager;
import com.ralnemex.netwerk.data.alarm.AlarmObject;
import com.ralnemex.netwerk.data.nmea2000.TankData;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;

import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

public class SettingsPopupAlarm extends JDialog {
    /**
     * Stays false while initDialog fills the controls. The item-type handler checks it, so a
     * selection event fired during setup only records the item and does not replace the title or
     * reload the Id list before the rest of the dialog holds the stored values.
     */
    private boolean bInit = false;
    /**
     * The owning panel, which is also passed to JDialog as the modal owner in the constructor.
     */
    private SettingsPanelAlarm settingsPanelAlarm = null;
    /**
     * Working copy that every handler edits; it is discarded unless Ok is pressed.
     */
    private AlarmObject alarmObject = null;
    /**
     * The object handed in by the caller. Ok copies the working copy into it, and Delete removes
     * it from the AlarmManager directly.
     */
    private AlarmObject alarmObjectInArrayList = null;
    /**
     * Source of every localized caption. The lookups in initDialog use keys such as
     * lblAlarmPopupTitle, and ResourceBundle.getString throws MissingResourceException for a key
     * the bundle lacks.
     */
    ResourceBundle labels;
    /**
     * Result for the caller, starting false. Only Ok sets it to true; Cancel and Delete leave it
     * false, so the flag alone does not separate those two.
     */
    public boolean success = false;
	
    public SettingsPopupAlarm(SettingsPanelAlarm parent, AlarmObject ao, ResourceBundle _labels) {
        // Modal with the panel as owner, so a caller's setVisible(true) blocks until a button
        // hides the dialog.
        super(parent, true);
        labels = _labels;

        settingsPanelAlarm = parent;
        alarmObjectInArrayList = ao;
        // The clone is made before any control exists. Handlers that fire while the controls are
        // being filled therefore write into the copy and never into the caller's object.
        alarmObject = (AlarmObject)ao.clone();
        // Must come before initComponents: its pack() makes the dialog displayable, and
        // setUndecorated throws IllegalComponentStateException on a displayable dialog. The
        // missing native title bar is replaced by makeTitleBar in initDialog.
        setUndecorated(true); 
        // initDialog needs both the components and the packed size that initComponents provides,
        // so these two calls cannot swap.
        initComponents();
        initDialog(ao);
    }
    
    /**
     * Reads every initial value from the caller's object ao. The one value it writes, a default
     * title, goes into the working copy, so even that change reaches ao only through Ok.
     */
    private void initDialog(AlarmObject ao){
    	// Center the frame on the screen
        setLocationRelativeTo(null);

        SkinManager.getInstance().getActiveSkinColors();
        // Passes this.getSize(), which is only meaningful after pack() in initComponents. The
        // title text comes from the bundle key lblAlarmPopupTitle.
        NavigationPopupDialog.makeTitleBar(this, jPanelContent, null, this.getSize(), labels.getString("lblAlarmPopupTitle"));
        // All eight editable text fields share the GuiSettings edit-box background.
        jTextFieldAlarmMax.setBackground(GuiSettings.YCEDITBOXES);
        jTextFieldAlarmMin.setBackground(GuiSettings.YCEDITBOXES);
        jTextFieldCondition.setBackground(GuiSettings.YCEDITBOXES);
        jTextFieldDelay.setBackground(GuiSettings.YCEDITBOXES);
        jTextFieldDescription.setBackground(GuiSettings.YCEDITBOXES);
        jTextFieldTitle.setBackground(GuiSettings.YCEDITBOXES);
        jTextFieldWarningMax.setBackground(GuiSettings.YCEDITBOXES);
        jTextFieldWarningMin.setBackground(GuiSettings.YCEDITBOXES);
        
        
        // Replaces the English captions set in initComponents with localized ones. The warning row
        // label, the delay unit, the description label and the Alarm Out button are not relabelled
        // here, so they keep their built-in text.
        jButtonCancel.setText(labels.getString("lblCancel"));
        jButtonDelete.setText(labels.getString("lblDelete"));
        jButtonOk.setText(labels.getString("lblOk"));
        
        
        jLabelActive.setText(labels.getString("lblActive"));
        jLabelItemType.setText(labels.getString("lblAlarmItem"));
        jLabelTitle.setText(labels.getString("lblAlarmTitle"));
        jLabelSystem.setText(labels.getString("lblSystem"));
        jLabelDevice.setText(labels.getString("lblDevice"));
        jLabelInstance.setText(labels.getString("lblInstance"));
        jLabelId.setText(labels.getString("lblId"));
        jLabelDelay.setText(labels.getString("lblDelay"));
        jLabelAlarm.setText(labels.getString("lblAlarm"));
        jLabelSound.setText(labels.getString("lblSound"));
        jLabelMin.setText(labels.getString("lblmin"));
        jLabelMax.setText(labels.getString("lblmax"));
        
        // The condition checkbox and the three toggles start from ao; their handlers later write
        // into the working copy instead.
        jCheckBoxConditionEnabled.setSelected(ao.isConditionalStatementUsed());
        jLabelConditionAlarm.setText(labels.getString("lblCondition"));
        
        // The handlers below call these same helpers with the working copy in place of ao and 1 in
        // place of -1.
        AlarmFunctions.SetOnOffButton(labels, this.jToggleButtonOnOff, ao, -1);
        AlarmFunctions.SetWarningSoundActive(this.jToggleButtonWarningSoundActive, ao, -1);
        AlarmFunctions.SetAlarmSoundActive(this.jToggleButtonAlarmSoundActive, ao, -1);
        
        // The item type is filled first and the system before device, instance and Id, because
        // those three helpers take jComboBoxSystem to build their lists.
        N2kGuiFunctions.initComboBoxItemType(labels, jComboBoxItemType, ao.getAlarmItem());
        N2kGuiFunctions.initComboBoxSystem(jComboBoxSystem, ao.getSystem());
    	N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, ao.getDevice(), labels);
    	N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, ao.getInstance(), labels);
    	
    	// Tank level alarms choose from the TankData list, preselected by the stored Id. Every
    	// other item takes its Id list from the selected system.
    	if(ao.getAlarmItem().equals(AlarmItem.TANKLEVEL)){
    		TankData.initComboBox(labels, jComboBoxId, ao.getId());
    	}
    	else{
    		N2kGuiFunctions.initComboBoxId(jComboBoxSystem, jComboBoxId, null, ao.getId());
    	}
		
        // Unselected sound toggles show the off icon; selected ones show the warning or alarm
        // icon.
        jToggleButtonWarningSoundActive.setIcon(ImageFactory.getInstance().getImageIcon("icon_alarm_off.png"));
        jToggleButtonWarningSoundActive.setSelectedIcon(ImageFactory.getInstance().getImageIcon("icon_warning2.png"));
        
        jToggleButtonAlarmSoundActive.setIcon(ImageFactory.getInstance().getImageIcon("icon_alarm_off.png"));
        jToggleButtonAlarmSoundActive.setSelectedIcon(ImageFactory.getInstance().getImageIcon("icon_alarm.png"));
        
        // An empty title is replaced by the caption of the item type shown in the combo. That
        // caption is also stored on the working copy, so Ok saves it even if the title field is
        // never touched.
        if(ao.getTitle().isEmpty()){
        	String sTitle = N2kGuiFunctions.getLabelItemType(labels, N2kGuiFunctions.getValueComboBoxItemType(labels, this.jComboBoxItemType));
        	jTextFieldTitle.setText(sTitle);
        	alarmObject.setTitle(sTitle);
        }
        else{
        	jTextFieldTitle.setText(ao.getTitle());
        }
        
        jTextFieldDescription.setText(ao.getDescription());
        
        // NaN marks an unset limit, and its field stays empty. Any other value is shown through
        // string concatenation, so 12 appears as 12.0 and 12.5 as 12.5.
        if(!Double.isNaN(ao.getWarningValueMin())){
        	this.jTextFieldWarningMin.setText("" + ao.getWarningValueMin());
        }
        
        if(!Double.isNaN(ao.getWarningValueMax())){
            this.jTextFieldWarningMax.setText("" + ao.getWarningValueMax());
        }
   	    
        if(!Double.isNaN(ao.getAlarmValueMin())){
        	this.jTextFieldAlarmMin.setText("" + ao.getAlarmValueMin());
        }
        
        if(!Double.isNaN(ao.getAlarmValueMax())){
        	this.jTextFieldAlarmMax.setText("" + ao.getAlarmValueMax());
        }
        
   	    
        // Unlike the limits, the condition and the delay are written without a NaN check.
        jTextFieldCondition.setText("" + ao.getConditionalStatement());
        jTextFieldDelay.setText("" + ao.getDelay());
        
   	
        // Set last, so the item-type handler only starts rewriting the title and Id list once
        // every control shows the stored values.
        bInit = true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form code that creates every control and gives each a font, caption, listener and
        // absolute bounds inside jPanelContent, then packs the dialog around that panel.
        jPanelContent = new javax.swing.JPanel();
        jButtonCancel = new javax.swing.JButton();
        jLabelSystem = new javax.swing.JLabel();
        jButtonOk = new javax.swing.JButton();
        jTextFieldTitle = new javax.swing.JTextField();
        jLabelItemType = new javax.swing.JLabel();
        jLabelTitle = new javax.swing.JLabel();
        jLabelActive = new javax.swing.JLabel();
        jToggleButtonOnOff = new javax.swing.JToggleButton();
        jComboBoxSystem = new javax.swing.JComboBox<>();
        jComboBoxDevice = new javax.swing.JComboBox<>();
        jLabelDevice = new javax.swing.JLabel();
        jLabelInstance = new javax.swing.JLabel();
        jComboBoxInstance = new javax.swing.JComboBox<>();
        jComboBoxId = new javax.swing.JComboBox<>();
        jLabelId = new javax.swing.JLabel();
        jTextFieldWarningMax = new javax.swing.JTextField();
        jTextFieldWarningMin = new javax.swing.JTextField();
        jLabelAlarm = new javax.swing.JLabel();
        jTextFieldAlarmMin = new javax.swing.JTextField();
        jTextFieldAlarmMax = new javax.swing.JTextField();
        jComboBoxItemType = new javax.swing.JComboBox<>();
        jLabelDelay = new javax.swing.JLabel();
        jLabelMin = new javax.swing.JLabel();
        jLabelMax = new javax.swing.JLabel();
        jLabelSound = new javax.swing.JLabel();
        jToggleButtonAlarmSoundActive = new javax.swing.JToggleButton();
        jToggleButtonWarningSoundActive = new javax.swing.JToggleButton();
        jButtonDelete = new javax.swing.JButton();
        jButtonAlarmOutput = new javax.swing.JButton();
        jTextFieldDelay = new javax.swing.JTextField();
        jLabelWarning1 = new javax.swing.JLabel();
        jLabelDelayUnit = new javax.swing.JLabel();
        jLabelConditionAlarm = new javax.swing.JLabel();
        jCheckBoxConditionEnabled = new javax.swing.JCheckBox();
        jTextFieldCondition = new javax.swing.JTextField();
        jLabelTitle1 = new javax.swing.JLabel();
        jTextFieldDescription = new javax.swing.JTextField();

        // Applies to a window close request. The buttons themselves only hide the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        // Fixed size with a 490 by 470 minimum. The content panel asks for 496 by 580 in the
        // GroupLayout below, so it sets the actual size.
        setMinimumSize(new java.awt.Dimension(490, 470));
        setResizable(false);

        jPanelContent.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // Null layout: every child needs setBounds with absolute pixels inside the 496 by 580
        // panel. For example, the button row at y 510 with height 50 ends at 560, which leaves a
        // 20 pixel margin.
        jPanelContent.setLayout(null);

        // Bold and two points larger than the default font of the look and feel.
        jButtonCancel.setFont(jButtonCancel.getFont().deriveFont(jButtonCancel.getFont().getStyle() | java.awt.Font.BOLD, jButtonCancel.getFont().getSize()+2));
        jButtonCancel.setText("Cancel");
        jButtonCancel.setOpaque(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        jPanelContent.add(jButtonCancel);
        // Bottom row from left to right: Delete at x 10, Alarm Out at 130, Cancel at 250 and Ok at
        // 370, each 110 wide with a 10 pixel gap.
        jButtonCancel.setBounds(250, 510, 110, 50);

        // Labels are three points larger and right-aligned in the 20 to 120 column, so their text
        // ends just left of the controls that start at x 130.
        jLabelSystem.setFont(jLabelSystem.getFont().deriveFont((float)jLabelSystem.getFont().getSize()+3));
        jLabelSystem.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSystem.setText("System");
        jLabelSystem.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelSystem);
        jLabelSystem.setBounds(20, 230, 100, 30);

        jButtonOk.setFont(jButtonOk.getFont().deriveFont(jButtonOk.getFont().getStyle() | java.awt.Font.BOLD, jButtonOk.getFont().getSize()+2));
        jButtonOk.setText("Ok");
        jButtonOk.setOpaque(false);
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });
        jPanelContent.add(jButtonOk);
        jButtonOk.setBounds(370, 510, 110, 50);

        jTextFieldTitle.setFont(jTextFieldTitle.getFont().deriveFont((float)jTextFieldTitle.getFont().getSize()+3));
        jTextFieldTitle.setBorder(null);
        // Key listeners, not document listeners, push the text into the working copy, once per key
        // release.
        jTextFieldTitle.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTitleKeyReleased(evt);
            }
        });
        jPanelContent.add(jTextFieldTitle);
        jTextFieldTitle.setBounds(130, 150, 350, 30);

        jLabelItemType.setFont(jLabelItemType.getFont().deriveFont((float)jLabelItemType.getFont().getSize()+3));
        jLabelItemType.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelItemType.setText("Item");
        jLabelItemType.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelItemType);
        jLabelItemType.setBounds(20, 110, 100, 30);

        jLabelTitle.setFont(jLabelTitle.getFont().deriveFont((float)jLabelTitle.getFont().getSize()+3));
        jLabelTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTitle.setText("Title");
        jLabelTitle.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelTitle);
        jLabelTitle.setBounds(20, 150, 100, 30);

        jLabelActive.setFont(jLabelActive.getFont().deriveFont((float)jLabelActive.getFont().getSize()+3));
        jLabelActive.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelActive.setText("Active");
        jLabelActive.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelActive);
        jLabelActive.setBounds(20, 60, 100, 30);

        jToggleButtonOnOff.setFont(jToggleButtonOnOff.getFont().deriveFont(jToggleButtonOnOff.getFont().getStyle() | java.awt.Font.BOLD, jToggleButtonOnOff.getFont().getSize()+1));
        jToggleButtonOnOff.setText("On/Off");
        jToggleButtonOnOff.setBorder(null);
        jToggleButtonOnOff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonOnOffActionPerformed(evt);
            }
        });
        jPanelContent.add(jToggleButtonOnOff);
        jToggleButtonOnOff.setBounds(130, 50, 110, 50);

        jComboBoxSystem.setFont(jComboBoxSystem.getFont().deriveFont((float)jComboBoxSystem.getFont().getSize()+3));
        jComboBoxSystem.setBorder(null);
        jComboBoxSystem.setOpaque(false);
        // A change of system re-fills the device, instance and, for non-tank items, Id combos in
        // jComboBoxSystemActionPerformed.
        jComboBoxSystem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanelContent.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(130, 230, 110, 30);

        jComboBoxDevice.setFont(jComboBoxDevice.getFont().deriveFont((float)jComboBoxDevice.getFont().getSize()+3));
        jComboBoxDevice.setBorder(null);
        jComboBoxDevice.setOpaque(false);
        jComboBoxDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxDeviceActionPerformed(evt);
            }
        });
        jPanelContent.add(jComboBoxDevice);
        jComboBoxDevice.setBounds(370, 230, 110, 30);

        jLabelDevice.setFont(jLabelDevice.getFont().deriveFont((float)jLabelDevice.getFont().getSize()+3));
        jLabelDevice.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice.setText("Device");
        jLabelDevice.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelDevice);
        jLabelDevice.setBounds(250, 230, 110, 30);

        jLabelInstance.setFont(jLabelInstance.getFont().deriveFont((float)jLabelInstance.getFont().getSize()+3));
        jLabelInstance.setHorizontalAlignment(SwingConstants.RIGHT);
        // This caption is replaced from lblInstance in initDialog.
        jLabelInstance.setText("Bron");
        jLabelInstance.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelInstance);
        jLabelInstance.setBounds(250, 270, 110, 30);

        jComboBoxInstance.setFont(jComboBoxInstance.getFont().deriveFont((float)jComboBoxInstance.getFont().getSize()+3));
        jComboBoxInstance.setBorder(null);
        jComboBoxInstance.setOpaque(false);
        jComboBoxInstance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxInstanceActionPerformed(evt);
            }
        });
        jPanelContent.add(jComboBoxInstance);
        jComboBoxInstance.setBounds(370, 270, 110, 30);

        jComboBoxId.setFont(jComboBoxId.getFont().deriveFont((float)jComboBoxId.getFont().getSize()+3));
        jComboBoxId.setBorder(null);
        jComboBoxId.setOpaque(false);
        jComboBoxId.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxIdActionPerformed(evt);
            }
        });
        jPanelContent.add(jComboBoxId);
        jComboBoxId.setBounds(370, 310, 110, 30);

        jLabelId.setFont(jLabelId.getFont().deriveFont((float)jLabelId.getFont().getSize()+3));
        jLabelId.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelId.setText("Id");
        jLabelId.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelId);
        jLabelId.setBounds(270, 310, 90, 30);

        jTextFieldWarningMax.setFont(jTextFieldWarningMax.getFont().deriveFont((float)jTextFieldWarningMax.getFont().getSize()+3));
        jTextFieldWarningMax.setBorder(null);
        jTextFieldWarningMax.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldWarningMaxKeyReleased(evt);
            }
        });
        jPanelContent.add(jTextFieldWarningMax);
        jTextFieldWarningMax.setBounds(370, 390, 110, 30);

        jTextFieldWarningMin.setFont(jTextFieldWarningMin.getFont().deriveFont((float)jTextFieldWarningMin.getFont().getSize()+3));
        jTextFieldWarningMin.setBorder(null);
        jTextFieldWarningMin.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldWarningMinKeyReleased(evt);
            }
        });
        jPanelContent.add(jTextFieldWarningMin);
        jTextFieldWarningMin.setBounds(250, 390, 110, 30);

        jLabelAlarm.setFont(jLabelAlarm.getFont().deriveFont((float)jLabelAlarm.getFont().getSize()+3));
        jLabelAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAlarm.setText("Alarm");
        jLabelAlarm.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelAlarm);
        jLabelAlarm.setBounds(20, 450, 100, 30);

        jTextFieldAlarmMin.setFont(jTextFieldAlarmMin.getFont().deriveFont((float)jTextFieldAlarmMin.getFont().getSize()+3));
        jTextFieldAlarmMin.setBorder(null);
        jTextFieldAlarmMin.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldAlarmMinKeyReleased(evt);
            }
        });
        jPanelContent.add(jTextFieldAlarmMin);
        jTextFieldAlarmMin.setBounds(250, 450, 110, 30);

        jTextFieldAlarmMax.setFont(jTextFieldAlarmMax.getFont().deriveFont((float)jTextFieldAlarmMax.getFont().getSize()+3));
        jTextFieldAlarmMax.setBorder(null);
        jTextFieldAlarmMax.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldAlarmMaxKeyReleased(evt);
            }
        });
        jPanelContent.add(jTextFieldAlarmMax);
        jTextFieldAlarmMax.setBounds(370, 450, 110, 30);

        jComboBoxItemType.setFont(jComboBoxItemType.getFont().deriveFont((float)jComboBoxItemType.getFont().getSize()+3));
        jComboBoxItemType.setBorder(null);
        jComboBoxItemType.setOpaque(false);
        // This combo can fire while initDialog fills or preselects it, and bInit limits what the
        // handler does at that time.
        jComboBoxItemType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxItemTypeActionPerformed(evt);
            }
        });
        jPanelContent.add(jComboBoxItemType);
        jComboBoxItemType.setBounds(130, 110, 350, 30);

        jLabelDelay.setFont(jLabelDelay.getFont().deriveFont((float)jLabelDelay.getFont().getSize()+3));
        jLabelDelay.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDelay.setText("Delay");
        jLabelDelay.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelDelay);
        jLabelDelay.setBounds(20, 310, 100, 30);

        jLabelMin.setFont(jLabelMin.getFont().deriveFont((float)jLabelMin.getFont().getSize()+3));
        jLabelMin.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelMin.setText("min");
        jLabelMin.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelMin);
        jLabelMin.setBounds(250, 350, 110, 30);

        jLabelMax.setFont(jLabelMax.getFont().deriveFont((float)jLabelMax.getFont().getSize()+3));
        jLabelMax.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelMax.setText("max");
        jLabelMax.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelMax);
        jLabelMax.setBounds(370, 350, 110, 30);

        jLabelSound.setFont(jLabelSound.getFont().deriveFont((float)jLabelSound.getFont().getSize()+3));
        jLabelSound.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelSound.setText("sound active");
        jLabelSound.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelSound);
        jLabelSound.setBounds(130, 350, 110, 30);

        jToggleButtonAlarmSoundActive.setFont(jToggleButtonAlarmSoundActive.getFont().deriveFont(jToggleButtonAlarmSoundActive.getFont().getStyle() | java.awt.Font.BOLD, jToggleButtonAlarmSoundActive.getFont().getSize()+1));
        jToggleButtonAlarmSoundActive.setBorder(null);
        jToggleButtonAlarmSoundActive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonAlarmSoundActiveActionPerformed(evt);
            }
        });
        jPanelContent.add(jToggleButtonAlarmSoundActive);
        jToggleButtonAlarmSoundActive.setBounds(130, 440, 110, 50);

        jToggleButtonWarningSoundActive.setFont(jToggleButtonWarningSoundActive.getFont().deriveFont(jToggleButtonWarningSoundActive.getFont().getStyle() | java.awt.Font.BOLD, jToggleButtonWarningSoundActive.getFont().getSize()+1));
        jToggleButtonWarningSoundActive.setBorder(null);
        jToggleButtonWarningSoundActive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonWarningSoundActiveActionPerformed(evt);
            }
        });
        jPanelContent.add(jToggleButtonWarningSoundActive);
        jToggleButtonWarningSoundActive.setBounds(130, 380, 110, 50);

        jButtonDelete.setFont(jButtonDelete.getFont().deriveFont(jButtonDelete.getFont().getStyle() | java.awt.Font.BOLD, jButtonDelete.getFont().getSize()+1));
        jButtonDelete.setText("Delete");
        jButtonDelete.setOpaque(false);
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });
        jPanelContent.add(jButtonDelete);
        jButtonDelete.setBounds(10, 510, 110, 50);

        jButtonAlarmOutput.setFont(jButtonAlarmOutput.getFont().deriveFont(jButtonAlarmOutput.getFont().getStyle() | java.awt.Font.BOLD, jButtonAlarmOutput.getFont().getSize()+2));
        // Opens the alarm output settings for the working copy.
        jButtonAlarmOutput.setText("Alarm Out");
        jButtonAlarmOutput.setOpaque(false);
        jButtonAlarmOutput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAlarmOutputActionPerformed(evt);
            }
        });
        jPanelContent.add(jButtonAlarmOutput);
        jButtonAlarmOutput.setBounds(130, 510, 110, 50);

        jTextFieldDelay.setFont(jTextFieldDelay.getFont().deriveFont((float)jTextFieldDelay.getFont().getSize()+3));
        jTextFieldDelay.setBorder(null);
        jTextFieldDelay.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldDelayKeyReleased(evt);
            }
        });
        jPanelContent.add(jTextFieldDelay);
        jTextFieldDelay.setBounds(130, 310, 110, 30);

        jLabelWarning1.setFont(jLabelWarning1.getFont().deriveFont((float)jLabelWarning1.getFont().getSize()+3));
        jLabelWarning1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelWarning1.setText("Warning");
        jLabelWarning1.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelWarning1);
        jLabelWarning1.setBounds(20, 390, 100, 30);

        jLabelDelayUnit.setFont(jLabelDelayUnit.getFont().deriveFont((float)jLabelDelayUnit.getFont().getSize()+3));
        jLabelDelayUnit.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelDelayUnit.setText("s");
        jLabelDelayUnit.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelDelayUnit);
        jLabelDelayUnit.setBounds(250, 310, 60, 30);

        // The only label with a fixed font, Tahoma plain 14, instead of a size derived from the
        // default.
        jLabelConditionAlarm.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelConditionAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelConditionAlarm.setText("Condition");
        jPanelContent.add(jLabelConditionAlarm);
        jLabelConditionAlarm.setBounds(20, 270, 100, 30);

        jCheckBoxConditionEnabled.setOpaque(false);
        jCheckBoxConditionEnabled.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxConditionEnabledActionPerformed(evt);
            }
        });
        jPanelContent.add(jCheckBoxConditionEnabled);
        // The checkbox and the condition field share the row at y 270: the checkbox is 30 wide at
        // x 130, and the field starts at x 160.
        jCheckBoxConditionEnabled.setBounds(130, 270, 30, 30);

        jTextFieldCondition.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldConditionKeyReleased(evt);
            }
        });
        jPanelContent.add(jTextFieldCondition);
        jTextFieldCondition.setBounds(160, 270, 120, 30);

        jLabelTitle1.setFont(jLabelTitle1.getFont().deriveFont((float)jLabelTitle1.getFont().getSize()+3));
        jLabelTitle1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTitle1.setText("Description");
        jLabelTitle1.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelTitle1);
        jLabelTitle1.setBounds(20, 190, 100, 30);

        jTextFieldDescription.setFont(jTextFieldDescription.getFont().deriveFont((float)jTextFieldDescription.getFont().getSize()+3));
        jTextFieldDescription.setBorder(null);
        jTextFieldDescription.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldDescriptionKeyReleased(evt);
            }
        });
        jPanelContent.add(jTextFieldDescription);
        jTextFieldDescription.setBounds(130, 190, 350, 30);

        // The content panel is the dialog's only child. It is 496 wide at preferred size, at least
        // 580 high and free to grow vertically.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelContent, javax.swing.GroupLayout.PREFERRED_SIZE, 496, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelContent, javax.swing.GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
        );

        // Sizes the dialog to the panel. initDialog reads that size afterwards for the title bar.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
    	// Hides the dialog without copying the working copy back, so the caller's object keeps
    	// every value it had.
    	setVisible(false);
        success = false;
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Commits the edits: set() copies the working copy's values into the caller's object.
     */
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
    	alarmObjectInArrayList.set(alarmObject);
    	// Runs after the copy into the list object, on the list object.
    	alarmObjectInArrayList.postInit();
    	setVisible(false);
    	// Set after setVisible(false) but still seen by the caller. The blocked setVisible(true)
    	// of a modal dialog returns only after this handler finishes on the event thread.
    	success = true;
    }//GEN-LAST:event_jButtonOkActionPerformed

    private void jToggleButtonOnOffActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButtonOnOffActionPerformed
        // Passes the working copy, the button and the labels to the shared helper, so the toggle
        // state is kept only on the copy until Ok.
        AlarmFunctions.SetOnOffButton(labels, this.jToggleButtonOnOff, alarmObject, 1);
    }//GEN-LAST:event_jToggleButtonOnOffActionPerformed

    private void jTextFieldTitleKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldTitleKeyReleased
    	// Stores the full field text after each key, so the working copy's title matches what has
    	// been typed.
    	alarmObject.setTitle(jTextFieldTitle.getText());
    }//GEN-LAST:event_jTextFieldTitleKeyReleased

    private void jTextFieldWarningMaxKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldWarningMaxKeyReleased
    	// Each limit field is parsed on every key release. Partial input such as a lone minus sign
    	// goes through GetDoubleFromTextField as typed, and its result replaces the stored limit.
    	alarmObject.setWarningValueMax(N2kGuiFunctions.GetDoubleFromTextField(this.jTextFieldWarningMax));
    }//GEN-LAST:event_jTextFieldWarningMaxKeyReleased

    private void jTextFieldWarningMinKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldWarningMinKeyReleased
        // Same pattern for the lower warning limit.
        alarmObject.setWarningValueMin(N2kGuiFunctions.GetDoubleFromTextField(this.jTextFieldWarningMin));
    }//GEN-LAST:event_jTextFieldWarningMinKeyReleased

    private void jTextFieldAlarmMinKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldAlarmMinKeyReleased
        // Same pattern for the lower alarm limit.
        alarmObject.setAlarmValueMin(N2kGuiFunctions.GetDoubleFromTextField(this.jTextFieldAlarmMin));
    }//GEN-LAST:event_jTextFieldAlarmMinKeyReleased

    private void jTextFieldAlarmMaxKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldAlarmMaxKeyReleased
        // Same pattern for the upper alarm limit.
        alarmObject.setAlarmValueMax(N2kGuiFunctions.GetDoubleFromTextField(this.jTextFieldAlarmMax));
    }//GEN-LAST:event_jTextFieldAlarmMaxKeyReleased

    private void jComboBoxDeviceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxDeviceActionPerformed
    	// The device value is resolved against the selected system, because the device list is
    	// built from that system.
    	alarmObject.setDevice(N2kGuiFunctions.getValueComboBoxDevice(jComboBoxDevice, jComboBoxSystem));
    }//GEN-LAST:event_jComboBoxDeviceActionPerformed

    private void jComboBoxInstanceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxInstanceActionPerformed
    	// The instance is likewise resolved against the selected system.
    	alarmObject.setInstance(N2kGuiFunctions.getValueComboBoxInstance(jComboBoxInstance, jComboBoxSystem));
    }//GEN-LAST:event_jComboBoxInstanceActionPerformed

    private void jComboBoxIdActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxIdActionPerformed
        // Tank levels store the list position, so the first entry of the TankData list becomes Id
        // 0, and an empty selection gives -1 from getSelectedIndex. Other items store the value
        // the helper reads from the selected entry.
        if(alarmObject.getAlarmItem().equals(AlarmItem.TANKLEVEL)){
    		alarmObject.setId(jComboBoxId.getSelectedIndex());
    	}
    	else{
    		alarmObject.setId(N2kGuiFunctions.getValueComboBoxId(jComboBoxId));
    	}
    }//GEN-LAST:event_jComboBoxIdActionPerformed

    private void jComboBoxSystemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxSystemActionPerformed
    	// Stores the new system first, because the rebuilt device and instance lists below
    	// preselect the device and instance stored on the working copy.
    	alarmObject.setSystem(N2kGuiFunctions.getValueComboBoxSystem(jComboBoxSystem));

    	N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, alarmObject.getDevice(), labels);
    	N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, alarmObject.getInstance(), labels);
    	// For items other than tank levels the Id list also depends on the system.
    	if(!alarmObject.getAlarmItem().equals(AlarmItem.TANKLEVEL)){
    		N2kGuiFunctions.initComboBoxId(jComboBoxSystem, jComboBoxId, null, alarmObject.getId());
    	}
    }//GEN-LAST:event_jComboBoxSystemActionPerformed

    private void jComboBoxItemTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxItemTypeActionPerformed
    	// The item is stored even during initialization; everything after the bInit check runs
    	// only once the dialog is set up.
    	AlarmItem ai = N2kGuiFunctions.getValueComboBoxItemType(labels, jComboBoxItemType);
    	alarmObject.setAlarmItem(ai);
    	if(bInit == false){
    		return;
    	}
		
        // After setup, any change of item type overwrites the title with the item's caption,
        // including a title the user typed.
        String sTitle = N2kGuiFunctions.getLabelItemType(labels, ai);
    	jTextFieldTitle.setText(sTitle);
    	alarmObject.setTitle(sTitle);

    	// Rebuilds the Id combo for the new item, from the tank list or from the system, and
    	// preselects the stored Id.
    	if(alarmObject.getAlarmItem().equals(AlarmItem.TANKLEVEL)){
    		TankData.initComboBox(labels, jComboBoxId, alarmObject.getId());
    	}
    	else{
    		N2kGuiFunctions.initComboBoxId(jComboBoxSystem, jComboBoxId, null, alarmObject.getId());
    	}
		
    }//GEN-LAST:event_jComboBoxItemTypeActionPerformed

    private void jToggleButtonAlarmSoundActiveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButtonAlarmSoundActiveActionPerformed
    	// The sound toggles update only the working copy, the same way as the on/off toggle.
    	AlarmFunctions.SetAlarmSoundActive(this.jToggleButtonAlarmSoundActive, alarmObject, 1);
    }//GEN-LAST:event_jToggleButtonAlarmSoundActiveActionPerformed

    private void jToggleButtonWarningSoundActiveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButtonWarningSoundActiveActionPerformed
    	AlarmFunctions.SetWarningSoundActive(this.jToggleButtonWarningSoundActive, alarmObject, 1);
    }//GEN-LAST:event_jToggleButtonWarningSoundActiveActionPerformed

    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
    	// Acts on the caller's object, not the working copy, and takes effect at once without
    	// waiting for Ok.
    	AlarmManager.getInstance().removeAlarmObject(alarmObjectInArrayList);
  	
    	// After the removal, the manager reloads its alarm lines and then rebuilds the object
    	// connections, in that order.
    	AlarmManager.getInstance().ReloadAlarmLines();
      	
    	AlarmManager.getInstance().initAlarmObjectConnections();
    	
    	setVisible(false);
    	// Same flag value as Cancel, although the alarm is already gone from the manager.
    	success = false;

    }//GEN-LAST:event_jButtonDeleteActionPerformed

    private void jButtonAlarmOutputActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAlarmOutputActionPerformed
    	// The output dialog edits the working copy, so its changes reach the caller's object only
    	// if Ok is pressed here later. The nested dialog is disposed after its setVisible call
    	// returns.
    	SettingsPopupAlarmOutput dma = new SettingsPopupAlarmOutput(this, alarmObject, labels);
        dma.setVisible(true);
        if(dma.success == true){
        }
        dma.dispose();
        dma = null;    	
    }//GEN-LAST:event_jButtonAlarmOutputActionPerformed


    private void jTextFieldDelayKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldDelayKeyReleased
        // The delay is parsed as a double and cast to int, which truncates toward zero: 2.9
        // becomes 2 and -1.5 becomes -1, and a NaN result would become 0.
        alarmObject.setDelay((int)N2kGuiFunctions.GetDoubleFromTextField(this.jTextFieldDelay));
    }//GEN-LAST:event_jTextFieldDelayKeyReleased

    private void jCheckBoxConditionEnabledActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxConditionEnabledActionPerformed
        // Stores only the flag. The condition text itself is kept separately by
        // jTextFieldConditionKeyReleased.
        alarmObject.setConditionalStatementUsed(jCheckBoxConditionEnabled.isSelected());
    }//GEN-LAST:event_jCheckBoxConditionEnabledActionPerformed

    private void jTextFieldConditionKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldConditionKeyReleased
        // Stored as typed; the condition is not parsed or checked here.
        alarmObject.setConditionalStatement(jTextFieldCondition.getText());
    }//GEN-LAST:event_jTextFieldConditionKeyReleased

    private void jTextFieldDescriptionKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldDescriptionKeyReleased
        // The description is copied whole on every key release, like the title.
        alarmObject.setDescription(jTextFieldDescription.getText());
    }//GEN-LAST:event_jTextFieldDescriptionKeyReleased

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAlarmOutput;
    /**
     * Hides the dialog and leaves the caller's object unchanged.
     */
    private javax.swing.JButton jButtonCancel;
    /**
     * Removes the caller's object from the AlarmManager.
     */
    private javax.swing.JButton jButtonDelete;
    /**
     * Copies the working copy into the caller's object.
     */
    private javax.swing.JButton jButtonOk;
    private javax.swing.JCheckBox jCheckBoxConditionEnabled;
    /**
     * Raw JComboBox types; the N2kGuiFunctions and TankData helpers fill them.
     */
    private javax.swing.JComboBox jComboBoxDevice;
    /**
     * Holds tank entries for TANKLEVEL alarms and system-based Ids otherwise, and its handler
     * reads it differently in the two cases.
     */
    private javax.swing.JComboBox jComboBoxId;
    private javax.swing.JComboBox jComboBoxInstance;
    /**
     * Item type selector. A change after setup resets the title and rebuilds the Id list.
     */
    private javax.swing.JComboBox jComboBoxItemType;
    /**
     * System selector. The device, instance and, except for tanks, Id lists are built from its
     * selection.
     */
    private javax.swing.JComboBox jComboBoxSystem;
    private javax.swing.JLabel jLabelActive;
    private javax.swing.JLabel jLabelAlarm;
    private javax.swing.JLabel jLabelConditionAlarm;
    private javax.swing.JLabel jLabelDelay;
    private javax.swing.JLabel jLabelDelayUnit;
    private javax.swing.JLabel jLabelDevice;
    private javax.swing.JLabel jLabelId;
    private javax.swing.JLabel jLabelInstance;
    private javax.swing.JLabel jLabelItemType;
    private javax.swing.JLabel jLabelMax;
    private javax.swing.JLabel jLabelMin;
    private javax.swing.JLabel jLabelSound;
    private javax.swing.JLabel jLabelSystem;
    private javax.swing.JLabel jLabelTitle;
    /**
     * Shows the Description caption; it is not relabelled from the bundle.
     */
    private javax.swing.JLabel jLabelTitle1;
    /**
     * Caption of the warning limit row; it is also not relabelled.
     */
    private javax.swing.JLabel jLabelWarning1;
    /**
     * Holds every control at absolute bounds and is the dialog's only child.
     */
    private javax.swing.JPanel jPanelContent;
    private javax.swing.JTextField jTextFieldAlarmMax;
    private javax.swing.JTextField jTextFieldAlarmMin;
    private javax.swing.JTextField jTextFieldCondition;
    /**
     * Delay entry; jLabelDelayUnit next to it shows s.
     */
    private javax.swing.JTextField jTextFieldDelay;
    private javax.swing.JTextField jTextFieldDescription;
    private javax.swing.JTextField jTextFieldTitle;
    /**
     * Upper warning limit. It is left empty while the stored value is NaN.
     */
    private javax.swing.JTextField jTextFieldWarningMax;
    /**
     * Lower warning limit, with the same NaN rule.
     */
    private javax.swing.JTextField jTextFieldWarningMin;
    private javax.swing.JToggleButton jToggleButtonAlarmSoundActive;
    /**
     * On/off toggle, driven by AlarmFunctions.SetOnOffButton.
     */
    private javax.swing.JToggleButton jToggleButtonOnOff;
    /**
     * Warning sound toggle; it shows the warning icon when selected.
     */
    private javax.swing.JToggleButton jToggleButtonWarningSoundActive;
    // End of variables declaration//GEN-END:variables
}
