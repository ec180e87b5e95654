/*
 * Shows a dialog with a GRIB forecast table for one geographic point: a bold coordinate header, an
 * HTML table in a transparent scroll pane, and a close button. The constructor stores the point,
 * the base time, the forecast offsets in hours and a map from parameter code to one value per
 * forecast. It builds the panels and then calls init, which rebuilds the locale-dependent date
 * formats and renders the table. getInfoHTMLTable splits the forecasts into blocks of columns,
 * each with a date row, an hour row and one row per parameter built by getDataRowDecimal or
 * getDataRowArrow. Cell backgrounds come from getColor and are written as hex through RGBtoHex.
 */
package com.ralnemex.netwerk.service.navigatie.layers.grib;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.html.MyHTMLEditorKit;
import com.ralnemex.netwerk.gui.ycswingcomponents.YCButton;
import com.ralnemex.netwerk.service.grib2.data.GribConversion;
import com.ralnemex.netwerk.service.grib2.filter.GribFilter;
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

public class GribPointInfoDialog extends JoglDialog {
    //settings
    private SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Pattern EE yields an abbreviated weekday name for the date row; init replaces all four date
     * formats with versions for the resource bundle's locale.
     */
    private SimpleDateFormat dfMonthText = new SimpleDateFormat("EE"); //ma, di, woe, do, etc
    private SimpleDateFormat dfDay = new SimpleDateFormat("dd");
    private SimpleDateFormat dfHour = new SimpleDateFormat("HH");
    private DecimalFormat decf = new DecimalFormat("0");
    private DecimalFormat decf1 = new DecimalFormat("0.0");

    private JPanel pnlTop = new JPanel();
    private JPanel pnlCenter = new JPanel();
    private JPanel pnlBottom = new JPanel();

    // top
    private JLabel lblLocation = new JLabel();


    // bottom
    private YCButton btnClose = new YCButton(YCButton.TYPE_POPUP,
        							Settings.getInstance().getLabel("btnClose"));

    // middel: datatabel, met behulp van HTML
    private JEditorPane ep = new JEditorPane();
    private JScrollPane sp = new JScrollPane(ep);

    private GeoLocation p2dLatLon;
    /**
     * Keyed by parameter code, for example 32 for wind speed and 2 for pressure; each array is
     * indexed like forecastTimes, with one value per forecast.
     */
    private HashMap<Integer, double[]> data;
    /**
     * Forecast offsets in hours from basetime, in column order; column i of every row uses
     * forecastTimes.get(i) and index i of each data array.
     */
    private ArrayList<Integer> forecastTimes;
    private Date basetime;

