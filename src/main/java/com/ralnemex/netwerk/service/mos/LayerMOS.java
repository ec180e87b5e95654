/*
 * Draws MOS data points as green squares on the chart, with name labels either for every drawn
 * point or only for the one under the mouse, and opens a popup for a left-clicked point. draw
 * reads locations from DataFactory, while mouse hit-testing walks the continents held by
 * MOSDataManager; mouseMoved and mouseClicked both go through getLocationAtScreenPosition.
 * Repaints are requested by firing a REPAINT property change, both when the layer's own state
 * changes and whenever MOSDataManager signals EVT_REPAINT. The popup needs a LayerController set
 * through setLayerControllerForScreenshots.
 */
package com.ralnemex.netwerk.service.mos;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.mos.data.MOSContinent;
import com.ralnemex.netwerk.service.mos.data.MOSCountry;
import com.ralnemex.netwerk.service.mos.data.MOSDataManager;
import com.ralnemex.netwerk.service.mos.data.MOSLocation;
import com.ralnemex.netwerk.service.mos.popup.PopupMOS;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.sun.opengl.util.GLUT;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class LayerMOS extends Layer {

	/**
	 * Textrenderer etc...
	 */
	protected GLUT glut = new GLUT();
	/**
	 * Used only to size, place and capture the popup's screenshot; while null, a click on a point
	 * still returns true but no popup opens.
	 */
	protected LayerController layercontroller_only_for_screenshots = null;

	
	/**
	 * Keep track of mouse and label display
	 */
	protected MOSLocation mouseOverLocation = null;
	/**
	 * Last location hit by a left click while the MOS layer was active; null when that click
	 * missed.
	 */
	protected MOSLocation mouseClickedLocation = null;
	/**
	 * When true every drawn point gets a label and hover tracking is skipped; when false only
	 * mouseOverLocation is labelled.
	 */
	protected boolean alwaysDisplayLabels = false;
	
	public LayerMOS() {
		showOnBuitenscherm = true;
		// Any EVT_REPAINT from the data manager redraws this layer, so new data shows without user
		// input.
		MOSDataManager.getInstance().addPropertyChangeListener(MOSDataManager.EVT_REPAINT, new PropertyChangeListener() {			
			public void propertyChange(PropertyChangeEvent evt) {
				forceRepaint();
			}
		});
	}
	
	public void setLayerControllerForScreenshots(LayerController cc) {
		layercontroller_only_for_screenshots = cc;
	}
	
	@Override
	public void init(GLU glu, GL gl) {
	}
	
	/**
	 * Draw MOS data
	 */
	@Override
	public void draw(GLU glu, GL gl) {
		if (visible == false)
			return;		

		// Visible corners of the view, used below to skip points outside it.
		GeoLocation ul = projection.getUpperLeftCoord();
		GeoLocation lr = projection.getLowerRightCoord();
		
		float [] bgclr = {0.75f, 0.75f, 0.75f};
		// RGB in the 0..1 range: 20/255, 212/255, 0 gives the green of the data squares.
		float [] dataPointClr = {20f/255f, 212f/255f, 0};
		
		// add a loading message - just a square for now
		if( MOSDataManager.getInstance().isDynamicLoading() && MOSDataManager.getInstance().isLoading() ) {
			// Two grey bars, 10 px in from the edges and 20 px high, sit at the top and bottom of
			// the view, and each carries the message near both ends; the right-hand text starts
			// 100 px from the right edge.
			Dimension d = projection.getViewsize();
			
			JoglUtils.DrawSquare(gl, 10, 10, d.width-20, 20, bgclr, 0.8f);
			JoglUtils.DrawSquare(gl, 10, d.height-30, d.width-20, 20, bgclr, 0.8f);
			
			gl.glColor3f( 0.0f, 0.0f, 0.0f );
			gl.glRasterPos2i( 15, 25 );
			glut.glutBitmapString( GLUT.BITMAP_HELVETICA_12, "Loading data..." );
			
			gl.glColor3f( 0.0f, 0.0f, 0.0f );
			gl.glRasterPos2i( d.width-100, 25 );
			glut.glutBitmapString( GLUT.BITMAP_HELVETICA_12, "Loading data..." );
			
			gl.glColor3f( 0.0f, 0.0f, 0.0f );
			gl.glRasterPos2i( 15, d.height-15 );
			glut.glutBitmapString( GLUT.BITMAP_HELVETICA_12, "Loading data..." );
			
			gl.glColor3f( 0.0f, 0.0f, 0.0f );
			gl.glRasterPos2i( d.width-100, d.height-15 );
			glut.glutBitmapString( GLUT.BITMAP_HELVETICA_12, "Loading data..." );
		}
		
		// draw the graph
		DataFactory df = DataFactory.getInstance();
		ArrayList<MOSContinent> continents = df.getMosLocations();
		// Nothing is drawn while data is loading, so during a dynamic load only the banners
		// appear.
		if( continents==null || continents.size()<=0 || MOSDataManager.getInstance().isLoading() ) {
			return;
		}
		
		// draw data points
		float zoom = projection.getZoomLevel();
		try {
			for( MOSContinent continent : continents ) {
				for( MOSCountry country : continent.getCountries() ) {
					// Points outside the visible rectangle are skipped only below zoom 15; at zoom
					// 15 and above every point is drawn.
					for( MOSLocation location : country.getLocations() ) {
						// check if we need to draw this item
						if( !location.fitsInRectangle(ul, lr) && projection.getZoomLevel()<15 )
							continue;
						
						// getBox gives the square's size for this zoom, box[0] along latitude and
						// box[1] along longitude; the corners are the location plus and minus half
						// of each, and width and height are absolute pixel differences, so the
						// square is centred on the location whatever the axis direction.
						double [] box = MOSLocation.getBox(zoom);
						Point screenPoint = this.projection.translateCoord( location.getLatitude() + (box[0]/2), location.getLongitude() - (box[1]/2));
						Point screenPoint2 = this.projection.translateCoord( location.getLatitude() - (box[0]/2), location.getLongitude() + (box[1]/2));
						JoglUtils.DrawSquare(gl, screenPoint.x, screenPoint.y, Math.abs(screenPoint2.x-screenPoint.x), Math.abs(screenPoint2.y-screenPoint.y), dataPointClr, 1f);
						
						// draw labels?
						if( alwaysDisplayLabels ) {
							drawLocationLabel(glu, gl, location);
						}
						
					}
				}
			}
			
			// A hover label is only needed when labels are not already drawn for every point.
			if( mouseOverLocation!=null && alwaysDisplayLabels==false ) {
				// draw label for current location
				drawLocationLabel(glu, gl, mouseOverLocation);
			}
			
		} catch (Exception ex) {
			// Any exception ends the rest of this frame's drawing and is only printed.
			ex.printStackTrace();
		}
	}
	
	/**
	 * The raster start is offset by +6 in x and -6 in y from the location's screen point, so the
	 * name sits beside the square rather than over its centre.
	 */
	protected void drawLocationLabel(GLU glu, GL gl, MOSLocation location) {
		Point screenPoint = this.projection.translateCoord( location.getLatitude(), location.getLongitude() );
		gl.glColor4f( 0.0f, 0.0f, 0.0f, 1.0f );
		gl.glRasterPos2i( screenPoint.x+6, screenPoint.y-6 );
		glut.glutBitmapString( GLUT.BITMAP_HELVETICA_12, location.getName() );
	}

	public void forceRepaint() {
		// Old and new values differ (-1 and 1), so the property change is always delivered to
		// listeners.
		this.firePropertyChange("REPAINT", -1, 1);
	}

	/**
	 * Track mouse
	 */
	@Override
	public void mouseMoved(MouseEvent e, Point p) {
		if( alwaysDisplayLabels ) {
			// no need to do all of this if all labels are visible
			return;
		}
		
		// A repaint is fired on every move, even when the hovered location is unchanged.
		mouseOverLocation = getLocationAtScreenPosition(p);
		this.firePropertyChange("REPAINT", -1, 1);
	}

	/**
	 * Handle click
	 */
	@Override
	public boolean mouseClicked(MouseEvent e, Point p) {
		// Only left clicks, and only while MOSManager marks the MOS layer active, are handled; the
		// result is true only when a location was hit.
		if( e.getButton()==MouseEvent.BUTTON1 && MOSManager.getInstance().bMosLayerActive ) {
			// analyze if MOS data point is at position of click
			mouseClickedLocation = getLocationAtScreenPosition(p);
		
			if( mouseClickedLocation!=null ) {
				// show popup with all data from data point
				this.showPointInfoPopup(mouseClickedLocation);
				return true;
			} else {
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Check if screen point was hit
	 * 
	 * @param p
	 * @return
	 */
	protected MOSLocation getLocationAtScreenPosition(Point p) {
		MOSLocation tracedLocation = null;
		
		// Exceptions are swallowed; the result is then the hit found before the failure, or null.
		try {
			ArrayList<MOSContinent> continents = MOSDataManager.getInstance().getContinents();
			
			if( continents!=null && continents.size()>0 ) {
				// check all points
				GeoLocation latLng = projection.translatePixel(p);
				float zoomLevel = projection.getZoomLevel();
				// Clears the hover location as a side effect; mouseMoved reassigns it, while a
				// click leaves it cleared until the next move.
				mouseOverLocation = null;
				
				for( MOSContinent continent : continents ) {
					for( MOSCountry country : continent.getCountries() ) {
						for( MOSLocation location : country.getLocations() ) {
							if( location.isMouseHit(latLng, zoomLevel) ) {
								tracedLocation = location;
								// break leaves only the innermost loop, so scanning goes on
								// through later countries and a hit there replaces an earlier one.
								break;
							}
						}
					}
				}
			
			}
		} catch( Exception ex ) {
		}
		
		return tracedLocation;
	}
	
	
	/**
	 * Show popup with all values of point that was clicked
	 * 
	 * @param mosLocation
	 */
	private void showPointInfoPopup(MOSLocation mosLocation) {
		// take screenshot of current coordinates
		if( this.layercontroller_only_for_screenshots==null )
			return;
		
		Dimension dim = projection.getViewsize();
		// The dialog is the view size capped at 820 x 625, centred on the view and moved into
		// screen coordinates; for example, a 1000 x 700 view at screen (0,0) gives bounds (90, 37,
		// 820, 625).
		int wd = Math.min(dim.width, 820);
		int ht = Math.min(dim.height, 625);
		Point ponscreen = layercontroller_only_for_screenshots.getLocationOnScreen();
		int x = (dim.width-wd)/2 + ponscreen.x;
		int y = (dim.height-ht)/2 + ponscreen.y;
		
		Rectangle dialogBounds = new Rectangle(x, y, wd, ht);
		// The screen area under the dialog is captured and passed to the popup together with the
		// same bounds.
		BufferedImage dialogImage = layercontroller_only_for_screenshots.getScreenshot(dialogBounds);
		
		DataFactory.getInstance();
		JFrame parent = DataFactory.getParentFrame();
		// Default decoration is turned off only while the popup is constructed and set back to
		// true afterwards.
		JDialog.setDefaultLookAndFeelDecorated(false);
		PopupMOS info = new PopupMOS(parent, true, dialogImage, dialogBounds, mosLocation);				
		JDialog.setDefaultLookAndFeelDecorated(true);
		info.setVisible(true);
	}

	public boolean isAlwaysDisplayLabels() {
		return alwaysDisplayLabels;
	}

	public void setAlwaysDisplayLabels(boolean alwaysDisplayLabels) {
		this.alwaysDisplayLabels = alwaysDisplayLabels;
		// Changing the setting forces a repaint so labels appear or vanish at once.
		forceRepaint();
	}	
}
