/*
 * Draws one centred line of text, str_Value, in a fixed colour. DoActionsAndCollectData clears
 * str_Value on every second call, starting with the first, so text placed there stays until the
 * next clearing call. visit repaints only when the text differs from the last painted text or
 * bChanged is set. Only the common settings are saved to XML, and in locked mode a bottom-left
 * press either toggles windType or resets a fuel counter, depending on dataFunction.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorVerbruik;

import java.awt.Color;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class MessageBox extends KlokDataTypeExtended {

    /**
     * Fixed RGB colour for all text; theColor starts with it and is not reassigned in this class.
     */
    private static final Color warningColor = new Color(16744448);
    private Color theColor = warningColor;
    /**
     * Text as it was at the last repaint, compared in visit to skip redundant drawing.
     */
    private String prevStringValue = "";
    /**
     * Flipped by each DoActionsAndCollectData call; true means that call clears the text.
     */
    private boolean toggle = true;

    public MessageBox() {
        super();
        this.iUpdateSpeed = 1000;
    }

    public void visit(int drawMode) {
        // The data step sits inside the size check, so a zero-sized box never flips toggle or
        // clears the text.
        if (getWidth() > 0 && getHeight() > 0) {
            DoActionsAndCollectData();

            // check first if we really have to redraw, it is very time consuming once all panels are also active
            // bChanged is set whenever the klok-element parameters changed and we have been editing (selected, moved or resized)
            // the klok-element.
            if ((str_Value.equals(prevStringValue)) && !bChanged) {
                return;
            }

            prevStringValue = str_Value;
            bChanged = false;

            try {
                g2d = getGraphics2D(drawMode);

                int w = this.getWidth();
                int h = this.getHeight();

                if (drawMode == DRAWMODE_NORMAL) {
                    tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                    tdm.setColor(theColor);

                    // The text box spans the full width and runs from 26% to 74% of the height,
                    // centred horizontally.
                    tdm.drawTextAscentOnly(g2d, str_Value, 0, (int) (0.26 * h), w, (int) (0.48 * h));

                    /* alleen in plain */
                    if (!bLocked) {
                        drawResizeAndOptionLines(g2d);
                    }
                }

                // The error overlay is drawn in every draw mode, while text and resize lines
                // appear only in normal mode.
                drawValueErrors(g2d, w, h);
                g2d.dispose();

            } catch (Exception e) {
                System.err.println("error! " + e.getMessage() + " - printing stacktrace: ");
                e.printStackTrace();
            }
        }
    }

    public String toXml() {
        String xml = "";

        xml += "<klok>\n";
        xml += addCommonToXMLLines();
        xml += "</klok>\n";

        return xml;
    }

    /**
     * Only the common child tags are recognised; any other tag is ignored, and postInit runs after
     * the loop unless a child throws.
     */
    public void fromXML(Node node) {
        try {
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);

                if (!checkCommonFromXMLLines(n)) // check if the line is not already processed in parent class
                {
                }
            }
            // initialise some settings
            postInit();
        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void postInit() {
        super.postInit();
    }

    public String getType() {
        return "messagebox";
    }

    public void DoActionsAndCollectData() {
        // Call 1 clears, call 2 keeps, call 3 clears again, and so on.
        if (toggle) {
            str_Value = "";
        }
        toggle = !toggle;
    }

    @Override
    public String CollectWebserverData() {
        return "";
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        return "failed";
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);

        if (bLocked) {
            if (isMouseOverBottomLeftButton(e)) {
                // windType toggles between 1 and 2, with any other value becoming 1; the change
                // queues a save and forces a repaint.
                if (this.dataFunction.startsWith("getWind") && isWindKlok()) {
                    this.windType = (this.windType == 1) ? 2 : 1;
                    KlokPanelManager.getInstance().queuedSave();
                    this.bChanged = true;
                } else if (this.dataFunction.equals("getFuelRate_Counter")) {
                    // Resets the fuel counter for the first device/instance pair only.
                    YCMotorVerbruik.resetFuelCounter(this.device[0], this.instance[0]);
                }
            }
        }

    }

    @Override
    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);
    }

}
