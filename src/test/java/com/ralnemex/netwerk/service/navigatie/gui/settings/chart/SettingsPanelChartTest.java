/*
 * Adds a selected hard-disk chart that points at an empty temporary directory to the shared
 * NavionicsManager3 list. It opens SettingsPanelChart on the event thread and sends it a
 * delete-chart property change for that chart. A listener on the private row panel records, for
 * each row added, whether the add ran on the event thread. The chart is taken off the list and the
 * dialog disposed in finally, so later tests find the list as before.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsMap3;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * File > Chart manager: the chart rows.
 */
class SettingsPanelChartTest {

	@Test
	void deletingASelectedChartRebuildsTheRowsOnTheEventThread() throws Exception {
		File dir = Files.createTempDirectory("chart").toFile();
		NavionicsMap3 nm3 = new NavionicsMap3();
		nm3.chartType = NavionicsMap3.TYPE_HDD;
		nm3.chartPath = dir.getPath() + "/";
		nm3.selected = true;
		NavionicsManager3.getInstance().getChartList().add(nm3);
		SettingsPanelChart[] dialog = new SettingsPanelChart[1];
		// The dialog is built on the event thread with no owner, and the array holds it so the
		// lambda can hand it back.
		SwingUtilities.invokeAndWait(() -> dialog[0] = new SettingsPanelChart(null));
		try {
			Field f = SettingsPanelChart.class.getDeclaredField("jPanelChart");
			f.setAccessible(true);
			List<Boolean> onEventThread = new CopyOnWriteArrayList<Boolean>();
			((JPanel) f.get(dialog[0])).addContainerListener(new ContainerAdapter() {
				@Override
				public void componentAdded(ContainerEvent e) {
					onEventThread.add(SwingUtilities.isEventDispatchThread());
				}
			});
			// The event is delivered on the event thread, as the program would deliver it; the
			// rebuilds follow later, hence the polling below.
			SwingUtilities.invokeAndWait(() -> dialog[0].propertyChange(
					new PropertyChangeEvent(this, SettingsPanelChart.EVT_DELETE_CHART, null, nm3)));
			// the worker rebuilds the list once on deselecting and once after deleting
			for (int i = 0; i < 100 && onEventThread.size() < 2; i++)
				Thread.sleep(100);
			// Exactly two adds are expected, and a row added off the event thread would show up
			// here as false.
			assertEquals(Arrays.asList(true, true), onEventThread);
		} finally {
			NavionicsManager3.getInstance().getChartList().remove(nm3);
			SwingUtilities.invokeAndWait(dialog[0]::dispose);
		}
	}
}
