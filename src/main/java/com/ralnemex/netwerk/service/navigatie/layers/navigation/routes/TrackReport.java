/*
 * Opens a modal 680x480 dialog, centred on screen, for one track name. The track file is read
 * through load, and distances are summed over consecutive point pairs. One summary line gives the
 * count, distance and time span. A read-only table lists the time, position and text of each point
 * with a logbook entry. Close disposes the dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.routes;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.GPXParser;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.TrackPoint;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Report of a track in the track folder (named as in the track table, without extension): its
 * distance and times, and a row for each point that has a logbook text.
 */
public class TrackReport extends JDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Minute precision; the track point popup shows seconds.
	 */
	private static final SimpleDateFormat SDF = new SimpleDateFormat("dd-MM-yyyy HH:mm");
	private final DecimalFormat df = new DecimalFormat("0.0");

	public TrackReport(JFrame parent, String trackName) {
		// Modal, so the caller's setVisible(true) blocks until Close disposes the dialog.
		super(parent, true);
		ResourceBundle labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
		this.setUndecorated(true);
		this.setLayout(null);
		Dimension size = new Dimension(680, 480);
		Point center = Utils.centerFrame(size);
		this.setSize(size);
		this.setLocation(center.x, center.y);
		JPanel jPanelMain = new JPanel();
		jPanelMain.setLocation(0, 0);
		jPanelMain.setSize(size);
		jPanelMain.setLayout(null);
		NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, size, trackName);
		this.add(jPanelMain);

		// load returns an empty list on failure, so the report still opens and shows "0 points,
		// 0.0 NM".
		ArrayList<TrackPoint> points = load(trackName);
		double distance = 0;
		// Starts at 1 so each point is paired with the one before it: n points give n-1 legs, and
		// fewer than two points give 0.
		for (int i = 1; i < points.size(); i++) {
			TrackPoint p1 = points.get(i - 1), p2 = points.get(i);
			// NMEALocation takes latitude (y) before longitude (x).
			distance += NMEAFunctions.calculateDistanceNM(new NMEALocation(NMEALocation.DECIMAL, p1.getPoint().getY(), p1.getPoint().getX()),
					new NMEALocation(NMEALocation.DECIMAL, p2.getPoint().getY(), p2.getPoint().getX()));
		}
		String summary = points.size() + " points, " + df.format(distance) + " NM";
		// The time span uses the first and last points and is added only when the first point has
		// a recorded time.
		if (!points.isEmpty() && points.get(0).getTime() > 0) {
			summary += ", " + SDF.format(new Date(points.get(0).getTime())) + " - " + SDF.format(new Date(points.get(points.size() - 1).getTime()));
		}
		JLabel lblSummary = new JLabel(summary);
		lblSummary.setFont(GuiSettings.textFontMainBold);
		lblSummary.setBounds(10, 50, 660, 20);
		jPanelMain.add(lblSummary);

		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		for (TrackPoint tp : points) {
			if (tp.hasLogboek()) {
				// Points without a time get an empty time cell; the position is in one-decimal
				// degrees, so 52.37 / 4.89 shows as "52.4 / 4.9".
				rows.add(new Object[] { tp.getTime() > 0 ? SDF.format(new Date(tp.getTime())) : "",
						df.format(tp.getPoint().getY()) + " / " + df.format(tp.getPoint().getX()), tp.getLogboek() });
			}
		}
		String[] cols = { Settings.getInstance().getLabel("lbl_time"),
				labels.getString("popupWpLatitude") + " / " + labels.getString("popupWpLongitude"), labels.getString("lblLogboek") };
		JTable tbl = new JTableTouch();
		// DefaultTableModel is subclassed only to make every cell read-only.
		tbl.setModel(new javax.swing.table.DefaultTableModel(rows.toArray(new Object[0][]), cols) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		});
		JScrollPane sp = new JScrollPane(tbl);
		sp.setBounds(10, 76, 660, 334);
		jPanelMain.add(sp);

		JButton btnClose = new JButton(labels.getString("popupBtnClose"));
		btnClose.setOpaque(false);
		btnClose.setFont(GuiSettings.textFontMainBold);
		NavigationPopupDialog.setTouchButtonSize(btnClose);
		// Bottom right corner: x = 680-110 = 570, y = 480-58 = 422.
		btnClose.setBounds(size.width - 110, size.height - 58, 100, 48);
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TrackReport.this.dispose();
			}
		});
		jPanelMain.add(btnClose);
	}

	/**
	 * The points of the .gpx file of that name, else of the older .xml one; none when neither
	 * reads.
	 */
	private ArrayList<TrackPoint> load(String trackName) {
		try {
			// The .gpx file wins when both exist; the .xml file is tried only when there is no
			// .gpx.
			File gpx = new File(ServiceImpl.TRACK_FOLDER + trackName + ".gpx");
			if (gpx.exists()) {
				return GPXParser.trackFromGPX(gpx);
			}
			return GPXParser.trackFromXML(new File(ServiceImpl.TRACK_FOLDER + trackName + ".xml"));
		} catch (Exception e) {
			// Any exception during either read is printed, and the report then shows an empty
			// track.
			e.printStackTrace();
			return new ArrayList<TrackPoint>();
		}
	}
}
