/*
 * Shows current water and weather readings for one MOS location as one HTML table in the ep pane.
 * update() downloads the location's water data and then calls refreshData(), which reads the
 * stored XML, takes the publication date and the first weerinfo node, and lays out eight labelled
 * values in three rows. No header pane or properties file is used, so null is passed to
 * ContentPanel.
 */
package com.ralnemex.netwerk.service.mos.popup;

import com.ralnemex.netwerk.data.DownloadFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.mos.data.MOSLocation;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ContenPanelWater extends ContentPanel {

    public ContenPanelWater(MOSLocation mosLocation) {
        super(mosLocation, null);
    }

    @Override
    public void update() {
        DownloadFactory.downloadMOSWaterLocation(mosLocation.getLatitude(), mosLocation.getLongitude());
        refreshData();
    }
    
    @Override
    public void refreshData() {
        String html = "";

        Service s = new Service();
        // The file comes from Service.DATA_PATH under mos and is named mos_water_<lat>_<lon>. A
        // null document leads to the no-data message.
        Document d = s.loadXml(Service.DATA_PATH + "mos\\", "mos_water_" + mosLocation.getLatitude() + "_" + mosLocation.getLongitude());
        if(d != null) {
            String pubDatum = "-";
            // The table is opened before the try block, so it is still closed and shown if an
            // XPath error stops filling partway. In that case pubDatum may still be "-".
            String table = "<table align=\"center\">";
            try {
                Node nodePubDate = (Node)xpath.evaluate("/ycservices/data/data/pub_datum", d, XPathConstants.NODE);
                pubDatum = Utils.getValue(nodePubDate);
                
                // Evaluating with NODE returns only the first weerinfo element, so any later ones
                // are ignored.
                Node nodeWeerInfo = (Node)xpath.evaluate("/ycservices/data/data/weerinfo", d, XPathConstants.NODE);
                
                table += "<tr><td>Waterstand:</td><td>" + Utils.getValue((Node)xpath.evaluate("waterstand", nodeWeerInfo, XPathConstants.NODE)) + "</td>" +
                            "<td>Golfhoogte:</td><td>" + Utils.getValue((Node)xpath.evaluate("golfhoogte", nodeWeerInfo, XPathConstants.NODE)) + "</td>" +
                            "<td>Watertemperatuur:</td><td>" + Utils.getValue((Node)xpath.evaluate("watertemperatuur", nodeWeerInfo, XPathConstants.NODE)) + "</td>" +
                            "</tr>";
                
               // The two empty cells keep this row at six cells, like the rows above and below it.
               table += "<tr><td>Windsnelheid:</td><td>" + Utils.getValue((Node)xpath.evaluate("windsnelheid", nodeWeerInfo, XPathConstants.NODE)) + "</td>" +
                            "<td>Windstoot:</td><td>" + Utils.getValue((Node)xpath.evaluate("windstoot", nodeWeerInfo, XPathConstants.NODE)) + "</td>" +
                            "<td></td><td></td>" +
                            "</tr>";
               
               table += "<tr><td>Luchtdruk:</td><td>" + Utils.getValue((Node)xpath.evaluate("luchtdruk", nodeWeerInfo, XPathConstants.NODE)) + "</td>" +
                            "<td>Lucht temperatuur:</td><td>" + Utils.getValue((Node)xpath.evaluate("luchttemperatuur", nodeWeerInfo, XPathConstants.NODE)) + "</td>" +
                            "<td>Zicht:</td><td>" + Utils.getValue((Node)xpath.evaluate("zicht", nodeWeerInfo, XPathConstants.NODE)) + "</td>" +
                            "</tr>";
            } catch (XPathExpressionException ex) {
                Logger.getLogger(ContentPanelActueel.class.getName()).log(Level.SEVERE, null, ex);
            }
            table += "</table>";
            
            // The publication date is shown exactly as stored, without any reformatting.
            html = "<html><head>" +
                    "<STYLE type=\"text/css\">" +
                    "td {text-align: center;}" +
                    "table {border: solid 1px #000000;}" +
                    "</STYLE>" +
                    "</head><body>" +
                    "<center>Published: " + pubDatum + "</center><p />";
            html += table;
            html += "</body></html>";
        }
        else {
            // This branch shows a fixed message text rather than a string looked up with
            // getString.
            html = "<html><body><center>Geen data beschikbaar</center></body></html>";
        }

        ep.setText(html);
        ep.setSelectionStart(0);
        ep.setSelectionEnd(0);
        
    }
}
