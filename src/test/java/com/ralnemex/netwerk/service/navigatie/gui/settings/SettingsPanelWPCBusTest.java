package com.ralnemex.netwerk.service.navigatie.gui.settings;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * File > Settings > WPC bus: Connect shows a progress dialog the user cannot close, so the
 * connect attempt itself must close it again.
 */
class SettingsPanelWPCBusTest {

	@Test
	void connectWithNoPortSelectedClosesTheProgressDialog() throws Exception {
		SettingsPanelWPCBus panel = new SettingsPanelWPCBus(ResourceBundle.getBundle("language_navigatie"));
		Field ports = SettingsPanelWPCBus.class.getDeclaredField("jCBWPCBusComPorts");
		Field connect = SettingsPanelWPCBus.class.getDeclaredField("jButtonConnectWPCBus");
		ports.setAccessible(true);
		connect.setAccessible(true);
		((JComboBox<?>) ports.get(panel)).removeAllItems();
		JButton button = (JButton) connect.get(panel);

		// the click returns only once the modal progress dialog is hidden again
		CountDownLatch returned = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			button.doClick();
			returned.countDown();
		});
		assertTrue(returned.await(10, TimeUnit.SECONDS));
	}
}
