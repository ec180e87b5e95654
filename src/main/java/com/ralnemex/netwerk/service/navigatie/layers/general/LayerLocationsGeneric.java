/*
 * Draws a set of locations on a chart layer as textured icons and turns mouse input into hover and
 * click events. Screen positions are recomputed lazily from the layer's projection after the view
 * changes. draw then paints each icon, an enlarged labelled icon for the hovered location, and
 * names for major cities. mouseMoved keeps latestMouseOver as the state shared with draw and asks
 * for a repaint only when it changes. mouseClicked hit-tests the same icon square and reports the
 * location id. init must run before draw so that the texture is loaded.
 */
package com.ralnemex.netwerk.service.navigatie.layers.general;

import com.ralnemex.netwerk.data.Location;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;

import java.awt.event.MouseEvent;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerLocationsGeneric extends Layer {
    /**
     * Property names under which click and hover events carry the location id as the new value.
     */
    public static final String LOCATION_CLICKED = "LayerLocationsGeneric.LOCATION_CLICKED";
    public static final String LOCATION_MOUSEOVER = "LayerLocationsGeneric.LOCATION_MOUSEOVER";

    /**
     * Hovered location, set and cleared by mouseMoved and read by draw; it is never a major city,
     * because mouseMoved skips those.
     */
    protected Location latestMouseOver = null;

    protected Location[] locations = null;
    protected Texture tex;
    /**
     * Icon edge in pixels; half of it is the distance from a location's screen point to each side
     * of its icon and of its hit square.
     */
    protected int pointSize = 16;

    @Override
    public void init(GLU glu, GL gl) {
        super.init(glu, gl);
        tex = JoglUtils.loadTexture(Utils.getUserProfilePath() +
                                    "media\\tex_city_32x32.png");
    }

    /**
     * Projects each location to screen coordinates and clears viewchanged, so this work repeats
     * only after the next view change; with no locations the flag stays set.
     */
    protected void updateCoords() {
        if (locations == null) return;

        for (Location loc : locations) {
            loc.calculateScreenPos(projection);
        }
        viewchanged = false;
    }

    @Override
    public void draw(GLU glu, GL gl) {
        if (!visible) return;
        if (viewchanged) updateCoords();
        if (locations == null) return;

        gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL.GL_BLEND);
        int size = pointSize / 2;
        GLUT glut = new GLUT();

        gl.glEnable(GL.GL_BLEND);
        gl.glColor4f(1, 1, 1, 1F);
        for (Location loc : locations) {
            // Locations are compared by id, so the hovered one is skipped here and drawn once,
            // enlarged, below.
            if (latestMouseOver == null ||
                loc.getIloc_id() != latestMouseOver.getIloc_id()) {
                JoglUtils.drawTexture(gl, tex,
                                      (int) loc.getScreenX() - size,
                                      (int) loc.getScreenY() - size);
            }
        }

        //teken de mouseover
        if (latestMouseOver != null) {
            // The offset grows by the same 1.5 factor passed to drawTexture: a size of 8 gives 12,
            // which centres a 24-pixel icon on the point.
            int newsize = (int) (size * 1.5f);
            JoglUtils.drawTexture(gl, tex,
                                  (int) latestMouseOver.getScreenX() - newsize,
                                  (int) latestMouseOver.getScreenY() - newsize,
                                  1.5f);
            gl.glColor3f(0, 0, 0);
            gl.glRasterPos2d(latestMouseOver.getScreenX(),
                             latestMouseOver.getScreenY() - newsize);
            glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18,
                                  latestMouseOver.getName());
        }

        //teken namen

        gl.glColor3f(0, 0, 0);
        for (Location loc : locations) {
            // Major cities always get a name label; other locations show their name only while
            // hovered.
            if (loc.isMajorCity()) {
                gl.glRasterPos2d(loc.getScreenX(), loc.getScreenY() - size);
                glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, loc.getName());
            }
        }

        gl.glColor3f(1, 0, 0);
    }

    // /////////////////////////////////////////
    // ///////////////// events
    public boolean mouseClicked(MouseEvent e) {
        if (!visible) return false;
        if (e.getButton() != MouseEvent.BUTTON1) return false;
        if (locations == null) return false;

        System.out.println("layerlocgeneric: mouseClicked");
        int size = pointSize / 2;
        //bepaal of we klikten binnen de bounds van een icoon
        for (Location loc : locations) {

            // Inclusive square of pointSize around the screen point; the first location in array
            // order that contains the click wins and ends the search.
            if (loc.getScreenX() - size <= e.getX() &&
                loc.getScreenY() - size <= e.getY() &&
                loc.getScreenX() + size >= e.getX() &&
                loc.getScreenY() + size >= e.getY()) {
                firePropertyChange(LOCATION_CLICKED, -1, loc.getIloc_id());
                System.out.println("gevonden: " + loc.getIloc_id());

                return true;
            }

        }

        return false;
    }

    public void mouseMoved(MouseEvent e) {
        if (!visible) return;

        if (locations == null) return;

        int size = pointSize / 2;
        for (Location loc : locations) {
             // Major cities are excluded from hover because their names are already drawn.
             if (loc.matchLocation(e.getPoint(), size) && !loc.isMajorCity()) {
                // Events fire only when the hovered location changes, so moving within one icon
                // triggers no repeated repaints.
                if (latestMouseOver == null ||
                    latestMouseOver.getIloc_id() != loc.getIloc_id()) {
                    latestMouseOver = loc;
                    firePropertyChange(LOCATION_MOUSEOVER, -1,
                                       latestMouseOver.getIloc_id());
                    firePropertyChange("REPAINT", -1, 1);
                }
                return;
            }
        }

        // Clearing only when something was hovered avoids a repaint on every move over empty
        // space.
        if (latestMouseOver != null) {
            latestMouseOver = null;
            firePropertyChange("REPAINT", -1, 1);
        }
    }

}
