/*
 * A horizontal Swing strip lets the user run a radar: transmit on or off, step the range, set
 * gain, sea and rain by slider (gain and sea each with an auto toggle), set an alpha level,
 * collapse the strip and toggle a radar popup. The handlers do not drive the radar themselves.
 * Each one publishes a named property-change event from the EVT_ constants for registered
 * PropertyChangeListeners to act on. Only the range buttons also write SimradRadarSettings and
 * save it. Data flows back through the updateSimrad* methods, which read SimradRadarSettings into
 * the controls while the static bNoAction flag is raised, so the handlers ignore the callbacks
 * those setters cause. The shared panel normally comes from getInstance.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;

/**
 * Every EVT_ event goes through JComponent.firePropertyChange, and PropertyChangeSupport drops an
 * event whose old and new values are equal. The old values -1 and -999 used below therefore decide
 * which new values actually reach listeners.
 */
public class PnlRadarControlsSimrad extends javax.swing.JPanel {

    /**
     * Filled lazily by getInstance. The constructor does not store itself here, so a panel built
     * with new is a separate object with its own components, and only bNoAction is shared with it.
     */
    public static PnlRadarControlsSimrad _instance;
    public static final int SENDUPDATEWAIT = 2000;
    /**
     * Listeners tell these events apart by the string value, which is the property name passed to
     * firePropertyChange, not by the field name.
     */
    public static final String EVT_BRILLIANCE_CHANGED = "EVT_BRILLIANCE_CHANGED";
    public static final String EVT_RADAR_TRANSMIT = "EVT_RADAR_TRANSMIT";
    public static final String EVT_GAIN_AUTO = "EVT_GAIN_AUTO";
    public static final String EVT_GAIN_CHANGED = "EVT_GAIN_CHANGED";
    public static final String EVT_TUNING_AUTO_SET = "EVT_TUNING_AUTO_SET";
    public static final String EVT_TUNING_FINE_SET = "EVT_TUNING_FINE_SET";
    public static final String EVT_TUNING_COARSE_SET = "EVT_TUNING_COARSE_SET";
    public static final String EVT_TUNING_CHANGED = "EVT_TUNING_CHANGED";
    public static final String EVT_RANGE_CHANGED = "EVT_RANGE_CHANGED";

    public static final String EVT_SEA_AUTO = "EVT_SEA_AUTO";
    public static final String EVT_SEA_CHANGED = "EVT_SEA_CHANGED";

    public static final String EVT_RAIN_CHANGED = "EVT_RAIN_CHANGED";
    /**
     * The value is "EVT_MINIMIZE_BUTTON", not the field name, and the same holds for the maximize
     * constant below. A listener comparing against a literal must use these strings, so comparing
     * against the constants is what keeps the two sides in step.
     */
    public static final String EVT_MINIMIZE_RADAR_PANEL = "EVT_MINIMIZE_BUTTON";
    public static final String EVT_MAXIMIZE_RADAR_PANEL = "EVT_MAXIMIZE_BUTTON";
    public static final String EVT_SHOW_RADAR_POPUP = "EVT_SHOW_RADAR_POPUP";
    public static final String EVT_HIDE_RADAR_POPUP = "EVT_HIDE_RADAR_POPUP";
    public static final String EVT_RADAR_AB = "EVT_RADAR_AB";

    /**
     * These two events are fired only by the public setters SetInterferenceRejection and
     * SetTargetBoost, never by a control on this panel.
     */
    public static final String EVT_INTERFERENCE_REJECTION = "EVT_INTERFERENCE_REJECTION";
    public static final String EVT_TARGET_BOOST = "EVT_TARGET_BOOST";

    public boolean bTuningModeChanged = false;

    /**
     * The steps run in a fixed order. Components must exist before setLabels writes their texts,
     * the bundle must be loaded before setLabels reads it, and the slider setup runs before the
     * settings values are pushed into the controls.
     */
    public PnlRadarControlsSimrad() {
        initComponents();
        // The bundle family "language_radar" is looked up for the language held in Settings.
        // ResourceBundle.getBundle throws MissingResourceException when no bundle of that family
        // can be found, so construction fails in that case.
        labels = ResourceBundle.getBundle("language_radar", new Locale(Settings.getInstance().getResourceLanguage()));
        setLabels();
        // This replaces the black and grey backgrounds set by initComponents.
        setBackground(GuiSettings.YCDARKBLUE);
        jPanel1.setBackground(GuiSettings.YCDARKBLUE);
        initControls();
        // These four calls fill range, gain, rain and sea from the stored settings. Each one
        // raises bNoAction, so filling the sliders does not publish change events.
        updateSimradRange();
        updateSimradGain();
        updateSimradRain();
        updateSimradSea();
        enableComponents(false);
    }

    /**
     * Call this after the resource language in Settings changes. It reloads the bundle and
     * rewrites every localized text. The transmit button keeps its SimradMain texts, because those
     * do not come from the bundle.
     */
    public void updateResourceBundle() {
        labels = ResourceBundle.getBundle("language_radar", new Locale(Settings.getInstance().getResourceLanguage()));
        setLabels();
    }

