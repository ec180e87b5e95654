/*
 * Builds one map marker per location and handles hovering and clicking over them. The constructor
 * converts each location's coordinates to decimal degrees, picks a shape, size and colour from its
 * type string, and adds everything to the shared omgraphics list, which CustomLayer reprojects on
 * each projection change. gr_locations holds each location's marker at the same index as
 * locations, so a hit on a marker maps back to its Location. mouseMoved sets the hover label state
 * that paint draws, and mouseClicked fires CLICKED_LOCATION with the location that was hit.
 */
package com.ralnemex.netwerk.openmap;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMPoly;
import com.bbn.openmap.omGraphics.OMRect;
import com.bbn.openmap.omGraphics.OMText;
import com.bbn.openmap.proj.Projection;
import com.ralnemex.netwerk.data.Location;
import com.ralnemex.netwerk.general.GeoUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;

public class LocationLayer extends CustomLayer { 
	public static final String CLICKED_LOCATION = "clicked_location";

	/**
	 * Direction codes for getTriangle, each naming the side the triangle's tip points to.
	 */
	private static final int TRIANGLE_NORTH = 0,TRIANGLE_EAST = 1,TRIANGLE_SOUTH = 2,TRIANGLE_WEST = 3;
	
	protected Location[] locations;
	protected OMGraphic[] gr_locations;
	
	/**
	 * Hover label anchor in decimal degrees and its text; a null lbl_txt means paint draws no
	 * label.
	 */
	protected float lbl_flat,lbl_flon;
	protected String lbl_txt = null;
		
	public LocationLayer(Projection p,Location[] locations) {
		super(p);
		this.locations = locations;
		gr_locations = new OMGraphic[locations.length];
		// create omgraphics from locations
		int index = 0;
		for (Location l : locations) {
			// Half the marker size in decimal degrees: a city square spans 0.02 degrees, a capital
			// 0.03, a country capital 0.04.
			float my_radius = 0.01f;
			float flat = GeoUtils.convertLatLonToDecimalAsFloat(l.getLat());
			float flon = GeoUtils.convertLatLonToDecimalAsFloat(l.getLon());

			String type = l.getType();
			Color clr = Color.yellow;
			OMGraphic graphic = null;
			
			// Type checks ignore case; getType() must not return null, or equalsIgnoreCase throws
			// a NullPointerException.
			if (type.equalsIgnoreCase("city")) {
				OMRect rect = new OMRect(flat-my_radius, flon-my_radius, flat+my_radius, flon+my_radius,OMGraphic.LINETYPE_STRAIGHT);
				clr = Color.yellow;
				rect.setLinePaint(clr);
				rect.setFillPaint(clr);
				graphic = rect;
				omgraphics.add(rect);
			}

			else if (type.equalsIgnoreCase("capital")) {
				// 0.01 * 1.5 = 0.015, so a capital's square is 0.03 degrees wide.
				my_radius *= 1.5f;
				OMRect rect = new OMRect(flat-my_radius, flon-my_radius, flat+my_radius, flon+my_radius,OMGraphic.LINETYPE_STRAIGHT);
				clr = Color.green;
				rect.setLinePaint(clr);
				rect.setFillPaint(clr);
				graphic = rect;
				omgraphics.add(rect);
			}
			
			else if (type.equalsIgnoreCase("countrycapital")) {
				my_radius *= 2;
				OMRect rect = new OMRect(flat-my_radius, flon-my_radius, flat+my_radius, flon+my_radius,OMGraphic.LINETYPE_STRAIGHT);
				clr = Color.red;
				rect.setLinePaint(clr);
				rect.setFillPaint(clr);
				graphic = rect;
				omgraphics.add(rect);
				// The name sits at the marker's latitude, 1.5 radii (0.03 degrees) east of its
				// centre; it is not stored in gr_locations, so it is never hit-tested.
				OMText txt = new OMText(flat,flon + 1.5f*my_radius,l.getName(),OMText.JUSTIFY_LEFT);
				txt.setFont(new Font("Arial",Font.BOLD,14));
				omgraphics.add(txt);
			}
			
			else if (type.equalsIgnoreCase("brug")) {
				// A "brug" location gets a triangle pointing east; a "sluis" location gets a white
				// one pointing west.
				OMPoly poly = getTriangle(flat,flon,my_radius,new Color(240,45,235),TRIANGLE_EAST);
				graphic = poly;
				omgraphics.add(poly);
			}

			else if (type.equalsIgnoreCase("sluis")) {
				OMPoly poly = getTriangle(flat,flon,my_radius,Color.white,TRIANGLE_WEST);
				graphic = poly;
				omgraphics.add(poly);
			}
			
			else {
				// Any other type gets the same yellow square as a city.
				OMRect rect = new OMRect(flat-my_radius, flon-my_radius, flat+my_radius, flon+my_radius,OMGraphic.LINETYPE_STRAIGHT);
				clr = Color.yellow;
				rect.setLinePaint(clr);
				rect.setFillPaint(clr);
				graphic = rect;
				omgraphics.add(rect);
			}
			
			// Every branch assigns graphic, and index advances on every pass, so gr_locations
			// stays aligned with locations.
			if (graphic != null) gr_locations[index] = graphic;
			index++;
		}
	}
	
