package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMastervoltSolarChargeMaster60;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSuntrack;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/*
 * Digital-value drawing methods for the Mastervolt Solar Charge Master 60 and
 * the WP Suntrack, which draw icons, boxes and text for each display mode.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract
{

    
  
    /**
     * Draws the Solar Charge Master 60 panel for one drawMode. Modes 20, 21 and 22 draw a single
     * icon at the origin, mode 23 draws the three state buttons, and every other mode draws the
     * three boxes with their units. Titles are added only in modes 0 and 51, and live values only
     * in mode 0.
     */
    @Override
    public void drawDigitalValueMVSolarChargeMaster60(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalMastervoltSolarChargeMaster60 stObj)
    {
        // Any exception, such as a null CID or a failed icon load, abandons the rest of this call.
        // Whatever was drawn before the failure stays on g2d.
        try
        {
            double xDisplay = getXDisplay(_w, _h);
            double wDisplay = getWDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h); 
            
            //  stellen we de afmetingen in van de box dig 1, 2 en 3
            double sMainIcon = 0.30 * wDisplay;
            // The icon is inset by a tenth of its own size and ends at 0.33 of the width. That
            // leaves a gap before the boxes, which start at 0.37 and end at 0.99.
            double xMainIcon = xDisplay + 0.1*sMainIcon;
            // Places the icon at 48% of the leftover height. With hDisplay 300 and sMainIcon 120,
            // this gives yDisplay + 86.4.
            double yMainIcon = yDisplay + 0.48*(hDisplay - sMainIcon);

            double digitBackW = 0.62 * wDisplay;
            // Box heights scale with the display width, not its height, so the column keeps its
            // proportions. With wDisplay 400, boxes are 248 by 70 and the icon is 120.
            double digitBackH  = 0.175 * wDisplay;
            // Box 2 is 1.5 times taller because it holds a third text row for the charger state.
            // With wDisplay 400 it is 105 high.
            double digitBackH2 = 0.175 * wDisplay * 1.5;
            
            double digitBack1X =  xDisplay + (0.37 * wDisplay);
            double digitBack1Y = yDisplay + (0.09 * wDisplay);    

            double digitBack2X = xDisplay + (0.37 * wDisplay);
            double digitBack2Y = yDisplay + (0.31 * wDisplay);

            double digitBack3X =  xDisplay + (0.37 * wDisplay);
            // Box 3 starts lower than in the Suntrack layout to make room for the taller box 2.
            // With wDisplay 400, box 2 ends at 124 + 105 = 229 and box 3 starts at 250.
            double digitBack3Y = yDisplay + (0.625 * wDisplay);
            
            g2d.setColor(this.skinColors.colorKaderLine2);

            switch(drawMode)
            {
                case 20:   // Zon
                    // Modes 20 to 22 render the bare icon at the origin at the main icon size, not
                    // at its panel position.
                    java.awt.image.BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;

                case 21:   // Zon-wolk
                    shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun_cloud.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break; 

                case 22:   // Maan
                    shuntImage = KlokkenBuffer.getInstance().getIcon("icon-moon.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;

                case 23:
                    //  Knoppen ON-OFF-Alarm
                    java.awt.image.BufferedImage offButtonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    g2d.drawImage(offButtonImage, null, 0, 0);
                    java.awt.image.BufferedImage onButtonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    g2d.drawImage(onButtonImage, null, 0, (int) (0.8*digitBackH));
                    java.awt.image.BufferedImage alarmButtonImage = KlokkenBuffer.getInstance().getIcon("button-alarm.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    // The cast happens before doubling, so the alarm button sits exactly two whole
                    // button heights down. Each button is (int)(0.8 * digitBackH) high, which is
                    // 56 for wDisplay 400.
                    g2d.drawImage(alarmButtonImage, null, 0, 2*(int) (0.8*digitBackH));
                    break; 

                default:
                    //  Klok
                    ChargerInverterData cid = stObj.getCID();
 
                    // Only mode 0 shows the main icon and the state button. The other modes still
                    // draw the boxes, icons and units below.
                    if(drawMode == 0)
                    {
                        shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                        g2d.drawImage(shuntImage, null, (int) xMainIcon, (int) yMainIcon);
                        
                        java.awt.image.BufferedImage buttonImage =  null;
                        // Only deviceState 1 shows the on button. State 2 (alarm) and any unknown
                        // value show the off button.
                        if(cid.deviceState == 1)
                        {
                            // get image button-on.png
                            buttonImage = KlokkenBuffer.getInstance().getIcon("button-on.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                        }
                        else
                        {
                            //get image button-off.png
                            buttonImage = KlokkenBuffer.getInstance().getIcon("button-off.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                        }
                        // The 0.1 top inset plus the 0.8 icon height leaves 0.1 free at the
                        // bottom, so the button fits inside box 1.
                        g2d.drawImage(buttonImage, null, (int) (digitBack1X + 0.15*digitBackH), (int) (digitBack1Y + 0.1*digitBackH));
                    }
                    // All three boxes share the same X and width. Only the Y and the height of box
                    // 2 differ.
                    g2d.setStroke(STROKE_10_SQUARE);
                    g2d.setColor(this.skinColors.colorKaderLine2);
                    g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
                    g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH2);
                    g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
                    
                    java.awt.image.BufferedImage sunImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    // Centres the icon vertically in the taller box 2. getHeight()/2 is integer
                    // division. For a 56-pixel icon in a 105-high box, the offset is 52.5 - 28 =
                    // 24.5, truncated to 24.
                    g2d.drawImage(sunImage, null, (int) (digitBack2X + 0.15*digitBackH), (int) (digitBack2Y + (digitBackH2/2.0 - sunImage.getHeight()/2)));

                    java.awt.image.BufferedImage powerImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    g2d.drawImage(powerImage, null, (int) (digitBack3X + 0.15*digitBackH), (int) (digitBack3Y + 0.1*digitBackH));

                    tdm.setColor(this.skinColors.colorUnitText);
                    tdm.setAlignment(0);
                    // V
                    tdm.setAlignment(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3*digitBackH),  (int) (digitBack2X + 0.87*digitBackW), (int) (digitBack2Y + 0.28*digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3*digitBackH),  (int) (digitBack2X + 0.87*digitBackW), (int) (digitBack2Y + 0.72*digitBackH), 0);
                    // V
                    tdm.setAlignment(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.25*digitBackH),  (int) (digitBack3X + 0.8*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0);
                    // kWh
                    tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int) (0.25*digitBackH),  (int) (digitBack3X + 0.8*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0);

                    // Titles sit above each box: the baseline is 0.035 * digitBackW above the top
                    // edge, at 0.05 * digitBackW size.
                    if(drawMode == 0 || drawMode == 51)
                    {
                        tdm.setColor(this.skinColors.colorTitleText1);
                        // Status
                        tdm.setAlignment(0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblState"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y-0.035 * digitBackW), 0);
                        // Battery
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack2Y-0.035 * digitBackW), 0);
                        // Solar
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y-0.035 * digitBackW), 0);
                      
                    }
                    
                    // Live values appear only in mode 0. deviceState outside 0 to 2 leaves the
                    // state text empty.
                    if(drawMode == 0)
                    {
                        tdm.setColor(this.skinColors.colorTitleText1);
                        // set device state
                        if(cid.deviceState == 0)
                        {
                            //Standby
                            tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateStandby"), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.35*digitBackW), (int) (digitBack1Y + 0.5*digitBackH), 0);
                        }
                        else if(cid.deviceState == 1)
                        {
                            //Charging
                            tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateCharging"), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.35*digitBackW), (int) (digitBack1Y + 0.5*digitBackH), 0);
                        }
                        else if(cid.deviceState == 2)
                        {
                            //Alarm
                                tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60DevStateAlarm"), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.35*digitBackW), (int) (digitBack1Y + 0.5*digitBackH), 0);
                        }
                        // The alignment and formatter set here persist on tdm for every later draw
                        // call in this block, including the charger state text.
                        tdm.setAlignment(2);
                        tdm.setFormatter(2);
                        // get battery voltage        
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84*digitBackW), (int) (digitBack2Y + 0.28*digitBackH), 0);
                        // get battery current
                        tdm.setFormatter(1);
                        // Formatter 1, set just above, also applies to the solar voltage and total
                        // energy that follow, so the order of these calls matters.
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84*digitBackW), (int) (digitBack2Y + 0.72*digitBackH), 0);
                        // get solar panel voltage
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.solarVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.78*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0);
                        // get total energy
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.totalEnergy), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.78*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0);
                    
                        // The charger state goes on the third row of box 2, at 1.16 * digitBackH,
                        // below voltage at 0.28 and current at 0.72. chargerState outside 0 to 4
                        // draws nothing.
                        if(cid.chargerState == 0)
                        {
                            //Off
                            tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateOff"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94*digitBackW), (int) (digitBack2Y + 1.16*digitBackH), 0);
                        }
                        else if(cid.chargerState == 1)
                        {
                            //Bulk
                            tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateBulk"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94*digitBackW), (int) (digitBack2Y + 1.16*digitBackH), 0);
                        }
                        else if(cid.chargerState == 2)
                        {
                            // Absorbtion
                            tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateAbso"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94*digitBackW), (int) (digitBack2Y + 1.16*digitBackH), 0);
                        }
                        else if(cid.chargerState == 3)
                        {
                            // Float
                            tdm.drawTextOnlyAscentOnSpot(g2d, getTranslation("lblMvSolarCharge60ChaStateFloat"), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94*digitBackW), (int) (digitBack2Y + 1.16*digitBackH), 0);
                        }
                        else if(cid.chargerState == 4)
                        {
                            // ---
                            tdm.drawTextOnlyAscentOnSpot(g2d, "---", (int) (0.3 * digitBackH), (int) (digitBack2X + 0.94*digitBackW), (int) (digitBack2Y + 1.16*digitBackH), 0);
                        }
                    }
                    break;
            }
        }
        catch(Exception e)
        {
            // The trace is only printed. The caller gets no signal and the panel may be partly
            // drawn.
            e.printStackTrace();
        }
    } 




    /**
     * Draws the WP Suntrack panel. Mode handling matches the Solar Charge Master 60 panel, except
     * there is no mode 23 and all three boxes are the same height.
     */
    @Override
    public void drawDigitalValueWPSuntrack(Graphics2D g2d, TextDrawManager tdm, int drawMode, int _w, int _h, DigitaalWPSuntrack.WPSuntrackObject stObj)
    {
        try
        {
            double xDisplay = getXDisplay(_w, _h);
            double wDisplay = getWDisplay(_w, _h);
            double yDisplay = getYDisplayNoOffsets(_w, _h);
            double hDisplay = getHDisplayNoOffsets(_w, _h);
            
            //  stellen we de afmetingen in van de box dig 1, 2 en 3
            double sMainIcon = 0.30 * wDisplay;
            double xMainIcon = xDisplay + 0.1*sMainIcon;
            // Same icon placement as the Solar Charge Master panel. With hDisplay 300 and wDisplay
            // 400, the icon is 120 square at yDisplay + 86.4.
            double yMainIcon = yDisplay + 0.48*(hDisplay - sMainIcon);

            double digitBackW = 0.62 * wDisplay;
            double digitBackH  = 0.175 * wDisplay;
            
            double digitBack1X =  xDisplay + (0.37 * wDisplay);
            double digitBack1Y = yDisplay + (0.09 * wDisplay);    

            double digitBack2X = xDisplay + (0.37 * wDisplay);
            double digitBack2Y = yDisplay + (0.31 * wDisplay);

            double digitBack3X =  xDisplay + (0.37 * wDisplay);
            // All boxes here are digitBackH high, so box 3 starts at 0.54 of the width. With
            // wDisplay 400, box 2 ends at 194 and box 3 starts at 216.
            double digitBack3Y = yDisplay + (0.54 * wDisplay);
            
            switch(drawMode)
            {
                case 20:   // Zon
                    java.awt.image.BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;

                case 21:   // Zon-wolk
                    shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun_cloud.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break; 

                case 22:   // Maan
                    shuntImage = KlokkenBuffer.getInstance().getIcon("icon-moon.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;

                default:
                    //  Klok
                    if(drawMode == 0)
                    {
                        // State 2 maps to the sun icon and state 1 to sun with cloud. Every other
                        // value, including unexpected ones, falls back to the moon icon.
                        if(stObj.state == 2)
                        {
                            shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                        }
                        else if(stObj.state == 1)
                        {
                            shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun_cloud.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                        }
                        else 
                        {
                            shuntImage = KlokkenBuffer.getInstance().getIcon("icon-moon.png", (int) sMainIcon, this.skinColors.colorSliderBack);
                        }
                        g2d.drawImage(shuntImage, null, (int) xMainIcon, (int) yMainIcon);
                    }
                    // Box 1 holds battery voltage and current, box 2 solar voltage and state, and
                    // box 3 day and total production.
                    g2d.setStroke(STROKE_10_SQUARE);
                    g2d.setColor(this.skinColors.colorKaderLine2);
                    g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
                    g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
                    g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBackW, (int) digitBackH);
                    
                    java.awt.image.BufferedImage outletImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    g2d.drawImage(outletImage, null, (int) (digitBack1X + 0.15*digitBackH), (int) (digitBack1Y + 0.1*digitBackH));
                    java.awt.image.BufferedImage sunImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    g2d.drawImage(sunImage, null, (int) (digitBack2X + 0.15*digitBackH), (int) (digitBack2Y + 0.1*digitBackH));
                    java.awt.image.BufferedImage powerImage = KlokkenBuffer.getInstance().getIcon("icon-power2.png", (int) (0.8*digitBackH), this.skinColors.colorSliderFront1);
                    g2d.drawImage(powerImage, null, (int) (digitBack3X + 0.15*digitBackH), (int) (digitBack3Y + 0.1*digitBackH));

                    tdm.setColor(this.skinColors.colorUnitText);
                    tdm.setAlignment(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3*digitBackH),  (int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.28*digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3*digitBackH),  (int) (digitBack1X + 0.87*digitBackW), (int) (digitBack1Y + 0.72*digitBackH), 0);
                    tdm.setAlignment(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3*digitBackH),  (int) (digitBack2X + 0.87*digitBackW), (int) (digitBack2Y + 0.28*digitBackH), 0);
                    tdm.setAlignment(0);
                    // Box 3 shows the day count in kWh and the total in MWh, each labelled with
                    // lblDay or lblTotal at 0.3 of the box width.
                    tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int) (0.25*digitBackH),  (int) (digitBack3X + 0.8*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "MWh", (int) (0.25*digitBackH),  (int) (digitBack3X + 0.8*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblDay"), (int) (0.2*digitBackH),  (int) (digitBack3X + 0.3*digitBackW), (int) (digitBack3Y + 0.26*digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblTotal"), (int) (0.2*digitBackH),  (int) (digitBack3X + 0.3*digitBackW), (int) (digitBack3Y + 0.7*digitBackH), 0);
                    
                    // All three title X values equal 0.37 * wDisplay, so any box's X yields the
                    // same position.
                    if(drawMode == 0 || drawMode == 51)
                    {
                        tdm.setColor(this.skinColors.colorTitleText1);
                        tdm.setAlignment(0);
                        // Battery status
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y-0.035 * digitBackW), 0);
                        // Solar status
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack2Y-0.035 * digitBackW), 0);
                        // Production status solar
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblProduction"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y-0.035 * digitBackW), 0);
                    }
                    
                    if(drawMode == 0)
                    {
                        tdm.setColor(this.skinColors.colorTitleText1);
                        // Alignment 2 and the formatter persist for the rest of this block. The
                        // solar voltage uses formatter 2; everything after the switch to 1 uses
                        // formatter 1.
                        tdm.setAlignment(2);
                        tdm.setFormatter(2);
                        // solar voltage
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.pvVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84*digitBackW), (int) (digitBack2Y + 0.28*digitBackH), 0);
                        tdm.setFormatter(1);
                        // battery voltage and current
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84*digitBackW), (int) (digitBack1Y + 0.28*digitBackH), 0);
                        // The current goes on the lower row at 0.72 of the box height, sharing the
                        // 0.84 X with the voltage row.
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84*digitBackW), (int) (digitBack1Y + 0.72*digitBackH), 0);
                        // solar state
                        tdm.drawTextOnlyAscentOnSpot(g2d, stObj.pvState, (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84*digitBackW), (int) (digitBack2Y + 0.72*digitBackH), 0);
                        // total power day
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.dayCount), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.78*digitBackW), (int) (digitBack3Y + 0.28*digitBackH), 0);
                        // total power total
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.totalCount), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.78*digitBackW), (int) (digitBack3Y + 0.72*digitBackH), 0);
                    }
                    // pvState is drawn as given, with no translation, unlike the device and
                    // charger states in the other panel.
                    break;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
