/*
 * Converts between GPX 1.1 text and the navigation's routes, waypoints and track points, using
 * only static methods over a namespace-aware DOM. Writing starts with newDocument, which creates
 * the gpx root and binds the nav prefix. add and addWayPoint then build the tree, putting each
 * element in the GPX or the extension namespace by its tag prefix, and toText serialises it.
 * Reading goes through parse, then children, child and text, which match local names only and
 * accept a null parent, so a missing element anywhere in a chain yields null rather than an
 * exception. Malformed or missing values fall back to defaults through the lenient parse helpers,
 * but lat and lon go through Double.parseDouble and throw.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes GPX 1.1: the routes and single waypoints of RouteManager2, and tracks. What GPX
 * itself has no element for (ids, types, visibility, the current route, the measured values of a
 * track point and its logbook) goes into the extensions of the element, so a file written here
 * reads back whole, while GPX files from elsewhere load with new ids.
 */
public class GPXParser {

	/**
	 * Both folder paths are built on the navigation folder, and the import/export folder sits
	 * inside the gpx folder.
	 */
	public static final String GPX_DIRNAME = ServiceImpl.NAVIGATION_FOLDER + "gpx" + File.separator;
	public static final String GPX_DIRNAME_IMPORTEXPORT = GPX_DIRNAME + "import_export" + File.separator;
	public static final File GPX_DIR_IMPORTEXPORT = new File(GPX_DIRNAME_IMPORTEXPORT);
	/** The routes and waypoints RouteManager2 keeps. */
	public static final File RTE_WPT_GPX_FILE = new File(ServiceImpl.NAVIGATION_FOLDER + "routes_waypoints.gpx");
	/** Suggested file for an export of all routes and waypoints. */
	public static final File RTE_WPT_GPX_FILE_IMPORTEXPORT = new File(GPX_DIRNAME_IMPORTEXPORT + "routes_waypoints.gpx");

	private static final String GPX_NS = "http://www.topografix.com/GPX/1/1";
	private static final String EXT_NS = "urn:com.ralnemex.netwerk:gpx";
	/**
	 * Any tag passed to add that starts with this prefix is created in EXT_NS; every other tag
	 * goes into GPX_NS. Reading ignores prefixes.
	 */
	private static final String EXT = "nav:";

	static {
		// This runs once, when the class is first loaded; the result of mkdirs is ignored, so a
		// folder that cannot be made is not reported here.
		GPX_DIR_IMPORTEXPORT.mkdirs();
	}

	/**
	 * The GPX text of all routes and the single waypoints; indexCurrentRoute is kept in the
	 * metadata.
	 */
	public static String toGPX(ArrayList<Route2> routes, ArrayList<WayPoint2> waypoints, int indexCurrentRoute) {
		Document doc = newDocument();
		Element gpx = doc.getDocumentElement();
		Element meta = add(doc, gpx, "metadata", null);
		add(doc, meta, "time", formatTime(new Date()));
		// The current route is stored as its index in the routes list, and fromGPX shifts it by
		// the number of routes already loaded.
		add(doc, add(doc, meta, "extensions", null), EXT + "currentroute", Integer.toString(indexCurrentRoute));
		// GPX 1.1 requires wpt elements before rte elements, which is why the single waypoints are
		// written first.
		for (WayPoint2 wp : waypoints) {
			addWayPoint(doc, gpx, "wpt", wp);
		}
		for (Route2 r : routes) {
			Element rte = add(doc, gpx, "rte", null);
			add(doc, rte, "name", r.getName());
			Element ext = add(doc, rte, "extensions", null);
			add(doc, ext, EXT + "id", Integer.toString(r.getId()));
			add(doc, ext, EXT + "visible", Boolean.toString(r.isVisible()));
			add(doc, ext, EXT + "currentwaypoint", Integer.toString(r.getIndexCurrentWayPoint()));
			// A route without a date gets no time element, and fromGPX then gives it the time of
			// reading.
			if (r.getDatum() != null) {
				add(doc, ext, EXT + "time", formatTime(r.getDatum()));
			}
			for (WayPoint2 wp : r.getWaypoints()) {
				addWayPoint(doc, rte, "rtept", wp);
			}
		}
		return toText(doc);
	}

