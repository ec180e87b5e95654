/*
 * Keeps the latest AIS messages received for one MMSI number and draws that target on the chart
 * with OpenGL. Position, course and speed are read from the class A report first, then class B,
 * then the base station report, and every setter refreshes one shared timestamp that later decides
 * whether the target counts as lost. CPA, TCPA and the two CPA points are set from outside and
 * feed both the popup text and the drawing. drawAIS filters the target, picks its colour and
 * symbol, draws the heading and dashed CPA lines, and passes label rows through drawInfo to
 * drawInfoPanel. drawInfoPanel relies on the layer that drawAIS stores, so drawAIS must run before
 * it.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISBaseStationReport;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISClassAPosition;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISClassBPosition;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticAndVoyageData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticDataReportPart1;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticDataReportPart2;
import com.sun.opengl.util.GLUT;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Class for storing the complete AIS information with a given mmsi number When
 * draw routine is called all received data is shown on the map.
 */
public class AISData {
	/**
	 * Closest-approach points for our own boat and for this target, always set together by
	 * setCPALocations; drawAIS draws the dashed line between them and measures their distance for
	 * the ramming-course check.
	 */
	private NMEALocation myCPA;
	private NMEALocation hisCPA;
	private boolean bSimulatedData = false;
	private int mmsiNr = 0;
	private int repeat;
	/**
	 * Wall-clock milliseconds of the last message of any kind for this MMSI; drawAIS compares it
	 * with the lost-after setting to draw stale targets white and crossed.
	 */
	private long timeStamp;
	/**
	 * Latest message of each type, null until one arrives; a newer message of the same type
	 * replaces the older one.
	 */
	private AISClassAPosition classAPosition;
	private AISClassBPosition classBPosition;
	private AISStaticDataReportPart1 staticData1;
	private AISStaticDataReportPart2 staticData2;
	private AISStaticAndVoyageData staticAndVoyageData;
	private AISBaseStationReport baseStationReport;
	/**
	 * Set by the position and base station setters and never cleared in this class; drawAIS skips
	 * targets without it, so static data alone never shows a target.
	 */
	public boolean hasFix = false;
	/**
	 * CPA is in nautical miles (drawInfo prints it with " nm" or converts it to km) and TCPA is in
	 * seconds (the popup divides it by 60 and drawInfo multiplies it by 1000 for milliseconds).
	 */
	private double CPA;
	private double TCPA;
	/**
	 * One flag enables both the course line ahead of the target and the dashed CPA line.
	 */
	private boolean bline = false; // only when calculate

	private long cpaTimestamp = 0; // timestamp CPA calc

	/**
	 * Stored on each drawAIS call and used only by drawInfoPanel to get font metrics for sizing
	 * the label panel.
	 */
	private LayerAIS layerais;

	private boolean isBaseStation = false;

	// constructor
	public AISData(int mmsiNr, int repeat) {
		// Both timestamps start at creation, so a new target is not drawn as lost before its first
		// message.
		timeStamp = System.currentTimeMillis();
		cpaTimestamp = System.currentTimeMillis();
		this.mmsiNr = mmsiNr;
		this.repeat = repeat;
	}

	public void setCPALocations(NMEALocation _myCPA, NMEALocation _hisCPA) {
		myCPA = _myCPA;
		hisCPA = _hisCPA;
	}

	public NMEALocation getMyCPA() {
		return myCPA;
	}

	public NMEALocation getHisCPA() {
		return hisCPA;
	}

	public void setCPA(double cpa) {
		CPA = cpa;
	}

	public void setTCPA(double tcpa) {
		TCPA = tcpa;
	}

	public void setline(boolean state) {
		bline = state;
	}

	public boolean getline() {
		return bline;
	}

	public double getCPA() {
		return CPA;
	}

	public double getTCPA() {
		return TCPA;
	}

	public void setSimulatedData(boolean b) {
		bSimulatedData = b;
	}

	public boolean isSimulatedData() {
		return bSimulatedData;
	}

	/**
	 * Returns with the latest update if all objects are updated
	 * 
	 * @return timeStamp
	 */

