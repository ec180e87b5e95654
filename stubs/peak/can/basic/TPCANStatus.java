// Stand-in for PEAK's PCAN-Basic API: results of the calls.
package peak.can.basic;

public enum TPCANStatus {
	PCAN_ERROR_OK,
	PCAN_ERROR_QRCVEMPTY,
	PCAN_ERROR_ILLHW;
}
