package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import java.awt.Graphics2D;

/**
 * Linssen skin. Every layout is computed as fractions of the display rectangle returned by the
 * base-class getters, so it scales with _w and _h.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

    @Override
	public void drawDigitalValueMastervoltMasterShunt500(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int system){
		double xDisplay       = getXDisplay(_w, _h);
		double yDisplay       = getYDisplay(_w, _h);
		double wDisplay       = getWDisplay(_w, _h);
		double hDisplay       = getHDisplay(_w, _h);
		
    double sideoffsetfactorX=0.008;
    double sideoffsetfactorY=0.01;
    double digitBackW2    = (0.99*wDisplay);
    double digitBackW     = (0.45*wDisplay);
    double digitBackH     = (0.300*hDisplay);
    double digitBack1X    = (xDisplay+sideoffsetfactorX*wDisplay);
    double digitBack1Y    = (yDisplay+sideoffsetfactorY*hDisplay);
    // The right column is placed from the right edge so it mirrors the left. With xDisplay 0 and
    // wDisplay 1000, boxes are 450 wide, the left X is 8, the right X is 1000-450-8=542, and the
    // gap between them is 84.
    double digitBack2X    = (xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay));
    double digitBack2Y    = (yDisplay+sideoffsetfactorY*hDisplay);
    double digitBack3X    = (xDisplay+sideoffsetfactorX*wDisplay);
    // The middle row is centred vertically. With hDisplay 600, digitBackH is 180, giving
    // Y=300-90=210. The top row is at 6 and the bottom at 600-180-6=414.
    double digitBack3Y    = (yDisplay+(hDisplay/2.0-digitBackH/2.0));
    double digitBack4X    = (xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay));
    double digitBack4Y    = (yDisplay+(hDisplay/2.0-digitBackH/2.0));
    double digitBack5X    = (xDisplay+sideoffsetfactorX*wDisplay);
    double digitBack5Y    = (yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay));

    //titels tekenen
    tdm.setColor(skinColors.colorDigitText);
    tdm.setAlignment(0);
    // Title text is 28% of the box height, inset 5% of the box width and placed 15% down. The
    // values below start 55% down with 40% of the height.
    tdm.drawTextOnSpot(g2d, "Voltage",        (int)(digitBackH*0.28), (int)(digitBack1X+0.05*digitBackW), (int)(digitBack1Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Current",        (int)(digitBackH*0.28), (int)(digitBack2X+0.05*digitBackW), (int)(digitBack2Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Charge",         (int)(digitBackH*0.28), (int)(digitBack3X+0.05*digitBackW), (int)(digitBack3Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Usage",          (int)(digitBackH*0.28), (int)(digitBack4X+0.05*digitBackW), (int)(digitBack4Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Time Remaining", (int)(digitBackH*0.28), (int)(digitBack5X+0.05*digitBackW), (int)(digitBack5Y+0.15*digitBackH), 0.0);    
		
    // The titles above are drawn in every case, but the values only when bDraw4DataServer is
    // false, so in data-server mode the boxes show labels with no numbers.
    if((cid.bDraw4DataServer == false)){
      //waardes tekenen
      tdm.setAlignment(2);
      tdm.setFormatter(1);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V",         (int)(digitBack1X), (int)(digitBack1Y+0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A",         (int)(digitBack2X), (int)(digitBack2Y+0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage)        + " Ah",        (int)(digitBack4X), (int)(digitBack4Y+0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
      // Alignment and formatter persist on tdm, so both draws below inherit 1 and 0. Moving a draw
      // across a setter changes how it is formatted, and nothing here restores the earlier
      // settings afterwards.
      tdm.setAlignment(1);
      tdm.setFormatter(0);
      // Unlike the other values, this one gets the full box width rather than 95% of it.
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %",        (int)(digitBack3X), (int)(digitBack3Y+0.55*digitBackH), (int)(digitBackW),       (int)(0.4*digitBackH));
      // When system is 1, batteryTimeRemaining is read as minutes, otherwise as hours. This box
      // spans digitBackW2 (99% of the width) because the bottom row holds only this one field.
      tdm.drawTextAscentOnly(g2d, system==1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining):TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),(int)(digitBack5X), (int)(digitBack5Y+0.55*digitBackH), (int)(digitBackW2),      (int)(0.4*digitBackH));
    }
	}

  @Override	
  public void drawDigitalValueMastervoltAlphaProII(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int system){
		double xDisplay       = getXDisplay(_w, _h);
		double yDisplay       = getYDisplay(_w, _h);
		double wDisplay       = getWDisplay(_w, _h);
		// Unlike the other two layouts, this one takes its height without the bottom offset, so
		// the six rows fill the full display height.
		double hDisplay       = getHDisplayNoBottomOffset(_w, _h);
		
		double sideoffsetfactorX      = 0.015;
		double sideoffsetfactorY      = 0.015;
    // Two columns of half the width each, minus a side offset on both sides. With wDisplay 1000
    // this gives 470 per box, with columns at X 15 and 515, and the right one ending at 985.
    double digitBackW = (wDisplay/2.0-2.0*sideoffsetfactorX*wDisplay);
    double digitRectH = (hDisplay/6.0);
		// There are six equal rows. With hDisplay 600, each row pitch is 100 and each box is
		// 100-18=82 high, and the rows start at Y 9, 109, 209 and so on.
		double digitBackH = (digitRectH-2.0*sideoffsetfactorY*hDisplay);
		
		int digitBackRow1Y   = (int)(yDisplay+sideoffsetfactorY*hDisplay);		
		int digitBackRow2Y   = (int)(yDisplay+sideoffsetfactorY*hDisplay+1.0*digitRectH);			
		int digitBackRow3Y   = (int)(yDisplay+sideoffsetfactorY*hDisplay+2.0*digitRectH);			
		int digitBackRow4Y   = (int)(yDisplay+sideoffsetfactorY*hDisplay+3.0*digitRectH);			
		int digitBackRow5Y   = (int)(yDisplay+sideoffsetfactorY*hDisplay+4.0*digitRectH);			
		int digitBackRow6Y   = (int)(yDisplay+sideoffsetfactorY*hDisplay+5.0*digitRectH);			
		
		//Kolom 1 of linkerkant
		double digitBackCol1X= (xDisplay+sideoffsetfactorX*wDisplay);
		//Kolom 2 of rechterkant (inclusief waardes)
		double digitBackCol2X= (xDisplay+(wDisplay/2.0+sideoffsetfactorX*wDisplay));
		
		double digitTextCol1X= digitBackCol1X+digitBackW/2.0;		//center
		double digitTextCol2X= digitBackCol2X+digitBackW/2.0;		//center
    
    //kader lijn
    g2d.setStroke(STROKE_10_SQUARE);
    g2d.setColor(skinColors.colorKaderLine2);

    //kolom 1
    if((cid.bDraw4DataServer == false)){
        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(1);
        tdm.drawTextAscentOnly(g2d, cid.sDeviceState,                        (int)(digitBackCol1X), (int)(digitBackRow1Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.drawTextAscentOnly(g2d, cid.sChargerState,                       (int)(digitBackCol1X), (int)(digitBackRow2Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        // Each setFormatter holds for every following draw until the next call, so the order of
        // these lines decides which formatter each value gets.
        tdm.setFormatter(0);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.pcbTemperature)      + " \u00ef\u00bf\u00bdC", (int)(digitBackCol1X), (int)(digitBackRow3Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.setFormatter(1);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.mbVoltage)           + " V",     (int)(digitBackCol1X), (int)(digitBackRow4Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.setFormatter(2);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage)      + " V",     (int)(digitBackCol1X), (int)(digitBackRow5Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.setFormatter(0);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryTemperature)  + " \u00ef\u00bf\u00bdC", (int)(digitBackCol1X), (int)(digitBackRow6Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        //kolom 2
        tdm.setAlignment(1);
        tdm.setFormatter(2);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.alternatorVoltage)   + " V",     (int)(digitBackCol2X), (int)(digitBackRow1Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.senseVoltage)        + " V",     (int)(digitBackCol2X), (int)(digitBackRow2Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.fieldCurrent)        + " A",     (int)(digitBackCol2X), (int)(digitBackRow3Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.setFormatter(0);
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.alternatorTemperature)+ " \u00ef\u00bf\u00bdC", (int)(digitBackCol2X), (int)(digitBackRow4Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.alternatorShaft)     + " rpm",    (int)(digitBackCol2X), (int)(digitBackRow5Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.engineShaft)         + " rpm",    (int)(digitBackCol2X), (int)(digitBackRow6Y+0.10*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
    }    	
   }
   
  /**
   * This draws the same battery-shunt boxes, titles and fields as
   * drawDigitalValueMastervoltMasterShunt500, so a layout change there has to be repeated here.
   */
  @Override
	public void drawDigitalValueMastervoltACPowerAnalyser(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int system){
		double xDisplay       = getXDisplay(_w, _h);
		double yDisplay       = getYDisplay(_w, _h);
		double wDisplay       = getWDisplay(_w, _h);
		double hDisplay       = getHDisplay(_w, _h);
		
    double sideoffsetfactorX=0.008;
    double sideoffsetfactorY=0.01;
    double digitBackW2    = (0.99*wDisplay);
    double digitBackW     = (0.45*wDisplay);
    double digitBackH     = (0.300*hDisplay);
    double digitBack1X    = (xDisplay+sideoffsetfactorX*wDisplay);
    double digitBack1Y    = (yDisplay+sideoffsetfactorY*hDisplay);
    double digitBack2X    = (xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay));
    double digitBack2Y    = (yDisplay+sideoffsetfactorY*hDisplay);
    double digitBack3X    = (xDisplay+sideoffsetfactorX*wDisplay);
    double digitBack3Y    = (yDisplay+(hDisplay/2.0-digitBackH/2.0));
    double digitBack4X    = (xDisplay+(wDisplay-digitBackW-sideoffsetfactorX*wDisplay));
    double digitBack4Y    = (yDisplay+(hDisplay/2.0-digitBackH/2.0));
    double digitBack5X    = (xDisplay+sideoffsetfactorX*wDisplay);
    double digitBack5Y    = (yDisplay+(hDisplay-digitBackH-sideoffsetfactorY*hDisplay));

    //titels tekenen
    tdm.setColor(skinColors.colorDigitText);
    tdm.setAlignment(0);
    tdm.drawTextOnSpot(g2d, "Voltage",        (int)(digitBackH*0.28), (int)(digitBack1X+0.05*digitBackW), (int)(digitBack1Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Current",        (int)(digitBackH*0.28), (int)(digitBack2X+0.05*digitBackW), (int)(digitBack2Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Charge",         (int)(digitBackH*0.28), (int)(digitBack3X+0.05*digitBackW), (int)(digitBack3Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Usage",          (int)(digitBackH*0.28), (int)(digitBack4X+0.05*digitBackW), (int)(digitBack4Y+0.15*digitBackH), 0.0);    
    tdm.drawTextOnSpot(g2d, "Time Remaining", (int)(digitBackH*0.28), (int)(digitBack5X+0.05*digitBackW), (int)(digitBack5Y+0.15*digitBackH), 0.0);    
		
    if((cid.bDraw4DataServer == false)){
      //waardes tekenen
      tdm.setAlignment(2);
      tdm.setFormatter(1);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V",         (int)(digitBack1X), (int)(digitBack1Y+0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A",         (int)(digitBack2X), (int)(digitBack2Y+0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage)        + " Ah",        (int)(digitBack4X), (int)(digitBack4Y+0.55*digitBackH), (int)(0.95*digitBackW), (int)(0.4*digitBackH));
      tdm.setAlignment(1);
      tdm.setFormatter(0);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %",        (int)(digitBack3X), (int)(digitBack3Y+0.55*digitBackH), (int)(digitBackW),       (int)(0.4*digitBackH));
      tdm.drawTextAscentOnly(g2d, system==1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining):TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining),(int)(digitBack5X), (int)(digitBack5Y+0.55*digitBackH), (int)(digitBackW2),      (int)(0.4*digitBackH));
    }
	}	

	
}
