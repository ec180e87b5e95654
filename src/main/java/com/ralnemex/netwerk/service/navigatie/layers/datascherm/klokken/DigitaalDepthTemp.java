/*
 * Shows depth and water temperature as two numbers on one digital tile. It polls the NMEA data
 * source on each visit and redraws only when either reading or bChanged has changed. Unit labels
 * come from the navigation settings each time the tile is drawn. The web server gets both readings
 * formatted as HTML divs, and the XML methods persist units and the min and max values with the
 * shared settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitaalDepthTemp extends KlokDataType {
    public DigitaalDepthTemp()
    {
        iUpdateSpeed=500;
    }
    @Override
    public void visit(int drawMode)
    {
        if (getWidth()>0&&getHeight()>0)
        {
            DoActionsAndCollectData();
            // This uses exact double equality, so any change in a reading, however small, causes a
            // redraw.
            if (value1==prevValue1&&value2==prevValue2&&!bChanged)
                return;
            prevValue1=value1;
            prevValue2=value2;
            bChanged=false;
            g2d = getGraphics2D(drawMode);
            int w=getWidth();
            int h=getHeight();
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType2(id,w,h),0,0,null);
            // This clamp runs after prevValue1 is stored, so the previous value keeps the raw
            // reading. An unchanged depth of 12000 therefore skips the next visit and stays shown
            // as 0.
            if (value1>9999) value1=0;
            // The units are read on every redraw, but a settings change alone does not trigger one
            // unless a reading or bChanged also changes.
            String unit1 = NavigatieSettings.getInstance().getSelectedDepthUnit();
            String unit2 = NavigatieSettings.getInstance().getSelectedTemperatureUnit();
            if (drawMode==DRAWMODE_NORMAL)
            {
                skinDrawFunctions.drawDigitalValueDoubleNumber(g2d,tdm,iValueAlignment,iValueFormatter,value1,value2,0,w,h);
            }
            // The unit labels use alignment 0 and are drawn in every mode, while the numbers
            // appear only in normal mode.
            skinDrawFunctions.drawDigitalValueDoubleTextNoAscent(g2d,tdm,0,unit1,unit2,2,w,h);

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
                if (!checkCommonFromXMLLines(n))
                {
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
        return "depthwatertemptype";
    }

    @Override
    public void DoActionsAndCollectData()
    {
        // The getInstance result is discarded; the readings come from the static getNMEA accessor.
        DataFactory.getInstance();
        value1 = DataFactory.getNMEA().getDepth();
        DataFactory.getInstance();
        value2 = DataFactory.getNMEA().getWaterTemp();
    }

    @Override
    public String CollectWebserverData()
    {
        tdm.setFormatter(iValueFormatter);
        // This uses whatever value1 and value2 hold at that moment. After a visit, a depth above
        // 9999 has been replaced by 0.
        String val1 = "<div id=\"value1\">" + tdm.number2Text(value1) + "</div>";
        String val2 = "<div id=\"value2\">" + tdm.number2Text(value2) + "</div>";
        return val1 + val2;
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue)
    {
        // Every action name is answered with "failed", and no state is changed.
        return "failed";
    }
}
