/*
 * Draws an analogue rudder-angle gauge and saves or loads its settings as XML. visit() first calls
 * DoActionsAndCollectData() to turn the configured source into value1. It redraws only when that
 * value or the bChanged flag has changed. It then layers a cached background, a cached scale
 * overlay built from minValue/maxValue and the barValues colour bands, the title and the needle.
 * toXml() and fromXML() write and read the same tags as each other, and fromXML() finishes with
 * postInit(). The webserver hooks only report value1.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.phoenix.PhoenixData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;

import java.awt.Rectangle;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AnaloogRudderPosition extends KlokDataTypeExtended {

    /**
     * Whole-widget area, rebuilt from the current size on every redraw that gets past the early
     * returns.
     */
    Rectangle drawCanvas;


    public AnaloogRudderPosition()
    {
        // Update interval as inherited from the base type; this gauge uses 500 where Chart uses
        // 1000.
        iUpdateSpeed = 500;
    }

    public void visit(int drawMode)
    {
        // A widget with no area yet has nothing to draw into, so it also skips data collection.
        if ((getWidth() <= 0) || (getHeight() <= 0)) {
            return;
        }

        DoActionsAndCollectData();

        // Redraws only when the raw value moved or a setting change raised bChanged. prevValue1 is
        // stored before clamping, so a value that stays out of range keeps being skipped after its
        // first draw.
        if ((value1 == prevValue1) && (!bChanged)){
            return;
        }

        prevValue1 = value1;
        bChanged = false;

        // als een waarde nu buiten de min/max waarden ligt gebruiken we de min/max waarden.
        if (value1 < minValue)
            value1 = minValue;
        else if (value1 > maxValue)
            value1 = maxValue;

        // Drawing starts at the widget's own origin, so every image below is placed at 0,0.
        drawCanvas = new Rectangle(0, 0, getWidth(), getHeight());

        // The Graphics2D target depends on drawMode and is released by dispose() at the end of
        // this method.
        g2d = getGraphics2D(drawMode);

        // teken eerst de achtergrond
        if ((drawMode == DRAWMODE_NORMAL) || (drawMode == DRAWMODE_BACKGROUND) || (drawMode == DRAWMODE_BACKGROUND_2)) {
            g2d.drawImage(KlokkenBuffer.getInstance().getRudderPositionBackground(id, drawCanvas.width, drawCanvas.height), drawCanvas.x, drawCanvas.y, null);
        }

        // start- en eindhoek: 450 graden plus twee keer de min/max waarde
        double startAngle = 450 + ( minValue * 2.0);
        // Example: minValue -35 and maxValue 35 give startAngle 450 - 70 = 380 and endAngle 450 +
        // 70 = 520.
        double endAngle = 450 + ( maxValue * 2.0 );

        // aantal schaalverdelingen: een per 10 graden
        int maxDiv = (int) (((Math.abs(minValue) + Math.abs(maxValue)) / 10));

        // Rows 0 and 2 of barValues are overwritten from the limits on every redraw. Row 0 spans
        // 0..maxValue and row 2 spans 360+minValue..360. With -35..35 these are 0..35 and
        // 325..360, so whatever fromXML read for these rows is replaced here.
        barValues[0][0] = 0;
        barValues[0][1] = maxValue;
        barValues[2][0] = 360 + minValue;
        barValues[2][1] = 360;

        // teken nu de indicatoren overlay
        if ((drawMode == DRAWMODE_NORMAL) || (drawMode == DRAWMODE_BACKGROUND) || (drawMode == DRAWMODE_BACKGROUND_2)) {
            // The overlay comes from KlokkenBuffer with every input that shapes it, so a cached
            // image can be reused while size, range and bands stay the same. The scale labels are
            // formatted with zero decimals.
            g2d.drawImage(KlokkenBuffer.getInstance().getRudderPositionOverlay(tdm, id, drawCanvas.width, drawCanvas.height, minValue, maxValue, 1, maxDiv,
                    startAngle, endAngle, barValues, sFontFamily,
					YCFormatter.getInstance().getFormatterDecimals(0)), drawCanvas.x, drawCanvas.y, null);

            // The title is drawn in normal and second-background modes but not in the plain
            // background mode.
            if ((drawMode == DRAWMODE_NORMAL) || (drawMode == DRAWMODE_BACKGROUND_2)) {
                skinDrawFunctions.drawTitleAnalog(g2d, getTitle(), tdm, iTitleAlignment, drawCanvas.x, drawCanvas.y, drawCanvas.width, drawCanvas.height, iLabelColor);
            }
        }

        // The live needle appears only in normal mode, and the resize and option lines only while
        // the layout is unlocked.
        if (drawMode == DRAWMODE_NORMAL) {
            // teken de naald
            if (!Double.isNaN(value1))
                skinDrawFunctions.drawNeedleRudder(g2d, value1, maxValue, drawCanvas, false);


            if (!bLocked)
                drawResizeAndOptionLines(g2d);
        }
        else if (drawMode == 3) {
            // Mode 3 draws the needle fixed at 0 with the final flag set to true, independent of
            // the current reading.
            skinDrawFunctions.drawNeedleRudder(g2d, 0, maxValue, drawCanvas, true);
        }

        g2d.dispose();
    }



    /**
     * Builds the settings block by string concatenation. Limits and divisions are always written,
     * while the colour bands are written only when at least one of the ten band values is
     * non-zero.
     */
    public String toXml() {

        String xml = "";
        xml = xml + "<klok>\n";

        xml = xml + addCommonToXMLLines();

        xml = xml + "<mindiv>" + minorDivisions + "</mindiv>\n";
        xml = xml + "<majdiv>" + majorDivisions + "</majdiv>\n";
        xml = xml + "<units>" + unit + "</units>\n";
        xml = xml + "<minvalue>" + minValue + "</minvalue>\n";
        xml = xml + "<maxvalue>" + maxValue + "</maxvalue>\n";

        // als de waarden nog op standaard staan niet opslaan
        boolean bColors = false;
        // Scans all 5 rows by 2 columns. After any redraw with a non-zero maxValue, rows 0 and 2
        // are set, so the block is then written.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 2; j++) {
                if (barValues[i][j] != 0)
                    bColors = true;
            }
        }

        if (bColors) {
            xml = xml + "<clrs>\n";
                xml = xml + "<lrmin>"  + doubleToString(barValues[0][0]) + "</lrmin>\n";
                xml = xml + "<lrmax>"  + doubleToString(barValues[0][1]) + "</lrmax>\n";
                xml = xml + "<lymin>"  + doubleToString(barValues[1][0]) + "</lymin>\n";
                xml = xml + "<lymax>"  + doubleToString(barValues[1][1]) + "</lymax>\n";
                xml = xml + "<gmin>"  + doubleToString(barValues[2][0]) + "</gmin>\n";
                xml = xml + "<gmax>"  + doubleToString(barValues[2][1]) + "</gmax>\n";
                xml = xml + "<hymin>"  + doubleToString(barValues[3][0]) + "</hymin>\n";
                xml = xml + "<hymax>"  + doubleToString(barValues[3][1]) + "</hymax>\n";
                xml = xml + "<hrmin>"  + doubleToString(barValues[4][0]) + "</hrmin>\n";
                xml = xml + "<hrmax>"  + doubleToString(barValues[4][1]) + "</hrmax>\n";
            xml = xml + "</clrs>\n";
        }

        xml = xml + "</klok>\n";

        return xml;
    }

    /**
     * Reads the settings written by toXml() and also accepts the long tag names. An exception
     * outside the colour block stops the loop and also skips postInit().
     */
    public void fromXML(Node node) {
        try {
            // determine child elements
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);


                // Tags handled by the shared base-class reader are not examined again here.
                if (!checkCommonFromXMLLines(n)) {

                    if ((n.getNodeName().equalsIgnoreCase("mindiv")) || (n.getNodeName().equalsIgnoreCase("minordivisions"))) {
                        minorDivisions = Integer.parseInt(Utils.getValue(n));
                        // Caps divisions at 50 with no lower bound, so a value of 0 or a negative
                        // value passes through.
                        minorDivisions = Math.min(minorDivisions, 50);
                    } else if ((n.getNodeName().equalsIgnoreCase("majdiv")) || (n.getNodeName().equalsIgnoreCase("majordivisions"))){
                        majorDivisions = Integer.parseInt(Utils.getValue(n));
                        majorDivisions = Math.min(majorDivisions, 50);
                    } else if (n.getNodeName().equalsIgnoreCase("units")){
                        unit = Utils.getValue(n);
                    } else if (n.getNodeName().equalsIgnoreCase("minvalue")){
                        minValue = Double.parseDouble(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("maxvalue")){
                        maxValue = Double.parseDouble(Utils.getValue(n));
                    } else if ((n.getNodeName().equalsIgnoreCase("clrs")) || (n.getNodeName().equalsIgnoreCase("kleuren"))) {
                        // A fresh array replaces barValues as a whole. Any band tag missing from
                        // the block therefore reads back as 0, not as its previous value.
                        double[][] colorValues = new double[5][2];
                        NodeList nodL = n.getChildNodes();
                        for (int z = 0; z < nodL.getLength(); z++) {
                            Node colorNode = nodL.item(z);
                            // Each band tag is parsed separately, so one unparsable value is
                            // logged and left at 0 while the remaining tags are still read.
                            try {
                                if ((colorNode.getNodeName().equalsIgnoreCase("lrmin")) || (colorNode.getNodeName().equalsIgnoreCase("lowredmin"))) {
                                    colorValues[0][0] = Double.parseDouble(Utils.getValue(colorNode));
                                } else if ((colorNode.getNodeName().equalsIgnoreCase("lrmax")) || (colorNode.getNodeName().equalsIgnoreCase("lowredmax"))) {
                                    colorValues[0][1] = Double.parseDouble(Utils.getValue(colorNode));
                                } else if ((colorNode.getNodeName().equalsIgnoreCase("lymin")) || (colorNode.getNodeName().equalsIgnoreCase("lowyellowmin"))) {
                                    colorValues[1][0] = Double.parseDouble(Utils.getValue(colorNode));
                                } else if ((colorNode.getNodeName().equalsIgnoreCase("lymax")) || (colorNode.getNodeName().equalsIgnoreCase("lowyellowmax"))) {
                                    colorValues[1][1] = Double.parseDouble(Utils.getValue(colorNode));
                                } else if ((colorNode.getNodeName().equalsIgnoreCase("gmin")) || (colorNode.getNodeName().equalsIgnoreCase("greenmin"))) {
                                    colorValues[2][0] = Double.parseDouble(Utils.getValue(colorNode));
                                } else if ((colorNode.getNodeName().equalsIgnoreCase("gmax")) || (colorNode.getNodeName().equalsIgnoreCase("greenmax"))) {
                                    colorValues[2][1] = Double.parseDouble(Utils.getValue(colorNode));
                                } else if ((colorNode.getNodeName().equalsIgnoreCase("hymin")) || (colorNode.getNodeName().equalsIgnoreCase("highyellowmin"))) {
                                    colorValues[3][0] = Double.parseDouble(Utils.getValue(colorNode));
                                } else if ((colorNode.getNodeName().equalsIgnoreCase("hymax")) || (colorNode.getNodeName().equalsIgnoreCase("highyellowmax"))) {
                                    colorValues[3][1] = Double.parseDouble(Utils.getValue(colorNode));
                                } else if ((colorNode.getNodeName().equalsIgnoreCase("hrmin")) || (colorNode.getNodeName().equalsIgnoreCase("highredmin"))) {
                                    colorValues[4][0] = Double.parseDouble(Utils.getValue(colorNode));
                                } else if ((colorNode.getNodeName().equalsIgnoreCase("hrmax")) || (colorNode.getNodeName().equalsIgnoreCase("highredmax"))) {
                                    colorValues[4][1] = Double.parseDouble(Utils.getValue(colorNode));
                                }
                            } catch (Exception err) {
                                System.err.println("foutje! " + err.getMessage());
                                err.printStackTrace();
                            }
                        }

                        barValues = colorValues;
                    }
                }
            }


            // Runs only when the whole loop finished without an exception escaping to the outer
            // catch.
            postInit();
        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public String getType()
    {
        // Type key returned for this widget.
        return "rudderpositiontype";
    }







  /**
   * Produces value1 from the configured system. Only the "double" data type reads anything; every
   * other type starts from 0, so value1 ends up equal to dValueOffset.
   */
  public void DoActionsAndCollectData()
  {
      double tempValue = 0;
      if (dataType.equalsIgnoreCase("double")) {

          // NMEA 2000 and CAPI2 readings are negated and Phoenix readings are not. Example: an
          // NMEA 2000 reading of 10 with factor 1 and offset 0 gives value1 = -10.
          if (system == SYSTEM_NMEA2000)
          {
              // de waarde wordt geinverteerd
              tempValue = getData(dataSource, dataFunction) * (double)-1;
          }
          else if (system == SYSTEM_CAPI2) {
              tempValue = (double)capi2State *-1;
          }
          else if (system == SYSTEM_PHOENIX)
          {
              tempValue = PhoenixData.getInstance().get2ByteValue(device[0], instance[0]);
          }

      }

      // waarde door factor en offset halen
      tempValue = tempValue * dValueFactor;
      // Factor is applied before offset. Example: reading 4, factor 2, offset 1 gives 9.
      tempValue += dValueOffset;

      // Set unclamped; visit() clamps it only on a redraw.
      value1 = tempValue;
  }

  public String CollectWebserverData() {

        // Reports whatever value1 currently holds in a div with id value1.
        return "<div id=\"value1\">" + value1 + "</div>";
    }

    public String DoWebserverAction(String actionName, String actionValue) {

        // No webserver actions are supported; every request returns "failed".
        return "failed";
    }

}
