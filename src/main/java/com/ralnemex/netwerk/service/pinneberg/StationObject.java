/*
 * Holds a station's numeric id, its map position as an OpenMap LatLonPoint, a Dimension size and a
 * display name, all set in the constructor and read through getters; StationDataPanel shows the
 * name as its title.
 */
package com.ralnemex.netwerk.service.pinneberg;

import com.bbn.openmap.LatLonPoint;

import java.awt.Dimension;

public class StationObject
{
	private int iStationID;
	private LatLonPoint llpStationLocation;
	private Dimension dStationSize;
	private String sStationName;
	
	public StationObject( int _id, LatLonPoint _llp, Dimension _d, String _s )
	{
		iStationID = _id;
		llpStationLocation = _llp;
		dStationSize = _d;
		sStationName = _s;
	}
	
	public int getStationID()
	{
		return iStationID;
	}
	
	public LatLonPoint getStationLocation()
	{
		return llpStationLocation;
	}
	
	public Dimension getStationSize()
	{
		return dStationSize;
	}
	
	public String getStationName()
	{
		return sStationName;
	}


}
