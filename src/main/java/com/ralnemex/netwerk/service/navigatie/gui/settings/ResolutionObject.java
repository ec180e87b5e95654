package com.ralnemex.netwerk.service.navigatie.gui.settings;

/**
 * One screen resolution that a data screen profile can be made for: its size in pixels and the
 * name of the device or format shown in the resolution list.
 */
public class ResolutionObject {

	public final int width;
	public final int height;
	public final String name;

	public ResolutionObject(int width, int height, String name) {
		this.width = width;
		this.height = height;
		this.name = name;
	}
}
