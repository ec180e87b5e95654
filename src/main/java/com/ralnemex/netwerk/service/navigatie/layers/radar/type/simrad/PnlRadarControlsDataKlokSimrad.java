/*
 * Builds a single Swing strip of radar controls. It holds a transmit toggle with a status label, a
 * range stepper, gain, sea and rain sliders with readouts and Auto toggles, and a vertical
 * brilliance slider. User actions become property-change events fired from this panel. Listeners
 * added through addPropertyChangeListener tell events apart by name. The new value carries the
 * setting, and the old value is a placeholder such as -999 or -1, except for range, where it
 * carries the AB index. Each handler returns at once while the static flag
 * PnlRadarControlsSimrad.bNoAction is true, so code-driven updates can stay silent.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden.RadarMain;

import java.awt.Color;
import java.awt.Component;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * The constructor is private and getInstance is the only caller, so one panel exists and every
 * listener and caller shares its control state.
 */
public class PnlRadarControlsDataKlokSimrad extends javax.swing.JPanel {
    
    /**
     * Set on the first getInstance call and returned by every later call.
     */
    private static PnlRadarControlsDataKlokSimrad _instance;
    
    /**
     * Property names passed to firePropertyChange; listeners match on the string value. Some
     * handlers below fire literal names that have no constant here: EVT_GAIN_AUTO,
     * EVT_SEA_CHANGED, EVT_SEA_AUTO and EVT_RAIN_CHANGED.
     */
    public static final String EVT_BRILLIANCE_CHANGED = "EVT_BRILLIANCE_CHANGED";
    public static final String EVT_RADAR_TRANSMIT = "EVT_RADAR_TRANSMIT";
    
    
    public static final String EVT_GAIN_MANUAL_SET = "EVT_GAIN_MANUAL_SET";
    public static final String EVT_GAIN_AUTO_SET = "EVT_GAIN_AUTO_SET";
    public static final String EVT_GAIN_CHANGED = "EVT_GAIN_CHANGED";
    
    public static final String EVT_TUNING_AUTO_SET = "EVT_TUNING_AUTO_SET";
    public static final String EVT_TUNING_FINE_SET = "EVT_TUNING_FINE_SET";
    public static final String EVT_TUNING_COARSE_SET = "EVT_TUNING_COARSE_SET";
    public static final String EVT_TUNING_CHANGED = "EVT_TUNING_CHANGED";
    
    public static final String EVT_RANGE_CHANGED = "EVT_RANGE_CHANGED";
    
    public static final String EVT_CLUTTER_AUTO_SET = "EVT_CLUTTER_AUTO_SET";
    public static final String EVT_CLUTTER_MANUAL_SET = "EVT_CLUTTER_MANUAL_SET";
    public static final String EVT_CLUTTER_HARBOR_SET = "EVT_CLUTTER_HARBOR_SET";
    public static final String EVT_CLUTTER_STC_CHANGED = "EVT_CLUTTER_STC_CHANGED";
    public static final String EVT_CLUTTER_FTC_CHANGED = "EVT_CLUTTER_FTC_CHANGED";
    
    /**
     * The string values differ from the constant names, so a listener receives EVT_MINIMIZE_BUTTON
     * and EVT_MAXIMIZE_BUTTON.
     */
    public static final String EVT_MINIMIZE_RADAR_PANEL = "EVT_MINIMIZE_BUTTON";
    public static final String EVT_MAXIMIZE_RADAR_PANEL = "EVT_MAXIMIZE_BUTTON";
    
    public static final String EVT_SHOW_RADAR_POPUP = "EVT_SHOW_RADAR_POPUP";
    public static final String EVT_HIDE_RADAR_POPUP = "EVT_HIDE_RADAR_POPUP";
    
    
    private boolean bTuningModeChanged = false;
    public boolean bShowPanel = true;
    public boolean bShowRadarPopupLayer = false;
    
    /**
     * Loaded from the language_radar bundle for the language in Settings; setLabels reads it, so
     * it must be assigned before setLabels runs.
     */
    private ResourceBundle labels;
    
    /** Creates new form PnlRadarControlsDataKlokSimrad */
    private PnlRadarControlsDataKlokSimrad() {
        
        // Must come first, because setLabels and every handler work on the components created
        // here.
        this.initComponents();
        
        // The language code comes from Settings; ResourceBundle falls back to less specific
        // bundles, and throws MissingResourceException if no language_radar bundle is found at
        // all.
        labels = ResourceBundle.getBundle("language_radar", new Locale(Settings.getInstance().getResourceLanguage()));
        
        // Replaces some designer texts with translated ones and sets the transmit text from the
        // toggle state.
        setLabels();
        
        // Marks the layout stale and schedules a repaint so the replaced texts are measured and
        // drawn.
        this.invalidate();
        this.repaint();
        
        
    }
    
