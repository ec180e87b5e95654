/*
 * Shows a three-hourly MOS forecast for one location as two HTML panes: a fixed header pane with
 * column titles and units, and a body pane with one row per forecast entry. update() downloads the
 * location's data and then calls refreshData(), which loads the saved XML, reads the publication
 * date, and wraps each weerinfo node in a WeerInfo. Both HTML strings are built from one shared
 * column_widths array, so the header and body columns line up. Each WeerInfo parses its node once
 * and renders its own row cells, and a value that fails to parse leaves its cell uncolored instead
 * of stopping the render.
 */
package com.ralnemex.netwerk.service.mos.popup;

import com.ralnemex.netwerk.data.DownloadFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.grib2.data.GribConversion;
import com.ralnemex.netwerk.service.mos.data.MOSLocation;

import java.awt.Color;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressWarnings("serial")
public class ContentPanel3Uur extends ContentPanel
{

	/**
	 * The settings file path is built from the user profile path plus a "mos" folder. The header
	 * pane is switched on because refreshData fills it separately from the body.
	 */
	public ContentPanel3Uur(final MOSLocation mosLocation)
	{
		super(mosLocation, new File(Utils.getUserProfilePath() + "mos" + "\\" + "verwachting1.properties"));
		setHTMLHeaderVisible(true);
	}

	@Override
	public void update()
	{
		// The download must run before refreshData, because refreshData reads the saved file whose
		// name is built from the same latitude and longitude.
		DownloadFactory.downloadMOS3UurLocation(mosLocation.getLatitude(), mosLocation.getLongitude());
		refreshData();
	}

