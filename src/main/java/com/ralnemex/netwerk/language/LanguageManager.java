/*
 * Singleton that holds the list of available languages and which one is active. The first
 * getInstance() call builds the instance, which reads the language list from XML and then selects
 * the language whose id the Settings hold. Selecting a language records its index and passes a
 * numeric language code to NavionicsManager3. The list and index are static, so every caller sees
 * the same state.
 */
package com.ralnemex.netwerk.language;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LanguageManager {
	/**
	 * Index into languages; being static, it is 0 until a language is selected.
	 */
	private static int activeLanguageIndex;

	private static ArrayList<Language> languages = new ArrayList<Language>();

	private static LanguageManager _instance;

	private final static String LANGUAGEFILE = "dataserver/root/xml/languages.xml";

	private LanguageManager() {
		loadLanguages();
		// Start in the language the program's settings hold.
		setLanguageById(Settings.getInstance().getLanguageIdentifier());
	}

	public static LanguageManager getInstance() {
		if (_instance == null) {
			_instance = new LanguageManager();
		}
		return _instance;
	}

	public void setLanguage(final int index) {
		activeLanguageIndex = index;

		final Language lang = languages.get(index);

		// Ids other than nl, en and de keep code 0, so French, for example, sends the same code as
		// English.
		int id = 0; // default English
		switch (lang.getLanguageId()) {
		case "nl":
			id = 2;
			break;
		case "en":
			id = 0;
			break;

		case "de":
			id = 5;
			break;
		}

		NavionicsManager3.getInstance().setLanguage(id);
	}

	public boolean setLanguage(final String longName) {
		for (int i = 0; i < languages.size(); i++) {
			// Matches the id_description form, e.g. "de_German".
			if (languages.get(i).getLanguageLong().equals(longName)) {
				setLanguage(i);
				return true;
			}
		}
		return false;
	}

	public boolean setLanguageById(final String sLangId) {
		for (int i = 0; i < languages.size(); i++) {
			final Language lang = languages.get(i);

			if (lang.getLanguageId().equals(sLangId)) {
				setLanguage(i);
				return true;
			}
		}
		return false;
	}

	public void addLanguage(final String id, final String desc) {
		languages.add(new Language(id, desc));
	}

	public Language getLanguage() {
		return languages.get(activeLanguageIndex);
	}

	public int getLanguageIndex() {
		return activeLanguageIndex;
	}

	/**
	 * Compares by identity, not equals, so only the exact objects in the list are found; anything
	 * else gives -1.
	 */
	public int getLanguageIndex(final Language lang) {
		for (int i = 0; i < languages.size(); i++) {
			if (languages.get(i) == lang) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the live list itself, so changes made by callers affect the manager.
	 */
	public ArrayList<Language> getLanguages() {
		return languages;
	}

	private void loadLanguages() {
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			final DocumentBuilder builder = factory.newDocumentBuilder();
			// Backslashes are turned into forward slashes so the profile path works as a File
			// path. Without that file, the languages.xml shipped with the program is read.
			final File file = new File((Utils.getUserProfilePath() + LANGUAGEFILE).replace("\\", "/"));
			final Document document = file.exists() ? builder.parse(file)
					: builder.parse(LanguageManager.class.getResourceAsStream("/languages.xml"));

			final NodeList languageNodes = document.getElementsByTagName("lang");

			for (int i = 0; i < languageNodes.getLength(); i++) {
				final Node node = languageNodes.item(i);

				// Each lang element needs an id attribute; its text content becomes the
				// description.
				final String id = node.getAttributes().getNamedItem("id").getNodeValue();
				addLanguage(id, node.getTextContent());
			}
		} catch (final Exception ex) {
			ex.printStackTrace();

			// do fallback
			languages.clear();
			addLanguage("en", "English");
			addLanguage("de", "German");
			addLanguage("nl", "Dutch");
			addLanguage("fr", "French");
		}
	}

}
