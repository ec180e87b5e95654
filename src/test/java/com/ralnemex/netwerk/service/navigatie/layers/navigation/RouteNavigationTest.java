package com.ralnemex.netwerk.service.navigatie.layers.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.gui.DlgOptionPaneInput;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Route2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Track;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.TrackPoint;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.routes.DlgRouteInfo;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ActiveWaypoint;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;

/**
 * A route of two waypoints made current and active as the chart does, own ship positions fed as
 * RMC sentences through the NMEA interface: the values toward the active waypoint, the switch to
 * the next one on arrival, and the track the chart layer records. A route made of marked waypoints
 * in the waypoint manager keeps an id and a name for each point.
 */
class RouteNavigationTest {

	private static String rmc(double lat, double lon, double sogKts, double cog) {
		String body = String.format(Locale.US, "GPRMC,120000,A,%09.4f,N,%010.4f,E,%.1f,%.1f,171226,,",
				ddmm(lat), ddmm(lon), sogKts, cog);
		return "$" + body + "*" + NMEAFunctions.makeChecksumString(body) + "\r\n";
	}

	private static double ddmm(double deg) {
		int d = (int) deg;
		return d * 100 + (deg - d) * 60;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
	}

	@Test
	void shipNavigatesRouteSwitchesWaypointOnArrivalAndTrackGrows() throws Exception {
		// DataFactory.getInstance is unsynchronized and a second construction replaces the NMEA
		// data, so it is made here before the program's timer threads start
		DataFactory.getInstance();
		NavigatieSettings.getInstance().setTrack_interval(1);
		new LayerNavigation(); // the chart layer, whose timers record the track
		Track.getInstance().reset();

		// a new route made current, then two waypoints placed in it, as in route mode on the chart
		RouteManager2 rm = RouteManager2.getInstance();
		Route2 route = new Route2();
		rm.addRouteAsCurrent(route);
		rm.addWayPoint(new WayPoint2(new GeoLocation(52.70, 5.60), WayPoint2.TYPE_ROUTE), true);
		rm.addWayPoint(new WayPoint2(new GeoLocation(52.80, 5.60), WayPoint2.TYPE_ROUTE), true);
		assertSame(route, rm.getCurrentRoute());
		WayPoint2 first = route.getWayPoint(0);
		WayPoint2 second = route.getWayPoint(1);
		LayerNavigation.doSelectWp(first);
		assertSame(first, rm.getActiveWayPoint());

		// own ship south-west of the first waypoint, 6 kts
		NMEAInterface.getInstance().parseMessageNoOutput(rmc(52.60, 5.45, 6.0, 45.0));
		assertEquals(52.60, DataFactory.getNMEA().getLat(), 1e-6);
		ActiveWaypoint info = DataFactory.getActiveWaypointInfo();
		waitFor(() -> info.getDTW() > 0 && info.getRouteDist() > 0); // once position and SOG are in
		double dLatNm = 0.10 * 60;
		double dLonNm = 0.15 * 60 * Math.cos(Math.toRadians(52.65));
		assertEquals(Math.hypot(dLatNm, dLonNm), info.getDTW(), 0.1);
		assertEquals(Math.toDegrees(Math.atan2(dLonNm, dLatNm)), info.getCTW(), 0.5);
		assertEquals(first.getName(), info.getWaypointName());
		// route distance: to the first waypoint, then 6 NM on to the second
		assertEquals(info.getDTW() + 6.0, info.getRouteDist(), 0.1);
		assertTrue(info.getTTG().startsWith("01:"), info.getTTG());

		// own ship moves on to the first waypoint; inside the arrival radius the chart makes the
		// next waypoint active
		waitFor(() -> Track.getInstance().getLastPoint() != null); // the chart layer's track timer takes the start position
		NMEAInterface.getInstance().parseMessageNoOutput(rmc(52.6995, 5.60, 6.0, 0.0));
		double toFirst = NMEAFunctions.calculateDistanceNM(DataFactory.getNMEA().getNMEALocation(),
				NMEAFunctions.convertToNMEALocation(first.getLocation()));
		assertTrue(toFirst <= NavigatieSettings.getInstance().getRadiusToWayPoint(), "inside arrival radius");
		rm.makeNextWpInRouteActive();
		assertSame(second, rm.getActiveWayPoint());
		assertFalse(first.isActive());
		waitFor(() -> second.getName().equals(info.getWaypointName()) && info.getDTW() > 5.9);
		assertEquals(6.0, info.getDTW(), 0.05);
		assertEquals(0.0, info.getCTW(), 0.5);

		// the track runs from the start point to the position at the waypoint
		waitFor(() -> Track.getInstance().getLastPoint() != null
				&& Math.abs(Track.getInstance().getLastPoint().getPoint().getX() - 5.60) < 1e-6);
		ArrayList<TrackPoint> points = Track.getInstance().getPoints();
		assertTrue(points.size() >= 2, "points: " + points.size());
		assertEquals(52.60, points.get(0).getPoint().getY(), 1e-6);
		assertEquals(5.45, points.get(0).getPoint().getX(), 1e-6);
		assertEquals(52.6995, Track.getInstance().getLastPoint().getPoint().getY(), 1e-6);
	}

