/*
 * Holds a display profile's file name, display name, width and height, each with a plain getter
 * and setter.
 */
package com.ralnemex.netwerk.data.dataserver;

public class ProfileObject {

	private String profileDisplayName = "Default";
	private String profileFileName = "_default";
	private int width = 480;
	private int height = 800;
	
	/**
	 * The constructor overwrites every field initializer, so each instance carries exactly the
	 * values it was built with.
	 */
	public ProfileObject(String _filename, String _displayname, int _width, int _height)
	{
		this.profileDisplayName = _displayname;
		this.profileFileName = _filename;
		this.width = _width;
		this.height = _height;
	}

	public String getProfileDisplayName() {
		return profileDisplayName;
	}

	public void setProfileDisplayName(String profileDisplayName) {
		this.profileDisplayName = profileDisplayName;
	}

	public String getProfileFileName() {
		return profileFileName;
	}

	public void setProfileFileName(String profileFileName) {
		this.profileFileName = profileFileName;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
