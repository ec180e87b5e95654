/*
 * Draws the boat, waypoints, the current route, a lane along the active leg, recorded tracks and
 * wind and race overlays onto an OpenGL chart, and turns mouse clicks into waypoint, route and
 * simulator edits. The constructor registers three periodic callbacks: one saves trip settings,
 * one adds sailed distance, runs the track-save check and recentres or rotates the chart, and one
 * raises the track-interval flag. Each frame, draw() refreshes shipLocation and shipOnScreen, then
 * draws waypoints, which also fill laneLocations and iActiveWaypointInList. It then draws the
 * lane, which consumes and clears those lists, followed by the tracks, the ship and the overlays.
 * Mouse handlers share mouseMode, pressedWP, tempWp, tempWpName and insertAfterWp, and
 * setMouseMode swaps the cursor through property change events. Track recording holds a start
 * point in localTP until the boat has moved far enough and fast enough.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GUIAnimator;
import com.ralnemex.netwerk.connection.nmea2000.N2kSettings;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.nmea2000.DCDetailedStatusData;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.YCKeyEventDispatcher;
import com.ralnemex.netwerk.openmap.MapPanningSingleton;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavionicsPopup;
import com.ralnemex.netwerk.service.navigatie.gui.popups.WaypointPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Route2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Track;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.TrackPoint;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.TrackPointPopup;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCLogTripSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAOut;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaAlarm;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaThread;
import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.swing.ImageIcon;

/**
 * A chart layer that also listens for property changes: waypoint popups, the key dispatcher and
 * the simulation panel send it commands by property name, all handled in propertyChange.
 */
public class LayerNavigation extends Layer implements PropertyChangeListener {
	/**
	 * Receiving this property name makes the layer fire ACTION_CHANGE_AREA in turn.
	 */
	public static final String ACTION_PLACE_SHIP = "LayerNavigation.ACTION_PLACE_SHIP";
	public static final String ACTION_CHANGE_AREA = "LayerNavigation.ACTION_CHANGE_AREA";

	private static final int HEADING_DISTANCE = 500;
	private static final int HEADING_STEPS = 5;

	/**
	 * The MOUSE_MODE_* values decide what a left-button release does in mouseReleased.
	 * setMouseMode also picks the cursor for each of them.
	 */
	public static final int MOUSE_MODE_NA = 0;
	public static final int MOUSE_MODE_ROUTE = 1;
	public static final int MOUSE_MODE_MOVE_WP = 2;
	public static final int MOUSE_MODE_WP = 3;
	public static final int MOUSE_MODE_INSERT_WP = 4;
	public static final int MOUSE_MODE_PLACE_SIM_SCHIP = 5;

	public static final int TRACK_MIN_DISTANCE = 5;
	public static final int TRACK_MAX_DISTANCE = 500;
	public static final int TRACK_MIN_POINTS = 1000;
	public static final int TRACK_MAX_POINTS = 100000;
	public static final int TRACK_MIN_SPEED = 1;
	public static final int TRACK_MAX_SPEED = 500;
	/**
	 * The live track and a track returned by Track.getSaved() use separate colour pairs.
	 * getGLColor and setGlColor choose the day or night entry from the night-mode flag.
	 */
	private static final float[] TRACK_CLR_DAY = { 1.0f, 0f, 0f };
	private static final float[] TRACK_CLR_NIGHT = { 1.0f, 0f, 0f };
	private static final float[] TRACK_LOADED_CLR_DAY = { 0f, 0f, 1.0f };
	private static final float[] TRACK_LOADED_CLR_NIGHT = { 0f, 0f, 1.0f };

	/**
	 * The race overlay is black by day and white by night.
	 */
	private static final float[] COLOR_RACE_OVERLAY_DAY = { 0f, 0f, 0f };
	private static final float[] COLOR_RACE_OVERLAY_NIGHT = { 1.0f, 1.0f, 1.0f };

	/**
	 * The boat outline and the COG and heading line colours are RGBA with alpha 0.95, so they
	 * blend over the chart once GL_BLEND is enabled in draw.
	 */
	private static final float[] COLOR_BOAT_LINE_DAY = { 0f, 0f, 0f, 0.95f };
	private static final float[] COLOR_BOAT_LINE_NIGHT = { 1.0f, 1.0f, 1.0f, 0.95f };

	private static final float[] COLOR_BOAT_COG_LINE_DAY = { 0.09411765f, 0.09411765f, 0.39215687f, 0.95f };
	private static final float[] COLOR_BOAT_HDG_LINE_DAY = { 0.09411765f, 0.39215687f, 0.09411765f, 0.95f };

	private static final float[] COLOR_BOAT_COG_LINE_NIGHT = { 1.0f, 1.0f, 1.0f, 0.95f };
	private static final float[] COLOR_BOAT_HDG_LINE_NIGHT = { 0.0f, 0.0f, 0.0f, 0.95f };

	/**
	 * Red ring around the boat at the chosen ship distance; drawn by drawShip when the distance
	 * indicator is on.
	 */
	private static final float[] COLOR_BOAT_DISTANCE_CIRCLE = { 1.0f, 0f, 0f };
	/**
	 * Ring for the averaged electric range computed in drawShip.
	 */
	private static final float[] COLOR_ELECTRIC_DISTANCE_CIRCLE = { 0.1f, 0.2f, 0.4f };
	/**
	 * Port and starboard colours for the lane edges drawn by drawLane. COLOR_PORT is also used for
	 * the pulsing ring on the active chart object.
	 */
	private static final float[] COLOR_PORT = { 0.85098040f, 0.29803923f, 0.29803923f };
	private static final float[] COLOR_STARBOARD = { 0.29803923f, 0.85098040f, 0.38823530f };

	/**
	 * Colours for the arrival-radius ring and the pulsing rings around the active waypoint.
	 */
	private static final float[] COLOR_WP_SELECTED_FLASH = { 0.9f, 0.4f, 0f };
	private static final float[] COLOR_WP_SELECTED_CIRCLE = { 0.9f, 0.4f, 0f };
	public static final float[] COLOR_WAYPOINT = { 0.9f, 0.1f, 0.1f };
	public static final float[] COLOR_ROUTE = { 0.1f, 0.9f, 0.1f };
	public static final float[] COLOR_MOB = { 0.1f, 0.1f, 0.9f };

	/**
	 * Line widths in pixels passed to glLineWidth. After each thicker drawing step,
	 * defaultThickness is restored.
	 */
	private float defaultThickness = 1.0f;
	private float trackThickness = 1.0f;
	private float vesselLineThickness = 1.5f;
	private float rumbThickness = 1.5f;
	private float radiusThickness = 2.0f;
	private float routeThickness = 1.5f;
	private float raceOverLayThickness = 2f;
	/**
	 * Length of each race overlay line in nautical miles; it is converted with NM2KM before
	 * calculateDestination, which takes kilometres.
	 */
	private double raceOverlayLinesSize = 0.5;

	/**
	 * Boat icon scale: size = BOAT_SIZE + icon setting * BOAT_SCALE_FACTOR. For example, setting 2
	 * gives 9 + 3 = 12, and the bow vertex then sits 12 * 1.60 = 19.2 units from the centre.
	 */
	private static final float BOAT_SIZE = 9f;
	private static final float BOAT_SCALE_FACTOR = 1.5f;

	/**
	 * Current mouse mode; change it through setMouseMode so the cursor follows.
	 */
	private int mouseMode = MOUSE_MODE_NA;
	/**
	 * Set by mouseDragged and cleared by mousePressed. In route mode, mouseReleased adds a
	 * waypoint only when no drag happened between press and release.
	 */
	private boolean isDragging = false;
	private Cursor addWayPointCursor;
	private Cursor moveWayPointCursor;
	private Cursor moveSimSchipCursor;

	/**
	 * The waypoint under the cursor when the button went down in MOUSE_MODE_NA, or the one chosen
	 * by doMoveWp. mouseReleased moves it while in MOUSE_MODE_MOVE_WP.
	 */
	private WayPoint2 pressedWP = null;
	/**
	 * The route waypoint after which the next click inserts a new one; it is set by
	 * doAddWpInRoute.
	 */
	private WayPoint2 insertAfterWp = null;

	/**
	 * In MOUSE_MODE_WP, the name is asked for when the mode is entered, and the location is filled
	 * in on the next click.
	 */
	private String tempWpName = null;
	private WayPoint2 tempWp = null;

	/**
	 * showWayPointPopup returns without showing anything while this is null, so
	 * setLayerControllerForScreenshots must be called for waypoint popups to appear.
	 */
	private LayerController layercontroller_only_for_screenshots = null;

	/**
	 * All three textures are loaded together on the first draw call; a null texWayPoint is the
	 * signal to load them.
	 */
	private Texture texRouteWayPoint;
	private Texture texWayPoint;
	private Texture texMobWayPoint;

	/**
	 * Last mouse position from mouseMoved; in route mode it is the free end of the line drawn from
	 * the last route waypoint.
	 */
	private Point mouseLoc;
	/**
	 * Flipped by toggleTrack. The live and the loaded track are both drawn only while it is true.
	 */
	private boolean track = false;

	/**
	 * Waypoint hit box used by pointsMatch. For a waypoint projected to (100,200), a click matches
	 * when 84 < x < 132 and 168 < y < 212, so the box sits mostly right of and above the point,
	 * where the flag is drawn.
	 */
	public static int match_wp_size_x = 16;
	public static int match_wp_size_y = 20;
	public static int match_wp_offset_x = 16;
	public static int match_wp_offset_y = 12;
	/**
	 * Pixel radius of the inner fixed ring around the active waypoint; it is also where the
	 * pulsing ring starts.
	 */
	private double min_radius = 4;
	/**
	 * Pulse fraction, from 0 to just above 1, advanced once per draw call. It scales the pulsing
	 * rings around the active waypoint and the active chart object.
	 */
	private double radius = 0;
	/**
	 * Number of frames counted before the pulse starts growing; it is reset together with radius.
	 */
	private int count = 0;
	private int save_log_count; // teller om de 12 ticks de logesettings op te
								// slaan
	private GLUT glut = new GLUT();

	private Point mousePressedLoc = new Point(0, 0);
	private WayPoint2 mouseOverWaypoint = null;

	/**
	 * The 100 ms callback raises trackSaveTimeElapsed once the track interval has passed since
	 * trackLastSavedTime. The 500 ms callback then tries to save, and clears the flag only when a
	 * point was recorded.
	 */
	private long trackLastSavedTime = 0;
	private boolean trackSaveTimeElapsed = false;

	/**
	 * Start point of a recording, created before anything enters Track. It is pushed into Track
	 * once the boat first moves far and fast enough, and usedLocalTP then records that this
	 * happened.
	 */
	private TrackPoint localTP = null;
	private boolean usedLocalTP = false;

	/**
	 * Raised on every 500 ms tick and compared with the centring interval; it is reset when a
	 * recentre is due.
	 */
	private int center_ship_counter = 0;

	/**
	 * Waypoint arrival radius in kilometres, refreshed at the start of each draw. It sizes the
	 * arrival ring and the sideways offset of the lane edges.
	 */
	private double radius2WayPointKM;

	/**
	 * Recomputed on every draw from the NMEA position; it is null while that data is invalid,
	 * which skips drawing the ship and overlays.
	 */
	private NMEALocation shipLocation;

	/**
	 * Lane corner positions in route order, appended by drawWaypoint during a frame and cleared by
	 * drawLane.
	 */
	private ArrayList<NMEALocation> laneLocations = new ArrayList<NMEALocation>();

	/**
	 * Screen-space offset segments for each lane leg, built in drawLane and cleared at its end.
	 */
	private ArrayList<Line2D.Double> portLines = new ArrayList<Line2D.Double>();
	private ArrayList<Line2D.Double> starboardLines = new ArrayList<Line2D.Double>();

