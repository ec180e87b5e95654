package peak.can;

/**
 * An int that a called method fills in (the answer buffer of PCANBasic.GetValue).
 */
public class MutableInteger {
	private int value;

	public MutableInteger(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
