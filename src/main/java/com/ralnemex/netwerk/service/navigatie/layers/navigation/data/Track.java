package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.routes.TrackTableModel;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * The track being recorded: one shared instance that LayerNavigation feeds point by point. A
 * track file loaded from the track folder becomes the saved track, drawn beside the live one.
 * Tracks are written as GPX; the older .xml files are read and can be converted to GPX.
 */
public class Track implements Serializable {

	private static final long serialVersionUID = -2465131845460727371L;

	private static Track _instance;

	private ArrayList<TrackPoint> points = new ArrayList<TrackPoint>();
	private transient Track saved = null;

	private Track() {
	}

	public static synchronized Track getInstance() {
		if (_instance == null) {
			_instance = new Track();
		}
		return _instance;
	}

	public synchronized ArrayList<TrackPoint> getPoints() {
		return points;
	}

	public synchronized boolean hasPoints() {
		return !points.isEmpty();
	}

	/**
	 * Null while the track is empty.
	 */
	public synchronized TrackPoint getLastPoint() {
		if (points.isEmpty()) {
			return null;
		}
		return points.get(points.size() - 1);
	}

	/**
	 * Adds at the end; past the maximum number of points from the settings the oldest point goes.
	 * A null point (failed measurement) is not added.
	 */
	public synchronized void addPoint(TrackPoint tp) {
		if (tp == null) {
			return;
		}
		points.add(tp);
		int max = NavigatieSettings.getInstance().getMax_track_points();
		while (max > 0 && points.size() > max) {
			points.remove(0);
		}
	}

	/**
	 * Minimum distance in NM between two recorded points.
	 */
	public double getResolution() {
		return NavigatieSettings.getInstance().getTrack_resolution();
	}

	/**
	 * Starts a new track; the list is replaced so that lists handed out before keep their points.
	 */
	public synchronized void reset() {
		points = new ArrayList<TrackPoint>();
	}

	/**
	 * The track loaded last, or null when none was loaded.
	 */
	public Track getSaved() {
		return saved;
	}

	/**
	 * Writes the recorded track to file as GPX.
	 */
	public synchronized void save(File file) {
		try {
			String name = file.getName().replaceAll("(?i)\\.gpx$", "");
			YCFileManager.getInstance().byteArray2FileForced(file, GPXParser.trackToGPX(name, points).getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a .gpx or an older .xml track file into the saved track. A file that cannot be read
	 * leaves the saved track as it was.
	 */
	public void load(File file) {
		try {
			Track t = new Track();
			if (file.getName().toLowerCase().endsWith(".xml")) {
				t.points = GPXParser.trackFromXML(file);
			} else {
				t.points = GPXParser.trackFromGPX(file);
			}
			saved = t;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the track of an older .xml file as GPX to fileGPX.
	 */
	public void convertXML2GPX(File fileXML, File fileGPX) {
		try {
			ArrayList<TrackPoint> xmlPoints = GPXParser.trackFromXML(fileXML);
			String trackName = fileXML.getName().replaceAll("(?i)\\.xml$", "");
			YCFileManager.getInstance().byteArray2FileForced(fileGPX, GPXParser.trackToGPX(trackName, xmlPoints).getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a logbook entry into the track. With newPoint the entry gets a point of its own at
	 * the boat's current position; otherwise it goes on the last point (or a new one while the
	 * track is empty).
	 */
	public synchronized void setLogboek(String text, boolean newPoint) {
		TrackPoint tp = getLastPoint();
		if (newPoint || tp == null) {
			tp = new TrackPoint(new Point2D.Double(DataFactory.getNMEA().getLon(), DataFactory.getNMEA().getLat()));
			tp.setTime(System.currentTimeMillis());
			points.add(tp);
		}
		tp.setLogboek(text);
	}

	/**
	 * On closing, a track with points is kept in the track folder when the setting asks for it.
	 */
	public void autoSaveTrack() {
		if (NavigatieSettings.getInstance().isAutoSaveTrack() && hasPoints()) {
			new File(ServiceImpl.TRACK_FOLDER).mkdirs();
			save(new File(ServiceImpl.TRACK_FOLDER + "autosave " + TrackTableModel.TRACK_SDF.format(new Date()) + ".gpx"));
		}
	}
}
