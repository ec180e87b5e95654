/*
 * Tests the key=value settings store of Service and its background-info menu entry. Settings are
 * saved as a list of lines under a config name and read back one key at a time. A nanoTime suffix
 * gives each run its own config name, so files from earlier runs cannot answer. The menu test sets
 * the protected menuItems and backgroundInfo fields through instance initializers in anonymous
 * subclasses.
 */
package com.ralnemex.netwerk.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.gui.PnlBackgoundInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ServiceTest {

	@Test
	void serviceSettingsAreReadBackByKey() {
		Service service = new Service();
		String config = "servicetest" + System.nanoTime();
		// Nothing has been saved under the new name yet, so the lookup gives null.
		assertNull(service.loadServiceSettings("days", config));

		assertTrue(service.saveServiceSettings(new ArrayList<String>(Arrays.asList("days=3", "layers=1,3")), config));
		// Asking for "LAYERS" finds the line saved as "layers=1,3", so the key match ignores case.
		assertEquals("1,3", service.loadServiceSettings("LAYERS", config));
		assertEquals("3", service.loadServiceSettings("days", config));
		assertNull(service.loadServiceSettings("hours", config));

		// A value may hold an equals sign of its own.
		service.saveServiceSettings(new ArrayList<String>(Arrays.asList("url=http://host/img?id=3")), config);
		// The key ends at the first equals sign, and the value keeps all the rest.
		assertEquals("http://host/img?id=3", service.loadServiceSettings("url", config));

		// Saving again replaces the file.
		service.saveServiceSettings(new ArrayList<String>(Arrays.asList("hours=6")), config);
		// "days" disappears after a save that lists only "hours", so each save writes the whole
		// list anew rather than merging.
		assertNull(service.loadServiceSettings("days", config));
	}

	@Test
	void backgroundInfoIsAddedOnceToTheMenuAndShown() {
		Service service = new Service() {
			{
				menuItems = new String[] { "res_view" };
				backgroundInfo = true;
			}
		};
		service.updateMenuWithBackgroundInfo();
		// The second call must not add the entry again; the array below has exactly two items.
		service.updateMenuWithBackgroundInfo();
		assertArrayEquals(new String[] { "res_view", Service.MENU_BACKGROUND_INFO }, service.getMenuitems());

		// Handling the entry puts a PnlBackgoundInfo first in pnlMain. The ordinary item is
		// reported as not handled.
		assertTrue(service.handleMenuEvent(Service.MENU_BACKGROUND_INFO));
		assertInstanceOf(PnlBackgoundInfo.class, service.pnlMain.getComponent(0));
		assertFalse(service.handleMenuEvent("res_view"));

		Service plain = new Service() {
			{
				menuItems = new String[] { "res_view" };
			}
		};
		// Without the backgroundInfo flag the menu is left as it was.
		plain.updateMenuWithBackgroundInfo();
		assertArrayEquals(new String[] { "res_view" }, plain.getMenuitems());
	}
}
