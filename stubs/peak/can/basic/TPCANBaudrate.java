// Stand-in for PEAK's PCAN-Basic API: bus speeds.
package peak.can.basic;

public enum TPCANBaudrate {
	PCAN_BAUD_1M,
	PCAN_BAUD_500K,
	PCAN_BAUD_250K,
	PCAN_BAUD_125K,
	PCAN_BAUD_100K,
	PCAN_BAUD_50K,
	PCAN_BAUD_20K,
	PCAN_BAUD_10K;
}
