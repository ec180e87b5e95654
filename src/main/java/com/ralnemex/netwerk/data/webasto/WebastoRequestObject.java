/*
 * Pairs a register with a poll delay. isTime2Request asks Utils.counterExpired whether the delay
 * has passed since lastRequested, and if so stamps lastRequested with the current time.
 */
package com.ralnemex.netwerk.data.webasto;

import com.ralnemex.netwerk.general.Utils;

public class WebastoRequestObject {

	private int delay = 1000;
	private long lastRequested = 0;
	private int reg = -1;
	
	public WebastoRequestObject(int delay, int reg){
		this.delay = delay;
		this.reg = reg;
	}
			
	public boolean isTime2Request(){
		boolean isTime = Utils.counterExpired(lastRequested, delay);
		if(isTime){
			lastRequested = System.currentTimeMillis();
		}
		return isTime;
	}
	
	public int getReg(){
		return reg;
	}
}
