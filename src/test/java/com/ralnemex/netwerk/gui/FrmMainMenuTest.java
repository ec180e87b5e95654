package com.ralnemex.netwerk.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.openmap.MapPanningSingleton;
import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class FrmMainMenuTest {

	@Test
	void zoomAndPanItemsReachTheService() throws Exception {
		final List<Integer> zooms = new ArrayList<Integer>();
		Service service = new Service() {
			@Override
			public void zoom(int level) {
				zooms.add(level);
			}
		};
		FrmMain frame = new FrmMain(null, service);
		try {
			PnlMenuBar menu = PnlMenuBar.getInstance();
			menu.navigationMenuItemZoomIn.doClick();
			menu.navigationMenuItemZoomOut.doClick();
			menu.navigationMenuItemZoomPort.doClick();
			menu.navigationMenuItemZoomSea.doClick();
			// 1 and 2 are the steps in and out, 3 and 4 the port and sea levels of the chart services.
			assertEquals(Arrays.asList(1, 2, 3, 4), zooms);

			// The pan item switches the drag mode the charts read.
			menu.navigationMenuItemPanZoom.doClick();
			assertTrue(MapPanningSingleton.getInstance().isIspanning());
		} finally {
			frame.dispose();
		}
	}
}
