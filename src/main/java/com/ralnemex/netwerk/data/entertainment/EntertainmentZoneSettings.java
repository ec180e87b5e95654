/*
 * Holds one zone's audio levels and the flags that say which controls the zone supports. The
 * volume, volume-limit and treble setters clamp their input to fixed ranges; the other level
 * setters store values exactly as given. setZoneCapabilities decodes one bit mask into the active
 * flag and all ten capability flags at once.
 */
package com.ralnemex.netwerk.data.entertainment;

public class EntertainmentZoneSettings {

	private boolean zoneActive = false;

	private String zoneName = null;

	/**
	 * Default 2 equals the KHZ80 code below.
	 */
	private int lowPassFilter = 2; // 80Hz

	private int volume = 0;
	/**
	 * Default 24 is the top of the range that setVolumeLimit allows.
	 */
	private int volumeLimit = 24;
	private boolean volumeCap;
	private boolean volumeLimitCap;

	private int balance;
	private boolean balanceCap = false;

	private int volumeSubWoofer = 6;
	private boolean subWooferCap;

	private boolean lowPassFilterCap;
	private boolean highPassFilterCap;

	private int treble = 0;
	private boolean eqTrebleCap;

	private int mid;
	private boolean eqMidCap;

	private int bass;
	private boolean eqBassCap;

	private boolean lineOutCap;
	
	

	/**
	 * Filter codes 1 to 4 for lowPassFilter. setLowPassFilter does not check that a value falls in
	 * this set.
	 */
	public static final int KHZ50 = 0x01;
	public static final int KHZ80 = 0x02;
	public static final int KHZ120 = 0x03;
	public static final int KHZ160 = 0x04;

	

	public int getLowPassFilter() {
		return lowPassFilter;
	}

	public void setLowPassFilter(int lowPassFilter) {
		this.lowPassFilter = lowPassFilter;
	}

	public int getVolume() {
		return volume;
	}

	/**
	 * Clamps to 0..24, so 30 is stored as 24 and -3 as 0. The value is not compared with
	 * volumeLimit.
	 */
	public void setVolume(int volume) {
		if (volume >24)
			this.volume = 24;
		else if (volume < 0)
			this.volume = 0;
		else
			this.volume = volume;
	}

	public int getVolumeLimit() {
		return volumeLimit;
	}

	/**
	 * Uses the same 0..24 clamp as setVolume.
	 */
	public void setVolumeLimit(int volumeLimit) {
		if (volumeLimit >24)
			this.volumeLimit = 24;
		else if (volumeLimit < 0)
			this.volumeLimit = 0;
		else
			this.volumeLimit = volumeLimit;
	}

	public int getVolumeSubWoofer() {
		return volumeSubWoofer;
	}

	public void setVolumeSubWoofer(int volumeSubWoofer) {
		this.volumeSubWoofer = volumeSubWoofer;
	}

	public int getTreble() {
		return treble;
	}

	/**
	 * Clamps to -15..15, so 20 is stored as 15 and -20 as -15.
	 */
	public void setTreble(int treble) {
		if (treble >15)
			this.treble = 15;
		else if (treble < -15)
			this.treble = -15;
		else
			this.treble = treble;
	}

	public int getMid() {
		return mid;
	}

	/**
	 * Stored unclamped, unlike treble.
	 */
	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getBass() {
		return bass;
	}

	/**
	 * Stored unclamped, unlike treble.
	 */
	public void setBass(int bass) {
		this.bass = bass;
	}




	/**
	 * Any positive mask marks the zone active. Each bit from 0x01 to 0x200 then sets one flag. For
	 * example, 0x105 gives volume, balance and treble true and all others false. A mask with only
	 * higher bits, such as 0x400, gives an active zone with every capability false.
	 */
	public void setZoneCapabilities(int capGroup) {
		setZoneActive(capGroup>0);

		setVolumeCap((capGroup & 0x01)>0);
		setVolumeLimitCap((capGroup & 0x02)>0);
		setBalanceCap((capGroup & 0x04)>0);
		setSubWooferCap((capGroup & 0x08)>0);
		setLowPassFilterCap((capGroup & 0x10)>0);
		setHighPassFilterCap((capGroup & 0x20)>0);
		setEqBassCap((capGroup & 0x40)>0);
		setEqMidCap((capGroup & 0x80)>0);
		setEqTrebleCap((capGroup & 0x100)>0);
		setLineOutCap((capGroup & 0x200)>0);
	}

	public boolean isVolumeCap() {
		return volumeCap;
	}

	public void setVolumeCap(boolean volumeCap) {
		this.volumeCap = volumeCap;
	}

	public boolean isVolumeLimitCap() {
		return volumeLimitCap;
	}

	public void setVolumeLimitCap(boolean volumeLimitCap) {
		this.volumeLimitCap = volumeLimitCap;
	}

	public boolean isBalanceCap() {
		return balanceCap;
	}

	public void setBalanceCap(boolean balanceCap) {
		this.balanceCap = balanceCap;
	}

	public boolean isSubWooferCap() {
		return subWooferCap;
	}

	public void setSubWooferCap(boolean subWooferCap) {
		this.subWooferCap = subWooferCap;
	}

	public boolean isLowPassFilterCap() {
		return lowPassFilterCap;
	}

	public void setLowPassFilterCap(boolean lowPassFilterCap) {
		this.lowPassFilterCap = lowPassFilterCap;
	}

	public boolean isHighPassFilterCap() {
		return highPassFilterCap;
	}

	public void setHighPassFilterCap(boolean highPassFilterCap) {
		this.highPassFilterCap = highPassFilterCap;
	}

	public boolean isEqBassCap() {
		return eqBassCap;
	}

	public void setEqBassCap(boolean eqBassCap) {
		this.eqBassCap = eqBassCap;
	}

	public boolean isEqMidCap() {
		return eqMidCap;
	}

	public void setEqMidCap(boolean eqMidCap) {
		this.eqMidCap = eqMidCap;
	}

	public boolean isEqTrebleCap() {
		return eqTrebleCap;
	}

	public void setEqTrebleCap(boolean eqTrebleCap) {
		this.eqTrebleCap = eqTrebleCap;
	}

	public boolean isLineOutCap() {
		return lineOutCap;
	}

	public void setLineOutCap(boolean lineOutCap) {
		this.lineOutCap = lineOutCap;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setZoneActive(boolean capActive) {
		this.zoneActive = capActive;
	}

	public boolean isZoneActive() {
		return zoneActive;
	}

}
