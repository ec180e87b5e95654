/*
 * Builds Location arrays from XML location elements and filters such arrays by coordinates, type
 * or service. The loadLocations overloads chain to the three-argument version. That version reads
 * each location element's direct children by name, optionally asks a Loader for custom data,
 * cleans lat, lon and country, and constructs one Location per element. The filters and add
 * helpers never resize in place: each added entry copies the array into a new one that is one slot
 * longer.
 */
package com.ralnemex.netwerk.data;

import com.ralnemex.netwerk.general.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads and manages locations
 */
public class LocationsLoader
{
	public static Location[] loadLocations(Document document)
    {
    	// Shows the country in each location's display text.
    	return loadLocations(document, true);
    }
	/**
	 * @param showCountry whether country and cityname should be displayed in the combo box (usually true). 
	 * Some (country specific) forecast don't want to have the country in front of the city name, such as
	 * the forecast from AccuWeather.  
	 */
    public static Location[] loadLocations(Document document, boolean showCountry)
    {
    	return loadLocations(document, null, showCountry);
    }
    public static Location[] loadLocations(Document document, Loader loader, boolean showCountry)
    {
    	// Stays null when the document is null.
    	Location[] locations = null;
    	
    	if (document != null)
		{
			// Finds location elements at any depth; the array is sized to their count, so slot i
			// holds the i-th element.
			NodeList rootChildNodes = document.getElementsByTagName("location");
			
			locations = new Location[rootChildNodes.getLength()];
			for(int i=0;i<rootChildNodes.getLength();i++)
			{
				NodeList cityNodes = rootChildNodes.item(i).getChildNodes();
			  
				// These are reset per location, so a missing child leaves its field empty instead
				// of carrying over from the previous location.
				String loc_id = "";
				String lat    = "";
				String lon    = "";
				String name   = "";
				String country= "";
				String type   = "";
				int[] serviceId = null;
				String[] serviceName = null;
				
				for(int z=0;z<cityNodes.getLength();z++)
				{
					Node n = cityNodes.item(z);
					if(n.getNodeName().equalsIgnoreCase("loc_id"))
					{
						loc_id = Utils.getValue(n);
					}
					else if(n.getNodeName().equalsIgnoreCase("lat"))
					{
						lat = Utils.getValue(n);
					}
					else if(n.getNodeName().equalsIgnoreCase("lon"))
					{
						lon = Utils.getValue(n);
					}
					else if(n.getNodeName().equalsIgnoreCase("name"))
					{
						name = Utils.getValue(n);
					}
					else if(n.getNodeName().equalsIgnoreCase("country"))
					{
					    country = Utils.getValue(n);
					}
					else if(n.getNodeName().equalsIgnoreCase("type"))
					{
					    type = Utils.getValue(n);
					}	
					else if (n.getNodeName().equalsIgnoreCase("service"))
					{
						// Each service child appends its id attribute, parsed as int, together
						// with its text, so serviceId[k] and serviceName[k] describe the same
						// service; a non-numeric id throws out of loadLocations.
						serviceId = addInt(serviceId,Utils.getAttributeValue(n, "id"));
						serviceName = addString(serviceName, Utils.getValue(n));
					}
				}
				
				Object customData = null; 
				if(loader != null)
					customData = loader.load(cityNodes);
				
				// Removes all spaces, so 52 22 00 becomes 522200 before the Location parses it.
				if (lat != null)
					lat = lat.replaceAll(" ", "");
				if (lon != null)
					lon = lon.replaceAll(" ", "");
					
				// A country of invoeren, in any case, is cleared, so toString shows only the name.
				if (country.equalsIgnoreCase("invoeren"))
				{
					country = "";
				}
				
				
				locations[i] = new Location(loc_id,lat,lon,name,country,type,serviceId,serviceName, customData, showCountry);
			}
		}

    	return locations;
    }
	
