/*
 * A momentary push-button control. While the widget is locked, a left-button press sends a WIB
 * reset over NMEA 2000 through N2kOutManager; on WhisperPower the press and release only change
 * the button's state. Mouse handlers route left-button presses and releases to
 * doPressed/doReleased only when bLocked is set, and pass the events to the superclass otherwise.
 * Web server actions go straight to doSwitchAction. Each path updates buttonState and sets
 * bChanged. visit redraws only when buttonState differs from prevButtonState or bChanged is set,
 * and CollectWebserverData reports buttonState.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;

import java.awt.Color;
import java.awt.event.MouseEvent;

public class DigitaalWPWIBRESET extends KlokDataTypeMultiControl {


    /**
     * True while the button is held. prevButtonState holds the state last drawn by visit, and a
     * mismatch between the two triggers a redraw.
     */
    private boolean buttonState;
    private boolean prevButtonState;
    private int delayOn = 0;
    private int delayOff = 0;
    /**
     * Recomputed on every redraw from the state and the custom colour flags, then passed to each
     * title or text draw call.
     */
    private Color textColor;

    public DigitaalWPWIBRESET() {
        super();
        iUpdateSpeed = 100;
        bDoubleTextLines = false;
    }

    @Override
    public void visit(int drawMode) {
        // With no area there is nothing to draw into, so the method returns before any state or
        // graphics work.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The override below is empty, so this call never changes buttonState here.
        DoActionsAndCollectData();
        // Both flags are reset before drawing, so the next visit redraws only after a new state
        // change or event.
        if (buttonState != prevButtonState || bChanged) {
            prevButtonState = buttonState;
            bChanged = false;

            int w = getWidth();
            int h = getHeight();
            g2d = getGraphics2D(drawMode);
            // Pressed with customColor2 enabled gives customColor2. Released with customColor1
            // enabled gives customColor1. Otherwise the skin title colour is used: colorTitleText1
            // when iLabelColor is 1, colorTitleText2 for any other value.
            textColor = buttonState && bUseCustomColor2
                    ? customColor2
                    : !buttonState && bUseCustomColor1
                    ? customColor1
                    : iLabelColor == 1 ? skinDrawFunctions.skinColors.colorTitleText1 : skinDrawFunctions.skinColors.colorTitleText2;
            // A title such as "AAN:UIT" yields sa[0] "AAN", shown when pressed, and sa[1] "UIT",
            // shown when released. "AAN" or "AAN:" both give length 1, because split drops
            // trailing empty strings, so the whole title is used.
            String[] sa = getTitle().split(":");
            // The down icon is drawn when sIconDown is set and either drawMode is 5 or the button
            // is pressed. Otherwise the up icon is tried, and if that does not apply either, the
            // drawn switch is used.
            if (sIconDown.isEmpty() || (drawMode != 5 && !buttonState)) {
                // The up icon applies when sIconUp is set and either drawMode is 4 or the button
                // is released.
                if (sIconUp.isEmpty() || (drawMode != 4 && buttonState)) {
                    if (bDrawBackground) {
                        // Mode 5 renders the pressed look and mode 4 the released look, whatever
                        // buttonState holds. Normal drawing below follows buttonState.
                        if (drawMode == 5) {
                            g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, true, false, bUseCustomColor1 ? customColor1 : null, w, h, getTitle(), false, isAlternativeStyle()), 0, 0, null);

                        } else if (drawMode == 4) {
                            g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, false, false, bUseCustomColor1 ? customColor1 : null, w, h, getTitle(), false, isAlternativeStyle()), 0, 0, null);
                        } else {
                            // The tint follows the state: customColor1 when released, customColor2
                            // when pressed, and null otherwise.
                            g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, buttonState, false, !buttonState && bUseCustomColor1 ? customColor1 : buttonState && bUseCustomColor2 ? customColor2 : null, w, h, getTitle(), false, isAlternativeStyle()), 0, 0, null);
                        }
                    }
                    if (sa.length > 1) {
                        if (drawMode == DRAWMODE_NORMAL) {
                            skinDrawFunctions.drawButtonTitle(g2d, buttonState, bDoubleTextLines, buttonState ? sa[0] : sa[1], tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), textColor);
                        } else if (drawMode == 4) {
                            skinDrawFunctions.drawButtonTitle(g2d, false, bDoubleTextLines, sa[1], tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), textColor);
                        } else if (drawMode == 5) {
                            skinDrawFunctions.drawButtonTitle(g2d, true, bDoubleTextLines, sa[0], tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), textColor);
                        }
                    } else {
                        if (drawMode == DRAWMODE_NORMAL) {
                            skinDrawFunctions.drawButtonTitle(g2d, buttonState, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), textColor);
                        } else if (drawMode == 4) {
                            skinDrawFunctions.drawButtonTitle(g2d, false, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), textColor);
                        } else if (drawMode == 5) {
                            skinDrawFunctions.drawButtonTitle(g2d, true, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), textColor);
                        }
                    }
                } else {
                    if (sa.length > 1) {
                        // Alignment 1 puts the icon over the top 80% of the height, with text in a
                        // strip below it. For h = 100 the icon is 80 high and the text starts at y
                        // = 71 with a height of 28.
                        if (iTitleAlignment == 1) {
                            g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, w, (int) (0.8 * h), false, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUp), null, 0, 0);
                            skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[1], tdm, iTitleAlignment, 0, (int) (0.71 * h), w, (int) (0.28 * h), getDesignRatioFontSize(), textColor);
                        } else if (iTitleAlignment == 0) {
                            // Alignment 0 puts a square h-by-h icon at the right edge and
                            // right-aligns the text, passing 2 as its alignment, in the space to
                            // its left. For w = 200 and h = 60 the icon sits at x = 140 and the
                            // text width is (int)(1.01 * 140) = 141. The width never falls below
                            // (int)(1.01 * 16) = 16.
                            g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, h, h, false, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUp), null, w - h, 0);
                            skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[1], tdm, 2, 0, 0, (int) (1.01 * Math.max(16, w - h)), h, getDesignRatioFontSize(), textColor);
                        } else if (iTitleAlignment == 2) {
                            g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, h, h, false, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUp), null, 0, 0);
                            // Alignment 2 mirrors alignment 0: the icon sits at x = 0 and the text
                            // box ends at the right edge. With w = 200 and h = 60 the box starts
                            // at x = 200 - 141 = 59.
                            skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[1], tdm, 0, w - (int) (1.01 * Math.max(16, w - h)), 0, (int) (1.01 * Math.max(16, w - h)), h, getDesignRatioFontSize(), textColor);
                        }
                    } else {
                        // Without a colon label the icon fills the whole area and no text is
                        // drawn.
                        g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, w, h, false, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUp), null, 0, 0);
                    }
                }

            } else {
                // Mirrors the up-icon layout, but uses the down icon, passes true for the pressed
                // look, and shows the pressed label sa[0].
                if (sa.length > 1) {
                    if (iTitleAlignment == 1) {
                        g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDown, w, (int) (0.8 * h), true, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconDown), null, 0, 0);
                        skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[0], tdm, iTitleAlignment, 0, (int) (0.71 * h), w, (int) (0.28 * h), getDesignRatioFontSize(), textColor);
                    } else if (iTitleAlignment == 0) {
                        g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDown, h, h, true, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconDown), null, w - h, 0);
                        skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[0], tdm, 2, 0, 0, (int) (1.01 * Math.max(16, w - h)), h, getDesignRatioFontSize(), textColor);
                    } else if (iTitleAlignment == 2) {
                        g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDown, h, h, true, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconDown), null, 0, 0);
                        skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[0], tdm, 0, w - (int) (1.01 * Math.max(16, w - h)), 0, (int) (1.01 * Math.max(16, w - h)), h, getDesignRatioFontSize(), textColor);
                    }
                } else {
                    g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDown, w, h, true, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconDown), null, 0, 0);
                }
            }
            // Value error markings are drawn only for the NMEA 2000 system, on top of everything
            // else.
            if (system == SYSTEM_NMEA2000) {
                drawValueErrors(g2d, w, h);
            }
            // Resize and option lines appear only in normal drawing while the widget is unlocked.
            if (drawMode == DRAWMODE_NORMAL && !bLocked) {
                drawResizeAndOptionLines(g2d);
            }
            // Releases the Graphics2D obtained at the start of this redraw.
            g2d.dispose();
        }
    }
    
    
    // KNOP INPUT ACTIONS ----------------------------------------------------------- VANAF HIER


    private void doPressed() {
        // Both systems take the same path. Any other system leaves buttonState and bChanged
        // untouched.
        if (system == SYSTEM_NMEA2000) {
            buttonState = true;
            bChanged = doSwitchAction(true);

        } else if (system == SYSTEM_WHISPERPOWER) {
            

            buttonState = true;
            bChanged = doSwitchAction(true);

        }
    }

    private void doReleased() {
        if (system == SYSTEM_NMEA2000) {
            buttonState = false;
            bChanged = doSwitchAction(false);

        } else if (system == SYSTEM_WHISPERPOWER) {

            buttonState = false;
            bChanged = doSwitchAction(false);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Right-button events always go to the superclass, whether or not the widget is locked.
        if (e.getButton() == MouseEvent.BUTTON3) {
            super.mousePressed(e);
            return;
        }
        // Forces a redraw on the next visit, even when the state does not change.
        bChanged = true;
        if (!bLocked) {
            super.mousePressed(e);
        } else {
            // Only a locked widget behaves as a push button. Unlocked presses are handled by the
            // superclass.
            doPressed();

        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3) {
            super.mouseReleased(e);
            return;
        }
        bChanged = true;
        if (!bLocked) {
            super.mouseReleased(e);
        } else {
            // Ends the press. doSwitchAction sends nothing on release.
            doReleased();

        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3) {
            super.mouseClicked(e);
            return;
        }
        bChanged = true;
        // When locked, a click does nothing beyond flagging a redraw, because the press and
        // release already did the work.
        if (!bLocked) {
            super.mouseClicked(e);

        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3) {
            return;
        }
        bChanged = true;
        if (!bLocked) {
            super.mouseEntered(e);
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3) {
            return;
        }
        bChanged = true;
        if (!bLocked) {
            super.mouseExited(e);
        } else {
            // Leaving the control while locked counts as a release, so a drag off the button does
            // not leave it shown as held.
            doReleased();

        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3) {
            return;
        }
        bChanged = true;
        if (!bLocked) {
            super.mouseMoved(e);
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3) {
            return;
        }
        bChanged = true;
        if (!bLocked) {
            super.mouseDragged(e);
        }
    }

  
    
    @Override
    public String DoWebserverAction(String actionName, String actionValue ) {
        // actionName is ignored. Only "true", in any letter case, counts as a press. Any other
        // value, including an empty string, releases the button. Unlike the mouse path, this works
        // whether or not the widget is locked.
        boolean tempButtonState = (actionValue.equalsIgnoreCase("true")); // "true" betekent ingedrukt, al het andere losgelaten
        bChanged = doSwitchAction(tempButtonState);
        DoUpdateForActions();// update de klokken
        return "";
    }
    
    
    private boolean  doSwitchAction(boolean pressed) {     

        // Stores the previous state, but the method's true result still sets bChanged, so visit
        // redraws either way.
        prevButtonState = buttonState;
        buttonState = pressed;
        // bij indrukken op NMEA2000 de WIB-reset versturen
        if (pressed) {

            if (system == SYSTEM_NMEA2000) {
                // Sends the reset only on a press, and only for NMEA 2000, addressed with the
                // first device and instance entries. A release sends no command.
                N2kOutManager.getInstance().YCPropResetWIB(device[0], instance[0]);
            }
        }
        // Always true, so every caller marks the widget changed.
        return true;
    }
    // KNOP INPUT ACTIONS ----------------------------------------------------------- TOT HIER


    @Override
    public void DoActionsAndCollectData() {
    }

    @Override
    public String getType() {
        return "WPWIBRESETtype";
    }

    @Override
    public String CollectWebserverData() {
        // A held button yields "<div id=\"state\">true</div>", and a released one yields the same
        // with false.
        return "<div id=\"state\">" + buttonState + "</div>";
    }

}
