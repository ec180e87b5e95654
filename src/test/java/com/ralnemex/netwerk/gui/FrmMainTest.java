package com.ralnemex.netwerk.gui;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.FolderManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class FrmMainTest {

	@Test
	void navigationServiceIsShownInTheFrameWithTheMenuBar() throws Exception {
		FolderManager.getInstance().setAppId("navigatie");
		ServiceImpl service = new ServiceImpl();
		FrmMain frame = new FrmMain(null, service);
		try {
			assertSame(PnlMenuBar.getInstance(), frame.getJMenuBar());
			assertSame(frame, DataFactory.getParentFrame());
			assertSame(frame, SwingUtilities.getWindowAncestor(service));
			assertTrue(frame.pnlTop.isAncestorOf(service.getButtonPanel()));
			// init() has run: the service listens to the menu bar.
			assertTrue(Arrays.asList(PnlMenuBar.getInstance().getPropertyChangeListeners()).contains(service));

			frame.setVisible(true);
			assertTrue(service.isShowing());

			AtomicBoolean closeAsked = new AtomicBoolean();
			frame.addPropertyChangeListener("CLOSE", evt -> closeAsked.set(true));
			PnlMenuBar.getInstance().fileMenuItemClose.doClick();
			assertTrue(closeAsked.get());
		} finally {
			frame.dispose();
		}
	}
}
