/*
 * A serializable latitude/longitude pair, built from two doubles or from a map point. getLat and
 * getLatitude return the same field, as do getLon and getLongitude.
 */
package com.ralnemex.netwerk.general;

import com.bbn.openmap.LatLonPoint;

import java.io.Serializable;

public class GeoLocation implements Serializable {
	
	// Saved routes and settings hold GeoLocations, so the stream identity stays that of the
	// class before hashCode was added.
	static final long serialVersionUID = 6299402712412336229L;
	
	public double lat;
	public double lon;
        
        public GeoLocation(double lat, double lon){
            this.lat=lat;
            this.lon=lon;
        }
        
        public GeoLocation(LatLonPoint llp){
            this.lat=llp.getLatitude();
            this.lon=llp.getLongitude();
        }
        
        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
	
	public double getLatitude() {
		return this.lat;
	}
	
	public double getLongitude() {
		return this.lon;
	}
	
	@Override
	public String toString() {
		return "lat="+this.lat+" lon="+this.lon;
	}
	
	@Override
	public boolean equals(Object object) {
		// Both doubles must match exactly; null or any other type gives false.
		return 	(object instanceof GeoLocation && ((GeoLocation)object).lat == this.lat && ((GeoLocation)object).lon == this.lon);
	}
	
	@Override
	public int hashCode() {
		// 0.0 and -0.0 compare equal, so both hash as 0.0.
		long latBits = Double.doubleToLongBits(this.lat == 0.0 ? 0.0 : this.lat);
		long lonBits = Double.doubleToLongBits(this.lon == 0.0 ? 0.0 : this.lon);
		return 31 * (int) (latBits ^ (latBits >>> 32)) + (int) (lonBits ^ (lonBits >>> 32));
	}

}
