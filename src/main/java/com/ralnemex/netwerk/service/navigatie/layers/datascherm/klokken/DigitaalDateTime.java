/*
 * Shows the current date and time as two lines of text on a digital tile. Each visit calls
 * DoActionsAndCollectData to format the present moment into the date and time fields. It then
 * redraws only when either string differs from what was last drawn, or when bChanged is set. The
 * same fields feed the web server output, while the XML methods save and restore units, minvalue
 * and maxvalue next to the shared settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitaalDateTime extends KlokDataType {
    /**
     * Minutes are the finest unit shown, so the time string changes at most once a minute; at an
     * update speed of 100 most visits find nothing new and return early.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yy");
    private String date = "";
    private String time = "";
    /**
     * The previous strings start empty and a formatted date is never empty, so the first visit
     * with a non-zero size always draws.
     */
    private String prevDate = "";
    private String prevTime = "";

    public DigitaalDateTime()
    {
        iUpdateSpeed=100;
    }

    @Override
    public void visit(int drawMode)
    {
        if (getWidth()>0&&getHeight()>0)
        {
            DoActionsAndCollectData();
            // Skipping here also skips creating a Graphics2D, so nothing is painted and nothing
            // needs disposing.
            if (date.equals(prevDate)&&time.equals(prevTime)&&!bChanged)
                return;
            prevDate=date;
            prevTime=time;
            bChanged=false;
            g2d = getGraphics2D(drawMode);
            int w=getWidth();
            int h=getHeight();
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id,w,h),0,0,null);
            // The date and time text is drawn only in normal mode; the background and title are
            // drawn in every mode.
            if (drawMode==DRAWMODE_NORMAL)
            {
                skinDrawFunctions.drawDigitalValueDoubleTextNoAscent(g2d,tdm,iValueAlignment,date,time,1,w,h);
            }
            skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment,0,0,w,h,iLabelColor);
            if (!bLocked)
            {
                if (drawMode==DRAWMODE_NORMAL)
                {
                    drawResizeAndOptionLines(g2d);
                }
            }
            g2d.dispose();
        }
    }

    @Override
    public String toXml()
    {
        String xml = "";
        xml=xml+"<klok>\n";
        xml=xml+addCommonToXMLLines();
        xml=xml+"<units>"+unit+"</units>\n";
        xml=xml+"<minvalue>"+ minValue +"</minvalue>\n";
        xml=xml+"<maxvalue>"+ maxValue +"</maxvalue>\n";
        xml=xml+"</klok>\n";
        return xml;
    }

    @Override
    public void fromXML(Node node)
    {
        try {
            NodeList nl = node.getChildNodes();
            for (int j=0;j<nl.getLength();j++)
            {
                Node n = nl.item(j);
                // A child node is matched against the three elements below only when the shared
                // parser returns false for it.
                if (!checkCommonFromXMLLines(n))
                {
                    // Node names are compared case-insensitively, so "MinValue" and "minvalue" are
                    // read the same way.
                    if (n.getNodeName().equalsIgnoreCase("units"))
                        unit=Utils.getValue(n);
                    else if (n.getNodeName().equalsIgnoreCase("minvalue"))
                        minValue=Double.parseDouble(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("maxvalue"))
                        maxValue=Double.parseDouble(Utils.getValue(n));
                }
            }
        } catch (Exception e) {
            System.err.println ("Foutmelding: " + e.getMessage());
            e.printStackTrace ();
        }

    }

    @Override
    public String getType()
    {
        return "datetimetype";
    }

    @Override
    public void DoActionsAndCollectData()
    {
        Date d = new Date();
        date=sdf1.format(d);
        time=sdf2.format(d);
    }

    @Override
    public String CollectWebserverData()
    {
        // The formatter is set, but the date and time strings go into the HTML exactly as they
        // were formatted.
        tdm.setFormatter(iValueFormatter);
        String val1 = "<div id=\"value1\">" + date + "</div>";
        String val2 = "<div id=\"value2\">" + time + "</div>";
        return val1 + val2;
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue)
    {
        return "n/a";
    }
}
