package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSupremeProSlave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * EMS skin drawing for the battery, inverter and shunt data screens. Every position is derived
 * from the display rectangle returned by getXDisplay and the related helpers.
 */
public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract {

    /**
     * Draws up to three battery rows, each with voltage, current and output.
     */
    @Override
    public void drawDigitalValueWPSupremeProSlave(Graphics2D g2, TextDrawManager tdm, DigitaalWPSupremeProSlave.BatteryData al1, DigitaalWPSupremeProSlave.BatteryData al2, DigitaalWPSupremeProSlave.BatteryData al3, int iDraw, int iButtonState, double dPrefilllimit, int _w, int _h, int iOldDrawState, int _iDrawCount, boolean bIsModeAutomatic, boolean bCuOutOn) {
        double dX = getXDisplay(_w,_h);
        double dY = getYDisplayNoBottomOffset(_w,_h);
        double dW = getWDisplay(_w,_h);
        double dH = getHDisplayNoBottomOffset(_w,_h);
        // Row sizes and positions are fractions of the display width, so the rows scale with width
        // alone. For dW=1000, BackW is 980, BackH is 175, and rows start at dY+90, +310 and +540.
        // That makes them 220 apart, leaving 45 px above each row for its title.
        double BackW = 0.98 * dW;
        double BackH = 0.175 * dW;
        double BackY = dY+0.09*dW;
        double BackY2 = dY+0.31*dW;
        double BackY3 = dY+0.54*dW;
        double xText = dX+0.01*dW;
        double xText2 = dX+0.01*dW;
        double xText3 = dX+0.01*dW;

        String sBattery = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery");
        // States 0 and 51 both draw the row titles; only state 0 also draws the numbers.
        if (iDraw==0 || iDraw==51) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);
            // Titles use BackW*0.03 as text size and sit 0.02*BackW above their row, giving 29 px
            // text at dY+70 for dW=1000.
            tdm.drawTextOnlyAscentOnSpot(g2, sBattery+" 1", (int)(BackW*0.03), (int)xText, (int)(BackY-0.02*BackW), 0.0);
            // al2 and al3 are read only when _iDrawCount exceeds 1 or 2 respectively. Rows beyond
            // the count are not drawn.
            if (_iDrawCount > 1)
                tdm.drawTextOnlyAscentOnSpot(g2, sBattery+" 2", (int)(BackW*0.03), (int) xText, (int)(BackY2 -0.02*BackW), 0.0);
            if (_iDrawCount > 2)
                tdm.drawTextOnlyAscentOnSpot(g2, sBattery+" 3", (int)(BackW*0.03), (int) xText3, (int)(BackY3 -0.02*BackW), 0.0);

            if (iDraw==0) {
                tdm.setAlignment(2);
                // The formatter stays set in tdm between calls, so it is set before each value: 0
                // for voltage, 1 for current and output.
                tdm.setFormatter(0);
                // The three value columns are anchored at 0.38, 0.65 and 0.9 of BackW from xText,
                // at 0.72 of the row height. For dW=1000 that is x = 382, 647 and 892.
                tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al1.voltage), (int) (BackH * 0.3), (int) (xText + BackW * 0.38), (int) (BackY + BackH * 0.72), 0.0);
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al1.current), (int) (BackH * 0.3), (int) (xText + BackW * 0.65), (int) (BackY + BackH * 0.72), 0.0);
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al1.output), (int) (BackH * 0.3), (int) (xText + BackW * 0.9), (int) (BackY + BackH * 0.72), 0.0);
                if (_iDrawCount > 1) {
                    tdm.setAlignment(0);
                    tdm.setAlignment(2);
                    tdm.setFormatter(0);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al2.voltage), (int) (BackH * 0.3), (int) (xText2 + BackW * 0.38), (int) (BackY2 + BackH * 0.72), 0.0);
                    tdm.setFormatter(1);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al2.current), (int) (BackH * 0.3), (int) (xText2 + BackW * 0.65), (int) (BackY2 + BackH * 0.72), 0.0);
                    tdm.setFormatter(1);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al2.output), (int) (BackH * 0.3), (int) (xText2 + BackW * 0.9), (int) (BackY2 + BackH * 0.72), 0.0);
                }
                if (_iDrawCount > 2) {
                    tdm.setAlignment(0);
                    tdm.setAlignment(2);
                    tdm.setFormatter(0);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al3.voltage), (int) (BackH * 0.3), (int) (xText3 + BackW * 0.38), (int) (BackY3 + BackH * 0.72), 0.0);
                    tdm.setFormatter(1);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al3.current), (int) (BackH * 0.3), (int) (xText3 + BackW * 0.65), (int) (BackY3 + BackH * 0.72), 0.0);
                    tdm.setFormatter(1);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(al3.output), (int) (BackH * 0.3), (int) (xText3 + BackW * 0.9), (int) (BackY3 + BackH * 0.72), 0.0);
                }
            }
        }

        // the button and icon drawing below is switched off: the switch always takes the default branch
        iDraw = -1;
        switch (iDraw) {
            case 24:
                BufferedImage icon = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)(0.8*BackH), skinColors.colorMenuFrontReleased1);
                BufferedImage iconPressed = KlokkenBuffer.getInstance().getIcon("icon-shorepower.png", (int)(0.8*BackH), skinColors.colorMenuFrontPressed1);
                g2.drawImage(icon, null, (int)(0.15*BackH), (int)(0.1*BackH));
                g2.drawImage(iconPressed, null, (int)(0.15*BackH), (int)(((int)BackH)+0.1*BackH));
                break;
            case 25:
                BufferedImage icon2 = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)(0.8*BackH), skinColors.colorMenuFrontReleased1);
                BufferedImage iconPressed2 = KlokkenBuffer.getInstance().getIcon("icon-generator.png", (int)(0.8*BackH), skinColors.colorMenuFrontPressed1);
                g2.drawImage(icon2, null, (int)(0.15*BackH), (int)(0.1*BackH));
                g2.drawImage(iconPressed2, null, (int)(0.15*BackH), (int)(((int)BackH)+0.1*BackH));
                break;
            case 20:
                for (int i = 0; i<3; i++) {
                    iButtonState = i-1;
                    BufferedImage iconMin = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)(0.8*BackH), (iButtonState<0)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
                    BufferedImage iconPlus = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)(0.8*BackH), (iButtonState>0)?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1);
                    g2.drawImage(iconMin, null, (int)(0.15*BackH), (int)(((int)(i*BackH))+0.1*BackH));
                    g2.drawImage(iconPlus, null, (int)(BackW-0.95*BackH), (int)(((int)(i*BackH))+0.1*BackH));
                }
                break;
            case 0:
                if (!bCuOutOn) {
                    BufferedImage btnMin = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) (0.8 * BackH), (iButtonState < 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
                    BufferedImage btnPlus = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) (0.8 * BackH), (iButtonState > 0) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);

                    g2.drawImage(btnMin, null, (int) (xText2 + 0.15 * BackH), (int) (BackY2 + 0.1 * BackH));
                    g2.drawImage(btnPlus, null, (int) (xText2 + BackW - 0.95 * BackH), (int) (BackY2 + 0.1 * BackH));

                    tdm.setColor(skinColors.colorTitleText1);
                    tdm.setAlignment(2);
                    tdm.setFormatter(0);
                    tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(dPrefilllimit) + " %", (int) (BackH * 0.36), (int) (xText2 + 0.628 * BackW), (int) (BackY2 + 0.5 * BackH), 0.0);
                }
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(2);

                if (bIsModeAutomatic) {
                    tdm.setFormatter(1);
                    tdm.setFormatter(0);
                }
                double WForce = 0.36*dW;
                double HForce = 0.5*BackH;
                double YForce = dY+0.94*dH;
                double XForce = dX+0.65*dW;
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(1);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the charger/inverter screen: an AC out row, an AC cube state row with an on/off
     * button, and a battery row.
     */
    @Override
    public void drawDigitalValueWPCInverter(Graphics2D g2, TextDrawManager tdm, ChargerInverterData cid, int iDraw, int iButtonState, int _w, int _h, int iOldDrawState, boolean _bOnBoardCAN, boolean _bOnBoardCAN2) {
        double dX = getXDisplay(_w,_h);
        double dY = getYDisplayNoBottomOffset(_w,_h);
        double dW = getWDisplay(_w,_h);
        // BackW is 0.62*dW starting at 0.37*dW, so the rows end at 0.99*dW. Values are anchored at
        // 0.84*BackW from the row start, which is 370 + 521 = 891 px for dW=1000.
        double BackW = 0.62 * dW;
        double BackH = 0.175 * dW;
        double BackY = dY+0.09*dW;
        double BackY2 = dY+0.31*dW;
        double BackY3 = dY+0.54*dW;
        double xText = dX+0.37*dW;
        double xText2 = dX+0.37*dW;
        double xText3 = dX+0.37*dW;

        if (iDraw==0 || iDraw==51) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);
            // The AC cube state row is left out when _bOnBoardCAN is set, and the battery row when
            // _bOnBoardCAN2 is set. The AC out title is always drawn.
            if (!_bOnBoardCAN)
                tdm.drawTextOnlyAscentOnSpot(g2, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"), (int) (BackW * 0.05), (int) xText2, (int) (BackY2 - 0.035 * BackW), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), (int) (BackW * 0.05), (int) xText, (int) (BackY - 0.035 * BackW), 0.0);
            if (!_bOnBoardCAN2)
                tdm.drawTextOnlyAscentOnSpot(g2, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (BackW * 0.05), (int) xText3, (int) (BackY3 - 0.035 * BackW), 0.0);
        }

        // Button frames for iDraw 20 are stacked vertically, one BackH tall each: i=0 is the
        // released off button and i=1 is the pressed on button. With dW=1000, BackH is 175, so the
        // 140 px icons start at y 17 and 192, leaving a 17.5 px margin above and below each.
        if (iDraw==20) {
            for (int i = 0; i<2; i++) {
                iButtonState = i;
                Color cButton = iButtonState==1?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
                BufferedImage btn = KlokkenBuffer.getInstance().getIcon((iButtonState==1)?"button-on.png":"button-off.png", (int)(0.8*BackH), cButton);
                String sButton = iButtonState==1?LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase():LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                g2.drawImage(btn, null, (int)(0.15*BackH), (int)(((int)(i*BackH))+0.1*BackH));
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(0);
                // The label starts just right of the icon column at x = BackH + 0.02*BackW, which
                // is 175 + 12 = 187 px for dW=1000.
                tdm.drawTextOnlyAscentOnSpot(g2, sButton, (int) (0.28 * BackH), (int) (BackH + 0.02 * BackW), (int) (((int) (i * BackH)) + 0.5 * BackH), 0.0);
            }
        }

        else if (iDraw==0) {
            if (!_bOnBoardCAN) {
                // Only an iButtonState of 1 shows the pressed on button; any other value shows the
                // released off button.
                Color cButton = iButtonState == 1 ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
                BufferedImage btn = KlokkenBuffer.getInstance().getIcon((iButtonState == 1) ? "button-on.png" : "button-off.png", (int) (0.8 * BackH), cButton);
                String sButton = iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                g2.drawImage(btn, null, (int) (xText2 + 0.15 * BackH), (int) (BackY2 + 0.1 * BackH));
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2, sButton, (int) (0.28 * BackH), (int) (xText2 + BackH + 0.02 * BackW), (int) (BackY2 + 0.5 * BackH), 0.0);
            }

            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(2);
            tdm.setFormatter(0);
            // Each row holds two values, placed at 0.28 and 0.72 of BackH.
            tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.acOutVoltage), (int) (BackH * 0.3), (int) (xText2 + 0.84 * BackW), (int) (BackY + BackH * 0.28), 0.0);
            tdm.setFormatter(1);
            tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.acOutCurrent), (int) (BackH * 0.3), (int) (xText2 + 0.84 * BackW), (int) (BackY + BackH * 0.72), 0.0);
            if (!_bOnBoardCAN2) {
                // One formatter setting covers both battery voltage and current.
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.batteryVoltage), (int) (BackH * 0.3), (int) (xText3 + 0.84 * BackW), (int) (BackY3 + BackH * 0.28), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.batteryCurrent), (int) (BackH * 0.3), (int) (xText3 + 0.84 * BackW), (int) (BackY3 + BackH * 0.73), 0.0);
            }
        }

    }

    @Override
    public void drawDigitalValueShunt(Graphics2D g2, TextDrawManager tdm, ChargerInverterData cid, int iDraw, int _w, int _h, int iNrShunts, int iActiveShunt) {
        double dX = getXDisplay(_w,_h);
        double dY = getYDisplayNoBottomOffset(_w,_h);
        double dW = getWDisplay(_w,_h);
        double BackW = 0.62 * dW;
        double BackH = 0.175 * dW;
        double BackY = dY+0.09*dW;
        double BackY2 = dY+0.31*dW;
        double xText = dX+0.37*dW;
        double xText2 = dX+0.37*dW;

        if (iDraw==0 || iDraw==51) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);
            tdm.drawTextOnlyAscentOnSpot(g2, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (BackW * 0.05), (int) xText, (int) (BackY - 0.035 * BackW), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBatteryState"), (int) (BackW * 0.05), (int) xText2, (int) (BackY2 - 0.035 * BackW), 0.0);
       }

        if (iDraw==0) {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(1);
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(2);
            // Shunt voltage and current share formatter 1; state of charge uses formatter 0.
            tdm.setFormatter(1);
            tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.batteryShuntVoltage), (int) (BackH * 0.3), (int) (xText + 0.84 * BackW), (int) (BackY + BackH * 0.28), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.batteryShuntCurrent), (int) (BackH * 0.3), (int) (xText + 0.84 * BackW), (int) (BackY + BackH * 0.72), 0.0);
            tdm.setFormatter(0);
            tdm.drawTextOnlyAscentOnSpot(g2, tdm.number2Text(cid.batteryStateOfCharge), (int) (BackH * 0.3), (int) (xText2 + 0.84 * BackW), (int) (BackY2 + BackH * 0.28), 0.0);
            // batteryTimeRemaining is formatted by Minutes2HourText rather than number2Text.
            tdm.drawTextOnlyAscentOnSpot(g2, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) (BackH * 0.3), (int) (xText2 + 0.84 * BackW), (int) (BackY2 + BackH * 0.72), 0.0);
        }

    }

}
