/*
 * Loads one data screen titled Engine before any test runs, then builds klok editors on the Swing
 * event thread around a DataKlok parsed from a small XML element and clicks each editor's Done
 * button, which it finds by its localized label. The tests then check what the DataKlok holds: its
 * klok type when the KlokType offers "Digitaal" first, the identifier of a sailing-time klok, and
 * the conditions of a switch whose pulse time is not a number. A last test checks that the
 * datascreen combo box gives back the screen's name. Every test takes the first panel of
 * KlokPanelManager, so all of them depend on loadScreen.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokEditorFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalVictronSkylla;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WipSchakelaar;
import com.ralnemex.netwerk.testsupport.DataScreens;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

/** The klok editors on a data screen named Engine, as the screen's klok menu opens them. */
class KlokEditorTest {

	/**
	 * One datascherm layer with id 5, title Engine and no klokken; 5 is the id the combo test
	 * passes, and Engine the name it expects back.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<klokpanelmanager version=\"9\">\n"
			+ "<layerklokkenpaneel preload=\"false\">\n<type>datascherm</type>\n<id>5</id>\n<order>5</order>\n"
			+ "<title>Engine</title>\n<visible>true</visible>\n<gridsize>8</gridsize>\n<designratio>1.0</designratio>\n"
			+ "<bounds x=\"0\" y=\"0\" width=\"400\" height=\"200\"></bounds>\n</layerklokkenpaneel>\n</klokpanelmanager>\n";

	/**
	 * Runs once, because the loaded screen lives in KlokPanelManager's static panel list and all
	 * tests share it.
	 */
	@BeforeAll
	static void loadScreen() throws Exception {
		DataScreens.load(XML);
	}

