/*
 * Shows a settings panel for a Simrad radar with heading-line adjustment, range unit, interference
 * rejection, target boost and image scale, all placed by absolute bounds. The constructor builds
 * the controls, loads their current values from the RadarSettings and SimradRadarSettings
 * singletons and only then sets initialized, so every listener fired while loading returns early.
 * After that, each user change is written to its settings object and saved at once. Interference
 * rejection and target boost are also pushed to PnlRadarControlsSimrad, and UpdateInfo re-reads
 * those two values into the combo boxes.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad;

import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;

import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SimradSettingsPanel extends Panel {
    public final String sResModes[] = {
        "256 / 2048",
        "256 / 4096",
        "512 / 2048",
        "512 / 4096",
        "680 / 2048",
        "680 / 4096"
     };
    /**
     * Radar label bundle from the current language, fetched again on each updateLabels call so a
     * language switch is picked up.
     */
    private ResourceBundle labelsRadar;
    /**
     * Guard for every listener: false while the constructor fills and selects the controls, so
     * loading stored values does not save them again or push them to PnlRadarControlsSimrad.
     */
    private boolean initialized = false;

    public SimradSettingsPanel() {
        labelsRadar = LanguageManager.getInstance().getLanguage().getLabelsRadar();
        initComponents();
        // The panel sits 40 pixels down inside its parent; its children use null layouts, so these
        // bounds and those in initComponents fix the whole geometry.
        setBounds(0,40,700,380);
        updateLabels();
        jSpinnerHeadLineAdjustment.setValue(RadarSettings.getInstance().getHeadLineAdjustment());
	// Item order defines the stored unit: index 0 is nautical miles and index 1 is kilometers, and
	// the index is stored as is.
	jComboBoxRangeUnit.removeAllItems();
        jComboBoxRangeUnit.addItem("Nautical Miles");
        jComboBoxRangeUnit.addItem("Kilometers");
	    jComboBoxRangeUnit.setSelectedIndex(RadarSettings.getInstance().GetRangeUnit());

		jComboBoxInterferenceRejection.removeAll();
		// Adds items "0" to "254" so that a combo index equals its value, for example selecting
		// "7" stores 7. A stored value outside 0..254 makes setSelectedIndex in UpdateInfo throw
		// IllegalArgumentException.
		for (int i=0;i<255;i++)
		{
			jComboBoxInterferenceRejection.addItem(""+i);
		}
		jComboBoxTargetBoost.removeAll();
		for (int i=0;i<255;i++)
		{
			jComboBoxTargetBoost.addItem(""+i);
		}
		UpdateInfo();
 		// Replaces the slider's default numeric labels. The slider holds the scale times 100
 		// (80..120), so each label shows value/100, for example 100 reads "1.0".
 		Hashtable labelTable = new Hashtable();
		labelTable.put(80, new JLabel("0.8"));
		labelTable.put(90, new JLabel("0.9"));
		labelTable.put(100, new JLabel("1.0"));
		labelTable.put(110, new JLabel("1.1"));
		labelTable.put(120, new JLabel("1.2"));
		this.jSliderImageScale.setLabelTable(labelTable);
		// Called before initialized is set, so the change event from this setValue does not save.
		this.jSliderImageScale.setValue(SimradRadarSettings.getInstance().getImageScale());

        initialized = true;
    }

    /**
     * Only the heading panel title and its two hint labels are translated here; the other titles
     * keep the English text set in initComponents. getString throws MissingResourceException if a
     * key is absent.
     */
    public void updateLabels()
    {
        labelsRadar = LanguageManager.getInstance().getLanguage().getLabelsRadar();

        // Titled Borders
        SetTitledBorderText(jPanelHDGAdjust, labelsRadar.getString("lblHdgAdjust"));
        // Labels
        jLabelHdgUp.setText(labelsRadar.getString("txtHDGAdjust1"));
        jLabelHdgDown.setText(labelsRadar.getString("txtHDGAdjust2"));
    }

	/**
	 * Selects each combo item by the stored value, which works only because item i holds the value
	 * i.
	 */
	public void UpdateInfo()
	{
		jComboBoxInterferenceRejection.setSelectedIndex(SimradRadarSettings.getInstance().getInterferenceRejection());
		jComboBoxTargetBoost.setSelectedIndex(SimradRadarSettings.getInstance().getTargetBoost());
	}
    /**
     * Update inhoud van border
     */
    private void SetTitledBorderText(JPanel jp, String tekst)
    {
        // The cast depends on initComponents having given the panel a TitledBorder; any other
        // border throws ClassCastException. setTitle changes that same border object in place.
        TitledBorder tb = (TitledBorder) jp.getBorder();
        tb.setTitle(tekst);
        jp.setBorder(tb);
    }

    /**
     * Clamps the spinner value to iMin..iMax and writes the clamped value back when it was
     * outside, for example 365 becomes 360 with 0..360. Writing back fires the change listener
     * again with the clamped value. The cast assumes an Integer value, which the int-based
     * SpinnerNumberModel provides.
     */
    private int HandleSpinnerAction(JSpinner sp, int iMin, int iMax)
    {

        int i = (Integer) sp.getValue();

        if (i < iMin) {
            i = iMin;
            sp.setValue(i);
        }
        else if (i > iMax) {
            i = iMax;
            sp.setValue(i);
        }
        return i;
    }

    /**
     * True only for a literal dotted IPv4 address. getByName may resolve a host name, but the
     * result's text then differs from the input, so "localhost" gives false. Unresolvable input
     * gives false through UnknownHostException.
     */
    public final static boolean checkIPv4(final String ip) {
        boolean isIPv4;
        try {
            final InetAddress inet = InetAddress.getByName(ip);
            isIPv4 = inet.getHostAddress().equals(ip)
            && inet instanceof Inet4Address;
        } catch (final UnknownHostException e) {
            isIPv4 = false;
        }
        return isIPv4;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // All controls are created before any is placed, because the blocks below wire listeners
        // and bounds across them.
        jPanelBack = new JPanel();
        jPanelHDGAdjust = new JPanel();
        jSpinnerHeadLineAdjustment = new JSpinner();
        jLabelHdgUp = new JLabel();
        jLabelHdgDown = new JLabel();
        jPanelRangeUnitSelection = new JPanel();
        jComboBoxRangeUnit = new JComboBox<>();
        jPanelInterferenceRejection = new JPanel();
        jComboBoxInterferenceRejection = new JComboBox<>();
        jPanelTargetBoost = new JPanel();
        jComboBoxTargetBoost = new JComboBox<>();
        jPanelImageScale = new JPanel();
        jSliderImageScale = new JSlider();

        //======== this ========
        setLayout(null);

        //======== jPanelBack ========
        {
            jPanelBack.setLayout(null);

            //======== jPanelHDGAdjust ========
            {
                jPanelHDGAdjust.setBorder(BorderFactory.createTitledBorder("Heading Line Adjustment"));
                jPanelHDGAdjust.setLayout(null);

                //---- jSpinnerHeadLineAdjustment ----
                jSpinnerHeadLineAdjustment.setModel(new SpinnerNumberModel(0, 0, 360, 1));
                jSpinnerHeadLineAdjustment.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        jSpinnerHeadLineAdjustmentStateChanged(e);
                    }
                });
                jPanelHDGAdjust.add(jSpinnerHeadLineAdjustment);
                jSpinnerHeadLineAdjustment.setBounds(20, 30, 47, 30);

                //---- jLabelHdgUp ----
                jLabelHdgUp.setText("up = Starboard");
                jPanelHDGAdjust.add(jLabelHdgUp);
                jLabelHdgUp.setBounds(80, 25, 120, 20);

                //---- jLabelHdgDown ----
                jLabelHdgDown.setText("down = Port");
                jPanelHDGAdjust.add(jLabelHdgDown);
                jLabelHdgDown.setBounds(80, 45, 130, 20);
            }
            jPanelBack.add(jPanelHDGAdjust);
            // The 200x80 panels form a grid: heading and range unit on the left at y 0 and 80,
            // interference rejection and target boost at x 200, and image scale 400 wide at y 160.
            jPanelHDGAdjust.setBounds(0, 0, 200, 80);

            //======== jPanelRangeUnitSelection ========
            {
                jPanelRangeUnitSelection.setBorder(BorderFactory.createTitledBorder("Range Unit Selection"));
                jPanelRangeUnitSelection.setLayout(null);

                //---- jComboBoxRangeUnit ----
                jComboBoxRangeUnit.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        jComboBoxRangeUnitActionPerformed(e);
                    }
                });
                jPanelRangeUnitSelection.add(jComboBoxRangeUnit);
                jComboBoxRangeUnit.setBounds(30, 30, 140, 30);
            }
            jPanelBack.add(jPanelRangeUnitSelection);
            jPanelRangeUnitSelection.setBounds(0, 80, 200, 80);

            //======== jPanelInterferenceRejection ========
            {
                jPanelInterferenceRejection.setBorder(BorderFactory.createTitledBorder("Interference Rejection"));
		jPanelInterferenceRejection.setLayout(null);

                //---- jComboBoxInterferenceRejection ----
                jComboBoxInterferenceRejection.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        jComboBoxInterferenceRejectionActionPerformed(e);
                    }
                });
                jPanelInterferenceRejection.add(jComboBoxInterferenceRejection);
                jComboBoxInterferenceRejection.setBounds(30, 30, 140, 30);
            }
            jPanelBack.add(jPanelInterferenceRejection);
            jPanelInterferenceRejection.setBounds(200, 0, 200, 80);

            //======== jPanelTargetBoost ========
            {
                jPanelTargetBoost.setBorder(BorderFactory.createTitledBorder("Target Boost"));
                jPanelTargetBoost.setLayout(null);

                //---- jComboBoxTargetBoost ----
                jComboBoxTargetBoost.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        jComboBoxTargetBoostActionPerformed(e);
                    }
                });
                jPanelTargetBoost.add(jComboBoxTargetBoost);
                jComboBoxTargetBoost.setBounds(30, 30, 140, 30);
            }
            jPanelBack.add(jPanelTargetBoost);
            jPanelTargetBoost.setBounds(200, 80, 200, 80);

            //======== jPanelImageScale ========
            {
                jPanelImageScale.setBorder(BorderFactory.createTitledBorder("Image Scale"));
                jPanelImageScale.setLayout(null);

                //---- jSliderImageScale ----
                jSliderImageScale.setMajorTickSpacing(10);
                jSliderImageScale.setMaximum(120);
                jSliderImageScale.setMinimum(80);
                jSliderImageScale.setMinorTickSpacing(1);
                jSliderImageScale.setPaintLabels(true);
                jSliderImageScale.setPaintTicks(true);
                jSliderImageScale.setPaintTrack(false);
                // Set before initialized is true; the constructor later overwrites it with the
                // stored scale.
                jSliderImageScale.setValue(100);
                jSliderImageScale.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        jSliderImageScaleStateChanged(e);
                    }
                });
                jPanelImageScale.add(jSliderImageScale);
                jSliderImageScale.setBounds(10, 20, 380, 50);
            }
            jPanelBack.add(jPanelImageScale);
            jPanelImageScale.setBounds(0, 160, 400, 80);
        }
        add(jPanelBack);
        jPanelBack.setBounds(0, 0, 710, 380);
    }

    private void jSpinnerHeadLineAdjustmentStateChanged(ChangeEvent evt) {
        if (!initialized)
            return;
        
        // The spinner model already bounds 0..360; the extra clamp keeps the saved value in that
        // range.
        int i = HandleSpinnerAction((JSpinner) evt.getSource(), 0, 360);
        RadarSettings.getInstance().setHeadLineAdjustment(i);
        RadarSettings.getInstance().save();
    }

    private void jComboBoxRangeUnitActionPerformed(ActionEvent evt) {
        if (!initialized)
            return;

        // The selected index is the unit code, matching the item order set in the constructor.
        JComboBox cb = (JComboBox) evt.getSource();
        Integer i = cb.getSelectedIndex();
        // Range unit and heading adjustment go to the general RadarSettings, while the other three
        // settings go to SimradRadarSettings.
        RadarSettings.getInstance().SetRangeUnit(i);
        RadarSettings.getInstance().save();
    }

    private void jComboBoxInterferenceRejectionActionPerformed(ActionEvent evt) {
	if (!initialized) return;

	JComboBox cb = (JComboBox) evt.getSource();
	Integer i = cb.getSelectedIndex();
	SimradRadarSettings.getInstance().setInterferenceRejection(i);
	SimradRadarSettings.getInstance().save();
	// Keeps the Simrad control panel in step with this one, so both show the same rejection level.
	PnlRadarControlsSimrad.getInstance().SetInterferenceRejection(i);
    }

    private void jComboBoxTargetBoostActionPerformed(ActionEvent evt) {
	if (!initialized) return;

	JComboBox cb = (JComboBox) evt.getSource();
	Integer i = cb.getSelectedIndex();
	SimradRadarSettings.getInstance().setTargetBoost(i);
	SimradRadarSettings.getInstance().save();
	// Mirrors the new boost to the Simrad control panel as with interference rejection.
	PnlRadarControlsSimrad.getInstance().SetTargetBoost(i);
    }

    private void jSliderImageScaleStateChanged(ChangeEvent evt) {
	if (!initialized) return;

	// Fires on every change, including during a drag, so each intermediate scale is saved.
	Integer i = jSliderImageScale.getValue();
	SimradRadarSettings.getInstance().setImageScale(i);
	SimradRadarSettings.getInstance().save();
    }

    private JPanel jPanelBack;
    private JPanel jPanelHDGAdjust;
    private JSpinner jSpinnerHeadLineAdjustment;
    private JLabel jLabelHdgUp;
    private JLabel jLabelHdgDown;
    private JPanel jPanelRangeUnitSelection;
    private JComboBox<String> jComboBoxRangeUnit;
    private JPanel jPanelInterferenceRejection;
    private JComboBox<String> jComboBoxInterferenceRejection;
    private JPanel jPanelTargetBoost;
    private JComboBox<String> jComboBoxTargetBoost;
    private JPanel jPanelImageScale;
    private JSlider jSliderImageScale;
}
