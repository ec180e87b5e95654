package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * One recorded position of the track: x is the longitude and y the latitude, as LayerNavigation
 * builds it. The measured values are NaN while they were not recorded, and the logbook text is
 * null until one is written at this point.
 */
public class TrackPoint implements Serializable {

	private static final long serialVersionUID = 4310538710957162913L;

	private Point2D.Double point;
	private long time = 0;
	private double cog = Double.NaN;
	private double sog = Double.NaN;
	private double depthInFeet = Double.NaN;
	private double speedThroughWaterInKts = Double.NaN;
	private double trip = Double.NaN;
	private double windDir = Double.NaN;
	private double windSpeed = Double.NaN;
	private String logboek = null;

	public TrackPoint(Point2D p) {
		point = new Point2D.Double(p.getX(), p.getY());
	}

	public Point2D getPoint() {
		return point;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public double getCog() {
		return cog;
	}

	public void setCog(double cog) {
		this.cog = cog;
	}

	public double getSog() {
		return sog;
	}

	public void setSog(double sog) {
		this.sog = sog;
	}

	public double getDepthInFeet() {
		return depthInFeet;
	}

	public void setDepthInFeet(double depthInFeet) {
		this.depthInFeet = depthInFeet;
	}

	public double getSpeedThroughWaterInKts() {
		return speedThroughWaterInKts;
	}

	public void setSpeedThroughWaterInKts(double kts) {
		this.speedThroughWaterInKts = kts;
	}

	public double getTrip() {
		return trip;
	}

	public void setTrip(double trip) {
		this.trip = trip;
	}

	public double getWindDir(){
		return windDir;
	}

	public void setWindDir(double windDir) {
		this.windDir = windDir;
	}

	public double getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(double windSpeed) {
		this.windSpeed = windSpeed;
	}

	public String getLogboek() {
		return logboek;
	}

	public void setLogboek(String logboek) {
		this.logboek = logboek;
	}

	public boolean hasLogboek() {
		return logboek != null && logboek.trim().length() > 0;
	}
}
