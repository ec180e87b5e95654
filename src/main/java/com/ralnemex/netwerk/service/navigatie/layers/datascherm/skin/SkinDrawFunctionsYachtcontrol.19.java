package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSupremeProSlave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {


    @Override
    public void drawDigitalValueWPBCSupremePro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int drawMode, int iSpinnerButtonState, double dPowerLimit, int _w, int _h, int system, boolean bSimpleMode,boolean bHideCurrentLimitAdjust,boolean bShowGeneratorInfo) {
        // All layout values scale with the display width, including vertical offsets, so the three
        // rows keep their proportions whatever the height. Only the charger state line further
        // down uses hDisplay.
        double xDisplay = getXDisplay(_w,_h);
        double yDisplay = getYDisplayNoBottomOffset(_w,_h);
        double wDisplay = getWDisplay(_w,_h);
        double hDisplay = getHDisplayNoBottomOffset(_w,_h);
        
        double digitBackW = 0.62 * wDisplay;
        // Worked example: wDisplay 500 gives rows 310 wide and 87.5 high, starting at yDisplay
        // plus 45, 155 and 270. The 0.22 and 0.23 steps leave a gap of about 0.05 width between
        // rows.
        double digitBackH = 0.175 * wDisplay;
        
        
        double digitBack1Y = yDisplay + 0.09 * wDisplay;
        double digitBack2Y = yDisplay + 0.31 * wDisplay;
        double digitBack3Y = yDisplay + 0.54 * wDisplay;

        double digitBack1X = xDisplay + 0.01*wDisplay;
        double digitBack2X = xDisplay + 0.01*wDisplay;
        double digitBack3X = xDisplay + 0.01*wDisplay;
        
        // Mode 51 draws only the row captions. Mode 0 draws the same captions and then the values
        // further down. Only mode 0 reads cid.
        if (drawMode == 0 || drawMode == 51) {
            tdm.setColor(skinColors.colorTitleText1);
            if(!bHideCurrentLimitAdjust)
            {
                // The caption sits above its row: the baseline is 0.035 row width above the row
                // top, in a font of 0.05 row width.
                tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblPowerLimit"), (int) ((0.05 * digitBackW)), (int) (digitBack2X), (int) (digitBack2Y - 0.035 * digitBackW), 0);    
            }
            tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACIn"), (int) ((0.05 * digitBackW)), (int) (digitBack1X), (int) (digitBack1Y - 0.035 * digitBackW), 0);    
           // Only two of the four flag combinations label the third row. With just one of the two
           // flags set, the battery row stays empty.
           if (!bSimpleMode && !bShowGeneratorInfo) {
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) ((0.05 * digitBackW)), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0);    
            } else if (bSimpleMode && bShowGeneratorInfo) {
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) ((0.05 * digitBackW)), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0); 

                // Right alignment at the row's right edge keeps the generator caption clear of the
                // left-aligned battery caption on the same line.
                tdm.setAlignment(2);
                tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("WHISPERPOWER_GENSET"), (int) ((0.05 * digitBackW)), (int) (digitBack3X+digitBackW), (int) (digitBack3Y - 0.035 * digitBackW), 0);     

            }
        }
        if (drawMode == 20) {
            // Draws three spinner rows in local coordinates, without the display offsets, each one
            // row height below the last.
            for (int i = 0; i < 3; i++) {
                // The row index sets the spinner state, so the caller's value is not used in this
                // mode. Row 0 shows minus pressed, row 1 both released, row 2 plus pressed.
                iSpinnerButtonState = i - 1;
                BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
                BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));

                g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int) ((((int) ((i * digitBackH)) + 0.1*digitBackH))));
                g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95 * digitBackH), (int) ((((int) ((i * digitBackH)) + 0.1*digitBackH))));
            
            }
        }else if (drawMode == 24) {
            // Two copies of one icon stacked in local coordinates: the released colour in the
            // first row, the pressed colour in the second.
            BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
            BufferedImage connectedImage= KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
            
            g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH),(int) ((0.1*digitBackH)));
            g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH),(int) (((int) ((1 * digitBackH)) + 0.1*digitBackH)));
        } else if (drawMode == 25) {
            // The same two-row released/pressed layout as mode 24, using the generator icon.
            BufferedImage batteryImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
            BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
            
            g2d.drawImage(batteryImage, null, (int) (0.15 * digitBackH), (int) ((0.1*digitBackH)));
            g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH),(int) (((int) ((1 * digitBackH)) + 0.1*digitBackH)));
        }


          if (drawMode == 0) {
            if (!bHideCurrentLimitAdjust) {
                // The button icons are 0.8 row height. The plus x of digitBackW - 0.95*digitBackH
                // leaves the same 0.15 row height margin on the right as the minus inset on the
                // left.
                BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
                BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));

                g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1*digitBackH));
                g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1*digitBackH));

            
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(2);
                // The formatter and alignment stay set on tdm between calls, so each block sets
                // the ones it needs before drawing.
                tdm.setFormatter(0);
                // The limit is right-aligned at 0.628 of the row width, between the two spinner
                // buttons.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( dPowerLimit) + " %", (int) (0.36 * digitBackH), (int) (digitBack2X + (0.628) * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
            }

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(2);
            tdm.setFormatter(0);
            // Voltage uses formatter 0 and current formatter 1. Both are right-aligned at 0.84 of
            // the row width, at 0.28 and 0.72 of the row height.
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.acInVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + (0.84) * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
            tdm.setFormatter(1);
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.acInCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + (0.84) * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

           if (!bSimpleMode && !bShowGeneratorInfo) {
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.84) * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.84) * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
            } else if (bSimpleMode && bShowGeneratorInfo) {
                tdm.setFormatter(1);
                // With generator info shown, the battery values move left to 0.4 of the row width.
                // This leaves the right part of the row for the generator load and RPM.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.4) * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.batteryCurrent), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.4) * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                tdm.setFormatter(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.generatorLoad), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.84) * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( cid.generatorRPM), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.72) * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

            }


            double csW = 0.36*wDisplay;
            double csH = (0.5*digitBackH);

            // Anchored to the display height, not the width, so the state text stays near the
            // bottom. It is centred at xDisplay + 0.83 * wDisplay.
            double csY = yDisplay + 0.94 * hDisplay;
            double csX = xDisplay + 0.65*wDisplay;

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(1);

            // The charger state text is drawn as given, in a font of 0.225 row height.
            tdm.drawTextOnlyAscentOnSpot(g2d, cid.sChargerState, (int)(csH * 0.45), (int) (csX + 0.5 * csW), (int) (csY + 0.5 * csH), 0);
        }
          
    }

    
    /**
     * Slave view: up to three battery rows, each with voltage, current and output columns. Only
     * battery1 is always read in mode 0. battery2 and battery3 are read only when iDrawCount
     * exceeds 1 and 2.
     */
    @Override
    public void drawDigitalValueWPSupremeProSlave(Graphics2D g2d, TextDrawManager tdm, DigitaalWPSupremeProSlave.BatteryData battery1, DigitaalWPSupremeProSlave.BatteryData battery2, DigitaalWPSupremeProSlave.BatteryData battery3, int drawMode,int iSpinnerButtonState, double dPowerLimit, int _w, int _h, int system, int iDrawCount,boolean bHideCurrentLimitAdjust,boolean bShowGeneratorInfo) { 
        double xDisplay = getXDisplay(_w,_h);
        double yDisplay = getYDisplayNoBottomOffset(_w,_h);
        double wDisplay = getWDisplay(_w,_h);
        double hDisplay = getHDisplayNoBottomOffset(_w,_h);
        
        // The rows take nearly the full width because no spinner column sits beside them. A
        // caption font of 0.03 of this width (0.0294 display width) almost matches the 0.031 of
        // the master view.
        double digitBackW = 0.98 * wDisplay;
        double digitBackH = 0.175 * wDisplay;
        
        
        double digitBack1Y = yDisplay + 0.09 * wDisplay;
        double digitBack2Y = yDisplay + 0.31 * wDisplay;
        double digitBack3Y = yDisplay + 0.54 * wDisplay;

        double digitBack1X = xDisplay + 0.01*wDisplay;
        double digitBack2X = xDisplay + 0.01*wDisplay;
        double digitBack3X = xDisplay + 0.01*wDisplay;
        
        String batteryString = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery");
        // Captions are drawn in modes 0 and 51. Values are drawn only in mode 0.
        if (drawMode == 0 || drawMode == 51) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);
            tdm.drawTextOnlyAscentOnSpot(g2d,batteryString+" 1", (int) ((0.03 * digitBackW)), (int) (digitBack1X), (int) (digitBack1Y - 0.02 * digitBackW), 0);
            // Captions for rows 2 and 3 follow the same iDrawCount limit as their values, so
            // unused rows stay blank.
            if(iDrawCount > 1)tdm.drawTextOnlyAscentOnSpot(g2d,batteryString+" 2", (int) ((0.03 * digitBackW)), (int) (digitBack1X), (int) (digitBack2Y - 0.02 * digitBackW), 0);
            if(iDrawCount > 2)tdm.drawTextOnlyAscentOnSpot(g2d,batteryString+" 3", (int) ((0.03 * digitBackW)), (int) (digitBack3X), (int) (digitBack3Y - 0.02 * digitBackW), 0);
            if (drawMode == 0) {

                tdm.setAlignment(2);
                tdm.setFormatter(0);
                // Three right-aligned columns at 0.38, 0.65 and 0.9 of the row width, all on the
                // row's lower baseline. Voltage uses formatter 0, current and output formatter 1.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery1.voltage), (int) (0.3 * digitBackH), (int) (digitBack1X + (0.38) * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery1.current), (int) (0.3 * digitBackH), (int) (digitBack1X + (0.65) * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery1.output), (int) (0.3 * digitBackH), (int) (digitBack1X + (0.9) * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);

                if (iDrawCount > 1) {
                    tdm.setAlignment(0);
                    tdm.setAlignment(2);
                    tdm.setFormatter(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery2.voltage), (int) (0.3 * digitBackH), (int) (digitBack2X + (0.38) * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);

                    tdm.setFormatter(1);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery2.current), (int) (0.3 * digitBackH), (int) (digitBack2X + (0.65) * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
                    tdm.setFormatter(1);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery2.output), (int) (0.3 * digitBackH), (int) (digitBack2X + (0.9) * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
                }
                if (iDrawCount > 2) {
                    tdm.setAlignment(0);
                    tdm.setAlignment(2);
                    tdm.setFormatter(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery3.voltage), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.38) * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);

                    tdm.setFormatter(1);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery3.current), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.65) * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                    tdm.setFormatter(1);
                    tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(battery3.output), (int) (0.3 * digitBackH), (int) (digitBack3X + (0.9) * digitBackW), (int) (digitBack3Y + 0.72 * digitBackH), 0);
                }


            }
        }
        
        // the panels below are switched off for this display
        drawMode=-1;
        
        if (drawMode == 20) {
            for (int i = 0; i < 3; i++) {
                iSpinnerButtonState = i - 1;
                BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
                BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));

                g2d.drawImage(minusImage, null, (int) (0.15 * digitBackH), (int) ((((int) ((i * digitBackH)) + 0.1*digitBackH))));
                g2d.drawImage(plusImage, null, (int) (digitBackW - 0.95 * digitBackH), (int) ((((int) ((i * digitBackH)) + 0.1*digitBackH))));

            }
        }else if (drawMode == 24) {
            BufferedImage shorepowerImage = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
            BufferedImage connectedImage= KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
            
            g2d.drawImage(shorepowerImage, null, (int) (0.15 * digitBackH),(int) ((0.1*digitBackH)));
            g2d.drawImage(connectedImage, null, (int) (0.15 * digitBackH),(int) (((int) ((1 * digitBackH)) + 0.1*digitBackH)));
        } else if (drawMode == 25) {
            BufferedImage batteryImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontReleased1);
            BufferedImage runningImage = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int) (0.8 * digitBackH), skinColors.colorMenuFrontPressed1);
            
            g2d.drawImage(batteryImage, null, (int) (0.15 * digitBackH), (int) ((0.1*digitBackH)));
            g2d.drawImage(runningImage, null, (int) (0.15 * digitBackH),(int) (((int) ((1 * digitBackH)) + 0.1*digitBackH)));
        }


          if (drawMode == 0) {
            if (!bHideCurrentLimitAdjust) {
                BufferedImage minusImage = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState < 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));
                BufferedImage plusImage = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * digitBackH), (iSpinnerButtonState > 0 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1));

                g2d.drawImage(minusImage, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.1*digitBackH));
                g2d.drawImage(plusImage, null, (int) (digitBack2X + digitBackW - 0.95 * digitBackH), (int) (digitBack2Y + 0.1*digitBackH));

            
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(2);
                tdm.setFormatter(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text( dPowerLimit) + " %", (int) (0.36 * digitBackH), (int) (digitBack2X + (0.628) * digitBackW), (int) (digitBack2Y + 0.5 * digitBackH), 0);
            }

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(2);
            if (bShowGeneratorInfo) {
                tdm.setFormatter(1);
                tdm.setFormatter(0);
            }

            double csW = 0.36*wDisplay;
            double csH = (0.5*digitBackH);

            double csY = yDisplay + 0.94 * hDisplay;
            double csX = xDisplay + 0.65*wDisplay;

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(1);
        }
          
    }
    
    
}