	/**
	 * Both are reset at the start of each draw. iActiveWaypointInList becomes the index of the
	 * active waypoint inside laneLocations, and drawLines uses it to leave out the corner
	 * connector there.
	 */
	private boolean foundFirstActiveWaypointForLane = false;
	private int iActiveWaypointInList = 0;

	/**
	 * Pixel position of the boat for the current frame, or null when there is no valid fix.
	 */
	private Point shipOnScreen;
	/**
	 * Cycles 0 to 5, once per draw. The out-of-track text is drawn while it is 3 or more and the
	 * simulating text while it is below 3, so the two can share the screen corners, taking turns
	 * every three frames.
	 */
	private int iCornerCounter = 0;

	private boolean toggle = false;
	/**
	 * Sliding window of the last 16 electric-range estimates in kilometres. NaN marks an empty
	 * slot, and empty slots are left out of the average.
	 */
	private Double rangeValues[] = new Double[16];

	public LayerNavigation() {
		showOnBuitenscherm = true;
		center_ship_counter = 0;
		try {
			// Makes the distance-calculator menu item show the stored setting.
			PnlMenuBar.getInstance().navigationMenuItemDistCalc.setSelected(NavigatieSettings.getInstance().isShowDistCalc());
			// Runs every 5 s. The trip settings are written on every 12th call, that is once a
			// minute, and the counter restarts at 0.
			GUIAnimator.getInstance().addAnimatorChangeListener(5000, new AnimatorChangeListener() {
				@Override
				public void animatorChange(int evt) {
					save_log_count++;
					if (save_log_count % 12 == 0) {
						YCLogTripSettings.getInstance();
						YCLogTripSettings.save();
						save_log_count = 0;
					}
				}
			});
			// Runs every 0.5 s. diff is the time since the previous tick, measured with the static
			// start. start is 0 at first, so the first diff is far above 10 s and adds no
			// distance.
			GUIAnimator.getInstance().addAnimatorChangeListener(500, new AnimatorChangeListener() {
				@Override
				public void animatorChange(int evt) {
					long end = System.currentTimeMillis();
					long diff = end - start; // de tijd in milliseconden sinds de
												// laatste keer
					if (diff < 10000) { // er is recent nog een NMEASTring
										// gekomen
						double kts = DataFactory.getInstance().getNMEA().getSOGKts();
						// Only speeds strictly between 0.5 and 200 knots add distance.
						if (kts > 0.5 && kts < 200) {
							// zeetijl = knopen*x, knopen in zeemijl per uur,
							// vandaar x = uren
							double add = (kts / 3600d) * (diff / 1000d);
							YCLogTripSettings.getInstance().addDistanceNm(add);
						}
					}
					// Updated on every tick, so after a silence of 10 s or more the next interval
					// starts fresh instead of adding one long jump.
					start = end;

					try {
						// A save is tried when the interval has elapsed. It is also tried when
						// Track has been emptied after the held start point was pushed into it, so
						// recording can restart without waiting for the interval.
						if (trackSaveTimeElapsed || ((!Track.getInstance().hasPoints() && usedLocalTP))) {
							if (checkDistanceAndSaveTrack()) {
								// The timer restarts only after a successful save, so a failed
								// attempt is retried on the next 0.5 s tick.
								trackLastSavedTime = System.currentTimeMillis();
								trackSaveTimeElapsed = false;
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					boolean bUpdatePosition = false;

					center_ship_counter++;
					if (projection != null) {
						if (NavigatieSettings.getInstance().isCenterShip() && !RadarSettings.getInstance().isPopupActive()) {
							// als de schip gecentreerd moet worden (default) dan
							// held bijhouden wanneer de laatste keer was dat dit
							// gedaan werd. Want we willen niet te vaak na
							// centreren.
							// het veld center_ship_counter wordt verhoogd om de
							// 0.5 seconden (in de timer thread).
							if (((double) (center_ship_counter) * 0.5) >= (NavigatieSettings.getInstance().getCenterMinimumSeconds())) {
								center_ship_counter = 0;
								bUpdatePosition = true;
							}
						}

						// -1 is treated as no new rotation. Any other value both re-sends the
						// centre and applies the rotation.
						int rotation = Utils.getNewRotationAngle(projection);
						if (bUpdatePosition || rotation != -1) {
							double[] updatePosition = Utils.getNewCenterPosition(projection);
							NavionicsManager3.getInstance().UpdatePosition(updatePosition[0], updatePosition[1]);
						}
						if (rotation != -1) {
							NavionicsManager3.getInstance().UpdateRotation(rotation);
						}
					}
				}
			});

			// Runs every 100 ms and only raises the flag. For example, with a 10 s track interval
			// and the last save at time T, the flag goes up on the first tick at or after T +
			// 10000 ms.
			GUIAnimator.getInstance().addAnimatorChangeListener(100, new AnimatorChangeListener() {
				@Override
				public void animatorChange(int evt) {
					try {
						if (!trackSaveTimeElapsed) {
							long currentTime = System.currentTimeMillis();
							if ((NavigatieSettings.getInstance().getTrack_interval() * 1000) <= (currentTime - trackLastSavedTime)) {
								trackSaveTimeElapsed = true; // er is voldoende
																// tijd verstrekt
																// om een punt
																// op te slaan
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});
			// Custom cursors for adding waypoints, moving waypoints and placing the simulated
			// ship, each with its hotspot at (8,19) in the image.
			ImageIcon img = ImageFactory.getInstance().getImageIcon("addwp2.png");
			addWayPointCursor = Toolkit.getDefaultToolkit().createCustomCursor(img.getImage(), new Point(8, 19), "addwp");

			img = ImageFactory.getInstance().getImageIcon("movewp2.png");
			moveWayPointCursor = Toolkit.getDefaultToolkit().createCustomCursor(img.getImage(), new Point(8, 19), "movewp");

			img = ImageFactory.getInstance().getImageIcon("movesimschip.png");
			moveSimSchipCursor = Toolkit.getDefaultToolkit().createCustomCursor(img.getImage(), new Point(8, 19), "movesimschip");

			// Creates the route and track singletons now, before the first draw or mouse event
			// uses them.
			RouteManager2.getInstance();
			Track.getInstance();

			// Subscribes to key events; propertyChange turns ESC into MOUSE_MODE_NA.
			YCKeyEventDispatcher.getInstance().addPropertyChangeListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// mark the range buffer as empty
		for (int i = 0; i < rangeValues.length; i++)
			rangeValues[i] = Double.NaN;
	}

	/**
	 * Returns the first waypoint whose hit box contains the screen point. Visible routes are
	 * searched in order, then visible single waypoints, and null is returned when nothing matches.
	 * Waypoints of hidden routes are never returned.
	 */
	public static WayPoint2 getWayPointForScreenLoc(Point screenLoc, MyProjection proj) {
		for (Route2 r : RouteManager2.getInstance().getRoutes()) {
			if (r.isVisible()) {
				for (WayPoint2 wp : r.getWaypoints()) {
					if (pointsMatch(wp, screenLoc, proj)) {
						return wp;
					}
				}
			}
		}
		for (WayPoint2 wp : RouteManager2.getInstance().getSingleWayPoints()) {
			if (wp.isVisible()) {
				if (pointsMatch(wp, screenLoc, proj)) {
					return wp;
				}
			}
		}
		return null;
	}

	/**
	 * Returns false when any argument or the waypoint location is null, or when the waypoint
	 * cannot be projected.
	 */
	public static boolean pointsMatch(WayPoint2 wp, Point pOnScreen, MyProjection proj) {
		if (wp == null || wp.getLocation() == null || proj == null || pOnScreen == null) {
			return false;
		}
		Point wpp = proj.translateCoord(wp.getLocation());
		if (wpp == null) {
			return false;
		}
		// Strict comparisons, so a point exactly on the box edge does not match.
		return ((wpp.x - match_wp_offset_x) < pOnScreen.x) && ((wpp.x + match_wp_size_x + match_wp_offset_x) > pOnScreen.x)
				&& ((wpp.y - match_wp_size_y - match_wp_offset_y) < pOnScreen.y) && ((wpp.y + match_wp_offset_y) > pOnScreen.y);

	}

	@Override
	public void init(GLU glu, GL gl) {

	}

	@Override
	public void draw(GLU glu, GL gl) {

		// Texture paths are built by appending to the application path.
		if (texWayPoint == null) {
			texWayPoint = JoglUtils.loadTexture(Utils.getApplicationPath() + "media\\tex_waypoint.png");
			texRouteWayPoint = JoglUtils.loadTexture(Utils.getApplicationPath() + "media\\tex_route.png");
			texMobWayPoint = JoglUtils.loadTexture(Utils.getApplicationPath() + "media\\tex_mob.png");
		}

		try {
			// With no valid fix, shipLocation and shipOnScreen become null. drawWaypoint then
			// skips the dashed line to the active waypoint, and draw skips the ship and overlays.
			if (DataFactory.getInstance().getNMEA().isDataValid()) {
				shipLocation = new NMEALocation(NMEALocation.DECIMAL, DataFactory.getInstance().getNMEA().getLat(), DataFactory.getInstance().getNMEA()
						.getLon());
				shipOnScreen = projection.translateCoord(shipLocation.getLatDM(), shipLocation.getLonDM());
			} else {
				shipLocation = null;
				shipOnScreen = null;
			}
			gl.glEnable(GL.GL_BLEND);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			JoglUtils.drawTexture(gl, texWayPoint, -50, -50);
			gl.glDisable(GL.GL_BLEND);

			// Standard alpha blending stays enabled for the rest of the frame.
			gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL.GL_BLEND);

			// Converted once per frame and used by drawWaypoint and drawLane.
			radius2WayPointKM = NMEAFunctions.NM2KM(NavigatieSettings.getInstance().getRadiusToWayPoint());

			// Cleared before any waypoint is drawn, because drawWaypoint appends lane corners in
			// draw order.
			foundFirstActiveWaypointForLane = false;
			iActiveWaypointInList = -1;

			// pulsating radius (0..1) for the flashing circles
			toggle = !toggle;
			// count++ compares the old value, so the first four calls do not grow the pulse. After
			// that, radius follows r = 1.05r + 0.075: 0.075, 0.154, 0.236 and so on. On the
			// eleventh growth step it passes 1.0, and both values reset.
			if (count++ > 3) {
				radius += (0.05 * radius) + 0.075;
			}
			if (radius > 1.0) {
				radius = 0;
				count = 0;
			}

			// translateCoord takes latitude first, so pos[1] is passed as latitude and pos[0] as
			// longitude.
			double[] pos = NavionicsManager3.getInstance().getActiveNavionicsObject();
			if (pos != null) {
				Point pPos = projection.translateCoord(pos[1], pos[0]);
				gl.glLineWidth(radiusThickness);
				JoglUtils.setOpenGLColor(gl, COLOR_PORT);
				// The ring pulses from 8 to about 16 pixels in step with radius.
				if (pPos != null)
					JoglUtils.drawCircleLines(gl, 8.0 + 8.0 * radius, pPos.x, pPos.y);
			}

			/*
			 * EERST KIJKEN OF ER IEMANDS OVERBOORD IS
			 */
			ArrayList<WayPoint2> singleWps = RouteManager2.getInstance().getSingleWayPoints();
			// Man-overboard waypoints are drawn before the others, so normal waypoints drawn
			// afterwards appear on top of them. Flag type 3 is MOB, 1 is a single waypoint and 2
			// is a route waypoint.
			if (singleWps != null && singleWps.size() > 0) {
				for (WayPoint2 wp : singleWps) {
					if (wp.isMob() && wp.isVisible()) {
						drawWaypoint(glu, gl, wp, 3, wp.isActive());
					}
				}
				/*
				 * DAARNA TEKENEN WE DE WAYPOINTS
				 */
				for (WayPoint2 wp : singleWps) {
					if (!wp.isMob() && wp.isVisible()) {
						drawWaypoint(glu, gl, wp, 1, wp.isActive());
					}
				}
			}

			/*
			 * DAN DE ROUTE WAYPOINTS
			 */

			Route2 currentRoute = RouteManager2.getInstance().getCurrentRoute();
			// Each leg of the current route is drawn as a dashed dark line with a green arrowhead
			// at its midpoint pointing toward the next waypoint.
			if (currentRoute != null) {
				ArrayList<WayPoint2> wps = currentRoute.getWaypoints();
				gl.glLineStipple(3, (short) 0xAAAA);

				// Angle in radians added to and subtracted from the leg direction to place the two
				// back corners of the arrowhead.
				double arrowAngle = 2.670353755551324;
				for (int i = 0; i < wps.size() - 1; i++) {
					GeoLocation p1 = wps.get(i).getLocation();
					GeoLocation p2 = wps.get(i + 1).getLocation();

					Point onscreen1 = projection.translateCoord(p1);
					Point onscreen2 = projection.translateCoord(p2);

					// A leg is skipped when either end cannot be projected.
					if (onscreen1 != null && onscreen2 != null) {
						gl.glColor3f(0.1f, 0.1f, 0.1f);
						gl.glLineWidth(routeThickness);
						gl.glEnable(GL.GL_LINE_STIPPLE);
						gl.glBegin(GL.GL_LINES);
						gl.glVertex2i(onscreen1.x, onscreen1.y);
						gl.glVertex2i(onscreen2.x, onscreen2.y);
						gl.glEnd();
						gl.glDisable(GL.GL_LINE_STIPPLE);

						// The arrow tip lies 4 px past the midpoint along the leg, and the back
						// corners lie 8 px from the tip. For a leg from (0,0) to (100,0), the
						// midpoint is (50,0) and the tip is (54,0).
						int xHalfWay = (int) ((onscreen1.x + onscreen2.x) / 2d);
						int yHalfWay = (int) ((onscreen1.y + onscreen2.y) / 2d);

						double angleRad = Math.atan2((onscreen2.y - onscreen1.y), (onscreen2.x - onscreen1.x));
						double startx = xHalfWay + (4 * Math.cos(angleRad));
						double starty = yHalfWay + (4 * Math.sin(angleRad));

						double end1x = startx + 8 * Math.cos(angleRad + arrowAngle);
						double end1y = starty + 8 * Math.sin(angleRad + arrowAngle);

						double end2x = startx + 8 * Math.cos(angleRad - arrowAngle);
						double end2y = starty + 8 * Math.sin(angleRad - arrowAngle);

						gl.glLineWidth(1f);
						gl.glColor3f(0.1f, 0.9f, 0.1f);
						gl.glBegin(GL.GL_TRIANGLES);

						gl.glVertex2d(startx, starty);
						gl.glVertex2d(end1x, end1y);

						gl.glVertex2d(end2x, end2y);
						gl.glVertex2d(startx, starty);
						gl.glEnd();

						// The filled head is then traced in dark lines.
						gl.glColor3f(0.1f, 0.1f, 0.1f);
						gl.glBegin(GL.GL_LINES);

						gl.glVertex2d(startx, starty);
						gl.glVertex2d(end1x, end1y);

						gl.glVertex2d(end1x, end1y);
						gl.glVertex2d(end2x, end2y);

						gl.glVertex2d(end2x, end2y);
						gl.glVertex2d(startx, starty);
						gl.glEnd();
					}
				}
				gl.glColor3f(0.0f, 0.0f, 0.0f);
				for (int i = 0; i < wps.size(); i++) {
					// Every route waypoint is passed with the route's has-active flag. The lane
					// therefore collects all route waypoints from the active one onward, not just
					// the active one.
					boolean b = currentRoute.hasAnActiveWaypoint();
					drawWaypoint(glu, gl, wps.get(i), 2, b);
				}
			}

			// The lane is drawn only when both the waypoint alarm and the lane setting are on.
			if (NavigatieSettings.getInstance().isCbWaypointAlarm()) {
				if (NavigatieSettings.getInstance().isLaneActive()) {
					drawLane(gl);
				}
			}

			/*
			 * draw line from last route waypoint to mouse
			 */
			if (mouseMode == MOUSE_MODE_ROUTE) {
				// In route mode, a dashed line runs from the last route waypoint to the mouse.
				if (mouseLoc != null) {
					if (currentRoute != null && currentRoute.hasWayPoints()) {
						gl.glLineStipple(3, (short) 0xAAAA);

						gl.glEnable(GL.GL_LINE_STIPPLE);
						gl.glColor3f(0.41960785f, 0.4117647f, 0f);
						GeoLocation p1 = currentRoute.getLastWayPoint().getLocation();
						Point onscreen = projection.translateCoord(p1);
						if (p1 != null && onscreen != null) {
							gl.glBegin(GL.GL_LINES);
							gl.glVertex2i(onscreen.x, onscreen.y);
							gl.glVertex2i(mouseLoc.x, mouseLoc.y);
							gl.glEnd();
						}
						gl.glColor3f(0, 0, 0);
						gl.glDisable(GL.GL_LINE_STIPPLE);
					}
				}
			}

			// Resets the width, which may still be wider from the drawing above.
			gl.glLineWidth(defaultThickness);

			if (track) {
				drawTrack(glu, gl, false);
			}
			// The loaded track is drawn on top of the live track, and only while tracks are
			// toggled on.
			if (Track.getInstance().getSaved() != null && track) {
				drawTrack(glu, gl, true);
			}
			// Both need a projected fix; drawShip and drawOverLay assume shipOnScreen is not null.
			if (shipLocation != null && shipOnScreen != null) {
				drawShip(glu, gl);
				drawOverLay(glu, gl);
			}
			Dimension viewSize = projection.getViewsize();
			// The out-of-track label appears in all four corners when NMEA output is active, the
			// boat is off track and iCornerCounter is 3 to 5.
			if (NMEAOut.getInstance().isSendingNMEAOut() && NMEAOut.getInstance().isOutOfTrack() && iCornerCounter >= 3) {
				String lbl = Settings.getInstance().getLabel("navOutOfTrack");
				gl.glColor3f(1.0f, 0f, 0f);
				gl.glRasterPos2i(100, 50);
				glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, lbl);
				gl.glColor3f(1.0f, 0f, 0f);
				gl.glRasterPos2i(viewSize.width - 250, 50);
				glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, lbl);
				gl.glColor3f(1.0f, 0f, 0f);
				gl.glRasterPos2i(100, viewSize.height - 65);
				glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, lbl);
				gl.glColor3f(1.0f, 0f, 0f);
				gl.glRasterPos2i(viewSize.width - 250, viewSize.height - 65);
				glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, lbl);

			}
			// The simulating label uses the same corners on the frames where iCornerCounter is 0
			// to 2.
			if (DataFactory.getInstance().isSimulating() && iCornerCounter < 3) {
				String lbl = Settings.getInstance().getLabel("navSimulating");
				gl.glColor3f(1.0f, 0f, 0f);
				gl.glRasterPos2i(100, 50);
				glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, lbl);
				gl.glColor3f(1.0f, 0f, 0f);
				gl.glRasterPos2i(viewSize.width - 250, 50);
				glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, lbl);
				gl.glColor3f(1.0f, 0f, 0f);
				gl.glRasterPos2i(100, viewSize.height - 65);
				glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, lbl);
				gl.glColor3f(1.0f, 0f, 0f);
				gl.glRasterPos2i(viewSize.width - 250, viewSize.height - 65);
				glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, lbl);
			}
			// Advances 0 to 5, then wraps to 0.
			iCornerCounter = (iCornerCounter + 1) % 6;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws one flag or texture and, for the active waypoint, its dashed line from the ship and
	 * its arrival rings. activeWaypointOrInRoute decides whether the waypoint adds to
	 * laneLocations, the list that drawLane later uses.
	 */
	public void drawWaypoint(GLU glu, GL gl, WayPoint2 waypoint, int flag_type, boolean activeWaypointOrInRoute) throws Exception {
		if (waypoint == null || waypoint.getLocation() == null)
			return;
		// Goes through an NMEALocation to get the DM values that translateCoord is given
		// throughout this class.
		NMEALocation locWayPoint = new NMEALocation(NMEALocation.DECIMAL, waypoint.getLocation().getLat(), waypoint.getLocation().getLon());
		Point posWayPoint = projection.translateCoord(locWayPoint.getLatDM(), locWayPoint.getLonDM());
		if (posWayPoint == null)
			return;

		// A hovered waypoint is drawn at 1.3 times texture scale, or with flag size 4 instead of
		// 3.
		float mouseOverOffset = 0;
		if (mouseOverWaypoint != null) {
			if (waypoint.getId() == mouseOverWaypoint.getId())
				mouseOverOffset = 0.3f;
		}

		// The lane starts at the NMEA output from-location, added only when the list is empty and
		// the boat has a fix. Waypoints are added from the first active one onward. For route A, B
		// (active), C, laneLocations becomes [from, B, C].
		if (activeWaypointOrInRoute) {
			if (laneLocations.isEmpty()) {
				NMEALocation locFrom = NMEAOut.getInstance().getLocFrom();
				if(locFrom != null){
					if(shipLocation != null){
						laneLocations.add(locFrom);
					}
				}
			}
			if (!foundFirstActiveWaypointForLane) {
				if (waypoint.isActive()) {
					foundFirstActiveWaypointForLane = true;
				}
			}
			if (foundFirstActiveWaypointForLane) {
				laneLocations.add(locWayPoint);
			}
		}
		// Index of the active waypoint in laneLocations. In the example above it is 1, and
		// drawLines compares it against lane segment indexes.
		if (waypoint.isActive()) {
			iActiveWaypointInList = laneLocations.size() - 1;
			if (shipOnScreen != null) {
				gl.glLineStipple(3, (short) 0xAAAA);
				gl.glEnable(GL.GL_LINE_STIPPLE);
				gl.glColor4f(0f, 0f, 0f, 1f);
				gl.glLineWidth(1f);
				gl.glBegin(GL.GL_LINES);
				gl.glVertex2d(shipOnScreen.x, shipOnScreen.y);
				gl.glVertex2d(posWayPoint.x, posWayPoint.y);
				gl.glEnd();
				gl.glDisable(GL.GL_LINE_STIPPLE);
			}
			if (NavigatieSettings.getInstance().isCbWaypointAlarm()) {
					
				// The arrival radius in pixels is found by projecting a point radius2WayPointKM
				// due north (bearing 0) and measuring its pixel distance to the waypoint.
				NMEALocation dest = NMEAFunctions.calculateDestination(locWayPoint, 0, radius2WayPointKM);
				Point pRadius = projection.translateCoord(new GeoLocation(dest.getLatDM(), dest.getLonDM()));
				if (pRadius != null) {
					double dx = posWayPoint.x - pRadius.x;
					double dy = posWayPoint.y - pRadius.y;
					double dRadius = Math.sqrt((dx * dx) + (dy * dy));

					JoglUtils.setOpenGLColor(gl, COLOR_WP_SELECTED_CIRCLE);
					gl.glLineWidth(radiusThickness);
					JoglUtils.drawCircleLines(gl, dRadius, posWayPoint.x, posWayPoint.y);

					// Three rings are drawn: the arrival radius, a fixed inner ring of min_radius,
					// and a pulsing ring between them.
					gl.glLineWidth(defaultThickness);
					JoglUtils.setOpenGLColor(gl, COLOR_WP_SELECTED_FLASH);

					JoglUtils.drawCircleLines(gl, min_radius, posWayPoint.x, posWayPoint.y);

					// For example, dRadius 40, min_radius 4 and a pulse of 0.5 give 4 + 36 * 0.5 =
					// 22 pixels.
					JoglUtils.drawCircleLines(gl, (dRadius - min_radius) * (radius) + min_radius, posWayPoint.x, posWayPoint.y);
				}
				 
			}
		}

		// if mouse is over waypoint draw it enlarged
		if (posWayPoint != null && mouseOverWaypoint != null && waypoint.getId() == mouseOverWaypoint.getId()) {
			// Textures are drawn 16 px above the point so the flag's foot sits on the position.
			// Flag types other than 1 to 3 draw nothing in texture mode.
			if (!NavigatieSettings.getInstance().isUseTextures()) {
				JoglUtils.DrawFlag(gl, posWayPoint.x, posWayPoint.y, 4, flag_type);
			} else {
				switch (flag_type) {
				case 1:
					JoglUtils.drawTexture(gl, texWayPoint, posWayPoint.x, posWayPoint.y - 16, 1f + mouseOverOffset);
					break;
				case 2:
					JoglUtils.drawTexture(gl, texRouteWayPoint, posWayPoint.x, posWayPoint.y - 16, 1f + mouseOverOffset);
					break;
				case 3:
					JoglUtils.drawTexture(gl, texMobWayPoint, posWayPoint.x, posWayPoint.y - 16, 1f + mouseOverOffset);
					break;
				}
			}
		} else { // draw normal
			if (!NavigatieSettings.getInstance().isUseTextures()) {
				JoglUtils.DrawFlag(gl, posWayPoint.x, posWayPoint.y, 3, flag_type);
			} else {
				switch (flag_type) {
				case 1:
					JoglUtils.drawTexture(gl, texWayPoint, posWayPoint.x, posWayPoint.y - 16);
					break;
				case 2:
					JoglUtils.drawTexture(gl, texRouteWayPoint, posWayPoint.x, posWayPoint.y - 16);
					break;
				case 3:
					JoglUtils.drawTexture(gl, texMobWayPoint, posWayPoint.x, posWayPoint.y - 16);
					break;
				}
			}

		}
	}

	/**
	 * Six (x, y) vertices of the starboard half of the boat, from bow (y = 1.6 size) to stern (y =
	 * -2 size). The port half is the same set mirrored in x. They are rebuilt only when the icon
	 * size setting changes, and the -999 start value forces a build on the first call.
	 */
	float halfBoat[][] = new float[6][2];
	private int prevBoatIconSize = -999;

	/**
	 * Draws the vessel's icon, a vector line showing the direction of travel,
	 * and a heading line (if applicable)
	 * 
	 * @param glu
	 * @param gl
	 * @throws Exception
	 */
	public void drawShip(GLU glu, GL gl) throws Exception {

		if (prevBoatIconSize != NavigatieSettings.getInstance().getBoat_icon()) {
			int iconSize = NavigatieSettings.getInstance().getBoat_icon();
			prevBoatIconSize = iconSize;
			float size = (BOAT_SIZE + (iconSize * BOAT_SCALE_FACTOR));
			// right side:

			halfBoat[0][0] = 0;
			halfBoat[0][1] = size * 1.60f;
			halfBoat[1][0] = size * (0.45f);
			halfBoat[1][1] = size * 1.60f;
			halfBoat[2][0] = size * (0.60f);
			halfBoat[2][1] = size * 1.45f;
			halfBoat[3][0] = size * (0.60f);
			halfBoat[3][1] = size * 0.40f;
			halfBoat[4][0] = size * 0.50f;
			halfBoat[4][1] = size * -0.40f;
			halfBoat[5][0] = 0;
			halfBoat[5][1] = size * -2.00f;
		}
		// Clears any transform left by earlier drawing, so the lines below use plain screen
		// coordinates.
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();

		// The icon points north (0) unless a COG is known.
		double drawCourse = 0;

		if (NavigatieSettings.getInstance().isShowHDGLine()) {
			double hdg = DataFactory.getInstance().getNMEA().getHeading();
			if (!Double.isNaN(hdg)) {
				drawLine(glu, gl, hdg, NightModeOverlay.getInstance().getNightMode() ? COLOR_BOAT_HDG_LINE_NIGHT : COLOR_BOAT_HDG_LINE_DAY);
			}
		}

		// Speed over ground in knots, used by the electric range estimate below.
		double sogKts = DataFactory.getInstance().getNMEA().getSOGKts(); // in
																			// kts
		double cog = DataFactory.getInstance().getNMEA().getCOG();
		// The COG line is drawn, and the boat icon is turned to COG. When COG is NaN, neither
		// happens.
		if (!Double.isNaN(cog)) {
			drawCourse = cog;

			drawLine(glu, gl, cog, NightModeOverlay.getInstance().getNightMode() ? COLOR_BOAT_COG_LINE_NIGHT : COLOR_BOAT_COG_LINE_DAY);

		}

		if (shipOnScreen != null) {
			// Only the icon is limited to the visible view; the lines above and the rings below
			// are drawn even when the boat is off screen.
			if (shipOnScreen.x >= 0 && shipOnScreen.x < projection.getViewsize().width && shipOnScreen.y >= 0 && shipOnScreen.y < projection.getViewsize().height) {
				gl.glTranslated(shipOnScreen.x, shipOnScreen.y, 0);
				// The icon is rotated by course minus chart rotation, so it keeps pointing along
				// COG on a rotated chart.
				gl.glRotated(drawCourse - projection.getRotation(), 0, 0, 1);

				JoglUtils.setOpenGLColor(gl,
						NightModeOverlay.getInstance().getNightMode() ? NavigatieSettings.getInstance().GetBoatColorNight() : NavigatieSettings.getInstance().GetBoatColorDay());
				// Draw color + outline
				gl.glBegin(GL.GL_TRIANGLES);
				// Each hull edge i to i+1, including the wrap from the last vertex back to the
				// first, forms a triangle with the centre, once for each side. Together these fill
				// the hull.
				for (int i = 0; i < halfBoat.length; i++) {
					int j = (i + 1) % halfBoat.length;
					gl.glVertex2d(halfBoat[i][0], halfBoat[i][1]);
					gl.glVertex2d(halfBoat[j][0], halfBoat[j][1]);
					gl.glVertex2d(0, 0);
					gl.glVertex2d(-1 * halfBoat[i][0], halfBoat[i][1]);
					gl.glVertex2d(-1 * halfBoat[j][0], halfBoat[j][1]);
					gl.glVertex2d(0, 0);
				}
				gl.glEnd();
				JoglUtils.setOpenGLColor(gl, NightModeOverlay.getInstance().getNightMode() ? COLOR_BOAT_LINE_NIGHT : COLOR_BOAT_LINE_DAY);
				gl.glLineWidth(vesselLineThickness);
				gl.glBegin(GL.GL_LINES);
				// Stops before the wrap edge, whose two ends both lie on x = 0, so the outline
				// traces the hull sides without a line down the centre.
				for (int i = 0; i < halfBoat.length - 1; i++) {
					int j = (i + 1) % halfBoat.length;
					gl.glVertex2d(halfBoat[i][0], halfBoat[i][1]);
					gl.glVertex2d(halfBoat[j][0], halfBoat[j][1]);
					gl.glVertex2d(-1 * halfBoat[i][0], halfBoat[i][1]);
					gl.glVertex2d(-1 * halfBoat[j][0], halfBoat[j][1]);
				}
				gl.glEnd();
				// Drops the translation and rotation so later drawing is not affected.
				gl.glMatrixMode(GL.GL_MODELVIEW);
				gl.glLoadIdentity();
			}

			try {
				// The ring radius in pixels is the distance from the boat to a point the chosen
				// number of nautical miles due east.
				if (NavigatieSettings.getInstance().isShipDistanceIndicator()) {
					// draw a circle with X nm radius around the ship

					NMEALocation dest = NMEAFunctions.calculateDestination(shipLocation, 90, NMEAFunctions.NM2KM(NavigatieSettings.getInstance().getShipDistance()));
					// The radius is the pixel distance to a point the chosen distance
					// due east (bearing 90).
					Point pRadius = projection.translateCoord(new GeoLocation(dest.getLatDM(), dest.getLonDM()));

					if (pRadius != null) {
						double dRadius = shipOnScreen.distance(pRadius);

						JoglUtils.setOpenGLColor(gl, COLOR_BOAT_DISTANCE_CIRCLE);
						gl.glLineWidth(radiusThickness);
						JoglUtils.drawCircleLines(gl, dRadius, shipOnScreen.x, shipOnScreen.y);
						gl.glLineWidth(defaultThickness);
					}
				}
			} catch (Exception e) {
				Settings.printMsg(e.getMessage());
			}

			// draw electric range circle
			try {
				// The range ring needs at least 1 knot, since the estimate multiplies remaining
				// time by speed.
				if (NavigatieSettings.getInstance().isShowElectricRange() && !Double.isNaN(sogKts) && sogKts >= 1) {

					DCDetailedStatusData shuntDetailedData = DCDetailedStatusData.getInstance(N2kSettings.getInstance().GetSelectedDeviceShunt(), N2kSettings.getInstance()
							.GetSelectedInstanceShunt());
					boolean bRangeDrawn = false;
					// No estimate is made at 10 % state of charge or below, or without shunt data.
					if (shuntDetailedData != null && shuntDetailedData.getStateOfCharge() > 10) {
						double timeRemaining = shuntDetailedData.getTimeRemaining();
						if (timeRemaining > 0) {
							// Calculate range
							double distanceKM = ((timeRemaining / 60.0) * NMEAFunctions.NM2KM(sogKts));
							// Shifts the window one slot left and puts the newest value in the
							// last slot; the oldest value falls off.
							for (int i = 0; i < rangeValues.length; i++) {
								if (i < rangeValues.length - 1)
									rangeValues[i] = rangeValues[i + 1];
								else
									rangeValues[i] = distanceKM;
							}
							// Averages only the filled slots. After three samples of 10, 12 and 14
							// km, the ring uses 12 km.
							double rangeValue = 0;
							int rangeCount = 0;
							for (int i = 0; i < rangeValues.length; i++) {
								if (!Double.isNaN(rangeValues[i])) {
									rangeValue += rangeValues[i];
									rangeCount++;
								}
							}
							if (rangeCount != 0) {
								rangeValue /= rangeCount;
							}

							NMEALocation dest = NMEAFunctions.calculateDestination(shipLocation, 90, rangeValue);
							Point pRadius = projection.translateCoord(new GeoLocation(dest.getLatDM(), dest.getLonDM()));
							if (pRadius != null) {
								bRangeDrawn = true;
								double dRadius = shipOnScreen.distance(pRadius);

								JoglUtils.setOpenGLColor(gl, COLOR_ELECTRIC_DISTANCE_CIRCLE);
								gl.glLineWidth(radiusThickness);
								JoglUtils.drawCircleLines(gl, dRadius, shipOnScreen.x, shipOnScreen.y);
								gl.glLineWidth(defaultThickness);
							}
						}
					}
					// When no ring could be drawn, the window is emptied, so old values do not
					// feed the next average.
					if (!bRangeDrawn) {
						// Reset electric range circle data
						for (int i = 0; i < rangeValues.length; i++) {
							rangeValues[i] = Double.NaN;
						}
					}
				}
			} catch (Exception e) {
				Settings.printMsg(e.getMessage());
			}

			try {
				// Waypoint arrival: within the alarm radius, the route moves on to its next
				// waypoint and the alarm sounds. An active MOB waypoint is never passed this way.
				if (NavigatieSettings.getInstance().isCbWaypointAlarm()) {
					if (RouteManager2.getInstance().getActiveWayPoint() != null) {
						NMEALocation to = NMEAFunctions.convertToNMEALocation(RouteManager2.getInstance().getActiveWayPoint().getLocation());
						// make NMEALocation from WP and calculate distance to
						// WaypointAlarm:
						NMEALocation from = new NMEALocation(NMEALocation.DECIMAL, DataFactory.getInstance().getNMEA().getLat(), DataFactory.getInstance().getNMEA()
								.getLon());
						// Distance in nautical miles, compared with the radius setting, which is
						// also in nautical miles.
						double distance = NMEAFunctions.calculateDistanceNM(from, to);
						if (distance <= NavigatieSettings.getInstance().getRadiusToWayPoint()) {
							if (!RouteManager2.getInstance().getActiveWayPoint().isMob()) {
								RouteManager2.getInstance().makeNextWpInRouteActive();
								MarpaAlarm.playAlarm();
							}
						}
					}
				}

			} catch (NullPointerException e) {

			}

		} else {
			Settings.printMsg("shipOnScreen == null");
		}
	}

	/**
	 * Draws a ray from the boat along the given bearing as short projected steps, so it follows
	 * the chart projection instead of being one straight screen line.
	 */
	private void drawLine(GLU glu, GL gl, double direction, float[] c) throws Exception {
		// draw a line from the boat in the given direction

		JoglUtils.setOpenGLColor(gl, c);

		gl.glLineWidth(rumbThickness);
		// calculateDestination takes kilometres, so steps are 5 km apart, up to 100 steps (0 to
		// 495 km).
		int lineSpacing = 5;
		int lineCount = 100;
		gl.glEnable(GL.GL_LINE);

		Point endLocOnscreen = null;
		Point prevEndLocOnscreen = new Point(0, 0);
		Dimension viewsize = projection.getViewsize();
		boolean done = false;
		NMEALocation endLocation = null;
		// The ray starts at the boat's pixel position; drawShip is only called with a non-null
		// shipOnScreen.
		prevEndLocOnscreen = shipOnScreen;
		for (int i = 0; i < lineCount && !done; i++) {
			if (i == 0) {
				// The first step (i = 0) is the boat's own position, so the first segment is close
				// to zero length.
				endLocation = NMEAFunctions.calculateDestination(DataFactory.getInstance().getNMEA().getNMEALocation(), direction, i * lineSpacing);
			} else {
				endLocation = NMEAFunctions.calculateDestination(DataFactory.getInstance().getNMEA().getNMEALocation(), direction, i * lineSpacing);
			}
			// Points that cannot be projected are skipped, and the ray then continues from the
			// last point that could.
			endLocOnscreen = projection.translateCoord(endLocation.getLatDM(), endLocation.getLonDM());

			if (endLocOnscreen != null) {
				gl.glBegin(GL.GL_LINES);
				gl.glVertex2i(prevEndLocOnscreen.x, prevEndLocOnscreen.y);
				gl.glVertex2i(endLocOnscreen.x, endLocOnscreen.y);
				gl.glEnd();
				prevEndLocOnscreen = endLocOnscreen;

				// Stops once a point lies more than 10000 px outside the view, since further steps
				// would be drawn off screen.
				if (endLocOnscreen.x < -10000 || endLocOnscreen.x > viewsize.getWidth() + 10000 || endLocOnscreen.y < -10000 || endLocOnscreen.y > viewsize.getHeight() + 10000) {
					done = true;
				}
			}
		}

		gl.glLineWidth(defaultThickness);
	}

	/**
	 * Draws the race laylines from the boat and the active waypoint, and a grid of wind arrows,
	 * all using one wind direction.
	 */
	public void drawOverLay(GLU glu, GL gl) throws Exception {

		double winddir = 0;
		// The wind direction is read from the selected wind device in the reference frame set for
		// the overlay.
		winddir = DataFactory.getInstance().getNMEA().getWindDir(N2kSettings.getInstance().GetSelectedDeviceWind(), NavigatieSettings.getInstance().getWindOverlayReference());

		// For the vessel-apparent and vessel-true references the wind direction is added to COG;
		// other references use the value as returned.
		switch (NavigatieSettings.getInstance().getWindOverlayReference()) {
		case NMEAData.WIND_TYPE_VESSEL_APPARENT:
			winddir += DataFactory.getInstance().getNMEA().getCOG();
			break;
		case NMEAData.WIND_TYPE_VESSEL_TRUE:
			winddir += DataFactory.getInstance().getNMEA().getCOG();
			break;
		}

		// Two lines run from the boat at wind direction minus and plus the race angle. With wind 0
		// and angle 45, they point at bearings -45 (315) and 45.
		if (NavigatieSettings.getInstance().isRaceOverlay()) {
			double angle = NavigatieSettings.getInstance().getRaceAngle();

			NMEALocation endLocation1 = NMEAFunctions.calculateDestination(shipLocation, winddir - angle, NMEAFunctions.NM2KM(raceOverlayLinesSize));
			NMEALocation endLocation2 = NMEAFunctions.calculateDestination(shipLocation, winddir + angle, NMEAFunctions.NM2KM(raceOverlayLinesSize));

			JoglUtils.setOpenGLColor(gl, NightModeOverlay.getInstance().getNightMode() ? COLOR_RACE_OVERLAY_NIGHT : COLOR_RACE_OVERLAY_DAY);
			gl.glLineWidth(raceOverLayThickness);
			JoglUtils.drawRaceOverlayLines(glu, gl, shipOnScreen, projection.translateCoord(endLocation1.getLatDM(), endLocation1.getLonDM()),
					projection.translateCoord(endLocation2.getLatDM(), endLocation2.getLonDM()));
			gl.glLineWidth(defaultThickness);

			// The same pair is drawn at the active waypoint, turned by 180 degrees so the lines
			// point away from the mark toward where the boat comes from.
			WayPoint2 wp = RouteManager2.getInstance().getActiveWayPoint();
			if (wp != null) { // Add leg overlay

				NMEALocation location = new NMEALocation(NMEALocation.DECIMAL, wp.getLocation().getLatitude(), wp.getLocation().getLongitude());

				// With wind 0 and angle 45, these bearings are -225 and -135, that is 135 and 225.
				endLocation1 = NMEAFunctions.calculateDestination(location, (winddir - angle - 180), NMEAFunctions.NM2KM(raceOverlayLinesSize));

				endLocation2 = NMEAFunctions.calculateDestination(location, (winddir + angle - 180), NMEAFunctions.NM2KM(raceOverlayLinesSize));

				JoglUtils.setOpenGLColor(gl, NightModeOverlay.getInstance().getNightMode() ? COLOR_RACE_OVERLAY_NIGHT : COLOR_RACE_OVERLAY_DAY);
				gl.glLineWidth(raceOverLayThickness);
				JoglUtils.drawRaceOverlayLines(glu, gl, projection.translateCoord(location.getLatDM(), location.getLonDM()),
						projection.translateCoord(endLocation1.getLatDM(), endLocation1.getLonDM()),
						projection.translateCoord(endLocation2.getLatDM(), endLocation2.getLonDM()));
				gl.glLineWidth(defaultThickness);
			}
		}
		// Drawing the wind arrows
		if (NavigatieSettings.getInstance().isWindOverlay()) {
			// Arrows are translucent black (alpha 0.25) and point along winddir + 180.
			gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL.GL_BLEND);
			gl.glLineWidth(2.0f);
			gl.glColor4f(0, 0, 0, 0.25f);
			// One arrow every 50 px in both directions. An 800 by 600 view gets 16 * 12 = 192
			// arrows.
			int current_spacing = 50;
			for (int y = 0; y < projection.getViewsize().height; y += current_spacing) {
				for (int x = 0; x < projection.getViewsize().width; x += current_spacing) {
					JoglUtils.drawArrow(glu, gl, x, y, winddir + 180, 20, 5, 12);
				}
			}
			gl.glLineWidth(1.0f);

		}

	}

