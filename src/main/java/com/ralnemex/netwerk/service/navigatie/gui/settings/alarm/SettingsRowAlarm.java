/*
 * Shows one alarm definition as a fixed-size row in the alarm settings panel, with its number,
 * title, description, warning and alarm limits, an on/off toggle, two sound toggles and an options
 * button. The constructor builds the widgets in initComponents and then fills and sizes them from
 * the AlarmObject in initPanel. Each toggle click goes through AlarmFunctions to change the shared
 * AlarmObject and then calls AlarmManager.modifyAlarmObject. The options button opens
 * SettingsPopupAlarm through a SwingWorker and reloads the alarm setup if the popup reports
 * success. updateAlarmInfo and updateMaintenanceMode are public so the row can be refreshed after
 * it is built.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings.alarm;

import com.ralnemex.netwerk.data.alarm.AlarmManager;
import com.ralnemex.netwerk.data.alarm.AlarmObject;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.security.Maintenance;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.BevelBorder;

public class SettingsRowAlarm extends JPanel {

    private boolean debug = false;
    private SettingsPanelAlarm settingsPanelAlarm;
    private AlarmObject alarmObject;
    /**
     * Static, so every row shares one bundle, and each new row's constructor replaces it with the
     * bundle it was given.
     */
    private static ResourceBundle labels;
    /**
     * Fixed pixel height that initPanel gives the row, replacing the 60 pixels set in
     * initComponents.
     */
    public static final int ROW_HEIGHT = 54;
    /**
     * Background colours that updateAlarmInfo picks from: warning is orange, alarm is red, and
     * warning ranks below alarm.
     */
    private Color warningColor = new Color(240, 120, 0);
    private Color alarmColor = new Color(240, 0, 0);
    /**
     * Stays null until initPanel sets it, so updateAlarmInfo must not run before initPanel.
     */
    private Color normalColor;

    /**
     * initComponents must run before initPanel, because initPanel writes into the widgets that
     * initComponents creates. The static labels field must also be set first, because initPanel
     * reads button text from it.
     */
    public SettingsRowAlarm(SettingsPanelAlarm parent, AlarmObject alarmObject, SkinColors skinColors, ResourceBundle _labels) {
        this.settingsPanelAlarm = parent;
        this.alarmObject = alarmObject;
        labels = _labels;
        initComponents();
        this.setOpaque(true);
        initPanel(alarmObject, skinColors);
    }

    private void initPanel(AlarmObject ao, SkinColors sc) {

        // Setting size, preferred, minimum and maximum to the same 884 by 54 stops a layout
        // manager from stretching or shrinking the row. These values override the 900 by 60 set in
        // initComponents.
        Dimension rowSize = new Dimension(884, ROW_HEIGHT);
        this.setSize(rowSize);
        this.setPreferredSize(rowSize);
        this.setMinimumSize(rowSize);
        this.setMaximumSize(rowSize);

        normalColor = GuiSettings.YCEDITBOXES;
        this.setBackground(normalColor);


        jButtonChange.setText(labels.getString("btnOptions"));
        // The passed value -1 differs from the 1 used by the click handlers, so the same
        // AlarmFunctions helpers handle both the first display and a user toggle.
        AlarmFunctions.SetOnOffButton(labels, jToggleButtonOnOff, ao, -1);
        AlarmFunctions.SetWarningSoundActive(jToggleButtonWarningSoundActive, ao, -1);
        AlarmFunctions.SetAlarmSoundActive(jToggleButtonAlarmSoundActive, ao, -1);


        // Concatenating with the empty string turns the number into text, so number 7 shows as
        // "7".
        jLabelNr.setText("" + ao.getNr());
        jLabelItemTitle.setText(ao.getTitle());
        jLabelItemDescription.setText(ao.getDescription());


        // Each sound toggle shows the same off icon when unselected and its own warning or alarm
        // icon when selected. This way the selected state that AlarmFunctions sets above is
        // visible.
        jToggleButtonWarningSoundActive.setIcon(ImageFactory.getInstance().getImageIcon("icon_alarm_off.png"));
        jToggleButtonWarningSoundActive.setSelectedIcon(ImageFactory.getInstance().getImageIcon("icon_warning2.png"));
        jToggleButtonAlarmSoundActive.setIcon(ImageFactory.getInstance().getImageIcon("icon_alarm_off.png"));
        jToggleButtonAlarmSoundActive.setSelectedIcon(ImageFactory.getInstance().getImageIcon("icon_alarm.png"));

        // A NaN limit means the bound is not set, so its label keeps the empty text it got in
        // initComponents. A set limit prints as Java formats a double, so 80 shows as "80.0" and
        // 12.5 as "12.5".
        if (!Double.isNaN(ao.getWarningValueMin())) {
            jLabelWarningMin.setText("" + (ao.getWarningValueMin()));
        }
        if (!Double.isNaN(ao.getWarningValueMax())) {
            jLabelWarningMax.setText("" + (ao.getWarningValueMax()));
        }
        if (!Double.isNaN(ao.getAlarmValueMin())) {
            jLabelAlarmMin.setText("" + (ao.getAlarmValueMin()));
        }
        if (!Double.isNaN(ao.getAlarmValueMax())) {
            jLabelAlarmMax.setText("" + (ao.getAlarmValueMax()));
        }

        // Passing false to updateAlarmInfo makes the row start with the normal background,
        // whatever the alarm state is.
        updateMaintenanceMode();
        updateAlarmInfo(false);
    }

    /**
     * The options button is usable only while Maintenance reports enabled. Calling this again
     * after the mode changes updates the button.
     */
    public void updateMaintenanceMode() {
        this.jButtonChange.setEnabled(Maintenance.getInstance().isEnabled());
    }

    /**
     * Colours only when the alarm is active and blink is true. An alarm detection outranks a
     * warning detection. For example, an active object with a low warning and a high alarm both
     * detected turns red when blink is true. With blink false, or with the object inactive, the
     * row falls back to normalColor, so alternating calls with true and false make it flash.
     */
    public void updateAlarmInfo(boolean blink) {
        if (alarmObject.isActief() && blink) {
            if (alarmObject.isLowAlarmDetected() || alarmObject.isHighAlarmDetected()) {
                this.setBackground(alarmColor);
            } else {
                if (alarmObject.isLowWarningDetected() || alarmObject.isHighWarningDetected()) {
                    this.setBackground(warningColor);
                } else {
                    this.setBackground(normalColor);
                }
            }
        } else {
            this.setBackground(normalColor);
        }
        // Repaints explicitly so the new background shows at once, even when it equals the current
        // one.
        this.repaint();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelRow = new JPanel();
        jLabelNr = new JLabel();
        jLabelItemTitle = new JLabel();
        jLabelItemDescription = new JLabel();
        jLabelAlarmMax = new JLabel();
        jLabelWarningMin = new JLabel();
        jToggleButtonAlarmSoundActive = new JToggleButton();
        jButtonChange = new JButton();
        jLabelAlarmMin = new JLabel();
        jLabelWarningMax = new JLabel();
        jToggleButtonOnOff = new JToggleButton();
        jToggleButtonWarningSoundActive = new JToggleButton();

        // Design-time background and sizes. initPanel replaces them after this method returns.
        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        setMaximumSize(new Dimension(900, 60));
        setMinimumSize(new Dimension(900, 60));
        setPreferredSize(new Dimension(900, 60));

        jPanelRow.setOpaque(false);
        // With a null layout, every child sits at fixed bounds. Left to right, from x 0 to 880:
        // on/off toggle, number, title over description, warning sound toggle, warning min and
        // max, alarm sound toggle, alarm min and max, options button. Moving one column means
        // changing the bounds of its neighbours as well.
        jPanelRow.setLayout(null);

        jLabelNr.setFont(jLabelNr.getFont().deriveFont(jLabelNr.getFont().getSize() + 2f));
        jLabelNr.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelNr.setText("300");
        jLabelNr.setPreferredSize(new Dimension(20, 21));
        jPanelRow.add(jLabelNr);
        jLabelNr.setBounds(50, 0, 30, 50);

        jLabelItemTitle.setFont(jLabelItemTitle.getFont().deriveFont(jLabelItemTitle.getFont().getSize() + 2f));
        jLabelItemTitle.setText("temperatuur");
        jLabelItemTitle.setPreferredSize(new Dimension(95, 21));
        jPanelRow.add(jLabelItemTitle);
        jLabelItemTitle.setBounds(90, 0, 410, 30);

        jLabelItemDescription.setFont(jLabelItemDescription.getFont().deriveFont(jLabelItemDescription.getFont().getSize() + 2f));
        jLabelItemDescription.setText("Toerental bakboord");
        jLabelItemDescription.setPreferredSize(new Dimension(100, 21));
        jPanelRow.add(jLabelItemDescription);
        jLabelItemDescription.setBounds(90, 20, 410, 30);

        jLabelAlarmMax.setBackground(new Color(240, 0, 0));
        jLabelAlarmMax.setFont(jLabelAlarmMax.getFont().deriveFont(jLabelAlarmMax.getFont().getSize() + 2f));
        jLabelAlarmMax.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAlarmMax.setPreferredSize(new Dimension(50, 21));
        jPanelRow.add(jLabelAlarmMax);
        jLabelAlarmMax.setBounds(750, 10, 40, 30);

        jLabelWarningMin.setBackground(new Color(240, 160, 0));
        jLabelWarningMin.setFont(jLabelWarningMin.getFont().deriveFont(jLabelWarningMin.getFont().getSize() + 2f));
        jLabelWarningMin.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelWarningMin.setPreferredSize(new Dimension(50, 21));
        jPanelRow.add(jLabelWarningMin);
        jLabelWarningMin.setBounds(560, 10, 40, 30);

        jToggleButtonAlarmSoundActive.setFont(jToggleButtonAlarmSoundActive.getFont().deriveFont(jToggleButtonAlarmSoundActive.getFont().getStyle() | Font.BOLD, jToggleButtonAlarmSoundActive.getFont().getSize() + 1));
        // Each anonymous listener only forwards to a named handler method further down in the
        // class.
        jToggleButtonAlarmSoundActive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jToggleButtonAlarmSoundActiveActionPerformed(evt);
            }
        });
        jPanelRow.add(jToggleButtonAlarmSoundActive);
        jToggleButtonAlarmSoundActive.setBounds(660, 0, 50, 50);

        jButtonChange.setFont(jButtonChange.getFont().deriveFont(jButtonChange.getFont().getStyle() | Font.BOLD, jButtonChange.getFont().getSize() + 1));
        jButtonChange.setText("Options");
        jButtonChange.setOpaque(false);
        jButtonChange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonChangeActionPerformed(evt);
            }
        });
        jPanelRow.add(jButtonChange);
        jButtonChange.setBounds(800, 0, 80, 50);

        jLabelAlarmMin.setBackground(new Color(240, 0, 0));
        jLabelAlarmMin.setFont(jLabelAlarmMin.getFont().deriveFont(jLabelAlarmMin.getFont().getSize() + 2f));
        jLabelAlarmMin.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAlarmMin.setPreferredSize(new Dimension(50, 21));
        jPanelRow.add(jLabelAlarmMin);
        jLabelAlarmMin.setBounds(710, 10, 40, 30);

        jLabelWarningMax.setBackground(new Color(240, 160, 0));
        jLabelWarningMax.setFont(jLabelWarningMax.getFont().deriveFont(jLabelWarningMax.getFont().getSize() + 2f));
        jLabelWarningMax.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelWarningMax.setPreferredSize(new Dimension(50, 21));
        jPanelRow.add(jLabelWarningMax);
        jLabelWarningMax.setBounds(610, 10, 40, 30);

        jToggleButtonOnOff.setFont(jToggleButtonOnOff.getFont().deriveFont(jToggleButtonOnOff.getFont().getStyle() | Font.BOLD, jToggleButtonOnOff.getFont().getSize() + 1));
        jToggleButtonOnOff.setMargin(new Insets(2, 4, 2, 4));
        jToggleButtonOnOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jToggleButtonOnOffActionPerformed(evt);
            }
        });
        jPanelRow.add(jToggleButtonOnOff);
        jToggleButtonOnOff.setBounds(0, 0, 50, 50);

        jToggleButtonWarningSoundActive.setFont(jToggleButtonWarningSoundActive.getFont().deriveFont(jToggleButtonWarningSoundActive.getFont().getStyle() | Font.BOLD, jToggleButtonWarningSoundActive.getFont().getSize() + 1));
        jToggleButtonWarningSoundActive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jToggleButtonWarningSoundActiveActionPerformed(evt);
            }
        });
        jPanelRow.add(jToggleButtonWarningSoundActive);
        jToggleButtonWarningSoundActive.setBounds(510, 0, 50, 50);

        // GroupLayout stretches the inner absolute-layout panel to fill the whole row in both
        // directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanelRow, GroupLayout.DEFAULT_SIZE, 896, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanelRow, GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the alarm options popup through a SwingWorker. done runs on the event dispatch thread
     * only after doInBackground has returned from setVisible.
     */
    private void jButtonChangeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonChangeActionPerformed
        SwingWorker worker = new SwingWorker() {

            // The popup is built as a field when the worker is created, so it is constructed on
            // the thread that handles the click, before execute is called.
            SettingsPopupAlarm dma = new SettingsPopupAlarm(settingsPanelAlarm, alarmObject, labels);

            @Override
            protected Object doInBackground() throws Exception {
                dma.setVisible(true);
                return true;
            }

            @Override
            public void done() {
                // Only a successful edit saves the object, rebuilds the alarm connections and
                // reloads the alarm lines, in that order. A cancelled popup changes nothing in
                // AlarmManager.
                if (dma.success) {
                    AlarmManager.getInstance().modifyAlarmObject();
                    AlarmManager.getInstance().initAlarmObjectConnections();

                    AlarmManager.getInstance().ReloadAlarmLines();
                }
                // The popup is disposed in every case, and the reference is cleared so the worker
                // no longer holds it.
                dma.dispose();
                dma = null;

            }
        };
        worker.execute();

    }//GEN-LAST:event_jButtonChangeActionPerformed

    /**
     * The three toggle handlers follow the same pattern: let AlarmFunctions update the button and
     * the AlarmObject, then have AlarmManager save the change.
     */
    private void jToggleButtonAlarmSoundActiveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jToggleButtonAlarmSoundActiveActionPerformed
        AlarmFunctions.SetAlarmSoundActive(jToggleButtonAlarmSoundActive, alarmObject, 1);
        AlarmManager.getInstance().modifyAlarmObject();
    }//GEN-LAST:event_jToggleButtonAlarmSoundActiveActionPerformed

    private void jToggleButtonOnOffActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jToggleButtonOnOffActionPerformed
        AlarmFunctions.SetOnOffButton(labels, jToggleButtonOnOff, alarmObject, 1);
        AlarmManager.getInstance().modifyAlarmObject();
    }//GEN-LAST:event_jToggleButtonOnOffActionPerformed

    private void jToggleButtonWarningSoundActiveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jToggleButtonWarningSoundActiveActionPerformed
        AlarmFunctions.SetWarningSoundActive(jToggleButtonWarningSoundActive, alarmObject, 1);
        AlarmManager.getInstance().modifyAlarmObject();
    }//GEN-LAST:event_jToggleButtonWarningSoundActiveActionPerformed
    /**
     * These widgets are created in initComponents. They are null until the constructor has called
     * it.
     */
    private JButton jButtonChange;
    private JLabel jLabelAlarmMax;
    private JLabel jLabelAlarmMin;
    private JLabel jLabelItemDescription;
    private JLabel jLabelItemTitle;
    private JLabel jLabelNr;
    private JLabel jLabelWarningMax;
    private JLabel jLabelWarningMin;
    private JPanel jPanelRow;
    private JToggleButton jToggleButtonAlarmSoundActive;
    private JToggleButton jToggleButtonOnOff;
    private JToggleButton jToggleButtonWarningSoundActive;
    // End of variables declaration//GEN-END:variables
}
