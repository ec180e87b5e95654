/*
 * Builds the radar control strip: a row of Swing sliders, radio-button groups and buttons that
 * turn each user action into a property change event named by one of the EVT_ constants, for
 * listeners on this panel to act on. The constructor lays out the widgets, loads texts from the
 * language_radar bundle, applies skin colours, seeds slider ranges and values from RadarSettings
 * and leaves the sliders and radio buttons disabled until enableComponents(true) is called. Other
 * code pushes radar state back in through the public slider and radio fields and the
 * setTuningSlider, setClutterSlider and setGainSlider methods. The bTuningModeChanged flag is
 * shared between those tuning setters and the tuning slider handler, so that values set in code
 * are not reported back as user changes.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

/**
 * Panel to control the radar.
 * This panel doesn't have any control functions itself.
 * It will fire property change events for other classes to handle.
 */
public class PnlRadarControls extends javax.swing.JPanel 
{
    /**
     * Holds the panel created by getInstance; it stays null until the first getInstance call, and
     * panels made with the public constructor are not stored here.
     */
    public static PnlRadarControls _instance = null;
    
    //Events fired by this component
    public static final String EVT_BRILLIANCE_CHANGED = "EVT_BRILLIANCE_CHANGED";
    /**
     * The new value is the transmit button's selected state as a Boolean and the old value an
     * Integer -1, so the two cannot compare equal and the event is delivered on every click.
     */
    public static final String EVT_RADAR_TRANSMIT = "EVT_RADAR_TRANSMIT";
    /**
     * The mode events for gain, tuning and clutter all carry -1 as old and 1 as new value; only
     * the property name tells listeners what happened, and the differing values make
     * firePropertyChange deliver every click, including a repeated click on a radio button that is
     * already selected.
     */
    public static final String EVT_GAIN_MANUAL_SET = "EVT_GAIN_MANUAL_SET";
    public static final String EVT_GAIN_AUTO_SET = "EVT_GAIN_AUTO_SET";
    /**
     * Carries the gain slider value, 0 to 99 after initSliders, as the new value with -1 as the
     * old value.
     */
    public static final String EVT_GAIN_CHANGED = "EVT_GAIN_CHANGED";   
    public static final String EVT_TUNING_AUTO_SET = "EVT_TUNING_AUTO_SET";
    public static final String EVT_TUNING_FINE_SET = "EVT_TUNING_FINE_SET";
    public static final String EVT_TUNING_COARSE_SET = "EVT_TUNING_COARSE_SET";
    /**
     * Sent through fireTuningChanged rather than firePropertyChange; the old value holds the
     * tuning mode and the new value the slider position, 0 to 255.
     */
    public static final String EVT_TUNING_CHANGED = "EVT_TUNING_CHANGED";
    /**
     * The new value is the range slider index from 0 to 13, not a distance; the label table from
     * initSliders gives its displayed text, e.g. index 4 is shown as "1".
     */
    public static final String EVT_RANGE_CHANGED = "EVT_RANGE_CHANGED";
    public static final String EVT_CLUTTER_AUTO_SET = "EVT_CLUTTER_AUTO_SET";
    public static final String EVT_CLUTTER_MANUAL_SET = "EVT_CLUTTER_MANUAL_SET";
    public static final String EVT_CLUTTER_HARBOR_SET = "EVT_CLUTTER_HARBOR_SET";
    public static final String EVT_CLUTTER_STC_CHANGED = "EVT_CLUTTER_STC_CHANGED";
    public static final String EVT_CLUTTER_FTC_CHANGED = "EVT_CLUTTER_FTC_CHANGED";
    /**
     * The string values of this constant and EVT_MAXIMIZE_RADAR_PANEL differ from the constant
     * names, so listeners must compare against the constants rather than against a literal copy of
     * the name.
     */
    public static final String EVT_MINIMIZE_RADAR_PANEL = "EVT_MINIMIZE_BUTTON";
    public static final String EVT_MAXIMIZE_RADAR_PANEL = "EVT_MAXIMIZE_BUTTON";
    /**
     * Fired when the popup toggle turns the popup flag in RadarSettings on; EVT_HIDE_RADAR_POPUP
     * is fired when it turns the flag off.
     */
    public static final String EVT_SHOW_RADAR_POPUP = "EVT_SHOW_RADAR_POPUP";
    public static final String EVT_HIDE_RADAR_POPUP = "EVT_HIDE_RADAR_POPUP";  
    public static final String EVT_RADAR_AB = "EVT_RADAR_AB";  
    
    //Set when the tuning slider is changed programmatically, so no event is fired
    public boolean bTuningModeChanged=false;
    //Are we showing radar controls?
    public boolean bShowPanel=true;
    
    /**
     * Text bundle for the current language setting, loaded in the constructor and reloaded by
     * updateResourceBundle; setLabels and the hide and popup handlers read from it, so it has to
     * be set before any of them runs.
     */
    public ResourceBundle labels;
    
    
    /**
     * Creates new form PNLRadarControls
     */
    public PnlRadarControls() 
    {
        // Must run first: it creates every widget field, and each later step dereferences them.
        initComponents();
        // The locale is built from the language code held by Settings; if no matching bundle
        // exists, getBundle throws MissingResourceException and the panel is not constructed.
        labels=ResourceBundle.getBundle("language_radar", new Locale(Settings.getInstance().getResourceLanguage()));
        // Replaces the English default texts from initComponents with the texts from the bundle.
        setLabels();
        // Overrides the black and grey backgrounds set in initComponents with the active skin's
        // instrument-panel colour; the inner group panels are not opaque, so this colour shows
        // through them.
        this.setBackground(SkinManager.getInstance().getActiveSkinColors().colorInstrumentPanel1);
        jPanel1.setBackground(SkinManager.getInstance().getActiveSkinColors().colorInstrumentPanel1);
        // Sets slider ranges and initial values from RadarSettings; it has to follow
        // initComponents, because the setValue calls there pass through the change listeners
        // attached in it.
        initSliders();
        
        // Starts with every slider and radio button disabled; the hide, popup and transmit buttons
        // are not touched by enableComponents and remain usable.
        enableComponents(false);
    }

    /**
     * Call after the language in Settings changes: reloads the bundle for the new locale and
     * rewrites all texts. State-dependent texts (hide or show, transmit up or down) are rebuilt
     * from bShowPanel and the transmit selection, so they keep matching the current state.
     */
    public void updateResourceBundle() {
        labels=ResourceBundle.getBundle("language_radar", new Locale(Settings.getInstance().getResourceLanguage()));
        setLabels();
    }
    
    /**
     * Creates the shared panel lazily on the first call and returns that same object on every
     * later call.
     */
    public static PnlRadarControls getInstance()
    {
        if(_instance == null)
            _instance=new PnlRadarControls();
        return _instance;
    }
    
