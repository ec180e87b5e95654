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
        for (OMGraphic omg : graphics) {
            omg.render(g);
        }
    }
}
