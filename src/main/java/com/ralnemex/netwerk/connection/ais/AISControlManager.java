/*
 * Keeps one AISControlData per NMEA 2000 source address and routes each incoming message to it,
 * creating the entry on the first message from a new source. A lookup by device and instance finds
 * the source's ACLData to compare the device instance.
 */
package com.ralnemex.netwerk.connection.ais;

import com.ralnemex.netwerk.connection.nmea2000.N2kMsgStruct;
import com.ralnemex.netwerk.data.ais.AISControlData;
import com.ralnemex.netwerk.data.nmea2000.ACLData;

import java.util.ArrayList;

public class AISControlManager {

	private static AISControlManager _instance;
	
	private static AISControlData nodata;
	/**
	 * Static and shared, with at most one entry per unsigned source address.
	 */
	private static ArrayList<AISControlData> aisControlDataList = new ArrayList<AISControlData>();

	
	public static AISControlManager getInstance(){
		if(_instance==null){
			_instance = new AISControlManager();
		}	
		return _instance;
	}
	
	private AISControlManager(){
		nodata = new AISControlData(-1);
	}
	
	public void parseMessage(N2kMsgStruct msgStruct){
		AISControlData acd = null;
		for(int i=0;i<aisControlDataList.size();i++){
			// SrcAddr is masked so that addresses above 127 match the unsigned src stored at
			// creation.
			if((msgStruct.SrcAddr & 0xff) == aisControlDataList.get(i).src){
				acd = aisControlDataList.get(i);
				break;
			}
		}
		
		if(acd==null){
			acd = new AISControlData(msgStruct.SrcAddr & 0xff);
			aisControlDataList.add(acd);
		}
		acd.parseMessage(msgStruct);
	}

	/**
	 * Negative device and instance values count as 0. When nothing matches, the shared placeholder
	 * with src -1 is returned instead of null.
	 */
	public AISControlData getAISControlData(int device, int instance){
		device=Math.max(0, device);
		instance=Math.max(0, instance);
		for(int i=0;i<aisControlDataList.size();i++){
			ACLData acld = ACLData.getInstance(aisControlDataList.get(i).src);
			if(acld!=null){
				if(acld.getDeviceInstance()==(device)){
					AISControlData aiscd = aisControlDataList.get(i);
					if(Math.max(0, aiscd.instance)==Math.max(0, instance)){
						return aisControlDataList.get(i);
					}
				}
			}
		}		
		return nodata;
	}	
}
