package com.ralnemex.netwerk.data.wpcbus;

/**
 * Values of the object WPC_BATTERY_CYCLE_PHASE, with the text shown as charger state.
 */
public enum EnumWPCBattCyclePhase {
	INVALID				(0, "-"),
	BULK				(1, "Bulk"),
	ABSORPTION			(2, "Absorption"),
	EQUALIZE			(3, "Equalize"),
	FLOAT				(4, "Float"),
	REDUCED_FLOAT		(5, "Reduced float"),
	PERIODIC_ABSORPTION	(6, "Periodic absorption"),
	MIXING				(7, "Mixing"),
	FORMING				(8, "Forming");

	private final int iId;
	private final String sName;

	private EnumWPCBattCyclePhase(int _iId, String _sName) {
		iId = _iId;
		sName = _sName;
	}

	/**
	 * The phase with this value; INVALID for a value no phase has (such as a value not yet read).
	 */
	public static EnumWPCBattCyclePhase getBattCyclePhase(int id) {
		for (EnumWPCBattCyclePhase e : values()) {
			if (e.iId == id) return e;
		}
		return INVALID;
	}

	public int getId() {
		return iId;
	}

	public String getName() {
		return sName;
	}

	@Override
	public String toString() {
		return sName;
	}
}
