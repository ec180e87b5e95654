package peak.can.basic;

/**
 * What is connected to a CAN channel, so that PCANParser hands its messages to the right parser.
 */
public enum TPCANIdentifier {
	PCAN_CURTIS,
	PCAN_PHOENIX,
	PCAN_WEBASTO;
}