	@Override
	public void refreshData()
	{
		String htmlHeader = "";
		String html = "";

		int table_border = 0;
		// One width per column; the sum is 785 and is used as the table width in both panes, so
		// header cells and body cells stay aligned.
		int column_widths[] =
		{ 150, 75, 50, 50, 50, 50, 60, 50, 50, 50, 50, 50, 50 };
		int total = 0;
		for (int i : column_widths)
		{
			total += i;
		}

		Service s = new Service();
		// A null document (nothing saved for this location) takes the else branch, which shows
		// only the no-data message.
		Document d = s.loadXml(Utils.getUserProfilePath("meteo") + "service_data\\mos\\", "mos_3uur_" + mosLocation.getLatitude() + "_" + mosLocation.getLongitude());
		if (d != null)
		{
			// Stays "-" if the XPath evaluation throws before the value is read.
			String pubDatum = "-";
			ArrayList<WeerInfo> info = new ArrayList<WeerInfo>();

			try
			{
				// /ycservices/data/data/pub_datum
				Node nodePubDate = (Node) xpath.evaluate("/ycservices/data/data/pub_datum", d, XPathConstants.NODE);
				pubDatum = Utils.getValue(nodePubDate);

				try
				{
					// If the date cannot be parsed, the raw text from the XML is shown as is.
					Date dDate = dfInPub.parse(pubDatum);
					pubDatum = dfOutPub.format(dDate);
				}
				catch (Exception e)
				{
				}

				// /ycservices/data/data/weerinfo
				NodeList nodeWeerInfo = (NodeList) xpath.evaluate("/ycservices/data/data/weerinfo", d, XPathConstants.NODESET);

				// Rows keep document order. If one WeerInfo constructor throws, the loop stops,
				// and the rows already added are still rendered.
				for (int i = 0; i < nodeWeerInfo.getLength(); i++)
				{
					Node n = nodeWeerInfo.item(i);
					info.add(new WeerInfo(n));
				}
			}
			catch (XPathExpressionException ex)
			{
				Logger.getLogger(ContentPanelActueel.class.getName()).log(Level.SEVERE, null, ex);
			}

			String pub = pubDatum;
			// The check receives the reformatted date string, not the raw XML value. If it reports
			// the date as outdated, a red label is appended.
			if (isPubDateOutdated(pubDatum))
			{
				pub += " <font color=\"#ff0000\">(" + getString("lblOutDated") + ")</font>";
			}

			htmlHeader = "<html><head><STYLE type=\"text/css\">"
					+ "body{font: 12pt \"Tahoma\"}"
					+ "table{font: 12pt \"Tahoma\"}"
					+ "td {" + "text-align: center;" + "}"
					+ "th {" + "text-align: center;" + "}"
					+ ".small {" + "font-size: 10px;" + "}"
					+ "</STYLE></head><body>"
					+ "<table align=\"center\" border=\"" + table_border + "\">"
					+ "<tr><td><h1>" + getString("lblRapport") + " " + mosLocation.getName() + "</h1></td></tr>"
					+ "<tr><td>" + getString("lblPublished") + ": " + pub + "</td></tr>" + "</table>";
			// The column header is a second table with three rows: group titles, short labels and
			// units. Its column order must match the cell order in getAsHtmlTable.
			htmlHeader += "<table align=\"center\" border=\"" + table_border + "\" width=\"" + total + "\">" + "<tr>";

			htmlHeader += "<th width=\"" + column_widths[0] + "\" >" + getString("lblDatum") + " / " + getString("lblTime") + "</th>";
			// The link targets are label keys ending in TT rather than URLs.
			htmlHeader += "<th width=\"" + column_widths[1] + "\" ><a href=\"lblSymbolDayShortTT\">" + getString("lblSymbolShort") + "</a></th>";
			htmlHeader += "<th width=\"" + column_widths[2] + "\" ><a href=\"lblTempShortTT\">" + getString("lblTempShort") + "</a></th>";
			// Wind spans columns 3 to 7, so its width is 50+50+50+50+60 = 260 and it uses colspan
			// 5. Rain spans columns 8 to 10, giving 150 and colspan 3.
			htmlHeader += "<th width=\"" + (column_widths[3] + column_widths[4] + column_widths[5] + column_widths[6] + column_widths[7]) + "\" colspan=\"5\" >" + getString("lblWind") + "</th>";
			htmlHeader += "<th width=\"" + (column_widths[8] + column_widths[9] + column_widths[10]) + "\" colspan=\"3\" >" + getString("lblRain") + "</th>";
			htmlHeader += "<th width=\"" + column_widths[11] + "\" >" + getString("lblThunderStormShort") + "</th>";
			htmlHeader += "<th width=\"" + column_widths[12] + "\" >" + getString("lblCloudsShort") + "</th>";

			htmlHeader += "</tr>" + "<tr>";

			htmlHeader += "<th width=\"" + column_widths[0] + "\" class=\"small\" valign=\"top\">(UTC)</th>";
			htmlHeader += "<th width=\"" + column_widths[1] + "\" class=\"small\" valign=\"top\"></th>";
			htmlHeader += "<th width=\"" + column_widths[2] + "\" class=\"small\" valign=\"top\">(" + "&#176;C" + ")</th>";

			// Wind force covers the kts, m/s and bft columns, so it spans 3 with width 150.
			htmlHeader += "<th width=\"" + (column_widths[3] + column_widths[4] + column_widths[5]) + "\" class=\"small\" valign=\"top\" colspan=\"3\"><a href=\"lblWindForceShortTT\">" + getString("lblWindForceShort") + "</th>";
			htmlHeader += "<th width=\"" + column_widths[6] + "\" class=\"small\" valign=\"top\"><a href=\"lblWindDirectionShortTT\">" + getString("lblWindDirectionShort") + "</th>";
			htmlHeader += "<th width=\"" + column_widths[7] + "\" class=\"small\" valign=\"top\"><a href=\"lblWindGustShortTT\">" + getString("lblWindGustShort") + "</th>";

			htmlHeader += "<th width=\"" + column_widths[8] + "\" class=\"small\" valign=\"top\"><a href=\"lblRainChanceTT\">" + getString("lblRainChance") + "</th>";
			htmlHeader += "<th width=\"" + column_widths[9] + "\" class=\"small\" valign=\"top\"><a href=\"lblRainSumShortTT\">" + getString("lblRainSumShort") + "</th>";
			htmlHeader += "<th width=\"" + column_widths[10] + "\" class=\"small\" valign=\"top\"><a href=\"lblRainDurationTT\">" + getString("lblRainDuration") + "</th>";
			htmlHeader += "<th width=\"" + column_widths[11] + "\" class=\"small\" valign=\"top\"><a href=\"lblThunderStormChanceTT\">" + getString("lblThunderStormChance") + "</th>";
			htmlHeader += "<th width=\"" + column_widths[12] + "\" class=\"small\" valign=\"top\"><a href=\"lblCloudsDegreeShortTT\">" + getString("lblCloudsDegreeShort") + "</th>";

			htmlHeader += "</tr>" + "<tr>";

			// The third row holds only units, one per column; the empty cells sit under columns
			// that have no unit.
			htmlHeader += "<th width=\"" + column_widths[0] + "\" class=\"small\" valign=\"top\"></th>";
			htmlHeader += "<th width=\"" + column_widths[1] + "\" class=\"small\" valign=\"top\"></th>";
			htmlHeader += "<th width=\"" + column_widths[2] + "\" class=\"small\" valign=\"top\"></th>";
			htmlHeader += "<th width=\"" + column_widths[3] + "\" class=\"small\" valign=\"top\">(kts)</th>";
			htmlHeader += "<th width=\"" + column_widths[4] + "\" class=\"small\" valign=\"top\">(m/s)</th>";
			htmlHeader += "<th width=\"" + column_widths[5] + "\" class=\"small\" valign=\"top\">(bft)</th>";
			htmlHeader += "<th width=\"" + column_widths[6] + "\" class=\"small\" valign=\"top\"></th>";
			htmlHeader += "<th width=\"" + column_widths[7] + "\" class=\"small\" valign=\"top\">(kts)</th>";
			htmlHeader += "<th width=\"" + column_widths[8] + "\" class=\"small\" valign=\"top\">(%)</th>";
			htmlHeader += "<th width=\"" + column_widths[9] + "\" class=\"small\" valign=\"top\">(mm/3h)</th>";
			htmlHeader += "<th width=\"" + column_widths[10] + "\" class=\"small\" valign=\"top\">(min)</th>";
			htmlHeader += "<th width=\"" + column_widths[11] + "\" class=\"small\" valign=\"top\">(%)</th>";
			htmlHeader += "<th width=\"" + column_widths[12] + "\" class=\"small\" valign=\"top\">(1-8)</th>";

			htmlHeader += "</tr>" + "</table>";

			htmlHeader += "</body>" + "</html>";

			// The body is a separate HTML document with the same fonts and total width, but it has
			// no .small class because it has no unit row.
			html = "<html><head><STYLE type=\"text/css\">"
					+ "body{font: 12pt \"Tahoma\"}"
					+ "table{font: 12pt \"Tahoma\"}"
					+ "td {" + "text-align: center;" + "}"
					+ "th {" + "text-align: center;" + "}"
					+ "</STYLE></head><body>"
					+ "<table align=\"center\" border=\"" + table_border + "\" width=\"" + total + "\">";

			for (WeerInfo i : info)
			{
				html += "<tr>" + i.getAsHtmlTable(column_widths) + "</tr>";
			}

			html += "</table>";
			html += "</body>";
			html += "</html>";
		}
		else
		{
			// In this case htmlHeader stays empty, so the header pane is cleared.
			html = "<html><body><center>" + getString("lblNoData") + "</center></body></html>";
		}

		// Collapsing each selection to position 0 after setText keeps no text selected in either
		// pane.
		eptop.setText(htmlHeader);
		eptop.setSelectionStart(0);
		eptop.setSelectionEnd(0);

		ep.setText(html);
		ep.setSelectionStart(0);
		ep.setSelectionEnd(0);

		updateHeaderScrollBars(true);
	}

