/*
 * Builds a radar settings panel whose controls start from the values held by the RadarSettings and
 * GuardZone singletons and write user changes back to them, mostly followed by a save. The
 * constructor lets initComponents create the widgets with absolute bounds and attach their
 * listeners, and only then loads stored values into the widgets. Many of those loads fire the
 * listeners, so stored values are read into locals before the widgets that would overwrite them
 * are touched. Spinner handlers pass through HandleSpinnerAction to clamp each field to its own
 * range. Each color slider edits one channel of a stored packed RGB value, and typed IP text must
 * pass checkIPv4 before it is kept. updateLabels takes visible texts from the radar resource
 * bundle and can be called again to pick up the current language.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden;

import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarImageContainer;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.guardzone.GuardZone;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * AWT Panel that holds Swing child panels placed by absolute bounds. Beyond the widgets it keeps
 * no radar state of its own, so RadarSettings and GuardZone stay the source of truth and each
 * handler reads them again before writing.
 */
public class KodenSettingsPanel extends Panel {

    /**
     * Entries for the transmit mode box. Only their position matters to storage, because the
     * handler writes the selected index, not the text. Picking "512 / 4096" stores 3, so
     * reordering this array changes what every stored mode means.
     */
    public final String[] sResModes = {"256 / 2048", "256 / 4096", "512 / 2048", "512 / 4096", "680 / 2048", "680 / 4096"};
    /**
     * Radar label bundle, fetched again from LanguageManager on each updateLabels call so later
     * calls see the language that is current then.
     */
    private ResourceBundle  labelsRadar;

    /**
     * False while the constructor runs and set true as its last step.
     */
    private boolean         initialized                         = false;

    /**
     * The order of steps here matters. initComponents must create the widgets and attach their
     * listeners before anything is loaded, and each stored value is fetched before the widget
     * whose listener would otherwise overwrite it is configured.
     */
    public KodenSettingsPanel() {
        labelsRadar = LanguageManager.getInstance().getLanguage().getLabelsRadar();
        // Creates all widgets and wires their listeners. From here on, changing a widget value in
        // code can already write to RadarSettings and save.
        initComponents();
        // Fixed position and size in the parent. All children use absolute bounds, so the layout
        // does not adapt to another size.
        this.setBounds(0, 40, 700, 380);
        // Replaces the builder's default texts with texts from the current bundle.
        updateLabels();

        // The stored mode is read before the box is refilled. Refilling can change the selection,
        // and the action listener then writes the selected index back to RadarSettings, which
        // would replace the stored mode before it is shown.
        int i = RadarSettings.getInstance().getiRadarTransmitMode();
        jCBRadarResolution.removeAllItems();
        for (String s : sResModes)
            jCBRadarResolution.addItem(s);

        // Selecting the stored index fires the action listener, which writes the same index back
        // and saves. The stored mode has to be a valid position in sResModes, 0 to 5.
        // setSelectedIndex throws IllegalArgumentException for an index below -1 or at or past the
        // item count.
        jCBRadarResolution.setSelectedIndex( i);
        // The field shows the stored preferred IP as it is. The text is only checked when the Save
        // button is pressed.
        jTextFieldRadarIP.setText(RadarSettings.getInstance().getPreferredRadarIP());
        // setSelected does not fire a checkbox's action listener, so loading this state does not
        // save anything.
        jCheckBoxAutoRadarIP.setSelected(RadarSettings.getInstance().isSetRadarIPWhenDomeFound());

        // slider Update Speed
        i = RadarSettings.getInstance().getiRadarUpdateSpeed();
        // The range is 0 to 100 and the scale is inverted, so values grow toward the left end
        // under the Slow label and shrink toward Fast on the right.
        InitializeSlider( jSliderUpdateSpeed , 0 , 100 ,true);
        // The slider position is one less than the stored speed. A stored speed of 11 puts the
        // slider at 10, and the listener adds 1 back, so stored speeds 1 to 101 map onto positions
        // 0 to 100. This setValue fires that listener, which writes the value again and saves.
        jSliderUpdateSpeed.setValue( i - 1);

        // Both colors are captured before the sliders are configured. Raising a slider's maximum
        // from the default 100 to 255 fires its change listener while it still has the default
        // value 50, and the listener writes 50 into that channel of the stored color. The setValue
        // calls below then restore the captured channels.
        Color radarColor    = intARGB2Color(RadarSettings.getInstance().getRadarColor());
        Color trailColor    = intARGB2Color(RadarSettings.getInstance().getTrailColor());
        // Shows the captured colors in the two swatches. From here on the slider listeners repaint
        // the swatches as channels change.
        jPanelRadarColor.setBackground( radarColor);
        jPanelRadarColor2.setBackground( trailColor);

        // Channel sliders cover 0 to 255 in whole steps and are not inverted.
        InitializeSlider( jSliderRed,   0, 255, false);
        InitializeSlider( jSliderGreen, 0, 255, false);
        InitializeSlider( jSliderBlue,  0, 255, false);

        InitializeSlider( jSliderRed2,   0, 255, false);
        InitializeSlider( jSliderGreen2, 0, 255, false);
        InitializeSlider( jSliderBlue2,  0, 255, false);

        // Each setValue fires the matching listener. The listener rebuilds the stored radar color
        // from this channel and the stored other channels, then saves, so after these three calls
        // the stored color and the swatch match the captured color again. A slider already at the
        // target value fires nothing, and its channel is then already correct.
        jSliderRed.setValue( radarColor.getRed() );
        jSliderGreen.setValue( radarColor.getGreen() );
        jSliderBlue.setValue( radarColor.getBlue() );

        // Same restoring pass for the trail color through the three trail sliders and their
        // listeners.
        jSliderRed2.setValue( trailColor.getRed() );
        jSliderGreen2.setValue( trailColor.getGreen() );
        jSliderBlue2.setValue( trailColor.getBlue() );


        // rotatie
        jCheckBoxRotation.setSelected(RadarSettings.getInstance().getMBSState());
        // HeadLineAdjustment;
        jSpinnerHeadLineAdjustment.setValue( RadarSettings.getInstance().getHeadLineAdjustment());
        // Loads the preset spinners. Their change listeners clamp and save each value that
        // changes.
        InitPresetSpinners();
        // setSelected calls here do not reach the action handlers, which run only on user clicks,
        // so loading these boxes writes nothing back.
        jCheckBoxfill.setSelected(RadarSettings.getInstance().isFillEmptyPixels());
        // This replaces the state set from the MBS flag a few lines up. The box ends up checked
        // when the stored rotation speed is nonzero, the same rule the rotation handler follows
        // when it writes 1 or 0.
        jCheckBoxRotation.setSelected(RadarSettings.getInstance().getRotationSpeed() != 0);

        jCheckBoxTrail.setSelected(RadarSettings.getInstance().isDrawTrail());
        // The MBS box mirrors the stored boolean MBS state.
        jCheckBoxMBS.setSelected( RadarSettings.getInstance().getMBSState());

        // The guard zone boxes are loaded only when the singleton exists. Otherwise they keep the
        // builder's unchecked, enabled state and a message goes to standard error.
        if( GuardZone.getInstance() != null) {
            jCheckBoxGuardZone.setSelected(GuardZone.getInstance().isGuardZoneActive());
            jCheckBoxAngle.setSelected(GuardZone.getInstance().isUseAngle());
            jCheckBoxRangeInner.setSelected(GuardZone.getInstance().isUseRangeInner());
            jCheckBoxRangeOuter.setSelected(GuardZone.getInstance().isUseRangeOuter());
            // The three sub-option boxes are enabled only while the guard zone is active. The
            // guard zone handler keeps the same rule when the user toggles the zone.
            jCheckBoxRangeInner.setEnabled(GuardZone.getInstance().isGuardZoneActive());
            jCheckBoxAngle.setEnabled(GuardZone.getInstance().isGuardZoneActive());
            jCheckBoxRangeOuter.setEnabled(GuardZone.getInstance().isGuardZoneActive());
        } else {
            System.err.println( "GuardZone.getInstance() == null" );
        }

        initialized = true;
    }

