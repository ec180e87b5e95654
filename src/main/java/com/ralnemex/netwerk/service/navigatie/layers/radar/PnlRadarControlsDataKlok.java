/*
 * Builds one shared Swing panel of radar controls: a range slider, gain, tuning and clutter
 * sliders with mode radio buttons, and a transmit toggle. Each user action is reported as a
 * property-change event named by one of the EVT_ constants. Tuning is the exception: it goes out
 * through PnlRadarControls.fireTuningChanged. The constructor lays out the components, loads
 * localized texts, applies the skin color, loads slider positions from RadarSettings and leaves
 * the panel disabled. enableComponents(true) then reads the mode flags in RadarSettings again.
 * Outside code pushes radar state back through the slider setters, and the bTuningModeChanged flag
 * keeps those programmatic tuning moves from being reported as user changes.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden.RadarMain;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Panel of radar controls kept as one shared instance. The private constructor means callers must
 * obtain it through getInstance.
 */
public class PnlRadarControlsDataKlok extends javax.swing.JPanel {

    /**
     * Stays null until the first getInstance call creates the panel; every later call returns this
     * same object.
     */
    private static PnlRadarControlsDataKlok _instance = null;

    /**
     * Property names passed to firePropertyChange. Every handler in this class sends -1 as the old
     * value, which always differs from the new value (slider positions of 0 or more, 1 for a mode
     * choice, or a Boolean), so Swing never suppresses an event as unchanged.
     */
    public static final String EVT_BRILLIANCE_CHANGED = "EVT_BRILLIANCE_CHANGED";
    /*
     * Event: jToggleButtonTransmitActionPerformed
     */
    public static final String EVT_RADAR_TRANSMIT = "EVT_RADAR_TRANSMIT";
    /*
     * Event: jRBGainManualActionPerformed
     */
    public static final String EVT_GAIN_MANUAL_SET = "EVT_GAIN_MANUAL_SET";
    /*
     * EventL jRBGainAutoActionPerformed
     */
    public static final String EVT_GAIN_AUTO_SET = "EVT_GAIN_AUTO_SET";
    /*
     * EventL jSliderGain
     */
    public static final String EVT_GAIN_CHANGED = "EVT_GAIN_CHANGED";
    /*
     * Event: jRBTuningAutoActionPerformed
     */
    public static final String EVT_TUNING_AUTO_SET = "EVT_TUNING_AUTO_SET";
    /*
     * Event: jRBTuningFineActionPerformed
     */
    public static final String EVT_TUNING_FINE_SET = "EVT_TUNING_FINE_SET";
    /*
     * Event: jRBTuningCoarseActionPerformed
     */
    public static final String EVT_TUNING_COARSE_SET = "EVT_TUNING_COARSE_SET";
    /*
     * Event: jSliderTuningStateChanged
     */
    public static final String EVT_TUNING_CHANGED = "EVT_TUNING_CHANGED";
    /*
     * Event: jSliderRangeStateChanged
     */
    public static final String EVT_RANGE_CHANGED = "EVT_RANGE_CHANGED";
    /*
     * Event: jRBClutterAutoActionPerformed
     */
    public static final String EVT_CLUTTER_AUTO_SET = "EVT_CLUTTER_AUTO_SET";
    /*
     * Event: jRBClutterManualActionPerformed
     */
    public static final String EVT_CLUTTER_MANUAL_SET = "EVT_CLUTTER_MANUAL_SET";
    /*
     * Event: jRBClutterHarborActionPerformed
     */
    public static final String EVT_CLUTTER_HARBOR_SET = "EVT_CLUTTER_HARBOR_SET";
    /*
     * Event: jSliderClutterSeaStateChanged
     */
    public static final String EVT_CLUTTER_STC_CHANGED = "EVT_CLUTTER_STC_CHANGED";
    /*
     * Event: jSliderClutterRainStateChanged
     */
    public static final String EVT_CLUTTER_FTC_CHANGED = "EVT_CLUTTER_FTC_CHANGED";
    /**
     * The string values of these two constants differ from their field names. A listener must
     * compare against the constants, not against text built from the field names.
     */
    public static final String EVT_MINIMIZE_RADAR_PANEL = "EVT_MINIMIZE_BUTTON";
    public static final String EVT_MAXIMIZE_RADAR_PANEL = "EVT_MAXIMIZE_BUTTON";
    public static final String EVT_SHOW_RADAR_POPUP = "EVT_SHOW_RADAR_POPUP";
    public static final String EVT_HIDE_RADAR_POPUP = "EVT_HIDE_RADAR_POPUP";
    /*
     * Wordt gezet wanneer de tuning slider vanuit code wordt ingesteld;
     * de eerstvolgende slider-wijziging stuurt dan geen event.
     */
    private boolean bTuningModeChanged = false;
    public boolean bShowPanel = true;
    public boolean bShowRadarPopupLayer = false;

    /** Creates new form PnlRadarControlsDataKlok */
    private PnlRadarControlsDataKlok() {
        // Must run first: it creates every component field that the calls below use.
        initComponents();
        // The language code stored in Settings picks the localized bundle. labels has to be
        // assigned before setLabels reads from it.
        labels = ResourceBundle.getBundle("language_radar", new Locale(Settings.getInstance().getResourceLanguage()));
        setLabels();
        // The skin color replaces the black background that initComponents gave to this panel and
        // to jPanel1.
        setBackground(SkinManager.getInstance().getActiveSkinColors().colorInstrumentPanel1);
        jPanel1.setBackground(SkinManager.getInstance().getActiveSkinColors().colorInstrumentPanel1);
        // Needs the sliders from initComponents. Stored values come from RadarSettings, so that
        // singleton is read during construction.
        initSliders();
        // Starts with every slider and radio button disabled, and they stay that way until
        // enableComponents(true) is called.
        enableComponents(false);
    }

