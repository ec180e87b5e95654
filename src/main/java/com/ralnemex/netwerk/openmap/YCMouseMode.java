/*
 * Mouse mode for a MapBean whose left button acts in one of two ways, chosen by the shared
 * MapPanningSingleton flag. With panning off, a left drag draws an XOR rubber-band rectangle and
 * the release zooms to it, while a tiny drag counts as a click; with panning on, a left drag moves
 * the map centre and a release without movement counts as a click. Other buttons recentre the map
 * on the release point. Optional bounds clamp both the rectangle and the recentre point, and
 * results reach listeners as EVT_CLICKED, EVT_MOVED and EVT_SCROLLED events.
 */
package com.ralnemex.netwerk.openmap;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.MapBean;
import com.bbn.openmap.event.NavMouseMode;
import com.bbn.openmap.event.ZoomEvent;
import com.bbn.openmap.proj.Proj;
import com.bbn.openmap.proj.ProjMath;
import com.bbn.openmap.proj.Projection;
import com.ralnemex.netwerk.data.DataFactory;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class YCMouseMode extends NavMouseMode {
	public static final String EVT_SCROLLED = "scrolled_gribmousemode";
	public static final String EVT_CLICKED = "clicked_gribmousemode";
	public static final String EVT_MOVED = "moved";
	/**
	 * The wheel halves the scale to zoom in and doubles it to zoom out.
	 */
	public static final float ZOOM_IN_FACTOR = 0.5f;
	public static final float ZOOM_OUT_FACTOR = 2f;
	/**
	 * Caps zooming out by wheel only.
	 */
	public static final float MAX_SCALE = 100000000f;
	/**
	 * A left drag must exceed this many pixels in both width and height to zoom; otherwise the
	 * release is a click.
	 */
	public static final int MIN_DRAG_DISTANCE = 2;
	protected Point dragStart;	
	// the latlon starting position for the (start/stop)drag. this so to get 
	// the use to a drag-and-drop sort of control
	protected LatLonPoint llpDragStart;
	protected Point dragStop; // Point r.r.t. where the rectangle is drawn
	protected float maximum_scale;
	protected int minimum_drag_distance;
	/**
	 * Corners from setBounds; while either is null, nothing is clamped.
	 */
	protected LatLonPoint bounds_p1,bounds_p2;

	// true while the map is being dragged in panning mode;
	// when this variable is true, no click event is fired on release.
	private boolean panningInAction = false;
	
	public YCMouseMode() {
		super();
		maximum_scale = MAX_SCALE;
		minimum_drag_distance = MIN_DRAG_DISTANCE;
		bounds_p1 = null;
		bounds_p2 = null;
	}

	public void setMaximumScale(float scale) {
		maximum_scale = scale;
	}

	public float getMaximumScale() {
		return maximum_scale;
	}

	public void setMinimumDragDistance(int min_dist) {
		minimum_drag_distance = min_dist;
	}

	public int getMinimumDragDistance() {
		return minimum_drag_distance;
	}

	public void setBounds(LatLonBounds bounds) {
		bounds_p1 = bounds.getUL();
		bounds_p2 = bounds.getLR();
	}

	/**
	 * Only the left button records the press pixel and the current centre; drags and releases
	 * depend on these.
	 */
	public void mousePressed( MouseEvent e) {
        Object obj = e.getSource();
        if (e.getSource() instanceof MapBean == false) {
            return;
        }
        MapBean map = (MapBean) obj;
        Projection projection = map.getProjection();
        Proj p = (Proj) projection;
        if (e.getButton() == MouseEvent.BUTTON1) {
	        dragStart = e.getPoint();
	        dragStop = null;
	        llpDragStart = map.getCenter();
		}
	}
	
	public void mouseExited(MouseEvent e) {
		DataFactory.getInstance().getParentFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	public void mouseEntered(MouseEvent e) {
		if (MapPanningSingleton.getInstance().isIspanning()) DataFactory.getInstance().getParentFrame().setCursor(new Cursor(Cursor.HAND_CURSOR));
	}
	
	public void mouseMoved( MouseEvent e) {
        Object obj = e.getSource();
        if ( obj instanceof MapBean == false) return;
        
        // Skip this call if dragging - many mousemove events are 
        // triggered during dragging.
        if (dragStart != null) return;
            
        MapBean map = (MapBean) obj;
        Projection projection = map.getProjection();
        Proj p = (Proj) projection;

        // The old value is null, so every move over the map fires EVT_MOVED with the pointer's
        // lat/lon.
        firePropertyChange(EVT_MOVED, null, projection.inverse(e.getPoint()));
	}
	
	public void mouseReleased( MouseEvent e) {
       Object obj = e.getSource();
        
        if ( obj instanceof MapBean == false) return;
        
        MapBean map = (MapBean) obj;
        Projection projection = map.getProjection();
        Proj p = (Proj) projection;
        
        if (e.getButton() == MouseEvent.BUTTON1) {
        	if (!MapPanningSingleton.getInstance().isIspanning()) {
	            int width = 0;
	            int height = 0;
	            
	            // A release with no recorded left press does nothing.
	            if (dragStart == null) {
	            	return;
	            }
	            
	            // With no drag, width and height stay 0, which leads to the click branch.
	            if (dragStop != null) {
	                width = Math.abs(dragStop.x - dragStart.x);
	                height = Math.abs(dragStop.y - dragStart.y);
	            }
	            
	            // XOR drawing: this erases the last rectangle, leaving nothing on screen.
	            paintRectangle((MapBean) e.getSource(), dragStart, dragStop);

	            if (width > minimum_drag_distance && height > minimum_drag_distance) {
	                // Starting at (100,50) and stopping at (40,90) gives width 60, height 40 and a
	                // centre of (70,70).
	                float newScale = ProjMath.getScale(dragStart, dragStop, projection);
	
	                int centerx = Math.min(dragStart.x, dragStop.x) + width / 2;
	                int centery = Math.min(dragStart.y, dragStop.y) + height / 2;
	
	                LatLonPoint center = projection.inverse(centerx, centery);
	
	                // Resize projection by scaling correctly without
	                // messing with projection's height and width function.
	                p.setScale(newScale);
	                p.setCenter(center);
	                map.setProjection(p);
	            } else {
					// The click is reported at the press point, not the release point.
					firePropertyChange(EVT_CLICKED, null, projection.inverse(dragStart));
	            }
	            
	            dragStart = null;
	            dragStop = null;
	            
	            // Old 0 and new -1 differ, so this fires after every non-panning left release,
	            // whether it zoomed or clicked.
	            firePropertyChange(EVT_SCROLLED, 0, -1);
	        } else {
	        	// left mouse button -> panning the map only
	        	if (!panningInAction) {
	        		// Fires only when no drag has moved the map since the press.
	        		firePropertyChange(EVT_CLICKED, null, projection.inverse(e.getPoint()));
	        	}	        	
	        	llpDragStart = null;
	        	dragStart = null;
	        	panningInAction = false;
	        }
        } else {
            // Any other button recentres the map on the release point.
            LatLonPoint llp = projection.inverse(e.getPoint());
            if (bounds_p1 != null && bounds_p2 != null) {
                Point p1 = p.forward(bounds_p1);
                Point p2 = p.forward(bounds_p2);
                Point _p = projection.forward(llp);
        
                // Clamping is done in pixels; if the bounds project to (50,40)-(450,300), a
                // release at (500,20) becomes (450,40).
                int x = _p.x,y = _p.y;

                // alles links buiten de bounds
                if (_p.x < p1.x) x = p1.x;
                // alles rechts buiten de bounds
                if (_p.x > p2.x) x = p2.x;
                // alles boven buiten de bounds
                if (_p.y < p1.y) y = p1.y;
                // alles onder buiten de bounds
                if (_p.y > p2.y) y = p2.y;
                llp = projection.inverse(x, y);
            }
            // else no bound specified
            p.setCenter(llp);
            map.setProjection(p);
        }
	}
	
	public void mouseDragged(MouseEvent e) {
        Object obj = e.getSource();
        if ( obj instanceof MapBean == false) return;
        
        MapBean map = (MapBean) obj;
        Projection projection = map.getProjection();
        Proj p = (Proj) projection;
        
        if (!MapPanningSingleton.getInstance().isIspanning()) {
	        // Paint the old rectangle to erase it...
	        paintRectangle((MapBean) e.getSource(), dragStart, dragStop);
	
	        // dan nu de drag
	        dragStop = e.getPoint();
	        if (bounds_p1 != null && bounds_p2 != null) {
		        Point p1 = p.forward(bounds_p1);
		        Point p2 = p.forward(bounds_p2);
		        
		        // Keeps the rectangle's moving corner inside the projected bounds.
		        if (dragStop.x < p1.x) dragStop.x = p1.x;
		        if (dragStop.y < p1.y) dragStop.y = p1.y;
		        if (dragStop.x > p2.x) dragStop.x = p2.x;
		        if (dragStop.y > p2.y) dragStop.y = p2.y;
	        }
	
		    // Paint the new rectangle to draw it
		    paintRectangle((MapBean) e.getSource(), dragStart, dragStop);
        } else {
        	// we are panning the map
            if (llpDragStart == null) {
            	// Panning needs the centre recorded by a left press.
            	return;
            }
        	panningInAction = true;
        	// determine the distance to drag/move
        	int dx = dragStart.x - e.getX();
        	int dy = dragStart.y - e.getY();
        	// place the llpDragStart on the map
        	Point pt = p.forward(llpDragStart);
            map.setCenter(p.inverse(pt.x+dx,pt.y+dy));
        }
	}

	public void mouseWheelMoved( MouseWheelEvent e) {
        int rot = e.getWheelRotation();
        if (e.getSource() instanceof MapBean) {
            MapBean mb = (MapBean) e.getSource();
			// Zooming out: a scale of 80,000,000 doubles to 160,000,000 and is capped at
			// maximum_scale.
			if (rot > 0) {
				//widen the window
				float scale = mb.getScale();
                
				float newScale = scale * ZOOM_OUT_FACTOR; 
				if (newScale < maximum_scale) {
					mb.setScale(newScale);
				} else {
					mb.setScale(maximum_scale);
				}
				mb.setProjection(mb.getProjection());
			} else {
				// rot < 0
				// narrow the window
				mb.zoom(new ZoomEvent(mb, 301, ZOOM_IN_FACTOR));
			}
			// The old value is 0, so a rotation of 0 fires no event.
			firePropertyChange(EVT_SCROLLED, 0, rot);
        }
	}
	
    /**
     * XOR mode makes drawing the same rectangle a second time restore the pixels; a zero width or
     * height is raised to 1 so the rectangle stays visible, and the Graphics taken from the map is
     * disposed afterwards.
     */
    protected void paintRectangle(MapBean map,Point pt1,Point pt2) {
        if (map == null) {
        	return;
        }
        Graphics g = map.getGraphics();
		g.setXORMode(Color.lightGray);
        g.setColor(Color.darkGray);

        if (pt1 != null && pt2 != null) {
            int width = Math.abs(pt2.x - pt1.x);
            int height = Math.abs(pt2.y - pt1.y);
            if (width == 0) width++;
            if (height == 0) height++;
            g.drawRect(pt1.x < pt2.x ? pt1.x : pt2.x,
                       pt1.y < pt2.y ? pt1.y : pt2.y, width, height);
        }
        g.dispose();
	}
}
