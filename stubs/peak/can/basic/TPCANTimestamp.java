// Stand-in for PEAK's PCAN-Basic API: receive time of a message.
package peak.can.basic;

public class TPCANTimestamp {
	private long millis;

	public long getMillis() {
		return millis;
	}

	public void setMillis(long millis) {
		this.millis = millis;
	}
}
