/*
 * Draws a row of five equal-width switches, one per function mode, and lets the user pick a mode
 * by clicking one or through a web server action. The chosen mode is sent to a heater or
 * air-conditioning unit, with the value on `system` choosing the target. Value 0 uses WebastoData.
 * Values 2 and 3 use a proprietary N2K message of type 20 and write the mode as data3. Value 1
 * uses type 17 and writes it as data1. `visit` first refreshes `iFunctionMode` and its description
 * from the device, then paints the switches, cached icons and the description, so what is shown
 * follows the last collected or sent mode.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.marvair.MarvairConstants;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.data.webasto.WebastoConstants;
import com.ralnemex.netwerk.data.webasto.WebastoData;
import com.ralnemex.netwerk.data.webasto.WebastoDataHandler;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class WebastoFunction extends KlokDataTypeWebasto {

    /**
     * Layout fractions of the widget height: the switch strip starts at 0.025h and is 0.75h tall,
     * and the bottom text band starts at 0.75h and is 0.22h tall.
     */
    public double hTitleFactor = 1, hButtonFactor = .75, hBottomTextFactor = .22;
    public double yTitleFactor = 0, yButtonFactor = .025, yBottomTextFactor = .75;

    /**
     * Icon cache, one slot per switch, filled lazily in `visit` and reloaded whenever the icon
     * size changes.
     */
    private BufferedImage[] biF = new BufferedImage[5];

    /**
     * Icon height used for the cached images, compared against the newly computed size to detect a
     * resize.
     */
    private int prevHIcon;
    /**
     * Human-readable description of the current mode, drawn at the bottom and returned to the web
     * server.
     */
    private String sFunctionMode = "";

    public WebastoFunction() {
        super();
        iUpdateSpeed = 500;       // for changing values
    }

    public int counter = 0;

    @Override
    public void visit(int drawMode) {  // plaats de juiste waardes en om ze te kunnen tekenen

        // A zero-sized widget has nothing to paint, so it returns before collecting data or
        // creating graphics.
        int w = getWidth();
        int h = getHeight();

        if (w == 0 || h == 0)
            return;

        // Data is collected here unless the widget is drawn for the data screen.
        if (!drawMode4Datascreen)
            DoActionsAndCollectData();

        g2d = getGraphics2D(drawMode);

        // Icons take 80% of the switch height; for h = 200 that gives 0.8 * 0.75 * 200 = 120
        // pixels.
        int hIcon = (int) (0.8 * hButtonFactor * h);

        if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) {
            // `i` is the 0-based slot and `j` the 1-based mode number, matching how
            // `iFunctionMode` counts modes.
            for (int i = 0; i < 5; i++) {
                int j = i + 1;
                // Each switch is 0.2w wide and 0.75h tall, placed at x = 0.2w * i, and drawn in
                // its selected state when its mode equals `iFunctionMode`; for w = 500 the second
                // switch starts at x = 100.
                g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id, 1, (iFunctionMode == j), (bUseCustomColor1) ? customColor1 : null,
                        (int) (0.2 * w), (int) (hButtonFactor * h), sFontFamily, false), (int) (0.2 * w * i), (int) (yButtonFactor * h), null);

                String msg = "";
                if (system == 1)
                    msg = MarvairConstants.FUNCTIONAL_MODE.getDisplayMessage(j);
                else if (system == 6)
                    msg = "todo";
                else
                    msg = WebastoConstants.FUNCTIONAL_MODE.getDisplayMessage(j);

                // Icon sets differ per system: 1 uses the Marvair images, 6 uses the same images
                // in reverse order, and every other value uses the five numbered Webasto images.
                if (system == 1) {
                    // Loads and scales the icon only when the slot is empty or the computed icon
                    // height differs from the one recorded after the previous draw.
                    if (biF[i] == null || hIcon != prevHIcon) {
                        try {
                            switch (i) {
                                case 0:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_fan.png");
                                    break;
                                case 1:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_moist.png");
                                    break;
                                case 2:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_auto.png");
                                    break;
                                case 3:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_heat.png");
                                    break;
                                case 4:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_cool.png");
                                    break;
                            }
                        } catch (Exception ex) {
                            System.err.println("Error loading Marvair Icons");
                        }
                        // The loaded image is scaled to the icon height before it is stored.
                        if (biF[i] != null)
                            biF[i] = KlokDataTypeFunctionKlok.resize(biF[i], hIcon, 2);
                    }
                    if (biF[i] != null) {
                        // The icon of the selected switch is shifted one pixel right and down.
                        int offset = iFunctionMode - 1 == i ? 1 : 0;
                        // Centres the icon in its switch: x = 0.2w*i + 0.1w - hIcon/2 and y =
                        // 0.025h + 0.375h - hIcon/2; with w = 500, h = 200, i = 1 this is 100 + 50
                        // - 60 = 90 and 5 + 75 - 60 = 20.
                        g2d.drawImage(biF[i], null, (int) (0.2 * w * i + 0.1 * w - 0.5 * hIcon) + offset, (int) (yButtonFactor * h + 0.5 * hButtonFactor * h - 0.5 * hIcon) + offset);
                    }
                } else if (system == 6) {
                    if (biF[i] == null || hIcon != prevHIcon) {
                        try {
                            switch (i) {
                                case 0:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_cool.png");
                                    break;
                                case 1:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_heat.png");
                                    break;
                                case 2:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_auto.png");
                                    break;
                                case 3:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_moist.png");
                                    break;
                                case 4:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_fan.png");
                                    break;
                            }
                        } catch (Exception ex) {
                            System.err.println("Error loading Marvair Icons");
                        }
                        if (biF[i] != null)
                            biF[i] = KlokDataTypeFunctionKlok.resize(biF[i], hIcon, 2);
                    }
                    if (biF[i] != null) {
                        int offset = iFunctionMode - 1 == i ? 1 : 0;
                        g2d.drawImage(biF[i], null, (int) (0.2 * w * i + 0.1 * w - 0.5 * hIcon) + offset, (int) (yButtonFactor * h + 0.5 * hButtonFactor * h - 0.5 * hIcon) + offset);
                    }
                } else {
                    if (biF[i] == null || hIcon != prevHIcon) {
                        try {
                            switch (i) {
                                case 0:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\webasto_f1.png");
                                    break;
                                case 1:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\webasto_f2.png");
                                    break;
                                case 2:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\webasto_f3.png");
                                    break;
                                case 3:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\webasto_f4.png");
                                    break;
                                case 4:
                                    biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\webasto_f5.png");
                                    break;
                            }
                        } catch (Exception ex) {
                            System.err.println("Error loading Marvair Icons");
                        }
                        if (biF[i] != null)
                            biF[i] = KlokDataTypeFunctionKlok.resize(biF[i], hIcon, 2);
                    }
                    if (biF[i] != null) {
                        int offset = iFunctionMode - 1 == i ? 1 : 0;
                        g2d.drawImage(biF[i], null, (int) (0.2 * w * i + 0.1 * w - 0.5 * hIcon) + offset, (int) (yButtonFactor * h + 0.5 * hButtonFactor * h - 0.5 * hIcon) + offset);
                    }
                }
            }
            // The mode description is drawn only in normal mode, left-aligned at 0.02w, 0.18h
            // high, centred on (0.75 + 0.11)h = 0.86h.
            if (drawMode == DRAWMODE_NORMAL) {
                tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
                tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
                tdm.drawTextOnlyAscentOnSpot(g2d, sFunctionMode, (int) (0.18 * h), (int) (0.02 * w), (int) ((yBottomTextFactor + 0.5 * hBottomTextFactor) * h), 0d);
            }
        }
        // The size is recorded only in the modes that ran the cache check above, so other modes
        // cannot mark the icons as already scaled to a new size.
        if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND)
            prevHIcon = hIcon;
        // Resize and option handles are shown only while the widget is unlocked.
        if (drawMode == DRAWMODE_NORMAL && !bLocked)
            drawResizeAndOptionLines(g2d);

        // Releases the graphics context obtained from `getGraphics2D` for this draw.
        g2d.dispose();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The base class sees every press first; switch handling below applies only when locked
        // and not on a right click.
        super.mousePressed(e);

        if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
            int eX = e.getPoint().x;
            int eY = e.getPoint().y;
            int w = getWidth();
            int h = getHeight();

            int y1Button = (int) (yButtonFactor * h);
            int y2Button = y1Button + (int) (hButtonFactor * h);

            int i = 0;

            // Maps the click to a 1-based switch by fifths of the width, inside the switch strip
            // only; bounds are strict, so a click on a border or outside the strip leaves i = 0.
            // For w = 500, eX = 230 lies between 200 and 300 and selects 3.
            if (eX > 0 * (0.2 * w) && eX < 1 * (0.2 * w) && eY > y1Button && eY < y2Button)
                i = 1;
            else if (eX > 1 * (0.2 * w) && eX < 2 * (0.2 * w) && eY > y1Button && eY < y2Button)
                i = 2;
            else if (eX > 2 * (0.2 * w) && eX < 3 * (0.2 * w) && eY > y1Button && eY < y2Button)
                i = 3;
            else if (eX > 3 * (0.2 * w) && eX < 4 * (0.2 * w) && eY > y1Button && eY < y2Button)
                i = 4;
            else if (eX > 4 * (0.2 * w) && eX < 5 * (0.2 * w) && eY > y1Button && eY < y2Button)
                i = 5;

            // The local mode and change flag are set before the device lookup, so the display
            // follows the click even if no device object is returned.
            if (i >= 1 && i <= 5) {
                iFunctionMode = i;
                bChanged = true;

                // For a `system` value without a case here, only the local mode and change flag
                // are updated.
                switch (system) {
                    case 0:
                        WebastoData wb = WebastoData.getInstance(device[0], 51);       // controlpaneel
                        if (wb != null) {
                            // Records when, what type and which value was last sent in the
                            // inherited action fields, then writes the mode to the device.
                            lastWaitAfterActionTime = 0;
                            lastActionTime = System.currentTimeMillis();
                            lastActionType = 51;
                            sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getDescription(i);
                            lastActionVal = i;
                            wb.setVal( i);
                        }
                        break;
                    case 2:
                        // naar controlepanel
                        ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0],
                                20);  // indus muti logic
                        if (prop != null) {
                            lastWaitAfterActionTime = 0;
                            lastActionTime = System.currentTimeMillis();
                            lastActionType = 51;
                            sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getDescription(i);
                            lastActionVal = i;
                            prop.setData3(i);
                        }
                        break;
                    case 3:
                        prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0],
                                20);  // hydronic Multi Logic
                        if (prop != null) {
                            lastWaitAfterActionTime = 0;
                            lastActionTime = System.currentTimeMillis();
                            lastActionType = 51;
                            sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getDescription(i);
                            lastActionVal = i;
                            prop.setData3(i);
                        }
                        break;
                    // Marvair takes the mode as data1 of message type 17 with action type 4, and
                    // uses Marvair descriptions instead of Webasto ones.
                    case 1:
                        prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0],
                                17);
                        if (prop != null) {
                            lastWaitAfterActionTime = 0;
                            lastActionTime = System.currentTimeMillis();
                            lastActionType = 4;
                            sFunctionMode = MarvairConstants.FUNCTIONAL_MODE.getDescription(i);
                            lastActionVal = i;
                            prop.setData1(i);
                        }
                        break;
                }
            }
            // Called after every locked left or middle press, including clicks that hit no switch.
            DoUpdateForActions();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // In locked mode a release only flags a change; otherwise the base class handles it.
        if (bLocked && e.getButton() != MouseEvent.BUTTON3)
            bChanged = true;
        else
            super.mouseReleased(e);
    }

    @Override
    public String getType() {
        return "webastofunctiontype";
    }

    @Override
    public void DoActionsAndCollectData() {
        switch (system) {
            case 0:
                CollectDataWebastoFunction();
                sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getDescription(iFunctionMode);
                break;
            case 1:
                CollectDataMarvairFunction();
                sFunctionMode = MarvairConstants.FUNCTIONAL_MODE.getDescription(iFunctionMode);
                break;
            case 2:
                CollectDataWebastoACN2kFunction();
                sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getDescription(iFunctionMode);
                break;
            case 3:
                CollectDataWebastoHCN2kFunction();
                sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getDescription(iFunctionMode);
                break;
        }
    }

    @Override
    public void postInit() {
        // Only the Webasto system registers data requests for the first device, once after
        // initialisation.
        if (system == 0)
            WebastoDataHandler.getInstance().addRequests(device[0]);
    }

    @Override
    public String CollectWebserverData() {
        return "<div id=\"state\">" + iFunctionMode + "</div>" +
                "<div id=\"functionMode\">" + sFunctionMode + "</div>";
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        try {
            int i = Integer.parseInt(actionValue);
            switch (system) {
                case 0:
                    WebastoData wb = WebastoData.getInstance(device[0], 51);       // controlpaneel
                    if (wb != null) {
                        // Unlike a mouse press, the local mode is changed only when the device
                        // object is found.
                        iFunctionMode = i;
                        lastWaitAfterActionTime = 0;
                        lastActionTime = System.currentTimeMillis();
                        lastActionType = 51;
                        sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getDescription(i);
                        lastActionVal = i;
                        wb.setVal( i);
                    }
                    break;
                // Cases 2 and 3 share one branch here, since both send message type 20 with the
                // mode as data3.
                case 2:
                case 3:
                    // naar controlepanel
                    ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0],
                            20);
                    if (prop != null) {
                        iFunctionMode = i;
                        lastWaitAfterActionTime = 0;
                        lastActionTime = System.currentTimeMillis();
                        lastActionType = 51;
                        sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getDescription(i);
                        lastActionVal = i;
                        prop.setData3(i);
                    }
                    break;
                case 1:
                    prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0],
                            17);
                    if (prop != null) {
                        iFunctionMode = i;
                        lastWaitAfterActionTime = 0;
                        lastActionTime = System.currentTimeMillis();
                        lastActionType = 4;
                        sFunctionMode = MarvairConstants.FUNCTIONAL_MODE.getDescription(i);
                        lastActionVal = i;
                        prop.setData1(i);
                    }
                    break;
            }
            DoUpdateForActions();
        } catch (NumberFormatException e) {
        }       // geen int

        return "";
    }
}
