// Stand-in for PEAK's PCAN-Basic API (a CAN adapter driver): no adapter is present, so every channel reports no hardware.
package peak.can.basic;

public class PCANBasic {

	public boolean initializeAPI() {
		return true;
	}

	public TPCANStatus Initialize(TPCANHandle channel, TPCANBaudrate btr0btr1, TPCANType hwType, int ioPort, short interrupt) {
		return TPCANStatus.PCAN_ERROR_ILLHW;
	}

	public TPCANStatus Uninitialize(TPCANHandle channel) {
		return TPCANStatus.PCAN_ERROR_ILLHW;
	}

	public TPCANStatus Read(TPCANHandle channel, TPCANMsg message, TPCANTimestamp timestamp) {
		return TPCANStatus.PCAN_ERROR_ILLHW;
	}

	public TPCANStatus Write(TPCANHandle channel, TPCANMsg message) {
		return TPCANStatus.PCAN_ERROR_ILLHW;
	}

	public TPCANStatus GetValue(TPCANHandle channel, TPCANParameter parameter, Object buffer, int bufferLength) {
		return TPCANStatus.PCAN_ERROR_ILLHW;
	}
}
