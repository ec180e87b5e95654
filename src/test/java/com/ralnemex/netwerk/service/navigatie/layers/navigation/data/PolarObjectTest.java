/*
 * Checks PolarObject's save to and load from XML, the polar editor's save of edited beat angles,
 * and how getNearestPolarPoint picks a column by wind angle. toXml and fromXml take no file, so
 * each test reads back whatever the last save wrote. The editor test sets the polar on the
 * NavigatieSettings singleton before opening the editor, and checks the save through fromXml.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PolarObjectTest {

	/**
	 * Collects every component below the container, depth first, so that the editor's nested table
	 * and button can be searched by kind and text.
	 */
	private static List<Component> all(Container c) {
		List<Component> found = new ArrayList<Component>();
		for (Component child : c.getComponents()) {
			found.add(child);
			if (child instanceof Container) found.addAll(all((Container) child));
		}
		return found;
	}

	@Test
	void polarSavedWithAnAmpersandAndAccentIsLoadedAgain() {
		// a polar as picked in the polar manager, its name as the polar list gives it
		PolarObject po = new PolarObject();
		po.setShipname("Zeeën & Wind");
		po.setTws_ua_6kt(42.5);
		po.toXml();

		PolarObject loaded = PolarObject.fromXml();
		assertEquals("Zeeën & Wind", loaded.getShipName());
		assertEquals(42.5, loaded.getTws_ua_6kt());
	}

	@Test
	void beatAnglesEditedInThePolarEditorAreSaved() throws Exception {
		// a polar record as the polar list reads it: beat angles of 42, every speed cell 450
		char[] line = new char[1353];
		Arrays.fill(line, ' ');
		for (int i = 0; i < 7; i++) "42".getChars(0, 2, line, 618 + 6 * i);
		for (int i = 0; i < 70; i++) "450".getChars(0, 3, line, 702 + 7 * i);
		PolarObject po = new PolarObject();
		po.fromString(new String(line));
		NavigatieSettings.getInstance().setPolarObject(po);
		ResourceBundle labels = ResourceBundle.getBundle("language_navigatie");
		SwingUtilities.invokeAndWait(() -> {
			PolarEditor editor = new PolarEditor(new JDialog(), labels);
			// The details table is the one with 11 columns. Column 0 of each row is set to 40,
			// which the saved polar must then hold as its beat angle at 10 kt.
			JTable details = (JTable) all(editor).stream()
					.filter(c -> c instanceof JTable && ((JTable) c).getColumnCount() == 11).findFirst().get();
			for (int row = 0; row < details.getRowCount(); row++) {
				details.setValueAt("40", row, 0);
			}
			JButton save = (JButton) all(editor).stream()
					.filter(c -> c instanceof JButton && labels.getString("lblPolarEditSafe").equals(((JButton) c).getText())).findFirst().get();
			save.doClick();
		});

		assertEquals(40.0, PolarObject.fromXml().getTws_ua_10kt());
	}

	@Test
	void windFrom150DegreesTakesThe150Column() {
		PolarObject po = new PolarObject();
		po.setTws_150_10kt(450);
		po.setTws_run_vmg_10kt(600);
		// The 150 column gives 8.0 at 10 kt, so the run VMG value of 600 must not be taken
		// instead.
		assertEquals(8.0, po.getNearestPolarPoint(150, 10));
	}

	@Test
	void windFromPortTakesTheColumnOfItsAngleFromTheBow() {
		PolarObject po = new PolarObject();
		po.setTws_60_10kt(450);
		po.setTws_run_vmg_10kt(600);
		// 300 degrees is 60 degrees off the bow on port, so the 60 column set to 450 gives the
		// same 8.0 as the 150 case.
		assertEquals(8.0, po.getNearestPolarPoint(300, 10));
	}
}
