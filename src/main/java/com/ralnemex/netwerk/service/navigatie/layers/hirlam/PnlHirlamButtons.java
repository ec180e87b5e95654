/*
 * Builds the Hirlam timeline toolbar: a play toggle, a forecast scroll bar kept in step with a
 * forecast combo box, speed buttons, a settings popup and an interpolation check box. User actions
 * are reported to listeners as property changes (EVT_PLAY, EVT_STOP, EVT_GOTO, EVT_FASTER,
 * EVT_SLOWER). The popup's scroll bars and the check box write straight into HirlamSettings, which
 * saves the settings file on each change. initializeDataSet must be called with a filter and its
 * forecast hours before the bar and combo box hold meaningful entries.
 */
package com.ralnemex.netwerk.service.navigatie.layers.hirlam;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.TogglePopup;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCCheckBox;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCComboBoxCustom;
import com.ralnemex.netwerk.service.hirlam.filter.HirlamFilter;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * Panel with buttons for Hirlam
 *
 */
public class PnlHirlamButtons extends JPanel {
    public static final String EVT_PLAY = "PnlGribButtons_play";
    public static final String EVT_STOP = "PnlGribButtons_stop";
    public static final String EVT_GOTO = "PnlGribButtons_goto";
    public static final String EVT_FASTER = "PnlGribButtons_faster";
    public static final String EVT_SLOWER = "PnlGribButtons_slower";
    private SimpleDateFormat sdf = new SimpleDateFormat("EEE dd-MM-yyyy HH:mm");
    private JButton btnPlay = new JButton("");
    public JScrollBar sb = new JScrollBar(JScrollBar.HORIZONTAL);
    private JButton btnIncrease = new JButton();
    private JButton btnDecrease = new JButton();
    private JLabel lblSpeedInterval = new JLabel();
    private JLabel lblGMTOffset = new JLabel();
    private JLabel lblInterval = new JLabel();
    private JLabel lblSpacing = new JLabel();
    private JLabel lblScaling = new JLabel();
    private JScrollBar sbInterval = new JScrollBar(JScrollBar.HORIZONTAL);
    private JScrollBar sbSpacing = new JScrollBar(JScrollBar.HORIZONTAL);
    private JScrollBar sbScaling = new JScrollBar(JScrollBar.HORIZONTAL);
    private YCCheckBox cbInterpolate = new YCCheckBox(JButton.HORIZONTAL);
    private YCComboBoxCustom cmbForecast = new com.ralnemex.netwerk.gui.ycswingcomponents.YCComboBoxCustom(JButton.HORIZONTAL);
    /**
     * Play state flipped by togglePlay; it picks the timeline icon and whether EVT_PLAY or
     * EVT_STOP is sent.
     */
    private boolean animating = false;
    /**
     * Run start time taken from the filter in initializeDataSet; every combo box date is an offset
     * from it.
     */
    private Date basetime;
    private TogglePopup btnOptions;
    ResourceBundle labels;
    /**
     * Delay per animation step in tenths of a second, kept between 1 and 20 by the speed buttons,
     * so the default 5 is shown as 0.5s.
     */
    private int animation_speed = 5;