	/**
	 * Adds the routes and single waypoints of the file to the lists and returns the index of the
	 * current route in routes: the one the file names, else the first route read (made visible),
	 * else -1.
	 * A route or waypoint whose id is missing or already taken gets the next free id. Throws when
	 * the file cannot be read; with showMessages the user is told first.
	 */
	public static int fromGPX(File file, boolean showMessages, ArrayList<Route2> routes, ArrayList<WayPoint2> waypoints) throws Exception {
		Document doc;
		try {
			doc = parse(file);
		} catch (Exception e) {
			if (showMessages) {
				DlgOptionPane.showMessageDialogError(file.getName() + ": " + e.getMessage());
			}
			throw e;
		}
		// Route indexes in the file count from the file's first route. With 3 routes already in
		// the list and currentroute 1, the method returns 4.
		int offset = routes.size();
		int fileCurrentRoute = -1;
		// With no metadata, child returns null, the next child call returns null too, and text
		// then yields null, so fileCurrentRoute stays -1.
		Element ext = child(child(doc.getDocumentElement(), "metadata"), "extensions");
		String s = text(ext, "currentroute");
		if (s != null) {
			// Unlike the other fields, this value goes through Integer.parseInt directly, so text
			// that is not a number throws out of fromGPX without a message.
			fileCurrentRoute = Integer.parseInt(s.trim());
		}
		// Single waypoints and route points share one id space, so an imported point never reuses
		// an id held by either kind.
		ArrayList<Integer> wpIds = new ArrayList<Integer>();
		for (WayPoint2 wp : waypoints) {
			wpIds.add(wp.getId());
		}
		for (Route2 r : routes) {
			for (WayPoint2 wp : r.getWaypoints()) {
				wpIds.add(wp.getId());
			}
		}
		ArrayList<Integer> routeIds = new ArrayList<Integer>();
		for (Route2 r : routes) {
			routeIds.add(r.getId());
		}
		// Single waypoints are read before routes, so on an id clash the single waypoint keeps the
		// file's id and the route point is renumbered.
		for (Element e : children(doc.getDocumentElement(), "wpt")) {
			waypoints.add(readWayPoint(e, WayPoint2.TYPE_NORMAL, wpIds));
		}
		for (Element e : children(doc.getDocumentElement(), "rte")) {
			Element rext = child(e, "extensions");
			// A missing or unparsable id becomes -1, which freeId always replaces with a new id.
			int id = freeId(parseInt(text(rext, "id"), -1), routeIds);
			String name = text(e, "name");
			Date date = parseTime(text(rext, "time"));
			// A missing visible element gives false here, while a waypoint without one defaults to
			// visible.
			Route2 r = new Route2(id, name == null ? "R" + id : name, date == null ? new Date() : date,
					Boolean.parseBoolean(text(rext, "visible")), parseInt(text(rext, "currentwaypoint"), 0));
			for (Element p : children(e, "rtept")) {
				WayPoint2 wp = readWayPoint(p, WayPoint2.TYPE_ROUTE, wpIds);
				// The point is linked to the id the route actually got, which may differ from the
				// one in the file.
				wp.routeID = id;
				r.addWayPoint(wp);
			}
			routes.add(r);
		}
		// An index that points past the routes read is ignored, and the first-route rule below
		// applies instead.
		if (fileCurrentRoute >= 0 && offset + fileCurrentRoute < routes.size()) {
			return offset + fileCurrentRoute;
		}
		if (routes.size() > offset) {
			// a file that names no current route (e.g. from another program): its first route
			// becomes current and is shown
			routes.get(offset).setVisible(true);
			return offset;
		}
		return -1;
	}

	/**
	 * The GPX text of a track with one segment.
	 */
	public static String trackToGPX(String name, List<TrackPoint> points) {
		Document doc = newDocument();
		Element trk = add(doc, doc.getDocumentElement(), "trk", null);
		add(doc, trk, "name", name);
		Element seg = add(doc, trk, "trkseg", null);
		for (TrackPoint tp : points) {
			Element e = add(doc, seg, "trkpt", null);
			e.setAttribute("lat", Double.toString(tp.getPoint().getY()));
			e.setAttribute("lon", Double.toString(tp.getPoint().getX()));
			// A time of 0 or less is left out of the file.
			if (tp.getTime() > 0) {
				add(doc, e, "time", formatTime(new Date(tp.getTime())));
			}
			// The extension element is built detached and attached only if it got children.
			// addValue skips NaN, so a point with no measured values and no logbook gets no
			// extensions element.
			Element ext = doc.createElementNS(EXT_NS, EXT + "point");
			addValue(doc, ext, "cog", tp.getCog());
			addValue(doc, ext, "sog", tp.getSog());
			addValue(doc, ext, "depthfeet", tp.getDepthInFeet());
			addValue(doc, ext, "stw", tp.getSpeedThroughWaterInKts());
			addValue(doc, ext, "trip", tp.getTrip());
			addValue(doc, ext, "winddir", tp.getWindDir());
			addValue(doc, ext, "windspeed", tp.getWindSpeed());
			if (tp.hasLogboek()) {
				add(doc, ext, EXT + "logboek", tp.getLogboek());
			}
			if (ext.hasChildNodes()) {
				add(doc, e, "extensions", null).appendChild(ext);
			}
		}
		return toText(doc);
	}

