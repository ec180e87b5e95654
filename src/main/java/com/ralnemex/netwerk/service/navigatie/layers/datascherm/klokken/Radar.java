/*
 * Draws a radar clock by laying a cached overlay image over a background each time visit runs. The
 * overlay holds AIS targets, waypoint flags, the current route, the cursor distance and bearing,
 * and the guard zone. It is rebuilt when it is missing, during a resize, or on every tenth visit.
 * Positions go from latitude and longitude through getDrawLocation, which turns distance and
 * bearing into pixel offsets from the dial centre, using the range from Simrad settings when the
 * radar type is 2 and from RadarUtils otherwise. Mouse movement writes static cursor strings that
 * the next rebuild draws, and toXml and fromXML store the clock's division, unit and value
 * settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.guardzone.GuardZone;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;
import com.sun.opengl.util.GLUT;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Radar extends KlokDataType
{
	/**
	 * Every waypoint flag passes this 4 to DrawFlag as its dScaleFactor, not as its size argument,
	 * and name labels are offset by 4.5 times it, which is 18 px.
	 */
	private double flag_size = 4;
	private static final Color CLR_FLAGPOLE = new Color( 64,64,64 );
	private static final Color CLR_FLAGOUTLINE = Color.BLACK;
	private static final Color CLR_AISTXT = new Color( 150, 150, 150 );
	/**
	 * Start time of the waypoint pulse animation; drawCircleLines takes the time elapsed since it
	 * modulo the 3200 ms cycle to pick the current ring width.
	 */
	private long lastTimeMilliseconds = System.currentTimeMillis();
	private double currentCircleWidth = 0;
	private DecimalFormat df = new DecimalFormat( "#.0" );
	private DecimalFormat df1 = new DecimalFormat( "0.0" );
	/**
	 * Largest gap in seconds, 300 here, between own and target arrival at the course crossing for
	 * which drawAIS still draws an alert line.
	 */
	private static final double allowedTimeDiffRangeSeconds = 5 * 60;
	/**
	 * Passed to AISFunctions.getIntersectionPoint as its distance argument when looking for a
	 * crossing of the two courses.
	 */
	private static final double CALC_DIST_NM = 10;
	private static final int AIS_BOAT_SIZE = 8;
	/**
	 * Multiplied by 0.55 in drawAIS, this gives the 1.1 scale used for AIS objects that are not
	 * class A.
	 */
	private static final int AIS_BOAT_SCALE_FACTOR = 2;

	public static final int FLAG_SIZE_BIG = 4;
	public static final int FLAG_SIZE_SMALL = 3;
	public static final int FLAG_TYPE_WAYPOINT = 1;
	public static final int FLAG_TYPE_ROUTE = 2;
	public static final int FLAG_TYPE_MOB = 3;
	public static final int CLOSE_BUTTON = 1;
	public static final int CLOSE_BUTTON_OVER = 2;
	private double distanceInner = 0.0;
	private double distanceOuter = 0.0;
	/**
	 * Worked example: a clock 400 px wide gets a 36 px margin on each side, leaving a dial side of
	 * 328 px.
	 */
	public static final double radarSpacing=0.09; // wordt gebruikt om te bepalen waar de radar wordt getekend.
	/**
	 * Dial centre in clock pixels; drawMarpaAndGuardZone writes it and then draws its arcs and
	 * edge lines around it.
	 */
	private double xOffset=0;
	private double yOffset=0;
	protected static GLUT glut = new GLUT();
	private double radarBackgroundRadius;
	/**
	 * These fields are static, so every Radar instance shares one cursor readout; mouseMoved and
	 * mouseExited write it, and the overlay rebuild in visit draws it.
	 */
	private static String sDistance2Cursor = "--";
	private static String sBearing2Cursor = "--";
	private boolean bTransmit = false;
	/**
	 * Dial inset and side length, set on each overlay rebuild and read by mouseMoved to map the
	 * cursor into dial coordinates; both stay 0 until the first rebuild.
	 */
	private int clockXY = 0;
	private int clockWH = 0;
	private BufferedImage bi5000MS;
	/**
	 * Starts at -1: the first visit rebuilds because no image is cached yet and leaves the counter
	 * at 0, which forces one more rebuild; after that, values 1 to 9 reuse the cache and the wrap
	 * back to 0 triggers the next rebuild.
	 */
	private int counter = -1;

	public Radar()
	{
		this.iUpdateSpeed = 100;
	}

	@Override
	public Point getPoint()
	{
		return( new Point( x, y ) );
	}

	boolean skip = false;
	private boolean toggle = false;
	/**
	 * Longest time in ms that one composite of background, skin and overlay has taken; the shown
	 * code only ever raises it.
	 */
	long drawTime=0;
	@Override
	public synchronized void visit( int drawMode )
	{
		try
		{
			// The data source is read first: a double goes into value1, and time text goes into
			// str_Value when the source is NMEAData; other types read nothing.
			if( dataType.equalsIgnoreCase( "double" ) )
			{
				value1 = getData( dataSource, dataFunction );
			}
			else
				if( dataType.equalsIgnoreCase( "time" ) && dataSource.equalsIgnoreCase( "NMEAData" ) )
				{
					str_Value = getNMEADataTime( dataSource, dataFunction );
				}

			// doen we de boel wel?
			if( getWidth() <= 0 || getHeight() <= 0 )
			{
				// A zero-sized clock returns before the counter advances, so the rebuild cadence
				// pauses until the clock has a size.
				return;
			}
			int w = getWidth();
			int h = getHeight();

			if ((counter != 0) && bi5000MS!=null && !this.resizing)
			{
				// we only draw the first mode
				if( drawMode == DRAWMODE_NORMAL )
				{
					// Drawing order is background, then skinDrawFunctions.drawRadar, then the
					// overlay last so targets and text sit on top; other draw modes draw nothing
					// on this path.
					g2d = this.getGraphics2D( drawMode );
					long tB4 = System.currentTimeMillis();
				g2d.drawImage( KlokkenBuffer.getInstance().getRadarBackground(id,w,h), null, 0, 0 );

				skinDrawFunctions.drawRadar(g2d,w,h);
				g2d.drawImage( bi5000MS, null, 0, 0 );
				long tNow = System.currentTimeMillis();
				long tempDrawTime = tNow - tB4; 
				if (tempDrawTime> drawTime) drawTime = tempDrawTime;
					g2d.dispose();
				}
			}
			else
			{
				// de radaroverlay laden als de componenten van beeld zijn gewist
				// we moeten dan alles weer even opnieuw gaan tekenen.
				clockXY = (int) (w * radarSpacing);
				// For w = 400: clockXY is (int) 36.0 = 36 and clockWH is 400 - 72 = 328.
				clockWH = w - (2 * (clockXY));
				// The new image replaces the cache; this branch draws only into it and not onto
				// the clock's own graphics.
				bi5000MS = new BufferedImage( this.getWidth(),  this.getHeight(), BufferedImage.TYPE_INT_ARGB );
				Graphics2D g2d2 = bi5000MS.createGraphics();
				g2d2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
				g2d2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
				
				// we gaan het plaatje laden voor de overlay van de radar, dit is een plaatje dat op schaal is gemaakt en de kompasroos weergeeft.
				g2d2.drawImage( KlokkenBuffer.getInstance().getRadarOverlayType1( id, w, h, tdm,true ), 0, 0, null );

				// The scale is truncated to a whole number and then raised to at least 2; clockWH
				// 328 gives 2.952, which is cut to 2.
				double dScaleFactor =(int) (clockWH*0.009);
				if( dScaleFactor < 2.0 )
				{
					dScaleFactor = 2;
				}
				// The font grows with the width: w = 400 gives 4 + 400 / 60 = 10.
				Font font = new Font( sFontFamily, Font.PLAIN, 4 + (w / 60) );
				g2d2.setFont( font );

				// Waypoints and AIS are drawn before the cursor text and guard zone, so those lie
				// over them.
				drawWaypoints( g2d2, w, clockWH );

				// Cursor.
				skinDrawFunctions.drawRadarText( g2d2, tdm, sDistance2Cursor, sBearing2Cursor, w, h);

				drawMarpaAndGuardZone( g2d2, w, clockWH, clockXY, dScaleFactor );

				// Draw resize and option lines
				if( !bLocked )
				{
					drawResizeAndOptionLines( g2d2 );
				}
				g2d2.dispose();
			}
			// kijk voor nu even het aantal keren dat we een plaatje hebben gebruikt.
			
			counter = (counter + 1)%10;
		}
		catch( Exception e )
		{
			// An exception skips the counter step, so the next visit takes the same branch again.
			System.err.println( "error @ KlokkenDrawFunctions: " + e.getMessage() );
			e.printStackTrace();
		}
	}

	private void drawWaypoints( Graphics2D g2d, int width, int clockWidth )
	{
		// Waypoints are drawn out to twice the radar range, so a flag can sit beyond the dial
		// edge; AIS uses the plain range.
		double dRadarRange;
		if( NavigatieSettings.getInstance().getRadarType() == 2 )
		{
			dRadarRange = SimradRadarSettings.getInstance().GetRadarRangeNm( SimradRadarSettings.getInstance().getAB() );
		}
		else
		{
			dRadarRange = RadarUtils.GetRangeNM( RadarSettings.getInstance().getRadarRange() );
		}

		double dDoubleRange = 2 * dRadarRange;

		if( DataFactory.getInstance().getNMEA().isDataValid() )
		{
			// When this is NaN the else branch is skipped, so no AIS, waypoints or route appear in
			// this rebuild.
			double drawCourse = DataFactory.getInstance().getNMEA().getRadarRotation();
			if( Double.isNaN( drawCourse ) )
			{
				drawCourse = 0.0;
			}
			else
			{
				// Both offsets come from width alone, so y assumes a square clock: width 400 and
				// clockWidth 328 give 36 + 164 = 200. They shadow the fields of the same name.
				int xOffset = ((width - clockWidth) / 2) + (clockWidth / 2);
				int yOffset = ((width - clockWidth) / 2) + (clockWidth / 2);

				NMEALocation shipPosition = new NMEALocation( 2,
						DataFactory.getInstance().getNMEA().getLat(), DataFactory.getInstance().getNMEA().getLon() );
				if( shipPosition != null )
				{

					// AIS goes first, then single waypoints, then the route, so later layers cover
					// earlier ones.
					drawAIS( g2d, shipPosition, drawCourse, width, clockWidth, dRadarRange );

					if( RouteManager2.getInstance().getSingleWayPoints(  ) != null )
					{
						for( WayPoint2 wp : RouteManager2.getInstance().getSingleWayPoints(  ) )
						{
							NMEALocation wpLoc = NMEAFunctions.convertToNMEALocation( wp.getLocation(  ) );
							double distance = NMEAFunctions.calculateDistanceNM( shipPosition, wpLoc );

							// Only single waypoints are filtered by distance; route points below
							// are drawn at any distance.
							if( distance <= dDoubleRange )
							{
								if( wp.isMob(  ) )
								{
									Point p = getDrawLocation( wpLoc, shipPosition, drawCourse, clockWidth );
									drawMobWayPoint( g2d, p, wp, xOffset, yOffset, width, clockWidth, dDoubleRange );
								}
								else
								{
									Point p = getDrawLocation( wpLoc, shipPosition, drawCourse, clockWidth );
									drawWayPoint( g2d, p, wp, xOffset, yOffset, width, clockWidth, dDoubleRange );
								}
							}
						}
					}

					if( RouteManager2.getInstance().getCurrentRoute(  ) != null )
					{
						// prevWPPoint chains route legs between consecutive non-MOB waypoints. A
						// MOB waypoint in the route gets a MOB flag and leaves the chain
						// unchanged, so the leg spans across it.
						Point prevWPPoint = null;
						for( WayPoint2 wp : RouteManager2.getInstance().getCurrentRoute(  ).getWaypoints(  ) )
						{
							NMEALocation wpLoc = NMEAFunctions.convertToNMEALocation( wp.getLocation(  ) );
							if( !wp.isMob(  ) )
							{
								Point wpPoint = getDrawLocation( wpLoc, shipPosition, drawCourse, clockWidth );

								drawRouteWayPoint( g2d, wpPoint, prevWPPoint, wp, xOffset, yOffset, width, clockWidth,
										dDoubleRange );

								prevWPPoint = getDrawLocation( wpLoc, shipPosition, drawCourse, clockWidth );
							}
							else
							{
								Point p = getDrawLocation( wpLoc, shipPosition, drawCourse, clockWidth );
								drawMobWayPoint( g2d, p, wp, xOffset, yOffset, width, clockWidth, dDoubleRange );
							}
						}
					}
				}

			}
		}

	}

	/**
	 * Positions from getDrawLocation are offsets from the centre, so width / 2 is added to every
	 * drawn coordinate. The catch around each object lets the loop go on after one fails.
	 */
	private void drawAIS( Graphics2D g2d, NMEALocation boatLocation, double course, int width, int clockWidth,
			double dRadarRange )
	{
		// draw AIS
		for( AISData obj : DataFactory.getInstance().getAllAISData(  ) )
		{
			try
			{
				if( obj != null )
				{
					NMEALocation objectLocation = null;
					double distance = -1;
					try
					{
						// Y of the object location is passed as latitude and X as longitude; if
						// this throws, distance stays -1 and the object is skipped.
						objectLocation = new NMEALocation( 2, obj.getObjectLocation(  ).getY(  ),
								obj.getObjectLocation(  ).getX(  ) );
						distance = NMEAFunctions.calculateDistanceNM( boatLocation, objectLocation );
					}
					catch( Exception e )
					{
						// do nothing...
					}

					if( ( objectLocation != null ) && ( distance > -1 ) && ( distance <= dRadarRange ) )
					{
						boolean bColorSetFlag = false;
						FontMetrics metrics = g2d.getFontMetrics(  );

						// Size is 2% of the dial times the class scale, with a minimum of 4 times
						// the scale: clockWidth 328 gives (int) 9.18 = 9 px for class A and 7 px
						// otherwise.
						double classScale = AIS_BOAT_SCALE_FACTOR * 0.55;
						if( obj.isClassA(  ) )
						{
							classScale = 1.4f;
						}

						int aisBoatSize = (int) ( ( clockWidth * classScale * 0.02 ) );
						if( aisBoatSize < 4 * classScale )
						{
							aisBoatSize = (int) ( 4 * classScale );
						}

						Point objectXYPos = null;
						try
						{
							objectXYPos = getDrawLocation( objectLocation, boatLocation, course, clockWidth );
						}
						catch( Exception e )
						{
							// do nothing...
						}

						if( objectXYPos != null )
						{
							// The object whose MMSI matches the configured one is hidden unless
							// showing it is enabled.
							boolean settingsObjectDetected = NavigatieSettings.getInstance().hasMmsi() &&
									( obj.getMmsiNr() == NavigatieSettings.getInstance().getMmsi() );
							boolean showOwnObj = NavigatieSettings.getInstance().isShowAISObject();

							NMEAFunctions.calculateDistanceNM( boatLocation, objectLocation );

							if( !settingsObjectDetected || ( settingsObjectDetected && showOwnObj ) )
							{
								// Draw AIS boats
								double objectCOG = obj.getObjectAngle(  );
								// Heading relative to the dial rotation, moved into 0 to 360 for
								// angles above -360; a NaN angle fails the range test at the arrow
								// and is drawn as a circle.
								double objectDrawCOG = ( obj.getObjectAngle(  ) - course + 360 ) % 360;

								if( obj.getObjectType(  ).equalsIgnoreCase( "SHIP" ) )
								{
									if( !Double.isNaN( course ) )
									{
										// only draw if an intersection point
										// found
										NMEALocation intersectionPoint =
											AISFunctions.getIntersectionPoint( obj.getMmsiNr(  ), boatLocation, course,
													objectLocation, objectCOG, CALC_DIST_NM );

										if( intersectionPoint != null )
										{
											double boatDistance2IntersectionPoint =
												NMEAFunctions.calculateDistanceNM( boatLocation, intersectionPoint );
											double objectDistance2IntersectionPoint =
												NMEAFunctions.calculateDistanceNM( objectLocation, intersectionPoint );
											// ETAs are in hours and are turned into seconds; a
											// positive difference means the target reaches the
											// crossing after own ship.
											double time2DestSelfInSecs =
												NMEAFunctions.calculateETA( boatDistance2IntersectionPoint,
														DataFactory.getInstance().getNMEA().getSOG(  ) ) * 60 * 60;
											double time2DestTargetInSecs =
												NMEAFunctions.calculateETA( objectDistance2IntersectionPoint,
														obj.getObjectSpeedKts(  ) ) * 60 * 60;
											double timeDifference = time2DestTargetInSecs - time2DestSelfInSecs;
											double timeDifferenceAbs = Math.abs( timeDifference );
											if( timeDifferenceAbs <= allowedTimeDiffRangeSeconds )
											{
												// draw alert line
												float colorRed = 1f;
												// Green rises from 0 at a 150 s gap to 0.5 at 300 s,
												// so closer timing looks redder: a 240 s gap gives
												// (240 - 150) / 300 = 0.3.
												float colorGreen = (float) ((timeDifferenceAbs-(allowedTimeDiffRangeSeconds/2))/allowedTimeDiffRangeSeconds);
												if( colorGreen < 0f )
												{
													colorGreen = 0f;
												}
												else
													if( colorGreen > 1f )
													{
														colorGreen = 1f;
													}

												float colorBlue = 0f;

												if( intersectionPoint != null )
												{
													// Adding 270 turns a compass angle into a screen
													// angle, since cos(b + 270) = sin b and sin(b + 270)
													// = -cos b; 0 points up and 90 points right. The
													// target's 1024 px course line is crossed with the
													// line straight up from the centre.
													int pixelXLine2 = (int) ( Math.cos(
															( Math.toRadians( ( ( objectCOG - course + 360 ) + 270 ) %
																	360 ) ) ) * 1024 ) + objectXYPos.x;
													int pixelYLine2 = (int) ( Math.sin(
															( Math.toRadians( ( ( objectCOG - course + 360 ) + 270 ) %
																	360 ) ) ) * 1024 ) + objectXYPos.y;
													Line2D.Double aisLine = new Line2D.Double(
															new Point2D.Double( (double)objectXYPos.x,  (double)objectXYPos.y ),
															new Point2D.Double( pixelXLine2, pixelYLine2 ) );
													Line2D.Double boatLine = new Line2D.Double(
															new Point2D.Double( 0, 0 ),
															new Point2D.Double( 0, -1024 ) );
													Point2D p2D = AISFunctions.getLineLineIntersection( aisLine,
															boatLine );
													if( p2D != null )
													{
														g2d.setColor( new Color( colorRed, colorGreen, colorBlue ) );
														bColorSetFlag = true;
														// The crossing is used with x and y exchanged and
														// shifted by width / 2; the time label goes 4 px to
														// the right of it.
														Point2D.Double invp2D =
															new Point2D.Double( p2D.getY(  ), p2D.getX(  ) );
														g2d.drawLine( width / 2 + objectXYPos.x, width / 2 + objectXYPos.y,
																width / 2 + (int) invp2D.x, width / 2 + (int) invp2D.y );
														// Rounded seconds; a negative value brings its own
														// minus sign, while a positive one gets an explicit
														// plus.
														int td = (int) ( Math.round( timeDifference ) );
														if( timeDifference > 0 )
														{
															String sTd = "+" + td;
															int x = (int) ( width / 2 + invp2D.x + 4.0 );
															int y = (int) (width / 2 + invp2D.y + metrics.getHeight(  ) / 3);
															Color cPrev = g2d.getColor(  );
															g2d.setColor( CLR_AISTXT );
															g2d.drawString( sTd, x, y );
															g2d.setColor( cPrev );
														}
														else
														{
															String sTd = "" + td;
															int x = (int) ( width / 2 + invp2D.x + 4 );
															int y = (int) ( width / 2+ invp2D.y + metrics.getHeight(  ) / 3 );
															Color cPrev = g2d.getColor(  );
															g2d.setColor( CLR_AISTXT );
															g2d.drawString( sTd, x, y );
															g2d.setColor( cPrev );
														}

													}
												}

											}
										}

									}

									// Without an alert line, the target is green when it is faster
									// than the anchored-speed setting and yellow otherwise.
									if( !bColorSetFlag )
									{
										// Not yet anchored.
										if( obj.getObjectSpeedKts(  ) > NavigatieSettings.getInstance(  )
												.getdAnchoredSpeed(  ) )
										{
											g2d.setColor( new Color( 0.0f, 1.0f, 0.0f ) );
										}
										else
										{
											g2d.setColor( new Color( 1.0f, 1.0f, 0.0f ) );
										}
									}

									// The triangle's tip points to negative y before rotation, so
									// rotating by the relative course aims it along the target's
									// heading; restoring the saved transform keeps later drawing
									// unshifted.
									if( ( objectDrawCOG >= 0 ) && ( objectDrawCOG <= 360 ) )
									{
										// Draw arrow pointing in direction of
										// COG
										int[] ix = { -(int) ( aisBoatSize / 1.9 ), (int) ( aisBoatSize / 1.9 ), 0 };
										int[] iy = { (int) ( aisBoatSize / 1.4 ), (int) ( aisBoatSize / 1.4 ),
												-(int) ( aisBoatSize / 1.0 ) };

										AffineTransform prev = g2d.getTransform(  );
										g2d.translate( width / 2 + objectXYPos.x, width / 2 + objectXYPos.y );
										g2d.rotate( Math.toRadians( objectDrawCOG ) );
										g2d.fillPolygon( ix, iy, 3 );
										g2d.setColor( Color.BLACK );
										g2d.drawPolygon( ix, iy, 3 );
										g2d.setTransform( prev );
									}
									else
									{
										g2d.fillOval( width / 2 + objectXYPos.x - aisBoatSize / 2,
												width / 2 + objectXYPos.y - aisBoatSize / 2, aisBoatSize, aisBoatSize );
										g2d.setColor( Color.BLACK );
										g2d.drawOval( width / 2 + objectXYPos.x - aisBoatSize / 2,
												width / 2 + objectXYPos.y - aisBoatSize / 2, aisBoatSize, aisBoatSize );
									}

									// Write name underneath
									if( NavigatieSettings.getInstance(  ).isShowAISLabels(  ) )
									{
										// The name is centred 1.5 line heights below the target,
										// with speed in the selected unit and the relative course,
										// not the true one, on the next line.
										String sName = obj.getObjectName(  );
										int textWidth = metrics.stringWidth( sName );
										int x = width / 2 + objectXYPos.x - ( textWidth / 2 );
										int y = width / 2 + objectXYPos.y + (int) ( ( metrics.getHeight(  ) ) * 1.5 );
										g2d.setColor( CLR_AISTXT );
										g2d.drawString( obj.getObjectName(  ), x, y );
										String text =
											df1.format( NMEAFunctions.getDistanceCalc( obj.getObjectSpeedKts(  ) ) ) +
											NavigatieSettings.getInstance(  ).getSelectedSpeedUnit(  );
										text += " " + df.format( objectDrawCOG ) + "\u00B0";
										g2d.drawString( text, x, (int) ( y + ( metrics.getHeight(  ) * 0.9 ) ) );
									}
								}
								else
								{
									// Objects whose type is not SHIP get a plain blue circle with
									// no heading or alert line.
									g2d.setColor( new Color( 0.0f, 0.5f, 1.0f ) );
									g2d.fillOval( width / 2 + objectXYPos.x - aisBoatSize / 2,
											width / 2 + objectXYPos.y - aisBoatSize / 2, aisBoatSize, aisBoatSize );
									g2d.setColor( Color.BLACK );
									g2d.drawOval( width / 2 + objectXYPos.x - aisBoatSize / 2,
											width / 2 + objectXYPos.y - aisBoatSize / 2, aisBoatSize, aisBoatSize );
								}

							}
						}
					}
				}
				else
				{
					System.err.println( "obj == null" );
				}

			}
			catch( Exception ex )
			{
				System.err.println( "AIS Exception in Radar.drawAIS for " + obj.getMmsiNr() );
			}
		}

	}

	/**
	 * Returns an offset from the dial centre, scaled so the range fills half the dial: 328 px and
	 * 2 NM give 82 px per NM. Example: 1 NM at true bearing 90 with course 0 gives (90 + 630) %
	 * 360 = 0, so the point is (82, 0), right of centre.
	 */
	private Point getDrawLocation( NMEALocation objLoc, NMEALocation shipPosition, double course, int clockWidth )
	{
		double dRange;

		if( NavigatieSettings.getInstance(  ).getRadarType(  ) == 2 )
		{
			dRange = SimradRadarSettings.getInstance(  ).GetRadarRangeNm( SimradRadarSettings.getInstance(  ).getAB(  ) );
		}
		else
		{
			dRange = RadarUtils.GetRangeNM( RadarSettings.getInstance(  ).getRadarRange(  ) );
		}

		double distanceNM = NMEAFunctions.calculateDistanceNM( shipPosition, objLoc );
		double bearingRad = NMEAFunctions.calculateBearingRad( shipPosition, objLoc );
		double bearingDeg = ( ( Math.toDegrees( bearingRad ) ) - course + 360 + 270 ) % 360;

		double radarscale = ( clockWidth / 2 ) / dRange;
		double distancePx = distanceNM * radarscale;

		int pixelX = (int) ( Math.cos( Math.toRadians( bearingDeg ) ) * distancePx );
		int pixelY = (int) ( Math.sin( Math.toRadians( bearingDeg ) ) * distancePx );

		Point p = new Point( pixelX, pixelY );

		return ( p );
	}

	/**
	 * Red flag with its foot at the point and the name 18 px right and up; an active waypoint also
	 * gets the pulsing arrival circle.
	 */
	private void drawWayPoint( Graphics2D g2d, Point p, WayPoint2 wp, int xOffset, int yOffset, double width,
			double clockWidth, double dDoubleRange )
	{
		DrawFlag( g2d, p.x + xOffset, p.y + yOffset, 3, FLAG_TYPE_WAYPOINT, flag_size );
		g2d.setColor(CLR_AISTXT);
		g2d.drawString( wp.getName(  ), p.x + xOffset + (int) ( 4.5 * flag_size ), p.y + yOffset - (int) ( 4.5 * flag_size ) );

		if( wp.isActive(  ) )
		{
			g2d.setColor( Color.RED );
			drawCircleLines( g2d, p.x + xOffset, p.y + yOffset, width, clockWidth, dDoubleRange );
		}
	}

	/**
	 * Same layout as drawWayPoint but with a blue MOB flag.
	 */
	private void drawMobWayPoint( Graphics2D g2d, Point p, WayPoint2 wp, int xOffset, int yOffset, double width,
			double clockWidth, double dDoubleRange )
	{
		DrawFlag( g2d, p.x + xOffset, p.y + yOffset, 3, FLAG_TYPE_MOB, flag_size );
		g2d.setColor(CLR_AISTXT);
		g2d.drawString( wp.getName(  ), p.x + xOffset + (int) ( 4.5 * flag_size ), p.y + yOffset - (int) ( 4.5 * flag_size ) );

		if( wp.isActive(  ) )
		{
			g2d.setColor( Color.RED );
			drawCircleLines( g2d, p.x + xOffset, p.y + yOffset, width, clockWidth, dDoubleRange );
		}
	}

	/**
	 * The white leg is drawn before the flag, so the flag lies over it; the stroke is reset to 1
	 * because DrawFlag leaves it at 2.
	 */
	private void drawRouteWayPoint( Graphics2D g2d, Point p, Point prevPoint, WayPoint2 wp, int xOffset, int yOffset,
			double width, double clockWidth, double dDoubleRange )
	{
		if( prevPoint != null )
		{
			g2d.setColor( Color.WHITE );
			g2d.setStroke( new BasicStroke( 1 ) );

			g2d.drawLine( p.x + xOffset, p.y + yOffset, prevPoint.x + xOffset, prevPoint.y + yOffset );
		}

		DrawFlag( g2d, p.x + xOffset, p.y + yOffset, 3, FLAG_TYPE_ROUTE, flag_size );
		g2d.setColor(CLR_AISTXT);
		g2d.drawString( wp.getName(  ), p.x + xOffset + (int) ( 4.5 * flag_size ), p.y + yOffset - (int) ( 4.5 * flag_size ) );

		if( wp.isActive(  ) )
		{
			g2d.setColor( Color.RED );
			drawCircleLines( g2d, p.x + xOffset, p.y + yOffset, width, clockWidth, dDoubleRange );
		}
	}

	/**
	 * Only dScaleFactor sizes the shape: with 4 the pennant spans x+2 to x+20 and y-24 to y-8, and
	 * the pole runs from (x+4, y-24) down to (x, y). An unknown type keeps the current colour, and
	 * stroke 2 and the pole colour stay set afterwards.
	 */
	public static void DrawFlag( Graphics2D g2d, int x, int y, double flag_size, int flag_type, double dScaleFactor )
	{
		switch( flag_type )
		{
		case FLAG_TYPE_WAYPOINT:
			g2d.setColor( Color.RED );
			break;
		case FLAG_TYPE_ROUTE:
			g2d.setColor( Color.GREEN );
			break;
		case FLAG_TYPE_MOB:
			g2d.setColor( Color.BLUE );
			break;
		}
		int[] xa = new int[] { x + (int) ( 1 * dScaleFactor ),
		                       x + (int) ( 5 * dScaleFactor ),
		                       x + (int) ( 4.5 * dScaleFactor ),
		                       x + (int) ( 0.5 * dScaleFactor ) };
		int[] ya = new int[] { y - (int) ( 6 * dScaleFactor ),
		                       y - (int) ( 5 * dScaleFactor ),
		                       y - (int) ( 2 * dScaleFactor ),
		                       y - (int) ( 3 * dScaleFactor ) };
		g2d.fillPolygon( xa, ya, 4 );
		g2d.setColor( CLR_FLAGOUTLINE );
		g2d.drawPolygon( xa, ya, 4 );

		// pole
		g2d.setStroke( new BasicStroke( 2 ) );
		g2d.setColor( CLR_FLAGPOLE );
		g2d.drawLine( x + (int) ( 1 * dScaleFactor ), y - (int) ( 6 * dScaleFactor ), x, y );
	}

	private void drawCircleLines( Graphics2D g2d, int x, int y, double width, double clockWidth, double dDoubleRange )
	{
		// In each 3200 ms cycle the inner ring grows from 0 to the fixed circle's size during the
		// first 1600 ms and stays hidden for the next 1600 ms. With size 16.4, d is about 97.6 ms
		// per pixel, so 800 ms in the ring is 8.2 px. Because waypoints are drawn only on rebuild,
		// the ring moves only then.
		double animateMilliseconds = 1600;
		double doNopTime = 1600;
		double wpDist = NavigatieSettings.getInstance(  ).getRadiusToWayPoint(  );
		// Diameter in pixels of a circle whose radius is the waypoint radius, since clockWidth
		// spans twice the range. 0.1 NM on a 2 NM range with clockWidth 328 gives 16.4 px.
		double size = 2 * ( ( wpDist / dDoubleRange ) * clockWidth );
		double d = animateMilliseconds / ( size );
		g2d.setStroke( new BasicStroke( 1 ) );
		currentCircleWidth = ( ( System.currentTimeMillis() - lastTimeMilliseconds ) % ( animateMilliseconds + doNopTime ) ) /
			d;
		if( currentCircleWidth < size )
		{
			g2d.drawOval( x - (int) ( currentCircleWidth / 2 ), y - (int) ( currentCircleWidth / 2 ),
					(int) ( currentCircleWidth ), (int) ( currentCircleWidth ) );
		}

		g2d.drawOval( x - (int) ( size / 2 ), y - (int) ( size / 2 ), (int) ( size ), (int) ( size ) );
	}

	@Override
	public String toXml()
	{
		// Writes the common clock fields plus divisions, units and value bounds inside one klok
		// element, using the tag names fromXML reads back.
		String xml = "";

		xml += "<klok>\n";
		xml += addCommonToXMLLines();
		xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
		xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
		xml += "<units>" + unit + "</units>\n";
		xml += "<minvalue>" + Double.valueOf(  minValue  ) + "</minvalue>\n";
		xml += "<maxvalue>" + Double.valueOf( maxValue ) + "</maxvalue>\n";

		xml += "</klok>\n";

		return xml;
	}

	@Override
	public void fromXML( Node node )
	{
		try
		{

			// Both short and long division tags are accepted, and divisions are capped at 50. A
			// parse error stops the loop at that node, keeping the values read before it.
			NodeList nl = node.getChildNodes(  );
			for( int j = 0; j < nl.getLength(  ); j++ )
			{
				Node n = nl.item( j );
				if( !checkCommonFromXMLLines( n ) )
				{

					if( n.getNodeName().equalsIgnoreCase( "mindiv" ) || n.getNodeName().equalsIgnoreCase( "minordivisions" ) )
					{
						minorDivisions = Integer.parseInt( Utils.getValue( n ) );
						minorDivisions = Math.min( minorDivisions, 50 );
					}
					else
						if( n.getNodeName().equalsIgnoreCase( "majdiv" ) || n.getNodeName().equalsIgnoreCase( "majordivisions" ) )
						{
							majorDivisions = Integer.parseInt( Utils.getValue( n ) );
							majorDivisions = Math.min( majorDivisions, 50 );
						}
						else
							if( n.getNodeName().equalsIgnoreCase( "units" ) )
							{
								unit = Utils.getValue( n );
							}
							else
								if( n.getNodeName().equalsIgnoreCase( "minvalue" ) )
								{
									minValue = Double.parseDouble( Utils.getValue( n ) );
								}
								else
									if( n.getNodeName().equalsIgnoreCase( "maxvalue" ) )
									{
										maxValue = Double.parseDouble( Utils.getValue( n ) );
									}
				}

			}
		}
		catch( Exception e )
		{
			System.err.println( "Foutmelding: " + e.getMessage() );
			e.printStackTrace();
		}
	}

	@Override
	public String getType()
	{
		return( "radartype" );
	}

	@Override
	public void mouseClicked( MouseEvent e )
	{
		super.mouseClicked( e );
		// Each click flips bTransmit after the superclass has handled the click.
		bTransmit = !bTransmit;
	}

	@Override
	public void mousePressed( MouseEvent e )
	{
		super.mousePressed( e );
	}

	@Override
	public void mouseReleased( MouseEvent e )
	{
		super.mouseReleased( e );
	}

	@Override
	public void mouseEntered( MouseEvent e )
	{
		super.mouseEntered( e );
	}

	@Override
	public void mouseExited( MouseEvent e )
	{
		super.mouseExited( e );
		// Leaving the clock resets the shared readout, which shows at the next overlay rebuild.
		sDistance2Cursor = "--";
		sBearing2Cursor = "--";
	}

	@Override
	public void mouseMoved( MouseEvent e )
	{
		super.mouseMoved( e );
		// The cursor is shifted by clockXY into dial coordinates and measured from the dial
		// centre. Twice that distance over clockWH is the fraction of the range: 82 px on a 328 px
		// dial at 2 NM gives 2 * 82 * 2 / 328 = 1.0 NM.
		double distance =
			2 * calcDistance( new Point( clockWH / 2, clockWH / 2 ), new Point( e.getX() - clockXY, e.getY() - clockXY ) );
		double dRange;

		if( NavigatieSettings.getInstance(  ).getRadarType(  ) == 2 )
		{
			dRange = SimradRadarSettings.getInstance(  ).GetRadarRangeNm( SimradRadarSettings.getInstance(  ).getAB(  ) );
		}
		else
		{
			dRange = RadarUtils.GetRangeNM( RadarSettings.getInstance(  ).getRadarRange(  ) );
		}

		double realDistance = ( distance * dRange ) / clockWH;

		// Below 1 NM two decimals are kept; from 1 NM up, one.
		if( realDistance < 1 )
		{
			realDistance = Math.round( realDistance * 100 );
			realDistance /= 100;
		}
		else
		{
			realDistance = Math.round( realDistance * 10 );
			realDistance /= 10;
		}

		sDistance2Cursor = realDistance + "";

		// The cursor bearing adds COG, while the drawing is rotated by getRadarRotation.
		double boatCOG = DataFactory.getInstance(  ).getNMEA(  ).getCOG(  );

		if( !Double.isNaN( boatCOG ) )
		{
			long objectbearing = Math.round(
					(
							boatCOG +
							calcBearing( new Point( clockWH / 2, clockWH / 2 ), new Point( e.getX() - clockXY, e.getY() - clockXY ) )
					) % 360
			);

			sBearing2Cursor = String.valueOf( objectbearing );
		}
		else
		{
			sBearing2Cursor = "--";
		}
	}

	private double calcDistance( Point p, Point q )
	{
		double dx = p.x - q.x;
		double dy = p.y - q.y;
		double dist = Math.sqrt( dx * dx + dy * dy );

		return dist;
	}

	/**
	 * dx and dy point from the cursor to the centre; adding 270 makes straight up 0 and right 90,
	 * and the extra 360 keeps the sum positive before the caller applies % 360. A cursor straight
	 * above gives atan2(positive, 0) = 90, and 90 + 630 = 720, which is bearing 0.
	 */
	private double calcBearing( Point p, Point q )
	{
		double dx = p.x - q.x;
		double dy = p.y - q.y;
		double bearingRad = Math.atan2( dy, dx );
		double bearing = Math.toDegrees( bearingRad ) + 270 + 360;

		return bearing;
	}

	@Override
	public void mouseDragged( MouseEvent e )
	{
		super.mouseDragged( e );
	}

	/**
	 * Draws only while the radar is shown. It stores the dial centre in xOffset/yOffset for the
	 * guard-zone drawing.
	 */
	private void drawMarpaAndGuardZone( Graphics2D g2d, int w, int clockWH, int clockXY, double dScaleFactor )
	{
		if( !NavigatieSettings.getInstance(  ).isShowRadar(  ) )
		{
			return;
		}

		// radarBackgroundRadius holds clockWH, the full dial width. Guard ranges are percentages
		// of it and are used as diameters, so an outer range of 50 on a 328 px dial draws a 164 px
		// circle.
		Point centerPos = new Point( clockXY + ( clockWH / 2 ), clockXY + ( clockWH / 2 ) );
		xOffset = centerPos.x;
		yOffset = centerPos.y;
		radarBackgroundRadius = clockWH;

		g2d.setColor( Color.RED );
		g2d.setStroke( new BasicStroke( 3 ) );
		if( GuardZone.getInstance(  ).isGuardZoneActive(  ) )
		{
			double angleLineDistance = ( radarBackgroundRadius / 2 ) - 3;
			double angleLineStart = 0;
			distanceInner = (int) ( ( GuardZone.getInstance(  ).getRangeInner(  ) / 100.0 ) * radarBackgroundRadius );
			distanceOuter = (int) ( ( GuardZone.getInstance(  ).getRangeOuter(  ) / 100.0 ) * radarBackgroundRadius );

			// 450 minus a compass angle gives the Java arc angle, where 0 is east and angles run
			// anticlockwise; compass 0 becomes 90. The sweep is made clockwise: start 30 and end
			// 90 give 60 and 0, so the sweep is -60; start 10 and end 350 give 80 and 100, so the
			// sweep is -340.
			double dStartAngle = ( 450 - GuardZone.getInstance(  ).getStartAngle(  ) ) % 360;
			double dEndAngle = ( 450 - GuardZone.getInstance(  ).getEndAngle(  ) ) % 360;
			double range = dEndAngle - dStartAngle;
			if( dEndAngle > dStartAngle )
			{
				range -= 360;
			}

			if( GuardZone.getInstance(  ).isUseRangeOuter(  ) )
			{
				// The edge lines reach the outer radius when one is used and otherwise half the
				// dial less 3 px; an inner range moves their start out to the inner radius.
				angleLineDistance = distanceOuter / 2;
				if( GuardZone.getInstance(  ).isUseAngle(  ) )
				{
					g2d.drawArc( (int) ( xOffset - ( distanceOuter / 2 ) ),
							(int) ( yOffset - ( distanceOuter / 2 ) ),
							(int) ( distanceOuter + 2 ),
							(int) ( distanceOuter + 2 ),
							(int) ( dStartAngle ), (int) ( range ) );
				}
				else
				{
					g2d.drawArc( (int) ( xOffset - ( distanceOuter / 2 ) ),
							(int) ( yOffset - ( distanceOuter / 2 ) ),
							(int) ( distanceOuter + 2 ),
							(int) ( distanceOuter + 2 ),
							0, 360 );
				}
			}
			if( GuardZone.getInstance(  ).isUseRangeInner(  ) )
			{
				angleLineDistance -= distanceInner / 2;
				angleLineStart = distanceInner / 2;
				if( GuardZone.getInstance(  ).isUseAngle(  ) )
				{
					g2d.drawArc( (int) ( xOffset - ( distanceInner / 2 ) ),
							(int) ( yOffset - ( distanceInner / 2 ) ),
							(int) ( distanceInner + 2 ),
							(int) ( distanceInner + 2 ),
							(int) ( dStartAngle ), (int) ( range ) );
				}
				else
				{
					g2d.drawArc( (int) ( xOffset - ( distanceInner / 2 ) ),
							(int) ( yOffset - ( distanceInner / 2 ) ),
							(int) ( distanceInner + 2 ),
							(int) ( distanceInner + 2 ),
							0, 360 );
				}
			}
			// The edge lines start one pixel further out.
			angleLineStart++;
			if( GuardZone.getInstance(  ).isUseAngle(  ) )
			{
				// sin(a + 90) = cos a and cos(a + 90) = -sin a, so x and y follow the arc angle
				// with y flipped for screen coordinates, and each line meets its arc end.
				double sinStart = Math.sin( Math.toRadians( dStartAngle + 90 ) );
				double cosStart = Math.cos( Math.toRadians( dStartAngle + 90 ) );
				double sinEnd = Math.sin( Math.toRadians( dEndAngle + 90 ) );
				double cosEnd = Math.cos( Math.toRadians( dEndAngle + 90 ) );

				double xStartPointOfStartAngle = angleLineStart * sinStart;

				double yStartPointOfStartAngle = angleLineStart * cosStart;

				double xStartPointOfEndAngle = angleLineStart * sinEnd;

				double yStartPointOfEndAngle = angleLineStart * cosEnd;

				double xEndPointOfStartAngle = ( angleLineDistance + angleLineStart ) * sinStart;
				double yEndPointOfStartAngle = ( angleLineDistance + angleLineStart ) * cosStart;
				double xEndPointOfEndAngle = ( angleLineDistance + angleLineStart ) * sinEnd;
				double yEndPointOfEndAngle = ( angleLineDistance + angleLineStart ) * cosEnd;

				g2d.drawLine( (int) ( xStartPointOfStartAngle + xOffset) + 1, (int) ( yStartPointOfStartAngle + yOffset) + 1,
						(int) ( xEndPointOfStartAngle + xOffset) + 1, (int) ( yEndPointOfStartAngle + yOffset) + 1 );
				g2d.drawLine( (int) ( xStartPointOfEndAngle + xOffset) + 1, (int) ( yStartPointOfEndAngle + yOffset) + 1,
						(int) ( xEndPointOfEndAngle + xOffset) + 1, (int) ( yEndPointOfEndAngle + yOffset) + 1 );
			}
		}

	}

	/**
	 * Returns fixed markup whatever the clock's state, just as DoWebserverAction below returns a
	 * fixed failure for any request.
	 */
	@Override
	public String CollectWebserverData()
	{
		return "<div>nodata</div>";
	}

	@Override
	public String DoWebserverAction( String actionName, String actionValue )
	{
		return( "failed" );
	}

	@Override
	public void DoActionsAndCollectData()
	{
	}
}
