/*
 * Draws an energy panel with a three-position state switch, a current-limit spinner and a
 * generator auto-start toggle, and sends switch changes after a delay. visit runs
 * DoActionsAndCollectData, then energyLayout.calculate, whose boxes are used both for drawing and
 * for the hit tests in mousePressed. A press on a locked widget queues at most one action through
 * queueGeneratorAutoStartState or queueButtonState. These show the new state at once and store its
 * time, type and value. DoActions sends the stored action twice, 200 ms apart, once 2000 ms have
 * run out, and calls endActionWait after another 4000 ms. Data is collected only while
 * lastActionType is 0.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.wpcbus.WPCBusDataHandler;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.event.MouseEvent;

public class DigitaalWPDSOM extends KlokDataTypeMultiControl {
    
    public int counter=0;
    
    @Override
    public void visit(int drawMode){
        if (getWidth()==0 || getHeight()==0) return;
        
        // bChanged is cleared before collecting, so anything that sets it during
        // DoActionsAndCollectData stays set after this draw.
        bChanged=false;
        DoActionsAndCollectData();
        g2d = getGraphics2D(drawMode);
        int w = getWidth();
        int h = getHeight();
        // over getWidth() en getHeight() is vastgelegd dat binnen deze container de coordinata (0,0) de
        // linkerbovenhoek is en maar maxWidth() en maxHeight() de rechteronderhoek.
        
        energyLayout.calculate(w,h,skinName,this);
        // Normal mode draws the full background (variant 0) with live values. Background mode
        // draws variant 1 with no values. Any other mode draws only the icon strips below.
        if (drawMode==DRAWMODE_NORMAL) {
            // in praktijk mode met enkele fijne werkende leds en schakelaars
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundWPDSOM(tdm,id,w,h,bGenAutoStartButton,energyLayout,bSimpleMode,0),0,0,null);
            skinDrawFunctions.drawDigitalValueWPDSOM(g2d,tdm,cid,w,h,energyLayout,bSimpleMode);
        } else if (drawMode==DRAWMODE_BACKGROUND) {
            // alleen de achtergrond, zonder de waarden
            g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundWPDSOM(tdm,id,w,h,bGenAutoStartButton,energyLayout,bSimpleMode,1),0,0,null);
        } else {
            // de ledstatus en de knopstatus
            int txtSize = (int)Math.max(8,0.025*h);
            // Icon size follows the display height: with h 400 and hDisplay 360, txtSize is max(8,
            // 10) = 10, digitRectH is (360-10)/5 = 70, digitBackH is 70 - 7.2 = 62.8 and iconSize
            // is 31.
            double hDisplay = skinDrawFunctions.getHDisplayNoBottomOffset(w,h);
            double sideoffsetfactorY = 0.01;
            double digitRectH = (hDisplay-txtSize)/5.0;
            double digitBackH = digitRectH-2.0*sideoffsetfactorY*hDisplay;
            int    iconSize = (int)(0.5*digitBackH); 
            // Mode 20 stacks indicator states 0 and 1 one icon apart; mode 21 stacks button states
            // -1, 0 and 1 at y 0, iconSize and 2*iconSize.
            if (drawMode==20){
                skinDrawFunctions.drawDigitalSwitchingIndicator(g2d,tdm,0,0.0,0.0,iconSize,drawMode,false);
                skinDrawFunctions.drawDigitalSwitchingIndicator(g2d,tdm,1,  0.0,   iconSize,iconSize,drawMode,false);
            } else if (drawMode==21){
                skinDrawFunctions.drawDigitalSwitchingButtons(g2d,tdm,-1,0.0,0.0,             iconSize,drawMode,false);
                skinDrawFunctions.drawDigitalSwitchingButtons(g2d,tdm,0,0.0,iconSize,      iconSize,drawMode,false);
                skinDrawFunctions.drawDigitalSwitchingButtons(g2d,tdm,1,0.0,2*iconSize,      iconSize,drawMode,false);
            }
        }
        
        if (drawMode==DRAWMODE_NORMAL || drawMode==DRAWMODE_BACKGROUND) {
            // de titel boven de button platte rechthoek
            skinDrawFunctions.drawTitleDigital(g2d,getTitle(),tdm,iTitleAlignment,0,0,w,h,iLabelColor);
        }
        
        if (drawMode==DRAWMODE_NORMAL && !bLocked)
            drawResizeAndOptionLines(g2d);
        g2d.dispose();
    }
    
    /**
     * Draws the auto-start toggle at 60% of rectGenAutoStart's width and 96% of its height, offset
     * 20% and 2% into it, with an "On:Off" label at text size 10 or more. In mode 22 it ignores
     * the layout position and live state and draws state count==1 at y = count times the box
     * height, so counts 0 and 1 stack an off and an on image.
     */
    private void drawAutoStartButton(int drawMode,int count){
        int x = energyLayout.rectGenAutoStart.x;
        int y = energyLayout.rectGenAutoStart.y;
        boolean state = cid.stateGeneratorAutoStart;
        if (drawMode==22) {
            x = 0;
            y = count*energyLayout.rectGenAutoStart.height;
            state = (count==1);
        }
        g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id,1,state,(bUseCustomColor1?customColor1:null),(int)(0.6*energyLayout.rectGenAutoStart.width),(int)(0.96*energyLayout.rectGenAutoStart.height),"On:Off",false),
                (int)(x+0.2*energyLayout.rectGenAutoStart.width),
                (int)(y+0.02*energyLayout.rectGenAutoStart.height),null);
        skinDrawFunctions.drawButtonTitle(
                g2d,state,
                bDoubleTextLines,
                "On:Off",tdm,iTitleAlignment,
                (int)(x+0.2*energyLayout.rectGenAutoStart.width),
                (int)(y+0.02*energyLayout.rectGenAutoStart.height),
                (int)(0.6*energyLayout.rectGenAutoStart.width),(int)(0.96*energyLayout.rectGenAutoStart.height),
                (int)Math.max(10, 0.3*energyLayout.rectGenAutoStart.height),
                null);
    }
    
    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        // Only a locked widget reacts, and right clicks are left to the parent handler.
        if (!bLocked || e.getButton() == MouseEvent.BUTTON3){
            return;
        }
        int eX = e.getPoint().x;
        int eY = e.getPoint().y;
        // The temporary copies start from the current state, so a press outside every area leaves
        // them equal and queues nothing.
        int tempState=iButtonState;
        int tempSpinner=0;
        boolean tempStateGeneratorAutoStart=cid.stateGeneratorAutoStart;
        // Hit areas reach 25% beyond the system box on each side. In the "Flat UI" skin the
        // positions are stacked: top third 1, middle 0, bottom -1.
        if (skinName.equals("Flat UI")){
            // knoppen boven elkaar
            if (eX >= energyLayout.xSystem-0.25*energyLayout.wSystem && eX < energyLayout.xSystem+1.25*energyLayout.wSystem &&
                    eY >= energyLayout.ySystem-0.25*energyLayout.hSystem && eY < energyLayout.ySystem+0.33*energyLayout.hSystem) {
                tempState=1;
            } else if (eX >= energyLayout.xSystem-0.25*energyLayout.wSystem && eX < energyLayout.xSystem+1.25*energyLayout.wSystem &&
                    eY >= energyLayout.ySystem+0.33*energyLayout.hSystem && eY < energyLayout.ySystem+0.66*energyLayout.hSystem) {
                tempState=0;
            } else if (eX >= energyLayout.xSystem-0.25*energyLayout.wSystem && eX < energyLayout.xSystem+1.25*energyLayout.wSystem &&
                    eY >= energyLayout.ySystem+0.66*energyLayout.hSystem && eY < energyLayout.ySystem+1.25*energyLayout.hSystem) {
                tempState=-1;
            }
        } else { // geen flatUI
            // Other skins place the positions side by side: left -1, middle 0, right 1. With
            // xSystem 100 and wSystem 90, x 140 falls in 129.7..159.4 and picks 0.
            if (eX >= energyLayout.xSystem-0.25*energyLayout.wSystem && eX < energyLayout.xSystem+0.33*energyLayout.wSystem &&
                    eY >= energyLayout.ySystem-0.25*energyLayout.hSystem && eY < energyLayout.ySystem+1.25*energyLayout.hSystem) {
                tempState=-1;
            } else if (eX >= energyLayout.xSystem+0.33*energyLayout.wSystem && eX < energyLayout.xSystem+0.66*energyLayout.wSystem &&
                    eY >= energyLayout.ySystem-0.25*energyLayout.hSystem && eY < energyLayout.ySystem+1.25*energyLayout.hSystem) {
                tempState=0;
            } else if (eX >= energyLayout.xSystem+0.66*energyLayout.wSystem && eX < energyLayout.xSystem+1.25*energyLayout.wSystem &&
                    eY >= energyLayout.ySystem-0.25*energyLayout.hSystem && eY < energyLayout.ySystem+1.25*energyLayout.hSystem) {
                tempState=1;
            }
        }
        // The left half of the widened current-limit box sets iSpinnerButtonState to -1 and the
        // right half to 1; the state is cleared on release or in DoActions.
        if (eX >= energyLayout.xCurLim-0.25*energyLayout.wCurLim && eX < energyLayout.xCurLim+0.5*energyLayout.wCurLim &&
            eY >= energyLayout.yCurLim-0.25*energyLayout.hCurLim && eY < energyLayout.yCurLim+1.25*energyLayout.hCurLim) {
           tempSpinner--;
           iSpinnerButtonState = tempSpinner;
        } else if (eX >= energyLayout.xCurLim+0.5*energyLayout.wCurLim  && eX < energyLayout.xCurLim+1.25*energyLayout.wCurLim &&
            eY >= energyLayout.yCurLim-0.25*energyLayout.hCurLim        && eY < energyLayout.yCurLim+1.25*energyLayout.hCurLim) {
           tempSpinner++;
           iSpinnerButtonState = tempSpinner;
        } else if (eX >= energyLayout.rectGenAutoStart.x-0.25*energyLayout.rectGenAutoStart.width) {
            if (eX  < energyLayout.rectGenAutoStart.x+1.25*energyLayout.rectGenAutoStart.width && 
                eY >= energyLayout.rectGenAutoStart.y-0.25*energyLayout.rectGenAutoStart.height && 
                eY <  energyLayout.rectGenAutoStart.y+1.25*energyLayout.rectGenAutoStart.height) {
                tempStateGeneratorAutoStart = !tempStateGeneratorAutoStart;
            }
        }
        // Only one action is queued per press, with auto-start checked first, because a single
        // time, type and value slot holds the action.
        if (cid.stateGeneratorAutoStart!=tempStateGeneratorAutoStart){
            queueGeneratorAutoStartState(tempStateGeneratorAutoStart);
        } else if (iButtonState!=tempState) {
            queueButtonState(tempState);
        }
    }
    
    @Override
    public void mouseReleased(MouseEvent e){
        // bChanged is set only when a spinner button was down, so it gets drawn released.
        if (iSpinnerButtonState!=0) {
            iSpinnerButtonState=0;
            bChanged = true;
        }
        super.mouseReleased(e);
    }
    
    @Override
    public String getType(){
        return "WPDSOMtype";
    }
    
    @Override
    public void DoActionsAndCollectData(){
        DoActions();
        if (lastActionType == 0)
            CollectWhisperPowerDataAll();
    }
    
    @Override
    public void postInit(){
        // Read requests for iWPCAddress are registered with the WPCBusDataHandler singleton only
        // when system is 0 or below.
        if (system<=0) {
            WPCBusDataHandler.getInstance().addReadRequests(iWPCAddress);
        }
    }
    
    @Override
    public String CollectWebserverData(){
        String result="";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"acInVoltage\">"+tdm.number2Text(cid.acInVoltage)+" V</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result += "<div id=\"acInCurrent\">"+tdm.number2Text(cid.acInCurrent)+" A</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"acOutVoltage\">"+tdm.number2Text(cid.acOutVoltage)+" V</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result += "<div id=\"acOutCurrent\">"+tdm.number2Text(cid.acOutCurrent)+" A</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
        result += "<div id=\"batteryVEBusVoltage\">"+tdm.number2Text(cid.batteryVoltage)+" V</div>";
        result += "<div id=\"batteryVEBusCurrent\">"+tdm.number2Text(cid.batteryCurrent)+" A</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"batteryStateOfCharge\">"+tdm.number2Text(cid.batteryStateOfCharge)+" %</div>";
        result += "<div id=\"batteryTimeRemaining\">"+TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining)+"</div>";
        tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        result += "<div id=\"activeinput\">"+cid.acActiveInput+"</div>";
        result += "<div id=\"genautostart\">"+Boolean.toString(cid.stateGeneratorAutoStart)+"</div>";
        result += "<div id=\"acinledstate\">"+cid.acInCurrent +"</div>";
        result += "<div id=\"acoutledstate\">"+cid.acOutCurrent+"</div>";
        result += "<div id=\"batteryledstate\">"+cid.batteryCurrent+"</div>";
        result += "<div id=\"buttonstate\">"+iButtonState+"</div>";
        // The input label reads "In" for active input 0 and "In 2" for input 2.
        result += "<div id=\"acInText\">In"+(cid.acActiveInput==0?"":(" "+cid.acActiveInput))+"</div>";
        result += "<div id=\"chargerstate\">"+cid.sChargerState+"</div>";
        result += "<div id=\"acOutText\">Out</div>";
        return result;
    }
    
    @Override
    public String DoWebserverAction(String actionName, String actionValue){
        try{
            // bij dit type klok wordt er geen verandering aangebracht via de web interface
            bChanged = true;
            return "success";
        } catch (NumberFormatException nfe){
            System.err.println ("NumberFormatException DigitaalMultiControl doKlokAction");
            return "success";
        } catch (Throwable t){
            return "success";
        }
    }
    
    
    public void queueGeneratorAutoStartState(boolean state){
        // The state is written to cid at once, so the display follows the press before the command
        // goes out. It is sent as type 4, with 1.0 for on and 0.0 for off.
        cid.stateGeneratorAutoStart = state;
        lastActionTime = System.currentTimeMillis();
        lastActionType = 4;
        lastActionVal = (state?1.0:0.0);
        DoUpdateForActions();
    }
    
    public void queueButtonState(int newButtonState){
        // The state is clamped to -1..1, so 5 becomes 1 and -3 becomes -1; it is sent as type 3.
        iButtonState = Math.min(1,Math.max(-1,newButtonState));
        lastActionTime = System.currentTimeMillis();
        lastActionType = 3;
        lastActionVal = iButtonState;
        DoUpdateForActions();
    }
    
    
