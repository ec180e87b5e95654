/*
 * Checks that YCARMProfileManager.generateXMLStuffForgenerateAndUpload writes the speed and
 * distance units chosen in NavigatieSettings into the file that
 * KlokPanelManager.UNIT_SETTINGS_FILE names.
 */
package com.ralnemex.netwerk.data.ycarm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

class YCARMProfileManagerTest {

	@Test
	void unitsFileForTheTabletsCarriesEachChosenUnit() throws Exception {
		// The folder is created first because Files.writeString fails when it is missing. The seed
		// file sets both active values to 0, so a 1 can only come from the generator.
		KlokPanelManager.UNIT_SETTINGS_FILE.getParentFile().mkdirs();
		Files.writeString(KlokPanelManager.UNIT_SETTINGS_FILE.toPath(),
				"<xml><speed><active>0</active></speed><distance><active>0</active></distance></xml>");
		// knots for speed, kilometres for distance
		NavigatieSettings.getInstance().setCfg_speed(0);
		NavigatieSettings.getInstance().setCfg_distance(1);

		YCARMProfileManager.generateXMLStuffForgenerateAndUpload();

		Document units = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(KlokPanelManager.UNIT_SETTINGS_FILE);
		// The elements are matched in document order: the first active belongs to speed, the
		// second to distance, as in the seed.
		assertEquals("0", units.getElementsByTagName("active").item(0).getTextContent());
		assertEquals("1", units.getElementsByTagName("active").item(1).getTextContent());
	}
}
