/*
 * Shows a status gauge. A value is read from one of several data systems, scaled, sorted into
 * green, orange or red by five configurable ranges, and drawn as an icon tinted in that color,
 * with the number and unit on top. Each visit first calls DoActionsAndCollectData, which sets
 * value1, color and shift. The drawing code and CollectWebserverData both read those fields. toXml
 * and fromXML save and restore the settings, including the range table barValues, and fromXML ends
 * with postInit, which reloads the icons and forces the next redraw.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.phoenix.PhoenixData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorVerbruik;

import java.awt.Color;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class Status extends KlokDataTypeExtended
{
    public static final int OFFSETX = 4;
    public static final int OFFSETY = 20;

    public static final int ICONSIZEMIN = 8;
    public static final double ICONSIZEFACTOR = 0.54d;

    private static final Color colorGreen = new Color(0x00FF00);
    private static final Color colorOrange = new Color(0xFF7F00);
    private static final Color colorRed = new Color(0xFF0000);
    /**
     * Current icon tint. It is recomputed from value1 on each data collection, and visit can
     * override it for modes 20 to 22 just before drawing.
     */
    private Color color = new Color(0x00FF00);
    /**
     * Severity reported to the web page: 0 for green, 1 for orange, 2 for red. It is always set
     * together with color.
     */
    private int shift = 0;

    public double renderValue;
    
    public Status()
    {
        super();

        // Assigned after super(), so it replaces any value the base constructor set.
        iUpdateSpeed = 500;
    }
    
    public void visit(int mode)
    {
        // A widget with no area is skipped before any data is read, so value1 is not refreshed
        // while it has zero size.
        if ((getWidth()<=0) || (getHeight()<=0)) return;
        DoActionsAndCollectData();
        // Drawing happens only when value1 moved or postInit set bChanged. Otherwise the previous
        // image stays.
        if ((value1==prevValue1) && !bChanged) return;
        bChanged = false;
        // Remembered so that the next visit can skip drawing when value1 has not changed.
        prevValue1 = value1;

        g2d = getGraphics2D(mode);

        int w = getWidth();
        int h = getHeight();

        // Modes 20, 21 and 22 force green, orange or red, replacing the color that
        // DoActionsAndCollectData just derived from the value.
        if (mode==20)
        {
            color = colorGreen;
        }
        else if (mode==21)
        {
            color = colorOrange;
        }
        else if (mode==22)
        {
            color = colorRed;
        }

        // The icon covers 98% of each side and is centred. For w=200 it is 196 wide and drawn at
        // x=(200-196)/2=2.
        double iconSizeW = w * 0.98;
        double iconSizeH = h * 0.98;

        if (biIconUp != null)
        {
            // The current color is passed to resize along with the target size. A null result just
            // leaves the icon out of this frame.
            BufferedImage bi = KlokDataTypeFunctionKlok.resize(biIconUp, (int)iconSizeW, (int)iconSizeH, RenderingHints.VALUE_INTERPOLATION_BICUBIC, null, color);
            if (bi != null)
            {
                g2d.drawImage(bi, (int)(0.5d * (w-iconSizeW)), (int)(0.5d * (h-iconSizeH)), null);
            }
        }
        // With no fixed font size, the size follows the smaller side. For example, w=200 and h=100
        // give 32; the box is then min(200, 160)=160 wide with offset (200-160)/2=20.
        int iFontSize = (fontSize==0) ? (int)(0.32 * Math.min(w, h)) : getDesignRatioFontSize();
        int boxWidth = Math.min(w, iFontSize * 5);
        int boxOffset = (int)((w - boxWidth)* 0.5);
        tdm.setColor(Color.BLACK);

        if (mode==DRAWMODE_NORMAL)
        {
            tdm.setFormatter(iValueFormatter);
            tdm.setAlignment(iValueAlignment);
            // The number is anchored at 67% of the box with the configured alignment. In the
            // 200x100 example that is x=20+107=127, y=49. It is drawn only in normal mode.
            tdm.drawNumberOnSpot(g2d, value1, iFontSize, (int)(boxOffset + (boxWidth * 0.67d)), (int)(h* 0.49d), 0.0d);
        }
        // Switched to left alignment so the unit starts just right of the number, at 71% of the
        // box (x=133 in the example). This also leaves the text manager left-aligned after visit.
        tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);

        if (showUnit)
        {
            tdm.drawTextOnSpot(g2d, getUnitString(), iFontSize, (int)(boxOffset + (boxWidth * 0.71d)), (int)(h* 0.49d), 0.0d);
        }

        // Resize and option handles appear only while editing, that is, in normal mode and
        // unlocked.
        if ((mode==DRAWMODE_NORMAL) && (!bLocked))
        {
            drawResizeAndOptionLines(g2d);
        }
        // Value errors are drawn in every mode, after the icon and text so they sit on top.
        drawValueErrors(g2d, w, h);

        // The context from getGraphics2D is released on each visit, because a new one is fetched
        // on every redraw.
        g2d.dispose();
    }

    /**
     * Builds the saved form by string concatenation, with the common fields first and the
     * gauge-specific tags after them.
     */
    public String toXml()
    {
        String xml = "";
        xml += "<klok>\n";
        xml += addCommonToXMLLines();
        xml += "<mindiv>"+this.minorDivisions + "</mindiv>\n";
        xml += "<majdiv>"+this.majorDivisions + "</majdiv>\n";
        xml += "<units>"+this.unit+"</units>\n";

        xml += "<minvalue>"+minValue+"</minvalue>\n";
        xml += "<maxvalue>"+maxValue+"</maxvalue>\n";
        xml += "<typevalue>"+typeValue+"</typevalue>\n";

        // The clrs block is written only if at least one of the ten bounds is non-zero. An
        // all-zero table produces no block, so a reload keeps whatever barValues already held.
        boolean bColors = false;
        for (int i=0; i<5; i++)
        {
            for (int j=0; j<2; j++)
            {
                if (barValues[i][j] != 0)
                    bColors = true;
            }
        }
        if (bColors)
        {
            xml += "<clrs>\n";
            // Rows map to tags as 0 low red, 1 low yellow, 2 green, 3 high yellow, 4 high red.
            // Column 0 is the minimum and column 1 the maximum.
            xml += "<lrmin>" +doubleToString(barValues[0][0]) + "</lrmin>\n";
            xml += "<lrmax>" +doubleToString(barValues[0][1]) + "</lrmax>\n";
            xml += "<lymin>" +doubleToString(barValues[1][0]) + "</lymin>\n";
            xml += "<lymax>" +doubleToString(barValues[1][1]) + "</lymax>\n";
            xml += "<gmin>" +doubleToString(barValues[2][0]) + "</gmin>\n";
            xml += "<gmax>" +doubleToString(barValues[2][1]) + "</gmax>\n";
            xml += "<hymin>" +doubleToString(barValues[3][0]) + "</hymin>\n";
            xml += "<hymax>" +doubleToString(barValues[3][1]) + "</hymax>\n";
            xml += "<hrmin>" +doubleToString(barValues[4][0]) + "</hrmin>\n";
            xml += "<hrmax>" +doubleToString(barValues[4][1]) + "</hrmax>\n";
            xml += "</clrs>\n";    
        }

        xml += "</klok>\n";

        return xml;
    }

    
    /**
     * Reads the settings from the child elements of node. Tag names match case-insensitively, and
     * the longer alternative names are accepted too.
     */
    public void fromXML(Node node)
    {
        try
        {
            NodeList nl = node.getChildNodes();
            Node n;
            for (int j=0; j<nl.getLength(); j++)
            {
                n = nl.item(j);
                // Shared settings are handled by the base class first. Only elements it does not
                // claim reach the gauge-specific checks.
                if (!checkCommonFromXMLLines(n))
                {
                    if (n.getNodeName().equalsIgnoreCase("valuealignment"))
                    {
                        iValueAlignment = Integer.parseInt(Utils.getValue(n));
                    }
                    else if (n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions"))
                    {
                        minorDivisions = Integer.parseInt(Utils.getValue(n));
                        // Division counts are capped at 50. Lower values, including negatives,
                        // pass through unchanged.
                        minorDivisions = Math.min(minorDivisions, 50);
                    }
                    else if (n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions"))
                    {
                        majorDivisions = Integer.parseInt(Utils.getValue(n));
                        majorDivisions = Math.min(majorDivisions, 50);
                    }
                    else if (n.getNodeName().equalsIgnoreCase("units"))
                    {
                        unit = Utils.getValue(n);
                    }
                    else if (n.getNodeName().equalsIgnoreCase("minvalue"))
                    {
                        minValue = Double.parseDouble(Utils.getValue(n));
                    }
                    else if (n.getNodeName().equalsIgnoreCase("maxvalue"))
                    {
                        maxValue = Double.parseDouble(Utils.getValue(n));
                    }
                    else if (n.getNodeName().equalsIgnoreCase("typevalue"))
                    {
                        typeValue = Integer.parseInt(Utils.getValue(n));
                    }
                    else if (n.getNodeName().equalsIgnoreCase("clrs") || n.getNodeName().equalsIgnoreCase("kleuren"))
                    {
                        // A fresh table is filled, so any bound missing from the block becomes 0
                        // rather than keeping its old value.
                        double[][] colorValues = new double[5][2];
                        Node X;
                        NodeList nodL = n.getChildNodes();
                        for (int z=0; z<nodL.getLength(); z++)
                        {
                            X = nodL.item(z);
                            // Each bound is parsed on its own, so one bad number is logged and the
                            // other bounds are still read.
                            try
                            {
                                if (X.getNodeName().equalsIgnoreCase("lrmin") || X.getNodeName().equalsIgnoreCase("lowredmin"))
                                {
                                    colorValues[0][0] = Double.parseDouble(Utils.getValue(X));
                                }
                                else if (X.getNodeName().equalsIgnoreCase("lrmax") || X.getNodeName().equalsIgnoreCase("lowredmax"))
                                {
                                    colorValues[0][1] = Double.parseDouble(Utils.getValue(X));
                                }
                                else if (X.getNodeName().equalsIgnoreCase("lymin") || X.getNodeName().equalsIgnoreCase("lowyellowmin"))
                                {
                                    colorValues[1][0] = Double.parseDouble(Utils.getValue(X));
                                }
                                else if (X.getNodeName().equalsIgnoreCase("lymax") || X.getNodeName().equalsIgnoreCase("lowyellowmax"))
                                {
                                    colorValues[1][1] = Double.parseDouble(Utils.getValue(X));
                                }
                                else if (X.getNodeName().equalsIgnoreCase("gmin") || X.getNodeName().equalsIgnoreCase("greenmin"))
                                {
                                    colorValues[2][0] = Double.parseDouble(Utils.getValue(X));
                                }
                                else if (X.getNodeName().equalsIgnoreCase("gmax") || X.getNodeName().equalsIgnoreCase("greenmax"))
                                {
                                    colorValues[2][1] = Double.parseDouble(Utils.getValue(X));
                                }
                                else if (X.getNodeName().equalsIgnoreCase("hymin") || X.getNodeName().equalsIgnoreCase("highyellowmin"))
                                {
                                    colorValues[3][0] = Double.parseDouble(Utils.getValue(X));
                                }
                                else if (X.getNodeName().equalsIgnoreCase("hymax") || X.getNodeName().equalsIgnoreCase("highyellowmax"))
                                {
                                    colorValues[3][1] = Double.parseDouble(Utils.getValue(X));
                                }
                                else if (X.getNodeName().equalsIgnoreCase("hrmin") || X.getNodeName().equalsIgnoreCase("highredmin"))
                                {
                                    colorValues[4][0] = Double.parseDouble(Utils.getValue(X));
                                }
                                else if (X.getNodeName().equalsIgnoreCase("hrmax") || X.getNodeName().equalsIgnoreCase("highredmax"))
                                {
                                    colorValues[4][1] = Double.parseDouble(Utils.getValue(X));
                                }
                            }
                            catch (Exception err)
                            {
                                System.err.println("foutje! "+err.getMessage());
                                err.printStackTrace();
                            }
                        }
                        // The whole table is replaced at once, after every entry in the block has
                        // been read.
                        barValues = colorValues;
                    }
                }
            }
            // Reached only if no top-level element threw. A bad number in, for example, minvalue
            // jumps to the catch below, so the later elements are not read and postInit is
            // skipped.
            postInit();
        }
        catch (Exception e)
        {
            System.err.println("Foutmelding: "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Runs the base setup, loads the icons used by visit, and sets bChanged so the next visit
     * redraws even though value1 is unchanged.
     */
    public void postInit()
    {
        super.postInit();
        loadIcons();
        bChanged = true;
    }

    public String getType() { return "Status"; }

    /**
     * Reads value1, or str_Value for text types, from the configured system. It then derives color
     * and shift from value1 and barValues.
     */
    public void DoActionsAndCollectData()
    {
        if (system == SYSTEM_NMEA2000)
        {
            if (dataType.equalsIgnoreCase("double"))
            {
                value1 = getData(dataSource, dataFunction);
            }
            else if (dataType.equalsIgnoreCase("time") && dataSource.equalsIgnoreCase("NMEAData"))
            {
                // A time string is read only when the source is NMEAData. Time and string types
                // leave value1 untouched.
                str_Value = getNMEADataTime(dataSource, dataFunction);
            }
            else if (dataType.equalsIgnoreCase("string"))
            {
                str_Value = getStringData(dataSource, dataFunction);
            }
        }
        else if (system == SYSTEM_CAPI2)
        {
            value1 = capi2State;
        }
        else if (system == SYSTEM_CURTIS)
        {
            value1 = getCurtisData(dataSource, dataFunction);
        }
        else if (system == SYSTEM_PHOENIX)
        {
            // The Phoenix reading uses the first device and instance entries only.
            value1 = PhoenixData.getInstance().get2ByteValue(device[0], instance[0]);
        }
        else if (system == SYSTEM_WPCRS232I)
        {
            value1 = getDataWPCBSI();
        }

        // The factor is applied before the offset. For example, a raw 10 with factor 2 and offset
        // 1 gives 21, not 22. This runs only when value1 was read above.
        if ((system == SYSTEM_NMEA2000 && dataType.equalsIgnoreCase("double")) || system == SYSTEM_CAPI2 || system == SYSTEM_CURTIS || system == SYSTEM_PHOENIX || system == SYSTEM_WPCRS232I)
        {
            value1 *= dValueFactor;
            value1 += dValueOffset;
        }

        // Ranges are inclusive and tested in the order low red, low yellow, high yellow, high red,
        // so the first match wins. For example, with low red 0 to 10 and low yellow 10 to 20, a
        // value of 10 shows red. With an all-zero table, exactly 0 shows red.
        if ((value1 >= barValues[0][0]) && (value1 <= barValues[0][1])) // 0 = lowred
        {
            color = colorRed;
            shift = 2;
        }
        else if (((value1 >= barValues[1][0]) && (value1 <= barValues[1][1]))) // 1 = lowyellow
        {
            color = colorOrange;
            shift = 1;
        }
        else if (((value1 >= barValues[3][0]) && (value1 <= barValues[3][1]))) // 3 = highyellow
        {
            color = colorOrange;
            shift = 1;
        }
        else if (((value1 >= barValues[4][0]) && (value1 <= barValues[4][1]))) // 4 = highred
        {
            color = colorRed;
            shift = 2;
        }
        else
        {
            // Green is the fallback for any value outside the four checked ranges; the green row,
            // row 2, is not consulted here.
            color = colorGreen;
            shift = 0;
        }
    }

    /**
     * Deze overschrijven voor de return data, het is XML.
     */
    public String CollectWebserverData()
    {
              // Returns two div fragments, the severity shift and value1 formatted by the text
              // manager, for the web page to pick up.
              return "<div id=\"shift\">"+shift+"</div>"+
                     "<div id=\"value1\">"+tdm.number2Text(value1)+"</div>";
    }

    public String DoWebserverAction(String actionName, String actionValue)
    {
        // Returns this fixed message for every action name and value and changes no state.
        return "doKlokAction Staaf not implemented";
    }

    /**
     * The base class handles the press first. The fuel counter reset applies only when the
     * function name matches exactly, with case, and it uses the first device and instance entries.
     */
    public void mousePressed(MouseEvent e)
    {
        super.mousePressed(e);
        // alleen als deze gelocked is
        if (bLocked)
        {
            if (isMouseOverBottomLeftButton(e))
            {
                if (dataFunction.equals("getFuelRate_Counter"))
                {
                    YCMotorVerbruik.resetFuelCounter(device[0], instance[0]);
                }
            }
        }
    }
    public void mouseReleased(MouseEvent e)
    {
        // Adds nothing beyond the base class handling.
        super.mouseReleased(e);
    }
}