    /**
     * Lets a language change in Settings take effect without rebuilding the singleton: the bundle
     * is reloaded, then the translated texts are rewritten in the same order as in the
     * constructor.
     */
    public void updateResourceBundle() {
        
        labels = ResourceBundle.getBundle("language_radar", new Locale(Settings.getInstance().getResourceLanguage()));
        
        setLabels();
        
    }
    
    
    
    /**
     * Lazily creates the panel on the first call; later calls return the same object.
     */
    public static PnlRadarControlsDataKlokSimrad getInstance(){
        
        if (_instance == null){
            
            _instance = new PnlRadarControlsDataKlokSimrad();
        }
        
        return _instance;
        
    }
    
    /**
     * Recolours a slider and its tick labels. getLabelTable returns null when no labels were set,
     * and then only the slider foreground changes. Entries that are not JLabels are skipped.
     * Example: a slider with labels at 0 and 100 gets one setForeground call on itself and one on
     * each of the two labels.
     */
    public void setSliderForeGroundColors(JSlider slider,Color fg){
        
        
        slider.setForeground(fg);
        
        Dictionary dic = slider.getLabelTable();
        if (dic != null){
            for (Enumeration keys = dic.keys(); keys.hasMoreElements();){
                Object obj = keys.nextElement();
                Component comp = (Component)dic.get(obj);
                if (comp instanceof JLabel){
                    ((JLabel)comp).setForeground(fg);
                }
            }
        }
        
    }
    
    /**
     * Puts the transmit toggle back in the off state with its off text. setSelected fires no
     * ActionEvent, so this reset sends no EVT_RADAR_TRANSMIT.
     */
    public void ReInit(){
        
        jToggleButtonTransmit.setSelected(false);
        jToggleButtonTransmit.setText(RadarMain.toggleButtonTextUp);
        
    }
    
    
    