    /**
     * The first call builds the panel, which also reads SimradRadarSettings. Every later call
     * returns that same panel until _instance is reassigned.
     */
    public static PnlRadarControlsSimrad getInstance() {
        if (_instance == null) {
            _instance = new PnlRadarControlsSimrad();
        }
        return _instance;
    }

    /**
     * Only an event is published; the panel keeps no state for it. With old value -1 the int
     * overload fires for every val except -1. A val of -1 reaches no listener.
     */
    public void SetInterferenceRejection(int val) {
        firePropertyChange(EVT_INTERFERENCE_REJECTION, -1, val);
    }

    /**
     * Works the same way as SetInterferenceRejection: any val other than -1 is delivered under
     * EVT_TARGET_BOOST.
     */
    public void SetTargetBoost(int val) {
        firePropertyChange(EVT_TARGET_BOOST, -1, val);
    }

    public void enableComponents(boolean b) {

    }

    /**
     * Recolours the slider and each JLabel in its label table, so tick labels match the track
     * colour on the dark background. With no label table, only the slider itself changes.
     */
    public void setSliderForeGroundColors(JSlider slider, Color fg) {

        slider.setForeground(fg);
        // The label table is a raw Dictionary from slider values to label components, so the
        // values are cast below.
        Dictionary tickLabels = slider.getLabelTable();
        if (tickLabels != null) {
            Enumeration keys = tickLabels.keys();
            while (keys.hasMoreElements()) {
                Component lab = (Component) tickLabels.get(keys.nextElement());
                // Any entry that is not a JLabel keeps its own colour.
                if (lab instanceof JLabel) {
                    ((JLabel) lab).setForeground(fg);
                }
            }
        }

    }

