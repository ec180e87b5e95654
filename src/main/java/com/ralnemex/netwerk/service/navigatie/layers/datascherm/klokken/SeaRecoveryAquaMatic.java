/*
 * Draws a dashboard panel for a water unit: three dials (inlet pressure, product flow, outlet
 * pressure), a status line and two touch buttons. All values live in NavData fields, which
 * DoActionsAndCollectData fills at the start of each visit. visit lays out fixed screen fractions,
 * recomputes them only when the size changes, and draws each part only for the draw modes that
 * include it. Mouse presses and the web actions "bl", "br", "start" and "stop" share one rule:
 * nothing happens while operationState is -1. Otherwise they call the start/stop helpers or flip
 * autoStartActive. XML holds only the common klok settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.gui.YCFormatter;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class SeaRecoveryAquaMatic extends KlokDataTypeExtended{
    /**
     * Passed to getGensetSwitch as the switch type. In visit, the right button uses TYPE_AUTOSTART
     * only when device[1] is above -1; otherwise both buttons are drawn with TYPE_STARTSTOP.
     */
    public static final int TYPE_STARTSTOP = 1;  //voor wanneer de startknop de genset start en de stopnknop de genset stopt
    public static final int TYPE_AUTOSTART = 2;  //voor wanneer de stop knop de autostart aan/uit zet

    /**
     * A pressed flag is set only when a locked press hits its button, and both flags are cleared
     * on any locked, non-BUTTON3 release. visit turns them into the odd (pressed) image states 1
     * or 3 instead of 0 or 2.
     */
    private boolean bLBPressed = false;
    private boolean bRBPressed = false;

    /**
     * -1 never equals a real size, and visit returns early on zero sizes. So the first visit that
     * draws always computes the four rectangles.
     */
    private int prevWidth = -1;
    private int prevHeight = -1;

    /**
     * These 1x1 placeholders at (-1,-1) are the only rectangles mousePressed can hit-test before
     * the first visit, so a press that early matches no button.
     */
    private Rectangle rectKlokBounds = new Rectangle(-1,-1,1,1);
    private Rectangle rectLeftButton = new Rectangle(-1,-1,1,1);
    private Rectangle rectRightButton = new Rectangle(-1,-1,1,1);
    private Rectangle rectStatusBounds = new Rectangle(-1,-1,1,1);

    private long lastAlarmIndexTime = System.currentTimeMillis();
    private static final int MAXALARMINDEXTIME = 2000;
    private int alarmLineIndex = 0;
    private String sAlarm = "";

    /**
     * Starts true and is flipped by the right button or the "br" action, but only while device[1]
     * is above -1. It picks states 0/1 versus 2/3 of the auto-start switch image.
     */
    private boolean autoStartActive = true;

    //datapoint;
    private NavData operationState = new NavData(-1);
    private NavData preFilterPressure = new NavData(-1);
    private NavData postFilterPressure = new NavData(-1);
    private NavData operationPressure = new NavData(-1);
    private NavData productFlow = new NavData(-1);
    private NavData preFilterPressureStatus = new NavData(-1);
    private NavData postFilterPressureStatus = new NavData(-1);
    private NavData operationPressureStatus = new NavData(-1);
    private NavData productSalinityStatus = new NavData(-1);
    private NavData filterStatus = new NavData(-1);
    private NavData systemStatus = new NavData(-1);

    @Override
    public void visit(int drawMode) {
        // A zero-sized panel returns before data collection, so the fields are not refreshed
        // either.
        if(getWidth()==0 || getHeight() ==0) return;
        boolean bSimpleMode=true;
        DoActionsAndCollectData();
        // Cleared right after the data refresh, so a change flagged by the mouse handlers is used
        // up by this draw.
        bChanged = false;

        g2d = getGraphics2D(drawMode);
        int w = getWidth();
        int h = getHeight();

        //herbereken de rectangles als de grootte van het scherm veranderd
        if(prevWidth != w || prevHeight != h){
            // Example with w=400 and h=300: the dial area is 0,0,400,219. The bottom row at y=219
            // with height 81 is split into the left button (x 0, width 144), the status box (x
            // 144, width 112) and the right button (x 256, width 144). The three widths add up to
            // 400.
            rectKlokBounds = new Rectangle(0*w, 0*h, 1*w, (int)(0.73*h));
            rectStatusBounds = new Rectangle((int)(0.36*w), (int)(0.73*h), (int)(0.28*w), (int)(0.27*h));
            rectLeftButton = new Rectangle(0*w, (int)(0.73*h), (int)(0.36*w), (int)(0.27*h));
            rectRightButton = new Rectangle((int)(0.64*w), (int)(0.73*h), (int)(0.36*w), (int)(0.27*h));
            prevWidth = w;
            prevHeight = h;
        }

        // The dial size equals the button width (0.36w). With w=400 that is 144, with 28-pixel
        // icons. The inlet dial sits at x 0, the product dial at x 128 (200-72) and the outlet
        // dial at x 256. The product dial is at y 30 (0.10h) and the pressure dials at y 96
        // (0.32h).
        int analogSize = (int)(0.36*w);
        int pressureIconSize= (int)(0.20*analogSize);
        int productFlowIconSize = (int)(0.20*analogSize);
        int pressureKlokY = (int)(0.32*h);
        int productFlowKlokY = (int)(0.10*h);
        int preKlokOffsetX = 0;
        int productFlowKlokX = (int)(0.5*w-0.5*analogSize);
        int postKlokOffsetX = w-analogSize;

        //teken de iconen in de klokken
        if(drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) {
            BufferedImage productFlowIcon = KlokkenBuffer.getInstance().getIcon("icon-speed.png",productFlowIconSize,skinDrawFunctions.skinColors.colorSliderBack);
            BufferedImage pressureIcon = KlokkenBuffer.getInstance().getIcon("icon-pressure.png",pressureIconSize,skinDrawFunctions.skinColors.colorSliderBack);
            // Each icon is centred horizontally on its dial and vertically at 0.35 of the dial
            // height. For the product dial with w=400: x = 200-14 = 186.
            g2d.drawImage(productFlowIcon,null,(int)(0.5*w-0.5*productFlowIconSize),(int)(productFlowKlokY+0.35*analogSize-0.5*productFlowIconSize));
            g2d.drawImage(pressureIcon,null,(int)(0.5*analogSize-0.5*pressureIconSize),(int)(pressureKlokY+0.35*analogSize-0.5*pressureIconSize));
            g2d.drawImage(pressureIcon,null,(int)(w-0.5*analogSize-0.5*pressureIconSize),(int)(pressureKlokY+0.35*analogSize-0.5*pressureIconSize));
        }

        //Tekenen achtergrond van de analoge klokken bij de juiste zichtmodus
        if(drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) {
            // The faces use ranges 0–6, 0–5 and 0–70, and the 160 and 20 arguments; the needle
            // calls below repeat these, so they must change together to keep needles on the scale.
            // The indexes 1, 2 and 3 tell the three overlays of this id apart.
            g2d.drawImage(KlokkenBuffer.getInstance().getAnalogOverlayType3(
                    tdm,
                    id,1,
                    analogSize,
                    analogSize,
                    0,6,
                    1,6,
                    160,
                    20,
                    barValues,
                    YCFormatter.getInstance().getFormatterDecimals(0),
                    false),
                    preKlokOffsetX,pressureKlokY,null);
            g2d.drawImage(KlokkenBuffer.getInstance().getAnalogOverlayType3(
                    tdm,
                    id,2,
                    analogSize,
                    analogSize,
                    0,5,
                    2,5,
                    160,
                    20,
                    barValues,
                    YCFormatter.getInstance().getFormatterDecimals(0),
                    false),
                    productFlowKlokX,productFlowKlokY,null);
            g2d.drawImage(KlokkenBuffer.getInstance().getAnalogOverlayType3(
                    tdm,
                    id,3,
                    analogSize,
                    analogSize,
                    0,70,
                    1,7,
                    160,
                    20,
                    barValues,
                    YCFormatter.getInstance().getFormatterDecimals(0),
                    false),
                    postKlokOffsetX,pressureKlokY,null);

        }

        //Teken digitale waarde in de klokken
        if(drawMode == DRAWMODE_NORMAL){
            // Live parts (digital values, needles, status text, button states) are drawn only in
            // DRAWMODE_NORMAL. Faces, icons, units and labels are also drawn in
            // DRAWMODE_BACKGROUND. operationPressure is shown on no dial; it appears only in the
            // web data.
            skinDrawFunctions.drawAnaloogDigitalValueType1(g2d, analogSize, analogSize, preKlokOffsetX, pressureKlokY, tdm, preFilterPressure.getValue());
            skinDrawFunctions.drawAnaloogDigitalValueType1(g2d, analogSize, analogSize, productFlowKlokX, productFlowKlokY, tdm, productFlow.getValue());
            skinDrawFunctions.drawAnaloogDigitalValueType1(g2d, analogSize, analogSize, postKlokOffsetX, pressureKlokY, tdm, postFilterPressure.getValue());
        }

        //Teken eenheid van de klokken.
        if(drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND){
            skinDrawFunctions.drawUnitAnalog(g2d,"bar",tdm,preKlokOffsetX,pressureKlokY,analogSize,analogSize);
            skinDrawFunctions.drawUnitAnalog(g2d,"lpm",tdm,productFlowKlokX,productFlowKlokY,analogSize,analogSize);
            skinDrawFunctions.drawUnitAnalog(g2d,"bar",tdm,postKlokOffsetX,pressureKlokY,analogSize,analogSize);

            //tekent de titel van de klok bovenaan de klok
            skinDrawFunctions.drawTitleDigital(g2d,getTitle(),tdm,iTitleAlignment,0,0,w,h,iLabelColor);

            //tekent de labels boven de klokken
            tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            // Labels are centred over each dial, 0.05 of the dial size above its top edge, with a
            // text height of 0.04h.
            tdm.drawTextOnlyAscentOnSpot(g2d,"Inlet",(int)(0.04*h),(int)(0.5*analogSize),(int)(pressureKlokY-0.05*analogSize),0);
            tdm.drawTextOnlyAscentOnSpot(g2d,"Product",(int)(0.04*h),(int)(0.5*w),(int)(productFlowKlokY-0.05*analogSize),0);
            tdm.drawTextOnlyAscentOnSpot(g2d,"Outlet",(int)(0.04*h),(int)(w-0.5*analogSize),(int)(pressureKlokY-0.05*analogSize),0);
        }

        //teken de naalden van de klokken
        if(drawMode == DRAWMODE_NORMAL){
            skinDrawFunctions.drawNeedleAnaloog2(g2d,new Rectangle(preKlokOffsetX,pressureKlokY,analogSize,analogSize),preFilterPressure.getValue(),0,6,160,20,false,true);
            skinDrawFunctions.drawNeedleAnaloog2(g2d,new Rectangle(productFlowKlokX,productFlowKlokY,analogSize,analogSize),productFlow.getValue(),0,5,160,20,false,true);
            skinDrawFunctions.drawNeedleAnaloog2(g2d,new Rectangle(postKlokOffsetX,pressureKlokY,analogSize,analogSize),postFilterPressure.getValue(),0,70,160,20,false,true);
        }else if(drawMode == 3){
            // In draw mode 3 only one needle is drawn: at the origin, value 0 on a 0–100 scale,
            // with the first boolean flag set to true.
            skinDrawFunctions.drawNeedleAnaloog2(g2d,new Rectangle(0,0,analogSize,analogSize),0,0,100,160,20,true,true);
        }

        //teken de statustekst
        if(drawMode == DRAWMODE_NORMAL){
            String operationText = "";
            Color colorText = skinDrawFunctions.skinColors.colorTitleText1;

            //statusdata uitlezen
            if( preFilterPressureStatus.getValue() == 2 ||
                    postFilterPressureStatus.getValue() == 2 ||
                    filterStatus.getValue() == 2){
                operationText = "Filter Error";
                colorText = Color.RED;
            }
            else if(operationPressureStatus.getValue() == 2){
                operationText = "Pressure Error";
                colorText = Color.RED;
            }
            else if(productSalinityStatus.getValue() == 2){
                operationText = "Salinity Error";
                colorText = Color.RED;
            }
            else if(systemStatus.getValue() == 2){
                operationText = "System Error";
                colorText = Color.RED;
            }
            else {
                // The value is truncated to int. Codes outside 0–7 and 14, including the initial
                // -1, leave the status line empty. Only 14 turns the text red.
                switch ((int) operationState.getValue()){
                    case 0:
                        operationText = "Stopped";
                        break;
                    case 1:
                        operationText = "Starting";
                        break;
                    case 2:
                        operationText = "Running";
                        break;
                    case 3:
                        operationText = "Stopping";
                        break;
                    case 4:
                        operationText = "Flushing";
                        break;
                    case 5:
                        operationText = "Rinsing";
                        break;
                    case 6:
                        operationText = "Initiating";
                        break;
                    case 7:
                        operationText = "Manual Mode";
                        break;
                    case 14:
                        operationText = "System Error";
                        colorText = Color.RED;
                        break;
                    default:
                        operationText = "";
                        break;
                }
            }

            tdm.setColor(colorText);
            tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
            // Text height is 0.2 of the status box height, centred in the box. With the 400x300
            // example the box is 144,219,112,81, giving a centre of (200,259) and a height of 16.
            tdm.drawTextOnlyAscentOnSpot(g2d,operationText,(int)(0.2*rectStatusBounds.height),(int)(rectStatusBounds.x+0.5*rectStatusBounds.width),(int)(rectStatusBounds.y+0.5*rectStatusBounds.height),0);
        }

        if(drawMode == DRAWMODE_NORMAL){
            //Tekenen druknoppen
            int btnStartStopState;
            // When device[1] is above -1, the left button shows run state and the right one shows
            // auto-start. Otherwise both use TYPE_STARTSTOP, with the left drawn in states 0/1 and
            // the right in states 2/3.
            if(device[1]>-1){
                // States 0/1 mean operationState is above 0, and 2/3 mean it is 0 or below.
                // mousePressed uses the same split to choose stop or start.
                if((int)operationState.getValue()>0) {
                    btnStartStopState = bLBPressed ? 1 : 0;
                }
                else{
                    btnStartStopState = bLBPressed ? 3 : 2;
                }
                g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id,TYPE_STARTSTOP,btnStartStopState,rectLeftButton.width,rectLeftButton.height,tdm,sFontFamily),rectLeftButton.x,rectLeftButton.y,null);
                int btnAutoStartState;
                if(autoStartActive){
                    btnAutoStartState = bRBPressed ? 1 : 0;
                }else{
                    btnAutoStartState = bRBPressed ? 3 : 2;
                }
                g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id,TYPE_AUTOSTART,btnAutoStartState,rectRightButton.width,rectRightButton.height,tdm,sFontFamily),rectRightButton.x,rectRightButton.y,null);
            }else{
                g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id,TYPE_STARTSTOP,bLBPressed?1:0,rectLeftButton.width,rectLeftButton.height,tdm,sFontFamily),rectLeftButton.x,rectLeftButton.y,null);
                g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id,TYPE_STARTSTOP,bRBPressed?3:2,rectRightButton.width,rectRightButton.height,tdm,sFontFamily),rectRightButton.x,rectRightButton.y,null);
            }

        }
        //losse knopafbeeldingen per tekenmodus
        else if(drawMode == 20){
            // Modes 20–23 draw the TYPE_STARTSTOP switch in states 0–3, and modes 24–27 draw the
            // TYPE_AUTOSTART switch in states 0–3. Each is drawn alone at the origin at the left
            // button's size.
            g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id,TYPE_STARTSTOP,0,rectLeftButton.width,rectLeftButton.height,tdm,sFontFamily),0,0,null);
        }
        else if(drawMode == 21){
            g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id,TYPE_STARTSTOP,1,rectLeftButton.width,rectLeftButton.height,tdm,sFontFamily),0,0,null);
        }
        else if(drawMode == 22){
            g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id,TYPE_STARTSTOP,2,rectLeftButton.width,rectLeftButton.height,tdm,sFontFamily),0,0,null);
        }
        else if(drawMode == 23){
            g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id,TYPE_STARTSTOP,3,rectLeftButton.width,rectLeftButton.height,tdm,sFontFamily),0,0,null);
        }
        else if(drawMode == 24){
            g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id,TYPE_AUTOSTART,0,rectLeftButton.width,rectLeftButton.height,tdm,sFontFamily),0,0,null);
        }
        else if(drawMode == 25){
            g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id,TYPE_AUTOSTART,1,rectLeftButton.width,rectLeftButton.height,tdm,sFontFamily),0,0,null);
        }
        else if(drawMode == 26){
            g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id,TYPE_AUTOSTART,2,rectLeftButton.width,rectLeftButton.height,tdm,sFontFamily),0,0,null);
        }
        else if(drawMode == 27){
            g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id,TYPE_AUTOSTART,3,rectLeftButton.width,rectLeftButton.height,tdm,sFontFamily),0,0,null);
        }

        //teken de resize- en optielijnen indien nodig
        if(drawMode == DRAWMODE_NORMAL && !bLocked){
            // Resize and option lines appear only in normal mode while the panel is unlocked.
            drawResizeAndOptionLines(g2d);
        }
        g2d.dispose();
    }

    @Override
    public void mousePressed(MouseEvent e){
        // The base class always sees the press first. The button logic below runs only when locked
        // and not for BUTTON3.
        super.mousePressed(e);
        if(!bLocked || e.getButton() == MouseEvent.BUTTON3) return;

        //de knoppen reageren alleen als er een systeemstatus is
        if((int)operationState.getValue()>-1) {
            if(device[1]>-1) {
                // The hit tests use the rectangles from the most recent visit, so after a resize
                // they follow the new layout only once visit has run again.
                if(rectLeftButton.contains(e.getPoint())){
                    bLBPressed = true;
                    DoUpdateForActions();
                    //draait het systeem, dan betekent de knop stop
                    if((int)operationState.getValue()<=0){
                        doStartButtonAction();
                    }else{
                        doStopButtonAction();
                    }
                }else if(rectRightButton.contains(e.getPoint())){
                    bRBPressed = true;
                    DoUpdateForActions();
                    // The toggle changes only the local flag, which drives the right button's
                    // image; nothing else is called.
                    autoStartActive = !autoStartActive;
                }
            }else{
                if(rectLeftButton.contains(e.getPoint())){
                    bLBPressed = true;
                    DoUpdateForActions();
                    doStartButtonAction();
                }else if(rectRightButton.contains(e.getPoint())){
                    bRBPressed = true;
                    DoUpdateForActions();
                    doStopButtonAction();
                }

            }
            // Set after any press once a state is known, also outside the buttons, so the next
            // visit redraws.
            bChanged = true;
        }

    }

    @Override
    public void mouseReleased(MouseEvent e){
        // Unlocked or BUTTON3 releases go only to the base class. Otherwise both flags are cleared
        // wherever the release happens, even off the buttons.
        if(!bLocked || e.getButton() == MouseEvent.BUTTON3){
            super.mouseReleased(e);
            return;
        }
        bLBPressed = false;
        bRBPressed = false;
        DoUpdateForActions();
        bChanged = true;

    }

    /**
     * Geeft het type van deze component terug
     */
    @Override
    public String getType(){
        return "searecoveryaquamatictype";
    }

    @Override
    public void DoActionsAndCollectData() {
        // Only under SYSTEM_NMEA2000 are all eleven fields set, each to a fixed value. For any
        // other system they keep -1, so buttons and web commands stay inactive. Here the outlet
        // needle shows 50 on its 0–70 scale.
        if (system == SYSTEM_NMEA2000) {
            operationState.setValue(2);
            preFilterPressure.setValue(2.0);
            postFilterPressure.setValue(50);
            operationPressure.setValue(20);
            productFlow.setValue(4.0);
            preFilterPressureStatus.setValue(1);
            postFilterPressureStatus.setValue(2);
            operationPressureStatus.setValue(3);
            productSalinityStatus.setValue(1);
            filterStatus.setValue(2);
            systemStatus.setValue(1);
        }
    }

    @Override
    public String CollectWebserverData() {
        // One div is written per field, with the field name as its id. State and status values are
        // cast to int, so operationState 2 becomes <div id="operationState">2</div>. Pressures and
        // flow are appended as getValue returns them.
        String result = "";

        result += "<div id=\"operationState\">" + (int) operationState.getValue() + "</div>\n";
        result += "<div id=\"preFilterPressure\">" + preFilterPressure.getValue() + "</div>\n";
        result += "<div id=\"postFilterPressure\">" + postFilterPressure.getValue() + "</div>\n";
        result += "<div id=\"operationPressure\">" + operationPressure.getValue() + "</div>\n";
        result += "<div id=\"productFlow\">" + productFlow.getValue() + "</div>\n";
        result += "<div id=\"preFilterPressureStatus\">" + (int) preFilterPressureStatus.getValue() + "</div>\n";
        result += "<div id=\"postFilterPressureStatus\">" + (int) postFilterPressureStatus.getValue() + "</div>\n";
        result += "<div id=\"operationPressureStatus\">" + (int) operationPressureStatus.getValue() + "</div>\n";
        result += "<div id=\"productSalinityStatus\">" + (int) productSalinityStatus.getValue() + "</div>\n";
        result += "<div id=\"filterStatus\">" + (int) filterStatus.getValue() + "</div>\n";
        result += "<div id=\"systemStatus\">" + (int) systemStatus.getValue() + "</div>\n";

        return result;
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        try {
            // This is the same -1 rule as mousePressed. It is tested before the action name, so a
            // null name still gets this answer when no state is known.
            if ((int)operationState.getValue() <= -1) return "command not recognized";

            // A null actionName throws here and is answered by the catch below. "bl" and "br"
            // repeat the left and right button logic of mousePressed.
            if (actionName.equals("bl")) {
                if(device[1]>-1){
                    if((int)operationState.getValue() <=0){
                        doStartButtonAction();
                        return "success";
                    }else{
                        doStopButtonAction();
                        return "success";
                    }
                }else{
                    doStartButtonAction();
                    return "success";
                }
            }else if (actionName.equals("br")) {
                if(device[1]>-1) {
                    autoStartActive = !autoStartActive;
                    return "success";
                }else{
                    doStopButtonAction();
                    return "success";
                }

            }else if (actionName.equals("start")) {
                doStartButtonAction();
                return "success";
            }else if (actionName.equals("stop")) {
                doStopButtonAction();
                return "success";
            }else{
                return "command not recognized";
            }
        } catch (Exception ex) {
            System.err.println("Exception in WhisperPowerGenset.doKlokAction");
            return "exception in WhisperPowerGenset.doKlokAction";
        }
    }

    /**
     * Called from mousePressed and DoWebserverAction; its body runs only when system is
     * SYSTEM_CAPI2.
     */
    private void doStartButtonAction(){
        if(system == SYSTEM_CAPI2){

        }
    }

    /**
     * Reached the same way as doStartButtonAction, and likewise limited to SYSTEM_CAPI2.
     */
    private void doStopButtonAction(){
        if(system == SYSTEM_CAPI2){

        }
    }

    @Override
    public String toXml() {
        // Only the common settings from addCommonToXMLLines are written inside <klok>.
        // autoStartActive and the data fields are not saved.
        String xml = "";
        xml += "<klok>\n";
        xml += addCommonToXMLLines();
        xml += "</klok>\n";

        return xml;
    }

    @Override
    public void fromXML(Node node) {
        try {
            NodeList nl = node.getChildNodes();
            // Each child node is offered to checkCommonFromXMLLines, and nothing else is read from
            // it. postInit runs after the loop but is skipped if an exception stops the loop
            // first.
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);
                if(checkCommonFromXMLLines(n)){

                }
            }
            postInit();
        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