    /**
     * Enables or disables the six sliders and the radio buttons of the gain, tuning and clutter
     * groups. With false everything is disabled and the radio selection is left as it is; with
     * true the radio selection and the enabled state of the gain, tuning and clutter sliders are
     * rebuilt from RadarSettings, so a slider whose mode is automatic ends up disabled even though
     * the first pass enabled it.
     */
    public void enableComponents(boolean b)
    {
       
        // The first pass applies b to every control alike; the mode checks below then override it
        // for the sliders tied to a mode, so this order has to be kept.
        jSliderRange.setEnabled(b);
        jSliderGain.setEnabled(b);
        jSliderTuning.setEnabled(b);
        jSliderClutterRain.setEnabled(b);
        jSliderClutterSea.setEnabled(b);
        jSliderBrilliance.setEnabled(b);
        
        
        jRBGainAuto.setEnabled(b);
        jRBTuningAuto.setEnabled(b);
        
        jRBGainManual.setEnabled(b);
        
        jRBTuningCoarse.setEnabled(b);
        
        jRBTuningFine.setEnabled(b);
        jRBClutterHarbor.setEnabled(b);

        jRBClutterAuto.setEnabled(b);
        jRBClutterManual.setEnabled(b);
        
        // Only when enabling: e.g. radarGainAuto true selects Auto and disables the gain slider,
        // false selects Manual and enables it. setSelected does not fire an ActionEvent, so
        // restoring the selection here sends no EVT_*_SET event.
        if(b)
        {
            if( RadarSettings.getInstance().radarGainAuto)
            {
                jRBGainAuto.setSelected(true);
                jSliderGain.setEnabled(false);
            }
            else
            {
                jRBGainManual.setSelected(true);
                jSliderGain.setEnabled(true);
            }
            // Any tuning mode that is not automatic is shown as Coarse; a Fine selection is not
            // restored by this method.
            if( RadarSettings.getInstance().radarTuningAuto)
            {
                jRBTuningAuto.setSelected(true);
                jSliderTuning.setEnabled(false);
            }
            else
            {
                jRBTuningCoarse.setSelected(true);
                jSliderTuning.setEnabled(true);
            }
            // Clutter mode CLUTTER_HARBOR_STC_FTC selects Harbor and CLUTTER_AUTO_STC_FTC_ON selects
            // Auto; any other value selects Manual. Only Manual leaves the rain and sea sliders enabled.
            if(RadarSettings.getInstance().radarClutterSTC_FTC_Mode == RadarSettings.CLUTTER_HARBOR_STC_FTC )
            {
                jRBClutterHarbor.setSelected(true);
                jSliderClutterRain.setEnabled(false);
                jSliderClutterSea.setEnabled(false);
            }
            else if( RadarSettings.getInstance().radarClutterSTC_FTC_Mode == RadarSettings.CLUTTER_AUTO_STC_FTC_ON)
            {
                jRBClutterAuto.setSelected(true);
                jSliderClutterRain.setEnabled(false);
                jSliderClutterSea.setEnabled(false);
            }
            else
            {
                jRBClutterManual.setSelected(true);
                jSliderClutterRain.setEnabled(true);
                jSliderClutterSea.setEnabled(true);
            }
           
        }
       
        
        
    }
    
     /**
      * Sets the slider's foreground and also recolours each JLabel in its label table, because
      * those labels keep their own foreground and do not follow the slider's. getLabelTable
      * returns null unless a table was set, which here is only the case for the range slider, so
      * the other sliders just get their own foreground changed.
      */
     public void setSliderForeGroundColors(JSlider slider, java.awt.Color fg)
    {
        slider.setForeground(fg);
        Dictionary dict = slider.getLabelTable();
        if ( dict != null )
        {
            Enumeration en = dict.keys();
            while ( en.hasMoreElements() )
            {
                Object   o = en.nextElement();
                Component c = (Component) dict.get( o );
                if ( c instanceof JLabel )
                    ((JLabel)c).setForeground( fg );
            }
        }
    }

    /**
     * Configures tick spacing, ranges and colours for all six sliders, then loads their current
     * values from RadarSettings. Each range is set before the matching setValue because setValue
     * clamps into the current range: the tuning slider starts at the JSlider default of 0 to 100,
     * so a stored coarse tuning of 200 would be cut to 100 if its maximum of 255 were set
     * afterwards.
     */
    public void initSliders()
    {
        // Tick spacing 1 together with snapToTicks makes every integer position a stop, so a
        // release between ticks settles on the nearest integer.
        jSliderRange.setMajorTickSpacing(1);
        jSliderRange.setMinorTickSpacing(1);
        jSliderRange.setMinimum(0);
        // Positions 0 to 13, fourteen steps in all; the position is an index into the label table
        // below, not a distance.
        jSliderRange.setMaximum(13);
        jSliderRange.setSnapToTicks(true);
        jSliderRange.setPaintTicks(true);
        jSliderRange.setForeground(Color.WHITE);
        // Keys are slider positions and values the displayed text, e.g. position 0 shows "1/8" and
        // position 9 shows "6"; keys 14 to 19 lie above the maximum set just before.
        Hashtable<Integer, JLabel> table_marine = new Hashtable<>();
            table_marine.put(0, new JLabel("1/8"));
            table_marine.put(1, new JLabel("1/4"));
            table_marine.put(2, new JLabel("1/2"));
            table_marine.put(3, new JLabel("3/4"));
            table_marine.put(4, new JLabel("1"));
            table_marine.put(5, new JLabel("1.5"));
            table_marine.put(6, new JLabel("2"));
            table_marine.put(7, new JLabel("3"));
            table_marine.put(8, new JLabel("4"));
            table_marine.put(9, new JLabel("6"));
            table_marine.put(10, new JLabel("8"));
            table_marine.put(11, new JLabel("12"));
            table_marine.put(12, new JLabel("16"));
            table_marine.put(13, new JLabel("24"));
            table_marine.put(14, new JLabel("32"));
            table_marine.put(15, new JLabel("36"));
            table_marine.put(16, new JLabel("48"));
            table_marine.put(17, new JLabel("64"));
            table_marine.put(18, new JLabel("72"));
            table_marine.put(19, new JLabel("96"));
            
            jSliderRange.setLabelTable(table_marine);

        
        // Only the range slider paints labels and ticks; the other sliders show neither.
        jSliderRange.setPaintLabels(true);
        setSliderForeGroundColors(jSliderRange, Color.WHITE);
        
        jSliderGain.setMajorTickSpacing(1);
        jSliderGain.setMinorTickSpacing(1);
        jSliderGain.setMinimum(0);
        // Gain runs from 0 to 99, and EVT_GAIN_CHANGED carries values in this range.
        jSliderGain.setMaximum(99);
        jSliderGain.setSnapToTicks(true);
        jSliderGain.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderGain, Color.WHITE);
               