    public GribPointInfoDialog(JFrame parent, boolean modal,
                               BufferedImage dialogImage, Rectangle dialogBounds,
                               GeoLocation p2dLatLon, Date basetime, ArrayList<Integer>forecastTimes, HashMap<Integer, double[]> data) {
        super(parent, modal, dialogImage, dialogBounds);
        setAlwaysOnTop(true);
        this.p2dLatLon = p2dLatLon;
        this.forecastTimes = forecastTimes;
        this.data = data;
        this.basetime = basetime;

        setLayout(new BorderLayout());
        pnlTop.setOpaque(false);
        pnlCenter.setOpaque(false);
        pnlBottom.setOpaque(false);

        // top
        pnlTop.setLayout(new FlowLayout(FlowLayout.CENTER));
        pnlTop.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlTop.add(lblLocation);
        lblLocation.setFont(lblLocation.getFont().deriveFont(Font.BOLD, 14f));

        // center
        pnlCenter.setLayout(new BorderLayout());
        pnlCenter.add(sp);
        pnlCenter.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        sp.setOpaque(false);
        sp.setBorder(null);
        sp.getViewport().setOpaque(false);
        sp.getViewport().setBorder(null);
        // Widens the vertical scroll bar to 32 pixels while keeping its height; the preferred size
        // drives layout and setSize changes the current size.
        sp.getVerticalScrollBar().setPreferredSize(new Dimension(32,
        					sp.getVerticalScrollBar().getPreferredSize().height));
        sp.getVerticalScrollBar().setSize(new Dimension(32,
        					sp.getVerticalScrollBar().getSize().height));

        ep.setEditorKit(new MyHTMLEditorKit());
        ep.setOpaque(false);
        ep.setEditable(false);
        ep.setFocusable(false);
        ep.setBorder(null);

        //bottom
        pnlBottom.setLayout(new FlowLayout());
        btnClose.setFont(GuiSettings.textFontMainBold);
        pnlBottom.add(btnClose);
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });

        //main
        add(pnlTop, BorderLayout.NORTH);
        add(pnlCenter, BorderLayout.CENTER);
        add(pnlBottom, BorderLayout.SOUTH);


        // Runs last because it reads p2dLatLon, basetime, forecastTimes and data, which are
        // assigned above, and fills components that are already placed.
        init();
    }

    /**
     * Can run again to re-render: it rebuilds the date formats with the resource bundle's locale
     * so weekday names follow the selected language, then refreshes the label and the table.
     */
    public void init() {
        // wegens taaldingen df opnieuw inladen...
        df = new SimpleDateFormat("dd-MM-yyyy",
        		Settings.getInstance().getResourceBundle().getLocale());
        dfMonthText = new SimpleDateFormat("EE",
        		Settings.getInstance().getResourceBundle().getLocale());
        dfDay = new SimpleDateFormat("dd",
        		Settings.getInstance().getResourceBundle().getLocale());
        dfHour = new SimpleDateFormat("HH",
        		Settings.getInstance().getResourceBundle().getLocale());

        // locatie
        lblLocation.setText("<html>" +
    			Settings.getInstance().getLabel("grib_location_report")+"&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; " +
    			"&nbsp; Latitude: "+GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(p2dLatLon.getLat(),1) +
    			"&nbsp; &nbsp; &nbsp; Longitude: "+GeoUtils.convertLatLonFromDecimalToDDMM_MMMDecorated(p2dLatLon.getLon(),2)+"</html>");
        // inhoud
        ep.setText(getInfoHTMLTable());

        // scroll naar top
        Runnable doScroll = new Runnable() {
            public void run() {
            sp.getVerticalScrollBar().setValue(0);
            }
        };
        // Queued on the event thread so the reset to the top runs after the events left pending by
        // setText, leaving the table scrolled to its first row.
        SwingUtilities.invokeLater(doScroll);
    }

    private String getInfoHTMLTable() {
        // tabel inhoud. Bestaat uit rijen die variabelen voorstellen.
        String html = "<style type=\"text/css\">"+
		"body {font: 12pt \"Tahoma\"} "+
        "table {font: 12pt \"Tahoma\"; border-style: solid 1px #ffffff;}"+
        "</style>"+
        "<table border=\"0\" spacing=\"1\" align=\"center\">";

        try {
            // max. aantal kolommen per tabelrij, exclusief de legenda-kolom
            int maxcols = 19;
            // Worked example: 41 forecasts with 19 columns give ceil(41/19) = 3 blocks, covering
            // indexes 0 to 18, 19 to 37 and 38 to 40.
            int maxtablerows = (int)Math.ceil(1.0*forecastTimes.size()/maxcols);

            // voeg data toe
            for (int tablerow = 0; tablerow < maxtablerows; tablerow++) {
            	// bepaal data range
            	int start = tablerow*maxcols;
            	int stop =  start+maxcols-1;
        		if(start < 0) start = 0;
        		// Clamps the last block: with 41 forecasts, the third block starts at 38 and stop
        		// drops from 56 to 40.
        		if(stop >= forecastTimes.size()) stop = forecastTimes.size()-1;

                html += "<tr>";

                // !uiterst links: legenda
                html += "<td width=\"85\" bgcolor=\"#E0E0E0\" align=\"center\"><b>GFS" +
                        "<br>"+df.format(basetime)+"</b></td>";

                //Datum-kolom: verschillende kleuren voor opeenvolgende dagen
                // datum en uur
            	boolean lightDayColor = false;
                // lightDayColor starts false in each block. It flips whenever the day of month
                // differs from the previous forecast's day, even when that forecast sits in the
                // previous block.
                for (int index = start; index <= stop; index++) {
                	// current forecast + date
                	int forecast = (int)forecastTimes.get(index);
                	// The offset in hours is converted to milliseconds and added to the base time;
                	// forecast 27 from a 00:00 base gives 03:00 on the next day.
                	Date current = new Date(basetime.getTime() +
                                            forecast * 60 * 60 *
                                            1000);

                	// bepaal kleur
                	if(index > 0 && index < forecastTimes.size()) {
                		// vorige dag
                    	int timePrevious = (int)forecastTimes.get(index - 1);
                    	Date previous = new Date(basetime.getTime() + timePrevious*60*60*1000);
                    	// wissel kleur als dagchange
                    	if(!dfDay.format(current).equalsIgnoreCase(dfDay.format(previous))) lightDayColor = !lightDayColor;
                	}

                	// huidige dag
                    String clr = "#E0E0E0";
                    if(lightDayColor == false) clr = "#C2C2C2";

                    html += "<td width=\"30\" bgcolor=\"" + clr + "\">" + dfMonthText.format(current) + "<br>" + dfDay.format(current)+"</td>";

                }

                html += "</tr>";
                html += "<tr>";

                // !uiterst links: legenda
                html += "<td width=\"85\" bgcolor=\"#E0E0E0\" align=\"center\"><b>" + dfHour.format(basetime)+" "+GribFilter.getGMTOffsetString(basetime.getTime())+"</b></td>";
                // datum en uur
                lightDayColor = false;
                // Repeats the date row's shading logic so both header rows use the same colour for
                // each day.
                for (int index = start; index <= stop; index++) {
                	// current forecast + date
                	int forecast = (int)forecastTimes.get(index);
                	Date current = new Date(basetime.getTime() + forecast*60*60*1000);

                	// bepaal kleur
                	if(index > 0 && index < forecastTimes.size()) {
                		// vorige dag
                    	int timePrevious = (int)forecastTimes.get(index - 1);
                    	Date previous = new Date(basetime.getTime() + timePrevious*60*60*1000);
                    	// wissel kleur als dagchange
                    	if(!dfDay.format(current).equalsIgnoreCase(dfDay.format(previous))) lightDayColor = !lightDayColor;
                	}

                	// huidige dag
                    String clr = "#E0E0E0";
                    if(lightDayColor == false) clr = "#C2C2C2";

                    html += "<td width=\"30\" bgcolor=\"" + clr + "\">" + dfHour.format(current) + "u</td>";

                }
                html += "</tr>";

                // Rijen die de data voorstellen.
                html += "<tr>" + getDataRowDecimal(start, stop, "Wind speed (kts):", data.get(32), 32) + "</tr>";
                html += "<tr>" + getDataRowArrow(start, stop, "Wind dir:", data.get(31), 31) + "</tr>";
                html += "<tr>" + getDataRowDecimal(start, stop, "Pressure (hPa):", data.get(2), 2) + "</tr>";
                html += "<tr>" + getDataRowDecimal(start, stop, "Wave height (m):", data.get(100), 100) + "</tr>";
                html += "<tr>" + getDataRowArrow(start, stop, "Wave dir:", data.get(101), 101) + "</tr>";
                html += "<tr>" + getDataRowDecimal(start, stop, "Temperature (\u00b0C):", data.get(11), 11) + "</tr>";
                html += "<tr>" + getDataRowDecimal(start, stop, "Cloud (%):", data.get(71), 71) + "</tr>";
                html += "<tr>" + getDataRowDecimal(start, stop, "Rain (mm/3h):", data.get(61), 61) + "</tr>";

                // Spacer row spanning the legend column plus maxcols data columns; it separates
                // the table blocks.
                html += "<tr><td colspan=\""+(maxcols+1)+"\"><&nbsp<br><br></td></tr>";
            }



        } catch (Exception e) {
            // Any exception while building ends the loop; the partial table is still closed and
            // returned, and the stack trace prints only in debug mode.
            if(Settings.DEBUG) e.printStackTrace();
        }

        html += "</table>";

        return html;
    }

    /**
     * Builds one parameter row: a label cell, then one cell per index from start to stop
     * inclusive. Values above 0.5 in magnitude are converted by type and coloured; values from
     * -0.5 to 0.5 give a blank uncoloured cell; NaN or an index past the array shows "-".
     */
    private String getDataRowDecimal(int start, int stop, String label, double[] data, int type) {
        String html = "<td width=\"115\" bgcolor=\"#E0E0E0\">" + label + "</td>";
        for (int index = start; index <= stop; index++) {
        	String text = "";
        	String color = "bgcolor=\"#ffffff\"";
            if (index < data.length && !Double.isNaN(data[index])) {
                // pas conversie e.d. toe en bepaal kleur
            	if ((data[index] > 0.5) || (data[index] < -0.5)) {
            		// gebruik norm; conversie en kleur
            		switch (type) {
					case GribFilter.GRIB_TEMPERATURE:	//temperature
						text = decf.format(GribConversion.getKelvinToCelcius(data[index])); break;
					case GribFilter.GRIB_PRESSURE:		//luchtdruk
						// data zit nu in Pascal. moet omgezet naar hPa (/100)
						text = decf.format(GribConversion.getPascalToHectoPascal(data[index])); break;
					// Wave height keeps one decimal, so 1.26 shows as "1.3"; the other types round
					// to whole numbers through decf.
					case GribFilter.GRIB_GOLVEN_HGT:	//waves
						text = decf1.format(data[index]); break;
					case GribFilter.GRIB_WIND_SPD:	//windspeed
						text = decf.format(GribConversion.getKts(data[index])); break;
					default:
						text = decf.format(data[index]); break;
					}
    				// Only non-blank values get a background, and it is computed from the raw,
    				// unconverted value in the array.
    				color = "bgcolor=\"" + RGBtoHex(getColor(type, data, index)) + "\"";
            	} else {
            		// Lege vakjes i.p.v. -0.0, zonder achtergrondkleur
                    text = "&nbsp";
                    color = "";
            	}

            } else { text = "-"; }

            // Wind speed cells become an image whose source holds the display text, with the raw
            // value in m/s and Beaufort as the alt tooltip; the test checks only the index, so NaN
            // values also take this form.
            if(type == GribFilter.GRIB_WIND_SPD && index < data.length) {
            	// tooltip met m/s en Beaufort
        		String text2 = decf.format(data[index])+" m/s, "+GribConversion.getBft(data[index])+" Bft.";
            	html += "<td width=\"30\" " + color + "><img alt=\""+text2+"\" src=text:" + text +"></img></td>";


            } else {
            	// standaard, zonder images
            	html += "<td width=\"30\" "+color+">"+text+"</td>";
            }
        }
        return html;
    }

    /**
     * Builds a direction row with an arrow image per cell, chosen from the compass text for wind
     * (31) or waves (101); missing or NaN values give "-". Any other code leaves the text empty
     * and adds no cell for that index.
     */
    private String getDataRowArrow(int start, int stop, String label, double[] data, int typeLabel) {
        String html = "<td width=\"115\" bgcolor=\"#E0E0E0\">" + label + "</td>";
        for (int index = start; index <= stop; index++) {
        	String text = "";
        	String dir = "";
            if (index < data.length && !Double.isNaN(data[index])) {
                // pas conversie toe
                if(typeLabel == 31)
                	dir = GribConversion.getWindDir(data[index]);
                else if(typeLabel == 101)
                	dir = GribConversion.getGolfDir(data[index]);
                text = dir;
                // naam van de richtingsafbeelding: e -> o, s -> z
                String html_img_dir = text.toLowerCase();
                html_img_dir = html_img_dir.replaceAll("e", "o");
                html_img_dir = html_img_dir.replaceAll("s", "z");
                if(typeLabel == 31)
                	html += "<td width=\"30\" bgcolor=\"#ffffff\"><img alt=\""+dir+"\" src=res:dir-"+html_img_dir+".gif><img></td>";
                else if(typeLabel == 101)
                	html += "<td width=\"30\" bgcolor=\"#ffffff\"><img alt=\""+GribConversion.getGolfDir(data[index]+180)+"\" src=res:dir-"+html_img_dir+".gif><img></td>";

            } else { text = "N"; html += "<td width=\"30\" bgcolor=\"#ffffff\">-</td>";}
        }
        return html;
    }

    /**
     * Converteert RGB naar Hex-string (b.v. "#FF00FF)
     * RGBAtoHex negeren we (zie ook toHex)
     * @param clr Color
     * @return String
     */
    private String RGBtoHex(Color clr) {
    	return "#" + toHex(clr.getRed()) + toHex(clr.getGreen()) +
        toHex(clr.getBlue());
    }

    /**
     * Two uppercase hex digits for a channel clamped to 0..255; 200 splits into 12 and 8, giving
     * "C8".
     */
    private String toHex(int n) {
    	if(n==0) return "00";
    	n = Math.max(0, n); //veiligheid
    	n = Math.min(n, 0xFF); //veiligheid
    	return String.valueOf("0123456789ABCDEF".charAt((n - (n % 16)) / 16))
            + String.valueOf("0123456789ABCDEF".charAt(n % 16));
    }

    /**
     * Picks a background per parameter: wind, rain and waves use LayerGrib colours with fixed
     * bounds passed as the last two arguments, cloud uses a grey scale, and any other type uses
     * the default LayerGrib colour.
     */
    private Color getColor(int type, double[] data, int index) {
    	Color c = Color.WHITE;
    	switch (type) {
		case GribFilter.GRIB_WIND_SPD:
			c = LayerGrib.getColor(LayerGrib.COLOR_WIND, data, type, index, 0, 24); break;
		case GribFilter.GRIB_RAIN:
		{
			int val2 = (int)(255 - 255 * (data[index]/30.0));
			val2 = Math.max(0, Math.min(255, val2)); //veiligheid
			c = new Color(val2, val2, 255);
			c = LayerGrib.getColor(LayerGrib.COLOR_RAIN, data, type, index, 0, 30);
			break;
		}
		case GribFilter.GRIB_CLOUD:
			{int val1 = (int)(255 - 150 * (data[index] / 100.0));
			c = new Color(val1, val1, val1);
			break;}
		case GribFilter.GRIB_GOLVEN_HGT:
			c = LayerGrib.getColor(LayerGrib.COLOR_WAVES, data, type, index, 0, 11); break;
		default:
			c = LayerGrib.getColor(data, type, index); break;
		}
    	return c;
    }
}
