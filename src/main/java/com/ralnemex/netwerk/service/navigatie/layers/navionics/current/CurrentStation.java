/*
 * Holds one current station's port code, position and native current record. The record's times,
 * angles and speeds are copied into three Java arrays, all read with the same length.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.current;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsInterface;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsUtils;

public class CurrentStation{

	protected int code;
	protected GeoLocation location;
	protected NavionicsInterface.CurrentInfoExt info;

	protected int indexCount = 0;
	protected int[] times;
	protected int[] angles;
	protected double[] speeds;

	/**
	 * A null record is reported on standard error and rejected with an exception, so every
	 * constructed station has its arrays. Each array is read with the record's currentCount as its
	 * length.
	 */
	public CurrentStation(int code, double lat, double lon, NavionicsInterface.CurrentInfoExt info) throws Exception{
		if(info == null){
			System.err.println("CurrentInfoExt == null (port_code = " + code + ")");
			throw new Exception("CurrentInfoExt == null (port_code = " + code + ")");
		}
		this.code = code;
		this.location = new GeoLocation(lat, lon);
		this.info = info;
		indexCount = info.currentCount;

		times = NavionicsUtils.getInstance().getJNAIntArray(info.currentLocalTimes, indexCount);
		angles = NavionicsUtils.getInstance().getJNAIntArray(info.currentAngles, indexCount);
		speeds = NavionicsUtils.getInstance().getJNADoubleArray(info.currentSpeedKnots, indexCount);
	}

	public int getCode(){
		return code;
	}

	public GeoLocation getLocation(){
		return location;
	}

	public NavionicsInterface.CurrentInfoExt getInfo(){
		return info;
	}

	public int getIndexCount(){
		return indexCount;
	}

	/**
	 * Only the stored count changes; the arrays keep the length read in the constructor.
	 */
	public void setIndexCount(int indexCount){
		this.indexCount = indexCount;
	}

	public int[] getTimes(){
		return times;
	}

	public int[] getAngles(){
		return angles;
	}

	public double[] getSpeeds(){
		return speeds;
	}

}