	/**
	 * Returns null, not an empty array, when no location has both a non-empty lat and lon; l
	 * itself must not be null.
	 */
	public static Location[] getFilteredLocations(final Location[] l)
	{
		Location[] filtered = null;
		for(Location loc : l)
		{
			if(loc != null)
			{
				if (loc.getLat() != null && loc.getLon() != null)
				{
					if (loc.getLat().length() > 0 && loc.getLon().length() > 0)
					{
						if(filtered == null)
						{
							filtered = new Location[1];
							filtered[0] = loc;
						}
						else
						{
							Location[] temp = new Location[filtered.length+1];
							for(int i=0;i<filtered.length;i++)
							{
								temp[i] = filtered[i];
							}
							temp[filtered.length] = loc;
							filtered = temp;
						}
					}
				}
			}
		}
		return filtered;
	}
	
	/**
	 * Retrieves a list of cities from the given locations
	 * @param locations
	 * @return	The list of cities
	 */
	public static Location[] getCities(final Location[] locations)
	{
	    // Null input gives null; otherwise the result may be empty. Types city, capital and
	    // countrycapital match ignoring case, and every non-null entry needs a non-null type.
	    if(locations != null)
	    {
	        Location[] cities = new Location[0];
    		
    		for(int i=0;i<locations.length;i++)
    		{
    		    if(locations[i]!= null &&
    		    		  (locations[i].getType().equalsIgnoreCase("city") ||
    		    		   locations[i].getType().equalsIgnoreCase("capital") ||
    		    		   locations[i].getType().equalsIgnoreCase("countrycapital"))) 
    		    {
    		        cities = addLocation(cities, locations[i]);
    		    }
    		}
    		return cities;
    	}
	    return null;
	}
	
	/**
	 * Retrieves a list of locations based on service id
	 * @param locations
	 * @param serviceId	the service id we are searching for
	 * @return	The list of locations
	 */
	public static Location[] getLocationsForService(final Location[] locations,final int serviceId)
	{
	    if(locations != null)
	    {
			Location[] locs = new Location[0];
    		
    		for(int i=0;i<locations.length;i++)
    		{
    		    if(locations[i]!= null && locations[i].getServiceId() != null)
    		    {
	    		    // The break adds a location only once, even if its id list repeats the wanted
	    		    // id, as with {3, 5, 3} and serviceId 3.
	    		    for(int j:locations[i].getServiceId())
	    		    {
	    		        if(j==serviceId)
	    		        {
	    		            locs = addLocation(locs, locations[i]);
	    		            break;
	    		        }
	    		    }
    		    }
    		}
    		return locs;
    	}
	    return null;
	}	
	
	/**
	 * cities must not be null; an empty array becomes a one-element array, and otherwise the
	 * entries are copied into a new array with location last.
	 */
	private static Location[] addLocation(Location[] cities,Location location)
	{
	    if(cities.length <= 0)
	    {
	        cities = new Location[1];
	        cities[0] = location;
	    }
	    else
	    {
	        Location[] temp = new Location[cities.length+1];
	        for(int i=0;i<cities.length;i++)
	        {
	            temp[i] = cities[i];
	        }
	        temp[cities.length] = location;
	        cities = temp;
	    }
	    return cities;
	}	

	/**
	 * A null arr gives {val}; otherwise arr is copied with val appended, so {3} and 5 give {3, 5}.
	 * val must parse as an int, or NumberFormatException is thrown.
	 */
	public static int[] addInt(final int [] arr,final String val)
	{
	    int[] temp = new int[1];

	    if(arr!=null)
	    {
		    temp = new int[arr.length+1];
	
		    for(int i=0;i<arr.length;i++)
		    {
		        temp[i] = arr[i];
		    }
		    temp[arr.length] = Integer.parseInt(val);
	    }
	    else
	    {
	        temp[0] = Integer.parseInt(val);
	    }
	    return temp;
	}
	
	/**
	 * Works like addInt, but stores val as given, null included.
	 */
	public static String[] addString(final String [] arr,final String val) 
	{
	    String[] temp = new String[1];

	    if(arr!=null)
	    {
		    temp = new String[arr.length+1];
	
		    for(int i=0;i<arr.length;i++)
		    {
		        temp[i] = arr[i];
		    }
		    temp[arr.length] = val;
	    }
	    else
	    {
	        temp[0] = val;
	    }
	    return temp;
	}
}
