/*
 * A function tile that toggles the visibility of one data screen, identified by dataScreenId, and
 * shows as pressed while that screen is visible. Each visit first polls the screen's visibility
 * through DoActionsAndCollectData, so the pressed state follows changes made elsewhere, and the
 * tile repaints only when that state or bChanged moves. Releasing the mouse or calling the web
 * action flips visibility through KlokPanelManager, can hide a button group once the screen has
 * appeared, and queues a save. The screen id, URL-encoded name and button group are stored in the
 * tile's XML block and read back in fromXML, which ends by syncing the pressed state in postInit.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.swing.SwingWorker;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ToonDatascherm extends KlokDataTypeFunctionKlok {
    /**
     * 0 means no group; any other value names the group to hide after this tile shows its screen.
     */
    private int iButtonGroup = 0;
    /**
     * Cycles from 0 to 4, so visibility is polled on one call in five unless bChanged forces a
     * poll.
     */
    private int iUpdateCounter = 0;

    public ToonDatascherm()
    {
        bAllowVisitWhenHidden = true;
    }
    

    @Override
    public void visit(int drawMode) {
        // Polls before the bChanged check, so a visibility change found here is repainted in this
        // same call.
        DoActionsAndCollectData();
        if ((!bChanged)||(getWidth()<1)||(getHeight()<1)) return;
        bChanged = false;

        g2d = getGraphics2D(drawMode);
        int w = getWidth();
        int h = getHeight();



        if (bDrawBackground) {
               switch (drawMode) {
                   case 0:{ skinDrawFunctions.drawFunctieKlokBackground(g2d, bButtonPressed,bUseCustomColor1 ? customColor1 : null, w, h, true);
                                                     break;
                   }
                   case 4:{ skinDrawFunctions.drawFunctieKlokBackground(g2d, false,bUseCustomColor1 ? customColor1 : null, w, h, true);
                                                     break;
                   }
                   case 5:{ skinDrawFunctions.drawFunctieKlokBackground(g2d, true,bUseCustomColor1 ? customColor1 : null, w, h, true);
                                                     break;
                   }

                   default:{break;}
               }

        }

        if (!sIconDown.isEmpty()&&((drawMode==DRAWMODE_BUTTON_DOWN)||((drawMode==DRAWMODE_NORMAL)&&bButtonPressed))) {

            g2d.drawImage(KlokkenBuffer.getInstance().getFunctieKlokIcon(sIconDown, w, h, true, bUseSkinColorsIconDown), null, 0, 0);
        } else
        if (!sIconUp.isEmpty()&&((drawMode==DRAWMODE_BUTTON_UP)||((drawMode==DRAWMODE_NORMAL)&&!bButtonPressed)))
        {

            g2d.drawImage(KlokkenBuffer.getInstance().getFunctieKlokIcon(sIconUp, w, h, false, bUseSkinColorsIconUp), null, 0, 0);
        } else
        {
            // Without a matching icon the data screen's name becomes the label, drawn in the
            // custom colour only while pressed.
            skinDrawFunctions.drawButtonTitle(g2d, bButtonPressed, bDoubleTextLines, getDataScreenName(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(),(bUseCustomColor1 && bButtonPressed) ? customColor1 : null);
        }
 
        if ((!bLocked) && (drawMode == DRAWMODE_NORMAL))
            drawResizeAndOptionLines(g2d);



        // bButtonPressed is not reset here, because it keeps mirroring the screen's visibility
        // rather than flashing.
        g2d.dispose();
 
       
    }

    /**
     * acties uitvoeren bij pressen muisknop
     */
    protected void doMousePressedActions()
    {

    }

    /**
     * acties uitvoeren bij los laten muisknop
     */
    protected void doMouseReleasedActions()
    {
        // A non-positive id means no screen is linked, so a release changes nothing.
        if (dataScreenId <= 0) return;
        // The new state is the inverse of the current visibility, so each release toggles the
        // screen.
        boolean newState = !KlokPanelManager.getInstance().isDatascreenVisible(dataScreenId);
        KlokPanelManager.getInstance().setDatascreenVisible(dataScreenId, newState, false);

        // The group is hidden only when the screen is being shown, never when it is being hidden.
        if ((iButtonGroup != 0)&&newState) {
            boolean delayedHide = true;
            if (delayedHide) {
                // The wait runs on a SwingWorker background thread, so the event thread stays free
                // while the screen becomes visible.
                SwingWorker worker = new SwingWorker() {
                   @Override
                    protected Object doInBackground() throws Exception {
                       // wacht (max. ~1 seconde) tot het datascherm zichtbaar is
                       int counter = 0;
                       while ((counter++ < 100)&&(!KlokPanelManager.getInstance().isDatascreenVisible(dataScreenId))) {
                           Utils.sleep(10);

                       }
                       // Runs even if the screen never reported visible within the wait.
                       KlokPanelManager.getInstance().hideButtonGroup(dataScreenId, iButtonGroup, true);

                        return 1;
                    }

                    @Override
                    public void done() {

                    }
                };
                worker.execute();
            } else {

                KlokPanelManager.getInstance().hideButtonGroup(dataScreenId, iButtonGroup, false);
            }

        }
        // After the save is queued, bChanged makes the next visit poll visibility again and
        // redraw.
        KlokPanelManager.getInstance().queuedSave();
        bChanged = true;

    }

    /**
     * genereer een xml map met klok specifieke data
     */
    public String toXml()
    {
        String xml = "";
        xml += "<klok>\r\n";
        xml += addCommonToXMLLines();


        try {


        xml += "<datascreenid>"+dataScreenId+"</datascreenid>\r\n";
        // URL-encoding keeps markup out of the XML: "Scherm A&B" is written as "Scherm+A%26B" and
        // decoded back in fromXML.
        xml += "<datascreenname>"+URLEncoder.encode(dataScreenName, "UTF-8")+"</datascreenname>\r\n";

        }
        catch (Exception ex) {
            ex.printStackTrace();

        }
        
        xml += "<buttongroup>"+Integer.toString(iButtonGroup)+"</buttongroup>\r\n";



        xml +="</klok>\r\n";
        return xml;
    }

    /**
     * laad klok specifieke data uit xml bestand
     */
    public void fromXML(Node node)
    {
        try {


            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);
                {
                    if (!checkCommonFromXMLLines(n)) {

                                                if (n.getNodeName().equalsIgnoreCase("datascreenname")) {
                                                    try {
                                                        dataScreenName = URLDecoder.decode(n.getTextContent(),"UTF-8");
                                                    }
                                                    catch (Exception ex) { ex.printStackTrace();}
                        } else
                        if (n.getNodeName().equalsIgnoreCase("datascreenid")) {
                            try {
                                // A non-numeric id is printed and the previous dataScreenId is
                                // kept.
                                dataScreenId = Integer.parseInt(Utils.getValue(n));
                                }
                                catch (Exception ex) { ex.printStackTrace();}
                        } else
                        if (n.getNodeName().equalsIgnoreCase("buttongroup")) {
                            // This parse has no local guard, so a non-numeric group ends the loop
                            // early and skips postInit.
                            iButtonGroup = Integer.parseInt(Utils.getValue(n));
                        }


                    }
                }

            }

            postInit();
        }
        catch (Exception ex) {
            System.err.println("Foutmelding: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    
    public void postInit()
    {
        super.postInit();
        // Syncs the pressed look with visibility after loading, so the tile of an already visible
        // screen starts pressed.
        boolean b = KlokPanelManager.getInstance().isDatascreenVisible(dataScreenId);
        if (b != bButtonPressed) {
            bButtonPressed = b;
            bChanged = true;
        }

    }

    public String getType()
    {
        return "functietoondataschermtype";
    }

    public void DoActionsAndCollectData()
    {
        if ((iUpdateCounter==0)||bChanged) {
            // A held mouse button also counts as pressed, so the tile looks down while held even
            // if the screen is still hidden.
            boolean b = bMouseButtonPressed||KlokPanelManager.getInstance().isDatascreenVisible(dataScreenId);
            if (b != bButtonPressed) {
                bButtonPressed = b;
                bChanged = true;
            }
        }

        // Counter 0 always polls, 1 to 4 poll only while bChanged is set, and the fifth call wraps
        // back to 0.
        iUpdateCounter = (iUpdateCounter+1)%5;

    }

    public String CollectWebserverData()
    {
        return "<div id=\"state\">"+(bButtonPressed)+"</div>";
    }

    public String DoWebserverAction(String actionName,String actionValue)
    {
        // Arguments are ignored, and a web action is the same toggle as a mouse release.
        doMouseReleasedActions();
        DoUpdateForActions();
        return "";
    }

    public void setButtonGroup(int i)
    {
        iButtonGroup = i;
    }

    public int getButtonGroup()
    {
        return iButtonGroup;
    }


}
