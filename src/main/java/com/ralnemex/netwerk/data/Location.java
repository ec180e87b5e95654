/*
 * Holds one map location: its id as text and as int, latitude and longitude as the given strings
 * and as parsed floats, name, country, type, parallel service id and name arrays, and optional
 * custom data. All constructors chain into the ten-argument one, which parses the coordinates.
 * calculateScreenPos caches the projected pixel position, which getScreenX, getScreenY,
 * hasValidScreenPosition and matchLocation then read; before that call the position is NaN.
 */
package com.ralnemex.netwerk.data;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.GeoUtils;
import com.ralnemex.netwerk.layers.LayerGeoUtils;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;

import java.awt.Point;

public class Location
{
	private String        loc_id;
	private int           iloc_id;
	private String 		  lat;
	private String 		  lon;	
	private float 		  fLat;
	private float 		  fLon;	
	private String 		  name;
	private String 		  country;
	private String 		  type;
	/**
	 * LocationsLoader fills serviceId and serviceName in parallel, one entry per service element.
	 */
	private int[]		  serviceId;
	private String[]	  serviceName;
	private Object        customData;
	private boolean       showCountry;
	// used to temporary keep track of the calculated screen position
	private double        screenx;
	private double        screeny;
	
	/**
	 * Construct a new Location object
	 * 
	 * @param loc_id
	 * @param lat
	 * @param lon
	 * @param name
	 * @param country
	 */	
	public Location(final String loc_id, final String lat, final String lon, final String name, final String country, final String type, final int[] serviceId, final String[] serviceName)
	{
		// Defaults to no custom data and showCountry on.
		this(loc_id,lat,lon,name,country,type,serviceId, serviceName, null, true);
	}
	
	/**
	 * Construct a new Location object
	 * 
	 * @param loc_id
	 * @param lat
	 * @param lon
	 * @param name
	 * @param country
	 */	
	public Location(final String loc_id, final String lat, final String lon, final String name, final String country, final String type, final int[] serviceId, final String[] serviceName, final boolean showCountry)
	{
		this(loc_id,lat,lon,name,country,type,serviceId, serviceName, null, showCountry);
	}
	
	/**
	 * Construct a new Location object
	 * 
	 * @param loc_id
	 * @param lat
	 * @param lon
	 * @param name
	 * @param country
	 * @param customData  Some data to attach to this location
	 */	
	public Location(final String loc_id, final String lat, final String lon, final String name, final String country, final String type, final int[] serviceId, final String[] serviceName, final Object customData, final boolean showCountry)
	{
		// NaN marks that no screen position has been calculated yet.
		screenx = Double.NaN;
		screeny = Double.NaN;
		
		this.loc_id 	= loc_id;
		// loc_id must be a decimal integer string; anything else makes Integer.valueOf throw
		// NumberFormatException, and the constructor fails.
		this.iloc_id    = Integer.valueOf(loc_id);
		this.lat 		= lat;
		this.lon 		= lon;	
		this.name 		= name;
		this.country 	= country;
		this.type 		= type;
		this.serviceId  = serviceId;
		this.serviceName = serviceName;
		this.customData = customData;
		this.showCountry = showCountry;
		
		fLat = 0;
		fLon = 0;
		
		// try to convert lat,lon from DDMMSS format
		try {
			// The float fallback below runs only when a conversion returns NaN; if a conversion
			// throws instead, fLat and fLon keep the values they held at that point.
			fLat = (float)GeoUtils.convertLatLonFromDDMMSSToDecimal(lat);
			fLon = (float)GeoUtils.convertLatLonFromDDMMSSToDecimal(lon);
		} catch (Exception e) {}

		// if not successful, try to parse as ordinary float
		if(Double.isNaN(fLat) || Double.isNaN(fLon))
		{
			try
			{
				fLat = Float.parseFloat(lat);
				fLon = Float.parseFloat(lon);
			} catch (Exception e) { e.printStackTrace(); }
		}
	}
			
	public String getLocId() { return loc_id;}
	public String getLat()   { return lat; } 
	public String getLon()   { return lon; }
	public float   getFLat()  { return fLat; } 
	public float   getFLon()  { return fLon; }
	public String getName()  { return name; } 
	public String getType()  { return type; }
	public int[]    getServiceId() { return serviceId; } 
	public String[] getServiceName() { return serviceName; } 
	public String getCountry() { return country; }
	
	/**
	 * Retrieve the custom data object this Location object was created with 
	 * @return Custom data
	 */
	public Object getCustomData() { return customData; }

	/**
	 * Compares ids ignoring case; because the parameter type is Location, this overloads
	 * Object.equals rather than overriding it, so it is chosen only when the argument's static
	 * type is Location.
	 */
	public boolean equals(Location l) { return l.getLocId().equalsIgnoreCase(loc_id); }
	
	public String toString() 
	{
		// country must not be null; country A with name B gives A - B, while an empty country or
		// showCountry off gives only the name.
		if (showCountry && 
			country.length() > 0)
		{
			return country + " - " + name;	
		}
		else
		{
			return name;
		}	
    }	
	
	/*********************************************************************************************************/
	public void calculateScreenPos(MyProjection projection)
	{
		// Projects the parsed floats, not the coordinate strings, and caches the pixel position
		// until the next call.
		Point p = projection.translateCoord(getFLat(),getFLon());
		screenx = p.x;
		screeny = p.y;
	}
	
	public double getScreenX() { return screenx; }
	public double getScreenY() { return screeny; }
	public boolean hasValidScreenPosition() 
	{
		return !Double.isNaN(screenx) && !Double.isNaN(screeny);
	}
	
	public int getIloc_id() {
		return iloc_id;
	}
	
	/*****************************************************************************************************/
	public boolean isMajorCity()
	{
		// type must not be null; capital and countrycapital count, ignoring case.
		return type.equalsIgnoreCase("capital") || 
			   type.equalsIgnoreCase("countrycapital");
	}
	
	/*****************************************************************************************************/
	public boolean matchLocation(Point p, int margin) 
	{
		double screenx = getScreenX();
		double screeny = getScreenY();
		// Bounds are strict: at (100, 50) with margin 5, an integer point matches for x 96 to 104
		// and y 46 to 54; a NaN position fails every comparison and never matches.
		return (screenx-margin)<p.x && (screenx+margin)>p.x &&
			   (screeny-margin)<p.y && (screeny+margin)>p.y;
	}
	/*****************************************************************************************************/
	public boolean fitsInRectangle(GeoLocation ul, GeoLocation lr)
	{
		// Uses the parsed float coordinates, with the upper-left and lower-right corners.
		return LayerGeoUtils.fitsInRectangle(new GeoLocation(fLat, fLon), ul, lr);
	}	
	/*****************************************************************************************************/
} // Location
