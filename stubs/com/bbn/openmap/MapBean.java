// Stand-in for OpenMap's MapBean (small working replacement written from the project's callers).
package com.bbn.openmap;

import com.bbn.openmap.event.ProjectionEvent;
import com.bbn.openmap.event.ZoomEvent;
import com.bbn.openmap.proj.Mercator;
import com.bbn.openmap.proj.Proj;
import com.bbn.openmap.proj.Projection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;

/**
 * The map component: holds a projection and its layers (children filling the bean; the first added
 * paints on top) and tells every layer when the projection, its centre, scale or size changes.
 */
public class MapBean extends JComponent {
    public static final float DEFAULT_SCALE = 1.2e8f;

    protected Proj projection = new Mercator(new LatLonPoint(0f, 0f), DEFAULT_SCALE, 640, 480);

    public MapBean() {
        setLayout(null);
        setOpaque(true);
        setBackground(Color.white);
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                projection.setWidth(getWidth());
                projection.setHeight(getHeight());
                for (Component c : getComponents()) {
                    c.setBounds(0, 0, getWidth(), getHeight());
                }
                fireProjectionChanged();
            }
        });
    }

    public void addLayer(Layer layer) {
        add(layer);
        layer.setBounds(0, 0, getWidth(), getHeight());
        layer.projectionChanged(new ProjectionEvent(this, projection));
        repaint();
    }

    public Projection getProjection() {
        return projection;
    }

    public void setProjection(Projection p) {
        // A projection that is not a Proj is dropped in this stub, yet the layers are still told
        // of a change; OpenMap's MapBean takes any Projection.
        if (p instanceof Proj) {
            projection = (Proj) p;
        }
        fireProjectionChanged();
    }

    public LatLonPoint getCenter() {
        return projection.getCenter();
    }

    public void setCenter(LatLonPoint center) {
        projection.setCenter(center);
        fireProjectionChanged();
    }

    public void setCenter(float lat, float lon) {
        setCenter(new LatLonPoint(lat, lon));
    }

    public float getScale() {
        return projection.getScale();
    }

    public void setScale(float scale) {
        projection.setScale(scale);
        fireProjectionChanged();
    }

    public void zoom(ZoomEvent evt) {
        // An absolute zoom is ignored in this stub, unlike OpenMap's MapBean, which sets the scale
        // to the event's amount.
        if (evt.isRelative()) {
            setScale(getScale() * evt.getAmount());
        }
    }

    /** Hands a copy of the projection to every layer, then repaints. */
    protected void fireProjectionChanged() {
        for (Component c : getComponents()) {
            if (c instanceof Layer) {
                ((Layer) c).projectionChanged(new ProjectionEvent(this, projection.makeClone()));
            }
        }
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
