/*
 * Holds one audio zone's settings: its name, an active flag, tone and volume levels, and a set of
 * capability flags. setZoneCapabilities decodes a single integer bitmask into the active flag and
 * ten capability booleans. The setters for volume, volume limit and treble clamp their input into
 * fixed ranges, while the other setters store values unchecked. Volume and limit are clamped
 * separately, so a volume above the current limit is kept.
 */
package com.ralnemex.netwerk.data.fusion;

public class FUSIONZoneSettings {

	private boolean zoneActive = false;
	private String zoneName;

	// fixed states
	private int lowPassFilter = 2;
	/**
	 * These constants are the values lowPassFilter holds; its default of 2 equals KHZ80.
	 */
	public static final int KHZ50 = 1;
	public static final int KHZ80 = 2;
	public static final int KHZ120 = 3;
	public static final int KHZ160 = 4;

	// variable states
	private int volume = 0;
	/**
	 * The default of 24 matches the upper clamp, and FUSIONSlider divides the volume by this value
	 * to place its knob.
	 */
	private int volumeLimit = 24;
	private int volumeSubWoofer = 6;
	private int bass;
	private int mid;
	private int treble = 0;
	private int balance;

	// fixed caps
	private boolean volumeCap;
	private boolean volumeLimitCap;
	private boolean balanceCap;
	private boolean subWooferCap;
	private boolean lowPassFilterCap;
	private boolean highPassFilterCap;
	private boolean eqBassCap;
	private boolean eqMidCap;
	private boolean eqTrebleCap;
	private boolean lineOutCap;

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
	 * Values are clamped into 0..24, so 30 becomes 24 and -3 becomes 0; the volume limit is not
	 * consulted.
	 */
	public void setVolume(int volume) {
		if (volume > 24) this.volume = 24;
		else if (volume < 0) this.volume = 0;
		else this.volume = volume;
	}
	public int getVolumeLimit() {
		return volumeLimit;
	}
	/**
	 * Clamped into 0..24, the same range as the volume.
	 */
	public void setVolumeLimit(int volumeLimit) {
		if (volumeLimit > 24) this.volumeLimit = 24;
		else if (volumeLimit < 0) this.volumeLimit = 0;
		else this.volumeLimit = volumeLimit;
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
	 * Clamped into -15..15, unlike bass and mid, which store any value.
	 */
	public void setTreble(int treble) {
		if (treble > 15) this.treble = 15;
		else if (treble < -15) this.treble = -15;
		else this.treble = treble;
	}
	public int getMid() {
		return mid;
	}
	public void setMid(int mid) {
		this.mid = mid;
	}
	public int getBass() {
		return bass;
	}
	public void setBass(int bass) {
		this.bass = bass;
	}
	/**
	 * Each bit from 0x01 up to 0x200 sets one capability; for example 0x41 marks the zone active
	 * with the volume and bass EQ capabilities. The active flag tests the whole value for being
	 * above zero, so 0 deactivates the zone. A negative value also deactivates it, even though its
	 * low bits still set capabilities.
	 */
	public void setZoneCapabilities(int capabilities) {
		this.setZoneActive(capabilities > 0);
		this.setVolumeCap((capabilities & 0x01) > 0);
		this.setVolumeLimitCap((capabilities & 0x02) > 0);
		this.setBalanceCap((capabilities & 0x04) > 0);
		this.setSubWooferCap((capabilities & 0x08) > 0);
		this.setLowPassFilterCap((capabilities & 0x10) > 0);
		this.setHighPassFilterCap((capabilities & 0x20) > 0);
		this.setEqBassCap((capabilities & 0x40) > 0);
		this.setEqMidCap((capabilities & 0x80) > 0);
		this.setEqTrebleCap((capabilities & 0x100) > 0);
		this.setLineOutCap((capabilities & 0x200) > 0);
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
	public void setEqTrebleCap(boolean eqTrebbleCap) {
		this.eqTrebleCap = eqTrebbleCap;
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
	public void setZoneActive(boolean b) {
		this.zoneActive = b;
	}
	public boolean isZoneActive() {
		return this.zoneActive;
	}

}