    /**
     * Builds the widget tree. jPanel1 is one row holding, left to right, the transmit, range,
     * gain, sea, rain and brilliance columns. Several inner panels use a null layout, so their
     * children sit exactly at their setBounds rectangles and their size hints have no effect
     * there. Moving a control inside such a panel means editing its bounds.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroupGain = new javax.swing.ButtonGroup();
        buttonGroupTuning = new javax.swing.ButtonGroup();
        buttonGroupClutter = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jPanelControls = new javax.swing.JPanel();
        jLabelStatus = new javax.swing.JLabel();
        jToggleButtonTransmit = new javax.swing.JToggleButton();
        jPanelRange1 = new javax.swing.JPanel();
        jPanelGainLabel2 = new javax.swing.JPanel();
        jPanelRangeLabel = new javax.swing.JPanel();
        jLabelRange = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        jTextFieldRange = new javax.swing.JTextField();
        jButtonRangeUp = new javax.swing.JButton();
        jButtonRangeDown = new javax.swing.JButton();
        jPanelGain = new javax.swing.JPanel();
        jPanelGainLabel1 = new javax.swing.JPanel();
        jLabelGain = new javax.swing.JLabel();
        jSliderGain = new javax.swing.JSlider();
        jPanel12 = new javax.swing.JPanel();
        jToggleButtonGainAuto = new javax.swing.JToggleButton();
        jTextFieldGain = new javax.swing.JTextField();
        jPanelSea = new javax.swing.JPanel();
        jPanelGainLabel3 = new javax.swing.JPanel();
        jLabelSea = new javax.swing.JLabel();
        jSliderSea = new javax.swing.JSlider();
        jPanel16 = new javax.swing.JPanel();
        jToggleButtonSeaAuto = new javax.swing.JToggleButton();
        jTextFieldSea = new javax.swing.JTextField();
        jPanelRain = new javax.swing.JPanel();
        jPanelGainLabel4 = new javax.swing.JPanel();
        jLabelRain = new javax.swing.JLabel();
        jSliderRain = new javax.swing.JSlider();
        jPanel17 = new javax.swing.JPanel();
        jTextFieldRain = new javax.swing.JTextField();
        jPanelAlpha = new javax.swing.JPanel();
        jLabelAlpha = new javax.swing.JLabel();
        jSliderBrilliance = new javax.swing.JSlider();

        setBackground(new java.awt.Color(0, 0, 0));
        // The panel is 140 high, and the outer layout keeps jPanel1 at its preferred 120, aligned
        // to the top. The panel is non-opaque, so its black background is not painted.
        setMaximumSize(new java.awt.Dimension(1024, 140));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(1020, 140));

        jPanel1.setBackground(new java.awt.Color(153, 153, 153));
        jPanel1.setMinimumSize(new java.awt.Dimension(200, 120));
        jPanel1.setPreferredSize(new java.awt.Dimension(1020, 120));
        // LINE_AXIS places the columns left to right in the order they are added below; each
        // column's maximum size caps how wide it can grow.
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        jPanelControls.setBackground(new java.awt.Color(0, 102, 255));
        jPanelControls.setMaximumSize(new java.awt.Dimension(120, 120));
        jPanelControls.setMinimumSize(new java.awt.Dimension(110, 120));
        jPanelControls.setOpaque(false);
        jPanelControls.setPreferredSize(new java.awt.Dimension(180, 120));
        // Null layout. The status label spans y 30 to 50 and the transmit button y 60 to 110, both
        // 100 wide from x 10.
        jPanelControls.setLayout(null);

        jLabelStatus.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        jLabelStatus.setForeground(new java.awt.Color(255, 255, 255));
        jLabelStatus.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Shown until jLabelStatus is changed; the field is public so other classes can update it.
        jLabelStatus.setText("Radar not found");
        jPanelControls.add(jLabelStatus);
        jLabelStatus.setBounds(10, 30, 100, 20);

        jToggleButtonTransmit.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        jToggleButtonTransmit.setText("Search");
        // By the time the handler reads the toggle, Swing has already flipped its selected state.
        jToggleButtonTransmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonTransmitActionPerformed(evt);
            }
        });

        jPanelControls.add(jToggleButtonTransmit);
        jToggleButtonTransmit.setBounds(10, 60, 100, 50);

        jPanel1.add(jPanelControls);

        jPanelRange1.setBackground(new java.awt.Color(0, 0, 204));
        jPanelRange1.setMinimumSize(new java.awt.Dimension(140, 120));
        jPanelRange1.setOpaque(false);
        jPanelRange1.setPreferredSize(new java.awt.Dimension(140, 120));
        // Vertical stack: the title row on top, then jPanel14 with the readout and the up and down
        // buttons.
        jPanelRange1.setLayout(new javax.swing.BoxLayout(jPanelRange1, javax.swing.BoxLayout.PAGE_AXIS));

        jPanelGainLabel2.setMaximumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel2.setMinimumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel2.setOpaque(false);
        jPanelGainLabel2.setPreferredSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jPanelRangeLabel.setMaximumSize(new java.awt.Dimension(140, 20));
        jPanelRangeLabel.setOpaque(false);
        jPanelRangeLabel.setPreferredSize(new java.awt.Dimension(140, 20));
        jPanelRangeLabel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabelRange.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        jLabelRange.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRange.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelRange.setText("Range");
        jLabelRange.setMaximumSize(new java.awt.Dimension(1000, 20));
        jLabelRange.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabelRange.setPreferredSize(new java.awt.Dimension(100, 20));
        jPanelRangeLabel.add(jLabelRange);

        jPanelGainLabel2.add(jPanelRangeLabel);

        jPanelRange1.add(jPanelGainLabel2);

        jPanel14.setMaximumSize(new java.awt.Dimension(140, 100));
        jPanel14.setMinimumSize(new java.awt.Dimension(160, 100));
        jPanel14.setOpaque(false);
        // Null layout. With the bounds below, the readout covers x 10 to 80. The buttons share x
        // 80 to 130, up at y 10 to 50 and down at y 50 to 90, so together they match the readout's
        // 80-pixel height.
        jPanel14.setLayout(null);

        // Display only: not editable and not focusable. The range handlers write the current range
        // text into it.
        jTextFieldRange.setEditable(false);
        jTextFieldRange.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36));
        jTextFieldRange.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldRange.setFocusable(false);
        jTextFieldRange.setMaximumSize(new java.awt.Dimension(140, 85));
        jTextFieldRange.setMinimumSize(new java.awt.Dimension(140, 85));
        jTextFieldRange.setPreferredSize(new java.awt.Dimension(140, 85));
        jTextFieldRange.setRequestFocusEnabled(false);
        jTextFieldRange.setVerifyInputWhenFocusTarget(false);
        jPanel14.add(jTextFieldRange);
        jTextFieldRange.setBounds(10, 10, 70, 80);

        jButtonRangeUp.setAlignmentY(0.0F);
        jButtonRangeUp.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonRangeUp.setMaximumSize(new java.awt.Dimension(52, 40));
        jButtonRangeUp.setMinimumSize(new java.awt.Dimension(52, 40));
        jButtonRangeUp.setOpaque(false);
        jButtonRangeUp.setPreferredSize(new java.awt.Dimension(52, 40));
        jButtonRangeUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRangeUpActionPerformed(evt);
            }
        });

        jPanel14.add(jButtonRangeUp);
        jButtonRangeUp.setBounds(80, 10, 50, 40);

        jButtonRangeDown.setAlignmentY(0.0F);
        jButtonRangeDown.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonRangeDown.setMaximumSize(new java.awt.Dimension(52, 40));
        jButtonRangeDown.setMinimumSize(new java.awt.Dimension(52, 40));
        jButtonRangeDown.setOpaque(false);
        jButtonRangeDown.setPreferredSize(new java.awt.Dimension(52, 40));
        jButtonRangeDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRangeDownActionPerformed(evt);
            }
        });

        jPanel14.add(jButtonRangeDown);
        jButtonRangeDown.setBounds(80, 50, 50, 40);

        jPanelRange1.add(jPanel14);

        jPanel1.add(jPanelRange1);

        jPanelGain.setBackground(new java.awt.Color(0, 0, 204));
        jPanelGain.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 5));
        jPanelGain.setMaximumSize(new java.awt.Dimension(200, 120));
        jPanelGain.setMinimumSize(new java.awt.Dimension(150, 120));
        jPanelGain.setOpaque(false);
        jPanelGain.setPreferredSize(new java.awt.Dimension(150, 120));
        // Same three-part column used for gain, sea and rain: a title row, a horizontal slider,
        // then a 120-wide null-layout row with the Auto toggle at x 0 to 60 and the readout at x
        // 60 to 120.
        jPanelGain.setLayout(new javax.swing.BoxLayout(jPanelGain, javax.swing.BoxLayout.PAGE_AXIS));

        jPanelGainLabel1.setMaximumSize(new java.awt.Dimension(140, 20));
        jPanelGainLabel1.setMinimumSize(new java.awt.Dimension(140, 20));
        jPanelGainLabel1.setOpaque(false);
        jPanelGainLabel1.setPreferredSize(new java.awt.Dimension(140, 20));
        jPanelGainLabel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabelGain.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        jLabelGain.setForeground(new java.awt.Color(255, 255, 255));
        jLabelGain.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelGain.setText("Gain");
        jLabelGain.setMaximumSize(new java.awt.Dimension(200, 20));
        jLabelGain.setMinimumSize(new java.awt.Dimension(200, 10));
        jLabelGain.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanelGainLabel1.add(jLabelGain);

        jPanelGain.add(jPanelGainLabel1);

        // As built here, the slider keeps the JSlider defaults of 0 to 100, starting at 50. Its
        // value is what EVT_GAIN_CHANGED carries.
        jSliderGain.setMaximumSize(new java.awt.Dimension(10000, 40));
        jSliderGain.setMinimumSize(new java.awt.Dimension(100, 40));
        jSliderGain.setOpaque(false);
        jSliderGain.setPreferredSize(new java.awt.Dimension(100, 40));
        // Called on every value change, including each step of a drag, so listeners get a stream
        // of gain events while the knob moves.
        jSliderGain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderGainStateChanged(evt);
            }
        });

        jPanelGain.add(jSliderGain);

        jPanel12.setFont(new java.awt.Font("Segoe UI Symbol", 0, 24));
        jPanel12.setMaximumSize(new java.awt.Dimension(120, 50));
        jPanel12.setMinimumSize(new java.awt.Dimension(120, 50));
        jPanel12.setOpaque(false);
        jPanel12.setLayout(null);

        jToggleButtonGainAuto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        jToggleButtonGainAuto.setText("Auto");
        jToggleButtonGainAuto.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jToggleButtonGainAuto.setMaximumSize(new java.awt.Dimension(70, 50));
        jToggleButtonGainAuto.setMinimumSize(new java.awt.Dimension(70, 50));
        jToggleButtonGainAuto.setPreferredSize(new java.awt.Dimension(70, 50));
        jToggleButtonGainAuto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonGainAutoActionPerformed(evt);
            }
        });

        jPanel12.add(jToggleButtonGainAuto);
        jToggleButtonGainAuto.setBounds(0, 0, 60, 50);

        jTextFieldGain.setEditable(false);
        jTextFieldGain.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36));
        jTextFieldGain.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldGain.setFocusable(false);
        jTextFieldGain.setMaximumSize(new java.awt.Dimension(70, 50));
        jTextFieldGain.setMinimumSize(new java.awt.Dimension(70, 50));
        jTextFieldGain.setPreferredSize(new java.awt.Dimension(70, 50));
        jTextFieldGain.setRequestFocusEnabled(false);
        jTextFieldGain.setVerifyInputWhenFocusTarget(false);
        jPanel12.add(jTextFieldGain);
        jTextFieldGain.setBounds(60, 0, 60, 50);

        jPanelGain.add(jPanel12);

        jPanel1.add(jPanelGain);

        jPanelSea.setBackground(new java.awt.Color(0, 0, 204));
        jPanelSea.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 5));
        jPanelSea.setMaximumSize(new java.awt.Dimension(200, 120));
        jPanelSea.setMinimumSize(new java.awt.Dimension(150, 120));
        jPanelSea.setOpaque(false);
        jPanelSea.setPreferredSize(new java.awt.Dimension(150, 120));
        jPanelSea.setLayout(new javax.swing.BoxLayout(jPanelSea, javax.swing.BoxLayout.PAGE_AXIS));

        jPanelGainLabel3.setMaximumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel3.setMinimumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel3.setOpaque(false);
        jPanelGainLabel3.setPreferredSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabelSea.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        jLabelSea.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSea.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelSea.setText("Sea");
        jLabelSea.setMaximumSize(new java.awt.Dimension(200, 20));
        jLabelSea.setMinimumSize(new java.awt.Dimension(200, 10));
        jLabelSea.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanelGainLabel3.add(jLabelSea);

        jPanelSea.add(jPanelGainLabel3);

        jSliderSea.setMaximumSize(new java.awt.Dimension(10000, 40));
        jSliderSea.setMinimumSize(new java.awt.Dimension(100, 40));
        jSliderSea.setOpaque(false);
        jSliderSea.setPreferredSize(new java.awt.Dimension(100, 40));
        // Sea changes go out under the literal name EVT_SEA_CHANGED, not a constant.
        jSliderSea.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderSeaStateChanged(evt);
            }
        });

        jPanelSea.add(jSliderSea);

        jPanel16.setFont(new java.awt.Font("Segoe UI Symbol", 0, 24));
        jPanel16.setMaximumSize(new java.awt.Dimension(120, 50));
        jPanel16.setMinimumSize(new java.awt.Dimension(120, 50));
        jPanel16.setOpaque(false);
        jPanel16.setLayout(null);

        jToggleButtonSeaAuto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        jToggleButtonSeaAuto.setText("Auto");
        jToggleButtonSeaAuto.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jToggleButtonSeaAuto.setMaximumSize(new java.awt.Dimension(70, 50));
        jToggleButtonSeaAuto.setMinimumSize(new java.awt.Dimension(70, 50));
        jToggleButtonSeaAuto.setPreferredSize(new java.awt.Dimension(70, 50));
        jToggleButtonSeaAuto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonSeaAutoActionPerformed(evt);
            }
        });

        jPanel16.add(jToggleButtonSeaAuto);
        jToggleButtonSeaAuto.setBounds(0, 0, 60, 50);

        jTextFieldSea.setEditable(false);
        jTextFieldSea.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36));
        jTextFieldSea.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldSea.setFocusable(false);
        jTextFieldSea.setMaximumSize(new java.awt.Dimension(70, 50));
        jTextFieldSea.setMinimumSize(new java.awt.Dimension(70, 50));
        jTextFieldSea.setPreferredSize(new java.awt.Dimension(70, 50));
        jTextFieldSea.setRequestFocusEnabled(false);
        jTextFieldSea.setVerifyInputWhenFocusTarget(false);
        jPanel16.add(jTextFieldSea);
        jTextFieldSea.setBounds(60, 0, 60, 50);

        jPanelSea.add(jPanel16);

        jPanel1.add(jPanelSea);

        jPanelRain.setBackground(new java.awt.Color(0, 0, 204));
        jPanelRain.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 5));
        jPanelRain.setMaximumSize(new java.awt.Dimension(200, 120));
        jPanelRain.setMinimumSize(new java.awt.Dimension(150, 120));
        jPanelRain.setOpaque(false);
        jPanelRain.setPreferredSize(new java.awt.Dimension(150, 120));
        jPanelRain.setLayout(new javax.swing.BoxLayout(jPanelRain, javax.swing.BoxLayout.PAGE_AXIS));

        jPanelGainLabel4.setMaximumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel4.setMinimumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel4.setOpaque(false);
        jPanelGainLabel4.setPreferredSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabelRain.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        jLabelRain.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRain.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelRain.setText("Rain");
        jLabelRain.setMaximumSize(new java.awt.Dimension(200, 20));
        jLabelRain.setMinimumSize(new java.awt.Dimension(200, 10));
        jLabelRain.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanelGainLabel4.add(jLabelRain);

        jPanelRain.add(jPanelGainLabel4);

        jSliderRain.setMaximumSize(new java.awt.Dimension(10000, 40));
        jSliderRain.setMinimumSize(new java.awt.Dimension(100, 40));
        jSliderRain.setOpaque(false);
        jSliderRain.setPreferredSize(new java.awt.Dimension(100, 40));
        jSliderRain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderRainStateChanged(evt);
            }
        });

        jPanelRain.add(jSliderRain);

        jPanel17.setFont(new java.awt.Font("Segoe UI Symbol", 0, 24));
        jPanel17.setMaximumSize(new java.awt.Dimension(120, 50));
        jPanel17.setMinimumSize(new java.awt.Dimension(120, 50));
        jPanel17.setOpaque(false);
        jPanel17.setLayout(null);

        // Rain has no Auto toggle, so its readout sits at x 40 to 100 in the 120-wide row.
        jTextFieldRain.setEditable(false);
        jTextFieldRain.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36));
        jTextFieldRain.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldRain.setFocusable(false);
        jTextFieldRain.setMaximumSize(new java.awt.Dimension(70, 50));
        jTextFieldRain.setMinimumSize(new java.awt.Dimension(70, 50));
        jTextFieldRain.setPreferredSize(new java.awt.Dimension(70, 50));
        jTextFieldRain.setRequestFocusEnabled(false);
        jTextFieldRain.setVerifyInputWhenFocusTarget(false);
        jPanel17.add(jTextFieldRain);
        jTextFieldRain.setBounds(40, 0, 60, 50);

        jPanelRain.add(jPanel17);

        jPanel1.add(jPanelRain);

        jPanelAlpha.setBackground(new java.awt.Color(0, 0, 204));
        jPanelAlpha.setForeground(new java.awt.Color(255, 255, 255));
        jPanelAlpha.setMaximumSize(new java.awt.Dimension(60, 120));
        jPanelAlpha.setMinimumSize(new java.awt.Dimension(60, 120));
        jPanelAlpha.setOpaque(false);
        jPanelAlpha.setPreferredSize(new java.awt.Dimension(60, 120));
        jPanelAlpha.setLayout(new javax.swing.BoxLayout(jPanelAlpha, javax.swing.BoxLayout.PAGE_AXIS));

        jLabelAlpha.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        jLabelAlpha.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAlpha.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelAlpha.setText("Alpha");
        jLabelAlpha.setMaximumSize(new java.awt.Dimension(160, 15));
        jLabelAlpha.setMinimumSize(new java.awt.Dimension(160, 15));
        jLabelAlpha.setPreferredSize(new java.awt.Dimension(60, 20));
        jPanelAlpha.add(jLabelAlpha);

        // Vertical slider that stretches with its column. Its changes are reported only when a
        // drag ends; see jSliderBrillianceStateChanged.
        jSliderBrilliance.setOrientation(javax.swing.JSlider.VERTICAL);
        jSliderBrilliance.setMaximumSize(new java.awt.Dimension(600, Short.MAX_VALUE));
        jSliderBrilliance.setMinimumSize(new java.awt.Dimension(10, 40));
        jSliderBrilliance.setOpaque(false);
        jSliderBrilliance.setPreferredSize(new java.awt.Dimension(60, 100));
        jSliderBrilliance.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderBrillianceStateChanged(evt);
            }
        });

        jPanelAlpha.add(jSliderBrilliance);

        jPanel1.add(jPanelAlpha);

        // The outer GroupLayout stretches jPanel1 horizontally up to Short.MAX_VALUE to fill the
        // width. Vertically it pins jPanel1 to its preferred 120-pixel height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }//GEN-END:initComponents

    /**
     * Reports a transmit on or off request, then updates the toggle text. The int -999 and the
     * boolean selection are boxed as an Integer and a Boolean. These never compare equal, so the
     * event is not dropped as unchanged.
     */
    private void jToggleButtonTransmitActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Guard shared by every handler: while the static flag is true, the control still changes
        // but no event is fired.
        if (PnlRadarControlsSimrad.bNoAction == true){
            return;
        }
        
