// Stand-in for OpenMap's BasicMapPanel (small working replacement written from the project's callers).
package com.bbn.openmap.gui;

import com.bbn.openmap.Layer;
import com.bbn.openmap.MapBean;
import com.bbn.openmap.MapHandler;
import com.bbn.openmap.MouseDelegator;
import com.bbn.openmap.PropertyHandler;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** A panel holding a MapBean, its MouseDelegator and the map's components. */
public class BasicMapPanel extends JPanel {
    protected final MapBean mapBean = new MapBean();
    protected final MapHandler mapHandler = new MapHandler();

    public BasicMapPanel(PropertyHandler propertyHandler) {
        super(new BorderLayout());
        add(mapBean, BorderLayout.CENTER);
        mapHandler.add(mapBean);
        mapHandler.add(new MouseDelegator(mapBean));
    }

    public MapBean getMapBean() {
        return mapBean;
    }

    public MapHandler getMapHandler() {
        return mapHandler;
    }

    /** Adds the object to the map; a Layer is also put on the MapBean. */
    public void addMapComponent(Object obj) {
        mapHandler.add(obj);
        if (obj instanceof Layer) {
            mapBean.addLayer((Layer) obj);
        }
    }
}
