package com.ralnemex.netwerk.general;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * text label manager
 *
 */
public class TextPropertyManager {


	protected String serviceName;

	  protected ResourceBundle labels = null;

	  /**
	   * Loads the resource bundle "language_" + serviceName for the configured language.
	   *
	   * @param serviceName String
	   */
	  public TextPropertyManager(String serviceName) {
	  	this.serviceName = serviceName;
	  	// The bundle is looked up as "language_" + serviceName for the language configured in
	  	// Settings, falling back through the usual ResourceBundle locale candidates.
	  	Locale locale = new Locale(Settings.getInstance().getResourceLanguage());
	    labels = ResourceBundle.getBundle("language_" + this.serviceName, locale);
	    if(labels == null && Settings.DEBUG) System.err.println("Labels are null for " + serviceName);
	  }

	  /**
	   * getString
	   *
	   * @param label String
	   * @return String
	   */
	  public String getString(String label) {
	    // A missing key or any other lookup failure returns this fixed text instead of throwing.
	    String result = "Label not found.";
	    try {
	    	result = labels.getString(label);
	    }
	    catch(Exception ex) {
	    	if(Settings.DEBUG) {
	    		System.err.println("Label not found.");
	    		ex.printStackTrace();
	    	}
	    }

	    return result;
	  }

	  public ResourceBundle getResourceBundle() {
	  	return labels;
	  }

}
