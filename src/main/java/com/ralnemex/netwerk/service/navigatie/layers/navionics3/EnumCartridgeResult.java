/*
 * Maps integer cartridge result codes to constants, each carrying a name string that toString
 * returns. getCartridgeResult finds a constant by its code, and the code it uses for Unknown is
 * -1.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics3;

public enum EnumCartridgeResult {
	Unknown(-1, "cartridgeResultUnknown"),
	Success(0, "cartridgeResultSuccess"),
	Error(1, "cartridgeResultError"),
	NtagFileNotFound(2, "cartridgeResultNtagFileNotFound"),
	InvalidVendorName(3, "cartridgeResultInvalidVendorName"),
	InvalidSerial(4, "cartridgeResultInvalidSerial"),
	InvalidNtag(5, "cartridgeResultInvalidNtag"),
	InvalidConnection(6, "cartridgeResultInvalidConnection"),
	ServerUnreachable(7, "cartridgeResultServerUnreachable"),
	MaxActivationReached(8, "cartridgeResultMaxActivationReached"),
	ErrorOnServer(9, "cartridgeResultErrorOnServer");
	
	int iId;
	String sName;
	
	private EnumCartridgeResult(int _iId, String _sName) {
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
	 * Linear scan over values(). For example, 7 gives ServerUnreachable, but a code with no
	 * constant, such as 10, gives null rather than Unknown, so callers have to handle null.
	 */
	public static EnumCartridgeResult getCartridgeResult(int _iId) {
		for (EnumCartridgeResult ss : values()) {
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
