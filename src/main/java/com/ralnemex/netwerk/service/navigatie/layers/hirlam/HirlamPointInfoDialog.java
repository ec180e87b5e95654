/*
 * Shows a dialog with a location header and an HTML forecast table built from arrays of values,
 * one array per weather parameter. The constructor stores the base time, the forecast hour offsets
 * and the data map, lays out the header, a scrollable HTML pane and a Close button, then calls
 * init. init localizes the date formats, fills the header and the pane, and scrolls back to the
 * top. getInfoHTMLTable splits the forecast columns into blocks of 19 and asks getDataRowDecimal
 * and getDataRowArrow for the value rows, which shade their cells through getColor, RGBtoHex and
 * toHex.
 */
package com.ralnemex.netwerk.service.navigatie.layers.hirlam;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.html.MyHTMLEditorKit;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCButton;
import com.ralnemex.netwerk.service.hirlam.data.HirlamConversion;
import com.ralnemex.netwerk.service.hirlam.filter.HirlamFilter;
import com.ralnemex.netwerk.service.navigatie.gui.JoglDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * HirlamPointInfoDialog
 * 
 * This dialog shows an HTML weather forecast table for one location: date,
 * time, wind, temperature, cloud and rain.
 */
public class HirlamPointInfoDialog extends JoglDialog {
	/**
	 * These are only starting values; init replaces all four formats with ones bound to the
	 * resource bundle's locale.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	private SimpleDateFormat dfMonthText = new SimpleDateFormat("EE");
	private SimpleDateFormat dfDay = new SimpleDateFormat("dd");
	private SimpleDateFormat dfHour = new SimpleDateFormat("HH");
	
	private DecimalFormat decf = new DecimalFormat("0");
	private DecimalFormat decf1 = new DecimalFormat("0.0");

	private JPanel pnlTop = new JPanel();
	private JPanel pnlCenter = new JPanel();
	private JPanel pnlBottom = new JPanel();
	private JLabel lblLocation = new JLabel();
	
	private YCButton btnClose = new YCButton(YCButton.TYPE_POPUP,
			Settings.getInstance().getLabel("btnClose"));

	private JEditorPane ep = new JEditorPane();
	private JScrollPane sp = new JScrollPane(ep);

	private GeoLocation p2dLatLon;

	/**
	 * Keyed by a parameter code, with each array indexed like forecastTimes, so data.get(code)[i]
	 * belongs to the forecast at forecastTimes.get(i).
	 */
	private HashMap<Integer, double[]> data;
	/**
	 * Hour offsets from basetime, one per table column.
	 */
	private ArrayList<Integer> forecastTimes;
	private Date basetime;

	public HirlamPointInfoDialog(JFrame parent, boolean modal,
			BufferedImage dialogImage, Rectangle dialogBounds,
			GeoLocation p2dLatLon, Date basetime,
			ArrayList<Integer> forecastTimes, HashMap<Integer, double[]> data) {
		super(parent, modal, dialogImage, dialogBounds);
		this.p2dLatLon = p2dLatLon;
		this.forecastTimes = forecastTimes;
		this.data = data;
		this.basetime = basetime;

		this.setLayout(new BorderLayout());

		// The panels are transparent, so whatever the dialog paints behind them stays visible.
		pnlTop.setOpaque(false);
		pnlCenter.setOpaque(false);
		pnlBottom.setOpaque(false);

		pnlTop.setLayout(new FlowLayout(FlowLayout.CENTER));
		pnlTop.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlTop.add(lblLocation);
		lblLocation.setFont(lblLocation.getFont().deriveFont(Font.BOLD, 14f));

		pnlCenter.setLayout(new BorderLayout());
		pnlCenter.add(sp);
		pnlCenter.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		sp.setOpaque(false);
		sp.setBorder(null);
		sp.getViewport().setOpaque(false);
		sp.getViewport().setBorder(null);
	    // Widens the vertical scroll bar to 32 px; both the preferred size and the current size
	    // are set, so the width holds before and after layout.
	    sp.getVerticalScrollBar().setPreferredSize(new Dimension(32, sp.getVerticalScrollBar().getPreferredSize().height));
	    sp.getVerticalScrollBar().setSize(new Dimension(32, sp.getVerticalScrollBar().getSize().height));
		ep.setEditorKit(new MyHTMLEditorKit());
		ep.setOpaque(false);
		ep.setEditable(false);
		ep.setFocusable(false);
		ep.setBorder(null);

		pnlBottom.setLayout(new FlowLayout());
		btnClose.setFont(GuiSettings.textFontMainBold);
		pnlBottom.add(btnClose);
		// Hides the dialog and then releases its window resources.
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		this.add(pnlTop, BorderLayout.NORTH);
		this.add(pnlCenter, BorderLayout.CENTER);
		this.add(pnlBottom, BorderLayout.SOUTH);

		init();
	}