        jSliderBrilliance.setMajorTickSpacing(1);
        jSliderBrilliance.setMinorTickSpacing(1);
        jSliderBrilliance.setMinimum(0);
        // Brilliance runs from 0 to 100; it is loaded from RadarSettings.getAlpha and reported as
        // EVT_BRILLIANCE_CHANGED.
        jSliderBrilliance.setMaximum(100);
        jSliderBrilliance.setSnapToTicks(true);
        jSliderBrilliance.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderBrilliance, Color.WHITE);
        
        // Its range is not set here but further down, directly before its value is loaded.
        jSliderTuning.setMajorTickSpacing(1);
        jSliderTuning.setMinorTickSpacing(1);
        jSliderTuning.setSnapToTicks(true);
        jSliderTuning.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderTuning, Color.WHITE);
        
        jSliderClutterSea.setMajorTickSpacing(1);
        jSliderClutterSea.setMinorTickSpacing(1);
        // Sea and rain share the range 0 to 99 and are reported as STC and FTC changes.
        jSliderClutterSea.setMinimum(0);
        jSliderClutterSea.setMaximum(99);
        jSliderClutterSea.setSnapToTicks(true);
        jSliderClutterSea.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderClutterSea, Color.WHITE);
        
        jSliderClutterRain.setMajorTickSpacing(1);
        jSliderClutterRain.setMinorTickSpacing(1);
        jSliderClutterRain.setMinimum(0);
        jSliderClutterRain.setMaximum(99);
        jSliderClutterRain.setSnapToTicks(true);
        jSliderClutterRain.setForeground(Color.WHITE);
        setSliderForeGroundColors(jSliderClutterRain, Color.WHITE);
        
        // setValue clamps out-of-range values, e.g. a stored range index of 15 becomes 13. When a
        // value actually changes, it passes through the handler wired in initComponents and is
        // sent as a property change; for the tuning slider that event carries mode -1, because no
        // tuning radio button is selected yet at construction.
        jSliderRange.setValue(RadarSettings.getInstance().getRadarRange());
        jSliderGain.setValue(RadarSettings.getInstance().getRadarGain());
        jSliderBrilliance.setValue(RadarSettings.getInstance().getAlpha());
        // Widened to 0 to 255 before the value is loaded, so stored tuning values above 100 are
        // not clamped.
        jSliderTuning.setMinimum(0);
        jSliderTuning.setMaximum(255);
        jSliderTuning.setValue(RadarSettings.getInstance().getRadarTuningCoarse());
        jSliderClutterSea.setValue(RadarSettings.getInstance().getRadarClutterSTC());
        jSliderClutterRain.setValue(RadarSettings.getInstance().getRadarClutterFTC());
        
        
    }
    
    /**
     * Puts the transmit toggle back to off with the "up" text from RadarMain. setSelected does not
     * fire an ActionEvent, so EVT_RADAR_TRANSMIT is not sent and listeners are not told of this
     * reset.
     */
    public void ReInit()
    {
        jToggleButtonTransmit.setSelected(false);
        jToggleButtonTransmit.setText(com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden.RadarMain.toggleButtonTextUp);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget, gives it fixed sizes and colours, and wires each slider's
        // ChangeListener and each button's ActionListener to the handler methods further down; the
        // texts set here are English defaults that setLabels replaces.
        buttonGroupGain = new javax.swing.ButtonGroup();
        buttonGroupTuning = new javax.swing.ButtonGroup();
        buttonGroupClutter = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jPanelControls = new javax.swing.JPanel();
        jLabelStatus = new javax.swing.JLabel();
        jButtonHide = new javax.swing.JButton();
        jToggleButtonRadarPopup = new javax.swing.JToggleButton();
        jToggleButtonTransmit = new javax.swing.JToggleButton();
        jPanelRange = new javax.swing.JPanel();
        jPanelRangeLabel = new javax.swing.JPanel();
        jLabelRange = new javax.swing.JLabel();
        jSliderRange = new javax.swing.JSlider();
        jPanelGain = new javax.swing.JPanel();
        jPanelGainLabel = new javax.swing.JPanel();
        jLabelGain = new javax.swing.JLabel();
        jPanelRadioButtons = new javax.swing.JPanel();
        jRBGainAuto = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(0);
        jRBGainManual = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(0);
        jSliderGain = new javax.swing.JSlider();
        jPanelTuning = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabelTuning = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jRBTuningFine = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(0);
        jRBTuningCoarse = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(0);
        jPanel5 = new javax.swing.JPanel();
        jSliderTuning = new javax.swing.JSlider();
        jPanel9 = new javax.swing.JPanel();
        jRBTuningAuto = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(0);
        jPanelClutter = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabelClutter = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jRBClutterManual = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(0);
        jRBClutterAuto = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(0);
        jRBClutterHarbor = new com.ralnemex.netwerk.gui.ycswingcomponents.YCRadioButton(0);
        jPanel4 = new javax.swing.JPanel();
        jLabelSea = new javax.swing.JLabel();
        jSliderClutterSea = new javax.swing.JSlider();
        jPanel8 = new javax.swing.JPanel();
        jLabelRain = new javax.swing.JLabel();
        jSliderClutterRain = new javax.swing.JSlider();
        jPanelAlpha = new javax.swing.JPanel();
        jLabelAlpha = new javax.swing.JLabel();
        jSliderBrilliance = new javax.swing.JSlider();

        // Temporary background; the constructor replaces this and jPanel1's colour with the skin
        // colour.
        setBackground(new java.awt.Color(0, 0, 0));
        setMaximumSize(new java.awt.Dimension(1024, 140));
        setPreferredSize(new java.awt.Dimension(1020, 140));

        jPanel1.setBackground(new java.awt.Color(153, 153, 153));
        jPanel1.setMinimumSize(new java.awt.Dimension(200, 120));
        jPanel1.setPreferredSize(new java.awt.Dimension(1020, 120));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        jPanelControls.setBackground(new java.awt.Color(0, 102, 255));
        jPanelControls.setMaximumSize(new java.awt.Dimension(190, 120));
        jPanelControls.setMinimumSize(new java.awt.Dimension(190, 120));
        jPanelControls.setOpaque(false);
        jPanelControls.setPreferredSize(new java.awt.Dimension(190, 120));
        // With a null layout the status label and the three buttons are placed by the setBounds
        // calls below, so their pixel positions do not adapt when the panel is resized.
        jPanelControls.setLayout(null);

        jLabelStatus.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jLabelStatus.setForeground(new java.awt.Color(255, 255, 255));
        // Public field whose text setLabels leaves alone, so this text is owned by other code.
        jLabelStatus.setText("Radar not found");
        jPanelControls.add(jLabelStatus);
        jLabelStatus.setBounds(4, 50, 190, 20);

        jButtonHide.setFont(new java.awt.Font("Segoe UI Symbol", 0, 12)); // NOI18N
        jButtonHide.setText("Hide");
        jButtonHide.setOpaque(false);
        jButtonHide.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonHideActionPerformed(evt);
            }
        });
        jPanelControls.add(jButtonHide);
        jButtonHide.setBounds(0, 0, 70, 50);

        jToggleButtonRadarPopup.setFont(new java.awt.Font("Segoe UI Symbol", 0, 12)); // NOI18N
        jToggleButtonRadarPopup.setText("Radar Popup");
        jToggleButtonRadarPopup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonRadarPopupActionPerformed(evt);
            }
        });
        jPanelControls.add(jToggleButtonRadarPopup);
        jToggleButtonRadarPopup.setBounds(80, 0, 110, 50);

        jToggleButtonTransmit.setFont(new java.awt.Font("Segoe UI Symbol", 0, 12)); // NOI18N
        jToggleButtonTransmit.setText("Search");
        jToggleButtonTransmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonTransmitActionPerformed(evt);
            }
        });
        jPanelControls.add(jToggleButtonTransmit);
        jToggleButtonTransmit.setBounds(0, 70, 190, 50);

        jPanel1.add(jPanelControls);

        jPanelRange.setBackground(new java.awt.Color(0, 51, 204));
        jPanelRange.setForeground(new java.awt.Color(255, 255, 255));
        jPanelRange.setMaximumSize(new java.awt.Dimension(1500, 120));
        jPanelRange.setMinimumSize(new java.awt.Dimension(150, 120));
        jPanelRange.setOpaque(false);
        jPanelRange.setPreferredSize(new java.awt.Dimension(1500, 120));
        jPanelRange.setLayout(new javax.swing.BoxLayout(jPanelRange, javax.swing.BoxLayout.PAGE_AXIS));

        jPanelRangeLabel.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanelRangeLabel.setOpaque(false);
        jPanelRangeLabel.setPreferredSize(new java.awt.Dimension(243, 20));
        jPanelRangeLabel.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0,0));

        jLabelRange.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jLabelRange.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRange.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelRange.setText("Range");
        jLabelRange.setMaximumSize(new java.awt.Dimension(1000, 20));
        jLabelRange.setMinimumSize(new java.awt.Dimension(200, 20));
        jLabelRange.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanelRangeLabel.add(jLabelRange);

        jPanelRange.add(jPanelRangeLabel);

        jSliderRange.setMaximumSize(new java.awt.Dimension(1500, 95));
        jSliderRange.setMinimumSize(new java.awt.Dimension(200, 95));
        jSliderRange.setOpaque(false);
        jSliderRange.setPreferredSize(new java.awt.Dimension(1500, 95));
        // A ChangeListener is called for every value change, including each step of a drag; the
        // handler filters out the intermediate steps.
        jSliderRange.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderRangeStateChanged(evt);
            }
        });
        jPanelRange.add(jSliderRange);

        jPanel1.add(jPanelRange);

        jPanelGain.setBackground(new java.awt.Color(0, 0, 204));
        jPanelGain.setMaximumSize(new java.awt.Dimension(160, 120));
        jPanelGain.setMinimumSize(new java.awt.Dimension(160, 120));
        jPanelGain.setOpaque(false);
        jPanelGain.setPreferredSize(new java.awt.Dimension(160, 120));
        jPanelGain.setLayout(new javax.swing.BoxLayout(jPanelGain, javax.swing.BoxLayout.PAGE_AXIS));

        jPanelGainLabel.setMaximumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel.setMinimumSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel.setOpaque(false);
        jPanelGainLabel.setPreferredSize(new java.awt.Dimension(160, 20));
        jPanelGainLabel.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0,0));

        jLabelGain.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jLabelGain.setForeground(new java.awt.Color(255, 255, 255));
        jLabelGain.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelGain.setText("Gain");
        jLabelGain.setMaximumSize(new java.awt.Dimension(200, 20));
        jLabelGain.setMinimumSize(new java.awt.Dimension(200, 10));
        jLabelGain.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanelGainLabel.add(jLabelGain);

        jPanelGain.add(jPanelGainLabel);

        jPanelRadioButtons.setMaximumSize(new java.awt.Dimension(160, 32));
        jPanelRadioButtons.setMinimumSize(new java.awt.Dimension(160, 32));
        jPanelRadioButtons.setOpaque(false);
        jPanelRadioButtons.setPreferredSize(new java.awt.Dimension(160, 32));
        jPanelRadioButtons.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0,0));

        // The button group makes Auto and Manual mutually exclusive; the tuning and clutter groups
        // below do the same for their buttons.
        buttonGroupGain.add(jRBGainAuto);
        jRBGainAuto.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jRBGainAuto.setForeground(new java.awt.Color(255, 255, 255));
        jRBGainAuto.setText("Auto");
        jRBGainAuto.setMaximumSize(new java.awt.Dimension(60, 32));
        jRBGainAuto.setMinimumSize(new java.awt.Dimension(60, 32));
        jRBGainAuto.setOpaque(false);
        jRBGainAuto.setPreferredSize(new java.awt.Dimension(60, 32));
        jRBGainAuto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBGainAutoActionPerformed(evt);
            }
        });
        jPanelRadioButtons.add(jRBGainAuto);

        buttonGroupGain.add(jRBGainManual);
        jRBGainManual.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jRBGainManual.setForeground(new java.awt.Color(255, 255, 255));
        jRBGainManual.setText("Manual");
        jRBGainManual.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jRBGainManual.setMaximumSize(new java.awt.Dimension(80, 32));
        jRBGainManual.setMinimumSize(new java.awt.Dimension(80, 32));
        jRBGainManual.setOpaque(false);
        jRBGainManual.setPreferredSize(new java.awt.Dimension(80, 32));
        jRBGainManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBGainManualActionPerformed(evt);
            }
        });
        jPanelRadioButtons.add(jRBGainManual);

        jPanelGain.add(jPanelRadioButtons);

        jSliderGain.setMaximumSize(new java.awt.Dimension(160, 32));
        jSliderGain.setMinimumSize(new java.awt.Dimension(160, 32));
        jSliderGain.setOpaque(false);
        jSliderGain.setPreferredSize(new java.awt.Dimension(160, 32));
        jSliderGain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderGainStateChanged(evt);
            }
        });
        jPanelGain.add(jSliderGain);

        jPanel1.add(jPanelGain);

        jPanelTuning.setBackground(new java.awt.Color(0, 0, 204));
        jPanelTuning.setMaximumSize(new java.awt.Dimension(160, 120));
        jPanelTuning.setMinimumSize(new java.awt.Dimension(160, 120));
        jPanelTuning.setOpaque(false);
        jPanelTuning.setPreferredSize(new java.awt.Dimension(160, 120));
        jPanelTuning.setLayout(new javax.swing.BoxLayout(jPanelTuning, javax.swing.BoxLayout.PAGE_AXIS));

        jPanel7.setMaximumSize(new java.awt.Dimension(160, 20));
        jPanel7.setOpaque(false);
        jPanel7.setPreferredSize(new java.awt.Dimension(160, 20));
        jPanel7.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0,0));

        jLabelTuning.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jLabelTuning.setForeground(new java.awt.Color(255, 255, 255));
        jLabelTuning.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelTuning.setText("Tuning");
        jLabelTuning.setMaximumSize(new java.awt.Dimension(160, 20));
        jLabelTuning.setMinimumSize(new java.awt.Dimension(160, 20));
        jLabelTuning.setPreferredSize(new java.awt.Dimension(160, 20));
        jPanel7.add(jLabelTuning);

        jPanelTuning.add(jPanel7);

        jPanel6.setMaximumSize(new java.awt.Dimension(160, 32));
        jPanel6.setMinimumSize(new java.awt.Dimension(160, 32));
        jPanel6.setOpaque(false);
        jPanel6.setPreferredSize(new java.awt.Dimension(160, 32));
        jPanel6.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0,0));

        buttonGroupTuning.add(jRBTuningFine);
        jRBTuningFine.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jRBTuningFine.setForeground(new java.awt.Color(255, 255, 255));
        jRBTuningFine.setLabel("Fine");
        jRBTuningFine.setMaximumSize(new java.awt.Dimension(60, 32));
        jRBTuningFine.setMinimumSize(new java.awt.Dimension(60, 32));
        jRBTuningFine.setOpaque(false);
        jRBTuningFine.setPreferredSize(new java.awt.Dimension(60, 32));
        jRBTuningFine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBTuningFineActionPerformed(evt);
            }
        });
        jPanel6.add(jRBTuningFine);

        buttonGroupTuning.add(jRBTuningCoarse);
        jRBTuningCoarse.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jRBTuningCoarse.setForeground(new java.awt.Color(255, 255, 255));
        jRBTuningCoarse.setText("Coarse");
        jRBTuningCoarse.setMaximumSize(new java.awt.Dimension(67, 32));
        jRBTuningCoarse.setMinimumSize(new java.awt.Dimension(67, 32));
        jRBTuningCoarse.setOpaque(false);
        jRBTuningCoarse.setPreferredSize(new java.awt.Dimension(67, 32));
        jRBTuningCoarse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBTuningCoarseActionPerformed(evt);
            }
        });
        jPanel6.add(jRBTuningCoarse);

        jPanelTuning.add(jPanel6);

        jPanel5.setMaximumSize(new java.awt.Dimension(160, 32));
        jPanel5.setMinimumSize(new java.awt.Dimension(160, 32));
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new java.awt.Dimension(160, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jSliderTuning.setMaximumSize(new java.awt.Dimension(32767, 32));
        jSliderTuning.setMinimumSize(new java.awt.Dimension(36, 32));
        jSliderTuning.setOpaque(false);
        jSliderTuning.setPreferredSize(new java.awt.Dimension(200, 32));
        jSliderTuning.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderTuningStateChanged(evt);
            }
        });
        jPanel5.add(jSliderTuning);

        jPanelTuning.add(jPanel5);

        jPanel9.setMaximumSize(new java.awt.Dimension(160, 32));
        jPanel9.setMinimumSize(new java.awt.Dimension(160, 32));
        jPanel9.setOpaque(false);
        jPanel9.setPreferredSize(new java.awt.Dimension(160, 32));
        jPanel9.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0,0));

        buttonGroupTuning.add(jRBTuningAuto);
        jRBTuningAuto.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jRBTuningAuto.setForeground(new java.awt.Color(255, 255, 255));
        jRBTuningAuto.setText("Auto");
        jRBTuningAuto.setMaximumSize(new java.awt.Dimension(57, 32));
        jRBTuningAuto.setMinimumSize(new java.awt.Dimension(57, 32));
        jRBTuningAuto.setOpaque(false);
        jRBTuningAuto.setPreferredSize(new java.awt.Dimension(57, 32));
        jRBTuningAuto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBTuningAutoActionPerformed(evt);
            }
        });
        jPanel9.add(jRBTuningAuto);

        jPanelTuning.add(jPanel9);

        jPanel1.add(jPanelTuning);

        jPanelClutter.setBackground(new java.awt.Color(0, 0, 204));
        jPanelClutter.setMaximumSize(new java.awt.Dimension(240, 120));
        jPanelClutter.setMinimumSize(new java.awt.Dimension(240, 120));
        jPanelClutter.setOpaque(false);
        jPanelClutter.setPreferredSize(new java.awt.Dimension(240, 120));
        jPanelClutter.setLayout(new javax.swing.BoxLayout(jPanelClutter, javax.swing.BoxLayout.PAGE_AXIS));

        jPanel2.setMaximumSize(new java.awt.Dimension(250, 20));
        jPanel2.setMinimumSize(new java.awt.Dimension(250, 20));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(250, 20));
        jPanel2.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0,0));

        jLabelClutter.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jLabelClutter.setForeground(new java.awt.Color(255, 255, 255));
        jLabelClutter.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelClutter.setText("Clutter");
        jLabelClutter.setMaximumSize(new java.awt.Dimension(240, 20));
        jLabelClutter.setMinimumSize(new java.awt.Dimension(240, 20));
        jLabelClutter.setPreferredSize(new java.awt.Dimension(240, 20));
        jPanel2.add(jLabelClutter);

        jPanelClutter.add(jPanel2);

        jPanel3.setMaximumSize(new java.awt.Dimension(240, 32));
        jPanel3.setMinimumSize(new java.awt.Dimension(240, 32));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(240, 32));
        jPanel3.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0,0));

        buttonGroupClutter.add(jRBClutterManual);
        jRBClutterManual.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jRBClutterManual.setForeground(new java.awt.Color(255, 255, 255));
        jRBClutterManual.setText("Manual");
        jRBClutterManual.setMaximumSize(new java.awt.Dimension(75, 32));
        jRBClutterManual.setMinimumSize(new java.awt.Dimension(75, 32));
        jRBClutterManual.setOpaque(false);
        jRBClutterManual.setPreferredSize(new java.awt.Dimension(75, 32));
        jRBClutterManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBClutterManualActionPerformed(evt);
            }
        });
        jPanel3.add(jRBClutterManual);

        buttonGroupClutter.add(jRBClutterAuto);
        jRBClutterAuto.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jRBClutterAuto.setForeground(new java.awt.Color(255, 255, 255));
        jRBClutterAuto.setText("Auto");
        jRBClutterAuto.setMaximumSize(new java.awt.Dimension(57, 32));
        jRBClutterAuto.setMinimumSize(new java.awt.Dimension(57, 32));
        jRBClutterAuto.setOpaque(false);
        jRBClutterAuto.setPreferredSize(new java.awt.Dimension(57, 32));
        jRBClutterAuto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBClutterAutoActionPerformed(evt);
            }
        });
        jPanel3.add(jRBClutterAuto);

        buttonGroupClutter.add(jRBClutterHarbor);
        jRBClutterHarbor.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jRBClutterHarbor.setForeground(new java.awt.Color(255, 255, 255));
        jRBClutterHarbor.setText("Harbor");
        jRBClutterHarbor.setMaximumSize(new java.awt.Dimension(70, 32));
        jRBClutterHarbor.setMinimumSize(new java.awt.Dimension(70, 32));
        jRBClutterHarbor.setOpaque(false);
        jRBClutterHarbor.setPreferredSize(new java.awt.Dimension(70, 32));
        jRBClutterHarbor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRBClutterHarborActionPerformed(evt);
            }
        });
        jPanel3.add(jRBClutterHarbor);

        jPanelClutter.add(jPanel3);

        jPanel4.setMaximumSize(new java.awt.Dimension(240, 32));
        jPanel4.setMinimumSize(new java.awt.Dimension(240, 32));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new java.awt.Dimension(240, 32));
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        jLabelSea.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jLabelSea.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSea.setText("Sea  (STC)");
        jPanel4.add(jLabelSea);

        jSliderClutterSea.setOpaque(false);
        jSliderClutterSea.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderClutterSeaStateChanged(evt);
            }
        });
        jPanel4.add(jSliderClutterSea);

        jPanelClutter.add(jPanel4);

        jPanel8.setMaximumSize(new java.awt.Dimension(240, 32));
        jPanel8.setMinimumSize(new java.awt.Dimension(240, 32));
        jPanel8.setOpaque(false);
        jPanel8.setPreferredSize(new java.awt.Dimension(240, 32));
        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.X_AXIS));

        jLabelRain.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jLabelRain.setForeground(new java.awt.Color(255, 255, 255));
        jLabelRain.setText("Rain (FTC)");
        jPanel8.add(jLabelRain);

        jSliderClutterRain.setOpaque(false);
        jSliderClutterRain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderClutterRainStateChanged(evt);
            }
        });
        jPanel8.add(jSliderClutterRain);

        jPanelClutter.add(jPanel8);

        jPanel1.add(jPanelClutter);

        jPanelAlpha.setBackground(new java.awt.Color(0, 0, 204));
        jPanelAlpha.setForeground(new java.awt.Color(255, 255, 255));
        jPanelAlpha.setMaximumSize(new java.awt.Dimension(60, 120));
        jPanelAlpha.setMinimumSize(new java.awt.Dimension(60, 120));
        jPanelAlpha.setOpaque(false);
        jPanelAlpha.setPreferredSize(new java.awt.Dimension(60, 120));
        jPanelAlpha.setLayout(new javax.swing.BoxLayout(jPanelAlpha, javax.swing.BoxLayout.PAGE_AXIS));

        jLabelAlpha.setFont(new java.awt.Font("Segoe UI Symbol", 1, 12)); // NOI18N
        jLabelAlpha.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAlpha.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelAlpha.setText("Alpha");
        jLabelAlpha.setMaximumSize(new java.awt.Dimension(160, 15));
        jLabelAlpha.setMinimumSize(new java.awt.Dimension(160, 15));
        jLabelAlpha.setPreferredSize(new java.awt.Dimension(60, 20));
        jPanelAlpha.add(jLabelAlpha);

        // The only vertical slider, placed at the right end of the row in its own narrow panel.
        jSliderBrilliance.setOrientation(javax.swing.SwingConstants.VERTICAL);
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

        // jPanel1 stretches to the full width of this panel; vertically it keeps its preferred
        // height with a flexible gap below it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(83, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reports the range index only once the thumb is released: while getValueIsAdjusting is true
     * the intermediate values are dropped, so a drag from 3 to 7 sends one event carrying 7. A
     * setValue from code is not marked as adjusting and is reported at once.
     */
    public void jSliderRangeStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderRangeStateChanged
      JSlider source = (JSlider)evt.getSource();
        if (!source.getValueIsAdjusting()) 
        {
            // The old value -1 lies outside the range 0 to 13, so firePropertyChange, which drops
            // events whose old and new values are equal, delivers every release.
            firePropertyChange(EVT_RANGE_CHANGED, -1, source.getValue());
        }
    }//GEN-LAST:event_jSliderRangeStateChanged

    /**
     * Same release-only filter as the range handler; sends the alpha value from 0 to 100.
     */
    public void jSliderBrillianceStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderBrillianceStateChanged
       JSlider source = (JSlider)evt.getSource();
        if (!source.getValueIsAdjusting()) 
        {
            firePropertyChange(EVT_BRILLIANCE_CHANGED, -1, source.getValue());
        }
    }//GEN-LAST:event_jSliderBrillianceStateChanged

    /**
     * Radio handlers run on every click, also on a button that is already selected, so listeners
     * can receive the same mode event twice in a row.
     */
    public void jRBClutterHarborActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRBClutterHarborActionPerformed
        firePropertyChange(EVT_CLUTTER_HARBOR_SET,-1,1);
    }//GEN-LAST:event_jRBClutterHarborActionPerformed

    /**
     * Only announces the mode; the tuning slider itself is changed by setTuningSliderCoarse, not
     * by this handler.
     */
    public void jRBTuningCoarseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRBTuningCoarseActionPerformed
        firePropertyChange(EVT_TUNING_COARSE_SET,-1,1);
    }//GEN-LAST:event_jRBTuningCoarseActionPerformed

    /**
     * Sends the gain value on release. A disabled slider cannot be dragged, but a setValue from
     * code still passes through here and is reported.
     */
    public void jSliderGainStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderGainStateChanged
        JSlider source = (JSlider)evt.getSource();
        if (!source.getValueIsAdjusting()) 
        {
            firePropertyChange(EVT_GAIN_CHANGED, -1, source.getValue());
        }
    }//GEN-LAST:event_jSliderGainStateChanged

    /**
     * Does not disable the gain slider itself; setGainSliderAuto does that when called.
     */
    public void jRBGainAutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRBGainAutoActionPerformed
        firePropertyChange(EVT_GAIN_AUTO_SET,-1,1);
    }//GEN-LAST:event_jRBGainAutoActionPerformed

    public void jRBGainManualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRBGainManualActionPerformed
        firePropertyChange(EVT_GAIN_MANUAL_SET,-1,1);
    }//GEN-LAST:event_jRBGainManualActionPerformed

    public void jRBTuningAutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRBTuningAutoActionPerformed
        firePropertyChange(EVT_TUNING_AUTO_SET, -1, 1);
    }//GEN-LAST:event_jRBTuningAutoActionPerformed

    public void jRBTuningFineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRBTuningFineActionPerformed
        firePropertyChange(EVT_TUNING_FINE_SET,-1,1);
    }//GEN-LAST:event_jRBTuningFineActionPerformed

    /**
     * Unlike the other sliders this one reports through fireTuningChanged, so that the selected
     * tuning mode can travel as the old value even when it equals the slider value.
     */
    public void jSliderTuningStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderTuningStateChanged
        JSlider source = (JSlider)evt.getSource();
        // The else branch runs for every event that is still adjusting or that arrives while
        // bTuningModeChanged is set, and clears the flag in both cases; an event held back by the
        // flag is not reported at all.
        if (!source.getValueIsAdjusting()&& !bTuningModeChanged) 
        {
            // old value carries the tuning mode: 0 = coarse, 1 = fine, -1 = other
            if ( this.jRBTuningCoarse.isSelected())
                fireTuningChanged(this, 0, source.getValue());
            else if ( this.jRBTuningFine.isSelected())
                fireTuningChanged(this, 1, source.getValue());
            else
                fireTuningChanged(this, -1, source.getValue());
                
        }
        else
            bTuningModeChanged=false;
    }//GEN-LAST:event_jSliderTuningStateChanged

    /**
     * Does not enable the sea and rain sliders itself; setClutterSliderManual does that when
     * called.
     */
    public void jRBClutterManualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRBClutterManualActionPerformed
        firePropertyChange(EVT_CLUTTER_MANUAL_SET,-1,1);
    }//GEN-LAST:event_jRBClutterManualActionPerformed

    public void jRBClutterAutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRBClutterAutoActionPerformed
        firePropertyChange(EVT_CLUTTER_AUTO_SET, -1, 1);
    }//GEN-LAST:event_jRBClutterAutoActionPerformed

    /**
     * Sends the sea clutter (STC) value, 0 to 99, once the thumb is released.
     */
    public void jSliderClutterSeaStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderClutterSeaStateChanged
        JSlider source = (JSlider)evt.getSource();
        if (!source.getValueIsAdjusting()) 
        {
            firePropertyChange(EVT_CLUTTER_STC_CHANGED, -1, source.getValue());
        }
    }//GEN-LAST:event_jSliderClutterSeaStateChanged

    /**
     * Sends the rain clutter (FTC) value, 0 to 99, once the thumb is released.
     */
    public void jSliderClutterRainStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderClutterRainStateChanged
       JSlider source = (JSlider)evt.getSource();
        if (!source.getValueIsAdjusting()) 
        {
            firePropertyChange(EVT_CLUTTER_FTC_CHANGED, -1, source.getValue());
        }
    }//GEN-LAST:event_jSliderClutterRainStateChanged

    /**
     * Takes the popup state from RadarSettings rather than from the toggle's own selected state,
     * flips it, stores it and announces the new state; if the stored flag and the toggle disagree,
     * the flag decides which event is sent.
     */
    public void jToggleButtonRadarPopupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButtonRadarPopupActionPerformed
        boolean bIsRadarPopupActive=!RadarSettings.getInstance().isPopupActive();
        RadarSettings.getInstance().setPopupActive(bIsRadarPopupActive);
        if ( bIsRadarPopupActive)
        {
            firePropertyChange(EVT_SHOW_RADAR_POPUP, -1, 1);
            // Both branches set the text from the same bundle key, so the text does not change
            // with the popup state.
            this.jToggleButtonRadarPopup.setText(labels.getString("bRadarPopup"));
        }    
        else
        {
            firePropertyChange(EVT_HIDE_RADAR_POPUP, -1, 1);
            this.jToggleButtonRadarPopup.setText(labels.getString("bRadarPopup"));
        }
    }//GEN-LAST:event_jToggleButtonRadarPopupActionPerformed

    /**
     * Flips bShowPanel and asks listeners to maximise or minimise the radar panel; this panel does
     * not resize itself. The button text names the next action: Hide while shown, Show while
     * hidden.
     */
    public void jButtonHideActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonHideActionPerformed
        bShowPanel=!bShowPanel;
        if (this.bShowPanel)
        {
            firePropertyChange(EVT_MAXIMIZE_RADAR_PANEL,-1, 1);
            jButtonHide.setText(labels.getString("bHide"));
        }
        else
        {
            firePropertyChange(EVT_MINIMIZE_RADAR_PANEL,-1, 1);
            jButtonHide.setText(labels.getString("bShow"));
        }
    }//GEN-LAST:event_jButtonHideActionPerformed

    public void jToggleButtonTransmitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButtonTransmitActionPerformed
        // isSelected already reflects the click, so the Boolean sent is the new transmit state;
        // the event goes out before the button text is updated.
        firePropertyChange(EVT_RADAR_TRANSMIT,-1, jToggleButtonTransmit.isSelected());
        if (jToggleButtonTransmit.isSelected())
            jToggleButtonTransmit.setText(com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden.RadarMain.toggleButtonTextDown);
        else
            jToggleButtonTransmit.setText(com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden.RadarMain.toggleButtonTextUp);
    }//GEN-LAST:event_jToggleButtonTransmitActionPerformed

    /**
     * Reads every text from labels; a key missing from the bundle makes getString throw
     * MissingResourceException, and the texts after that key are left unchanged.
     */
    public void setLabels(){
        if (bShowPanel) jButtonHide.setText(labels.getString("bHide"));
        else jButtonHide.setText(labels.getString("bShow"));
        
        // The popup text is the same whatever the popup state.
        jToggleButtonRadarPopup.setText(labels.getString("bRadarPopup"));
        // The transmit text follows the button's current selected state.
        if (jToggleButtonTransmit.isSelected())
            jToggleButtonTransmit.setText(com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden.RadarMain.toggleButtonTextDown);
        else
            jToggleButtonTransmit.setText(com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden.RadarMain.toggleButtonTextUp);
       
        // Section titles; jLabelStatus is not localised here.
        jLabelRange.setText(labels.getString("lblRange"));
        jLabelGain.setText(labels.getString("pnlGain"));
        jLabelTuning.setText(labels.getString("pnlTuning"));
        jLabelClutter.setText(labels.getString("pnlClutter"));
        jLabelAlpha.setText(labels.getString("pnlAlpha"));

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
    
    /**
     * Replaces the title of a panel's TitledBorder. The panel must already carry a TitledBorder:
     * another border type causes a ClassCastException, and a panel without a border gives a
     * NullPointerException at setTitle. The parameter hides the field of the same name, so the
     * method works on whichever panel is passed.
     */
    public void SetTitledBorderText(JPanel jPanelRange, String tekst) 
    {
        TitledBorder tb = (TitledBorder)jPanelRange.getBorder();
        tb.setTitle(tekst);
        jPanelRange.setBorder(tb);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupClutter;
    private javax.swing.ButtonGroup buttonGroupGain;
    private javax.swing.ButtonGroup buttonGroupTuning;
    private javax.swing.JButton jButtonHide;
    private javax.swing.JLabel jLabelAlpha;
    private javax.swing.JLabel jLabelClutter;
    private javax.swing.JLabel jLabelGain;
    private javax.swing.JLabel jLabelRain;
    private javax.swing.JLabel jLabelRange;
    private javax.swing.JLabel jLabelSea;
    /**
     * Public so that other code can show radar status; it starts with a fixed English text.
     */
    public javax.swing.JLabel jLabelStatus;
    private javax.swing.JLabel jLabelTuning;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel jPanelAlpha;
    private javax.swing.JPanel jPanelClutter;
    private javax.swing.JPanel jPanelControls;
    private javax.swing.JPanel jPanelGain;
    private javax.swing.JPanel jPanelGainLabel;
    private javax.swing.JPanel jPanelRadioButtons;
    private javax.swing.JPanel jPanelRange;
    private javax.swing.JPanel jPanelRangeLabel;
    private javax.swing.JPanel jPanelTuning;
    /**
     * Public so that other code can change the selection; setSelected does not fire the
     * ActionEvent handlers, so such changes send no events.
     */
    public javax.swing.JRadioButton jRBClutterAuto;
    public javax.swing.JRadioButton jRBClutterHarbor;
    public javax.swing.JRadioButton jRBClutterManual;
    public javax.swing.JRadioButton jRBGainAuto;
    public javax.swing.JRadioButton jRBGainManual;
    public javax.swing.JRadioButton jRBTuningAuto;
    public javax.swing.JRadioButton jRBTuningCoarse;
    public javax.swing.JRadioButton jRBTuningFine;
    private javax.swing.JSlider jSliderBrilliance;
    /**
     * Writing these with setValue from other code runs the change handlers and sends the matching
     * EVT_ event, because such changes are not marked as adjusting; for the tuning slider the
     * setTuningSlider methods hold the event back.
     */
    public javax.swing.JSlider jSliderClutterRain;
    public javax.swing.JSlider jSliderClutterSea;
    public javax.swing.JSlider jSliderGain;
    public javax.swing.JSlider jSliderRange;
    public javax.swing.JSlider jSliderTuning;
    private javax.swing.JToggleButton jToggleButtonRadarPopup;
    /**
     * Public; ReInit and setLabels read and reset its state.
     */
    public javax.swing.JToggleButton jToggleButtonTransmit;
    // End of variables declaration//GEN-END:variables

    /**
     * Also used by PnlRadarControlsDataKlok. Delivered directly, so a value equal to the mode is
     * still sent to listeners.
     */
    static void fireTuningChanged(javax.swing.JComponent source, int mode, int value)
    {
        // Mode and value are boxed to Integers; the slider handler passes mode -1, 0 or 1.
        PropertyChangeEvent e = new PropertyChangeEvent(source, EVT_TUNING_CHANGED, mode, value);
        // getPropertyChangeListeners returns both listeners for all properties and, wrapped in
        // PropertyChangeListenerProxy, listeners registered for a single property name; with no
        // listeners the array is empty and nothing happens.
        for (PropertyChangeListener l : source.getPropertyChangeListeners())
        {
            // General listeners always get the event, named ones only when registered for
            // EVT_TUNING_CHANGED, which is the same selection firePropertyChange makes; calling
            // propertyChange on a proxy forwards to the listener it wraps.
            if (!(l instanceof PropertyChangeListenerProxy)
                    || EVT_TUNING_CHANGED.equals(((PropertyChangeListenerProxy) l).getPropertyName()))
                l.propertyChange(e);
        }
    }

    /**
     * Loads a tuning value from code without echoing it back: the flag is raised around the range
     * and value updates so the slider handler holds back the resulting change event, then cleared,
     * and the slider is enabled for manual tuning. The fine, coarse and auto setters differ only
     * in the final enabled state.
     */
    public void setTuningSliderFine(int mwParam) 
    {
        bTuningModeChanged=true;
        this.jSliderTuning.setMinimum(0);
        this.jSliderTuning.setMaximum(255);
        // setValue clamps to 0 to 255, e.g. 300 becomes 255; if the value does not change, no
        // change event fires at all.
        this.jSliderTuning.setValue(mwParam);
        // Cleared here as well as in the handler, because when range and value are unchanged no
        // event reaches the handler: with the slider at 120, setTuningSliderCoarse(120) fires
        // nothing, and without this line the flag would stay set and hold back the next user
        // change.
        bTuningModeChanged=false;
        // Enabling comes after the value is set; setEnabled does not change the value and so does
        // not run the tuning handler.
        this.jSliderTuning.setEnabled(true);
    }
    
    /**
     * Same steps as setTuningSliderFine; both modes use the same range of 0 to 255.
     */
    public void setTuningSliderCoarse(int mwParam) 
    { 
        bTuningModeChanged=true;
        this.jSliderTuning.setMinimum(0);
        this.jSliderTuning.setMaximum(255);
        this.jSliderTuning.setValue(mwParam);
        bTuningModeChanged=false;
        this.jSliderTuning.setEnabled(true);
    }
    
    /**
     * Same steps as the manual setters, but the slider is left disabled so it cannot be moved
     * while Auto is selected.
     */
    public void setTuningSliderAuto(int mwParam) 
    { 
        bTuningModeChanged=true;
        this.jSliderTuning.setMinimum(0);
        this.jSliderTuning.setMaximum(255);
        this.jSliderTuning.setValue(mwParam);
        bTuningModeChanged=false;
        this.jSliderTuning.setEnabled(false);
    }

    /**
     * Only the enabled state changes; values and radio selection stay as they are and no event is
     * sent. Matches the Auto branch of enableComponents.
     */
    public void setClutterSliderAuto() {
        this.jSliderClutterRain.setEnabled(false);
        this.jSliderClutterSea.setEnabled(false);
    }
    
    /**
     * Manual is the only clutter mode that lets the sea and rain sliders be moved.
     */
    public void setClutterSliderManual() {
        this.jSliderClutterRain.setEnabled(true);
        this.jSliderClutterSea.setEnabled(true);
    }
    
    /**
     * Same effect as setClutterSliderAuto: both clutter sliders are disabled while Harbor is
     * selected.
     */
    public void setClutterSliderHarbor() {
        this.jSliderClutterRain.setEnabled(false);
        this.jSliderClutterSea.setEnabled(false);
    }

    /**
     * Disables only the gain slider; the radio selection is left unchanged and no event is sent.
     */
    public void setGainSliderAuto() {
        this.jSliderGain.setEnabled(false);
    }
    
    /**
     * Enables the gain slider for manual gain; the radio selection is left unchanged and no event
     * is sent.
     */
    public void setGainSliderManual() {
        this.jSliderGain.setEnabled(true);
    }

    
    
}
