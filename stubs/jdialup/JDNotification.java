// Stand-in for the Windows dial-up (RAS) library jdialup: receiver of dial state changes.
package jdialup;

public interface JDNotification {
	void notify(String entry, int state, int error);
}
