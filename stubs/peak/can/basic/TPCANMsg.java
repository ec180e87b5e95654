// Stand-in for PEAK's PCAN-Basic API: one CAN message (id, type, length, up to 8 data bytes).
package peak.can.basic;

public class TPCANMsg {
	private int id;
	private byte type;
	private byte length;
	private byte[] data = new byte[8];

	public TPCANMsg() {
	}

	public TPCANMsg(int id, byte type, byte length, byte[] data) {
		this.id = id;
		this.type = type;
		setData(data, length);
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getLength() {
		return length;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data, byte length) {
		this.data = new byte[8];
		System.arraycopy(data, 0, this.data, 0, Math.min(length, Math.min(8, data.length)));
		this.length = length;
	}
}