	public void init() {
		// Localized so that weekday abbreviations and dates follow the application's language.
		df = new SimpleDateFormat("dd-MM-yyyy", Settings.getInstance()
				.getResourceBundle().getLocale());
		dfMonthText = new SimpleDateFormat("EE", Settings.getInstance()
				.getResourceBundle().getLocale());
		dfDay = new SimpleDateFormat("dd", Settings.getInstance()
				.getResourceBundle().getLocale());
		dfHour = new SimpleDateFormat("HH", Settings.getInstance()
				.getResourceBundle().getLocale());

		lblLocation
				.setText("<html>"
						+ Settings.getInstance().getLabel(
								"grib_location_report")
						+ "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; "
						+ "Latitude: "
						+ GeoUtils
								.convertLatLonFromDecimalToDDMM_MMMDecorated(
										p2dLatLon.getLat(), 1)
						+ "&nbsp; &nbsp; &nbsp; Longitude: "
						+ GeoUtils
								.convertLatLonFromDecimalToDDMM_MMMDecorated(
										p2dLatLon.getLon(), 2) + "</html>");
		ep.setText(getInfoHTMLTable());
		
		// Scroll to top
		Runnable doScroll = new Runnable() {
	         public void run() {
	        	 sp.getVerticalScrollBar().setValue(0);
	         }
	    };
	    SwingUtilities.invokeLater(doScroll);
	}

