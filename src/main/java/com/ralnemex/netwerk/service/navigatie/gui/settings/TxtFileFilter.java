package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokkenFileFilter;

/**
 * File chooser filter for text files (and folders).
 */
public class TxtFileFilter extends KlokkenFileFilter {

	public TxtFileFilter() {
		super(new String[] { ".txt" });
	}
}
