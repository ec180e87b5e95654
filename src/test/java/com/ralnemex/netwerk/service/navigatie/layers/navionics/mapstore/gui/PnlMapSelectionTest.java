package com.ralnemex.netwerk.service.navigatie.layers.navionics.mapstore.gui;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import org.junit.jupiter.api.Test;

/**
 * The map source panel: the choice of no chart is stored and stays selected.
 */
class PnlMapSelectionTest {

	@Test
	void noChartSwitchesTheChartOff() {
		NavigatieSettings settings = NavigatieSettings.getInstance();
		int type = settings.getCurrentMapType();
		PnlMapSelection panel = new PnlMapSelection(null);

		panel.rbNoChart.doClick();
		int stored = settings.getCurrentMapType();
		boolean selected = panel.rbNoChart.isSelected();
		// the settings file is shared with the later test classes
		settings.setCurrentMapType(type);
		settings.save();
		assertNotEquals(2, stored);
		assertTrue(selected);
	}
}
