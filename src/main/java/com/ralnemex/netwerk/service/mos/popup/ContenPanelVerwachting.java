/*
 * Shows a multi-day forecast for one MOS location as two HTML panes: a fixed header pane (eptop)
 * with the column headings and a body pane (ep) with one row per day. update() downloads the
 * forecast for the location's coordinates and then calls refreshData(), which reads the stored
 * XML, takes the publication date and every weerinfo node, and renders them. A single 14-entry
 * column_widths array sizes both the header cells and every row cell, so the two panes' columns
 * line up only while both use the same indices in the same order. The inner WeerInfo class holds
 * one day's values as display strings and builds that day's cells, with background colors derived
 * from wind, gust, temperature and rain.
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

public class ContenPanelVerwachting extends ContentPanel {

    public ContenPanelVerwachting(MOSLocation mosLocation) {
        super(mosLocation, new File(Utils.getUserProfilePath() + "mos" + "\\" + "verwachting1.properties"));
        // The header pane is switched on because refreshData writes the column headings into
        // eptop, apart from the scrolling rows in ep.
        setHTMLHeaderVisible(true);
    }

    @Override
    public void update() {
        // The download and the later loadXml call use the same latitude and longitude, which is
        // how refreshData finds the file this step fetched.
        DownloadFactory.downloadMOSVerwachtingLocation(mosLocation.getLatitude(), mosLocation.getLongitude());
        refreshData();
    }

    @Override
    public void refreshData() {

        String htmlHeader = "";
        String html = "";
        int table_border = 0;

        // Index 0 is the date, 1 and 2 are maximum and minimum temperature, 3 to 6 are the four
        // weather symbols, 7 to 9 are wind force in kts, m/s and bft, 10 is direction, 11 is gust,
        // and 12 and 13 are rain chance and rain sum. The widths sum to 130 + 12 × 50 + 60 = 790,
        // which becomes the width of both tables.
        int[] column_widths = {130, 50, 50, 50, 50, 50, 50, 50, 50, 50, 60, 50, 50, 50};
        int total_width = 0;
        for (int i : column_widths) {
            total_width += i;
        }

        Service s = new Service();
        // The file is named after the coordinates, for example mos_verwachting_<lat>_<lon>. A null
        // result leads to the no-data branch, where the header stays empty.
        Document d = s.loadXml(Utils.getUserProfilePath("meteo") + "service_data\\mos\\", "mos_verwachting_" + mosLocation.getLatitude() + "_" + mosLocation.getLongitude());
        if (d != null) {
            ArrayList<WeerInfo> info = new ArrayList<>();
            String pubDatum = "-";
            try {
                // pubDatum starts as "-". If the date cannot be parsed with dfInPub, the raw text
                // from the XML is kept and shown as it is.
                Node nodePubDate = (Node) xpath.evaluate("/ycservices/data/data/pub_datum", d, XPathConstants.NODE);
                pubDatum = Utils.getValue(nodePubDate);
                try {
                    Date dDate = dfInPub.parse(pubDatum);
                    pubDatum = dfOutPub.format(dDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each weerinfo node becomes one WeerInfo in document order, and each becomes one
                // table row. If an XPath error is thrown partway through, the rows parsed before
                // it are still rendered.
                NodeList nodeWeerInfo = (NodeList) xpath.evaluate("/ycservices/data/data/weerinfo", d, XPathConstants.NODESET);
                for (int i = 0; i < nodeWeerInfo.getLength(); i++) {
                    Node n = nodeWeerInfo.item(i);
                    info.add(new WeerInfo(n));
                }
            } catch (XPathExpressionException ex) {
                ex.printStackTrace();
                Logger.getLogger(ContentPanelActueel.class.getName()).log(Level.SEVERE, null, ex);
            }

            String pub = pubDatum;
            // The outdated check runs on the already formatted date string. The red warning is
            // appended only to the displayed copy, pub.
            if (isPubDateOutdated(pubDatum)) {
                pub += " <font color=\"#ff0000\">(" + getString("lblOutDated") + ")</font>";
            }

            // The header has three rows. The first row holds group titles, and each group's width
            // is the sum of the widths it spans: temperature 100, symbols 200, wind 260, rain 100,
            // plus the 130 date column. The second row holds short labels linked to href keys
            // ending in TT. The third row holds units. Minimum temperature comes before maximum
            // and uses width[2], which matches the cell order in getAsHtmlTable.
            htmlHeader = "<html><head>"
                    + "<STYLE type=\"text/css\">"
                    + "body{font: 12pt \"Tahoma\"}"
                    + "table{font: 12pt \"Tahoma\"}"
                    + "td {text-align: center;}"
                    + "th {text-align: center;}"
                    + ".small {font-size: 10px;}"
                    + "</STYLE>"
                    + "</head><body>"
                    + "<table align=\"center\" border=\"" + table_border + "\">"
                    + "<tr><td><h1>" + getString("lblRapport") + " " + mosLocation.getName() + "</h1></td></tr>"
                    + "<tr><td>" + getString("lblPublished") + ": " + pub + "</td></tr>"
                    + "</table>"
                    + "<table align=\"center\" border=\"" + table_border + "\" width=\"" + total_width + "\">"
                    + "<tr>"
                    + "<th width=\"" + column_widths[0] + "\" >" + getString("lblDatum") + "</th>"
                    + "<th width=\"" + (column_widths[1] + column_widths[2]) + "\" colspan=\"2\" >" + getString("lblTempShort") + "</th>"
                    + "<th width=\"" + (column_widths[3] + column_widths[4] + column_widths[5] + column_widths[6]) + "\" colspan=\"4\" >" + getString("lblSymbol") + "</th>"
                    + "<th width=\"" + (column_widths[7] + column_widths[8] + column_widths[9] + column_widths[10] + column_widths[11]) + "\" colspan=\"5\" >" + getString("lblWind") + "</th>"
                    + "<th width=\"" + (column_widths[12] + column_widths[13]) + "\" colspan=\"2\" >" + getString("lblRain") + "</th>"
                    + "</tr>"
                    + "<tr>"
                    + "<th width=\"" + column_widths[0] + "\" class=\"small\" valign=\"top\"></th>"
                    + "<th width=\"" + column_widths[2] + "\" class=\"small\" valign=\"top\"><a href=\"lblTempMinTT\">" + getString("lblTempMin") + "</a></th>"
                    + "<th width=\"" + column_widths[1] + "\" class=\"small\" valign=\"top\"><a href=\"lblTempMaxTT\">" + getString("lblTempMax") + "</a></th>"
                    + "<th width=\"" + column_widths[3] + "\" class=\"small\" valign=\"top\"><a href=\"lblSymbolMorningShortTT\">" + getString("lblSymbolMorningShort") + "</a></th>"
                    + "<th width=\"" + column_widths[4] + "\" class=\"small\" valign=\"top\"><a href=\"lblSymbolAfternoonShortTT\">" + getString("lblSymbolAfternoonShort") + "</a></th>"
                    + "<th width=\"" + column_widths[5] + "\" class=\"small\" valign=\"top\"><a href=\"lblSymbolEveningShortTT\">" + getString("lblSymbolEveningShort") + "</a></th>"
                    + "<th width=\"" + column_widths[6] + "\" class=\"small\" valign=\"top\"><a href=\"lblSymbolDayShortTT\">" + getString("lblSymbolDayShort") + "</a></th>"
                    + "<th width=\"" + (column_widths[7] + column_widths[8] + column_widths[9]) + "\" class=\"small\" valign=\"top\" colspan=\"3\"><a href=\"lblWindForceShortTT\">" + getString("lblWindForceShort") + "</a></th>"
                    + "<th width=\"" + column_widths[10] + "\" class=\"small\" valign=\"top\"><a href=\"lblWindDirectionShortTT\">" + getString("lblWindDirectionShort") + "</a></th>"
                    + "<th width=\"" + column_widths[11] + "\" class=\"small\" valign=\"top\"><a href=\"lblWindGustShortTT\">" + getString("lblWindGustShort") + "</a></th>"
                    + "<th width=\"" + column_widths[12] + "\" class=\"small\" valign=\"top\"><a href=\"lblRainChanceTT\">" + getString("lblRainChance") + "</a></th>"
                    + "<th width=\"" + column_widths[13] + "\" class=\"small\" valign=\"top\"><a href=\"lblRainSumShortTT\">" + getString("lblRainSumShort") + "</a></th>"
                    + "</tr>"
                    + "<tr>"
                    + "<th width=\"" + column_widths[0] + "\" class=\"small\" valign=\"top\"></th>"
                    + "<th width=\"" + column_widths[1] + "\" class=\"small\" valign=\"top\">(" + "&#176;C" + ")</th>"
                    + "<th width=\"" + column_widths[2] + "\" class=\"small\" valign=\"top\">(" + "&#176;C" + ")</th>"
                    + "<th width=\"" + column_widths[3] + "\" class=\"small\" valign=\"top\"></th>"
                    + "<th width=\"" + column_widths[4] + "\" class=\"small\" valign=\"top\"></th>"
                    + "<th width=\"" + column_widths[5] + "\" class=\"small\" valign=\"top\"></th>"
                    + "<th width=\"" + column_widths[6] + "\" class=\"small\" valign=\"top\"></th>"
                    + "<th width=\"" + column_widths[7] + "\" class=\"small\" valign=\"top\">(kts)</th>"
                    + "<th width=\"" + column_widths[8] + "\" class=\"small\" valign=\"top\">(m/s)</th>"
                    + "<th width=\"" + column_widths[9] + "\" class=\"small\" valign=\"top\">(bft)</th>"
                    + "<th width=\"" + column_widths[10] + "\" class=\"small\" valign=\"top\"></th>"
                    + "<th width=\"" + column_widths[11] + "\" class=\"small\" valign=\"top\">(kts)</th>"
                    + "<th width=\"" + column_widths[12] + "\" class=\"small\" valign=\"top\">(%)</th>"
                    + "<th width=\"" + column_widths[13] + "\" class=\"small\" valign=\"top\">(mm)</th>"
                    + "</tr>"
                    + "</table>"
                    + "</body>"
                    + "</html>";

            // The body is a separate HTML document with the same total width, so its columns line
            // up under eptop.
            html = "<html><head>"
                    + "<STYLE type=\"text/css\">"
                    + "body{font: 12pt \"Tahoma\"}"
                    + "table{font: 12pt \"Tahoma\"}"
                    + "td {text-align: center;}"
                    + "th {text-align: center;}"
                    + "</STYLE>"
                    + "</head><body>"
                    + "<table align=\"center\" border=\"" + table_border + "\" width=\"" + total_width + "\">";
            // getAsHtmlTable returns only the td cells, so the tr wrapper is added here.
            for (WeerInfo i : info) {
                html += "<tr>" + i.getAsHtmlTable(column_widths) + "</tr>";
            }
            html += "</table></body></html>";

        } else {
            // In this branch htmlHeader is still empty, so the header pane is cleared as well.
            html = "<html><body><center>" + getString("lblNoData") + "</center></body></html>";
        }

        eptop.setText(htmlHeader);
        // Setting the selection to 0 in both panes places the caret at the start of the new text.
        eptop.setSelectionStart(0);
        eptop.setSelectionEnd(0);

        ep.setText(html);
        ep.setSelectionStart(0);
        ep.setSelectionEnd(0);

        updateHeaderScrollBars(true);
    }

    /**
     * Holds one forecast day. Every text field defaults to an empty string, so a missing XML
     * element renders as an empty cell. dwindkracht is the numeric wind speed used only for
     * coloring.
     */
    protected class WeerInfo {

        protected String datum = "";
        protected String maximum_temperatuur = "";
        protected String minimum_temperatuur = "";
        protected String symbool_ochtend = "";
        protected String symbool_middag = "";
        protected String symbool_avond = "";
        protected String symbool_dag = "";
        protected String windkracht = "";
        protected double dwindkracht;
        protected String windrichting = "";
        protected String windstoot = "";
        protected String neerslagkans = "";
        protected String neerslagsom = "";
        /**
         * The formats are created per instance. A date in yyyy-MM-dd is shown as a weekday name
         * plus dd-MM-yyyy, in the language from Settings.
         */
        protected SimpleDateFormat dfIn = new SimpleDateFormat("yyyy-MM-dd");
        protected SimpleDateFormat dfOut = new SimpleDateFormat("E dd-MM-yyyy", new Locale(Settings.getInstance().getLanguageIdentifier()));

        public WeerInfo(Node n) throws XPathExpressionException {
            datum = Utils.getValue((Node) xpath.evaluate("datum", n, XPathConstants.NODE));
            // If the date does not match yyyy-MM-dd, the raw value is shown unchanged.
            try {
                Date d = dfIn.parse(datum);
                datum = dfOut.format(d);
            } catch (Exception e) {
            }
            maximum_temperatuur = Utils.getValue((Node) xpath.evaluate("maximum_temperatuur", n, XPathConstants.NODE));
            minimum_temperatuur = Utils.getValue((Node) xpath.evaluate("minimum_temperatuur", n, XPathConstants.NODE));
            symbool_ochtend = Utils.getValue((Node) xpath.evaluate("symbool_ochtend", n, XPathConstants.NODE));
            symbool_middag = Utils.getValue((Node) xpath.evaluate("symbool_middag", n, XPathConstants.NODE));
            symbool_avond = Utils.getValue((Node) xpath.evaluate("symbool_avond", n, XPathConstants.NODE));
            symbool_dag = Utils.getValue((Node) xpath.evaluate("symbool_dag", n, XPathConstants.NODE));
            windkracht = Utils.getValue((Node) xpath.evaluate("windkracht", n, XPathConstants.NODE));
            // The default of -1 marks a wind value that could not be parsed. In that case
            // windkracht keeps its raw text.
            dwindkracht = -1;
            try {
                double temp = Double.parseDouble(windkracht);
                // The raw value is divided by 10. For example, "57" becomes 5.7, which is
                // formatted with df and later shown in the m/s column.
                dwindkracht = temp / 10;
                windkracht = df.format(dwindkracht);
            } catch (Exception e) {
            }
            windrichting = Utils.getValue((Node) xpath.evaluate("windrichting", n, XPathConstants.NODE));
            windstoot = Utils.getValue((Node) xpath.evaluate("windstoot", n, XPathConstants.NODE));
            neerslagkans = Utils.getValue((Node) xpath.evaluate("neerslagkans", n, XPathConstants.NODE));
            neerslagsom = Utils.getValue((Node) xpath.evaluate("neerslagsom", n, XPathConstants.NODE));
        }

        /**
         * Each background color is computed in its own try block, so a value that cannot be parsed
         * or colored leaves only that cell without a bgcolor attribute.
         */
        public String getAsHtmlTable(int[] column_widths) {
            String bgWind = "";
            try {
                // Scale 32 is used here and for the gust as well, so the wind cells and the gust
                // cell are colored on the same scale.
                Color c = getColor(32, dwindkracht);
                bgWind = "bgcolor=\"" + RGBtoHex(c) + "\"";
            } catch (Exception e) {
            }

            String bgStoot = "";
            try {
                // The gust is converted with convertKmToKts and parsed back with df, so its color
                // follows the same number that is displayed in the gust cell.
                double stoot = df.parse(convertKmToKts(windstoot)).doubleValue();
                Color c = getColor(32, stoot);
                bgStoot = "bgcolor=\"" + RGBtoHex(c) + "\"";
            } catch (Exception e) {
            }

            String bgTMax = "";
            try {
                // Both temperatures go through GribConversion.getCelciusToKelvin before the lookup
                // on scale 11. The cell itself still shows the raw XML value.
                double tF = GribConversion.getCelciusToKelvin(Double.parseDouble(maximum_temperatuur));
                Color c = getColor(11, tF);
                bgTMax = "bgcolor=\"" + RGBtoHex(c) + "\"";
            } catch (Exception e) {
            }

            String bgTMin = "";
            try {
                double tF = GribConversion.getCelciusToKelvin(Double.parseDouble(minimum_temperatuur));
                Color c = getColor(11, tF);
                bgTMin = "bgcolor=\"" + RGBtoHex(c) + "\"";
            } catch (Exception e) {
            }

            String bgRain = "";
            try {
                // A rain sum of exactly "0" gets no background. Any other value that parses is
                // colored on scale 61.
                if (!neerslagsom.equalsIgnoreCase("0")) {
                    Color c = getColor(61, Double.parseDouble(neerslagsom));
                    bgRain = "bgcolor=\"" + RGBtoHex(c) + "\"";
                }
            } catch (Exception e) {
            }

            String table = "";
            // Cell order and widths follow the header: the minimum temperature uses width[2] and
            // comes before the maximum, which uses width[1].
            table += "<td width=\"" + column_widths[0] + "\" align=\"right\">" + datum + "&nbsp;&nbsp;</td>";
            table += "<td width=\"" + column_widths[2] + "\" " + bgTMin + ">" + minimum_temperatuur + "</td>";
            table += "<td width=\"" + column_widths[1] + "\" " + bgTMax + ">" + maximum_temperatuur + "</td>";
            // The tooltip is looked up with a .gif name, while the image is loaded as a .png
            // through the res_mos_verwachting: source. An empty symbol gives the source
            // res_mos_verwachting:.png.
            table += "<td width=\"" + column_widths[3] + "\" ><img alt=\"" + getTooltip(symbool_ochtend + ".gif") + "\" src=res_mos_verwachting:" + symbool_ochtend + ".png></img></td>";
            table += "<td width=\"" + column_widths[4] + "\" ><img alt=\"" + getTooltip(symbool_middag + ".gif") + "\" src=res_mos_verwachting:" + symbool_middag + ".png></img></td>";
            table += "<td width=\"" + column_widths[5] + "\" ><img alt=\"" + getTooltip(symbool_avond + ".gif") + "\" src=res_mos_verwachting:" + symbool_avond + ".png></img></td>";
            table += "<td width=\"" + column_widths[6] + "\" ><img alt=\"" + getTooltip(symbool_dag + ".gif") + "\" src=res_mos_verwachting:" + symbool_dag + ".png></img></td>";
            // All three wind cells start from the m/s string windkracht, converted to knots and
            // Beaufort, and all three share the bgWind color.
            table += "<td width=\"" + column_widths[7] + "\" " + bgWind + ">" + convertMsToKts(windkracht) + "</td>";
            table += "<td width=\"" + column_widths[8] + "\" " + bgWind + ">" + windkracht + "</td>";
            table += "<td width=\"" + column_widths[9] + "\" " + bgWind + ">" + converMsToBft(windkracht) + "</td>";
            // The direction text is used both as the alt text and to build the image name
            // dir-<direction>.gif.
            table += "<td width=\"" + column_widths[10] + "\" align=\"center\"><img alt=\"" + windrichting + "\" src=res:dir-" + windrichting + ".gif></img></td>";
            // The gust cell shows the same converted value that was used for its color.
            table += "<td width=\"" + column_widths[11] + "\" " + bgStoot + ">" + convertKmToKts(windstoot) + "</td>";
            table += "<td width=\"" + column_widths[12] + "\" >" + neerslagkans + "</td>";
            table += "<td width=\"" + column_widths[13] + "\" " + bgRain + ">" + neerslagsom + "</td>";
            return table;
        }
    }
}
