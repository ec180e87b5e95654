/*
 * Tracks one radar echo, held as a shape in radar-image pixels, and derives its bearing, distance,
 * speed, course, CPA and TCPA. A caller builds it from the first shape and its polar position,
 * then passes each later shape to UpdateNewTargetInfo. That method compares the new shape's centre
 * with the stored one and reads own speed, course and position from the shared NMEA data and the
 * range from the radar settings. CheckAndSetLostTarget, canDeleteTarget and ReInitTarget work off
 * two timestamps, the last update and the creation-or-lost time, so a target stays alive only
 * while updates keep arriving.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.marpa;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.functions.cpacalculations.CPAFunctions;
import com.ralnemex.netwerk.functions.cpacalculations.CPAPoint;
import com.ralnemex.netwerk.functions.cpacalculations.CPATrack;
import com.ralnemex.netwerk.functions.cpacalculations.CPAVector;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarImageContainer;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class MarpaTarget {
	//For The different states of Targets
	public static final int STATE_TARGET_ACQUIRING = 1;
	public static final int STATE_SAFE_TARGET = 2;
	public static final int STATE_DANGEROUS_TARGET = 3;
	public static final int STATE_LOST_TARGET = 4;

	//For The different types of Target
	public static final int TYPE_GUARDZONE = 0;
	public static final int TYPE_MARPA = 1;

	//Other Declarations
	private GeneralPath marpaTargetPath;
	private Rectangle2D marpaTargetBounds;
	/**
	 * Centre of the bounds of the last stored path, in image pixels; UpdateNewTargetInfo measures
	 * movement from it.
	 */
	private Point2D marpaTargetCenter;
	private int marpaTargetType;
	private int marpaTargetStatus;
	private double marpaTargetApparentDirection;
	private double marpaTargetRealDirection;
	private double marpaTargetSpeed;
	private double marpaTargetAngle;
	/**
	 * Distance of the echo from the image centre in pixels, not nautical miles;
	 * getDistanceFromCenterNM converts it.
	 */
	private double marpaTargetDist;
	private double marpaTargetCPA;
	private double marpaTargetTCPA;
	private boolean collisionCourse = false;
	private long MarpaTargetLastUpdate;
	/**
	 * Set at creation, on loss and on re-init, so the 10 s acquiring timer and the 30 s deletion
	 * timer both count from it.
	 */
	private long creationOrLostTime;
	
	public MarpaTarget(int iTargetType, GeneralPath gp, double angle, double dist){
		this.marpaTargetType = iTargetType;
		this.marpaTargetStatus = MarpaTarget.STATE_TARGET_ACQUIRING;
		this.creationOrLostTime = System.currentTimeMillis();
		this.MarpaTargetLastUpdate = System.currentTimeMillis();
		this.marpaTargetPath = gp;
		this.marpaTargetBounds = gp.getBounds2D();
		this.marpaTargetCenter = new Point2D.Double(gp.getBounds2D().getCenterX(), gp.getBounds2D().getCenterY());
		this.marpaTargetApparentDirection = 0.0D;
		this.marpaTargetSpeed = 0.0D;

		// Folds the bearing into 0..360 for inputs down to -360, e.g. -30 becomes 330.
		this.setAngle((angle + 360) % 360);
		this.setDistanceFromCenterPixels(dist);
	}
	
	public GeneralPath getPath(){
		return this.marpaTargetPath; 
	}
	
	/**
	 * Bounds and centre are recomputed from the new path; setBounds and setCenter alone leave the
	 * path unchanged.
	 */
	public void setPath(GeneralPath MarpaTargetPath){
		this.marpaTargetPath = MarpaTargetPath; 
		this.marpaTargetBounds = MarpaTargetPath.getBounds2D();
		this.marpaTargetCenter = new Point2D.Double(MarpaTargetPath.getBounds2D().getCenterX(), MarpaTargetPath.getBounds2D().getCenterY());
	}
	
	public Rectangle2D getBounds(){
		return this.marpaTargetBounds; 
	}
	
	public void setBounds(Rectangle2D MarpaTargetBounds){
		this.marpaTargetBounds = MarpaTargetBounds; 
	}

	public Point2D getCenter(){
		return this.marpaTargetCenter; 
	}
	
	public void setCenter(Point2D MarpaTargetCenter){
		this.marpaTargetCenter = MarpaTargetCenter; 
	}
	
	public int getStatus(){
		return this.marpaTargetStatus; 
	}
	
	public void setStatus(int MarpaTargetStatus){
		this.marpaTargetStatus = MarpaTargetStatus; 
	}

	public double getApparentDirection(){
		return this.marpaTargetApparentDirection; 
	}
	
	public void setApparentDirection(double MarpaTargetApparentDirection){
		this.marpaTargetApparentDirection = MarpaTargetApparentDirection; 
	}
	
	public double getRealDirection(){
		return this.marpaTargetRealDirection; 
	}
	
	public void setRealDirection(double MarpaTargetRealDirection){
		this.marpaTargetRealDirection = MarpaTargetRealDirection; 
	}
	

	public double getSpeed(){
		return this.marpaTargetSpeed; 
	}
	
	/**
	 * Does not overwrite: it averages with the stored speed, e.g. stored 10 and new 20 give 15.
	 */
	public void setSpeed(double _MarpaTargetSpeed){
		this.marpaTargetSpeed = (this.marpaTargetSpeed + _MarpaTargetSpeed) / 2.0D; 
	}
	
	public double getAngle(){
		return this.marpaTargetAngle; 
	}
	
	public void setAngle(double MarpaTargetAngle){
		this.marpaTargetAngle = MarpaTargetAngle; 
	}
	
	/**
	 * Scales pixels by range over radius and rounds to two decimals, e.g. 300 px, 6 NM range and
	 * 600 px radius give 3.0.
	 */
	public double getDistanceFromCenterNM(double rangeNM, double radiusPixels){
		return (double) Math.round(this.marpaTargetDist * rangeNM / radiusPixels * 100.0D) / 100.0D; 
	}

	public double getDistanceFromCenterPixels(){
		return this.marpaTargetDist; 
	}
	
	public void setDistanceFromCenterPixels(double MarpaTargetDist){
		this.marpaTargetDist = MarpaTargetDist; 
	}
	
	public long getLastUpdateTime(){
		return this.MarpaTargetLastUpdate; 
	}
	
	public void setLastUpdate(long t){
		this.MarpaTargetLastUpdate = t; 
	}
	
	public long getCreationOrLostTime(){
		return this.creationOrLostTime; 
	}
	
	public void setCreationOrLostTime(long t){
		this.creationOrLostTime = t;
	}
	
	public int getType(){
		return this.marpaTargetType; 
	}
	
	public void setType(int MarpaTargetType){
		this.marpaTargetType = MarpaTargetType; 
	}	
	
	
	
	/*
	 * Method to Update the Target Status
	 */
	public void UpdateNewTargetInfo(GeneralPath gp){
		// A target leaves the acquiring state after 10 s; until then only the path and update time
		// are refreshed below.
		if(this.getStatus() == MarpaTarget.STATE_TARGET_ACQUIRING && System.currentTimeMillis() - this.getCreationOrLostTime() >= 10000L){
			this.setStatus(MarpaTarget.STATE_SAFE_TARGET);
		}
		
		if(this.getStatus() != MarpaTarget.STATE_TARGET_ACQUIRING){

			Rectangle2D newBounds = gp.getBounds2D();
			Point2D newPoint = new Point2D.Double(newBounds.getCenterX(), newBounds.getCenterY());
			
			// Offsets from the image centre, which is taken as own ship, with y growing downwards.
			double diffX = newPoint.getX() - (double) RadarImageContainer.getInstance().imageDimension / 2.0D;
			double diffY = newPoint.getY() - (double) RadarImageContainer.getInstance().imageDimension / 2.0D;
			double dist = Math.sqrt(diffX * diffX + diffY * diffY);
			// The +90 makes straight up bearing 0: a point right above the centre gives atan2(-1,
			// 0) = -90, plus 90 = 0, before the heading-line adjustment.
			double angle = (Math.toDegrees(Math.atan2(diffY, diffX)) + (double) RadarSettings.getInstance().getHeadLineAdjustment() + 90.0D + 360.0D) % 360.0D;

			this.setDistanceFromCenterPixels(dist);
			this.setAngle(angle);

			// getCenter still holds the previous centre here because setPath runs only at the end,
			// so this is the pixel distance moved since the last update.
			diffX = this.getCenter().getX() - newPoint.getX();
			diffY = this.getCenter().getY() - newPoint.getY();
			dist = Math.sqrt(diffX * diffX + diffY * diffY);

			DataFactory.getInstance();
			NMEAData nmeaData = DataFactory.getNMEA();

			double mySpeed = nmeaData.getSOG();
			double myRealAngle = nmeaData.getCOG();
			// diff is old minus new, so atan2 points backwards; subtracting 90 instead of adding
			// it turns it by 180 to the direction of travel, on the same scale as the bearing
			// above.
			double hisApparentAngle = (Math.toDegrees(Math.atan2(diffY, diffX)) + RadarSettings.getInstance().getHeadLineAdjustment() - 90.0D + 360.0D) % 360.0D;
			// Adds own course to the relative direction, e.g. apparent 350 and COG 20 give 10.
			double hisRealAngle = (hisApparentAngle + myRealAngle + 360.0D) % 360.0D;

			// With no movement the speed, direction, CPA and TCPA keep their previous values.
			if (dist != 0.0D) {
				
				double dRange;
				if (NavigatieSettings.getInstance().getRadarType() == NavigatieSettings.RADAR_SIMRAD) {
					dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
				} else{
					dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
				}
				
				double dRadiusPixels = RadarImageContainer.getInstance().imageDimension / 2;
				
				// Uses the distance set just above from the new centre.
				double distNm = this.getDistanceFromCenterNM(dRange, dRadiusPixels);
				
				// Speed in NM per hour. The factor 3600000 / elapsed ms is long division and
				// truncates, e.g. 1000 ms gives 3600. The range spans the image radius, as for
				// distNm: with 2 px moved, range 6 NM and radius 600 px: 2*6/600 = 0.02 NM, so
				// 3600*0.02 = 72.
				double hisSpeed = 3600000L / (System.currentTimeMillis() - this.getLastUpdateTime()) * (dist * dRange / dRadiusPixels);
				
				this.UpdateSpeed(hisSpeed);
				this.UpdateDirections(hisApparentAngle, hisRealAngle);

				// Turns a compass bearing (0 north, clockwise) into a math angle (0 east,
				// anticlockwise): COG 90 gives 0 and COG 0 gives 90.
				double myMathAngle = (450.0D + -1.0D * myRealAngle) % 360.0D;
				double hisMathAngle = (450.0D + -1.0D * hisRealAngle) % 360.0D;

				NMEALocation myPosition = null, hisPosition = null;
				boolean allOk = true;
				myPosition = nmeaData.getNMEALocation();
				if (myPosition == null) {
					allOk = false;
				} else {
					// The bearing is taken relative to own course; the distance is passed in
					// kilometres.
					hisPosition = NMEAFunctions.calculateDestination(myPosition, angle + myRealAngle, NMEAFunctions.NM2KM(distNm));
					if (hisPosition == null) {
						allOk = false;
					}
				}

				if (allOk) {

					// The east-west part is measured to a point at own latitude and the target's
					// longitude, the north-south part to the target's latitude and own longitude.
					double distanceXNm = NMEAFunctions.calculateDistanceNM(myPosition, new NMEALocation(NMEALocation.DECIMAL, myPosition.getLatDM(), hisPosition.getLonDM()));
					double distanceYNm = NMEAFunctions.calculateDistanceNM(myPosition, new NMEALocation(NMEALocation.DECIMAL, hisPosition.getLatDM(), myPosition.getLonDM()));
					// Distances come back unsigned, so south and west of own position are made
					// negative.
					if (hisPosition.getLatDM() < myPosition.getLatDM()) {
						distanceYNm *= -1.0D;
					}

					if (hisPosition.getLonDM() < myPosition.getLonDM()) {
						distanceXNm *= -1.0D;
					}

					// Own ship sits at the origin of a plane in nautical miles, x east and y
					// north.
					CPAPoint myPoint = new CPAPoint(0.0D, 0.0D);
					CPAPoint hisPoint = new CPAPoint(distanceXNm, distanceYNm);

					CPAVector myVelocity = CPAFunctions.getVelocity(mySpeed, myMathAngle);
					CPAVector hisVelocity = CPAFunctions.getVelocity(hisSpeed, hisMathAngle);
					CPATrack myTrack = new CPATrack(myPoint, myVelocity);
					CPATrack hisTrack = new CPATrack(hisPoint, hisVelocity);
					// A time of closest approach in the past is clamped to 0, and CPA is then left
					// at 0 rather than computed.
					this.marpaTargetTCPA = CPAFunctions.cpa_time(myTrack, hisTrack);
					this.marpaTargetCPA = 0.0D;
					this.marpaTargetTCPA = this.marpaTargetTCPA > 0.0D ? this.marpaTargetTCPA : 0.0D;
					this.marpaTargetCPA = this.marpaTargetTCPA > 0.0D ? CPAFunctions.cpa_distance(myTrack, hisTrack, this.marpaTargetTCPA) : 0.0D;
				}
			}
		}

		// Runs in every state, so the lost-target timer restarts and the next call measures
		// movement from this shape.
		this.setLastUpdate(System.currentTimeMillis());
		this.setPath(gp);
	}
	
	public void CheckAndSetLostTarget(){
		// A target becomes lost once no update has arrived for more than 5 s.
		if(System.currentTimeMillis() - this.getLastUpdateTime() > 5000L){
			this.SetLostTarget();
		}
	}
	
	/**
	 * Restarts the creation-or-lost time, so canDeleteTarget counts its 30 s from the moment of
	 * loss.
	 */
	public void SetLostTarget(){
		this.setStatus(MarpaTarget.STATE_LOST_TARGET); // Mark As Lost
        MarpaAlarm.playAlarm();
        this.setCreationOrLostTime(System.currentTimeMillis());
	}
	
	/*
	 * Method to check whether the Target is to be deleted
	 */
	public boolean canDeleteTarget(){
		// Stamps the last update with the current time first, so the test is the time since
		// creation or loss.
		this.setLastUpdate(System.currentTimeMillis());
		if(this.getLastUpdateTime() - this.getCreationOrLostTime() > 30000L){
			return true;
		}else{
			return false;
		}
	}
	
	/*
	 * Method to Reinitialize A Lost A Target
	 */
	public void ReInitTarget(){
		// Puts the target back through the 10 s acquiring period before speed and CPA are updated
		// again.
		this.setStatus(MarpaTarget.STATE_TARGET_ACQUIRING);
		this.setCreationOrLostTime(System.currentTimeMillis());
		this.setLastUpdate(System.currentTimeMillis());
	}
	
	/*
	 * Internal Method To Update Target Speed
	 */
	private void UpdateSpeed(double speed){
		// Same running average as setSpeed, which damps jumps between single measurements.
		this.marpaTargetSpeed = (this.marpaTargetSpeed + speed) / 2;
	}
	
	/*
	 * Private Method to Update Directions
	 */
	private void UpdateDirections(double apparentDirection, double realDirection){
		this.marpaTargetApparentDirection = apparentDirection;
		this.marpaTargetRealDirection = realDirection;
	}
	
	void canSetLostTarget() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

	public boolean isCollisionCourse() {
		return collisionCourse;
	}

	public void setCollisionCourse(boolean collisionCourse) {
		this.collisionCourse = collisionCourse;
	}

	/**
	 * Stays 0 until an update with movement and a valid own position has run, and also whenever
	 * TCPA is 0.
	 */
	public double getCPA() {
		return marpaTargetCPA;
	}

	public void setCPA(double marpaTargetCPA) {
		this.marpaTargetCPA = marpaTargetCPA;
	}

	public double getTCPA() {
		return marpaTargetTCPA;
	}

	public void setTCPA(double marpaTargetTCPA) {
		this.marpaTargetTCPA = marpaTargetTCPA;
	}

	
}
