/*
 * Draws an analog gauge for one numeric value and converts its settings to and from XML. Each
 * visit call first runs DoActionsAndCollectData, which reads value1 from the configured source
 * system, averages it, scales it, and computes the needle angle. Drawing then happens only when
 * value1 changed or bChanged is set, and it layers a background image, a scale overlay, the unit,
 * the needle, the title and edit markers. The scale overlay and the needle both use the analog2
 * start and end angles held on skinDrawFunctions, and DoActionsAndCollectData may change those
 * angles. fromXML reads the same tag names that toXml writes and also accepts longer aliases.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.phoenix.PhoenixData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Point;
import java.awt.Rectangle;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

/**
 * Klok <i>Analoog 2</i>
 */
public class Analoog2 extends KlokDataTypeExtended {       


    /**
     * De te gebruiken hoek voor waarde 1
     */
    double angle1 = 0;

    /**
     * Konstruktor voor de <i>Analoog 2</i> klok. 
     *
     */
    public Analoog2() {
        iUpdateSpeed=500;
    }


    /**
     * Geeft het punt van een klok terug (linker boven)
     * @return De plaats op de Panel canvas vanwaar de klok zijn afmetingen start.
     * 
     */
    public Point getPoint() {
        return new Point(x,y);
    }

    /**
     * Teken de klok.
     *
     * @param drawMode De modus waarop getekend moet worden
     */
    public void visit(int drawMode) {
        try {
            // A zero or negative size returns before any data is collected, so value1 and the
            // average buffer stay as they are while the clock is hidden.
            if(this.getWidth()<=0||this.getHeight()<=0) return;

            // Data is collected before the change test so that the test compares this call's value
            // with the one last drawn.
            DoActionsAndCollectData();            

            // A value equal to the last drawn one skips all drawing unless bChanged forces it. NaN
            // never equals itself, so a NaN value redraws on every call.
            if(value1==prevValue1 && !bChanged)
                return;
            else {
                // The flag and previous value are updated before any drawing. If drawing then
                // throws, the same value is not redrawn until it changes or bChanged is set again.
                bChanged = false;
                prevValue1 = value1;
            }

            g2d=getGraphics2D(drawMode);

            Rectangle drawCanvas = this.getDrawCanvas();

            // The background is drawn at 0,0 at full clock size. The overlay is drawn at the
            // drawCanvas offset with the drawCanvas size, and it is built from the value range,
            // the division counts, the analog2 sweep and the five bar value bands.
            if(drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_BACKGROUND_2 || drawMode == DRAWMODE_NORMAL) {
                //
                // achtergrond
                //
                g2d.drawImage(KlokkenBuffer.getInstance().getAnalogBackgroundType2(	id, this.getWidth(), this.getHeight(),drawCanvas,
                                                                                    dataFunction), 
                            0, 0, null);

                //
                // overlay: divisions and barvalues
                //
                g2d.drawImage(
                             	KlokkenBuffer.getInstance().getAnalogOverlayType2(tdm, id, drawCanvas.width, drawCanvas.height,minValue, 
                            											maxValue, minorDivisions, majorDivisions,
                            											skinDrawFunctions.analog2StartAngle, 
                            											skinDrawFunctions.analog2EndAngle,
                            											barValues,YCFormatter.getInstance().getFormatterDecimals(0)),
                                                                                        drawCanvas.x,drawCanvas.y,null);          			



            }
            //
            // Unit
            //
            if(( drawMode == DRAWMODE_BACKGROUND_2 || drawMode == DRAWMODE_NORMAL) && showUnit) 
                skinDrawFunctions.drawUnitAnalog2(g2d, this.getUnitString(),tdm,drawCanvas.x,drawCanvas.y,drawCanvas.width,drawCanvas.height);



            //
            // wijzer
            //
            if(iNeedleType==NEEDLE_TYPE_NEEDLE) {
                // In normal mode the needle is drawn at the live value and skipped for NaN.
                if(drawMode==DRAWMODE_NORMAL) {
                    if(!Double.isNaN(this.value1)) {
                        skinDrawFunctions.drawNeedleAnaloog2(g2d,drawCanvas, value1, minValue, maxValue,skinDrawFunctions.analog2StartAngle, skinDrawFunctions.analog2EndAngle,false,true);
                    }
                } else if(drawMode==3) {
                    // Mode 3 draws the needle at value 0 in a rectangle placed at 0,0 with the
                    // drawCanvas size, and passes true for the first flag instead of false.
                    skinDrawFunctions.drawNeedleAnaloog2(g2d,new Rectangle(0,0,drawCanvas.width,drawCanvas.height), 0, minValue, maxValue,skinDrawFunctions.analog2StartAngle, skinDrawFunctions.analog2EndAngle,true,true);    
                }                
            } else if(iNeedleType==NEEDLE_TYPE_BAR) {
                if(drawMode==DRAWMODE_NORMAL) {
                    if(!Double.isNaN(this.value1)) {
                        // Needle type 1 uses the analog1 needle with the analog2 sweep the
                        // overlay was drawn with.
                        skinDrawFunctions.drawNeedleAnaloog(g2d,drawCanvas,value1,minValue,maxValue, 
                                                            skinDrawFunctions.analog2StartAngle, skinDrawFunctions.analog2EndAngle,false,true);
                    }
                } else if(drawMode==3) {
                    skinDrawFunctions.drawNeedleAnaloog(g2d, new Rectangle(0,0,drawCanvas.width,drawCanvas.height), 0, minValue, maxValue,
                                                        skinDrawFunctions.analog2StartAngle, skinDrawFunctions.analog2EndAngle,true,true);
                }                
            }
            //
            // Titel
            //
            if(drawMode == DRAWMODE_BACKGROUND_2 || drawMode == DRAWMODE_NORMAL) 
                skinDrawFunctions.drawTitleAnalog2(g2d, this.getTitle(),tdm, iTitleAlignment, drawCanvas.x, drawCanvas.y,drawCanvas.width, drawCanvas.height,iLabelColor);     	


            // Normal mode also draws the resize and option lines, but only when the panel is
            // unlocked. Value error markers are drawn at drawCanvas size even when the panel is
            // locked.
            if(drawMode == DRAWMODE_NORMAL) {
                //Indien het klokpaneel niet op slot staat
                //mogen we de klok voorzien van resize afbeeldingen
                if(!bLocked) drawResizeAndOptionLines(g2d);
                drawValueErrors(g2d, drawCanvas.width,drawCanvas.height);
            }
            g2d.dispose();
        } catch (Exception e) {
            // Any exception skips the remaining steps of this call, including g2d.dispose. It is
            // logged here and not rethrown.
            System.err.println("error @ KlokkenDrawFunctions: " +e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds the clock element as one string: the common fragment first, then this gauge's scale
     * settings, then the optional colour bands.
     */
    public String toXml() {

        String xml="";

        //
        // xml van header
        //
        xml+="<klok>\n";

        //
        // common xml fragment toevoegen
        //
        xml+=addCommonToXMLLines();

        xml+="<mindiv>"+minorDivisions+"</mindiv>\n";
        xml+="<majdiv>"+majorDivisions+"</majdiv>\n";
        xml+="<units>"+unit+"</units>\n";
        xml+="<minvalue>"+""+minValue+"</minvalue>\n";
        xml+="<maxvalue>"+""+maxValue+"</maxvalue>\n";
        xml+="<typevalue>"+""+typeValue+"</typevalue>\n";

        //
        // kleuren alleen wegschrijven als er minstens een waarde ongelijk aan 0 is
        //
        boolean bColors = false;
        // All ten band cells are checked. If every one is 0, the whole clrs element is left out.
        // On load, barValues then keeps whatever value it had before fromXML ran.
        for(int i=0;i<5;i++)
            for(int j=0;j<2;j++)
                if(barValues[i][j]!=0) bColors=true;

        if(bColors) {

            xml+="<clrs>\n";
            // Each barValues row holds one band: rows 0 to 4 map to the lr, ly, g, hy and hr tags,
            // column 0 holds the min and column 1 the max.
            xml+="<lrmin>"+""+doubleToString(barValues[0][0])+"</lrmin>\n";
            xml+="<lrmax>"+""+doubleToString(barValues[0][1])+"</lrmax>\n";
            xml+="<lymin>"+""+doubleToString(barValues[1][0])+"</lymin>\n";
            xml+="<lymax>"+""+doubleToString(barValues[1][1])+"</lymax>\n";
            xml+="<gmin>"+""+doubleToString(barValues[2][0])+"</gmin>\n";
            xml+="<gmax>"+""+doubleToString(barValues[2][1])+"</gmax>\n";
            xml+="<hymin>"+""+doubleToString(barValues[3][0])+"</hymin>\n";
            xml+="<hymax>"+""+doubleToString(barValues[3][1])+"</hymax>\n";
            xml+="<hrmin>"+""+doubleToString(barValues[4][0])+"</hrmin>\n";
            xml+="<hrmax>"+""+doubleToString(barValues[4][1])+"</hrmax>\n";
            xml+="</clrs>\n";
        }

        xml+="</klok>\n";
        return xml;

    }

    /*
     * Onderhavige functie wordt gebruikt door deze klok specifieke
     * klok parameters te initialiseren. Let op! de parameters uit de
     * basisklas moeten natuurlijk ook opgevangen worden.
     * De aanroep van de functie
     * <i>checkCommonFromXMLLines()</i> zorgt daar voor.
     */
    public void fromXML(Node node) {    	
        // Walks the direct children of the clock node. Common parameters are handled by the base
        // class first, then each known tag sets one field. Unknown tags are ignored.
        try {
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);
                    //
                    // common parameters
                    //
                if(checkCommonFromXMLLines(n)) continue;

                // Short and long tag names are both accepted. The count is capped at 50, so a
                // stored 80 becomes 50, while a negative value passes through unchanged.
                if(n.getNodeName().equalsIgnoreCase("mindiv")|| n.getNodeName().equalsIgnoreCase("minordivisions")) {
                    minorDivisions=Integer.parseInt(Utils.getValue(n));
                    minorDivisions=Math.min(minorDivisions,50);
                }else if(n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions")) {
                    majorDivisions=Integer.parseInt(Utils.getValue(n));
                    majorDivisions=Math.min(majorDivisions,50);

                } else if(n.getNodeName().equalsIgnoreCase("units"))
                    unit=Utils.getValue(n);
                else if(n.getNodeName().equalsIgnoreCase("minvalue"))
                    minValue=Double.parseDouble(Utils.getValue(n));
                else if(n.getNodeName().equalsIgnoreCase("maxvalue"))
                    maxValue=Double.parseDouble(Utils.getValue(n));
                else if(n.getNodeName().equalsIgnoreCase("typevalue"))
                    typeValue=Integer.parseInt(Utils.getValue(n));
                else if(n.getNodeName().equalsIgnoreCase("clrs") || n.getNodeName().equalsIgnoreCase("kleuren")) {

                    // A fresh 5 by 2 array is filled and then replaces barValues as a whole, so
                    // any band tag that is absent becomes 0.0.
                    double[][] colorValues = new double[5][2];
                    NodeList nodL=n.getChildNodes();
                    for (int z = 0; z < nodL.getLength(); z++) {
                        Node X = nodL.item(z);
                        // Each band entry is parsed inside its own try block, so a bad number is
                        // logged and the remaining entries are still read.
                        try{
                            if(X.getNodeName().equalsIgnoreCase("lrmin")|| X.getNodeName().equalsIgnoreCase("lowredmin")) colorValues[0][0]=Double.parseDouble(Utils.getValue(X));
                            else if(X.getNodeName().equalsIgnoreCase("lrmax")|| X.getNodeName().equalsIgnoreCase("lowredmax")) colorValues[0][1]=Double.parseDouble(Utils.getValue(X));
                            else if(X.getNodeName().equalsIgnoreCase("lymin")|| X.getNodeName().equalsIgnoreCase("lowyellowmin")) colorValues[1][0]=Double.parseDouble(Utils.getValue(X));
                            else if(X.getNodeName().equalsIgnoreCase("lymax")|| X.getNodeName().equalsIgnoreCase("lowyellowmax")) colorValues[1][1]=Double.parseDouble(Utils.getValue(X));
                            else if(X.getNodeName().equalsIgnoreCase("gmin")|| X.getNodeName().equalsIgnoreCase("greenmin")) colorValues[2][0]=Double.parseDouble(Utils.getValue(X));
                            else if(X.getNodeName().equalsIgnoreCase("gmax")|| X.getNodeName().equalsIgnoreCase("greenmax")) colorValues[2][1]=Double.parseDouble(Utils.getValue(X));
                            else if(X.getNodeName().equalsIgnoreCase("hymin")|| X.getNodeName().equalsIgnoreCase("highyellowmin")) colorValues[3][0]=Double.parseDouble(Utils.getValue(X));
                            else if(X.getNodeName().equalsIgnoreCase("hymax")|| X.getNodeName().equalsIgnoreCase("highyellowmax")) colorValues[3][1]=Double.parseDouble(Utils.getValue(X));
                            else if(X.getNodeName().equalsIgnoreCase("hrmin")|| X.getNodeName().equalsIgnoreCase("highredmin")) colorValues[4][0]=Double.parseDouble(Utils.getValue(X));
                            else if(X.getNodeName().equalsIgnoreCase("hrmax")|| X.getNodeName().equalsIgnoreCase("highredmax")) colorValues[4][1]=Double.parseDouble(Utils.getValue(X));
                        }
                        catch(Exception err) {
                            // When one band entry fails to parse, its cell stays 0.0.
                            System.err.println("foutje! "+err.getMessage());
                            err.printStackTrace();
                        }
                    }
                    barValues = colorValues;
                }



            }
            // postInit runs once after all children have been read. An exception outside the band
            // loop skips it, and it also skips any tags that follow the failing one.
            postInit();

        } catch (Exception e) {
            System.err.println("Foutmelding: " +e.getMessage());
            e.printStackTrace();
        }    
    }

    /**
     * {@inheritDoc}
     */
    public void postInit() {
        super.postInit();
    }

    /**
     * Geeft het type klok
     */
    public String getType() {    	
        return "Analoog2";
    }

    /**
     * Verzamel de data voor de klok en voer de eventuele klokacties uit (zie {@link com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType#DoActionsAndCollectData()
     * KlokDataType.DoActionsAndCollectData}).
     */
    public  void DoActionsAndCollectData() {

        //
        // data verzamelen
        //
        if(dataType.equalsIgnoreCase("double")) {
            // Only NMEA2000 uses typeValue. CAPI2 copies capi2State, Curtis reads through
            // getCurtisData, and Phoenix reads a two-byte value for the first device and instance
            // entries.
            if(this.system==SYSTEM_NMEA2000)  {
                // For absolute tank level, the source value is treated as a percentage of the
                // range: with min 0, max 200 and a reading of 40, value1 = 0.4 × 200 + 0 = 80. The
                // literal codes 11 and 22 select the same two cases as the named constants.
                if(typeValue == TYPE_TANK_LEVEL_VALUE_ABSOLUTE || typeValue==11)
                    value1=(getData(dataSource,dataFunction)*0.01)*(maxValue-minValue)+minValue;
                else if(typeValue == TYPE_TANK_LEVEL_VALUE_PERCENTAGE || typeValue==22)
                    value1 = getData(dataSource,dataFunction);
                else
                    value1 = getData(dataSource,dataFunction);                
            } else if(this.system == SYSTEM_CAPI2) {
                // Any other system value leaves value1 unchanged from the previous call.
                value1=capi2State;
            } else if(this.system == SYSTEM_CURTIS) {
                //
                // ophalen uit de curtis controller
                //
                                
                value1 = getCurtisData(dataSource,dataFunction);
                
            } else if(this.system == SYSTEM_PHOENIX) {
                //
                // ophalen uit Phoenix controller
                //
                value1 = PhoenixData.getInstance().get2ByteValue(device[0], instance[0]);    
            }
                       
        } else if(dataType.equalsIgnoreCase("time") && dataSource.equalsIgnoreCase("NMEAData")) {
            // The time and string paths set only str_Value. value1 keeps its earlier number, and
            // the averaging and scaling below are still applied to it.
            str_Value = getNMEADataTime(dataSource,dataFunction);        		        		
        } else if(dataType.equalsIgnoreCase("string")) {
            str_Value = getStringData(dataSource,dataFunction);        		        		
        }
        //
        // lopend gemiddelde over de laatste waarden
        //
        if(averageValuesCount>1) {
            // The buffer only grows. Newly allocated slots hold 0.0, not NaN, so they count toward
            // the average until real values replace them.
            if(averageValues.length<averageValuesCount)
                averageValues=new double[averageValuesCount];

            double iAver = 0;
            double iCount =0;
            // Every slot shifts one place toward the start and the new value goes into the last
            // slot. With a count of 3, slots [10,20,30] and a new value of 40, the slots become
            // [20,30,40] and value1 becomes 30.
            for(int i=0;i<averageValuesCount;i++) {
                if(i<averageValuesCount-1)
                    averageValues[i]=averageValues[i+1];
                else
                    averageValues[i]=value1;             
                if(!Double.isNaN(averageValues[i])) {
                    iAver+=averageValues[i];
                    iCount+=1.0;
                }
            }
            // NaN slots are left out of the sum and the divisor. If every slot is NaN, value1
            // keeps its raw reading.
            if(iCount!=0) value1=iAver/iCount;                        
        }

        //
        // Toepassen van de waardefactor en offset
        //
        value1*=dValueFactor;
        // The factor is applied before the offset: a value of 10 with factor 2 and offset 5 gives
        // 25.
        value1+=dValueOffset;

        //
        // Voor de wijzers hebben we van de hoeken de waarden van de waardestalen nodig
        //
        if(skinDrawFunctions.analog2EndAngle <= skinDrawFunctions.analog2StartAngle)
            skinDrawFunctions.analog2EndAngle=skinDrawFunctions.analog2EndAngle+360;

        // Just above, an end angle at or below the start angle gets 360 added: start 225 and end
        // 135 become 225 and 495, a sweep of 270. That change is written back into
        // skinDrawFunctions and stays for every later draw. angle1 is measured from the start
        // angle. It is 0 below the minimum and the full sweep above the maximum.
        if(value1 < minValue)
            angle1=0;
        else if(value1 > maxValue)
            angle1 = skinDrawFunctions.analog2EndAngle-skinDrawFunctions.analog2StartAngle;
        else {
            final double valRange = maxValue-minValue;
            final double degRange = (skinDrawFunctions.analog2EndAngle-skinDrawFunctions.analog2StartAngle);
            final double diffValue = value1-minValue;

            // Linear mapping: with a range of 0 to 100 and a sweep of 270, a value of 50 gives 50
            // × 270 / 100 = 135.
            angle1 = (diffValue*degRange)/valRange;
        }

    }

    @Override
    public String CollectWebserverData() {
        
        // Formats the value already collected, without fetching new data. When the function name
        // starts with getWind and the selected wind speed unit equals the unit at index 1, no
        // decimals are shown. Otherwise the clock's own formatter is used.
        tdm.setAlignment(iValueAlignment);

        if(dataFunction.startsWith("getWind") && NavigatieSettings.getInstance().getSelectedWindSpeedUnit().equals(NavigatieSettings.getInstance().getWindSpeedUnit(1)))
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		else
			tdm.setFormatter(iValueFormatter);
		
        return "<div id=\"value1\">"+tdm.number2Text(value1)+"</div>";
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        // No web actions are handled. Every request returns "failed".
        return "failed";
    }
}