    /**
     * Looks up each text by key in the current bundle, and getString throws
     * MissingResourceException for a key the bundle lacks. Only the widgets named here change; the
     * other labels and check boxes keep the builder's texts.
     */
    public void updateLabels(){
        labelsRadar = LanguageManager.getInstance().getLanguage().getLabelsRadar();

        jLabelSlow.setText( labelsRadar.getString( "lblSlow"));
        jLabelFast.setText( labelsRadar.getString( "lblFast"));

        // Titles of bordered panels live in their TitledBorder rather than in a label, so they go
        // through SetTitledBorderText.
        SetTitledBorderText( jPanelRadarCommand, labelsRadar.getString( "lblSendCommand"));

        SetTitledBorderText( jPanelPerformance, labelsRadar.getString( "lblPerformance"));

        SetTitledBorderText( jPanelSetRadarIP, labelsRadar.getString( "lblSetRadarIP"));
        // The panel title and the Save button both use the lblSetRadarIP key.
        jButtonSetRadarIP.setText( labelsRadar.getString( "lblSetRadarIP"));
        jButtonResetRadarIP.setText( labelsRadar.getString( "lblResetRadarIP"));

        jLabelResolution.setText( labelsRadar.getString( "lblResolution"));
        jLabelUpdateSpeed.setText( labelsRadar.getString( "lblUpdateSpeed"));

        SetTitledBorderText( jPanelPresetValues, labelsRadar.getString( "lblPresetValues"));
        jLabelAutoTune.setText( labelsRadar.getString( "lblAutoTune"));
        jLabelAutoSTC.setText( labelsRadar.getString( "lblAutoSTC"));
        jLabelAutoGain.setText( labelsRadar.getString( "lblAutoGain"));

        jLabelManualGain.setText( labelsRadar.getString( "lblManualGain"));
        jLabelHarborSTC.setText( labelsRadar.getString( "lblHarborSTC"));
        jLabelTriggerDelay.setText( labelsRadar.getString("lblTriggerDelay"));
        jLabelManualTune.setText( labelsRadar.getString("lblManualTune"));
        jLabelManualSTC.setText( labelsRadar.getString("lblManualSTC"));
        jLabelSTCCurve.setText( labelsRadar.getString("lblSTCCurve"));

        jButtonRestoreDefaultPresets.setText( labelsRadar.getString("buttonRestore"));
        // The restore note is split over two labels because each label shows one line.
        jLabelPresetText1.setText( labelsRadar.getString("txtRestore1"));
        jLabelPresetText2.setText( labelsRadar.getString("txtRestore2"));

        SetTitledBorderText( jPanelRadarImageColor, labelsRadar.getString( "lblRadarColor"));

        SetTitledBorderText( jPanelHDGAdjust, labelsRadar.getString( "lblHdgAdjust"));
        jLabelHdgUp.setText( labelsRadar.getString( "txtHDGAdjust1"));
        jLabelHdgDown.setText( labelsRadar.getString( "txtHDGAdjust2"));

        // The fill and rotation check boxes are the only check boxes renamed here.
        jCheckBoxfill.setText( labelsRadar.getString( "txtFillEmptyPixels"));
        jCheckBoxRotation.setText( labelsRadar.getString( "txtFastRotation"));
    }

    /**
     * Changes a panel's border title in place. The cast needs the panel's border to be a
     * TitledBorder, which initComponents gives every panel passed here; any other border throws
     * ClassCastException.
     */
    private void SetTitledBorderText( JPanel jp, String tekst){
        TitledBorder tb = (TitledBorder) jp.getBorder();
        tb.setTitle( tekst);
        jp.setBorder( tb);
    }

    /**
     * Copies the stored preset values into their spinners. Each setValue that changes a spinner
     * fires its handler, which clamps to that field's range and saves. A stored value outside the
     * handler's range is therefore corrected here: a stored auto gain of 60 is accepted by the 0
     * to 255 model, clamped to 50 by the handler, then shown and stored as 50.
     */
    private void InitPresetSpinners(){
        jsAutoGain.setValue(RadarSettings.getInstance().getRadarGainAutoPreset());
        jsAutoSTC.setValue(RadarSettings.getInstance().getRadarClutterSTCAutoPreset());
        jsAutoTune.setValue(RadarSettings.getInstance().getRadarTuningAutoPreset());
        jsHarborSTC.setValue(RadarSettings.getInstance().getRadarClutterSTCHarborPreset());
        jsManualGain.setValue(RadarSettings.getInstance().getRadarGainManualPreset());
        jsManualSTC.setValue(RadarSettings.getInstance().getRadarClutterSTCManualPreset());
        jsManualTune.setValue(RadarSettings.getInstance().getRadarTuningManualPreset());
        jsSTCCurve.setValue(RadarSettings.getInstance().getRadarClutterSTCCurvePreset());
        jsTriggerDelay.setValue( RadarSettings.getInstance().getRadarTriggerDelay());
        // Parking position and max MBS are loaded here too, although the restore button does not
        // reset them.
        jsParkingPosition.setValue( RadarSettings.getInstance().getParkingPosition());
        jsMBS.setValue( RadarSettings.getInstance().getMaxMBSValue());

    }

    /**
     * Unpacks red, green and blue from bits 16 to 23, 8 to 15 and 0 to 7 of a packed int and
     * ignores the top byte, so the result is opaque. For example 0x00102030 gives red 16, green
     * 32, blue 48.
     */
    private Color intARGB2Color( int i){
        int r = ( i >> 16) & 255;
        int g = ( i >> 8) & 255;
        int b = i & 255;
        return new Color( r, g, b);
    }
    /**
     * Packs three channels through Color.getRGB, which puts alpha 255 in the top byte. Red 255,
     * green 128, blue 0 gives 0xFFFF8000, which is -32768 as an int. Channels outside 0 to 255
     * make the Color constructor throw IllegalArgumentException.
     */
    private int Color2intARGB( int red, int green, int blue ){
        Color c = new Color( red, green, blue);
        return c.getRGB();
}

    /**
     * Sets the range, a tick spacing of one and snapping, so values stay whole steps. Changing the
     * range of a slider that already has its listener can fire that listener, which is why the
     * constructor captures the stored colors before calling this.
     */
    private void InitializeSlider( JSlider js , int minValue, int maxvalue ,boolean bInverted) {
        js.setMinimum(minValue);
        js.setMaximum(maxvalue);
        js.setMajorTickSpacing(1);
        js.setMinorTickSpacing(1);
        js.setSnapToTicks(true);
        // Inverting flips the direction in which values grow along the slider.
        js.setInverted( bInverted);
    }


    /**
     * Clamps a spinner's Integer value to iMin..iMax and returns it; the cast needs the model to
     * hold Integer values. When it clamps, setValue fires the spinner's change listener again.
     * That nested call sees an in-range value and stores it, then the outer call stores the same
     * value, so the store and save run twice. For example 1030 with a range of 0 to 1023 returns
     * 1023.
     */
    private int HandleSpinnerAction( JSpinner sp , int iMin, int iMax){
        int i= (Integer) sp.getValue();
        if( i < iMin) {
            i = iMin;
            sp.setValue( i );
        }else if( i > iMax){
            i = iMax;
            sp.setValue( i );
        }
        return i;
    }



