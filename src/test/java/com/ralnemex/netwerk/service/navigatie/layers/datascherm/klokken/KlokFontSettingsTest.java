package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Font;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/**
 * The data-screen font preferences reach the next klok: the family and style the settings panel
 * saves (and the tablet profile names), and the font size last given to a klok, which the editor
 * offers for a new one.
 */
class KlokFontSettingsTest {

	@Test
	void fontChoicesReachTheNextKlok() {
		NavigatieSettings.getInstance().setFontFamily("Monospaced");
		NavigatieSettings.getInstance().setFontStyle("Plain");
		Digitaal klok = new Digitaal();
		assertEquals("Monospaced", klok.getFontFamily());
		assertEquals(Font.PLAIN, klok.tdm.getStyle());
		// the tablet profile names the same family the kloks are drawn in
		assertTrue(SkinManager.makeFontTags4Webserver().contains("<fontFamily>Monospaced</fontFamily>"),
				SkinManager.makeFontTags4Webserver());

		klok.setFontSize(20);
		JComboBox<Object> sizes = new JComboBox<>();
		N2kGuiFunctions.initComboBoxFontSize(sizes, 0, LanguageManager.getInstance().getLanguage().getLabelsNavigatie(), true);
		assertEquals(20, sizes.getSelectedItem());
	}
}