	/**
	 * Searches the component tree depth first and returns the first AbstractButton whose text
	 * equals text exactly, or null when none does, in which case the caller's doClick throws
	 * NullPointerException.
	 */
	private static AbstractButton button(Component c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				AbstractButton found = button(child, text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	void doneOnAnEditedVictronKlokKeepsItsTypeWhenItIsNotTheFirstOffered() throws Exception {
		// The Engine screen is the first panel only because loadScreen loaded it.
		LayerKlokkenPaneel screen = KlokPanelManager.getPanels().get(0);
		DataKlok dk = new DataKlok();
		// The settings hold only an id, so the klok's type comes from the first argument.
		dk.fromXML("VictronSkyllatype", DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<klok><id>31</id></klok>"))).getDocumentElement());
		// "Digitaal" is offered before the klok's own type, so an editor that fell back to the
		// first offered type on Done would turn the klok digital, and the assertion would catch
		// it.
		KlokType kt = new KlokType();
		kt.klokTypes.add("Digitaal");
		kt.klokTypes.add("VictronSkyllatype");
		// invokeAndWait returns only after the editor is built and the click is handled, so the
		// assertion below sees the result.
		SwingUtilities.invokeAndWait(() -> {
			KlokEditorVictron editor = new KlokEditorVictron(dk, kt, new Rectangle(8, 8, 160, 80), screen, screen.getGraphicsConfiguration());
			// The Done label is looked up under klokEditorDoneKnop, so the search matches whatever
			// language is active.
			button(editor, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("klokEditorDoneKnop")).doClick();
		});
		// On failure the message shows the type the klok actually has.
		assertTrue(dk.getKlokDataType() instanceof DigitaalVictronSkylla, dk.getKlokDataType().getType());
	}

	@Test
	void doneOnTheOtherEditorsKeepsAnEditedKloksTypeWhenItIsNotTheFirstOffered() throws Exception {
		LayerKlokkenPaneel screen = KlokPanelManager.getPanels().get(0);
		// Maps each editor class to a type it edits that is not the first one offered.
		Map<Class<?>, String> edits = Map.ofEntries(Map.entry(KlokEditorFUSION.class, "fusionlinkvolumecontroltype"),
				Map.entry(KlokEditorMave.class, "mavecontroltype"), Map.entry(KlokEditorMultiControl.class, "multicontrol2type"),
				Map.entry(KlokEditorMultiControlMastervolt.class, "multicontrol3type"), Map.entry(KlokEditorMultiText.class, "Analoog"),
				Map.entry(KlokEditorUrlStream.class, "hlsstreamtype"), Map.entry(KlokEditorWebasto.class, "webastofunctiontype"),
				Map.entry(KlokEditorHPWatermaker.class, "hpwatermakertype"), Map.entry(KlokEditorAdvanced.class, "exaltocontroltype"),
				Map.entry(KlokEditorCameraKlok.class, "ptzpresetswitchtype"), Map.entry(KlokEditorWhisperPower.class, "multicontrol7type"),
				Map.entry(KlokEditorFunctionKlok.class, "functietoondataschermtype"));
		// Comparing whole maps at the end reports every editor that changed its klok's type, not
		// just the first.
		Map<Class<?>, String> kept = new HashMap<>();
		for (Map.Entry<Class<?>, String> edit : edits.entrySet()) {
			DataKlok dk = new DataKlok();
			dk.fromXML(edit.getValue(), DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader("<klok><id>31</id></klok>"))).getDocumentElement());
			KlokType kt = new KlokType();
			kt.klokTypes.add("Digitaal");
			kt.klokTypes.add(edit.getValue());
			SwingUtilities.invokeAndWait(() -> {
				try {
					// Each editor is created through its public constructor taking DataKlok,
					// KlokType, Rectangle, LayerKlokkenPaneel and GraphicsConfiguration; a class
					// without one throws NoSuchMethodException.
					Container editor = (Container) edit.getKey().getConstructor(DataKlok.class, KlokType.class, Rectangle.class, LayerKlokkenPaneel.class,
							GraphicsConfiguration.class).newInstance(dk, kt, new Rectangle(8, 8, 160, 80), screen, screen.getGraphicsConfiguration());
					button(editor, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("klokEditorDoneKnop")).doClick();
				} catch (ReflectiveOperationException e) {
					// The Runnable cannot throw checked exceptions, so they are wrapped;
					// invokeAndWait rethrows them as InvocationTargetException, which fails the
					// test.
					throw new IllegalStateException(e);
				}
			});
			kept.put(edit.getKey(), dk.getKlokDataType().getType());
		}
		assertEquals(edits, kept);
	}

	@Test
	void doneOnASailingTimeKlokKeepsItsTank() throws Exception {
		LayerKlokkenPaneel screen = KlokPanelManager.getPanels().get(0);
		DataKlok dk = new DataKlok();
		// The saved settings name source ycdata, function getYCTime2Sail and id_1 2, which is the
		// tank that must survive Done.
		dk.fromXML("Digitaal", DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<klok><id>31</id><dss>ycdata</dss><dsf>getYCTime2Sail</dsf><id_1>2</id_1></klok>")))
				.getDocumentElement());
		KlokType kt = new KlokType();
		kt.klokTypes.add("Digitaal");
		// The offered source and function match the saved ones, so the editor treats the klok as a
		// sailing-time klok.
		kt.dataSource = "ycdata";
		kt.dataFunction = "getYCTime2Sail";
		SwingUtilities.invokeAndWait(() -> {
			KlokEditor editor = new KlokEditor(dk, kt, new Rectangle(8, 8, 160, 80), screen, screen.getGraphicsConfiguration());
			button(editor, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("klokEditorDoneKnop")).doClick();
		});
		// The test expects identifier 0 to still hold the 2 saved as id_1.
		assertEquals(2, dk.getKlokDataType().getIdentifier(0));
	}

	@Test
	void doneWithALetterInThePulseTimeOfASwitchKeepsItsConditions() throws Exception {
		LayerKlokkenPaneel screen = KlokPanelManager.getPanels().get(0);
		DataKlok dk = new DataKlok();
		// The switch starts with bSWAutoOnActive true, the condition that must survive Done.
		dk.fromXML("wipschakelaartype", DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<klok><id>31</id><bSWAutoOnActive>true</bSWAutoOnActive></klok>")))
				.getDocumentElement());
		KlokType kt = new KlokType();
		kt.klokTypes.add("wipschakelaartype");
		SwingUtilities.invokeAndWait(() -> {
			KlokEditor editor = new KlokEditor(dk, kt, new Rectangle(8, 8, 160, 80), screen, screen.getGraphicsConfiguration());
			// "2s" cannot be read as a number; the test expects Done to store 0.0 as delayOn and
			// still keep the conditions.
			editor.jTextFieldDelayOn.setText("2s");
			button(editor, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("klokEditorDoneKnop")).doClick();
		});
		WipSchakelaar wip = (WipSchakelaar) dk.getKlokDataType();
		assertTrue(wip.bSWAutoOnActive);
		assertEquals(0.0, wip.delayOn);
	}

	@Test
	void datascreenComboGivesTheNameOfTheChosenScreen() {
		JComboBox<DataScreenObject> jcb = new JComboBox<>();
		// 5 is the Engine screen's id.
		DataschermFunctions.buildDatascreenComboBox(jcb, 5, true);
		assertEquals("Engine", DataschermFunctions.getItemDatascreenComboBox(jcb));
	}
}
