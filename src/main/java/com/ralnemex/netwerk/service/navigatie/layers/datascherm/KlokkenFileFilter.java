/*
 * A Swing file-chooser filter that accepts directories plus files whose lowercased name ends with
 * one of the given suffixes. Its description is the suffixes joined with semicolons.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class KlokkenFileFilter extends FileFilter{

	String[] filterArray;
	
	public KlokkenFileFilter(String[] filters) {
		this.filterArray = filters;
		
	}

	@Override
	public boolean accept(File f) {
		if (f != null) {
	        if (f.isDirectory()) {
	        	return true;
	        }
	        // The file name is lowercased but the filters are not, so only lowercase filters can
	        // match. With ".xml", a file named "Panel.XML" passes.
	        String name = f.getName().toLowerCase();
	        for (int i=0; i<filterArray.length; i++) {
	        	if (name.endsWith(filterArray[i])) {
	        		return true;
	        	}
	        }
	        // === ALL OTHERS ARE NOT ACCEPTED ===
	        return false;
	    }
	    return false;
	}
	
	@Override
	public String getDescription() {
		String sReturn = "";
        for (int i=0; i<filterArray.length; i++) {
        	if (i != 0) {
        		sReturn += ";";
        	}
        	// {".xml", ".bak"} gives "*.xml;*.bak". An empty array gives "" and lets only
        	// directories through.
        	sReturn += "*" + filterArray[i];
        }
		return sReturn;
	}

}
