/*
 * Builds two data screens holding three klokken and selects a skin set and colour scheme with a
 * marked needle colour. In @BeforeAll it exports them once to target/datascreens-export.zip. The
 * tests import that zip, or an older-version XML, through importeerDataschermen. Every program
 * call runs on the event thread from a helper thread, so the test thread stays free to find the
 * file chooser and answer buttons among the showing windows and press them. The tests share the
 * KlokPanelManager panels without resetting them, so the add tests need screens already present,
 * which they assert or rely on.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.testsupport.DataScreens;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Two data screens with klokken and a chosen skin, exported to a zip through the Data screens
 * menu's export and imported back through its import, answering the file chooser and the
 * Add/Overwrite question as a user would.
 */
class DataScreenExportImportTest {

	/**
	 * %d is the klok id; the klok shows the SOG in knots from the NMEA data.
	 */
	private static final String KLOK = "<dataklok unittype=\"Digitaal\" boundsX=\"8\" boundsY=\"8\" boundsWidth=\"160\" boundsHeight=\"80\" showUnit=\"true\">\n"
			+ "<klok>\n<id>%d</id>\n<dst>double</dst>\n<dss>NMEAData</dss>\n<dsf>getSOGKts</dsf>\n</klok>\n</dataklok>\n";

	/**
	 * %<d reuses the previous argument, so each screen's order equals its id.
	 */
	private static final String SCREEN = "<layerklokkenpaneel preload=\"false\">\n"
			+ "<type>datascherm</type>\n<id>%d</id>\n<order>%<d</order>\n<title>%s</title>\n<visible>true</visible>\n"
			+ "<gridsize>8</gridsize>\n<designratio>1.0</designratio>\n"
			+ "<bounds x=\"0\" y=\"0\" width=\"400\" height=\"200\"></bounds>\n%s</layerklokkenpaneel>\n";

	/**
	 * Screen 1 "Speed" holds klok 11, and screen 2 "Depth" holds klokken 21 and 22: two screens
	 * and three klokken, the numbers asserted after import.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<klokpanelmanager version=\"9\">\n"
			+ String.format(SCREEN, 1, "Speed", String.format(KLOK, 11))
			+ String.format(SCREEN, 2, "Depth", String.format(KLOK, 21) + String.format(KLOK, 22))
			+ "</klokpanelmanager>\n";

	/**
	 * A distinctive colour that differs from the RED set later, so only a restored skin can bring
	 * it back.
	 */
	private static final Color NEEDLE = new Color(0x123456);

	/**
	 * An absolute path, so the file chooser gets the same file whatever its current directory is.
	 */
	private static final File ZIP = new File("target/datascreens-export.zip").getAbsoluteFile();

	private static final ResourceBundle LABELS = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

	@BeforeAll
	static void exportTwoScreensWithTheirSkin() throws Exception {
		DataScreens.load(XML);
		SwingUtilities.invokeAndWait(() -> {
			SkinManager.getInstance().setActiveSkin(SkinManager.SKINSET_ORIGINAL);
			SkinManager.getInstance().setActiveSkinColors("Simple Black Blue");
			SkinColors colors = SkinManager.getInstance().getActiveSkinColors();
			// Saved into the "Simple Black Blue" colours before export, so the zip carries this
			// needle colour.
			colors.colorAnalogNeedle = NEEDLE;
			colors.save();
		});
		ZIP.delete();
		// The export blocks on its file chooser, so it runs on a helper thread; chooseFile answers
		// the chooser and join waits until the export returns.
		Thread export = run(() -> KlokPanelManager.getInstance().exporteerDataschermen(LABELS));
		chooseFile(ZIP);
		export.join();
		assertTrue(ZIP.length() > 0);
	}

	/** Calls the program on the event thread, as its menu does, from a thread that ends when the call returns. */
	private static Thread run(Runnable call) {
		Thread t = new Thread(() -> {
			try {
				// invokeAndWait blocks only the helper thread, and a failure ends that thread,
				// wrapped as a RuntimeException.
				SwingUtilities.invokeAndWait(call);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		return t;
	}

	/** Waits for a showing component of the type that passes the test. */
	private static <T extends Component> T waitFor(Class<T> type, Predicate<T> test) throws Exception {
		// Tries 100 times at 100 ms intervals, about 10 s, before reporting the component as not
		// shown.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing()) {
					// Only showing windows are searched, so hidden dialogs left from earlier calls
					// are skipped.
					T found = find(w, type, test);
					if (found != null)
						return found;
				}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/**
	 * Tests the component itself first, then its children depth-first, returning the first match
	 * or null.
	 */
	private static <T extends Component> T find(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && test.test(type.cast(c)))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, test);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void chooseFile(File f) throws Exception {
		JFileChooser fc = waitFor(JFileChooser.class, x -> true);
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(f);
			// Approving the selection closes the chooser as the approve button would, which lets
			// the waiting program call go on.
			fc.approveSelection();
		});
	}

