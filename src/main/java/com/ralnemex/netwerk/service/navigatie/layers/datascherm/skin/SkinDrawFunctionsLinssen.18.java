package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Every position and size below is a fraction of the display rectangle, so both layouts scale with
 * _w and _h and contain no fixed pixel offsets.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

    /**
     * drawMode 0 draws frames, labels and live values. 51 draws only frames and static labels. 20
     * to 23 draw button or spinner images at the origin. Any other mode draws nothing.
     */
    @Override
    public void drawDigitalValueMastervoltChargeMaster(Graphics2D g2d, TextDrawManager tdm,String sDeviceStatus,String sChargerStatus,ChargerInverterData cid,int activeOutputs,int drawMode,EnergyLayout el,boolean bSimpleMode,
        int iButtonState, int iSpinnerState, double dCurrentLimit,int _w,int _h){
        
        double xDisplay=getXDisplay(_w,_h);
        double yDisplay=getYDisplay(_w,_h);
        double wDisplay=getWDisplay(_w,_h);
        double hDisplay=getHDisplay(_w,_h);
        double digitBackStatusW=wDisplay;
        // The status box takes the top 25% of the height. The two middle boxes start at 27%,
        // leaving a 2% gap. For hDisplay=200 the status box is 50 px high and the middle boxes
        // span y+54 to y+94.
        double digitBackStatusH=0.25*hDisplay;
        double digitBackStatusX=xDisplay;
        double digitBackStatusY=yDisplay;
        // The current-limit box (54%) and the on/off box (44%) share a row and leave a 2%
        // horizontal gap. The on/off box is anchored to the right edge.
        double digitBackCurLimW=0.54*wDisplay;
        double digitBackCurLimH=0.20*hDisplay;
        double digitBackCurLimX=xDisplay;
        double digitBackCurLimY=yDisplay+0.270*hDisplay;
        double digitBackOnOffW=0.44*wDisplay;
        double digitBackOnOffH=0.20*hDisplay;
        double digitBackOnOffX=xDisplay+(wDisplay-digitBackOnOffW);
        double digitBackOnOffY=yDisplay+0.270*hDisplay;
        double digitBackInfoW=wDisplay;
        // The info box is anchored to the bottom at 51% height, so it starts at 49%, 2% below the
        // middle row. For hDisplay=200 it is 102 px high, starting at y+98.
        double digitBackInfoH=0.51*hDisplay;
        double digitBackInfoX=xDisplay;
        double digitBackInfoY=yDisplay+(hDisplay-digitBackInfoH);
       
        if (drawMode==0||drawMode==51) {
            g2d.setStroke(STROKE_10_SQUARE);
            g2d.setColor  (skinColors.colorKaderLine2);
            g2d.drawRect ((int)digitBackStatusX, (int)digitBackStatusY, (int)digitBackStatusW, (int)digitBackStatusH);
            g2d.drawRect ((int)digitBackOnOffX, (int)digitBackOnOffY, (int)digitBackOnOffW, (int)digitBackOnOffH);
            g2d.drawRect ((int)digitBackCurLimX, (int)digitBackCurLimY, (int)digitBackCurLimW, (int)digitBackCurLimH);
            g2d.drawRect ((int)digitBackInfoX, (int)digitBackInfoY, (int)digitBackInfoW, (int)digitBackInfoH);
           
            tdm.setColor(skinColors.colorDigitText);
            tdm.setAlignment(0);
            tdm.drawTextOnSpot(g2d,"Device State:",(int)(digitBackStatusH*0.2),(int)(digitBackStatusX+0.020*digitBackStatusW),(int)(digitBackStatusY+0.260*digitBackStatusH),0);
            tdm.drawTextOnSpot(g2d,"Charge State:",(int)(digitBackStatusH*0.2),(int)(digitBackStatusX+0.020*digitBackStatusW),(int)(digitBackStatusY+0.720*digitBackStatusH),0);
           
            tdm.drawTextOnSpot(g2d,"Charge Current",(int)(digitBackStatusH*0.2),(int)(digitBackInfoX+0.020*digitBackInfoW),(int)(digitBackInfoY+0.100*digitBackInfoH),0);
            tdm.setAlignment(0);
            // Only 1, 2 or 3 outputs get labels. Any other count leaves that part of the info box
            // empty, and the value switch below skips it too.
            switch (activeOutputs) {
                case   1:
                    tdm.drawTextOnSpot(g2d,"Output Voltage",(int)(digitBackStatusH*0.2),(int)(digitBackInfoX+0.020*digitBackInfoW),(int)(digitBackInfoY+0.540*digitBackInfoH),0);
                    break;
                case   2:
                    tdm.drawTextOnSpot(g2d,"Output Voltages",(int)(digitBackStatusH*0.2),(int)(digitBackInfoX+0.020*digitBackInfoW),(int)(digitBackInfoY+0.490*digitBackInfoH),0);
                    // The two-output columns are the three-output columns shifted half a column
                    // right, to centre them: 0.020004 + 0.1667 = 0.186704.
                    tdm.drawTextOnSpot(g2d,"Output 1",(int)(digitBackInfoH*0.100000),(int)(digitBackInfoX+0.18670399999999998*digitBackInfoW),(int)(digitBackInfoY+0.640*digitBackInfoH),0);
                    tdm.drawTextOnSpot(g2d,"Output 2",(int)(digitBackInfoH*0.100000),(int)(digitBackInfoX+0.520304*digitBackInfoW),(int)(digitBackInfoY+0.640*digitBackInfoH),0);
                    break;
                case   3:
                    tdm.drawTextOnSpot(g2d,"Output Voltages",(int)(digitBackStatusH*0.2),(int)(digitBackInfoX+0.020*digitBackInfoW),(int)(digitBackInfoY+0.490*digitBackInfoH),0);
                    // Three columns, one third (0.3334) of the box width apart: 0.020004,
                    // 0.353404, 0.686704.
                    tdm.drawTextOnSpot(g2d,"Output 1",(int)(digitBackInfoH*0.100000),(int)(digitBackInfoX+0.020003999999999997*digitBackInfoW),(int)(digitBackInfoY+0.640*digitBackInfoH),0);
                    tdm.drawTextOnSpot(g2d,"Output 2",(int)(digitBackInfoH*0.100000),(int)(digitBackInfoX+0.353404*digitBackInfoW),(int)(digitBackInfoY+0.640*digitBackInfoH),0);
                    tdm.drawTextOnSpot(g2d,"Output 3",(int)(digitBackInfoH*0.100000),(int)(digitBackInfoX+0.686704*digitBackInfoW),(int)(digitBackInfoY+0.640*digitBackInfoH),0);
                    break;
            }
            
        }

        if (drawMode==0) {
            tdm.setAlignment(0);
            tdm.drawTextOnSpot(g2d,sDeviceStatus,(int)(digitBackStatusH*0.26),(int)(digitBackStatusX+0.4*digitBackStatusW),(int)(digitBackStatusY+0.260*digitBackStatusH),0);
            tdm.drawTextOnSpot(g2d,sChargerStatus,(int)(digitBackStatusH*0.26),(int)(digitBackStatusX+0.4*digitBackStatusW),(int)(digitBackStatusY+0.720*digitBackStatusH),0);

            // Values use alignment 2, so each x given is that alignment's anchor, not the left
            // edge used for the labels.
            tdm.setAlignment(2);
            tdm.setFormatter(1);
            tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryCurrent)+" A",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.6334599999999999*digitBackInfoW),(int)(digitBackInfoY+0.290*digitBackInfoH),0);
            
            switch (activeOutputs) {
                case   1:
                    tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.6334599999999999*digitBackInfoW),(int)(digitBackInfoY+0.740*digitBackInfoH),0);
                    break;
                case   2:
                    // Value anchors follow the same half-column shift as the labels: 0.30006 +
                    // 0.1667 = 0.46676 for two outputs.
                    tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.46675999999999995*digitBackInfoW),(int)(digitBackInfoY+0.840*digitBackInfoH),0);
                    tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.800360*digitBackInfoW),(int)(digitBackInfoY+0.840*digitBackInfoH),0);
                    break;
                case   3:
                    tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.300060*digitBackInfoW),(int)(digitBackInfoY+0.840*digitBackInfoH),0);
                    tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.6334599999999999*digitBackInfoW),(int)(digitBackInfoY+0.840*digitBackInfoH),0);
                    tdm.drawTextOnSpot(g2d,tdm.number2Text(cid.batteryVoltage)+" V",(int) (digitBackInfoH*0.18),(int)(digitBackInfoX+0.966760*digitBackInfoW),(int)(digitBackInfoY+0.840*digitBackInfoH),0);
                    break;
            }
            
            // Only iButtonState 1 counts as on. Any other value shows the off image and "Standby".
            Color cOn=iButtonState==1?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
            BufferedImage icon=KlokkenBuffer.getInstance().getIcon(iButtonState==1?"button-on.png":"button-off.png",(int)(digitBackOnOffH*0.6),cOn);
            // The icon is 60% of the box height, placed at 20.1% from its top, so it sits roughly
            // centred vertically.
            g2d.drawImage(icon, null,  (int)(digitBackOnOffX+0.1*digitBackOnOffW), (int)(digitBackOnOffY+(0.201*digitBackOnOffH)));
            String inverterText=iButtonState==1?"On":"Standby";
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);
            tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, (int)((0.3*digitBackOnOffH)), (int)(digitBackOnOffX+(0.39*digitBackOnOffW)), (int)(digitBackOnOffY+(0.5*digitBackOnOffH)),0);
            drawSpinnerMastervoltChargeMaster(g2d,tdm,iSpinnerState,dCurrentLimit,"A",digitBackCurLimX,digitBackCurLimY,digitBackCurLimW,digitBackCurLimH,drawMode,el);
             
            return;
        }  
        
        // both button images stacked: standby on the first row, on on the second
        if (drawMode==20) {
            // These template modes draw at (0,0) rather than at the on/off box position. The
            // second row in mode 20 is offset by exactly one box height.
            Color c=skinColors.colorMenuFrontReleased1;
            BufferedImage icon=KlokkenBuffer.getInstance().getIcon("button-off.png",(int)(digitBackOnOffH*0.6),(Color)c  );
            g2d.drawImage(icon, null,  (int)(0+0.1*digitBackOnOffW), (int)(0+0.201*digitBackOnOffH));
            String inverterText="Standby";
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);
            tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, (int)((0.3*digitBackOnOffH)), (int)(0+(0.39*digitBackOnOffW)), (int)(0+(0.5*digitBackOnOffH)),0);
            c=skinColors.colorMenuFrontPressed1;
            icon=KlokkenBuffer.getInstance().getIcon("button-on.png",(int)(digitBackOnOffH*0.6),(Color)c  );
            g2d.drawImage(icon, null,  (int)(0+0.1*digitBackOnOffW), (int)(digitBackOnOffH+0.201*digitBackOnOffH));
            inverterText="On";
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);
            tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, (int)((0.3*digitBackOnOffH)), (int)(0+(0.39*digitBackOnOffW)), (int)(digitBackOnOffH+(0.5*digitBackOnOffH)),0);
        }
        
        if (drawMode==23) {
            Color c=skinColors.colorMenuFrontPressed1;
            BufferedImage icon=KlokkenBuffer.getInstance().getIcon("button-on.png",(int)(digitBackOnOffH*0.6),(Color)c  );
            g2d.drawImage(icon, null,  (int)(0+0.1*digitBackOnOffW), (int)(0+0.201*digitBackOnOffH));
            String inverterText="On";
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);
            tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, (int)((0.3*digitBackOnOffH)), (int)(0+(0.39*digitBackOnOffW)), (int)(0+(0.5*digitBackOnOffH)),0);
        }
        
        if (drawMode==22) {
            Color c=skinColors.colorMenuFrontReleased1;
            BufferedImage icon=KlokkenBuffer.getInstance().getIcon("button-off.png",(int)(digitBackOnOffH*0.6),(Color)c  );
            g2d.drawImage(icon, null,  (int)(0+0.1*digitBackOnOffW), (int)(0+0.201*digitBackOnOffH));
            String inverterText="Standby";
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);
            tdm.drawTextOnlyAscentOnSpot(g2d,inverterText, (int)((0.3*digitBackOnOffH)), (int)(0+(0.39*digitBackOnOffW)), (int)(0+(0.5*digitBackOnOffH)),0);
        }
        // spinner images for the states -1, 0 and 1, one row each
        if (drawMode==21) {
            // The incoming iSpinnerState and dCurrentLimit are ignored here. Each state is drawn
            // with limit 0, no unit, at x 0 and y = row index × box height.
            iSpinnerState=-1;
            drawSpinnerMastervoltChargeMaster(g2d,tdm,iSpinnerState,0,"",0, 0*digitBackCurLimH,digitBackCurLimW,digitBackCurLimH,drawMode,el);
            iSpinnerState=0;
            drawSpinnerMastervoltChargeMaster(g2d,tdm,iSpinnerState,0,"",0, 1*digitBackCurLimH,digitBackCurLimW,digitBackCurLimH,drawMode,el);
            iSpinnerState=1;
            drawSpinnerMastervoltChargeMaster(g2d,tdm,iSpinnerState,0,"",0, 2*digitBackCurLimH,digitBackCurLimW,digitBackCurLimH,drawMode,el);
        }
    }

    @Override
    public void drawDigitalValueWPACPowerCube(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid,int drawMode,
        int iButtonState,
        int _w,int _h,int system, boolean bSimpleMode,boolean bHideInverterButton){
    
        double xDisplay=getXDisplay(_w,_h);
        // The top uses the variant without bottom offset. Box heights below come from wDisplay,
        // not the height.
        double yDisplay=getYDisplayNoBottomOffset(_w,_h);
        double wDisplay=getWDisplay(_w,_h);
        //vakken
        double digitBackW=0.620000*wDisplay;
        double digitBackH=0.175000*wDisplay;

        // Row tops at 9%, 31% and 54% of the width. For wDisplay=400 they are y+36, y+124 and
        // y+216, leaving 18 px and 22 px between boxes for the labels.
        double digitBack1Y=yDisplay+0.090*wDisplay;
        double digitBack2Y=yDisplay+0.310*wDisplay;
        double digitBack3Y=yDisplay+0.540*wDisplay;

        double digitBack1X=xDisplay+0.370000*wDisplay;
        double digitBack2X=xDisplay+0.370000*wDisplay;
        double digitBack3X=xDisplay+0.370000*wDisplay;

        
        // Row labels sit 3.5% of the box width above each box, in text 5% of the box width high.
        if (drawMode==0||drawMode==51) {
                //tekst
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(0);
                // bHideInverterButton removes both this row label and the button in mode 0,
                // leaving row 2 empty.
                if (!bHideInverterButton){
                    tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"),  (int) ((0.05 * digitBackW)), (int) (digitBack2X), (int) (digitBack2Y-0.035*digitBackW),0);
                }
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"),  (int) ((0.05 * digitBackW)), (int) (digitBack1X), (int) (digitBack1Y-0.035*digitBackW),0);
                // In simple mode the battery row is left out entirely: no label here, no value
                // below.
                if(!bSimpleMode)
                    tdm.drawTextOnlyAscentOnSpot(g2d,LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"),   (int) ((0.05 * digitBackW)),  (int) (digitBack3X),(int) (digitBack3Y-0.035*digitBackW),0);
        }
        
        if (drawMode==20) {            
            // Row 0 holds the off button and row 1 the on button. The loop variable overrides the
            // passed iButtonState.
            for (int i=0;i<2;i++){
                iButtonState=i;
                Color cOn=iButtonState==1?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
                // The icon is 80% of the box height, starting at 15%, so it ends at 95%. That is
                // why the text starts one full box height in.
                BufferedImage icon=KlokkenBuffer.getInstance().getIcon(iButtonState==1?"button-on.png":"button-off.png",(int)(0.8*digitBackH),(Color)cOn  );
                String inverterText = iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                g2d.drawImage(icon, null, (int)(0+0.15*digitBackH), (int)(((int) (i*digitBackH))+0.1*digitBackH));
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d,
                    inverterText, (int)((0.28*digitBackH)), 
                    (int)(digitBackH+(0.02*digitBackW)),
                    (int)(((int) (i*digitBackH))+(0.5*digitBackH)),0);
            }

        }
        
        else if (drawMode==0) {            
            //buttons
            if(!bHideInverterButton){
                // As in the template mode, only iButtonState 1 shows the on image and text.
                Color cOn=iButtonState==1?skinColors.colorMenuFrontPressed1:skinColors.colorMenuFrontReleased1;
                BufferedImage icon=KlokkenBuffer.getInstance().getIcon(iButtonState==1?"button-on.png":"button-off.png",(int)(0.8*digitBackH),(Color)cOn  );
                String inverterText = iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                g2d.drawImage(icon, null, (int)(digitBack2X+0.15*digitBackH), (int)(digitBack2Y+0.1*digitBackH));
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d,
                    inverterText,(int)((0.28*digitBackH)),
                    (int)(digitBack2X+digitBackH+(0.02*digitBackW)),
                    (int)(digitBack2Y+(0.5*digitBackH)),0);
            }
            //digits
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(2);
            // Voltage uses formatter 0 and currents and battery voltage use formatter 1.
            // setFormatter is called before each value because the tdm setting carries over
            // between draws.
            tdm.setFormatter(0);
            // Row 1 holds two values, voltage at 28% and current at 72% of the box height. All
            // three boxes share the same x, so digitBack2X lands in the same column as
            // digitBack1X.
            tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acOutVoltage),(int)(0.3*digitBackH),(int)(digitBack2X+(0.84*digitBackW)),(int)(digitBack1Y+(0.28*digitBackH)),0);
            tdm.setFormatter(1);
            tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.acOutCurrent),(int)(0.3*digitBackH),(int)(digitBack2X+(0.84*digitBackW)),(int)(digitBack1Y+(0.72*digitBackH)),0);
            if(!bSimpleMode){
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d,tdm.number2Text(cid.batteryVoltage),(int)(0.3*digitBackH),(int)(digitBack3X+(0.84*digitBackW)),(int)(digitBack3Y+(0.28*digitBackH)),0);
            }
        }
    }
}
