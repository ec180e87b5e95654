/*
 * Draws a gauge for a battery's current. DoActionsAndCollectData reads the current, applies a
 * factor and offset, maps it to a clamped 0–100 position within minValue..maxValue and averages it
 * over the last four readings. visit calls it first and redraws only when that value or bChanged
 * has changed. The drawing stacks a buffered background, the down icon (coloured by whether the
 * reading falls inside band 2 of barValues), the needle, the title and the edit lines. toXml and
 * fromXML write and read the scale and the five min/max band pairs, and fromXML ends with
 * postInit, which sets and loads the icons and forces a redraw.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.BatteryStatusData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorVerbruik;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EcoMeter extends KlokDataTypeExtended
{
    public static final int OFFSETX = 4, OFFSETY=20;
    public static final int ICONSIZEMIN = 8;
    public static final double ICONSIZEFACTOR = 0.64; //iconsize = factor * kleinste zijde
    
    // laatste waarden van value1, voor middeling
    private Double[] values=new Double[4];
    /**
     * Set on each DoActionsAndCollectData call when the scaled reading lies strictly between
     * barValues[2][0] and barValues[2][1]; visit then colours the down icon green instead of the
     * slider background colour.
     */
    private boolean bIsECO = false;
    
    /**
     * Needle value used only when visit runs in draw mode 3, in place of value1.
     */
    public double renderValue;

    public EcoMeter()
    {
        super();
        // Starting the history with NaN means the average counts only readings actually received,
        // so after the first reading the average equals that single value.
        for (int i=0;i<values.length;i++)
            values[i] = Double.NaN;
    }
 
    public void visit(int drawMode)
    {
        // A component with no area yet draws nothing and does not refresh its data.
        if (getWidth() <= 0 || getHeight()<=0)
            return;
        // Data is refreshed before the change test so the comparison uses this cycle's averaged
        // value.
        DoActionsAndCollectData();
        // Redraw only when the value moved or bChanged was set (postInit sets it); since NaN never
        // equals itself, a NaN value redraws on every call.
        if (value1 == prevValue1 && !bChanged)
            return;
        bChanged = false;
        prevValue1 = value1;
        g2d = getGraphics2D(drawMode);
        int w = getWidth();
        int h = getHeight();
        
        if (drawMode==DRAWMODE_NORMAL || drawMode==DRAWMODE_BACKGROUND || drawMode==DRAWMODE_BACKGROUND_2)
        {
            // The background image comes from the shared buffer, keyed by id, the current size,
            // the bands, the scale and the icons.
            g2d.drawImage(KlokkenBuffer.getInstance().getEcoMeterBackgroundType1(id,w, h,
                                barValues, minValue, maxValue, biIconDown, biIconUp),0,0,null);

            // Landscape: icon side is 64% of the height, at least 8 px, centred at 60% of the
            // height and 2 px from the left edge; e.g. h=50 gives 32 px drawn at y=30-16=14.
            if (w > h) {    
                int theY = (int) (0.6*h);
                int imageWidth = (int)Math.max(ICONSIZEMIN, ICONSIZEFACTOR*h);
                if (biIconDown != null)
                    g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(biIconDown, 
                            imageWidth, imageWidth, 1, 
                            bIsECO ? skinDrawFunctions.skinColors.colorGreen: skinDrawFunctions.skinColors.colorSliderBack), null,2, theY - (int)(imageWidth*0.5));
            }
            else {
                // Portrait: icon side comes from the width, centred horizontally and 2 px above
                // the bottom; e.g. w=40, h=80 gives 25 px (25.6 truncated), x=(int)7.5=7,
                // y=80-25-2=53.
                int imageWidth = (int)Math.max(ICONSIZEMIN, ICONSIZEFACTOR*w);
                int theButtonY = h-imageWidth-2;
                if (biIconDown != null)
                    g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(biIconDown, 
                            imageWidth,imageWidth,1,
                            bIsECO ? skinDrawFunctions.skinColors.colorGreen: skinDrawFunctions.skinColors.colorSliderBack),null,(int)(0.5*w-0.5*imageWidth),theButtonY);
            }
        }
        
        if (drawMode==DRAWMODE_NORMAL)
        {
            // With no reading (no battery record) the needle is left out.
            if (!Double.isNaN(value1))
                skinDrawFunctions.drawNeedleEcoMeter(g2d, w, h, bUseCustomColor1 ? customColor1: null, bUseCustomColor2 ? customColor2 : null, 
                                                value1, false, isAlternativeMethod());
            
        }
        else if (drawMode == 3)
        {
            // Draw mode 3 draws the needle at renderValue with the boolean flag true, whether or
            // not value1 is NaN.
            skinDrawFunctions.drawNeedleEcoMeter(g2d, w, h, bUseCustomColor1 ? customColor1: null, bUseCustomColor2 ? customColor2 : null, 
                                            renderValue, true, isAlternativeMethod());
        }
        // The title is drawn only in normal and first background mode.
        if (drawMode==DRAWMODE_NORMAL || drawMode==DRAWMODE_BACKGROUND)
            skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);

        // Resize and option handles appear only while the gauge is unlocked.
        if (drawMode==DRAWMODE_NORMAL && !bLocked)
            drawResizeAndOptionLines(g2d);
        
        drawValueErrors(g2d, w, h);
            
        // Releases the Graphics2D obtained from getGraphics2D for this draw mode.
        g2d.dispose();
    }

    public Dimension getDefaultBounds()
    {
        // Keeps a 1:2 width:height shape sized from the limiting side; e.g. 100x300 returns 50x100
        // and 100x150 returns 75x150.
        if (getBounds().width * 2 == getBounds().height)
            return getBounds().getSize();
        if (getBounds().width*2 < getBounds().height)
            return new Dimension(getBounds().width/2, getBounds().width);
        return new Dimension(getBounds().height/2, getBounds().height);
    }

    public String toXml()
    {
        String xml = "";
        xml += "<klok>\n";
        xml += addCommonToXMLLines();
        xml += "<mindiv>"+minorDivisions+"</mindiv>\n";
        xml += "<majdiv>"+majorDivisions+"</majdiv>\n";
        xml += "<units>"+unit+"</units>\n";
        xml += "<minvalue>"+minValue+"</minvalue>\n";
        xml += "<maxvalue>"+maxValue+"</maxvalue>\n";
        xml += "<typevalue>"+typeValue+"</typevalue>\n";

        // The clrs section is written only if at least one of the ten band limits is non-zero; an
        // all-zero table leaves it out, and fromXML then leaves barValues untouched.
        boolean bColors = false;
        for (int i=0;i<5;i++)
            for (int j=0;j<2;j++)
                if (barValues[i][j] != 0.0)
                    bColors = true;

        if (bColors)
        {
            xml += "<clrs>\n";
            // Rows 0..4 go low red, low yellow, green, high yellow, high red, with column 0 the
            // minimum and column 1 the maximum; fromXML reads the same order.
            xml += "<lrmin>"+doubleToString(barValues[0][0])+"</lrmin>\n";
            xml += "<lrmax>"+doubleToString(barValues[0][1])+"</lrmax>\n";
            xml += "<lymin>"+doubleToString(barValues[1][0])+"</lymin>\n";
            xml += "<lymax>"+doubleToString(barValues[1][1])+"</lymax>\n";
            xml += "<gmin>"+doubleToString(barValues[2][0])+"</gmin>\n";
            xml += "<gmax>"+doubleToString(barValues[2][1])+"</gmax>\n";
            xml += "<hymin>"+doubleToString(barValues[3][0])+"</hymin>\n";
            xml += "<hymax>"+doubleToString(barValues[3][1])+"</hymax>\n";
            xml += "<hrmin>"+doubleToString(barValues[4][0])+"</hrmin>\n";
            xml += "<hrmax>"+doubleToString(barValues[4][1])+"</hrmax>\n";
            xml += "</clrs>\n";
        }
        xml += "</klok>\n";
        return xml;
    }

    public void fromXML(Node node)
    {
        try {
            NodeList nl = node.getChildNodes();
            for (int j=0;j<nl.getLength();j++)
            {
                Node n = nl.item(j);
                // Shared settings are handled by the superclass helper first; only the remaining
                // tags reach the checks below.
                if (checkCommonFromXMLLines(n))
                    continue;
                String name = n.getNodeName();
                // Both short and long tag names are accepted and divisions are capped at 50; a
                // parse error here jumps to the outer catch, skipping the remaining children and
                // postInit.
                if (name.equalsIgnoreCase("mindiv") || name.equalsIgnoreCase("minordivisions")) {
                    minorDivisions = Integer.parseInt(Utils.getValue(n));
                    minorDivisions = Math.min(minorDivisions, 50);
                }
                else if (name.equalsIgnoreCase("majdiv") || name.equalsIgnoreCase("majordivisions")) {
                    majorDivisions = Integer.parseInt(Utils.getValue(n));
                    majorDivisions = Math.min(majorDivisions, 50);
                }
                else if (name.equalsIgnoreCase("units"))
                    unit = Utils.getValue(n);
                else if (name.equalsIgnoreCase("minvalue"))
                    minValue = Double.parseDouble(Utils.getValue(n));
                else if (name.equalsIgnoreCase("maxvalue"))
                    maxValue = Double.parseDouble(Utils.getValue(n));
                else if (name.equalsIgnoreCase("typevalue"))
                    typeValue = Integer.parseInt(Utils.getValue(n));
                else if (name.equalsIgnoreCase("clrs") || name.equalsIgnoreCase("kleuren"))
                {
                    // Bands start at zero, so any band missing from the file becomes 0 instead of
                    // keeping its old value; a bad number in one child is reported and the others
                    // still load.
                    double[][] colorValues = new double[5][2];
                    NodeList nodL = n.getChildNodes();
                    for (int z=0;z<nodL.getLength();z++)
                    {
                        Node child = nodL.item(z);
                        String childName = child.getNodeName();
                        try {
                            if (childName.equalsIgnoreCase("lrmin") || childName.equalsIgnoreCase("lowredmin"))
                                colorValues[0][0] = Double.parseDouble(Utils.getValue(child));
                            else if (childName.equalsIgnoreCase("lrmax") || childName.equalsIgnoreCase("lowredmax"))
                                colorValues[0][1] = Double.parseDouble(Utils.getValue(child));
                            else if (childName.equalsIgnoreCase("lymin") || childName.equalsIgnoreCase("lowyellowmin"))
                                colorValues[1][0] = Double.parseDouble(Utils.getValue(child));
                            else if (childName.equalsIgnoreCase("lymax") || childName.equalsIgnoreCase("lowyellowmax"))
                                colorValues[1][1] = Double.parseDouble(Utils.getValue(child));
                            else if (childName.equalsIgnoreCase("gmin") || childName.equalsIgnoreCase("greenmin"))
                                colorValues[2][0] = Double.parseDouble(Utils.getValue(child));
                            else if (childName.equalsIgnoreCase("gmax") || childName.equalsIgnoreCase("greenmax"))
                                colorValues[2][1] = Double.parseDouble(Utils.getValue(child));
                            else if (childName.equalsIgnoreCase("hymin") || childName.equalsIgnoreCase("highyellowmin"))
                                colorValues[3][0] = Double.parseDouble(Utils.getValue(child));
                            else if (childName.equalsIgnoreCase("hymax") || childName.equalsIgnoreCase("highyellowmax"))
                                colorValues[3][1] = Double.parseDouble(Utils.getValue(child));
                            else if (childName.equalsIgnoreCase("hrmin") || childName.equalsIgnoreCase("highredmin"))
                                colorValues[4][0] = Double.parseDouble(Utils.getValue(child));
                            else if (childName.equalsIgnoreCase("hrmax") || childName.equalsIgnoreCase("highredmax"))
                                colorValues[4][1] = Double.parseDouble(Utils.getValue(child));
                        } catch (Exception err) {
                            System.err.println("foutje! " + err.getMessage());
                            err.printStackTrace();
                        }
                    }
                    // The whole table is replaced at once, after every child has been read.
                    barValues = colorValues;
                }
            }
            // Runs only after every child parsed, so the icons and bChanged reflect the loaded
            // settings.
            postInit();
        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void postInit()
    {
        // The icon names are fixed whatever the file held, then loaded; bChanged makes the next
        // visit redraw even when value1 is unchanged.
        super.postInit();
        sIconUp = "icon-power1.png";
        sIconDown = "icon-leaf.png";
        loadIcons();
        bChanged = true;
    }
    
    public String getType()
    {
        return "ecometertype";
    }
    public void DoActionsAndCollectData()
    {
        // Reads the first device and instance; with no record value1 is NaN and stays NaN through
        // the factor and offset.
        BatteryStatusData battery = BatteryStatusData.getInstance(device[0], instance[0]);
        if (battery == null)
            value1 = Double.NaN;
        else {
            value1 = battery.getBatteryStatusCurrent();
        }
        value1 *= dValueFactor;
        value1 += dValueOffset;
        // The ECO test uses the scaled reading before averaging, and is false for NaN.
        bIsECO = value1 > barValues[2][0] && value1 < barValues[2][1];
               
        //Gemiddelde van de laatste 4 waarden, anders krijg je trillingen
        double newValue = Math.max(0, Math.min(100, (value1 - minValue)*100.0 / (maxValue-minValue)));
        // newValue maps the reading into 0–100 of minValue..maxValue and clamps it; e.g. min 0,
        // max 50, reading 20 gives 40, and a NaN reading stays NaN because Math.min and Math.max
        // pass NaN through.
        double value = 0.0;
        double count = 0.0;
        // Shifts the history left one slot, puts newValue last and sums the non-NaN entries on the
        // way; e.g. NaN,NaN,30,40 plus 50 becomes NaN,30,40,50 with mean 40.
        for (int i=0;i<4;i++)
        {
            if (i<3)
                values[i] = values[i+1];
            else
                values[i]=newValue;
            if (!Double.isNaN(values[i])) {
                value += values[i];
                count += 1.0;
            }
        }
        // When all four are NaN, value1 keeps the scaled reading; otherwise it becomes the 0–100
        // average that the needle and change test use.
        if (count != 0)
            value1 = value / count;
    }
    public String CollectWebserverData()
    {
        // Sends the averaged value formatted by the gauge's number formatter.
        return "<div id=\"value1\">"+tdm.number2Text(value1)+"</div>";
    }
    public String DoWebserverAction(String actionName, String actionValue)
    {
        return "doKlokAction Staaf not implemented";
    }

    public void mousePressed(MouseEvent e)
    {
        super.mousePressed(e);
        // Only when locked, a press on the bottom-left button resets the fuel counter of the first
        // device and instance, and only for the getFuelRate_Counter data function.
        if (bLocked && isMouseOverBottomLeftButton(e)) {
            if (dataFunction.equals("getFuelRate_Counter")) {
                //Reset counter!
                YCMotorVerbruik.resetFuelCounter(device[0], instance[0]);
            }
        }
    }
    
    public void mouseReleased(MouseEvent e)
    {
        super.mouseReleased(e);
    }
}
