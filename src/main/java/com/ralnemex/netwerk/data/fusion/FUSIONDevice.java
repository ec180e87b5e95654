package com.ralnemex.netwerk.data.fusion;

/**
 * A FUSION device seen on the NMEA2000 bus: its address, serial number and the text the device
 * list shows.
 */
public class FUSIONDevice {
	private final int src;
	private final String sn;
	private final String desc;

	public FUSIONDevice(int src, String sn, String desc) {
		this.src = src;
		this.sn = sn;
		this.desc = desc;
	}

	public int getSrc() {
		return src;
	}

	public String getSn() {
		return sn;
	}

	@Override
	public String toString() {
		return desc;
	}
}