	public long getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Get the position of the object with Class A message data preference
	 * 
	 * @return Point2D with longitude as x and latitude as y, or null if no
	 *         position is known
	 */
	public Point2D getObjectLocation() {
		// Gives longitude as x and latitude as y; drawAIS swaps them back to lat/lon order when it
		// projects the point.
		double dLat = 0;
		double dLon = 0;
		if (classAPosition != null) {
			dLat = classAPosition.getLatitude();
			dLon = classAPosition.getLongitude();
		} else if (classBPosition != null) {
			dLat = classBPosition.getLatitude();
			dLon = classBPosition.getLongitude();
		} else if (baseStationReport != null) {
			dLat = baseStationReport.getLatitude();
			dLon = baseStationReport.getLongitude();
		} else {
			return null;
		}
		return new Point2D.Double(dLon, dLat);
	}

	/**
	 * Get the angle of the object with class A message data preference
	 * 
	 * @return angle in degrees
	 */
	public double getObjectAngle() {
		// Defaults to 360 when no message is present, which still falls in the 0–360 range drawAIS
		// accepts for a triangle; a base station gives NaN, which drawAIS turns into 0.
		double d = 360;
		if (classAPosition != null) {
			d = classAPosition.getCOG();
		} else if (classBPosition != null) {
			d = classBPosition.getCOG();
		} else if (baseStationReport != null) {
			// no angle available
			d = Double.NaN;
		}

		return d;
	}

	/**
	 * Get the speed in knots of the object with class A message data preference
	 * 
	 * @return
	 */
	public double getObjectSpeedKts() {
		// NaN when there is no position report or only a base station report; drawAIS treats NaN
		// as 0 knots before its speed filters.
		double d = Double.NaN;

		if (classAPosition != null) {// try class A first
			d = classAPosition.getSOG();
		} else if (classBPosition != null) {// try class B second
			d = classBPosition.getSOG();
		} else if (baseStationReport != null) { // no speed
			d = Double.NaN;
		}
		return d;
	}

	/**
	 * Returns true is object is a ship false if object is a base station
	 * 
	 * @return
	 */
	public boolean isShip() {
		// Any object without a base station report counts as a ship, including one known only from
		// static data.
		return baseStationReport == null;
	}

	/**
	 * Returns the type of the object
	 * 
	 * @return type as a string (SHIP or BASE)
	 */
	public String getObjectType() {
		String s = "SHIP";
		if (baseStationReport != null) {
			s = "BASE";
		}
		return s;
	}

	/**
	 * Get the name of the object with static data report preference
	 * 
	 * @return
	 */
	public String getObjectName() {
		// The first static data part wins over static-and-voyage data; with neither, the name is
		// the empty string.
		String s = "";
		if (staticData1 != null) {
			s = staticData1.getShipName();
		} else if (staticAndVoyageData != null) {
			s = staticAndVoyageData.getName();
		}
		return s;
	}

	/**
	 * Builds tab-separated label/value lines; the static parts and position reports are appended
	 * in a fixed order, followed by CPA and TCPA.
	 */
	public String getAISDetailsPopupText() {
		String s = "";
		// general info
		s += "mmsi no.\t" + mmsiNr + "\r\n";
		s += "\n";

		if (staticData1 != null) {
			s += staticData1.getAISData();
		}
		if (staticData2 != null) {
			s += staticData2.getAISData();
		}
		if (staticAndVoyageData != null) {
			s += staticAndVoyageData.getAISData();
		}
		s += "\n";
		if (baseStationReport != null) {
			s += baseStationReport.getAISData();
		}
		if (classAPosition != null) {
			s += classAPosition.getAISData();
		}
		if (classBPosition != null) {
			s += classBPosition.getAISData();
		}
		s += "\n";
		String cpaFormat = "";
		// CPA is converted to the selected distance unit and rounded to 2 decimals before the unit
		// name is appended.
		cpaFormat += NavigatieSettings.round(
				NMEAFunctions.getDistanceCalc(CPA), 2)
				+ " ";
		cpaFormat += NavigatieSettings.getInstance().getSelectedDistanceUnit();

		s += "CPA\t" + cpaFormat + "\n";
		// The rounded TCPA comes back as text and is parsed again, then split into whole minutes
		// and remaining seconds.
		double tcpa = Double
				.valueOf(NavigatieSettings.round(TCPA, 0));
		int TCPAm = (int) (tcpa / 60);
		int TCPAs = (int) (tcpa % 60);
		String tcpaS = "";
		// Hours appear only above 60 minutes. For example, 3725 s gives 62 min 5 s, which becomes
		// "1:2:05", while 3600 s gives 60 min and stays "60:00".
		if (TCPAm > 60) {
			tcpaS += Integer.toString(TCPAm / 60) + ":";
			TCPAm = TCPAm % 60;
		}
		// Only the seconds are padded to two digits; minutes after an hour prefix are not padded.
		if (TCPAs < 10)
			tcpaS += TCPAm + ":0" + TCPAs;
		else
			tcpaS += TCPAm + ":" + TCPAs;

		s += "TCPA\t" + tcpaS + " mm:ss\n";
		return s;
	}

