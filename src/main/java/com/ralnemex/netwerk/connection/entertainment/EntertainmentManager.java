/*
 * Keeps one EntertainmentData record per NMEA 2000 source address, creating it when that address
 * first sends a message and handing every message to it for parsing. Records sit in a static list
 * reached through the lazily created single instance.
 */
package com.ralnemex.netwerk.connection.entertainment;

import com.ralnemex.netwerk.connection.nmea2000.N2kMsgStruct;
import com.ralnemex.netwerk.data.entertainment.EntertainmentData;

import java.util.ArrayList;

public class EntertainmentManager {
	// Singleton pattern
	private EntertainmentData entertainmentDataTemp = new EntertainmentData(50);
	private static EntertainmentManager _instance = null;
	private static ArrayList<EntertainmentData> arrayEntertainment = new ArrayList<EntertainmentData>();
	public static EntertainmentManager getInstance() {
		if (_instance == null) _instance = new EntertainmentManager();
		return _instance;
	}
	private EntertainmentManager() {
	}
	
	public void parseMessage(N2kMsgStruct msg) {
		EntertainmentData entertainmentData = null;
		for(int i=0;i<arrayEntertainment.size();i++) {
			// Masking keeps the low eight bits, so the address matches the 0..255 value stored as
			// src.
			if( (msg.SrcAddr & 0xff) == arrayEntertainment.get(i).src ) {
				entertainmentData = arrayEntertainment.get(i);
				break;
			}
		}
		if(entertainmentData==null) {
			entertainmentData = new EntertainmentData(msg.SrcAddr & 0xff);
			arrayEntertainment.add(entertainmentData); // aan de lijst toevoegen
		}
		entertainmentData.parseMessage(msg);		
	}
	
	public EntertainmentData getEntertainmentData(int src) {
		for(int i=0;i<arrayEntertainment.size();i++) {
			// The caller must pass the masked 0..255 address; null means no message from that
			// source yet.
			if( src == arrayEntertainment.get(i).src ) return arrayEntertainment.get(i);
		}
		return null;
	}
	
}
