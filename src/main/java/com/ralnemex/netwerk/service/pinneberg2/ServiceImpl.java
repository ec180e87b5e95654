/*
 * Sets up a weather chart service that shows an RTTY layer and its control panel in the chart
 * view. A menu event builds the layer controller and switches to the chart card. On the first
 * successful setup it also creates the controls and the layer, and on every event it refreshes
 * data and redraws. Update requests from the controls arrive as property changes, and connected
 * later runs whichever kind was stored in toBeUpdated.
 */
package com.ralnemex.netwerk.service.pinneberg2;

import com.ralnemex.netwerk.service.generic.ChartServiceGeneric;
import com.ralnemex.netwerk.service.navigatie.layers.rtty.LayerRTTY;
import com.ralnemex.netwerk.service.navigatie.layers.rtty.PnlRTTYControls;

import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class ServiceImpl extends ChartServiceGeneric {

    private LayerRTTY        layerRTTY  = new LayerRTTY();
    private PnlRTTYControls  rtty       = null;
    private JPanel           pnl        = new JPanel();
    /**
     * Holds the last requested update kind (update, bulkupdate or locationsupdate); it is null
     * until the first such property change arrives.
     */
    private String toBeUpdated;

    public ServiceImpl() {
        title = "res_pinneberg2";
        version = "1.0";
        name = "pinneberg2";
        menuItems = new String[] { "res_view_pinneberg2" };
        dataFileName = "rtty2_";
        map = true;
        update = false;
        print = false;
        type = "weer";
        chartType = 2;
        labels = ResourceBundle.getBundle("language_" + name + "_nl");
        pnl.setOpaque(false);
        pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
    }

    public boolean handleMenuEvent(String menuItem) {
        if (super.handleMenuEvent(menuItem)) return true;
        try {
            setup_Layercontroller(chartType);
            ((CardLayout) pnlContentpane.getLayout()).show(pnlContentpane,
                    "CARDLAYOUT_IDENT_CHART");
            // The rtty check means the control panel and the RTTY layer are created and added only
            // once, and later menu events reuse them.
            if (layerController != null && rtty == null) {
                // Aanvullende panelen toevoegen:
                rtty = new PnlRTTYControls(layerRTTY);
                rtty.setLayerControllerForScreenshots(layerController);
                rtty.addPropertyChangeListener(this);
                layerRTTY.setVisible(true);
                layerController.addLayer(layerRTTY);
                pnl.removeAll();
                // Glue placed first in the horizontal box pushes the controls to the right edge.
                pnl.add(Box.createHorizontalGlue());
                pnl.add(rtty);
                buttonPanel = pnl;
            }
            // Runs on every menu event, so the controls reload their data each time the view is
            // shown.
            if(rtty != null) rtty.updateData();
            layerController.display();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when setup threw, and the method reports the event as handled in both cases.
        pnlContentpane.invalidate();
        pnlContentpane.updateUI();
        return true;
    }

    /* (non-JavaDoc)
     * @see com.ralnemex.netwerk.service.generic.ChartServiceGeneric#connected()
     */
    protected void connected() {
     // The comparison ignores case, and a value matching none of the three kinds runs no update.
     if (toBeUpdated.equalsIgnoreCase("update")){
         rtty.doUpdate();
        } else if (toBeUpdated.equalsIgnoreCase("locationsupdate")){
             rtty.doLocationsUpdate();
         } else if (toBeUpdated.equalsIgnoreCase("bulkupdate")){
             rtty.doBulkUpdate();
         }
        
    }

    /* (non-JavaDoc)
     * @see com.ralnemex.netwerk.service.generic.ChartServiceGeneric#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equalsIgnoreCase("disconnect")) disconnect();
        else if (evt.getPropertyName().equalsIgnoreCase("update")){
            toBeUpdated = "update";
            startUpdate();
        } else if (evt.getPropertyName().equalsIgnoreCase("bulkupdate")){
            toBeUpdated = "bulkupdate";
            startUpdate();
        } else if (evt.getPropertyName().equalsIgnoreCase("locationsupdate")){
            toBeUpdated = "locationsupdate";
            startUpdate();
        }
    }

}
