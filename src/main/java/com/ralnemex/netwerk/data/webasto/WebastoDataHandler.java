/*
 * Keeps one poll list per Webasto destination address in a concurrent map, created through a
 * lazily made singleton. addRequests seeds the list for an address. Pollers get the live map from
 * getWebastoRequestList, walk each address's list and ask each WebastoRequestObject whether it is
 * due. The request objects keep their own last-request times, so these lists hold the polling
 * state.
 */
package com.ralnemex.netwerk.data.webasto;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class WebastoDataHandler {
	
	private static WebastoDataHandler _instance = null;
	
	private ConcurrentMap<Integer, ArrayList<WebastoRequestObject>> webastoRequestList = new ConcurrentHashMap<Integer, ArrayList<WebastoRequestObject>>();
	
	public static WebastoDataHandler getInstance(){
		if(_instance == null){
			_instance = new WebastoDataHandler();
		}
		return _instance;
	}
	
	private WebastoDataHandler(){
		
	}
	
	/**
	 * Builds a list only when the address has none or an empty one. Later calls keep the existing
	 * objects and their timers. Delays are 500 for fast-changing registers, 1000 for the two
	 * failure registers and 10000 for the temperature unit.
	 */
	public void addRequests(int dest_addr){
		if(webastoRequestList.get(dest_addr) == null || webastoRequestList.get(dest_addr).isEmpty()){
			ArrayList<WebastoRequestObject> requestList = new ArrayList<WebastoRequestObject>();
			requestList.add(new WebastoRequestObject(500, WebastoConstants.REG_ONOFF));
			requestList.add(new WebastoRequestObject(10000, WebastoConstants.REG_TEMP_UNIT));
			requestList.add(new WebastoRequestObject(500, WebastoConstants.REG_TARGET_TEMP));
			requestList.add(new WebastoRequestObject(500, WebastoConstants.REG_AIR_TEMP));
			requestList.add(new WebastoRequestObject(500, WebastoConstants.REG_WATER_OUT));
			requestList.add(new WebastoRequestObject(500, WebastoConstants.REG_AIR_BLOWER_SPEED));
			requestList.add(new WebastoRequestObject(500, WebastoConstants.REG_FUNCTION_MODE));
			requestList.add(new WebastoRequestObject(1000, WebastoConstants.REG_FAILURE_REG_1));
			requestList.add(new WebastoRequestObject(1000, WebastoConstants.REG_FAILURE_REG_2));
			webastoRequestList.put(dest_addr, requestList);
		}
	}
	
	public ConcurrentMap<Integer, ArrayList<WebastoRequestObject>> getWebastoRequestList(){
		return webastoRequestList;
	}
}