        //
        // use "-999" as the old value, this is not relevant
        //
        this.firePropertyChange(EVT_RADAR_TRANSMIT, -999, this.jToggleButtonTransmit.isSelected());
        
        // The text follows the new state: the Down text while selected, the Up text otherwise.
        if (this.jToggleButtonTransmit.isSelected()){
            this.jToggleButtonTransmit.setText(SimradMain.toggleButtonTextDown);
        }
        else {
            this.jToggleButtonTransmit.setText(SimradMain.toggleButtonTextUp);
        }
        
        
    }
    
    /**
     * Steps the range one notch up. The handler reads the current AB index and its stored meters,
     * then asks SimradRanges for the range one step in the +1 direction for that index. It shows,
     * stores and saves that range, then fires EVT_RANGE_CHANGED. Saving before firing means a
     * listener that reads SimradRadarSettings already sees the new meters.
     */
    private void jButtonRangeUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRangeUpActionPerformed
        
        
        if (PnlRadarControlsSimrad.bNoAction == true){
            return;
        }
        
        
        int ab = SimradRadarSettings.getInstance().getAB();
        int oldMeters = SimradRadarSettings.getInstance().GetRadarRange(ab);
        SimradRanges simRange = SimradRanges.getRangeFromMeters(oldMeters, +1, ab);
        
        this.jTextFieldRange.setText(String.valueOf(simRange.toString()));
        SimradRadarSettings.getInstance().SetRadarRange(ab, simRange.getMeters());
        SimradRadarSettings.getInstance().save();
        
        // The old-value slot carries ab, so listeners learn which AB index the new meters belong
        // to.
        this.firePropertyChange(EVT_RANGE_CHANGED, ab, simRange.getMeters());
        
        
    }//GEN-LAST:event_jButtonRangeUpActionPerformed
    
    /**
     * Mirror of the up handler with direction -1, keeping the same order of show, store, save and
     * fire.
     */
    private void jButtonRangeDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRangeDownActionPerformed
        
        
        if (PnlRadarControlsSimrad.bNoAction == true){
            return;
        }
        
        
        int ab = SimradRadarSettings.getInstance().getAB();
        int oldMeters = SimradRadarSettings.getInstance().GetRadarRange(ab);
        SimradRanges simRange = SimradRanges.getRangeFromMeters(oldMeters, -1, ab);
        
        this.jTextFieldRange.setText(String.valueOf(simRange.toString()));
        SimradRadarSettings.getInstance().SetRadarRange(ab, simRange.getMeters());
        SimradRadarSettings.getInstance().save();
        
        this.firePropertyChange(EVT_RANGE_CHANGED, ab, simRange.getMeters());
        
        
    }//GEN-LAST:event_jButtonRangeDownActionPerformed
    
    /**
     * Sends every slider movement, including intermediate drag values, while the brilliance slider
     * waits for the drag to end. Under the default 0 to 100 range, no slider value equals -999, so
     * each change reaches listeners.
     */
    private void jSliderGainStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderGainStateChanged
        
        if (PnlRadarControlsSimrad.bNoAction == true){
            return;
        }
        
        this.firePropertyChange(EVT_GAIN_CHANGED, -999, this.jSliderGain.getValue());
    
        
    }//GEN-LAST:event_jSliderGainStateChanged
    
    /**
     * Switches the gain mode. Turning Auto on sends EVT_GAIN_AUTO with -1. Turning it off resends
     * the current slider value as EVT_GAIN_CHANGED, so manual gain resumes at the value the slider
     * shows. Enabling or disabling the slider is left to setGainSliderAuto and
     * setGainSliderManual.
     */
    private void jToggleButtonGainAutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButtonGainAutoActionPerformed
        
        
        if (PnlRadarControlsSimrad.bNoAction == true){
            return;
        }
        
        if (!this.jToggleButtonGainAuto.isSelected()){
            this.firePropertyChange(EVT_GAIN_CHANGED, -999, this.jSliderGain.getValue());
        }
        else{
            this.firePropertyChange("EVT_GAIN_AUTO", -999, -1);
        }
        
    }//GEN-LAST:event_jToggleButtonGainAutoActionPerformed

    /**
     * Sea value, fired under the literal name EVT_SEA_CHANGED on every slider change, drag steps
     * included.
     */
    private void jSliderSeaStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderSeaStateChanged
         if (PnlRadarControlsSimrad.bNoAction == true){
            return;
        }
        this.firePropertyChange("EVT_SEA_CHANGED", -999, this.jSliderSea.getValue());

    }//GEN-LAST:event_jSliderSeaStateChanged

    /**
     * Works like the gain toggle, except that turning Auto on sends EVT_SEA_AUTO with the current
     * slider value instead of -1. Turning it off sends that value as EVT_SEA_CHANGED.
     */
    private void jToggleButtonSeaAutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButtonSeaAutoActionPerformed
                if (PnlRadarControlsSimrad.bNoAction == true){
            return;
        }
        
        if (!this.jToggleButtonSeaAuto.isSelected()){
            this.firePropertyChange("EVT_SEA_CHANGED", -999, this.jSliderSea.getValue());
        }
        else{
            this.firePropertyChange("EVT_SEA_AUTO", -999, this.jSliderSea.getValue());
        }
    }//GEN-LAST:event_jToggleButtonSeaAutoActionPerformed

    /**
     * Rain value, fired under the literal name EVT_RAIN_CHANGED on every change. Rain has no Auto
     * toggle in this panel.
     */
    private void jSliderRainStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderRainStateChanged
         if (PnlRadarControlsSimrad.bNoAction == true){
            return;
        }
        this.firePropertyChange("EVT_RAIN_CHANGED", -999, this.jSliderRain.getValue());

    }//GEN-LAST:event_jSliderRainStateChanged

    /**
     * Fires only when getValueIsAdjusting is false, so a drag from 20 to 80 sends one event
     * carrying 80 at release, not one per step. The old value -1 differs from every value in the 0
     * to 100 range.
     */
    private void jSliderBrillianceStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderBrillianceStateChanged


        if (PnlRadarControlsSimrad.bNoAction == true){
            return;
        }

        // The source is always jSliderBrilliance, since this handler is attached only to that
        // slider.
        JSlider source = (JSlider)evt.getSource();
        if (!source.getValueIsAdjusting()) {
             this.firePropertyChange(EVT_BRILLIANCE_CHANGED, -1, source.getValue());
        }

    }//GEN-LAST:event_jSliderBrillianceStateChanged
    
    
    /**
     * getString throws MissingResourceException if "pnlGain", "lblSea" or "lblRain" is missing
     * from the bundle. The transmit text follows the current selection.
     */
    private void setLabels(){
        
        jToggleButtonTransmit.setText(jToggleButtonTransmit.isSelected() ? SimradMain.toggleButtonTextDown : RadarMain.toggleButtonTextUp);
        SetTitledBorderText(jPanelGain, labels.getString("pnlGain"));
       

        // Only the sea and rain labels take bundle text here; jLabelRange, jLabelGain and
        // jLabelAlpha keep the texts set in initComponents.
        jLabelSea.setText(labels.getString("lblSea"));
        jLabelRain.setText(labels.getString("lblRain"));

    }

    private void SetTitledBorderText(JPanel jPanelRange, String tekst) {
    }
    
    
    /**
     * Disables the gain slider so the user cannot drag it while gain is automatic. Setting its
     * value in code still fires change events, so such updates stay silent only while bNoAction is
     * true.
     */
    public void setGainSliderAuto(){
        
        jSliderGain.setEnabled(false);
        
    }
    
    /**
     * Re-enables dragging; the slider keeps whatever value it had while disabled.
     */
    public void setGainSliderManual(){
        
        jSliderGain.setEnabled(true);
        
    }
    
    public void updateSimradRange(){
        
        
    }
    
    void updateSimradGain() {
        
        
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupClutter;
    private javax.swing.ButtonGroup buttonGroupGain;
    private javax.swing.ButtonGroup buttonGroupTuning;
    private javax.swing.JButton jButtonRangeDown;
    private javax.swing.JButton jButtonRangeUp;
    private javax.swing.JLabel jLabelAlpha;
    private javax.swing.JLabel jLabelGain;
    private javax.swing.JLabel jLabelRain;
    private javax.swing.JLabel jLabelRange;
    private javax.swing.JLabel jLabelSea;
    /**
     * Public so other classes can write the radar status text.
     */
    public javax.swing.JLabel jLabelStatus;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanelAlpha;
    private javax.swing.JPanel jPanelControls;
    private javax.swing.JPanel jPanelGain;
    private javax.swing.JPanel jPanelGainLabel1;
    private javax.swing.JPanel jPanelGainLabel2;
    private javax.swing.JPanel jPanelGainLabel3;
    private javax.swing.JPanel jPanelGainLabel4;
    private javax.swing.JPanel jPanelRain;
    private javax.swing.JPanel jPanelRange1;
    private javax.swing.JPanel jPanelRangeLabel;
    private javax.swing.JPanel jPanelSea;
    private javax.swing.JSlider jSliderBrilliance;
    /**
     * Setting these sliders' values from outside runs the same change handlers as a drag, and
     * fires events unless PnlRadarControlsSimrad.bNoAction is true.
     */
    public javax.swing.JSlider jSliderGain;
    public javax.swing.JSlider jSliderRain;
    public javax.swing.JSlider jSliderSea;
    private javax.swing.JTextField jTextFieldGain;
    private javax.swing.JTextField jTextFieldRain;
    private javax.swing.JTextField jTextFieldRange;
    private javax.swing.JTextField jTextFieldSea;
    private javax.swing.JToggleButton jToggleButtonGainAuto;
    private javax.swing.JToggleButton jToggleButtonSeaAuto;
    /**
     * Calling setSelected on this public toggle fires no ActionEvent, so its text does not follow
     * on its own; ReInit and setLabels set the text explicitly.
     */
    public javax.swing.JToggleButton jToggleButtonTransmit;
    // End of variables declaration//GEN-END:variables
    
}