	/** Imports the file, answering the Add/Overwrite question with the button of the label. */
	private static void importFile(File file, String answerLabel) throws Exception {
		Thread importing = run(() -> KlokPanelManager.getInstance().importeerDataschermen(LABELS));
		chooseFile(file);
		// The answer button is found by its text, the label the program's Settings gives for the
		// key.
		JButton answer = waitFor(JButton.class, b -> b.getText().equals(Settings.getInstance().getLabel(answerLabel)));
		SwingUtilities.invokeAndWait(answer::doClick);
		importing.join();
	}

	/**
	 * Adds up the klokken of every panel.
	 */
	private static int klokken() {
		int n = 0;
		for (LayerKlokkenPaneel lkp : KlokPanelManager.getPanels())
			n += lkp.getKlokken().size();
		return n;
	}

	@Test
	void overwriteIntoAClearedProfileBringsBackTheScreensTheirKlokkenAndTheSkin() throws Exception {
		// Changes the needle colour, skin set and scheme and removes every panel, so the import
		// must restore all of them.
		SwingUtilities.invokeAndWait(() -> {
			SkinColors colors = SkinManager.getInstance().getActiveSkinColors();
			colors.colorAnalogNeedle = Color.RED;
			colors.save();
			SkinManager.getInstance().setActiveSkin(SkinManager.SKINSET_FLATUI);
			SkinManager.getInstance().setActiveSkinColors("Gray Blue");
			KlokPanelManager.getInstance().removeAllPanels(true);
		});
		assertEquals(0, KlokPanelManager.getPanels().size());
		// With the profiles folder gone, screens and skin can come only from the zip.
		Utils.deleteRecursive(KlokPanelManager.PROFILES_FOLDER);

		importFile(ZIP, "dlgConfirmOverwrite");

		assertEquals(2, KlokPanelManager.getPanels().size());
		assertEquals("Speed", KlokPanelManager.getPanels().get(0).getTitle());
		assertEquals("Depth", KlokPanelManager.getPanels().get(1).getTitle());
		assertEquals(3, klokken());
		// The skin set, scheme name and needle colour must equal the values saved before export.
		assertEquals(SkinManager.SKINSET_ORIGINAL, SkinManager.getInstance().getActiveSkinName());
		assertEquals("Simple Black Blue", SkinManager.getInstance().getActiveSkinColorsName());
		assertEquals(NEEDLE, SkinManager.getInstance().getActiveSkinColors().colorAnalogNeedle);
	}

	@Test
	void addPutsTheTwoScreensBesideTheOnesThere() throws Exception {
		// Counts taken before the import; adding the zip should add 2 screens and 3 klokken.
		int screens = KlokPanelManager.getPanels().size();
		int klokken = klokken();
		assertTrue(screens > 0);

		importFile(ZIP, "dlgConfirmAdd");

		assertEquals(screens + 2, KlokPanelManager.getPanels().size());
		assertEquals(klokken + 3, klokken());
	}

	@Test
	void addingAnOlderFileConvertsOnlyItsOwnScreens() throws Exception {
		// A klok already present is changed to a bar needle; converting the older file must leave
		// it alone.
		KlokDataType kept = KlokPanelManager.getPanels().get(0).getKlokken().get(0).getKlokDataType();
		kept.setNeedleType(KlokDataType.NEEDLE_TYPE_BAR);
		File old = new File("target/datascreens-version3.xml").getAbsoluteFile();
		// The same screens, but headed as version 3, so the import has to convert them.
		Files.writeString(old.toPath(), XML.replace("version=\"9\"", "version=\"3\""));

		importFile(old, "dlgConfirmAdd");

		assertEquals(KlokDataType.NEEDLE_TYPE_BAR, kept.getNeedleType());
	}
}