	/**
	 * Returns a filled triangle whose lat/lon pairs repeat the first point last to close it; any
	 * other type value leaves all eight coordinates at 0.
	 */
	public OMPoly getTriangle(float flat,float flon,float my_radius,Color clr,int type) {
		float[] coords = new float[8];
		
		switch (type)	 {
		case TRIANGLE_NORTH : 
			coords[0] = flat;
			coords[1] = flon - my_radius;
			coords[2] = flat + 2.0f*my_radius;
			coords[3] = flon;
			coords[4] = flat;
			coords[5] = flon + my_radius;
			coords[6] = flat;
			coords[7] = flon - my_radius;
			break;
		case TRIANGLE_EAST : 
			// With flat 52, flon 5 and radius 0.01, the base runs from (51.99, 5) to (52.01, 5)
			// and the tip is at (52, 5.02).
			coords[0] = flat - my_radius;
			coords[1] = flon;
			coords[2] = flat;
			coords[3] = flon + 2.0f*my_radius;
			coords[4] = flat + my_radius;
			coords[5] = flon;
			coords[6] = flat - my_radius;
			coords[7] = flon;	
			break;
		case TRIANGLE_SOUTH : 
			coords[0] = flat;
			coords[1] = flon - my_radius;
			coords[2] = flat - 2.0f*my_radius;
			coords[3] = flon;
			coords[4] = flat;
			coords[5] = flon + my_radius;
			coords[6] = flat;
			coords[7] = flon - my_radius;
			break;
		case TRIANGLE_WEST : 
			coords[0] = flat - my_radius;
			coords[1] = flon;
			coords[2] = flat;
			coords[3] = flon - 2.0f*my_radius;
			coords[4] = flat + my_radius;
			coords[5] = flon;
			coords[6] = flat - my_radius;
			coords[7] = flon;
			break;
		}
			
		OMPoly poly = new OMPoly(coords,0,OMGraphic.LINETYPE_STRAIGHT,0);
		poly.setLinePaint(clr);
		poly.setFillPaint(clr);
		return poly;
	}
	/**
	 * Paints the location graphics and the hover label.
	 * 
	 * @param g The java.awt.Graphics object to paint with
	 */
	public void paint(Graphics g) {
		// Markers are rendered first so the label box is drawn over them.
		omgraphics.render(g);
		
		// draw the hover label on a white background
  		if (lbl_txt != null) {
			Graphics2D g2 = (Graphics2D) g;
			// The label's lat/lon is projected afresh on every paint, so it follows pans and
			// zooms.
			Point point = p.forward(lbl_flat,lbl_flon);
			
			Font f = new Font("Arial",Font.BOLD,12);
			FontRenderContext frc = g2.getFontRenderContext();
			LineMetrics lm = f.getLineMetrics(lbl_txt,frc);
			Rectangle2D strBounds = f.getStringBounds(lbl_txt, frc);
			// The white box pads the text by 2 px on each side; with ascent 11, descent 3, text
			// width 60 and anchor (100,200), it is a 64x18 box at (98,187).
			int x = point.x-2;
			int y = (int)(point.y-2-lm.getAscent());
			int w = (int)(strBounds.getWidth()+4);
			int h = (int)(lm.getAscent()+lm.getDescent()+4);
			Rectangle2D bounds = new Rectangle2D.Double(x,y,w,h);
			g2.setFont(f);
			g2.setColor(Color.white);
			g2.fill(bounds);
			g2.setColor(Color.black);
			g2.drawString(lbl_txt, point.x,point.y);
		}
	}
	
	/**
	 * Projects the pointer and hit-tests it in pixels against each marker in index order; only the
	 * first hit counts.
	 */
	public void mouseMoved(LatLonPoint llpoint) {
		Point point = p.forward(llpoint);
		boolean found = false;
		Location l = null;
		for (int index = 0;index < gr_locations.length;++index)		{
			try {
				OMGraphic rect = gr_locations[index];
				if (rect.contains(point.x, point.y)) {
					l = locations[index];
					// lbl_txt and the cursor are changed depending on the location;
					// country capitals get no hover label
					if (!l.getType().equalsIgnoreCase("countrycapital")) {
						found = true;
						l = locations[index];
						// 0.015 is added to the raw lat and lon before conversion, and a further
						// 0.0125 degrees to the converted longitude, offsetting the label from the
						// marker.
						lbl_flat = GeoUtils.convertLatLonToDecimalAsFloat(l.getLat()+0.015f);
						lbl_flon = GeoUtils.convertLatLonToDecimalAsFloat(l.getLon()+0.015f) + 0.0125f;
						lbl_txt = l.getName();
					}
					// The loop also stops on a country capital, leaving found false, so the label
					// is cleared for it.
					break;
				}
			} catch ( ClassCastException cce) {}
		}
		
		// test if the mouse is on a location.
		if (!found) {
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// reset the label
			lbl_txt = null;
		}
		else if (l.getServiceId() != null && l.getServiceId().length > 0) {
			this.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
		else {
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		// Repaints on every move so a label set or cleared here shows at once.
		this.repaint();
	}
	
	public void mouseClicked(LatLonPoint llpoint) {
		Point point = p.forward(llpoint);
		boolean clicked = false;

		// test if the mouse is on a location.
		for (int index = 0; index < gr_locations.length; index++)	{
			try {
				OMGraphic rect = gr_locations[index];
				if (rect == null) continue;
				if (rect.contains(point.x, point.y)) {
					clicked = true;
					if (index < locations.length) {
					}
					// The old value is null, so listeners get an event even on repeated clicks on
					// the same location.
					firePropertyChange(CLICKED_LOCATION, null, locations[index]);
					return;
				}
			}
			catch (ClassCastException cce) {
			
			}
		}		
	}
}