    /**
     * All four sliders get the same setup: range 0..100, tick spacing 1, snap to ticks and white
     * foreground. The arrow icons for the range buttons come from ImageFactory.
     */
    public void initControls() {
        jButtonRangeUp.setIcon(ImageFactory.getInstance().getImageIcon("arrow_up.png"));
        jButtonRangeDown.setIcon(ImageFactory.getInstance().getImageIcon("arrow_down.png"));

        //Gain
        jSliderGain.setMajorTickSpacing(1);
        // Spacing 1 over 0..100 gives 101 tick positions. With snapping on, a released thumb lands
        // on a whole number. Ticks are not painted, because paint ticks is never switched on here.
        jSliderGain.setMinorTickSpacing(1);
        jSliderGain.setMinimum(0);
        jSliderGain.setMaximum(100);
        jSliderGain.setSnapToTicks(true);
        jSliderGain.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderGain, Color.white);
        //Sea slider
        jSliderSea.setMajorTickSpacing(1);
        jSliderSea.setMinorTickSpacing(1);
        jSliderSea.setMinimum(0);
        jSliderSea.setMaximum(100);
        jSliderSea.setSnapToTicks(true);
        jSliderSea.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderSea, Color.white);
        //Rain slider
        jSliderRain.setMajorTickSpacing(1);
        jSliderRain.setMinorTickSpacing(1);
        jSliderRain.setMinimum(0);
        jSliderRain.setMaximum(100);
        jSliderRain.setSnapToTicks(true);
        jSliderRain.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderRain, Color.white);
        //Brilliance slider
        jSliderBrilliance.setMajorTickSpacing(1);
        jSliderBrilliance.setMinorTickSpacing(1);
        jSliderBrilliance.setMinimum(0);
        jSliderBrilliance.setMaximum(100);
        jSliderBrilliance.setSnapToTicks(true);
        jSliderBrilliance.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderBrilliance, Color.white);
    }

    /**
     * Returns the transmit button to its unselected look. AbstractButton.setSelected does not fire
     * an ActionEvent, so the transmit handler does not run, no EVT_RADAR_TRANSMIT goes out and the
     * settings are left untouched.
     */
    public void ReInit() {
        jToggleButtonTransmit.setSelected(false);
        jToggleButtonTransmit.setText(SimradMain.toggleButtonTextUp);
    }


    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // The strip is built as jPanel1, a row of six sections from left to right: status and
        // buttons, range, gain, sea, rain and alpha. Each section sets its own size limits.
        buttonGroupGain = new javax.swing.ButtonGroup();
        buttonGroupTuning = new javax.swing.ButtonGroup();
        buttonGroupClutter = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jPanelControls = new javax.swing.JPanel();
        jLabelStatus = new javax.swing.JLabel();
        jButtonHide = new javax.swing.JButton();
        jToggleButtonRadarPopup = new javax.swing.JToggleButton();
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

        // This colour is shown only until the constructor applies GuiSettings.YCDARKBLUE.
        setBackground(new java.awt.Color(0, 0, 0));
        setMaximumSize(new java.awt.Dimension(1024, 140));
        setPreferredSize(new java.awt.Dimension(1020, 140));

        jPanel1.setBackground(new java.awt.Color(153, 153, 153));
        jPanel1.setMaximumSize(new java.awt.Dimension(2048, 120));
        jPanel1.setMinimumSize(new java.awt.Dimension(800, 120));
        jPanel1.setPreferredSize(new java.awt.Dimension(800, 120));
        // A horizontal BoxLayout gives each section at least its minimum width and grows it up to
        // its maximum. Sea and rain stop at 250 pixels and alpha stays at 60.
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        jPanelControls.setBackground(new java.awt.Color(0, 102, 255));
        jPanelControls.setMaximumSize(new java.awt.Dimension(200, 120));
        jPanelControls.setMinimumSize(new java.awt.Dimension(180, 120));
        jPanelControls.setOpaque(false);
        jPanelControls.setPreferredSize(new java.awt.Dimension(180, 120));
        // With a null layout, each child below is placed only by its setBounds call. A child added
        // without bounds stays zero-sized and never shows.
        jPanelControls.setLayout(null);

        jLabelStatus.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabelStatus.setForeground(new java.awt.Color(255, 255, 255));
        // This text stays until updateSimradRadarState or updateSimradScannerState replaces it.
        jLabelStatus.setText("Radar not found");
        jPanelControls.add(jLabelStatus);
        // The status line sits at y 50..70, between the Hide and Popup row (0..50) and the
        // transmit button (70..120).
        jLabelStatus.setBounds(4, 50, 180, 20);
        jLabelStatus.getAccessibleContext().setAccessibleName("Radar not found!");

        jButtonHide.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        // This text is replaced by setLabels during construction.
        jButtonHide.setText("Hide");
        jButtonHide.setOpaque(false);
        jButtonHide.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonHideActionPerformed(evt);
            }
        });
        jPanelControls.add(jButtonHide);
        jButtonHide.setBounds(0, 0, 80, 50);

        jToggleButtonRadarPopup.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jToggleButtonRadarPopup.setText("Radar Popup");
        jToggleButtonRadarPopup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonRadarPopupActionPerformed(evt);
            }
        });
        jPanelControls.add(jToggleButtonRadarPopup);
        jToggleButtonRadarPopup.setBounds(80, 0, 100, 50);

        jToggleButtonTransmit.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        // The constructor's setLabels call replaces this text with one of the SimradMain texts.
        jToggleButtonTransmit.setText("Search");
        jToggleButtonTransmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonTransmitActionPerformed(evt);
            }
        });
        jPanelControls.add(jToggleButtonTransmit);
        jToggleButtonTransmit.setBounds(0, 70, 180, 50);

        jPanel1.add(jPanelControls);

        jPanelRange1.setBackground(new java.awt.Color(0, 0, 204));
        jPanelRange1.setMaximumSize(new java.awt.Dimension(180, 120));
        jPanelRange1.setMinimumSize(new java.awt.Dimension(180, 120));
        jPanelRange1.setOpaque(false);
        jPanelRange1.setPreferredSize(new java.awt.Dimension(180, 120));
        // A vertical box puts the 20-pixel label row above the 100-pixel absolute panel, which
        // fills the 120-pixel height.
        jPanelRange1.setLayout(new javax.swing.BoxLayout(jPanelRange1, javax.swing.BoxLayout.PAGE_AXIS));

        jPanelGainLabel2.setMaximumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel2.setMinimumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel2.setOpaque(false);
        jPanelGainLabel2.setPreferredSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jPanelRangeLabel.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanelRangeLabel.setOpaque(false);
        jPanelRangeLabel.setPreferredSize(new java.awt.Dimension(243, 20));
        jPanelRangeLabel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabelRange.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabelRange.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRange.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelRange.setText("Range");
        jLabelRange.setMaximumSize(new java.awt.Dimension(1000, 20));
        jLabelRange.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabelRange.setPreferredSize(new java.awt.Dimension(100, 20));
        jPanelRangeLabel.add(jLabelRange);

        jPanelGainLabel2.add(jPanelRangeLabel);

        jPanelRange1.add(jPanelGainLabel2);

        jPanel14.setMaximumSize(new java.awt.Dimension(180, 100));
        jPanel14.setMinimumSize(new java.awt.Dimension(180, 100));
        jPanel14.setOpaque(false);
        jPanel14.setPreferredSize(new java.awt.Dimension(180, 100));
        // Absolute positions: the range field covers x 10..110. Up covers 10..50 and down covers
        // 50..90, both at x 110.
        jPanel14.setLayout(null);

        // The field is read-only and takes no focus, so the range changes only through the arrow
        // buttons or updateSimradRange.
        jTextFieldRange.setEditable(false);
        jTextFieldRange.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jTextFieldRange.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldRange.setToolTipText("");
        jTextFieldRange.setFocusable(false);
        jTextFieldRange.setMaximumSize(new java.awt.Dimension(140, 85));
        jTextFieldRange.setMinimumSize(new java.awt.Dimension(140, 85));
        jTextFieldRange.setPreferredSize(new java.awt.Dimension(140, 85));
        jTextFieldRange.setRequestFocusEnabled(false);
        jTextFieldRange.setVerifyInputWhenFocusTarget(false);
        jPanel14.add(jTextFieldRange);
        jTextFieldRange.setBounds(10, 10, 100, 80);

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
        jButtonRangeUp.setBounds(110, 10, 60, 40);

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
        jButtonRangeDown.setBounds(110, 50, 60, 40);

        jPanelRange1.add(jPanel14);

        jPanel1.add(jPanelRange1);

        jPanelGain.setBackground(new java.awt.Color(0, 0, 204));
        jPanelGain.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 5));
        jPanelGain.setMaximumSize(new java.awt.Dimension(800, 120));
        jPanelGain.setMinimumSize(new java.awt.Dimension(120, 120));
        jPanelGain.setOpaque(false);
        jPanelGain.setPreferredSize(new java.awt.Dimension(140, 120));
        jPanelGain.setLayout(new javax.swing.BoxLayout(jPanelGain, javax.swing.BoxLayout.PAGE_AXIS));

        jPanelGainLabel1.setMaximumSize(new java.awt.Dimension(140, 20));
        jPanelGainLabel1.setMinimumSize(new java.awt.Dimension(140, 20));
        jPanelGainLabel1.setOpaque(false);
        jPanelGainLabel1.setPreferredSize(new java.awt.Dimension(140, 20));
        jPanelGainLabel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabelGain.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabelGain.setForeground(new java.awt.Color(255, 255, 255));
        jLabelGain.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelGain.setText("Gain");
        jLabelGain.setMaximumSize(new java.awt.Dimension(200, 20));
        jLabelGain.setMinimumSize(new java.awt.Dimension(200, 10));
        jLabelGain.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanelGainLabel1.add(jLabelGain);

        jPanelGain.add(jPanelGainLabel1);

        jSliderGain.setMaximumSize(new java.awt.Dimension(10000, 40));
        jSliderGain.setMinimumSize(new java.awt.Dimension(100, 40));
        jSliderGain.setOpaque(false);
        jSliderGain.setPreferredSize(new java.awt.Dimension(100, 40));
        // Swing calls this listener on every value change, both user drags and setValue from code.
        // That is why updateSimradGain raises bNoAction before it sets the value.
        jSliderGain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderGainStateChanged(evt);
            }
        });
        jPanelGain.add(jSliderGain);

        jPanel12.setFont(new java.awt.Font("Segoe UI Symbol", 0, 24)); // NOI18N
        jPanel12.setMaximumSize(new java.awt.Dimension(120, 50));
        jPanel12.setMinimumSize(new java.awt.Dimension(120, 50));
        jPanel12.setOpaque(false);
        jPanel12.setPreferredSize(new java.awt.Dimension(120, 50));
        jPanel12.setLayout(null);

        jToggleButtonGainAuto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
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
        // The auto toggle takes x 0..50 and the value field takes x 60..110 of the 120-pixel row.
        jToggleButtonGainAuto.setBounds(0, 0, 50, 50);

        jTextFieldGain.setEditable(false);
        jTextFieldGain.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jTextFieldGain.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldGain.setFocusable(false);
        jTextFieldGain.setMaximumSize(new java.awt.Dimension(70, 50));
        jTextFieldGain.setMinimumSize(new java.awt.Dimension(70, 50));
        jTextFieldGain.setPreferredSize(new java.awt.Dimension(70, 50));
        jTextFieldGain.setRequestFocusEnabled(false);
        jTextFieldGain.setVerifyInputWhenFocusTarget(false);
        jPanel12.add(jTextFieldGain);
        jTextFieldGain.setBounds(60, 0, 50, 50);

        jPanelGain.add(jPanel12);

        jPanel1.add(jPanelGain);

        jPanelSea.setBackground(new java.awt.Color(0, 0, 204));
        jPanelSea.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 5));
        jPanelSea.setMaximumSize(new java.awt.Dimension(250, 120));
        jPanelSea.setMinimumSize(new java.awt.Dimension(120, 120));
        jPanelSea.setOpaque(false);
        jPanelSea.setPreferredSize(new java.awt.Dimension(120, 120));
        jPanelSea.setLayout(new javax.swing.BoxLayout(jPanelSea, javax.swing.BoxLayout.PAGE_AXIS));

        jPanelGainLabel3.setMaximumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel3.setMinimumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel3.setOpaque(false);
        jPanelGainLabel3.setPreferredSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabelSea.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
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
        jSliderSea.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderSeaStateChanged(evt);
            }
        });
        jPanelSea.add(jSliderSea);

        jPanel16.setFont(new java.awt.Font("Segoe UI Symbol", 0, 24)); // NOI18N
        jPanel16.setMaximumSize(new java.awt.Dimension(120, 50));
        jPanel16.setMinimumSize(new java.awt.Dimension(120, 50));
        jPanel16.setOpaque(false);
        jPanel16.setPreferredSize(new java.awt.Dimension(120, 50));
        jPanel16.setLayout(null);

        jToggleButtonSeaAuto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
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
        jToggleButtonSeaAuto.setBounds(0, 0, 50, 50);

        jTextFieldSea.setEditable(false);
        jTextFieldSea.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jTextFieldSea.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldSea.setFocusable(false);
        jTextFieldSea.setMaximumSize(new java.awt.Dimension(70, 50));
        jTextFieldSea.setMinimumSize(new java.awt.Dimension(70, 50));
        jTextFieldSea.setPreferredSize(new java.awt.Dimension(70, 50));
        jTextFieldSea.setRequestFocusEnabled(false);
        jTextFieldSea.setVerifyInputWhenFocusTarget(false);
        jPanel16.add(jTextFieldSea);
        jTextFieldSea.setBounds(60, 0, 50, 50);

        jPanelSea.add(jPanel16);

        jPanel1.add(jPanelSea);

        jPanelRain.setBackground(new java.awt.Color(0, 0, 204));
        jPanelRain.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 5));
        jPanelRain.setMaximumSize(new java.awt.Dimension(250, 120));
        jPanelRain.setMinimumSize(new java.awt.Dimension(120, 120));
        jPanelRain.setOpaque(false);
        jPanelRain.setPreferredSize(new java.awt.Dimension(120, 120));
        jPanelRain.setLayout(new javax.swing.BoxLayout(jPanelRain, javax.swing.BoxLayout.PAGE_AXIS));

        jPanelGainLabel4.setMaximumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel4.setMinimumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel4.setOpaque(false);
        jPanelGainLabel4.setPreferredSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jLabelRain.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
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

        jPanel17.setFont(new java.awt.Font("Segoe UI Symbol", 0, 24)); // NOI18N
        jPanel17.setMaximumSize(new java.awt.Dimension(120, 50));
        jPanel17.setMinimumSize(new java.awt.Dimension(120, 50));
        jPanel17.setOpaque(false);
        jPanel17.setPreferredSize(new java.awt.Dimension(120, 50));
        jPanel17.setLayout(null);

        jTextFieldRain.setEditable(false);
        jTextFieldRain.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jTextFieldRain.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldRain.setFocusable(false);
        jTextFieldRain.setMaximumSize(new java.awt.Dimension(70, 50));
        jTextFieldRain.setMinimumSize(new java.awt.Dimension(70, 50));
        jTextFieldRain.setPreferredSize(new java.awt.Dimension(70, 50));
        jTextFieldRain.setRequestFocusEnabled(false);
        jTextFieldRain.setVerifyInputWhenFocusTarget(false);
        jPanel17.add(jTextFieldRain);
        // The rain row has no auto toggle, so its value field sits at x 30 instead of 60.
        jTextFieldRain.setBounds(30, 0, 50, 50);

        jPanelRain.add(jPanel17);

        jPanel1.add(jPanelRain);

        jPanelAlpha.setBackground(new java.awt.Color(0, 0, 204));
        jPanelAlpha.setForeground(new java.awt.Color(255, 255, 255));
        jPanelAlpha.setMaximumSize(new java.awt.Dimension(60, 120));
        jPanelAlpha.setMinimumSize(new java.awt.Dimension(60, 120));
        jPanelAlpha.setOpaque(false);
        jPanelAlpha.setPreferredSize(new java.awt.Dimension(60, 120));
        jPanelAlpha.setLayout(new javax.swing.BoxLayout(jPanelAlpha, javax.swing.BoxLayout.PAGE_AXIS));

        jLabelAlpha.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabelAlpha.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAlpha.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelAlpha.setText("Alpha");
        jLabelAlpha.setMaximumSize(new java.awt.Dimension(160, 15));
        jLabelAlpha.setMinimumSize(new java.awt.Dimension(160, 15));
        jLabelAlpha.setPreferredSize(new java.awt.Dimension(60, 20));
        jPanelAlpha.add(jLabelAlpha);

        // The vertical slider called brilliance in code is the control labelled Alpha. It
        // stretches in height, which is capped at 120 by its panel.
        jSliderBrilliance.setOrientation(javax.swing.JSlider.VERTICAL);
        jSliderBrilliance.setMaximumSize(new java.awt.Dimension(600, 32767));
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

        // jPanel1 stretches across the full width but stays at its preferred height of 120 inside
        // this panel's preferred height of 140.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>                       

    /**
     * Fires only when valueIsAdjusting is false, so a drag sends one event at release rather than
     * one per step. With old value -1, any slider value from 0 to 100 is delivered.
     */
    public void jSliderBrillianceStateChanged(javax.swing.event.ChangeEvent evt) {

        if (bNoAction) {
            return;
        }
        JSlider slider = (JSlider) evt.getSource();
        if (!slider.getValueIsAdjusting()) {
            firePropertyChange(EVT_BRILLIANCE_CHANGED, -1, slider.getValue());
        }

    }

    public void jToggleButtonRadarPopupActionPerformed(java.awt.event.ActionEvent evt) {
        if (bNoAction) {
            return;
        }
        // The stored flag in RadarSettings, not the button's selected state, decides the new
        // value, so the event always matches the stored state after the flip.
        boolean bIsRadarPopupActive = RadarSettings.getInstance().isPopupActive();
        bIsRadarPopupActive = bIsRadarPopupActive ? false : true;
        RadarSettings.getInstance().setPopupActive(bIsRadarPopupActive);

        if (bIsRadarPopupActive == true) {
            // The old value -1 and new value 1 differ, so the event always fires. Listeners tell
            // show from hide only by the event name.
            firePropertyChange(EVT_SHOW_RADAR_POPUP, -1, 1);
            // Both branches set the same literal, which replaces the bundle text that setLabels
            // put on this button.
            jToggleButtonRadarPopup.setText("Radar Popup");
        } else {
            firePropertyChange(EVT_HIDE_RADAR_POPUP, -1, 1);
            jToggleButtonRadarPopup.setText("Radar Popup");
        }

    }

    /**
     * Flips bShowPanel and announces the new state. The button text then names the next action:
     * after a hide it reads the bundle's "bShow" text, and after a show it reads "bHide".
     */
    public void jButtonHideActionPerformed(java.awt.event.ActionEvent evt) {
        if (bNoAction) {
            return;
        }
        bShowPanel = bShowPanel ? false : true;
        if (bShowPanel) {
            firePropertyChange(EVT_MAXIMIZE_RADAR_PANEL, -1, 1);
            jButtonHide.setText(labels.getString("bHide"));
        } else {
            firePropertyChange(EVT_MINIMIZE_RADAR_PANEL, -1, 1);
            jButtonHide.setText(labels.getString("bShow"));
        }
    }

    /**
     * The selected state is published as the new value. Under these argument types the call goes
     * to the Object overload, and a Boolean never equals the Integer -999, so every click is
     * delivered. Listeners receive a Boolean, not an int.
     */
    public void jToggleButtonTransmitActionPerformed(ActionEvent evt) {
        if (bNoAction) {
            return;
        }
        firePropertyChange(EVT_RADAR_TRANSMIT, -999, jToggleButtonTransmit.isSelected());

        if (jToggleButtonTransmit.isSelected()) {
            // Only the text changes here. updateSimradScannerState can later set selection and
            // text back from the scanner state the settings report.
            jToggleButtonTransmit.setText(SimradMain.toggleButtonTextDown);
        } else {
            jToggleButtonTransmit.setText(SimradMain.toggleButtonTextUp);
        }

    }

    /**
     * Unlike brilliance, this fires on every change, including each step of a drag, so listeners
     * can receive many gain events per drag. The gain text field is not touched here; only
     * updateSimradGain writes it.
     */
    private void jSliderGainStateChanged(ChangeEvent e) {
        if (bNoAction) {
            return;
        }
        firePropertyChange(EVT_GAIN_CHANGED, -999, jSliderGain.getValue());

    }

    /**
     * Toggling auto on sends EVT_GAIN_AUTO with -1. Toggling it off sends the slider's current
     * value as a manual gain. Slider and field are not enabled or disabled here; updateSimradGain
     * does that from the stored auto flag.
     */
    private void jToggleButtonGainAutoActionPerformed(java.awt.event.ActionEvent evt) {
        if (bNoAction) {
            return;
        }
        if (!jToggleButtonGainAuto.isSelected()) {
            firePropertyChange(EVT_GAIN_CHANGED, -999, jSliderGain.getValue());
        } else {
            firePropertyChange(EVT_GAIN_AUTO, -999, -1);
        }

    }

    /**
     * Reads the selected radar index ab and its stored range in meters, then asks SimradRanges for
     * the step in direction -1 from that range. It shows the result, stores it, saves, and
     * announces it.
     */
    private void jButtonRangeDownActionPerformed(java.awt.event.ActionEvent evt) {
        if (bNoAction) {
            return;
        }

        int ab = SimradRadarSettings.getInstance().getAB();
        int oldMeters = SimradRadarSettings.getInstance().GetRadarRange(ab);
        SimradRanges sr = SimradRanges.getRangeFromMeters(oldMeters, -1, ab);
        // String.valueOf of a String returns the same text, so the field simply shows
        // sr.toString().
        jTextFieldRange.setText(String.valueOf(sr.toString()));
        SimradRadarSettings.getInstance().SetRadarRange(ab, sr.getMeters());
        // Saving before firing means a listener that reads SimradRadarSettings already sees the
        // new range.
        SimradRadarSettings.getInstance().save();
        // The old-value slot carries ab, so listeners learn which radar changed. Because the int
        // overload drops equal pairs, no event goes out when the meter value equals ab.
        firePropertyChange(EVT_RANGE_CHANGED, ab, sr.getMeters());
    }

    /**
     * Mirrors the range-down handler, but asks SimradRanges for the step in direction 1.
     */
    private void jButtonRangeUpActionPerformed(java.awt.event.ActionEvent evt) {

        if (bNoAction) {
            return;
        }

        int ab = SimradRadarSettings.getInstance().getAB();
        int oldMeters = SimradRadarSettings.getInstance().GetRadarRange(ab);
        SimradRanges sr = SimradRanges.getRangeFromMeters(oldMeters, 1, ab);
        jTextFieldRange.setText(String.valueOf(sr.toString()));
        SimradRadarSettings.getInstance().SetRadarRange(ab, sr.getMeters());
        SimradRadarSettings.getInstance().save();

        firePropertyChange(EVT_RANGE_CHANGED, ab, sr.getMeters());

    }

    /**
     * Like gain, this fires on every value change during a drag. The sea text field is updated
     * only by updateSimradSea.
     */
    private void jSliderSeaStateChanged(javax.swing.event.ChangeEvent evt) {
        if (bNoAction) {
            return;
        }
        firePropertyChange(EVT_SEA_CHANGED, -999, jSliderSea.getValue());
    }

    /**
     * Both branches send the slider's current value. Turning auto on sends it under EVT_SEA_AUTO,
     * and turning auto off sends it under EVT_SEA_CHANGED as a manual setting.
     */
    private void jToggleButtonSeaAutoActionPerformed(java.awt.event.ActionEvent evt) {
        if (bNoAction) {
            return;
        }
        if (!jToggleButtonSeaAuto.isSelected()) {
            firePropertyChange(EVT_SEA_CHANGED, -999, jSliderSea.getValue());
        } else {
            firePropertyChange(EVT_SEA_AUTO, -999, jSliderSea.getValue());
        }
    }

    /**
     * Rain has no auto toggle, so every slider change goes straight out as EVT_RAIN_CHANGED.
     */
    private void jSliderRainStateChanged(javax.swing.event.ChangeEvent evt) {
        if (bNoAction) {
            return;
        }
        firePropertyChange(EVT_RAIN_CHANGED, -999, jSliderRain.getValue());
    }

    /**
     * Starts true and is flipped only by the Hide handler. setLabels reads it, so relabelling
     * after a language change keeps the matching Hide or Show text.
     */
    public boolean bShowPanel = true;
    /**
     * Must be loaded before setLabels or the Hide handler runs. Both call getString on it.
     */
    public ResourceBundle labels;

    /**
     * Each getString throws MissingResourceException when the bundle lacks a key, so every key
     * used here must exist in each language file.
     */
    public void setLabels() {
        if (bShowPanel) {
            jButtonHide.setText(labels.getString("bHide"));
        } else {
            jButtonHide.setText(labels.getString("bShow"));
        }
        jToggleButtonRadarPopup.setText(labels.getString("bRadarPopup"));
        // The transmit text follows the current selection and the SimradMain texts, not the
        // bundle.
        jToggleButtonTransmit.setText(jToggleButtonTransmit.isSelected() ? SimradMain.toggleButtonTextDown : SimradMain.toggleButtonTextUp);
        jLabelRange.setText(labels.getString("lblRange"));
        jLabelSea.setText(labels.getString("lblSea"));
        jLabelRain.setText(labels.getString("lblRain"));
        jLabelGain.setText(labels.getString("pnlGain"));
        jLabelAlpha.setText(labels.getString("pnlAlpha"));
    }

    /**
     * The panel's border must be a TitledBorder. Any other border type makes the cast throw
     * ClassCastException.
     */
    public void SetTitledBorderText(javax.swing.JPanel jPanelRange, String tekst) {
        javax.swing.border.TitledBorder tb = (javax.swing.border.TitledBorder) jPanelRange.getBorder();
        tb.setTitle(tekst);
        jPanelRange.setBorder(tb);
    }

    /**
     * Static, so it is shared by every instance. Each handler returns at once while it is true.
     * Any code that sets a control value from the settings must raise it first and lower it
     * afterwards, as the update methods do, or the change is published back as a user action.
     */
    public static boolean bNoAction = false;

    /**
     * A scanner state above 0 counts as transmitting. For example, state 0 deselects the button,
     * gives it the up text and shows "Radar is standby", while state 1 gives the down text and
     * "Radar is transmitting".
     */
    public void updateSimradScannerState() {

        bNoAction = true;

        int state = SimradRadarSettings.getInstance().getScannerState();
        jToggleButtonTransmit.setSelected(state > 0 ? true : false);
        jToggleButtonTransmit.setText(state > 0 ? SimradMain.toggleButtonTextDown : SimradMain.toggleButtonTextUp);
        jLabelStatus.setText(state > 0 ? "Radar is transmitting" : "Radar is standby");

        bNoAction = false;

    }

    public void updateSimradRadarState() {

        bNoAction = true;

        int state = SimradRadarSettings.getInstance().getRadarState();
        // This writes the same status label as updateSimradScannerState, so the label shows
        // whichever ran last. A scanner state of 1 followed by a radar state of 1 leaves "Radar is
        // standby".
        jLabelStatus.setText(state > 0 ? "Radar is standby" : "Radar not found");

        bNoAction = false;
    }

    /**
     * Uses the single-argument getRangeFromMeters to turn the stored meters for radar ab into the
     * displayed text. The range buttons instead use the stepping form.
     */
    public void updateSimradRange() {
        bNoAction = true;
        int ab = SimradRadarSettings.getInstance().getAB();
        int range = SimradRadarSettings.getInstance().GetRadarRange(ab);
        jTextFieldRange.setText(String.valueOf(SimradRanges.getRangeFromMeters(range)));
        bNoAction = false;
    }

    /**
     * When auto is on, the slider and value field are disabled so manual gain cannot be set.
     * DefaultBoundedRangeModel clamps the slider to 0..100 while the field shows the raw number,
     * so a stored gain of 120 puts the slider at 100 and the field at "120".
     */
    public void updateSimradGain() {

        bNoAction = true;
        boolean gainAuto = SimradRadarSettings.getInstance().getRadarGainAuto();
        int gain = SimradRadarSettings.getInstance().getRadarGain();
        jSliderGain.setEnabled(gainAuto ? false : true);
        jTextFieldGain.setEnabled(gainAuto ? false : true);
        jToggleButtonGainAuto.setSelected(gainAuto);
        // setValue triggers jSliderGainStateChanged synchronously, and the raised bNoAction stops
        // it from sending EVT_GAIN_CHANGED.
        jSliderGain.setValue(gain);
        jTextFieldGain.setText(String.valueOf(gain));

        bNoAction = false;
    }

    /**
     * Package-private, unlike the other update methods. Rain has no auto mode, so the slider stays
     * enabled.
     */
    void updateSimradRain() {
        bNoAction = true;

        int rain = SimradRadarSettings.getInstance().getRadarRain();
        jSliderRain.setValue(rain);
        jTextFieldRain.setText(String.valueOf(rain));

        bNoAction = false;

    }

    /**
     * Applies the same rules as updateSimradGain: auto disables slider and field, and a value
     * outside 0..100 is clamped on the slider but shown unclamped in the field.
     */
    void updateSimradSea() {

        bNoAction = true;

        int sea = SimradRadarSettings.getInstance().getRadarSea();
        boolean seaAuto = SimradRadarSettings.getInstance().getRadarSeaAuto();
        jSliderSea.setEnabled(seaAuto ? false : true);
        jTextFieldSea.setEnabled(seaAuto ? false : true);
        jToggleButtonSeaAuto.setSelected(seaAuto);
        jSliderSea.setValue(sea);
        jTextFieldSea.setText(String.valueOf(sea));

        bNoAction = false;
    }


    private ButtonGroup buttonGroupClutter;
    private ButtonGroup buttonGroupGain;
    private ButtonGroup buttonGroupTuning;
    private JButton jButtonHide;
    private JButton jButtonRangeDown;
    private JButton jButtonRangeUp;
    private JLabel jLabelAlpha;
    private JLabel jLabelGain;
    private JLabel jLabelRain;
    private JLabel jLabelRange;
    private JLabel jLabelSea;
    /**
     * Public, so other classes can write the status text directly. Any update method here then
     * overwrites it.
     */
    public JLabel jLabelStatus;
    private JPanel jPanel1;
    private JPanel jPanel12;
    private JPanel jPanel14;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanelAlpha;
    private JPanel jPanelControls;
    private JPanel jPanelGain;
    private JPanel jPanelGainLabel1;
    private JPanel jPanelGainLabel2;
    private JPanel jPanelGainLabel3;
    private JPanel jPanelGainLabel4;
    private JPanel jPanelRain;
    private JPanel jPanelRange1;
    private JPanel jPanelRangeLabel;
    private JPanel jPanelSea;
    private JSlider jSliderBrilliance;
    /**
     * The three public sliders can be set from outside. A setValue made without raising bNoAction
     * runs the change handler and publishes the value as if the user had moved it.
     */
    public JSlider jSliderGain;
    public JSlider jSliderRain;
    public JSlider jSliderSea;
    private JTextField jTextFieldGain;
    private JTextField jTextFieldRain;
    private JTextField jTextFieldRange;
    private JTextField jTextFieldSea;
    private JToggleButton jToggleButtonGainAuto;
    private JToggleButton jToggleButtonRadarPopup;
    private JToggleButton jToggleButtonSeaAuto;
    /**
     * Public like the sliders. Setting its selection from outside does not fire an ActionEvent, so
     * no transmit event follows.
     */
    public JToggleButton jToggleButtonTransmit;
    // End of variables declaration                   
}
