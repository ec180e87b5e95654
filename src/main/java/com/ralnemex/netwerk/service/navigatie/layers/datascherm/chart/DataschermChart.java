/*
 * Renders a map chart through a shared LayerController inside a display panel and turns mouse
 * clicks on it into waypoint and AIS actions. display centres the viewport in the controller's
 * area, resets screenoffset, lets the controller draw, then optionally tints the bottom strip for
 * night mode. A left click is converted to a geographic location and consumed by the first pending
 * action that is set: place a new waypoint, move one, or insert one after another. With none
 * pending, a left click opens a waypoint popup or, failing that, an AIS popup. Move and insert
 * requests arrive from the waypoint popup through WaypointPropertyListener, are cleared after one
 * click, and are dropped when the chart is hidden.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.chart;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.gui.multimonitor.DisplayGeneric;
import com.ralnemex.netwerk.service.navigatie.gui.popups.WaypointPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerNavigation;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISDetailsPopup;
import com.sun.opengl.util.texture.Texture;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class DataschermChart extends DisplayGeneric {

	private static final float[] BAR_BACKGROUND = new float[] { 0, 0, 0, .75f };

	/**
	 * Formats numbers with at least one integer digit and exactly two decimals, e.g. 3.14159
	 * becomes "3.14" and 0.5 becomes "0.50".
	 */
	protected DecimalFormat df = new DecimalFormat("#0.00");

	/**
	 * Offset of the chart relative to the panel; null until the first display call, which resets
	 * it to (0, 0) every frame.
	 */
	private Point screenoffset;

	private LayerController lc;

	private ImageIcon img = ImageFactory.getInstance().getImageIcon(
	        "movewp2.png");
	/**
	 * Custom cursor whose hotspot sits at (8, 19) within the image; the add-waypoint cursor uses
	 * the same hotspot.
	 */
	private Cursor moveWayPointCursor = Toolkit.getDefaultToolkit()
	        .createCustomCursor( img.getImage(), new Point( 8, 19 ), "movewp");

	private ImageIcon img2 = ImageFactory.getInstance().getImageIcon("addwp2.png");
	private Cursor addWayPointCursor = Toolkit.getDefaultToolkit()
	        .createCustomCursor( img2.getImage(), new Point( 8, 19 ), "addwp");


	// if we're currently moving a waypoint, then this will be set to a non null value.
	private WayPoint2 movingWaypoint = null;
	// if we want to insert a new waypoint, then we set this
	private WayPoint2 insertAfterWp = null;

	/**
	 * Geographic position of the most recent left click, computed from the projection; cleared
	 * when the chart is hidden.
	 */
	private GeoLocation lastClickedLatLon;
	/**
	 * When true, the next left click creates a standalone waypoint at the clicked point; toggled
	 * by doNewWp.
	 */
	private boolean nextClickPlaceWP = false;

	private Texture texSwitch1;

	protected Point mousePos = new Point(0, 0);

	/**
	 * The controller is kept and drawn into this panel; with a null controller, display only draws
	 * the night-mode strip.
	 */
	public DataschermChart(Dimension size, LayerController param_lc) {
		super(size);

		lc = param_lc;
	}

	/**
	 * Bij verbergen worden alle lopende waypoint-acties geannuleerd.
	 */
	public void setVisible(boolean isVisible) {
		super.setVisible(isVisible);

		// Clearing here stops a pending move, insert or place request from firing on the first
		// click after the chart is shown again.
		if (isVisible == false) {
			movingWaypoint = null;
			insertAfterWp = null;
			nextClickPlaceWP = false;
			lastClickedLatLon = null;
		}
	}

	@Override
	public void init(GLAutoDrawable gLAutoDrawable) {

		super.init(gLAutoDrawable);
		System.out.println("DisplayChart.init()");
		
		// Loading happens here rather than in the constructor because texture creation needs the
		// GL context that is current during init.
		initClass();
	}

	/**
	 * Haal alles op wat nodig is.
	 */
	public void initClass() {

		texSwitch1 = JoglUtils.loadTexture(Utils.getApplicationPath() + "media/klok_switch_normal.png");
	}

	@Override
	public void display(GLAutoDrawable gLAutoDrawable) {

		try {
			if (lc != null) {
				// The viewport is centred in the controller's area, e.g. controller 1000x800 and
				// panel 800x600 give halves 500/400 and 400/300, so the viewport starts at (100,
				// 100) with size 800x600.
				int hLCW = lc.getWidth()/2;
				int hLCH = lc.getHeight()/2;
				int hSizeW = size.width/2;
				int hSizeH = size.height/2;
				Rectangle viewport = new Rectangle( hLCW-hSizeW, hLCH-hSizeH, size.width, size.height );
				
				// Reset every frame; the click and move handlers read it to convert panel pixels
				// to chart pixels.
				screenoffset = new Point(0, 0);			
				
				//Maak viewport van dit displaychart de breedte van het window.
				gLAutoDrawable.setSize(size.width, size.height);
				gLAutoDrawable.getGL().glViewport( viewport.x, viewport.y, viewport.width, viewport.height );				

				// The controller renders the whole chart first, so the night-mode tint drawn
				// afterwards lies on top of it.
				lc.display(gLAutoDrawable, true);
			}

			GL gl = gLAutoDrawable.getGL();

			int pnlClocksHeight = 75;
			// With the top-left origin set in reshape, this is the top edge of the bottom 75-pixel
			// strip, e.g. 525 for a 600-pixel-high panel.
			int pnlOffsetY = size.height - pnlClocksHeight;

			// Night mode blends a translucent quad in the configured colour and alpha over that
			// strip only; the rest of the chart is left untinted.
			if (NightModeOverlay.getInstance().getNightMode()) {
				gl.glBlendFunc (GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
				gl.glEnable(GL.GL_BLEND);
				Color c = NightModeOverlay.getInstance().getNightModeColor();
				float alpha = NightModeOverlay.getInstance().getNightModeAlpha();
				// Colour components are scaled from 0–255 to the 0–1 range OpenGL expects, e.g.
				// 128 becomes about 0.50.
				gl.glColor4f(c.getRed()/255f, c.getGreen()/255f, c.getBlue()/255f, alpha);
				gl.glBegin(GL.GL_QUADS);

				gl.glVertex2f(0, size.height);
				gl.glVertex2f(0, pnlOffsetY);
				gl.glVertex2f(size.width, pnlOffsetY);
				gl.glVertex2f(size.width, size.height);

				gl.glEnd();

			}
		} catch (Exception e) {
			// Any rendering error is printed and the frame ends without the exception propagating
			// out of display.
			e.printStackTrace();
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (!isVisible() ) {
			return;
		}

		// niet de linker muisknop: centreer de kaart op dit punt
		if (e.getButton() != MouseEvent.BUTTON1) {

			// The click plus the absolute screen offset gives the chart pixel, e.g. a click at
			// (300, 200) with offset (0, 0) makes (300, 200) the new centre; the view is then
			// recomputed and redrawn.
			Point newCenter =  new Point(e.getX() + Math.abs(screenoffset.x),  e.getY() + Math.abs(screenoffset.y));
	
			MyProjection projection = lc.getProjection();
			projection.setCenterPixel(newCenter);

			lc.updateView();
			lc.display();

			System.out.println(" new center =  " + newCenter);

		} else {
			// The left-click path maps the panel pixel to a chart pixel by subtracting the x
			// offset and adding the y offset, then projects it to latitude and longitude.
			Point ulScreen1 = new Point((-1 * screenoffset.x), (screenoffset.y));
			Point lastClickedPoint = new Point(ulScreen1.x + e.getX(), ulScreen1.y + e.getY());

			lastClickedLatLon = lc.getProjection().translatePixel(lastClickedPoint.x, lastClickedPoint.y);
			
			// Pending actions are checked in a fixed order: place new, then move, then insert
			// after. Only the first one that is set consumes the click and is cleared.
			if (nextClickPlaceWP){
				WayPoint2 wp = new WayPoint2(lastClickedLatLon , WayPoint2.TYPE_NORMAL);
				RouteManager2.getInstance().addSingleWayPoint(wp);
				nextClickPlaceWP = false;
			} else if (movingWaypoint != null) {

				movingWaypoint.setLocation( lastClickedLatLon );
				
				// Only an active waypoint needs its NMEA output refreshed after its position
				// changed.
				if(movingWaypoint.isActive()){
	                RouteManager2.getInstance().updateNMEAOutForActiveWaypoint();
				}
				
				movingWaypoint = null;

			} else if (insertAfterWp != null) {
				WayPoint2 wp = new WayPoint2(lastClickedLatLon, WayPoint2.TYPE_ROUTE);
				RouteManager2.getInstance().addWayPointAfterWayPoint(wp, insertAfterWp);
				insertAfterWp = null;

			} else {
				// With no pending action, the click first tries to hit a waypoint; AIS targets are
				// tested only if none is found.
				WayPoint2 wpDetails = LayerNavigation.getWayPointForScreenLoc(lastClickedPoint, lc.getProjection());
				if (wpDetails != null) {
					showWayPointPopup(e, wpDetails);

				} else {
					showAISPopup(e);

				}
			}
		}

	}

	/**
	 *  Show  ais details in a popup if we're right on top of AIS symbol.
	 * 
	 * @return true if a popup was shown
	 */
	public boolean showAISPopup(MouseEvent e) {

		AISData aisData;
		try {

			Point upperLeftScreenshotPixel = new Point((-1 * screenoffset.x), (screenoffset.y));


			// The hit half-width in chart pixels grows with the boat icon setting, e.g. setting 2
			// gives 10 + 2*5 = 20, so the click must lie strictly within 20 pixels of the target
			// on both axes.
			int pixelOffset = 10 + NavigatieSettings.getInstance().getBoat_icon() * 5;
			AISData clickedObject = null;

			boolean bFoundObject = false;
			DataFactory.getInstance();
			for (int i = 0; i < DataFactory.getAllAISData().size(); i++) {
				DataFactory.getInstance();
				aisData = DataFactory.getAllAISData().get(i);

				if (aisData != null) {

					// Vessels without a position fix, or that skipVessel reports, are never
					// hit-tested.
					if (aisData.hasFix && !aisData.skipVessel()) {
						// The object location stores latitude in x and longitude in y, and
						// translateCoord takes longitude first.
						double lat = aisData.getObjectLocation().getX();
						double lon = aisData.getObjectLocation().getY();
						Point p = lc.getProjection().translateCoord(lon, lat);

						if (p != null) {

							if ( (e.getX() + upperLeftScreenshotPixel.x) < (p.getX() + pixelOffset) && 
									(e.getX() + upperLeftScreenshotPixel.x) > (p.getX() - pixelOffset) &&
									(e.getY() + upperLeftScreenshotPixel.y) < (p.getY() + pixelOffset) && 
									(e.getY() + upperLeftScreenshotPixel.y) > (p.getY() - pixelOffset) 
							) {
								clickedObject = aisData;
								bFoundObject = true;
							}

						} else {
							System.err.println("p == null in function showAISPopup()");

						}

					}
				} else {
					System.err.println("aisData == null in function showAISPopup()");
				}

				// The first matching vessel in list order wins; later overlapping ones are not
				// considered.
				if (bFoundObject) {
					break;
				}

			}

			if (clickedObject != null) {
				showObjectInfoPopup(e, clickedObject);
	
				return true;
			}
		} catch (Exception ex) {

			// Errors during the search are printed and reported as no popup shown.
			ex.printStackTrace();
		}
		return false;
	}

	private void showWayPointPopup(MouseEvent e, WayPoint2 wp) {

		DataFactory.getInstance();
		WaypointPopupDialog info = new WaypointPopupDialog(DataFactory.getParentFrame(), wp);

		info.setLocation(Utils.getPopupLocation(e, info));
		// The listener routes the popup's delete, move, select, deselect and insert requests back
		// to this chart.
		info.addPropertyChangeListener(new WaypointPropertyListener(DataschermChart.this));
		info.setVisible(true);

	}

	 final void doDeleteWp(WayPoint2 wp) {

		int result = DlgOptionPane.showConfirmDialog("Weet u zeker dat u waypoint "+wp.getName()+" wilt verwijderen?" , "Bevestig verwijderen", DlgOptionPane.BUTTONS_OK_CANCEL);

		// The waypoint is removed only for result OK. Any other result leaves the route
		// unchanged.
		if (result == DlgOptionPane.OK) {
			RouteManager2.getInstance().removeWayPoint(wp);
		}
	}

	 /**
	  * Only records the waypoint; the next left click sets its location to the clicked point.
	  */
	 final void doMoveWp(WayPoint2 wp) {

		movingWaypoint = wp;

	}

	/**
	 * Each call flips the place-new-waypoint mode, so a second call before any click cancels it.
	 */
	private void doNewWp() {

		if (nextClickPlaceWP) {
			nextClickPlaceWP = false;

		} else {

			nextClickPlaceWP = true;

		}

	}

	/**
	 * Creates a man-overboard waypoint at the current NMEA position and adds it. It then makes it
	 * the active target, uses the current position as the from location, and notifies listeners of
	 * the route change.
	 */
	private void doMob() {

		DataFactory.getInstance();
		double lat = DataFactory.getNMEA().getLat();
		DataFactory.getInstance();
		WayPoint2 MOB = new WayPoint2(new GeoLocation( lat, DataFactory.getNMEA().getLon() ), WayPoint2.TYPE_MOB);

		// add it
		RouteManager2.getInstance().addSingleWayPoint(MOB);
		if (MOB == null)
			return;

		// activate it and make current location as source.
		RouteManager2.getInstance().setActiveWayPoint(MOB.getId());

		DataFactory.getInstance();
		DataFactory.getNMEA().setCurrentLocationAsFromLocation();

		RouteManager2.getInstance().fireUpdateEvent();

	}

	 /**
	  * Only records the waypoint; the next left click inserts a new route waypoint after it at the
	  * clicked point.
	  */
	 final void doAddWpInRoute(WayPoint2 wp) {

		insertAfterWp = wp;

	}
	
	private void showObjectInfoPopup(MouseEvent e, AISData aisData) {

		if (aisData==null) return;
		
		DataFactory.getInstance();
		JFrame parent = DataFactory.getParentFrame();
		AISDetailsPopup info = new AISDetailsPopup(parent, aisData);

		info.setLocation(Utils.getPopupLocation(e, info));
		info.setVisible(true);
	}
	/**
	 * Returns the focused window's location shifted up and left by the containee's size, e.g. a
	 * window at (500, 400) and a 200x100 containee give (300, 300).
	 */
	public static Point getCurrentWindowUpperleft(Container containee) {
		Window focusedWindow = KeyboardFocusManager
		        .getCurrentKeyboardFocusManager().getFocusedWindow();

		Point containingFrameTopLeftHandCorner = focusedWindow.getLocation();

		Dimension thisFrameSize = containee.getSize();

		int x = (int) (containingFrameTopLeftHandCorner.getX()
		        - thisFrameSize.width);
		int y = (int) (containingFrameTopLeftHandCorner.getY()
		        - thisFrameSize.height);

		return new Point(x, y);

	}

	/**
	 * Returns the location of the window that currently has keyboard focus.
	 */
	public static Point getCurrentWindowUpperleft () {
		Window focusedWindow = KeyboardFocusManager
		        .getCurrentKeyboardFocusManager().getFocusedWindow();

		return focusedWindow.getLocation();
	}
	
	/**
	 * Sets a 2D orthographic projection whose y axis runs downward, so drawing coordinates match
	 * panel pixels; the night-mode strip in display relies on this.
	 */
	public void reshape(GLAutoDrawable gLAutoDrawable, int x, int y, int w, int h) {
		final GL gl = gLAutoDrawable.getGL();
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		// coordinate system origin at upper left with width=w,height=h
		glu.gluOrtho2D(0.0, (double) w, (double) h, 0.0);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if (screenoffset==null) {
			return;
		}
		// Stores the pointer in chart pixel coordinates by adding the absolute offset, the same
		// conversion the recentring click uses.
		mousePos = new Point(e.getX() + Math.abs(screenoffset.x), e.getY() + Math.abs(screenoffset.y));
	}

}