    /**
     * True only when the text names an IPv4 address and is exactly that address's canonical dotted
     * form. getByName also accepts host names and may look them up, but a resolved name's numeric
     * host address differs from the name text, so the equality test turns names down. An
     * unresolvable name throws UnknownHostException and gives false, and IPv6 literals fail the
     * instanceof test.
     */
    public static final boolean checkIPv4(final String ip) {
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

    /**
     * Puts one fixed default address into both the text field and the stored preference, then
     * saves. The Reset button uses it, and so does Save when the typed text is not accepted.
     */
    public void resetIP() {
        jTextFieldRadarIP.setText( "192.168.0.1");
        RadarSettings.getInstance().setPreferredRadarIP( "192.168.0.1");
        RadarSettings.getInstance().save();
    }




    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates every widget first; properties, listeners and bounds then follow panel by panel.
        // Nothing in this method reads stored settings, so models keep their builder defaults
        // until the constructor loads values.
        jPanelBack = new JPanel();
        jPanelRadarCommand = new JPanel();
        jTFRadarSendMessage = new JTextField();
        jPanelParkingPosition = new JPanel();
        jsParkingPosition = new JSpinner();
        jPanelHDGAdjust = new JPanel();
        jSpinnerHeadLineAdjustment = new JSpinner();
        jLabelHdgUp = new JLabel();
        jLabelHdgDown = new JLabel();
        jPanelPerformance = new JPanel();
        jCBRadarResolution = new JComboBox<String>();
        jLabelResolution = new JLabel();
        jLabelUpdateSpeed = new JLabel();
        jSliderUpdateSpeed = new JSlider();
        jLabelSlow = new JLabel();
        jLabelFast = new JLabel();
        jCheckBoxfill = new JCheckBox();
        jCheckBoxTrail = new JCheckBox();
        jCheckBoxGuardZone = new JCheckBox();
        jCheckBoxRangeInner = new JCheckBox();
        jCheckBoxAngle = new JCheckBox();
        jCheckBoxRangeOuter = new JCheckBox();
        jCheckBoxRotation = new JCheckBox();
        jCheckBoxMBS = new JCheckBox();
        jPanelRadarImageColor = new JPanel();
        jPanel2 = new JPanel();
        jLabel6 = new JLabel();
        jPanel1 = new JPanel();
        jSliderRed = new JSlider();
        jSliderGreen = new JSlider();
        jSliderBlue = new JSlider();
        jPanelRadarColor = new JPanel();
        jLabel5 = new JLabel();
        jPanel3 = new JPanel();
        jLabel7 = new JLabel();
        jPanelRadarColor2 = new JPanel();
        jPanel4 = new JPanel();
        jSliderRed2 = new JSlider();
        jSliderGreen2 = new JSlider();
        jSliderBlue2 = new JSlider();
        jLabel8 = new JLabel();
        jPanelPresetValues = new JPanel();
        jButtonRestoreDefaultPresets = new JButton();
        jsTriggerDelay = new JSpinner();
        jsManualSTC = new JSpinner();
        jsSTCCurve = new JSpinner();
        jsAutoTune = new JSpinner();
        jsManualTune = new JSpinner();
        jsAutoGain = new JSpinner();
        jsManualGain = new JSpinner();
        jsAutoSTC = new JSpinner();
        jsHarborSTC = new JSpinner();
        jLabelTriggerDelay = new JLabel();
        jLabelAutoTune = new JLabel();
        jLabelManualTune = new JLabel();
        jLabelAutoGain = new JLabel();
        jLabelManualGain = new JLabel();
        jLabelAutoSTC = new JLabel();
        jLabelManualSTC = new JLabel();
        jLabelHarborSTC = new JLabel();
        jLabelSTCCurve = new JLabel();
        jLabelPresetText1 = new JLabel();
        jLabelPresetText2 = new JLabel();
        jsMBS = new JSpinner();
        jLabelMBS = new JLabel();
        jPanelSetRadarIP = new JPanel();
        jTextFieldRadarIP = new JTextField();
        jButtonSetRadarIP = new JButton();
        jButtonResetRadarIP = new JButton();
        jCheckBoxAutoRadarIP = new JCheckBox();
        jButtonSendRadarIP = new JButton();

        // This panel and the back panel use null layout, so each child needs explicit bounds. A
        // child added without setBounds keeps a zero size and does not show.
        setLayout(null);

        jPanelBack.setLayout(null);

        jPanelRadarCommand.setBorder(BorderFactory.createTitledBorder("Send Radar Command"));
        jPanelRadarCommand.setOpaque(false);

        // A text field fires ActionEvents on Enter, so the message is passed on only then, not on
        // each keystroke.
        jTFRadarSendMessage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTFRadarSendMessageActionPerformed(evt);
            }
        });

        // GroupLayout stretches the command field across the width of its titled panel, with
        // container gaps on both sides.
        GroupLayout jPanelRadarCommandLayout = new GroupLayout(jPanelRadarCommand);
        jPanelRadarCommand.setLayout(jPanelRadarCommandLayout);
        jPanelRadarCommandLayout.setHorizontalGroup(
            jPanelRadarCommandLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRadarCommandLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTFRadarSendMessage, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelRadarCommandLayout.setVerticalGroup(
            jPanelRadarCommandLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRadarCommandLayout.createSequentialGroup()
                .addComponent(jTFRadarSendMessage)
                .addContainerGap())
        );

        jPanelBack.add(jPanelRadarCommand);
        jPanelRadarCommand.setBounds(0, 0, 200, 60);

        // The parking spinner keeps JSpinner's default unbounded integer model. Only its handler's
        // clamp limits it, to 0 to 1023.
        jPanelParkingPosition.setBorder(BorderFactory.createTitledBorder("Parking Position"));

        jsParkingPosition.setMinimumSize(new Dimension(47, 30));
        jsParkingPosition.setPreferredSize(new Dimension(47, 30));
        jsParkingPosition.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsParkingPositionStateChanged(evt);
            }
        });

        GroupLayout jPanelParkingPositionLayout = new GroupLayout(jPanelParkingPosition);
        jPanelParkingPosition.setLayout(jPanelParkingPositionLayout);
        jPanelParkingPositionLayout.setHorizontalGroup(
            jPanelParkingPositionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParkingPositionLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(jsParkingPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(21, Short.MAX_VALUE))
        );
        jPanelParkingPositionLayout.setVerticalGroup(
            jPanelParkingPositionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParkingPositionLayout.createSequentialGroup()
                .addComponent(jsParkingPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelBack.add(jPanelParkingPosition);
        jPanelParkingPosition.setBounds(210, 0, 100, 60);

        jPanelHDGAdjust.setBorder(BorderFactory.createTitledBorder("Heading Line Adjustment"));
        jPanelHDGAdjust.setLayout(null);

        // The model range of 0 to 360 equals the handler's clamp range, so the arrows stop at the
        // same ends the handler enforces.
        jSpinnerHeadLineAdjustment.setModel(new SpinnerNumberModel(0, 0, 360, 1));
        jSpinnerHeadLineAdjustment.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSpinnerHeadLineAdjustmentStateChanged(evt);
            }
        });
        jPanelHDGAdjust.add(jSpinnerHeadLineAdjustment);
        jSpinnerHeadLineAdjustment.setBounds(20, 20, 47, 30);

        jLabelHdgUp.setText("up = Starboard");
        jPanelHDGAdjust.add(jLabelHdgUp);
        jLabelHdgUp.setBounds(80, 20, 120, 20);

        jLabelHdgDown.setText("down = Port");
        jPanelHDGAdjust.add(jLabelHdgDown);
        jLabelHdgDown.setBounds(80, 40, 130, 14);

        jPanelBack.add(jPanelHDGAdjust);
        jPanelHDGAdjust.setBounds(320, 0, 210, 60);

        // Performance section: transmit mode box, display check boxes, guard zone options and the
        // update speed slider, all placed by absolute bounds.
        jPanelPerformance.setBorder(BorderFactory.createTitledBorder("Performance"));
        jPanelPerformance.setOpaque(false);
        jPanelPerformance.setLayout(null);

        // Two listeners sit on the resolution box. The item listener's handler has no body, while
        // the action listener stores the selected index and saves.
        jCBRadarResolution.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCBRadarResolutionItemStateChanged(evt);
            }
        });
        jCBRadarResolution.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCBRadarResolutionActionPerformed(evt);
            }
        });
        jPanelPerformance.add(jCBRadarResolution);
        jCBRadarResolution.setBounds(20, 50, 120, 20);

        jLabelResolution.setText("Mode (pixels / lines or mode):");
        jPanelPerformance.add(jLabelResolution);
        jLabelResolution.setBounds(20, 20, 200, 20);

        jLabelUpdateSpeed.setText("Update Speed:");
        jPanelPerformance.add(jLabelUpdateSpeed);
        jLabelUpdateSpeed.setBounds(20, 170, 110, 20);

        jSliderUpdateSpeed.setOpaque(false);
        // Each value change, including every step of a drag, reaches the handler, and the handler
        // saves on each one.
        jSliderUpdateSpeed.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSliderUpdateSpeedStateChanged(evt);
            }
        });
        jPanelPerformance.add(jSliderUpdateSpeed);
        jSliderUpdateSpeed.setBounds(20, 190, 270, 20);

        jLabelSlow.setText("Slow");
        jPanelPerformance.add(jLabelSlow);
        jLabelSlow.setBounds(20, 200, 130, 20);

        // Right alignment puts the Fast text at the slider's right end: both the label (180 + 110)
        // and the slider (20 + 270) end at x 290.
        jLabelFast.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelFast.setText("Fast");
        jPanelPerformance.add(jLabelFast);
        jLabelFast.setBounds(180, 200, 110, 20);

        // Besides storing the flag, the fill handler clears the radar images after saving.
        jCheckBoxfill.setText("Opvullen");
        jCheckBoxfill.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxfillActionPerformed(evt);
            }
        });
        jPanelPerformance.add(jCheckBoxfill);
        jCheckBoxfill.setBounds(20, 120, 150, 20);

        jCheckBoxTrail.setText("Trail");
        jCheckBoxTrail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxTrailActionPerformed(evt);
            }
        });
        jPanelPerformance.add(jCheckBoxTrail);
        jCheckBoxTrail.setBounds(20, 100, 150, 20);

        // The guard zone box enables or disables the angle, inner and outer boxes placed below it.
        jCheckBoxGuardZone.setText("Guardzone");
        jCheckBoxGuardZone.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxGuardZoneActionPerformed(evt);
            }
        });
        jPanelPerformance.add(jCheckBoxGuardZone);
        jCheckBoxGuardZone.setBounds(170, 80, 130, 20);

        // The inner, outer and angle boxes are indented by 20 pixels under the guard zone box to
        // show they belong to it.
        jCheckBoxRangeInner.setText("Binnen");
        jCheckBoxRangeInner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxRangeInnerActionPerformed(evt);
            }
        });
        jPanelPerformance.add(jCheckBoxRangeInner);
        jCheckBoxRangeInner.setBounds(190, 140, 110, 20);

        jCheckBoxAngle.setText("Hoek");
        jCheckBoxAngle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxAngleActionPerformed(evt);
            }
        });
        jPanelPerformance.add(jCheckBoxAngle);
        jCheckBoxAngle.setBounds(190, 100, 110, 20);

        jCheckBoxRangeOuter.setText("Buiten");
        jCheckBoxRangeOuter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxRangeOuterActionPerformed(evt);
            }
        });
        jPanelPerformance.add(jCheckBoxRangeOuter);
        jCheckBoxRangeOuter.setBounds(190, 120, 110, 20);

        jCheckBoxRotation.setText("Snelle rotatie");
        jCheckBoxRotation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxRotationActionPerformed(evt);
            }
        });
        jPanelPerformance.add(jCheckBoxRotation);
        jCheckBoxRotation.setBounds(20, 140, 150, 23);

        jCheckBoxMBS.setText("MBS");
        jCheckBoxMBS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMBSActionPerformed(evt);
            }
        });
        jPanelPerformance.add(jCheckBoxMBS);
        jCheckBoxMBS.setBounds(20, 80, 150, 23);

        jPanelBack.add(jPanelPerformance);
        jPanelPerformance.setBounds(0, 60, 320, 230);

        // Color section with two identical columns, radar color on the left and trail color on the
        // right. Each column has a caption, three channel sliders and a swatch.
        jPanelRadarImageColor.setBorder(BorderFactory.createTitledBorder("Radar Image Color"));
        jPanelRadarImageColor.setOpaque(false);
        jPanelRadarImageColor.setPreferredSize(new Dimension(210, 133));
        jPanelRadarImageColor.setLayout(null);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(null);

        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Radar Color:");
        jLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel2.add(jLabel6);
        jLabel6.setBounds(0, 0, 89, 14);

        jPanel1.setMaximumSize(new Dimension(75, 100));
        jPanel1.setMinimumSize(new Dimension(36, 36));
        jPanel1.setLayout(null);

        // Red, green and blue sliders sit 32 pixels apart inside jPanel1. They are vertical and
        // not inverted, so higher channel values are toward the top.
        jSliderRed.setOrientation(SwingConstants.VERTICAL);
        jSliderRed.setMaximumSize(new Dimension(25, 80));
        jSliderRed.setPreferredSize(new Dimension(25, 150));
        jSliderRed.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSliderRedStateChanged(evt);
            }
        });
        jPanel1.add(jSliderRed);
        jSliderRed.setBounds(0, 0, 25, 110);

        jSliderGreen.setOrientation(SwingConstants.VERTICAL);
        jSliderGreen.setMaximumSize(new Dimension(25, 80));
        jSliderGreen.setPreferredSize(new Dimension(25, 150));
        jSliderGreen.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSliderGreenStateChanged(evt);
            }
        });
        jPanel1.add(jSliderGreen);
        jSliderGreen.setBounds(32, 0, 25, 110);

        jSliderBlue.setOrientation(SwingConstants.VERTICAL);
        jSliderBlue.setMaximumSize(new Dimension(25, 80));
        jSliderBlue.setPreferredSize(new Dimension(25, 150));
        jSliderBlue.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSliderBlueStateChanged(evt);
            }
        });
        jPanel1.add(jSliderBlue);
        jSliderBlue.setBounds(64, 0, 25, 110);

        jPanel2.add(jPanel1);
        jPanel1.setBounds(0, 46, 90, 110);

        // Builder default green. The constructor replaces it with the stored radar color.
        jPanelRadarColor.setBackground(new Color(0, 255, 0));
        jPanelRadarColor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanelRadarColor.setPreferredSize(new Dimension(24, 24));

        // GroupLayout only gives the swatch a preferred size; the absolute bounds set when it is
        // added decide its real size.
        GroupLayout jPanelRadarColorLayout = new GroupLayout(jPanelRadarColor);
        jPanelRadarColor.setLayout(jPanelRadarColorLayout);
        jPanelRadarColorLayout.setHorizontalGroup(
            jPanelRadarColorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );
        jPanelRadarColorLayout.setVerticalGroup(
            jPanelRadarColorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 18, Short.MAX_VALUE)
        );

        jPanel2.add(jPanelRadarColor);
        jPanelRadarColor.setBounds(20, 160, 50, 20);

        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("R       G        B");
        jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel2.add(jLabel5);
        jLabel5.setBounds(0, 23, 87, 14);

        jPanelRadarImageColor.add(jPanel2);
        jPanel2.setBounds(10, 20, 90, 200);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(null);

        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("Trail Color:");
        jLabel7.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel3.add(jLabel7);
        jLabel7.setBounds(0, 0, 89, 14);

        // Trail swatch, set up like the radar swatch and recolored by the trail sliders.
        jPanelRadarColor2.setBackground(new Color(0, 255, 0));
        jPanelRadarColor2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanelRadarColor2.setPreferredSize(new Dimension(24, 24));

        GroupLayout jPanelRadarColor2Layout = new GroupLayout(jPanelRadarColor2);
        jPanelRadarColor2.setLayout(jPanelRadarColor2Layout);
        jPanelRadarColor2Layout.setHorizontalGroup(
            jPanelRadarColor2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );
        jPanelRadarColor2Layout.setVerticalGroup(
            jPanelRadarColor2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 19, Short.MAX_VALUE)
        );

        jPanel3.add(jPanelRadarColor2);
        jPanelRadarColor2.setBounds(20, 160, 50, 21);

        jPanel4.setMaximumSize(new Dimension(75, 100));
        jPanel4.setMinimumSize(new Dimension(36, 36));
        jPanel4.setOpaque(false);
        jPanel4.setLayout(null);

        // Trail sliders mirror the radar sliders but feed the stored trail color.
        jSliderRed2.setOrientation(SwingConstants.VERTICAL);
        jSliderRed2.setMaximumSize(new Dimension(25, 80));
        jSliderRed2.setPreferredSize(new Dimension(25, 150));
        jSliderRed2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSliderRed2StateChanged(evt);
            }
        });
        jPanel4.add(jSliderRed2);
        jSliderRed2.setBounds(0, 0, 20, 110);

        jSliderGreen2.setOrientation(SwingConstants.VERTICAL);
        jSliderGreen2.setMaximumSize(new Dimension(25, 80));
        jSliderGreen2.setPreferredSize(new Dimension(25, 150));
        jSliderGreen2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSliderGreen2StateChanged(evt);
            }
        });
        jPanel4.add(jSliderGreen2);
        jSliderGreen2.setBounds(32, 0, 25, 110);

        jSliderBlue2.setOrientation(SwingConstants.VERTICAL);
        jSliderBlue2.setMaximumSize(new Dimension(25, 80));
        jSliderBlue2.setPreferredSize(new Dimension(25, 150));
        jSliderBlue2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSliderBlue2StateChanged(evt);
            }
        });
        jPanel4.add(jSliderBlue2);
        jSliderBlue2.setBounds(64, 0, 25, 110);

        jPanel3.add(jPanel4);
        jPanel4.setBounds(0, 46, 90, 110);

        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText("R       G       B");
        jLabel8.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel3.add(jLabel8);
        jLabel8.setBounds(0, 23, 90, 14);

        jPanelRadarImageColor.add(jPanel3);
        jPanel3.setBounds(110, 20, 90, 200);

        jPanelBack.add(jPanelRadarImageColor);
        jPanelRadarImageColor.setBounds(320, 60, 210, 230);

        // Preset section: nine numeric presets, the max MBS spinner, the restore button and a
        // two-line note.
        jPanelPresetValues.setBorder(BorderFactory.createTitledBorder("Preset Values"));
        jPanelPresetValues.setLayout(null);

        jButtonRestoreDefaultPresets.setText("Restore Defaults");
        jButtonRestoreDefaultPresets.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRestoreDefaultPresetsActionPerformed(evt);
            }
        });
        jPanelPresetValues.add(jButtonRestoreDefaultPresets);
        jButtonRestoreDefaultPresets.setBounds(10, 270, 130, 20);

        // Every preset model allows 0 to 255, but several handlers clamp tighter: manual STC, auto
        // gain, manual gain, auto STC and harbor STC to 0 to 50, and STC curve to 0 to 8. Each
        // model's initial value equals what the restore button writes, and the constructor
        // replaces it with the stored value.
        jsTriggerDelay.setModel(new SpinnerNumberModel(124, 0, 255, 1));
        jsTriggerDelay.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsTriggerDelayStateChanged(evt);
            }
        });
        jPanelPresetValues.add(jsTriggerDelay);
        jsTriggerDelay.setBounds(10, 240, 47, 20);

        jsManualSTC.setModel(new SpinnerNumberModel(12, 0, 255, 1));
        jsManualSTC.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsManualSTCStateChanged(evt);
            }
        });
        jPanelPresetValues.add(jsManualSTC);
        jsManualSTC.setBounds(10, 190, 47, 20);

        jsSTCCurve.setModel(new SpinnerNumberModel(4, 0, 255, 1));
        jsSTCCurve.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsSTCCurveStateChanged(evt);
            }
        });
        jPanelPresetValues.add(jsSTCCurve);
        jsSTCCurve.setBounds(80, 190, 47, 20);

        jsAutoTune.setModel(new SpinnerNumberModel(79, 0, 255, 1));
        jsAutoTune.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsAutoTuneStateChanged(evt);
            }
        });
        jPanelPresetValues.add(jsAutoTune);
        jsAutoTune.setBounds(10, 40, 47, 20);

        jsManualTune.setModel(new SpinnerNumberModel(128, 0, 255, 1));
        jsManualTune.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsManualTuneStateChanged(evt);
            }
        });
        jPanelPresetValues.add(jsManualTune);
        jsManualTune.setBounds(10, 90, 47, 20);

        jsAutoGain.setModel(new SpinnerNumberModel(4, 0, 255, 1));
        jsAutoGain.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsAutoGainStateChanged(evt);
            }
        });
        jPanelPresetValues.add(jsAutoGain);
        jsAutoGain.setBounds(80, 40, 47, 20);

        jsManualGain.setModel(new SpinnerNumberModel(12, 0, 255, 1));
        jsManualGain.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsManualGainStateChanged(evt);
            }
        });
        jPanelPresetValues.add(jsManualGain);
        jsManualGain.setBounds(80, 90, 47, 20);

        jsAutoSTC.setModel(new SpinnerNumberModel(12, 0, 255, 1));
        jsAutoSTC.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsAutoSTCStateChanged(evt);
            }
        });
        jPanelPresetValues.add(jsAutoSTC);
        jsAutoSTC.setBounds(10, 140, 47, 20);

        jsHarborSTC.setModel(new SpinnerNumberModel(10, 0, 255, 1));
        jsHarborSTC.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsHarborSTCStateChanged(evt);
            }
        });
        jPanelPresetValues.add(jsHarborSTC);
        jsHarborSTC.setBounds(80, 140, 47, 20);

        // Font style 0 is Font.PLAIN; the preset labels use a 10 point face to fit the 150 pixel
        // wide column.
        jLabelTriggerDelay.setFont(new Font("Tahoma", 0, 10));
        jLabelTriggerDelay.setText("Trigger Delay");
        jPanelPresetValues.add(jLabelTriggerDelay);
        jLabelTriggerDelay.setBounds(10, 220, 61, 13);

        jLabelAutoTune.setFont(new Font("Tahoma", 0, 10));
        jLabelAutoTune.setText("Auto Tune");
        jPanelPresetValues.add(jLabelAutoTune);
        jLabelAutoTune.setBounds(10, 20, 70, 13);

        jLabelManualTune.setFont(new Font("Tahoma", 0, 10));
        jLabelManualTune.setText("Manual Tune");
        jPanelPresetValues.add(jLabelManualTune);
        jLabelManualTune.setBounds(10, 70, 70, 13);

        jLabelAutoGain.setFont(new Font("Tahoma", 0, 10));
        jLabelAutoGain.setText("Auto Gain");
        jPanelPresetValues.add(jLabelAutoGain);
        jLabelAutoGain.setBounds(80, 20, 70, 13);

        jLabelManualGain.setFont(new Font("Tahoma", 0, 10));
        jLabelManualGain.setText("Manual Gain");
        jPanelPresetValues.add(jLabelManualGain);
        jLabelManualGain.setBounds(80, 70, 70, 13);

        jLabelAutoSTC.setFont(new Font("Tahoma", 0, 10));
        jLabelAutoSTC.setText("Auto STC");
        jPanelPresetValues.add(jLabelAutoSTC);
        jLabelAutoSTC.setBounds(10, 120, 70, 13);

        jLabelManualSTC.setFont(new Font("Tahoma", 0, 10));
        jLabelManualSTC.setText("Manual STC");
        jPanelPresetValues.add(jLabelManualSTC);
        jLabelManualSTC.setBounds(10, 170, 70, 13);

        jLabelHarborSTC.setFont(new Font("Tahoma", 0, 10));
        jLabelHarborSTC.setText("Harbor STC");
        jPanelPresetValues.add(jLabelHarborSTC);
        jLabelHarborSTC.setBounds(80, 120, 54, 13);

        jLabelSTCCurve.setFont(new Font("Tahoma", 0, 10));
        jLabelSTCCurve.setText("STC Curve");
        jPanelPresetValues.add(jLabelSTCCurve);
        jLabelSTCCurve.setBounds(80, 170, 70, 13);

        // Two-line note under the restore button. updateLabels replaces both lines from the
        // bundle.
        jLabelPresetText1.setFont(new Font("Tahoma", 0, 10));
        jLabelPresetText1.setText("( changes will apply when");
        jPanelPresetValues.add(jLabelPresetText1);
        jLabelPresetText1.setBounds(10, 300, 130, 20);

        jLabelPresetText2.setFont(new Font("Tahoma", 0, 10));
        jLabelPresetText2.setText("  the radar is standby )");
        jPanelPresetValues.add(jLabelPresetText2);
        jLabelPresetText2.setBounds(10, 320, 130, 20);

        // The MBS spinner keeps the default unbounded model. Its handler clamps to 0 to 999 and
        // clears the radar images after each save.
        jsMBS.setMinimumSize(new Dimension(47, 20));
        jsMBS.setPreferredSize(new Dimension(56, 22));
        jsMBS.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jsMBSStateChanged(evt);
            }
        });
        jPanelPresetValues.add(jsMBS);
        jsMBS.setBounds(80, 240, 56, 22);

        // updateLabels does not set this label, so it keeps the text set here.
        jLabelMBS.setText("max MBS");
        jPanelPresetValues.add(jLabelMBS);
        jLabelMBS.setBounds(80, 220, 60, 14);

        jPanelBack.add(jPanelPresetValues);
        jPanelPresetValues.setBounds(540, 0, 150, 350);

        // IP section: text field, Save, Reset, Send and the auto-set box, laid out left to right
        // at y 20.
        jPanelSetRadarIP.setBorder(BorderFactory.createTitledBorder("Set Radar IP"));
        jPanelSetRadarIP.setLayout(null);

        // Placeholder text, replaced by the stored preferred IP in the constructor.
        jTextFieldRadarIP.setText("0.0.0.0");
        jPanelSetRadarIP.add(jTextFieldRadarIP);
        jTextFieldRadarIP.setBounds(10, 20, 120, 30);

        jButtonSetRadarIP.setText("Save");
        jButtonSetRadarIP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSetRadarIPActionPerformed(evt);
            }
        });
        jPanelSetRadarIP.add(jButtonSetRadarIP);
        jButtonSetRadarIP.setBounds(140, 20, 80, 30);

        jButtonResetRadarIP.setText("Reset");
        jButtonResetRadarIP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonResetRadarIPActionPerformed(evt);
            }
        });
        jPanelSetRadarIP.add(jButtonResetRadarIP);
        jButtonResetRadarIP.setBounds(230, 20, 80, 30);

        jCheckBoxAutoRadarIP.setText("Auto set IP");
        jCheckBoxAutoRadarIP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxAutoRadarIPActionPerformed(evt);
            }
        });
        jPanelSetRadarIP.add(jCheckBoxAutoRadarIP);
        jCheckBoxAutoRadarIP.setBounds(410, 20, 110, 30);

        jButtonSendRadarIP.setText("Send");
        jButtonSendRadarIP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSendRadarIPActionPerformed(evt);
            }
        });
        jPanelSetRadarIP.add(jButtonSendRadarIP);
        jButtonSendRadarIP.setBounds(320, 20, 80, 30);

        jPanelBack.add(jPanelSetRadarIP);
        jPanelSetRadarIP.setBounds(0, 290, 530, 60);

        // The back panel holds every section. The rightmost one, the presets at x 540 with width
        // 150, ends at x 690.
        add(jPanelBack);
        jPanelBack.setBounds(0, 0, 710, 380);
    }//GEN-END:initComponents

    /**
     * Puts the text into RadarSettings' public sSendMessage field and, unlike the other handlers,
     * does not call save.
     */
    private void jTFRadarSendMessageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTFRadarSendMessageActionPerformed
        RadarSettings.getInstance().sSendMessage = jTFRadarSendMessage.getText();
    }//GEN-LAST:event_jTFRadarSendMessageActionPerformed

    /**
     * The clamp to 0 to 1023 is the only limit here, because this spinner's model has no bounds of
     * its own.
     */
    private void jsParkingPositionStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsParkingPositionStateChanged
        int i = HandleSpinnerAction( (JSpinner)evt.getSource(), 0 , 1023);
        RadarSettings.getInstance().setParkingPosition( i);
        RadarSettings.getInstance().save();

    }//GEN-LAST:event_jsParkingPositionStateChanged

    /**
     * Stores the heading adjustment in degrees, 0 to 360, and saves.
     */
    private void jSpinnerHeadLineAdjustmentStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinnerHeadLineAdjustmentStateChanged
        int i = HandleSpinnerAction( (JSpinner)evt.getSource(), 0 , 360);
        RadarSettings.getInstance().setHeadLineAdjustment( i);
        RadarSettings.getInstance().save();

    }//GEN-LAST:event_jSpinnerHeadLineAdjustmentStateChanged

    private void jCBRadarResolutionItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCBRadarResolutionItemStateChanged

    }//GEN-LAST:event_jCBRadarResolutionItemStateChanged

    /**
     * Stores the selected index as the transmit mode. Its position in sResModes gives the meaning,
     * so the box's item order must match that array.
     */
    private void jCBRadarResolutionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCBRadarResolutionActionPerformed


        JComboBox cb = (JComboBox)evt.getSource();
        Integer   i    = cb.getSelectedIndex();

        RadarSettings.getInstance().setiRadarTransmitMode(i);
        RadarSettings.getInstance().save();


    }//GEN-LAST:event_jCBRadarResolutionActionPerformed

    /**
     * Adds one to the slider position before storing, undoing the minus one in the constructor.
     * Position 0 stores 1 and position 100 stores 101.
     */
    private void jSliderUpdateSpeedStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSliderUpdateSpeedStateChanged
        JSlider js = (JSlider)evt.getSource();
        Integer i = js.getValue();
        RadarSettings.getInstance().setiRadarUpdateSpeed( ( i + 1));
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jSliderUpdateSpeedStateChanged

    /**
     * After saving the flag, resetRadarImages discards the images drawn under the old fill
     * setting.
     */
    private void jCheckBoxfillActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxfillActionPerformed
        RadarSettings.getInstance().setFillEmptyPixels( jCheckBoxfill.isSelected());
        RadarSettings.getInstance().save();
        RadarImageContainer.getInstance().resetRadarImages();
    }//GEN-LAST:event_jCheckBoxfillActionPerformed

    /**
     * Stores whether the trail is drawn and saves; no images are reset here.
     */
    private void jCheckBoxTrailActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTrailActionPerformed
        RadarSettings.getInstance().setDrawTrail( jCheckBoxTrail.isSelected());
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jCheckBoxTrailActionPerformed

    /**
     * Turns the guard zone on or off and enables the three sub-options only while it is on. Their
     * checked states stay as they are; only their enabled state follows the zone.
     */
    private void jCheckBoxGuardZoneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxGuardZoneActionPerformed
        GuardZone.getInstance().setGuardZoneActive(jCheckBoxGuardZone.isSelected());
        jCheckBoxRangeInner.setEnabled(jCheckBoxGuardZone.isSelected());
        jCheckBoxAngle.setEnabled(jCheckBoxGuardZone.isSelected());
        jCheckBoxRangeOuter.setEnabled(jCheckBoxGuardZone.isSelected());
        GuardZone.getInstance().save();
    }//GEN-LAST:event_jCheckBoxGuardZoneActionPerformed

    /**
     * Each guard zone option writes one flag to GuardZone and saves through GuardZone rather than
     * RadarSettings.
     */
    private void jCheckBoxRangeInnerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxRangeInnerActionPerformed
        GuardZone.getInstance().setUseRangeInner(jCheckBoxRangeInner.isSelected());
        GuardZone.getInstance().save();
    }//GEN-LAST:event_jCheckBoxRangeInnerActionPerformed

    private void jCheckBoxAngleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAngleActionPerformed
        GuardZone.getInstance().setUseAngle(jCheckBoxAngle.isSelected());
        GuardZone.getInstance().save();
    }//GEN-LAST:event_jCheckBoxAngleActionPerformed

    private void jCheckBoxRangeOuterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxRangeOuterActionPerformed
        GuardZone.getInstance().setUseRangeOuter(jCheckBoxRangeOuter.isSelected());
        GuardZone.getInstance().save();
    }//GEN-LAST:event_jCheckBoxRangeOuterActionPerformed

    private void jCheckBoxRotationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxRotationActionPerformed
        // FastRotation
        RadarSettings.getInstance().setRotationSpeed( ( jCheckBoxRotation.isSelected()? 1 : 0 ));
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jCheckBoxRotationActionPerformed

    private void jCheckBoxMBSActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxMBSActionPerformed
        // Stores the MBS flag only; the numeric maximum comes from the jsMBS spinner.
        RadarSettings.getInstance().setMBSState( jCheckBoxMBS.isSelected());
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jCheckBoxMBSActionPerformed

    /**
     * Builds the new radar color from this slider's red and the stored green and blue, not from
     * the other sliders. It then updates the swatch and saves. With a stored color of red 0, green
     * 200, blue 0 and the slider at 120, the stored value becomes 120, 200, 0 packed with alpha
     * 255.
     */
    private void jSliderRedStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSliderRedStateChanged
        JSlider js = (JSlider)evt.getSource();
        Integer i = js.getValue();

        Color c = intARGB2Color( RadarSettings.getInstance().getRadarColor() );
        int iColor = Color2intARGB( i, c.getGreen(), c.getBlue());
        Color radarColor    = intARGB2Color(iColor);
        jPanelRadarColor.setBackground( radarColor);
        RadarSettings.getInstance().setRadarColor( iColor );
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jSliderRedStateChanged

    /**
     * Same as the red handler, replacing only the green channel of the stored radar color.
     */
    private void jSliderGreenStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSliderGreenStateChanged
        JSlider js = (JSlider)evt.getSource();
        Integer i = js.getValue();

        Color c = intARGB2Color( RadarSettings.getInstance().getRadarColor() );
        int iColor = Color2intARGB( c.getRed(), i, c.getBlue());
        Color radarColor    = intARGB2Color(iColor);
        jPanelRadarColor.setBackground( radarColor);
        RadarSettings.getInstance().setRadarColor( iColor );
        RadarSettings.getInstance().save();

    }//GEN-LAST:event_jSliderGreenStateChanged

    /**
     * Same as the red handler, replacing only the blue channel of the stored radar color.
     */
    private void jSliderBlueStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSliderBlueStateChanged
        JSlider js = (JSlider)evt.getSource();
        Integer i = js.getValue();

        Color c = intARGB2Color( RadarSettings.getInstance().getRadarColor() );
        int iColor = Color2intARGB( c.getRed(), c.getGreen(), i);
        Color radarColor    = intARGB2Color(iColor);
        jPanelRadarColor.setBackground( radarColor);
        RadarSettings.getInstance().setRadarColor( iColor );
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jSliderBlueStateChanged

    /**
     * Trail counterpart of the red handler: it edits the red channel of the stored trail color and
     * repaints the trail swatch.
     */
    private void jSliderRed2StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSliderRed2StateChanged
        JSlider js = (JSlider)evt.getSource();
        Integer i = js.getValue();

        Color c = intARGB2Color( RadarSettings.getInstance().getTrailColor() );
        int iTrailColor = Color2intARGB( i, c.getGreen(), c.getBlue());
        Color radarTrailColor    = intARGB2Color( iTrailColor);
        jPanelRadarColor2.setBackground( radarTrailColor);
        RadarSettings.getInstance().setTrailColor( iTrailColor );
        RadarSettings.getInstance().save();

    }//GEN-LAST:event_jSliderRed2StateChanged

    /**
     * Replaces only the green channel of the stored trail color.
     */
    private void jSliderGreen2StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSliderGreen2StateChanged
        JSlider js = (JSlider)evt.getSource();
        Integer i = js.getValue();

        Color c = intARGB2Color( RadarSettings.getInstance().getTrailColor() );
        int iTrailColor = Color2intARGB( c.getRed(), i, c.getBlue());
        Color radarTrailColor    = intARGB2Color( iTrailColor);
        jPanelRadarColor2.setBackground( radarTrailColor);
        RadarSettings.getInstance().setTrailColor( iTrailColor );
        RadarSettings.getInstance().save();

    }//GEN-LAST:event_jSliderGreen2StateChanged

    /**
     * Replaces only the blue channel of the stored trail color.
     */
    private void jSliderBlue2StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSliderBlue2StateChanged
        JSlider js = (JSlider)evt.getSource();
        Integer i = js.getValue();

        Color c = intARGB2Color( RadarSettings.getInstance().getTrailColor() );
        int iTrailColor = Color2intARGB( c.getRed(), c.getGreen(), i);
        Color radarTrailColor    = intARGB2Color( iTrailColor);
        jPanelRadarColor2.setBackground( radarTrailColor);
        RadarSettings.getInstance().setTrailColor( iTrailColor );
        RadarSettings.getInstance().save();

    }//GEN-LAST:event_jSliderBlue2StateChanged

    /**
     * Writes fixed live values for gain, range, tuning and clutter together with the nine presets,
     * saves once, then reloads the preset spinners. Parking position and max MBS are left as they
     * are.
     */
    private void jButtonRestoreDefaultPresetsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRestoreDefaultPresetsActionPerformed
        RadarSettings.getInstance().setRadarGain( 55);
        RadarSettings.getInstance().setRadarRange( 4);
        RadarSettings.getInstance().setRadarTuningFine( 8);
        RadarSettings.getInstance().setRadarTuningCoarse( 100);
        RadarSettings.getInstance().setRadarClutterSTC( 72);
        RadarSettings.getInstance().setRadarClutterFTC( 10);


        RadarSettings.getInstance().setRadarTuningAutoPreset( 79);
        RadarSettings.getInstance().setRadarTuningManualPreset( 128);
        RadarSettings.getInstance().setRadarGainAutoPreset( 4);
        RadarSettings.getInstance().setRadarGainManualPreset( 12);
        RadarSettings.getInstance().setRadarClutterSTCAutoPreset( 12);
        RadarSettings.getInstance().setRadarClutterSTCManualPreset( 12);
        RadarSettings.getInstance().setRadarClutterSTCHarborPreset( 10);
        RadarSettings.getInstance().setRadarClutterSTCCurvePreset( 4);
        RadarSettings.getInstance().setRadarTriggerDelay( 124);

        RadarSettings.getInstance().save();

        // Reloading fires the handler of each spinner whose value changes, and the handler clamps
        // and saves again. All restored presets lie inside those clamp ranges, for example auto
        // gain 4 within 0 to 50 and STC curve 4 within 0 to 8, so the second save keeps them
        // unchanged.
        InitPresetSpinners();
    }//GEN-LAST:event_jButtonRestoreDefaultPresetsActionPerformed

    private void jsTriggerDelayStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsTriggerDelayStateChanged
        // Trigger delay uses the full 0 to 255 range of its model.
        int i = HandleSpinnerAction( (JSpinner)evt.getSource(), 0 , 255);
        RadarSettings.getInstance().setRadarTriggerDelay( i);
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jsTriggerDelayStateChanged

    private void jsManualSTCStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsManualSTCStateChanged
        // Manual STC is clamped to 0 to 50 even though its model allows up to 255.
        int i = HandleSpinnerAction( (JSpinner)evt.getSource(), 0 , 50);
        RadarSettings.getInstance().setRadarClutterSTCManualPreset( i);
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jsManualSTCStateChanged

    private void jsSTCCurveStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsSTCCurveStateChanged
        // STC curve is clamped to 0 to 8; typing 12 stores 8 and puts 8 back in the spinner.
        int i = HandleSpinnerAction( (JSpinner)evt.getSource(), 0 , 8);
        RadarSettings.getInstance().setRadarClutterSTCCurvePreset( i);
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jsSTCCurveStateChanged

    private void jsAutoTuneStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsAutoTuneStateChanged
        // Auto tune is clamped to 0 to 255, the same range as its model.
        int i = HandleSpinnerAction( (JSpinner)evt.getSource(), 0 , 255);
        RadarSettings.getInstance().setRadarTuningAutoPreset( i);
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jsAutoTuneStateChanged

    private void jsManualTuneStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsManualTuneStateChanged
        // Manual tune is clamped to 0 to 255, the same range as its model.
        int i = HandleSpinnerAction( (JSpinner)evt.getSource(), 0 , 255);
        RadarSettings.getInstance().setRadarTuningManualPreset( i);
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jsManualTuneStateChanged

    private void jsAutoGainStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsAutoGainStateChanged
        // Auto gain is clamped to 0 to 50.
        int i = HandleSpinnerAction( (JSpinner)evt.getSource(), 0 , 50);
        RadarSettings.getInstance().setRadarGainAutoPreset( i);
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jsAutoGainStateChanged

    private void jsManualGainStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsManualGainStateChanged
        // Manual gain is clamped to 0 to 50.
        int i = HandleSpinnerAction( (JSpinner)evt.getSource(), 0 , 50);
        RadarSettings.getInstance().setRadarGainManualPreset( i);
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jsManualGainStateChanged

    private void jsAutoSTCStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsAutoSTCStateChanged
        // Auto STC is clamped to 0 to 50.
        int i = HandleSpinnerAction( (JSpinner)evt.getSource(), 0 , 50);
        RadarSettings.getInstance().setRadarClutterSTCAutoPreset( i);
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jsAutoSTCStateChanged

    private void jsHarborSTCStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsHarborSTCStateChanged
        // Harbor STC is clamped to 0 to 50.
        int i = HandleSpinnerAction( (JSpinner)evt.getSource(), 0 , 50);
        RadarSettings.getInstance().setRadarClutterSTCHarborPreset( i);
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jsHarborSTCStateChanged

    private void jsMBSStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsMBSStateChanged
        // Max MBS is clamped to 0 to 999. After saving, the radar images are cleared, as with the
        // fill setting.
        int i = HandleSpinnerAction( (JSpinner)evt.getSource(), 0 , 999);
        RadarSettings.getInstance().setMaxMBSValue( i);
        RadarSettings.getInstance().save();
        RadarImageContainer.getInstance().resetRadarImages();

    }//GEN-LAST:event_jsMBSStateChanged

    private void jButtonSetRadarIPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSetRadarIPActionPerformed



        // The typed text is kept only if checkIPv4 accepts it. Any other text, host names
        // included, is replaced by the reset default in both the field and the settings rather
        // than being left in the field.
        String ipField = jTextFieldRadarIP.getText();
        if(checkIPv4( ipField)) {

            RadarSettings.getInstance().setPreferredRadarIP(ipField);
            RadarSettings.getInstance().save();

        } else { resetIP(); }
    }//GEN-LAST:event_jButtonSetRadarIPActionPerformed

    private void jButtonResetRadarIPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonResetRadarIPActionPerformed
        // Goes through resetIP, which also saves, so Reset takes effect without pressing Save.
        resetIP();
    }//GEN-LAST:event_jButtonResetRadarIPActionPerformed

    private void jCheckBoxAutoRadarIPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAutoRadarIPActionPerformed
        // Stores the auto-set box state through setSetRadarIPWhenDomeFound and saves.
        RadarSettings.getInstance().setSetRadarIPWhenDomeFound( jCheckBoxAutoRadarIP.isSelected());
        RadarSettings.getInstance().save();
    }//GEN-LAST:event_jCheckBoxAutoRadarIPActionPerformed

    private void jButtonSendRadarIPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSendRadarIPActionPerformed
    }//GEN-LAST:event_jButtonSendRadarIPActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private JButton jButtonRestoreDefaultPresets;
    private JButton jButtonResetRadarIP;
    private JButton jButtonSendRadarIP;
    private JButton jButtonSetRadarIP;
    /**
     * The selected index of this box is the stored transmit mode; its items come from sResModes.
     */
    private JComboBox<String> jCBRadarResolution;
    private JCheckBox jCheckBoxAngle;
    private JCheckBox jCheckBoxAutoRadarIP;
    private JCheckBox jCheckBoxGuardZone;
    private JCheckBox jCheckBoxMBS;
    private JCheckBox jCheckBoxRangeInner;
    private JCheckBox jCheckBoxRangeOuter;
    private JCheckBox jCheckBoxRotation;
    private JCheckBox jCheckBoxTrail;
    private JCheckBox jCheckBoxfill;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabelAutoGain;
    private JLabel jLabelAutoSTC;
    private JLabel jLabelAutoTune;
    private JLabel jLabelFast;
    private JLabel jLabelHarborSTC;
    private JLabel jLabelHdgDown;
    private JLabel jLabelHdgUp;
    /**
     * This label is public, as are jPanelParkingPosition, jsMBS and jsParkingPosition, so code
     * outside this class can reach these widgets directly.
     */
    public JLabel jLabelMBS;
    private JLabel jLabelManualGain;
    private JLabel jLabelManualSTC;
    private JLabel jLabelManualTune;
    private JLabel jLabelPresetText1;
    private JLabel jLabelPresetText2;
    private JLabel jLabelResolution;
    private JLabel jLabelSTCCurve;
    private JLabel jLabelSlow;
    private JLabel jLabelTriggerDelay;
    private JLabel jLabelUpdateSpeed;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanelBack;
    private JPanel jPanelHDGAdjust;
    public JPanel jPanelParkingPosition;
    private JPanel jPanelPerformance;
    private JPanel jPanelPresetValues;
    /**
     * Radar color swatch. The radar channel sliders recolor it, and jPanelRadarColor2 does the
     * same for the trail color.
     */
    private JPanel jPanelRadarColor;
    private JPanel jPanelRadarColor2;
    private JPanel jPanelRadarCommand;
    private JPanel jPanelRadarImageColor;
    private JPanel jPanelSetRadarIP;
    private JSlider jSliderBlue;
    private JSlider jSliderBlue2;
    private JSlider jSliderGreen;
    private JSlider jSliderGreen2;
    /**
     * The channel sliders hold 0 to 255 once the constructor has configured them. Each slider
     * edits one channel of the stored color; they do not read each other.
     */
    private JSlider jSliderRed;
    private JSlider jSliderRed2;
    /**
     * The update speed slider sits one below the stored speed, inverted so larger values lie
     * toward Slow.
     */
    private JSlider jSliderUpdateSpeed;
    private JSpinner jSpinnerHeadLineAdjustment;
    private JTextField jTFRadarSendMessage;
    /**
     * Holds the preferred radar IP as text; it is checked only on Save.
     */
    private JTextField jTextFieldRadarIP;
    private JSpinner jsAutoGain;
    private JSpinner jsAutoSTC;
    private JSpinner jsAutoTune;
    private JSpinner jsHarborSTC;
    /**
     * Public MBS spinner with an unbounded model, limited to 0 to 999 by its handler.
     */
    public JSpinner jsMBS;
    private JSpinner jsManualGain;
    private JSpinner jsManualSTC;
    private JSpinner jsManualTune;
    /**
     * Public parking spinner with an unbounded model, limited to 0 to 1023 by its handler.
     */
    public JSpinner jsParkingPosition;
    private JSpinner jsSTCCurve;
    private JSpinner jsTriggerDelay;
    // End of variables declaration//GEN-END:variables
}
