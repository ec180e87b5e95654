/*
 * Holds the seven text values of one camera entry, each set by IPCamExtensionManager.load from the
 * same-named child of a camid element and read back by the manager's name-keyed lookups.
 */
package com.ralnemex.netwerk.data.ipcamera;

public class IPCamExtensionObject {
	/**
	 * Stays null when the camid element has no name child; the manager compares it
	 * case-insensitively.
	 */
	private String name;
	private String prot_mpeg4;
	private String prot_mjpeg;
	private String ext_mpeg4;
	private String ext_mjpeg;
	/**
	 * Ports are kept as the raw element text and are not parsed into numbers here.
	 */
	private String port_mpeg4;
	private String port_mjpeg;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getProt_mpeg4() {
		return prot_mpeg4;
	}
	public void setProt_mpeg4(String prot_mpeg4) {
		this.prot_mpeg4 = prot_mpeg4;
	}
	public String getProt_mjpeg() {
		return prot_mjpeg;
	}
	public void setProt_mjpeg(String prot_mjpg) {
		this.prot_mjpeg = prot_mjpg;
	}
	public String getExt_mpeg4() {
		return ext_mpeg4;
	}
	public void setExt_mpeg4(String ext_mpeg4) {
		this.ext_mpeg4 = ext_mpeg4;
	}
	public String getExt_mjpeg() {
		return ext_mjpeg;
	}
	public void setExt_mjpeg(String ext_mjpg) {
		this.ext_mjpeg = ext_mjpg;
	}
	public String getPort_mpeg4() {
		return port_mpeg4;
	}
	public void setPort_mpeg4(String port_mpeg4) {
		this.port_mpeg4 = port_mpeg4;
	}
	public String getPort_mjpeg() {
		return port_mjpeg;
	}
	public void setPort_mjpeg(String port_mjpeg) {
		this.port_mjpeg = port_mjpeg;
	}
	/**
	 * A JComboBox shows each item through toString, so the combo box lists camera names; an entry
	 * without a name returns null.
	 */
	@Override
	public String toString()
	{
		return getName();
	}
}