	/**
	 * This method gives a HTML table to present the data.
	 * 
	 * @return the HTML table with the forecast data
	 */
	private String getInfoHTMLTable() {
		String html = "<style type=\"text/css\">" + "body {font: 12pt \"Tahoma\"} "
				+ "table {font: 12pt \"Tahoma\"; border-style: solid 1px #ffffff;}"
				+ "</style>" + 
				"<table border=\"0\" spacing=\"1\" align=\"center\">";
		
		try {
			int maxcols = 19;
			// For example, 40 forecast times give ceil(40/19) = 3 blocks covering indexes 0–18,
			// 19–37 and 38–39. An empty list gives no blocks, only an empty table.
			int maxtablerows = (int) Math.ceil(forecastTimes.size() / (double) maxcols);
			int index = 0;
			int forecast = 0;
			
			for (int tablerow = 0; tablerow < maxtablerows; tablerow++) {
				int start = tablerow * maxcols;
				int stop = start + maxcols - 1;
				if (start < 0) start = 0;
				// Clamps the last block to the end of the list.
				if (stop >= forecastTimes.size()) stop = forecastTimes.size() - 1;
				
				html += "<tr>";
				html += "<td width=\"85\" bgcolor=\"#E0E0E0\" align=\"center\"><b>" +
						"HIRLAM" + "<br>" + 
						df.format(basetime) +						
					 "</b></td>";
				Date current;
				// Column shade flips between #C2C2C2 (false) and #E0E0E0 (true) whenever the day
				// of month differs from the previous forecast's day. It restarts at the darker
				// shade for each row of a block, yet the first column of a later block is still
				// compared with the last forecast of the block before it.
				boolean lightDayColor = false;
				for (index = start; index <= stop; index++) {
					forecast = forecastTimes.get(index);
					// Offset in hours times 3,600,000 ms is added to the base time; for example,
					// an offset of 6 gives basetime + 21,600,000 ms.
					current = new Date(basetime.getTime() + forecast * 60 * 60 * 1000);
					if (index > 0 && index < forecastTimes.size()) {
						Date previous = new Date(basetime.getTime() + forecastTimes.get(index - 1) * 60 * 60 * 1000);
						if (!dfDay.format(current).equalsIgnoreCase(dfDay.format(previous))) lightDayColor = !lightDayColor;
					}
					String clr = "#E0E0E0";
					if (!lightDayColor) clr = "#C2C2C2";
					html += "<td width=\"30\" bgcolor=\"" + clr + "\">" + 
								dfMonthText.format(current) + "<br>" + dfDay.format(current) +
							"</td>";
				}
				html += "</tr>";
				html += "<tr>";
				html += "<td width=\"85\" bgcolor=\"#E0E0E0\" align=\"center\"><b>" +
							dfHour.format(basetime) + " " + 
							HirlamFilter.getGMTOffsetString(basetime.getTime()) +
						"</b></td>";
				// Reset so the hour row repeats the same shading sequence as the day row above it.
				lightDayColor = false;
				for (index = start; index <= stop; index++) {
					forecast = forecastTimes.get(index);
					current = new Date(basetime.getTime() + forecast * 60 * 60 * 1000);
					if (index > 0 && index < forecastTimes.size()) {
						Date previous = new Date(basetime.getTime() + forecastTimes.get(index - 1) * 60 * 60 * 1000);
						if (!dfDay.format(current).equalsIgnoreCase(dfDay.format(previous))) lightDayColor = !lightDayColor;
					}
					String clr = "#E0E0E0";
					if (!lightDayColor) clr = "#C2C2C2";
					html += "<td width=\"30\" bgcolor=\"" + clr + "\">" + dfHour.format(current) + "u</td>";
				}
				html += "</tr>";
				
				// Each code serves both as the map key and as the type that picks the formatting
				// and colour. A missing key yields null, which throws inside the row builder and
				// is caught below, so the table is cut short.
				html += "<tr>" + getDataRowDecimal(start, stop, "Wind speed (kts):", data.get(34), 34) + "</tr>";
				html += "<tr>" + getDataRowArrow(start, stop, "Wind dir:", data.get(33), 33) + "</tr>";
				html += "<tr>" + getDataRowDecimal(start, stop, "Temperature (°C):", data.get(11), 11) + "</tr>";
				html += "<tr>" + getDataRowDecimal(start, stop, "Cloud (%):", data.get(71), 71) + "</tr>";
				html += "<tr>" + getDataRowDecimal(start, stop, "Rain (mm/h):", data.get(61), 61) + "</tr>";
				// Spacer row spanning the label column plus all 19 data columns.
				html += "<tr><td colspan=\"" + (maxcols + 1) + "\"><&nbsp<br><br></td></tr>";
			}
		} catch (Exception e) {
			// Any exception stops the build, but the HTML collected so far is still closed and
			// returned.
			if (Settings.DEBUG)
				e.printStackTrace();
		}

		html += "</table>";
		
		return html;
	}

	/**
	 * Builds a label cell and then one cell per index from start to stop. An index past the array,
	 * or a NaN value, prints '-' on white. Values within ±0.1 print blank with no bgcolor. The
	 * rest are converted by type, so a cloud value of 0.45 prints 45 and a rain value of 1.26
	 * prints 1.3, and are shaded by getColor.
	 */
	private String getDataRowDecimal(int start, int stop, String label, double[] data, int type) {
		String html = "<td width=\"115\" bgcolor=\"#E0E0E0\">" + label + "</td>";
		
		for (int index = start; index <= stop; index++) {
			String text = "";
			String color = "bgcolor=\"#ffffff\"";

			if (index < data.length && !Double.isNaN(data[index])) {
				// Leave near-zero values blank and colour the rest of the cells
				if (data[index] <= 0.1 && data[index] >= -0.1) {
					text = "&nbsp";
					color = "";
				} else {
					switch (type) {
					case HirlamFilter.HIRLAM_TEMPERATURE:
						text = decf.format(HirlamConversion.getKelvinToCelcius(data[index]));
						break;
					case HirlamFilter.HIRLAM_WIND_SPD:
						text = decf.format(HirlamConversion.getKts(data[index]));
						break;
					case HirlamFilter.HIRLAM_CLOUD:
						text = decf.format(data[index] * 100);
						break;
					case HirlamFilter.HIRLAM_PRESSURE:
						text = decf.format(HirlamConversion.getPascalToHectoPascal(data[index]));
						break;
					case HirlamFilter.HIRLAM_RAIN:
						text = decf1.format(data[index]);
						break;
					default:
						text = decf.format(data[index]);
						break;
					}
					color = "bgcolor=\"" + RGBtoHex(getColor(type, data, index)) + "\"";
				}
			} else {
				text = "-";
			}
			
			// Wind speed cells carry the knots text in an img src with a text: prefix, and the raw
			// m/s value with its Beaufort number in alt.
			if (type == HirlamFilter.HIRLAM_WIND_SPD && index < data.length) {
				String text2 = decf.format(data[index]) + " m/s, " + HirlamConversion.getBft(data[index]) + " Bft.";
				html += "<td width=\"30\" " + color + ">" + "<img alt=\"" + text2 + "\" src=text:" + text + "></img>" + "</td>";				
			} else {
				html += "<td width=\"30\" " + color + ">" + text + "</td>";
			}
		}
		return html;
	}