// Private local methods operating upon the queued actions.
    
    private void DoActions(){
        // 2000 ms after the last queue call, and only while no wait is running, the spinner state
        // is cleared and the command is sent.
        if (lastActionTime!=0 && lastWaitAfterActionTime==0 && Utils.counterExpired(lastActionTime,2000)) {
            iSpinnerButtonState = 0;
            
            switch (lastActionType){
                case 1:
                    // op Whisperpower
                    SetWhisperPowerCurrentLimit(lastActionVal);
                    // Each command is sent twice with Utils.sleep(200) between, on the thread that
                    // called visit.
                    Utils.sleep(200);
                    SetWhisperPowerCurrentLimit(lastActionVal);
                    break;
                case 3:
                    SetWhisperPowerState((int)lastActionVal);
                    Utils.sleep(200);
                    SetWhisperPowerState((int)lastActionVal);
                    break;
                case 4:
                    SetWhisperPowerStateGeneratorAutoStart((int)lastActionVal);
                    Utils.sleep(200);
                    SetWhisperPowerStateGeneratorAutoStart((int)lastActionVal);
                    break;
            }
            lastWaitAfterActionTime=System.currentTimeMillis();
        }
        // endActionWait is called 4000 ms after sending; until then the send branch cannot run
        // again.
        if (lastWaitAfterActionTime!=0 && Utils.counterExpired(lastWaitAfterActionTime,4000)) {
            endActionWait();
        }
    }

}