	public int getMmsiNr() {
		return mmsiNr;
	}

	/**
	 * True only when MMSI filtering is on, an MMSI is configured and it equals this target's;
	 * drawAIS then draws nothing for it.
	 */
	public boolean skipVessel() {
		return (NavigatieSettings.getInstance().isbFilterMMSI()
				&& NavigatieSettings.getInstance().hasMmsi() && mmsiNr == NavigatieSettings
				.getInstance().getMmsi());
	}

	public int getRepeat() {
		return repeat;
	}

	// object location (determine priority)

	public void setBaseStationReport(AISBaseStationReport _baseStationReport) {
		// Every setter refreshes timeStamp, so any kind of message keeps the target from being
		// drawn as lost.
		timeStamp = System.currentTimeMillis();
		baseStationReport = _baseStationReport;
		isBaseStation = true;
		hasFix = true;
	}

	public void setClassAPosition(AISClassAPosition _classAPosition) {
		timeStamp = System.currentTimeMillis();
		classAPosition = _classAPosition;
		hasFix = true;
	}

	public void setClassBPosition(AISClassBPosition _classBPosition) {
		timeStamp = System.currentTimeMillis();
		classBPosition = _classBPosition;
		hasFix = true;
	}

	// object name

	public void setStaticData1(AISStaticDataReportPart1 _staticData1) {
		// The static data setters do not set hasFix, so names can arrive before the first position
		// without the target appearing.
		timeStamp = System.currentTimeMillis();
		staticData1 = _staticData1;
	}

	public void setStaticData2(AISStaticDataReportPart2 _staticData2) {
		timeStamp = System.currentTimeMillis();
		staticData2 = _staticData2;
	}

	// additional data for object

	public void setStaticAndVoyageData(AISStaticAndVoyageData _staticAndVoyageData) {
		timeStamp = System.currentTimeMillis();
		staticAndVoyageData = _staticAndVoyageData;
	}

	// get functions (for storing)

	public AISClassAPosition getClassAPosition() {
		return classAPosition;
	}

	public AISClassBPosition getClassBPosition() {
		return classBPosition;
	}

	public AISStaticDataReportPart1 getStaticData1() {
		return staticData1;
	}

	public AISStaticDataReportPart2 getStaticData2() {
		return staticData2;
	}

	public AISStaticAndVoyageData getStaticAndVoyageData() {
		return staticAndVoyageData;
	}

	/**
	 * Unlike the popup text, the two static parts are included here only when both have been
	 * received.
	 */
	public String getTextAllAISData() {
		String s = "";
		s += "MMSI NUMBER: " + mmsiNr + "\r\n\n";
		if (staticData1 != null && staticData2 != null) {
			s += staticData1.getAISData() + staticData2.getAISData();
		}
		if (staticAndVoyageData != null) {
			s += staticAndVoyageData.getAISData();
		}
		if (baseStationReport != null) {
			s += baseStationReport.getAISData();
		}
		s += "\r\n";
		if (classAPosition != null) {
			s += classAPosition.getAISData();
		}
		if (classBPosition != null) {
			s += classBPosition.getAISData();
		}
		s += "\r\n";
		return s;
	}

	public void systemOutputMessage() {
		System.out.println("repeat " + repeat);
		System.out.println("MMSI " + mmsiNr);
		if (staticData1 != null) {
			staticData1.systemOutputMessage();
		}
		if (staticData2 != null) {
			staticData2.systemOutputMessage();
		}
		if (staticAndVoyageData != null) {
			staticAndVoyageData.systemOutputMessage();
		}
		if (baseStationReport != null) {
			baseStationReport.systemOutputMessage();
		}
		if (classAPosition != null) {
			classAPosition.systemOutputMessage();
		}
		if (classBPosition != null) {
			classBPosition.systemOutputMessage();
		}
	}

	// is the class A or Class B message known
	public boolean isClassA() {
		// Besides this check, class A decides the larger symbol scale and whether the class B
		// filter hides the target.
		return (classAPosition != null);
	}

	public boolean isClassB() {
		return (classBPosition != null);
	}

	public void setCPATimestamp(long numb) {
		cpaTimestamp = numb;

	}

