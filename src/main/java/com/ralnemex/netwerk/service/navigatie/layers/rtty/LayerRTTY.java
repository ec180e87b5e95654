/*
 * Draws RTTY stations on the OpenGL chart as translucent blue circles with their names, highlights
 * the one under the mouse in green and reports clicks as a property change. Screen positions are
 * cached in each RTTYLocation and recomputed in draw only when the inherited viewchanged flag is
 * set. draw also sets pointSize from the zoom level, and the mouse handlers reuse that value for
 * their square hit boxes, so hit areas follow the size last drawn.
 */
package com.ralnemex.netwerk.service.navigatie.layers.rtty;

import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.sun.opengl.util.GLUT;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Layer met rtty stations op de chart
 */
public class LayerRTTY extends Layer {

    private ArrayList<RTTYLocation> locations = new ArrayList<RTTYLocation>();
    /**
     * Diameter in pixels; starts at 12 until the first draw sets it from zoom.
     */
    private int pointSize = 12;
    /**
     * Station under the mouse, compared by loc_id; null when none. Set by mouseMoved and cleared
     * whenever the list is replaced.
     */
    private RTTYLocation latestMouseOver = null;

    public LayerRTTY() {
        super();
        showOnBuitenscherm = true;
    }

    @Override
    public void init(GLU glu, GL gl) {
    }

    private void updateCoords(GLU glu, GL gl) {
        for (RTTYLocation loc : locations) {
            // A station the projection cannot place keeps its previous x and y.
            Point p = projection.translateCoord(loc.lat, loc.lon);
            if (p == null) {
                continue;
            }
            loc.x = p.x;
            loc.y = p.y;
        }
        this.viewchanged = false;
    }

    @Override
    public void draw(GLU glu, GL gl) {
        if (!visible) {
            return;
        }
        if (viewchanged) {
            updateCoords(glu, gl);
        }
        gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL.GL_BLEND);
        // The zoom-based size below applies to this draw and to the mouse hit tests. Zoom 10 or
        // less gives a radius of 12, otherwise 6.
        GLUT glut = new GLUT();
        
        // point grootte veranderen op basis van zoomlevel
        if (projection.getZoomLevel() <= 10) {
            pointSize = 24;
        } else {
            pointSize = 12;
        }
        int size = pointSize/2;
        for (RTTYLocation loc : locations) {
            // The hovered station is skipped here so it is drawn once, larger and on top.
            if (latestMouseOver != null && loc.loc_id == latestMouseOver.loc_id) {
                continue;
            }
            DrawCircle(gl , size, loc.x, loc.y, new float[]{0, 0, 1}, 0.5f);
        }
        
        if (latestMouseOver != null) {
            // Radius times 1.2, for example 14.4 at zoom 10 or less.
            DrawCircle(gl , size*1.2, latestMouseOver.x, latestMouseOver.y, new float[]{0, 1, 0}, 0.5f);            
        }
        gl.glColor3f(0.0f, 0.0f, 0.0f);
        for (RTTYLocation loc : locations) {
            // Every name is drawn, including the hovered one, offset from the centre by the radius
            // on the y axis.
            gl.glRasterPos2i(loc.x, loc.y - size);
            glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, loc.name);
        }
        gl.glColor3f(1.0f, 0.0f, 0.0f);
        gl.glLineWidth(1);
    }

    /**
     * Fills the disc as 361 wedges from the centre, one per degree: each takes the previous rim
     * point and the next one, with sin for x and cos for y, so degree 0 lies at (x, y+radius). The
     * divisor converts degrees to radians. On the first pass the previous point is the centre, so
     * that wedge is empty and no outline segment is drawn.
     */
    private void DrawCircle(GL gl , double radius, int x, int y, float[] fColor, float fAlpha) {
        float vectorX = 0;
        float vectorY = 0;
        float angle = 0;
        
        float vectorX2 = x;
        float vectorY2 = y;
        for (int a = 0; a <= 360; a++) {
            angle = (float) (a / 57.29577957795135);
            vectorX = x + (((float) radius * (float) Math.sin(angle)));
            vectorY = y + (((float) radius * (float) Math.cos(angle)));
            gl.glColor4f(fColor[0], fColor[1], fColor[2], fAlpha); //color
            gl.glBegin(gl.GL_TRIANGLES);    //begin drawing a circle segment

            gl.glVertex2f(x, y);
            gl.glVertex2f(vectorX2, vectorY2);
            gl.glVertex2f(vectorX, vectorY);


            gl.glEnd();  // end drawing of segment
            
            if(a>0){
                gl.glColor4f(0, 0, 0, fAlpha);               
                //outline
                gl.glLineWidth(1); //line thickness
                gl.glBegin(gl.GL_LINES);   
                gl.glVertex2f(vectorX2, vectorY2);
                gl.glVertex2f(vectorX, vectorY);

                gl.glEnd();                
            }
            vectorX2 = vectorX;
            vectorY2 = vectorY;
        }
    }

    @Override
    public boolean mouseClicked(MouseEvent e, Point p) {
        if (!visible) {
            return false;
        }
        if( e.getButton()!= MouseEvent.BUTTON1){
            return false;
        }
        System.out.println("layerrtty: mouseClicked");
        int size = pointSize/2;
        for (RTTYLocation loc : locations) {
            // The hit box is the square around the circle, so with size 12 a station at (100,100)
            // matches any p from 88 to 112 on both axes. The first matching station in list order
            // wins.
            if (loc.x - size <= p.x && loc.y - size <= p.y && loc.x + size >= p.x && loc.y + size >= p.y) {
                // Old value -1 makes the event fire for any loc_id other than -1, since
                // PropertyChangeSupport skips events whose old and new values are equal.
                firePropertyChange("RTTYSHOW", -1, loc.loc_id);
                System.out.println("RTTYSHOW: "+loc.loc_id);
                return true;
            }
            
        }
        return false;
    }

    @Override
    public void mouseMoved(MouseEvent e, Point p) {
        if (!visible) {
            return;
        }

        int size = pointSize/2;
        for (RTTYLocation loc : locations) {
            if (loc.x - size <= p.x && loc.y - size <= p.y && loc.x + size >= p.x && loc.y + size >= p.y) {
                // REPAINT is fired only when the hovered station changes, not on every mouse move
                // over the same one.
                if (latestMouseOver == null || (latestMouseOver != null && latestMouseOver.loc_id!=loc.loc_id)) {
                    latestMouseOver = loc;
                    firePropertyChange("REPAINT", -1, 1);
                }
                return;
            }
        }
        // Leaving all stations clears the highlight and asks for one repaint.
        if( latestMouseOver != null ){
            latestMouseOver = null;
            firePropertyChange("REPAINT", -1, 1);
        }
    }

    /**
     * @return the locations
     */
    public ArrayList<RTTYLocation> getLocations() {
        // Returns the live list, so changes made by a caller show up in the layer.
        return locations;
    }

    /**
     * @param aLocation the location to add
     */
    public void addLocation(RTTYLocation aLocation) {
        this.locations.add(aLocation);
    }

    public void setLocations(ArrayList<RTTYLocation> aLocations) {
        // Keeps the caller's list object and drops the hover reference, which may point at a
        // station no longer shown.
        locations = aLocations;
        latestMouseOver = null;
    }
    
    public void resetLocations() {
        locations = new ArrayList<RTTYLocation>();
        latestMouseOver = null;
    }
}
