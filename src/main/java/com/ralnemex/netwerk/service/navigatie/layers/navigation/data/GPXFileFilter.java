package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokkenFileFilter;

/**
 * File chooser filter for GPX files (and folders).
 */
public class GPXFileFilter extends KlokkenFileFilter {

	public GPXFileFilter() {
		super(new String[] { ".gpx" });
	}
}
