package com.ralnemex.netwerk.data.dataserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.gui.settings.SettingsPanelDataServer_tablet;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataschermenAndServerFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.testsupport.DataScreens;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The designer's tablet job: a tablet data screen of profile "boot" loaded from a klokken.xml
 * written here, the profile made in the designer's data-server settings panel, its images rendered
 * by DataServerProfileManager, and the profile and image list read back from the files.
 */
class TabletProfileTest {

	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<klokpanelmanager version=\"9\">\n"
			+ "<layerklokkenpaneel preload=\"false\">\n"
			+ "<type>tablet</type>\n<id>3</id>\n<order>1</order>\n<profile>boot</profile>\n"
			+ "<activeOnTablet>true</activeOnTablet>\n<visible>false</visible>\n"
			+ "<gridsize>8</gridsize>\n<designratio>1.0</designratio>\n"
			+ "<bounds x=\"0\" y=\"0\" width=\"320\" height=\"480\"></bounds>\n"
			+ "<dataklok unittype=\"Digitaal\" boundsX=\"8\" boundsY=\"8\" boundsWidth=\"160\" boundsHeight=\"80\" showUnit=\"true\">\n"
			+ "<klok>\n<id>11</id>\n<title>SOG</title>\n<dst>double</dst>\n<dss>NMEAData</dss>\n<dsf>getSOGKts</dsf>\n</klok>\n</dataklok>\n"
			+ "<dataklok unittype=\"Digitaal\" boundsX=\"8\" boundsY=\"96\" boundsWidth=\"160\" boundsHeight=\"80\" showUnit=\"true\">\n"
			+ "<klok>\n<id>12</id>\n<title>SOG</title>\n<dst>double</dst>\n<dss>NMEAData</dss>\n<dsf>getSOGKts</dsf>\n</klok>\n</dataklok>\n"
			+ "<dataklok unittype=\"Analoog\" boundsX=\"8\" boundsY=\"184\" boundsWidth=\"200\" boundsHeight=\"160\" showUnit=\"true\">\n"
			+ "<klok>\n<id>13</id>\n<dst>double</dst>\n<dss>NMEAData</dss>\n<dsf>getSOGKts</dsf>\n<minvalue>0.0</minvalue>\n<maxvalue>20.0</maxvalue>\n</klok>\n</dataklok>\n"
			+ "</layerklokkenpaneel>\n</klokpanelmanager>\n";

	private static BufferedImage png(String folder, String name) throws Exception {
		File f = new File(folder + name + ".png");
		assertTrue(f.isFile(), f + " was not written");
		return ImageIO.read(f);
	}

	private static int shownPixels(BufferedImage img) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if ((img.getRGB(x, y) >>> 24) != 0)
					n++;
		return n;
	}

	@Test
	void tabletProfileIsMadeRenderedSavedAndReadBack() throws Exception {
		DataScreens.load(XML);
		assertEquals(3, KlokPanelManager.getInstance().getKlokkenCount());

		// a switch whose name has XML markup characters is saved with the profile
		SchakelaarManager.getInstance().vSchakelaars.add(new SchakelaarObject(0, 1, 0, 1, SchakelaarObject.SCHAKELAAR_TYPE_WIP, "Deck & <saloon>"));

		// the designer's panel: pick "iPhone 2/3" (320x480), name the profile, press create
		SettingsPanelDataServer_tablet[] panel = new SettingsPanelDataServer_tablet[1];
		SwingUtilities.invokeAndWait(() -> {
			panel[0] = new SettingsPanelDataServer_tablet(LanguageManager.getInstance().getLanguage().getLabelsNavigatie());
			panel[0].initAllComponents();
			panel[0].jComboBoxResolutions.setSelectedIndex(10);
			panel[0].jTextFieldCreateProfile.setText("boot");
			panel[0].jButtonCreate.doClick();
		});
		File profile = new File(DataServerProfileManager.dataServerProfileFolder + "boot.xml");
		assertTrue(profile.isFile());
		assertEquals(new Dimension(320, 480), DataschermenAndServerFunctions.getProfileResolution("boot"));
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(profile);
		assertEquals("tablet", ((Element) doc.getElementsByTagName("profile").item(0)).getAttribute("type"));
		assertEquals("iPhone 2/3", doc.getElementsByTagName("name").item(0).getTextContent());
		assertEquals("Deck & <saloon>", ((Element) doc.getElementsByTagName("schakelaar").item(0)).getAttribute("name"));

		// generate renders every klok of the profile on its own thread and re-enables the button
		SwingUtilities.invokeAndWait(() -> {
			panel[0].jComboBoxChooseProfile.setSelectedItem("boot");
			panel[0].jButtonGenerate.doClick();
		});
		for (int i = 0; i < 300 && !panel[0].jButtonGenerate.isEnabled(); i++)
			Thread.sleep(100);
		assertTrue(panel[0].jButtonGenerate.isEnabled(), "rendering did not end");
		assertEquals(100, panel[0].jProgressBarGenerate.getValue());

		String images = DataServerProfileManager.getInstance().getImagesFolder();
		BufferedImage digitaal = png(images, "en_11_back_Digitaal");
		assertEquals(160, digitaal.getWidth());
		assertEquals(80, digitaal.getHeight());
		assertTrue(shownPixels(digitaal) > 20, "the title is drawn on the back");
		// the second digital klok draws the same picture, so it is not written but points at the first
		assertFalse(new File(images + "en_12_back_Digitaal.png").exists());
		BufferedImage back = png(images, "en_13_back_Analoog");
		assertEquals(200, back.getWidth());
		assertEquals(160, back.getHeight());
		// the needle is the square of the shorter side
		BufferedImage needle = png(images, "en_13_needle_Analoog");
		assertEquals(160, needle.getWidth());
		assertEquals(160, needle.getHeight());

		// header buttons for the profile's width: the title leaves room for two 32 px buttons
		String header = DataServerProfileManager.getInstance().getHeaderFolder();
		assertEquals(128, png(header, "boot_header_button_home_up_32").getWidth());
		BufferedImage title = png(header, "boot_header_title_32");
		assertEquals(320 - 64, title.getWidth());
		assertEquals(32, title.getHeight());
		assertEquals(160, png(header, "boot_menu_button_up_64").getWidth());

		// the image list the tablet reads maps each klok's file on the panel to the file to load
		Document list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(DataServerProfileManager.dataServerRenderFolder + "_imagelist_boot.xml"));
		Element panel3 = (Element) list.getElementsByTagName("panel_3").item(0);
		assertNotNull(panel3);
		assertEquals("en_11_back_Digitaal", panel3.getElementsByTagName("en_11_back_Digitaal").item(0).getTextContent());
		assertEquals("en_11_back_Digitaal", panel3.getElementsByTagName("en_12_back_Digitaal").item(0).getTextContent());
		assertEquals("en_13_needle_Analoog", panel3.getElementsByTagName("en_13_needle_Analoog").item(0).getTextContent());

		// the profile saved again by generate loads back into a fresh panel's combos
		SwingUtilities.invokeAndWait(() -> {
			SettingsPanelDataServer_tablet again = new SettingsPanelDataServer_tablet(LanguageManager.getInstance().getLanguage().getLabelsNavigatie());
			again.initAllComponents();
			again.jComboBoxChooseProfile.setSelectedItem("boot");
			assertEquals("boot", again.getProfile());
			assertEquals(10, again.jComboBoxResolutions.getSelectedIndex());
		});
	}
}
