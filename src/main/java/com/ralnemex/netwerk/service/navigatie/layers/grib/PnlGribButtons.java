/*
 * Builds a horizontal toolbar for stepping through GRIB forecast times: a play toggle, a timeline
 * scroll bar, speed buttons with a seconds label, a forecast-time combo box, a GMT offset label, a
 * settings popup button and an interpolation checkbox. The panel runs no animation itself. It
 * reports user actions as property-change events (EVT_PLAY, EVT_STOP, EVT_GOTO, EVT_FASTER,
 * EVT_SLOWER) for a listener to act on. initializeDataSet fills the timeline and combo box from a
 * data set, and updateValue lets the listener move the timeline. The popup's scroll bars and the
 * checkbox write straight into GribSettings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.grib;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.TogglePopup;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCCheckBox;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCComboBoxCustom;
import com.ralnemex.netwerk.service.grib2.filter.GribFilter;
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

public class PnlGribButtons extends JPanel {
	public static final String EVT_PLAY = "PnlGribButtons_play";
	public static final String EVT_STOP = "PnlGribButtons_stop";
	public static final String EVT_GOTO = "PnlGribButtons_goto";
	public static final String EVT_FASTER = "PnlGribButtons_faster";
	public static final String EVT_SLOWER = "PnlGribButtons_slower";

	private SimpleDateFormat sdf = new SimpleDateFormat(
			"EEE dd-MM-yyyy HH:mm");

	private JButton btnPlay = new JButton("");
	/**
	 * Timeline position: its value is the index of the shown forecast and is kept in step with
	 * cmbForecast in both directions.
	 */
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
	private YCCheckBox cbInterpolate = new YCCheckBox(0);

	private YCComboBoxCustom cmbForecast = new YCComboBoxCustom(0);

	/**
	 * Play state flipped by togglePlay; it only chooses the icon and which of EVT_PLAY or EVT_STOP
	 * fires.
	 */
	private boolean animating = false;

	/**
	 * Base time of the loaded data set; every combo entry is this time plus a forecast offset.
	 */
	private Date basetime;
	private TogglePopup btnOptions;

	/**
	 * Replaced by updateLanguageSettings; first loaded in the constructor.
	 */
	ResourceBundle labels;

	// animation step interval in tenths of a second
	private int animation_speed = 5;

	public PnlGribButtons() {
		setBorder(BorderFactory
				.createMatteBorder(0, 1, 0, 0, new Color(0x808080)));
		setOpaque(false);
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		// Loaded here because cbInterpolate.setText below reads from it before
		// updateLanguageSettings runs at the end of the constructor.
		labels = ResourceBundle.getBundle("language_grib2_"
				+ Settings.getInstance().getLanguageIdentifier());

		Utils.makeNavButtonStyle(btnPlay);
		btnPlay.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				togglePlay();
			}
		});
		updatePlayIcon();

		sb.setUnitIncrement(1);
		sb.setBlockIncrement(1);
		// With a visible amount of 1, the largest reachable value is maximum - 1, so a maximum
		// equal to the forecast count stops on the last forecast index.
		sb.setVisibleAmount(1);
		sb.addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				int value = sb.getValue();
				// The old value -1 makes the event fire for any non-negative index, because
				// property-change events whose old and new values are equal are dropped.
				firePropertyChange(EVT_GOTO, -1, value);
				try {
					// Any exception from syncing the combo box is swallowed; the EVT_GOTO above
					// has already gone out either way.
					cmbForecast.setSelectedIndex(value);
				} catch (Exception ex) {
				}

			}
		});

		Utils.makeNavButtonStyle(btnIncrease);
		btnIncrease.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// faster animation means a shorter interval
				animation_speed = Math.max(1, animation_speed - 1);
				// The new interval in tenths, floored at 1 (0.1 s), travels as the event's new
				// value; e.g. 5 becomes 4 and the label then reads 0.4s.
				firePropertyChange(EVT_FASTER, -1, animation_speed);
				updateSpeedIntervalLabel();

			}
		});

		Utils.makeNavButtonStyle(btnDecrease);
		btnDecrease.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Slower means a longer interval, capped at 20 tenths (2.0 s); the new value is
				// sent with EVT_SLOWER.
				animation_speed = Math.min(20, animation_speed + 1);
				firePropertyChange(EVT_SLOWER, -1, animation_speed);
				updateSpeedIntervalLabel();

			}
		});

		lblGMTOffset.setPreferredSize(new Dimension(80, 40));
		lblGMTOffset.setSize(new Dimension(80, 25));
		lblGMTOffset.setFont(GuiSettings.textFontMain);

		cmbForecast
				.addPropertyChangeListener(
						"MyComboBox.CHANGE_EVENT",
						new PropertyChangeListener() {
							public void propertyChange(PropertyChangeEvent evt) {
								// A combo selection fires EVT_GOTO here and then moves sb; if that
								// changes sb's value, sb's adjustment listener fires EVT_GOTO
								// again.
								firePropertyChange(EVT_GOTO, -1,
										cmbForecast.getSelectedIndex());
								sb.setValue(cmbForecast.getSelectedIndex());
							}
						});

		// ----------------POPUP-----------------------------------
		JPanel popupPanel = new JPanel();
		popupPanel.setPreferredSize(new Dimension(250, 150));
		popupPanel.setLayout(new BoxLayout(popupPanel, BoxLayout.Y_AXIS));
		sbInterval.setMinimum(1);
		sbInterval.setMaximum(10);
		sbInterval.setBlockIncrement(1);
		sbInterval.setUnitIncrement(1);
		sbInterval.setVisibleAmount(1);

		// With a visible amount of 1 the bar reaches 1 to 9 mbar. The stored value is applied
		// before the listener is attached, so this sets no label; updateLanguageSettings sets it
		// instead.
		sbInterval.setValue(GribSettings.getInstance().getIsobarinterval());
		sbInterval.addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// Each adjustment rewrites the label and saves the value to GribSettings at once,
				// with no separate apply step.
				int val = Integer.valueOf(sbInterval.getValue());
				lblInterval.setText(labels.getString("config_interval") + ": ("
						+ sbInterval.getValue() + "mbar)");
				GribSettings.getInstance().setIsobarinterval(val);
			}
		});

		cbInterpolate.setText(labels.getString("interpoleer"));
		cbInterpolate
				.setSelected(GribSettings.getInstance().getInterpolateGrib());
		cbInterpolate.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The event source is cbInterpolate, so its state is saved directly as the
				// interpolation setting.
				YCCheckBox jcb = (YCCheckBox) e.getSource();
				GribSettings.getInstance().setInterpolateGrib(jcb.isSelected());
			}
		});

		sbSpacing.setMinimum(0);
		sbSpacing.setMaximum(9);
		sbSpacing.setBlockIncrement(1);
		sbSpacing.setUnitIncrement(1);
		// With the visible amount of 1, reachable spacing values run from 0 to 8.
		sbSpacing.setVisibleAmount(1);

		sbSpacing.setValue(GribSettings.getInstance().getSpacing());
		sbSpacing.addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				int val = Integer.valueOf(sbSpacing.getValue());
				lblSpacing.setText(labels.getString("config_spacing") + ": ("
						+ sbSpacing.getValue() + ")");
				GribSettings.getInstance().setSpacing(val);
			}
		});

		sbScaling.setMinimum(0);
		sbScaling.setMaximum(20);
		sbScaling.setBlockIncrement(1);
		sbScaling.setUnitIncrement(1);
		// Reachable scaling values run from 0 to 19 for the same reason.
		sbScaling.setVisibleAmount(1);

		sbScaling.setValue(GribSettings.getInstance().getScaling());
		sbScaling.addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				int val = Integer.valueOf(sbScaling.getValue());
				lblScaling.setText(labels.getString("config_scaling") + ": ("
						+ sbScaling.getValue() + ")");
				GribSettings.getInstance().setScaling(val);
			}
		});

		popupPanel.add(lblInterval);
		popupPanel.add(sbInterval);
		popupPanel.add(lblSpacing);
		popupPanel.add(sbSpacing);
		popupPanel.add(lblScaling);
		popupPanel.add(sbScaling);

		popupPanel.add(Box.createVerticalGlue());

		popupPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		// The finished settings column is handed to the TogglePopup button that shows and hides
		// it.
		btnOptions = new TogglePopup(popupPanel);
		// -------------------------------------------------------

		Utils.makeNavButtonStyle(btnOptions);
		btnOptions.setOpaque(false);

		// Components are laid out left to right in this order. Rigid areas give fixed gaps, and
		// the trailing glue takes up spare width.
		this.add(btnPlay);
		this.add(Box.createRigidArea(new Dimension(2, 5)));
		this.add(sb);
		this.add(Box.createRigidArea(new Dimension(2, 5)));
		this.add(btnDecrease);
		this.add(Box.createRigidArea(new Dimension(2, 5)));
		this.add(lblSpeedInterval);
		this.add(Box.createRigidArea(new Dimension(2, 5)));
		this.add(btnIncrease);
		this.add(Box.createRigidArea(new Dimension(16, 5)));

		this.add(cmbForecast);

		this.add(Box.createRigidArea(new Dimension(4, 5)));
		this.add(lblGMTOffset);
		this.add(Box.createRigidArea(new Dimension(2, 5)));
		this.add(btnOptions);
		this.add(Box.createRigidArea(new Dimension(2, 5)));
		this.add(cbInterpolate);
		this.add(Box.createRigidArea(new Dimension(2, 5)));
		this.add(Box.createHorizontalGlue());

		// These set the icons, sizes, tooltips, the first popup label texts and the speed label;
		// the popup labels get their text here because their listeners only run on later
		// adjustments.
		updateStyle();
		updateLanguageSettings();
		updateSpeedIntervalLabel();

		
	}

	private void updateStyle() {
		lblSpeedInterval.setSize(80, 32);
		lblSpeedInterval.setFont(GuiSettings.textFontMainLarge);

		NavigationPopupDialog.setAllSizes(cmbForecast, 120, 48);

		btnIncrease.setIcon(ImageFactory.getInstance().getNavImageIconCustom(
				"yc_fast_forward_released.png", 24));
		btnIncrease.setPressedIcon(ImageFactory.getInstance()
				.getNavImageIconCustom("yc_fast_forward_pressed.png", 24));
		btnDecrease.setIcon(ImageFactory.getInstance().getNavImageIconCustom(
				"yc_fast_backward_released.png", 24));
		btnDecrease.setPressedIcon(ImageFactory.getInstance()
				.getNavImageIconCustom("yc_fast_backward_pressed.png", 24));
		btnOptions.setIcon(ImageFactory.getInstance().getNavImageIconBig(
				"yc_settings_released.png"));
		btnOptions.setPressedIcon(ImageFactory.getInstance().getNavImageIconBig(
				"yc_settings_pressed.png"));

		sb.setPreferredSize(new Dimension(50, GuiSettings.scrollBarWidthTouch));
		sb.setSize(new Dimension(150, GuiSettings.scrollBarWidthTouch));
	}

	/**
	 * Converts tenths to seconds with one decimal; e.g. 5 gives 0.5s and 20 gives 2.0s.
	 */
	private void updateSpeedIntervalLabel() {
		DecimalFormat df = new DecimalFormat("0.0");
		try {
			lblSpeedInterval.setText(df.format(0.1 * animation_speed) + "s");
		} catch (Exception e) {
			lblSpeedInterval.setText(df.format("-"));
		}
	}

	/**
	 * Reloads the bundle for the current language identifier and reapplies every tooltip and popup
	 * label, embedding each bar's current value; call it again after a language change.
	 */
	public void updateLanguageSettings() {
		labels = ResourceBundle.getBundle("language_grib2_"
				+ Settings.getInstance().getLanguageIdentifier());
		btnPlay.setToolTipText(labels.getString("tt_play_anim"));
		sb.setToolTipText(labels.getString("tt_scroll_run"));
		btnIncrease.setToolTipText(labels.getString("tt_increase_anim_speed"));
		btnDecrease.setToolTipText(labels.getString("tt_decrease_anim_speed"));
		cmbForecast.setToolTipText(labels.getString("tt_select_run"));
		btnOptions.setToolTipText(labels.getString("tt_config"));

		lblInterval.setText(labels.getString("config_interval") + ": ("
				+ sbInterval.getValue() + "mbar)");
		lblSpacing.setText(labels.getString("config_spacing") + ": ("
				+ sbSpacing.getValue() + ")");
		lblScaling.setText(labels.getString("config_scaling") + ": ("
				+ sbScaling.getValue() + ")");

		cmbForecast.repaint();
	}

	/**
	 * These three report the isobar interval bar sbInterval, not the timeline sb.
	 */
	public int getScrollBarIndex() {
		return sbInterval.getValue();
	}

	public int getScrollBarMaxLimit() {
		return sbInterval.getMaximum();
	}

	public int getScrollBarMinLimit() {
		return sbInterval.getMinimum();
	}

	private void updatePlayIcon() {
		if (animating)
			btnPlay.setIcon(ImageFactory.getInstance().getNavImageIconBig(
					"yc_timeline_active.png"));
		else
			btnPlay.setIcon(ImageFactory.getInstance().getNavImageIconBig(
					"yc_timeline_released.png"));
	}

	/**
	 * Flips the play state, swaps the icon, then fires EVT_PLAY or EVT_STOP; old -1 and new 1
	 * differ, so every click is delivered.
	 */
	private void togglePlay() {
		animating = !animating;

		updatePlayIcon();

		if (animating) {
			firePropertyChange(EVT_PLAY, -1, 1);
		} else {
			firePropertyChange(EVT_STOP, -1, 1);

		}
	}

	/**
	 * Loads a data set: timeline bounds and position, base time, GMT offset label, and one combo
	 * entry per forecast. gf must not be null, since its basetime is read.
	 */
	public void initializeDataSet(int min, int value,
			ArrayList<Integer> forecasts, GribFilter gf) {

		int hour = 60 * 60 * 1000;
		sb.setMinimum(min);
		// Example: with min 0 and three forecasts the maximum is 3, so the bar reaches 0 to 2; a
		// null list gives maximum 0.
		if (forecasts != null)
			sb.setMaximum(forecasts.size());
		else
			sb.setMaximum(0);

		// A changed value triggers sb's listener, so EVT_GOTO goes out and the combo is synced
		// before the new items below are loaded.
		sb.setValue(value);

		basetime = new Date(gf.basetime);

		lblGMTOffset.setText(GribFilter.getGMTOffsetString(basetime.getTime()));

		// With a null list the combo box keeps its earlier items.
		if (forecasts != null) {
			Object[] o = null;
			o = new Object[forecasts.size()];
			// forecast values are offsets in hours from the base time
			for (int i = 0; i < forecasts.size(); i++) {
				// Example: forecasts 0, 3 and 6 give entries at the base time, three hours later
				// and six hours later, since hour is in milliseconds.
				o[i] = new Date(basetime.getTime() + (hour * forecasts.get(i)));
			}
			cmbForecast.setItems(o);
		}
	}

	/**
	 * Moves the timeline; a changed value fires EVT_GOTO and syncs the combo box through sb's
	 * listener.
	 */
	public void updateValue(int value) {
		sb.setValue(value);
	}

}