	private String getDataRowArrow(int start, int stop, String label,
			double[] data, int type) {
		String html = "<td width=\"115\" bgcolor=\"#E0E0E0\">" + label
				+ "</td>";
		String text = "";
		String dir;

		for (int index = start; index <= stop; index++) {
			dir = "";
			// Missing or NaN entries fall back to N, so the cell still shows an arrow.
			if (index < data.length && !Double.isNaN(data[index])) {
				if (type == HirlamFilter.HIRLAM_WIND_DIR) {
					dir = HirlamConversion.getWindDir(data[index]);
				} 
				text = dir;
			} else {
				text = "N";
			}
			// Lowercased, with e turned into o and s into z, to form the image name; for example,
			// a direction of SE becomes zo and loads res:dir-zo.gif.
			String html_img_dir = text.toLowerCase();
			html_img_dir = html_img_dir.replaceAll("e", "o");
			html_img_dir = html_img_dir.replaceAll("s", "z");

			// For any other type only the label cell is emitted.
			if (type == HirlamFilter.HIRLAM_WIND_DIR) {
				html += "<td width=\"30\" bgcolor=\"#ffffff\"><img alt=\"" + dir + "\" src=res:dir-" + html_img_dir + ".gif><img>" + "</td>";
			}
		}
		return html;
	}

	/**
	 * Gives #RRGGBB; for example, (200, 200, 255) becomes #C8C8FF.
	 */
	private String RGBtoHex(Color clr) {
		return "#" + toHex(clr.getRed()) + toHex(clr.getGreen())
				+ toHex(clr.getBlue());
	}

	/**
	 * Clamps to 0–255 and then emits the high and low hex digits; for example, 200 gives 12 → C
	 * and 8, so the result is C8.
	 */
	private String toHex(int n) {
		if (n == 0) {
			return "00";
		}
		n = Math.max(0, n);
		n = Math.min(n, 255);
		return String.valueOf("0123456789ABCDEF".charAt((n - n % 16) / 16))
				+ String.valueOf("0123456789ABCDEF".charAt(n % 16));
	}

	private Color getColor(int type, double[] data, int index) {
		int shade;
	
		Color c = Color.WHITE;
		switch (type) {
		case HirlamFilter.HIRLAM_RAIN:
				// Colours this rain value raised by 0.5; the caller's array is left as it is.
				double raised = data[index] + 0.5;
				shade = (int) (255 - 255 * (raised / 30));
				shade = Math.max(0, Math.min(255, shade));
				c = new Color(shade, shade, 255);
				// The colour returned comes from LayerHirlam's rain scale running from 0.0 to
				// 10.0.
				c = LayerHirlam.getColor(LayerHirlam.COLOR_RAIN, raised, type, 0.0, 10.0);
			break;
		case HirlamFilter.HIRLAM_CLOUD:
				// Treats cloud as a fraction: 0 gives white (255), 0.45 gives grey 210 and 1 gives
				// 155.
				shade = (int) (255 - 100 * (data[index]));
				c = new Color(shade, shade, shade);
			break;
		case HirlamFilter.HIRLAM_WIND_SPD:
				// Wind speed is coloured on a scale from 0.0 to 24.0, with the whole array and the
				// index passed on.
				c = LayerHirlam.getColor(LayerHirlam.COLOR_WIND, data, type,
						index, 0.0, 24.0);
			break;
		default:
			// Any other type is left to LayerHirlam's default colouring.
			c = LayerHirlam.getColor(data, type, index);
			break;
		}

		return c;
	}
}
