package com.ralnemex.netwerk.gui.config;

/**
 * Deze interface dient door de "tekenpanelen" van de configuratielaag geimplementeerd
 * te worden.
 */
public interface IConfig {
	
	/**
	 * Called when a configuration panel loses focus. The application panel saves changed edits
	 * here.
	 */
	public void lostFocus();
	
}