    /**
     * Call this after the language in Settings changes. It reloads the bundle and rewrites every
     * localized text without touching selections or slider values.
     */
    public void updateResourceBundle() {
        labels = ResourceBundle.getBundle("language_radar", new Locale(Settings.getInstance().getResourceLanguage()));
        setLabels();
    }

    /**
     * Lazily creates the instance on the first call. All callers share its components, selections
     * and registered listeners.
     */
    public static PnlRadarControlsDataKlok getInstance() {
        if (_instance == null) {
            _instance = new PnlRadarControlsDataKlok();
        }
        return _instance;
    }
    /**
     * Localized texts for setLabels. ResourceBundle.getString throws MissingResourceException when
     * a key is absent, so every key used in setLabels must exist in each language file.
     */
    private ResourceBundle labels;

    /**
     * With false, every slider and radio button is disabled. With true, they are enabled first,
     * and then the mode flags in RadarSettings decide which button is selected and which sliders
     * stay enabled. The transmit toggle is not touched in either case.
     */
    public void enableComponents(boolean enabled) {

        jSliderRange.setEnabled(enabled);
        jSliderGain.setEnabled(enabled);
        jSliderTuning.setEnabled(enabled);
        jSliderClutterRain.setEnabled(enabled);
        jSliderClutterSea.setEnabled(enabled);
        jRBGainAuto.setEnabled(enabled);
        jRBTuningAuto.setEnabled(enabled);
        jRBGainManual.setEnabled(enabled);
        jRBTuningCoarse.setEnabled(enabled);
        jRBTuningFine.setEnabled(enabled);

        jRBClutterHarbor.setEnabled(enabled);
        jRBClutterAuto.setEnabled(enabled);
        jRBClutterManual.setEnabled(enabled);

        // The mode-specific setEnabled calls must come after the blanket ones above, or they would
        // be overwritten. setSelected fires no ActionEvent, so restoring a selection here sends
        // none of the EVT_*_SET events.
        if (enabled == true) {
            if (RadarSettings.getInstance().radarGainAuto == true) {
                jRBGainAuto.setSelected(true);
                jSliderGain.setEnabled(false);
            } else {
                jRBGainManual.setSelected(true);
                jSliderGain.setEnabled(true);
            }

            // When tuning is not automatic, Coarse is always selected here, never Fine, and the
            // tuning slider is left enabled.
            if (RadarSettings.getInstance().radarTuningAuto == true) {
                jRBTuningAuto.setSelected(true);
                jSliderTuning.setEnabled(false);
            } else {
                jRBTuningCoarse.setSelected(true);
                jSliderTuning.setEnabled(true);
            }

            // Harbor and auto both lock the sea and rain sliders. Any other mode value falls
            // through to manual, with both sliders enabled.
            if (RadarSettings.getInstance().radarClutterSTC_FTC_Mode == RadarSettings.CLUTTER_HARBOR_STC_FTC) // harbor
            {
                jRBClutterHarbor.setSelected(true);
                jSliderClutterRain.setEnabled(false);
                jSliderClutterSea.setEnabled(false);
            } else if (RadarSettings.getInstance().radarClutterSTC_FTC_Mode == RadarSettings.CLUTTER_AUTO_STC_FTC_ON) // auto
            {
                jRBClutterAuto.setSelected(true);
                jSliderClutterRain.setEnabled(false);
                jSliderClutterSea.setEnabled(false);
            } else {
                jRBClutterManual.setSelected(true);
                jSliderClutterRain.setEnabled(true);
                jSliderClutterSea.setEnabled(true);
            }

        }
    }

    /*
     * Zet de voorgrondkleur van de slider en van alle JLabels in de
     * label-tabel van de slider (de tekst bij de tabs).
     * parameters
     *	slider: slider welke de kleur krijgt in zijn tab-label
     *	fg: de nieuwe kleur
     */
    public void setSliderForeGroundColors(JSlider slider, Color fg) {
        //slider fg kleur.
        slider.setForeground(fg);

        // getLabelTable returns null when no tick labels were assigned; then only the slider's own
        // foreground changes.
        Dictionary tickLabels = slider.getLabelTable();
        if (tickLabels != null) {
            Enumeration keys = tickLabels.keys();
            Component c;
            while (keys.hasMoreElements()) {
                // Values in the label table are the components drawn at the ticks. Entries that
                // are not JLabels keep their color.
                c = (Component) tickLabels.get(keys.nextElement());
                if (c instanceof JLabel) {
                    JLabel lbl = (JLabel) c;
                    lbl.setForeground(fg);
                }
            }
        }
    }

    /**
     * Sets bounds and one-step snapping, then loads the stored values. Bounds must be set before
     * setValue because JSlider clamps a value into its current minimum..maximum range.
     */
    private void initSliders() {

        //slider range
        jSliderRange.setMajorTickSpacing(1);
        jSliderRange.setMinorTickSpacing(1);
        jSliderRange.setMinimum(0);
        // Range positions run from 0 to 13, and jSliderRangeStateChanged maps each one to a
        // distance; 13 shows 24 NM. Lowering the maximum from the JSlider default of 100 also
        // pulls the default value of 50 down to 13, which fires the range listener once.
        jSliderRange.setMaximum(13);
        jSliderRange.setSnapToTicks(true);

        jSliderRange.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderRange, Color.WHITE);

        //slider gain
        jSliderGain.setMajorTickSpacing(1);
        jSliderGain.setMinorTickSpacing(1);
        jSliderGain.setMinimum(0);
        // Gain, sea clutter and rain clutter share a 0..99 scale.
        jSliderGain.setMaximum(99);
        jSliderGain.setSnapToTicks(true);

