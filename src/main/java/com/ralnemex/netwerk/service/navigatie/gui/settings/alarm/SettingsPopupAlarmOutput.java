/*
 * Shows a modal, undecorated popup for editing the output settings of one AlarmObject. It has an
 * on/off toggle plus system, device, instance and id combo boxes. The constructor clones the given
 * object, and each control handler writes into that clone, so the caller's object is not written
 * while the user edits. OK hands the clone to set() on the caller's object and sets success to
 * true; Cancel only hides the dialog with success false. Device and instance lists are filled from
 * the selected system, so the system combo is filled before them and they are refilled after any
 * system change.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings.alarm;

import com.ralnemex.netwerk.data.alarm.AlarmObject;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;

import java.util.ResourceBundle;

public class SettingsPopupAlarmOutput extends javax.swing.JDialog {

    /**
     * True until initDialog has filled every control; cleared as the last step of initDialog.
     */
    private boolean bInit = true;
    /**
     * Working copy that every control handler writes into; it reaches the caller's object only
     * when OK is pressed.
     */
    private AlarmObject alarmObject;
    /**
     * The object passed in by the caller; it seeds the controls and receives the edited clone
     * through set() on OK.
     */
    private AlarmObject alarmObjectInArrayList;   
    ResourceBundle labels;
    /**
     * Result flag for the caller: false until OK is pressed, and set back to false by Cancel. It
     * is meaningful only once one of the two buttons has hidden the dialog.
     */
    public boolean success = false;

    /**
     * Creates new form SettingsPopupAlarmOutput
     */
    public SettingsPopupAlarmOutput(SettingsPopupAlarm parent, AlarmObject ao, ResourceBundle _labels) {
        // Modal over the parent settings popup, so input to the parent is blocked while this
        // dialog is showing.
        super(parent, true);
        labels = _labels;
        alarmObjectInArrayList = ao;
        // Cloned before initComponents, so a working copy already exists when the handlers run;
        // the cast narrows clone()'s declared return type.
        alarmObject = (AlarmObject)ao.clone();
        // Must be called before the dialog becomes displayable, which the pack() call in
        // initComponents does, so it comes first.
        setUndecorated(true);
        initComponents();
        // Runs after initComponents because it relabels and fills the components created there; it
        // seeds them from the caller's object, not the clone.
        initDialog(ao);
        // Centring uses the size that pack() produced; the dialog is then resized to the content
        // panel, whose size pack() also set.
        setLocationRelativeTo(parent);        
        setSize(jPanelContent.getSize()); 
    }
    
    private void initDialog(AlarmObject ao) {
        // getSize() here is the packed size from initComponents; the title comes from the resource
        // bundle like every other visible text.
        NavigationPopupDialog.makeTitleBar(this,jPanelContent, null, getSize(), labels.getString("lblAlarmPopupOutputTitle"));
        jButtonCancel.setText(labels.getString("lblCancel"));
        jButtonOk.setText(labels.getString("lblOk"));
        
        jLabelActive.setText(labels.getString("lblActive"));
        jLabelSystem.setText(labels.getString("lblSystem"));
        jLabelDevice.setText(labels.getString("lblDevice"));
        jLabelInstance.setText(labels.getString("lblInstance"));
        jLabelId.setText(labels.getString("lblId"));        
        
        // Sets the toggle from the caller's object with -1 as the last argument, whereas the
        // toggle handler passes the clone and 1.
        AlarmFunctions.SetAlarmOutputOnOffButton(labels, jToggleButtonOnOff, ao, -1);
        // System comes first: the device, instance and id fillers below each take jComboBoxSystem,
        // so it must already show the object's system.
        N2kGuiFunctions.initComboBoxSystem(jComboBoxSystem, ao.getAlarmOutputSystem());
        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, ao.getAlarmOutputDevice(), labels);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, ao.getAlarmOutputInstance(), labels);
        // The id filler gets the system combo, null and the stored id, and no labels bundle,
        // unlike the device and instance fillers.
        N2kGuiFunctions.initComboBoxId(jComboBoxSystem, jComboBoxId, null, ao.getAlarmOutputId());
        bInit = false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelContent = new javax.swing.JPanel();
        jButtonCancel = new javax.swing.JButton();
        jLabelSystem = new javax.swing.JLabel();
        jButtonOk = new javax.swing.JButton();
        jLabelActive = new javax.swing.JLabel();
        jToggleButtonOnOff = new javax.swing.JToggleButton();
        jComboBoxSystem = new javax.swing.JComboBox<>();
        jComboBoxDevice = new javax.swing.JComboBox<>();
        jLabelDevice = new javax.swing.JLabel();
        jLabelInstance = new javax.swing.JLabel();
        jComboBoxInstance = new javax.swing.JComboBox<>();
        jComboBoxId = new javax.swing.JComboBox<>();
        jLabelId = new javax.swing.JLabel();

        // DISPOSE_ON_CLOSE acts only on window-close requests; the OK and Cancel handlers hide the
        // dialog with setVisible(false) and do not dispose it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setMinimumSize(new java.awt.Dimension(490, 311));
        setResizable(false);

        jPanelContent.setBackground(new java.awt.Color(255, 255, 255));
        jPanelContent.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // Null layout: each child is placed by the absolute setBounds calls below, so moving or
        // resizing a control means editing its bounds.
        jPanelContent.setLayout(null);

        jButtonCancel.setFont(jButtonCancel.getFont().deriveFont(jButtonCancel.getFont().getStyle() | java.awt.Font.BOLD, jButtonCancel.getFont().getSize()+2));
        // Placeholder text; initDialog replaces it with the localized string, as it does for every
        // button and label text set here.
        jButtonCancel.setText("Cancel");
        jButtonCancel.setOpaque(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        jPanelContent.add(jButtonCancel);
        jButtonCancel.setBounds(20, 280, 110, 50);

        jLabelSystem.setFont(jLabelSystem.getFont().deriveFont(jLabelSystem.getFont().getSize()+3f));
        jLabelSystem.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelSystem.setText("System");
        jLabelSystem.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelSystem);
        jLabelSystem.setBounds(40, 110, 100, 30);

        jButtonOk.setFont(jButtonOk.getFont().deriveFont(jButtonOk.getFont().getStyle() | java.awt.Font.BOLD, jButtonOk.getFont().getSize()+2));
        jButtonOk.setText("Ok");
        jButtonOk.setOpaque(false);
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });
        jPanelContent.add(jButtonOk);
        jButtonOk.setBounds(150, 280, 110, 50);

        jLabelActive.setFont(jLabelActive.getFont().deriveFont(jLabelActive.getFont().getSize()+3f));
        jLabelActive.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelActive.setText("Active");
        jLabelActive.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelActive);
        jLabelActive.setBounds(40, 60, 100, 30);

        jToggleButtonOnOff.setFont(jToggleButtonOnOff.getFont().deriveFont(jToggleButtonOnOff.getFont().getStyle() | java.awt.Font.BOLD, jToggleButtonOnOff.getFont().getSize()+1));
        jToggleButtonOnOff.setText("On/Off");
        jToggleButtonOnOff.setBorder(null);
        jToggleButtonOnOff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonOnOffActionPerformed(evt);
            }
        });
        jPanelContent.add(jToggleButtonOnOff);
        jToggleButtonOnOff.setBounds(150, 50, 110, 50);

        jComboBoxSystem.setFont(jComboBoxSystem.getFont().deriveFont(jComboBoxSystem.getFont().getSize()+3f));
        jComboBoxSystem.setBorder(null);
        // The system combo is disabled, so the user cannot pick a system; its handler runs only
        // when the selection is changed from code.
        jComboBoxSystem.setEnabled(false);
        jComboBoxSystem.setOpaque(false);
        jComboBoxSystem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanelContent.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(150, 110, 110, 30);

        jComboBoxDevice.setFont(jComboBoxDevice.getFont().deriveFont(jComboBoxDevice.getFont().getSize()+3f));
        jComboBoxDevice.setBorder(null);
        jComboBoxDevice.setOpaque(false);
        jComboBoxDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxDeviceActionPerformed(evt);
            }
        });
        jPanelContent.add(jComboBoxDevice);
        jComboBoxDevice.setBounds(150, 150, 110, 30);

        jLabelDevice.setFont(jLabelDevice.getFont().deriveFont(jLabelDevice.getFont().getSize()+3f));
        jLabelDevice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelDevice.setText("Device");
        jLabelDevice.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelDevice);
        jLabelDevice.setBounds(30, 150, 110, 30);

        jLabelInstance.setFont(jLabelInstance.getFont().deriveFont(jLabelInstance.getFont().getSize()+3f));
        jLabelInstance.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder text, overwritten with the lblInstance string in initDialog.
        jLabelInstance.setText("Bron");
        jLabelInstance.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelInstance);
        jLabelInstance.setBounds(30, 190, 110, 30);

        jComboBoxInstance.setFont(jComboBoxInstance.getFont().deriveFont(jComboBoxInstance.getFont().getSize()+3f));
        jComboBoxInstance.setBorder(null);
        jComboBoxInstance.setOpaque(false);
        jComboBoxInstance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxInstanceActionPerformed(evt);
            }
        });
        jPanelContent.add(jComboBoxInstance);
        jComboBoxInstance.setBounds(150, 190, 110, 30);

        jComboBoxId.setFont(jComboBoxId.getFont().deriveFont(jComboBoxId.getFont().getSize()+3f));
        jComboBoxId.setBorder(null);
        jComboBoxId.setOpaque(false);
        jComboBoxId.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxIdActionPerformed(evt);
            }
        });
        jPanelContent.add(jComboBoxId);
        jComboBoxId.setBounds(150, 230, 110, 30);

        jLabelId.setFont(jLabelId.getFont().deriveFont(jLabelId.getFont().getSize()+3f));
        jLabelId.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelId.setText("Id");
        jLabelId.setPreferredSize(new java.awt.Dimension(100, 21));
        jPanelContent.add(jLabelId);
        jLabelId.setBounds(30, 230, 110, 30);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The content panel is held at its preferred width of 283 pixels and may stretch
        // vertically from 347 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelContent, javax.swing.GroupLayout.PREFERRED_SIZE, 283, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelContent, javax.swing.GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
        );

        // pack() sets the sizes that the constructor then reads through getSize() and
        // jPanelContent.getSize().
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Hides without touching the caller's object, so the clone and any edits in it are
        // dropped.
        setVisible(false);
        success = false;
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        // Hands the edited clone to set() on the caller's object before hiding, so the edits are
        // in place once the dialog is hidden.
        alarmObjectInArrayList.set(alarmObject);
        setVisible(false);
        success = true;
    }//GEN-LAST:event_jButtonOkActionPerformed

    private void jToggleButtonOnOffActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButtonOnOffActionPerformed
         // Works on the clone, not the caller's object, so a toggle only takes effect if OK is
         // pressed afterwards.
         AlarmFunctions.SetAlarmOutputOnOffButton(labels, jToggleButtonOnOff, alarmObject, 1);
    }//GEN-LAST:event_jToggleButtonOnOffActionPerformed

    private void jComboBoxDeviceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxDeviceActionPerformed
        // The device value is read relative to the selected system, so the system combo is passed
        // along with the device combo.
        alarmObject.setAlarmOutputDevice(N2kGuiFunctions.getValueComboBoxDevice(jComboBoxDevice, jComboBoxSystem));
    }//GEN-LAST:event_jComboBoxDeviceActionPerformed

    private void jComboBoxInstanceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxInstanceActionPerformed
        // Like the device, the instance value is read relative to the selected system.
        alarmObject.setAlarmOutputInstance(N2kGuiFunctions.getValueComboBoxInstance(jComboBoxInstance, jComboBoxSystem));
    }//GEN-LAST:event_jComboBoxInstanceActionPerformed

    private void jComboBoxIdActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxIdActionPerformed
        // The id is read from its own combo only; no system combo is passed.
        alarmObject.setAlarmOutputId(N2kGuiFunctions.getValueComboBoxId(jComboBoxId));
    }//GEN-LAST:event_jComboBoxIdActionPerformed

    private void jComboBoxSystemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxSystemActionPerformed
        // Stores the new system in the clone, then refills device and instance because their lists
        // come from the system combo. Each refill is given the clone's current value to select;
        // the id combo is not refilled here.
        alarmObject.setAlarmOutputSystem(N2kGuiFunctions.getValueComboBoxSystem(jComboBoxSystem));
        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, alarmObject.getAlarmOutputDevice(), labels);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, alarmObject.getAlarmOutputInstance(), labels);
    }//GEN-LAST:event_jComboBoxSystemActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JComboBox jComboBoxDevice;
    private javax.swing.JComboBox jComboBoxId;
    private javax.swing.JComboBox jComboBoxInstance;
    private javax.swing.JComboBox jComboBoxSystem;
    private javax.swing.JLabel jLabelActive;
    private javax.swing.JLabel jLabelDevice;
    private javax.swing.JLabel jLabelId;
    private javax.swing.JLabel jLabelInstance;
    private javax.swing.JLabel jLabelSystem;
    /**
     * Holds every control at absolute bounds; its size becomes the dialog size in the constructor.
     */
    private javax.swing.JPanel jPanelContent;
    private javax.swing.JToggleButton jToggleButtonOnOff;
    // End of variables declaration//GEN-END:variables

}
