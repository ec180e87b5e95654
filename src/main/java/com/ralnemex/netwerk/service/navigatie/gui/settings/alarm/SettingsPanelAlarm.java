/*
 * A borderless modal dialog lists every alarm held by AlarmManager as one SettingsRowAlarm row in
 * a vertical scroll pane, under fixed column headings. The constructor builds the widgets first
 * and then loads localized texts, sets the size, adds a custom title bar and fills the rows.
 * ReloadAlarmLines rebuilds the rows from the manager's list, while updateMaintenanceMode and
 * updateAlarmInfo pass their update to each row in turn. The New button runs a SettingsPopupAlarm
 * from a SwingWorker and, when the popup reports success, registers the new alarm with
 * AlarmManager.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings.alarm;

import com.ralnemex.netwerk.data.alarm.AlarmManager;
import com.ralnemex.netwerk.data.alarm.AlarmObject;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.security.Maintenance;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.SwingWorker;

public class SettingsPanelAlarm extends javax.swing.JDialog {

    /**
     * Static, so every instance of the dialog shares it; each updateAlarmInfo call flips it, so
     * the rows receive true and false on alternate calls.
     */
    private static boolean blink = false;
    private static boolean debug = false;

    /**
     * Null until initTheRest has run; the same bundle is passed to every row and to the new-alarm
     * popup.
     */
    ResourceBundle labels;
    
    /**
     * Kept so the anonymous SwingWorker can pass the dialog as the popup's owner, because inside
     * that class this refers to the worker.
     */
    private SettingsPanelAlarm thisDialog;
    
    public SettingsPanelAlarm(java.awt.Frame parent) {
        // setUndecorated must come before the dialog is first packed or shown, which is why it
        // precedes initComponents, whose pack() makes the dialog displayable. initTheRest depends
        // on the widgets that initComponents creates, so the two calls cannot be swapped.
        super(parent);
        this.setUndecorated(true);
        
        initComponents();
        
        initTheRest();
    }
    
    private void initTheRest(){
      thisDialog = this;
      // A key that is missing from the bundle makes getString throw MissingResourceException,
      // which would abort construction.
      labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
      // Replaces the size chosen by pack() in initComponents; passing null to
      // setLocationRelativeTo centres the dialog on the screen.
      setSize(940, 540);
      setLocationRelativeTo(null);
      
      // Custom title bar
      NavigationPopupDialog.makeTitleBar(this, jPanelContainer, null, this.getSize(), labels.getString("lblAlarmPanelTitle"));
      
      // These localized texts overwrite the English defaults placed in initComponents.
      jLabelActief.setText(labels.getString("lblActive"));
      jButtonNew.setText(labels.getString("btnNewAlarm"));
      jButtonDone.setText(labels.getString("btnClose"));
      
      jLabelNr.setText(labels.getString("lblNr"));
      jLabelItem.setText(labels.getString("lblAlarmItem") + "/" + labels.getString("lblAlarmTitle"));
      jLabelWarning.setText(labels.getString("lblWarning"));
      jLabelWarningActive.setText(labels.getString("lblSound"));
      jLabelWarningMin.setText(labels.getString("lblmin"));
      jLabelWarningMax.setText(labels.getString("lblmax"));
      jLabelAlarm.setText(labels.getString("lblAlarm"));
      jLabelAlarmActive.setText(labels.getString("lblSound"));
      jLabelAlarmMin.setText(labels.getString("lblmin"));
      jLabelAlarmMax.setText(labels.getString("lblmax"));
      
        // 54 px is one row height, the same value used in setInViewRange, so one wheel notch or
        // one track click moves exactly one row.
        jScrollPaneAlarm.getVerticalScrollBar().setBlockIncrement(54);
        jScrollPaneAlarm.getVerticalScrollBar().setUnitIncrement(54);
        // Widens the scrollbar to 25 px and keeps its current height.
        jScrollPaneAlarm.getVerticalScrollBar()
                .setPreferredSize(new Dimension(25, jScrollPaneAlarm.getVerticalScrollBar().getPreferredSize().height));
        jScrollPaneAlarm.getVerticalScrollBar()
                .setSize(new Dimension(25, jScrollPaneAlarm.getVerticalScrollBar().getSize().height));
      
      // Runs last because each row is built with labels, which is only set above.
      ReloadAlarmLines();
    }
    
    /**
     * Every existing row is discarded and rebuilt from the current alarm list; an empty list
     * leaves the panel empty. The panel is hidden while rows are removed and added, so it is not
     * painted half-filled.
     */
    public void ReloadAlarmLines() {
        jPanelAlarm.setVisible(false);
        jPanelAlarm.removeAll();

        for (AlarmObject ao : AlarmManager.getInstance().getAlarmList()) {
            SettingsRowAlarm ar = new SettingsRowAlarm(this, ao, null, labels);
            jPanelAlarm.add(ar);
        }
        // Applied after the rows are added, so new rows start with the current maintenance state.
        updateMaintenanceMode();
        jPanelAlarm.setVisible(true);
    }
    
    // Scrolls so that row nr is shown with three rows above it (rows are 54 px high)
    public void setInViewRange(int nr) {
        double row = (double)nr - 1;
        // For nr 10, row is 9 and the offset is (9-3)*54 = 324 px. For nr 1 to 4 the offset is
        // zero or negative and clamps to 0 below.
        double offsetH = ((row - 3) * 54);

        int minScroll = 0;
        int maxScroll = jScrollPaneAlarm.getVerticalScrollBar().getMaximum();

        // The upper clamp uses the scrollbar maximum; the scrollbar model itself limits the value
        // further, to maximum minus visible extent.
        int scrollTo = Math.min( Math.max( (int)offsetH, minScroll ), maxScroll);

        jScrollPaneAlarm.getVerticalScrollBar().setValue(scrollTo);
    }

    /**
     * The New button is enabled only while maintenance mode is on. Each row updates its own
     * controls, and any other component in the panel is skipped.
     */
    public void updateMaintenanceMode() {
        jButtonNew.setEnabled(Maintenance.getInstance().isEnabled());

        for (Component jp : jPanelAlarm.getComponents()) {
            if (jp instanceof SettingsRowAlarm) {
                ((SettingsRowAlarm)jp).updateMaintenanceMode();
            }
        }
    }

    public void updateAlarmInfo() {
        // Flipped once per call and before the loop, so all rows see the same phase.
        blink = !blink;

        for (Component jp : jPanelAlarm.getComponents()) {
            if (jp instanceof SettingsRowAlarm) {
                ((SettingsRowAlarm)jp).updateAlarmInfo(blink);
            }
        }
    }
    
 
    /**
     * Builds the widget tree. The content pane has no layout and holds jPanelContainer at 0,0 with
     * size 940x540. Inside it a GroupLayout stacks a 44 px top gap, the 42 px heading panel, the
     * 380 px alarm scroll pane and the 48 px button panel.
     */
    private void initComponents() {

        jPanelContainer = new javax.swing.JPanel();
        jScrollPaneAlarm = new javax.swing.JScrollPane();
        jPanelAlarm = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jButtonDone = new javax.swing.JButton();
        jButtonNew = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabelNr = new javax.swing.JLabel();
        jLabelWarningMax = new javax.swing.JLabel();
        jLabelActief = new javax.swing.JLabel();
        jLabelWarning = new javax.swing.JLabel();
        jLabelWarningMin = new javax.swing.JLabel();
        jLabelAlarm = new javax.swing.JLabel();
        jLabelWarningActive = new javax.swing.JLabel();
        jLabelAlarmMax = new javax.swing.JLabel();
        jLabelItem = new javax.swing.JLabel();
        jLabelAlarmMin = new javax.swing.JLabel();
        jLabelAlarmActive = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();

        // Because the dialog is modal, a caller's setVisible(true) blocks until it is hidden.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setModal(true);
        setResizable(false);
        // With a null layout, only the setBounds call on jPanelContainer below decides where the
        // container sits and how big it is.
        getContentPane().setLayout(null);

        jPanelContainer.setBackground(new java.awt.Color(255, 255, 255));
        jPanelContainer.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelContainer.setMinimumSize(new java.awt.Dimension(940, 540));
        jPanelContainer.setPreferredSize(new java.awt.Dimension(940, 540));

        jScrollPaneAlarm.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // The vertical bar is always shown, so the viewport width stays the same whether or not
        // the rows overflow; rows never scroll horizontally.
        jScrollPaneAlarm.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPaneAlarm.setPreferredSize(new java.awt.Dimension(916, 380));

        // PAGE_AXIS stacks the rows top to bottom in the order ReloadAlarmLines adds them.
        jPanelAlarm.setLayout(new javax.swing.BoxLayout(jPanelAlarm, javax.swing.BoxLayout.PAGE_AXIS));
        jScrollPaneAlarm.setViewportView(jPanelAlarm);

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(640, 64));

        // Same style as the current font plus bold, two points larger.
        jButtonDone.setFont(jButtonDone.getFont().deriveFont(jButtonDone.getFont().getStyle() | java.awt.Font.BOLD, jButtonDone.getFont().getSize()+2));
        jButtonDone.setText("Done");
        jButtonDone.setOpaque(false);
        jButtonDone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });

        jButtonNew.setFont(jButtonNew.getFont().deriveFont(jButtonNew.getFont().getStyle() | java.awt.Font.BOLD, jButtonNew.getFont().getSize()+2));
        jButtonNew.setText("New Alarm");
        jButtonNew.setOpaque(false);
        jButtonNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNewActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jButtonNew, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonDone, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonDone, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jButtonNew, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jPanel2.setOpaque(false);
        // Null layout: every heading label and separator is placed by setBounds in absolute
        // pixels.
        jPanel2.setLayout(null);

        jLabelNr.setFont(jLabelNr.getFont().deriveFont(jLabelNr.getFont().getStyle() | java.awt.Font.BOLD));
        jLabelNr.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelNr.setText("Nr");
        jPanel2.add(jLabelNr);
        jLabelNr.setBounds(40, 20, 40, 20);

        jLabelWarningMax.setFont(jLabelWarningMax.getFont().deriveFont(jLabelWarningMax.getFont().getStyle() | java.awt.Font.BOLD));
        jLabelWarningMax.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelWarningMax.setText("max");
        jPanel2.add(jLabelWarningMax);
        jLabelWarningMax.setBounds(610, 20, 50, 20);

        jLabelActief.setFont(jLabelActief.getFont().deriveFont(jLabelActief.getFont().getStyle() | java.awt.Font.BOLD));
        jLabelActief.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelActief.setText("Active");
        jPanel2.add(jLabelActief);
        jLabelActief.setBounds(0, 20, 60, 20);

        jLabelWarning.setFont(jLabelWarning.getFont().deriveFont(jLabelWarning.getFont().getStyle() | java.awt.Font.BOLD));
        jLabelWarning.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelWarning.setText("Warning");
        jPanel2.add(jLabelWarning);
        // The Warning heading spans x 520 to 660, above its sound, min and max labels, and
        // jSeparator1 runs under it at y 20. The Alarm heading spans 660 to 810 in the same way,
        // with jSeparator2.
        jLabelWarning.setBounds(520, 0, 140, 20);

        jLabelWarningMin.setFont(jLabelWarningMin.getFont().deriveFont(jLabelWarningMin.getFont().getStyle() | java.awt.Font.BOLD));
        jLabelWarningMin.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelWarningMin.setText("min");
        jPanel2.add(jLabelWarningMin);
        jLabelWarningMin.setBounds(550, 20, 60, 20);

        jLabelAlarm.setFont(jLabelAlarm.getFont().deriveFont(jLabelAlarm.getFont().getStyle() | java.awt.Font.BOLD));
        jLabelAlarm.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelAlarm.setText("Alarm");
        jPanel2.add(jLabelAlarm);
        jLabelAlarm.setBounds(660, 0, 150, 20);

        jLabelWarningActive.setFont(jLabelWarningActive.getFont().deriveFont(jLabelWarningActive.getFont().getStyle() | java.awt.Font.BOLD));
        jLabelWarningActive.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelWarningActive.setText("sound");
        jPanel2.add(jLabelWarningActive);
        jLabelWarningActive.setBounds(510, 20, 60, 20);

        jLabelAlarmMax.setFont(jLabelAlarmMax.getFont().deriveFont(jLabelAlarmMax.getFont().getStyle() | java.awt.Font.BOLD));
        jLabelAlarmMax.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelAlarmMax.setText("max");
        jPanel2.add(jLabelAlarmMax);
        jLabelAlarmMax.setBounds(750, 20, 50, 20);

        jLabelItem.setFont(jLabelItem.getFont().deriveFont(jLabelItem.getFont().getStyle() | java.awt.Font.BOLD));
        jLabelItem.setText("Item/Title");
        jPanel2.add(jLabelItem);
        jLabelItem.setBounds(100, 20, 80, 20);

        jLabelAlarmMin.setFont(jLabelAlarmMin.getFont().deriveFont(jLabelAlarmMin.getFont().getStyle() | java.awt.Font.BOLD));
        jLabelAlarmMin.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelAlarmMin.setText("min");
        jPanel2.add(jLabelAlarmMin);
        jLabelAlarmMin.setBounds(710, 20, 40, 20);

        jLabelAlarmActive.setFont(jLabelAlarmActive.getFont().deriveFont(jLabelAlarmActive.getFont().getStyle() | java.awt.Font.BOLD));
        jLabelAlarmActive.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelAlarmActive.setText("sound");
        jPanel2.add(jLabelAlarmActive);
        jLabelAlarmActive.setBounds(660, 20, 60, 20);

        jSeparator1.setBackground(new java.awt.Color(0, 0, 0));
        jSeparator1.setForeground(new java.awt.Color(128, 128, 128));
        jPanel2.add(jSeparator1);
        jSeparator1.setBounds(520, 20, 140, 10);

        jSeparator2.setBackground(new java.awt.Color(0, 0, 0));
        jSeparator2.setForeground(new java.awt.Color(128, 128, 128));
        jPanel2.add(jSeparator2);
        jSeparator2.setBounds(670, 20, 130, 10);

        javax.swing.GroupLayout jPanelContainerLayout = new javax.swing.GroupLayout(jPanelContainer);
        jPanelContainer.setLayout(jPanelContainerLayout);
        jPanelContainerLayout.setHorizontalGroup(
            jPanelContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPaneAlarm, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 916, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelContainerLayout.setVerticalGroup(
            jPanelContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelContainerLayout.createSequentialGroup()
                .addGap(44, 44, 44)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneAlarm, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        getContentPane().add(jPanelContainer);
        // This setBounds is what sizes the container, because the content pane has no layout
        // manager.
        jPanelContainer.setBounds(0, 0, 940, 540);

        pack();
    }

    private void jButtonDoneActionPerformed(java.awt.event.ActionEvent evt) {
        // Only hides the dialog; the dialog and its rows remain in memory for later reuse.
        setVisible(false);
    }

    private void jButtonNewActionPerformed(java.awt.event.ActionEvent evt) {
// The worker's field initializers run when the worker is constructed, so the AlarmObject and popup
// are created here on the calling thread. setVisible(true) is then called from the background
// thread.
SwingWorker worker = new SwingWorker() {
    
    AlarmObject ao = new AlarmObject();
    SettingsPopupAlarm dma = new SettingsPopupAlarm(thisDialog, ao, labels);

    @Override
    protected Object doInBackground() throws Exception {
        dma.setVisible(true);
        return true;
    }
    @Override
    public void done() {
        // done() runs after doInBackground has returned, and success is read from the popup at
        // that point.
        if (dma.success){
            // The alarm is initialised before it is added, added before the rows are reloaded so
            // it shows up among them, and connected last.
            ao.postInit();
            AlarmManager.getInstance().addAlarmObject(ao);
            AlarmManager.getInstance().ReloadAlarmLines();
            AlarmManager.getInstance().initAlarmObjectConnections();
        }
        // The popup is disposed whether the alarm was accepted or not.
        dma.dispose();
        dma = null;
    }
    };
    worker.execute();
    }

    private javax.swing.JButton jButtonDone;
    private javax.swing.JButton jButtonNew;
    private javax.swing.JLabel jLabelActief;
    private javax.swing.JLabel jLabelAlarm;
    private javax.swing.JLabel jLabelAlarmActive;
    private javax.swing.JLabel jLabelAlarmMax;
    private javax.swing.JLabel jLabelAlarmMin;
    private javax.swing.JLabel jLabelItem;
    private javax.swing.JLabel jLabelNr;
    private javax.swing.JLabel jLabelWarning;
    private javax.swing.JLabel jLabelWarningActive;
    private javax.swing.JLabel jLabelWarningMax;
    private javax.swing.JLabel jLabelWarningMin;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelAlarm;
    /**
     * The only public widget; it is the panel handed to makeTitleBar in initTheRest.
     */
    public javax.swing.JPanel jPanelContainer;
    private javax.swing.JScrollPane jScrollPaneAlarm;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;

}
