/*
 * Renders a control panel with a logo band on top, a button band at the bottom and, on the main
 * page, a large gyro-angle dial and a small speed dial with power and stabilise buttons. Each
 * visit first advances demo data through DoActionsAndCollectData, then draws for the requested
 * draw mode, recomputing the band heights from the current width every time. Mouse presses on a
 * locked panel toggle the power and stabilise flags and push them out at once through
 * DoUpdateForActions, while the info button is latched on press and flips the page on release. The
 * page, button flags and demo values are also reported as HTML div fragments by
 * CollectWebserverData.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.gui.YCFormatter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class QuickControl extends KlokDataType {

   
    /**
     * Needle colours handed to drawNeedleAnaloog3 in visit: red for the gyro-angle dial, green for
     * the speed dial.
     */
    public static final Color COLOR_GYRO_ANGLE = new Color(0xe30512);
    public static final Color COLOR_SPEED_ANGLE = new Color(0x1c9641);




    /**
     * Shared by all instances; drawDivider puts the previous stroke back after drawing with it.
     */
    private final static Stroke line = new BasicStroke(1.0f);
    
    private boolean bNoData = false;

    public static final int PAGE_MAIN = 0;
    public static final int PAGE_INFO = 1;
    /**
     * Chooses what visit draws between the bands; mouseReleased toggles it between PAGE_MAIN and
     * PAGE_INFO, and CollectWebserverData reports it.
     */
    public int iPage = PAGE_MAIN;

    /**
     * Fractions of the width that size the top and bottom bands; being static and non-final, a
     * change affects every instance and both visit and mousePressed.
     */
    public static double factorTop = 0.0703125;
    public static double factorBot = 0.09375;


    /**
     * The power and stabilise flags pick the pressed or released icons and are reported as
     * inverterStatus and lockedStatus; the info flag only carries a press over to the matching
     * release.
     */
    private boolean bButtonPowerPressed = false;
    private boolean bButtonStabilisePressed = false;
    private boolean bButtonInfoPressed = false;
    
    /**
     * Per-call step (+1 or -1) of the demo sweeps in CollectData: xDemoDir moves speed, yDemoDir
     * moves the gyro angle.
     */
    private int xDemoDir = -1;
    private int yDemoDir = -1;    
    
    private NavData gyroAngle = new NavData();    
    private NavData speed = new NavData();
    
    /**
     * CollectData sets these to fixed values on every call; only alertStatus and maintenanceStatus
     * reach the web output, truncated to int.
     */
    private NavData inverterStatus = new NavData();
    private NavData lockedStatus = new NavData();
    
    private NavData alertStatus = new NavData();
    private String alertMessage = "";
    
    private NavData maintenanceStatus = new NavData();
    private String maintenanceMessage = "";
    
    private String motorType = "";

    private int iStartupProgress = -1;

    public QuickControl() {
        iUpdateSpeed = 100;

        bAllowVisitWhenHidden = false;

        initQuickControl();
    }

    private void initQuickControl() {
    }

    /**
     * Returns before collecting data when the size is zero; otherwise data is collected before the
     * visibility check, so the demo sweep keeps moving even when a normal-mode frame is skipped.
     * The g2d field is reassigned here and disposed at the end of each call.
     */
    @Override
    public void visit(int drawMode) {
        //logic:
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }

        //do actions: obvious.
        DoActionsAndCollectData();

        //in popup mode draw only if we're actually showing
        if (!isShowing() && drawMode == DRAWMODE_NORMAL) {
            return;
        }

        //draw preparations
        g2d = getGraphics2D(drawMode);

        //logic
        int top = (int) ((Math.max(1, (int) ((factorTop * (double) w + 0.5) / 8.0))) * 8.0);
        // Each band height is factor × w plus 0.5, divided by 8, truncated, floored at 1 and
        // multiplied by 8: for w = 640 top is 45.5/8 → 5 → 40 and bot is 60.5/8 → 7 → 56.
        int bot = (int) ((Math.max(1, (int) ((factorBot * (double) w + 0.5) / 8.0))) * 8.0);

        int xBody = 0;
        int yBody = top;
        int wBody = w;
        // The body spans the full width between the bands; with w = 640 and h = 480, hBody is 480
        // - 40 - 56 = 384.
        int hBody = h - top - bot;


        //img: drawTop
        if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) {
            drawTop(g2d, 0, 0, w, top);
        }

        //img: drawBot -- not when using to screenshot the render for canvas, as user interactions are not active there anyway.
        if (drawMode == DRAWMODE_NORMAL) {
            drawBot(g2d, 0, h - bot, w, bot);
        }
            
        //img: lineTop & lineBot
        if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) {
            drawDivider(g2d, top, w);
            drawDivider(g2d, h - bot, w);
        }


        // Only the main page draws body content; the PAGE_INFO branch leaves the body empty.
        if (iPage == PAGE_MAIN) {
            //gyro angle and speed clocks, power and stabilize buttons.
            //basis: 100% hBody.
            if ( drawMode == DRAWMODE_NORMAL ||
                 drawMode == 2 ) {

                //logic
                int groteKlokSize = (int) (1.2 * hBody + 0.5);
                // The large dial is 1.2 × hBody, so it is taller than the body; it starts 2% of
                // the width left of the edge and is centred vertically, then moved down 6%. With
                // hBody 384 and top 40: size 461, x -12, y 40 - 38.5 + 23.04 + 0.5 → 25.
                int groteKlokOffsetX = (int) ((xBody - 0.02 * wBody) + 0.5);
                int groteKlokOffsetY = (int) (yBody + 0.5 * (hBody - groteKlokSize) + 0.06 * hBody + 0.5);

                int kleineKlokSize = (int) (0.54 * hBody + 0.5);
                // The small dial is 0.54 × hBody and its right edge sits 1% past the body's right
                // edge: with w 640 and hBody 384 its size is 207 and x is 646.4 - 207 + 0.5 → 439.
                int kleineKlokOffsetX = (int) ((xBody + 1.01 * wBody - kleineKlokSize) + 0.5);
                int kleineKlokOffsetY = (int) (yBody + 0.5 * (hBody - kleineKlokSize) + 0.06 * hBody + 0.5);

                //img: the clocks & their texts
                {
                    //klok1
                    BufferedImage imgMain = KlokkenBuffer.getInstance().getAnalogOverlayType3(tdm, id, 1, groteKlokSize, groteKlokSize, -75.0, 75.0, 1, 6, skinDrawFunctions.analog1StartAngle, skinDrawFunctions.analog1EndAngle, barValues, YCFormatter.getInstance().getFormatterDecimals(0), false);
                    // The dial scales -75..75 and 0..100 match the needle ranges below and the
                    // bounds of the demo sweep in CollectData.
                    g2d.drawImage(imgMain, groteKlokOffsetX, groteKlokOffsetY, null);

                    //klok2
                    BufferedImage imgMain2 = KlokkenBuffer.getInstance().getAnalogOverlayType3(tdm, id, 1, kleineKlokSize, kleineKlokSize, 0.0, 100.0, 2, 5, skinDrawFunctions.analog1StartAngle, skinDrawFunctions.analog1EndAngle, barValues, YCFormatter.getInstance().getFormatterDecimals(0), false);
                    g2d.drawImage(imgMain2, kleineKlokOffsetX, kleineKlokOffsetY, null);

                    //title
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                    // Dial titles use colorTitleText1 when getLabelColor returns 1 and
                    // colorTitleText2 otherwise; the "%" unit always uses colorTitleText1.
                    tdm.setColor(getLabelColor() == 1 ? skinDrawFunctions.skinColors.colorTitleText1 : skinDrawFunctions.skinColors.colorTitleText2);
                    tdm.drawTextOnSpot(g2d, "gyro angle", (int) (0.080 * hBody), (int) (groteKlokOffsetX + 0.5 * groteKlokSize), (int) (groteKlokOffsetY + 0.49 * groteKlokSize), 0);
                    tdm.drawTextOnSpot(g2d, "speed", (int) (0.065 * hBody), (int) (kleineKlokOffsetX + 0.5 * kleineKlokSize), (int) (kleineKlokOffsetY + 0.52 * kleineKlokSize), 0);
                    tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
                    tdm.drawTextOnSpot(g2d, "%", (int) (0.040 * hBody), (int) (kleineKlokOffsetX + 0.5 * kleineKlokSize), (int) (kleineKlokOffsetY + 0.67 * kleineKlokSize), 0);
                }

                //img: buttons:
                if (drawMode == DRAWMODE_NORMAL) {
                    // Sizes scale with hBody: at 384 the power icon is 76 px square and the
                    // stabilise icon 138 × 92.
                    int buttonPowerS = (int) (0.20 * hBody);
                    int buttonStabilizeW = (int) (0.36 * hBody);
                    int buttonStabilizeH = (int) (0.24 * hBody);
                    BufferedImage buttonPower = KlokkenBuffer.getInstance().getButtonKlokIcon(bButtonPowerPressed ? (isAlternativeMethod() ? "quick/power-on_alt.png" : "quick/power-on.png") : (isAlternativeMethod() ? "quick/power-off_alt.png" : "quick/power-off.png"), buttonPowerS, buttonPowerS, false, null, null, false);
                    BufferedImage buttonStabilize = KlokkenBuffer.getInstance().getButtonKlokIcon(bButtonStabilisePressed ? (isAlternativeMethod() ? "quick/button_lock_pressed_alt.png" : "quick/button_lock_pressed.png") : (isAlternativeMethod() ? "quick/button_lock_released_alt.png" : "quick/button_lock_released.png"), buttonStabilizeW, buttonStabilizeH, false, null, null, false);

                    // Power sits near the body's top-right corner, 1.125 icon widths in from the
                    // right; stabilise is centred on the large dial's vertical axis at two thirds
                    // of its height. mousePressed computes its hit boxes with its own factors, so
                    // changes here must be mirrored there.
                    g2d.drawImage(buttonPower, null, (int) ( xBody + wBody - 1.125 * buttonPowerS), (int) (yBody + 0.12 * buttonPowerS));
                    g2d.drawImage(buttonStabilize, null, (int) ((groteKlokOffsetX + 0.50 * groteKlokSize) - 0.50 * buttonStabilizeW), (int) ((groteKlokOffsetY + 0.66667 * groteKlokSize) - 0.50 * buttonStabilizeH));

                    //NeedleDrawing:
                    //gyro angle:
                    //speed:
                    tdm.setColor(skinDrawFunctions.skinColors.colorDigitText);
                    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
                    // Digital readouts are drawn first, then the needles over them, using the same
                    // ranges as the dial faces.
                    skinDrawFunctions.drawAnaloogDigitalValueType3(g2d, groteKlokSize, groteKlokSize, groteKlokOffsetX, groteKlokOffsetY, tdm, gyroAngle.getValue(), "º");
                    skinDrawFunctions.drawAnaloogDigitalValueType3(g2d, kleineKlokSize, kleineKlokSize, kleineKlokOffsetX, kleineKlokOffsetY, tdm, speed.getValue(), "");
                    skinDrawFunctions.drawNeedleAnaloog3(g2d,
                            new Rectangle(groteKlokOffsetX, groteKlokOffsetY, groteKlokSize, groteKlokSize),
                            gyroAngle.getValue(), -75, 75,
                            0, 135, 45,
                            COLOR_GYRO_ANGLE);

                    skinDrawFunctions.drawNeedleAnaloog3(g2d,
                            new Rectangle(kleineKlokOffsetX, kleineKlokOffsetY, kleineKlokSize, kleineKlokSize),
                            speed.getValue(), 0, 100,
                            0, 135, 45,
                            COLOR_SPEED_ANGLE);
                }
            }
        } else if (iPage == PAGE_INFO) {
        }


        if (drawMode == DRAWMODE_NORMAL) {
            // Resize and option lines appear only in normal mode and only while the widget is
            // unlocked.
            if (!bLocked) drawResizeAndOptionLines(g2d);
        }

        //cleanup
        g2d.dispose();
    }

    @Override
    public String getType() {
        return "quickcontroltype";
    }

    @Override
	public void postInit() {
    }

    /**
     * Only the common settings are written; page and button flags are not saved.
     */
    @Override
    public String toXml() {
        String xml = "";
        xml += "<klok>\n";
        xml += addCommonToXMLLines();
        
        xml += "</klok>\n";
        return xml;
    }

    /**
     * Only common elements are recognised. Any exception is printed and swallowed, which also
     * skips the remaining nodes and postInit.
     */
    @Override
    public void fromXML(Node node) {
        try {
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);
                if (checkCommonFromXMLLines(n)) {
                }
            }
            postInit();
        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs after the superclass handling and only on a locked widget for buttons other than
     * BUTTON3. The power and stabilise toggles act on the press itself, while info is just latched
     * for mouseReleased.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);

        if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
            int w = getWidth();
            int h = getHeight();

            int eX = e.getX();
            int eY = e.getY();

            // Same band rounding as visit, kept as double: for w = 640, top 40 and bot 56.
            double top = ((int) ((factorTop * (double) w + 0.5) / 8.0)) * 8.0;
            double bot = ((int) ((factorBot * (double) w + 0.5) / 8.0)) * 8.0;

            double xBody = 0;
            double yBody = top;
            double wBody = w;
            double hBody = h - top - bot;

            boolean bDone = false;


            //infoButton pressed??
            if (eX > 0.84 * w && eX < w && eY > h -bot ) {
                bButtonInfoPressed = true;
                bDone = true;
            } else {
                //power and stabilize buttons
                int groteKlokSize = (int) (1.1 * hBody);
                int groteKlokOffsetX = (int) xBody;
                int groteKlokOffsetY = (int) (yBody);

                int buttonPowerS = (int) (0.20 * hBody);
                int buttonStabilizeW = (int) (0.36 * hBody);
                int buttonStabilizeH = (int) (0.24 * hBody);

                // The power box is 1.5 icon sizes square at the body's top-right: with hBody 384
                // (icon 76), x > w - 114 and 40 < y < 154.
                if (e.getX() > xBody + wBody - 1.50 * buttonPowerS && e.getX() < xBody + wBody && e.getY() > yBody && e.getY() < yBody + 1.5 * buttonPowerS) {
                    bButtonPowerPressed = !bButtonPowerPressed;
                    bDone = true;
                } else if (e.getX() > groteKlokOffsetX + 0.5 * groteKlokSize - 0.75 * buttonStabilizeW && e.getX() < groteKlokOffsetX + 0.5 * groteKlokSize + 0.75 * buttonStabilizeW && e.getY() > groteKlokOffsetY + 0.67 * groteKlokSize - 0.75 * buttonStabilizeH && e.getY() < groteKlokOffsetY + 0.67 * groteKlokSize + 0.75 * buttonStabilizeH) {
                    bButtonStabilisePressed = !bButtonStabilisePressed;
                    bDone = true;
                }
            }

            // Only a power or stabilise toggle sends an update; an info press does not.
            if (bDone) {
                //update servers
                DoUpdateForActions();               
            }
        }
    }

    @Override
	public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);

        // Flips the page only when the matching press hit the info button, then clears the latch,
        // so a stray release changes nothing.
        if (bLocked && e.getButton() != MouseEvent.BUTTON3) {            
            boolean bDone = false;

            if ( bButtonInfoPressed ) {
                if ( iPage == PAGE_MAIN ) {
                    iPage = PAGE_INFO;
                } else {
                    iPage = PAGE_MAIN;
                }
                bButtonInfoPressed = false;
                bDone = true;
            }
        }
    }

    /**
     * Runs the actions hook before collecting, so collected values reflect any actions taken in
     * the same frame.
     */
    @Override
    public void DoActionsAndCollectData() {
        DoActions();

        CollectData();
    }

    private void DoActions() {
                
    }

    /**
     * Demo sweep of one unit per call. The gyro angle starts at 0 with direction -1, falls to -75,
     * then the call that sees -75 flips the direction and moves to -74, climbing to 75 and back.
     * Speed starts at 0, so the first call sets +1 and it runs between 0 and 100. NaN values are
     * reset to 0 first.
     */
    public void CollectData() {
        //demo data: gyro angle sweeps between -75 and 75, speed between 0 and 100
        if (  Double.isNaN( gyroAngle.getValue()) ) {
            gyroAngle.setValue(0.0);
        }

        if (gyroAngle.getValue() <= -75.0) {
            yDemoDir = 1;
        }
        if (gyroAngle.getValue() >= 75.0) {
            yDemoDir = -1;
        }
        gyroAngle.setValue(gyroAngle.getValue() + yDemoDir);

        if (  Double.isNaN( speed.getValue()) ) {
            speed.setValue(0.0);
        }

        if (speed.getValue() <= 0.0) {
            xDemoDir = 1;
        }
        if (speed.getValue() >= 100.0) {
            xDemoDir = -1;
        }
        speed.setValue(speed.getValue() + xDemoDir);

        inverterStatus.setValue(0.0);
        lockedStatus.setValue(0.0);
        alertStatus.setValue(1.0);
        alertStatus.setValue(1.0);
        alertMessage = "";
        maintenanceStatus.setValue(1.0);
        maintenanceMessage = "";
        motorType = "";
    }

    /**
     * Builds one HTML fragment of id-tagged div elements; dial values are truncated to int,
     * inverterStatus and lockedStatus come from the button flags, and progress is always -1.
     */
    @Override
    public String CollectWebserverData() {
        String sReturn = "";

        try {
            sReturn += "<div id=\"page\">" + iPage + "</div>";
            sReturn += "<div id=\"gyroAngle\">" + (int) gyroAngle.getValue() + "</div>";
            sReturn += "<div id=\"speedPercentage\">" + (int) speed.getValue() + "</div>";
            sReturn += "<div id=\"inverterStatus\">" + (bButtonPowerPressed ? 1 : 0) + "</div>";
            sReturn += "<div id=\"lockedStatus\">" + (bButtonStabilisePressed ? 1 : 0) + "</div>";
            sReturn += "<div id=\"alertStatus\">" + (int) alertStatus.getValue() + "</div>";
            sReturn += "<div id=\"alertMessage\">" + alertMessage + "</div>";
            sReturn += "<div id=\"maintenanceStatus\">" + (int) maintenanceStatus.getValue() + "</div>";
            sReturn += "<div id=\"maintenanceMessage\">" + maintenanceMessage + "</div>";
            sReturn += "<div id=\"motorType\">" + motorType + "</div>";
            sReturn += "<div id=\"logicState\"></div>";
            sReturn += "<div id=\"progress\">" + (-1) + "</div>";
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return sReturn;
    }

    /**
     * actionName and actionValue are not read; each call only runs DoUpdateForActions.
     */
    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        String sResult = "failed";

        try {
            DoUpdateForActions();
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable t) {
            //ignored, the result stays "failed"
        }

        return sResult;
    }

    /**
     * The logo is requested at 36% of the band width and centred using the size of the returned
     * image.
     */
    public void drawTop(Graphics2D g2d, int x, int y, int w, int h) { 
        BufferedImage logo = KlokkenBuffer.getInstance().getIcon("quick/logo.png", (int) (0.36 * w), null);
        g2d.drawImage(logo, null, (int) (x + 0.50 * (w - logo.getWidth())), (int) (y + 0.50 * (h - logo.getHeight())));
    }

    public void drawBot(Graphics2D g2d, int x, int y, int w, int h) { 
        //draw a series of buttons.
        int buttonSize = (int) (0.95 * h);

        String alertMessage = "Maintenance Needed";
        int alarmCount = 0;

        BufferedImage alarm = KlokkenBuffer.getInstance().getButtonKlokIcon(  "quick/alarm.png", buttonSize, buttonSize, alarmCount > 0, null, alarmCount > 0 ? Color.RED : null, alarmCount > 0);
        BufferedImage info = KlokkenBuffer.getInstance().getButtonKlokIcon(   "quick/info.png", buttonSize, buttonSize, iPage != PAGE_MAIN, null, null,iPage != PAGE_MAIN );    
        
        g2d.drawImage(alarm,     null, (int) ( x + 0.4 * h), (int) (y + (h - alarm.getHeight()) / 2.0) );  
        g2d.drawImage(info,      null, (int) ( x + w - 0.4 * h - info.getWidth() ), (int) (y + (h - info.getHeight()) / 2.0) );

        if ( alarmCount > 0 ) {
            tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
            tdm.setColor(Color.RED);
            tdm.drawTextOnSpot(g2d, "ALARM", (int) (0.28 * h),(int) (x + 1.6*h), (int) (y+0.3*h), 0);
            tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
            tdm.drawTextOnSpot(g2d, alertMessage, (int) (0.28 * h), (int) (x + 1.6*h), (int) (y+0.7*h), 0);
        }
    }

    
    /**
     * Restores the stroke but leaves the colour at colorKaderLine1 for later drawing; y is
     * truncated to a whole pixel.
     */
    public void drawDivider(Graphics2D g2d, double y, int w) { 
        //img: drawDivider
        Stroke bsPrev = g2d.getStroke();
        g2d.setStroke(line);
        g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
        g2d.drawLine(0, (int) y, w, (int) y);
        g2d.setStroke(bsPrev);
    }

            
}
