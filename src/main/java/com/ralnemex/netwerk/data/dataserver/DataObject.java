package com.ralnemex.netwerk.data.dataserver;

/**
 * One instrument of a data screen as the data server renders it for tablets: its type name picks
 * the set of images MakeImagesTablet writes, next to its title and whether it is shown.
 */
public class DataObject {

	private final String dataTypeName;
	private final String title;
	private final boolean visible;

	public DataObject(String dataTypeName, String title, boolean visible) {
		this.dataTypeName = dataTypeName;
		this.title = title;
		this.visible = visible;
	}

	public String getDataTypeName() {
		return dataTypeName;
	}
}
