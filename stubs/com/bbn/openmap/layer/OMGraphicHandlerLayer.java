// Stand-in for OpenMap's OMGraphicHandlerLayer (small working replacement written from the project's callers).
package com.bbn.openmap.layer;

import com.bbn.openmap.Layer;
import com.bbn.openmap.event.ProjectionEvent;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.proj.Projection;

import java.awt.Graphics;

/** A layer that holds an OMGraphicList, projects it on projection changes and paints it. */
public class OMGraphicHandlerLayer extends Layer {
    private OMGraphicList list;

    public OMGraphicHandlerLayer() {
    }

    public OMGraphicList getList() {
        return list;
    }

    public void setList(OMGraphicList list) {
        this.list = list;
    }

    /** Projects the current list for the current projection and returns it. */
    public OMGraphicList prepare() {
        OMGraphicList current = getList();
        Projection p = getProjection();
        if (current != null && p != null) {
            current.generate(p);
        }
        return current;
    }

    public void doPrepare() {
        setList(prepare());
        repaint();
    }

    public void projectionChanged(ProjectionEvent e) {
        if (setProjection(e) != null) {
            doPrepare();
        }
    }

    @Override
    public void paint(Graphics g) {
        OMGraphicList current = getList();
        if (current != null) {
            current.render(g);
        }
    }
}