	/**
	 * The points of all track segments in the file, in order.
	 */
	public static ArrayList<TrackPoint> trackFromGPX(File file) throws Exception {
		ArrayList<TrackPoint> points = new ArrayList<TrackPoint>();
		for (Element trk : children(parse(file).getDocumentElement(), "trk")) {
			for (Element seg : children(trk, "trkseg")) {
				for (Element e : children(seg, "trkpt")) {
					// Without extensions, ext is null. Each value then reaches parseDouble as null
					// and becomes NaN, and the logbook is set to null.
					points.add(readTrackPoint(e, child(child(e, "extensions"), "point")));
				}
			}
		}
		return points;
	}

	/**
	 * The points of an older .xml track file: a track element holding trackpoint elements with
	 * the same values as attributes (lat, lon, time in ms, cog, ...) and the logbook as text.
	 */
	public static ArrayList<TrackPoint> trackFromXML(File file) throws Exception {
		ArrayList<TrackPoint> points = new ArrayList<TrackPoint>();
		for (Element e : children(parse(file).getDocumentElement(), "trackpoint")) {
			// The point holds lon as x and lat as y, the same order trackToGPX writes back.
			TrackPoint tp = new TrackPoint(new Point2D.Double(Double.parseDouble(e.getAttribute("lon")), Double.parseDouble(e.getAttribute("lat"))));
			tp.setTime(parseLong(e.getAttribute("time")));
			tp.setCog(parseDouble(e.getAttribute("cog")));
			tp.setSog(parseDouble(e.getAttribute("sog")));
			tp.setDepthInFeet(parseDouble(e.getAttribute("depthfeet")));
			tp.setSpeedThroughWaterInKts(parseDouble(e.getAttribute("stw")));
			tp.setTrip(parseDouble(e.getAttribute("trip")));
			tp.setWindDir(parseDouble(e.getAttribute("winddir")));
			tp.setWindSpeed(parseDouble(e.getAttribute("windspeed")));
			// getTextContent joins the text of all descendants; whitespace only leaves the logbook
			// unset.
			if (e.getTextContent().trim().length() > 0) {
				tp.setLogboek(e.getTextContent().trim());
			}
			points.add(tp);
		}
		return points;
	}

	private static TrackPoint readTrackPoint(Element e, Element ext) {
		// A missing lat or lon attribute is an empty string, and Double.parseDouble throws on it,
		// which ends the whole read.
		TrackPoint tp = new TrackPoint(new Point2D.Double(Double.parseDouble(e.getAttribute("lon")), Double.parseDouble(e.getAttribute("lat"))));
		Date time = parseTime(text(e, "time"));
		if (time != null) {
			tp.setTime(time.getTime());
		}
		tp.setCog(parseDouble(text(ext, "cog")));
		tp.setSog(parseDouble(text(ext, "sog")));
		tp.setDepthInFeet(parseDouble(text(ext, "depthfeet")));
		tp.setSpeedThroughWaterInKts(parseDouble(text(ext, "stw")));
		tp.setTrip(parseDouble(text(ext, "trip")));
		tp.setWindDir(parseDouble(text(ext, "winddir")));
		tp.setWindSpeed(parseDouble(text(ext, "windspeed")));
		// Without a logboek element, this sets null.
		tp.setLogboek(text(ext, "logboek"));
		return tp;
	}

	private static void addWayPoint(Document doc, Element parent, String tag, WayPoint2 wp) {
		Element e = add(doc, parent, tag, null);
		e.setAttribute("lat", Double.toString(wp.getLocation().getLat()));
		e.setAttribute("lon", Double.toString(wp.getLocation().getLon()));
		if (wp.getDatum() != null) {
			add(doc, e, "time", formatTime(wp.getDatum()));
		}
		add(doc, e, "name", wp.getName());
		Element ext = add(doc, e, "extensions", null);
		add(doc, ext, EXT + "id", Integer.toString(wp.getId()));
		add(doc, ext, EXT + "type", Integer.toString(wp.getType()));
		add(doc, ext, EXT + "visible", Boolean.toString(wp.isVisible()));
		add(doc, ext, EXT + "visited", Boolean.toString(wp.isVisited()));
		// addtoroute is written whatever its value, and readWayPoint returns -1 when it is absent.
		add(doc, ext, EXT + "addtoroute", Integer.toString(wp.getAddToRoute()));
	}

