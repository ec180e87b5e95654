// Stand-in for DirectShow for Java's DSFilterInfo (plain stand-in: DirectShow exists only on Windows).
package de.humatic.dsj;

/**
 * Name and device path of a DirectShow filter; doNotRender is the marker that asks a capture graph
 * not to render its video itself.
 */
public class DSFilterInfo {

	private final String name;
	private final String path;

	private DSFilterInfo(String name, String path) {
		this.name = name;
		this.path = path;
	}

	public static DSFilterInfo doNotRender() {
		return new DSFilterInfo("", "");
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}
}
