/*
 * Maps integer subscription status codes to constants whose toString gives a name string.
 * getSubscriptionStatus finds a constant by its code, and Unknown uses -1.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics3;

public enum EnumSubscriptionStatus {
	Unknown(-1, "subscriptionStatusUnknown"),
	NotActivated(0, "subscriptionStatusNotActivated"),
	FreshestDataAvailable(1, "subscriptionStatusFreshestDataAvailable"),
	DataExpired(2, "subscriptionStatusDataExpired"),
	NoGPSTimeAvailable(3, "subscriptionStatusNoGPSTimeAvailable"),
	LegacyData(4, "subscriptionStatusLegacyData");
	
	int iId;
	String sName;
	
	private EnumSubscriptionStatus(int _iId, String _sName) {
		iId = _iId;
		sName = _sName;
	}

	public int getId() {
		return iId;
	}

	public String getName() {
		return sName;
	}

	/**
	 * Linear scan by id. For example, 2 gives DataExpired, while an unlisted code such as 5 gives
	 * null rather than Unknown.
	 */
	public static EnumSubscriptionStatus getSubscriptionStatus(int _iId) {
		for (EnumSubscriptionStatus ss : values()) {
			if (ss.getId() == _iId) {
				return ss;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return getName();
	}

}
