// Stand-in for OpenMap's OMGraphicList (small working replacement written from the project's callers).
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/** An ordered list of graphics, generated and rendered together. */
public class OMGraphicList extends OMGraphic {
    protected final List<OMGraphic> graphics = new ArrayList<OMGraphic>();

    public OMGraphicList() {
    }

    public void add(OMGraphic g) {
        graphics.add(g);
    }

    public boolean remove(OMGraphic g) {
        return graphics.remove(g);
    }

    public OMGraphic get(int index) {
        return graphics.get(index);
    }

    public int size() {
        return graphics.size();
    }

    public boolean isEmpty() {
        return graphics.isEmpty();
    }

    public void clear() {
        graphics.clear();
    }

    @Override
    public boolean generate(Projection proj) {
        boolean all = true;
        for (OMGraphic g : graphics) {
            all &= g.generate(proj);
        }
        return all;
    }

    /** Generates the graphics for the projection; forceProject is accepted for the callers. */
    public void project(Projection proj, boolean forceProject) {
        generate(proj);
    }

    @Override
    public void render(Graphics g) {
        if (!visible) {
            return;
        }
        for (OMGraphic omg : graphics) {
            omg.render(g);
        }
    }

    @Override
    public boolean contains(int x, int y) {
        for (OMGraphic g : graphics) {
            if (g.contains(x, y)) {
                return true;
            }
        }
        return false;
    }
}