	private static WayPoint2 readWayPoint(Element e, int defaultType, ArrayList<Integer> usedIds) {
		Element ext = child(e, "extensions");
		// The id is taken from usedIds before any other field is read, so a later exception still
		// leaves that id marked used.
		int id = freeId(parseInt(text(ext, "id"), -1), usedIds);
		String name = text(e, "name");
		Date date = parseTime(text(e, "time"));
		String visible = text(ext, "visible");
		WayPoint2 wp = new WayPoint2(id, name == null ? "WP" + id : name, date == null ? new Date() : date,
				new GeoLocation(Double.parseDouble(e.getAttribute("lat")), Double.parseDouble(e.getAttribute("lon"))),
				parseInt(text(ext, "type"), defaultType), visible == null || Boolean.parseBoolean(visible));
		wp.setVisited(Boolean.parseBoolean(text(ext, "visited")));
		wp.setAddtoRoute(parseInt(text(ext, "addtoroute"), -1));
		return wp;
	}

	/**
	 * The id itself when it is free, else one above the highest used; it is then marked used.
	 */
	private static int freeId(int id, ArrayList<Integer> usedIds) {
		// Only ids of 0 or below or ones already used are replaced. With used ids 1, 2 and 5, id 2
		// becomes 6 and id 3 stays 3; with no used ids the new id is 1.
		if (id <= 0 || usedIds.contains(id)) {
			id = 1;
			for (int used : usedIds) {
				id = Math.max(id, used + 1);
			}
		}
		usedIds.add(id);
		return id;
	}

	private static Document newDocument() {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed for createElementNS and for local names when files are
			// read.
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().newDocument();
			Element gpx = doc.createElementNS(GPX_NS, "gpx");
			gpx.setAttribute("version", "1.1");
			gpx.setAttribute("creator", "com.ralnemex.netwerk");
			// The nav prefix is declared on the root so it is in scope for every extension element
			// below.
			gpx.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:nav", EXT_NS);
			doc.appendChild(gpx);
			return doc;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Element add(Document doc, Element parent, String tag, String text) {
		Element e = tag.startsWith(EXT) ? doc.createElementNS(EXT_NS, tag) : doc.createElementNS(GPX_NS, tag);
		if (text != null) {
			e.setTextContent(text);
		}
		parent.appendChild(e);
		return e;
	}

	private static void addValue(Document doc, Element parent, String tag, double value) {
		if (!Double.isNaN(value)) {
			add(doc, parent, EXT + tag, Double.toString(value));
		}
	}

	private static String toText(Document doc) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// The output is indented and marked UTF-8, and the callers encode the string as UTF-8
			// to match.
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Document parse(File file) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		// External entities, external DTDs and XInclude are switched off, so only the file itself
		// is read. load-external-dtd is parser-specific: where it is unsupported, setFeature
		// throws and the read fails.
		f.setFeature("http://xml.org/sax/features/external-general-entities", false);
		f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		f.setXIncludeAware(false);
		f.setExpandEntityReferences(false);
		return f.newDocumentBuilder().parse(file);
	}

	/** The child elements with this local name, whatever their namespace. */
	private static ArrayList<Element> children(Element parent, String localName) {
		ArrayList<Element> list = new ArrayList<Element>();
		if (parent != null) {
			NodeList nl = parent.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++) {
				Node n = nl.item(i);
				// getLocalName is used because parse is namespace-aware; elements in any namespace
				// or with any prefix match.
				if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())) {
					list.add((Element) n);
				}
			}
		}
		return list;
	}

	private static Element child(Element parent, String localName) {
		ArrayList<Element> list = children(parent, localName);
		return list.isEmpty() ? null : list.get(0);
	}

	private static String text(Element parent, String localName) {
		Element e = child(parent, localName);
		return e == null ? null : e.getTextContent();
	}

	private static String formatTime(Date date) {
		// A new formatter is made per call because SimpleDateFormat is not thread-safe. The output
		// is UTC with milliseconds and a literal Z.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(date);
	}

	private static Date parseTime(String s) {
		if (s == null) {
			return null;
		}
		try {
			// OffsetDateTime.parse needs an offset or Z. A time without one fails and yields null,
			// which callers treat as no time.
			return Date.from(OffsetDateTime.parse(s.trim()).toInstant());
		} catch (Exception e) {
			return null;
		}
	}

	private static int parseInt(String s, int def) {
		try {
			// A null string throws NullPointerException at trim and is caught like bad text, so a
			// missing element gives def; parseLong gives 0 and parseDouble gives NaN the same way.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static double parseDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return Double.NaN;
		}
	}
}
