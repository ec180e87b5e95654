// Stand-in for PEAK's PCAN-Basic API: channel parameters.
package peak.can.basic;

public enum TPCANParameter {
	PCAN_DEVICE_NUMBER,
	PCAN_CHANNEL_CONDITION;
}
