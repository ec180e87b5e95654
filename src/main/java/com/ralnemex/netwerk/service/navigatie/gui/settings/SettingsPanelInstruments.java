/*
 * Shows a settings panel of five checkboxes that mirror the instrument show flags in the
 * NavigatieSettings singleton, plus a button that resets the stored instrument offsets. The
 * checkboxes are read from the singleton when the panel is built and again each time it is shown.
 * Each click writes one flag back and saves at once. All positioning is absolute, with null
 * layouts and fixed bounds. The panel keeps no copy of the settings, so the singleton is the only
 * state it shares with the rest of the program.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class SettingsPanelInstruments extends JPanel {

    /**
     * Supplies the checkbox captions; only init reads it, after the components exist.
     */
    private ResourceBundle labels;
    private JButton jButton1;
    private JPanel pnlInstruments;
    /**
     * The checkboxes are public, so other classes can change them directly. A change made through
     * setSelected is not written to the settings, because only a user click reaches the action
     * handlers that save.
     */
    public JCheckBox jCheckBoxDepth;
    public JCheckBox jCheckBoxLocation;
    public JCheckBox jCheckBoxSpeed;
    public JCheckBox jCheckBoxWaypoints;
    public JCheckBox jCheckBoxWind;

    /**
     * initComponents must run first because it creates the checkboxes the next lines fill.
     * setSelected fires no action event, so loading the saved flags here does not trigger a save.
     * init runs last so the bundle captions replace the Dutch defaults set in initComponents.
     */
    public SettingsPanelInstruments(ResourceBundle labels) {
        this.labels = labels;
        initComponents();
        jCheckBoxWaypoints.setSelected(NavigatieSettings.getInstance().showWaypointsInstrument);
        jCheckBoxLocation.setSelected(NavigatieSettings.getInstance().showLocationInstrument);
        jCheckBoxWind.setSelected(NavigatieSettings.getInstance().showWindInstrument);
        jCheckBoxSpeed.setSelected(NavigatieSettings.getInstance().showSnelheidKoersInstrument);
        jCheckBoxDepth.setSelected(NavigatieSettings.getInstance().showDiepteWTempInstrument);

        init();
    }

    /**
     * Every key must exist in the bundle, since ResourceBundle.getString throws
     * MissingResourceException otherwise, which would abort the constructor.
     */
    private void init() {
        jCheckBoxWaypoints.setText(labels.getString("instruments_waypoints"));
        jCheckBoxLocation.setText(labels.getString("instruments_location"));
        jCheckBoxWind.setText(labels.getString("instruments_wind"));
        jCheckBoxSpeed.setText(labels.getString("instruments_speed"));
        jCheckBoxDepth.setText(labels.getString("instruments_depth"));
    }

    /**
     * With null layouts, each component's place comes only from its setBounds call. The checkboxes
     * sit 30 pixels apart from y 30 to y 150, and the button at y 190 ends at 213, inside the
     * 230-pixel-high inner panel.
     */
    private void initComponents() {
        pnlInstruments = new JPanel();
        jCheckBoxWaypoints = new JCheckBox();
        jCheckBoxLocation = new JCheckBox();
        jCheckBoxWind = new JCheckBox();
        jCheckBoxSpeed = new JCheckBox();
        jCheckBoxDepth = new JCheckBox();
        jButton1 = new JButton();

        // The shown event lets formComponentShown reload the checkboxes whenever the panel becomes
        // visible again after being hidden.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(null);

        // The border title is fixed text and is not taken from the bundle.
        pnlInstruments.setBorder(BorderFactory.createTitledBorder("Instruments"));
        pnlInstruments.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                pnlInstrumentsComponentShown(evt);
            }
        });
        pnlInstruments.setLayout(null);

        // This caption is only a default; init overwrites it from the bundle once the constructor
        // has loaded the flags.
        jCheckBoxWaypoints.setText("Waypoints");
        jCheckBoxWaypoints.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxWaypointsActionPerformed(evt);
            }
        });
        pnlInstruments.add(jCheckBoxWaypoints);
        jCheckBoxWaypoints.setBounds(30, 30, 190, 23);

        jCheckBoxLocation.setText("Positie");
        jCheckBoxLocation.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxLocationActionPerformed(evt);
            }
        });
        pnlInstruments.add(jCheckBoxLocation);
        jCheckBoxLocation.setBounds(30, 60, 190, 23);

        jCheckBoxWind.setText("Wind");
        jCheckBoxWind.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxWindActionPerformed(evt);
            }
        });
        pnlInstruments.add(jCheckBoxWind);
        jCheckBoxWind.setBounds(30, 90, 190, 23);

        jCheckBoxSpeed.setText("Snelheid & Koers");
        jCheckBoxSpeed.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSpeedActionPerformed(evt);
            }
        });
        pnlInstruments.add(jCheckBoxSpeed);
        jCheckBoxSpeed.setBounds(30,120, 190, 23);

        jCheckBoxDepth.setText("Diepte & Water temperatuur");
        jCheckBoxDepth.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxDepthActionPerformed(evt);
            }
        });
        pnlInstruments.add(jCheckBoxDepth);
        jCheckBoxDepth.setBounds(30, 150, 190, 23);

        jButton1.setText("Reset Instrument Position");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        pnlInstruments.add(jButton1);
        jButton1.setBounds(33, 190, 170, 23);

        add(pnlInstruments);
        pnlInstruments.setBounds(10, 10, 240, 230);
    }

    /**
     * Each click stores the box's new state in its single flag and saves the whole settings
     * object, so every toggle is written immediately and there is no separate apply step.
     */
    private void jCheckBoxSpeedActionPerformed(ActionEvent evt) {
         if (jCheckBoxSpeed.isSelected()) {
            NavigatieSettings.getInstance().showSnelheidKoersInstrument = true;
        } else {
            NavigatieSettings.getInstance().showSnelheidKoersInstrument = false;
        }
        NavigatieSettings.getInstance().save();
    }


    private void jCheckBoxWaypointsActionPerformed(java.awt.event.ActionEvent evt) {
        if (jCheckBoxWaypoints.isSelected()) {
            NavigatieSettings.getInstance().showWaypointsInstrument = true;
        } else {
            NavigatieSettings.getInstance().showWaypointsInstrument = false;
        }
        NavigatieSettings.getInstance().save();
    }

    private void jCheckBoxLocationActionPerformed(java.awt.event.ActionEvent evt) {
        if (jCheckBoxLocation.isSelected()) {
            NavigatieSettings.getInstance().showLocationInstrument = true;
        } else {
            NavigatieSettings.getInstance().showLocationInstrument = false;
        }
        NavigatieSettings.getInstance().save();
    }

    private void jCheckBoxWindActionPerformed(ActionEvent evt) {
         if (jCheckBoxWind.isSelected()) {
            NavigatieSettings.getInstance().showWindInstrument = true;
        } else {
            NavigatieSettings.getInstance().showWindInstrument = false;
        }
        NavigatieSettings.getInstance().save();
    }

    private void jCheckBoxDepthActionPerformed(ActionEvent evt) {
         if (jCheckBoxDepth.isSelected()) {
            NavigatieSettings.getInstance().showDiepteWTempInstrument = true;
        } else {
            NavigatieSettings.getInstance().showDiepteWTempInstrument = false;
        }
        NavigatieSettings.getInstance().save();
    }

    private void formFocusGained(FocusEvent evt) {

    }

    private void pnlInstrumentsComponentShown(ComponentEvent evt) {

    }

    /**
     * Rereads the five flags so the boxes match any change made to the settings while the panel
     * was hidden; the constructor covers the first display.
     */
    private void formComponentShown(ComponentEvent evt) {
        jCheckBoxWaypoints.setSelected(NavigatieSettings.getInstance().showWaypointsInstrument);
        jCheckBoxLocation.setSelected(NavigatieSettings.getInstance().showLocationInstrument);
        jCheckBoxWind.setSelected(NavigatieSettings.getInstance().showWindInstrument);
        jCheckBoxSpeed.setSelected(NavigatieSettings.getInstance().showSnelheidKoersInstrument);
        jCheckBoxDepth.setSelected(NavigatieSettings.getInstance().showDiepteWTempInstrument);
    }

    /**
     * Restores all five instrument offsets to fixed points, for example waypoints to (16, 16) and
     * depth to (192, 304), then saves. The show flags are left as they are.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        NavigatieSettings.getInstance().pointWaypointsMenuOffset = new Point(0x10, 0x10);
        NavigatieSettings.getInstance().pointLocationMenuOffset = new Point(0xc0, 0x10);
        NavigatieSettings.getInstance().pointWindMenuOffset = new Point(0xc0, 0xa0);
        NavigatieSettings.getInstance().pointSnelheidKoersMenuOffset = new Point(0x10, 0x110);
        NavigatieSettings.getInstance().pointDiepteWTempMenuOffset = new Point(0xc0, 0x130);
        NavigatieSettings.getInstance().save();
    }
}
