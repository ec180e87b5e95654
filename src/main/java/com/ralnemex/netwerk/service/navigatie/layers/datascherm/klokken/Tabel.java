/*
 * Keeps a rolling history of one numeric reading and shows its latest value in a framed box on the
 * data screen. Each visit first samples the source through DoActionsAndCollectData, which scales
 * the reading. Once per table interval it hands the reading to DoData, which trims samples older
 * than the table duration and recomputes a rounded value range. CollectWebserverData turns that
 * history into text for the web page, with a colour-band level for each sample. toXml and fromXML
 * save and restore the settings; postInit must run after the settings change, since it turns them
 * into the seconds the sampler uses.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class Tabel extends KlokDataTypeExtended {

   /**
    * Wall-clock ms taken on each collect pass; copied into tsLastUpdate when a sample is stored.
    */
   private long tsNow=-1;
   /**
    * Epoch ms of the last stored sample; -1 means none yet, which makes the first collect pass
    * store one at once. Also decides when CollectWebserverData clears bTableChanged.
    */
   private long tsLastUpdate = -1;

   /**
    * One history sample: epoch ms when it was stored and the scaled value at that moment.
    */
   private class TableData{
      private long timestamp;
      private double value;
   }

   /**
    * Samples ordered oldest first, because DoData only appends and then trims from the old end.
    */
   private ArrayList<TableData> tableData;

   private Rectangle klokBox;
   private Rectangle graphBox;
   private Rectangle valueBox;

   /**
    * Round-tripped through XML; no other code in this class reads it.
    */
   private int settingHistoryValue = 0;
   private int settingDurationValue = 60;    // duration
   private int settingIntervalValue = 1;
   /**
    * The same unit codes apply to settingIntervalUnit; postInit treats any other code as seconds.
    */
   private int settingDurationUnit = 0;      // 0=seconds; 1=minutes; 2=hours; 3=days
   private int settingIntervalUnit = 0;
   /**
    * Derived by postInit from the setting value and unit, e.g. 2 with unit 2 gives 2*60*60 = 7200
    * seconds.
    */
   private int tableDurationSeconds;
   private int tableIntervalSeconds;
   private double valueIntervalMinimum;
   /**
    * Power-of-ten step used to round valueMinimum and valueMaximum outward after each sample;
    * never below valueIntervalMinimum.
    */
   private double valueInterval;
   private double valueMinimum;
   private double valueMaximum;
   private double valueLast=0;
   /**
    * Set when a sample is stored so the web client is sent the full table; only
    * CollectWebserverData clears it.
    */
   private boolean bTableChanged = true;

   public Tabel() {
      super();
      iUpdateSpeed = 1000;
      bAllowVisitWhenHidden = true;

      klokBox = new Rectangle();
      graphBox = new Rectangle();
      valueBox = new Rectangle();
      tableData = new ArrayList<>();
   }

   @Override
   public void visit(int drawMode){

      // Nothing is sampled or drawn while the clock has no area.
      if (getWidth() <= 0 || getHeight() <= 0) return;

      // Sampling runs inside visit, so the history only grows while visit is being called.
      DoActionsAndCollectData();

      g2d = getGraphics2D(drawMode);

      int w = getWidth();
      int h = getHeight();
      // Text size is 5% of the shorter side, clamped to 8..24; e.g. 300x200 gives 10 and 1000x800
      // gives 24.
      int textSize = Math.min(24, Math.max(8, (int)(.05 * Math.min(w, h))));

      // Frame and value box are laid out and drawn only in normal mode; the title, handles and
      // errors below are drawn in every mode.
      if (drawMode==DRAWMODE_NORMAL) {
         klokBox.x = (int) (.02 * w);
         klokBox.y = (int) (.07 * h);
         klokBox.width = (int) (.96 * w);
         klokBox.height = (int) (.92 * h);

         // The graph area covers the whole clock box.
         graphBox.x = klokBox.x;
         graphBox.y = klokBox.y;
         graphBox.width = klokBox.width;
         graphBox.height = klokBox.height;

         // The value box is eight text sizes wide and sits in the top-right corner of the graph
         // area, inset by a third of the text size; with text size 10 it is 80x14.
         valueBox.width = textSize * 8;
         valueBox.x = graphBox.x + graphBox.width - (valueBox.width + (int) (textSize * .33));
         valueBox.y = graphBox.y + (int) (textSize * .33);
         valueBox.height = (int) (textSize * 1.4);

         g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_10_ROUND);
         g2d.setColor(skinDrawFunctions.skinColors.colorKaderFill1);
         g2d.fillRect(graphBox.x, graphBox.y, graphBox.width, graphBox.height);

         g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
         g2d.drawRect(graphBox.x, graphBox.y, graphBox.width, graphBox.height);


         g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_20_ROUND);
         g2d.setColor(skinDrawFunctions.skinColors.colorKaderFill1);
         g2d.fillRect(valueBox.x, valueBox.y, valueBox.width, valueBox.height);
         g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
         g2d.drawRect(valueBox.x, valueBox.y, valueBox.width, valueBox.height);

         if (showUnit) {
            tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            // The number is right-aligned at 60% of the box width and the unit left-aligned from
            // 65%, leaving a small gap between them.
            tdm.drawTextOnlyAscentOnSpot(g2d, YCFormatter.getInstance().getFormatterDecimals(iValueFormatter).format(valueLast), textSize, (int) (valueBox.x + valueBox.width * .6), (int) (valueBox.y + .5 * valueBox.height), 0);
            tdm.setColor(skinDrawFunctions.skinColors.colorUnitText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.drawTextOnlyAscentOnSpot(g2d, getUnitString(), textSize, (int) (valueBox.x + valueBox.width * .65), (int) (valueBox.y + .5 * valueBox.height), 0);
         } else {
            // Without a unit the number takes most of the box, right-aligned at 80%.
            tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
            tdm.drawTextOnlyAscentOnSpot(g2d, YCFormatter.getInstance().getFormatterDecimals(iValueFormatter).format(valueLast), textSize, (int) (valueBox.x + valueBox.width * .8), (int) (valueBox.y + .5 * valueBox.height), 0);
         }
      }

      skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);

      if (!bLocked) drawResizeAndOptionLines(g2d);

      drawValueErrors(g2d, w, h);

      // The graphics context obtained above is released at the end of each visit.
      g2d.dispose();
   }


   //-- XML --------------------------------------------

   @Override
   public String toXml(){
      // Duration and interval are written as raw setting values and units, not as the derived
      // seconds.
      String xml = "";

      xml = xml + "<klok>\n";
      xml = xml + addCommonToXMLLines();

      xml = xml + "<settingHistoryValue>" + Integer.toString(settingHistoryValue) + "</settingHistoryValue>\n";

      xml = xml + "<settingDurationValue>" + Integer.toString(settingDurationValue) + "</settingDurationValue>\n";
      xml = xml + "<settingDurationUnit>" + Integer.toString(settingDurationUnit) + "</settingDurationUnit>\n";

      xml = xml + "<settingIntervalValue>" + Integer.toString(settingIntervalValue) + "</settingIntervalValue>\n";
      xml = xml + "<settingIntervalUnit>" + Integer.toString(settingIntervalUnit) + "</settingIntervalUnit>\n";

      xml = xml + "<mindiv>" + minorDivisions + "</mindiv>\n";
      xml = xml + "<majdiv>" + majorDivisions + "</majdiv>\n";
      try{
         // The unit text is URL-encoded as UTF-8, so XML-special characters such as < and & cannot
         // break the element; if encoding throws, only this line is left out.
         xml = xml + "<unit>" + URLEncoder.encode(getUnitString(), "UTF-8") + "</unit>\n";
      } catch (UnsupportedEncodingException ex){ ex.printStackTrace();}
      xml = xml + "<units>" + unit + "</units>\n";
      xml = xml + "<minvalue>" + Double.toString(minValue) + "</minvalue>\n";
      xml = xml + "<maxvalue>" + Double.toString(maxValue) + "</maxvalue>\n";

      // The <clrs> block is written only when at least one of the ten band bounds is non-zero.
      boolean bColors = false;
      for (int i = 0; i < 5; i++){
         for (int j =0; j < 2; j++){
            if (barValues[i][j] != 0) bColors = true;
         }
      }
      if (bColors){
         xml = xml + "<clrs>\n";
         // Band rows are 0 low red, 1 low yellow, 2 green, 3 high yellow, 4 high red, each stored
         // as [min, max].
         xml = xml + "<lrmin>" + doubleToString(barValues[0][0]) + "</lrmin>\n";
         xml = xml + "<lrmax>" + doubleToString(barValues[0][1]) + "</lrmax>\n";

         xml = xml + "<lymin>" + doubleToString(barValues[1][0]) + "</lymin>\n";
         xml = xml + "<lymax>" + doubleToString(barValues[1][1]) + "</lymax>\n";

         xml = xml + "<gmin>" + doubleToString(barValues[2][0]) + "</gmin>\n";
         xml = xml + "<gmax>" + doubleToString(barValues[2][1]) + "</gmax>\n";

         xml = xml + "<hymin>" + doubleToString(barValues[3][0]) + "</hymin>\n";
         xml = xml + "<hymax>" + doubleToString(barValues[3][1]) + "</hymax>\n";

         xml = xml + "<hrmin>" + doubleToString(barValues[4][0]) + "</hrmin>\n";
         xml = xml + "<hrmax>" + doubleToString(barValues[4][1]) + "</hrmax>\n";

         xml = xml + "</clrs>\n";
      }

      xml = xml + "</klok>\n";
      return xml;
   }


   @Override
   public void fromXML(Node node) {

      // An exception outside the colour block ends the loop and skips postInit, so later tags and
      // the derived seconds keep their old values.
      try{
         NodeList nl = node.getChildNodes();
         for (int j = 0; j < nl.getLength(); j++) {
            Node n = nl.item(j);
            // Tags the base class handles are consumed first; the rest are matched
            // case-insensitively, and the long names are accepted as aliases.
            if (checkCommonFromXMLLines(n)){
               // gedaan!
            } else if (n.getNodeName().equalsIgnoreCase("settingHistoryValue")) {
               settingHistoryValue = Integer.parseInt(Utils.getValue(n));
            } else if (n.getNodeName().equalsIgnoreCase("settingDurationValue")) {
               settingDurationValue = Integer.parseInt(Utils.getValue(n));

            } else if (n.getNodeName().equalsIgnoreCase("settingDurationUnit")) {
               settingDurationUnit = Integer.parseInt(Utils.getValue(n));

            } else if (n.getNodeName().equalsIgnoreCase("settingIntervalValue")) {
               settingIntervalValue = Integer.parseInt(Utils.getValue(n));

            } else if (n.getNodeName().equalsIgnoreCase("settingIntervalUnit")) {
               settingIntervalUnit = Integer.parseInt(Utils.getValue(n));

            } else if (n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions")) {
               // Division counts are capped at 50; negative values pass through unchanged.
               minorDivisions = Integer.parseInt(Utils.getValue(n));
               minorDivisions = Math.min(minorDivisions, 50);

            } else if (n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions")) {
               majorDivisions = Integer.parseInt(Utils.getValue(n));
               majorDivisions = Math.min(majorDivisions, 50);

            } else if (n.getNodeName().equalsIgnoreCase("units")) {
               unit = Utils.getValue(n);

            } else if (n.getNodeName().equalsIgnoreCase("minvalue")) {
               minValue = Double.parseDouble(Utils.getValue(n));

            } else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {
               maxValue = Double.parseDouble(Utils.getValue(n));

            } else if (n.getNodeName().equalsIgnoreCase("clrs") || n.getNodeName().equalsIgnoreCase("kleuren")) {
               // A fresh 5x2 array replaces barValues as a whole, so bounds missing from the block
               // become 0 instead of keeping their old values.
               double colorValues[][] = new double[5][2];
               NodeList nodL = n.getChildNodes();
               Node X;
               for (int z = 0; z < nodL.getLength(); z++) {
                  X = nodL.item(z);
                  // A bad number in one bound is logged and skipped, and the other bounds still
                  // load.
                  try {
                     if (X.getNodeName().equalsIgnoreCase("lrmin") || X.getNodeName().equalsIgnoreCase("lowredmin"))
                        colorValues[0][0] = Double.parseDouble(Utils.getValue(X));
                     else if (X.getNodeName().equalsIgnoreCase("lrmax") || X.getNodeName().equalsIgnoreCase("lowredmax"))
                        colorValues[0][1] = Double.parseDouble(Utils.getValue(X));
                     else if (X.getNodeName().equalsIgnoreCase("lymin") || X.getNodeName().equalsIgnoreCase("lowyellowmin"))
                        colorValues[1][0] = Double.parseDouble(Utils.getValue(X));
                     else if (X.getNodeName().equalsIgnoreCase("lymax") || X.getNodeName().equalsIgnoreCase("lowyellowmax"))
                        colorValues[1][1] = Double.parseDouble(Utils.getValue(X));
                     else if (X.getNodeName().equalsIgnoreCase("gmin") || X.getNodeName().equalsIgnoreCase("greenmin"))
                        colorValues[2][0] = Double.parseDouble(Utils.getValue(X));
                     else if (X.getNodeName().equalsIgnoreCase("gmax") || X.getNodeName().equalsIgnoreCase("greenmax"))
                        colorValues[2][1] = Double.parseDouble(Utils.getValue(X));
                     else if (X.getNodeName().equalsIgnoreCase("hymin") || X.getNodeName().equalsIgnoreCase("highyellowmin"))
                        colorValues[3][0] = Double.parseDouble(Utils.getValue(X));
                     else if (X.getNodeName().equalsIgnoreCase("hymax") || X.getNodeName().equalsIgnoreCase("highyellowmax"))
                        colorValues[3][1] = Double.parseDouble(Utils.getValue(X));
                     else if (X.getNodeName().equalsIgnoreCase("hrmin") || X.getNodeName().equalsIgnoreCase("highredmin"))
                        colorValues[4][0] = Double.parseDouble(Utils.getValue(X));
                     else if (X.getNodeName().equalsIgnoreCase("hrmax") || X.getNodeName().equalsIgnoreCase("highredmax"))
                        colorValues[4][1] = Double.parseDouble(Utils.getValue(X));
                  } catch (Exception err) {
                     System.err.println("foutje! " + err.getMessage());
                     err.printStackTrace();
                  }
               }

               barValues = colorValues;
            }
         }
         // Recomputes the derived seconds from the settings just read.
         postInit();
      }
      catch (Exception e) {
         System.err.println("Foutmelding: " + e.getMessage());
         e.printStackTrace();
      }
   }

   @Override
   public void postInit(){
      super.postInit();
      // Unit cases fall through: days are multiplied by 24, 60 and 60, hours by 60 and 60, minutes
      // by 60; e.g. 3 days gives 3*24*60*60 = 259200 s.
      tableDurationSeconds = settingDurationValue;
      switch(settingDurationUnit){
         case 3 : tableDurationSeconds *= 24;
         case 2 : tableDurationSeconds *= 60;
         case 1 : tableDurationSeconds *= 60;
         default : ;
      }
      // Same conversion for the sampling interval; e.g. 5 with unit 1 gives 300 s.
      tableIntervalSeconds = settingIntervalValue;
      switch(settingIntervalUnit){
         case 3 : tableIntervalSeconds *= 24;
         case 2 : tableIntervalSeconds *= 60;
         case 1 : tableIntervalSeconds *= 60;
         default : ;
      }
      valueIntervalMinimum = .01;
   }

   @Override
   public String getType() {return "Tabel";}

   //-- data ---------------------------------------------

   @Override
   public void DoActionsAndCollectData(){
      // Only double NMEA 2000 sources are read here; otherwise value1 keeps whatever it already
      // holds.
      if (dataType.equalsIgnoreCase("double") && system == SYSTEM_NMEA2000) {
         value1 = getData(dataSource, dataFunction);
      }
      // A NaN reading counts as 0 before scaling, so it is stored as dValueOffset.
      if (Double.isNaN(value1)) value1 = 0;
      value1 *= dValueFactor;
      value1 += dValueOffset;

      valueLast = value1;

      tsNow = System.currentTimeMillis();

      // A sample is stored on the first pass and then each time Utils.counterExpired reports that
      // tableIntervalSeconds has passed; between samples only valueLast changes.
      if (tsLastUpdate == -1 || Utils.counterExpired(tsLastUpdate, tableIntervalSeconds * 1000)) { // voeg een nieuwe data toe aan de graph-data
         tsLastUpdate = tsNow;
         bTableChanged = true;

         DoData();

         // schaal afronden op een macht van 10
         double diff = valueMaximum - valueMinimum;
         // The range is widened outward to multiples of a power of ten just below the span; e.g.
         // 3.2..17.8 spans 14.6, whose log10 of 1.16 gives step 10, so the min becomes
         // (int)(3.2/10)*10 = 0 and the max (int)((17.8+10)/10)*10 = 20.
         double diffLog = Math.log10(diff);
         // The -1 turns truncation toward zero into a floor for negative logs (a span of 0.5 has
         // log -0.30, giving exponent -1 and step 0.1); exponents below -2 are clamped, so the
         // step is never under 0.01.
         int diffLogInt = Math.max(-2, (int) (diffLog) - (diffLog < 0 ? 1 : 0));
         valueInterval = Math.max(valueIntervalMinimum, Math.pow(10, diffLogInt));
         // The int cast truncates toward zero, so one step is taken off a non-positive minimum and
         // added to a positive maximum before truncating; e.g. min -3.2 with step 10 becomes
         // (int)(-1.32)*10 = -10.
         valueMinimum = (int) ((valueMinimum - (valueMinimum <= 0 ? valueInterval : 0)) / valueInterval) * valueInterval;
         valueMaximum = (int) ((valueMaximum + (valueMaximum > 0 ? valueInterval : 0)) / valueInterval) * valueInterval;

      }
   }

   /**
    * Synchronized together with CollectWebserverData, so the list is never serialised while it is
    * being trimmed here.
    */
   public synchronized void DoData(){
      // Array verversen met nieuwe data
      TableData gd = new TableData(); // nieuw element in de array

      // The new sample takes tsLastUpdate, which the caller has just set to the current time.
      gd.timestamp = tsLastUpdate;
      gd.value = valueLast;
      tableData.add(gd);

      valueMinimum = 0;
      valueMaximum = 0;

      // oude data verwijderen
      // en waarden grootste/kleinste vinden!
      if(!tableData.isEmpty()) {
         // The cut-off is measured from the newest sample, not from the wall clock; e.g. a 60 s
         // duration with the newest sample at 100000 ms gives 40000 ms.
         long timeStart = tableData.get(tableData.size() - 1).timestamp - tableDurationSeconds * 1000L;
         long prevTS = 0;
         double prevVal = 0;

         // eerste/oudste ts vervullen
         boolean bFirstRemove = true;
         // Walks from newest to oldest, so removing the current element never shifts entries that
         // are still to be visited.
         for (int i = tableData.size() - 1; i >= 0; i--) {
            gd = tableData.get(i);
            if (gd == null) {
               continue;
            }
            // The newest sample at or before the cut-off is kept and moved onto the cut-off, with
            // its value interpolated toward the next newer sample; every older one is removed.
            if (gd.timestamp <= timeStart) {
               // oeps, te oud!
               if (bFirstRemove) {
                  // waarde in het midden berekenen van 2 data!
                  long timeDiffPrev = prevTS - gd.timestamp;
                  // E.g. the next newer sample at 100 s with value 10, this one at 90 s with value
                  // 4, and the cut-off at 94 s: the fraction is 4000/10000 = .4 and the new value
                  // is (10-4)*.4+4 = 6.4.
                  long timeDiffStart = timeStart - gd.timestamp;
                  double timeDiffPerc = (double) timeDiffStart / timeDiffPrev;
                  double valNew = (prevVal - gd.value) * timeDiffPerc + gd.value;
                  gd.timestamp = timeStart;
                  gd.value = valNew;
                  bFirstRemove = false;
               } else {
                  // TableData does not override equals, so remove(Object) takes out this very
                  // sample.
                  tableData.remove(gd);
               }

            } else {
               prevTS = gd.timestamp;
               prevVal = gd.value;
            }
         }

         // kleinste en grootste waarde bepalen
         boolean bFirstValue = true;
         // Min and max are taken over the trimmed list, including the interpolated edge sample.
         for (int i = tableData.size() - 1; i >= 0; i--) {
            gd = tableData.get(i);
            if (gd == null) {
               continue;
            }
            valueMinimum = (bFirstValue ? gd.value : Math.min(valueMinimum, gd.value));
            valueMaximum = (bFirstValue ? gd.value : Math.max(valueMaximum, gd.value));
            bFirstValue = false;
         }

         // Releases spare capacity left by the removals.
         tableData.trimToSize();
      }

      // A flat history is widened by .0001 each way so the span is never 0 and Math.log10 in the
      // caller stays finite; the span of 0.0002 gives exponent -4, which is clamped to -2.
      if(valueMinimum ==valueMaximum){
         valueMinimum = valueMinimum - .0001;
         valueMaximum = valueMaximum + .0001;
      }
   }

   @Override
   public synchronized String CollectWebserverData(){
      String s = "";

      s = s + "<div id=\"value\">" + YCFormatter.getInstance().getFormatterDecimals(iValueFormatter).format(valueLast) + "</div>";
      s = s + "<div id=\"changed\">" + bTableChanged + "</div>";

      if (bTableChanged || (int) (System.currentTimeMillis() / 1000) % 8 == 0){

         // The flag is cleared only once Utils.counterExpired reports 2 s since the last sample,
         // so requests within that window still get the table.
         if (Utils.counterExpired(tsLastUpdate, 2000)){
            bTableChanged = false;
         }

         s = s + "<div id=\"table\">";

         // Entries are "timestamp,value,level" joined by ";", oldest first, with timestamps in
         // epoch ms.
         for (int i = 0; i < tableData.size(); i++){
            if (i != 0) s = s + ";";

            // Level is 2 inside the red bands (rows 0 and 4), 1 inside the yellow bands (rows 1
            // and 3) and 0 otherwise; bounds are inclusive, and rows are tested in the order 0, 1,
            // 3, 4 with the first match winning.
            int shift = 0;
            if (tableData.get(i).value >= barValues[0][0] && tableData.get(i).value <= barValues[0][1]){
               shift = 2;
            } else if (tableData.get(i).value >= barValues[1][0] && tableData.get(i).value <= barValues[1][1]) {
               shift = 1;
            } else if (tableData.get(i).value >= barValues[3][0] && tableData.get(i).value <= barValues[3][1]) {
               shift = 1;
            } else if (tableData.get(i).value >= barValues[4][0] && tableData.get(i).value <= barValues[4][1]) {
               shift = 2;
            }

            s = s + tableData.get(i).timestamp + "," + YCFormatter.getInstance().getFormatterDecimals(iValueFormatter).format(tableData.get(i).value) + "," + shift;
         }

         s = s + "</div>";
      }
      return s;
   }

   @Override
   public String DoWebserverAction(String actionName, String actionValue){
      // No web actions are handled; every request gets "failed".
      return "failed";
   }

   //-- Java ---------------------------------------------

   @Override
   public void mousePressed(MouseEvent mouseEvent) {
      // Press handling is left to the base class.
      super.mousePressed(mouseEvent);

      if (bLocked){

      } else {
      }
   }

   @Override
   public void mouseReleased(MouseEvent e) {
      super.mouseReleased(e);
   }

   // Data

   public int getSettingDurationValue() {
      return settingDurationValue;
   }

   public int getSettingHistoryValue() {
      return settingHistoryValue;
   }

   public void setSettingHistoryValue(int settingHistoryValue) {
      this.settingHistoryValue = settingHistoryValue;
   }

   /**
    * Setters store only the raw value; the derived seconds change only when postInit runs.
    */
   public void setSettingDurationValue(int settingDurationValue) {
      this.settingDurationValue = settingDurationValue;
   }

   public int getSettingIntervalValue() {
      return settingIntervalValue;
   }

   public void setSettingIntervalValue(int settingIntervalValue) {
      this.settingIntervalValue = settingIntervalValue;
   }

   public int getSettingDurationUnit() {
      return settingDurationUnit;
   }

   public void setSettingDurationUnit(int settingDurationUnit) {
      this.settingDurationUnit = settingDurationUnit;
   }

   public int getSettingIntervalUnit() {
      return settingIntervalUnit;
   }

   public void setSettingIntervalUnit(int settingIntervalUnit) {
      this.settingIntervalUnit = settingIntervalUnit;
   }
}
