/*
 * Loads a screen with a digital and an analog klok, both on getSOGKts of NMEAData, and checks that
 * speeds set through DataFactory reach both klokken, change their images and are painted at their
 * bounds by the screen's panel. Other tests copy the screen into a new LayerKlokkenPaneel to drag
 * a klok in design mode and round-trip single klokken through toXml and fromXML. They also save
 * the manager to KLOKKEN_FILE and load it back, once with an ampersand in the profile name. The
 * shared static screen is set once in loadScreen; the profile test restores the name it changes.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.LayerKlokkenPaneel;
import com.ralnemex.netwerk.testsupport.DataScreens;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * One data screen that KlokPanelManager builds from a klokken.xml written here, holding a digital
 * and an analog klok on the speed over ground of the global NMEA data.
 */
class DataScreenKlokkenTest {

	/**
	 * The first panel after loading, shared by every test.
	 */
	private static LayerKlokkenPaneel screen;

	/**
	 * The digital klok is at 8,8 and 160 by 80, and the analog klok at 200,8 and 160 by 160 with a
	 * scale from 0 to 20; the drag test relies on the 8 grid and the gap up to x 200.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<klokpanelmanager version=\"9\">\n"
				+ "<layerklokkenpaneel preload=\"false\">\n"
				+ "<type>datascherm</type>\n<id>1</id>\n<order>1</order>\n<visible>true</visible>\n"
				+ "<gridsize>8</gridsize>\n<designratio>1.0</designratio>\n"
				+ "<bounds x=\"0\" y=\"0\" width=\"400\" height=\"200\"></bounds>\n"
				+ "<dataklok unittype=\"Digitaal\" boundsX=\"8\" boundsY=\"8\" boundsWidth=\"160\" boundsHeight=\"80\" showUnit=\"true\">\n"
				+ "<klok>\n<id>11</id>\n<dst>double</dst>\n<dss>NMEAData</dss>\n<dsf>getSOGKts</dsf>\n</klok>\n</dataklok>\n"
				+ "<dataklok unittype=\"Analoog\" boundsX=\"200\" boundsY=\"8\" boundsWidth=\"160\" boundsHeight=\"160\" showUnit=\"true\">\n"
				+ "<klok>\n<id>12</id>\n<dst>double</dst>\n<dss>NMEAData</dss>\n<dsf>getSOGKts</dsf>\n<minvalue>0.0</minvalue>\n<maxvalue>20.0</maxvalue>\n</klok>\n</dataklok>\n"
				+ "</layerklokkenpaneel>\n</klokpanelmanager>\n";

	@BeforeAll
	static void loadScreen() throws Exception {
		DataScreens.load(XML);
		screen = KlokPanelManager.getPanels().get(0);
	}

	/**
	 * Returns the first klok of the given type on the screen, or fails the test if there is none.
	 */
	private static KlokDataType klok(String type) {
		for (DataKlok dk : screen.getKlokken())
			if (dk.getKlokDataType().getType().equals(type))
				return dk.getKlokDataType();
		throw new AssertionError("no " + type + " on the screen");
	}

	/**
	 * Redraws on the event thread, then copies into a new ARGB image, so the snapshot stays fixed
	 * even if the klok draws into the same image again.
	 */
	private static BufferedImage render(KlokDataType kdt) throws Exception {
		SwingUtilities.invokeAndWait(kdt::DoUpdateForGUIChanged);
		BufferedImage img = kdt.getImage();
		assertNotNull(img, kdt.getType() + " drew no image");
		BufferedImage copy = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
		copy.createGraphics().drawImage(img, 0, 0, null);
		return copy;
	}

