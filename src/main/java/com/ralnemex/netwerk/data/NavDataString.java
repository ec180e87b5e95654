/*
 * Applies the expiring-value scheme of NavData to text. setValue stamps the time, and getValue
 * returns the initial value (empty unless one is given) once the expiry period has passed, unless
 * dataType is NMEASIM. There is no shared reset pause and no -1 switch to turn expiry off.
 */
package com.ralnemex.netwerk.data;

import com.ralnemex.netwerk.general.Utils;

public class NavDataString {
	
	public enum DataType { NORMAL,NMEAREAL,NMEASIM };
	
	private final String DEFAULT_INITIAL_VALUE = "";
	public static final int EXPIRE_TIME_MILLISECONDS_DEFAULT = 10000;
	
	private int expireTimeMilliseconds=EXPIRE_TIME_MILLISECONDS_DEFAULT;
	
	private String initialValue = DEFAULT_INITIAL_VALUE;
	private String strValue = initialValue;
	private long timeStamp = 0;
	
	private DataType dataType=DataType.NORMAL;

	public NavDataString() {
	}

	public NavDataString(String _initialValue) {
		initialValue = _initialValue;
		strValue = _initialValue;
	}
	
	public NavDataString(int customExpireTimeSeconds) {
		expireTimeMilliseconds=customExpireTimeSeconds*1000;
	}

	public NavDataString(String _initialValue, int customExpireTimeSeconds) {
		initialValue = _initialValue;
		strValue = _initialValue;
		expireTimeMilliseconds=customExpireTimeSeconds*1000;
	}

	synchronized public void setValue(String s) {
		// Any string, including null, is stored as given; only expiry restores the initial value.
		strValue = s;

		timeStamp = System.currentTimeMillis();
	}

	synchronized public String getValue() {
		
		// Expiry is checked on every read, so a value nobody refreshes reverts as soon as it is
		// next read.
		if (Utils.counterExpired(timeStamp, expireTimeMilliseconds))
		{
			if (dataType!=DataType.NMEASIM) { //simulator will always have a value!
				resetValue();
			}
		}
		
		return strValue;
	}

	public void resetValue() {
		strValue = initialValue;
	}

}
