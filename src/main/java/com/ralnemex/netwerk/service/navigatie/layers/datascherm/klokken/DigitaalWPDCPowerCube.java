/*
 * Shows a power-cube readout with an adjustable current limit and sends limit changes after a
 * delay. visit runs DoActionsAndCollectData first, then draws the cached background, the values
 * with the spinner state, the title and, when unlocked, the resize lines. A press on a locked
 * widget, or a web "currentLimit" action, goes through queueCurrentLimit, which clamps the value,
 * shows it at once and stores its time, type 1 and value. DoActions sends it once 2000 ms have run
 * out and calls endActionWait after another 4000 ms.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;

import java.awt.event.MouseEvent;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalWPDCPowerCube extends KlokDataTypeMultiControl {
    
    public DigitaalWPDCPowerCube() {
        super();
        iUpdateSpeed = 500;
    }
    
    public int counter=0;
    
    @Override
    public void visit(int drawMode){
        if (getWidth()==0 || getHeight()==0) return;
        // Pending actions are handled before drawing, so the freshly queued limit or newly
        // collected data is what gets shown.
        DoActionsAndCollectData();
        bChanged=false;
        g2d = getGraphics2D(drawMode);
   
        int w = getWidth();
        int h = getHeight();
        // over getWidth() en getHeight() is vastgelegd dat binnen deze container de coordinata (0,0) de
        // linkerbovenhoek is en maar maxWidth() en maxHeight() de rechteronderhoek.
        if (drawMode==DRAWMODE_BACKGROUND || drawMode==DRAWMODE_NORMAL) {
            // The background comes from the KlokkenBuffer singleton and is drawn only in
            // background and normal modes, while the value drawing below runs in every mode.
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundWPDCPowerCube(tdm,id,w,h,bSimpleMode,bShowGeneratorInfo),0,0,null);
        }
        skinDrawFunctions.drawDigitalValueWPDCPowerCube(g2d,tdm,cid,drawMode,iSpinnerButtonState,dCurrentLimit.getValue(),w,h,system,bSimpleMode,bHideCurrentLimitAdjust,bShowGeneratorInfo);
        
        if (drawMode==DRAWMODE_BACKGROUND || drawMode==DRAWMODE_NORMAL) {
            // de titel boven de button platte rechthoek
            skinDrawFunctions.drawTitleDigital(g2d,getTitle(),tdm,iTitleAlignment,0,0,w,(int)(0.80*w),iLabelColor);
        }
        
        if (drawMode==DRAWMODE_NORMAL && !bLocked)
            drawResizeAndOptionLines(g2d);
        g2d.dispose();
    }
    
    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        
        // Only a locked widget reacts to clicks, and right clicks are left to the parent handler.
        if (!bLocked || e.getButton() == MouseEvent.BUTTON3){
            return;
        }
        
        int eX = e.getPoint().x;
        int eY = e.getPoint().y;
        
        int _w = getWidth();
        int _h = getHeight();
        double xDisplay = skinDrawFunctions.getXDisplay(_w,_h);
        double yDisplay = skinDrawFunctions.getYDisplayNoBottomOffset(_w,_h);
        double wDisplay = skinDrawFunctions.getWDisplay(_w,_h);

        // Spinner area in display units: with wDisplay 100 it is 62 wide and 17.5 high, 1 right of
        // xDisplay and 31 below yDisplay. The left half (x offset 1 to 32) lowers the limit and
        // the right half (32 to 63) raises it.
        double digitBackW = 0.62*wDisplay;
        double digitBackH = 0.175*wDisplay;
        double digitBack2Y = yDisplay+0.31*wDisplay;
        double digitBack2X = xDisplay+0.01*wDisplay;
        
        int tempSpinner=0;
        if (eX >= digitBack2X                     && eX <= digitBack2X+0.5*digitBackW &&
            eY >= digitBack2Y                     && eY <= digitBack2Y+digitBackH) {
           tempSpinner--;
           iSpinnerButtonState = tempSpinner;
        } else if (eX >= digitBack2X+0.5*digitBackW && eX <= digitBack2X+digitBackW &&
            eY >= digitBack2Y                     && eY <= digitBack2Y+digitBackH) {
           tempSpinner++;
           iSpinnerButtonState = tempSpinner;
        }
        
        // A press outside both halves leaves tempSpinner at 0 and queues nothing; a hit steps the
        // limit by one, so 16 becomes 15 or 17.
        if (tempSpinner!=0){
            iSpinnerChange = tempSpinner;
            double newCurrentLimit = dCurrentLimit.getValue() + iSpinnerChange;
            queueCurrentLimit(newCurrentLimit);
        }
    }
    
    
    @Override
    public void mouseReleased(MouseEvent e){
        super.mouseReleased(e);
        iSpinnerButtonState=0;
    }
    
    
    @Override
    public String DoWebserverAction(String actionName, String actionValue){
        try{
            if (actionName.equals("currentLimit")){
                iSpinnerChange = 0;
                // The value must be an integer string: "12.5" throws NumberFormatException and
                // returns "failed". iSpinnerChange is zeroed because no button caused this change.
                double newCurrentLimit = Integer.parseInt(actionValue);
                queueCurrentLimit(newCurrentLimit);
            }
            // Any other action name is answered with "success" and only sets bChanged.
            bChanged = true;
            return "success";
        } catch (NumberFormatException nfe){
            System.err.println ("NumberFormatException DigitaalMultiControl doKlokAction");
            return "failed";
        } catch (Throwable t){
            return "failed";
        }
    }
    
    public void queueCurrentLimit(double newCurrentLimit){
        // The value is clamped into dCurrentLimitMin..dCurrentLimitMax, so with a max of 30 a
        // request of 31 is stored as 30.
        if (newCurrentLimit>dCurrentLimitMax) newCurrentLimit = dCurrentLimitMax;
        else if (newCurrentLimit<dCurrentLimitMin) newCurrentLimit = dCurrentLimitMin;
        
        dCurrentLimit.setValue(newCurrentLimit);
        
        // The time, type and value arm DoActions; a new queue call before the 2000 ms are up
        // restarts that delay.
        lastActionTime = System.currentTimeMillis();
        lastActionType = 1;
        lastActionVal = newCurrentLimit;
        DoUpdateForActions();
    }
    
    @Override
    public String getType(){
        return "WPDCPowerCubetype";
    }
    
    @Override
    public void DoActionsAndCollectData(){
        DoActions();
        // Data is collected only while no action is pending, so collected values do not overwrite
        // the queued limit.
        if (lastActionType == 0)
            CollectWPDCPowerCubeData();
    }
    
    @Override
    public String CollectWebserverData(){
        String result="";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"currentLimitValue\">"+tdm.number2Text(dCurrentLimit.getValue())+"</div>";
        result += "<div id=\"currentLimitText\">"+tdm.number2Text(dCurrentLimit.getValue())+" A</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"acInVoltage\">"+tdm.number2Text(cid.acInVoltage)+"</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result += "<div id=\"acInCurrent\">"+tdm.number2Text(cid.acInCurrent)+"</div>";
        result += "<div id=\"batteryVoltage\">"+tdm.number2Text(cid.batteryVoltage)+"</div>";
        result += "<div id=\"batteryCurrent\">"+tdm.number2Text(cid.batteryCurrent)+"</div>";
        result += "<div id=\"chargerState\">"+cid.sChargerState+"</div>";
        return result;
    }
    
    
// Private local methods operating upon the queued actions.
    
    private void DoActions(){
        // This branch runs once per action, because lastWaitAfterActionTime stays set until
        // endActionWait is called 4000 ms later.
        if (lastActionTime!=0 && lastWaitAfterActionTime==0 && Utils.counterExpired(lastActionTime,2000)) {
            
            switch (lastActionType){
                case 1:
                    SetWhisperPowerCurrentLimit(lastActionVal);
                    break;
            }
            lastWaitAfterActionTime=System.currentTimeMillis();
        } // einde if (Utils.... voor het uitvoeren van de acties
        if (lastWaitAfterActionTime!=0 && Utils.counterExpired(lastWaitAfterActionTime,4000)) {
            endActionWait();
        } // einde if voor het wegnemen van de acties
    }
    
}
