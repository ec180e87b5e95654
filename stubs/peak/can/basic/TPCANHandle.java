// Stand-in for PEAK's PCAN-Basic API: the channels of the adapters.
package peak.can.basic;

public enum TPCANHandle {
	PCAN_NONEBUS,
	PCAN_USBBUS1,
	PCAN_USBBUS2,
	PCAN_USBBUS3,
	PCAN_USBBUS4,
	PCAN_USBBUS5,
	PCAN_USBBUS6,
	PCAN_USBBUS7,
	PCAN_USBBUS8;
}
