package com.ralnemex.netwerk.service.stroming3.current;

/*
 * This class holds the attributes of individual tidal location points
 * 
 */
public class CurrentLocation
{
	/**
	 * Every field starts at -1 until assigned.
	 */
	public double dLat = -1;
	public double dLon = -1;
	public double dSpring = -1;
	public double dNeap = -1;
	public int iDirection = -1;
}
