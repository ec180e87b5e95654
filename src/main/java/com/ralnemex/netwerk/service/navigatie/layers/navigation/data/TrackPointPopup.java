/*
 * Builds a non-modal, undecorated dialog at the bounds the caller gives and fills it from top to
 * bottom. An absolute y cursor places one label/value row per recorded value, skipping values that
 * were never recorded. Below the rows, a logbook text area takes the remaining height, and the
 * buttons sit at the bottom edge. Save writes the text straight into the TrackPoint that was
 * passed in. Close discards any edits.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows what was recorded at a clicked track point and its logbook text. On the live track the
 * text can be changed; a point of the saved (loaded) track is shown only.
 */
public class TrackPointPopup extends JDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared by every popup; the time is milliseconds since the epoch, shown in the default time
	 * zone with seconds.
	 */
	private static final SimpleDateFormat SDF = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	/**
	 * One decimal with DecimalFormat's default half-even rounding, so 6.25 shows as "6.2" and 6.35
	 * as "6.4".
	 */
	private final DecimalFormat df = new DecimalFormat("0.0");

	private JPanel jPanelMain = new JPanel();
	/**
	 * Y position of the next row inside the panel; it starts at 50, below the title bar, and each
	 * addRow moves it down 22 pixels.
	 */
	private int row = 50;

	public TrackPointPopup(boolean isSavedTrack, JFrame parent, final TrackPoint tp, Rectangle bounds) {
		// Non-modal, so opening the popup does not block the caller.
		super(parent, false);
		ResourceBundle labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
		this.setUndecorated(true);
		this.setResizable(false);
		// Null layouts on the dialog and the panel: every child is placed with setBounds, so sizes
		// follow the bounds argument.
		this.setLayout(null);
		this.setBounds(bounds);
		jPanelMain.setLocation(0, 0);
		jPanelMain.setSize(bounds.getSize());
		jPanelMain.setLayout(null);
		NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, bounds.getSize(), "Track");
		this.add(jPanelMain);

		// A time of 0 means no time was recorded, so the row is left out instead of showing the
		// epoch.
		if (tp.getTime() > 0) {
			addRow(Settings.getInstance().getLabel("lbl_time"), SDF.format(new Date(tp.getTime())));
		}
		// The point keeps latitude in y and longitude in x, which is why y feeds the latitude row.
		addRow(labels.getString("popupWpLatitude"), GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(tp.getPoint().getY(), 1));
		addRow(labels.getString("popupWpLongitude"), GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(tp.getPoint().getX(), 2));
		// addValue drops NaN values, so these rows appear only for fields that were recorded at
		// this point.
		addValue(labels.getString("cbTrackSOG"), tp.getSog(), " kts");
		addValue(labels.getString("cbTrackCOG"), tp.getCog(), "\u00b0");
		addValue(labels.getString("cbTrackSpeed"), tp.getSpeedThroughWaterInKts(), " kts");
		// Depth is stored in feet and multiplied by 0.3048 for metres: 10 ft becomes 3.048, shown
		// as "3.0 m". NaN stays NaN and is still skipped.
		addValue(labels.getString("cbTrackDiepte"), tp.getDepthInFeet() * 0.3048, " m");
		addValue(labels.getString("cbTrackTrip"), tp.getTrip(), " NM");
		// Speed and direction share one row, which appears only when a wind speed was recorded.
		if (!Double.isNaN(tp.getWindSpeed())) {
			addRow(labels.getString("cbTrackWind"), df.format(tp.getWindSpeed()) + " kts / " + df.format(tp.getWindDir()) + "\u00b0");
		}

		JLabel lblLogboek = new JLabel(labels.getString("lblLogboek") + ":");
		lblLogboek.setFont(GuiSettings.textFontMainBold);
		// The label goes at the current cursor, so it always follows the last value row that was
		// added.
		lblLogboek.setBounds(10, row, 150, 18);
		// A null logbook is shown as empty text.
		final JTextArea tekst = new JTextArea(tp.getLogboek() == null ? "" : tp.getLogboek());
		tekst.setFont(GuiSettings.textFontMainBold);
		tekst.setBackground(new Color(240, 240, 240));
		// Text of a saved track is read-only, and no Save button is added for it.
		tekst.setEditable(!isSavedTrack);
		JScrollPane sp = new JScrollPane(tekst);
		// The height leaves 20 pixels for the label and 68 at the bottom for the buttons (48 high
		// plus two 10-pixel margins). For example, with bounds 600x400 and row at 160, the area is
		// 580 wide and 400-160-20-68 = 152 high.
		sp.setBounds(10, row + 20, bounds.width - 20, bounds.height - row - 20 - 68);
		jPanelMain.add(lblLogboek);
		jPanelMain.add(sp);

		JButton btnClose = new JButton(labels.getString("popupBtnClose"));
		btnClose.setOpaque(false);
		btnClose.setFont(GuiSettings.textFontMainBold);
		// Close takes the left of two 100-wide slots at width-220; Save takes width-110. On a
		// saved track the Save slot stays empty.
		btnClose.setBounds(bounds.width - ((100 * 2) + 20), bounds.height - 48 - 10, 100, 48);
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TrackPointPopup.this.dispose();
			}
		});
		jPanelMain.add(btnClose);
		if (!isSavedTrack) {
			JButton btnSave = new JButton(labels.getString("klokEditorDoneKnop"));
			btnSave.setOpaque(false);
			btnSave.setFont(GuiSettings.textFontMainBold);
			btnSave.setBounds(bounds.width - 100 - 10, bounds.height - 48 - 10, 100, 48);
			btnSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Save stores the text in the same TrackPoint instance, so whoever holds that
					// point sees the change.
					tp.setLogboek(tekst.getText());
					TrackPointPopup.this.dispose();
				}
			});
			jPanelMain.add(btnSave);
		}
	}

	private void addValue(String label, double value, String unit) {
		if (!Double.isNaN(value)) {
			addRow(label, df.format(value) + unit);
		}
	}

	/**
	 * Label column at x 10 (180 wide), value column at x 200 (380 wide); rows land at y 50, 72, 94
	 * and so on.
	 */
	private void addRow(String label, String value) {
		JLabel lbl = new JLabel(label);
		JLabel val = new JLabel(value);
		lbl.setFont(GuiSettings.textFontMainBold);
		val.setFont(GuiSettings.textFontMain);
		lbl.setBounds(10, row, 180, 20);
		val.setBounds(200, row, 380, 20);
		jPanelMain.add(lbl);
		jPanelMain.add(val);
		row += 22;
	}
}