	/**
	 * Counts pixels whose ARGB values differ; b must be at least as large as a, or getRGB throws.
	 */
	private static int differingPixels(BufferedImage a, BufferedImage b) {
		int n = 0;
		for (int x = 0; x < a.getWidth(); x++)
			for (int y = 0; y < a.getHeight(); y++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					n++;
		return n;
	}

	/**
	 * Asserts that every opaque pixel of the klok's image shows at its place in the panel painting.
	 */
	private static void assertShownAt(BufferedImage klok, BufferedImage panel, int x, int y) {
		int opaque = 0;
		for (int i = 0; i < klok.getWidth(); i++)
			for (int j = 0; j < klok.getHeight(); j++)
				if ((klok.getRGB(i, j) >>> 24) == 0xff) {
					opaque++;
					assertEquals(klok.getRGB(i, j), panel.getRGB(x + i, y + j));
				}
		// More than 100 opaque pixels are required, so a nearly empty image cannot pass.
		assertTrue(opaque > 100);
	}

	@Test
	void valueFromDataFactoryReachesBothKlokkenAndIsDrawnInTheScreen() throws Exception {
		KlokDataType digitaal = klok("Digitaal");
		KlokDataType analoog = klok("Analoog");
		// both are components of the screen's panel, at their saved bounds
		assertSame(screen.getPanelKlokken(), digitaal.getParent());
		assertSame(screen.getPanelKlokken(), analoog.getParent());
		// The bounds equal the boundsX, boundsY, boundsWidth and boundsHeight attributes saved in
		// the XML.
		assertEquals(new java.awt.Rectangle(200, 8, 160, 160), analoog.getBounds());

		// Both klokken read this speed through getSOGKts.
		DataFactory.getNMEA().setSOG(3.0);
		BufferedImage digitaalAt3 = render(digitaal);
		BufferedImage analoogAt3 = render(analoog);
		assertEquals(3.0, digitaal.value1, 1e-9);
		assertEquals(3.0, analoog.value1, 1e-9);

		DataFactory.getNMEA().setSOG(15.5);
		BufferedImage digitaalAt15 = render(digitaal);
		BufferedImage analoogAt15 = render(analoog);
		assertEquals(15.5, digitaal.value1, 1e-9);
		assertEquals(15.5, analoog.value1, 1e-9);

		// the new value shows: the digits and the needle change the image
		assertTrue(differingPixels(digitaalAt3, digitaalAt15) > 20);
		// A threshold of 20 pixels rejects chance differences and needs a visible change of digits
		// or needle.
		assertTrue(differingPixels(analoogAt3, analoogAt15) > 20);

		// and the panel paints each klok's image at its place
		BufferedImage panel = new BufferedImage(400, 200, BufferedImage.TYPE_INT_ARGB);
		// Paints into a 400 by 200 image, the screen's saved size, so panel coordinates match
		// image coordinates.
		SwingUtilities.invokeAndWait(() -> {
			Graphics2D g = panel.createGraphics();
			screen.getPanelKlokken().paint(g);
			g.dispose();
		});
		// Each klok image must appear at its saved position: 8,8 for the digital and 200,8 for the
		// analog.
		assertShownAt(digitaalAt15, panel, 8, 8);
		assertShownAt(analoogAt15, panel, 200, 8);
	}

	private static MouseEvent mouse(KlokDataType kdt, int id, int x, int y) {
		return new MouseEvent(kdt, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1);
	}

	/**
	 * Press, one drag step and release run in one event-thread task, so each move is computed from
	 * a single step.
	 */
	private static void drag(KlokDataType kdt, int fromX, int fromY, int toX, int toY) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			kdt.mousePressed(mouse(kdt, MouseEvent.MOUSE_PRESSED, fromX, fromY));
			kdt.mouseDragged(mouse(kdt, MouseEvent.MOUSE_DRAGGED, toX, toY));
			kdt.mouseReleased(mouse(kdt, MouseEvent.MOUSE_RELEASED, toX, toY));
		});
	}

	@Test
	void inDesignModeAKlokMovesAndResizesOnTheGridButNotOntoAnother() throws Exception {
		// A one-element array lets the lambda hand the panel out.
		LayerKlokkenPaneel[] copy = new LayerKlokkenPaneel[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(XML)));
				// Building a second panel from the same XML keeps the moves off the shared screen.
				copy[0] = new LayerKlokkenPaneel(new JFrame());
				copy[0].fromXML(doc.getElementsByTagName("layerklokkenpaneel").item(0));
				// The first call turns design mode on, as isEditAble checks; the later call turns
				// it off.
				copy[0].handleDesignModeEvent(null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		KlokDataType digitaal = copy[0].getKlokken().get(0).getKlokDataType();
		assertTrue(copy[0].isEditAble());

		// 21 pixels to the right snaps to two grid steps of 8
		drag(digitaal, 40, 40, 61, 40);
		// x goes from 8 to 24 rather than 29, and the size stays 160 by 80.
		assertEquals(new java.awt.Rectangle(24, 8, 160, 80), digitaal.getBounds());
		// The test expects the drag to set lTimeSelected above -1.
		assertTrue(digitaal.lTimeSelected > -1);

		// onto the analog klok at x 200: refused
		drag(digitaal, 40, 40, 40 + 120, 40);
		// A further 120 pixels would put x at 144 and the right edge at 304, overlapping the
		// analog klok from 200 to 360, so the bounds stay as they were.
		assertEquals(new java.awt.Rectangle(24, 8, 160, 80), digitaal.getBounds());

		// the bottom-right grip resizes, snapped to the grid
		drag(digitaal, 158, 78, 170, 101);
		// The grip at 158,78 lies at the bottom-right of the 160 by 80 klok; dragging by 12 and 23
		// gives 172 by 103, snapped to 168 by 96.
		assertEquals(new java.awt.Rectangle(24, 8, 168, 96), digitaal.getBounds());

		// locked again outside design mode: a drag no longer moves it
		SwingUtilities.invokeAndWait(() -> copy[0].handleDesignModeEvent(null));
		// With design mode off, a 40 pixel drag must leave the bounds unchanged.
		drag(digitaal, 40, 40, 80, 40);
		assertEquals(new java.awt.Rectangle(24, 8, 168, 96), digitaal.getBounds());
		copy[0].dispose();
	}

	/** The klok that DataKlok makes from the given saved settings. */
	private static KlokDataType klokFromSettings(String type, String settings) throws Exception {
		// Parses the settings and lets fromXML build the klok of the given type from the root
		// element.
		DataKlok dk = new DataKlok();
		dk.fromXML(type, DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(settings))).getDocumentElement());
		return dk.getKlokDataType();
	}

	@Test
	void exaltoKlokKeepsShowLogoAndAlternativeStyleWhenSavedAndLoaded() throws Exception {
		KlokDataType exalto = klokFromSettings("exaltocontroltype", "<klok><showlogo>true</showlogo><altstl>true</altstl></klok>");
		// Feeds the klok's own toXml output back through fromXML, so both flags must survive the
		// round trip.
		KlokDataTypeAdvanced loaded = (KlokDataTypeAdvanced) klokFromSettings("exaltocontroltype", exalto.toXml());
		assertTrue(loaded.bShowLogo);
		assertTrue(loaded.isAlternativeStyle());
	}

	@Test
	void cameraKlokWithAnAmpersandInThePasswordIsSavedAndLoadedBack() throws Exception {
		KlokDataType camera = klokFromSettings("ipcameratype", "<klok><ip0>192.168.1.20</ip0><username0>skipper</username0></klok>");
		((IPCamera) camera).setPassword(0, "sail&sea");
		// The & must be escaped when saved, or the reload would fail to parse or lose part of the
		// password.
		IPCamera loaded = (IPCamera) klokFromSettings("ipcameratype", camera.toXml());
		assertEquals("skipper", loaded.getUsername(0));
		assertEquals("sail&sea", loaded.getPassword(0));
	}

	@Test
	void savedScreenLoadsBackWithTheSameKlokken() throws Exception {
		// save writes the whole manager to ServiceImpl.KLOKKEN_FILE, which the test parses
		// directly.
		KlokPanelManager.getInstance().save();
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ServiceImpl.KLOKKEN_FILE);
		// Exactly one screen is expected, the one loaded in loadScreen.
		assertEquals(1, doc.getElementsByTagName("layerklokkenpaneel").getLength());

		LayerKlokkenPaneel[] loaded = new LayerKlokkenPaneel[1];
		SwingUtilities.invokeAndWait(() -> {
			loaded[0] = new LayerKlokkenPaneel(new JFrame());
			loaded[0].fromXML(doc.getElementsByTagName("layerklokkenpaneel").item(0));
		});
		ArrayList<DataKlok> before = screen.getKlokken();
		ArrayList<DataKlok> after = loaded[0].getKlokken();
		assertEquals(2, after.size());
		// Each klok must match in its XML, its bounds and its parent.
		for (int i = 0; i < before.size(); i++) {
			assertEquals(before.get(i).toXML(), after.get(i).toXML());
			assertEquals(before.get(i).getKlokDataType().getBounds(), after.get(i).getKlokDataType().getBounds());
			assertSame(loaded[0].getPanelKlokken(), after.get(i).getKlokDataType().getParent());
		}
		// Without this check, two empty XML strings would also pass the comparison above.
		assertFalse(after.get(0).toXML().isEmpty());
		loaded[0].dispose();
	}

	@Test
	void aScreenOfAProfileWithAnAmpersandInItsNameIsSavedAndLoadsBack() throws Exception {
		// The screen is shared, so its profile name is restored in finally even if an assertion
		// fails.
		String profile = screen.getProfileName();
		screen.setProfileName("Fly & Deck");
		try {
			KlokPanelManager.getInstance().save();
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ServiceImpl.KLOKKEN_FILE);
			LayerKlokkenPaneel[] loaded = new LayerKlokkenPaneel[1];
			SwingUtilities.invokeAndWait(() -> {
				loaded[0] = new LayerKlokkenPaneel(new JFrame());
				loaded[0].fromXML(doc.getElementsByTagName("layerklokkenpaneel").item(0));
			});
			// The & in the profile name must be escaped on save and come back unchanged on load.
			assertEquals("Fly & Deck", loaded[0].getProfileName());
			assertEquals(2, loaded[0].getKlokken().size());
			loaded[0].dispose();
		} finally {
			screen.setProfileName(profile);
		}
	}
}
