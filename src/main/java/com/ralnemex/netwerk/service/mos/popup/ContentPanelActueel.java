/*
 * Shows the current ("actueel") weather for one MOS location as two HTML panes: a header with the
 * location name and publication date, and a body table with the weather symbol and readings.
 * update downloads fresh data for the location's coordinates and then calls refreshData.
 * refreshData reads the stored XML for those coordinates and pulls each reading out with XPath. It
 * then writes the header to eptop and the table to ep. The helpers turn blank values into "-", map
 * the symbol text to a .png name and work out a wind-chill temperature.
 */
package com.ralnemex.netwerk.service.mos.popup;

import com.ralnemex.netwerk.data.DownloadFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.grib2.data.GribConversion;
import com.ralnemex.netwerk.service.mos.data.MOSLocation;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ContentPanelActueel extends ContentPanel
{

	public ContentPanelActueel(MOSLocation mosLocation)
	{
		// Hands the superclass the location and a properties file in the user profile's mos
		// folder, with the parts joined by a backslash.
		super(mosLocation, new File(Utils.getUserProfilePath() + "mos" + "\\" + "aktueel.properties"));
		setHTMLHeaderVisible(true);
	}

	@Override
	public void update()
	{
		// The download must finish before refreshData, which only reads what is already stored for
		// these coordinates.
		DownloadFactory.downloadMOSActueelLocation(mosLocation.getLatitude(), mosLocation.getLongitude());
		
		refreshData();
	}
	
	@Override
	public void refreshData()
	{
		DecimalFormat df = new DecimalFormat("0.0");

		String pub = "";
		String htmlHeader = "";
		String html = "";
		Service s = new Service();
    	// The file name is "mos_actueel_" followed by the latitude and longitude, joined by
    	// underscores. If nothing can be loaded, d is null and the else branch below shows the
    	// no-data text.
    	Document d = s.loadXml(Utils.getUserProfilePath("meteo") + "service_data\\mos\\", "mos_actueel_" + mosLocation.getLatitude() + "_" + mosLocation.getLongitude());
    	if (d != null)
		{
			String pubDatum = "-";
			String table = "<table align=\"center\">";
    		try
			{
	    		Node nodePubDate  = (Node)xpath.evaluate("/ycservices/data/data/pub_datum", d, XPathConstants.NODE);
	    		pubDatum = Utils.getValue(nodePubDate);
	    		// If the date text cannot be parsed, the raw text is kept and shown as it is.
	    		try
				{
					Date dDate = dfInPub.parse(pubDatum);
					pubDatum = dfOutPub.format(dDate);
				}
				catch(Exception ex)
				{
				}
	    		
	    		// Every reading below goes through getNodeValue, so a missing or blank element
	    		// shows as "-" and not as null.
	    		Node nodeWeerInfo = (Node)xpath.evaluate("/ycservices/data/data/weerinfo", d, XPathConstants.NODE);
	    		String windRichting = getNodeValue((Node)xpath.evaluate("windrichting", nodeWeerInfo, XPathConstants.NODE));
	    		String windKracht = getNodeValue((Node)xpath.evaluate("windkracht", nodeWeerInfo, XPathConstants.NODE));
	    		double dwindkracht = -1;
	    		try
				{
	    			dwindkracht = Double.parseDouble(windKracht);
				}
	    		catch (Exception ex)
				{
				}
	    		String windStoot = getNodeValue((Node)xpath.evaluate("windstoot", nodeWeerInfo, XPathConstants.NODE));
	    		String temperatuur = getNodeValue((Node)xpath.evaluate("temperatuur", nodeWeerInfo, XPathConstants.NODE));
	    		String bewolkingsgraad= getNodeValue((Node)xpath.evaluate("bewolkingsgraad", nodeWeerInfo, XPathConstants.NODE));
	    		String neerslagSom = getNodeValue((Node)xpath.evaluate("neerslagsom", nodeWeerInfo, XPathConstants.NODE));
	    		// The wind force text is passed on unchanged. calculateWindChill reads it as m/s.
	    		String windChill  = calculateWindChill(temperatuur, windKracht);
	    		
	    		pub  = pubDatum;
	    		// The check gets the reformatted date, or the raw text if parsing failed. An
	    		// outdated date is followed by a red note.
	    		if (isPubDateOutdated(pubDatum))
	    		{
	    			pub += " <font color=\"#ff0000\">(" + getString("lblOutDated") + ")</font>";
	    		}
				
	    		// The symbol file name is used both as the image source and as the key for the
	    		// tooltip and the heading text.
	    		String symbool = getWeatherImage((Node)xpath.evaluate("symbool", nodeWeerInfo, XPathConstants.NODE));
				// The layout is a full-width symbol row, a heading row, then a grey cell holding a
				// six-column grid of label and value pairs. Wind force appears three times (kts,
				// m/s and bft). Cloud cover is shown on a 1 to 8 scale and rain per 3 hours. The
				// wind direction text also selects the arrow image "dir-<direction>.gif".
				table += 
					"<tr height=\"75\"><td colspan=\"3\"><img alt=\"" + getTooltip(symbool) + "\" src=res_mos_actueel:" + symbool + ">" + "</td>" + 
					"</tr>" +
					"<tr>" + 
					"<td colspan=\"3\" align=\"center\"><h2>" + getTooltip(symbool) +  "</h2></td>" + 
					"</tr>" + 
					"<tr valign=\"top\">" +
					"<td bgcolor=\"#ededed\" valign=\"top\">" +
					"<table width=\"750\">" +
						"<tr>" +
						"<td align=\"right\" width=\"150\"><b>" + getString("lblWindDirection") + ":</b></td>" +
						"<td align=\"left\"  width=\"80\"><img alt=\"" + windRichting + "\" src=res:dir-" + windRichting + ".gif><img>&nbsp;&nbsp;" + windRichting  + "</td>"  + 
						"<td align=\"right\" width=\"150\"><b>" + getString("lblTemp") + ":</b></td>" + 
						"<td align=\"left\"  width=\"80\">" + temperatuur + "&#176;C" + "</td>" + 
						"<td align=\"right\" width=\"150\"><b>" + getString("lblCloudsDegree") + ":</b></td>" + 
						"<td align=\"left\"  width=\"80\">" + bewolkingsgraad + " (1-8)"+ "</td>" + 
						"</tr>" + 
						"<tr>" + 
						"<td                 width=\"150\">&nbsp;</td>" + 
						"<td align=\"left\"  width=\"80\">" + convertMsToKts(windKracht) + " kts" + "</td>" + 
						"<td align=\"right\" width=\"150\"><b>" + getString("lblTempFeeling") + ":</b></td>" +
						"<td align=\"left\"  width=\"80\">" + windChill + "&#176;C" + "</td>" + 
						"<td align=\"right\" width=\"150\"><b>" + getString("lblRainSum") + ":</b></td>" + 
						"<td align=\"left\"  width=\"80\">" + neerslagSom + " mm/3h" + "</td>" + 
						"</tr>" + 
						"<tr>" + 
						"<td align=\"right\" width=\"150\"><b>" + getString("lblWindForce") + ":</b></td>" + 
						"<td align=\"left\"  width=\"80\">" + windKracht + " m/s" + "</td>" + 
						"<td                 width=\"150\"><&nbsp</td>" + 
						"<td                 width=\"80\"><&nbsp</td>" + 
						"<td                 width=\"150\"><&nbsp</td>" + 
						"<td                 width=\"80\"><&nbsp</td>" + 
						"</tr>" + 
						"<tr>" + 
						"<td                 width=\"150\">&nbsp;</td>" + 
						"<td align=\"left\"  width=\"80\">" +  converMsToBft(windKracht) + " bft" + "</td>" + 
						"<td                 width=\"150\"><&nbsp</td>" + 
						"<td                 width=\"80\"><&nbsp</td>" + 
						"<td                 width=\"150\"><&nbsp</td>" + 
						"<td                 width=\"80\"><&nbsp</td>" + 
						"</tr>" + 
						"<tr>" + 
						"<td align=\"right\" width=\"150\"><b>" + getString("lblWindGust") + ":</b></td>" + 
						"<td align=\"left\"  width=\"80\" >" + convertMsToKts(windStoot) + " kts" + "</td>" + 
						"<td                 width=\"150\"><&nbsp</td>" + 
						"<td                 width=\"80\" ><&nbsp</td>" + 
						"<td                 width=\"150\"><&nbsp</td>" + 
						"<td                 width=\"80\" ><&nbsp</td>" + 
						"</tr>" +
					"</table>" +
					"</td>" +
					"</tr>";
					
			}
			catch (XPathExpressionException ex)
			{
				// After a failed XPath expression the table is still closed and shown. Because the
				// rows are appended in one statement at the end of the try, the body is then an
				// empty table.
				Logger.getLogger(ContentPanelActueel.class.getName()).log(Level.SEVERE, null, ex);
			}
			table += "</table>";
			html = "<html><head><STYLE type=\"text/css\">body{font: 12pt \"Tahoma\"}table{font: 12pt \"Tahoma\"}td {text-align: center;}</STYLE></head><body>" + table + "</body>" + "</html>";
			// The header pane shows the location name and the publication line. It stays "" when
			// no XML was loaded, which clears the top pane.
			htmlHeader = "<html><head><STYLE type=\"text/css\">body{font: 12pt \"Tahoma\"}table{font: 12pt \"Tahoma\"}td {text-align: center;}</STYLE></head><body><table align=\"center\" border=\"0\"><tr><td><h1>" + getString("lblRapport") + " " + mosLocation.getName() + "</h1></td></tr><tr><td>"+  getString("lblPublished") + ": " + pub + "</td></tr></table>" +"</body>" + "</html>";
		}
		else
			html = "<html><body><center>" + getString("lblNoData") + "</center></body></html>";
		// Both panes get new text, followed by an empty selection at offset 0.
		eptop.setText(htmlHeader);
		eptop.setSelectionStart(0);
		eptop.setSelectionEnd(0);
		ep.setText(html);
		ep.setSelectionStart(0);
		ep.setSelectionEnd(0);

		updateHeaderScrollBars(false);
	}
	
	protected String getNodeValue(Node n)
	{
		// Whitespace-only text counts as empty. Any other value is returned untrimmed.
		String val = Utils.getValue(n);
		if (val == null || val.trim().length() <= 0)
			val = "-";
		return val;
	}

	protected String getWeatherImage(Node n)
	{
		// A blank symbol maps to "na.png". A name ending in "gif" has "gif" replaced by "png", and
		// any other name gets ".png" appended, so "a.gif" and "a" both become "a.png".
		String val = Utils.getValue(n);
		if (val == null || val.trim().length() <= 0)
			val = "na.png"; 
		else
		{
			if (val.endsWith("gif"))
				val = val.replace("gif", "png");
			else
				val += ".png";
		}
		return val;
	}

	protected String calculateWindChill(String sTemp, String sWind)
	{
		// "-" is returned when either text does not parse as a number (including the "-"
		// placeholder) or when the temperature is above 10.
		String result = "-";
		try
		{
			DecimalFormat df = new DecimalFormat("0.0");
			double temp = Double.parseDouble(sTemp);
			// The wind text is in m/s, as the popup shows it, and is converted to km/h because
			// the formula expects km/h.
			double windms = Double.parseDouble(sWind);
			double windkmh = GribConversion.getKMHfromMS(windms);
			
			// wind chill index, only for temperatures up to 10 degrees Celsius
			if (temp <= 10)
			{
				// Wind chill index with temperature in Celsius and wind in km/h. Example: 0
				// degrees and 18 km/h gives 18^0.16 ≈ 1.588, so 13.12 − 11.37 × 1.588 ≈ −4.9.
				double chill = 13.12 + 0.6215 * temp - 11.37 * Math.pow(windkmh, 0.16) + 0.3965 * temp * Math.pow(windkmh, 0.16);
				// The pattern keeps one decimal and uses the default locale's decimal separator.
				result = df.format(chill);
			}
		}
		catch (Exception ex)
		{
			
		}
		return result;
	}
}
