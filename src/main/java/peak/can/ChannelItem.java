package peak.can;

import java.io.Serializable;

import peak.can.basic.TPCANBaudrate;
import peak.can.basic.TPCANHandle;
import peak.can.basic.TPCANIdentifier;

/**
 * A CAN channel that is connected, with what is on it and whether it is read. PCANSettings keeps
 * these on disk.
 */
public class ChannelItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private TPCANHandle handle;
	private TPCANIdentifier id;
	private TPCANBaudrate baudrate;
	private boolean working = true;

	public ChannelItem(TPCANHandle handle, TPCANIdentifier id, TPCANBaudrate baudrate) {
		this.handle = handle;
		this.id = id;
		this.baudrate = baudrate;
	}

	public TPCANHandle getHandle() {
		return handle;
	}

	public TPCANIdentifier getId() {
		return id;
	}

	public TPCANBaudrate getBaudrate() {
		return baudrate;
	}

	public boolean isWorking() {
		return working;
	}

	public void setWorking(boolean working) {
		this.working = working;
	}

	@Override
	public String toString() {
		return handle + ", " + id + (working ? "" : " (paused)");
	}
}
