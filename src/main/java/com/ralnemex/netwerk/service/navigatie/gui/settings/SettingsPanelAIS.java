/*
 * Edits the AIS target filter and CPA/TCPA warning settings as a fixed-size Swing panel bound to
 * the shared NavigatieSettings instance. The constructor builds the widgets with absolute
 * positions, applies localized texts from the resource bundle, and then loads every value while
 * attaching the listeners once. After that, each checkbox click, Enter key or focus loss in a
 * field writes one setting back and saves it at once. A checkbox and its paired field move
 * together, so the field is editable only while its checkbox is selected. Distances and speeds
 * pass through NMEAFunctions in both directions: getDistanceCalc/getSpeedCalc turn a stored value
 * into the displayed unit, and getDistanceNM/getSpeedNM turn typed text back into the stored unit.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SettingsPanelAIS extends javax.swing.JPanel implements ChangeListener {

    public static final String EVT_TOGGLE_MULTIMONITOR = "PnlNavigationConfig.EVT_TOGGLE_MULTIMONITOR";
    public boolean isComponentShown;
    /**
     * Bundle supplying every localized text and tooltip; init and init1 replace it.
     */
    private ResourceBundle labels;
    private boolean inconstructor;
    /**
     * Display formats with zero, one and two decimals. DecimalFormat built from a pattern takes
     * the default locale's symbols, so under a decimal-comma locale df1 writes 12.5 as "12,5".
     * This is why every save method turns commas into dots before parsing.
     */
    private DecimalFormat df0;
    private DecimalFormat df1;
    private DecimalFormat df2;
    /**
     * False until the constructor's first setLabels call has finished. It decides whether
     * setLabels attaches listeners, so they are added exactly once, and it makes doShowAISLabels
     * ignore actions that arrive before then.
     */
    private Boolean bInitialized;
    private ButtonGroup bgShowHideObject;
    private JButton btnDefaults;
    private ButtonGroup btnGrpBootIcon;
    private ButtonGroup btnGrpMapType;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroupKoers;
    private ButtonGroup buttonGroupPositie;
    private JCheckBox cbAISAnchoredMaxSpeed;
    private JCheckBox cbAISLostLimit;
    private JCheckBox cbAISRange;
    private JCheckBox cbCPAPickupRange;
    private JCheckBox cbCPAWarningRange;
    private JCheckBox cbDeleteLostAISLimit;
    private JCheckBox cbFilterCPA;
    private JCheckBox cbFilterKlassB;
    private JCheckBox cbFilterOwnMMSI;
    private JCheckBox cbFilterSchipNaam;
    private JCheckBox cbFilterSpdnCOG;
    private JCheckBox cbFilterTCPA;
    private JCheckBox cbShowInfoAtAISShips;
    private JCheckBox cbTCPAWarningTime;
    private JLabel jLabel1;
    private JLabel lblKnots;
    private JLabel lblMin1;
    private JLabel lblMin2;
    private JLabel lblMin3;
    private JLabel lblNM1;
    private JLabel lblNM2;
    private JLabel lblNM4;
    private JPanel pnlAISFilter;
    private JPanel pnlCPACalculatie;
    private JTextField tfAISFilter;
    private JTextField tfAnchorSpeed;
    private JTextField tfCPACalcDistance;
    private JTextField tfCPAminNM;
    private JTextField tfDeleteAfter;
    private JTextField tfMMSI;
    private JTextField tfMarkLostTime;
    private JTextField tfTCPAminMin;

    /**
     * Order matters here. initComponents creates the widgets that init1 labels and setLabels
     * fills. bInitialized is set to true only after setLabels, so that first call is the one that
     * attaches the listeners.
     */
    public SettingsPanelAIS(ResourceBundle labels) {
        this.isComponentShown = false;
        this.inconstructor = true;
        this.df0 = new DecimalFormat("0");
        this.df1 = new DecimalFormat("0.0");
        this.df2 = new DecimalFormat("0.00");
        this.bInitialized = false;
        this.labels = labels;
        this.initComponents();
        this.init1(labels);
        this.setLabels();
        this.bInitialized = true;
    }

    /**
     * Loads every widget from the current settings and, on the first call only, attaches the
     * listeners that write changes back. It runs from the constructor and again from
     * formComponentShown each time the panel becomes visible, so unit labels and values follow
     * changes made elsewhere while the panel was hidden.
     */
    public void setLabels() {
        // Replaces the "NM" and "kt" placeholder texts from initComponents with the unit names
        // currently chosen in the settings. Because this reruns on every show, a unit change made
        // elsewhere appears here.
        this.lblNM1.setText(NavigatieSettings.getInstance().getSelectedDistanceUnit());
        this.lblNM2.setText(NavigatieSettings.getInstance().getSelectedDistanceUnit());
        this.lblNM4.setText(NavigatieSettings.getInstance().getSelectedDistanceUnit());
        this.lblKnots.setText(NavigatieSettings.getInstance().getSelectedSpeedUnit());
        // aisAreaFilter
        this.cbAISRange.setSelected(NavigatieSettings.getInstance().isAisArea());
        // Pattern used by each checkbox below: write the flag, call save() right away, and set the
        // paired field editable to match. Setting the checkbox above does not fire this listener,
        // because JCheckBox.setSelected raises no ActionEvent, so loading values never triggers
        // saves.
        if (!this.bInitialized) this.cbAISRange.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setAisArea(SettingsPanelAIS.this.cbAISRange.isSelected());
                NavigatieSettings.getInstance().save();
                SettingsPanelAIS.this.tfAISFilter.setEditable(SettingsPanelAIS.this.cbAISRange.isSelected());
            }
        });
        // anchored AIS
        this.cbAISAnchoredMaxSpeed.setSelected(NavigatieSettings.getInstance().isbAnchorMaxSpeed());
        if (!this.bInitialized) this.cbAISAnchoredMaxSpeed.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setbAnchorMaxSpeed(SettingsPanelAIS.this.cbAISAnchoredMaxSpeed.isSelected());
                NavigatieSettings.getInstance().save();
                SettingsPanelAIS.this.tfAnchorSpeed.setEditable(SettingsPanelAIS.this.cbAISAnchoredMaxSpeed.isSelected());
            }
        });
        // lost AIS
        this.cbAISLostLimit.setSelected(NavigatieSettings.getInstance().isbLostAfter());
        if (!this.bInitialized) this.cbAISLostLimit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setbLostAfter(SettingsPanelAIS.this.cbAISLostLimit.isSelected());
                NavigatieSettings.getInstance().save();
                SettingsPanelAIS.this.tfMarkLostTime.setEditable(SettingsPanelAIS.this.cbAISLostLimit.isSelected());
            }
        });
        // cpa calc distance limit
        this.cbCPAPickupRange.setSelected(NavigatieSettings.getInstance().isbCPACalcDistanceLimit());
        if (!this.bInitialized) this.cbCPAPickupRange.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setbCPACalcDistanceLimit(SettingsPanelAIS.this.cbCPAPickupRange.isSelected());
                NavigatieSettings.getInstance().save();
                SettingsPanelAIS.this.tfCPACalcDistance.setEditable(SettingsPanelAIS.this.cbCPAPickupRange.isSelected());
            }
        });
        // cpa min nm
        this.cbCPAWarningRange.setSelected(NavigatieSettings.getInstance().isbCPACalcMinNM());
        if (!this.bInitialized) this.cbCPAWarningRange.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setbCPACalcMinNM(SettingsPanelAIS.this.cbCPAWarningRange.isSelected());
                NavigatieSettings.getInstance().save();
                SettingsPanelAIS.this.tfCPAminNM.setEditable(SettingsPanelAIS.this.cbCPAWarningRange.isSelected());
            }
        });
        // delete lost AIS limit
        this.cbDeleteLostAISLimit.setSelected(NavigatieSettings.getInstance().isbDeleteAfter());
        if (!this.bInitialized) this.cbDeleteLostAISLimit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setbDeleteAfter(SettingsPanelAIS.this.cbDeleteLostAISLimit.isSelected());
                NavigatieSettings.getInstance().save();
                SettingsPanelAIS.this.tfDeleteAfter.setEditable(SettingsPanelAIS.this.cbDeleteLostAISLimit.isSelected());
            }
        });
        // class B
        this.cbFilterKlassB.setSelected(NavigatieSettings.getInstance().isbFilterClassB());
        if (!this.bInitialized) this.cbFilterKlassB.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setbFilterClassB(SettingsPanelAIS.this.cbFilterKlassB.isSelected());
                NavigatieSettings.getInstance().save();
                // Besides the setting, this mirrors the state into the class B item of the
                // PnlMenuBar tools menu, so the menu shows the same checked state.
                PnlMenuBar.getInstance().toolsMenuAISFilterB.setSelected(SettingsPanelAIS.this.cbFilterKlassB.isSelected());
            }
        });
        // onscreen AIS naam
        this.cbFilterSchipNaam.setSelected(NavigatieSettings.getInstance().getToonSchip());
        if (!this.bInitialized) this.cbFilterSchipNaam.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setToonSchip(SettingsPanelAIS.this.cbFilterSchipNaam.isSelected());
                NavigatieSettings.getInstance().save();
            }
        });
        // onscreen AIS spd/cog
        this.cbFilterSpdnCOG.setSelected(NavigatieSettings.getInstance().getToonSpdnCOG());
        if (!this.bInitialized) this.cbFilterSpdnCOG.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setToonSpdnCOG(SettingsPanelAIS.this.cbFilterSpdnCOG.isSelected());
                NavigatieSettings.getInstance().save();
            }
        });
        // onscreen AIS CPA
        this.cbFilterCPA.setSelected(NavigatieSettings.getInstance().getToonCPA());
        if (!this.bInitialized) this.cbFilterCPA.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setToonCPA(SettingsPanelAIS.this.cbFilterCPA.isSelected());
                NavigatieSettings.getInstance().save();
            }
        });
        // onscreen AIS TCPA
        this.cbFilterTCPA.setSelected(NavigatieSettings.getInstance().getToonTCPA());
        if (!this.bInitialized) this.cbFilterTCPA.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setToonTCPA(SettingsPanelAIS.this.cbFilterTCPA.isSelected());
                NavigatieSettings.getInstance().save();
            }
        });
        // filter MMSI
        this.cbFilterOwnMMSI.setSelected(NavigatieSettings.getInstance().isbFilterMMSI());
        if (!this.bInitialized) this.cbFilterOwnMMSI.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setbFilterMMSI(SettingsPanelAIS.this.cbFilterOwnMMSI.isSelected());
                NavigatieSettings.getInstance().save();
                SettingsPanelAIS.this.tfMMSI.setEditable(SettingsPanelAIS.this.cbFilterOwnMMSI.isSelected());
            }
        });
        // The MMSI field is editable only while own-MMSI filtering is on. setMMSITextField shows a
        // stored -1 as an empty field.
        this.tfMMSI.setEditable(NavigatieSettings.getInstance().isbFilterMMSI());
        this.setMMSITextField();
        // Enter and focus loss both commit the field through saveMMSI. Any text that is not a
        // valid int puts the stored value back into the field.
        if (!this.bInitialized) this.tfMMSI.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SettingsPanelAIS.this.saveMMSI();

            }
        });
        if (!this.bInitialized) this.tfMMSI.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                SettingsPanelAIS.this.saveMMSI();
            }
        });
        this.cbTCPAWarningTime.setSelected(NavigatieSettings.getInstance().isbTCPACalcMinMin());
        if (!this.bInitialized) this.cbTCPAWarningTime.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setbCPACalcMinMin(SettingsPanelAIS.this.cbTCPAWarningTime.isSelected());
                NavigatieSettings.getInstance().save();
                SettingsPanelAIS.this.tfTCPAminMin.setEditable(SettingsPanelAIS.this.cbTCPAWarningTime.isSelected());
            }
        });
        // CPACalcDistance
        this.tfCPACalcDistance.setEditable(NavigatieSettings.getInstance().isbCPACalcDistanceLimit());
        // The stored distance is converted to the display unit before formatting. If
        // getDistanceCalc returns 10.0, the field shows "10.0", or "10,0" under a decimal-comma
        // locale, which saveCPACalcDistance accepts again.
        this.tfCPACalcDistance.setText(this.df1.format(NMEAFunctions.getDistanceCalc(NavigatieSettings.getInstance().getdCPACalcDistance())));
        // Each numeric field commits on Enter and again on focus loss. The save is idempotent for
        // unchanged text, so both events can run the same method.
        if (!this.bInitialized) this.tfCPACalcDistance.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SettingsPanelAIS.this.saveCPACalcDistance();

            }
        });
        if (!this.bInitialized) this.tfCPACalcDistance.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                SettingsPanelAIS.this.saveCPACalcDistance();
            }
        });
        // CPAMinNM
        this.tfCPAminNM.setEditable(NavigatieSettings.getInstance().isbCPACalcMinNM());
        this.tfCPAminNM.setText(this.df1.format(NMEAFunctions.getDistanceCalc(NavigatieSettings.getInstance().getdCPAMinNM())));
        if (!this.bInitialized) this.tfCPAminNM.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SettingsPanelAIS.this.saveCPAminNM();

            }
        });
        if (!this.bInitialized) this.tfCPAminNM.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                SettingsPanelAIS.this.saveCPAminNM();
            }
        });
        // TCPAminutes
        this.tfTCPAminMin.setEditable(NavigatieSettings.getInstance().isbTCPACalcMinMin());
        // TCPA minutes are shown in whole minutes with no unit conversion, so a stored 15.0 shows
        // as "15".
        this.tfTCPAminMin.setText(this.df0.format(NavigatieSettings.getInstance().getdTCPAMinMin()));
        if (!this.bInitialized) this.tfTCPAminMin.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SettingsPanelAIS.this.saveTCPAminMin();

            }
        });
        if (!this.bInitialized) this.tfTCPAminMin.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                SettingsPanelAIS.this.saveTCPAminMin();
            }
        });
        // deleteAfter
        this.tfDeleteAfter.setEditable(NavigatieSettings.getInstance().isbDeleteAfter());
        // Delete-after and mark-lost times are stored as plain minutes, and the fields show them
        // through df0, so a stored 10.0 shows as "10".
        this.tfDeleteAfter.setText(this.df0.format(NavigatieSettings.getInstance().getdDeleteAfter()));
        if (!this.bInitialized) this.tfDeleteAfter.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SettingsPanelAIS.this.saveDeleteAfter();

            }
        });
        if (!this.bInitialized) this.tfDeleteAfter.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                SettingsPanelAIS.this.saveDeleteAfter();
            }
        });
        // MarkLost
        this.tfMarkLostTime.setEditable(NavigatieSettings.getInstance().isbLostAfter());
        this.tfMarkLostTime.setText(this.df0.format(NavigatieSettings.getInstance().getdLostAfter()));
        if (!this.bInitialized) this.tfMarkLostTime.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SettingsPanelAIS.this.saveMarkLostTime();

            }
        });
        if (!this.bInitialized) this.tfMarkLostTime.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                SettingsPanelAIS.this.saveMarkLostTime();
            }
        });
        // anchorspeed
        this.tfAnchorSpeed.setEditable(NavigatieSettings.getInstance().isbAnchorMaxSpeed());
        // Anchored speed uses the speed conversion pair instead of the distance pair, and it is
        // shown with two decimals.
        this.tfAnchorSpeed.setText(this.df2.format(NMEAFunctions.getSpeedCalc(NavigatieSettings.getInstance().getdAnchoredSpeed())));
        if (!this.bInitialized) this.tfAnchorSpeed.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SettingsPanelAIS.this.saveAnchoredSpeed();

            }
        });
        if (!this.bInitialized) this.tfAnchorSpeed.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                SettingsPanelAIS.this.saveAnchoredSpeed();
            }
        });
        // AIS Filter Distance
        this.tfAISFilter.setEditable(NavigatieSettings.getInstance().isAisArea());
        // The AIS area radius is shown with two decimals after conversion, so a radius that
        // getDistanceCalc turns into 10.0 shows as "10.00".
        this.tfAISFilter.setText(this.df2.format(NMEAFunctions.getDistanceCalc(NavigatieSettings.getInstance().getAisAreaRadius())));
        if (!this.bInitialized) this.tfAISFilter.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SettingsPanelAIS.this.saveAISRadiusSettings();

            }
        });
        if (!this.bInitialized) this.tfAISFilter.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                SettingsPanelAIS.this.saveAISRadiusSettings();
            }
        });
        this.setMMSITextField();
        // Each released key reruns setMMSIFilter once the field holds the edited text, which
        // stores the number, or -1 for an empty field.
        if (!this.bInitialized) this.tfMMSI.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
                SettingsPanelAIS.this.setMMSIFilter();
            }
        });
        // tfMMSI now has two focus-lost listeners, saveMMSI and setMMSIFilter, and both write the
        // MMSI setting; both store -1 for an empty field.
        if (!this.bInitialized) this.tfMMSI.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                SettingsPanelAIS.this.setMMSIFilter();
            }
        });
        this.inconstructor = false;
        // The checkbox starts from isShowAISLabels. One click runs this listener, which writes
        // ShowAISObject, and also doShowAISLabels from initComponents, which writes ShowAISLabels.
        // Both settings therefore follow this one checkbox.
        this.cbShowInfoAtAISShips.setSelected(NavigatieSettings.getInstance().isShowAISLabels());
        if (!this.bInitialized) this.cbShowInfoAtAISShips.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                NavigatieSettings.getInstance().setShowAISObject(SettingsPanelAIS.this.cbShowInfoAtAISShips.isSelected());
                // The four label-content checkboxes can be changed only while labels are shown.
                // Disabling them keeps their selected state and their stored settings.
                SettingsPanelAIS.this.cbFilterSchipNaam.setEnabled(SettingsPanelAIS.this.cbShowInfoAtAISShips.isSelected());
                SettingsPanelAIS.this.cbFilterSpdnCOG.setEnabled(SettingsPanelAIS.this.cbShowInfoAtAISShips.isSelected());
                SettingsPanelAIS.this.cbFilterCPA.setEnabled(SettingsPanelAIS.this.cbShowInfoAtAISShips.isSelected());
                SettingsPanelAIS.this.cbFilterTCPA.setEnabled(SettingsPanelAIS.this.cbShowInfoAtAISShips.isSelected());
                NavigatieSettings.getInstance().save();
            }
        });
        // Repeats the enabled rule on every load, because setSelected above fires no action and
        // would not run the listener that normally applies it.
        this.cbFilterSchipNaam.setEnabled(this.cbShowInfoAtAISShips.isSelected());
        this.cbFilterSpdnCOG.setEnabled(this.cbShowInfoAtAISShips.isSelected());
        this.cbFilterCPA.setEnabled(this.cbShowInfoAtAISShips.isSelected());
        this.cbFilterTCPA.setEnabled(this.cbShowInfoAtAISShips.isSelected());
    }

    /**
     * Runs on every key release and on focus loss, so the setting follows the field keystroke by
     * keystroke. Typing "2", "24", "244" stores 2, then 24, then 244. A following "244a" fails to
     * parse, and the field is reset from the stored 244. Text beyond the int range, such as
     * "9999999999", fails the same way. Typing -1 is stored like an empty field and is then shown
     * as empty.
     */
    protected void setMMSIFilter() {

        String txt = this.tfMMSI.getText();
        if (!txt.isEmpty()) {
            try {
                // This parse only validates the text; a NumberFormatException jumps to the catch
                // before anything is stored.
                Integer.parseInt(txt);
                NavigatieSettings.getInstance().setMmsi(Integer.parseInt(txt));
                NavigatieSettings.getInstance().save();
            } catch (Exception ex) {
                this.setMMSITextField();
            }

        } else {
            NavigatieSettings.getInstance().setMmsi(-1);
            NavigatieSettings.getInstance().save();
        }
    }

    /**
     * Text such as "12,5" becomes "12.5". Double.parseDouble trims surrounding whitespace, and the
     * number is converted with getDistanceNM before it is stored. Empty text, or text like "1,2,3"
     * that becomes "1.2.3", throws. The catch then rewrites the field from the stored radius, so
     * invalid input never reaches the settings.
     */
    protected void saveAISRadiusSettings() {
        String text = this.tfAISFilter.getText();
        try {
            if (text.contains(",")) {
                // replaceAll takes a regular expression, but a comma has no special meaning in
                // one, so each comma simply becomes a dot.
                text = text.replaceAll(",", ".");
            }
            double new_double = Double.parseDouble(text);
            NavigatieSettings.getInstance().setAisAreaRadius(NMEAFunctions.getDistanceNM(new_double));
            NavigatieSettings.getInstance().save();
        } catch (Exception e) {
            this.tfAISFilter.setText(
                this.df1.format(
                    NMEAFunctions.getDistanceCalc(NavigatieSettings.getInstance().getAisAreaRadius())
            ));
        }
    }

    /**
     * Same parse-and-convert steps as saveAISRadiusSettings, for the distance beyond which no
     * CPA/TCPA is computed. On failure, the field is reset from the stored value at one decimal.
     */
    protected void saveCPACalcDistance() {
        String text = this.tfCPACalcDistance.getText();
        try {
            if (text.contains(",")) {
                text = text.replaceAll(",", ".");
            }
            double new_double = Double.parseDouble(text);
            NavigatieSettings.getInstance().setdCPACalcDistance(NMEAFunctions.getDistanceNM(new_double));
            NavigatieSettings.getInstance().save();
        } catch (Exception e) {
            this.tfCPACalcDistance.setText(
                this.df1.format(
                    NMEAFunctions.getDistanceCalc(NavigatieSettings.getInstance().getdCPACalcDistance())
            ));
        }
    }

    /**
     * Same steps for the CPA warning distance. The value goes through getDistanceNM, so it is
     * stored in the same unit the defaults use.
     */
    protected void saveCPAminNM() {
        String text = this.tfCPAminNM.getText();
        try {
            if (text.contains(",")) {
                text = text.replaceAll(",", ".");
            }
            double new_double = Double.parseDouble(text);
            NavigatieSettings.getInstance().setdCPAMinNM(NMEAFunctions.getDistanceNM(new_double));
            NavigatieSettings.getInstance().save();
        } catch (Exception e) {
            this.tfCPAminNM.setText(
                this.df1.format(
                    NMEAFunctions.getDistanceCalc(NavigatieSettings.getInstance().getdCPAMinNM())
            ));
        }
    }

    /**
     * Commits the TCPA warning time in minutes, with no unit conversion. Besides a decimal comma,
     * a colon separates minutes from seconds, so "1:30" is read as 1.5 minutes. Rejected text restores
     * the stored value in whole minutes.
     */
    protected void saveTCPAminMin() {
        String text = this.tfTCPAminMin.getText();
        try {
            if (text.contains(",")) {
                text = text.replaceAll(",", ".");
            }
            if (text.contains(":")) {
                text = this.colonToMinutes(text);
            }
            double new_double = Double.parseDouble(text);
            NavigatieSettings.getInstance().setdTCPAMinMin(new_double);
            NavigatieSettings.getInstance().save();
        } catch (Exception e) {
            this.tfTCPAminMin.setText(this.df0.format(NavigatieSettings.getInstance().getdTCPAMinMin()));
        }
    }

    /**
     * Minutes with no unit conversion. The comma step runs before the colon step, so "10:30"
     * becomes 10.5 and "1,5" becomes 1.5. Text that still fails to parse resets the field to the
     * stored value in whole minutes.
     */
    protected void saveDeleteAfter() {
        String text = this.tfDeleteAfter.getText();
        try {
            if (text.contains(",")) {
                text = text.replaceAll(",", ".");
            }
            if (text.contains(":")) {
                text = this.colonToMinutes(text);
            }
            double new_double = Double.parseDouble(text);
            NavigatieSettings.getInstance().setdDeleteAfter(new_double);
            NavigatieSettings.getInstance().save();
        } catch (Exception e) {
            this.tfDeleteAfter.setText(this.df0.format(NavigatieSettings.getInstance().getdDeleteAfter()));
        }
    }

    /**
     * Commits the MMSI on Enter or focus loss. As in setMMSIFilter, an empty field means no MMSI
     * and is stored as -1; non-numeric text fails parseInt, and the field is reset from the stored
     * value.
     */
    protected void saveMMSI() {
        String text = this.tfMMSI.getText();
        try {
            NavigatieSettings.getInstance().setMmsi(text.isEmpty() ? -1 : Integer.parseInt(text));
            NavigatieSettings.getInstance().save();
        } catch (Exception e) {
            this.setMMSITextField();
        }
    }

    /**
     * Same rules as saveDeleteAfter, for the time after which a target is marked lost. "8:15" is
     * stored as 8.25.
     */
    protected void saveMarkLostTime() {
        String text = this.tfMarkLostTime.getText();
        try {
            if (text.contains(",")) {
                text = text.replaceAll(",", ".");
            }
            if (text.contains(":")) {
                text = this.colonToMinutes(text);
            }
            double new_double = Double.parseDouble(text);
            NavigatieSettings.getInstance().setdLostAfter(new_double);
            NavigatieSettings.getInstance().save();
        } catch (Exception e) {
            this.tfMarkLostTime.setText(this.df0.format(NavigatieSettings.getInstance().getdLostAfter()));
        }
    }

    /**
     * Speed counterpart of the distance savers. The typed value goes through getSpeedNM before
     * storing, and a parse failure rewrites the field from the stored speed through getSpeedCalc.
     */
    protected void saveAnchoredSpeed() {
        String text = this.tfAnchorSpeed.getText();
        try {
            if (text.contains(",")) {
                text = text.replaceAll(",", ".");
            }
            double new_double = Double.parseDouble(text);
            NavigatieSettings.getInstance().setdAnchoredSpeed(NMEAFunctions.getSpeedNM(new_double));
            NavigatieSettings.getInstance().save();
        } catch (Exception e) {
            this.tfAnchorSpeed.setText(
                this.df1.format(
                    NMEAFunctions.getSpeedCalc(NavigatieSettings.getInstance().getdAnchoredSpeed())
            ));
        }
    }

    /**
     * Re-applies texts from another bundle without reloading any values. The bundle is kept in
     * labels by both this method and init1.
     */
    public void init(ResourceBundle labels) throws Exception {
        this.labels = labels;
        this.init1(labels);
    }

    /**
     * Each key is looked up with getString, which throws MissingResourceException for an absent
     * key. Every key named here must exist in the bundle, or the constructor fails. The unit
     * labels get only tooltips here, because setLabels sets their text from the settings.
     */
    public void init1(ResourceBundle labels) {
        this.labels = labels;
        this.btnDefaults.setText(labels.getString("btnDefaultValues"));
        this.btnDefaults.setToolTipText(labels.getString("btnDefaultValuesTT"));
        this.cbAISRange.setText(labels.getString("cbAISArea"));
        this.cbAISRange.setToolTipText(labels.getString("cbAISAreaTT"));
        this.cbShowInfoAtAISShips.setText(labels.getString("cbAISLabels"));
        this.cbShowInfoAtAISShips.setToolTipText(labels.getString("cbAISLabelsTT"));
        this.cbTCPAWarningTime.setText(labels.getString("cbTCPAWarningTime"));
        this.cbTCPAWarningTime.setToolTipText(labels.getString("cbTCPAWarningTimeTT"));
        this.cbFilterOwnMMSI.setText(labels.getString("cbFilterOwnMMSI"));
        this.cbFilterOwnMMSI.setToolTipText(labels.getString("cbFilterOwnMMSITT"));
        this.cbFilterKlassB.setText(labels.getString("cbFilterKlassB"));
        this.cbFilterKlassB.setToolTipText(labels.getString("cbFilterKlassBTT"));
        this.cbDeleteLostAISLimit.setText(labels.getString("cbDeleteLostAISLimit"));
        this.cbDeleteLostAISLimit.setToolTipText(labels.getString("cbDeleteLostAISLimitTT"));
        this.cbCPAWarningRange.setText(labels.getString("cbCPAWarningRange"));
        this.cbCPAWarningRange.setToolTipText(labels.getString("cbCPAWarningRangeTT"));
        this.cbCPAPickupRange.setText(labels.getString("cbCPAPickupRange"));
        this.cbCPAPickupRange.setToolTipText(labels.getString("cbCPAPickupRangeTT"));
        this.cbAISLostLimit.setText(labels.getString("cbAISLostLimit"));
        this.cbAISLostLimit.setToolTipText(labels.getString("cbAISLostLimitTT"));
        this.cbAISAnchoredMaxSpeed.setText(labels.getString("cbAISAnchoredMaxSpeed"));
        this.cbAISAnchoredMaxSpeed.setToolTipText(labels.getString("cbAISAnchoredMaxSpeedTT"));

        this.lblKnots.setToolTipText(labels.getString("lblKnotsTT"));
        this.lblNM1.setToolTipText(labels.getString("lblNMTT"));
        this.lblNM2.setToolTipText(labels.getString("lblNMTT"));
        this.lblMin1.setText(labels.getString("lblMin"));
        this.lblMin1.setToolTipText(labels.getString("lblMinTT"));
        this.lblMin2.setText(labels.getString("lblMin"));
        this.lblMin2.setToolTipText(labels.getString("lblMinTT"));
        this.lblMin3.setText(labels.getString("lblMin"));
        this.lblMin3.setToolTipText(labels.getString("lblMinTT"));

        this.cbFilterSchipNaam.setText(labels.getString("cbFilterSchipNaam"));
        this.cbFilterSchipNaam.setToolTipText(labels.getString("cbFilterSchipNaamTT"));
        this.cbFilterSpdnCOG.setText(labels.getString("cbFilterSpdnCOG"));
        this.cbFilterSpdnCOG.setToolTipText(labels.getString("cbFilterSpdnCOGTT"));
        this.cbFilterCPA.setText(labels.getString("cbFilterCPA"));
        this.cbFilterCPA.setToolTipText(labels.getString("cbFilterCPATT"));
        this.cbFilterTCPA.setText(labels.getString("cbFilterTCPA"));
        this.cbFilterTCPA.setToolTipText(labels.getString("cbFilterTCPATT"));
        // Replaces the titled borders created in initComponents, so the panel titles follow the
        // bundle.
        this.pnlCPACalculatie.setBorder(BorderFactory.createTitledBorder(labels.getString("pnlCPACalculatie")));
        this.pnlAISFilter.setBorder(BorderFactory.createTitledBorder(labels.getString("pnlAISFilter")));
    }

    private void initComponents() {

        // These button groups are created but no button is added to any of them in this class.
        this.buttonGroup1 = new ButtonGroup();
        this.buttonGroup2 = new ButtonGroup();
        this.btnGrpMapType = new ButtonGroup();
        this.btnGrpBootIcon = new ButtonGroup();
        this.buttonGroupKoers = new ButtonGroup();
        this.buttonGroupPositie = new ButtonGroup();
        this.bgShowHideObject = new ButtonGroup();
        this.pnlAISFilter = new JPanel();
        this.tfAISFilter = new JTextField();
        this.tfMMSI = new JTextField();
        this.cbShowInfoAtAISShips = new JCheckBox();
        this.cbAISLostLimit = new JCheckBox();
        this.cbDeleteLostAISLimit = new JCheckBox();
        this.cbAISAnchoredMaxSpeed = new JCheckBox();
        this.cbFilterOwnMMSI = new JCheckBox();
        this.cbFilterKlassB = new JCheckBox();
        this.tfMarkLostTime = new JTextField();
        this.tfDeleteAfter = new JTextField();
        this.tfAnchorSpeed = new JTextField();
        this.lblMin2 = new JLabel();
        this.lblMin3 = new JLabel();
        this.lblKnots = new JLabel();
        this.jLabel1 = new JLabel();
        this.cbFilterSchipNaam = new JCheckBox();
        this.cbFilterSpdnCOG = new JCheckBox();
        this.cbFilterCPA = new JCheckBox();
        this.cbFilterTCPA = new JCheckBox();
        this.lblNM4 = new JLabel();
        this.cbAISRange = new JCheckBox();
        this.pnlCPACalculatie = new JPanel();
        this.lblNM2 = new JLabel();
        this.lblMin1 = new JLabel();
        this.tfCPACalcDistance = new JTextField();
        this.lblNM1 = new JLabel();
        this.tfCPAminNM = new JTextField();
        this.tfTCPAminMin = new JTextField();
        this.cbCPAPickupRange = new JCheckBox();
        this.cbCPAWarningRange = new JCheckBox();
        this.cbTCPAWarningTime = new JCheckBox();
        this.btnDefaults = new JButton();

        // Minimum, maximum and preferred size are equal, so containers that honour these sizes
        // keep the panel at 580 by 450.
        this.setMaximumSize(new Dimension(580, 450));
        this.setMinimumSize(new Dimension(580, 450));
        this.setPreferredSize(new Dimension(580, 450));
        // componentShown fires when the panel becomes visible again, for example when its tab or
        // card is selected. That reloads every widget through setLabels.
        this.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentHidden(ComponentEvent evt) {
                SettingsPanelAIS.this.formComponentHidden(evt);
            }

            @Override
            public void componentShown(ComponentEvent evt) {
                SettingsPanelAIS.this.formComponentShown(evt);
            }
        });
        this.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                SettingsPanelAIS.this.formFocusGained(evt);
            }
        });

        this.setLayout(null);

        this.pnlAISFilter.setBorder(BorderFactory.createTitledBorder("AIS Filter"));
        this.pnlAISFilter.setLayout(null);

        this.pnlAISFilter.add(this.tfAISFilter);
        this.tfAISFilter.setBounds(430, 30, 60, 20);

        this.pnlAISFilter.add(this.tfMMSI);
        this.tfMMSI.setBounds(430, 150, 60, 20);

        this.cbShowInfoAtAISShips.setText("Show AIS Labels");
        this.cbShowInfoAtAISShips.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Attached here, before setLabels, this listener runs next to the one setLabels adds to
        // the same checkbox; see doShowAISLabels.
        this.cbShowInfoAtAISShips.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                SettingsPanelAIS.this.doShowAISLabels(evt);
            }
        });
        this.pnlAISFilter.add(this.cbShowInfoAtAISShips);
        this.cbShowInfoAtAISShips.setBounds(20, 210, 400, 20);

        this.cbAISLostLimit.setText("AISLostLimit");
        this.cbAISLostLimit.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.pnlAISFilter.add(this.cbAISLostLimit);
        this.cbAISLostLimit.setBounds(20, 60, 400, 20);

        this.cbDeleteLostAISLimit.setText("DeleteLostAISLimit");
        this.cbDeleteLostAISLimit.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        this.pnlAISFilter.add(this.cbDeleteLostAISLimit);
        this.cbDeleteLostAISLimit.setBounds(20, 90, 400, 20);

        this.cbAISAnchoredMaxSpeed.setText("AISAnchoredMaxSpeed");
        this.cbAISAnchoredMaxSpeed.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        this.pnlAISFilter.add(this.cbAISAnchoredMaxSpeed);
        this.cbAISAnchoredMaxSpeed.setBounds(20, 120, 400, 20);

        this.cbFilterOwnMMSI.setText("FilterOwnMMSI");
        this.cbFilterOwnMMSI.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.pnlAISFilter.add(this.cbFilterOwnMMSI);
        this.cbFilterOwnMMSI.setBounds(20, 150, 400, 20);

        this.cbFilterKlassB.setText("FilterKlassB");
        this.cbFilterKlassB.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        this.pnlAISFilter.add(this.cbFilterKlassB);
        this.cbFilterKlassB.setBounds(20, 180, 400, 20);

        this.pnlAISFilter.add(this.tfMarkLostTime);
        this.tfMarkLostTime.setBounds(430, 60, 60, 20);

        this.pnlAISFilter.add(this.tfDeleteAfter);
        this.tfDeleteAfter.setBounds(430, 90, 60, 20);

        this.pnlAISFilter.add(this.tfAnchorSpeed);
        this.tfAnchorSpeed.setBounds(430, 120, 60, 20);

        this.lblMin2.setText("minuten");
        this.pnlAISFilter.add(this.lblMin2);
        this.lblMin2.setBounds(500, 60, 80, 20);

        this.lblMin3.setText("minuten");
        this.pnlAISFilter.add(this.lblMin3);
        this.lblMin3.setBounds(500, 90, 80, 20);

        this.lblKnots.setText("kt");
        this.pnlAISFilter.add(this.lblKnots);
        this.lblKnots.setBounds(500, 120, 80, 20);

        this.jLabel1.setText("MMSI");
        this.pnlAISFilter.add(this.jLabel1);
        this.jLabel1.setBounds(500, 150, 80, 20);

        this.cbFilterSchipNaam.setText("FilterSchipNaam");
        this.pnlAISFilter.add(this.cbFilterSchipNaam);
        this.cbFilterSchipNaam.setBounds(40, 240, 130, 20);

        this.cbFilterSpdnCOG.setText("FilterSpdnCOG");
        this.pnlAISFilter.add(this.cbFilterSpdnCOG);
        this.cbFilterSpdnCOG.setBounds(170, 240, 160, 20);

        this.cbFilterCPA.setText("FilterCPA");
        this.pnlAISFilter.add(this.cbFilterCPA);
        this.cbFilterCPA.setBounds(330, 240, 100, 20);

        this.cbFilterTCPA.setText("FilterTCPA");
        this.pnlAISFilter.add(this.cbFilterTCPA);
        this.cbFilterTCPA.setBounds(430, 240, 130, 20);

        this.lblNM4.setText("NM");
        this.pnlAISFilter.add(this.lblNM4);
        this.lblNM4.setBounds(500, 30, 80, 20);

        this.cbAISRange.setText("AISRange");
        this.cbAISRange.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.cbAISRange.setMargin(new Insets(0, 0, 0, 0));
        this.pnlAISFilter.add(this.cbAISRange);
        this.cbAISRange.setBounds(20, 30, 380, 20);

        this.add(this.pnlAISFilter);
        this.pnlAISFilter.setBounds(0, 0, 580, 280);

        this.pnlCPACalculatie.setBorder(BorderFactory.createTitledBorder("CPA Calculatie"));
        this.pnlCPACalculatie.setLayout(null);

        this.lblNM2.setText("NM");
        this.pnlCPACalculatie.add(this.lblNM2);
        this.lblNM2.setBounds(500, 60, 80, 20);

        this.lblMin1.setText("minuten");
        this.pnlCPACalculatie.add(this.lblMin1);
        this.lblMin1.setBounds(500, 90, 80, 20);

        // Under the null layout, the setBounds call below decides the actual size, not this
        // preferred size.
        this.tfCPACalcDistance.setPreferredSize(new Dimension(18, 17));
        this.tfCPACalcDistance.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                SettingsPanelAIS.this.tfCPACalcDistanceActionPerformed(evt);
            }
        });
        this.pnlCPACalculatie.add(this.tfCPACalcDistance);
        this.tfCPACalcDistance.setBounds(430, 30, 60, 20);

        this.lblNM1.setText("NM");
        this.pnlCPACalculatie.add(this.lblNM1);
        this.lblNM1.setBounds(500, 30, 80, 20);

        this.tfCPAminNM.setPreferredSize(new Dimension(22, 17));
        this.pnlCPACalculatie.add(this.tfCPAminNM);
        this.tfCPAminNM.setBounds(430, 60, 60, 17);

        this.tfTCPAminMin.setPreferredSize(new Dimension(18, 17));
        this.pnlCPACalculatie.add(this.tfTCPAminMin);
        this.tfTCPAminMin.setBounds(430, 90, 60, 20);

        this.cbCPAPickupRange.setText("Geen CPA/TCPA berekening bij AIS objecten verder dan");
        this.cbCPAPickupRange.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        this.pnlCPACalculatie.add(this.cbCPAPickupRange);
        this.cbCPAPickupRange.setBounds(20, 30, 400, 20);

        this.cbCPAWarningRange.setText("Waarschuw bij CPA kleiner dan ");
        this.cbCPAWarningRange.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        this.pnlCPACalculatie.add(this.cbCPAWarningRange);
        this.cbCPAWarningRange.setBounds(20, 60, 400, 20);

        this.cbTCPAWarningTime.setText("Waarschuw bij TCPA kleiner dan");
        this.cbTCPAWarningTime.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cbTCPAWarningTime.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                SettingsPanelAIS.this.cbTCPAWarningTimeActionPerformed(evt);
            }
        });
        this.pnlCPACalculatie.add(this.cbTCPAWarningTime);
        this.cbTCPAWarningTime.setBounds(20, 90, 400, 20);

        this.add(this.pnlCPACalculatie);
        this.pnlCPACalculatie.setBounds(0, 280, 580, 130);

        this.btnDefaults.setText("Default Values");
        this.btnDefaults.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                SettingsPanelAIS.this.btnDefaultsActionPerformed(evt);
            }
        });
        this.add(this.btnDefaults);
        this.btnDefaults.setBounds(10, 420, 130, 30);

    }

    private void formFocusGained(FocusEvent evt) {
    }

    private void formComponentHidden(ComponentEvent evt) {
    }

    /**
     * Reloading on show keeps the widgets in step with settings changed while the panel was
     * hidden. Listeners are not added again because bInitialized is already true.
     */
    private void formComponentShown(ComponentEvent evt) {
        this.setLabels();
    }

    private void doShowAISLabels(ActionEvent evt) {
        // Skips actions that arrive while the constructor is still running.
        if(!bInitialized) return;
        NavigatieSettings.getInstance().setShowAISLabels(this.cbShowInfoAtAISShips.isSelected());
        NavigatieSettings.getInstance().save();
    }

    private void tfCPACalcDistanceActionPerformed(ActionEvent evt) {
    }

    private void cbTCPAWarningTimeActionPerformed(ActionEvent evt) {
    }

    /**
     * Restores every AIS and CPA default in both the widgets and the settings, then calls save()
     * once at the end. setSelected and setText fire none of the listeners that normally save, so
     * this final call is what writes the changes. The numeric defaults are in the stored unit and
     * are shown through the same conversions setLabels uses.
     */
    private void btnDefaultsActionPerformed(ActionEvent evt) {
        this.cbCPAPickupRange.setSelected(true);
        this.tfCPACalcDistance.setEditable(true);
        // 10.0 is stored as is, and the field shows its display-unit form. getDistanceCalc(10.0)
        // formatted with df1 gives "10.0" when the conversion returns 10.0.
        this.tfCPACalcDistance.setText(this.df1.format(NMEAFunctions.getDistanceCalc(10.0)));
        NavigatieSettings.getInstance().setdCPACalcDistance(10.0);
        NavigatieSettings.getInstance().setbCPACalcDistanceLimit(true);
        this.cbCPAWarningRange.setSelected(true);
        this.tfCPAminNM.setEditable(true);
        this.tfCPAminNM.setText(this.df1.format(NMEAFunctions.getDistanceCalc(2.0)));
        NavigatieSettings.getInstance().setdCPAMinNM(2.0);
        NavigatieSettings.getInstance().setbCPACalcMinNM(true);
        this.cbTCPAWarningTime.setSelected(true);
        this.tfTCPAminMin.setEditable(true);
        this.tfTCPAminMin.setText("15.0");
        NavigatieSettings.getInstance().setdTCPAMinMin(15.0);
        NavigatieSettings.getInstance().setbCPACalcMinMin(true);
        this.cbAISRange.setSelected(true);
        this.tfAISFilter.setEditable(true);
        this.tfAISFilter.setText(this.df2.format(NMEAFunctions.getDistanceCalc(10.0)));
        NavigatieSettings.getInstance().setAisAreaRadius(10.0);
        NavigatieSettings.getInstance().setAisArea(true);
        this.cbAISLostLimit.setSelected(true);
        this.tfMarkLostTime.setEditable(true);
        this.tfMarkLostTime.setText("8.0");
        NavigatieSettings.getInstance().setdLostAfter(8.0);
        NavigatieSettings.getInstance().setbLostAfter(true);
        this.cbDeleteLostAISLimit.setSelected(true);
        this.tfDeleteAfter.setEditable(true);
        this.tfDeleteAfter.setText("10.0");
        NavigatieSettings.getInstance().setdDeleteAfter(10.0);
        NavigatieSettings.getInstance().setbDeleteAfter(true);
        this.cbAISAnchoredMaxSpeed.setSelected(true);
        this.tfAnchorSpeed.setEditable(true);
        this.tfAnchorSpeed.setText(this.df2.format(NMEAFunctions.getSpeedCalc(0.5)));
        NavigatieSettings.getInstance().setdAnchoredSpeed(0.5);
        NavigatieSettings.getInstance().setbAnchorMaxSpeed(true);
        // Own-MMSI filtering is off by default and the MMSI is cleared to -1, the value that
        // setMMSITextField shows as an empty field.
        this.cbFilterOwnMMSI.setSelected(false);
        this.tfMMSI.setEditable(false);
        this.tfMMSI.setText("");
        NavigatieSettings.getInstance().setMmsi(-1);
        NavigatieSettings.getInstance().setbFilterMMSI(false);
        this.cbShowInfoAtAISShips.setSelected(true);
        NavigatieSettings.getInstance().setShowAISLabels(true);
        NavigatieSettings.getInstance().setShowAISObject(true);
        this.cbFilterKlassB.setSelected(false);
        NavigatieSettings.getInstance().setbFilterClassB(false);
        this.cbFilterSchipNaam.setSelected(true);
        NavigatieSettings.getInstance().setToonSchip(true);
        this.cbFilterSpdnCOG.setSelected(true);
        NavigatieSettings.getInstance().setToonSpdnCOG(true);
        this.cbFilterCPA.setSelected(false);
        NavigatieSettings.getInstance().setToonCPA(false);
        this.cbFilterTCPA.setSelected(false);
        NavigatieSettings.getInstance().setToonTCPA(false);
        // Applies the rule that the label-content checkboxes are enabled only while labels are
        // shown, because setSelected above does not run the checkbox's listener.
        this.cbFilterSchipNaam.setEnabled(this.cbShowInfoAtAISShips.isSelected());
        this.cbFilterSpdnCOG.setEnabled(this.cbShowInfoAtAISShips.isSelected());
        this.cbFilterCPA.setEnabled(this.cbShowInfoAtAISShips.isSelected());
        this.cbFilterTCPA.setEnabled(this.cbShowInfoAtAISShips.isSelected());
        NavigatieSettings.getInstance().save();
    }

    @Override
    public void stateChanged(ChangeEvent e) {
    }

    private void setMMSITextField() {
        // -1 means no MMSI and shows as an empty field; any other value shows as its decimal
        // digits, so 244123456 gives "244123456".
        String sMMSI = NavigatieSettings.getInstance().getMmsi()==-1 ? "" :
                ""+NavigatieSettings.getInstance().getMmsi();
        this.tfMMSI.setText(sMMSI);
    }

    /**
     * Reads "m:ss" as minutes plus seconds, so "1:30" gives "1.5".
     */
    private String colonToMinutes(String text) {
        // Only the first colon splits the text. "0:45" gives 0 + 45/60 = 0.75, while "1:2:3"
        // leaves "2:3" for the seconds part, which fails to parse. Empty text on either side, as
        // in "2:", also throws. Every such NumberFormatException reaches the caller's catch, which
        // resets the field.
        int colon = text.indexOf(':');
        return String.valueOf(Double.parseDouble(text.substring(0, colon))
                + Double.parseDouble(text.substring(colon + 1)) / 60.0);
    }
}
