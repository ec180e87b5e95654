package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Skin whose inverter and shunt readouts are laid out as proportions of the display width.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {
    
  /**
   * Grandeur 0 draws titles, the switch and values, 51 only the titles, and 20 only both switch
   * states as a legend.
   */
  @Override
  public void drawDigitalValueWPCInverter(Graphics2D g2, TextDrawManager stdm,ChargerInverterData cid, int iInstrumentGrandeur,int _iButtonState,int _w,int _h,int _iNrWPC, boolean _bSimpleMode,  boolean _bHideInverterSwitch){
    
        double xPos = getXDisplay(_w,_h) ;
        double yPos = getYDisplayNoBottomOffset(_w,_h);
        double sDisplay = getWDisplay(_w,_h);
        
         // Sizes scale with the display width: a width of 400 gives a 248 by 70 pixel row.
         double wDigitBack = 0.62 * sDisplay;
 	 double hDigitBack = 0.175 * sDisplay;
         
         // Rows start 0.09, 0.31 and 0.54 display widths below the top, so a width of 400 gives
         // 36, 124 and 216.
         double yDigit1 = yPos + 0.09 * sDisplay;
         double yDigit2 = yPos + 0.31 * sDisplay;
         double yDigit3 = yPos + 0.54 * sDisplay;
         
         double xDigit1 = xPos + 0.37 * sDisplay;
         double xDigit2 = xPos + 0.37 * sDisplay;
         double xDigit3 = xPos + 0.37 * sDisplay;
       
        if (iInstrumentGrandeur == 0 || iInstrumentGrandeur == 51){
            // titels
             stdm.setColor(skinColors.colorTitleText1);
	     stdm.setAlignment(0);
             if (! _bHideInverterSwitch){
                 // Each title sits 0.035 row widths above its row, so hiding the switch also hides
                 // its title.
                 stdm.drawTextOnlyAscentOnSpot(g2,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"),(int) (0.05 * wDigitBack),(int) xDigit2,(int) (yDigit2 - 0.035 * wDigitBack),0);
             }
             stdm.setAlignment(0); // left
	     stdm.drawTextOnlyAscentOnSpot(g2,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"),(int) (0.05 * wDigitBack),(int) xDigit1,(int) (yDigit1 - 0.035*wDigitBack),0);
             if (!_bSimpleMode){
                 stdm.drawTextOnlyAscentOnSpot(g2,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),(int) (0.05 * wDigitBack),(int) xDigit3,(int) (yDigit3 - 0.035*wDigitBack),0);
             }
        }
        
        // AC button control
       
         // draw the "led" in its on or off state.
        if (iInstrumentGrandeur == 20){ 
            // Mode 20 overwrites the caller's button state and draws off in row 0 and on in row 1,
            // measured from the origin rather than the display.
            for (int i=0;i<2;i++){
                _iButtonState = i;
                Color cShade = (_iButtonState == 1) ? skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
                BufferedImage  inverterButtonImage = KlokkenBuffer.getInstance().getIcon((_iButtonState == 1) ? "button-on.png":"button-off.png", (int) (0.8*hDigitBack),  cShade);
                String sBut = (_iButtonState == 1) ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase():LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                // With a row height of 70, the on icon is drawn at y = 70 + 7 = 77.
                g2.drawImage(inverterButtonImage, null, (int) (0.15 * hDigitBack), (int) ((int) (i * hDigitBack) + 0.1 *hDigitBack));
                stdm.setColor(skinColors.colorTitleText1);
                stdm.setAlignment(0);
                // The label starts one row height plus a small gap from the left edge, just right
                // of the icon.
                stdm.drawTextOnlyAscentOnSpot(g2,sBut,(int) (0.28 * hDigitBack),(int) (hDigitBack + 0.02 * wDigitBack),(int) ((int) (i * hDigitBack) + 0.5 * hDigitBack),0);
            }
        }
        else if (iInstrumentGrandeur == 0){
            if (! _bHideInverterSwitch){
                Color cShade = (_iButtonState == 1) ? skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
                BufferedImage  inverterButtonImage = KlokkenBuffer.getInstance().getIcon((_iButtonState == 1) ? "button-on.png":"button-off.png", (int) (0.8*hDigitBack),  cShade);
                String sBut = (_iButtonState == 1) ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase():LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                g2.drawImage(inverterButtonImage, null, (int) (xDigit2 + 0.15 * hDigitBack), (int) (yDigit2 + 0.1 *hDigitBack));
                stdm.setColor(skinColors.colorTitleText1);
                stdm.setAlignment(0);
                stdm.drawTextOnlyAscentOnSpot(g2,sBut,(int) (0.28 * hDigitBack),(int) (xDigit2 + hDigitBack + 0.02 * wDigitBack),(int) (yDigit2 + 0.5 * hDigitBack),0);
            }
        }
        // Values are right-aligned at 0.84 row widths, with voltage in the upper half of a row and
        // current in the lower half.
        if (iInstrumentGrandeur == 0){
            // waarden
            stdm.setColor(skinColors.colorTitleText1);
	    stdm.setAlignment(2); 
            stdm.setFormatter(0);
	    stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.acOutVoltage),(int) (0.3 * hDigitBack),(int) (xDigit2 + 0.84* wDigitBack),(int) (yDigit1 + 0.28* hDigitBack),0);
            // number2Text uses the formatter most recently set, so each setFormatter call must
            // precede its value.
            stdm.setFormatter(1); stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.acOutCurrent),(int) (0.3 * hDigitBack),(int) (xDigit2 + 0.84* wDigitBack),(int) (yDigit1 + 0.72 * hDigitBack),0);
            if (!_bSimpleMode){
                stdm.setFormatter(1); stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.batteryVoltage),(int) (0.3 * hDigitBack),(int) (xDigit3 + 0.84 * wDigitBack),(int) (yDigit3 + 0.28 * hDigitBack),0);
                // Battery current keeps formatter 1 from the battery voltage call before it.
                stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.batteryCurrent),(int) (0.3 * hDigitBack),(int) (xDigit3 + 0.84 *wDigitBack),(int) (yDigit3 + 0.73 * hDigitBack),0);
            }
        }
  }
    
 
   @Override
   public void drawDigitalValueShunt(Graphics2D g2, TextDrawManager stdm,ChargerInverterData cid, int iInstrumentGrandeur,int _w,int _h,int _iNrShunts,int _iSelectedShunt){
    
       double xPos = getXDisplay(_w,_h) ;
       double yPos = getYDisplayNoBottomOffset(_w,_h);
       double wPos = getWDisplay(_w,_h);
       double hPos = getHDisplayNoOffsets(_w,_h);

         double wDigitBack = 0.62 * wPos;
	 double hDigitBack = 0.175 * wPos;
         
         double yDigit1 = yPos + 0.09 * wPos;
         double yDigit2 = yPos + 0.31 * wPos;
         
         double xDigit1 = xPos + 0.37 * wPos;
         double xDigit2 = xPos + 0.37 * wPos;
       
        // titels
        if (iInstrumentGrandeur == 0 || iInstrumentGrandeur == 51){
             stdm.setColor(skinColors.colorTitleText2);
	     stdm.setAlignment(0);
            
             
             stdm.drawTextOnlyAscentOnSpot(g2,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),(int) (0.05 * wDigitBack),(int) xDigit1,(int) (yDigit1 - 0.035*wDigitBack),0);
             stdm.drawTextOnlyAscentOnSpot(g2,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBatteryState"),(int) (0.05 * wDigitBack),(int) xDigit2,(int) (yDigit2 - 0.035*wDigitBack),0);
             
        }
    // waarden shunt
        if (iInstrumentGrandeur == 0){
            stdm.setColor(skinColors.colorDigitText);
	    stdm.setAlignment(2); 
            // Voltage and current share formatter 1; the state of charge switches to 0.
            stdm.setFormatter(1); stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.batteryShuntVoltage),(int) (0.3 * hDigitBack),(int) (xDigit1 + 0.84* wDigitBack), (int) (yDigit1 + 0.28* hDigitBack),0);
            stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.batteryShuntCurrent),(int) (0.3 * hDigitBack),(int) (xDigit1 + 0.84* wDigitBack) , (int) (yDigit1 + 0.72 * hDigitBack),0);
            stdm.setFormatter(0); stdm.drawTextOnlyAscentOnSpot(g2,stdm.number2Text(cid.batteryStateOfCharge),(int) (0.3 * hDigitBack),(int) (xDigit2 + 0.84 * wDigitBack),(int) (yDigit2 + 0.28 * hDigitBack),0);
            // Time remaining is given in minutes and converted to an hours text, so it ignores the
            // formatter.
            stdm.drawTextOnlyAscentOnSpot(g2,TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining),(int) (0.3 * hDigitBack), (int) (xDigit2 + 0.84 *wDigitBack), (int) (yDigit2 + 0.72 * hDigitBack),0);
        }
        // The selected shunt number is drawn only when there are several, one-based, and at every
        // grandeur.
        if (_iNrShunts > 1){
            double wTot = 0.3*wPos;
            stdm.setColor(skinColors.colorInstrumentBackground1);
            stdm.setAlignment(1); // center
            stdm.setFormatter(0);stdm.drawTextOnlyAscentOnSpot(g2,Integer.toString(_iSelectedShunt+1),(int) (0.6 * hDigitBack),(int) (xPos + 0.55* wTot), (int) (yPos + 0.4 * hPos),0);
        }
  }
}
