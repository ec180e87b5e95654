/*
 * Keeps the navigation figures for the route's active waypoint, taken from RouteManager2 and the
 * current NMEA data held by DataFactory. Every update call recomputes bearing, VMG, distance, time
 * to go and ETA for both the next leg and the rest of the route, and sets the valid flag. The
 * values stay unchanged between calls. reset clears the fields and then runs update, so the object
 * is filled again straight away if a waypoint is active. isValid also drops the flag once NMEAOut
 * is no longer sending.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.RouteManager2;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.WayPoint2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActiveWaypoint {

	private String dirToSteer;
	private String ETA;
	private String TTG;
	private String waypointName;
	private String sRouteETA;
	private String sRouteTTG;
	private int waypointNumber;
	private int prevWaypointNumber;
	private double DTW;
	private double CTW;
	private double VMG;
	private double xte;
	private double lat;
	private double lon;
	private double dRouteDist;
	
	private long ETADATE;
	private long ETATIME;
	/**
	 * Gives the human-readable ETA strings, formatted in the JVM default time zone.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM HH:mm:ss");
	private boolean isValid = false;
	
	public static final int DEFAULT_NUMBER = 0;
	public static final String DEFAULT_VALUE = "-";
	
	public ActiveWaypoint (){
		reset();
	}
	
	/*
	 * Reset all values to be able to send directly after reset.
	 */
	public void reset()	{
		waypointName = DEFAULT_VALUE;
		waypointNumber = DEFAULT_NUMBER;
		prevWaypointNumber = DEFAULT_NUMBER;
		ETA = DEFAULT_VALUE;
		TTG = DEFAULT_VALUE;
		sRouteTTG = DEFAULT_VALUE;
		sRouteETA = DEFAULT_VALUE;
		
		ETADATE = 0;
		ETATIME = 0;
		lat = 0.0;
		lon = 0.0;
		DTW = 0.0;
		CTW = 0.0;
		VMG = 0.0;
		xte = 0.0;
		lat = 0.0;
		lon = 0.0;
		dRouteDist = 0.0;
		// A reset that happens while a waypoint is active recomputes everything at once, with zero
		// XTE and an empty steering direction.
		update(0.0, "");
	}

	/*
	 * Update on new position or new waypoint
	 */
	public void update (double _xte, String _dirToSteer) {
		this.xte = _xte;
		this.dirToSteer = _dirToSteer;
		
		WayPoint2 selected = RouteManager2.getInstance().getActiveWayPoint();
		
		// With no active waypoint, every output goes back to its default. dirToSteer keeps the
		// passed value, while xte is forced to 0.
		if (selected == null) {
			
			this.isValid = false;
			
			waypointName = DEFAULT_VALUE;
			waypointNumber = DEFAULT_NUMBER;
			prevWaypointNumber = DEFAULT_NUMBER;
			ETA = DEFAULT_VALUE;
			TTG = DEFAULT_VALUE;
			sRouteTTG = DEFAULT_VALUE;
			sRouteETA = DEFAULT_VALUE;
			
			this.DTW = 0.0;
			this.CTW = 0.0;
			this.VMG = 0.0;
			this.xte = 0.0;
			this.lat = 0.0;
			this.lon = 0.0;
			this.dRouteDist = 0.0;
			return;
		}

		GeoLocation loc = selected.getLocation();
		
		// Only the flag and the position are cleared here. Names, distances and times keep their
		// values from the previous call.
		if (loc == null) 	{
			this.isValid = false;
			this.lat = 0.0;
			this.lon = 0.0;
			return;
		}


		this.lat = loc.getLat();
		this.lon = loc.getLon();
		
		//calculate values
		DataFactory.getInstance();
		NMEAData nmea = DataFactory.getNMEA();
		NMEALocation locDest = new NMEALocation(NMEALocation.DECIMAL, loc.getLat(), loc.getLon());
		NMEALocation locCurrent = nmea.getNMEALocation();
		NMEALocation locFrom = nmea.getFromLocation();

		// Needs a from-location, a current location and a non-NaN own position. Otherwise the else
		// branch only clears the flag and leaves the earlier results, apart from lat and lon, in
		// place.
		if (locFrom != null && locCurrent != null && locDest != null && (!Double.isNaN(nmea.getLat())) && (!Double.isNaN(nmea.getLon()) )) {

				waypointName = (selected != null) ? selected.getName() : DEFAULT_VALUE;
				waypointNumber = (selected != null) ? selected.getId() : DEFAULT_NUMBER;
				prevWaypointNumber = (selected != null) ? selected.getPrevWPID() : DEFAULT_NUMBER;
				
				// in graden
				this.CTW = Math.toDegrees(NMEAFunctions.calculateBearingRad(locCurrent, locDest));
				
				// SOG (knopen) x cos (COG-BOORDEN)
				this.VMG =  nmea.getSOG() * Math.cos(Math.toRadians(Math.abs(nmea.getCOG() - CTW))); 
				if (this.VMG<0) {
					this.VMG = 0;
				}

				double dCOG = nmea.getCOG();
				double dSOG = nmea.getSOGKts();
				double uren  = 0;//hours
				long ttg  = 0;//in ms
				long now = new Date().getTime();
				Date d;
				double dWaypointDistanceNm = NMEAFunctions.calculateDistanceNM(locCurrent, locDest);
				this.DTW  = NMEAFunctions.getDistanceCalc(dWaypointDistanceNm);

				// Hours are distance in nm divided by speed in knots, so 5 nm at 4 kts gives 1.25
				// h, which is 4,500,000 ms. A zero SOG yields Infinity (or NaN when the distance
				// is also 0), and the check below routes that to the defaults before ttg is used.
				uren = dWaypointDistanceNm  / dSOG;//hours
				ttg  = (long) (uren * 60 * 60 * 1000);//in ms
				if (Double.isInfinite(uren) || Double.isNaN(uren) || Double.isNaN(dCOG) ){
					ETA = DEFAULT_VALUE;
					TTG = DEFAULT_VALUE;
					ETADATE = 0;
					ETATIME = 0;
					sRouteTTG = DEFAULT_VALUE;
					sRouteETA = DEFAULT_VALUE;
				} else {
					TTG = getTimeString(uren);
					d = new Date(now+ttg);
					ETA  = sdf2.format(d);
					// Both values come from epoch milliseconds, so they are UTC: whole days since
					// 1970 and seconds since UTC midnight. ETA, by contrast, uses the local time
					// zone.
					ETADATE = d.getTime() / 86400000L;
					long day = 86400000L;
					ETATIME = (d.getTime() % day) / 1000L;

					//de route
					double dRouteDistanceNm = NMEAFunctions.calculateDistanceNM(locCurrent, locDest);
					dRouteDistanceNm += RouteManager2.getInstance().getDistanceFromActiveWP2EndOfRouteNm();
					this.dRouteDist = NMEAFunctions.getDistanceCalc(dRouteDistanceNm);

					uren = dRouteDistanceNm  / dSOG;//hours
					ttg  = (long) (uren * 60 * 60 * 1000); //in ms
					// When this check fails, sRouteTTG and sRouteETA keep whatever they held
					// before.
					if (!Double.isInfinite(uren) && !Double.isNaN(uren) && !Double.isNaN(dCOG) ) {
						sRouteTTG = getTimeString(uren);
						d = new Date(now+ttg);
						sRouteETA  = sdf2.format(d);
					}

				}

				this.isValid = true;
				return;

		} else {//geen geldige vaarupdata
			this.isValid = false; 
		}
	}

	/**
	 * Truncates rather than rounds each part, so 1.25 h becomes "01:15:00". Hours of 100 or more
	 * print with three digits.
	 */
	private String getTimeString(double time_in_uren){

		int uu = (int) time_in_uren;
		int mm = (int)((time_in_uren-uu) * 60.0);
		int ss = (int)((((time_in_uren-uu) * 60.0)-mm) * 60.0); 

		String tijd="";
		if (uu<10) tijd = tijd+"0"+Integer.toString(uu);
		else tijd = tijd+Integer.toString(uu);
		tijd = tijd+":";

		if (mm<10) tijd = tijd+"0"+Integer.toString(mm);
		else tijd = tijd+Integer.toString(mm);				
		tijd = tijd+":";

		if (ss<10) tijd = tijd+"0"+Integer.toString(ss);
		else tijd = tijd+Integer.toString(ss); 

		return tijd;
	}


	/*
	 * Getters
	 */
	public String getDirToSteer() {
		return dirToSteer;
	}

	public double getCTW() {
		return CTW;
	}

	public double getVMG() {
		return VMG;
	}
	
	public long getETADATE() {
		return ETADATE;
	}

	public long getETATIME() {
		return ETATIME;
	}
	
	public double getXTE() {
		return xte;
	}

	public double getDTW() {
		return DTW;
	}


	public String getTTG() {
		return TTG;
	}


	public String getETA() {
		return ETA;
	}


	public double getRouteDist() {
		return dRouteDist;
	}


	public String getRouteTTG() {
		return sRouteTTG;
	}


	public String getRouteETA() {
		return sRouteETA;
	}


	/**
	 * Reading the flag can clear it permanently. Once false, it stays false until a later update
	 * succeeds.
	 */
	public boolean isValid() {
		if (isValid) {
			this.isValid = NMEAOut.getInstance().isSendingNMEAOut();
			
		}
		return this.isValid;
	}

	public String getWaypointName() {
		return waypointName;
	}

	public int getWaypointNumber() {
		return waypointNumber;
	}

	public int getPrevWaypointNumber() {
		return prevWaypointNumber;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}



}
