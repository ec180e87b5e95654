package com.ralnemex.netwerk.connection.fusion;

import com.ralnemex.netwerk.connection.nmea2000.N2kMsgStruct;
import com.ralnemex.netwerk.data.fusion.FUSIONData;
import com.ralnemex.netwerk.data.nmea2000.ACLData;

import java.util.ArrayList;

public class FusionManager {
	private FUSIONData fdTemp = new FUSIONData(50);
	private static FusionManager _instance = null;
	private static ArrayList<FUSIONData> arrayFusion = new ArrayList<FUSIONData>();
	
	public static FusionManager getInstance() {
		if(_instance == null)
			_instance = new FusionManager();
		return _instance;
	}
	
	private FusionManager() {
		
	}
	
	public void parseMessage(N2kMsgStruct msgStruct) {						
		FUSIONData fd = null;
		
		for(int i=0; i < arrayFusion.size(); i++) {
			if((msgStruct.SrcAddr & 0xff) == arrayFusion.get(i).src) {
				fd = arrayFusion.get(i);
				break;
			}
		}
		if(fd == null) {
			//if not found, make new fusion data object.
			fd = new FUSIONData(msgStruct.SrcAddr & 0xff);
			arrayFusion.add(fd);
		}
		//parse the message using the fusion data object.
		fd.parseMessage(msgStruct);
	}
	
	public FUSIONData getFusionData(String serial) {
		//get the source address for this serial number.
		int src = ACLData.getSourceForSerialNumber(serial);
		if(src != -1) {
			for(int i=0; i < arrayFusion.size(); i++) {
				if(src == arrayFusion.get(i).src) {
					return arrayFusion.get(i);
				}
			}		
			//if not found, make new fusion data object.
			FUSIONData fd = new FUSIONData(src);
			arrayFusion.add(fd);
			return fd;
		}
		return null;
	}	
}
