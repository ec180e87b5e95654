// Stand-in for Sun's CommAPI driver interface (javax.comm); the ports come from jSerialComm.
package javax.comm;

public interface CommDriver {
	void initialize();
}