	// It draws an object on the screen
	// - triangle
	// - crossed triangle
	// - circle
	// It will color the object when an intersection is detected
	private DecimalFormat df = new DecimalFormat("0");
	private DecimalFormat df1 = new DecimalFormat("0.0");

	public void drawAIS(GL gl, GLU glu, GLUT glut, MyProjection projection,
			NMEALocation boatLocation, int size,
			boolean toggleDrawAlarmBorderLine, LayerAIS layer) {

		// An MMSI of 0 is rejected before any drawing or state change, and the reason is logged.
		if (mmsiNr == 0) {
			System.err.println("mmsiNr == 0, returning");
			return;
		}
		try {
			// Kept for drawInfoPanel, which is reached later in this call and needs the layer's
			// font metrics.
			layerais = layer;

			// variables and flags for layout.
			boolean bLineDrawn = false;
			// Starts black and may be replaced by the alarm colour, green for moving targets,
			// yellow for anchored ones or white for lost ones.
			float[] fObjectColor = new float[] { 0f, 0f, 0f };
			boolean bColorSetFlag = false;

			// Class A symbols are scaled by 1.4 and all others by 1.1; for example, size 10 gives
			// 14 versus 11 pixels.
			double classScale = 1.1;
			if (isClassA()) {
				classScale = 1.4f;
			}

			// check if the object has a position fix
			// and whether Class B objects are filtered
			// return if not valid, else continue

			if (!hasFix
					|| (NavigatieSettings.getInstance().isbFilterClassB() && !isClassA())) {
				// The class B filter hides everything without a class A report, base stations
				// included.
				return;
			}

			// Drawing AIS target on map.
			// ==========================
			// determine location, check if available
			Point objectXYPos = null;
			NMEALocation objectLocation = null;
			// With no known position, getObjectLocation returns null and the call throws; the
			// catch logs it and the null check below ends the drawing.
			try {
				objectXYPos = projection.translateCoord(getObjectLocation()
						.getY(), getObjectLocation().getX());
				objectLocation = new NMEALocation(NMEALocation.DECIMAL,
						getObjectLocation().getY(), getObjectLocation().getX());
			} catch (Exception ex) {
				System.err
						.println("Exception in AISData.translateCoord for object: "
								+ mmsiNr);
			}
			// The vessel filter is checked only after projection succeeds, so a filtered vessel
			// still costs one projection.
			if (objectXYPos == null || objectLocation == null || skipVessel()) {
				return;
			}

			// Determine speed

			double aisSpeed = getObjectSpeedKts();
			// A base station or a target without speed becomes 0 knots, so the stationary filter
			// below treats it as stopped.
			if (Double.isNaN(aisSpeed)) {
				aisSpeed = 0.00d;
			}

			// Check whether the object is inside the AIS area
			boolean inAISArea = (!DataFactory.getInstance().getNMEA()
					.isDataValid()
					|| (!NavigatieSettings.getInstance().isAisArea())
					|| (NMEAFunctions.calculateDistanceNM(boatLocation,
							objectLocation) < NavigatieSettings.getInstance()
							.getAisAreaRadius()));

			// if anchor or slow filter is selected then only launch algoritme
			// when vessel speed is higher then slow/anchor speed
			// this to filter stationary objects if wanted.
			boolean isFilterKts = (NavigatieSettings.getInstance()
					.isFilterStilLiggendeObjecten() && aisSpeed < NavigatieSettings
					.getInstance().getdAnchoredSpeed());

			// The target is kept if our own NMEA data is invalid, the area limit is off, or it
			// lies within the radius; for example, with a 5 nm radius a target 6 nm away is
			// hidden. Targets slower than the anchored speed are hidden only when the stationary
			// filter is on.
			if (!inAISArea || isFilterKts) {
				return;
			}

			// Get angle
			double aisAngle = getObjectAngle();
			// A missing course is drawn as heading 0 rather than skipping the symbol.
			if (Double.isNaN(aisAngle)) {
				aisAngle = 0.00d;
			}

			if (isShip()) {

				// Draws a black line from the target along its course to the point
				// calculateDestination returns for a distance of 10.
				if (!bLineDrawn && getline()) {
					// draw AIS estimates

					NMEALocation endLoc = NMEAFunctions.calculateDestination(
							objectLocation, aisAngle, 10.0);
					Point endPoint = projection.translateCoord(
							endLoc.getLatDM(), endLoc.getLonDM());
					JoglUtils.DrawLine(gl, new Line2D.Double(objectXYPos,
							endPoint), new float[] { 0f, 0f, 0f }, 1f);
				}

				// Without a valid own course, the intersection colouring is skipped and the
				// speed-based colours below apply.
				double boatCOG = DataFactory.getInstance().getNMEA().getCOG();

				// check for NaN
				if (!Double.isNaN(boatCOG)) {

					// Where do the vectors intersect each other ?
					NMEALocation intersectionPoint = AISFunctions
							.getIntersectionPoint(mmsiNr, boatLocation,
									boatCOG, objectLocation, aisAngle, 10.0);

					// ETA results are in hours and are multiplied by 3600, so both arrival times
					// and their difference are in seconds.
					if (intersectionPoint != null) {
						double boatDistance2IntersectionPoint = NMEAFunctions
								.calculateDistanceNM(boatLocation,
										intersectionPoint);
						double objectDistance2IntersectionPoint = NMEAFunctions
								.calculateDistanceNM(objectLocation,
										intersectionPoint);

						double time2DestSelfInSecs = 0;
						double time2DestTargetInSecs = 0;
						double diffTime2Dest = 0;
						double diffTime2DestAbs = 0;

						// time to intersection point in seconds
						time2DestSelfInSecs = NMEAFunctions.calculateETA(
								boatDistance2IntersectionPoint, DataFactory
										.getInstance().getNMEA().getSOG()) * 3600;
						time2DestTargetInSecs = NMEAFunctions.calculateETA(
								objectDistance2IntersectionPoint, aisSpeed) * 3600;

						// time different
						diffTime2Dest = (time2DestTargetInSecs - time2DestSelfInSecs);
						diffTime2DestAbs = Math.abs(diffTime2Dest);

						// An alarm is raised when both vessels reach the crossing within 5 minutes
						// of each other. Red stays 1 and green grows with the gap: 150 s gives
						// pure red and 300 s gives green 0.5, an orange tone.
						if (diffTime2DestAbs <= 300.0) {
							// alarm colour
							float colorRed = 1f;
							float colorGreen = (float) ((diffTime2DestAbs - 150.0) / 300.0);
							float colorBlue = 0f;

							if (intersectionPoint != null) {
								projection.translateCoord(
										intersectionPoint.getLatDM(),
										intersectionPoint.getLonDM());
								fObjectColor = new float[] { colorRed,
										colorGreen, colorBlue };
								bColorSetFlag = true;
							}

						}

					}

				}

				// Without an alarm colour, targets faster than the anchored speed are green;
				// slower ones turn yellow only when the anchor max speed setting is on, and
				// otherwise stay black.
				if (!bColorSetFlag
						&& aisSpeed > NavigatieSettings.getInstance()
								.getdAnchoredSpeed()) {
					fObjectColor = new float[] { 0f, 1f, 0f };
				} else if (!bColorSetFlag
						&& (NavigatieSettings.getInstance()
								.isbAnchorMaxSpeed())) {
					fObjectColor = new float[] { 1f, 1f, 0f };
				}

				// A course outside 0–360 draws a circle at 0.7 of the scaled size instead of a
				// triangle.
				if (aisAngle >= 0 && aisAngle <= 360) {
					// check if object is lost

					double lostAfter = NavigatieSettings.getInstance()
							.getdLostAfter();
					// The setting is in minutes and is converted to milliseconds: 5 becomes
					// 300000. A target silent for longer is drawn white and crossed, overriding
					// any alarm colour.
					lostAfter *= 60;
					lostAfter *= 1000;
					long now = (new Date()).getTime();

					if (now > (lostAfter + getTimeStamp())) {
						fObjectColor = new float[] { 1f, 1f, 1f };
						if (isClassA()) {
							// The projection rotation is subtracted so the symbol keeps its true
							// course on a rotated chart; class A and class B calls differ only in
							// the last argument, 1.75 versus 1.25.
							JoglUtils.DrawCrossedTriangle(gl, aisAngle
									- projection.getRotation(),
									(int) (size * classScale), objectXYPos.x,
									objectXYPos.y, fObjectColor, 1.0f, 1.75f);
						} else {
							JoglUtils.DrawCrossedTriangle(gl, aisAngle
									- projection.getRotation(),
									(int) (size * classScale), objectXYPos.x,
									objectXYPos.y, fObjectColor, 1.0f, 1.25f);
						}
					} else if (isClassA()) {
						// triangle class A
						JoglUtils.DrawTriangle(gl, aisAngle
								- projection.getRotation(), (int) (size * classScale),
								objectXYPos.x, objectXYPos.y, fObjectColor, 1.0f, 1.75f);
					} else {
						// triangle class B
						JoglUtils.DrawTriangle(gl, aisAngle
								- projection.getRotation(), (int) (size * classScale),
								objectXYPos.x, objectXYPos.y, fObjectColor, 1.0f, 1.25f);
					}
				} else {
					JoglUtils.DrawCircle(gl, (int) (size * classScale) * 0.7,
							objectXYPos.x, objectXYPos.y, fObjectColor, 1.0f);
				}

				// DRAW CPA (dashed line)
				try {
					// Drawn only while the closest approach still lies ahead (TCPA above 0); any
					// exception while projecting the points is logged and drawing continues with
					// the labels.
					if (getline() == true && getTCPA() > 0) {
						NMEALocation my = getMyCPA();

						NMEALocation his = getHisCPA();
						GeoLocation myg = NMEAFunctions
								.convertToGeoLocation(my);
						GeoLocation hisg = NMEAFunctions
								.convertToGeoLocation(his);
						Point px = projection.translateCoord(myg);

						// local translation
						Point py = projection.translateCoord(hisg);

						// draw line
						gl.glLineStipple(3, (short) 0xAAAA); // factor, pattern
						gl.glEnable(GL.GL_LINE_STIPPLE);

						gl.glColor4f(0f, 0f, 1f, 1f);
						gl.glLineWidth(1);
						gl.glBegin(GL.GL_LINES);
						gl.glVertex2d(px.x, px.y);
						gl.glVertex2d(py.x, py.y);
						gl.glEnd();
						gl.glDisable(GL.GL_LINE_STIPPLE);

					}
				} catch (Exception err) {
					System.err.println("Foutje @ AIS laag.");
				}

				// finally check for drawing labels.
				if (NavigatieSettings.getInstance().isShowAISLabels()) {
					float[] color = new float[] { 0.5882353f, 0.5882353f,
							0.5882353f };

					gl.glColor3f(color[0], color[1], color[2]);

					// Calculate the CPA
					double distance = NMEAFunctions.calculateDistanceNM(
							boatLocation, objectLocation);
					double C_P_A;
					// CPA is used only when the distance limit is off or the target is closer than
					// that limit; otherwise it shows as 0 and the alarm is cleared further down.
					boolean calcCPA = (!NavigatieSettings.getInstance()
							.isbCPACalcDistanceLimit() || distance < NavigatieSettings
							.getInstance().getdCPACalcDistance());

					try {
						if (calcCPA) {
							C_P_A = getCPA();
						} else {
							C_P_A = 0.0d;
						}

					} catch (Exception e) {
						// The value -1 selects the branch below that draws "--.--" and "--.-"
						// instead of numbers.
						C_P_A = -1;
					}

					boolean ramKoers = false; // checks the tcpa & cpa against
					// the alarm settings

					if (C_P_A != -1) {
						String cpa_string = NavigatieSettings
								.round(C_P_A, 2);
						double TC_P_A = getTCPA();
						String tcpa_string = "";

						// check for ramming course - min values

						double minTCPAValue = NavigatieSettings.getInstance()
								.getdTCPAMinMin();
						// The minimum TCPA setting is in minutes and TCPA is in seconds, so a
						// setting of 2 becomes 120.
						minTCPAValue *= 60; // tcpa in sec > alarmMinTCPA is in
											// min

						if (getMyCPA() != null) {

							// With both checks on, the alarm needs both a short TCPA and a small
							// CPA distance. With only one on, that check alone is enough, and the
							// CPA-only check has no lower bound on TCPA. The CPA distance is
							// measured between the stored CPA points, not taken from the CPA
							// field.
							if (NavigatieSettings.getInstance().isbTCPACalcMinMin()
									&& NavigatieSettings.getInstance()
											.isbCPACalcMinNM()) {
								// The 0.0001 lower bound keeps a zero or negative TCPA, meaning
								// the approach has already passed, from raising the alarm.
								if (TC_P_A < minTCPAValue
										&& (NavigatieSettings.getInstance()
												.getdCPAMinNM() > NMEAFunctions
												.calculateDistanceNM(getMyCPA(),
														getHisCPA()))
										&& 0.0001 <= TC_P_A) {
									ramKoers = true;
								}

							} else {

								if (NavigatieSettings.getInstance().isbTCPACalcMinMin()
										&& TC_P_A < minTCPAValue
										&& 0.0001 <= TC_P_A) {
									ramKoers = true;
								}

								if (NavigatieSettings.getInstance()
										.isbCPACalcMinNM()
										&& (NavigatieSettings.getInstance()
												.getdCPAMinNM() > NMEAFunctions
												.calculateDistanceNM(
														getMyCPA(),
														getHisCPA()))) {
									ramKoers = true;
								}

							}
						}

						// no alarm when the target is beyond the CPA
						// calculation distance
						if (!calcCPA) {
							ramKoers = false;
						}

						tcpa_string = NavigatieSettings
								.round(TC_P_A, 0);
						String objName = getObjectName();
						// Speed is converted to the selected unit and shown with one decimal; the
						// course is shown in whole degrees.
						String objSpeed = df1.format(NMEAFunctions
								.getSpeedCalc(aisSpeed));
						objSpeed += NavigatieSettings.getInstance()
								.getSelectedSpeedUnit();

						String objAngle = df.format(getObjectAngle());

						drawInfo(glu, gl, glut, objectXYPos, cpa_string,
								tcpa_string, objName, objSpeed, objAngle,
								ramKoers, distance, toggleDrawAlarmBorderLine);
					} else {
						// no CPA available, draw without CPA and TCPA

						String objName = getObjectName();
						String objSpeed = df1.format(NMEAFunctions
								.getSpeedCalc(aisSpeed));
						objSpeed += NavigatieSettings.getInstance()
								.getSelectedSpeedUnit();
						String objAngle = df.format(getObjectAngle());

						drawInfo(glu, gl, glut, objectXYPos, "--.--", "--.-",
								objName, objSpeed, objAngle, ramKoers,
								distance, toggleDrawAlarmBorderLine);

					}

				}

			} else { // mmsiNr != 0 && isBaseStation

				// Base stations are drawn as a light blue circle at 0.6 of the scaled size; they
				// are never class A, so the scale is always 1.1 here.
				float baseRed = 0f;
				float baseGreen = 0.5f;
				float baseBlue = 1f;
				fObjectColor = new float[] { baseRed, baseGreen, baseBlue };

				JoglUtils.DrawCircle(gl, (int) (size * classScale) * 0.6,
						objectXYPos.x, objectXYPos.y, fObjectColor, 1.0f);

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			System.err.println("AIS Exception in AISData.drawAIS for "
					+ mmsiNr);
		}
	}

	/**
	 * Collects up to three text rows (name, speed and course, CPA/TCPA), each controlled by its
	 * own display setting, and hands them to drawInfoPanel.
	 */
	private void drawInfo(GLU glu, GL gl, GLUT glut, Point shipLoc, String CPA,
			String TCPA, String objName, String objSpeed, String objAngle,
			boolean ramKoers, double distance, boolean toggleDrawAlarmBorderLine) {

		ArrayList<String> data = new ArrayList<String>();

		gl.glEnable(6913);

		// Display name if setting allows for it
		if (NavigatieSettings.getInstance().getToonSchip()) {
			data.add(objName);

		}

		// Display Speed and Course if setting allows it
		if (NavigatieSettings.getInstance().getToonSpdnCOG()) {
			String speedAndAngle = objSpeed + " " + objAngle + "°";
			data.add(speedAndAngle);
		}

		// The CPA and TCPA row is added only when the TCPA text parses to a positive number.
		if (Double.valueOf(TCPA) > 0) {
			double tempCPA = Double.parseDouble(CPA);
			String format = "";

			// do selected units on string bases
			// ======================================
			switch (NavigatieSettings.getInstance().getDistanceUnits()) {
			// The nautical-mile value is shown as received, the km value is converted and rounded
			// to 3 decimals, and any other unit leaves the value empty.
			case NavigatieSettings.DISTANCE_IN_NM:
				format = (tempCPA) + " nm";
				break;
			case NavigatieSettings.DISTANCE_IN_KM: {
				format = NavigatieSettings.round(
						NMEAFunctions.NM2KM(tempCPA), 3)
						+ " Km";
				break;
			}
			}

			String cpaString = "";
			boolean cpa = false;
			if (!NavigatieSettings.getInstance().isbCPACalcDistanceLimit()
					|| distance < NavigatieSettings.getInstance()
							.getdCPACalcDistance()) {

				if (NavigatieSettings.getInstance().getToonCPA()) {
					cpa = true;
					cpaString += "CPA: " + format + "  ";
				}

				if (NavigatieSettings.getInstance().getToonTCPA()) {

					cpa = true;
					String cpa_tekst = "";

					// For example, 3725 seconds becomes 3725000 ms after the epoch, shown as
					// 01:02:05.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"HH:mm:ss");

					// The formatter uses UTC, so the epoch-based Date shows the TCPA seconds as a
					// plain duration.
					formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
					cpaString += "TCPA: "
							+ formatter
									.format(new Date(
											(long) (Double.valueOf(TCPA) * 1000)));

				}
				// The row is added only when at least one of the CPA and TCPA displays is enabled.
				if (cpa) {
					data.add(cpaString);
				}
			}
		}
		// draw normal rectangle with data
		drawInfoPanel(gl, glut, shipLoc, data, ramKoers,
				toggleDrawAlarmBorderLine);

	}

	public void drawInfoPanel(GL gl, GLUT glut, Point shipLoc,
			ArrayList<String> data, boolean ramKoers,
			boolean toggleDrawAlarmBorderLine) {

		// An empty row list draws nothing, not even the panel.
		if (data.size() > 0) {
			int offsetY = 18;
			int offsetX = 10;
			int tekstSpacingLeft = 2;

			FontMetrics fm = layerais.getFontMetrics(new Font(
					"Helvetica", 0, 10));

			for (String st : data) {
				// Half the panel width is 0.55 times the widest row, with a minimum of 10. For
				// example, a 100-pixel row gives 55, so the panel spans from 55 left to 55 right
				// of the ship.
				if ((int) (fm.getStringBounds(st, null).getWidth() * .55) > offsetX)
					offsetX = (int) (fm.getStringBounds(st, null).getWidth() * .55);

			}
			offsetX *= -1;
			final float[] alarmColour = { 1.0f, 0.3f, 0.0f, 1.0f };
			final float[] backgroundColour = { 0.925f, 0.95f, 1.0f, 0.1f };
			final float[] tekstColour = { 0.0f, 0.0f, 0.0f, 1.0f };

			float rowHeight = 14;
			int borderThickness = 1;
			// The panel starts 19 pixels from the ship in y and grows 14 per row; with 3 rows, y
			// runs from ship+19 to ship+62.
			Point topLeft = new Point(shipLoc.x + offsetX, shipLoc.y + offsetY
					+ borderThickness);
			Point bottomRight = new Point(shipLoc.x + offsetX * -1,
					(int) (shipLoc.y + (offsetY + borderThickness * 2)
							+ rowHeight * data.size()));

			gl.glLineWidth(borderThickness);
			try {
				// Normally the outline uses the alarm colour with 0 as the last argument. On a
				// ramming course, the toggle phase passes 1 instead, and the other phase draws the
				// outline in the background colour.
				if (!ramKoers) {
					JoglUtils.DrawOutlineSquare(gl, topLeft.x, topLeft.y,
							bottomRight.x - topLeft.x, bottomRight.y
									- topLeft.y, backgroundColour,
							alarmColour, 0f, 0f);
				} else if (toggleDrawAlarmBorderLine) {
					JoglUtils.DrawOutlineSquare(gl, topLeft.x, topLeft.y,
							bottomRight.x - topLeft.x, bottomRight.y
									- topLeft.y, backgroundColour,
							alarmColour, 0f, 1f);

				} else {
					// ramming course, alarm border hidden in this blink phase
					JoglUtils.DrawOutlineSquare(gl, topLeft.x, topLeft.y,
							bottomRight.x - topLeft.x, bottomRight.y
									- topLeft.y, backgroundColour,
							backgroundColour, 0f, 0f);

				}
			} catch (Exception foutje) {
				System.err.println("AIS FOUTJE >> " + foutje.getMessage());
				foutje.printStackTrace();
			}
			// The modelview matrix is reset so earlier transforms do not shift the raster
			// positions of the text.
			gl.glMatrixMode(GL.GL_MODELVIEW);
			gl.glLoadIdentity();
			int index = 1;
			gl.glColor4f(0f, 0f, 0f, 1f);
			for (String s : data) {
				// Each row's text is placed at top + index*14 - 3, so row 1 sits at top+11 and row
				// 2 at top+25.
				gl.glRasterPos2f(topLeft.x + (borderThickness)
						+ tekstSpacingLeft, topLeft.y - 3 + index * rowHeight);
				glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, s);

				index++;
			}
		}

	}

}