	/**
	 * Holds one forecast entry. Values are kept as the XML strings, except that the time is
	 * reformatted and a leading dot in wind speed or gust gets a zero.
	 */
	protected class WeerInfo
	{
		protected String datum = "";
		protected String tijd = "";
		protected String symbool = "";
		protected String temperatuur = "";
		protected String windkracht = "";
		/**
		 * Numeric wind speed used only to pick a cell color. It is -1 when the text does not
		 * parse.
		 */
		protected double dwindkracht;
		protected String windrichting = "";
		protected String windstoot = "";
		protected String neerslagkans = "";
		protected String neerslagsom = "";
		protected String neerslagduur = "";
		protected String onweerkans = "";
		protected String bewolkingsgraad = "";

		public WeerInfo(Node n) throws XPathExpressionException
		{
			// The output pattern prints the weekday name in the locale of the configured language,
			// followed by the date and the hour and minute.
			SimpleDateFormat dfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat dfOut = new SimpleDateFormat("E dd-MM-yyyy HH:mm", new Locale(Settings.getInstance().getLanguageIdentifier()));

			datum = Utils.getValue((Node) xpath.evaluate("datum", n, XPathConstants.NODE));
			tijd = Utils.getValue((Node) xpath.evaluate("tijd", n, XPathConstants.NODE));

			try
			{
				Date d = dfIn.parse(tijd);
				tijd = dfOut.format(d);
			}
			catch (Exception e)
			{
				// On a parse failure the raw time text is kept for display and also echoed to
				// stderr.
				e.printStackTrace();
				System.err.println(tijd);
			}
			symbool = Utils.getValue((Node) xpath.evaluate("symbool", n, XPathConstants.NODE));
			temperatuur = Utils.getValue((Node) xpath.evaluate("temperatuur", n, XPathConstants.NODE));
			windkracht = Utils.getValue((Node) xpath.evaluate("windkracht", n, XPathConstants.NODE));

			// values such as ".5" get a leading zero
			if (windkracht.startsWith("."))
				windkracht = "0" + windkracht;

			// This default remains when parsing fails, for example on an empty string, and
			// getColor then receives -1.
			dwindkracht = -1;
			try
			{
				dwindkracht = Double.parseDouble(windkracht);
			}
			catch (Exception e)
			{

			}
			windrichting = Utils.getValue((Node) xpath.evaluate("windrichting", n, XPathConstants.NODE));
			windstoot = Utils.getValue((Node) xpath.evaluate("windstoot", n, XPathConstants.NODE));
			// The gust value gets the same leading-zero normalization as the wind speed.
			if (windstoot.startsWith("."))
				windstoot = "0" + windstoot;

			neerslagkans = Utils.getValue((Node) xpath.evaluate("neerslagkans", n, XPathConstants.NODE));
			neerslagsom = Utils.getValue((Node) xpath.evaluate("neerslagsom", n, XPathConstants.NODE));
			neerslagduur = Utils.getValue((Node) xpath.evaluate("neerslagduur", n, XPathConstants.NODE));
			onweerkans = Utils.getValue((Node) xpath.evaluate("onweerkans", n, XPathConstants.NODE));
			bewolkingsgraad = Utils.getValue((Node) xpath.evaluate("bewolkingsgraad", n, XPathConstants.NODE));
		}

