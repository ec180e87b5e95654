/*
 * Mouse mode for the map. A left drag draws a rubber-band rectangle and zooms the map to it, while
 * a left click without enough drag is sent to listeners as EVT_CLICKED with its pixel point. Other
 * buttons recenter the map on the release point, the wheel zooms by a fixed factor, and moves are
 * sent as EVT_MOVED with the lat/lon under the cursor. dragStart and dragStop carry the drag
 * across the pressed, dragged and released events and are cleared after each release. Events whose
 * source is not a MapBean are ignored.
 */
package com.ralnemex.netwerk.service.pinneberg;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.MapBean;
import com.bbn.openmap.event.NavMouseMode;
import com.bbn.openmap.event.ZoomEvent;
import com.bbn.openmap.proj.Proj;
import com.bbn.openmap.proj.ProjMath;
import com.bbn.openmap.proj.Projection;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class PinMouseMode extends NavMouseMode
{
	/**
	 * Property names for firePropertyChange; ServiceImpl subscribes to EVT_CLICKED.
	 */
	public static final String EVT_CLICKED = "clicked";
	public static final String EVT_MOVED = "moved";
	
    // the distance in pixels the user must drag the mouse for a
    // zoom-to-rectangle to take place
    private static final int MIN_DRAG_DISTANCE = 10;
    // start and end of the drag rectangle
    private Point dragStart;
    private Point dragStop;    
    
    /**
     * Remembers where a left-button drag starts.
     */
    public void mousePressed(MouseEvent e)
    {
        if (!(e.getSource() instanceof MapBean)) { return; }
        // A press with another button clears dragStart, so a later left release without its own
        // left press returns early.
        if (e.getButton() == MouseEvent.BUTTON1) { dragStart = e.getPoint(); } 
        else { dragStart = null; }
    }

    public void mouseMoved(MouseEvent e)
    {
        Object obj = e.getSource();
        if (!(obj instanceof MapBean)) { return; }

        MapBean map = (MapBean) obj;
        Projection projection = map.getProjection();
        Proj p = (Proj) projection;
        // Sends the lat/lon under the cursor, converted from the pixel point by the current
        // projection, with null as the old value.
        firePropertyChange(EVT_MOVED, null, projection.inverse(e.getPoint()));
    }
    
    /**
     * Zooms to the dragged rectangle or reports a click; other buttons center the map.
     */
    public void mouseReleased(MouseEvent e)
    {
        Object obj = e.getSource();
        if (!(obj instanceof MapBean)) { return; }

        MapBean map = (MapBean) obj;
        Projection projection = map.getProjection();
        Proj p = (Proj) projection;

        if (e.getButton() == MouseEvent.BUTTON1)
        {
            int width = 0;
            int height = 0;
            // get current box render size
            if (dragStart == null) { return; }
            // dragStop stays null when the mouse never moved while pressed; width and height then
            // stay 0 and the release counts as a click.
            if (dragStop != null)
            {
                width = Math.abs(dragStop.x - dragStart.x);
                height = Math.abs(dragStop.y - dragStart.y);
            }
            // Both sides must exceed 10 px, so a 50 by 5 px drag is still a click.
            if (width > MIN_DRAG_DISTANCE && height > MIN_DRAG_DISTANCE) // we've got a drag
            {
                // Erase existing rectangle if present
                paintRectangle((MapBean) e.getSource(), dragStart, dragStop);
                // In XOR mode the first call erases the rectangle left by the last drag event, the
                // second draws it at the release point and the third erases that again, so the map
                // is clean before the projection changes.
                dragStop = e.getPoint();

                paintRectangle((MapBean) e.getSource(), dragStart, dragStop);

                paintRectangle((MapBean) e.getSource(), dragStart, dragStop);

                // Scale that fits the dragged box into the view, centered on the box midpoint: a
                // drag from (100,100) to (300,200) gives center (200,150) in pixels, converted to
                // lat/lon before the scale changes.
                float newScale = ProjMath.getScale(dragStart, dragStop, projection);
                int centerx = Math.min(dragStart.x, dragStop.x) + (width / 2);
                int centery = Math.min(dragStart.y, dragStop.y) + (height / 2);
                LatLonPoint center = projection.inverse(centerx, centery);

                p.setScale(newScale);
                p.setCenter(center);
                // The projection is changed in place and handed back to the MapBean so the map
                // takes on the new view.
                map.setProjection(p);
            }
            else
            {
            	// The pixel point is sent, not a lat/lon.
            	firePropertyChange(EVT_CLICKED, null, e.getPoint());
            }
            
            dragStart = null;
            dragStop = null;
        }
        else
        {
            // center the map on the released point
            dragStart = null;
            dragStop = null;
            // Converted with the projection as it was before recentering.
            LatLonPoint llp = projection.inverse(e.getPoint());
            p.setCenter(llp);
            map.setProjection(p);
        }
    }
    
    /**
     * changes the rubberbanding rectangle as the mouse is dragged.
     */
    public void mouseDragged(MouseEvent e)
    {
        if (!(e.getSource() instanceof MapBean)) { return; }
        // Only drags with the left button held change the rectangle; dragStart is non-null only
        // after a left press on the map.
        if ((e.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) == 0) { return; }
        if (dragStart != null)
        {
            // Erase the previous rectangle, which draws nothing while dragStop is still null,
            // before drawing the new one.
            paintRectangle((MapBean) e.getSource(), dragStart, dragStop);
            dragStop = e.getPoint();

            if (dragStart == null) { dragStart = e.getPoint(); } // if we're just starting
            paintRectangle((MapBean) e.getSource(), dragStart, dragStop);
        }
    }

    public void mouseWheelMoved(MouseWheelEvent e)
    {
        int rot = e.getWheelRotation();
        if (e.getSource() instanceof MapBean)
        {
            MapBean mb = (MapBean) e.getSource();
            // Positive rotation uses 1.25 and zero or negative uses 0.80; since 1.25 × 0.80 = 1,
            // one notch each way returns to the same scale.
            if (rot > 0)
            {
                mb.zoom(new ZoomEvent(mb, 301, 1.25f));
            }
            else
            {
                mb.zoom(new ZoomEvent(mb, 301, 0.80f));
            }
        }
    }

    /**
     * Draws the drag rectangle in XOR mode, so drawing it twice erases it.
     */
    protected void paintRectangle(MapBean map, Point pt1, Point pt2)
    {
        // Draws straight onto the MapBean's Graphics outside the paint cycle; it is disposed even
        // when a point is null and nothing is drawn.
        if (map == null) { return; }
        Graphics g = map.getGraphics();
        g.setXORMode(Color.lightGray);
        g.setColor(Color.darkGray);

        if (pt1 != null && pt2 != null)
        {
            int width = Math.abs(pt2.x - pt1.x);
            int height = Math.abs(pt2.y - pt1.y);
            // A zero side is bumped to 1 so a straight-line drag still draws something that the
            // next XOR call can erase.
            if (width == 0) { width++; }
            if (height == 0) { height++; }

            // The top-left corner takes the smaller x and the smaller y, so drags in any direction
            // work.
            g.drawRect((pt1.x < pt2.x) ? pt1.x : pt2.x, (pt1.y < pt2.y) ? pt1.y : pt2.y, width, height);
        }
        g.dispose();
    }
}