        jSliderGain.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderGain, Color.WHITE);

        //slider tuning
        jSliderTuning.setMajorTickSpacing(1);
        jSliderTuning.setMinorTickSpacing(1);
        jSliderTuning.setSnapToTicks(true);

        jSliderTuning.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderTuning, Color.WHITE);

        //slider sea clutter
        jSliderClutterSea.setMajorTickSpacing(1);
        jSliderClutterSea.setMinorTickSpacing(1);
        jSliderClutterSea.setMinimum(0);
        jSliderClutterSea.setMaximum(99);
        jSliderClutterSea.setSnapToTicks(true);

        jSliderClutterSea.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderClutterSea, Color.WHITE);

        //slider rain clutter
        jSliderClutterRain.setMajorTickSpacing(1);
        jSliderClutterRain.setMinorTickSpacing(1);
        jSliderClutterRain.setMinimum(0);
        jSliderClutterRain.setMaximum(99);
        jSliderClutterRain.setSnapToTicks(true);

        jSliderClutterRain.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderClutterRain, Color.WHITE);


        /*
         * Waarde radar range uit RadarSettings (singleton).
         */
        jSliderRange.setValue(RadarSettings.getInstance().getRadarRange());

        /*
         * Waarde radar gain uit RadarSettings (singleton).
         */
        jSliderGain.setValue(RadarSettings.getInstance().getRadarGain());

        /*
         * Waarde radar tuning.
         */
        jSliderTuning.setMinimum(0);
        // Raises the maximum from the default 100 to 255 before setValue. Otherwise a stored
        // coarse tuning of, say, 200 would be clamped to 100.
        jSliderTuning.setMaximum(255);
        jSliderTuning.setValue(RadarSettings.getInstance().getRadarTuningCoarse());

        /*
         * Bepaal de waardes van de sliders voor clutter.
         */
        jSliderClutterSea.setValue(RadarSettings.getInstance().getRadarClutterSTC());
        // Each of these setValue calls that changes a value runs the slider's listener and so
        // calls firePropertyChange. No outside listener can be registered yet, because the
        // constructor has not returned.
        jSliderClutterRain.setValue(RadarSettings.getInstance().getRadarClutterFTC());
    }

    /**
     * Zet de toggleButton transmit terug naar uit.
     */
    public void ReInit() {
        // setSelected fires no ActionEvent, so this resets the button without sending
        // EVT_RADAR_TRANSMIT. The text is therefore set here by hand, since normally the action
        // handler switches it.
        jToggleButtonTransmit.setSelected(false);
        jToggleButtonTransmit.setText(RadarMain.toggleButtonTextUp);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Each ButtonGroup holds one set of modes, so selecting a radio button deselects the
        // others in its group.
        buttonGroupGain = new javax.swing.ButtonGroup();
        buttonGroupTuning = new javax.swing.ButtonGroup();
        buttonGroupClutter = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jPanelRange = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jSliderRange = new javax.swing.JSlider();
        jPanel13 = new javax.swing.JPanel();
        jLabelRange = new javax.swing.JLabel();
        jPanelGain = new javax.swing.JPanel();
        jPanelGainLbl = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanelGainRB = new javax.swing.JPanel();
        // Radio buttons are created as YCRadioButton instances but are stored in JRadioButton
        // fields.
        jRBGainManual = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(2);
        jRBGainAuto = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(2);
        jSliderGain = new javax.swing.JSlider();
        jPanelTuning = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jRBTuningFine = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(2);
        jRBTuningCoarse = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(2);
        jPanel5 = new javax.swing.JPanel();
        jSliderTuning = new javax.swing.JSlider();
        jPanel9 = new javax.swing.JPanel();
        jRBTuningAuto = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(2);
        jPanelClutter = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jRBClutterManual = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(2);
        jRBClutterAuto = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(2);
        jRBClutterHarbor = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(2);
        jPanel4 = new javax.swing.JPanel();
        jLabelSea = new javax.swing.JLabel();
        jSliderClutterSea = new javax.swing.JSlider();
        jPanel8 = new javax.swing.JPanel();
        jLabelRain = new javax.swing.JLabel();
        jSliderClutterRain = new javax.swing.JSlider();
        jToggleButtonTransmit = new javax.swing.JToggleButton();
        jLabelStatus = new javax.swing.JLabel();

        setBackground(new java.awt.Color(0, 0, 0));
        setMaximumSize(new java.awt.Dimension(1024, 128));
        setPreferredSize(new java.awt.Dimension(1020, 140));

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setMaximumSize(new java.awt.Dimension(640, 128));
        jPanel1.setMinimumSize(new java.awt.Dimension(640, 128));
        jPanel1.setPreferredSize(new java.awt.Dimension(640, 128));
        // With a null layout, each block is placed by setBounds at absolute pixels. The blocks sit
        // left to right: range 0–170, gain 170–310, tuning 310–450 and clutter 450–640. Together
        // they fill the 640-pixel width of jPanel1 exactly (170+140+140+190).
        jPanel1.setLayout(null);

        jPanelRange.setBackground(new java.awt.Color(217, 217, 217));
        jPanelRange.setForeground(new java.awt.Color(217, 217, 217));
        jPanelRange.setOpaque(false);
        // The Y axis stacks the title row, the slider and the distance label vertically.
        jPanelRange.setLayout(new javax.swing.BoxLayout(jPanelRange, BoxLayout.Y_AXIS));

        jPanel12.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel12.setMinimumSize(new java.awt.Dimension(100, 20));
        jPanel12.setOpaque(false);
        jPanel12.setPreferredSize(new java.awt.Dimension(170, 20));
        jPanel12.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0, 0));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Range");
        jLabel3.setMaximumSize(new java.awt.Dimension(80, 20));
        jLabel3.setMinimumSize(new java.awt.Dimension(80, 20));
        jLabel3.setPreferredSize(new java.awt.Dimension(80, 20));
        jPanel12.add(jLabel3);

        jPanelRange.add(jPanel12);

        // A maximum width of 32767 lets BoxLayout stretch the slider to the full width of its
        // block.
        jSliderRange.setMaximumSize(new java.awt.Dimension(32767, 32));
        jSliderRange.setMinimumSize(new java.awt.Dimension(36, 32));
        jSliderRange.setOpaque(false);
        jSliderRange.setPreferredSize(new java.awt.Dimension(100, 32));
        jSliderRange.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderRangeStateChanged(evt);
            }
        });
        jPanelRange.add(jSliderRange);

        jPanel13.setOpaque(false);
        jPanel13.setPreferredSize(new java.awt.Dimension(170, 20));
        jPanel13.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0, 0));

        jLabelRange.setFont(new java.awt.Font("Segoe UI Semibold", 0, 11));
        jLabelRange.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRange.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder text until the range listener writes a distance.
        jLabelRange.setText("? NM");
        jLabelRange.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jLabelRange.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabelRange.setMinimumSize(new java.awt.Dimension(26, 20));
        jLabelRange.setPreferredSize(new java.awt.Dimension(40, 20));
        jPanel13.add(jLabelRange);

        jPanelRange.add(jPanel13);

        jPanel1.add(jPanelRange);
        // Under a null layout a component has zero size until setBounds gives it one, so each add
        // here is paired with a setBounds call.
        jPanelRange.setBounds(0, 0, 170, 80);

        jPanelGain.setOpaque(false);
        jPanelGain.setLayout(new javax.swing.BoxLayout(jPanelGain, BoxLayout.Y_AXIS));

        jPanelGainLbl.setMaximumSize(new java.awt.Dimension(500, 20));
        jPanelGainLbl.setMinimumSize(new java.awt.Dimension(100, 20));
        jPanelGainLbl.setOpaque(false);
        jPanelGainLbl.setPreferredSize(new java.awt.Dimension(140, 20));
        jPanelGainLbl.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0, 0));

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Gain");
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel2.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel2.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel2.setPreferredSize(new java.awt.Dimension(100, 20));
        jPanelGainLbl.add(jLabel2);

        jPanelGain.add(jPanelGainLbl);

        jPanelGainRB.setMaximumSize(new java.awt.Dimension(500, 32));
        jPanelGainRB.setMinimumSize(new java.awt.Dimension(140, 32));
        jPanelGainRB.setOpaque(false);
        jPanelGainRB.setPreferredSize(new java.awt.Dimension(140, 32));
        jPanelGainRB.setLayout(new javax.swing.BoxLayout(jPanelGainRB, javax.swing.BoxLayout.LINE_AXIS));

        buttonGroupGain.add(jRBGainManual);
        jRBGainManual.setFont(new java.awt.Font("Segoe UI Semibold", 0, 11));
        jRBGainManual.setForeground(new java.awt.Color(255, 255, 255));
        jRBGainManual.setText("Manual");
        jRBGainManual.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jRBGainManual.setMaximumSize(new java.awt.Dimension(70, 32));
        jRBGainManual.setMinimumSize(new java.awt.Dimension(70, 32));
        jRBGainManual.setOpaque(false);
        jRBGainManual.setPreferredSize(new java.awt.Dimension(70, 32));
        jRBGainManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBGainManualActionPerformed(evt);
            }
        });
        jPanelGainRB.add(jRBGainManual);

        buttonGroupGain.add(jRBGainAuto);
        jRBGainAuto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 11));
        jRBGainAuto.setForeground(new java.awt.Color(255, 255, 255));
        jRBGainAuto.setText("Auto");
        jRBGainAuto.setMaximumSize(new java.awt.Dimension(70, 32));
        jRBGainAuto.setMinimumSize(new java.awt.Dimension(70, 32));
        jRBGainAuto.setOpaque(false);
        jRBGainAuto.setPreferredSize(new java.awt.Dimension(70, 32));
        jRBGainAuto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBGainAutoActionPerformed(evt);
            }
        });
        jPanelGainRB.add(jRBGainAuto);

        jPanelGain.add(jPanelGainRB);

        jSliderGain.setMaximumSize(new java.awt.Dimension(500, 32));
        jSliderGain.setMinimumSize(new java.awt.Dimension(140, 32));
        jSliderGain.setOpaque(false);
        jSliderGain.setPreferredSize(new java.awt.Dimension(140, 32));
        jSliderGain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderGainStateChanged(evt);
            }
        });
        jPanelGain.add(jSliderGain);

        jPanel1.add(jPanelGain);
        jPanelGain.setBounds(170, 0, 140, 90);

        jPanelTuning.setBackground(new java.awt.Color(217, 217, 217));
        jPanelTuning.setOpaque(false);
        jPanelTuning.setLayout(new javax.swing.BoxLayout(jPanelTuning, BoxLayout.Y_AXIS));

        jPanel11.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel11.setMinimumSize(new java.awt.Dimension(34, 20));
        jPanel11.setOpaque(false);
        jPanel11.setPreferredSize(new java.awt.Dimension(120, 20));
        jPanel11.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0, 0));

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Tuning");
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel1.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel1.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel1.setPreferredSize(new java.awt.Dimension(100, 20));
        jPanel11.add(jLabel1);

        jPanelTuning.add(jPanel11);

        jPanel6.setMaximumSize(new java.awt.Dimension(240, 32));
        jPanel6.setMinimumSize(new java.awt.Dimension(140, 32));
        jPanel6.setOpaque(false);
        jPanel6.setPreferredSize(new java.awt.Dimension(140, 32));
        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, BoxLayout.LINE_AXIS));

        buttonGroupTuning.add(jRBTuningFine);
        jRBTuningFine.setFont(new java.awt.Font("Segoe UI Semibold", 0, 11));
        jRBTuningFine.setForeground(new java.awt.Color(255, 255, 255));
        jRBTuningFine.setLabel("Fine");
        jRBTuningFine.setMaximumSize(new java.awt.Dimension(100, 32));
        jRBTuningFine.setMinimumSize(new java.awt.Dimension(50, 32));
        jRBTuningFine.setOpaque(false);
        jRBTuningFine.setPreferredSize(new java.awt.Dimension(50, 32));
        jRBTuningFine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBTuningFineActionPerformed(evt);
            }
        });
        jPanel6.add(jRBTuningFine);

        buttonGroupTuning.add(jRBTuningCoarse);
        jRBTuningCoarse.setFont(new java.awt.Font("Segoe UI Semibold", 0, 11));
        jRBTuningCoarse.setForeground(new java.awt.Color(255, 255, 255));
        jRBTuningCoarse.setText("Coarse");
        jRBTuningCoarse.setMaximumSize(new java.awt.Dimension(100, 32));
        jRBTuningCoarse.setMinimumSize(new java.awt.Dimension(50, 32));
        jRBTuningCoarse.setOpaque(false);
        jRBTuningCoarse.setPreferredSize(new java.awt.Dimension(50, 32));
        jRBTuningCoarse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBTuningCoarseActionPerformed(evt);
            }
        });
        jPanel6.add(jRBTuningCoarse);

        jPanelTuning.add(jPanel6);

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jSliderTuning.setMaximumSize(new java.awt.Dimension(240, 32));
        jSliderTuning.setMinimumSize(new java.awt.Dimension(140, 32));
        jSliderTuning.setOpaque(false);
        jSliderTuning.setPreferredSize(new java.awt.Dimension(140, 32));
        jSliderTuning.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderTuningStateChanged(evt);
            }
        });
        jPanel5.add(jSliderTuning);

        jPanelTuning.add(jPanel5);

        jPanel9.setOpaque(false);
        jPanel9.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0, 0));

        buttonGroupTuning.add(jRBTuningAuto);
        jRBTuningAuto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 11));
        jRBTuningAuto.setForeground(new java.awt.Color(255, 255, 255));
        jRBTuningAuto.setText("Auto");
        jRBTuningAuto.setMaximumSize(new java.awt.Dimension(200, 32));
        jRBTuningAuto.setMinimumSize(new java.awt.Dimension(60, 32));
        jRBTuningAuto.setOpaque(false);
        jRBTuningAuto.setPreferredSize(new java.awt.Dimension(60, 32));
        jRBTuningAuto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBTuningAutoActionPerformed(evt);
            }
        });
        jPanel9.add(jRBTuningAuto);

        jPanelTuning.add(jPanel9);

        jPanel1.add(jPanelTuning);
        jPanelTuning.setBounds(310, 0, 140, 120);

        jPanelClutter.setOpaque(false);
        jPanelClutter.setLayout(new javax.swing.BoxLayout(jPanelClutter, javax.swing.BoxLayout.PAGE_AXIS));

        jPanel10.setMaximumSize(new java.awt.Dimension(190, 20));
        jPanel10.setMinimumSize(new java.awt.Dimension(190, 20));
        jPanel10.setOpaque(false);
        jPanel10.setPreferredSize(new java.awt.Dimension(190, 20));
        jPanel10.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0, 0));

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Clutter");
        jLabel4.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jLabel4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel4.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel4.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel4.setPreferredSize(new java.awt.Dimension(100, 20));
        jPanel10.add(jLabel4);

        jPanelClutter.add(jPanel10);

        jPanel3.setMaximumSize(new java.awt.Dimension(190, 32));
        jPanel3.setMinimumSize(new java.awt.Dimension(190, 32));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(190, 32));
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, BoxLayout.LINE_AXIS));

        buttonGroupClutter.add(jRBClutterManual);
        jRBClutterManual.setFont(new java.awt.Font("Segoe UI Semibold", 0, 11));
        jRBClutterManual.setForeground(new java.awt.Color(255, 255, 255));
        jRBClutterManual.setText("Manual");
        jRBClutterManual.setMaximumSize(new java.awt.Dimension(160, 32));
        jRBClutterManual.setMinimumSize(new java.awt.Dimension(46, 32));
        jRBClutterManual.setOpaque(false);
        jRBClutterManual.setPreferredSize(new java.awt.Dimension(48, 32));
        jRBClutterManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBClutterManualActionPerformed(evt);
            }
        });
        jPanel3.add(jRBClutterManual);

        buttonGroupClutter.add(jRBClutterAuto);
        jRBClutterAuto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 11));
        jRBClutterAuto.setForeground(new java.awt.Color(255, 255, 255));
        jRBClutterAuto.setText("Auto");
        jRBClutterAuto.setMaximumSize(new java.awt.Dimension(120, 32));
        jRBClutterAuto.setMinimumSize(new java.awt.Dimension(40, 32));
        jRBClutterAuto.setOpaque(false);
        jRBClutterAuto.setPreferredSize(new java.awt.Dimension(40, 32));
        jRBClutterAuto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBClutterAutoActionPerformed(evt);
            }
        });
        jPanel3.add(jRBClutterAuto);

        buttonGroupClutter.add(jRBClutterHarbor);
        jRBClutterHarbor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 11));
        jRBClutterHarbor.setForeground(new java.awt.Color(255, 255, 255));
        jRBClutterHarbor.setText("Harbor");
        jRBClutterHarbor.setMaximumSize(new java.awt.Dimension(160, 32));
        jRBClutterHarbor.setMinimumSize(new java.awt.Dimension(40, 32));
        jRBClutterHarbor.setOpaque(false);
        jRBClutterHarbor.setPreferredSize(new java.awt.Dimension(40, 32));
        jRBClutterHarbor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBClutterHarborActionPerformed(evt);
            }
        });
        jPanel3.add(jRBClutterHarbor);

        jPanelClutter.add(jPanel3);

        jPanel4.setMaximumSize(new java.awt.Dimension(190, 32));
        jPanel4.setMinimumSize(new java.awt.Dimension(190, 32));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new java.awt.Dimension(190, 32));
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.X_AXIS));

        jLabelSea.setFont(new java.awt.Font("Segoe UI Semibold", 0, 11));
        jLabelSea.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSea.setText("Sea  (STC)");
        jPanel4.add(jLabelSea);

        jSliderClutterSea.setMaximumSize(new java.awt.Dimension(32767, 32));
        jSliderClutterSea.setMinimumSize(new java.awt.Dimension(36, 32));
        jSliderClutterSea.setOpaque(false);
        jSliderClutterSea.setPreferredSize(new java.awt.Dimension(200, 32));
        jSliderClutterSea.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderClutterSeaStateChanged(evt);
            }
        });
        jPanel4.add(jSliderClutterSea);

        jPanelClutter.add(jPanel4);

        jPanel8.setMaximumSize(new java.awt.Dimension(190, 32));
        jPanel8.setMinimumSize(new java.awt.Dimension(190, 32));
        jPanel8.setOpaque(false);
        jPanel8.setPreferredSize(new java.awt.Dimension(190, 32));
        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.X_AXIS));

        jLabelRain.setFont(new java.awt.Font("Segoe UI Semibold", 0, 11));
        jLabelRain.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRain.setText("Rain (FTC)");
        jPanel8.add(jLabelRain);

        jSliderClutterRain.setMaximumSize(new java.awt.Dimension(32767, 32));
        jSliderClutterRain.setMinimumSize(new java.awt.Dimension(36, 32));
        jSliderClutterRain.setOpaque(false);
        jSliderClutterRain.setPreferredSize(new java.awt.Dimension(200, 32));
        jSliderClutterRain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderClutterRainStateChanged(evt);
            }
        });
        jPanel8.add(jSliderClutterRain);

        jPanelClutter.add(jPanel8);

        jPanel1.add(jPanelClutter);
        jPanelClutter.setBounds(450, 0, 190, 120);

        jToggleButtonTransmit.setFont(new java.awt.Font("Segoe UI", 0, 12));
        jToggleButtonTransmit.setText("toggle");
        jToggleButtonTransmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonTransmitActionPerformed(evt);
            }
        });
        jPanel1.add(jToggleButtonTransmit);
        // The toggle sits at y 80, directly under the range block, which is 80 pixels high.
        jToggleButtonTransmit.setBounds(10, 80, 90, 40);

        jLabelStatus.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12));
        jLabelStatus.setForeground(new java.awt.Color(255, 255, 255));
        // Initial status text. The field is public, unlike the other labels, so it can be written
        // from outside this class.
        jLabelStatus.setText("Radar not found");
        jLabelStatus.setMaximumSize(new java.awt.Dimension(200, 20));
        jLabelStatus.setMinimumSize(new java.awt.Dimension(200, 20));
        jLabelStatus.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanel1.add(jLabelStatus);
        // At y 100 the status label sits below the gain block, which is 90 pixels high.
        jLabelStatus.setBounds(110, 100, 200, 20);

        // The outer GroupLayout pins jPanel1 at a fixed 792 by 237 at the top left. The trailing
        // container gap (228 preferred, stretchable) takes up extra width, and the bottom gap
        // takes up extra height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 792, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(228, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 237, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
    }// </editor-fold>

    /**
     * Unlike the other sliders, this one runs on every change, including while the knob is
     * dragged. The distance label follows the knob, and EVT_RANGE_CHANGED is fired for each
     * intermediate position, not only on release.
     */
    private void jSliderRangeStateChanged(javax.swing.event.ChangeEvent evt) {
        /*
         * Toon de gekozen range in jLabelRange.
         */
        JSlider sldr = (JSlider) evt.getSource();

        // Maps a slider position to a displayed distance; position 9 shows 6 NM and position 5
        // shows 1.5 NM. A value with no case leaves the previous text in place, but the event
        // below is still fired.
        switch (sldr.getValue()) {
            case 0:
                jLabelRange.setText("1/8 NM");
                break; //0,125
            case 1:
                jLabelRange.setText("1/4 NM");
                break; //0,25
            case 2:
                jLabelRange.setText("1/2 NM");
                break; //0,5
            case 3:
                jLabelRange.setText("3/4 NM");
                break; //0,75
            case 4:
                jLabelRange.setText("1 NM");
                break;
            case 5:
                jLabelRange.setText("1.5 NM");
                break;
            case 6:
                jLabelRange.setText("2 NM");
                break;
            case 7:
                jLabelRange.setText("3 NM");
                break;
            case 8:
                jLabelRange.setText("4 NM");
                break;
            case 9:
                jLabelRange.setText("6 NM");
                break;
            case 10:
                jLabelRange.setText("8 NM");
                break;
            case 11:
                jLabelRange.setText("12 NM");
                break;
            case 12:
                jLabelRange.setText("16 NM");
                break;
            case 13:
                jLabelRange.setText("24 NM");
                break;
            case 14:
                jLabelRange.setText("32 NM");
                break;
            case 15:
                jLabelRange.setText("36 NM");
                break;
            case 16:
                jLabelRange.setText("48 NM");
                break;
            case 17:
                jLabelRange.setText("64 NM");
                break;
            case 18:
                jLabelRange.setText("72 NM");
                break;
            case 19:
                jLabelRange.setText("96 NM");
                break;

        }

        /*
         * Waarde aan de parent doorgeven.
         */
        firePropertyChange(EVT_RANGE_CHANGED, -1, sldr.getValue());
    }

    /**
     * Radio handlers only report that a mode was picked, always with the new value 1. Listeners
     * tell the modes apart by the event name.
     */
    private void jRBClutterHarborActionPerformed(ActionEvent evt) {
        firePropertyChange(EVT_CLUTTER_HARBOR_SET, -1, 1);
    }

    private void jRBTuningCoarseActionPerformed(ActionEvent evt) {
        firePropertyChange(EVT_TUNING_COARSE_SET, -1, 1);
    }

    /**
     * Only the final value of a drag is sent. Dragging from 10 to 40 produces many change events
     * with getValueIsAdjusting true and one with false, carrying 40. A setValue from code arrives
     * with adjusting false and is sent as well.
     */
    private void jSliderGainStateChanged(javax.swing.event.ChangeEvent evt) {
        JSlider sldr = (JSlider) evt.getSource();

        if (sldr.getValueIsAdjusting() == false) {
            firePropertyChange(EVT_GAIN_CHANGED, -1, sldr.getValue());
        }
    }

    private void jRBGainAutoActionPerformed(ActionEvent evt) {
        firePropertyChange(EVT_GAIN_AUTO_SET, -1, 1);
    }

    private void jRBGainManualActionPerformed(java.awt.event.ActionEvent evt) {
        firePropertyChange(EVT_GAIN_MANUAL_SET, -1, 1);
    }

    private void jRBTuningAutoActionPerformed(java.awt.event.ActionEvent evt) {
        firePropertyChange(EVT_TUNING_AUTO_SET, -1, 1);
    }

    private void jRBTuningFineActionPerformed(java.awt.event.ActionEvent evt) {
        firePropertyChange(EVT_TUNING_FINE_SET, -1, 1);
    }

    /**
     * Reports tuning through PnlRadarControls.fireTuningChanged with a mode code taken from the
     * selected radio button: 0 for Coarse, 1 for Fine, and -1 otherwise (Auto or no selection).
     * Nothing is sent while the knob is being dragged, or when bTuningModeChanged marks a move
     * made by setTuningSlider.
     */
    private void jSliderTuningStateChanged(javax.swing.event.ChangeEvent evt) {
        JSlider sldr = (JSlider) evt.getSource();

        if ((sldr.getValueIsAdjusting() == false) && (bTuningModeChanged == false)) {
            if (jRBTuningCoarse.isSelected() == true) {
                PnlRadarControls.fireTuningChanged(this, 0, sldr.getValue());
            } else if (jRBTuningFine.isSelected() == true) {
                PnlRadarControls.fireTuningChanged(this, 1, sldr.getValue());
            } else {
                PnlRadarControls.fireTuningChanged(this, -1, sldr.getValue());
            }
        } else {
            // Clears the flag on the skipped event, so only one change is swallowed. This branch
            // also runs for every dragging event, where the flag is normally already false.
            bTuningModeChanged = false;
        }
    }

    private void jRBClutterManualActionPerformed(java.awt.event.ActionEvent evt) {
        firePropertyChange(EVT_CLUTTER_MANUAL_SET, -1, 1);
    }

    private void jRBClutterAutoActionPerformed(java.awt.event.ActionEvent evt) {
        firePropertyChange(EVT_CLUTTER_AUTO_SET, -1, 1);
    }

    /**
     * Same release-only rule as gain. The value is the sea clutter (STC) level on the 0..99 scale.
     */
    private void jSliderClutterSeaStateChanged(javax.swing.event.ChangeEvent evt) {
        JSlider sldr = (JSlider) evt.getSource();

        if (sldr.getValueIsAdjusting() == false) {
            firePropertyChange(EVT_CLUTTER_STC_CHANGED, -1, sldr.getValue());
        }
    }

    /**
     * Same release-only rule as gain. The value is the rain clutter (FTC) level on the 0..99
     * scale.
     */
    private void jSliderClutterRainStateChanged(javax.swing.event.ChangeEvent evt) {
        JSlider sldr = (JSlider) evt.getSource();

        if (sldr.getValueIsAdjusting() == false) {
            firePropertyChange(EVT_CLUTTER_FTC_CHANGED, -1, sldr.getValue());
        }
    }

    /**
     * With an int old value and a boolean new value, the call resolves to the Object overload, so
     * listeners receive Integer -1 and a Boolean for the selected state. The event goes out before
     * the button text changes, so a listener reading the text sees the previous one.
     */
    private void jToggleButtonTransmitActionPerformed(java.awt.event.ActionEvent evt) {
        firePropertyChange(PnlRadarControlsDataKlok.EVT_RADAR_TRANSMIT, -1, jToggleButtonTransmit.isSelected());

        // Writes both RadarMain texts to standard error on every click.
        System.err.println("txt down: " + RadarMain.toggleButtonTextDown);
        System.err.println("txt up: " + RadarMain.toggleButtonTextUp);

        // Selected shows the down text and deselected shows the up text; both come from static
        // fields on RadarMain, not from the language bundle.
        if (jToggleButtonTransmit.isSelected()) {
            jToggleButtonTransmit.setText(RadarMain.toggleButtonTextDown);
        } else {
            jToggleButtonTransmit.setText(RadarMain.toggleButtonTextUp);
        }
    }

    /**
     * Herschrijven van de btekseningen van alle componenten van RadarControlsDataKlog
     * in de ondertaal is nodig. Dit wordt via deze method bewerkstelligt.
     */
    private void setLabels() {
        // Derives the toggle text from the current selection rather than resetting it, so a
        // language reload while transmitting keeps the down text.
        jToggleButtonTransmit.setText(jToggleButtonTransmit.isSelected() ? RadarMain.toggleButtonTextDown : RadarMain.toggleButtonTextUp);
        // SetTitledBorderText ignores its arguments, but these lookups still run, so a missing key
        // still throws here.
        SetTitledBorderText(jPanelRange, labels.getString("lblRange"));
        SetTitledBorderText(jPanelGain, labels.getString("pnlGain"));
        SetTitledBorderText(jPanelClutter, labels.getString("pnlClutter"));
        SetTitledBorderText(jPanelTuning, labels.getString("pnlTuning"));

        // Replaces the English defaults from initComponents with localized texts for the radio
        // buttons and the clutter labels.
        jRBGainManual.setText(labels.getString("rbGainManual"));
        jRBGainAuto.setText(labels.getString("rbGainAuto"));
        jRBTuningFine.setText(labels.getString("rbTuningFine"));
        jRBTuningCoarse.setText(labels.getString("rbTuningCoarse"));
        jRBTuningAuto.setText(labels.getString("rbTuningAuto"));
        jRBClutterManual.setText(labels.getString("rbClutterManual"));
        jRBClutterAuto.setText(labels.getString("rbClutterAuto"));
        jRBClutterHarbor.setText(labels.getString("rbClutterHarbor"));
        jLabelSea.setText(labels.getString("lblSea"));
        jLabelRain.setText(labels.getString("lblRain"));
    }

    /*
     * Doet momenteel niets; de panels krijgen geen titelrand.
     */
    private void SetTitledBorderText(JPanel panel, String titel) {
    }

    /**
     * The slider setters RadarMain calls on both panels, as in PnlRadarControls: the flag keeps
     * the change from setValue from being sent back as EVT_TUNING_CHANGED.
     */
    public void setTuningSliderFine(int mwParam) {
        // Fine and coarse behave the same here: both move the shared 0..255 slider and leave it
        // enabled. Auto moves it as well but disables it.
        setTuningSlider(mwParam, true);
    }

    public void setTuningSliderCoarse(int mwParam) {
        setTuningSlider(mwParam, true);
    }

    public void setTuningSliderAuto(int mwParam) {
        setTuningSlider(mwParam, false);
    }

    /**
     * The flag is raised before setValue so that the synchronous change event is swallowed by the
     * listener. It is cleared again afterwards because setValue fires nothing when the value is
     * unchanged; for example, setting 120 while the slider already shows 120 would otherwise leave
     * the flag up and swallow the next real user change.
     */
    private void setTuningSlider(int mwParam, boolean enabled) {
        bTuningModeChanged = true;
        // Reapplies the 0..255 bounds from initSliders. While they are unchanged these calls fire
        // no event. An mwParam outside the range is clamped by the slider, so 300 becomes 255.
        this.jSliderTuning.setMinimum(0);
        this.jSliderTuning.setMaximum(255);
        this.jSliderTuning.setValue(mwParam);
        bTuningModeChanged = false;
        // setEnabled fires no ChangeEvent, so placing it after the flag is cleared sends no tuning
        // event.
        this.jSliderTuning.setEnabled(enabled);
    }

    /**
     * The clutter mode setters only change whether both clutter sliders are enabled. Radio
     * selection and slider values are left as they are. Auto and harbor lock the sliders and
     * manual unlocks them, matching enableComponents.
     */
    public void setClutterSliderAuto() {
        setClutterSlidersEnabled(false);
    }

    public void setClutterSliderManual() {
        setClutterSlidersEnabled(true);
    }

    public void setClutterSliderHarbor() {
        setClutterSlidersEnabled(false);
    }

    private void setClutterSlidersEnabled(boolean enabled) {
        this.jSliderClutterRain.setEnabled(enabled);
        this.jSliderClutterSea.setEnabled(enabled);
    }

    /**
     * The gain counterparts: auto disables the gain slider and manual enables it. The selected
     * radio button is not touched.
     */
    public void setGainSliderAuto() {
        this.jSliderGain.setEnabled(false);
    }

    public void setGainSliderManual() {
        this.jSliderGain.setEnabled(true);
    }

    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroupClutter;
    private javax.swing.ButtonGroup buttonGroupGain;
    private javax.swing.ButtonGroup buttonGroupTuning;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabelRain;
    private javax.swing.JLabel jLabelRange;
    private javax.swing.JLabel jLabelSea;
    /**
     * Public, unlike the other labels, so code outside this class can write the radar status.
     */
    public javax.swing.JLabel jLabelStatus;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel jPanelClutter;
    private javax.swing.JPanel jPanelGain;
    private javax.swing.JPanel jPanelGainLbl;
    private javax.swing.JPanel jPanelGainRB;
    private javax.swing.JPanel jPanelRange;
    private javax.swing.JPanel jPanelTuning;
    /**
     * The radio buttons, sliders and transmit toggle are public fields. Outside changes still pass
     * through the listeners above, so a setValue on a slider sends its event just as a user move
     * does.
     */
    public javax.swing.JRadioButton jRBClutterAuto;
    public javax.swing.JRadioButton jRBClutterHarbor;
    public javax.swing.JRadioButton jRBClutterManual;
    public javax.swing.JRadioButton jRBGainAuto;
    public javax.swing.JRadioButton jRBGainManual;
    public javax.swing.JRadioButton jRBTuningAuto;
    public javax.swing.JRadioButton jRBTuningCoarse;
    public javax.swing.JRadioButton jRBTuningFine;
    public javax.swing.JSlider jSliderClutterRain;
    public javax.swing.JSlider jSliderClutterSea;
    public javax.swing.JSlider jSliderGain;
    public javax.swing.JSlider jSliderRange;
    public javax.swing.JSlider jSliderTuning;
    public javax.swing.JToggleButton jToggleButtonTransmit;
    // End of variables declaration//GEN-END:variables
}