    public PnlHirlamButtons() {
        // Init stuff
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(128, 128, 128)));
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // The bundle must be loaded before the check box text below reads it;
        // updateLanguageSettings reloads it later.
        labels = ResourceBundle.getBundle("language_hirlam_" + Settings.getInstance().getLanguageIdentifier());

        // Play button
        Utils.makeNavButtonStyle(btnPlay);
        btnPlay.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                togglePlay();
            }
        });
        updatePlayIcon();

        // scroll bar
        sb.setUnitIncrement(1);
        sb.setBlockIncrement(1);
        sb.setVisibleAmount(1);
        sb.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                int value = sb.getValue();
                // Each change of the bar's value publishes the forecast index and moves the combo
                // box to that index. A failing selection, such as an index past the combo box
                // items, is ignored so that the bar still moves.
                firePropertyChange(EVT_GOTO, -1, value);
                try {
                    cmbForecast.setSelectedIndex(value);
                } catch (Exception ex) {
                }
            }
        });

        // increase button
        Utils.makeNavButtonStyle(btnIncrease);
        btnIncrease.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Faster means a shorter delay, because animation_speed is an interval rather than
                // a rate. At 1 (0.1s) the value stops falling, but the event is still fired.
                animation_speed = Math.max(1, animation_speed - 1);
                // Invert
                firePropertyChange(EVT_FASTER, -1, animation_speed);
                updateSpeedIntervalLabel();
            }
        });

        // decrease button
        Utils.makeNavButtonStyle(btnDecrease);
        btnDecrease.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Slower raises the delay, capped at 20, which is 2.0s per step.
                animation_speed = Math.min(20, animation_speed + 1);
                firePropertyChange(EVT_SLOWER, -1, animation_speed);
                updateSpeedIntervalLabel();
            }
        });

        lblGMTOffset.setPreferredSize(new Dimension(80, 40));
        lblGMTOffset.setSize(80, 25);
        lblGMTOffset.setFont(GuiSettings.textFontMain);

        // forecast combobox
        cmbForecast.addPropertyChangeListener("MyComboBox.CHANGE_EVENT", 
                                                        new PropertyChangeListener(){
                                                             @Override
                                                            public void propertyChange(PropertyChangeEvent evt) {
               firePropertyChange(EVT_GOTO, -1, cmbForecast.getSelectedIndex());
                // When the index changes, setting the bar runs the bar's own listener, which fires
                // EVT_GOTO a second time and re-selects the same combo item.
                sb.setValue(cmbForecast.getSelectedIndex());
            }
            });

        // Init big popup panel
        Dimension dim2 = new Dimension(250, 150);
        JPanel popupPanel = new JPanel();
        popupPanel.setPreferredSize(dim2);
        popupPanel.setLayout(new BoxLayout(popupPanel, BoxLayout.Y_AXIS));

        //Interval scrollbars
        sbInterval.setMinimum(1);
        sbInterval.setMaximum(10);
        sbInterval.setBlockIncrement(1);
        sbInterval.setUnitIncrement(1);
        sbInterval.setVisibleAmount(1);
        // The stored value is set before the listener is attached, so setting up the bar does not
        // rewrite the settings file. The label text is filled in later by updateLanguageSettings.
        sbInterval.setValue(HirlamSettings.getInstance().getIsobarinterval());
        sbInterval.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                int val = Integer.valueOf(sbInterval.getValue());
                lblInterval.setText(labels.getString("config_interval") + ": (" + sbInterval.getValue() + "mbar)");
                // Every adjustment step saves the settings file and notifies HirlamSettings
                // listeners.
                com.ralnemex.netwerk.service.navigatie.layers.hirlam.HirlamSettings.getInstance().setIsobarinterval(val);

            }
        });
        //interpolate check-box
        cbInterpolate.setText(labels.getString("interpoleer"));
        cbInterpolate.setSelected(HirlamSettings.getInstance().getInterpolate());
        cbInterpolate.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                YCCheckBox jcb = (YCCheckBox) e.getSource();
                // The state is read from the event source, which is cbInterpolate itself.
                HirlamSettings.getInstance().setInterpolate(jcb.isSelected());
            }
        });
        sbSpacing.setMinimum(0);
        // Because of the visible amount of 1, spacing values run from 0 to 8.
        sbSpacing.setMaximum(9);
        sbSpacing.setBlockIncrement(1);
        sbSpacing.setUnitIncrement(1);
        sbSpacing.setVisibleAmount(1);
        sbSpacing.setValue(HirlamSettings.getInstance().getSpacing());
        sbSpacing.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                int val = Integer.valueOf(sbSpacing.getValue());
                lblSpacing.setText(labels.getString("config_spacing") + ": (" + sbSpacing.getValue() + ")");
                HirlamSettings.getInstance().setSpacing(val);

            }
        });
        sbScaling.setMinimum(0);
        // For the same reason, scaling values run from 0 to 19.
        sbScaling.setMaximum(20);
        sbScaling.setBlockIncrement(1);
        sbScaling.setUnitIncrement(1);
        sbScaling.setVisibleAmount(1);
        sbScaling.setValue(HirlamSettings.getInstance().getScaling());
        sbScaling.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                int val = Integer.valueOf(sbScaling.getValue());
                lblScaling.setText(labels.getString("config_scaling") + ": (" + sbScaling.getValue() + ")");
                HirlamSettings.getInstance().setScaling(val);
            }
        });
        popupPanel.add(lblInterval);
        popupPanel.add(sbInterval);
        popupPanel.add(lblSpacing);
        popupPanel.add(sbSpacing);
        popupPanel.add(lblScaling);
        popupPanel.add(sbScaling);
        // push content to top
        popupPanel.add(Box.createVerticalGlue());
        popupPanel.setBorder(BorderFactory.createLineBorder(Color.black));



        // The toggle button opens popupPanel. It must exist before updateStyle and
        // updateLanguageSettings, which set its icons and tooltip.
        btnOptions = new TogglePopup(popupPanel);
        Utils.makeNavButtonStyle(btnOptions);
        btnOptions.setOpaque(false);

        // Add them
        add(btnPlay);
        add(Box.createRigidArea(new Dimension(2, 5)));
        add(sb);
        add(Box.createRigidArea(new Dimension(2, 5)));
        add(btnDecrease);
        add(Box.createRigidArea(new Dimension(2, 5)));
        add(lblSpeedInterval);
        add(Box.createRigidArea(new Dimension(2, 5)));
        add(btnIncrease);
        add(Box.createRigidArea(new Dimension(16, 5)));
        add(cmbForecast);
        add(Box.createRigidArea(new Dimension(4, 5)));
        add(lblGMTOffset);
        add(Box.createRigidArea(new Dimension(2, 5)));
        add(btnOptions);
        add(Box.createRigidArea(new Dimension(2, 5)));
        add(cbInterpolate);
        add(Box.createRigidArea(new Dimension(2, 5)));
        
        add(Box.createHorizontalGlue());
        // These calls come after every component has been built and added, since they set icons,
        // sizes, tooltips and label texts on them.
        updateStyle();
        updateLanguageSettings();
        updateSpeedIntervalLabel();
    }

    private void updateStyle() {
        lblSpeedInterval.setSize(80, 32);
        lblSpeedInterval.setFont(GuiSettings.textFontMainLarge);
        NavigationPopupDialog.setAllSizes(cmbForecast, 120, 48);
        
        
        btnIncrease.setIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_fast_forward_released.png", 24));
        btnIncrease.setPressedIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_fast_forward_pressed.png", 24));
        btnDecrease.setIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_fast_backward_released.png", 24));
        btnDecrease.setPressedIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_fast_backward_pressed.png", 24));
        

        btnOptions.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_settings_released.png"));
        btnOptions.setPressedIcon(ImageFactory.getInstance().getNavImageIconBig("yc_settings_pressed.png"));
        
        // scroll bar height
        sb.setPreferredSize(new Dimension(50, GuiSettings.scrollBarWidthTouch));
        sb.setSize(new Dimension(150, GuiSettings.scrollBarWidthTouch));
    }

    private void updateSpeedIntervalLabel() {
        DecimalFormat df = new DecimalFormat("0.0");
        try {
            // For example, an animation_speed of 12 is shown as "1.2s".
            lblSpeedInterval.setText((df.format(0.1 * animation_speed)) + "s");
        } catch (Exception ex) {
            lblSpeedInterval.setText((df.format("-")));
        }
    }

    /**
     * Load language settings
     */
    public void updateLanguageSettings() {
        // Reloads the bundle for the current language so that every tooltip and the three settings
        // labels follow a language change. The labels also show the current scroll bar values.
        labels = ResourceBundle.getBundle("language_hirlam_" + Settings.getInstance().getLanguageIdentifier());
        btnPlay.setToolTipText(labels.getString("tt_play_anim"));
        sb.setToolTipText(labels.getString("tt_scroll_run"));
        btnIncrease.setToolTipText(labels.getString("tt_increase_anim_speed"));
        btnDecrease.setToolTipText(labels.getString("tt_decrease_anim_speed"));
        cmbForecast.setToolTipText(labels.getString("tt_select_run"));
        btnOptions.setToolTipText(labels.getString("tt_config"));
        lblInterval.setText(labels.getString("config_interval") + ": (" + sbInterval.getValue() + "mbar)");
        lblSpacing.setText(labels.getString("config_spacing") + ": (" + sbSpacing.getValue() + ")");
        lblScaling.setText(labels.getString("config_scaling") + ": (" + sbScaling.getValue() + ")");
        cmbForecast.repaint();

    }

    private void updatePlayIcon() {
        if (animating) {
            btnPlay.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_timeline_active.png"));
        } else {
            btnPlay.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_timeline_released.png"));
        }
    }

    private void togglePlay() {
        // Flips the state and the icon, then tells listeners to start or stop. The values -1 and 1
        // differ, so the event is never suppressed.
        animating = !animating;
        updatePlayIcon();
        if (animating) {
            firePropertyChange(EVT_PLAY, -1, 1);
        } else {
            firePropertyChange(EVT_STOP, -1, 1);
        }
    }

    /**
     * Prepares the timeline for a new data set, where forecasts holds hour offsets from the
     * filter's basetime, read as milliseconds since the epoch. The bar's maximum becomes the
     * number of forecasts, so five forecasts with min 0 give bar values 0..4, matching the five
     * combo items. With null forecasts the maximum is 0 and the combo box keeps its previous
     * items.
     */
    public void initializeDataSet(int min, int value, ArrayList<Integer> forecasts, HirlamFilter gf) {
        int hour = 60 * 60 * 1000;
        sb.setMinimum(min);
        if (forecasts != null) {
            sb.setMaximum(forecasts.size());
        } else {
            sb.setMaximum(0);
        }
        // The value is set after the range, so it is clamped to the new bounds. If the value
        // changes, the bar's listener runs and fires EVT_GOTO.
        sb.setValue(value);
        basetime = new Date(gf.basetime);
        lblGMTOffset.setText(HirlamFilter.getGMTOffsetString(basetime.getTime()));
        if (forecasts != null) {
            Object[] o = null;
            o = new Object[forecasts.size()];
            for (int i = 0; i < o.length; i++) {
                
                    // For example, a forecast of 6 hours gives basetime plus 6 × 3,600,000 =
                    // 21,600,000 ms.
                    o[i] = new Date(basetime.getTime() + ((hour * forecasts.get(i))));
               
            }
            cmbForecast.setItems(o);
        }
    }

    public void updateValue(int value) {
        // If the value changes, moving the bar from code runs its adjustment listener, so EVT_GOTO
        // is fired and the combo box follows.
        sb.setValue(value);
    }
}
