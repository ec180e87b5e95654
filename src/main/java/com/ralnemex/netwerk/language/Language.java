/*
 * A language entry with an id and display name, whose three ResourceBundles are loaded lazily for
 * the Locale built from the id. Each bundle is cached on first request until destroy() clears the
 * cache, so the next getter call loads it again.
 */
package com.ralnemex.netwerk.language;

import java.util.Locale;
import java.util.ResourceBundle;

public class Language {
	private String lang_id;

	private String lang_desc;

	private ResourceBundle labels;

	private ResourceBundle labelsNavigatie;

	private ResourceBundle labelsRadar;

	public Language() {
		lang_id = "en";
		lang_desc = "English";
	}

	public Language(final String id, final String desc) {
		lang_id = id;
		lang_desc = desc;
	}

	public String getLanguageId() {
		return lang_id;
	}

	public String getLanguageDesc() {
		return lang_desc;
	}

	/**
	 * For example, id "nl" and description "Dutch" give "nl_Dutch";
	 * LanguageManager.setLanguage(String) matches against this form.
	 */
	public String getLanguageLong() {
		return lang_id + "_" + lang_desc;
	}

	public ResourceBundle getLabels() {
		if (labels == null) {
			// Looks up the "language" base bundle for this id; ResourceBundle throws
			// MissingResourceException if no bundle exists at all.
			labels = ResourceBundle.getBundle("language", new Locale(lang_id));
		}
		return labels;
	}

	public ResourceBundle getLabelsNavigatie() {
		if (labelsNavigatie == null) {
			labelsNavigatie = ResourceBundle.getBundle("language_navigatie", new Locale(lang_id));
		}
		return labelsNavigatie;
	}

	public ResourceBundle getLabelsRadar() {
		if (labelsRadar == null) {
			labelsRadar = ResourceBundle.getBundle("language_radar", new Locale(lang_id));
		}
		return labelsRadar;
	}

	public void destroy() {
		labels = null;
		labelsNavigatie = null;
		labelsRadar = null;
	}

	@Override
	public String toString() {
		// Returns the description alone, so lists and combo boxes show the language name.
		return lang_desc;
	}
}
