/*
 * Plain holder of three integer ids, each starting at -1, and three boolean flags, each starting
 * false.
 */
package com.ralnemex.netwerk.data.flircamera;

public class FLIRData{

	public int id, controlId, tokenId;
	public boolean found, torqueHigh, powerHigh;
	
	public FLIRData(){
		id = -1;
		controlId = -1;
		tokenId = -1;
		found = false;
		torqueHigh = false;
		powerHigh = false;
	}
	
}
