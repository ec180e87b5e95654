/*
 * Lists the remaining waypoints of the current route as a table of name, cumulative distance and
 * estimated arrival time, scrolled three rows at a time with arrow icons. visit lays everything
 * out as fractions of the component width, walks the route from offset, and records each row in
 * waypointInfos, which CollectWebserverData turns into a JSON array inside a div. mousePressed
 * moves offset using the arrow positions and waypoint count saved by the last visit, so scrolling
 * depends on visit having run in normal mode first.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DigitaalRouteInformatie extends KlokDataTypeMultiControl {
	
	/**
	 * One table row kept for the web output; dtw already carries the distance unit, and eta is
	 * either a formatted time or a dash.
	 */
	private class WaypointInfo {
		private String naam;
		private String dtw;
		private String eta;
		
		public WaypointInfo(String naam, String dtw, String eta) {
			this.naam = naam;
			this.dtw = dtw;
			this.eta = eta;
		}
	}
	
	/**
	 * Index of the first listed waypoint; it moves only in steps of three, so it stays a multiple
	 * of three.
	 */
	private int offset = 0;
	private int widthUpAndDownArrows;
	private int aantalWaypoints;
	
	private double xUpArrow, yUpArrow, xDownArrow, yDownArrow;
	
	private List<WaypointInfo> waypointInfos;

	@Override
	public void visit(final int drawMode) {
		// The list is rebuilt on every visit but filled only in normal mode, so after a visit in
		// another mode the web output is an empty array.
		waypointInfos = new ArrayList<WaypointInfo>();
		
		setColor1(Color.red);
		setColor2(Color.CYAN);
		
		if (getWidth() > 0 && getHeight() > 0) {
			
			DoActionsAndCollectData();
			
			double wDisplay = getWidth();
			double hDisplay = getHeight();
			double xDisplay = getX();
			double yDisplay = getY();
			
			// Row height derives from width: for a 400 px wide component digitBackH is 70 and
			// hoogte is 9.1, cast to 9 when drawing.
			double digitBackH = 0.175 * wDisplay;
			
			double hoogte = 0.13 * digitBackH;
			
			double widthKolom1 = wDisplay * 0.45; 
			double widthKolom2 = wDisplay * 0.28;
			
			// The cast applies before the division, so the arrow size is the integer width divided
			// by 20; for example, 400 gives 20 px.
			widthUpAndDownArrows = (int)wDisplay / 20;
			xUpArrow = wDisplay - widthUpAndDownArrows;
			yUpArrow = yDisplay;
			xDownArrow = xUpArrow;
			yDownArrow = hDisplay - widthUpAndDownArrows;

			// There is no change check here, so the table is redrawn on every visit.
			prevValue1 = value1;
			prevValue2 = value2;
			bChanged   = false;
			
			g2d = getGraphics2D( drawMode );
			
			String unit1 = "°";
			String unit2 = NavigatieSettings.getInstance().getSelectedDistanceUnit();
			
			if (drawMode == DRAWMODE_NORMAL) {
				tdm.drawTextOnlyAscentOnSpot( g2d, "Waypoint", (int)hoogte, (int)xDisplay, (int)(yDisplay + hoogte), 0);
				tdm.drawTextOnlyAscentOnSpot( g2d, "DTW" , (int)hoogte, (int)(xDisplay + widthKolom1), (int)(yDisplay + hoogte), 0);
				tdm.drawTextOnlyAscentOnSpot( g2d, "ETA" , (int)hoogte, (int)(xDisplay + widthKolom1 + widthKolom2), (int)(yDisplay + hoogte), 0);
			}
			
			if (drawMode == DRAWMODE_NORMAL || drawMode == 20) {
				BufferedImage biUpArrow = KlokkenBuffer.getInstance().getIcon("button-controls_arrow-up.png", widthUpAndDownArrows, null );
				g2d.drawImage(biUpArrow, null, (int)xUpArrow, (int)yUpArrow);
			}
			
			if (drawMode == DRAWMODE_NORMAL || drawMode == 21) {
				BufferedImage biDownArrow = KlokkenBuffer.getInstance().getIcon("button-controls_arrow-down.png", widthUpAndDownArrows, null );
				g2d.drawImage(biDownArrow, null, (int)xDownArrow, (int)yDownArrow );
			}
			
			if (drawMode == DRAWMODE_NORMAL) { 
				int teller = 1;
				NMEALocation geoLocation = null;
				NMEAData nmea = DataFactory.getInstance().getNMEA();
				
				double dtwTotal = 0;
				
				aantalWaypoints = RouteManager2.getInstance().getCurrentRoute().getWaypoints().size();
				
				// Moves below the header row; with teller starting at 1, the first waypoint sits
				// two row heights below the top.
				yDisplay += hoogte; 
				
				for (int i = offset; i < aantalWaypoints; i++) {
					
					WayPoint2 wp = RouteManager2.getInstance().getCurrentRoute().getWaypoints().get(i);
												
					// the first leg starts at the current position
					if( geoLocation == null ) {
						geoLocation = nmea.getNMEALocation();
					}
			
		            NMEALocation locDest = new NMEALocation( 2, wp.getLocation().getLat(), wp.getLocation().getLon() );

					// dtwTotal adds each leg, so each row shows distance along the route rather
					// than straight-line distance to that waypoint.
					dtwTotal += NMEAFunctions.calculateDistanceNM(geoLocation, locDest);
			            
					tdm.drawTextOnlyAscentOnSpot( g2d, wp.getName() , (int)hoogte, (int)xDisplay, (int)(yDisplay + (hoogte*teller)), 0);
					tdm.drawTextOnlyAscentOnSpot( g2d, unit1 + " " + tdm.number2Text( dtwTotal ) + " " + unit2, (int)hoogte, (int)(xDisplay + widthKolom1), (int)(yDisplay + (hoogte*teller)), 0);
					tdm.drawTextOnlyAscentOnSpot( g2d, berekenETA( dtwTotal, nmea ), (int)hoogte, (int)(xDisplay + widthKolom1 + widthKolom2), (int)(yDisplay + (hoogte*teller++)), 0);
					
					waypointInfos.add(new WaypointInfo(wp.getName(), tdm.number2Text( dtwTotal ) + " " + unit2, berekenETA( dtwTotal, nmea )));
					
					geoLocation = locDest;
				}

			}
			
			if (!bLocked && drawMode == DRAWMODE_NORMAL) {
				drawResizeAndOptionLines(g2d);
			}
			
			g2d.dispose();
		}
	}

	
	private String berekenETA( double dtw, NMEAData nmea ) {
		double dSOG = nmea.getSOG();
		// The negated test also catches a NaN speed, which a plain dSOG <= 0 check would let
		// through.
		if( !(dSOG > 0) ) {
			return( "-" );
		}
		// Example: 12 distance units at a SOG of 6 gives 2 hours, which is 7,200,000 ms added to
		// the current clock.
		double uren = dtw / dSOG;

		long ttg = (long)( uren * 60.0 * 60.0 * 1000.0 );
		
		long now = new Date().getTime();
		Date d = new Date( now + ttg );

	    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM HH:mm:ss");				
		return( sdf2.format( d ));
	}


	@Override
	public void DoActionsAndCollectData() {
		
	}
	

	// escapes backslashes and quotes so the text stays a valid JSON string
	private static String escapeJson(String text) {
		// A null name comes back as null, which StringBuilder.append writes as the text null
		// inside the quotes.
		if (text == null) {
			return null;
		}
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	@Override
	public String CollectWebserverData() {
		
		final StringBuilder result = new StringBuilder();
		
		result.append("<div id=\"waypoints\">");
		
		result.append("[");
			
		boolean eerste = true;
		for (final WaypointInfo waypointInfo : waypointInfos) {
			if (!eerste) {
				result.append(",");
			}
			eerste = false;
			
			result.append("{");
			result.append("\"naam\": \"");
			result.append(escapeJson(waypointInfo.naam));
			result.append("\",\"dtw\": \"");
			result.append(waypointInfo.dtw);
			result.append("\",\"eta\": \"");
			result.append(waypointInfo.eta);
			result.append("\"");
			result.append("}");
		}
		
		result.append("]");
		
		result.append("</div>");
		
		return result.toString();
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		
		return null;
	}

	@Override
	public String getType() {
		return "routeinfotype";
	}
	
	@Override
	public void mousePressed( final MouseEvent e )	{

		super.mousePressed(e);
		
		// Scrolling reacts only when the display is locked and the button is not the right one;
		// other clicks are left to the base class.
		if( bLocked == false || e.getButton() == MouseEvent.BUTTON3 ) return;

		final int eX = e.getPoint().x;
		final int eY = e.getPoint().y;

		// Hit tests use strict bounds on a square whose side is widthUpAndDownArrows, at the
		// positions stored by the last visit.
		if( eX > xUpArrow && eX < xUpArrow + widthUpAndDownArrows && eY > yUpArrow && eY < yUpArrow + widthUpAndDownArrows ) {
			 if( offset > 0 ) offset -= 3;
		}

		if( eX > xDownArrow && eX < xDownArrow + widthUpAndDownArrows && eY > yDownArrow && eY < yDownArrow + widthUpAndDownArrows ) {
			 // With 7 waypoints, offset goes 0, 3, 6 and stops because 6 is not below 4; before
			 // any normal-mode visit aantalWaypoints is 0, so nothing moves.
			 if( offset < aantalWaypoints - 3 ) offset += 3;
		}
		
	}



	
}