	/**
	 * Draws the live track, or the track from Track.getSaved() when savedTrack is true: segments
	 * between points, a marker on each point, and, for the live track, a segment to the current
	 * position.
	 */
	public void drawTrack(GLU glu, GL gl, boolean savedTrack) throws Exception {
		try {
			ArrayList<TrackPoint> points = Track.getInstance().getPoints();
			// The caller checks that getSaved() is not null before asking for the saved track.
			if (savedTrack) {
				points = Track.getInstance().getSaved().getPoints();
			}
			// An empty track draws nothing, including no segment to the boat.
			if (points != null && points.size() > 0) {

				// Track points store longitude as x and latitude as y, so translateCoord gets
				// getY() first.
				setGlColor(gl, savedTrack);

				gl.glLineWidth(trackThickness);
				gl.glBegin(GL.GL_LINES);

				// Pairs are drawn inside one GL_LINES block. A pair is left out when either end
				// cannot be projected.
				for (int i = 1; i < points.size(); i++) {
					Point2D p1 = (points.get(i - 1)).getPoint();
					Point2D p2 = (points.get(i)).getPoint();
					Point pScreen1 = projection.translateCoord(p1.getY(), p1.getX());
					Point pScreen2 = projection.translateCoord(p2.getY(), p2.getX());

					if (pScreen1 != null && pScreen2 != null) {
						gl.glVertex2i(pScreen1.x, pScreen1.y);
						gl.glVertex2i(pScreen2.x, pScreen2.y);
					}
				}
				gl.glEnd();
				// drawSquares
				for (int i = 0; i < points.size(); i++) {
					// Each point gets a 4 by 4 px square centred on it, or a logbook marker when
					// it has a logbook entry.
					Point2D p = (points.get(i)).getPoint();

					Point pScreen1 = projection.translateCoord(p.getY(), p.getX());

					// A point that cannot be projected throws inside this block and is skipped by
					// the empty catch.
					try {
						if ((points.get(i)).hasLogboek()) {
							JoglUtils.DrawLogBookTrackPoint(gl, pScreen1.x, pScreen1.y, getGLColor(savedTrack));
						} else {
							JoglUtils.DrawSquare(gl, pScreen1.x - 2, pScreen1.y - 2, 4, 4, getGLColor(savedTrack), 1f);
							// Re-applies the track colour after each square.
							setGlColor(gl, savedTrack);
						}
					} catch (Exception e) {
					}
				}
				gl.glBegin(GL.GL_LINES);
				{
					if (!savedTrack) {
						// Draw a line from the last track point to the current
						// position:
						Point2D p1 = (Track.getInstance().getLastPoint()).getPoint();
						// The live track ends with a segment from its last stored point to the
						// current NMEA position.
						Point pScreen1 = projection.translateCoord(p1.getY(), p1.getX());
						Point pScreen2 = projection.translateCoord(DataFactory.getInstance().getNMEA().getLat(), DataFactory.getInstance().getNMEA().getLon());
						if (pScreen1 != null && pScreen2 != null) {
							gl.glVertex2i(pScreen1.x, pScreen1.y);
							gl.glVertex2i(pScreen2.x, pScreen2.y);
						}
					}
				}
				gl.glEnd();
				gl.glLineWidth(defaultThickness);
				// Leaves black as the current colour for whatever draws next.
				gl.glColor3f(0, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns a fresh three-element copy of the day or night track colour, so the constant arrays
	 * themselves are never handed out.
	 */
	private float[] getGLColor(boolean savedTrack) {
		float[] trackColor = NightModeOverlay.getInstance().getNightMode() ? TRACK_CLR_NIGHT : TRACK_CLR_DAY;
		float[] trackLoadedColor = NightModeOverlay.getInstance().getNightMode() ? TRACK_LOADED_CLR_NIGHT : TRACK_LOADED_CLR_DAY;
		if (!savedTrack) {
			return new float[] { trackColor[0], trackColor[1], trackColor[2] };
		} else {
			return new float[] { trackLoadedColor[0], trackLoadedColor[1], trackLoadedColor[2] };
		}
	}

	/**
	 * Sets the same colour that getGLColor returns, directly as the GL colour.
	 */
	private void setGlColor(GL gl, boolean savedTrack) {
		float[] trackColor = NightModeOverlay.getInstance().getNightMode() ? TRACK_CLR_NIGHT : TRACK_CLR_DAY;
		float[] trackLoadedColor = NightModeOverlay.getInstance().getNightMode() ? TRACK_LOADED_CLR_NIGHT : TRACK_LOADED_CLR_DAY;

		if (!savedTrack) {
			gl.glColor3f(trackColor[0], trackColor[1], trackColor[2]);
		} else {
			gl.glColor3f(trackLoadedColor[0], trackLoadedColor[1], trackLoadedColor[2]);
		}
	}

	public int getMouseMode() {
		return mouseMode;
	}

	/**
	 * Stores the mode and asks the view to swap the cursor via an update_cursor or reset_cursor
	 * property change.
	 */
	public void setMouseMode(int mode) {
		mouseMode = mode;
		switch (mouseMode) {
		case MOUSE_MODE_ROUTE:
		case MOUSE_MODE_INSERT_WP:
			this.firePropertyChange("update_cursor", null, addWayPointCursor);
			break;
		case MOUSE_MODE_MOVE_WP:
			this.firePropertyChange("update_cursor", null, moveWayPointCursor);
			break;
		case MOUSE_MODE_WP:
			// The placeholder at (0,0) only supplies a default name for the prompt; mouseReleased
			// sets the real location.
			tempWp = new WayPoint2(new GeoLocation(0, 0), WayPoint2.TYPE_NORMAL);
			tempWpName = DlgOptionPane.showInputDialog("Naam", "Waypoint", DlgOptionPane.BUTTONS_OK_CANCEL, null, null, tempWp.getName());
			// Cancelling the prompt falls back to MOUSE_MODE_NA through a recursive call, which
			// also resets the cursor.
			if (tempWpName == null) {
				setMouseMode(MOUSE_MODE_NA);
			} else {
				this.firePropertyChange("update_cursor", null, addWayPointCursor);
			}
			break;

		case MOUSE_MODE_PLACE_SIM_SCHIP: {
			this.firePropertyChange("update_cursor", null, moveSimSchipCursor);
			break;
		}
		// Every other mode, including MOUSE_MODE_NA, gets the default cursor back.
		default: {
			this.firePropertyChange("reset_cursor", -1, 1);
		}
		}
	}

	@Override
	public boolean mousePressed(MouseEvent e, Point p) {
		// A new press clears any drag state from before.
		isDragging = false;
		mousePressedLoc = p;
		if (mouseMode == MOUSE_MODE_NA) {
			// A waypoint is only picked up in MOUSE_MODE_NA. mouseDragged can then turn the press
			// into a move, and mouseReleased can open its popup.
			pressedWP = getWayPointForScreenLoc(p, projection);
		}
		// Never consumes the press, so other layers and map panning still receive it.
		return false;
	}

	@Override
	public boolean mouseReleased(MouseEvent e, Point p) {
		boolean consumed = false;
		// Only the left button acts; other buttons are never consumed.
		if (e.getButton() != MouseEvent.BUTTON1) {
			consumed = false;

		} else if (mouseMode == MOUSE_MODE_ROUTE) {

			// A drag that panned the map is left alone. A click without a drag appends a route
			// waypoint at that spot. A drag without panning does nothing.
			if (MapPanningSingleton.getInstance().isIspanning() && isDragging) {
				consumed = false;
			} else if (!isDragging) {
				GeoLocation p2d = projection.translatePixel(p);
				RouteManager2.getInstance().addWayPoint(new WayPoint2(p2d, WayPoint2.TYPE_ROUTE), true);
				consumed = true;
			}
		} else if (pressedWP != null && mouseMode == MOUSE_MODE_MOVE_WP) {
			// The waypoint moves to the release point. If it is active, the NMEA output is updated
			// for its new location, and the routes are saved.
			pressedWP.setLocation(projection.translatePixel(p));
			if (pressedWP.isActive()) {
				RouteManager2.getInstance().updateNMEAOutForActiveWaypoint();
			}
			this.setMouseMode(MOUSE_MODE_NA);
			RouteManager2.getInstance().save();
			consumed = true;
			pressedWP = null;
		} else if (mouseMode == MOUSE_MODE_WP) {
			// the waypoint name was prompted when entering this mode
			GeoLocation p2d = projection.translatePixel(p);
			// The name asked for on entering the mode is applied. The waypoint is added only if a
			// name exists, and the pending state is then cleared either way.
			if (tempWp != null) {
				tempWp.setLocation(p2d);
			} else {
				tempWp = new WayPoint2(p2d, WayPoint2.TYPE_NORMAL);
			}
			if (tempWpName != null) {
				tempWp.setName(tempWpName);
				RouteManager2.getInstance().addSingleWayPoint(tempWp);
				setMouseMode(MOUSE_MODE_NA);
			}
			tempWp = null;
			tempWpName = null;
			consumed = true;
		} else if (mouseMode == MOUSE_MODE_INSERT_WP) {
			// With no target waypoint, the mode falls back to MOUSE_MODE_NA, but the insert below
			// still runs with a null target.
			if (insertAfterWp == null) {
				setMouseMode(MOUSE_MODE_NA);
				System.err.println("Cannot insert after waypoint. insertAfterWp object is null");
				consumed = true;
			}
			GeoLocation p2d = projection.translatePixel(p);
			WayPoint2 wp = new WayPoint2(p2d, WayPoint2.TYPE_ROUTE);
			// The dialog offers only OK. If it returns null, the mode and target stay, and the
			// next click tries again.
			String inputValue = DlgOptionPane.showInputDialog("Waypoint", "Waypoint", DlgOptionPane.BUTTONS_OK, null, null, wp.getName());

			if (inputValue != null) {
				wp.setName(inputValue);
				RouteManager2.getInstance().addWayPointAfterWayPoint(wp, insertAfterWp);
				insertAfterWp = null;
				setMouseMode(MOUSE_MODE_NA);
			}
			consumed = true;
		} else {
			// In the remaining modes, a release over a waypoint after a press on a waypoint opens
			// that waypoint's popup.
			WayPoint2 wpDetails = getWayPointForScreenLoc(p, projection);
			if (wpDetails != null && pressedWP != null && mouseMode != MOUSE_MODE_ROUTE && mouseMode != MOUSE_MODE_MOVE_WP) { // WP SELECTED!
				showWayPointPopup(e, wpDetails);
				consumed = true;
			} else if (mouseMode == MOUSE_MODE_ROUTE || mouseMode == MOUSE_MODE_WP || mouseMode == MOUSE_MODE_INSERT_WP) {
				pressedWP = null;
				insertAfterWp = null;
				setMouseMode(MOUSE_MODE_NA);
				consumed = true;
			} else if (mouseMode == MOUSE_MODE_PLACE_SIM_SCHIP) {

				// Placing the simulated ship clears the track and its start point, moves the
				// simulator to the click, and stores and saves that spot as the simulation centre.
				Track.getInstance().reset();
				resetTrack();
				GeoLocation geoLoc = projection.translatePixel(p);
				NMEAData nmea = DataFactory.getInstance().getNmeaSimulate();
				nmea.setLatDecimal(geoLoc.getLat());
				nmea.setLonDecimal(geoLoc.getLon());
				NavigatieSettings.getInstance().setSimLatCenter(geoLoc.getLat());
				NavigatieSettings.getInstance().setSimLonCenter(geoLoc.getLon());
				NavigatieSettings.getInstance().save(true);
				NavigatieSettings.getInstance().notifyAboutUpdate();
				setMouseMode(MOUSE_MODE_NA);
				consumed = true;
			} else {
				// A double click may open the chart object popup, when that popup is enabled and
				// the map type is 2.
				if (!consumed && e.getClickCount() == 2) {
					if (NavigatieSettings.getInstance().isNavionicsPopupEnabled() && NavigatieSettings.getInstance().getCurrentMapType() == 2) {
						consumed = showNavionicsProperties(e, p, projection.getViewsize().width, projection.getViewsize().height);
					}
				}
				// If nothing else used the click, it is tested against track points.
				if (!consumed) {
					consumed = clickTrackPoint(p);
				}
			}
		}
		// Any consumed release triggers a repaint.
		if (consumed) {
			doRepaint();
		}
		return consumed;
	}

	@Override
	public boolean mouseDragged(MouseEvent e, Point p) {
		// Marks the gesture as a drag so route mode adds no waypoint on release.
		isDragging = true;

		boolean consumed = false;
		// Dragging a pressed waypoint more than 20 px switches to move mode; the release then
		// moves it. For example, press at (100,100) and drag to (115,115): about 21.2 px, so move
		// mode. The drag is consumed so the map does not pan.
		if (pressedWP != null) {
			consumed = true;
			double dist = mousePressedLoc.distance(p);
			if (dist > 20) {
				setMouseMode(MOUSE_MODE_MOVE_WP);
			} else {
				setMouseMode(MOUSE_MODE_NA);
			}
		}
		return consumed;
	}

	@Override
	public void mouseMoved(MouseEvent e, Point p) {
		mouseLoc = p;
		// The hovered waypoint is redrawn larger by drawWaypoint on the next frame.
		mouseOverWaypoint = getWayPointForScreenLoc(p, projection);
	}

	/**
	 * dubbelklik op navionics layer -> toon dialoog met eigenschappen van
	 * navionics obj
	 * 
	 * @param e
	 * @param p
	 * @param wd
	 * @param ht
	 */
	public boolean showNavionicsProperties(MouseEvent e, Point p, int wd, int ht) {
		// The popup gets the larger view dimension as its range. The active chart object is
		// cleared afterwards, and the click always counts as consumed.
		NavionicsPopup info = new NavionicsPopup();
		int range = 0;
		range = (int) Math.max(projection.getViewsize().getWidth(), projection.getViewsize().getHeight());
		info.showNavionicsPopup(e, p, wd, ht, range);

		NavionicsManager3.getInstance().setActiveNavionicsObject(null);
		return true;

	}

	private boolean clickTrackPoint(Point loc) {
		// Pixel tolerance for hitting a track point. The live track is searched first, then the
		// loaded one. With no loaded track, the resulting exception is caught and false is
		// returned.
		double deviation = 2;
		try {
			if (TrackPointLoop(Track.getInstance().getPoints(), false, deviation, loc)) {
				return true;
			} else if (TrackPointLoop(Track.getInstance().getSaved().getPoints(), true, deviation, loc)) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Opens a modal 600 by 400 detail popup for the first track point near loc and returns whether
	 * one was found.
	 */
	public boolean TrackPointLoop(ArrayList<TrackPoint> tp, boolean isSavedTrack, double deviation, Point loc) {
		boolean found = false;

		for (TrackPoint trP : tp) {
			GeoLocation trLoc = new GeoLocation(trP.getPoint().

			getY(), trP.getPoint().getX());

			Point trPoint = projection.translateCoord(trLoc);
			double dev = deviation;
			// Logbook points get double the horizontal tolerance; the vertical tolerance stays at
			// deviation. With deviation 2, a logbook point at (50,50) is hit by a click at
			// (53,51), since dx 3 ≤ 4 and dy 1 ≤ 2.
			if (trP.hasLogboek()) {
				dev = deviation * 2;
			}
			if (dev >= Math.abs(trPoint.getX() - loc.getX())) {
				if (deviation >= Math.abs(trPoint.getY() - loc.getY())) {
					Dimension dim = new Dimension(600, 400);
					Point p = Utils.centerFrame(dim);
					Rectangle bounds = new Rectangle(p, dim);
					TrackPointPopup tpp = new TrackPointPopup(isSavedTrack, DataFactory.getInstance().getParentFrame(), trP, bounds);
					found = true;
					tpp.setVisible(true);
					tpp.setAlwaysOnTop(true);
					tpp.setModal(true);
					break;// leave forloop
				}
			}
		}
		return found;
	}

	/**
	 * Recentres only when the NMEA position has both latitude and longitude; the chart manager is
	 * told the new centre.
	 */
	public void centerMapToShip() {
		/* Check if we have a position from the boat */
		if (!Double.isNaN(DataFactory.getInstance().getNMEA().getLat()) && !Double.isNaN(DataFactory.getInstance().getNMEA().getLon())) {
			double[] center = Utils.getNewCenterPosition(projection);
			NavionicsManager3.getInstance().UpdatePosition(center[0], center[1]);
		}

	}

	public void clearScreen() {
		// Stops NMEA output before removing the waypoints it may be steering to. It then clears
		// the selection, the current route and the single waypoints, hides all routes, notifies
		// listeners and saves.
		NMEAInterface.getInstance().stopNMEAOut();
		RouteManager2.getInstance().deselectWayPoints();
		RouteManager2.getInstance().clearCurrentRoute();
		RouteManager2.getInstance().clearSingleWayPoints();
		RouteManager2.getInstance().hideAllRoutes();

		RouteManager2.getInstance().fireUpdateEvent();
		RouteManager2.getInstance().save();
		doRepaint();
	}

	/**
	 * Time of the previous 0.5 s tick, shared by all instances of the class; see the trip-distance
	 * callback.
	 */
	private static long start = 0;

	public void doRepaint() {
		firePropertyChange("REPAINT", -1, 1);
	}

	public void addMob() {
		// A MOB point is only placed when there is a position. It becomes the active waypoint at
		// once, so the dashed line and arrival rings point to it.
		if (!Double.isNaN(DataFactory.getInstance().getNMEA().getLat()) && !Double.isNaN(DataFactory.getInstance().getNMEA().getLon())) {
			WayPoint2 MOB = new WayPoint2(new GeoLocation(DataFactory.getInstance().getNMEA().getLat(), DataFactory.getInstance().getNMEA().getLon()), WayPoint2.TYPE_MOB);
			RouteManager2.getInstance().addSingleWayPoint(MOB);

			doSelectWp(MOB);
			doRepaint();
		}
	}

	/**
	 * Opens the waypoint dialog near the click. The layer registers as its listener, so the
	 * dialog's commands come back through propertyChange.
	 */
	private void showWayPointPopup(MouseEvent e, WayPoint2 wp) {
		if (layercontroller_only_for_screenshots == null) {
			return;
		}
		WaypointPopupDialog info = new WaypointPopupDialog(DataFactory.getInstance().getParentFrame(), wp);
		info.setLocation(Utils.getPopupLocation(e, info));
		info.addPropertyChangeListener(this);
		setMouseMode(MOUSE_MODE_NA);
		info.setVisible(true);
	}

	public void setLayerControllerForScreenshots(LayerController cc) {
		layercontroller_only_for_screenshots = cc;
	}

	/**
	 * The waypoint is removed only after the user confirms with OK.
	 */
	private void doDeleteWp(WayPoint2 wp) {
		int result = DlgOptionPane.showConfirmDialog("Weet u zeker dat u waypoint " + wp.getName() + " wilt verwijderen?", "Bevestig verwijderen", DlgOptionPane.BUTTONS_OK_CANCEL);

		if (result == DlgOptionPane.OK) {
			RouteManager2.getInstance().removeWayPoint(wp);
			doRepaint();
		}

	}

	/**
	 * The next left click in move mode relocates this waypoint. The NMEA from-location is reset to
	 * the current position first.
	 */
	private void doMoveWp(WayPoint2 wp) {
		setMouseMode(MOUSE_MODE_MOVE_WP);
		pressedWP = wp;
		DataFactory.getInstance().getNMEA().setCurrentLocationAsFromLocation();
	}

	/**
	 * Activates the waypoint by id and makes the current boat position the start of the leg.
	 * Listeners are then notified. Null is ignored.
	 */
	public static void doSelectWp(WayPoint2 wp) {
		if (wp == null)
			return;
		RouteManager2.getInstance().setActiveWayPoint(wp.getId());
		DataFactory.getInstance().getNMEA().setCurrentLocationAsFromLocation();
		RouteManager2.getInstance().fireUpdateEvent();

	}

	/**
	 * The argument is only checked for null; all waypoints are deselected.
	 */
	public static void doDeselectWp(WayPoint2 wp) {
		if (wp == null)
			return;
		RouteManager2.getInstance().deselectWayPoints();

		RouteManager2.getInstance().fireUpdateEvent();

	}

	/**
	 * The next left click inserts a new route waypoint after wp.
	 */
	private void doAddWpInRoute(WayPoint2 wp) {
		insertAfterWp = wp;
		setMouseMode(MOUSE_MODE_INSERT_WP);
	}

	/**
	 * Returns the new state, so the caller can update its toggle control.
	 */
	public boolean toggleTrack() {
		track = !track;
		return track;
	}

	/**
	 * Called from the 0.5 s tick. Returns true when a point was recorded or a start point was
	 * prepared, which restarts the save timer.
	 */
	private boolean checkDistanceAndSaveTrack() {
		try {

			if (!DataFactory.getInstance().getNMEA().isDataValid()) {
				return false;
			}
			// Positions within 0.001 degrees of 0,0 in both latitude and longitude count as no
			// fix.
			if (DataFactory.getInstance().getNMEA().getLat() > -0.001 && DataFactory.getInstance().getNMEA().getLat() < 0.001) {
				if (DataFactory.getInstance().getNMEA().getLon() > -0.001 && DataFactory.getInstance().getNMEA().getLon() < 0.001) {
					return false;// 0,0 filter
				}
			}
			NMEAData currentNMEAData = DataFactory.getInstance().getNMEA();
			// x holds longitude and y holds latitude, the order every TrackPoint uses.
			Point2D currentLoc = new Point2D.Double(currentNMEAData.getLon(), currentNMEAData.getLat());
			NMEALocation currentNMEAloc = new NMEALocation(NMEALocation.DECIMAL, currentLoc.getY(), currentLoc.getX());

			// The first fix of a recording only creates the held start point; nothing enters Track
			// yet.
			if (!Track.getInstance().hasPoints() && localTP == null) { // dus
																		// nog
																		// een
																		// punt
																		// toevoegen
																		// aan
																		// de
																		// track
				localTP = makeTrackPoint(currentNMEAData, currentLoc);
				return true;
			} else { // niet nog een punt toevoegen, als er nog geen lastloc is
						// opgeslagen.
				if (localTP == null) {
					// When Track already has points but there is no held start point, nothing is
					// recorded.
					return false;
				}
				TrackPoint lastloc = Track.getInstance().getLastPoint();
				// A null last point means Track's list is empty.
				if (lastloc == null) {

					// werd er net een nieuwe gemaakt?
					if (Track.getInstance().getPoints().isEmpty() && usedLocalTP) {
						localTP = makeTrackPoint(currentNMEAData, currentLoc, true);
						usedLocalTP = false;
						trackLastSavedTime = System.currentTimeMillis();
						trackSaveTimeElapsed = false;
						return true;
					} else {
						// gebruik het lokale punt
						lastloc = localTP;
					}
				}

				// Distance is measured from the last stored point, or from the held start point
				// while Track is still empty.
				NMEALocation lastNMEAloc = new NMEALocation(NMEALocation.DECIMAL, lastloc.getPoint().getY(), lastloc.getPoint().getX());
				// A point is recorded only beyond the track resolution (nautical miles) and at or
				// above the minimum speed. The first time, the held start point goes in first, so
				// the track begins where recording started.
				if (NMEAFunctions.calculateDistanceNM(lastNMEAloc, currentNMEAloc) > Track.getInstance().getResolution()) {
					if (DataFactory.getInstance().getNMEA().getSOG() >= (NavigatieSettings.getInstance().getTrackMinSpeed())) {

						// we sturen een lokale trackpoint naar track punt lijst
						// als er nog niets in staat. het punt waar opstart
						// geregistreerd is. zo krijg je een schoner trackbeeld
						if (Track.getInstance().getLastPoint() == null) {
							Track.getInstance().addPoint(localTP);
							usedLocalTP = true;
						}
						saveTrackPoint(currentNMEAData, currentLoc);
						return true;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	private void saveTrackPoint(NMEAData nd, Point2D loc) {
		try {
			TrackPoint tp = makeTrackPoint(nd, loc);
			Track.getInstance().addPoint(tp);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private TrackPoint makeTrackPoint(NMEAData nd, Point2D loc) {
		return makeTrackPoint(nd, loc, false);
	}

	/**
	 * Builds a time-stamped point and copies in only the values the track settings ask for. If
	 * anything throws, null is returned.
	 */
	private TrackPoint makeTrackPoint(NMEAData nd, Point2D loc, boolean override) {
		try {
			TrackPoint tp = new TrackPoint(loc);
			tp.setTime(System.currentTimeMillis());
			if (NavigatieSettings.getInstance().getTrackSaveCOG()) {
				tp.setCog(nd.getCOG());
			}
			if (NavigatieSettings.getInstance().getTrackSaveDepth()) {
				tp.setDepthInFeet(nd.getDepthFeet());
			}
			if (NavigatieSettings.getInstance().getTrackSaveSOG()) {
				tp.setSog(nd.getSOG());
			}
			if (NavigatieSettings.getInstance().getTrackSaveSpeed()) {
				tp.setSpeedThroughWaterInKts(nd.getSTW());
			}
			if (NavigatieSettings.getInstance().getTrackSaveTrip()) {
				TrackPoint lastloc = localTP;
				// Trip is the path length from the held start point through every stored point to
				// the boat. Legs of 0.2, 0.3 and 0.1 nm give 0.6. When the start point is also
				// Track's first entry, that pair adds 0. With override set, or no start point,
				// trip is 0.
				if (lastloc != null && !override) {
					double d = 0;
					// track tot nu toe:
					for (TrackPoint trp : Track.getInstance().getPoints()) {
						NMEALocation trploc = new NMEALocation(NMEALocation.DECIMAL, trp.getPoint().getY(), trp.getPoint().getX());
						NMEALocation trplastloc = new NMEALocation(NMEALocation.DECIMAL, lastloc.getPoint().getY(), lastloc.getPoint().getX());
						d += NMEAFunctions.calculateDistanceNM(trplastloc, trploc);
						lastloc = trp;
					}
					// laatste afstand tot de boot:
					NMEALocation trplastloc = new NMEALocation(NMEALocation.DECIMAL, lastloc.getPoint().getY(), lastloc.getPoint().getX());
					d += NMEAFunctions.calculateDistanceNM(trplastloc, nd.getNMEALocation());
					tp.setTrip(d);
				} else {
					tp.setTrip(0);
				}
			}
			if (NavigatieSettings.getInstance().getTrackSaveWind()) {
				tp.setWindDir(nd.getWindDir(N2kSettings.getInstance().GetSelectedDeviceWind(), 1));
				tp.setWindSpeed(nd.getWindSpeed(N2kSettings.getInstance().GetSelectedDeviceWind(), 1));
			}
			return tp;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Switching AIS simulation off repaints, so simulated targets disappear; switching it on does
	 * not repaint.
	 */
	public void toggleSimulateAIS() {

		if (DataFactory.getInstance().isSimulatingAIS()) {
			DataFactory.getInstance().setSimulatingAIS(false);
			doRepaint();
		} else {
			DataFactory.getInstance().setSimulatingAIS(true);
		}
	}

	/**
	 * The radar simulation flag and its worker thread are switched together.
	 */
	public void toggleSimulateRADAR() {

		if (DataFactory.getInstance().isSimulatingRADAR()) {
			DataFactory.getInstance().setSimulatingRADAR(false);
			MarpaThread.getInstance().StopThread();
		} else {
			System.err.println("simulating radar");
			DataFactory.getInstance().setSimulatingRADAR(true);
			MarpaThread.getInstance().StartThread();
		}
	}

	/**
	 * Dispatches by property name, ignoring case. Values are cast to the type each command needs,
	 * and a failed cast is caught below. Every event, known or not, ends with a repaint.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();

		try {
			if (name.equalsIgnoreCase("doAddWpInRoute")) {
				doAddWpInRoute((WayPoint2) evt.getNewValue());
			} else if (name.equalsIgnoreCase("doDeleteWp")) {
				doDeleteWp((WayPoint2) evt.getNewValue());
			} else if (name.equalsIgnoreCase("doMoveWp")) {
				doMoveWp((WayPoint2) evt.getNewValue());
			} else if (name.equalsIgnoreCase("doSelectWp")) {
				doSelectWp((WayPoint2) evt.getNewValue());
			} else if (name.equalsIgnoreCase("doDeselectWp")) {
				doDeselectWp((WayPoint2) evt.getNewValue());
			} else if (name.equalsIgnoreCase("YCKeyEventDispatcher.KEY_PRESSED")) {
				// ESC leaves any mouse mode.
				KeyEvent key = (KeyEvent) evt.getNewValue();
				if (key.getKeyCode() == KeyEvent.VK_ESCAPE) {
					setMouseMode(MOUSE_MODE_NA);
				}
			} else if (name.equalsIgnoreCase("PnlSimulationConfig.ACTION_PLACE_SIM_SCHIP")) {
				// Track state is cleared before the user picks the simulated ship's position.
				resetTrack();
				setMouseMode(MOUSE_MODE_PLACE_SIM_SCHIP);
			} else if (name.equalsIgnoreCase(ACTION_PLACE_SHIP)) {
				// Rebroadcasts the place-ship request as a change-area event for this layer's
				// listeners.
				this.firePropertyChange(ACTION_CHANGE_AREA, -1, 1);
			}

			doRepaint();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forgets the held start point and zeroes the save time. On the next 100 ms tick the interval
	 * counts as elapsed, so a new start point can be made at once.
	 */
	void resetTrack() {
		localTP = null;
		trackLastSavedTime = 0;
		trackSaveTimeElapsed = false;
	}

	/**
	 * Draws port and starboard edges of a lane along laneLocations, each offset sideways by the
	 * arrival radius.
	 */
	private void drawLane(GL gl) {
		/*
		 * FIND ROUTE AND DRAW LANE
		 */
		try {
			// A lane needs at least two points, such as the from-location and the active waypoint.
			if (laneLocations.size() >= 2) {
				/*
				 * loop through locations and draw line at the side
				 */
				NMEALocation lastLocation = laneLocations.get(0);

				for (int i = 1; i < laneLocations.size(); i++) {
					NMEALocation thisLocation = laneLocations.get(i);
					// calculate bearing between lastLocation and this
					double bearing = NMEAFunctions.calculateBearingDeg(lastLocation, thisLocation);
					// draw a line starting from lastLocation + 90 deg bearing and from lastLocation -90 degree bearing
					NMEALocation lastStarboardLocation = NMEAFunctions.calculateDestination(lastLocation, bearing + 90, radius2WayPointKM);
					NMEALocation lastPortLocation = NMEAFunctions.calculateDestination(lastLocation, bearing - 90, radius2WayPointKM);

					NMEALocation thisStarboardLocation = NMEAFunctions.calculateDestination(thisLocation, bearing + 90, radius2WayPointKM);
					NMEALocation thisPortLocation = NMEAFunctions.calculateDestination(thisLocation, bearing - 90, radius2WayPointKM);

					Point lastStarboardPoint = projection.translateCoord(lastStarboardLocation.getLatDM(), lastStarboardLocation.getLonDM());
					Point lastPortPoint = projection.translateCoord(lastPortLocation.getLatDM(), lastPortLocation.getLonDM());

					Point thisStarboardPoint = projection.translateCoord(thisStarboardLocation.getLatDM(), thisStarboardLocation.getLonDM());
					Point thisPortPoint = projection.translateCoord(thisPortLocation.getLatDM(), thisPortLocation.getLonDM());

					// If any offset point cannot be projected, the NullPointerException is caught
					// and the lane is skipped for this frame.
					Line2D.Double starboardLine = new Line2D.Double(lastStarboardPoint.x, lastStarboardPoint.y, thisStarboardPoint.x, thisStarboardPoint.y);
					Line2D.Double portLine = new Line2D.Double(lastPortPoint.x, lastPortPoint.y, thisPortPoint.x, thisPortPoint.y);
					starboardLines.add(starboardLine);
					portLines.add(portLine);
					lastLocation = thisLocation;
				}

				gl.glLineWidth(radiusThickness);
				drawLines(gl, portLines, COLOR_PORT);
				drawLines(gl, starboardLines, COLOR_STARBOARD);
				gl.glLineWidth(defaultThickness);
			}
		} catch (java.lang.NullPointerException e) {
		}
		// The lists are emptied after every call, drawn or not, so each frame rebuilds the lane
		// from that frame's waypoints.
		laneLocations.clear();
		starboardLines.clear();
		portLines.clear();
	}

	/**
	 * Joins the offset segments of one lane side into a continuous edge. Where neighbouring
	 * segments cross, the edge is cut at the crossing. Where they do not, a short connector links
	 * the end of one to the start of the next.
	 */
	private void drawLines(GL gl, ArrayList<Line2D.Double> lines, float[] color) {
		if (lines.isEmpty())
			return;
		JoglUtils.setOpenGLColor(gl, color);
		// A single segment is drawn as it is.
		Line2D.Double lastLine = lines.get(0);
		// just draw this?
		if (lines.size() == 1) {
			gl.glBegin(GL.GL_LINES);
			gl.glVertex2d(lastLine.x1, lastLine.y1);
			gl.glVertex2d(lastLine.x2, lastLine.y2);
			gl.glEnd();
		} else {
			Point lastPoint = new Point(0, 0);
			// The edge starts at the first segment's start, truncated to whole pixels.
			lastPoint.setLocation((int) lastLine.x1, (int) lastLine.y1);

			Line2D.Double thisLine = null;
			for (int i = 1; i < lines.size(); i++) {
				// look at last.
				thisLine = lines.get(i);

				// Segment i runs from lane point i to i+1, so segments i-1 and i meet at lane
				// point i.
				Point2D.Double intersect = findIntersection(lastLine.getP1(), lastLine.getP2(), thisLine.getP1(), thisLine.getP2());
				if (intersect != null) {
					// from lastPoint to this point:
					gl.glBegin(GL.GL_LINES);
					gl.glVertex2d(lastPoint.x, lastPoint.y);
					gl.glVertex2d(intersect.x, intersect.y);
					gl.glEnd();
					// The crossing becomes the start of the next piece; Point.setLocation rounds
					// it to whole pixels.
					lastPoint.setLocation(intersect.x, intersect.y);
				} else {
					// Segments that do not meet: the previous one is drawn to its end, then
					// bridged to the next one's start.
					gl.glBegin(GL.GL_LINES);
					gl.glVertex2d(lastPoint.x, lastPoint.y);
					gl.glVertex2d(lastLine.x2, lastLine.y2);
					gl.glEnd();
					// No bridge is drawn at the lane point whose index equals
					// iActiveWaypointInList, which leaves the edge open at the active waypoint.
					if (iActiveWaypointInList != i) {
						// draw from this.x1, y1
						gl.glBegin(GL.GL_LINES);
						gl.glVertex2d(lastLine.x2, lastLine.y2);
						gl.glVertex2d(thisLine.x1, thisLine.y1);
						gl.glEnd();
					}
					lastPoint.setLocation(thisLine.x1, thisLine.y1);
				}
				lastLine = thisLine;
			}
			// Finishes the edge at the end of the last segment.
			gl.glBegin(GL.GL_LINES);
			gl.glVertex2d(lastPoint.x, lastPoint.y);
			gl.glVertex2d(thisLine.x2, thisLine.y2);
			gl.glEnd();
		}
	}

	/**
	 * Returns where segment p1-p2 meets segment p3-p4, or null when they are parallel or the
	 * crossing of their lines lies outside either segment. All the math is in float.
	 */
	public Point2D.Double findIntersection(Point2D p1, Point2D p2, Point2D p3, Point2D p4) {
		float xD1, yD1, xD2, yD2, xD3, yD3;
		float dot, deg, len1, len2;
		float segmentLen1, segmentLen2;
		float ua, ub, div;

		// calculate differences
		xD1 = (float) (p2.getX() - p1.getX());
		// Direction vectors of both segments, plus the offset from p3 to p1.
		xD2 = (float) (p4.getX() - p3.getX());
		yD1 = (float) (p2.getY() - p1.getY());
		yD2 = (float) (p4.getY() - p3.getY());
		xD3 = (float) (p1.getX() - p3.getX());
		yD3 = (float) (p1.getY() - p3.getY());

		// calculate the lengths of the two lines
		len1 = (float) Math.sqrt(xD1 * xD1 + yD1 * yD1);
		len2 = (float) Math.sqrt(xD2 * xD2 + yD2 * yD2);

		// calculate angle between the two lines.
		dot = (xD1 * xD2 + yD1 * yD2); // dot product
		// Cosine of the angle between the segments; exactly ±1 means parallel.
		deg = dot / (len1 * len2);

		// if abs(angle)==1 then the lines are parallell,
		// so no intersection is possible
		if (Math.abs(deg) == 1)
			return null;

		// find intersection Pt between two lines
		Point2D.Double pt = new Point2D.Double(0, 0);
		// ua is the position of the crossing along p1-p2, where 0 is p1 and 1 is p2.
		div = yD2 * xD1 - xD2 * yD1;
		ua = (xD2 * yD3 - yD2 * xD3) / div;
		ub = (xD1 * yD3 - yD1 * xD3) / div;
		// Example: (0,0)-(10,0) and (5,-5)-(5,5) give div = 100 and ua = 0.5, so the crossing is
		// (5,0).
		pt.setLocation(p1.getX() + ua * xD1, p1.getY() + ua * yD1);

		// calculate the combined length of the two segments
		// between Pt-p1 and Pt-p2
		xD1 = (float) (pt.getX() - p1.getX());
		xD2 = (float) (pt.getX() - p2.getX());
		yD1 = (float) (pt.getY() - p1.getY());
		yD2 = (float) (pt.getY() - p2.getY());
		// A point on the segment has distances to both ends that add up to the segment length. In
		// the example, 5 + 5 = 10 for both segments.
		segmentLen1 = (float) (Math.sqrt(xD1 * xD1 + yD1 * yD1) + Math.sqrt(xD2 * xD2 + yD2 * yD2));

		// calculate the combined length of the two segments
		// between Pt-p3 and Pt-p4
		xD1 = (float) (pt.getX() - p3.getX());
		xD2 = (float) (pt.getX() - p4.getX());
		yD1 = (float) (pt.getY() - p3.getY());
		yD2 = (float) (pt.getY() - p4.getY());
		segmentLen2 = (float) (Math.sqrt(xD1 * xD1 + yD1 * yD1) + Math.sqrt(xD2 * xD2 + yD2 * yD2));

		// if the lengths of both sets of segments are the same as
		// the lenghts of the two lines the point is actually
		// on the line segment.

		// if the point isn't on the line, return null
		if (Math.abs(len1 - segmentLen1) > 0.01 || Math.abs(len2 - segmentLen2) > 0.01){
			// A tolerance of 0.01 px absorbs float rounding.
			return null;
		}
		// return the valid intersection
		return pt;
	}
}