		/**
		 * Builds 13 cells in the same order as column_widths. Each color is computed in its own
		 * try block, so a bad value only drops that cell's bgcolor.
		 */
		public String getAsHtmlTable(int[] column_widths)
		{
			String bgWind = "";
			try
			{
				// A single background color is applied to all three wind-speed cells (kts, m/s and
				// bft), since they show one value.
				Color c = getColor(32, dwindkracht);
				bgWind = "bgcolor=\"" + RGBtoHex(c) + "\"";
			}
			catch (Exception e)
			{

			}

			String bgStoot = "";
			try
			{
				// The gust is parsed with the inherited df formatter, unlike the wind speed, which
				// uses Double.parseDouble.
				double stoot = df.parse(windstoot).doubleValue();
				Color c = getColor(32, stoot);
				bgStoot = "bgcolor=\"" + RGBtoHex(c) + "\"";
			}
			catch (Exception e)
			{

			}

			String bgTemp = "";
			try
			{
				// The temperature is passed through GribConversion.getCelciusToKelvin before the
				// color lookup with the first argument 11.
				double tF = GribConversion.getCelciusToKelvin(Double.parseDouble(temperatuur));
				Color c = getColor(11, tF);
				bgTemp = "bgcolor=\"" + RGBtoHex(c) + "\"";
			}
			catch (Exception e)
			{

			}

			String bgRain = "";
			try
			{
				// Only the exact text "0" skips coloring, so a value such as "0.0" still gets a
				// color.
				if (!neerslagsom.equalsIgnoreCase("0"))
				{
					Color c = getColor(61, Double.parseDouble(neerslagsom));
					bgRain = "bgcolor=\"" + RGBtoHex(c) + "\"";
				}
			}
			catch (Exception e)
			{

			}

			String table = "";
			// Shows the reformatted time, or the raw text if reformatting failed.
			table += "<td width=\"" + column_widths[0] + "\" align=\"right\">" + tijd + "</td>";
			// The image is loaded as a .png from the res_mos_verwachting source, while the tooltip
			// lookup uses the same symbol name with .gif.
			table += "<td width=\"" + column_widths[1] + "\" ><img alt=\"" + getTooltip(symbool + ".gif") + "\" src=res_mos_verwachting:" + symbool + ".png></img></td>";
			table += "<td width=\"" + column_widths[2] + "\" " + bgTemp + ">" + temperatuur + "</td>";
			// The kts and bft cells are derived from the m/s string by the inherited converters,
			// so all three cells show one measurement.
			table += "<td width=\"" + column_widths[3] + "\" " + bgWind + ">" + convertMsToKts(windkracht) + "</td>";
			table += "<td width=\"" + column_widths[4] + "\" " + bgWind + ">" + windkracht + "</td>";
			table += "<td width=\"" + column_widths[5] + "\" " + bgWind + ">" + converMsToBft(windkracht) + "</td>";
			// The direction image name is built directly from the direction text, for example
			// "dir-" plus the value plus ".gif".
			table += "<td width=\"" + column_widths[6] + "\" align=\"center\">" + "<img alt=\"" + windrichting + "\" src=res:dir-" + windrichting + ".gif>" + "</img>" + "</td>";
			table += "<td width=\"" + column_widths[7] + "\" " + bgStoot + ">" + convertMsToKts(windstoot) + "</td>";
			table += "<td width=\"" + column_widths[8] + "\" >" + neerslagkans + "</td>";
			table += "<td width=\"" + column_widths[9] + "\" " + bgRain + ">" + neerslagsom + "</td>";
			table += "<td width=\"" + column_widths[10] + "\" >" + neerslagduur + "</td>";
			table += "<td width=\"" + column_widths[11] + "\" >" + onweerkans + "</td>";
			table += "<td width=\"" + column_widths[12] + "\" >" + bewolkingsgraad + "</td>";

			return table;

		}
	}
}
