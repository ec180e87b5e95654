package com.ralnemex.netwerk.data.wpcbus;

/**
 * Addresses on the bus. RS232 is this program's own interface: WPCBusFrame's default source
 * address (1) and the destination of every reply WPCBusDataHandler accepts. WPC_1 is its default
 * destination (0x65).
 */
public enum EnumWPCDevice {
	RS232	(1, 	"RS232"),
	WPC_1	(101, 	"WPC 1"),
	WPC_2	(102, 	"WPC 2"),
	WPC_3	(103, 	"WPC 3"),
	BSP		(601, 	"BSP"),
	BSI		(701, 	"BSI");

	private final int iId;
	private final String sName;

	private EnumWPCDevice(int _iId, String _sName) {
		iId = _iId;
		sName = _sName;
	}

	/**
	 * The device with this address, or null when none has it.
	 */
	public static EnumWPCDevice getWPCDevice(int id) {
		for (EnumWPCDevice e : values()) {
			if (e.iId == id) return e;
		}
		return null;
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
