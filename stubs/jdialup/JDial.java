// Stand-in for the Windows dial-up (RAS) library jdialup: this system has no dial-up networking, so no entry can be made or dialled.
package jdialup;

public class JDial {
	private final JDNotification notification;

	public JDial(JDNotification notification) throws JDException {
		this.notification = notification;
	}

	public boolean entryExists(String entry) {
		return false;
	}

	public void deleteEntry(String entry) {
	}

	/** -1: no dial-up entry can be created here */
	public int createModemEntry(String entry, String device, String user, String password, String phoneNumber) {
		return -1;
	}

	public void dialAsyncProcess(String entry) {
		notification.notify(entry, 0, JDState.ERROR_UNAVAILABLE);
	}

	public void hangUp(String entry) {
	}

	public boolean entryIsActive(String entry) {
		return false;
	}

	public String[] getModemDeviceNames() {
		return new String[0];
	}

	public long getConnectionBytesReceived(String entry) {
		return 0;
	}

	public long getConnectionBytesTransmitted(String entry) {
		return 0;
	}

	public long getConnectionDuration(String entry) {
		return 0;
	}

	public static String getErrorMessage(int error) {
		return "dial-up networking is not available (" + error + ")";
	}
}