	@Test
	void routeMadeInWaypointManagerKeepsAnIdAndNameForEachPoint() throws Exception {
		// two single waypoints marked "Add to route", then the make-route button of the waypoint manager
		RouteManager2 rm = RouteManager2.getInstance();
		WayPoint2 b = new WayPoint2(new GeoLocation(52.70, 5.60), WayPoint2.TYPE_NORMAL);
		rm.addSingleWayPoint(b);
		WayPoint2 c = new WayPoint2(new GeoLocation(52.80, 5.60), WayPoint2.TYPE_NORMAL);
		rm.addSingleWayPoint(c);
		WayPoint2 d = new WayPoint2(new GeoLocation(52.90, 5.60), WayPoint2.TYPE_NORMAL);
		rm.addSingleWayPoint(d);
		b.setAddtoRoute(0);
		c.setAddtoRoute(1);
		d.setAddtoRoute(1); // the same number as c: each is still taken once
		DlgRouteInfo manager = new DlgRouteInfo(null, true, ResourceBundle.getBundle("language_navigatie"));
		Field make = DlgRouteInfo.class.getDeclaredField("btnMakeRoute");
		make.setAccessible(true);
		SwingUtilities.invokeLater(((JButton) make.get(manager))::doClick);
		// the route name asked for: its default is taken
		waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof DlgOptionPaneInput && w.isShowing()));
		for (Window w : Window.getWindows()) {
			if (w instanceof DlgOptionPaneInput && w.isShowing()) SwingUtilities.invokeAndWait(((DlgOptionPane) w).getOkButton()::doClick);
		}
		waitFor(() -> rm.getCurrentRoute() != null && "naam van route".equals(rm.getCurrentRoute().getName()));
		manager.dispose();

		WayPoint2 first = rm.getCurrentRoute().getWayPoint(0);
		WayPoint2 second = rm.getCurrentRoute().getWayPoint(1);
		assertSame(b.getLocation(), first.getLocation());
		assertSame(c.getLocation(), second.getLocation());
		assertEquals(3, rm.getCurrentRoute().getWaypoints().size());
		assertSame(d.getLocation(), rm.getCurrentRoute().getWayPoint(2).getLocation());
		assertNotEquals(first.getId(), second.getId());
		assertNotEquals(first.getName(), second.getName());
		// selecting the second point, as the waypoint selection does, makes that one active
		LayerNavigation.doSelectWp(second);
		assertSame(second, rm.getActiveWayPoint());
	}

	@Test
	void removingAnEarlierRouteKeepsTheCurrentRoute() {
		// three routes, the middle one current, then the first deleted in the route manager
		RouteManager2 rm = RouteManager2.getInstance();
		Route2 earlier = new Route2();
		rm.addRouteAsCurrent(earlier);
		Route2 current = new Route2();
		rm.addRouteAsCurrent(current);
		rm.addRouteAsCurrent(new Route2());
		rm.setCurrentRoute(current);

		rm.removeRoute(earlier);
		assertSame(current, rm.getCurrentRoute());
	}
}
